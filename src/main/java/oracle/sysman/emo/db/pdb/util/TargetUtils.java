/*
 * Classifies Enterprise Manager database targets as container database, pluggable database, root
 * container or autonomous cloud type, and builds Database, ConsolidatedDB and PluggableDB objects
 * from cached target info, EntityManager properties or repository queries. Most lookups open a
 * repository connection from EMSecurityContext, close it in a finally block, and wrap failures in
 * a PDBException whose text comes from the DBMsg resource bundle. When a JSF or servlet session
 * exists, results go through its PDBContainerCache: the CDB flag per name and type, each PDB by
 * target name, and each PDB's parent CDB. The request-based checks read the "target", "type",
 * "cmeTarget" and "cmeType" parameters and combine the root, CDB and PDB tests. A few helpers
 * query the monitored database itself, through a monitoring connection or the request's
 * EMConnection.
 */
package oracle.sysman.emo.db.pdb.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.rac.discovery.NameValuePair;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Utility class for Database Target handling convenience methods
 *
 */
public class TargetUtils 
{
    private static final Log4jLogger s_log = Log4jLogger
            .getInstance(TargetUtils.class);

    /*
     * Value of yes-valued target properties. Always compared
     * case-insensitively, since properties may be stored as YES/NO or Yes/No.
     */
    private static final String YES = "Yes";
    
    /**
     * Loaded once when the class initializes, with the client locale current at that moment. Every
     * PDBException message and every PDB category label in this class is read from it, so a key
     * missing from the bundle surfaces as a MissingResourceException at the point of use.
     */
    private static ResourceBundle m_configBundle = ResourceBundle.getBundle(
            DBMsg.class.getName(),
            NLSUtil.getClientLocale());

    /**
     * Function to determine if a given Database Target representation is
     * ConsolidatedDB or not If the Database was retrieved from the
     * TargetAuth framework, then this call should be faster, since the check
     * is done against the cached value. Else, if not cached, then it is
     * determined by querying the db / target properties
     * 
     * This function will be called several times through rendered methods of
     * several elements, navigation buttons, etc ...
     * 
     */
    public static boolean isConsolidatedDB(Database me)
            throws PDBException
    {
        // A PluggableDB answers false with no lookup at all. Any other Database goes to the
        // name-and-type check, which passes no session and therefore never reads or fills the
        // cache.
        if (me instanceof PluggableDB)
        {
            /* PDB is never a ConsolidatedDB */
            return false;
        }
        
        return isConsolidatedDB(me.getTargetName(), me.getTargetType());
    }
    
    /*
     * Function to determine if the isConsolidatedDB property is stored in cache or not
     * 
     */
    public static boolean isConsolidatedDB(String targetName, String targetType, HttpSession session)
            throws PDBException
    {
        // isCDB stays false unless the cache or the repository check yields TRUE, so an unknown
        // answer is reported as "not a CDB".
        boolean isCDB = false;
        PDBContainerCache cache = null;
        // Without a session there is no cache, and the repository is consulted on every call.
        if (session != null)
        {
            cache = PDBContainerCache.getPDBContainerCache(session);
        }
        Boolean objTemp = null;
        // Check is the value is already there in cache, then go ahead
        if (cache != null)
        {
            // The cache gives null when it holds no answer for this name and type; objTemp then
            // stays null and control falls through to the repository check.
            objTemp = cache.isContainerDatabase(targetName, targetType);
            if (objTemp != null)
            {
                isCDB = objTemp;
            }
        }
        
        if (objTemp == null) // if the value is not available in cache, its the first time, set it
        {
            // This call may throw PDBException for a null or unsupported type; it propagates
            // before the cache is touched. Boolean.TRUE.equals turns a null result from a failed
            // lookup into false for this call only.
            objTemp = checkIsConsolidatedDB(targetName, targetType);
            isCDB = Boolean.TRUE.equals(objTemp);
        }
        
        // The flag is written back even when it was just read from the cache, so the cache always
        // holds the last answer returned for this name and type. A failed check is not cached.
        if (cache != null && objTemp != null)
        {
            // Example: a first call for a CDB stores true; a later call reads true from the cache
            // and writes the same value back.
            cache.setContainerDatabase(targetName, targetType, isCDB);
        }
        return isCDB;
    }
    
