package oracle.sysman.si.virt.model;

import java.util.ListResourceBundle;

/**
 * Virtualization error messages. Keys are the errorId() values of SiVirtErrMsgID; the %s is
 * filled with the instance name, as in the translated bundles.
 */
public class SiVirtErrMsg extends ListResourceBundle
{
  private static final Object [][] contents =
    {
      {
        SiVirtErrMsgID.EMSI1.errorId(),
        "More than one virtual platform/server in EM repository for instance: %s."
      }
    };

  /**
   * getContents
   * Return the contents of the bundle.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
