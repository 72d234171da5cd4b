/*
 * Backs the materialized-view create, edit and view pages as a bean whose getters and setters read
 * and write the current MViewAttributes object held by the SchemaObject base, while a second,
 * original attributes object keeps the loaded values for edit-mode checks. Segment, storage and
 * SQL-generator helpers are built lazily on first use and then reused. Database actions (analyze,
 * refresh, compile, tune, explain and explain rewrite) run SQL over the bean's EMConnection, write
 * results back into the attributes or bean fields, and report failures as a Hashtable with
 * titleText and mainText entries. Explain-rewrite results are kept as a list of ExplainRewrite
 * rows that the page walks through stateful getters, so those getters must be called in order.
 * Refresh scheduling lives in a Calendar that is converted to and from locale-formatted hour,
 * minute, second and date strings.
 */
package oracle.sysman.emo.adm.schema.mview;

import java.io.IOException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.STRUCT;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClause;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseUI;

import org.w3c.dom.Node;

/**
 * Most editable state sits in the attributes objects; the fields below hold UI option lists,
 * lazily built helpers, and the explain-rewrite and tuning results.
 */
public class MView extends SchemaObject
{
  public static final String MVIEW_FORM = "mviewForm";
  /**
   * Appended after a bare hour number by getMinPaddedDateStr so that a short time format can parse
   * it, e.g. 11 PM becomes 11:00 PM.
   */
  public static final String MINUTE_PADDING=":00";
  /**
   * Localized default label, loaded once by getDefaultStr; in the UI it stands for the "<Default>"
   * sentinel stored in segment and rollback-segment attributes.
   */
  private String m_defaultStr = null;
  /**
   * Filled on the first getHourOptions call; the minute and second lists beside it hold 00 to 59
   * and are filled once by initTimeOptions.
   */
  public Vector m_hourOptions = new Vector();
  public Vector m_minOptions = new Vector();
  public Vector m_secOptions = new Vector();

  /**
   * Message keys, not display text; getIntervalUnitOptions resolves each through getNLSMsg in this
   * order.
   */
  public static String[] m_intervalUnitOptions = { "INTERVAL_UNIT_OPTIONS_DAYS",
						   "INTERVAL_UNIT_OPTIONS_HOURS",
						   "INTERVAL_UNIT_OPTIONS_MINUTES",
						   "INTERVAL_UNIT_OPTIONS_SECONDS" };
  public static final String DAY = "Days";
  public static final String HOUR = "Hours";
  public static final String MINUTE = "Minutes";
  public static final String SECOND = "Seconds";
  /**
   * Implementation scripts gathered by tuneMV, one element per returned row; getCreateSQLs hands
   * out this vector instead of generated SQL while m_bTuneSuccess is true.
   */
  public Vector m_tuneMVOutputs = new Vector();
  /**
   * DBObjectMsg bundle cached by getDBObjectMsg with the locale in effect on its first call.
   */
  private ResourceBundle m_dbRb = null;
  private String m_currentPageName="";
  private int m_selectedTab = 0;
  /**
   * Built by getSQLGenerator on first use and reused afterwards.
   */
  private MViewSQLGenerator m_mviewSQLGenerator =  null;
  /**
   * Built by getNLSDateFormat on first use, so the locale at that moment stays in effect for this
   * bean.
   */
  private DateFormat m_nlsFormat = null;
  private ExplainMVUIDataSource m_explainMVUIDS = null;
  private MViewTableSegment m_tableSegment = null;
  private MViewIndexSegment m_indexSegment = null;

  /**
   * Set by tuneMV only when at least one tuned script was read; cleared at the start of each tune
   * and on SQL failure.
   */
  private boolean m_bTuneSuccess = false;

  private boolean  bShowOriginal    = false;
  /**
   * Rows from the last refreshDataExplainRewrite run in sequence order; null before any run or
   * after setNewExplainRewrite(true).
   */
  private ArrayList dataExplainRewrite = null;
  /**
   * Trimmed SQL submitted for explain rewrite; blank text makes refreshDataExplainRewrite skip all
   * database work.
   */
  private String sSQLText = "";
  /**
   * Rows reported by getTableData per page unless show-all is on.
   */
  private int    iBlockSize     = 25;
  /**
   * Zero-based cursor into dataExplainRewrite; getExplainRewriteable or getExplainRewriteMessage
   * advances it depending on the database release.
   */
  private int    iRowIndex      = 0;
  private boolean  bShowAll         = false;
  /**
   * The row every explain-rewrite getter reads; null until getExplainRewriteable has run once, so
   * that call must come first when a row is rendered.
   */
  private ExplainRewrite rowDataExplainRewrite = null;
  /**
   * Resolved from the attributes' time zone on the first getTargetDBTimeValue call and reused
   * afterwards.
   */
  private TimeZone m_tzTargetDBTimeZone = null;

  /**
   * Working in-memory column settings; origImcBean is the baseline that refreshAfterCommit renews
   * and resetImcData copies back.
   */
  private IMCBean imcBean = null;
  private IMCBean origImcBean = null;
  /**
   * Null until setImcInstalled or initImcInstalled runs; isSupportingIMC needs it set once a
   * connection exists.
   */
  private Boolean imcInstalled;

  public Boolean getImcInstalled(){
    return imcInstalled;
  }
  public void setImcInstalled(Boolean imcInstalled){
    this.imcInstalled = imcInstalled;
  }
  
  /**
   * Construstor
   */
  public MView()
  {
    // Current and original attributes are separate instances, so edits to the current values leave
    // the original ones, which the getDisable methods read, unchanged.
    setCurrentAttributes(new MViewAttributes());
    setOriginalAttributes(new MViewAttributes());
    // Makes the minute and second option lists available before any page asks for them.
    initTimeOptions();
  }/* MView constructor */


  private void initTimeOptions()
  {
    // Without this guard a second call would append another sixty entries to each list.
    if ( m_minOptions.size() > 0 && m_secOptions.size() > 0)
      {
        // already initialized
	return;
      }
    // Uses the JVM default locale rather than the bean locale; two minimum integer digits turn 5
    // into 05.
    NumberFormat fmt = NumberFormat.getInstance();
    fmt.setMinimumIntegerDigits(2);

    // Produces the strings 00 through 59, sixty entries per list.
    for (int i=0; i < 60; i++)
      {
	m_minOptions.addElement(fmt.format(i));
	m_secOptions.addElement(fmt.format(i));
      }

  }/* initTimeOptions() */


