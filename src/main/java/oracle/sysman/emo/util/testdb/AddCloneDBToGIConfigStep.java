/*
 * Registers a cloned database with the Grid Infrastructure configuration on the target host, but
 * only when the job's addClonedDbToGIConfig parameter is YES. execute reads the clone's host,
 * homes, names and file destinations from the job parameters. It derives a node name, a short
 * database name, an spfile path and a list of ASM disk groups from them. It then builds a Perl
 * script: two OMS-side Perl libraries first, then escaped variable assignments, then an
 * addDBToGIConfig call. The script runs on the target host through the command manager. Success or
 * failure is only written to the job output, and the step always reports success to its caller.
 */
package oracle.sysman.emo.util.testdb;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * 
 * This class is responsible for registering the Clone database in the Grid Infrastructure
 * configuration (OCR).
 * 
 * 
 */
public class AddCloneDBToGIConfigStep extends TestDBConfigStep
{
  // Logger...
  private static final Category s_log = Category
      .getInstance(AddCloneDBToGIConfigStep.class);

  private static final String CONFIG_COMMON_PL = "config_common.pl";

  private static final String DB_COMMON_PL = "db_common.pl";

  private static final String OMS_DIR_CONFIG = "config";

  /*
   * (non-Javadoc)
   * 
   * @see
   * oracle.sysman.emo.util.testdb.TestDBConfigStep#execute(oracle.sysman.emo.config
   * .ConfigContext)
   */
  public int execute ( ConfigContext p_context ) throws ConfigException
  {
    // Holds the remote script's exit code; execute itself returns 0 on every path, so a failed
    // registration never stops the clone job.
    int retVal = 0;
    ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);

