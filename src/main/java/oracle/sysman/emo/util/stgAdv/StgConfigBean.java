/*
 * Holds the settings of a storage space check that an agent runs against one database target, and
 * lets a page edit and save them. The constructor only loads localized strings. refreshData then
 * reads the target's GUID, agent URL and version from the repository and loads the check's
 * properties from the agent's collection, so it must run before saving or before any privilege
 * call. The value setters mark m_somethingChanged only when a value actually differs.
 * saveAgentData writes every value back to one agent, or to each URL given by setRacURLs, and then
 * records in the repository whether any check is configured.
 */
package oracle.sysman.emo.util.stgAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.rsc.LoginResource;
import oracle.sysman.db.rsc.stgAdv.StgAdvMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class StgConfigBean
  implements StgAdvConstants
{
  /**
   * Set to TRUE when the agent reports a version above 10.1. Every label getter below reads it to
   * pick the newer reclaimable or allocated space wording over the wasted or total space wording.
   */
  private Boolean            m_agentVerGT101 = Boolean.FALSE;

  /**
   * Loaded by initStrings. The label getters reload it from m_locale if it is still null, so they
   * work even when no bundle was loaded yet.
   */
  private ResourceBundle     m_msgs = null;
  private Locale             m_locale = null;

  private String             m_emdURL = null;
  private String             m_targetName = null;
  private String             m_targetType = null;
  private String             m_targetGuid = null;
  private String             m_targetVersion = null;

  private EMConnection       m_targetConn = null;
  /**
   * Agent URLs as strings. When this is non-null, saveAgentData writes to each of these agents
   * instead of the single agent at m_emdURL.
   */
  private Vector             m_racURLs = null;

  // XML file properties
  public static final String S_DEFAULT_MIN_SEG_SIZE = "10";  // Default Size
  /**
   * An agent that returns this value for the minimum segment size is treated as unconfigured, and
   * initAgentData replaces it with S_DEFAULT_MIN_SEG_SIZE.
   */
  public static final String S_UNCONFIG_MIN_SEG_SIZE = "-1"; // Unconfigured Size
   
  private String             m_numTablespaces = null;
  /**
   * Starts as the localized unknown text from initStrings, then holds the schema count as a string
   * once the agent data loads, for example "3".
   */
  private String             m_numSchemas = null;
  private String             m_wasteMin = null;
  private String             m_rowChainMin = null;

  /**
   * Sorted set of schema names from the agent. It is created only when the agent lists at least
   * one schema, so it can stay null.
   */
  private TreeSet            m_schemas = null;

  private String             m_checkWasteMsg = null;
  private String             m_checkRowChainMsg = null;

  private Boolean            m_checkWaste = Boolean.FALSE;
  private Boolean            m_checkRowChain = Boolean.FALSE;
  /**
   * Worked out only while loading agent data: true when either check was enabled there.
   * setWasteCheckEnabled and setRowChainCheckEnabled do not update it.
   */
  private Boolean            m_anyCheckEnabled = Boolean.FALSE; 

  private String             m_minSegSize = S_DEFAULT_MIN_SEG_SIZE;

  private String             m_searchTablespace = null;

  /**
   * Search results, built lazily by getTablespaceSearchData. refreshData sets this to null so the
   * next call rebuilds it on the new target connection.
   */
  private TablespaceDataSet  m_tablespaceSearchData = null;
  /**
   * One-based index of the first row on the current search page. PagedDataObjectList receives it
   * minus one.
   */
  private int                m_searchStartIndex = 1;

  private TablespaceDataSet  m_selTSData = null;
  private int                m_selTSStartIndex = 1;

  private String             m_noAgentMsg = null;

  private String             m_enabledMsg = null;
  private String             m_disabledMsg = null;

  /**
   * Indexed by m_curPage: 0 for the check settings, 1 for adding tablespaces, 2 for granting
   * privileges. setCurPage must stay within 0 to 2 or getPageHeader fails on the array index.
   */
  private String[]           m_pageHeaders = null;
  private int                m_curPage = 0;

  /**
   * False while initAgentData runs and set true only after every property is read, so a failure
   * partway through the load leaves it false.
   */
  public boolean             m_agentDataAvailable = false;
  public boolean             m_somethingChanged = false;

  /**
   * Credentials taken from the privilege form and passed by grantPrivs. m_monitorUser is filled by
   * checkPrivs from the target's UserName property.
   */
  public String              m_privUsername = null;
  public String              m_privPassword = null;
  public String              m_privRole = "Normal";
  public String              m_monitorUser = null;
  public Boolean             m_noPrivs = Boolean.FALSE;

  // Agent XML constants
  public static final String S_COLLECTION_NAME = "StgPerf";
  public static final String S_METRIC_NAME     = "wastedSpace";
  public static final String S_TABLESPACE_PROP = "tsNames";
  public static final String S_SCHEMA_PROP     = "schemas";
  public static final String S_WASTE_MIN_PROP  = "wasteMinValue";
  public static final String S_RC_MIN_PROP     = "rcMinValue";
  public static final String S_CHECK_WASTED    = "ckWasteSpc";
  public static final String S_CHECK_ROWCHAIN  = "ckRowChain";
  public static final String S_MIN_SEG_SIZE_PROP = "minSegSize";
  public static final String S_PROP_SEPARATOR  = ";";
  public static final String S_GET_PRIV_METRIC = "seg_find_privs";
  public static final String S_GRANT_PRIV_METRIC = "seg_grant_privs";
  public static final String S_USERNAME_PROP = "UserName";
  public static final String S_PASSWORD_PROP = "password";
  public static final String S_ROLE_PROP = "Role";
  public static final String S_MONITOR_USER_PROP = "monitorUser";

  private static Category s_log = Category.getInstance("emo.util.StgAdv");

  /**
   * Only stores the target identity and loads strings. No repository or agent access happens until
   * refreshData.
   */
  public StgConfigBean( Locale locale, String targetName,
                         String targetType )
    throws SQLException
  {
    m_targetName = targetName;
    m_targetType = targetType;

    m_locale = locale;
    initStrings( locale );
  }

  /**
   * The order matters: setupTargetInfo fills m_emdURL, and initAgentData then uses it through
   * getEmdClient to reach the agent.
   */
  public void refreshData( EMConnection reposConn,
                            EMConnection targetConn )
    throws SQLException, CommException, NoSuchTargetException
  {
    // Dropped so the search set is rebuilt against targetConn instead of a connection from an
    // earlier refresh.
    m_tablespaceSearchData = null;

    m_targetConn = targetConn;

    setupTargetInfo( reposConn );
    initAgentData();
  }

  private void initStrings( Locale locale )
  {
    m_msgs = ResourceBundle.getBundle( StgAdvMsg.class.getName(), locale );

    // Filled in the same order as the m_curPage values that getPageHeader uses.
    m_pageHeaders = new String[ 3 ];
    m_pageHeaders[ 0 ] = m_msgs.getString( "PERF_HEADER" );
    m_pageHeaders[ 1 ] = m_msgs.getString( "ADD_TS_HEADER" );
    m_pageHeaders[ 2 ] = m_msgs.getString( "GRANT_PRIVS_HEADER" );

    m_noAgentMsg = m_msgs.getString( "UNKNOWN" );
    m_numTablespaces = m_noAgentMsg;
    m_numSchemas = m_noAgentMsg;

    m_enabledMsg = m_msgs.getString( "ENABLED" );
    m_disabledMsg = m_msgs.getString( "DISABLED" );
  }

  /**
   * Reads the agent version and the target's active collection, then copies each property of the
   * wastedSpace metric into fields. The check flags also set the enabled or disabled text that the
   * page shows.
   */
  private void initAgentData()
    throws CommException, NoSuchTargetException, SQLException
  {
    // A fresh set on each load, so tablespaces from an earlier refresh do not carry over.
    m_selTSData = new TablespaceDataSet( m_targetConn );

    m_agentDataAvailable = false;

    EMDClient emdClient = getEmdClient();
    String agentVersion = emdClient.getAgentVersion();

    // Only a positive comparison result against "10.1" sets the flag.
    if ( VersionUtil.compareVersion( agentVersion, "10.1" ) > 0 ) {
       m_agentVerGT101 = Boolean.TRUE;
    }

    TargetCollection targetCollection =
                            emdClient.getActiveTargetCollection( m_targetType,
                                                                 m_targetName);
    CollectionItem collectionItem =
                            targetCollection.getCollectionItem( S_COLLECTION_NAME );
    MetricColl metricColl = collectionItem.getMetricColl( S_METRIC_NAME );
    ItemProperty property = metricColl.getItemProperty( S_TABLESPACE_PROP );

    // StringTokenizer skips empty tokens. For example, "USERS;TOOLS" gives two names, and the lone
    // ";" that getPropertyString saves for an empty list gives none.
    StringTokenizer st = new StringTokenizer( property.getValue(),
                                              S_PROP_SEPARATOR );
    int numTablespaces = st.countTokens();

    if ( numTablespaces > 0 ) {
      for ( int i = 0; i < numTablespaces; i++ ) {
        String tablespace = st.nextToken();

        m_selTSData.add( tablespace );
      }
    }

   property = metricColl.getItemProperty( S_SCHEMA_PROP );
   st = new StringTokenizer( property.getValue(),
                             S_PROP_SEPARATOR );
   int numSchemas = st.countTokens();

   // With zero schemas no set is created, and the loop below does nothing, so m_schemas keeps
   // whatever it held before.
   if ( numSchemas > 0 ) {
      m_schemas = new TreeSet();
   }

   m_numSchemas = Integer.toString( numSchemas );

   for ( int i = 0; i < numSchemas; i++ ) {
      String schema = st.nextToken();

      m_schemas.add( schema );
   }

    property = metricColl.getItemProperty( S_WASTE_MIN_PROP );
    m_wasteMin = property.getValue();

    property = metricColl.getItemProperty( S_RC_MIN_PROP );
    m_rowChainMin = property.getValue();

    property = metricColl.getItemProperty( S_CHECK_WASTED );

    // Reset before the two checks so an enabled flag from an earlier refresh does not linger.
    m_anyCheckEnabled = Boolean.FALSE; //init default

    // Only the exact lowercase string "true" enables the check. Any other value, such as "TRUE" or
    // "yes", disables it.
    if ( property.getValue().equals( "true" ) ) {
      m_checkWasteMsg = m_enabledMsg;
      m_checkWaste = Boolean.TRUE;
      m_anyCheckEnabled = Boolean.TRUE;
    }
    else {
      m_checkWaste = Boolean.FALSE;
      m_checkWasteMsg = m_disabledMsg;
    }

    property = metricColl.getItemProperty( S_CHECK_ROWCHAIN );
    if ( property.getValue().equals( "true" ) ) {
      m_checkRowChainMsg = m_enabledMsg;
      m_checkRowChain = Boolean.TRUE;
      m_anyCheckEnabled = Boolean.TRUE;
    }
    else {
      m_checkRowChainMsg = m_disabledMsg;
      m_checkRowChain = Boolean.FALSE;
    }

    property = metricColl.getItemProperty( S_MIN_SEG_SIZE_PROP );

    // Collections without this property leave m_minSegSize as it was, which is
    // S_DEFAULT_MIN_SEG_SIZE on a new bean.
    if ( property != null){
       m_minSegSize = property.getValue();
      if ( m_minSegSize.equals(S_UNCONFIG_MIN_SEG_SIZE) ){
         m_minSegSize = S_DEFAULT_MIN_SEG_SIZE;
      }
    }

    m_agentDataAvailable = true;
  }

  /**
   * Used for each agent URL when saving to several agents. The overload without arguments targets
   * m_emdURL as read by setupTargetInfo.
   */
  private EMDClient getEmdClient( String emdURL )
  {
    return EMDClient.createRemoteEMDClient( emdURL );
  }

  private EMDClient getEmdClient()
  {
    return EMDClient.createRemoteEMDClient( m_emdURL );
  }

  public String getPageHeader()
  {
    return m_pageHeaders[ m_curPage ];
  }

  public void setCurPage( int curPage ) {
    m_curPage = curPage;
  }

  public int getTablespaceCount()
  {
    if ( m_selTSData == null )
      return 0;

    return m_selTSData.getLength();
  }

  /**
   * Needs getTablespaceSearchData to have built the search set since the last refreshData.
   */
  public int getNumSearchTablespaces()
  {
    return m_tablespaceSearchData.getLength();
  }

  public String getSchemaCount()
  {
    return m_numSchemas;
  }

  public String getWasteMin()
  {
    return m_wasteMin;
  }

  /**
   * Returns without flagging a change when the submitted value is the same. For example,
   * resubmitting "20" over "20" leaves m_somethingChanged alone, so saveAgentData skips the
   * agents.
   */
  public void setWasteMin( String wasteMin )
  {
    if ( m_wasteMin != null && m_wasteMin.equals( wasteMin ) )
      return;

    m_wasteMin = wasteMin;
    m_somethingChanged = true;
  }

  public String getRowChainMin()
  {
    return m_rowChainMin;
  }

  public void setRowChainMin( String rowChainMin )
  {
    if ( m_rowChainMin != null && m_rowChainMin.equals( rowChainMin ) )
      return;

    m_rowChainMin = rowChainMin;
    m_somethingChanged = true;
  }

  public Boolean getCheckWaste()
  {
    return m_checkWaste;
  }

  public String getCheckWasteMsg()
  {
    return m_checkWasteMsg;
  }

  public boolean getCheckWasteAndAgentVerGT101()
  {
    // Both Booleans are unboxed, so the result is true only when the waste check is on and the
    // agent is newer than 10.1.
    return (m_checkWaste == true && getAgentVerGT101() == true);
  }

  public Boolean getCheckRowChain()
  {
    return m_checkRowChain;
  }

  public String getCheckRowChainMsg()
  {
    return m_checkRowChainMsg;
  }

  public Boolean getAnyCheckEnabled()
  {
    return m_anyCheckEnabled;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public Boolean getWasteCheckEnabled()
  {
    return m_checkWaste;
  }

  /**
   * Writes the same field that getCheckWaste and getWasteCheckEnabled return, and flags a change
   * only when the new value differs.
   */
  public void setWasteCheckEnabled( Boolean checkWaste )
  {
    if ( m_checkWaste != null && m_checkWaste.equals( checkWaste ) )
      return;

    m_checkWaste = checkWaste;
    m_somethingChanged = true;
  }

  public Boolean getRowChainCheckEnabled()
  {
    return m_checkRowChain;
  }

  public void setRowChainCheckEnabled( Boolean checkRowChain )
  {
    if ( m_checkRowChain != null && m_checkRowChain.equals( checkRowChain ) )
      return;

    m_checkRowChain = checkRowChain;
    m_somethingChanged = true;
  }


  public String getMinSegSize() {
     return m_minSegSize;
  }
  
  public void setMinSegSize( String minSegSize )
  {
    if ( m_minSegSize !=null && m_minSegSize.equals( minSegSize ) ){
       return;
    }

    m_minSegSize = minSegSize;
    m_somethingChanged = true;
  }
  
  public Boolean getAgentVerGT101()
  {
    return m_agentVerGT101;
  }
  
  public Boolean getAgentVerLT102()
  {
    // Always the opposite of getAgentVerGT101.
    return new Boolean( !m_agentVerGT101.booleanValue() );
  }
 

  public String getSpaceCheckHdr()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }
     
     if (getAgentVerGT101() ){
        return m_msgs.getString( "RECLAIMABLE_SPACE_HDR" );
     }
     else{
        return m_msgs.getString( "WASTED_SPACE_HDR" );
     }
  }

  public String getSpaceCheckMB()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }

     if (getAgentVerGT101() ){
        return m_msgs.getString( "minReclaimSize" );
     }
     else{
        return m_msgs.getString( "minSegSize" ); 
     }
  }

  /**
   * Returns the form field id rather than its label. validateValues uses it as the error key, so
   * the error attaches to whichever field name the current agent version shows.
   */
  public String getSpaceCheckMBId()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }

     if (getAgentVerGT101() ){
        return "minReclaimSize" ;
     }
     else{
        return "minSegSize";
     }
  }


  public String getSpaceCheckPct()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }

     if (getAgentVerGT101() ){
        return  m_msgs.getString( "reclaimMin");
     }
     else{
        return  m_msgs.getString( "wasteMin" );
     }
  }

  /**
   * "wasteMin" matches the property getter name, and "reclaimMin" is used for agents above 10.1.
   */
  public String getSpaceCheckPctId()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }
     
     if (getAgentVerGT101() ){
        return "reclaimMin";
     }
     else{
        return "wasteMin";
     }
  }


  //If the agent is > 10.1 show change the header of the column to
  //reflect that this is the reclaimable space

  public String getTablespaceHdr()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }

     if (getAgentVerGT101() ){
         return m_msgs.getString( "TABLESPACE_RECLAIMABLE_HDR" );
     }
     else{
        return m_msgs.getString( "TABLESPACE_HDR" );
    }
  }


  //If the agent is > 10.1 show change the header of the column to
  //reflect that this is the total allocated space

  public String getProbColTotalSpaceHdr()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }

     if (getAgentVerGT101() ){
         return m_msgs.getString( "PROBCOL_ALLOCATED_SPACE" );
     }
     else{
         return m_msgs.getString( "PROBCOL_TOTAL_SPACE" );
     }
  }

  //Change the column header to reclaimable space for agents newer than 10.1

  public String getProbColSpaceHdr()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }

     if (getAgentVerGT101() ){
         return m_msgs.getString( "PROBCOL_RECLAIMABLE_SPACE" );
     }
     else{
         return m_msgs.getString( "PROBCOL_WASTED_SPACE" );
     }
  }

  public String getProblemCheck()
  {
     //in case the bean was initiliazied before setLocale could be called
     if ( m_msgs == null ){
        m_msgs = ResourceBundle.getBundle(StgAdvMsg.class.getName(), m_locale );
     }

     if (getAgentVerGT101() ){
        return m_msgs.getString( "RECLAIMABLE_SPACE_CHECK" );
     }
     else{
        return m_msgs.getString( "WASTED_SPACE_CHECK" );
     }
  }
   
  public String getSearchTablespace()
  {
    return m_searchTablespace;
  }

  public void setSearchTablespace( String searchTablespace ) {
    m_searchTablespace = searchTablespace;
  }

  /**
   * Lists permanent tablespaces other than SYSTEM and SYSAUX. The LIKE pattern for :1 is
   * m_searchTablespace, which updateSearchTablespaces passes to sqlInit on this set.
   */
  public DataObjectList getTablespaceSearchData()
    throws SQLException
  {
    if ( m_tablespaceSearchData == null ) {
      m_tablespaceSearchData = new TablespaceDataSet( m_targetConn,
        "SELECT tablespace_name " +
          "FROM dba_tablespaces " +
         "WHERE tablespace_name LIKE :1 " +
           "AND contents = \'PERMANENT\' " +
           "AND tablespace_name != 'SYSTEM' " +
           "AND tablespace_name != 'SYSAUX'" );
    }

    // Pages of 10 rows. For example, m_searchStartIndex 11 gives a zero-based offset of 10, which
    // is the second page.
    PagedDataObjectList pdol =
      new PagedDataObjectList( m_tablespaceSearchData, 10,
                               m_searchStartIndex - 1 );

    return pdol;
  }

  public int getSearchStartIndex() {
    return m_searchStartIndex;
  }

  /**
   * Paging is not part of the saved configuration, so this never sets m_somethingChanged.
   */
  public void setSearchStartIndex( int searchStartIndex ) {
    if ( m_searchStartIndex == searchStartIndex )
      return;

    m_searchStartIndex = searchStartIndex;
  }

  public DataObjectList getSelectedTablespaces()
    throws SQLException
  {
    // Covers a call made before any agent load by starting with an empty set.
    if ( m_selTSData == null ) {
      m_selTSData = new TablespaceDataSet( m_targetConn );
    }

    PagedDataObjectList pdol =
      new PagedDataObjectList( m_selTSData, 10,
                               m_selTSStartIndex - 1 );

    return pdol;
  }

  public int getSelTablespaceStartIndex() {
    return m_selTSStartIndex;
  }

  public void setSelTablespaceStartIndex( int selTSStartIndex ) {
    m_selTSStartIndex = selTSStartIndex;
  }

  /**
   * Joins the target with its INSTANCE Version property and keeps only the first row. If no row
   * matches, the GUID, agent URL and version keep their earlier values, which are null on a new
   * bean.
   */
  public void setupTargetInfo( EMConnection reposConn ) throws SQLException
  {
    PreparedStatement cs = null;
    ResultSet rset = null;

    try {
      cs = reposConn.prepareStatement
        ("SELECT t.target_guid, t.emd_url, p.property_value " +
           "FROM mgmt_targets t, mgmt_target_properties p " +
          "WHERE t.target_name = :1 " +
                "AND t.target_type = :2 " +
                "AND t.target_guid=p.target_guid " +
                "AND p.property_type = 'INSTANCE' " +
                "AND p.property_name = 'Version'");

      cs.setString( 1, m_targetName );
      cs.setString( 2, m_targetType );

      rset = cs.executeQuery();

      if ( rset.next() ) {
        m_targetGuid = rset.getString( 1 );
        m_emdURL = rset.getString( 2 );
        m_targetVersion = rset.getString( 3 );
      }
    } finally {
      JDBCUtil.close( reposConn, cs, rset );
    }
    return;

  }
  
  //true when the target instance version is 10.0 or later
  public boolean getInstanceVersion_gte10()
  {
      boolean isGte10 = false; 
      // A null or blank version gives false. Otherwise any comparison result other than -1 against
      // "10.0" counts as 10.0 or later.
      if (null != m_targetVersion && 0 != m_targetVersion.trim().length())
      {
          isGte10 = -1 != VersionUtil.compareVersion(m_targetVersion, "10.0");
      }
      return isGte10;
  }

  /**
   * Returned as the text "true" or "false" for the page to bind to.
   */
  public String getAgentDataAvailable()
  {
    if ( m_agentDataAvailable ) {
      return "true";
    }
    else {
      return "false";
    }
  }

  /**
   * Does nothing, including the repository update, unless some value changed. When there are
   * several agents, each one is pinged first, so an unreachable agent throws before any collection
   * is rewritten. A failure in the second loop still leaves the agents saved before it updated.
   * The repository state is written only after every save succeeds.
   */
  public void saveAgentData( EMConnection reposConn )
    throws SAXException, CommException,
           NoSuchTargetException, SQLException
  {
    if ( !m_somethingChanged )
      return;

    EMDClient emdClient;

    if ( m_racURLs == null ) {
      emdClient = getEmdClient();

      saveOneAgentData( emdClient );
    }
    else {
      // RAC: contact every agent before saving to any of them
      int numAgents = m_racURLs.size();

      for ( int i = 0; i < numAgents; i++ ) {
        if ( s_log.isDebugEnabled() )
          s_log.debug( "saveAgentData contact EmdClient " +
                       m_racURLs.get( i ) );
        emdClient = getEmdClient( ( String )m_racURLs.get( i ) );
        emdClient.ping();
      }

      for ( int i = 0; i < numAgents; i++ ) {
        if ( s_log.isDebugEnabled() )
          s_log.debug( "Trying to saveAgentData " + m_racURLs.get( i ) );
        emdClient = getEmdClient( ( String )m_racURLs.get( i ) );

        saveOneAgentData( emdClient );

        if ( s_log.isDebugEnabled() )
          s_log.debug( "Data saved " + m_racURLs.get( i ) );
      }
    }

    updateConfigState( reposConn );
  }

  /**
   * Fetches the agent's current collection and overwrites the tablespace list, both check flags,
   * both percentages and the minimum size, then saves the whole collection back. The schemas
   * property is not written, so the agent keeps its own value.
   */
  private void saveOneAgentData( EMDClient emdClient )
    throws SAXException, CommException, NoSuchTargetException
  {
    TargetCollection targetCollection =
      emdClient.getActiveTargetCollection( m_targetType, m_targetName );

    CollectionItem collectionItem =
      targetCollection.getCollectionItem( S_COLLECTION_NAME );
    MetricColl metricColl = collectionItem.getMetricColl( S_METRIC_NAME );
    ItemProperty property = metricColl.getItemProperty( S_TABLESPACE_PROP );
    property.setValue( getPropertyString( m_selTSData ) );

    property = metricColl.getItemProperty( S_CHECK_WASTED );

    if ( m_checkWaste )
        property.setValue( "true" );
     else
        property.setValue( "false" );

    property = metricColl.getItemProperty( S_CHECK_ROWCHAIN );

    if ( m_checkRowChain )
        property.setValue( "true" );
    else
        property.setValue( "false" );

    property = metricColl.getItemProperty( S_WASTE_MIN_PROP );

    property.setValue( m_wasteMin );

    property = metricColl.getItemProperty( S_RC_MIN_PROP );

    property.setValue( m_rowChainMin );

    property = metricColl.getItemProperty( S_MIN_SEG_SIZE_PROP );

    //In case the property was not found in the xml file, 
    //then create the property before setting the value
    if ( property == null){
       property = new ItemProperty();
       property.setName( S_MIN_SEG_SIZE_PROP );
       metricColl.addItemProperty( property );
    }
    property.setValue( m_minSegSize );

    emdClient.saveTargetCollection( targetCollection );
  }

  /**
   * Joins the names in set order. For example, A, B and C become "A;B;C". A null or empty set
   * gives ";", which initAgentData reads back as zero tablespaces.
   */
  private String getPropertyString( TablespaceDataSet set ) {
    int numItems = ( set == null ) ? 0 : set.getLength();

    if ( set == null || numItems == 0 )
      return S_PROP_SEPARATOR;

    StringBuffer sb = new StringBuffer( set.getName( 0 ) );

    for ( int i = 1; i < numItems; i++ ) {
      sb.append( S_PROP_SEPARATOR );
      sb.append( set.getName( i ) );
    }

    return sb.toString();
  }

  /**
   * Both percentages must parse as integers from 0 to 100 inclusive, and the minimum size must
   * parse as a float of 0 or more. A parse failure leaves the value at -1, so the range check
   * fails too and puts the same message under the same key again. For example, "abc" and "101"
   * each give one error entry, while "0" for the size passes.
   */
  public boolean validateValues( Hashtable errors )
  {
    boolean isValid = true;

    int wasteMin = -1;

    try {
      wasteMin = Integer.parseInt( m_wasteMin );
    } catch ( NumberFormatException e ) {
      isValid = false;
      errors.put( getSpaceCheckPctId(), m_msgs.getString( "BAD_PCT_VALUE" ) );
    }

    if ( wasteMin < 0 || wasteMin > 100 ) {
      isValid = false;
      errors.put( getSpaceCheckPctId(), m_msgs.getString( "BAD_PCT_VALUE" ) );
    }

    int rowChainMin = -1;

    try {
      rowChainMin = Integer.parseInt( m_rowChainMin );
    } catch ( NumberFormatException e ) {
      isValid = false;
      errors.put( "rowChainMin", m_msgs.getString( "BAD_PCT_VALUE" ) );
    }

    if ( rowChainMin < 0 || rowChainMin > 100 ) {
      isValid = false;
      errors.put( "rowChainMin", m_msgs.getString( "BAD_PCT_VALUE" ) );
    }

    // Validate Min Segment Size value
    float minSegSize = -1;

    try {
       minSegSize = Float.parseFloat( m_minSegSize );
    } catch ( NumberFormatException e ) {
       isValid = false;
       errors.put(getSpaceCheckMBId() , m_msgs.getString( "GT_ZERO" ) );
    }

    if ( minSegSize < 0 ) {
       isValid = false;
       errors.put(getSpaceCheckMBId(), m_msgs.getString( "GT_ZERO" ) );
    }

    return isValid;
  }

  /**
   * Only null values are rejected, so empty strings pass. Errors are keyed by the localized field
   * labels.
   */
  public void validatePrivInput( Hashtable errors )
  {
    if ( m_privUsername == null ) {
      ResourceBundle msgs =
        ResourceBundle.getBundle( LoginResource.class.getName(), m_locale );
      errors.put( msgs.getString( "username" ),
                  msgs.getString( "userNameError" ) );
    }

    if ( m_privPassword == null ) {
      ResourceBundle msgs =
        ResourceBundle.getBundle( LoginResource.class.getName(), m_locale );
      errors.put( msgs.getString( "password" ),
                  msgs.getString( "passwordError" ) );
    }
  }

  public void updateSearchTablespaces() throws SQLException {
    m_tablespaceSearchData.sqlInit( m_searchTablespace );
  }

  public void updateSelectedTablespaces() throws SQLException
  {
    // addSelected reports how many were added. Only a positive count flags a change, so adding
    // tablespaces that are already present does not trigger a save.
    int numAdded = m_selTSData.addSelected( m_tablespaceSearchData );

    if ( numAdded > 0 ) {
      m_somethingChanged = true;
    }
  }

  public void removeSelectedTablespaces() throws SQLException
  {
    m_selTSData.removeSelected();
    // Always flags a change, even when no rows were selected.
    m_somethingChanged = true;
  }

  /**
   * selections holds row numbers within the visible page of 10. The page's rows are cleared first,
   * then each chosen row is marked by its absolute index. For example, start index 11 and
   * selection 2 mark row 12. "perfObjects" means the selected set, and any other name means the
   * search set.
   */
  public void setTableSelections( String tableName, int[] selections )
  {
    TablespaceDataSet ds = null;
    int startIndex = 0;

    if ( tableName.equals( "perfObjects" ) ) {
      ds = m_selTSData;
      startIndex = m_selTSStartIndex;
    }
    else {
      ds = m_tablespaceSearchData;
      startIndex = m_searchStartIndex;
    }

    if ( ds != null ) {
      for ( int i = startIndex - 1;
            i < Math.min( 10 + startIndex - 1, ds.getLength() ); i++ ) {
        ds.setSelected( i, Boolean.FALSE );
      }

      for ( int i = 0; i < selections.length; i++ ) {
        ds.setSelected( selections[ i ] + startIndex - 1, Boolean.TRUE );
      }
    }
  }

  /**
   * Stores "true" only when a check is enabled and at least one tablespace is selected. The block
   * updates the target's wastedSpaceEOF row, inserts that row if none existed, and commits.
   */
  private void updateConfigState( EMConnection reposConn )
    throws SQLException
  {
    String config = "false";

    if ( ( m_checkRowChain == true || m_checkWaste == true ) &&
          getTablespaceCount() > 0 ) {
      config = "true";
    }

    PreparedStatement cs = null;
    ResultSet rset = null;

    try {
      cs = reposConn.prepareStatement
        ("BEGIN UPDATE mgmt_space_metrics SET value1 = ? " +
                 "WHERE target_guid = ? AND object=\'wastedSpaceEOF\'; " +
                  "IF sql%rowcount = 0 then INSERT INTO " +
                  "mgmt_space_metrics VALUES(HEXTORAW(?), \'wastedSpace\', " +
                  "SYSDATE, \'wastedSpaceEOF\', " +
                  " \'client\', \'0\', \'0\', \'0\', ?); END IF; COMMIT; END; ");

      // Parameters 1 and 4 both carry config, for the update and the insert. Parameters 2 and 3
      // both carry the GUID, and the insert converts it with HEXTORAW.
      cs.setString( 1, config );
      cs.setString( 2, m_targetGuid );
      cs.setString( 3, m_targetGuid );
      cs.setString( 4, config );

      cs.executeUpdate();
    } finally {
      JDBCUtil.close( reposConn, cs, rset );
    }

    return;
  }

  public void setLocale( Locale locale ) {
    // Reloads the strings only when the locale is new or different.
    if ( m_locale == null || !m_locale.equals( locale ) ) {
      m_locale = locale;
      initStrings( locale );
    }
  }

  public boolean checkPrivs() 
     throws CommException,
            MetricGetException,
            NoSuchMetricException,
            NoSuchTargetException,
            OperationException
  {
    // When the waste check is off, the agent is not contacted, true is returned, and m_noPrivs is
    // left unchanged.
    if ( m_checkWaste == false ) {
      return true;
    }

    boolean hasPrivs = false;
    
    EMDClient emdClient = getEmdClient();
    MetricQuery query = new MetricQuery( m_targetType, m_targetName, S_GET_PRIV_METRIC );
    
    MetricResult result = emdClient.getMetric( query, false );

    // Stores the target's UserName property, which grantPrivs passes on and getGrantPrivInstr
    // shows.
    TargetInstance tgt = emdClient.getTarget(m_targetType, m_targetName ,false); 
    m_monitorUser = tgt.getProperty( S_USERNAME_PROP ); 

     Vector rows = result.getValueRows();
     
     // Any non-null set of value rows from the privilege metric counts as having privileges, even
     // an empty one.
     if (rows != null)
     { 
        hasPrivs = true;
        m_noPrivs = Boolean.FALSE;
     }
     else
     { 
        m_noPrivs = Boolean.TRUE;
     }

    return hasPrivs;
  }

  public void grantPrivs()   
       throws CommException,
              MetricGetException,
              NoSuchMetricException,
              NoSuchTargetException,
              OperationException
  {

    // Cleared before the call. The agent's reply to the grant metric is not read, so only a thrown
    // exception signals failure. The monitor user comes from checkPrivs, so calling this first
    // sends null for it.
    m_noPrivs = Boolean.FALSE; 

    EMDClient emdClient = getEmdClient();

    NVProperty username = new NVProperty(S_USERNAME_PROP, m_privUsername, false);
    NVProperty password = new NVProperty(S_PASSWORD_PROP, m_privPassword, false);
    NVProperty role = new NVProperty(S_ROLE_PROP, m_privRole, false);
    NVProperty monitorUser = new NVProperty(S_MONITOR_USER_PROP, m_monitorUser, false); 

    MetricQuery query = new MetricQuery(m_targetType, m_targetName, S_GRANT_PRIV_METRIC);
    query.addNVProperty(username);
    query.addNVProperty(password);
    query.addNVProperty(role);
    query.addNVProperty(monitorUser);

    emdClient.getMetric( query, false );
  }

  public String getGrantPrivsLink()
  {
    return getConfigURL( "grantPrivs" );
  }

  /**
   * Builds a link to the "config" page that carries the event and the target's name and type.
   */
  public String getConfigURL( String event )
  {
    HashMap props = new HashMap();

    props.put( "event", event );
    props.put( "target", m_targetName );
    props.put( "type", m_targetType );

    return URLUtil.getURL( "config", props );
  }

  public Boolean getNoPrivs()
  {
    return m_noPrivs; 
  } 

  public String getGrantPrivInstr()
  {
    MessageFormat msgFormat = 
        new MessageFormat( m_msgs.getString("GRANT_PRIVS_INSTR") );
    // Fills placeholder {0} of the instruction text with the monitoring user name.
    String[] args = {m_monitorUser};   
    return msgFormat.format(args);
  }
 
  public String getUsername()
  {
    return m_privUsername;
  }

  public void setUsername( String username )
  {
    m_privUsername = username; 
  }
  
  public String getPassword()
  {
    return m_privPassword;
  }

  public void setPassword( String password )
  {
    m_privPassword = password; 
  } 
  
  public String getRole()
  {
    return m_privRole;
  }

  public void setRole( String role )
  {
    m_privRole = role;
  }

  public boolean somethingChanged() {
    return m_somethingChanged;
  }

  /**
   * Asks the repository whether emUser holds OPERATOR_TARGET on this target. Only a result of 1
   * means yes, and no row or any other value gives false.
   */
  public boolean hasTargetPrivs( String emUser, EMConnection reposConn ) 
    throws SQLException  {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    int hasTargetPrivs = 0;

    try {
      stmt = reposConn.prepareStatement(
               "SELECT mgmt_user.has_priv(?, 'OPERATOR_TARGET', ?, ?) " +
               "from DUAL");
      stmt.setString( 1, emUser );
      stmt.setString( 2, m_targetName );
      stmt.setString( 3, m_targetType );
      rs = stmt.executeQuery();

      if ( rs.next() ) {
        hasTargetPrivs = rs.getInt(1);
      }
    }
    finally {
      JDBCUtil.close( stmt, rs );
    }

    return ( hasTargetPrivs == 1 );
  }

  public void setRacURLs( Vector racURLs ) {
    // Kept as given, not copied, so later changes to the vector by the caller affect the next
    // save. null brings back the single-agent save.
    m_racURLs = racURLs;
  }
}
