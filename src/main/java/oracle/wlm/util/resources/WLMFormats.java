/*
 * Supplies the default format strings and phrases for the WLMFormats keys.
 * ResourceBundle.getBundle picks this class or a locale-suffixed class, and a key missing from a
 * locale bundle resolves from these entries.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key lookup; it returns the shared static array
   * itself.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and value pair, and every locale bundle must use exactly these keys; {0} and
   * {1} are positional, with {0} as hours and {1} as minutes in "ApproxHoursAgo".
   */
  private static final Object[][] contents =
  {
    {"PSM", "0"},
    {"PSMDelta", "0.0"},
    {"ArrivalRate", "0.0"},
    {"ResponseTime", "0.00000"},
    {"RespTimeDelta", "0.000000"},
    {"ResourceUsage", "0.000000"},
    {"ResourceWait", "0.000000"},
    {"Unknown", "Unknown"},
    {"Infinity", "Unbounded"},
    {"UnderOneMinute", "less than a minute"},
    {"OverOneHour", "greater than an hour"},
    {"ApproxMinutes","approximately {0} minutes"},
    {"UnderOneMinuteAgo", "less than a minute ago"},
    {"OverOneDayAgo", "more than a day ago"},
    {"ApproxMinutesAgo", "approximately {0} minutes ago"},
    {"ApproxHoursAgo", "approximately {0} hours and {1} minutes ago"}
};

}
