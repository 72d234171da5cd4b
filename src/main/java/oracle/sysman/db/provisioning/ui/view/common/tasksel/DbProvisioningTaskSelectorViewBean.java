/*
 * Backs the task selector page. It holds a resource mapper that switches to a custom bundle when
 * the configuration data names one, and it exposes the image-link binding for the selection lock.
 * A click on that link flips the lock on the task selector of the page model kept in page flow
 * scope. It also reads the current request's interview parameters to decide whether to hide the
 * database task list, and derives the RAC_DP flag from the singleInstaceDp string.
 */
package oracle.sysman.db.provisioning.ui.view.common.tasksel;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.pagemodel.common.tasksel.DbProvisioningTaskSelectorPageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProvisioningTaskSelectorViewBean
{
  private DbProvisioningResourceMapperBean resMapper;
  
  private static Logger m_log = Logger.getLogger(DbProvisioningTaskSelectorViewBean.class);
  
  private DbProvCommonProcedureConfigData commonProcConfigData;
  /**
   * Sticky: once isHideDbTaskList sees the software-only option it sets this to true, and nothing
   * here resets it, so later calls on the same bean keep returning true.
   */
  private boolean hideDbTaskList = false;
  
  
  public DbProvisioningTaskSelectorViewBean()
  {
    resMapper = new DbProvisioningResourceMapperBean();
    m_log.info("+ DbProvisioningTaskSelectorViewBean CONSTRUCTOR : ");
    
  }
  
  /**
   * The argument must be non-null because its bundle name is read at once. When that name is null,
   * the mapper keeps the bundle it already had.
   */
  public void setCommonProcConfigData (DbProvCommonProcedureConfigData commonProcConfigData)
  {
    this.commonProcConfigData = commonProcConfigData;
    
    String customResourceBundle = commonProcConfigData.getCustomResourceBundle();
    if (null != customResourceBundle)
    {
      resMapper.setCustomResBundle(customResourceBundle);
    }
  }
  
  /**
   * Reads the option from the request of the current JSF context, so it must run during a faces
   * request.
   */
  public boolean isHideDbTaskList()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    
    HttpServletRequest request = 
      (HttpServletRequest)context.getExternalContext().getRequest();
    
    String dbDeployOption = (String)DbProvCommonUtil.getInterviewParam(request,"DEPLOY_DATABASE_OPTIONS");
    
    if("FORCE_DEPLOY_SOFTWARE_ONLY".equals(dbDeployOption))
    {
      hideDbTaskList = true;
    }
    return hideDbTaskList;
  }

  public DbProvCommonProcedureConfigData getCommonProcConfigData()
  {
    return commonProcConfigData;
  }
  
  public DbProvisioningResourceMapperBean getResMapper()
  {
    return resMapper;
  }
  
  
  public void setSwLibLockComp (RichCommandImageLink swLibLockComp)
  {
    this.swLibLockComp = swLibLockComp;
  }

  public RichCommandImageLink getSwLibLockComp()
  {
    return swLibLockComp;
  }
  
  private RichCommandImageLink swLibLockComp;
  
  /**
   * Returns null when nothing is stored under tasksel_pagemodel in page flow scope, so callers
   * must check the result.
   */
  private DbProvisioningTaskSelectorPageModel getPageModel()
  {
    Object taskSelPageModelObject = DbProvCommonUIUtil.getEMObject("pageFlowScope.tasksel_pagemodel", false);
    
    if(null != taskSelPageModelObject)
    {
      return(DbProvisioningTaskSelectorPageModel)taskSelPageModelObject;
    }
    
    return null;
  }
  
  public void handleLockClick(ActionEvent actionEvent)
  {

    m_log.info(" action Event "+actionEvent.getComponent()+ " : "+actionEvent.getSource());
    
    // Only image-link clicks are handled. The lock is inverted, so locked becomes unlocked, and
    // the flip is skipped when the page model or its selector is absent. The clicked link is
    // re-rendered either way.
    if(actionEvent.getComponent() instanceof RichCommandImageLink)
    {
      DbProvisioningTaskSelectorPageModel pageModel = getPageModel();
      if ((null!=pageModel) && null != pageModel.getTaskSelector())
      {
        pageModel.getTaskSelector().setLockTaskSelection(!pageModel.getTaskSelector().isLockTaskSelection());
      }
       
      // partially render this component
      AdfUtil.addPartialTarget(actionEvent.getComponent());
    }
  }
  
  private boolean isRAC_DP = false;
  /**
   * Returns false only when singleInstaceDp is exactly "true". Any other value, including its
   * initial value or null, yields true.
   */
  public boolean isRAC_DP()
  {
	if("true".equals(singleInstaceDp)) 
		return false;
	else
		return true;
  }

  
  public void setRAC_DP(boolean rAC_DP)
  {
    isRAC_DP = rAC_DP;
  }
  
  private String singleInstaceDp="";
  
  public String getSingleInstaceDp() 
  {
	return singleInstaceDp;
   }

  public void setSingleInstaceDp(String singleInstaceDp) 
  {
	this.singleInstaceDp = singleInstaceDp;
  }

}
