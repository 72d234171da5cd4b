/*
 * French catalog for the WlmvMsgID keys, loaded for French locales, with WlmvMsg as parent for
 * absent keys.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_fr extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * French spacing puts a blank before colons, as in "WLMV-8000 :" and "*Action :", so these
   * prefixes differ from the base text and not only the wording.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000 : le schéma QoS de type <{0}> a détecté des erreurs.",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*Action : contactez le support technique Oracle."}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*Action :"}},
          {DUMMY          ,new String [] {"Message dummy",
          "Cause", "Action"}}
      };
}
