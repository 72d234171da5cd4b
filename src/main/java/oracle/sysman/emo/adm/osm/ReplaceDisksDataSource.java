package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Priority;

/**
 * Table data source for replacing disks. Each row pairs a disk being replaced (name and size) with
 * a chosen replacement path and that path's properties.
 */
public class ReplaceDisksDataSource extends TableDataSource
{

  // Declare variables
  public static final int S_NUM_COLS = 8;

  public static final String REPLACED_DISK_NAME = "replacedDiskName";

  public static final String REPLACED_DISK_SIZE = "replacedDiskSize";

  public static final String DISK_PATH = "diskPath";

  public static final String CANDIDATE_DISK_SIZE = "candidateDiskSize";

  public static final String HEADER_STATUS = "headerStatus";

  public static final String LIBRARY = "library";

  public static final String LABEL = "label";

  public static final String FORCE_REUSE = "forceReuse";


  private static final String S_SORT_REPLACED_DISK_NAME = "sortDiskName";

  private static final String S_SORT_REPLACED_DISK_SIZE = "sortDiskSize";


  /**
   * Only the force reuse column (type 3) differs from the rest; its index must stay
   * FORCE_REUSE_INDEX.
   */
  private static final int[] s_columnTypes;

  private static final String[] s_columnIDs;

  public static final int REPLACED_DISK_NAME_INDEX = 0;

  public static final int REPLACED_DISK_SIZE_INDEX = 1;

  public static final int DISK_PATH_INDEX = 2;

  public static final int CANDIDATE_DISK_SIZE_INDEX = 3;

  public static final int HEADER_STATUS_INDEX = 4;

  public static final int LIBRARY_INDEX = 5;

  public static final int LABEL_INDEX = 6;

  public static final int FORCE_REUSE_INDEX = 7;

  // The column indices in the table
  private static final HashMap s_colIndexMap;


  // sort index map
  private static final HashMap s_sortIndexMap;

  // the 2 dimensional array that provides the table's data
  private String[][] m_disks;

  // for choice of available disks
  private String m_search = "CANDIDATE"; // default is 'candidate'

  // The selected disk paths from the table, initialized to null. The value of
  // this is set when the user clicks a button or does some task for available
  // disks
  private String m_diskPath = null;

  // Vector to contain all the selected disks
  private Vector m_selectedDisk = new Vector();

  // Vector to contain the values of force Usage from Selected disks table
  private Vector m_forceUsage = new Vector();

  // HashMap to contain the values of selected disk attributes
  private HashMap m_selectedDiskDetails = new HashMap();

  // Boolean to track selected disk
  private boolean bMemberDiskSelected = false;

  // hashMap to hold the the all disks
  private HashMap disksMap = null;

  // ArrayList to hold the disk paths for the UI
  private ArrayList m_replacedDisks;

  // varaible to hold the candidate disks
  private String[][] m_candidateDisks;

  // variable to hold disk name of candidate disks
  private String[] m_dskList;


  static
  {
    // Column types for table
    s_columnTypes = new int[]{ 
        0, 
        0, 
        0,
        0,
        0,
        0,
        0,
        3
        };

    // Column IDs for Table
    s_columnIDs = new String[]{ 
        REPLACED_DISK_NAME,
        REPLACED_DISK_SIZE, 
        DISK_PATH, 
        CANDIDATE_DISK_SIZE, 
        HEADER_STATUS, 
        LIBRARY, 
        LABEL,
        FORCE_REUSE
        };

    // The column indices in the Hash table
    s_colIndexMap = new HashMap(S_NUM_COLS);
    s_colIndexMap.put(REPLACED_DISK_NAME, new Integer(REPLACED_DISK_NAME_INDEX));
    s_colIndexMap.put(REPLACED_DISK_SIZE, new Integer(REPLACED_DISK_SIZE_INDEX));
    s_colIndexMap.put(DISK_PATH, new Integer(DISK_PATH_INDEX));
    s_colIndexMap.put(CANDIDATE_DISK_SIZE, new Integer(
        CANDIDATE_DISK_SIZE_INDEX));
    s_colIndexMap.put(HEADER_STATUS, new Integer(HEADER_STATUS_INDEX));
    s_colIndexMap.put(LIBRARY, new Integer(LIBRARY_INDEX));
    s_colIndexMap.put(LABEL, new Integer(LABEL_INDEX));
    s_colIndexMap.put(FORCE_REUSE, new Integer(FORCE_REUSE_INDEX));

    // The column indices for sorting
    s_sortIndexMap = new HashMap(2);
    s_sortIndexMap.put(S_SORT_REPLACED_DISK_NAME, new Integer(REPLACED_DISK_NAME_INDEX));
    s_sortIndexMap.put(S_SORT_REPLACED_DISK_SIZE, new Integer(REPLACED_DISK_SIZE_INDEX));

  }

