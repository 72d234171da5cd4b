/*
 * Brazilian Portuguese bundle that getBundle finds through the pt_BR suffix; its parent chain ends
 * at the base WLMFormats for any key not listed here.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WLMFormats_pt_BR extends ListResourceBundle {

  /**
   * Hands ListResourceBundle the shared static array.
   */
  public Object[][] getContents() {
      return contents;
  }

  /**
   * Same keys as the base; in "aproximadamente {0} horas e {1} minutos atrás", argument 0 is hours
   * and argument 1 is minutes.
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
    {"Unknown", "Desconhecido"},
    {"Infinity", "Não Associado"},
    {"UnderOneMinute", "menos de um minuto"},
    {"OverOneHour", "mais de uma hora"},
    {"ApproxMinutes","aproximadamente {0} minutos"},
    {"UnderOneMinuteAgo", "menos de um minuto atrás"},
    {"OverOneDayAgo", "mais de um dia atrás"},
    {"ApproxMinutesAgo", "aproximadamente {0} minutos atrás"},
    {"ApproxHoursAgo", "aproximadamente {0} horas e {1} minutos atrás"}
  };

}
