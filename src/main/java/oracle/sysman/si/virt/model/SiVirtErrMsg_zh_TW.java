/*
 * Messages for the zh_TW locale, keyed by the EMSI1 error id; %s receives the instance.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_zh_TW extends ListResourceBundle
{

  /**
   * Each row pairs the key with its text.
   */
  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "右列執行處理的 EM 儲存區域中有多個虛擬平台/伺服器: %s."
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
