/*
 * Backs the Select Database wizard page. It fetches the shared page model and train bean from the
 * EM object registry, builds the template option lists, checks the chosen databases before moving
 * on, and writes the template type choice back to the model. The Oracle home and database
 * credential popups share one setup routine. When either popup closes with OK, one save routine
 * adds the new credential to the per-database selection lists and selects it. A return from the
 * entity selector loads the chosen template component and its library path into the model. Model
 * initialization and component manager calls run inside a provisioning context that the finally
 * block clears only if it was set.
 */
package oracle.sysman.db.provisioning.ui.view.profilebuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.NameValueUIBean;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderDbUIDetails;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.ProfileBuilderTrainBean;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectDatabasePageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectHostPageModel;
import oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg;
import oracle.sysman.db.provisioning.ui.util.DbProfileUIUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 *  The SelectDatabaseView class is the ViewBean class extending
 *  <code>ProfileBuilderBaseViewBean</code> for select Database wizard page.
 *  This ViewBean implements the application logic specific to the Select Database page, 
 *  specified by SelectDatabasePageModel.
 *  
 */
public class SelectDatabaseView extends ProfileBuilderBaseViewBean
{

  /**
   * Table binding that gets a partial-page refresh after initialization and after a credential
   * dialog returns OK; the null checks skip the refresh when the page has not bound it.
   */
  private RichTable  dbListTable;
  
  private static final Logger logger = Logger.getLogger(SelectDatabaseView.class);
  /**
   * Database row whose credentials are being edited; the database popup takes its name as the
   * target, and the save routine uses it for non-global credentials and for the selection. While
   * it is null, only global-scope credentials reach any list and nothing is selected.
   */
  private ProfileBuilderDbUIDetails dbUiDetBean = null;
  /**
   * Locale taken from the execution context when the bean is built; saveData uses it to resolve
   * the stored template type label.
   */
  private Locale locale = EMExecutionContext.getExecutionContext().getLocale();
 
  /**
   * Shared page model assigned in initializeData; every other handler dereferences it, so
   * initializeData must run first.
   */
  SelectDatabasePageModel selDbPageModel = null;
 
  /**
   * Option lists filled by buildOptions and exposed to the page through the getters.
   */
  List<NameValueUIBean>  templateOptList = null;
  List<NameValueUIBean>  templateTypeOptList = null;
  
