package com.pellalio.vcs;

/**
 * Callback set for a room session. Each method receives one kind of server notification or media
 * event; the stream id parameters identify which stream the event belongs to.
 */
public interface RoomEvent {

    void onNotifyBegin(String roomNo);  //房间创建成功

    void onNotifyEnd(String roomNo); //房间关闭

    void onNotifyAccount(Models.Account account); //单个人员更新详情

    void onNotifyRoom(Models.Room room); //个别房间信息，局部更新

    void onNotifyMyAccount(RoomServer.MyAccountNotify myAccountNotify);

    void onNotifyEnter(Models.Account account); //不包括自己

    void onNotifyExit(Models.Account account); //不包括自己

    void onNotifyPassThough(RoomServer.PassthroughNotify resp);

    void onNotifyKickOut(String account);

    void onRecvInfo(String info);

    void onNotifyHostCtrlStream(RoomServer.HostCtrlStreamNotify notify);

    void onRecvStatus(int status, int mOutputStreamId);

    void onNotifyStreamChanged(RoomServer.StreamNotify resp);

    //buildRoomPublish 回调
    void onSendInfo(String info);

    void onTestSpeed(String speed);

    void onXBitrate(int bitrate, int mOutputStreamId);

    void onNotifyChat(RoomServer.ChatNotify notify);

    /**
     * One decoded frame is delivered as its three plane buffers, its size, stride and rotation, the
     * track mask and the frame index.
     */
    void onFrame(byte[] y, byte[] u, byte[] v, int width, int height, int stride, int rotation, int track, int index);

    void onEnter(int streamId);

    void onExit(int streamId);
}
