/*
 * Job-procedure function that validates and completes the Oracle home, wallet and library settings
 * of one target. execute requires a repository connection and creates the JobOutputWriter that the
 * validation helpers report through. It then runs validateProps before initProps, and initProps
 * reads WALLET_USER as validateProps leaves it. Values already present on the target are kept;
 * only blank ones are filled from repository lookups and derived defaults.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.opc.OPCBackupConfigUtil;

public class InitOracleHomeParamsDP extends BrBaseDP implements Function {
  private static final EMLogger m_logger = new EMLogger(
      InitOracleHomeParamsDP.class);

  /**
   * Created in each execute call and shared by validateProps and initProps to report validation
   * errors, so it must be set before either runs.
   */
  JobOutputWriter writer;
  
  /**
   * Parameterised by host target name and run by getHostGuid against the repository.
   */
  private String GET_HOST_GUID =  "select target_guid from mgmt_targets where target_type='host' and target_name=?";
  
  public Object execute(ExecutionContext execContext, Object arglist[])
      throws ProcedureException {
    m_logger.info("InitOracleHomeParamsDP:execute()");
    setExecutionContext(execContext);
    
    try {
      if (arglist != null) {
        if (arglist[0] instanceof Target) {
          Target targetItem = (Target) arglist[0];
          if (targetItem != null) {
          	// getting repository connection.
            Connection repConn = getExecutionContext().getContextConnection();
            // With no repository connection, nothing is validated or set, and execute still
            // returns null.
            if (repConn != null) {
							writer = new JobOutputWriter(getExecutionContext(),
									repConn);
            	validateProps(targetItem);
            	initProps(repConn, targetItem);
            }
          }
        } else {
          m_logger
              .error("InitOracleHomeParamsDP.execute() Insufficient number of arguments or invalid arguments passed.");
          throw new IllegalArgumentException(m_resourceBundle
              .getString("INVALID_ARGUMENTS_ERROR"));
        }
      }
    } catch (Exception e) {
      m_logger.error(e.getMessage());
      writeOutput(e.toString());
      throw new ProcedureException(e.getMessage());
    }
    return null;
  }

  private void validateProps(Target targetItem) throws ProcedureException,
      Exception {
  	OPCBackupConfigUtil.validateParameter("DB Oracle Home", getTargetScalarValue(targetItem, "DB_ORACLE_HOME"), writer, true);

    String walletCredName = getTargetScalarValue(targetItem, "WALLET_CRED_NAME");
    String walletUser = getTargetScalarValue(targetItem, "WALLET_USER");
  	String walletPassword = getTargetScalarValue(targetItem, "WALLET_PASSWORD");

  	// Fails only when all three wallet values are empty; a user and password without a credential
  	// name are accepted as given.
  	if(StandbyUtil.checkEmpty(walletCredName) 
  			&& StandbyUtil.checkEmpty(walletUser) 
  			&& StandbyUtil.checkEmpty(walletPassword)){

  		writer.writeToErrLogAndThrowException("Param WALLET_CRED_NAME cannot be empty.");
  	}
  	
    //get the cred ref using given name
  	if (!StandbyUtil.checkEmpty(walletCredName)) {
  		EMCredentialReference walletCredRef = RecUtils
  				.retrieveNamedCreds(walletCredName, EMExecutionContext
  						.getExecutionContext().getEMUser());

  		walletUser = DBCloneUtil.getDBUserName(walletCredRef);
  		walletPassword = DBCloneUtil.getDBPassword(walletCredRef);

    	OPCBackupConfigUtil.validateParameter("Wallet user", walletUser, writer, true);
      OPCBackupConfigUtil.validateParameter("Wallet password", walletPassword, writer, false);
  		
  		//Reset the WALLET_USER and PASSWORD in target
  		setTargetScalarValue(targetItem, "WALLET_USER", walletUser);
  		setTargetScalarValue(targetItem, "WALLET_PASSWORD", walletPassword);
  	}
  }
  
  /**
   * Each library and wallet property is filled only when it is blank or whitespace. TARGET_OS_NAME
   * is resolved first because WALLET_DIR and AM_SBT_LIBRARY are both derived from it together with
   * the Oracle home.
   */
  private void initProps(Connection repConn, Target targetItem) throws Exception 
  {
    String targetName = targetItem.getName();
  	String dbOracleHome = getTargetScalarValue(targetItem, "DB_ORACLE_HOME");
  	// getting target ARU ID.
		String aruID = RecUtils.getTargetARUID(repConn, targetName);

		// Save OsName, software component URN and lib file name to lib zip file
		// path in the target object
		// only set each value if it is not already given.
		HashMap<String, String> result = getOsAndLibFilePath(targetName, "ra", aruID, m_logger, m_resourceBundle);
		String sftCompUrn = getTargetScalarValue(targetItem, "SOFTWARE_COMP_URN");
		if (sftCompUrn == null || sftCompUrn.trim().length() == 0) {
			setTargetScalarValue(targetItem, "SOFTWARE_COMP_URN", result.get("SOFTWARE_COMP_URN"));
		}

		String libZipFileName = getTargetScalarValue(targetItem, "LIB_ZIP_FILE_NAME");
		if (libZipFileName == null|| libZipFileName.trim().length() == 0) {
			setTargetScalarValue(targetItem, "LIB_ZIP_FILE_NAME", result.get("LIB_ZIP_FILE_NAME"));
		}

		String osName = getTargetScalarValue(targetItem, "TARGET_OS_NAME");
		if (osName == null || osName.trim().length() == 0) {
			osName = result.get("TARGET_OS_NAME");
			setTargetScalarValue(targetItem, "TARGET_OS_NAME", osName);
		}

		String walletLoc = getTargetScalarValue(targetItem, "WALLET_DIR");
		if (walletLoc == null || walletLoc.trim().length() == 0) {
			String walletLocation = AmObject.getWalletLocation(dbOracleHome, osName);
			setTargetScalarValue(targetItem, "WALLET_DIR", walletLocation);
		}
		
  	//derive the wallet alias if not given.
		String walletAlias = getTargetScalarValue(targetItem, "WALLET_ALIAS");
  	// A missing alias is built from WALLET_USER and the host GUID looked up under the target name.
  	// The alias is validated right after, whether it was given or derived.
  	if (walletAlias == null || walletAlias.trim().length() == 0) {
  		String walletUser = getTargetScalarValue(targetItem, "WALLET_USER");
    	setTargetScalarValue(targetItem, "WALLET_ALIAS", getWalletAlias(walletUser, targetName, repConn));
  	}
    OPCBackupConfigUtil.validateParameter("ZDLRA connect descriptor", getTargetScalarValue(targetItem, "WALLET_ALIAS"), writer, true);
  	
  	// Default value for FORCE_COPY is false.
  	String forceCopy = getVariableValueAsString("FORCE_COPY");
  	// Anything other than true or false in any case is replaced, so a blank value or yes becomes
  	// false while TRUE is kept.
  	if (forceCopy == null || forceCopy.trim().length() == 0 ||
  			(!forceCopy.equalsIgnoreCase("false") && !forceCopy.equalsIgnoreCase("true"))) {
  		setVariableValue("FORCE_COPY", "false");
  	}
  	
  	// AM_SBT_LIBRARY and HOST are always overwritten, unlike the fill-if-blank values above.
  	setTargetScalarValue(targetItem, "AM_SBT_LIBRARY", AmObject.getAMLibrary(dbOracleHome, osName));
  	setTargetScalarValue(targetItem, "HOST", targetName);
  }

	/**
	 * Joins the user and host GUID with an underscore, so user RAUSER and GUID A1B2 give
	 * RAUSER_A1B2. A null or empty user or GUID gives null.
	 */
	private String getWalletAlias(String walletUser, String hostName,
			Connection repConn) {
		String hostGuid = getHostGuid(hostName, repConn);
		if (walletUser == null || walletUser.length() == 0 || hostGuid == null
				|| hostGuid.length() == 0) {
			return null;
		}

		return walletUser + "_" + hostGuid;
	}

  /**
   * Returns the GUID of the first host row with this name, or null when there is no row or on any
   * exception, which is logged rather than thrown.
   */
  private String getHostGuid(String hostName, Connection repConn) {
		ResultSet rs = null;
		PreparedStatement  stmt = null;

		String hostGuid = null;
		try{
			stmt = repConn.prepareStatement(GET_HOST_GUID);

			stmt.clearParameters();
			stmt.setString(1, hostName);

			rs = stmt.executeQuery();

			if(rs != null  && rs.next())
			{
				hostGuid = rs.getString(1);
				m_logger.debug("InitOracleHomeParamsDP.getHostGuid() : hostGuid: " + hostGuid);
			}

		}catch (Exception e) {
			m_logger.error("InitOracleHomeParamsDP.getHostGuid(): Unable to get the hostGuid: " + e.getMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return hostGuid;
	}
}
