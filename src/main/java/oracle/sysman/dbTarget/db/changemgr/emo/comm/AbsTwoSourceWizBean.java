/*
 * Supports a two-source wizard step in which users map schemas of source 1 to schemas of source 2.
 * Two map lists are kept, one for object mode and one for schema mode, and each accessor picks
 * between them through getObjectMode(). Request parameters, LOV clicks and row add or remove
 * events write into the current map. schemaMapValidated then reloads each source's schema names
 * and checks every row against them; the names come from repository baseline or change plan rows,
 * database users, or selected scope items. Subclasses supply source ids, versions, connections and
 * display strings, and the class also holds comparison options filled from a flag word.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.Synch;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Abstract wizard bean for create like, and Compare and Sync operations
 * Captures common functionality for handling schema mapping
 */

public abstract class AbsTwoSourceWizBean extends CMWizBean
{
  /**
   * Comparison options; setComparisonOptions overwrites them from a stored flag word, and the
   * getters and setters expose them to the options page.
   */
  protected boolean m_ignorePhysical = true;
  protected boolean m_ignoreTbsp = true;
  protected String m_matchCons = "BY_DEFINITION"; // default: match by definition
  protected boolean m_reportNameDiff = false;
  protected boolean m_logicalSQL = true;
  protected boolean m_ignoreTblColNum = false;
  protected boolean m_ignoreAllPartitioning = true;
  protected boolean m_ignorePartition = true;

  /**
   * Only read and written through discloseSchemaMap and getSchemaMapDisclosed; nothing else in
   * this class consults it.
   */
  protected boolean m_schemaMapDisclosed = false;

  // for schema mapping
  // holds static info of column headers
  protected GenDataObjectList m_schemaMapColumnHeaders;
  // holds the installed formats for each column
  protected GenDataObjectList m_schemaMapColumnFormats;
  // holds the dynamic schema mapping
  protected RenderingItemList m_schemaMap;

  // the schema map in object mode
  protected RenderingItemList m_objModeSchemaMap;

  // holds the current page
  // set when navigating to a new page
  protected int m_objModeSchemaMapValue = 0 + 1;

  // branch indicator for the schema map step
  protected boolean m_isBranchedStepMap = false;
  /**
   * Schema names available in source 1 and source 2. They are rebuilt from scratch on every
   * schemaMapValidated call and are null until the first reset.
   */
  protected HashSet m_schemaSet1;
  protected HashSet m_schemaSet2;

  // holds the current page for schema mapping table
  // set when navigating to a new page
  protected int m_schemaMapValue = 0 + 1;

  // remove row event destination
  protected String m_removeRowDest;

  // used for selection seeding logic
  protected boolean m_source1Changed = false;
  /**
   * Both flags are cleared by onSourceChange, whether or not selections were reset.
   */
  protected boolean m_source2Changed = false;

