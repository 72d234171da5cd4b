/*
 * Backs a page that searches SQL statements in up to four sources (cursor cache, AWR snapshots,
 * AWR baseline and STS), keeps each source's rows and can save every match into an STS through a
 * scheduled job. init must run first, because it builds the shared attributes object that nearly
 * every other method reads or writes. doQuery clears the four result lists and runs one generated
 * query per selected source through runQuery and getResults, recording failures in an error table
 * the page reads. Lazy getters wrap each list in data sources for display, while saveAllToSTS
 * creates the target STS if needed, merges generated load blocks into one PL/SQL block and submits
 * it through the job definition from getScheduleBean.
 */
package oracle.sysman.emo.perf.bean.searchsql;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.perf.bean.BaseSQLConstants;
import oracle.sysman.emo.perf.bean.BaseSQLFilterCondition;
import oracle.sysman.emo.perf.bean.BaseSQLSQLGenerator;
import oracle.sysman.emo.perf.bean.BaseSQLSearchSource;
import oracle.sysman.emo.perf.bean.ScheduleBean;

/**
 * Keeps its per-search state in m_attr, plus flags for which sources ran. Most getters and setters
 * dereference m_attr, which stays null until init runs, so calling them earlier throws
 * NullPointerException.
 */
public class SearchSQLsBean extends DBHistoricalObject
{

  /**
   * Caps the rows kept per source and also serves as the JDBC fetch size. Reaching the cap while
   * more rows are pending records a refine-search error.
   */
  private final static int MAX_ROWS = 2000;
  /**
   * Longest SQL text, in characters, kept from a CLOB column. Longer texts are cut to this length
   * and get "..." appended.
   */
  private final static int MAX_SQL_TEXT_SIZE = 256;
  private static HashMap s_attrIDSQLColumnMap = null;

  /**
   * Shared per-search state: save-to names and type, search source, filter condition, the four
   * result lists, their attribute IDs and the cached data sources. It is created in init.
   */
  private SearchSQLsAttributes m_attr = null;

  private SearchSQLsSQLGenerator m_searchSQLsSQLGenerator = null;

  /**
   * m_searched records that doQuery has run at all. The four flags below record which sources
   * completed their query in the latest run; they drive the tab labels and whether each tab is
   * disabled.
   */
  private boolean m_searched = false;
  private boolean m_ccSearched = false;
  private boolean m_awrSearched = false;
  private boolean m_baselineSearched = false;
  private boolean m_stsSearched = false;

  /**
   * Error text for the page, keyed by "titleText" and "mainText". It is cleared at the start of
   * each doQuery, and a later error overwrites the keys of an earlier one.
   */
  private Hashtable m_errors = new Hashtable();

  /**
   * Cached answer of isSTSForSaveAllExists. setFullSaveToSTSName clears m_stsExistsChecked
   * whenever the target changes, so the next check queries the database again.
   */
  private boolean m_stsExists = false;
  private boolean m_stsExistsChecked = false;

  /**
   * When true, the existing-STS name field is disabled. getDisableSaveToNewSTSNameField returns
   * the inverse, so exactly one of the two fields is enabled at a time.
   */
  private boolean m_disableSaveToExistingSTSNameField = false;

  private ScheduleBean m_schedule = null;
  /**
   * Instance-to-target-name table. init hands this reference to the attributes object, and the
   * cursor-cache UI data source reads the field when it is first built.
   */
  Hashtable m_instsTgtNametable = new Hashtable();

  public SearchSQLsBean()
  {
  }

  public String getHeader()
  {
    // Looks up the title in the SQLMsg bundle for the bean's current locale on every call.
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    return rb.getString("SEARCH_SQL");
  }

  /**
   * The getInit guard makes repeat calls do nothing. The base init runs first because the
   * attributes object is built from the locale, target name, target type and instance it provides.
   * The initializer runs last, with m_attr already in place.
   */
  public void init(EMConnection conn)
  throws SQLException
  {
    if (!getInit())
    {

      super.init(conn);

      m_attr = new SearchSQLsAttributes(getLocale(), getTargetName(), getTargetType(), conn, getInstance());
      m_attr.setInstsTgtNametable(m_instsTgtNametable);

      SearchSQLsInitializer.initialize(this, conn);

      setInit(true);
    }
  }

  public void doGetData()
    throws Exception
  {
  }

  /**
   * Created on first use and reused for every later search, SQL list and save.
   */
  public SearchSQLsSQLGenerator getSQLGenerator()
  {
    if (m_searchSQLsSQLGenerator == null)
    {
      m_searchSQLsSQLGenerator = new SearchSQLsSQLGenerator();
    }
    return m_searchSQLsSQLGenerator;
  }

  public void setLocale(Locale l)
  {
    super.setLocale(l);
  }

