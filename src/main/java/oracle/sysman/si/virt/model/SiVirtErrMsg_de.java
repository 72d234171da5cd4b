/*
 * German messages keyed by the EMSI1 error id; the %s in the text receives the instance.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_de extends ListResourceBundle
{

  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "Mehr als eine virtuelle Plattform/ein virtueller Server in EM-Repository für Instanz: %s."
      }
    };

  /**
   * getContents
   * Return the contents of the bundle.
   */
  protected Object[][] getContents()
  {
    // ListResourceBundle reads these pairs when it builds its lookup.
    return contents;
  }
}
