/*
 * Holds one entry of a combine message as plain fields and converts it to and from a String-keyed
 * map. The map constructor and toMap use the same five keys, so a map from toMap rebuilds the same
 * field values.
 */
package cn.rongcloud.im.wrapper.messages;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of a combine message: who sent it, where and when, and its message as a map.
 */
public class RCIMIWCombineMsgInfo {
    private String fromUserId;
    private String targetId;
    private long timestamp;
    private String objectName;
    private Map<String, Object> content;

    public RCIMIWCombineMsgInfo() {
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        data.put("fromUserId", fromUserId);
        data.put("targetId", targetId);
        // The timestamp goes into the map boxed as a Long.
        data.put("timestamp", timestamp);
        data.put("objectName", objectName);
        data.put("content", content);
        return data;
    }

    /**
     * With a null map every field stays at its default: null strings, a null content and a
     * timestamp of 0.
     */
    public RCIMIWCombineMsgInfo(Map<String, Object> data) {
        if (data == null) return;
        // A value of another type under a String key throws ClassCastException.
        this.fromUserId = (String) data.get("fromUserId");
        this.targetId = (String) data.get("targetId");
        // Any Number is accepted, so an Integer 1700000000 becomes 1700000000L; a missing
        // timestamp leaves 0.
        if (data.get("timestamp") != null) {
            this.timestamp = ((Number) data.get("timestamp")).longValue();
        }
        this.objectName = (String) data.get("objectName");
        // The nested map is stored as given, and toMap hands back that same reference.
        this.content = (Map<String, Object>) data.get("content");
    }
}
