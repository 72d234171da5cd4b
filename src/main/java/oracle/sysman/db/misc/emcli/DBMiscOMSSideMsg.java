package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

/**
 * English messages of the OMS side of the miscellaneous database verbs (db_flash_ui); each key is
 * a DBMiscOMSSideMsgID constant. The locale bundles beside it carry the same keys.
 */
public class DBMiscOMSSideMsg extends ListResourceBundle
{
  static private final Object[][] contents =
  {
      {DBMiscOMSSideMsgID.DB_FLASH_UI_SETTING, "Flash UI setting: - "},
      {DBMiscOMSSideMsgID.INCORRECT_INPUT_DET, "Incorrect input"},
      {DBMiscOMSSideMsgID.DB_FLASH_UI_SUCCESS, "Executed successfully"},
      {DBMiscOMSSideMsgID.DB_FLASH_UI_FAILURE, "Execution failed"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
