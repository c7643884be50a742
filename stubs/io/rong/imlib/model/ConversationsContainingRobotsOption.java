// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.imlib.model;

import java.util.List;

/**
 * Plain holder of settings; setters check nothing, and unset fields keep Java defaults (null,
 * zero, false).
 */
public class ConversationsContainingRobotsOption {
    private long timestamp;
    private List<Conversation.ConversationType> conversationTypes;
    private int count;
    private boolean topPriority;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<Conversation.ConversationType> getConversationTypes() {
        return conversationTypes;
    }

    public void setConversationTypes(List<Conversation.ConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isTopPriority() {
        return topPriority;
    }

    public void setTopPriority(boolean topPriority) {
        this.topPriority = topPriority;
    }
}
