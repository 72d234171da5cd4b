/*
 * Holds a table of candidate replay client hosts as a list of fixed-size Object arrays, one per
 * host, with a sorted set of target names kept alongside it for name lookups. Rows come from a
 * repository query in populate, or are copied from another instance by addSelections, which feeds
 * a second "selected" instance that populate also checks so it skips hosts already chosen. Per-row
 * getters and setters read and write the column slots. Those values drive configuration checks,
 * estimates of client and CPU counts, and a generated Perl script that a remote agent call runs to
 * launch the replay clients on each configured host. Database credentials found by the first
 * lookup are kept in a field and reused for every later row.
 */
package oracle.sysman.emo.util.workload;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Rows are positional Object arrays rather than objects, so every column is read and written
 * through the COLUMN_INDEX constants below; changing an index or COLUMN_SIZE means changing all
 * three static tables and the sorting table, which are indexed the same way.
 */
public class ReplayClientHostsDataSource extends AbstractTwoDDataSource
{
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  /**
   * Every row built here has exactly this many slots; isConfigured demands that exact length,
   * while the setValue and get*Value helpers only reject arrays longer than this.
   */
  public static final int COLUMN_SIZE = 25;
  /**
   * Holds the row's checkbox state; only Boolean.TRUE counts as selected, so a null or any other
   * value is treated as unchecked by addSelections, removeSelections, getSelectedRow and the bulk
   * setters.
   */
  public static final int COLUMN_INDEX_SELECTED = 0;
  public static final int COLUMN_INDEX_TARGET_NAME = 1;
  /**
   * Holds an Integer; setDataAt converts String input into an Integer before storing it here, and
   * getClientCount reports -1 when the slot is not an Integer.
   */
  public static final int COLUMN_INDEX_CLIENT_COUNT = 2;
  public static final int COLUMN_INDEX_CONFIGURE = 3;
  public static final int COLUMN_INDEX_CLIENT_VERSION = 4;
  public static final int COLUMN_INDEX_STATUS = 5;
  public static final int COLUMN_INDEX_CPU_COUNT = 6;
  public static final int COLUMN_INDEX_MEMORY_SIZE = 7;
  public static final int COLUMN_INDEX_CPU_UTIL = 8;
  public static final int COLUMN_INDEX_MEMORY_UTIL = 9;
  public static final int COLUMN_INDEX_HOST_NAME = 10;
  public static final int COLUMN_INDEX_EMD_URL = 11;
  public static final int COLUMN_INDEX_OS_TYPE = 12;
  public static final int COLUMN_INDEX_HOST_USERNAME = 13;
  public static final int COLUMN_INDEX_HOST_PASSWORD = 14;
  public static final int COLUMN_INDEX_DB_USERNAME = 15;
  public static final int COLUMN_INDEX_DB_PASSWORD = 16;
  public static final int COLUMN_INDEX_ORACLE_HOME = 17;
  public static final int COLUMN_INDEX_CONNECT_IDENTIFIER = 18;
  public static final int COLUMN_INDEX_REPLAY_DIRECTORY = 19;
  public static final int COLUMN_INDEX_TNS_ADMIN_DIRECTORY = 20;
  public static final int COLUMN_INDEX_WORK_DIRECTORY = 21;
  public static final int COLUMN_INDEX_ADDITIONAL_PARAMETERS = 22;
  /**
   * Holds a List of message strings that addMessage creates on first use; the next slot stores the
   * Long time in milliseconds of the last change to it.
   */
  public static final int COLUMN_INDEX_MESSAGES = 23;
  public static final int COLUMN_INDEX_MESSAGES_TIMESTAMP = 24;
  /**
   * Each non-null entry pairs a resource key with the name of the bundle class it lives in;
   * getColumnNames turns null entries, used for every column from the host name onward, into empty
   * header text.
   */
  private static final String[][] s_columnNames = {
    null,
    { "TARGET", WorkloadMsg.class.getName() },
    { "NUMBER_OF_REPLAY_CLIENTS", ReplayMsg.class.getName() },
    { "CONFIGURED", WorkloadMsg.class.getName() },
    { "REPLAY_CLIENT_VERSION", ReplayMsg.class.getName() },
    { "STATUS", WorkloadMsg.class.getName() },
    { "NUMBER_OF_CPUS", WorkloadMsg.class.getName() },
    { "MEMORY_SIZE", WorkloadMsg.class.getName() },
    { "PERCENT_CPU_UTILIZATION", WorkloadMsg.class.getName() },
    { "PERCENT_MEMORY_UTILIZATION", WorkloadMsg.class.getName() },
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null };
  /**
   * Type code per column, returned by getColumnType for in-range indices; indices outside the
   * array fall back to the base class.
   */
  private static final int[] s_columnTypes = {
    0,
    0,
    108,
    108,
    0,
    101,
    1,
    1,
    1,
    1,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0 };
  /**
   * Marks the columns isConfigured insists on: the client count plus host username and password,
   * database username and password, the home directory, the connect identifier and the replay
   * directory; TNS admin, work directory, additional parameters and messages stay optional.
   */
  private static final boolean[] s_valueRequired = { 
    false,
    false,
    true,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    true,
    true,
    true,
    true,
    true,
    true,
    true,
    false,
    false,
    false,
    false,
    false };
  // 0 = not sortable, 1 = sortable, 2 = sorted ascending, 3 = sorted descending
  private int[] m_sortingStatus = { 
    0,
    1,
    1,
    0,
    1,
    1,
    1,
    1,
    1,
    1,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0 };
  /**
   * Each element is an Object[] of COLUMN_SIZE slots; list order is the display order and is
   * rearranged in place by sort.
   */
  private List m_dataSource = new ArrayList();
  /**
   * Mirrors the target names of the rows for targetExists; being a set, two rows with the same
   * name share one entry, and removing either row drops the name.
   */
  private Set m_targetNames = new TreeSet();
  /**
   * Second instance that receives copies of checked rows in addSelections; populate also consults
   * it to leave out hosts already listed there. While null, addSelections does nothing and
   * populate filters nothing.
   */
  private ReplayClientHostsDataSource m_selectedDataSource;
  /**
   * Null means no estimate has been made yet; both populate estimate methods return early once
   * both fields are non-null, and the getters report null as -1.
   */
  private Integer m_estimatedClientCount = null;
  private Integer m_estimatedCpuCount = null;
  /**
   * Index of a row picked directly; getSelectedRow returns that row when it is in range, and -1
   * means no such pick.
   */
  private int m_chosenRow = -1;
  /**
   * Returned unchanged by getDefaultConnectIdentifier whenever it is non-null, skipping the
   * descriptor lookup.
   */
  private String m_defaultConnectIdentifier = null;
  /**
   * Two-slot array of username and password; it is created on the first getDefaultDbCredentials
   * call that has a page, and that same array is returned on every later call regardless of the
   * target passed.
   */
  private String m_defaultDbCredentials[] = null;
  /**
   * Total number of clients addSelections aims for when it fills an empty selected list; see the
   * worked example there.
   */
  private int m_defaultClientCount = 1;
  /**
   * Compiled path expressions that estimateClients evaluates against the calibrate report text to
   * read the estimated client count and CPU count.
   */
  SAXExpressionSimulator m_xmlExpEstimatedClientCount = null;
  SAXExpressionSimulator m_xmlExpEstimatedCpuCount = null;

  /**
   * Compiles both report expressions once per instance; if compiling throws SAXException the error
   * is logged and both fields stay null.
   */
  public ReplayClientHostsDataSource()
  {
    try
    {
      m_xmlExpEstimatedClientCount =
        SAXExpressionSimulator.compile("/replay_calibration/output/replay_clients");
      m_xmlExpEstimatedCpuCount =
        SAXExpressionSimulator.compile("/replay_calibration/output/replay_cpus");
    }
    catch (SAXException saxx)
    {
      s_logger.severe(saxx.getMessage(), saxx);
    }
  }

  public int getColumnCount()
  {
    return COLUMN_SIZE;
  }

  public int getColumnType(int columnIndex)
  {
    if (columnIndex >= 0 && columnIndex < s_columnTypes.length)
      return s_columnTypes[columnIndex];
    else
      return super.getColumnType(columnIndex);
  }

  /**
   * Builds the headers in column order: a null table entry yields an empty string, an entry with a
   * bundle name is looked up in that bundle for the current locale, and an entry without one would
   * use its key as literal text. A key missing from the bundle makes ResourceBundle.getString
   * throw MissingResourceException.
   */
  public String[] getColumnNames()
  {
    String[] columnNames = new String[s_columnNames.length];
    for (int i = 0; i < columnNames.length; i++)
    {
      if (s_columnNames[i] == null)
        columnNames[i] = "";
      else if (s_columnNames[i][1] != null)
      {
        ResourceBundle resourceBundle = getResourceBundle(s_columnNames[i][1]);
        columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
      }
      else
        columnNames[i] = s_columnNames[i][0];
    }
    return columnNames;
  }

