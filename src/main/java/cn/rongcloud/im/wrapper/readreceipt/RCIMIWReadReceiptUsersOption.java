/*
 * Holds paging and filtering choices for querying read-receipt users, and converts them to and
 * from a string-keyed map. Enums travel as ordinals. The map constructor checks them and falls
 * back to DESCENDING order and READ status, the same defaults the no-argument constructor sets.
 */
package cn.rongcloud.im.wrapper.readreceipt;

import cn.rongcloud.im.wrapper.constants.RCIMIWReadReceiptOrder;
import cn.rongcloud.im.wrapper.constants.RCIMIWReadReceiptStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Read receipt user list query parameters.
 */
public class RCIMIWReadReceiptUsersOption {

  private String pageToken;
  private int pageCount;
  private RCIMIWReadReceiptOrder order;
  private RCIMIWReadReceiptStatus readStatus;

  public RCIMIWReadReceiptUsersOption() {
      this.order = RCIMIWReadReceiptOrder.DESCENDING;
      this.readStatus = RCIMIWReadReceiptStatus.READ;
  }

  public RCIMIWReadReceiptOrder getOrder() {
    return order;
  }

  public int getPageCount() {
    return pageCount;
  }

  public String getPageToken() {
    return pageToken;
  }

  public RCIMIWReadReceiptStatus getReadStatus() {
    return readStatus;
  }

  public void setOrder(RCIMIWReadReceiptOrder order) {
    this.order = order;
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
  }

  public void setPageToken(String pageToken) {
    this.pageToken = pageToken;
  }

  public void setReadStatus(RCIMIWReadReceiptStatus readStatus) {
    this.readStatus = readStatus;
  }

  /**
   * pageToken and pageCount are always written. A null order or status is left out, and reading
   * that map back yields the default instead of null.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> option = new HashMap<>();
    option.put("pageToken", pageToken);
    option.put("pageCount", pageCount);
    if (order != null) {
      option.put("order", order.ordinal());
    }
    if (readStatus != null) {
      option.put("readStatus", readStatus.ordinal());
    }
    return option;
  }

  public RCIMIWReadReceiptUsersOption(Map<String, Object> imMap) {
    if (imMap == null) {
      return;
    }
    this.pageToken = (String) imMap.get("pageToken");
    Object imIntObj = imMap.get("pageCount");
    // Any Number is accepted here and truncated, so 2.9 becomes 2. A missing key gives 0.
    this.pageCount = imIntObj == null ? 0 : ((Number) imIntObj).intValue();

    Object imOrderObj = imMap.get("order");
    // Only Integer or Long values count, so a Double such as 1.0 is treated as absent.
    Number imOrderIntObj = isIntegerNumber(imOrderObj) ? (Number) imOrderObj : null;
    // Values below zero, or at or above the enum length, fall back to DESCENDING, so -1 never
    // reaches the array index.
    if (imOrderIntObj == null
            || imOrderIntObj.longValue() < 0
            || imOrderIntObj.longValue() >= RCIMIWReadReceiptOrder.values().length) {
      this.order = RCIMIWReadReceiptOrder.DESCENDING;
    } else {
      this.order = RCIMIWReadReceiptOrder.values()[imOrderIntObj.intValue()];
    }

    Object imReadStatusObj = imMap.get("readStatus");
    Number imReadStatusIntObj = isIntegerNumber(imReadStatusObj) ? (Number) imReadStatusObj : null;
    // Same range check as for order, with READ as the fallback.
    if (imReadStatusIntObj == null
            || imReadStatusIntObj.longValue() < 0
            || imReadStatusIntObj.longValue() >= RCIMIWReadReceiptStatus.values().length) {
      this.readStatus = RCIMIWReadReceiptStatus.READ;
    } else {
      this.readStatus = RCIMIWReadReceiptStatus.values()[imReadStatusIntObj.intValue()];
    }
  }

  /**
   * Returns false for null and for any type other than Integer or Long.
   */
  private static boolean isIntegerNumber(Object integerNumber) {
    return integerNumber instanceof Integer || integerNumber instanceof Long;
  }
}
