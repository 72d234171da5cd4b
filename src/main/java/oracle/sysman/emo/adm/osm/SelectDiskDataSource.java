package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 *  The <code>SelectDiskDataSource</code> class is for the disks 
 *  selection page, where multiple disks can be selected for various
 *  operations
 */
public class SelectDiskDataSource extends OSMObjectsDataSource
{

    private static Category s_log = 
            Category.getInstance("emo.adm.osm.SelectDiskDataSource");

    private final static int columnTypes[] = {3, 0, 0, 0, 0, 0, 0, 1, 0, 3,
                                              0, 0, 3, 0
    };

    private final static String columnIDs[] = {
            "SELECT", "PATH", "HEADER_STATUS", "LIBRARY", "LABEL", "GRID_DISK",
            "OSM_DISK_NAME", "SIZE", "SIZE_UNIT", "FORCE_REUSE", "FAILGROUP",
            "SITE", "QUORUM", "IS_SPARSE_DISK"
        };

    public static int SELECT_INDEX = 0;
    public static int PATH_INDEX = 1;
    public static int HEADER_STATUS_INDEX = 2;
    public static int LIBRARY_INDEX = 3;
    public static int LABEL_INDEX = 4;
    public static int GRID_DISK_INDEX = 5;
    public static int OSM_DISK_NAME_INDEX = 6;
    public static int SIZE_INDEX = 7;
    public static int SIZE_UNIT_INDEX = 8;
    public static int FORCE_USAGE_INDEX = 9;
    public static int FAILURE_GROUP_INDEX = 10;
    public static int SITE_INDEX = 11;
    public static int QUORUM_INDEX = 12;
    public static int IS_SPARSE_DISK = 13;


    private int iDefaultRebalancePower = -1;
    private String m_rebalancePower = "-1";
    private String m_diskSearchCriteria = "NON_SPARSE";
    private Vector m_selectedDisk = new Vector();
    private Vector m_forceUsage = new Vector();
    private HashMap m_selectedDiskDetails = new HashMap();
    private boolean bMemberDiskSelected = false;
    private PageInfo m_pageInfo = null;
    private boolean m_isSparseSupported = false ;
    private String m_dgRedundnancy ; // store redundancy of disk group for later use
    

    public SelectDiskDataSource(Locale locale, boolean versionGte11g)
    {
        super("", columnIDs, locale);

        String sql =
                "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," +
                " '', NAME, TOTAL_MB, 'MB',  'false',FAILGROUP,'','false',''  FROM V$ASM_DISK " +
                " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                " ORDER BY 2 /* EM */";
		

        if (versionGte11g) {
        	sql = "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," +
            		" REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
					" NAME, OS_MB, 'MB', 'false', FAILGROUP, '','false', ''  FROM V$ASM_DISK " +
            		" WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                    " ORDER BY 2 /* EM */";
        }
        
        if(isVersionGte11_2()){
           sql = "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," +
               " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
           " NAME, OS_MB, 'MB', 'false',  FAILGROUP,'', DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), ''  FROM V$ASM_DISK " +
           " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                   " ORDER BY 2 /* EM */";
        }
        if(isVersionGte12_2()){ // handle sites
            sql = "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," +
                " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
            " NAME, OS_MB, 'MB', 'false',  FAILGROUP,SITE_NAME, DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), ''  FROM V$ASM_DISK " +
            " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                    " ORDER BY 2 /* EM */";
         }

        if(isSparseSupported()){
            if(isVersionGte12_2()){ // for ASM version >= 12.2
                sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
                " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), " +
                " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
                " a.SITE_NAME, DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
                "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b " +
                "ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                "ORDER BY 2 /* EM */";
            }else{
                    sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
                    " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), " +
                    " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
                    "'',  DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
                    "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b " +
                    "ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                    "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                    "ORDER BY 2 /* EM */";
            }
        }

        setSql(sql);
    }

