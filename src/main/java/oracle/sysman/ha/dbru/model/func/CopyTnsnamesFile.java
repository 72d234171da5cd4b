/*
 * Copies tnsnames.ora from an old Oracle home to a new one on the host of each given target,
 * unless TNS_ADMIN is set for that target. execute takes a Target or a List of Targets in args[0]
 * and the old and new home paths as Strings in args[1] and args[2], then handles each target in
 * turn. For each target the host credential reference is looked up and TNS_ADMIN is checked. Only
 * when TNS_ADMIN is absent or unreadable, a Perl script is run remotely that copies the file if
 * the destination is missing. The script's exit value and output become job log messages rather
 * than failures.
 */
package oracle.sysman.ha.dbru.model.func;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

public class CopyTnsnamesFile extends DbProvCommonComputeStep
{
  private static final EMLogger     m_logger          = new EMLogger(
                                        "oracle.sysman.ha.dbru.model.func.CopyTnsnamesFile");
  ResourceBundle                    m_resourceBundle  = ResourceBundle
                                        .getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());
  /**
   * The file name passed to DbruUtil.getDefaultNetworkFilePath for both homes.
   */
  private static final String tnsname = "tnsnames.ora";

  @Override
  public Object execute() throws ProcedureException
  {
    // Fetch the arguments using getArguments()
    Object[] args = getArguments();

    // A null argument array makes the step do nothing; otherwise the three argument types are
    // checked together, and any mismatch fails with one message.
    if (args != null)
    {
      if (!(((args[0] instanceof Target) || (args[0] instanceof List) ) && (args[1] instanceof String) && (args[2] instanceof String)))
      {
        m_logger.error("VerifyStandbyRole.execute(): Insufficient number of arguments or invalid arguments passed.");
        // Not enough arguments are passed.
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
      }
      
      String oldOracleHome = (String) args[1];
      String newOracleHome = (String) args[2];
      if (args[0] instanceof Target) {
    	  checkAndCopyTnsnames((Target) args[0], oldOracleHome, newOracleHome);
      } else if (args[0] instanceof List) {
    	  // Each list element is cast to Target, so a list holding anything else fails with
    	  // ClassCastException mid-loop, after the earlier targets have already been handled.
    	  for (Target t : (List<Target>)args[0]) {
    		  checkAndCopyTnsnames(t, oldOracleHome, newOracleHome);
    	  }
      }     
    }
    return null;
  }
  
  /**
   * The same host credential reference serves both the TNS_ADMIN lookup and the remote copy.
   */
  private void checkAndCopyTnsnames(Target target, String oldOracleHome, String newOracleHome)
			throws ProcedureException {
	  EMCredentialReference targetHostCredRef = DbruUtil.getTargetHostCredRefFromCredMap(target);
	  if (!isTnsAdminSet(target, targetHostCredRef)) {
		  copyTnsnameFile(target, targetHostCredRef, oldOracleHome, newOracleHome);
	  }
  }

  /**
   * Returns true only for a non-empty TNS_ADMIN, and then also writes the skip message to the job
   * log. A null or empty value, or any exception during the lookup, returns false, so a failed
   * lookup leads to an attempted copy rather than a failed step.
   */
  private boolean isTnsAdminSet(Target target, EMCredentialReference targetHostCredRef) {

		// Check whether TNS_ADMIN is set for the target on its host
		String tnsAdmin = null;
		try {
			// Get the tnsadmin for the target
			tnsAdmin = DbruUtil.getTnsAdmin(target.getName(), target.getType(), targetHostCredRef);
			if (tnsAdmin != null && !tnsAdmin.isEmpty()) {
				m_logger.info("CopyTnsnamesFile.isTnsAdminSet: TNS_ADMIN from agent : " + tnsAdmin);
				m_logger.info("CopyTnsnamesFile.isTnsAdminSet: Since TNS_ADMIN is set on agent, source OH and dest OH will point to same location , so no need to copy tnsname.ora");
				writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_COPY_TNSNAMES_FILE_SKIP"), tnsAdmin));
				return true;
			} else {
				return false;
		   	}
	  		
	  	} catch (Exception e) {
  			m_logger.error("CopyTnsnamesFile.isTnsAdminSet: Exception" + e);
  			return false;
  		}
	  }
  
  private void  copyTnsnameFile(Target target, EMCredentialReference targetHostCredRef, String oldOracleHome, String newOracleHome ) throws ProcedureException {
	  try {
		  StringBuffer srcTnsnamesPath = new StringBuffer();
		  srcTnsnamesPath.append(DbruUtil.getDefaultNetworkFilePath(oldOracleHome, tnsname));
		  m_logger.info("CopyTnsnamesFile.copyTnsnameFile: Old tnsnames.ora path : " + srcTnsnamesPath);
		  StringBuffer destTnsnamesPath = new StringBuffer();
		  destTnsnamesPath.append(DbruUtil.getDefaultNetworkFilePath(newOracleHome, tnsname));
		  m_logger.info("CopyTnsnamesFile.copyTnsnameFile: New tnsnames.ora path : " + destTnsnamesPath);
		  StringBuffer script = new StringBuffer();

		  // The separator for the OMS-side path to dgutil_o.pl: the platform separator in embedded
		  // DB console mode, "/" otherwise.
		  String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";
		  String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
		  // The whole content of dgutil_o.pl is placed ahead of the copyFileIfDestAbsent call, and
		  // the combined text is sent as one script.
		  script.append(DBVerifyRemoteOp.getFileContent(omsPerlPath + fileSeparator + "db" + fileSeparator + "dg" + fileSeparator + "dgutil_o.pl"));
		  // Both paths are escaped and wrapped in single quotes; for example, a path /a/b'c is
		  // written as '/a/b\'c'.
		  script.append("copyFileIfDestAbsent(").append("'").append(escapePerlSingleQuoted(srcTnsnamesPath.toString())).append("', '").append(escapePerlSingleQuoted(destTnsnamesPath.toString())).append("');\n");
		  // The script runs with the Perl named by the %perlbin% token, under the target host
		  // credentials.
		  RemoteOperationResult result = DBVerify.remoteOp(target.getName(), target.getType(),
				  targetHostCredRef, "%perlbin%/perl", null, script.toString(), true, null);
		  if (result.getExitVal() == 0)
		  {
			  m_logger.info("CopyTnsnamesFile.copyTnsnameFile: result exit 0");
			  // Script ran; output is 0 if the file was copied, -1 or -2 otherwise
			  String out = result.getOutput();
			  m_logger.info("CopyTnsnamesFile.copyTnsnameFile: output :" + out);
			  if (out != null && !out.isEmpty())
			  {
				 // Output that is not a plain integer throws NumberFormatException, which the
				 // outer catch turns into ProcedureException. Values other than 0, -1 and -2
				 // produce no job log message.
				 int output = Integer.parseInt(out);
				 if (output == 0){
					 writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_COPY_TNSNAMES_FILE_COPIED"),srcTnsnamesPath, destTnsnamesPath, target.getName(), target.getType()));
				 } else if (output == -2) {
					 // -2 reports the new Oracle home, while -1 below reports the old one.
					 writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_COPY_TNSNAMES_FILE_1"), newOracleHome, target.getName(), target.getType()));
				 } else if (output == -1) {
					 writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_COPY_TNSNAMES_FILE_2"), oldOracleHome , target.getName() ,target.getType() ));
				 }
			  } else {
				  // Null or empty output after a zero exit is logged as an error in the job log
				  // but does not fail the step.
				  writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_COPY_TNSNAMES_FILE_ERROR"), target.getName(),target.getType()));
			  }
		  } else {
			  m_logger.info("CopyTnsnamesFile.copyTnsnameFile: result.getExitVal()" + result.getExitVal());
			  writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_COPY_TNSNAMES_FILE_ERROR"), target.getName(),target.getType()));
		  }
	  }
	  catch (Exception e) {
		  // Any exception, including a parse failure or a failure to read the helper script, fails
		  // the step with the target's name and type; the cause goes only to the log.
		  m_logger.error("CopyTnsnamesFile.copyTnsnameFile: Exception" + e);
		  throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_COPY_TNSNAMES_FILE_EXCEPTION"), target.getName(),target.getType()));
  		}
  }

  /*
   * Escapes a value for use inside a Perl single-quoted string literal
   */
  private static String escapePerlSingleQuoted(String value)
  {
    // Backslashes are doubled before quotes are escaped, because in the other order the backslash
    // added for each quote would itself be doubled. For example, C:\a'b becomes C:\\a\'b.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }
  
}
