/*
 * Japanese messages for the EMSI1 error id, with %s placed before the closing full stop.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_ja extends ListResourceBundle
{

  /**
   * The key comes from SiVirtErrMsgID, as it does in the other bundles.
   */
  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "インスタンスのEMリポジトリに複数の仮想プラットフォーム/サーバーがあります: %s。"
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