  // refresh the schema map based on request parameters, as the map may have changed because of LOVs, etc.
  public void updateSchemaMap(HttpServletRequest request)
  {
    // The encoding must be set before any parameter is read, otherwise non-ASCII schema names
    // could be decoded with the container default; if it fails, the map is left unchanged.
    try
    {
      request.setCharacterEncoding("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      s_log.error(e.getMessage());
      e.printStackTrace();

      return;
    }

    // Only the map for the current mode is updated; a map that was never created means there are
    // no rows to refresh.
    if (getObjectMode())
    {
      if (m_objModeSchemaMap == null)
      {
        return;
      }

      updateSchemaMap(request, m_objModeSchemaMap);
    }
    else
    {
      if (m_schemaMap == null)
      {
        return;
      }

      updateSchemaMap(request, m_schemaMap);
    }
  }

  /**
   * Copies schema values posted with the form into the map rows. A parameter counts only if its
   * name contains a colon and "schema1" or "schema2"; the text after the last colon is the row
   * index. For example "x_schema1:4" with value "scott" stores "SCOTT" under schema1 in row 4.
   */
  private static void updateSchemaMap(HttpServletRequest request, GenDataObjectList list)
  {
    Enumeration names = request.getParameterNames();
    String name = null;
    String value = null;
    int rowIndex = -1;
    DictionaryData entry = null;

    while ((names != null)
           && names.hasMoreElements())
    {
      name = (String) names.nextElement();
      int idx = -1;

      if ((name == null)
          || ((idx = name.lastIndexOf(":")) == -1)
          || ((name.indexOf(s_schema1) == -1) && (name.indexOf(s_schema2) == -1)))
      {
        // Unrelated form fields are skipped, so the whole parameter set can be scanned safely.
        continue;
      }

      value = request.getParameter(name);

      try
      {
        // A non-numeric suffix, a missing row or a wrong item type throws here; the catch below
        // logs only at debug level and moves on to the next parameter.
        rowIndex = Integer.parseInt(name.substring(idx + 1));
        entry = (DictionaryData) list.getItem(rowIndex);

        if ((entry != null) && (value != null))
        {
          if (name.indexOf(s_schema1) > 0)
          {
            entry.put(s_schema1, value.toUpperCase());
          }
          else
          {
            entry.put(s_schema2, value.toUpperCase());
          }
        }
      }
      catch (Throwable e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("fail update schema map: name=" + name + ", value=" + value);
        }
      }
    }
  }

  /**
   * True for null, empty or whitespace-only names, which getSchemaMapString treats as unfilled
   * rows.
   */
  public static boolean isDummySchemaString(String schema)
  {
    return ((schema == null) ||
            schema.trim().equals("") ||
            schema.trim().equalsIgnoreCase(""));
  }

  /**
   * Trimmed, case-insensitive equality; a null on either side never counts as the same.
   */
  public static boolean compareToSame(String schema1, String schema2)
  {
    return ((schema1 != null) &&
            (schema2 != null) &&
            schema1.trim().equalsIgnoreCase(schema2.trim()));
  }

  public static final Category s_log = Category.getInstance(AbsTwoSourceWizBean.class);
  public static final String s_schema1 = "schema1";
  public static final String s_schema2 = "schema2";
  public static final String s_rowindex = "rowIndex";

