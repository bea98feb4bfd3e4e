// Stand-in for the megvii liveness SDK (com.megvii.livenessdetection): a closed native engine.
package com.megvii.livenessdetection;

/** Detection settings: the time one action may take and the smallest face side, in pixels. */
public class DetectionConfig {
    public final int timeout;
    public final int minFaceSize;

    private DetectionConfig(Builder builder) {
        timeout = builder.timeout;
        minFaceSize = builder.minFaceSize;
    }

    public static class Builder {
        private int timeout = 10000;
        private int minFaceSize = 40;

        public Builder setDetectionTimeout(int millis) {
            timeout = millis;
            return this;
        }

        public Builder setMinFaceSize(int size) {
            minFaceSize = size;
            return this;
        }

        public DetectionConfig build() {
            return new DetectionConfig(this);
        }
    }
}
