// Stand-in for the QuPai recorder SDK's VideoSessionCreateInfo (closed recorder SDK): the settings
// of a recording session. The stand-in's record page uses the duration limits.
package com.duanqu.qupai.engine.session;

/**
 * Only the two duration limits are kept (default 2 and 15 seconds); in this stub every other
 * builder setter ignores its argument and returns the builder, so settings such as bitrate,
 * watermark or camera facing have no effect on the recording.
 */
public class VideoSessionCreateInfo {
    private int mDurationLimit = 15;
    private int mDurationMin = 2;

    /** Longest recording in seconds. */
    public int getOutputDurationLimit() {
        return mDurationLimit;
    }

    /** Shortest recording in seconds. */
    public int getOutputDurationMin() {
        return mDurationMin;
    }

    public static class Builder {
        private final VideoSessionCreateInfo mInfo = new VideoSessionCreateInfo();

        public Builder setMovieExportOptions(MovieExportOptions options) {
            return this;
        }

        public Builder setOutputDurationLimit(int seconds) {
            mInfo.mDurationLimit = seconds;
            return this;
        }

        public Builder setOutputDurationMin(int seconds) {
            mInfo.mDurationMin = seconds;
            return this;
        }

        public Builder setOutputVideoBitrate(int bitrate) {
            return this;
        }

        public Builder setHasImporter(boolean hasImporter) {
            return this;
        }

        public Builder setWaterMarkPath(String path) {
            return this;
        }

        public Builder setWaterMarkPosition(int position) {
            return this;
        }

        public Builder setHasEditorPage(boolean hasEditorPage) {
            return this;
        }

        public Builder setCameraFacing(int facing) {
            return this;
        }

        public Builder setBeautyProgress(int progress) {
            return this;
        }

        public Builder setBeautySkinOn(boolean on) {
            return this;
        }

        public VideoSessionCreateInfo build() {
            return mInfo;
        }
    }
}
