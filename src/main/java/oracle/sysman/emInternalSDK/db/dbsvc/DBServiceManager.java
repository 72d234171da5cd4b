/*
 * Creates and maintains a database service target in the management repository over one JDBC
 * connection, by binding Oracle object arrays and structs into repository PL/SQL calls.
 * createService checks for an existing target, creates it with its properties, system and critical
 * component, then, if asked, enables a collection on a pluggable parent database and promotes
 * default usage metrics from the critical target onto the service. Promotion, modification and
 * deletion of service metrics all go through one thresholds procedure, each filling a different
 * array slot. The OPC, PDBaaS, service type and parent database setters must be called before
 * createService or movePDB, which read them, and every write commits on the shared connection.
 */
package oracle.sysman.emInternalSDK.db.dbsvc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Every repository call identifies the service by m_serviceName and m_serviceType, so each method
 * of an instance acts on the one service given to the constructor.
 */
public class DBServiceManager
{
    //logger
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBServiceManager.class);

    private String m_serviceName = null;
    /**
     * Default target type of the service. setServiceType replaces it, and the existence check, the
     * create call, the metric calls and the meta version cache all key on it, so the change must
     * come before those calls.
     */
    private String m_serviceType = "oracle_dbsvc";
    /**
     * Property name to value map sent as instance properties on creation. It is the caller's map
     * object, so the CLOUD_SERVICE_VERSION entry that setCloudServiceVersion adds is visible to
     * the caller. It must be non-null for createService, which calls size() on it, and it supplies
     * SCHEMA_NAME and TABLESPACE_NAME for promotion.
     */
    private HashMap<Object, Object> m_serviceProps = null;
    private String m_tzRegion = null;
    private String m_systemName = null;
    private String m_systemType = null;
    /**
     * Name and type of the single critical component. Both must be non-null for a component to be
     * sent. The same target is the source of the aggregated metrics and of the cloud version and
     * meta version lookups.
     */
    private String m_critTargetName = null;
    private String m_critTargetType = null;
    /**
     * Connection used by every call. This class commits on it after each write but never closes
     * it.
     */
    private Connection m_repConn = null;
    
    /**
     * When true, createService finishes by promoting the default usage metrics.
     */
    private boolean m_promoteDefaultMetrics = false;
    /**
     * In OPC mode an existing target or a failed create call is only logged, so createService
     * still goes on to promotion. This mode also triggers the cloud service version lookup.
     */
    private boolean m_isOPC = false;
    /**
     * Selects the pluggable database variant: pdb storage metrics instead of tablespace, the
     * total_pdb_* metric names, empty key values and the extra collection check on the parent
     * database.
     */
    private boolean m_isPDBaaS = false;
    /**
     * Parent container database, used only for the collection check in createService. A type of
     * rac_database picks the RAC template there.
     */
    private String m_pdbParentDbTargetName = null;
    private String m_pdbParentDbTargetType = null;
    
    /**
     * Collection interval passed to modifyCollectionForSvcTarget for every promoted metric.
     */
    public static final int G_2HR_MINS = 120;
    public static final String USAGE = "Usage";
    public static final String USAGEVALUE = "UsageValue";
    /**
     * Aggregation function name placed in each dependency struct that getPromoteMetricStruct
     * builds.
     */
    public static final String COPY_VALUE = "MGMT_METRIC_HELPER.COPY_VALUE";
    /**
     * Property type written in the middle column of each property row that createService sends.
     */
    public static final String G_INSTANCE_PROP_TYPE = "INSTANCE";
    /**
     * Names of repository collection and object types. Descriptors are created by these names, so
     * they must match the database types exactly.
     */
    public static final String MGMT_TARGET_PROPERTY_LIST = "MGMT_TARGET_PROPERTY_LIST";
    public static final String SMP_EMD_NVPAIR = "SMP_EMD_NVPAIR";
    public static final String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
    public static final String OR_AVAIL_EVAL_PROC_NAME ="MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC";
    public static final String MGMT_SVC_AGG_MET_THR_ARRAY="MGMT_SVC_AGG_MET_THR_ARRAY";
    public static final String MGMT_METRIC_INSTANCE = "MGMT_METRIC_INSTANCE";
    public static final String MGMT_METRIC_INSTANCE_ARRAY="MGMT_METRIC_INSTANCE_ARRAY";
    public static final String MGMT_SVC_AGG_MET_THRESH_INST = "MGMT_SVC_AGG_MET_THRESH_INST";
    public static final String MGMT_SVC_AGG_METRIC_DEP = "MGMT_SVC_AGG_METRIC_DEP";
    
    /**
     * Named-parameter call with twelve placeholders, which createService binds in this order.
     */
    public static final String MGMT_SVC_CREATE_SERVICE = 
        "BEGIN MGMT_SERVICE.CREATE_SERVICE " +
        "(P_SERVICE_TARGET_NAME => ?, " +
        " P_SERVICE_TARGET_TYPE => ?, " +
        "P_TARGET_DISPLAY_NAME => ?,  " +
        "P_HOST_NAME => ?, " +
        "P_AGENT_URL => ?, " +
        "P_TZ_RGN => ?, " +
        "P_SVC_PROPS => ?,  " +
        "P_SYSTEM => ?, " +
        "P_SYSTEM_TYPE => ?, " +
        "P_CRITICAL_COMPONENTS => ?,  " +
        "P_AVAIL_EVAL_FUNC => ?," +
        " P_TYPE_META_VER => ?); " +
        "END;";
    
    /**
     * COUNT(1) returns exactly one row even when nothing matches, so isExistingTarget reads the
     * count rather than testing for a row.
     */
    private static final String IS_EXISTING_TARGET = 
        " SELECT COUNT(1) " +
        "FROM MGMT_TARGETS " +
        " WHERE TARGET_NAME = ? " +
        "AND TARGET_TYPE = ?";
    
    /**
     * Eleven positional placeholders. promoteMetrics, modifyMetrics and deleteMetricPromotion bind
     * the same order and differ only in which of the add, delete and modify slots (third, fourth,
     * fifth) carries the array.
     */
    public static final String SET_SVC_AGG_METRIC_THRESHOLDS =
            "BEGIN "+
            "MGMT_SERVICE.SET_SVC_AGG_METRIC_THRESHOLDS(?,?,?,?,?,?,?,?,?,?,?); "+
            "END;";
    
    /**
     * Looked up by getTargetGUID with the service name and type, for the property calls that take
     * a GUID.
     */
    public static final String GET_TARGET_GUID = 
            " SELECT TARGET_GUID " +
            "FROM MGMT_TARGETS " +
            " WHERE TARGET_NAME = ? " +
            "AND TARGET_TYPE = ?";
    
    /**
     * Both property calls take the service target GUID first, then the property name and a scalar
     * or list value.
     */
    public static final String ADD_DBSERV_SCALAR_PROP_SQL =
            " BEGIN " +
            "EMD_DBSERVICE.ADD_DBSERV_SCALAR_PROP(?, ?, ?); " +
            "END;";
    
    public static final String ADD_DBSERV_LIST_PROP_SQL =
            " BEGIN " +
            "EMD_DBSERVICE.ADD_DBSERV_LIST_PROP(?, ?, ?); " +
            "END;";
    
    /**
     * Joins the current-snapshots view, so only the current dbsvc_cloud_props snapshot of the
     * critical target given by name and type is read.
     */
    private static final String GET_CLOUD_SERVICE_VERSION = 
        " SELECT clprecm.VALUE " +
        "FROM DB_SVC_CLOUD_PROPS_ECM clprecm, " +
        "MGMT$ECM_CURRENT_SNAPSHOTS curr " +
        " WHERE clprecm.ECM_SNAPSHOT_ID = curr.ECM_SNAPSHOT_ID " +
        "AND curr.SNAPSHOT_TYPE='dbsvc_cloud_props' " +
        " AND curr.TARGET_NAME = ? " +
        "AND curr.TARGET_TYPE = ?";
    
    /**
     * Meta version of the critical target, read by isTargetMetaVerEqGreater.
     */
    private static final String GET_TARGET_META_VERSION =
            " SELECT TYPE_META_VER " +
            "FROM MGMT_TARGETS " +
            " WHERE TARGET_NAME = ? " +
            "AND TARGET_TYPE = ?";
    
    /**
     * Binds target type, target name and collection name; the fourth placeholder is the numeric
     * OUT flag.
     */
    private static final String IS_COLL_ENA_REPOS = 
            "BEGIN " +
            "EMD_DBSERVICE.IS_COLL_ENA_REPOS" +
            "(?, ?, ?, ?); " +
            " END;";
    
    /**
     * Binds template name, target type and target name, in that order.
     */
    private static final String APPLY_OPC_TEMPLATE = 
            "BEGIN " +
            "EMD_DBSERVICE.APPLY_OPC_TEMPLATE" +
            "(?, ?, ?); " +
            " END;";
    /**
     * Replaces the system and critical components of an existing service; changeSystem binds it.
     */
    private static final String MGMT_SVC_UPDATE_SYSTEM = 
            "BEGIN MGMT_SERVICE.SET_SYSTEM(" +
            "p_service_target_name => ?, " +
            " p_service_target_type => ?, " +
            "p_system_name => ?, " +
            "p_system_type => ?, " +
            " p_critical_components => ?); " +
            "END;";
    /**
     * The property type is fixed to instance in the SQL text, so only target name, type, property
     * name and value are bound.
     */
    private static final String SET_TGT_PROPERTY =
            "BEGIN " +
            "MGMT_PROPERTIES.SET_TARGET_PROPERTY(" +
            "?, ?, ?, " +
            "MGMT_PROPERTIES.INSTANCE, ?); " +
            "END;";
    /**
     * Cache of the max type meta version per service type. It is static, so every instance in the
     * JVM shares it; getDbSvcTargetTypeMetaVer fills it.
     */
    private static HashMap<String, String> s_type_metaver_map = new HashMap<String, String>();
    /**
     * Only stores the arguments and logs. No repository access happens until a method is called
     * and nothing is validated, so a null property map or critical type fails later.
     */
    public DBServiceManager(Connection p_repConn, String p_serviceName, String p_tzRegion, String p_systemName, String p_systemType, HashMap<Object, Object> p_serviceProps, String p_critTargetName, String p_critTargetType, boolean p_promoteDefaultMetrics)
    {
        m_repConn = p_repConn;
        m_serviceName = p_serviceName;
        m_serviceProps = p_serviceProps;
        m_tzRegion = p_tzRegion;
        m_systemName = p_systemName;
        m_systemType = p_systemType;
        m_critTargetName = p_critTargetName;
        m_critTargetType = p_critTargetType;
        m_promoteDefaultMetrics = p_promoteDefaultMetrics;
        info("In DBServiceManger constructor "+
             "service tgt name="+m_serviceName+
             " promote default metrics for OPC?="+m_promoteDefaultMetrics);
    }
    
    /* 
     * @method name :createService
     * @param : none
     * @return type : void. Creates the service.
     */
    public void createService() throws SQLException, DBServiceException
    {
        debug("createService Start");
        //Any existing DBService
        boolean l_doesTargetExist = isExistingTarget();
        
        // Outside OPC, an existing name and type stops creation with DBServiceException. In OPC
        // mode the error is only logged, the create call below is still attempted, and its failure
        // is also only logged.
        if(l_doesTargetExist)
        {
            String l_errMsg = ("DB Service Target with name "+m_serviceName+" already exists ");
            error(l_errMsg);
            if(!m_isOPC)
            {
                throw new DBServiceException(l_errMsg);
            }
        }
        
        String l_procedure = MGMT_SVC_CREATE_SERVICE;
        OracleCallableStatement l_stmt = null;
        try
        {
            // Each step below binds by position, so a new parameter in MGMT_SVC_CREATE_SERVICE
            // needs its bind inserted at the matching place.
            l_stmt = (OracleCallableStatement)m_repConn.prepareCall(l_procedure);
            l_stmt.clearParameters();
            // The counter advances with each bind. Display name, host and agent URL are sent as
            // null.
            int l_iBind = 1;
            //              P_SERVICE_TARGET_NAME
            l_stmt.setString(l_iBind++,m_serviceName);
            //              P_SERVICE_TARGET_TYPE
            l_stmt.setString(l_iBind++,m_serviceType);
            //              P_TARGET_DISPLAY_NAME
            l_stmt.setString(l_iBind++,null);
            //              P_HOST_NAME
            l_stmt.setString(l_iBind++,null);
            //              P_AGENT_URL
            l_stmt.setString(l_iBind++,null);
            //              P_TZ_RGN
            l_stmt.setString(l_iBind++,m_tzRegion);

            // Must run before the property array is built, because it may add
            // CLOUD_SERVICE_VERSION to m_serviceProps.
            if(m_isOPC)
            {
                setCloudServiceVersion();
            }
            
            // Each map entry becomes one row of name, INSTANCE, value. For example,
            // {SCHEMA_NAME=HR} gives the single row SCHEMA_NAME, INSTANCE, HR. Rows follow the
            // map's iteration order, and an empty map binds a typed null instead of an empty
            // array.
            int l_propSize = m_serviceProps.size();
            if(l_propSize > 0)
            {
                int l_propCnt = 0;
                // Sized from the map, so every row is filled by the loop and none stays null.
                Object[][] l_propsArray = new Object[l_propSize][3];
                for(Map.Entry<Object, Object> l_propEntry : m_serviceProps.entrySet())
                {
                    Object l_propName = l_propEntry.getKey();
                    Object l_propValue = l_propEntry.getValue();
                    l_propsArray[l_propCnt][0] = l_propName;
                    l_propsArray[l_propCnt][1] = G_INSTANCE_PROP_TYPE;
                    l_propsArray[l_propCnt][2] = l_propValue;
                    l_propCnt++;
                }
                //                  P_SVC_PROPS
                ArrayDescriptor l_propArrDesc = ArrayDescriptor.createDescriptor(MGMT_TARGET_PROPERTY_LIST,m_repConn);
                // Converted against MGMT_TARGET_PROPERTY_LIST, so each row's three values must fit
                // that type's element.
                ARRAY l_newArray = new ARRAY(l_propArrDesc, m_repConn, l_propsArray);
                l_stmt.setARRAY(l_iBind++, l_newArray);
            }
            else
            {
                l_stmt.setNull(l_iBind++, java.sql.Types.ARRAY, MGMT_TARGET_PROPERTY_LIST);
            }
            //              P_SYSTEM
            l_stmt.setString(l_iBind++,m_systemName);
            //              P_SYSTEM_TYPE
            l_stmt.setString(l_iBind++,m_systemType);
            //              P_CRITICAL_COMPONENTS
            if(m_critTargetName != null && m_critTargetType != null)
            {
                // Sent only when both name and type are set: a one-element array holding one
                // name/type pair, for example (orcl, oracle_database). Otherwise a typed null is
                // bound.
                ArrayDescriptor l_critCompArrDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY,m_repConn);
                ArrayList<STRUCT> l_arrLst = new ArrayList<STRUCT>();
                StructDescriptor l_structDescInst = StructDescriptor.createDescriptor(SMP_EMD_NVPAIR , m_repConn);
                String[] emdNVPair = {m_critTargetName,m_critTargetType};
                STRUCT l_tgtData = new STRUCT(l_structDescInst, m_repConn, emdNVPair);
                l_arrLst.add(l_tgtData);
                ARRAY keyCompArr = new ARRAY(l_critCompArrDesc,m_repConn,l_arrLst.toArray());
                l_stmt.setARRAY(l_iBind++,keyCompArr);
            }
            else
            {
                l_stmt.setNull(l_iBind++, java.sql.Types.ARRAY, SMP_EMD_NVPAIR_ARRAY);
            }
            //            P_AVAIL_EVAL_FUNC
            l_stmt.setString(l_iBind++,OR_AVAIL_EVAL_PROC_NAME);
            
            //              P_TYPE_META_VER
            String l_metaVer = getDbSvcTargetTypeMetaVer(m_repConn);
            // The cached meta version is used unless it is null, empty, or the text null in any
            // case, in which case 4.0 is bound.
            if(l_metaVer != null && !l_metaVer.equals("") && !l_metaVer.equalsIgnoreCase("null"))
            {
                l_stmt.setString(l_iBind++,l_metaVer);
            }
            else
            {
                error("l_metaVer is null, setting 4.0 as meta_ver");
                l_stmt.setString(l_iBind++, "4.0");
            }
            
            // Execute, then commit. In OPC mode an SQLException here is swallowed after logging,
            // so promotion below still runs against a target that may not have been created.
            l_stmt.execute();
            m_repConn.commit();
            info("Done with create service");
        }
        catch(SQLException sqExcep)
        {
            error("SQL Exception while creating DB Service " + sqExcep);
            if(!m_isOPC)
            {
                throw sqExcep;
            }
        }
        finally
        {
            // Runs on success and failure, so the statement never outlives this call.
            JDBCUtil.close(l_stmt);
            debug("In Finally block of createService");
        }
        // Promotion runs after the statement is closed and outside the try, so its
        // DBServiceException reaches the caller even in OPC mode. For PDBaaS, the parent's
        // total_pdb_tables_cdb collection is checked first and, if it is off, enabled through the
        // RAC or single-instance template according to the parent's type. The boolean result is
        // not used.
        if(m_promoteDefaultMetrics)
        {
            if(m_isPDBaaS)
            {
                if("rac_database".equals(m_pdbParentDbTargetType))
                {
                checkAndEnableColl("total_pdb_tables_cdb", "EnablePDBaaSRacCollectionsTemplate", 
                                   m_pdbParentDbTargetType, m_pdbParentDbTargetName);
                }
                else
                {
                checkAndEnableColl("total_pdb_tables_cdb", "EnablePDBaaSCollectionsTemplate", 
                                   m_pdbParentDbTargetType, m_pdbParentDbTargetName);
                }
            }
            promoteDefaultMetrics();
        }
    }
    
    /**
     * Must be called before createService, which reads this flag in the existence check, in the
     * create call's error handling and for the cloud version lookup.
     */
    public void setIsOPC(boolean p_isOPC)
    {
        m_isOPC = p_isOPC;
    }
    
    /**
     * Must be set before createService or movePDB; it decides which metrics are promoted and which
     * are deleted.
     */
    public void setIsPDBaaS(boolean p_isPDBaaS)
    {
        m_isPDBaaS = p_isPDBaaS;
    }
    
    public void setServiceType(String p_serviceType)
    {
        m_serviceType = p_serviceType;
    }
    
    /**
     * Read only by createService's PDBaaS collection check, together with the parent type.
     */
    public void setPdbParentDbTargetName(String p_pdbParentDbTargetName)
    {
        m_pdbParentDbTargetName = p_pdbParentDbTargetName;
    }
    
    public void setPdbParentDbTargetType(String p_pdbParentDbTargetType)
    {
        m_pdbParentDbTargetType = p_pdbParentDbTargetType;
    }
    /**
     * Acts only for a rac_database critical target. If the map has no CLOUD_SERVICE_VERSION or an
     * empty one, the value is read from the repository and stored; an empty string is stored when
     * the lookup gives null, empty or the text null. An existing non-empty value is left
     * untouched.
     */
    private void setCloudServiceVersion()
    {
        if("rac_database".equals(m_critTargetType))
        {
            String CLOUD_SERVICE_VERSION = "CLOUD_SERVICE_VERSION";
            Object l_cloudServiceVersion = m_serviceProps.get(CLOUD_SERVICE_VERSION);
            info("Value of CLOUD_SERVICE_VERSION in map "+ l_cloudServiceVersion);
            
            if (l_cloudServiceVersion == null || "".equals(l_cloudServiceVersion))
            {
                String l_ecmVal = getCloudServiceVersion();
                info("Value of CLOUD_SERVICE_VERSION from repos "+ l_ecmVal);
                if (l_ecmVal != null && !"".equals(l_ecmVal) &&
                    !"null".equalsIgnoreCase(l_ecmVal))
                {
                    m_serviceProps.put(CLOUD_SERVICE_VERSION,l_ecmVal);
                }
                else
                {
                    m_serviceProps.put(CLOUD_SERVICE_VERSION,"");
                }
            }
            info("Done with Modifying dbsvc_cloud_props for rac target");
        }
    }
    /**
     * Returns the first row's value, or null when there is no row or the query fails. A failure is
     * logged, not thrown, and the finally block still closes the statement and result set.
     */
    private String getCloudServiceVersion()
    {
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        String l_cldServVer = null;

        try
        {
            l_stmt = (OraclePreparedStatement)this.m_repConn.prepareStatement(GET_CLOUD_SERVICE_VERSION);

            l_stmt.setString(1,this.m_critTargetName);
            l_stmt.setString(2,this.m_critTargetType);

            l_rset = l_stmt.executeQuery();
            if(l_rset.next())
            {
                l_cldServVer = l_rset.getString(1);
            }

        } catch(SQLException e)
        {
            error("SQL Exception in getCloudServiceVersion" +e);
            return l_cldServVer;
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rset);
        }
        return l_cldServVer;
    }
    /**
     * The storage step (pdb storage or tablespace) is outside any catch, so its DBServiceException
     * aborts the rest. The table and object count steps are each caught separately, so one failing
     * does not stop the other.
     */
    private void promoteDefaultMetrics() throws DBServiceException
    {
        info("Proceeding with promoteDefaultMetrics ");
        
        if(m_isPDBaaS)
        {
            promotePdbStorageMetric();
        }
        else
        {
            promoteTbspDefMetric();
        }
        // The key value for both count metrics is the SCHEMA_NAME property, cast to String. If the
        // property is absent, the one-element array holds null.
        String[] l_metKeyVal = {(String)m_serviceProps.get("SCHEMA_NAME")};
        // Passed by value and never changed here, so both count methods receive false: they pick
        // the ME$ metric names, and the catches below log rather than rethrow.
        boolean l_isOOBMetricAvail = false;
        try
        {
            promoteTotTablesMetric(l_metKeyVal,l_isOOBMetricAvail);
        }
        catch(DBServiceException dse)
        {
            if(l_isOOBMetricAvail)
            {
                throw dse;
            }
            else
            {
                error("Exception caught while promoting metrics "+dse);
            }
        }

        try
        {
            promoteTotObjectsMetric(l_metKeyVal,l_isOOBMetricAvail);
        }
        catch(DBServiceException dse)
        {
            if(l_isOOBMetricAvail)
            {
                throw dse;
            }
            else
            {
                error("Exception caught while promoting metrics "+dse);
            }
        }
        
        info("Done with promote default metrics.");
    }
    
    /**
     * Returns true if the collection is already enabled or the template applied without error. A
     * failed check counts as disabled, so the template is then applied.
     */
    private boolean checkAndEnableColl(String p_coll_name, 
                                       String p_template_name, 
                                       String p_targetType, 
                                       String p_targetName)
    {
        boolean l_collEnabled = false;
        
        l_collEnabled = isCollectionEnabledOnRepos(p_coll_name, p_targetType, p_targetName);
        if(!l_collEnabled)
        {
            l_collEnabled = applyTemplate(p_template_name, p_targetType, p_targetName);
        }
        
        return l_collEnabled;
    }
    
    /**
     * Only an OUT value of exactly 1 means enabled. Zero, any other number or an SQLException
     * gives false.
     */
    private boolean isCollectionEnabledOnRepos(String p_coll_name, 
        String p_targetType, String p_targetName)
    {
        boolean l_collEnabled = false;
        OracleCallableStatement l_callStmt = null;
        try
        {
            l_callStmt = (OracleCallableStatement)this.m_repConn.prepareCall(IS_COLL_ENA_REPOS);         
            l_callStmt.clearParameters();
            int l_iBind = 1;
            
            // (target type, target name, collection name, OUT enabled flag)
            l_callStmt.setString(l_iBind++, p_targetType);
            l_callStmt.setString(l_iBind++, p_targetName);
            l_callStmt.setString(l_iBind++, p_coll_name);
            l_callStmt.registerOutParameter(l_iBind++, Types.NUMERIC);
            l_callStmt.execute();
            
            // getInt returns 0 for a NULL OUT value, which also reads as disabled.
            int l_isEna = l_callStmt.getInt(4);
            info("In isCollectionEnabledOnRepos for "+p_coll_name+
              " isEna="+l_isEna+" target_type="+p_targetType+" targetName="+p_targetName);
            if(1 == l_isEna)
            {
                l_collEnabled = true;
            }
        }
        catch(SQLException se)
        {
            l_collEnabled = false;
            error("Caught SQLException in isCollectionEnabledOnRepos "+se);
        }
        finally
        {
            JDBCUtil.close(l_callStmt);
            debug("In Finally block of isCollectionEnabledOnRepos");
        }
        return l_collEnabled;
    }
    
    /**
     * Commits right after the call. Returns true only if execute and commit both succeed; on
     * failure it logs without rethrowing.
     */
    private boolean applyTemplate(String p_templateName,  
        String p_targetType, String p_targetName)
    {
        boolean l_succApplyTemplate = false;
        OracleCallableStatement l_callStmt = null;
        
        try
        {
            l_callStmt = (OracleCallableStatement)this.m_repConn.prepareCall(APPLY_OPC_TEMPLATE);         
            l_callStmt.clearParameters();
            
            int l_iBind = 1;
            // (P_TEMPLATE_NAME IN, P_TARGET_TYPE, P_TARGET_NAME IN) 
            l_callStmt.setString(l_iBind++, p_templateName);
            l_callStmt.setString(l_iBind++, p_targetType);
            l_callStmt.setString(l_iBind++, p_targetName);
            
            l_callStmt.execute();
            m_repConn.commit();
            l_succApplyTemplate = true;
        }
        catch(SQLException se)
        {
            l_succApplyTemplate = false;
            error("Caught SQLException in applyTemplate "+se);
        }
        finally
        {
            JDBCUtil.close(l_callStmt);
            debug("In Finally block of applyTemplate");
        }
        
        info("In applyTemplate l_succApplyTemplate="+l_succApplyTemplate);
        return l_succApplyTemplate;
    }
    
    /**
     * Reads the critical target's TYPE_META_VER and compares both strings as floats; for example,
     * 12.1 against 12.0 gives true. No row, a query error, or a value that does not parse all give
     * false.
     */
    private boolean isTargetMetaVerEqGreater(String p_compMetaVer)
    {
        boolean l_tgtMetaVerEqGt = false;
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        String l_tgtMetaVer = null;

        try
        {
            l_stmt = (OraclePreparedStatement)this.m_repConn.prepareStatement(GET_TARGET_META_VERSION);

            l_stmt.setString(1,this.m_critTargetName);
            l_stmt.setString(2,this.m_critTargetType);

            l_rset = l_stmt.executeQuery();
            if(l_rset.next())
            {
                l_tgtMetaVer = l_rset.getString(1);
            }

        } catch(SQLException e)
        {
            error("SQL Exception in isTargetMetaVerEqGreater " +e );
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rset);
        }
        
        info("Repos meta ver "+l_tgtMetaVer+" compare with "+p_compMetaVer);
        if(l_tgtMetaVer != null)
        {
            try
            {
                // Either parse can throw NumberFormatException, including for a null
                // p_compMetaVer; the broad catch below turns that into false.
                float l_reposMetaVer = Float.parseFloat(l_tgtMetaVer);
                float l_compMetaVer = Float.parseFloat(p_compMetaVer);

                if(l_reposMetaVer >= l_compMetaVer)
                {
                    l_tgtMetaVerEqGt = true;
                }
            }
            catch(Exception e)
            {
                error("Exception in isTargetMetaVerEqGreater while parsing float "+e);
            }
        }
        return l_tgtMetaVerEqGt;
    }
    
    /**
     * Promotes the critical target's tbspAllocation/spaceUsed value for the TABLESPACE_NAME
     * property as the service's Usage/UsageValue metric keyed Tablespace Used Space (MB). For
     * example, tablespace USERS gives one dependency on (critical target, tbspAllocation,
     * spaceUsed, USERS). Empty thresholds and key operator 0 are passed.
     */
    private void promoteTbspDefMetric() throws DBServiceException
    {
        try
        {
            String TBSPALLOCATION = "tbspAllocation";
            String TABLESPACE_USED_SPACE_MB = "Tablespace Used Space (MB)";
            ArrayList<STRUCT> l_tbspMet = new ArrayList<STRUCT>();
            String[] l_metKeyVal1 = {(String)m_serviceProps.get("TABLESPACE_NAME")};
            STRUCT l_tbspAllocStruct = getPromoteMetricStruct(USAGE, USAGEVALUE, 
                                                              TABLESPACE_USED_SPACE_MB, USAGE, 
                                                              TBSPALLOCATION, "spaceUsed",
                                                              l_metKeyVal1, 
                                                              COPY_VALUE, "",
                                                              "",0);
            l_tbspMet.add(l_tbspAllocStruct);
            
            // A failed promotion surfaces as SQLException and becomes DBServiceException below.
            // The interval step that follows only logs its own failure.
            promoteMetrics(l_tbspMet);
            
            modifyCollectionForSvcTarget(USAGE, USAGEVALUE, TABLESPACE_USED_SPACE_MB, 
                G_2HR_MINS);
        }
        catch(SQLException sepm1)
        {
            String l_errMsg1 = "SQL Exception while promoting tablespace metrics "+
                                sepm1;
            error(l_errMsg1);
            throw new DBServiceException(l_errMsg1);
        }
    }
    
    /**
     * Three pdb_storage columns are promoted in one call, each under its own Usage key, and each
     * then gets the collection interval. These key names must match the ones getDeleteMetricsList
     * removes.
     */
    private void promotePdbStorageMetric() throws DBServiceException
    {
        try
        {
            String PDB_STORAGE = "pdb_storage";
            String CURRENT_USAGE = "Current Usage (GB)";
            String MAXIMUM_STORAGE = "Maximum Storage (GB)";
            String USAGE_PERCENTAGE = "Space Usage Percentage";
            
            ArrayList<STRUCT> l_pdbStrMet = new ArrayList<STRUCT>();
            // A single empty key value gives each metric exactly one dependency instance.
            String[] l_metKeyVal1 = {""};
            STRUCT l_currStorageStruct = getPromoteMetricStruct(USAGE, USAGEVALUE, 
                                                              CURRENT_USAGE, USAGE, 
                                                              PDB_STORAGE, "current_usage",
                                                              l_metKeyVal1, 
                                                              COPY_VALUE, "",
                                                              "",0);
            l_pdbStrMet.add(l_currStorageStruct);
            
            STRUCT l_maxStorageStruct = getPromoteMetricStruct(USAGE, USAGEVALUE, 
                                                              MAXIMUM_STORAGE, USAGE, 
                                                              PDB_STORAGE, "max_storage",
                                                              l_metKeyVal1, 
                                                              COPY_VALUE, "",
                                                              "",0);
            l_pdbStrMet.add(l_maxStorageStruct);
            
            STRUCT l_usagePercStruct = getPromoteMetricStruct(USAGE, USAGEVALUE, 
                                                              USAGE_PERCENTAGE, USAGE, 
                                                              PDB_STORAGE, "usage_percentage",
                                                              l_metKeyVal1, 
                                                              COPY_VALUE, "",
                                                              "",0);
            l_pdbStrMet.add(l_usagePercStruct);
            
            promoteMetrics(l_pdbStrMet);
            
            modifyCollectionForSvcTarget(USAGE, USAGEVALUE, CURRENT_USAGE, G_2HR_MINS);
            modifyCollectionForSvcTarget(USAGE, USAGEVALUE, MAXIMUM_STORAGE, G_2HR_MINS);
            modifyCollectionForSvcTarget(USAGE, USAGEVALUE, USAGE_PERCENTAGE, G_2HR_MINS);
        }
        catch(SQLException sepm1)
        {
            String l_errMsg1 = "SQL Exception while promoting pdb storage metrics "+
                                sepm1;
            error(l_errMsg1);
            throw new DBServiceException(l_errMsg1);
        }
    }
    
    /**
     * Metric name and key column depend on the mode. PDBaaS uses total_pdb_tables/table_count with
     * an empty key. Otherwise, with the flag false, it uses ME$number_tables_schema_cluster for a
     * rac_database critical target or ME$number_tables_schema, with key column tableCount; with
     * the flag true it uses total_tables/table_count.
     */
    private void promoteTotTablesMetric(String[] p_metKeyVal, 
                                        boolean p_isOOBMetricAvail) throws DBServiceException
    {
        try
        {
            String TOTAL_TABLES = "total_tables";
            String TABLE_COUNT = "Table Count";
            String TC_METRIC_KEY = "table_count";
            
            if(m_isPDBaaS)
            {
                TOTAL_TABLES = "total_pdb_tables";
            }
            else
            {
                if(!p_isOOBMetricAvail)
                {
                    // Outside PDBaaS with the flag false, the critical target type must be
                    // non-null, since equals is called on it. The resulting NullPointerException
                    // is not caught by any catch here.
                    if(m_critTargetType.equals("rac_database"))
                    {
                        TOTAL_TABLES = "ME$number_tables_schema_cluster";
                    }
                    else
                    {
                        TOTAL_TABLES = "ME$number_tables_schema";
                    }

                    TC_METRIC_KEY = "tableCount";
                }
            }

            ArrayList<STRUCT> l_numTablesMet = new ArrayList<STRUCT>();
            STRUCT l_numTablesStruct = null;
            if(!m_isPDBaaS)
            {
                l_numTablesStruct = getPromoteMetricStruct(USAGE, USAGEVALUE, TABLE_COUNT, 
                                                           USAGE, TOTAL_TABLES, TC_METRIC_KEY,
                                                           p_metKeyVal, COPY_VALUE, "", "",0);
            }
            else
            {
                // The PDB metrics are not keyed by schema, so the schema key passed in is replaced
                // by one empty key.
                String[] l_tmpArr = {""};
                l_numTablesStruct = getPromoteMetricStruct(USAGE, USAGEVALUE, TABLE_COUNT, 
                                                           USAGE, TOTAL_TABLES, TC_METRIC_KEY,
                                                           l_tmpArr, COPY_VALUE, "", "",0);
            }
            l_numTablesMet.add(l_numTablesStruct);

            promoteMetrics(l_numTablesMet);
            // Keyed by Table Count, the same key getDeleteMetricsList uses, so movePDB can remove
            // and re-add it.
            modifyCollectionForSvcTarget(USAGE, USAGEVALUE, TABLE_COUNT, G_2HR_MINS);
        }
        catch(SQLException sepm2)
        {
            String l_errMsg2 = "SQL Exception while promoting number of tables metrics "+
                                sepm2;
            error(l_errMsg2);
            throw new DBServiceException(l_errMsg2);
        }
    }
    
    /**
     * Same selection as promoteTotTablesMetric with object names: total_pdb_objects,
     * ME$number_objects_schema_cluster or ME$number_objects_schema, and the key column objCount
     * when the ME$ names are used.
     */
    private void promoteTotObjectsMetric(String[] p_metKeyVal, 
                                         boolean p_isOOBMetricAvail) throws DBServiceException
    {
        try
        {
            String TOTAL_OBJECTS = "total_objects";
            String OBJECT_COUNT = "Object Count";
            String OC_METRIC_KEY = "object_count";
            
            if(m_isPDBaaS)
            {
                TOTAL_OBJECTS = "total_pdb_objects";
            }
            else
            {
                if(!p_isOOBMetricAvail)
                {
                    if(m_critTargetType.equals("rac_database"))
                    {
                        TOTAL_OBJECTS = "ME$number_objects_schema_cluster";
                    }
                    else
                    {
                        TOTAL_OBJECTS = "ME$number_objects_schema";
                    }

                    OC_METRIC_KEY = "objCount";
                }
            }
            
            ArrayList<STRUCT> l_numObjectsMet = new ArrayList<STRUCT>();
            STRUCT l_numObjectsStruct = null;
            
            if(!m_isPDBaaS)
            {
                l_numObjectsStruct = getPromoteMetricStruct(USAGE, USAGEVALUE, OBJECT_COUNT, 
                                                            USAGE, TOTAL_OBJECTS, OC_METRIC_KEY,
                                                            p_metKeyVal, COPY_VALUE, "", "",0);
            }
            else
            {
                String[] l_tmpArr = {""};
                l_numObjectsStruct = getPromoteMetricStruct(USAGE, USAGEVALUE, OBJECT_COUNT, 
                                                            USAGE, TOTAL_OBJECTS, OC_METRIC_KEY,
                                                            l_tmpArr, COPY_VALUE, "", "",0);
            }

            l_numObjectsMet.add(l_numObjectsStruct);
            promoteMetrics(l_numObjectsMet);
            // A failed interval change is only logged inside modifyCollectionForSvcTarget and does
            // not undo the promotion.
            modifyCollectionForSvcTarget(USAGE, USAGEVALUE, OBJECT_COUNT, G_2HR_MINS);
        }
        catch(SQLException sepm3)
        {
            String l_errMsg3 = "SQL Exception while promoting number of objects metrics "+
                sepm3;
            error(l_errMsg3);
            throw new DBServiceException(l_errMsg3);
        }
    }
    
    /**
     * Returns true when the count for the service name and type is non-zero. SQL errors are logged
     * and rethrown, which aborts createService before creation.
     */
    private boolean isExistingTarget() throws SQLException
    {
        boolean l_returnVal = false;
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        int count = 0;
        
        String query = IS_EXISTING_TARGET;
        
        try
        {
            l_stmt = (OraclePreparedStatement)this.m_repConn.prepareStatement(query);

            l_stmt.setString(1,this.m_serviceName);
            l_stmt.setString(2,this.m_serviceType);

            l_rset = l_stmt.executeQuery();
            if(l_rset.next())
            {
                count = l_rset.getInt(1);
            if(count == 0)
                {
                    l_returnVal = false;
                }
                else
                {
                    l_returnVal = true;
                }
            }
        } catch(SQLException e)
        {
            error("SQL Exception " + e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rset);
        }
        return l_returnVal;
    }
    
    /* 
     * @method name : modifyMetrics
     * @param : ArrayList<STRUCT> of metrics to be modified
     * @return type : void. Modifies the metrics.
     */
    public void modifyMetrics(ArrayList<STRUCT> p_toModifyMetrics) throws SQLException
    {
        ArrayDescriptor l_arrayDesc = ArrayDescriptor.createDescriptor("MGMT_SVC_AGG_MET_THR_ARRAY", m_repConn);
        ARRAY l_toModifyMetricsArr = new ARRAY(l_arrayDesc, m_repConn, p_toModifyMetrics.toArray());
        OracleCallableStatement stmt = null;
        String procedure = SET_SVC_AGG_METRIC_THRESHOLDS;
        try
        {
            stmt = (OracleCallableStatement)this.m_repConn.prepareCall(procedure);
            stmt.clearParameters();
            int iBind = 1;
//             p_service_target_name
            stmt.setString(iBind++,m_serviceName);
//             p_service_target_type
            stmt.setString(iBind++,m_serviceType);
//             p_add_service_metric_to_bundle
            stmt.setNull(iBind++, java.sql.Types.ARRAY, MGMT_SVC_AGG_MET_THR_ARRAY);
//             p_del_service_metric_from_bundle
            stmt.setNull(iBind++, java.sql.Types.ARRAY, MGMT_METRIC_INSTANCE_ARRAY);
//             p_mod_service_metric_in_bundle
            stmt.setArray(iBind++, l_toModifyMetricsArr);
//            _p_del_aggregation
            stmt.setString(iBind++,"");
//             p_del_all_aggregations
            stmt.setString(iBind++,"");
//             p_add_rollups
            stmt.setString(iBind++,"");
            //p_error_strategy
            stmt.setString(iBind++,"");
            //p_metrics_options
            stmt.setString(iBind++,"");
            //p_service_target_linux_guid
            stmt.setString(iBind++,"");
            // Commits only after a successful execute, so the change is persisted at once and not
            // left to the caller.
            stmt.execute();
            m_repConn.commit();
        }
        catch(SQLException ex)
        {
            error("Exception while modify metrics" +ex);
            throw ex;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /* 
     * @method name : promoteMetrics
     * @param : ArrayList<STRUCT> of metrics to be promoted
     * @return type : void. Promotes the metrics.
     */
    public void promoteMetrics(ArrayList<STRUCT> p_toAddMetrics) throws SQLException
    {
        ArrayDescriptor l_arrayDesc = ArrayDescriptor.createDescriptor(MGMT_SVC_AGG_MET_THR_ARRAY, m_repConn);
        // Conversion happens before the try, so a struct of the wrong type fails here without the
        // error log below.
        ARRAY l_toAddMetricsArr = new ARRAY(l_arrayDesc, m_repConn, p_toAddMetrics.toArray());
        OracleCallableStatement stmt = null;
        String procedure = SET_SVC_AGG_METRIC_THRESHOLDS;
        try
        {
            stmt = (OracleCallableStatement)this.m_repConn.prepareCall(procedure);
            stmt.clearParameters();
            int iBind = 1;
//             p_service_target_name
            stmt.setString(iBind++,m_serviceName);
//             p_service_target_type
            stmt.setString(iBind++,m_serviceType);
//             p_add_service_metric_to_bundle
            stmt.setArray(iBind++, l_toAddMetricsArr);
//             p_del_service_metric_from_bundle
            stmt.setNull(iBind++, java.sql.Types.ARRAY, MGMT_METRIC_INSTANCE_ARRAY);
//             p_mod_service_metric_in_bundle
            stmt.setNull(iBind++, java.sql.Types.ARRAY, MGMT_SVC_AGG_MET_THR_ARRAY);
//            _p_del_aggregation
            stmt.setString(iBind++,"");
//             p_del_all_aggregations
            stmt.setString(iBind++,"");
//             p_add_rollups
            stmt.setString(iBind++,"");
            //p_error_strategy
            stmt.setString(iBind++,"");
            //p_metrics_options
            stmt.setString(iBind++,"");
            //p_service_target_linux_guid
            stmt.setString(iBind++,"");
            stmt.execute();
            m_repConn.commit();
        }
        catch(SQLException ex)
        {
            error("Exception while promoting metrics" +ex);
            throw ex;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /* 
     * @method name : modifyCollectionForSvcTarget
     * @param : p_met_name, p_met_col, p_coll_name, p_interval
     * @return type : void. Sets the collection interval of a metric on the service target.
     */
    public void modifyCollectionForSvcTarget(String p_met_name, String p_met_col, String p_coll_name,
            int p_interval)
    {
        // The schedule is built in SQL from the bound interval, with the other two schedule
        // arguments null. It changes the service's collection named p_coll_name for the given
        // metric and column.
        String procedure = "BEGIN MGMT_COLLECTION.MODIFY_COLLECTION(P_TARGET_TYPE => ?, " +
            "P_TARGET_NAME => ?, " +
            "P_METRIC_NAME => ?, " +
            "P_METRIC_COLUMN => ?, " +
            " P_COLL_NAME => ?, " +
            "P_COLL_SCHEDULE => MGMT_COLL_SCHEDULE_OBJ.INTERVAL_SCHEDULE(?, null, null)); " +
            "END;";
        OracleCallableStatement stmt = null;
        try
        {
            stmt = (OracleCallableStatement)this.m_repConn.prepareCall(procedure);
            stmt.clearParameters();
            int iBind = 1;
//             P_TARGET_TYPE
            stmt.setString(iBind++,m_serviceType);
//             P_TARGET_NAME
            stmt.setString(iBind++,m_serviceName);
//             P_METRIC_NAME
            stmt.setString(iBind++,p_met_name);
//             P_METRIC_COLUMN
            stmt.setString(iBind++,p_met_col);
//             P_COLL_NAME
            stmt.setString(iBind++,p_coll_name);
//             P_COLL_SCHEDULE
            stmt.setNUMBER(iBind++,new NUMBER(p_interval));
            stmt.execute();
            m_repConn.commit();
        }
        catch(SQLException ex)
        {
            // Logged, not thrown, so a failed schedule change never stops the promotion that
            // called it.
            error("Exception while enabling metric collection "+p_met_name+" "+ex);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /* 
     * @method name : getPromoteMetricStruct
     * @param : p_promMetricName, p_promMetricColumn, p_promKey, p_category, p_metricName, p_metricColumn, p_metKeyValues, p_aggFunction, p_critThresh, p_warnThresh, p_keyOper
     * @return type : STRUCT . Returns the STRUCT for the metric to be promoted.
     */
    public STRUCT getPromoteMetricStruct(String p_promMetricName, String p_promMetricColumn, 
        String p_promKey, String p_category, String p_metricName, String p_metricColumn,
        String[] p_metKeyValues, String p_aggFunction, String p_critThresh,
        String p_warnThresh, int p_keyOper) throws SQLException
    {
        /*
         * STRUCT of MGMT_SVC_AGG_MET_THRESH_INST - metric
          _category => ?,
          _metric => ?,
          _dependencies => ?,
          _critical_thresholds => ?,
          _warning_thresholds => ?,
          _keyMatching => ?
         */
        StructDescriptor l_metInst = StructDescriptor.createDescriptor(MGMT_METRIC_INSTANCE, this.m_repConn);
        // The promoted metric instance belongs to the service: service name and type, promoted
        // metric, column and key.
        Object[] l_metInstArr = new Object[5];
        l_metInstArr[0] = m_serviceName;
        l_metInstArr[1] = m_serviceType;
        l_metInstArr[2] = p_promMetricName;
        l_metInstArr[3] = p_promMetricColumn;
        l_metInstArr[4] = p_promKey;
        STRUCT l_metInstStruct = new STRUCT(l_metInst, m_repConn, l_metInstArr);
        
        // Outer struct fields, in order: promoted instance, category, dependency struct, critical
        // threshold, warning threshold, key operator.
        StructDescriptor l_metThreshInst = StructDescriptor.createDescriptor(MGMT_SVC_AGG_MET_THRESH_INST,m_repConn);
        Object[] l_metThreshInstArr = new Object[6];
        l_metThreshInstArr[0] = l_metInstStruct;
        l_metThreshInstArr[1] = p_category;
        //_dependencies
        StructDescriptor l_metDep = StructDescriptor.createDescriptor(MGMT_SVC_AGG_METRIC_DEP,m_repConn);
        // Dependency fields, in order: operator 1, the array of source instances, a null mod
        // function, times -1, and the aggregation function.
        Object[] l_metDepArr = new Object[5];
        // _operator
        l_metDepArr[0] = new Integer(1);
        //_target_metrics
        ArrayList<STRUCT> l_metDepInstList = new ArrayList<STRUCT>();
        // One source instance on the critical target per key value. For example, keys {A, B} give
        // two instances of p_metricName/p_metricColumn keyed A and B. An empty array gives an
        // empty dependency list, and a null array throws NullPointerException.
        for(String l_keyValCurrent:p_metKeyValues)
        {
            StructDescriptor l_metDepInst = StructDescriptor.createDescriptor(MGMT_METRIC_INSTANCE,m_repConn);
            Object[] l_metDepInstArr = new Object[5];
            l_metDepInstArr[0] = m_critTargetName;
            l_metDepInstArr[1] = m_critTargetType;
            l_metDepInstArr[2] = p_metricName;
            l_metDepInstArr[3] = p_metricColumn;
            l_metDepInstArr[4] = l_keyValCurrent;
            l_metDepInstList.add(new STRUCT(l_metDepInst,m_repConn,l_metDepInstArr));
        }
        l_metDepArr[1] = 
            new ARRAY(ArrayDescriptor.createDescriptor(MGMT_METRIC_INSTANCE_ARRAY,m_repConn),m_repConn,l_metDepInstList.toArray());
        //_mod_function
        l_metDepArr[2] = null;
        //_times
        l_metDepArr[3] = new Integer(-1);
        //_aggr_function
        l_metDepArr[4] = p_aggFunction;
        l_metThreshInstArr[2] = new STRUCT(l_metDep,m_repConn,l_metDepArr);
        l_metThreshInstArr[3] = p_critThresh;
        l_metThreshInstArr[4] = p_warnThresh;
        l_metThreshInstArr[5] = new Integer(p_keyOper);
        // Descriptors are looked up by type name on each call, so every struct built here needs
        // the connection to be open.
        return new STRUCT(l_metThreshInst, m_repConn, l_metThreshInstArr);
    }
    
    /**
     * Returns null when no target matches. SQL errors are logged and rethrown.
     */
    private String getTargetGUID() throws SQLException
    {
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        String l_guid = null;
        
        String query = GET_TARGET_GUID;
        
        try
        {
            l_stmt = (OraclePreparedStatement)this.m_repConn.prepareStatement(query);

            l_stmt.setString(1,this.m_serviceName);
            l_stmt.setString(2,this.m_serviceType);

            l_rset = l_stmt.executeQuery();
            if(l_rset.next())
            {
                l_guid = l_rset.getString(1);
            }
        } catch(SQLException e)
        {
            error("SQL Exception " + e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rset);
        }
        return l_guid;
    }
    
    /**
     * Looks up the service GUID first, and the GUID bound is null if the service does not exist.
     * Commits on success; on failure it logs and rethrows.
     */
    public void addDbservScalarProp(String p_propName, String p_propValue) throws SQLException
    {
        OracleCallableStatement l_oCallStmt = null;    
        ResultSet l_rRes = null;
        try
        {
            
            l_oCallStmt = (OracleCallableStatement)this.m_repConn.prepareCall(ADD_DBSERV_SCALAR_PROP_SQL);
            l_oCallStmt.setString(1, this.getTargetGUID());
            l_oCallStmt.setString(2, p_propName); 
            l_oCallStmt.setString(3,p_propValue);
            l_oCallStmt.execute();
            m_repConn.commit();
        }
        catch(SQLException se)
        {
            error("Exception in addDbservScalarProp" + se);
            throw se;
        }
        finally
        {
            JDBCUtil.close(l_oCallStmt, l_rRes);
        }
    }
    
    /**
     * Same flow as addDbservScalarProp with a list value. The ARRAY must already be built for the
     * collection type the procedure expects.
     */
    public void addDbservListProp(String p_propName, ARRAY p_propValues) throws SQLException
    {
        OracleCallableStatement l_oCallStmt = null;    
        ResultSet l_rRes = null;
        try
        {
            l_oCallStmt = (OracleCallableStatement)this.m_repConn.prepareCall(ADD_DBSERV_LIST_PROP_SQL);
            l_oCallStmt.setString(1, this.getTargetGUID());
            l_oCallStmt.setString(2, p_propName); 
            l_oCallStmt.setARRAY(3,p_propValues);
            l_oCallStmt.execute();
            m_repConn.commit();
        }
        catch(SQLException se)
        {
            error("Exception in addDbservScalarProp" + se);
            throw se;
        }
        finally
        {
            JDBCUtil.close(l_oCallStmt, l_rRes);
        }
    }
    
    /**
     * Returns the cached value for the current service type, or else queries MAX_TYPE_META_VER and
     * caches it. A NULL column is cached as null, and because the null test comes after get, that
     * type is queried again next time. No row or an SQL error returns null without caching, which
     * createService turns into 4.0.
     */
    private String getDbSvcTargetTypeMetaVer(Connection p_repConn)
    {
        String l_typeSpecificMetaVer = null;
        if(s_type_metaver_map.containsKey(m_serviceType))
        {
            l_typeSpecificMetaVer = s_type_metaver_map.get(m_serviceType);
        }
        
        if(l_typeSpecificMetaVer == null)
        {
            if(s_log.isInfoEnabled())
            {
                s_log.info("l_typeSpecificMetaVer is null for type "+m_serviceType);
            }
            PreparedStatement l_stmt = null;
            ResultSet l_rSet = null;
            String l_metaVerSQL = "SELECT MAX_TYPE_META_VER "+
                "FROM MGMT_TARGET_TYPES WHERE TARGET_TYPE=?";
            try
            {
                l_stmt = p_repConn.prepareStatement(l_metaVerSQL);
                l_stmt.setString(1, m_serviceType);
                l_rSet = l_stmt.executeQuery();
                if(l_rSet.next())
                {
                    l_typeSpecificMetaVer = l_rSet.getString("MAX_TYPE_META_VER");
                    // Stored under the current service type, so a later setServiceType reads a
                    // different entry.
                    s_type_metaver_map.put(m_serviceType, l_typeSpecificMetaVer);
                    if(s_log.isInfoEnabled())
                    {
                        s_log.info("l_typeSpecificMetaVer is "+l_typeSpecificMetaVer+" for type "+m_serviceType);
                    }
                }
            }
            catch(SQLException se)
            {
                s_log.error("SQL Exception while getting MAX_TYPE_META_VER "+se);
            }
            finally
            {
                JDBCUtil.close(l_stmt, l_rSet);
            }
        }
       return l_typeSpecificMetaVer; 
   }
    
    /**
     * Points the service at a renamed pluggable database. Both properties take the new name, the
     * system and critical component are re-sent from the fields, and the default promotions are
     * deleted and promoted again. Each step logs its own failure, and the next step still runs.
     */
    public void movePDB(String p_newPDBName)
    {
        setTargetProperty("PLUGGABLE_DATABASE_NAME", p_newPDBName);
        setTargetProperty("SERVICE_NAME", p_newPDBName);
        info("Done with setting PLUGGABLE_DATABASE_NAME and SERVICE_NAME property");
        changeSystem();
        info("Done with setting system and critical components");
        try
        {
            // The SQLException caught here comes from building the list or the delete array,
            // because deleteMetricPromotion itself only logs failures of the call. The list
            // matches what promoteDefaultMetrics adds for the same PDBaaS setting.
            deleteMetricPromotion(getDeleteMetricsList());
        }
        catch(SQLException se)
        {
            error("SQLException while deleting promoted metrics"+se);
        }
        info("Done with deleting promoted metrics");
        try
        {
            // A storage metric failure ends promoteDefaultMetrics before the count metrics, and
            // here it is only logged.
            promoteDefaultMetrics();
        }
        catch(DBServiceException dbse)
        {
            error("DBServiceException while promoting default metrics as part of movePDB");
        }
        info("Done with promoting default metrics");
     }
    /**
     * Sets one instance property on the service target and commits. Errors are only logged, so
     * callers cannot tell whether the change took effect.
     */
    public void setTargetProperty(String p_propName, String p_propValue)
    {
        String l_procedure = SET_TGT_PROPERTY;
        OracleCallableStatement l_stmt = null;
        try
        {
            l_stmt = (OracleCallableStatement)this.m_repConn.prepareCall(l_procedure);
            l_stmt.clearParameters();
            int l_iBind = 1;
            // TGT NAME
            l_stmt.setString(l_iBind++, m_serviceName);
            //TGT_TYPE
            l_stmt.setString(l_iBind++, m_serviceType);
            //P_PROPERTY_NAME
            l_stmt.setString(l_iBind++, p_propName);
            // P_PROPERTY_VALUE
            l_stmt.setString(l_iBind++, p_propValue);
            
            l_stmt.execute();
            m_repConn.commit();
        }
        catch(SQLException sqExcep)
        {
            error("SQL Exception while setting property " + sqExcep);
        }
        finally
        {
            JDBCUtil.close(l_stmt);
            debug("In Finally block of setProperty");
        }
    }
    
    /**
     * Re-sends the system from the constructor fields, with the same critical component rule as
     * createService: a one-pair array when both name and type are set, otherwise a typed null.
     * Errors are logged, not thrown.
     */
    public void changeSystem()
    {
        String l_procedure = MGMT_SVC_UPDATE_SYSTEM;
        OracleCallableStatement l_stmt = null;
        try
        {
            l_stmt = (OracleCallableStatement)this.m_repConn.prepareCall(l_procedure);
            l_stmt.clearParameters();
            int l_iBind = 1;
            //P_SERVICE_TGT_NAME
            l_stmt.setString(l_iBind++, m_serviceName);
            //P_SERVICE_TGT_TYPE
            l_stmt.setString(l_iBind++, m_serviceType);
            //P_SYS_NAME
            l_stmt.setString(l_iBind++, m_systemName);
            //P_SYS_TYPE
            l_stmt.setString(l_iBind++, m_systemType);

            if(m_critTargetName != null && m_critTargetType != null)
            {
                ArrayDescriptor l_critCompArrDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY,m_repConn);
                ArrayList<STRUCT> l_arrLst = new ArrayList<STRUCT>();
                StructDescriptor l_structDescInst = StructDescriptor.createDescriptor(SMP_EMD_NVPAIR , m_repConn);
                String[] emdNVPair = {m_critTargetName,m_critTargetType};
                STRUCT l_tgtData = new STRUCT(l_structDescInst, m_repConn, emdNVPair);
                l_arrLst.add(l_tgtData);
                ARRAY keyCompArr = new ARRAY(l_critCompArrDesc,m_repConn,l_arrLst.toArray());
                
                //P_CRITICAL_COMPONENTS
                l_stmt.setARRAY(l_iBind++,keyCompArr);
            }
            else
            {
                //P_CRITICAL_COMPONENTS
                l_stmt.setNull(l_iBind++, java.sql.Types.ARRAY, SMP_EMD_NVPAIR_ARRAY);
            }
            // Commits only on success; on failure nothing from this call is committed here.
            l_stmt.execute();
            m_repConn.commit();
        }
        catch(SQLException sqExcep)
        {
            error("SQL Exception while changing system " + sqExcep);
        }
        finally
        {
            JDBCUtil.close(l_stmt);
            debug("In Finally block of changeSystem");
        }
    }
    
    /**
     * Builds service-side metric instances, with no dependencies, for the Usage/UsageValue keys
     * that promoteDefaultMetrics adds. That gives three for a non-PDBaaS service (tablespace,
     * tables, objects) and five for PDBaaS (tables, objects and the three storage keys).
     * Descriptor errors propagate as SQLException.
     */
    private ArrayList<STRUCT> getDeleteMetricsList()throws SQLException
    {
        ArrayList<STRUCT> l_deleteMet = new ArrayList<STRUCT>();
        
        //delete tablespace metric
        if(!m_isPDBaaS)
        {
            String TABLESPACE_USED_SPACE_MB = "Tablespace Used Space (MB)";
            StructDescriptor l_metInst1 = StructDescriptor.createDescriptor(MGMT_METRIC_INSTANCE, this.m_repConn);
            Object[] l_metInstArr1 = new Object[5];
            l_metInstArr1[0] = m_serviceName;
            l_metInstArr1[1] = m_serviceType;
            l_metInstArr1[2] = USAGE;
            l_metInstArr1[3] = USAGEVALUE;
            l_metInstArr1[4] = TABLESPACE_USED_SPACE_MB;
            STRUCT l_metInstStruct1 = new STRUCT(l_metInst1, m_repConn, l_metInstArr1);
            l_deleteMet.add(l_metInstStruct1);
        }
        //delete number of tables
        String TABLE_COUNT = "Table Count";
        // The count metrics are removed in both modes, because both modes promote them.
        StructDescriptor l_metInst2 = StructDescriptor.createDescriptor(MGMT_METRIC_INSTANCE, this.m_repConn);
        Object[] l_metInstArr2 = new Object[5];
        l_metInstArr2[0] = m_serviceName;
        l_metInstArr2[1] = m_serviceType;
        l_metInstArr2[2] = USAGE;
        l_metInstArr2[3] = USAGEVALUE;
        l_metInstArr2[4] = TABLE_COUNT;
        STRUCT l_metInstStruct2 = new STRUCT(l_metInst2, m_repConn, l_metInstArr2);
        l_deleteMet.add(l_metInstStruct2);
        
        //delete number of objects
        String OBJECT_COUNT = "Object Count";
        StructDescriptor l_metInst3 = StructDescriptor.createDescriptor(MGMT_METRIC_INSTANCE, this.m_repConn);
        Object[] l_metInstArr3 = new Object[5];
        l_metInstArr3[0] = m_serviceName;
        l_metInstArr3[1] = m_serviceType;
        l_metInstArr3[2] = USAGE;
        l_metInstArr3[3] = USAGEVALUE;
        l_metInstArr3[4] = OBJECT_COUNT;
        STRUCT l_metInstStruct3 = new STRUCT(l_metInst3, m_repConn, l_metInstArr3);
        l_deleteMet.add(l_metInstStruct3);
        
        //delete pdb storage metrics
        if(m_isPDBaaS)
        {
            String CURRENT_USAGE = "Current Usage (GB)";
            StructDescriptor l_metInst4 = StructDescriptor.createDescriptor(MGMT_METRIC_INSTANCE, this.m_repConn);
            Object[] l_metInstArr4 = new Object[5];
            l_metInstArr4[0] = m_serviceName;
            l_metInstArr4[1] = m_serviceType;
            l_metInstArr4[2] = USAGE;
            l_metInstArr4[3] = USAGEVALUE;
            l_metInstArr4[4] = CURRENT_USAGE;
            STRUCT l_metInstStruct4 = new STRUCT(l_metInst4, m_repConn, l_metInstArr4);
            l_deleteMet.add(l_metInstStruct4);
            
            String MAXIMUM_STORAGE = "Maximum Storage (GB)";
            StructDescriptor l_metInst5 = StructDescriptor.createDescriptor(MGMT_METRIC_INSTANCE, this.m_repConn);
            Object[] l_metInstArr5 = new Object[5];
            l_metInstArr5[0] = m_serviceName;
            l_metInstArr5[1] = m_serviceType;
            l_metInstArr5[2] = USAGE;
            l_metInstArr5[3] = USAGEVALUE;
            l_metInstArr5[4] = MAXIMUM_STORAGE;
            STRUCT l_metInstStruct5 = new STRUCT(l_metInst5, m_repConn, l_metInstArr5);
            l_deleteMet.add(l_metInstStruct5);
            
            String USAGE_PERCENTAGE = "Space Usage Percentage";
            StructDescriptor l_metInst6 = StructDescriptor.createDescriptor(MGMT_METRIC_INSTANCE, this.m_repConn);
            Object[] l_metInstArr6 = new Object[5];
            l_metInstArr6[0] = m_serviceName;
            l_metInstArr6[1] = m_serviceType;
            l_metInstArr6[2] = USAGE;
            l_metInstArr6[3] = USAGEVALUE;
            l_metInstArr6[4] = USAGE_PERCENTAGE;
            STRUCT l_metInstStruct6 = new STRUCT(l_metInst6, m_repConn, l_metInstArr6);
            l_deleteMet.add(l_metInstStruct6);       
        }
        return l_deleteMet;
    }
    /* 
     * @method name : deleteMetricPromotion
     * @param : ArrayList<STRUCT> of metrics to be deleted
     * @return type : void. Deletes the promoted metrics.
     */
    public void deleteMetricPromotion(ArrayList<STRUCT> p_toDeleteMetrics) throws SQLException
    {
        ArrayDescriptor l_arrayDesc = ArrayDescriptor.createDescriptor(MGMT_METRIC_INSTANCE_ARRAY, m_repConn);
        ARRAY l_toDeleteMetricsArr = new ARRAY(l_arrayDesc, m_repConn, p_toDeleteMetrics.toArray());
        OracleCallableStatement stmt = null;
        String procedure = SET_SVC_AGG_METRIC_THRESHOLDS;
        try
        {
            stmt = (OracleCallableStatement)this.m_repConn.prepareCall(procedure);
            stmt.clearParameters();
            int iBind = 1;
//             p_service_target_name
            stmt.setString(iBind++,m_serviceName);
//             p_service_target_type
            stmt.setString(iBind++,m_serviceType);
//             p_add_service_metric_to_bundle
            stmt.setNull(iBind++, java.sql.Types.ARRAY, MGMT_SVC_AGG_MET_THR_ARRAY);
//             p_del_service_metric_from_bundle
            stmt.setArray(iBind++, l_toDeleteMetricsArr);
//             p_mod_service_metric_in_bundle
            stmt.setNull(iBind++, java.sql.Types.ARRAY, MGMT_SVC_AGG_MET_THR_ARRAY);
//            _p_del_aggregation
            stmt.setString(iBind++,"");
//             p_del_all_aggregations
            stmt.setString(iBind++,"");
//             p_add_rollups
            stmt.setString(iBind++,"");
            //p_error_strategy
            stmt.setString(iBind++,"");
            //p_metrics_options
            stmt.setString(iBind++,"");
            //p_service_target_linux_guid
            stmt.setString(iBind++,"");
            // Commits right after the delete, so movePDB's following promotion sees the removals.
            stmt.execute();
            m_repConn.commit();
        }
        catch(SQLException ex)
        {
            error("Exception while deleting metrics" +ex);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Logs only when debug is enabled; the caller builds the message string either way.
     */
    private void debug(String p_debugMsg)
    {
        if(s_log.isDebugEnabled())
        {
            s_log.debug(p_debugMsg);
        }
    }
    
    /**
     * Same level guard as debug, for info messages.
     */
    private void info(String p_infoMsg)
    {
        if(s_log.isInfoEnabled())
        {
            s_log.info(p_infoMsg);
        }
    }
    
    /**
     * Logs at error level with no level check, so every failure path in this class reaches the
     * log.
     */
    private void error(String p_errMsg)
    {
        s_log.error(p_errMsg);
    }
 
}
