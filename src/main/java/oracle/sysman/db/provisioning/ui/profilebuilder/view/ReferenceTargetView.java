/*
 * Backs the reference target step of the database profile builder, turning page events into calls
 * on ReferenceTargetState and rebuilding the lists the page shows from it. A target arrives from
 * interview parameters at construction or from the target selector's return. Both paths call
 * handleTargetSelection and then rebuild the create options and credential rows. Boolean getters
 * and setters map page controls onto option strings in the state, and repository targets are
 * forced to structure only. Credential rows are edited in a popup: a row is picked, the segment
 * bean is rebuilt for it on open, and a confirmed dialog stores the credential and resyncs the
 * row.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.view;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.beans.ProfileBuilderCredentialBean;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ReferenceTargetState;
import oracle.sysman.db.provisioning.ui.profilebuilder.beans.ProfileBuilderUICredBean;
import oracle.sysman.db.provisioning.ui.profilebuilder.pagemodel.DbProfileBuilderTrainBean;
import oracle.sysman.db.provisioning.ui.profilebuilder.rb.ProfileBuilderMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * ReferenceTargetView class is used as a view for "Reference Target" screen.
 */
public class ReferenceTargetView extends EMObject
{

  /**
   * Page-flow bean that supplies the reference target state; the constructor fetches it first
   * because every later step reads the state it returns.
   */
  private DbProfileBuilderTrainBean       m_trainBean       = null;

  /**
   * Model for this step. Target choice, option strings and credential beans all live here, so this
   * view only keeps lists derived from it.
   */
  private ReferenceTargetState            m_refTargetState  = null;

  private final static Logger             s_logger          = Logger.getLogger(ReferenceTargetView.class);

  /**
   * Message bundle for the execution context locale; it must be loaded before setCreateOptions,
   * which reads option labels from it.
   */
  private ResourceBundle                  m_rb              = null;

  /**
   * Rebuilt from scratch by setCreateOptions after every target change; the item matching the
   * stored create choice is the only disabled one.
   */
  private List<SelectItem>                m_createOptions   = null;

  /**
   * Credential row the popup works on; set by handleAddCredentials and read when the popup opens
   * and when the dialog returns.
   */
  private ProfileBuilderUICredBean        m_selectedRow     = null;

  /**
   * Replaced with a fresh instance by populateCredSegmentBean each time the credential popup
   * opens, so input from an earlier popup is not carried over.
   */
  private EMCredsSegmentBean              credSegmentBean   = null;

  /**
   * Set per credential usage when the popup opens; keeps its previous value for usages other than
   * host, database and RAC credentials.
   */
  private String                          m_credPopUpTitle  = null;

  /**
   * UI wrappers for the state's credential beans whose use flag is set; stays null until the state
   * first has a non-empty credential list.
   */
  private List<ProfileBuilderUICredBean>  m_profileCredBeanList = null;

  /**
   * Target name lists loaded once from the state at construction; a SQLException leaves any list
   * not yet assigned as null.
   */
  private List<String>                    m_oracleHomeTargetNames = null;
  
  private List<String>                    m_hasTargets          = null;

  private List<String>                    m_sidbTargets         = null;

  /**
   * Managed bean expression under which getCurrentInstance looks this view up.
   */
  private static final String             BEAN_NAME = "viewScope.db_profile_ref_tgt_view";

  // Credential panel Header
  private RichPanelHeader  credHeader = null;
  
  // Credential table
  private RichTable        credTable   = null;  
  
  private boolean showDNFSOption = Boolean.FALSE;
  
  //check if the target selected is a repository target
  private boolean repositorySelected = false;

  private static final String TARGET_STATUS_IS_UP = "--STATUS_UP--";
  
  /**
   * Hidden selector filter query. It returns the GUIDs of oracle_home targets whose inventory maps
   * to a database, cluster or has target, and of oracle_database targets with an availability row
   * that are not the destination of a cluster_contains association from a rac_database. It also
   * returns has targets with an availability row whose isSiha property is YES in any case, and
   * cluster and rac_database targets with an availability row. UNION removes duplicate GUIDs
   * across the four parts.
   */
  private static final String FETCH_TARGET_BY_TYPE = "SELECT DISTINCT T1.TARGET_GUID FROM "
      + "MGMT_TARGETS T1, MGMT$OH_INV_SUMMARY OH "
      + "WHERE T1.TARGET_GUID = OH.OH_TARGET_GUID AND T1.TARGET_TYPE = 'oracle_home' AND "
      + "OH.MAP_TARGET_TYPE IN ('oracle_database','cluster','has') "
      + "UNION "
      + "SELECT DISTINCT T2.TARGET_GUID FROM MGMT$TARGET T2, MGMT_CURRENT_AVAILABILITY AVAIL " 
      + "WHERE T2.TARGET_TYPE = 'oracle_database' AND T2.TARGET_GUID = AVAIL.TARGET_GUID AND T2.TARGET_GUID "
      + "NOT IN (SELECT ASSOC.DEST_ME_GUID FROM MGMT$TARGET T3, GC_ASSOC_INSTANCES ASSOC "
      + "WHERE T3.TARGET_TYPE = 'rac_database' AND T3.TARGET_GUID = ASSOC.SOURCE_ME_GUID AND "
      + "ASSOC.ASSOC_TYPE = 'cluster_contains' ) UNION SELECT DISTINCT Prop.TARGET_GUID FROM "
      + "MGMT$TARGET_PROPERTIES Prop, MGMT_CURRENT_AVAILABILITY AVAIL WHERE "
      + "Prop.TARGET_TYPE='has' AND Prop.TARGET_GUID = AVAIL.TARGET_GUID AND "
      + "Prop.PROPERTY_NAME='isSiha' AND UPPER(Prop.PROPERTY_VALUE)=('YES') UNION SELECT DISTINCT"
      + " T4.TARGET_GUID FROM MGMT_TARGETS T4, MGMT_CURRENT_AVAILABILITY AVAIL "
      + "WHERE  T4.TARGET_GUID = AVAIL.TARGET_GUID AND T4.TARGET_TYPE  IN ('cluster', 'rac_database')"; 

