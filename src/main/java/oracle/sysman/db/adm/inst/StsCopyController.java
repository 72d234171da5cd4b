/*
 * Serves the tuning-set copy page on top of BaseCopyController, which calls back here for the
 * bean, page path, header, back navigation and extra events. One StsCopyBean is built per cache
 * from the stsName, stsOwner and stsId request parameters and initialized by the base class. A
 * missing login role is replaced by a default that depends on the database version. An empty or
 * "copySts" event resets the bean and shows the copy page, and any other extra event returns null.
 * After the copy, the user is sent to a validated backURL or to the tuning sets list.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.sqlset.StsCopyBean;

public class StsCopyController extends BaseCopyController{

  protected Class getBeanClass(PageInfo pageInfo) {
    return StsCopyBean.class;
  }
  
  protected String getDefaultBeanName(PageInfo pageInfo){
    return "stsCopyBean";
  }
  
  protected Object getBean(PageInfo pageInfo) {
    return getStsCopyBean(pageInfo);
  }
    
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb  = NLSUtil.getBundle(SQLMsg.class.getName(),request);
    return rb.getString("COPY_STS");
  }
  
  protected String getURL(){
    return "/console/database/instance/stsCopy";
  }
  
  protected String getDefaultPage(PageInfo pageInfo){
    return "/database/instance/sqlset/stsCopy";
  }
  
  protected String onMoreEvent(String event, PageInfo pageInfo) throws ServletException, IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    request.setAttribute( "target",  request.getParameter( "target" ));
    
    // A missing or empty event counts as "copySts", so the first visit also resets before the page
    // is shown.
    if (event == null || event.equals(""))
    {
      event = "copySts";
    }
    
    new Hashtable();
    
    // resetBean runs before the page is returned, so each "copySts" visit rebuilds the bean from
    // the current request parameters.
    if (event.equals("copySts"))
    {
      resetBean(pageInfo);
      return this.getDefaultPage(pageInfo);
    }else {
      return null;
    }
  }
  
  
  protected StsCopyBean getStsCopyBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    // The request parameters are read only when the bean is first created; later requests reuse
    // the cached bean and ignore new values.
    StsCopyBean stsCopyBean = (StsCopyBean)getCachedObject(pageInfo, "stsCopyBean");
    if(stsCopyBean == null){
      stsCopyBean = new StsCopyBean();
      stsCopyBean.setLocale(NLSUtil.getClientLocale(request));
    

      String stsName = request.getParameter("stsName");
      stsCopyBean.setStsName(stsName);
      
      String stsOwner =  request.getParameter("stsOwner");
      stsCopyBean.setStsOwner(stsOwner);
      
      String stsId = request.getParameter("stsId");
      stsCopyBean.setStsId(stsId);
          
      // Called after name, owner and id are set.
      initializeBean(stsCopyBean, pageInfo);
      
      String role = DBLoginUtil.getRole(pageInfo);
      // With no login role, the target role defaults to "normal" when isDB10orHigher is true and
      // to "sysdba" otherwise.
      if (role == null){
        if(stsCopyBean.isDB10orHigher()){
           stsCopyBean.setTargetRole("normal");      
        }else{
           stsCopyBean.setTargetRole("sysdba");
        }
      }//end if= null role
           
      setCachedObject(pageInfo, "stsCopyBean", stsCopyBean);
    }
    return stsCopyBean;
  }
  
  protected void redirectBack(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("backURL");
    // backURL is used only when isLocalPath accepts it; otherwise the tuning sets list page is
    // used.
    if ( backUrl != null && isLocalPath(backUrl) )
    {
      setPageForward(pageInfo, new PageForward(backUrl, true));
    }
    else
    {
      redirectToSTSsPage(pageInfo);
    }
  }
  
  private static boolean isLocalPath(String url){
    return url.startsWith("/") && !url.startsWith("//")
        && url.indexOf('\\') < 0 && url.indexOf('\r') < 0 && url.indexOf('\n') < 0;
  }

  private void redirectToSTSsPage(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();
    String url= LinkingUtil.getSqlTuningSetsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type"));
    setPageForward(pageInfo, new PageForward(url, true));
  }
    
  protected String getJobSuccessfulMessageId(){
    return "COPY_STS_JOB_CREATED_MSG";
  }
  
 public Link[] getNavigatorPath(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();    
    request.getSession(true);    
    Vector links = new Vector();   
    
    ResourceBundle.getBundle( DBMsg.class.getName(), request.getLocale());
    
    DBMonitoringLinkFactory.addTargetLinks( pageInfo, links, 2 );
    DBMonitoringLinkFactory.addSqlTuningSetsPage(pageInfo,links);

    //add page link as current one
    StsCopyBean bean = (StsCopyBean)getBean(pageInfo);
    // The last crumb is the bean's header as plain text, so the bean is created here if it is not
    // cached yet.
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo,links,bean.getHeader());
    
    Link []path = new Link[ links.size() ];
    links.copyInto( path );
    
    return path;    
  } 
}