  /**
   * Initializes view bean with data and sets reference of viewbean in the train bean for callback
   */
  @Override
  public void initializeData() 
  {
    // Records whether the context was really set, so the finally block clears only a context this
    // method opened.
    boolean ctxSet = false;
    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    try 
    {
      ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
      selDbPageModel = (SelectDatabasePageModel) DbProvCommonUIUtil.getEMObject("db_profile_seldb_pagemodel", true);
      
      ProfileBuilderTrainBean trainbean = (ProfileBuilderTrainBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
      if(trainbean != null)
      {
        // Registers this view with the train bean so wizard navigation can call back into
        // handleDoNext and saveData.
        trainbean.setBaseViewBean(this);
      }
      // Model initialization runs while the provisioning context is set, before the finally block
      // clears it.
      selDbPageModel.initializeData();
      if(dbListTable != null)
      {
        AdfUtil.addPartialTarget(dbListTable);
      }
      // Rebuilds the option lists on every initialization, replacing anything set through the
      // setters.
      buildOptions();
    } finally
    {
      if (ctxSet)
      {
        dbProvProcUtil.clearProvisioningContext();
      }
    }
  }
  
  /**
   * Builds two two-entry lists with labels from the ProfileBuilderMsg bundle resolved for the
   * current request; the second argument of each bean carries a fixed string, such as
   * USE_EXISTING_TEMPLATE or "Structure Only", rather than localized text.
   */
  private void buildOptions()
  {
    NameValueUIBean uiBean = null;
    
    templateOptList =  new ArrayList<NameValueUIBean> ();
    ResourceBundle rb1 = NLSUtil.getBundle(ProfileBuilderMsg.class.getName(), DbProvCommonUIUtil.getRequest());
    uiBean =  new NameValueUIBean (rb1.getString("SELECTDATABASE_RDOCREATEDBTEMPLATE"), "CREATE_DATABASE_TEMPLATE", "");
    templateOptList.add(uiBean);
    uiBean = new NameValueUIBean (rb1.getString("SELECTDATABASE_RDOUSEDBTEMPLATE"), "USE_EXISTING_TEMPLATE", "");
    templateOptList.add(uiBean);
    
    templateTypeOptList =  new ArrayList<NameValueUIBean> ();
    // Template type entries also pass a descriptive label from the bundle as the third argument.
    uiBean = new NameValueUIBean (rb1.getString("SELECTDATABASE_RDOSTRUCTUREWITHDATA_TEXT"), "Structure and Data", rb1.getString("SELECTDATABASE_LBLSTRUCTUREWITHDATA_TEXT"));
    templateTypeOptList.add(uiBean);
    uiBean = new NameValueUIBean (rb1.getString("SELECTDATABASE_RDOSTRUCTUREONLY_TEXT"), "Structure Only", rb1.getString("SELECTDATABASE_LBLSTRUCTUREONLY_TEXT"));
    templateTypeOptList.add(uiBean);
    
  }
  /**
   * Function to validate data of current page and go to next.
   * Returns false if no database is selected or the database status check fails.
   */
  @Override
  public boolean handleDoNext()
  {
      // Stays true unless the empty-list check or the status check below fails.
      boolean ret = true;
      if((selDbPageModel.getDbUIDetailsList() == null) || (selDbPageModel.getDbUIDetailsList().size() == 0))
      {
        // The empty first argument attaches the message to the page rather than to one component.
        DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("SELECTDATABASE_EMPTY_ERR_MSG_SUMM"), 
            DbProfileUIUtil.getProfileResourceString("SELECTDATABASE_EMPTY_ERR_MSG_DESC"));
        ret = false;
      } else 
      {
        // Only a status result of exactly 1 lets the page proceed; any other value adds the status
        // error and blocks navigation.
        if(DbProfileUIUtil.getDatabaseStatus(selDbPageModel.getDbUIDetailsList()) != 1)
        {
          DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("SELECTDATABASE_STATUS_ERR_MSG_SUMM"), 
              DbProfileUIUtil.getProfileResourceString("SELECTDATABASE_STATUS_ERR_MSG_DESC"));
          ret = false;
        }
      }
      if(ret)
      {
        // The database type is derived and stored only after both checks pass, so a failed check
        // leaves the previous type in place.
        selDbPageModel.setDbType(DbProfileUIUtil.getDatabaseType(selDbPageModel.getDbUIDetailsList()));
      }
      return ret;
  }

  @Override
  public void saveData()
  {
    // The stored option is the localized display label, not the fixed "Structure Only" value used
    // in the option list. The structure-only choice also turns blackout off, while the with-data
    // branch leaves the blackout flag as it was.
    if (selDbPageModel.isStructureOnly()) 
    {
      selDbPageModel.setTemplateTypeOption(ProvCommonUtil.getResourceString(locale,ProfileBuilderMsg.class.getName(),
                          "SELECTDATABASE_RDOSTRUCTUREONLY_TEXT", false, null)  );
      selDbPageModel.setBlackout(false);
    }
    else
    {
      selDbPageModel.setTemplateTypeOption(ProvCommonUtil.getResourceString(locale,ProfileBuilderMsg.class.getName(),
                          "SELECTDATABASE_RDOSTRUCTUREWITHDATA_TEXT", false, null)  );
    }
    
  }
  
  public void setDbListTable(RichTable dbListTable)
  {
    this.dbListTable = dbListTable;
  }
  
  public RichTable getDbListTable()
  {
    return dbListTable;
  }

  /** 
   * Prepares the Oracle home credentials segment before the popup opens, 
   * with the selected host as the target for registration.
   */
  public void popupLaunchListenerForHomeCreds(PopupFetchEvent popupFetchEvent)
  {
    // Reads the host name from the Select Host page model, so that page's model must already be
    // registered.
    SelectHostPageModel selhostPageModel = ((SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true));
    String targetName =  selhostPageModel.getHostName();
    populateCredsBean(selDbPageModel.getOrhomeCredSegBean(), targetName, "host");
  }

  /**
   * Prepares the database credentials segment before the popup opens, 
   * with the current database as the target for registration.
   */  
  public void popupLaunchListenerForDbCreds(PopupFetchEvent popupFetchEvent)
  {
   // If no database row is set, targetName stays null and the segment is still configured, with a
   // null target name.
   String targetName  = null;
   if(getDbUiDetBean() != null)
   {
     targetName  = getDbUiDetBean().getName();  
   }
   populateCredsBean(selDbPageModel.getDbCredSegBean(), targetName, "oracle_database");
  }

  /**
   * Populate the creds bean before opening the contained dialog to set the 
   * target name and type for which the credentials has to be registered.
   * @param credSegBean
   */

  private void populateCredsBean(EMCredsSegmentBean credSegBean, String targetName, String targetType)
  {
    // A null segment bean is ignored. Otherwise the bean is reset and set up for entering new
    // preferred credentials against the TARGETS stripe, with the reference always saved and
    // verification allowed.
    if(credSegBean != null)
    {
      credSegBean.clearCurrentSelection();
      credSegBean.setNewCredAllowed(true);
      // This is Credset Usage Type
      credSegBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credSegBean.setTarget(targetName,targetType);
      credSegBean.setSearchByCredName(false);
      credSegBean.setAlwaysSaveNewCred(true); // setting the required flag for saving the credential reference.
      credSegBean.setStripeName("TARGETS");
      credSegBean.setPasswordVerificationAllowed(true);// disable/enable the verify button
      credSegBean.setSearchByCredSet(false);

      try
      {
        // A failure in these two calls is only logged, so the popup still opens with the settings
        // applied before it.
        credSegBean.setAuthenticatingTargetType(targetType);
        credSegBean.applyInputSettings();
      } catch (EMCredentialException e)
      {
        logger.severe("Exception occured while setting the data to cred segment bean. " + e);
      }
    }
  }
 
  /**
   * This method is attached to the close listener of the cred registration dialog.
   * @param dialogEvent
   */
  public void returnFromOrHomeCredRegDialog(DialogEvent dialogEvent)
  {
    // Only an OK outcome saves the credential; any other outcome leaves the lists and the table
    // untouched.
    if(dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {
      handleReturnFromCredSegment(selDbPageModel.getOrhomeCredSegBean(), "host");
      if (dbListTable!=null)
      {
        AdfUtil.addPartialTarget(dbListTable);
      }
    }
  }
 
  /**
   * Same flow as the Oracle home dialog, but for the database credential segment and target type.
   */
  public void returnFromDbCredRegDialog(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {
      handleReturnFromCredSegment(selDbPageModel.getDbCredSegBean(), "oracle_database");
      if (dbListTable!=null)
      {
        AdfUtil.addPartialTarget(dbListTable);
      }
    }
  }
  
  /**
   * Saves the newly entered credential, adds it to the credential lists and selects it for the current database.
   * @param credSegBean
   * @param targetType
   */
  private void handleReturnFromCredSegment(EMCredsSegmentBean credSegBean, String targetType)
  {
    EMSecurityContext sc = null;
    EMCredentialService cs = null;
    sc = EMSecurityContext.getSecurityContext();
    cs = sc.getCredentialService();

    try
    {
      // Assumes the segment returns a reference for a newly entered credential; the cast fails for
      // any other reference type.
      EMCredentialReferenceForNewCred credentialReference = (EMCredentialReferenceForNewCred) credSegBean.getCredentialReference();
        String guid = cs.saveCredentialReference(sc.getConnection(true), credentialReference);
        // A null or empty GUID means the save produced nothing usable, so no list changes and no
        // selection are made.
        if (!DbProvCommonUtil.isNullOrEmpty(guid))
        {
          EMCredentialInfo credInfo = credentialReference.getCredentialInfo();
          List<ProfileBuilderDbUIDetails> uiDetailsList = selDbPageModel.getDbUIDetailsList();
          // The entry shows the credential name followed by its owner in parentheses, for example
          // "ops (ADMIN)", and holds the credential info object as its value.
          SelectItem si = new SelectItem(credInfo, credInfo.getCredName() + " (" + credInfo.getCredOwner() + ")");

          // With no databases in the model the credential is saved but not offered anywhere.
          if (uiDetailsList != null && uiDetailsList.size() > 0)
          {

            // A global credential is added to every database row. The "host" target type picks
            // each row's host list, and any other type picks its database list. The same
            // SelectItem instance goes into each list.
            if (credInfo.getCredScope().equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL))
            {
              for (ProfileBuilderDbUIDetails uidet : uiDetailsList)
              {
                List<SelectItem> selItemList = uidet.getHostCredentialsList();
                if(!targetType.equals("host"))
                {
                  selItemList =  uidet.getDbCredentialsList();
                }
                selItemList.add(si);
              }
            } else
            {
                // A non-global credential is offered only on the current row, and only when that
                // row is set.
                if (getDbUiDetBean() != null)
                {
                  List<SelectItem> selList = getDbUiDetBean().getHostCredentialsList();
                  if(!targetType.equals("host"))
                  {
                    selList =  getDbUiDetBean().getDbCredentialsList();
                  }
                  selList.add(si);
                }
            }
            // The new credential becomes the selection only on the current row, as the host or
            // database choice depending on targetType.
            if (getDbUiDetBean() != null)
            {
              if(targetType.equals("host"))
              {
                getDbUiDetBean().setSelectedHostCred(credInfo);
              }
            else
            {
              getDbUiDetBean().setSelectedDbCred(credInfo);
            }

          }
        }
      }
    } catch (EMCredentialException e)
    {
      // Errors are only logged; changes made before the failing call remain, and nothing is shown
      // to the user.
      logger.severe("Exception occured while fetching cred list after saving it to data store.", e);
    } catch (SQLException e)
    {
      logger.severe("Exception occured while fetching cred list after saving it to data store.", e);
    }
  }
  
  /**
   * Handles the return from the entity selector and stores the selected dbtemplate Component.
   * @param re
   */
  public void returnFromDbEntitySelector(ReturnEvent re) 
  {
    // A null component leaves the template component and path unchanged. This happens when nothing
    // came back, when the selection did not have exactly one item, or when the lookup failed.
    Component cmpt = fetchComnponentFromDialog(re);
    if (cmpt != null) 
    {
      selDbPageModel.setDbTemplateComponent(cmpt);
      selDbPageModel.setDbTemplateEntityPath(getComponentPath(cmpt));
    }
  }

  /**
   * Looks up the library path by the component URN inside a provisioning context; returns null
   * when the component manager throws.
   */
  private String getComponentPath(Component cmpt) 
  {
    String path = null;
    boolean ctxSet = false;
    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    try {
      ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

      path = compMgr.getComponentPath(cmpt.getUrn());
    } catch (ComponentException e) 
    {
      logger.severe("Error occured while fetching directory path.", e);
    } finally 
    {
      if (ctxSet) 
      {
        dbProvProcUtil.clearProvisioningContext();
      }
    }
    return path;
  }

  /**
   * Takes the selector's return value as EntitySelParam and loads the component only when exactly
   * one summary was selected. Zero, several or a lookup error gives null.
   */
  private Component fetchComnponentFromDialog(ReturnEvent re) 
  {
    boolean ctxSet = false;
    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    Component cmpt = null;
    try {
      ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
      EntitySelParam param = (EntitySelParam) re.getReturnValue();
      if (param != null) {
        List<ComponentSummary> comps = param.getSelectedComponents();
        if (null != comps && comps.size() == 1) 
        {
          try {
            ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
            cmpt = compMgr.getComponent(comps.get(0).getUrn());
          } catch (ComponentException e) 
          {
            // A lookup failure is logged and cmpt stays null, so the caller keeps the previous
            // template.
            logger.severe("Error occured while fetching the component from entiry selector.", e);
          }
        }
      }
    } finally 
    {
      if (ctxSet) 
      {
        dbProvProcUtil.clearProvisioningContext();
      }
    }
    return cmpt;
  }
  
  /**
   * Set by the page for the row whose credential popup is being opened; it stays set until
   * replaced.
   */
  public void setDbUiDetBean(ProfileBuilderDbUIDetails dbUiDetBean)
  {
    this.dbUiDetBean = dbUiDetBean;
  }
  
  public ProfileBuilderDbUIDetails getDbUiDetBean()
  {
    return dbUiDetBean;
  }
  public void setTemplateOptList(List<NameValueUIBean> templateOptList)
  {
    this.templateOptList = templateOptList;
  }

  public List<NameValueUIBean> getTemplateOptList()
  {
    return templateOptList;
  }
  
  public void setTemplateTypeOptList(List<NameValueUIBean> templateTypeOptList)
  {
    this.templateTypeOptList = templateTypeOptList;
  }

  public List<NameValueUIBean> getTemplateTypeOptList()
  {
    return templateTypeOptList;
  }
}
