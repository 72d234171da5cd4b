/*
 * Backs a page that shows the script stored for one saved synchronization version, as a paged and
 * filterable table of script lines, and can also stream the whole script to a writer. Construction
 * checks the parameters, turns a relative version into a real one, loads the list header through
 * ListComm, picks a title from the action context, then builds the table and two filter lists from
 * mgmt_cm_synch_scripts. The table chain runs from SynchScriptTableUI to SynchScriptTwoDS, which
 * builds a filtered query and reads rows block by block through SynchRangeAccessResultSet. The
 * private repository connection in m_repConn is shared by those block reads and is closed when the
 * bean leaves the cache.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.synch;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.BLOB;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.util.RangeAccessResultSet;

import org.apache.log4j.Category;

/**
* Bean for jsp to view the script of a saved synchronization version.
*/

public class SynchScript implements CacheBindingListener
{

  /**
   * Supplies the request and servlet context used for the locale, connections, URLs and ListComm;
   * updatePageInfo replaces it on later requests.
   */
  private PageInfo           m_pageInfo;
  private Locale             m_locale;
  /**
   * Console servlet path that getDestination puts in front of each page path.
   */
  private String             m_console; 
  /**
   * Change manager message bundle for the request locale, used for the title, column headers and
   * line type labels.
   */
  private ResourceBundle     m_cmrb;    
  /**
   * Private repository connection obtained once in initialize and handed to every range result
   * set; the drop-down queries and writeScript use their own per-call connections instead.
   */
  private EMConnection       m_repConn;
  /**
   * Holds one of the four values accepted by assertInitParams and decides the title, the
   * destination and the cancel URL of line details.
   */
  private final String       m_actionContext;

  private String             m_titleString;
  private String             m_guid;
  /**
   * Holds the resolved version, so it is never one of the relative dynamic versions after
   * initialize.
   */
  private int                m_version;
  private SynchScriptTableUI m_synchScriptTable;
  private ListComm           m_listComm;
  /**
   * Selected line type filter; null or "ALL_SCHEMA_TYPES" means no filter, and it takes effect
   * only when a new SynchScriptTwoDS builds its query.
   */
  private String             m_searchLineType;
  private GenDataObjectList  m_searchLineTypes;
  /**
   * Selected object type filter, holding the numeric type code as text that the drop-down list
   * supplies as its value.
   */
  private String             m_searchObjectType;
  private GenDataObjectList  m_searchObjectTypes;

  // File I/O
  private final static int FILE_BUFF_SIZE = 8192;
  
  /**
   * Number of rows per cached block in the range result set; getDataAt also uses the block size to
   * decide when to move the window.
   */
  private static final int s_blockSize                 = 25;
  /**
   * JDBC fetch size set on each statement run by the range result set.
   */
  private static final int s_fetchSize                 = 100;
  /**
   * Script lines longer than this, after trimming, are cut to this many characters plus "..." for
   * display.
   */
  private static final int s_maxScriptLineLength       = 90;


  /**
   * Constructor for the synchonization script bean.
   * synchronized between source and target database
   */
  public SynchScript(PageInfo pageInfo, String guid, int version, String actionContext)
    throws IllegalArgumentException, Exception
  {
    // Validation runs before any field is assigned, so a rejected call leaves no partly built
    // bean.
    assertInitParams(pageInfo, guid, version, actionContext);
    // Must be set before initialize, because ListComm and the title choice both read
    // m_actionContext.
    m_actionContext = actionContext;
    initialize(pageInfo, guid, version);
  }

  /**
   * Checks that the request, servlet context, guid and action context are present and that the
   * action context is exactly VIEW, EXECUTE_SCRIPT, REGENERATE_SCRIPT or
   * REGENERATE_EXECUTE_SCRIPT; the comparison is case-sensitive and the version is not checked.
   */
  protected void assertInitParams(PageInfo pageInfo, String guid, int version, String actionContext)
    throws IllegalArgumentException
  {
    if (pageInfo.getServletRequest() == null || guid == null || pageInfo.getServletContext() == null || actionContext == null)
    {
      throw new IllegalArgumentException("One or more invalid init params for SynchScript bean.  guid="+guid+
                                         ", version="+version+", actionContext="+actionContext);
    }
    if ( !( "VIEW".equals(actionContext) || "EXECUTE_SCRIPT".equals(actionContext)
            || "REGENERATE_SCRIPT".equals(actionContext) || "REGENERATE_EXECUTE_SCRIPT".equals(actionContext) ))
    {
      throw new IllegalArgumentException("Invalid actionContext " + actionContext);
    }
      
  }
  
  public String getActionContext()
  {
    return m_actionContext;
  }
  
  /**
   * The order of steps matters: m_guid must be set before getRealVersion, which resolves dynamic
   * versions by guid; m_version must be real before ListComm and the script queries use it;
   * m_listComm and m_repConn must exist before initScriptTable, because the data source
   * constructor asks ListComm for permissions and may query at once.
   */
  private void initialize(PageInfo pageInfo, String guid, int version)  throws Exception
  {
    m_pageInfo = pageInfo;
    m_locale = m_pageInfo.getServletRequest().getLocale();
    m_cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

    m_guid = guid;
    m_console = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());

