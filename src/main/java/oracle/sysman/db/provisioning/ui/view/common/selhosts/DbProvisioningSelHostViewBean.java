/*
 * Serves the host-selection page of database provisioning: it combines two nested page interfaces
 * (task selection and target selection) with the choice of a provisioning profile from the
 * software library. The page model is taken from "selhostPageModel" in the constructor, or later
 * from "pageFlowScope.selhostPageModel" when still null. doValidation, updateData and processSave
 * each pass the call on to the task and target interfaces that the page model exposes, cache those
 * interfaces for getMessages, and then run validateProfileVersion. The profile dialog works in
 * order: setPageModel builds entitySelParam, beforeDialogLaunch adds hidden type filters to it,
 * and returnFromEntitySelector turns the single chosen component into a profile and resets the
 * image warning state. getMessages appends the error list that doValidation creates, so validation
 * must run before messages are read.
 */
package oracle.sysman.db.provisioning.ui.view.common.selhosts;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.model.bean.plugin.DbProvCommonEMPluginHandler;
import oracle.sysman.db.provcommon.model.profile.api.ProfileManager;
import oracle.sysman.db.provcommon.model.profile.api.ProfileStoreFactory;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.beans.plugin.DbProvCommonPluginNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.pagemodel.common.selhosts.DbProvisioningSelHostPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * This class is the view bean for the Selecting Hosts page. It combines the
 * task selection and target selection beans and handles the selection of a
 * provisioning profile from the software library.
 */
