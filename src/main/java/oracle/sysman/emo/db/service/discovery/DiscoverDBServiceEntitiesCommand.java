/*
 * Discovers the database services that the current ECM active-services snapshot lists for a
 * database target, and creates an oracle_dbservice target for each one that has no such target
 * linked to the parent yet. executeCommand first reads the discovery preference and stops early
 * when it is OFF. It then validates the job parameters, takes the repository connection from the
 * command manager, reads the parent's DBName and agent URL, and computes the missing service
 * names. createNewDBSvcTargets then makes sure the svc_response_services collection is enabled,
 * builds one entity per name with the parent's monitoring credentials, creates the entities, hands
 * them to the parent's owner, promotes the parent and updates the service-name cache. The helpers
 * read instance fields that executeCommand sets, so they depend on its order: target name and type
 * first, then the connection, then the agent URL. All of them share the one connection, which
 * executeCommand closes in its finally block.
 */
package oracle.sysman.emo.db.service.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.service.DBServiceMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.service.DBServiceTargetDiscoverNSaveUtils;
import oracle.sysman.emo.db.service.DBServiceTargetDiscoverNSaveUtils.DBServiceDiscoveryMode;
import oracle.sysman.emo.db.service.DBServiceTargetUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.NLSUtil;

/**
    Job command that discovers the database services of a database target
    and creates service targets for those that have none yet.
*/
public class DiscoverDBServiceEntitiesCommand implements CommandExecutor
{
    /**
     * Logger shared by all instances; most failures are only logged here and never rethrown.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance(DiscoverDBServiceEntitiesCommand.class);
    /**
     * Message bundle loaded once when the class loads, using the client locale; parameterized
     * messages are filled in with MessageFormat.format.
     */
    private static ResourceBundle m_serviceBundle = ResourceBundle.getBundle(DBServiceMsg.class.getName(),
            NLSUtil.getClientLocale());    
    
    /**
     * Key in the job parameter map for the parent target name; it is required.
     */
    private static final String TARGET_NAME_PARAM = "dbTargetName";
    /**
     * Key in the job parameter map for the parent target type; it is required as well.
     */
    private static final String TARGET_TYPE_PARAM = "dbTargetType";

    /**
     * Holds every message written so far; each writeOutput call sends the whole buffer, so the job
     * output always shows the full history.
     */
    private StringBuffer    m_outputLog = new StringBuffer("");
    /**
     * Set at the start of executeCommand; writeOutput writes through this field.
     */
    private CommandManager  m_manager = null;
    private String          m_targetName;
    private String          m_targetType;
    /**
     * Agent URL of the parent target; it must be set before getDbSvcAsNewME runs, since every new
     * service entity is assigned to it.
     */
    private String          m_emdURL = "";
   
    /**
     * Names of services with no linked service target; filled before createNewDBSvcTargets reads
     * it.
     */
    private ArrayList<String>   m_newSvcs;
    
    /**
     * Context connection from the command manager, used by every query; commits are explicit, and
     * executeCommand closes it in its finally block.
     */
    private Connection          m_repoConn;
    /**
     * Parent database entity: the source of every new association, and the entity promoted after
     * creation.
     */
    private ManageableEntity    m_parentEntity;
    /**
     * Array built from the created entity list; it is reused for the owner update and the cache
     * update.
     */
    private ManageableEntity[] newDBSvcEntities;
    /**
     * Target names chosen during this run. They are not in the repository yet, so without this
     * list "A$B" and "AB" would both be given the name "AB".
     */
    private ArrayList<String>   m_pickedTgtNames = new ArrayList<String>();
    
    /**
     * Stays OFF until the preference is read; OFF makes executeCommand return before doing any
     * work.
     */
    private DBServiceDiscoveryMode m_discMode = DBServiceDiscoveryMode.OFF;
   

