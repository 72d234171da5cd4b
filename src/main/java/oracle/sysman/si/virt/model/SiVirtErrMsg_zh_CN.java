/*
 * Messages for the zh_CN locale, keyed by the EMSI1 error id; %s sits before the closing full
 * stop.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_zh_CN extends ListResourceBundle
{

  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "对于以下实例, EM 资料档案库中存在多个虚拟平台/服务器: %s。"
      }
    };

   /**
    * getContents
    *
    * Return the contents of the bundle.
    */
   protected Object[][] getContents()
   {
      // The array is returned without copying.
      return contents;
   }
   
}