  /**
   * Returns owner.name only when both parts are non-empty, and an empty string otherwise; owner
   * APP and name MYSET give "APP.MYSET".
   */
  public String getFullSaveToSTSName()
  {
    String stsOwner = getSaveToSTSOwner();
    String stsName = getSaveToSTSName();

    if ((stsOwner != null) && (stsOwner.length() != 0)
      && (stsName != null) && (stsName.length() != 0))
    {
      return getSaveToSTSOwner() + "." + getSaveToSTSName();
    }
    else
    {
      return "";
    }
  }

  /**
   * Splits the text on dots. A single token is a bare name, and the owner falls back to the
   * connected user. With two or more tokens, the first is the owner, the second is the name and
   * any further tokens are ignored; "app.myset" gives owner APP and name MYSET. Empty text leaves
   * the default owner and a null name. s must not be null, because StringTokenizer throws on null.
   * The cached existence check is cleared so the new target is looked up again.
   */
  public void setFullSaveToSTSName(String s)
  {
    m_stsExistsChecked = false;
    // Resets both parts first, so a bare name never keeps an older owner; a null owner becomes the
    // connected user.
    setSaveToSTSOwner(null);
    setSaveToSTSName(null);

    StringTokenizer st = new StringTokenizer(s, ".");
    if (st.countTokens() == 1)
    {
      setSaveToSTSName(st.nextToken().trim());
    }
    else
    {
      if (st.hasMoreTokens())
      {
        setSaveToSTSOwner(st.nextToken().trim());
      }
      if (st.hasMoreTokens())
      {
        setSaveToSTSName(st.nextToken().trim());
      }
    }
  }

  public Boolean getDisableSaveToExistingSTSNameField()
  {
    return new Boolean(m_disableSaveToExistingSTSNameField);
  }

  public void enableSaveToExistingSTSNameField()
  {
    m_disableSaveToExistingSTSNameField = false;
  }

  public void disableSaveToExistingSTSNameField()
  {
    m_disableSaveToExistingSTSNameField = true;
  }

  public Boolean getDisableSaveToNewSTSNameField()
  {
    return new Boolean(!m_disableSaveToExistingSTSNameField);
  }

  public String getSaveToExistingSTSName()
  {
    return m_attr.m_saveToExistingSTSName;
  }

  /**
   * Stores the name for the existing-STS choice. It parses the name into owner and name only when
   * that choice is the current save type. setSaveType does the same parse when the choice changes,
   * so the order of the two calls does not matter.
   */
  public void setSaveToExistingSTSName(String name)
  {
    m_attr.m_saveToExistingSTSName = name;
    if ("saveToExistingSTS".equals(getSaveType()))
    {
      setFullSaveToSTSName(name);
    }
  }

  public String getSaveToNewSTSName()
  {
    return m_attr.m_saveToNewSTSName;
  }

  /**
   * Same as setSaveToExistingSTSName, but for the new-STS choice.
   */
  public void setSaveToNewSTSName(String name)
  {
    m_attr.m_saveToNewSTSName = name;
    if ("saveToNewSTS".equals(getSaveType()))
    {
      setFullSaveToSTSName(name);
    }
  }

  public String getSaveToSTSOwner()
  {
    return m_attr.m_saveToSTSOwner;
  }

  /**
   * A null or empty value falls back to the connected user's name, uppercased. A value that is
   * quoted after trimming loses its first and last characters and keeps its case. Any other value
   * is uppercased, so app becomes APP while "app" in quotes stays app.
   */
  public void setSaveToSTSOwner(String s)
  {
    if ((s == null) || (s.length() == 0))
    {
      // No owner given: default to the connected user, uppercased.
      m_attr.m_saveToSTSOwner = ((getConnection().getUsername()).toUpperCase());
    }

    else if ((s.trim()).startsWith("\"") && (s.trim()).endsWith("\""))
    {
      // Quoted owner names keep their case.
      m_attr.m_saveToSTSOwner = s.substring(1, s.length() - 1);
    }

    else
    {
      m_attr.m_saveToSTSOwner = s.toUpperCase();
    }
  }

  public String getSaveToSTSName()
  {
    return m_attr.m_saveToSTSName;
  }

  /**
   * Follows the same quoting and uppercase rules as setSaveToSTSOwner, except that null or empty
   * input leaves the name null with no default.
   */
  public void setSaveToSTSName(String s)
  {
    if ((s == null) || (s.length() == 0))
    {
      m_attr.m_saveToSTSName = null;
    }
    else if ((s.trim()).startsWith("\"") && (s.trim()).endsWith("\""))
    {
      // Quoted STS names keep their case.
      m_attr.m_saveToSTSName = s.substring(1, s.length() - 1);
    }
    else
    {
      m_attr.m_saveToSTSName = s.toUpperCase();
    }
  }

  public String getSaveType()
  {
    return m_attr.m_saveType;
  }

