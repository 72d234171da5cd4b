/*
 * Builds the ASM disk group table for a UIX page and answers the page's per-cell lookups. populate
 * picks one of several SQL queries by ASM version, sparse support and whether the target is an
 * osm_cluster, then lets the base table class run it. It converts each text cell by column type
 * and merges in extra queries: member disk counts, pending operation counts and, for clusters,
 * per-instance mount counts and the connected instance's own states. It then sorts the rows by
 * name. While rendering, selectValue turns stored cells into links, a usage gauge or localized
 * "NA" text, and the selection helpers read the same rows. m_asmVersion, set in the constructor,
 * and the page properties in m_pageInfo drive the choice of query and the rolling migration and
 * sparse checks.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

import org.apache.log4j.Category;

/**
 * Table model of one row per disk group, with thirteen columns whose positions, keys and sort keys
 * are fixed by the constants and maps below.
 */
public class DiskGroupsUixDataSource extends TableDataSource
{
	// Static references to columns indexes
	final private static int S_NAME_COLUMN_IDX           = 0;
	/**
	 * Indexes 0 through 12 are the positions of the thirteen values in each query row. Every SQL
	 * string in populate selects its columns in exactly this order, so adding a column means
	 * changing the constants, both maps, m_columnTypes and every query together.
	 */
	final private static int S_STATE_COLUMN_IDX          = 1;
	final private static int S_MOUNTED_COLUMN_IDX        = 2;
	final private static int S_DISMOUNTED_COLUMN_IDX     = 3;
	final private static int S_REDUNDANCY_COLUMN_IDX     = 4;
	final private static int S_SIZE_GB_COLUMN_IDX        = 5;
	final private static int S_USED_GB_COLUMN_IDX        = 6;
	final private static int S_USED_PERCENT_COLUMN_IDX   = 7;
	final private static int S_USABLE_FREE_GB_COLUMN_IDX = 8;
	final private static int S_MEMBER_DISK_COUNT_COLUMN_IDX	     = 9;
	final private static int S_PENDING_OPERATIONS_COLUMN_IDX	 = 10;
	final private static int S_OFFLINE_DISKS_COLUMN_IDX	         = 11;
  /**
   * Holds '1' for a group that has a matching row in the sparse view and '0' otherwise;
   * selectValue turns that flag into localized text.
   */
  final private static int S_SPARSE_TYPE_COLUMN_IDX         = 12;

   /**
    * Column keys that s_colIndexMap resolves to indexes. selectValue tests several of these same
    * strings (usedPct, redundancy, memberDiskCount, sparseType) before it falls back to the base
    * class lookup.
    */
   private final static String S_NAME_COLUMN
       = "name";
   private final static String S_STATE_COLUMN
       = "state";
   private final static String S_MOUNTED_COLUMN
       = "mounted";
   private final static String S_DISMOUNTED_COLUMN
       = "dismounted";
   private final static String S_REDUNDANCY_COLUMN
       = "redundancy";
   private final static String S_SIZE_GB_COLUMN
       = "sizeGB";
   private final static String S_USED_GB_COLUMN
       = "usedGB";
   private final static String S_USED_PERCENT_COLUMN
       = "usedPct";
   private final static String S_USABLE_FREE_GB_COLUMN
       = "usableFreeGB";
   private final static String S_MEMBER_DISK_COUNT_COLUMN
       = "memberDiskCount";

   private final static String S_PENDING_OPERATIONS_COLUMN
       = "pendingOperations";

   private final static String S_OFFLINE_DISKS_COLUMN
       = "offlineDisks";

   private final static String S_SPARSE_TYPE_COLUMN
	   = "sparseType";

   /**
    * Sort keys. Each one maps through s_sortIndexMap to the same index as its plain column, so
    * sorting on sortUsedPct orders rows by column 7.
    */
   private final static String S_SORT_NAME_COLUMN
       = "sortName";
   private final static String S_SORT_STATE_COLUMN
       = "sortState";
   private final static String S_SORT_MOUNTED_COLUMN
       = "sortMounted";
   private final static String S_SORT_DISMOUNTED_COLUMN
       = "sortDismounted";
   private final static String S_SORT_REDUNDANCY_COLUMN
       = "sortRedundancy";
   private final static String S_SORT_SIZE_GB_COLUMN
       = "sortSizeGB";
   private final static String S_SORT_USED_GB_COLUMN
       = "sortUsedGB";
   private final static String S_SORT_USED_PERCENT_COLUMN
       = "sortUsedPct";
   private final static String S_SORT_USABLE_FREE_GB_COLUMN
       = "sortUsableFreeGB";
   private final static String S_SORT_MEMBER_DISK_COUNT_COLUMN
       = "sortMemberDiskCount";

   private final static String S_SORT_PENDING_OPERATIONS_COLUMN
       = "sortPendingOperations";

   private final static String S_SORT_OFFLINE_DISKS_COLUMN
       = "sortOfflineDisks";

   private final static String S_SORT_SPARSE_TYPE_COLUMN
           = "sortSparseType";

  /**
   * Logger used only by getRollingMigrationStatus to record failures it does not rethrow.
   */
  private static Category s_log
     = Category.getInstance("emo.osm.DiskGroupUixDataSource");

  // Column types: 5 is parsed as Long, 6 as Double, anything else kept as text
  private static final int[] m_columnTypes = {
      0,
      0,
      5,
      5,
      0,
      6,
      6,
      6,
      6,
      0,
      0,
      0,
      0};

