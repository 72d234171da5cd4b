/*
 * Japanese bundle with the WLMFormats keys, chosen by getBundle for Japanese locales.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats_ja extends ListResourceBundle {

  public Object[][] getContents() {
      return contents;
  }

  /**
   * The word order differs, but "約{0}時間{1}分前" still puts hours in {0} and minutes in {1}, matching
   * the base argument order.
   */
  private final static Object[][] contents =
  {
    {"PSM", "0"},
    {"PSMDelta", "0.0"},
    {"ArrivalRate", "0.0"},
    {"ResponseTime", "0.00000"},
    {"RespTimeDelta", "0.000000"},
    {"ResourceUsage", "0.000000"},
    {"ResourceWait", "0.000000"},
    {"Unknown", "不明"},
    {"Infinity", "バインドなし"},
    {"UnderOneMinute", "1分未満"},
    {"OverOneHour", "1時間以上"},
    {"ApproxMinutes","約{0}分"},
    {"UnderOneMinuteAgo", "過去1分未満"},
    {"OverOneDayAgo", "過去1日以上"},
    {"ApproxMinutesAgo", "約{0}分前"},
    {"ApproxHoursAgo", "約{0}時間{1}分前"}
  };

}