  /**
   * Re-parses the stored name for the chosen type, so owner and name follow the selected save
   * choice. Any other type value leaves them unchanged.
   */
  public void setSaveType(String type)
  {
    m_attr.m_saveType = type;
    if ("saveToExistingSTS".equals(type))
    {
      setFullSaveToSTSName(m_attr.m_saveToExistingSTSName);
    }
    else if ("saveToNewSTS".equals(type))
    {
      setFullSaveToSTSName(m_attr.m_saveToNewSTSName);
    }
  }

  /**
   * Each run starts from empty lists, so rows from an earlier search never mix with the new ones.
   * The result header and tab labels then reflect only this run.
   */
  public void doQuery()
  {
    m_attr.m_cursorCacheSearchResults.clear();
    m_attr.m_awrSnapshotsSearchResults.clear();
    m_attr.m_awrBaselineSearchResults.clear();
    m_attr.m_stsSearchResults.clear();

    // Dropping the cached data sources makes the lazy getters rebuild them with this run's
    // attribute IDs and lists.
    m_attr.m_cursorCacheDataSource = null;
    m_attr.m_cursorCacheUIDataSource = null;
    m_attr.m_awrSnapshotsDataSource = null;
    m_attr.m_awrSnapshotsUIDataSource = null;
    m_attr.m_awrBaselineDataSource = null;
    m_attr.m_awrBaselineUIDataSource = null;
    m_attr.m_stsDataSource = null;
    m_attr.m_stsUIDataSource = null;

    // Sources not searched in this run keep only the SQL ID column.
    m_attr.m_cursorCacheAttrIDs = new String[]{"SS_SQL_ID"};
    m_attr.m_awrSnapshotsAttrIDs = new String[]{"SS_SQL_ID"};
    m_attr.m_awrBaselineAttrIDs = new String[]{"SS_SQL_ID"};
    m_attr.m_stsAttrIDs = new String[]{"SS_SQL_ID"};

    m_errors.clear();

    m_ccSearched = false;
    m_awrSearched = false;
    m_baselineSearched = false;
    m_stsSearched = false;

    // Sources run in a fixed order. A SQLException stops all later sources and leaves the flags of
    // the failing and later sources false, so their tabs show no count and are disabled.
    try
    {
      if (m_attr.m_source.getSearchCursorCache())
      {
        // The type codes 0 to 3 are passed alike to getResultAttrIDs, runQuery's bind step and the
        // matching data source, and must stay in step across all three.
        m_attr.m_cursorCacheAttrIDs = getResultAttrIDs(0);
        runQuery(getSQLGenerator().getCursorCacheSQLs(m_attr.m_source, m_attr.m_condition), m_attr.m_cursorCacheSearchResults, m_attr.m_cursorCacheAttrIDs, m_attr.m_source, m_attr.m_condition, 0);
        m_ccSearched = true;
      }
      if (m_attr.m_source.getSearchAWRSnapshots())
      {
        m_attr.m_awrSnapshotsAttrIDs = getResultAttrIDs(1);
        runQuery(getSQLGenerator().getAWRSnapshotSQLs(m_attr.m_source, m_attr.m_condition), m_attr.m_awrSnapshotsSearchResults, m_attr.m_awrSnapshotsAttrIDs, m_attr.m_source, m_attr.m_condition, 1);
        m_awrSearched = true;
      }
      if (m_attr.m_source.getSearchAWRBaseline())
      {
        m_attr.m_awrBaselineAttrIDs = getResultAttrIDs(2);
        runQuery(getSQLGenerator().getAWRBaselineSQLs(m_attr.m_source, m_attr.m_condition), m_attr.m_awrBaselineSearchResults, m_attr.m_awrBaselineAttrIDs, m_attr.m_source, m_attr.m_condition, 2);
        m_baselineSearched = true;
      }
      if (m_attr.m_source.getSearchSTS())
      {
        m_attr.m_stsAttrIDs = getResultAttrIDs(3);
        runQuery(getSQLGenerator().getSQLTuningSetSQLs(m_attr.m_source, m_attr.m_condition), m_attr.m_stsSearchResults, m_attr.m_stsAttrIDs, m_attr.m_source, m_attr.m_condition, 3);
        m_stsSearched = true;
      }
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      m_errors.put("titleText", rb.getString("SQL_ERROR"));
      m_errors.put("mainText", e.getMessage());
    }

    // Set even after an error, so the result header shows the total count.
    m_searched = true;
  }

