package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * English bundle of the CleanupSihaSidb emcli verbs (help groups, summaries and usage texts of
 * delete_oracle_restart, delete_oracle_database and describe_input). The locale bundles beside it
 * carry the same keys.
 */
public class CleanupSihaSidbClientSideMsg extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair. The help text is built with "\n" and "\t" inside the
	 * strings, so the layout on the terminal depends on those characters. Option names, the verb
	 * names and the schedule syntax are typed literally by users.
	 */
	static final Object[][] contents = {
// BEGIN STRINGS OF THE DEFINED VERBS
		{
			"CLEANSIHASIDB_HELP_GROUP", "Oracle Restart and Oracle Database Cleanup Verbs"
		}
		, {
			"CLEANSIHA_HELP_GROUP", "Oracle Restart Cleanup Verbs"
		}
		, {
			"CLEANSIHA_SUMMARY", "-- Cleans up Oracle Restart"
		}
		, {
			"CLEANSIHA_USAGE",
			"emcli delete_oracle_restart"
			+ "\n\t-input_file=data:\"absolute file path\""
			+ "\n\t[-instances|-software|-all]"
			+ "\n\t[-schedule="
			+ "\n\t " + "\t[frequency:interval|weekly|monthly|yearly];"
			+ "\n\t " + "\tstart_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\tend_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\t[repeat:#m];"
			+ "\n\t " + "\t[months:#,#,#,...];"
			+ "\n\t " + "\t[days:#,#,#,...];"
			+ "\n\t " + "\t[tz:{timezone ID}];"
			+ "\n\t " + "\t[grace_period:xxx];"
			+ "\n\t]"
			+ "\n"
			+ "\nDescription"
			+ "\n\tDeconfigures and deletes Oracle Restart (SIHA)"
			+ "\n"
			+ "\nOptions"
			+ "\n\t -instances"
			+ "\n\t     Deconfigures only the Oracle Restart (SIHA) instance"
			+ "\n"
			+ "\n\t -software"
			+ "\n\t     Deletes the empty Oracle Restart (SIHA) home"
			+ "\n"
			+ "\n\t -all"
			+ "\n\t     Deconfigures and deletes the Oracle Restart (SIHA) home"
			+ "\n"
			+ "\n\t -input_file"
			+ "\n\t     Property file holding the parameters needed to deconfigure and delete Oracle Restart"
			+ "\n\t     Use the command \"emcli describe_input -oracle_restart\" to get the list of properties for the cleanup operation."
			+ "\n"
			+ "\n\t -schedule"
			+ "\n\t     frequency: How often Oracle Restart is removed. It can be interval (in minutes), weekly, monthly or yearly"
			+ "\n\t     start_time: The start time of the Oracle Restart cleanup, in the format yy-MM-dd HH:mm"
			+ "\n\t     end_time: The end time of the Oracle Restart cleanup, in the format yy-MM-dd HH:mm"
			+ "\n\t     repeat: Repeat rate of the Oracle Restart cleanup. When the frequency is \"interval\", repeat is given in minutes"
			+ "\n\t     months: Number of months after which the Oracle Restart cleanup is repeated"
			+ "\n\t     days: Number of days after which the Oracle Restart cleanup is repeated"
			+ "\n\t     tz: Time zone ID. Example: tz:America/New_York"
			+ "\n"
			+ "\nExit Codes"
			+ "\n\t0 on success"
			+ "\n\t     A non-zero value means that the verb processing was not successful."
			+ "\n"
			+ "\nExample"
			+ "\n\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\""
			+ "\n\t     Cleans up the Oracle Restart instances based on the property file \"deletesiha.txt\" with the given schedule."
			+ "\n\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\""
			+ "\n\t     Cleans up Oracle Restart based on the property file \"deletesiha.txt\"."
			+ "\n"
		}
		, {
			"CLEANSIDB_HELP_GROUP", "Oracle Database Cleanup Verbs"
		}
		, {
			"CLEANSIDB_SUMMARY", "-- Cleans up Oracle Database"
		}
		, {
			"CLEANSIDB_USAGE",
			"emcli delete_oracle_database"
			+ "\n\t-input_file=data:\"absolute file path\""
			+ "\n\t[-instances|-software|-all]"
			+ "\n\t[-schedule="
			+ "\n\t " + "\t[frequency:interval|weekly|monthly|yearly];"
			+ "\n\t " + "\tstart_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\tend_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\t[repeat:#m];"
			+ "\n\t " + "\t[months:#,#,#,...];"
			+ "\n\t " + "\t[days:#,#,#,...];"
			+ "\n\t " + "\t[tz:{timezone ID}];"
			+ "\n\t " + "\t[grace_period:xxx];"
			+ "\n\t]"
			+ "\n"
			+ "\nDescription"
			+ "\n\tDeconfigures and deletes Oracle Database"
			+ "\n"
			+ "\nOptions"
			+ "\n\t -software"
			+ "\n\t     Deletes the empty SIDB home"
			+ "\n"
			+ "\n\t -listeners"
			+ "\n\t     Deletes/deconfigures the listeners running from the Oracle home."
			+ "\n"
			+ "\n\t -all"
			+ "\n\t     Deletes the instances, the listeners and the software home"
			+ "\n"
			+ "\n\t -input_file"
			+ "\n\t     Property file holding the parameters needed to deconfigure and delete Oracle Database"
			+ "\n\t     Use the command \"emcli describe_input -oracle_database\" to get the list of properties for the cleanup operation."
			+ "\n"
			+ "\n\t -schedule"
			+ "\n\t     frequency: How often Oracle Database is removed. It can be interval (in minutes), weekly, monthly or yearly"
			+ "\n\t     start_time: The start time of the Oracle Database cleanup, in the format yy-MM-dd HH:mm"
			+ "\n\t     end_time: The end time of the Oracle Database cleanup, in the format yy-MM-dd HH:mm"
			+ "\n\t     repeat: Repeat rate of the Oracle Database cleanup. When the frequency is \"interval\", repeat is given in minutes"
			+ "\n\t     months: Number of months after which the Oracle Database cleanup is repeated"
			+ "\n\t     days: Number of days after which the Oracle Database cleanup is repeated"
			+ "\n\t     tz: Time zone ID. Example: tz:America/New_York"
			+ "\n"
			+ "\nExit Codes"
			+ "\n\t0 on success"
			+ "\n\t     A non-zero value means that the verb processing was not successful."
			+ "\n"
			+ "\nExample"
			+ "\n\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\""
			+ "\n\t     Cleans up the Oracle Database instances based on the property file \"deletesidb.txt\" with the given schedule."
			+ "\n\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\""
			+ "\n\t     Cleans up Oracle Database based on the property file \"deletesidb.txt\"."
			+ "\n"
		}
		, {
			"DESCRIBE_INPUT_HELP_GROUP", "Cleanup Input Description Verbs"
		}
		, {
			"DESCRIBE_INPUT_SUMMARY", "-- Describes the cleanup input"
		}
		, {
			"DESCRIBE_INPUT_USAGE",
			"emcli describe_input"
			+ "\n\t[-oracle_restart|-oracle_database]"
			+ "\n"
			+ "\nDescription"
			+ "\n\tDescribes the input for cleaning up Oracle Restart (SIHA) and Oracle Database (SIDB)"
			+ "\n"
			+ "\nOptions"
			+ "\n\t -oracle_restart"
			+ "\n\t     Describes the input for cleaning up Oracle Restart (SIHA)."
			+ "\n"
			+ "\n\t -oracle_database"
			+ "\n\t     Describes the input for cleaning up Oracle Database (SIDB)."
			+ "\n"
			+ "\nExit Codes"
			+ "\n\t0 on success"
			+ "\n\t     A non-zero value means that the verb processing was not successful."
			+ "\n"
			+ "\nExample"
			+ "\n\temcli describe_input -oracle_restart"
			+ "\n\t    Describes the input for cleaning up Oracle Restart."
			+ "\n"
		}
// END STRINGS OF THE DEFINED VERBS
	};

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}
}
