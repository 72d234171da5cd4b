/*
 * Puts a localized "logged in as" label on the request for the current user, so a page can show
 * who is logged in.
 */
package oracle.sysman.dbTarget.swb.console.db;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.swb.console.SwbMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Helpers for the logged-in user display.
 */
public class DBUtil
{
    private static Log4jLogger s_logger = Log4jLogger.getLogger(DBUtil.class.getName());



    /**
     * If a user is logged in, stores the "logged in as" label on the request.
     * 
     * @param pageInfo
     */
    public static void setLoggedInAsLabel(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String username = LoginUtil.getUserName(request);
        // A null or empty user name leaves the request untouched, so neither attribute is set and
        // the page gets no label.
        if (username != null && !(username.equals("")))
        {
            ResourceBundle res = ResourceBundle.getBundle(
                    SwbMsg.class.getName(), //$NON-NLS-1$
                    request.getLocale());
            String labelMessage = res.getString("LOGGED_IN_AS");
            // The bundle is chosen by the request locale, but the user name is upper-cased with
            // the client locale from NLSUtil and passed to the pattern as argument 0.
            String label = MessageFormat.format(labelMessage, new Object[]
            { username.toUpperCase(NLSUtil.getClientLocale()) });
            if (label != null && label.length() > 0)
            {
                request.setAttribute("loggedInAsLabel", label);
                // Both attributes are set together, and only when formatting gave a non-empty
                // label, so this flag always comes with a label.
                request.setAttribute("loggedInUserNameAvailable", Boolean.TRUE);
            }
        }

    }

}
