/*
 * Default message catalog in which each WlmvMsgID key maps to three strings: message text, cause
 * and action. Locale subclasses repeat the same keys with translated text, and getBundle falls
 * back here for any key they lack.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The values are String arrays, so callers must read them with getObject or getStringArray;
   * getString would throw ClassCastException. In the first message, <{0}> receives the schema
   * type.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000: QoS schema of type <{0}> encountered errors.",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*Action: Contact Oracle Support Services."}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*Action:"}},
          {DUMMY             ,new String [] { "Dummy message",
          "Cause", "Action"}}
      };
}
