/*
 * Reads the host name, host credential name, work directory, input file location and Software
 * Library script URN from job variables, and logs each (the input file location is only logged).
 * It resolves the host credential and registers the host with it on the hostTargetList target
 * list. It then creates a uniquely named staging directory under the work directory on that host
 * and publishes it as TMP_WORK_DIR. Finally it reads the main file name of the Software Library
 * component, classifies it as PERL or SHELL by extension, and publishes that type and the script's
 * path inside the staging directory for later steps. Every failure is logged, written to the job
 * log and raised as a ProcedureException, which ends the step.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Initializes the data points used across the functions of the custom script execution flow.
 *
 */
public class ExecCustScriptsInitDp extends DbProvCommonComputeStep {
	
	// Logger
	private static final Logger logger = Logger.getLogger(ExecCustScriptsInitDp.class);
	
	/**
	 * Returns null; all results reach later steps through the job variables set here.
	 */
	@Override
	public Object execute() throws ProcedureException {
		
		// Read inputs
		writeDebugMsgToJobLog("Reading inputs...\n");
		
		String hostName 		= getVariableValueAsString(ExecCustScriptsConstants.HOST_TARGET_NAME);
		writeDebugMsgToJobLog("Host Name: " + hostName + "\n");
		
		String hostCredName		= getVariableValueAsString(ExecCustScriptsConstants.HOST_CREDS);
		writeDebugMsgToJobLog("Host Credentials: " + hostCredName + "\n");
		
		String workDir 			= getVariableValueAsString(ExecCustScriptsConstants.WORK_DIR);
		writeDebugMsgToJobLog("Work Directory: " + workDir + "\n");
		
		String inputFileLoc 	= getVariableValueAsString(ExecCustScriptsConstants.INPUT_FILE_LOC);
		writeDebugMsgToJobLog("Input File Location: " + inputFileLoc + "\n");
		
		String custScriptUrn 	= getVariableValueAsString(ExecCustScriptsConstants.CUSTOM_SCRIPT_URN);
		writeDebugMsgToJobLog("Software Library Component URN: " + custScriptUrn + "\n");
		
		// Get host credentials reference
		EMCredentialReference hostCredRef = null;
		try {
			// The credential name is looked up for the host target, with HostCredsNormal passed as
			// the credential set to use.
			hostCredRef = DbProvCommonUtil.getCredentialReference(hostCredName, 
																  hostName,
																  "host",
																  ExecCustScriptsConstants.HOST_CREDS_SET_NORMAL);
			// A credential-set reference is replaced by the named credential that the set
			// associates with this host, so the target list and directory creation below get a
			// host-specific reference.
			if (hostCredRef instanceof EMCredentialReferenceForCredSet) {
				EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) hostCredRef;
				hostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(hostName);
			}
		} catch (EMCredentialException | SQLException e) {
			String errMsg = "Error while getting host credentials: " + e.getLocalizedMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(errMsg);
			writeDebugMsgToJobLog("\n");
			throw new ProcedureException(errMsg, e);
		}
		
		// Prepare data for Automation Target list
		TargetList hostTargetList = this.getExecData().getTargetList(ExecCustScriptsConstants.HOST_TARGETLIST);
		// The credential is attached under the usage name host_creds on the hostTargetList entry
		// for this host.
		Target hostTarget = hostTargetList.createTarget(hostName, "host");
		try {
			hostTarget.addCredential(ExecCustScriptsConstants.HOST_CREDS_USAGE, hostCredRef);
		} catch (CredentialException e) {
			String errMsg = "Error while adding host credential reference to target list: " + e.getLocalizedMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(errMsg);
			writeDebugMsgToJobLog("\n");
			throw new ProcedureException(errMsg, e);
		}
		
		// Create temporary staging directory at host in the work directory
		writeDebugMsgToJobLog("\nCreating temporary work directory...\n");
		String fileSep 		= ConfigUtil.getFileSeparator(workDir);
		// System.nanoTime makes the name unique per run; e.g. workDir "/u01/work" with separator
		// "/" gives "/u01/work/TMP_STAGE_" followed by the nanosecond count.
		String tempStageDir = workDir + fileSep + ExecCustScriptsConstants.TMP_DIR_PREFIX +
							  System.nanoTime();
		
