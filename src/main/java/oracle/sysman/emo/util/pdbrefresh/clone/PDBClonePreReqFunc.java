/*
 * Checks, as a job step, whether a source PDB, a non-CDB or a stored metadata XML can be plugged
 * into a destination CDB, and logs any plug violations. The public execute saves the context and
 * calls the private execute. The private execute reads job variables into instance fields and
 * resolves the destination host, work directory, credentials and path separator. It then lists
 * Oracle Home patches and picks a route based on which source values are set. Where metadata is
 * found and staged on the destination host, its path goes to destinationValidation, which runs the
 * check and calls displayErrors when the result is incompatible. The later methods read fields
 * that only the private execute fills, so it must run first.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.dbconfig.PatchInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBViolationInfo;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This class holds plug compatibility validation logic for clone existing PDB functionality.
 */
public class PDBClonePreReqFunc extends DBConfigDpFunction 
{

	private static final Logger s_log = Logger.getLogger(PDBClonePreReqFunc.class);

	/**
	 * Credential set name passed to getCredentialReference for the destination CDB, the source CDB
	 * and the non-CDB source.
	 */
	private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";

	/**
	 * Set by the public execute; every job-log write and job-variable read goes through it.
	 */
	private ExecutionContext     ctx;

	/**
	 * Both data and conn are assigned at the start of the private execute. conn is the OEM
	 * repository connection passed to the repository, remote-file and DB-connection helpers.
	 */
	private ExecutionData        data;

	private Connection           conn;

	/**
	 * Supplies the localized job-log texts keyed SRC_PDB_NOT_PROVIDED and PDB_METADATA_MANDATORY.
	 */
	private ResourceBundle       bundle             = PDBConfigUtil.getConfigJobMsgBundle();

	/**
	 * Names of the job variables read in the private execute; the value of HOST_CREDS_TYPE is
	 * compared with DB_HOST_CREDS.
	 */
	private static final String PDB_NAME = "PDB_NAME";
	private static final String DEST_CDB_NAME = "TARGET_CDB";
	private static final String TARGET_CDB_TYPE = "TARGET_CDB_TYPE";
	private static final String METADATA_FILE = "METADATA_FILE";
	private static final String CDB_NAMED_CREDS = "CDB_NAMED_CREDS";
	private static final String HOST_NAMED_CREDS = "HOST_NAMED_CREDS";
	private static final String HOST_CREDS_TYPE = "HOST_CREDS_TYPE";
	private static final String DB_HOST_CREDS = "DBHostCreds";
	private static final String WORK_DIR = "WRK_DIR";
	private static final String SRC_PDB_TARGET = "SRC_PDB_TARGET";
	private static final String SRC_DB_TARGET_NAME = "SRC_DB_TARGET_NAME";
	private static final String SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
	private static final String SRC_DB_CREDS = "SRC_DB_CREDS";
	private static final String SRC_WORK_DIR = "SRC_WORK_DIR";
	private static final String SRC_CDB_CREDS = "SRC_CDB_CREDS";
	private static final String SRC_HOST_CREDS = "SRC_HOST_CREDS";
	private static final String IS_TEMPLATE_IN_SWLIB = "IS_TEMPLATE_IN_SWLIB";
	private static final String SRC_PDB_SWLIB_URN = "SRC_PDB_SWLIB_URN";

	/**
	 * Source-side values. The code expects a non-CDB name and type pair, a source PDB target, or a
	 * metadata file path or Software Library URN.
	 */
	private String srcPDBTarget;
	private String srcDbTargetName;
	private String srcDbTargetType;
	private String srcDbCred;
	private String srcWorkDir;
	private String srcCDBCred;
	private String srcHostCred;
	private String srcPDBXml;
	private String existingDBLinkName;
	private String srcPDBSwlibUrn;

	/**
	 * Destination-side values. The two credential references are resolved once in the private
	 * execute and reused for every destination connection and file write.
	 */
	private String destPDBName;
	private String destCDBTarget;
	private String destCDBType;
	private String destWorkDir;
	private String destCDBCred;
	private String destHostCred;
	private EMCredentialReference destHostCredRef;
	private String destTargetHost;
	private EMCredentialReference destCDBCredRef;
	/**
	 * When true, the metadata XML is fetched as a Software Library attachment named by
	 * srcPDBSwlibUrn rather than read from a file path.
	 */
	private boolean isTemplateInSwlib = false;

	// path separators; switched to backslash when the host is not a UNIX box
	private String srcSep = "/";
	private String destSep = "/";

	/**
	 * Anonymous PL/SQL block whose single bind is the path of the XML file that DBMS_PDB.DESCRIBE
	 * writes on the database host.
	 */
	private static final String DESC_METADATA_XML = "BEGIN\n"
			+ "DBMS_PDB.DESCRIBE(?);\n"
			+ "END;";

