/*
 * Spanish messages for the EMSI1 error id, which ResourceBundle chooses for Spanish locales
 * through the _es suffix.
 */
package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

public class SiVirtErrMsg_es extends ListResourceBundle
{

  /**
   * Each row holds the key first and the text second.
   */
  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId()
        ,
        "Hay más de una plataforma/servidor virtual en el repositorio de EM para la instancia: %s."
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
