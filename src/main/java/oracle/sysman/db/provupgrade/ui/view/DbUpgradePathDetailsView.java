/*
 * Backing bean for the path-details step of a database upgrade wizard, where the user picks Oracle
 * software to deploy or an existing home and fills in Oracle base and home paths for each
 * database. The constructor gets the shared page model and train bean from the EM object registry
 * and reinitializes the model when the train asks for it. It then builds fixed option lists and
 * select items from the model's path details state. Software choice runs through an entity
 * selector popup: the GI or DB selection parameter is chosen by m_selectedEntityType, and the
 * return handlers turn the chosen component into ComponentData stored back in that state. Version
 * popups fill dbVersionList or giVersionList from GIManager, the selection handlers copy the
 * chosen row onto the component data, and handleDoNext validates the page before the train moves
 * on.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.beans.DbProvCommonEntitySelBean;
import oracle.sysman.db.provcommon.ui.beans.ImageVersionBean;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provcommon.ui.view.DbProvCommonSwlibEntitySelectorView;
import oracle.sysman.db.provupgrade.model.beans.ComponentData;
import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;
import oracle.sysman.db.provupgrade.ui.beans.NameValueUIBean;
import oracle.sysman.db.provupgrade.ui.beans.PathDetailsBean;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradePathDetailsPageModel;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeTrainPageModelBean;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpPatchFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.MOSHttpFacadeFactory;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * View bean for the Db Upgrade path details page
 */
public class DbUpgradePathDetailsView extends DbUpgradeBasePageViewBean
{
  /**
   * Radio options for the software choice; each entry's name is the value handleDoNext compares
   * with the model's software option, and "DEPLOY_DATABASE_SOFTWARE" turns on the full validation
   * path.
   */
  private List<NameValueUIBean> softwareOptionList = null;

  /**
   * Component bindings for the two path-details tables: the one used when new software is deployed
   * and the one used with an existing home.
   */
  RichTable pathDetComp         = null;
  RichTable pathDetExistingHome = null;
  /**
   * Base and home choice lists for the deploy-software table; the matching exHome lists serve the
   * existing-home table and use different names but the same labels.
   */
  private List<NameValueUIBean> sftOrBaseOptList    = null;
  private List<NameValueUIBean> sftOrHomeOptList    = null;
  private List<NameValueUIBean> exHomeOrBaseOptList = null;
  private List<NameValueUIBean> exHomeOrHomeOptList = null;

  /**
   * Page model obtained in the constructor; every handler reads and writes the path details state
   * through it, so it must be set before any other method runs.
   */
  private DbUpgradePathDetailsPageModel pathdetPageModel = null;
  private static final Logger           logger           = Logger.getLogger(DbUpgradePathDetailsView.class);

  /**
   * Train bean for the wizard; the constructor asks it whether this page needs reinitializing and
   * registers this view with it.
   */
  DbUpgradeTrainPageModelBean trainBean       = null;

  /**
   * Component IDs that group validation errors are attached to, so each message shows beside its
   * own field.
   */
  private static final String BACKUP_DBA_GROUP_TXT_ID   = "backupdba";
  private static final String DG_DBA_GROUP_TXT_ID       = "dgdba";
  private static final String KM_DBA_GROUP_TXT_ID   = "kmdba";

  //IDs for the software library base and home path options
  private static final String PATH_DET_OR_BASE_ID       = "pathdet:{0}:it3";
  /**
   * MessageFormat patterns; validateHomeAndBaseDetails fills {0} with the row index passed as a
   * String, so row 2's home field becomes "pathdet:2:ot4" and an index such as 1000 stays "1000"
   * without a grouping separator.
   */
  private static final String PATH_DET_OR_HOME_ID       = "pathdet:{0}:ot4";

  /**
   * Same row-indexed patterns for the base and home fields of the existing-home table.
   */
  private static final String EX_HOME_DET_OR_BASE_ID    = "pathdet1:{0}:it31";
  private static final String EX_HOME_DET_OR_HOME_ID    = "pathdet1:{0}:soc33";

  /**
   * Entity type the selector is opened for; "GRID_INFRASTRUCTURE" selects the GI parameter and
   * component data, and any other non-empty value selects the DB ones.
   */
  private String             m_selectedEntityType;

  /**
   * Selection parameter last prepared for the entity selector, rebuilt by launchEntitySelector and
   * getEntitySelParam.
   */
  private EntitySelParam entitySelParam ;

  /**
   * Existing-home choices keyed by target name; stays null when the DB section is not rendered.
   */
  private Map<String, List<SelectItem>>     oracleHomeSelectItems = null;

  /**
   * OS group choices; stays null when the 12c user group section is not rendered.
   */
  private List<SelectItem>                      groupSelectItems     = null;

  /**
   * Rows for the version popups, cleared and refilled on each popup fetch while an image ID is
   * stored.
   */
  private List<ImageVersionBean> dbVersionList = new ArrayList<>();
  private List<ImageVersionBean> giVersionList = new ArrayList<>();

  /**
   * Component IDs used to find the version tables when reading the selected row.
   */
  private static final String dbVersionTab        = "dbtab1";
  private static final String giVersionTab        = "gitab1";

