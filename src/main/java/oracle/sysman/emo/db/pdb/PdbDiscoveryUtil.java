/*
 * Registers a pluggable database of a container database as a managed target in the repository.
 * addPdb reads the pdb's domain, services, guid and application-container facts over the cdb's
 * monitoring connection and fills a PluggableDB. createPdbTarget then turns it into a
 * ManageableEntity through getPDBAsNewME, creates it according to the cdb's PDB manage mode, gives
 * it the cdb's owner and promotes the cdb. addPdbEMAAS skips the monitoring queries, builds the
 * PluggableDB from its arguments, and through createPdbTargetEMAAS also grants a named user a
 * full-target privilege. m_repoConn is shared state: each public entry point assigns it first, and
 * most private helpers query through it, so they must only run after that assignment. The nested
 * EMWork classes wrap repository steps so they can be run through the security context.
 */
package oracle.sysman.emo.db.pdb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.NLSUtil;

public class PdbDiscoveryUtil {
    private static final Log4jLogger s_log = Log4jLogger.getInstance(oracle.sysman.emo.db.pdb.PdbDiscoveryUtil.class);
    /**
     * Repository connection taken from the execution context at the start of addPdb and
     * addPdbEMAAS, and again in assignPdbToUser; the owner, existence and naming helpers all query
     * through it.
     */
    Connection m_repoConn;

