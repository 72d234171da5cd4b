package oracle.sysman.db.provcommon.ui;

/**
 * Constants shared by the provisioning procedures' interview pages.
 */
public class DbProvCommonUIConstants
{
  /**
   * What the save dialog of a procedure interview returns (its "retVal" return parameter): save
   * the procedure configuration, or cancel.
   */
  public enum SAVE_ACTIONS
  {
    SAVE,
    CANCEL
  }
}
