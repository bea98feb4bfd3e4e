// Stand-in for the QuPai recorder SDK's MovieExportOptions (closed recorder SDK): the muxer options of
// the exported movie.
package com.duanqu.qupai.engine.session;

import java.util.HashMap;
import java.util.Map;

public class MovieExportOptions {
    final Map<String, String> muxerOptions;

    MovieExportOptions(Map<String, String> muxerOptions) {
        this.muxerOptions = muxerOptions;
    }

    public static class Builder {
        private final Map<String, String> mMuxer = new HashMap<String, String>();

        public Builder configureMuxer(String key, String value) {
            mMuxer.put(key, value);
            return this;
        }

        public MovieExportOptions build() {
            return new MovieExportOptions(mMuxer);
        }
    }
}
