// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage content = new InformationNotificationMessage();
        content.message = message;
        return content;
    }

    public String getMessage() {
        return message;
    }
}
