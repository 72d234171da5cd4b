package oracle.sysman.db.provisioning.model.tde.common;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is a ConfigTDE compute step. This class processes parameters, make decisions as per DB provisioning type,
 * and creates config data for the ConfigTDE DP.
 */
 
public class DbProvConfigTdeFunc extends DbProvCommonComputeStep
{
	// Config data attributes
	private String        	tdeConfigType = null;
	private String 			srcDbTargetName = null;
	private String 			srcDbTargetType = null;
	private String 			srcDbProfilePath = null;
	private String 			srcDbCredName = null;
	private String 			srcHostCredName = null;
	private String 			srcWalletPwd = null;
	private String 			destDbTargetName = null;
	private String 			destDbTargetType = null;
	private String 			destDbSysPwd = null;
	private String 			destHostCredName = null;
	private String  		destWalletPwd = null;
	/**
	 * Held per instance, so each execute works with the provisioning type it was given.
	 */
	private DbProvTypes dbProvType;

	/**
	 * Each constant matches one supported provisioning flow; the argument passed to the step must
	 * name one of them.
	 */
	private enum  DbProvTypes
	{
		RMAN_LIVE ("RMAN_LIVE"),
		RMAN_PROFILE("RMAN_PROFILE"),
		DNFS_PROFILE("DNFS_PROFILE"),
		SNAP("SNAP");

		String type = null;
		
		DbProvTypes(String type)
		{
			this.type = type;
		}
		
		String getProvType()
		{
			return this.type;
		}
	};

	// Logger object
	private static final Logger s_log = Logger.getLogger(DbProvConfigTdeFunc.class);
	
	// Input parameters
	private String SRC_WALLET_PWD;
	/**
	 * These hold variable names, not values; they are filled in by the constructor of whichever
	 * flow class execute creates.
	 */
	private String DEST_WALLET_PWD;
	private String SRC_DB_PROFILE_INTERNAL_PATH;
	private String SRC_DB_TARGET_NAME;
	private String SRC_DB_TARGET_TYPE;
	private String SRC_DB_NAMED_CRED;
	private String SRC_HOST_NAMED_CRED;
	private String DEST_DB_SID;
	private String DEST_DB_DOMAIN_NAME;
	private String DEST_DB_TYPE;
	private String DEST_DB_SYS_PWD;
	private String DEST_DB_PWDS;
	private String DEST_HOST_NAMED_CRED;
	private String TDE_CONFIG_DATA;
    

	/**
	 * This class implements some relevant input parameter names for the RMAN Live provisioning type
	 */
	class RmanLiveProv
	{
		/**
		 * This flow assigns no profile-path name, because initializeParams never reads that name
		 * for RMAN_LIVE.
		 */
		RmanLiveProv()
		{
			SRC_WALLET_PWD = "SRC_WALLET_PWD";
			DEST_WALLET_PWD = "DEST_WALLET_PWD";
			SRC_DB_TARGET_NAME = "SRC_DB_TARGET_NAME";
			SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
			SRC_DB_NAMED_CRED = "SRC_DB_SYSDBA_NAMED_CRED";
			SRC_HOST_NAMED_CRED = "SRC_HOST_NORMAL_NAMED_CRED";
			DEST_DB_SID = "COMMON_DB_SID";
			DEST_DB_DOMAIN_NAME = "COMMON_DOMAIN_NAME";
			DEST_DB_TYPE = "DATABASE_TYPE";
			DEST_DB_SYS_PWD = "DB_SYS_PASSWORD";
			DEST_DB_PWDS = "DATABASE_PASSWORDS";
			DEST_HOST_NAMED_CRED = "HOST_NORMAL_NAMED_CRED";
			TDE_CONFIG_DATA = "TDE_DYNAMIC_CONFIG_DATA";
		}
	}

