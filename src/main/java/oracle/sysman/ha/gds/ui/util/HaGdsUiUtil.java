/*
 * Static helpers for the GDS and sharding console pages fall into two groups: repository queries
 * that turn rows into beans and maps, and JSF/ADF helpers that find components in the view tree
 * and refresh or hide them. getConfigurations reads the configurations first and then, if any were
 * found, calls populateOtherConfigInfo to fill in version, shard director count and status. That
 * step runs three further queries on the same connection, keyed by configuration target guid. Each
 * query method closes its own statement and result set, logs any SQLException and returns whatever
 * it collected, so callers get partial or empty results instead of exceptions. Display text comes
 * from the HaGdsUiMsg bundle in the client locale.
 */
package oracle.sysman.ha.gds.ui.util;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.GDSConfigDataBean;
import oracle.sysman.ha.gds.ui.ProcedureDataBean;
import oracle.sysman.ha.gds.ui.ShardDataObject;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;

/**
 * Holds no instance state; all members are static and each query borrows the caller's Connection
 * without closing it.
 */
public class HaGdsUiUtil {
    private static final Logger s_log  = Logger.getLogger(HaGdsUiUtil.class);
    /**
     * Loaded on each call, with the current client locale.
     */
    private static ResourceBundle getGdsRB() {
        return ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
    }
    
    
    /**
     * Builds one choice per GSM name, with the same string as both label and value; a null or
     * empty GDS target gives an empty list without calling HaGdsUtil.
     */
    public static List<SelectItem> getGsmTargets(String gdsTarget) {
        List<SelectItem> selectItems = new ArrayList<SelectItem>();
        List<String> gsmNames = new ArrayList<String>();
        

        if ((gdsTarget != null) && !gdsTarget.isEmpty()) {

            gsmNames = HaGdsUtil.getGsmTargets(gdsTarget);

            for (String gsmName : gsmNames) {
                SelectItem selectItem = new SelectItem();
                
                selectItem.setLabel(gsmName);
                selectItem.setValue(gsmName);

                selectItems.add(selectItem);
            }

        }
        return selectItems;
    }
    
    
    /**
     * Returns the localized YES or NO text from the bundle for the current client locale.
     */
    public static String getYesNoString(boolean flag){
        if (flag){
            return getGdsRB().getString("YES");
        }else{
            return getGdsRB().getString("NO");
        }
    }

    /**
     * Matches the type case-insensitively, so "RAC_DATABASE" and "rac_database" both map to
     * CLUSTER_DATABASE; a null or unrecognized type gives the empty string.
     */
    public static String getDbTypeNLS(String targetType, String role) {
        String dbTypeNLS = "";
        if (targetType != null) {
            if (targetType.equalsIgnoreCase("oracle_database")) {
                dbTypeNLS = getGdsRB().getString("ORACLE_DATABASE");
            }else if(targetType.equalsIgnoreCase("rac_database")){
                dbTypeNLS = getGdsRB().getString("CLUSTER_DATABASE");
            }else if(targetType.equalsIgnoreCase("oracle_pdb")){
                dbTypeNLS = getGdsRB().getString("PLUGGABLE_DATABASE");
            }
        }
        return dbTypeNLS;
    }
    
    
     /**
      * Uses each shardspace name as both the visible label and the submitted value, in list order.
      */
     public static ArrayList<SelectItem>
    getShardspaceUiChoices(ArrayList<ShardspaceDataBean> shardspaceList) {
        ArrayList<SelectItem> shardspaceChoices = new ArrayList<SelectItem>();

        for (ShardspaceDataBean shardspace : shardspaceList) {
            SelectItem shardspaceChoice = new SelectItem();
            shardspaceChoice.setLabel(shardspace.getName());
            shardspaceChoice.setValue(shardspace.getName());
            shardspaceChoices.add(shardspaceChoice);
        }

        return shardspaceChoices;
    }