  /**
   * Component IDs of the labels refreshed by partial page rendering after a version is chosen.
   */
  private static final String dbVersionLabel      = "it8";
  private static final String giVersionLabel      = "it10";

  /**
   * Bundle loaded with the client locale, used for the version warning and selector title texts.
   */
  private ResourceBundle resouceBoundle                 = null;


  public DbUpgradePathDetailsView()
  {
    super();
    resouceBoundle    = ResourceBundle.getBundle("oracle.sysman.db.provupgrade.ui.rb.DbUpgradeViewMsg",
                                                DbProvCommonUIUtil.getClientLocale());

    pathdetPageModel = (DbUpgradePathDetailsPageModel)DbProvCommonUIUtil.getEMObject("db_upgrade_pathdet_pagemodel",true);
    trainBean      = (DbUpgradeTrainPageModelBean)DbProvCommonUIUtil.getEMObject("trainBean",true);
    // The model is reinitialized only when the train reports this page needs it; otherwise the
    // model's existing data is kept.
    if(trainBean.shouldPageBeReinitialized("db-upgrade-pathdetails"))
    {
      pathdetPageModel.initializeData(true);
    }

    // Option lists are rebuilt on every construction, so their labels follow the resource strings
    // looked up at that time.
    populateSoftwareOptions();

    populateSftLibPathOpt();
    populateExHomePathOpt();

    // Registers this view as the train's current base view bean.
    if(trainBean != null)
    {
      trainBean.setUpgBaseViewBean(this);
    }

    // These read the path details state, so they must run after the possible reinitialization
    // above.
    iniOracleHomeSelectItems();
    iniGroupSelectItems();
  }

  /**
   * Builds one list per new-home target, each item holding the existing OracleHomeTargetBean as
   * value and its formatted home as label. A target whose home list is null gets an empty list, so
   * the page finds an empty list and not null. If two targets share a name, the later one replaces
   * the earlier entry.
   */
  private void iniOracleHomeSelectItems()
  {
    if(!pathdetPageModel.getPathDetailsState().isRenderDB())
    {
      return;
    }

    oracleHomeSelectItems = new HashMap<>();
    List<OracleHomeTargetBean> oracleHomes = pathdetPageModel.getPathDetailsState().getDbNewHomeDetails();
    for(OracleHomeTargetBean ohTgt: oracleHomes)
    {
      String key = ohTgt.getTargetName();
      List<SelectItem> selItms = new ArrayList<>();
      List<OracleHomeTargetBean> existingOhs = ohTgt.getOracleHomeList();
      if(existingOhs != null)
      {
        for(OracleHomeTargetBean existingOh: existingOhs)
        {
          selItms.add(new SelectItem(existingOh, existingOh.getAndFormatOracleHome()));
        }
      }
      oracleHomeSelectItems.put(key, selItms);
    }

  }

  /**
   * Builds group choices from the common source home groups and then always appends "racdba" last.
   * Duplicates are not removed, so a source list that already holds "racdba" shows it twice. A
   * null source list still yields the single "racdba" item.
   */
  private void iniGroupSelectItems()
  {
    if(!pathdetPageModel.getPathDetailsState().isRender12CUsrGrps())
    {
      return;
    }

    groupSelectItems = new ArrayList<>();
    List<String> grps = pathdetPageModel.getPathDetailsState().getCommSrcDbOhGrps();
    if(grps != null)
    {
      for(String grp: grps)
      {
        groupSelectItems.add(new SelectItem(grp, grp));
      }
    }
    groupSelectItems.add(new SelectItem("racdba","racdba"));
  }

  public Map<String, List<SelectItem>> getOracleHomeSelectItems()
  {
    return oracleHomeSelectItems;
  }

  public List<SelectItem> getGroupSelectItems()
  {
    return groupSelectItems;
  }

  /**
   * The two names are the exact values handleDoNext compares against; any value other than
   * "DEPLOY_DATABASE_SOFTWARE" is treated as the existing-home path.
   */
  private void populateSoftwareOptions()
  {
    softwareOptionList = new ArrayList<NameValueUIBean>();

    NameValueUIBean uibean = new NameValueUIBean();
    uibean.setName("DEPLOY_DATABASE_SOFTWARE");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_DEPL_ORCL_OPT"));
    softwareOptionList.add(uibean);

    uibean = new NameValueUIBean();
    uibean.setName("USE_EXISTING_HOME");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_USE_EXISTING_HOME"));
    softwareOptionList.add(uibean);
  }

  /**
   * Builds the base and home choices for the deploy-software table; the SAME_ALL_DB name is the
   * one handleDoNext passes to validateHomeAndBaseDetails to ask for the first row's home only.
   */
  private void populateSftLibPathOpt()
  {
    sftOrBaseOptList = new ArrayList<NameValueUIBean>();

    NameValueUIBean uibean = new NameValueUIBean();
    uibean.setName("DBUPG_PATH_DET_SFT_OB_SAME_AS_SOURCE_OPT");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_ORCLBASE_SAME_AS_SOURCE_OPT"));
    sftOrBaseOptList.add(uibean);

    uibean = new NameValueUIBean();
    uibean.setName("DBUPG_PATH_DET_SFT_OB_NEW_BASE_LOC_OPT");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_ORCLBASE_NEW_VAL_OPTL"));
    sftOrBaseOptList.add(uibean);

    sftOrHomeOptList = new ArrayList<NameValueUIBean>();

    uibean = new NameValueUIBean();
    uibean.setName("DBUPG_PATH_DET_SFT_OH_SAME_ALL_DB_OPT");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_ORCLHOME_SAME_FOR_ALL_OPT"));
    sftOrHomeOptList.add(uibean);

    uibean = new NameValueUIBean();
    uibean.setName("DBUPG_PATH_DET_SFT_OH_DIFF_EACH_DB_OPT");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_ORCLHOME_DIFF_FOR_EACH_OPT"));
    sftOrHomeOptList.add(uibean);

  }

