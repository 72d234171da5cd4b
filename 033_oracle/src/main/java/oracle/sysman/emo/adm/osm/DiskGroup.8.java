package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

import org.apache.log4j.Category;

public class DiskGroup extends DBObject implements OsmConst, JspConstants, Estimate
{
    // For add disks.
    private String m_diskPath = null;
    
    // For Replace Disks.
    private String m_replaceDiskSearch = "CANDIDATE";
    private PageInfo m_pageInfo = null;

    private static Category s_log = Category.getInstance( "emo.osm.DiskGroup" );

    // Flag for dropping disk force
    private boolean bDropDiskForce = false;

    // Flag for selected member disks.  Used for drop disks.
    private boolean bMemberDiskSelected = false;

    private String m_metricType = "";
    private String m_prevMetricType = "";
    private String m_sqlOption = "";
    private String m_sizeString = "";
    private boolean m_fromDB = false;
    private String m_osmTarget = "";
    private String scrubPowerOption = "";
    private String scrubReportRepairOption = "";
    private String scrubForceOption = "";
    private boolean displayContentType = false;
    /**
     * Null means the setting has not been set yet.
     */
    private Boolean m_diskPerfMetricEnabled = null;
    /**
     * Null until the first lookup in isSparseSupported or a call to setSparseSupported.
     */
    private Boolean m_isSparseSupported = null;

    /**
     * Cache from target name to parent cluster name; holds at most one entry.
     */
    private Map<String,String> m_parentCluster = null;

    public boolean isShowSqlOfflineDisks(){
        if(m_sqlOption.equals("OFFLINE")){
            return true;
        }
        else{
            return false;
        }
    }
    /**
     * Set the flag for dropping disk with force option.
     */
    public void setDropDiskForce(boolean bDropDiskForce) {
      this.bDropDiskForce = bDropDiskForce;
    }

    public boolean isDropDiskForce() {
      return bDropDiskForce;
    }

    public boolean isShowSqlEditFile()
    {
        if(m_sqlOption.equals("editFile")){
            return true;
        }
        else{
            return false;
        }
    }
    public boolean isShowSqlEditAdvancedAttributes()
    {
        if(m_sqlOption.equals("editAdvancedAttributes")){
            return true;
        }
        else{
            return false;
        }
    }

    public boolean isMemberDiskSelected() {
      return bMemberDiskSelected;
    }

    public void setMemberDiskSelected(boolean selected) {
      bMemberDiskSelected = selected;
    }

