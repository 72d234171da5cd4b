/*
 * Checks the source and destination settings of a database clone flow, reading every input from a
 * DbCloneSrcDestState and reporting problems as ProvisioningFlowMessage entries in one list that
 * all methods share. validate() drives the run in a fixed order: source credentials, clone-type
 * checks, destination names, single-instance or RAC home checks, ASM and grid credentials, backup
 * and stage locations, then the data source. Most helpers add one error and throw at once, so the
 * first hard failure ends the run. The backup location and data source checks only append, and
 * validate throws at its end if the list holds anything. Backup piece checks run a script on a
 * host through RemoteCtrl and match its output against names from extractDbBackupFileNames.
 */
package oracle.sysman.db.config.model.dbclone.validate;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.config.model.datasource.DataSourceUtil;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.db.config.model.dbclone.beans.TargetDataBean;
import oracle.sysman.db.config.model.dbclone.impl.ProfileBackup;
import oracle.sysman.db.config.model.dbclone.states.DbCloneSrcDestState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Only validate() does any work; validateSave() is empty, so a save step never rejects input
 * through this class.
 */
public class DbCloneSrcDestValidator implements ProvisioningValidator
{
	/**
	 * Holds every user choice this class checks; the methods here only read from it. Nothing in
	 * this class checks it for null, so it must be non-null before validate() is called.
	 */
	private DbCloneSrcDestState m_srcDestState = null;
	/**
	 * Message texts are looked up by the same key used as the message code.
	 * ResourceBundle.getString throws MissingResourceException for an absent key, which would
	 * escape validate().
	 */
	private ResourceBundle 		m_rb = null;
	private Logger m_logger = Logger.getLogger(DbCloneSrcDestValidator.class);
	
	public DbCloneSrcDestValidator(DbCloneSrcDestState state, ResourceBundle rb)
	{
		m_srcDestState = state;
		m_rb = rb;
	}
	
	@Override
	public void validate() throws ProvisioningValidationException
	{
		// The one list handed to every helper; each thrown ProvisioningValidationException wraps
		// this same list, so messages appended by earlier steps go out with a later failure.
		List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();
		
		// Source database credentials validation
		if(!"cs_pr".equals(m_srcDestState.getCloneSourceType()))
		{
			validateSourceCredentials(msgList);
		}

		// Incase of prior clone session validations
		if(m_srcDestState.getCloneType().equals("PRIOR_CLONE"))
		{
			if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSelectedBackupName()))
			{
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_BACKUP_NOT_SPECIFIED",
						m_rb.getString("DBCLONE_BACKUP_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
		}
		// Incase of live clone session performing some specific validations
		else
		{
			// if profile is selected as backup type
			if(m_srcDestState.isSnapClone())
			{
				// Snap clones check the profile fields, and that check replaces the archive-log
				// check below, even when the source type is "fu_pr".
				validateProfileInfo(msgList);
			} 
			// Live clone of a RAC source database needs archive logging enabled
			else if("fu_pr".equals(m_srcDestState.getCloneSourceType()))
			{
				checkIfLiveCloneSupported(msgList);
			}
		}
		
		// Runs on every path and throws if msgList holds any message at that point, so destination
		// name errors stop the run before home checks.
		validateDestDbDefinition(msgList);
		
		// Only the exact string "SI" counts as single instance; any other value, null included,
		// takes the RAC branch.
		boolean isRac = !"SI".equals(m_srcDestState.getDbType());
		
		// Destination home validations
		if(!isRac)
		{
			// The cloud-specific single-instance path is chosen only for source type "cl_cld_pr";
			// RAC destinations use the same checks whatever the source type.
			if("cl_cld_pr".equals(m_srcDestState.getCloneSourceType()))
			{
				performSiSpecificValidationsForCloneToCloud(msgList);
			}
			else
			{
				performSiSpecificValidations(msgList);
			}
		}
		else
		{
			performRacSpecificValidations(msgList);
		}

		// ASM credential checks apply only to plain clones: clone-db, clone-to-cloud and snap
		// clones skip this block.
		if(!m_srcDestState.isCloneDbClone() && !m_srcDestState.isCloneToCloud() && !m_srcDestState.isSnapClone())
		{
			if(m_srcDestState.isDestDbAsm())
			{
				// A live clone must name ASM credentials; other clone types may leave the name
				// empty, but a name that is given is still tested just below.
				if(m_srcDestState.getCloneType().equals("LIVE_CLONE"))
				{
					if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestAsmCredsName()))
					{
						ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_ASM_CREDS_NOT_SPECIFIED",
								m_rb.getString("DBCLONE_ASM_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(errMsg);
						throw new ProvisioningValidationException(msgList);
					}
				}
				
				// credentials validation
				if(!DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestAsmCredsName()))
				{
					// Tests the referenced credential against the ASM target under the target type
					// "osm_instance"; a false result is a hard error.
					if(!DbProvCommonUtil.testASMCredential(m_srcDestState.getDestAsmCredRef(), "osm_instance", m_srcDestState.getDestAsmTargetName()))
					{
						ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_INVALID_ASM_CREDS",
								m_rb.getString("DBCLONE_INVALID_ASM_CREDS"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(errMsg);
						throw new ProvisioningValidationException(msgList);
					}
				}
			}
		}
		
