package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle of the OMS side messages of the migrate_db_target_from_tcp_to_tcps verb.
 * The locale bundles beside it carry the same keys; a key missing in one of them falls back to
 * this bundle.
 */
public class DBTgtMigrateOMSSideMsg extends ListResourceBundle
{

	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is a {key, message} pair. {0}, {1} and {2} are MessageFormat arguments filled in by
	 * position.
	 */
	static final Object[][] contents = {
		{"SUCCESS_MESSAGE","The target was saved successfully with port and protocol as {0}, {1}"},
		{"VERB_FAILURE_MESSAGE","Error while processing the verb: {0}"},
		{"INVALID_INPUT","Invalid input in the file: {0}. Check the help of the verb."},
		{"TGT_NOT_EXISTS","The given target {0} : {1} is not a managed target."},
		{"CWALLET_NOT_EXISTS","The given cwallet file does not exist: {0}."},
		{"SWALLET_NOT_EXISTS","The given swallet file does not exist: {0}."},
		{"CONN_FAILURE_MSG" , "The connection test for the target with port and protocol as {0}, {1} was not successful.\nConnection error message: {2}"},
		{"PROP_FAILURE_MSG" , "Error while updating the configuration properties of the agent. {0}.\n"},
		{"END_POINTS_ERR" , "Error while fetching the end points: {0}"},
		{"VERB_EXAMPLE" ,"emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\" -target_type\"oracle_database\" <-debug>  -wallet_location=\"/scratch/someuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""},
		{"INPUT_FILE_KEY_OPTION", "The input file must contain \"target_name\" and \"target_type\" as follows: \n  target_name=db1 \n  target_type=rac_database \n"},
		{"WALLET_LOC_KEY_OPTION", "Option to give the wallet location, to update the properties on the agent side. \n"},
		{"WALLET_PASSWD_KEY_OPTION", "Option to give the wallet password, to update the properties on the agent side. \n"},
		{"WALLET_TYPE_KEY_OPTION", "Option to give the wallet file type, to update the properties on the agent side. \n"},
		{"TARGET_NAME_KEY_OPTION", "Option to give the target name. \n"},
		{"TARGET_TYPE_KEY_OPTION", "Option to give the target type \n"},
		{"DEBUG_OPTION", "The option to give when debug is on or off."},
		{"VALIDATE_OPTION", "Option to only validate the migration. \n"},
		{"VERB_DESCR", "Used to migrate a DB target to a secure monitoring configuration \n"},
		{"VERB_USAGE_ERROR" , "Error in the verb usage..\n  emcli migrate_db_target_from_tcp_to_tcps\n        -target_name=\"target name\" \n        -target_type=\"target type\" \n        -wallet_location=\"<fully qualified path of the wallet>\" \n        -wallet_password=\"wallet password\" \n        -wallet_type=\"wallet file type\" \n        [-debug] \n\nRun \"emcli help migrate_db_target_from_tcp_to_tcps\" for more examples.\n "},
		{"INPUT_FILE_ERROR", "An error occurred while processing the contents of the file.\n"},
		{"NO_TGT_MIGRATE", "The target was not migrated. No successful connection was found."},
	};
}
