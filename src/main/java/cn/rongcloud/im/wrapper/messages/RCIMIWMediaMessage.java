/*
 * Adds the local and remote file fields to the base message and to its map form. Instances built
 * from a map read both fields from it, while instances built from a native Message leave them
 * null.
 */
package cn.rongcloud.im.wrapper.messages;

import io.rong.imlib.model.Message;

import java.util.Map;

/**
 * A message with a file: local is its path on the device, remote its URL.
 */
public class RCIMIWMediaMessage extends RCIMIWMessage {
    protected String local;
    protected String remote;

    public RCIMIWMediaMessage() {
    }

    /**
     * data must not be null, since it is read directly here; the base constructor ignores it.
     */
    public RCIMIWMediaMessage(Map<String, Object> data) {
        super(data);
        this.local = (String) data.get("local");
        this.remote = (String) data.get("remote");
    }

    public RCIMIWMediaMessage(Message nativeMessage) {
        super(nativeMessage);
    }

    public String getLocal() {
        return local;
    }

    public String getRemote() {
        return remote;
    }

    @Override
    public Map<String, Object> toMap() {
        // Extends the base map, so the result holds messageType, local and remote.
        Map<String, Object> data = super.toMap();
        data.put("local", local);
        data.put("remote", remote);
        return data;
    }
}
