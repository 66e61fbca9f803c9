// Stand-in for the vivo union SDK (not served by any registry): a pay request, kept as given so
// that tests can read what the game sent (payV2 keeps the last one).
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    public final String appId;
    public final String cpOrderNo;
    public final String extInfo;
    public final String notifyUrl;
    public final String orderAmount;
    public final String productName;
    public final String productDesc;
    public final String balance;
    public final String roleLevel;
    public final String party;
    public final String roleId;
    public final String roleName;
    public final String serverName;
    public final String vipLevel;
    public final String extUid;
    public final String vivoSignature;

    private VivoPayInfo(Builder b) {
        appId = b.appId;
        cpOrderNo = b.cpOrderNo;
        extInfo = b.extInfo;
        notifyUrl = b.notifyUrl;
        orderAmount = b.orderAmount;
        productName = b.productName;
        productDesc = b.productDesc;
        balance = b.balance;
        roleLevel = b.roleLevel;
        party = b.party;
        roleId = b.roleId;
        roleName = b.roleName;
        serverName = b.serverName;
        vipLevel = b.vipLevel;
        extUid = b.extUid;
        vivoSignature = b.vivoSignature;
    }

    public static class Builder {
        private String appId;
        private String cpOrderNo;
        private String extInfo;
        private String notifyUrl;
        private String orderAmount;
        private String productName;
        private String productDesc;
        private String balance;
        private String roleLevel;
        private String party;
        private String roleId;
        private String roleName;
        private String serverName;
        private String vipLevel;
        private String extUid;
        private String vivoSignature;

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setBalance(String balance) {
            this.balance = balance;
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setParty(String party) {
            this.party = party;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setExtUid(String extUid) {
            this.extUid = extUid;
            return this;
        }

        public Builder setVivoSignature(String signature) {
            this.vivoSignature = signature;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
