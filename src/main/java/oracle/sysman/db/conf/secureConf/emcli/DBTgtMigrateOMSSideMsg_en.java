package oracle.sysman.db.conf.secureConf.emcli;

/**
 * Adds no entries of its own, so English lookups return the inherited base messages.
 */
public class DBTgtMigrateOMSSideMsg_en extends DBTgtMigrateOMSSideMsg
{

	/**
	 * This class derives from DBTgtMigrateOMSSideMsg, which contains the emcli verb messages.
	 * This class is the english language bundle for these messages.
	 */
	public DBTgtMigrateOMSSideMsg_en()
	{
	}

}
