package com.alibaba.gov.android.library.yiwangban.meeting.service;

import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

/**
 * What the host (the page that opens the evidence room) hands the meeting screens: its token JSON
 * (token, add, domain, idNo, evidenceId, bigSize, smallSize), the room, the session and the callback
 * to tell when the room is left.
 */
public interface IMeetingService {
    String getToken();

    String getRoomNo();

    String getSessionid();

    IJSCallback getCallback();
}
