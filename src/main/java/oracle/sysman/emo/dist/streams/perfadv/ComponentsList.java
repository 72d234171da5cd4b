/*
 * Lists replication components (capture, propagation, apply and queue) as a sortable, paged table,
 * and supplies each cell's display value to the rendering framework. populate,
 * populateComponentsList and populatePathList each reset the table and then fill it by column
 * index. populate and populatePathList fill it through query helpers, while populateComponentsList
 * copies a Vector of ReplicationComponent objects. The framework then calls selectValue with the
 * current row (m_rowIndex) and a key, and receives text, an image path, a UI bean or a drill-down
 * URL. The URL helpers map the component's database to a target name and type through the
 * repository connection, and fall back to this list's own target and type. The connections,
 * target, type, page info and resource bundle are shared fields, so they must be set before
 * rendering reads them.
 */
package oracle.sysman.emo.dist.streams.perfadv;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.message.MessageStyledTextBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.streams.PerfAdvisorMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.StrRefreshBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsOverviewSQLUtil;
import oracle.sysman.emo.dist.streams.StreamsStatusInfo;
import oracle.sysman.emo.dist.streams.StreamsStatusUtil;
import oracle.sysman.emo.dist.streams.StrmUIXDataSource;
import oracle.sysman.emo.dist.streams.apply.ApplyCommandHandler;
import oracle.sysman.emo.dist.streams.propagate.StreamsPropagationComponent;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

//<DESC>
// Data source for the Components List
//</DESC>

public class ComponentsList extends StrmUIXDataSource
{
  
  //log4j logger for streams
  private static Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  
  /**
   * Connection to the monitored database. It is read by populate, the capture-type lookup, the
   * client-status checks, the version checks and the global-name lookup in
   * initializeComponentsList.
   */
  private EMConnection      emConnection       = null;
  /**
   * Declared as a plain Connection, but every reader casts it to EMConnection, so
   * setReposConnection must receive an EMConnection. The URL helpers catch the resulting
   * ClassCastException and return null. populate, getComponentAlertStatus and split_url do not
   * catch it.
   */
  private Connection        reposConnection    = null;
  private Hashtable         dbNameTable        = new Hashtable();
  /**
   * Page target name. URL builders use it when the repository lookup finds no target.
   * getComponentAlertURL calls replaceAll on it without a null check.
   */
  private String            target             = null;
  /**
   * Page target type, for example "rac_database", which isRAC tests. URL builders use it when no
   * type is resolved, and fall back to "oracle_database" when this field is null.
   */
  private String            type               = null;
  /**
   * Exposed only through its accessor pair. Nothing else in this class reads it.
   */
  private String            listMode           = "PERFADV";  
  /**
   * Exposed only through its accessor pair, in the same way as listMode.
   */
  private String            displayLevel       = "componentLevel";
  /**
   * Global name of the monitored database, filled by initializeComponentsList. The row form of
   * getErrorUrlAt uses this name, not the row's COMPONENT_DB cell, to resolve the target.
   */
  private String            currentDBGlobalName = "";
  /**
   * Per-process severity data. populate sets it, and so does the public
   * getComponentAlertURL(component, info) overload. The COMPONENT_ALERT_STATUS cell and the alert
   * URL builder read it.
   */
  private StreamsStatusInfo streamsStatusInfo;
  /**
   * Page context. getMetricUrlAt dereferences it without a null check, so a missing value turns
   * into a caught exception and a null URL. isRAC checks it for null first.
   */
  private PageInfo          pageInfo;
  /**
   * Root node of the path tree that populatePathList builds and fills.
   */
  private DictionaryData    m_pathTreeList;
  /**
   * HGrid proxy that init creates, with breadcrumbs turned off.
   */
  private ClientStateHGridDataProxy m_proxy = null; 
  /**
   * Localized message bundle set by setRB. getNLSString tolerates null here. populatePathList and
   * the TXNCOUNT_ACTIVE and TXNCOUNT_SPILLED cells call getString on it directly.
   */
  private ResourceBundle streamsRb = null;

  /**
   * Refresh state flags. They are public and read through the getters near the end, and nothing in
   * this class changes them after construction.
   */
  public boolean isInitialized = false;
  public boolean refreshInProgress = false;
  public boolean refreshComplete = false;
  public boolean metricReevalComplete = false;
  /**
   * The previous and current refresh choices both start as "RT_60" and are only stored and
   * returned here.
   */
  private String prevRefreshChoice = "RT_60";
  private String curRefreshChoice = "RT_60";
  private StrRefreshBean refreshBean = null;
  
  /**
   * Must equal the number of column index fields below and the length of m_colTypes. init indexes
   * m_colTypes[i] for i up to NUM_COLS - 1, so a shorter array throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final int NUM_COLS = 21; //Should contain total number of fields below
    
  /**
   * Column positions used by putDataAt, getDataAt and getColumnNames. They are public and not
   * final, so each must stay distinct and within 0..NUM_COLS-1, or cells would overwrite one
   * another.
   */
  public int NAME              = 0;
  public int TYPE              = 1;   //Type:Capture, Propagation, Queue, etc
  public int STATUS            = 2;   
  public int STATE             = 3;   //State like Waiting, Running, etc;
  public int LATENCY           = 4;   
  public int THROUGHPUT        = 5;   
  public int TXNCOUNT_ACTIVE   = 6;   
  public int TXNCOUNT_SPILLED  = 7;   
  public int BOTTLENECK        = 8;   
  public int COMPONENT_DB      = 9;   //DB in which the component runs
  public int STREAMS_PATH_ID   = 10;  //STREAMS Path ID
  public int CAPTURE_STATE     = 11; //State of the capture
  public int PROPAGATE_STATE   = 12; //State of propagate
  public int APPLY_STATE       = 13; //State of apply
  public int QUEUE_STATE       = 14; //State of queue
  public int ERROR             = 15; // Number of errors
  public int LATENCY_METKEY    = 16;
  public int PATH_KEY          = 17;
  public int COMPONENT_SPLIT   = 18;
  public int PURPOSE           = 19;
  public int PLUGGABLE_DATABASE = 20;
  
  /**
   * Sort type per column, aligned with the index fields: 1 selects a Long comparator and 0 a
   * String comparator. Only STREAMS_PATH_ID (10) and LATENCY_METKEY (16) sort numerically. LATENCY
   * and THROUGHPUT therefore sort as strings.
   */
  protected int m_colTypes[]     = new int [] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0};
    
  /**
   * Builds a table of NUM_COLS columns with a block size of 25, then runs init. init also queries
   * the database's global name through emConn.
   */
  public ComponentsList(EMConnection emConn) {
    super(NUM_COLS, 25);
    init(emConn);
  }
  
  /**
   * Sets the block size and connection, gives every column a sorting status and comparator, and
   * makes TYPE the default sort. It then creates the HGrid proxy and finally reads the database
   * global name. That last step must follow setEmConnection because it reads getEmConnection.
   */
  public void init(EMConnection emConn){
    if (s_log.isDebugEnabled())
      s_log.debug(" +++++$$$$$ ComponentsList:ComponentsList():: IN. emConn: " + emConn );
    setBlockSize(25);
    setEmConnection(emConn);

    for( int i = 0; i < NUM_COLS; i++ )
    {
      // Every column is first marked with status 1. TYPE is then given status 2 after the loop,
      // which makes it the default sort.
      setColumnSortingStatus( i, 1 );
      
      // Picks the comparator from m_colTypes for column i. For example, i = 10 has type 1 and gets
      // UIXDataSourceComparatorLong(10), while i = 4 gets a String comparator.
      if (m_colTypes[i] == 1)
        setComparator(i, new UIXDataSourceComparatorLong(i));
      else
        setComparator(i, new UIXDataSourceComparatorString(i));
    }
    
    // Default sort by TYPE
    setColumnSortingStatus( TYPE, 2 );

    
    // Init HGrid data proxy
    m_proxy = new ClientStateHGridDataProxy();
    // Breadcrumbs are switched off on the new proxy before anything uses it.
    m_proxy.setBreadCrumbsEnabled( false );
    // If the connection is null this does nothing and currentDBGlobalName keeps its initial empty
    // value.
    initializeComponentsList();
    if (s_log.isDebugEnabled())
      s_log.debug("ComponentsList:ComponentsList():: OUT");

  } //End of init

  
  /**
   * Sets up only the column count and block size. It skips init, so no comparators, proxy or
   * global name are set, and the caller must arrange them.
   */
  public ComponentsList(int numCols) {
    super(numCols, 25);
  }

  
  public void setRB(ResourceBundle rb){
    streamsRb = rb;
  }
  
  public ResourceBundle getRB(){
    return streamsRb;
  }

  /**
   * Looks up the upper-cased id in streamsRb. For example, "Running" is looked up as key
   * "RUNNING". It returns the id unchanged when the bundle or id is null, when the lookup throws
   * (such as for a missing key), or when the value is empty. A null id therefore returns null.
   */
  public String getNLSString(String id){
    String result = id;

    if (streamsRb != null && id != null){
      try {
        result = streamsRb.getString(id.toUpperCase());
        if (result == null || result.equals(""))
          result = id;        
        return result;
      }catch (Exception e){
        return id;
      }
    } else {
      return id;
    }
  }

  
  public EMConnection getEmConnection()
  {
    return emConnection;
  }

  public void setEmConnection( EMConnection emConnection )
  {
    this.emConnection = emConnection;
  }

  public Connection getReposConnection()
  {
    return reposConnection;
  }

  public void setReposConnection(Connection conn)
  {
    this.reposConnection = conn;
  }
  
  public String getTarget(){
    return target;
  }
  
  public void setTarget(String target){
    this.target = target;
  }

  public String getType(){
    return type;
  }
  
  public void setType(String type){
    this.type = type;
  }
  
  public String getListMode(){
    return listMode;
  }

  public void setListMode(String listMode){
    this.listMode = listMode;
  }

  public String getDisplayLevel(){
    return displayLevel;
  }
  
  public void setDisplayLevel(String displayLevel){
    this.displayLevel = displayLevel;
  }
  
  /**
   * Refills the table through the overview query helper using both connections and the page target
   * and type. It then fetches fresh process status with the last argument false and stores it for
   * the alert-icon cells. A SQLException from either step reaches the caller after reset has
   * already run.
   */
  public void populate(String componentType, String compName) throws SQLException
  { 

    super.reset();
    StreamsOverviewSQLUtil sqlCommandUtil = StreamsOverviewSQLUtil.getInstance();
    
    sqlCommandUtil.populateComponentsList(componentType, compName, getEmConnection(), (EMConnection)getReposConnection(), this, getTarget(), getType());
    
    StreamsStatusUtil statusUtil = StreamsStatusUtil.getInstance();
    StreamsStatusInfo strmsStatusInfo = 
      statusUtil.getStreamsProcessStatus(getTarget(), getType(), (EMConnection)getReposConnection(), getEmConnection(), false);
    setStreamsStatusInfo(strmsStatusInfo);
  
  }