  /**
   * Executes only the first statement in query and binds variables for the given source type. It
   * then appends at most MAX_ROWS rows to results through getResults, in column order attrIDs. A
   * NumberFormatException is logged and recorded as an invalid-input error instead of being
   * rethrown, while SQLExceptions propagate to doQuery. The statement and result set are closed in
   * every case.
   */
  public void runQuery(Vector query, ArrayList results, String[] attrIDs, BaseSQLSearchSource source, BaseSQLFilterCondition condition, int type)
    throws SQLException
  {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    Date startTime = new Date(System.currentTimeMillis());

    String sql = (String) query.get(0);
    try
    {
      sqlStmt = getConnection().prepareStatement(sql);
      BaseSQLSQLGenerator.bindVariables(sqlStmt, type, source, condition);
      sqlStmt.setFetchSize(MAX_ROWS);
      resultSet = sqlStmt.executeQuery();

      int i = 0;
      // The counter is checked before next(), so the loop reads no row past the cap.
      while ((i < MAX_ROWS) && resultSet.next())
      {
        getResults(resultSet, results, attrIDs);
        i++;
      }

      // One extra read shows whether rows were left out. For example, 2001 matches keep 2000 rows
      // and then record the refine-search message, while exactly 2000 matches do not. An error on
      // this extra read counts as no more rows.
      boolean moreResultExists = false;

      try
      {
        moreResultExists = resultSet.next();
      }

      catch (SQLException e)
      {
      }

      if ((moreResultExists == true) && (i >= MAX_ROWS))
      {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        m_errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        m_errors.put("mainText", rb.getString("REFINE_SEARCH_CRITERIA"));
      }

    }
    catch (NumberFormatException e)
    {
      s_log.error(e, e);
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      m_errors.put("titleText", rb.getString("INVALID_INPUT_FIELD"));
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
    Date endTime = new Date(System.currentTimeMillis());
  }


  /**
   * Builds one row as an Object array whose slot i holds result column i+1, so the generated
   * SELECT list must follow the order of attrIDs. The attribute's kind picks the JDBC getter, and
   * any attribute not matched by the earlier checks is read as an Integer.
   */
  public void getResults(ResultSet resultSet, ArrayList al, String[] attrIDs)
    throws SQLException
  {

    Object[] s = new Object[attrIDs.length];
    for (int i = 0; i < attrIDs.length; i++)
    {
      if (BaseSQLConstants.isStringSQLColumn(attrIDs[i]))
      {
        String r = resultSet.getString(i + 1);
        // SQL NULL strings become "" so the table shows an empty cell.
        s[i] = (r == null) ? "" : r;
      }
      else if (BaseSQLConstants.isClobSQLColumn(attrIDs[i]))
      {
        Clob value = null;
        // If getClob throws ClassCastException, the value is read as a string and copied into a
        // new CLOB from the repository connection. The truncation below then handles both cases
        // alike.
        try
        {
          value = resultSet.getClob(i + 1);
        }
        catch (ClassCastException e)
        {
          String valueString = resultSet.getString(i + 1);
          value = DBSQLUtil.getReposConnection().createClob();
          value.setString(1, valueString);
        }
        // A 100-character text is kept whole. A 300-character text becomes its first 256
        // characters plus "...", and a text of exactly 256 characters gets no suffix.
        int size = MAX_SQL_TEXT_SIZE;
        if (value.length() < MAX_SQL_TEXT_SIZE)
        {
          size = (new Long(value.length())).intValue();
        }
        s[i] = value.getSubString((long) 1, size);

        if (value.length() > MAX_SQL_TEXT_SIZE)
          s[i] = s[i] + "...";
      }
      else if (BaseSQLConstants.isLongSQLColumn(attrIDs[i]))
      {
        s[i] = new Long(resultSet.getLong(i + 1));
      }
      else if (BaseSQLConstants.isFloatSQLColumn(attrIDs[i]))
      {
        float f = resultSet.getFloat(i + 1);
        // For example, a stored 2500000 becomes 2.5.
        if (attrIDs[i].equals("SS_ELAPSED_TIME") || attrIDs[i].equals("SS_CPU_TIME"))
        {
          f /= 1000000f; //elapsed/cpu time retrieved is in Micro second, converted to sec
        }
        s[i] = new Float(f);
      }

      else if (attrIDs[i].equals("SS_SNAP_TIME"))
      {
        String timeString = resultSet.getString(i + 1);
        // Timestamp.valueOf expects the yyyy-mm-dd hh:mm:ss[.f...] form and throws
        // IllegalArgumentException for other text or for null.
        Timestamp time = Timestamp.valueOf(timeString);
        s[i] = time;
      }
      else if (attrIDs[i].equals("SS_COMMAND_TYPE"))
      {
        // Stores whatever getSqlType on the connection returns for the numeric command code.
        s[i] = (getConnection().getSqlType(resultSet.getInt(i + 1)));
      }

      else
      {
        s[i] = new Integer(resultSet.getInt(i + 1));
      }
    }
    al.add(s);
  }

  /**
   * Orders the columns as follows: the always-shown attributes, then the source columns chosen by
   * type (0 cursor cache, 1 AWR snapshots, 2 AWR baseline, 3 STS, as doQuery passes them), then
   * each filter row marked showColumn that is not already always shown. getResults reads result
   * columns by this position.
   */
  public String[] getResultAttrIDs(int type)
  {

    ArrayList list = new ArrayList();
    for (int i = 0; i < BaseSQLConstants.ALWAYS_SHOWN_ATTRIBUTES.length; i++)
    {
      list.add(BaseSQLConstants.ALWAYS_SHOWN_ATTRIBUTES[i]);
    }

    switch (type)
    {
      case 0:
        // Show the instance column for RAC databases
        if ("rac_database".equals(getTargetType()))
        {
          list.add("INST_ID");
        }

        break;
      case 1:
        list.add("SS_SNAP_ID");
        list.add("SS_SNAP_TIME");
        break;
      case 2:
        list.add("SS_BASELINE_NAME");
        list.add("SS_BASELINE_ID");
        list.add("SS_START_SNAP_ID");
        list.add("SS_END_SNAP_ID");
        break;
      case 3:
        list.add("SS_STS_OWNER");
        list.add("SS_STS_NAME");
        break;
      // Any other code adds only the always-shown and filter columns.
      default:
        break;
    }

    DataObjectList conditionsList = m_attr.m_condition.getConditionsList();
    int length = conditionsList.getLength();

    for (int i = 0; i < length; i++)
    {
      DictionaryData oneRow = (DictionaryData) conditionsList.getItem(i);
      // Each filter row must carry a Boolean showColumn value; a missing one makes the unboxing
      // throw NullPointerException.
      boolean showColumn = ((Boolean) oneRow.selectValue(null, "showColumn")).booleanValue();
      if (showColumn)
      {
        String attrID = (String) oneRow.selectValue(null, "attributeID");
        // This check stops an always-shown attribute from being listed twice.
        if (!BaseSQLConstants.isAlwaysShownAttribute(attrID))
        {
          list.add(attrID);
        }
      }
    }

    return ((String[]) list.toArray(new String[0]));
  }

  public Hashtable getErrors()
  {
    // Returns the bean's own table. It is empty when the last search hit no error.
    return m_errors;
  }

  public BaseSQLSearchSource getSearchSource()
  {
    return m_attr.m_source;
  }

  public BaseSQLFilterCondition getFilterCondition()
  {
    return m_attr.m_condition;
  }

  /**
   * Returns every generated statement for the current source and condition. If the generator
   * throws SQLException, the error is dropped and an empty Vector is returned.
   */
  public Vector getSqlList()
  {
    Vector v = new Vector();
    try
    {
      v = getSQLGenerator().getAllSQLs(m_attr.m_source, m_attr.m_condition);
    }
    catch (SQLException e)
    {
    }
    return v;
  }

  public boolean isLaunchExecuteSQLRendered()
  {
    return false;
  }

  public SearchSQLsDataSource getCursorCacheDataSource()
  {
    // Built once per search with type code 0 and this run's column IDs, then cached until the next
    // doQuery clears it.
    if (m_attr.m_cursorCacheDataSource == null)
    {
      m_attr.m_cursorCacheDataSource = new SearchSQLsDataSource(0, getLocale());
      m_attr.m_cursorCacheDataSource.setAttrIDs(m_attr.m_cursorCacheAttrIDs);
      m_attr.m_cursorCacheDataSource.setObjects(m_attr.m_cursorCacheSearchResults);
    }
    return m_attr.m_cursorCacheDataSource;
  }

  public SearchSQLsUIDataSource getCursorCacheUIDataSource()
  {
    // Wraps the data source from getCursorCacheDataSource, starting at the first row. Only this UI
    // source receives the instance-to-target table; any exception from that call is dropped, and
    // the UI source is still cached and returned.
    if (m_attr.m_cursorCacheUIDataSource == null)
    {
      m_attr.m_cursorCacheUIDataSource = new SearchSQLsUIDataSource(getCursorCacheDataSource());
      m_attr.m_cursorCacheUIDataSource.setIndexOfFirstVisibleRow(0);
      m_attr.m_cursorCacheUIDataSource.setContextPath(getContextPath());
      m_attr.m_cursorCacheUIDataSource.setTargetName(getTargetName());
      m_attr.m_cursorCacheUIDataSource.setTargetType(getTargetType());
      m_attr.m_cursorCacheUIDataSource.setLocale(getLocale());
      try
      {
        m_attr.m_cursorCacheUIDataSource.setInstTgtMap(m_instsTgtNametable);
      }
      catch (Exception e)
      {
      }
    }
    return m_attr.m_cursorCacheUIDataSource;
  }

  public SearchSQLsDataSource getAWRSnapshotsDataSource()
  {
    if (m_attr.m_awrSnapshotsDataSource == null)
    {
      // Uses type code 1 and the AWR snapshot columns, and is cached the same way as the
      // cursor-cache source.
      m_attr.m_awrSnapshotsDataSource = new SearchSQLsDataSource(1, getLocale());
      m_attr.m_awrSnapshotsDataSource.setAttrIDs(m_attr.m_awrSnapshotsAttrIDs);
      m_attr.m_awrSnapshotsDataSource.setObjects(m_attr.m_awrSnapshotsSearchResults);
    }
    return m_attr.m_awrSnapshotsDataSource;
  }

  public SearchSQLsUIDataSource getAWRSnapshotsUIDataSource()
  {
    if (m_attr.m_awrSnapshotsUIDataSource == null)
    {
      m_attr.m_awrSnapshotsUIDataSource = new SearchSQLsUIDataSource(getAWRSnapshotsDataSource());
      m_attr.m_awrSnapshotsUIDataSource.setIndexOfFirstVisibleRow(0);
      m_attr.m_awrSnapshotsUIDataSource.setContextPath(getContextPath());
      m_attr.m_awrSnapshotsUIDataSource.setTargetName(getTargetName());
      m_attr.m_awrSnapshotsUIDataSource.setTargetType(getTargetType());
      m_attr.m_awrSnapshotsUIDataSource.setLocale(getLocale());
    }
    return m_attr.m_awrSnapshotsUIDataSource;
  }

  public SearchSQLsDataSource getAWRBaselineDataSource()
  {
    if (m_attr.m_awrBaselineDataSource == null)
    {
      // Uses type code 2. The baseline filter option methods select rows through SS_BASELINE_NAME.
      m_attr.m_awrBaselineDataSource = new SearchSQLsDataSource(2, getLocale());
      m_attr.m_awrBaselineDataSource.setAttrIDs(m_attr.m_awrBaselineAttrIDs);
      m_attr.m_awrBaselineDataSource.setObjects(m_attr.m_awrBaselineSearchResults);
      m_attr.m_awrBaselineDataSource.setFilterAttrID("SS_BASELINE_NAME");
    }
    return m_attr.m_awrBaselineDataSource;
  }

  public SearchSQLsUIDataSource getAWRBaselineUIDataSource()
  {
    if (m_attr.m_awrBaselineUIDataSource == null)
    {
      m_attr.m_awrBaselineUIDataSource = new SearchSQLsUIDataSource(getAWRBaselineDataSource());
      m_attr.m_awrBaselineUIDataSource.setIndexOfFirstVisibleRow(0);
      m_attr.m_awrBaselineUIDataSource.setContextPath(getContextPath());
      m_attr.m_awrBaselineUIDataSource.setTargetName(getTargetName());
      m_attr.m_awrBaselineUIDataSource.setTargetType(getTargetType());
      m_attr.m_awrBaselineUIDataSource.setLocale(getLocale());
    }
    return m_attr.m_awrBaselineUIDataSource;
  }

  public SearchSQLsDataSource getSTSDataSource()
  {
    if (m_attr.m_stsDataSource == null)
    {
      // Uses type code 3. The STS filter option methods select rows through SS_STS_NAME.
      m_attr.m_stsDataSource = new SearchSQLsDataSource(3, getLocale());
      m_attr.m_stsDataSource.setAttrIDs(m_attr.m_stsAttrIDs);
      m_attr.m_stsDataSource.setObjects(m_attr.m_stsSearchResults);
      m_attr.m_stsDataSource.setFilterAttrID("SS_STS_NAME");
    }
    return m_attr.m_stsDataSource;
  }

  public SearchSQLsUIDataSource getSTSUIDataSource()
  {
    if (m_attr.m_stsUIDataSource == null)
    {
      m_attr.m_stsUIDataSource = new SearchSQLsUIDataSource(getSTSDataSource());
      m_attr.m_stsUIDataSource.setIndexOfFirstVisibleRow(0);
      m_attr.m_stsUIDataSource.setContextPath(getContextPath());
      m_attr.m_stsUIDataSource.setTargetName(getTargetName());
      m_attr.m_stsUIDataSource.setTargetType(getTargetType());
      m_attr.m_stsUIDataSource.setLocale(getLocale());
    }
    return m_attr.m_stsUIDataSource;
  }

  public void setBaselineResultFilterOption(String s)
  {
    // Goes through the getter, so setting a filter before the data source exists creates it first.
    SearchSQLsDataSource ds = getAWRBaselineDataSource();
    ds.setSelectedFilterOption(s);
  }

  public String getBaselineResultFilterOption()
  {
    SearchSQLsDataSource ds = getAWRBaselineDataSource();
    return ds.getSelectedFilterOption();
  }

  public void setSTSResultFilterOption(String s)
  {
    SearchSQLsDataSource ds = getSTSDataSource();
    ds.setSelectedFilterOption(s);
  }

  public String getSTSResultFilterOption()
  {
    SearchSQLsDataSource ds = getSTSDataSource();
    return ds.getSelectedFilterOption();
  }

  public boolean getRenderResultTabs()
  {
    // The result tabs appear once any source holds at least one row.
    return getResultTotalCount() > 0;
  }

  public int getResultTotalCount()
  {
    return getCursorCacheResultCount() +
      getAWRSnapshotsResultCount() +
      getAWRBaselineResultCount() +
      getSTSResultCount();
  }

  public int getCursorCacheResultCount()
  {
    return m_attr.m_cursorCacheSearchResults.size();
  }

  public int getAWRSnapshotsResultCount()
  {
    return m_attr.m_awrSnapshotsSearchResults.size();
  }

  public int getAWRBaselineResultCount()
  {
    return m_attr.m_awrBaselineSearchResults.size();
  }

  public int getSTSResultCount()
  {
    return m_attr.m_stsSearchResults.size();
  }

  public String getResultHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    // Before the first search, returns the plain label. After a search, appends STATEMENTS_COUNT
    // formatted with the total as its single argument, so a total of 12 passes "12".
    if (!m_searched)
    {
      return rb.getString("RESULTS");
    }
    MessageFormat mf = new MessageFormat(rb.getString("STATEMENTS_COUNT"));
    String[] s =
      {
        String.valueOf(getResultTotalCount())
      };
    return rb.getString("RESULTS") + mf.format(s);
  }

