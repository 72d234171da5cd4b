package oracle.sysman.ha.gds.ui.admin;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GdsSessionBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.GdsScheduleBean;
import oracle.sysman.ha.gds.ui.progress.GdsProgressHandler;
import oracle.sysman.ha.gds.ui.progress.IGdsProgressIntg;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Base for the GDS admin dialog beans. The constructor reads the target from the current request,
 * so an instance can only be built while a JSF request is active. The IGdsProgressIntg methods are
 * no-op defaults for subclasses to override.
 */
public abstract class GdsAdmin implements IGdsProgressIntg {

  /**
   * The bundle is resolved once per instance, using the client locale at construction time.
   */
  protected ResourceBundle m_gdsBundle = ResourceBundle.getBundle( "oracle.sysman.ha.gds.ui.HaGdsUiMsg",
      NLSUtil.getClientLocale());
  
  protected String m_targetName;
  protected String m_targetType;
  protected GdsDataBean m_selGdsInfo = null;
  protected Connection m_dbConn = null;;
  protected static final Logger s_log = Logger.getLogger(GdsAdmin.class);
  private static final String GDS_ADMIN_O_PL="gds_admin_o.pl";
  protected HashMap<String, String> m_progressMessages = null;
  protected RichPopup m_popup = null;
  protected GdsProgressHandler m_progressHandler = null; 
  protected GenerateGDSCTLScripts.DialogMode m_mode;
  protected String m_gdsOmsPerlPath = null;
  protected String m_remoteOpOutput = "";
  /**
   * Stays true unless catalog data reports otherwise, so a missing catalog bean counts as 12.2 or
   * higher.
   */
  protected boolean cat122OrHigher = true;
  protected boolean shardedConfig = true;
  protected String  m_cloudTargetName = null;
  protected boolean m_gdsDeployed ;
  protected GdsScheduleBean m_gdsScheduleBean;

  public void setPopup( RichPopup m_popup )
  {
    this.m_popup = m_popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }  
  
  public void setMode( GenerateGDSCTLScripts.DialogMode mode )
  {
    this.m_mode = mode;
  }

  public GenerateGDSCTLScripts.DialogMode getMode()
  {
    return this.m_mode;
  }  

  /**
   * Set the remote op output the relevant output string 
   * This will be string 3 from the messages array
   * 
   * @param msgs
   */
  public void setRemoteOpOutput(ArrayList msgs)
  {
    // Only index 3 of the message list holds the remote op output. A list of three or fewer
    // entries, or a null list, clears the output to an empty string.
    if(msgs != null && msgs.size() > 3)
    {
       this.m_remoteOpOutput = (String)msgs.get(3);
    }
    else
    {
      this.m_remoteOpOutput = "";
    }
  }
  
  public String getRemoteOpOutput()
  {
    return this.m_remoteOpOutput;
  }
    
  /**
   * Constructor
   */
  public GdsAdmin() {
    super();
    initializeData();
  }

  /**
   * get GdsInfo
   * @param sessionBean
   * @return
   */
  protected GdsDataBean getGdsInfo( GdsSessionBean sessionBean )
  {
    // Shard director targets are looked up under the cloud target name as a gds_sharded_database.
    // Every other type uses the request's own target name and type. This method throws if
    // m_targetType is null.
    if( sessionBean != null)
    {
       if( m_targetType.equals( "gds_shard_director" ))
       {
         return sessionBean.getGdsData(getCloudTargetName(),"gds_sharded_database");
       }
       else
       { 
          return sessionBean.getGdsData(m_targetName, m_targetType);
       }
    }
    return null;
  }

  /**
   * get the catalog db connection from GdsDataBean
   * 
   * @param sessionBean
   * @param gdsDataBean
   * @return
   */
  protected Connection getDBConn( GdsSessionBean sessionBean, GdsDataBean gdsDataBean )
  {
     // Both arguments must be non-null, because there is no guard on either.
     return sessionBean.getConnection( gdsDataBean.getTargetName(), gdsDataBean.getTargetType());
  }

