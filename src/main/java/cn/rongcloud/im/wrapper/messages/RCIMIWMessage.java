/*
 * The constructors read nothing from their argument, and toMap writes only the messageType
 * ordinal, which subclasses then extend.
 */
package cn.rongcloud.im.wrapper.messages;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the wrapper messages. Each subclass sets messageType in its constructors.
 */
public class RCIMIWMessage {
    protected RCIMIWMessageType messageType;

    public RCIMIWMessage() {
    }

    public RCIMIWMessage(Map<String, Object> data) {
    }

    public RCIMIWMessage(Message nativeMessage) {
    }

    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        // messageType must be set before toMap; COMBINE_V2 writes 0.
        data.put("messageType", messageType.ordinal());
        return data;
    }
}