	/**
	 * This class implements some relevant input parameter names for the RMAN Profile provisioning type
	 */
	class RmanProfileProv
	{
		RmanProfileProv()
		{
			SRC_WALLET_PWD = "SRC_WALLET_PWD";
			DEST_WALLET_PWD = "DEST_WALLET_PWD";
			SRC_DB_PROFILE_INTERNAL_PATH = "PROFILE_INTERNAL_PATH";
			SRC_DB_TARGET_NAME = "SRC_DB_TARGET_NAME";
			SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
			SRC_DB_NAMED_CRED = "SRC_DB_SYSDBA_NAMED_CRED";
			SRC_HOST_NAMED_CRED = "SRC_HOST_NORMAL_NAMED_CRED";
			DEST_DB_SID = "COMMON_DB_SID";
			DEST_DB_DOMAIN_NAME = "COMMON_DOMAIN_NAME";
			DEST_DB_TYPE = "DATABASE_TYPE";
			DEST_DB_SYS_PWD = "DB_SYS_PASSWORD";
			DEST_DB_PWDS = "DATABASE_PASSWORDS";
			DEST_HOST_NAMED_CRED = "HOST_NORMAL_NAMED_CRED";
			TDE_CONFIG_DATA = "TDE_DYNAMIC_CONFIG_DATA";
		}
	}

	/**
	 * This class implements some relevant input parameter names for the Snap clone provisioning type
	 */
	class SnapProv
	{
		/**
		 * This flow reads the SYS password from COMMON_DB_SYS_PASSWORD and, unlike the other flows,
		 * names no DATABASE_PASSWORDS fallback.
		 */
		SnapProv()
		{
			SRC_WALLET_PWD = "SRC_WALLET_PWD";
			DEST_WALLET_PWD = "DEST_WALLET_PWD";
			SRC_DB_PROFILE_INTERNAL_PATH = "PROFILE_INTERNAL_PATH";
			SRC_DB_TARGET_NAME = "SRC_DB_TARGET_NAME";
			SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
			SRC_DB_NAMED_CRED = "SRC_DB_SYSDBA_NAMED_CRED";
			SRC_HOST_NAMED_CRED = "SRC_HOST_NORMAL_NAMED_CRED";
			DEST_DB_SID = "COMMON_DB_SID";
			DEST_DB_DOMAIN_NAME = "COMMON_DOMAIN_NAME";
			DEST_DB_TYPE = "DATABASE_TYPE";
			DEST_DB_SYS_PWD = "COMMON_DB_SYS_PASSWORD";
			DEST_HOST_NAMED_CRED = "HOST_NORMAL_NAMED_CRED";
			TDE_CONFIG_DATA = "TDE_DYNAMIC_CONFIG_DATA";
		}
	}

	/**
	 * This class implements some relevant input parameter names for the DNFS profile provisioning type
	 */
	class DnfsProfileProv
	{
		DnfsProfileProv()
		{
			SRC_WALLET_PWD = "SRC_WALLET_PWD";
			DEST_WALLET_PWD = "DEST_WALLET_PWD";
			SRC_DB_PROFILE_INTERNAL_PATH = "PROFILE_INTERNAL_PATH";
			SRC_DB_TARGET_NAME = "SRC_DB_TARGET_NAME";
			SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
			SRC_DB_NAMED_CRED = "SRC_DB_SYSDBA_NAMED_CRED";
			SRC_HOST_NAMED_CRED = "SRC_HOST_NORMAL_NAMED_CRED";
			DEST_DB_SID = "COMMON_DB_SID";
			DEST_DB_DOMAIN_NAME = "COMMON_DOMAIN_NAME";
			DEST_DB_TYPE = "DATABASE_TYPE";
			DEST_DB_SYS_PWD = "DB_SYS_PASSWORD";
			DEST_DB_PWDS = "DATABASE_PASSWORDS";
			DEST_HOST_NAMED_CRED = "HOST_NORMAL_NAMED_CRED";
			TDE_CONFIG_DATA = "TDE_DYNAMIC_CONFIG_DATA";
		}
	}

	/**
	 * This method inspects the provisioning type, creates a relevant object, and carries out whatever tasks we
	 * need to perform before executing this CS.
	 */
	public Object execute() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\t===========   Initialize compute   ===========\n");

		// It is mandatory to pass DB provisioning type
		if ((super.getArguments() == null) || super.getArguments().length != 1)
		{
			writeDebugMsgToJobLog("Required argument not passed to compute step. Exiting...\n");
			return null;
		}

		String provisioningType = (String) super.getArguments()[0];
		provisioningType = provisioningType.trim();
		provisioningType = provisioningType.toUpperCase();
		writeDebugMsgToJobLog("DB Provisioning Type: " + provisioningType);
		writeDebugMsgToJobLog("\n");

