/*
 * Serves the cluster-wide database locks page on top of LockController, using a RacTopLock bean
 * cached under "RaclockBean". Request setup builds refresh and cancel URLs from the bean's target
 * and view choice, and flags which view is selected. Each selected lock row holds
 * "<instance>.<session id>". The view and kill handlers split that value, resolve the instance
 * target through RacTargetUtil, and forward to the session detail or kill-session pages.
 */
package oracle.sysman.db.rac;

import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.inst.LockController;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.rac.perform.RacTopLock;

import org.apache.log4j.Category;

public class RacLockController extends LockController {

  protected Class getBeanClass( PageInfo pageInfo )
  {
     return RacTopLock.class;
  }

  protected String getCacheName( PageInfo pageInfo )
  {
    return "RaclockBean";
  }

  /**
   * Prefers the cached bean; only when nothing is cached does it fall back to getBean.
   */
  protected RacTopLock getRacLocksBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    RacTopLock bean = (RacTopLock)getCachedObject(pageInfo, getCacheName(pageInfo));

    if (bean == null)
      bean = (RacTopLock) getBean( pageInfo );

    return bean;
  }


  protected void setRequestAttributes( PageInfo pageInfo )
  {
    super.setRequestAttributes( pageInfo );
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Help.setHelpTopic(request, "oemdba_consens_database_locks_page");

    request.setAttribute( "destURI", request.getRequestURI() );

    RacTopLock locksBean = getRacLocksBean(pageInfo);

    // Example: context "/em", target "db1", type "t" and view "userLocks" give
    // "/em/console/rac/racLock?event=doLoad&target=db1&type=t&viewBy=userLocks".
    String baseDest = request.getContextPath() + "/console/rac/racLock?event=" + "doLoad"
                                               + getTargetInfoForLink(pageInfo) + "&viewBy=";


    request.setAttribute("refreshDest", baseDest + locksBean.getViewByChoice() );
    session.setAttribute("cancelURL", baseDest + locksBean.getViewByChoice() );
    request.setAttribute( "userLocksSelected", new Boolean("userLocks".equals(locksBean.getViewByChoice())) );
    // The "mostLocks" view also marks the all-locks choice as selected.
    request.setAttribute( "allLocksSelected",  new Boolean("allLocks".equals(locksBean.getViewByChoice())
                                                           || "mostLocks".equals(locksBean.getViewByChoice())));

    request.setAttribute("showMR", request.getParameter("showMR") );

    // Always set, so lock rows show which instance they belong to.
    request.setAttribute("showInstName", "true");

  }

  /**
   * The cast makes any bean other than a RacTopLock fail with ClassCastException.
   */
  protected Object getBean( PageInfo pageInfo )
  {
     return (RacTopLock) super.getBean( pageInfo );
  }


  public Link[] getNavigatorPath( PageInfo pageInfo )
  {
    Vector path = new Vector();
    RacLinkFactory.addRACLockTargetLinks(pageInfo, path, 2);

    Link[] links = new Link[path.size()];
    path.copyInto(links);
    return links;
  }

  protected String getTargetInfoForLink(PageInfo pageInfo)
  {
    RacTopLock locksBean = getRacLocksBean(pageInfo);
    return "&target=" + locksBean.getTargetName()
           + "&type=" + locksBean.getTargetType() ;
  }

  protected void onViewSession(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    RacTopLock tl = getRacLocksBean(pageInfo);
    //selected entry has the form <instance>.<session id>
    String instSid = getSelectedSID(pageInfo);
    if(instSid != null)
    {
      // Splitting on the last dot keeps dots inside the instance name: "db1.inst.57" gives
      // instance "db1.inst" and session "57". A value without a dot forwards nothing.
      int ind = instSid.lastIndexOf(".");
      if(ind != -1)
      {
        String inst = instSid.substring(0,ind);
        String sid = instSid.substring((ind+1), instSid.length());
        setPageForward(pageInfo, new PageForward(LinkingUtil.getSessionDetailsURL(request.getContextPath(), sid,RacTargetUtil.getRacInstTargetName(pageInfo,tl.getTargetName()+"_[INST]"+inst, "oracle_database"), "oracle_database"), true));
      }
    }
  }

  protected void onKillSession(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     RacTopLock tl = getRacLocksBean(pageInfo);

     String appPath = request.getContextPath();

     //selected entry has the form <instance>.<session id>
     String instSid = getSelectedSID(pageInfo);
     if(instSid == null)
       return;
     int ind = instSid.lastIndexOf(".");
     if(ind != -1)
     {
       String inst = instSid.substring(0,ind);
       String sid = instSid.substring((ind+1), instSid.length());

    // The instance name is appended to the cluster target as "_[INST]" plus the instance, then
    // resolved to the instance target name.
    String sTarget = RacTargetUtil.getRacInstTargetName(pageInfo,tl.getTargetName()+"_[INST]"+inst, "oracle_database");
    String sType = "oracle_database";
    // A missing viewBy becomes the text "null" through String.valueOf.
    String sViewBy= request.getParameter("viewBy");
    // viewBy is encoded twice: once for the inner cancel URL and once for its place inside the outer URL.
    sViewBy = URLEncoder.encode(URLEncoder.encode(String.valueOf(sViewBy)));
    // The cancel URL's ?, & and = are pre-escaped, so it stays one cancelURL parameter and later
    // returns to this page's doLoad event.
    String sURL = LinkingUtil.getKillSessionURL(appPath, sid, sTarget, sType) + "&cancelURL=" + appPath + "/console/rac/racLock%3Fevent%3DdoLoad%26viewBy%3D" + sViewBy + "%26target%3D" + tl.getTargetName() + "%26type%3D" + tl.getTargetType();

    if (sid != null)
        setPageForward(pageInfo, new PageForward(sURL, true));
  }
}
 /**
  * Log4j category named "db.rac".
  */
 private static Category s_log = Category.getInstance( "db.rac" );
}
