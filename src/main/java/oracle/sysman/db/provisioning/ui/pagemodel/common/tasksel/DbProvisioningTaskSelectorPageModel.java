/*
 * Backs the task-selection page of a database provisioning flow, translating between radio-button
 * choices held as deploy-option enums and the boolean deploy and configure flags on a
 * DbProvisioningTaskSelection bean. setTaskSelector applies request interview parameters to the
 * bean, derives the enum selections through updateOptions and builds the radio item lists. The
 * page can then be prefilled from a chosen profile or from a cluster picked in a target selector,
 * and adjusted by value-change listeners. doValidation checks the selections and fills the message
 * list that getMessages returns; updateData writes the selections back as flags and saves the
 * bean.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.tasksel;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.dp.constants.DbProvisioningConstants;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Single-instance pages use the SIHA and DB option pair and cluster pages use the GI and RAC pair;
 * isSingleInstance on the task selector picks the pair at every decision point, and the pair not
 * in use is left alone.
 */
public class DbProvisioningTaskSelectorPageModel extends EMObject    
                                                 implements DbProvisioningUIPageInterface
{
  private static Logger                        m_log                   = Logger.getLogger(DbProvisioningTaskSelectorPageModel.class);
  /**
   * Shared model bean; most methods do nothing while it is null, so it must be set before the
   * profile, validation and update paths have any effect.
   */
  private DbProvisioningTaskSelection taskSelector;
  private DbProvisioningUIPageInterfaceHolder  validationIntf;
  /**
   * Stays null until the first doValidation call, and each call replaces it with a new list.
   */
  private List<FacesMessage>                   errorMessages;
  /**
   * Supplies both radio labels (getResourceString keyed by enum name) and validation texts (get,
   * through getFormattedMesg).
   */
  private DbProvisioningResourceMapperBean     resMapper               = new DbProvisioningResourceMapperBean();
  private DbProvisioningProfile                selectedProfile;
  /**
   * These four selections are written by the constructor, updateOptions,
   * updateTasksBasedOnProfile, the change listeners and the setters; only updateData copies them
   * onto the task selector flags.
   */
  private DbProvisioningConstants.SIHA_DEPLOY_OPTIONS             selectedSihaDeployOption;
  private DbProvisioningConstants.GI_DEPLOY_OPTIONS               selectedGiDeployOption;
  private DbProvisioningConstants.DB_DEPLOY_OPTIONS             selectedDbDeployOption;
  private DbProvisioningConstants.RAC_DEPLOY_OPTIONS          selectedRacDbDeployOption;
  private DbProvCommonProcedureConfigData commonProcConfigData;
  public void setCommonProcConfigData(
    DbProvCommonProcedureConfigData commonProcConfigData)
  {
    this.commonProcConfigData = commonProcConfigData;
  }

  public DbProvCommonProcedureConfigData getCommonProcConfigData()
  {
    return commonProcConfigData;
  }

  /**
   * Radio item lists, rebuilt by fillConfigurationOptionsList and, for the cluster DB list, by
   * versionSelectedChange.
   */
  private List<SelectItem>                     giTaskItems             = null;
  private List<SelectItem>                     dbTaskItems             = null;
  /**
   * Component bindings used only for visibility changes and partial refresh in the value-change
   * listeners; a null binding makes those listeners skip their UI work.
   */
  private RichPanelGroupLayout                 giTaskPanelGroup;
  private RichSelectOneRadio                   sihaTaskListRadio;
  private RichSelectOneRadio                   giTaskListRadio;
  private RichPanelGroupLayout           dbconfigPanelGroup;
  private RichPanelGroupLayout                 dbTaskPanelGroup;
  private RichSelectOneRadio                   dbTaskListRadio;
  private RichSelectOneRadio                   racDbTaskListRadio;
  /**
   * Replaced on every getTargetSelectorUIBean call, so a value given to the setter lasts only
   * until the next get.
   */
  private TargetSelectorUIBean                 targetSelectorUIBean;
  /**
   * Receives the profile value from setAruID and the cluster name chosen in the target selector.
   */
  private DbProvisioningTargetDataList targetData;
  private String                               updatedValue;
  /**
   * Key of the target property read from the chosen cluster to take over its GI version.
   */
  private static final String                      PROPERTY_VERSION     = "Version";

  /**
   * Reads interview parameters from the current faces request, so it can only run while a
   * FacesContext exists; the defaults chosen here are overwritten by updateOptions once
   * setTaskSelector receives a bean.
   */
  public DbProvisioningTaskSelectorPageModel()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    String dbDeployOption =
      (String)DbProvCommonUtil.getInterviewParam(request, "DEPLOY_DATABASE_OPTIONS");
    
    // A forced software-only database run preselects DEPLOY_DB for the single-instance DB radio;
    // the RAC selection is not touched here.
    if ("FORCE_DEPLOY_SOFTWARE_ONLY".equals(dbDeployOption))
    {
      selectedDbDeployOption = DbProvisioningConstants.DB_DEPLOY_OPTIONS.DEPLOY_DB;
    }
    String giDeployOption =
      (String)DbProvCommonUtil.getInterviewParam(request, "DEPLOY_GI_OPTIONS");
    // A software-only GI run starts with no GI deployment in either mode: NONE for SIHA and
    // EXISTING_GI for clusters.
    if ("DEPLOY_SOFTWARE_ONLY".equals(giDeployOption))
    {
      selectedSihaDeployOption = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE;
      selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI;
    }
  }

  @Override
  public void initializeData()
  {
     // Only logs; the page state is prepared in setTaskSelector instead.
     m_log.info(" DbProvisioningTaskSelectorPageModel: initializeData " + taskSelector, new Object[0]);
  }

  /**
   * Passing null just clears the field; a non-null bean is adjusted from the request, mapped to
   * enum selections and given its platform and version lists.
   */
  public void setTaskSelector(DbProvisioningTaskSelection taskSelector)
  {
     m_log.info(" DbProvisioningTaskSelectorPageModel: setTaskSelector " + taskSelector, new Object[0]);
     this.taskSelector = taskSelector;
     if (null != taskSelector)
     {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      String dbDeployOption =
        (String)DbProvCommonUtil.getInterviewParam(request, "DEPLOY_DATABASE_OPTIONS");
      String giDeployOption =
        (String)DbProvCommonUtil.getInterviewParam(request, "DEPLOY_GI_OPTIONS");
     // Flags are forced before updateOptions runs so that the derived enum selections reflect the
     // forced modes rather than the values the bean came in with.
     if ("DEPLOY_SOFTWARE_ONLY".equals(giDeployOption))
     {
       taskSelector.setDeployGi(false);
     }
      // Forcing deployDb true with configureDb false makes updateOptions pick DEPLOY_DB (or the
      // RAC DEPLOY_DB) as the database selection.
      if ("FORCE_DEPLOY_SOFTWARE_ONLY".equals(dbDeployOption))
      {
        taskSelector.setDeployDb(true);
        taskSelector.setConfigureDb(false);
      }
       // Must follow the forced flags above; it also rebuilds both radio lists, which read the
       // same GI interview parameter again.
       updateOptions();
       // get all platforms and set it to the taskSelector object.
       taskSelector.setPlatFormList(taskSelector.getAllPlatforms());
       // Single-instance pages list versions of the database product, cluster pages those of the
       // grid product.
       if (taskSelector.isSingleInstance())
       {
         taskSelector.setVersionList(taskSelector.getVersionsFromProduct(
                                              "Oracle Database"));
       }
       else
       {
         taskSelector.setVersionList(taskSelector.getVersionsFromProduct(
                                              "Oracle Grid Infrastructure"));
       }

     }
  }

  public DbProvisioningTaskSelection getTaskSelector()
  {
     m_log.info(" DbProvisioningTaskSelectorPageModel: getTaskSelector " + taskSelector, new Object[0]);
     return taskSelector;
  
  }

  /**
   * Links both ways: the holder is told that this page is its validation interface. A null holder
   * is only stored.
   */
  public void setValidationIntf(DbProvisioningUIPageInterfaceHolder validationIntf)
  {
    m_log.info(" DbProvisioningTaskSelectorPageModel: setValidationIntf : " + validationIntf, new Object[0]);
    this.validationIntf = validationIntf;

    if (null != this.validationIntf)
    {
        this.validationIntf.setValidationIntf(this);
    }
  }

  public DbProvisioningUIPageInterfaceHolder getValidationIntf()
  {
     m_log.info(" DbProvisioningTaskSelectorPageModel: getValidationIntf : " + validationIntf, new Object[0]);
     return validationIntf;
  }

  /**
   * Two rules, both checked so that both messages can appear: no task chosen at all, and GI plus
   * DB deployment with a GI version below the DB version. With no task selector the result is true
   * and the list stays empty.
   */
  @Override
  public boolean doValidation()
  {
    errorMessages     = new ArrayList<FacesMessage>();
    boolean result    = true;
    m_log.info(" DbProvisioningTaskSelectorPageModel : DO VALIDATION ", new Object[0]);

    if ( null != taskSelector)
    {

      // The enum fields of the active mode must be set before this runs, since equals is called on
      // them. Example: a cluster page with EXISTING_GI and RAC NONE deploys nothing, so the
      // no-task error is added.
      if(( getTaskSelector().isSingleInstance() && 
           selectedSihaDeployOption.equals(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE) &&
           selectedDbDeployOption.equals (DbProvisioningConstants.DB_DEPLOY_OPTIONS.NONE)) || 
         (!getTaskSelector().isSingleInstance() && 
           selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI) &&
           selectedRacDbDeployOption.equals (DbProvisioningConstants.RAC_DEPLOY_OPTIONS.NONE)))
      {
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_NOTASK_TITLE"),getFormattedMesg("DB_PROV_VAL_NOTASK_MESG")));
          result = false;
      }
      
      // Applies only when both GI and DB are being deployed; the order test is a negative result
      // from compareVersion of the GI version against the DB version held on the task selector.
      if((getTaskSelector().isSingleInstance() && 
          !selectedSihaDeployOption.equals(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE) &&
          !selectedDbDeployOption.equals(DbProvisioningConstants.DB_DEPLOY_OPTIONS.NONE) &&    
          (ProvCommonUtil.compareVersion( taskSelector.getGiVersion(),
                                          taskSelector.getDbVersion()) < 0)) || 
         (!getTaskSelector().isSingleInstance() && 
          !selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI) &&
          !selectedRacDbDeployOption.equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.NONE) && 
          (ProvCommonUtil.compareVersion( taskSelector.getGiVersion(),
                                          taskSelector.getDbVersion()) < 0)))
      {
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_VERION_NOTSUPPORT_TITLE"),getFormattedMesg("DB_PROV_VAL_VERION_NOTSUPPORT_MESG")));
        result = false;
      }
    }
    return result;
  }

  /**
   * Inverse of updateOptions. Example for a cluster: GI DEPLOY_CONFIG_GI with RAC
   * DEPLOY_CONFIG_RAC_ONENODE gives deployGi true, configureAsm true, deployDb true, configureDb
   * true and RAC DBCA mode "CreateRACOneNode".
   */
  @Override
  public void updateData()
  {
    if( null != taskSelector)
      {
        if(getTaskSelector().isSingleInstance())
        {
            getTaskSelector().setDeployGi(!selectedSihaDeployOption.equals(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE));
            getTaskSelector().setConfigureAsm(selectedSihaDeployOption.equals(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI));
            getTaskSelector().setDeployDb(! selectedDbDeployOption.equals (DbProvisioningConstants.DB_DEPLOY_OPTIONS.NONE));
            getTaskSelector().setConfigureDb(selectedDbDeployOption.equals (DbProvisioningConstants.DB_DEPLOY_OPTIONS.DEPLOY_CONFIG_DB) );
        }
        else
        {
            getTaskSelector().setDeployGi(!selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI));
            getTaskSelector().setConfigureAsm(selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI));
            getTaskSelector().setDeployDb(! selectedRacDbDeployOption.equals (DbProvisioningConstants.RAC_DEPLOY_OPTIONS.NONE));
            
            
            getTaskSelector().setConfigureDb(
                selectedRacDbDeployOption.equals (DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB) ||
                selectedRacDbDeployOption.equals (
                    DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE));
            
            // RAC DEPLOY_DB or NONE leaves the DBCA mode as it was.
            if(selectedRacDbDeployOption.equals (DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB)) {
              getTaskSelector().setRacDbcaMode("CreateRACDatabase");
            }else if(selectedRacDbDeployOption.equals (
                DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE)){
              getTaskSelector().setRacDbcaMode("CreateRACOneNode");
            }
            
        }
      // Saving happens for both modes once the flags are written; a null task selector saves
      // nothing.
      taskSelector.saveBeanToDP();
  
      }
  }

  @Override
  public int getPageConfigStatus()
  {
    return 0;
  }

  @Override
  public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
  {
     // The severity argument is ignored; all collected errors are returned, or null if
     // doValidation has not run yet.
     return errorMessages;
  }
  @Override
  public void processSave()
  {
      
  }

    /**
     * Looks up a resource text by key and passes it through MessageFormat; with no extra arguments
     * Java supplies an empty array, so the format step still runs on every call made in this
     * class.
     */
    private String getFormattedMesg(String input , Object... data) 
    {
        if (null == resMapper) 
        {
            resMapper = new DbProvisioningResourceMapperBean();
        }

        input = resMapper.get(input).toString();
        if (null != data) 
        {
            input = MessageFormat.format(input, data);
        }
        return input;
    }

  /**
   * With both a task selector and a profile, the profile drives the task flags and its ARU id goes
   * to targetData; otherwise targetData's ARU id is cleared, so a profile set before the task
   * selector is not applied to the tasks.
   */
  public void setSelectedProfile(DbProvisioningProfile selectedProfile)
  {
    this.selectedProfile = selectedProfile;
    if(null != getTaskSelector() && null != this.selectedProfile)
    {
      updateTasksBasedOnProfile();
      if (null != getTargetData())
      {
        getTargetData().setAruID(Integer.toString(selectedProfile.getAruId()));
      }
    }
    else
    {
      if (null != getTargetData())
      {
        getTargetData().setAruID(null);
      }
    }
  }

  public DbProvisioningProfile getSelectedProfile()
  {
    return selectedProfile;
  }

  /**
   * Maps flags to enums: deployGi with configureAsm gives DEPLOY_CONFIG_GI, deployGi alone
   * DEPLOY_GI, no deployGi NONE or EXISTING_GI; deployDb with configureDb gives a configure
   * option, deployDb alone DEPLOY_DB, no deployDb NONE. Only the pair of the active mode is
   * written.
   */
  private void updateOptions()
  {
    if (null != getTaskSelector() )
    {
        if (getTaskSelector().isDeployGi())
        {
          if (getTaskSelector().isConfigureAsm())
          {
            if (!getTaskSelector().isSingleInstance()) // cluster
            {
              selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
            }
            else
            {
              selectedSihaDeployOption =
                  DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
            }
          }
          else
          {
            if (getTaskSelector().isSingleInstance())
            {
              selectedSihaDeployOption = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.DEPLOY_GI;
            }
            else
            {
              selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI;
            }
          }
        }
      else
      {
        if(getTaskSelector().isSingleInstance())
        {
          selectedSihaDeployOption = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE;
        }
        else
        {
          selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI;
        }
      }
      if(getTaskSelector().isDeployDb())
      {
        if(getTaskSelector().isConfigureDb())
        {
          if(getTaskSelector().isSingleInstance())
          {
            selectedDbDeployOption = DbProvisioningConstants.DB_DEPLOY_OPTIONS.DEPLOY_CONFIG_DB;
          }
          else
          {
            // Any DBCA mode other than exactly "CreateRACOneNode", null included, maps to
            // DEPLOY_CONFIG_RAC_DB, because equals is called on the literal.
            if ("CreateRACOneNode".equals(getTaskSelector()
                                                                   .getRacDbcaMode()))
            {
              selectedRacDbDeployOption =
                  DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE;
            }
            else
            {
              selectedRacDbDeployOption =
                  DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB;
            }
          }
        }
        else
        {
          if(getTaskSelector().isSingleInstance())
          {
            selectedDbDeployOption = DbProvisioningConstants.DB_DEPLOY_OPTIONS.DEPLOY_DB;
          }
          else
          {
            selectedRacDbDeployOption = DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_DB;
          }
        }
      }
      else
      {
        if(getTaskSelector().isSingleInstance())
        {
          selectedDbDeployOption = DbProvisioningConstants.DB_DEPLOY_OPTIONS.NONE;
        }
        else
        {
          selectedRacDbDeployOption = DbProvisioningConstants.RAC_DEPLOY_OPTIONS.NONE;
        }
      }
      // Lists are rebuilt after the selections so the radios offer items matching the current
      // mode.
      fillConfigurationOptionsList();
    }
  }

  /**
   * Builds the GI and DB radio lists for the active mode, each item labelled by resource text
   * keyed on the enum name, with the label reused as its description.
   */
  private void fillConfigurationOptionsList()
  {
    if (null != getTaskSelector())
    {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
        (HttpServletRequest)context.getExternalContext().getRequest();
      String giDeployOption =
        (String)DbProvCommonUtil.getInterviewParam(request,
                                                   "DEPLOY_GI_OPTIONS");
      // In a software-only GI run the GI list holds just two items, deploy and no-deploy, in that
      // order, so the configure option cannot be picked.
      if ("DEPLOY_SOFTWARE_ONLY".equals(giDeployOption))
      {
        if (getTaskSelector().isSingleInstance())
        {
          giTaskItems = new ArrayList<SelectItem>();
          DbProvisioningConstants.SIHA_DEPLOY_OPTIONS type = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.DEPLOY_GI;
          SelectItem item =
            new SelectItem(type, resMapper.getResourceString(type.toString()));
          item.setDescription(item.getLabel());
          giTaskItems.add(item);
          type = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE;
          item = new SelectItem(type, resMapper.getResourceString(type.toString()));
          item.setDescription(item.getLabel());
          giTaskItems.add(item);

        }
        else
        {
          giTaskItems = new ArrayList<SelectItem>();
          DbProvisioningConstants.GI_DEPLOY_OPTIONS type = DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI;
          SelectItem item =
            new SelectItem(type, resMapper.getResourceString(type.toString()));
          item.setDescription(item.getLabel());
          giTaskItems.add(item);
          type = DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI;
          item = new SelectItem(type, resMapper.getResourceString(type.toString()));
          item.setDescription(item.getLabel());
          giTaskItems.add(item);
        }
       
      }
      else
      {
        // Outside a software-only GI run every constant of the mode's GI enum is offered, in
        // declaration order.
        if (getTaskSelector().isSingleInstance())
        {
          giTaskItems = new ArrayList<SelectItem>();
          for (DbProvisioningConstants.SIHA_DEPLOY_OPTIONS type : DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.values())
          {
            SelectItem item =
              new SelectItem(type, resMapper.getResourceString(type.toString()));
            item.setDescription(item.getLabel());
            giTaskItems.add(item);
          }
        }
        else
        {
          giTaskItems = new ArrayList<SelectItem>();
          for (DbProvisioningConstants.GI_DEPLOY_OPTIONS type : DbProvisioningConstants.GI_DEPLOY_OPTIONS.values())
          {
            SelectItem item =
              new SelectItem(type, resMapper.getResourceString(type.toString()));
            item.setDescription(item.getLabel());
            giTaskItems.add(item);

          }
          
        }
      }
      // The DB list always holds every constant of the mode's DB enum; versionSelectedChange may
      // later rebuild the cluster list without the one-node option.
      if (getTaskSelector().isSingleInstance())
      {
        dbTaskItems = new ArrayList<SelectItem>();
        for (DbProvisioningConstants.DB_DEPLOY_OPTIONS type : DbProvisioningConstants.DB_DEPLOY_OPTIONS.values())
        {
          SelectItem item =
            new SelectItem(type, resMapper.getResourceString(type.toString()));
          item.setDescription(item.getLabel());
          dbTaskItems.add(item);
        }
      }
      else
      {
        dbTaskItems = new ArrayList<SelectItem>();
        for (DbProvisioningConstants.RAC_DEPLOY_OPTIONS type : DbProvisioningConstants.RAC_DEPLOY_OPTIONS.values())
        {
          SelectItem item =
            new SelectItem(type, resMapper.getResourceString(type.toString()));
          item.setDescription(item.getLabel());
          dbTaskItems.add(item);
        }
      }
    }
  }

  /**
   * Plain accessors for the radio selections; setting one changes no task selector flag until
   * updateData runs.
   */
  public void setSelectedSihaDeployOption(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS selectedSihaDeployOption)
  {
    this.selectedSihaDeployOption = selectedSihaDeployOption;
  }

  public DbProvisioningConstants.SIHA_DEPLOY_OPTIONS getSelectedSihaDeployOption()
  {
    return selectedSihaDeployOption;
  }
  public void setSelectedGiDeployOption(DbProvisioningConstants.GI_DEPLOY_OPTIONS selectedGiDeployOption)
  {
    this.selectedGiDeployOption = selectedGiDeployOption;
  }

  public DbProvisioningConstants.GI_DEPLOY_OPTIONS getSelectedGiDeployOption()
  {
    return selectedGiDeployOption;
  }
  public void setSelectedDbDeployOption(DbProvisioningConstants.DB_DEPLOY_OPTIONS selectedDbDeployOption)
  {
    this.selectedDbDeployOption = selectedDbDeployOption;
  }

  public DbProvisioningConstants.DB_DEPLOY_OPTIONS getSelectedDbDeployOption()
  {
    return selectedDbDeployOption;
  }

  public void setSelectedRacDbDeployOption(DbProvisioningConstants.RAC_DEPLOY_OPTIONS selectedRacDbDeployOption)
  {
    this.selectedRacDbDeployOption = selectedRacDbDeployOption;
  }

  public DbProvisioningConstants.RAC_DEPLOY_OPTIONS getSelectedRacDbDeployOption()
  {
    return selectedRacDbDeployOption;
  }

  public void setGiTaskItems(List<SelectItem> giTaskItems)
  {
    this.giTaskItems = giTaskItems;
  }

  public List<SelectItem> getGiTaskItems()
  {
    return giTaskItems;
  }

  public void setDbTaskItems(List<SelectItem> dbTaskItems)
  {
    this.dbTaskItems = dbTaskItems;
  }

  public List<SelectItem> getDbTaskItems()
  {
    return dbTaskItems;
  }

  public void setDbconfigPanelGroup(
    RichPanelGroupLayout dbconfigPanelGroup)
  {
    this.dbconfigPanelGroup = dbconfigPanelGroup;
  }

  public RichPanelGroupLayout getDbconfigPanelGroup()
  {
    return dbconfigPanelGroup;
  }

  public void setDbTaskPanelGroup(RichPanelGroupLayout dbTaskPanelGroup)
  {
    this.dbTaskPanelGroup = dbTaskPanelGroup;
  }

  public RichPanelGroupLayout getDbTaskPanelGroup()
  {
    return dbTaskPanelGroup;
  }

  public void setDbTaskListRadio(RichSelectOneRadio dbTaskListRadio)
  {
    this.dbTaskListRadio = dbTaskListRadio;
  }

  public RichSelectOneRadio getDbTaskListRadio()
  {
    return dbTaskListRadio;
  }

  /**
   * Prefills tasks, versions and platform from the profile's key-value data; a null or empty map
   * leaves everything unchanged. Both single-instance and RAC DB selections are set together,
   * while GI selections follow the active mode.
   */
  private void updateTasksBasedOnProfile()
  {
    Map<String, String> data = getSelectedProfile().getProfileData();
    if(null != data && !data.isEmpty())
    {
      // valueFromProfile yields "false" for a missing or empty key, and new Boolean(String) is
      // true only for "true" in any letter case, so an absent key means no deployment.
      boolean deployDb = new Boolean(valueFromProfile("IS_DB_SOFT",data)); 
      getTaskSelector().setDeployDb(deployDb);
      if(deployDb)
      {
        selectedDbDeployOption = DbProvisioningConstants.DB_DEPLOY_OPTIONS.DEPLOY_DB;
        selectedRacDbDeployOption = DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_DB;
      }
      else 
      {
        selectedDbDeployOption = DbProvisioningConstants.DB_DEPLOY_OPTIONS.NONE;
        selectedRacDbDeployOption = DbProvisioningConstants.RAC_DEPLOY_OPTIONS.NONE;
      }

      boolean deployGi = new Boolean(valueFromProfile("IS_GRID_SOFT",data)); 
      getTaskSelector().setDeployGi(deployGi);
      if(getTaskSelector().isSingleInstance())
      {
        if(deployGi)
        {
          selectedSihaDeployOption = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.DEPLOY_GI;
        }
        else
        {
          selectedSihaDeployOption = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE;
        }
      }
      else
      {
        if(deployGi)
        {
            selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI;
        }
        else
        {
            selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI;
        }
      }
      // The configure-ASM key depends on the mode: IS_SIHA for single instance, IS_CRS for
      // clusters.
      String key  = getTaskSelector().isSingleInstance()?"IS_SIHA":"IS_CRS";
      boolean configAsm = new Boolean(valueFromProfile(key,data)); 
      getTaskSelector().setConfigureAsm(configAsm);
      
      // The configureAsm flag is stored either way, but the GI selection moves to DEPLOY_CONFIG_GI
      // only when GI is also deployed.
      if(deployGi && configAsm)
      {
      
          if(getTaskSelector().isSingleInstance())
          {
            selectedSihaDeployOption = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
          }
          else
          {
            selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
          }
      }
      boolean configDb = (!DbProvCommonUtil.isNullOrEmpty(valueFromProfile("DB_LISTENER_PORT",data))) ||
      (!DbProvCommonUtil.isNullOrEmpty(valueFromProfile("DB_TEMPLATE_LOC",data)));
      getTaskSelector().setConfigureDb(configDb );
      if(deployDb && configDb)
      {
        if(getTaskSelector().isSingleInstance())
        {
          selectedDbDeployOption = DbProvisioningConstants.DB_DEPLOY_OPTIONS.DEPLOY_CONFIG_DB;
        }
        else
        {
          selectedRacDbDeployOption = DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB;
          // For clusters the one-node flag upgrades the selection and sets DBCA mode
          // "CreateRACOneNode"; when it is false the DBCA mode already on the bean is kept.
          boolean isRacOneNode = new Boolean(valueFromProfile("IS_RAC_ONE_NODE",data)); 
          if (isRacOneNode)
          {
            getTaskSelector().setRacDbcaMode("CreateRACOneNode");
            selectedRacDbDeployOption = DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE;           
          }
        }
      }
      
      // Versions come first from explicit keys; valueStringFromProfile returns an empty string for
      // missing ones, which triggers the component-location lookups below.
      String giVersion = valueStringFromProfile("GI_VERSION", data);
      String dbVersion = valueStringFromProfile("DB_VERSION", data);

      if (DbProvCommonUtil.isNullOrEmpty(giVersion))
      {
        //Look up the Grid Infrastructure version from its component location
        String giComponentLoc =
          valueStringFromProfile("GRID_COMP_LOC", data);
        giVersion = getProdVersionFromProfileAndComponent(giComponentLoc);
      }

      if (DbProvCommonUtil.isNullOrEmpty(dbVersion))
      {
        //Look up the Database version from its component location
        String dbComponentLoc =
          valueStringFromProfile("DB_COMP_LOC", data);
        dbVersion = getProdVersionFromProfileAndComponent(dbComponentLoc);
      }

      // When at least one version is known the version selector is hidden and both versions are
      // set, the unknown one as null; when neither is known the selector is shown instead.
      if ((getTaskSelector() != null) &&
          !(DbProvCommonUtil.isNullOrEmpty(giVersion) && DbProvCommonUtil.isNullOrEmpty(dbVersion)))
      {
        getTaskSelector().setShowVersionSel(false);
        if (!DbProvCommonUtil.isNullOrEmpty(giVersion))
        {
          getTaskSelector().setGiVersion(giVersion);
        }
        else
        {
          getTaskSelector().setGiVersion(null);
        }
        if (!DbProvCommonUtil.isNullOrEmpty(dbVersion))
        {
          getTaskSelector().setDbVersion(dbVersion);
        }
        else
        {
          getTaskSelector().setDbVersion(null);
        }
      }
      else
      {
        getTaskSelector().setShowVersionSel(true);  
      }


      // set the platform
      String isWindows = valueFromProfile("IS_WINDOWS", data);
      if (null != getTaskSelector()) {
        if ("true".equalsIgnoreCase(isWindows)) {
          getTaskSelector().setPlatformAruIdSelected("233");
          getTaskSelector().filterPlatformList(true);
        } else {
          getTaskSelector().setPlatformAruIdSelected("226");
          getTaskSelector().filterPlatformList(false);
        }
      }
    }
  }

  /**
   * Returns null for an empty path, when no component manager exists, when the path resolves to no
   * URN, or when a component or SQL error is logged. The URN only serves as an existence check;
   * the version itself is read using the connection and the path.
   */
  private String getProdVersionFromProfileAndComponent(String compPath)
  {
    if (DbProvCommonUtil.isNullOrEmpty(compPath))
    {
      return null;
    }

    String version = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();

      if (null != conn)
      {
        // The provisioning request context is installed before the component manager is used, and
        // only when a connection exists.
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(conn,
                                                                       EMExecutionContext.getExecutionContext().getEMUser()));
      }

      ComponentManager compMgr =
        ComponentManagerFactory.getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN urn = compMgr.getURNForInternalPath(compPath);
        if (null != urn)
        {
          version = DbProvCommonUtil.getProductVersion(conn, compPath);
        }
      }
    }
    catch (ComponentException e)
    {
      m_log.severe("Error during setting of the product version", e);
    }
    catch (SQLException e)
    {
      m_log.severe("Sql Error during setting of the product version", e);
    }

    return version;
  }
  /**
   * Returns the stored value, or "false" when the key is missing or its value is null or empty,
   * which suits the Boolean parsing above.
   */
  private String valueFromProfile(String profileKey, Map<String, String> data)
  {
      String result = "false";
      if (data.containsKey(profileKey))
      {
          String value = data.get(profileKey);
          if(!DbProvCommonUtil.isNullOrEmpty(value))
          {
            result = value;
          }
      }
        return result;
   }
   /**
    * Same lookup as valueFromProfile, but the default is an empty string, so callers can test for
    * absence with isNullOrEmpty.
    */
   private String valueStringFromProfile(String profileKey, Map<String, String> data)
   {
     String result = "";
     if (data.containsKey(profileKey))
     {
         String value = data.get(profileKey);
         if(!DbProvCommonUtil.isNullOrEmpty(value))
         {
           result = value;
         }
     }
       return result;
   }

  public void setTargetSelectorUIBean(
    TargetSelectorUIBean targetSelectorUIBean)
  {
    this.targetSelectorUIBean = targetSelectorUIBean;
  }

  /**
   * Builds a new cluster target selector on every call, holding one hidden, non-editable
   * select-one group whose only filter is the UP version filter for the DB version on the task
   * selector, which must therefore be set.
   */
  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    List<AbstractTargetFilterGroup> filterGroups =
      new ArrayList<AbstractTargetFilterGroup>();
    SelectOneTargetFilterGroup selectOne = new SelectOneTargetFilterGroup();
    selectOne.setVisible(false);

    List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
    // add filter for uptool version support
    AbstractJavaTargetFilter upVersionFilter =
      DbProvisioningUIUtil.getUPVersionFilter("cluster",
                                              taskSelector.getDbVersion());
    filters.add(upVersionFilter);
    selectOne.setSelectedTargetFilter(upVersionFilter);
    selectOne.setTargetFilters(filters); // add filters

    selectOne.setVisible(false);
    selectOne.setEditable(false);
    filterGroups.add(selectOne);
    targetSelectorUIBean =
        DbProvisioningUIUtil.getTargetSelector("cluster", filterGroups);

    return targetSelectorUIBean;
  }

  /**
   * Action listener that builds the target selector bean ahead of the dialog; the result is kept
   * in the field.
   */
  public void prepareClusterTargetSelector(ActionEvent ae)
  {
    getTargetSelectorUIBean();
  }
  /**
   * Takes only the first selected target; a null return value or an empty selection changes
   * nothing.
   */
  public void returnFromClusterTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    if (bean == null)
    {
      return;
    }
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if (targets == null || targets.isEmpty())
    {
      return;
    }

    TargetSelectorTarget selectedTarget = targets.get(0);
    //Get clusterName
    String clusterName = selectedTarget.getTargetName();
    // A missing version property leaves the task selector's GI version as it was.
    TargetProperty targetProperty = (TargetProperty)selectedTarget.getTargetProperties().get(PROPERTY_VERSION);
    
    if (null != getTargetData())
    {
      getTargetData().setClusterName(clusterName);
    }
    ADFContext adfCtx = ADFContext.getCurrent();
    Map pageFlowScope = adfCtx.getPageFlowScope();
    // The cluster name goes to page flow scope even when targetData or the task selector is null.
    pageFlowScope.put("clusterName", clusterName);
    if(getTaskSelector() != null)
    {
        // A non-empty version property on the chosen cluster overrides any GI version set earlier,
        // for example one taken from a profile.
        getTaskSelector().setExistingCrsName( clusterName);
        if(targetProperty != null)
        {   
            //Get gi Version if it is part of target properties
            String giVersion = targetProperty.getValue();
            if(!DbProvCommonUtil.isNullOrEmpty(giVersion))
            {
              getTaskSelector().setGiVersion(giVersion);
            }
        }
    }
  }

  public void setTargetData(DbProvisioningTargetDataList targetData) {
    this.targetData = targetData;
  }

  public DbProvisioningTargetDataList getTargetData() {
    return targetData;
  }

  /**
   * Only stored and returned; nothing else in this class reads it.
   */
  public void setUpdatedValue(String updatedValue) {
    this.updatedValue = updatedValue;
  }

  public String getUpdatedValue() {
    return updatedValue;
  }

  public void setRacDbTaskListRadio(RichSelectOneRadio racDbTaskListRadio) {
    this.racDbTaskListRadio = racDbTaskListRadio;
  }

  public RichSelectOneRadio getRacDbTaskListRadio() {
    return racDbTaskListRadio;
  }

  public void setGiTaskPanelGroup(RichPanelGroupLayout giTaskPanelGroup) {
    this.giTaskPanelGroup = giTaskPanelGroup;
  }

  public RichPanelGroupLayout getGiTaskPanelGroup() {
    return giTaskPanelGroup;
  }

  public void setSihaTaskListRadio(RichSelectOneRadio sihaTaskListRadio) {
    this.sihaTaskListRadio = sihaTaskListRadio;
  }

  public RichSelectOneRadio getSihaTaskListRadio() {
    return sihaTaskListRadio;
  }

  public void setGiTaskListRadio(RichSelectOneRadio giTaskListRadio) {
    this.giTaskListRadio = giTaskListRadio;
  }

  public RichSelectOneRadio getGiTaskListRadio() {
    return giTaskListRadio;
  }

  /**
   * Flags a platform change only when the new value differs from the selected one ignoring case;
   * the flag is never reset here, and empty values or disabled selection are ignored.
   */
  public void platformSelectedChange(ValueChangeEvent valueEvent) {
    String newPlatform = (String)valueEvent.getNewValue();
    if(null != taskSelector && !DbProvCommonUtil.isNullOrEmpty(newPlatform) && !taskSelector.isDisableSelection())
    {
      if(!newPlatform.equalsIgnoreCase(taskSelector.getPlatformAruIdSelected()))
      {
        taskSelector.setPlatformChanged(true);
      }
    }
  }

  /**
   * Flags a version change like platformSelectedChange, then adjusts the options for the new
   * version: the GI panel on single-instance pages and the RAC list on cluster pages, each only
   * when its component is bound.
   */
  public void versionSelectedChange(ValueChangeEvent valueEvent) {
   
    String newVersion = (String)valueEvent.getNewValue();
  if(null != taskSelector && !DbProvCommonUtil.isNullOrEmpty(newVersion) && !taskSelector.isDisableSelection())
    {
      if(!newVersion.equalsIgnoreCase(taskSelector.getVersionSelected()))
      {
        taskSelector.setVersionChanged(true);
      }
      //check if it is single instance.
      if(taskSelector.isSingleInstance() && null != getGiTaskPanelGroup()) 
      {
        // Any compareVersion result below 1, zero included, hides the GI panel and turns GI
        // deployment and ASM configuration off.
        if (DbProvCommonUtil.compareVersion(newVersion, "11.2.0.1.0") < 1)
        { // Not SIHA .
          selectedSihaDeployOption = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE;
          taskSelector.setDeployGi(false);
          taskSelector.setConfigureAsm(false);
          getGiTaskPanelGroup().setVisible(false);
        }else
        {
          // Only the selection changes here; the deploy flags follow later when updateData maps
          // DEPLOY_CONFIG_GI back onto them.
          selectedSihaDeployOption = DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
          getGiTaskPanelGroup().setVisible(true);
        }
        AdfUtil.addPartialTarget(getGiTaskPanelGroup());
      }
       else if(!taskSelector.isSingleInstance() && getRacDbTaskListRadio() != null) 
      {
      	// Results below 1, zero included, drop the one-node option from the rebuilt RAC list;
      	// higher versions get the full list.
      	if (DbProvCommonUtil.compareVersion(newVersion, "11.2.0.2.0") < 1) 
      	{ // not RAC one Node
            dbTaskItems = new ArrayList<SelectItem>();
        for (DbProvisioningConstants.RAC_DEPLOY_OPTIONS type : DbProvisioningConstants.RAC_DEPLOY_OPTIONS.values())
            {
              // Matches by enum name, so every other RAC option is kept in declaration order.
              if (!DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE.toString().equals(type.toString()))
            {
              SelectItem item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                item.setDescription(item.getLabel());
                dbTaskItems.add(item);
            }
          }
        }
        else // it can be RAC one node
      {
            dbTaskItems = new ArrayList<SelectItem>();
            for (DbProvisioningConstants.RAC_DEPLOY_OPTIONS type : DbProvisioningConstants.RAC_DEPLOY_OPTIONS.values())
            {
              SelectItem item = new SelectItem(type, resMapper.getResourceString(type.toString()));
              item.setDescription(item.getLabel());
              dbTaskItems.add(item);

           }
         } 
         // Reset after either rebuild so the selection never points at a one-node item that may
         // have been removed.
         selectedRacDbDeployOption = DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB; //reset it 
        AdfUtil.addPartialTarget(getRacDbTaskListRadio());
      }
    }
  }

  /**
   * Cluster GI radio listener. Only EXISTING_GI turns deployGi off, and disabled selection blocks
   * the flag change but not the item updates below; dbTaskItems must already be built and the new
   * value non-null.
   */
  public void giDeployOptionSelectedChange(ValueChangeEvent valueEvent) {
    DbProvisioningConstants.GI_DEPLOY_OPTIONS newGiDeployOption = (DbProvisioningConstants.GI_DEPLOY_OPTIONS)valueEvent.getNewValue();
    
    if(null != taskSelector && !taskSelector.isDisableSelection())
    {
        boolean isDeployGi = true;
        
        if( newGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI) )
        {
            isDeployGi = false;
        }
        
        taskSelector.setDeployGi (isDeployGi);
    }
    
    // Choosing DEPLOY_GI disables both RAC configure items, leaving DEPLOY_DB and NONE selectable;
    // the current RAC selection is not changed.
    if( newGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI) )
    {
        for (SelectItem items : dbTaskItems)
        {
            if(items.getValue().equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB) )
            {
                items.setDisabled(true);
            }
            if(items.getValue().equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE) )
            {
                items.setDisabled(true);
            }
        }
    }
    else
    {
        // Any other GI option re-enables every DB item, undoing an earlier DEPLOY_GI choice.
        for (SelectItem items : dbTaskItems)
        {
            items.setDisabled(false);
        }
    }
  }
}