  /**
   * Reads DEFAULT_OPT from the DBObjectMsg bundle on the first call; later calls return the cached
   * label even if the locale changes.
   */
  public String getDefaultStr()
  {
    if ( m_defaultStr == null )
      {
	ResourceBundle dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(),  getLocale());
	m_defaultStr = dbMsgs.getString("DEFAULT_OPT");
      }
    return m_defaultStr;
  }

  /**
   * Every URL of this bean is placed under /mView before the base class resolves it, e.g. ?event=x
   * becomes the resolved form of /mView?event=x.
   */
  public String resolveURLPrefix(String url) {
    return super.resolveURLPrefix("/mView" + url);
  }

  /**
   * The empty suffix yields the bean's own /mView URL, which the list-of-values launchers below
   * extend with an event parameter.
   */
  public String getDestination()
  {
    return resolveURLPrefix("");
  }



  /**
   * Builds a javascript: link that calls launchLov with the selectSchema event URL and 700 and 500
   * as the last two arguments; the tablespace and existing-table launchers differ only in the
   * event name.
   */
  public String getSchemaDestination()
  {
    return "javascript:launchLov('" + getDestination() + "?event=selectSchema',700,500)";
  }

  public String getTablespaceDestination()
  {
    return "javascript:launchLov('" + getDestination() + "?event=selectTablespace',700,500)";
  }

  public String getExistingTableDestination()
  {
    return "javascript:launchLov('" + getDestination() + "?event=selectExistingTableName',700,500)";
  }

  public boolean  getIsVersionEqualOrHigher10i()
  {
    return isVersionEqualOrHigher10i();
  }

  /**
   * Release 10.2 is the cut-over for the wider explain-rewrite columns and row handling used
   * throughout this bean.
   */
  public boolean  getIsVersionEqualOrHigher10g2()
  {
    return isVersionEqualOrHigher("10.2");
  }

  /**
   * In create mode an index is always assumed; otherwise the loaded index name decides.
   */
  public boolean  getHasIndex()
  {
    MViewAttributes current = (MViewAttributes) getCurrentAttributes();

    if ( isCreating())
      {
	return true;
      }

    // An empty index name means the existing materialized view has no index.
    return !(current.m_indexName.equals(""));
  }

  /**
   * Hidden only for an existing view without an index; a new view always shows the index storage
   * tab.
   */
  public boolean  getShowIndexStorageTab()
  {
    if ( ! isCreating() && ! getHasIndex())
      {
	return false;
      }

    return true;
  }


  /**
   * Fills the local rollback-segment choices once and only in create mode; an edit, an already
   * filled list or a null connection leave the list as it is.
   */
  public void initializeRollbackSegmentOptions(EMConnection con)
  {
    MViewAttributes mviewAtt = ((MViewAttributes)getCurrentAttributes());

    // Do nothing if NOT creating a new mview or already initialzied
    if ( !isCreating() || mviewAtt.m_rbSegLocalOptions.size() > 0 || con == null )
      {
	return;
      }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
      {
        // The localized default label is always the first choice, which setSelectedRbSeg maps back
        // to the "<Default>" sentinel.
        mviewAtt.m_rbSegLocalOptions.addElement(getDefaultStr());
	// Segment names come from sys.dba_rollback_segs, so the session needs read access to that
	// dictionary view.
	stmt = con.prepareStatement("SELECT segment_name FROM sys.dba_rollback_segs");
	result = stmt.executeQuery();
	while (result.next())
	  {
	    mviewAtt.m_rbSegLocalOptions.addElement(result.getString(1));
	  }
      }
    catch (SQLException e)
      {
        // A SQL failure stops the fill quietly, leaving the default label and any names already
        // read.
        return;
      }
    finally
      {
	JDBCUtil.close(stmt,result);
      }
  }/* initializeRollbackSegmentOptions() */

  /**
   * Set schema name
   */
  public void setSchemaName(String schemaName)
  {
    MViewAttributes current =  (MViewAttributes)getCurrentAttributes();
    // Null is turned into an empty string before both the comparison and the stored value.
    schemaName = (schemaName == null) ? "" : schemaName;

    // Only when no tablespace has been chosen does a change of schema clear the table and index
    // segment initialized flags.
    if (("".equals(current.m_sTablespaceName)) && (!schemaName.equals(current.m_schemaName)))
      {
	current.isTableSegmentInitialized = false;
	current.isIndexSegmentInitialized = false;
      }

    super.setSchemaName(schemaName);
  }/* setSchemaName() */

  /**
   * Returns the table segment bean
   */
  public MViewTableSegment getTableSegmentBean()
  {
    // Created once and bound to this bean through setup; the storage-clause getters below reach it
    // through this method, so calling them also creates it.
    if ( m_tableSegment == null )
      {
	m_tableSegment = new MViewTableSegment();
	m_tableSegment.setup(this);
      }
    return m_tableSegment;
  }/* getTableSegmentBean() */

  /**
   * Returns the storage clause bean
   */
  public SchemaObjectStorageClause getStorageClauseBean()
  {
    // The storage clause belongs to the table segment bean, so this and the UI getter below create
    // that bean if needed.
    return getTableSegmentBean().getStorageClause();
  }/* getStorageClauseBean() */

  /**
   * Returns the storage clauseUI bean
   */
  public SchemaObjectStorageClauseUI getStorageClauseUIBean()
  {
    return getStorageClauseBean().getStorageClauseUI();
  }/* getStorageClauseUIBean() */


  /**
   * Returns the index bean
   */
  public MViewIndexSegment getIndexSegmentBean()
  {
    // Created once and bound to this bean; the index storage-clause getters below go through it in
    // the same way.
    if ( m_indexSegment == null )
      {
	m_indexSegment = new MViewIndexSegment();
	m_indexSegment.setup(this);
      }
    return m_indexSegment;
  }/* getIndexSegmentBean() */

  /**
   * Returns the index storage clause bean
   */
  public SchemaObjectStorageClause getIndexStorageClauseBean()
  {
    return getIndexSegmentBean().getStorageClause();
  }/* getIndexStorageClauseBean() */

  /**
   * Returns the index storage clauseUI bean
   */
  public SchemaObjectStorageClauseUI getIndexStorageClauseUIBean()
  {
    return getIndexStorageClauseBean().getStorageClauseUI();
  }/* getIndexStorageClauseUIBean() */



  public String getFormName()
  {
    return MVIEW_FORM;
  }

  public void setSelectedTab(int tabIndex)
  {
    m_selectedTab = tabIndex;
  }

  public int getSelectedTab()
  {
    return m_selectedTab;
  }

  public void setCurrentPageName(String pageName)
  {
    m_currentPageName = pageName;
  }

  public String getCurrentPageName()
  {
    return m_currentPageName;
  }

  public void setCompileStatue(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sCompileSatus = s;
  }

  public String getCompileStatus()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sCompileSatus;
  }

  public int getNumIndexes()
  {
    return ((MViewAttributes)getCurrentAttributes()).m_numIndexes;
  }

  /**
   * Splits an owner.table string at the first dot outside double quotes, and quoted parts keep
   * their quotes. SCOTT.EMP gives schema SCOTT and table EMP, while "A.B".EMP gives schema "A.B"
   * and table EMP.
   */
  public void setOnSchemaAndObject(String onSchemaAndObject)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();

    // The raw input is stored unchanged for display and validation before any splitting.
    current.m_sExistingObjectName = onSchemaAndObject;

    int dotIndex = onSchemaAndObject.indexOf(".");
    if (dotIndex != -1)
      {
        // Returning the delimiters as tokens lets the loop see every dot and quote on its own.
        StringTokenizer st = new StringTokenizer(onSchemaAndObject, ".\"",true);
        StringBuffer sb = new StringBuffer();
        boolean bInQuotes = false;
        boolean bSplit = false;
        while (st.hasMoreTokens())
          {
            String s = st.nextToken();
            // A dot outside quotes ends the schema part; the tokenizer is left positioned at the
            // start of the table part.
            if (s.equals(".") && !bInQuotes)
              {
                setOnSchemaName(sb.toString());
                bSplit = true;
                break;
              }
            else if (s.equals("\""))
              {
                // Quote tokens flip the state and are kept, so a quoted schema stays quoted in the
                // stored value.
                bInQuotes = !bInQuotes;
                sb.append(s);
              }
            else
              {
                sb.append(s);
              }
          }
        // Every dot was inside quotes, so the whole input is the table name
        if (!bSplit)
          {
            setOnSchemaName("");
            setOnTableName(onSchemaAndObject);
            return;
          }
        // Everything after the split dot, later dots included, forms the table name: S.T.U gives
        // schema S and table T.U.
        sb.setLength(0);
        while (st.hasMoreTokens())
          {
            String s = st.nextToken();
            sb.append(s);
          }
        setOnTableName(sb.toString());
      }
    else
      {
	// Without any dot the whole input is the table name and the schema is cleared.
	setOnSchemaName("");
	setOnTableName(onSchemaAndObject);
      }
  }/* setOnSchemaAndObject() */

  public void setOnSchemaName(String onSchemaName)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();

    // Unquoted names are uppercased and quoted ones keep their case, as the database treats
    // identifiers; the result then goes through BeanUtils.prepForSQL before it is stored.
    onSchemaName = (SearchKeyUtils.isDoubleQuoted(onSchemaName) ? onSchemaName : onSchemaName.toUpperCase());
    current.m_sExistingTableSchemaName = BeanUtils.prepForSQL(onSchemaName);
  }/* setOnSchemaName() */

  public void setOnTableName(String onObjectName)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();

    // Same case rule as setOnSchemaName, applied to the table part.
    onObjectName = (SearchKeyUtils.isDoubleQuoted(onObjectName) ? onObjectName : onObjectName.toUpperCase());
    current.m_sExistingTableName = BeanUtils.prepForSQL(onObjectName);
  }/* setOnTableName() */

  public String getOnSchemaAndObject()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sExistingObjectName;
  }

  public String getOnSchemaName()
  {
    String tmp = BeanUtils.prepForDisplay( ((MViewAttributes)getCurrentAttributes()).m_sExistingTableSchemaName );
    // A name that contains a dot and is not already quoted is wrapped in double quotes, so its dot
    // is not read as a separator; e.g. A.B is returned as "A.B".
    if ((tmp != null) && (tmp.indexOf(".")) >= 0  && tmp.charAt(0) != '"')
      {
	return ("\""+tmp+"\"");
      }
    else
      {
	return tmp;
      }
  }/* getOnSchemaName() */

  public String getOnTableName()
  {
    String tmp = BeanUtils.prepForDisplay( ((MViewAttributes)getCurrentAttributes()).m_sExistingTableName );
    // Same re-quoting rule as getOnSchemaName, applied to the table name.
    if ((tmp != null) && (tmp.indexOf(".")) >= 0  && tmp.charAt(0) != '"')
      {
	return ("\""+tmp+"\"");
      }
    else
      {
	return tmp;
      }
  }/* getOnTableName() */

  public void setTablespaceName(String s)
  {
    // Only a real change resets the table segment, with fresh current and original segment
    // attributes and a storage re-init, so submitting the same value keeps edited storage
    // settings.
    if ( ! getTablespaceName().equals(s))
      {
	getTableSegmentBean().setCurrentAttributes(new SchemaObjectSegmentAttributes());
	getTableSegmentBean().setOriginalAttributes(new SchemaObjectSegmentAttributes());
	getTableSegmentBean().storageNeedsInit();

	// The localized default label is stored as the "<Default>" sentinel, which getTablespaceName
	// maps back.
	if ( getDefaultStr().equals(s) )
	  {
	    getTableSegmentBean().setTablespace("<Default>");
	  }
	else
	  {
	    getTableSegmentBean().setTablespace(s);
	  }
      }
  }/* setTablespaceName() */

  public String getTablespaceName()
  {
    String ts = getTableSegmentBean().getTablespace();
    // Reverse of the mapping in setTablespaceName: the sentinel comes back as the localized label,
    // any other name unchanged.
    return "<Default>".equals(ts) ? getDefaultStr() : ts;
  }/* getTablespaceName() */

  public void setQueryRewrite(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bQueryRewrite = b;
  }

  public boolean getQueryRewrite()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bQueryRewrite;
  }

  public void setFromExistingTable(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bFromExistingTable = b;
  }

  public boolean isFromExistingTable()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bFromExistingTable;
  }

  public void setReducedPrecision(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bReducedPrecision = b;
  }

  public boolean isReducedPrecision()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bReducedPrecision;
  }

  public void setUpdatable(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bUpdatable = b;
  }

  public boolean getUpdatable()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bUpdatable;
  }

  public void setAnalyzeMV(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bAnalyzeMV = b;
  }

  public boolean getAnalyzeMV()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bAnalyzeMV;
  }

  private DateFormat getNLSDateFormat()
  {
    if ( m_nlsFormat == null )
      {
	// Short date with long time in the bean locale; the same format parses analysis dates and
	// formats the automatic refresh start.
	m_nlsFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, getLocale());
      }
    return m_nlsFormat;
  }

  public void setLastAnalyzeDate(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    try
      {
	// Text that does not parse is ignored and the previous analysis time is kept.
	Date date = getNLSDateFormat().parse(s);
	current.m_analysisCalendar.setTime(date);
      }
    catch ( ParseException e )
      {
      }
  }

  public String getLastAnalyzeDate()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    // The stored analysis time is shown in the target database time zone rather than the server's.
    return getTargetDBTimeValue(current.m_analysisCalendar.getTime());
  }

  public void setRefreshState(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sRefreshState = s;
  }

  public String getRefreshState()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sRefreshState;
  }

  public void setCompileState(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sCompileState = s;
  }

  public String getCompileState()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sCompileState;
  }

  public void setDefaultDegree(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sDefaultDegree = s;
  }

  public String getDefaultDegree()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sDefaultDegree;
  }

  /**
   * Stored as YES or NO, the values that getIsParallel, getParallelOptionText and validate test.
   */
  public void setIsParallel(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if ( b )
      {
	current.m_sParallelOption = "YES";
      }
    else
      {
	current.m_sParallelOption = "NO";
      }
  }

  public boolean getIsParallel()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    // Only the exact value YES counts as parallel; any other stored text gives false.
    if ( current.m_sParallelOption.equals("YES") )
      {
	return true;
      }
    return false;
  }

  public void setDegreeValue(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sDegreeValue = s;
  }

  public String getDegreeValue()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sDegreeValue;
  }

  /**
   * Logging uses the same YES and NO codes as the parallel option.
   */
  public void setLoggingOption(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if ( b )
      {
	current.m_sLoggingOption = "YES";
      }
    else
      {
	current.m_sLoggingOption = "NO";
      }
  }

  public boolean getLoggingOption()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if ( current.m_sLoggingOption.equals("YES") )
      {
	return true;
      }
    return false;
  }

  /**
   * Caching uses the one-letter codes Y and N, unlike the YES and NO of the parallel and logging
   * options.
   */
  public void setCacheOption(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if ( b )
      {
	current.m_sCacheOption = "Y";
      }
    else
      {
	current.m_sCacheOption = "N";
      }
  }

  public boolean getCacheOption()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if ( current.m_sCacheOption.equals("Y") )
      {
	return true;
      }
    return false;
  }

  /**
   * With parallel YES and default degree yes the text names the default degree; otherwise it
   * appends the degree value, e.g. degree 4 gives Parallel - Degree - 4. Values other than YES or
   * NO give an empty string.
   */
  public String getParallelOptionText()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if ( "YES".equals(current.m_sParallelOption) )
      {
        if ( "yes".equals(current.m_sDefaultDegree) )
          {
            return "Parallel - Degree - Default ";
          }
	return "Parallel - Degree - " + current.m_sDegreeValue;
      }
    else if ( "NO".equals(current.m_sParallelOption) )
      {
	return "No Parallel";
      }
    return "";
  }

  /**
   * Unset or unknown codes give an empty string instead of a message.
   */
  public String getLoggingOptionText()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if ( "YES".equals(current.m_sLoggingOption) )
      {
	return getDBObjectMsg("YES");
      }
    else if ( "NO".equals(current.m_sLoggingOption) )
      {
	return getDBObjectMsg("NO");
      }
    return "";
  }

  public String getCachingOptionText()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if ( "Y".equals(current.m_sCacheOption) )
      {
	return getDBObjectMsg("YES");
      }
    else if ( "N".equals(current.m_sCacheOption) )
      {
	return getDBObjectMsg("NO");
      }
    return "";
  }

  public Vector getMasterInfoList()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_masterInfoList;
  }

  public Vector getExplainMVList()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_explainMVList;
  }

  /**
   * Drops the cached UI data source and clears the explain list in place, so the next
   * getExplainMVUI call builds a fresh source.
   */
  public void resetExplainDS()
  {
    m_explainMVUIDS = null;
    getExplainMVList().clear();
  }

  /**
   * Built lazily over a data source bound to this bean and its locale, then reused until
   * resetExplainDS.
   */
  public ExplainMVUIDataSource getExplainMVUI()
  {
    if ( m_explainMVUIDS == null )
      {
	ExplainMVDataSource ds = new ExplainMVDataSource(this);
	ds.setLocale(getLocale());
	m_explainMVUIDS = new ExplainMVUIDataSource(ds);
      }
    return m_explainMVUIDS;
  }

  public boolean isShowError()
  {
    return false;
  }

   public void setQueryText(String sql)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sQueryText = sql;
  }

  public String getQueryText()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sQueryText;
  }

   public void setCompileError(String error)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sCompileError = error;
  }

  public String getCompileError()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sCompileError;
  }

  public String getDBObjectMsg(String msgID)
  {
    String msg = "";
    if ( m_dbRb == null )
      {
	m_dbRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      }
    // The bundle is loaded with the locale in effect on the first call; a key missing from it
    // makes ResourceBundle.getString throw MissingResourceException.
    return m_dbRb.getString(msgID);
  }/* getDBObjectMsg() */

  /**
   * Both overloads look keys up in the MViewMsg bundle through the base class.
   */
  public String getNLSMsg(String msgID)
  {
    return super.getNLSMsg(oracle.sysman.db.rsc.schm.MViewMsg.class.getName(), msgID);
  }

   public String getNLSMsg(String msgID, Object [] args)
  {
    return super.getNLSMsg(oracle.sysman.db.rsc.schm.MViewMsg.class.getName(), msgID, args);
  }

  public String getHeader()
  {
    String header = "";
    Object [] args = {getSchemaName(), getName()};
    // Mode 0 gives the create header, mode 2 the view header, and any other mode the edit header;
    // the last two format schema and name into the message.
    switch ( getMode() )
      {
	case 0:
	  header = getNLSMsg("CREATE_HEADER");
	  break;
	case 2:
	  header = getNLSMsg("VIEW_HEADER", args);
	  break;
	default:
	  header = getNLSMsg("EDIT_HEADER", args);
      }
    return header;
  }/* getHeader() */

  public String getExplainHeader()
  {
    String header = "";
    // A new view has no schema and name yet, so its header takes no arguments.
    if ( isCreating() )
      {
	header = getNLSMsg("EXPLAIN_NEW_MVIEW_HEADER");
      }
    else
      {
	Object [] args = {getSchemaName(), getName()};
	header = getNLSMsg("EXPLAIN_EXISTING_MVIEW_HEADER", args);
      }
    return header;
  }/* getExplainHeader() */


  public String getExplainRewriteHeader()
  {
    String header = "";
    if ( isCreating() )
      {
	header = getNLSMsg("EXPLAIN_NEW_MVIEW_HEADER");
      }
    else
      {
	Object [] args = {getSchemaName(), getName()};
	header = getNLSMsg("EXPLAIN_REWRITE_EXISTING_MVIEW_HEADER", args);
      }
    return header;
  }/* getExplainRewriteHeader() */

  /**
   * Always resets paging to the first block with show-all off; passing true also discards the SQL
   * text and the previous rows.
   */
  public void setNewExplainRewrite(boolean bNew)
  {
    setShowAll(false);
    setRowIndex(0);
    if ( bNew )
      {
	sSQLText = "";
	dataExplainRewrite = null;
      }
  }/* setNewExplainRewrite() */

  public void setShowAll(boolean bShowAll)
  {
    this.bShowAll = bShowAll;
  }/* setShowAll() */

  public boolean isShowAll()
  {
    return bShowAll;
  }/* isShowAll() */

  public String getShowAll()
  {
    // yes when the last run produced at most 500 rows, e.g. 120 rows give yes and 600 give no;
    // before any run it is no.
    return (dataExplainRewrite != null && dataExplainRewrite.size() <= 500) ? "yes" : "no";
  }/* getShowAll() */

  public void setRowIndex(int rowIndex)
  {
    iRowIndex = rowIndex;
  }/* setRowIndex() */

   public void setSqlText(String sSQLText)
  {
    // Null becomes empty and surrounding blanks are removed, so blank input counts as no SQL.
    this.sSQLText = (sSQLText != null) ? sSQLText.trim() : "";
  }/* setSqlText() */

    public String getSqlText()
  {
    return sSQLText;
  }/* getSqlText() */

  /**
   * Returns one placeholder entry per row to render, all the same empty DictionaryData; the
   * entries carry no values of their own.
   */
  public DataObjectList getTableData ()
  {
    DictionaryData column = new DictionaryData();
    GenDataObjectList list = new GenDataObjectList(false);

    if((dataExplainRewrite != null) && !(dataExplainRewrite.isEmpty()))
      {
	// The count is the block size unless show-all is on or fewer rows exist: with 25 per block, 40
	// rows give 25, 10 rows give 10, and show-all with 40 rows gives 40.
	int count = (!isShowAll() && (getBlockSize() <= dataExplainRewrite.size())) ? getBlockSize() : dataExplainRewrite.size();

	for (int i = 0; i <count; i++)
	  {
	    list.addItem(column);
	  }
      }
    return list;
  }/* getTableData() */

  public int  getBlockSize()
  {
    return iBlockSize;
  }/* getBlockSize() */

  /**
   * One-based display form of the zero-based row cursor.
   */
  public int getStartIndex()
  {
    return  iRowIndex + 1;
  }/* getStartIndex() */

  /**
   * Zero before any explain-rewrite run, since the list is null then.
   */
  public int getLength()
  {
    return (dataExplainRewrite != null) ? dataExplainRewrite.size() : 0;
  }/* getLength() */

   /**
    * Selects rowDataExplainRewrite for the row being rendered and returns a localized YES or NO;
    * with no rows it installs an empty row and returns an empty string, so the later getters still
    * have a row to read.
    */
   public String getExplainRewriteable()
  {
    boolean bExplainRewriteable = false;

    if((dataExplainRewrite != null) && !(dataExplainRewrite.isEmpty()))
      {
	// From 10.2 the answer covers all rows, YES when any row can be rewritten; the cursor is not
	// moved here because getExplainRewriteMessage advances it.
	if(getIsVersionEqualOrHigher10g2())
	  {
	    // If this is a 10g2 database we need to look for the first row that has rewriteable between the 1st and the last row,
	    // each row is a different rewriteable MV.

	    for(int i = 0; i < dataExplainRewrite.size(); i++)
	      {
		if(((ExplainRewrite)dataExplainRewrite.get(i)).isRewriteable())
		  {
		    bExplainRewriteable = true;
		    break;
		  }
	      }
	    rowDataExplainRewrite = (ExplainRewrite)dataExplainRewrite.get(iRowIndex);
	  }
	else
	  {
	    // Before 10.2 each row stands alone and this call consumes it, moving the cursor forward
	    // by one.
	    rowDataExplainRewrite =(ExplainRewrite) dataExplainRewrite.get(iRowIndex++);
	    bExplainRewriteable = rowDataExplainRewrite.isRewriteable();
	  }
        return getNLSMsg(bExplainRewriteable ? "YES" : "NO");
      }
    rowDataExplainRewrite =  new ExplainRewrite("", "");
    return "";
  }/* getExplainRewriteable() */

  /**
   * Reads the row chosen by the last getExplainRewriteable or getExplainRewriteMessage call.
   */
  public boolean getIsExplainRewritten()
  {
    return rowDataExplainRewrite.isRewriteable();
  }/* getIsExplainRewritten() */

  /**
   * Test to see if we should display the Explain Rewritten column
   * 10g2 has a differnet output than the other versions.
   */
  public boolean  getIsShowExplainRewrittenColumn()
  {
    // Older releases show a per-row rewritten column; from 10.2 the rewritten text is shown
    // instead.
    return !getIsVersionEqualOrHigher10g2();
  }

  // Query
  /**
   * get Original Query
   */
  public String getExplainRewriteQuery()
  {
    return rowDataExplainRewrite.getQuery();

  }

  // Message
  /**
   *  get Rewrite Message
   */
  public String getExplainRewriteMessage()
  {
    // From 10.2 this call reads the row at the cursor and then advances it, so successive messages
    // walk through the rows one by one.
    if(getIsVersionEqualOrHigher10g2())
      {
	// For Database versions 10g2 or higher the data output as a sequence of rows
	// using the same original statement.

	rowDataExplainRewrite = (ExplainRewrite)dataExplainRewrite.get(iRowIndex++);
      }

    return rowDataExplainRewrite.getMessage();

  }

  public boolean getIsShowExplainRewriteRewrittenText()
  {
    // We only want to show the rewritten text if the DB is 10g2 or higher and
    // the sql has been rewritten.

    return (getIsVersionEqualOrHigher10g2() && rowDataExplainRewrite.isRewriteable());
  }

  // Rewritten TExt
  /**
   * get Rewrittrn Text
   */
  public String getExplainRewriteRewrittenText()
  {
    return rowDataExplainRewrite.getRewrittenText();

  }

  // Original Cost
  /**
   *  getExplainRewriteOrginalCost
   */
  public String getExplainRewriteOrginalCost()
  {
    // Costs and the query block number are shown only for rewritable rows; other rows give an
    // empty string.
    return ( rowDataExplainRewrite.isRewriteable() ? "" +  rowDataExplainRewrite.getOrginalCost() : "");

  }/* getExplainRewriteOrginalCost() */

  // Rewritten Cost
  /**
   *  get ExplainRewriteRewrittenCost
   */
  public String getExplainRewriteRewrittenCost()
  {
    return ( rowDataExplainRewrite.isRewriteable() ? "" + rowDataExplainRewrite.getRewrittenCost() : "");

  }

  // Query Block Number
  /**
   *  get query Block number
   */