	/**
	 * Procedure execute method
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg)
			throws ProcedureException {

		// no execute parameters for this procedure, so just return null;
		if (!(arg != null && arg.length < 1))
			return null;
		
		// Save context
		this.ctx = ctx;

		// Execution reaches this point only when arg is a non-null, zero-length array; a null or
		// non-empty arg returns null above with no check run. The flag defaults to false and stays
		// false if the property lookup throws, so by default a failed check is only logged.
		boolean preReqEnabled = false;
		try {
			ConfigManager mgr = ConfigManager.getInstance();
			preReqEnabled = mgr.getBooleanProperty("oracle.sysman.db.pdb.prereq_enabled", Boolean.FALSE);
		} catch(Exception e) {
			s_log.severe("Error while checking for prereq flag in OMS properties. " +
					"This will be defaulted to false.", e);
		}

		// Any exception from the check lands here, including the one displayErrors throws for
		// pending errors. With the flag set, a ProcedureException is rethrown as is and any other
		// exception is wrapped, so the step fails. Otherwise the message and a note go to the job
		// log and the step succeeds.
		try {
			execute();
		} catch (Exception e) {
			s_log.severe("Error while performing prereq check for the PDB clone", e);
			if(preReqEnabled) {
				throw (e instanceof ProcedureException) ? (ProcedureException) e : new ProcedureException(e.getLocalizedMessage(), e);
			} else {
				writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
				writeErrMsgToJobLog(ctx, "\nNot failing this step as prereq is not enabled in the OMS properties");
			}
		}

		// Returns null on every path; the outcome is signalled only by throwing.
		return null;
	}
	
	private void execute() throws ProcedureException {
		data = ctx.getExecutionData();
		
		// Get OEM connection
		try {
			// The repository connection is needed before the stage-directory and OS lookups below.
			conn = ctx.getContextConnection();
		} catch (SQLException sqle) {
			String errMsg = "Error while getting a connection to the OEM Repository: " + sqle
							.getLocalizedMessage();
			s_log.severe(errMsg, new Object[0]);
			throw new ProcedureException(errMsg, sqle);
		}
		
		// The note is written before any check, so it appears in the log even when the check later
		// fails.
		StringBuffer note = new StringBuffer("**NOTE**");
		note.append("\n\t");
		note.append("This is a plug compatibility check step. If there are errors, this step will be stopped. User can choose to " +
					"fix the errors and ignore this step or ignore this step irrespective of the error in which case");
		note.append("\n\t");
		note.append("fix for errors caused by the SQL OPatch will be fixed. If there are other errors PDB will be in RESTRICTED state until all the errors are fixed manually.");
		writeDebugMsgToJobLog(ctx,note.toString());
	
		// Unset variables are tested with isNullOrEmpty further down, which decides the route.
		srcPDBTarget = getVariableValueAsString(ctx, "SRC_PDB_TARGET");
		srcDbTargetName = getVariableValueAsString(ctx, SRC_DB_TARGET_NAME);
		srcDbTargetType = getVariableValueAsString(ctx, SRC_DB_TARGET_TYPE);
		srcDbCred = getVariableValueAsString(ctx, SRC_DB_CREDS);
		srcWorkDir = getVariableValueAsString(ctx, SRC_WORK_DIR);
		srcCDBCred = getVariableValueAsString(ctx, SRC_CDB_CREDS);
		srcHostCred = getVariableValueAsString(ctx, SRC_HOST_CREDS);
		srcPDBXml = getVariableValueAsString(ctx, METADATA_FILE);
		srcPDBSwlibUrn = getVariableValueAsString(ctx, SRC_PDB_SWLIB_URN);

		destPDBName = getVariableValueAsString(ctx, PDB_NAME);
		destCDBTarget = getVariableValueAsString(ctx, DEST_CDB_NAME);
		destCDBType = getVariableValueAsString(ctx, TARGET_CDB_TYPE);
		destWorkDir = getVariableValueAsString(ctx, WORK_DIR);
		destCDBCred = getVariableValueAsString(ctx, CDB_NAMED_CREDS);
		destHostCred = getVariableValueAsString(ctx, HOST_NAMED_CREDS);
		// This flag is read from the execution data rather than through the context like the other
		// variables.
		isTemplateInSwlib = getVariableValueAsBoolean(data, IS_TEMPLATE_IN_SWLIB);
		existingDBLinkName = getVariableValueAsString(ctx, "EXISTING_DB_LINK_NAME");

		try {
			// The destination host is resolved first because the default work directory, the host
			// credential and the separator all depend on it.
			Database destDB = TargetUtils.getDatabase(destCDBTarget, destCDBType);
			destTargetHost = destDB.getDbHost().getName();

			// An empty work directory falls back to the host's stage directory.
			if(isNullOrEmpty(destWorkDir)) {
				destWorkDir = ConfigUtil.getStageDirectory(conn, destTargetHost);
			}

			// When no named host credential is given and the credential type variable is
			// "DBHostCreds", the reference is resolved against the destination CDB target.
			// Otherwise, the named host credential is resolved on the destination host.
			if(isNullOrEmpty(destHostCred) && DB_HOST_CREDS.equals(getVariableValueAsString(ctx, HOST_CREDS_TYPE))) {
				destHostCredRef = getCredentialReference(destHostCred, destCDBTarget, destCDBType, DB_HOST_CREDS);
			} else {
				destHostCredRef = getHostCredentialReference(destHostCred, destTargetHost);
			}

			destCDBCredRef = getCredentialReference(destCDBCred, destCDBTarget, destCDBType, DB_CRED_SET_TYPE);

			// The separator joins destWorkDir and file names; for example, "/stage" + "/" +
			// "PDB1.xml" on UNIX, or a backslash on other hosts.
			if(!ConfigUtil.isTargetOSUnix(conn, destTargetHost, "host")) {
				destSep = "\\";
			}

			// Destination patches are logged first, then the source's in whichever branch runs, so
			// the two lists can be compared in the job log.
			getPatches(destCDBTarget, destCDBType);

			// A non-CDB source wins when both its name and type are set, even if srcPDBTarget is
			// also set. Without a PDB target, the out-of-context route needs an XML path or a URN.
			// If neither is present, the check is skipped with log messages and no exception.
			// Otherwise, the source is a managed PDB.
			if (!(isNullOrEmpty(srcDbTargetName) || isNullOrEmpty(srcDbTargetType))) { // NonCdb Database source
				getPatches(srcDbTargetName, srcDbTargetType);
				validateInContextForNonCdbSrc();
			} else if (isNullOrEmpty(srcPDBTarget)) {
				writeDebugMsgToJobLog(ctx, bundle.getString("SRC_PDB_NOT_PROVIDED"));
				if (!(isNullOrEmpty(srcPDBXml) && isNullOrEmpty(srcPDBSwlibUrn))) {
					validateOutOfContext();
				} else {
					writeErrMsgToJobLog(ctx, bundle.getString("PDB_METADATA_MANDATORY"));
					writeErrMsgToJobLog(ctx, "Since there is no source metadata, plug compatibility check will be skipped.");
				}
			} else {
				getPatches(srcPDBTarget, "oracle_pdb");
				validateInContext();
			}
		} catch(ProcedureException pe) {
			String errMsg = "Error during validation of patches: " + pe.getLocalizedMessage();
			s_log.severe(errMsg, new Object[0]);
			throw new ProcedureException(errMsg);
		} catch(Exception e) {
			String errMsg = "Error during validation of patches: " + e.getLocalizedMessage();
			s_log.severe(errMsg, new Object[0]);
			throw new ProcedureException(errMsg);
		}
	}

	private void validateInContext() throws Exception {
		// The parent CDB of the source PDB; a match on both name and type with the destination
		// ends the check here.
		ConsolidatedDB srcDB = TargetUtils.getParentConsolidatedDB(srcPDBTarget);
		if (destCDBTarget.equals(srcDB.getTargetName()) && destCDBType.equals(srcDB.getTargetType())) {
			writeDebugMsgToJobLog(ctx, "Skipping patch validation as the source and destination CDBs are same");
			return;
		}
		PluggableDB srcPDB = TargetUtils.getPluggableDB(srcPDBTarget);
		// Source CDB credentials are resolved with the SYSDBA credential set.
		EMCredentialReference srcPDBCredRef =  getCredentialReference(srcCDBCred, srcDB.getTargetName(), srcDB.getTargetType(), DB_CRED_SET_TYPE);
		String srcTargetHost = srcDB.getDbHost().getName();

		// An empty source work directory falls back to the source host's stage directory.
		if(isNullOrEmpty(srcWorkDir)) {
			srcWorkDir = ConfigUtil.getStageDirectory(conn, srcTargetHost);
		}

		// The source host credential stays null unless a name is given, and the work directory is
		// created only in that case. A null reference is what reaches getRemoteFile below.
		EMCredentialReference srcHostCredRef = null;
		if(!isNullOrEmpty(srcHostCred)) {
			srcHostCredRef = getHostCredentialReference(srcHostCred, srcTargetHost);
			ConfigUtil.createDir(srcTargetHost, srcWorkDir, srcHostCredRef);

		}
		// The separator is switched on the source host's OS; the destination separator was set
		// earlier.
		if(!ConfigUtil.isTargetOSUnix(conn, srcTargetHost, "host")) {
			srcSep = "\\";
		}

		String metadata = null;
		String metadataLocAtDest = null;

		// Without an XML path, metadata is generated through a database link, and that method runs
		// the destination check itself.
		if(isNullOrEmpty(srcPDBXml)) {
			writeDebugMsgToJobLog(ctx,"Generating PDB metadata for target '" + srcPDBTarget + "'...");
			runPlugCompatibilityUsingDbLink(srcDB, srcPDB, srcPDBCredRef);
		} else {
			// A Software Library template is written at the destination under the source PDB name;
			// for example, PDB1 becomes destWorkDir + sep + "PDB1.xml".
			if(isTemplateInSwlib){
				writeDebugMsgToJobLog(ctx,"Reading metadata XML (" + ConfigUtil.getDisplayNameFromUrn(srcPDBSwlibUrn) + ") from Software Library...");
				metadata = PDBConfigUtil.getSwLibAttachment(srcPDBSwlibUrn, conn);
				metadataLocAtDest = destWorkDir + destSep + srcPDB.getName() + ".xml";
			} else {
				// Otherwise, the file is read from the source host and keeps its base name in the
				// destination work directory.
				writeDebugMsgToJobLog(ctx,"Reading metadata XML (" + srcPDBXml + ") from " + srcTargetHost +  "...");
				metadata = ConfigUtil.getRemoteFile(conn, srcTargetHost, srcPDBXml, srcHostCredRef);// reading source xml from source host
				String fileName = PDBConfigUtil.getFileName(srcPDBXml);
				metadataLocAtDest = destWorkDir + destSep + fileName;
			}

			// writing metadataXml on destination machine
			ConfigUtil.putRemoteFile(conn, destTargetHost, metadata, metadataLocAtDest, destHostCredRef);
			// The file must exist on the destination host before the check, because the check runs
			// in the destination CDB against that path.
			destinationValidation(metadataLocAtDest);
		}
	}

	private void validateInContextForNonCdbSrc() throws Exception {

		// Credentials for the non-CDB use the SYSDBA set. The host comes from the target instance
		// rather than from a database object as in the PDB route.
		EMCredentialReference srcDbCredRef =  getCredentialReference(srcDbCred, srcDbTargetName, srcDbTargetType, DB_CRED_SET_TYPE);
		TargetInstance srcDbTgtInst = TargetManager.getInstance().getTargetInstance(srcDbTargetName, srcDbTargetType);
		String srcTargetHost = srcDbTgtInst.getHost();

		// The same work-directory default, directory creation and separator rules apply as in
		// validateInContext.
		if(isNullOrEmpty(srcWorkDir)) {
			srcWorkDir = ConfigUtil.getStageDirectory(conn, srcTargetHost);
		}

		EMCredentialReference srcHostCredRef = null;
		if(!isNullOrEmpty(srcHostCred)) {
			srcHostCredRef = getHostCredentialReference(srcHostCred, srcTargetHost);
			ConfigUtil.createDir(srcTargetHost, srcWorkDir, srcHostCredRef);

		}
		if(!ConfigUtil.isTargetOSUnix(conn, srcTargetHost, "host")) {
			srcSep = "\\";
		}

		writeDebugMsgToJobLog(ctx,"Generating metadata XML for target '" + srcDbTargetName+ " (" + srcDbTargetType + ")'...");
		// Generation, transfer and the destination check all happen in
		// runPlugCompatibilityForNonCdb.
		runPlugCompatibilityForNonCdb(srcDbCredRef);
	}

	private void runPlugCompatibilityByFileTransfer(ConsolidatedDB srcDB, PluggableDB srcPDB, EMCredentialReference srcPDBCredRef) throws Exception {
		// Writes the metadata on the source host through a source CDB connection, then moves the
		// file to the destination if the hosts differ. The host credential is always resolved
		// here, whether or not a name is set.
		String srcTargetHost = srcDB.getDbHost().getName();
		EMCredentialReference srcHostCredRef = getHostCredentialReference(srcHostCred, srcTargetHost);

		Connection srcDBConn = DBConnectionUtil.getConnection(srcDB.getTargetName(), srcDB.getTargetType(), srcPDBCredRef.getCredential(), conn);
		// The millisecond timestamp (yyyyMMdd_HHmmssSSS) keeps file names apart between runs; the
		// file name is the PDB name, then the stamp, then ".xml".
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).getTime());
		String metadataLocAtSrc = srcWorkDir + srcSep + srcPDB.getName() + timeStamp + ".xml";
		String metadataLocAtDest = destWorkDir + destSep + srcPDB.getName() + timeStamp + ".xml";

		writeDebugMsgToJobLog(ctx,"Opening the source PDB in read only mode");
		boolean isRac = "rac_database".equals(srcDB.getTargetType());
		// changePDBState returns the state the PDB had, which the finally block restores. A
		// failure to restore is only logged, so an error from generation still propagates.
		String srcPDBOriginalState = PDBConfigUtil.changePDBState(srcDBConn, srcPDBTarget, "READ ONLY", isRac);

		try {
			PDBConfigUtil.generatePDBMetadata(srcDBConn, srcPDB.getName(), metadataLocAtSrc);
		} finally {
			writeDebugMsgToJobLog(ctx,"Restoring the source PDB to " + srcPDBOriginalState + " mode");

			try {
				PDBConfigUtil.changePDBState(srcDBConn, srcPDBTarget, srcPDBOriginalState, isRac);
			} catch (Exception e) {
				writeErrMsgToJobLog(ctx,"Error occurred while restoring the source PDB to its original state: " + e.getMessage());
			}
		}

		// On the same host, the generated file is already where the destination CDB can read it,
		// so no copy is made.
		if (srcTargetHost.equals(destTargetHost)) {
			writeDebugMsgToJobLog(ctx,"Source and destination CDBs are in same host '" + srcTargetHost + "'. PDB metadata file located at: " + metadataLocAtSrc);
			destinationValidation(metadataLocAtSrc);
		} else {

			// The file is copied through the repository connection. A copy failure is logged and
			// the method returns, skipping the check without failing the step.
			try {
				writeDebugMsgToJobLog(ctx,("Reading the source PDB metadata file at the source host: '" + srcTargetHost + "' Location: " + metadataLocAtSrc));
				String metadata = ConfigUtil.getRemoteFile(conn, srcTargetHost, metadataLocAtSrc, srcHostCredRef); // reading source xml from source host

				writeDebugMsgToJobLog(ctx,("Writing the source PDB metadata file at the destination host: '" + destTargetHost + "' Location: " + metadataLocAtDest));

				ConfigUtil.putRemoteFile(conn, destTargetHost, metadata, metadataLocAtDest, destHostCredRef); // writing source xml to dest host
			} catch (Exception e) {
				writeErrMsgToJobLog(ctx,"Error occurred while copying " +
						"the source PDB metadata xml from the source host " +
						"to the destination host and hence skipping the plug compatibility check. Error:" + e.getMessage());
				return;
			}

			destinationValidation(metadataLocAtDest);
		}
	}

	private void runPlugCompatibilityUsingDbLink(ConsolidatedDB srcDB, PluggableDB srcPDB, EMCredentialReference srcPDBCredRef)
			throws Exception {
		String linkUser = null;
		String tempLinkName = null;
		// Both connections are closed in the outer finally, on success or failure.
		Connection srcDBConn = DBConnectionUtil.getConnection(srcDB.getTargetName(), srcDB.getTargetType(),
				srcPDBCredRef.getCredential(), conn);
		Connection destDBConn = DBConnectionUtil.getConnection(destCDBTarget, destCDBType, destCDBCredRef.getCredential(),
				conn);
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Calendar.getInstance(
				Locale.getDefault()).getTime());
		// the timestamp in the file name keeps the generated metadata file from clashing with an existing xml in the dest work dir
		String metadataLocAtDest = destWorkDir + destSep + srcPDB.getName() + timeStamp + ".xml";

		try {

			// Temporary names share one millisecond suffix; for example, currTime 1700 gives
			// TempUser_1700 and TempLink_1700. The lock is on this instance only.
			if (isNullOrEmpty(existingDBLinkName)) { // if the user has not provided database link, then create temporary dblink and create temporary user
				synchronized (this) {
					long currTime = System.currentTimeMillis();
					linkUser = "TempUser_" + currTime;
					tempLinkName = "TempLink_" + currTime;
				}
				// The password comes from PDBCloneFunction and is used both for the new user and
				// for the link that logs in as it.
				createUserAndDBLink(srcDBConn, destDBConn, srcDB, srcPDB, tempLinkName, linkUser, PDBCloneFunction.generateLinkPassword());
			} else { // if the user has provided a database link name
				tempLinkName = existingDBLinkName;
			}

			boolean metadataGeneratedInHotMode = false;
			// The first attempt leaves the source PDB state unchanged. Only a ProcedureException
			// triggers the read-only retry; any other exception skips it and goes straight to
			// cleanup.
			try { // tries to generate the metadata file in hot mode
				PDBConfigUtil.generatePDBMetadata(destDBConn, srcPDB.getName() + "@" + tempLinkName,
						metadataLocAtDest);
				metadataGeneratedInHotMode = true;
			} catch (ProcedureException e) {
				String msg = "Could not generate metadata XML in 'hot' mode: "
						+ e.getLocalizedMessage();
				s_log.info(msg, new Object[0]);
				writeDebugMsgToJobLog(ctx, msg);
			}

			// The fallback opens the source read-only, retries the same generation, and restores
			// the original state in the inner finally.
			if (!metadataGeneratedInHotMode) {
				writeDebugMsgToJobLog(ctx,"\nOpening the source PDB in read only mode...");
				boolean isRac = "rac_database".equals(srcDB.getTargetType());
				String srcPDBOriginalState = PDBConfigUtil.changePDBState(srcDBConn, srcPDBTarget, "READ ONLY", isRac);
				try {
					PDBConfigUtil.generatePDBMetadata(destDBConn, srcPDB.getName() + "@" + tempLinkName,
							metadataLocAtDest);
				} finally {
					try {
						writeDebugMsgToJobLog(ctx,"Restoring the source PDB to " + srcPDBOriginalState + " mode");
						PDBConfigUtil.changePDBState(srcDBConn, srcPDBTarget, srcPDBOriginalState, isRac);
					} catch (Exception e) {
						writeErrMsgToJobLog(ctx,"Error occurred while restoring the "
								+ "source PDB to its original state: " + e.getMessage());
					}
				}

			}

		} finally {
			// Only objects this method created are removed; a user-supplied link is never dropped.
			// The link goes before the user it logs in as, and each drop failure is only logged.
			if (isNullOrEmpty(existingDBLinkName)) {
				try {
					writeDebugMsgToJobLog(ctx,"Deleting the temporary DB link '" + tempLinkName + "'...");
					PDBConfigUtil.dropDBLink(destDBConn, tempLinkName);
				} catch (Exception e) {
					writeErrMsgToJobLog(ctx,"Error occurred while deleting "
							+ "thetemporary DB link: " + e.getMessage());
				}
			}

			// The destination connection is closed only after the link drop, which uses it.
			JDBCUtil.close(destDBConn);

			if (isNullOrEmpty(existingDBLinkName)) {
				try {
					writeDebugMsgToJobLog(ctx,"Deleting the temporary user '" + linkUser + "'...");
					PDBConfigUtil.dropPDBUser(srcDBConn, srcPDB.getName(), linkUser);
				} catch (Exception e) {
					writeErrMsgToJobLog(ctx,"Error occurred while deleting"
							+ "the temporary user: " + e.getMessage());
				}
			}

			JDBCUtil.close(srcDBConn);
		}

		// Reached only when generation and cleanup end without an exception; the file is already
		// on the destination host.
		destinationValidation(metadataLocAtDest);
	}

	private void runPlugCompatibilityForNonCdb(EMCredentialReference srcDbCredRef)
			throws Exception {
		// The source host is resolved from the database object, and its named host credential is
		// used for the file read below.
		Database srcDB = TargetUtils.getDatabase(srcDbTargetName, srcDbTargetType);
		String srcTargetHost = srcDB.getDbHost().getName();
		EMCredentialReference srcHostCredRef = getHostCredentialReference(srcHostCred, srcTargetHost);

		Connection srcDBConn = DBConnectionUtil.getConnection(srcDbTargetName, srcDbTargetType, srcDbCredRef.getCredential(), conn);
		Connection destDBConn = DBConnectionUtil.getConnection(destCDBTarget, destCDBType, destCDBCredRef.getCredential(),
				conn);
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Calendar.getInstance(
				Locale.getDefault()).getTime());
		// File names use the non-CDB target name plus the millisecond stamp, on both sides.
		String metadataLocAtSrc = srcWorkDir + srcSep + srcDbTargetName + timeStamp + ".xml";
		String metadataLocAtDest = destWorkDir + destSep + srcDbTargetName + timeStamp + ".xml";

		try {
			// The XML is written on the source host by the source database. Both connections are
			// closed before any file transfer.
			generateNonCdbMetadata(srcDBConn,metadataLocAtSrc);
		} finally {
			JDBCUtil.close(destDBConn);
			JDBCUtil.close(srcDBConn);
		}
	
		// Same-host and copy handling match the PDB file-transfer route; a copy failure skips the
		// check after logging.
		if (srcTargetHost.equals(destTargetHost)) {
			writeDebugMsgToJobLog(ctx,"Source NonCDB and destination CDB are in same host '" + srcTargetHost + "'. DB metadata file located at: " + metadataLocAtSrc);
			destinationValidation(metadataLocAtSrc);
		} else {
			try {
				writeDebugMsgToJobLog(ctx,("Reading the source NonCdb metadata file at the source host: '" + srcTargetHost + "' Location: " + metadataLocAtSrc));
				String metadata = ConfigUtil.getRemoteFile(conn, srcTargetHost, metadataLocAtSrc, srcHostCredRef); // reading source xml from source host

				writeDebugMsgToJobLog(ctx,("Writing the source NonCDB metadata file at the destination host: '" + destTargetHost + "' Location: " + metadataLocAtDest));

				ConfigUtil.putRemoteFile(conn, destTargetHost, metadata, metadataLocAtDest, destHostCredRef); // writing source xml to dest host
			} catch (Exception e) {
				writeErrMsgToJobLog(ctx,"Error occurred while copying " +
						"the source NonCDB metadata xml from the source host " +
						"to the destination host and hence skipping the plug compatibility check. Error:" + e.getMessage());
				return;
			}

			destinationValidation(metadataLocAtDest);
		}
	}

	private void validateOutOfContext() throws Exception {
		// Without the Software Library, srcPDBXml is used as a path already present on the
		// destination host, with no copy.
		String metadataLocAtDest = srcPDBXml;
		if(isTemplateInSwlib) {
			String pdbDispName = ConfigUtil.getDisplayNameFromUrn(srcPDBSwlibUrn);
			writeDebugMsgToJobLog(ctx,"Reading metadata XML (" + pdbDispName + ") from Software Library...");
			String metadata = PDBConfigUtil.getSwLibAttachment(srcPDBSwlibUrn, conn);
			// The attachment is written under its display name; for example, "gold" becomes
			// destWorkDir + sep + "gold.xml".
			metadataLocAtDest = destWorkDir + destSep + pdbDispName + ".xml";
			ConfigUtil.putRemoteFile(conn, destTargetHost, metadata, metadataLocAtDest, destHostCredRef);
		}
		destinationValidation(metadataLocAtDest);
	}

	private void destinationValidation(String metadataPathAtDest) throws Exception {
	
		writeNewLineToJobLog(ctx);
		writeDebugMsgToJobLog(ctx,"Metadata file staged at destination (" + destTargetHost + "): " + metadataPathAtDest);
		writeDebugMsgToJobLog(ctx,"PDB Name: " + destPDBName);
		writeDebugMsgToJobLog(ctx,"Running plug compatibility check using " + metadataPathAtDest + " on destination CDB " + destCDBTarget);
		// A fresh connection to the destination CDB is opened for the check and closed in finally,
		// before displayErrors opens its own.
		Connection pdbConn = null;
		boolean isCompatible = false;
		try {
			pdbConn = DBConnectionUtil.getConnection(destCDBTarget, destCDBType, destCDBCredRef.getCredential(), conn);
			// The check returns false for an incompatible plug. Any exception is wrapped with the
			// PDB and target names.
			isCompatible = PDBConfigUtil.executePlugCompatibilityCheck(pdbConn, destPDBName, metadataPathAtDest);
		} catch(Exception e) {
			e.printStackTrace();
			throw new ProcedureException("Error while checking plug compatibility for " + destPDBName + " on target " + destCDBTarget + " : " + e.getLocalizedMessage(), e);
		} finally {
			JDBCUtil.close(pdbConn);
		}
		
		// Violations are read only when the check reports incompatibility; a compatible result
		// ends the step quietly.
		if(!isCompatible) {
			displayErrors();
		}
	}

	private void displayErrors() throws ProcedureException {
		Connection dbconn = null;
		try {
			
			// isWarn becomes true once any pending error is seen. errors groups those rows by
			// their cause.
			boolean isWarn = false;
			Map<String, List<String>> errors = new HashMap<String, List<String>>();
			dbconn = DBConnectionUtil.getConnection(destCDBTarget, destCDBType, destCDBCredRef.getCredential(), conn);
			List<PDBViolationInfo> violations = PDBConfigUtil.getPDBViolations(dbconn, destPDBName);
			
			// An empty violation list prints nothing and returns normally, so the step passes.
			if(violations.size() > 0) {
				writeDebugMsgToJobLog(ctx,"Plug violations found for PDB: " + destPDBName);
				writeDebugMsgToJobLog(ctx,"-------------------------------------------------------------------------------------------------");
				writeDebugMsgToJobLog(ctx,"Cause\t\tType\t\tStatus\t\tMessage");
				writeDebugMsgToJobLog(ctx,"-------------------------------------------------------------------------------------------------");
				writeNewLineToJobLog(ctx);
				for(PDBViolationInfo v: violations) {
					String cause = v.getCause();
					String type = v.getType();
					String message = v.getMessage();
					String status = v.getStatus();
					String row = cause + "\t" + type + "\t" + status + "\t" + message;
					// Only rows with status PENDING and type ERROR, matched case-insensitively,
					// are collected. For example, (A, ERROR, PENDING) is kept, while (B, WARNING,
					// PENDING) and (A, ERROR, RESOLVED) are only logged.
					if("PENDING".equalsIgnoreCase(status) && "ERROR".equalsIgnoreCase(type)) {
						isWarn = true;
						
						//	adding each cause to the map, along with their errors
						if(errors.containsKey(cause)) {
							errors.get(cause).add(row);
						} else {
							List<String> list = new ArrayList<String>();
							list.add(row);
							errors.put(cause, list);
						}
					}
					// Every row is logged, whether or not it was collected.
					writeDebugMsgToJobLog(ctx,row);
				}
			}
			writeNewLineToJobLog(ctx);
			// Rows are grouped by cause; HashMap gives causes no fixed order, while rows within a
			// cause keep the order they were read in.
			if(isWarn) { //when there is at least one pending violation of error type
				StringBuffer sb = new StringBuffer("Plug compatibility violations with error:\n");
				Collection<List<String>> v = errors.values();
				for(List<String> l : v) {
					for(String s : l) {
						sb.append(s);
						sb.append("\n");
					}
				}
				// This throw is inside the try, so the ProcedureException handler below catches it
				// and rethrows it with a "Error while getting PDB metadata" prefix.
				throw new ProcedureException(sb.toString());
			}
		} catch(PDBException pdbe) {
			// Each exception type is logged and mapped to a ProcedureException carrying only its
			// message.
			s_log.severe(pdbe.getLocalizedMessage(), pdbe);
			throw new ProcedureException("Error while getting target details for " + pdbe.getLocalizedMessage());
		} catch(EMCredentialException emce) {
			s_log.severe(emce.getLocalizedMessage(), emce);
			throw new ProcedureException("Error while getting Credential Reference: " + 
					emce.getLocalizedMessage());
		} catch(SQLException sqle) {
			s_log.severe(sqle.getLocalizedMessage(), sqle);
			throw new ProcedureException("Error while getting Credential Reference: " + 
					sqle.getLocalizedMessage());
		} catch(ProcedureException pe) {
			s_log.severe(pe.getLocalizedMessage(), pe);
			throw new ProcedureException("Error while getting PDB metadata: " + 
					pe.getLocalizedMessage());
		} catch(Exception e) {
			s_log.severe(e.getLocalizedMessage(), e);
			throw new ProcedureException("Error while putting metadata file at destination target: " + 
					e.getLocalizedMessage());
		} finally {
			// The violation-query connection is closed on every exit, including the throw above.
			JDBCUtil.close(dbconn);
		}
	}

	//getting list of patches and printing it in the debug message
	private List<PatchInfo> getPatches(String targetName, String targetType) throws ProcedureException {
		// A null or empty list logs "No patches applied"; otherwise, each PatchInfo is logged on
		// its own line.
		List<PatchInfo> ohPatches = null;
		try {
			ohPatches = PDBConfigUtil.getPatchInfo(conn, targetName, targetType);
		
			if(ohPatches != null && ohPatches.size() != 0) {
				writeDebugMsgToJobLog(ctx,"----------------------------------------------------------------");
				writeDebugMsgToJobLog(ctx,"List of patches available for Oracle Home of " + targetName);
				writeDebugMsgToJobLog(ctx,"----------------------------------------------------------------");
				for(PatchInfo pi : ohPatches) {
					writeDebugMsgToJobLog(ctx,pi.toString());
				}
				
			} else {
				writeDebugMsgToJobLog(ctx,"No patches applied for the given Oracle Home: " + targetName);
			}
			return ohPatches;
		} catch (SQLException sqle) {
			// SQL failures are wrapped with the target name; any other exception is wrapped with
			// its own message.
			sqle.printStackTrace();
			throw new ProcedureException("Error while getting patches at source PDB: " + targetName, sqle);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}
	}

	private void createUserAndDBLink(Connection srcCDBConn, Connection destCDBConn, ConsolidatedDB srcCDB,
			PluggableDB srcPDB, String linkName, String linkUser, String linkPassword) throws Exception {
		// The user is created inside the source PDB before the link, because the link in the
		// destination CDB logs in as that user. The connect descriptor for the source PDB comes
		// from the repository.
		writeDebugMsgToJobLog(ctx,"Creating temporary user for " + srcPDB.getTargetName()
				+ " for database link access. This user will be deleted after generating metadata xml.");
		PDBConfigUtil.createPDBUser(srcCDBConn, srcPDB.getName(), linkUser, linkPassword);

		String connStr = DBConnectionUtil.getConnectDescriptorForPDBTarget(srcPDBTarget, srcCDB.getTargetName(), srcCDB
				.getTargetType(), ctx.getContextConnection());
		writeDebugMsgToJobLog(ctx,"Creating temporary database link to "
				+ srcPDB.getTargetName() + " from " + destCDBTarget + ". This link will be deleted after generating metadata xml.");
		PDBConfigUtil.createDBLink(destCDBConn, connStr, linkName, linkUser, linkPassword);
	}

	private void generateNonCdbMetadata(Connection dbConn, String metadataLoc)throws ProcedureException {
		CallableStatement stmt = null;

		try {
			// The file path is bound to the DESCRIBE call and written on the host of the database
			// behind dbConn. Any failure is wrapped, and the statement is closed in finally.
			stmt = dbConn.prepareCall(DESC_METADATA_XML);
			stmt.setString(1, metadataLoc);
			stmt.execute();

		} catch (Exception e) {
			throw new ProcedureException("Error while generating metadata: " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

}
