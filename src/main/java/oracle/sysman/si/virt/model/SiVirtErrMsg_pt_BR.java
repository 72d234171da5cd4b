/*
 * Brazilian Portuguese messages for the EMSI1 error id, selected for the pt_BR locale by the class
 * suffix.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_pt_BR extends ListResourceBundle
{

  /**
   * The text keeps the same %s placeholder.
   */
  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "Mais de um(a) plataforma/servidor no repositório do EM para a instância: %s."
      }
    };

   /**
    * getContents
    *
    * Return the contents of the bundle.
    */
   protected Object[][] getContents()
   {
      return contents;
   }
}
