/*
 * Message keys for the database flash UI setting results; each constant's value is identical to
 * its own name.
 */
package oracle.sysman.db.misc.emcli;

public interface DBMiscOMSSideMsgID
{
	String DB_FLASH_UI_SETTING = "DB_FLASH_UI_SETTING";
	String INCORRECT_INPUT_DET = "INCORRECT_INPUT_DET";
	String DB_FLASH_UI_SUCCESS = "DB_FLASH_UI_SUCCESS";
	String DB_FLASH_UI_FAILURE = "DB_FLASH_UI_FAILURE";
	
}