    /**
     * Returns the column type for the given column of the disk selection page
     *
     * @return the column type
     */
    @Override
    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }


    /**
     * Returns the user supplied rebalance power for this selected disk group.
     *
     * @return the rebalance power set
     */
    public String getRebalancePower()
    {
        return m_rebalancePower;
    }

    /**
     * Sets the instance of the page info
     */
    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
    }

    /**
     * Sets the rebalance power for this selected disk group.
     */
    public void setRebalancePower(String sRebalancePower)
    {
        m_rebalancePower = sRebalancePower;
    }

    /**
     * Sets the rebalance power to default.
     */
    public void setRebalancePowerToDefault()
    {
        m_rebalancePower = getDefaultRebalancePower() + "";
    }

    /**
     * Returns the default rebalance power defined by the ASM instance.
     */
    private int getDefaultRebalancePower()
    {
        if (iDefaultRebalancePower <= 0) {
            PreparedStatement stmt = null;
            ResultSet result = null;
            try {
                EMConnection connection = super.getOSMConnection();

                if (connection != null) {
                    stmt = connection.prepareStatement("SELECT value FROM v$parameter WHERE name='asm_power_limit' /* EM */");
                    result = stmt.executeQuery();
                    if (result.next()) {
                        iDefaultRebalancePower = result.getInt(1);
                    }
                }
            } catch (Exception e) {
                s_log.error("GETDEFAULTREBALANCEPOWER", e);
            } finally {
                JDBCUtil.close(stmt, result);
            }
        }
        return iDefaultRebalancePower;
    }

    /**
     * Checks if the user is using the default rebalance power provided by the
     * ASM instance.
     */
    public boolean isUsingDefaultRebalancePower()
    {
        int iPower = stringToInt(getRebalancePower());
        return (iPower == iDefaultRebalancePower || iPower == getDefaultRebalancePower());
    }


    /**
     * For disks Search - Gets user's his Search criteria
     * for displaying disks in disks selection page
     */
    public String getSearchCriteria()
    {
        return m_diskSearchCriteria;
    }


    /**
     * For disks Search - Sets user's his Search criteria
     * for displaying disks in disks selection page. Options are:
     * 1) ALL
     * 2) CANDIDATES
     * 3) SPARSE
     * 4) NON_SPARSE // default
     */
    public void setSearchCriteria(String diskSearchCriteria)
    {
        m_diskSearchCriteria = diskSearchCriteria;
    }

    /**
     * Initialized the disk selection data source to display the disks for the
     * selected group
     */
    @Override
    public void populate()
            throws SQLException
    {
        
        String sql = "";

        if (m_diskSearchCriteria.equals("ALL")) {
            sql =
                    "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," +
                    " '', NAME, TOTAL_MB, 'MB', 'false',FAILGROUP,'','false',''  FROM V$ASM_DISK " +
                    "ORDER BY 2 /* EM */";
            if(isSparseSupported()){
                if(isVersionGte12_2())
                {
                     sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
                     " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), " +
                     " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
                     "SITE_NAME,  DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
                     "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b " +
                     "ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                     "ORDER BY 2 /* EM */";
                }else{ // for ASM version < 12.2
                     sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
                     " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), " +
                     " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
                     "'',  DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
                     "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b " +
                     "ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                     "ORDER BY 2 /* EM */";
                }
            }else{
                if(isVersionGte12_2())
                {
                    sql = "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL, " +
                          " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), NAME, "+
                          " decode(TOTAL_MB, 0, OS_MB, TOTAL_MB), 'MB', 'false' ,  FAILGROUP,SITE_NAME,DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'),''  FROM V$ASM_DISK " +
                          "ORDER BY 2 /* EM */";
                }
                else
                if(isVersionGte11_2())
                {
                    sql = "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL, " +
                          " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), NAME, "+
                          " decode(TOTAL_MB, 0, OS_MB, TOTAL_MB), 'MB', 'false' ,  FAILGROUP,'',DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), ''  FROM V$ASM_DISK " +
                          "ORDER BY 2 /* EM */";
                }
                else if (getIsVersionGte11g()) {
                    sql = "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL, " +
                            " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), NAME, "+
                            " decode(TOTAL_MB, 0, OS_MB, TOTAL_MB), 'MB', 'false', FAILGROUP ,'','false', ''  FROM V$ASM_DISK " +
                            "ORDER BY 2 /* EM */";
                 }
            }
            
        } else if (m_diskSearchCriteria.equals("CANDIDATES") ||
                   (!m_diskSearchCriteria.equals("SPARSE") && !isSparseSupported())) {
            sql =
                    "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," +
                    " '', NAME, TOTAL_MB, 'MB',  'false',FAILGROUP,'','false',''  FROM V$ASM_DISK " +
                    " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                    " ORDER BY 2 /* EM */";
            if(isSparseSupported()){
                if(isVersionGte12_2()){ // for ASM version >= 12.2
                        sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
                        " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), " +
                        " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
                        " a.SITE_NAME, DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
                        "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b " +
                        "ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                        "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                        "ORDER BY 2 /* EM */";
                 }else{ // for ASM version < 12.2
                        sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
                        " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), " +
                        " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
                        "'',  DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
                        "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b " +
                        "ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                        "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                        "ORDER BY 2 /* EM */";
                 }
            }else{
                if(isVersionGte12_2())
                {
                    sql =
                    "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," + 
                    " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
                    " NAME, OS_MB, 'MB', 'false',  FAILGROUP,SITE_NAME, DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), ''  FROM V$ASM_DISK " +
                    " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                    " ORDER BY 2 /* EM */";
                }else if(isVersionGte11_2()){
                        sql =
                            "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," +
                        " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
                        " NAME, OS_MB, 'MB', 'false',  FAILGROUP,'', DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), ''  FROM V$ASM_DISK " +
                        " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                        " ORDER BY 2 /* EM */";
                }else if (getIsVersionGte11g()) {
                sql =
                "SELECT 'false', PATH, HEADER_STATUS, UPPER(LIBRARY), LABEL," +
                " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
                " NAME, OS_MB, 'MB', 'false', FAILGROUP, '','false', ''  FROM V$ASM_DISK " +
                " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                " ORDER BY 2 /* EM */";
            }
        }
        }else if (m_diskSearchCriteria.equals("SPARSE")) {
        if(isVersionGte12_2()){ // for ASM version >= 12.2
            sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
            " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2')," +
            " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
            " a.SITE_NAME,DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
            "FROM V$ASM_DISK  a, V$ASM_DISK_SPARSE b " +
            "WHERE a.group_number = b.group_number And b.disk_number = a.disk_number "+
            "AND a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
            "ORDER BY 2 /* EM */";
         }else{ // for ASM version < 12.2
            sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
            " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2')," +
            " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
            " '',DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
            "FROM V$ASM_DISK  a, V$ASM_DISK_SPARSE b " +
            "WHERE a.group_number = b.group_number And b.disk_number = a.disk_number "+
            "AND a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
            "ORDER BY 2 /* EM */";
            }
        }else {
            if(isVersionGte12_2()){ // sites need to be queried for this version 
                sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
                        " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), " +
                        " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
                        " a.SITE_NAME, DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
                        "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b " +
                        "ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                        "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') And b.group_number IS NULL " +
                        "ORDER BY 2 /* EM */";
             }else { // for ASM version < 12.2, no sites need to be queried for this version 
               sql = "SELECT 'false', a.PATH, a.HEADER_STATUS, UPPER(a.LIBRARY), a.LABEL," +
                     " REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), " +
                     " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP," +
                     " '', DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') , DECODE( b.group_number , null , 'N', 'Y') " +
                     "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b " +
                     "ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                     "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') And b.group_number IS NULL " +
                     "ORDER BY 2 /* EM */";
               }
          }

        setSql(sql);
        super.populate();
    }


    /**
     * Returns whether the given cell is read-only.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        /* read-only are: FORCE_REUSE for candidate disks, IS_SPARSE_DISK,
         * and every column before OSM_DISK_NAME except SELECT
         */
        if (getDataAt(rowIndex, HEADER_STATUS_INDEX).equals("CANDIDATE") &&
            columnIndex == FORCE_USAGE_INDEX) {
            return true;
        }
        if(columnIndex == IS_SPARSE_DISK){
              return true;
        }
        if (columnIndex != SELECT_INDEX && columnIndex < OSM_DISK_NAME_INDEX) {
            return true;
        }
        return false;
    }

    /**
     * Checks if anyone of the disk is selected.
     */
    public boolean isAnySelected()
    {
        for (int i = 0; i < getRowCount(); ++i) {
            Boolean bSelected =
                    (Boolean)getDataAt(i, SelectDiskDataSource.SELECT_INDEX);
            if (bSelected.booleanValue()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Checks if at least the specified minimum number of disks is selected.
     */
    public boolean isMinimumSelected(int min)
    {
        int selected = 0;
        for (int i = 0; i < getRowCount(); ++i) {
            Boolean bSelected =
                    (Boolean)getDataAt(i, SelectDiskDataSource.SELECT_INDEX);
            if (bSelected.booleanValue()) {
                if (++selected >= min) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Checks if minimum number of failure groups are selected.
     */
    public boolean isMinimumFailureGroups(int min)
    {

        Hashtable failGrps = new Hashtable();
        int fg = 0;
        for (int i = 0; i < getRowCount() && fg < min; ++i) {
            Boolean bSelected =
                    (Boolean)getDataAt(i, SelectDiskDataSource.SELECT_INDEX);
            if (bSelected.booleanValue()) {
                String failGrp =
                        (String)getDataAt(i, SelectDiskDataSource.FAILURE_GROUP_INDEX);
                if (failGrp == null || failGrp.trim().length() == 0) {
                    ++fg;
                    continue;
                }
                if (failGrps.get(failGrp) == null) {
                    failGrps.put(failGrp, failGrp);
                    ++fg;
                }
            }
        }
        return fg == min;
    }


    /**
     * Gets the first row index where failure group is user defined.
     */
    public int getFailureGroupIndex()
    {
        for (int i = 0; i < getRowCount(); ++i) {
            String failGrp =
                    (String)getDataAt(i, SelectDiskDataSource.FAILURE_GROUP_INDEX);
            Boolean bSelected =
                    (Boolean)getDataAt(i, SelectDiskDataSource.SELECT_INDEX);
            if (bSelected.booleanValue() && failGrp != null &&
                failGrp.trim().length() != 0) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Gets the sql string for request to create or add more disks
     */
    public String getSelectedDiskSql()
    {
        String diskSql = null;
        
        Hashtable<String, ArrayList<String>> sites = new Hashtable<String, ArrayList<String>>();
        Hashtable failGrps = new Hashtable();// key failure group , values sql from table
        ArrayList quorumFailGrps = new ArrayList();// store quorum failure groups in a list
        StringBuffer defaultFailGrp = new StringBuffer();
        
        for (int i = 0; i < getRowCount(); ++i) {
            Boolean bSelected =
                    (Boolean)getDataAt(i, SelectDiskDataSource.SELECT_INDEX);

            if (bSelected.booleanValue()) {
                StringBuffer diskStr = new StringBuffer();

                String path =
                        (String)getDataAt(i, SelectDiskDataSource.PATH_INDEX);
                String name =
                        (String)getDataAt(i, SelectDiskDataSource.OSM_DISK_NAME_INDEX);
                String size =
                        (String)getDataAt(i, SelectDiskDataSource.SIZE_INDEX);
                String unit =
                        (String)getDataAt(i, SelectDiskDataSource.SIZE_UNIT_INDEX);
                String failGrp =
                        (String)getDataAt(i, SelectDiskDataSource.FAILURE_GROUP_INDEX);
                String site =
                        (String)getDataAt(i, SelectDiskDataSource.SITE_INDEX);
                Boolean bForce =
                        (Boolean)getDataAt(i, SelectDiskDataSource.FORCE_USAGE_INDEX);
                Boolean bQuorum =
                        (Boolean)getDataAt(i, SelectDiskDataSource.QUORUM_INDEX);
                diskStr.append(toSqlLiteral(path));

                if (name != null && !name.equals("")) {
                    diskStr.append(" NAME ");
                    diskStr.append(toSqlName(name));
                    diskStr.append(" ");
                }
                if (size != null && !size.equals("")) {
                    String sizeValue = size.trim();
                    if (!sizeValue.matches("\\d+(\\.\\d+)?") ||
                        !Character.isLetter(unit.charAt(0))) {
                        throw new IllegalArgumentException("Invalid disk size: " +
                                                           size + " " + unit);
                    }
                    diskStr.append(" SIZE ");
                    diskStr.append(sizeValue + " " + unit.charAt(0));
                    diskStr.append(" ");
                }
                if (bForce.booleanValue()) {
                    diskStr.append(" FORCE ");
                }

                if (failGrp != null && !failGrp.equals("")) {
                    if (bQuorum.booleanValue()) {
                        quorumFailGrps.add(failGrp);
                    }
                    String prev = (String)failGrps.get(failGrp);
                    if (prev == null) {
                        failGrps.put(failGrp, diskStr.toString());
                    } else {
                        failGrps.put(failGrp,
                                     prev + "," + diskStr.toString());
                    }
                    
                    if(site!=null && !site.equals("")){
                    ArrayList<String> failGroupList = sites.get(site);
                    if(failGroupList==null){
                         failGroupList = new ArrayList<String>();
                      }
                     if(!failGroupList.contains(failGrp)){
                                failGroupList.add(failGrp);
                       }
                        sites.put(site, failGroupList);
                    }
                   
                } else {
                    if (bQuorum.booleanValue()) {
                        defaultFailGrp.append(" QUORUM ");
                    }
                    defaultFailGrp.append(" DISK ");
                    defaultFailGrp.append(diskStr.toString());
                }
            }
        }
        if(sites.size()>0){
            for( String key : sites.keySet()){
                ArrayList<String> fglist  = sites.get(key);
                 defaultFailGrp.append(" SITE ");
                 defaultFailGrp.append(toSqlName(key));
                for (String fg : fglist){
                     String sql = (String)failGrps.get(fg);
                    if (quorumFailGrps.contains(fg)) {
                        defaultFailGrp.append(" QUORUM ");
                    }
                     defaultFailGrp.append(" FAILGROUP ");
                    defaultFailGrp.append(toSqlName(fg));
                    defaultFailGrp.append(" DISK ");
                    defaultFailGrp.append(sql);
                }
                
            }
            
        }       
        if (failGrps.size() > 0) {
            Enumeration keys = failGrps.keys();
            while (keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                boolean bInSite = false;
                for (ArrayList<String> siteFgList : sites.values()) {
                    bInSite = bInSite || siteFgList.contains(key);
                }
                if (bInSite) {
                    continue;
                }
                String sql = (String)failGrps.get(key);
                if (quorumFailGrps.contains(key)) {
                    defaultFailGrp.append(" QUORUM ");
                }
                defaultFailGrp.append(" FAILGROUP ");
                defaultFailGrp.append(toSqlName(key));
                defaultFailGrp.append(" DISK ");
                defaultFailGrp.append(sql);
            }
        }
        return defaultFailGrp.toString();
    }

    /**
     * Returns the value as a single-quoted SQL string literal.
     */
    private static String toSqlLiteral(String value)
    {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Returns the name as is when it is a simple SQL name, otherwise as a
     * double-quoted SQL identifier.
     */
    private static String toSqlName(String name)
    {
        if (name.matches("[A-Za-z][A-Za-z0-9_$#]*")) {
            return name;
        }
        if (name.indexOf('"') >= 0 || name.indexOf('\u0000') >= 0) {
            throw new IllegalArgumentException("Invalid name: " + name);
        }
        return "\"" + name + "\"";
    }


    /**
     * Gets the type of disks - SHARED (0) if all are cell disks, NONSHARED (2)
     * if all are system disks and MIXED (1) if the selection is mixed. If the
     * selectedOnly is true, only the disks which are selected are considered.
     * Else, all the disks are considered
     */
    public short getTypeOfDisks(boolean selectedOnly)
    {
        int numCell = 0;
        int numSystem = 0;

        for (int i = 0; i < getRowCount(); ++i) {
            Boolean bSelected =
                    (Boolean)getDataAt(i, SelectDiskDataSource.SELECT_INDEX);
            if (bSelected.booleanValue() || !selectedOnly) {
                String sageStr =
                        (String)super.getDataAt(i, SelectDiskDataSource.LIBRARY_INDEX);
                if (sageStr.equalsIgnoreCase("OSS") ||
                            sageStr.equalsIgnoreCase("CELL")) {
                    numCell++;
                } else {
                    numSystem++;
                }
            }
        }

        // no disks counted yields 2
        short disksType = 2;

        if (numSystem > 0) {
            if (numCell > 0) {
                disksType = 1;
            } else {
                disksType = 2;
            }
        } else if (numCell > 0) {
            disksType = 0;
        }
        return disksType;
    }

    public HashMap getSelectedDiskDetails()
    {
        HashMap hDisk = new HashMap();
        Vector selectedDisk = new Vector();
        Vector forceUsage = new Vector();
        String path = null;
        Boolean bSelected = null;
        ArrayList diskDetail = null;
        for (int i = 0; i < getRowCount(); ++i) {
            String selectIndex = (String)super.getDataAt(i, SELECT_INDEX);
            bSelected =
                    new Boolean(selectIndex.equalsIgnoreCase("true") || selectIndex.equalsIgnoreCase("on"));
            if (bSelected.booleanValue()) {
                diskDetail = new ArrayList();
                diskDetail.add(bSelected);

                path = (String)super.getDataAt(i, PATH_INDEX);
                diskDetail.add(path);

                String headerStatus =
                    (String)super.getDataAt(i, HEADER_STATUS_INDEX);
                diskDetail.add(headerStatus);

                String library =
                    (String)super.getDataAt(i, LIBRARY_INDEX);
                diskDetail.add(library);

                String label =
                    (String)super.getDataAt(i, LABEL_INDEX);
                diskDetail.add(label);

                String gridDisk =
                    (String)super.getDataAt(i, GRID_DISK_INDEX);
                diskDetail.add(gridDisk);

                String name =
                    (String)super.getDataAt(i, OSM_DISK_NAME_INDEX);
                diskDetail.add(name);

                String size =
                    (String)super.getDataAt(i, SIZE_INDEX);
                diskDetail.add(size);

                String unit =
                    (String)super.getDataAt(i, SIZE_UNIT_INDEX);
                diskDetail.add(unit);


                String usageIndex = (String)super.getDataAt(i,
                                             FORCE_USAGE_INDEX);

                Boolean bForce =
                        new Boolean(usageIndex.equalsIgnoreCase("true") || usageIndex.equalsIgnoreCase("on"));
                diskDetail.add(bForce);

                String failGrp =
                        (String)super.getDataAt(i, FAILURE_GROUP_INDEX);
                diskDetail.add(failGrp);

                String site =
                        (String)super.getDataAt(i, SITE_INDEX);
                diskDetail.add(site);

                String quorumIndex =
                    (String)super.getDataAt(i, QUORUM_INDEX);
                Boolean bQuorum =
                    new Boolean(quorumIndex.equalsIgnoreCase("true") || quorumIndex.equalsIgnoreCase("on"));
                diskDetail.add(bQuorum);
                
                if(isSparseSupported()){
                    String isSparse =
                            (String)super.getDataAt(i, IS_SPARSE_DISK);
                    if(isSparse != null ){ 
                    ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
                    isSparse = isSparse.equalsIgnoreCase("Y")?"YES":"NO" ;
                    }
                    diskDetail.add(isSparse);
                    }

                selectedDisk.add(path);
                if (bForce.booleanValue()) {
                    forceUsage.add(path);
                }
                hDisk.put(path, diskDetail);
            }
        }
        m_selectedDisk = selectedDisk;
        m_forceUsage = forceUsage;

        return hDisk;
    }

    public void setSelectedDiskDetails(HashMap selectedDiskDetails)
    {
        m_selectedDiskDetails = selectedDiskDetails;
    }

    public boolean isMemberDiskSelected()
    {

        Set key = m_selectedDiskDetails.keySet();
        Iterator it = key.iterator();

        while (it.hasNext()) {
            String path = (String)it.next();
            ArrayList aList = (ArrayList)m_selectedDiskDetails.get(path);
            if ("MEMBER".equals((String)aList.get(HEADER_STATUS_INDEX))) {
                bMemberDiskSelected = true;
                break;
            } else {
                bMemberDiskSelected = false;
            }
        }
        return bMemberDiskSelected;
    }

    public void setMemberDiskSelected(boolean memberDiskSelected)
    {
        bMemberDiskSelected = memberDiskSelected;
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        String val = (String)super.getDataAt(rowIndex, columnIndex);
        String path =
            (String)super.getDataAt(rowIndex, PATH_INDEX);

        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());


        if (columnIndex == SELECT_INDEX) {
            return new Boolean(val.equalsIgnoreCase("true") || val.equalsIgnoreCase("on") ||
                               m_selectedDisk.contains(path));
        } else if (columnIndex == FORCE_USAGE_INDEX) {
            return new Boolean(val.equalsIgnoreCase("true") || val.equalsIgnoreCase("on") ||
                               m_forceUsage.contains(path));
        } else if (columnIndex == QUORUM_INDEX) {
            return new Boolean(val.equalsIgnoreCase("true") || val.equalsIgnoreCase("on"));
        }
        else if(columnIndex == IS_SPARSE_DISK  && val != null){ 
            return val.equalsIgnoreCase("Y")?rb.getString("YES"):rb.getString("NO");
           }
        else {
            ArrayList aList = (ArrayList)m_selectedDiskDetails.get(path);
            if (aList == null || aList.isEmpty()){
                return val;
            }
            else{
                return aList.get(columnIndex);
            }
        }
    }

    @Override
    public void setDataAt(int rowIndex, int columnIndex, Object object)
    {
        super.setDataAt(rowIndex, columnIndex, object);
    }

    public boolean isCandidateSearch()
    {
        return "CANDIDATES".equals(m_diskSearchCriteria);
    }

    public boolean isAllSearch()
    {
        return "ALL".equals(m_diskSearchCriteria);
    }


    public static int stringToInt(String sValue, int iDefaultValue)
    {
        if (sValue != null && sValue.trim().length() > 0){
            try{
                return Integer.parseInt(sValue);
            }catch (Exception e){
                s_log.error("STRINGTOINT sValue = <" + sValue + ">", e);
                return iDefaultValue;
            }
        }    
        return iDefaultValue;
    }

    public static int stringToInt(String sValue)
    {
        if (sValue != null && sValue.trim().length() > 0){
            try{
                return Integer.parseInt(sValue.trim());
            }catch (Exception e){
                s_log.error("STRINGTOINT sValue = <" + sValue + ">", e);
                return -2;
            }
        }
        return -2;
    }
    
    public boolean getIsVersionGte11g() {
		EMConnection emConnection = super.getOSMConnection();
		boolean asmVersionGte11 = false;
		String asmVersion = "10.1";
		try {

		    if (emConnection != null) {
				asmVersion = emConnection.getDBVersion();

                if (VersionUtil.compareVersion(asmVersion, "11.1.0.0") >= 0) {
					asmVersionGte11 = true;
		        }
			}
        } catch (Exception e) {
             if (s_log.isEnabledFor(org.apache.log4j.Priority.ERROR)) {
                 s_log.error("Error getting ASM version", e);
             }
        }
		return asmVersionGte11;
	}
    
    public boolean getVersionGte112() {
    		EMConnection emConnection = super.getOSMConnection();
    		boolean asmVersionGte112 = false;
    		String asmVersion = "11.2.0.2";
    		try {

    		    if (emConnection != null) {
    				asmVersion = emConnection.getDBVersion();

                    if (VersionUtil.compareVersion(asmVersion, "11.2.0.2") >= 0) {
    					asmVersionGte112 = true;
    		        }
    			}
            } catch (Exception e) {
                 if (s_log.isEnabledFor(org.apache.log4j.Priority.ERROR)) {
                     s_log.error("Error getting ASM version", e);
                 }
            }
    		return asmVersionGte112;
    	}

    public boolean isVersionGte11_2() {
        EMConnection emConnection = super.getOSMConnection();
        boolean asmVersionGte11 = false;
        String asmVersion = "10.1";
        try {
            if (emConnection != null) {
                asmVersion = emConnection.getDBVersion();
                if (VersionUtil.compareVersion(asmVersion, "11.2.0.0") >= 0) {
                    asmVersionGte11 = true;
                }
            }
        } catch (Exception e) {
            if (s_log.isEnabledFor(org.apache.log4j.Priority.ERROR)) {
                s_log.error("Error getting ASM version", e);
            }
        }
        return asmVersionGte11;
    }

    public boolean isVersionGte12_2() {
        EMConnection emConnection = super.getOSMConnection();
        boolean asmVersionGte122 = false;
        String asmVersion = "10.1";
        try {
            if (emConnection != null) {
                asmVersion = emConnection.getDBVersion();
                if (VersionUtil.compareVersion(asmVersion, "12.2.0.1.0") >= 0) {
                    asmVersionGte122 = true;
                }
            }
        } catch (Exception e) {
            if (s_log.isEnabledFor(org.apache.log4j.Priority.ERROR)) {
                s_log.error("Error getting ASM version", e);
            }
        }
        return asmVersionGte122;
    }

    public String getGridDiskConfigUrl(int rowIndex){
        String path = (String)getDataAt(rowIndex, PATH_INDEX);
        String gridDisk = (String)getDataAt(rowIndex, GRID_DISK_INDEX);
        return "";
    }

    public void setSparseSupported(boolean isSparseSupported){
    m_isSparseSupported = isSparseSupported;
    }

    public boolean isSparseSupported(){
    return  m_isSparseSupported;
    }

    public void setDGRedundancy(String dgRedundnancy){
    m_dgRedundnancy =  dgRedundnancy;
    }

    public String getDGRedundancy(){
    return  m_dgRedundnancy;
    }
    }
