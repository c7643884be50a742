// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.message;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;

/**
 * Message content whose factory obtainWithMessages stores the type and both lists as given and
 * reads only the size of messages, so a null messages list throws NullPointerException.
 */
public class CombineV2Message extends MessageContent {
    private Conversation.ConversationType conversationType;
    private List<String> nameList;
    private List<String> summaryList;
    private int msgNum;
    private String jsonMsgKey;
    private String name;
    private Uri localPath;
    private Uri mediaUrl;
    private List<Map<String, Object>> messages;

    public static CombineV2Message obtainWithMessages(Context context, Conversation.ConversationType type,
            List<String> nameList, List<String> summaryList, List<Message> messages) {
        CombineV2Message content = new CombineV2Message();
        content.conversationType = type;
        content.nameList = nameList;
        content.summaryList = summaryList;
        content.msgNum = messages.size();
        return content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public List<String> getSummaryList() {
        return summaryList;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getJsonMsgKey() {
        return jsonMsgKey;
    }

    public void setJsonMsgKey(String jsonMsgKey) {
        this.jsonMsgKey = jsonMsgKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
