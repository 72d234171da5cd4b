/*
 * Handles the Continue and Cancel actions of the PDB selection page. Both read the view-scoped
 * PDBSelectionPageModel and first clear the picker's stored selected row keys. Continue either
 * records the chosen PDB in the session's PDBContainerCache or clears the current container, then
 * returns to the last visited URL rewritten for the new target, or goes to the PDB status page
 * when the PDB is down. Cancel redirects to the target's home page. redirectToURL chooses between
 * a plain HTTP redirect and JSF navigation driven by the page scope matched to the URL, handing
 * query parameters over through the InterPageMessageBean.
 */
package oracle.sysman.db.pdb.ui.common;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.pagescope.NavigateParamGroup;
import oracle.sysman.emo.db.pdb.pagescope.OmitParamGroup;
import oracle.sysman.emo.db.pdb.util.NVPair;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Java class for PDB Selection page.
 *
 */
public class PDBSelectionView
{
    private ResourceBundle m_pdbBundle;   
    private static final Log4jLogger s_log = Log4jLogger
        .getInstance(PDBSelectionView.class);    
    public PDBSelectionView()
    {
                // Messages for dialogs come from this bundle in the client's locale.
                if (m_pdbBundle == null) {
                   m_pdbBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg",
                                 NLSUtil.getClientLocale());
           }
    }

    /**
     * On continue call back, clears the current container in session if the
     * selection level in PDBPickerResult is not SINGLE_PDB and redirects to the
     * last visited URL for the parent container, otherwise sets the selected pdb
     * in session and redirects to the last visited URL for it. If the selected
     * pdb is down, the user is taken to the pdb status page instead.
     *
     * @param actionEvent ActionEvent
     */
    public void onContinue(ActionEvent actionEvent)
    {
        PDBSelectionPageModel pageModel =
            (PDBSelectionPageModel)AdfUtil
                .resolveVariable("viewScope.db_pdb_pdbSelectionPageModel");

        Map pdbPickerResultMap = pageModel.getPdbPickerResultMap();

        // Done before any branch, so the picker's row keys are reset even when the selection is
        // then rejected as empty.
        cleanUp(pdbPickerResultMap);

        PDBPickerResult result =
            (PDBPickerResult)pdbPickerResultMap.get("pdbPickerResultKey");

        ConsolidatedDB parentCdb = result.getParentCdb();
        
        PDBContainerCache cache =
            PDBContainerCache.getPDBContainerCache(this.getRequest().getSession());

        // The last visited URL is keyed by the page's target name and type, and it is used below
        // with startsWith, so the cache is expected to hold one for this target.
        String lastVisitedURL =
            cache.getLastVisitedURL(pageModel.getTargetName(),
                pageModel.getTargetType());

        try
        {
            // Only SINGLE_PDB sets a current container; any other level clears it and returns to
            // the CDB-level URL.
            if (result.getSelectionLevel()
                .equals(PDBConstants.FeatureRenderMode.SINGLE_PDB))
            {
                List<PluggableDB> pdbs = result.getSelectedPDBs();

                // An empty or missing selection only shows an error dialog; the cache and page
                // stay as they are.
                if (pdbs == null || pdbs.size() <= 0)
                {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_pdbBundle
                        .getString("PDB_NOT_SELECTED"),
                        m_pdbBundle.getString("PDB_NOT_SELECTED"), true);
                }
                else
                {
                    // Only the first selected PDB is used; further selections are ignored.
                    if (pdbs.get(0).isDown()) {
                      // The current container is cleared so the session stays at the CDB level
                      // while the closed PDB is shown on the status page.
                      cache.clearCurrentContainer(pageModel.getTargetName(),
                          pageModel.getTargetType());
                      HashMap props = new HashMap() ;
                      props.put("target", pageModel.getTargetName());
                      props.put("type", pageModel.getTargetType());
                      props.put("pdbName", pdbs.get(0).getName());
                      String openPDBUrl = "/em/faces/db-pdb-status-config";
                      // For example, target cdb1, type oracle_database and PDB name PDB1 give the
                      // status page URL with target, type and pdbName query parameters appended.
                      openPDBUrl =
                              URLUtil.appendQueryParams(openPDBUrl, props);
                      redirectToURL(openPDBUrl);
                      String mesg =
                          MessageFormat.format(m_pdbBundle
                              .getString("SELECTED_PDB_CLOSED"),
                              pdbs.get(0)
                              .getTargetName());
                      // Runs after redirectToURL has returned normally, so the closed-PDB message
                      // is queued together with the redirect or navigation already set up.
                      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, mesg,
                              mesg);
                    } else {
                      cache.setCurrentContainer(pageModel.getTargetName(),
                          pageModel.getTargetType(), pdbs.get(0));

                      // URLs under /em/faces are rewritten to point at the PDB itself. Other URLs
                      // are rewritten to point at the CDB, and the PDB is added through
                      // addCmeParams.
                      if (lastVisitedURL.startsWith(("/em/faces")))
                      {
                          lastVisitedURL =
                                  PDBPickerUtils.replaceWithNewTarget(lastVisitedURL,
                                          pdbs.get(0));
                      }
                      else
                      {
                          /* The parentCdb may carry an alias name while the lastVisitedURL
                           *  refers to the target by another name, so the request target and type
                           *  are used to resolve the database the URL has to point to.*/
                          String reqTarget = this.getRequest().getParameter("target");
                          String reqTargetType =
                              this.getRequest().getParameter("type");
                          // Falls back to the page model's target when either request parameter is
                          // missing or empty.
                          if (reqTarget == null || reqTarget.length() == 0 ||
                              reqTargetType == null ||
                              reqTargetType.length() == 0) {
                              reqTarget = pageModel.getTargetName();
                              reqTargetType = pageModel.getTargetType();
                          }

                          // The database is looked up again only when the requested target differs
                          // from the parent CDB's target name. The cast expects TargetUtils to
                          // return a ConsolidatedDB for that name and type.
                          if (reqTarget != null && reqTarget.length() > 0 &&
                              reqTargetType != null &&
                              reqTargetType.length() > 0 &&
                              !reqTarget.equals(parentCdb.getTargetName())) {
                              parentCdb =
                                      (ConsolidatedDB)TargetUtils.getDatabase(reqTarget,
                                                                              reqTargetType);
                          }

                          lastVisitedURL =
                                  PDBPickerUtils.replaceWithNewTarget(lastVisitedURL,
                                                                      parentCdb);

                          lastVisitedURL =
                                  PDBPickerUtils.addCmeParams(lastVisitedURL,
                                                              pdbs.get(0).getTargetName());
                      }


                      redirectToURL(lastVisitedURL);
                    }
                }
            }
            else
            {
                cache.clearCurrentContainer(pageModel.getTargetName(),
                    pageModel.getTargetType());
                // Without a single PDB, the URL is pointed back at the parent CDB.
                lastVisitedURL =
                        PDBPickerUtils.replaceWithNewTarget(lastVisitedURL,
                                parentCdb);
                redirectToURL(lastVisitedURL);
            }
        }
        catch (PDBException e)
        {
            // A PDBException from the URL helpers or the lookup is logged at debug level and shown
            // in a dialog. The RuntimeException that redirectToURL throws is not caught here.
            s_log.debug("Exception while executing onContinue", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(),
                e.getMessage(), true);
        }
    }

    /**
     * This function does the redirection to the last visited url,
     * this function mimics the processing done by navigation handler for
     * navigate to Last Visited activity
     *
     * @param url String the url to which user has to be redirected to
     */
    private void redirectToURL(String url)
    {
        try
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ExternalContext extContext = fc.getExternalContext();

            HttpServletRequest request =
                (HttpServletRequest)extContext.getRequest();
            HttpServletResponse response =
                (HttpServletResponse)extContext.getResponse();

            // getSession(false) does not create a session, so this step needs one to exist
            // already.
            ServletContext svltCtxt =
                request.getSession(false).getServletContext();

            DBPageScopeManager pgMan = DBPageScopeManager.getInstance(request);

            // The page scope matched to the URL is used at once, so the DBPageScopeManager is
            // expected to match every URL passed in.
            DBPageScope pageScope = pgMan.getMatchedPageScope(url);
            OmitParamGroup omitPG = pageScope.getOmitParamGroup();
            NavigateParamGroup navPG = pageScope.getNavigateParamGroup();

            String uri = getUriFromUrl(url);

            Map<String, String> paramHash = getParamMapFromURL(url);

            // Omitted parameters are dropped from the copy parsed from the URL before it is handed
            // on.
            if (omitPG != null)
            {
                // remove params required to be omitted
                for (NVPair omitParam : omitPG.getParams())
                {
                    paramHash.remove(omitParam.getName());
                }
            }

            // Used when there is no navigation group, or when the group gives a null or empty
            // outcome.
            String actionOutcome = "navigateToLogicalActivity";
            if (navPG != null)
            {
                actionOutcome = navPG.getOutcome();
                if (actionOutcome == null || actionOutcome.length() == 0)
                {
                    actionOutcome = "navigateToLogicalActivity";
                }
            }

            InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
            // The URL's remaining parameters are set first. Navigation parameters are then put
            // into the bean's map, so they win over URL parameters of the same name.
            ipmb.setParams(paramHash);

            // finally provide navigation params
            Map ipmbMap = ipmb.getParams();
            if (navPG != null)
            {
                for (NVPair navParam : navPG.getParams())
                {
                    ipmbMap.put(navParam.getName(), navParam.getValue());
                }
            }

            // For console servlet URLs, the target is described as an old JSP page whose path is
            // the URL without its query. Values already set by navigation parameters are kept.
            if (url.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt)))
            {
                if (ipmbMap.get("sdk_navi_param_activity_type") == null)
                    ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
                if (ipmbMap.get("sdk_navi_param_page_encoding") == null)
                    ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
                if (ipmbMap.get("sdk_navi_param_oldpage_path") == null)
                    ipmbMap.put("sdk_navi_param_oldpage_path", uri);
            }

            // A plain redirect is used only when there is no navigation group and the URL is
            // outside the console servlet path. responseComplete then stops the JSF lifecycle, so
            // no page is rendered.
            if (navPG == null &&
                !url.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt)))
            {
                // if no navPG, make a redirect
                getResponse().sendRedirect(EMEncodeUtil.encodeRedirectURL(url));
                FacesContext.getCurrentInstance().responseComplete();
            }
            else
            {
                // if navPG present, use NavigationHandler
                NavigationHandler nh =
                    fc.getApplication().getNavigationHandler();
                // A null from-action is passed, so the choice rests only on the outcome string.
                nh.handleNavigation(fc, null, actionOutcome);
                fc.renderResponse();
            }
        } catch (Exception e) {
            s_log.error("Exception while executing redirectToURL", e);
            // Any failure becomes unchecked, so onContinue's PDBException handler does not catch
            // it.
            throw new RuntimeException(e);
        }
    }

    /**
     * On Cancel call back, clears the selected rows of the picker and
     * takes the user to the current targets homepage
     *
     * @param actionEvent ActionEvent
     */
    public void onCancel(ActionEvent actionEvent)
    {
        PDBSelectionPageModel pageModel =
            (PDBSelectionPageModel)AdfUtil
                .resolveVariable("viewScope.db_pdb_pdbSelectionPageModel");
        
        // The row keys are cleared first, so the picker starts with no selection next time.
        cleanUp(pageModel.getPdbPickerResultMap());

        HashMap props = new HashMap();
        props.put("target", pageModel.getTargetName());
        props.put("type", pageModel.getTargetType());

        // The home page URL is chosen by target type, with target and type passed as properties.
        String dbHomeURL =
            IntegrationManager.getTargetHomepageURL(pageModel.getTargetType(),
                props);

        try
        {
            getResponse().sendRedirect(EMEncodeUtil.encodeRedirectURL(dbHomeURL));
            FacesContext.getCurrentInstance().responseComplete();
        }
        catch (IOException e)
        {
            // The redirect failure is wrapped as unchecked with no logging.
            throw new RuntimeException(e);
        }
    }


    private HttpServletRequest getRequest()
    {
        return (HttpServletRequest)getExternalContext().getRequest();
    }

    private ExternalContext getExternalContext()
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        return fc.getExternalContext();
    }

    private HttpServletResponse getResponse()
    {
        return (HttpServletResponse)getExternalContext().getResponse();
    }

    /**
     * Clears in place the row key set that PDBPickerRegionView.selectionListener stored; nothing
     * happens when no set was stored.
     */
    private void cleanUp(Map pdbPickerResultMap)
    {
        Set selectedRowKeys =
            (Set)pdbPickerResultMap.get("pdbPickerRegionSelectedKey");
        if (selectedRowKeys != null)
        {
            selectedRowKeys.clear();
        }
    }

    private String getUriFromUrl(String url)
    {
        String uri = url;
        // For example, /em/console/x?a=1 gives /em/console/x, and a URL without "?" comes back
        // unchanged.
        int index = url.indexOf("?");
        if (index > -1)
        {
            uri = url.substring(0, index);
        }
        return uri;
    }

    private Map<String, String> getParamMapFromURL(String url)
    {
        // Only values pass through URLUtil.decode; names stay as written. A URL ending in "?" or
        // holding "&&" yields an entry with an empty name and a null value.
        HashMap<String, String> retHash = new HashMap<String, String>();
        int index = url.indexOf("?");

        if (index > -1)
        {
            String queryString = url.substring(index + 1);
            // Example: "a=1&b&c=x%20y" gives a=1, b=null, c="x y". Only the first "=" separates
            // name and value, so a value may itself hold "=", and a repeated name keeps its last
            // value.
            String[] paramArray = queryString.split("&");
            for (String paramval : paramArray)
            {
                String[] paramPair = paramval.split("=", 2);
                if (paramPair != null && paramPair.length == 2)
                {
                    retHash.put(paramPair[0], URLUtil.decode(paramPair[1]));
                }
                else if (paramPair != null && paramPair.length == 1)
                {
                    retHash.put(paramPair[0], null);
                }
            }
        }
        return retHash;
    }
}
