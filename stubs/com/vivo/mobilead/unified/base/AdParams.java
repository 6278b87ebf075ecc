// Stand-in for the Vivo ad SDK (not the real SDK): only what this app calls.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final String wxAppid;
    private final int refreshIntervalSeconds;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        wxAppid = builder.wxAppid;
        refreshIntervalSeconds = builder.refreshIntervalSeconds;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;
        private String wxAppid;
        private int refreshIntervalSeconds;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setWxAppid(String wxAppid) {
            this.wxAppid = wxAppid;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