		//Grid Infra Credentials validation
		if (m_srcDestState.isSnapCloneEmc()) {
			if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getGridInfraCredsName())) {
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
						"DBCLONE_GRID_INFRA_CREDS_NOT_SPECIFIED",
						m_rb.getString("DBCLONE_GRID_INFRA_CREDS_NOT_SPECIFIED"),
						ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
		}
		
		// The test master check can only warn: a missing sparse disk group is sent through
		// AdfUtil, not added to msgList, so it never blocks the flow.
		if(m_srcDestState.isCreateTestMaster())
		{
			String destHostTargetName  = "";
			// RAC destinations look up the reference node chosen for the Oracle home; single
			// instance uses the destination host target name.
			if (isRac) 
        		destHostTargetName  = m_srcDestState.getReferenceNodeForOracleHome(); 
			else
				destHostTargetName = m_srcDestState.getDestTarget().getTargetName();

			if (DbProvCommonUtil.isExadataMachine(destHostTargetName))
			{
				ArrayList<DiskGroupAttributes> sparseDgList = DbProvCommonUtil.getListOfAsmSparseDiskGroups(m_srcDestState.getDestAsmTargetName(),m_srcDestState.getDestAsmCredRef());
				if(sparseDgList.isEmpty())
				{
					//Warn the user that there are no sparse diskgroups on the ASM instance.
					AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, m_rb.getString("DBCLONE_NO_SPARSE_DISKGROUPS"),
							m_rb.getString("DBCLONE_NO_SPARSE_DISKGROUPS"));
				}
			}
		}
	
		// Database backup location validation in case of prior clone
		if(m_srcDestState.getCloneType().equals("PRIOR_CLONE") && !m_srcDestState.isSnapClone() && !m_srcDestState.isCloneToCloud())
		{
			validateBackupLocation(msgList);
		}
		else if(m_srcDestState.isCloneToCloud())
		{
			validateBackupLocationForCloneToCloud(msgList);
			// A stage location is needed only when the backup is not on OSS; a missing one throws
			// at once.
			if(!m_srcDestState.isBackupOnOss())
			{
				validateStageLocationForCloneToCloud(msgList);
			}
			// Forwarder details are needed only when the source is not itself the forwarder, the
			// clone is not within the cloud, and the backup is not on OSS.
			if(!m_srcDestState.isSrcForwarder() && !m_srcDestState.isCloneWithinCloud() && !m_srcDestState.isBackupOnOss())
			{ 
				validateForwarderDetails(msgList);
			}
			// Privileged host credentials are needed when the Oracle home is cloned, unless the
			// state marks them as deliberately not provided. A null home clone type skips this
			// check.
			if (m_srcDestState.getHomeCloneType() != null && m_srcDestState.getHomeCloneType().equals("CLONE_ORACLE_HOME") && !m_srcDestState.isPrivCredsForOracleHomeNotProvided())
			{
				if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPrivHostCredsNameForSi())) {
					ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_PRIV_HOST_CREDS_NOT_SPECIFIED",
							m_rb.getString("DBCLONE_PRIV_HOST_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(errMsg);
					throw new ProvisioningValidationException(msgList);
				}
			}
		}
		
		// The hybrid data source checks append messages without throwing; the final check below
		// raises them.
		boolean dataSourceHybridUsecase = m_srcDestState.isDataSourceHybridUsecase();
		if(dataSourceHybridUsecase)
		{
			validateDataSource(msgList);
		}
		
		// Catches messages from append-only steps such as validateBackupLocation,
		// validateBackupLocationForCloneToCloud and validateDataSource, which never throw for a
		// missing file or a duplicate name.
		if(msgList.size() > 0)
			throw new ProvisioningValidationException(msgList);
	}
	
	/**
	 * Only a source whose reference target type is "rac_database" is checked; any other type
	 * passes without looking at archive logging.
	 */
	private void checkIfLiveCloneSupported(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
		if("rac_database".equals(m_srcDestState.getReftgt().getType()))
		{
			if(!m_srcDestState.isSourceDbArchiveLogEnabled())
			{
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_DB_LIVE_CLONE_NOT_SUPPORTED_SINCE_NOARCHIVE",
						m_rb.getString("DBCLONE_SRC_DB_LIVE_CLONE_NOT_SUPPORTED_SINCE_NOARCHIVE"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
		}
	}
	/**
	 * Checks in order: credential name, SYSDBA role, live connection, source host credentials, TDE
	 * wallet password, OSS backup password. Each failure throws at once.
	 */
	private void validateSourceCredentials(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
		// Sparse clones may leave the credential name empty and carry on. If the reference is then
		// null, the role and connection tests are skipped as well.
		if((DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDbCredsName())) && !m_srcDestState.isSparseClone())
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
		// credentials validation
		EMCredentialReference srcDbCredRef = m_srcDestState.getDbCredRef();
		if(null != srcDbCredRef)
		{
			try
			{
				EMCredential cred = srcDbCredRef.getCredential();
				// The role check compares the "DBRole" attribute to "SYSDBA" ignoring case, so
				// "sysdba" passes and "SYSOPER" fails.
				char[] roleArr = cred.getAttributeValue("DBRole");
				
				String dbRole = String.valueOf(roleArr);
				if(!"SYSDBA".equalsIgnoreCase(dbRole))
				{
					ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_DB_ROLE_NOT_SYSDBA",
							m_rb.getString("DBCLONE_SRC_DB_ROLE_NOT_SYSDBA"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(errMsg);
					throw new ProvisioningValidationException(msgList);
				}
			}
			catch(EMCredentialException e)
			{
				m_logger.severe("Exception while getting the database credential information: "+e.getMessage(), e);
			}
		
			// Opens a connection only to prove that the credential reaches the source database;
			// the connection is closed in finally whether or not it opened.
			boolean isConnectingToTarget = false;
			Connection conn = null;
			try
			{
				conn  = DbCloneUtil.getTargetConnection(m_srcDestState.getReftgt().getName(), m_srcDestState.getReftgt().getType(), srcDbCredRef);
				if(conn != null)
					isConnectingToTarget = true;
			}
			catch(Exception e)
			{
				m_logger.severe("Exception while getting the connecting to the target database: "+e.getMessage(), e);
			}
			finally 
			{
				JDBCUtil.close(conn);
			}
			// Sparse clones tolerate a failed connection. Otherwise the credential name fills
			// placeholder {0} of the bundle text, and the method throws.
			if(!isConnectingToTarget && !m_srcDestState.isSparseClone())
			{
				MessageFormat msgFmt = new MessageFormat(m_rb.getString("DBCLONE_SRC_DB_CONNECTION_ERROR"), Locale.getDefault());
				Object[] arg = { m_srcDestState.getDbCredsName()};
				String message = msgFmt.format(arg);
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_DB_CONNECTION_ERROR",message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
		}

		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcHostCredsName()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}

		// Wallet is enabled in source but wallet password is not specified
		if(m_srcDestState.isTdeEnabled() && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcWalletPassword()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_WALLET_PASSWORD_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_SRC_WALLET_PASSWORD_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}

		// For an OSS backup, getSelectedBackup() must be non-null. An encrypted backup then needs
		// a decrypt password; an unencrypted one passes.
		if (m_srcDestState.isBackupOnOss()) {
			if ((m_srcDestState.getSelectedBackup().isBackupEncrypted()) &&
			    (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDecryptPassword()))) {
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_BACKUP_PASSWORD_NOT_SPECIFIED",
						m_rb.getString("DBCLONE_SRC_BACKUP_PASSWORD_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
		} 
	}
	
	/**
	 * Only a SQLException throws here; a missing name or a name already in use just adds a
	 * message, which validate() raises at its end.
	 */
	private void validateDataSource(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException{
		try {
			
			if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDataSourceName())){
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATASOURCE_NAME_NOT_SPECIFIED",
						m_rb.getString("DBCLONE_DATASOURCE_NAME_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}else {
				// Looks up the name through the connection of the current security context; a
				// match means the name is taken and is reported as an error.
				if(DataSourceUtil.isDataSourcePresent(m_srcDestState.getDataSourceName(), EMSecurityContext.getConnection())){
					ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATASOURCE_NAME_PRESENT",
							m_rb.getString("DBCLONE_DATASOURCE_NAME_PRESENT"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(errMsg);
				}
			}
		} catch (SQLException e) {
			m_logger.severe("Unable to validate data source.",e);
			msgList.add(new ProvisioningFlowMessage("DBCLONE_DATASOURCE_VALIDATION_ERROR",
					e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR));
			throw new ProvisioningValidationException(msgList);
		}
	}
	


	/**
	 * Snap clones not flagged EMC need both a profile location and a profile name. Both checks run
	 * before the throw, so both messages can be reported together.
	 */
	private void validateProfileInfo(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
		if (!m_srcDestState.isSnapCloneEmc()) {
			if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getProfileLocation()))
			{
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_PROFILE_LOCATION_NOT_SPECIFIED",
						m_rb.getString("DBCLONE_PROFILE_LOCATION_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}
			if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getProfileName()))
			{
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_PROFILE_NAME_NOT_SPECIFIED",
						m_rb.getString("DBCLONE_PROFILE_NAME_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}

			// Also throws if earlier steps left messages in the shared list, even when both
			// profile fields are set.
			if (!msgList.isEmpty())
			{
				throw new ProvisioningValidationException(msgList);
			}
		}
	}
	
	/**
	 * Never throws: every problem, a remote failure included, is appended. An empty backup
	 * location skips the whole check.
	 */
	private void validateBackupLocation(List<ProvisioningFlowMessage> msgList)
	{
		String backupLocation  = m_srcDestState.getBackupLocation();

		if(!DbProvCommonUtil.isNullOrEmpty(backupLocation))
		{
			/*validate the backup location */
			String oracleHomeLoc = "SI".equals(m_srcDestState.getDbType()) ? m_srcDestState.getDestOracleHome() : m_srcDestState.getDestOracleHomeForRacNodes();
			// The second argument is true only when the home's file separator is "/", so the
			// location is checked as a Unix-style path in that case.
			if(!DbProvCommonUtil.isValidPath(backupLocation,"/".equals(ConfigUtil.getFileSeparator(oracleHomeLoc))))
			{
				ProvisioningFlowMessage msg = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
						m_rb.getString("DBCLONE_INVALID_BACKUP_LOC"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);

				msgList.add(msg);
			}
			else
			{
				/*validate the backup pieces*/
				List<String> backupFiles = extractDbBackupFileNames(m_srcDestState.getBackupPieces());

				if(null != backupFiles && !backupFiles.isEmpty())
				{
					// A single-instance destination is probed on the destination host with the
					// destination host credentials; RAC uses the reference node with the cluster
					// credentials.
					String hostTargetName = null;
					EMCredentialReference destHostCredRef = null;

					if("SI".equals(m_srcDestState.getDbType()))
					{
						hostTargetName = m_srcDestState.getDestTarget().getTargetName();
						destHostCredRef = m_srcDestState.getDestHostCredRef();
					}
					else
					{
						hostTargetName = m_srcDestState.getReferenceNodeForOracleHome();
						destHostCredRef = m_srcDestState.getClusterCredRef();
					}
					try
					{
						// Builds a script from the location and file names and runs it with the
						// agent's Perl on the chosen host; its output is logged before it is
						// checked.
						String script = DbCloneUtil.getExistenceCheckPerlScript(backupLocation, backupFiles);                                    
						RemoteCtrl remoteOp = new RemoteCtrl(hostTargetName,"host");

						RemoteOperationResult remoteResult = remoteOp.remoteOperation(destHostCredRef,
								"%perlbin%/perl", new String[0],script , false);

						if(null != remoteResult)
							m_logger.info("Output : "+remoteResult.getOutput());

						if(null != remoteResult)
						{
							String resultOutput = "";
							// A null or empty output leaves resultOutput empty, so every file is
							// then counted as missing.
							if (!DbProvCommonUtil.isNullOrEmpty(remoteResult.getOutput()))
							{
								resultOutput = remoteResult.getOutput();
							}
							StringBuffer missingFiles = new StringBuffer("");
							// A file counts as present if its name appears anywhere in the output.
							// Example: files a.bkp and b.bkp with output listing only a.bkp give
							// missingFiles "b.bkp,".
							for (String filePiece : backupFiles)
							{
								if(!resultOutput.contains(filePiece))
									missingFiles.append(filePiece).append(",");
							}
							// Drops the trailing comma, so "b.bkp," becomes "b.bkp"; a single
							// missing file leaves no separator at all.
							if(missingFiles.length()>0)
								missingFiles = missingFiles.deleteCharAt(missingFiles.length()-1);
							
							if (!missingFiles.toString().isEmpty()){
								// The bundle text gets the host name as {0} and the comma-joined
								// missing names as {1}.
								ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_PIECES", 
										MessageFormat.format(m_rb.getString("DBCLONE_INVALID_BACKUP_PIECES"),hostTargetName,missingFiles.toString()), 
										ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
								msgList.add(message);
							}
						}
					}
					catch(RemoteOperationException e)
					{
						ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
								e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(message);
					}
					catch(CommException e)
					{
						ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
								e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(message);
					}
					catch(EMCredentialException e) {
						if(e.getErrorCode().equals(EMCredentialException.ErrorCode.CredentialNotFound)||
								e.getErrorCode().equals(EMCredentialException.ErrorCode.InsufficientPrivilege)) {
							ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_CRED_ERROR_FOR_VALIDATION", 
									m_rb.getString("DBCLONE_CRED_ERROR_FOR_VALIDATION"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
							msgList.add(message);
						} else {
							ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
									e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
							msgList.add(message);
						}
					}catch (Exception e)
					{
						ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
								e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(message);
					}
				}
				else
				{
					// No names could be extracted, for example when an RMAN database lookup
					// failed; the message code doubles as its text and is not looked up in the
					// bundle.
					m_logger.severe("List of backup files null or empty");
					ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_ERROR_BACKUP_PIECES", 
							"DBCLONE_ERROR_BACKUP_PIECES", ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(message);
				}
			}
		}
		
	}

	/**
	 * Probes the backup pieces on the source host with the source host credentials, using the same
	 * matching as validateBackupLocation. There is no path syntax check here, and it never throws.
	 */
	private void validateBackupLocationForCloneToCloud(List<ProvisioningFlowMessage> msgList)
	{
		String backupLocation  = m_srcDestState.getBackupLocation(); // This is where backup on source host is available
		
		BackupData selectedBackup = m_srcDestState.getSelectedBackup();
		boolean backupOnOss = false;
		// getSelectedBackup() must be non-null. Only a PROFILE_RMAN backup is cast to
		// ProfileBackup to read its OSS flag; every other backup type is treated as not on OSS.
		if(BackupData.BACKUP_TYPE.PROFILE_RMAN.equals(m_srcDestState.getSelectedBackup().getBackupType()))
		{
			ProfileBackup selectedProfileBackup  = (ProfileBackup) selectedBackup;
			backupOnOss = selectedProfileBackup.isBackupOnOss();
		}

		String hostTargetName = null;
		EMCredentialReference srcHostCredRef = null;

		// The source host target must be set even when the backup location is empty, because it is
		// read before that check.
		hostTargetName = m_srcDestState.getSrcHostTarget().getTargetName();			
		srcHostCredRef = m_srcDestState.getSrcHostCredRef(); 
		
		if(!DbProvCommonUtil.isNullOrEmpty(backupLocation))
		{
			// A profile backup on OSS has no files on the source host, so the piece check is
			// skipped and nothing is added.
			if(!backupOnOss)
			{
				/*validate the backup pieces*/
				List<String> backupFiles = extractDbBackupFileNames(m_srcDestState.getBackupPieces());

				if(null != backupFiles && !backupFiles.isEmpty())
				{					
					try
					{
						String script = DbCloneUtil.getExistenceCheckPerlScript(backupLocation, backupFiles);                                    
						RemoteCtrl remoteOp = new RemoteCtrl(hostTargetName,"host");

						RemoteOperationResult remoteResult = remoteOp.remoteOperation(srcHostCredRef,
								"%perlbin%/perl", new String[0],script , false);

						if(null != remoteResult)
							m_logger.info("Output : "+remoteResult.getOutput());
            
						if(null != remoteResult)
						{
							String resultOutput = "";
							if (!DbProvCommonUtil.isNullOrEmpty(remoteResult.getOutput()))
							{
								resultOutput = remoteResult.getOutput();
							}
							StringBuffer missingFiles = new StringBuffer("");
							for (String filePiece : backupFiles)
							{
								if(!resultOutput.contains(filePiece))
									missingFiles.append(filePiece).append(",");
							}
							if(missingFiles.length()>0)
								missingFiles = missingFiles.deleteCharAt(missingFiles.length()-1);
							
							if (!missingFiles.toString().isEmpty()){
								ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_PIECES", 
										MessageFormat.format(m_rb.getString("DBCLONE_INVALID_BACKUP_PIECES"),hostTargetName,missingFiles.toString()), 
										ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
								msgList.add(message);
							}
						}
					}
					catch(RemoteOperationException e)
					{
						ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
								e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(message);
					}
					catch(CommException e)
					{
						ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
								e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(message);
					}
					catch(EMCredentialException e) {
						if(e.getErrorCode().equals(EMCredentialException.ErrorCode.CredentialNotFound)||
								e.getErrorCode().equals(EMCredentialException.ErrorCode.InsufficientPrivilege)) {
							ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_CRED_ERROR_FOR_VALIDATION", 
									m_rb.getString("DBCLONE_CRED_ERROR_FOR_VALIDATION"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
							msgList.add(message);
						} else {
							ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
									e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
							msgList.add(message);
						}
					}catch (Exception e)
					{
						ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_INVALID_BACKUP_LOC", 
								e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(message);
					}
				}
				else
				{
					m_logger.severe("List of backup files null or empty");
					ProvisioningFlowMessage message = new ProvisioningFlowMessage("DBCLONE_ERROR_BACKUP_PIECES", 
							"DBCLONE_ERROR_BACKUP_PIECES", ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(message);
				}
			}
		}	
	}

	/**
	 * A missing stage location throws at once.
	 */
	private void validateStageLocationForCloneToCloud(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getBackupStageLocation()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_BACKUP_STAGE_LOCATION_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_BACKUP_STAGE_LOCATION_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
	}


	/**
	 * Checks forwarder host, forwarder host credentials and forwarder stage location in that
	 * order; the first empty one throws, so only one message is added.
	 */
	private void validateForwarderDetails(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getForwarderHost()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_FORWADER_HOST_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_FORWADER_HOST_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getHybridHostCredName()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_FORWADER_HOST_CREDS_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_FORWADER_HOST_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getForwarderStageLoc()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_FORWADER_HOST_STAGE_LOC_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_FORWADER_HOST_STAGE_LOC_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
	}

	/**
	 * Collects display name, global name and SID errors without throwing in between, then throws
	 * once if any message is in the list.
	 */
	private void validateDestDbDefinition(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
		ProvisioningFlowMessage errMsg = null;
		String displayName = m_srcDestState.getDbDisplayName();
		if(DbProvCommonUtil.isNullOrEmpty(displayName))
		{
			errMsg = new ProvisioningFlowMessage("DBCLONE_DISPLAY_NAME_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_DISPLAY_NAME_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
		}
		else if(!m_srcDestState.isRecreateDatabase())
		{
			try
			{
				if(ConfigUtil.isTargetDisplayNameExisting(EMSecurityContext.getConnection(),displayName))
				{
					MessageFormat msgFmt = new MessageFormat(m_rb.getString("DBCLONE_DISPLAY_NAME_EXISTS") , Locale.getDefault());
					Object[] arg = { displayName};
					String message = msgFmt.format(arg);
					errMsg = new ProvisioningFlowMessage("DBCLONE_DISPLAY_NAME_EXISTS", 
							message , ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(errMsg);
				}
			}
			catch(Exception e)
			{
				m_logger.severe("Error during validation of DB display name.", e);
				errMsg = new ProvisioningFlowMessage("DBCLONE_DISPLAY_NAME_VALIDATION_ERROR",
						e.getMessage(), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}
		}

		String gdbName = m_srcDestState.getGlobalDbName();
		if(DbProvCommonUtil.isNullOrEmpty(gdbName))
		{
			errMsg = new ProvisioningFlowMessage("DBCLONE_GDB_NAME_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_GDB_NAME_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
		}
		else
		{
			// The unique name is the part before the first dot: "orcl.local" gives "orcl", and a
			// name without a dot is used whole.
			String dbUniqueName = gdbName;
			int domainIndex = gdbName.indexOf(".");
			if(domainIndex != -1)
			{
				dbUniqueName = gdbName.substring(0, domainIndex);
			}

			// A unique name of 31 or more characters is rejected, while 30 passes. The length,
			// first-character and character-set checks are exclusive, so only the first failing
			// one is reported.
			if(dbUniqueName.length() > 30)
			{
				MessageFormat msgFmt = new MessageFormat(m_rb.getString("DBCLONE_DB_UNIQUE_NAME_LENGTH_ERROR") , Locale.getDefault());
				Object[] arg = { dbUniqueName};

				String message = msgFmt.format(arg);

				errMsg = new ProvisioningFlowMessage("DBCLONE_DB_UNIQUE_NAME_LENGTH_ERROR",
						message , ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}
			else if(!DbCloneUtil.isAsciiAlphabet(dbUniqueName.charAt(0)))
			{
				errMsg = new ProvisioningFlowMessage("DBCLONE_GDB_NAME_FIRST_CHAR_ERROR",
						m_rb.getString("DBCLONE_GDB_NAME_FIRST_CHAR_ERROR"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}
			else if(!DbCloneUtil.isDbNameValid(dbUniqueName))
			{
				errMsg = new ProvisioningFlowMessage("DBCLONE_GDB_NAME_INVALID_CHAR",
						m_rb.getString("DBCLONE_GDB_NAME_INVALID_CHAR"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}
		}

		// The SID gets the same first-character and character-set rules as the unique name, but no
		// length limit.
		String sid = m_srcDestState.getDbSid();
		if(DbProvCommonUtil.isNullOrEmpty(sid))
		{
			errMsg = new ProvisioningFlowMessage("DBCLONE_SID_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_SID_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
		}
		else
		{
			if(!DbCloneUtil.isAsciiAlphabet(sid.charAt(0)))
			{
				errMsg = new ProvisioningFlowMessage("DBCLONE_SID_FIRST_CHAR_ERROR",
						m_rb.getString("DBCLONE_SID_FIRST_CHAR_ERROR"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}
			else if(!DbCloneUtil.isDbNameValid(sid))
			{
				errMsg = new ProvisioningFlowMessage("DBCLONE_SID_INVALID_CHAR",
						m_rb.getString("DBCLONE_SID_INVALID_CHAR"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
			}
		}

		// Also throws on messages left by steps that ran before this method, not only on the ones
		// added here.
		if(null != msgList && msgList.size() > 0)
		{
			throw new ProvisioningValidationException(msgList);
		}
	}

	/**
	 * Checks the destination home, then the host credentials, then the privileged credentials,
	 * then the sparse clone host; each failure throws at once.
	 */
	private void performSiSpecificValidations(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestOracleHome()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_OH_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_OH_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}

		// destination host creds validation
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestHostCredsName()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DEST_HOST_CREDS_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_DEST_HOST_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
		
		// privileged host creds are needed for th_pr sources and snap clones
		if(("th_pr".equals(m_srcDestState.getCloneSourceType()) || m_srcDestState.isSnapClone())
				&& DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPrivHostCredsNameForSi()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_PRIV_HOST_CREDS_NOT_SPECIFIED",
					                                                     m_rb.getString("DBCLONE_PRIV_HOST_CREDS_NOT_SPECIFIED"), 
					                                                     ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
		
		/* Validations for sparse clone */
		if("rac_database".equalsIgnoreCase(m_srcDestState.getReftgt().getType()) && 
				m_srcDestState.isSparseClone() && "SI".equals(m_srcDestState.getDbType())
				) 
		{
			boolean hostValid = false;
			if (!m_srcDestState.getNodeList().isEmpty()) {
				for(TargetDataBean node : m_srcDestState.getNodeList()) {
					if (node.getTargetName().equalsIgnoreCase(m_srcDestState.getDestTarget().getTargetName())) {
						hostValid = true;
						break;
					}
				}
			}
			if (!hostValid) {
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SPARSE_CLONE_HOST_INVALID",
						m_rb.getString("DBCLONE_SPARSE_CLONE_HOST_INVALID"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg); 
				throw new ProvisioningValidationException(msgList);
			}
		}
	}
			
	/**
	 * Cloning the Oracle home to the cloud needs only a cloud host and host credentials; any other
	 * home clone type, null included, falls back to the plain single-instance checks.
	 */
	private void performSiSpecificValidationsForCloneToCloud(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{

		if (m_srcDestState.getHomeCloneType() != null && m_srcDestState.getHomeCloneType().equals("CLONE_ORACLE_HOME"))
		{
			// Destination Cloud host validation
			if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestCloudHost()))
			{
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_TARGET_HOST_NOT_SPECIFIED",
						m_rb.getString("DBCLONE_TARGET_HOST_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
			// destination host creds validation
			if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestHostCredsName()))
			{
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DEST_HOST_CREDS_NOT_SPECIFIED",
						m_rb.getString("DBCLONE_DEST_HOST_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(errMsg);
				throw new ProvisioningValidationException(msgList);
			}
		} 
		else 
		{
			performSiSpecificValidations (msgList);
		}
	}

	/**
	 * Checks the cluster, the node home, node selection, the cluster credentials and then the
	 * privileged credentials; each failure throws at once.
	 */
	private void performRacSpecificValidations(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
		/* cluster target selection validation */
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getClusterTargetName()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_CLUSTER_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_CLUSTER_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}

		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestOracleHomeForRacNodes()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_OH_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_OH_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}

		/* node selection validation */
		List<TargetDataBean> nodeList = m_srcDestState.getNodeList();
		// Counts the nodes marked selected; an empty node list gives 0 and fails the same way as
		// no selection.
		int selectedNodesCount = 0;
		for(TargetDataBean node : nodeList)
		{
			if(node.isSelected())
				selectedNodesCount++;
		}
		if(selectedNodesCount == 0)
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_CLUSTER_NODES_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_CLUSTER_NODES_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}

		// destination host creds validation
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getClusterCredsName()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DEST_HOST_CREDS_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_DEST_HOST_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
		
		// Only "th_pr" sources and snap clones go on to need privileged RAC credentials; all
		// others are done here.
		if  (!"th_pr".equals(m_srcDestState.getCloneSourceType()) && !m_srcDestState.isSnapClone())
			return;
		
		if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPrivHostCredsNameForRac()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_PRIV_HOST_CREDS_NOT_SPECIFIED",
					m_rb.getString("DBCLONE_PRIV_HOST_CREDS_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(errMsg);
			throw new ProvisioningValidationException(msgList);
		}
	}

	/**
	 * Extracts the backup file names (without directory) of the selected backup.
	 * @param backupPiecesStr comma separated backup pieces
	 * @return list of backup file names
	 */
	private List<String> extractDbBackupFileNames(String backupPiecesStr)
	{
		// Backup types other than the three handled below return this empty list, which callers
		// report as DBCLONE_ERROR_BACKUP_PIECES.
		List<String> files = new ArrayList<String>();
		// For PROFILE_RMAN the string is a comma list of "path;other" pairs. Only pairs of exactly
		// two parts are kept, keyed by path, so a repeated path appears once. Example:
		// "/u01/bk/a.bkp;x,/u01/bk/b.bkp;y" gives a.bkp and b.bkp, in map order.
		if(BackupData.BACKUP_TYPE.PROFILE_RMAN.equals(m_srcDestState.getSelectedBackup().getBackupType()))
		{
			Map<String,String> backupPiecesMap = new HashMap<String,String>(); 

			String origFile = null;
			String backupFile = null;
			
			List<String> explodeString = new ArrayList<String>(); 
			
			// Starts as "/" and switches to "\\" once a key has a backslash after index 0; it is
			// not reset for later keys.
			String fileSeperator = "/" ;
			
			if(!(DbProvCommonUtil.isNullOrEmpty(backupPiecesStr)))
			{
				explodeString = DbProvCommonUtil.explodeString(backupPiecesStr, ",");
				if (null != explodeString ){
					for (String s : explodeString) {
						List<String> eachBackupPiece = DbProvCommonUtil.explodeString(s, ";");
						if (null != eachBackupPiece && eachBackupPiece.size() == 2 )
							backupPiecesMap.put(eachBackupPiece.get(0), eachBackupPiece.get(1));
					}
				}
			}
			
			Set<Map.Entry<String, String>> set = backupPiecesMap.entrySet();
			for (Map.Entry<String, String> me : set)
			{

				origFile = me.getKey();
				if(origFile.indexOf("\\")>0)
					fileSeperator = "\\" ;

				int lindex = origFile.lastIndexOf(fileSeperator);

				// The name is kept only when the separator sits after index 0: "a.bkp" (no
				// separator) and "/a.bkp" (index 0) are both dropped.
				if(lindex > 0 && lindex < origFile.length())
				{
					backupFile = origFile.substring(lindex+1, origFile.length());

					files.add(backupFile);
				}
			}
		}
		else if(BackupData.BACKUP_TYPE.PROFILE_RMAN_IMAGE.equals(m_srcDestState.getSelectedBackup().getBackupType()))
		{
			// For image backups the comma-split string is returned as it is, without removing any
			// directory part.
			files = DbProvCommonUtil.explodeString(backupPiecesStr, ",");
		}
		else if(BackupData.BACKUP_TYPE.RMAN_BACKUP.equals(m_srcDestState.getSelectedBackup().getBackupType()))
		{
			String backupFile = null;
			Connection conn = null;
			try
			{
				conn  = DbCloneUtil.getTargetConnection(m_srcDestState.getReftgt().getName(), m_srcDestState.getReftgt().getType(), m_srcDestState.getDbCredRef());
				List<String> origFiles = DbCloneUtil.fetchDbBackupFiles(conn,m_srcDestState.getSelectedBackup().getId()); 

				if(null != origFiles && !origFiles.isEmpty())
				{
					for(String iterBkp : origFiles)
					{
						// Here the separator is chosen for each file on its own, so mixed path
						// styles do not affect one another.
						String fileSeperator = (iterBkp.indexOf("\\") > 0)? "\\" : "/" ;
						
						int lindex = iterBkp.lastIndexOf(fileSeperator);

						if(lindex > 0 && lindex < iterBkp.length())
						{
							backupFile = iterBkp.substring(lindex+1, iterBkp.length());
							files.add(backupFile);
						}
					}
				}
				else
				{
					m_logger.severe("List of backups origFiles fetched from the fetchDbBackupFiles() API is either null or empty.");
				}
			}
			catch(Exception e)
			{
				m_logger.severe("Error getting backup file details from source database: "+e.getMessage(), e);
			}
			finally
			{
				JDBCUtil.close(conn);
			}
		}
		return files;
	}
	
	
	/**
	 * Nothing is checked at save time; all checks run in validate().
	 */
	public void validateSave() throws ProvisioningValidationException
	{
	}
}