  /**
   * Constructor for ReferenceTargetView
   */
  public ReferenceTargetView()
  {
    // Order matters: the train bean, bundle and state are needed by every init call that follows.
    // setInContextOperation runs last because it may select a target and then rebuild the options
    // and credential rows built just before it.
    m_trainBean = (DbProfileBuilderTrainBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
    m_rb = ResourceBundle.getBundle(ProfileBuilderMsg.class.getName(),
        EMExecutionContext.getExecutionContext().getLocale());
    m_refTargetState = m_trainBean.getReferenceTargetState();
    setCreateOptions();
    initializeCredSegBean();
    setCredList();
    initializeHomeTargetNames();
    setInContextOperation();
  }

  private void setInContextOperation()
  {
    // Launch parameters come from the session interview context; without one, or without a
    // configuration, nothing is preselected.
    InterviewContext intwCtx = (InterviewContext) (DbProvCommonUIUtil.getRequest().getSession().getAttribute("intwCtx"));
    if(intwCtx != null && intwCtx.getConfiguration() != null){
      InterviewParams intwParams = intwCtx.getInterviewParams();
      // Only the exact text true, after trimming, marks a launch from DBaaS; any other value
      // leaves the flag untouched.
      String isCloud = (String) intwParams.get("IS_LAUNCH_FROM_DBAAS");
      if ((null != isCloud) && (isCloud.trim().equals("true"))) {
          m_refTargetState.setFromDBaas(true);
      }
      String appType = (String) intwParams.get("IS_LAUNCH_IN_CONTEXT");
      // Preselection needs a non-blank in-context flag, target type and target name; if any is
      // missing the user picks a target in the selector instead.
      if ((null != appType) && (appType.trim().length() > 0)) {
            // first fetch target parameters
            String targetType = (String) intwParams.get("TARGET_TYPE");
            if ((null != targetType) && (targetType.trim().length() > 0)) {
                 String targetName = (String) intwParams.get("TARGET_NAME");
                 if ((null != targetName) && (targetName.trim().length() > 0)) {                                      
                     TargetSelectorTarget tgtData = new TargetSelectorTarget();
                     tgtData.setTargetName(targetName);
                     tgtData.setTargetType(targetType);
                     // Lookup is best effort: when it fails or finds nothing, the target keeps
                     // only its name and type and is still passed to the state.
                     TargetManager tgtManager =  TargetManager.getInstance();
                     if(null != tgtManager){
                         try {
                            TargetInstance targetInstance = tgtManager.getTargetInstance(targetName,targetType, EMExecutionContext.getExecutionContext().getConnection());
                            if(null != targetInstance){
                                TargetProperties properties = targetInstance.getProperties();
                                String displayName = targetInstance.getDisplayName();
                                String host = targetInstance.getHost();
                                tgtData.setDisplayName(displayName);
                                tgtData.setHostName(host);                                
                                 // Only the OracleHome property is copied, under the same key the
                                 // selector requests in prepareTargetSelector.
                                 TargetProperty oracleHome = properties.findProperty("OracleHome");                
                                 tgtData.getTargetProperties().put("OracleHome",oracleHome );
                            }
                         } catch (TargetException e) {
                             s_logger.severe("TargetException occured while getting target instance." + e.getMessage(), e);
                         } catch (SQLException e) {
                            s_logger.severe("SQLException occured while getting target instance." + e.getMessage(), e);
                         }    
                      }
                    // set target                    
                    try {
                        // Same sequence as returnFromTargetSelector: update the state first, then
                        // rebuild the lists that derive from it.
                        m_refTargetState.handleTargetSelection(tgtData);    
                        setCreateOptions();
                        setCredList();
                       // During construction the header binding is not yet set, so the refresh is
                       // skipped when it is null.
                       if (null != credHeader) {
                         AdfUtil.addPartialTarget(credHeader);
                       }
                    } catch (Exception e) {
                        s_logger.severe("Exception occured while setting target data and handle target selection." +e.getMessage(), e);
                    }                     
                }
            }
      }          
    }   
  }

  /**
   * Method to get current instance of ReferenceTargetView
   * 
   * @return object of ReferenceTargetView class
   */
  public static final ReferenceTargetView getCurrentInstance()
  {
    // Looks up the existing instance by BEAN_NAME and casts it.
    return (ReferenceTargetView) DbProvCommonUIUtil.getEMObject(BEAN_NAME, false);
  }

  private void initializeCredSegBean()
  {
    // System.nanoTime gives each segment bean its own name; the popup uses the same scheme when it
    // rebuilds the bean.
    credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("CredSegment_" + System.nanoTime());
    credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    try
    {
      credSegmentBean.setStripeName("TARGETS");
      // The host is always used as authenticating target type,
      // irrespective of the selected target type.
      credSegmentBean.setAuthenticatingTargetType("host");
      credSegmentBean.setSearchByCredName(false);
      credSegmentBean.setSearchByCredSet(false);
      credSegmentBean.setPasswordVerificationAllowed(true);
      // Applied after all settings so they take effect together; an exception leaves the bean with
      // whatever settings were already made and is only logged.
      credSegmentBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      s_logger.severe("Exception occured while setting target type." + e.getMessage(), e);
    }
  }

  private void initializeHomeTargetNames()
  {
    try
    {
      // Assigned one after another, so a SQLException from a later call keeps the lists already
      // fetched.
      m_oracleHomeTargetNames = m_refTargetState.getOracleHomeTargetNames();
      m_hasTargets            = m_refTargetState.getHasTargets();
      m_sidbTargets           = m_refTargetState.getSITargets();
    }
    catch (SQLException e)
    {
      s_logger.severe("Exception occured while fetching the list of oracle home targets.", new Object[0]);
    }
  }

  /**
   * Method to update create option.
   */
  public void updateCreateOption()
  {
    // The disabled flag marks the item that matched the stored create choice when the list was
    // built, and its value is written back to the state. With no disabled item the state is left
    // as is, and because values are distinct at most one item matches.
    for (SelectItem opt : m_createOptions)
    {
      if (opt.isDisabled())
      {
        m_refTargetState.setCreateOptSelected((String) opt.getValue());
      }
    }
  }

  private void setCreateOptions()
  {
    // Example: for a non-CDB target where a snapshot is possible and the stored choice is DNFS,
    // the list is RMAN, DNFS, DBCA_TEMPLATE, THIN_PROVISIONING with only DNFS disabled. For a CDB
    // it holds DBCA_TEMPLATE alone.
    SelectItem si = null;
    // A new list replaces the old one, so items from the previous target are dropped.
    m_createOptions = new ArrayList<SelectItem>();
    //for cdb, only DBCA tempate option available
    if (!m_refTargetState.isCdb()) {
      si = new SelectItem("RMAN", m_rb.getString("RMAN_BACKUP_OPTION"));
      if ("RMAN".equals(m_refTargetState.getCreateOptSelected())) {
        si.setDisabled(true);
      }
      m_createOptions.add(si);
      si = new SelectItem("DNFS", m_rb.getString("DNFS_PROFILE_OPTION"));
      if ("DNFS".equals(m_refTargetState.getCreateOptSelected())) {
        si.setDisabled(true);
      }
      m_createOptions.add(si);
    }
    si = new SelectItem("DBCA_TEMPLATE", m_rb.getString("DBCA_TEMPLATE_OPTION"));
    if ("DBCA_TEMPLATE".equals(m_refTargetState.getCreateOptSelected())) {
      si.setDisabled(true);
    }
    m_createOptions.add(si);
    //don't show thin provisioning for cdb
    if (!m_refTargetState.isCdb() && (m_refTargetState.isSnapshotPossible())) {
      si = new SelectItem("THIN_PROVISIONING", m_rb.getString("SNAPSHOT_THIN"));
      if ("THIN_PROVISIONING".equals(m_refTargetState.getCreateOptSelected())) {
        si.setDisabled(true);
      }
      m_createOptions.add(si);
    }
  }

  /**
   * Method handles actionListener after clicking on edit in Reference target screen for Launching
   * Target selector
   * 
   * @param ae
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    // Configures the selector before it is launched; the chosen target comes back through
    // returnFromTargetSelector.
    if(ae == null) return;
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("oracle_home");
    targetTypeList.add("cluster");
    targetTypeList.add("rac_database");
    targetTypeList.add("oracle_database");
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    // Mask value is 7, computed by getSimpleSearchFilter.
    targetSelectorUIBean.setSimpleSearchFilters(getSimpleSearchFilter());

    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();

    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
    targetSelectorSearchBean.setTargetTypes(targetTypeList);

    // Properties fetched with each selector target, so they are present on the target handed to
    // the state after selection.
    targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
    targetSelectorSearchBean.getPropertiesToFetch().add("OS");
    targetSelectorSearchBean.getPropertiesToFetch().add("DBVersion");
    targetSelectorSearchBean.getPropertiesToFetch().add("OracleHome");
    targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");

    // Single selection matches returnFromTargetSelector, which only uses the first selected
    // target.
    targetSelectorUIBean.setSingleSelect(true);
    // Apply hidden SQL filter to restrict the targets rendered in the target Selector

    List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
    // The SQL filter is hidden from the user, so only targets whose GUID the query returns can be
    // chosen.
    filterGroups.add(createSQLTargetFilter());
    targetSelectorSearchBean.setHiddenFilters(filterGroups);
    
    targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

    // Hands the configured beans to the selector utilities; nothing is returned to the caller.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    
  }

  private int getSimpleSearchFilter()
  {
    // simple search options combined as a bit mask
    Integer[] simpleSrchOpts = { 1, 2, 4 };
    // ORs each option into the mask: 0|1=1, 1|2=3, 3|4=7, so the result is always 7.
    int retval = 0;
    for (Integer srchOpt : simpleSrchOpts)
    {
      retval |= srchOpt.intValue();
    }
    return retval;
  }

  private boolean checkIfTargetIsValid(TargetSelectorTarget target)
  {
    boolean retval = false;

    if (target.getTargetType().equals("oracle_home"))
    {
      retval = (m_oracleHomeTargetNames != null && m_oracleHomeTargetNames.contains(target.getTargetName()));
    }
    else if (target.getTargetType().equals("oracle_database"))
    {
      retval = (m_sidbTargets != null && m_sidbTargets.contains(target.getTargetName()));
    }
    else if (target.getTargetType().equals("has"))
    {
      retval = (m_hasTargets != null && m_hasTargets.contains(target.getTargetName()));
    } else
    {
      retval = true;
    }

    return retval;
  }

  private boolean checkTargetStatus(TargetSelectorTarget target)
  {
    boolean retval = false;
    if ((target.getCurrentStatus() != 1) &&
         (target.getCurrentStatus() != -1))
    {
      retval = false;
    }
    else
    {
      retval = true;
    }

    return retval;
  }

  private AbstractJavaTargetFilter createTargetFilter()
  {
    return new AbstractJavaTargetFilter()
    {
      public boolean accept(TargetSelectorTarget target)
      {
        boolean retval = false;

        retval = checkTargetStatus(target);
        if (retval)
        {
          retval = checkIfTargetIsValid(target);
        }

        return retval;
      }
    };
  }

  private SQLTargetFilter createSQLTargetFilter()
  {
    // Wraps FETCH_TARGET_BY_TYPE and activates the filter so it is applied when the selector runs
    // its search.
    String SqlStatement = FETCH_TARGET_BY_TYPE; 
      SQLTargetFilter sqlfilter = new SQLTargetFilter(SqlStatement);
    sqlfilter.setActive(true);
    return sqlfilter;
  }

  /**
   * Method to set Meta and Data option.
   * 
   * @param strucAndData
   */
  public void setStructAndData(boolean strucAndData)
  {
    // Only a true value is stored; false leaves the current content choice unchanged, so the
    // choice is whatever string the last true setter wrote.
    if (strucAndData)
    {
      m_refTargetState.setContentOptionSelected("METADATA_AND_DATA");
    }
  }

  /**
   * Method to get Meta and Data option.
   * 
   * @return boolean
   */
  public boolean isStructAndData()
  {
    // Pairs with isStrucOnly: a stored METADATA_AND_DATA gives true here and false there, while
    // null or another value gives false for both unless a repository target is selected.
    Boolean ret_val = false;
    String value = m_refTargetState.getContentOptionSelected();
    //for repository target, it is not selected
    if (!isRepositorySelected()) {
      ret_val = returnValue(value,"METADATA_AND_DATA");
    }
    return ret_val;
  }

  /**
   * Method to set Structure only option.
   * 
   * @param strucOnly
   */
  public void setStrucOnly(boolean strucOnly)
  {
    if (strucOnly)
    {
      m_refTargetState.setContentOptionSelected("METADATA_ONLY");
    }
  }

  /**
   * Method to get Structure only option.
   * 
   * @return boolean
   */
  public boolean isStrucOnly()
  {
    // Defaults to true, so a repository target always reads as Structure only, matching the
    // METADATA_ONLY value returnFromTargetSelector writes for it.
    Boolean ret_val = true;
    String value = m_refTargetState.getContentOptionSelected();
    //for repository target, it is always selected
    if (!isRepositorySelected()) {
      ret_val = returnValue(value,"METADATA_ONLY");
    }
    return ret_val;
  }

  /**
   * Method to set create option.
   * 
   * @param createOpt
   */
  public void setCreateOpt(boolean createOpt)
  {
    if (createOpt)
    {
      // Create, RMAN and export choices share one state field, so setting any one of them replaces
      // the others.
      m_refTargetState.setStrucAndDataOptSelected("CREATE_STRUCT_AND_DATA");
    }
  }

  /**
   * Method to get create option.
   * 
   * @return
   *         boolean
   */
  public boolean isCreateOpt()
  {
    // Hidden for repository targets like isStructAndData; isUseExistingRman and
    // isExportSchemaObjects have no such check and still report the stored value.
    Boolean ret_val = false;
    String value = m_refTargetState.getStrucAndDataOptSelected();
    //for repository target, it is not selected
    if (!isRepositorySelected()) {
      ret_val = returnValue(value,"CREATE_STRUCT_AND_DATA");
    }
    return ret_val;
  }

  /**
   * Method to set Use existing Rman option.
   * 
   * @param useExistingRman
   */
  public void setUseExistingRman(boolean useExistingRman)
  {
    if (useExistingRman)
    {
      m_refTargetState.setStrucAndDataOptSelected("RMAN");
    }
  }

  /**
   * Method to get Use Existing Rman Option.
   * 
   * @return boolean
   */
  public boolean isUseExistingRman()
  {
    String value = m_refTargetState.getStrucAndDataOptSelected();
    return returnValue(value,"RMAN");
  }

  /**
   * Method to set Export Schema objects.
   * 
   * @param exportSchemaObjects
   */
  public void setExportSchemaObjects(boolean exportSchemaObjects)
  {
    if (exportSchemaObjects)
    {
      // EXPORT here goes into the structure-and-data field. setStrucOnlyExport writes the same
      // string to the separate structure-only field, so the two choices never overwrite each
      // other.
      m_refTargetState.setStrucAndDataOptSelected("EXPORT");
    }
  }

  /**
   * Method to get Export Schema objects.
   * 
   * @return boolean
   */
  public boolean isExportSchemaObjects()
  {
    String value = m_refTargetState.getStrucAndDataOptSelected();
    return returnValue(value, "EXPORT");
  }

  /**
   * Method to set Use Existing Database template.
   * 
   * @param dbcatemplate
   */
  public void setDbcatemplate(boolean dbcatemplate)
  {
    if (dbcatemplate)
    {   
      // DBCA template and structure-only export share the structure-only field; setting one
      // replaces the other.
      m_refTargetState.setStrucOnlyOptSelected("DBCA_TEMPLATE");
    }
  }

  /**
   * Method to get User Existing Database template.
   * 
   * @return boolean
   */
  public boolean isDbcatemplate()
  {
    String value = m_refTargetState.getStrucOnlyOptSelected();
  
    return returnValue(value, "DBCA_TEMPLATE");
  }

  /**
   * Method to set Export Schema objects for strucOnly option.
   * 
   * @param strucOnlyExport
   */
  public void setStrucOnlyExport(boolean strucOnlyExport)
  {
    if (strucOnlyExport)
    {
      m_refTargetState.setStrucOnlyOptSelected("EXPORT");
    }
  }

  /**
   * Method to get Export Schema objects for strucOnly option.
   * 
   * @return boolean
   */
  public boolean isStrucOnlyExport()
  {
    String value = m_refTargetState.getStrucOnlyOptSelected();
    return returnValue(value, "EXPORT");
  }

  /**
   * helper function for returning boolean on the basis of passed values
   */
  public boolean returnValue(String value, String compareValue)
  {
    // A null or empty value gives false; otherwise the result is an exact, case-sensitive match.
    // Example: value RMAN against RMAN gives true, and rman against RMAN gives false.
    if (!DbProvCommonUtil.isNullOrEmpty(value) && value.equals(compareValue))
    {
      return true;
    }
    return false;
  }

  /**
   * Method handles the return event from the target selector.
   * 
   * @param re
   */
  public void returnFromTargetSelector(ReturnEvent re)
  {
    // Ignores cancelled returns and any value that is not a selector bean.
    Object obj = re.getReturnValue();
    if ((obj == null) || !(obj instanceof TargetSelectorUIBean))
    {
      return;
    }
    TargetSelectorUIBean uibean = (TargetSelectorUIBean) obj;
    try
    {
      if ((uibean != null) && uibean.getSelectedTargets() != null && uibean.getSelectedTargets().size() > 0)
      {
        // Single-select, so only the first selected target is used; the state is updated before
        // the options and credential rows are rebuilt from it.
        m_refTargetState.handleTargetSelection(uibean.getSelectedTargets().get(0));            
        setCreateOptions();
        setCredList();
        // For a repository target Structure only is forced and the content getters stop reflecting
        // the stored choices. The flag is cleared again when a non-repository target is chosen
        // afterwards.
        if (isRepository()) {
          setStrucOnly(true);
          setRepositorySelected(true);
        } else {
          setRepositorySelected(false);
        }
        // Refreshes the credential header so the rebuilt rows and options are redrawn.
        AdfUtil.addPartialTarget(credHeader);
      }
    }
    catch (EMCredentialException e)
    {
      // Only the message is passed to the logger, not the exception itself.
      s_logger.severe("Exception occured while fetching EM Credentials.", new Object[] { e.getMessage() });
    }
  }

  private void setCredList()
  {
    ProfileBuilderUICredBean uibean = null;
    // A null or empty state list leaves the previous UI list in place instead of clearing it.
    List<ProfileBuilderCredentialBean> credBeanList = m_refTargetState.getCredBeanList();
    if (credBeanList != null && credBeanList.size()>0) {
      m_profileCredBeanList = new ArrayList<ProfileBuilderUICredBean>();
      for (ProfileBuilderCredentialBean credBean : credBeanList)
      {
          // Rows are built only for beans flagged for use; the checkbox handlers below toggle
          // these flags and then call this method again.
          if (credBean.isUseCred()) {
            // Each row is paired with the state's credential map entry for its usage, keyed by a
            // usage string such as HOST_CREDS.
            uibean = new ProfileBuilderUICredBean(credBean, m_refTargetState.getCredentialMap().get(credBean.getCredUsage()));
            m_profileCredBeanList.add(uibean);
          }
      }
    }
  }

  /**
   * Method to check whether to render content Options. Not rendering in case of cluster
   * 
   * @return boolean
   */
  public boolean isRenderContentOptions()
  {
    // True only for oracle_database and rac_database; false when no target is selected or for
    // oracle_home, cluster and other types.
    if (m_refTargetState.getTargetData() != null 
                        && (m_refTargetState.getTargetData().getTargetType().equals("oracle_database") || 
                            m_refTargetState.getTargetData().getTargetType().equals("rac_database") ))
    {
      return true;
    }
    return false;
  }
  
  public boolean isRepository(){

    // With no selected target the answer is false; otherwise the state decides by the target GUID.
    if(m_refTargetState.getTargetData() == null)
      return false;
    
     String tgt_guid = m_refTargetState.getTargetData().getTargetGUID();
    return m_refTargetState.isRepository(tgt_guid);
  }

  /**
   * Method to Get Oracle Home Location
   * 
   * @return String
   */
  public String getDbOracleHomeString()
  {
    StringBuffer sbf = new StringBuffer();
    if (m_refTargetState.getOracleHomeTarget() != null)
    {
      // Cluster and has targets get the grid home label, and every other type gets the database
      // home label. Example: home target X on an oracle_database yields the database label
      // followed by (X).
      if (m_refTargetState.getTargetData().getTargetType().equals("cluster") ||
          m_refTargetState.getTargetData().getTargetType().equals("has"))
      {
        sbf.append(m_rb.getString("REF_TGT_GI_ORACLE_HOME_TXT"));
      }
      else
      {
        sbf.append(m_rb.getString("REF_TGT_DB_ORACLE_HOME_TXT"));
      }
      sbf.append(" (").append(m_refTargetState.getOracleHomeTarget()).append(")");
    }
    // Empty string when the state has no home target, so the page shows nothing.
    return sbf.toString();
  }

  /**
   * Method to Get Grid Home Location
   * 
   * @return
   *         String
   */
  public String getGiOracleHomeString()
  {
    StringBuffer sbf = new StringBuffer();
    // Same pattern with the grid home label; the result is empty when there is no grid home
    // target.
    if (m_refTargetState.getGiOracleHomeTarget() != null)
    {
      sbf.append(m_rb.getString("REF_TGT_GI_ORACLE_HOME_TXT"));
      sbf.append(" (").append(m_refTargetState.getGiOracleHomeTarget()).append(")");
    }
    return sbf.toString();
  }

  /**
   * Returns the create Options for rendering in the JSF
   * 
   * @return List&lt;SelectItem&gt;
   */
  public List<SelectItem> getCreateOptions()
  {
    // Returns the list built by the last setCreateOptions call, not a copy.
    return m_createOptions;
  }

  /**
   * Sets the selected row in the table containing the cred bean
   * 
   * @param selectedRow
   */
  public void setSelectedRow(ProfileBuilderUICredBean selectedRow)
  {
    this.m_selectedRow = selectedRow;
  }

  /**
   * Returns the selected row in the table containing the cred bean
   * 
   * @return m_selectedRow
   */
  public ProfileBuilderUICredBean getSelectedRow()
  {
    return this.m_selectedRow;
  }
  
  /**
   * Returns the popup title for the cred UI
   * 
   * @return m_credPopUpTitle
   */
  public String getCredPopUpTitle()
  {
    return this.m_credPopUpTitle;
  }

  /**
   * Listener for Add Credential buttons in the credentials table
   * 
   * @param ae
   */
  public void handleAddCredentials(ActionEvent ae)
  {
    if (ae != null)
    {
      // Requires a selected row: the first selected key becomes the table's current row so that
      // its data can be read.
      RowKeySet rks = credTable.getSelectedRowKeys();
      Object rowKey = rks.iterator().next();
      credTable.setRowKey(rowKey);
      Object rowdata = credTable.getRowData();
      if (rowdata != null && rowdata instanceof ProfileBuilderUICredBean)
      {
        m_selectedRow = (ProfileBuilderUICredBean) rowdata;        
        // The script opens the popup on the client; its fetch then runs handlePopUpLaunchListener
        // with this row set.
        AdfUtil.addScript("showCredPopUp('emT:p1')");
      }
    }
  }

  /**
   * Listener for popup before launch for the add credentials
   * 
   * @param pfe
   */
  public void handlePopUpLaunchListener(PopupFetchEvent pfe)
  {
    // Does nothing until handleAddCredentials has set a row.
    if (pfe != null && m_selectedRow != null)
    {
      // rebuild the CredSegmentBean for the selected row before
      // the popup is shown.
      populateCredSegmentBean();
      String credUsage = m_selectedRow.getProfCredBean().getCredUsage();
      String targetName = m_selectedRow.getProfCredBean().getTargetName();
      // Example: usage DB_CREDS with target name db1 formats the ADD_DB_CRED_TITLE text with db1
      // in place of {0}.
      if (credUsage.equals("HOST_CREDS"))
      {
        m_credPopUpTitle = MessageFormat.format(m_rb.getString("ADD_HOST_CRED_TITLE"), new String[] { targetName });
      }
      else if (credUsage.equals("DB_CREDS"))
      {
        m_credPopUpTitle = MessageFormat.format(m_rb.getString("ADD_DB_CRED_TITLE"), new String[] { targetName });
      }
      else if (credUsage.equals("RAC_CREDS"))
      {
        m_credPopUpTitle = MessageFormat.format(m_rb.getString("ADD_RAC_DB_CRED_TITLE"), new String[] { targetName });
      }
    }
  }

  /**
   * Listener for on clicking ok button on the popup for the add credentials
   * 
   * @param de
   */
  public void returnFromCredsPopup(DialogEvent de)
  {
    EMCredentialReferenceForNewCred credentialReference = null;
    // Only ok or yes outcomes store a credential; a null or other outcome leaves the row
    // unchanged.
    if (de.getOutcome() != null && (de.getOutcome().equals(DialogEvent.Outcome.ok) || de.getOutcome().equals(DialogEvent.Outcome.yes)))
    {
      try
      {
        // Reads what the user entered in the segment bean rebuilt when the popup opened.
        credentialReference = (EMCredentialReferenceForNewCred) credSegmentBean.getCredentialReference();
        m_refTargetState.addNewCredentialReference(credentialReference, m_selectedRow.getProfCredBean());
        // After the state stores the reference, the row is resynced from the refreshed credential
        // map entry so the new credential shows in the table.
        m_selectedRow.syncItems(m_refTargetState.getCredentialMap().get(m_selectedRow.getProfCredBean().getCredUsage()));
        AdfUtil.addPartialTarget(credTable);
      }
      catch (EMCredentialException e)
      {
        s_logger.severe("Exception occured while adding new credentials. " + e.getMessage(), e);
        // The message is shown to the user as well as logged.
        DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getMessage());
      } catch (SQLException e)
      {
        // As with the credential error, a SQL error is logged and reported to the user.
        s_logger.severe("Exception occured while adding new credentials. " + e.getMessage(), e);
        DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getMessage());
      }
    }
  }

  private void populateCredSegmentBean()
  {
    // Without a selected row the current segment bean is kept.
    if (m_selectedRow == null) return;
    
    credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("CredSegment_" + System.nanoTime());
    credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    try
    {
      // The authenticating target type comes from the selected row here, unlike the bean built at
      // construction; a failure is logged and setup continues.
      credSegmentBean.setAuthenticatingTargetType(m_selectedRow.getProfCredBean().getAuthenticatingTargetType());
    }
    catch (EMCredentialException e)
    {
      s_logger.severe("Unable to set the target type in the credentials bean.", e);
    }
    credSegmentBean.setSearchByCredName(false);
    credSegmentBean.setSearchByCredSet(false);
    credSegmentBean.setShowSaveDetails(true);
    credSegmentBean.setAlwaysSaveNewCred(true);
    credSegmentBean.setInstruction("");
    credSegmentBean.setPasswordVerificationAllowed(true);
    credSegmentBean.setNewCredAllowed(true);
    credSegmentBean.setStripeName("TARGETS");
    // Existing database credentials are listed only when their DBRole is SYSDBA, and the
    // force_sysdba_role option is set to true for this segment.
    credSegmentBean.setFilterCriteria(getSysdbaFilterCriteria());
    credSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "true");
    try
    {
      // Applied last so every setting above takes effect; a failure is only logged.
      credSegmentBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      s_logger.severe("Exception occured while setting the data to cred segment bean. " + e,new Object[]{});
    }
  }
  
  private EMCredFilterCriteria getSysdbaFilterCriteria()
  {
    EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
    String credType = "DBCreds";
    String credColumn = "DBRole";
    // Both spellings are listed as allowed values, and INCLUDE_CRED keeps matching DBCreds
    // credentials rather than excluding them.
    List<String> allowedValues = new ArrayList<String>(2);
    allowedValues.add("SYSDBA");
    allowedValues.add("sysdba");
    filterCriteria.setCriteria(credType, credColumn, allowedValues, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
    return filterCriteria;
  }
  
  /**
   * Returns the cred segment bean
   * 
   * @return credSegmentBean
   */
  public EMCredsSegmentBean getCredSegmentBean()
  {
    // A new instance replaces this one each time the popup opens, so a reference kept from earlier
    // points at the old bean.
    return credSegmentBean;
  }

  /**
   * Returns the cred bean for rendering on the UI
   * 
   * @return m_profileCredBeanList
   */
  public List<ProfileBuilderUICredBean> getProfileCredBeanList()
  {
    return m_profileCredBeanList;
  }
  
  /**
   * Keep this as a dummy text. Of no use 
   * @return null
   */
  public String getEmptyTargetText()
  {
    return null;
  }
  
  /**
   * Set the text of the empty target
   * 
   * @param text
   */
  public void setEmptyTargetText(String  text)
  {
    s_logger.finest(text);
  }
  
  public void handleRefNodeSelection(ValueChangeEvent vce){
    // The new value is the chosen host name; a null value is ignored.
    if(vce == null || vce.getNewValue()== null) return;
    String selHost = (String)vce.getNewValue();
    try {
        // The state updates its grid home name for that host, and then the credential rows are
        // rebuilt and the table refreshed. Errors are only logged, and the previous rows remain.
        m_refTargetState.updateGIName(selHost);
        setCredList();
        AdfUtil.addPartialTarget(credTable);
    } catch (SQLException e) {
        s_logger.severe("Exception occured while update the gi home name. " +e.getMessage(), e);
    } catch (EMCredentialException e) {
        s_logger.severe("Exception occured while update the gi home name. " +e.getMessage(), e);
    }    
  }
  
  public void handleGIHomeSelection(ValueChangeEvent vce){
    if(vce == null || vce.getNewValue()== null) return;
    // A checked box turns GI_HOST_CREDS on and an unchecked one turns it off; the list is then
    // rebuilt so the row appears or disappears.
    boolean newval = (Boolean)vce.getNewValue();
    setCredFlag(newval,"GI_HOST_CREDS");
    setCredList();
  }  
 
  /**
   * Listener for CheckBox Selection on the UI
   */
  public void handleIncludeContent(ValueChangeEvent vce){
    if(vce == null || vce.getNewValue()== null) return;
    boolean newval = (Boolean)vce.getNewValue();
    // RAC targets use RAC_CREDS and all others DB_CREDS; this reads the target type, so a target
    // must already be selected.
    String credUsage = (m_refTargetState.getTargetData().getTargetType().equals("rac_database")?
        "RAC_CREDS": "DB_CREDS");
    setCredFlag(newval,credUsage);
    // Unchecking also turns ROOT_CREDS off, but checking does not turn it back on. Example:
    // unchecking on a rac_database drops both the RAC_CREDS and ROOT_CREDS rows.
    if (!newval) {
      setCredFlag(newval,"ROOT_CREDS");
    }
    setCredList();
  }
  
  private void setCredFlag(boolean newval,String credUsage){
    // Updates every bean whose usage matches, so duplicates are all toggled; the table is queued
    // for refresh once per match.
    for (ProfileBuilderCredentialBean credBean : m_refTargetState.getCredBeanList())
    {
        if (credBean.getCredUsage().equals(credUsage)) 
            { 
                credBean.setUseCred(newval);
                AdfUtil.addPartialTarget(credTable);
            }
    }    
  }  

  /**
   * Set the reference to the creds header
   * 
   * @param credHeader
   */
  public void setCredHeader(RichPanelHeader credHeader)
  {
    // Component binding used for partial refresh; it is null until the page binds it.
    this.credHeader = credHeader;
  }
  
   /**
   * Returns the credheader reference
   * 
   * @return credHeader 
   */
  public RichPanelHeader getCredHeader()
  {
    return this.credHeader;
  }
  
    /**
   * Set the reference to the credentials table
   * 
   * @param credTable
   */
  public void setCredTable(RichTable credTable)
  {
    // Binding needed by handleAddCredentials to read the selected row and by the handlers that
    // refresh the table.
    this.credTable = credTable;
  }
  
   /**
   * Returns the credentials table reference
   * 
   * @return credTable 
   */
  public RichTable getCredTable()
  {
    return this.credTable;
  }

  /*
   * Returns the reference state for all convenience methods
   * 
   * @return m_refTargetState
   */
  public ReferenceTargetState getRefTargetState()
  {
    return m_refTargetState;
  }

  public void setRepositorySelected(boolean repositorySelected)
  {
    // Set in returnFromTargetSelector and read by the content getters.
    this.repositorySelected = repositorySelected;
  }

  public boolean isRepositorySelected()
  {
    return repositorySelected;
  }

  public void setShowDNFSOption(boolean showDNFSOption)
  {
    this.showDNFSOption = showDNFSOption;
  }

  public boolean isShowDNFSOption()
  {
    return showDNFSOption;
  }
}
