/*
 * Reports the result of modifying a message: a timestamp, a status and the new content as a
 * wrapper message. From the native MessageModifyInfo the status is matched by its numeric code,
 * and from a Map it is matched by ordinal. toMap writes the ordinal, so the Map form round-trips.
 * A null status always reads as SUCCESS.
 */
package cn.rongcloud.im.wrapper.messages;

import io.rong.imlib.MessageModifyInfo;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

public class RCIMIWMessageModifyInfo {
    private long timestamp;
    private RCIMIWMessageModifyStatus status;
    private RCIMIWMessage content;

    public RCIMIWMessageModifyInfo(){}

    public RCIMIWMessage getContent() {
        return content;
    }

    public RCIMIWMessageModifyStatus getStatus() {
        // Unset status defaults to SUCCESS here and in toMap.
        return status == null ? RCIMIWMessageModifyStatus.SUCCESS : status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContent(RCIMIWMessage content) {
        this.content = content;
    }

    public void setStatus(RCIMIWMessageModifyStatus status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> toMap(){
        Map<String, Object> data = new HashMap<>();
        data.put("timestamp", timestamp);
        data.put("status", getStatus().ordinal());
        if (this.content != null) {
            data.put("content", this.content.toMap());
        }
        return data;
    }

    public RCIMIWMessageModifyInfo(MessageModifyInfo messageModifyInfo){
        if (messageModifyInfo == null) return;

        this.timestamp = messageModifyInfo.getTimestamp();
        // Translated through the integer code, so an unknown native code maps to SUCCESS.
        this.status = RCIMIWMessageModifyStatus.setValue(messageModifyInfo.getStatus().getValue());
        MessageContent messageContent = messageModifyInfo.getContent();
        if (messageContent != null) {
            this.content = RCIMIWMessageConverter.convertMessageContent(messageContent);
        }
    }

    public RCIMIWMessageModifyInfo(Map<String, Object> data){
        if (data == null) return;

        if (data.get("timestamp") != null) {
            this.timestamp = ((Number) data.get("timestamp")).longValue();
        }
        if (data.get("status") != null) {
            // Here the number is an index into values(), so 2 gives FAILED. This matches toMap,
            // which writes the ordinal.
            this.status = RCIMIWMessageModifyStatus.values()[((Number) data.get("status")).intValue()];
        }
        if (data.get("content") != null) {
            // The nested map goes through the generic converter, which picks the concrete wrapper
            // message type.
            content = RCIMIWMessageConverter.convertMessage((Map<String, Object>)data.get("content"));
        }
    }
}
