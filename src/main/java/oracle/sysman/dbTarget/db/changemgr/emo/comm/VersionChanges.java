/*
 * Builds the data behind a page that compares one version of a stored baseline with the nearest
 * earlier version whose status is OK, reading everything from the repository over JDBC. The
 * constructor sets up the locale, bundles and title, then initGeneral finds the earlier version
 * and loads the source, capture time, per-category counts and the type filter list. Only after
 * that does it build the object table, because the table queries need the earlier version number.
 * The table is an inner data source that reads the outer search fields and show option each time
 * it is built, so callers set those fields and then call refreshVersionChangesTable. When the bean
 * is kept in the session between requests, setRequestContext must be called first so that queries
 * and links use the current request and servlet context.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

public class VersionChanges
{
  /*
   * Session data key.
   */
  public static final String s_beanKey =  "viewVersionChangesBean";

  // Baseline info
  private String m_guid;
  private String m_name;
  /**
   * The version being viewed; initGeneral treats zero or a negative value as having no comparable
   * versions.
   */
  private int m_version =0;

  // Other private members
  private String m_console;
  /**
   * Passed into every object and diff link; links are built on demand in getUrlAt, so they carry
   * whatever value is set at that moment, or null before setCancelUrl is called.
   */
  private String m_cancelUrl;
  /**
   * Every repository query and link builder reads m_request and m_context, which is why
   * setRequestContext replaces them when the bean outlives a request.
   */
  private HttpServletRequest m_request;
  private ServletContext m_context;
  private Locale m_locale;
  private String m_titleString;
  /**
   * Console servlet path joined with s_root, fixed at construction.
   */
  private String m_versionChangesDest;
  private ResourceBundle m_rb;
  private ResourceBundle m_cmrb;

  // version changes info
  private int m_previousVersion =0;
  private String m_source;
  private String m_creationDate;
  /**
   * All four counts stay 0 unless both the current and the earlier version are positive, because
   * the count query runs only in that case.
   */
  private int m_unchangedCount = 0;
  private int m_changedCount = 0;
  private int m_newCount = 0;
  private int m_removedCount = 0;

  /**
   * A null or blank search field means no filter; schema and object name are matched as
   * upper-cased prefixes, and the type holds either ALL_SCHEMA_TYPES or a numeric type code.
   */
  private String m_searchType;
  private String m_searchSchema;
  private String m_searchObjectName;
  /**
   * One of UNCHANGED, CHANGED, REMOVED or NEW; it picks the table SQL, its bind values and the
   * kind of link on the name column.
   */
  private String m_showOption = "CHANGED";
  /**
   * Stays null when m_version is not positive, because initGeneral builds the type list only for a
   * positive version.
   */
  private GenDataObjectList m_searchTypes;
  private GenDataObjectList m_showOptions;

  // Tables
  private VersionChangesTableUI m_versionChangesTable;

  // Other members
  private boolean m_deleted = false;
  /**
   * Set to true unconditionally in the constructor.
   */
  private boolean m_canViewMetadata = false;
  /**
   * True only when both versions are positive after initGeneral; m_deleted is always its negation.
   */
  private boolean m_versionsOK = false;

  // Page root
  private static final String s_root = "/database/changemgr/viewVersionChanges";

  /*
   * Constructor.
   */
  public VersionChanges(HttpServletRequest request, ServletContext context,
      String name, String guid, int version, int previousVersion)
      throws SQLException
  {
    m_request = request;
    m_locale = m_request.getLocale();
    m_context = context;
    m_console = EMServletUtil.getConsoleServletPath(m_context);
    m_guid = guid;
    m_version = version;
    // The value passed in is always replaced in initGeneral, whose max() query returns exactly one
    // row, so after construction this holds the highest OK version below m_version, or 0 when none
    // exists.
    m_previousVersion = previousVersion;
    m_name = name;

    // Both bundles are loaded before initGeneral and the table are built, since the type list,
    // column names and title all take their display strings from them.
    m_cmrb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(),
        m_locale);
    m_rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), m_locale);

    m_versionChangesDest = m_console + s_root;
    // The CHANGES_SINCE pattern from the change manager bundle is filled with the baseline name
    // combined with the current version.
    m_titleString = MessageFormat.format(
        CMUIUtils.getDisplayString(m_cmrb, "CHANGES_SINCE"),
        CMUIUtils.getNameWithVersion(m_name, m_version));

    m_canViewMetadata = true;

    // Order matters: initGeneral computes m_previousVersion, which the table queries bind, so the
    // table must be built after it.
    initGeneral();
    initVersionChangesTable();

  }

  /*
   * Getter for the boolean canViewMetadata.
   */
  public boolean getCanViewMetadata()
  {
    return m_canViewMetadata;
  }

  /*
   * Getter for the boolean deleted.
   */
  public boolean getDeleted()
  {
    return m_deleted;
  }

  /*
   * Getter for the boolean versionsOK.
   */
  public boolean getVersionsOK()
  {
    return m_versionsOK;
  }

  /*
   * Setter for the previous version.
   */
  public void setPreviousVersion(int previousVersion)
  {
    // Takes effect only on the next refreshVersionChangesTable and on links built afterwards; the
    // counts, flags and search types computed in initGeneral are not recomputed.
    m_previousVersion = previousVersion;
  }

  /*
   * Call this to reset servlet request data when the bean is persisted in the
   * session between servlet requests.
   */
  public void setRequestContext(HttpServletRequest request,
      ServletContext context)
  {
    // Locale, console path, bundles and title stay as they were at construction; only the request
    // and servlet context are swapped.
    m_request = request;
    m_context = context;
  }

  /*
   * Getter for the browser title string.
   */
  public String getBrowserTitle()
  {
    // Uses the request held now, so it reflects the latest setRequestContext call.
    return CMUIUtils.getBrowserTitle(m_request, getTitleString());
  }

  /*
   * Getter for the version changes destination url.
   */
  public String getVersionChangesDest()
  {
    return m_versionChangesDest;
  }

  /*
   * Getter for the baseline guid.
   */
  public String getGuid()
  {
    return m_guid;
  }

  /*
   * Getter for the baseline name.
   */
  public String getName()
  {
    return m_name;
  }

  /*
   * Getter for the version.
   */
  public int getVersion()
  {
    return m_version;
  }

  /*
   * Getter for the version.
   */
  public String getVersionStr()
  {
    return String.valueOf(m_version);
  }

  /*
   * Getter for the title string.
   */
  public String getTitleString()
  {
    return m_titleString;
  }

  /*
   * Getter for the previous version.
   */
  public String getPreviousVersionStr()
  {
    return String.valueOf(m_previousVersion);
  }

  /*
   * Getter for the source name, can be null.
   */
  public String getSource()
  {
    return m_source;
  }

  /*
   * Getter for the creation date.
   */
  public String getCreationDate()
  {
    // Null when no version row matched the guid and version in initGeneral.
    return m_creationDate;
  }

  /*
   * Getter for the unchanged count.
   */
  public String getUnchangedCountStr()
  {
    return String.valueOf(m_unchangedCount);
  }

  /*
   * Getter for the changed count.
   */
  public String getChangedCountStr()
  {
    return String.valueOf(m_changedCount);
  }

  /*
   * Getter for the new count.
   */
  public String getNewCountStr()
  {
    return String.valueOf(m_newCount);
  }

  /*
   * Getter for the removed count.
   */
  public String getRemovedCountStr()
  {
    return String.valueOf(m_removedCount);
  }

  /*
   * Getter for the search type.
   */
  public String getSearchType()
  {
    return m_searchType;
  }

  /*
   * Setter for the search type.
   */
  public void setSearchType(String searchType)
  {
    // Expected values are ALL_SCHEMA_TYPES or one of the type codes offered by getSearchTypes; the
    // table applies it on the next refresh.
    m_searchType = searchType;
  }

  /*
   * Getter for the search type list.
   */
  public DataObjectList getSearchTypes()
  {
    return m_searchTypes;
  }

  /*
   * Getter for the search schema.
   */
  public String getSearchSchema()
  {
    return m_searchSchema;
  }

  /*
   * Setter for the search schema.
   */
  public void setSearchSchema(String searchSchema)
  {
    m_searchSchema = searchSchema;
  }

  /*
   * Getter for the search object name.
   */
  public String getSearchObjectName()
  {
    return m_searchObjectName;
  }

  /*
   * Setter for the search name.
   */
  public void setSearchObjectName(String searchObjectName)
  {
    m_searchObjectName = searchObjectName;
  }

  /*
   * Getter for the changed/unchanged objects history option.
   */
  public String getShowOption()
  {
    return m_showOption;
  }

  /*
   * Setter for the changed/unchanged objects history option.
   */
  public void setShowOption(String showOption)
  {
    // The table applies the new option only when refreshVersionChangesTable rebuilds it.
    m_showOption = showOption;
  }

  /*
   * Getter for the changed/unchanged objects history option list.
   */
  public DataObjectList getShowOptions()
  {
    return m_showOptions;
  }


  /*
   * private helpers
   */

  /*
   * initGeneral() queries the repository and populates the general fields of
   * the version changes page such as source, creation date, schema types, and
   * show options.
   */
  private void initGeneral() throws SQLException
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String type = null;

    try
    {
      // One connection serves all the queries below and is closed in the finally block.
      repConn = CMDBUtils.getRepConnection(m_request, m_context);

      // An aggregate without GROUP BY always returns one row, and getInt maps a SQL null to 0; for
      // example, with OK versions 1, 2 and 4 and m_version 5 this yields 4, and with no OK earlier
      // version it yields 0.
      stmt = repConn.prepareStatement(
        "select max(baseline_version) from mgmt_cm_baseline_versions where baseline_guid = hextoraw(?)" +
        " and baseline_version < ? and version_status = 'OK'");
      stmt.setString(1, m_guid);
      stmt.setInt(2, m_version);

      result = stmt.executeQuery();

      if (result.next())
      {
        m_previousVersion = result.getInt(1);
      }
      // The statement is closed before the variable is reused for the next query.
      JDBCUtil.close(stmt, result);

      // versionsOK is true only when both versions are positive, that is, when a comparable
      // earlier version was found; deleted is its opposite.
      m_versionsOK = m_previousVersion > 0 && m_version > 0;
      m_deleted = !m_versionsOK;

      // Joins the version row with its baseline and scope spec; of the selected columns only
      // source_name, capture_time and timezone_region are read here.
      stmt = repConn.prepareStatement(
          "select blv.capture_time as capture_time, "+
          "blv.timezone_region, bl.baseline_owner as baseline_owner, "+
          "bl.baseline_name as baseline_name, "+
          "bl.source_name as source_name, bl.baseline_ss as ss_guid, "+
          "bitand(ss.flags, 1024) as init_option from mgmt_cm_baseline_versions blv, "+
          "mgmt_cm_baselines bl, mgmt_cm_scopespecs ss where "+
          "blv.baseline_guid = bl.baseline_guid and "+
          "blv.baseline_guid = hextoraw(?) and "+
          "blv.baseline_version = (?) and "+
          "bl.baseline_ss = ss.ss_guid ");


      stmt.setString(1, m_guid);
      stmt.setInt(2, m_version);

      result = stmt.executeQuery();

      if (result.next())
      {
        m_source = result.getString("source_name");
        // The capture time is formatted in the user's locale together with the timezone region
        // stored with that version.
        m_creationDate = CMUIUtils.getFormattedReposUTCWithTZ(result
          .getTimestamp("capture_time"), result
          .getString("timezone_region"), m_locale);
      }

      JDBCUtil.close(stmt, result);

      // Same condition that set m_versionsOK, so counts are computed only when both versions are
      // positive.
      if (m_previousVersion > 0 && m_version > 0)
      {
        // Four tagged counts in one round trip. An object is identified by baseline, type, schema
        // (two nulls match) and name, and each row covers the versions first_version through
        // last_version. Unchanged means one row spans both versions; removed means present at the
        // earlier version with no row for the same object at the current one; added is the
        // reverse; changed means present at the current version while another row of the same
        // object covered the earlier version and ended before this row began.
        stmt = repConn.prepareStatement(

          "select count(object_name), 'unchanged' from mgmt_cm_baseline_objects where "+
          "first_version <= ? and last_version >= ? and "+
          "baseline_guid = hextoraw(?) "+
          "union all "+
          "select count(object_name), 'removed' from mgmt_cm_baseline_objects o1 where "+
          "first_version <= ? and last_version >= ? and "+
          "not exists ( "+
          "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 where "+
          "first_version <= ? and last_version >= ?  "+
          "and o1.baseline_guid = o2.baseline_guid "+
          "and o1.object_type = o2.object_type "+
          "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
          "and o1.object_name = o2.object_name "+
          ") "+
          "and o1.baseline_guid = hextoraw(?) "+
          "union all "+
          "select count(object_name), 'added' from mgmt_cm_baseline_objects o1 where "+
          "first_version <= ? and last_version >= ? and "+
          "not exists ( "+
          "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 where "+
          "first_version <= ? and last_version >= ? "+
          "and o1.baseline_guid = o2.baseline_guid "+
          "and o1.object_type = o2.object_type "+
          "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
          "and o1.object_name = o2.object_name "+
          ") "+
          "and o1.baseline_guid = hextoraw(?) "+
          "union all "+
          "select count(object_name), 'changed' from mgmt_cm_baseline_objects o1 where "+
          "first_version <= ? and last_version >= ? and "+
          "exists ( "+
          "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 where "+
          "first_version <= ? and last_version >= ? and last_version < o1.first_version "+
          "and o1.baseline_guid = o2.baseline_guid "+
          "and o1.object_type = o2.object_type "+
          "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
          "and o1.object_name = o2.object_name "+
          ") "+
          "and o1.baseline_guid = hextoraw(?) ");

        // Eighteen placeholders are filled strictly in text order: three for unchanged and five
        // for each of the other blocks. The last one uses i without incrementing, so the sequence
        // must stay in step with the SQL if either changes.
        int i = 1;
        // unchanged
        stmt.setInt(i++, m_previousVersion);
        stmt.setInt(i++, m_version);
        stmt.setString(i++, m_guid);
        // removed
        stmt.setInt(i++, m_previousVersion);
        stmt.setInt(i++, m_previousVersion);
        stmt.setInt(i++, m_version);
        stmt.setInt(i++, m_version);
        stmt.setString(i++, m_guid);
        // added
        stmt.setInt(i++, m_version);
        stmt.setInt(i++, m_version);
        stmt.setInt(i++, m_previousVersion);
        stmt.setInt(i++, m_previousVersion);
        stmt.setString(i++, m_guid);
        // changed
        stmt.setInt(i++, m_version);
        stmt.setInt(i++, m_version);
        stmt.setInt(i++, m_previousVersion);
        stmt.setInt(i++, m_previousVersion);
        stmt.setString(i , m_guid);


        result = stmt.executeQuery();

        type = null;

        // Rows are matched by their tag, so the union order does not matter and any other tag is
        // ignored.
        while (result.next())
        {
          type = result.getString(2);

          if ("unchanged".equals(type))
            m_unchangedCount = result.getInt(1);
          else if ("changed".equals(type))
            m_changedCount = result.getInt(1);
          else if ("added".equals(type))
            m_newCount = result.getInt(1);
          else if ("removed".equals(type))
            m_removedCount = result.getInt(1);
        }


      }// else no versions found

      JDBCUtil.close(stmt, result);


      if (m_version > 0)
      {
        // Distinct type codes of objects present in the current version, used to fill the type
        // filter.
        stmt = repConn.prepareStatement("select distinct (object_type) as " +
            "object_type from mgmt_cm_baseline_objects where " +
            "baseline_guid = hextoraw(?) and " +
            "first_version <= (?) and last_version  >= (?) ");
        stmt.setString(1, m_guid);
        stmt.setInt(2, m_version);
        stmt.setInt(3, m_version);

        result = stmt.executeQuery();

        // The list always starts with the all-types entry, whose value ALL_SCHEMA_TYPES populate
        // treats as no type filter.
        m_searchTypes = new GenDataObjectList();
        DictionaryData oneType = new DictionaryData();
        oneType.put(
            "text",
            CMUIUtils.getDisplayString( m_rb, "ALL_SCHEMA_TYPES"));
        oneType.put("value",
            "ALL_SCHEMA_TYPES");
        m_searchTypes.addItem(oneType);

        Integer typecode = null;
        String typestr = null;
        while (result.next())
        {
          // Codes are looked up as Integer keys in SpecListDescriptors.s_typeIdBitMap, and codes
          // with no entry there are left out of the list.
          typecode = new Integer(result.getInt("object_type"));
          typestr = (String)
          SpecListDescriptors.s_typeIdBitMap.get(typecode);

          if ( typestr != null ){
            oneType = new DictionaryData();
            // USER_DEFINED TYPE's display string is defined in
            // ChangeMgrCommonMsg.properties not DbObjectMsg.properties
            // Hence, it needs to be handled in a special way.
            if ("USER_DEFINED_TYPE".equals(typestr))
              oneType.put("text",
                  CMUIUtils.getDisplayString( m_cmrb,typestr));
            else
              oneType.put("text",
                CMUIUtils.getDisplayString( m_rb, typestr ));
            // The value is the numeric code as a string, which populate later binds directly as
            // the object_type filter.
            oneType.put("value",
                      typecode.toString());
            m_searchTypes.addItem(oneType);
          }

        }


      }

    } catch (SQLException e)
    {
      // The stack trace is printed only when debug logging is on; the exception is rethrown, so
      // construction fails.
      if ( s_log.isDebugEnabled()){
        e.printStackTrace();
      }
      throw e;
    } finally
    {
      // Closes the connection together with the last statement and result set.
      JDBCUtil.close(repConn, stmt, result);
    }

    // Reached only when every query succeeded, since an exception leaves the method before this
    // line.
    initShowOptions();
  }

  /*
   * Setter for cancel url.
   */
  public void setCancelUrl(String cancelUrl)
  {
    this.m_cancelUrl = cancelUrl;
  }
  /*
   * initShowOptions() populates the list of possible show(changed/unchanged)
   * objects history options.
   */
  private void initShowOptions()
  {
    m_showOptions = new GenDataObjectList(false);

    // The show options list is filled from SpecListDescriptors.S_SHOW_HISTORY_OPTIONS using the
    // request locale.
    CMUIUtils.populateGenList(m_locale, m_showOptions,
        SpecListDescriptors.S_SHOW_HISTORY_OPTIONS,
        SpecListDescriptors.S_SHOW_HISTORY_OPTIONS);
  }

  /*
   * Rebuild version changes table if the search options are changed.
   */
  public void refreshVersionChangesTable() throws SQLException
  {
    // Replaces the whole table, so rows are re-read with the current search fields and show
    // option, and any sort state is discarded.
    initVersionChangesTable();
  }

  /*
   * initVersionChangesTable() populates the version changes table with this
   * baseline's object list.
   */
  private void initVersionChangesTable() throws SQLException
  {
    // The data source queries the repository in its constructor, so a SQLException from that query
    // surfaces here.
    m_versionChangesTable = new VersionChangesTableUI(new VersionChangesTwoDS());
  }

  /*
   * Returns the version changes table UI data source.
   */
  public TableUIDataSource getVersionChangesTable()
  {
    return m_versionChangesTable;
  }

  /**
   * Table model wrapper that exposes column ids as form value names and routes link lookups to the
   * data source.
   */
  class VersionChangesTableUI extends SimpleTableUIDataSource
  {
    public VersionChangesTableUI(TwoDDataSource dataSrc)
    {
      super(dataSrc);
      // Each newly built table starts showing from its first row.
      setIndexOfFirstVisibleRow(0);
    }

    @Override
    public String getFormValueName(int columnIndex)
    {
      // The cast relies on this wrapper being built only around a VersionChangesTwoDS, as
      // initVersionChangesTable does; indexes outside the column range give null.
      String[] columnIds = ((VersionChangesTwoDS) twoDDataSource)
          .getColumnIds();
      if (columnIds == null || columnIndex < 0 || columnIndex >= columnIds.length)
        return null;
      return columnIds[columnIndex];
    }

    @Override
    public String getUrlAt(int rowIndex, int columnIndex)
    {
      return ((VersionChangesTwoDS) twoDDataSource)
          .getUrlAt(rowIndex, columnIndex);
    }

  }

  /**
   * Non-static inner class, so populate and the link builders read the outer bean's search fields,
   * show option, versions and cancel url at the time they run.
   */
  class VersionChangesTwoDS extends AbstractTwoDDataSource
  {

    /**
     * Each Object[] follows m_columnIds: schema, name, decoded type name and the numeric type code
     * as a string.
     */
    private List m_rows; // holds list of Object[] for m_rows.
    private String[] m_columnIds =
    { "SCHEMA", "NAME", "TYPE", "OBJECTTYPE"};
    private String[] m_columnNames =
        new String[m_columnIds.length];

    private int[] m_columnTypes =
    { 0, 100, 0, 105};

    /**
     * One status per column: 1 for all columns except the sorted one, which is 2 when ascending
     * and 3 when descending.
     */
    private int[] m_sortingStatus;
    /**
     * -1 means no column has been sorted yet, so the first sort call always goes through a
     * comparator.
     */
    private int m_sortedColumnIndex = -1;
    private boolean m_sortedColumnAscending;
    private ColumnComparator[] m_columnComparator;

    public VersionChangesTwoDS() throws SQLException
    {
      // Column names, comparators and sort status are set up before the query, so they exist even
      // if populate throws.
      initializeEmptyTable();
      populate();
    }

    private void populate() throws SQLException
    {
      // Each base query ends with the baseline guid placeholder, so the filters below are appended
      // as further and-conditions after it.
      StringBuffer sql = new StringBuffer(getVersionChangesObjectSQL());

      int[] bindings = getVersionChangesObjectBindings();

      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;

      // The defaults match any value, so missing filters still fill the always-present name and
      // type placeholders.
      String searchSchema = "%";
      String searchName = "%";
      String searchType = "%";

      boolean setSchema = false;

      // The schema condition is added only when a schema is given, so setSchema records whether
      // its placeholder exists when binding.
      if (m_searchSchema != null && !m_searchSchema.trim().equals(""))
      {
        sql.append(" and object_schema like ? ");
        // For example, a search schema of " scott " becomes the pattern SCOTT%.
        searchSchema = m_searchSchema.trim().toUpperCase() + "%";
        setSchema = true;
      }

      if (m_searchObjectName != null
          && !m_searchObjectName.trim().equals(""))
      {
        searchName = m_searchObjectName.trim().toUpperCase() + "%";
      }

      // No wildcard is added to the type code, so a chosen type matches that code exactly.
      if ( m_searchType != null &&
          (!"ALL_SCHEMA_TYPES".equals(m_searchType)) ){
          searchType = m_searchType;
      }
      sql.append(" and object_name like ?  and object_type like ? ");
      // Rows arrive in object name order, although no column is marked as sorted.
      sql.append(" ORDER BY object_name");

      try
      {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);

        stmt = repConn.prepareStatement(sql.toString());

        int length = bindings.length;

        if (bindings != null && length > 0)
        {
          for (int i = 0; i < length; i++)
          {
            // For example, CHANGED with previous 3 and current 5 binds 5, 5, 3, 3 as parameters 1
            // to 4, the guid as 5, then the schema pattern if present, the name pattern and the
            // type.
            stmt.setInt(i + 1, bindings[i]);
          }
          int j = length + 1;
          stmt.setString(j++, m_guid);

          if (setSchema) stmt.setString(j++, searchSchema);

          stmt.setString(j++, searchName);
          stmt.setString(j++, searchType);
        }

        result = stmt.executeQuery();

        m_rows = new ArrayList();
        Object[] row = null;

        while (result.next())
        {
          // Populate m_rows with Repository objects.
          row = new Object[]
          { result.getString(1), result.getString(2), result.getString(3),
              String.valueOf(result.getInt(4))};

          m_rows.add(row);
        }

      } catch (SQLException e)
      {
        if (s_log.isDebugEnabled()) e.printStackTrace();
        throw e;
      }

      finally{
        // Runs on success and failure, closing the connection opened for this query.
        JDBCUtil.close(repConn, stmt, result);
      }
    }

    public String[] getColumnIds()
    {
      return m_columnIds;
    }

    /**
     * The returned values fill the version placeholders of the matching query from
     * getVersionChangesObjectSQL in order; NEW and CHANGED share a layout, with the current
     * version twice for the outer row and the earlier version twice for the inner one.
     */
    private int[] getVersionChangesObjectBindings()
    {
      if ("UNCHANGED"
          .equals(m_showOption))
        return new int[]
            { m_previousVersion, m_version};
      else if ("REMOVED"
          .equals(m_showOption))
          return new int[]
              { m_previousVersion, m_previousVersion, m_version, m_version};
      else if ("NEW"
          .equals(m_showOption))
          return new int[]
              { m_version, m_version, m_previousVersion, m_previousVersion};
      else if ("CHANGED"
          .equals(m_showOption))
          return new int[]
              { m_version, m_version, m_previousVersion, m_previousVersion};

      return null;
    }

    /**
     * Each query applies the same conditions as the matching count in initGeneral, selects schema
     * and name, turns the numeric type into a name through decode with UNKNOWN as fallback, and
     * returns the raw code as typcode.
     */
    private String getVersionChangesObjectSQL()
    {
      if ("UNCHANGED"
          .equals(m_showOption))
        return "select object_schema, object_name, "+
          "decode (object_type "+
          ", 0, 'TABLE' "+
          ", 1, 'INDEX' "+
          ", 2, 'VIEW' "+
          ", 3, 'TRIGGER' "+
          ", 4, 'SYNONYM' "+
          ", 5, 'PACKAGE' "+
          ", 6, 'PACKAGE BODY' "+
          ", 7, 'PROCEDURE' "+
          ", 8, 'FUNCTION' "+
          ", 9, 'SEQUENCE' "+
          ", 10, 'DATABASE LINK' "+
          ", 11, 'MATERIALIZED VIEW' "+
          ", 12, 'MATERIALIZED VIEW LOG' "+
          ", 13, 'CLUSTER' "+
          ", 19, 'USER DEFINED TYPE' "+
          ", 14, 'TABLESPACE' "+
          ", 15, 'ROLLBACK SEGMENT' "+
          ", 16, 'USER' "+
          ", 17, 'ROLE' "+
          ", 18, 'PROFILE' "+
          ", 'UNKNOWN') "+
          "as object_type, object_type as typcode from mgmt_cm_baseline_objects where "+
          "first_version <= ? and last_version >= ? and "+
          "baseline_guid = hextoraw(?)";
      else if ("CHANGED"
          .equals(m_showOption))
          return "select object_schema, object_name, decode (object_type "+
            ", 0, 'TABLE' "+
            ", 1, 'INDEX' "+
            ", 2, 'VIEW' "+
            ", 3, 'TRIGGER' "+
            ", 4, 'SYNONYM' "+
            ", 5, 'PACKAGE' "+
            ", 6, 'PACKAGE BODY' "+
            ", 7, 'PROCEDURE' "+
            ", 8, 'FUNCTION' "+
            ", 9, 'SEQUENCE' "+
            ", 10, 'DATABASE LINK' "+
            ", 11, 'MATERIALIZED VIEW' "+
            ", 12, 'MATERIALIZED VIEW LOG' "+
            ", 13, 'CLUSTER' "+
            ", 19, 'USER DEFINED TYPE' "+
            ", 14, 'TABLESPACE' "+
            ", 15, 'ROLLBACK SEGMENT' "+
            ", 16, 'USER' "+
            ", 17, 'ROLE' "+
            ", 18, 'PROFILE' "+
            ", 'UNKNOWN') "+
            "as object_type, object_type as typcode "+
            "from mgmt_cm_baseline_objects o1 where "+
            "first_version <= ? and last_version >= ? and "+
            "exists ( "+
            "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 where "+
            "first_version <= ? and last_version >= ? and last_version < o1.first_version "+
            "and o1.baseline_guid = o2.baseline_guid "+
            "and o1.object_type = o2.object_type "+
            "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
            "and o1.object_name = o2.object_name "+
            ") "+
            "and o1.baseline_guid = hextoraw(?)";

      else if ("REMOVED"
          .equals(m_showOption))
            return "select object_schema, object_name, "+
            "decode (object_type , 0, 'TABLE' , 1, 'INDEX' , "+
            "2, 'VIEW' , 3, 'TRIGGER' , "+
            "4, 'SYNONYM' , 5, 'PACKAGE' , "+
            "6, 'PACKAGE BODY' , 7, 'PROCEDURE' , "+
            "8, 'FUNCTION' , 9, 'SEQUENCE' , "+
            "10, 'DATABASE LINK' , 11, 'MATERIALIZED VIEW' , "+
            "12, 'MATERIALIZED VIEW LOG' , 13, 'CLUSTER' , "+
            "19, 'USER DEFINED TYPE' , 14, 'TABLESPACE' , "+
            "15, 'ROLLBACK SEGMENT' , 16, 'USER' , "+
            "17, 'ROLE' , 18, 'PROFILE' , 'UNKNOWN') "+
            "as object_type, object_type as typcode from mgmt_cm_baseline_objects o1 where "+
            "first_version <= ? and last_version >= ? and "+
            "not exists ( select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 "+
            "where first_version <= ? and last_version >= ? "+
            "and o1.baseline_guid = o2.baseline_guid "+
            "and o1.object_type = o2.object_type "+
            "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
            "and o1.object_name = o2.object_name "+
            ") "+
            "and o1.baseline_guid = hextoraw(?)";
      else if ("NEW"
          .equals(m_showOption))
              return "select object_schema, object_name, "+
                "decode (object_type , 0, 'TABLE' , 1, 'INDEX' , "+
                "2, 'VIEW' , 3, 'TRIGGER' , "+
                "4, 'SYNONYM' , 5, 'PACKAGE' , "+
                "6, 'PACKAGE BODY' , 7, 'PROCEDURE' , "+
                "8, 'FUNCTION' , 9, 'SEQUENCE' , "+
                "10, 'DATABASE LINK' , 11, 'MATERIALIZED VIEW' , "+
                "12, 'MATERIALIZED VIEW LOG' , 13, 'CLUSTER' , "+
                "19, 'USER DEFINED TYPE' , 14, 'TABLESPACE' , "+
                "15, 'ROLLBACK SEGMENT' , 16, 'USER' , "+
                "17, 'ROLE' , 18, 'PROFILE' , 'UNKNOWN') "+
                "as object_type, object_type as typcode from mgmt_cm_baseline_objects o1 "+
                "where first_version <= ? and last_version >= ? and "+
                "not exists ( "+
                "select object_type, object_schema, object_name from mgmt_cm_baseline_objects o2 where "+
                "first_version <= ? and last_version >= ? "+
                "and o1.baseline_guid = o2.baseline_guid "+
                "and o1.object_type = o2.object_type "+
                "and ((o1.object_schema = o2.object_schema) or (o1.object_schema is null and o2.object_schema is null)) "+
                "and o1.object_name = o2.object_name "+
                ") "+
                "and o1.baseline_guid = hextoraw(?)";
      // Any show option other than the four listed gives no SQL.
      return null;

    }

    private void initializeEmptyTable()
    {
      // Header labels come from the change manager bundle, keyed by the column ids.
      m_columnNames = new String[m_columnIds.length];
      for (int i = 0; i < m_columnIds.length; i++)
      {
        m_columnNames[i] = CMUIUtils.getDisplayString(m_cmrb,
            m_columnIds[i]);
      }
      initColumnComparators();

      // set table sorting status
      m_sortingStatus = new int[m_columnIds.length];
      for (int i = 0; i < m_columnIds.length; i++)
      {
          m_sortingStatus[i] = 1;
      }
    }
    @Override
    public int getColumnSortingStatus(int columnIndex)
    {
      return m_sortingStatus[columnIndex];
    }
    @Override
    public void sort(int columnIndex, boolean ascending)
    {
      // Re-sorting the current column in the same direction does nothing, and the opposite
      // direction just reverses the rows, which assumes they are still ordered by that column.
      if (columnIndex == m_sortedColumnIndex)
      {
        if (m_sortedColumnAscending == ascending) return;
        Collections.reverse(m_rows);
      } else
      {
        m_columnComparator[columnIndex].setAscending(ascending);
        // A different column sets its comparator's direction and sorts the rows in place.
        Collections.sort(m_rows, m_columnComparator[columnIndex]);
      }
      setSortState(columnIndex, ascending);
    }
    /**
     * Records the sorted column and direction and rebuilds the status array, so that only that
     * column reports 2 or 3.
     */
    public void setSortState(int columnIndex, boolean ascending)
    {
      m_sortedColumnIndex = columnIndex;
      m_sortedColumnAscending = ascending;
      int n = m_sortingStatus.length;
      for (int i = 0; i < n; i++)
      {
        m_sortingStatus[i] = 1;
      }
      m_sortingStatus[columnIndex] = ascending ? 2
          : 3;
    }
    private void initColumnComparators()
    {
      m_columnComparator = new ColumnComparator[m_columnIds.length];
      for (int i = 0; i < m_columnIds.length; i++)
      {
        // One comparator per column, each built with its own column index.
        m_columnComparator[i] = new StringComparator(i);
      }

    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {

      Object data;
      // Cells for which getSafeDataAt gives null stay null; Links show their text, and every value
      // is trimmed.
      if ((data = CMUIUtils.getSafeDataAt(m_rows, rowIndex, columnIndex)) == null) return null;

      return data instanceof Link ? ((Link) data).getText().trim() : data
          .toString().trim();

    }
    @Override
    public int getRowCount()
    {
      // Zero when populate has not filled the rows.
      return m_rows == null ? 0 : m_rows.size();
    }
    @Override
    public int getColumnCount()
    {
      return m_columnNames == null ? 0 : m_columnNames.length;
    }
    @Override
    public int getColumnType(int columnIndex)
    {
      return m_columnTypes[columnIndex];
    }
    @Override
    public String[] getColumnNames()
    {
      return m_columnNames;
    }

    /**
     * Only the name column links; UNCHANGED and NEW open the object at the current version,
     * REMOVED at the earlier version, CHANGED opens a diff between the two, and any other option
     * gives no link.
     */
    public String getUrlAt(int rowIndex, int columnIndex)
    {
      // only the name column links to the object
      if ("NAME".equals(m_columnIds[columnIndex]))
      {

        if ( "UNCHANGED"
            .equals(m_showOption) || "NEW".equals(m_showOption) )
          return getViewBLObjectUrlAt(rowIndex, columnIndex, m_version);
        else if ( "REMOVED"
            .equals(m_showOption))
          return getViewBLObjectUrlAt(rowIndex, columnIndex, m_previousVersion);
        else if ( "CHANGED"
            .equals(m_showOption))
          return getViewBLObjectDiffUrlAt(rowIndex, columnIndex);
      }

      return null;
    }

    /**
     * Get the object on demand diff viewer url
     */
     private String getViewBLObjectDiffUrlAt(
        int rowIndex,
        int columnIndex)
    {
      // Schema, name and type code are read from the row through the column id lookup, not fixed
      // indexes.
      String schemaName = (String) getDataAt(rowIndex,getColumnIdx("SCHEMA"));
      if ( schemaName != null )
        schemaName = schemaName.trim();
      String objectName = (String) getDataAt(rowIndex,getColumnIdx("NAME"));
      if ( objectName != null )
        objectName = objectName.trim();
      String objectType = (String) getDataAt(rowIndex,getColumnIdx("OBJECTTYPE"));
      if ( objectType != null )
        objectType = objectType.trim();

      // The diff spans the earlier and current versions of this baseline and carries the cancel
      // url current at call time.
      return CMLinkUtils.getdiffViewerOnDemandURLFromVersionChanges(
        m_context, m_guid,
        m_previousVersion , m_version, m_name,objectName, objectType, schemaName,
        null, null, null,
        m_cancelUrl);
    }

    private String getViewBLObjectUrlAt(int rowIndex, int columnIndex, int version)
    {
        String schemaName = (String) getDataAt(rowIndex,getColumnIdx("SCHEMA"));
        if ( schemaName != null )
          schemaName = schemaName.trim();
        String objectName = (String) getDataAt(rowIndex,getColumnIdx("NAME"));
        if ( objectName != null )
          objectName = objectName.trim();
        String objectType = (String) getDataAt(rowIndex,getColumnIdx("OBJECTTYPE"));
        if ( objectType != null )
          objectType = objectType.trim();

        String url = CMLinkUtils.getViewBLObjectURLFromHistoryPage(
            m_context,
            schemaName, objectName, objectType,version,
            m_cancelUrl);
        // The named parameters are appended using m_request, so the request must be the current
        // one for the link to carry current values.
        url = ParamUtil.appendParams(url,
            "name,guid,specGuid,target,type,specType,cmCtxType,previousVersion",
            m_request);
        return url;
    }

    /*
     * Returns the index of the given column id, or -1 if not found.
     */

    private int getColumnIdx(String id)
    {
      // A null or empty id, or any id not in m_columnIds, gives -1.
      if (id == null || id.equals("") || m_columnIds == null) return -1;

      for (int i = 0; i < m_columnIds.length; i++)
      {
        if (m_columnIds[i].equals(id)) return i;
      }

      return -1;
    }

  }

  // Log cat for debugging
  private static final Category s_log = Category.getInstance(VersionChanges.class);
}
