/*
 * Holds the sender, message UId, object name and content of a referenced message, and converts it
 * to and from a string-keyed map. The nested content is handed to RCIMIWMessageConverter in both
 * directions.
 */
package cn.rongcloud.im.wrapper.messages;

import java.util.HashMap;
import java.util.Map;

/**
 * Reference message metadata.
 */
public class RCIMIWReferenceInfo {

  private String senderId;
  private String messageUId;
  private RCIMIWMessage content;
  private String objectName;

  public RCIMIWReferenceInfo() {}

  public RCIMIWMessage getContent() {
    return content;
  }

  public String getMessageUId() {
    return messageUId;
  }

  public String getObjectName() {
    return objectName;
  }

  public String getSenderId() {
    return senderId;
  }

  public void setContent(RCIMIWMessage content) {
    this.content = content;
  }

  public void setMessageUId(String messageUId) {
    this.messageUId = messageUId;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public void setSenderId(String senderId) {
    this.senderId = senderId;
  }

  /**
   * The three string keys are always written, even when their values are null. The content key is
   * added only when content is set, so a reader must treat a missing content key as no content.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> referenceInfoMap = new HashMap<>();
    referenceInfoMap.put("senderId", senderId);
    referenceInfoMap.put("messageUId", messageUId);
    referenceInfoMap.put("objectName", objectName);
    if (content != null) {
      referenceInfoMap.put("content", RCIMIWMessageConverter.convertIWMessage(this.content));
    }
    return referenceInfoMap;
  }

  /**
   * A null map leaves every field null. Content is read only when its value is itself a Map, and
   * the other values must be Strings or null.
   */
  public RCIMIWReferenceInfo(Map<String, Object> referenceInfoMap) {
    if (referenceInfoMap == null) {
      return;
    }
    this.senderId = (String) referenceInfoMap.get("senderId");
    this.messageUId = (String) referenceInfoMap.get("messageUId");
    this.objectName = (String) referenceInfoMap.get("objectName");
    Object contentObj = referenceInfoMap.get("content");
    if (contentObj instanceof Map) {
      this.content = RCIMIWMessageConverter.convertMessage((Map<String, Object>) contentObj);
    }
  }

}
