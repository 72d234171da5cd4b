/*
 * Searches the repository for data models whose name contains the user's text, and holds the
 * matching rows, column headers and column formats for a paged, selectable table. The constructor
 * fixes the locale, message bundle and user from the first request, and builds the four headers
 * and four formats in one column order. doSearch then rebuilds the row list from a single query,
 * and handleTableNavigation moves the visible block using the request's "value" parameter. Every
 * lookup of a row by index goes through getItemValue, which checks the index against the current
 * row count, so doSearch has to run before any getter that reads a row.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ColumnComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.StringComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Contains the logic for Application Data Model Search
 *
 */
public class AdmLovBean
{
  /** column for admId */
  public static final String ADM_ID = "admId";
  
  /** column for admName */
  public static final String ADM_NAME = "admName";

  /** column for Referenced Database */
  public static final String REFERENCE_DATABASE = "refDb";

  /** column for Referenced Database Type */
  public static final String REFERENCE_DATABASE_TYPE = "refDbType";

  public static final String REFERENCE_DATABASE_GUID = "refDbGuid";

  public static final String REFERENCE_DATABASE_LIST = "refDbList";
  
  /** column for sensitive columns count */
  public static final String SENSITIVE_COLUMN_COUNT = "sensitiveColumnCount";
  
  /** column for Adm description */
  public static final String DESCRIPTION = "desc";

  /** logger */
  private static final Logger s_log = Logger.getLogger(AdmLovBean.class);

  /** name of the logged in user */
  private String        m_emUser = "";

  /** value enter in search field */
  private String        m_searchFieldValue = "";
  
  /** servlet request object */
  private HttpServletRequest
                        m_request = null;
  
  /** servlet context */
  private ServletContext
                        m_context = null;

  /** locale */
  private Locale        m_locale = null;

  /**
   * Message bundle for the request's locale, loaded once in the constructor; it supplies the
   * header labels and is passed to the error messaging when a search fails.
   */
  private ResourceBundle m_rb = null;

  /** DataObjectList containing the column header information */
  private GenDataObjectList
	                m_columnHeaders = null;

  /** DataObjectList containing the column formats */
  private GenDataObjectList
  	                m_columnFormats = null;

  /**
   * DataObjectList containing data for the main table
   * that is viewed in the panel content
   */
  private GenDataObjectList
                        m_admTable = null;
  /**
   * Row index read by every getSelected* method; it starts at 0 and is only checked when
   * getItemValue runs, so with no rows every selected lookup throws.
   */
  private int           m_selectedIndex = 0;
  /**
   * Start position last applied by handleTableNavigation; the row list keeps its own start through
   * setStart, and this copy is only recorded here.
   */
  private int           m_value = 0;
  
  /**
   * constructor
   * @param request servlet request object
   * @param context servlet context
   */
  public AdmLovBean(HttpServletRequest request, ServletContext context)
  {
    m_request = request;
    m_context = context;
    // Locale, bundle and user are taken only here, so updateRequestNContext replaces the request
    // and context but keeps the values from the first request.
    m_locale = request.getLocale();
    m_rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    
    m_emUser = LoginUtil.getUserName(m_request);
    
    // Headers and formats are built in the same column order, so the i-th format applies to the
    // i-th header; adding or moving a column means changing both lists.
    initColumnHeaders();
    initColumnFormats();
  }
  
  /**
   * replaces the servlet request and context objects
   */
  public void updateRequestNContext (HttpServletRequest request, ServletContext context)
  {
    this.m_request = request;
    this.m_context = context;
  }

  /**
   * sets the search parameter
   * @param value search parameter string
   */
  public void setSearchFieldValue( String value )
  {
    m_searchFieldValue = value;
  }

  public String getSearchFieldValue()
  {
    return m_searchFieldValue;
  }
  public DataObjectList getColumnHeaders()
  {
    return m_columnHeaders;
  }

  public DataObjectList getColumnFormats()
  {
    return m_columnFormats;
  }
  
  public DataObjectList getAdmTable()
  {
    return m_admTable;
  }

  public int getValue()
  {
    return m_value;
  }
  
