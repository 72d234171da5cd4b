/*
 * Spanish catalog for the WlmvMsgID keys; getBundle picks it for Spanish locales, and any key
 * missing here resolves from WlmvMsg.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_es extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each value is a three-element String array in message, cause and action order, and the <{0}>
   * slot in the first string receives the schema type.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000: el esquema de QoS de tipo <{0}> ha encontrado errores.",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*Acción: Póngase en contacto con los Servicios de Soporte Oracle."}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*Acción:"}},
          {DUMMY          ,new String [] {"Mensaje ficticio",
          "Cause", "Acción"}}
      };
}