    try
    {

      String addClonedDbToGIConfig = p_context
          .getJobCmdParam("addClonedDbToGIConfig");

      // Only YES, in any letter case, runs the registration; any other value skips to the final
      // return. A missing parameter throws here, and the catch block reports it.
      if (addClonedDbToGIConfig.equalsIgnoreCase("YES"))
      {
        if (s_log.isDebugEnabled())
        {
          s_log
              .debug("Adding clone database to Grid Infrastructure Configuration...");
        }

        String targetName = p_context.getJobCmdParam("targetHost");
        // Strip the domain from the host name to get the node name.
        String targetNodeName = targetName;
        // A dot at index 0 or no dot leaves the name unchanged; "dbhost.mydomain" becomes node
        // name "dbhost".
        int domainIndex = targetNodeName.indexOf(".");
        if (domainIndex > 0)
        {
          targetNodeName = targetNodeName.substring(0, domainIndex);
        }
        String giHome = p_context.getJobCmdParam("giHome");

        String giHomeType = p_context
            .getJobCmdParam("giHomeType");

        String targetOracleHome = p_context
            .getJobCmdParam("targetOracleHome");

        String targetSID = p_context
            .getJobCmdParam("targetSID");

        String targetDBName = p_context
            .getJobCmdParam("targetGdbName");

        String dbCreateFileDest = p_context
            .getJobCmdParam("dbCreateFileDest");

        String dbRecoveryFileDest = p_context
            .getJobCmdParam("dbRecoveryFileDest");

        String targetDBUniqueName = p_context
            .getJobCmdParam("targetDbUniqueName");

        // Trims the global name only when it has a dot after the first character, and then cuts it
        // to at most 8 characters: "SALESDATABASE.world" gives "SALESDAT". A name without a dot,
        // such as "LONGDBNAME", keeps its full length.
        domainIndex = targetDBName.indexOf(".");
        if (domainIndex > 0)
        {
          targetDBName = targetDBName.substring(0, domainIndex);
          if (targetDBName.length() > 8)
          {
            targetDBName = targetDBName.substring(0,
                8);
          }
        }

        // The helper's default parameter file path is used unless the datafiles go to ASM, in
        // which case the next block replaces it.
        String spfile = TestDBConfigHelper.getDefaultParamfile(
            targetOracleHome, targetSID,
            "SPFILE");

        // A leading "+" marks an ASM disk group. For dbCreateFileDest "+DATA", unique name
        // "clone1" and SID "clone1", the spfile becomes "+DATA/clone1/spfileclone1.ora".
        if (dbCreateFileDest != null
            && dbCreateFileDest.startsWith("+"))
        {
          spfile = dbCreateFileDest + "/" + targetDBUniqueName + "/spfile"
              + targetSID + ".ora";
        }

        String asmDiskGroups = null;

        // The disk group name is the destination without its "+", so "+DATA" gives "DATA".
        if (dbCreateFileDest != null
            && dbCreateFileDest.startsWith("+"))
        {
          asmDiskGroups = dbCreateFileDest.substring(1);
        }

        // The recovery area's group is appended only when it differs: "+DATA" with "+FRA" gives
        // "DATA,FRA", while "+DATA" with "+DATA" stays "DATA". A recovery group alone gives just
        // that name.
        if (dbRecoveryFileDest != null
            && dbRecoveryFileDest.startsWith("+"))
        {
          if (asmDiskGroups != null)
          {
            if (!asmDiskGroups.equals(dbRecoveryFileDest.substring(1)))
            {
              asmDiskGroups = asmDiskGroups + ","
                  + dbRecoveryFileDest.substring(1);
            }
          }
          else
          {
            asmDiskGroups = dbRecoveryFileDest.substring(1);
          }
        }

        // With no ASM destinations the list is an empty string, so the script gets an empty Perl
        // string instead of Java's "null" text.
        if (asmDiskGroups == null)
        {
          asmDiskGroups = "";
        }

        if (s_log.isDebugEnabled())
        {
          s_log
              .debug("Host Name" + " = " + targetName);
          s_log.debug("Grid Infrastructure Home" + " = " + giHome);
          s_log.debug("Grid Infrastructure Home Type" + " = "
              + giHomeType);
          s_log.debug("Oracle Home" + " = "
              + targetOracleHome);
          s_log.debug("SID" + " = " + targetSID);
          s_log.debug("Database Name" + " = " + targetDBName);
          s_log.debug("Database Unique Name" + " = "
              + targetDBUniqueName);
          s_log.debug("Server Parameter File" + " = "
              + spfile);

          s_log.debug("ASM Disk Groups" + " = "
              + asmDiskGroups);

        }

        // local copy of config_common.pl
        String omsPerlPath = p_context
            .getJobCmdParam("omsPerlPath");
        // The path is joined straight onto omsPerlPath, so that value must end with a separator:
        // "/oms/perl/" gives "/oms/perl/config/config_common.pl".
        String config_common = omsPerlPath + OMS_DIR_CONFIG
            + System.getProperty("file.separator") + CONFIG_COMMON_PL;
        // Both library files are read on the OMS side and shipped inside the script, so the target
        // host needs no copy of them.
        String config_common_pl = DBVerifyRemoteOp.getFileContent(config_common);

        // local copy of db_common.pl
        String db_common = omsPerlPath + OMS_DIR_CONFIG
            + System.getProperty("file.separator") + DB_COMMON_PL;
        String db_common_pl = DBVerifyRemoteOp.getFileContent(db_common);

        // Add local config_common.pl and db_common.pl to job script
        StringBuffer script = new StringBuffer();
        // The library text goes first so the statements appended after it can use what it defines.
        script.append(config_common_pl);
        script.append(db_common_pl);

        // Each value is escaped for a double-quoted Perl string. The script prints the error and
        // exits 1 when $err is non-empty; otherwise it prints the output, with a single space in
        // place of empty output, and exits 0.
        script
            .append("my $giHome = \""
                + RecUtils.getEscapedOutputForPerl(giHome)
                + "\"; \n"
                + "my $giHomeType = \""
                + RecUtils.getEscapedOutputForPerl(giHomeType)
                + "\"; \n"
                + "my $oracleHome = \""
                + RecUtils.getEscapedOutputForPerl(targetOracleHome)
                + "\"; \n"
                + "my $dbUniqueName = \""
                + RecUtils.getEscapedOutputForPerl(targetDBUniqueName)
                + "\"; \n"
                + "my $dbName = \""
                + RecUtils.getEscapedOutputForPerl(targetDBName)
                + "\"; \n"
                + "my $spFileName = \""
                + RecUtils.getEscapedOutputForPerl(spfile)
                + "\"; \n"
                + "my $nodeName = \""
                + RecUtils.getEscapedOutputForPerl(targetNodeName)
                + "\"; \n"
                + "my $asmDiskGroups = \""
                + RecUtils.getEscapedOutputForPerl(asmDiskGroups)
                + "\"; \n"
                + "my ( $err, $output ) = addDBToGIConfig($giHome, $giHomeType, $oracleHome, $dbUniqueName, "
                + "$dbName, $spFileName, $nodeName, $asmDiskGroups); \n"
                + "my $result = 0; \n"
                + "if ( $err ne \"\" ) { \n"
                + "  print $err; \n"
                + "  $result = 1; \n"
                + "} else { \n"
                + "  if ( $output eq \"\" ) { \n"
                + "    $output = \" \"; \n"
                + "  } \n"
                + "  print $output; \n"
                + "} \n"
                + "exit ($result); \n");

        // A one-element array that the command manager fills with the remote command's output; it
        // is read only on failure.
        String[] output = new String[1];

        if (s_log.isDebugEnabled())
        {
          s_log.debug("Executing script...");
        }
        EMCredentialReference targetHostCreds = p_context
            .getCredentialReference("target_host_creds",
                targetName, "host");
        // The agent's Perl is run with no arguments and the script text as its input. The return
        // value is the script's exit code, 0 or 1.
        retVal = p_context.getCommandManager().executeRemoteCommand(
            "%perlbin%/perl", new String[0],
            new Target(targetName, "host"),
            targetHostCreds, script.toString(), output);

        if (s_log.isDebugEnabled())
        {
          s_log.debug("Script Complete. Output = " + retVal);
        }

        // Both outcomes only write a localized message; the failure message includes the text the
        // script printed.
        if (retVal == 0)
        {
          writeOutput(testRb
              .getString("ADD_TO_GI_CONFIG_SUC"),
              p_context.getCommandManager());
          if (s_log.isDebugEnabled())
          {
            s_log
                .debug("Added clone database to Grid Infrastructure Configuration successfully.");
          }
        }
        else
        {
          // The error is reported but does not fail the step.
          writeOutput(testRb
              .getString("ADD_TO_GI_CONFIG_FAIL")
              + "\n" + output[0], p_context.getCommandManager());
          if (s_log.isDebugEnabled())
          {
            s_log
                .debug("Failed to add clone database to Grid Infrastructure Configuration.");
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception, including a missing parameter or an unreadable library file, is turned into
      // a failure message and not rethrown, so the step still returns 0.
      writeOutput(testRb.getString("ADD_TO_GI_CONFIG_FAIL")
          + ": " + e.getMessage(), p_context.getCommandManager());
      if (s_log.isDebugEnabled())
      {
        s_log
            .debug("Failed to add clone database to Grid Infrastructure Configuration.");
        s_log.debug(e);
      }
    }

    // The result is fixed at 0 whatever retVal holds.
    return 0;
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emo.util.testdb.TestDBConfigStep#getConfigStepID()
   */
  public String getConfigStepID ()
  {
    // A fixed identifier for this post-clone step, returned by the TestDBConfigStep contract.
    return "POST_CLONE_ADD_TO_GI_CONFIG_ID";
  }

}
