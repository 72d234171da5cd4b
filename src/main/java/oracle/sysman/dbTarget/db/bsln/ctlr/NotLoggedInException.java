package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Thrown by the
 * {@link oracle.sysman.dbTarget.db.bsln.ctlr.RequestConnectionProvider#getTargetConnection getTargetConnection}
 * method when no target connection is available for the current request.
 * The caller can use {@link #redirectToLoginPage redirectToLoginPage} to
 * send the user to the login page.
 */
public class
NotLoggedInException extends Exception
{
    /**
     * Constructs a new instance of the exception for the specified target and
     * target type.
     * @param   targetName      target name to be passed to the login page
     * @param   targetType      target type to be passed to the login page
     */
    public NotLoggedInException(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }

    /**
     * Redirects the specified page to the login page.
     * @param   pageInfo        the current page state
     * @return  a forward to the login page, or null if pageInfo is null
     */
    public PageForward redirectToLoginPage(PageInfo pageInfo)
    {
        PageForward pageForward = null;

        if (pageInfo != null)
        {
            HttpServletRequest req = pageInfo.getServletRequest();
            // The current URI and query are stored as the login referer so the login page can send
            // the user back here afterwards.
            String refererUrl = req.getRequestURI();
            String queryString = req.getQueryString();
            if (queryString != null)
            {
                refererUrl += "?" + queryString;
            }
            RootController.setCachedObject(
                pageInfo
              , DBController.class.getName()
              , DBController.LOGIN_REFERER_ATTR
              , refererUrl);

            String em = req.getContextPath();
            Map urlProps = new HashMap();
            urlProps.put("target", m_targetName);
            urlProps.put("type", m_targetType);

            String loginPage = "";
            String cancelPage = "";
            Map cancelProps = new HashMap(urlProps);
            cancelProps.put("event", "doLoad");
            String cancelURL  = null;
            // Standard and em2go clients get different login and cancel pages; in the standard
            // case the cancel target is the target's homepage, not the sitemap page.
            if(!EMServletUtil.isEm2goApp(req))
            {
              loginPage = "/console/database/login";
              cancelPage = "/console/database/instance/sitemap";

              cancelProps.put("pageNum", "1");
              // Target and type are URL-encoded here and replace the unencoded values copied from
              // urlProps, taking them from the request rather than from this exception.
              cancelProps.put("target",
                              URLUtil.encode(req.getParameter("target")));
              cancelProps.put("type",
                              URLUtil.encode(req.getParameter("type")));
              cancelURL =
                LinkingUtil.getHomepageURL(req,
                                           URLUtil.encode(req.getParameter("type")),
                                           cancelProps);
            }
            else
            {
              loginPage = "/console/database/em2go/login";
              cancelPage = "/console/database/em2go/instance/sitemap";
              cancelURL = URLUtil.getURL(em + cancelPage, cancelProps);
            }

            // The cancel URL is cached under an empty owner key; it is null only if the homepage
            // lookup returns null.
            RootController.setCachedObject(
              pageInfo
              , ""
              , "cancelURL"
              , cancelURL);

            // The login forward carries this exception's target and type so the login applies to
            // the same database.
            pageForward = new PageForward(
                URLUtil.getURL(em + loginPage, urlProps),
                true);
        }
        return pageForward;
    }

    private String m_targetName;
    private String m_targetType;
}
