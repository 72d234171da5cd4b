/*
 * Sets up a parameter-change workflow page for the optimizer hints parameter by reusing the parent
 * parameter-change controller and supplying its own JSP, bean name and class, localized header and
 * help topic. When the page loads, the parent's load runs first and the bean is then preset as the
 * hints parameter with base value FALSE and changed value TRUE.
 */
package oracle.sysman.db.adm.inst;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.spia.SpiaIgnoreOptimizerHints;

public class SPIAIgnoreOptimizerHintsController extends SPIAParameterChangeController
{
  public static final String  IGNORE_OPTIMIZER_HINTS_JSP      = "/database/instance/spia/ignoreOptimizerHints";
  public static final String  IGNORE_OPTIMIZER_HINTS_EVENT    = "IgnoreOptimizerHints";

  public String getDefaultPage(PageInfo pi)
  {
        return IGNORE_OPTIMIZER_HINTS_JSP;
  }

  /**
  *  Returns the default bean name.
  * @return bean name.
  */
  protected String getDefaultBeanName(PageInfo pi)
  {
    return IGNORE_OPTIMIZER_HINTS_BEAN;
  }

  /**
  *  Returns the Bean implementation class for this controller.
  * @return Class name of the Bean implementation class.
  */
  public Class    getBeanClass(PageInfo pi)
  {
    return SpiaIgnoreOptimizerHints.class;
  }

  protected String  getPageHeader(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(),request);
    return rb.getString("IGNORE_HINTS_PARAMETER");
  }


  protected void    setRequestAttributes(PageInfo pi)
  {
    // Parent attributes are set first; the ones below replace any with the same names, and the
    // bean is published under "ignoreOptimizerHintsBean".
    super.setRequestAttributes(pi);
    HttpServletRequest request = pi.getServletRequest();
    Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_parameter_page");
    request.setAttribute("cancelURL", getSummaryURL(pi));
    request.setAttribute("scheduleBean", getScheduleBean(pi));
    request.setAttribute("destController", DEST_CONTROLLER);
    request.setAttribute("pageName",IGNORE_OPTIMIZER_HINTS_JSP);
    request.setAttribute(IGNORE_OPTIMIZER_HINTS_BEAN, getBean(pi));
  }

  public String     onDoLoad(PageInfo pi)
  {
     // The presets are applied after the parent load, and the parent's return value is passed
     // through unchanged.
     String ret = super.onDoLoad(pi);
     SpiaIgnoreOptimizerHints parameterChange = (SpiaIgnoreOptimizerHints)getBean(pi);
     parameterChange.setIgnoreHintsParameter(true);
     parameterChange.setBaseValue("FALSE");
     parameterChange.setChangedValue("TRUE");
     return ret;
  }
  /**
   * Published to the JSP as destController.
   */
  public static String DEST_CONTROLLER     = "/console/database/instance/SPIAIgnoreOptimizerHints";
  public static final String IGNORE_OPTIMIZER_HINTS_BEAN = "ignoreOptimizerHintsBean";

}
