/*
 * Moves the test database's server parameter file to the location named by dbCreateFileDest, but
 * only when that value starts with "+"; otherwise the step does nothing and returns 0. It runs
 * three Perl scripts on the target host in order, each only if the previous one returned 0. The
 * first restarts the instance in nomount mode, the second calls migrateSPFileOMS, and the third
 * restarts the database from the migrated file. Each script is a Perl library loaded with
 * DBVerify.getFileContent from under omsPerlPath, followed by generated code that sets the home,
 * SID and source database credentials. Failures, including exceptions, produce the
 * MIG_SPFILE_TO_ASM_FAIL message and a non-zero return value instead of being thrown.
 */
package oracle.sysman.emo.util.testdb;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

public class MigrateSPFileStep extends TestDBConfigStep
{

	private static final Category s_log = Category.getInstance(MigrateSPFileStep.class);

	public MigrateSPFileStep() {
		super();
	}

	public int execute(ConfigContext context) throws ConfigException
	{
	    int retVal = 0;

	    ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),null);

	    try
	    {
	    	String targetName = context.getJobCmdParam("targetHost");
	    	String targetOracleHome = context.getJobCmdParam("targetOracleHome");
	    	String targetSID = context.getJobCmdParam("targetSID");
	    	String dbCreateFileDest = context.getJobCmdParam("dbCreateFileDest");
	    	String targetDBUniqueName = context.getJobCmdParam("targetDbUniqueName");
	        String srcDBTargetName = context.getJobCmdParam("sourceTargetName");
	        String srcDBTargetType = context.getJobCmdParam("sourceTargetType");

	        EMCredentialReference srcDBCredsRef =
	          context.getCredentialReference("sourcedb_op_creds",
	                                         srcDBTargetName,
	                                         srcDBTargetType);

	        // The source database user and password are embedded in each generated script and
	        // passed to setSrcDBCredential on the target host.
	        String sourceDBUser = ConfigUtil.getDBUsername(srcDBCredsRef);
	        String sourceDBPassword = ConfigUtil.getDBPassword(srcDBCredsRef);

	        if(dbCreateFileDest != null && dbCreateFileDest.startsWith("+"))
			{

				// Get the default spfile
				String spfile = TestDBConfigHelper.getDefaultParamfile(targetOracleHome,targetSID,
						"SPFILE");

				// Example: dbCreateFileDest "+DATA", targetDbUniqueName "tdb" and SID "tdb1" give
				// "+DATA/tdb/spfiletdb1.ora".
				String migratedSpfile = dbCreateFileDest + "/" + targetDBUniqueName + "/spfile" + targetSID + ".ora";

				// SQL used to restart the database before and after the migration
				StringBuffer preMigrateSql = new StringBuffer();
				// This SQL runs before the copy. The abort shutdown comes first, so the nomount
				// start does not depend on the instance's current state.
				preMigrateSql.append("SHUTDOWN ABORT; \n");
				preMigrateSql.append("STARTUP NOMOUNT; \n");

				StringBuffer postMigrateSql = new StringBuffer();
				postMigrateSql.append("SHUTDOWN ABORT; \n");
				postMigrateSql.append("STARTUP; \n");

				// Load the spfile migration and clone perl code
				String omsPerlPath = context.getJobCmdParam("omsPerlPath");
				// The path is built with this machine's file separator, for example
				// omsPerlPath/db/convert/convert_o.pl.
				String migratePerlFile = omsPerlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") +
					  								 "convert" + System.getProperty("file.separator") + "convert_o.pl";
				String migratePerl = DBVerify.getFileContent(migratePerlFile);

				String db_clone_pl = DBVerify.getFileContent(omsPerlPath + System.getProperty("file.separator") + "db_clone_10_2.pl");

				// First Shutdown Abort the DB, then start it in nomount mode
				StringBuffer script = new StringBuffer();
				script.append(db_clone_pl);
				// Values are placed inside double-quoted Perl strings, so each one is escaped for
				// Perl. The SQL is placed inside a q'...' literal, so only its single quotes need
				// escaping.
				script.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(targetOracleHome) + "\"; \n" +
						"my $oracle_sid = \"" + RecUtils.getEscapedOutputForPerl(targetSID) + "\"; \n" +
						"my $dbUserName = \"" + RecUtils.getEscapedOutputForPerl(sourceDBUser) + "\"; \n" +
						"my $dbUserPasswd = \"" + RecUtils.getEscapedOutputForPerl(sourceDBPassword)  + "\"; \n" +
						"set_env($oracle_home, $oracle_sid); \n" +
						"setSrcDBCredential($dbUserName, $dbUserPasswd); \n" +
						"my $script = q'" + DBVerify.escapeSingleQuotes(preMigrateSql.toString()) + "';\n" +
						"runCustomerScript($script);\n" +
						"exit 0; \n");

				String[] output = new String[1];

				if(s_log.isDebugEnabled())
				{
					s_log.debug("Executing scripts...");
				}

				EMCredentialReference targetHostCreds = context.getCredentialReference("target_host_creds", targetName,
						"host");

				// With no arguments, perl reads the whole program from standard input.
				retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0],
						new Target(targetName, "host"), targetHostCreds, script.toString(), output);

				// Migrate the spfile to ASM

				if(retVal == 0)
				{
					// A new buffer is started because the migration script is built on
					// convert_o.pl rather than on the clone library used for the restarts.
					script = new StringBuffer();
					script.append(migratePerl);
					// $pfile is passed empty, and $spfile is the default spfile path that
					// TestDBConfigHelper returned for this home and SID.
					script.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(targetOracleHome) + "\"; \n" +
							"my $oracle_sid = \"" + RecUtils.getEscapedOutputForPerl(targetSID) + "\"; \n" +
							"my $dbUserName = \"" + RecUtils.getEscapedOutputForPerl(sourceDBUser) + "\"; \n" +
							"my $dbUserPasswd = \"" + RecUtils.getEscapedOutputForPerl(sourceDBPassword)  + "\"; \n" +
							"set_env($oracle_home, $oracle_sid); \n" +
							"setSrcDBCredential($dbUserName, $dbUserPasswd); \n" +
							"my $pfile = \"\"; \n" +
							"my $spfile = \"" + RecUtils.getEscapedOutputForPerl(spfile) + "\"; \n" +
							"my $migratedSpfile = \"" + RecUtils.getEscapedOutputForPerl(migratedSpfile) + "\"; \n" +
							"migrateSPFileOMS($pfile, $spfile, $migratedSpfile); \n" +
							"exit 0; \n");

					// A new output array is used, so a failure message shows this run's output
					// rather than the restart's.
					output = new String[1];
					retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0],
							new Target(targetName, "host"), targetHostCreds, script.toString(), output);
				}

				// Shutdown Abort the DB and then start it - this should now be a start from the ASM migrated spfile
				if(retVal == 0)
				{
					// The final restart reuses db_clone_10_2.pl with postMigrateSql, which is an
					// abort shutdown followed by a plain STARTUP.
					script = new StringBuffer();
					script.append(db_clone_pl);
					script.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(targetOracleHome) + "\"; \n" +
							"my $oracle_sid = \"" + RecUtils.getEscapedOutputForPerl(targetSID) + "\"; \n" +
							"my $dbUserName = \"" + RecUtils.getEscapedOutputForPerl(sourceDBUser) + "\"; \n" +
							"my $dbUserPasswd = \"" + RecUtils.getEscapedOutputForPerl(sourceDBPassword)  + "\"; \n" +
							"set_env($oracle_home, $oracle_sid); \n" +
							"setSrcDBCredential($dbUserName, $dbUserPasswd); \n" +
							"my $script = q'" + DBVerify.escapeSingleQuotes(postMigrateSql.toString()) + "';\n" +
							"runCustomerScript($script);\n" +
							"exit 0; \n");

					output = new String[1];
					retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0],
							new Target(targetName, "host"), targetHostCreds, script.toString(), output);
				}

				if(s_log.isDebugEnabled())
				{
					s_log.debug("Scripts Complete. Output = " + retVal);
				}

				// retVal holds the code of the last script that ran, because later scripts are
				// skipped once one fails.
				if(retVal == 0)
				{
					writeOutput(testRb.getString("MIG_SPFILE_TO_ASM_SUC"),
							context.getCommandManager());

					if(s_log.isDebugEnabled())
					{
						s_log.debug("Migrated spfile to ASM successfully.");
					}
				}
				else
				{
					// output[0] holds the output of the run that failed, and it is appended to the
					// failure message.
					writeOutput(testRb.getString("MIG_SPFILE_TO_ASM_FAIL") + "\n" + output[0],
							context.getCommandManager());

					if(s_log.isDebugEnabled())
					{
						s_log.debug("Failed to migrate spfile to ASM.");
					}
				}
			}
	    }
	    catch (Exception e) {

	    	// If a script had already failed, its code is kept; otherwise 1 is used. Either way,
	    	// an exception is never reported as 0.
	    	retVal = (retVal != 0) ? retVal : 1;
	    	writeOutput( testRb.getString("MIG_SPFILE_TO_ASM_FAIL") + ": " + e.getMessage(),
					context.getCommandManager());

			if(s_log.isDebugEnabled())
			{
				s_log.debug("Failed to migrate spfile to ASM.");
				s_log.debug(e);
			}

		}

	    // A non-zero value signals failure, because this method does not throw on script or
	    // runtime errors.
	    return retVal;
	}

	public String getConfigStepID()
	{
		return "MIGRATE_SPFILE_ID";
	}

}
