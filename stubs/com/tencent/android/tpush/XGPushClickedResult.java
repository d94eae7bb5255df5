// Stand-in for Tencent TPNS push (com.tencent.android.tpush), not served here: only the members
// this project calls. The notification a user tapped to open an activity.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activityName;

    XGPushClickedResult(long msgId, String title, String content, String customContent,
                        String activityName) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.activityName = activityName;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getActivityName() {
        return activityName;
    }
}