    /**
     * Message bundle resolved once when the class loads, using the client locale current at that
     * moment.
     */
    private static ResourceBundle m_configBundle =
            ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale());

    /**
     * Returns a newline-separated message rather than a status flag. It can return early, after
     * only appending an explanation, when an application pdb's app root is not yet a target; in
     * that case no target is created. Every failure from the monitoring queries reaches the caller
     * as a PDBException.
     */
    public String addPdb(String cdbTargetName, String cdbTargetType, String inPdbName, String inPdbTargetName)
            throws Exception, PDBException, TargetException {

        // Container and service names are compared against the upper-cased names the views hold;
        // Locale.ROOT keeps the casing independent of the server's default locale.
        inPdbName = inPdbName.toUpperCase(Locale.ROOT);
        PluggableDB pdb = null;
        // Notes such as the app-root name override are collected here and prepended to the final
        // "Added pdb" line.
        StringBuffer returnMsg = new StringBuffer();

        try
        {
            // This must happen before any helper below runs, since they all read the field.
            m_repoConn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch(SQLException e)
        {
            s_log.error("Failed to get the repository connection",e);
            throw new PDBException("Failed to get the repository connection" + e.getMessage());
        }

        TargetManager tgtMgr;
        TargetInstance cdbInstance;
        String cdbSID;
        EMConnection monitorConn;

        try {
             tgtMgr = TargetManager.getInstance();
             // The cdb's DBName property serves as cdbSID, which becomes the default service name
             // only when the pdb is CDB$ROOT; any failure here, including opening the monitoring
             // connection, becomes a PDBException.
             cdbInstance = tgtMgr.getTargetInstance(cdbTargetName,cdbTargetType,m_repoConn);
             cdbSID = cdbInstance.getProperty("DBName");
             monitorConn = TargetAuthUtils.getMonitoringConnection(cdbTargetName,cdbTargetType);
        }
        catch(Exception e) {
            s_log.error("Failed to get the cdb monitoring connection to the cdb " + cdbTargetName + e.getMessage());
            throw new PDBException("Failed to get the cdb monitoring connection to the cdb" + e.getMessage());
        }

        String domainSql;
        String domainName = null;
        ArrayList<String> servicesList = new ArrayList<String>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if(monitorConn != null)
        {
            try
                {
                //Begin - Collect domain name
                domainSql = "select vp.value from v$parameter vp where vp.name = 'db_domain' ";
                // When the parameter has no row, domainName stays null and default service names
                // below carry no domain suffix.
                List<String[]> domain = monitorConn.executeQuery(domainSql,1);
                if(domain != null && domain.size() > 0)
                    domainName = domain.get(0)[0];
                s_log.debug("Fetched domain name " + domainName);
                // End  - Collect domain name

                String stmt1 = "select name service from v$services where PDB != 'PDB$SEED' and name is not null " +
                        "and PDB is not null and PDB=? order by service";

                // Services of just this pdb, sorted by name; the seed container and unnamed
                // services are excluded in the query.
                pstmt =  monitorConn.prepareStatement(stmt1);
                pstmt.setString(1, inPdbName);
                rs = pstmt.executeQuery();

                while(rs.next())
                {
                    // The default name is recomputed for each row and compared case-insensitively;
                    // for pdb PDB1 with domain dom a service named pdb1.dom is skipped, while any
                    // other name is kept in sorted order.
                    String serviceName = rs.getString("service");
                    // Only services other than the default service name are collected; when none
                    // are found the default service name is used below.
                    if(!serviceName.equalsIgnoreCase(getDefaultServiceName(inPdbName,domainName,cdbSID)))
                        servicesList.add(serviceName);
                }

                s_log.debug("Fetched services list ");

                String stmt2 = null;
                // Releases at or above this version expose the application-container columns;
                // older releases get a query that returns constant NO flags and a null container
                // name, so the row layout is the same either way.
                String PDB_AGGR_SUPPORT = "12.2.0.0.3";
                String versionStmt = "SELECT version FROM v$instance ";
                List<String[]> version = new ArrayList<String[]>();
                version = monitorConn.executeQuery(versionStmt, 1);
                // Assumes the instance view returns at least one row; only the first version
                // string is used.
                String dbVersion = version.get(0)[0];
                if(VersionUtil.compareVersion(dbVersion,PDB_AGGR_SUPPORT) >= 0){
                    stmt2 = "SELECT  guid, " +
                            "chld.application_root as is_application_root," +
                            "chld.application_pdb as is_application_pdb," +
                            "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) as container_name " +
                            "FROM v$containers chld WHERE chld.name != 'PDB$SEED' and chld.application_seed = 'NO' AND chld.name=? ";
                }
                else{
                    stmt2 = "SELECT  guid, " +
                            "'NO' as is_application_root," +
                            " 'NO' as is_application_pdb," +
                            "  null as  container_name " +
                            "FROM v$containers chld WHERE chld.name != 'PDB$SEED' AND chld.name=? ";
                }

                // Fetch the pdb details
                JDBCUtil.close(pstmt,rs);
                // The service cursor is closed just above, so reusing pstmt and rs here does not
                // leave it open.
                pstmt =  monitorConn.prepareStatement(stmt2);
                pstmt.setString(1, inPdbName);
                rs = pstmt.executeQuery();

                // isBeforeFirst is false for an empty result, so a missing pdb is detected before
                // the loop. The thrown PDBException is caught by the generic catch below and
                // rethrown with the "Error in creating pluggable db" prefix.
                if (!rs.isBeforeFirst() ) {
                    // the pdb could not be found, e.g. it was dropped meanwhile
                    throw new PDBException("Pdb details not found for pdb "+ inPdbName);
                }
                // The name filter makes one row the expected case; if several came back, each
                // would rebuild pdb and the last one would win.
                while (rs.next()) {

                    String isAppRoot = rs.getString("is_application_root");

                    // A non-blank custom target name is kept unless the pdb is an application
                    // root; a null or blank name always gets a generated one.
                    if(inPdbTargetName != null && inPdbTargetName.trim().length() >= 1) {

                        // If this is a app root, ignore the user provided target name
                        if(isAppRoot.equals("YES")){
                            returnMsg.append("\n This is a Application Root pdb. Cannot add App Root pdb with custom target name. " +
                                    "Proceeding with default target name: ");
                            // The generated name drops '$' from the pdb name, e.g. pdb PDB$1 under
                            // cdb1 becomes cdb1_PDB1, or cdb1_PDB1_1 when that name is taken.
                            inPdbTargetName = getUniquePDBTargetName(removeDollarSign(inPdbName), cdbTargetName);
                            returnMsg.append(inPdbTargetName);
                        }
                    }
                    else
                        inPdbTargetName = getUniquePDBTargetName(removeDollarSign(inPdbName), cdbTargetName);

                    s_log.debug("Creating pluggable db object for "+ inPdbName);
                    pdb = new PluggableDB(inPdbTargetName);
                    pdb.setName(inPdbName);
                    String serviceName = null;
                    // The last element of the name-sorted list is chosen, so with non-default
                    // services A and B the pdb gets B.
                    if(servicesList.size() > 0)
                        serviceName = servicesList.get(servicesList.size()-1);
                    else
                        serviceName = getDefaultServiceName(inPdbName,domainName,cdbSID);
                    // Guards against an empty service name coming back from the view.
                    if(serviceName == null || serviceName.trim().length() < 1)
                        serviceName = getDefaultServiceName(inPdbName,domainName,cdbSID);

                    pdb.setService(serviceName);
                    // Only CDB$ROOT is flagged as root, which is also the case in which
                    // getDefaultServiceName uses cdbSID instead of the pdb name.
                    boolean isRoot = "CDB$ROOT".equalsIgnoreCase(inPdbName);
                    pdb.setRoot(isRoot);
                    pdb.setPdbGuid(rs.getString("guid"));

                    pdb.setIsApplicationRoot(isAppRoot);
                    pdb.setIsApplicationPDB(rs.getString("is_application_pdb"));

                    // container_name is non-null only when the row has an application root
                    // container; the pre-12.2 query always returns null, so those pdbs hang
                    // directly under the cdb.
                    String appRootName = rs.getString("container_name");

                    // An application pdb can only be added once its app root is managed as a target
                    if( null != appRootName ){
                        // The app root's target name is derived the same way as a default pdb
                        // target name, cdb target name plus "_" plus the root's name without '$';
                        // an app root added under a custom name does not match.
                        boolean doesAppRootExist = this.checkIfMEExist(cdbTargetName + "_" + removeDollarSign(appRootName), "oracle_pdb");
                        if(!doesAppRootExist){
                            returnMsg.append("\nThe app root "+ appRootName +" for the application pdb "+ inPdbName +" is not added as a target. Please add the app root before adding its application pdbs");
                            // Returning here skips createPdbTarget entirely, and the finally block
                            // still closes the monitoring connection.
                            return returnMsg.toString();
                        }
                        // This container name is later used in getPDBAsNewME as the source of the
                        // composite_contains association to the app root.
                        pdb.setContainerName( cdbTargetName + "_" + removeDollarSign(appRootName));
                    }
                    else {
                        pdb.setContainerName(cdbTargetName);
                    }
                    s_log.debug("Creating pluggable db object creation completed for " + inPdbName);

                }

            }
            catch(SQLException sqe)
            {
                // SQL failures and all others, including the PDBException thrown above, are
                // rewrapped as PDBException with only the message text kept.
                s_log.error("SQL error in creating pluggable db ",sqe);
                throw new PDBException("SQL error creating pluggable db : " + sqe.getMessage());
            }
            catch(Exception e)
            {
                s_log.error("Error in creating pluggable db : ",e);
                throw new PDBException("Error in creating pluggable db : " + e.getMessage());
            }
            finally
            {
                // Closes the monitoring connection together with the last statement and result set
                // on every path, including the early return.
                JDBCUtil.close(monitorConn,pstmt,rs);
            }
        }

        // Runs after the monitoring connection is closed; everything from here on goes through the
        // repository connection.
        createPdbTarget(pdb, cdbTargetName, cdbTargetType);
        // Reports the target name actually used, which may be the generated one rather than the
        // caller's.
        returnMsg.append("\n Added pdb " + inPdbName + " with target name " + inPdbTargetName);
        return returnMsg.toString();

    }

    /**
     * API to add pdb through EMAAS.
     *
     * @param cdbTargetName parent cdb target name
     * @param cdbTargetType parent target type
     * @param inPdbName pdb name
     * @param inPdbTargetName pdb custom target name
     * @param pdbGuid pluggable guid
     * @param pdbEmUser pdb EM user
     * @return message describing the added pdb and the user assignment
     * @throws Exception
     * @throws PDBException
     */
    public String addPdbEMAAS(String cdbTargetName, String cdbTargetType, String inPdbName, String inPdbTargetName, String pdbGuid, String pdbEmUser)
             throws Exception, PDBException, TargetException {

        // Unlike addPdb, nothing is read from the database itself: guid, service and flags all
        // come from the arguments or fixed values.
        PluggableDB pdb = null;
        StringBuffer returnMsg = new StringBuffer();

        try
        {
            m_repoConn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch(SQLException e)
        {
            s_log.error("Failed to get the repository connection",e);
            throw new PDBException("Failed to get the repository connection" + e.getMessage());
        }
        s_log.debug("Start creating pdb for method addPdbEMAAS()");

        // The pdb name is used as service name and the guid is taken from the input
        String targetName = inPdbTargetName != null && !"".equals(inPdbTargetName) ? inPdbTargetName : inPdbName;
        // The target name is the cdb name plus "_" plus the upper-cased custom name, or the pdb
        // name when the custom name is null or empty; e.g. cdb1 with pdb pdb1 gives cdb1_PDB1. No
        // uniqueness check and no '$' removal happen here.
        pdb = new PluggableDB(cdbTargetName + "_"+ targetName.toUpperCase(Locale.ROOT));
        pdb.setName(inPdbName.toUpperCase(Locale.ROOT));
        // The service is the pdb name exactly as passed, not upper-cased and without any domain
        // suffix.
        String serviceName = inPdbName;
        pdb.setService(serviceName);
        boolean isRoot = false;
        pdb.setRoot(isRoot);
        String guid = pdbGuid;
        pdb.setPdbGuid(guid);

        // The pdb is always registered as a plain pdb under the cdb, never as an application root
        // or application pdb.
        pdb.setIsApplicationRoot("NO");
        pdb.setIsApplicationPDB("NO");
        pdb.setContainerName(cdbTargetName);

        // The returned text is the user-assignment outcome, appended after the "Added pdb" line.
        String usrmsg = createPdbTargetEMAAS(pdb, cdbTargetName, cdbTargetType, pdbEmUser);

        returnMsg.append("\n Added pdb " + inPdbName + " with target name " + cdbTargetName+"_"+targetName.toUpperCase(Locale.ROOT));
        returnMsg.append("\n" + usrmsg);
        return returnMsg.toString();

    }
    /**
     * Returns true only when the repository holds an entity of this name and type whose guid, once
     * trimmed, is longer than one character. With several rows the last guid read decides. Any
     * failure is logged and rethrown as a PDBException naming the entity.
     */
    private boolean checkIfMEExist(String entityName, String entityType) throws PDBException{

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        /* This query fetches the guid of the container */
        String stmt = "select entity_guid from GC_MANAGEABLE_ENTITIES " +
                "    where entity_type= ? " +
                "    and entity_name= ? ";
        String mEGuid = null;

        try
        {
             pstmt = m_repoConn.prepareStatement(stmt);
             pstmt.setString(1, entityType );
             pstmt.setString(2, entityName );
             rs = pstmt.executeQuery();


            // An empty result means the entity is not managed at all, so the guid checks are
            // skipped.
            if ( !rs.isBeforeFirst() ) {
                // the entity is not managed by EM
                return false;
            }
            else {
                while (rs.next()) {
                    mEGuid = rs.getString("entity_guid");
                }
                // A null, empty or single-character guid counts as absent.
                if (mEGuid == null || mEGuid.trim().length() <= 1) {
                    return false;
                }
                else {
                    return true;
                }
            }

        }
        catch(Exception e)
        {
            s_log.error("Error in checking if parent container target exists for container ", e );
            throw new PDBException("Error in checking if parent container target exists for container " + entityName + ".See Log files for details");
        }
        finally
        {
            // Statement and result set are closed on every path, including both early returns.
            EmoJDBCUtil.close(pstmt, rs);
        }


    }

    /**
     * EMWork that creates one pdb entity and promotes its parent, using the connection of the
     * execution context it runs in. It follows the same manage-mode rules as createPdbTarget but
     * performs no owner change. The caller learns the outcome through isSuccess.
     */
    static class CreateEntitiesWork implements EMWork
    {
        /**
         * Set to true only after both commits have succeeded, since any failure leaves doWork
         * through a thrown PDBException first.
         */
        boolean success = false;
        String targetName;
        String targetType;
        ManageableEntity pdbEntity;

        public CreateEntitiesWork(String n, String t, ManageableEntity p)
        {
            targetName = n;
            targetType = t;
            pdbEntity = p;
        }

        @Override
        public void doWork() throws Exception {

	  try
          {
              Connection connection = EMExecutionContext.getExecutionContext().getConnection();
              DatabaseDiscoverNSaveUtils.PDBManageMode manageMode = null;
              try
              {
                  // When the manage mode cannot be read, the work falls back to AUTO so the pdb is
                  // still created and promoted.
                  manageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(connection, targetName, targetType);
              }
              catch (Exception e)
              {
                  manageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
                  s_log.error("Could not fetch manage mode , error msg : " + e.getMessage());
              }
              if (s_log.isDebugEnabled()) s_log.debug("PDB manage mode is  :" + manageMode.toString());

              EntityManager  entMgr = EntityManager.instance();
              ManageableEntity[] newPDBEntities = new ManageableEntity[1];
              newPDBEntities[0] = pdbEntity;
              // AUTO creates the entity fully; MANUAL creates it through createNYMEntities with
              // auto-incarnation off. A mode that is neither creates nothing, yet the parent is
              // still promoted below.
              if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.equals(manageMode))
              {
                  //Discover, promote and make ready for management of the
                  //PDB under cdb root if PDB manage mode is AUTO
                  entMgr.createEntities(connection,newPDBEntities);
              }
              else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.equals(manageMode))
              {
                  //If PDB manage mode is MANUAL just discover PDB into trashbin target
                  boolean isAutoIncarnate = false;
                  entMgr.createNYMEntities(connection, newPDBEntities, isAutoIncarnate);
              }

              // Committing before promotion makes the new entity durable even if the promotion
              // step then fails.
              connection.commit();

              //Promote the CDB Root
              ManageableEntity parentEntity = new ManageableEntity(targetType, targetName);
              // The parent is rebuilt from the stored target name and type and promoted on its
              // own.
              entMgr.promoteEntities(connection, new ManageableEntity[]{parentEntity});
              connection.commit();
              s_log.debug("createPdbTarget : The following pdb has been promoted successfully: " + pdbEntity.getName());
          } catch (SQLException e) {
              s_log.error("SQL Exception", e);
              // Each entity exception type is logged under its own label, but all reach the caller
              // as the same PDBException message.
              throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
          } catch (InvalidEntityException e) {
              s_log.error("InvalidEntityException", e);
              throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
          } catch (InvalidPropertyException e) {
              s_log.error("InvalidPropertyException", e);
              throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
          } catch (InsufficientPrivilegesException e) {
              s_log.error("InsufficientPrivilegesException", e);
              throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
          } catch (DuplicateEntityException e) {
              s_log.error("DuplicateEntityException", e);
              throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
          } catch (EntityException e) {
              s_log.error("EntityException", e);
              throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
          }
          catch (Exception e)
          {
              s_log.error("Exception in createNewPDBTargets", e);
              throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
          }
      
	  // Reached only when no exception left the try block.
	  success = true;
    }

    public boolean isSuccess() {
        return success;
    }
    }

    /**
     * EMWork that looks up a target's guid in gc$target by name and type, using the execution
     * context's connection. getCDBTargetGuid runs it through the security context and reads the
     * result afterwards; the guid stays null when no row matches.
     */
    static class GetCDBTargetGuidWork implements EMWork
    {
        String sql = "select target_guid " +
                    "from gc$target " +
                    "where target_name = ? and target_type = ? ";
        Connection x_repoConn;
        String targetName;
        String targetType;
        String l_cdbTargetGuid;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        public GetCDBTargetGuidWork(String n, String t)
        {
            this.targetName = n;
            this.targetType = t;
        }

        public void doWork() throws Exception {

            try
            {
                x_repoConn = EMExecutionContext.getExecutionContext().getConnection();
                stmt = x_repoConn.prepareStatement(sql);
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);


                rs = stmt.executeQuery();
                // Only the first matching row is read.
                if (rs != null && rs.next())
                {
                    l_cdbTargetGuid = rs.getString(1);
                }
            }
            catch (SQLException e)
            {
                s_log.error("Unable to get Target guid from repos", e );
                throw new PDBException("Unable to get Target guid from repos for " + targetName + ": " + e.getMessage());
            }
            finally
            {
                // Statement and result set are closed whether or not the lookup succeeded.
                EmoJDBCUtil.close(stmt, rs);
            }
        }

        public String getCdbTargetGuid()
        {
            return l_cdbTargetGuid;
        }
    }

    /**
     * EMWork that finds a pdb target's entity guid by name and grants a user the FULL_TARGET
     * privilege on it. The first constructor argument is the pdb target name, the second the user.
     * A failed grant is only logged, so doWork returns normally.
     */
    static class HandlePrivilegesWork implements EMWork
    {
        String sql2 = "begin mgmt_user.grant_priv(?,?,?); end;";
        Connection x_repoConn;
        String pdbName;
        String emuser;
        String pdbTargetGuid;
        String l_cdbTargetGuid;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        public HandlePrivilegesWork(String n, String t)
        {
            this.pdbName = n;
            this.emuser = t;
        }

        @Override
        public void doWork() throws Exception {
            String sql = "select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?";
            PreparedStatement stm = null;
            ResultSet rs = null;
            HashMap<String,String> map = new HashMap<String, String>();
            try
            {
                x_repoConn = EMExecutionContext.getExecutionContext().getConnection();
                stm = x_repoConn.prepareStatement(sql);
                stm.setString(1, pdbName);
                stm.setString(2, "oracle_pdb");
                rs = stm.executeQuery();
                // Only the first row's guid is used; with no row pdbTargetGuid remains null.
                if(rs.next())
                {
                    pdbTargetGuid = rs.getString(2);
                }
            }
            catch (SQLException e)
            {
                s_log.error("Unable to get Target Owner from repos", e );
                throw new PDBException("Unable to get Target Owner from repos" + e.getMessage());
            }
            finally
            {
                EmoJDBCUtil.close(stm, rs);
            }

            try
            {
                x_repoConn = EMExecutionContext.getExecutionContext().getConnection();
                // The grant procedure takes the user, the privilege name and the target guid, in
                // that order.
                OracleCallableStatement stmt = (OracleCallableStatement) x_repoConn.prepareCall(sql2);
                stmt.setString(1,emuser);
                stmt.setString(2,"FULL_TARGET");
                stmt.setString(3,pdbTargetGuid);
                stmt.execute();
            }
            catch (SQLException e)
            {
                s_log.error("Unable to add privileges",e);
                // Returning instead of throwing means a failed grant is invisible to whoever ran
                // the work, apart from the log.
                return;
            }
            finally
            {
                EmoJDBCUtil.close(this.stmt,rs);
            }
        }

    }

    /**
     * Same creation sequence as createPdbTarget, with one addition: once the target is created,
     * owned by the cdb owner and the cdb promoted, the named user is granted full privilege on it.
     * The returned string describes that grant. Failures before the grant become a PDBException; a
     * failed grant only changes the message.
     */
    private String createPdbTargetEMAAS(PluggableDB pdb, String cdbTargetName,
                                String cdbTargetType, String pdbEmUser) throws PDBException, Exception
    {
        s_log.debug("method entry createPdbTargetEMAAS()");

        HashMap<String,EMCredential> credsMap = null;
        ManageableEntity pdbEntity = null;

        try {
            // The pdb is monitored with the parent cdb's monitoring credentials.
            credsMap = TargetAuthUtils.getMonitoringCredentialMap(cdbTargetName, cdbTargetType);
        }
        catch(PDBException e) {
            s_log.error("Failed to extract Monitoring Credentials from parent.",e);
            throw new PDBException("Failed to extract Monitoring Credentials from parent." + e.getMessage());
        }

        try {
            pdbEntity =  getPDBAsNewME(credsMap,pdb,cdbTargetName,cdbTargetType);
        }
        catch(SQLException sqle) {
            s_log.error("Failed to create ManageableEntity for pdb " + pdb.getName(),sqle);
            throw new PDBException("Failed to create ManageableEntity for pdb: " + sqle.getMessage());
        }

        try
        {
            DatabaseDiscoverNSaveUtils.PDBManageMode manageMode = null;
            try
            {
                // As in createPdbTarget, a manage mode that cannot be read falls back to AUTO.
                manageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(m_repoConn, cdbTargetName, cdbTargetType);
            }
            catch (Exception e)
            {
                manageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
                s_log.error("Could not fetch manage mode , error msg : " + e.getMessage());
            }
            if (s_log.isDebugEnabled()) s_log.debug("PDB manage mode is  :" + manageMode.toString());

            EntityManager  entMgr = EntityManager.instance();
            ManageableEntity[] newPDBEntities = new ManageableEntity[1];
            newPDBEntities[0] = pdbEntity;
            if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.equals(manageMode))
            {
                //Discover, promote and make ready for management of the
                //PDB under cdb root if PDB manage mode is AUTO
                entMgr.createEntities(m_repoConn,newPDBEntities);
            }
            else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.equals(manageMode))
            {
                //If PDB manage mode is MANUAL just discover PDB into trashbin target
                boolean isAutoIncarnate = false;
                entMgr.createNYMEntities(m_repoConn, newPDBEntities, isAutoIncarnate);
            }

            // Committing here keeps the new entity even if the owner change or the promotion below
            // fails.
            m_repoConn.commit();
            // Change the owner of the created targets to the owner of the parent target
            updateTargetOwnerforNewPdbs(newPDBEntities,cdbTargetName,cdbTargetType);

            //Promote the CDB Root
            ManageableEntity parentEntity = new ManageableEntity(cdbTargetType, cdbTargetName);
            // The parent cdb is promoted only after its new child exists and has been reassigned.
            entMgr.promoteEntities(m_repoConn, new ManageableEntity[]{parentEntity});

            m_repoConn.commit();
            s_log.debug("createPdbTarget : The following pdb has been promoted successfully: "+ pdb.getName());

        }catch (SQLException e) {
            s_log.error("SQL Exception",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (InvalidEntityException e) {
            s_log.error("InvalidEntityException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (InvalidPropertyException e) {
            s_log.error("InvalidPropertyException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (InsufficientPrivilegesException e) {
            s_log.error("InsufficientPrivilegesException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (DuplicateEntityException e) {
            s_log.error("DuplicateEntityException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (EntityException e) {
            s_log.error("EntityException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (Exception e)
        {
            s_log.error("Exception in createNewPDBTargets", e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
       
        String emuser = pdbEmUser;
        // The grant runs after both commits, so a failure there cannot undo the target creation.
        return assignPdbToUser(pdbEntity.getName(), pdbEmUser);
    }

    /**
     * Looks up the pdb's entity guid by target name and the oracle_pdb type, then calls the grant
     * procedure for FULL_TARGET. A failed lookup throws a PDBException, while a failed grant comes
     * back as a message asking to check the user. On success the message names the user and the
     * pdb.
     */
    private String assignPdbToUser(String pdbName, String emuser) throws PDBException
    {
        String sql = "select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?";
        PreparedStatement stm = null;
        ResultSet rs = null;
        HashMap<String,String> map = new HashMap<String, String>();
	  String pdbTargetGuid = null;
        try
        {
            stm = m_repoConn.prepareStatement(sql);
            stm.setString(1, pdbName);
            stm.setString(2, "oracle_pdb");
            rs = stm.executeQuery();
            // Only the first row's guid is used; with no row it stays null and is passed to the
            // grant as is.
            if(rs.next())
            {
                pdbTargetGuid = rs.getString(2);
            }
        }
        catch (SQLException e)
        {
            s_log.error("Unable to get Target Owner from repos", e );
            throw new PDBException("Unable to get Target Owner from repos" + e.getMessage());
        }
        finally
        {
            EmoJDBCUtil.close(stm, rs);
        }


	  String sql2 = "begin mgmt_user.grant_priv(?,?,?); end;";
	  OracleCallableStatement stmt = null;
	  String message = "";
        try
        {
            // The shared field is reassigned from the execution context here, and later helpers on
            // this instance then use this connection.
            m_repoConn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement) m_repoConn.prepareCall(sql2);
            stmt.setString(1,emuser);
            stmt.setString(2,"FULL_TARGET");
            stmt.setString(3,pdbTargetGuid);
            stmt.execute();
		// The message is set only after execute returns without an exception.
		message = "User " + emuser + " has been assigned pdb " + pdbName;
        }
        catch (SQLException e)
        {
            s_log.error("Unable to add privileges",e);
		message = "Unable to assign pdb to user " + emuser + ". Please check if user exists";
		return message;
        }
	  finally
        {
            EmoJDBCUtil.close(stmt,rs);

        }
		
       return message;
    }
    
    /**
     * Builds the pdb's ManageableEntity and creates it per the cdb's manage mode. It then
     * reassigns the new target to the cdb's owner and promotes the cdb. It returns true on success
     * and reports every failure as a PDBException.
     */
    private boolean createPdbTarget(PluggableDB pdb, String cdbTargetName, String cdbTargetType  )
            throws PDBException, Exception {
        HashMap<String,EMCredential> credsMap = null;
        ManageableEntity pdbEntity = null;
        // Built up front and reused for the promotion step at the end.
        ManageableEntity parentEntity = new ManageableEntity(cdbTargetType, cdbTargetName);

        try {
            credsMap = TargetAuthUtils.getMonitoringCredentialMap(cdbTargetName, cdbTargetType);
        }
        catch(PDBException e) {
            s_log.error("Failed to extract Monitoring Credentials from parent.",e);
            throw new PDBException("Failed to extract Monitoring Credentials from parent." + e.getMessage());
        }

        try {
            pdbEntity =  getPDBAsNewME(credsMap,pdb,cdbTargetName,cdbTargetType);
        }
        catch(SQLException sqle) {
            s_log.error("Failed to create ManageableEntity for pdb " + pdb.getName(),sqle);
            throw new PDBException("Failed to create ManageableEntity for pdb: " + sqle.getMessage());
        }

        try
        {
            DatabaseDiscoverNSaveUtils.PDBManageMode manageMode = null;
            try
            {
                manageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(m_repoConn, cdbTargetName, cdbTargetType);
            }
            catch (Exception e)
            {
                manageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
                s_log.error("Could not fetch manage mode , error msg : " + e.getMessage());
            }
            if (s_log.isDebugEnabled()) s_log.debug("PDB manage mode is  :" + manageMode.toString());

            EntityManager  entMgr = EntityManager.instance();
            ManageableEntity[] newPDBEntities = new ManageableEntity[1];
            newPDBEntities[0] = pdbEntity;
            if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.equals(manageMode))
            {
                //Discover, promote and make ready for management of the
                //PDB under cdb root if PDB manage mode is AUTO
                entMgr.createEntities(m_repoConn,newPDBEntities);
            }
            else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.equals(manageMode))
            {
                //If PDB manage mode is MANUAL just discover PDB into trashbin target
                boolean isAutoIncarnate = false;
                entMgr.createNYMEntities(m_repoConn, newPDBEntities, isAutoIncarnate);
            }

            // Commits the creation before the owner change and promotion, so a later failure
            // leaves the new target in place.
            m_repoConn.commit();
            // Change the owner of the created targets to the owner of the parent target
            updateTargetOwnerforNewPdbs(newPDBEntities,cdbTargetName,cdbTargetType);

            // Promotion of the parent cdb follows the owner change.
            entMgr.promoteEntities(m_repoConn, new ManageableEntity[]{parentEntity});

            m_repoConn.commit();
            s_log.debug("createPdbTarget : The following pdb has been promoted successfully: "+ pdb.getName());

            return true;
        }
        catch (SQLException e) {
            s_log.error("SQL Exception",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (InvalidEntityException e) {
            s_log.error("InvalidEntityException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (InvalidPropertyException e) {
            s_log.error("InvalidPropertyException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (InsufficientPrivilegesException e) {
            s_log.error("InsufficientPrivilegesException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (DuplicateEntityException e) {
            s_log.error("DuplicateEntityException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (EntityException e) {
            s_log.error("EntityException",e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }
        catch (Exception e)
        {
            s_log.error("Exception in createNewPDBTargets", e);
            throw new PDBException("Error is creating the Target in EM: " + e.getMessage());
        }

    }

    /**
     * This returns a ManageableEntity representation of the pluggable
     * database; with relevant properties and associations
     *
     * @param credsMap monitoring credentials of the parent cdb
     * @param pdb : a pluggable database object, with following attributes need to be set :
     *   - isRoot
     *   - service
     *   - name
     *   - pdbGuid
     *   - isApplicationRoot
     *   - isApplicationPDB
     *   - containerName
     * @param cdbName : name of current CDB containing this pdb
     * @param cdbType : target type of the CDB
     * @return the pdb entity
     * @throws Exception
     */
    private ManageableEntity getPDBAsNewME(HashMap<String, EMCredential> credsMap, PluggableDB pdb, String cdbName, String cdbType ) throws SQLException, Exception
    {

        // The entity is typed oracle_pdb and keyed by the pdb's target name, not by its container
        // name.
        ManageableEntity pdbEntity = new ManageableEntity("oracle_pdb", pdb.getTargetName());
        ManageableEntity parentEntity = new ManageableEntity(cdbType, cdbName);

        String m_emdURL = null;
        try
        {
            // The pdb is bound to the same agent URL as its parent cdb; failing to find it aborts
            // with a PDBException.
            m_emdURL = DBVerify.getEmdURL(m_repoConn, cdbName, cdbType);
        }
        catch (SQLException e)
        {
            s_log.error("Unable to get the emd url ", e);
            throw new PDBException("Unable to get the emd url: " + e.getMessage());
        }

        pdbEntity.setAgent(m_emdURL);
        // Credentials are attached only when the parent supplied a map.
        if (credsMap != null) {
            pdbEntity.setMonitoringCredentials(credsMap);
      	 }

        try
        {
            // The array is sized to exactly the eight properties set below; adding a property
            // means enlarging it.
            TargetProperty[] tgtProperties = new TargetProperty[8];
            String isTrue = pdb.isRoot() ? "YES" : "NO";
            tgtProperties[0] = new TargetProperty("IS_ROOT", isTrue);
            // A null service becomes an empty string; the other values are passed as they are.
            tgtProperties[1] = new TargetProperty("ServiceName", pdb.getService() == null ? "" : pdb.getService());
            tgtProperties[2] = new TargetProperty("Name", pdb.getName());
            tgtProperties[3] = new TargetProperty("PDBGuid", pdb.getPdbGuid());
            // The cdb guid is fetched through getCDBTargetGuid, which runs the lookup through the
            // security context under a separate user.
            tgtProperties[4] = new TargetProperty("CDBTargetGuid", getCDBTargetGuid(cdbName, cdbType));
            tgtProperties[5] = new TargetProperty("is_app_pdb", pdb.getIsApplicationPDB());
            tgtProperties[6] = new TargetProperty("is_app_root", pdb.getIsApplicationRoot());
            tgtProperties[7] = new TargetProperty("container_name", pdb.getContainerName());

            pdbEntity.setProperties(tgtProperties);

            AssocInstance associationCDB = new AssocInstance();
            AssocInstance associationAppPDB = new AssocInstance();
            // The cdb-to-pdb association uses type app_composite_contains, and the app-root-to-pdb
            // association uses composite_contains.
            associationCDB.setAssocType("app_composite_contains");
            associationAppPDB.setAssocType("composite_contains");
            // getIsApplicationPDB must be non-null here; addPdb reads it from the view and
            // addPdbEMAAS sets NO.
            if( pdb.getIsApplicationPDB().equals("YES") ){
                associationCDB.setSource(parentEntity);
                associationCDB.setDestination(pdbEntity);
                // The app root entity is referenced by the container name, which addPdb set to the
                // app root's target name.
                ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb", pdb.getContainerName());
                associationAppPDB.setSource(m_appRootEntity);
                associationAppPDB.setDestination(pdbEntity);
                pdbEntity.setAssociations(new AssocInstance[]{associationCDB, associationAppPDB});
            }
            else{
                associationCDB.setSource(parentEntity);
                associationCDB.setDestination(pdbEntity);
                pdbEntity.setAssociations(new AssocInstance[]{associationCDB});
            }
        }
        catch (Exception e)
        {
            // Any failure while building properties or associations, including the guid lookup, is
            // rethrown with only its message.
            throw new PDBException("Error in creating Manageable Entity for pdb" + e.getMessage());

        }
        return pdbEntity;
    }

    /**
     * Reads the cdb's owner once, then, for each new entity whose owner differs, transfers
     * ownership to the cdb's owner. Entities that already have that owner are left untouched.
     */
    private void updateTargetOwnerforNewPdbs(ManageableEntity[] pdbEntities, String cdbTargetName, String cdbTargetType) throws Exception{

        HashMap<String,String> cdbMap = getTargetOwnerAndGuid(cdbTargetName,cdbTargetType);
        String cdbOwner = cdbMap.get("owner");
        for (ManageableEntity entity : pdbEntities){
            // Each entity's current owner and guid are looked up by its own name and type.
            HashMap<String,String> pdbMap = getTargetOwnerAndGuid(entity.getName(),entity.getType());
            String pdbOwner = pdbMap.get("owner");
            String pdb_guid = pdbMap.get("targetGuid");
            if(!pdbOwner.equals(cdbOwner)){
                boolean executeFlag = executeChangeOwner(pdb_guid, pdbOwner , cdbOwner);
                if(!executeFlag)
                    return;
            }

        }

    }

    /**
     * Calls the repository procedure that changes a secure object's owner, passing object kind
     * TARGET, the guid, the current owner and the new owner. A SQL failure is logged and rethrown
     * as a PDBException, and the statement is closed on every path.
     */
    private boolean executeChangeOwner(String entityGuid, String pdbOwner, String cdbOwner) throws Exception{
        PreparedStatement stmt = null;
        boolean updateFlag = true;

        try {
            stmt = this.m_repoConn.prepareStatement("BEGIN\nGC_USER.change_secure_object_owner(?,?,?,?);\nEND;\n");
            stmt.setString(1, "TARGET");
            stmt.setString(2, entityGuid);
            stmt.setString(3, pdbOwner);
            stmt.setString(4, cdbOwner);
            stmt.executeUpdate();

        } catch (SQLException e) {
            updateFlag = false;
            s_log.error("DiscoverPDBEntities.executeChangeOwner() SQLException: " + e);
            throw new PDBException("Error in changing owner of pdb" + e.getMessage());
        } finally {
            EmoJDBCUtil.close(stmt);
        }
        return updateFlag;
    }

    /**
     * Returns a map with keys owner and targetGuid from the first matching entity row; the map is
     * empty when no row matches.
     */
    private HashMap<String,String> getTargetOwnerAndGuid(String targetName, String targetType ) throws Exception {
        String sql = "select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        HashMap<String,String> map = new HashMap<String, String>();
        try
        {
            stmt = m_repoConn.prepareStatement(sql);
            stmt.setString(1,targetName);
            stmt.setString(2,targetType);
            rs = stmt.executeQuery();
            if(rs.next())
            {
                map.put("owner",rs.getString(1));
                map.put("targetGuid",rs.getString(2));
            }
        }
        catch (SQLException e)
        {
            s_log.error("Unable to get Target Owner from repos", e );
            throw new PDBException("Unable to get Target Owner from repos" + e.getMessage());
        }
        finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }
        return map;
    }

    /*
     * To remove '$' character from PDB name
     */
    private String removeDollarSign(String name) {
        // Null passes through unchanged.
        String modifiedName = name;
        if ( null != modifiedName ) {
            // The '$' is escaped because replaceAll takes a regular expression, where a bare '$'
            // matches end of input; e.g. PDB$1 becomes PDB1.
            modifiedName = modifiedName.replaceAll("\\$", "");
        }
        return modifiedName;
    }

    /**
     * Returns the cdb's target guid, or null when gc$target has no row for the name and type. The
     * lookup runs as GetCDBTargetGuidWork through the security context.
     */
    private String getCDBTargetGuid(String targetName, String targetType ) throws Exception
    {
        String sql = "select target_guid " +
                     "from gc$target " +
                     "where target_name = ? and target_type = ? ";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String l_cdbTargetGuid = null;

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();

        GetCDBTargetGuidWork cew = new GetCDBTargetGuidWork(targetName, targetType);
        // doWorkAsUser runs the work under the named user; the result is read from the work object
        // only after it returns.
        sc.doWorkAsUser("SYSMAN", cew);

        l_cdbTargetGuid = cew.getCdbTargetGuid();

        return l_cdbTargetGuid;
    }

    /**
     * Generate a unique target name for the pdb by considering the pdb name and cdb name
     *
     * @param pdbName PDB name
     * @param cdbName CDB target name
     * @return A unique targetname, by appending _N if target already exists. For example, if cdb1_PDB1 is to be added and that
     *  target name already exists, then a unique target name cdb1_PDB1_1 is generated provided that does not
     *  exist in gc$target
     *
     * @throws Exception
     */
    private String getUniquePDBTargetName(String pdbName, String cdbName)  throws  Exception {
        String baseTargetName = cdbName + "_" + pdbName;
        String uniqueTargetName = baseTargetName;
        int index = 1;
        // Names are checked in gc$target regardless of target type. The suffix is always appended
        // to the base, not to the previous attempt: if cdb1_PDB1 and cdb1_PDB1_1 both exist, the
        // loop returns cdb1_PDB1_2.
        while ( this.checkIfExists(uniqueTargetName) ) {
            uniqueTargetName = baseTargetName + "_"+ index;
            index += 1;
        }
        return uniqueTargetName;
    }

    /**
     *
     * @param targetName
     * @return true if the target name specified exists in gc$target, else false
     * @throws Exception
     */
    private boolean checkIfExists(String targetName ) throws Exception {
        // Matches on the name alone, so a target of any type with this name counts as taken.
        String sql = "select target_name from gc$target where target_name = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean exists = false;
        try
        {
            stmt = m_repoConn.prepareStatement(sql);
            stmt.setString(1,targetName );
            rs = stmt.executeQuery();
            if(rs.next())
            {
                exists = true;
            }
        }
        catch (SQLException e) {
            s_log.error("Unable to check if the given target name already exists in repos." , e);
            throw new PDBException("Unable to check if the given target name already exists in repos. " + e.getMessage() );
        } finally {
            EmoJDBCUtil.close(stmt, rs);
        }
        return exists;
    }

    /**
     * Builds the default service name: the pdb name, or cdbSID for CDB$ROOT, followed by "." and
     * the domain when the domain is non-blank. For example, PDB1 with domain dom gives PDB1.dom,
     * and CDB$ROOT with SID cdbx and no domain gives cdbx.
     */
    private String getDefaultServiceName(String pdbName, String domainName, String cdbSID) {
        String dbName = "CDB$ROOT".equalsIgnoreCase(pdbName) ? cdbSID : pdbName;
        return domainName != null && domainName.trim().length() > 0 ? dbName + "." + domainName : dbName;
    }

}