/**
 *  Populate Components list
 *  
 * @param replicationCompsVector
 */
  public void populateComponentsList(Vector replicationCompsVector){
    // The loop adds one row and immediately writes to index i. It therefore relies on reset
    // leaving the table empty, so that the i-th added row sits at index i.
    super.reset();

    // An empty Vector leaves the table reset with no rows. A null Vector throws on size().
    for (int i=0; i<replicationCompsVector.size(); i++){
      addARow();
      ReplicationComponent repComp = (ReplicationComponent)replicationCompsVector.elementAt(i);
      
      putDataAt(i, NAME, repComp.getComponentName());
      putDataAt(i, TYPE, repComp.getComponentType());
      putDataAt(i, STATUS, repComp.getStatus());
      putDataAt(i, STATE, repComp.getState());
      putDataAt(i, ERROR, repComp.getError());

      // Null counts, latency and throughput are skipped rather than written. selectValue later
      // shows null LATENCY or THROUGHPUT cells as "n/a" and renders no transaction link for null
      // counts.
      if (repComp.getActiveTransactionCount() != null)
        putDataAt(i, TXNCOUNT_ACTIVE, repComp.getActiveTransactionCount());

      if (repComp.getSpilledTransactionCount() != null)
        putDataAt(i, TXNCOUNT_SPILLED, repComp.getSpilledTransactionCount());

      if (repComp.getLatency() != null)
        putDataAt(i, LATENCY, repComp.getLatency());
      
      if (repComp.getThroughput() != null)
        putDataAt(i, THROUGHPUT, repComp.getThroughput());
      
      // A split status of "Y" (ignoring case and spaces) makes the TYPE cell pick the split
      // variants of the capture and propagation icons.
      putDataAt(i, COMPONENT_SPLIT, repComp.getSplitStatus());
      
      putDataAt(i, PURPOSE, repComp.getPurpose());
      putDataAt(i, PLUGGABLE_DATABASE, repComp.getPDBName());
      
      // The global database name stored here is what the URL helpers pass to
      // getEMTargetNameAndType to find the component's target.
      putDataAt(i, COMPONENT_DB, repComp.getGlobalDBName());
    }
  }
  
  
  /**
   * Runs only when the monitored database is version 11.1 or higher. Below that, the table is
   * still reset but left empty, and the path tree is not replaced. Otherwise it builds an expanded
   * root node labeled by the PATH_SUMMARY resource, which requires setRB first, and lets the
   * helper fill both this table and that tree before storing the root.
   */
  public void populatePathList(String srcDB, String destDB, String pathID) throws SQLException{

    super.reset();
    if (getEmConnection().isVersionEqualOrHigher("11.1")){
      PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
      DictionaryData rootNode = sqlCommandUtil.createRootNode(streamsRb.getString("PATH_SUMMARY"), "expanded", true);
      sqlCommandUtil.populatePathList(getEmConnection(), (EMConnection)getReposConnection(), this, srcDB, destDB, pathID, rootNode, this.target);     
      setPathTreeList(rootNode);
    }

  }

  /**
   * Builds the header array once, the first time a locale is available, and later calls return the
   * cached array even if the locale changes. Before a locale is set it returns whatever the
   * superclass holds, possibly null. Only 13 of the 21 slots are filled, so the others stay null.
   */
  public String[] getColumnNames() 
  { 
    if(m_columnNames == null && getLocale() != null) 
    { 
      // Name, type, path, database, latency and throughput headers come from the PerfAdvisorMsg
      // bundle. Status and state headers come from the StreamsMsg bundle.
      ResourceBundle rb = ResourceBundle.getBundle( PerfAdvisorMsg.class.getName(), getLocale() ); 
      ResourceBundle rbs =  ResourceBundle.getBundle( StreamsMsg.class.getName(), getLocale() );
      m_columnNames = new String[NUM_COLS]; 

      m_columnNames[NAME]              = rb.getString("NAME"); 
      m_columnNames[TYPE]              = rb.getString("TYPE"); 
      m_columnNames[STREAMS_PATH_ID]   = rb.getString("STREAMS_PATH_ID");
      m_columnNames[PATH_KEY]          = rb.getString("PATH_KEY");
      m_columnNames[COMPONENT_DB]      = rb.getString("COMPONENT_DB");
      m_columnNames[STATUS]            = rbs.getString("STATUS");
      m_columnNames[STATE]             = rbs.getString("STATE");
      m_columnNames[CAPTURE_STATE]     = rbs.getString("CAPTURE_STATE");
      m_columnNames[PROPAGATE_STATE]   = rbs.getString("PROPAGATE_STATE");
      m_columnNames[APPLY_STATE]       = rbs.getString("APPLY_STATE");
      m_columnNames[QUEUE_STATE]       = rbs.getString("QUEUE_STATE");
      m_columnNames[LATENCY]           = rb.getString("LATENCY");
      m_columnNames[THROUGHPUT]        = rb.getString("THROUGHPUT");


    } 
    return m_columnNames; 
  } 
  
  
    /**
     * Return result of variable substitution for the given 
     * expression symbolized by 'select' string.
     */
    public Object selectValue( RenderingContext context, Object select ) 
    { 
      // Keys not matched below fall through to super.selectValue at the end. A matched key whose
      // conditions all fail returns null.
      Object retObj = null;
      // Display text is cut to the first 20 characters. For example, a 27-character name shows its
      // first 20. The full name is returned by ComponentName_TIP.
      if ( select.equals("NAME") ) 
      { 
        retObj = getDataAt(m_rowIndex, NAME); 
        String name = (String)getDataAt(m_rowIndex, NAME);
        if (name != null && name.length() > 20){
          name = name.substring(0,20);
          retObj = name;
        }
      } 
      else if ( select.equals("STATUS") ) 
      { 
        // The icon is chosen in three passes, and each later pass can replace the earlier result.
        // First comes the status (ENABLED, DISABLED or ABORTED, or any other value). Then an error
        // count on an active apply or propagation. Then a detached client on an apply with one of
        // four purpose values.
        String status = (String)getDataAt(m_rowIndex, STATUS);
        if (status != null && status.trim().equalsIgnoreCase("ENABLED"))
          retObj = "/em/images/up_active.gif";
        else if (status != null && (status.trim().equalsIgnoreCase("DISABLED") || status.trim().equalsIgnoreCase("ABORTED"))){
          retObj = "/em/images/down_active.gif";
        }
        else if (status != null && status.trim().equalsIgnoreCase("ERROR")){
          // Here the TYPE value is passed through getNLSString before being compared, so the test
          // sees the localized text. An ERROR status on any other type leaves the icon null at
          // this point.
          String type = getNLSString((String)getDataAt(m_rowIndex, TYPE));
          if (type != null && (type.trim().equalsIgnoreCase("APPLY") || type.trim().equalsIgnoreCase("PROPAGATION")))
            retObj = "/em/images/criticalind_active.gif";
        }
        else 
          retObj = "/em/images/unavailableind_status.gif";

        // A non-blank ERROR cell on an APPLY or PROPAGATION row that is not DISABLED or ABORTED
        // switches to the partially_up image. This replaces even the up or critical icon chosen
        // above.
        String error = (String)getDataAt(m_rowIndex, ERROR); 
        if (error != null && !error.trim().equals("")){
          String type = (String)getDataAt(m_rowIndex, TYPE);
          if (type != null && (type.trim().equalsIgnoreCase("APPLY") || type.trim().equalsIgnoreCase("PROPAGATION")) 
                           && status != null && !status.trim().equalsIgnoreCase("DISABLED") && !status.trim().equalsIgnoreCase("ABORTED"))
            retObj = "/em/images/partially_up.gif";
        }
        
        String compType = (String)getDataAt(m_rowIndex, TYPE);
        
        // For an APPLY row whose PURPOSE matches one of four values, the client status is queried
        // on every render of this cell. DETACHED then yields partially_up, whatever the earlier
        // passes chose.
        if (compType != null && compType.trim().equalsIgnoreCase("APPLY")){
          String purpose = (String)getDataAt(m_rowIndex, PURPOSE);
          if (purpose != null && (purpose.trim().equalsIgnoreCase("Goldengate Xout") || purpose.trim().equalsIgnoreCase("Goldengate") || 
                                  purpose.trim().equalsIgnoreCase("GoldenGate Capture") || purpose.trim().equalsIgnoreCase("Xstream Out"))){
            String applyName = (String)getDataAt(m_rowIndex, NAME);
            String clientStatus = ApplyCommandHandler.getInstance().getClientStatus(getEmConnection(), applyName);
            if (clientStatus != null && clientStatus.trim().equalsIgnoreCase("DETACHED"))
              retObj = "/em/images/partially_up.gif";
            
          }
        }
      }
      else if (select.equals("ERROR")){
       
        // Any non-blank ERROR text shows the no image. A null or blank value shows a transparent
        // placeholder so the column keeps its layout.
        String error = (String)getDataAt(m_rowIndex, ERROR); 
        if (error != null && !error.trim().equals("")){
          
          retObj = "/em/images/no.gif";
        }
        else
          retObj = "/em/images/Transparent.gif";
      }
      else if (select.equals("ERROR_TIP")){
        // The tooltip defaults to the STATUS cell. A non-blank ERROR replaces it with the error
        // value, and for APPLY rows that value is prefixed with the localized NUM_OF_ERRORS label
        // and a line break.
        String error = (String)getDataAt(m_rowIndex, ERROR);
        String compType = (String)getDataAt(m_rowIndex, TYPE);
        retObj = getDataAt(m_rowIndex, STATUS);
        String compName = (String)getDataAt(m_rowIndex, NAME);
        String errMsg = error;
        
        if (error != null && !error.trim().equals("")){
          retObj = getDataAt(m_rowIndex, ERROR);
          if (retObj != null){
            String type = (String)getDataAt(m_rowIndex, TYPE);
            if (type != null && type.trim().equalsIgnoreCase("APPLY")){
              String errorTip = getNLSString("NUM_OF_ERRORS") +" "+error+"  \n";
              if (errMsg != null && !errMsg.trim().equals(""))
                errorTip += errMsg;
              retObj = errorTip;
            }
          }
        }
        else if (compType != null && compType.trim().equalsIgnoreCase("APPLY")) {
          String purpose = (String)getDataAt(m_rowIndex, PURPOSE);
          if (purpose != null && (purpose.trim().equalsIgnoreCase("Goldengate Xout") || purpose.trim().equalsIgnoreCase("Goldengate") || 
            purpose.trim().equalsIgnoreCase("GoldenGate Capture") || purpose.trim().equalsIgnoreCase("Xstream Out"))){
            String clientStatus = ApplyCommandHandler.getInstance().getClientStatus(getEmConnection(), compName);
            if (clientStatus != null && clientStatus.trim().equalsIgnoreCase("DETACHED")){
              String statusTip = (String)getDataAt(m_rowIndex, STATUS);
              retObj = statusTip+": "+getNLSString("CLIENT_STATUS") + " - " + clientStatus;
            }
          }
        } else
          retObj = getDataAt(m_rowIndex, STATUS);
      }
      else if ( select.equals("ERROR_URL") ) 
      { 
        // Returns null when the row has no error text, so no link is rendered.
        retObj = getErrorUrlAt(m_rowIndex);
      }
      else if ( select.equals("STATUS_TIP") ) 
      { 
        // Raw STATUS text, or "n/a" when the cell is null. Blank text is passed through unchanged.
        String tip = (String)getDataAt(m_rowIndex, STATUS);
        if (tip == null)
          tip = "n/a";
        retObj = tip;
      }
      else if ( select.equals("CAPTURE_STATE") ) 
      { 
        // getNLSString returns null for a null id, so an unset cell reaches the null test and
        // becomes "n/a". Any other value is localized or shown as is.
        String state = getNLSString((String)getDataAt(m_rowIndex, CAPTURE_STATE));
        if (state == null)
          state = "n/a";
        retObj = state;
      }     
      else if ( select.equals("PROPAGATE_STATE") ) 
      { 
        String state = getNLSString((String)getDataAt(m_rowIndex, PROPAGATE_STATE));
        if (state == null)
          state = "n/a";
        retObj = state;
      }      
      else if ( select.equals("APPLY_STATE") ) 
      { 
        String state = getNLSString((String)getDataAt(m_rowIndex, APPLY_STATE));
        if (state == null)
          state = "n/a";
        retObj = state;
      }      
      else if ( select.equals("QUEUE_STATE") ) 
      { 
        String state = getNLSString((String)getDataAt(m_rowIndex, QUEUE_STATE));
        if (state == null)
          state = "n/a";
        retObj = state;
      }
      else if ( select.equals("STATE") ) 
      { 
        // A state of "n/a" (any case, trimmed) is shown through the IDLE_STATE resource. A null or
        // blank state on a DISABLED or ABORTED row shows the status instead. For example, state
        // null with status "aborted" yields getNLSString("aborted"), which looks up key "ABORTED".
        String state = (String)getDataAt(m_rowIndex, STATE);
        if (state != null && state.trim().toLowerCase().equals("n/a")){
          state = "IDLE_STATE";
        }
        else if (state == null || state.trim().equals("")){
          String status = (String)getDataAt(m_rowIndex, STATUS);
          if (status != null && (status.toUpperCase().equals("DISABLED") || status.toUpperCase().equals("ABORTED")))
            state = status;
        }
        
        retObj = getNLSString(state);
      }
      else if ( select.equals("ComponentName_TIP") ) 
      { 
          retObj = getDataAt(m_rowIndex, NAME); 
      } 
      else if ( select.equals("TYPE") ) 
      { 
        // Chooses a type icon from the type, status and split flag. Status values outside ENABLED,
        // DISABLED and ABORTED leave null for capture and for the two special apply purposes.
        String type = (String)getDataAt(m_rowIndex, TYPE);
        String compStatus = (String)getDataAt(m_rowIndex, STATUS);
        String compSplit = (String)getDataAt(m_rowIndex, COMPONENT_SPLIT);
       
        if (type != null && type.trim().equalsIgnoreCase("CAPTURE")){
          String name = (String)getDataAt(m_rowIndex, NAME);
          // Queries the capture's kind on each render. Element 0 equal to DOWNSTREAM selects the
          // downstream icon family, and anything else selects the local family. The status then
          // selects the _dwn, _dis or _ena suffix, and a split flag of Y selects the split
          // variant.
          String[] capType = getCaptureType(name);
          String captureType = capType[0];
          
          if (captureType.trim().equalsIgnoreCase("DOWNSTREAM")) {
            if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED")) {
              if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y"))
                retObj = "/em/images/database/dist/downstreamsplitcapture_dwn.png";
              else
                retObj = "/em/images/database/dist/downstreamcaptureprocess_dwn.png";
            } else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED")) {
              if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y"))
                retObj = "/em/images/database/dist/downstreamsplitcapture_dis.png";
              else
                retObj = "/em/images/database/dist/downstreamcaptureprocess_dis.png";
            } else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED")) {
              if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y"))
                retObj = "/em/images/database/dist/downstreamsplitcapture_ena.png";
              else
                retObj = "/em/images/database/dist/downstreamcaptureprocess_ena.png";
            }
          } else {
            if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED")) {
              if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y"))
                retObj = "/em/images/database/dist/localsplitcapture_dwn.png";
              else
                retObj = "/em/images/database/dist/localcaptureprocess_dwn.png";
            } else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED")) {
              if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y"))
                retObj = "/em/images/database/dist/localsplitcapture_dis.png";
              else
                retObj = "/em/images/database/dist/localcaptureprocess_dis.png";
            } else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED")) {
              if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y"))
                retObj = "/em/images/database/dist/localsplitcapture_ena.png";
              else
                retObj = "/em/images/database/dist/localcaptureprocess_ena.png";
            }
          }
        }
        else if (type != null && (type.trim().equalsIgnoreCase("PROPAGATION") || type.trim().equalsIgnoreCase("PROPAGATION SENDER"))){
          // Sender and plain propagation rows start with the generic sender icon. Only split
          // components (flag Y) with a known status switch to a split icon with a matching suffix.
          retObj = "/em/images/database/dist/Propagation_Sender.png";
          
          if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED")) {
            if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y"))
              retObj = "/em/images/database/dist/splitpropagationsender_dwn.png";
          } else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED")) {
            if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y"))
              retObj = "/em/images/database/dist/splitpropagationsender_dis.png";
          } else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED")) {
            if (compSplit != null && compSplit.trim().equalsIgnoreCase("Y")) 
              retObj = "/em/images/database/dist/splitpropagationsender_ena.png";
          }
        }
        else if (type != null && type.trim().equalsIgnoreCase("PROPAGATION RECEIVER")){
          retObj = "/em/images/database/dist/Propagation_Receiver.png";
        }
        else if (type != null && type.trim().equalsIgnoreCase("APPLY")){
          
          // For APPLY, PURPOSE selects between two purpose-specific icon sets keyed by status. Any
          // other purpose, including null, gets the generic apply process icon.
          String name = (String)getDataAt(m_rowIndex, NAME);
          String applyType = (String)getDataAt(m_rowIndex, PURPOSE);
          
          if (applyType != null && applyType.trim().equalsIgnoreCase("XSTREAM OUT")) {
            if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED"))
              retObj = "/em/images/database/dist/xstreamoutapply_dwn.png";
            else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED"))
              retObj = "/em/images/database/dist/xstreamoutapply_dis.png";
            else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED"))
              retObj = "/em/images/database/dist/xstreamoutapply_ena.png";
          } else if (applyType != null && applyType.trim().equalsIgnoreCase("XSTREAM IN")) {
            if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED"))
              retObj = "/em/images/database/dist/xstreamincapture_dwn.png";
            else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED"))
              retObj = "/em/images/database/dist/xstreamincapture_dis.png";
            else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED"))
              retObj = "/em/images/database/dist/xstreamincapture_ena.png";
          } else
            retObj = "/em/images/database/dist/Apply_Process.png";
        }
        else if (type != null && type.trim().equalsIgnoreCase("QUEUE")){
          retObj = "/em/images/database/dist/Queue.png";
        }
      } 
      else if ( select.equals("TYPE_TIP") ) 
      { 
        // Builds a text description of the type. For CAPTURE it is "<purpose> <kind> CAPTURE" when
        // the purpose is one of three recognized values, otherwise "STREAMS <kind> CAPTURE". For
        // example, a blank purpose with kind DOWNSTREAM gives "STREAMS DOWNSTREAM CAPTURE".
        String capType;
        String compType = (String)getDataAt(m_rowIndex, TYPE); 
        
        if (compType != null && compType.trim().equalsIgnoreCase("CAPTURE")){
          String name = (String)getDataAt(m_rowIndex, NAME);
          String[] captureType = getCaptureType(name);
          capType = captureType[0];
          String capPurpose = captureType[1];
          
          if (capPurpose != null && !capPurpose.trim().equalsIgnoreCase("")){
            if (capPurpose.trim().equalsIgnoreCase("Xstream Out"))
              retObj = capPurpose + " "+capType+" " + compType.toUpperCase();
            else if (capPurpose.trim().equalsIgnoreCase("Goldengate") || capPurpose.trim().equalsIgnoreCase("GoldenGate Capture"))
              retObj = capPurpose+" "+capType+" " + compType.toUpperCase();
            else 
              retObj = "STREAMS "+capType+" " + compType.toUpperCase();
          } else
            retObj = "STREAMS "+capType+" " + compType.toUpperCase();
        } else if (compType != null && compType.trim().equalsIgnoreCase("APPLY")){
          // For APPLY, two purpose values add " (<type>)" after the purpose, and every other
          // non-blank purpose is shown alone. A blank purpose falls back to the upper-cased type.
          String name = (String)getDataAt(m_rowIndex, NAME);
          String applyType = (String)getDataAt(m_rowIndex, PURPOSE);
          
          if (applyType != null && !applyType.trim().equals("")){
            if (applyType.trim().equalsIgnoreCase("Goldengate") || applyType.trim().equalsIgnoreCase("GoldenGate Capture"))
              retObj = applyType+" ("+compType+")";
            else if (applyType.trim().equalsIgnoreCase("Xstream In") || applyType.trim().equalsIgnoreCase("Xstream Out"))
              retObj = applyType+"";
            else
              retObj = applyType;
          } else
            retObj = compType.toUpperCase();
        } else
          retObj = compType.toUpperCase();
          
      } 
      else if ( select.equals("STREAMS_PATH_ID") ) 
      { 
        retObj = getDataAt(m_rowIndex, STREAMS_PATH_ID);
      } 
      else if ( select.equals("COMPONENT_DB") ) 
      { 
        // Display text is cut to 30 characters. The full name is available through
        // ComponentDB_TIP.
        retObj = getDataAt(m_rowIndex, COMPONENT_DB); 
        String compDB = (String)getDataAt(m_rowIndex, COMPONENT_DB);
        if (compDB != null && compDB.length() > 30){
          compDB = compDB.substring(0,30);
          retObj = compDB;
        }
      } 
      else if ( select.equals("ComponentDB_TIP") ) 
      { 
          retObj = getDataAt(m_rowIndex, COMPONENT_DB);  
      } 
      else if ( select.equals("BOTTLENECK") ) 
      { 
          // The comparison is case-sensitive and needs exactly "YES" after trimming, so "yes"
          // shows the transparent placeholder.
          String isBottleneck = (String)getDataAt(m_rowIndex, BOTTLENECK);
          if (isBottleneck != null && isBottleneck.trim().equals("YES")){
            retObj = "/em/images/yellowFlag.gif";
          }
          else retObj = "/em/images/Transparent.gif";
      }
      else if ( select.equals("LATENCY") ) 
      { 
        // A Float of -1 and a null cell both show "n/a". Any other value, including non-Float
        // objects, is returned as stored.
        Object f = getDataAt(m_rowIndex, LATENCY);
        if (f != null && f instanceof java.lang.Float){
          Float f1 = (Float)f;
          if (f1.floatValue() == -1)
            retObj = null;
          else
            retObj  = getDataAt(m_rowIndex, LATENCY);
        }
        else
          retObj  = getDataAt(m_rowIndex, LATENCY);
        
        if (retObj == null){
          retObj = "n/a";
        }
      } 
      else if ( select.equals("LATENCY_URL") ) 
      { 
          retObj = getMetricUrlAt(m_rowIndex, "streams_latency");
      }
      else if ( select.equals("THROUGHPUT") ) 
      {
        // Uses the same -1 and null handling as LATENCY, but assigns "n/a" directly in each
        // branch.
        Object f = getDataAt(m_rowIndex, THROUGHPUT);
        if (f != null && f instanceof java.lang.Float){
          Float f1 = (Float)f;
          if (f1.floatValue() == -1)
            retObj  = "n/a";
          else 
            retObj  = getDataAt(m_rowIndex, THROUGHPUT);
        }
        else{
          retObj  = getDataAt(m_rowIndex, THROUGHPUT);
          if (retObj == null)
            retObj = "n/a";
        }
      } 
      else if ( select.equals("THROUGHPUT_URL") ) 
      {
        retObj = getMetricUrlAt(m_rowIndex, "streams_throughput");
      }
      else if ( select.equals("COMPONENT_SPLIT") ) 
      { 
          String str = (String)getDataAt(m_rowIndex, COMPONENT_SPLIT);
          retObj = str;
      } 
      else if ( select.equals("split_url") ) 
      { 
        // Builds an overview link for the split or merge details of this component. The target
        // comes from the row's database, and falls back to the page target and type, with
        // "oracle_database" as the last type.
        String url = "";
        String targetName ;
        String targetType;              
        Hashtable params = new Hashtable();
        String type = (String)getDataAt(m_rowIndex, TYPE);
        String compName = (String)getDataAt(m_rowIndex, NAME);

        String dbGlobalName = (String)getDataAt(m_rowIndex, COMPONENT_DB);
        
        url = "/em/console/database/dist/streams/streamsOverview";
        
        String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(dbGlobalName, ((EMConnection)getReposConnection()));
        
        targetName = targetAndTypeData[0];
        targetType = targetAndTypeData[1];
        
        if (targetName == null)
          targetName = target;
        
        params.put("target", targetName);
        
        if (targetType == null){
          if (this.type != null)
            targetType = this.type;
          else
            targetType = "oracle_database";
        }
        
        params.put("type", targetType); 
        
        // The event, component name and component type parameters are added only when the resolved
        // target, target type and component name are all non-null. target and type are written
        // again with the same values.
        if (targetName != null && targetType != null && compName != null){
          params.put("event", "splitMergeDetails");
          params.put("compName", compName);
          params.put("compType", type);

          params.put("target", targetName);
          params.put("type", targetType); 
          
        }

        url = URLUtil.getURL(url, params);
        retObj = url;
      }
      else if ( select.equals("TXNCOUNT_ACTIVE") ) 
      { 
        // Rows other than PROPAGATION that have a count return a link to the transaction page with
        // the ACTIVE_TXNCOUNT tooltip. PROPAGATION rows return empty instruction text, and a null
        // count returns null. The count cell must hold a String because of the cast.
        FlowLayoutBean fl = new FlowLayoutBean();
        LinkBean lb;
        Object txn;
        UINode node = null;
        
        txn = getDataAt(m_rowIndex, TXNCOUNT_ACTIVE);

        if(txn != null)
        {
          String txnStr = "";
          String type = (String)getDataAt(m_rowIndex, TYPE);
          if (type != null && !type.equalsIgnoreCase("PROPAGATION")){
            txnStr = (String)getDataAt(m_rowIndex, TXNCOUNT_ACTIVE);
           
            lb = new LinkBean();
            lb.setText(txnStr);
            lb.setDestination(getTxnUrlAt(m_rowIndex));   
            lb.setShortDesc(streamsRb.getString("ACTIVE_TXNCOUNT"));
            
            fl.addIndexedChild(lb);
            
            node = lb;
            
          }
          else{
            fl.addIndexedChild(new MessageStyledTextBean("", "OraInstructionText"));
            node = new MessageStyledTextBean("", "OraInstructionText");
          }
          
        } 
        retObj = node;
      } 
      else if ( select.equals("TXNCOUNT_SPILLED") ) 
      { 
        // Unlike the active count, this returns the flow layout itself. For APPLY rows with a
        // count it holds a link to the spilled-transaction page, for other rows an empty text
        // bean, and for a null count nothing.
        FlowLayoutBean fl = new FlowLayoutBean();
        LinkBean lb;
        Object txn;
        
        txn = getDataAt(m_rowIndex, TXNCOUNT_SPILLED);

        if(txn != null)
        {
          String spillTxnStr = "";
          String type = (String)getDataAt(m_rowIndex, TYPE);
          if (type != null && type.equalsIgnoreCase("APPLY")){ 
           spillTxnStr = (String)getDataAt(m_rowIndex, TXNCOUNT_SPILLED); 
            lb = new LinkBean();
            lb.setText(spillTxnStr);
            lb.setDestination(getSpillTxnUrlAt(m_rowIndex));         
            lb.setShortDesc(streamsRb.getString("SPILL_TXNCOUNT"));
            fl.addIndexedChild(lb);
          }
          else 
            fl.addIndexedChild(new MessageStyledTextBean("", "OraInstructionText"));
        } 
        
        retObj = fl;
      }
      
      else if ( select.equals("ComponentName_URL") ) 
      { 
          // A null or blank URL is returned as null so the name is rendered without a link.
          String curl = getUrlAt(m_rowIndex);          
          if (curl == null || (curl != null && curl.trim().equalsIgnoreCase("")))
            retObj = null;
          else
            retObj = curl;
      }
      
      else if ( select.equals("PATH_KEY") ) 
      { 
          // Display text is cut to 20 characters. PATHKEY_TIP returns the full value.
          retObj = getDataAt(m_rowIndex, PATH_KEY); 
          String path = (String)getDataAt(m_rowIndex, PATH_KEY);
          if (path != null && path.length() > 20){
            path = path.substring(0,20);
            retObj = path;
          }
      } 
      else if ( select.equals("PATHKEY_TIP") ) 
      { 
          retObj = getDataAt(m_rowIndex, PATH_KEY);  
      } 
      else if ( select.equals("PATHKEY_URL") || select.equals("PATH_URL") ) 
      { 
          retObj = getPathUrlAt(m_rowIndex);
      } 
      else if(select.equals("LATENCY_ALERT_STATUS"))
      {
        // Each render of this cell runs a repository query through getComponentAlertStatus for the
        // latency metric.
        int compAlertStatus = getComponentAlertStatus(m_rowIndex, "streams_latency");
        // 25 = critical, 20 = warning
        if(compAlertStatus == 25)
          retObj = "/em/images/criticalind_status.gif";
        else if(compAlertStatus == 20)
          retObj = "/em/images/warning.gif";
        else
          retObj = "/em/images/Transparent.gif";
      }
      else if(select.equals("THROUGHPUT_ALERT_STATUS"))
      {
        int compAlertStatus = getComponentAlertStatus(m_rowIndex, "streams_throughput");
        // 25 = critical, 20 = warning
        if(compAlertStatus == 25)
          retObj = "/em/images/criticalind_status.gif";
        else if(compAlertStatus == 20)
          retObj = "/em/images/warning.gif";
        else
          retObj = "/em/images/Transparent.gif";
    }
    else if(select.equals("COMPONENT_ALERT_STATUS"))
    {
      // Uses the cached status info, not a query. Critical takes precedence over warning. With no
      // status info, or a type other than capture, propagation or apply, the result stays null.
      String name = (String)getDataAt(m_rowIndex, NAME);
      String type = (String)getDataAt(m_rowIndex, TYPE);
      StreamsStatusInfo strmStatusInfo = getStreamsStatusInfo();
      if(strmStatusInfo != null)
      {
        if(type!= null && type.trim().equalsIgnoreCase("CAPTURE"))
        {
          if(strmStatusInfo.isCriticalCapture(name))
            retObj = "/em/images/criticalind_status.gif";
          else if(strmStatusInfo.isWarningCapture(name))
            retObj = "/em/images/warning.gif";
          else
            retObj = "/em/images/Transparent.gif";
        }
        else if(type!= null && (type.trim().equalsIgnoreCase("PROPAGATION") || type.trim().equalsIgnoreCase("PROPAGATION SENDER")))
        {
          if(strmStatusInfo.isCriticalPropagate(name))
            retObj = "/em/images/criticalind_status.gif";
          else if(strmStatusInfo.isWarningPropagate(name))
            retObj = "/em/images/warning.gif";
          else
            retObj = "/em/images/Transparent.gif";
        }
        else if(type!= null && type.trim().equalsIgnoreCase("APPLY"))
        {
          if(strmStatusInfo.isCriticalApply(name))
            retObj = "/em/images/criticalind_status.gif";
          else if(strmStatusInfo.isWarningApply(name))
            retObj = "/em/images/warning.gif";
          else
            retObj = "/em/images/Transparent.gif";
        }
      }
    }
    else if(select.equals("COMPONENT_ALERT_STATUS_URL"))
    {
      retObj = getComponentAlertURL(m_rowIndex);
    }
    else if ( select.equals("PURPOSE") ) 
    { 
      retObj = getDataAt(m_rowIndex, PURPOSE); 
    } 
    else if ( select.equals("PLUGGABLE_DATABASE") ) 
    { 
      retObj = getDataAt(m_rowIndex, PLUGGABLE_DATABASE); 
    } 
    else if ( select.equals("PDB_URL") ) 
    { 
      retObj = getPDBURL(m_rowIndex);
    } 
      else if ( select.equals("blockTab") ) 
      {
        // The paging and selection keys are answered from the base table's state, not from a cell
        // of this row.
        retObj =  super.getBlockSizeInteger();
      } 
      else if (select.equals("numRows") )
      {
        retObj = new Integer(getRowCount()); 
      }
      else if (select.equals("startIndex") )
      {
        retObj = new Integer( getStartIndex() );
      }
      else if (select.equals("selected") )
      {
        retObj = super.getSelected(m_rowIndex);
      }
      else if (select.equals("rowData") )
      {
        retObj = getRowData();
      }
      else{
        retObj = super.selectValue(context, select); 
      }

      return retObj; 
    } 


    /**
     * Convenience method for setting 'data' at given row,col index.
     */
    public void putDataAt(int row, int col, Object data)
    {
      // Stores the value at the given row and column. The column must be one of the index fields
      // above.
      setDataAt(row, col, data);
    }
    
    
    /**
     * Convenience method for adding a new row for 'put' operation.
     */
    public void addARow()
    {
      // Appends exactly one empty row to the table.
      addRows(1);
    }

    /**
     * Queries the monitored database on every call. Callers use element 0 as the capture kind,
     * compared with DOWNSTREAM, and element 1 as its purpose.
     */
    private String[] getCaptureType(String capName) {
      PerfAdvisorSQLUtil sqlUtil;
      
      sqlUtil = PerfAdvisorSQLUtil.getInstance();
      
      return sqlUtil.getCaptureType(getEmConnection(), capName);
    }
    
    /**
     * Only APPLY rows get a base page and the readerStats event, plus the #TXNLIST anchor. Other
     * types produce a URL with an empty base. The target is the resolved name, then the page
     * target, and otherwise the method returns null. A null TYPE or any lookup failure is caught
     * and gives null.
     */
    public String getSpillTxnUrlAt(int rowIndex) {
      String                baseURL         = "";
      String                url             = "";
      String                targetName;
      String                targetType;
      
      try
      {
        
        if(s_log.isDebugEnabled())
          s_log.debug("  +++++ $$$$$ ComponentsList: getTxnUrlAt(): IN RowIndex " + rowIndex +" $$$$$ +++++ ");
        Hashtable hash = new Hashtable();
  
        String type =(String) getDataAt(rowIndex, TYPE);
        String fullName = (String)getDataAt(rowIndex, NAME);
        String dbGlobalName = (String)getDataAt(rowIndex, COMPONENT_DB);
        
        if(s_log.isDebugEnabled())
          s_log.debug("  TYPE "+ type + " fullName: " + fullName  + " dbGlobalName: " + dbGlobalName );
        
        if(type.trim().equalsIgnoreCase("APPLY")){
          baseURL = "/em/console/database/dist/streams/apply";
          hash.put("event", "readerStats");
          hash.put("applyName", fullName);
        }
        url = baseURL;
        String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(dbGlobalName, 
                                                                                ((EMConnection)getReposConnection()));
        
        targetName = targetAndTypeData[0];
        targetType = targetAndTypeData[1];
        
        // Hashtable.put rejects null values, so each parameter is added only after choosing a
        // non-null value. The type always ends non-null through the "oracle_database" default.
        if(targetName != null)
          hash.put("target", targetName);
        else if(target != null)
          hash.put("target", target); 
        else
          return null;
        
        if(targetType != null)
          hash.put("type", targetType); 
        else if(this.type != null)
          hash.put("type", this.type);
        else
          hash.put("type", "oracle_database");
        
        url = URLUtil.getURL(url,hash);
        if (type.trim().equalsIgnoreCase("APPLY"))
          url = url + "#TXNLIST";
        
        if(s_log.isDebugEnabled())   
          s_log.debug("ComponentsList: getTxnUrlAt(): RowIndex " +rowIndex + " URL " + url );

      } 
      catch (Exception e) 
      {
        if(s_log.isDebugEnabled())
          s_log.debug(" EXCEPTION:: getUrlAt:  " + e.toString());
        url = null;
      }
      return url;
    }

    
    
    
