/*
 * Italian catalog for the WlmvMsgID keys, chosen by getBundle for Italian locales and backed by
 * WlmvMsg.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_it extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Entries keep the three-string layout of message, cause and action, and the first string
   * retains <{0}> for the schema type in the same position as the base.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000: rilevati errori nello schema QoS di tipo <{0}>.",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*Azione: contattare il Supporto Oracle."}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*Azione:"}},
          {DUMMY          ,new String [] {"Messaggio fittizio",
          "Cause", "Azione"}}
      };
}
