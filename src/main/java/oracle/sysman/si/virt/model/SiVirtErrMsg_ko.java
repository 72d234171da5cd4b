/*
 * Korean messages for the EMSI1 error id; %s receives the instance.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_ko extends ListResourceBundle
{

  /**
   * Other error ids are not listed here and are looked up in parent bundles.
   */
  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "인스턴스에 대한 EM 저장소에 둘 이상의 가상 플랫폼/서버: %s."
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
