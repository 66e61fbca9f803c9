// Stand-in for the vivo union SDK (not served by any registry): a pay request. The stand-in keeps
// only what its answer uses (the game's order number and the amount).
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    final String cpOrderNo;
    final String orderAmount;

    private VivoPayInfo(Builder builder) {
        cpOrderNo = builder.cpOrderNo;
        orderAmount = builder.orderAmount;
    }

    public static class Builder {
        private String cpOrderNo;
        private String orderAmount;

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setBalance(String balance) {
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            return this;
        }

        public Builder setParty(String party) {
            return this;
        }

        public Builder setRoleId(String roleId) {
            return this;
        }

        public Builder setRoleName(String roleName) {
            return this;
        }

        public Builder setServerName(String serverName) {
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            return this;
        }

        public Builder setExtUid(String extUid) {
            return this;
        }

        public Builder setVivoSignature(String signature) {
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
