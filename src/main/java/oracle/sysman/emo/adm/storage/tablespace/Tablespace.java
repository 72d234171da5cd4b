/*
 * Backs the create and edit pages for one database tablespace. Edits go into a current attribute
 * set, and the values as loaded are kept in a separate original set. Helper objects for datafiles,
 * storage, occupants, thresholds and the UI are created on first use and bound to this object.
 * Many is-disabled and is-show methods work out page state from the edit mode, the database
 * version, edition and container, and the tablespace type. Some database facts are queried once
 * and cached in fields: SYSTEM extent management, CDB status, the instance list and undo
 * assignment. Threshold values are read from the management repository into the attributes, and
 * threshold DDL goes through executeDDL so that the cache is synced again. Policy data for the ILM
 * tab and in-memory beans are also held here.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.rsc.schm.TableMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventManager;
import oracle.sysman.emSDK.metrics.MetricManager;
import oracle.sysman.emSDK.metrics.MetricThreshold;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicyData;
import oracle.sysman.emo.adm.schema.table.DBTableInitializer;
import oracle.sysman.emo.adm.storage.StorageObject;

/**
 * Mode handling and the current and original attribute accessors come from StorageObject. Every
 * getter here casts those attributes to TablespaceAttributes, so the constructor must install that
 * type before any other method runs.
 */
public class Tablespace extends StorageObject
{

   /**
    * Helper objects start as null and are built by their get methods, which call setup(this) so
    * the helper can reach this tablespace. validate reads m_datafiles directly, so getTSDatafiles
    * or an initializer must have run first.
    */
   protected TSDatafiles m_datafiles;   
   protected TSStorage   m_storage; 
   protected TSOccupants m_occupants; 
   private TablespaceSQLGenerator m_tablespaceSQLGenerator ;
   private TablespaceUI m_tablespaceUI;
   
   /**
    * Kept in step with the current attributes' retention_guarantee by
    * setUndoRetentionGuarantee(boolean). initialize seeds it from the original attributes.
    */
   private boolean m_undoRetentionGuarantee = false;
   /**
    * imcBean holds the in-memory settings being edited and origImcBean the loaded baseline.
    * resetImcData replaces imcBean with a clone of origImcBean. isImcEnabled reads imcBean while
    * creating and origImcBean otherwise.
    */
   private IMCBean imcBean;
   private IMCBean origImcBean;
   
   private boolean m_cascadeDelete;
   private boolean m_fromDatafile;
   public static final String TEXT_KEY  = "textKey";
   public static final String VALUE_KEY = "valueKey";
   // target name for this tablespace
   private String m_targetName = null;
   // target type for this tablespace
   private String m_targetType = null;
   private static Logger s_log = Logger.getLogger(Tablespace.class, null);
   /**
    * executeDDL checks whether this marker appears anywhere in the SQL text. syncThresholds then
    * looks for the two metric IDs as substrings to decide which kind of threshold to reload from
    * the repository.
    */
   private static final String  S_SET_THRESHOLD_SQL          = "DBMS_SERVER_ALERT.SET_THRESHOLD";
   private static final String  S_PCT_USED_METRIC_ID         = "9000";
   private static final String  S_BYTES_FREE_METRIC_ID       = "9001";
   
   // PDB target name for this tablespace
   private String m_PDBName = null;
   // PDB TYPE for this tablespace
   private String m_PDBType = null;
   

   // extent management cache
   private boolean m_bSystemTSInit = false;
   /**
    * Meaningful only after m_bSystemTSInit becomes true. Until a query returns a row,
    * isSystemTSLocal gives the default false.
    */
   private boolean m_bSystemTSLocal = false;
   // container for CDB support
   private static final String S_CDB_ROOT = "CDB$ROOT";
   /**
    * m_bCDBInit marks m_bCDBEnabled as valid. Both are set by isCdbFeatureEnabled and never reset.
    */
   private boolean m_bCDBInit = false;
   private boolean m_bCDBEnabled = false;

   /**
    * m_tableMsgs caches the table message bundle that getNLSMsg uses. m_iShowILM is -1 until
    * isShowAdoTab computes it, then 1 to show the ILM tab and 0 to hide it.
    */
   private ResourceBundle		m_tableMsgs			= null;
   private Vector 			m_vTablePolicy 		= null;
   private PolicyData		m_tablespacePolicyData 	= null;
   private Policy			m_pPolicy			= null;
   private int				m_iShowILM		= -1;

   private boolean m_bSupportingImc = true; 
   
    
    
   
    private boolean imcInstalled; // whether the In-Memory option is installed in the database
    // Setter
    public void setImcInstalled(boolean imcInstalled){
        this.imcInstalled = imcInstalled;
    }
    
    //Getter
    public boolean isImcInstalled(){
       return this.imcInstalled;
    }
  /**
   * Installs two separate TablespaceAttributes objects. Edits change the current one, and the
   * original one keeps the loaded state for checks such as setUncheckDefaultTemp and
   * checkUndoTableSpaceAssignment.
   */
  public Tablespace()
  {
      super();
      setCurrentAttributes(new TablespaceAttributes());
      setOriginalAttributes(new TablespaceAttributes());
  }


  private FaststartBean fsBean;
  public FaststartBean getFaststartBean()
  {
    return fsBean;
  }

  public void setFaststartBean(FaststartBean bean)
  {
    fsBean = bean;
  }

   /**
   *  init for creating
   */
   
  public void initialize() throws AdminObjectException
  {
    // The base initialization runs only once, guarded by isInitialized. In edit mode it also loads
    // the datafiles. Everything after this if-chain runs on every call, whatever the mode.
    if (isEditing() && !isInitialized())
    {
            super.initialize();
            getTSDatafiles().initialize();
    }
    else if (isCreating() && !isInitialized())
    {
      super.initialize();
    }
   
    // needs to be done after initialization so getUndoRetentionGuaranteeOriginal works
    setUndoRetentionGuarantee(getUndoRetentionGuaranteeOriginal());

    // needs to initialize here for create mode need to check whether compress is enabled
    getTSStorage().setCompressAvailable(getEMConnection().isVersionEqualOrHigher("9.2.0.3")&&
					getEMConnection().isEnterpriseEdition());
    // see if advanced compression enabled
    getTSStorage().setAdvancedCompression(getEMConnection().isCompatibleVersionEqualOrHigher("11.0") &&
                                          getEMConnection().isVersionEqualOrHigher("11.1") &&
                                          DBTableInitializer.isAdvancedCompressionEnabled(getEMConnection()));
    // added for EHCC
    getTSStorage().setEnhancedHybridColumnarCompressionEnabled(
         this.isSupportingEnhancedCompressionAndADO() && getTSStorage().isAdvancedCompressionEnabled());
    // see if hybrid columnar compression is enabled too
    getTSStorage().setHybridColumnarCompressionEnabled(
        !getTSStorage().isEnhancedHybridColumnarCompressionEnabled() &&
         getEMConnection().isVersionEqualOrHigher("11.2") &&
        getEMConnection().isCompatibleVersionEqualOrHigher("11.2") && getTSStorage().isAdvancedCompressionEnabled());

    // Policy data is prepared only when the ILM tab is visible. The name passed in is the display
    // form from getTablespaceName, which is an empty string when the tablespace has no name yet.
    if (isShowAdoTab()) {
    	initPolicyLike(getTablespaceName());
    }

   }

  /**
   * Initialization type 0 selects the shared database initializer. Any other type makes this
   * return null, so callers of getInitializer must handle null.
   */
  public EMObjectInitializer getInitializer()
  {
    int iniType = getInitializationType();
    
    if (iniType == 0){
      return DBTablespaceInitializer.getInstance();
    } else {
      return null;
    }
    
  }
  public void initializeAll()     throws AdminObjectException 
  {
    initialize();
  }

  /**
   * Create mode is rejected with an exception. Datafiles are loaded from the same XML node only
   * when no datafile helper exists yet. If getTSDatafiles ran earlier, the existing helper is kept
   * and is not filled from the XML.
   */
  public void initializeAll(org.w3c.dom.Node xml,EMConnection repConn,String blGuid,int blVersion)     throws AdminObjectException 
  {
          if (isCreating())
            throw new AdminObjectException("Initialize with xml not supported for Create. ");
          initialize(xml,repConn,blGuid,blVersion);
          // initialize datafiles.
          if (m_datafiles == null)
          {
                  m_datafiles = new TSDatafiles();
                  m_datafiles.setup(this);
                  m_datafiles.initialize(xml);
          }
  }


   public EMObjectXmlInitializer getXmlInitializer()
   {
     return DBTablespaceXMLInitializer.instance();
   }