    /**
     * Binds target type, target name and collection name; the fourth bind is a NUMERIC out value,
     * which the caller treats as enabled only when it is 1.
     */
    private static final String IS_COLL_ENA_REPOS =
        "BEGIN EMD_DBSERVICE.IS_COLL_ENA_REPOS(?, ?, ?, ?);  END;";
    /**
     * Binds template name, target type and target name, in that order.
     */
    private static final String APPLY_TEMPLATE =
        "BEGIN EMD_DBSERVICE.APPLY_OPC_TEMPLATE(?, ?, ?);  END;";
    
    /**
     * Returns a pair of ints: 5 on the success paths and 4 on the failure paths, followed by a
     * detail code. The detail is 1 for a missing parameter, 7 for no connection or failed
     * creation, and 4 for any other exception.
     */
    public int[] executeCommand(String commandName, java.util.HashMap commandParameters, CommandManager manager)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("DiscoverDBServiceEntitiesCommand.executeCommand()");

        m_manager = manager;
        
        try {
            // Any failure while reading the preference falls back to OFF, so the job ends with the
            // OFF message instead of failing.
            m_discMode = DBServiceTargetDiscoverNSaveUtils.getDBSvcDiscPref();
        }
        catch (Exception e) {
            s_log.error("Could not fetch Database Service Target discovery preference, error msg : " + e.getMessage());
            m_discMode = DBServiceDiscoveryMode.OFF;    // default to OFF
        }
        
        if (s_log.isDebugEnabled()) 
            s_log.debug("OMS Properties Database Service Target discovery preferences " + m_discMode);
        
        if (m_discMode == DBServiceDiscoveryMode.OFF) {
         
            if (s_log.isDebugEnabled())
                s_log.debug("oracle.sysman.db.discovery.dbservice not turned on hence not adding Oracle Database Service type Targets");
         
            writeOutput(m_serviceBundle.getString("SVC_DISCOVERY_OFF"), m_manager);
         
            // NOTE: 
            // returning success (5) even though discovery is turned off
            return new int[] {5, 0};
        }

        // Besides checking, this call sets m_targetName and m_targetType, which the parent entity
        // and every query after this point rely on.
        int returnValue = validateInputParams(commandParameters);
        if (returnValue != 0 ) {
            writeOutput(m_serviceBundle.getString("SVCS_INVALID_JOB_PARAMS"), m_manager);
            return new int[] {4,  returnValue};
        }

        m_parentEntity = new ManageableEntity(m_targetType, m_targetName);

        try {
            m_repoConn = manager.getContextConnection();
        }
        catch (SQLException e) {
            writeOutput(m_serviceBundle.getString("NO_REPOS_CONN"), m_manager);
            // This return happens before the try block whose finally closes the connection,
            // because no connection was obtained.
            return new int[] {4, 7};
        }

        String l_dbName = null;
        try{
            // get the DBName for the given parent target 
            try{
            	// A parent without a DBName row is treated as an error. The inner catch writes
            	// NO_DBNAME and rethrows, so the outer catch also writes the generic failure
            	// message and returns {4, 4}.
            	l_dbName = getDBNameProperty();
            	if( l_dbName == null ) {
            		throw new Exception(MessageFormat.format(m_serviceBundle.getString("NO_DBNAME"), m_targetName));
            	}
            }
            catch(Exception e) {
                writeOutput(MessageFormat.format(m_serviceBundle.getString("NO_DBNAME"), m_targetName), m_manager);                 
                s_log.debug("Unable to get DBName for parent db target ", e);
                throw e;
            }
        
            // Get EMD URL for the agent where we will add the new targets.
            try {
                // A SQLException is reported as NO_EMD and rethrown to the outer catch; any other
                // exception reaches it directly.
                m_emdURL = DBVerifyRemoteOp.getEmdURL(m_repoConn, m_targetName, m_targetType);
            }
            catch (SQLException e) {
                writeOutput(MessageFormat.format(m_serviceBundle.getString("NO_EMD"), m_targetName), m_manager);                
                s_log.debug("Unable to get the emd url ", e);
                throw e;
            }

            // If a lookup query fails, this list may be empty; createNewDBSvcTargets then writes
            // the no-creation message and returns true.
            m_newSvcs = getServiceNamesToAdd();

            // false is returned only when there were services to add and creating or promoting
            // them failed.
            if( createNewDBSvcTargets(l_dbName) == false) {
                writeOutput(MessageFormat.format(m_serviceBundle.getString("FAILED_TO_CREATE_SVC_ME"), m_targetName), m_manager);
                return new int[] {4,  7};
            }
        }
        catch(Exception e) {
            writeOutput(MessageFormat.format(m_serviceBundle.getString("DISCOVER_SVC_ENTITIES_FAILED"), m_targetName), m_manager);
            s_log.debug(e.getMessage(), e);
            int[] ret = {4,  4};
            return ret;
        }
        finally{
        	// Runs for every return inside the try, including the {4, 7} return on failed
        	// creation.
        	try{
        		if( m_repoConn != null) m_repoConn.close();
        	}catch(SQLException sqle){ /*ignore*/ }
        }
        
