/*
 * Holds the page model for a cluster-level ASM target. init loads alerts for the cluster target
 * and for each member instance, builds the member-instance data source, and stores the name of one
 * member as the cluster ASM target name. Availability counts are built lazily from the member data
 * source into a seven-slot table indexed by status code, and matching getters expose the count,
 * show flag, icon path and label for each code. Fields filled by ClusterAsmInstanceInitializer are
 * wrapped in table data sources on demand, reusing the page info captured in init.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm_clusterMsg;
import oracle.sysman.db.rsc.osm_instanceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.osm.ASMAlertsDataSource;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmInstanceInitializer;
import oracle.sysman.emo.rac.cluster.RacClusterInitializer;
import oracle.sysman.emo.rac.cluster.RacClusterOFSDataSource;

/* The ClusterAsmInstance is the Model for the Cluster Asm target.
   It inherits from OsmInstance.
 */
public  class ClusterAsmInstance extends OsmInstance
{
   public static final String ClusterOsmInstanceBean =
            "ClusterOsmInstanceBean";
            
   /**
    * Member rows for this target, built in init: column 0 holds the member name and column 1 an
    * Integer availability code, as read by getInstCountForStatus and getAsmTargetName.
    */
   MemberInstancesDataSource m_instances = null;
   MemberInstancesDataSource m_iosServerInstances = null;
   /**
    * Alert rows as Object arrays; index 2 starts as a target type string and is replaced by a
    * localized label in initAsmAlerts.
    */
   public ArrayList m_asmAlerts = null;
   /**
    * Rows of String arrays set by ClusterAsmInstanceInitializer, one per file system, with null
    * attributes stored as empty strings.
    */
   public ArrayList m_clusterAcfs= null;
   public ArrayList m_clusterVolumes= null;
   
   private RacClusterOFSDataSource m_racOFSDataSource = null;
   private ClusterAsmVolumeDataSource m_clusterAsmVolumeDataSource = null;
   
   private ASMAlertsDataSource  m_asmAlertsDataSource = null;
   private String m_clusterAsmTargetName = null;
   
   private PageInfo m_pageInfo = null;
   
   /**
    * Per-status member counts, indexed by codes 0 to 6; stays null until the first
    * getInstCountForStatus call with m_instances set, and is not rebuilt here after that.
    */
   public int[] m_instStatusTable = null;
   /**
    * Set by ClusterAsmInstanceInitializer from out parameter 3 of
    * emd_clusterasm.getClusterAsmInfo.
    */
   public String m_clusterName = null;
   
   /* 
    * Initializes the alerts, the member instances and the cluster asm
    * target name of this bean.
    */
   public void init(EMConnection conn, PageInfo  pageInfo) throws SQLException
   {
           
      super.init(conn);
      m_pageInfo = pageInfo;
      
      // Alerts are loaded before m_instances exists, because initAsmAlerts gets its member names
      // from ClusterAsmUtil rather than from this data source.
      initAsmAlerts(pageInfo);
      
      m_instances = new MemberInstancesDataSource(getTargetName(), pageInfo); 
      m_instances.setOSMConnection(conn);
      m_instances.initialize();
      
      // Must follow the three lines above, since getAsmTargetName scans m_instances and returns an
      // empty string while it is null.
      String sTargetName = getAsmTargetName();
      setClusterAsmTargetName(sTargetName);
   }
   
   public OsmInstanceInitializer getInitializer()
   {
      return ClusterAsmInstanceInitializer.getInstance();      
   }
   
