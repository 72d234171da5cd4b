/*
 * French messages for the EMSI1 error id, with %s receiving the instance.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_fr extends ListResourceBundle
{

  /**
   * Keys missing here are looked up in parent bundles in the ResourceBundle chain.
   */
  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "Au moins une plate-forme virtuelle/un serveur virtuel figure dans le référentiel EM pour l'instance : %s."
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