  public void setValue(int value)
  {
    m_value = value;
  }
  
  public int getMaxValue()
  {
    // Row count of the last search, or 0 before any search; a count of 0 puts every index out of
    // range in getItemValue.
    return m_admTable == null ? 0 : m_admTable.getMax();
  }
  
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public void setSelectedIndex(int index)
  {
    m_selectedIndex = index;
  }

  public void doSearch()
  {
    // Each search starts from a new list, which drops earlier rows and any paging start;
    // setColumnInfo runs again because it installs the column info on m_admTable, which has just
    // been replaced.
    m_admTable = new GenDataObjectList(true, 10);
    setColumnInfo();
        
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String searchName = "";    
        
    try {
      // The connection, statement and result set are closed together in the finally block, whether
      // the query succeeds or throws.
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      
      // Selects models whose name matches the pattern, whose source target is a single-instance,
      // RAC or pluggable database, and that have no job info row with status 3. The models must
      // also be in the inner set: those tied to a pluggable database whose associated destination
      // is licensed for 'db_mas', plus those tied directly to a 'db_mas'-licensed target that
      // lacks a CDB property of 'YES'. The fifth column counts the model's sensitive columns with
      // status 1, and rows come back ordered by name.
      stmt = repConn.prepareStatement("select d.ddrm_id, d.name, t.target_name, t.target_type, "
              + "   (select count(column_id) from db_ddrm_sensitive_info i "
              + "       where i.ddrm_id=d.ddrm_id and i.status=1) count, "
              + "   d.user_comment from db_ddrm_defs d, mgmt_targets t, "
              + "( SELECT DISTINCT ddrm_id "
              + "FROM   "
              + "(SELECT dta.ddrm_id "
              + "  FROM db_ddrm_tgt_assocs dta "
              + "  WHERE dta.ddrm_ref_tgt_id IN "
              + "   (SELECT mt.SOURCE_ME_GUID "
              + "    FROM GC$ASSOC_INST_WITH_INVERSE mt "
              + "    WHERE mt.SOURCE_ME_GUID IN "
              + "    (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb' "
              + "    ) "
              + "    AND EXISTS "
              + "     (SELECT lt.TARGET_GUID "
              + "      FROM GC_LICENSED_TARGETS lt "
              + "      WHERE lt.target_guid = mt.DEST_ME_GUID "
              + "      AND lt.PACK_NAME    IN ('db_mas') "
              + "     ) "
              + "   ) "
              + "  UNION ALL "
              + "  SELECT ddrm_id "
              + "  FROM db_ddrm_tgt_assocs ta, "
              + "  GC_LICENSED_TARGETS lt "
              + "  WHERE lt.target_guid =ta.ddrm_ref_tgt_id "
              + "  AND lt.PACK_NAME    IN ('db_mas') "
              + "  AND TARGET_GUID NOT IN "
              + "   (SELECT ct.target_guid "
              + "    FROM mgmt_targets ct, "
              + "         mgmt_target_properties c "
              + "    WHERE C.property_name = 'CDB' "
              + "    AND c.target_guid     = ct.target_guid "
              + "    AND c.property_value  = 'YES' "
              + "   ) "
              + "  ) "
              + ") dd where d.name like ? "
              + "  and t.target_guid = d.ddrm_src_tgt_id "
              + "  and (t.target_type = 'oracle_database' or t.target_type = 'rac_database' or t.target_type = 'oracle_pdb') "
              + "  and d.ddrm_id NOT IN (select ji.ddrm_id from db_ddrm_job_info_e ji where ji.status = 3) "
              + "  and d.ddrm_id  = dd.ddrm_id order by d.name");
      
      // A null search value is treated like an empty one and gives the pattern "%%", which matches
      // every non-null name; for example " hr " is trimmed and becomes "%hr%". The text is not
      // case-folded, and any % or _ the user types acts as a wildcard.
      if (m_searchFieldValue != null) {
        searchName = m_searchFieldValue.trim();
      }
      stmt.setString(1, "%" + searchName + "%");

      rs = stmt.executeQuery();

      int admId = -1;
      String admName = null;
      String targetName = null;
      String targetType = null;
      int sensitiveColumnCount = 0;
      String desc = null;

      DictionaryData oneRow = null;
      
      while (rs.next()) {
        // The id and the count are stored in the row as strings, so getAdmId and
        // getAdmSensitiveColumnCount parse them back; getInt returns 0 for a SQL NULL count.
        admId = rs.getInt(1);
        admName = rs.getString(2);
        targetName = rs.getString(3);
        targetType = rs.getString(4);
        sensitiveColumnCount = rs.getInt(5);
        desc = rs.getString(6);

        oneRow = new DictionaryData();
        oneRow.put(ADM_ID, String.valueOf(admId));
        oneRow.put(ADM_NAME, admName);
        oneRow.put(REFERENCE_DATABASE, targetName);
        oneRow.put(REFERENCE_DATABASE_TYPE, targetType);
        oneRow.put(SENSITIVE_COLUMN_COUNT, String.valueOf(sensitiveColumnCount));
        // A null comment is stored as an empty string, so the description cell never holds null.
        oneRow.put(DESCRIPTION, (desc == null) ? "" : desc);
        
        m_admTable.addItem(oneRow);
      }
    } catch (SQLException ex) {
      // A failed query is logged and shown as an error on the page, so an empty or partial list is
      // not taken for the search result.
      s_log.severe(ex.toString(), ex);
      CMUIUtils.setupMessaging(m_request, m_rb, "error", null, ex.getMessage());
    } finally {
      JDBCUtil.close(repConn, stmt, rs);
    }
  }

