/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): ad request params.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    final String posId;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        /**
         * Each setter here ignores its value and returns the builder, so only the position id
         * reaches the built params in this stub; the vivo SDK's builder keeps such settings.
         */
        public Builder setWxAppid(String wxAppId) {
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            return this;
        }

        public AdParams build() {
            return new AdParams(posId);
        }
    }
}
