/*
 * French bundle that getBundle chooses for French locales; any key absent here is looked up in the
 * base WLMFormats.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats_fr extends ListResourceBundle {

  public Object[][] getContents() {
     return contents;
  }

  /**
   * The first rows copy the base values unchanged, so they read the same in every locale. In "il y
   * a environ {0} heures et {1} minutes", hours stay at {0} and minutes at {1}.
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
    {"Unknown", "Inconnu"},
    {"Infinity", "Sans limite"},
    {"UnderOneMinute", "moins d'une minute"},
    {"OverOneHour", "plus d'une heure"},
    {"ApproxMinutes","environ {0} minutes"},
    {"UnderOneMinuteAgo", "il y a moins d'une minute"},
    {"OverOneDayAgo", "il y a plus d'un jour"},
    {"ApproxMinutesAgo", "il y a environ {0} minutes"},
    {"ApproxHoursAgo", "il y a environ {0} heures et {1} minutes"}
  };

}