  // Variable to hold the context of the dg name
  private String m_dgName = null;

  // To mark that exadata page is correct or not
  private String m_context = "";


  // ArrayList<String> to hold all the disk Paths with force Reuse
  private ArrayList<String> diskPaths = null;

  private DiskGroupSQLGenerator m_diskGroupSQLGenerator = null;

  private String m_rebalancePower = "-1";

  /**
   * Constructor
   * @param rDisks
   * @param defaultPower
   */
  public ReplaceDisksDataSource(ArrayList rDisks,
      String defaultPower)
  {
    // No rows are passed here; initialize adds one row per replaced disk later.
    super(null, s_columnTypes, s_colIndexMap, s_sortIndexMap);

    m_replacedDisks = rDisks;
    // Appending "" turns a null default power into the string "null" instead of leaving it null.
    m_rebalancePower = defaultPower +"";
    initializeColumnSortStatus();
    sort(0, true);
  }

  /**
   * This method initializes the Replaced Disks and its attributes in the table.
   *
   */
  public void initialize()
  {
    try
    {
      for (int row = 0; row < m_replacedDisks.size(); row++)
      {
        addRows(1);
        // Each entry must be "name,sizeString"; a missing comma or a size that is not a number
        // throws, and the exception is only logged, leaving the rows added so far.
        String[] data = m_replacedDisks.get(row).toString().split(",");

        setDataAt(row, REPLACED_DISK_NAME_INDEX, data[0]);
        setDataAt(row, REPLACED_DISK_SIZE_INDEX, new Double(data[1]));

      }
      // Runs only after all rows exist, because it fills the path columns of every row.
      populateDisksMap();
    }
    catch (Exception ae)
    {
      s_log.error("Replaced  Disk EXCEPTION : " + ae.toString());
    }
    initializeColumnSortStatus();
    sort(0, true);
  }