  public void handleTableNavigation()
  {
    if (m_admTable == null)
    {
      // nothing to do
      s_log.fine("empty adm lov table");
      return;
    }
    
    // The "value" parameter carries the requested start row from the table's navigation control.
    String value = m_request.getParameter("value");
    int blocksize = m_admTable.getBlockSize();
            
    if (s_log.isFineEnabled())
    {
      s_log.fine( "value:" + value);
      s_log.fine( "blocksize:" + blocksize);
      s_log.fine( "maxvalue:" + getMaxValue());
    }
            
    // Example: 25 rows with a block size of 10 and value "11" set the start to 11; with 8 rows
    // nothing changes, and a value that is not a number leaves the start at 1.
    if (value != null && getMaxValue() > blocksize)
    {
      // only page when the rows do not fit in one block
      int start = 1;
      try
      {
        start = Integer.parseInt(value);
      }
      catch(NumberFormatException ex)
      {
      }
              
      s_log.fine( "setting start to: " + start);
      this.setValue(start);
      m_admTable.setStart( start );
    }
  }
    
  public int getSelectedAdmId()
  {
    return getAdmId(getSelectedIndex());
  }
  
  public int getAdmId(int index)
  {
    String admId =  (String) getItemValue(index, ADM_ID);
    
    // doSearch puts an id in every row, so -1 appears only when the entry is missing.
    return (admId == null) ? -1 : Integer.parseInt(admId);
  }
  
  public String getSelectedAdmname()
  {
    return getAdmName(getSelectedIndex());
  }
  
  public String getAdmName(int index)
  {
    return (String) getItemValue(index, ADM_NAME);
  }
  
  public String getSelectedAdmRefDb()
  {
    return getAdmRefDb(getSelectedIndex());
  }
  
  public String getAdmRefDb(int index)
  {
    return (String) getItemValue(index, REFERENCE_DATABASE);
  }
  
  public String getSelectedAdmRefDbType()
  {
    return getAdmRefDbType(getSelectedIndex());
  }
  
  public String getAdmRefDbType(int index)
  {
    return (String) getItemValue(index, REFERENCE_DATABASE_TYPE);
  }
  
  public int getSelectedAdmSensitiveColumnCount()
  {
    return getAdmSensitiveColumnCount(getSelectedIndex());
  }
  
  public int getAdmSensitiveColumnCount(int index)
  {
    String count = (String)getItemValue(index, SENSITIVE_COLUMN_COUNT);

    // A missing count reads as 0.
    return (count == null) ? 0 : Integer.parseInt(count);
  }
  
