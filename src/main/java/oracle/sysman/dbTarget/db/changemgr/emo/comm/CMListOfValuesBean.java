/*
 * Backs a search-and-select popup that lists schema names for one side ("schema1" or "schema2") of
 * a two-source wizard. The constructor builds the single-column header and format lists. It copies
 * from the wizard bean whether that side is a baseline, a change plan or a live database, then
 * runs the first query. Baselines and change plans are queried through a repository connection
 * opened per search. A live database is queried through the wizard's own target connection, which
 * is borrowed and never closed here. doSearch reruns the query with the current search text, and
 * schemas in the wizard's exclusion set are dropped from the results.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public class CMListOfValuesBean

{
  private String                m_source;
  private int                   m_rowIndex;
  private boolean               m_isBaseline;
  private boolean               m_isChangePlan;
  private String                m_id;
  private int                   m_version;
  private int                   m_resolvedVersion;
  /**
   * Borrowed from the wizard bean; only the statement and result set made on it are closed here.
   */
  private Connection            m_tgtConn;
  private String                m_target;
  private String                m_targetType;
  private HttpServletRequest    m_request;
  private ServletContext        m_context;
  private Locale                m_locale;
  private ResourceBundle        m_cmrb;
  private String                m_emUser;
  private AbsTwoSourceWizBean   m_twoSourceWizBean;
  private String                m_compSourceName;
  /**
   * Null unless the wizard is in exclude mode; schemas it contains are left out of the list.
   */
  private HashSet               m_excludedSchemas;
  private String                m_titleStr;
  private String                m_headerInstruction;
  private String                m_shortTitle;
  private String                m_specGuid;
  private String                m_searchFieldValue;
  private GenDataObjectList     m_listOfValuesTable;
  private GenDataObjectList     m_columnHeaders;
  private GenDataObjectList     m_columnFormats;
  /**
   * Set by handleListOfValuesTableNavigate to the non-negative result of CMUIUtils.navigate.
   */
  private int                   m_value;

  /**
   * Binds the baseline guid as hex, then the same version twice, so only objects whose
   * first_version..last_version range covers that version match. The fourth value is the
   * upper-cased name pattern.
   */
  private static final String s_getBLVersionSchemas = "select distinct(object_schema) as SCHEMA from mgmt_cm_baseline_objects where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) and upper(object_schema) like ? order by object_schema";
  /**
   * Runs on the target database and adds PUBLIC to every user name before filtering and sorting.
   */
  private static final String s_getSchemas = "select SCHEMA from (select 'PUBLIC' as SCHEMA from dual union select distinct username as SCHEMA from dba_users ) where upper(SCHEMA) like ? order by SCHEMA";
  /**
   * The change plan id is bound as an int, so m_id must parse as an integer.
   */
  private static final String s_getCPSchemas = "select distinct(object_schema) as SCHEMA from mgmt_cm_c_p_chng_items where change_plan_id  = ? and upper(object_schema) like ? order by object_schema"; 

  public CMListOfValuesBean(HttpServletRequest request, ServletContext context, String source, int rowIndex,
                            AbsTwoSourceWizBean twoSourceWizBean)

  {
    m_rowIndex               = -1;
    m_isBaseline             = false;
    m_isChangePlan           = false;
    // Default message keys, used when no wizard bean or source value overrides them.
    m_titleStr               = "SEARCH_AND_SELECT_SCHEMA_FMT";
    m_headerInstruction      = "SELECT_FROM_LEFT_SOURCE_FMT";
    m_shortTitle             = "SCHEMA";

    m_searchFieldValue       = "";
   
    m_request                = request;
    m_context                = context;
    m_source                 = source;
    m_rowIndex               = rowIndex;
    
    m_locale                 = request.getLocale();
    m_cmrb                   = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
    m_emUser                 = LoginUtil.getUserName(m_request);
    
    m_twoSourceWizBean       = twoSourceWizBean;

   
    // Order matters. setColumnInfo, called from initListOfValuesTable, reads the headers.
    // initFromTwoSourceWizBean decides which query and connection that table build uses.
    initColumnHeaders();
    initColumnFormats();
    initFromTwoSourceWizBean();
    initListOfValuesTable();

  }

  private void initColumnHeaders()
  {
    m_columnHeaders = new GenDataObjectList(false);
    DictionaryData header;
    
    header = new DictionaryData();
    header.put("text", CMUIUtils.getDisplayString(m_cmrb, "SCHEMA"));
    header.put("sort", "yes");
    m_columnHeaders.addItem(header);
  }
  
  private void initColumnFormats()
  {
    m_columnFormats = new GenDataObjectList(false);
    DictionaryData format;
    
    format = new DictionaryData();
    format.put("columnDataFormat",  "textFormat");
    format.put("width",  "100%");
    m_columnFormats.addItem(format);
  }

  private void initFromTwoSourceWizBean()
  {
    // With no wizard bean, every source flag stays false and m_tgtConn stays null.
    if (m_twoSourceWizBean == null)
      return;

    m_specGuid          = m_twoSourceWizBean.getSpecGuid();

    if ("schema1".equals(m_source))

    {
      m_isBaseline        = m_twoSourceWizBean.isSource1Baseline();
      m_isChangePlan      = m_twoSourceWizBean.isSource1ChangePlan();

      if (m_isBaseline)
      {
        m_id                = m_twoSourceWizBean.getId1();
        m_version           = m_twoSourceWizBean.getVersion1();
        m_resolvedVersion   = CMCommandHandler.resolveDynVersion(m_request, m_context, m_id, m_version);
      }
      else
      if (m_isChangePlan)
      {
        m_id                = m_twoSourceWizBean.getId1();
      }
      else
      {
        m_tgtConn           = m_twoSourceWizBean.getTgtConnection1();
        m_target            = m_twoSourceWizBean.getDBName1();
        m_targetType        = m_twoSourceWizBean.getTargetType1();
      }

      m_compSourceName      = m_twoSourceWizBean.getSummaryDisplay1();
      m_titleStr            = m_twoSourceWizBean.getSchemaLovTitleString1();
      m_shortTitle          = m_twoSourceWizBean.getSchemaLovShortTitle1();
      m_headerInstruction   = m_twoSourceWizBean.getSchemaLovHeaderInstruction1();
    }
    else if ("schema2".equals(m_source))
    {
      // Only source 1 is checked for a change plan, so source 2 is either a baseline or a live
      // database.
      m_isBaseline        = m_twoSourceWizBean.isSource2Baseline();

      if (m_isBaseline)
      {
        m_id                = m_twoSourceWizBean.getId2();
        m_version           = m_twoSourceWizBean.getVersion2();
        m_resolvedVersion   = CMCommandHandler.resolveDynVersion(m_request, m_context, m_id, m_version);
      }
      else
      {
        m_tgtConn           = m_twoSourceWizBean.getTgtConnection2();
        m_target            = m_twoSourceWizBean.getDBName2();
        m_targetType        = m_twoSourceWizBean.getTargetType2();
      }

      m_compSourceName      = m_twoSourceWizBean.getSummaryDisplay2();
      m_titleStr            = m_twoSourceWizBean.getSchemaLovTitleString2();
      m_shortTitle          = m_twoSourceWizBean.getSchemaLovShortTitle2();
      m_headerInstruction   = m_twoSourceWizBean.getSchemaLovHeaderInstruction2();
    }

    m_excludedSchemas   = null;

    // The empty set is handed to setFromSchemaList. Whatever it holds afterwards is excluded, by
    // exact, case-sensitive name match.
    if (m_twoSourceWizBean.getExcludeMode())
    {
      m_excludedSchemas   = new HashSet();
      m_twoSourceWizBean.setFromSchemaList(m_excludedSchemas);
    }

  }

  private boolean isExcluded(String item)
  {
      return ((m_excludedSchemas != null) && m_excludedSchemas.contains(item));
  }

  private void initListOfValuesTable()
  {
    // A fresh list is made on every call, so a new search replaces the previous rows rather than
    // adding to them.
    m_listOfValuesTable = new GenDataObjectList(true, 10);

    setColumnInfo();

    DictionaryData oneRow = null;
    String   oneSchema    = null;
    Connection conn       = null;
    PreparedStatement stmt = null;
    ResultSet rs          = null;
    String searchName     = "";
    String sql            = null;

    if (m_isBaseline)
      sql = s_getBLVersionSchemas;  
    else
    if (m_isChangePlan)
      sql = s_getCPSchemas;
    else
      sql = s_getSchemas;


    // The trimmed text becomes an upper-case prefix pattern; for example " scott " gives "SCOTT%",
    // and empty or null text gives "%", which matches every schema. Because the text feeds LIKE, a
    // typed % or _ acts as a wildcard.
    if (m_searchFieldValue != null)
        searchName = m_searchFieldValue.trim();
    searchName += "%";
    searchName = searchName.toUpperCase();

    try
    {
      if (m_isBaseline || m_isChangePlan)
	conn = CMDBUtils.getRepConnection(m_request, m_context);
      else
	conn = m_tgtConn;

      stmt = conn.prepareStatement(sql);

      if (m_isBaseline)
      {
        stmt.setString(1, m_id);
        // A relative version was resolved once in initFromTwoSourceWizBean. Its resolved number is
        // bound to both range bounds instead of the raw version.
        if (CMUIUtils.isRelativeVersion(m_version))
        {
          stmt.setInt(2, m_resolvedVersion);
          stmt.setInt(3, m_resolvedVersion);
        }
        else
        {
          stmt.setInt(2, m_version);
          stmt.setInt(3, m_version);
        }
        
        stmt.setString(4, searchName);
      }
      else
      if (m_isChangePlan)
      {
        // A non-numeric id throws NumberFormatException, which the SQLException handler below does
        // not catch.
        stmt.setInt(1, Integer.parseInt(m_id));
        stmt.setString(2, searchName);
      }
      else
        stmt.setString(1, searchName);

      rs = stmt.executeQuery();

      while (rs.next())
      {
          oneSchema = rs.getString("SCHEMA");
          if(!isExcluded(oneSchema))
          {
             oneRow = new DictionaryData();
             oneRow.put("sname",   oneSchema);
             m_listOfValuesTable.addItem(oneRow);
          }
      }
    }
    catch (SQLException e)
    {
      // On a SQL failure the list keeps whatever rows were added before the error.
      e.printStackTrace();    
    }
    finally
    {
      // the repository connection was opened here, the target connection is borrowed
      if (m_isBaseline || m_isChangePlan)
        JDBCUtil.close(conn, stmt, rs);
      else
        JDBCUtil.close(stmt, rs);
    }
  }
  
  public String getSpecGuid()
  {
     return m_specGuid;
  }
  
  public String getComparisonSourceName()
  {
     return m_compSourceName;
  }
  
  public String getTitleStr()
  {
    return m_titleStr;
  }
  
  public String getShortTitle()
  {
    return m_shortTitle;
  }
  
  public String getHeaderInstruction()
  {
    return m_headerInstruction;
  }
  
  public String getSource()
  {
    return m_source;
  }
  
  public int getRowIndex()
  {
    return m_rowIndex;
  }
  
  public void setSearchFieldValue(String value)
  {
    m_searchFieldValue = value;
  }

  public String getSearchFieldValue()
  {
    return m_searchFieldValue;
  }

  public DataObjectList getListOfValuesTable()
  {
    return m_listOfValuesTable;
  }

  public DataObjectList getColumnHeaders()
  {
    return m_columnHeaders;
  }

  public DataObjectList getColumnFormats()
  {
    return m_columnFormats;
  }
  
  public int getValue()
  {
    return m_value;
  }

  public void setValue(int val)
  {
     m_value = val;
  }

  public int getMaxValue()
  {
    // Reports 0 before any list has been built.
    return ((m_listOfValuesTable == null) ? 0 : m_listOfValuesTable.getMax());
  }

  /**
   * Uses the value last given to setSearchFieldValue. For a live database, the wizard's target
   * connection must still be open.
   */
  public void doSearch()
  {
    initListOfValuesTable();
  }

  public void handleListOfValuesTableNavigate(PageInfo pageInfo)
  {
    int ret = CMUIUtils.navigate(m_listOfValuesTable, pageInfo.getServletRequest());
    if (ret >= 0)
     setValue(ret);
  }

  /**
   * The bean can outlive a request. Searching a baseline or change plan opens its connection from
   * m_request and m_context, so these should be refreshed before doSearch.
   */
  public void updateRequestNContext(HttpServletRequest request, ServletContext context)
  {
    m_request = request;
    m_context = context;
  }
  
  /**
   * Builds one sortable ColumnInfo per header, labelled by the header's "text" value. If a header
   * item is null, the label from the previous column is reused.
   */
  private void setColumnInfo()
  {
    if(m_columnHeaders != null)
    {
      int length = m_columnHeaders.getLength();

      if( (m_listOfValuesTable != null) && (length > 0) )
      {
        ColumnInfo  columnInfo[] = new ColumnInfo[length];

        DictionaryData oneCol   = null;
        String         label    = null;

        for(int i = 0; i < length; i++)
        {

          oneCol = (DictionaryData)(m_columnHeaders.getItem(i));
          if(oneCol != null)
            label =  (String)(oneCol.selectValue(null, "text"));

          //sortable and visible
          columnInfo[i] =  new ColumnInfo(label, getNewComparator(i), true);
        }

        m_listOfValuesTable.setColumnInfo(columnInfo);
      }
    }
  }

  /**
   * The comparator sorts rows by the data key of column i.
   */
  private static ColumnComparator getNewComparator(int i)
  {
     StringComparator c = new StringComparator(i);
     c.setKey(getColumnDataKey(i));
     return c;
  }

  /**
   * Only column 0 has a key, "sname", which matches the key each row is stored under in
   * initListOfValuesTable.
   */
  private static String getColumnDataKey(int i)
  {
    switch(i)
    {
        case 0:
            return "sname";
      default:
        return null;
    }
  }
  
}