  /**
   * Initialize
   */
  public void initializeData() {

    // there should be target name and type info in the request object and
    // sessionBean should be already set up. If not, something is wrong and
    // return.
    // we cannt do much if targetName & Type are not present.
    HttpServletRequest request =
      ( ( HttpServletRequest ) FacesContext.getCurrentInstance().getExternalContext().getRequest());

    // Either parameter can be null if the request lacks it. A null type makes getGdsInfo and
    // fetchShardedConfig throw.
    m_targetName = request.getParameter( "target" );
    m_targetType = request.getParameter( "type" );
    GdsSessionBean sessionBean = getSessionBean();

    if( sessionBean != null )
    {
      m_selGdsInfo = getGdsInfo( sessionBean );
      
      // Initialize sharded config related params for GdsAdminBean 
      this.shardedConfig = fetchShardedConfig();
     
      if( m_selGdsInfo != null )
      {

        // Only assigned when GDS data was found, so m_dbConn stays null otherwise and the warning
        // below is logged.
        m_dbConn = getDBConn( sessionBean, m_selGdsInfo );

        // Default true when no catalog data is available.
        cat122OrHigher =
          m_selGdsInfo.getCatalogDataBean() != null ? m_selGdsInfo.getCatalogDataBean().isDB122() :
            true;
      }
     
     try {
       if( m_dbConn == null || m_dbConn.isClosed() )
       {
            s_log.warning( "GdsAdmin: Initialization failed: Could not get catalog database connection" );
       }
        // Update Gds Catalog details if sharded config
        else if(shardedConfig)
        {
          // The cast assumes every sharded target type maps to a ShardGdsDataBean in the session.
          HaGdsUtil.updateGdsCatalogDetails(m_dbConn, (ShardGdsDataBean)m_selGdsInfo);
        }
      } 
      catch(Exception e) 
      {
        // Any failure here, including in the catalog update, is logged and swallowed, so
        // construction still completes.
        s_log.warning( "GdsAdmin: Initialization failed: Could not get catalog database connection", e.getMessage() );
      }
      
      ServletContext servletContext = (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext();   
      // Get OMS Perl Path
      String[] comps = { "db", "gds" };
      // Needed later by getGdsAdminPerlScript. It stays null when there is no session bean.
      m_gdsOmsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletContext ,comps);

      // register GdsProgressHandler
      registerProgressHandler();
      updateIpmBeanParams();
    }
    else
    {
      s_log.warning( "CloudAminBean: Initialization failed: Could not get sessionBean" );
    }
  }
  
  
  protected boolean fetchShardedConfig() 
  {
    // True for sharded database, shard director, shardspace and shardgroup types. This method
    // throws on a null m_targetType.
    return ((m_targetType.equals("gds_sharded_database") || 
        m_targetType.equals("gds_shard_director") ||
        m_targetType.equals("gds_sharded_database") ||
        m_targetType.equals("gds_shardspace") ||
        m_targetType.equals("gds_shardgroup")) ?  true : false );
  }
  
  public void setCat122OrHigher( boolean cat122OrHigher )
  {
    this.cat122OrHigher = cat122OrHigher;
  }
  
  public boolean isCat122OrHigher()
  {
    return this.cat122OrHigher;
  }
  
  
  public void setGdsInfo( GdsDataBean selCloudInfo )
  {
    this.m_selGdsInfo = selCloudInfo;
  }

  public GdsDataBean getGdsInfo()
  {
    return this.m_selGdsInfo;
  }

  /**
   * @param gdsBundle
   */
  public void setGdsBundle( ResourceBundle gdsBundle )
  {
    this.m_gdsBundle = gdsBundle;
  }