  /**
   * Out-of-range indices defer to the base class; in-range ones report the live state that sort
   * and resetSortingStatus maintain.
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    if (columnIndex >= 0 && columnIndex < m_sortingStatus.length)
      return m_sortingStatus[columnIndex];
    else
      return super.getColumnSortingStatus(columnIndex);
  }

  public int getRowCount()
  {
    return m_dataSource.size();
  }

  /**
   * Out-of-range row or column indices return null instead of throwing, so the view can ask for
   * any cell.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= 0 && rowIndex < getRowCount())
    {
      Object row[] = (Object[])m_dataSource.get(rowIndex);
      if (columnIndex >= 0 && columnIndex < row.length)
        return row[columnIndex];
      else
        return null;
    }
    else
      return null;
  }

  /**
   * Writes straight into the live row array. The client count column only accepts String input,
   * which is parsed into an Integer: "3" stores Integer 3, while "abc" is logged and leaves the
   * old value in place. Non-String input for that column, even an Integer, is ignored; any other
   * column stores the object as given.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    if (rowIndex >= 0 && rowIndex < m_dataSource.size())
    {
      Object[] row;
      row = (Object[])m_dataSource.get(rowIndex);
      if (row != null)
      {
        if (columnIndex < 0 || columnIndex >= row.length)
          return;
        if (columnIndex == COLUMN_INDEX_CLIENT_COUNT)
        {
          if (obj instanceof String)
          {
            try
            {
              int value = Integer.parseInt((String)obj);
              row[columnIndex] = new Integer(value);
            }
            catch (NumberFormatException nfe)
            {
              s_logger.severe(nfe.getMessage(), nfe);
            }
          }
        }
        else
          row[columnIndex] = obj;
      }
    }
  }

  /**
   * Returns the row array itself, not a copy, so changes made by the caller show up in the table.
   */
  public Object[] getRow(int rowIndex)
  {
    if (rowIndex >= 0 && rowIndex < getRowCount())
      return (Object[])m_dataSource.get(rowIndex);
    else
      return null;
  }

  /**
   * List.remove throws IndexOutOfBoundsException for a bad index; the removed row's target name is
   * then dropped from the name set so targetExists stays consistent.
   */
  public void removeRowAt(int index)
  {
    Object[] row = (Object[])m_dataSource.remove(index);
    m_targetNames.remove(row[COLUMN_INDEX_TARGET_NAME]);
  }

  public void removeAllRows()
  {
    m_dataSource.clear();
    m_targetNames.clear();
  }

  /**
   * Copies each checked row into the selected instance; the source rows stay in this table and
   * keep their checked state.
   */
  public void addSelections()
  {
    if (m_selectedDataSource == null)
      return;
    int selectedCount = 0;
    Object firstRow[] = null;
    Iterator rowIter = m_dataSource.iterator();
    while (rowIter.hasNext())
    {
      Object[] row = (Object[])rowIter.next();
      if (Boolean.TRUE.equals(row[COLUMN_INDEX_SELECTED]))
      {
        ++selectedCount;
        // A shallow clone, so the copy shares the message List and other element objects with the
        // source row; only the selection flag is reset so the copy arrives unchecked.
        Object[] newRow = (Object[])row.clone();
        newRow[COLUMN_INDEX_SELECTED] = Boolean.FALSE;
        // Only the first copy is remembered, and only when the selected list started empty and a
        // positive default total is set.
        if (selectedCount == 1 && m_selectedDataSource.getRowCount() < 1
            && getDefaultClientCount() > 0)
          firstRow = newRow;
        m_selectedDataSource.addReplayClientHost(newRow);
      }
    }
    // The first copy has already been added, but it is the same array object, so raising its count
    // here still changes the row now held by the selected instance.
    if (firstRow != null)
    {
      Integer clientCount = (Integer)firstRow[COLUMN_INDEX_CLIENT_COUNT];
      // The other copies keep their own counts; with every count at 1 the first row makes up the
      // rest. Example: default 10 and 3 checked rows gives 10 - 3 + 1 = 8, for a total of 8 + 1 +
      // 1 = 10. The count is only ever raised, never lowered.
      int firstDefaultCount = getDefaultClientCount() - selectedCount + 1;
      if (clientCount != null
          && firstDefaultCount > clientCount.intValue())
        firstRow[COLUMN_INDEX_CLIENT_COUNT] = new Integer(firstDefaultCount);
    }
    // Appended rows sit at the end, so the selected list is re-sorted to keep whatever column
    // order it currently shows.
    m_selectedDataSource.resort();
  }

