package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;

import org.apache.log4j.Category;

public class DiskGroup extends DBObject  implements
        OsmConst,JspConstants,
        Estimate
{


    private SelectDiskDataSource m_selectDiskDataSource = null;
    private  ReplaceDisksDataSource m_replaceDisksDataSource = null;

    private PageInfo m_pageInfo = null;



    private static Category s_log = Category.getInstance("emo.osm.DiskGroup");

    public String getDiskRepairTimeOption()
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.disk_repair_time_option;
    }

    public void setDiskRepairTime(String sDiskRepairTime)
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.disk_repair_time = sDiskRepairTime;
    }

    public String getOrigDatabaseCompatibility() {
        DiskGroupAttributes orig = (DiskGroupAttributes) getOriginalAttributes();
        return orig.database_compatibility;
    }

    public String getDatabaseCompatibility() {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.database_compatibility;
    }

    public void setDatabaseCompatibility(String databaseCompatibility) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.database_compatibility = databaseCompatibility;
    }

    public String getAsmCompatibility() {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.asm_compatibility;
    }
    
    public String getOrigAsmCompatibility() {
        DiskGroupAttributes orig = (DiskGroupAttributes) getOriginalAttributes();
        return orig.asm_compatibility;
    }
    
    public void setAsmCompatibility(String AsmCompatibility) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.asm_compatibility = AsmCompatibility;
    }

    public String getAdvmCompatibility() {
            DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
            return current.advm_compatibility;
        }

        public String getOrigAdvmCompatibility() {
            DiskGroupAttributes orig = (DiskGroupAttributes) getOriginalAttributes();
            return orig.advm_compatibility;
        }
    
    public void setAdvmCompatibility(String AdvmCompatibility) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.advm_compatibility = AdvmCompatibility;
    }

    public String getEnableAccessControl() {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.enable_access_control;
    }
    
    public String getAccessControl(){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

        // Throws if the attribute is null; only the exact upper-case "TRUE" counts as enabled, and
        // any other value shows as disabled.
        if ((current.enable_access_control).equals("TRUE"))
            return rb.getString("ENABLED");
        else
            return rb.getString("DISABLED");
    }

    public void setEnableAccessControl(String accessControl) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.enable_access_control = accessControl;
    }
    
    public String getUserMask() {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.user_mask;
    }
    
    public void setUserMask(String userMask){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.user_mask = userMask;
    }
    
    public String getGroupMask(){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.group_mask;
    }
    
    public void setGroupMask(String groupMask){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.group_mask = groupMask;
    }
    
    public String getOtherMask(){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.other_mask;
    }
    
    public void setOtherMask(String userMask){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.other_mask = userMask;
    }

    /**
     * Concatenates the three mask strings in user, group, other order; a null part shows up as the
     * text "null".
     */
    public String getUmask(){
        return (getUserMask() + getGroupMask() + getOtherMask());
    }

    public void setAllocationUnitSize(String ausize)
        {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.asm_ausize = ausize;
    }

    public String getAllocationUnitSize()
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.asm_ausize;
    }

    public String getDiskRepairTimeString()
    {
        String timeValue = this.getDiskRepairTime();
        String timeUnit = this.getDiskRepairTimeOption();
        // A null or blank value yields an empty string even if a unit is set; a value with no unit
        // also yields an empty string, so the unit is never shown alone. Example: "3.6" and "h"
        // give "3.6 h".
        if (  ( timeValue == null ) || 
              ( ( timeValue != null) && ( timeValue.trim().length() == 0 ) ) )
        {
            return "";
        }
        if ( ( timeValue != null ) && ( timeUnit != null ) )
        {
            return timeValue + " " + timeUnit;
        }
        return "";
    }
    
    public void setDiskRepairTimeOption(String sDiskRepairTimeOption)
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.disk_repair_time_option = sDiskRepairTimeOption;
    }

    public void setOption(String option) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.resizeOp = option;
    }

    public String getSize()
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.size;
    }

    public void setSize(String size)
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.size = size;
    }

    public String getUnit()
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.unit;
    }

    public void setUnit(String unit)
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.unit = unit;
    }

    /**
     * Puts the resize form back to its initial state: DEFAULT operation, megabyte unit, empty
     * size, default rebalance power and the non-specified option. The rebalance reset also creates
     * the disk data source if it does not exist yet.
     */
    public void resetResizeOp(){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.resizeOp = "DEFAULT";
        current.unit = "M";
        current.size = "";
        setRebalancePowerToDefault();
        setResizeSpecifiedOption( false );

    }
    // ----------------- RAC Related -----------------------------------|
    private Vector m_filterInstances = null;
    private boolean m_isRacAsm = false;
    public void setRacAsm(boolean isRacAsm)
    {
        m_isRacAsm = isRacAsm;
    }

    public boolean getRacAsm()
    {
        return m_isRacAsm;
    }

    public boolean isRacAsm()
    {
        return getRacAsm();
    }

    /**
     * Swallows the SQL error after logging so page rendering can continue; callers then see
     * whatever filter list was stored before.
     */
    public void populateInstances(){
        try{
            setFilterInstances();
        }
        catch (SQLException e)
        {
            s_log.error("POPULATEINSTANCES", e);
        }
    }

    public void setFilterInstances() throws SQLException
    {
        EMConnection reposConnection     = null;
        PreparedStatement reposStatement = null;
        ResultSet reposResult             = null;
        Vector instances = new Vector();

        try
        {
            ConnectionService service = (ConnectionService)ServiceUtil.getService(m_pageInfo.getServletContext(), ConnectionService.class.getName());
            reposConnection           = (EMConnection)service.getConnection(m_pageInfo.getServletRequest());

            // Two lookups depending on target type: for a cluster target the query is keyed by the
            // cluster name, and for an instance target it first finds the owning cluster through a
            // second association join and then lists all its instances, including the named one.
            if("osm_cluster".equals(getTargetType()))
            {
                // ASM instances belonging to the named cluster
                reposStatement =  reposConnection.prepareStatement(
                                                                    "select asm.entity_name " +
                                                                        "from " +
                                                                        " gc_manageable_entities asm," +
                                                                        " gc_assoc_instances assoc," +
                                                                        " gc_manageable_entities casm " +
                                                                    "where" +
                                                                        " asm.entity_type      = 'osm_instance'" +
                                                                        " and assoc.dest_me_guid   = asm.entity_guid" +
                                                                        " and assoc.assoc_type = 'cluster_contains'" +
                                                                        " and assoc.source_me_guid = casm.entity_guid" +
                                                                        " and casm.entity_type     = 'osm_cluster'" +
                                                                        " and casm.entity_name     = ? "
                                                                    );
                reposStatement.setString(1,getTargetName());
                reposResult = reposStatement.executeQuery();

                while(reposResult.next())
                {
                    instances.add(reposResult.getString(1));
                }
                // A single instance found for the cluster is not treated as RAC; it takes at least
                // two. The flag is only ever set to true here, never cleared, so a bean reused for
                // a smaller cluster keeps the earlier value.
                if(instances.size()>1)
                {
                    setRacAsm(true);
                }

            } else if("osm_instance".equals(getTargetType()))
            {
                // ASM instances of the cluster that contains the named instance
                reposStatement =  reposConnection.prepareStatement( "select asm1.entity_name " +
                                                                        "from " +
                                                                            " gc_manageable_entities asm1," +
                                                                            " gc_manageable_entities asm2," +
                                                                            " gc_assoc_instances assoc1," +
                                                                            " gc_assoc_instances assoc2," +
                                                                            " gc_manageable_entities casm " +

                                                                        "where" +
                                                                            " asm1.entity_type      = 'osm_instance'" +
                                                                            " and assoc1.dest_me_guid   = asm1.entity_guid" +
                                                                            " and assoc1.assoc_type     = 'cluster_contains'" +
                                                                            " and assoc1.source_me_guid = casm.entity_guid" +
                                                                            " and casm.entity_type      = 'osm_cluster'" +

                                                                            " and assoc2.source_me_guid = casm.entity_guid" +
                                                                            " and assoc2.assoc_type     = 'cluster_contains'" +
                                                                            " and assoc2.dest_me_guid   = asm2.entity_guid" +
                                                                            " and asm2.entity_type      = 'osm_instance'" +

                                                                            " and asm2.entity_name      = ?"

                                                                    );
                reposStatement.setString(1,getTargetName());
                reposResult = reposStatement.executeQuery();

                while(reposResult.next())
                {
                    instances.add(reposResult.getString(1));
                }
                if(instances.size()>1)
                {
                    setRacAsm(true);
                }

            }

        }
        catch (Exception ex)
        {
            s_log.error("setFilterInstances : Getting member instances Failed: ", ex);
            return;
        } finally { JDBCUtil.close (reposStatement, reposResult); }

        // Only reached when the lookup succeeded: on any failure the early return in the catch
        // leaves the previous instance list in place, and an unrecognized target type stores an
        // empty list.
        m_filterInstances=instances;
        return;

    }
    public void setFilterInstances(Vector insts)
    {

        m_filterInstances=insts;
    }

    /**
     * Never returns null; when no list has been stored yet, an empty one is created and kept.
     */
    public Vector getFilterInstances(){
       if(m_filterInstances==null)
            m_filterInstances = new Vector();
        return m_filterInstances;

    }

     private Vector m_instanceIDs = null;
   private ArrayList m_targets = null;

    /**
     * Builds pairs of [inst_id, target name] in two passes: first host, instance name and id from
     * gv$instance on the ASM connection, ordered by id, then each host and instance pair is
     * matched to repository targets that have both the HostName and InstanceName properties. A
     * null ASM connection is turned into a SQLException so it is logged like a query failure and
     * leaves the first list empty.
     */
    public void populateInstanceIDs() throws AdminObjectException
    {
        ArrayList instances = new ArrayList();
        EMConnection osmConnection = getEMConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
          {

            int i=0;
            if (osmConnection == null)
            throw new SQLException();

            stmt = osmConnection.prepareStatement("select host_name, instance_name, to_char(inst_id) " +
                                                  "from gv$instance order by 3" +
                                                  "  /* EM */");
            result = stmt.executeQuery();

             while (result.next ())
             {
                 ArrayList inst = new ArrayList();
                 inst.add(result.getString(1));
                 inst.add(result.getString(2));
                 inst.add(result.getString(3));
                 instances.add(inst);
             }
          }
          catch(SQLException e)
          {
                s_log.error("POPULATEINSTANCEIDS1",e);
          } finally { JDBCUtil.close (stmt, result); }



        ArrayList targets = new ArrayList();
        EMConnection repConn = null;
        try
        {
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_pageInfo.getServletContext(), ConnectionService.class.getName());
            repConn = (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
        }
        catch(Exception e)
          {
              s_log.error("POPULATEINSTANCEIDS2 Unable to get Repository Connection",e );
              // Without a repository connection the method returns before assigning m_targets, so
              // the targets from an earlier call stay visible through getInstanceIDs.
              return;
          }

        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        try
        {
              sqlStmt =  repConn.prepareStatement(
                                                  "select target_name " +
                                                  " from mgmt$target_properties  " +
                                                  " where target_type = 'osm_instance' " +
                                                  " and property_name = 'HostName' " +
                                                  " and property_value =? " +
                                                  " and target_name in " +
                                                  " (select target_name from mgmt$target_properties " +
                                                  " where target_type = 'osm_instance' " +
                                                  " and property_name = 'InstanceName' " +
                                                  " and property_value = ?) "
                                                 );

              for(int i=0;i<instances.size();i++)
              {
                  ArrayList inst = new ArrayList();
                  inst=((ArrayList)instances.get(i));

                  // The same prepared statement is reused for every instance, so parameters are
                  // reset each time; the result set is closed per iteration so only the last one
                  // is left for the finally block.
                  sqlStmt.clearParameters();
                  sqlStmt.setString(1,(String)inst.get(0));
                  sqlStmt.setString(2,(String)inst.get(1));
                  resultSet = sqlStmt.executeQuery();

                  while (resultSet.next())
                    {
                          ArrayList target = new ArrayList();
                          // The id is the third column selected above, converted to text with
                          // to_char so that it can be read as a string; one instance can yield
                          // several rows if more than one target matches.
                          target.add((String)inst.get(2));
                          target.add(resultSet.getString(1));
                          targets.add(target);
                    }
                    JDBCUtil.close( resultSet );
              }

         }
        catch(Exception e)
        {
             s_log.error("POPULATEINSTANCEIDS3 Error getting RAC",e);
        } finally { JDBCUtil.close (sqlStmt, resultSet); }

       // Assigned even when the second query failed partway, so it may hold the pairs collected
       // before the error.
       m_targets = targets;

    }

    public ArrayList getInstanceIDs(){
        if(m_targets==null)
            m_targets = new ArrayList();
         return m_targets;
     }

    /**
     * True only after populateInstanceIDs found two or more matching targets; before that call it
     * is always false.
     */
    public boolean isHasMultipleInstances(){
        
        if(m_targets!=null && m_targets.size()>1)
            return true;
        else
            return false;       
    }

    // ------- Process -------------------------------

   OsmProcess m_processBean = null;

   public OsmProcess getProcessBean()
   {
           // Created lazily with the locale current at first access; later locale changes do not
           // reach an existing process bean.
           if(m_processBean==null)
           {
               m_processBean = new OsmProcess(getLocale());
           }
           return m_processBean;
   }

    private EmChartImageMapItem[][] imageMap = null;

    public EmChartImageMapItem[][] getImageMapItems()
    {
        return imageMap;
    }

    /**
     * Legend numbers always show exactly two decimals and at least one integer digit, so 0.5 is
     * shown as 0.50 in an English locale.
     */
    public NumberFormat getPieChartLegendFormat()
    {
        NumberFormat nf = NumberFormat.getInstance(getLocale());
        nf.setMinimumIntegerDigits(1);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf;
    }

    public void setReplaceDisksForceOption() {

    }

    /**
     * Creates the disk data source on first use with the current locale, version flag, connection
     * and page info; whatever m_pageInfo holds at that moment is what the data source keeps.
     */
    public void setRebalancePowerToDefault() {
        if (m_selectDiskDataSource == null) {
            m_selectDiskDataSource = new SelectDiskDataSource( getLocale(), isVersionGte11g() );
            m_selectDiskDataSource.setOSMConnection(getEMConnection());
            m_selectDiskDataSource.setPageInfo(m_pageInfo);
        }
        if (m_selectDiskDataSource != null)
            m_selectDiskDataSource.setRebalancePowerToDefault();
    }

    public void setRebalancePower(String sRebalancePower) {
        if (m_selectDiskDataSource == null) {
            m_selectDiskDataSource = new SelectDiskDataSource( getLocale(), isVersionGte11g() );
            m_selectDiskDataSource.setOSMConnection(getEMConnection());
            m_selectDiskDataSource.setPageInfo(m_pageInfo);
        }
        if (m_selectDiskDataSource != null)
            m_selectDiskDataSource.setRebalancePower(sRebalancePower);
    }

    private boolean bShowHideOption = false;

    public boolean getShowHideOption() {
        return bShowHideOption;
    }

    public void setShowHideOption(boolean bShowHide) {
        bShowHideOption = bShowHide;
    }

    private DiskResyncDataSource m_diskResyncDataSource = null;

    /**
     * Initialized during construction through an instance method, so it uses whatever
     * getDefaultRebalancePower returns before any setters have run.
     */
    private String m_onlineRebalancePower = getDefaultRebalancePower();

    public String getOnlineRebalancePower() {
        // Null or empty falls back to the default, so a page never shows a blank power value.
        if ((m_onlineRebalancePower == null) || (m_onlineRebalancePower.equals("")))
            m_onlineRebalancePower = getDefaultRebalancePower();
        return m_onlineRebalancePower;
    }

    public void setOnlineRebalancePower(String rPower, String pageName){
      // From 12.1 on, the resync page sends its value to the resync data source instead of this
      // field, so getOnlineRebalancePower does not reflect it; every other page, including the
      // confirmation page, stores it here.
      if( getVersionGte12gR1() && "/database/osm/resyncDisks".equals(pageName) ) {
        if (m_diskResyncDataSource == null)
            m_diskResyncDataSource = getDiskResyncDataSource();
            m_diskResyncDataSource.setRebalancePower(rPower);
      } else if ( getVersionGte12gR1() && "/database/osm/diskgroupConfirmation".equals(pageName) ) {
          m_onlineRebalancePower = rPower;
      } else {
          m_onlineRebalancePower = rPower;
      }
       
    }

    private String m_replaceDisksRebalancePower = getDefaultRebalancePower();
    public String getReplaceDisksRebalancePower() {
        return m_replaceDisksRebalancePower;
    }

    /**
     * Kept in this field and also pushed to the replace-disks data source, which is created on
     * first use.
     */
    public void setReplaceDisksRebalancePower(String rPower) {
        m_replaceDisksRebalancePower = rPower;
        if (m_replaceDisksDataSource == null)
            m_replaceDisksDataSource = getReplaceDisksDataSource();
        m_replaceDisksDataSource.setRebalancePower(rPower);
    }

    /**
     * Falls back to the literal "1" when no disk data source exists yet, rather than to
     * getDefaultRebalancePower.
     */
    public String getRebalancePower() {
        // The string concatenation turns whatever the data source returns into text.
        return m_selectDiskDataSource != null ? m_selectDiskDataSource.getRebalancePower() + "" : "1";
    }

    /**
     * False before any disk data source has been created.
     */
    public boolean isUsingDefaultRebalancePower() {
        return m_selectDiskDataSource != null && m_selectDiskDataSource.isUsingDefaultRebalancePower();
    }

    private String sObjectType = "";

    public void setObjectType(String sObjectType) {
        // Input is trimmed, and null becomes an empty string, so the getters never return null.
        this.sObjectType = sObjectType != null ? sObjectType.trim() : "";
    }

    public String getObjectType(){
        return sObjectType;
    }

    private String sOType = "";

    public void setOType(String sOType) {
        this.sOType = sOType != null ? sOType.trim() : "";
    }

    public String getOType(){
        return sOType;
    }

    /**
     * Comparison is exact and case sensitive against the trimmed stored value; a null argument
     * never matches.
     */
    public boolean isEqualOType(String OType) {
        return ((OType != null) && (OType.equals(sOType)));
    }

    private String sSelectedItem = "";

    public void setSelectedItem(String sSelectedItem) {
        this.sSelectedItem = sSelectedItem != null ? sSelectedItem.trim() : "";
    }

    public String getSelectedItem(){
        return sSelectedItem;
    }

    private String sQualifiedSelectedItem = "";

    public void setQualifiedSelectedItem(String sSelectedItem) {
        this.sQualifiedSelectedItem = sSelectedItem != null ? sSelectedItem.trim() : "";
    }

    public String getQualifiedSelectedItem(){
        return sQualifiedSelectedItem;
    }

    private boolean bResizeSpecifiedOption = false;

    public void setResizeSpecifiedOption(boolean bResizeSpecifiedOption) {
        this.bResizeSpecifiedOption = bResizeSpecifiedOption;
    }

    public boolean isResizeSpecifiedOption(){
        return bResizeSpecifiedOption;
    }

    public String getResizeSpecifiedOption(){
        return bResizeSpecifiedOption ? "SPECIFIED" : "DEFAULT";
    }

    public String getDeleteForceOption(){
        return isDropDiskForce() ? "FORCE" : "NOFORCE";
    }

    /**
     * Determine which SQL screen should be displayed
     */
    private String m_sqlOption = "";

    /**
     * Each isShowSql check below compares case sensitively, and the expected values mix upper case
     * and camel case, so the stored text has to match exactly. A null value makes those checks
     * throw.
     */
    public void setSqlOption(String optionChoice){
        m_sqlOption = optionChoice;
    }

    /**
     * Returns the SQL screen choice as the operation id, so the two always stay the same.
     */
    @Override
    public String getOperationID() {
      return m_sqlOption;
    }

    public boolean isShowSqlCheck() {
        return m_sqlOption.equals("CHECK");
    }

    public boolean isShowSqlResize() {
        return m_sqlOption.equals("RESIZE");
    }

    public boolean isShowSqlDiskRemove() {
        return m_sqlOption.equals("delete");
    }

    public boolean isShowSqlCreateAlias()
    {
        return m_sqlOption.equals("createAlias");
    }

    public boolean isShowSqlCreateDirectory(){
        return m_sqlOption.equals("createFolder");
    }

    public boolean isShowSqlRenameDirectory(){
        return m_sqlOption.equals("renameFolder");
    }

    public boolean isShowSqlRenameAlias(){
        return m_sqlOption.equals("renameAlias");
    }

    public boolean isShowSqlReplaceDisks(){
        return m_sqlOption.equals("REPLACE_DISKS");
    }

    public boolean isShowSqlOnlineDisks(){
        return m_sqlOption.equals("ONLINE");
    }

    public boolean isShowSqlScrubDisks(){
        return m_sqlOption.equals("scrubDisk");
    }

}