  /**
   * @return ResourceBundle
   */
  public ResourceBundle getGdsBundle()
  {
    return m_gdsBundle;
  }
  
  
  /**
   * @param targetName
   */
  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }
  
  /**
   * @return targetName
   */
  public String getTargetName()
  {
    return m_targetName;
  }
  
  
  /**
   * @param targetType
   */
  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }
  
  /**
   * @return targetType
   */
  public String getTargetType()
  {
    return m_targetType;
  }


  /**
   * Get the session bean.
   */
  protected GdsSessionBean getSessionBean()
  {
    return ( GdsSessionBean ) AdfUtil.resolveVariable( "ha_gds_sessionBean" );
  }

  /**
   * Set the progress handler used for communicating with the dialog
   * @param progressHandler
   */
  public void setProgressHandler( GdsProgressHandler progressHandler )
  {
    this.m_progressHandler = progressHandler;
  }
 
  public GdsProgressHandler getProgressHandler( )
  {
    return this.m_progressHandler;
  }
 
  /* (non-Javadoc)
   * @see oracle.sysman.ha.gds.ui.progress.IGdsProgressIntg
   */
  @Override
  public String getProgressHandlerEL()
  {
    // EL path where dialogs expect to find this bean's progress handler.
    return( "viewScope.progressHandler" );
  }  
  
/**
 * Get the servlet request
 * @return HttpServletRequest
 */
