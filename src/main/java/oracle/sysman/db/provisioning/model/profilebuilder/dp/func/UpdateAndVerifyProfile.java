/*
 * Completes a profile-building run by finishing the software library profile component. It reads a
 * grid information properties file from the reference host and copies its values into the
 * profile's configuration properties, along with the database character set and TDE details. It
 * then sets the profile type and promotes the component to the highest maturity. After that it
 * attaches a small readme payload, deletes the remote file, and checks each gold image
 * sub-component the profile references, recording image versions, subscriptions and backup
 * metadata through GIManager. Finally it saves the run's variable values as a procedure
 * configuration whose GUID is stored on the profile. State passes between these steps through
 * instance fields set early in execute, and most failures go through logError, which logs the
 * message and throws ProcedureException.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class UpdateAndVerifyProfile extends ProfileBuilderAbstractComputeStep
{

	/**
	 * Reference target looked up by parseSourceData; it stays null when the DB target is flagged
	 * unavailable, because parseSourceData only runs when it is available.
	 */
	private TargetInstance m_targetInstance = null;
	/**
	 * Overwritten from the IS_WINDOWS entry of the grid properties file in
	 * loadGridConfigProperties, and becomes null if the file has entries but no such key.
	 */
	private String m_windows = "false";
	/**
	 * Key/value pairs loaded from the remote gridInfo.properties file; null when the file was not
	 * read, in which case no grid properties are copied and an oracle_home reference target keeps
	 * the default profile type.
	 */
	private Properties m_profileProperties = null;
	private static final String GRID_INFO_PROP_FILE = "gridInfo.properties";
	/**
	 * Host credential resolved while reading the remote file and reused to delete that file and to
	 * read the sqlnet configuration for the TDE wallet fallback.
	 */
	private EMCredentialReference m_hostCredRef = null;
	/**
	 * Full remote path of the grid information file, built per platform in
	 * loadProfilePropsFromRemoteFile and needed again by removePropertyFile.
	 */
	private String m_propFilePath = null;
	private String work_dir = null;
	/**
	 * Platform ARU id, taken from the repository platform details of the reference host when the
	 * DB target is available, otherwise from the ARU_ID variable.
	 */
	private String aruID = null;
	/**
	 * Host that holds the reference target; for rac_database and cluster targets it is the node
	 * given in REF_NODE_SELECTED instead of the target's own host.
	 */
	private String m_hostName = null;
	/**
	 * Value written to the PROFILE_TYPE entity property; updateEntityProperties replaces this
	 * default only for recognised reference target types.
	 */
	private String m_profileType = "UNKNOWN Profile";
	/**
	 * Parameterised lookup used by getTargetGuid, with the target name bound as the first
	 * parameter and the type as the second.
	 */
	public static final String SQL_GET_TARGET_GUID = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";

	private static final Logger s_log = Logger.getLogger(UpdateAndVerifyProfile.class);

	/**
	 * Runs the completion steps in a fixed order: parseSourceData must set m_hostName before the
	 * remote file can be fetched, updateProfileProperties consumes the loaded properties, and
	 * removePropertyFile needs the path and credential set while loading. A ProcedureException
	 * from any step stops the sequence and leaves later steps undone, while the finally block
	 * still clears the provisioning context. Returns null when it does not throw.
	 */
	@Override
	public Object execute() throws ProcedureException
	{

		// Tracks whether this call set the provisioning context, so the finally block only clears
		// a context it set itself.
		boolean ctxSet = false;
		try {
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(this.getConn(), this.getExecutionContext().getJobOwner());
			// Runs before the availability checks below, which decide whether the reference host
			// and target are contacted at all.
			setDbNotAvailableFlag("DB_TARGET_AVAILABLE");
			// Without an available DB target nothing is read from the reference host, so
			// m_profileProperties, m_hostCredRef and m_targetInstance stay null for the rest of
			// the run.
			if (isDbTargetAvailable()) {
				this.parseSourceData();
				loadProfilePropsFromRemoteFile();
			}

			// Profile properties are updated even without a DB target; in that case the platform
			// comes from the ARU_ID variable and no grid file values are copied.
			this.updateProfileProperties();
			this.uploadPayLoadToProfile();
			if (isDbTargetAvailable()) {
				// Deletion is only attempted when the file was fetched, because m_propFilePath and
				// m_hostCredRef are only set on that path.
				this.removePropertyFile();
			}
			// Verification runs after the updated properties were saved and committed, so it reads
			// the new configuration and entity properties.
			verifyProfile();
			// Failures while saving the configuration are only logged, so this last step does not
			// fail the run.
			this.saveProcedureConfiguration();
		}
		finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}

		return null;
	}

	/**
	 * Attaches a fixed text file named ProfileReadme.txt to the profile component. The file entry
	 * is first registered in a new writeable file set and saved with the component state, then the
	 * bytes are streamed to that entry path under the profile URN. Each library exception caught
	 * here is turned into a ProcedureException through logError.
	 */
	private void uploadPayLoadToProfile() throws ProcedureException
	{
		try {
			String destPath = "ProfileReadme.txt";
			this.writeDebugMsgToJobLog("\nUploading temp payload to profile");
			ProfileBuilderComponent profBuilderComponent = null;
			profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
			// Looks the profile up by name and location with sub-type SUB_DbProfile, the same
			// lookup the other profile methods use.
			Component profCmpt = profBuilderComponent.getComponent(this.getVariableValueAsString("PROFILE_NAME"),
					this.getVariableValueAsString("PROFILE_LOCATION"),
					"SUB_DbProfile");
			URN entityUrn = profCmpt.getUrn();
			this.writeDebugMsgToJobLog("\nProfile URN:" + entityUrn);
			StorageManager storageMgr = StorageManagerFactory.getInstance().getStorageManager();

			WriteableFileSet writeableFileSet = storageMgr.newDefaultWriteableFileSet();

			/** Add this to the map of the WriteableFileSet in the ComponentState **/
			writeableFileSet.addFileEntry(destPath);
			ComponentManager compManger = ComponentManagerFactory.getInstance().getComponentManager();
			// The state to update is built from the component as the component manager returns it
			// for that URN, not from the profile-builder lookup above.
			Component component = compManger.getComponent(entityUrn);
			ComponentState componentState = new ComponentState(component);
			componentState.setFileSet(writeableFileSet);
			// The file set is saved on the component before the transfer below, so the entry
			// exists on the component when its bytes are uploaded.
			compManger.updateComponent(componentState, false);

			Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
			FileTransferManager m_ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();
			long size = 1024;
			byte[] digest = null;
			String contentType = null;
			String demoText = "This is the profile component";
			// The payload text is encoded as UTF-8 bytes and wrapped in an in-memory stream for
			// the transfer.
			InputStream inStream = new ByteArrayInputStream(demoText.getBytes("UTF-8"));
			FileEntryStreamUploadInfo feStream = m_ftmgr.createFileEntryStreamUploadInfo(destPath, inStream, size, digest, contentType);
			streamMap.put(destPath, feStream);
			m_ftmgr.doUpload(feStream, entityUrn);
			this.writeDebugMsgToJobLog("\nFile Upload completed");
		}
		catch (ComponentException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		}
		catch (ProvAppMissingDataException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		}
		catch (EntitySearchException e) {
			logError("Error occured while verifying profile status. " + e.getMessage());
		}
		catch (TransferException e) {
			logError("Error occured while tranferring file. " + e.getMessage());
		}
		catch (StorageException e) {
			logError("Error occured while getting storage manager. " + e.getMessage());
		}
		catch (UnsupportedEncodingException e) {
			logError("Error occured while updating the profile. " + e.getMessage());
		}

	}

	/**
	 * Resolves the platform, builds the remote path of gridInfo.properties inside
	 * WORKING_DIRECTORY and loads that file into m_profileProperties using the host credential.
	 * Fetch, communication and read failures end the step through logError, and the stream is
	 * closed in finally in every case.
	 */
	private void loadProfilePropsFromRemoteFile() throws ProcedureException
	{
		// The platform lookup needs m_hostName, so parseSourceData must already have run; an empty
		// result leaves aruID unchanged.
		if (isDbTargetAvailable()) {
			List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), Arrays.asList(m_hostName));
			if (platform != null && platform.size() > 0) {
				aruID = platform.get(0).getAruId();
			}
		} else {
			aruID = this.getVariableValueAsString("ARU_ID");
		}
		// On Windows every backslash of the working directory is doubled and the file name is
		// joined with two backslashes, e.g. a working directory C:\work yields the path text
		// C:\\work\\gridInfo.properties.
		if (DbProvCommonTargetUtil.isWindows(aruID)) {
			work_dir = this.getVariableValueAsString("WORKING_DIRECTORY");
			work_dir = work_dir.replace("\\", "\\\\");
			m_propFilePath = new StringBuilder().append(work_dir).append("\\\\").append(GRID_INFO_PROP_FILE).toString();
		} else {
			// Other platforms join the working directory and the file name with a single forward
			// slash.
			m_propFilePath = new StringBuilder().append(this.getVariableValueAsString("WORKING_DIRECTORY")).append("/")
					.append(GRID_INFO_PROP_FILE).toString();
		}
		InputStream inStream = null;
		try {
			String refHostCreds = this.getVariableValueAsString("REF_HOST_CREDENTIALS");
			// The REF_HOST_CREDENTIALS value, the host name and the credential set name
			// HostCredsNormal are passed together; the result is kept in m_hostCredRef for the
			// later delete and TDE steps.
			m_hostCredRef = DbProvCommonUtil.getCredentials(refHostCreds, m_hostName, "HostCredsNormal");
			Target tgt = new JobTarget(m_hostName, "host");
			// Reads the file from the host, addressed as a job target of type host named
			// m_hostName, through the job's execution context.
			inStream = getExecutionContext().getFile(tgt, m_propFilePath, m_hostCredRef);
			// The Properties object is only created after the stream was opened, so a failed fetch
			// leaves m_profileProperties null.
			this.m_profileProperties = new Properties();
			this.m_profileProperties.load(inStream);
		}
		catch (RemoteOperationException e) {
			this.logError("Error occured while fetching file from remote machine. " + e.getMessage());
		}
		catch (CommException e) {
			this.logError("Error occured while communicating with remote agent. " + e.getMessage());
		}
		catch (IOException e) {
			this.logError("Error occured while reading file from remote machine. " + e.getMessage());
		}
		finally {
			// Close failures are also reported through logError; an exception thrown in this
			// finally block replaces any exception already leaving the try block.
			if (inStream != null) {
				try {
					inStream.close();
				}
				catch (IOException ie) {
					this.logError("Unable to close the remote stream. " + ie.getMessage());
				}
			}
		}

	}

	/**
	 * Deletes gridInfo.properties from the reference host by running a short Perl script with the
	 * host credential saved while loading. The script unlinks the file only if it exists as a
	 * plain file and exits with status 0 either way, so an already absent file is not an error.
	 * Remote and communication failures go through logError.
	 */
	private void removePropertyFile() throws ProcedureException
	{
		Target tgt = new JobTarget(m_hostName, "host");
		String PERL_COMMAND = "%perlbin%/perl";
		// Escape characters that perl would interpolate or that would end the double-quoted string
		String escapedPath = m_propFilePath.replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");
		// The escaped path sits in a Perl double-quoted string, where each doubled backslash of a
		// Windows path reads as a single backslash.
		input.append("my $file = \"" + escapedPath + "\"; \n");
		input.append("if(-f $file)\n").append("{\n").append("unlink($file); \n").append("}\n");
		input.append("exit 0; \n");
		String script = input.toString();
		String[] output = new String[1];
		try {
			// The script is passed as the command's input with no arguments, and the host is
			// addressed as a job target of type host.
			getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[] {}, tgt, m_hostCredRef, script, output);
		}
		catch (RemoteOperationException e) {
			this.logError("Exception occured while cleaning up grid information file from the remote box. " + e.getMessage());
		}
		catch (CommException e) {
			this.logError("Exception occured while cleaning up grid information file from the remote box. " + e.getMessage());
		}
	}

	/**
	 * Re-reads the profile and checks the Database, Grid Infrastructure and Data Content gold
	 * image references in that order, writing a Passed or Failed heading for each to the job log.
	 * A profile component that cannot be found ends the method through logError before its
	 * dictionary is read.
	 */
	private void verifyProfile() throws ProcedureException
	{
		// Fetching the profile for verification
		ProfileBuilderComponent profBuilderComponent = null;
		profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
		this.writeDebugMsgToJobLog("\n============================================================================\n");
		this.writeDebugMsgToJobLog("Verifying Profile Details");
		this.writeDebugMsgToJobLog("\n============================================================================\n");
		try {
			Component profCmpt = profBuilderComponent.getComponent(this.getVariableValueAsString("PROFILE_NAME"),
					this.getVariableValueAsString("PROFILE_LOCATION"),
					"SUB_DbProfile");
			this.writeDebugMsgToJobLog("\n\nChecking if Profile Component is present in software library\n");
			this.writeDebugMsgToJobLog("------------------------------------------------------------\n");
			if (profCmpt != null) {
				this.writeDebugMsgToJobLog("Result: Passed");
			} else {
				this.writeDebugMsgToJobLog("Result: Failed");
				this.logError("Profile component not present in the software library");
			}
			EntityPropertyDictionary dictionary = profCmpt.getEntityPropertyDictionary();
			// Each check is skipped unless its mode entity property has a non-empty initial value,
			// so only the image kinds the profile uses are verified.
			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary, "DB_GOLD_IMAGE_MODE",
					"DB_GOLD_IMAGE_ENTITY_URN", "Database");
			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary, "GI_GOLD_IMAGE_MODE",
					"GI_GOLD_IMAGE_ENTITY_URN", "Grid Infrastructure");
			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary, "DATA_CONTENT_MODE",
					"DATA_CONTENT_ENTITY_URN", "Data Content");
			this.writeDebugMsgToJobLog("\n\nProfile Component Verified successfully\n");

		}
		catch (ComponentException e) {
			this.logError("Error occured while verifying profile status. " + e.getMessage());
		}
		catch (ProvAppMissingDataException e) {
			this.logError("Error occured while verifying profile status. " + e.getMessage());
		}
		catch (EntitySearchException e) {
			this.logError("Error occured while verifying profile status. " + e.getMessage());
		}
	}

	/**
	 * Copies DB_CHAR_SET and NAT_CHAR_SET read from the reference database into the profile
	 * configuration; any error, including a configuration property that does not exist, is only
	 * written as a debug message.
	 */
	private void updateDbCharSet(Connection conn, PropertySetter propSetter)
	{
		try {
			// update the db character set details from the database
			Map<String, String> dbCharsetMap = ConfigUtil.readCharsetDetailsFromDb(conn);
			this.writeDebugMsgToJobLog("\nDatabase character set: " + dbCharsetMap.get("DB_CHAR_SET"));
			this.writeDebugMsgToJobLog("\nNational character set: " + dbCharsetMap.get("NAT_CHAR_SET"));
			propSetter.setFromString("DB_CHAR_SET", dbCharsetMap.get("DB_CHAR_SET"));
			propSetter.setFromString("NAT_CHAR_SET", dbCharsetMap.get("NAT_CHAR_SET"));
		}
		catch (PropertyException pe) {
			// Not fatal, so continue adding the properties
			this.writeDebugMsgToJobLog("Error occured while updating database character set details. " + pe.getMessage() + "\n");
		}
		catch (Exception e) {
			// Not fatal, so continue adding the properties
			this.writeDebugMsgToJobLog("Error occured while updating database character set details. " + e.getMessage() + "\n");
		}

	}

	/**
	 * Records whether the reference database uses TDE and, if so, the wallet type and location in
	 * the profile configuration. If TDE is configured but no wallet bean is returned, neither
	 * IS_TDE_ENABLED nor the wallet properties are set.
	 */
	private void updateTdeConfig(Connection conn, PropertySetter propSetter)
	{
		this.writeDebugMsgToJobLog("\n\nChecking TDE configuration...");
		try {
			// update the tde wallet details from the database
			if (ConfigureTdeUtil.isTDEConfigured(conn, m_targetInstance)) {

				this.writeDebugMsgToJobLog("\nDatabase is configured with TDE. Fetching wallet details...");
				WalletBean walletBean = ConfigureTdeUtil.getWallet(conn, m_targetInstance);

				if (walletBean != null) {

					String dbVersion = m_targetInstance.getProperty("DBVersion");

					String walletType = null;
					// When this comparison does not return 1 the wallet's own type is stored;
					// otherwise the type is recorded as PASSWORD.
					if (VersionUtil.compareVersions("12.1.0.0.0", dbVersion) != 1) {
						walletType = walletBean.getWalletType().getValue();
					} else {
						walletType = WalletBean.WalletTypes.PASSWORD.toString();
					}

					this.writeDebugMsgToJobLog("\nWallet Type: " + walletType);

					// IS_TDE_ENABLED is set to true even when no wallet location can be found
					// afterwards.
					propSetter.setFromString("IS_TDE_ENABLED", "true");
					propSetter.setFromString("TDE_WALLET_TYPE", walletType);

					String walletLoc = walletBean.getLocation();

					// The location from the view is preferred; the sqlnet configuration is read
					// over the host credential only when that location is null or empty.
					if (DbProvCommonUtil.isNullOrEmpty(walletLoc)) {
						this.writeDebugMsgToJobLog(
								"\nSource wallet location could not be fetched from view. It will be read from sqlnet.ora directly.");

						walletLoc = ConfigureTdeUtil.getTdeWalletLocationViaNetConfigApi(
								this.getConn(),
								m_targetInstance,
								m_hostCredRef,
								EMExecutionContext.getExecutionContext().getLocale());

					}

					// Some sources return a wallet location with $ORACLE_SID or $ORACLE_UNQNAME
					// in it and in such case replacing it with
					// actual db sid or unique name
					if (!DbProvCommonUtil.isNullOrEmpty(walletLoc)) {

						if (walletLoc.contains("$ORACLE_SID")) {
							walletLoc = walletLoc.replace("$ORACLE_SID", ConfigureTdeUtil.getDbName(m_targetInstance));
						}

						if (walletLoc.contains("$ORACLE_UNQNAME")) {
							walletLoc = walletLoc.replace("$ORACLE_UNQNAME", ConfigureTdeUtil.getDbUniqueName(this.getConn(), m_targetInstance));
						}

						this.writeDebugMsgToJobLog("\nWallet Location: " + walletLoc);

						// TDE_WALLET_LOCATION is only written when a location was found from
						// either source.
						propSetter.setFromString("TDE_WALLET_LOCATION", walletLoc);
					}
				}

			} else {
				this.writeDebugMsgToJobLog("\nDatabase is not configured with TDE.\n");
				propSetter.setFromString("IS_TDE_ENABLED", "false");
			}
		}
		catch (WalletException e) {
			// Not fatal, so continue adding the properties
			this.writeDebugMsgToJobLog("Error while getting wallet details of the database: " + e.getLocalizedMessage() + "\n");
		}
		catch (PropertyException e) {
			// Not fatal, so continue adding the properties
			this.writeDebugMsgToJobLog("Error updating TDE wallet details: " + e.getLocalizedMessage() + "\n");
		}
		catch (Exception e) {
			// Not fatal, so continue adding the properties
			this.writeDebugMsgToJobLog("Error while getting wallet details of the database: " + e.getLocalizedMessage() + "\n");
		}
	}

	/**
	 * Finds the PDB template URN produced by the CREATE_DATA_DP dynamic sub-procedure of this
	 * execution and stores it as DATA_CONTENT_ENTITY_URN. Only top-level steps are searched, and
	 * each state of the matching step is read in turn, so the value from the last state wins even
	 * when it is null.
	 */
	private void updateSubComponentURN(PropertySetter propSetter) throws ProcedureException
	{
		try {
			List<Step> topLevelSteps = getCurrentProcedure().getTopLevelSteps();
			ProcedureManagerFactory procMgrFactory = ProcedureManagerFactory.instance(getConn());
			final ProcedureExecutionManager execManager = procMgrFactory.getExecutionManager();
			// The execution is fetched by this run's execution GUID, so the step states come from
			// the current run.
			final ProcedureExecution procedureExecution = execManager.getExecution(getExecutionContext().getExecutionGUID());
			String urnStr = null;
			for (Step step : topLevelSteps) {
				StepType sType = step.getStepType();
				String name = step.getName();
				// Only a dynamic procedure step named CREATE_DATA_DP qualifies; a step of another
				// type with that name is ignored.
				if (sType.equals(StepType.DYNAMIC_PROC_STEP) && name.equals("CREATE_DATA_DP")) {
					List<StepState> stepStateList = procedureExecution.getStepStates(step);

					for (StepState stepState : stepStateList) {
						// Fetch the inner execution data of the sub procedure step
						// and read the PDB template URN from it.
						ExecutionData execData = getExecData().getInnerExecutionData(stepState);
						urnStr = DbProvCommonProcedureUtil.getVariableValueAsString(execData, "PDB_TEMPLATE_URN");
					}
				}
			}
			// logError throws, so a null or empty URN ends the method in the else branch and the
			// property below is only written with a non-empty URN.
			if (urnStr != null && !urnStr.isEmpty()) {
			} else {

				this.writeDebugMsgToJobLog("Not able to find the PDB Template component urn ");
				this.logError("Not able to find the PDB Template component urn for ");
			}
			// Set the PDB template URN as the data content entity URN.
			propSetter.setFromString("DATA_CONTENT_ENTITY_URN", urnStr);
			this.writeDebugMsgToJobLog("Data content Entity Urn: " + urnStr);
		}
		catch (PropertyException e) {
			this.writeDebugMsgToJobLog(
					"Not able to update the PDB Template component urn as profile configuration property\"");
			this.logError("Not able to update the PDB Template component urn as profile configuration property\"" + e.getMessage());
		}

	}

	/**
	 * Checks one gold image reference of the profile. entityProperty names the mode entity
	 * property whose initial value shows that the image is used, configProperty names the
	 * configuration property that holds its URN, and titleMessage labels the log lines. When the
	 * URN resolves to a component, its image version data is updated through
	 * updateGIVersionStatus.
	 */
	private void verifyComponentStatus(ProfileBuilderComponent profBuilderComponent, Component profCmpt, EntityPropertyDictionary dictionary,
			String entityProperty, String configProperty, String titleMessage) throws ProcedureException
	{
		EntityPropertyType type = null;
		try {

			type = dictionary.getType(entityProperty);
		}
		catch (PropertyException e) {
			// A PropertyException here ends the method through logError; type stays null only if
			// the dictionary returns null, which skips the whole check.
			this.logError("Error occured while fetching entity property. " + e.getMessage());
		}
		try {
			if (type != null && !DbProvCommonUtil.isNullOrEmpty((String)type.getInitialValue())) {
				this.writeDebugMsgToJobLog("\n\nChecking if " + titleMessage + " Gold Image Component is present in software library\n");
				this.writeDebugMsgToJobLog("-------------------------------------------------------------------------\n");
				String urn = profCmpt.getConfigurationProperties().getAsString(configProperty);
				// An empty URN ends the method through logError, so the component lookup below
				// never runs without a URN.
				if (DbProvCommonUtil.isNullOrEmpty(urn)) {
					this.writeDebugMsgToJobLog("Result: Failed");
					this.logError(titleMessage + " component not present in the software library. ");
				}

				// The step variable DATA_CONTENT_MODE, not entityProperty, decides this branch, so
				// an unset mode or PDB_SNAPSHOT skips the lookup and version update for all three
				// image kinds.
				String dataContentMode = this.getVariableValueAsString("DATA_CONTENT_MODE");
				if (null != dataContentMode && !dataContentMode.equals("PDB_SNAPSHOT")) {
					Component component = profBuilderComponent.getComponent(urn);
					if (component != null) {
						this.writeDebugMsgToJobLog("Result: Passed ");
						this.updateGIVersionStatus(profBuilderComponent.getComponent(urn), urn, profCmpt, entityProperty);
					}

				}
				this.writeDebugMsgToJobLog("Result: Passed");

			}
		}
		catch (ComponentException e) {
			this.writeDebugMsgToJobLog("Result: Failed");
			this.logError("Database gold image component not present in the software library. " + e.getMessage());
		}
		catch (SQLException e) {
			this.writeDebugMsgToJobLog("Result: Failed");
			this.logError("Unable to update Image Series data for subcomponent. " + e.getMessage());
		}
		catch (PropertyException e) {
			this.writeDebugMsgToJobLog("Result: Failed");
			this.logError("Database gold image component not present in the software library. " + e.getMessage());
		}
		catch (UrnException e) {
			this.writeDebugMsgToJobLog("Result: Failed");
			this.logError("Database gold image component not present in the software library. " + e.getMessage());
		}
		catch (ProvAppMissingDataException e) {
			this.writeDebugMsgToJobLog("Result: Failed");
			this.logError("Database gold image component not present in the software library. " + e.getMessage());
		}

	}

	/**
	 * Builds the new configuration and entity properties on the profile's component state and
	 * saves them in one update. The DBCA template URN is set first, then grid file values are
	 * copied, then the PDB snapshot URN and the database-derived character set and TDE values; a
	 * later setter wins when keys overlap. The state is saved at the highest maturity, the
	 * component is promoted until it reports that maturity, and the repository connection is
	 * committed before the properties are printed.
	 */
	private void updateProfileProperties() throws ProcedureException
	{
		ProfileBuilderComponent profBuilderComponent = null;
		profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
		try {
			Component profCmpt = profBuilderComponent.getComponent(this.getVariableValueAsString("PROFILE_NAME"),
					this.getVariableValueAsString("PROFILE_LOCATION"),
					"SUB_DbProfile");
			ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
			ComponentState cs = cmptManager.getComponentState(profCmpt.getUrn());
			PropertySetter propSetter = cs.getConfigurationProperties();
			this.addDBCAComponentReference(profBuilderComponent, propSetter);
			updateEntityProperties(cs);

			if (isDbTargetAvailable()) {
				loadGridConfigProperties(propSetter);
			}
			String dataContentMode = this.getVariableValueAsString("DATA_CONTENT_MODE");
			// The database-derived values are only fetched when DATA_CONTENT_MODE is set, because
			// the target type check is nested inside this one.
			if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode)) {
				if (dataContentMode.equals("PDB_SNAPSHOT")) {
					updateSubComponentURN(propSetter);
				}

				// if the target type is DB, fetch the character set and TDE
				// configuration from the database
				String targetType = this.getVariableValueAsString("REFERENCE_DATABASE_TYPE");
				if ("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType)) {

					// Get the db connection
					String targetName = this.getVariableValueAsString("REFERENCE_DATABASE");
					Connection dbConn = null;
					try {
						// Uses the DBCredsSYSDBA credential set when REF_DB_CREDENTIALS is empty,
						// otherwise the named credential given in that variable.
						EMCredentialReference dbCredRef = this.getCredentialReference(this.getVariableValueAsString("REF_DB_CREDENTIALS"),
								targetName, targetType, "DBCredsSYSDBA");
						dbConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential());
						// A null connection skips the character set and TDE reads without raising
						// an error.
						if (dbConn != null) {
							// getting database character set details
							updateDbCharSet(dbConn, propSetter);

							// getting TDE details
							updateTdeConfig(dbConn, propSetter);
						}
					}
					catch (EMCredentialException e) {
						this.writeDebugMsgToJobLog("Error getting a connection to the database: " + e.getLocalizedMessage());
					}
					catch (InvalidArgumentException e) {
						this.writeDebugMsgToJobLog("Error getting a connection to the database: " + e.getLocalizedMessage());
					}
					finally {
						// The connection is closed whether or not reading the character set or TDE
						// details failed.
						JDBCUtil.close(dbConn);
					}
				}
			}

			cs.setConfigurationProperties(propSetter);
			// The highest maturity is requested on save, and the loop then promotes the returned
			// component until it reports that maturity.
			cs.setMaturity(MaturityType.getHighest());
			profCmpt = cmptManager.updateComponent(cs, false);
			while (!profCmpt.getMaturity().isHighest()) {
				profCmpt.promote();
			}
			// The commit on the provisioning context's repository connection makes the saved state
			// and promotion durable before verification reads them.
			ProvisioningRequest.getContext().getRepositoryConnection().commit();
			this.printProperties(profCmpt);
		}
		catch (ComponentException e) {
			this.logError("Unable to fetch the component details. " + e.getMessage());
		}
		catch (ProvAppMissingDataException e) {
			this.logError("One or more metadata missing. " + e.getMessage());
		}
		catch (EntitySearchException e) {
			this.logError("Unable to search the component in the software library. " + e.getMessage());
		}
		catch (ProvisionContextException e) {
			this.logError("Unable to get provisioning request. " + e.getMessage());
		}
		catch (SQLException e) {
			this.logError("Unable to update component details. " + e.getMessage());
		}
	}

	/**
	 * Sets two searchable entity properties on the component state: PLATFORM_ID from the ARU id
	 * and PROFILE_TYPE from the reference target type. The dictionary is written back to the state
	 * after each change, and the state itself is saved later by updateProfileProperties.
	 */
	private void updateEntityProperties(ComponentState cs) throws ProcedureException
	{
		EntityPropertyType entityProperty = null;
		EntityPropertyDictionary entityPropDictionary = cs.getEntityPropertyDictionary();
		try {
			if (isDbTargetAvailable()) {
				List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(),
						Arrays.asList(m_hostName));
				if (platform != null && platform.size() > 0) {
					aruID = platform.get(0).getAruId();
				}
			} else {
				aruID = this.getVariableValueAsString("ARU_ID");
			}
			// A null ARU id, as when no platform details were found, leaves PLATFORM_ID untouched.
			if (aruID != null) {
				entityProperty = entityPropDictionary.getType("PLATFORM_ID");
				entityProperty.setSearchable(true);
				entityProperty = entityPropDictionary.setInitialValue(entityProperty, aruID);
				entityPropDictionary.putType("PLATFORM_ID", entityProperty);
				cs.setEntityPropertyDictionary(entityPropDictionary);
			}
			// Restores the default if m_profileType was emptied; a target type not matched below
			// keeps this value.
			if (DbProvCommonUtil.isNullOrEmpty(this.m_profileType)) {
				this.m_profileType = "UNKNOWN Profile";
			}
			String targetType = this.getVariableValueAsString("REFERENCE_DATABASE_TYPE");
			// Database and HAS targets give a single-instance profile, RAC and cluster targets a
			// grid-RAC profile; any other type, and oracle_home without grid properties, keeps the
			// default value.
			if (targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("has")) {
				m_profileType = "SIHA-SIDB Provisioning Profile";
			} else if (targetType.equalsIgnoreCase("rac_database") || targetType.equalsIgnoreCase("cluster")) {
				m_profileType = "GRID-RAC Provisioning Profile";
			} else if (targetType.equalsIgnoreCase("oracle_home") && m_profileProperties != null) {
				String isGiSoft = m_profileProperties.getProperty("IS_GRID_SOFT");
				if (!DbProvCommonUtil.isNullOrEmpty(isGiSoft) && isGiSoft.equalsIgnoreCase(Boolean.TRUE.toString())) {
					String isCrs = m_profileProperties.getProperty("IS_CRS");
					if (!DbProvCommonUtil.isNullOrEmpty(isCrs) && isCrs.equalsIgnoreCase(Boolean.TRUE.toString())) {
						String isCrsSoftOnly = m_profileProperties.getProperty("IS_CRS_SOFTONLY");
						if (!DbProvCommonUtil.isNullOrEmpty(isCrsSoftOnly)
								&& isCrsSoftOnly.equalsIgnoreCase(Boolean.TRUE.toString())) {
							m_profileType = "GRID Provisioning Profile";
						} else {
							m_profileType = "GRID-RAC Provisioning Profile";
						}
					} else {
						m_profileType = "SIHA-SIDB Provisioning Profile";
					}
				} else {
					String isSidb = m_profileProperties.getProperty("IS_SINGLE_INSTANCE");
					if (!DbProvCommonUtil.isNullOrEmpty(isSidb) && isSidb.equalsIgnoreCase(Boolean.TRUE.toString())) {
						m_profileType = "SIHA-SIDB Provisioning Profile";
					} else {
						m_profileType = "GRID-RAC Provisioning Profile";
					}
				}
			}
			entityProperty = entityPropDictionary.getType("PROFILE_TYPE");
			entityProperty.setSearchable(true);
			entityProperty = entityPropDictionary.setInitialValue(entityProperty, m_profileType);
			entityPropDictionary.putType("PROFILE_TYPE", entityProperty);
			cs.setEntityPropertyDictionary(entityPropDictionary);
		}
		catch (PropertyException e) {
			this.logError("Unable to fetch the entity property. " + e.getMessage());
		}
		catch (ComponentException e) {
			this.logError("Unable to fetch the entity property. " + e.getMessage());
		}

	}

	/**
	 * Writes the saved profile's entity and configuration properties as XML to the job log; read
	 * failures end the step through logError.
	 */
	private void printProperties(Component profCmpt) throws ProcedureException
	{
		try {
			this.writeDebugMsgToJobLog("\n============================================================================\n");
			this.writeDebugMsgToJobLog("Entity Properties of the Profile");
			this.writeDebugMsgToJobLog("\n============================================================================\n");
			this.writeDebugMsgToJobLog("\n" + profCmpt.getEntityPropertyDictionary().toXml() + "\n");
			this.writeDebugMsgToJobLog("\n============================================================================\n");
			this.writeDebugMsgToJobLog("Configuration Properties of the Profile");
			this.writeDebugMsgToJobLog("\n============================================================================\n");
			this.writeDebugMsgToJobLog("\n" + profCmpt.getConfigurationProperties().toXml() + "\n");
		}
		catch (ComponentException e) {
			this.logError("Error occured while fetching component details. " + e.getMessage());
		}
		catch (PropertyException e) {
			this.logError("Error occured while fetching component properties. " + e.getMessage());
		}

	}

	/**
	 * Only in DBCA_TEMPLATE mode, finds the database template component named by
	 * DATA_GOLD_IMAGE_ENTITY_NAME in the profile's location with sub-type SUB_DbCreateTemplate and
	 * records its URN as DATA_CONTENT_ENTITY_URN. Other modes leave the property alone, and lookup
	 * failures end the step through logError.
	 */
	@SuppressWarnings("deprecation")
	private void addDBCAComponentReference(ProfileBuilderComponent profBuilderComponent, PropertySetter propSetter) throws ProcedureException
	{
		String datacont = getVariableValueAsString("DATA_CONTENT_MODE");
		if (!DbProvCommonUtil.isNullOrEmpty(datacont) && datacont.equals("DBCA_TEMPLATE")) {
			try {
				Component cmpt = profBuilderComponent.getComponent(
						this.getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME"), this
								.getVariableValueAsString("PROFILE_LOCATION"),
						"SUB_DbCreateTemplate");
				propSetter.setFromString("DATA_CONTENT_ENTITY_URN", cmpt.getUrn().toString());

			}
			catch (ComponentException e) {
				this.logError("Exception occured while fetching component. " + e.getMessage());
			}
			catch (ProvAppMissingDataException e) {
				this.logError("One or more metadata missing." + e.getMessage());
			}
			catch (EntitySearchException e) {
				this.logError("Unable to fetch the DBCA Template component from software library. " + e.getMessage());
			}
			catch (PropertyException e) {
				this.logError("Unable to urn of DBCA Template component to profile component. " + e.getMessage());
			}
		}

	}

	/**
	 * Copies each usable entry of the grid properties file into the profile configuration. Keys
	 * starting with * and entries with empty values are skipped, and values are trimmed, so
	 * IS_CRS=' true ' is stored as 'true'. A key the configuration does not define raises
	 * PropertyException, which is logged so that the remaining keys are still copied.
	 */
	private void loadGridConfigProperties(PropertySetter props)
	{
		if (props != null && this.m_profileProperties != null && !this.m_profileProperties.isEmpty()) {
			Set<String> propSet = m_profileProperties.stringPropertyNames();
			for (String propKey : propSet) {
				try {
					if (!DbProvCommonUtil.isNullOrEmpty(propKey) && !propKey.startsWith("*")
							&& !DbProvCommonUtil.isNullOrEmpty((String)m_profileProperties.get(propKey))) {
						props.setFromString(propKey, ((String)this.m_profileProperties.get(propKey)).trim());
					}
				}
				catch (PropertyException e) {
					this.writeDebugMsgToJobLog(
							"The property '" + propKey + "' does not exist in the configuration property. Skipping the property...\n");
				}
			}
			// Only set when the file had entries; a file without an IS_WINDOWS key makes m_windows
			// null.
			this.m_windows = (String)this.m_profileProperties.get("IS_WINDOWS");
		}

	}

	/**
	 * Validates REFERENCE_DATABASE and REFERENCE_DATABASE_TYPE, looks the target up through
	 * TargetManager and sets m_targetInstance and m_hostName for the later remote steps. An empty
	 * name or type, a target that cannot be found, or a cluster target without REF_NODE_SELECTED
	 * ends the step through logError.
	 */
	private void parseSourceData() throws ProcedureException
	{
		this.writeDebugMsgToJobLog("================================================================\n");
		this.writeDebugMsgToJobLog("\t\tSource Target Details\n");
		this.writeDebugMsgToJobLog("================================================================\n");
		String targetName = getVariableValueAsString("REFERENCE_DATABASE");
		if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
			this.logError("Target name is empty. You must specify a valid referece target(REFERENCE_DATABASE).");
		}
		this.writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");
		String targetType = getVariableValueAsString("REFERENCE_DATABASE_TYPE");
		if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
			this.logError("Target type is empty. You must specify a valid referece target type(REFERENCE_DATABASE_TYPE).");
		}
		this.writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");

		try {
			this.writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.\n");
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			m_hostName = m_targetInstance.getHost();
			// Cluster-wide targets use the chosen reference node as the host that the grid file is
			// read from and deleted on.
			if (m_targetInstance.getType().equals("rac_database") || m_targetInstance.getType().equals("cluster")) {
				m_hostName = this.getVariableValueAsString("REF_NODE_SELECTED");
				if (DbProvCommonUtil.isNullOrEmpty(m_hostName)) {
					this.logError("You must specify a valid reference node (REF_NODE_SELECTED) for cluster targets.");
				}
			}
			this.printRefTargetDetails();
			this.writeDebugMsgToJobLog("Fetched the source database from from Enterprise Manager Repository successfully.\n");
		}
		catch (TargetException e) {
			this.logError("Unable to find the target in EM." + e.getMessage());
		}
	}

	/**
	 * Returns GIManager's hash of the target name, computed over the given connection;
	 * updateGIVersionStatus stores it as the version's hash when the DB target is available.
	 */
	public static String getHashCode(String targetName, String targetType, Connection connection)throws SQLException{
		 GIManager  manager = new GIManager(connection);
	     return manager.generateHashCode(targetName);
		
	}

	/**
	 * Builds a credential reference in one of two ways. With an empty credName it uses the
	 * credential set credSetName for targetType, bound to targetName when that is given, and
	 * returns null if targetType is empty. Otherwise credName is a named credential written as
	 * name:owner, or as a bare name owned by the current EM user, e.g. DBSYS:ADMIN gives name
	 * DBSYS and owner ADMIN. A non-null reference is saved through the credential service on the
	 * step's connection before it is returned; with both names empty the result is null.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName,
			String targetType, String credSetName)
			throws EMCredentialException
	{
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;
		if (DbProvCommonUtil.isNullOrEmpty(credName)) {
			prefCredSetName = credSetName;
		}
		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
			if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
				return emCredRef;
			}
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
					targetType, prefCredSetName,
					null,
					EMCredentialObjectFactory.createDefaultActivity());
			if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		} else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
			String sCredName = null;
			String sCredOwner = null;
			if (credName.indexOf(":") != -1) {
				List<String> credList = DbProvCommonUtil.explodeString(
						credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);

			} else {
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext()
						.getEMUser();
			}
			emCredRef = EMCredentialObjectFactory
					.createCredentialReferenceUsingNamedCred(
							sCredOwner, sCredName,
							null,
							EMCredentialObjectFactory
									.createDefaultActivity());
		}

		if (null != emCredRef) {
			EMSecurityContext.getCredentialService().saveCredentialReference(
					this.getConn(), emCredRef);
		}

		return emCredRef;
	}

	/**
	 * Prints reference target details.
	 */
	private void printRefTargetDetails()
	{
		// Prints nothing when the target lookup gave null; for cluster targets the host shown is
		// the chosen reference node.
		if (m_targetInstance != null) {
			this.writeDebugMsgToJobLog("\t================================================================\n");
			this.writeDebugMsgToJobLog("\t\tReference target '" + m_targetInstance.getName() + "' Details \n");
			this.writeDebugMsgToJobLog("\t================================================================\n");
			this.writeDebugMsgToJobLog("\t\t Host: " + m_hostName + "\n");
			this.writeDebugMsgToJobLog("\t\t Oracle Home Location "
					+ m_targetInstance.getProperty("OracleHome") + "\n");
		}
	}

	/**
	 * Writes to step log, an error message and throws procedure exception
	 * 
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException
	{
		this.writeErrMsgToJobLog(message);
		// Callers rely on this throw: code after a logError call only runs when the condition that
		// led to it was false.
		throw new ProcedureException(message);
	}

	/**
	 * @param subComponent
	 *            : Sub component
	 * @param componentURN
	 *            : COmponent URN
	 * @param parentComponent
	 *            : Parent Component(DB Profile Builder)
	 * @param entityProperty
	 *            : Entity property
	 * @throws ComponentException
	 * @throws PropertyException
	 * @throws SQLException
	 * @throws UrnException
	 * @throws ProvAppMissingDataException
	 */
	private void updateGIVersionStatus(Component subComponent, String componentURN, Component parentComponent,
			String entityProperty)
					throws ComponentException, PropertyException,
					SQLException, UrnException, ProvAppMissingDataException
	{
		// Timestamp stored with the version record, formatted with the pattern yyyy-MM-dd HH:mm:ss
		// in the execution's locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext
				.getExecutionContext().getLocale());
		Date now = new Date();
		String currentDate = dateFormat.format(now);
		String datacont = getVariableValueAsString("DATA_CONTENT_MODE");
		String createDataOption = getVariableValueAsString("CREATE_DATA_OPTION");
		// Each image catalogue read and write below goes through this manager on the step's
		// repository connection.
		GIManager giManager = new GIManager(getConn());
		// For DBCA templates the image id and version are copied from the parent profile onto the
		// data content sub-component first; the version id stays empty when no version name matches.
		if (!DbProvCommonUtil.isNullOrEmpty(datacont) && datacont.equals("DBCA_TEMPLATE")
				&& "DATA_CONTENT_MODE".equalsIgnoreCase(entityProperty)) {
			String imageId = parentComponent.getConfigurationProperties().getAsString(
					"DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
			String versionId = "";
			List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
			// Version names are compared ignoring case, and the first match wins.
			for (GIVersionObject giVersionObject : versionList) {
				if (giVersionObject.getmName().equalsIgnoreCase(
						this.getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME"))) {
					versionId = giVersionObject.getmVersionId();
					break;
				}
			}
			ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
			ComponentState cs = cmptManager.getComponentState(URN.fromString(componentURN));
			PropertySetter propSetter = cs.getConfigurationProperties();
			propSetter.setFromString("PROFILE_IMAGE_ID", imageId);
			propSetter.setFromString("PROFILE_IMAGE_VERSION", versionId);
			cs.setConfigurationProperties(propSetter);
			cmptManager.updateComponent(cs, false);
			ProfileBuilderComponent profBuilderComponent = null;
			profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
			// The sub-component is fetched again so that the image id and version read below
			// reflect the values just saved.
			subComponent = profBuilderComponent.getComponent(componentURN);
		}
		String imageId = subComponent.getConfigurationProperties().getAsString("PROFILE_IMAGE_ID");
		String versionId = subComponent.getConfigurationProperties().getAsString("PROFILE_IMAGE_VERSION");
		String profileSingleRefresh = this.getVariableValueAsString("PROFILE_SINGLE_REFRESH");
		// With PROFILE_SINGLE_REFRESH true, ignoring case, a sub-component whose internal name
		// does not contain DATA_GOLD_IMAGE_ENTITY_NAME takes the id of the version with that name
		// instead of its stored PROFILE_IMAGE_VERSION; if no name matches, the stored id stays.
		if (Boolean.valueOf(profileSingleRefresh)) {
			String componentName = subComponent.getInternalName();
			String entityName = this.getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME");
			if (!componentName.contains(entityName)) {
				List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
				for (GIVersionObject giVersionObject : versionList) {
					if (giVersionObject.getmName().equalsIgnoreCase(
							this.getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME"))) {
						versionId = giVersionObject.getmVersionId();
						break;
					}
				}
			}
		}
		// Status is DRAFT by default and CURRENT when the image has no versions or exactly one,
		// while any non-empty DATA_CONTENT_MODE overrides both with ACTIVE. E.g. an empty mode
		// with two versions gives DRAFT, an empty mode with one version gives CURRENT, and mode
		// RMAN with any count gives ACTIVE.
		String versionStatus = GIVersionObject.DRAFT;
		List<GIVersionObject> existingVersions = giManager.getVersions(imageId, null);

		if (null == existingVersions || (existingVersions.isEmpty())
				|| (null != existingVersions && existingVersions.size() == 1)) {
			versionStatus = GIVersionObject.CURRENT;
		}
		String dataContentMode = this.getVariableValueAsString("DATA_CONTENT_MODE");
		if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode)) {
			versionStatus = GIVersionObject.ACTIVE;
		}
		// The hash defaults to the image id and is replaced by the reference target's hash when
		// the DB target is available.
		String hashCode = imageId;
		if (isDbTargetAvailable()) {
			hashCode =getHashCode(m_targetInstance.getName(), m_targetInstance.getType(), getConn());
		}
		// Nothing is written to the image catalogue for a sub-component without PROFILE_IMAGE_ID;
		// otherwise the id returned by upsertVersion is used for every later version property
		// write.
		if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
			versionId = giManager.upsertVersion(
					new GIVersionObject(versionId, imageId, subComponent.getDisplayName(), componentURN,
							versionStatus, "0", hashCode, currentDate,
							GIVersionObject.READY));
			String refTargetName = this.getVariableValueAsString("REFERENCE_DATABASE");
			// The oracle_home target is looked up under the REFERENCE_DATABASE name; when none is
			// found getTargetGuid returns null and the home and patch details are skipped.
			String ohGuid = getTargetGuid(refTargetName, "oracle_home", getConn());
			if (ohGuid != null) {
				giManager.upsertOHTargetProperties(ohGuid, versionId);
				// The property definition is created on first use so that the version property
				// below can refer to it.
				if (giManager.getPropertyIDByName(GIPropEnum.VERSION_BUG_INFO_AVAIL.getValue()) == null) {
					giManager.addImagePropertyDefinition(GIPropEnum.VERSION_BUG_INFO_AVAIL.getValue(), "scalar");
				}
				giManager.addImageVersionProperty(versionId, GIPropEnum.VERSION_BUG_INFO_AVAIL, "true");
				giManager.upsertVersionPatchInfo(ohGuid, versionId);
			}

		}
		@SuppressWarnings("unused")
		List<String> giGuidList = this.getVariableValueAsList("OH_TGT_GUID_LIST");
		List<String> dbGuidList = this.getVariableValueAsList("DB_TGT_GUID_LIST");
		String parentGuid = this.getVariableValueAsString("PARENT_GUID");
		// Subscriptions are added only when a parent GUID is set and the parent already has at
		// least one subscription to this image; each GUID in DB_TGT_GUID_LIST is then subscribed.
		if (!DbProvCommonUtil.isNullOrEmpty(parentGuid)) {
			List<GISubscriptionObject> container = giManager.getSubscriptionsForContainer(imageId, parentGuid);
			if (null != container && (container.size() >= 1) && (null != dbGuidList)) {
				for (String dbGuid : dbGuidList) {
					giManager.upsertTargetSubscription(dbGuid, imageId, parentGuid);
				}
			}
		}
		// Backup details are stored only for the data content image in RMAN, DNFS,
		// THIN_PROVISIONING or CONT_SYNC mode and when CREATE_DATA_OPTION is true, ignoring case;
		// each of SCN, BACKUP_TIME and ArchiveLogMode is written only when it is non-empty.
		if ("DATA_CONTENT_MODE".equalsIgnoreCase(entityProperty)
				&& !DbProvCommonUtil.isNullOrEmpty(datacont) && ((datacont.equals("RMAN"))
				|| (datacont.equals("DNFS")) || (datacont.equals("THIN_PROVISIONING"))
				|| (datacont.equals("CONT_SYNC")))) {
			if (Boolean.TRUE.toString().equalsIgnoreCase(createDataOption)) {

				String scn = subComponent.getConfigurationProperties().getAsString("SCN");
				this.writeDebugMsgToJobLog("\nScn To be stored in GI VERSION PROPERTIES:" + scn);
				if (!DbProvCommonUtil.isNullOrEmpty(scn)) {
					giManager.addImageVersionProperty(versionId, GIPropEnum.SCN, scn);
				}
				String backupTime = subComponent.getConfigurationProperties()
						.getAsString("BACKUP_TIME");
				this.writeDebugMsgToJobLog("\nBackup Time To be stored in GI VERSION PROPERTIES:" + backupTime);
				if (!DbProvCommonUtil.isNullOrEmpty(backupTime)) {
					giManager.addImageVersionProperty(versionId, GIPropEnum.BACKUP_TIME, backupTime);
				}
				String archiveLogMode = subComponent.getConfigurationProperties()
						.getAsString("ArchiveLogMode");
				this.writeDebugMsgToJobLog("\narchiveLogMode To be stored in GI VERSION PROPERTIES:" + archiveLogMode);
				if (!DbProvCommonUtil.isNullOrEmpty(archiveLogMode)) {
					giManager.addImageVersionProperty(versionId, GIPropEnum.ARCHIVE_LOG_MODE, archiveLogMode);
				}
			}
		}
	}

	/**
	 * Stores this execution's variable values as a saved configuration of the latest
	 * DB_PROFILE_BUILDER procedure and points the profile's CONFIGURATION_GUID at it. Values come
	 * from a configuration created from the current execution and are copied into one created for
	 * the latest procedure, so variables the latest procedure lacks are dropped. Every failure is
	 * written to the job log as an error without being thrown.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void saveProcedureConfiguration()
	{
		String configGuid = null;
		try {
							
			ProfileBuilderComponent profBuilderComponent = null;
			profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
			Component profCmpt = profBuilderComponent
										.getComponent(this.getVariableValueAsString("PROFILE_NAME"),
													  this.getVariableValueAsString("PROFILE_LOCATION"),
													  "SUB_DbProfile");

			ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
			
			final ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(getExecutionContext().getExecutionGUID());
			
			final ProcedureConfiguration config = getProcedureConfigManager().createProcedureConfiguration(createProcedureExecution);
				
			// The old GUID is read before it is overwritten, so that the replaced configuration
			// can be deleted at the end.
			String configGUIDOld = profCmpt.getConfigurationProperties().getAsString("CONFIGURATION_GUID");
			
			String submissionGuid = procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID();
			this.writeDebugMsgToJobLog("\n SubmissionGuid=="+submissionGuid+"\n");

			Procedure proc = procMgr.getLatestProcedureByName("DB_PROFILE_BUILDER");

			// Create a procedure configuration for the latest profile builder procedure.
			final ProcedureConfiguration procConfig1 = procMgr.createProcedureConfiguration(getExecutionContext().getExecutionGUID(),
																				 proc);
			
			setValuesToDpConfigData(config.getConfigData(), procConfig1.getConfigData());
				
						
			// The new configuration is saved first, so its GUID exists before the profile refers
			// to it.
			procMgr.saveProcedureConfiguration(procConfig1);
			configGuid = procConfig1.getGUID();
			this.writeDebugMsgToJobLog("\n ConfigGuid=="+configGuid+"\n");
		
			ComponentManager compManger = ComponentManagerFactory.getInstance().getComponentManager();
			ComponentState parentCS = compManger.getComponentState(profCmpt.getUrn());
		
			PropertySetter parentPropSetter = parentCS.getConfigurationProperties();
			parentPropSetter.setFromString("CONFIGURATION_GUID", configGuid);
			parentCS.setConfigurationProperties(parentPropSetter);
		
			compManger.updateComponent(parentCS, false);

			//Delete the previous procedure configuration if present.
			if(configGUIDOld != null && !configGUIDOld.isEmpty()){
				try {
					procMgr.deleteProcedureConfiguration(configGUIDOld);
						
				} catch (PAFException e) {
					this.writeDebugMsgToJobLog("Exception occurred while deleting Procedure Configuration "+ e.getMessage());
				}
			}
		}
		catch (NamespaceException e) {
			this.writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		}
		catch (PAFException e) {
			this.writeErrMsgToJobLog("Could not set  configuration guid into profile. " + e.getMessage());
		} 		
		catch (ComponentException e) {
			this.writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		}
		catch (PropertyException e) {
			this.writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		}
		catch (EntitySearchException e) {
			this.writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		}
		catch (ProvAppMissingDataException e) {
			this.writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		}
		
   }
	
	/**
	 * Returns the GUID of the target with the given name and type
	 * @param targetName 
	 * @param targetType
	 * @param connection
	 * @return
	 */
	public static String getTargetGuid(String targetName , String targetType, Connection connection)
	{
	    String targetGuid =null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    try {
	    	stmt = connection.prepareStatement(SQL_GET_TARGET_GUID);
	        stmt.setString(1, targetName);
	        stmt.setString(2, targetType);
	        rs = stmt.executeQuery();
	        // With several matching rows the last one read is returned; no rows, or any exception,
	        // gives null, and the exception is logged as severe.
	        while(rs.next()) {
	            targetGuid = rs.getString(1);
	        }
	        JDBCUtil.close(rs);
	        JDBCUtil.close(stmt);
	    }
	    catch(SQLException se) {
	    	s_log.severe("Error in target guid." + se.getMessage());
	    }	    
	    catch(Exception se) {
	    	s_log.severe("Error in target guid." + se.getMessage());
	    }
	    finally
	    {
	    	JDBCUtil.close(rs);
	    	JDBCUtil.close(stmt);
	    }
	    
	    return targetGuid;
	}
	
	
	/**
	 * Copies values from configData into newconfigData for each variable defined by configData's
	 * procedure. A value is copied only when the source has one, the target has a variable of the
	 * same name, and the source variable's value is non-null; locked target variables are logged
	 * and skipped. A null source configuration, a null procedure or an empty list of variable
	 * definitions leaves the target untouched.
	 */
	private void setValuesToDpConfigData(ConfigData configData, ConfigData newconfigData) {
        final Procedure proc;
        String varName = null;
        final List<VariableDef> dpVars;
        ValueObject dpValObj = null;
        if (configData == null)   return;
    
        proc = configData.getProcedure();
        if (proc == null)   return;
    
        dpVars = proc.getVariableDefs();
    
         if ((dpVars == null) || dpVars.isEmpty()) return;
    
        for (VariableDef dpVar : dpVars) {  
        varName = dpVar.getName();
        dpValObj = configData.getValue(dpVar);
          if (dpValObj != null) {
           try {
    	        Variable cVar = configData.getVar(varName);
                Variable newCVar = newconfigData.getVar(varName);
    	
                if (null != newCVar && cVar.getValue() != null) {
                // copy the value 
                newCVar.setValue(cVar.getValue());
                }
            } catch (LockedVariableException e) {
             s_log.severe("Failed to set value to variable" + e);
             }  
        }   
      }  
    }

}