  /**
   * Builds the existing-home table choices; existing-home validation passes no option value, so
   * these home choices never relax the per-row home check.
   */
  private void populateExHomePathOpt()
  {
    exHomeOrBaseOptList = new ArrayList<NameValueUIBean>();

    NameValueUIBean uibean = new NameValueUIBean();
    uibean.setName("DBUPG_PATH_DET_EXHOME_OB_SAME_AS_SOURCE_OPT");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_ORCLBASE_SAME_AS_SOURCE_OPT"));
    exHomeOrBaseOptList.add(uibean);

    uibean = new NameValueUIBean();
    uibean.setName("DBUPG_PATH_DET_EXHOME_OB_NEW_BASE_LOC_OPT");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_ORCLBASE_NEW_VAL_OPTL"));
    exHomeOrBaseOptList.add(uibean);

    exHomeOrHomeOptList = new ArrayList<NameValueUIBean>();

    uibean = new NameValueUIBean();
    uibean.setName("DBUPG_PATH_DET_EXHOME_OH_SAME_ALL_DB_OPT");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_ORCLHOME_SAME_FOR_ALL_OPT"));
    exHomeOrHomeOptList.add(uibean);

    uibean = new NameValueUIBean();
    uibean.setName("DBUPG_PATH_DET_EXHOME_OH_DIFF_EACH_DB_OPT");
    uibean.setValue(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_ORCLHOME_DIFF_FOR_EACH_OPT"));
    exHomeOrHomeOptList.add(uibean);

  }

  /**
   *  Handles locking/unlocking the Home & base path option, when the link is pressed
   *
   * @param ae
   */
  public void handlePathOptLockEvent(ActionEvent ae)
  {
    // Each press flips the lock flag of the panel whose link fired the event, so two presses
    // restore the first state; events from any other component ID change nothing.
    if(ae!= null)
    {
      UIComponent comp = (UIComponent)ae.getSource();
      String id = comp.getId();
      if(id.equals("cilPnlSelGi"))
      {
        pathdetPageModel.getPathDetailsState().setGiLocked(!pathdetPageModel.getPathDetailsState().isGiLocked());
      }

      else if(id.equals("cilPnlSelDb"))
      {
        pathdetPageModel.getPathDetailsState().setDatabaseLocked(!pathdetPageModel.getPathDetailsState().isDatabaseLocked());
      }
    }
  }

  /**
   * Reads the selector's returned parameter and loads component data into the model only when
   * exactly one component was chosen; zero or several selections are ignored without a message. A
   * ComponentException is logged and leaves the model unchanged.
   */
  public void returnFromEntitySelector(ReturnEvent re)
  {
    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    // A provisioning context with the page connection and current EM user is set up before the
    // component manager is used.
    dbProvProcUtil.setProvisioningContext(getConnection(),EMExecutionContext.getExecutionContext().getEMUser());

    EntitySelParam param = (EntitySelParam)re.getReturnValue();
    if(param != null)
    {

      List<ComponentSummary> comps = param.getSelectedComponents();
      if (null != comps && comps.size() == 1)
      {
        for(ComponentSummary comp:comps)
        {
          try
          {
            ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
            if(null != compMgr)
            {
              pathdetPageModel.setComponentDataFromCmpt(compMgr.getComponent(comp.getUrn()),compMgr);
            }
          }
          catch (ComponentException e)
          {
            logger.severe(e.getMessage(),e);
          }
        }
      }
    }
  }

  /**
   * Runs every check before returning, so all errors on the page are queued together rather than
   * stopping at the first. The deploy branch checks the chosen component, 12c groups, each row's
   * base and home, and the working directory; the other branch checks only the existing-home rows.
   */
  @Override
  public boolean handleDoNext()
  {
    boolean retval = true;

    // Expects the software option to be set; any value other than "DEPLOY_DATABASE_SOFTWARE" goes
    // to the existing-home branch.
    if(pathdetPageModel.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE"))
    {
      if(pathdetPageModel.getComponentData() == null)
      {
        DbUpgradeUIUtil.addErrMsgForPageComponents(null,DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_NO_COMP_SELECTED_ERR_MSG_SUMM"),
                                                   DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_NO_COMP_SELECTED_ERR_MSG_DESC"));
        retval = false;
      }

      // The three extra DBA groups are required only for a 12c database on a non-Windows host.
      if(DbUpgradeUIUtil.isDb12() && !DbUpgradeUIUtil.isWindows())
      {
        if(DbProvCommonUtil.isNullOrEmpty(pathdetPageModel.getBackupdbaGroup()))
        {
          DbUpgradeUIUtil.addErrMsgForPageComponents(BACKUP_DBA_GROUP_TXT_ID,
                                                     DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_BACKUPDBA_GROUP_EMPTY_ERR_MSG_SUMM"),
                                                     DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_BACKUPDBA_GROUP_EMPTY_ERR_MSG_DESC"));
          retval = false;
        }
        if(DbProvCommonUtil.isNullOrEmpty(pathdetPageModel.getDgdbaGroup()))
        {
          DbUpgradeUIUtil.addErrMsgForPageComponents(DG_DBA_GROUP_TXT_ID,
                                                     DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_DGDBA_GROUP_EMPTY_ERR_MSG_SUMM"),
                                                     DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_DGDBA_GROUP_EMPTY_ERR_MSG_DESC"));
          retval = false;
        }
        if(DbProvCommonUtil.isNullOrEmpty(pathdetPageModel.getKmdbaGroup()))
        {
          DbUpgradeUIUtil.addErrMsgForPageComponents(KM_DBA_GROUP_TXT_ID,
                                                     DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_KMDBA_GROUP_EMPTY_ERR_MSG_SUMM"),
                                                     DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_KMDBA_GROUP_EMPTY_ERR_MSG_DESC"));
          retval = false;
        }
      }
      // Passes the current home choice; when it equals the same-for-all option only row 0 must
      // have a home, otherwise every row must.
      if(!validateHomeAndBaseDetails(pathdetPageModel.getCompPathDetailsList(), pathdetPageModel.getCmporacleHomeOpt(),
                                    "DBUPG_PATH_DET_SFT_OH_SAME_ALL_DB_OPT", PATH_DET_OR_BASE_ID, PATH_DET_OR_HOME_ID, true))
      {
        retval = false;
      }

      if(DbProvCommonUtil.isNullOrEmpty(pathdetPageModel.getWorkingDirectory()))
      {
        // This error goes through the common utility with an empty component ID rather than the
        // row-indexed helper.
        DbProvCommonUIUtil.addErrorMessage("",DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_WRK_DIR_LOC_EMPTY_ERR_MSG"),DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_WRK_DIR_LOC_EMPTY_ERR_MSG_DESC"));
        retval = false;
      }
    }
    else
    {
      // With no option and the flag false, every existing-home row must have both a base and a
      // home filled in.
      retval = validateHomeAndBaseDetails(pathdetPageModel.getExistingHomePathDetailsList(), null, null,
                                    EX_HOME_DET_OR_BASE_ID, EX_HOME_DET_OR_HOME_ID,false);
    }

    return retval;
  }

  /**
   *  Validatate Oracle base and home details
   * @param pathDetailsList
   * @param orhomeSelOptVal
   * @param validateSameValOption
   * @param baseId
   * @param homeID
   * @return
   */
  private boolean validateHomeAndBaseDetails(List<PathDetailsBean> pathDetailsList,String orhomeSelOptVal , String sameValOption , String baseId ,String homeID, boolean validateSameValOption)
  {
    boolean retval = true;
    boolean homeValEmpty = false;
    String orBaseSummaryErrMsg = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_BASE_LOC_EMPTY_ERR_MSG_SUMM");
    String orHomeSummaryErrMsg = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_HOME_LOC_EMPTY_ERR_MSG_SUMM");

    if((pathDetailsList != null) && (pathDetailsList.size() > 0))
    {
      for(int i=0;i < pathDetailsList.size() ; i++)
      {
        // Reset on each row so a missing home on one row does not put an error on the next.
        homeValEmpty = false;

        PathDetailsBean path = pathDetailsList.get(i);
        String oracleHome = path.getOracleHome();
        String oracleBase = path.getOracleBase();

        if(DbProvCommonUtil.isNullOrEmpty(oracleBase))
        {
          // The error is tied to this row's base field by filling the pattern with the row index,
          // and its text names the row's database.
          DbUpgradeUIUtil.addErrMsgForPageComponents(MessageFormat.format(baseId, (i+""))
                                                     , orBaseSummaryErrMsg
                                                     , getFormatttedErrorMsg(path.getDatabaseName(), "DBUPG_BASE_LOC_EMPTY_ERR_MSG_DESC"));
          retval = false;

        }

        if(validateSameValOption && orhomeSelOptVal.equals(sameValOption))
        {
          if(i == 0 && DbProvCommonUtil.isNullOrEmpty(oracleHome))
          {
            homeValEmpty = true;
            retval = false;
          }
        }
        else
        {
          if(DbProvCommonUtil.isNullOrEmpty(oracleHome))
          {
            homeValEmpty = true;
            retval = false;
          }
        }

        // The home error is added once per row, after whichever rule above decided the home was
        // missing.
        if(homeValEmpty)
        {
          DbUpgradeUIUtil.addErrMsgForPageComponents(MessageFormat.format(homeID, (i+""))
                                                     , orHomeSummaryErrMsg
                                                     , getFormatttedErrorMsg(path.getDatabaseName(), "DBUPG_HOME_LOC_EMPTY_ERR_MSG_DESC"));
        }

      }
    }
    return retval;
  }

  /**
   * Looks up the message by key and fills its {0} placeholder with the database name.
   */
  private String getFormatttedErrorMsg(String targetName, String desc)
  {
    String errString = DbUpgradeUIUtil.getDbUpgradeResourceString(desc);
    errString = MessageFormat.format(errString, targetName);
    return errString;
  }

  @Override
  public void saveData()
  {
  }

  public void setPathDetComp(RichTable pathDetComp)
  {
    this.pathDetComp = pathDetComp;
  }

  public RichTable getPathDetComp()
  {
    return pathDetComp;
  }

  public void setPathDetExistingHome(RichTable pathDetExistingHome)
  {
    this.pathDetExistingHome = pathDetExistingHome;
  }

  public RichTable getPathDetExistingHome()
  {
    return pathDetExistingHome;
  }

  public void setSftOrBaseOptList(List<NameValueUIBean> sftOrBaseOptList)
  {
    this.sftOrBaseOptList = sftOrBaseOptList;
  }

  public List<NameValueUIBean> getSftOrBaseOptList()
  {
    return sftOrBaseOptList;
  }

  public void setSftOrHomeOptList(List<NameValueUIBean> sftOrHomeOptList)
  {
    this.sftOrHomeOptList = sftOrHomeOptList;
  }

  public List<NameValueUIBean> getSftOrHomeOptList()
  {
    return sftOrHomeOptList;
  }

  public void setExHomeOrBaseOptList(List<NameValueUIBean> exHomeOrBaseOptList)
  {
    this.exHomeOrBaseOptList = exHomeOrBaseOptList;
  }

  public List<NameValueUIBean> getExHomeOrBaseOptList()
  {
    return exHomeOrBaseOptList;
  }

  public void setExHomeOrHomeOptList(List<NameValueUIBean> exHomeOrHomeOptList)
  {
    this.exHomeOrHomeOptList = exHomeOrHomeOptList;
  }

  public List<NameValueUIBean> getExHomeOrHomeOptList()
  {
    return exHomeOrHomeOptList;
  }

  public void setSoftwareOptionList(List<NameValueUIBean> softwareOptionList)
  {
    this.softwareOptionList = softwareOptionList;
  }

  public List<NameValueUIBean> getSoftwareOptionList()
  {
    return softwareOptionList;
  }

  /**
   * Builds the tip text with a link to the patch home page: the resource text's {0} and {1}
   * receive the opening and closing anchor tags, so the words between them become a link that
   * opens in a new window. The facade is created and queried on each call.
   */
  public String getMosHelpText()
  {
    String value=null;
    IMOSHttpFacade facade = MOSHttpFacadeFactory.createMOSHttpFacade();
    IMOSHttpPatchFacade patchFacade = facade.getIMOSHttpPatchFacade();
    String patchHomePageURL = patchFacade.getPatchHomePageURL(DbProvCommonUIUtil.getRequest());
    String str1 = "<a href='" + patchHomePageURL + "' target='_blank'>";
    String str2 = "</a>";
    value = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_MOS_TIP_TXT");

    value=MessageFormat.format(value,new String[]{str1,str2});

    return value;
  }

  public void handleDisclosure(DisclosureEvent de)
  {
    // Flips the stored flag on every disclosure event rather than reading the event's expanded
    // state, so the flag matches the panel only while each event is a single toggle.
    pathdetPageModel.setWrkDirDisclosed(!pathdetPageModel.isWrkDirDisclosed());
  }

  /**
   * Chooses the GI or DB selection parameter from the model by entity type and attaches the
   * selector view as its listener. When no type is set nothing changes and the previous
   * entitySelParam is kept.
   */
  public void launchEntitySelector(PopupFetchEvent pe)
  {
    String title = null;
    if (!DbProvCommonUtil.isNullOrEmpty(getSelectedEntityType()))
    {
      if(getSelectedEntityType().equals("GRID_INFRASTRUCTURE"))
      {
        entitySelParam = pathdetPageModel.getPathDetailsState().getGiEntitySelParam();
        title = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_SEL_GI_SFTWARE_POPUP");
      }
      else
      {
        entitySelParam = pathdetPageModel.getPathDetailsState().getDbEntitySelParam();
        title = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_SEL_ORACLE_DB_SFTWARE_POPUP");
      }

      /* Notifies the entity selector i.e master view that we are returning after
      * selecting the components and it should process them
      */
      DbProvCommonSwlibEntitySelectorView entityListener = (DbProvCommonSwlibEntitySelectorView)
      DbProvCommonUIUtil.getEMObject("viewScope.db_provcommon_swlibsel_view", false);
      // An empty parameter is used when the model holds no parameter object for the chosen type.
      if (entitySelParam == null)
      {
        // Fallback parameter with no filter so setListener below always has an object to work on.
        entitySelParam = new EntitySelParam(null, new AdvanceSearchContext(null));
      }
      entitySelParam.setListener(entityListener);
    }
  }

  /**
   * Only an OK outcome is handled. The row selected in the selector view is turned into
   * ComponentData and stored as GI or DB data by the selected entity type; with no selected row an
   * error is shown instead. Component and SQL failures are logged and leave the stored data
   * unchanged.
   */
  public void returnFromEntitySel(DialogEvent de)
  {
    if(de != null && de.getOutcome().equals(DialogEvent.Outcome.ok) )
    {
      DbProvCommonSwlibEntitySelectorView entityListener = (DbProvCommonSwlibEntitySelectorView)
      DbProvCommonUIUtil.getEMObject("viewScope.db_provcommon_swlibsel_view", false);

      if(entityListener != null && entityListener.getSelectedRow() != null)
      {
        DbProvCommonEntitySelBean bean = entityListener.getSelectedRow();

        try
        {
          DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
          dbProvProcUtil.setProvisioningContext(getConnection(),EMExecutionContext.getExecutionContext().getEMUser());
          ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
          if(null != compMgr)
          {
            // The ComponentData is built with the connection from EMSecurityContext, while the
            // provisioning context above uses this view's getConnection.
            ComponentData data = new ComponentData(compMgr,bean.getComponent(),EMSecurityContext.getConnection());
            // The entity type must be set before the dialog closes, since equals is called on it
            // here.
            if(getSelectedEntityType().equals("GRID_INFRASTRUCTURE"))
            {
              pathdetPageModel.getPathDetailsState().setGiComponentData(data);
            }
            else
            {
              pathdetPageModel.getPathDetailsState().setDbComponentData(data);
            }
          }
        }
        catch (ComponentException e)
        {
          logger.severe(e.getMessage(),e);
        }
        catch (SQLException e)
        {
          logger.severe(e.getMessage(),e);
        }
      }
      else
      {
        String errMsg = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_SEL_ORACLE_DB_SFTWARE_POPUP_ERR_MSG");
        DbUpgradeUIUtil.addErrMsgForPageComponents(null, errMsg, errMsg);
      }
    }
  }

  /**
   * Load return value
   *
   * @param re
   */
  public void returnFromEntitySel(ReturnEvent re)
  {
    if(re != null && re.getReturnValue() != null)
    {
      if(re.getReturnValue().toString().equalsIgnoreCase("doCancel"))
      {
        return;
      }
      DbProvCommonEntitySelBean bean = (DbProvCommonEntitySelBean)re.getReturnValue();

      try
      {
        DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
        dbProvProcUtil.setProvisioningContext(getConnection(),EMExecutionContext.getExecutionContext().getEMUser());
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        if(null != compMgr)
        {
          ComponentData data = new ComponentData(compMgr,bean.getComponent(),EMSecurityContext.getConnection());
          if(getSelectedEntityType().equals("GRID_INFRASTRUCTURE"))
          {
            pathdetPageModel.getPathDetailsState().setGiComponentData(data);
          }
          else
          {
            pathdetPageModel.getPathDetailsState().setDbComponentData(data);
          }
        }
      }
      catch (ComponentException e)
      {
        logger.severe(e.getMessage(),e);
      }
      catch (SQLException e)
      {
        logger.severe(e.getMessage(),e);
      }
    }
    else
    {
      String errMsg = DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_SEL_ORACLE_DB_SFTWARE_POPUP_ERR_MSG");
      DbUpgradeUIUtil.addErrMsgForPageComponents(null, errMsg, errMsg);
    }
  }

  public void setEntitySelParam(EntitySelParam entitySelParam)
  {
    this.entitySelParam = entitySelParam;
  }
  /**
   * return EntitySelParam Model
   * @return
   */
  public EntitySelParam getEntitySelParam()
  {
    if (!DbProvCommonUtil.isNullOrEmpty(m_selectedEntityType))
    {
      entitySelParam = m_selectedEntityType.equals("GRID_INFRASTRUCTURE")?pathdetPageModel.getPathDetailsState().getGiEntitySelParam():pathdetPageModel.getPathDetailsState().getDbEntitySelParam();
      if (entitySelParam == null)
      {
        entitySelParam = new EntitySelParam(null, new AdvanceSearchContext(null));
      }
      entitySelParam.setPageTitle(m_selectedEntityType.equals("GRID_INFRASTRUCTURE")?DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATH_DET_SEL_GI_SFTWARE_POPUP"):DbUpgradeUIUtil
                                                                                        .getDbUpgradeResourceString("DBUPG_PATH_DET_SEL_ORACLE_DB_SFTWARE_POPUP"));
    }
    if (entitySelParam == null)
    {
      AdvanceSearchContext advCtx = new AdvanceSearchContext(null);
      entitySelParam = new EntitySelParam(null, advCtx);
    }

    return entitySelParam;
  }

 public void setSelectedEntityType(String selectedEntityType)
  {
      m_selectedEntityType = selectedEntityType;
  }

  public String getSelectedEntityType()
  {
    return m_selectedEntityType;
  }

  /**
   * Each call runs a search on the stored GI parameter's hidden filter before returning it; search
   * failures are printed to standard output and the parameter is still returned. With no stored
   * parameter an empty one is returned without a search.
   */
  public EntitySelParam getGiEntitySelParam()
  {
    EntitySelParam giEntitySelParam = pathdetPageModel.getPathDetailsState().getGiEntitySelParam();

    // Fetch the data based on the hidden filter.
    if (giEntitySelParam != null)
    {
      try
      {
        SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
        sm.search(giEntitySelParam.getHiddenFilter(), true);
      }
      catch (ComponentException e)
      {
          System.out.println(e.getMessage());
      } catch (EntitySearchException e) {
          System.out.println(e.getMessage());
      }
    }

    if (giEntitySelParam == null)
    {
      AdvanceSearchContext advCtx = new AdvanceSearchContext(null);
      giEntitySelParam = new EntitySelParam(null, advCtx);
    }
    return giEntitySelParam;
  }

  /**
   * Returns the stored DB parameter, or a new empty one so the page never gets null; unlike the GI
   * getter it runs no search.
   */
  public EntitySelParam getDbEntitySelParam()
  {
    EntitySelParam dbEntitySelParam = pathdetPageModel.getPathDetailsState().getDbEntitySelParam();
    if (dbEntitySelParam == null)
    {
      AdvanceSearchContext advCtx = new AdvanceSearchContext(null);
      dbEntitySelParam = new EntitySelParam(null, advCtx);
    }
    return dbEntitySelParam;
  }

  /**
   * Fills the DB version popup from the image ID stored in the runtime bean; with no image ID the
   * list keeps its old rows. Each version row gets its position prefixed with "V", so position 3
   * shows as "V3", plus its status and name. When a URN is stored, the row also gets the internal
   * library path and the image name. SQL, component and missing-variable failures are logged and
   * may leave the list partly filled.
   */
  public void getAllDBVersions(PopupFetchEvent pfe)
  {
    try
    {
      String dbImageID = pathdetPageModel.getPathDetailsState().getRuntimeBean().getStringValue("DB_PROV_UPGRADE_DBIMAGEID");
      if(!DbProvCommonUtil.isNullOrEmpty(dbImageID))
      {
        dbVersionList.clear();
        GIManager      giManager = new GIManager (getConnection());
        // The provisioning context is set before the component manager is fetched and used for
        // path lookups.
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConnection(),EMExecutionContext.getExecutionContext().getEMUser()));
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        List<GIVersionObject> giVersionList = giManager.getVersions(dbImageID, null);
        for (GIVersionObject giversion : giVersionList)
        {
          ImageVersionBean imageVersionBean = new ImageVersionBean();
          imageVersionBean.setPosition("V"+giversion.getmPosition());
          imageVersionBean.setStatus(giversion.getmStatus());
          imageVersionBean.setVersionName(giversion.getmName());
          String urnString = giversion.getmExternalId();
          if(!DbProvCommonUtil.isNullOrEmpty(urnString))
          {
            try
            {
              // A URN that fails to parse is logged and the row is still added, without path or
              // image name.
              URN dbURN = URN.fromString(urnString);
              if(dbURN != null)
              {
                String dbPath = compMgr.getComponentInternalPath(dbURN);

                imageVersionBean.setVersionPath(dbPath);
              }

              // The image is looked up again for each version; rows without a URN get no image
              // name, and the popup title uses the first row's image name.
              GIObject giObject = giManager.getImage(dbImageID);
              if(giObject != null)
              {
                String imageName = giObject.getmName();
                imageVersionBean.setImageName(imageName);
              }

            } catch (UrnException e)
            {
              logger.severe("Error during getting urn from String "+urnString,e);
            }

          }
          dbVersionList.add(imageVersionBean);
        }

      }
    }
    catch (SQLException e)
    {
      logger.severe("Error while getting verions from image id ",e);
    }
    catch (ComponentException e)
    {
      logger.severe("Error while getting component manager",e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      logger.severe("can not find procedure variable",e);
    }
  }

  /**
   * Same fill as getAllDBVersions but for the GI image ID and giVersionList; the row position gets
   * the same "V" prefix.
   */
  public void getAllGIVersions(PopupFetchEvent pfe)
  {
    try
    {
      String giImageID = pathdetPageModel.getPathDetailsState().getRuntimeBean().getStringValue("DB_PROV_UPGRADE_GIIMAGEID");
      if(!DbProvCommonUtil.isNullOrEmpty(giImageID))
      {
        giVersionList.clear();
        GIManager      giManager = new GIManager (getConnection());
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConnection(),EMExecutionContext.getExecutionContext().getEMUser()));
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        List<GIVersionObject> giVersionLists = giManager.getVersions(giImageID, null);
        for (GIVersionObject giversion : giVersionLists)
        {
          ImageVersionBean imageVersionBean = new ImageVersionBean();
          imageVersionBean.setPosition("V"+giversion.getmPosition());
          imageVersionBean.setStatus(giversion.getmStatus());
          imageVersionBean.setVersionName(giversion.getmName());
          String urnString = giversion.getmExternalId();
          if(!DbProvCommonUtil.isNullOrEmpty(urnString))
          {
            try
            {
              URN dbURN = URN.fromString(urnString);
              if(dbURN != null)
              {
                String dbPath = compMgr.getComponentInternalPath(dbURN);
                imageVersionBean.setVersionPath(dbPath);
              }

              // As in the DB fill, the image name is set only on rows whose URN was processed.
              GIObject giObject = giManager.getImage(giImageID);
              if(giObject != null)
              {
                String imageName = giObject.getmName();
                imageVersionBean.setImageName(imageName);
              }
            } catch (UrnException e)
            {
              logger.severe("Error during getting urn from String "+urnString,e);
            }

          }
          giVersionList.add(imageVersionBean);
        }

      }
    }
    catch (SQLException e)
    {
      logger.severe("Error while getting verions from image id ",e);
    }
    catch (ComponentException e)
    {
      logger.severe("Error while getting component manager",e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      logger.severe("can not find procedure variable",e);
    }
  }

  /**
   * On OK, copies the selected DB version row onto the stored DB component data. With image A and
   * version 2 the name becomes "Latest available version  - (A - 2)", and the internal path is
   * replaced. The row's status is kept for the warning text. Nothing changes without a selected
   * row or stored component data.
   */
  public void handleSelectDBVersion(DialogEvent de)
  {
    if(!de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      return;
    }
    ImageVersionBean imageVersionBean = getSelectedVersion(false);
    ComponentData dbComponentData = pathdetPageModel.getPathDetailsState().getDbComponentData();

    if(imageVersionBean != null && dbComponentData != null)
    {

      dbComponentData.setName("Latest available version  - ("+imageVersionBean.getImageName() +" - " +imageVersionBean.getVersionName()+  ")");
      dbComponentData.setInternalPath(imageVersionBean.getVersionPath());
      pathdetPageModel.getPathDetailsState().setDbVersionStatus(imageVersionBean.getStatus());
      // The version label is added as a partial target so it shows the new name without a full
      // page refresh.
      UIComponent obj = DbProvCommonUIUtil.findComponent(dbVersionLabel);
      if(obj !=null )
      {
        AdfUtil.addPartialTarget(obj);
      }
    }
  }

  /**
   * GI counterpart of handleSelectDBVersion, writing to the GI component data, the GI status and
   * the GI label.
   */
  public void handleSelectGIVersion(DialogEvent de)
  {
    if(!de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      return;
    }
    ImageVersionBean imageVersionBean = getSelectedVersion(true);
    ComponentData giComponentData = pathdetPageModel.getPathDetailsState().getGiComponentData();
    if(imageVersionBean != null && giComponentData != null)
    {
      giComponentData.setName("Latest available version  - ("+imageVersionBean.getImageName()+" - "+imageVersionBean.getVersionName() +")");
      giComponentData.setInternalPath(imageVersionBean.getVersionPath());
      pathdetPageModel.getPathDetailsState().setGiVersionStatus(imageVersionBean.getStatus());
      UIComponent obj = DbProvCommonUIUtil.findComponent(giVersionLabel);
      if(obj !=null )
      {
        AdfUtil.addPartialTarget(obj);
      }
    }
  }

  /**
   * Reads the selected row of the GI or DB version table; returns null when the table is not found
   * or no row is selected.
   */
  private ImageVersionBean getSelectedVersion(boolean isGI)
  {
    ImageVersionBean imageVersionBean = null;
    RichTable richTable;
    if(isGI)
    {
      richTable = (RichTable)DbProvCommonUIUtil.findComponent(giVersionTab);
    } else
    {
      richTable = (RichTable)DbProvCommonUIUtil.findComponent(dbVersionTab);
    }
    if(richTable != null && richTable.getSelectedRowData() != null)
    {
      imageVersionBean = (ImageVersionBean)richTable.getSelectedRowData();
      return imageVersionBean;
    }


    return imageVersionBean;
  }

  public void setDbVersionList(List<ImageVersionBean> dbVersionList)
  {
    this.dbVersionList = dbVersionList;
  }

  public List<ImageVersionBean> getDbVersionList()
  {
    return dbVersionList;
  }

  public void setGiVersionList(List<ImageVersionBean> giVersionList)
  {
    this.giVersionList = giVersionList;
  }

  public List<ImageVersionBean> getGiVersionList()
  {
    return giVersionList;
  }

  /**
   * Fills the warning with the GI version status lowercased in the US locale, so "CURRENT" becomes
   * "current" on any server locale; it expects a GI status already stored by
   * handleSelectGIVersion.
   */
  public String getGiVersionWarningMsg()
  {
    return MessageFormat.format(resouceBoundle.getString("DB_PROV_VERSION_WARNING"), pathdetPageModel.getPathDetailsState().getGiVersionStatus().toLowerCase(Locale.US));
  }

  /**
   * DB counterpart; expects a DB status already stored by handleSelectDBVersion.
   */
  public String getDbVersionWarningMsg()
  {
    return MessageFormat.format(resouceBoundle.getString("DB_PROV_VERSION_WARNING"), pathdetPageModel.getPathDetailsState().getDbVersionStatus().toLowerCase(Locale.US));
  }

 /**
  * Appends the first row's image name to the selector title; returns an empty string when the list
  * is empty.
  */
 public String getGiVersionTitle()
  {
    String giVersionTitle= "";
    if(giVersionList != null && giVersionList.size() >0)
    {
      String imageName = giVersionList.get(0).getImageName();
      giVersionTitle  = resouceBoundle.getString("DB_PROV_VERSION_SELECTOR_TITLE")+imageName;
    }

    return giVersionTitle;
  }

 /**
  * DB counterpart of getGiVersionTitle, using the first row of dbVersionList.
  */
 public String getDbVersionTitle() {
    String dbVersionTitle= "";
    if(dbVersionList != null && dbVersionList.size() >0)
    {
      String imageName = dbVersionList.get(0).getImageName();
      dbVersionTitle  = resouceBoundle.getString("DB_PROV_VERSION_SELECTOR_TITLE")+imageName;
    }

    return dbVersionTitle;
  }
}
