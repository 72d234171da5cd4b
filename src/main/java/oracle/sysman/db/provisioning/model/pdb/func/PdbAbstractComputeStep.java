/*
 * Base class for pluggable-database job steps, with helpers that read job variables, resolve
 * Enterprise Manager targets, build credential references and open JDBC connections to pluggable
 * and container databases. Every connection helper takes its credential from the DBCRED variable
 * and passes the repository connection from getConn. Errors go through logError, which writes to
 * the job log and then throws ProcedureException, so a helper either returns normally or ends the
 * step; isWindows differs because it catches that throw itself. parseSourceData fills
 * m_targetInstance, which printRefTargetDetails reads.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.impl.RemotePDBConnectionImpl;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public abstract class PdbAbstractComputeStep extends DbProvCommonComputeStep {

  /**
   * Reference target set by parseSourceData; it stays null until then, and printRefTargetDetails
   * prints nothing while it is null.
   */
  protected TargetInstance  m_targetInstance = null;

  /**
   * Wraps the message between two separator lines in the job log.
   */
  protected void printHeader(String message) {
    writeDebugMsgToJobLog("\n================================================================\n");
    writeDebugMsgToJobLog("\t\t" + message + "\n");
    writeDebugMsgToJobLog("================================================================\n");
  }
  
  protected void parseSourceData() throws ProcedureException{
  	printHeader("Source Target Details");
      String targetName = getVariableValueAsString("DB_TARGET_NAME");
      // logError throws, so an empty name stops here before the lookup; the type check below works
      // the same way.
      if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
        logError("Target name is empty. You must specify a valid reference target (DB_TARGET_NAME).");
      }

      writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");

      String targetType = getVariableValueAsString("DB_TARGET_TYPE");
      if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
        logError("Target type is empty. You must specify a valid reference target type (DB_TARGET_TYPE).");
      }
      writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");
      try {
        writeDebugMsgToJobLog("\nAbout to fetch the source database details from Enterprise Manager Repository.");
        m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
        printRefTargetDetails();
        writeDebugMsgToJobLog("Fetched the source database details from Enterprise Manager Repository successfully.\n");
      } catch (TargetException e) {
        logError("Unable to find the target in EM." + e.getMessage());
      }
    }

    protected void printRefTargetDetails() {
      if (null != m_targetInstance) {
        printHeader("Reference target '" + m_targetInstance.getName() + "' Details");
        writeDebugMsgToJobLog("\t Type: " + m_targetInstance.getTypeDisplayName() + "\n");
        writeDebugMsgToJobLog("\t Host: " + m_targetInstance.getHost() + "\n");
        writeDebugMsgToJobLog("\t Oracle Home Location: " + m_targetInstance.getProperty("OracleHome") + "\n");
      }
    }
    
    public String constructPDBEMTargetName(){
    	// Locale.ROOT keeps the upper-casing independent of the default locale, so i always maps
    	// to I; e.g. orcl and hr_pdb give orcl_HR_PDB.
    	return getVariableValueAsString("DB_TARGET_NAME") + "_" +   getVariableValueAsString("PDB_SERVICE_TARGET_NAME").toUpperCase(Locale.ROOT) ;
    }

  	/**
  	 * Builds a credential reference from either a named credential or a credential set, then saves
  	 * it in the repository before returning it. credSetName is used only when credName is null or
  	 * empty. If both are empty, or a set name comes with no target type, the result is null and
  	 * nothing is saved.
  	 */
  	protected EMCredentialReference getCredentialReference(String credName,
			String targetName, String targetType, String credSetName)
			throws EMCredentialException {
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;
		// prefer the named credential over the credential set
		if (DbProvCommonUtil.isNullOrEmpty(credName)) {
			prefCredSetName = credSetName;
		}
		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
			if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
				return emCredRef;
			}
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType,
							prefCredSetName, null, EMCredentialObjectFactory
									.createDefaultActivity());
			if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		} else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
			String sCredName = null;
			String sCredOwner = null;
			// A colon separates name and owner, e.g. MYCRED:ADMIN gives name MYCRED and owner
			// ADMIN, and with no second part the owner is an empty string. Without a colon the
			// owner is the current EM user.
			if (credName.indexOf(":") != -1) {
				List<String> credList = DbProvCommonUtil.explodeString(credName,
						":");
				sCredName = credList.get(0);
				sCredOwner = credList.size() > 1 ? credList.get(1) : "";
			} else {
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext()
						.getEMUser();
			}
			emCredRef = EMCredentialObjectFactory
					.createCredentialReferenceUsingNamedCred(sCredOwner,
							sCredName, null, EMCredentialObjectFactory
									.createDefaultActivity());
		}
		if (null != emCredRef)
		{
			EMSecurityContext.getCredentialService().saveCredentialReference(
					getConn(), emCredRef);
		}
		return emCredRef;
	}

  /**
   * Opens a pluggable database connection through RemotePDBConnectionImpl, which is given the
   * pluggable target and the DBCRED credential and connects through the named container target.
   * Each caught exception goes through logError and so ends in ProcedureException.
   */
  public Connection getPdbRemoteConnection(String pdbName, String pdbType, String cdbName, String cdbType) throws ProcedureException {
  	Connection conn = null;
  	try {
  		EMCredentialReference credRef = getCDBCredRef();
  		RemotePDBConnectionImpl rconn = new RemotePDBConnectionImpl(pdbName,
  				pdbType, credRef);
  		conn = rconn.createConnection(cdbName, cdbType);
  	} catch (SQLException e) {
  		logError("Unable to fetch the remote pluggable database connection."
  				+ e.getMessage());
  	} catch (TargetException e) {
  		logError("Unable to fetch the remote pluggable database connection."
  				+ e.getMessage());
  	} catch (EMCredentialException e) {
  		logError("Unable to fetch the remote pluggable database connection."
  				+ e.getMessage());
  	}
  	return conn;
  }

  public Connection getTargetPdbConnection(String pdbTargetName) throws ProcedureException {
    Connection targetPdbConn = null;
    try {
      EMCredentialReference credRef = getCDBCredRef();
      Connection reposConn = this.getConn();
      // The target type is fixed to oracle_pdb and the repository connection is passed alongside
      // the credential. The container variant below differs only in taking the type as a
      // parameter.
      targetPdbConn = DBConnectionUtil.getConnection(pdbTargetName, "oracle_pdb", credRef.getCredential(), reposConn);
    } catch (SQLException e) {
      logError("Unable to fetch the target PDB connection: " + e.getLocalizedMessage());
    } catch(EMCredentialException e) {
      logError("Unable to fetch the target PDB connection: " + e.getLocalizedMessage());
    } catch (InvalidArgumentException e) {
      logError("Unable to fetch the target PDB connection: " + e.getLocalizedMessage());
    }

    return targetPdbConn;
  }

  public Connection getTargetCdbConnection(String cdbTargetName, String cdbTargetType) throws ProcedureException {
    Connection targetCdbConn = null;
    try {
      EMCredentialReference credRef = getCDBCredRef();
      Connection reposConn = this.getConn();
      targetCdbConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, credRef.getCredential(), reposConn);
    } catch (SQLException e) {
      logError("Unable to fetch the target CDB connection: " + e.getLocalizedMessage());
    } catch(EMCredentialException e) {
      logError("Unable to fetch the target CDB connection: " + e.getLocalizedMessage());
    } catch (InvalidArgumentException e) {
      logError("Unable to fetch the target CDB connection: " + e.getLocalizedMessage());
    }

    return targetCdbConn;
  }

  // Connects to the CDB and switches the session to the given PDB container.
  @Deprecated
  public Connection getCDBRemoteConnection(String cdbName, String cdbType, String pdbName) throws ProcedureException {
    Connection conn = null;
    try {
      // Opens a session on the container database, then moves it into pdbName; with a null or
      // empty pdbName the session keeps its current container.
      EMCredentialReference credRef = getCDBCredRef();
      conn = DBConnectionUtil.getConnection(cdbName, cdbType, credRef.getCredential(), getConn());
      switchContainer(conn, pdbName);
    } catch (SQLException e) {
      // The connection is closed before logError throws, because it is already open and this path
      // never returns it.
      JDBCUtil.close(conn);
      logError("Unable to fetch the remote pluggable database connection." + e.getMessage());
    } catch(EMCredentialException e) {
      logError("Unable to fetch the remote pluggable database connection." + e.getMessage());
    } catch (InvalidArgumentException e) {
      logError("Unable to fetch the remote pluggable database connection." + e.getMessage());
    }
    return conn;
  }

  public void switchContainer(Connection conn, String pdbName) throws SQLException {
    // Null or empty means no switch, so the connection keeps its current container.
    if(pdbName == null || pdbName.isEmpty()) {
      return ; 
    }

    PreparedStatement stmt = null;
    
    try {
      // An identifier in ALTER SESSION cannot be a bind parameter, so the name is concatenated
      // after passing through SQLCheckUtil.SimpleSQLName.
      String sql = "ALTER SESSION SET CONTAINER = " + SQLCheckUtil.SimpleSQLName(pdbName);
      
      stmt = conn.prepareStatement(sql);
      stmt.execute();
    } catch (SQLException e) {
      throw e;
    } finally {
      // This runs on success and on failure, so the statement is closed before the SQLException
      // reaches the caller.
      JDBCUtil.close(stmt);
    }
  }

  private EMCredentialReference getHostCredRef() throws EMCredentialException {
    return EMSecurityContext.getCredentialService().getCredentialReference(getVariableValueAsString("HOSTCRED"));
  }

  private EMCredentialReference getCDBCredRef() throws EMCredentialException {
    // DBCRED names the credential for every connection helper here, for container and pluggable
    // targets alike.
    return EMSecurityContext.getCredentialService().getCredentialReference(getVariableValueAsString("DBCRED"));
  }

  /**
   * Check if a host platform is Windows
   * @param hostName the host to look up
   * @return true if the host runs on a Windows platform
   */
  protected boolean isWindows(String hostName){
	  boolean windows = false;
	  try {
	      List<String> host = new ArrayList<String>();
	      host.add(hostName);
	      List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), host); 
	      if (platform == null || platform.isEmpty()) {
	        // logError throws ProcedureException, which the catch below takes. A host with null or
	        // no platform details therefore yields false, with an error in the job log, instead of
	        // ending the step.
	        logError("Unable to find the platform details for the given database target :" + hostName);
	      }
	      writeDebugMsgToJobLog("\nPlatform details of the database\n");
	      writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
	      writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");
	      // Only the first platform entry is used, and Windows is decided from its ARU ID rather
	      // than the platform name.
	      windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
	 } catch (ProcedureException e) {
		 writeErrMsgToJobLog("Exception occured while fetching windows platform details. " + e.getMessage());
	 }
	 return windows;
  }

  protected void logError(String message) throws ProcedureException {
	  // Callers rely on the throw: any statement after logError in the same branch never runs.
	  writeErrMsgToJobLog(message);
	  throw new ProcedureException(message);
  }

}
