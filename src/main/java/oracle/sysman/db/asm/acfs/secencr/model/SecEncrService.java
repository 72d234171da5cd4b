package oracle.sysman.db.asm.acfs.secencr.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.asm.acfs.secencr.model.encryption.FileEncryptionOperationsModel;
import oracle.sysman.db.asm.acfs.secencr.model.encryption.InitEncryptionModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmFileModel;
import oracle.sysman.db.asm.acfs.secencr.model.security.InitSecurityModel;
import oracle.sysman.db.asm.acfs.secencr.model.security.SecurityAdminModel;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * Static helpers that query the ASM ACFS views and run acfsutil security
 * and encryption commands on the host through the agent.
 */
public class SecEncrService 
{

	public static final List<CommandRuleModel> getAllCommandRulesForMountPoint(String targetName, String targetType, SecEncrCommonData commonData)
	{
		List<CommandRuleModel> commandRules = new ArrayList<CommandRuleModel>();
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		EMConnection conn = getTargetConnection(targetName, targetType);
		try
		{
			String statement = "SELECT CMDRULES.CMD_RULE_NAME FROM V$ASM_ACFS_SEC_CMDRULE CMDRULES WHERE CMDRULES.FS_NAME = ? AND CMDRULES.VOL_DEVICE = ?";
			pStatement = conn.prepareStatement(statement);
			pStatement.setString(1, commonData.getMountPoint());
			pStatement.setString(2, commonData.getVolumeDevice());
			rs = pStatement.executeQuery();
			while(rs.next())
			{
				commandRules.add(new CommandRuleModel(rs.getString(1)));
			}
		}
		catch(SQLException sqe){
			commandRules = null;
			sqe.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(pStatement, rs);
		}
		return commandRules;
	}
	
	/**
	 * This method returns the value of a given cluster property.
	 * @param model
	 * @param property
	 * @return
	 */
	public static String getSysClusterProperty(SecEncrModel model, String property)
	{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		EMConnection conn = getTargetConnection(model.getTargetName(),
				model.getTargetType());
		try {
			pStatement = conn
					.prepareStatement("SELECT SYS_CONTEXT('SYS_CLUSTER_PROPERTIES', ?) from dual");
			pStatement.setString(1, property);
			rs = pStatement.executeQuery();
			if(!rs.next())
			{
				return null;
			}
			return rs.getString(1);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(pStatement, rs);
		}
		return null;
	}
	