        return new int[] {5,  0};
    }

    /**
     * The message is appended before sending, so even if the write fails and is only logged, the
     * next successful write still includes it.
     */
    private void writeOutput(String mesg, CommandManager manager)
    {
        m_outputLog.append(mesg + "\n");
        try {
            m_manager.writeOutput(m_outputLog.toString());
        }
        catch (Exception e) {
            s_log.warn( "DiscoverDBServiceEntitiesCommand.writeOutput - exception :" + e.getMessage()) ;
        }
    }

    /**
     * Returns 1 when either parameter is absent and 0 otherwise; empty strings pass.
     */
    private int validateInputParams(HashMap commandParameters)
    {
        m_targetName = (String) commandParameters.get(TARGET_NAME_PARAM);  

        m_targetType = (String) commandParameters.get(TARGET_TYPE_PARAM);
        
        if (m_targetName == null) {
            if (s_log.isInfoEnabled())
                s_log.info("DiscoverDBServiceEntitiesCommand.validateRuntimeParameters() dbTargetName");
            return 1;
        }

        if (m_targetType == null) {
            if (s_log.isInfoEnabled())
                s_log.info("DiscoverDBServiceEntitiesCommand.validateRuntimeParameters() dbTargetType");
            return 1;
        }
        
        return 0;
    }

    // 
    // NOTE: 
    // reads ECM information to discover Services currently available on parent Database Target 
    // and returns those that do not have an associated service target yet.
    //
    private ArrayList<String> getServiceNamesToAdd() 
    {   
        ArrayList<String> ecmSvcNames = getServiceNamesFromEcm();      // all active services from ECM
        ArrayList<String> svcNamesAssocTgts = getServiceNamesOfAssocServiceTargets();   // all existing oracle_dbservices
    
        ArrayList<String> svcNamesToAdd =  new ArrayList<String>();
        // null means the query for existing targets failed. Since the existing set is then
        // unknown, nothing is returned to add, and no target can be created twice for one service.
        if (svcNamesAssocTgts == null)
            return svcNamesToAdd;
        
        // Example: ECM lists SYS$USERS, SALES, SALES and HR, HR already has a target, and the mode
        // is NON_SYS; the result is [SALES]. In other modes the SYS services are kept.
        for (String svcName : ecmSvcNames) {
            // Skip the SYS services in NON_SYS discovery mode
            if ((m_discMode == DBServiceDiscoveryMode.NON_SYS) && ("SYS$USERS".equals(svcName) || "SYS$BACKGROUND".equals(svcName)))
                continue;

            // Skip any existing services targets and add only if dont have targets; a name the
            // snapshot lists twice is added once
            if (svcNamesAssocTgts.contains(svcName) || svcNamesToAdd.contains(svcName))   
                continue;
            
            svcNamesToAdd.add(svcName);
        }

        return svcNamesToAdd;
    }

    // Read oracle_dbservices from repository (has property value matching service names)
    private ArrayList<String> getServiceNamesOfAssocServiceTargets()
    {
        // Returns the service_name values of oracle_dbservice targets linked to the parent by
        // app_composite_contains; on SQL error it returns null.
        PreparedStatement  l_stmt = null;
        ResultSet          l_rset = null;
        // Stays empty when the parent has no linked service targets, which tells the caller there
        // are none to skip.
        ArrayList<String>  svcNames = new ArrayList<String>();
                
        try {
             // Finds the parent's GUID by name and type, follows its app_composite_contains
             // associations to oracle_dbservice targets, and returns their service_name property
             // values.
             l_stmt = m_repoConn.prepareStatement(
                " SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES " + 
                " WHERE PROPERTY_NAME ='service_name' " +
                " AND TARGET_GUID IN (SELECT DEST_ME_GUID FROM GC_ASSOC_INSTANCES WHERE SOURCE_ME_GUID = " +
                " (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?) " + 
                " AND ASSOC_TYPE = 'app_composite_contains' AND DEST_ME_GUID IN " + 
                " (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE  TARGET_TYPE='oracle_dbservice'))");
             
             l_stmt.setString(1, m_targetName);
             l_stmt.setString(2, m_targetType);
             l_rset = l_stmt.executeQuery();
             
             while( l_rset.next() )
                 svcNames.add( l_rset.getString(1) );
        }
        catch( SQLException e ){
            s_log.error( "SQL Exception in getServiceNamesOfAssocServiceTargets" + e );
            // null, unlike an empty list, tells getServiceNamesToAdd that the query failed.
            return null;
        }
        finally{
            EmoJDBCUtil.close(l_stmt, l_rset);
        }
        
        return svcNames;
    }

    // Get all service names from the current ECM snapshot of active services
    private ArrayList<String> getServiceNamesFromEcm()
    {
        PreparedStatement   l_stmt = null;
        ResultSet           l_rset = null;
        ArrayList<String>   svcNames =  new ArrayList<String>();
        
        try{
             // Joins the active-services rows to the current snapshot of type
             // oracle_db_active_services taken for the parent target.
             l_stmt = m_repoConn.prepareStatement(
                " SELECT srvsecm.NAME FROM DB_ACTIVE_SERVICES_ECM srvsecm, MGMT$ECM_CURRENT_SNAPSHOTS curr " + 
                " WHERE srvsecm.ECM_SNAPSHOT_ID = curr.ECM_SNAPSHOT_ID AND " +
                " curr.SNAPSHOT_TYPE='oracle_db_active_services' " +
                " AND curr.TARGET_NAME = ? AND curr.TARGET_TYPE = ?" );
                
             l_stmt.setString(1, m_targetName);
             l_stmt.setString(2, m_targetType);
             l_rset = l_stmt.executeQuery();
             
             while( l_rset.next() )
                 svcNames.add( l_rset.getString(1) );
        }
        catch( SQLException e ){
            s_log.error( "SQL Exception in getServiceNamesFromEcm" + e );
            // On error this returns the rows read before the failure, possibly none, and not null.
            return svcNames;
        }
        finally{
            EmoJDBCUtil.close(l_stmt, l_rset);
        }
        
        return svcNames;
    }

    // create the service targets
    private boolean createNewDBSvcTargets( String p_dbName ) 
    {
        // Stays true when there is nothing to create.
        boolean success = true;

        // add new targets for the services found in the ECM.
        if( m_newSvcs != null && m_newSvcs.size() > 0 )
        {
        	// hmm, so if something fails, we blunder through....
            success = false;

            // ensure that collections are already enabled on the target
        	boolean l_applyTemp = false;
        	String l_templateName = "";
        	// Only rac_database and oracle_database parents get a template name.
        	if ("rac_database".equals(m_targetType)) {
                l_templateName = "EnableDBServiceRacCollectionsTemplate";
            } else if ("oracle_database".equals(m_targetType)) {
                l_templateName = "EnableDBServiceCollectionsTemplate";
            }
        	// A failure to enable the collection is only logged; target creation goes ahead
        	// anyway.
        	l_applyTemp = checkAndEnableColl("svc_response_services", l_templateName);
        	if( !l_applyTemp )
        		s_log.error("Failed to apply template to enable collection on parent db target");

        	// Get the monitoring credentials of the parent target.
            HashMap<String,EMCredential> credsMap = null;
        	try {
        		// If this lookup throws PDBException, credsMap stays null and the entities are
        		// created without monitoring credentials.
        		credsMap = TargetAuthUtils.getMonitoringCredentialMap(m_targetName, m_targetType);
        	}
        	catch( PDBException e ) {
        		s_log.debug("Failed to extract Monitoring Credentials from parent.", e);
        	}	

        	EntityManager entMgr = EntityManager.instance();
            ArrayList<ManageableEntity> newDBSvcEntityList = new ArrayList<ManageableEntity>();
            for( String svcName : m_newSvcs ) {
                // A service whose name check fails is reported and left out; the remaining
                // services are still processed.
                try{
                    newDBSvcEntityList.add(getDbSvcAsNewME(credsMap, svcName, p_dbName));
                }
                catch( SQLException ex ) {
                    writeOutput(MessageFormat.format(m_serviceBundle.getString("SVC_ENTITY_CREATION_FAILURE"), svcName), m_manager);                    
                    s_log.debug("Failed to create target for db service " + svcName, ex);
                }
            }

            try{         
                // The array is sized to the list, so toArray fills it in place and
                // newDBSvcEntities holds exactly the entities sent for creation.
                newDBSvcEntities = new ManageableEntity[ newDBSvcEntityList.size()];                    
                entMgr.createEntities(m_repoConn, newDBSvcEntityList.toArray(newDBSvcEntities));    	
                // The commit comes before the owner update, which reads the new rows from
                // gc_manageable_entities to get each owner and GUID.
                m_repoConn.commit();
                
                //setting the right owner for the the New created Entities
                updateTargetOwnerforNewDbSvcs(newDBSvcEntities);
                
                // The count reported is the number of entities built, including when the owner
                // update stopped early.
                writeOutput(MessageFormat.format(m_serviceBundle.getString("SVC_ENTITY_CREATION_SUCCESS"), newDBSvcEntityList.size()), m_manager);
              
                // The parent is promoted only after its service targets exist; the second commit
                // also covers the owner changes made above.
                entMgr.promoteEntities(m_repoConn, new ManageableEntity[]{m_parentEntity});
                
                writeOutput(MessageFormat.format(m_serviceBundle.getString("PROMOTED_PARENT_TARGET"), m_targetName, m_targetType), m_manager);
                m_repoConn.commit();
                
                // update the cache with any new dbsvc targets created.
                for (ManageableEntity cacheSvcEnt : newDBSvcEntities) {
                	// Each service_name value is read back from the properties that
                	// getDbSvcAsNewME set; it stays null if no such property is found.
                	String svcTgtName = cacheSvcEnt.getName();
                	TargetProperty[] svcTgtProps = cacheSvcEnt.getProperties();
           
                    String svcNameVal = null;
                    for (TargetProperty prop : svcTgtProps) {
                        if ("service_name".equals(prop.getName())) {
                            svcNameVal = prop.getValue();
                            break;
                        }
                    }
                    
                    // Records in the cache which target name belongs to this parent and service
                    // name, so later lookups can find the new target.
                    DBServiceTargetUtil.setDBServiceTargetName(m_targetName, m_targetType, svcNameVal, svcTgtName);             
                    if (s_log.isDebugEnabled())
                    	s_log.debug("Updating cache with " + svcNameVal + " " + svcTgtName);
                }
                // Reached only when creation, owner update, promotion and cache update all finish.
                // Any exception leaves the result false, but commits already made stay in place.
                success = true;
            }
            catch(SQLException e){
                // Every exception type here is only logged at debug level; the caller writes
                // FAILED_TO_CREATE_SVC_ME.
                s_log.debug("SQL Exception", e);
            }
            catch(InvalidEntityException e) {
                s_log.debug("InvalidEntityException", e);
            } catch (InvalidPropertyException e) {
                s_log.debug("InvalidPropertyException", e);
            } catch (InsufficientPrivilegesException e) {
                s_log.debug("InsufficientPrivilegesException", e);
            } catch (DuplicateEntityException e) {
                s_log.debug("DuplicateEntityException", e);
            } catch (EntityException e) {
                s_log.debug("EntityException", e);
            } catch(Exception e){
                s_log.debug("Exception in createNewDBSvcTargets", e);
            }
        }
        else {
            // Reached when no services are missing, including when an earlier lookup failed and
            // returned an empty list.
            writeOutput(m_serviceBundle.getString("SVC_ENTITY_NO_CREATION"), m_manager);
        }
        
        return success;
    }

    // Set up and return data needed to create a new target
    // for the database service
    private ManageableEntity getDbSvcAsNewME(HashMap<String,EMCredential> credsMap, String svcName, String p_dbName) 
            throws SQLException
    {
        // Dollar signs are removed and the result is made unique. For example, SYS$USERS becomes
        // SYSUSERS, or SYSUSERS_1 if that name is taken.
        String svcTargetName = getUniqueSVCTargetName(removeDollarSign(svcName));
        ManageableEntity dbSvcEntity = new ManageableEntity("oracle_dbservice", svcTargetName);
        dbSvcEntity.setAgent(m_emdURL);
        if(credsMap != null )
            dbSvcEntity.setMonitoringCredentials(credsMap);

        // service_name keeps the original name, dollar signs included; the association query and
        // the cache update both match on it.
        TargetProperty[] tgtProperties = new TargetProperty[2]; 

        tgtProperties[0] = new TargetProperty("service_name", svcName);
        tgtProperties[1] = new TargetProperty("DBName",p_dbName);

        dbSvcEntity.setProperties(tgtProperties);
        writeOutput(MessageFormat.format(m_serviceBundle.getString("SVC_ENTITY_CREATION"), svcTargetName, svcName), m_manager);
                          
        // setup the association between parent and service target 
        AssocInstance association = new AssocInstance();
        // This type and direction match what getServiceNamesOfAssocServiceTargets queries, so the
        // next run treats these services as already covered.
        association.setAssocType("app_composite_contains");
        association.setSource(m_parentEntity);
        association.setDestination(dbSvcEntity);
        dbSvcEntity.setAssociations(new AssocInstance[]{association});
        
        return dbSvcEntity;                 
    }

    /**
     * The dollar sign is escaped because replaceAll takes a regular expression, in which $ is an
     * end anchor; null input returns null.
     */
    private String removeDollarSign(String name){
         String modifiedName = name;
        if(modifiedName != null)
          modifiedName = modifiedName.replaceAll("\\$","");
        return modifiedName;
    }
    
    /**
     * Tries base, base_1, base_2, ... until the name is free. Names picked earlier in the same
     * batch are not in the repository yet, so they are also checked against the names picked so far.
     */
    private String getUniqueSVCTargetName(String svcName) throws SQLException{
        String baseTargetName = svcName;
        String uniqueTargetName = baseTargetName;
        
        int index = 1;
        // Example: the base is SALES, SALES exists in gc$target and SALES_1 was picked earlier in
        // this run, so the loop returns SALES_2. A SQLException from the check propagates, and the
        // caller skips that service.
        while(m_pickedTgtNames.contains(uniqueTargetName) || checkIfExists(uniqueTargetName)){
            uniqueTargetName = baseTargetName + "_"+(index++);
        }
        // A name stays reserved for the rest of the run even if the entity later fails to be
        // created.
        m_pickedTgtNames.add(uniqueTargetName);
        return uniqueTargetName;
       
    }
    /**
     * Matches on target name only, so a target of any type with the same name counts as taken.
     */
    private boolean checkIfExists (String targetName) throws SQLException{
        final String sql = "select target_name from gc$target where target_name = ?";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        boolean exists = false;
        try{
            stmt = m_repoConn.prepareStatement(sql);
            stmt.setString(1,targetName);
            rs = stmt.executeQuery();
            if(rs.next()){
                exists = true;
            }
        }catch(SQLException e){
            s_log.info("Unable to check if the given target name already exists in repos.",e);
            // Rethrown so that getUniqueSVCTargetName, and through it the per-service loop, can
            // skip this service.
            throw e;
        }finally {
        	EmoJDBCUtil.close(stmt,rs);
        }
        return exists;
    }
    
    /**
     * Returns the first DBName value found for the parent, or null when the parent has no such
     * property.
     */
    private String getDBNameProperty() throws SQLException
    {
       final String sql =  " SELECT dbprops.property_value FROM mgmt_targets dbtgts " + 
                                   " JOIN mgmt_target_properties dbprops ON dbtgts.target_guid = dbprops.target_guid " +  
                                   " WHERE dbtgts.target_name = ? AND dbtgts.target_type = ? AND " + 
                                   " dbprops.property_name='DBName' " ;        
	 
	   PreparedStatement stmt = null;
	   ResultSet rs = null;
	   String parentDBName = null;
	   try{
		   stmt = m_repoConn.prepareStatement(sql);
	       stmt.setString(1, m_targetName);
	       stmt.setString(2, m_targetType);
	       rs = stmt.executeQuery();
	       if( rs.next() )
		       parentDBName = rs.getString(1);    
	    }
	    catch(SQLException e){
	    	s_log.info("Unable to get DBName property for parent target",e);
	    	throw e;
        }finally{
        	EmoJDBCUtil.close(stmt, rs);
        }
	    return parentDBName;
    }
    
	/**
	 * Reads the parent's owner, then each new entity's owner and GUID, and moves an entity to the
	 * parent's owner only when the two differ. It stops at the first failed change, so the
	 * entities after it keep their owner.
	 */
	private void updateTargetOwnerforNewDbSvcs(ManageableEntity[] svcEntities) {
		// parent Entity Owner information
		HashMap<String, String> dbMap = getTargetOwnerAndGuid(m_targetName,
				m_targetType);
		// getTargetOwnerAndGuid returns an empty map on no row or error, in which case this value
		// is null.
		String dbOwner = dbMap.get("owner");

		String svcOwner;
		String svc_guid;
		for (ManageableEntity entity : svcEntities) {
			HashMap<String, String> svcMap = getTargetOwnerAndGuid(
					entity.getName(), entity.getType());

			svcOwner = svcMap.get("owner");
			svc_guid = svcMap.get("targetGuid");
			// Execute the change_secure_object_owner method only if the owners
			// are different
			// parent owner and the service owner
			if (!svcOwner.equals(dbOwner)) {
				// A false result ends the whole update, not just this entity.
				boolean executeFlag = executeChangeOwner(svc_guid, svcOwner, dbOwner);
				if (!executeFlag)
					return;
			}

		}
	}
	
	/**
	 * Calls GC_USER.change_secure_object_owner for a TARGET object with the GUID, the current
	 * owner and the new owner. It does not commit; a later commit on the shared connection does
	 * that.
	 */
	private boolean executeChangeOwner(String entityGuid, String svcOwner, String dbOwner) {

		PreparedStatement stmt = null;
		boolean updateFlag = true;

		try {

			stmt = m_repoConn.prepareStatement(

			"BEGIN\n" + "GC_USER.change_secure_object_owner(?,?,?,?);\n" + "END;\n");
			
			stmt.setString(1, "TARGET");
			stmt.setString(2, entityGuid);
			stmt.setString(3, svcOwner);
			stmt.setString(4, dbOwner);
			
			stmt.executeUpdate();
		}

		catch (SQLException e) {
			updateFlag = false;
			s_log.error("DiscoverDBServiceEntitiesCommand.executeChangeOwner() SQLException: " + e);
			return updateFlag;
		}

		finally {
			EmoJDBCUtil.close(stmt);
		}
		return updateFlag;
	        
	}
	/**
	 * Fills the keys owner and targetGuid from the first matching row; the map is empty when there
	 * is no row or the query fails.
	 */
	private HashMap<String, String> getTargetOwnerAndGuid(String targetName,
			String targetType) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		HashMap<String, String> map = new HashMap<String, String>();

		try {
			stmt = m_repoConn
					.prepareStatement("select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();

			if (rs.next()) {
				map.put("owner", rs.getString(1));
				map.put("targetGuid", rs.getString(2));
			}
		} catch (SQLException e) {
			s_log.info("Unable to get Target Owner from repos", e);
			return map;
		} finally {
			EmoJDBCUtil.close(stmt, rs);
		}
		return map;
	}

    // check if the collection is enabled, if not attempt to enable it using a template.
    // returns true if collection was enabled, or already enabled, false otherwise.
    
    private boolean checkAndEnableColl(String p_coll_name, String p_template_name) {
    	// Returns true if the collection was already enabled or the template was applied; false
    	// otherwise.
    	boolean l_collEnabled = false;
    	l_collEnabled = isCollectionEnabledOnRepos(p_coll_name);
    	
        if (!l_collEnabled) {
        	// apply OPC database collection template
        	l_collEnabled = applyTemplate(p_template_name);
        }
    	
    	return l_collEnabled;
    }
    /**
     * Returns true only when the out value is 1; any SQLException is logged and gives false.
     */
    private boolean isCollectionEnabledOnRepos(String p_coll_name ) {
		boolean l_collEnabled = false;
	    int l_isEna = 0;
	    OracleCallableStatement l_callStmt = null;
		
	    try {
			l_callStmt = 
	            (OracleCallableStatement)
	                m_repoConn.prepareCall(
	                    IS_COLL_ENA_REPOS);
			l_callStmt.clearParameters();

			int l_iBind = 1;
			l_callStmt.setString(l_iBind++, m_targetType);
			l_callStmt.setString(l_iBind++, m_targetName);
			l_callStmt.setString(l_iBind++, p_coll_name);
			l_callStmt.registerOutParameter(l_iBind++, Types.NUMERIC);
			l_callStmt.execute();
			
			// Index 4 is the out bind registered after the three inputs.
			l_isEna = l_callStmt.getInt(4);
			if (s_log.isInfoEnabled())
	            s_log.info(
	                "In isCollectionEnabledOnRepos for " +
	                    p_coll_name + " isEna=" + l_isEna);

			if (1 == l_isEna) {
				l_collEnabled = true;
			}
	    }
		catch( SQLException se ) {
            l_collEnabled = false;
			s_log.error("Caught SQLException in isCollectionEnabledOnRepos " + se);
		}
		finally {
            JDBCUtil.close(l_callStmt);
            if (s_log.isDebugEnabled()) 
                s_log.debug("In Finally block of isCollectionEnabledOnRepos");
        }
		return l_collEnabled;
	}

	/**
	 * Returns true only when the call and the commit both succeed.
	 */
	private boolean applyTemplate(String p_templateName) {
	       boolean l_succApplyTemplate = false;
	        OracleCallableStatement l_callStmt = null;
	        
	        try {
	            l_callStmt = 
	                    (OracleCallableStatement)
	                        m_repoConn.prepareCall(
	        	                APPLY_TEMPLATE);

	            l_callStmt.clearParameters();

	            int l_iBind = 1;
	            l_callStmt.setString(l_iBind++, p_templateName);
	            l_callStmt.setString(l_iBind++, m_targetType);
	            l_callStmt.setString(l_iBind++, m_targetName);
	            l_callStmt.execute();
	            
	            // Committed at once, so the template change persists even if the later entity
	            // creation fails.
	            m_repoConn.commit();
	            l_succApplyTemplate =true;
	        }
	        catch( SQLException se ) {
	            l_succApplyTemplate = false;
	            s_log.error("Caught SQLException in applyTemplate "
	                    + se);
	        }
	        finally {
	            JDBCUtil.close(l_callStmt);
	            if (s_log.isDebugEnabled())
	                   s_log.debug("In Finally block of applyTemplate");
	        }

	        if (s_log.isInfoEnabled())
	               s_log.info("In applyTemplate l_succApplyTemplate="
	                   + l_succApplyTemplate);
	        return l_succApplyTemplate;
    }	    
 }