public String getQueryBlockNumber()
  {
    return ( rowDataExplainRewrite.isRewriteable() ? "" + rowDataExplainRewrite.getQueryBlockNumber() : "");

  }

  // MV Owner
  /**
   * get Explain Rewrite MV Owner
   */
  public String getExplainRewriteMVOwner()
  {
    return rowDataExplainRewrite.getOwner();
  }


  // MV Name
  /**
   * get Explain Rewrite MV Name
   */
  public String getExplainRewriteMVName()
  {
    return rowDataExplainRewrite.getMVName();
  }


  // Materialize View
  /**
   * get Materialize View
   */
  public String getExplainRewriteMaterializedView()
  {
    // From 10.2 joins every distinct non-empty view name across all rows with a comma and space in
    // first-seen order, e.g. rows A, B, A give A, B; older releases return the current row's
    // value.
    String sResult = "";
    String sFieldSeparator = "";
    ArrayList al = new ArrayList();
    if(getIsVersionEqualOrHigher10g2() && !(dataExplainRewrite.isEmpty()))
      {
	// For the 10g2 database we are looping through the explain rewrite data to find
	// all unique Materialized Views and add them to the text for this field.
	for(int i = 0; i < dataExplainRewrite.size(); i++)
	  {
	    String s = ((ExplainRewrite)dataExplainRewrite.get(i)).getMaterializedView();
	    if(s != null && s.length() > 0 && al.contains(s) == false)
	      {
		al.add(s);
		sResult +=  sFieldSeparator + s;
		sFieldSeparator = ", ";
	      }
	  }
      }
    else
      {
	sResult =  rowDataExplainRewrite.getMaterializedView();
      }
    return sResult;
  }

   // Show Original
  /**
   * set Show Original Query
   */
  public void setShowOriginal(boolean bShowOriginal)
  {
    this.bShowOriginal = bShowOriginal;
  }/* setShowOriginal() */

  /**
   *  get Show Original Query
   */
  public boolean getShowOriginal()
  {
    return bShowOriginal;
  }/* getShowOriginal() */

  /**
   *  Refresh data
   */
  public Hashtable refreshDataExplainRewrite()
  {
    // Runs DBMS_MVIEW.EXPLAIN_REWRITE for the saved SQL against this view and loads what it writes
    // into REWRITE_TABLE. Returns an empty Hashtable on success or when skipped, and titleText
    // plus mainText on SQL failure; dataExplainRewrite is replaced first, so a failed run leaves
    // no old rows.
    boolean bNeedsRewriteTable = true;

    MViewAttributes mviewAtt = ((MViewAttributes)getCurrentAttributes());
    OracleCallableStatement stmt = null;
    PreparedStatement  pStmt = null;
    ResultSet resultSet = null;
    Hashtable errors = new Hashtable();
    dataExplainRewrite = new ArrayList();
    boolean bVersionEqualOrHigher10i = getIsVersionEqualOrHigher10i();
    boolean bVersionEqualOrHigher10g2 = getIsVersionEqualOrHigher10g2();

    // Skipped unless the database is 8.1 or later and SQL text is present; the list then stays
    // empty.
    if (( isVersionEqualOrHigher81())  && (sSQLText != null &&   sSQLText.trim().length() > 0 ))
      {
	try
	  {
	    // Determine if we need to create the REWRITE_TABLE or not.
	    // This is checked on each refresh, in case the table has been dropped.

	    pStmt = getEMConnection().prepareStatement("SELECT count(*) FROM REWRITE_TABLE");
	    resultSet = pStmt.executeQuery();
	    // count(*) is never negative, so any row read clears the flag; only a failing query, such
	    // as when the table is absent, leaves it true and leads to the CREATE TABLE below.
	    while(resultSet.next())
	      {
		// if there is no exception then we do not need to create the REWRITE_TABLE
		// again
		bNeedsRewriteTable = resultSet.getInt(1) < 0;
	      }
	  }
	catch(SQLException e)
	  {
	    // ignore
	  }
	finally
	  {
	    JDBCUtil.close(pStmt);
	    JDBCUtil.close(resultSet);
	  }

	try
	  {
	    // The Explain plan needs a statement_id to execute.  The statement is based on the
	    // schema and mview name.

	    String s = mviewAtt.m_schemaName + "_" + mviewAtt.name;

	    // add time stamp to ensure uniqueness before every refresh
	    String sStatementID = (new java.util.Date()).getTime() + "_";

	    //The statement_id is VARCHAR2(30) see next line.

	    int iFillLength = 30 -  sStatementID.length();

            // The statement id is the millisecond time, an underscore and as much of SCHEMA_NAME
            // as fits in 30 characters. With a 13-digit time the prefix takes 14 characters and
            // leaves 16: SCOTT_MV1 fits whole, while a longer name is cut to its first 16
            // characters.
            if ( s != null && (s = s.trim()).length() > 0)
	      {
		// now format for the correct length
		if ( iFillLength > s.length())
		  {
		    sStatementID +=  s;
		  }
		else
		  {
		    sStatementID +=   s.substring(0, iFillLength);
		  }
	      }

	    // The column layout depends on the release: before 10g a short layout, from 10g the extra
	    // message and cost columns, and from 10.2 also query_block_no and rewritten_txt, which the
	    // 10.2 query below reads.
	    if ( bNeedsRewriteTable )
	      {
		// need to create the REWRITE TABLE
                String sREWRITE_TABLE = bVersionEqualOrHigher10i ?
		  "CREATE TABLE REWRITE_TABLE(" +
		  "statement_id VARCHAR2(30)," +
		  "mv_owner VARCHAR2(30)," +
		  "mv_name VARCHAR2(30)," +
		  "sequence INTEGER," +
		  "query VARCHAR2(2000)," +
		  "message VARCHAR2(512)," +
		  "pass VARCHAR2(3)," +
		  "mv_in_msg VARCHAR2(30)," +
		  "measure_in_msg VARCHAR2(30)," +
		  "join_back_tbl VARCHAR2(30)," +
		  "join_back_col VARCHAR2(30)," +
		  "original_cost INTEGER," +
		  "rewritten_cost INTEGER," +
		  "flags INTEGER," +
		  "reserved1 INTEGER," +
		  "reserved2 VARCHAR2(10))" :

		  "CREATE TABLE REWRITE_TABLE(" +
		  "statement_id VARCHAR2(30)," +
		  "mv_owner VARCHAR2(30)," +
		  "mv_name VARCHAR2(30)," +
		  "sequence INTEGER," +
		  "query VARCHAR2(2000)," +
		  "message VARCHAR2(512)," +
		  "pass VARCHAR2(3)," +
		  "flags INTEGER," +
		  "reserved1 INTEGER," +
		  "reserved2 VARCHAR2(256))";

		if(bVersionEqualOrHigher10g2)
		  {
		    sREWRITE_TABLE = "CREATE TABLE REWRITE_TABLE("  +
		      "statement_id VARCHAR2(30)," +
		      "mv_owner VARCHAR2(30)," +
		      "mv_name VARCHAR2(30)," +
		      "sequence INTEGER," +
		      "query VARCHAR2(2000)," +
		      "query_block_no INTEGER," +
		      "rewritten_txt VARCHAR2(2000)," +
		      "message VARCHAR2(512)," +
		      "pass VARCHAR2(3)," +
		      "mv_in_msg VARCHAR2(30)," +
		      "measure_in_msg VARCHAR2(30)," +
		      "join_back_tbl VARCHAR2(30)," +
		      "join_back_col VARCHAR2(30)," +
		      "original_cost INTEGER," +
		      "rewritten_cost INTEGER," +
		      "flags INTEGER," +
		      "reserved1 INTEGER," +
		      "reserved2 VARCHAR2(10))";
		  }
		pStmt = getEMConnection().prepareStatement(sREWRITE_TABLE);
		pStmt.execute();
		JDBCUtil.close(pStmt);
	      }

	    // Finally, get the explain rewrite data
	    stmt = (OracleCallableStatement)getEMConnection().prepareCall("BEGIN DBMS_MVIEW.EXPLAIN_REWRITE(?, ?, ?); END;");
	    // Binds the SQL with trailing semicolons removed, the view as schema.name, and the
	    // statement id that tags this run's rows.
	    stmt.clearParameters();
	    stmt.setString(1, stripSemiColons(getSqlText()));
	    stmt.setString(2, mviewAtt.m_schemaName + "." + mviewAtt.name);
	    stmt.setString(3, sStatementID);
	    stmt.execute();

	    // The selected columns track the table layout chosen above; ordering by sequence keeps the
	    // rows in the order the database wrote them.
	    String sQuery  = bVersionEqualOrHigher10i ?
	      "SELECT QUERY, MESSAGE, ORIGINAL_COST, REWRITTEN_COST FROM rewrite_table where STATEMENT_ID=? ORDER BY sequence" :
	      "SELECT QUERY, MESSAGE FROM rewrite_table where STATEMENT_ID=? ORDER BY sequence";

	    if(bVersionEqualOrHigher10g2)
	      {
		sQuery = "SELECT QUERY, MESSAGE, ORIGINAL_COST, REWRITTEN_COST, MV_OWNER, MV_NAME, QUERY_BLOCK_NO, REWRITTEN_TXT FROM rewrite_table where STATEMENT_ID=? ORDER BY sequence";
	      }
	    pStmt = getEMConnection().prepareStatement(sQuery);
	    pStmt.setString(1, sStatementID);
	    resultSet = pStmt.executeQuery();
	    while(resultSet.next())
	      {
		// The constructor used follows the same release split, so costs and owner details are
		// filled only where those columns exist.
		if(bVersionEqualOrHigher10g2)
		  {
		    dataExplainRewrite.add(new ExplainRewrite(resultSet.getString(1),
							      resultSet.getString(2),
							      resultSet.getInt(3),
							      resultSet.getInt(4),
							      resultSet.getString(5),
							      resultSet.getString(6),
							      resultSet.getInt(7),
							      resultSet.getString(8)));

		  }
		else if(bVersionEqualOrHigher10i)
		  {
		    dataExplainRewrite.add(new ExplainRewrite(resultSet.getString(1),
							      resultSet.getString(2),
							      resultSet.getInt(3),
							      resultSet.getInt(4)));
		  }
		else
		  {
		    dataExplainRewrite.add(new ExplainRewrite(resultSet.getString(1), resultSet.getString(2)));
		  }
	      }
	    JDBCUtil.close(resultSet);
	    JDBCUtil.close(pStmt);
	    JDBCUtil.close(stmt);

	    // Nulled after closing so the finally block only sees statements opened after this point.
	    resultSet = null;
	    pStmt = null;
	    stmt = null;


	    // Delete the rows for the current statement id, then drop the
	    // table if no rows are left.

	    pStmt = getEMConnection().prepareStatement("DELETE FROM rewrite_table where STATEMENT_ID=?");
	    // Removes only this run's rows, so rows tagged with other statement ids stay.
	    pStmt.setString(1, sStatementID);
	    pStmt.execute();
	    JDBCUtil.close(pStmt);
	    pStmt = null;

	    // Drop the REWRITE table if it is empty; a failure to drop it is not reported.

	    boolean bDropTable = false;
	    // The table is dropped only when no rows from any run remain in it.
	    pStmt = getEMConnection().prepareStatement("SELECT count(*) FROM REWRITE_TABLE");
	    resultSet = pStmt.executeQuery();
	    while(resultSet.next())
	      {
		bDropTable = resultSet.getInt(1) <= 0;
	      }
	    JDBCUtil.close(pStmt);
	    JDBCUtil.close(resultSet);

	    if(bDropTable)
	      {
		try
		  {
		    // Drop errors are swallowed; double quotes inside the schema name are doubled before
		    // it is quoted.
		    getEMConnection().executeDDL("DROP TABLE \"" + escapeQuotes(mviewAtt.m_schemaName, "\"") + "\".REWRITE_TABLE");
		  }
		catch (Exception e)
		  {
		    // ignore
		  }
	      }
	  }
	catch (SQLException e)
	  {
	    // Any SQL failure in the steps above replaces the result with a title and the driver
	    // message.
	    errors = new Hashtable();
	    errors.put("titleText", getNLSMsg("MVIEW_FAILED_EXPLAIN_REWRITE"));
	    errors.put("mainText", e.getMessage());
	  }
	finally
	  {
	    JDBCUtil.close(stmt);
	    JDBCUtil.close(pStmt);
	    JDBCUtil.close(resultSet);
	  }
      }
    return errors;
  }/* refreshDataExplainRewrite() */

  /**
   * Doubles every occurrence of the given quote character so the value
   * can be embedded in quoted SQL text.
   */
  private static String escapeQuotes(String value, String quote)
  {
    // Example: with a single quote, O'BRIEN becomes O''BRIEN; with a double quote each embedded
    // double quote is doubled the same way. Null stays null.
    return (value == null) ? null : value.replace(quote, quote + quote);
  }/* escapeQuotes() */

  public String getRefreshHeader()
  {
    String header = "";
    Object [] args = {getSchemaName(), getName()};
    header = getNLSMsg("REFRESH_HEADER", args);
    return header;
  }/* getRefreshHeader() */

  public String getAnalyzeHeader()
  {
    Object [] args = {getSchemaName(), getName()};
    return getNLSMsg("ANALYZE_HEADER", args);
  }/* getAnalyzeHeader() */

  public String getRefreshOption()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sRefreshOption;
  }/* getRefreshOption() */

  public void setRefreshOption(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sRefreshOption = s;
  }/* setRefreshOption() */

  public boolean isConsiderFresh()
  {
    // True when the refresh action should issue ALTER MATERIALIZED VIEW ... CONSIDER FRESH instead
    // of a DBMS_SNAPSHOT refresh.
    return  getRefreshOption().equals("considerFresh");
  }/* isConsiderFresh() */


  /**
   * Get whether the default rollback segment is used.
   */
  public String getUseDefaultRS()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sUseDefaultRS;
  }/* getUseDefaultRS() */

  /**
   * Set whether the default rollback segment is used.
   */
  public void setUseDefaultRS(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sUseDefaultRS = s;
  }/* setUseDefaultRS() */

  public void setIgnoreError(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bIngoreError = b;
  }

  public boolean getIgnoreError()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bIngoreError;
  }

  public void setPushToMasterBeforeRefresh(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bPushToMaster = b;
  }/* setPushToMasterBeforeRefresh() */

  public boolean getPushToMasterBeforeRefresh()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bPushToMaster;
  }/* getPushToMasterBeforeRefresh() */

  public void setAnalyzeMVAfter(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bAnalyzeMVAfter = b;
  }

  public boolean getAnalyzeMVAfter()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bAnalyzeMVAfter;
  }

  /**
   * Edit mode reads the original attributes, so the choices offered depend on how the view was
   * loaded, not on edits made so far.
   */
  public boolean getDisableOnDemand()
  {
    if ( isEditing() )
      {
	MViewAttributes original = (MViewAttributes)getOriginalAttributes();
	return original.m_sRefreshInterval == "never" ||
	  original.m_sRefreshInterval == "automaticallyOn";
      }
    return false;
  }/* getDisableOnDemand() */

  public boolean getDisableOnCommit()
  {
    if ( isEditing() )
      {
	MViewAttributes original = (MViewAttributes)getOriginalAttributes();
	return original.m_sRefreshInterval == "automaticallyOn" ||
	  original.m_sRefreshInterval == "never";
      }
    return false;
  }/* getDisableOnCommit() */

  public boolean getDisableAuto()
  {
    if ( isEditing() )
      {
	MViewAttributes original = (MViewAttributes)getOriginalAttributes();
	return original.m_sRefreshInterval == "onEachCommit";
      }
    return false;
  }/* getDisableAuto() */

  public boolean getDisableNever()
  {
    if ( isEditing() )
      {
	MViewAttributes original = (MViewAttributes)getOriginalAttributes();
	return original.m_sRefreshInterval != "never";
      }
    return false;
  }/* getDisableNever() */

  public void refreshAfterCommit() throws AdminObjectException
  {
    // Only existing views are reloaded: the initialized flag is cleared so initialize reads the
    // committed state, and when in-memory columns are supported the working settings become the
    // new baseline.
    if (! isCreating())
      {
	// clear the initialize flag and re-initialize so the bean
	// reflects the committed state.
	setInitialized(false);
	initialize();
	if (isSupportingIMC())
          {
            origImcBean = imcBean.clone();
          }
      }
  }

  /**
   * Gathers statistics for the view's table with DBMS_STATS and then stores the new last_analyzed
   * text. Returns null on success, or titleText and mainText on a missing connection or SQL
   * failure.
   */
  public Hashtable analyze()
  {
    Hashtable errors = null;
    EMConnection con = getEMConnection();

    if ( con == null )
      {
	errors = new Hashtable();
	errors.put("titleText", getNLSMsg("MVIEW_FAILED_ANALYZE"));
	errors.put("mainText", "null EMConnection");
	return errors;
      }

    MViewAttributes mviewAtt = ((MViewAttributes)getCurrentAttributes());
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Execute
    StringBuffer sql = new StringBuffer("BEGIN DBMS_STATS.GATHER_TABLE_STATS( ownname => ?,  tabname => ? ); END;");

    try
      {
	// Execute
	stmt = con.prepareStatement(sql.toString());
	// Owner and table are bound as parameters, so the names need no quoting here.
	stmt.setString(1, mviewAtt.m_schemaName);
	stmt.setString(2, mviewAtt.name);
	stmt.execute();
	stmt.close();

	// Fetch last analysis date
	stmt = con.prepareStatement("select NVL(to_char(last_analyzed, 'MM-dd-yyyy hh24:mi:ss'), ' ') from sys.dba_tables where owner = ? and table_name = ? ");
	// The text form matches the MM-dd-yyyy HH:mm:ss pattern that getLastRefreshDate parses; a null
	// date becomes a single space.
	stmt.setString(1, mviewAtt.m_schemaName);
	stmt.setString(2, mviewAtt.name);
        result = stmt.executeQuery();
	if ( result.next() )
	  {
	    mviewAtt.m_sLastAnalysisDate = result.getString(1);
	  }
      }
    catch (SQLException e)
      {
	errors = new Hashtable();
	// On SQL failure the title is a fixed English text rather than a bundle message.
	errors.put("titleText", "Failed to analyze materialized view");
	errors.put("mainText", e.getMessage());
	return errors;
      }
    finally
      {
	JDBCUtil.close(stmt,result);
      }
    return errors;
  }/* analyze() */


  /**
   * Refreshes or marks the view fresh according to m_sRefreshOption, then reloads the staleness
   * column. Returns null on success; SQL failures return mainText only, while a missing connection
   * also sets titleText.
   */
  public Hashtable refresh()
  {
    Hashtable errors = null;
    EMConnection con = getEMConnection();

    if ( con == null )
      {
	errors = new Hashtable();
	errors.put("titleText", getNLSMsg("MVIEW_FAILED_REFRESH"));
	errors.put("mainText", "null EMConnection");
	return errors;
      }

    MViewAttributes mviewAtt = ((MViewAttributes)getCurrentAttributes());
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Construct
    StringBuffer sql = new StringBuffer();
    // The considerFresh choice issues ALTER MATERIALIZED VIEW "SCHEMA"."NAME" CONSIDER FRESH, with
    // double quotes inside the names doubled.
    if (mviewAtt.m_sRefreshOption.equals("considerFresh"))
      {
	sql.append("ALTER MATERIALIZED VIEW ");
	sql.append("\"" + escapeQuotes(mviewAtt.m_schemaName, "\"") + "\"");
	sql.append(".");
	sql.append("\"" + escapeQuotes(mviewAtt.name, "\"") + "\"");
	sql.append(" CONSIDER FRESH");
      }
    else
      {
	// Otherwise builds a DBMS_SNAPSHOT.REFRESH call. With schema SCOTT, view MV1, type FAST, the
	// default rollback segment, no push and ignore errors it reads BEGIN
	// DBMS_SNAPSHOT.REFRESH('"SCOTT"."MV1"', 'F','',FALSE,TRUE); END; the names sit inside a
	// string literal, so single quotes in them are doubled.
	sql.append("BEGIN DBMS_SNAPSHOT.REFRESH(");
	sql.append("'");
	sql.append("\"" + escapeQuotes(mviewAtt.m_schemaName, "'") + "\".\"" + escapeQuotes(mviewAtt.name, "'") + "\"");
	sql.append("', ");
	sql.append("");
	// FAST maps to F, COMPLETE to C, and any other type, such as FORCE, to ?.
	if (getRefreshType().equals("FAST"))
	  {
	    sql.append("'F'");
	  }
	else if (getRefreshType().equals("COMPLETE"))
	  {
	    sql.append("'C'");
	  }
	else
	  {
	    sql.append("'?'");
	  }
	sql.append(",");
	// The default rollback segment is passed as an empty string; it applies when m_sUseDefaultRS
	// is yes or the selection is the default label.
	if (mviewAtt.m_sUseDefaultRS.equals("yes") || getSelectedRbSeg().equals(getDefaultStr()))
	  {
	    sql.append("''");
	  }
	else
	  {
	    sql.append("'");
	    sql.append(escapeQuotes(mviewAtt.m_selectedRbSeg, "'"));
	    sql.append("'");
	  }
	sql.append(",");
	sql.append(mviewAtt.m_bPushToMaster ? "TRUE" : "FALSE");
	sql.append(",");
	sql.append(mviewAtt.m_bIngoreError ? "TRUE" : "FALSE");
	sql.append("); END;");
      }

    try
      {
	// Execute
	stmt = con.prepareStatement(sql.toString());
	stmt.execute();
	stmt.close();

	// Fetch refresh status
	stmt = con.prepareStatement("select staleness from sys.dba_mviews where owner = ? and mview_name = ? ");
	// The refresh state is the staleness column of sys.dba_mviews; when no row matches, the old
	// state is kept.
	stmt.setString(1, mviewAtt.m_schemaName);
	stmt.setString(2, mviewAtt.name);
        result = stmt.executeQuery();
	if ( result.next() )
	  {
	    mviewAtt.m_sRefreshState = result.getString(1);
	  }
      }
    catch (SQLException e)
      {
	errors = new Hashtable();
	errors.put("mainText", e.getMessage());
	return errors;
      }
    finally
      {
	JDBCUtil.close(stmt,result);
      }
    return errors;
  }/* refresh() */

  /**
   * Runs the generator's compile statement as DDL, then reloads compile_state. Returns null on
   * success or titleText and mainText on failure.
   */
  public Hashtable compile()
  {
    Hashtable errors = null;
    EMConnection con = getEMConnection();

    if ( con == null )
      {
	errors = new Hashtable();
	errors.put("titleText", getNLSMsg("MVIEW_FAILED_COMPILE"));
	errors.put("mainText", "null EMConnection");
	return errors;
      }

    MViewAttributes mviewAtt = ((MViewAttributes)getCurrentAttributes());
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
      {
	// Execute
	String sql =((MViewSQLGenerator)getSQLGenerator()).getCompileSQL(this);
	con.executeDDL(sql);

	// Fetch compile status
	stmt = con.prepareStatement("select compile_state from sys.dba_mviews where owner = ? and mview_name = ? ");
	stmt.setString(1, mviewAtt.m_schemaName);
	stmt.setString(2, mviewAtt.name);
        result = stmt.executeQuery();
	if ( result.next() )
	  {
	    mviewAtt.m_sCompileState = result.getString(1);
	  }
      }
    catch (SQLException e)
      {
	errors = new Hashtable();
	errors.put("titleText", getNLSMsg("MVIEW_FAILED_COMPILE"));
	errors.put("mainText", e.getMessage());
	return errors;
      }
    finally
      {
	JDBCUtil.close(stmt,result);
      }
    return errors;
  }/* compile() */


  public Vector getOriginalCreateSQLs()
  {
    // Always the generator's statements, whatever the tuning result.
    return getSQLGenerator().getCreateSQLs(this);
  }/* getOriginalCreateSQLs() */


  public Vector getCreateSQLs()
  {
    // Tuned scripts are returned once tuneMV has succeeded and until setUseTuneSQL(false) is
    // called.
    if ( ! getUseTuneSQL() )
      {
	return getOriginalCreateSQLs();
      }
    return m_tuneMVOutputs;
  }/* getCreateSQLs() */

  public boolean getUseTuneSQL()
  {
    return m_bTuneSuccess;
  }

  public void setUseTuneSQL(boolean v)
  {
    m_bTuneSuccess=v;
  }


  /**
   * Runs DBMS_ADVISOR.TUNE_MVIEW on the create DDL and keeps the implementation scripts. It works
   * only in create mode on 10.0 or later; otherwise it returns null with the flag left false. SQL
   * failures return titleText and mainText.
   */
  public Hashtable tuneMV(HttpServletRequest request)throws IOException
  {
    MViewAttributes mviewAtt = ((MViewAttributes)getCurrentAttributes());
    OracleCallableStatement stmt = null;
    PreparedStatement  pStmt = null;
    ResultSet resultSet = null;
    Hashtable errors = null;

    // Clearing the flag first matters: getCreateSQLs below then returns the generated DDL instead
    // of scripts from an earlier tune.
    m_bTuneSuccess = false;
    try
      {
	if ( isCreating() && getEMConnection().isVersionEqualOrHigher("10.0") )
	  {
	    String jobId = "";

	    stmt = (OracleCallableStatement)getEMConnection().prepareCall("BEGIN dbms_advisor.tune_mview(?, ?); END;");
	    stmt.clearParameters();
	    // 12 is java.sql.Types.VARCHAR; the out value is the advisor task name used below to look
	    // up the scripts.
	    stmt.registerOutParameter(1, 12);

	    CLOB tempClob = createTempClobObject();
	    Writer outstream = tempClob.getCharacterOutputStream();
	    // Only the first generated statement is tuned; it is written into a temporary CLOB that is
	    // freed right after the advisor call.
	    String ddl = (String)getCreateSQLs().elementAt(0);

	    outstream.write(ddl);
	    outstream.close();

	    stmt.setCLOB(2, tempClob);
	    stmt.execute();
	    jobId = stmt.getString(1);

	    JDBCUtil.close(stmt);

	    // Frees the temporary LOB once the advisor has run; the task's scripts are then read from
	    // the dictionary.
	    stmt = (OracleCallableStatement)getEMConnection().prepareCall("BEGIN DBMS_LOB.FREETEMPORARY(?); END;");
	    stmt.clearParameters();
	    stmt.setCLOB(1, tempClob);
	    stmt.execute();
	    //end Lob

	    m_tuneMVOutputs.removeAllElements();

	    // Scripts are read for the logged-in user name in upper case and ordered by action_id; the
	    // old list is cleared only after the advisor call succeeded.
	    pStmt = getEMConnection().prepareStatement("select statement from sys.dba_tune_mview where owner=:1 and task_name=:2 and script_type='IMPLEMENTATION' ORDER BY action_id");
	    pStmt.setString(1,DBLoginUtil.getUsername(request).toUpperCase());
	    pStmt.setString(2,jobId);
	    resultSet = pStmt.executeQuery();

	    while(resultSet.next())
	      {
		// Lob
		Clob sqltextLob = resultSet.getClob(1);
		// Each CLOB is read whole, with its length cast to int.
		String sqltext = sqltextLob.getSubString(1, (int)sqltextLob.length());

		m_tuneMVOutputs.add(sqltext);
		// Success means at least one script came back; an empty result leaves the flag false, so
		// getCreateSQLs keeps the generated DDL.
		m_bTuneSuccess = true;
	      }
	  }

      }
    catch (SQLException e)
      {
	m_bTuneSuccess = false;
	errors = new Hashtable();
	errors.put("titleText", getNLSMsg("MVIEW_FAILED_TUNE"));
	errors.put("mainText", e.getMessage());
      }
    finally
      {
	JDBCUtil.close(stmt);
	JDBCUtil.close(pStmt);
	JDBCUtil.close(resultSet);
      }
    return errors;
  }/* tuneMV */

  /**
   *  get tuneMV Scripts
   */
  public Vector getTuneMVSqls()
  {
    return m_tuneMVOutputs;
  }/* getTuneMVSqls */


  /**
   * Runs DBMS_MVIEW.EXPLAIN_MVIEW and rebuilds m_explainMVList from the returned array, one
   * ExplainMV per element. Returns null on success or titleText and mainText on SQL failure.
   */
  public Hashtable explainMV(HttpServletRequest request)throws IOException
  {
    MViewAttributes mviewAtt = ((MViewAttributes)getCurrentAttributes());
    OracleCallableStatement stmt = null;
    Hashtable errors = null;

    try
      {
	// Execute
	stmt = (OracleCallableStatement)getEMConnection().prepareCall("BEGIN DBMS_MVIEW.EXPLAIN_MVIEW(?, ?); END;");
	stmt.clearParameters();

	// A new view is explained from its query text with trailing semicolons removed; an existing
	// view by schema.name.
	if ( isCreating() )
	  {
	    // From 10.0 the query is passed as a temporary CLOB; older releases bind it as a string.
	    if (getEMConnection().isVersionEqualOrHigher("10.0"))
	      {
		CLOB tempClob = createTempClobObject();

		Writer outstream = tempClob.getCharacterOutputStream();
		String queryText = stripSemiColons (getQueryText());

		outstream.write(queryText);
		outstream.close();

		stmt.setCLOB(1, tempClob);
	      }
	    else
	      {
		stmt.setString(1, stripSemiColons (getQueryText()));
	      }
	  }
	else
	  {
	    stmt.setString(1, mviewAtt.m_schemaName + "." + mviewAtt.name);
	  }

	// Second parameter has an array of OBJECT type to set as OUT param
	// The STRUCT to store EXPLAINMV data
	stmt.setNull(2, Types.ARRAY, "SYS.EXPLAINMVARRAYTYPE");
	// The named array type is given both for the null input and for the out registration, so the
	// driver knows the SQL type on both sides.
	stmt.registerOutParameter(2, Types.ARRAY, "SYS.EXPLAINMVARRAYTYPE");
	stmt.execute();

	// Set OBJECT ARRAY
	ARRAY array = stmt.getARRAY(2);

	Object[] results = (Object[])array.getArray();

	int count = results.length;
	boolean enabled = false;
	// Cleared only after the call succeeded, so a failed call keeps the previous list.
	mviewAtt.m_explainMVList.clear();

	for (int i=0; i<count; i++ )
	  {
	    STRUCT result = (STRUCT)results[i];
	    Object [] attributes = result.getAttributes();
	    String strTmp = (String) attributes[3]; //rewrite_enabled
	    // Only T, in either case, marks rewrite as enabled; any other value gives false.
	    if ( strTmp.compareToIgnoreCase("T") == 0 )
	      {
		enabled = true;
	      }
	    else
	      {
		enabled = false;
	      }
  	    ExplainMV entry =  new ExplainMV(new Boolean(enabled),
					     (String) attributes[2],//bASE_TABLE
					     (String) attributes[7],//msg_text
					     (String) attributes[4]);//freshness
	    mviewAtt.m_explainMVList.addElement(entry);
	  }
      }
    catch (SQLException e)
      {
	errors = new Hashtable();
	errors.put("titleText", getNLSMsg("MVIEW_FAILED_EXPLAIN"));
	errors.put("mainText", e.getMessage());
      }
    finally
      {
	JDBCUtil.close(stmt);
      }

    return errors;
  }/* explainMV() */