  public String getSelectedAdmDescription()
  {
    return getAdmDescription(getSelectedIndex());
  }
  
  public String getAdmDescription(int index)
  {
    return (String) getItemValue(index, DESCRIPTION);
  }
  
  private Object getItemValue(int index, String name)
  {
    // Valid indices run from 0 to the row count minus 1; before any search, or after a search with
    // no matches, the count is 0 and every call throws here.
    if (index < 0 || index >= getMaxValue())
      throw new IndexOutOfBoundsException("index:" + index + ", max:" + getMaxValue());

    DictionaryData data = (DictionaryData)m_admTable.getItem(index);

    return data.selectValue(null, name);
  }
  
  /**
   * initialize column headers
   */ 
  private void initColumnHeaders()
  {
    // initialize list of column headers
    m_columnHeaders = new GenDataObjectList( false );
    
    DictionaryData header = null;
    
    // application data model column
    header = new DictionaryData();
    // Labels come from bundle keys, and only the first header is marked sortable, which matches
    // getColumnDataKey giving a data key only to column 0.
    header.put("text", m_rb.getString("APPLICATION_DATA_MODEL"));      
    header.put( "sort", "yes" );
    m_columnHeaders.addItem(header);
    
    // database column
    header = new DictionaryData(); 
    header.put("text", m_rb.getString("DATABASE"));
    header.put("sort", "no");
    m_columnHeaders.addItem(header);
    
    // sensitive columns column 
    header = new DictionaryData();
    header.put("text", m_rb.getString("SENSITIVE_COLUMNS"));
    header.put( "sort", "no" );
    m_columnHeaders.addItem(header);
    
    header = new DictionaryData();
    header.put("text", m_rb.getString("DESCRIPTION"));
    header.put( "sort", "no" );
    m_columnHeaders.addItem(header);
  }

  /**
   * initialize column formats
   */ 
  private void initColumnFormats()
  {
    // initialize list of column formats
    m_columnFormats = new GenDataObjectList( false );
    
    DictionaryData format = null;
    
    // application data model column
    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    // The four widths are 30, 30, 10 and 30 percent, 100 percent in total.
    format.put("width", "30%");  
    m_columnFormats.addItem(format);
    
    // database column
    format = new DictionaryData(); 
    format.put("columnDataFormat", "textFormat");
    format.put("width", "30%");  
    m_columnFormats.addItem(format);
    
    // sensitive columns column 
    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "10%");
    m_columnFormats.addItem(format);
    
    // description column 
    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "30%");
    m_columnFormats.addItem(format);
  }

  private void setColumnInfo()
  {
    if (m_columnHeaders == null || m_admTable == null)
    {
      return;
    }
    
    // One ColumnInfo is built for each header, so the table's column info has the same length as
    // the header list.
    int length = this.m_columnHeaders.getLength();
    
    if (length<=0)
    {
      return;
    }
    
    ColumnInfo colInfo[] = new ColumnInfo[length];
    
    DictionaryData oneCol = null;
    String label = null;
    for (int i=0; i<length; i++)
    {
      oneCol = (DictionaryData)m_columnHeaders.getItem(i);
      if (oneCol != null)
      {
        label =(String)oneCol.selectValue(null, "text");
      }
      
      // String columns, all sortable
      colInfo[i] = new ColumnInfo(label, getNewComparator(i), true);
    }
    
    m_admTable.setColumnInfo(colInfo);
  }

  /** construct a new comparator according to index */
  private static ColumnComparator getNewComparator( int i)
  {
    // all are string columns
    StringComparator c = new StringComparator(i);
    // Each comparator sorts by the data key of its column; only column 0 gets ADM_NAME, and the
    // others get a null key.
    c.setKey(getColumnDataKey(i));
    return c;
  }

  /** return the key of the data column facing i-th column */
  private static String getColumnDataKey(int i)
  {
    // Index 0 is the name column in both header order and row order; every other index returns
    // null.
    if ( i == 0 )
      return ADM_NAME;

    // not sortable
    return null;
  }
}