  /**
   * This method populates all the available (candidate, former, provisioned)
   * disks attributes
   * depending upon the search choice
   * @throws AdminObjectException
   * @throws SQLException
   */
  public void populateDisksMap() throws SQLException, 
      AdminObjectException
  {
    List diskAttrs = null;
    String sql = null;


    String dPath = null;
    Double dSize = null;
    String dHeader = null;
    String dLibrary = null;
    String dLabel = null;
    ArrayList dProperties = null;

    PreparedStatement stmt = null;
    ResultSet result = null;
    ResultSet result1 = null;

    disksMap = new HashMap();
    diskPaths = new ArrayList<String>();

    // This value is never read; the conversion below divides by the literal 1024.
    Double capacity = new Double(1024);

    HttpServletRequest request = m_pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    // Search all disks
    if (m_search.equals("ALL"))
    {
      // All three query forms return the same column positions; the code reads position 2 as path,
      // 3 header status, 4 library, 5 label and 8 size in MB.
      sql = "SELECT " + "'false', " + "PATH, " + "HEADER_STATUS, UPPER(LIBRARY), " + "LABEL, " + "'', " + "NAME, " + "TOTAL_MB, " + "'MB', " + "'false'," + "FAILGROUP," + "'false'," + "''  FROM V$ASM_DISK " + "ORDER BY 2 /* EM */";
      // Each newer version check overwrites the SQL of the older one, so the most specific query
      // matching the server wins.
      if (isVersionGte11g())
      {
        // From 11g on a TOTAL_MB of 0, as for a disk not yet in a group, falls back to OS_MB.
        sql = "SELECT " + "'false', " + "PATH, " + "HEADER_STATUS, UPPER(LIBRARY), " + "LABEL, " + " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " + "NAME, " + " decode(TOTAL_MB, 0, OS_MB, TOTAL_MB), " + "'MB', " + "'false'," + " FAILGROUP ," + "''," + "'false'," + " ''  FROM V$ASM_DISK " + "ORDER BY 2 /* EM */";
      }
      if (isVersionGte11_2())
      {
        sql = "SELECT " + "'false', " + "PATH, " + "HEADER_STATUS, UPPER(LIBRARY), " + "LABEL, " + " REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " + "NAME, " + " decode(TOTAL_MB, 0, OS_MB, TOTAL_MB), " + "'MB', " + "'false' , " + " FAILGROUP," + "''," + "DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), " + "''  FROM V$ASM_DISK " + "ORDER BY 2 /* EM */";

      }
    }
    else
    {
      // By default only disks whose headers are provisioned, candidate or former are offered as
      // replacements.
      sql = "SELECT " + "'false', " + "PATH, " + "HEADER_STATUS, UPPER(LIBRARY), " + "LABEL, " + "'', " + "NAME, " + "TOTAL_MB, " + "'MB', " + " 'false'," + "FAILGROUP," + "''," + "'false'," + "''  FROM V$ASM_DISK  " + "WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " + " ORDER BY 2 /* EM */";
      if (isVersionGte11g())
      {
        sql = "SELECT " + "'false', " + "PATH, " + "HEADER_STATUS, UPPER(LIBRARY), " + "LABEL, " + "REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " + " NAME, " + "OS_MB, " + "'MB', " + "'false', " + "FAILGROUP," + " ''," + "'false', " + "''  FROM V$ASM_DISK  " + "WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " + " ORDER BY 2 /* EM */";
      }
      if (isVersionGte11_2())
      {
        sql = "SELECT " + "'false', " + "PATH, " + "HEADER_STATUS, UPPER(LIBRARY), " + "LABEL, " + "REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " + " NAME, " + "OS_MB, " + "'MB', " + "'false', " + " FAILGROUP," + "''," + " DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), " + "''  FROM V$ASM_DISK  " + "WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " + " ORDER BY 2 /* EM */";


      }
    }

    if (m_emConnection == null)
      throw new SQLException("No OSM Connection Available");

    try
    {
      stmt = m_emConnection.prepareStatement(sql);
      result = stmt.executeQuery();

      // Populate the map with the disks
      int row = 0;
      if (result != null)
      {
        while (result != null && result.next())
        {
          int col = 3;

          dPath = "";
          dProperties = new ArrayList(); // ensure list is empty

          // Disk name is unknown so use the path to label the object
          // within the UI drop down list
          dPath = result.getString(2);

          if (dPath != null)
          {
            diskPaths.add(dPath);
            dProperties.add(dPath);

            // Stored as GB, for example 20480 MB becomes 20.0.
            dProperties.add(new Double(new Double(result.getString(8)).doubleValue() / 1024));
            // properties are added in the order they appear in the UI columns
            dProperties.add(result.getString(3));
            dProperties.add(result.getString(4));
            dProperties.add(result.getString(5));

            disksMap.put(dPath, dProperties);
          }
        }
      }

      // populate the table
      ArrayList diskprops = null;
      int idx = 0;
      // When there are at least as many paths as rows, row r gets path r; otherwise every row gets
      // the first path (idx stays 0).
      boolean ifMorePaths = (diskPaths.size() >= getRowCount()) ? true : false;
      if (diskPaths.size() > 0)
      {
        for (int r = 0; r < getRowCount(); r++)
        {
          if (ifMorePaths)
            idx = r;

          diskprops = (ArrayList)disksMap.get(diskPaths.get(idx).toString());
          if (diskprops != null || diskprops.size() > 0)
          {
            for (int c = 0; c < diskprops.size(); c++)
            {
              if (diskprops.get(c) != null)
              {
                // Property c is written to column c + 2, so the path goes into DISK_PATH_INDEX and
                // the label into LABEL_INDEX.
                setDataAt(r, c + 2, diskprops.get(c));
              }
            }
          }
        }
      }
      // no disks found
      else
      {
        // With no disks found, the placeholder message becomes both the only entry in the path
        // list and the path shown in every row.
        diskPaths.add(rb.getString("NO_CANDIDATE_DISKS"));
        for (int r = 0; r < getRowCount(); r++)
        {
          setDataAt(r, DISK_PATH_INDEX, rb.getString("NO_CANDIDATE_DISKS"));
        }
      }
    }

    catch (Exception e)
    {
      // On any failure the table is left empty and the error is rethrown as AdminObjectException.
      removeAllRows();
      s_log.error("initialize", e);
      throw (new AdminObjectException(e.getMessage()));
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

  }


  /**
   * @return
   */
  public String getRebalancePower()
  {
    return m_rebalancePower;
  }

  /**
   * @param rowIndex 
   * @param sforceReuse
   */
  public void setForceReuse(int rowIndex, String sforceReuse)
  {
    boolean forceReuse = new Boolean(
        sforceReuse.equalsIgnoreCase("true") ||
        sforceReuse.equalsIgnoreCase("on")
        );
    // The raw string is stored, not the parsed boolean, so later readers see "true", "on" or
    // whatever else was passed.
    setDataAt(rowIndex, FORCE_REUSE_INDEX, sforceReuse);
  }

  /**
   * This method returns the selected Disks after the delete a Disk in the table
   * @return
   */
  public ArrayList<String> getSelectedDiskPaths(boolean forValidate)
  {
    ArrayList<String> selectedPaths = new ArrayList<String>();
    try
    {
      for (int row = 0; row < getRowCount(); row++)
      {
        // Cast to String, so the force reuse cell must hold a String as set by setForceReuse.
        String usageIndex =  (String)getDataAt(row, FORCE_REUSE_INDEX);
        
        
        if (getDataAt(row, DISK_PATH_INDEX) != null)
        {
          String path_useIdx = getDataAt(row, REPLACED_DISK_NAME_INDEX).toString() + "," + 
                      getDataAt(row, DISK_PATH_INDEX).toString() + "," + usageIndex;
          String path = getDataAt(row, DISK_PATH_INDEX).toString();

          // For validation only the path is returned; otherwise each entry is
          // "replacedName,path,forceReuse".
          if (forValidate && path != null)
            selectedPaths.add(path);
          else
            selectedPaths.add(path_useIdx);
        }
      }
    }
    catch(Exception ex)
    {
      s_log.error(" Error in getSelectedDiskPaths  " + ex.toString());
    }
    return selectedPaths;
  }

 
  /**
   * 
   * @param row
   * @param path
   */
  public void setSelectedPath(int row, String path)
  {
    setDataAt(row, DISK_PATH_INDEX, path);
  }

  /** Returns the selected Disk Paths */
  public String getDiskPath()
  {
    return m_diskPath;
  }

  /**
   * @param path
   */
  public void setDiskPath(String path)
  {
    m_diskPath = path;
  }

  /**
   * Returns the disk paths found by the last call to populateDisksMap.
   * @return an ArrayList containing the disk paths
   */
  public ArrayList getDiskPaths()
  {
    return diskPaths;
  }

  
  /**
   * @return search (ALL or CANDIDATES)
   */
  public String getSearch()
  {
    return m_search;
  }
  
  /**
   * @param search set search (ALL or CANDIDATES)
   */
  public void setSearch(String search)
  {
    m_search = search;
  }


  /**
   * The method in using the path to append the replace disks the properties of the disks 
   * like its Header Status, Size, Usage etc.; For setting the properties of particular path
   * to respective table row we are using the path itself. 
   * @param pathList
   */
  public void setDiskRow(ArrayList<String> pathList)
  {   
    String diskPath = "";
    if (pathList != null)
    {
      try
      {
        for (int row = 0; row < getRowCount(); row++)
        {
          // pathList must have at least one entry per row, and each path must be a key in disksMap
          // from the last populateDisksMap call; otherwise the exception is logged and the rest of
          // the rows are skipped.
          diskPath = pathList.get(row);
          ArrayList<String> diskProps = (ArrayList<String>)disksMap.get(diskPath);
          // Columns 3 to 6 take properties 1 to 4 (size, header status, library, label); the path
          // itself is not rewritten.
          for (int col = 3; col < 7; col++)
          {
            if (diskProps.get(col - 2) != null)
            {
              setDataAt(row, col, diskProps.get(col - 2));
            }
          }
        }
      }
      catch (Exception ex)
      {
        s_log.error(" Selected Path ERROR " + ex.toString());
      }

    }
  }


  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  /**
   * @param sRebalancePower
   */
  public void setRebalancePower(String sRebalancePower)
  {
    m_rebalancePower = sRebalancePower;
  }

  public boolean getVersionGte112()
  {
    EMConnection emConnection = getOSMConnection();
    boolean asmVersionGte112 = false; // if asm version is <= 11.2.0.1 then
                                      // report false
    String asmVersion = "11.2.0.2"; // default version before querying the connection
    try
    {
      if (emConnection != null)
      {
        asmVersion = emConnection.getDBVersion();
        if (VersionUtil.compareVersion(asmVersion, "11.2.0.2") >= 0)
          asmVersionGte112 = true;
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting ASM version", e);
    }

    return asmVersionGte112;
  }

  public boolean isVersionGte11_2()
  {
    EMConnection emConnection = getOSMConnection();
    boolean asmVersionGte11 = false;
    // With no connection or on error the result is false, so the oldest query form is used.
    String asmVersion = "10.1";

    try
    {
      if (emConnection != null)
      {
        asmVersion = emConnection.getDBVersion();
        if (VersionUtil.compareVersion(asmVersion, "11.2.0.0") >= 0)
          asmVersionGte11 = true;
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting ASM version", e);
    }

    return asmVersionGte11;
  }
  
  public boolean isVersionGte11g()
  {
    EMConnection emConnection = getOSMConnection();
    boolean asmVersionGte11 = false;
    String asmVersion = "10.1";

    try
    {
      if (emConnection != null)
      {
        asmVersion = emConnection.getDBVersion();
        if (VersionUtil.compareVersion(asmVersion, "11.1.0.0") >= 0)
          asmVersionGte11 = true;
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting ASM version", e);
    }

    return asmVersionGte11;
  }


}