		// valueOf needs an exact constant name, which is why the argument is trimmed and
		// upper-cased first; " rman_live " becomes RMAN_LIVE, and any other value throws
		// IllegalArgumentException before a parameter name is set.
		dbProvType = DbProvTypes.valueOf(provisioningType);
        
		// Each provisioning type sets its own input parameter names
		switch (dbProvType)
		{
		case RMAN_LIVE:
			new RmanLiveProv();
			break;
			
		case RMAN_PROFILE:
			new RmanProfileProv();
			break;
			
		case DNFS_PROFILE:
			new DnfsProfileProv();
			break;
			
		case SNAP:
			new SnapProv();
			break;
		}

		initializeParams();
		setConfigData();

		return null;
	}

	/**
     * This method initializes all relevant data used in the CS.
     */
	private void initializeParams() throws ProcedureException
	{
        writeDebugMsgToJobLog("\n\t===========   Fetch parameters   ===========\n");

        // Check for empty wallet passwords. If destination wallet pwd doesn't exist, nothing needs to be done.
        destWalletPwd = getVariableValueAsString(DEST_WALLET_PWD);
		// The destination wallet password is read first because its absence decides whether any
		// TDE work is needed at all.
		if (DbProvCommonUtil.isNullOrEmpty(destWalletPwd))
        {
            writeDebugMsgToJobLog("Destination wallet password not provided, which implies that there is nothing (w.r.t TDE configuration) to do. Exiting...\n");
            // Returning here leaves every other field unset; execute still goes on to
            // setConfigData.
            return;
        }

        srcWalletPwd = getVariableValueAsString(SRC_WALLET_PWD);
        
		// An empty source wallet password means a fresh wallet ("NEW"); a non-empty one means the
		// source wallet is copied ("CLONE").
		tdeConfigType = DbProvCommonUtil.isNullOrEmpty(srcWalletPwd) ? "NEW" : "CLONE";
		writeDebugMsgToJobLog("Config Type: " + tdeConfigType + "\n");
		
		/**
		 * For all flows but RMAN Live, fetch source database profile internal path.
		 */
		if ("CLONE".equals(tdeConfigType))
		{
			// RMAN_LIVE copies from a running source database, so only the profile-based flows
			// read a profile internal path.
			if (!dbProvType.equals(DbProvTypes.RMAN_LIVE))
			{
				srcDbProfilePath = getVariableValueAsString(SRC_DB_PROFILE_INTERNAL_PATH);
				writeDebugMsgToJobLog("Profile Internal Path: " + srcDbProfilePath + "\n");
			}

			srcDbTargetName = getVariableValueAsString(SRC_DB_TARGET_NAME);
			writeDebugMsgToJobLog("Source Database Target Name: " + srcDbTargetName + "\n");
			srcDbTargetType = getVariableValueAsString(SRC_DB_TARGET_TYPE);
			writeDebugMsgToJobLog("Source Database Target Type: " + srcDbTargetType + "\n");
			srcDbCredName = getVariableValueAsString(SRC_DB_NAMED_CRED);
			writeDebugMsgToJobLog("Source Database Credential Name: " + srcDbCredName + "\n");
			srcHostCredName = getVariableValueAsString(SRC_HOST_NAMED_CRED);
			writeDebugMsgToJobLog("Source Host Credential Name: " + srcHostCredName + "\n");

			// srcWalletPwd is never empty on this branch, since CLONE is only chosen when it is
			// non-empty; the check keeps the rule explicit if the type decision changes.
			if (DbProvCommonUtil.isNullOrEmpty(srcWalletPwd))
	        {
	            writeErrMsgToJobLog("Source wallet password not available. Exiting...\n");
	            String errMsg = "Source wallet password not available.";
	            s_log.severe(errMsg);
	            throw new ProcedureException(errMsg);
	        }
			// Passwords are masked in the job log; only their presence is recorded.
			writeDebugMsgToJobLog("Source Wallet Password: ********\n");
		}
		
		/**
		 * For all flows, fetch destination database target name and target type from variables that are common across flows
		 */
		String		dbSid = getVariableValueAsString(DEST_DB_SID);
		String		dbDomainName = getVariableValueAsString(DEST_DB_DOMAIN_NAME);
		// The target name is the SID, with ".domain" appended only when a domain is given; SID
		// "orcl" with domain "example.com" gives "orcl.example.com", and with no domain just
		// "orcl".
		destDbTargetName = DbProvCommonUtil.isNullOrEmpty(dbDomainName) ? dbSid : dbSid + "." + dbDomainName;
		writeDebugMsgToJobLog("Destination Database Target Name: " + destDbTargetName + "\n");
		
		// The database type variable is read, but the target type is always a plain Oracle database
		getVariableValueAsString(DEST_DB_TYPE);
    	destDbTargetType = "oracle_database";
		writeDebugMsgToJobLog("Destination Database Target Type: " + destDbTargetType + "\n");
		
		destDbSysPwd = getVariableValueAsString(DEST_DB_SYS_PWD);

		// The dedicated SYS password variable wins; the shared database passwords variable is only
		// a fallback when it is empty.
		if (DbProvCommonUtil.isNullOrEmpty(destDbSysPwd))
		{
			destDbSysPwd = getVariableValueAsString(DEST_DB_PWDS);
		}

		// With neither source of the SYS password set the step fails, as the TDE configuration
		// cannot proceed without it.
		if (DbProvCommonUtil.isNullOrEmpty(destDbSysPwd))
		{
            writeErrMsgToJobLog("SYS user password of destination database not available. Exiting...\n");
            String errMsg = "SYS user password of destination database not available.";
            s_log.severe(errMsg);
            throw new ProcedureException(errMsg);
		}
		// The SYS password is logged masked, like the wallet passwords.
		writeDebugMsgToJobLog("Destination Database SYS password: ********\n");
			
		destHostCredName = getVariableValueAsString(DEST_HOST_NAMED_CRED);
		writeDebugMsgToJobLog("Destination Host Credential Name: " + destHostCredName);
		writeDebugMsgToJobLog("\n");
		if (!DbProvCommonUtil.isNullOrEmpty(destWalletPwd))
			writeDebugMsgToJobLog("Destination Wallet Password: ********\n");
	}

	/**
	 * This method creates a ConfigData object, and populates it with the fetched parameter values.
	 */
	private void setConfigData() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\t===========   Set config data   ===========\n");

		Variable	configDataVar = getExecData().getVar(TDE_CONFIG_DATA);
        ConfigData	tdeConfigData = null;

        try
        {
	        // The template configuration is loaded for the named procedure and then filled in; the
	        // false flag is passed unchanged for every variable.
	        tdeConfigData = ConfigureTdeUtil.getConfigurationData(getConn(), "configure_tde_procedure");

            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "CONFIG_TYPE", tdeConfigType, false);
			// Source-side values are written only for CLONE, so a NEW configuration carries no
			// source target, credentials or wallet password.
			if ("CLONE".equals(tdeConfigType))
			{
				// The profile path is written only when present, which skips it for RMAN_LIVE
				// where it is never fetched.
				if (!DbProvCommonUtil.isNullOrEmpty(srcDbProfilePath))
				{
	            	DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "SRC_DB_PROFILE_INTERNAL_PATH", srcDbProfilePath, false);
	            }
	            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "SRC_DB_TARGET_NAME", srcDbTargetName, false);
	            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "SRC_DB_TARGET_TYPE", srcDbTargetType, false);
	            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "SRC_DB_CRED", srcDbCredName, false);
	            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "SRC_HOST_CRED", srcHostCredName, false);
	            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "SRC_WALLET_PWD", srcWalletPwd, false);
			}

		    DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "DEST_DB_TARGET_NAME", destDbTargetName, false);
            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "DEST_DB_TARGET_TYPE", destDbTargetType, false);
            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "DEST_DB_SYS_PWD", destDbSysPwd, false);
            DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "DEST_HOST_CRED", destHostCredName, false);
		    DbProvCommonProcedureUtil.setStringValueToDPVariable(tdeConfigData, "DEST_WALLET_PWD", destWalletPwd, false);
            
            // The filled configuration is stored in the TDE config variable, which is where the
            // configuration procedure picks up its inputs.
            configDataVar.setValue(tdeConfigData);
            
            writeDebugMsgToJobLog("Config data set successfully.\n");
        }
        catch (PAFException e)
        {
            String errMsg = "Error setting config data for the TDE configuration DP: " + e.getLocalizedMessage();
            s_log.severe(errMsg);
            writeErrMsgToJobLog(errMsg);
            throw new ProcedureException(errMsg);
        }
    
	}
}
