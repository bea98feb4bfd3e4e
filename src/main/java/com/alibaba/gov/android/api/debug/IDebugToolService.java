package com.alibaba.gov.android.api.debug;

import com.alibaba.fastjson.JSONObject;

/**
 * The bridge to the remote debug tool.
 */
public interface IDebugToolService {
    /** Connects to the debug tool at host:port. */
    void init(String url);

    void sendToDebugTool(int type, JSONObject param);
}