		try {
			ConfigUtil.createDir(hostName, tempStageDir, hostCredRef);
			writeDebugMsgToJobLog("Directory '" + tempStageDir + "' created on host '" + hostName + "'.\n");
			// The variable is set only after the directory exists; because this sits inside the
			// catch of Exception, a failure to set it is also reported as a directory-creation
			// error.
			setVariableValue(ExecCustScriptsConstants.TMP_WORK_DIR, tempStageDir);
		} catch (Exception e) {
			String errMsg = "Error while trying to create temporary work directory on the destination host: " + e.getLocalizedMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(errMsg);
			writeDebugMsgToJobLog("\n");
			throw new ProcedureException(errMsg, e);
		}
		
		// Prepare data for the script execution from the software library component
		writeDebugMsgToJobLog("\nReading the Software Library Component...");
		String scriptFileName = null;
		try {
			
			// Get the custom script file name
			SwlibProvisionContext context = new SwlibProvisionContext(getConn());
			// The Software Library lookup below reads this context, so it must be set before the
			// component manager is used; the finally block clears it on both success and failure.
			ProvisioningRequest.setContext(context);
			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			Component comp = compMgr.getComponent(URN.fromString(custScriptUrn));
			// Guards the getFileName call below; a component with no file set or no main file
			// entry stops the step.
			if (null == comp.getFileSet() || null == comp.getFileSet().getMainFileEntry()) {
				String errMsg = "No script(s) uploaded to the Software Library Component.";
				logger.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			scriptFileName = comp.getFileSet().getMainFileEntry().getFileName();
		} catch (ComponentException | UrnException e) {
			// Casting through Object lets the multi-catch variable be cast to LocalizedException
			// so its localized message can be read.
			logger.severe(((LocalizedException) (Object) e).getLocalizedMessage());
			writeErrMsgToJobLog(((LocalizedException) (Object) e).getLocalizedMessage());
			writeDebugMsgToJobLog("\n");
			throw new ProcedureException(((LocalizedException) (Object) e).getLocalizedMessage());
		} catch (Exception e) {
			logger.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			writeDebugMsgToJobLog("\n");
			throw new ProcedureException(e.getLocalizedMessage());
		} finally {
			ProvisioningRequest.clearContext();
		}
		
		writeDebugMsgToJobLog("\nAttached File: " + scriptFileName); 
		String scriptType = null;
		
		// Check if it is a perl or a shell script
		if (scriptFileName.endsWith(ExecCustScriptsConstants.FILE_EXTN_PERL)) {
			scriptType = ExecCustScriptsConstants.SCRIPT_TYPE_PERL;
		} else if (scriptFileName.endsWith(ExecCustScriptsConstants.FILE_EXTN_SHELL)) {
			scriptType = ExecCustScriptsConstants.SCRIPT_TYPE_SHELL;
		} else {
			String errMsg = "Unsupported script. The type should either be perl or bash.";
			logger.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			writeDebugMsgToJobLog("\n");
			throw new ProcedureException(errMsg);
		}
		writeDebugMsgToJobLog("\nType: " + scriptType);
		
		// Get temporary location of the script
		String customScriptLoc = tempStageDir + fileSep + scriptFileName;
		writeDebugMsgToJobLog("\nThe script will be staged at '" + customScriptLoc + "'.\n\n");
		
		// Set values
		try {
			setVariableValue(ExecCustScriptsConstants.CUSTOM_SCRIPT_TYPE, scriptType);
			setVariableValue(ExecCustScriptsConstants.CUSTOM_SCRIPT_LOC, customScriptLoc);
		} catch (LockedVariableException e) {
			logger.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			writeDebugMsgToJobLog("\n");
			throw new ProcedureException(e.getLocalizedMessage());
		}
		
		return null;
	}
}
