/*
 * Plain holder for the query options used when listing conversations that contain robots.
 * RCIMIWRobotConverter turns it into the native option and builds it from a map.
 */
package cn.rongcloud.im.wrapper.robot;

import cn.rongcloud.im.wrapper.constants.RCIMIWConversationType;

import java.util.List;

/**
 * No constructor is declared, so a new instance has timestamp 0, count 0, topPriority false and
 * null conversationTypes until the setters run.
 */
public class RCIMIWConversationsContainingRobotsOption {

    private long timestamp;
    private List<RCIMIWConversationType> conversationTypes;
    private int count;
    private boolean topPriority;

    public List<RCIMIWConversationType> getConversationTypes() {
        return conversationTypes;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isTopPriority() {
        return topPriority;
    }

    public void setConversationTypes(List<RCIMIWConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopPriority(boolean topPriority) {
        this.topPriority = topPriority;
    }

    /**
     * Lists all four fields for logging, and the conversation types print through the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "RCIMIWConversationsContainingRobotsOption{"
                + "timestamp="
                + timestamp
                + ", conversationTypes="
                + conversationTypes
                + ", count="
                + count
                + ", topPriority="
                + topPriority
                + '}';
    }
}
