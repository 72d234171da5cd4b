/*
 * Chinese bundle for the zh_TW locale, found by getBundle through its suffix and backed by the
 * base WLMFormats for absent keys.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats_zh_TW extends ListResourceBundle {

  public Object[][] getContents() {
      return contents;
  }

  /**
   * Only the text rows differ from the base; "大約 {0} 小時 {1} 分鐘之前" keeps hours as argument 0 and
   * minutes as argument 1.
   */
  private final static  Object[][] contents =
  {
    {"PSM", "0"},
    {"PSMDelta", "0.0"},
    {"ArrivalRate", "0.0"},
    {"ResponseTime", "0.00000"},
    {"RespTimeDelta", "0.000000"},
    {"ResourceUsage", "0.000000"},
    {"ResourceWait", "0.000000"},
    {"Unknown", "不明"},
    {"Infinity", "無限"},
    {"UnderOneMinute", "小於一分鐘"},
    {"OverOneHour", "大於一小時"},
    {"ApproxMinutes","大約 {0} 分鐘"},
    {"UnderOneMinuteAgo", "一分鐘以內"},
    {"OverOneDayAgo", "超過一天之前"},
    {"ApproxMinutesAgo", "大約 {0} 分鐘之前"},
    {"ApproxHoursAgo", "大約 {0} 小時 {1} 分鐘之前"}
  };

}
