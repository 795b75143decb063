/*
 * Stores the main stream id taken from the anchor's push URL, and asks HttpRequests.delMergeStream
 * to drop a join-anchor or PK stream from the merge. The request's result is only logged. Nothing
 * is sent while the main id is empty, which is the state before setMainVideoStream and after
 * resetMergeState.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget;

import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequests;
import com.obnorex.commonlibrary.util.MyLogUtil;

/**
 * 混流：记住主播自己的主流；连麦或 PK 的流结束时，请房间服务把它从主流的混流中去掉。
 * 混流画面本身由房间服务维护。
 */
public class StreamMixturer {

    private final HttpRequests mHttpRequest;
    private String mMainStreamId = "";

    public StreamMixturer(HttpRequests httpRequest) {
        mHttpRequest = httpRequest;
    }

    public void setMainVideoStream(String streamUrl) {
        mMainStreamId = getStreamIDByStreamUrl(streamUrl);
    }

    public void delSubVideoStream(String streamUrl, String userID, String roomID) {
        delStream("join_anchor", streamUrl, userID, roomID);
    }

    public void delPKVideoStream(String streamUrl, String userID, String roomID) {
        delStream("pk", streamUrl, userID, roomID);
    }

    public void resetMergeState() {
        mMainStreamId = "";
    }

    private void delStream(String mode, String streamUrl, String userID, String roomID) {
        String streamId = getStreamIDByStreamUrl(streamUrl);
        // Either id being empty skips the request, for example with a null URL or one ending in
        // "/".
        if (mMainStreamId.isEmpty() || streamId.isEmpty()) return;
        mHttpRequest.delMergeStream(roomID, userID, mode, mMainStreamId, streamId, (code, msg, data) ->
                MyLogUtil.d("StreamMixturer", "del " + mode + " stream " + streamId + " -> " + code + " " + msg));
    }

    // rtmp://host/live/1234_abc?txSecret=... → 1234_abc
    private static String getStreamIDByStreamUrl(String streamUrl) {
        if (streamUrl == null) return "";
        String s = streamUrl;
        // The query is cut first so that a '/' inside it is not taken for the last path separator.
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        s = s.substring(s.lastIndexOf('/') + 1);
        int dot = s.lastIndexOf('.');
        // Only a dot after the first character counts as an extension: "1234_abc.flv" gives
        // "1234_abc", while ".flv" is returned whole.
        return dot > 0 ? s.substring(0, dot) : s;
    }
}
