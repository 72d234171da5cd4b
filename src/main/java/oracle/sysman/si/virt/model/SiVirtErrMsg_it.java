/*
 * Italian messages for the EMSI1 error id; %s receives the instance.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_it extends ListResourceBundle
{

  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "Più di una piattaforma/server virtuale nel repository EM per l'istanza: %s."
      }
    };

   /**
    * getContents
    *
    * Return the contents of the bundle.
    */
   protected Object[][] getContents()
   {
     // Returns the shared static array, so every instance sees the same rows.
     return contents;
   }
}