	/**
	 * This method returns all the details required to determine the status
	 * of Security and Encryption on a give volume.
	 * @param model
	 * @return
	 */
	public static final Map<String, Object> fetchSecEncrStatus(SecEncrModel model)
	{
		Map<String, Object> attr = new HashMap<String, Object>();
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		EMConnection conn = getTargetConnection(model.getTargetName(), model.getTargetType());
		try
		{
			pStatement = conn
					.prepareStatement("SELECT SEC.PREPARED_STATUS, SEC.ENABLED_STATUS,"
							+ " ENCR.ENABLED_STATUS, ENCR.SET_STATUS, ENCR.ALGORITHM,"
							+ " ENCR.KEY_LENGTH "
							+ "FROM V$ASM_ACFS_SECURITY_INFO SEC, V$ASM_ACFS_ENCRYPTION_INFO ENCR "
							+ "WHERE SEC.FS_NAME = ? "
							+ "AND SEC.VOL_DEVICE = ? "
							+ "AND ENCR.FS_NAME = ? "
							+ "AND ENCR.VOL_DEVICE = ?");
			pStatement.setString(1, model.getMountPoint());
			pStatement.setString(2, model.getVolumeDevice());
			pStatement.setString(3, model.getMountPoint());
			pStatement.setString(4, model.getVolumeDevice());
			rs = pStatement.executeQuery();
			while (rs.next()) {
				attr.put("SEC_PREPARED_STATUS",
						"YES".equalsIgnoreCase(rs.getString(1)));
				attr.put("SEC_ENABLED_STATUS",
						"ENABLED".equalsIgnoreCase(rs.getString(2)));
				attr.put("ENCR_ENABLED_STATUS",
						"ENABLED".equalsIgnoreCase(rs.getString(3)));
				attr.put("ENCR_SET_PARAMS",
						"YES".equalsIgnoreCase(rs.getString(4)));
				attr.put("ENCR_ALGO", rs.getString(5));
				attr.put("ENCR_KEY_LENGTH", rs.getString(6));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(pStatement, rs);
		}
		try {
			pStatement = conn
					.prepareStatement("SELECT (SELECT COUNT(RULE_NAME) FROM V$ASM_ACFS_SEC_RULE "
							+ "WHERE FS_NAME=? AND VOL_DEVICE=?) AS RULES, "
							+ "(SELECT COUNT(RULESET_NAME) FROM V$ASM_ACFS_SEC_RULESET "
							+ "WHERE FS_NAME=? AND VOL_DEVICE=?) AS RULESETS, "
							+ "(SELECT COUNT(REALM_NAME) FROM V$ASM_ACFS_SEC_REALM "
							+ "WHERE FS_NAME=? AND VOL_DEVICE=?) AS REALMS FROM DUAL");
			pStatement.setString(1, model.getMountPoint());
			pStatement.setString(2, model.getVolumeDevice());
			pStatement.setString(3, model.getMountPoint());
			pStatement.setString(4, model.getVolumeDevice());
			pStatement.setString(5, model.getMountPoint());
			pStatement.setString(6, model.getVolumeDevice());
			rs = pStatement.executeQuery();
			while (rs.next()) {
				attr.put("RULE_COUNT", rs.getInt(1));
				attr.put("RULESET_COUNT", rs.getInt(2));
				attr.put("REALM_COUNT", rs.getInt(3));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(pStatement, rs);
		}
		return attr;
	}
	
	public static EMConnection getTargetConnection(String targetName,
			String targetType) 
	{
		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
		EMTargetConnection targetConn = null;
		EMConnection conn = null;
		targetConn = secContext.getTargetConnection(targetName, targetType);
		conn = (EMConnection) targetConn.getConnection();
		return conn;
	}
	
	/**
	 * This method runs a prepare security command for the volume whose details
	 * are passed in the 'model'.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult prepareSecurity(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd",generatePrepareSecurityCommand(model));
		inputs.put("pwd", model.getSecAdminPwd());
		result = executeCommand(inputs);
		return result;
	}

	/**
	 * This method runs an unprepare security command for the volume whose
	 * details are passed in the 'model'.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult unprepareSecurity(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd",generateUnprepareSecurityCommand(model));
		inputs.put("pwd", model.getSecAdminPwd());
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method enables security on the volume whose details are passed
	 * in the 'model'.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult enableSecurity(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd",generateEnableSecurityCommand(model));
		inputs.put("pwd", model.getSecAdminPwd());
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method disables security on a previously enabled volume.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult disableSecurity(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd",generateDisableSecurityCommand(model));
		inputs.put("pwd", model.getSecAdminPwd());
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method creates a new Security Administrator on the host,
	 * whose details are passed in the 'adminModel'
	 * @param adminModel - {@link SecurityAdminModel}
	 * @return
	 */
	public static RemoteCommandResult createSecAdmin(SecurityAdminModel adminModel)
	{
		RemoteCommandResult result = null;
		List<String> pwdList = new ArrayList<String>();
		pwdList.add(adminModel.getSecAdminPwd());
		pwdList.add(adminModel.getAdminNewPassword());
		pwdList.add(adminModel.getAdminNewPassword());
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(adminModel);
		inputs.put("cmdType", "CMD_1_PWD_N");
		inputs.put("cmd",generateCreateSecAdminCommand(adminModel));
		inputs.put("pwdList", pwdList);
		result = executeCommand(inputs);
		return result;
	}

	/**
	 * This method deletes an existing Security Administrator from the host,
	 * whose details are passed in the 'adminModel'
	 * @param adminModel - {@link SecurityAdminModel}
	 * @return
	 */
	public static RemoteCommandResult deleteSecAdmin(SecurityAdminModel adminModel)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(adminModel);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd",generateDeleteAdminCommand(adminModel));
		inputs.put("pwd", adminModel.getSecAdminPwd());
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method changes the password of an existing Security Administrator,
	 * whose details are passed in the 'adminModel'
	 * @param adminModel - {@link SecurityAdminModel}
	 * @return
	 */
	public static RemoteCommandResult changeSecAdminPassword(SecurityAdminModel adminModel)
	{
		RemoteCommandResult result = null;
		List<String> pwdList = new ArrayList<String>();
		pwdList.add(adminModel.getSecAdminPwd());
		pwdList.add(adminModel.getAdminNewPassword());
		pwdList.add(adminModel.getAdminNewPassword());
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(adminModel);
		inputs.put("cmdType", "CMD_1_PWD_N");
		inputs.put("cmd",generateChangeAdminPwdCommand(adminModel));
		inputs.put("pwdList", pwdList);
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method runs a Set Encryption Parameters command for the volume whose
	 * details are passed in the 'model'.
	 * @param model {@link SecEncrModel}
	 * @return
	 */
	public static RemoteCommandResult setEncryptionParameters(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		if(model.isPkcsWallet())
		{
			inputs.put("cmdType", "CMD_1_PWD_1");
			inputs.put("pwd", model.getWalletPwd());
		}
		else
		{
			inputs.put("cmdType", "CMD_1_PWD_0");
		}
		inputs.put("cmd",generateSetEncrParamsCommand(model));
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method runs an Unset Encryption Parameters command for the volume 
	 * whose details are passed in the 'model'.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult unsetEncryptionParameters(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_0");
		inputs.put("cmd",generateUnsetEncrParamsCommand(model));
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method enables encryption for a given volume, whose details 
	 * are passed in the 'model'.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult enableEncryption(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_0");
		inputs.put("cmd",generateEnableEncryptionCommand(model));
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method disables encryption on a previously encryption enabled volume.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult disableEncryption(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_0");
		inputs.put("cmd",generateDisableEncryptionCommand(model));
		result = executeCommand(inputs);
		return result;
	}

	/**
	 * This method re-keys a given volume, whose details are passed in the 'model'.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult rekeyVolume(SecEncrModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		if(model.isPkcsWallet())
		{
			inputs.put("cmdType", "CMD_1_PWD_1");
			inputs.put("pwd", model.getWalletPwd());
		}
		else
		{
			inputs.put("cmdType", "CMD_1_PWD_0");
		}
		inputs.put("cmd",generateVolumeRekeyCommand(model));
		result = executeCommand(inputs);
		return result;
	}

	/**
	 * This method encrypts files on a volume. The absolute path of files 
	 * is extracted from the values given in the 'model', relative to the 
	 * mount point.  
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult encryptFiles(FileEncryptionOperationsModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_0");
		inputs.put("cmd",generateEncryptFilesCommand(model));
		result = executeCommand(inputs);
		return result;
	}

	/**
	 * This method decrypts files on a volume. The absolute path of files 
	 * is extracted from the values given in the 'model', relative to the 
	 * mount point.  
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult decryptFiles(FileEncryptionOperationsModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_0");
		inputs.put("cmd",generateDecryptFilesCommand(model));
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method re-keys files on a volume. The absolute path of files 
	 * is extracted from the values given in the 'model', relative to the 
	 * mount point.  
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult rekeyFiles(FileEncryptionOperationsModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_0");
		inputs.put("cmd",generateRekeyFilesCommand(model));
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method initializes ADVM security on a host, for the Security Admin,
	 * whose details are passed in 'model'.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult initSecurity(InitSecurityModel model)
	{
		RemoteCommandResult result = null;
		List<String> pwdList = new ArrayList<String>();
		pwdList.add(model.getAdminPassword());
		pwdList.add(model.getAdminPassword());
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_N");
		inputs.put("cmd",generateInitSecurityCommand(model));
		inputs.put("pwdList", pwdList);
		result = executeCommand(inputs);
		return result;
	}

	/**
	 * This method initializes ADVM encryption on a host, for the Security Admin,
	 * whose details are passed in 'model'.
	 * @param model
	 * @return
	 */
	public static RemoteCommandResult initEncryption(InitEncryptionModel model)
	{
		RemoteCommandResult result = null;
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmd",generateInitEncryptionCommand(model));
		if(model.isCreatePasswordProtectedWallet())
		{
			List<String> pwdList = new ArrayList<String>();
			pwdList.add(model.getWalletPassword());
			pwdList.add(model.getWalletPassword());
			inputs.put("cmdType", "CMD_1_PWD_N");
			inputs.put("pwdList", pwdList);
		}
		else
		{
			inputs.put("cmdType", "CMD_1_PWD_0");
		}
		result = executeCommand(inputs);
		return result;
	}
	
	/**
	 * This method is used to generate the command for Init Security
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateInitSecurityCommand(InitSecurityModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("sec");
		cmds.add("init");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_USER", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getAdminName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_GROUP_INIT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getAdminGroup()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Init Encryption
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateInitEncryptionCommand(InitEncryptionModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("encr");
		cmds.add("init");
		if(model.isCreatePasswordProtectedWallet())
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_PASSWORD_PROTECT", model.getOsType()));
		}
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Prepare Security
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generatePrepareSecurityCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("sec");
		cmds.add("prepare");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Unprepare Security
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateUnprepareSecurityCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("sec");
		cmds.add("prepare");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_UNDO", model.getOsType()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}
	
	/**
	 * This method is used to generate the command for Enable Security
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateEnableSecurityCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("sec");
		cmds.add("enable");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Disable Security
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateDisableSecurityCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("sec");
		cmds.add("disable");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}
	
	/**
	 * This method is used to generate the command for Create New
	 * Security Administrator on Linux and Windows.
	 * @param adminModel
	 * @return
	 */
	public static String generateCreateSecAdminCommand(SecurityAdminModel adminModel)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(adminModel.getOsType()));
		cmds.add("sec");
		cmds.add("admin");
		cmds.add("add");
		cmds.add(SecEncrUtil.enquoteDouble(adminModel.getAdminName()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Change Security
	 * Administrator password on Linux and Windows.
	 * @param adminModel
	 * @return
	 */
	public static String generateChangeAdminPwdCommand(SecurityAdminModel adminModel)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(adminModel.getOsType()));
		cmds.add("sec");
		cmds.add("admin");
		cmds.add("password");
		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Delete Security
	 * Administrator on Linux and Windows.
	 * @param adminModel
	 * @return
	 */
	public static String generateDeleteAdminCommand(SecurityAdminModel adminModel)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(adminModel.getOsType()));
		cmds.add("sec");
		cmds.add("admin");
		cmds.add("remove");
		cmds.add(SecEncrUtil.enquoteDouble(adminModel.getAdminName()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}
	
	/**
	 * This method is used to generate the command for Set Encryption
	 * Parameters on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateSetEncrParamsCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("encr");
		cmds.add("set");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_ALGO", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getEncryptionAlgorithm()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_KEYLENGTH", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getEncryptionKeyLength()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Unset Encryption
	 * Parameters on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateUnsetEncrParamsCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("encr");
		cmds.add("set");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_UNDO", model.getOsType()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}
	
	/**
	 * This method is used to generate the command for Enable Encryption
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateEnableEncryptionCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("encr");
		cmds.add("on");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Disable Encryption
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateDisableEncryptionCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("encr");
		cmds.add("off");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for Volume re-key
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateVolumeRekeyCommand(SecEncrModel model)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
		cmds.add("encr");
		cmds.add("rekey");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_ALGO", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getEncryptionAlgorithm()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_KEYLENGTH", model.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(model.getEncryptionKeyLength()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_VOLUME", model.getOsType()));
		
		return SecEncrUtil.listToString(cmds, " ");
	}
	
	/**
	 * This method is used to generate the command for File encryption
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateEncryptFilesCommand(FileEncryptionOperationsModel model)
	{
		List<String> cmds = new ArrayList<String>();
		String files = SecEncrUtil.listToString(model.getFileObjects(), " ");
		if(SecEncrUtil.isValidString(files))
		{
			cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
			cmds.add("encr");
			cmds.add("on");
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_ALGO", model.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(model.getAlgorithm()));
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_KEYLENGTH", model.getOsType()));
			cmds.add(model.getKeyLength());
			if(model.isRecursive())
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_RECURSIVE", model.getOsType()));
			}
			cmds.add(files);
		}
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for File decryption
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateDecryptFilesCommand(FileEncryptionOperationsModel model)
	{
		List<String> cmds = new ArrayList<String>();
		String files = SecEncrUtil.listToString(model.getFileObjects(), " ");
		if(SecEncrUtil.isValidString(files))
		{
			cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
			cmds.add("encr");
			cmds.add("off");
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
			if(model.isRecursive())
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_RECURSIVE", model.getOsType()));
			}
			cmds.add(files);
		}
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method is used to generate the command for File re-key
	 * on Linux and Windows.
	 * @param model
	 * @return
	 */
	public static String generateRekeyFilesCommand(FileEncryptionOperationsModel model)
	{
		List<String> cmds = new ArrayList<String>();
		String files = SecEncrUtil.listToString(model.getFileObjects(), " ");
		if(SecEncrUtil.isValidString(files))
		{
			cmds.add(SecEncrUtil.getAcfsutilCommand(model.getOsType()));
			cmds.add("encr");
			cmds.add("rekey");
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", model.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(model.getMountPoint()));
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_ALGO", model.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(model.getAlgorithm()));
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_KEYLENGTH", model.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(model.getKeyLength()));
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_FILE", model.getOsType()));
			if(model.isRecursive())
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_RECURSIVE", model.getOsType()));
			}
			cmds.add(files);
		}
		return SecEncrUtil.listToString(cmds, " ");
	}
	
	public static RemoteCommandResult executeCommand(Map<String, Object> inputs)
	{
		String cmdOutput = "";
		int exitCode = -1;
		String command = "%perlbin%/perl";
		try {
			String agentURL = (String) inputs.get("agentURL");
			TMClient client = TMClientFactory.getTMClient(agentURL);
			TMUserDefinedOperation operation = new TMUserDefinedOperation(command);
			operation.setPluginId("oracle.sysman.db");
			operation.setInput(SecEncrUtil.createPerlScript(inputs));
			TMOperationInput input = operation.input();
			TMOperationOutput output = operation.output();
			SecEncrModel secModel = (SecEncrModel) inputs.get("model");
			EMCredentialReference credRef = SecEncrUtil
					.getCredentialReference(secModel);
			TMAuthScheme scheme = credRef.getTMAuthScheme(agentURL);
			TMOperationStatus status = client.performOperation(operation,
					scheme, input, output);
			while (!status.isDone())
				;
			cmdOutput = output.getOutput();
			exitCode = output.getExitCode();
		} catch (TMExchangeException ex) {
			return new RemoteCommandResult(1, ex.getMessage(), ex);
		} catch (TMCommException ex) {
			return new RemoteCommandResult(1, ex.getMessage(), ex);
		} catch (EMCredentialException ex) {
			return new RemoteCommandResult(1, ex.getMessage(), ex);
		} catch (Exception ex) {
			return new RemoteCommandResult(1, ex.getMessage(), ex);
		}
		return new RemoteCommandResult(exitCode, cmdOutput, null);
	}
	
	/**
	 * This method fetches the encryption information for all the
	 * files with complete path for a given volume.
	 * @param model
	 * @param filesWithCompletePath
	 * @return
	 */
	public static Map<String, Object> getFileEncryptionInformation(SecEncrModel model, List<RealmFileModel> filesWithCompletePath)
	{
		Map<String, Object> lReturnMap = new HashMap<String, Object>();
		Map<String, RealmFileModel> lEncrInfoMap = null;
		RemoteCommandResult result = null;

		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(model);
		inputs.put("cmdType", "CMD_1_PWD_0");
		inputs.put("cmd",generateFileEncryptionInformationCommand(model, filesWithCompletePath));
		
		result = executeCommand(inputs);
		int exitCode = result.getExitCode();
		if(exitCode == 0)
		{
			String rawOutput = result.getCommandOutput();
			lEncrInfoMap = extractEncryptionInfo(filesWithCompletePath, rawOutput, model);
			lReturnMap.put("FILE_INFO", lEncrInfoMap);
		}
		else
		{
			lReturnMap.put("ERROR", result);
		}
		return lReturnMap;
	}

	/**
	 * This method is used to generate the command for File encryption
	 * information on Linux and Windows.
	 * @param realmModel
	 * @param filesWithCompletePath
	 * @return
	 */
	private static String generateFileEncryptionInformationCommand(
			SecEncrModel realmModel, List<RealmFileModel> filesWithCompletePath) 
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(realmModel.getOsType()));
		cmds.add("encr");
		cmds.add("info");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", realmModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(realmModel.getMountPoint()));
		for(RealmFileModel file : filesWithCompletePath)
		{
			cmds.add(file.getDoubleQuotedFullName());
		}		
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * This method extracts the encryption information for each file,
	 * from the raw input, parses it and returns the individual attribute
	 * values in a map.
	 * @param filesWithCompletePath
	 * @param rawOutput
	 * @param model
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, RealmFileModel> extractEncryptionInfo(List<RealmFileModel> filesWithCompletePath, String rawOutput, SecEncrModel model) 
	{
		Map<String, RealmFileModel> lReturnMap = new HashMap<String, RealmFileModel>();
		for(RealmFileModel file : filesWithCompletePath)
		{
			RealmFileModel lFilemodel = new RealmFileModel();
			lFilemodel.setCommonData(model.getCommonData());
			lFilemodel.setFileName(file.getFileName());
			lFilemodel.setFilePath(file.getFilePath());
			String rawToken = "";
			if (SecEncrUtil.isValidString(rawOutput)
					&& rawOutput.indexOf(file.getFullName()) > -1) {
				rawToken = rawOutput.substring(rawOutput.indexOf(file.getFullName()));
			}
			if (SecEncrUtil.isValidString(rawToken.trim())) {
				List<String> lEncrDetails = extractEncryptionDetailsFromToken(rawToken);
				if(SecEncrUtil.isValidList(lEncrDetails))
				{
					lFilemodel.setEncryptionEnabled("ON".equalsIgnoreCase(lEncrDetails.get(0)));
					if(lEncrDetails.size()>=2)
					{
						lFilemodel.setEncryptionAlgorithm(lEncrDetails.get(1));
					}
					if(lEncrDetails.size()>=3)
					{
						lFilemodel.setEncryptionKeyLength(lEncrDetails.get(2));
					}
				}
			}
			lReturnMap.put(file.getFullName(), lFilemodel);
		}		
		return lReturnMap;
	}

	/**
	 * This method extracts the encryption information for each file,
	 * and does actual parsing to return back the individual attribute
	 * values in a list.
	 * @param rawOutput
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static List<String> extractEncryptionDetailsFromToken(String rawOutput) 
	{
		int index1 = rawOutput.indexOf("Encryption status:");
		int index2 = rawOutput.indexOf("Path:");
		
		String parsed = "";
		if(index2 > -1)
		{
			parsed = rawOutput.substring(index1, index2);
		}
		else
		{
			parsed = rawOutput.substring(index1);
		}

		//Drop the "Key length" line and everything after it.
		int index3 = parsed.indexOf("Key length:");
		if(index3 > -1)
		{
			parsed = parsed.substring(0, index3);
		}
		
		List<String> lEncrInfo = new ArrayList<String>();
		for (String s: SecEncrUtil.stringToList(parsed, "\n"))
		{
			if(SecEncrUtil.isValidString(s) && !"".equals(s.trim()))
			{
				String lTmp = s.substring(s.indexOf(":")+1);
				if(lTmp!=null && !lTmp.equalsIgnoreCase(""))
				{
					lEncrInfo.add(lTmp.trim());
				}
			}
		}		
		return lEncrInfo;
	}

	/**
	 * This method fetches the security information for all the files with
	 * complete path for a given volume.
	 * @param realmModel
	 * @param filesWithCompletePath
	 * @return
	 */
	public static Map<String, Object> getFileSecurityInformation(SecEncrModel realmModel, List<RealmFileModel> filesWithCompletePath)
	{
		Map<String, Object> lReturnMap = new HashMap<String, Object>();
		Map<String, RealmFileModel> lFileInfoMap = null;
		RemoteCommandResult result = null;

		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(realmModel);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd",generateFileSecurityInformationCommand(realmModel, filesWithCompletePath));
		inputs.put("pwd", realmModel.getSecAdminPwd());
		
		result = executeCommand(inputs);
		int exitCode = result.getExitCode();
		if(exitCode == 0)
		{
			String rawOutput = result.getCommandOutput();
			lFileInfoMap = extractSecurityInfo(filesWithCompletePath, rawOutput, realmModel);
			lReturnMap.put("FILE_INFO", lFileInfoMap);
		}
		else
		{
			lReturnMap.put("ERROR", result);
		}
		return lReturnMap;
	}

	/**
	 * This method extracts the security information for each file,
	 * from the raw input, parses it and returns the individual attribute
	 * values in a map.
	 * @param filesWithCompletePath
	 * @param rawOutput
	 * @param model
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, RealmFileModel> extractSecurityInfo(List<RealmFileModel> filesWithCompletePath, String rawOutput, SecEncrModel model) 
	{
		Map<String, RealmFileModel> lReturnMap = new HashMap<String, RealmFileModel>();
		for(RealmFileModel file : filesWithCompletePath)
		{
			RealmFileModel lFilemodel = new RealmFileModel();
			lFilemodel.setCommonData(model.getCommonData());
			lFilemodel.setFileName(file.getFileName());
			lFilemodel.setFilePath(file.getFilePath());
			String rawToken = "";
			if (SecEncrUtil.isValidString(rawOutput)
					&& rawOutput.indexOf(file.getFullName()) > -1) {
				rawToken = rawOutput.substring(rawOutput.indexOf(file.getFullName()));
			}
			if (SecEncrUtil.isValidString(rawToken.trim())) {
				lFilemodel.setRealmMemberships(SecEncrUtil.listToString(extractRealmNamesFromToken(rawToken),", "));
				List<String> lEncrDetails = extractEncryptionDetailsFromSecurityToken(rawToken);
				if(SecEncrUtil.isValidList(lEncrDetails))
				{
					lFilemodel.setEncryptionEnabled("ON".equalsIgnoreCase(lEncrDetails.get(0)));
					if(lEncrDetails.size()>=2)
					{
						lFilemodel.setEncryptionAlgorithm(lEncrDetails.get(1));
					}
					if(lEncrDetails.size()>=3)
					{
						lFilemodel.setEncryptionKeyLength(lEncrDetails.get(2));
					}
				}
			}
			lReturnMap.put(file.getFullName(), lFilemodel);
		}		
		return lReturnMap;
	}

	/**
	 * This method extracts encryption details for all the files from the
	 * raw output. Each file's encryption details start with an 'Encryption details'
	 * section and ends before the 'Path name' section. 
	 * @param rawOutput
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static List<String> extractEncryptionDetailsFromSecurityToken(String rawOutput)
	{
		int index1 = rawOutput.indexOf("Encryption details:");
		int index2 = rawOutput.indexOf("Path name:");
		
		String parsed = "";
		if(index2 > -1)
		{
			parsed = rawOutput.substring(index1, index2);
		}
		else
		{
			parsed = rawOutput.substring(index1);
		}
		//Skip the header line and drop the "Key length" line and everything after it.
		int index3 = parsed.indexOf("Key length:");
		if(index3 > -1)
		{
			parsed = parsed.substring(parsed.indexOf("\n"), index3);
		}
		else
		{
			parsed = parsed.substring(parsed.indexOf("\n"));
		}
		
		List<String> lEncrInfo = new ArrayList<String>();
		for (String s: SecEncrUtil.stringToList(parsed, "\n"))
		{
			if(SecEncrUtil.isValidString(s) && !"".equals(s.trim()))
			{
				String lTmp = s.substring(s.indexOf(":")+1);
				if(lTmp!=null && !lTmp.equalsIgnoreCase(""))
				{
					lEncrInfo.add(lTmp.trim());
				}
			}
		}		
		return lEncrInfo;
	}

	/**
	 * This method extracts realm names for all the associated files from
	 * a given raw output. Each file's realm names start after a 'Realm membership'
	 * section and end before the 'Encryption details' section.
	 * @param rawOutput
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static List<String> extractRealmNamesFromToken(String rawOutput) 
	{
		int index1 = rawOutput.indexOf("Realm membership:");
		int index2 = rawOutput.indexOf("Encryption details:");
		String parsed = rawOutput.substring(index1, index2);
		parsed = parsed.substring(parsed.indexOf("\n"));
		List<String> lRealms = new ArrayList<String>();
		for (String s: SecEncrUtil.stringToList(parsed, "\n"))
		{
			String lTmp = s.trim();
			if(lTmp!=null && !lTmp.equalsIgnoreCase(""))
			{
				lRealms.add(lTmp);
			}
		}
		return lRealms;
	}

	/**
	 *  This method is used to generate the command for File security
	 * information on Linux and Windows ('file <file-names>')
	 * @param realmModel
	 * @param filesWithCompletePath
	 * @return
	 */
	private static String generateFileSecurityInformationCommand(
			SecEncrModel realmModel, List<RealmFileModel> filesWithCompletePath)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(realmModel.getOsType()));
		cmds.add("sec");
		cmds.add("info");
		cmds.add("file");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", realmModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(realmModel.getMountPoint()));
		for(RealmFileModel file : filesWithCompletePath)
		{
			cmds.add(file.getDoubleQuotedFullName());
		}		
		return SecEncrUtil.listToString(cmds, " ");
	}
	
	/**
	 * This method returns the OS type of the host for which the specified
	 * target belongs.
	 * @param model
	 * @return
	 */
	public static final String getOsType(SecEncrModel model)
	{
		String osType = "";
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		EMConnection conn = (EMConnection) model.getConnection();
		try
		{
			String statement = "SELECT p.property_value FROM mgmt_targets m JOIN mgmt_target_properties p on m.target_guid = p.target_guid WHERE m.target_name = ? AND m.target_type = 'host' AND p.property_name='OS'";
			pStatement = conn.prepareStatement(statement);
			pStatement.setString(1, model.getHostName());
			rs = pStatement.executeQuery();
			if(rs.next())
			{
				osType = rs.getString(1);
			}
		}
		catch(SQLException sqe){
			sqe.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(pStatement, rs);
		}
		return osType;
	}
}