  public String getCursorCacheTabName()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    // Follows the same pattern as getResultHeader but checks m_ccSearched, so a source that was
    // skipped or failed shows only its label.
    if (!m_ccSearched)
    {
      return rb.getString("CURSOR_CACHE");
    }
    MessageFormat mf = new MessageFormat(rb.getString("STATEMENTS_COUNT"));
    String[] s =
      {
        String.valueOf(getCursorCacheResultCount())
      };
    return rb.getString("CURSOR_CACHE") + mf.format(s);
  }

  public String getAWRSnapshotsTabName()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    if (!m_awrSearched)
    {
      return rb.getString("AWR_SNAPSHOTS");
    }
    MessageFormat mf = new MessageFormat(rb.getString("STATEMENTS_COUNT"));
    String[] s =
      {
        String.valueOf(getAWRSnapshotsResultCount())
      };
    return rb.getString("AWR_SNAPSHOTS") + mf.format(s);
  }

  public String getAWRBaselineTabName()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    if (!m_baselineSearched)
    {
      return rb.getString("AWR_BASELINE");
    }
    MessageFormat mf = new MessageFormat(rb.getString("STATEMENTS_COUNT"));
    String[] s =
      {
        String.valueOf(getAWRBaselineResultCount())
      };
    return rb.getString("AWR_BASELINE") + mf.format(s);
  }

  public String getSTSTabName()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    if (!m_stsSearched)
    {
      return rb.getString("SQL_TUNING_SET");
    }
    MessageFormat mf = new MessageFormat(rb.getString("STATEMENTS_COUNT"));
    String[] s =
      {
        String.valueOf(getSTSResultCount())
      };
    return rb.getString("SQL_TUNING_SET") + mf.format(s);
  }

  public boolean isDisableCursorCacheTab()
  {
    // A tab is disabled when its source was not searched in the last run or returned no rows.
    return !m_ccSearched || getCursorCacheResultCount() == 0;
  }

  public boolean isDisableAWRSnapshotsTab()
  {
    return !m_awrSearched || getAWRSnapshotsResultCount() == 0;
  }

  public boolean isDisableAWRBaselineTab()
  {
    return !m_baselineSearched || getAWRBaselineResultCount() == 0;
  }

  public boolean isDisableSTSTab()
  {
    return !m_stsSearched || getSTSResultCount() == 0;
  }

  /**
   * Looks up the current owner and name in dba_sqlset and caches the answer until
   * setFullSaveToSTSName resets the check. A null name binds as SQL NULL, which matches no row, so
   * the answer is false.
   */
  public boolean isSTSForSaveAllExists()
    throws SQLException
  {
    if (m_stsExistsChecked)
    {
      return m_stsExists;
    }

    // Reset before the query. If the query throws, m_stsExistsChecked stays false and the next
    // call queries again.
    m_stsExists = false;

    String stsName = getSaveToSTSName();
    String stsOwner = getSaveToSTSOwner();
    ResultSet result = null;
    PreparedStatement stmt = null;
    try
    {
      stmt = getConnection().prepareStatement("SELECT id FROM dba_sqlset WHERE name = ? and owner = ?");
      stmt.setString(1, stsName);
      stmt.setString(2, stsOwner);
      result = stmt.executeQuery();

      if (result.next())
      {
        m_stsExists = true;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    m_stsExistsChecked = true;
    return m_stsExists;
  }

  /**
   * When the STS does not exist, runs each generated create call with name, an empty string and
   * owner bound to its first three parameters. It then asks the generator for load blocks for each
   * of the four sources, merges them and schedules a single job. Returns that job's name.
   */
  public String saveAllToSTS()
    throws SQLException
  {
    String stsName = getSaveToSTSName();
    String stsOwner = getSaveToSTSOwner();

    if (!isSTSForSaveAllExists())
    {
      Vector v = getSQLGenerator().getCreateSTSSQLs(stsName,
        "",
        stsOwner);
      for (int i = 0; i < v.size(); i++)
      {
        String sql = (String) v.get(i);
        OracleCallableStatement stmt = null;
        try
        {
          stmt = (OracleCallableStatement) getConnection().prepareCall(sql);
          stmt.setString(1, stsName);
          stmt.setString(2, "");
          stmt.setString(3, stsOwner);

          stmt.execute();
        }
        catch (SQLException e)
        {
          throw e;
        }
        finally
        {
          JDBCUtil.close(stmt);
        }
      }
      // isSTSForSaveAllExists already set the checked flag, so later calls report the new set as
      // existing without another query.
      m_stsExists = true;
    }

    Vector v_job = new Vector();
    v_job.addAll(getSQLGenerator().getCursorCacheLoadSTSSQLs(stsName,
      stsOwner,
      m_attr.m_source,
      m_attr.m_condition));
    v_job.addAll(getSQLGenerator().getAWRSnapshotsLoadSTSSQLs(stsName,
      stsOwner,
      m_attr.m_source,
      m_attr.m_condition));
    v_job.addAll(getSQLGenerator().getAWRBaselineLoadSTSSQLs(stsName,
      stsOwner,
      m_attr.m_source,
      m_attr.m_condition));
    v_job.addAll(getSQLGenerator().getSTSLoadSTSSQLs(stsName,
      stsOwner,
      m_attr.m_source,
      m_attr.m_condition));

    // Merge the load blocks into a single PL/SQL block for one job.
    String sql_job = "";
    if (v_job != null && v_job.size() != 0)
    {
      // The first block is kept up to its first "END". Each later block adds the text from its
      // first "OPEN" up to its first "END", and one "END;" closes the whole. Every block must
      // contain "END", and each later block must contain "OPEN", or substring throws. With no
      // blocks, the job text stays empty.
      String s = (String) v_job.get(0);
      sql_job = s.substring(0, s.indexOf("END"));
      for (int i = 1; i < v_job.size(); i++)
      {
        s = (String) v_job.get(i);
        sql_job += s.substring(s.indexOf("OPEN"), s.indexOf("END"));
      }
      sql_job += "END;";
    }
    return scheduleJob(sql_job);
  }

  private void executeSQL(String sql)
    throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) getConnection().prepareCall(sql);

      stmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Binds the job name and the merged PL/SQL block to the first two parameters of the schedule
   * bean's job-definition call, which is logged at info level. Returns the job name read again
   * from the same cached schedule bean.
   */
  private String scheduleJob(String sql_job)
    throws SQLException
  {
    ScheduleBean schedule = getScheduleBean();
    String sql = schedule.getJobDefSql();
    if (s_log.isInfoEnabled())
    {
      s_log.info(sql);
    }
    CallableStatement stmt = null;
    try
    {
      stmt = getConnection().prepareCall(sql);
      stmt.clearParameters();

      stmt.setString(1, schedule.getJobName());
      stmt.setString(2, sql_job);

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return getScheduleBean().getJobName();
  }

  /**
   * Built once per bean as a run-now, one-time schedule that uses the bean's locale, locale date
   * format and connection and the LOAD_STS_ job-name prefix.
   */
  private ScheduleBean getScheduleBean()
  {
    if (m_schedule == null)
    {
      m_schedule = new ScheduleBean();
      m_schedule.setLocale(getLocale());
      m_schedule.setUseLocaleDateFormat(true);
      m_schedule.init("now",
        "oneTimeOnly",
        "indefinite",
        -1,
        new GregorianCalendar(),
        new GregorianCalendar(),
        -1,
        -1,
        true);
      m_schedule.setConnection(getConnection());
      m_schedule.setJobNamePrefix("LOAD_STS_");
    }
    return m_schedule;
  }

  /**
   * Replaces only this field. m_attr keeps the table it was given in init, while a cursor-cache UI
   * data source built later reads the new one.
   */
  public void setInstTargetNameMap(Hashtable hashTab)
  {
    m_instsTgtNametable = hashTab;
  }

  /**
   * Shared logger for this class, used for SQL errors, invalid input and the job-definition SQL.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.searchSQLs");

  /**
   * Formats with the default locale and time zone: two-digit month, day, hour, minute and second,
   * a four-digit year and a 24-hour clock. A new formatter is built on every call.
   */
  protected static String dateToString(Date d)
  {

    SimpleDateFormat sdfInput = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
    return sdfInput.format(d);

  }


}
