/*
 * Lists tables that have custom optimizer-statistics preferences or statistics extensions, and
 * deletes the preferences of the tables the user selects. startSearch fills the shared m_localList
 * by running OptionSQLList.GET_TAB_PREFS with LIKE patterns built from the schema and object
 * filters, adding one row per table with a link to its view page. The page then pages through and
 * sorts that list with handleNavigation and handleSort, and marks rows with setIsSelected.
 * handleDelete turns the marked rows into one PL/SQL block, runs it, commits, and calls
 * startSearch again. setEMConnection must be called first, because startSearch and handleDelete
 * return early without a connection; both report failures and notices through the request
 * attributes "errors" and "info".
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Bean used to store values and handle data for the Options page.
 */
public class OptionsBean
{

  private static final Log4jLogger m_log
    = Log4jLogger.getInstance("em.db.util.stats");

  //
  // Data section
  //

  private GenDataObjectList m_localList;

  /**
   * Search filters. They are stored upper-cased unless double-quoted, and startSearch turns a null
   * or empty value into the match-all pattern "%".
   */
  private String            m_schemaName;
  private String            m_objectName;

  /**
   * 1-based number of the first row shown on the current page. startSearch resets it to 1 and
   * handleNavigation updates it.
   */
  private int               m_localVal;


  /**
   * Locale of the current session.
   */
  private Locale            m_locale;

    /**
   * The active JDBC connection for this session.
   */
  private EMConnection      m_conn;

  /**
   * Starts with empty filters, the first page, the default locale and no connection, so
   * startSearch does nothing until setEMConnection is called.
   */
  public OptionsBean()
  {
    m_localList = new GenDataObjectList();
    m_schemaName = "";
    m_objectName = "";
    m_localVal = 1;
    m_locale = Locale.getDefault();
    m_conn = null;
  }

  /**
   * A null locale falls back to the JVM default, so the bundle lookup in getLocalColHeader always
   * has a locale.
   */
  public void setLocale(Locale locale)
  {
    if (locale == null)
      locale = Locale.getDefault();

    m_locale = locale;
  }

  public Locale getLocale()
  { return m_locale; }

  public void setEMConnection(EMConnection conn)
  { m_conn = conn; }

  public EMConnection getEMConnection()
  { return m_conn; }

  public String getSchemaName()
  { return m_schemaName; }

  /**
   * Unquoted input is upper-cased to match how unquoted identifiers are stored in the data
   * dictionary; for example "scott" becomes "SCOTT", while a double-quoted name is kept exactly as
   * typed.
   */
  public void setSchemaName(String owner)
  {
    m_schemaName = owner;
    if (!SearchKeyUtils.isDoubleQuoted(owner))
      m_schemaName = m_schemaName.toUpperCase();
  }

  public String getObjectName()
  { return m_objectName; }

  public void setObjectName(String name)
  {
    m_objectName = name;

    if (!SearchKeyUtils.isDoubleQuoted(name))
      m_objectName = m_objectName.toUpperCase();
  }

  public int getLocalVal()
  { return m_localVal; }

  /**
   * Fixed at 1 because navigation values are 1-based row numbers, matching m_localVal.
   */
  public int getLocalMinValue()
  { return 1; }

  public int getLocalBlockSize()
  { return m_localList.getBlockSize(); }

  public int getLocalMaxValue()
  { return m_localList.getMax(); }

  /**
   * The null guard lets callers use the result without checking it, even though the constructor
   * and startSearch always assign a list.
   */
  public DataObjectList getLocalList()
  {
    /*
     * If we get null, create an empty list so we do not have to
     * worry about it later and so we can avoid NPEs.
     */
    if (m_localList == null)
      m_localList = new GenDataObjectList();

    return m_localList;
  }

  /**
   * Gets the link for the Options page.
   *
   * @param pageInfo Page information for the current page
   * @return The link for the Options page.
   */
  static public String getOptionsLink(PageInfo pageInfo)
  {
    // Builds a URL to database/stats/options under the current context and servlet path, carrying
    // the request's target and type, then passes it to ParamUtil.appendParams with those same
    // parameter names.
    HttpServletRequest request = pageInfo.getServletRequest();

    // Create the href
    HashMap props = new HashMap();
    // The target comes from the "target" request parameter and is stored under the same name.
    props.put("target", request.getParameter("target"));
    props.put("type", request.getParameter("type"));

    String url = URLUtil.getURL(request.getContextPath() +
                                request.getServletPath() + "/" +
                                "database/stats/options",
                                props, null, true);

    return ParamUtil.appendParams(url, "target,type", request);
  }

