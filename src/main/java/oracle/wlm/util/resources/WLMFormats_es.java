/*
 * Spanish table for the WLMFormats keys, which getBundle loads for Spanish locales in place of the
 * base entries.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats_es extends ListResourceBundle {

  /**
   * Returns the static table directly; ListResourceBundle reads it when it builds its lookup.
   */
  public Object[][] getContents() {
      return contents;
  }

  /**
   * The time phrases keep the caller's argument slots, so "hace aproximadamente {0} minutos"
   * receives the minute count as argument 0, as in the base bundle.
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
    {"Unknown", "Desconocido"},
    {"Infinity", "No Enlazado"},
    {"UnderOneMinute", "menos de un minuto"},
    {"OverOneHour", "más de una hora"},
    {"ApproxMinutes","aproximadamente {0} minutos"},
    {"UnderOneMinuteAgo", "hace menos de un minuto"},
    {"OverOneDayAgo", "hace más de un día"},
    {"ApproxMinutesAgo", "hace aproximadamente {0} minutos"},
    {"ApproxHoursAgo", "hace aproximadamente {0} horas y {1} minutos"}
};

}
