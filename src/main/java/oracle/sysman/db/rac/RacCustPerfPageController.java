/*
 * Runs the customization form for the RAC performance page. On "apply", it validates the form and
 * applies the changes, then saves the preferences and redirects back to the RAC performance page
 * only when both steps report no errors. "cancel" redirects back at once. Every path returns the
 * default page name, so any redirect comes only from the PageForward set on pageInfo. The
 * navigator path comes from RacLinkFactory, and setRequestAttributes adds the RAC message bundle,
 * logging rather than propagating failures.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.CustomizePerfPageController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.smap.CustomizePerfPage;

import org.apache.log4j.Category;

public class RacCustPerfPageController extends CustomizePerfPageController
{
    
  protected String getDefaultPage(PageInfo pageInfo) {
		return "/rac/racCustPerfPage";
	}
	
  protected String onEvent(String pageName, PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
		PageForward pf;
		
    // A null or empty event name returns the default page with no side effects.
    if (pageName == null || pageName.equals(""))
      return getDefaultPage(pageInfo);
    
    if (pageName.equals("apply")) {
            
      //refresh the perf bean only if there is no validation error
      Hashtable formErrors = onSubmitForm(pageInfo);
      // A null error table is treated as failure and skips the apply; only an empty table
      // proceeds.
      if (formErrors != null && formErrors.isEmpty())
      {
        // applyChanges returning an empty collection means success; only then are the preferences
        // stored and the redirect set.
        if (getCustomizeBean(pageInfo).applyChanges().isEmpty())
        {
          setupPerfPagePrefs(pageInfo, getCustomizeBean(pageInfo), getEMConnection(pageInfo.getServletRequest()));
          
          
            String target     = request.getParameter("target");
            String type       = request.getParameter("type");
            request.getParameter("refreshChoice");
            String url        = RacLinkingUtil.getRacPerfPageURL(request.getContextPath(), target, type);
    
            // set the PageForward
            pf = new PageForward(url, true);
            // The forward is recorded on pageInfo, and the method still returns the default page
            // name afterwards.
            setPageForward(pageInfo,pf);
        
        }
      }
      
      return getDefaultPage(pageInfo);
    } else if (pageName.equals("cancel")) {
        String target     = request.getParameter("target");
        String type       = request.getParameter("type");
        request.getParameter("refreshChoice");
        String url        = RacLinkingUtil.getRacPerfPageURL(request.getContextPath(), target, type);

        // set the PageForward
        pf = new PageForward(url, true);
        setPageForward(pageInfo,pf);
     
      } 
    return getDefaultPage(pageInfo);
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    request.getSession(true);
    Vector path = new Vector();
    String target = request.getParameter("target");
    
    ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    
    // RAC links for this target are appended to the vector at level 2 and then copied into the
    // array in the same order.
    RacLinkFactory.addRacLinks(pageInfo.getServletContext(), request, target, 2, path);
    
    Link[] returnPath = new Link[path.size()];
    path.copyInto(returnPath);
    return returnPath;
  }

  private CustomizePerfPage getCustomizeBean(PageInfo pageInfo) {
      return (CustomizePerfPage)getBean(pageInfo);
  }

  public void setRequestAttributes(PageInfo pageInfo)
  {
    try {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
        request.getSession(true);

        request.setAttribute("RacMsgBundle", new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));

    } catch ( Exception e) {
        // A failure in the parent setup or in the bundle lookup is logged, and the page renders
        // without the RacMsgBundle attribute.
        RacTargetUtil.logStackTrace(s_log, "ERROR in RacCustPerfPageController.setRequestAttributes(): " + e.toString(), e);
    } 
  }

  /**
   * Shared "db.rac" log category used by setRequestAttributes for error stack traces.
   */
  private static Category s_log = Category.getInstance("db.rac");
}
