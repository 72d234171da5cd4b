/*
 * Serves the compare-period report page by naming its page path and bean, and by preparing request
 * and session state before the page renders. When the base class creates a new
 * ComparePeriodReportBean, getNewBean stores it in the HTTP session under the bean's flex key and
 * publishes its swfFileLoc value as a request attribute. setRequestAttributes sets the help topic
 * and the accessibility and flex flags. It also rebuilds the incoming target, type and b- and
 * c-prefixed DB, instance and snapshot parameters into one encoded query string.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.compareperiod.ComparePeriodReportBean;

public class ComparePeriodReportController extends BaseController
{
  protected String getDefaultPage(PageInfo pageinfo)
  {
    pageinfo.getServletRequest();
    return "/database/instance/comparePeriod/comparePeriodReport";
  }

  protected String getDefaultBeanName(PageInfo pageinfo)
  {
    return "ComparePeriodReportBean";
  }

  public Class getBeanClass(PageInfo pageinfo)
  {
    return getBeanClass();
  }

  public Class getBeanClass()
  {
    return ComparePeriodReportBean.class;
  }

  /**
   * Creation is left to the base class; session and request state are added only when the result
   * is a ComparePeriodReportBean, and any other object is returned untouched.
   */
  protected Object getNewBean(PageInfo pageinfo, String beanName)
  {
    Object obj = super.getNewBean(pageinfo, beanName);
    if(obj instanceof ComparePeriodReportBean)
    {
      HttpServletRequest request = pageinfo.getServletRequest();
      ComparePeriodReportBean bean = (ComparePeriodReportBean)obj;
      // getSession(true) creates a session if none exists, so the bean can always be stored there;
      // keying it by its own flex key means a second bean with the same key replaces the first.
      HttpSession sess = request.getSession(true);
      String flexKey = bean.getFlexKey();
      sess.setAttribute(flexKey,bean);
      // Boolean.valueOf yields true only for the text "true" in any letter case, so a missing or
      // other value passes false to getSwfFileLoc.
      boolean isCentralAwr = Boolean.valueOf(request.getParameter("isCentralAwr")).booleanValue();
      //To get flex parameters for central AWR
      request.setAttribute("swfFileLoc", bean.getSwfFileLoc(isCentralAwr));        
    }
    return obj;
  }

  /**
   * Every event, whatever its name, leads back to the same default page.
   */
  protected String onEvent(String event, PageInfo pageinfo)
    throws ServletException, IOException
  {
    return getDefaultPage(pageinfo);
  }

  public Link[] getNavigatorPath(PageInfo pageinfo)
  {
    pageinfo.getServletRequest();
    Vector links = new Vector();
    // The factory first adds the target links, with 2 passed through unchanged, and then an empty
    // Link is appended as the last entry of the path.
    DBObjectLinkFactory.addTargetLinks(pageinfo, links, 2);
    Link dummyLink = new Link();
    links.addElement(dummyLink);
    // The array is sized from the final Vector length, so it holds exactly the target links plus
    // the trailing empty link.
    Link linkarray[] = new Link[links.size()];
    links.copyInto(linkarray);
    return linkarray;
  }

  protected String getPageHeader(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    // The title comes from the bundle for the request's locale; a missing key makes getString
    // throw MissingResourceException rather than return null.
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    String title= null; 
     
      title= rb.getString("COMPARE_PERIOD_REPORT");
    
    return title;
  }
  protected void setRequestAttributes(PageInfo pageinfo)
  {
    super.setRequestAttributes(pageinfo);
    HttpServletRequest request = pageinfo.getServletRequest();
    
    // Stored as the strings "true" or "false", not as a Boolean.
    request.setAttribute("accessibilityOn", isAccessibilityOn(pageinfo)?"true":"false");

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String topicID;

    topicID = "compare_period_report";
    
    Help.setHelpTopic(request,topicID);
    
    EMConnection emc = getEMConnection(pageinfo);
    // Stays false when no EM connection is available, so flex is reported enabled only when a
    // connection exists and PerformanceUtils confirms it.
    boolean isFlex = false;
    if (emc!=null)
    {
        isFlex = PerformanceUtils.isFlexEnabled(emc);
    }
    request.setAttribute("isFlexEnabled", isFlex);
    
    // Each pair starts with '&', giving text like "&target=...&type=...", which can be appended to
    // a URL that already has a query string.
    StringBuilder params = new StringBuilder();
    params.append("&target=").append(URLUtil.encode(target));
    params.append("&type=").append(URLUtil.encode(type));
    params.append("&bDBId=").append(URLUtil.encode(request.getParameter("bDBId")));
    params.append("&bInstanceId=").append(URLUtil.encode(request.getParameter("bInstanceId")));
    params.append("&bBeginSS=").append(URLUtil.encode(request.getParameter("bBeginSS")));
    params.append("&bEndSS=").append(URLUtil.encode(request.getParameter("bEndSS")));    
    params.append("&cDBId=").append(URLUtil.encode(request.getParameter("cDBId")));
    params.append("&cInstanceId=").append(URLUtil.encode(request.getParameter("cInstanceId")));
    params.append("&cBeginSS=").append(URLUtil.encode(request.getParameter("cBeginSS")));
    params.append("&cEndSS=").append(URLUtil.encode(request.getParameter("cEndSS")));
    
    String sflag = request.getParameter("isCentralAwr");
    // The central-AWR flag and both timezone values are added whenever isCentralAwr was sent at
    // all, even when its value is "false".
    if (sflag != null) {
        params.append("&isCentralAwr=").append(URLUtil.encode(request.getParameter("isCentralAwr")));  
        params.append("&bDbTimezone=").append(URLUtil.encode(request.getParameter("bDbTimezone")));
        params.append("&cDbTimezone=").append(URLUtil.encode(request.getParameter("cDbTimezone")));
    }
        
    request.setAttribute("parameters", params.toString());
  }
}