  /**
   * Ignored for out-of-range or unsortable columns. After sorting, every other sortable column
   * goes back to 1 and this one is marked 2 for ascending or 3 for descending, which is the state
   * resort reads.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if (columnIndex >= 0 && columnIndex < m_sortingStatus.length
        && m_sortingStatus[columnIndex] != 0)
    {
      Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending));
      resetSortingStatus();
      m_sortingStatus[columnIndex] = ascending ?
        2 : 3;
    }
  }

  /**
   * Repeats the last sort by finding the first column marked 2 or 3 and sorting by it in the same
   * direction; when no column is marked the row order is left as it is.
   */
  public void resort()
  {
    int sortColumn = -1;
    boolean ascending = false;
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] == 2)
      {
        sortColumn = i;
        ascending = true;
        break;
      }
      else if (m_sortingStatus[i] == 3)
      {
        sortColumn = i;
        break;
      }
    }
    if (sortColumn != -1)
      sort(sortColumn, ascending);
  }

  /**
   * Columns marked 0 stay unsortable; every other column returns to plain sortable, clearing any
   * ascending or descending mark.
   */
  public void resetSortingStatus()
  {
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] != 0)
        m_sortingStatus[i] = 1;
    }
  }

  /**
   * Appends one row per host matching the search pattern without clearing existing rows. The
   * pattern is compared against the upper-cased entity name and is not upper-cased itself, so its
   * letters must be upper case to match. Hosts the selected instance already lists are skipped.
   * Each new row gets a default connect identifier and default host and database credentials. A
   * null page or connection makes this a no-op.
   */
  public void populate(PageInfo pageInfo, String searchTargetName,
                       String replayDbVersion,
                       boolean detectedClientHostsOnly)
    throws SQLException
  {
    if (pageInfo == null)
      return;
    ConnectionService connSrv =
      (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                ConnectionService.class.getName());
    HttpServletRequest request = pageInfo.getServletRequest();
    Connection conn = connSrv.getConnection(request);
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // Both queries return the same eleven columns in the same order. The detected-only variant
      // inner-joins the client component rows, so only hosts with a client of exactly
      // replayDbVersion appear; the other variant outer-joins them with (+), so every matching
      // host appears and the version and home come back null where no such client exists. Missing
      // status, CPU, memory and utilization values are replaced with -1 by nvl.
      stmt =
          conn.prepareStatement(detectedClientHostsOnly ?
"SELECT DISTINCT e.entity_name, c.version, nvl(a.current_status, -1) status," +
" nvl(h.cpu_count, -1) cpu_count, nvl(h.mem, -1) mem," +
" (SELECT nvl(to_number(v.value), -1.0d)" +
" FROM gc_metric_values_latest v" +
" WHERE v.metric_group_name = 'Load'" +
" AND v.metric_column_name = 'cpuUtil'" +
" AND v.entity_guid = e.entity_guid) cpu_util," +
" (SELECT nvl(to_number(v.value), -1.0d)" +
" FROM gc_metric_values_latest v" +
" WHERE v.metric_group_name = 'Load'" +
" AND v.metric_column_name = 'memUsedPct'" +
" AND v.entity_guid = e.entity_guid) memory_util," +
" e.host_name, e.category_prop_1, c.home_location, e.emd_url" +
" FROM gc_manageable_entities e, mgmt_current_availability a," +
" mgmt$os_hw_summary h, mgmt$oh_component c" +
" WHERE e.entity_type = 'host'" +
" AND upper(e.entity_name) LIKE ?" +
" AND c.component_name = 'oracle.client'" +
" AND c.version = ?" +
" AND c.host_name = e.host_name" +
" AND a.target_guid (+) = e.entity_guid" +
" AND h.target_guid (+) = e.entity_guid" +
" ORDER BY e.entity_name" :
"SELECT DISTINCT e.entity_name, c.version, nvl(a.current_status, -1) status," +
" nvl(h.cpu_count, -1) cpu_count, nvl(h.mem, -1) mem," +
" (SELECT nvl(to_number(v.value), -1.0d)" +
" FROM gc_metric_values_latest v" +
" WHERE v.metric_group_name = 'Load'" +
" AND v.metric_column_name = 'cpuUtil'" +
" AND v.entity_guid = e.entity_guid) cpu_util," +
" (SELECT nvl(to_number(v.value), -1.0d)" +
" FROM gc_metric_values_latest v" +
" WHERE v.metric_group_name = 'Load'" +
" AND v.metric_column_name = 'memUsedPct'" +
" AND v.entity_guid = e.entity_guid) memory_util," +
" e.host_name, e.category_prop_1, c.home_location, e.emd_url" +
" FROM gc_manageable_entities e, mgmt_current_availability a," +
" mgmt$os_hw_summary h, mgmt$oh_component c" +
" WHERE e.entity_type = 'host'" +
" AND upper(e.entity_name) LIKE ?" +
" AND c.component_name (+) = 'oracle.client'" +
" AND c.version (+) = ?" +
" AND c.host_name (+) = e.host_name" +
" AND a.target_guid (+) = e.entity_guid" +
" AND h.target_guid (+) = e.entity_guid" +
" ORDER BY e.entity_name");
      if (stmt != null)
      {
        stmt.setString(1, searchTargetName);
        stmt.setString(2, replayDbVersion);
        result = stmt.executeQuery();
        if (result != null)
        {
          while (result.next())
          {
            String targetName = result.getString(1);
            // Compared by exact target name, so a host already moved to the selected list does not
            // appear as a candidate again.
            if (m_selectedDataSource != null
                && m_selectedDataSource.targetExists(targetName))
              continue;
            ReplayClientHost clientHost = new ReplayClientHost();
            clientHost.m_targetName = targetName;
            clientHost.m_version = result.getString(2);
            clientHost.m_status = result.getInt(3);
            clientHost.m_cpuCount = result.getInt(4);
            clientHost.m_memorySize = result.getInt(5);
            clientHost.m_cpuUtil = result.getDouble(6);
            clientHost.m_memoryUtil = result.getDouble(7);
            clientHost.m_hostName = result.getString(8);
            clientHost.m_osType = result.getString(9);
            clientHost.m_oracleHome = result.getString(10);
            clientHost.m_emdUrl = result.getString(11);
            // Called with the same connection and page for every row, so every host gets the same
            // connect identifier.
            clientHost.m_connectIdentifier =
              getDefaultConnectIdentifier(conn, pageInfo);
            String[] credentials =
              getDefaultHostCredentials(conn, targetName, pageInfo);
            // The array must have at least two slots; null means nothing was looked up and both
            // fields keep their null defaults.
            if (credentials != null && credentials.length > 1)
            {
              clientHost.m_hostUsername = credentials[0];
              clientHost.m_hostPassword = credentials[1];
            }
            // The database target comes from the request's "target" and "type" parameters.
            // getDefaultDbCredentials keeps its first result, so every row gets the same database
            // credentials.
            String dbTargetName = request.getParameter("target");
            String dbTargetType = request.getParameter("type");
            credentials = getDefaultDbCredentials(dbTargetName, dbTargetType, pageInfo);
            if (credentials != null && credentials.length > 1)
            {
              clientHost.m_dbUsername = credentials[0];
              clientHost.m_dbPassword = credentials[1];
            }
            addReplayClientHost(clientHost);
          }
        }
      }
    }
    finally
    {
      // Runs on success and when an SQLException propagates, closing the statement and result set.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Consolidated replays sum estimates over all their workloads; otherwise the single-capture
   * query is used.
   */
  public void populate(PageInfo pageInfo, ReplayBean replayBean)
    throws SQLException
  {
    if (pageInfo == null || replayBean == null)
      return;
    if (replayBean.isConsolidatedReplay())
      populateMultipleWorkloadClientEstimate(pageInfo, replayBean);
    else
      populateSingleWorkloadClientEstimate(pageInfo, replayBean);
  }

  /**
   * Sums each workload's REPLAY_CLIENTS and REPLAY_CPUS attributes times its scale-up multiplier.
   * Example: counts 4 and 2 clients with 2 and 1 CPUs and multipliers 1 and 3 give 4 + 6 = 10
   * clients and 2 + 3 = 5 CPUs. Any missing, unparsable or non-positive value stops the loop and
   * leaves both estimates unset, so they read as -1. The method also returns early when both
   * estimates already exist.
   */
  public void populateMultipleWorkloadClientEstimate(PageInfo pageInfo, ReplayBean replayBean)
    throws SQLException
  {
    if (replayBean == null ||
        (m_estimatedClientCount != null && m_estimatedCpuCount != null))
      return;
    int totalClientCount = 0;
    int totalCpuCount = 0;
    int clientCount = 0;
    int cpuCount = 0;
    int workloadScaleUpMultiplier = 1;
    boolean failed = false;
    for (DbReplayWorkloadBean workload: replayBean.getDbReplayWorkloadBeans())
    {
      CapturedWorkloadBean capture = workload.getCapturedWorkloadBean();
      if (capture == null)
      {
        failed = true;
        break;
      }
      ConnectionService connSrv =
        (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                  ConnectionService.class.getName());
      HttpServletRequest request = pageInfo.getServletRequest();
      Connection conn = connSrv.getConnection(request);
      if (conn == null)
        return;
      try
      {
        // Used to obtain the repository id; a failure is only logged at fine level, and the id
        // check below then decides whether to continue.
        capture.synchronizeLocation(conn);
      }
      catch (SQLException sqle)
      {
        if (s_logger.isFineEnabled())
          s_logger.fine("Unable to synchronize capture with the repository for capture name " + capture.getName(), sqle);
      }
      int repositoryId = capture.getRepositoryId();
      // An id below 1 means the capture was not found in the repository, so no estimate can be
      // made.
      if (repositoryId < 1)
      {
        failed = true;
        break;
      }
      // A fresh bean keyed only by the repository id is loaded to read the stored attributes; if
      // loading fails, the null attribute check below ends the loop.
      capture = new CapturedWorkloadBean();
      capture.setRepositoryId(repositoryId);
      try
      {
        capture.populateFromRepository(pageInfo);
      }
      catch (SQLException sqle)
      {
        if (s_logger.isFineEnabled())
          s_logger.fine("Unable to get capture details from repository for capture ID " +
                        String.valueOf(repositoryId), sqle);
      }
      String clientCountString = capture.getAttribute("REPLAY_CLIENTS");
      String cpuCountString = capture.getAttribute("REPLAY_CPUS");
      if (clientCountString == null || cpuCountString == null)
      {
        failed = true;
        break;
      }
      try
      {
        clientCount = Integer.parseInt(clientCountString);
        cpuCount = Integer.parseInt(cpuCountString);
      }
      catch (NumberFormatException nfe)
      {
        failed = true;
        break;
      }
      // Zero or negative counts count as failures, just like missing ones.
      if (clientCount < 1 || cpuCount < 1)
      {
        failed = true;
        break;
      }
      workloadScaleUpMultiplier = workload.getTotalScaleUpMultiplier();
      totalClientCount += clientCount * workloadScaleUpMultiplier;
      totalCpuCount += cpuCount * workloadScaleUpMultiplier;
    }
    if (!failed)
    {
      setEstimatedClientCount(totalClientCount);
      setEstimatedCpuCount(totalCpuCount);
    }
  }

  /**
   * Looks up the capture by name and start time and reads its REPLAY_CLIENTS and REPLAY_CPUS
   * attributes, with -1 where an attribute is absent. Once the query stage is reached, the finally
   * block always stores the result, so -1 values from a failed query or an ambiguous match are
   * stored as non-null estimates and later calls return early without retrying. Returning before
   * that stage leaves the estimates unset.
   */
  public void populateSingleWorkloadClientEstimate(PageInfo pageInfo, ReplayBean replayBean)
    throws SQLException
  {
    ConnectionService connSrv =
      (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                ConnectionService.class.getName());
    HttpServletRequest request = pageInfo.getServletRequest();
    Connection conn = connSrv.getConnection(request);
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet result = null;
    if (replayBean == null || replayBean.getCaptureId() < 0 ||
      (m_estimatedClientCount != null && m_estimatedCpuCount != null))
      return;
    String captureName = replayBean.getCaptureName();
    Timestamp captureStartTime = replayBean.getCaptureStartTime();
    // The name and start time may not be loaded yet; loading the capture summary once fills them,
    // and if they are still missing the method gives up without storing anything.
    if (captureName == null || captureStartTime == null)
    {
      replayBean.populateCaptureSummary(pageInfo);
      captureName = replayBean.getCaptureName();
      captureStartTime = replayBean.getCaptureStartTime();
    }
    if (captureName == null || captureStartTime == null)
    {
      s_logger.warning("unable to get capture details for " + replayBean.getCaptureId());
      return;
    }
    int replayClients = -1;
    int replayCpus = -1;
    int workloadScaleUpMultiplier = 1;
    Set<DbReplayWorkloadBean> workloads = replayBean.getDbReplayWorkloadBeans();
    // The scale-up multiplier is only applied when exactly one workload is attached; otherwise it
    // stays 1.
    if (workloads.size() == 1)
    {
      DbReplayWorkloadBean workload = workloads.iterator().next();
      workloadScaleUpMultiplier = workload.getTotalScaleUpMultiplier();
    }
    try
    {
      stmt =
        conn.prepareStatement("select" +
" NVL(TO_NUMBER((select clients.attribute_value from mgmt_workload_capture_attrs clients" +
" where clients.capture_id = c.capture_id" +
" and clients.attribute_name = 'REPLAY_CLIENTS'), 'FM9999999999999999'), -1) replay_clients," +
" NVL(TO_NUMBER((select cpus.attribute_value from mgmt_workload_capture_attrs cpus" +
" where cpus.capture_id = c.capture_id" +
" and cpus.attribute_name = 'REPLAY_CPUS'), 'FM9999999999999999'), -1) replay_cpus" +
" from mgmt_workload_captures c" +
" where c.capture_name = ?" +
" and c.capture_start = ?");
      if (stmt != null)
      {
        // The timestamp is bound using a calendar in the default locale's time zone, so the match
        // depends on that zone agreeing with how capture_start was stored.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        stmt.setString(1, captureName);
        stmt.setTimestamp(2, captureStartTime, cal);
        result = stmt.executeQuery();
        if (result != null && result.next())
        {
          replayClients = result.getInt(1);
          replayCpus = result.getInt(2);
          // A second row means the name and start time are ambiguous, so both values go back to -1
          // rather than using either match.
          if (result.next())
          {
            SimpleDateFormat df =
              new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());
            s_logger.warning("multiple capture details for capture \"" +
                             captureName + "\" (started at " +
                             df.format(captureStartTime) + "): ignoring all");
            replayClients = -1;
            replayCpus = -1;
          }
        }
      }
      // Only multiplied when both are positive, so -1 stays -1. Example: 4 clients and 2 CPUs with
      // a multiplier of 3 become 12 and 6.
      if (replayClients > 0 && replayCpus > 0)
      {
        replayClients *= workloadScaleUpMultiplier;
        replayCpus *= workloadScaleUpMultiplier;
      }
    }
    catch (SQLException sqlx)
    {
      // An SQL failure is logged, and the -1 defaults are then stored by the finally block.
      s_logger.severe("unable to populate estimations: " + sqlx.toString());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      setEstimatedClientCount(replayClients);
      setEstimatedCpuCount(replayCpus);
    }
  }

  /**
   * Re-reads only availability status and CPU and memory utilization for each existing row, by
   * exact target name. Rows whose target no longer matches keep their old values. A statement is
   * prepared and closed for each row, and an SQLException leaves the remaining rows unrefreshed.
   */
  public void refresh(PageInfo pageInfo)
    throws SQLException
  {
    if (getRowCount() < 1 || pageInfo == null)
      return;
    ConnectionService connSrv =
      (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                ConnectionService.class.getName());
    HttpServletRequest request = pageInfo.getServletRequest();
    Connection conn = connSrv.getConnection(request);
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Iterator rowIter = m_dataSource.iterator();
    while (rowIter.hasNext())
    {
      Object row[] = (Object[])rowIter.next();
      try
      {
        stmt = conn.prepareStatement("SELECT nvl(a.current_status, -1) status," +
" (SELECT nvl(to_number(v.value), -1.0d)" +
" FROM gc_metric_values_latest v" +
" WHERE v.metric_group_name = 'Load'" +
" AND v.metric_column_name = 'cpuUtil'" +
" AND v.entity_guid = e.entity_guid) cpu_util," +
" (SELECT nvl(to_number(v.value), -1.0d)" +
" FROM gc_metric_values_latest v" +
" WHERE v.metric_group_name = 'Load'" +
" AND v.metric_column_name = 'memUsedPct'" +
" AND v.entity_guid = e.entity_guid) memory_util" +
" FROM gc_manageable_entities e, mgmt_current_availability a" +
" WHERE e.entity_type = 'host'" +
" AND e.entity_name = ?" +
" AND a.target_guid (+) = e.entity_guid");
        if (stmt != null)
        {
          stmt.setString(1, (String)row[COLUMN_INDEX_TARGET_NAME]);
          result = stmt.executeQuery();
          if (result != null && result.next())
          {
            // Utilization is stored as locale-formatted text, so these columns hold Strings rather
            // than numbers, the same as rows built by getRow.
            row[COLUMN_INDEX_STATUS] = new Integer(result.getInt(1));
            row[COLUMN_INDEX_CPU_UTIL] =
              CaptureReplayBaseBean.formatNumber(result.getDouble(2), 2, 2, getLocale());
            row[COLUMN_INDEX_MEMORY_UTIL] =
              CaptureReplayBaseBean.formatNumber(result.getDouble(3), 2, 2, getLocale());
          }
        }
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
  }

  /**
   * Builds a connect descriptor for the request's "target" and "type" parameters. When
   * RacTargetUtil.isRac reports true and a non-empty parent name exists, the parent target and its
   * parent type are used instead. SQL or argument failures from the descriptor lookup return null
   * rather than propagating.
   */
  public String getDefaultConnectIdentifier(Connection conn, PageInfo pageInfo)
  {
    if (m_defaultConnectIdentifier != null)
      return m_defaultConnectIdentifier;
    if (pageInfo == null || conn == null)
      return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    boolean rac = RacTargetUtil.isRac(pageInfo, targetName, targetType);
    if (rac)
    {
      String parent = RacTargetUtil.getParent(pageInfo, targetName, targetType);
      if (parent != null && parent.length() > 0)
      {
        targetName = parent;
        targetType = RacTargetUtil.getParentType(targetType);
      }
    }
    try
    {
      return DBConnectionUtil.getConnectDescriptor(targetName, targetType, null,
                                                   null, conn);
    }
    catch (SQLException e)
    {
      return null;
    }
    catch (InvalidArgumentException e)
    {
      return null;
    }
  }

/**
 * Get a set of credentials to be default for connection to the host
 * @param conn the connection
 * @param targetName the hostname that default credentials are returned for
 * @param pageInfo the web page information
 * @return the default host credential
 * @exception SQLException thrown when a SQL problem is encountered
 */
  public String[] getDefaultHostCredentials(Connection conn, String targetName, PageInfo pageInfo) throws SQLException
  {
    // Returns null here; once the arguments pass, the result is always a two-slot array whose
    // slots may both be null when no credential is found.
    if (targetName == null || targetName.length() < 1 || conn == null ||
        pageInfo == null)
    {
      return null;
    }
    
    String[] hostCreds = null;
    hostCreds = new String[2];
    EMCredentialService cs = null;
    EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();
    EMCredential cred = null;

    try
    {
      EMCredentialReferenceForCredSet prefref = null;
      // First choice is the credential stored in the "HostCredsNormal" set for this host target; a
      // lookup failure is logged and the named-credential search is tried next.
      prefref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", "HostCredsNormal", null, null);
      prefref.setTargetName(targetName, "host");
      cred = prefref.getCredential();
    }
    catch (EMCredentialException e)
    {
      if (s_logger.isFinestEnabled())
        s_logger.finest("Failed to retrieve default host credential", e);
    }
      
    if (cred == null)
    {
      List<EMCredentialInfo> credList = null;
      List<String> credTypeList = new Vector<String>();
      EMCredentialReference ref = null;
      EMCredentialInfo info = null;
      credTypeList.add("HostCreds");
  
      try
      {
        // Fallback: searches named credentials of type "HostCreds" for the target and returns the
        // first one that has a GUID and resolves to a credential. Entries without a GUID, or whose
        // reference yields null, are passed over.
        credList = cs.searchNamedCredentials("TARGETS", targetName,
          "host", null, credTypeList);
    
        if (credList != null && credList.size() > 0)
        {
          for (int j = 0; j < credList.size(); j++)
          {
            info = credList.get(j);
            if (info != null && info.getCredentialGuid() != null)
            {
              ref = cs.getCredentialReference(info.getCredentialGuid());
      
              cred = ref.getCredential();
              if (cred != null)
              {
                hostCreds[0] = new String(cred.getAttributeValue("HostUserName"));
                hostCreds[1] = new String(cred.getAttributeValue("HostPassword"));
                return hostCreds;
              }
            }
          }
        }
      }
      catch (EMCredentialException e)
      {
        if (s_logger.isFinestEnabled())
          s_logger.finest("Failed to retrieve default host credential", e);
      }
    }
    else
    {
      try
      {
        // If reading an attribute throws, the error is logged and the array is returned with
        // whichever slots were filled before the failure.
        hostCreds[0] = new String(cred.getAttributeValue("HostUserName"));
        hostCreds[1] = new String(cred.getAttributeValue("HostPassword"));
      }
      catch (EMCredentialException e)
      {
        if (s_logger.isFinestEnabled())
          s_logger.finest("Failed to retrieve default host credential", e);
      }
    }
    return hostCreds;
  }

/**
 * Get a set of credentials to be default for connection to the database
 * @param targetName the database target name
 * @param targetType the database target type
 * @param pageInfo the web page information
 * @return the default database credential
 * @exception SQLException thrown when a SQL problem is encountered
 */
  public String[] getDefaultDbCredentials(String targetName, String targetType, PageInfo pageInfo) throws SQLException
  {
    if (m_defaultDbCredentials != null)
      return m_defaultDbCredentials;
    if (pageInfo == null)
      return null;
    m_defaultDbCredentials = new String[2];
    EMCredential dbCred =
      DBLoginUtil.getCredential(pageInfo.getServletRequest(), targetName, targetType);

    String dbUsername = null;
    String dbPassword = null;
    String dbRole = null;
    // A login credential whose role is SYSDBA leaves both names null, so the method moves on to
    // the stored sets instead of using it.
    if (dbCred != null)
    {
      try
      {
        // Only use the login credential when its role is not SYSDBA.
        dbRole = new String(dbCred.getAttributeValue("DBRole"));
        if (!("SYSDBA".equalsIgnoreCase(dbRole)))
        {        
          dbUsername = new String(dbCred.getAttributeValue("DBUserName"));
          dbPassword = new String(dbCred.getAttributeValue("DBPassword"));
        }

        // Only a complete non-SYSDBA login pair is kept; anything else falls through to the stored
        // credentials.
        if (dbUsername != null && dbPassword != null)
        {
           m_defaultDbCredentials[0] = dbUsername;
           m_defaultDbCredentials[1] = dbPassword;
           return m_defaultDbCredentials;
        }
      }
      catch (EMCredentialException e)
      {
        if (s_logger.isFinestEnabled())
          s_logger.finest("Failed to retrieve default database credential", e);
      }
    }

    EMCredentialService cs = null;
    EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();
    EMCredential cred = null;

    try
    {
      EMCredentialReferenceForCredSet prefref = null;
      // The preferred set is looked up with the database target's own type, unlike the host
      // variant, which always uses "host".
      prefref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, "DBCredsNormal", null, null);
      prefref.setTargetName(targetName, targetType);
      cred = prefref.getCredential();
    }
    catch (EMCredentialException e)
    {
      if (s_logger.isFinestEnabled())
        s_logger.finest("Failed to retrieve default database credential", e);
    }
        
    if (cred == null)
    {
      List<EMCredentialInfo> credList = null;
      List<String> credTypeList = new Vector<String>();
      EMCredentialReference ref = null;
      EMCredentialInfo info = null;
      credTypeList.add("DBCreds");
    
      try
      {
        // Named credentials are searched for the same target and type; the first one that resolves
        // and whose username is not SYS, compared case-insensitively, is copied in and returned.
        credList = cs.searchNamedCredentials("TARGETS", targetName,
          targetType, null, credTypeList);
    
        if (credList != null && credList.size() > 0)
        {
          for (int j = 0; j < credList.size(); j++)
          {
            info = credList.get(j);
            if (info != null && info.getCredentialGuid() != null)
            {
              ref = cs.getCredentialReference(info.getCredentialGuid());
      
              cred = ref.getCredential();
              if (cred != null)
              {
                dbUsername = new String(cred.getAttributeValue("DBUserName"));
                if (!("SYS".equalsIgnoreCase(dbUsername)))
                {
                  m_defaultDbCredentials[0] = new String(cred.getAttributeValue("DBUserName"));
                  m_defaultDbCredentials[1] = new String(cred.getAttributeValue("DBPassword"));
                  return m_defaultDbCredentials;
                }
              }
            }
          }
        }
      }
      catch (EMCredentialException e)
      {
        if (s_logger.isFinestEnabled())
          s_logger.finest("Failed to retrieve default database credential", e);
      }
    }
    else
    {
      try
      {
        // A credential from the preferred set is used whatever its username; if reading an
        // attribute throws, the slots filled so far are kept.
        m_defaultDbCredentials[0] = new String(cred.getAttributeValue("DBUserName"));
        m_defaultDbCredentials[1] = new String(cred.getAttributeValue("DBPassword"));
      }
      catch (EMCredentialException e)
      {
        if (s_logger.isFinestEnabled())
          s_logger.finest("Failed to retrieve default database credential", e);
      }
    }
    return m_defaultDbCredentials;
  }

  /**
   * Removes through the iterator so the list can shrink during the walk without a
   * ConcurrentModificationException, dropping each removed row's name from the name set as well.
   */
  public void removeSelections()
  {
    Iterator i = m_dataSource.iterator();
    while (i.hasNext())
    {
      Object[] row = (Object[])i.next();
      if (row != null && Boolean.TRUE.equals(row[COLUMN_INDEX_SELECTED]))
      {
        i.remove();
        m_targetNames.remove(row[COLUMN_INDEX_TARGET_NAME]);
      }
    }
  }

  /**
   * Returns the chosen row when one is set and in range, otherwise a view of the checked rows. One
   * checked row is returned as the live array. With several, a clone of the first has its target
   * name blanked, and the client count and every column from the OS type onward keep a value only
   * where all checked rows share an equal Integer or String. Example: client counts 2 and 2 give
   * 2, while 2 and 3 give null. With nothing checked, the result is null.
   */
  public Object[] getSelectedRow()
  {
    if (getChosenRow() > -1 && getChosenRow() < getRowCount())
      return (Object[])m_dataSource.get(getChosenRow());
    Object selectedRow[] = null;
    boolean copied = false;
    Iterator rowIter = m_dataSource.iterator();
    while (rowIter.hasNext())
    {
      Object[] row = (Object[])rowIter.next();
      if (!Boolean.TRUE.equals(row[COLUMN_INDEX_SELECTED]))
        continue;
      if (selectedRow == null)
        selectedRow = row;
      else
      {
        if (!copied)
        {
          // The first row is cloned only when a second checked row turns up, so merging never
          // changes a table row; a blank target name marks the result as covering several hosts.
          selectedRow = (Object[])selectedRow.clone();
          selectedRow[COLUMN_INDEX_TARGET_NAME] = null;
          copied = true;
        }
        for (int i = 0; i < COLUMN_SIZE; i++)
        {
          // Other columns, such as status and CPU figures, keep the first row's values; slots
          // holding other types, such as the message List or the Long timestamp, are not compared
          // and keep the first row's object.
          if (i == COLUMN_INDEX_CLIENT_COUNT || i >= COLUMN_INDEX_OS_TYPE)
          {
            Object selectedColumn = selectedRow[i];
            if (selectedColumn instanceof Integer)
            {
              if (!((Integer)selectedColumn).equals(row[i]))
                selectedRow[i] = null;
            }
            else if (selectedColumn instanceof String)
            {
              if (!((String)selectedColumn).equals(row[i]))
                selectedRow[i] = null;
            }
          }
        }
      }
    }
    return selectedRow;
  }

  public ResourceBundle getResourceBundle(String bundleName)
  {
    // Looked up with this data source's locale, so headers, messages and the unknown text all
    // follow the same locale.
    return ResourceBundle.getBundle(bundleName, getLocale());
  }

  public boolean targetExists(String targetName)
  {
    return m_targetNames.contains(targetName);
  }

  public void setSelectedDataSource(ReplayClientHostsDataSource dataSource)
  {
    m_selectedDataSource = dataSource;
  }

  public void setChosenRow(int chosenRow)
  {
    m_chosenRow = chosenRow;
  }

  public int getChosenRow()
  {
    return m_chosenRow;
  }

  public int getEstimatedClientCount()
  {
    return m_estimatedClientCount == null ? -1 : m_estimatedClientCount.intValue();
  }

  public void setEstimatedClientCount(int estimatedClientCount)
  {
    m_estimatedClientCount = new Integer(estimatedClientCount);
  }

  public int getEstimatedCpuCount()
  {
    return m_estimatedCpuCount == null ? -1 : m_estimatedCpuCount.intValue();
  }

  public void setEstimatedCpuCount(int estimatedCpuCount)
  {
    m_estimatedCpuCount = new Integer(estimatedCpuCount);
  }

  /**
   * Values of -1, meaning not estimated or a failed estimate, show the localized "UNKNOWN" text
   * instead of a number.
   */
  public String getEstimatedClientCountFormatted()
  {
    if (getEstimatedClientCount() > -1)
      return CaptureReplayBaseBean.formatNumber(getEstimatedClientCount(), getLocale());
    else
      return getUnknownValue();
  }

  public String getEstimatedCpuCountFormatted()
  {
    if (getEstimatedCpuCount() > -1)
      return CaptureReplayBaseBean.formatNumber(getEstimatedCpuCount(), getLocale());
    else
      return getUnknownValue();
  }

  public String getUnknownValue()
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
    return bundle.getString("UNKNOWN");
  }

  /**
   * Copies this row's client count onto every row when all is true, or only onto the checked rows;
   * the row must have at least COLUMN_SIZE slots. The other set*(boolean, Object[]) methods apply
   * the same copy to their own columns.
   */
  public void setClientCount(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_CLIENT_COUNT, row[COLUMN_INDEX_CLIENT_COUNT], all);
  }

  public void setClientCount(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_CLIENT_COUNT, value);
  }

  /**
   * Returns -1 when the slot is empty or holds anything other than an Integer, such as an unparsed
   * String.
   */
  public int getClientCount(Object[] row)
  {
    Integer value = getIntegerValue(row, COLUMN_INDEX_CLIENT_COUNT);
    if (value != null)
      return value.intValue();
    return -1;
  }

  public void setTargetName(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_TARGET_NAME, value);
  }

  public String getTargetName(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_TARGET_NAME);
  }

  public void setOsType(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_OS_TYPE, value);
  }

  public String getOsType(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_OS_TYPE);
  }

  public void setHostUsername(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_HOST_USERNAME, row[COLUMN_INDEX_HOST_USERNAME], all);
  }

  public void setHostUsername(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_HOST_USERNAME, value);
  }

  public String getHostUsername(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_HOST_USERNAME);
  }

  public void setHostPassword(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_HOST_PASSWORD, row[COLUMN_INDEX_HOST_PASSWORD], all);
  }

  public void setHostPassword(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_HOST_PASSWORD, value);
  }

  public String getHostPassword(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_HOST_PASSWORD);
  }

  public void setDbUsername(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_DB_USERNAME, row[COLUMN_INDEX_DB_USERNAME], all);
  }

  public void setDbUsername(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_DB_USERNAME, value);
  }

  public String getDbUsername(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_DB_USERNAME);
  }

  public void setDbPassword(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_DB_PASSWORD, row[COLUMN_INDEX_DB_PASSWORD], all);
  }

  public void setDbPassword(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_DB_PASSWORD, value);
  }

  public String getDbPassword(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_DB_PASSWORD);
  }

  public void setOracleHome(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_ORACLE_HOME, row[COLUMN_INDEX_ORACLE_HOME], all);
  }

  public void setOracleHome(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_ORACLE_HOME, value);
  }

  public String getOracleHome(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_ORACLE_HOME);
  }

  public void setConnectIdentifier(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_CONNECT_IDENTIFIER, row[COLUMN_INDEX_CONNECT_IDENTIFIER],
             all);
  }

  public void setConnectIdentifier(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_CONNECT_IDENTIFIER, value);
  }

  public String getConnectIdentifier(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_CONNECT_IDENTIFIER);
  }

  public void setReplayDirectory(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_REPLAY_DIRECTORY, row[COLUMN_INDEX_REPLAY_DIRECTORY], all);
  }

  public void setReplayDirectory(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_REPLAY_DIRECTORY, value);
  }

  public String getReplayDirectory(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_REPLAY_DIRECTORY);
  }

  public void setWorkDirectory(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_WORK_DIRECTORY, row[COLUMN_INDEX_WORK_DIRECTORY], all);
  }

  public void setWorkDirectory(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_WORK_DIRECTORY, value);
  }

  public String getWorkDirectory(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_WORK_DIRECTORY);
  }

  public void setTnsAdminDirectory(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_TNS_ADMIN_DIRECTORY, row[COLUMN_INDEX_TNS_ADMIN_DIRECTORY], all);
  }

  public void setTnsAdminDirectory(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_TNS_ADMIN_DIRECTORY, value);
  }

  public String getTnsAdminDirectory(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_TNS_ADMIN_DIRECTORY);
  }

  public void setAdditionalParameters(boolean all, Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return;
    setValue(COLUMN_INDEX_ADDITIONAL_PARAMETERS, row[COLUMN_INDEX_ADDITIONAL_PARAMETERS], all);
  }

  public void setAdditionalParameters(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_ADDITIONAL_PARAMETERS, value);
  }

  public String getAdditionalParameters(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_ADDITIONAL_PARAMETERS);
  }

  public String getEmdUrl(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_EMD_URL);
  }

  public String getHostName(Object[] row)
  {
    return getStringValue(row, COLUMN_INDEX_HOST_NAME);
  }

  /**
   * The time is stamped only for a non-null value, so clearing the messages keeps the previous
   * timestamp.
   */
  public void setMessages(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_MESSAGES, value);
    if (value != null)
      setMessagesTimestamp(row, new Long(System.currentTimeMillis()));
  }

  public List getMessages(Object[] row)
  {
    return (List)getObjectValue(row, COLUMN_INDEX_MESSAGES);
  }

  /**
   * Null or empty messages are ignored; the List is created on the first message, and each added
   * message updates the timestamp.
   */
  public void addMessage(Object[] row, String message)
  {
    if (message == null || message.length() < 1)
      return;
    List messages = getMessages(row);
    if (messages == null)
    {
      messages = new ArrayList();
      setValue(row, COLUMN_INDEX_MESSAGES, messages);
    }
    messages.add(message);
    setMessagesTimestamp(row, new Long(System.currentTimeMillis()));
  }

  public void setMessagesTimestamp(Object[] row, Object value)
  {
    setValue(row, COLUMN_INDEX_MESSAGES_TIMESTAMP, value);
  }

  /**
   * Returns -1 when no Long timestamp has been stored.
   */
  public long getMessagesTimestamp(Object[] row)
  {
    Long value = getLongValue(row, COLUMN_INDEX_MESSAGES_TIMESTAMP);
    if (value != null)
      return value.longValue();
    return -1;
  }

  /**
   * Public variant used when copying rows between instances; the row is stored as given, not
   * copied, and its target name is added to the name set.
   */
  public void addReplayClientHost(Object[] row)
  {
    m_dataSource.add(row);
    m_targetNames.add((String)row[COLUMN_INDEX_TARGET_NAME]);
  }

  /**
   * Builds a Perl script that launches the wrc client getClientCount(row) times from the replay
   * directory, with the home and optional TNS admin directory set in the environment. Null is
   * returned when the home or replay directory is empty, the count is below 1, or no command
   * arguments can be built. The script's own output is the text captured from the launched
   * clients.
   */
  public String getStartClientScript(Object[] row)
  {
    String oracleHome = getOracleHome(row);
    if (oracleHome == null || oracleHome.length() < 1)
      return null;
    // Only one trailing separator is removed, and it is removed before trimming, so "/u01/home/"
    // becomes "/u01/home" but a trailing space keeps its slash.
    if (oracleHome.endsWith("/") || oracleHome.endsWith("\\"))
      oracleHome = oracleHome.substring(0, oracleHome.length() - 1);
    oracleHome = oracleHome.trim();
    String replayDirectory = getReplayDirectory(row);
    if (replayDirectory == null || replayDirectory.length() < 1)
      return null;
    if (replayDirectory.endsWith("/") || replayDirectory.endsWith("\\"))
      replayDirectory = replayDirectory.substring(0, replayDirectory.length() - 1);
    replayDirectory = replayDirectory.trim();
    String tnsAdminDirectory = getTnsAdminDirectory(row);
    if (tnsAdminDirectory != null)
    {
      if (tnsAdminDirectory.endsWith("/") || tnsAdminDirectory.endsWith("\\"))
        tnsAdminDirectory = tnsAdminDirectory.substring(0, tnsAdminDirectory.length() - 1);
      tnsAdminDirectory = tnsAdminDirectory.trim();
    }
    else
      tnsAdminDirectory = "";
    int clientCount = getClientCount(row);
    if (clientCount < 1)
      return null;
    String clientCommandArgsString = getClientCommandArgsString(row);
    if (clientCommandArgsString == null || clientCommandArgsString.length() < 1)
      return null;
    StringBuffer buffer = new StringBuffer();
    buffer.append("use File::Temp qw/ tempfile /;\n");
    // q{} does not interpolate, so only backslashes and braces need escaping; the die text is
    // inside qq{}, which does interpolate, so the second call also escapes $ and @.
    buffer.append("chdir q{");
    buffer.append(perlQuote(replayDirectory, false));
    buffer.append("} or die qq{");
    buffer.append(perlQuote(replayDirectory, true));
    buffer.append(": $!\\n};\n");
    buffer.append("$ENV{'ORACLE_HOME'}=q{");
    buffer.append(perlQuote(oracleHome, false));
    buffer.append("};\n");
    // TNS_ADMIN is set only when a non-empty directory was given, so the host's existing setting
    // is otherwise left alone.
    if (tnsAdminDirectory != null && !tnsAdminDirectory.isEmpty())
    {
      buffer.append("$ENV{'TNS_ADMIN'}=q{");
      buffer.append(perlQuote(tnsAdminDirectory, false));
      buffer.append("};\n");
    }
    // Windows is detected through $^O; the bin and lib subdirectories are added to paths only if
    // they exist under the home directory.
    buffer.append("my $winOs = $^O =~ m/MSWin32/ ? 1 : 0;\n");
    buffer.append("my $separator = $winOs ? q{\\\\} : q{/};\n");
    buffer.append("my $bin = -d $ENV{'ORACLE_HOME'}.$separator.'bin' ? $separator.'bin' : '';\n");
    // Windows needs the binaries on PATH; other systems prepend the library directory to
    // LD_LIBRARY_PATH, plus the platform-specific variable for AIX, HP-UX and Solaris.
    buffer.append("if ($winOs) { $ENV{'PATH'}=$ENV{'ORACLE_HOME'}.$bin.';'.$ENV{'PATH'}; }\n");
    buffer.append("else {\n");
    buffer.append("my $lib = -d $ENV{'ORACLE_HOME'}.$separator.'lib' ? $separator.'lib' : '';\n");
    buffer.append("$ENV{'LD_LIBRARY_PATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LD_LIBRARY_PATH'};\n");
    buffer.append("if ($^O =~ m/aix/) { $ENV{'LIBPATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LIBPATH'}; }\n");
    buffer.append("elsif ($^O =~ m/hpux/) { $ENV{'SHLIB_PATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'SHLIB_PATH'}; }\n");
    buffer.append("elsif ($^O =~ m/solaris/) { $ENV{'LD_LIBRARY_PATH_64'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LD_LIBRARY_PATH_64'}; }\n");
    buffer.append("}\n");
    // $wrc, with .exe on Windows, is used only in the die message; @cmd runs plain wrc followed by
    // the quoted argument list.
    buffer.append("my $wrc = $ENV{'ORACLE_HOME'}.$bin.$separator. eval(qq{$winOs ? q{wrc.exe} : q{wrc}});\n");
    buffer.append("my @cmd = ($ENV{'ORACLE_HOME'}.$bin.$separator. q{wrc}, ");
    buffer.append(clientCommandArgsString);
    buffer.append(");\n");
    // Saves the original handles and sends both streams, unbuffered, into a temporary file deleted
    // at exit, so output from the forked clients can be replayed after they start.
    buffer.append("open(SAVEOUT, qq{>&STDOUT});\n");
    buffer.append("open(SAVEERR, qq{>&STDERR});\n");
    buffer.append("my ($tmpFileHandle, $tmpFileName) = tempfile(UNLINK => 1);\n");
    buffer.append("open(STDOUT, qq{>$tmpFileName});\n");
    buffer.append("open(STDERR, qq{>&STDOUT});\n");
    buffer.append("select STDOUT; $| = 1;\n");
    buffer.append("select STDERR; $| = 1;\n");
    buffer.append("my $pid;\n");
    // A child process forks one grandchild per client, one second apart. Each grandchild execs
    // wrc, or on Windows spawns it with system 1 without waiting and exits. The child exits five
    // seconds after the last launch. Example: a count of 3 launches three clients about one second
    // apart, and the child exits after roughly eight seconds.
    buffer.append("unless ($pid=fork) { foreach (1..");
    buffer.append(String.valueOf(clientCount));
    buffer.append(") { unless (fork) {\n");
    buffer.append("if ($winOs) { system 1, @cmd; exit 0; } else { exec @cmd; die qq{$wrc: $!\\n}; }\n");
    buffer.append("} sleep 1; } sleep 5; exit 0; }\n");
    buffer.append("close(STDOUT);\n");
    buffer.append("close(STDERR);\n");
    // The parent restores its streams, waits for the launching child, then prints the temporary
    // file so the clients' startup output becomes the script's output.
    buffer.append("open(STDOUT, qq{>&SAVEOUT});\n");
    buffer.append("open(STDERR, qq{>&SAVEERR});\n");
    buffer.append("waitpid($pid, 0);\n");
    buffer.append("open(TMP, qq{$tmpFileName});\n");
    buffer.append("while (<TMP>) { print; }\n");
    return buffer.toString();
  }

  /**
   * Returns a comma-separated list of Perl q{} literals for the wrc command line, or an empty
   * string when no field is set. The first literal is the login argument, followed by replaydir=,
   * workdir= and each additional parameter. Example: user u, password p, connect db1 and replay
   * directory /r give q{u/p@"db1"}, q{replaydir=/r}. Null is returned only for a null or short
   * row.
   */
  public String getClientCommandArgsString(Object[] row)
  {
    if (row == null || row.length < COLUMN_SIZE)
      return null;
    StringBuffer buffer = new StringBuffer();
    String value;
    String dbUsername = getDbUsername(row);
    String dbPassword = getDbPassword(row);
    boolean quoted = false;
    if (dbUsername != null && dbUsername.length() > 0
        && dbPassword != null && dbPassword.length() > 0)
    {
      quoted = true;
      buffer.append(dbUsername);
      buffer.append("/");
      buffer.append(dbPassword);
    }
    value = getConnectIdentifier(row);
    if (value != null)
    {
      value = value.trim();
      if (value.length() > 0)
      {
        buffer.append("@");
        // The connect identifier is double-quoted only after a username and password; without them
        // the argument is just @ followed by the identifier.
        buffer.append(quoted ? "\""+value.trim()+"\"" : value.trim());
      }
    }
    // the username/password and connect identifier are one argument of wrc
    if (buffer.length() > 0)
    {
      String userid = buffer.toString();
      buffer.setLength(0);
      // Escaping without interpolation fits q{}, which treats only backslash and braces specially.
      buffer.append("q{").append(perlQuote(userid, false)).append("}");
    }
    value = getReplayDirectory(row);
    if (value != null)
    {
      value = value.trim();
      if (value.length() > 0)
      {
        if (buffer.length() > 0)
          buffer.append(", ");
        buffer.append("q{").append(perlQuote("replaydir=" + value, false)).append("}");
      }
    }
    value = getWorkDirectory(row);
    if (value != null)
    {
      value = value.trim();
      if (value.length() > 0)
      {
        if (buffer.length() > 0)
          buffer.append(", ");
        buffer.append("q{").append(perlQuote("workdir=" + value, false)).append("}");
      }
    }
    value = getAdditionalParameters(row);
    if (value != null)
    {
      value = value.trim();
      if (value.length() > 0)
      {
        // each additional parameter is an argument of its own
        String[] parameters = value.split("\\s+");
        for (int i = 0; i < parameters.length; i++)
        {
          if (buffer.length() > 0)
            buffer.append(", ");
          buffer.append("q{").append(perlQuote(parameters[i], false)).append("}");
        }
      }
    }
    return buffer.toString();
  }

  public boolean isValueRequired(int columnIndex)
  {
    if (columnIndex > -1 && columnIndex < s_valueRequired.length)
      return s_valueRequired[columnIndex];
    else
      return false;
  }

  public boolean isConfigured(int rowIndex)
  {
    if (rowIndex >= 0 && rowIndex < getRowCount())
      return isConfigured((Object[])m_dataSource.get(rowIndex));
    else
      return false;
  }

  /**
   * The row must have exactly COLUMN_SIZE slots. Each required column fails when it is null, an
   * empty String or a negative Integer; other types pass. A client count of 0 passes here,
   * although getStartClientScript later refuses counts below 1.
   */
  public boolean isConfigured(Object[] row)
  {
    if (row == null || row.length != COLUMN_SIZE)
      return false;
    for (int i = 0; i < COLUMN_SIZE; i++)
    {
      if (!isValueRequired(i))
        continue;
      Object column = row[i];
      if (column == null)
        return false;
      else if (column instanceof String)
      {
        if (((String)column).length() < 1)
          return false;
      }
      else if (column instanceof Integer)
      {
        if (((Integer)column).intValue() < 0)
          return false;
      }
    }
    return true;
  }

  /**
   * Runs a calibration over the directory and reads two integers from the report text with the
   * compiled expressions. The two values are parsed separately, so a parse or format failure for
   * one is logged and leaves that estimate as it was while the other can still be set. An empty or
   * null report changes nothing.
   */
  public void estimateClients(Connection conn, String directory)
    throws SQLException
  {
    if (conn == null || directory == null)
      return;
    String calibrateReport = ReplayBean.calibrate(conn, directory);
    if (calibrateReport == null || calibrateReport.length() < 1)
      return;
    StringReader reportReader = new StringReader(calibrateReport);
    InputSource reportSource = new InputSource(reportReader);
    try
    {
      try
      {
        setEstimatedClientCount(Integer.parseInt(m_xmlExpEstimatedClientCount.evaluate(reportSource)));
      }
      catch (SAXException saxx)
      {
        s_logger.severe("Failed to get estimated client count", saxx);
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe("Failed to get estimated client count", nfe);
      }
      try
      {
        // The first evaluation consumed the reader; with no mark set, StringReader.reset rewinds
        // to the start of the text. If the reset fails, a new reader over the same report is built
        // instead.
        reportReader.reset();
      }
      catch (IOException ioe)
      {
        reportReader.close();
        reportReader = new StringReader(calibrateReport);
        reportSource = new InputSource(reportReader);
      }
      try
      {
        setEstimatedCpuCount(Integer.parseInt(m_xmlExpEstimatedCpuCount.evaluate(reportSource)));
      }
      catch (SAXException saxx)
      {
        s_logger.severe("Failed to get estimated CPU count", saxx);
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe("Failed to get estimated CPU count", nfe);
      }
    }
    catch (IOException ioe)
    {
      s_logger.severe("Failed to read calibrate report", ioe);
    }
    finally
    {
      // Closes whichever reader is current, including a replacement built after a failed reset.
      reportReader.close();
    }
  }

  /**
   * Unconfigured rows are skipped without a message; a configured row whose start fails gets the
   * localized FAILED_TO_START_CLIENT text added to its messages.
   */
  public void startClients()
  {
    Iterator rowIter = m_dataSource.iterator();
    while (rowIter.hasNext())
    {
      Object[] row = (Object[])rowIter.next();
      if (!isConfigured(row))
        continue;
      if (startClient(row))
        continue;
      ResourceBundle bundle = getResourceBundle(ReplayMsg.class.getName());
      addMessage(row, bundle.getString("FAILED_TO_START_CLIENT"));
    }
  }

  /**
   * Every unconfigured row writes the same "mainText" key, so the table ends up with a single
   * entry however many rows fail.
   */
  public void validate(Hashtable errors)
  {
    Iterator rowIter = m_dataSource.iterator();
    while (rowIter.hasNext())
    {
      Object[] row = (Object[])rowIter.next();
      if (isConfigured(row))
        continue;
      if (errors == null)
        errors = new Hashtable();
      ResourceBundle bundle = getResourceBundle(ReplayMsg.class.getName());
      errors.put("mainText", bundle.getString("NOT_ALL_CLIENT_HOSTS_CONFIGURED"));
    }
  }

  public void setDefaultClientCount(int defaultClientCount)
  {
    m_defaultClientCount = defaultClientCount;
  }

  public int getDefaultClientCount()
  {
    return m_defaultClientCount;
  }

  private void addReplayClientHost(ReplayClientHost replayClientHost)
  {
    m_dataSource.add(getRow(replayClientHost));
    m_targetNames.add(replayClientHost.m_targetName);
  }

  /**
   * New rows start unchecked with a client count of 1, and utilization values are stored as
   * locale-formatted text. The replay, TNS admin, work directory and additional-parameter fields
   * are never set by populate, so they start null; the message and timestamp slots are also left
   * null.
   */
  private Object[] getRow(ReplayClientHost replayClientHost)
  {
    Object row[] = new Object[COLUMN_SIZE];
    row[COLUMN_INDEX_SELECTED] = Boolean.FALSE;
    row[COLUMN_INDEX_TARGET_NAME] = replayClientHost.m_targetName;
    row[COLUMN_INDEX_CLIENT_COUNT] = new Integer(1);
    row[COLUMN_INDEX_CLIENT_VERSION] = replayClientHost.m_version;
    row[COLUMN_INDEX_STATUS] = new Integer(replayClientHost.m_status);
    row[COLUMN_INDEX_CPU_COUNT] = new Integer(replayClientHost.m_cpuCount);
    row[COLUMN_INDEX_MEMORY_SIZE] = new Integer(replayClientHost.m_memorySize);
    row[COLUMN_INDEX_CPU_UTIL] =
      CaptureReplayBaseBean.formatNumber(replayClientHost.m_cpuUtil, 2, 2, getLocale());
    row[COLUMN_INDEX_MEMORY_UTIL] =
      CaptureReplayBaseBean.formatNumber(replayClientHost.m_memoryUtil, 2, 2, getLocale());
    row[COLUMN_INDEX_HOST_NAME] = replayClientHost.m_hostName;
    row[COLUMN_INDEX_OS_TYPE] = replayClientHost.m_osType;
    row[COLUMN_INDEX_EMD_URL] = replayClientHost.m_emdUrl;
    row[COLUMN_INDEX_HOST_USERNAME] = replayClientHost.m_hostUsername;
    row[COLUMN_INDEX_HOST_PASSWORD] = replayClientHost.m_hostPassword;
    row[COLUMN_INDEX_DB_USERNAME] = replayClientHost.m_dbUsername;
    row[COLUMN_INDEX_DB_PASSWORD] = replayClientHost.m_dbPassword;
    row[COLUMN_INDEX_ORACLE_HOME] = replayClientHost.m_oracleHome;
    row[COLUMN_INDEX_CONNECT_IDENTIFIER] = replayClientHost.m_connectIdentifier;
    row[COLUMN_INDEX_REPLAY_DIRECTORY] = replayClientHost.m_replayDirectory;
    row[COLUMN_INDEX_TNS_ADMIN_DIRECTORY] = replayClientHost.m_tnsAdminDirectory;
    row[COLUMN_INDEX_WORK_DIRECTORY] = replayClientHost.m_workDirectory;
    row[COLUMN_INDEX_ADDITIONAL_PARAMETERS] = replayClientHost.m_additionalParameters;
    return row;
  }

  /**
   * Clears the row's messages, then needs an agent URL, a remote client and a script, logging and
   * returning false if any is missing. The script is sent with the row's host username and
   * password. Success means a result object came back, whatever its output; an exception is
   * recorded as a message and leads to false, and any output is added to the messages.
   */
  private boolean startClient(Object[] row)
  {
    setMessages(row, null);
    String emdUrl = getEmdUrl(row);
    if (emdUrl == null)
    {
      s_logger.severe("No EMD URL found for target: " + getTargetName(row));
      return false;
    }
    EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
    if (emdClient == null)
    {
      s_logger.severe("Failed to create EMD client for target: " + getTargetName(row));
      return false;
    }
    String startClientScript = getStartClientScript(row);
    if (startClientScript == null)
    {
      s_logger.severe("Failed to create script to start replay client on target: " + getTargetName(row));
      return false;
    }
    // Invoke the replay client using Perl.
    String command = "%perlbin%/perl";
    String commandArgs[] = new String[0];
    RemoteOperationResult result = null;
    try
    {
      result =
        emdClient.remoteOperation(getHostUsername(row),
                                  getHostPassword(row),
                                  "oracle.sysman.db",
                                  command, commandArgs,
                                  startClientScript);
    }
    catch (Exception e)
    {
      addMessage(row, e.getMessage());
      s_logger.severe("Failed to execute script to start replay client on target " + getTargetName(row) + ": " + e.getMessage(), e);
    }
    String output = result == null ? null : result.getOutput();
    if (output != null && output.length() > 0)
    {
      addMessage(row, output);
      if (s_logger.isFineEnabled())
        s_logger.fine("Output from script to start replay client on target " + getTargetName(row) + ": " + output);
    }
    return result != null;
  }

  private static String perlQuote(String value, boolean interpolate)
  {
    // Backslashes are escaped first so the backslashes added for braces, dollar and at signs are
    // not doubled. Example: a{b} becomes a\{b\}; with interpolate, $HOME becomes \$HOME.
    String quoted = value.replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}");
    if (interpolate)
      quoted = quoted.replace("$", "\\$").replace("@", "\\@");
    return quoted;
  }

  private void setValue(Object[] row, int columnIndex, Object value)
  {
    // Rejects only null rows, rows longer than COLUMN_SIZE and indices at or beyond COLUMN_SIZE;
    // otherwise it writes into the array in place.
    if (row == null || row.length > COLUMN_SIZE ||
      columnIndex >= COLUMN_SIZE)
    {
      return;
    }
    row[columnIndex] = value;
  }

  /**
   * Used by the bulk setters: writes the value into the column of every row when all is true, or
   * only into rows whose selection flag is Boolean.TRUE.
   */
  private void setValue(int columnIndex, Object value, boolean all)
  {
    if (columnIndex < 0 || columnIndex >= COLUMN_SIZE)
      return;
    Iterator rowIter = m_dataSource.iterator();
    while (rowIter.hasNext())
    {
      Object[] row = (Object[])rowIter.next();
      if (all || Boolean.TRUE.equals(row[COLUMN_INDEX_SELECTED]))
        row[columnIndex] = value;
    }
  }

  /**
   * Returns null for slots holding other types, so a numeric value in a text column reads as
   * absent.
   */
  private String getStringValue(Object[] row, int columnIndex)
  {
    if (row == null || row.length > COLUMN_SIZE ||
      columnIndex >= COLUMN_SIZE)
    {
      return null;
    }
    Object column = row[columnIndex];
    if (column instanceof String)
      return (String)column;
    return null;
  }

  private Integer getIntegerValue(Object[] row, int columnIndex)
  {
    if (row == null || row.length > COLUMN_SIZE ||
      columnIndex >= COLUMN_SIZE)
    {
      return null;
    }
    Object column = row[columnIndex];
    if (column instanceof Integer)
      return (Integer)column;
    return null;
  }

  private Long getLongValue(Object[] row, int columnIndex)
  {
    if (row == null || row.length > COLUMN_SIZE ||
      columnIndex >= COLUMN_SIZE)
    {
      return null;
    }
    Object column = row[columnIndex];
    if (column instanceof Long)
      return (Long)column;
    return null;
  }

  /**
   * Returns the raw slot without a type check; getMessages casts the result to List.
   */
  private Object getObjectValue(Object[] row, int columnIndex)
  {
    if (row == null || row.length > COLUMN_SIZE ||
      columnIndex >= COLUMN_SIZE)
    {
      return null;
    }
    return row[columnIndex];
  }

   /**
    * Helper class to store information about database replay client hosts.
    */
  private static class ReplayClientHost
  {
    /**
     * Plain holder that getRow copies field by field into a new row array.
     */
    String m_targetName;
    String m_version;
    /**
     * The numeric fields hold -1 where the populate query's nvl found no value.
     */
    int m_status;
    int m_cpuCount;
    int m_memorySize;
    double m_cpuUtil;
    double m_memoryUtil;
    String m_hostName;
    String m_osType;
    String m_emdUrl;
    String m_hostUsername;
    String m_hostPassword;
    String m_dbUsername;
    String m_dbPassword;
    String m_oracleHome;
    String m_connectIdentifier;
    /**
     * Neither populate nor any other code shown sets these four fields, so rows built from them
     * start with those columns null.
     */
    String m_replayDirectory;
    String m_tnsAdminDirectory;
    String m_workDirectory;
    String m_additionalParameters;
  }
}