    /**
     * Uses each shardgroup name as both the visible label and the submitted value, in list order.
     */
    public static ArrayList<SelectItem>
    getShardgroupUiChoices(ArrayList<ShardgroupDataBean> shardgroupList) {
        ArrayList<SelectItem> shardgroupChoices = new ArrayList<SelectItem>();

        for (ShardgroupDataBean shardgroup : shardgroupList) {
            SelectItem shardgroupChoice = new SelectItem();
            shardgroupChoice.setLabel(shardgroup.getName());
            shardgroupChoice.setValue(shardgroup.getName());
            shardgroupChoices.add(shardgroupChoice);
        }

        return shardgroupChoices;
    }
    
    /**
     * Counts Data Guard summary rows that are primaries (ROW_TYPE 'P') with no standby list; gives
     * 0 if the query returns no row or fails.
     */
    public static int getPrimaryWithoutStandby(Connection conn){
        int count=0;
        String sqlToRun = "select count(1) from Mgmt$ha_Dg_Target_Summary where ROW_TYPE='P' and STBY_LIST IS NULL";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt= conn.prepareStatement(sqlToRun);
            rs = pstmt.executeQuery();
            if (rs.next()){
                count = rs.getInt(1);
            }
        } catch (SQLException e) {
            s_log.severe("Error in getPrimaryWithoutStandby() " + e);
        } finally {
            JDBCUtil.close(pstmt, rs);     
        }
        return count;
    }
    
    /**
     * Lists DBPROV and SDB procedure executions started within the last duration days, since
     * Oracle subtracts a number of days from SYSDATE; for example, 7 covers the past week.
     */
    public static List<ProcedureDataBean> getProcedureInfoForLCM(Connection conn,int duration) {
        List<ProcedureDataBean> procedureList = new ArrayList<>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement("SELECT E.EXECUTION_NAME, E.created_by, E.started, E.last_updated, E.submission_guid, E.execution_guid, E.execution_status, P.NAME, p.application_name  \n" + 
            "   FROM GC$PAF_EXECUTIONS E, GC$PAF_PROCEDURES P  \n" + 
            "  WHERE P.procedure_guid = E.procedure_guid  \n" + 
            "    AND P.application_name in ('DBPROV', 'SDB')  \n" + 
            "    AND E.started > SYSDATE - ?"
            );
            // Fills the single placeholder in SYSDATE - ?, so the lookback window is bound, not
            // concatenated into the SQL.
            pstmt.setInt(1, duration);
            rs = pstmt.executeQuery();
            
            //EXECUTION_NAME, CREATED_BY, STARTED, LAST_UPDATED, SUBMISSION_GUID, EXECUTION_GUID, EXECUTION_STATUS, NAME, APPLICATION_NAME
            
            while (rs.next()) {
                String displayName=rs.getString(1);
                String owner=rs.getString(2);
                // Start and last-update times become strings here, in the server's default locale
                // and time zone, so the bean holds no raw timestamps.
                String start_time= formatDate(rs.getTimestamp(3));
                String last_updated= formatDate(rs.getTimestamp(4));
                String jobId=rs.getString(5);
                String executionGuid=rs.getString(6);
                int status=rs.getInt(7);
                String proc_name=rs.getString(8);
                
                // The ninth column, application_name, is selected but not read; the bean gets
                // status, procedure name, execution name, owner, the two times, execution guid and
                // submission guid, in that order.
                ProcedureDataBean procBean=new ProcedureDataBean(status,proc_name,displayName,owner,
                                                                start_time,last_updated,executionGuid,jobId);
                procedureList.add(procBean);
            }
            
        } catch (SQLException | PAFException e) {
            s_log.severe("Error getting procedure details", e);
            // A SQL failure or a PAFException while building a bean stops the loop, and the rows
            // built so far are returned.
            return procedureList;
        }finally {
            JDBCUtil.close(pstmt, rs);
        }
        
        return procedureList;
    }
    
    /**
     * Uses the JVM default locale and time zone, unlike getGdsRB, which uses the client locale.
     */
    private static String formatDate(Date date){
         return NLSUtil.getFormattedDateWithTZ(Locale.getDefault(), date,
                                   TimeZone.getDefault().getID());
    }
    
    /**
     * isManaged picks between the two halves of one split: configurations with at least one shard
     * director row in Db_Ha_Gds_Sd_Ecm_V, and configurations with none.
     */
    public static List<GDSConfigDataBean> getConfigurations(Connection conn, boolean isManaged) {
        List<GDSConfigDataBean> managedConfigurations = new ArrayList<>();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sqlToRun = null;
        try {
            if (isManaged) {
                // The join repeats a configuration once per shard director, so distinct is needed
                // to keep one row per configuration.
                sqlToRun = "Select distinct h.cm_target_guid, h.Cm_Target_Name,h.Replication_Type,h.Sharding_Type "+
"From Db_Ha_Shard_Gds_Ecm_V H,Db_Ha_Gds_Sd_Ecm_V D " + 
"   Where D.Cm_Target_Guid=H.Cm_Target_Guid";
            } else {
                // The not-in subquery is the same join as the managed query, so each configuration
                // lands in exactly one of the two lists.
                sqlToRun = "Select H.Cm_Target_Guid, H.Cm_Target_Name,H.Replication_Type,H.Sharding_Type " + 
"From Db_Ha_Shard_Gds_Ecm_V H where H.Cm_target_guid not in( "+ 
"      Select H.Cm_Target_Guid "+
      "From Db_Ha_Shard_Gds_Ecm_V H,Db_Ha_Gds_Sd_Ecm_V D " + 
      "     Where D.Cm_Target_Guid = H.Cm_Target_Guid)";
            }
            pstmt = conn.prepareStatement(sqlToRun);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                //H.Cm_Target_Guid, H.Cm_Target_Name, H.Replication_Type, H.Sharding_Type
                String configType = isManaged ? "Managed" : "Under Construction";
                String configTargetGuid = rs.getString(1);
                String configTargetName = rs.getString(2);              
                String replicationType = rs.getString(3);
                String shardingType = rs.getString(4);
                // Maps sharding codes 0 to 3 to localized names; any other code is kept as the raw
                // string from the view.
                if (shardingType.equals("0")){
                    shardingType=getGdsRB().getString("SHARDING_TYPE_NONE");
                }else if (shardingType.equals("1")){
                    shardingType=getGdsRB().getString("SHARDING_TYPE_SYSTEM");
                }else if (shardingType.equals("2")){
                    shardingType=getGdsRB().getString("SHARDING_TYPE_USER");
                }else if (shardingType.equals("3")){
                    shardingType=getGdsRB().getString("SHARDING_TYPE_COMPOSITE");
                }
                // Replication code 0 becomes the Data Guard label and 1 the GoldenGate label;
                // other codes pass through unchanged.
                if (replicationType.equals("0")){
                    replicationType=getGdsRB().getString("REPLICATION_TYPE_DG");
                }else if (replicationType.equals("1")){
                    replicationType=getGdsRB().getString("REPLICATION_TYPE_OGG");
                }

                // Version, shard director count and status are filled in later by
                // populateOtherConfigInfo, not at construction.
                GDSConfigDataBean config = new GDSConfigDataBean(configType, configTargetGuid, configTargetName, 
                                        replicationType, shardingType, 0,
                                        null);
                
                managedConfigurations.add(config);

            }

        } catch (SQLException e) {
            s_log.severe("Error getting procedure details", e);
        }
        finally {
            JDBCUtil.close(pstmt, rs);
        }
        
        // Populate version, shard director count and status
        if (managedConfigurations != null && !managedConfigurations.isEmpty()){
            // Runs only when there is at least one configuration, because getConfigVersionMap
            // needs a non-empty guid list to build its IN clause. A query failure above still lets
            // the rows already read be enriched.
            populateOtherConfigInfo(conn, managedConfigurations);
        }
        
        return managedConfigurations;

    }

    /**
     * Feeds the deployment status decision in getShardInfo.
     */
    private static boolean DDLErrorPresent() {
        return false;
    }
    
    /**
     * Returns one row per shard, joined to target properties twice: once to match the shard's
     * database_name to a DBName property, and once to read OpenMode from the same target.
     */
    public static List<ShardDataObject> getShardInfo(Connection conn){
        List<ShardDataObject> shardsList = new ArrayList<>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement("SELECT Cm_Target_Guid as config_guid, cm_target_name as config_name, dbn.property_value as DBName, Deploy_As as shard_role, opm.property_value as OpenMode, \n" + 
            "       status as shard_status, Dpl_Status as shard_dpl_status, flags as shard_flags \n" + 
            "  FROM Db_Ha_Shard_Gds_Db_Ecm_V s, mgmt_target_properties dbn, mgmt_target_properties opm \n" + 
            " WHERE s.database_name = dbn.property_value\n" + 
            "   AND dbn.property_name = 'DBName'\n" + 
            "   AND dbn.target_guid = opm.target_guid\n" + 
            "   AND opm.property_name = 'OpenMode'");
            rs = pstmt.executeQuery();
            
            //config_guid, config_name, DBName, shard_role, OpenMode, shard_status, shard_dpl_status, shard_flags
            
            while (rs.next()) {
                String config_guid=rs.getString(1);
                String config_name=rs.getString(2);
                String shardName=rs.getString(3);
                // getInt returns 0 for SQL NULL, so a missing role, deployment status or flags
                // value reaches the bean as 0, not null.
                Integer shardType=rs.getInt(4);
                String openMode=rs.getString(5);
                String shardStatus=rs.getString(6);
                Integer shardDplStatus=rs.getInt(7);
                Integer shardFlags=rs.getInt(8);
                // A failed deployment (2) with a DDL error is reported as status 5
                if (shardDplStatus.intValue()==2){
                    if (DDLErrorPresent()){
                        shardDplStatus=5;
                    }
                }
                ShardDataObject shard=new ShardDataObject(config_guid, config_name, shardName, openMode, shardStatus, shardDplStatus, shardFlags, shardType);
                shardsList.add(shard);
            }
        } catch (SQLException e) {
            s_log.severe("Error getting shard details", e);
            return shardsList;
        }finally {
            JDBCUtil.close(pstmt, rs);
        }
        
        return shardsList;
    }
    
    /**
     * Adds availability, version and shard director count to each bean by matching target guids
     * across three lookups.
     */
    private static void populateOtherConfigInfo(Connection conn,List<GDSConfigDataBean> managedConfigurations){

        List<String> tgtGuidList = new ArrayList<>();
        // Get Target guid
        for (GDSConfigDataBean tgtData : managedConfigurations) {
            tgtGuidList.add(tgtData.getConfigTargetGuid());
        }
        Map<String,AvailState> statusMap = getTargetAvailabilityMap(conn, tgtGuidList);
        Map<String,String> versionMap = getConfigVersionMap(conn, tgtGuidList);
        // Counts directors across all configurations, not only the guids in this list; entries for
        // other guids are simply never matched.
        Map<String,Integer> shardDirMap = getNumberOfShardDirectorsPerConfig(conn);
        // Loops over versionMap keys, so a configuration with no DBVersion property gets no
        // version, director count or status, even if those maps have entries for it.
        for (String tgtGuid : versionMap.keySet()) {
            for (GDSConfigDataBean tgtData : managedConfigurations) {
                if (tgtGuid.equals(tgtData.getConfigTargetGuid())) {
                    tgtData.setVersion(versionMap.get(tgtGuid));
                    if (shardDirMap != null && !shardDirMap.isEmpty() && shardDirMap.get(tgtGuid)!=null){
                        tgtData.setNumberOfShardDirectors(shardDirMap.get(tgtGuid));
                    }
                    if (statusMap != null && !statusMap.isEmpty() && statusMap.get(tgtGuid)!=null){
                        // AvailState is stored through its toString form, so the bean holds text,
                        // not the state object.
                        tgtData.setStatus(statusMap.get(tgtGuid).toString());
                    }
                }
            }
        }
    }

    /**
     * Expects a non-empty list; the IN list gets one bind placeholder per guid.
     */
    public static Map<String, String> getConfigVersionMap(Connection conn,
                                                          List<String> tgtGuidList) {
        

        Map<String,String> versionMap = new HashMap<>();

        // One bind placeholder per target guid
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tgtGuidList.size(); i++) {
            sb.append("?,");
        }
        String sqlToRun = "select target_guid,property_value as version from Mgmt_Target_Properties " +
            "where property_name='DBVersion' and target_guid in (" + sb.deleteCharAt(sb.length() - 1).toString() + ")";

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sqlToRun);
            // JDBC parameter indexes start at 1 and follow list order, matching the placeholders
            // built above.
            int index = 1;
            for (String tgtGuid : tgtGuidList) {
                pstmt.setString(index++, tgtGuid);
            }
            rs = pstmt.executeQuery();

            while (rs.next()) {
                
                String configTargetGuid = rs.getString(1);
                String version = rs.getString(2);

                // A guid with several DBVersion rows keeps the last value read; guids with none
                // are absent from the map.
                versionMap.put(configTargetGuid, version);
                

            }

        } catch (SQLException e) {
            s_log.severe("Error getting procedure details", e);
            return versionMap;
        }
        finally {
            JDBCUtil.close(pstmt, rs);
        }
        return versionMap;

    }

    /**
     * Counts shard rows per configuration guid in one grouped query; configurations with no shards
     * are absent, not mapped to 0.
     */
    public static Map<String, Integer> getNumberOfShardsPerConfigMap(Connection conn) {
        Map<String,Integer> shardMap = new HashMap<>();
        
        String sqlToRun = "select cm_target_guid, count(1) as number_of_shards from DB_HA_SHARD_GDS_DB_ECM_V " +
            "Group By cm_target_guid";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sqlToRun);
            rs = pstmt.executeQuery();

            while (rs.next()) {

                String configTargetGuid = rs.getString(1);
                Integer numberOfShards = rs.getInt(2);

                shardMap.put(configTargetGuid, numberOfShards);
            }

        } catch (SQLException e) {
            s_log.severe("Error getting Number of Shards details", e);
            return shardMap;
        }
        finally {
            JDBCUtil.close(pstmt, rs);
        }
        return shardMap;

    }

    /**
     * Same grouped count as getNumberOfShardsPerConfigMap, but over shard director rows; the
     * column alias number_of_shards is ignored because values are read by position.
     */
    public static Map<String, Integer> getNumberOfShardDirectorsPerConfig(Connection conn) {
        Map<String,Integer> shardDirMap = new HashMap<>();
        
        String sqlToRun = "select cm_target_guid, count(1) as number_of_shards from Db_Ha_Gds_Sd_Ecm_V " +
            "Group By cm_target_guid";
       PreparedStatement pstmt = null;
       ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sqlToRun);
            rs=pstmt.executeQuery();
            
            while (rs.next()){
            
                String configTargetGuid = rs.getString(1);
                Integer numberOfShardDirs=rs.getInt(2);
                
                shardDirMap.put(configTargetGuid,numberOfShardDirs);
                
                }

    } catch (SQLException e) {
            s_log.severe("Error getting Number of Shards details", e);
            return shardDirMap;
        }
        finally {
            JDBCUtil.close(pstmt, rs);
        }
        return shardDirMap;

    }

    
    /**
     * Reads current availability for many targets in one query by binding the whole guid list as a
     * single collection parameter.
     */
    public static Map<String, AvailState> getTargetAvailabilityMap(Connection conn,
                                                                  List<String> targetGuidList){
      

        AvailState availableState = null;
        Map<String,AvailState> targetAvailabilityMap = new HashMap<String,AvailState>();
        // A null or empty list skips the query and returns an empty map.
        if(targetGuidList!= null && targetGuidList.size() >0){
        String  GET_TARGET_AVAILABILITY = "SELECT TARGET_GUID,CURRENT_STATUS,CURRENT_SUB_STATUS,BROWNOUT_STATUS " +
        "FROM mgmt_current_availability " +
        "WHERE target_guid IN( " +
        "SELECT /*+ cardinality(t 10) */ COLUMN_VALUE as target_guid " +
        "FROM TABLE(CAST(:target_guids AS MGMT_TARGET_GUID_ARRAY) ) T)";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt = conn.prepareStatement(GET_TARGET_AVAILABILITY);
            // The database type name must match MGMT_TARGET_GUID_ARRAY in the CAST, or binding the
            // array fails.
            Array targetGuids = conn.createArrayOf("MGMT_TARGET_GUID_ARRAY", targetGuidList.toArray());
            pStmt.setArray(1, targetGuids);
            rs = pStmt.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                    
                    // Current status, sub-status and brownout status together produce one
                    // AvailState per target.
                    availableState = AvailState.getAvailState(rs.getInt("CURRENT_STATUS"), 
                                                              rs.getInt("CURRENT_SUB_STATUS"), 
                                                              rs.getInt("BROWNOUT_STATUS"));
                    targetAvailabilityMap.put(rs.getString("TARGET_GUID"),availableState);
                }
            }
        } catch (SQLException e) {
            s_log.severe("Error getting target availability", e);
        }finally {
            JDBCUtil.close(pStmt, rs);
        }
        }
        return targetAvailabilityMap;
    }
    
    /**
     * Every component whose id ends with the given string, not only an exact match, is queued for
     * the next ADF partial-page response; null does nothing.
     */
    public static void refreshComponents(String pComponentID) {
        if (pComponentID == null) {
            return;
        }
        List<UIComponent> uiComponentsList = new ArrayList<UIComponent>();
        findComponents(FacesContext.getCurrentInstance().getViewRoot(), pComponentID, uiComponentsList);
        for (UIComponent comp : uiComponentsList) {
            refreshComponent(comp);
        }
    }

    /**
     * addPartialTarget marks the component for re-rendering in the current partial request; null
     * is ignored.
     */
    public static void refreshComponent(UIComponent component) {
        if (component != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        }
    }
    
    /**
     * Exact-id search from the view root; gives null when there is no current FacesContext or no
     * match.
     */
    public static UIComponent findComponentInRoot(String pComponentID) {
        UIComponent component = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext != null) {
            UIComponent root = facesContext.getViewRoot();
            component = findComponent(root, pComponentID);
        }
        return component;
    }

    /**
     * Depth-first search that collects components whose id ends with the given suffix; for
     * example, suffix "pop1" matches both "pop1" and "editPop1".
     */
    public static void findComponents(UIComponent root, String id, List<UIComponent> uiComponentsList) {
        // A matching child is added in the loop below and then passed back in here as root, so the
        // contains check stops it being added twice.
        if (root.getId().endsWith(id) && !uiComponentsList.contains(root)) {
            uiComponentsList.add(root);
        }

        UIComponent children = null;
        Iterator childrens = root.getFacetsAndChildren();

        while (childrens.hasNext()) {
            children = (UIComponent)childrens.next();
            if (children.getId().endsWith(id)) {
                uiComponentsList.add(children);
            }
            findComponents(children, id, uiComponentsList);
        }
    }
    
    /**
     * Depth-first, in getFacetsAndChildren order; returns the first component whose id equals the
     * given one exactly, or null.
     */
    public static UIComponent findComponent(UIComponent root, String id) {

        if (id.equals(root.getId())) {
            return root;
        }

        UIComponent children = null;
        UIComponent result = null;
        Iterator childrens = root.getFacetsAndChildren();

        while (childrens.hasNext() && (result == null)) {

            children = (UIComponent)childrens.next();
            if (id.equals(children.getId())) {
                result = children;
                break;
            }
            // The recursive call checks the child itself again before its descendants; the break
            // ends the search at the first hit.
            result = findComponent(children, id);
            if (result != null) {
                break;
            }
        }
        return result;
    }
    
    /**
     * Hides the popup only if the exact-id lookup finds a RichPopup; a missing or non-popup
     * component is ignored.
     */
    public static void hidePopup(String popId) {
        UIComponent uc = findComponentInRoot(popId);
        if (uc instanceof RichPopup) {
            ((RichPopup)uc).hide();
        }
    }
}
