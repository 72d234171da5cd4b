/*
 * Chinese bundle for the zh_CN locale; it carries the WLMFormats keys and is backed by the base
 * bundle for any key absent here.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats_zh_CN extends ListResourceBundle {

  public Object[][] getContents() {
      return contents;
  }

  /**
   * The rows match the base keys, and "大约 {0} 小时 {1} 分钟之前" keeps hours in {0} and minutes in {1}.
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
    {"Unknown", "未知"},
    {"Infinity", "未绑定"},
    {"UnderOneMinute", "不到 1 分钟"},
    {"OverOneHour", "超过 1 小时"},
    {"ApproxMinutes","大约 {0} 分钟"},
    {"UnderOneMinuteAgo", "不到 1 分钟前"},
    {"OverOneDayAgo", "超过 1 天前"},
    {"ApproxMinutesAgo", "大约 {0} 分钟之前"},
    {"ApproxHoursAgo", "大约 {0} 小时 {1} 分钟之前"}
  };

}