public class DbProvisioningSelHostViewBean
    implements DbProvisioningUIPageInterface {

  /**
   * Source of the nested validation interfaces, the database connection and the provisioning model
   * that holds the selected profile, task selection and target data; most methods look it up
   * lazily when it is null.
   */
  private DbProvisioningSelHostPageModel pageModel;

  /**
   * Cached task-selection interface, stored whenever doValidation, updateData or processSave
   * reaches it; getMessages reads it, so its messages appear only after one of those calls has
   * run.
   */
  private DbProvisioningUIPageInterface taskSelInterface;

  /**
   * Cached target-selection interface, stored the same way as the task one and read by
   * getMessages.
   */
  private DbProvisioningUIPageInterface targetSelInterface;

  private static Logger m_log =
    Logger
      .getLogger(DbProvisioningSelHostViewBean.class);

  /**
   * Replaced with a fresh list at the start of each doValidation; checkPlugins and
   * checkPdpSettings add to it and getMessages appends all of it after the nested messages.
   */
  private List<FacesMessage> errorMessages;

  /**
   * Resolves the resource keys used for the warning and error texts on this page.
   */
  private DbProvisioningResourceMapperBean resMapper =
    new DbProvisioningResourceMapperBean();

  /**
   * Last profile passed to setSelectedProfile; validateProfileVersion reads the profile held in
   * the model instead, which setSelectedProfile keeps equal to this one.
   */
  private DbProvisioningProfile selectedProfile;

  /**
   * Starts true, but isUseProfile forces it to false whenever no profile is selected, so the
   * getter reflects the current selection.
   */
  private boolean useProfile = true;

  /**
   * Version status that counts as usable; a gold image passes only if one of its versions has
   * exactly this status.
   */
  private static final String CURRENT = "CURRENT";

  /**
   * Warning text shown by the page; non-null means isDisplayProfWarning is true. It is set when a
   * gold image has no CURRENT version and cleared when a new profile comes back from the dialog.
   */
  private String profWarning = null;
  
  /**
   * Turns false after the first missing-CURRENT warning for the GI image, so a later validation of
   * the same profile skips that check and passes; returnFromEntitySelector sets it back to true.
   */
  private boolean isGiImageValid = true;
  
  /**
   * Same one-time warning flag as isGiImageValid, for the database gold image.
   */
  private boolean isDbImageValid = true;

  /**
   * Software library entity selector parameters; built in initializeEntitySelParamBean and given
   * hidden profile-type filters in beforeDialogLaunch. It stays null if building it fails.
   */
  private EntitySelParam entitySelParam = null;
  
  /**
   * Image names and ids are filled by validateProfileVersion once the image is found, and cleared
   * to null when a new profile is returned from the dialog.
   */
  private String giImageName;
  
  private String dbImageName;
  
  private String giImageid;
  
  private String dbImageid;

 
  /**
   * constructor
   */
  public DbProvisioningSelHostViewBean() {
    // obtain the page model object
    if (null == pageModel) {
      // The lookup may find nothing, in which case pageModel stays null and later methods retry
      // with the pageFlowScope expression.
      Object pm = DbProvisioningUIUtil.getEMObject("selhostPageModel", true);
      if ( null != pm ) {
        pageModel = (DbProvisioningSelHostPageModel) pm;
        if ( null != pageModel ) {
          // Goes through setPageModel so the entity selector parameters are built as soon as a
          // page model exists.
          this.setPageModel(pageModel);
        }
      }
    }
  }

  /**
   * Validates the page content: the target selection, the task selection and
   * the gold image versions of the selected profile.
   * 
   * @return boolean
   */
  @Override
  public boolean doValidation() {
    // The result starts true and is combined with each check; a single failure makes the page
    // invalid.
    boolean result = true;
    // initialize the error container
    errorMessages = new ArrayList<FacesMessage>();
    m_log.info(
      "DbProvisioningSelHostViewBean : DO VALIDATION " + pageModel);
    // if page Model is null
    if ( null == pageModel ) {
      // Fallback for beans created before the page model was available to the constructor.
      pageModel =
        (DbProvisioningSelHostPageModel) EMObjectUtil
          .getEMObject("pageFlowScope.selhostPageModel");
    }

    if (null != pageModel) {
      // if nesting page model is not null then do validation for the target
      // selection
      if (null != pageModel.getTgtSelValidationIntf()) {
        m_log.info(
          "pageModel.getTgtSelValidationIntf()  "
            + pageModel.getTgtSelValidationIntf());

        if (null != pageModel.getTgtSelValidationIntf().getValidationIntf()) {
          m_log.info(
            "pageModel.getTgtSelValidationIntf().getValidationIntf  "
              + pageModel.getTgtSelValidationIntf().getValidationIntf());
          // Cached so getMessages can later collect this interface's messages.
          this.targetSelInterface =
            pageModel.getTgtSelValidationIntf().getValidationIntf();
          // doValidation() is the left operand of &&, so the target validation runs and records
          // its messages even if an earlier check already failed.
          result =
            pageModel.getTgtSelValidationIntf().getValidationIntf()
              .doValidation()
              && result;
        }

      }

      // validate the task selection
      if (null != pageModel && null != pageModel.getTaskSelValidationIntf()) {
        m_log.info(
          "pageModel.getTaskSelValidationIntf()  "
            + pageModel.getTaskSelValidationIntf());

        if (null != pageModel.getTaskSelValidationIntf().getValidationIntf()) {
          m_log.info(
            "pageModel.getTaskSelValidationIntf().getValidationIntf  "
              + pageModel.getTaskSelValidationIntf().getValidationIntf());

          this.taskSelInterface =
            pageModel.getTaskSelValidationIntf().getValidationIntf();
          // Same ordering as for the target check: the task validation always runs, so both sets
          // of messages are collected in one pass.
          result =
            pageModel.getTaskSelValidationIntf().getValidationIntf()
              .doValidation()
              && result;

          m_log.info("RESULT OF VALIDATION :" + result);
        }
      }

      // The profile check runs only when both nested checks passed, and it is the only caller that
      // passes showWarning true, so only here can the warning and the image flags change. Example:
      // with no CURRENT version, the first call returns false; a second call with the same profile
      // returns true because the flag is already false.
      if (result && null != pageModel) {
        // validate the profile
        boolean isProfValid = validateProfileVersion(true);
        result = isProfValid && result;
      }
    }
      
    m_log.info("  RESULT OF VALIDATION :" + result) ;
    return result;

  }
  
  
  /**
   * Checks that the gold images of the selected profile have a current
   * version, and stores the image ids and names in the procedure variables
   * @param showWarning
   * @return
   */
  private boolean validateProfileVersion(boolean showWarning) {
    boolean isValid = true;
    // This local variable shadows the field and reads the profile from the model, which is the
    // copy that setSelectedProfile updates.
    DbProvisioningProfile selectedProfile =
      this.pageModel.getModel().getSelectedProfile();
    if (selectedProfile != null) {
      String profPath = selectedProfile.getPath();
      try {
        // The software library calls below need a provisioning context for the page's connection
        // and the EM user, so it is set before the component manager is used.
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel
          .getConnection(), EMExecutionContext.getExecutionContext()
          .getEMUser()));
        ComponentManager compMgr =
          ComponentManagerFactory.getInstance().getComponentManager();
        // Maps the profile's internal path to a URN; a null URN or component skips all checks, so
        // the method returns true.
        URN urn = compMgr.getURNForInternalPath(profPath);
        if (urn != null) {
          Component profComp = compMgr.getComponent(urn);
          if (profComp != null) {
            EntityPropertyDictionary getEpd =
              profComp.getEntityPropertyDictionary();
            PropertyGetter configProp =
              profComp.getConfigurationProperties();

            // One GI manager serves both the GI image lookup and the DB image lookup below.
            GIManager giManager = new GIManager(this.pageModel.getConnection());
            // The GI check applies only when the profile's GI_GOLD_IMAGE_MODE property has an
            // initial value equal to "GOLD_IMAGE"; any other value leaves the result untouched.
            if (getEpd.getType("GI_GOLD_IMAGE_MODE").getInitialValue() != null) {

              String giGoldimageMode =
                getEpd.getType("GI_GOLD_IMAGE_MODE").getInitialValue()
                  .toString();

              // if gi gold image mode configured in the profile
              if (!DbProvCommonUtil.isNullOrEmpty(giGoldimageMode)) {
                if ("GOLD_IMAGE".equals(giGoldimageMode)) {
                  // get the configuration properties
                  if (configProp != null) {
                    // get the gi profile property
                    String imageId =
                      configProp
                        .getAsString("GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
                    // An empty image id skips the whole GI block; nothing is stored and no warning
                    // is raised.
                    if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
                      try {
                        // invoke procedure api to store in procedure variable
                        DbProvCommonProcedureUtil
                          .setStringValueToDPVariable(this.pageModel
                            .getModel().getConfigData(),
                            "DB_PROV_PROFILE_GIIMAGEID", imageId, false);
                        // get the gi image
                        GIObject giObject = giManager.getImage(imageId);
                        // The name is kept in the field even when empty, but it is written to the
                        // procedure variable only when it is non-empty.
                        if (giObject != null) {
                          this.giImageName = giObject.getmName();
                          giImageid = imageId;
                          if (!DbProvCommonUtil
                            .isNullOrEmpty(this.giImageName)) {
                            DbProvCommonProcedureUtil
                              .setStringValueToDPVariable(this.pageModel
                                .getModel().getConfigData(),
                                "DB_PROV_GIIMAGE_NAME", this.giImageName,
                                false);
                          }
                        }
                        // get the list of versions of the image
                        List<GIVersionObject> giVersionList =
                          giManager.getVersions(imageId, null);
                        // A null or empty version list produces no warning; the check only fails
                        // when versions exist and none of them has CURRENT status.
                        if (giVersionList != null && giVersionList.size() > 0) {
                          boolean isGIVersionCurrent = false;
                          // Stops at the first version whose status is CURRENT; the comparison is
                          // case-sensitive.
                          for (GIVersionObject giVersion : giVersionList) {
                            if (CURRENT.equals(giVersion.getmStatus())) {
                              isGIVersionCurrent = true;
                              break;
                            }
                          }
                          // if there is no "CURRENT" version is available, then
                          // show a warning
                          if (!isGIVersionCurrent && showWarning && isGiImageValid) {
                            profWarning =
                              this.resMapper.get(
                                "DB_PROV_NO_CURRENT_VERSION_DETAILS")
                                .toString();
                            isValid = false;
                            isGiImageValid=false;
                          }
                        }
                      } catch (SQLException e) {
                        m_log.severe(
                          "Error during getting versions from image ", e);
                      } catch (LockedVariableException e) {
                        m_log
                          .severe("failed to set variable to dp", e);
                      }
                    }
                  }
                }
              }
            }
            // Repeats the GI logic with the DB_ keys and fields. Both blocks write the same
            // profWarning text, so when both images lack a current version there is still a single
            // warning.
            if (getEpd.getType("DB_GOLD_IMAGE_MODE").getInitialValue() != null) {

              String dbGoldimageMode =
                getEpd.getType("DB_GOLD_IMAGE_MODE").getInitialValue()
                  .toString();
              // if db gold image mode configured in the profile
              if (!DbProvCommonUtil.isNullOrEmpty(dbGoldimageMode)) {
                if ("GOLD_IMAGE".equals(dbGoldimageMode)) {
                  // get the configuration properties
                  if (configProp != null) {
                    // get the db profile property
                    String imageId =
                      configProp
                        .getAsString("DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
                    // An empty DB image id skips the block in the same way as the GI case.
                    if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
                      try {
                        // invoke procedure api to store in procedure variable
                        DbProvCommonProcedureUtil
                          .setStringValueToDPVariable(this.pageModel
                            .getModel().getConfigData(),
                            "DB_PROV_PROFILE_DBIMAGEID", imageId, false);
                        // get the db image
                        GIObject giObject = giManager.getImage(imageId);
                        if (giObject != null) {
                          this.dbImageName = giObject.getmName();
                          dbImageid = imageId;
                          if (!DbProvCommonUtil
                            .isNullOrEmpty(this.dbImageName)) {
                            // Like the GI case, the DB image name goes into the procedure variable
                            // only when non-empty.
                            DbProvCommonProcedureUtil
                              .setStringValueToDPVariable(this.pageModel
                                .getModel().getConfigData(),
                                "DB_PROV_DBIMAGE_NAME", this.dbImageName,
                                false);
                          }
                        }
                        
                        // get the list of db versions for the same image
                        List<GIVersionObject> dbVersionList =
                          giManager.getVersions(imageId, null);
                        if (dbVersionList != null && dbVersionList.size() > 0) {
                          boolean isDBVersionCurrent = false;
                          for (GIVersionObject dbVersion : dbVersionList) {
                            if (CURRENT.equals(dbVersion.getmStatus())) {
                              isDBVersionCurrent = true;
                              break;
                            }
                          }
                          // if there is no "CURRENT" version is available, then
                          // show a warning
                          if (!isDBVersionCurrent && showWarning && isDbImageValid) {
                            profWarning =
                              this.resMapper.get(
                                "DB_PROV_NO_CURRENT_VERSION_DETAILS")
                                .toString();
                            isValid = false;
                            isDbImageValid=false;
                          }
                        }
                      } catch (SQLException e) {
                        m_log.severe(
                          "Error during getting versions from image ", e);
                      } catch (LockedVariableException e) {
                        m_log
                          .severe("failed to set variable to dp", e);
                      }
                    }
                  }
                }
              }

            }
          }
        }
      } catch (ComponentException e) {
        m_log.severe("Error during geting component", e);
      } catch (PropertyException pe) {
        m_log.severe("Error get properties of component", pe);
      }
    }
    return isValid;
  }

  /**
   * This method checks for plugins
   * 
   * @return boolean
   */
  private boolean checkPlugins() {
    // Returns true only when the plugin check succeeds or when configure-DB is not selected;
    // without a target list it returns false and adds no message.
    boolean retVal = false;

    // valid the model, task selection and target selection is valid
    if (null != pageModel && null != pageModel.getModel()) {

      DbProvisioningTaskSelection taskSelection =
        pageModel.getModel().getTaskSelectorObject();

      DbProvisioningTargetDataList targetListData =
        pageModel.getModel().getTargetData();

      boolean deploySelected = false;
      boolean configSelected = false;
      if (null != taskSelection) {
        // deploySelected only feeds the log line; the decision below depends on configSelected
        // alone.
        deploySelected =
          taskSelection.isDeployDb() || taskSelection.isDeployGi();
        m_log.info(
          "Deploy enabled for either DB or GI : " + deploySelected);

        configSelected = taskSelection.isConfigureDb();
        m_log.info(
          "Configuration of DB selected  :" + configSelected);
      }

      if (null != targetListData) {
        String sTgtlist = targetListData.getSelectedTargetList();

        if (!DbProvCommonUtil.isNullOrEmpty(sTgtlist)) {
          // The selected targets are held as one comma-separated string, for example "h1,h2"
          // becomes ["h1","h2"].
          List<String> hostList = DbProvCommonUtil.explodeString(sTgtlist, ",");

          DbProvCommonEMPluginHandler pluginHandler =
            new DbProvCommonEMPluginHandler();

          String propertyNameToCheck = null;

          // Only a configure-DB selection names a plugin property to check; otherwise
          // propertyNameToCheck stays null and the method returns true early.
          if (configSelected) {
            propertyNameToCheck = "DEPLOY_CONFIG_PLUGINS";
          }

          if (DbProvCommonUtil.isNullOrEmpty(propertyNameToCheck)) {
            m_log
              .info(
                "Plugin check not done for deploy mode only. oracle.sysman.oh is assumed to be available in the target nodes by default");
            return true;
          }
          try {
            // Checks the named plugin property for "DBPROV" and "SIHA_SIDB" on every listed host;
            // success is signalled by the absence of an exception.
            pluginHandler.checkRequiredPluginsInHosts(
              EMExecutionContext.getExecutionContext().getConnection(),
              "DBPROV", "SIHA_SIDB", propertyNameToCheck,
              hostList);
            retVal = true;

          } catch (DbProvCommonPluginNotFoundException e) {
            // Builds one line per map entry from a template with the key and value as arguments,
            // then joins the lines into one error message. Example: {p1: "h1,h2"} gives one
            // formatted line naming p1 and h1,h2.
            Map<String, String> errorMap = e.getPluginHostsMap();
            StringBuffer sb = new StringBuffer();
            if (null != errorMap) {

              Set<Map.Entry<String, String>> set = errorMap.entrySet();
              for (Map.Entry<String, String> me : set) {
                String smsg =
                  MessageFormat.format(resMapper
                    .getResourceString("DB_PROV_TGT_PLUGIN_NOT_AVAILABLE"), me
                    .getKey(), me.getValue());
                sb.append(smsg);
                m_log.info(
                  "The plugin  " + me.getKey()
                    + " is not found in the hosts " + me.getValue());
              }
              // The message is added only when the exception carries a map; with a null map,
              // retVal stays false and no message is recorded.
              this.errorMessages
                .add(new FacesMessage(
                  FacesMessage.SEVERITY_ERROR,
                  resMapper
                    .getResourceString("DB_PROV_TGT_PLUGIN_NOT_AVAILABLE_TITLE"),
                  sb.toString()));
            }
          } catch (SQLException e) {
            // The remaining failures each add a generic "Plugin check failed" error that carries
            // the exception text.
            this.errorMessages.add(new FacesMessage(
              FacesMessage.SEVERITY_ERROR, "Plugin check failed", e
                .getMessage()));
          } catch (ProvAppMetadataNotFoundException e) {
            this.errorMessages.add(new FacesMessage(
              FacesMessage.SEVERITY_ERROR, "Plugin check failed", e
                .getMessage()));
          } catch (ProvAppIllegalDataFormatException e) {
            this.errorMessages.add(new FacesMessage(
              FacesMessage.SEVERITY_ERROR, "Plugin check failed", e
                .getMessage()));
          }
        } // targetList validation;
      } // targetListData validation;
    } // model validation;

    return retVal;
  }

  /**
   * This method checks for PDP settings
   * 
   * @return boolean
   */
  private boolean checkPdpSettings() {
    // Returns true only when the PDP validation passes for a non-empty host list; missing model,
    // targets or hosts give false with no message.
    boolean retVal = false;

    if (null != pageModel && null != pageModel.getModel()) {

      DbProvisioningTargetDataList targetListData =
        pageModel.getModel().getTargetData();

      if (null != targetListData) {
        String sTgtlist = targetListData.getSelectedTargetList();

        if (!DbProvCommonUtil.isNullOrEmpty(sTgtlist)) {
          List<String> hostList = DbProvCommonUtil.explodeString(sTgtlist, ",");
          if (null != hostList && hostList.size() > 0) {
            m_log.info(
              "Checking the PDP (sudo/powerbroker) setting for hosts");
            DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
            try {
              // Success means no exception; hosts lacking the setting come back through
              // DbProvCommonPDPNotFoundException.
              pdpChecker.validatePDPSettingsForHosts(EMExecutionContext
                .getExecutionContext().getConnection(), hostList);
              retVal = true;
            } catch (DbProvCommonPDPNotFoundException e) {
              // Hosts without the setting are joined with commas and inserted into the resource
              // template, for example ["h1","h3"] gives "h1,h3".
              String errorHosts =
                DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",");
              String smsg =
                MessageFormat
                  .format(resMapper.getResourceString("DB_PROV_TGT_PDP_NOT_SET"),
                    errorHosts);
              m_log.info(
                "PDP is not set for the hosts " + errorHosts);
              // Like checkPlugins, this adds to the list that doValidation creates, so it needs
              // that list to exist first.
              errorMessages
                .add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper
                  .getResourceString("DB_PROV_TGT_PDP_NOT_SET_TITLE"), smsg));
            } catch (SQLException e) {
              this.errorMessages.add(new FacesMessage(
                FacesMessage.SEVERITY_ERROR, "PDP not set", e.getMessage()));
            }
          }
        }
      }
    }
    return retVal;
  }

  /**
   * This method returns the configuration status
   * 
   * @return int - return the status
   */
  @Override
  public int getPageConfigStatus() {
    // Returns 0 on every call; no state is consulted.
    return 0;
  }

  /**
   * This method updates the selected task and target to the model life cycle
   */
  @Override
  public void updateData() {
    // if page Model is null
    if (null == pageModel) {
      pageModel =
        (DbProvisioningSelHostPageModel) EMObjectUtil
          .getEMObject("pageFlowScope.selhostPageModel");
    }
    // Updates task selection first, then target selection, then calls
    // validateProfileVersion(false), which refreshes image names and procedure variables without
    // touching the warning or the image flags.
    m_log.info(
      "  DbProvisioningSelHostViewBean : FROM EMOBJECT " + pageModel);
    // validate task selectModel
    if (null != pageModel && null != pageModel.getTaskSelValidationIntf()) {
      m_log.info(
        "  pageModel.getTaskSelValidationIntf()  "
          + pageModel.getTaskSelValidationIntf());

      if (null != pageModel.getTaskSelValidationIntf().getValidationIntf()) {
        m_log.info(
          "  pageModel.getTaskSelValidationIntf().getValidationIntf  "
            + pageModel.getTaskSelValidationIntf().getValidationIntf());

        this.taskSelInterface =
          pageModel.getTaskSelValidationIntf().getValidationIntf();
        // Caching happens before the call, so getMessages sees this interface even if updateData
        // throws.
        this.taskSelInterface.updateData();
      }
    }

    m_log.info(
      "  DbProvisioningSelHostViewBean : FROM EMOBJECT " + pageModel);
    // update the target selection model
    if (null != pageModel && null != pageModel.getTgtSelValidationIntf()) {
      m_log.info(
        "  pageModel.getTgtSelValidationIntf()  "
          + pageModel.getTgtSelValidationIntf());

      if (null != pageModel.getTgtSelValidationIntf().getValidationIntf()) {
        m_log.info(
          "  pageModel.getTgtSelValidationIntf().getValidationIntf  "
            + pageModel.getTgtSelValidationIntf().getValidationIntf());

        this.targetSelInterface =
          pageModel.getTgtSelValidationIntf().getValidationIntf();
        this.targetSelInterface.updateData();
      }
    }
    // validate the profile
    validateProfileVersion(false);
  }

  /**
   * This method returns the error message collated from the nested validation
   * beans
   * 
   * @param severityType
   *          Severity.ERROR
   * @return List<FacesMessage>
   */
  @Override
  public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
    // Messages are gathered in a fixed order: task selection, then target selection, then this
    // bean's own errors.
    List<FacesMessage> resultMessages = new ArrayList<FacesMessage>();
    // Each child's getMessages is called twice, once for the null test and once to copy the
    // result.
    if (null != taskSelInterface
      && null != taskSelInterface.getMessages(severityType)) {
      resultMessages.addAll(taskSelInterface.getMessages(severityType));
    }

    if (null != targetSelInterface
      && null != targetSelInterface.getMessages(severityType)) {
      resultMessages.addAll(targetSelInterface.getMessages(severityType));
    }
    // Needs the list created by doValidation.
    resultMessages.addAll(this.errorMessages);
    return resultMessages;
  }

  public void setPageModel(DbProvisioningSelHostPageModel pageModel) {
    m_log.info(
      "  DbProvisioningSelHostViewBean : SET PAGE MODEL : " + pageModel);
    // The field is assigned before the entity selector is built, because
    // initializeEntitySelParamBean reads the model through getPageModel.
    this.pageModel = pageModel;
    initializeEntitySelParamBean();
  }

  public DbProvisioningSelHostPageModel getPageModel() {
    m_log.info(
      "  DbProvisioningSelHostViewBean : GET PAGE MODEL  : " + pageModel);
    return pageModel;
  }

  /**
   * This method processes the selected value before save of opertaion to
   * persist. Invokes save of model on the nested view beans
   */
  @Override
  public void processSave() {
    // if page Model is null
    if (null == pageModel) {
      pageModel =
        (DbProvisioningSelHostPageModel) EMObjectUtil
          .getEMObject("pageFlowScope.selhostPageModel");
    }
    // Saves the task selection, then the target selection, then calls
    // validateProfileVersion(false) so the image procedure variables are stored with the saved
    // data.
    m_log.info(
      "  DbProvisioningSelHostViewBean : FROM EMOBJECT " + pageModel);
    // validate task selectModel
    if (null != pageModel && null != pageModel.getTaskSelValidationIntf()) {

      m_log.info(
        "  pageModel.getTaskSelValidationIntf()  "
          + pageModel.getTaskSelValidationIntf());

      if (null != pageModel.getTaskSelValidationIntf().getValidationIntf()) {
        m_log.info(
          "  pageModel.getTaskSelValidationIntf().getValidationIntf  "
            + pageModel.getTaskSelValidationIntf().getValidationIntf());

        this.taskSelInterface =
          pageModel.getTaskSelValidationIntf().getValidationIntf();
        // Like updateData, this caches the interface before passing the call on, so getMessages
        // can reach it.
        this.taskSelInterface.processSave();
      }
    }
    m_log.info(
      "  DbProvisioningSelHostViewBean : FROM EMOBJECT " + pageModel);
    // save the target selection model
    if (null != pageModel && null != pageModel.getTgtSelValidationIntf()) {
      m_log.info(
        "  pageModel.getTgtSelValidationIntf()  "
          + pageModel.getTgtSelValidationIntf());
      if (null != pageModel.getTgtSelValidationIntf().getValidationIntf()) {
        m_log.info(
          "  pageModel.getTgtSelValidationIntf().getValidationIntf  "
            + pageModel.getTgtSelValidationIntf().getValidationIntf());

        this.targetSelInterface =
          pageModel.getTgtSelValidationIntf().getValidationIntf();
        this.targetSelInterface.processSave();
      }
    }

    // validate the profile
    validateProfileVersion(false);
  }

  public DbProvisioningResourceMapperBean getResMapper() {
    return resMapper;
  }

  /**
   * This is called when you return from the software library entity selector
   * dialog
   * @param re - return value from swlib to return from the dialog
   */
  public void returnFromEntitySelector(ReturnEvent re) {
    // Uses pageModel directly, so the page model must already be set when the dialog returns.
    ProvisioningRequest
      .setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
        EMExecutionContext.getExecutionContext().getEMUser()));

    // The dialog's return value is the entity selector parameters, carrying the chosen components.
    EntitySelParam param = (EntitySelParam) re.getReturnValue();
    if (param != null) {
      List<ComponentSummary> comps = param.getSelectedComponents();
      // Accepts exactly one chosen component; with zero or several, the current profile and
      // warning state are left unchanged.
      if (null != comps && comps.size() == 1) {
        for (ComponentSummary comp : comps) {
          // createProfileFromComp returns null for an unsupported profile or a component error,
          // which clears the selection and resets the task selection defaults.
          this.setSelectedProfile(createProfileFromComp(comp));

        }
        // reset warning
        setProfWarning(null);
        this.isDbImageValid = true;
        this.isGiImageValid = true;
        this.giImageName = null;
        this.dbImageName = null;
        this.giImageid=null;
        this.dbImageid=null;
      }
    }
  }

  /**
   * Create profile from component
   * @param comp - component selected
   * @return DbProvisioningProfile
   */
  private DbProvisioningProfile createProfileFromComp(ComponentSummary comp) {
    // Stays null unless every lookup succeeds and the profile passes the support test.
    DbProvisioningProfile prof = null;
    try {
      ComponentManager compMgr =
        ComponentManagerFactory.getInstance().getComponentManager();
      String internalPath =
        compMgr.getComponentInternalPath(comp.getUrn());
      
      Component cmpt = compMgr.getComponent(comp.getUrn());
      EntityPropertyDictionary getEpd=cmpt.getEntityPropertyDictionary();
      
      // Starts true and is cleared by any one supported setting. Example: a profile with a real
      // target guid, a non-template data mode and no gold image modes stays true and is rejected.
      boolean supportError=true;
      
      //a profile without a target guid is supported
      EntityPropertyType propertyType=getEpd.getType("TARGET_GUID");        
      // A missing property, a null initial value or an empty value all count as having no target
      // guid.
      if (null==propertyType || propertyType.getInitialValue() == null
        ||DbProvCommonUtil.isNullOrEmpty(propertyType.getInitialValue().toString())) {
        
        supportError=false;
        
      }
      //a target guid of 'NA' is supported as well
      if(null!=propertyType && propertyType.getInitialValue() != null && "NA".equalsIgnoreCase(propertyType.getInitialValue().toString()) ){
        supportError=false;
      }
      //check for the dbca template is chosen, then it is supported
      if (getEpd.getType("DATA_CONTENT_MODE")
        .getInitialValue() != null) {
        String dataContentMode=getEpd.getType("DATA_CONTENT_MODE").getInitialValue().toString();
        if(!DbProvCommonUtil.isNullOrEmpty(dataContentMode)  && dataContentMode.equalsIgnoreCase("DBCA_TEMPLATE")){
          supportError=false;
      }   
      } 
      // if gi gold image mode configured in the profile
      if (getEpd.getType("GI_GOLD_IMAGE_MODE")
        .getInitialValue() != null) {
        String giGoldimageMode=getEpd.getType("GI_GOLD_IMAGE_MODE").getInitialValue().toString();
        if (!DbProvCommonUtil.isNullOrEmpty(giGoldimageMode)) {
          if ("GOLD_IMAGE".equals(giGoldimageMode) ) {
            supportError=false;
          } 
        }   
      }

      if (getEpd.getType("DB_GOLD_IMAGE_MODE")
        .getInitialValue() != null) {
        String dbGoldimageMode=getEpd.getType("DB_GOLD_IMAGE_MODE").getInitialValue().toString();
       
        if (!DbProvCommonUtil.isNullOrEmpty(dbGoldimageMode)) {
          if ("GOLD_IMAGE".equals(dbGoldimageMode) ) {
            supportError=false;
          }
        }

      }
 
      // none of the supported settings were found in the profile
      if ( supportError) {
           // Rejection shows the error to the user and returns null, so the caller clears the
           // selection.
           DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, resMapper.getResourceString("DBPROV_PROF_NOT_SUPPORT_ERR_MSG"), 
                          resMapper.getResourceString("DBPROV_PROF_NOT_SUPPORT_ERR_MSG_DETAILS"),null) ;  
          return null;
      }
      
      prof = new DbProvisioningProfile();
      prof.setName(comp.getDisplayName());
      prof.setDesc(comp.getDescription());
      // set the platform id
      String aruID =
        DbProvCommonUtil.getEntityPropertyFromComponent(this.getPageModel()
          .getConnection(), internalPath, "PLATFORM_ID");
      prof.setAruId(Integer.parseInt(aruID));
      prof.setPath(internalPath);
      if (null != this.getPageModel() && null != this.getPageModel().getModel()){
        // The profile type follows the model's single-instance flag, compared as "true" ignoring
        // case.
        String profileType = (this.getPageModel().getModel().getSingleInst().compareToIgnoreCase("true")==0)?"SIHA-SIDB Provisioning Profile":"GRID-RAC Provisioning Profile";
        prof.setProfileType(profileType);
        ProfileStoreFactory psf = ProfileManager.getProfileStoreFactoryInstance();
        // The profile's stored properties are read by its internal path and attached to the
        // profile.
        prof.setProfileData(psf.getProfileProperties(prof.getPath()));
      }
    } catch (ComponentException e) {
      // On a component error the user sees "Profile selection failed" and the method returns prof,
      // which is still null if the error came before it was built.
      m_log.severe("Error during return from swlib entity selector", e);
      DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR,
        "Profile selection failed", e.getMessage(), null);
    } catch (PropertyException pe){
      // Property errors are only logged; no message reaches the user.
      m_log.severe("Error get properties during return from swlib entity selector", pe);
    }
    return prof;
  }

 
  /**
   * Set the profile model obj
   * @param selectedProfile
   */
  public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
    // useProfile follows the argument, so the page shows profile mode exactly when a profile is
    // passed in.
    if (null != selectedProfile) {
      m_log.info(
        "Selected profile : " + selectedProfile.getName());
      this.setUseProfile(true);
    } else {
      m_log.info("Selected profile is null ");
      this.setUseProfile(false);
    }
    this.selectedProfile = selectedProfile;

    // Same lazy lookup as in the validation methods, so a model can be updated even when the
    // constructor found none.
    if (null == this.pageModel) {
      this.pageModel =
        (DbProvisioningSelHostPageModel) EMObjectUtil
          .getEMObject("pageFlowScope.selhostPageModel");
    }
    // set the profile to model obj
    if (null != getPageModel() && null != getPageModel().getModel()) {
      // The profile goes both to the model, where validateProfileVersion reads it, and to the task
      // selection.
      getPageModel().getModel().setSelectedProfile(selectedProfile);
      DbProvisioningTaskSelection taskSelection =
        this.getPageModel().getModel().getTaskSelectorObject();
      if (null != taskSelection) {
        taskSelection.setSelectedProfile(selectedProfile);
        // if profile itself got unselected, then set the task selection back to
        // default task
        if (null == selectedProfile) {
          // A cleared profile also resets the task choices to their defaults.
          taskSelection.setDefaultValue();
        }
      }
    }
  }

  /**
   * Before dialog launch, set the filter to show only the profiles matching
   * the selected database type
   * @param launchEvent
   */
  public void beforeDialogLaunch(LaunchEvent launchEvent) {
    // As in returnFromEntitySelector, this needs pageModel set, and it sets the software library
    // context before searching.
    ProvisioningRequest
      .setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
        EMExecutionContext.getExecutionContext().getEMUser()));
    // check the model
    if (null != getPageModel() && null != getPageModel().getModel()
      && null != this.entitySelParam) {
      try {
        SearchManager sm =
          ComponentManagerFactory.getInstance().getSearchManager();
        // Profiles match if they fit either of the two type filters: single-instance shows
        // SIHA-SIDB or GRID profiles, otherwise GRID-RAC or GRID profiles.
        ORFilter profileFilter = sm.createORFilter();
        // check whethery single instance is selected or racdb
        if (getPageModel().getModel().getSingleInst()
          .compareToIgnoreCase("true") == 0) {
          // add filter for sih setup first
          profileFilter.addFilter(DbProvCommonUIUtil.getProfileFilter(sm,
            "SIHA-SIDB Provisioning Profile"));
          profileFilter.addFilter(DbProvCommonUIUtil.getProfileFilter(sm,
            "GRID Provisioning Profile"));

        } else {
          // add filter for racDB DeployType
          profileFilter.addFilter(DbProvCommonUIUtil.getProfileFilter(sm,
            "GRID-RAC Provisioning Profile"));
          profileFilter.addFilter(DbProvCommonUIUtil.getProfileFilter(sm,
            "GRID Provisioning Profile"));
        }
        // add the filter to component selector
        this.entitySelParam.setHiddenFilters(profileFilter, true);
      } catch (ComponentException e) {
        // On a search error the filter is not applied and the failure is only logged.
        m_log.severe("Before Dialog Launch in Swlib Entity Selector : ", e);
      }
    }
  }

  private void initializeEntitySelParamBean() {
    // Runs only when a model exists; otherwise entitySelParam keeps its previous value.
    if (null != this.getPageModel() && null != this.getPageModel().getModel()) {
      DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
      try {
        // The provisioning context set here is cleared in the finally block, whether or not the
        // lookup succeeds.
        dbProvProcUtil.setProvisioningContext(EMExecutionContext
          .getExecutionContext().getConnection(), EMExecutionContext
          .getExecutionContext().getEMUser());
        // get the profile entity selector
        this.entitySelParam =
          DbProvCommonUtil.geProfileEntitySelectorObject(this.pageModel
            .getConnection());

      } catch (SQLException sqle) {
        // Errors are logged and leave entitySelParam as it was, null for a new bean.
        m_log.severe("Before Dialog Launch in Swlib Entity Selector : ", sqle);
      } catch (ComponentException e) {
        m_log.severe("Before Dialog Launch in Swlib Entity Selector : ", e);
      } finally {
        dbProvProcUtil.clearProvisioningContext();

      }
    }
  }

  public void setEntitySelParam(EntitySelParam entitySelParam) {
    this.entitySelParam = entitySelParam;
  }

  public EntitySelParam getEntitySelParam() {
    return entitySelParam;
  }

  public DbProvisioningProfile getSelectedProfile() {
    return selectedProfile;
  }

  public void setUseProfile(boolean useProfile) {
    this.useProfile = useProfile;
  }

  public boolean isUseProfile() {
    // Also writes false into the field when no profile is selected, so a stale true never reaches
    // the page.
    if (null == this.getSelectedProfile()) {
      this.useProfile = false;
    }
    return useProfile;
  }

  /**
   * Clear the entire profile selected - Removes it
   * @param actionEvent
   */
  public void clearSelectedProfile(ActionEvent actionEvent) {
    // Reuses setSelectedProfile(null), which sets useProfile to false and resets the task
    // selection; the warning and image fields are reset only by returnFromEntitySelector.
    this.setSelectedProfile(null);
  }

  /**
   * Set the profile warning 
   * @param profWarning
   */
  public void setProfWarning(String profWarning) {
    this.profWarning = profWarning;
  }

  public String getProfWarning() {
    return profWarning;
  }

  public boolean isDisplayProfWarning() {
    // True exactly when a warning text is set.
    return (null != profWarning) ? true : false;
  }

  /**
   * These getters return what the last validateProfileVersion run found, and null after a new
   * profile until validation or save runs again.
   */
  public String getGiImageName() {
    return this.giImageName;
  }

  public String getDbImageName() {
    return this.dbImageName;
  }

  public String getGiImageid() {
    return giImageid;
  }

  public String getDbImageid() {
    return dbImageid;
  }
}