   boolean m_bOccupantsInitialized = false;
  /**
   *  on occupants page  
   */
   public void initializeOccupantsPage()        throws AdminObjectException 
   {
     // Runs only in edit mode, only for SYSAUX on version 10.0 or later, and only once per object.
     // m_bOccupantsInitialized stops later page visits from reloading the occupants.
     if (isEditing() && !m_bOccupantsInitialized && isVersion10iOrHigher() && getName().equalsIgnoreCase("SYSAUX"))
     {
   	getTSOccupants().initialize();
   	m_bOccupantsInitialized = true; // no need to initialize again
  
   	// Set the sort order
        Vector occupantList = getTSOccupants().getOccupantList();
        if(occupantList!=null && occupantList.size()>0)
        {
            // Only the last occupant is checked. If its name equals the localized OCCUPANTS_OTHERS
            // text, both its name and its description are set to that text before the occupant
            // data source is sorted on column index 2.
            OneTSOccupantAttributes occAttr = (OneTSOccupantAttributes)occupantList.elementAt(occupantList.size() - 1);
            ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),getLocale());
            if(((String)occAttr.m_occupantName).equals(rb.getString("OCCUPANTS_OTHERS")) == true)
            {
              occAttr.m_occupantName = rb.getString("OCCUPANTS_OTHERS") ;
              occAttr.m_occupantDesc = rb.getString("OCCUPANTS_OTHERS") ;
            }
      	
            getTSOccupants().getOccupantsUIDataSource().sort(2, false);
        }
     }
   }       
   /**
    * The base commit runs first. The datafile helper is then set up for editing again, so that
    * after a create or change the page goes on in edit mode against the committed state.
    */
   public void commit() throws AdminObjectException 
   {
     super.commit();
     getTSDatafiles().initDatafilesForEditing();
   }
   
   //-------------------------------getter/setter------------------------------- 

  public TSDatafiles getTSDatafiles()
  {
     // Built on first use and bound with setup(this). Later calls return the same instance, so
     // datafile state survives across requests for this bean.
     if (m_datafiles == null)
     {
       m_datafiles = new TSDatafiles();
       m_datafiles.setup(this);
     }

     return m_datafiles;
  }

  //-------------------------------getter-------------------------------
  public TSStorage getTSStorage()
  {
     // Same lazy pattern as the datafile helper. initialize sets compression flags on this
     // instance, so later callers see those flags.
     if (m_storage == null)
     {
       m_storage = new TSStorage();
       m_storage.setup(this);
     }

     return m_storage;
  }

  //-------------------------------getter-------------------------------
  public TSOccupants getTSOccupants()
  {
     // Same lazy pattern. The occupant list stays empty until initializeOccupantsPage calls
     // initialize on this helper.
     if (m_occupants == null)
     {
       m_occupants = new TSOccupants();
       m_occupants.setup(this);
     }

     return m_occupants;
  }

  /**
   * A row counts as free space only when all three hold: the name and the description both equal
   * the localized FREE_SPACE text, and the schema name is the empty string.
   */
  public boolean isFreeSpaceOccupant(OneTSOccupantAttributes att) {
  		    ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),
                                                         getLocale());
        return att.m_occupantName.equals (rb.getString("FREE_SPACE")) &&
               		    att.m_occupantDesc.equals (rb.getString("FREE_SPACE")) && att.m_schemaName.equals ("");
  }

  // sums the datafile sizes in MB
  public float getTbspSize() {
    // Adds up each datafile's size according to its unit code. Code 1 is divided by 1048576, code
    // 2 by 1024, and code 3 is added as is; any other code adds nothing. Example: files of unit 2
    // size 2048 and unit 3 size 10 sum to 12.0.
    float tsSize = 0;
    TablespaceAttributes current = (TablespaceAttributes)this.getCurrentAttributes();
    OneTSDatafileAttributes dfAttr;

    for (int i = 0; i < current.m_tsDatafilesAttr.m_datafileList.size(); i++){
      dfAttr = (OneTSDatafileAttributes)current.m_tsDatafilesAttr.m_datafileList.elementAt(i);
      switch (dfAttr.m_sizeUnit)
      {
        case 1:
          tsSize += dfAttr.m_size / (float)1048576;
          break;
        case 2:
          tsSize +=  dfAttr.m_size / 1024.00;
          break;
        case 3:
          tsSize += dfAttr.m_size;
          break;
      }
    }
    return tsSize;
  }


  // sums the used datafile space in MB
  private float getTbspUsedSize() {
    // Same unit handling as getTbspSize, but it adds each datafile's m_used value. An empty
    // datafile list gives 0.
    float tsSize = 0;
    TablespaceAttributes current = (TablespaceAttributes)this.getCurrentAttributes();
    OneTSDatafileAttributes dfAttr;

    for (int i = 0; i < current.m_tsDatafilesAttr.m_datafileList.size(); i++){
      dfAttr = (OneTSDatafileAttributes)current.m_tsDatafilesAttr.m_datafileList.elementAt(i);
      switch (dfAttr.m_sizeUnit)
      {
        case 1:
          tsSize += dfAttr.m_used / (float)1048576;
          break;
        case 2:
          tsSize +=  dfAttr.m_used / 1024.00;
          break;
        case 3:
          tsSize += dfAttr.m_used;
          break;
      }
    }
    return tsSize;
  }


  public String getSpaceUsedPercent() {
    // Returns 0 when the total size is 0, such as with an empty datafile list.
    // Example: 50 MB used of 200 MB gives 25, formatted as "25.00".
    if (getTbspSize() == 0)
      return formatNumber(0);
    // The ratio is worked out in double from the two float sums, rounded half-up to two decimals,
    // and then formatted with exactly two fraction digits for the locale. Example: 1 MB used of 3
    // MB gives 33.333..., which becomes "33.33".
    double spaceUsedPercent = (double)getTbspUsedSize() / getTbspSize() * 100;
    BigDecimal bdSize = new BigDecimal(spaceUsedPercent);
    return formatNumber(bdSize.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
  }


  public String getTbspFreeSpace() {
    // Size minus used, rounded half-up to two places. Example: 200 MB total and 50.125 MB used
    // gives 149.875, which becomes "149.88". The result is negative if the used figure is larger
    // than the size.
    float freeSpace = getTbspSize() - getTbspUsedSize();
    BigDecimal bdSize = new BigDecimal(freeSpace);
    return formatNumber(bdSize.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
  }

  /**
   * Numeric form of the used total for callers that compute with it. getTotalOccupantSpaceUsed
   * gives the same value as a localized string.
   */
  protected float getTotalOccupantSpaceUsedNumber() {
    BigDecimal bdSize = new BigDecimal(getTbspUsedSize());
    return bdSize.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
  }


  public String getTotalOccupantSpaceUsed() {
    BigDecimal bdSize = new BigDecimal(getTbspUsedSize());
    return formatNumber(bdSize.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
  }


/**
 * get the data source for the pie chart.
 */

  private SimpleChartDataSource chartDataSource = null;


  /**
   * Built once from the occupants present at that time and then reused, so later occupant changes
   * do not reach the chart. If construction throws, the exception is swallowed, null is returned
   * and the next call tries again.
   */
  public SimpleChartDataSource getOccupantPieChartDataSource() {
    if (chartDataSource == null) {
      Vector chartData = getChartData();
      try {
        chartDataSource = new SimpleChartDataSource(chartData);
      }
      catch(Exception e)
 	  {
 	  }
    }
    return chartDataSource;
  }


/**
 * return a list which contains the list of occupants and their space for drawing
 * the pie chart.
 *
 * returns a vector of rows(vector): description, occupant name and space usage in MB.
 * it uses the chart occupant list.
 */

  private Vector getChartData() {
    // Each row holds the description, the name and the MB usage as a Double.toString string in
    // that order; for example 12.5 becomes "12.5". The row count follows the chart occupant list.
    Vector chartData = new Vector();

    // add the occupants
    Vector occupants = getTSOccupants().getChartOccupantList();
    OneTSOccupantAttributes occupantAtt = null;


    for (int i = 0; i < occupants.size(); i++) {


      occupantAtt = getTSOccupants().getChartOccupantAt(i);
      Vector row = new Vector();
      row.addElement(occupantAtt.m_occupantDesc);
      row.addElement(occupantAtt.m_occupantName);
      row.addElement(Double.toString(occupantAtt.m_spaceUsageMB));
      chartData.addElement(row);
    }

    return chartData;
  }


  /**
   * A new formatter for the locale on each call, with exactly one fraction digit. Example: 12.46
   * shows as "12.5" in an English locale.
   */
  public NumberFormat getPieChartLegendFormat()
    {
      NumberFormat fmt = java.text.DecimalFormat.getInstance(getLocale());
      fmt.setMaximumFractionDigits(1);
      fmt.setMinimumFractionDigits(1);
      return fmt;
    }

   //property getter and setter
   boolean m_bUserSysdba = false;
   public boolean getSysdbaUser()
   {
     return m_bUserSysdba;
   }
   
   public void setSysdbaUser(boolean b)
   {
     m_bUserSysdba = b;
   } 
   /**
    * Returns the display-prepared form of the stored name, or "" when no name is set.
    * setTablespaceName stores the SQL-prepared form, so a set followed by a get need not give back
    * the same string.
    */
   public String getTablespaceName()
      {
      if(getName() == null) {
         return "";
      } else {
         return BeanUtils.prepForDisplay(getName());
      }
   }
   
   public void setTablespaceName(String name)
   {
       setName(BeanUtils.prepForSQL(name)); 
   } 
      
   
   /**
    * Only modes 0 and 1 are passed to the superclass, but every value is stored in current.m_mode.
    * Mode 5 clears read-only, 6 sets it, and 7 restores the original read-only flag. Example:
    * setMode(6) leaves the base mode alone, stores 6 and marks the tablespace read-only.
    */
   public void setMode(int value)
   {
	// only the base modes are passed on to the superclass
	switch (value)
	{
	   case 0:
	   case 1:
	      super.setMode(value);
	      break;
	   default:
	      break;
	}
	TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
  	TablespaceAttributes original = (TablespaceAttributes) getOriginalAttributes();
	current.m_mode = value;
	if (value == 5)
	   current.m_bReadOnly = false;
	else if (value == 6)
	   current.m_bReadOnly = true;
	else if (value == 7)
           current.m_bReadOnly = original.m_bReadOnly;	   

   }
   
   public int getMode()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.m_mode;
   }
  
   /**
    * Does nothing when the flag does not change. Turning temporary on clears the undo flag, and
    * turning it off clears default-temporary. The extent-management helper is adjusted only while
    * creating and only if extents are currently local.
    */
   public void setTemporary(boolean isTemp)
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     if (current.m_bTemp == isTemp) return;
     current.m_bTemp = isTemp;
     if (isTemp) current.m_bUndo = false;
     else current.m_bDefaultTemp = false;
     // locally managed tablespaces need their extent management adjusted
     // when the temporary type changes
     if (isCreating() && current.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal)
     {
        getTSStorage().getExtentMgmt().adjustExtentMgmtForTemporaryTS(isTemp);
     }

   }

   /**
    * Reads the current local flag from the storage helper's extent-management object, not from the
    * loaded original.
    */
   public boolean isLocallyManaged()
   {
     if (getTSStorage().getExtentMgmt().isLocal())
       return true;
     return false;

   }

   /**
    * True only for a temporary tablespace with local extent management. isReadOnlyDisabled and
    * isOfflineDisabled use this to lock state changes in edit mode.
    */
   public boolean isLocalAndTemp()
   {
     if (isTemporary() && getTSStorage().getExtentMgmt().isLocal())
       return true;
     return false;
   }

   /**
    * Local extent management that is neither temporary nor undo. The bigfile checks in validate
    * and validateOsmAdd need this together with automatic segment space management.
    */
   public boolean isLocalAndPermanent()
   {
     if (getTSStorage().getExtentMgmt().isLocal())
     {
       if (isLocalAndTemp()) return false;
       if (isUndo()) return false;
       return true;
     }
     return false;
   }

   public boolean isTemporary()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.m_bTemp;
   }
   

   /**
    * With no connection it records DATABASE_NOT_AVAILABLE under "mainText" and returns. Otherwise
    * the STATUS column of the first row is stored in the current attributes. No row leaves the
    * stored status as it was, and an SQL error is recorded under "mainText".
    */
   public void setWalletStatus(Hashtable errors)
   {
    if (getEMConnection() == null)
    {
      ResourceBundle msgBundle = ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(),getLocale());
      errors.put("mainText",msgBundle.getString("DATABASE_NOT_AVAILABLE"));
      return;
    }
    TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();

    String sql = "SELECT STATUS FROM V$ENCRYPTION_WALLET";

    ResultSet result = null;
    PreparedStatement sqlStmt = null;

    try{
    sqlStmt = getEMConnection().prepareStatement(sql);
    result = sqlStmt.executeQuery();
    if (result.next())
    {
      current.setWalletStatus(result.getString(1));
    }

  }catch (SQLException e)
  {
	errors.put("mainText",e.getMessage());
	return;
  }finally
  {
  	JDBCUtil.close(sqlStmt,result);
  }


  }
  
  /**
   * Four steps, each catching its own errors so the later steps still run: add a comment to the
   * event in the repository, set a session parameter on the target connection, look up the agent
   * URL for m_targetName and m_targetType, and ask that agent to run the problemTbsp_10i_Loc
   * collection. Every failure writes "mainText", so only the last error remains. m_targetName and
   * m_targetType must be set first.
   */
  public void reevalTSFullMetric (EMConnection conn, EMConnection repConn, String eventSequenceid, Hashtable errors) {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emdURL = "";
    // append comment to alert
    try {
      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), getLocale());
      MessageFormat msgFmt = new MessageFormat(rb.getString("REEVAL_SUCCESS_ANNOTATION_N_1"), getLocale());
      Object[] args = new Object[]{repConn.getUserName()};
      String comment = msgFmt.format(args);
      EventManager eMgr = EventManager.getInstance();
      eMgr.addCommentToEvent(eventSequenceid, comment, repConn);
    } catch (SQLException se) {
      s_log.severe("Could not add comment while reevaluating alert", se);
      errors.put("mainText", se.getMessage());
    }
    try {
      stmt = conn.prepareStatement("ALTER SESSION SET \"_check_ts_threshold\"=1");
      stmt.execute();
    } catch (SQLException e) {
      s_log.severe("Exception getting emdURL", e);
      errors.put("mainText", e.getMessage());
    } finally {
        JDBCUtil.close(stmt);
    }

    // get the emdURL
    try {
      // If no target row matches, emdURL stays "" and is still passed on to TMClientFactory in the
      // next step.
      stmt = repConn.prepareStatement("SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      result = stmt.executeQuery();
      if (result.next()) {
        emdURL = result.getString(1);
      }
    } catch (SQLException e) {
      s_log.severe("Exception getting emdURL", e);
      errors.put("mainText", e.getMessage());
    } finally {
      JDBCUtil.close(stmt, result);
    }
    
    // reevaluate threshold
    try {
      
      TMClient tmClient = TMClientFactory.getTMClient(emdURL) ;
      tmClient.runCollections(Collections.singletonList(new CollectionID(TargetID.generateID(m_targetType,m_targetName),"problemTbsp_10i_Loc")), Collections.singletonList(new TMMetricInput()));

    }
    catch(TMCommException e3){
      s_log.severe("TMCommException making remote TMClient calls",e3);
      errors.put("mainText",e3.getMessage());
    }catch(TMExchangeException e4){
      s_log.severe("TMExchangeException making remote TMClient calls",e4);
      errors.put("mainText",e4.getMessage());
    }catch(Exception e5){
      s_log.severe("UnknownException making remote TMClient calls",e5);
      errors.put("mainText",e5.getMessage());
    }
  }

  /**
   * Compares the stored wallet status with "OPEN" exactly and case-sensitively, so setWalletStatus
   * must have run first. isWalletClose is simply its negation.
   */
  public boolean isWalletOpen()
  {
  	if (getWalletStatus().equals("OPEN"))
	  return true;
	 else
	 	return false;
  }

  public boolean isWalletClose()
  {
  	return !isWalletOpen();
  }
  
  public boolean getEncryptionStatus() 
  {
  	TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
	return current.isEncrypted;  	
  }
  
  /**
   * Sets only the boolean flag. The "Yes"/"No" text returned by getEncrypted is updated only by
   * setAllowEncrypted.
   */
  public void setEncryptionStatus() 
  {
  	TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
	current.isEncrypted = true;
  }




  public String getWalletStatus() 
  {
  TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();

  return current.getWalletStatus();
  }


  
  public String getEncrypted() 
  {
  	TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
 	return current.encryption;
  }
  
  /**
   * Keeps the boolean and the display text together: true gives "Yes", false gives "No".
   */
  public void setAllowEncrypted(boolean value)
  {
        TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();

   	if (value)
    {
     current.isEncrypted = true;      
     current.encryption = "Yes";
   	}
   else
    {
      current.isEncrypted = false;
      current.encryption = "No";
   }

  }
  
  /**
   * Encryption can be viewed only on version 11.0 or later for a tablespace whose UI type is
   * "Permanent". XML-initialized objects never qualify, because isVersion11gOrHigher returns false
   * for them.
   */
  public boolean isViewEncryptEnabled()
  {
	if(isVersion11gOrHigher())
	{
		if((getTablespaceUI().getTablespaceType()).equals("Permanent"))
			return true;
		else
			return false;
	}
	else		
		return false;
  }

  public void setEncryptAlgo(String value)
  {
  	TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
  	current.encryptionAlgo = value;
  }
  
  public String getEncryptAlgo()
  {
  	TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
  	return current.encryptionAlgo;
  }
   
   
   /**
    * In edit mode the permanent choice is locked for locally managed or undo tablespaces. It is
    * always open while creating.
    */
   public boolean isPermanentDisabled()
   {
   	if(!isCreating() && (getTSStorage().getExtentMgmt().isLocal() || isUndo()))
	   return true;
	else		
	   return false;
   }
    
   /**
    * Open only while creating. Both remaining branches return true, so it is disabled in every
    * edit case.
    */
   public boolean isExtentAllocationDisabled()
   {
   	if(isCreating())
	   return false;   
	else if(!isCreating() && getTSStorage().getExtentMgmt().isLocal())
	   return true;
	else
       	return true;   
 
   }

   /**
    * Encryption can be chosen only at creation. Any other mode disables it.
    */
   public boolean isEncryptedDisabled()
   {
   	if(!isCreating())
	   	return true;	
		else		
       	return false;   
   }
   
   public boolean isTemporaryDisabled()
   {
     if(!isCreating() && (getTSStorage().getExtentMgmt().isLocal() || isUndo()))
    	 return true;
    
     return false;
   }

   /**
    * Undo is open only while creating, and only outside a CDB, in the root container, or where
    * local undo is supported (12.2 or later, Enterprise Edition). Example: creating inside a
    * pluggable container on 12.1 disables it, and isAddContainerRootTip then shows the tip.
    */
   public boolean isUndoDisabled()
   {
      if (isCreating() && (!isCdbFeatureEnabled() || isRootContainer() || isSupportingUndoLocal()))
         return false;
      return true;
   }
   
   public boolean isAddContainerRootTip()
   {
      // True in exactly the create-mode case where isUndoDisabled is true because of the
      // container, so the tip explains why undo is unavailable.
      return isCreating() && isCdbFeatureEnabled() && !isRootContainer() && !isSupportingUndoLocal();
   }
     
   public boolean isAddMoveOccPDBTip()
   {
      // Shown in any mode whenever the connection is to a CDB and the current container is not the
      // root.
      return isCdbFeatureEnabled() && !isRootContainer();
   }

   /**
    *  set bundle attribute based on the string value
    */
   public void setUndoRetentionGuarantee(String sUndoRetentionGuarantee)
   {
      // A null string is ignored. Otherwise the value is trimmed and compared with "YES" ignoring
      // case. Example: " yes " gives true, and "NO" or any other text gives false.
      if (sUndoRetentionGuarantee != null) {
         this.setUndoRetentionGuarantee(sUndoRetentionGuarantee.trim().equalsIgnoreCase("YES" /*NLSMSG*/));
      }
   }
   /**
    *  set bundle attribute
    */
   public void setUndoRetentionGuarantee(boolean bUndoRetentionGuarantee)
   {
      // Updates the field and the current attribute together, so getUndoRetentionGuarantee and the
      // SQL built from the attributes agree.
      m_undoRetentionGuarantee = bUndoRetentionGuarantee;
      ((TablespaceAttributes)getCurrentAttributes()).retention_guarantee = bUndoRetentionGuarantee;
      
   }

   public boolean getUndoRetentionGuarantee()
   {
      return m_undoRetentionGuarantee;
   }

   /**
    *  return String value to show up in jsp based on the boolean 
    */
   public String getUndoRetentionGuaranteeString()
   {
      return getUndoRetentionGuarantee() ? "YES" /*NLSMSG*/ : "NO" /*NLSMSG*/;
   }

   /**
    * Reads the loaded value. initialize copies it into the current state after loading, so it
    * reflects the database until the user changes it.
    */
   public boolean getUndoRetentionGuaranteeOriginal()
   {
      return ((TablespaceAttributes)getOriginalAttributes()).retention_guarantee;
   }

   
   public boolean isShowUndoRetentionGuarantee()
   {
      // Edit mode shows it for undo tablespaces. Create mode uses the same container test as
      // isUndoDisabled. Both need version 10.0 or later and a non-XML object.
      return isVersion10iOrHigher() && ((!isCreating() && isUndo())
             || (isCreating() && (!isCdbFeatureEnabled() || isRootContainer() || isSupportingUndoLocal())));
   }

   public boolean isCreateand10i()
   {
      return (isCreating() && isVersion10iOrHigher());
   }

   public boolean isNotCreateand10i()  
   {
      return (!isCreating() && isVersion10iOrHigher());
      
   }

   /**
    * Check if supports ADO. ADO is supported starting from Oracle 12.1 and compatible is 12.0.
    * @return true if support ADO.
    */
   public boolean isSupportingADO(){
      // ADO needs version 12.1, compatibility 12.0 and Enterprise Edition.
      // isSupportingEnhancedCompressionAndADO differs only by needing compatibility 12.1. Both
      // return false for XML-initialized objects.
      return !isXmlInitialized() && getEMConnection().isVersionEqualOrHigher("12.1") &&
             getEMConnection().isCompatibleVersionEqualOrHigher("12.0") && getEMConnection().isEnterpriseEdition();
   }

   public boolean isSupportingEnhancedCompressionAndADO() {
     return !isXmlInitialized() && getEMConnection().isVersionEqualOrHigher("12.1") &&
            getEMConnection().isCompatibleVersionEqualOrHigher("12.1") && getEMConnection().isEnterpriseEdition();
   }
   
   /**
    * Local undo counts as supported on 12.2 or later with Enterprise Edition. The create-mode undo
    * checks above use it to allow undo tablespaces inside a non-root container.
    */
   public boolean isSupportingUndoLocal() {
       return !isXmlInitialized() && getEMConnection().isVersionEqualOrHigher("12.2") && getEMConnection().isEnterpriseEdition();
   }
   
   public boolean isVersion10iOrHigher()
   {
     // Returns false for XML-initialized objects, unlike is10OrHigher, which returns true for
     // them. Pick the helper that gives the XML behavior you need.
     return !isXmlInitialized() && getEMConnection().isVersionEqualOrHigher("10.0");
   }
   public boolean isVersion11gOrHigher()
   {
     return !isXmlInitialized() && getEMConnection().isVersionEqualOrHigher("11.0");
   }
   /**
    * Unlike the other version checks it does not test for XML initialization, so it needs a live
    * connection.
    */
   public boolean isVersionEqualOrHigher(String version)
   {
     return getEMConnection().isVersionEqualOrHigher(version);
   }

   public boolean isVersionEqualOrHigher122()
   {
      return !isXmlInitialized() && getEMConnection().isVersionEqualOrHigher("12.2");
   }

   /**
    * Always disabled for the two autonomous cloud target types. In edit mode, for a non-temporary
    * tablespace, it follows isTemporaryDisabled; in every other case it is open.
    */
   public boolean isDefaultTempDisabled()
   {
     // always disabled for autonomous cloud targets
     if("oracle_cloud_atp".equals(getTargetType()) || "oracle_cloud_adw".equals(getTargetType()))
       return true;
     if(!isCreating() && !isTemporary())
       return isTemporaryDisabled();
     return false;
   }

   /**
    * Same cloud rule. In edit mode, for a temporary or undo tablespace, it follows
    * isPermanentDisabled; otherwise it is open.
    */
   public boolean isDefaultPermanentDisabled()
   {
     // always disabled for autonomous cloud targets
     if("oracle_cloud_atp".equals(getTargetType()) || "oracle_cloud_adw".equals(getTargetType()))
       return true;
     if(!isCreating() && (isTemporary() || isUndo()))
       return isPermanentDisabled();
     return false;
   }

   public boolean isReadWriteDisabled()
   {
     // Read-write is locked only when editing and both read-only and offline are locked. Since
     // offline is locked only for local temporary tablespaces, this comes down to editing a local
     // temporary one.
     if(!isCreating() && isReadOnlyDisabled() && isOfflineDisabled())
       return true;
     return false;
   }


   /**
    * In edit mode read-only is locked for local temporary, undo and SYSAUX tablespaces. It is
    * always open while creating.
    */
   public boolean isReadOnlyDisabled()
   {
   	if(!isCreating()){
   	   if(isLocalAndTemp()) return true;
   	   else if(isUndo()) return true;
   	   else if(isSysauxTablespace()) return true;
   	   else
   	   	return false;   
   	}else
   	  return false;
   }

   public boolean isOfflineDisabled()
   {
   	if(!isCreating()){
   	   if(isLocalAndTemp()) return true;
   	   else	
   	   	return false;   
   	}else
   	  return false;
   }


   /**
    * Turning undo on clears the temporary and default-temporary flags. Turning it off leaves them
    * as they are.
    */
   public void setUndo(boolean value)
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     current.m_bUndo = value;
     if (value){
       current.m_bTemp = false;
       current.m_bDefaultTemp = false;
     }
   }
   
   public boolean isUndo()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.m_bUndo;
   }

   public boolean isCascadeDelete()
   {
     return m_cascadeDelete;
   }
   
   public void setCascadeDelete(boolean osDelete)
   {
     m_cascadeDelete = osDelete;
   }
   
   public boolean isFromDatafile()
   {
     return m_fromDatafile;
   }
   
   public void setFromDatafile(boolean newB)
   {
     m_fromDatafile = newB;
   }
   
   public boolean isDefaultTemp()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.m_bDefaultTemp;
   }
   
   public void setDefaultTemp(boolean bDefaultTemp)
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     current.m_bDefaultTemp = bDefaultTemp;
   }

   public String getOriginalDefaultTemp()
   {
    TablespaceAttributes original = (TablespaceAttributes) getOriginalAttributes();
    return (original.m_bDefaultTemp ? "true" : "false");
   }
   
   public String getNewDefaultTemp()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.m_newDefaultTemp;
   }

   public void setNewDefaultTemp(String newDefaultTemp)
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     current.m_newDefaultTemp = newDefaultTemp;
   }

   public boolean getUncheckDefaultTemp()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.m_bUncheckDefaultTemp;
   }

   /**
    * Stored as true only when asked for, when the tablespace was the default temporary one as
    * loaded, and when it no longer is. Example: original default true, current false, argument
    * true gives true; if current is still true the result is false.
    */
   public void setUncheckDefaultTemp(boolean uncheckDefaultTemp)
   {
     TablespaceAttributes original = (TablespaceAttributes) getOriginalAttributes();
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     current.m_bUncheckDefaultTemp = uncheckDefaultTemp && 
                                     original.m_bDefaultTemp && 
                                     !current.m_bDefaultTemp;
   }

   public boolean isPermanentType()
   {
     // Compares the UI's type string with "Permanent" exactly. getTablespaceUI creates the UI if
     // needed, so this does not return false just because the UI was never used.
     return (getTablespaceUI() != null && getTablespaceUI().getTablespaceType().equals("Permanent"));
   }
     
   public boolean isDefaultPermanent()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.m_bDefaultPermanent;
   }
   
   public void setDefaultPermanent(boolean bDefaultPermanent)
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     current.m_bDefaultPermanent = bDefaultPermanent;
   }
   
   public boolean isSingleDatafile()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.bft;
   }

   public boolean isEditingandBft()
   {
     return (isEditing() && isSingleDatafile());
   }
   
   public boolean isDisablesftineditmode()
   {
     return (isEditing() && isVersion10iOrHigher());
   }

   public void setSingleDatafile(boolean bft)
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     current.bft = bft;
   }

   public boolean isUseOMF()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.bUseOMF;
   }

   public void setUseOMF(boolean bVal)
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     current.bUseOMF = bVal;
   }
   
   /**
    * Switching managed-file mode throws away every entry in the current datafile list, so the page
    * starts the list again.
    */
   public void changeOMF()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     if (current != null)
     {
        current.m_tsDatafilesAttr.m_datafileList.removeAllElements();
     }
   }

   public int getOfflineMode()
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     return current.m_offlineMode;
   }

   /**
    * Builds the offline statement from the generator and this object's state, and runs it at once
    * as DDL instead of waiting for commit. A missing connection or an SQL failure is reported
    * under "mainText".
    */
   public void takeOffline(Hashtable errors)
   {
    if (getEMConnection() == null)
    {
      ResourceBundle msgBundle = ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(),getLocale());
      errors.put("mainText",msgBundle.getString("DATABASE_NOT_AVAILABLE"));
      return;
    }
   	TablespaceSQLGenerator sqlGen = (TablespaceSQLGenerator) getSQLGenerator(); 
	String sql = sqlGen.getOfflineSQL(this);
	try{
           getEMConnection().executeDDL(sql);
       }catch (SQLException e)
       {
	errors.put("mainText",e.getMessage());
       }
   }

   
   public void setOfflineMode(int offlineMode)
   {
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     current.m_offlineMode = offlineMode;
   }

   /**
    * Returns true if 8.0 or later else return false.
    */
   public boolean is80OrHigher()
   {
      // XML-initialized objects have no live connection here, so these pre-10 checks assume the
      // version is met and return true.
      if (!isXmlInitialized())
         return getEMConnection().isVersionEqualOrHigher("8.0");
      else 
         return true;
   }

   /**
    * Returns true if 8.1 or later else return false.
    */
   public boolean is81OrHigher()
   {
      if (!isXmlInitialized())
         return getEMConnection().isVersionEqualOrHigher("8.1");
      else
         return true;
   }

   /**
    * Returns true if 8.2 or later else return false.
    */
   public boolean is82OrHigher()
   {
      if (!isXmlInitialized())
         return getEMConnection().isVersionEqualOrHigher("8.2");
      else
	 return true;
   }

   /***
    * Returns true if 9i or later else return false;
    */
   public boolean is90OrHigher()
   {
      if (!isXmlInitialized())
	 return getEMConnection().isVersionEqualOrHigher("9.0");
      else 
	 return true;
     
   }

   /***
    * Return true if 10i or later else return false;
    */
   public boolean is10OrHigher()
   {
     if (!isXmlInitialized())
	 return getEMConnection().isVersionEqualOrHigher("10.0");
     else
	 return true;
   }

   /**
    *  is sysaux tablespace
    */
   public boolean isSysauxTablespace()
   {
      // Matches SYSAUX ignoring case, on version 10.0 or later only. Because of the version check,
      // XML-initialized objects never count as SYSAUX.
      if (isVersion10iOrHigher() && this.getTablespaceName().equalsIgnoreCase("SYSAUX"))
         return true;
      else
         return false;
   }
   
   boolean isSystemTablespace()
   {
      // Package-private. validate and validateOsmAdd use it to exempt SYSTEM from the bigfile
      // extent rules.
      if (isVersion10iOrHigher() && this.getTablespaceName().equalsIgnoreCase("SYSTEM"))
         return true;
      else
         return false;
   }
   
   public boolean getSysauxTablespace()
   {
      if (!isXmlInitialized() && isVersion10iOrHigher() 
         && this.getTablespaceName().equalsIgnoreCase("SYSAUX"))
         return true;
      else
         return false;   
         
   }
   
   public boolean isSysauxOffline() 
   {
      TablespaceAttributes original = (TablespaceAttributes)getOriginalAttributes();
      // Looks at the original mode, so it reports the loaded state. A mode chosen in this edit
      // does not change it.
      if (isSysauxTablespace() && original.m_mode == 7)
         return true;
      return false;   
   }
   
   private String noneString = null;

   /**
    * Looked up once from the tablespace bundle and cached. It marks "no instance assigned" in the
    * instance list and the assignment accessors.
    */
   private String getNoneString()
   {
      if(noneString == null)
      {
         ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),getLocale());
         noneString = rb.getString("NONE");

         if(noneString == null)
         {
            // At least make sure that we have a proper english string for "None"
            noneString = "None" /*NO NLS*/;
         }
      }

      return noneString;
   }

   private Vector allInstances = null;
      
   public Vector getAllInstances()
   {
     // Cached after the first call. The localized "None" always comes first, and instance names
     // follow in sorted order. A failed query is logged, not cached, and tried again on the next call.
     if(allInstances == null)
     {
         allInstances = new Vector();
         allInstances.addElement(getNoneString());
         EMConnection con = getEMConnection();
         PreparedStatement stmt = null;
         ResultSet result = null;
         try
         {
             stmt = con.prepareStatement("SELECT instance_name FROM gv$instance ORDER BY instance_name");
             result = stmt.executeQuery();
             while(result.next())
             {
                 allInstances.addElement(result.getString(1));
             }
         }
         catch(SQLException e)
         {
             s_log.severe("Could not retrieve instance list", e);
             // The partial list returned holds "None" and whatever rows were read before the
             // failure. Setting the field back to null makes the next call query again.
             Vector partial = allInstances;
             allInstances = null;
             return partial;
         }
         finally
         {
         	JDBCUtil.close(stmt,result);
         }
     }

     return allInstances;
   }

   public String getAssignedInstance()
   { 
      TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
      
      // A null assignment is shown as the localized "None". setAssignedInstance maps that text
      // back to null, so the two accessors round-trip.
      return current.m_assignedInstance == null ? getNoneString() : current.m_assignedInstance;  
  	
   }
  
   public void setAssignedInstance(String s)
   {
      TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
      // Example: setAssignedInstance("None") in an English locale stores null, and any other
      // instance name is stored as given.
      current.m_assignedInstance = s.equals(getNoneString()) ? null : s;
   }
   
   
   private Boolean undoAssignmentEnabled = null;

   public boolean isUndoAssignmentEnabled() {
      
      // Computed on the first call and cached as a Boolean. Later changes to the mode or the undo
      // flag do not change the answer. The condition matches isShowUndoRetentionGuarantee's mode
      // test, without the version check.
      if(undoAssignmentEnabled == null) {
         if((!isCreating() && isUndo()) ||
            (isCreating() && (!isCdbFeatureEnabled() || isRootContainer() || isSupportingUndoLocal())))
         {
            EMConnection con = getEMConnection();
            // Needs version 9.0 or later, a connection that is not an autonomous transaction or
            // warehouse database, and option code 2 to be supported. The connection must be a
            // DBConnectionWrapper for the cast to succeed.
            undoAssignmentEnabled = new Boolean(con != null 
                                                && is90OrHigher() 
                                                && !((DBConnectionWrapper)con).isATPD()
                                                && !((DBConnectionWrapper)con).isADW()
                                                && con.isOptionSupported((short) 2)
                                                );
         }
         else {
            undoAssignmentEnabled = new Boolean(false);
         }
      }

      return undoAssignmentEnabled;
   }


   /**
    * Returns SQL generator needed for this object type.
    * Sub-types can override this to return sub class
    *
    * @return An <code>EMObjectSQLGenerator </code> object.
    */   
   public EMObjectSQLGenerator getSQLGenerator()
   {
      // Gets the shared generator instance once and keeps it. takeOffline casts this result to
      // TablespaceSQLGenerator.
      if (m_tablespaceSQLGenerator == null)
	     m_tablespaceSQLGenerator = TablespaceSQLGenerator.getInstance();
      return m_tablespaceSQLGenerator;
   }

  
   protected void initCreating()
   {
     // On 8.1 or later a new tablespace starts with local extent management. Older versions keep
     // the default that comes with the extent-management attributes.
     TSExtentMgmtAttributes extentMgmtAttributes = (TSExtentMgmtAttributes)getTSStorage().getExtentMgmt().getCurrentAttributes();

     if (getEMConnection().isVersionEqualOrHigher("8.1"))
     {
       extentMgmtAttributes.m_bLocal = true;
     }
   }

   public void createLikeInit()
   {
     // When creating from an existing tablespace, the copy must not inherit the default-temporary
     // flag or the source's datafiles, so both are cleared.
     TablespaceAttributes current = (TablespaceAttributes)getCurrentAttributes();
     if (current != null){
        current.m_bDefaultTemp = false;          
        current.m_tsDatafilesAttr.m_datafileList.removeAllElements();
     }
   }
 
  /**
   *  single bigfile tablespace
   */
   public Hashtable validateSingledatafileinformsubmission(Hashtable errors)
   {
   	// With the bigfile option only one datafile is allowed. A second one adds BFT_DATAFILE_ERROR
   	// under "singleDatafile". The same table is returned for chaining.
   	if (isSingleDatafile()  && getTSDatafiles().getDatafileCount() > 1)
	{
		ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), getLocale());
		errors.put("singleDatafile", rb.getString("BFT_DATAFILE_ERROR"));    
	}
	return errors;
   }

   public void validateOsmAdd(Hashtable errors)
   {
      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), getLocale());
	  //If tablespace name is null display the error message
      if(getTablespaceName()==null || getTablespaceName().equals(""))
	  {
         errors.put("tablespaceName", rb.getString("ERROR_NEED_TABLESPACE_NAME"));
      }
      // A bigfile tablespace other than SYSTEM on 10.0 or later is rejected if it uses dictionary
      // extent management, or if it is locally managed and permanent without automatic segment
      // space management.
      if (!isSystemTablespace() && isVersion10iOrHigher() && ((TablespaceAttributes)getCurrentAttributes()).bft
             && (getTSStorage().getExtentMgmt().getTSExtentMgmtUI().getExtentMgmtType().
                            equals("EXTENT_DICTIONARY")
                 ||(isLocalAndPermanent() && !getTSStorage().getExtentMgmt().isAutoSegmentSpaceMgmt())))
      {
          errors.put("bigfiletbs", rb.getString("BFT_ERROR"));
      }
   }

   
   public void validate(Hashtable errors)
   {
      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), getLocale());
      //If tablespace name is null or invalid then display the error message
      if(getTablespaceName()!=null && !getTablespaceName().equals("")){
        // Names containing a semicolon, single quote, double dash or comma are rejected. Example:
        // "TS;X" gives INVALID_CHARACTER, while "TS_X" passes.
        if((getTablespaceName()).indexOf(";") != -1 || (getTablespaceName()).indexOf("'") != -1 || (getTablespaceName()).indexOf("--") != -1 || (getTablespaceName()).indexOf(",") != -1)
	{
	  errors.put("tablespaceName", rb.getString("INVALID_CHARACTER"));
	}	  
      }else{
	errors.put("tablespaceName", rb.getString("ERROR_NEED_TABLESPACE_NAME"));
	}
	//If mode is not read write and type is local temporary type then display the error message
	if (isCreating() && (getTSStorage().getExtentMgmt().getTSExtentMgmtUI().getExtentMgmtType().
                          equals("EXTENT_LOCAL")) && ((getTablespaceUI().getTablespaceType()).
             equals("Temporary")) && getMode() != 5)
        {
           errors.put("modeType", rb.getString("ERROR_LOCAL_TEMP_READ_WRITE"));
        }
	//If error with bigfile tablespace then display the error message
	if (!isSystemTablespace() && isVersion10iOrHigher() && ((TablespaceAttributes)getCurrentAttributes()).bft 
             && (getTSStorage().getExtentMgmt().getTSExtentMgmtUI().getExtentMgmtType().
                            equals("EXTENT_DICTIONARY")
                 ||(isLocalAndPermanent() && !getTSStorage().getExtentMgmt().isAutoSegmentSpaceMgmt())))
	{
	   errors.put("bigfiletbs", rb.getString("BFT_ERROR"));
	}
	//If datafiles are managed manually by user and there are no datafiles
        if(!isUseOMF() && m_datafiles.getDatafileCount()==0)                        {
          errors.put("datafilesTable", rb.getString("ERROR_ENTER_DATAFILE"));
        }else {
          for (int i = 1; i <= m_datafiles.getDatafileCount(); i++)
         {
                OneTSDatafileAttributes attr = m_datafiles.getDatafileAt(i - 1);
                if(attr.m_size == -1)
                {
                        MessageFormat msgFmt = new MessageFormat(rb.getString("ERROR_NEED_DATAFILE_SIZE"),getLocale());
                        Object[] args = new Object[]{ String.valueOf(i) };
                        String errorsString = msgFmt.format(args);
                        errors.put("datafilesTable",errorsString);
                }
          } 
        }
         
   }  

    public String checkUndoTableSpaceAssignment() throws SQLException
    {
      TablespaceAttributes current = (TablespaceAttributes)this.getCurrentAttributes();
      TablespaceAttributes original = (TablespaceAttributes)this.getOriginalAttributes();
      String msg = null;
      
      // Checks only undo tablespaces that can be assigned, whose instance is set and differs from
      // the loaded one. Otherwise the method returns null without querying.
      if(isUndoAssignmentEnabled() &&
         isUndo() &&
         current.m_assignedInstance != null &&
         (original.m_assignedInstance == null ||
          !current.m_assignedInstance.equals(original.m_assignedInstance)
         )
        )
      {
         String undoTBS = null;
      
    	  EMConnection con = getEMConnection();
    	  PreparedStatement stmt = null;
    	  ResultSet result = null;
    	  try {
    		  // An SQL error here is not caught and reaches the caller, but the statement is still
    		  // closed.
    		  stmt = con.prepareStatement("SELECT value FROM gv$instance i, gv$parameter p WHERE i.inst_id = p.inst_id AND name='undo_tablespace' AND instance_name=?");
    		  stmt.setString(1, current.m_assignedInstance);
    		  result = stmt.executeQuery();
    		  if (result.next()) {
    			  undoTBS = result.getString(1);
    		  }
    	  } finally {
    	    JDBCUtil.close(stmt, result);
    	  }
         
         // A non-blank undo tablespace already set for that instance produces a confirmation
         // message naming the instance, that tablespace and this one. Otherwise null means no
         // confirmation is needed.
         if(undoTBS != null && !undoTBS.trim().equals(""))
         {
            ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), getLocale());
            MessageFormat msgFmt = new MessageFormat(rb.getString("UNDOTBSCONFIRMMSG"), getLocale());
            Object[] args = new Object[] {current.m_assignedInstance,
                                          undoTBS,
                                          current.name
                                          };
            msg = msgFmt.format(args);
         }
      }

      return msg;
    }

   
  public TablespaceUI getTablespaceUI()
   {
      if (m_tablespaceUI == null)
      {
         // Created on first use with a back-reference to this object, so getTablespaceUI never
         // returns null.
         m_tablespaceUI = new TablespaceUI(this);
      }
      return m_tablespaceUI;
   }  


   public String getSQLText()
   {
     String sql = "";
     Vector SQLs;
     // Create mode uses the create statements and any other mode the edit statements. Each
     // statement is followed by a newline. Example: two statements A and B give "A\nB\n"; a null
     // vector gives "".
     if(isCreating()){
       SQLs = getCreateSQLs(); 
     }else {
       SQLs = getEditSQLs();
     }
     if (SQLs != null)
     {
       for(int i=0;i<SQLs.size();i++){
         String tmpstr = (String)SQLs.elementAt(i);
         sql = sql + tmpstr + "\n"; 
       }
     }

     return sql;
   }


   public Locale getLocale()
   {
     return super.getLocale();
   }

   protected TSThresholds m_thresholds = null;

   public TSThresholds getTSThresholds()
   {
     // Lazy like the other helpers. syncThresholds does nothing if this helper has not been
     // created yet.
     if (m_thresholds == null)
     {
       m_thresholds = new TSThresholds();
       m_thresholds.setup(this);
     }

     return m_thresholds;
   }

   public boolean isShowThresholds() {
      // XML-initialized objects never show thresholds. Otherwise the threshold helper decides.
      if (!isXmlInitialized())
         return getTSThresholds().isShowThresholds();
      else
         return false;
   }

   /**
    * Threshold calls are executed directly on the connection and the
    * thresholds cache is synced afterwards.
    */   
   public void executeDDL(String sql) throws SQLException
   {  
      // Threshold calls are run on the database connection directly instead of through the
      // superclass. A failure in the sync afterwards is thrown to the caller even though the DDL
      // has already run.
      if(sql.indexOf(S_SET_THRESHOLD_SQL) >= 0)
      {
         try
         {
           getEMConnection().executeDDL(sql);
           syncThresholds(sql);
         } catch (SQLException e)
         {
           throw e;
         }
      }
      else
      {
         super.executeDDL(sql);
      }
   }

   
   public void syncThresholds(String sql) throws SQLException {    
      if(m_thresholds == null) return;

      // The percent-used ID is checked first, so SQL holding both IDs syncs only percent-used.
      // Matching is by substring anywhere in the SQL text.
      if(sql.indexOf(S_PCT_USED_METRIC_ID) >= 0)
      {
         m_thresholds.syncThresholds(m_repositoryConnection, true);
      }
      else if(sql.indexOf(S_BYTES_FREE_METRIC_ID) >= 0)
      {
         m_thresholds.syncThresholds(m_repositoryConnection, false);    
      }
   }
   

   // threshold target for a PDB
   public void setPDBName(String name)
   {
      m_PDBName = name;
   }
   
   public void setPDBType (String type)
   {
      m_PDBType = type;
   }
   
   public String getThresholdTargetName ()
   {
      // A PDB name or type, once set, takes the place of the database target as the target for
      // threshold lookups. The two are chosen separately.
      return ( m_PDBName != null ) ? m_PDBName : m_targetName;
   }
   public String getThresholdTargetType ()
   {
      return ( m_PDBType != null ) ? m_PDBType : m_targetType;
   }
   
   public void initThresholdsRepos()
   {
      // Returns early with a warning if the repository connection, target name or target type is
      // missing, and leaves the threshold attributes as they are.
      if (m_repositoryConnection == null) {
         s_log.warning("initThresholdsRepos: Failed to get repository connection");
         return;
      }
      if (getThresholdTargetName() == null) {
         s_log.warning("initThresholdsRepos: Missing target name");
         return;
      }
      if (getThresholdTargetType() == null) {
         s_log.warning("initThresholdsRepos: Missing target type");
         return;
      }
      
      String tsName = getName();
      String metricGroupName = "problemTbsp";
      // Undo is checked first, then temporary, then dictionary management. Example: a temporary
      // tablespace uses problemTbspTemp whatever its extent management, and a dictionary-managed
      // permanent one uses problemTbsp10iDct.
      if (isUndo()) {
         metricGroupName = "problemTbspUndo";
      } else if (isTemporary()) {
         metricGroupName = "problemTbspTemp";
      } else if (!isLocallyManaged()) {
         metricGroupName = "problemTbsp10iDct";
      }
      initPctUsedThresholds(tsName, metricGroupName);
      if (getEMConnection().isVersionEqualOrHigher("10.2.0")) {
         initBytesFreeThresholds(tsName, metricGroupName);
      }
      
      // copy current attributes to original attributes since these values should be preserved
      // through this method
      TSThresholdsAttributes currAttr = ((TablespaceAttributes)getCurrentAttributes()).m_tsThresholdsAttr;
      // The loaded thresholds are cloned into the original attributes, so comparing current with
      // original shows no change from the load itself.
      TSThresholdsAttributes newAttr = (TSThresholdsAttributes)currAttr.clone();
      ((TablespaceAttributes)getOriginalAttributes()).m_tsThresholdsAttr = newAttr;
   }
   
   
   private void initPctUsedThresholds(String tsName, String metricGroupName)
   {
      TSThresholdsAttributes thAttr = ((TablespaceAttributes)getCurrentAttributes()).m_tsThresholdsAttr;
      boolean bKeyFound = false;
      
      List<String> metricColumnList = new ArrayList<String>();
      metricColumnList.add("pctUsed");
      
      try {
         
         List<MetricThreshold> specificThresholds = MetricManager.getThreshold(m_repositoryConnection, getThresholdTargetName(), getThresholdTargetType(), metricGroupName, metricColumnList);
         String warnVal = null;
         String critVal = null;
         String dbWarnVal = null;
         String dbCritVal = null;
         // Entries keyed by this tablespace name set the percent thresholds. Entries with a blank
         // key hold the database-wide values. A blank warning or critical string leaves the old
         // value, and if both end at 0 the option becomes "disable".
         for(MetricThreshold mt : specificThresholds) 
         {
            // Check if the key is tsName
            String[] keys = mt.getKeyValues();
            if (keys != null) {
               for (int i = 0; i < keys.length; i++) {
                  if (tsName.equals(keys[i])) {
                     warnVal = mt.getWarningThreshold();
                     critVal = mt.getCriticalThreshold();
                     if (!"".equals(warnVal.trim())) {
                        thAttr.m_spaceThresholdPercWarning = Float.valueOf(warnVal);
                     }
                     if (!"".equals(critVal.trim())) {
                        thAttr.m_spaceThresholdPercCritical = Float.valueOf(critVal);
                     }
                     if ((thAttr.m_spaceThresholdPercWarning == 0) && (thAttr.m_spaceThresholdPercCritical == 0)) {
                        thAttr.m_spaceUsedOption = "disable";
                     } else {
                        thAttr.m_spaceUsedOption = "percent";
                     }
                     bKeyFound = true;
                     // todo: break early if another warning/critical set for this key?
                  } else if ("".equals(keys[i].trim())) {
                     dbWarnVal = mt.getWarningThreshold();
                     dbCritVal = mt.getCriticalThreshold();
                     if (!"".equals(dbWarnVal.trim())) {
                        thAttr.m_spaceThresholdDbWarning = Float.valueOf(dbWarnVal);
                     }
                     if (!"".equals(dbCritVal.trim())) {
                        thAttr.m_spaceThresholdDbCritical = Float.valueOf(dbCritVal);
                     }
                     if ((thAttr.m_spaceThresholdDbWarning == 0) && (thAttr.m_spaceThresholdDbCritical == 0)) {
                        thAttr.m_dbSpaceUsedOption = "disable";
                     } else {
                        thAttr.m_dbSpaceUsedOption = "percent";
                     }
                  }
               }
            }
         }

         // With no exact key, the exploded list is searched for the first entry for this name. Its
         // values are compared as strings with the database-wide ones. Example: database 85/97 and
         // exploded 85/97 give "defaults"; exploded 90/97 gives "percent" with the wildcard flag.
         if(!bKeyFound)
         {
            // If no values found for the Tablespace name, check if wildcard values are set.
            List<MetricThreshold> allThresholds = MetricManager.getThresholdExploded(m_repositoryConnection, getThresholdTargetName(), getThresholdTargetType(), metricGroupName, metricColumnList);
            for(MetricThreshold mt : allThresholds) {
               String[] keys = mt.getKeyValues();
               if (keys != null) {
                  int i = 0;
                  for (; i < keys.length; i++) {
                     if (tsName.equals(keys[i])) {
                        warnVal = mt.getWarningThreshold();
                        critVal = mt.getCriticalThreshold();
                        if (!"".equals(warnVal.trim())) {
                           thAttr.m_spaceThresholdPercWarning = Float.valueOf(warnVal);
                        }
                        if (!"".equals(critVal.trim())) {
                           thAttr.m_spaceThresholdPercCritical = Float.valueOf(critVal);
                        }
                        if (warnVal.equals(dbWarnVal) && critVal.equals(dbCritVal)) {
                           // wildcard is set at db level not tablespace level
                           // this represents the regular defaults case
                           thAttr.m_spaceUsedOption = "defaults";
                        } else {
                           // wildcard is set at tablespace level
                           thAttr.m_spaceUsedOption = "percent";
                           thAttr.m_bSpaceThresholdPercWildcard = true;
                        }
                        bKeyFound = true;
                        // todo: break early if another warning/critical set for this key?
                        break;
                     }
                  }
                  if (bKeyFound) {
                     break;
                  }
               }
            }
         }
      } catch (SQLException se) {
         // Lookup errors are only logged. Any values set before the failure stay in the
         // attributes.
         s_log.warning("initPctUsedThresholds: SQL Exception retrieving pctUsed threshold values from repository", se);
      } catch (Exception e) {
         s_log.warning("initPctUsedThresholds: Exception retrieving pctUsed threshold values from repository", e);
      }
      
      if(!bKeyFound)
      {
         s_log.warning("initPctUsedThresholds: No pctUsed thresholds found for tablespace: " + tsName);
      }
   }
   
   
   private void initBytesFreeThresholds(String tsName, String metricGroupName)
   {
      TSThresholdsAttributes thAttr = ((TablespaceAttributes)getCurrentAttributes()).m_tsThresholdsAttr;
      boolean bKeyFound = false;
      
      List<String> metricColumnList = new ArrayList<String>();
      metricColumnList.add("bytesFree");
      
      try {
         
         // Works like initPctUsedThresholds on the bytesFree column, filling the free-space
         // fields. A tablespace-specific or wildcard match also uses the "percent" option name.
         List<MetricThreshold> specificThresholds = MetricManager.getThreshold(m_repositoryConnection, getThresholdTargetName(), getThresholdTargetType(), metricGroupName, metricColumnList);
         String warnVal = null;
         String critVal = null;
         String dbWarnVal = null;
         String dbCritVal = null;
         for(MetricThreshold mt : specificThresholds) 
         {
            // Check if the key is tsName
            String[] keys = mt.getKeyValues();
            if (keys != null) {
               for (int i = 0; i < keys.length; i++) {
                  if (tsName.equals(keys[i])) {
                     warnVal = mt.getWarningThreshold();
                     critVal = mt.getCriticalThreshold();
                     if (!"".equals(warnVal.trim())) {
                        thAttr.m_freeSpaceWarning = Float.valueOf(warnVal);
                     }
                     if (!"".equals(critVal.trim())) {
                        thAttr.m_freeSpaceCritical = Float.valueOf(critVal);
                     }
                     if ((thAttr.m_freeSpaceWarning == 0) && (thAttr.m_freeSpaceCritical == 0)) {
                        thAttr.m_freeSpaceOption = "disable";
                     } else {
                        thAttr.m_freeSpaceOption = "percent";
                     }
                     bKeyFound = true;
                     // todo: break early if another warning/critical set for this key?
                  } else if ("".equals(keys[i].trim())) {
                     dbWarnVal = mt.getWarningThreshold();
                     dbCritVal = mt.getCriticalThreshold();
                     if (!"".equals(dbWarnVal.trim())) {
                        thAttr.m_freeSpaceDbWarning = Float.valueOf(dbWarnVal);
                     }
                     if (!"".equals(dbCritVal.trim())) {
                        thAttr.m_freeSpaceDbCritical = Float.valueOf(dbCritVal);
                     }
                     if ((thAttr.m_freeSpaceDbWarning == 0) && (thAttr.m_freeSpaceDbCritical == 0)) {
                        thAttr.m_dbFreeSpaceOption = "disable";
                     } else {
                        thAttr.m_dbFreeSpaceOption = "percent";
                     }
                  }
               }
            }
         }

         if(!bKeyFound)
         {
            // If no values found for the Tablespace name, check if wildcard values are set.
            List<MetricThreshold> allThresholds = MetricManager.getThresholdExploded(m_repositoryConnection, getThresholdTargetName(), getThresholdTargetType(), metricGroupName, metricColumnList);
            for(MetricThreshold mt : allThresholds) {
               String[] keys = mt.getKeyValues();
               if (keys != null) {
                  int i = 0;
                  for (; i < keys.length; i++) {
                     if (tsName.equals(keys[i])) {
                        warnVal = mt.getWarningThreshold();
                        critVal = mt.getCriticalThreshold();
                        if (!"".equals(warnVal.trim())) {
                           thAttr.m_freeSpaceWarning = Float.valueOf(warnVal);
                        }
                        if (!"".equals(critVal.trim())) {
                           thAttr.m_freeSpaceCritical = Float.valueOf(critVal);
                        }
                        // Example: database values "100"/"50" and an exploded entry "100"/"50"
                        // give "defaults". The comparison is on strings, so "100.0" against "100"
                        // counts as different.
                        if (warnVal.equals(dbWarnVal) && critVal.equals(dbCritVal)) {
                           // wildcard is set at db level not tablespace level -- regular defaults case
                           thAttr.m_freeSpaceOption = "defaults";
                        } else {
                           // wildcard is set at tablespace level
                           thAttr.m_freeSpaceOption = "percent";
                           thAttr.m_bFreeSpaceWildcard = true;
                        }
                        bKeyFound = true;
                        // todo: break early if another warning/critical set for this key?
                        break;
                     }
                  }
                  if (bKeyFound) {
                     break;
                  }
               }
            }
         }
      } catch (SQLException se) {
         s_log.warning("initBytesFreeThresholds: SQL Exception retrieving bytesFree threshold values from repository", se);
      } catch (Exception e) {
         s_log.warning("initBytesFreeThresholds: Exception retrieving bytesFree threshold values from repository", e);
      }

      if(!bKeyFound)
      {
         s_log.warning("initBytesFreeThresholds: No bytesFree thresholds found for tablespace: " + tsName);
      }
   }

   private EMConnection m_repositoryConnection = null;

   public EMConnection getRepositoryConnection()
   {
      return m_repositoryConnection;
   }

   public void setRepositoryConnection(EMConnection conn)
   {
      m_repositoryConnection = conn;
   }


   public String getTargetName()
   {
      return m_targetName;
   }

   public void setTargetName(String name)
   {
      // The trimmed name is later bound to the repository query in reevalTSFullMetric and used as
      // the default threshold target.
      m_targetName = name.trim();
   }


   public String getTargetType()
   {
      return m_targetType;
   }

   public void setTargetType(String type)
   {
      m_targetType = type.trim();
   }

   
   private boolean m_enterpriseMode = false;

   public boolean isEnterpriseMode()
   {
      return m_enterpriseMode;
   }


   public void setEnterpriseMode(boolean mode)
   {
      m_enterpriseMode = mode;
   }
   
   

   private boolean m_dbAdminOnly = false;

   public boolean isDBAdminOnly()
   {
      return m_dbAdminOnly;
   }

   public void setDBAdminOnly(boolean mode)
   {
      m_dbAdminOnly = mode;
   }
   
   
   /**
    * Always exactly two fraction digits for the locale. Example: 3.5 becomes "3.50" in English and
    * "3,50" in German.
    */
   protected final String formatNumber(float value) {
      return formatNumber(value, 2, 2);
   }
   
   protected final String formatNumber(float value, int minDec, int maxDec) {
      NumberFormat fmt = java.text.DecimalFormat.getInstance(getLocale());
      fmt.setMaximumFractionDigits(maxDec);
      fmt.setMinimumFractionDigits(minDec);
      return fmt.format(value);
   }


   /**
    *  is system tablespace local?
    */
   public boolean isSystemTSLocal()
   {
     // Cached only when the query returns a row. On an SQL error or an empty result it returns the
     // current value (false at first) and queries again next time.
     if (!m_bSystemTSInit)
     {
       EMConnection conn = getEMConnection();

       PreparedStatement stmt = null;
       ResultSet result = null;

       try
       {
         stmt = conn.prepareStatement("SELECT DECODE(extent_management,'LOCAL',1,0) FROM dba_tablespaces where tablespace_name = 'SYSTEM'");
         

         result = stmt.executeQuery();
         if (result.next())
         {
           // set cache
           m_bSystemTSLocal = result.getBoolean(1);
           m_bSystemTSInit = true;
         }
       }
       catch(SQLException se) 
       {
          s_log.severe("Could not retrieve SYSTEM tablespace information", se);
       }
       finally
       {
         JDBCUtil.close(stmt,result);
       }
     }

     return m_bSystemTSLocal;
   }

   /**
    *  cdb feature is enabled or not
    */
   public boolean isCdbFeatureEnabled()
   {
     if (!m_bCDBInit)
     {
       EMConnection conn = getEMConnection();

       // Before 12.0 the result is cached as false without a query. From 12.0 it is cached only
       // after v$database returns a row.
       if(!conn.isVersionEqualOrHigher("12.0"))
       { 
         m_bCDBInit     = true;
         m_bCDBEnabled  = false;
       }
       else
       {
         PreparedStatement stmt = null;
         ResultSet         result = null;
         
         try
         {
           stmt = conn.prepareStatement("SELECT DECODE(cdb,'YES',1,0) FROM v$database");
           
           result = stmt.executeQuery();
           if (result.next())
           {
             // set cache
             m_bCDBEnabled = result.getBoolean(1);
             m_bCDBInit     = true;
           }
         }
         catch(SQLException se) 
         {
           s_log.severe("Could not retrieve CDB information", se);
         }
         finally
         {
           JDBCUtil.close(stmt,result);
         }
       }
     }

     return m_bCDBEnabled;
   }


   /**
    *  whether root container                 
    */
   private boolean isRootContainer()
   {
     // Not cached: each call runs a new query. On a query failure or a container name other than
     // CDB$ROOT it returns false.
     if (!isCdbFeatureEnabled())
       return false;

     EMConnection conn = getEMConnection();

     PreparedStatement stmt = null;
     ResultSet result = null;
     boolean bIsRoot = false;

     try
     {
       stmt = conn.prepareStatement("SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL");
         
       result = stmt.executeQuery();
       if (result.next())
       {
          bIsRoot = S_CDB_ROOT.equals(result.getString(1));
       }
     }
     catch(SQLException se) 
     {
       s_log.severe("Could not retrieve CDB container", se);
     }
     finally
     {
       JDBCUtil.close(stmt,result);
     }

     return bIsRoot;
   }

      
  
   /**
    * if to show the "ILM Policy" tab for tablespace
    */
   public boolean isShowAdoTab()
   {	
	  // show the ILM policy tab if ADO is supported outside a CDB;
	  // never show it for existing undo or temp tablespaces
	  if (m_iShowILM < 0)		  
	  {
			  // Worked out once: shown only where ADO is supported and the database is not a CDB.
			  m_iShowILM = isSupportingADO()?1:0;
			  if(m_iShowILM > 0 && isCdbFeatureEnabled())
			  {
				  m_iShowILM = 0;
			  }
	  }
	  // Read as (not undo and not temporary) or creating, together with the cached flag. Example:
	  // editing an undo tablespace gives false, and creating one gives true when ADO is supported.
	  return (!isUndo() && !isTemporary() || isCreating()) && m_iShowILM > 0;	  
   }
   
   
   public void resetPolicyData()
   {
	   m_tablespacePolicyData = null;
   }
   
   public void resetImcData()
   {
       // Needs origImcBean to be set already. The clone throws away any in-memory edits.
       this.imcBean = this.origImcBean.clone();

   }
   
   public ArrayList getSelectedPolicy()
   {
      	// Builds the policy data for the current name if it is missing, then hands over to it.
      	// getPolicyData never returns null.
      	if (m_tablespacePolicyData == null)
      	{
      		getPolicyData();
      	}
   
	   return m_tablespacePolicyData.getSelectedPolicy();
   }
   
   
   public void setSelectedPolicy(ArrayList arPolicy)
   {
      	if (m_tablespacePolicyData == null)
      	{
      		getPolicyData();
      	}

	   m_tablespacePolicyData.setSelectedPolicy(arPolicy);
   }
   
   public Vector getPolicyListing()
   {    
      // Built once. In mode 0 it starts with a single blank Policy; in other modes it starts
      // empty.
      if(m_vTablePolicy == null)
      {
         m_vTablePolicy = new Vector();
         if(0 == getMode()) {
        	 // init a new policy when creating
        	 m_vTablePolicy.addElement(new Policy());
         }
      }
      return m_vTablePolicy;
   }
   
   public PolicyData getPolicyData()
   {    
      if(m_tablespacePolicyData == null)
      {
    	  // Bound to the display name at the time of creation. resetPolicyData drops it so the
    	  // next call builds a new one.
    	  m_tablespacePolicyData = new PolicyData(getTablespaceName());
    	  m_tablespacePolicyData.setEMConnection(getEMConnection());
      }
      return m_tablespacePolicyData;
   }
   
   public void addNewTablePolicy(Policy pPolicy)
   {
	   if (m_tablespacePolicyData == null)
		   getPolicyData();

      
	   // A null policy is ignored. Otherwise the policy gets a task ID, a generated name from the
	   // policy data, the ADD setting and enabled state before it is added.
	   if(pPolicy != null)
	   {
		   pPolicy.generateTaskId();
		   pPolicy.setPolicyName(m_tablespacePolicyData.getNewPolicyName());
		   pPolicy.setSetting(Policy.Setting.ADD);
		   pPolicy.setEnabled(true);
		   m_tablespacePolicyData.addNewPolicy(pPolicy);
	   }
   }

   public void getNewPolicy()
   {
      // Replaces the current policy with a new one marked NEW, with its in-memory flag taken from
      // isImcEnabled. Despite the name, nothing is returned.
      m_pPolicy = new Policy();
      m_pPolicy.setSetting(Policy.Setting.NEW);
      m_pPolicy.setImcEnabled(this.isImcEnabled());

   }
   
   public void setPolicy(Policy pPolicy)
   {
      m_pPolicy = pPolicy;
   }
   
   public Policy getPolicy()
   {
      // With no current policy it falls back to the first listing entry, adding a blank Policy if
      // the listing is empty, so the result is never null.
      if(m_pPolicy == null)
      {
    	  if (m_vTablePolicy == null)
    		  getPolicyListing();

    	  if (m_vTablePolicy != null && m_vTablePolicy.isEmpty())
    	  {
    		  // Create one no policy
    		  m_vTablePolicy.addElement(new Policy());
    	  }

    	  m_pPolicy = (Policy) m_vTablePolicy.elementAt(0);
      }
      
      return m_pPolicy;
   }
   
   // enable table policy(s) in table policy listing
   public void updateEnablePolicyList()
   {
	   PolicyData policyData = getPolicyData();
	   if (policyData != null)
	   {
		   // enable table policy(s) in table policy listing
		   policyData.updateEditPolicyList(true);		   
	   }
   }
   
   // disable table policy(s) in table policy listing
   public void updateDisablePolicyList()
   {
	   PolicyData policyData = getPolicyData();
	   if (policyData != null)
	   {
		   // disable table policy(s) in table policy listing
		   policyData.updateEditPolicyList(false);			   
	   }
   }
   
   // delete the policy(s) in table policy listing
   public void updateDeletePolicyList()
   {
	   PolicyData policyData = getPolicyData();
	   if (policyData != null)
	   {
		   // delete table policy(s) in table policy listing
		   policyData.updateDeletePolicyList();			   
	   }
   }   
   
   // delete all existing policy
   public void deleteAllPolicy()
   {
	   PolicyData policyData = getPolicyData();	   
	   // Marks every existing policy for deletion and clears the new-policy listing, so no pending
	   // additions are kept.
	   policyData.setDeleteAllPolices(true);
	   policyData.setNewPolicyListing(null);
   }
   
   // enable all exsiting policy
   public void enableAllPolicy()
   {
	   PolicyData policyData = getPolicyData();	   
	   policyData.enableAllPolices();
   }
   
   // disable all exsiting policy
   public void disableAllPolicy()
   {
	   PolicyData policyData = getPolicyData();	   
	   policyData.disableAllPolices();
   }   
   
   // init the policy like the grab the value first policy as the base
   public void initPolicyLike(String sTablespaceName)
   {
				   
	   // An invalid name drops the policy data. Otherwise, if no current policy is set, the first
	   // existing policy of that tablespace becomes the template, marked NEW.
	   if (util.isValidString(sTablespaceName) == false)
	   {
		   resetPolicyData();
		   return;
	   }
	   
	   PolicyData policyData = getPolicyData();
	   
	   // check if it needs to init the "like value" one time
	   if (m_pPolicy == null && policyData != null)
	   {
		   // set tablespace name
		   policyData.setTablespaceName(sTablespaceName);
		   
		   if (policyData.getLength() > 0)
		   {
			   // get one policy in tablespace
			   Policy policy = policyData.getExistingPolicyAt(0);
			   policy.setSetting(Policy.Setting.NEW);
			   setPolicy(policy);				   
		   }
	   }	   
   }
   
   // validate the policy
   public void validatePolicy(Policy policy, Hashtable errors)
   {
	   // Only policies marked NEW or ADD are checked, and only when an error table is given.
	   // Errors are keyed by the localized field label.
	   if (policy == null || !(policy.isPolicyNew() || policy.isPolicyAdd()) || errors == null)
		   return;
	   
	   if (policy.isTypeCompression())
	   {
		   if (policy.isCompressionConditionTracking())
		   {
			   // The duration must pass the object-name check and convert to an integer of at
			   // least 1. Example: "0" gives MSG_INVALID_INTEGER and an empty string gives
			   // MSG_EMPTY_AFTER.
			   if (!BeanUtils.validObjectName(policy.getDuration()))
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER"), getNLSMsg("MSG_EMPTY_AFTER"));
			   else if (util.stringToInt(policy.getDuration()) < 1)
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER"), getNLSMsg("MSG_INVALID_INTEGER"));
		   }
		   else if (policy.isCompressionConditionCustomFunction())
		   {
			   if (!BeanUtils.validObjectName(policy.getCustomFunctionCompress()))
				   errors.put(getNLSMsg("COMPRESSION_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
		   }
	   }
	   
	   // validate storage tiering conditions
	   if (policy.isTypeStorageTiering())
	   {
		   // The target tablespace of storage tiering must be named and must exist. If the
		   // existence lookup fails, the name is treated as existing, so no error is added.
		   if (!BeanUtils.validObjectName(policy.getTablespace()))
			   errors.put(getNLSMsg("MOVE_TO_TABLESPACE"), getNLSMsg("MSG_EMPTY_TABLESPACE"));
		   else if (isExisitingTablespace(policy.getTablespace()) == false)
			   errors.put(getNLSMsg("MOVE_TO_TABLESPACE"), getNLSMsg("MSG_TABLESPACE_NOT_EXIST"));
	   }
	   
	   // Duration checks apply to storage tiering only when the scope is not row. The in-memory
	   // branches below are else-branches of this one, so a storage-tiering policy never gets
	   // in-memory checks.
	   if (policy.isTypeStorageTiering() && policy.isScopeRow() == false)
	   {
		   if (policy.isMoveTablespaceReadOnly() && !policy.isStorageTieringConditionCustomFunction())
		   {
			   if (!BeanUtils.validObjectName(policy.getDurationStorage()))
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER_STORAGE"), getNLSMsg("MSG_EMPTY_AFTER"));
			   else if (util.stringToInt(policy.getDurationStorage()) < 1)
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER_STORAGE"), getNLSMsg("MSG_INVALID_INTEGER"));
		   }
		   else if (policy.isStorageTieringConditionCustomFunction())
		   {
			   if (!BeanUtils.validObjectName(policy.getCustomFunctionStorage()))
				   errors.put(getNLSMsg("STORAGE_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
		   }
	   }
	   else if (policy.isTypeNoInMemory())
	   {
		   if (policy.isNoInMemoryConditionTracking())
		   {
			   if (!BeanUtils.validObjectName(policy.getDurationNoInMemory()))
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER_NO_INMEMORY"), getNLSMsg("MSG_EMPTY_AFTER"));
			   else if (util.stringToInt(policy.getDurationNoInMemory()) < 1)
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER_NO_INMEMORY"), getNLSMsg("MSG_INVALID_INTEGER"));
		   }
	   }
	   else if (policy.isTypeSetInMemory())
	   {
		   if (policy.isSetInMemoryConditionTracking())
		   {
			   if (!BeanUtils.validObjectName(policy.getDurationSetInMemory()))
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER_SET_INMEMORY"), getNLSMsg("MSG_EMPTY_AFTER"));
			   else if (util.stringToInt(policy.getDurationSetInMemory()) < 1)
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER_SET_INMEMORY"), getNLSMsg("MSG_INVALID_INTEGER"));
		   }
	   }
	   else if (policy.isTypeModifyInMemory())
	   {
		   if (policy.isModifyInMemoryConditionTracking())
		   {
			   if (!BeanUtils.validObjectName(policy.getDurationModifyInMemory()))
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER_MODIFY_INMEMORY"), getNLSMsg("MSG_EMPTY_AFTER"));
			   else if (util.stringToInt(policy.getDurationModifyInMemory()) < 1)
				   errors.put(getNLSMsg("TRACKING_STAT_AFTER_MODIFY_INMEMORY"), getNLSMsg("MSG_INVALID_INTEGER"));
		   }
	   }
   }
   
   // check if tablespace is exist.
   private boolean isExisitingTablespace(String sTablespaceName)
   {
	   // A count above zero means the name exists. The comparison is exact, so the case of the
	   // name must match how the dictionary stores it.
	   return isExisitingObjectName("select count(*) from sys.dba_tablespaces where TABLESPACE_NAME = ? ", sTablespaceName);
   }
   
   private boolean isExisitingObjectName(String sQuery, String sObjectName)
   {
	boolean bResult = false;	

   	EMConnection connection = getEMConnection ();
	// Returns false when the query, name or connection is missing. A lookup error is logged and
	// the name is treated as existing.
	if (BeanUtils.validObjectName(sQuery) && BeanUtils.validObjectName(sObjectName) && connection != null)
	{	
		ResultSet result = null;
		PreparedStatement stmt = null;
	            
		try 
		{									
			stmt = connection.prepareStatement(sQuery);
			stmt.setString(1,sObjectName);		
			result = stmt.executeQuery();

			if(result.next())
				bResult = (result.getInt(1) > 0);
		}
		catch(Exception e){
			s_log.severe("Could not check object existence", e);
			bResult = true;
		}					
		finally{
			JDBCUtil.close(stmt,result);
		}        
	}
	
	return bResult;	
   }
   
   /*-----------------------------------------------------------------------------------------
          FUNCTION: getNLSMsg
          DESCRIPTION:  get message by key from resource bundle
          PARAMETER:	Message Key in resource bundle
          RETURN:	The message associate with key
          EXCEPTIONS: MissingResourcesException
    -----------------------------------------------------------------------------------------*/
   public String getNLSMsg(String msgID){
      // Uses the table message bundle, not the tablespace one, and loads it once per object. A
      // missing key throws MissingResourceException.
      if (m_tableMsgs == null)
         m_tableMsgs = ResourceBundle.getBundle(TableMsg.class.getName(),getLocale());
      
      return m_tableMsgs.getString(msgID);
   }

   
   /*-----------------------------------------------------------------------------------------
          FUNCTION: getNLSMsg
          DESCRIPTION:  get message by key from resource bundle
          PARAMETER:	Message Key in resource bundle and the objects within message(parameter)
          RETURN:	The message associate with key and parameter passed
          EXCEPTIONS: MissingResourcesException
    -----------------------------------------------------------------------------------------*/
   public String getNLSMsg(String msgID,Object args[]){
      if (m_tableMsgs == null)
         m_tableMsgs = ResourceBundle.getBundle(TableMsg.class.getName(),getLocale());
   
      // The pattern is formatted for this object's locale. Example: a pattern "Policy {0}" with
      // args {"P1"} gives "Policy P1".
      MessageFormat msgFormat = new MessageFormat(m_tableMsgs.getString(msgID), getLocale());
   
      return msgFormat.format(args);
   } 
   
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
    * Check if supports IMC. IMC requires Oracle 12.1.0.2, Enterprise Edition
    * and the In-Memory option installed.
    * @return true if support IMC.
    */
    public boolean isSupportingIMC(){
        // Also needs imcInstalled, which stays false until setImcInstalled or initImcInstalled
        // sets it. No connection gives false.
        if(getEMConnection() != null){
            return getEMConnection().isVersionEqualOrHigher("12.1.0.2.0") && getEMConnection().isEnterpriseEdition() && imcInstalled;
        } else {
            return false;
        }
    }
    
    public void setSupportingIMC (boolean supportingImc) {
       this.m_bSupportingImc = supportingImc;
    }

    // queries the database to determine if the IM option is installed
    public Boolean initImcInstalled()
    {
        // Asks the database whether the in-memory option is installed, stores the answer for
        // isSupportingIMC, and returns it.
        Boolean imcOption = IMCBean.checkImcOptionInstalled(getEMConnection());
        setImcInstalled(imcOption);
        return imcOption;
    }
    /**
     * Returns true if 'NO INMEMORY' and related functionality is supported. This
     * requires DB version 12.2.0.1 and higher, IMC support and
     * compatibility set to 12.2.
     * @return true if database version is supported
     */
    public boolean isSupportingAdoInMemory() {
        boolean bSupportingNoInMemory = false;
     
        if (isSupportingIMC() && getEMConnection() != null) {
           if(getEMConnection().isVersionEqualOrHigher("12.2.0.1") 
            && getEMConnection().isCompatibleVersionEqualOrHigher("12.2")){
                bSupportingNoInMemory = true; 
            }
        }
        return bSupportingNoInMemory;
    }
    
    public boolean isImcDisabled() {
        return !isImcEnabled();
    }
    
    public boolean isImcEnabled() {
        boolean bImcEnabled = false;
     
        if(isSupportingAdoInMemory()) {
           // Create mode reads the edited bean and edit mode the loaded one, so in edit mode it
           // reports the stored setting. A missing bean counts as disabled.
           IMCBean imcBeanObj =  isCreating() ? getImcBean() : getOrigImcBean();
           bImcEnabled = (imcBeanObj != null) && imcBeanObj.isImcEnabled();
        } 
        return bImcEnabled;
    }
    

}
