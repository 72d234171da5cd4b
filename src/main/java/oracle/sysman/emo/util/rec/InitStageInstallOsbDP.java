/*
 * Checks that a named host credential carries root rights, then expands each database or composite
 * target passed in into its host targets with privileged credentials attached, and stores the
 * install properties on the target. execute drives the flow: it validates the credential's
 * attributes, calls getHostListFromDBTarget to query the repository for hosts, and attaches either
 * the given named credential or a reference from getCredentialReferenceFromSet to each host. It
 * then calls harvestProps, which resolves the Oracle home and maps the target's ARU ID through the
 * two static tables. The result is the component path, zip file name, directive and OS name
 * written as target scalar values. m_givenHostCredential is overwritten for each target in turn.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.EMLogger;

public class InitStageInstallOsbDP extends BrBaseDP implements Function {
   private static final EMLogger m_logger = new EMLogger(InitStageInstallOsbDP.class);
   /**
    * Used for any target type other than oracle_database: finds the member targets of the given
    * composite, then each host target on a member's host_name; rows are not deduplicated, so two
    * members on one host return that host twice.
    */
   public static final String getHostTarget4Comps =
       "select h.target_name from mgmt_targets t, mgmt$rac_memberships m, mgmt_targets h where " +
       "m.member_target_name = t.target_name and m.member_target_type= t.target_type and " +
       "m.composite_target_name =? and m.composite_target_type =? and h.host_name=t.host_name and h.target_type='host'";
   /**
    * Finds every host target sharing the host_name of the given database target; both this and the
    * composite query take exactly two parameters, name then type.
    */
   private static final String getHostFromDb =
       "select t1.target_name from mgmt_targets t1, mgmt_targets t2 where " +
       "t1.host_name=t2.host_name and t2.target_name=? and t2.target_type=? " +
       " and t1.target_type='host'";
   /**
    * The locale is taken from the execution context once, when the object is built, so messages
    * from this bundle stay in that locale for the object's lifetime.
    */
   private ResourceBundle m_haBundle =
       ResourceBundle.getBundle(HAPageMsg.class.getName(),
                                EMExecutionContext.getExecutionContext().getLocale());
   /**
    * Maps an ARU ID to the platform folder name under the Osb components path; it is static and
    * filled once when the class loads.
    */
   private static Hashtable<String, String> m_libSoftwareComps = new Hashtable<String, String>();
   private String m_dbLibraryName = "osb";
   private String m_installDir = "";
   /**
    * Holds the OSB_CRED_NAME value of the target currently being processed; a null or empty value
    * makes host targets fall back to the preferred credential set.
    */
   private String m_givenHostCredential = null;
   static {
      m_libSoftwareComps.put("226", "Linux64");
      m_libSoftwareComps.put("212", "AIX");
      m_libSoftwareComps.put("197", "HPUX_ia64");
      m_libSoftwareComps.put("23", "Solaris_sparc64");
      m_libSoftwareComps.put("267", "Solaris_x64");
      m_libSoftwareComps.put("233", "Windows64");
      m_libSoftwareComps.put("211", "zLinux64");
   }
   /**
    * Has the same seven keys as m_libSoftwareComps, so for any ARU ID both lookups in harvestProps
    * succeed or both fail.
    */
   private static Hashtable<String, String> m_libZipFiles = new Hashtable<String, String>();

   static {
      m_libZipFiles.put("226", "linux64.zip");
      m_libZipFiles.put("212", "aix_ppc64.zip");
      m_libZipFiles.put("197", "hpux_ia64.zip");
      m_libZipFiles.put("23", "solaris_sparc64.zip");
      m_libZipFiles.put("267", "solaris_x64.zip");
      m_libZipFiles.put("233", "windows64.zip");
      m_libZipFiles.put("211", "zlinux64.zip");
   }
   
   /**
    * Resolves a credential set name, such as HostCredsPriv, to the named credential reference
    * associated with the given target; returns null without any lookup when the set name or target
    * type is null.
    */
   public static EMCredentialReference getCredentialReferenceFromSet(String credSetName,
                                                               String targetName,
                                                               String targetType) throws EMCredentialException, SQLException {
      Logger.getLogger(InitStageInstallOsbDP.class).fine("Util.isPrefCredsSet: credType - " + credSetName +
                               ", targetType - " + targetType);
      if (credSetName == null || targetType == null)
         return null;
      EMCredentialReferenceForCredSet credSetRef = null;
      EMCredentialReference namedCredRef = null;
      try {
         EMCredsExtraInfo extraInfo =
            EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
         EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
         credSetRef =
               EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName,
                                                                               extraInfo, activity);
         credSetRef.setTargetName(targetName);
         // The set reference only names the set, so the concrete named credential bound to this
         // target and type is what gets returned.
         namedCredRef = credSetRef.getAssociatedNamedCredentialReference(targetName, targetType);
         return namedCredRef;
      } catch (EMCredentialException e) {
         if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet) {
            //credentials are not set
            Logger.getLogger(InitStageInstallOsbDP.class).severe("Util.isPrefCredsSet: Preferred Credentials " + credSetName +
                               " is not set for targetType=" + targetType);
         } else {
            Logger.getLogger(InitStageInstallOsbDP.class).severe("Util.isPrefCredsSet: Error occured while fetching " + credSetName +
                               " preferred credentials. " + e.getMessage());
         }
         // Both the unset-preference case and other errors are logged at severe level and
         // rethrown, so the caller's job fails rather than proceeding without a credential.
         throw e;
      }
   }
   
  /**
   * Returns host target names for a database or composite target; on a SQLException the error is
   * only logged and the rows read so far are returned, so callers may get an empty list and must
   * not treat it as failure.
   */
  public static ArrayList<String> getHostListFromDBTarget(Connection repConn, String target, String type) {
     ArrayList<String> retList = new ArrayList<String>();
     String sql=null;
     // Only the exact type string oracle_database selects the host_name join; every other type,
     // including null, goes through the composite membership query.
     if ("oracle_database".equals(type)) {
        sql = getHostFromDb;
     }
     else {
        sql = getHostTarget4Comps;
     }
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    try {
      prepStat = repConn.prepareStatement(sql);
      prepStat.setString(1, target);
      prepStat.setString(2, type);

      resultSet = prepStat.executeQuery();
      String hostName = null;
      while (resultSet.next()) {
         hostName = resultSet.getString(1);
         retList.add(hostName);
      }
    } catch (SQLException sqle) {
      m_logger.error("get host from db exception: " + sqle.getMessage());

    } finally {
      // Statement and result set are closed on both the success and the error path.
      JDBCUtil.close(prepStat, resultSet);
    }
     return retList;
  }

   /**
    * Job step entry point: reads job variables, then processes every Target in arglist in order;
    * any exception, including the credential check failure, is written to the job output and
    * rethrown as a ProcedureException, and the method returns null on success.
    */
   public Object execute(ExecutionContext execContext,
                         Object[] arglist) throws ProcedureException {
      m_logger.debug("InitStageInstallOsbDP:execute()");
      setExecutionContext(execContext);
      try {
         Connection repConn = execContext.getConnection();
         // The job variables are read only when a connection, a manager and execution data are all
         // present; otherwise the field defaults stay in place.
         if (repConn != null) {
            ProcedureManager pm =
               ProcedureManagerFactory.instance(repConn).getManager();
            if (pm != null) {
               ExecutionData execData = execContext.getExecutionData();
               if (execData != null) {
                  m_dbLibraryName =
                        ((ScalarValue) execData.getVar("DB_LIBRARY_NAME").getValue()).getActualValue();
                  m_installDir =
                        ((ScalarValue) execData.getVar("INSTALL_DIR").getValue()).getActualValue();
               }
            }
         }
         if (arglist != null) {
            // Get inputs from arglist
            if (!(arglist[0] instanceof Target)) {
               m_logger.error("InitStageInstallOsbDP.execute() Insufficient number of arguments or invalid arguments passed.");
               throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
            }
            for (int i = 0; i < arglist.length; i++) {
               Target clientdbTarget = (Target) arglist[i];
               if (clientdbTarget != null) {
                  // The repository connection is replaced per target by the context connection,
                  // and this is the one used for the host query and harvestProps.
                  repConn = getExecutionContext().getContextConnection();
                  TargetList dbHostTargets =
                     (TargetList) clientdbTarget.getProperty("dbTargetHosts");
                  m_givenHostCredential = this.getTargetScalarValue(clientdbTarget, "OSB_CRED_NAME");
                  EMCredentialReference check = EMCredentialObjectFactory.
                        createCredentialReferenceUsingNamedCred(EMExecutionContext.getExecutionContext().getEMUser(),
                                                                m_givenHostCredential,
                                                                null, null);
                  List<String> attributeNames = check.getCredential().getAttributeNames();
                  boolean pdpType=false;
                  boolean runAsRoot=false;
                  boolean isItRealRootUser=false;
                  // Passes when HostUserName is root, or when PDPTYPE is SUDO and RUNAS is root;
                  // for example a user oracle with PDPTYPE SUDO but RUNAS oracle sets only pdpType
                  // and is rejected below.
                  for(int j=0;attributeNames!=null && j<attributeNames.size();j++){
                      String temp = attributeNames.get(j);
                      String attributeValue = new String(check.getCredential().getAttributeValue(temp));
                      // A real root user needs no further attribute checks, so the scan stops
                      // here.
                      if(temp.equals("HostUserName") && attributeValue.equals("root")){
                      //if HostUserName is root, then it should be an admin type credential
                          isItRealRootUser=true;
                          break;
                      }
                      if(temp.equals("PDPTYPE") && attributeValue.equals("SUDO")){
                          pdpType=true;
                      }
                      if(temp.equals("RUNAS") && attributeValue.equals("root")){
                          runAsRoot=true;
                      }
                  }
                  if(!isItRealRootUser && (!pdpType || !runAsRoot)){
                      String msg = m_haBundle.getString("CREDENTIAL_NO_ROOT_PRIVILEGE");
                      m_logger.error(msg);
                      writeOutput(msg);                                         
                      throw new RuntimeException(msg);                          
                  }
                  // Each returned host name becomes a new host target created from the target's
                  // existing dbTargetHosts list.
                  ArrayList<String> hosts=
                     getHostListFromDBTarget(repConn, clientdbTarget.getName(), clientdbTarget.getType());
                  for (int j = 0; hosts != null && j < hosts.size();
                       j++) {
                     String host = hosts.get(j);
                     Target hostTarget = dbHostTargets.createTarget();
                     hostTarget.setName(host);
                     hostTarget.setType("host");
                     // A non-empty credential name builds a fresh named credential reference per
                     // host; otherwise the preferred privileged host credential set is resolved
                     // for that host name, which may throw if it is not set.
                     if (m_givenHostCredential != null &&
                         m_givenHostCredential.length() > 0) {
                        hostTarget.addCredential("privHostCreds",
                                                 EMCredentialObjectFactory.
                                                 createCredentialReferenceUsingNamedCred(EMExecutionContext.getExecutionContext().getEMUser(),
                                                                                         m_givenHostCredential,
                                                                                         null, null));
                     } else {
                        // Fall back to the preferred privileged host credential set.
                        hostTarget.addCredential("privHostCreds",
                                                 getCredentialReferenceFromSet("HostCredsPriv", host,
                                                                               "host"));
                     }
                     dbHostTargets.add(hostTarget);
                  }
                  // The extended host list is written back so later job steps see the added hosts.
                  clientdbTarget.setProperty("dbTargetHosts",
                                           dbHostTargets);
  
                  if (repConn != null){
                     harvestProps(repConn, clientdbTarget);
                  }
               }
            }
         }
      } catch (Exception e) {
         m_logger.error(e.getMessage());
         writeOutput(e.toString());                                             
         throw new ProcedureException(e.getMessage());                          
      }
      return null;
   }

   /**
    * Derives the install properties for one target; the order matters because DB_ORACLE_HOME is
    * stored before any platform check, so a target on an unsupported platform still keeps its
    * Oracle home when this throws.
    */
   private void harvestProps(Connection repConn, Target dbTarget) throws EMCredentialException,
                                                                         Exception,
                                                                         LockedVariableException,
                                                                         SQLException {
      EMConnection targetConn = null;
      try {
         String dbTargetName = dbTarget.getName();
         String dbTargetType = dbTarget.getType();

         RmanObject rmanObject = null;
         rmanObject = new RmanObject();
         rmanObject.initialize(targetConn, (EMConnection) repConn,
                               dbTargetName, dbTargetType);
         String dbOracleHome = rmanObject.getOracleHome();
         setTargetScalarValue(dbTarget, "DB_ORACLE_HOME",
                              dbOracleHome);
         
         // This is to disable the job if the bundle zip files and component files are not uploaded
         String aruID = RecUtils.getTargetARUID(repConn, dbTargetName);
         String osName= "unix";
         String libZipFile = null;
         String libComp = null;
         String directiveName = null;
         String libCompPath = null;
         // A missing or empty ARU ID means the platform cannot be mapped, so the job fails with
         // the not-supported message before any table lookup.
         if (aruID == null || aruID.length() <= 0) {
            String msg = m_haBundle.getString("OPC_OS_NOT_SUPPORT");
            writeOutput(msg);
            throw new RuntimeException(msg);
         }
         // Example: ARU ID 226 gives linux64.zip, prefixed to osb_linux64.zip, and component
         // Linux64.
         libZipFile = m_libZipFiles.get(aruID);
         if (libZipFile != null)
            libZipFile = "osb_" + libZipFile;
         
         libComp = m_libSoftwareComps.get(aruID);
         // An ARU ID absent from the tables, such as one for a 32-bit platform, leaves both null
         // and fails the job with the same not-supported message.
         if (libZipFile == null || libComp == null) {
             String msg = m_haBundle.getString("OPC_OS_NOT_SUPPORT");
             writeOutput(msg);
             throw new RuntimeException(msg);
         }
         // Example: for ARU ID 226 this is High Availability
         // Downloads/Osb/Components/Linux64/Oracle Secure Backup Installation Media.
         libCompPath = "High Availability Downloads/Osb/Components/" + libComp+"/"+"Oracle Secure Backup Installation Media";
         // The job fails here if that component path is not valid in the software library, before
         // any of the following properties are set.
         if (! RecUtils.isValidComponentPath(libCompPath)) {
               String msg = m_haBundle.getString("OSB_NOT_UPLOADED_YET");
               writeOutput(msg);
               throw new RuntimeException(msg);
         }
         
         directiveName ="High Availability/Osb/generic/Install OSB Client Module";
         
         setTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN", libCompPath);
         setTargetScalarValue(dbTarget, "LIB_ZIP_FILE_NAME", libZipFile);
         setTargetScalarValue(dbTarget, "DIRECTIVE_NAME", directiveName);
         
         // Only ARU ID 233, the Windows64 entry, switches the OS name to window; every other
         // supported ID keeps unix.
         if ("233".equalsIgnoreCase(aruID))
            osName = "window";
         setTargetScalarValue(dbTarget, "TARGET_OS_NAME", osName);
        

      } catch (SQLException ex) {
         m_logger.error("InitStageDBLibraryDP:harvestProps() SQLException\n" +
                               ex);
         // A SQLException is logged and rethrown, so execute fails the job. Any properties set
         // before the failure stay on the target.
         throw ex;
      } finally {
        if (targetConn != null)
            JDBCUtil.close(targetConn);
       }
   }
}