  /**
   * Column key to index lookup handed to the base class in the constructor. It holds thirteen
   * entries, one per index constant.
   */
  private static final HashMap<String, Integer>  s_colIndexMap;
  static
  {
    s_colIndexMap = new HashMap<String, Integer>();
    s_colIndexMap.put(S_NAME_COLUMN, new Integer(S_NAME_COLUMN_IDX));
    s_colIndexMap.put(S_STATE_COLUMN, new Integer(S_STATE_COLUMN_IDX));
    s_colIndexMap.put(S_MOUNTED_COLUMN, new Integer(S_MOUNTED_COLUMN_IDX));
    s_colIndexMap.put(S_DISMOUNTED_COLUMN, new Integer(S_DISMOUNTED_COLUMN_IDX));
    s_colIndexMap.put(S_REDUNDANCY_COLUMN, new Integer(S_REDUNDANCY_COLUMN_IDX));
    s_colIndexMap.put(S_SIZE_GB_COLUMN, new Integer(S_SIZE_GB_COLUMN_IDX));
    s_colIndexMap.put(S_USED_GB_COLUMN, new Integer(S_USED_GB_COLUMN_IDX));
    s_colIndexMap.put(S_USED_PERCENT_COLUMN, new Integer(S_USED_PERCENT_COLUMN_IDX));
    s_colIndexMap.put(S_USABLE_FREE_GB_COLUMN, new Integer(S_USABLE_FREE_GB_COLUMN_IDX));
    s_colIndexMap.put(S_MEMBER_DISK_COUNT_COLUMN, new Integer(S_MEMBER_DISK_COUNT_COLUMN_IDX));
    s_colIndexMap.put(S_PENDING_OPERATIONS_COLUMN, new Integer(S_PENDING_OPERATIONS_COLUMN_IDX));
    s_colIndexMap.put(S_OFFLINE_DISKS_COLUMN, new Integer(S_OFFLINE_DISKS_COLUMN_IDX));
    s_colIndexMap.put(S_SPARSE_TYPE_COLUMN, new Integer(S_SPARSE_TYPE_COLUMN_IDX));
     }