  /**
   * Method to do additional validation.
   * @param request HttpServletRequest
   * @return boolean
   */
  public boolean schemaMapValidated(HttpServletRequest request)
  {
    boolean validated = true;

    GenDataObjectList list = getObjectMode() ? m_objModeSchemaMap : m_schemaMap;

    int size = 0;

    // getMax is taken as the row count, and rows are fetched with getActualItem so that every row
    // is checked, not just the visible page.
    if ((list != null) && (((size = list.getMax())) > 0))
    {
      // init the schema sets so that now we can check schema existence
      resetSchemaSet1();
      // Sets are cleared and reloaded on every call, so validation always sees the current schemas
      // of each source rather than those of an earlier selection.
      resetSchemaSet2();

      setSchemaSet1();
      setSchemaSet2();

      // validate the mapped schemas
      Hashtable msgs = new Hashtable();
      HashSet first = new HashSet(size);
      HashSet second = new HashSet(size);
      TreeSet unsupported = new TreeSet(); /* schemas for which synchronization is not supported */

      DictionaryData oneEntry = null;
      String schema1 = null;
      String schema2 = null;

      // The loop stops at the first bad row, so only one generic error is reported. For example
      // rows (A,X) and (A,Y) fail on the second row because A is already in the first column.
      for (int i = 0; i < size; i++)
      {
        oneEntry = (DictionaryData) list.getActualItem(i);

        if (oneEntry == null)
        {
          validated = false;

          break;
        }

        schema1 = (String) oneEntry.selectValue(null, s_schema1);
        schema2 = (String) oneEntry.selectValue(null, s_schema2);

        if (!schema1Exists(schema1)
            ||
            ((!schema2Exists(schema2))
             && (!SpecType.SYNCHRONIZATIONS.equals(getSpecType()))) // schema2 is optional
            || first.contains(schema1)
            || second.contains(schema2))
        {
          validated = false;

          break;
        }
        
        //collecting error message for unsupported schemas.
        if (SpecType.SYNCHRONIZATIONS.equals(getSpecType()))
        {
            // Unsupported schemas are gathered in a TreeSet, so the message lists each name once,
            // in sorted order.
            if (Arrays.asList(Synch.s_unSupportedErrorSchemas).contains(schema2))
            {
                unsupported.add(schema2);
            }
        }

        first.add(schema1);
        second.add(schema2);
      }

      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

      // A structural error takes precedence; the unsupported-schema message is built only when
      // every row passed.
      if (!validated)
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "MAPPED_SCHEMAS"),
                 CMUIUtils.getDisplayString(rb, "ERR_SCHEMAMAP"));
      }
      else if (!unsupported.isEmpty())
      {
          msgs.put(CMUIUtils.getDisplayString(rb, "MAPPED_SCHEMAS"),
                   MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_UNSUPPORTED_SYNCH_SCHEMA"),
                           CMUIUtils.getCSVString((String[]) unsupported.toArray(new String[unsupported.size()]),
                                                  false, rb)));

          validated = false;
      }

      if (!validated)
      {
        // Errors are only attached to the request here; the caller decides what to do with the
        // false result.
        CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      }
    }

    return validated;
  }

  private boolean schema1Exists(String schema1)
  {
    return m_schemaSet1 != null && m_schemaSet1.contains(schema1);
  }

  protected boolean schema2Exists(String schema2)
  {
    return ((m_schemaSet2 != null) && m_schemaSet2.contains(schema2));
  }

  protected void resetSchemaSet1()
  {
    m_schemaSet1 = new HashSet();
  }

  protected void resetSchemaSet2()
  {
    m_schemaSet2 = new HashSet();
  }

  /**
   * In exclude mode or for a change plan, source 1 schemas come from the database query; otherwise
   * they are the schemas picked in the scope step.
   */
  protected void setSchemaSet1()
  {
    if (getExcludeMode() || isSource1ChangePlan())
    {
      setAvailableSchemaSet(m_schemaSet1, true);
    }
    else
    {
      setFromSchemaList(m_schemaSet1);
    }
  }

  /**
   * reset the selected items so that the next step can lookup schemas in selected items.
   */
  protected void resetSelectedItems()
  {
    // Without a scope bean there are no selections to clear.
    if (m_specifyScope == null)
    {
      return;
    }

    // need to reset our wrapper as well as the underlying bean when reselecting source
    m_specifyScope.resetSelectedSchemas();
    m_specifyScope.resetSelectedObjects();
    m_specifyScope.updatePageInfo(m_request, m_context);
    m_specifyScope.initAll();
  }

  public void discloseSchemaMap(boolean disclose)
  {
    m_schemaMapDisclosed = disclose;
  }

  public boolean getSchemaMapDisclosed()
  {
    return m_schemaMapDisclosed;
  }

  /**
   * Builds a summary such as "A<==>B, C<==>D". Rows with a blank side or with the same name on
   * both sides (ignoring case) are left out. For example (A,B), (C,c), (D,"") give "A<==>B".
   * Returns null when no row qualifies.
   */
  public String getSchemaMapString()
  {
    GenDataObjectList list = (GenDataObjectList) getSchemaMap();
    int size = -1;

    if ((list != null) && (((size = list.getMax())) > 0))
    {
      StringBuffer result = null;
      DictionaryData entry = null;
      String first = null;
      String second = null;

      for (int i = 0; i < size; i++)
      {
        entry = (DictionaryData) list.getActualItem(i);

        if (entry != null)
        {
          first = (String) entry.selectValue(null, s_schema1);
          second = (String) entry.selectValue(null, s_schema2);

          if (isDummySchemaString(first)
              || isDummySchemaString(second)
              || compareToSame(first, second))
          {
            continue;
          }

          if (result == null)
          {
            result = new StringBuffer();
          }
          else
          {
            result.append(", ");
          }

          result.append(first).append("<==>").append(second);
        }
      }

      // result stays null until the first qualifying row, which lets the separator be added only
      // between entries.
      return ((result == null) ? null : result.toString());
    }

    return null;
  }

  /**
   * Current page of the schema map table for the active mode; both start at 1.
   */
  public int getMapSchemasTableValue()
  {
    return getObjectMode() ? m_objModeSchemaMapValue : m_schemaMapValue;
  }

  public int getMapSchemasTableMaxValue()
  {
    if (getObjectMode())
    {
      return (m_objModeSchemaMap == null) ? 0 : m_objModeSchemaMap.getMax();
    }

    return m_schemaMap == null ? 0 : m_schemaMap.getMax();
  }

  public DataObjectList getSchemaMap()
  {
    return getObjectMode() ? m_objModeSchemaMap : m_schemaMap;
  }

  /**
   * Adds the "sname" value of every selected scope item to the given set. Missing inputs leave the
   * set unchanged, and HashSet already drops duplicates.
   */
  public void setFromSchemaList(HashSet schemaSet)
  {
    if ((schemaSet == null)
        || (m_specifyScope == null)
        || (m_specifyScope.getSelectedItems() == null))
    {
      return;
    }

    String schemaName;
    DictionaryData entry;
    GenDataObjectList slist = (GenDataObjectList) m_specifyScope.getSelectedItems();
    int length = 0;

    if ((length = slist.getMax()) > 0)
    {
      for (int i = 0; i < length; i++)
      {
        entry = (DictionaryData) slist.getActualItem(i);

        if (entry != null)
        {
          schemaName = (String) entry.selectValue(null, "sname");

          if ((schemaName != null)
              && !schemaSet.contains(schemaName))
          {
            schemaSet.add(schemaName);
          }
        }
      }
    }
  }

  protected void setAvailableSchemaSet1()
  {
    setAvailableSchemaSet(m_schemaSet1, true);
  }

  protected void setAvailableSchemaSet2()
  {
    setAvailableSchemaSet(m_schemaSet2, false);
  }

  /**
   * Fills the set with the schemas of one source. For a baseline they are read from the repository
   * baseline objects. For a change plan (source 1 only) they come from its change items. For a
   * database they are PUBLIC plus all users. In exclude mode the selected schemas are removed. SQL
   * errors leave the set partly filled and are logged as errors.
   */
  private void setAvailableSchemaSet(HashSet schemaSet, boolean first)
  {
    if (schemaSet == null)
    {
      return;
    }

    // Only source 1 can be a change plan, so source 2 is always a baseline or a database.
    boolean isBaseline = first ? isSource1Baseline() : isSource2Baseline();
    boolean isChangePlan = first ? isSource1ChangePlan() : false;
    String sql = null;

    // ok, now go get the actual schemas
    if (isBaseline)
    {
      sql =
          "select distinct(object_schema) as SCHEMA from mgmt_cm_baseline_objects where baseline_guid " +
          " = hextoraw(?) and first_version <= (?) and last_version " +
          " >= (?) and object_schema like ?" +
          " order by object_schema";
    }
    else if (isChangePlan)
    {
      sql =
          "select distinct(object_schema) as SCHEMA from mgmt$cm_c_p_chng_items where change_plan_id " +
          " = ? and object_schema like ?" +
          " order by object_schema";
    }
    else
    {
      // For a database source the list is PUBLIC plus every user account; the UNION also removes
      // duplicates.
      sql =
          "select SCHEMA from (select 'PUBLIC' as SCHEMA from dual union " +
          "select distinct username as SCHEMA from dba_users " +
          ") where SCHEMA like ? order by SCHEMA";
    }

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashSet excludedSchemas = null;

    // In exclude mode the selected scope schemas are collected first, so they can be filtered out
    // of the query results.
    if (getExcludeMode())
    {
      // we will fetch the exclude list
      excludedSchemas = new HashSet();
      setFromSchemaList(excludedSchemas);
    }

    try
    {
      if (isBaseline || isChangePlan)
      {
        // Baselines and change plans are stored in the repository, while database schemas are read
        // from the source target itself.
        conn = CMDBUtils.getRepConnection(m_request, m_context);
      }
      else
      {
        conn = first ? getTgtConnection1() : getTgtConnection2();
      }

      stmt = conn.prepareStatement(sql);

      // Each branch must bind parameters in the same order as the placeholders of its SQL text.
      // The "%" pattern matches every schema.
      if (isBaseline)
      {
        int resolvedVersion1 = 0;
        int resolvedVersion2 = 0;

        if (first)
        {
          resolvedVersion1 = getVersion1();
        }
        else
        {
          resolvedVersion2 = getVersion2();
        }

        // A relative version is turned into a concrete version number through the repository
        // before binding. The same version is bound to both bounds, so an object with
        // first_version 2 and last_version 5 matches version 3.
        if (first && CMUIUtils.isRelativeVersion(getVersion1()))
        {
          resolvedVersion1 = CMCommandHandler.resolveDynVersion(conn, getId1(), /* baselineGuid */
                                                                getVersion1() /* relativeVersion */);
        }
        else if (!first && CMUIUtils.isRelativeVersion(getVersion2()))
        {
          resolvedVersion2 = CMCommandHandler.resolveDynVersion(conn, getId2(), /* baselineGuid */
                                                                getVersion2() /* relativeVersion */);
        }
        stmt.setString(1 /* guidpos */, first ? getId1() : getId2() /* guid */);
        stmt.setInt(2 /* versionpos */, first ? resolvedVersion1 : resolvedVersion2 /* version */);
        stmt.setInt(3 /* versionpos */, first ? resolvedVersion1 : resolvedVersion2 /* version */);
        stmt.setString(4 /* schemapos */, "%");
      }
      else if (isChangePlan)
      {
        // The change plan id is held as a string and parsed here; a non-numeric id throws
        // NumberFormatException, which this catch does not handle.
        stmt.setInt(1 /* guidpos */, Integer.parseInt(getId1()) /* guid */);
        stmt.setString(2 /* schemapos */, "%");
      }
      else
      {
        stmt.setString(1 /* schemapos */, "%");
      }

      rs = stmt.executeQuery();

      String schema = null;

      while (rs.next())
      {
        schema = rs.getString("SCHEMA");

        if (getExcludeMode() && (excludedSchemas != null) && excludedSchemas.contains(schema))
        {
          continue;
        }

        schemaSet.add(schema);
      }
    }
    catch (SQLException e)
    {
      s_log.error("fail to load available schemas: " + e.getMessage(), e);

      if (s_log.isDebugEnabled())
      {
        e.printStackTrace();
      }
    }
    finally
    {
      // Repository connections are opened here, so they are closed here. Target connections come
      // from the subclass getters, and only the statement and result set are closed, which leaves
      // the connection open.
      if (isBaseline || isChangePlan)
      {
        JDBCUtil.close(conn, stmt, rs);
      }
      else
      {
        JDBCUtil.close(stmt, rs);
      }
    }
  }

  protected abstract String getId1();

  protected abstract String getId2();

  protected abstract int getVersion1();

  protected abstract int getVersion2();

  protected abstract Connection getTgtConnection1();

  protected abstract Connection getTgtConnection2();

  protected abstract boolean isSource1Baseline();

  protected abstract boolean isSource1ChangePlan();

  protected abstract boolean isSource2Baseline();

  protected abstract boolean isSource1Database();

  protected abstract boolean isSource2Database();

  protected abstract String getSchemaMessageId1();

  protected abstract String getSchemaMessageId2();

  public abstract String getDBName1();

  public abstract String getDBName2();

  public abstract String getTargetType1();

  public abstract String getTargetType2();

  protected abstract String getSummaryDisplay1();

  protected abstract String getSummaryDisplay2();

  public abstract String getSchemaMapInstructionText();

  protected abstract String getSchemaLovTitleString1();

  protected abstract String getSchemaLovTitleString2();

  protected abstract String getSchemaLovShortTitle1();

  protected abstract String getSchemaLovShortTitle2();

  protected abstract String getSchemaLovHeaderInstruction1();

  protected abstract String getSchemaLovHeaderInstruction2();

  /**
   * Create-like wizards keep their selections when the source changes; all other wizards reset
   * them.
   */
  protected boolean resetSelectionsOnSourceChange()
  {
    // may be overridden by subclasses
    return !m_isCreateLike;
  }

  /**
   * When a reset applies, this clears the scope selections and the schema map, then reloads the
   * grant and init options from the source baseline. Both change flags are cleared in every case.
   */
  protected void onSourceChange()
  {
    if (resetSelectionsOnSourceChange())
    {
      resetSelectedItems();
      resetSchemaMap();

      // Cleared first, so both stay false if the copy returns early or finds no spec row.
      m_grant = false;
      m_initOra = false;

      copyGrantsInitOptionsFromSourceBL();

    }

    m_source1Changed = false;
    m_source2Changed = false;
  }

  protected void copyGrantsInitOptionsFromSourceBL()
  {
    if (m_isCreateLike)
    {
      return;
    }

    // With two database sources there is no baseline to read the options from.
    if ((isSource1Database()) && (isSource2Database()))
    {
      return;
    }

    String specguid = null;

    // The baseline id of source 1 is preferred; otherwise the id of source 2 is used.
    if (isSource1Baseline())
    {
      specguid = SpecifyScope.baselineExists(m_request, m_context, getId1());
    }
    else
    {
      specguid = SpecifyScope.baselineExists(m_request, m_context, getId2());
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug(" Copy Grants and Init options from baseline spec guid=" + specguid);
    }

    Connection repconn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Read grants and Init options flags from Baseline
      repconn = CMDBUtils.getRepConnection(m_request, m_context);
      stmt =
          repconn.prepareStatement("select object_types, flags from mgmt_cm_scopespecs where ss_guid = hextoraw(?) ");
      stmt.setString(1, specguid);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        // Bit 1 of the spec flags sets m_grant and bit 0x400 sets m_initOra. The init option is
        // not read for synchronizations, so it stays as onSourceChange left it.
        m_grant = ((rs.getInt("flags") & 1) == 1);

        if (getSpecType() != SpecType.SYNCHRONIZATIONS) {
          m_initOra = ((rs.getInt("flags") & 0x400) == 0x400);
        }
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();

      if (s_log.isDebugEnabled())
      {
        s_log.debug(" Failed to copy grant and init param options from baseline");
      }
    }
    finally
    {
      JDBCUtil.close(repconn, stmt, rs);
    }
  }

  // update the schema map table based on the event parameters
  // for example, navigation or LOV selection
  public void updateSchemaMapAt(String source, int rowIndex, String schema)
  {
    if (getSchemaMap() == null)
    {
      return;
    }

    if (source == null)
    {
      return;
    }

    GenDataObjectList list = (GenDataObjectList) getSchemaMap();
    int length = list.getLength();

    if ((length == 0)
        ||
        (rowIndex < 0)
        || (rowIndex >= length))
    {
      return;
    }

    DictionaryData entry = (DictionaryData) list.getItem(rowIndex);

    if ((entry != null) && (schema != null))
    {
      entry.put(source, schema);
    }
  }

  protected void setSchemaSet2()
  {
    setAvailableSchemaSet(m_schemaSet2, false);
  }

  // handle navigating to a new page in the schema mapping table
  public void handleMapSchemasTableNav(PageInfo pageInfo, String source)
  {
    GenDataObjectList list = (GenDataObjectList) getSchemaMap();

    if (list == null)
    {
      return;
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    // read in new schema values, in case they have been changed. If we don't do that and the
    // new schema values happen to be on the new page, the new values might
    // be lost as soon as fresh data is pulled into the dataobjectlist from page info.
    updateSchemaMap(request);

    // Navigation changes the page only when CMUIUtils.navigate returns a non-negative page value.
    int ret = CMUIUtils.navigate(list, request);

    if (ret >= 0)
    {
      setValue(ret);
    }
  }

  public void addRows()
  {
    // New rows start with empty, trimmed schema names. The list for the current mode is created on
    // first use.
    DictionaryData entry = createNewMapEntry("", "");

    if (!getObjectMode())
    {
      if (m_schemaMap == null)
      {
        m_schemaMap = new RenderingItemList(true /* initSortEntries */, 10);
      }

      m_schemaMap.addItem(entry);
    }
    else
    {
      if (m_objModeSchemaMap == null)
      {
        m_objModeSchemaMap = new RenderingItemList(true /* initSortEntries */, 10);
      }

      m_objModeSchemaMap.addItem(entry);
    }
  }

  public DataObjectList getColumnHeaders()
  {
    return m_schemaMapColumnHeaders;
  }

  public DataObjectList getColumnFormats()
  {
    return m_schemaMapColumnFormats;
  }

  /**
   * Stores the page for the active mode only, matching getMapSchemasTableValue.
   */
  public void setValue(int value)
  {
    if (getObjectMode())
    {
      m_objModeSchemaMapValue = value;
    }
    else
    {
      m_schemaMapValue = value;
    }
  }

  public boolean getIgnorePhysical()
  {
    return m_ignorePhysical;
  }

  public boolean getIgnoreTblColNum()
  {
    return m_ignoreTblColNum;
  }

  public void setIgnoreTblColNum(boolean ignore)
  {
    m_ignoreTblColNum = ignore;
  }

  public boolean getIgnoreAllPartitioning()
  {
    return m_ignoreAllPartitioning;
  }

  public void setIgnoreAllPartitioning(boolean ignore)
  {
    m_ignoreAllPartitioning = ignore;
  }

  public boolean getIgnorePartition()
  {
    return m_ignorePartition;
  }

  public void setIgnorePartition(boolean ignore)
  {
    m_ignorePartition = ignore;
  }

  public void setIgnorePhysical(boolean ignore)
  {
    m_ignorePhysical = ignore;
  }

  public String getIgnoreTblColNumString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_ignoreTblColNum);
  }

  public String getIgnoreAllPartitioningString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_ignoreAllPartitioning);
  }

  public String getIgnorePartitionString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_ignorePartition);
  }

  public String getIgnorePhysicalString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_ignorePhysical);
  }

  public boolean getIgnoreTbsp()
  {
    return m_ignoreTbsp;
  }

  public void setIgnoreTbsp(boolean ignore)
  {
    m_ignoreTbsp = ignore;
  }

  public String getIgnoreTbspString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_ignoreTbsp);
  }

  public String getMatchCons()
  {
    return m_matchCons;
  }

  public void setMatchCons(String matchCons)
  {
    m_matchCons = matchCons;
  }

  /**
   * m_matchCons doubles as a resource key, so "BY_DEFINITION" and "BY_NAME" are looked up as
   * display strings.
   */
  public String getMatchConsString()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

    return CMUIUtils.getDisplayString(rb, m_matchCons);
  }

  // init the column header and formats
  protected void initEmptySchemaMapTable()
  {
    // Builds parallel header and format lists, one entry per column in the same order: two schema
    // columns and a remove-icon column. The widths add up to 100%.
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

    // set the column header info
    m_schemaMapColumnHeaders = new GenDataObjectList(false /* static list */);

    DictionaryData column = new DictionaryData();
    column.put("text", CMUIUtils.getDisplayString(rb, getSchemaMessageId1()));
    column.put("value", getSchemaMessageId1());
    column.put("sort", "no");
    m_schemaMapColumnHeaders.addItem(column);

    column = new DictionaryData();
    column.put("text", CMUIUtils.getDisplayString(rb, getSchemaMessageId2()));
    column.put("value", getSchemaMessageId2());
    column.put("sort", "no");
    m_schemaMapColumnHeaders.addItem(column);

    // The remove column has no "value" key, unlike the two schema columns.
    column = new DictionaryData();
    column.put("text", CMUIUtils.getDisplayString(rb, "REMOVE"));
    column.put("sort", "no");
    m_schemaMapColumnHeaders.addItem(column);

    // set column format info
    m_schemaMapColumnFormats = new GenDataObjectList(false /* static list */);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "45%");
    m_schemaMapColumnFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "45%");
    m_schemaMapColumnFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "10%");
    m_schemaMapColumnFormats.addItem(column);
  }

  /**
   * Null names become empty strings before trimming, so each entry holds non-null values under
   * both keys.
   */
  public DictionaryData createNewMapEntry(String schema1, String schema2)
  {
    if (schema1 == null)
    {
      schema1 = "";
    }

    if (schema2 == null)
    {
      schema2 = "";
    }

    DictionaryData entry = new DictionaryData();
    entry.put(s_schema1, schema1.trim());
    entry.put(s_schema2, schema2.trim());

    return entry;
  }

  // reset the schema map above when source changes
  protected void resetSchemaMap()
  {
    m_schemaMap = null;
    m_objModeSchemaMap = null;
  }

  /**
   * Builds the LOV URL for the schema1 cell of the row being rendered. For example row 2 yields
   * the destination followed by "?_em.noNav=true&schema1:rowIndex=2", plus specGuid when one is
   * set.
   */
  public String getSchema1LovOnClick()
  {
    int rowIndex = getSchemaMapRenderingIndex();
    String queryString = "?_em.noNav=true&" + s_schema1 + ":" + s_rowindex + "=" + rowIndex;

    if (m_specGuid != null)
    {
      queryString += ("&specGuid=" + m_specGuid);
    }

    return getDestination() + queryString;
  }

  public String getSchema2LovOnClick()
  {
    int rowIndex = getSchemaMapRenderingIndex();
    String queryString = "?_em.noNav=true&" + s_schema2 + ":" + s_rowindex + "=" + rowIndex;

    if (m_specGuid != null)
    {
      queryString += ("&specGuid=" + m_specGuid);
    }

    return getDestination() + queryString;
  }

  /**
   * Returns -1 when the map for the current mode does not exist.
   */
  protected int getSchemaMapRenderingIndex()
  {
    int rowIndex = -1;

    if (!getObjectMode() && (m_schemaMap != null))
    {
      rowIndex = m_schemaMap.getRenderingRowIndex();
    }
    else if (getObjectMode() && (m_objModeSchemaMap != null))
    {
      rowIndex = m_objModeSchemaMap.getRenderingRowIndex();
    }

    return rowIndex;
  }

  /**
   * Completes the prefix from initRemoveRowDest. With form name F and row 3 this gives
   * submitForm('F',true,{event:'removeSchmMapRow',rowIndex:'3'}). initRemoveRowDest must run
   * first, otherwise the text starts with "null".
   */
  public String getRemoveRowDest()
  {
    int rowIndex = getSchemaMapRenderingIndex();

    return (m_removeRowDest + rowIndex + "'})");
  }

  public abstract String getDestination();

  /**
   * init removeRowDest string
   */
  protected void initRemoveRowDest()
  {
    m_removeRowDest = "submitForm('" + this.getFormName() + "',true,{event:'" +
    "removeSchmMapRow" + "',"
                      + s_rowindex + ":'";
  }

  /**
   * set various comparison options
   * @param flags
   */
  protected void setComparisonOptions(int flags)
  {
    m_ignorePhysical = SpecListDescriptors.getIgnorePhysicalAttributes(flags);

    m_ignoreTbsp = SpecListDescriptors.getIgnoreTablespace(flags);

    if (SpecListDescriptors.getMatchConstraintsByName(flags))
    {
      m_matchCons = "BY_NAME";
    }
    else
    {
      m_reportNameDiff = SpecListDescriptors.getReportConstraintNameDiffs(flags);
    }

    m_logicalSQL = SpecListDescriptors.getLogicalSQLCompare(flags);

    m_ignoreTblColNum = SpecListDescriptors.getIgnoreTblColNum(flags);

    m_ignoreAllPartitioning = SpecListDescriptors.getIgnoreAllPartitioning(flags);

    m_ignorePartition = SpecListDescriptors.getIgnorePartition(flags);
  }

  public void setLogicalSQL(boolean logicalSQL)
  {
    m_logicalSQL = logicalSQL;
  }

  public String getLogicalSQLString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_logicalSQL);
  }
}
