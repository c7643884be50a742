/*
 * Converts robot data between the wrapper and native layers. The wrapper
 * conversations-containing-robots option goes to the native option, native RobotInfo objects
 * become RCIMIWRobotInfo, RCIMIWRobotInfo becomes a string-keyed map, and a map becomes the
 * wrapper option. On the native path, conversation types are translated one element at a time
 * through RCIMIWConversationConverter; on the map path they are read as enum ordinals. Each method
 * returns null for a null single input, while the list conversion returns an empty list.
 */
package cn.rongcloud.im.wrapper.robot;

import cn.rongcloud.im.wrapper.constants.RCIMIWConversationType;
import cn.rongcloud.im.wrapper.conversation.RCIMIWConversationConverter;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationsContainingRobotsOption;
import io.rong.imlib.model.RobotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RCIMIWRobotConverter {

    /**
     * Convert RCIMIWConversationsContainingRobotsOption to ConversationsContainingRobotsOption
     */
    public static ConversationsContainingRobotsOption convertConversationsContainingRobotsOption(RCIMIWConversationsContainingRobotsOption option) {
        if (option == null) {
            return null;
        }

        ConversationsContainingRobotsOption robotOption = new ConversationsContainingRobotsOption();
        robotOption.setTimestamp(option.getTimestamp());

        // Convert conversation types
        List<Conversation.ConversationType> conversationTypes = new ArrayList<>();
        // A null wrapper type list leaves this list empty, so the native option is always given a
        // list, never null.
        if (option.getConversationTypes() != null) {
            for (RCIMIWConversationType type : option.getConversationTypes()) {
                conversationTypes.add(RCIMIWConversationConverter.convertConversationType(type));
            }
        }
        robotOption.setConversationTypes(conversationTypes);

        robotOption.setCount(option.getCount());
        robotOption.setTopPriority(option.isTopPriority());

        return robotOption;
    }

    /**
     * Convert RobotInfo to RCIMIWRobotInfo
     */
    public static RCIMIWRobotInfo convertRobotInfo(RobotInfo robotInfo) {
        if (robotInfo == null) {
            return null;
        }

        // Copies all seven fields one to one without changing any value, so a null on the native
        // object stays null here.
        RCIMIWRobotInfo rcimiwRobotInfo = new RCIMIWRobotInfo();
        rcimiwRobotInfo.setRobotId(robotInfo.getRobotId());
        rcimiwRobotInfo.setName(robotInfo.getName());
        rcimiwRobotInfo.setPortraitUri(robotInfo.getPortraitUri());
        rcimiwRobotInfo.setRobotType(robotInfo.getRobotType());
        rcimiwRobotInfo.setMetadata(robotInfo.getMetadata());
        rcimiwRobotInfo.setCreateTime(robotInfo.getCreateTime());
        rcimiwRobotInfo.setUpdateTime(robotInfo.getUpdateTime());

        return rcimiwRobotInfo;
    }

    /**
     * Convert a list of RobotInfo to a list of RCIMIWRobotInfo
     *
     * @param nativeRobotList list of RobotInfo
     * @return list of RCIMIWRobotInfo
     */
    public static List<RCIMIWRobotInfo> convertRobotInfoList(List<RobotInfo> nativeRobotList) {
        // The result list is created before the null check, so null input yields an empty list.
        // Null entries are skipped, which makes the output shorter than the input when any appear.
        List<RCIMIWRobotInfo> iwRobotList = new ArrayList<>();
        if (nativeRobotList != null) {
            for (RobotInfo robotInfo : nativeRobotList) {
                RCIMIWRobotInfo convertedRobotInfo = convertRobotInfo(robotInfo);
                if (convertedRobotInfo != null) {
                    iwRobotList.add(convertedRobotInfo);
                }
            }
        }
        return iwRobotList;
    }

    /**
     * Convert RCIMIWRobotInfo to Map
     */
    public static Map<String, Object> convertRobotInfoToMap(RCIMIWRobotInfo robotInfo) {
        if (robotInfo == null) {
            return null;
        }

        // Keys match the field names, and null fields are still written as null entries rather
        // than left out.
        Map<String, Object> map = new HashMap<>();
        map.put("robotId", robotInfo.getRobotId());
        map.put("name", robotInfo.getName());
        map.put("portraitUri", robotInfo.getPortraitUri());
        map.put("robotType", robotInfo.getRobotType());
        map.put("metadata", robotInfo.getMetadata());
        map.put("createTime", robotInfo.getCreateTime());
        map.put("updateTime", robotInfo.getUpdateTime());

        return map;
    }

    /**
     * Convert Map to RCIMIWConversationsContainingRobotsOption
     */
    public static RCIMIWConversationsContainingRobotsOption convertConversationsContainingRobotsOption(Map<String, Object> map) {
        if (map == null) {
            return null;
        }

        RCIMIWConversationsContainingRobotsOption option = new RCIMIWConversationsContainingRobotsOption();

        // Each key is optional. A missing or null value keeps the default of a new option, so a
        // map with no timestamp key keeps 0.
        if (map.get("timestamp") != null) {
            option.setTimestamp(((Number) map.get("timestamp")).longValue());
        }

        if (map.get("conversationTypes") != null) {
            List<Object> types = (List<Object>) map.get("conversationTypes");
            List<RCIMIWConversationType> conversationTypes = new ArrayList<>();
            // Entries that are not Numbers are skipped, and each Number must be a valid
            // RCIMIWConversationType ordinal, so [1, "x", 2] yields two types.
            for (Object typeObj : types) {
                if (typeObj instanceof Number) {
                    conversationTypes.add(RCIMIWConversationType.values()[((Number) typeObj).intValue()]);
                }
            }
            option.setConversationTypes(conversationTypes);
        }

        if (map.get("count") != null) {
            option.setCount(((Number) map.get("count")).intValue());
        }

        if (map.get("topPriority") != null) {
            // The value must be a Boolean, because other types are not converted.
            option.setTopPriority((Boolean) map.get("topPriority"));
        }

        return option;
    }
}
