/*
 * Backs the credential region's UI. It offers a choice between preferred and named credentials,
 * lists the preferred sets and named credentials loaded by the page model, and lets the user
 * create a new named credential in a popup. The constructor looks up the page model bean,
 * configures the credential segment bean, and then builds the select lists and a one-row table
 * from the page model's input bean. Opening the popup reconfigures the segment bean; confirming
 * the dialog saves the new credential, adds it to the page model's list, selects it and rebuilds
 * the named credential list.
 */
package oracle.sysman.db.provisioning.ui.regions.credentials.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.NameValueUIBean;
import oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg;
import oracle.sysman.db.provisioning.ui.regions.credentials.DbProfileBuilderCredConstants;
import oracle.sysman.db.provisioning.ui.regions.credentials.beans.DbProfileBuilderCredInputBean;
import oracle.sysman.db.provisioning.ui.regions.credentials.pagemodel.DbProfileBuilderCredRegionPageModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProfileBuilderCredRegionView extends EMObject
{
  DbProfileBuilderCredRegionPageModel pm = null;
  List<NameValueUIBean> credOptions = null;
  List<SelectItem> prefCredSets = null;
  List<SelectItem> namedCredentials = null;
  ResourceBundle rb = null;
  /**
   * Drives the new-credential popup and yields the credential that handleReturnFromCredSegment
   * saves.
   */
  EMCredsSegmentBean credSegBean = null;
  private EMSecurityContext sc = null;
  private EMCredentialService cs = null;
  private RichTable credTable;
  /**
   * Holds the page model's input bean as its only row, so edits in the table change the same
   * object the page model reads.
   */
  List<DbProfileBuilderCredInputBean> tableList = null;

  private static final String CREDS_SET_HOST_CREDS_NORMAL = "HostCredsNormal";
  private static final String CREDS_SET_DB_CREDS_SYSDBA = "DBCredsSYSDBA";

  private static final Logger logger = Logger.getLogger(DbProfileBuilderCredRegionView.class);

  public DbProfileBuilderCredRegionView()
  {
    super();

    // getCredRegionId is read right away, so the page model's input bean has to be set before this
    // view is constructed.
    pm = (DbProfileBuilderCredRegionPageModel)DbProvCommonUIUtil.getEMObject(DbProfileBuilderCredConstants.DBPROFILE_CRED_REGION_PAGEMODEL_BEAN, true);  

    sc = EMSecurityContext.getSecurityContext();

    cs = EMSecurityContext.getCredentialService();

    credSegBean = EMCredentialObjectFactory.createCredsSegmentBean(pm.getInputParam().getCredRegionId());
    credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

    credSegBean.setStripeName("TARGETS");

    initializeData();
  }

  @Override
  public void initializeData()
  {
    // The bundle is loaded first because initializeCredOptions reads its labels.
    rb = NLSUtil.getBundle(ProfileBuilderMsg.class.getName(), DbProvCommonUIUtil.getRequest());

    initializeCredOptions();
    initializeCredSetNames();
    initializeNamedCredentials();

    initializeCredTableData();
  }

  /**
   * Builds the two radio choices; their values are the CRED_OPT constants stored in the input
   * bean's credOption, and their labels come from the bundle.
   */
  private void initializeCredOptions()
  {
    NameValueUIBean uibean = null;
      
    credOptions = new ArrayList<NameValueUIBean>();
    uibean = new NameValueUIBean(rb.getString("DBPROF_CRED_PREF_OPT"), DbProfileBuilderCredConstants.CRED_OPT_PREFERRED, "");
    credOptions.add(uibean);
    uibean = new NameValueUIBean(rb.getString("DBPROF_CRED_NAME_OPT"), DbProfileBuilderCredConstants.CRED_OPT_NAMED, "");
    credOptions.add(uibean);  
  }

  /**
   * Each SelectItem uses the set's name as its submitted value and the NVPair value as its label.
   * A null or empty page-model list leaves prefCredSets as it was.
   */
  private void initializeCredSetNames()
  {
    List<NVPair> credSetNames = pm.getPreferredCredSetNames();

    if (credSetNames != null)
    {
      if (credSetNames.size() > 0)
      {
        prefCredSets = new ArrayList<SelectItem>();

        for (NVPair credset : credSetNames)
        {
          SelectItem si = new SelectItem(credset.getName(), credset.getValue());
          prefCredSets.add(si);
        }
      }
    }
  }

  /**
   * Rebuilds the named credential select list from the page model. Each item's value is the
   * EMCredentialInfo itself, and its label is the name plus the owner: name CRED1 with owner
   * OWNER1 shows "CRED1 (OWNER1)". The first credential becomes the selection if none is set. A
   * null or empty list leaves the previous items in place.
   */
  private void initializeNamedCredentials()
  {
    List<EMCredentialInfo> credInfoList = pm.getNamedCredentialList();

    if (credInfoList != null)
    {
      if (credInfoList.size() > 0)
      {
        namedCredentials = new ArrayList<SelectItem>();

        for (EMCredentialInfo credInfo : credInfoList)
        {
          SelectItem si = new SelectItem(credInfo, 
                                         credInfo.getCredName() + " (" + credInfo.getCredOwner() + ")");
          namedCredentials.add(si);
        }

        if (pm.getInputParam().getNamedCredSelected() == null)
        {
          pm.getInputParam().setNamedCredSelected(credInfoList.get(0));
        }
      }
    }
  }

  private void initializeCredTableData()
  {
    tableList = new ArrayList<DbProfileBuilderCredInputBean>();
    tableList.add(pm.getInputParam());
  }

  /* SECTION: Cred Segment code start */

  public void popupLaunchListenerForCreds(PopupFetchEvent popupFetchEvent)
  {
    // Applies the same host-name substitution as the page model's named credential search.
    String targetName = pm.getInputParam().getTargetName();

    if (pm.getInputParam().getTargetType().equals("host"))
    {
      if (!DbProvCommonUtil.isNullOrEmpty(pm.getInputParam().getHostName()))
      {
        targetName = pm.getInputParam().getHostName();
      }
    }

    populateCredsBean(getCredSegBean(), targetName, pm.getInputParam().getTargetType());
  }

  /**
   * Resets and configures the segment bean each time the popup opens. New credentials are allowed
   * and always saved, preferred set usage and edit mode are set, search by name and by set is off,
   * and password verification is on. Host targets are limited to the HostCredsNormal set.
   * oracle_database and rac_database targets get the SYSDBA role forced and the DBCredsSYSDBA set.
   * Other types get no supported set assigned here. A null bean does nothing.
   */
  private void populateCredsBean(EMCredsSegmentBean credSegBean, String targetName, String targetType)
  {
    if (credSegBean != null)
    {
      // Clear everything first
      credSegBean.clearCurrentSelection();

      // Allow creation of new credentials
      credSegBean.setNewCredAllowed(true);
      
      credSegBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

      // Mode is edit
      credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credSegBean.setTarget("", targetType);

      // Turn off credential name search
      credSegBean.setSearchByCredName(false);

      credSegBean.setAlwaysSaveNewCred(true);
      
      // Set stripe name
      credSegBean.setStripeName("TARGETS");
      
      credSegBean.setPasswordVerificationAllowed(true);

      // Turn off credential set search
      credSegBean.setSearchByCredSet(false);

      if (targetType != null && targetType.equals("host"))
      {
        credSegBean.setSupportedCredSets(new String[] { CREDS_SET_HOST_CREDS_NORMAL });
      }
      else if (targetType != null && (targetType.equals("oracle_database") 
                                      || targetType.equals("rac_database")))
      {
        credSegBean.addConfigOption("dbcreds.force_sysdba_role", "true");
        credSegBean.setSupportedCredSets(new String[] { CREDS_SET_DB_CREDS_SYSDBA});
      }

      // applyInputSettings must run after every setter above so the popup uses them. If it throws,
      // the error is only logged and the listener returns normally.
      try
      {
        // For target-specific credential set e.g HostCredsNormal
        credSegBean.setAuthenticatingTargetType(targetType);

        // Apply the settings above
        credSegBean.applyInputSettings();
      }
      catch (EMCredentialException e)
      {
        logger.severe("Exception occured while setting the data to cred segment bean. " + e);
      }
    }   
  }

  public void returnFromCredRegDialog(DialogEvent dialogEvent)
  {
    // Any outcome other than ok changes nothing. After a save, the table is refreshed by partial
    // page rendering when it has been bound through setCredTable.
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {
      // Return from the credential segment creation popup window and
      // save the new cred in Db
      handleReturnFromCredSegment(credSegBean);

      if (credTable != null)
      {
        AdfUtil.addPartialTarget(credTable);
      }
    }
  }
  
  private void handleReturnFromCredSegment(EMCredsSegmentBean credSegBean)
  {
    EMSecurityContext sc = null;
    EMCredentialService cs = null;

    sc = EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();

    try
    {
      // The cast expects a new-credential reference, matching the new-credential settings applied
      // in populateCredsBean.
      EMCredentialReferenceForNewCred credentialReference = 
        (EMCredentialReferenceForNewCred)credSegBean.getCredentialReference();
      String guid = cs.saveCredentialReference(EMSecurityContext.getConnection(true), credentialReference);

      // A non-empty GUID marks a successful save. The credential is then appended to the page
      // model's list, creating and installing that list if the model had none. It is made the
      // selection, and the select list is rebuilt to include it. An empty GUID or a thrown
      // exception leaves the list and the selection unchanged.
      if (!DbProvCommonUtil.isNullOrEmpty(guid))
      {
        EMCredentialInfo credInfo = credentialReference.getCredentialInfo();

        List<EMCredentialInfo> credInfoList = pm.getNamedCredentialList();

        if (credInfoList == null)
        {
          credInfoList = new ArrayList<EMCredentialInfo>();
          pm.setNamedCredentialList(credInfoList);
        }

        credInfoList.add(credInfo);

        pm.getInputParam().setNamedCredSelected(credInfo);

        initializeNamedCredentials();
      }
    }
    catch (EMCredentialException e)
    {
      logger.severe("Exception occured while fetching cred list after saving it to data store.", e);
    }
    catch (SQLException e)
    {
      logger.severe("Exception occured while fetching cred list after saving it to data store.", e);
    }
  }

  /* SECTION: Cred Segment code end */

  public void setCredSegBean(EMCredsSegmentBean credSegBean)
  {
    this.credSegBean = credSegBean;
  }

  public EMCredsSegmentBean getCredSegBean()
  {
    return credSegBean;
  }

  public void setCredTable(RichTable credTable)
  {
    this.credTable = credTable;
  }

  public RichTable getCredTable()
  {
    return credTable;
  }

  public void setCredOptions(List<NameValueUIBean> credOptions)
  {
    this.credOptions = credOptions;
  }

  public List<NameValueUIBean> getCredOptions()
  {
    return credOptions;
  }

  public void setPrefCredSets(List<SelectItem> prefCredSets)
  {
    this.prefCredSets = prefCredSets;
  }

  public List<SelectItem> getPrefCredSets()
  {
    return prefCredSets;
  }

  public void setNamedCredentials(List<SelectItem> namedCredentials)
  {
    this.namedCredentials = namedCredentials;
  }

  public List<SelectItem> getNamedCredentials()
  {
    return namedCredentials;
  }

  public List<DbProfileBuilderCredInputBean> getTableList()
  {
    return tableList;
  }

  public void setTableList(List<DbProfileBuilderCredInputBean> tableList)
  {
    this.tableList = tableList;
  }
}
