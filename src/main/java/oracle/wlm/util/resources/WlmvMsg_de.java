/*
 * German catalog for the WlmvMsgID keys; each entry keeps the base order of message, cause and
 * action, with the same <{0}> schema type slot.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_de extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Array positions carry the meaning rather than the labels: index 0 is the message, index 1 the
   * cause line and index 2 the action line.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000: Im QoS-Schema vom Typ <{0}> sind Fehler aufgetreten.",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*Maßnahme: Wenden Sie sich an Oracle Support."}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*Maßnahme:"}},
          {DUMMY          ,new String [] {"Dummy-Meldung",
          "Cause", "Maßnahme"}}
      };
}
