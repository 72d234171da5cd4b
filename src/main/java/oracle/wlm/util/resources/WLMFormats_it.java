/*
 * Italian entries keyed exactly like WLMFormats, which getBundle loads for Italian locales; the
 * base bundle serves as parent for any missing key.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

/**
 * Versione per la localizzazione italiana di oracle.wlm.util.resources.WLMFormats
 */

public class WLMFormats_it extends ListResourceBundle {

  /**
   * One-line override that hands ListResourceBundle the static table below, with the shared array
   * returned as is.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Placeholders stay numbered as in the base: in "circa {0} ore e {1} minuti fa", argument 0 is
   * hours and argument 1 is minutes.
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
    {"Unknown", "Sconosciuto"},
    {"Infinity", "Non associato"},
    {"UnderOneMinute", "meno di un minuto"},
    {"OverOneHour", "più di un'ora"},
    {"ApproxMinutes", "circa {0} minuti"},
    {"UnderOneMinuteAgo", "meno di un minuto fa"},
    {"OverOneDayAgo", "più di un giorno fa"},
    {"ApproxMinutesAgo", "circa {0} minuti fa"},
    {"ApproxHoursAgo", "circa {0} ore e {1} minuti fa"}
  };

}
