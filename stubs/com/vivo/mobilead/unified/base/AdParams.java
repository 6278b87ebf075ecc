// Stand-in for the Vivo ad SDK (not the real SDK): only what this app calls.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * The stand-in neither refreshes a banner nor opens a mini program, so it takes those settings
     * and keeps only the position id.
     */
    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setWxAppid(String wxAppid) {
            return this;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
