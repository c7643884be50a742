/*
 * Converts combined-forward V2 messages between the wrapper's RCIMIWCombineV2Message and the
 * native CombineV2Message, and reaches the native messages field and several setters through
 * reflection. Going outward, convertToNative turns each RCIMIWCombineMsgInfo into a plain map,
 * obtains a native message built with an empty Message list, and then writes the maps, message
 * count, jsonMsgKey and media URIs onto it. Going inward, convertFromNative and
 * extractMsgListFromNative read the native messages list back and rebuild RCIMIWCombineMsgInfo
 * entries from it. Both directions use the same five map keys: fromUserId, targetId, timestamp,
 * objectName and content.
 */
package cn.rongcloud.im.wrapper.messages;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.im.wrapper.conversation.RCIMIWConversationConverter;
import cn.rongcloud.im.wrapper.utils.RCWrapperLog;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CombineV2Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RCIMIWCombineV2 消息的转换工具类
 * <p>
 * 通过反射读写 Native CombineV2Message 的 messages 字段及相关方法。
 */
public class RCIMIWCombineV2Converter {

    /**
     * 从 RCIMIWCombineMsgInfo 的完整内容构建 Native Message（包含完整的 Map）
     * <p>
     * 如果内容为空或构建失败会返回 null。
     */
    public static Message buildMessageFromCombineInfoWithFullMap(RCIMIWCombineMsgInfo combineInfo) {
        // Callers must pass a non-null combineInfo. A missing or empty content map yields null
        // before any conversion is tried.
        Map<String, Object> content = combineInfo.getContent();
        if (content == null || content.isEmpty()) {
            return null;
        }

        try {
            // 复制 content Map，缺少 objectName 时补充
            Map<String, Object> contentMap = new HashMap<>(content);
            // An objectName already present in the content wins over the info's own objectName. A
            // null info objectName leaves the map without the key.
            if (!contentMap.containsKey("objectName") && combineInfo.getObjectName() != null) {
                contentMap.put("objectName", combineInfo.getObjectName());
            }

            // 通过完整的 contentMap 转换为 RCIMIWMessage
            RCIMIWMessage iwMessage = RCIMIWMessageConverter.convertMessage(contentMap);
            if (iwMessage == null) {
                return null;
            }

            // 将 IW 消息转换为 Native Message
            Message nativeMessage = RCIMIWMessageConverter.convertMessage(iwMessage);
            // A native message whose content did not convert is treated like a failed conversion
            // and yields null.
            if (nativeMessage != null && nativeMessage.getContent() != null) {
                return nativeMessage;
            }

            return null;

        } catch (Exception e) {
            // An exception from either conversion step is logged and swallowed, so the method
            // falls through to return null.
            RCWrapperLog.logE("combine_build_message", "msg", "exception: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }

        return null;
    }

    /**
     * 构建用于 Native CombineV2Message 的消息列表 Map 列表
     * <p>
     * 直接使用 msgList 中的 content Map，而不是从 RCIMIWMessage 重新序列化。
     */
    private static List<Map<String, Object>> buildMessageMapsForNative(List<RCIMIWCombineMsgInfo> iwMsgList) {
        // Never returns null. A null or empty input gives an empty list, which convertToNative
        // reads as having no inline messages.
        List<Map<String, Object>> messages = new ArrayList<>();
        if (iwMsgList == null || iwMsgList.isEmpty()) {
            return messages;
        }

        for (RCIMIWCombineMsgInfo msgInfo : iwMsgList) {
            Map<String, Object> singleMessage = buildSingleMessageMap(msgInfo);
            // Entries rejected by buildSingleMessageMap are dropped silently, so the result can be
            // shorter than the input. For example, three infos where one lacks an objectName give
            // two maps.
            if (singleMessage != null) {
                messages.add(singleMessage);
            }
        }

        return messages;
    }

    /**
     * 构建单条消息的 Map
     */
    private static Map<String, Object> buildSingleMessageMap(RCIMIWCombineMsgInfo msgInfo) {
        // Returns null for an entry that is null or has null or empty content, and below for one
        // with a null or empty objectName. The caller drops such entries.
        if (msgInfo == null || msgInfo.getContent() == null || msgInfo.getContent().isEmpty()) {
            return null;
        }

        String objectName = msgInfo.getObjectName();
        if (TextUtils.isEmpty(objectName)) {
            return null;
        }

        // Writes the same five keys that convertMessageMapToCombineMsgInfo reads back, so sender,
        // target, timestamp, type and content survive a round trip through the native messages
        // field.
        Map<String, Object> singleMap = new HashMap<>();
        singleMap.put("fromUserId", msgInfo.getFromUserId());
        singleMap.put("targetId", msgInfo.getTargetId());
        singleMap.put("timestamp", msgInfo.getTimestamp());
        singleMap.put("objectName", objectName);
        singleMap.put("content", msgInfo.getContent());

        return singleMap;
    }

    /**
     * 从 Native CombineV2Message 构建 IW 侧消息
     * <p>
     * msgList 从 Native 的 messages 字段中转换，如果 messages 为空则不覆盖。
     */
    public static RCIMIWCombineV2Message convertFromNative(CombineV2Message nativeCombineV2Message) {
        // 创建 Native Message 和 IW Message
        Message nativeMessage = new Message();
        // The native content is wrapped in a fresh Message so that the
        // RCIMIWCombineV2Message(Message) constructor can read it. That constructor already fills
        // the fields that are set again below.
        nativeMessage.setContent(nativeCombineV2Message);
        RCIMIWCombineV2Message iwCombineV2Message = new RCIMIWCombineV2Message(nativeMessage);

        // 尝试解析Native CombineV2Message 中所有消息
        List<RCIMIWCombineMsgInfo> msgList = extractMsgListFromNative(nativeCombineV2Message);
        // When the native messages field yields nothing, msgList keeps what the constructor set,
        // such as the empty list it assigns when a jsonMsgKey is present.
        if (msgList != null && !msgList.isEmpty()) {
            iwCombineV2Message.setMsgList(msgList);
        }

        // 设置关键字段
        iwCombineV2Message.setJsonMsgKey(nativeCombineV2Message.getJsonMsgKey());
        // local and remote are overwritten only when the native URI is non-null. Otherwise the
        // values from the constructor stay.
        if (nativeCombineV2Message.getLocalPath() != null) {
            iwCombineV2Message.local = nativeCombineV2Message.getLocalPath().toString();
        }
        if (nativeCombineV2Message.getMediaUrl() != null) {
            iwCombineV2Message.remote = nativeCombineV2Message.getMediaUrl().toString();
        }
        iwCombineV2Message.setMsgNum(nativeCombineV2Message.getMsgNum());

        return iwCombineV2Message;
    }

    /**
     * 将完整消息 Map 转换为 RCIMIWCombineMsgInfo
     */
    private static RCIMIWCombineMsgInfo convertMessageMapToCombineMsgInfo(Map<String, Object> messageMap) {
        // Each field is taken only when its value has the expected type; otherwise it stays null,
        // or the timestamp keeps its default. A malformed map therefore still produces an entry
        // instead of failing.
        if (messageMap == null || messageMap.isEmpty()) {
            return null;
        }

        Map<String, Object> content = null;
        Object contentObj = messageMap.get("content");
        // The cast checks only that the value is a Map. The key and value types inside it are not
        // verified.
        if (contentObj instanceof Map) {
            content = (Map<String, Object>) contentObj;
        }

        String objectName = null;
        Object objectNameObj = messageMap.get("objectName");
        if (objectNameObj instanceof String) {
            objectName = (String) objectNameObj;
        }

        RCIMIWCombineMsgInfo msgInfo = new RCIMIWCombineMsgInfo();
        Object fromUserId = messageMap.get("fromUserId");
        msgInfo.setFromUserId(fromUserId instanceof String ? (String) fromUserId : null);
        Object targetId = messageMap.get("targetId");
        msgInfo.setTargetId(targetId instanceof String ? (String) targetId : null);
        Object timestamp = messageMap.get("timestamp");
        // Any Number is accepted and narrowed to long, so an Integer 1700 becomes 1700L and a
        // Double 12.9 becomes 12.
        if (timestamp instanceof Number) {
            msgInfo.setTimestamp(((Number) timestamp).longValue());
        }
        msgInfo.setObjectName(objectName);
        msgInfo.setContent(content);

        return msgInfo;
    }

    /**
     * 从 IW CombineV2Message 构建 Native CombineV2Message
     */
    public static CombineV2Message convertToNative(Context context, RCIMIWCombineV2Message iwCombineV2Message) {
        if (iwCombineV2Message == null) {
            return null;
        }

        // 检查 jsonMsgKey 是否为空
        boolean jsonMsgKeyEmpty = TextUtils.isEmpty(iwCombineV2Message.getJsonMsgKey());

        // 获取 Native 可用的消息 Map 列表
        List<Map<String, Object>> messageMaps = buildMessageMapsForNative(iwCombineV2Message.getMsgList());

        // 如果 msgList 不为空但 messageMaps 为空，认为消息列表无效
        if (iwCombineV2Message.getMsgList() != null && !iwCombineV2Message.getMsgList().isEmpty() && messageMaps.isEmpty()) {
            // For example, a msgList of two entries that both lack an objectName gives no maps and
            // stops here. An empty msgList with a jsonMsgKey passes on to the next check.
            RCWrapperLog.logParamsError("combine_to_native", "message list invalid");
            return null;
        }

        // 如果 messageMaps 为空且 jsonMsgKey 也为空，认为无法成功创建合并消息
        if (messageMaps.isEmpty() && jsonMsgKeyEmpty) {
            RCWrapperLog.logParamsError("combine_to_native", "message list empty and no jsonMsgKey");
            return null;
        }

        // 创建 Native CombineV2Message（使用反射调用 obtainWithMessages 方法）
        io.rong.imlib.model.Conversation.ConversationType nativeConversationType = RCIMIWConversationConverter.convertConversationType(iwCombineV2Message.getCombineConversationType());
        List<String> nameList = iwCombineV2Message.getNameList();
        List<String> summaryList = iwCombineV2Message.getSummaryList();

        // 传递一个空的 Message 列表，实际消息内容在后续通过反射设置
        ArrayList<Message> emptyMessageList = new ArrayList<>();
        // obtainWithMessages returns null when its reflective call fails, which aborts the whole
        // conversion.
        CombineV2Message nativeCombineV2Message = obtainWithMessages(context, nativeConversationType, nameList, summaryList, emptyMessageList);
        if (nativeCombineV2Message == null) {
            RCWrapperLog.logParamsError("combine_to_native", "obtainWithMessages failed");
            return null;
        }

        // 只有在 messageMaps 不为空时才设置 messages
        if (!messageMaps.isEmpty()) {
            // If writing the maps fails, the partly built native object is discarded and null is
            // returned, so no combine message is produced without its content.
            boolean setSuccess = setMessagesToNative(nativeCombineV2Message, messageMaps);
            if (!setSuccess) {
                RCWrapperLog.logParamsError("combine_to_native", "set messages failed");
                return null;
            }
        }

        // 如果 msgNum > 0 则通过反射调用 setMsgNum
        int msgNum = 0;
        if (iwCombineV2Message.getMsgNum() > 0) {
            msgNum = iwCombineV2Message.getMsgNum();
        } else {
            // 未设置 msgNum 时取消息列表的数量
            msgNum = messageMaps.size();
        }
        // msgNum stays 0 only when no count was given and there are no maps, which is the
        // jsonMsgKey-only case; the native count is then left alone. For example, msgNum 0 with
        // three maps sets 3, and msgNum 5 with three maps sets 5.
        if (msgNum > 0) {
            try {
                // setMsgNum is looked up as a declared method of the runtime class. If it is
                // missing or fails, the count is silently left as it was.
                Method setMsgNumMethod = nativeCombineV2Message.getClass().getDeclaredMethod("setMsgNum", int.class);
                setMsgNumMethod.setAccessible(true);
                setMsgNumMethod.invoke(nativeCombineV2Message, msgNum);
            } catch (Exception e) {
                // 忽略错误
            }
        }

        // Key and name are set only for a non-empty jsonMsgKey. setName is called directly and
        // runs even if the reflective setJsonMsgKey call failed.
        if (!jsonMsgKeyEmpty) {
            // setJsonMsgKey + setName
            try {
                Method setJsonMsgKeyMethod = nativeCombineV2Message.getClass().getDeclaredMethod("setJsonMsgKey", String.class);
                setJsonMsgKeyMethod.setAccessible(true);
                setJsonMsgKeyMethod.invoke(nativeCombineV2Message, iwCombineV2Message.getJsonMsgKey());
            } catch (Exception e) {
                // 忽略错误
            }
            // 设置 name 为 jsonMsgKey
            nativeCombineV2Message.setName(iwCombineV2Message.getJsonMsgKey());
        }

        // 设置本地路径和远端地址
        if (iwCombineV2Message.getLocal() != null) {
            // The strings are passed to Uri.parse without any validation.
            nativeCombineV2Message.setLocalPath(Uri.parse(iwCombineV2Message.getLocal()));
        }
        if (iwCombineV2Message.getRemote() != null) {
            nativeCombineV2Message.setMediaUrl(Uri.parse(iwCombineV2Message.getRemote()));
        }

        return nativeCombineV2Message;
    }

    /**
     * 从 Native CombineV2Message 中解析 msgList
     */
    public static List<RCIMIWCombineMsgInfo> extractMsgListFromNative(CombineV2Message nativeCombineV2Message) {
        // Never returns null. A missing or empty messages field yields a new empty list.
        List<Map<String, Object>> messages = getMessagesFromNative(nativeCombineV2Message);
        if (messages == null || messages.isEmpty()) {
            return new ArrayList<>();
        }

        List<RCIMIWCombineMsgInfo> msgList = new ArrayList<>();
        for (Map<String, Object> messageMap : messages) {
            RCIMIWCombineMsgInfo msg = convertMessageMapToCombineMsgInfo(messageMap);
            // Only null or empty maps convert to null, so entries with missing keys still appear,
            // with null fields.
            if (msg != null) {
                msgList.add(msg);
            }
        }

        return msgList;
    }

    /**
     * 通过反射从 Native CombineV2Message 中获取 messages 字段
     */
    private static List<Map<String, Object>> getMessagesFromNative(CombineV2Message nativeCombineV2Message) {
        try {
            // The field is looked up on the runtime class. If that class does not itself declare
            // messages, getDeclaredField throws and the method returns an empty list.
            Field messagesField = nativeCombineV2Message.getClass().getDeclaredField("messages");
            messagesField.setAccessible(true);
            Object messagesObj = messagesField.get(nativeCombineV2Message);
            // A non-List value falls through to an empty list. The element types of a List are not
            // checked by the cast.
            if (messagesObj instanceof List) {
                return (List<Map<String, Object>>) messagesObj;
            }
        } catch (Exception e) {
            // 记录错误，返回空列表
            RCWrapperLog.logE("combine_get_messages","msg","exception: "+ e.getClass().getSimpleName() + " " +  e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * JSONArray 转 List（用于处理嵌套结构）
     */
    private static List<Object> jsonArrayToList(JSONArray jsonArray) {
        // Recursively turns a JSONArray into plain lists and maps, with JSONObject.NULL becoming
        // null. A JSONException stops the walk and returns the elements gathered so far.
        List<Object> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.get(i);
                if (value instanceof JSONObject) {
                    list.add(jsonObjectToMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    list.add(jsonArrayToList((JSONArray) value));
                } else if (value == JSONObject.NULL) {
                    list.add(null);
                } else {
                    list.add(value);
                }
            }
        } catch (JSONException e) {
            // 忽略解析错误
        }

        return list;
    }

    /**
     * JSONObject 转 Map（用于处理嵌套结构）
     */
    private static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) {
        // Mirrors jsonArrayToList for objects. Key order follows HashMap, not the JSON text, and a
        // JSONException returns the entries read so far.
        Map<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }

        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                if (value instanceof JSONObject) {
                    map.put(key, jsonObjectToMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    map.put(key, jsonArrayToList((JSONArray) value));
                } else if (value == JSONObject.NULL) {
                    map.put(key, null);
                } else {
                    map.put(key, value);
                }
            }
        } catch (JSONException e) {
            // 忽略解析错误
        }

        return map;
    }

    /**
     * 使用反射调用 Native CombineV2Message 的 obtainWithMessages 方法
     */
    public static CombineV2Message obtainWithMessages(Context context, io.rong.imlib.model.Conversation.ConversationType nativeConversationType, List<String> nameList, List<String> summaryList, List<Message> emptyMessageList) {
        try {
            // 使用 5 个参数的方法（包含 Context）
            Method obtainMethod = CombineV2Message.class.getDeclaredMethod("obtainWithMessages", Context.class, io.rong.imlib.model.Conversation.ConversationType.class, List.class, List.class, List.class);
            obtainMethod.setAccessible(true);
            return (CombineV2Message) obtainMethod.invoke(null, context, nativeConversationType, nameList, summaryList, emptyMessageList);
        } catch (Exception e) {
            RCWrapperLog.logE("combine_obtain_messages","msg","exception: "+ e.getClass().getSimpleName() + " " +  e.getMessage());
            return null;
        }
    }

    /**
     * 使用反射设置 CombineV2Message 的 messages 字段
     */
    private static boolean setMessagesToNative(CombineV2Message nativeCombineV2Message, List<Map<String, Object>> messageMaps) {
        // 首先尝试通过 setMessages 方法设置（如果存在）
        try {
            // A setMessages(List) method is tried first. The field is written directly only if
            // that method cannot be found or invoked, and false is returned only when both routes
            // fail.
            Method setMessagesMethod = nativeCombineV2Message.getClass().getDeclaredMethod("setMessages", List.class);
            setMessagesMethod.setAccessible(true);
            setMessagesMethod.invoke(nativeCombineV2Message, messageMaps);
            return true;
        } catch (Exception e) {
            // 如果方法调用失败，尝试通过反射直接设置字段
            try {
                Field messagesField = nativeCombineV2Message.getClass().getDeclaredField("messages");
                messagesField.setAccessible(true);
                messagesField.set(nativeCombineV2Message, messageMaps);
                return true;
            } catch (Exception e2) {
                RCWrapperLog.logE("combine_set_messages","msg","exception: "+ e2.getClass().getSimpleName() + " " +  e2.getMessage());
                return false;
            }
        }
    }
}