    /**
     * Throws only when the type is null or not in PDBConstants.SUPPORTED_TYPES. Any failure while
     * reading properties gives null rather than an exception.
     */
    private static Boolean checkIsConsolidatedDB (String targetName, String targetType) throws PDBException
    {
        // Called only when the session cache had no answer, so the cost of a connection and
        // property lookup is paid once per session for each name and type.
        s_log.debug("Executing checkIsConsolidatedDB()");
        boolean isCDB = false;
        
        // Supported types listed in the block below are answered false before any connection is
        // opened, so they cost no repository work.
        if (null != targetType && PDBConstants.SUPPORTED_TYPES.contains(targetType))
        {
            /* Few types - can never be ConsolidatedDBs */
            if ("oracle_pdb".equals(targetType)
                || "osm_instance".equals(targetType)
                || "osm_cluster".equals(targetType)
                || "osm_ioserver".equals(targetType)
                || "osm_proxy".equals(targetType)
                || "oracle_cloud_atp".equals(targetType) // Autonomous Transaction Processing
                || "oracle_cloud_adw".equals(targetType)) // Autonomous Data Warehouse
            {
                isCDB = false;
                return isCDB;
            }

            Connection conn = null;
            try
            {
                TargetProperty[] props = null;
                // The connection opened here is closed in the finally block on every path,
                // including the null returns from the catch blocks.
                conn = EMSecurityContext.getConnection();

                /* A RAC instance is checked through its parent RAC database */
                String parentRACTargetName = ClusterUtil
                        .isRacInstanceOrHost(conn, targetName, targetType);
                // When ClusterUtil reports a parent, the name and type are rewritten so the CDB
                // flag read below is that of the rac_database target. An empty or null name means
                // no parent and the original target is kept.
                if (null != parentRACTargetName && parentRACTargetName.length() > 0)
                {
                    targetName = parentRACTargetName;
                    targetType = "rac_database";
                }
                // Cached target info is preferred; when it is missing, the properties are loaded
                // through EntityManager on the same connection.
                EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, conn); 
                
                if (null == targetInfo)
                {
                    // get cdb flag from property
                    ManageableEntity target = new ManageableEntity(targetType, targetName);
                    EntityManager manager = EntityManager.instance();
                    props = manager.getProperties(conn, target);							
                    // Only the first property whose name matches CDB without regard to case is
                    // used; when none exists isCDB stays false.
                    for (int j = 0; j < props.length; j++)
                    {
                        if (props[j].getName().equalsIgnoreCase("CDB"))
                        {
                            String cdbProperty = props[j].getValue();
                            // Example: "YES" or "yes" gives true; "NO", null or any other text
                            // gives false.
                            isCDB = YES.equalsIgnoreCase(cdbProperty);
                            break;
                        }
                    }
                }
                else
                {
                    // Here the key is looked up as exactly "CDB" in the cached map, whereas the
                    // EntityManager branch matches the name without regard to case.
                    Map targetProps = targetInfo.getTargetProperties();
                    /* Read the CDB flag from the cached target properties */
                    if (targetProps != null)
                    {
                        String cdbProperty = (String)targetProps.get("CDB");
                        if (cdbProperty != null &&
                            YES.equalsIgnoreCase(cdbProperty))
                        {
                            /* Indicates that this is a CDB Database Target */
                            isCDB = true;
                        }
                    }
                }
            }
            catch (SQLException e)
            {
                // Both catch blocks return null rather than false, so the caller can tell a failed
                // lookup from a definite answer and leave the cache untouched.
                s_log.debug("SQLException in checkIsConsolidatedDB:", e);
                return null;
            }
            catch (Exception e)
            {
                s_log.debug("Exception in checkIsConsolidatedDB: ", e);
                return null;
            }
            finally
            {
                EmoJDBCUtil.close(conn);
            }
            s_log.debug("Leaving isConsolidatedDB () isCDB = " + isCDB);
        }
        else
        {
            // The UNSUPPORTED_TARGET_TYPE bundle text gets the type in its first placeholder; a
            // null type is formatted as the text "null".
            throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("UNSUPPORTED_TARGET_TYPE"),
                    targetType));
        }
        return isCDB;
    }

    /**
     * Function to determine if a given Database Target representation is
     * ConsolidatedDB or not If the Database was retrieved from the
     * TargetAuth framework, then this call should be faster, since the check
     * is done against the cached value. Else, if not cached, then it is
     * determined by querying the db / target properties
     * 
     * This function will be called several times through rendered methods of
     * several elements, navigation buttons, etc ...
     * 
     */
    public static boolean isConsolidatedDB(String targetName, String targetType)
            throws PDBException
    {
        HttpSession session = null;
        
        // A null session means the cache is never read or written on this path, so each call goes
        // back to the repository unless the type is answered false up front.
        return isConsolidatedDB(targetName, targetType, session);
    }
    
    /**
     * Function to create a Database Instance - PluggableDB or ConsolidatedDB
     * depending on the target type
     * 
     */
    public static Database getDatabase(String targetName, String targetType)
            throws PDBException
    {
        s_log.debug("Entered getDatabase()");

        // A null type or one outside PDBConstants.SUPPORTED_TYPES throws UNSUPPORTED_TARGET_TYPE
        // without opening a connection.
        if (null != targetType && PDBConstants.SUPPORTED_TYPES.contains(targetType))
        {
            Database db = null;
            Connection conn = null;
            // Records whether cached target info supplied the properties; while it is false, the
            // EntityManager fallback below runs.
            boolean setProperties = false;
            try
            {
                // This one connection serves the target info, property and status lookups in this
                // method and is closed in finally on every branch and exception; the CDB checks
                // below open connections of their own.
                conn = EMSecurityContext.getConnection();
                /* Return pdb object. And this pdb is never a CDB */
                // also set additional properties
                if ("oracle_pdb".equals(targetType))
                {
                    // createPluggableDB reads the PDB's properties over this same connection; the
                    // availability status from TargetUtil.getStatus is then attached. Only the PDB
                    // branch sets a status here.
                    db = createPluggableDB(conn, targetName, targetType);
                    int targetStatus = TargetUtil.getStatus(conn, targetName,
                            targetType);
                    db.setStatus(targetStatus);
                }
                else
                {
                    TargetProperty[] props = null;
                    // getDatabase() could be called for a ConsolidatedDB or Database - determine what instance of an target should be created.
                    EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, conn); 
                    
                    if (null != targetInfo)
                    {
                        Map targetProps = targetInfo.getTargetProperties();
                        /* Populate Database object with target properties of interest */
                        if (targetProps != null)
                        {
                            // isConsolidatedDB opens its own repository connection and passes no
                            // session, so choosing between ConsolidatedDB and Database costs a
                            // second lookup that does not use the cache.
                            if (TargetUtils.isConsolidatedDB(targetName, targetType))
                            {
                                ConsolidatedDB cdb = new ConsolidatedDB(targetName, targetType);
                                // DBName and SID come from the cached property map; a key that is
                                // absent leaves the field null.
                                cdb.setName((String)targetProps.get("DBName"));
                                cdb.setDbSID((String)targetProps.get("SID"));
                                db = cdb;
                            }
                            else
                            {
                                db = new Database(targetName, targetType);
                                db.setName((String)targetProps.get("DBName"));
                            }
                            // Set only when the property map is non-null; target info without a
                            // map falls through to the EntityManager path.
                            setProperties = true;
                        }
                    }
                    
                    if (!setProperties)
                    {
                        // get database name from property
                        ManageableEntity target = new ManageableEntity(targetType, targetName);
                        EntityManager manager = EntityManager.instance();
                        // Both branches below scan this array for the first property named DBName,
                        // matched without regard to case; when none is present the name stays
                        // unset.
                        props = manager.getProperties(conn, target);
                        if (TargetUtils.isConsolidatedDB(targetName, targetType))
                        {
                            // In this fallback the ConsolidatedDB receives only the name; no SID
                            // is read, unlike the cached-info branch.
                            ConsolidatedDB cdb = new ConsolidatedDB(targetName, targetType);
                            for (int j = 0; j < props.length; j++)
                            {
                                if (props[j].getName().equalsIgnoreCase("DBName"))
                                {
                                    cdb.setName(props[j].getValue());
                                    break;
                                }
                            }
                            db = cdb;
                        }
                        else
                        {
                            db = new Database(targetName, targetType);
                            for (int j = 0; j < props.length; j++)
                            {
                                if (props[j].getName().equalsIgnoreCase("DBName"))
                                {
                                    db.setName(props[j].getValue());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            catch (SQLException e)
            {
                // Each catch wraps the cause in a PDBException. SQL and entity failures use
                // GET_CONTAINER_DATABASE_FAILED and anything else, including a PDBException from
                // the CDB check, uses the GENERIC text; both get the target name and type as their
                // two arguments.
                s_log.debug("SQLException in getting the name of the database.", e);
                throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("GET_CONTAINER_DATABASE_FAILED"),
                    targetName, targetType), e);
            }
            catch (InvalidEntityException e)
            {
                s_log.debug("InvalidEntityException in getting the database for targetName: " + targetName +
                    " targetType: " + targetType, e);
                throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("GET_CONTAINER_DATABASE_FAILED"),
                    targetName, targetType), e);                
            }
            catch (EntityException e)
            {
                s_log.debug("EntityException in getting the database for targetName: " + targetName +
                    " targetType: " + targetType, e);
                throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("GET_CONTAINER_DATABASE_FAILED"),
                    targetName, targetType), e);
            }
            catch (Exception e)
            {
                s_log.debug("Exception in getting the name of the database.", e);
                throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("GET_CONTAINER_DATABASE_FAILED_GENERIC"),
                    targetName, targetType), e);
            }
            finally
            {
                EmoJDBCUtil.close(conn);
            }
            s_log.debug("Leaving getDatabase()");
            // On a normal return db is never null: every branch above either assigns it or throws.
            return db;
        }
        else
        {
            throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("UNSUPPORTED_TARGET_TYPE"),
                    targetType));
        }
    }
    
    /**
     * Function to create a list of Constituent PDBs associated with
     * Container Database Target
     * 
     */
    public static List<PluggableDB> getPluggableDBs(String cdbTargetName, String cdbTargetType)
            throws PDBException
    {
        s_log.debug("Executing getPluggableDBs()");
        
        // The session comes from the current FacesContext; outside a JSF request it is null and no
        // cache is used, so every PDB is built from the query rows.
        HttpSession session = getSession();
        PDBContainerCache pdbCache = null;
        if (session != null)
        {
            pdbCache = PDBContainerCache.getPDBContainerCache(session);
        }
        List<PluggableDB> pdbs = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        
        try
        {
            // The connection is opened before the parent lookup and is still closed by finally
            // when the method returns early below.
            conn = EMSecurityContext.getConnection();
            
            // getParentDatabase maps a PDB to its parent CDB, a RAC instance to its cluster
            // database, a CDB to itself and a non-container target to null.
            ConsolidatedDB cdb = getParentDatabase(cdbTargetName, cdbTargetType, session);
            // A non-container target yields null, not an empty list, so callers must test for
            // null.
            if (null == cdb)
            {
                // CDB is null
                return pdbs;
            }
            // Getting the PDB targets of the CDB with their status and properties from the repository;
            // child PDBs of an application root are reported as 'child_pdb' rows of their container
            stmt = conn.prepareStatement(
            		
				"WITH all_prop AS " +
				" ( SELECT desttgt.target_name pdb_name, mca.current_status status, prop.property_name, prop.property_value " +
                "   FROM mgmt_targets desttgt, mgmt_targets srctgt, gc_assoc_instances assoc " +
				"       ,mgmt_current_availability mca, mgmt_target_properties prop " +
                "   WHERE srctgt.target_name = ? AND srctgt.target_type = ? AND assoc.assoc_type = 'app_composite_contains' " +
				"    AND srctgt.target_guid = assoc.source_me_guid AND desttgt.target_guid = assoc.dest_me_guid " +
                "   AND mca.target_guid = desttgt.target_guid AND desttgt.target_guid = prop.target_guid " +
				"   AND desttgt.target_type = 'oracle_pdb' AND prop.property_name IN ('ServiceName','Name','IS_ROOT','is_app_root','is_app_pdb','container_name')), " +
                " chld_pdb AS " +
				"   (SELECT property_value parent_name,pdb_name child_name,status from all_prop where property_name='container_name') " +
				" SELECT DECODE (chld_pdb.parent_name,?,all_prop.Pdb_Name,chld_pdb.parent_name) pdb_name,chld_pdb.status status,'child_pdb' property_name,chld_pdb.child_name property_value " +
				" FROM chld_pdb,all_prop " +
				" WHERE all_prop.property_name ='IS_ROOT' " +
				" AND   all_prop.property_value ='YES' " + 
				" UNION ALL " +
				" SELECT pdb_name,status,property_name,property_value FROM all_prop "
				
            );
            // The first two parameters pick the CDB target; the third is compared by DECODE with
            // each PDB's container_name. A PDB whose container is the CDB itself is reported as a
            // child_pdb of every root PDB (IS_ROOT = YES), any other under its own container. The
            // UNION ALL then adds one row for each fetched property of every PDB.
            stmt.setString(1, cdb.getTargetName());
            stmt.setString(2, cdb.getTargetType());
            stmt.setString(3, cdb.getTargetName());
            // The driver is asked to fetch 192 rows per round trip, since each PDB contributes
            // several property rows.
            stmt.setFetchSize(192);
            
            result = stmt.executeQuery();
            // pdbMap groups rows by PDB target name into lists of property name/value pairs in row
            // order; pdbStatus keeps the status read from the first row seen for each name.
            HashMap<String, ArrayList<NameValuePair<String, String>>> pdbMap = 
            		new HashMap<String, ArrayList<NameValuePair<String, String>>>();
            HashMap<String, Integer> pdbStatus = new HashMap<String, Integer>();
            while (result.next())
            {
                String pdbName = result.getString(1);
                String propName = result.getString(3);
                String propValue = result.getString(4);
                ArrayList<NameValuePair<String, String>> propertyList = null;
                // Example: rows (P1, 1, Name, X) then (P1, 1, IS_ROOT, NO) give P1 a list of two
                // pairs and a status of 1, read from the first row only.
                if (!pdbMap.containsKey(pdbName))
                {
                    propertyList = new ArrayList<NameValuePair<String, String>>();
                    pdbMap.put(pdbName, propertyList);
                    int status = result.getInt(2);
                    pdbStatus.put(pdbName, status);
                    s_log.debug("PDB TargetName: " + pdbName + ", Current Status: "
                        + status);
                }
                else
                {
                    propertyList = pdbMap.get(pdbName);
                }
                NameValuePair<String, String> property = new NameValuePair<String, String>(
                    propName, propValue);
                propertyList.add(property);
            }

            if (pdbMap.size() > 0)
            {
                s_log.debug("Total number of PDB targets found:" + pdbMap.size());
                /* Form the PDB target list from the properties obtained from DB */
                pdbs = createPluggableDBs(pdbMap,cdb, pdbCache);
                for (PluggableDB pdb : pdbs)
                {
                    // Status is attached after creation, also to PDBs taken from the session
                    // cache, so each call refreshes it on shared objects.
                    pdb.setStatus(pdbStatus.get(pdb.getTargetName()));
                }
            }
            else
            {
                s_log.debug("No PDB target has been found for the given CDB target");
            }
        }
        catch (SQLException e)
        {
            // Both catches rethrow with the NO_CDB_TARGET text and keep the cause; a PDBException
            // from getParentDatabase is caught by the second block and wrapped again.
            s_log.error("SQLException in getting target members  " + cdbTargetName);
            throw new PDBException(MessageFormat.format(
                m_configBundle.getString("NO_CDB_TARGET"),
                cdbTargetName, cdbTargetType), e);
        }
        catch (Exception e)
        {
            s_log.error("No target exist for  " + cdbTargetName);
            throw new PDBException(MessageFormat.format(
                m_configBundle.getString("NO_CDB_TARGET"),
                cdbTargetName, cdbTargetType), e);
        }
        finally
        {
            EmoJDBCUtil.close(conn, stmt, result);
        }

        s_log.debug("Leaving getPluggableDBs()");
        // null when the target is not a container or no PDB rows were found; otherwise the list
        // built from the rows.
        return pdbs;
    }
    
    /**
     * Function to determine instances of a RAC target
     * Return from here : {instanceName: availability status}
     */

    public static Map<String, Integer> getRacInstances(String targetName, String targetType)
        throws PDBException
    {
        s_log.debug("Executing getRacInstances()");
        Map<String, Integer> instanceMap = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            // Each call opens its own repository connection, closed with the statement and result
            // set in finally.
            conn = EMSecurityContext.getConnection();

            // Prepare parameters of the query
            stmt = conn
                    .prepareStatement("SELECT prop.property_value, avail.current_status FROM mgmt_target_properties prop, mgmt_targets tgt, gc_assoc_instances inst, mgmt_current_availability avail where tgt.target_name= ? AND tgt.target_type= ? AND prop.property_name='SID' AND inst.source_me_guid=tgt.target_guid AND inst.dest_me_guid=prop.target_guid AND inst.assoc_type='cluster_contains' AND avail.target_guid=inst.dest_me_guid");
            // The query follows cluster_contains associations from the named cluster target to its
            // instances and returns each instance's SID property with its current availability
            // status.
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            result = stmt.executeQuery();
            // The map is created only after the query has run, so a SQL failure surfaces as
            // PDBException and never as a partly filled map.
            instanceMap = new HashMap<String, Integer>();
            while (result.next())
            {
                String instanceName = result.getString(1);
                Integer instanceStatus = result.getInt(2);
                // Keyed by SID: two instance rows with the same SID leave only the status of the
                // later row.
                instanceMap.put(instanceName, instanceStatus);

            }

            if (instanceMap.size() > 0)
            {
                s_log.debug("Total number of instances found:" + instanceMap.size());
            }
            else
            {
                s_log.debug("No instance has been found for the given rac target");
            }
        }
        catch (SQLException e)
        {
            s_log.error("SQLException in getting instances  " + targetName);
            throw new PDBException(MessageFormat.format(
                m_configBundle.getString("NO_CDB_TARGET"),
                targetName), e);
        }
        finally
        {
            EmoJDBCUtil.close(conn, stmt, result);
        }

        s_log.debug("Leaving getRacInstances()");
        // An empty map, not null, means no associated instance has a SID property.
        return instanceMap;
    }

    /**
     * Function to determine instances of a RAC target
     * Return from here : {(instanceName, instanceDisplayName): availability status}
     * Useful for getting both InstanceDisplay name and InstanceName
     */

    public static Map <NameValuePair<String,String>, Integer> getRacInstancesInfo(String targetName, String targetType)
        throws PDBException
    {
        s_log.debug("Executing getRacInstancesInfo()");
        Map <NameValuePair<String,String>, Integer> instanceMap = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            conn = EMSecurityContext.getConnection();

            // Prepare parameters of the query
            stmt = conn
                    .prepareStatement("select tgt.target_name, prop.property_value, avail.current_status from mgmt_targets tgt, mgmt_targets parentTgt, mgmt_target_properties prop, mgmt_current_availability avail, gc_assoc_instances inst where prop.property_name='SID' AND avail.target_guid=tgt.target_guid and tgt.target_guid=prop.target_guid AND inst.dest_me_guid=prop.target_guid AND inst.assoc_type='cluster_contains' AND inst.source_me_guid=parentTgt.target_guid and parentTgt.target_name= ? and parentTgt.target_type= ? order by tgt.target_name");
                    
            // The same association walk as getRacInstances, but each row also carries the
            // instance's own target name, and rows come ordered by that name.
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            result = stmt.executeQuery();
            // A HashMap is used, so the ORDER BY in the query does not carry over to the map's
            // iteration order.
            instanceMap = new HashMap<NameValuePair<String, String>, Integer>();
            while (result.next())
            {
                String instanceDisplayName = result.getString(1);
                String instanceName = result.getString(2);
                Integer instanceStatus = result.getInt(3);
                // The SID goes in the pair's name slot and the instance target name in its value
                // slot.
                NameValuePair<String, String> instanceNamesPair = new NameValuePair<String, String>(instanceName, instanceDisplayName);
                instanceMap.put(instanceNamesPair, instanceStatus);
            }

            if (instanceMap.size() > 0)
            {
                s_log.debug("Total number of instances found:" + instanceMap.size());
            }
            else
            {
                s_log.debug("No instance has been found for the given rac target");
            }
        }
        catch (SQLException e)
        {
            s_log.error("SQLException in getting instances  " + targetName, e);
            throw new PDBException(MessageFormat.format(
                m_configBundle.getString("NO_CDB_TARGET"),
                targetName), e);
        }
        finally
        {
            EmoJDBCUtil.close(conn, stmt, result);
        }

        s_log.debug("Leaving getRacInstancesInfo()");
        return instanceMap;
    }
    
    /**
     * Function to get the status of PDBs on various instances
     * Return from here : {pdbName#instanceName: OpenMode}
     * (gv$instance and gv$pdbs from target)
     */
    public static Map<String, String> getPdbRacInstanceStatus (
        String cdbTargetName, String cdbTargetType)
    {

        s_log.debug("Executing getPdbRacInstanceStatus)");

        Connection repositoryConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        Connection targetConnection = null;
        HashMap<String, String> pdbMap = new HashMap<String, String>();

        try
        {
            EMSecurityContext.getSecurityContext();
            // The repository connection serves only to obtain a monitoring connection to the CDB;
            // the PDB query then runs on the monitored database, not on the repository.
            repositoryConn = EMSecurityContext.getConnection();
            targetConnection = DBConnectionUtil.getMonitoringConnection(
                cdbTargetName, cdbTargetType, repositoryConn);
            // When no monitoring connection is available, an empty map is returned rather than an
            // error.
            if (targetConnection != null)
            {
                // Getting PDB information from the target
                stmt = targetConnection
                        .prepareStatement(
                            "SELECT instance.instance_name, pdb.name, pdb.open_mode "
                                + " FROM gv$pdbs pdb, gv$instance instance "
                                + "WHERE instance.instance_number=pdb.inst_id");
                // gv$pdbs joined to gv$instance on the instance number yields one row per PDB per
                // instance across the cluster.
                result = stmt.executeQuery();
                while (result.next())
                {
                    // instanceName
                    String instanceName = result.getString(1);
                    // pdbName
                    String racPdbName = result.getString(2);
                    // openMode
                    String pdbOpenMode = result.getString(3);

                    // Example: PDB SALES on instance orcl1 gives the key "SALES#orcl1", mapped to
                    // that instance's open mode, such as READ WRITE.
                    String key = racPdbName + "#" + instanceName;

                    // Only the first row for a key is kept; later rows with the same key are
                    // ignored.
                    if (!pdbMap.containsKey(key))
                    {
                        pdbMap.put(key, pdbOpenMode);
                    }

                }

                if (pdbMap.size() > 0)
                {
                    s_log.debug("Total number of PDB targets found:" + pdbMap.size());
                }
                else
                {
                    s_log
                        .debug("No PDB target has been found for the given DB target");
                }
            }
            else
            {
                s_log.debug("target connection is null for:  " + cdbTargetName);
            }

        }
        catch (SQLException e)
        {
            // Both catches only log, without the stack trace: the caller gets whatever entries
            // were collected before the failure, possibly none, and no exception.
            s_log.error("SQLException in fetching instance information  "
                + cdbTargetName);
        }
        catch (Exception e)
        {
            s_log.error("Exception in fetching instance information  " + cdbTargetName);
        }
        finally
        {
            // The target-side statement and connection are closed, then the repository connection.
            EmoJDBCUtil.close(targetConnection, stmt, result);
            EmoJDBCUtil.close(repositoryConn);
        }

        s_log.debug("Leaving getPdbRacInstanceStatus()");

        return pdbMap;
    }
    
    /**
     * Function to get the status of a PDB on various instances
     * Return from here : {instanceName: OpenMode} instances 
     * (gv$instance and gv$pdbs from target)
     */
    public static Map<String, String> getPdbOnRacInstanceStatus (
        String cdbTargetName, String cdbTargetType, String pdbName)
        throws PDBException
    {

        s_log.debug("Executing getPdbOnRacInstanceStatus)");

        Connection repositoryConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        Connection targetConnection = null;
        HashMap<String, String> pdbMap = new HashMap<String, String>();

        try
        {
            EMSecurityContext.getSecurityContext();
            repositoryConn = EMSecurityContext.getConnection();
            // Like getPdbRacInstanceStatus, but limited to one PDB and keyed by instance name
            // alone; unlike it, failures are rethrown as PDBException.
            targetConnection = DBConnectionUtil.getMonitoringConnection(
                cdbTargetName, cdbTargetType, repositoryConn);
            if (targetConnection != null)
            {
                // Getting PDB information from the target
                stmt = targetConnection
                        .prepareStatement(
                            "SELECT instance.instance_name, pdb.open_mode"
                            + " FROM gv$pdbs pdb, gv$instance instance "
                            + "WHERE instance.instance_number=pdb.inst_id AND pdb.name= ?");
                // pdbName is compared with gv$pdbs.name exactly as given, so its case must match
                // the name stored in the view.
                stmt.setString(1, pdbName);
                result = stmt.executeQuery();
                while (result.next())
                {
                    // instanceName
                    String instanceName = result.getString(1);
                    // openMode
                    String pdbOpenMode = result.getString(2);

                    // The first row for each instance wins; later rows for it are ignored.
                    if (!pdbMap.containsKey(instanceName))
                    {
                        pdbMap.put(instanceName, pdbOpenMode);
                    }

                }

                if (pdbMap.size() > 0)
                {
                    s_log.debug("Total number of instances target found:" + pdbMap.size());
                }
                else
                {
                    s_log
                            .debug("No instance information has been found for the given PDB target");
                }
            }
            else
            {
                // A missing monitoring connection is not treated as an error: the empty map is
                // returned.
                s_log.debug("target connection is null for:  " + cdbTargetName);
            }

        }
        catch (SQLException e)
        {
            s_log.error("SQLException in fetching instance information  " + e);
            // Both catches wrap the cause with the NO_CDB_TARGET text filled with the CDB name and
            // type.
            throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("NO_CDB_TARGET"),
                    cdbTargetName, cdbTargetType), e);
        }
        catch (Exception e)
        {
            s_log.error("Exception in fetching instance information  " + e.getCause());
            throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("NO_CDB_TARGET"),
                    cdbTargetName, cdbTargetType), e);
        }
        finally
        {
            EmoJDBCUtil.close(targetConnection, stmt, result);
            EmoJDBCUtil.close(repositoryConn);
        }

        s_log.debug("Leaving getPdbOnRacInstanceStatus()");

        return pdbMap;
    }

    /**
     * Function to create a representation of PluggableDB Target from the
     * cached target info or, if not available, from the target properties
     * 
     * @throws InvalidEntityException 
     * @throws EntityException 
     */
    private static PluggableDB createPluggableDB(Connection conn, String pdbTargetName,
            String pdbTargetType) throws SQLException, InvalidEntityException, EntityException
    {
        s_log.debug("Entered createPluggableDB()");
        // The object is identified by target name; the display Name, root flag, service and
        // application container values are filled below.
        PluggableDB pdb = new PluggableDB(pdbTargetName);

        boolean setProperties = false;
        // All lookups in this method use the connection passed in, which the caller closes.
        // Find out if target info exists if not fetch it using entity manager
        EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(pdbTargetName, pdbTargetType, conn); 

        // Cached target info wins. setProperties stays false when the info or its property map is
        // missing, which sends control to EntityManager.
        if (null != targetInfo)
        {
            Map targetProps = targetInfo.getTargetProperties();
            /* Populate Pluggable DB target object properties */
            if (targetProps != null)
            {
                // A missing key leaves the name null; IS_ROOT below is compared without regard to
                // case, so a missing value gives false.
                pdb.setName((String)targetProps.get("Name"));

                boolean isRoot = YES.equalsIgnoreCase((String)targetProps.get
                    ("IS_ROOT"));
                pdb.setRoot(isRoot);
                pdb.setService((String)targetProps.get
                    ("ServiceName"));
                setProperties = true;
                // set Application Container properties.
                if (targetProps.get("is_app_root") != null)
                {
                    // The application container setters run only for keys that are present, so an
                    // absent key leaves that field unset.
                    pdb.setIsApplicationRoot((String)targetProps.get
                        ("is_app_root"));
                }
                if (targetProps.get("is_app_pdb") != null)
                {
                    pdb.setIsApplicationPDB((String)targetProps.get
                        ("is_app_pdb"));
                }
                if (targetProps.get("container_name") != null)
                {
                    pdb.setContainerName((String)targetProps.get
                        ("container_name"));
                }
            }
        }
        if (!setProperties)
        {
            EntityManager manager = EntityManager.instance();
            TargetProperty[] props = null;
            props = manager.getProperties(conn, new ManageableEntity(
                pdbTargetType, pdbTargetName));
            // Each matching property calls its setter, so a repeated property name leaves the last
            // value; names are matched without regard to case.
            for (int j = 0; j < props.length; j++)
            {
                if (props[j].getName().equalsIgnoreCase("Name"))
                {
                    // setting pdb name.
                    pdb.setName(props[j].getValue());
                }
                else if (props[j].getName().equalsIgnoreCase(
                    "IS_ROOT"))
                {
                    boolean isRoot = YES.equalsIgnoreCase(props[j].getValue());
                    pdb.setRoot(isRoot);
                }
                else if (props[j].getName().equalsIgnoreCase(
                    "ServiceName"))
                {
                    pdb.setService(props[j].getValue());
                }
                else if (props[j].getName().equalsIgnoreCase(
                    "is_app_root"))
                {
                    pdb.setIsApplicationRoot(props[j].getValue());
                }
                else if (props[j].getName().equalsIgnoreCase(
                    "is_app_pdb"))
                {
                    pdb.setIsApplicationPDB(props[j].getValue());
                }
                else if (props[j].getName().equalsIgnoreCase(
                    "container_name"))
                {
                    pdb.setContainerName(props[j].getValue());
                }
            }
        }
        // The category follows a fixed priority: CDB root, then application root, then application
        // PDB, else standalone. Example: a root that also reports is_app_root still gets the CDB
        // root label.
        if (pdb.isRoot())
        {
            pdb.setCategory(m_configBundle.getString("PDB_CATEGORY_CDB_ROOT"));
        }
        else if (pdb.isAppRoot()) 
        {
            pdb.setCategory(m_configBundle.getString("PDB_CATEGORY_APPLICATION_ROOT"));
        }
        else if (pdb.isAppPdb())
        {
            pdb.setCategory(m_configBundle.getString("PDB_CATEGORY_APPLICATION_PDB"));
        }
        else
        {
            pdb.setCategory(m_configBundle.getString("PDB_CATEGORY_STANDALONE_PDB"));
        }
        s_log.debug("Leaving createPluggableDB()");
        return pdb;
    }
    
    /**
     * Function to form a PluggableDB Target Representation List given the
     * Hashmap of PDB targetName, Value = list of PDB property name and value
     * pairs
     * 
     */
    private static List<PluggableDB> createPluggableDBs(
            Map<String, ArrayList<NameValuePair<String, String>>> pdbMap, ConsolidatedDB cdb,
            PDBContainerCache pdbCache)
    {
        s_log.debug("Entering TargetUtils.createPluggableDBs()");
        ArrayList<PluggableDB> pdbList = new ArrayList<PluggableDB>();
        String pdbName = null;
        String pdbServiceName = null;
        boolean isRootPdb;
        String containerName;
        String isApplicationPdb;
        String isApplicationRoot;
        String category = null;
        // The four category labels are read from the bundle once per call rather than once per
        // PDB.
        String categoryRootPdb = m_configBundle.getString("PDB_CATEGORY_CDB_ROOT");
        String categoryAppRoot = m_configBundle.getString("PDB_CATEGORY_APPLICATION_ROOT");
        String categoryAppPdb = m_configBundle.getString("PDB_CATEGORY_APPLICATION_PDB");
        String categoryStandalone = m_configBundle.getString("PDB_CATEGORY_STANDALONE_PDB");
        
        PluggableDB pdb = null;
        ArrayList<NameValuePair<String, String>> propertyList = null;
        // Holds every PluggableDB created in this call, so a PDB met first as another PDB's child
        // and later as its own key, or the reverse, is one shared object.
        HashMap<String, PluggableDB> allPdbsMap = new HashMap<String, PluggableDB>();
        
        for (String pdbTargetName : pdbMap.keySet())
        {
            pdb = null;
            s_log.debug("PDBTargetName: " + pdbTargetName);
            // A PDB found in the session cache is reused as is: its properties and children are
            // not rebuilt from the rows, only registered again further down.
            if (pdbCache != null)
            {
                pdb = pdbCache.getPdbFromAllPdbCache(pdbTargetName);
            }

            if (pdb == null)
            {
                // Logged at warn level for every PDB missing from the cache, which includes each
                // PDB on a call without a session.
                s_log.warn("PDBTargetName: " + pdbTargetName + " is null ");
                s_log.debug("PDBTargetName: " + pdbTargetName + "doesn't exist in pdbCache. Creating new PluggableDB");
                // The object may already exist because an earlier PDB listed it as a child;
                // reusing it keeps that child link pointing at the object filled in here.
                if (allPdbsMap.containsKey(pdbTargetName))
                {
                    pdb = allPdbsMap.get(pdbTargetName);
                }
                else
                {
                    pdb = new PluggableDB(pdbTargetName);
                    allPdbsMap.put(pdbTargetName, pdb);
                }
                
                // Locals are reset for each PDB so that no value carries over from the previous
                // PDB's rows.
                pdbName = null;
                pdbServiceName = null;
                isRootPdb = false;
                isApplicationPdb = null;
                isApplicationRoot = null;
                containerName = null;
                category = null;
                
                propertyList = pdbMap.get(pdbTargetName);
                
                for (NameValuePair<String, String> prop : propertyList)
                {
                    String propName = prop.getName();
                    String propValue = prop.getValue();
                 
                    // Property names are matched with case, exactly as the query returns them.
                    if ("Name".equals(propName))
                    {
                        pdbName = propValue;
                    }
                    else if ("ServiceName".equals(propName))
                    {
                        pdbServiceName = propValue;
                    }
                    else if ("IS_ROOT".equals(propName))
                    {
                        isRootPdb = YES.equalsIgnoreCase(propValue);
                    }
                    else if ("is_app_pdb".equals(propName))
                    {
                        isApplicationPdb = propValue;
                    }
                    else if ("is_app_root".equals(propName))
                    {
                        isApplicationRoot = propValue;
                    }
                    else if ("container_name".equals(propName))
                    {
                        containerName = propValue;
                    }
                    else if (("child_pdb".equals(propName)) && 
                             (!pdbTargetName.equals(propValue)))
                    {
                        // Reached only for child rows that name another PDB, so a container never
                        // becomes its own child. Example: root R with child rows R, A and B gets
                        // children A and B.
                        if (allPdbsMap.containsKey(propValue))
                        {
                            // Linking the existing object means the child's own properties, filled
                            // when its key is processed, are visible through the parent.
                            pdb.addChildPdb(allPdbsMap.get(propValue));
                        }
                        else
                        {
                            // A child not yet seen gets a bare PluggableDB registered in
                            // allPdbsMap; if its own rows are processed later, the loop fills that
                            // same object.
                            PluggableDB childPdb = new PluggableDB(propValue);
                            pdb.addChildPdb(childPdb);
                            allPdbsMap.put(propValue, childPdb);
                        }
                    }
                }
                if (null != pdb)
                {
                    // Every setter runs, so a property absent from the rows overwrites any earlier
                    // value on the object with null or false.
                    pdb.setName(pdbName);
                    pdb.setService(pdbServiceName);
                    pdb.setRoot(isRootPdb);
                    pdb.setIsApplicationRoot(isApplicationRoot);
                    pdb.setIsApplicationPDB(isApplicationPdb);
                    pdb.setContainerName(containerName);
                    category = null;
                    // Same priority as createPluggableDB. isAppRoot and isAppPdb are asked only
                    // after the flags have been set just above.
                    if (isRootPdb)
                    {
                        category = categoryRootPdb;
                    }
                    else if (pdb.isAppRoot())
                    {
                        category = categoryAppRoot;
                    }
                    else if (pdb.isAppPdb())
                    {
                        category = categoryAppPdb;
                    }
                    else
                    {
                        category = categoryStandalone;
                    }
                    pdb.setCategory(category);
                }
            }
            if (null != pdb)
            {
                // Every PDB, cached or new, is stored in the cache again and tied to this CDB, so
                // a later getParentConsolidatedDB for it can skip the repository.
                if (pdbCache != null)
                {
                    pdbCache.putPdbInAllPdbCache(pdb);
                    pdbCache.setParentCDBofPDB(pdb.getTargetName(), cdb);
                }
                // A PDB whose Name is null is still cached but left out of the returned list.
                if (null != pdb.getName())
                {                
                    pdbList.add(pdb);
                }
            }
        }
        s_log.debug("Leaving TargetUtils.createPluggableDB()s");
        return pdbList;
    }
    
    /**
     * Function that returns parent ConsolidatedDB Target of a PDB Given
     * targetName corresponds to a PDB target
     * 
     */
    public static ConsolidatedDB getParentConsolidatedDB(String pdbTargetName)
            throws PDBException
    {
        s_log.debug("Entered getParentConsolidatedDB ()");
        ConsolidatedDB cdb = null;
        // Outside a JSF request the session is null, the cache is skipped, and the repository is
        // queried on each call.
        HttpSession session = getSession();
        cdb = getParentConsolidatedDB(pdbTargetName, session);
        
        s_log.debug("Leaving getParentConsolidatedDB");
        return cdb;
    }
    
    /*
     * This method retrieves parent ConsolidatedDB Target from cache/database
     * It first checks in cache and if not found, it queries repository
     */
    public static ConsolidatedDB getParentConsolidatedDB(String pdbTargetName,
        HttpSession session) throws PDBException
    {
        ConsolidatedDB cdb = null;
        PDBContainerCache pdbCache = null;
        if (session != null)
        {
            pdbCache = PDBContainerCache.getPDBContainerCache(session);
        }

        if (pdbCache != null)
        {
            // The cache maps a PDB target name to its parent CDB object; it is filled here and by
            // createPluggableDBs.
            cdb = pdbCache.getParentCDBofPDB(pdbTargetName);
        }
        if (cdb == null)
        {
            s_log.debug("CDB not found in cache, querying it from cache.");
            // A PDB without a parent association yields null, which is not cached, so it is looked
            // up again on the next call.
            cdb = getParentCDBFromRepos(pdbTargetName);
            if ((pdbCache != null) && (cdb != null))
            {
                pdbCache.setParentCDBofPDB(pdbTargetName, cdb);

            }

        }
        return cdb;
    }

    private static ConsolidatedDB getParentCDBFromRepos(String pdbTargetName)
            throws PDBException
    {
        Connection repoConn = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;
        ConsolidatedDB cdb = null;
        try
        {
            repoConn = EMSecurityContext.getConnection();
            // The query returns the source side of the app_composite_contains association whose
            // destination is the named oracle_pdb target, that is, the container holding the PDB.
            pstmt = repoConn
                    .prepareStatement(
                        "select ts.target_name , ts.target_type "
                                + "  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td"
                                + "  where   td.target_name = ? and td.target_type = ? "
                                + "and a.ASSOC_TYPE = ? and ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid  ");
            pstmt.setString(1, pdbTargetName);
            pstmt.setString(2, "oracle_pdb");
            pstmt.setString(3, "app_composite_contains");
            result = pstmt.executeQuery();
            // Only the first row is used; with no row the result stays null.
            if (result.next())
            {
                String cdbTgtName = result.getString(1);
                String cdbTgtType = result.getString(2);
                // getDatabase builds the container with its own connection while this one is still
                // open. The cast expects it to return a ConsolidatedDB for the container target; a
                // PDBException from getDatabase passes through unchanged, while SQL errors here
                // are wrapped.
                cdb = (ConsolidatedDB)getDatabase(cdbTgtName, cdbTgtType);
            }

        }
        catch (SQLException e)
        {
            s_log.debug(
                "Exception caught while retrieving Parent ConsolidatedDB", e);
            throw new PDBException(e);
        }
        finally
        {
            EmoJDBCUtil.close(repoConn, pstmt, result);
        }
        return cdb;
    }

    /*
     * This method returns the PluggableDB Target object given the targetName
     * The Target properties information are in cache/Database. This method
     * retrieves it from cache/database
     */
    public static PluggableDB getPluggableDB(String pdbTargetName)
            throws PDBException
    {
        s_log.debug("Executing getPluggableDB");
        PluggableDB pdb = null;
        HttpSession session = getSession();
        pdb = getPluggableDB(pdbTargetName, session);
        return pdb;
    }

    public static PluggableDB getPluggableDB(String pdbTargetName,
        HttpSession session) throws PDBException
    {
        s_log.debug("Executing getPluggableDB with HttpSession");

        PluggableDB pdb = null;

        PDBContainerCache cache = null;
        if (session != null)
        {
            cache = PDBContainerCache.getPDBContainerCache(session);
        }
        if (cache != null)
        {
            // The all-PDB cache is keyed by PDB target name, the same key createPluggableDBs uses
            // when it stores entries.
            pdb = cache.getPdbFromAllPdbCache(pdbTargetName);
        }

        if (pdb == null)
        {
            // With type oracle_pdb, getDatabase either throws or returns the result of
            // createPluggableDB, so the cast holds and the object carries a current status.
            pdb = (PluggableDB)getDatabase(pdbTargetName,
                "oracle_pdb");
            if (cache != null)
            {
                // The fetched PDB is cached without a parent CDB link; getParentConsolidatedDB
                // records that separately.
                cache.putPdbInAllPdbCache(pdb);

            }
        }
        return pdb;
    }

    public static void triggerPDBDiscovery(String cdbTargetName, String cdbTargetType)
            throws PDBException
    {
        s_log.debug("Entered triggerPDBDiscovery()");
        Connection repoConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        // Non-CDB targets are skipped without error; the CDB check itself may still throw
        // PDBException for a null or unsupported type.
        if (isConsolidatedDB(cdbTargetName, cdbTargetType))
        {
            EMDClient emdClient = null;
            try
            {
                repoConn = EMSecurityContext.getConnection();

                // gc$target turns the name and type into the target GUID that
                // SnapshotFactory.refreshTargetConfig takes.
                String sql = "select target_guid from gc$target where target_name = ? and target_type = ? ";
                stmt = repoConn.prepareStatement(sql);
                stmt.setString(1, cdbTargetName);
                stmt.setString(2, cdbTargetType);
                rs = stmt.executeQuery();
                if (rs != null && rs.next())
                {
                    String tguid = rs.getString(1);
                    // The repository connection is cast to OracleConnection because
                    // refreshTargetConfig takes one; a connection of another class fails the cast
                    // and lands in the catch below.
                    SnapshotFactory.refreshTargetConfig(tguid,
                        (OracleConnection)repoConn);
                }
                // Logged even when no GUID row was found and nothing was refreshed.
                s_log.debug("Successfully triggered PDB Discovery");

            }
            catch (Exception e)
            {
                s_log.debug("Unable to trigger the  refresh of pdb targets. ", e);
                // Any failure becomes a PDBException with a fixed English message, not a bundle
                // text; the cause is kept.
                throw new PDBException("Unable to trigger the  refresh of pdb targets.", e);
            }
            finally
            {
                EmoJDBCUtil.close(repoConn, stmt, rs);
            }
        }
        s_log.debug("Leaving triggerPDBDiscovery()");

    }
    
    /**
     * Util method that returns a PluggableDB Target, If Container Database
     * has pluggable Database with name = pdbName
     * 
     */

    public static PluggableDB getPluggableDB(String cdbTargetName, String cdbTargetType,
            String pdbName) throws PDBException
    {
        HttpSession session = getSession();
        // The CDB check uses the session cache when a JSF session exists; a target that is not a
        // CDB throws NO_CDB_TARGET before anything is built.
        if (!isConsolidatedDB(cdbTargetName, cdbTargetType, session))
        {
            throw new PDBException(MessageFormat.format(
                    m_configBundle.getString("NO_CDB_TARGET"),
                    cdbTargetName, cdbTargetType));
        }

        // getDatabase repeats the CDB check without the session cache before choosing the class
        // that is cast here.
        ConsolidatedDB cdb = (ConsolidatedDB)getDatabase(cdbTargetName, cdbTargetType);
        /* Return the PDB target of interest */
        return cdb.getPluggableDB(pdbName);
    }
    
    /**
     * Util method that returns a render mode for the given database target
     * 
     */
    public static PDBConstants.FeatureRenderMode getRenderMode(String targetName, String targetType,
        HttpSession session) throws PDBException
    {
        ConsolidatedDB cdb = null;
        // SINGLE_PDB is the default; only a CDBA whose cache has no current container for this
        // name and type gets ENTIRE_CDB.
        PDBConstants.FeatureRenderMode mode = PDBConstants.FeatureRenderMode.SINGLE_PDB;
        Database db = getParentDatabase(targetName, targetType, session);

        if (db instanceof ConsolidatedDB)
        {
            cdb = (ConsolidatedDB)db;
        }

        // A non-container target, or a container whose parent lookup returns null, throws
        // NO_CDB_TARGET.
        if (null == cdb)
        {
            throw new PDBException(MessageFormat.format(
                m_configBundle.getString("NO_CDB_TARGET"),
                targetName, targetType));
        }
        if (TargetAuthUtils.isLoggedInUserCDBA(cdb, session))
        {
            // The current container is looked up by the name and type the caller passed, not by
            // the parent CDB's.
            PDBContainerCache pdbCache = PDBContainerCache
                    .getPDBContainerCache(session);
            if (pdbCache.getCurrentContainer(targetName, targetType) == null)
            {
                mode = PDBConstants.FeatureRenderMode.ENTIRE_CDB;
            }

        }
        return mode;
    }
    
    /*
     * Method that returns the lone PDB of the given CDB: the root when the
     * user is a CDBA and the CDB has only one PDB, otherwise the only
     * non-root PDB, if there is exactly one
     */
    public static PluggableDB getLonePluggableDB(ConsolidatedDB condb) throws PDBException
    {
        boolean isCDBA = TargetAuthUtils.isLoggedInUserCDBA(condb);
        PluggableDB rootPdb = condb.getRootPluggableDB();
        ArrayList<PluggableDB> pdbList = (ArrayList<PluggableDB>)condb
                .getPluggableDBs();
        PluggableDB lonePdb = null;
        if (pdbList != null)
        {
            if (isCDBA)
            {
                // For a CDBA only a list of exactly one entry counts, and the root is returned for
                // it. Example: [ROOT] gives ROOT; [ROOT, SALES] gives null.
                if (pdbList.size() == 1)
                {
                    lonePdb = rootPdb;
                }
            }
            else
            {
                // For other users the root is removed first. Example: [ROOT, SALES] becomes
                // [SALES], so SALES is returned; [ROOT, SALES, HR] gives null.
                pdbList.remove(rootPdb);
                if (pdbList.size() == 1)
                {
                    lonePdb = pdbList.get(0);

                }
            }
        }
        // null when the list is null or does not come down to exactly one entry.
        return lonePdb;
    }
    
    /**
     * Function that returns parent Database of a CDB or a PDB target with
     * session passed. If Given target corresponds to PDB, then it returns
     * the parent CDB and if it corresponds to classic database, it returns
     * the object created with the same set of properties.
     * 
     */
    public static ConsolidatedDB getParentDatabase(String targetName, String targetType,
        HttpSession session) throws PDBException
    {
        s_log.debug("Starting getParentDatabase with session for targetName : "
            + targetName + "targetType : " + targetType);
        ConsolidatedDB parentCdb = null;
        // Non-container targets return null at once. The check runs the PDB type test first, then
        // the CDB lookup, which may use the session cache.
        if (!isContainerType(targetName, targetType, session))
        {
            s_log
                    .debug("targetName, targetType not of container Type, returning null");
            return parentCdb;
        }
        if ("oracle_pdb".equals(targetType))
        {
            parentCdb = getParentConsolidatedDB(targetName, session);
        }
        else
        {
            // For other container types a cluster parent is tried first, so a RAC instance
            // resolves to its rac_database CDB; only when none is found is the target itself built
            // as the CDB.
            parentCdb = _getParentClusterCDB(targetName, targetType);
            if (parentCdb == null)
            {
                // isContainerType above found this non-PDB target to be a CDB, and getDatabase
                // runs that check again without the cache before picking the class that is cast
                // here.
                parentCdb = (ConsolidatedDB)getDatabase(targetName, targetType);
            }
        }

        s_log.debug("Ending getParentDatabase with session API");
        return parentCdb;
    }

    /**
     * Function that returns parent Database of a CDB or a PDB target If
     * Given target corresponds to PDB, then it returns the parent CDB and if
     * it corresponds to classic database, it returns the object created with
     * the same set of properties.
     * 
     */
    public static ConsolidatedDB getParentDatabase(String targetName, String targetType)
            throws PDBException
    {
        s_log.debug("Starting getParentDatabase for targetName : " + targetName
                + "targetType : " + targetType);
        ConsolidatedDB parentCdb = null;
        HttpSession session = getSession();

        // The JSF session is passed on, or null outside a JSF request, in which case no cache is
        // read or written.
        parentCdb = getParentDatabase(targetName, targetType, session);
        s_log.debug("Ending getParentDatabase for targetName : " + targetName
                + "targetType : " + targetType);

        return parentCdb;
    }
    
    /**
     * Function that return true if the target is a Container Type , false
     * otherwise. A target is said to be a container target if it is either a
     * Container Database target or a Container (i.e. PDB) target.
     * 
     */
    public static boolean isContainerType(String targetName, String targetType,
        HttpSession session) throws PDBException
    {
        boolean isContainerType = false;
        // The PDB test is a plain type comparison, so for oracle_pdb the short-circuit skips the
        // CDB lookup and its repository access.
        isContainerType = isPluggableDB(targetName, targetType)
            || isConsolidatedDB(targetName, targetType, session);
        return isContainerType;
    }

    /**
     * Function that return true if the target is a Container Type , false
     * otherwise. A target is said to be a container target if it is either a
     * Container Database target or a Container (i.e. PDB) target.
     * 
     */
    public static boolean isContainerType(String targetName, String targetType)
            throws PDBException
    {
        boolean isContainerType = false;
        // Same rule without a session, so for a non-PDB target the CDB answer is never taken from
        // the cache.
        isContainerType = isPluggableDB(targetName, targetType)
                || isConsolidatedDB(targetName, targetType);
        return isContainerType;
    }

    /**
     * Function that return true if the db is a Container Type , false
     * otherwise. A target is said to be a container target if it is either a
     * Container Database target or a Container (i.e. PDB) target.
     * 
     */
    public static boolean isContainerType(Database db) throws PDBException
    {
        boolean isContainerType = false;
        // For a PluggableDB both checks answer without the repository; any other Database goes to
        // the name-and-type CDB check.
        isContainerType = TargetUtils.isPluggableDB(db)
            || TargetUtils.isConsolidatedDB(db);
        return isContainerType;
    }

    public static boolean isPluggableDB(Database db) throws PDBException
    {
        return isPluggableDB(db.getTargetName(), db.getTargetType());
    }

    public static boolean isPluggableDB(String targetName, String targetType)
            throws PDBException
    {
        boolean isPdb = false;

        // Only the type is compared; the name is ignored, and a null type gives false.
        if ("oracle_pdb".equals(targetType))
        {
            isPdb = true;
        }
        return isPdb;
    }
    
    private static ConsolidatedDB _getParentClusterCDB(String targetName, String targetType)
    {
        s_log.debug("Entered _getParentClusterCDB");
        ConsolidatedDB parentClusterDB = null; 
        // Only oracle_database targets are checked for a cluster parent; any other type returns
        // null without opening a connection.
        if (targetType.equals("oracle_database"))
        {
            Connection repoConn = null;
            try
            {   
                repoConn = EMSecurityContext.getConnection();
                // Gives the parent RAC database name for an instance, or null or an empty string
                // when there is none; both of the latter leave the result null.
                String parentTargetName =  ClusterUtil.isRacInstanceOrHost(repoConn, 
                    targetName, targetType);
                if (null != parentTargetName && parentTargetName.length() > 0)
                {
                    s_log.debug("RAC database " + parentTargetName + " found for instance " +
                        targetName);
                    // getDatabase opens its own connection while this one is still held; the
                    // parent is looked up with type rac_database.
                    parentClusterDB = (ConsolidatedDB)getDatabase(parentTargetName, 
                        "rac_database");
                }
            }
            catch (SQLException se)
            {
                // SQL and PDB errors are logged and swallowed, so a failed lookup looks the same
                // as having no cluster parent and callers fall back to the target itself.
                s_log.debug("SQLException in _getParentClusterCDB", se);
            }
            catch (PDBException pe)
            {
                s_log.debug("PDBException in _getParentClusterCDB", pe);
            }
            finally
            {
                EmoJDBCUtil.close(repoConn);
            }
        }
        s_log.debug("Leaving _getParentClusterCDB");
        return parentClusterDB;
    }
    
    public static ConsolidatedDB getParentClusterCDB(String targetName, String targetType)
    {
        s_log.debug("Entered getParentClusterCDB");
        ConsolidatedDB parentClusterDB = null; 
        
        try
        {
            // Unlike the private helper, this first checks that the target is a container, so a
            // non-CDB single instance returns null without querying for a cluster parent.
            if (targetType.equals("oracle_database"))
            {
                if (isContainerType(targetName, targetType))
                {
                    parentClusterDB = _getParentClusterCDB(targetName, targetType);
                }
            }
        }
        catch (PDBException pe)
        {
            // A PDBException from the container check is logged and turned into a null result.
            s_log.debug("PDBException in getParentClusterCDB", pe);
        }
        s_log.debug("Leaving getParentClusterCDB");
        return parentClusterDB;
    }
    
    public static int getTargetStatus(String targetName, String targetType)
    {
       Connection conn = null;
       // Stays -1 when the connection or the status query fails with SQLException.
       int targetStatus = -1;
       try
       {
          conn = EMSecurityContext.getConnection();
          targetStatus = TargetUtil.getStatus(conn, targetName, targetType);          
       }
       catch (SQLException e)
       {
           s_log.error("Exception in getting target status ", e);
       }
       finally
       {
          EmoJDBCUtil.close(conn);
       }
       return targetStatus;
    }
    
    public static void deletePDBTarget(String pdbTargetName) throws Exception
    {
        Connection conn = null;
        try
        {
            // Deletes the oracle_pdb target through EntityManager on a fresh repository
            // connection; any failure is logged and rethrown unchanged, and the connection is
            // closed either way.
            conn = EMSecurityContext.getConnection();
            ManageableEntity dbEntity = new ManageableEntity("oracle_pdb", pdbTargetName);
            EntityManager.instance().deleteEntity(conn, dbEntity, false);        
        }
        catch (Exception e)
        {
            s_log.error("Exception while deleting PDB target:  " + pdbTargetName, e);
            throw e;
        }
        finally
        {
           JDBCUtil.close(conn);
        }
    }
    
    private static HttpSession getSession()
    {
    	// Outside a JSF request there is no FacesContext and null is returned, which callers treat
    	// as having no cache.
    	FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpSession session = null;
        if (facesContext != null)
        {
            HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext()
               .getRequest();
            // getSession(false) never creates a session, so a request without one also yields
            // null.
            session = request.getSession(false);
        }
        return session;
    } 
    
    /* 
	 * Function Name: hasPrivsForTarget
	 * Input Parameters: targetName, targetType
	 * Return type: boolean
	 * Remarks: This method invokes the gc$user.check_target_priv procedure in 
	 * EM Repository to check if the user has privileges to perform a particular 
	 * action on the given target.
	 */
	public static boolean hasPrivsForTarget(String targetName, String targetType)
	{
		Connection repConn = null;
		EMSecurityContext securityManager = 
			EMSecurityContext.getSecurityContext();
		securityManager.getEMUser();
		OracleCallableStatement stmt = null;

		// The PL/SQL block calls GC$USER.check_target_priv with the fixed privilege name
		// VIEW_CDB_PAGE_FOR_PDBA and the target name and type, and returns an integer through the
		// first placeholder.
		String sqlFullcheck = "begin ? := GC$USER.check_target_priv(?,?,?); end; ";
		int retValue = 0;
		try
		{
			repConn = EMSecurityContext.getConnection();
			if (repConn==null) 
				return false;
			stmt = (OracleCallableStatement) repConn.prepareCall(sqlFullcheck);
			stmt.clearParameters();
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.setString(2, "VIEW_CDB_PAGE_FOR_PDBA");
			stmt.setString(3, targetName);
			stmt.setString(4, targetType);
			stmt.execute();
			retValue = stmt.getInt(1);
		}
		catch(Exception e)
		{
			s_log.error("Exception in hasPrivsForTarget()",e);
		}finally
		{
			JDBCUtil.close(repConn,stmt);
		}
		
		// Only a result of 1 grants; any other value, a null connection, or any exception, which
		// leaves retValue at 0, gives false.
		if(retValue==1)
			return true;
		return false;
	}
	
	public static boolean isPDBRoot(String targetName, String targetType)
	{
		boolean ispdbroot = false;

        Connection conn = null;
   
        try
        {
        	 
            conn = EMSecurityContext.getConnection();
             
            // Only cached target info is consulted; when it or its property map is missing the
            // answer is false, with no EntityManager fallback.
            EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, conn); 
            if (null != targetInfo)
            {
                Map targetProps = targetInfo.getTargetProperties();
                
                    if (targetProps != null)
                    {
                    	// IS_ROOT is compared with Yes without regard to case; a missing key gives
                    	// false. The target type is not checked.
                    	ispdbroot = YES.equalsIgnoreCase((String)targetProps.get
                                ("IS_ROOT"));
                    }
                
            }
		}
        catch (SQLException e)
        {
            // Every failure is logged at debug level and reported as false.
            s_log.debug("SQLException in getting the name of the database.", e);
        }
        catch (Exception e)
        {
            s_log.debug("Exception in getting the name of the database.", e);
        }
        finally
        {
            EmoJDBCUtil.close(conn);
        }
		return ispdbroot;
    }
	
	//get ConDBId of the PDB
    public static long getConDBID(Connection conn)
    {
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        long conDBID = -1;

        try
        {
            // The caller owns conn: only the statement and result set are closed here, never the
            // connection.
            if (conn != null)
            {
                sqlStmt = conn.prepareStatement("select con_dbid from gv$database");
                resultSet = sqlStmt.executeQuery();
                // gv$database can return one row per instance; only the first row's con_dbid is
                // taken. -1 means no connection, no row or a SQL error.
                if (resultSet.next())
                {
                    conDBID = resultSet.getLong(1);
                }
            }
        } catch (SQLException e) {
        	s_log.error(e, e);
        } finally {
            JDBCUtil.close(sqlStmt, resultSet);
        }
        
        return conDBID;
    }
    
	//get Container name
    public static String getConName(Connection conn)
    {
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        String conName = null;

        try
        {
            if (conn != null)
            {
                // SYS_CONTEXT with USERENV and CON_NAME returns the name of the container the
                // session is connected to.
                sqlStmt = conn.prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CON_NAME') FROM dual");
                resultSet = sqlStmt.executeQuery();
                if (resultSet.next())
                {
                    conName = resultSet.getString(1);
                }
            }
        } catch (SQLException e) {
        	s_log.error(e, e);
        } finally {
            JDBCUtil.close(sqlStmt, resultSet);
        }
        
        // null when conn is null, no row comes back or the query fails; the connection itself is
        // left open.
        return conName;
    }
    
    private static String getTargetContextString (HttpServletRequest request)
    {
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String cmeTargetName = request
                .getParameter("cmeTarget");
        String cmeTargetType = request
                .getParameter("cmeType");
        // Used only for log text; absent parameters appear as the text "null".
        return "targetName: " + targetName + ",targetType: " + targetType +
                ", cmeTargetName: " + cmeTargetName +
                ", cmeTargetType: " + cmeTargetType;
    }

    public static boolean isPDB(HttpServletRequest request)
        throws PDBException
    {
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String cmeTargetName = request
                .getParameter("cmeTarget");
        String cmeTargetType = request
                .getParameter("cmeType");

        if (s_log.isDebugEnabled()) {
            s_log.debug("TargetUtils.isPDB: " +
                getTargetContextString(request));
        }
        try
        {
        
            // targetName and targetType reach the check only for logging; the decision rests on
            // cmeTarget and cmeType.
            return isPDB(targetName, targetType, cmeTargetName, cmeTargetType);
        }
        catch (Exception e)
        {
            s_log.error("Exception calling TargetUtils.isPDB -" +
            getTargetContextString(request), e);
            // PDBException and unchecked exceptions are logged with the request context and
            // rethrown unchanged.
            throw e;
        }
    }
    
     public static boolean isPDB(String targetName, String targetType, String cmeTargetName, String cmeTargetType)
     throws PDBException
    {
        try
        {
            // True only when both cme values are non-empty and the cme type is oracle_pdb; the
            // root container is then excluded. Example: a cme PDB whose IS_ROOT is YES gives
            // false, an ordinary PDB gives true.
            boolean result = cmeTargetName != null && cmeTargetName.length() > 0 &&
                cmeTargetType != null && cmeTargetType.length() > 0 &&
                isPluggableDB(cmeTargetName, cmeTargetType);
            if (result) {
                result = !isCDBRoot(cmeTargetName, cmeTargetType);
            }
            if (s_log.isDebugEnabled()) {
                s_log.debug("TargetUtils.isPDB: " + result + ", " +
                    "targetName: " + targetName + ",targetType: " + targetType +
                ", cmeTargetName: " + cmeTargetName +
                ", cmeTargetType: " + cmeTargetType);
            }
            return result;
        }
        catch (Exception e)
        {
            s_log.error("Exception calling TargetUtils.isMultitenant - targetName: " + targetName + ",targetType: " + targetType +
                ", cmeTargetName: " + cmeTargetName + ", cmeTargetType: " + cmeTargetType, e);
            throw e;
        }
    }
    
    public static boolean isCDBRoot(String cmeTargetName, String cmeTargetType)
    {
        try
        {
            // Null or empty cme values give false without a lookup; otherwise the cached IS_ROOT
            // property decides, whatever the target type.
            boolean result = cmeTargetName != null && cmeTargetName.length() > 0 &&
                cmeTargetType != null && cmeTargetType.length() > 0 &&
                isPDBRoot(cmeTargetName, cmeTargetType);
            if (s_log.isDebugEnabled()) {
                s_log.debug("TargetUtils.isCDBRoot: " + result + ", " +
                    "cmeTargetName: " + cmeTargetName + ", cmeTargetType: " + cmeTargetType);
            }
            return result;
        }
        catch (Exception e)
        {
            s_log.error("Exception calling TargetUtils.isCDBRoot - " +
                "cmeTargetName: " + cmeTargetName + ", cmeTargetType: " + cmeTargetType, e);
            throw e;
        }
    }
    
    public static boolean isCDBRoot(HttpServletRequest request)
        throws PDBException
    {
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String cmeTargetName = request
                .getParameter("cmeTarget");
        String cmeTargetType = request
                .getParameter("cmeType");

        if (s_log.isDebugEnabled()) {
            s_log.debug("TargetUtils.isCDBRoot: " +
                getTargetContextString(request));
        }
        try
        {
            // All four parameters must be non-empty, though only cmeTarget and cmeType reach the
            // root check.
            return targetName != null && targetName.length() > 0 &&
                targetType != null && targetType.length() > 0 &&
                cmeTargetName != null && cmeTargetName.length() > 0 &&
                cmeTargetType != null && cmeTargetType.length() > 0 &&
                isCDBRoot(cmeTargetName, cmeTargetType);
        }
        catch (Exception e)
        {
            s_log.error("Exception calling TargetUtils.isCDBRoot - " +
                getTargetContextString(request), e);
            throw e;
        }
    }
    
    public static boolean isCDB(HttpServletRequest request)
        throws PDBException
    {
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        if (s_log.isDebugEnabled()) {
            s_log.debug("TargetUtils.isCDB. " +
                getTargetContextString(request));
        }
        try
        {
            // getSession() creates a session when none exists, so this check always has a session
            // to hand to the cache lookup.
            return isConsolidatedDB(targetName, targetType, request.getSession());
        }
        catch (Exception e)
        {
            s_log.error("Exception calling TargetUtils.isCDB - " +
                getTargetContextString(request), e);
            throw e;
        }
    }
    
    public static boolean isCDB(String targetName, String targetType)
        throws PDBException
    {
        try
        {
            // No session is passed, so the answer is never taken from the cache; each call reaches
            // the repository unless the type is answered false up front.
            boolean result = isConsolidatedDB(targetName, targetType);
            if (s_log.isDebugEnabled()) {
                s_log.debug("TargetUtils.isCDB: " + result + ", " +
                    "targetName: " + targetName + ",targetType: " + targetType);
            }
            return result;
        }
        catch (Exception e)
        {
            s_log.error("Exception calling TargetUtils.isCDB - targetName: " + targetName + ",targetType: " + targetType, e);
            throw e;
        }
    }
    
    
    public static boolean isMultitenant(HttpServletRequest request)
        throws PDBException
    {

        if (s_log.isDebugEnabled()) {
            s_log.debug("TargetUtils.isMultitenant." +
                getTargetContextString(request));
        }
        try
        {
            // The checks run in order and stop at the first true: root container from the cme
            // parameters, then the CDB flag of target and type, then a non-root PDB from the cme
            // parameters.
            return isCDBRoot(request) || isCDB(request) || isPDB(request);
        }
        catch (Exception e)
        {
            s_log.error("Exception calling TargetUtils.isMultitenant - " +
            getTargetContextString(request), e);
            throw e;
        }
    }
    
    public static boolean isMultitenant(String targetName, String targetType, String cmeTargetName, String cmeTargetType)
      throws PDBException
    {
        try
        {
            // Unlike the request form, all four values must be non-empty before any check runs,
            // and the root check here is given targetName and targetType rather than the cme pair.
            Boolean result = targetName != null && targetName.length() > 0 &&
                targetType != null && targetType.length() > 0 &&
                cmeTargetName != null && cmeTargetName.length() > 0 &&
                cmeTargetType != null && cmeTargetType.length() > 0 &&
                (isCDBRoot(targetName, targetType) ||
                isCDB(targetName, targetType) ||
                isPDB(targetName, targetType, cmeTargetName, cmeTargetType));
            if (s_log.isDebugEnabled()) {
                s_log.debug("TargetUtils.isMultitenant: " + result + ", " +
                    "targetName: " + targetName + ",targetType: " + targetType);
            }
            return result;
        }
        catch (Exception e)
        {
            s_log.error("Exception calling TargetUtils.isMultitenant - targetName: " + targetName + ",targetType: " + targetType, e);
            throw e;
        }
    }
    
    /**
     * Checks whether the version of the database connected for the current
     * request is equal to or higher than the given version.
     */
    public static boolean isVersionEqualOrHigher(String version)
    {
        // The EMConnection that RootController holds for the current request is asked; the version
        // comparison itself is done by EMConnection.
        HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();

        EMConnection conn = RootController.getEMConnection(request);

        return conn.isVersionEqualOrHigher(version);
    }

    public static boolean isPDBorADB()
    {
        HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();
        String targetType = request.getParameter("type");
        try
        {
            // True for a non-root PDB per the cme parameters, or for an autonomous cloud type
            // named in the type parameter; the PDB check runs first and any exception is logged
            // and gives false.
            if (TargetUtils.isPDB(request)
                || TargetUtils.isAutonomousCloudDB(targetType))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            s_log.error("Exception trying to determine if the database target is a PDB: " +
                getTargetContextString(request), e);
        }

        return false;
    }

    public static boolean isCDBRoot()
    {
        HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();

        try
        {
            // Any exception from the request-based check is logged and reported as false.
            if (!TargetUtils.isCDBRoot(request))
            {
                return false;
            }

            return true;
        }
        catch (Exception e)
        {
            s_log.error("Exception trying to determine if the database target is a CDB$ROOT: " +
                getTargetContextString(request), e);
        }

        return false;
    }

    public static long getConDBId()
    {
        HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();

        EMConnection conn = RootController.getEMConnection(request);

        // The request's EMConnection is passed to getConDBID, which closes only its own statement
        // and result set and leaves the connection open.
        return getConDBID(conn);
    }

    public static boolean isAutonomousCloudDB()
    {
        HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();
        String targetType = request.getParameter("type");
        // Same three types as the String overload, but read from the type parameter of the current
        // request.
        if ("oracle_cloud_atpd".equals(targetType)
         || "oracle_cloud_atp".equals(targetType)
         || "oracle_cloud_adw".equals(targetType))
        {
            return true;
        }

        return false;
    }

    public static boolean isAutonomousCloudDB(String targetType)
    {
        // An exact, case-sensitive comparison; a null type gives false.
        if ("oracle_cloud_atpd".equals(targetType)
         || "oracle_cloud_atp".equals(targetType)
         || "oracle_cloud_adw".equals(targetType))
        {
            return true;
        }

        return false;
    }

    public static boolean isAWRPDBSnapshotEnabled()
    {
        PreparedStatement stmt =  null;
        ResultSet rs = null;
        boolean awrSnapshotsEnabled = false;
        HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();

        // The query runs on the monitored database through the request's EMConnection, which is
        // not closed here; only the statement and result set are.
        EMConnection conn = RootController.getEMConnection(request);

        try
        {
            stmt = conn
                    .prepareStatement("SELECT value FROM gv$parameter WHERE name = 'awr_pdb_autoflush_enabled'");
            rs = stmt.executeQuery();
            if (rs != null && rs.next())
            {
                // Only the first row is read; without a row or on a SQL error the result stays
                // false.
                awrSnapshotsEnabled = rs.getBoolean(1);
            }
        }   
        catch (SQLException e)
        {
            s_log.error("An error occurred while trying to determine if AWR Snapshots are enabled on the PDB.", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        return awrSnapshotsEnabled;
    }

    /**
     * This checks if its either PDB or ADB or CDB Root
     */
    public static boolean isPDBorCDBROOTorADB()
    {
        // Short-circuits: the CDB root check runs only when the PDB-or-ADB check gives false.
        return isPDBorADB() || isCDBRoot();
    }
}