  /**
   * Gets the link for the 'View' page.
   *
   * @param pageInfo Page information for the current page.
   * @param sname Name of the schema to view.
   * @param oname Name of the object to view.
   * @param cancelURL Cancel URL which should be passed on to the 'View' page.
   * @return The link for the 'View' page.
   */
  static public String getTableLink(PageInfo pageInfo,
                                    String sname, String oname,
                                    String cancelURL)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // If either parameter is missing, both become empty strings, so the link never carries a
    // target without its type or a type without its target.
    if (target == null || type == null)
    { target = ""; type = ""; }

    return LinkingUtil.getObjectURL("view", sname, oname,
                                    "TABLE",
                                    "",
                                    cancelURL,
                                    target, type);
  }

  public void startSearch(PageInfo pageInfo)
  {
    // Each search goes back to the first page and discards the previous rows and their selections.
    m_localVal = 1;
    PreparedStatement stmt = null;
    ResultSet result = null;
    m_localList = new GenDataObjectList();
    boolean bMaxRowExceed = false;
    int count = 0;

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle srb =
      (ResourceBundle)NLSUtil.getBundle(StatsMsg.class.getName(),
                                        request);

    try
    {
      // Returning here still runs the finally block, but it skips the column and paging setup
      // below, so getLocalColHeader must build the header later.
      if (m_conn == null)
        return;

      stmt = m_conn.prepareStatement(OptionSQLList.GET_TAB_PREFS);

      String sname = "";
      String oname = "";

      // The schema filter is trimmed before the emptiness test but the object filter is not, so an
      // object filter made only of spaces goes to convertSearchKey.
      if (m_schemaName == null || m_schemaName.trim().equals(""))
        sname = "%";
      else
        sname = SearchKeyUtils.convertSearchKey(m_schemaName);

      if (m_objectName == null || m_objectName.equals(""))
        oname = "%";
      else
        oname = SearchKeyUtils.convertSearchKey(m_objectName);

      // The query's UNION checks all_tab_stat_prefs and all_stat_extensions with the same filters,
      // so parameters 1 and 3 and parameters 2 and 4 receive identical values.
      stmt.setString(1, sname);
      stmt.setString(2, oname);
      stmt.setString(3, sname);
      stmt.setString(4, oname);

      result = stmt.executeQuery();

      // Computed once and used as the cancel URL of every row's view link, so the view page
      // returns to this options page.
      String optionsLink = getOptionsLink(pageInfo);

      while (result != null && result.next())
      {
        int i = 1;
        /* max of 2000 rows */
        if (++count > 2000) {
          bMaxRowExceed = true;
          break;
        }

        DictionaryData oneRow = new DictionaryData();

        String owner = result.getString(i++);
        String name = result.getString(i++);

        oneRow.put("owner", owner);
        oneRow.put("tableName", name);
        oneRow.put("tableDest",
                   getTableLink(pageInfo, owner,
                                name, optionsLink));
        // Every row starts unselected; setIsSelected changes this flag and getSelectedTableList
        // reads it.
        oneRow.put("selected", new Boolean(false));

        m_localList.addItem(oneRow);
      }
    }
    catch (SQLException e)
    {
      // On a database error, rows already read stay in the list and the column and paging setup
      // below still runs.
      Hashtable errors = new Hashtable();
      errors.put("titleText", srb.getString("ERROR"));
      errors.put("mainText", e.toString());

      request.setAttribute("errors", errors);
    }
    finally
    { JDBCUtil.close(stmt, result); }

    // The size message receives 2000 for both of its placeholders.
    if (bMaxRowExceed) {

        ResourceBundle rb =
               (ResourceBundle)NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                        request);


        Hashtable errors = new Hashtable();

        /* set info for message */
        String errStr = srb.getString("RESULTSET_SIZE_EXCEEDED");
        String[] args = { Integer.toString(2000),
                          Integer.toString(2000) };

        MessageFormat msgFormat = new MessageFormat(errStr);

        errors.put("titleText", rb.getString("INFORMATION"));
        errors.put("mainText", msgFormat.format(args));

        request.setAttribute("info", errors);
    }

    // Column 0 sorts by "owner" and column 1 by "tableName"; handleSort uses these indexes.
    ColumnInfo[] columnInfoArray = new ColumnInfo[2];
    columnInfoArray[0] = new ColumnInfo(srb.getString("SCHEMA"),
                                        new NamedStringComparator("owner"),
                                        true);

    columnInfoArray[1] = new ColumnInfo(srb.getString("TABLE_NAME"),
                                        new NamedStringComparator("tableName"),
                                        true);

    m_localList.setColumnInfo(columnInfoArray);
    // Pages hold 25 rows, and because m_localVal was reset to 1, the start offset is 0.
    m_localList.setBlockSize(25);
    m_localList.setStart(m_localVal - 1);
  }

  public DataObjectList getLocalColFormats()
  {
    // Two columns of 50% width each, in the same order as the header columns.
    GenDataObjectList list = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "50%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "50%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getLocalColHeader()
  {
    DataObjectList header = m_localList.getColumnData();

    // The header is missing when startSearch returned early; it is then built from the bean's
    // locale rather than from the request's bundle.
    if (header == null)
    {
      ResourceBundle srb = ResourceBundle.getBundle(StatsMsg.class.getName(),
                                                    getLocale());

      ColumnInfo[] columnInfoArray = new ColumnInfo[2];
      columnInfoArray[0] = new ColumnInfo(srb.getString("SCHEMA"),
                                          new NamedStringComparator("owner"),
                                          true);

      columnInfoArray[1] = new ColumnInfo(srb.getString("TABLE_NAME"),
                                          new NamedStringComparator("tableName"),
                                          true);

      m_localList.setColumnInfo(columnInfoArray);
      header = m_localList.getColumnData();
    }

    return header;
  }

  public void setIsSelected(int index, boolean selected)
  {
    if (m_localList == null)
      return;

    // The index goes to getActualItem unchanged, and the row's "selected" value is replaced with a
    // new Boolean.
    DictionaryData oneRow = (DictionaryData)m_localList.getActualItem(index);
    oneRow.updateValue(null, "selected", new Boolean(selected));
  }

  public ArrayList getSelectedTableList()
  {
    if (m_localList == null)
      return null;

    // Scans every row, not just the current page, and collects owners and table names into two
    // parallel lists at positions 0 and 1.
    int size = m_localList.getMax();

    ArrayList list = new ArrayList(2);
    ArrayList schemaList = new ArrayList();
    ArrayList tableList = new ArrayList();

    for (int i=0; i<size; i++)
    {
      DictionaryData oneRow = (DictionaryData)m_localList.getActualItem(i);
      Boolean val = (Boolean)oneRow.selectValue(null, "selected");

      if (val != null && val.booleanValue())
      {
        schemaList.add(oneRow.selectValue(null, "owner"));
        tableList.add(oneRow.selectValue(null, "tableName"));
      }
    }

    // Returns null when nothing is selected; getTableList, getDeleteTableListSQL and handleDelete
    // treat null as nothing to do.
    if (schemaList.size() == 0)
      return null;

    list.add(schemaList);
    list.add(tableList);

    return list;
  }

  public DataObjectList getTableList()
  {
    ArrayList list = getSelectedTableList();

    if (list == null)
      return null;

    ArrayList schemaList = (ArrayList)list.get(0);
    ArrayList tableList = (ArrayList)list.get(1);

    int size = schemaList.size();

    DictionaryData[] tables = new DictionaryData[size];

    for (int i=0; i<size; i++)
    {
      tables[i] = new DictionaryData();

      String schema = (String)schemaList.get(i);
      String table = (String)tableList.get(i);

      // Shows each table as schema.table, for example "SCOTT.EMP".
      tables[i].put("tableName", schema + "." + table);
    }

    return new ArrayDataSet(tables);
  }

  /**
   * Builds one call in the same form as OptionSQLList.DELETE_TAB_PREFS_NULL, ending with ";\n" and
   * passing each name through BeanUtils.addQuotes; for schema S and table T it reads
   * dbms_stats.delete_table_prefs('S', 'T', NULL);.
   */
  private String getDeleteSQL(String schema, String table)
  {
    StringBuffer str
      = new StringBuffer("dbms_stats.delete_table_prefs('");

    str.append(BeanUtils.addQuotes(schema));
    str.append("', '");
    str.append(BeanUtils.addQuotes(table));
    str.append("', NULL);\n");

    return str.toString();
  }

  public String getDeleteTableListSQL()
  {
    ArrayList list = getSelectedTableList();

    if (list == null)
      return null;

    // All the calls are wrapped in one anonymous block so that a single execute runs them, and an
    // error in any call comes back as a single SQLException.
    StringBuffer sql = new StringBuffer("BEGIN\n");

    ArrayList schemaList = (ArrayList)list.get(0);
    ArrayList tableList = (ArrayList)list.get(1);

    int size = schemaList.size();

    for (int i=0; i<size; i++)
    {
      String schema = (String)schemaList.get(i);
      String table = (String)tableList.get(i);

      sql.append(getDeleteSQL(schema, table));
    }

    sql.append("END;\n");

    return sql.toString();
  }

  public void handleDelete(PageInfo pageInfo)
  {
    if (m_conn == null)
      return;

    boolean hasException = false;
    PreparedStatement stmt = null;

    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      // A null SQL means no rows are selected. Returning here skips the notice and the refresh,
      // although the finally block still runs.
      String sql = getDeleteTableListSQL();

      if (sql == null)
        return;

      stmt = m_conn.prepareStatement(sql);
      stmt.execute();

      // The commit runs only if the whole block succeeded; on an exception control goes straight
      // to the handler.
      m_conn.commit();
    }
    catch (SQLException e)
    {
      hasException = true;

      ResourceBundle rb =
        (ResourceBundle)NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);

      ResourceBundle srb =
        (ResourceBundle)NLSUtil.getBundle(StatsMsg.class.getName(),
                                        request);

      Hashtable errors = new Hashtable();

      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", e.toString());

      request.setAttribute("errors", errors);
    }
    finally
    { JDBCUtil.close(stmt); }

    // The deletion notice is set only when no SQLException occurred.
    if (! hasException)
    {
      ResourceBundle rb =
        (ResourceBundle)NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);

      ResourceBundle srb =
      (ResourceBundle)NLSUtil.getBundle(StatsMsg.class.getName(),
                                        request);

      Hashtable errors = new Hashtable();

      errors.put("titleText", rb.getString("INFORMATION"));
      errors.put("mainText", srb.getString("DELETE_SELECTED_TABLE1"));

      request.setAttribute("info", errors);
    }

    // Searching again drops the deleted tables from the list, clears every selection and goes back
    // to page 1; this also happens after an error.
    startSearch(pageInfo);
  }

  public void handleSort(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    GenDataObjectList list = m_localList;

    if (list == null)
    {
      /* nothing to sort */
      return;
    }


    // "value" holds the 0-based column index and "state" holds the column's current sort state;
    // without "value" no sorting happens.
    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");



    /* using 0-based column index */
    int columnIndex = 0;

    if (sortValue != null)
    {
      // A non-numeric value leaves the index at 0, so the schema column is sorted.
      try
      { columnIndex = Integer.parseInt(sortValue); }
      catch (NumberFormatException ignore)
      { }

      // With no state the column is sorted and marked ascending. Otherwise the boolean given to
      // sort and setSortState is false when the state is "ascending" and true for any other state.
      if (sortState == null || sortState.trim().equals(""))
      {
        list.sort(columnIndex);
        list.setSortState(columnIndex, true);
        sortState = "ascending";
      }
      else
      {
        boolean ascending = false;

        if ("ascending".equals(sortState))
          ascending = true;
        else
          sortState = "descending";

        list.sort(columnIndex, !ascending);
        list.setSortState(columnIndex, !ascending);
      }
    }
  }

  /**
   * "value" is the 1-based number of the first row to show; for example, with 60 rows and a block
   * size of 25, "26" sets the start offset to 25 and m_localVal to 26.
   */
  public void handleNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    GenDataObjectList list
      = m_localList;

    if (list == null)
    {
      /* nothing to navigate */
      return;
    }

    String value = request.getParameter("value");

    if (value == null)
      value = "1";

    int blocksize = list.getBlockSize();

    // When every row fits in one block, the request is ignored and the current page stays as it
    // is.
    if (list.getMax() > blocksize)
    {
      int start = 1;

      if (value != null)
      {
        try
        { start = Integer.parseInt(value); }
        catch (NumberFormatException ignore)
        { }
      }

      list.setStart(start - 1);
      m_localVal = start;
    }
  }

  //
  // CME support
  //

  private String m_pdbName = null;

  /**
   * The result is cached in m_pdbName, but only once it is non-null; a null lookup is tried again
   * on the next call.
   */
  public String getPDBName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    if (m_pdbName == null)
    {
      /*
       * First, see if a value for PDB was explicitly provided
       * in the URL.
       */
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      // An explicit cmeTarget request parameter takes precedence over the session's
      // PDBContainerCache, which is consulted with the request's target and type.
      String pdbName = request.getParameter("cmeTarget");

      /*
       * If not, fall back to the one in the cache.
       */
      if (pdbName == null)
      {
        HttpSession session = request.getSession();
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
        PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);

        if (curPDB != null)
          pdbName = curPDB.getTargetName();
      }

      m_pdbName = pdbName;
    }

    return m_pdbName;
  }
}