   /**
    * Sort key to column index lookup, also handed to the base class. It holds thirteen entries
    * that mirror s_colIndexMap under the sort names.
    */
   private static final HashMap<String, Integer>  s_sortIndexMap;
   static
   {
      s_sortIndexMap = new HashMap<String, Integer>();
      s_sortIndexMap.put(S_SORT_NAME_COLUMN, new Integer(S_NAME_COLUMN_IDX));
      s_sortIndexMap.put(S_SORT_STATE_COLUMN, new Integer(S_STATE_COLUMN_IDX));
      s_sortIndexMap.put(S_SORT_MOUNTED_COLUMN, new Integer(S_MOUNTED_COLUMN_IDX));
      s_sortIndexMap.put(S_SORT_DISMOUNTED_COLUMN, new Integer(S_DISMOUNTED_COLUMN_IDX));
      s_sortIndexMap.put(S_SORT_REDUNDANCY_COLUMN, new Integer(S_REDUNDANCY_COLUMN_IDX));
  s_sortIndexMap.put(S_SORT_SIZE_GB_COLUMN, new Integer(S_SIZE_GB_COLUMN_IDX));
  s_sortIndexMap.put(S_SORT_USED_GB_COLUMN, new Integer(S_USED_GB_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_USED_PERCENT_COLUMN, new Integer(S_USED_PERCENT_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_USABLE_FREE_GB_COLUMN, new Integer(S_USABLE_FREE_GB_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_MEMBER_DISK_COUNT_COLUMN, new Integer(S_MEMBER_DISK_COUNT_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_PENDING_OPERATIONS_COLUMN, new Integer(S_PENDING_OPERATIONS_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_OFFLINE_DISKS_COLUMN, new Integer(S_OFFLINE_DISKS_COLUMN_IDX));
    s_sortIndexMap.put(S_SORT_SPARSE_TYPE_COLUMN, new Integer(S_SPARSE_TYPE_COLUMN_IDX));
   }

   /**
    * Version string compared through VersionUtil.compareVersion. It stays empty until the
    * constructor replaces it, and it decides which query populate uses.
    */
   private String  m_asmVersion     = "";
   /**
    * Set by populate when a row's offline disks cell holds a Long greater than zero. populate
    * clears it before each scan.
    */
   private boolean m_hasOfflineDisks = false;

   /**
    * Cache for isSparseSupported, which has three states: null means not yet known (or the last
    * lookup failed), otherwise the cached answer.
    */
   private Boolean m_isSparseSupported = null;


//------------------------------------------------------------------------------------------
/**
* Constructor
*
* @param locale client locale where page is rendered
* @param asmVersion ASM version
*/
   public DiskGroupsUixDataSource(Locale locale, String asmVersion)
   {
      // The shared static column types and both index maps go to the base class; no data object is
      // passed, since rows are added later by populate.
      super(null, m_columnTypes, s_colIndexMap, s_sortIndexMap);
      setLocale(locale);
      initializeColumnSortStatus();
      setSelected(0);
      // Stored last, but populate reads it before choosing a query, so the version must be final
      // once populate runs.
      m_asmVersion = asmVersion;
   }


//------------------------------------------------------------------------------------------
/**
* Get cell content
*
* @param context rendering context
* @param select column to retrieve
*/
   public Object selectValue(RenderingContext context, Object select)
   {
      // Each call needs m_pageInfo for the request, both for the message bundle and, through
      // getCigarImage, for the gauge.
      HttpServletRequest request  = m_pageInfo.getServletRequest();
      ResourceBundle     rb       = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

      // check if it is MOUNTED on other nodes, for single instance ASM
      // which is visible only from ASM on ASM cluster
      boolean mountedInOtherNodes = false;
      // The mounted cell holds a Long when populate parsed it from the query (type 5), or an
      // Integer when the cluster merge set it. Either kind counts if it is above zero; for
      // example, 2 instances mounted means the group is treated as visible even though its state
      // reads DISMOUNTED.
      Object obj=getDataAt(m_rowIndex,S_MOUNTED_COLUMN_IDX);
      if ((obj != null) && (obj instanceof java.lang.Long)) {
        mountedInOtherNodes = ((Long) getDataAt(m_rowIndex, S_MOUNTED_COLUMN_IDX)).longValue()>0;
      } else if ((obj!= null) && (obj instanceof java.lang.Integer)) {
           mountedInOtherNodes = ((Integer) getDataAt(m_rowIndex, S_MOUNTED_COLUMN_IDX)).intValue()>0;
      }

      // Stays null unless a branch below fills it. A null here at the end sends the key to the
      // base class lookup.
      Object retVal = null;

      try
      {
         // Compose name links
         if (select.equals("dgUrl"))
         {
            // For a dismounted row getUrlAt returns null, so the same dgUrl key then falls through
            // to the default retrieval at the end.
            retVal = getUrlAt(m_rowIndex, S_NAME_COLUMN_IDX);
         }

       if (select.equals("source"))
         {
             // Static storage icon path, built on the request's context path.
             retVal = getContextPath() + "/images/database/storage/ioTopVolume.gif";
         }
         else
           // Compose usedPct gauge
           if (select.equals("usedPctImg"))
         {
             // No gauge is drawn for a dismounted group unless some other instance still has it
             // mounted.
             if (isDismounted(m_rowIndex) && !mountedInOtherNodes)
                 return null;
             // The percentage is shown against a fixed total of 100. For example, a used value of
             // 75 becomes the strings "75.0" and "100.0" for the gauge data.
             Double used = (Double) getDataAt(m_rowIndex, S_USED_PERCENT_COLUMN_IDX);
             Double total = new Double(100);

                    Hashtable data = new Hashtable();
                    String usedStr = Float.toString(used.floatValue());
             String totalStr = Float.toString(total.floatValue());

                    Cigar.getCigarData(request, data, usedStr, totalStr);
             UINode uinode = getCigarImage(data); 
       
             // Each child of the gauge node is cast to ImageBean and gets the localized
             // USED_PERCENT text as its short description.
             for (int i = 0; i < uinode.getIndexedChildCount(); ++i)
             {
                  ImageBean image = (ImageBean) uinode.getIndexedChild(i);
             	  image.setShortDesc(rb.getString("USED_PERCENT"));
             }
            retVal = uinode;
         }

         if (select.equals("operationsUrl"))
         {
           // The pending operations cell links to the operations view for this row's disk group.
           retVal = getUrlAt(m_rowIndex, S_PENDING_OPERATIONS_COLUMN_IDX);
         }

      // hide percentages for dismounted DGs, except for ASM on ASM if
      // mounted on some other ASM node where ASM cluster runs
         if ((select.equals("usedPct") || select.equals("requiresRebalance")|| select.equals("redundancy")))
         {
            // Used percentage, rebalance and redundancy show the NA text for a group dismounted
            // everywhere, rather than the zeros or placeholders stored for it.
            if (isDismounted(m_rowIndex) && !mountedInOtherNodes)
                return rb.getString("NA");
         }

      // hide memberDiskCount for dismounted DGs, except for ASM on ASM if
      // the parameter is known on another ASM node
         if (select.equals("memberDiskCount"))
         {
            // Same rule for the disk count, which populate only fills from groups that have disks
            // listed in V$ASM_DISK.
            if (isDismounted(m_rowIndex) && !mountedInOtherNodes)
                return rb.getString("NA");
         }

      // show sparse / non sparse text for the sparse type column
      if (select.equals("sparseType")) {
          if (isDismounted(m_rowIndex) && !mountedInOtherNodes) {
            return rb.getString("NA");
          }

          // The raw flag comes from the base class lookup. Exactly "1" maps to SPARSE; any other
          // value, including null, maps to NON_SPARSE.
          retVal = super.selectValue(context, select);
          return "1".equals(retVal) ? rb.getString("SPARSE") : rb.getString("NON_SPARSE");
      }

        // Default retrieval
      if (retVal == null)
     {
        // Keys not handled above, and handled keys whose branch left null, are answered by the
        // base class.
        retVal = super.selectValue(context, select);
     }

      }
      catch(Exception e)
      {
         // ignore error return null
      }

      // If any step above throws, the catch leaves retVal as it stood at that moment, so the
      // caller may get null or a partly handled value.
      return retVal;
   }

//------------------------------------------------------------------------------------------
/**
* Build navigation URLs for the table columns.
* <br>For name column URL to the diskgroup page.
* <br>For pending operations URL to the operations sub tab.
*
* @param rowIndex row index
* @param colIndex column index
* @return string containing URL
*/
   private String getUrlAt(int rowIndex, int colIndex)
   {
      // Name links open the disk group page for that group with event=edit, using the row's name
      // as oname.
      if (colIndex == S_NAME_COLUMN_IDX)
      {
          // Dismounted groups get no name link.
          if (isDismounted(rowIndex)) return null;
         Hashtable params = new Hashtable();
         params.put("oname",  getDataAt(rowIndex, colIndex));
         params.put("event",  "edit");
         return  OsmUtil.getURL("/console/database/osm/diskGroup",
                                getPageProperties(),
                                params);
      }
      else if (colIndex == S_PENDING_OPERATIONS_COLUMN_IDX)
      {
         // The operations link is built whatever the group's state is, and always uses the row's
         // name rather than the cell value.
         Hashtable params = new Hashtable();
         params.put("oname",  getDataAt(rowIndex, S_NAME_COLUMN_IDX));
         params.put("event",  "viewOperations");
         return  OsmUtil.getURL("/console/database/osm/osmAdmin",
                                getPageProperties(),
                                params);

      }

      // Any other column has no link.
      return null;
   }

  //------------------------------------------------------------------------------------
  public String getContextPath()
  {
    if (m_pageInfo != null)
    {
      HttpServletRequest request = m_pageInfo.getServletRequest();
    }
    // The path is read from the current servlet request; selectValue uses it to build the icon
    // URL.
    return m_pageInfo.getServletRequest().getContextPath();
  }

   //------------------------------------------------------------------------------------
   /**
    * Check if diskgroup is dismounted.
    *
    * @param rowIndex row index
    */
   public boolean isDismounted(int rowIndex)
   {
      // A null state or a value that is not the exact uppercase string gives false.
      return "DISMOUNTED".equals(getDataAt(rowIndex, S_STATE_COLUMN_IDX));
   }


 //------------------------------------------------------------------------------------------
/**
* Get table data from the ASM instance
*
*/
   public void populate()
      throws SQLException
   {
       // For ASM cluster the self/target name is cluster name with type osm_cluster
      String targetName = (String) m_pageInfo.getProperties().get("target");
      // The page's target type selects between per-instance views (V$) and cluster-wide views
      // (GV$) below.
      String targetType = (String) m_pageInfo.getProperties().get("type");

      // isVersion102 lets the offline disk scan run; isVersionGE11 turns off the merge of pending
      // operation counts, which only applies before 11g.
      boolean isVersion102   = false;
      boolean isVersionGE11 = false;
      boolean isCluster      = "osm_cluster".equals(targetType);
      final int UNKNOWN     = -1;
      // Set from GV$INSTANCE only for clusters. It is used to derive dismounted counts as the
      // number of instances minus the number that report MOUNTED.
      int         numOfInstances = UNKNOWN;
      List countRows = null;

      // From 12.2.0.1.0 on, FLEX and EXTEND groups report FREE_MB/1024 as usable free space and
      // other types report USABLE_FILE_MB/1024. With TOTAL_MB 2048 and FREE_MB 512, size is 2,
      // used is 1.5 and used percent is 75. DECODE swaps a zero total for 1, so an empty group
      // shows 0 instead of failing on a division by zero.
      if (VersionUtil.compareVersion(m_asmVersion, "12.2.0.1.0") >= 0) {
          if (isSparseSupported()) {
            // The cluster form reads GV$ (one row per instance), keeps only MOUNTED rows and uses
            // UNIQUE to fold identical per-instance rows into one. The outer join (+) to the
            // sparse view keeps every group and yields '1' only where a sparse row exists.
            m_sql = isCluster ? // ASM 122 cluster w/sparse

                    "Select UNIQUE d1.NAME, "+
                            "d1.STATE, "+
                            "0, "+
                            "0, "+
                            "d1.TYPE, "+
                            "d1.TOTAL_MB/1024, "+
                            "(d1.TOTAL_MB - d1.FREE_MB)/1024, "+
                            "((d1.TOTAL_MB - d1.FREE_MB)/DECODE(d1.TOTAL_MB,0,1,d1.TOTAL_MB))*100, "+
                            "decode(type, 'FLEX',d1.FREE_MB,'EXTEND',d1.FREE_MB, USABLE_FILE_MB)/1024, "+
                            "'0', "+
                            "'0', "+
                            "'0', "+
                            "decode(d2.group_number,null,'0', '1') from GV$ASM_DISKGROUP d1, GV$ASM_DISKGROUP_SPARSE d2 " +
                            "WHERE d1.GROUP_NUMBER = d2.GROUP_NUMBER (+) AND STATE='MOUNTED' ORDER BY 1 /* EM */"

                :

                    "Select d1.NAME, "+
                            "d1.STATE, "+
                            "0, "+
                            "0, "+
                            "d1.TYPE, "+
                            "(d1.TOTAL_MB)/1024, "+
                            "(d1.TOTAL_MB - d1.FREE_MB)/1024, "+
                            "((d1.TOTAL_MB - d1.FREE_MB)/DECODE(d1.TOTAL_MB,0,1,d1.TOTAL_MB))*100, "+
                            "decode(type, 'FLEX',d1.FREE_MB,'EXTEND',d1.FREE_MB, USABLE_FILE_MB)/1024, "+
                            "'0',"+
                            "'0',"+
                            "'0', " +
                            "decode(d2.group_number,null,'0', '1') from V$ASM_DISKGROUP d1, V$ASM_DISKGROUP_SPARSE d2 " +
                            "WHERE d1.GROUP_NUMBER = d2.GROUP_NUMBER (+) ORDER BY 1 /* EM */";

            // Both flags are set, so this path scans for offline disks but skips the pending
            // operations merge.
            isVersion102   = true;
            isVersionGE11 = true;
          } else {
            // Same 12.2 layout without the sparse view join; the last column is the constant '0',
            // so every group reads as non-sparse.
            m_sql = isCluster ? // ASM 122 cluster

                    "Select UNIQUE NAME, "+
                            "STATE, "+
                            "0, "+
                            "0, "+
                            "TYPE, "+
                            "TOTAL_MB/1024, "+
                            "(TOTAL_MB - FREE_MB)/1024, "+
                            "((TOTAL_MB - FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, "+
                            "decode(type, 'FLEX',FREE_MB,'EXTEND',FREE_MB, USABLE_FILE_MB)/1024, "+
                            "'0', "+
                            "'0', "+
                            "'0', "+
                            "'0' from GV$ASM_DISKGROUP " +
                            "WHERE STATE='MOUNTED' ORDER BY 1 /* EM */"

                :

                    "Select NAME, "+
                            "STATE, "+
                            "0, "+
                            "0, "+
                            "TYPE, "+
                            "TOTAL_MB/1024, "+
                            "(TOTAL_MB - FREE_MB)/1024, "+
                            "((TOTAL_MB-FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, " +
                            "decode(type, 'FLEX',FREE_MB,'EXTEND',FREE_MB, USABLE_FILE_MB)/1024, " +
                            "'0'," +
                            "'0', "+
                            "'0'," +
                            "'0'" +
                            " from V$ASM_DISKGROUP ORDER BY 1 /* EM */";

            isVersion102   = true;
            isVersionGE11 = true;
          }
      } else if (isSparseSupported()) {
          // Sparse support found below 12.2: the same outer join is used, but usable free space
          // always comes from USABLE_FILE_MB, with no FLEX or EXTEND special case.
          m_sql = isCluster ? // ASM cluster w/sparse

                    "Select UNIQUE d1.NAME, "+
                            "d1.STATE, "+
                            "0, "+
                            "0, "+
                            "d1.TYPE, "+
                            "d1.TOTAL_MB/1024, "+
                            "(d1.TOTAL_MB - d1.FREE_MB)/1024, "+
                            "((d1.TOTAL_MB - d1.FREE_MB)/DECODE(d1.TOTAL_MB,0,1,d1.TOTAL_MB))*100, "+
                            "d1.USABLE_FILE_MB/1024, "+
                            "'0', "+
                            "'0', "+
                            "'0', "+
                            "decode(d2.group_number,null,'0', '1') from GV$ASM_DISKGROUP d1, GV$ASM_DISKGROUP_SPARSE d2 " +
                            "WHERE d1.GROUP_NUMBER = d2.GROUP_NUMBER (+) AND STATE='MOUNTED' ORDER BY 1 /* EM */"

                    :

                    "Select d1.NAME, "+
                            "d1.STATE, "+
                            "0, "+
                            "0, "+
                            "d1.TYPE, "+
                            "(d1.TOTAL_MB)/1024, "+
                            "(d1.TOTAL_MB - d1.FREE_MB)/1024, "+
                            "((d1.TOTAL_MB - d1.FREE_MB)/DECODE(d1.TOTAL_MB,0,1,d1.TOTAL_MB))*100,"+
                            "d1.USABLE_FILE_MB/1024, "+
                            "'0',"+
                            "'0',"+
                            "'0', " +
                            "decode(d2.group_number,null,'0', '1') from V$ASM_DISKGROUP d1, V$ASM_DISKGROUP_SPARSE d2 " +
                            "WHERE d1.GROUP_NUMBER = d2.GROUP_NUMBER (+) ORDER BY 1 /* EM */";

          isVersion102   = true;
          isVersionGE11 = true;
      } else if (VersionUtil.compareVersion(m_asmVersion, "11.1.0.0") >= 0 ) {
         // From 11.1 up to the branches above: the plain query with USABLE_FILE_MB and no sparse
         // data.
         m_sql = isCluster ? // ASM 11 cluster

        "Select UNIQUE NAME, "+
        "STATE, "+
        "0, "+
        "0, "+
        "TYPE, "+
        "TOTAL_MB/1024, "+
        "(TOTAL_MB - FREE_MB)/1024, "+
        "((TOTAL_MB - FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, "+
        "USABLE_FILE_MB/1024, "+
        "'0', "+
        "'0', "+
        "'0', " +
        "'0' from GV$ASM_DISKGROUP WHERE STATE='MOUNTED' ORDER BY 1 /* EM */"

                    :

      "Select NAME, "+
      "STATE, "+
      "0, "+
      "0, "+
      "TYPE, "+
      "TOTAL_MB/1024, "+
      "(TOTAL_MB - FREE_MB)/1024, "+
        "((TOTAL_MB-FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100," +
      "USABLE_FILE_MB/1024, " +
        "'0',"+
        "'0', "+
        "'0'," +
        "'0' from V$ASM_DISKGROUP ORDER BY 1 /* EM */";

        isVersion102   = true;
        isVersionGE11 = true;
     }
     else if ( VersionUtil.compareVersion(m_asmVersion, "10.2") >= 0 )
     {
          // For 10.2 up to 11.1 only isVersion102 is set, so isVersionGE11 stays false and pending
          // operation counts are merged into column 10.
          m_sql = isCluster ? //ASM 10 cluster

        "Select UNIQUE NAME, "+
        "STATE, "+
        "0, "+
        "0, "+
        "TYPE, "+
        "TOTAL_MB/1024, "+
        "(TOTAL_MB - FREE_MB)/1024, "+
        "((TOTAL_MB - FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, "+
        "USABLE_FILE_MB/1024, "+
        "'0', "+
        "'0', "+
        "'0', " +
        "'0' from GV$ASM_DISKGROUP WHERE STATE='MOUNTED' ORDER BY 1 /* EM */"

                    :

          "Select NAME, "+
          "STATE, "+
          "0, "+
          "0, "+
          "TYPE, "+
          " TOTAL_MB/1024, "+
          "(TOTAL_MB - FREE_MB)/1024, "+
          "((TOTAL_MB-FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, "+
          "USABLE_FILE_MB/1024," +
          "'0', " +
          "'0'," +
          "'0', " +
          "'0' from V$ASM_DISKGROUP ORDER BY 1 /* EM */";

                  // This flag alone lets the offline disk scan run while still allowing the
                  // operations merge.
                  isVersion102   = true;
             }
       else{     //for versions before 10.2


       // Before 10.2 usable free space is taken from FREE_MB. Neither flag is set, so the offline
       // disk scan is skipped and operations are still merged.
       m_sql = isCluster ?

                    "Select UNIQUE NAME, "+
                    "STATE, "+
          "0, "+
          "0, "+
          "TYPE, "+
          "TOTAL_MB/1024, "+
          "(TOTAL_MB - FREE_MB)/1024, "+
          "((TOTAL_MB - FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, "+
          "FREE_MB/1024,"+
         "'0', " +
          "'0', "+
          "'0', " +
          "'0' from GV$ASM_DISKGROUP WHERE STATE='MOUNTED' ORDER BY 1 /* EM */"

                          :

                          "Select NAME, "+
                          "STATE, "+
          "0, "+
          "0, "+
         "TYPE, "+
          "TOTAL_MB/1024, "+
         "(TOTAL_MB - FREE_MB)/1024, "+
          "((TOTAL_MB-FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, "+
          "FREE_MB/1024," +
          "'0', " +
         "'0'," +
          "'0', " +
          "'0' from V$ASM_DISKGROUP ORDER BY 1 /* EM */";

                   }



        // Retrieve the diskgroup details from the server

      // This will populate the data but the Member Disk Count field
      // will not be set until next we query the instance.

      super.populate();

        // Per group disk counts from V$ASM_DISK, kept as text. Groups with no disks get no row
        // here and keep the query's '0'.
        List dkRows=getOSMConnection().executeQuery("Select dg.NAME, COUNT(*) from V$ASM_DISKGROUP dg, V$ASM_DISK d WHERE dg.GROUP_NUMBER = d.GROUP_NUMBER GROUP BY dg.NAME ORDER BY 1  /* EM */"
                 ,2);

        //get pending operations; only applied for versions earlier than 11g
        List opRows = getOSMConnection().executeQuery("Select NAME, COUNT(*) from V$ASM_DISKGROUP, V$ASM_OPERATION WHERE V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_OPERATION.GROUP_NUMBER GROUP BY NAME ORDER BY 1 /* EM */",
                  2);

        // The mounted total for each name sums one per instance whose state is MOUNTED. Unlike the
        // main cluster query this one is not filtered, so groups mounted nowhere appear with a
        // count of 0.
        if (isCluster) {
         countRows = getOSMConnection().
         executeQuery("SELECT NAME, " +
                      "SUM(CASE state " +
                 "WHEN 'MOUNTED' THEN 1 " +
                 "ELSE 0 " +
                 "END) as mounted " +
                 "FROM GV$ASM_DISKGROUP " +
                 "GROUP BY NAME",2);
         numOfInstances = getClusterMembersCount();
        }


      // Initialize the table rows,
      // disregarding any selection/sort state
        reset();

      // Allocate table rows for data
      if (m_sqlRows != null)
         addRows(m_sqlRows.size());

      // Update table rows with asm disks details
      int numRows = m_sqlRows.size();
      // Each row from m_sqlRows is expected to have at least this many values, in the index order
      // above.
      int numCols = getNumCols();

      for (int rowIdx = 0; rowIdx < numRows; rowIdx++)
      {
         String[] row = (String[]) m_sqlRows.get(rowIdx);

         for (int colIdx = 0; colIdx < numCols; colIdx++)
         {
          // Type 5 cells (mounted, dismounted) become Long and type 6 cells (sizes, used percent)
          // become Double. A value that does not parse is stored as the raw text, so later readers
          // must cope with either type.
          switch (m_colTypes[colIdx]) {
           case 5:
               try {
                       Long val = Long.valueOf(row[colIdx]);
                       setDataAt(rowIdx, colIdx, val);
               } catch (NumberFormatException e) {
                   setDataAt(rowIdx, colIdx, row[colIdx]);
               }
               break;
            case 6:
                try {
                    Double val = Double.valueOf(row[colIdx]);
                    setDataAt(rowIdx, colIdx, val);
                } catch (NumberFormatException e) {
                    setDataAt(rowIdx, colIdx, row[colIdx]);
                }
                break;
            default:
                   setDataAt(rowIdx, colIdx, row[colIdx]);
           }
        }
      }

      // Get the members count from the instance
      m_hasOfflineDisks = false;


    // get state recorded on the master agent  in ASM cluster
    Map<String,String> masterStates = null;
    // Taken from V$ASM_DISKGROUP_STAT on the instance this connection reaches, keyed by group
    // name.
    if (isCluster) {
        masterStates = getStatesInMasterAgent();
    }

      for (int j = 0; j < getRowCount(); j++)
      {
     // The scan stops testing once one row has been found; only a cell that already holds a Long
     // can set the flag.
     if (isVersion102 && !m_hasOfflineDisks)
     {
         Object obj= getDataAt(j,S_OFFLINE_DISKS_COLUMN_IDX);
         if ((obj != null) && (obj instanceof Long)) {
           Long data = (Long) obj;
       if (data.longValue()>0)m_hasOfflineDisks=true;
      }
     }

        // Names are trimmed before matching, so trailing blanks in the stored name still match the
        // disk count row.
        for (int i = 0; i < dkRows.size(); i++)
        {
           String[] dkRow = (String[]) dkRows.get(i);
           String data= (String) getDataAt(j, S_NAME_COLUMN_IDX);
           if (data!=null && data.trim().equals(dkRow[0]))
           setDataAt(j, S_MEMBER_DISK_COUNT_COLUMN_IDX,
                     dkRow[1]);
        }
        if (isCluster) {
            for(int i=0;i<countRows.size();i++){
                String[] countRow = (String[])countRows.get(i);
                String dgName = (String) getDataAt(j, S_NAME_COLUMN_IDX);
                if (dgName != null && dgName.trim().equals(countRow[0])) {
                    // With 3 cluster instances and a count of 2 MOUNTED, dismounted becomes 3 - 2
                    // = 1.
                    int mounted = Integer.valueOf(countRow[1]);
                    int dismounted = numOfInstances - mounted;
                    // master agent's state will be dismounted only when all instances dismounted
                    String masterState = (masterStates != null && masterStates.containsKey(dgName)) ?
                            masterStates.get(dgName) : "DISMOUNTED";

                    // The shown state is the connected instance's view, replacing the cluster
                    // query's MOUNTED. A group missing from that view is shown as DISMOUNTED.
                    setDataAt(j, S_STATE_COLUMN_IDX, masterState);
                    // These are stored as Integer, which isSelectedMounted and
                    // isSelectedDismounted cast back when reading them.
                    setDataAt(j, S_MOUNTED_COLUMN_IDX, mounted);
                    setDataAt(j, S_DISMOUNTED_COLUMN_IDX, dismounted);
                }
            }
        }

        // The operation count replaces the '0' placeholder, parsed to Long when possible and
        // otherwise stored as text.
        if(!isVersionGE11){
        for (int i = 0; i < opRows.size(); i++)
        {
           String[] opRow = (String[]) opRows.get(i);
           String data = (String) getDataAt(j, S_NAME_COLUMN_IDX);
           if (data!=null && data.trim().equals(opRow[0]))
           {
            try {
                     Long val = Long.valueOf(opRow[1]);
                     setDataAt(j, S_PENDING_OPERATIONS_COLUMN_IDX, val);
                     } catch (NumberFormatException e) {
                     setDataAt(j, S_PENDING_OPERATIONS_COLUMN_IDX, opRow[1]);
            }
           }
          }
        }
       }

        // Groups that no instance reports MOUNTED are absent from the cluster query, so they are
        // appended here as extra rows.
        if (isCluster) {
            for (int i = 0; i < countRows.size(); i++) {
                String[] countRow = (String[]) countRows.get(i);
                String dgName = countRow[0];
                // Parsed from the mounted column of the count query; only a value of exactly 0
                // adds a row.
                int mounted = Integer.parseInt(countRow[1]);
                // this is DG that is known only on master agent
                // for example in ASM on ASM case when ASM DG listed as resource in clusterware
                // but do not exists on some other node
                if (mounted == 0) {
                    // The new row's index is the row count before addRows(1), so it addresses the
                    // appended row.
                    int currentRowIndex = getRowCount();
            addRows(1);
                    setDataAt(currentRowIndex, S_NAME_COLUMN_IDX, dgName);
                    setDataAt(currentRowIndex, S_STATE_COLUMN_IDX, "DISMOUNTED");
                    setDataAt(currentRowIndex, S_MOUNTED_COLUMN_IDX, 0);
                    setDataAt(currentRowIndex, S_DISMOUNTED_COLUMN_IDX, numOfInstances);
                    // Size, used and usable free space are set to Integer zeros rather than
                    // Double. Used percent, redundancy and disk count are left unset, and
                    // selectValue shows NA for them.
                    setDataAt(currentRowIndex, S_SIZE_GB_COLUMN_IDX, 0);
                    setDataAt(currentRowIndex, S_USED_GB_COLUMN_IDX, 0);
                    setDataAt(currentRowIndex, S_USABLE_FREE_GB_COLUMN_IDX, 0);
                }
            }
        }
      // Keep the table sorted by name on refresh
      sort(S_NAME_COLUMN_IDX, true);

    }


//------------------------------------------------------------------------------------------
/**
* Get selection of DiskGroups
*
* @return string with comma separated disks names
*/
   public String getSelectedDiskGroups()
   {
         // Joins the names of the selected rows with commas in row order, for example "DATA,FRA";
         // with nothing selected it returns an empty string.
         int numRows = getRowCount();
         String disks = "";
         boolean firstDisk = true;
         for (int i = 0; i < numRows; i++)
         {
            if (getSelected(i))
            {
               if (firstDisk)
               {
                  firstDisk = false;
               }
               else disks = disks + ",";
                  disks = disks + getDataAt(i, S_NAME_COLUMN_IDX);
             }
          }
        return disks;
   }

     // if disk group is selected return its state.
  public String getDiskgroupState()
   {
         // The state of the last selected row in row order wins; with nothing selected it returns
         // an empty string.
         int numRows = getRowCount();
         String state = "";
         boolean firstDisk = true;
         for (int i = 0; i < numRows; i++)
         {
            if (getSelected(i))
            {
                state = (String) getDataAt(i, S_STATE_COLUMN_IDX);
             }
          }
        return state;
   }

  /**
   * True as soon as one selected row counts as mounted.
   */
  public boolean isSelectedMounted() {
    int numRows = getRowCount();
    String state = "";
    boolean firstDisk = true;
    String targetType = (String) m_pageInfo.getProperties().get("type");

    for (int i = 0; i < numRows; i++) {
      if (getSelected(i)) {
          // For a cluster target, mounted equals dismounted plus mounted only when dismounted is
          // 0. With mounted 3 and dismounted 0 it gives true, and with mounted 2 and dismounted 1
          // it gives false.
          if ("osm_cluster".equals(targetType)) {
            // disk group is mounted if no instance reports it as dismounted
            if (((Integer)getDataAt(i, S_MOUNTED_COLUMN_IDX)).intValue()==((Integer)getDataAt(i,S_DISMOUNTED_COLUMN_IDX)).intValue()+
                ((Integer)getDataAt(i, S_MOUNTED_COLUMN_IDX)).intValue()) {
              return true;
            }
          } else {
            // Other target types compare the state cell with the exact string MOUNTED.
            if ("MOUNTED".equals(getDataAt(i, S_STATE_COLUMN_IDX))) {
              return true;
            }
          }
      }
    }
    return false;
  }

  /**
   * True as soon as one selected row counts as dismounted.
   */
  public boolean isSelectedDismounted() {
    int numRows = getRowCount();
    String state = "";
    boolean firstDisk = true;
    String targetType = (String) m_pageInfo.getProperties().get("type");

    for (int i = 0; i < numRows; i++) {
      if (getSelected(i)) {
          // The equality holds only when mounted is 0, that is, no instance has the group mounted.
          // With dismounted 3 and mounted 0 it gives true.
          if ("osm_cluster".equals(targetType)) {
            // disk group is dismounted if all instances reports it as dismounted
            if (((Integer)getDataAt(i, S_DISMOUNTED_COLUMN_IDX)).intValue()==((Integer)getDataAt(i,S_DISMOUNTED_COLUMN_IDX)).intValue()+
                ((Integer)getDataAt(i, S_MOUNTED_COLUMN_IDX)).intValue()) {
              return true;
            }
          } else {
            if ("DISMOUNTED".equals(getDataAt(i, S_STATE_COLUMN_IDX))) {
              return true;
            }
          }
      }
    }
    return false;
  }

   /**
    * Get number of DiskGroups selected
    *
    * @return number of selected.
    */
   public int getNumMemberSelection()
   {
      // Counts the rows whose selection flag is set; 0 if none.
      int numSelection = 0;
      int numRows = getRowCount();

      for (int i = 0; i < numRows; i++)
      {
         if (getSelected(i)) numSelection++;
      }

      return numSelection;
   }



//------------------------------------------------------------------------------------
/**
* Get rollingmigration status
*
*/
   public boolean getRollingMigrationStatus()
   {
    // Returns true only when the cluster state reads "In Rolling Upgrade" or "In Rolling
    // Downgrade". Each earlier check can end the method with false.
    String targetType = (String) m_pageInfo.getProperties().get("type");
    String targetName = (String) m_pageInfo.getProperties().get("target");
    EMConnection   conn      = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String parentCluster = null;

    // A single osm_instance target first looks up its parent cluster through a separate connection
    // from the ConnectionService.
    if ("osm_instance".equals(targetType)) {
      HttpServletRequest request = m_pageInfo.getServletRequest();
      ConnectionService connSrv
              = (ConnectionService) ServiceUtil.
              getService(m_pageInfo.getServletContext(),
                      ConnectionService.class.getName()
              );
      try {
        conn = (EMConnection) connSrv.getConnection(request);
        stmt = conn.prepareStatement(OSMSQLList.sGetParentClusterASM);
        stmt.setString(1, targetName);
        rs = stmt.executeQuery();
        if (rs != null) {
          if (rs.next()) {
            parentCluster = rs.getString(1); // parent cluster name, if any
          }
        }
        // A null or blank parent cluster returns false; the finally block still closes the
        // connection, statement and result set.
        if (parentCluster == null || parentCluster.trim().length() <= 0) {
          // single instance ASM not associated with an ASM cluster
          return false;
        }
      } catch (Exception e) {
        // A lookup failure is only logged, and the checks below still run as if a parent cluster
        // had been found.
        s_log.error("GETROLLINGMIGRATION: Error getting parent cluster", e);
      } finally { // close resources
        JDBCUtil.close(conn, stmt, rs);
      }
    }

    // Check that we have a version that supports parallel
    if (VersionUtil.compareVersion(m_asmVersion, "11.1.0.0")<0 ) {
    // Versions before 11.1 report no rolling migration.
    return false;
    }

    // Check that asm is in parallel
    // The 'parallel' column in v$instance indicates
    // whether the current instance is part of a cluster
    try {
      List instRows =
              getOSMConnection().executeQuery("select parallel from V$instance", 1);

      // Reads the first row; if the query returns no rows, get(0) throws, which is logged, and the
      // method goes on to the next check.
      String instRow[] = (String[]) instRows.get(0);
      // A parallel value of NO (any case) means the instance is not clustered, so it returns
      // false.
      if ("NO".equalsIgnoreCase(instRow[0])) {
        return false;
      }
    } catch (Exception e) {
      s_log.error("GETROLLINGMIGRATION: Error getting v$instance view", e);
    }
    // Evaluate the status
    try {
      // The cluster_state property is read from the sys_cluster_properties context on the ASM
      // connection.
      List rmRows =
              getOSMConnection()
                      .executeQuery(
                              "select SYS_CONTEXT('sys_cluster_properties','cluster_state') from dual /* EM */", 1);
      String rmRow[] = (String[]) rmRows.get(0);
      String status = rmRow[0];

      // A null status makes equals throw; that is logged and the method falls through to false.
      return status.equals("In Rolling Upgrade") || status.equals("In Rolling Downgrade");


    }
    catch (Exception e)
    {
      // Any failure in this last query leads to false.
      s_log.error("GETROLLINGMIGRATION: Error getting rolling migration status", e);
    }
    return false;
  }

   /**
    * Check whether sparse diskgroups are supported
    *
    * @return true if sparse diskgroups are supported.
    */
    public boolean isSparseSupported() {
        try {
            // Only the first successful lookup is cached. A lookup that throws leaves the cache
            // null, so the answer is false for that call and the lookup runs again on the next
            // one.
            if (m_isSparseSupported == null) {
                 m_isSparseSupported = ClusterAsmUtil.isSparseSupported(m_asmVersion,
                      (String) m_pageInfo.getProperties().get("target"),
                      (String) m_pageInfo.getProperties().get("type"));

            }
        } catch (Exception e) {
        }
        // An unknown answer counts as not supported.
        return  m_isSparseSupported != null && m_isSparseSupported;
    }


  /**
   * Counts the rows of GV$INSTANCE, one per running instance; returns 0 if the query yields no
   * row. populate uses the result as the total for dismounted counts.
   */
  private int  getClusterMembersCount() throws SQLException {

   int count = 0;

   OraclePreparedStatement    stmt = null;
   ResultSet         rs = null;

   try
   {
      stmt = (OraclePreparedStatement)
         getOSMConnection().prepareStatement("SELECT COUNT(*) FROM GV$INSTANCE /* EM */");

      rs = stmt.executeQuery();

      if (rs.next())
     {
          count = rs.getInt(1);
     }
   }
   catch (SQLException ex)
   {
         throw ex;
   }
   finally// close resources
   {
      // The result set is closed before its statement. Errors while closing are dropped, so they
      // never replace the count or an error thrown by the query.
      try
      {
         if (rs != null)
         rs.close();
         if (stmt != null)
         stmt.close();
  }
  catch (SQLException e)
  {
  }
   }

      return count;
   }

  /**
   * Maps each disk group name to the state reported by V$ASM_DISKGROUP_STAT on the connected
   * instance. A duplicate name keeps the state of the last row read.
   */
  private Map<String,String> getStatesInMasterAgent() throws SQLException {
    Map<String,String> states = new HashMap<String, String>();
    PreparedStatement    stmt = null;
    ResultSet            rs   = null;

   try {
       stmt =
               getOSMConnection().prepareStatement("SELECT NAME, STATE FROM V$ASM_DISKGROUP_STAT /* EM */");
       rs = stmt.executeQuery();
       while (rs.next()) {
           states.put(rs.getString(1), rs.getString(2));
       }
   } catch (SQLException ex) {
       throw ex;
   } finally {
       // Runs on every exit, after success or a rethrown SQLException, so neither the statement
       // nor the result set is left open.
       JDBCUtil.close(stmt, rs);
   }
    return states;
  }
}
