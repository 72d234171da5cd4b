/*
 * German version of the WLMFormats table with the same keys; only the text phrases are translated,
 * and the pattern rows are identical to the base.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats_de extends ListResourceBundle {

  public Object[][] getContents() {
      return contents;
  }

  /**
   * Keys must match the base bundle exactly, and the placeholders keep their order: "vor etwa {0}
   * Stunden und {1} Minuten" still takes hours as argument 0 and minutes as argument 1.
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
    {"Unknown", "Unbekannt"},
    {"Infinity", "Unbegrenzt"},
    {"UnderOneMinute", "weniger als eine Minute"},
    {"OverOneHour", "mehr als eine Stunde"},
    {"ApproxMinutes", "etwa {0} Minuten"},
    {"UnderOneMinuteAgo", "vor weniger als einer Minute"},
    {"OverOneDayAgo", "vor mehr als einem Tag"},
    {"ApproxMinutesAgo", "vor etwa {0} Minuten"},
    {"ApproxHoursAgo", "vor etwa {0} Stunden und {1} Minuten"}
};

}
