/*
 * Formats a page title from the SDK resource bundle. In DB standalone, embedded DB console or
 * enterprise mode, the TITLE_WITH_USER pattern receives the login user name as {0} and the title
 * as {1}. In any other mode, the TITLE pattern receives the title alone as {0}.
 */
package oracle.sysman.emo.alert;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class has util methods for Alerts.
 *
 */
public class AlertUtil
{

  /**
   * Returns formatted page title.
   * 
   * 
   */
  public static String getFormattedPageTitle(HttpServletRequest request, String title)
  {
    // getSession() creates a session when the request has none.
    HttpSession session      = request.getSession();
    session.getServletContext();

    ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    String formattedTitle;
    if (EMServletUtil.isDBStandaloneMode() ||
        EMServletUtil.isEmbeddedDBConsoleMode() ||
        EMServletUtil.isEnterpriseMode())
    {
        formattedTitle = MessageFormat.format(sdkBundle.getString("TITLE_WITH_USER"),
                                              LoginUtil.getUserName(request),
                                              title);
    }
    else
    {
      // Outside the three modes the user name is left out of the title.
      formattedTitle = MessageFormat.format(sdkBundle.getString("TITLE"), title);
    }
    return formattedTitle;
  }
}
