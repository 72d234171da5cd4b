/*
 * Korean version of the WLMFormats table; any key absent here would resolve from the base bundle.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats_ko extends ListResourceBundle {

  public Object[][] getContents() {
      return contents;
  }

  /**
   * The keys and pattern rows match the base, and "약 {0}시간 {1}분 전" keeps argument 0 for hours and
   * argument 1 for minutes.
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
    {"Unknown", "알 수 없음"},
    {"Infinity", "제한되지 않음"},
    {"UnderOneMinute", "1분 미만"},
    {"OverOneHour", "1시간 초과"},
    {"ApproxMinutes","약 {0}분"},
    {"UnderOneMinuteAgo", "1분 미만 전"},
    {"OverOneDayAgo", "1일 초과 전"},
    {"ApproxMinutesAgo", "약 {0}분 전"},
    {"ApproxHoursAgo", "약 {0}시간 {1}분 전"}
  };

}