/**
 * Creates a temporary CLOB through dbms_lob.createtemporary and returns the driver's handle to it.
 * On a SQL failure it returns null instead of throwing.
 */
public CLOB createTempClobObject() throws SQLException
  {
    CLOB tempClob = null;
    OracleCallableStatement ocs = null;

    Hashtable errors = null;
    try
      {
	// The anonymous block assigns the new LOB to the out bind :1, which the driver then returns as
	// a CLOB.
	ocs = (OracleCallableStatement) getEMConnection().prepareCall("DECLARE xclob CLOB; BEGIN dbms_lob.createtemporary(xclob, FALSE,dbms_lob.CALL);  :1 := xclob; end;");

	ocs.registerOutParameter(1, Types.CLOB);
	ocs.execute();

	tempClob = (CLOB) ocs.getClob(1);
      }
    catch (SQLException e)
      {
	errors = new Hashtable();
	errors.put("titleText", getNLSMsg("MVIEW_FAILED_EXPLAIN"));
	errors.put("mainText", e.getMessage());
      }
    finally
      {
	JDBCUtil.close(ocs);
      }
    return tempClob;
  }

  /**
   * Set populate mv
   *
   * @param b Populate mv bit.
   *
   */
  public void setPopulateMV(boolean b)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_bPopulateMV = b;
  }/* setPopulateMV() */


  /**
   * Get populate mv
   *
   * @return Get populate mv bit.
   *
   */
  public boolean getPopulateMV()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_bPopulateMV;
  }/* getPopulateMV() */


  /**
   * Set refresh type
   *
   * @param s Refresh type script.
   *
   */
  public void setRefreshType(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sRefreshType = s;
  }/* setRefreshType() */


 /**
   * Get refresh type
   *
   * @return refresh type .
   *
   */
  public String getRefreshType()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sRefreshType;
  }/* getRefreshType() */


  /**
   * Set refresh method
   *
   * @param s Refresh method.
   *
   */
  public void setRefreshMethod(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sRefreshMethod = s;
  }/* setRefreshMethod() */


  /**
   * Get refresh method
   *
   * @return refresh method.
   *
   */
  public String getRefreshMethod()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sRefreshMethod;
  }/* getRefreshMethod() */


  /**
   * Set refresh interval
   *
   * @param s Refresh interval.
   *
   */
  public void setRefreshInterval(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sRefreshInterval = s;
  }/* setRefreshInterval () */


  /**
   * Get refresh interval
   *
   * @return refresh interval.
   *
   */
  public String getRefreshInterval()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sRefreshInterval;
  }/* getRefreshInterval() */


  /**
   * Get  schedule date
   *
   * @return schedule date
   *
   */
  public String getScheduleDate()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();

    // Shows only the date part of the refresh calendar, in the locale's short date style.
    return DateFormat.getDateInstance(DateFormat.SHORT, getLocale()).format(current.m_refreshCalendar.getTime());
  }/* getScheduleDate() */


  /**
   * Set  schedule date
   *
   * @param s Date
   *
   */
  public void setScheduleDate(String s)
  {
    // Copies year, month and day from the parsed short date into the refresh calendar and keeps
    // its time of day; unparsable text is ignored.
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    try
      {
	Date date = DateFormat.getDateInstance(DateFormat.SHORT, getLocale()).parse(s);
	Calendar cal = Calendar.getInstance(getLocale());
	cal.setTime(date);

	current.m_refreshCalendar.set(Calendar.YEAR,        cal.get(Calendar.YEAR));
	current.m_refreshCalendar.set(Calendar.MONTH,       cal.get(Calendar.MONTH));
	current.m_refreshCalendar.set(Calendar.DATE,        cal.get(Calendar.DATE));

      }
    catch ( ParseException e )
      {
      }
  }/* setScheduleDate() */


  /**
   * Get hour selection options
   *
   * @return Vector of hour selection options as strings
   *
   */
  public Vector getHourOptions()
  {
    // Built once, while the list is empty: 24 labels in day order from midnight, each in the
    // locale's short time style with the minutes removed, e.g. US 1:00 PM becomes 1 PM.
    if ( m_hourOptions.size() == 0 )
      {
	// The US h a pattern parses fixed English strings such as 3 AM whatever the bean locale is;
	// only the output uses the bean locale.
	SimpleDateFormat fmt = new SimpleDateFormat("h a", Locale.US);
	DateFormat f = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
	try
	  {
	    StringBuffer buff;
	    // add the am options first
	    int i=0;
	    for (; i<12; i++)
	      {
		buff = f.format(fmt.parse(i+" AM"),
				       new StringBuffer(),
				       new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD));
		m_hourOptions.addElement(removeMinStr(buff.toString()));
	      }

	    // now add the pm options.  Let's handle "12 pm" seperately
	    buff = f.format(fmt.parse(i+" PM"),
			       new StringBuffer(),
			       new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD));
	    // Noon is added on its own because the PM loop below starts at 1.
	    m_hourOptions.addElement(removeMinStr(buff.toString()));

	    for (i=1; i<12; i++)
	      {
		buff = f.format(fmt.parse(i+" PM"),
				       new StringBuffer(),
				       new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD));
		m_hourOptions.addElement(removeMinStr(buff.toString()));
	      }
	  }
	catch (ParseException e) {}
      }
    return m_hourOptions;
  }/* getHourOptions() */

  /**
   * Remove either the idx #1 occurance of ":" or ".", and the following 0th and 1st elements after that specified occurance.
   * e.g.,
   *           "10:00" --> 10
   *        "10.00 AM" --> 10 AM
   * @param hourMinuteStr hour and minute string
   * @return hour string only
   */
  public static String removeMinStr(String hourMinuteStr){
    // Cuts the separator and the two characters after it: in 10:00 AM the colon is at 2, so 10 is
    // joined with the text from index 5, giving 10 AM. A colon is looked for before a dot; with
    // neither, the text is returned unchanged.
    int len = hourMinuteStr.length();
    int idx = hourMinuteStr.indexOf(":");
    if (idx == -1) idx = hourMinuteStr.indexOf(".");
    if (idx != -1){
      String hour = hourMinuteStr.substring(0, idx);
      return hour + hourMinuteStr.substring(idx+3, len);
    }
    return hourMinuteStr;
  }/* removeMinStr() */

  /**
   * Set hour
   *
   * @param s  the hour string
   *
   */
  public void setRefreshHour(String s)
  {
     // A plain number such as 14 sets HOUR_OF_DAY directly. Other labels, such as 3 PM, get :00
     // inserted and are parsed with the locale's short time style; if that parse fails, the hour
     // of the current time is used.
     MViewAttributes current = (MViewAttributes)getCurrentAttributes();
     int hourDigit = -1;
     boolean parsable  = true;
     try
       {
         hourDigit =  Integer.parseInt(s);
       }
     catch(NumberFormatException e)
       {
         parsable  = false;
       }
     if(parsable) {
       current.m_refreshCalendar.set(Calendar.HOUR_OF_DAY, hourDigit);
     }
     else {
       Calendar cal = Calendar.getInstance(getLocale());

       String dateStr = getMinPaddedDateStr(s);

       DateFormat fmt = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
       getLocale().getLanguage();
       getLocale().getCountry();
       getLocale().getDisplayLanguage();
       Date date = null;
       try
	 {
	   date = fmt.parse(dateStr);
	 }
       catch (ParseException e)
	 {
	 }
       if (date != null){
	 cal.setTime(date);
       }
       // Only the hour is copied; the minutes and seconds of the refresh calendar stay.
       current.m_refreshCalendar.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));//0-23
     }

  }/* setRefreshHour() */


  /**
   * Inserts :00 after the hour number of an hour label so a short time format can parse it. With a
   * space the first word is tried as the number: 11 PM gives 11:00 PM, and PM 11 gives PM 11:00.
   * Without a space and with letters first, PM11 gives PM11:00.
   */
  private String getMinPaddedDateStr(String s) {
    boolean use2nd = false;
    String _1stPart = "";
    String _2ndPart = "";
    int hourDigit = -1;
    int spcIdx = s.indexOf(" ");
    if (spcIdx == -1) { // e.g. 11PM
      int len = s.length();
      int intIndex = -1;
      for (int i = 0; i < len; i++) {
        char charInStr = s.charAt(i);
        int intValue = -1;
        try{
          intValue = Integer.parseInt(charInStr+"");
        } catch (NumberFormatException e) {}
        if (intValue != -1) {
          intIndex = i;
          break;
        }
      }
      // Letters come before the digits here, so the number is taken from the first digit to the
      // end and the letters are kept in front.
      if (intIndex != 0) {
        use2nd = true;
        hourDigit  = Integer.parseInt(s.substring(intIndex));
      } else {
        hourDigit = Integer.parseInt(s.substring(0, intIndex-1));
      }
      _1stPart = s.substring(0, intIndex);
      _2ndPart = s.substring(intIndex);
    } else {
      _1stPart  = s.substring(0, spcIdx);
      _2ndPart = s.substring(spcIdx+1);
      try {
        hourDigit  = Integer.parseInt(_1stPart);
      } catch (NumberFormatException e1) {
        try{
          // When the first word is not a number the second is tried, and the padding then goes
          // after it.
          hourDigit = Integer.parseInt(_2ndPart);
          use2nd = true;
        } catch (NumberFormatException e) {}
      }
    }
    String retVal = "";
    if (use2nd) {
      retVal = (spcIdx == -1) ? (_1stPart + hourDigit + MINUTE_PADDING) : (_1stPart + " " + hourDigit + MINUTE_PADDING);
    } else {
      retVal = (spcIdx == -1) ? (hourDigit + MINUTE_PADDING + _2ndPart): (hourDigit + MINUTE_PADDING + " " + _2ndPart);
    }
    return retVal;
  }


  /**
   * Get  hour
   *
   * @return hour
   *
   */
  public String getRefreshHour()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    DateFormat fmt = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
    // Formats the refresh time in the locale's short style and drops the minutes, so the value
    // matches an entry of getHourOptions.
    StringBuffer buff = fmt.format(current.m_refreshCalendar.getTime(),
				   new StringBuffer(),
				   new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD));
    return removeMinStr(buff.toString());
  }/* getRefreshHour() */


  /**
   * Get min selection options
   *
   * @return Vector of min selection options as strings
   *
   */
  public  Vector getMinOptions()
  {
    return m_minOptions;
  }


  /**
   * Get  min
   *
   * @return min
   *
   */
  public String getRefreshMin()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();

    // Two digits so the value matches an entry of the 00 to 59 option list.
    int min = current.m_refreshCalendar.get(Calendar.MINUTE);
    NumberFormat fmt = NumberFormat.getInstance();
    fmt.setMinimumIntegerDigits(2);
    return fmt.format(min);
  }/* getRefreshMin() */


  /**
   * Set  min
   *
   * @param s String of min
   *
   */
  public void setRefreshMin(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();

    // The option list gives 00 to 59, which Integer.parseInt accepts; non-numeric text throws
    // NumberFormatException.
    current.m_refreshCalendar.set(Calendar.MINUTE, Integer.parseInt(s));
  }/* setRefreshMin() */


  /**
   * Get sec selection options
   *
   * @return Vector of sec selection options as strings
   *
   */
  public Vector getSecOptions()
  {
    return m_secOptions;
  }/* getSecOptions() */


  /**
   * Get  sec
   *
   * @return sec
   *
   */
  public String getRefreshSec()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    NumberFormat fmt = NumberFormat.getInstance();
    fmt.setMinimumIntegerDigits(2);
    int sec = current.m_refreshCalendar.get(Calendar.SECOND);
    return fmt.format(sec);
  }/* getRefreshSec() */


  /**
   * Set  sec
   *
   * @param s String of sec
   *
   */
  public void setRefreshSec(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    // Same parsing rule as setRefreshMin, applied to seconds.
    current.m_refreshCalendar.set(Calendar.SECOND, Integer.parseInt(s));
  }/* setRefreshSec() */


  /**
   * Get  interval num
   *
   * @return interval num
   *
   */
  public String getIntervalNum()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sIntervalNum;
  }/* getIntervalNum() */


  /**
   * Set  interval num
   *
   * @param s interval num
   *
   */
  public void setIntervalNum(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sIntervalNum = s;
  }/* setIntervalNum() */


  /**
   * Get interval unit selection options
   *
   * @return Vector of interval unit selection options as strings
   *
   */
  public Vector getIntervalUnitOptions()
  {
     // Built fresh on each call, so the labels follow the current locale; the order is days,
     // hours, minutes, seconds.
     Vector theOptions = new Vector();
    theOptions.addElement(getNLSMsg(m_intervalUnitOptions[0]));
    theOptions.addElement(getNLSMsg(m_intervalUnitOptions[1]));
    theOptions.addElement(getNLSMsg(m_intervalUnitOptions[2]));
    theOptions.addElement(getNLSMsg(m_intervalUnitOptions[3]));
    return theOptions;
  }/* getIntervalUnitOptions() */


  /**
   * Get  interval unit
   *
   * @return interval unit
   *
   */
  public String getIntervalUnit()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();

    return current.m_sIntervalUnit;
  }/* getIntervalUnit() */


  /**
   * Set  interval unit
   *
   * @param s interval unit
   *
   */
  public void setIntervalUnit(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sIntervalUnit = s;
  }/* setIntervalUnit() */


 /**
   * Get rollback segment master option.
   *
   * @return  rollback segment master options
   *
   */
  public String getRbSegMaster()
  {
    // The selected segment is reported as master only when the type is master, ignoring case;
    // getRbSegLocal does the same for local.
    if (  "master".equalsIgnoreCase( getRsType() ) )
    {
      return getSelectedRbSeg();
    }
    return "";
  }/* getRbSegMaster() */


  /**
   * Get rollback segment local option.
   *
   * @return  rollback segment local options
   *
   */
  public String getRbSegLocal()
  {
    if (  "local".equalsIgnoreCase(getRsType()) )
    {
      return getSelectedRbSeg();
    }
    return "";
  }/* getRbSegLocal() */


  /**
   * Get rollback segment type.
   *
   * @return  rollback segment type
   *
   */
  public String getRsType()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_rsType;
  }/* getRsType() */


  /**
   * Set rollback segment type.
   *
   * @param rstype rollback segment type
   *
   */
  public void setRsType(String rstype)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_rsType = rstype;
  }/* setRsType() */


  /**
   * Get selected rollback segment.
   *
   * @return Selected rollback segment
   *
   */
  public String getSelectedRbSeg()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    // Maps the stored "<Default>" sentinel to the localized default label; other names pass
    // through.
    return "<Default>".equals(current.m_selectedRbSeg) ? getDefaultStr() : current.m_selectedRbSeg;
  }/* getSelectedRbSeg() */


  /**
   * Set selected rollback segment.
   *
   * @param s  Selected rollback segment
   *
   */
  public void setSelectedRbSeg(String s)
  {
    // A value equal to the current selection is ignored; the localized default label is stored as
    // the sentinel, any other text as given.
    if ( ! getSelectedRbSeg().equals(s) )
      {
	MViewAttributes current = (MViewAttributes)getCurrentAttributes();
	if ( ! getDefaultStr().equals(s) )
	  {
	    current.m_selectedRbSeg = s;
	  }
	else
	  {
	    current.m_selectedRbSeg = "<Default>";
	  }
      }
  }/* setSelectedRbSeg() */


  /**
   * Get rollback segment local options.
   *
   * @return Vector of rollback segment local options
   *
   */
  public Vector getRbSegLocalOptions()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_rbSegLocalOptions;
  }/* getRbSegLocalOptions() */

  /**
   * Formats a date with medium date and long time styles in the database's time zone. The zone is
   * resolved once from m_sTimeZone and cached, so later changes to that field are not picked up. A
   * null date gives an empty string.
   */
  private String getTargetDBTimeValue(Date aDate)
  {
    String sResult = "";

    // Create the m_tzTargetDBTimeZone
    if(m_tzTargetDBTimeZone == null)
      {
	MViewAttributes current = ((MViewAttributes)getCurrentAttributes());
	String sDBTimezone = current.m_sTimeZone;
        if ( sDBTimezone != null && (sDBTimezone = sDBTimezone.trim()).length() > 0)
	  {
	    char c;
	    // Offsets starting with a sign or digit get a GMT prefix, e.g. +05:30 becomes GMT+05:30; a
	    // leading letter is taken as a zone ID such as Europe/London.
	    if ( (c = sDBTimezone.charAt(0)) == '+' || (c == '-') || Character.isDigit(c))
	      {
		m_tzTargetDBTimeZone = TimeZone.getTimeZone("GMT" + sDBTimezone);
	      }
	    else if ( Character.isLetter(c) )
	      {
		m_tzTargetDBTimeZone = TimeZone.getTimeZone(sDBTimezone);
	      }
	  }
        // Fall back to the default time zone if the database time zone
        // could not be determined.

        if ( m_tzTargetDBTimeZone == null )
	  {
	    // Reached when the text is blank or starts with neither a sign, digit nor letter; an
	    // unknown zone ID never gets here because TimeZone.getTimeZone returns GMT for it.
	    m_tzTargetDBTimeZone = TimeZone.getDefault();
	  }
      }

    if ( aDate != null)
      {
	DateFormat dfTargetDBDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, getLocale());
	dfTargetDBDateFormat.setTimeZone(m_tzTargetDBTimeZone);
	sResult = dfTargetDBDateFormat.format(aDate);
      }

    return sResult;
  }

  /**
   * Parses the stored text as MM-dd-yyyy HH:mm:ss with the US locale and shows it in the database
   * time zone; blank or unparsable text gives an empty string.
   */
  public String getLastRefreshDate()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    String lastDate = "";

    try
      {
	if(current.m_sLastRefreshDate != null &&
	   current.m_sLastRefreshDate.trim().length() > 0)
	  {
	    Date date = (new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US )).parse(current.m_sLastRefreshDate);
	    lastDate =  getTargetDBTimeValue(date);
	  }
      }
    catch (ParseException e) {}

    return lastDate;
  }/* getLastRefreshDate() */


  /**
   * Get refresh group.
   *
   * @return refresh group
   *
   */
  public  String getRefreshGroup()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sRefreshGroup;
  }/* getRefreshGroup() */


  /**
   * Get refresh method
   *
   * @return refresh method in string format
   *
   */
  public   String getRefreshMethodText()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    // Methods are matched ignoring case; anything else falls through to the generic UNKNOWN
    // message from DBMsg.
    if ( "rowID".equalsIgnoreCase(current.m_sRefreshMethod) )
    {
      return getNLSMsg("MVIEW_ROW_ID");
    }
    else if ( "primaryKey".equalsIgnoreCase(current.m_sRefreshMethod) )
    {
      return getNLSMsg("MVIEW_PRIMARY_KEY");
    }
    else if ( "AGGREGATE".equalsIgnoreCase(current.m_sRefreshMethod) )
    {
      return getNLSMsg("MVIEW_AGGREGATE");
    }
    else if ( "COMPLEX".equalsIgnoreCase(current.m_sRefreshMethod) )
    {
      return getNLSMsg("MVIEW_COMPLEX");
    }
    else if ( "joinView".equalsIgnoreCase(current.m_sRefreshMethod) )
    {
      return getNLSMsg("MVIEW_JOIN_VIEW");
    }
    else if ( "objectID".equalsIgnoreCase(current.m_sRefreshMethod) )
    {
      return getNLSMsg("MVIEW_OBJECT_ID");
    }
    return getNLSMsg( oracle.sysman.db.rsc.inst.DBMsg.class.getName(), "UNKNOWN");
  }/* getRefreshMethodText() */

  /**
   * Get refresh type
   *
   * @return refresh type in string format
   *
   */
  public String getRefreshTypeText()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    // These labels are fixed English strings and matching is exact; only the unknown case is
    // localized.
    if ( "FORCE".equals(current.m_sRefreshType) )
    {
      return "Force";
    }
    else if ( "FAST".equals(current.m_sRefreshType) )
    {
      return "Fast";
    }
    else if ( "COMPLETE".equals(current.m_sRefreshType) )
    {
      return "Complete";
    }
    return getNLSMsg( oracle.sysman.db.rsc.inst.DBMsg.class.getName(), "UNKNOWN");
  }/* getRefreshTypeText() */


  /**
   * Get  refresh interval text
   *
   * @return refresh interval text
   *
   */
  public String getRefreshIntervalText()
  {
    MViewAttributes current = ((MViewAttributes)getCurrentAttributes());
    // Automatic refresh formats the start time and the next-refresh part into one of two messages:
    // every selects the repeating form, anything else the on-date form.
    if ( "onEachCommit".equals(current.m_sRefreshInterval) )
    {
      return getNLSMsg("MVIEW_ON_COMMIT");
    }
    else if ( "onDemand".equals(current.m_sRefreshInterval) )
    {
      return getNLSMsg("MVIEW_ON_DEMAND");
    }
    else if ( "automaticallyOn".equals(current.m_sRefreshInterval) )
    {
      Object [] args = {getNLSDateFormat().format(current.m_refreshCalendar.getTime()),
				  getNextDateString(current)};
      if ( current.m_sRefreshNext.equals("every") )
      {
	return getNLSMsg("MVIEW_AUTO_REFRESH", args);
      }
      return getNLSMsg("MVIEW_AUTO_REFRESH_ON", args);
    }
    else if ( "never".equals(current.m_sRefreshInterval) )
    {
      return getNLSMsg("MVIEW_NEVER");
    }
    return "";
  }/* getRefreshIntervalText() */


  private String getNextDateString(MViewAttributes attr)
  {
    // The on choice shows the stored next date, or an empty string when none is set; other choices
    // show number and unit, e.g. 2 and Hours give 2 Hours.
    if ( attr.m_sRefreshNext.equals("on") )
    {
      return (attr.m_sNextDate == null) ? "" : attr.m_sNextDate;
    }
    return "" + attr.m_sIntervalNum + " " + attr.m_sIntervalUnit;
  }/* getNextDateString() */


  /**
   * Set index storage choice
   *
   * @param s Choice of index storage
   *
   */
  public void setIndexStorageChoice(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sIndexStorageChoice = s;
  }/* setIndexStorageChoice() */


  /**
   * Get index storage choice
   *
   * @return Index storage option
   *
   */
  public String getIndexStorageChoice()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sIndexStorageChoice;
  }/* getIndexStorageChoice() */


  /**
   * Set create index option
   *
   * @param s Create index option
   *
   */
  public void setCreateIndex(String s)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sCreateIndex = s;
  }/* setCreateIndex() */


  /**
   * Get create index option
   *
   * @return Create index option
   *
   */
  public String getCreateIndex()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sCreateIndex;
  }/* getCreateIndex() */


  /**
   * Get disable flag for index option
   *
   * @return Disable flag for index option
   *
   */
  public boolean getDisableCreateIndexOptions()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    // Index options are enabled only for the exact value yes.
    if ( current.m_sCreateIndex.equals("yes") )
    {
      return false;
    }

    return true;
  }/* getDisableCreateIndexOptions() */

  public String getJobType()
  {
    return "MVIEW";
  }

  /**
   * Shared generator from MViewSQLGenerator.getInstance, given this bean's locale once on first
   * use.
   */
  public  EMObjectSQLGenerator getSQLGenerator()
  {
    if ( m_mviewSQLGenerator == null )
      {
	m_mviewSQLGenerator =  MViewSQLGenerator.getInstance();
        m_mviewSQLGenerator.setLocale(getLocale());
      }
    return m_mviewSQLGenerator;
  }/* getSQLGenerator() */


  public EMObjectInitializer getInitializer()
  {
    EMObjectInitializer instance;
    int iniType = getInitializationType();
    // Initialization type 0 uses the database initializer singleton with this bean's locale; any
    // other type gets null.
    if (iniType == 0)
      {
	instance = DBMViewInitializer.getInstance();
        instance.setLocale(getLocale());
	return instance;
      }
    return null;
  }/* getInitializer() */

  public void initializeAll() throws AdminObjectException
  {
    // Create mode has nothing to load; otherwise the view, then its index segment and then its
    // table segment are read.
    if ( ! isCreating() )
    {
      initialize();
      getIndexSegmentBean().initialize();
      getTableSegmentBean().initialize();
    }
  }/* initializeAll() */


  public void initializeAll(Node xml, EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
  {
    // Builds the bean from an XML node; the index segment is read only when the view has an index,
    // and create mode is rejected with an exception.
    if ( ! isCreating())
      {
	initialize(xml, repConn, blGuid, blVersion);
	getTableSegmentBean().initialize(xml);
	if (getHasIndex())
	  {
	    getIndexSegmentBean().initialize(xml);
	  }
      }
    else
      {
    	throw new AdminObjectException("Initialize with xml not supported for Create. ");
      }
  }/* initializeAll() */

  public EMObjectXmlInitializer getXmlInitializer()
  {
    return DBMViewXmlInitializer.instance();
  }/* getXmlInitializer() */


  /**
   * Casts the initializer, so it relies on initialization type 0, the only type for which
   * getInitializer returns one.
   */
  public void initRollbackSegments() throws AdminObjectException
  {
    ((DBMViewInitializer)getInitializer()).initRollbackSegments(getCurrentAttributes(), getEMConnection());
  }/* initRollbackSegments() */


  public String getObjectName()
  {
    String name = getName();
    if ( name == null )
    {
      name = "";
    }
    return BeanUtils.prepForDisplay(name);
  }/* getObjectName() */


  public String getName()
  {
    String name = super.getName();
    // When no name was set and the view is built on an existing table, the table name stands in.
    if ( name == null || name.equals(""))
    {
      if ( isFromExistingTable() )
      {
	name = getOnTableName();
      }
    }
    return name;
  }/* getName() */


  public void setObjectName(String name)
  {
    // Stores the name through prepForSQL; getObjectName applies prepForDisplay on the way back to
    // the page.
    setName(BeanUtils.prepForSQL(name));
  }/* setObjectName() */


  /**
   * Sets refresh next date string
   *
   * @param date, refresh next
   */
  public void setNextOnDate(String date)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sNextOnDate = date;
  }/* setNextOnDate() */


  /**
   * Get next date string
   *
   * @return time as a string
   */
  public String getNextOnDate()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sNextOnDate;
  }/* getNextOnDate() */


  /**
   * set type of refresh next
   *
   * @param next flag
   */
  public void setRefreshNext(String next)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    current.m_sRefreshNext = next;
  }/* setRefreshNext() */


  /**
   * Get type of refresh next
   *
   * @return next flag
   */
  public String getRefreshNext()
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    return current.m_sRefreshNext;
  }/* getRefreshNext() */


  /**
   * Adds field-keyed messages to errors and removes none, so an empty table afterwards means every
   * check passed. The explain event skips the name checks, and the refresh checks run only for the
   * refresh page.
   */
  public void validate(String pageName, Hashtable errors, String event)
  {
    MViewAttributes current = (MViewAttributes)getCurrentAttributes();
    if (!isFromExistingTable() && ! event.equals("explain") )
    {
      if ( getObjectName() == null || getObjectName().trim().equals("") )
	{
	  errors.put("objectName", getNLSMsg("MVIEW_NEED_MVIEW_NAME"));
	}
    }
    else if ( isFromExistingTable() && ! event.equals("explain") )
    {
      if ((getOnSchemaAndObject() == null ) || getOnSchemaAndObject().trim().equals("") )
	{
	  errors.put("onSchemaAndObject", getNLSMsg("MVIEW_NEED_TABLE_NAME"));
	}
      else
	{
	  // An existing table must be given as owner.table; a bare table name adds MVIEW_TABLE_FORMAT.
	  if ( getOnSchemaAndObject().indexOf(".") == -1 )
	    {
	      errors.put("onSchemaAndObject", getNLSMsg("MVIEW_TABLE_FORMAT"));
	    }
	}
    }

    if ( getSchemaName() == null || getSchemaName().trim().length() == 0)
    {
      errors.put("schemaName", getNLSMsg("MVIEW_NEED_SCHEMA_NAME"));
    }

    if ( getQueryText() == null || getQueryText().trim().length() == 0 )
    {
      errors.put("queryText", getNLSMsg("MVIEW_NEED_DEFINE_QUERY"));
    }

    // Schedule and refresh-type checks apply only on the refresh page.
    if ( pageName != null && pageName.equals("/database/schema/mview/refreshPage") )
    {
      if (current.m_sRefreshInterval.equals("automaticallyOn") && getScheduleDate().length() == 0)
      {
	errors.put("scheduleDate", getNLSMsg("MVIEW_NEED_SCHEDULE_DATE"));
      }
      if (current.m_sRefreshInterval.equals("automaticallyOn")
	  && current.m_sRefreshNext.equals("on")
	  && getNextOnDate().trim().length() == 0 )
      {
	errors.put("nextOnDate", getNLSMsg("MVIEW_NEED_SCHEDULE_DATE"));
      }

      String refreshType = getRefreshType();
      if (! refreshType.equalsIgnoreCase("FORCE") &&
	  ! refreshType.equalsIgnoreCase("FAST") &&
	  ! refreshType.equalsIgnoreCase("COMPLETE"))
      {
	errors.put("refreshType", getNLSMsg("MVIEW_NEED_REFRESH_TYPE"));
      }
    }

    // An explicit degree is needed only with parallel on and default degree off; it must be an
    // integer of at least 1, so blank, 0 or abc all add MVIEW_NEED_INTEGER.
    if ( current.m_sParallelOption.equals("YES") &&  ! current.m_sDefaultDegree.equals("yes") )
      {
        boolean valid = true;

        if ( current.m_sDegreeValue.equals("") )
        {
          valid = false;  // value check specific to parallel degree
        }
        else
        {
          try
          {
            int i = Integer.parseInt(current.m_sDegreeValue);
            if (i < 1) {
              valid = false;
            }
          }
          catch(Exception e) {
            valid = false;
          }
        }
        if ( ! valid )
        {
          errors.put("degreeValue", getNLSMsg("MVIEW_NEED_INTEGER"));
        }
      }
  }/* validate() */

  /**
   * Checks if the object name TextField will be displayed
   *
   * @return true if name is displayed
   */
  public boolean getShowNameInput()
  {
    return (! isFromExistingTable());
  }/* getShowNameInput() */



  /**
   * Removes trailing semicolons one character at a time while the trimmed text still ends in one.
   * For SELECT 1 followed by a space, a semicolon and a space, the last space goes first, then the
   * semicolon, and the remaining text ending in a space stops the loop.
   */
  public String stripSemiColons(String origText)
  {
    String retValue = origText;

    while (retValue.trim().endsWith(";"))
      {
	retValue = retValue.substring(0, retValue.length()-1);
      }

    return retValue;
  }/* stripSemiColons() */


   public void setImcBean(IMCBean imcBean) {
    this.imcBean = imcBean;
  }

  public IMCBean getImcBean() {
    return imcBean;
  }

  public void setOrigImcBean(IMCBean origImcBean) {
    this.origImcBean = origImcBean;
  }

  public IMCBean getOrigImcBean() {
    return origImcBean;
  }
  /**
   * Needs a connection, release 12.1.0.2.0 or later, Enterprise Edition and the installed flag;
   * without a connection the answer is false.
   */
  public boolean isSupportingIMC(){
    if (getEMConnection()!= null) {
      return getEMConnection().isVersionEqualOrHigher("12.1.0.2.0") && getEMConnection().isEnterpriseEdition()
          && imcInstalled;
    } else return false;
  }

  public void resetImcData(){
    // Restores the working settings from a clone of the baseline, so later edits leave the
    // baseline as it was.
    imcBean = origImcBean.clone();
  }
  public Boolean initImcInstalled(){
    // Asks IMCBean whether the option is installed and stores the answer for isSupportingIMC.
    Boolean imcOption = IMCBean.checkImcOptionInstalled(getEMConnection());
    setImcInstalled(imcOption);
    return imcOption;
  }
  
}/* Class MView() */