/**
 * CAPTURE rows link to capture statistics and APPLY rows to coordinator statistics, and both get
 * the #TXNLIST anchor. Other types produce a URL with only target and type on an empty base.
 * Target and type resolution follows the same order as getSpillTxnUrlAt.
 */
public String getTxnUrlAt(int rowIndex) {
  String                baseURL         = "";
  String                url             = "";
  String                targetName;
  String                targetType;
  
  try
  {
    
    if(s_log.isDebugEnabled())
      s_log.debug("  +++++ $$$$$ ComponentsList: getTxnUrlAt(): IN RowIndex " + rowIndex +" $$$$$ +++++ ");
    Hashtable hash = new Hashtable();

    String type =(String) getDataAt(rowIndex, TYPE);
    String fullName = (String)getDataAt(rowIndex, NAME);
    String dbGlobalName = (String)getDataAt(rowIndex, COMPONENT_DB);
    
    if(s_log.isDebugEnabled())
      s_log.debug("  TYPE "+ type + " fullName: " + fullName  + " dbGlobalName: " + dbGlobalName );
    
    if(type.trim().equalsIgnoreCase("CAPTURE")){
      baseURL = "/em/console/database/dist/streams/capture";
      hash.put("event", "viewCaptureStats");
      hash.put("captureName", fullName);
    }
    else if(type.trim().equalsIgnoreCase("APPLY")){
      baseURL = "/em/console/database/dist/streams/apply";
      hash.put("event", "coordStats");
      hash.put("applyName", fullName);
    }
    url = baseURL;
    String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(dbGlobalName, 
                                                                            ((EMConnection)getReposConnection()));
    
    targetName = targetAndTypeData[0];
    targetType = targetAndTypeData[1];
    
    if(targetName != null)
      hash.put("target", targetName);
    else if(target != null)
      hash.put("target", target); 
    else
      return null;
    
    if(targetType != null)
      hash.put("type", targetType); 
    else if(this.type != null)
      hash.put("type", this.type);
    else
      hash.put("type", "oracle_database");
    
    url = URLUtil.getURL(url,hash);
    if (type.trim().equalsIgnoreCase("APPLY")|| type.trim().equalsIgnoreCase("CAPTURE"))
      url = url + "#TXNLIST";
    
    if(s_log.isDebugEnabled())   
      s_log.debug("ComponentsList: getTxnUrlAt(): RowIndex " +rowIndex + " URL " + url );

  } 
  catch (Exception e) 
  {
    if(s_log.isDebugEnabled())
      s_log.debug(" EXCEPTION:: getUrlAt:  " + e.toString());
    url = null;
  }
  return url;
}

    
    /**
     * All URL logic is delegated to the query helper. The helper receives the row's name, type,
     * database and purpose together with the page target and type. Any exception is logged at
     * debug level and gives null, which ComponentName_URL treats as no link.
     */
    public String getUrlAt(int rowIndex) {
      String                baseURL         = "";
      String                url             = "";
      
      try
      {
        if(s_log.isDebugEnabled())
          s_log.debug("  +++++ $$$$$ ComponentsList: getUrlAt(): IN RowIndex " + rowIndex +" $$$$$ +++++ ");
        Hashtable hash = new Hashtable();

        String type =(String) getDataAt(rowIndex, TYPE);
        String fullName = (String)getDataAt(rowIndex, NAME);
        String dbGlobalName = (String)getDataAt(rowIndex, COMPONENT_DB);
        String purpose = (String)getDataAt(rowIndex, PURPOSE);
        
        if(s_log.isDebugEnabled())
          s_log.debug("  TYPE "+ type + " fullName: " + fullName  + " dbGlobalName: " + dbGlobalName );
       
        return PerfAdvisorSQLUtil.getInstance().getComponentUrl(fullName, type, this.target, this.type, dbGlobalName, (EMConnection)getReposConnection(), getEmConnection(), purpose);
      } 
      catch (Exception e) 
      {
        if(s_log.isDebugEnabled())
          s_log.debug(" EXCEPTION:: getUrlAt:  " + e.toString());
        url = null;
        return url;
      }
      
    }
    
    /**
     * Row form. The second argument is null, so the row branch below is used.
     */
    public String getErrorUrlAt(int rowIndex) {
      return getErrorUrlAt(rowIndex, null);
    }
    
    /**
     * Component form. It passes -1 as the row, which the main method treats as "use the
     * component", so no table row is read.
     */
    public String getErrorUrlAt(ReplicationComponent streamsComp) {
      return getErrorUrlAt(-1, streamsComp);
    }
    
    /**
     * Builds the error page link for a row or a component. It returns null when there is no error,
     * no component, or no target. Each type selects its page and event: capture details,
     * propagation details, apply details with the error list expanded, or the queue error view.
     * Failures, including Hashtable rejecting a null parameter, are caught and give null.
     */
    public String getErrorUrlAt(int rowIndex, ReplicationComponent streamsComp) {
      String                baseURL         = "";
      String                url             = "";
      String                targetName;
      String                targetType;
      
      try
      {
        Hashtable hash = new Hashtable();
        String type = "";
        String fullName = "";
        String dbGlobalName = "";
        
        // The row form uses currentDBGlobalName rather than the row's COMPONENT_DB. Every row
        // therefore resolves to the target of the connected database.
        if(rowIndex != -1){
          String error = (String)getDataAt(rowIndex, ERROR);
          type =(String) getDataAt(rowIndex, TYPE);
          fullName = (String)getDataAt(rowIndex, NAME);
          dbGlobalName = getCurrentDBGlobalName();
          
          if (error == null || error.equals(""))
            return null;
          
          if(s_log.isDebugEnabled())
            s_log.debug("  +++++ $$$$$ ComponentsList: getUrlAt(): IN RowIndex " + rowIndex +" $$$$$ +++++ ");
        } else {
          if (streamsComp == null)
            return null;
          
          String error = streamsComp.getError();
          
          // The component form also treats an error count of "0" as no error. The row form treats
          // only null or empty as no error.
          if (error == null || error.equals("") || error.equals("0"))
            return null;
          
          if(s_log.isDebugEnabled())
            s_log.debug("  +++++ $$$$$ ComponentsList: getUrlAt(): IN streamsComp " + streamsComp +" $$$$$ +++++ ");
          
          type = streamsComp.getComponentType().trim();
          
          // Sender and receiver components are cast to StreamsPropagationComponent, and the URL
          // uses the propagation name rather than the component name.
          if (type.equalsIgnoreCase("PROPAGATION SENDER") ||  type.equalsIgnoreCase("PROPAGATION RECEIVER")) {
            StreamsPropagationComponent propComp = (StreamsPropagationComponent)streamsComp;
            fullName = propComp.getPropagationName();
          } else
            fullName = streamsComp.getComponentName();
          dbGlobalName = streamsComp.getCurrentDBName(); 
        }
        
        if(s_log.isDebugEnabled())
          s_log.debug("  TYPE "+ type + " fullName: " + fullName  + " dbGlobalName: " + dbGlobalName );
        
        if(type.trim().equalsIgnoreCase("CAPTURE")){
          baseURL = "/em/console/database/dist/streams/capture";
          hash.put("event", "viewCaptureDetails");
          hash.put("captureName", fullName);
        }
        else if(type.trim().equalsIgnoreCase("PROPAGATION SENDER") || type.trim().equalsIgnoreCase("PROPAGATION RECEIVER") || type.trim().equalsIgnoreCase("PROPAGATION")){
          baseURL = "/em/console/database/dist/streams/propagate";
          hash.put("event", "viewDetails");
          hash.put("propagateName", fullName);
        }
        else if(type.trim().equalsIgnoreCase("APPLY")){
          baseURL = "/em/console/database/dist/streams/apply";
          hash.put("event", "applyDetails");
          hash.put("expandErrors", "true");
          hash.put("applyName", fullName);
        }
        
        else if(type.trim().equalsIgnoreCase("QUEUE")){
          String sname = null;
          String oname = null;
          
          // A queue name is split on dots into schema and object. For example, "OWNER.Q1" gives
          // sname OWNER and oname Q1. A name without a dot leaves oname null, the put below then
          // throws, and the caught exception makes the result null.
          if (fullName != null && !fullName.trim().equals("")){
            fullName = fullName.trim();
            StringTokenizer tokenizer = new StringTokenizer(fullName, ".");
            
            if (tokenizer.hasMoreTokens())
              sname = tokenizer.nextToken();
            
            if (tokenizer.hasMoreTokens())
              oname = tokenizer.nextToken();
          }
          
          baseURL = "/em/console/database/dist/streams/queue";
          hash.put("event", "error");
          hash.put("objectType", "QUEUE");  
          hash.put("otype", "schema");
          hash.put("qType", "NORMAL_QUEUE_ID");

          hash.put("sname", sname);
          hash.put("oname", oname);
        }
        
        url = baseURL;
        
        // The repository lookup result is used first. The page target follows, and with neither
        // the method returns null. The type falls back to the page type and then to
        // "oracle_database".
        String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(dbGlobalName, (EMConnection)getReposConnection());

        targetName = targetAndTypeData[0];
        targetType = targetAndTypeData[1];
        
        if(targetName != null)
          hash.put("target", targetName);
        else if(target != null)
          hash.put("target", target); 
        else
          return null;
        
        if(targetType != null)
          hash.put("type", targetType); 
        else if(this.type != null)
          hash.put("type", this.type);
        else
          hash.put("type", "oracle_database");
        
        url = URLUtil.getURL(url,hash);
        if(s_log.isDebugEnabled())   
          s_log.debug("ComponentsList: getUrlAt():  URL => " + url);
        
      } 
      catch (Exception e) 
      {
        if(s_log.isDebugEnabled())
          s_log.debug(" EXCEPTION:: getUrlAt:  " + e.toString());
        url = null;
      }
      return url;
    }
    
    
    /**
     * Links a path row to the path details page. pathID is sent as an empty string when the row
     * has none. A blank NAME leaves the base empty. The page target takes precedence over the
     * resolved target name here.
     */
    public String getPathUrlAt(int rowIndex) {
      String                baseURL         = "";
      String                url             = "";
      String                targetName;
      String                targetType;
      
      try
      {
        if(s_log.isDebugEnabled())
          s_log.debug("  +++++ $$$$$ ComponentsList: getUrlAt(): IN RowIndex " + rowIndex +" $$$$$ +++++ ");
        Hashtable hash = new Hashtable();

        String type =(String) getDataAt(rowIndex, TYPE);
        String fullPath = (String)getDataAt(rowIndex, NAME);
        String pathID = (String)getDataAt(rowIndex, STREAMS_PATH_ID);
        String dbGlobalName = (String)getDataAt(rowIndex, COMPONENT_DB);
        
        if(s_log.isDebugEnabled())
          s_log.debug("  TYPE "+ type + " fullName: " + fullPath  + " dbGlobalName: " + dbGlobalName );
        
        if(fullPath!= null && !fullPath.trim().equalsIgnoreCase("")){
          baseURL = "/em/console/database/dist/streams/perfAdvisor";
          hash.put("event", "viewAllDetails");
          if(pathID != null)
            hash.put("pathID", pathID);
          else
            hash.put("pathID", "");
        }
 
        url = baseURL;

        String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(dbGlobalName, 
                                                                                ((EMConnection)getReposConnection()));
        
        targetName = targetAndTypeData[0];
        targetType = targetAndTypeData[1];
        
        if(target != null)
          hash.put("target", target);
        else if(targetName != null)
          hash.put("target", targetName);
        else
          return null;
        
        if(targetType != null)
          hash.put("type", targetType); 
        else if(this.type != null)
          hash.put("type", this.type);
        else
          hash.put("type", "oracle_database");
        
        url = URLUtil.getURL(url,hash);
        if(s_log.isDebugEnabled())   
          s_log.debug("ComponentsList: getPathUrlAt(): RowIndex " +rowIndex + " URL " + url );
        
      } 
      catch (Exception e) 
      {
        if(s_log.isDebugEnabled())
          s_log.debug(" EXCEPTION:: getUrlAt:  " + e.toString());
        url = null;
      }
      return url;
    }  

  /**
   * Row form. It reads name and type from the table row and uses the status info already stored.
   */
  public String getComponentAlertURL(int rowIndex)
  {
    return getComponentAlertURL(rowIndex, null);
  }
  
  /**
   * Stores statusInfo in the shared field before building the URL. Later COMPONENT_ALERT_STATUS
   * renders therefore see this info until populate replaces it.
   */
  public String getComponentAlertURL(ReplicationComponent streamsComp, StreamsStatusInfo statusInfo)
  {
    setStreamsStatusInfo(statusInfo);
    return getComponentAlertURL(-1, streamsComp);
  }
  
  /**
   * Builds a dollar-separated monitoring URL from the page type and target. It appends the metric
   * and metric column of the status record whose key matches the component name, ignoring case and
   * spaces. A URL is produced only when both are present. Otherwise, or when no status info
   * exists, the result is null. This code is not inside a try, so a null page type or target
   * throws to the caller.
   */
  private String getComponentAlertURL(int rowIndex, ReplicationComponent streamsComp)
  {
    String url = null;
    String type = "";
    String name = "";
    Hashtable hash = new Hashtable();
    StringBuffer baseURL = new StringBuffer();
    
    if(rowIndex != -1){
      type = (String)getDataAt(rowIndex, TYPE);
      name = (String)getDataAt(rowIndex, NAME);
    } else {
      if(streamsComp == null)
        return null;
      
      type  = streamsComp.getComponentType().trim();
      
      if (type.equalsIgnoreCase("PROPAGATION SENDER") || type.equalsIgnoreCase("PROPAGATION RECEIVER")) {
        StreamsPropagationComponent propComp = (StreamsPropagationComponent)streamsComp;
        name = propComp.getPropagationName();
      } else {
        name = streamsComp.getComponentName();
      }
    }
    
    baseURL = baseURL.append("/em/console/monitoring/mcAvg$pageType=byDay");
    baseURL.append("$type=");
    // Each underscore is written as "*_" inside this URL format. For example, "oracle_database"
    // becomes "oracle*_database".
    baseURL.append(this.type.replaceAll("_", "*_"));
    baseURL.append("$target=");
    baseURL.append(target.replaceAll("_", "*_"));
    if(s_log.isDebugEnabled())
      s_log.debug("ComponentsList:selectValue:COMPONENT_ALERT_STATUS_URL: baseURL: " + baseURL.toString());
    StreamsStatusInfo strmStatusInfo = getStreamsStatusInfo();
    if(strmStatusInfo != null)
    {
      Hashtable procStatHT = strmStatusInfo.getStrProcStatusHash();
      Enumeration k = procStatHT.keys();
      while(k.hasMoreElements())
      {
        String key = (String) k.nextElement();
        if(s_log.isDebugEnabled())
          s_log.debug("ComponentsList:selectValue:COMPONENT_ALERT_STATUS_URL: key: " + key + "  name: "+ name);
        // Every key is scanned with no early exit. Empty keys are skipped.
        if(key != null && !key.equals("") && name.trim().equalsIgnoreCase(key.trim()))
        {
          StreamsStatusInfo.StrProcStatusRec procRec = (StreamsStatusInfo.StrProcStatusRec)procStatHT.get(key);
          String metric = null;
          String metricColumn = null;
          if(procRec.procSevMetric != null)
          {
            metric = procRec.procSevMetric.replaceAll("_", "*_");
            baseURL.append("$metric=");
            baseURL.append(metric);
          }
          if(procRec.procSevMetricColumn!= null)
          {
            metricColumn = procRec.procSevMetricColumn.replaceAll("_","*_");
            baseURL.append("$metricColumn=");
            baseURL.append(metricColumn);
          }
          if(metric != null && metricColumn != null)
          {
            url = URLUtil.getURL(baseURL.toString(),hash);
          }//metric and metricColumn
          
          if(s_log.isDebugEnabled())
            s_log.debug("ComponentsList:selectValue:COMPONENT_ALERT_STATUS_URL: url: " + url);
        }//key
      }//while
    }
    return url;
  }
  /**
   * @param rowIndex
   * @param metricColumn
   */
  public String getMetricUrlAt(int rowIndex, String metricColumn)
  {
    return getMetricUrlAt(rowIndex, null, metricColumn);
  }
  
  public String getMetricUrlAt(ReplicationComponent streamsComp, String metricColumn)
  {
    return getMetricUrlAt(-1, streamsComp, metricColumn);
  }
  
  /**
   * Returns a metric history link for latency or throughput. The target comes from the component's
   * database, then the page target. The type comes from the resolved type, then the page type,
   * which may be null. Exceptions, including a null pageInfo, are logged and give null.
   */
  private String getMetricUrlAt(int rowIndex, ReplicationComponent streamsComp, String metricColumn)
  {
    String url = "";
    
    try{
      if(s_log.isDebugEnabled())
        s_log.debug("  +++++ $$$$$ ComponentsList: getMetricUrlAt(): IN RowIndex " + rowIndex +" $$$$$ +++++ ");
      String dbGlobalName = "";
      String processName = "";
      String processType = "";
      
      if(rowIndex != -1)
      {
        dbGlobalName = (String)getDataAt(rowIndex, COMPONENT_DB);
        processName = (String)getDataAt(rowIndex,NAME);
        processType = (String)getDataAt(rowIndex, TYPE);
      }
      else
      {
        if(streamsComp == null)
          return null;
        dbGlobalName = streamsComp.getCurrentDBName().trim();
        processType = streamsComp.getComponentType().trim();
        
        if (processType.equalsIgnoreCase("PROPAGATION SENDER") || processType.equalsIgnoreCase("PROPAGATION RECEIVER")) {
          StreamsPropagationComponent propComp = (StreamsPropagationComponent)streamsComp;
          processName = propComp.getPropagationName();
          // Sender and receiver components are reported to the metric query under the process type
          // "propagation".
          processType = "propagation";
        } else {
          processName = streamsComp.getComponentName();
        }
      }
      
      String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(dbGlobalName, (EMConnection)getReposConnection());
      String targetName = targetAndTypeData[0];
      String targetType = targetAndTypeData[1];
      
      String target1="";
      if (targetName != null){
        target1 = targetName;
      }
      else{
        if (target != null)
          target1 = target;
      }
      
      String type1="";
      if (targetType != null)
        type1 = targetType;
      else
        type1 = this.type;

      if(s_log.isDebugEnabled())
        s_log.debug("ComponentsList: getMetricUrlAt(): target1: " + target1 + " type1 "  + type1);
      
      // For a container database, the current pluggable database from the page context replaces
      // target and type. Its list must hold the name at index 0 and the type at index 1.
      boolean isCDB = TargetUtils.isConsolidatedDB(target1, type1, pageInfo.getServletRequest().getSession());
      
      if (isCDB) {
        ArrayList pdbTargetEMInfo =  CommonUtil.getCurrentPDBTargetInfo(pageInfo);
        if ( pdbTargetEMInfo!=null) {
          target1 = (String)pdbTargetEMInfo.get(0);
          type1 = (String)pdbTargetEMInfo.get(1);
        }
      }

      url = PerfAdvisorSQLUtil.getLatThrMetricUrl(pageInfo,  target1,  type1,  metricColumn, processName, 
                                processType, (EMConnection)getReposConnection());      
      
      if(s_log.isDebugEnabled())   
        s_log.debug("ComponentsList: getMetricUrlAt(): RowIndex " +rowIndex + " URL " + url );
    }catch(Exception e){
      if(s_log.isDebugEnabled())
        s_log.debug(" EXCEPTION:: getMetricUrlAt:  " + e.toString());
      url = null;
 
      
    }

    return url;
  }
  
  
  /**
   * Returns an overview link for the component's pluggable database. It applies only when the page
   * target is a container database on version 12.1 or later, and otherwise returns an empty
   * string. The lookup form used here must return six entries. Entries 0 and 1 give the container
   * target and type, and entries 3 and 4 give the pluggable target and type. All four must be
   * non-blank. Exceptions are logged and give an empty string.
   */
  protected String getPDBURL(int rowIndex) {
  String pdbURL = "";
  try {
   if (CommonUtil.isCDB(target, type) && getEmConnection().isVersionEqualOrHigher("12.1")) {
    Hashtable hash = new Hashtable();
    hash.put("event", "onComponentLevel");
    String baseURL = "";       
    String dbGlobalName = (String)getDataAt(rowIndex, COMPONENT_DB);
    String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(dbGlobalName, getEmConnection().getDBVersion(), 
                                                                                ((EMConnection)getReposConnection()));

    if(targetAndTypeData != null && targetAndTypeData.length ==6 ) {
              String cmeTarget = targetAndTypeData[0];
              String cmeType = targetAndTypeData[1];
              String pTarget = targetAndTypeData[3];
              String pType = targetAndTypeData[4];
             
      if (cmeTarget != null && !cmeTarget.trim().equals("") && cmeType !=null && !cmeType.trim().equals("") && 
       pTarget != null && !pTarget.trim().equals("") && pType !=null && !pType.trim().equals("") ) { 
        baseURL = "/em/console/database/dist/streams/streamsOverview";
        hash.put("target", pTarget);        
        hash.put("type", pType); 
        hash.put("cmeTarget", cmeTarget);        
        hash.put("cmeType", cmeType);
      } else         
             baseURL="";
    }
    if(baseURL != null && !baseURL.trim().equals("")) { 
     pdbURL = URLUtil.getURL(baseURL,hash);
    }
   }
  } catch (Exception ex) {
   if(s_log.isDebugEnabled()) 
    s_log.debug(" EXCEPTION:: getPDBURL:  " + ex.toString());

  }
  return pdbURL;
}
  
  
  /**
   * A null or empty page type gives false. "rac_database" gives true without consulting the page.
   * Any other type is checked through RacDatabaseUtil only when page info is set.
   */
  public boolean isRAC() {
    if (type != null && !type.equalsIgnoreCase("")){
      if (type.equalsIgnoreCase("rac_database"))
        return true;
      else if (getPageInfo() != null && RacDatabaseUtil.isRac(getPageInfo()))
        return true;
      else
        return false;
    } else
      return false;
  }

  
  public String getCurrentDBGlobalName() {
    return currentDBGlobalName;
  }

  public void setCurrentDBGlobalName(String currentDBGlobalName) {
    this.currentDBGlobalName = currentDBGlobalName;
  }
  
  /**
   * Reads the connected database's global name once. A SQLException is logged at debug level and
   * leaves the previous value, which is an empty string on first use.
   */
  private void initializeComponentsList() {

    try{
      
      if (getEmConnection() != null){
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        String globalName = handler.getDBName(getEmConnection()); 
        setCurrentDBGlobalName(globalName);
      }
    }
    catch(SQLException e){
      if(s_log.isDebugEnabled())
        s_log.debug(" EXCEPTION in initializeComponentsList:  " + e.toString());  
    }
  }

  /**
   * Runs a repository query each call, using the row's name and type with the page target and
   * type. selectValue compares the returned code with 25 and 20.
   */
  public int getComponentAlertStatus(int rowIndex, String metricColumn)
  {
    String compName = (String)getDataAt(rowIndex, NAME);
    String compType = (String)getDataAt(rowIndex, TYPE);
    PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
    return sqlCommandUtil.getComponentAlertStatus((EMConnection)getReposConnection(), target, type, compName, compType, metricColumn);
    
  }
  
  /**
   * The component type is lower-cased, and sender or receiver components are reported as
   * "propagation" under their propagation name. Only codes 25 and 20 map to icons. Any other code
   * returns an empty string, not the transparent image used by selectValue.
   */
  public String getComponentAlertStatusIconForMetricCol(ReplicationComponent streamsComp, String metricColumn)
  {
    String compAlertStatusIcon = "";
    String compName = "";
    String compType = streamsComp.getComponentType().toLowerCase();
    
    if (compType.equalsIgnoreCase("PROPAGATION SENDER") || compType.equalsIgnoreCase("PROPAGATION RECEIVER")) {
      StreamsPropagationComponent propComp = (StreamsPropagationComponent)streamsComp;
      compName = propComp.getPropagationName();
      compType = "propagation";
    } else {
      compName = streamsComp.getComponentName();
    }
    PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
    int compAlertStatus =  sqlCommandUtil.getComponentAlertStatus((EMConnection)getReposConnection(), target, type, compName, compType, metricColumn);
  // 25 = critical, 20 = warning
  if(compAlertStatus == 25)
    compAlertStatusIcon =  "/em/images/criticalind_status.gif";
  else if(compAlertStatus == 20)
    compAlertStatusIcon =  "/em/images/warning.gif";
  
  return compAlertStatusIcon;
    
  }
  
  public StreamsStatusInfo getStreamsStatusInfo()
  {
    return streamsStatusInfo;
  }

  /**
   * Shared with populate and getComponentAlertURL. Replacing it changes the alert icons and alert
   * URLs of every row.
   */
  public void setStreamsStatusInfo(StreamsStatusInfo streamsStatusInfo)
  {
    this.streamsStatusInfo = streamsStatusInfo;
  }
  
  public ClientStateHGridDataProxy getProxy() {
    return m_proxy;
  }

  /**
   * Replaces the proxy created by init. Callers holding the old proxy keep using it.
   */
  public void setProxy(ClientStateHGridDataProxy new_proxy) {
    m_proxy = new_proxy;
  }
  
  public  DictionaryData getPathTreeList() {
    return m_pathTreeList;
  }
  
  /**
   * populatePathList sets this to the root node it fills.
   */
  public void setPathTreeList( DictionaryData tree ) {
    m_pathTreeList = tree;
  }
  
  public PageInfo getPageInfo()
  {
    return pageInfo;
  }

  /**
   * Needed before metric URLs are rendered, because getMetricUrlAt reads the servlet session from
   * it.
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    this.pageInfo = pageInfo;
  }
  
  public boolean getRefreshInProgress() {
    return refreshInProgress;
  }
  
  public boolean getRefreshComplete() {
    return refreshComplete;
  }
  
  public boolean getMetricReevalComplete() {
      return metricReevalComplete;
    }
    
  public String getPrevRefreshChoice() {
      return prevRefreshChoice;
  }
  
  /**
   * The previous and current choices are stored independently. Nothing here compares or swaps
   * them.
   */
  public void setPrevRefreshChoice(String s) {
      prevRefreshChoice = s;
  }
    
  public String getCurRefreshChoice() {
      return curRefreshChoice;
  }
    
  public void setCurRefreshChoice(String c) {
      curRefreshChoice = c;
  }
    
  public StrRefreshBean getRefreshBean() {
      return refreshBean;
  }
    
  /**
   * Only held for retrieval through getRefreshBean. This class never calls the bean itself.
   */
  public void setRefreshBean(StrRefreshBean bean) {
      refreshBean = bean;
  }

}//ComponentsList
