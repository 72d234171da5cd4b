/*
 * Runs the page that exports one SQL tuning set, on top of StsImExportController. It supplies the
 * bean class, page path, URL, header and help topic, and copies the set's name, owner and id from
 * the request onto an StsExportBean. A null, empty or "exportSts" event resets the bean and shows
 * the export page. Any other event makes onMoreEvent return null.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.StsExportBean;

/**
 * Controller for the Export SQL Tuning Set page
 */
public class StsExportController extends StsImExportController
{
  //--------------------------------------------------------------------------------------------------------------
  // Class Constructors/Methods
  //--------------------------------------------------------------------------------------------------------------
  protected Class getBeanClass(PageInfo p_pageInfo)
  {
    return StsExportBean.class;
  }

  protected String getDefaultBeanName(PageInfo p_pageInfo)
  {
    return "stsExportBean";
  }

  protected String getPageHeader(PageInfo p_pageInfo)
  {
    HttpServletRequest request = p_pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        
    return rb.getString("EXPORT_STS");
  }

  protected String getHelpTopic(PageInfo p_pageInfo)
  {
    return EXPORT_STS_HELP_ID;
  }

  protected String getURL()
  {
    return "/console/database/instance/stsExport";
  }

  protected String getDefaultPage(PageInfo p_pageInfo)
  {
    return "/database/instance/sqlset/stsExport";
  }

  protected String onMoreEvent(String p_event, PageInfo p_pageInfo)
    throws ServletException, IOException
  { 
    HttpServletRequest request = p_pageInfo.getServletRequest();
        
    String linkID = request.getParameter("pageName");
    request.setAttribute("target", request.getParameter("target"));
        
    // A missing or empty event is treated as "exportSts", so a plain visit also resets the bean.
    if (p_event == null || 
        p_event.equals("")){
      p_event = "exportSts";
    }
        
    Hashtable error = new Hashtable();
        
    if(p_event.equals("exportSts")){
      resetBean(p_pageInfo);
      return getDefaultPage(p_pageInfo);
    }

    return null;
  }

  /**
   * Static so other code can post a database error as the "errors" attribute, with the DB_ERROR
   * title and the given text as the body.
   */
  public static void setDBError(String msg, PageInfo p_pageInfo)
  {
    Hashtable info = new Hashtable();
    HttpServletRequest request = p_pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        
    info.put("titleText", rb.getString("DB_ERROR"));
    info.put("mainText", msg);
    request.setAttribute("errors", info);
  }

  /**
   * The three parameters are stored as raw strings, any of which may be null. stsId is not parsed
   * here, unlike on the details page.
   */
  protected void setBeanProperties(PageInfo p_pageInfo, DBMonitoringObject p_bean)
  {
    StsExportBean bean = (StsExportBean)p_bean;
    super.setBeanProperties(p_pageInfo, bean);

    HttpServletRequest request = p_pageInfo.getServletRequest(); 

    String stsName = request.getParameter("stsName");
    bean.setStsName(stsName);

    String stsOwner = request.getParameter("stsOwner");
    bean.setStsOwner(stsOwner);

    String stsId = request.getParameter("stsId");
    bean.setStsId(stsId);
  }
  
  protected String getJobSuccessfulMessageId()
  {
    return "EXPORT_STS_JOB_CREATED_MSG";
  }

  private static String EXPORT_STS_HELP_ID = "oemdba_consens_sql_tuning_sets_export_page";
}
