/*
 * Drives the page where OS group names and group IDs are entered. setPageModel builds a UI list
 * once from the page model's OS group variables, filling empty names from the selected profile or
 * from built-in defaults. The user edits that list, and doValidation checks each entry's ID and
 * name and collects error messages. updateData then copies the list back by position into the
 * backend variables and saves them. One list-wide lock flag, toggled by the bound image link, is
 * written to every backend variable on update.
 */
package oracle.sysman.db.provisioning.ui.view.common.usergroups;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.common.impl.groups.DbProvisioningOSGroup;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.osgroups.DbProvisioningOSGroupUIVariable;
import oracle.sysman.db.provisioning.ui.pagemodel.common.usergroups.DbProvisioningOSUserGroupPageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProvisioningOSGroupViewBean implements DbProvisioningUIPageInterface
{
  private static Logger m_log = Logger.getLogger(DbProvisioningOSGroupViewBean.class);
  
  private String lockedImg = "/images/credentialprov_ena.png";
  private String unlockedImg = "/images/unlock_ena.png";
  
  /**
   * The UI list and this page model's OS group variable list are index-aligned: entry i of one
   * maps to entry i of the other in updateData.
   */
  private DbProvisioningOSUserGroupPageModel pageModel;
  private List<DbProvisioningOSGroupUIVariable> osGroupUIList;
  /**
   * Maps a variable name to the resource key of its displayed description.
   */
  private Map<String, String> descMap;
  private DbProvisioningResourceMapperBean resMapper;
  private boolean osGroupUIListLock;
  private List<FacesMessage> errorMessages;
  private RichCommandImageLink groupListLock;

  /**
   * Maps a variable name to the key under which the selected profile stores that group.
   * OINSTALL_GROUP has no entry, so it is never filled from a profile.
   */
  private Map<String, String> varToProfileDataMap = new HashMap<String, String>();

  /**
   * Fallback names, applied by getUIVar only when no inventory group value exists yet.
   */
  private Map<String,String> defaultValues;
  
  private static final String INVENTORY_GROUP                 ="oinstall";
  private static final String ASMDBA_GROUP                    ="asmdba";
  private static final String ASMOPER_GROUP                   ="asmoper";
  private static final String OSDBA_GROUP                     ="dba";
  private static final String OSOPER_GROUP                    ="oper";
  private static final String OSASM_GROUP                     ="asmadmin";
  private static final String OSBACKUPDBA_GROUP               ="backupdba";
  private static final String OSDGDBA_GROUP                   ="dgdba";
  private static final String OSKMDBA_GROUP                   ="kmdba";
  private static final String OSRACDBA_GROUP                  ="racdba";
  
  
  public DbProvisioningOSGroupViewBean()
  {
    resMapper = new DbProvisioningResourceMapperBean();
    initResStrings();
  }
  
  public void setGroupListLock (RichCommandImageLink groupListLock)
  {
    this.groupListLock = groupListLock;
  }

  public RichCommandImageLink getGroupListLock()
  {
    return groupListLock;
  }
  
  private void initResStrings()
  {
    descMap = new HashMap<String, String>();
    descMap.put("OINSTALL_GROUP","DB_PROV_OS_GROUP_INVENTORY");
    descMap.put("ASMDBA_GROUP", "DB_PROV_OS_GROUP_ASMDBA");
    descMap.put("ASMOPER_GROUP","DB_PROV_OS_GROUP_ASMOPER");
    descMap.put("OSASM_GROUP","DB_PROV_OS_GROUP_ASMADMIN");
    descMap.put("OSDBA_GROUP","DB_PROV_OS_GROUP_DBA");
    descMap.put("OSOPER_GROUP","DB_PROV_OS_GROUP_OPER");

    descMap.put("OSBACKUPDBA_GROUP","DB_PROV_OS_GROUP_OSBACKUPDBA");
    descMap.put("OSDGDBA_GROUP","DB_PROV_OS_GROUP_OSDGDBA");
    descMap.put("OSKMDBA_GROUP","DB_PROV_OS_GROUP_OSKMDBA");
    descMap.put("OSRACDBA_GROUP","DB_PROV_OS_GROUP_OSRACDBA");
    
    descMap.put("CHECK_GROUP_WITH_ID", "DB_PROV_OS_GROUP_CHECK_WITH_ID");
    descMap.put("CREATE_MISSING_GROUP", "DB_PROV_OS_GROUP_CREATE_NEW");
    descMap.put("CREATE_MISSING_GROUP_WITH_ID", "DB_PROV_OS_GROUP_CREATE_NEW_WITH_ID");
    
    defaultValues = new HashMap<String,String>();
    defaultValues.put("OINSTALL_GROUP", INVENTORY_GROUP);
    defaultValues.put("OSDBA_GROUP", OSDBA_GROUP);
    defaultValues.put("OSASM_GROUP", OSASM_GROUP);
    defaultValues.put("OSOPER_GROUP", OSOPER_GROUP);
    defaultValues.put("ASMOPER_GROUP", ASMOPER_GROUP);
    defaultValues.put("ASMDBA_GROUP", ASMDBA_GROUP);
    defaultValues.put("OSBACKUPDBA_GROUP", OSBACKUPDBA_GROUP);
    defaultValues.put("OSDGDBA_GROUP", OSDGDBA_GROUP);
    defaultValues.put("OSKMDBA_GROUP", OSKMDBA_GROUP);
    defaultValues.put("OSRACDBA_GROUP", OSRACDBA_GROUP);
    
    varToProfileDataMap.put("OSDBA_GROUP", "DB_OSDBA_GROUP_NAME.");
    varToProfileDataMap.put("OSASM_GROUP", "GRID_ASM_GROUP");
    varToProfileDataMap.put("OSOPER_GROUP", "DB_OSOPER_GROUP_NAME.");
    varToProfileDataMap.put("ASMOPER_GROUP", "GRID_OPER_GROUP");
    varToProfileDataMap.put("ASMDBA_GROUP", "GRID_DBA_GROUP");
    varToProfileDataMap.put("OSBACKUPDBA_GROUP", "OSBACKUPDBA_GROUP");
    varToProfileDataMap.put("OSDGDBA_GROUP", "OSDGDBA_GROUP");
    varToProfileDataMap.put("OSKMDBA_GROUP", "OSKMDBA_GROUP");
    varToProfileDataMap.put("OSRACDBA_GROUP", "OSRACDBA_GROUP");

  }
  @Override
  public boolean doValidation()
  {
    boolean retValue = true;
    
    // Without a page model or UI list, nothing is checked, the result is true, and errorMessages
    // keeps its previous contents or stays null.
    if(null!=pageModel && null!=osGroupUIList)
    {
      errorMessages = new ArrayList<FacesMessage>();

      for(DbProvisioningOSGroupUIVariable oVar: osGroupUIList)
      {
        String gid = oVar.getGroupID();
        String gname = oVar.getValue();
        String gtitle = oVar.getDisplayName();
        
        m_log.info("validating group "+gname+ " with gid "+gid);

          // One variable can add both an ID error and a name error in the same pass.
          if (!isValidGroupID(gid))
          {
           errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               getFormattedMesg("DB_PROV_VAL_GID_TITLE"), //Group title
                                               getFormattedMesg("DB_PROV_VAL_GID_MESG")));
           retValue = false;
          }

         if(DbProvCommonUtil.isNullOrEmpty(gname))
          {
             // the oper groups may be left empty
             if (!"OSOPER_GROUP".equals(oVar.getName()) && !"ASMOPER_GROUP".equals(oVar.getName()))
             {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   getFormattedMesg("DB_PROV_VAL_NO_GNAME_TITLE"), // Invalid Group name header
                                                   getFormattedMesg("DB_PROV_VAL_NO_GNAME_MESG", gtitle)));
                retValue = false;
             }
          }
        else
        {
          // String.matches needs the whole name to fit: one alphanumeric, then 1 to 127 of
          // alphanumerics, '_' or '-', so 2 to 128 characters in all. For example, "dba" passes,
          // while "a" and "_dba" fail.
          String regex = "^[A-Za-z0-9][A-Za-z0-9_-]{1,127}";
          if(!gname.matches(regex))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                getFormattedMesg("DB_PROV_VAL_GNAME_TITLE"), //Invalid Group name header
                                                getFormattedMesg("DB_PROV_VAL_GNAME_MESG", gtitle))); // invalid group name (gtitle) 
            retValue = false;
          }
        }
        
      }
    }
    
    
    return retValue;
  }
  
  /**
   * Accepts "AUTO" or a decimal integer from 0 to 65535 inclusive. Anything unparsable, such as "
   * 500" or "abc", leaves numGid at -1 and is rejected, as are "-5" and "70000".
   */
  private boolean isValidGroupID(String gid)
  {
    if ( "AUTO".equals(gid))
    {
      return true;
    }
    if (null == gid)
    {
      return false;
    }
    
    int numGid = -1;
    try
    {
      numGid=Integer.parseInt(gid);
    }
    catch (Exception e) { }
    
    if ( numGid < 0 || numGid > 65535 )
    {
      return false;
    }
    return true;
  }
  
  @Override
  public int getPageConfigStatus()
  {
    // Reads the backend variable list, not the UI list, so edits count only after updateData has
    // copied them over. The status is locked only when every value is set and every variable is
    // locked.
    int retVal = DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
    
    if(null != pageModel && 
       null!=pageModel.getOsGroupList() && 
       pageModel.getOsGroupList().isAllVarsValueSet())
    {
      retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED;
      if(pageModel.getOsGroupList().isAllVarsLocked())
      {
        retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
      }
    }
    
    return retVal;
  }
  
  @Override
  public void updateData()
  {
    if(null!=pageModel && null!=osGroupUIList && null!=pageModel.getOsGroupList())
    {
      // Pairs entries by index, so the backend list must be at least as long as the UI list or
      // get(i) throws.
      for(int i=0;i<osGroupUIList.size();i++)
      {
        updateBackendData(osGroupUIList.get(i), pageModel.getOsGroupList().getVariableList().get(i));
        
        m_log.info(" "+pageModel.getOsGroupList().getVariableList().get(i));
      }
      
      pageModel.getOsGroupList().saveBeanToDP();
    }
  }
  
  @Override
  public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
  {
    // The severity argument is not used. This returns whatever the last doValidation built, which
    // is null before any validation has run.
    return errorMessages;
  }
  
  public String getLockedImg()
  {
    return lockedImg;
  }
  
  public String getUnlockedImg()
  {
    return unlockedImg;
  }
  
  public void setPageModel(DbProvisioningOSUserGroupPageModel pageModel)
  {
    this.pageModel = pageModel;
    
    m_log.info("+ page model :"+pageModel);
    
    this.pageModel = pageModel;
    
    // The reinitializeList call below reads getOsGroupList without a null check, so it expects the
    // list to exist whenever a task selector is present.
    if(null!=pageModel)
    {
      if(null!=pageModel.getTaskSelector())
      {
        pageModel.getOsGroupList().reinitializeList();
      }
      
      // The UI list is built only while it is null, so later calls keep the user's edits. Clear it
      // with setOsGroupUIList(null) to force a rebuild.
      if(null==osGroupUIList && null!=pageModel.getOsGroupList() && null!=pageModel.getOsGroupList().getVariableList())
      {
        List<DbProvisioningOSGroup> origList = pageModel.getOsGroupList().getVariableList();
        osGroupUIList = new ArrayList<DbProvisioningOSGroupUIVariable>(origList.size());
        
        boolean isOinstallGroupSet = isOinstallGroupSet(origList);
        
        for(DbProvisioningOSGroup origOSGroup:origList)
        {
          osGroupUIList.add(getUIVar(origOSGroup, isOinstallGroupSet));
        }
        
        // The single UI lock starts as locked only if every backend variable is locked.
        setOsGroupUIListLock(pageModel.getOsGroupList().isAllVarsLocked());
      }
    }
  }
  
  /**
   * True when any non-null OINSTALL_GROUP entry has a non-empty value. That decides whether
   * getUIVar may fill in defaults.
   */
  private boolean isOinstallGroupSet(List<DbProvisioningOSGroup> origList)
  {
    for(DbProvisioningOSGroup osGroup: origList)
    {
      if(osGroup != null && "OINSTALL_GROUP".equals(osGroup.getName()) && !DbProvCommonUtil.isNullOrEmpty(osGroup.getValue()))
      {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * An existing value is kept. Otherwise a non-empty profile value wins and returns at once, and
   * otherwise the default is used only when the inventory group is unset. For example, an empty
   * OSDBA_GROUP whose profile holds "x" becomes "x". With no profile value and no inventory value
   * it becomes "dba", but if the inventory group is set it stays empty.
   */
  private DbProvisioningOSGroupUIVariable getUIVar(DbProvisioningOSGroup varIntf,boolean isOinstallGroupSet)
  {
    DbProvisioningOSGroupUIVariable retVar = 
      new DbProvisioningOSGroupUIVariable(varIntf.getName(), varIntf.getValue(), 
                                          resMapper.getResourceString(descMap.get(varIntf.getName())), 
                                          varIntf.isLock(), true);

    retVar.setGroupID(varIntf.getGroupID());
    m_log.info(" GROUP ID "+ varIntf.getGroupID());
    
    // fill in a value if none is provided
    if(DbProvCommonUtil.isNullOrEmpty(retVar.getValue()))
    {
      // take it from the selected profile
      
      if(null!=getPageModel() && null!=getPageModel().getOsGroupList() && 
         null!=getPageModel().getOsGroupList().getSelectedProfile())
      {
        DbProvisioningProfile profile = pageModel.getOsGroupList().getSelectedProfile();
        if (varToProfileDataMap.containsKey(retVar.getName()))
        {
          String sVal = (String)profile.getProfileData().get(varToProfileDataMap.get(retVar.getName()));
          if(!DbProvCommonUtil.isNullOrEmpty(sVal))
          {
            retVar.setValue(sVal);
            return retVar;
          }
        }
      }
      
      // get from defaults, if nothing is set so far
      if(DbProvCommonUtil.isNullOrEmpty(retVar.getValue()))
      {
        if(!isOinstallGroupSet)
        {
          retVar.setValue(defaultValues.get(retVar.getName()));
        }
      }
    }
    
    return retVar;
  }
  
  /**
   * Every backend variable receives the same list-wide lock state, not a per-row lock.
   */
  private void updateBackendData(DbProvisioningOSGroupUIVariable uiVar, DbProvisioningOSGroup backendVar)
  {
    backendVar.updateData(uiVar.getName(), uiVar.getValue(), uiVar.getGroupID(), isOsGroupUIListLock());
  }

  public DbProvisioningOSUserGroupPageModel getPageModel()
  {
    return pageModel;
  }

  public void setOsGroupUIList(List<DbProvisioningOSGroupUIVariable> osGroupUIList)
  {
    this.osGroupUIList = osGroupUIList;
  }

  public List<DbProvisioningOSGroupUIVariable> getOsGroupUIList()
  {
    return osGroupUIList;
  }

  public void setOsGroupUIListLock(boolean osGroupUIListLock)
  {
    this.osGroupUIListLock = osGroupUIListLock;
  }

  public boolean isOsGroupUIListLock()
  {
    return osGroupUIListLock;
  }
  
  public DbProvisioningResourceMapperBean getResMapper()
  {
    return resMapper;
  }
  
  public void setResMapper(DbProvisioningResourceMapperBean resMapper)
  {
    this.resMapper = resMapper;
  }

  @Override
  public void processSave()
  {
    if(null != getPageModel() && null!=getPageModel().getOsGroupList())
    {
      DbProvisioningSIDBProcedureUtil.save(getPageModel().getOsGroupList());
    }
  }
  
  /**
   * Creates the mapper lazily in case setResMapper was given null. A call without extra arguments
   * passes an empty array, not null, so MessageFormat always runs and apostrophes in resource text
   * act as quote characters.
   */
  private String getFormattedMesg(String input, Object... data)
  {
    if(null==resMapper)
    {
      resMapper = new DbProvisioningResourceMapperBean();
    }
    
    input = resMapper.get(input).toString();
    if(null!=data)
    {
      input = MessageFormat.format(input, data);
    }
  
    return input;
  }
  
  public void handleLockClick(ActionEvent actionEvent)
  {

    m_log.info(" action Event "+actionEvent.getComponent()+ " : "+actionEvent.getSource());
    
        // We respond to all lock events
     if(actionEvent.getComponent() instanceof RichCommandImageLink)
     {
       // groupListLock must be bound, or getId fails. IDs are compared ignoring case, and only a
       // match flips the list-wide lock and re-renders the bound link.
       if(actionEvent.getComponent().getId().compareToIgnoreCase(getGroupListLock().getId())==0)
       {
           setOsGroupUIListLock(!osGroupUIListLock);
           AdfUtil.addPartialTarget(getGroupListLock());
       }
       // partially render this component
       AdfUtil.addPartialTarget(actionEvent.getComponent());
     }
  }
  
}
