/*
 * Brazilian Portuguese catalog for the WlmvMsgID keys, found through the pt_BR suffix, with
 * WlmvMsg ending the parent chain.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_pt_BR extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each value keeps the base layout of message at index 0, cause at index 1 and action at index
   * 2; <{0}> in the message receives the schema type.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000: esquema de QoS de tipo <{0}> encontrou erros.",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*Ação: Entre em contato com os Serviços de Suporte da Oracle."}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*Ação:"}},
          {DUMMY          ,new String [] {"Mensagem fictícia",
          "Cause", "Ação"}}
      };
}