   public String getHeader()
   {
      ResourceBundle rb =
		ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
			getLocale());
      return (rb.getString("CASM_TARGET_TYPE") + ": "+getTargetName());
   }  
   
   public MemberInstancesDataSource getMemberInstancesDataSource()
   {
      return m_instances;
   }
   
   public MemberInstancesDataSource getMemberIOSInstancesDataSource()
   {
      return m_iosServerInstances;
   }

   /**
    * Builds the count table on first use by reading the Integer in column 1 of each member row and
    * incrementing that slot. Example: rows with codes 1, 1 and 0 give {1, 2, 0, 0, 0, 0, 0}, so
    * status 1 returns 2 and status 3 returns 0.
    */
   public int getInstCountForStatus(int status)
   {
      // count the member instances per status:
      if ((m_instStatusTable == null) && (m_instances != null))
      {
         m_instStatusTable= new int[]{ 0, 0, 0, 0, 0, 0, 0 };
         for (int i = 0; i < m_instances.getRowCount(); i++)
         {
            Integer s = (Integer)m_instances.getDataAt(i, 1);
            // what if s is not in range 0-6 ?
            m_instStatusTable[s.intValue()]++;
         }
      }
      // If m_instances was still null, the table stays null, 0 is returned, and the next call
      // tries the build again.
      if (m_instStatusTable != null)
         return m_instStatusTable[status];
      else
         return 0;
   }
   
   /**
    * Reads m_instances directly, so init has to have run first.
    */
   public int getTotalInstanceCount()
   {
      return m_instances.getRowCount();
   }

   /**
    * The count getters map codes as follows: 0 down, 1 up, 2 error, 3 agent down, 4 unreachable, 5
    * blackout, 6 unknown; the show, icon and label getters below use the same codes.
    */
   public int getDownInstCount()
   {
      return getInstCountForStatus(0);
   }
   public int getUpInstCount()
   {
      return getInstCountForStatus(1);
   }
   public int getErrorInstCount()
   {
      return getInstCountForStatus(2);
   }
   public int getUnreachableInstCount()
   {
      return getInstCountForStatus(4);
   }
   public int getBlackoutInstCount()
   {
      return getInstCountForStatus(5);
   }
   public int getAgentDownInstCount()
   {
      return getInstCountForStatus(3);
   }
   public int getUnknownInstCount()
   {
      return getInstCountForStatus(6);
   }
   
   /**
    * Each show flag is true only when at least one member has that code.
    */
   public boolean getShowDownInstCount()
   {
      return 0 < getInstCountForStatus(0);
   }
   
   public boolean getShowUpInstCount()
   {
      return 0 < getInstCountForStatus(1);
   }
   
   public boolean getShowErrorInstCount()
   {
      return 0 < getInstCountForStatus(2);
   }

   public boolean getShowUnreachableInstCount()
   {
      return  0 < getInstCountForStatus(4);
   }
   
   public boolean getShowBlackoutInstCount()
   {
      return 0 < getInstCountForStatus(5);
   }
   
   public boolean getShowAgentDownInstCount()
   {
      return 0 < getInstCountForStatus(3);
   }
   
   public boolean getShowUnknownInstCount()
   {
      return 0 < getInstCountForStatus(6);
   }
   
   /**
    * Icon paths are the servlet context path followed by the MetricUtil short icon for the same
    * status code.
    */
   public String getDownInstIconSource()
   {
      return getContextPath()
         +MetricUtil.getAvailShortIconSource(0);
   }
   
   public String getUpInstIconSource()
   {
      return getContextPath()
         +MetricUtil.getAvailShortIconSource(1);
   }
   
   public String getErrorInstIconSource()
   {
      return getContextPath()
         +MetricUtil.getAvailShortIconSource(2);
   }
   
   public String getUnreachableInstIconSource()
   {
      return getContextPath()
         +MetricUtil.getAvailShortIconSource(4);
   }
   
   public String getBlackoutInstIconSource()
   {
      return getContextPath()
         +MetricUtil.getAvailShortIconSource(5);
   }

   public String getAgentDownInstIconSource()
   {
      return getContextPath()
         +MetricUtil.getAvailShortIconSource(3);
   }

   public String getUnknownInstIconSource()
   {
      return getContextPath()
         +MetricUtil.getAvailShortIconSource(6);
   }

   /**
    * Labels come from MetricUtil for the bean's locale and the same status code.
    */
   public String getDownStatusShortDesc()
   {
      return MetricUtil.getAvailabilityLabel(getLocale(), 0);
   }
   
   public String getUpStatusShortDesc()
   {
      return MetricUtil.getAvailabilityLabel(getLocale(), 1);
   }
   
   public String getErrorStatusShortDesc()
   {
      return MetricUtil.getAvailabilityLabel(getLocale(), 2);
   }
   
   public String getUnreachableStatusShortDesc()
   {
      return MetricUtil.getAvailabilityLabel(getLocale(), 4);
   }
   
   public String getBlackoutStatusShortDesc()
   {
      return MetricUtil.getAvailabilityLabel(getLocale(), 5);
   }

   public String getAgentDownStatusShortDesc()
   {
      return MetricUtil.getAvailabilityLabel(getLocale(), 3);
   }

   public String getUnknownStatusShortDesc()
   {
      return MetricUtil.getAvailabilityLabel(getLocale(), 6);
   }
   
   public String getClusterName()
   {
      return m_clusterName;
   }
   
   /**
    * Formats the inherited m_startTimestamp as a medium date and a full time in the bean's locale.
    */
   public String getClusterSinceTime()
   {
      DateFormat df = 
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
			DateFormat.FULL, getLocale());
      
      return df.format(m_startTimestamp);
   }
   
   /**
    * Builds a link to the cluster sitemap page with target set to the cluster name, type
    * "cluster", pageNum "1" and event "doLoad". Hashtable rejects null values, so m_clusterName
    * must be set before this is called.
    */
   public String getClusterDest()
   {
      Hashtable params = new Hashtable();
      params.put("target", getClusterName());
      params.put("type", "cluster");
      params.put("pageNum", "1");
      params.put("event", "doLoad");
      
      return URLUtil.getURL(getContextPath() + 
                    "/console/rac/cluster/racClusterSitemap", params);
   }
   
 /*
  * Returns the ASMAlertsDataSource of a given clusterasm target
  */
   public ASMAlertsDataSource getAsmAlertsDataSource()
   {
            // The first call creates, configures and sorts the data source. Later calls only swap
            // in the current m_asmAlerts list, keeping the locale, context path and sort settings
            // from the first call.
            if (m_asmAlertsDataSource == null) { 
               m_asmAlertsDataSource = 
                                new ASMAlertsDataSource(m_asmAlerts, getTargetType());
               m_asmAlertsDataSource.setLocale(getLocale()); 
               m_asmAlertsDataSource.setIndexOfFirstVisibleRow(0);
               m_asmAlertsDataSource.setContextPath(getContextPath());
               int [] sortingStatus = m_asmAlertsDataSource.myGetSortingStatus();
               m_asmAlertsDataSource.sort(0, sortingStatus.length-1, false);
           }else{
               m_asmAlertsDataSource.setObjects(m_asmAlerts);
           }
            return m_asmAlertsDataSource;    
               
   }
   
   /*
    * Will initialize the list of cluster asm alerts and also the
    * alerts of the member instances
    */
   private void initAsmAlerts(PageInfo pageInfo) throws SQLException 
   {  
      List members = null; 
      // A new list on each call, so re-running init does not append to the alerts of a previous
      // load.
      m_asmAlerts= new ArrayList();
      getContext();
      HttpServletRequest request =  getBajaContext().getServletRequest();
        
      // Member instance names for the cluster; a null result skips the per-member loop, leaving
      // only the cluster's own alerts.
      members = ClusterAsmUtil.getMemberInstances(getTargetName(), pageInfo); 
        
      //Load the alerts for the cluster asm target itself
      RacClusterInitializer.initAlertsListForCluster(m_asmAlerts,
                                                     getTargetName(),
                                                     getTargetType(),
                                                     request);
       //Load the alerts for all members of the cluster
       if (members != null){
          String memberName = "";
          for (Iterator memberIterator = members.iterator();
               memberIterator.hasNext();){
               memberName = (String)memberIterator.next();
              
               // Each member's alerts are appended to the same list, using the fixed type
               // "osm_instance".
               RacClusterInitializer.initAlertsListForCluster(m_asmAlerts,
                                                              memberName,
                                                              "osm_instance",
                                                              request);
           }
       }
       
       // Replaces the type code in column 2 with a localized display name: "osm_cluster" rows get
       // the osm_cluster_name label and "osm_instance" rows get asm_instance. Rows with any other
       // type are left unchanged. The continue skips the second test once a row has been
       // relabeled.
       if (m_asmAlerts != null){
           for (Iterator asmAlerts = m_asmAlerts.iterator(); 
               asmAlerts.hasNext();) { 
                   Object[] alert = (Object[])asmAlerts.next();
                   if ("osm_cluster".equals((String)alert[2])){
                       alert[2] =
                               NLSUtil.getBundle(osm_clusterMsg.class.getName(), 
                               request).getString("osm_cluster_name");
                       continue;               
                   }
                   if ("osm_instance".equals((String)alert[2])){
                       alert[2] =
                               NLSUtil.getBundle(osm_instanceMsg.class.getName(), 
                               request).getString("asm_instance");                
                   }      
               }
       }    
       
   }

   /*
    * Returns the RacClusterOFSDataSource of a given clusterasm target
    */
    public RacClusterOFSDataSource getClusterAcfsDataSource()
    {
        // A new source is built when none exists or when m_clusterAcfs is still null, so calls
        // made before the initializer fills the list do not keep a source tied to a null list.
        // Page info is reapplied on every call.
        if ((m_racOFSDataSource == null) || (m_clusterAcfs == null)){
            m_racOFSDataSource = 
                new RacClusterOFSDataSource(m_clusterAcfs, m_clusterName, getLocale());
            m_racOFSDataSource.setHostName(m_hostName);
        }
        if (m_pageInfo != null) {
            m_racOFSDataSource.setPageInfo(m_pageInfo);
        }
       
        return m_racOFSDataSource;
    }
   /*
    * Returns the ClusterAsmVolumeDataSource of a given clusterasm target
    */
    public ClusterAsmVolumeDataSource getClusterAsmVolumeDataSource()
    {
        // Same rebuild rule as the ACFS source, keyed on m_clusterVolumes.
        if ((m_clusterAsmVolumeDataSource == null) || (m_clusterVolumes == null)){
            m_clusterAsmVolumeDataSource = 
                new ClusterAsmVolumeDataSource(m_clusterVolumes, getLocale());
        } 
         if (m_pageInfo != null) {
              m_clusterAsmVolumeDataSource.setPageInfo(m_pageInfo);
         }
        return m_clusterAsmVolumeDataSource;
    }
    
    /**
     * Returns the name of the first member whose status is 1 (up). Example: rows (a, 0), (b, 1)
     * give "b"; rows (a, 0), (b, 0) give "a"; no rows or a null m_instances give "".
     */
    public String getAsmTargetName()
    {
        String sResult = "";
        if (m_instances != null) {  
           for (int i = 0; i < m_instances.getRowCount(); i++) {
                int iCurrentStatus = ((Integer)m_instances.getDataAt(i, 1)).intValue();
                    if (1 == iCurrentStatus) {
                        sResult = (String)m_instances.getDataAt(i, 0);
                        break;
                     }                    
                }

                // This falls back to row 0 when no member is up and at least one row exists.
                if (sResult.length() < 1 && m_instances.getRowCount() > 0) {
                   sResult = (String)m_instances.getDataAt(0, 0);
                   }
            return sResult;
        }
        return sResult;
    }
  
    
    public String getClusterAsmTargetName()
    {
        return m_clusterAsmTargetName;
    }
    
    public void setClusterAsmTargetName(String sClusterAsmTargetName)
    {
        m_clusterAsmTargetName = sClusterAsmTargetName;
    }
    
    /* 
     * Returns indices list of incidents - for use in EMAlertsTable
     */
    public ListDataObjectList getIncidentsIndices()
    {
        ListDataObjectList ilist =  new ListDataObjectList(1);
        IntegerDataObject iob1 = new IntegerDataObject(2);
        IntegerDataObject iob2 = new IntegerDataObject(3);
        IntegerDataObject iob3 = new IntegerDataObject(4);
        ilist.addItem(iob1);
        ilist.addItem(iob2);
        ilist.addItem(iob3);
        
        return ilist;
    }
    
    /* 
     * Returns indices list of related incidents - for use in EMAlertsTable
     */
    public ListDataObjectList getRelatedIncidentsIndices()
    {
        ListDataObjectList ilist =  new ListDataObjectList(1);
        IntegerDataObject iob1 = new IntegerDataObject(2);
        IntegerDataObject iob2 = new IntegerDataObject(3);
        IntegerDataObject iob3 = new IntegerDataObject(4);
        ilist.addItem(iob1);
        ilist.addItem(iob2);
        ilist.addItem(iob3);
        
        return ilist;
    }
    
    
}