    m_repConn = (EMConnection)CMDBUtils.getPrivateRepConnection(m_pageInfo.getServletContext());
    
    m_version = getRealVersion(version);
        
    m_listComm = new ListComm(m_pageInfo.getServletRequest(), m_pageInfo.getServletContext(), m_guid, SpecType.SYNCHRONIZATIONS, m_version, m_actionContext); 
    String name = m_listComm.getName();
    // The three continuation contexts share SYNCHRONIZE_FMT filled with a continuation label,
    // while VIEW fills VIEW_SYNCHRONIZATION_FMT with the list name joined to the version.
    if ( "EXECUTE_SCRIPT".equals(m_actionContext) )
      m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb,"SYNCHRONIZE_FMT"),
                                           CMUIUtils.getDisplayString(m_cmrb,"CONTINUE_EXECUTE"));
    else if ( "REGENERATE_SCRIPT".equals(m_actionContext) )
      m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb,"SYNCHRONIZE_FMT"),
                                             CMUIUtils.getDisplayString(m_cmrb,"CONTINUE_REGENERATE"));
    else if ( "REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext) ) 
      m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb,"SYNCHRONIZE_FMT"),
                                           CMUIUtils.getDisplayString(m_cmrb,"CONTINUE_REGENERATE_EXECUTE"));
    else m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb,"VIEW_SYNCHRONIZATION_FMT"),
                                              CMUIUtils.getNameWithVersion(name, m_version));
      
    // Built after the title, so a query failure in the table or the lists ends construction with
    // an exception.
    initScriptTable();
    initScriptLineTypes();
    initScriptObjectTypes();
  }

  
  /**
   * Building SynchScriptTwoDS may run the script query at once, so any database error surfaces
   * here.
   */
  protected void initScriptTable() throws Exception
  {
    m_synchScriptTable = new SynchScriptTableUI(new SynchScriptTwoDS());
  }

  /**
   * Rebuilds the line type drop-down from scratch: an "all" entry labelled from the DBObjectMsg
   * bundle comes first, then each distinct type found for this guid and version, labelled from the
   * change manager bundle and valued with the raw type.
   */
  protected void initScriptLineTypes() throws Exception
  {
    Connection repConn = CMDBUtils.getRepConnection(m_pageInfo.getServletRequest(),
                                                    m_pageInfo.getServletContext());
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The guid is bound as a hex string and turned into raw by hextoraw, while the version is
    // bound as an int.
    String otypesSQL = "select distinct (script_line_type) as script_line_type from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) and synch_version = (?) " ;
    try
    {
      stmt = repConn.prepareStatement(otypesSQL);
      stmt.setString(1,m_guid);
      stmt.setInt(2,m_version);
      rs = stmt.executeQuery();
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);

      m_searchLineTypes = new GenDataObjectList();
      DictionaryData oneType = new DictionaryData();
      oneType.put("text",CMUIUtils.getDisplayString(rb, "ALL_SCHEMA_TYPES"));
      oneType.put("value","ALL_SCHEMA_TYPES");
      m_searchLineTypes.addItem(oneType);
      
      while ( rs.next() )
      {
        String type = rs.getString("script_line_type");
        // Null line types are skipped, so no blank option reaches the list.
        if (type != null)
        {
          oneType = new DictionaryData();
          oneType.put("text",CMUIUtils.getDisplayString(m_cmrb, type));
          oneType.put("value",type);
          m_searchLineTypes.addItem(oneType);
        }
      }
    }
    finally
    {
      // Closes the per-call connection as well as the statement and result set, leaving m_repConn
      // untouched.
      JDBCUtil.close(repConn, stmt, rs);
    }
  }
  
  /**
   * Builds the object type drop-down in the same way as the line type list, but the column holds
   * numeric codes, which are mapped to names through SpecListDescriptors.s_typeIdBitMap; codes
   * with no entry in that map are left out of the list.
   */
  protected void initScriptObjectTypes() throws Exception
  {
    Connection repConn = CMDBUtils.getRepConnection(m_pageInfo.getServletRequest(),
                                                    m_pageInfo.getServletContext());
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String otypesSQL = "select distinct (object_type) as object_type from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) and synch_version = (?) " ;
    try
    {
      stmt = repConn.prepareStatement(otypesSQL);
      stmt.setString(1,m_guid);
      stmt.setInt(2,m_version);
      rs = stmt.executeQuery();
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);

      m_searchObjectTypes = new GenDataObjectList();
      DictionaryData oneType = new DictionaryData();
      oneType.put("text",CMUIUtils.getDisplayString(rb, "ALL_SCHEMA_TYPES"));
      oneType.put("value","ALL_SCHEMA_TYPES");
      m_searchObjectTypes.addItem(oneType);
      
      Integer typecode = null;
      String typestr = null;
      while ( rs.next() )
      {
        // getInt returns 0 for an SQL NULL, so a null object_type is looked up as code 0.
        typecode = new Integer(rs.getInt("object_type"));
        typestr = (String)SpecListDescriptors.s_typeIdBitMap.get(typecode);
        if (typestr != null)
        {
          oneType = new DictionaryData();
          // Only USER_DEFINED_TYPE takes its label from the change manager bundle; every other
          // type name is looked up in the DBObjectMsg bundle.
          if ("USER_DEFINED_TYPE".equals(typestr))
            oneType.put("text",CMUIUtils.getDisplayString(m_cmrb, typestr));
          else
            oneType.put("text",CMUIUtils.getDisplayString(rb, typestr));
            
          // The option value is the code as text, for example code 5 becomes "5", which
          // buildQueryAndBindings binds to the object_type filter.
          oneType.put("value",typecode.toString());
          m_searchObjectTypes.addItem(oneType);
        }
      }
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }
  }
  
  /**
   * Needed after the search fields change, since the query and bindings are built only when a new
   * SynchScriptTwoDS is constructed; the filter lists are reloaded as well.
   */
  public void refreshSynchScriptTable() throws Exception
  {
    m_synchScriptTable = new SynchScriptTableUI(new SynchScriptTwoDS());
    initScriptLineTypes();
    initScriptObjectTypes();
  }

  public String getTitleString()
  {
    return m_titleString;
  }

  public String getBrowserTitle()
  {
    return CMUIUtils.getBrowserTitle(m_pageInfo.getServletRequest(), getTitleString());
  }

  public String getVersion()
  {
    return String.valueOf(m_version);
  }

  public String getGuid()
  {
    return m_guid;
  }

  /**
   * Accepts client side bind values since version set
   * might contain dynamic sets.  Therefore, versions can be
   * one of the real versions (classic version) -OR- one of the
   * dynamic transient versions (-1, -2, etc).
   */
  protected int getRealVersion(int version)
  {
    // A lookup failure is raised as an unchecked exception.
    if ( CMUIUtils.isRelativeVersion(version) )
    {
      try
      {
        // Relies on m_guid having been set before this call; the resolved number replaces the
        // relative one for the rest of the bean's life.
        return CMCommandHandler.resolveDynVersion(m_pageInfo.getServletRequest(),
                                                  m_pageInfo.getServletContext(),
                                                  m_guid,
                                                  version);
      }     
      catch ( Throwable e )
      {
        throw new RuntimeException(e);
      }  
    }
    else
    {
      // A classic version is used exactly as given.
      return version;
    }
  }
  
  public ListComm getListComm() 
  { 
    return m_listComm; 
  }

  public SynchScriptTableUI getSynchScriptTable() 
  { 
    return m_synchScriptTable; 
  }
  
  public String getDestination()
  {
    // Both regenerate contexts share the continue-regeneration page, EXECUTE_SCRIPT goes to the
    // continue-execution page, and VIEW falls through to the plain script page.
    if ("EXECUTE_SCRIPT".equals(m_actionContext))
      return m_console + "/database/changemgr/synch/synchContinueExecutionScript";
    else if ( ("REGENERATE_SCRIPT".equals(m_actionContext) )
              || ("REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext)) )
      return m_console + "/database/changemgr/synch/synchContinueRegenerationScript";
    else
      return m_console + "/database/changemgr/synch/synchScript";
  }

  public boolean getShowInstructionText()
  {
    // The instruction shows only while viewing, and only when ListComm reports a pending
    // EXECUTE_SCRIPT action.
    return "VIEW".equals(m_actionContext) && isExecutePending();
  }

  public String getInstructionText()
  {
    return CMUIUtils.getDisplayString(m_cmrb, "VIEW_SYNCH_SCRIPT_INSTRUCTION") ;
  }

  // whether execute is pending on this synchronization.
  private boolean isExecutePending()
  {
    List pendingActions = (getListComm()).getPendingActions();
    return pendingActions.contains("EXECUTE_SCRIPT");
  }

  public String getSearchLineType()
  {
    return m_searchLineType;
  }

  public void setSearchLineType(String type)
  {
    m_searchLineType = type;
  }

  public DataObjectList getSearchLineTypes()
  {
    return m_searchLineTypes;
  }
  
  public String getSearchObjectType()
  {
    return m_searchObjectType;
  }

  public void setSearchObjectType(String type)
  {
    m_searchObjectType = type;
  }

  public DataObjectList getSearchObjectTypes()
  {
    return m_searchObjectTypes;
  }

  public boolean getSaveScriptDisabled()
  {
    // Saving the script is disabled whenever ListComm reports that generation did not succeed.
    return !m_listComm.isGenerationOK();
  }

  public String getScriptFileName()
  {
    // The "HH" pattern gives the hour as 0 to 23, so midnight appears as 00.
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
    // The stamp is twelve digits for year, month, day, hour and minute without seconds, so two
    // saves within one minute get the same file name.
    String ccatDate = df.format(new Date()); 
    return CMUIUtils.getDisplayString(m_cmrb, "SYNCHRONIZATION_LOWER") + ccatDate + ".sql";
  }

  /**
   * Directly output the synchronization script to the PrintWriter.
   */
  public void writeScript(PrintWriter out)
  {
    // Reads the script BLOB for this guid and version, decodes it as UTF-8 and copies the
    // characters to out without flushing or closing it. It takes its own repository connection and
    // closes it in finally; on any exception it logs at debug level and returns without
    // rethrowing.
    Connection repConn = null;
    TRDBResultSet trdbrs = null;
    ResultSet rs = null;
    OracleCallableStatement getScriptStmt = null;
    
    try 
    {
        repConn = CMDBUtils.getRepConnection(m_pageInfo.getServletRequest(),
                                             m_pageInfo.getServletContext());
      getScriptStmt =
           (OracleCallableStatement)repConn.prepareCall("select script from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version = ? ");
      getScriptStmt.setString(1,m_guid);
      getScriptStmt.setInt(2,m_version);
      rs = getScriptStmt.executeQuery();

      trdbrs = new TRDBResultSet(rs);

      // Only the first row is read; when no row exists nothing is written to out.
      if ( rs.next() ) 
      {
        BLOB scriptBlob = trdbrs.getBlob(1);
        InputStream is = scriptBlob.getBinaryStream();
        // The stream is decoded as UTF-8.
        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
        BufferedReader br = new BufferedReader(isr);

        char[] input_buffer = new char[FILE_BUFF_SIZE];
        int len = 0;
        // Copies up to FILE_BUFF_SIZE characters per read until -1; for example a 20000-character
        // script is written in chunks of 8192, 8192 and 3616.
        while ((len = isr.read(input_buffer, 0, FILE_BUFF_SIZE)) != -1) 
          out.write(input_buffer,0,len);

        br.close();
        isr.close();
        is.close();
      }
      else
      {
        if (s_log.isDebugEnabled())
          s_log.info("writeScript: No synch script found in repository");
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(e.getMessage());
      // A failure part way through leaves whatever was already written in out.
      return;
    }
    finally
    {
      JDBCUtil.close( repConn, getScriptStmt, rs );
    }
  }

  
  /**
   * Table model that hands each call on to SynchScriptTwoDS and keeps the source's 1-based start
   * index matched to the table's 0-based first visible row.
   */
  class SynchScriptTableUI extends SimpleTableUIDataSource
  {
    public SynchScriptTableUI(TwoDDataSource dataSrc)
    {
      super(dataSrc);
      // Goes through the override below, so the data source starts at index 1 and refreshes any
      // range result set it already holds.
      setIndexOfFirstVisibleRow(0);
    }

    public int getColumnAlignment(int columnIndex)
    {
      return ((SynchScriptTwoDS)twoDDataSource).getColumnAlignment(columnIndex);
    }
    
    public String getQuery() {
      return ((SynchScriptTwoDS)getTwoDDataSource()).getQuery();
    }
    
    public String[] getBindings() {
      return ((SynchScriptTwoDS)getTwoDDataSource()).getBindings();
    } 
    
    /**
     * For example, index 25 becomes start index 26 in the data source before the cache is
     * refreshed to load rows from there.
     */
    public void setIndexOfFirstVisibleRow(int index) {
      super.setIndexOfFirstVisibleRow(index);
      SynchScriptTwoDS ds = null;
      if ((ds = (SynchScriptTwoDS)getTwoDDataSource()) != null) {
        // index is 0-based, and startIndex is 1-based
        ds.setStartIndex(index+1);
        // scroll the VirtualList in the cache if necessary
        RangeAccessResultSet rrs = ds.getRangeRS();
        // The null check covers a data source whose range result set could not be created.
        if (rrs != null) {
          //call refresh to get new rows
          rrs.refresh();
        }
      }
    }
    
    public String getFormValueName(int columnIndex)
    {
      String[] columnIds = ((SynchScriptTwoDS)twoDDataSource).getColumnIds();
      // Returns the column id as the form value name, or null for a negative or too large index.
      if ((columnIds == null) || (columnIndex < 0) || (columnIndex >= columnIds.length))
        return null;
      return columnIds[columnIndex];
    }

    public int getColumnIdx(String id)
    {
      return ((SynchScriptTwoDS)twoDDataSource).getColumnIdx(id);
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
      return ((SynchScriptTwoDS)twoDDataSource).getDataAt(rowIndex, columnIndex); 
    }

    public Object getRealDataAt(int rowIndex, int columnIndex)
    {
      return ((SynchScriptTwoDS)twoDDataSource).getRealDataAt(rowIndex, columnIndex);
    }

    
    public String getUrlAt(int rowIndex, int columnIndex)
    {
      return ((SynchScriptTwoDS)getTwoDDataSource()).getUrlAt(rowIndex, columnIndex);
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
      return ((SynchScriptTwoDS)getTwoDDataSource()).getImageAt(rowIndex, columnIndex);
    }

    public boolean isExceedMaxRowCount()
    {
      // Reports false when there is no data source or no result set, so the "too many rows" state
      // appears only when real data exceeded the limit.
      if ( twoDDataSource == null )
        return false;
      RangeAccessResultSet rrs = ((SynchScriptTwoDS)twoDDataSource).getRangeRS();
      if (rrs == null)
        return false;
      return rrs.isExceedMaxRowCount();
    }

  }
  
  /**
   * Supplies the column metadata from SpecListDescriptors and the row data from a cached
   * RangeAccessResultSet. Rows arrive as String arrays of six columns in select order: line type,
   * object type name, schema, object name, script line and line number.
   */
  class SynchScriptTwoDS extends AbstractTwoDDataSource
  {

    /**
     * Created by populate or lazily by getRangeRS, and replaced only through resetRangeRS.
     */
    private RangeAccessResultSet            m_rangeRS;
    private String                          m_query;
    private String[] m_bindings;
    /**
     * 1-based start row; setStartIndex never lets it fall below 1.
     */
    private int                             m_startIndex;
    
    private String[] m_columnIds;
    private int[]    m_columnTypes;
    private String[] m_columnNames;//display name

    public SynchScriptTwoDS() throws Exception
    {
      // Starts at the first row before any result set exists.
      m_startIndex = 1;
      
      m_columnIds =  SpecListDescriptors.S_SCRIPTLINESLIST_IDS_SYNCH;
      m_columnTypes =  SpecListDescriptors.S_SCRIPTLINESLIST_TYPES_SYNCH ;
   
      // internationalize the column names
      m_columnNames = new String[m_columnIds.length];
      // Column headers are the column ids looked up in the change manager bundle.
      for (int i = 0; i < m_columnIds.length; i++) 
        m_columnNames[i] =  CMUIUtils.getDisplayString(m_cmrb, m_columnIds[i]); 

      // The query is built and the result set created here only when ListComm allows viewing
      // metadata and generation succeeded.
      if ( m_listComm.canViewMetadata() && m_listComm.isGenerationOK() )
        populate();
    }

    public int getColumnAlignment(int columnIndex)
    {
      return 200;
    }
    
    public int getColumnType(int columnIndex) 
    {
      return m_columnTypes[columnIndex];
    }

    public String[] getColumnNames() 
    {
      return m_columnNames;
    }

    public String[] getColumnIds() 
    {
      return m_columnIds;
    }

    public int getColumnIdx(String id)
    {
      // Linear search over the ids; a null or empty id, a missing id array or an unknown id all
      // give -1, which never matches a real column index.
      if ( id == null || id.equals("") || m_columnIds == null )
        return -1;
      
      for (int i = 0; i < m_columnIds.length; i++)
      {
        if (m_columnIds[i].equals(id))
          return i;
      }
      return -1;
    }
   
    
    public Object getDataAt(int rowIndex, int columnIndex)
    {
      // If getBlockSize is 25 and getCacheBlock is 1, displayRange is 50, so reading column 0 of
      // rows 0, 50 and 100 moves the table window and refreshes the cache before the value is
      // read.
      int displayRange = m_rangeRS.getBlockSize()       // number of rows from DB
                         * (m_rangeRS.getCacheBlock()+1); // number of blocks
      // cache block fetch is 0-based; rows are 1-based; so we add 1 to the cache block
      if ( rowIndex >= 0
           && rowIndex%displayRange == 0
           && columnIndex == 0 )
      {
        m_synchScriptTable.setIndexOfFirstVisibleRow(rowIndex);
      }
      
      // getRealDataAt calls our RangeRS cache
      Object rawdata = getRealDataAt(rowIndex, columnIndex);
      
      // Object type names come from the decode in the query, which gives UNKNOWN for codes it does
      // not list.
      if ( columnIndex == getColumnIdx("OBJECT_TYPE") 
           && rawdata != null )
      {   
        // If the object type is UNKNOWN, mask it by an empty string
        if ( ((String)rawdata).equals("UNKNOWN") )
          rawdata = "";
      }
      else if ( columnIndex == getColumnIdx("SCRIPT_LINE")
                && rawdata != null )
      {
        if ( rawdata != null
             && ((String)rawdata).trim().length() > s_maxScriptLineLength )
          return ((String)rawdata).trim().substring(0, s_maxScriptLineLength) + "...";
      }
      else if ( columnIndex == getColumnIdx("SCRIPT_LINE_TYPE")
                && rawdata != null
                && rawdata != null
                && ((String)rawdata).trim().length() > 0 )
      {
        // Non-blank line types are shown as their localized labels; a blank value is returned
        // unchanged.
        return CMUIUtils.getDisplayString(m_cmrb, (String)rawdata);       
      }
      
      return rawdata;
    }
    
    public String getImageAt(int rowIndex, int columnIndex)
    {
      // Only the DETAILS column carries an icon, and any index outside the table gives null.
      if (rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length)
        return null;

        if ( columnIndex == getColumnIdx("DETAILS") )
        {
          return "/em/images/eyeglasses.gif";
        }

      return null;
    }
    
    public String getUrlAt(int rowIndex, int columnIndex)
    {

      // Out-of-range indexes give null before the column id lookup runs.
      if (rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length)
        return null;

      // only the details column has a URL
      if ( columnIndex == getColumnIdx("DETAILS") )
      {
        return getDetailsUrlAt(rowIndex, columnIndex);
      }

      return null;
    }

    // We build a URL put into the Details Image Column.
    private String getDetailsUrlAt(int rowIndex, int columnIndex)
    {
      // script line number
      int scriptLineNumber = Integer.parseInt((String)getRealDataAt(rowIndex, 5));

      // script line details page context type
      String ctx = CMUIUtils.getParameterValue(m_pageInfo.getServletRequest(),
                                               "cmCtxType");

      // The cancel URL returns from line details to the page for the current context, and each one
      // carries returnFromScriptLineDetails: EXECUTE_SCRIPT goes to the continue-execution page,
      // the two regenerate contexts go to the continue-regeneration page, and VIEW goes to the
      // plain script page. Only the continuation URLs are passed through ParamUtil.appendParams
      // with cancelURL. The line number above comes from column 5, which must hold digits, or
      // parseInt throws NumberFormatException.
      String cancelURL = null;
      if ( "EXECUTE_SCRIPT".equals(m_actionContext) )
      {
        cancelURL = 
          ParamUtil.appendParams(
            CMLinkUtils.getSynchContinueToExecuteScriptURL(m_pageInfo.getServletContext(),
                                                           m_guid,
                                                           m_version,
                                                           m_listComm.getName(),
                                                           null,
                                                           null,
                                                           null,
                                                           "returnFromScriptLineDetails"),
                "cancelURL",
                m_pageInfo);
      }
      else if (!"REGENERATE_SCRIPT".equals(m_actionContext)
               && !"REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext) )
      {
        cancelURL =
          CMLinkUtils.getSynchScriptURL(m_pageInfo.getServletContext(),
                                        m_guid,
                                        m_version,
                                        m_listComm.getName(),
                                        null,
                                        null,
                                        null,
                                        "returnFromScriptLineDetails",
                                        m_actionContext);
      }
      else
      {
        cancelURL = 
          ParamUtil.appendParams(
            CMLinkUtils.getSynchContinueToRegenerateScriptURL(m_pageInfo.getServletContext(),
                                                              m_guid,
                                                              m_version,
                                                              m_listComm.getName(),
                                                              null,
                                                              null,  
                                                              null,
                                                              "returnFromScriptLineDetails",
                                                              m_actionContext),
            "cancelURL",
            m_pageInfo);
      }
      
      // The details link carries the guid, version, line number, the cmCtxType from the request
      // and the cancel URL, and guid and version are also passed by name with the current request
      // to ParamUtil.appendParams.
      return ParamUtil.appendParams(
        CMLinkUtils.getSynchLineDetailsURL(m_pageInfo.getServletContext(),
                                           m_guid,
                                           m_version,
                                           scriptLineNumber,
                                           ctx,
                                           cancelURL),
        "guid,version",
        m_pageInfo.getServletRequest());
    }

    // calls our RangeRS cache
    public Object getRealDataAt(int rowIndex, int columnIndex)
    {
      // With no result set there is no data, so every cell is null.
      if (getRangeRS() == null)
        return null;

      m_rangeRS.getDataAt(rowIndex+1);
      // The range result set numbers rows from 1, so table row 0 is fetched as row 1.
      String[] oneRow = m_rangeRS.getDataAt(rowIndex+1);

      if ( oneRow == null )
        return null;

      int rangeRSColIdx = getRangeRSColumnIndex(columnIndex);
      // A column beyond the fetched row gives an empty string, while a missing row gives null.
      String data = "";
      if ( rangeRSColIdx >= 0 && rangeRSColIdx < oneRow.length )
        data = oneRow[rangeRSColIdx];

      return data;  
    }

    public int getRowCount()
    {
      // Without permission to view metadata, the table reports zero rows and no result set is
      // created.
      if ( m_listComm.canViewMetadata() )
        return getRangeRS() != null ? m_rangeRS.getTotalRowCount() : 0;    
      return 0;
    }

    public int getColumnCount()
    {
      return m_columnIds.length;
    }



    /** 
     * private method called from constructor
     */
    private void populate() throws Exception
    {
      // Dropping the cached result set and rebuilding the query makes the new result set reflect
      // the current search fields. A creation failure is printed and rethrown, so the constructor
      // fails as well.
      resetRangeRS();
      // query and bindings have to be set before creating RV
      buildQueryAndBindings();

      try
      {
        m_rangeRS = new SynchRangeAccessResultSet(m_repConn, m_query, m_bindings,
                                                  getRangeRSColumnCount(), s_blockSize);
        m_rangeRS.setFetchSize(s_fetchSize);
      }
      catch ( Exception e )
      {
        e.printStackTrace();
        throw e;
      }
    }

    /**
     * Builds the script-line query and a matching bindings array. Placeholders are appended in the
     * order guid, version, optional schema, optional object name, object type and line type, and
     * the bindings are filled in that same order. Only the COMMENT, SQL, COPY DATA and PROCESS
     * GRANT line types are ever selected.
     */
    private void buildQueryAndBindings()
    {
      m_query = null;
      m_bindings = null;     
          StringBuffer sqlbuffer = new StringBuffer(
            "select script_line_type, decode (object_type" +   
              " , 0, 'TABLE'" +     
              " , 1, 'INDEX'" +     
              " , 2, 'VIEW'" +       
              " , 3, 'TRIGGER'" +      
              " , 4, 'SYNONYM'" +       
              " , 5, 'PACKAGE'" +       
              " , 6, 'PACKAGE BODY'" +       
              " , 7, 'PROCEDURE'" +      
              " , 8, 'FUNCTION'" +       
              " , 9, 'SEQUENCE'" +       
              " , 10, 'DATABASE LINK'" +
              " , 11, 'MATERIALIZED VIEW'" +
              " , 12, 'MATERIALIZED VIEW LOG'" +
              " , 13, 'CLUSTER'" +
              " , 19, 'USER DEFINED TYPE'" +
              " , 14, 'TABLESPACE'" +
              " , 15, 'ROLLBACK SEGMENT'" +
              " , 16, 'USER'" +
              " , 17, 'ROLE'" +
              " , 18, 'PROFILE'" +
              " , 'UNKNOWN') as object_type, object_schema, object_name, script_line, script_line_no from mgmt_cm_synch_scripts where" +
            " synch_guid = hextoraw(?) and synch_version = ? and script_line_type in ( 'COMMENT',  'SQL',  'COPY DATA',  'PROCESS GRANT')");

      int numBindings = 2;
      String schemaName = "%";
      String objectName = "%";
      String objectType = "%";
      String lineType = "%";
      String selectedSchema = null;
      String selectedObjectName = null;
      String exactMatch = null;
            
      boolean setSchema = false;
      boolean setObjectName = false;
      if (m_listComm != null) {

          if ((selectedSchema = m_listComm.getSearchSchema()) != null
                && !(selectedSchema = selectedSchema.trim()).equals("") )
          {
              sqlbuffer.append(" and object_schema like ? ");
              // A non-null exact-match binding from CMUIUtils is used as is; otherwise the text is
              // upper-cased and treated as a prefix, so "scott" becomes "SCOTT%".
              if ( (exactMatch = CMUIUtils.getExactMatchBinding(selectedSchema)) != null)
                  schemaName = exactMatch;
              else
                  schemaName = selectedSchema.toUpperCase() + "%";
              numBindings++;
              setSchema = true;
          }
          
          if ((selectedObjectName = m_listComm.getSearchObjectName()) != null
                && !(selectedObjectName = selectedObjectName.trim()).equals("") )
          {
            // Object names follow the same rule as schemas, either an exact-match binding or an
            // upper-cased prefix.
            if ( (exactMatch = CMUIUtils.getExactMatchBinding(selectedObjectName)) != null)
                objectName = exactMatch;
            else
                objectName = selectedObjectName.toUpperCase() + "%";
            
            sqlbuffer.append(" and object_name like ? ");
            numBindings++;
            setObjectName = true;
          }

          if ( getSearchObjectType() != null 
               && !"ALL_SCHEMA_TYPES".equals(getSearchObjectType()) )
          {
            objectType = getSearchObjectType();
          }
          
          if ( getSearchLineType() != null 
               && !"ALL_SCHEMA_TYPES".equals(getSearchLineType()) )
          {
            lineType = getSearchLineType();
          }
      }//end of if (m_listComm != null)
      
      // Always appended, with "%" when no type is chosen; the column compared here is the stored
      // numeric code rather than the decoded name, so a chosen value such as "5" matches code 5,
      // and rows with a null object_type never match.
      sqlbuffer.append(" and object_type like ? ");
      numBindings++;

      // search by line type
      sqlbuffer.append(" and script_line_type like ? ");
      // Also always appended, defaulting to "%", so the bindings array always has at least four
      // entries.
      numBindings++;
      
      // The previous clause ends with a space, which keeps this clause separate in the SQL text.
      sqlbuffer.append("order by script_line_no ");

      m_query = sqlbuffer.toString();
      // For example, a schema filter with no object name filter gives five bindings: guid,
      // version, schema, object type and line type.
      m_bindings = new String[numBindings];
      int i = 0;
      m_bindings[i++] = m_guid;
      m_bindings[i++] = String.valueOf(m_version);
         
      if ( setSchema )
        m_bindings[i++] = schemaName;
      if ( setObjectName )
        m_bindings[i++] = objectName;

      m_bindings[i++] = objectType;
      m_bindings[i] = lineType;
    }

    
    /**
     * Clears the cached result set and resets the start index to 1, since setStartIndex clamps 0
     * up to 1.
     */
    private void resetRangeRS()
    {
      m_rangeRS = null;
      setStartIndex(0);
    }

    public String getQuery() {return m_query;}
    public String[] getBindings() {return m_bindings;}

    public void setStartIndex(int startIndex)
    {
      // Clamps any value of zero or below to 1 and passes it on to the result set when there is
      // one.
      m_startIndex = startIndex > 0 ? startIndex : 1;
      if ( getRangeRS() != null )
        m_rangeRS.setStartIndex(m_startIndex);
    }
    

    /**
     * Return the cached one, or create a new one.
     */
    public RangeAccessResultSet getRangeRS()
    {
      // Lazily creates the result set from the current query and bindings. A creation failure is
      // printed and null is returned, so callers show no rows instead of throwing.
      if ( m_rangeRS != null )
        return m_rangeRS;

      try
      {
        m_rangeRS = new SynchRangeAccessResultSet(m_repConn, m_query, m_bindings,
                                                  getRangeRSColumnCount(), s_blockSize);
        m_rangeRS.setFetchSize(s_fetchSize);
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
      return m_rangeRS;
    }
   

    private int getRangeRSColumnCount()
    {
      // Matches the six columns of the select list built in buildQueryAndBindings.
      return 6;
    }

    public int getRangeRSColumnIndex(int columnIndex)
    {
      // Table columns map one to one onto result set columns.
      return columnIndex;
    }
    
  }

 
  /**
   * Range result set that binds every value as a string and reads BLOB columns as UTF-8 text, so
   * long script lines arrive as ordinary strings.
   */
  class SynchRangeAccessResultSet extends RangeAccessResultSet
  {

    /**
     * Creates an instance of SynchRangeAccessResultSet.
     *
     * @param connection An EMConnection object.
     * @param sSqlQuery  The SQL query.
     * @param Bindings   The query bindings.
     * @param iNumberItemResultSet The number of items to return
     *                             in the result set.
     * @param iBlockSize The number of items in each block.
     */
    public SynchRangeAccessResultSet(EMConnection connection, 
                                      String sSqlQuery, 
                                      String[] Bindings, 
                                      int iNumberItemResultSet, 
                                      int iBlockSize)
    {
      super(connection, sSqlQuery, Bindings, iNumberItemResultSet, iBlockSize);
    }

    
    /**
     * Execute the query and form the list.
     *
     * @arg sql The SQL query.
     * @arg inBindings The binding values for the query.
     * @arg numColumns The number of columns.
     * @arg stmtFetchSize The fetch size.
     *
     * @return A list containing the query results.
     *
     * @exception SQLException Thrown for any SQL errors.
     */
    protected List executeQuery(final String sql, 
                                final String[] inBindings,
                                final int numColumns, 
                                final int stmtFetchSize) throws SQLException
    {   
      List list = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        // Uses the connection given to the constructor, which is m_repConn of the enclosing bean;
        // only the statement and result set are closed here.
        stmt = connection.prepareStatement(sql);
        stmt.setFetchSize(stmtFetchSize);
        
        for( int i=0; i<inBindings.length; i++ )
        {
          // Every binding, including the version, is set as text in placeholder order, so the
          // array must hold exactly one value per placeholder.
          stmt.setString( i+1, inBindings[i] );
        }
        result = stmt.executeQuery();
        // Rows are copied into the list before finally closes the result set.
        list = _getRows(result, numColumns);
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
      return list;
    }


    /**
     * Form ArrayList of Results
     */
    protected List _getRows(final ResultSet rs, final int num) throws SQLException
    {
      // Each row becomes a String array of num entries. BLOB columns are read in full and decoded
      // as UTF-8, and every other column is read with getString.
      final List results = new ArrayList();
      final ResultSetMetaData rsmd = rs.getMetaData();
      TRDBResultSet trdbrs = new TRDBResultSet(rs);
      try
      {
        while ( trdbrs.next() )
        {
          String[] cols = new String[num];
          for ( int i = 0; i < num; i++ )
          {
            // Because the script line is long, we store it as a BLOB in
            // the database.  Read it back as a UTF-8 string.
            if ( rsmd.getColumnType(i+1) == Types.BLOB )
            {
              BLOB lineBlob = trdbrs.getBlob(i+1);
              InputStream is = lineBlob.getBinaryStream();
              try
              {
              // Reads the BLOB in chunks of its own buffer size, collecting the bytes before
              // decoding, so a multi-byte character split across chunks still decodes correctly.
              byte[] b = new byte[lineBlob.getBufferSize()];

              int cnt = 0;
              ByteArrayOutputStream buf = new ByteArrayOutputStream();
              while((cnt = is.read(b)) != -1)
               buf.write(b,0,cnt);
              cols[i] = buf.toString("UTF-8");
              }
              finally
              {
                is.close();
              }
            }
            else 
              cols[i] = trdbrs.getString(i+1);

          }
          results.add(cols);
        }
      } 
      catch (UnsupportedEncodingException e) 
      {
        // The rows collected before the failure are still returned.
        if (s_log.isDebugEnabled())
          s_log.debug(e.getMessage());
      }
      catch (TRDBAccessException e) 
      {
        if (s_log.isDebugEnabled())
          s_log.debug(e.getMessage());
        throw new SQLException(e.getMessage());
      } 
      catch (IOException e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug(e.getMessage());
        throw new SQLException(e.getMessage());
      }
      // Encoding errors are only logged at debug level; access and I/O errors are raised as
      // SQLException.
      return results;
    }
  }


  /**
   * Called on later requests so that URLs, locale lookups and ListComm use the current request and
   * context and not the one the bean was built with.
   */
  public void updatePageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
    if ( m_listComm != null )
      m_listComm.setRequestContext(m_pageInfo.getServletRequest(),
                                   m_pageInfo.getServletContext());
  }
  
  // Methods for CacheBindingListener interface
  public void cacheAdded(CacheBindingEvent event) {}

  // Close open connection that may have been opened in bean wasn't closed
  // by this page due to session timeout or user logging out without closing
  // page.
  public void cacheRemoved(CacheBindingEvent event) {
    // Closes only the shared private connection; setting it to null stops a second removal from
    // closing it again.
    if (m_repConn != null)
    {
      JDBCUtil.close(m_repConn);
      if (s_log.isDebugEnabled())
        s_log.debug("closed connection due to timeout");
      m_repConn = null;
    }
  }
  
  /**
   * Logger for the class; most messages are written only when debug is enabled.
   */
  private static Category s_log = Category.getInstance(SynchScript.class);
}