protected HttpServletRequest getServletRequest()
{
  return( (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest());
}


  /**
   * 
   * @param path: component path
   * @return UIComponent
   */
  public UIComponent getDlgComp(String path)
  {
    // Get the current faces context
    FacesContext facesCtx = FacesContext.getCurrentInstance();

    // Get the view root from the current instance of FacesCtx
    UIViewRoot root = facesCtx.getViewRoot();
    // return the component at the given path
    return (root.findComponent(path));
  }

  /**
   * Depth-first walk over facets and children. It clears submitted or local values on every
   * editable field so a reopened dialog shows model values.
   */
  public void resetStaleValues( UIComponent rootComponent )
  {
    Iterator iter = rootComponent.getFacetsAndChildren();

    while( iter.hasNext() )
    {
      UIComponent component = ( UIComponent ) iter.next();
      // Reset editable values, then recurse into children
      if( component instanceof UIXEditableValue )
      {
        UIXEditableValue uiField = ( UIXEditableValue ) component;
        uiField.resetValue();
      }
      resetStaleValues( component );
    }
  }  

  /**
   * Hook for subclasses, called during initialization. The base class registers nothing.
   */
  protected void registerProgressHandler() {};

  // Interface IGdsProgressIntg methods
  @Override
  public String performStepAction() throws Exception {
    return null;
  }
  
  @Override
  public ArrayList<String> getProgressStepNames() { return new ArrayList<String>();  }
  
  @Override
  public String onProgressActionSuccess() { return null;  }
  
  @Override
  public String onProgressActionFailure() { return null; }

  @Override
  public String onProgressException( Exception ex ) {     return null;  }

  @Override
  public HashMap<String, String> getDisplayMessages() { return new HashMap<String, String>();   };

  @Override
  public boolean performAction() throws Exception {return true;  }
  
  @Override
  public String getCurrentMessage() { return "";  }
  
  /**
   * Returns the output saved by setRemoteOpOutput, or an empty string, never null.
   */
  @Override
  public String getProgressOutput() {   
    // derived classes may override this for more specific implementations
    if(!HaGdsUtil.isNullOrEmpty(this.m_remoteOpOutput))
    {
      return(this.m_remoteOpOutput);
    }
     
    return( "" );  
  }

  /**
  *
  * @param path: page
  * @return UIXTable for the current page
  */
  protected UIXTable getCurrTable(String path)
  {
    // Get the current faces context
    FacesContext facesCtx = FacesContext.getCurrentInstance();

    // Get the view root from the current instance of FacesCtx
    UIViewRoot root = facesCtx.getViewRoot();
    // return the <af:table> component at the given path
    return ((UIXTable) (root.findComponent(path)));
  }
  
  /**
  *
  * @param path: page
  * @return UIXTreeTable for the current page
  */
  protected UIXTreeTable getCurrTreeTable(String path)
  {
    // Get the current faces context
    FacesContext facesCtx = FacesContext.getCurrentInstance();

    // Get the view root from the current instance of FacesCtx
    UIViewRoot root = facesCtx.getViewRoot();
    // return the tree table component at the given path
    return ((UIXTreeTable) (root.findComponent(path)));
  }
  
  /**
   * After creating GDS component that has a separate table,
   * we make the corresponding row current/selected in the table.
   * 
   * @param compPath
   * @param beanName
   * @param list
   */
  public void selectCreatedRow(String compPath, String beanName, ArrayList list)
  {
    try
    {
      // Matching uses equals, so a list of beans matches only if their equals compares them to the
      // name string.
      int newRowInd = list.indexOf(beanName);
      if (newRowInd != -1)
      {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        UIXTable table = (((UIXTable) root.findComponent(compPath)));
        // Clears the selection first so only the new row ends up selected. Errors, including a
        // path that finds no table, are only logged.
        table.getSelectedRowKeys().clear();
        table.setRowIndex(newRowInd);
        RowKeySet rks = table.getSelectedRowKeys();
        rks.add(table.getRowKey());
      }
    } catch (Exception e) {
      s_log.warning("Error in selectCreatedRow", e.getMessage());
    }
  }
  
  
  /**
   * Select the row of the given bean in a tree table.
   * 
   * @param compPath
   * @param beanName
   * @param list
   */
  public void selectCreatedTreeRow(String compPath, String beanName, ArrayList list)
  {
    try
    {
      
      // Uses a flat index into the list as the row index, which treats the tree table's current
      // level as a flat list.
      int newRowInd = list.indexOf(beanName);
      if (newRowInd != -1)
      {
        
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        UIXTreeTable table = (((UIXTreeTable) root.findComponent(compPath)));
        table.getSelectedRowKeys().clear();
        table.setRowIndex(newRowInd);
        RowKeySet rks = table.getSelectedRowKeys();
        rks.add(table.getRowKey());
      }
    } catch (Exception e) {
      s_log.warning("Error in selectCreatedRow", e.getMessage());
    }
    
  }

  /**
   * get the file contents of gds_admin_o.pl as string
   * @return the script contents as string
   * @throws IOException
   */
  private String getGdsAdminPerlScript() throws IOException 
  {
    // Reads gds_admin_o.pl from the OMS perl directory resolved at initialization.
    return DBVerifyRemoteOp.getFileContent(m_gdsOmsPerlPath +
                                 System.getProperty("file.separator") +
                                 GDS_ADMIN_O_PL);
  }

  
  /**
   * common scripts needed for most of the dialogs
   * @return the common perl scripts as a string
   * @throws Exception
   */
  protected String getCommonScripts() throws Exception
  {
    return getCommonScripts(true);
  }
  
  
  /**
   * common scripts needed for most of the dialogs
   * @param setGsm whether to change script to run on GSM
   *
   * @return the common perl scripts as a string
   * @throws Exception
   */
  protected String getCommonScripts( boolean setGsm ) throws Exception
  {
    // Builds the admin perl script followed by Perl assignments for the catalog credentials and
    // connect descriptor, and optionally the selected GSM's home and name. Values go inside single
    // quotes, with quotes and backslashes escaped for Perl.
    EMCredentialService cs = EMSecurityContext.getCredentialService();  
 
    // initialize entire perl script content, which can be get from local oms
    StringBuilder sb = new StringBuilder(getGdsAdminPerlScript());

    // get the credential reference for the administrator credentials.
    EMCredentialReference adminCreds = cs.getCredentialReference(m_selGdsInfo.getAdminCredGuid());
    // The credential reference must be bound to this target before the user, password and role are
    // read from it.
    HaGdsUtil.updateCredRef(adminCreds,m_targetName);
    String adminUser = HaGdsUtil.getGdsUserName(adminCreds);
    String adminPwd =  HaGdsUtil.getGdsPassword(adminCreds);
    String adminRole = HaGdsUtil.getGdsRole(adminCreds);
    // An empty role defaults to "normal".
    adminRole = HaGdsUtil.isNullOrEmpty(adminRole)?"normal":adminRole;

  
    // insert parameters into script
    sb.append("$catalog_user='").append(perlQuote(adminUser)).append("';\n");
    sb.append("$catalog_pwd='").append(perlQuote(adminPwd)).append("';\n");
    sb.append("$catalog_role='").append(perlQuote(adminRole)).append("';\n");
    sb.append("$catalog_conn_desc='").append(
        perlQuote(m_selGdsInfo.getCatalogDataBean().getConnDesc())).append("';\n");
    // Pass false for operations that must not target a particular GSM. Then the selected GSM is
    // not read at all.
    if( setGsm )
    {
       sb.append("$oracle_home='").append(
          perlQuote(m_selGdsInfo.getSelectedGsm().getOracleHome())).append("';\n");
       sb.append("$gsm_name='").append(
          perlQuote(m_selGdsInfo.getSelectedGsm().getName())).append("';\n");
    }
    return sb.toString();
  }

  /**
   * Escape a value for use inside a Perl single-quoted string.
   */
  private static String perlQuote(String value)
  {
    if (value == null)
      return null;
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }
  
  
  protected OracleConnection getRepConn() throws SQLException {
    EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
    return (OracleConnection) exeContext.getConnection();
  }
  
  public String getGsmTipText() {
    String tipText = this.shardedConfig ? "SEL_SD_TIP_TEXT" : "SEL_GSM_TIP_TEXT";
    // Placeholder {0} is the GSM target name and {1} is its host. Sharded configs use the shard
    // director wording.
    return MessageFormat.format(m_gdsBundle.getString(tipText),
                              m_selGdsInfo.getSelectedGsm().getTargetName(),
                              m_selGdsInfo.getSelectedGsm().getHost());
  }
  
  /**
   * Checks the GDS catalog first, then the EM repository. It adds an error message on the
   * component and returns true on a duplicate. A SQLException is logged and the method reports no
   * duplicate.
   */
  protected boolean duplicateGDSComp(String name, String type, String compId) {
    try 
    {
  		boolean hasDup = checkGDSReposForDuplicates(name,type);
      if (hasDup)
      {
        String compText = this.shardedConfig ? "SDB_COMP_NOT_UNIQUE_ERROR" : "GDS_COMP_NOT_UNIQUE_ERROR";
        HaGdsUtil
            .addMessage(compId,
                FacesMessage.SEVERITY_ERROR,
                null,
                MessageFormat.format(m_gdsBundle.getString(compText),
                                        name));
        return true;
      }

      else
      {
        String targetName = checkEMReposForDuplicates(name,type);
        if(HaGdsUtil.isNullOrEmpty(targetName))
          return false;
        else
        {
          HaGdsUtil
             .addMessage(compId,
                FacesMessage.SEVERITY_ERROR,
                null,
                MessageFormat.format(
                   m_gdsBundle.getString("GDS_TARGET_NOT_UNIQUE_ERROR"),
                    targetName));
          return true;
        }
      }
    } 
    catch (SQLException e) 
    {
      s_log.warning("SQLException", e.getMessage());
    }
    return false;
  }

  /**
   * Returns the existing EM target name for a duplicate, or null. Types other than gds_gsm,
   * gds_pool and region are never checked.
   */
  private String checkEMReposForDuplicates(String name,
                                           String type ) throws SQLException {
    String query = null;
    if(type.equals("gds_gsm"))
    {
      // Joining with mgmt_targets limits matches to GSMs that are still registered as EM targets.
      query = "select d.gsm_target_name from db_ha_gds_gsm_ecm_v d, mgmt_targets t where d.gsm_name=? "+
        "and d.cm_target_name=? and t.target_name=d.gsm_target_name";
    }
    else if(type.equals("gds_pool"))
    {
      query = "select p.pool_target_name from db_ha_gds_pool_ecm_v p, mgmt_targets t where p.pool_name=? "+
      "and p.cm_target_name=? and t.target_name=p.pool_target_name";
    }
    else if(type.equals("region"))
    {
      query = "select region_name from db_ha_gds_region_ecm_v where region_name=? "+
      "and cm_target_name=?";
    }

    if (query != null)
      return HaGdsUtil.targetExists(getRepConn(),query, 
        name,m_targetName);

    else return null;
  }

  
  /**
   * check for duplicates in gds repository
   * @param name of entity
   * @param type of entity
   * @return true if not unique, false otherwise
   * @throws SQLException
   */
  protected boolean checkGDSReposForDuplicates(String name, String type) throws SQLException 
  {
    String query=null;
    // With no usable catalog connection, every name is treated as unique.
    if( m_dbConn == null || m_dbConn.isClosed() )
      return false;
    if(type.equals("gds_gsm"))
    {
      query = "select name from gsmadmin_internal.gsm where name = ?";
    }
    else if(type.equals("gds_pool"))
    {
      query = "select name from gsmadmin_internal.database_pool where name = ?";
    }
    else if(type.equals("region"))
    {
      query = "select name from gsmadmin_internal.region where name = ?";
    }
    if(query != null)
      return HaGdsUtil.gdsCompExists(m_dbConn, query, name);
    else return false;

  }
  
  

  protected void refreshContextPane()
  {
      // Marks cached target data stale before refreshing so the context pane reloads fresh state.
      TargetData.setTargetDataStale();
      updateIpmBeanParams();
      HaGdsUtil.refreshPage();
  }

  protected void updateIpmBeanParams() {
    HaGdsUtil.updateIpmBeanParams(m_targetName, m_targetType, HaGdsUtil.getOperation());
  }

  
  // get the credential reference (credential ref) for the selected GSM
  protected EMCredentialReference getSelGsmCredRef() {
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    EMCredentialReference credRef = null;
    try 
    {
      // Returns null if the lookup fails. Callers must handle a null reference.
      credRef = cs.getCredentialReference(m_selGdsInfo.getSelectedGsm().getHostCredGuid());
      // if credRef is a set, get the user specific credentials and set the
      // targetName
      if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
      {
        EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) credRef;
        credRefSet.setTargetName(m_selGdsInfo.getSelectedGsm().getTargetName());
      }
    } 
    catch (EMCredentialException e) 
    {
      s_log.warning("GdsAdmin: cannt get EMCredentialReference", e.getMessage());
    }

    return credRef;
  }
  
 /**
  * Return true or false based off parameter
  * @return shardedConfig
  */
  public boolean isShardedConfig()
  {
    return this.shardedConfig;
  }
  
  /**
   * Set private string cloudTargetName to cloudTargetName
   * @param cloudTargetName
   * @return void
   */
  public void setCloudTargetName(String cloudTargetName)
  {
    this.m_cloudTargetName = cloudTargetName;
  }
  
  /**
   * Return private string m_cloudTargetName
   * @return m_cloudTargetName
   */
  public String getCloudTargetName()
  {
    return this.m_cloudTargetName;
  }
  
  public void setGdsScheduleBean( GdsScheduleBean gdsScheduleBean )
  {
	  this.m_gdsScheduleBean = gdsScheduleBean;
  }
  
  public GdsScheduleBean getGdsScheduleBean( )
  {
	  return( m_gdsScheduleBean );
  }


}
