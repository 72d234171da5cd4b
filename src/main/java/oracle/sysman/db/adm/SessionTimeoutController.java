/*
 * Builds the session timeout page: it picks the URL the user is sent back to and chooses a title
 * and message from cached error text, cached info text or the default timeout strings. It stores
 * them in request attributes and names the view file to render.
 */
package oracle.sysman.db.adm;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SessionTimeoutController extends RootController
{
  public static final String SESSIONCTRL_ERRORKEY = 
    "sessionctrller_mainerrorkey";
  public static final String SESSIONCTRL_INFOKEY = 
    "sessionctrller_maininfokey";

  /**
   * This page uses no bean.
   * 
   * pageInfo - Object containing request info
   * 
   * @return null
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return null;
  }

  protected PageForward handleEvent(PageInfo pageInfo) throws 
                                                                    ServletException, 
                                                                    IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String destinationURL = null;

 
    // Outside enterprise mode the link goes to the database home page under the context path; in
    // enterprise mode it is the context path itself.
    if (!EMServletUtil.isEnterpriseMode())
    {
      destinationURL = request.getContextPath() + "/console/database/home";
    }
    else
    {
      destinationURL = request.getContextPath();
    }

    request.setAttribute("destinationURL", destinationURL);
    Hashtable hashtable = new Hashtable();
    ResourceBundle rb = 
      NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), 
                        request);       
    
    // Cached error or info text decides which message the page shows
    String errortext = (String)(getCachedError(pageInfo,SESSIONCTRL_ERRORKEY));
    String infotext = (String)(getCachedError(pageInfo, SESSIONCTRL_INFOKEY));
    // Error text wins over info text, and an empty string counts as absent. Example: cached error
    // "x" gives a message made of the SESSION_TIMEOUT_ERRORMSG text followed directly by "x", with
    // no separator added.
    if (errortext != null && errortext.length() != 0)
    {        
      hashtable.put("titleText", rb.getString("ERRORS"));
      hashtable.put("msgText", 
                    rb.getString("SESSION_TIMEOUT_ERRORMSG") + errortext);
      // errorMsgTable tells the view which of three variants to render: "error", "info" or
      // "sessionTimeout".
      request.setAttribute("errorMsgTable", "error");     
    }
    else if (infotext != null && infotext.length()!= 0)
    {
      hashtable.put("titleText", rb.getString("INFORMATION"));
      hashtable.put("msgText", infotext);
      request.setAttribute("errorMsgTable", "info");        
    }
    else
    {
      hashtable.put("titleText", 
                    rb.getString("SESSION_TIMEOUT_TITLE"));
      hashtable.put("msgText", 
                    rb.getString("SESSION_TIMEOUT"));
      request.setAttribute("errorMsgTable", "sessionTimeout");  
    }
    
    request.setAttribute("uixDBObjectBundle", 
                         new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request)));
    request.setAttribute("msgTable", hashtable);
    pageInfo.setFileName("/database/sessionTimeout");
    // Clears the "errors" session attribute once the page data is set; getSession(false) does not
    // create a new session.
    request.getSession(false).setAttribute("errors", null);
    return null;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    return null;
  }
}