    /**
     *
     * Check if ASM Compatibility is greater than or equal
     * to 11.1
     *
     * @return
     */
    public boolean isCompGte11gR1()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getOriginalAttributes();
        // The original attributes are used, so this reflects the stored compatibility and not
        // unsaved edits.
        return VersionUtil.compareVersion(attr.asm_compatibility, "11.1.0.0") >= 0;
    }

    /**
     *
     * Check if ASM Compatibility is greater than or equal
     * to 11.2.0.3
     *
     * @return
     */
    public boolean isCompGte11203()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getOriginalAttributes();
        return VersionUtil.compareVersion(attr.asm_compatibility, "11.2.0.3") >= 0;
    }

    /**
     *
     * Check if ASM Compatibility is greater than or equal
     * to 11.2.0.3
     *
     * @return
     */
    public boolean isCurrentCompGte11203()
    {
        // Same test as isCompGte11203 but on the current, possibly edited, attributes.
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        return VersionUtil.compareVersion(attr.asm_compatibility, "11.2.0.3") >= 0;
    }

    /**
     *
     * Check if ASM Compatibility is greater than or equal
     * to 12.1
     *
     * @return
     */
    public boolean isCompGte12gR1()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getOriginalAttributes();
        return VersionUtil.compareVersion(attr.asm_compatibility, "12.1.0.0") >= 0;
    }

    public boolean isVersionGte122()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        // This threshold, 12.2.0.0.0, is lower than the 12.2.0.1.0 used by isVersionGte122g, so
        // the two checks can differ for 12.2.0.0.x.
        if (VersionUtil.compareVersion(attr.asmVersion, "12.2.0.0.0") >= 0) return true;
        else return false;
    }

    public boolean getFlexNotSupported()
    {
        // Flex is treated as unsupported below 12.2.0.1.0.
        return !isVersionGte122g();
    }
    
    public boolean isVersionGte122g()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "12.2.0.1.0") >= 0) return true;
        else return false;
    }
    
    public boolean isVersionGte11g()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.1.0.0") >= 0) return true;
        else return false;
    }

    public boolean isVersionGte21c()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "21.0.0.0") >= 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isVersionGte11gSmartScan()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.1.0.7") >= 0) return true;
        else return false;
    }

    public boolean isVersionGte11gTB()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.2.0.0") >= 0) return true;
        else return false;
    }

    public boolean isVersionGte102()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        // The short "10.2" form relies on VersionUtil comparing versions with different numbers of
        // parts.
        if (VersionUtil.compareVersion(attr.asmVersion, "10.2") >= 0) return true;
        else return false;
    }

    public boolean isVersionGte112()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.1.0.2") >= 0) return true;
        else return false;
    }

    public boolean getIsVersionGte11()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.1.0.0") >= 0) return true;
        else return false;
    }

    public boolean getVersionGte1122()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.2.0.2") >= 0) return true;
        else return false;
    }

    public boolean getVersionGte12gR1()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "12.1.0.0") >= 0) return true;
        else return false;
    }

    public boolean getDisableTemplateMirroredRedund()
    {
        // This first call discards its result; the check below calls getRedundancy again.
        getRedundancy();
        // Mirrored templates are not offered on external or high redundancy groups; comparison
        // ignores case.
        if (getRedundancy().equalsIgnoreCase("EXTERN") || getRedundancy().equalsIgnoreCase("HIGH"))
            return true;
        else
            return false;
    }

    public boolean getDisableTemplateUnprotRedund()
    {
        if (getRedundancy().equalsIgnoreCase("HIGH"))
            return true;
        else
            return false;
    }

    public boolean getDisableTemplateHighRedund()
    {
        if (getRedundancy().equalsIgnoreCase("EXTERN"))
            return true;
        else
            return false;
    }

    /**
     * This function fills in the boolean flag to indicate
     * whether a rolling migration of the disk group is in
     * progress.
     *
     *
     */
    public void resetRollingMigrationStatus(PageInfo pageInfo)
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();

        // Versions before 11 don't have any concept of rolling
        // migration. We don't need to do anything.
        if(!isVersionGte11g()){
            attr.rollingMigration = false;
            return;
        }

        // Determine if the instance is part of a cluster.
        // Rolling Migration only applies to a clustered ASM instance.
        boolean racAsm = true;
        // A failed query leaves racAsm true, so the cluster-state query below still runs.
        try
        {
            List retVal = getEMConnection().executeQuery("select parallel from V$instance",1);
            String[] rows = (String [])(String[])retVal.get(0);
            if ("NO".equalsIgnoreCase(rows[0])){
                racAsm = false;
            }
        }
        catch (Exception ex)
        {
            s_log.error("GETROLLINGMIGRATION: Error getting v$instance view", ex);
        }

        // If ASM is not in a clustering scenario, clear the rolling migration flag and
        // exit.
        if (!racAsm)
        {
            attr.rollingMigration = false;
            return;
        }

        // Determine if rolling migration is in progress.

        try
        {
            // Only the two exact state texts set the flag. A null result leaves the flag as it
            // was, and a query failure leaves it unchanged as well, so a value from an earlier
            // call can persist.
            List value = getEMConnection().executeQuery("select SYS_CONTEXT('sys_cluster_properties','cluster_state') from dual /* EM */",1);
            String[]  rows = (String [])(String[])value.get(0);
            String valueReturned = rows[0];
            if (null != valueReturned)
            {
                attr.rollingMigration = valueReturned.equals("In Rolling Upgrade") || valueReturned.equals("In Rolling Downgrade");
            }
        }
        catch (Exception ex)
        {
            s_log.error("GETROLLINGMIGRATION: Error getting rolling migration status", ex);
        }
    }

    public String getSizeString()
    {
        return m_sizeString;
    }

    public void setSizeString(String size)
    {
        m_sizeString = size;
    }

    /**
     * This function returns the rolling migration status.
     *
     * @return true if there is a rolling migration in progress, otherwise
     *               false.
     */
    public boolean getRollingMigrationStatus()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        return attr.rollingMigration;
    }

    public boolean getFromDB()
    {
        return m_fromDB;
    }

    public void  setFromDB(boolean flag)
    {
        m_fromDB = flag;
    }

    public String getOsmTarget()
    {
        return m_osmTarget;
    }
    public void setOsmTarget(String target)
    {
        m_osmTarget = target;
    }

    /**
     * Used to indicate when the smart scan capability has been
     * changed by the user.
     * @return
     */
    public boolean isSmartScanCapabilityChanged()
    {
          // Original and current values are compared. A null original value throws a
          // NullPointerException here.
          return (!((DiskGroupAttributes)getOriginalAttributes()).smart_scan_capability.equals(getSmartScanCapability()));

    }

    public String getSmartScanCapability()
    {

        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.smart_scan_capability;
    }

    public void setSmartScanCapability(String smartScanCapability)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.smart_scan_capability=smartScanCapability;
    }

    public String getFgRepairTime()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.fgRepair_time;
    }

    public void setFgRepairTime(String fgRepairTime)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.fgRepair_time=fgRepairTime;
    }

    public String getFgRepairTimeOption()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.fgRepair_timeOption;
    }

    public void setFgRepairTimeOption(String fgRepairTimeOption)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.fgRepair_timeOption=fgRepairTimeOption;
    }


    public String getContentType()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        // An "EXTERNAL" group always shows content type "data", whatever value is stored. The
        // compare is exact and case-sensitive, unlike the "EXTERN" checks used for templates.
        if("EXTERNAL".equals(getRedundancy()))
          return "data";

        return current.content_type;
    }
  
    public void setContentType(String contentType)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.content_type=contentType;
    }

    public String getThinProvisioning()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.thinProvisioning;
    }

     public void setThinProvisioning(String thinProvisioning)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.thinProvisioning=thinProvisioning;
    }

    public String getContentChecking()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.contentChecking;
    }

     public void setContentChecking(String contentChecking)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.contentChecking=contentChecking;
    }

    public String getSmartScanCapabilityValue()
    {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), this.getLocale() );

        // Any value other than TRUE or FALSE, compared ignoring case, is shown as not defined. A
        // null value throws before any text is looked up.
        if(getSmartScanCapability().equalsIgnoreCase("TRUE"))
            return rb.getString( "SMART_SCAN_ENABLED" );

        if(getSmartScanCapability().equalsIgnoreCase("FALSE"))
            return rb.getString( "SMART_SCAN_DISABLED" );

        return rb.getString( "SMART_SCAN_NOT_DEFINED" );
    }

    /**
     * Rules for enabling/disabling Smart Scan not defined list item.
     * enabled only if the member disks report type 2 and the original
     * value of smart scan for the disk group is NOT_DEFINED.
     * @return smart scan not defined list entry enabled/disabled.
     */
    public boolean isSmartScanNotDefinedDisabled()
    {
        // Returns true, meaning the entry is disabled, unless the member disks report type 2 and
        // the original value is exactly "NOT_DEFINED". Changes made this session are ignored
        // because the original attributes are read.
        return ((getMemberDisksDataSource().getTypeOfDisks(true) != 2) ||
                !(((DiskGroupAttributes)getOriginalAttributes()).smart_scan_capability.equals("NOT_DEFINED")));
    }

    /**
     * Rules for disabling enabled/disabled entries.
     * disabled unless the member disks report type 0 or type 1.
     * @return smart scan not defined, disabled list items disabled status.
     */
    public boolean isSmartScanEnabledDisabled()
    {
        // The member-disk type is asked for twice; the entries are disabled for every type except
        // 0 and 1.
        return ((getMemberDisksDataSource().getTypeOfDisks(true) != 0) &&
                (getMemberDisksDataSource().getTypeOfDisks(true) != 1));
    }

    public void setMetricType(String type)
    {
        m_metricType = type;
    }
    public String getMetricType()
    {
        return m_metricType;
    }


    public void setPreviousMetricType(String type)
    {
        m_prevMetricType = type;
    }

    public String getPreviousMetricType()
    {
        return m_prevMetricType;
    }

    /**
     * Gets whether to show the mount all option
     */
    public boolean isShowMountAll()
    {
        return getShowMountAll();
    }

    /**
     * Gets whether to show the mount all option
     */
    public boolean getShowMountAll()
    {
        // Mount all is offered only for a clustered ASM target that is not of type osm_cluster.
        if ("osm_cluster".equals(getTargetType())){
            return (false);
        }
        else if (getRacAsm() && !"osm_cluster".equals(getTargetType()))
        {
          return (true);
        }
        else
        {
          return (false);
        }
    }

    private String getParentClusterName(EMConnection  conn,
                                        String targetName)
    {
        // The cache holds a single entry: any lookup for a name not cached replaces the whole map.
        // A name whose lookup found no row, or failed, is stored as null and so is looked up again
        // on every call.
        if ((m_parentCluster != null) &&
            (m_parentCluster.get(targetName) != null)){
            return (m_parentCluster.get(targetName));
        }
        PreparedStatement sqlStmt= null;
        ResultSet        resultSet = null;
        String parentClusterName = null;
        try
        {
           sqlStmt = conn.prepareStatement(OSMSQLList.sGetParentClusterASM);
           sqlStmt.setString(1,targetName);
           resultSet = sqlStmt.executeQuery();
           if (resultSet.next())
           {
               parentClusterName = resultSet.getString(1);
           }
        }
        catch(Exception e)
        {
            s_log.error("getParentClusterName: Error getting parent cluster name", e);
        }
        finally
        {
            JDBCUtil.close(sqlStmt, resultSet);
        }
        // The map is rebuilt after every database lookup, so only the most recent target name
        // stays cached.
        m_parentCluster = new HashMap<>();
        m_parentCluster.put(targetName, parentClusterName);
        return (parentClusterName);
    }


    public String getShowFgRepairTime()
    {
        if(getFgRepairTime()!=null && getFgRepairTime().trim().length() > 0)
        {
            if("m".equals(getFgRepairTimeOption()))
            {
                // With option "m" the stored value is read as a number and divided by 60 to two
                // decimals; for example "90" becomes 1.50. Non-numeric text throws
                // NumberFormatException.
                return formatNumber(new Double(getFgRepairTime()).doubleValue()/60,2,2) + "";
            }
            else
            {
                return getFgRepairTime();
            }
        }
        else
        {
            return "";
        }
    }

    public String getShowContentChecking()
    {
      // Capitalizes the first letter and lowercases the rest in the US locale, so "ON" is shown as
      // "On". An empty value throws StringIndexOutOfBoundsException.
      return getContentChecking().substring(0, 1).toUpperCase(Locale.US) +
                getContentChecking().substring(1, getContentChecking().length()).toLowerCase(Locale.US);
    }

    public String getShowThinProvisioning()
    {
      return getThinProvisioning().substring(0, 1).toUpperCase(Locale.US) +
                getThinProvisioning().substring(1, getThinProvisioning().length()).toLowerCase(Locale.US);
    }

    public String getShowContentType()
    {
      return getContentType().substring(0, 1).toUpperCase(Locale.US) +
                getContentType().substring(1, getContentType().length()).toLowerCase(Locale.US);
    }

    /**
     * Check whether or not certain 12g specific disk group attributes should be displayed.
     * @return
     */
    public boolean getShow12gAttributes()
    {

        if(VersionUtil.compareVersion(getAsmCompatibility(),"12.1.0.0") >= 0)
            return true;
        else
            return false;
    }

    /**
     * @return the scrubReportRepairOption
     */
    public String getScrubReportRepairOption()
    {
        // Only the checkbox value "on" maps to "true"; null or any other value gives "false".
        return "on".equals(scrubReportRepairOption)? "true" : "false";
    }

    /**
     * @param repairOption the repairOption to set
     */
    public void setScrubReportRepairOption(String repairOption)
    {
        this.scrubReportRepairOption = repairOption;
    }

    /**
     * @return the scrubForceOption
     */
    public String getScrubForceOption()
    {
        return "on".equals(scrubForceOption)? "true" : "false";
    }

    /**
     * @param scrubForceOption the scrubForceOption to set
     */
    public void setScrubForceOption(String scrubForceOption)
    {
        this.scrubForceOption = scrubForceOption;
    }

    /**
     * @return the scrubPowerOption
     */
    public String getScrubPowerOption()
    {
        // "LOW" gives an empty power clause, while any other value is returned unchanged.
        if("LOW".equals(scrubPowerOption)){
            return "";
        }
        return scrubPowerOption;
    }

    /**
     * @param powerOption the powerOption to set
     */
    public void setScrubPowerOption(String powerOption)
    {
        this.scrubPowerOption = powerOption;
    }

    /**
     * @param diskContentType the displayContentType to set
     */
    public void setDisplayContentType(boolean diskContentType)
    {
        this.displayContentType = diskContentType;
    }

  /**
     * @return the displayContentType
     */
    public boolean getDisplayContentType()
    {
        return displayContentType;
    }

    // For Replace Disk Paths.
    public String getReplaceDiskSearch()
    {
        return m_replaceDiskSearch;
    }
    // For Replace Disk Paths.
    public void setReplaceDiskSearch(String search)
    {
        m_replaceDiskSearch = search;
    }

    
    // For Add Disk Paths.
    public String getDiskPath()
    {
        return m_diskPath;
    }
  
    // For Add Disk Paths.
    public void setDiskPath(String diskPath) 
    {
        m_diskPath = diskPath;
    }

    /**
     * Sets if Disk Perf Metrics for Disk Groups enabled
     * @param diskPerfMetricsEnabled
     */
    public void setDiskPerfMetricEnabled(Boolean diskPerfMetricsEnabled) 
    {
        m_diskPerfMetricEnabled = diskPerfMetricsEnabled;
    }

    /**
     * @return true if Disk Perf metric for Disk Groups is enabled
     */
    public Boolean isDiskPerfMetricEnabled() {
        return m_diskPerfMetricEnabled;
    }
    

    /**
     * @return true for a cluster target with multiple instances
     */
    public boolean isShowDiskgroupClusterExplaination(){
        
        if ("osm_cluster".equals(getTargetType()))
        {
          return (isHasMultipleInstances());
        }
        else
        {
          return (false);
        }
 
    }
    
    /**
     * @return true for an instance target with multiple instances
     */
    public boolean isShowDiskgroupMemberInstanceExplaination(){
        
        if ("osm_instance".equals(getTargetType())){
            return (isHasMultipleInstances());
          }
          else {
          return (false);
        }
        
 
    }
    
    /**
     * @return true if sparse is supported and every selected disk is sparse
     */
    public boolean isAllSelectedDiskSparse(){
        
         // Yields true only when sparse is supported and no selected disk fails the sparse check.
         // An empty selection passes the loop with the flag still true. Only the text "YES", in
         // any case, counts as sparse; null or any other value ends the loop at the first such
         // disk.
         HashMap disksDetails = null;
         Set key = null;
         ArrayList aList = null;
         String path = null;
         String diskIsSparse = null;
         boolean isAllDiskSparse = true;
		 ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );

         if(isSparseSupported())
         {
           SelectDiskDataSource selectDiskDS = getSelectDiskDataSource();
           disksDetails = selectDiskDS.getSelectedDiskDetails();
           key = disksDetails.keySet();
           Iterator it = key.iterator();
           while(it.hasNext()){
             
             path = (String)it.next();
             aList = (ArrayList)disksDetails.get(path) ;
             diskIsSparse = (String)aList.get(SelectDiskDataSource.IS_SPARSE_DISK);
             if(!"YES".equalsIgnoreCase(diskIsSparse)){
                 isAllDiskSparse = false;
                 break;
             }
           }
         }
         else
         {
             isAllDiskSparse = false;
         }
        return (isAllDiskSparse);
    }
    
    /**
     * To set sparse support
     * @param isSparseSupported
     */
    public void setSparseSupported(boolean isSparseSupported) 
    {
        m_isSparseSupported = isSparseSupported;
    }

    /**
     * @return true if Sparse is Supported for Disk Groups
     */
    public boolean isSparseSupported() {
        
        // The support flag is looked up once and cached in m_isSparseSupported; later calls reuse
        // it until setSparseSupported replaces it. If the lookup throws, the field stays null and
        // the Boolean return unboxes null, so the caller gets a NullPointerException rather than
        // false.
        try
        {
          if(null == m_isSparseSupported){
            DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
            m_isSparseSupported = ClusterAsmUtil.isSparseSupported(attr.asmVersion, getTargetName(), getTargetType());
          }
        }
        catch (Exception obsex)
        {
           // leave the flag unset on failure
        }
        return m_isSparseSupported;
    }

    /**
     * Inverse of isSparseSupported(), so it calls that method and can fail the same way when the
     * support flag could not be loaded.
     */
    public boolean isSparseNotSupported() {
        return !isSparseSupported();
    }

    /**
     * Maps an instance SID to the name of a database target on the same host as this ASM target.
     * The SID compare is case-insensitive. If no connection can be had, the query fails or no row
     * matches, the SID itself comes back unchanged, so callers always get a non-null name for a
     * non-null SID.
     */
    private String getDatabaseTargetFromSid(String sid)
    {
      String asmTarget = OsmUtil.getTargetName(m_pageInfo);
      EMConnection emConn = null;

      try
      {
        ConnectionService connService = (ConnectionService)ServiceUtil.getService(m_pageInfo.getServletContext(),
                                                                                    ConnectionService.class.getName());
        emConn = (EMConnection)connService.getConnection(m_pageInfo.getServletRequest());
      }
      catch(Exception e)
      {
        s_log.error("POPULATEINSTANCEIDS2 Unable to get Repository Connection", e);
        return sid;
      }

      PreparedStatement stmt = null;
      ResultSet rslt = null;
      StringBuilder sql = new StringBuilder();
      sql.append(" select p.TARGET_NAME ")
         .append(" from mgmt$target_properties p,mgmt_targets t1, mgmt_targets t2 ")
         .append(" where t2.target_name = ? and t2.target_type in ('osm_instance','osm_cluster') ")
         .append(" and t1.host_name = t2.host_name and p.target_name = t1.target_name and p.target_type = 'oracle_database' ")
         .append(" and p.target_type = t1.target_type and p.property_name = 'SID' and upper(p.property_value) = upper(?)");

      // Starting from the SID means a missing match or a failed query still returns something
      // usable as a target name.
      String dbTarget = sid;
      try
      {
        stmt = emConn.prepareStatement(sql.toString());
        stmt.setString(1, asmTarget);
        stmt.setString(2, sid);

        rslt = stmt.executeQuery();
        if(rslt.next())
        {
          dbTarget = rslt.getString(1);
        }
      }
      catch(Exception e)
      {
        s_log.error("Could not get database target name", e);
        return dbTarget;
      }
      finally
      {
        JDBCUtil.close(stmt, rslt);
      }

      return dbTarget;
    }

}
