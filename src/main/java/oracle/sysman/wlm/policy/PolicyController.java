/*
 * Drives a multi-page servlet editor for a policy set: one controller answers page loads and form
 * events, and tracks which numbered page the user is on. Requests enter through onLoad or onEvent.
 * onEvent reads the "event", "source" and "value" parameters and changes the cached PolicyObject
 * bean, which holds the policy document being edited. It then picks the next page URL, and
 * setRequestAttributes and setHelpTopics fill in the header, train position and help topic for
 * that page. Page position (currPage, prevPage) and the cancel URL are instance fields, so they
 * carry over between requests for as long as this controller instance lives.
 */
package oracle.sysman.wlm.policy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;
import oracle.sysman.has.rsc.ServerGroupsMsg;
import oracle.sysman.wlm.WLMBaseObject;
import oracle.sysman.wlm.WLMMsgID;
import oracle.sysman.wlm.WlmbaseController;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.xml.policyset.WorkRequestClass;
import oracle.wlm.schemas.status.CurSvrPoolType;

import org.xml.sax.SAXException;

/**
 * Holds per-editor navigation state in fields and keeps all editing data in the PolicyObject
 * cached under WLM_POLICY_BEAN. Every handler gets the bean through getBean rather than a field,
 * so a rebuilt or reset bean is picked up on the next request.
 */
public class PolicyController extends WlmbaseController
{
    /**
     * Empty means no cancel target was supplied, and getCancelURL then falls back to the cluster
     * home page. init is the only caller that sets it, and only with a value that passes
     * isLocalPath.
     */
    private String m_CancelURL = "";

    // Policy Pages

    public static final int FIRST_PAGE                 = 1;
    /**
     * Page numbers run from 1 to 6. getURLForPage turns them into URLs, and setRequestAttributes
     * uses getPageValue() - 1 as an index into the bean's train links, so every page number must
     * have a matching train link.
     */
    public static final int PERF_CLASS_PAGE            = 2;
    public static final int CLASSIFIER_PAGE            = 3;
    public static final int PERF_POLICY_PAGE           = 4;
    public static final int PERF_POLDTL_PAGE           = 5;
    /**
     * Shares the value 5 with PERF_POLDTL_PAGE, so the two names cannot be told apart in
     * getURLForPage or setHelpTopics.
     */
    public static final int SET_POL_PAGE               = 5;
    public static final int REVIEW_PAGE                = 6;
    /**
     * The page being shown. The "value" request parameter overwrites it, and so do getURLForPage
     * and both getDefaultPage overloads. The header lookup and the choice of help topic both read
     * it.
     */
    private int             currPage                   = FIRST_PAGE;
    /**
     * Zero means no page has been left yet. A "goto" event reads it from the "prevPage" parameter
     * to decide which page's form data to save before moving on.
     */
    private int             prevPage                   = 0;
    /**
     * The only page URL with a .jsp suffix. The others are routed paths that getURLForPage and
     * onEvent return as they stand.
     */
    public final static String FIRST_PAGE_URL              = "/wlm/policy/servergroup.jsp";
    public final static String PERF_CLASS_PAGE_URL         = "/wlm/policy/perfclass";
    public final static String CLASSIFIER_PAGE_URL         = "/wlm/policy/classifier";
    public final static String PERF_POLICY_PAGE_URL        = "/wlm/policy/perfpolicy";
    public final static String PERF_POLDTL_PAGE_URL        = "/wlm/policy/policydtl";

    public final static String REVIEW_PAGE_URL             = "/wlm/policy/review";

    /**
     * These pages sit outside the numbered train. getURLForPage never returns them, so onEvent
     * sets them directly and currPage keeps the train page the user came from.
     */
    public final static String ADD_PERF_CLASS_PAGE_URL     = "/wlm/policy/addperfclass";
    public final static String ADD_WRC_PAGE_URL            = "/wlm/policy/addwrc";
    public final static String ADD_POLICY_PAGE_URL         = "/wlm/policy/addpolicy";
    public final static String SEL_SERVICE_PAGE_URL         = "/wlm/policy/selectService";



    // Events
    public static final String EVENT_OK                = "ok";
    /**
     * Values matched against the "event" request parameter in onEvent. Many other events there are
     * compared as string literals.
     */
    public static final String EVENT_CANCEL            = "cancel";
    public static final String EVENT_SUBMIT            = "submitpoldoc";
    public static final String EVENT_NEXT              = "next";
    public static final String EVENT_GOTO              = "goto";

    public static final String EVENT_PERF_ADD          = "perfadd";
    public static final String EVENT_WRC_ADD           = "wrcadd";
    public static final String EVENT_BACK              = "back";
    public static final String EVENT_SEL_SERVICE         = "selectService";


    /**
     * Cache key for the PolicyObject. getDefaultBeanName returns it and getBean uses it through
     * getCachedObject and setCachedObject.
     */
    public final static String WLM_POLICY_BEAN         = "wlmpolicybean";
    /**
     * Returned by getLoginDestination, so a login started from this controller comes back to the
     * policy editor.
     */
    public final static String WLM_POLICY_PAGE_CONTROLLER = "/em/console/wlm/wlmpolicy";
    /**
     * Compared case-insensitively with the selected policy name. When it matches, the edit, delete
     * and load-from-recommendation handlers show DEFAULT_POLICY_ERROR instead of changing that
     * policy.
     */
    public static final String DEFAULT_POLICY          = "defaultPolicy";
    public static Log4jLogger  s_log                   = Log4jLogger.getInstance("db.wlm");


    /**
     * Supplies the cache key that getBean uses to find or store the PolicyObject.
     */
    @Override
    public String getDefaultBeanName()
    {
        return WLM_POLICY_BEAN;
    }


    /**
     * Prepares the bean for a fresh editing session. It loads the service list, resets the bean's
     * values, reads cancelURL and create from the request, and stores the cluster's system ID.
     * getDefaultPage(PageInfo) calls this too, so going back to the first page through that
     * overload reinitialises the bean. Any exception is logged and the method returns; the finally
     * block closes the repository connection on every path, the early return included.
     */
    public void init(PageInfo pageInfo)
    {
        setRequestAttributes(pageInfo);

        EMConnection connection = null;
        try
        {

            connection = getRepConnection(pageInfo);
            PolicyObject bean = (PolicyObject)getBean(pageInfo);
            bean.setServiceList(pageInfo);
            bean.resetValues(pageInfo);

            // see if this is create mode

            HttpServletRequest request = pageInfo.getServletRequest();
            String cancelURL = request.getParameter("cancelURL");
            String create = request.getParameter("create");
            // A cancel URL that is missing, empty or not a local path is ignored, so m_CancelURL
            // keeps its earlier value.
            if (cancelURL != null && cancelURL.length() > 0 && isLocalPath(cancelURL))
            {
                setCancelURL(cancelURL);
            }
            // create=true switches the bean to create mode and makes "DefaultPolicy" the active
            // policy. Any other value, or no parameter, leaves the edit flag as resetValues left
            // it.
            if (create != null && create.equals("true"))
            {
                bean.setIsEditPOlicySet(false);
                bean.setActivePolicy("DefaultPolicy");
            }

            // set system id
            HttpServletRequest req = pageInfo.getServletRequest();
            String target = req.getParameter("target");
            String type = req.getParameter("type");

            // The system ID is the "ClusterName" property of the target named by the request's
            // target and type parameters.
            String systemID = getSystemID(connection, target, type, "ClusterName");
            bean.setSystemID(systemID);

        }
        catch (Exception e)
        {
            ClusterUtil.logStackTrace(s_log, "PolicyController.init()\n", e);
            return;
        }
        finally
        {
            JDBCUtil.close(connection);
        }

    }

    /**
     * Builds a TargetInstance from type and name, lets MemberRefreshREPUtil fill its properties
     * from the repository over the given connection, then returns the one property asked for. SQL
     * and parse errors reach the caller, which is init's catch block.
     */
    private String getSystemID(EMConnection conn, String tgtName, String tgtType, String propertyName) throws SQLException,
            SAXException
    {
        TargetInstance tgt2 = new TargetInstance(tgtType, tgtName);
        // Get properties of cluster
        MemberRefreshREPUtil.getPropertiesOfTarget(conn, tgt2, null);
        return tgt2.getProperty(propertyName);
    }

    /**
     * Sets the necessary attributes in the request This is called before a
     * page refresh to recover the view to its current state using the bean
     * Override need to be called to set the page header.
     *
     * @param pageInfo
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The base attributes are set first so the "currpage" and "header" attributes written
        // below come after them. onLoad and onEvent both call this on every normal response.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("currpage", String.valueOf(getPageValue()));
        PolicyObject bean = (PolicyObject)getBean(pageInfo);
        // The server proxy and PageInfo are pushed into the policy document object again on each
        // request, so the document works with the current request's objects. A null proxy leaves
        // the earlier ones in place.
        WLMServerProxy proxyObj = bean.getWLMServerBean(pageInfo);
        if (proxyObj != null)
        {
            bean.getPolicyDocObj().setServerProxy(proxyObj);
            bean.getPolicyDocObj().setPageInfo(pageInfo);

        }
        // Repeated here because this runs on every load and event, so a request carrying
        // create=true always shows the create header even without init.
        String create = request.getParameter("create");
        if (create != null && create.equals("true"))
        {
            bean.setIsEditPOlicySet(false);
        }
        String header = "";
        if (bean.getIsEditPolicySet())
        {
            header = getWLMBundle(pageInfo).getString("PS_EDIT_HDR2");
        }
        else
        {
            header = getWLMBundle(pageInfo).getString("PS_CREATE_HDR");
        }
        // The header is the edit or create prefix plus the current train link. For example,
        // currPage 4 takes currLink[3]; a currPage outside 1 to the array length would throw
        // ArrayIndexOutOfBoundsException here.
        String[] currLink = ((PolicyObject)getBean(pageInfo)).getTrainLinks();
        header = header + currLink[getPageValue() - 1];
        request.setAttribute("header", header);
    }

    /**
     * gets the localised message bundle for server group
     *
     * @param pageInfo
     * @return
     */

    protected ResourceBundle getSGBundle(PageInfo pageInfo)
    {
        // Message bundle for server-group texts. onEvent uses it only for the MAX_LT_MIN_ERROR
        // message when a policy's min/max overrides fail validation.
        return NLSUtil.getBundle(ServerGroupsMsg.class.getName(), pageInfo.getServletRequest());
    }

    /**
     * Full load adds information before actually loading the page
     */
    @Override
    protected String onLoad(PageInfo pageInfo, boolean reSubmitLogin)
    {
        // The base load picks the page. When it chooses the credentials page or the not-available
        // page, the bean-based header and help setup is skipped, because those pages do not show
        // the editor.
        String newPage = super.onLoad(pageInfo, reSubmitLogin);

        if (!newPage.equals("/wlm/wlmcredentials.jsp") && !newPage.equals("/wlm/paasnotavail.jsp"))
        {
            setRequestAttributes(pageInfo);
            setHelpTopics(newPage, pageInfo);
        }

        return newPage;
    }

    /**
     * onEvent Handles request for new page and user events
     * <ul>
     * <li>Page Requests are handled through the goto event
     * <li>User events are handled in order
     * </ul>
     *
     * @param pageInfo
     */
    @Override
    protected String onEvent(PageInfo pageInfo)
    {
        // Dispatches on the "event" parameter through one if/else chain, and the first match wins.
        // Table events for "perfCls" are tried only after every named event fails to match.
        // Handlers that forward (cancel, successful submit) return null at once. Every other path
        // falls through to setRequestAttributes and setHelpTopics and returns newPage; newPage can
        // be null, and setHelpTopics then sets no topic.
        HttpServletRequest req = pageInfo.getServletRequest();
        String newPage = null;
        String event = req.getParameter("event");
        String source = req.getParameter("source");
        String value = req.getParameter("value");
        // Selected row index of the classifier-order table, used by the first, last, up and down
        // events.
        String selIndex = req.getParameter("classifierOrderDS:selected");

        PolicyObject obj = (PolicyObject)getBean(pageInfo);
        if (obj == null)
        {
            return getLoginPage(pageInfo);
        }
        int currRow = -1;

        // currRow stays -1 when no row is selected, and the move handlers treat -1 as "do
        // nothing". A non-numeric value throws NumberFormatException.
        if (selIndex != null && selIndex.trim().length() > 0)
        {
            currRow = Integer.parseInt(selIndex);
        }

        // "value" sets currPage before dispatch, which is how goto learns its target. Branches
        // that call getURLForPage or getDefaultPage overwrite it afterwards.
        if (value != null && value.trim().length() > 0)
        {
            currPage = Integer.parseInt(value);
        }

        // "ok" changes nothing. newPage stays null and only the request attributes are refreshed.
        if (event.equals(EVENT_OK))
        {
            // nothing to do

        }
        else if (event.equals(EVENT_CANCEL))
        {
            // clear server proxy
            WLMServerProxy wlmServerProxy = obj.getWLMServerBean(pageInfo);
            // Cancel clears the proxy's WLM status and the cached bean before forwarding to the
            // cancel URL. It returns before setRequestAttributes, which would otherwise read the
            // bean that was just reset.
            wlmServerProxy.resetWLMStatus();
            resetBean(pageInfo);
            String cancelURL = getCancelURL(pageInfo);
            s_log.debug("qos policy controller cancelURL:" + cancelURL);
            PageForward pg = new PageForward(cancelURL, true);
            setPageForward(pageInfo, pg);
            return null;

        }
        else if (event.equals(EVENT_SUBMIT))
        {
            // On success the response forwards to the recommendation page with the PE_SAVE_SUCCESS
            // message key and INFORMATION type. On failure the no-argument getDefaultPage is used,
            // which moves to page 1 without running init, so the unsaved edits stay in the bean.
            boolean sucess = obj.savePolicySet(pageInfo);
            if (sucess)
            {
                String target = req.getParameter("target");
                String type = req.getParameter("type");
                PageForward pg = new PageForward(req.getContextPath() + "/console/wlm/wlmRecommendation?event=doLoad"
                        + "&target=" + target + "&type=" + type + "&msg=" + "PE_SAVE_SUCCESS" + "&msgType=" + "INFORMATION", true);
                setPageForward(pageInfo, pg);
                return null;
            }
            else
            {
                newPage = getDefaultPage();
            }
        }
        else if (event.equals(EVENT_GOTO))
        {

            // goto computes the target URL from currPage and then saves the data of the page being
            // left, chosen by prevPage. A prevPage with no branch below (for example 2 or 6) saves
            // nothing.
            newPage = getURLForPage(currPage);
            String pPg = req.getParameter("prevPage");
            if (pPg != null && pPg.length() > 0)
            {
                prevPage = Integer.parseInt(pPg);
            }
            newPage = getURLForPage(currPage);


            // Page 2 shows the performance-class tree, so the tree data is built after the
            // document object gets the current PageInfo.
            if (currPage == 2)
            {
                // perf class
                obj.getPolicyDocObj().setPageInfo(pageInfo);
                obj.getPerfClassDS().getTreeData();

            }
            // Leaving the policies page stores the selected policy and, when the
            // "policyTable:selected" parameter is present, its row index.
            if ( prevPage == 4)
            {
                obj.getPolicyData().setSelectedPolicy(pageInfo);
                String selRow = req.getParameter("policyTable:selected");
                if (selRow != null && selRow.length() > 0)
                {
                    obj.setSelPolicyIndex(Integer.parseInt(selRow));
                }

            }
            else if (prevPage == 1)
            {
                // save server Pool directives
                obj.saveSGDir(pageInfo);
                // validate min and max
                boolean res = validateMinMax(pageInfo);
                // When no server pool is WLM-managed, the requested page is replaced with page 1,
                // so the user cannot leave the first page whatever target goto asked for.
                if (!res)
                {
                    // go back to the first page
                    newPage = getDefaultPage();
                }
            }
            else if (prevPage == 3)
            {
                // save classifier order
                obj.saveClassifier();
                // Set the flag to refresh the classifier page

                obj.setRefClsfrPage(true);
            }
            else if (prevPage == 5)
            {
                // save the active policy.
                obj.setRefPolPage(false);
                // Leaving page 5 makes the selected policy the active one. The refresh flag is set
                // false before the selection is read and true after it.
                obj.getPolicyData().setSelectedPolicy(pageInfo);
                String activePolicy = obj.getPolicyData().getSelPolicyName();
                obj.setActivePolicy(activePolicy);
                obj.setRefPolPage(true);
            }
        }
        else if (event.equals("first"))
        {
            // Moves the selected classifier to index 0. A row already at 0, or no selection (-1),
            // is left as it is.
            if (currRow > 0)
            {
                obj.getClassifierData().moveRowTo(currRow, 0);
            }
            // getURLForPage also sets currPage to 3, so the header and help match the classifier
            // page after the move.
            newPage = getURLForPage(CLASSIFIER_PAGE);
        }
        else if (event.equals("last"))
        {
            // rowCount holds the last row index. With no selection, currRow is -1 and no move
            // runs.
            int rowCount = obj.getClassifierData().getRowCount() - 1;
            if (currRow >= 0 && currRow < rowCount)
            {
                obj.getClassifierData().moveRowTo(currRow, rowCount);
            }
            newPage = getURLForPage(CLASSIFIER_PAGE);
        }
        else if (event.equals("up"))
        {
            // Swaps the selected row with the one above it. For example, currRow 2 moves to index
            // 1. Row 0 and no selection make no change.
            if (currRow > 0)
            {
                obj.getClassifierData().reOrderRow(currRow, currRow - 1);


            }
            newPage = getURLForPage(CLASSIFIER_PAGE);
        }
        else if (event.equals("down"))
        {
            // rowCount is the last valid index here. With 4 rows it is 3, so only rows 0 to 2 can
            // move down; the last row and no selection are left as they are.
            int rowCount = obj.getClassifierData().getRowCount() - 1;
            if (currRow >= 0 && currRow < rowCount)
            {
                obj.getClassifierData().reOrderRow(currRow, currRow + 1);

            }
            newPage = getURLForPage(CLASSIFIER_PAGE);
        }
        else if (event.equals("createpolicy"))
        {
            // A new policy starts with an empty name in ADD mode. Its performance defaults,
            // server-pool overrides and auto-authorisation settings are loaded from the current
            // policy set.
            PolicyDtlObject pDtl = obj.createPolDtlObject(pageInfo, "", PolicyDtlObject.PolicyMode.ADD);
            obj.loadPerfDefObjFromPS(pageInfo);
            obj.loadSPOverFromPS(pageInfo);

            ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
            pDtl.loadAutoAuthFromPS(obj.getPolicyDocObj().getPolicySet(), resourcesBundle);

            // The show-server-group flag is kept in the bean and copied to a request attribute, so
            // the detail page opens with the server-group section showing.
            obj.setShowSG(true);
            req.setAttribute("showSG", true);
            // A direct URL is used here, so currPage keeps the page the event came from.
            newPage = PERF_POLDTL_PAGE_URL;

        }
        else if ("editpolicy".equals(event))
        {
            // The refresh flag is false while the selected row is read and true afterwards. The
            // same pattern appears in the copy, set-default, set-active and delete handlers.
            PolicyObject bean = obj;
            bean.setRefPolPage(false);
            bean.getPolicyData().setSelectedPolicy(pageInfo);

            String selPolName = bean.getPolicyData().getSelPolicyName();
            String selPolDesc = bean.getPolicyData().getSelPolicyDesc();
            bean.setRefPolPage(true);
            // Selecting the default policy keeps the user on the policies page with an error. The
            // detail object below is still built from that policy, but it is not shown.
            if (DEFAULT_POLICY.equalsIgnoreCase(selPolName))
            {
                newPage = PERF_POLICY_PAGE_URL;
                ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                String errMsg = resourcesBundle.getString("DEFAULT_POLICY_ERROR");
                dispErrorMsg(errMsg, pageInfo);

            }
            else
            {
                newPage = PERF_POLDTL_PAGE_URL;
            }
            // EDIT mode loads the existing policy by name. The description comes from the table
            // selection, and overrides and defaults come from the policy set.
            PolicyDtlObject pDtl = bean.createPolDtlObject(pageInfo, selPolName, PolicyDtlObject.PolicyMode.EDIT);

            ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
            pDtl.loadAutoAuthFromPS(bean.getPolicyDocObj().getPolicySet(), resourcesBundle);
            // set the description
            bean.setPolDesc(selPolDesc);
            bean.loadPerfDefObjFromPS(pageInfo);
            bean.loadSPOverFromPS(pageInfo);
            obj.setShowSG(true);
            req.setAttribute("showSG", true);
        }
        else if ("copypolicy".equals(event))
        {
            PolicyObject bean = obj;
            bean.setRefPolPage(false);
            bean.getPolicyData().setSelectedPolicy(pageInfo);

            String selPolName = bean.getPolicyData().getSelPolicyName();
            String selPolDesc = bean.getPolicyData().getSelPolicyDesc();
            bean.setRefPolPage(true);
            ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
            // The copy's name is the COPY_POLICY_NAME bundle text put in front of the selected
            // policy's name, and the copy is opened in COPY mode. This branch does not touch the
            // show-server-group flag.
            String copyName = resourcesBundle.getString("COPY_POLICY_NAME");
            PolicyDtlObject pDtl = bean.createPolDtlObject(pageInfo,
                    copyName + selPolName, PolicyDtlObject.PolicyMode.COPY);

            pDtl.loadAutoAuthFromPS(bean.getPolicyDocObj().getPolicySet(), resourcesBundle);

            // set the description
            bean.setPolDesc(selPolDesc);
            bean.loadPerfDefObjFromPS(pageInfo);
            bean.loadSPOverFromPS(pageInfo);
            newPage = PERF_POLDTL_PAGE_URL;

        }
        else if ("loadPolDtlFromReco".equals(event))
        {
            // Entering from the recommendation page sets currPage and prevPage directly, as if the
            // user had gone from the classifier page to the policies page, so the train header
            // shows the policies step.
            String selPolName = req.getParameter("currPolName");
            currPage = PERF_POLICY_PAGE;
            prevPage = CLASSIFIER_PAGE;
            if (DEFAULT_POLICY.equalsIgnoreCase(selPolName))
            {
                newPage = PERF_POLICY_PAGE_URL;
                ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                String errMsg = resourcesBundle.getString("DEFAULT_POLICY_ERROR");
                dispErrorMsg(errMsg, pageInfo);

            }
            else
            {
                newPage = PERF_POLDTL_PAGE_URL;
                obj.createPolDtlObject(pageInfo, selPolName, PolicyDtlObject.PolicyMode.EDIT);
                // The detail view is opened from outside the policies table, so the selected index
                // is set to the first row.
                obj.setSelPolicyIndex(0);
                obj.loadPerfDefObjFromPS(pageInfo);
                obj.loadSPOverFromPS(pageInfo);
                obj.setShowSG(true);
                req.setAttribute("showSG", true);
            }

        }
        else if (event.equals("addpolok"))
        {

            // Copies the detail form into the bean (name, description, performance defaults,
            // server-pool overrides and the three auto-authorisation knobs) before validating, so
            // a failed save shows the user's own input again.
            obj.getPolicyDtlObject().loadPolNameDescFromReq(pageInfo);
            obj.loadPerfDefObjFromReq(pageInfo);
            obj.loadSPObjFromReq(pageInfo);

            String knob_promote = req.getParameter("autho_promote");
            String knob_move_cpu = req.getParameter("autho_move_cpu");
            String knob_move_sp = req.getParameter("autho_move_sp");
            obj.getPolicyDtlObject().loadAutoAuthFromReq(obj.getPolicyDocObj().getPolicySet(), knob_promote, knob_move_cpu,
                    knob_move_sp);

            // Check min/max.
            boolean isValid = obj.validateMinMaxOverride();

            // When a max is below its min, the user stays on the detail page with the server-group
            // section open and the MAX_LT_MIN_ERROR text from the server-group bundle.
            if (!isValid)
            {
                // display error and remain on current page
                ResourceBundle sgBundle = getSGBundle(pageInfo);
                obj.setShowSG(true);
                req.setAttribute("showSG", true);
                sgBundle = getSGBundle(pageInfo);
                dispErrorMsg(sgBundle.getString("MAX_LT_MIN_ERROR"), pageInfo);
                newPage = PERF_POLDTL_PAGE_URL;
            }
            else
            {
                // savePolDtlToPS returns a resource-bundle key. Null or empty means the save
                // worked; any other value is looked up and shown on the detail page.
                String error = obj.savePolDtlToPS();

                if (error != null && error.length() > 0)
                {
                    ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                    error = resourcesBundle.getString(error);
                    dispErrorMsg(error, pageInfo);
                    newPage = PERF_POLDTL_PAGE_URL;
                }
                else
                {
                    // A successful save goes back to the policies list and sets currPage to 4.
                    newPage = getURLForPage(PERF_POLICY_PAGE);
                }
            }

        }
        else if (event.equals("addpolcanel"))
        {
            // Discards the detail form and returns to the policies list.
            newPage = getURLForPage(PERF_POLICY_PAGE);
        }
        else if (event.equals("renamepc"))
        {
            // Rename needs a selected row in the perfCls tree. With no selection, newPage stays
            // null and no error is shown.
            String selRow = req.getParameter("perfCls:selected");
            if (selRow != null && selRow.length() > 0)
            {
                // get the node type
                String nodeType = req.getParameter("perfCls:nodeType:" + selRow);
                // Only "pc" and "wrc" nodes can be renamed. A missing or other node type shows
                // SELECT_PCROOT_ROW and returns to page 2.
                if (nodeType == null ||
                        !(nodeType.equals("pc") || nodeType.equals("wrc")))
                {
                    ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                    String errMsg = resourcesBundle.getString(WLMMsgID.SELECT_PCROOT_ROW);
                    dispErrorMsg(errMsg, pageInfo);
                    newPage = getURLForPage(PERF_CLASS_PAGE);

                }
                else
                {
                    // nodetype is pc or wrc
                    String pcName = req.getParameter("perfCls:perfcls:" + selRow);
                    ((PolicyObject)getBean(pageInfo)).getPerfClassDS().setSelPCName(pcName);

                    // For a "pc" node the rename flag is set and the selected WRC name is set to
                    // the pc name. A "wrc" node only gets its pc name set.
                    if (nodeType.equals("pc"))
                    {
                        req.setAttribute("renamepc","true");
                        String wrcName = pcName;
                        ((PolicyObject)getBean(pageInfo)).getPerfClassDS().setSelWRCName(wrcName);
                    }
                    newPage = ADD_PERF_CLASS_PAGE_URL;
                
                }
            }
        }
        else if (event.equals(EVENT_SEL_SERVICE))
        {
            String servNameID = "classifierTable:sername:0";
            req.getParameter(servNameID);
            // The service name is copied into a request attribute so the service selection page
            // can show the name already entered.
            String serName = req.getParameter("serName");
            req.setAttribute("serName", serName);
            newPage = SEL_SERVICE_PAGE_URL;
        }

        else if (event.equals("addpc") || event.equals("addwrc"))
        {
            // addpc accepts any selected row. addwrc needs the selected node to be "pc", and error
            // holds the SELECT_PC_ROW key when it is not. No selection at all shows SELECT_PC_ROW
            // for both events.
            String selRow = req.getParameter("perfCls:selected");

            if (selRow != null && selRow.length() > 0)
            {
                // get the node type
                String nodeType = req.getParameter("perfCls:nodeType:" + selRow);
                String error = "";
                if (event.equals("addwrc"))
                {
                    if (!"pc".equals(nodeType))
                    {
                        error = "SELECT_PC_ROW";
                    }
                }
                if (error.length() == 0)
                {

                    // Both events open the add page in non-modify mode with an empty WRC name and
                    // an empty classifier list.
                    newPage = ADD_WRC_PAGE_URL;
                    req.setAttribute("modwrc", "false");
                    PolicyObject polObj = obj;
                    if (event.equals("addpc"))
                    {
                        req.setAttribute("addwrc", "false");

                        // addpc leaves the pc name field editable with no name filled in. addwrc
                        // fills in the selected pc name and locks the field.
                        polObj.disablePCName("false");

                        polObj.getPerfClassDS().setSelPCName("");
                    }
                    else
                    {
                        // nodeType is pc
                        String pcName = req.getParameter("perfCls:perfcls:" + selRow);
                        polObj.getPerfClassDS().setSelPCName(pcName);
                        polObj.disablePCName("true");
                        req.setAttribute("addwrc", "true");
                    }
                    // selMode passes the originating event to the add page so it can tell the two
                    // modes apart.
                    req.setAttribute("selMode", event);
                    polObj.getPerfClassDS().setSelWRCName("");
                    polObj.getClassifierTable().resetClassifierList();
                    polObj.setServiceDest(pageInfo);
                }
                else
                {
                    ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                    String errMsg = resourcesBundle.getString(error);
                    dispErrorMsg(errMsg, pageInfo);
                    newPage = getURLForPage(PERF_CLASS_PAGE);
                }
            }
            else
            {
                ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                String errMsg = resourcesBundle.getString("SELECT_PC_ROW");
                dispErrorMsg(errMsg, pageInfo);
                newPage = getURLForPage(PERF_CLASS_PAGE);
            }

        }
        else if (event.equals("modwrc"))
        {
            // Modifying requires a selected "pc" node. Any other or missing type shows
            // SELECT_PC_ROW and returns to page 2.
            String selRow = req.getParameter("perfCls:selected");
            if (selRow != null && selRow.length() > 0)
            {
                // get the node type
                String nodeType = req.getParameter("perfCls:nodeType:" + selRow);
                if (nodeType == null || !(nodeType.equals("pc")))
                {
                    ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                    String errMsg = resourcesBundle.getString("SELECT_PC_ROW");
                    dispErrorMsg(errMsg, pageInfo);
                    newPage = getURLForPage(PERF_CLASS_PAGE);
                }
                else
                {
                    // nodeType is pc
                    newPage = ADD_WRC_PAGE_URL;
                    req.setAttribute("modwrc", "true");
                    req.setAttribute("addwrc", "false");
                    PolicyObject polObj = obj;
                    polObj.disablePCName("true");
                    String pcName = req.getParameter("perfCls:perfcls:" + selRow);
                    polObj.getPerfClassDS().setSelPCName(pcName);
                    String wrcName = pcName;
                    polObj.getPerfClassDS().setSelWRCName(wrcName);
                    polObj.getClassifierTable().resetClassifierList();
                    // The classifier list is cleared and then reloaded for the pair (pcName,
                    // pcName), because the WRC name used here is the same as the pc name.
                    polObj.getClassifierTable().setClassifiers(pcName, wrcName, pageInfo);
                    polObj.setServiceDest(pageInfo);
                    req.setAttribute("selMode", event);
                }
            }
            else
            {
                ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                String errMsg = resourcesBundle.getString("SELECT_PC_ROW");
                dispErrorMsg(errMsg, pageInfo);
                newPage = getURLForPage(PERF_CLASS_PAGE);
            }
        }

        else if (event.equals("delpc"))
        {
            // deletePCs reads from the request which performance classes to remove. The page then
            // returns to the tree.
            obj.deletePCs(pageInfo);
            newPage = getURLForPage(PERF_CLASS_PAGE);
        }
        else if (event.equals("delwrc"))
        {

            // Only returns to the performance-class page; no data is changed.
            newPage = getURLForPage(PERF_CLASS_PAGE);
        }
        else if (event.equals("setdefpolicy"))
        {
            ((PolicyObject)getBean(pageInfo)).setRefPolPage(false);
            ((PolicyObject)getBean(pageInfo)).getPolicyData().setSelectedPolicy(pageInfo);
            ((PolicyObject)getBean(pageInfo)).setDefPolicy();
            // Each getBean call in this branch returns the same cached PolicyObject, so these
            // calls act on the same bean as obj.
            newPage = getURLForPage(PERF_POLICY_PAGE);
            ((PolicyObject)getBean(pageInfo)).setRefPolPage(true);
        }
        else if (event.equals("setActivePolicy"))
        {
            // The selected policy becomes active. getURLForPage(5) sets currPage to 5 but returns
            // the policies URL.
            obj.setRefPolPage(false);
            obj.getPolicyData().setSelectedPolicy(pageInfo);
            String activePolicy = obj.getPolicyData().getSelPolicyName();
            obj.setActivePolicy(activePolicy);
            obj.setRefPolPage(true);
            newPage = getURLForPage(PERF_POLDTL_PAGE);
        }
        else if (event.equals("addwrcrow"))
        {
            // The classifier list is rebuilt from the submitted table (setData), and the modwrc
            // and addwrc flags are echoed back so the add page keeps its mode across the round
            // trip.
            obj.getClassifierTable().resetClassifierList();
            obj.getClassifierTable().setData(pageInfo);
            String modwrc = req.getParameter("modwrc");
            req.setAttribute("modwrc", modwrc);
            String addwrc = req.getParameter("addwrc");
            req.setAttribute("addwrc", addwrc);
            String perfClsName = req.getParameter("perfCls");

            // The performance-class name comes from "perfCls", or from "perfClsName" when the
            // first is missing or empty. The delclasfr and addwrcok handlers use the same
            // fallback.
            if (perfClsName == null || perfClsName.length() == 0)
            {
                perfClsName = req.getParameter("perfClsName");
            }
            PolicyObject polObj = obj;
            polObj.getPerfClassDS().setSelPCName(perfClsName);
            polObj.getPerfClassDS().setSelWRCName(perfClsName);
            // Also set the service names
            polObj.setServiceDest(pageInfo);
            newPage = ADD_WRC_PAGE_URL;
        }
        else if (event.equals("delclasfr"))
        {
            PolicyObject polObj = obj;
            polObj.getClassifierTable().resetClassifierList();
            polObj.getClassifierTable().setValueFormRequest(pageInfo);

            // get all the values and delete the ones checked

            String length = req.getParameter("classifierTable:length");
            if (length != null && length.length() > 0)
            {
                int clsLen = Integer.parseInt(length) - 1;
                for (int cnt = clsLen; cnt >= 0; cnt--)
                {
                    String selected = req.getParameter("classifierTable:" + "selected:" + cnt);
                    if (selected != null)
                    {
                        // this row is marked for deletion
                        // so delete it.
                        polObj.getClassifierTable().deleteClasfr(cnt);
                    }
                }

            }
            String modwrc = req.getParameter("modwrc");
            req.setAttribute("modwrc", modwrc);
            String addwrc = req.getParameter("addwrc");
            req.setAttribute("addwrc", addwrc);
            String perfClsName = req.getParameter("perfCls");
            if (perfClsName == null || perfClsName.length() == 0)
            {
                perfClsName = req.getParameter("perfClsName");
            }
            polObj.getPerfClassDS().setSelPCName(perfClsName);
            polObj.getPerfClassDS().setSelWRCName(perfClsName);
            polObj.setServiceDest(pageInfo);
            newPage = ADD_WRC_PAGE_URL;

        }
        else if (event.equals("delpolicy"))
        {
            // The default policy is never deleted and shows DEFAULT_POLICY_ERROR instead. Either
            // way the user stays on the policies list.
            obj.setRefPolPage(false);
            obj.getPolicyData().setSelectedPolicy(pageInfo);
            String selPolName = ((PolicyObject)getBean(pageInfo)).getPolicyData().getSelPolicyName();
            if (DEFAULT_POLICY.equalsIgnoreCase(selPolName))
            {
                ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                String errMsg = resourcesBundle.getString("DEFAULT_POLICY_ERROR");
                dispErrorMsg(errMsg, pageInfo);
            }
            else
            {
                obj.delPolicy();
            }
            newPage = getURLForPage(PERF_POLICY_PAGE);
            ((PolicyObject)getBean(pageInfo)).setRefPolPage(true);
        }

        else if (event.equals("addwrcok"))
        {

            // add a new wrc
            String perfClsName = req.getParameter("perfCls");
            // Validates the add/modify form in order: name present, every service name present, no
            // duplicate classifier rows. Each check runs only when the earlier ones passed, so at
            // most one of the three flags is true. The WRC name is the same as the
            // performance-class name.
            PolicyObject polObj = obj;
            if (perfClsName == null || perfClsName.length() == 0)
            {
                perfClsName = req.getParameter("perfClsName");
            }
            String wrcName = perfClsName;
            ResourceBundle resourcesBundle = getWLMBundle(pageInfo);

            boolean wrcNameEmpty = (wrcName == null || wrcName.trim().length() == 0);
            boolean servNameEmpty = false;
            boolean errorExist = wrcNameEmpty;

            // check if Service Name is empty
            if (!errorExist)
            {
                // serviceNameEmpty also counts a table with zero rows as empty, so a WRC cannot be
                // saved without at least one classifier.
                servNameEmpty = serviceNameEmpty(pageInfo);
            }
            errorExist = errorExist || servNameEmpty;

            // check for duplicates

            boolean dupClassifiersExist = false;

            if (!errorExist)
            {
                // Runs only after serviceNameEmpty returned false. Every row then has a non-blank
                // service name, so the key building in checkDuplicateClassifiers gets a non-null
                // first field.
                dupClassifiersExist = checkDuplicateClassifiers(pageInfo);
            }
            errorExist = errorExist || dupClassifiersExist;

            if (!errorExist)
            {
                // Modify mode replaces the classifiers: all of them are removed from the policy
                // set and the submitted table is saved in their place. A WLMLibException from the
                // removal does not stop the save.
                String modify = req.getParameter("modwrc");
                String error = "";
                if (modify != null && modify.equals("true"))
                {
                    // first delete all existing classifiers

                    try
                    {
                        polObj.getPolicyDocObj().getPolicySet().deleteAllClassifiers(perfClsName, wrcName);
                    }
                    catch (WLMLibException e)
                    {
                        e.getMessage();
                    }

                    polObj.getClassifierTable().saveClassifiersToPol(wrcName, perfClsName, pageInfo);
                }
                else
                {
                    // addwrc="false" means the performance class is new and must be created first.
                    // addPC returns an error key, with empty meaning success.
                    String addwrc = req.getParameter("addwrc");
                    if (addwrc != null && addwrc.equals("false"))
                    {
                        error = polObj.addPC(pageInfo, perfClsName);
                    }
                    try
                    {
                        // An existing WRC with this name sets the WRC_NAME_ALREADY_EXISTS key. A
                        // WLMLibException from the lookup leaves error as it was.
                        WorkRequestClass wrc = polObj.getPolicyDocObj().getPolicySet().getPerformanceClass(perfClsName)
                                .getWorkRequestClass(wrcName);
                        if (wrc != null)
                        {
                            getWLMBundle(pageInfo);
                            error = "WRC_NAME_ALREADY_EXISTS";
                        }
                    }
                    catch (WLMLibException e)
                    { /* Intentional Exception */
                    }


                    // The WRC is created and its classifiers saved only when there is no error so
                    // far. addWRCToPC's result then becomes the error key checked below.
                    if (error == null || error.length() == 0)
                    {
                        error = polObj.addWRCToPC(perfClsName, wrcName, pageInfo);

                        polObj.getClassifierTable().saveClassifiersToPol(wrcName, perfClsName, pageInfo);
                    }
                }
                // An error key is looked up in the WLM bundle. The add page is shown again with
                // its table, its mode flags and its names taken from the request, so the user's
                // input is kept.
                if (error != null && error.length() > 0)
                {
                    error = resourcesBundle.getString(error);
                    dispErrorMsg(error, pageInfo);
                    newPage = ADD_WRC_PAGE_URL;
                    polObj.getClassifierTable().resetClassifierList();
                    polObj.getClassifierTable().setValueFormRequest(pageInfo);
                    String modwrc = req.getParameter("modwrc");
                    String addwrc = req.getParameter("addwrc");
                    if (modwrc != null)
                    {
                        req.setAttribute("modwrc", modwrc);
                    }
                    if (addwrc != null)
                    {
                        req.setAttribute("addwrc", addwrc);
                    }
                    polObj.getPerfClassDS().setSelPCName(perfClsName);
                    polObj.getPerfClassDS().setSelWRCName(perfClsName);


                }
                else
                {
                    newPage = getURLForPage(PERF_CLASS_PAGE);
                }
            }

            else
            {
                // The message matches the first check that failed. The flags exclude each other,
                // so only one of these branches runs.
                String errMsg = "";
                if (wrcNameEmpty)
                {
                    errMsg = resourcesBundle.getString("PC_EMPTY");
                }
                else if (servNameEmpty)
                {
                    errMsg = resourcesBundle.getString("SERVICE_EMPTY");
                }
                else if (dupClassifiersExist)
                {
                    errMsg = resourcesBundle.getString("DUPLICATE_CLASSIFIERS");
                }
                dispErrorMsg(errMsg, pageInfo);
                polObj.getClassifierTable().resetClassifierList();
                polObj.getClassifierTable().setValueFormRequest(pageInfo);
                String modwrc = req.getParameter("modwrc");
                String addwrc = req.getParameter("addwrc");
                if (modwrc != null)
                {
                    req.setAttribute("modwrc", modwrc);
                }
                if (addwrc != null)
                {
                    req.setAttribute("addwrc", addwrc);
                }
                polObj.getPerfClassDS().setSelPCName(perfClsName);
                polObj.getPerfClassDS().setSelWRCName(perfClsName);
                newPage = ADD_WRC_PAGE_URL;
            }

            ((PolicyObject)getBean(pageInfo)).setServiceDest(pageInfo);

        }

        else if (event.equals("addwrccancel"))
        {
            newPage = getURLForPage(PERF_CLASS_PAGE);
        }

        else if (event.equals("addpcok"))
        {

            // The name is read only when renamepc is "true". Otherwise name stays empty and the
            // PC_EMPTY error is shown.
            String name = "";
            String renamePC = req.getParameter("renamepc");
            if ("true".equals(renamePC))
            {
                name = req.getParameter("addpcname");
            }

            if (name != null && name.trim().length() > 0)
            {
            	String errorID               = "";
            	if ("true".equals(renamePC))
            	{
            		// Renaming goes through addPC and addWRCToPc with the rename flag true.
            		// errorID holds the key returned by the second call, and an empty key counts
            		// as success.
            		errorID = ((PolicyObject)getBean(pageInfo)).addPC(pageInfo, name, true);
            		String oldPCName = name;
            		errorID = ((PolicyObject)getBean(pageInfo)).addWRCToPc(oldPCName, name, true);

            	}
                if (errorID == null || errorID.length() == 0)
                {
                    newPage = getURLForPage(PERF_CLASS_PAGE);
                }
                else
                {
                	ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                    String errMsg = resourcesBundle.getString(errorID);
                    dispErrorMsg(errMsg, pageInfo);
                    newPage = ADD_PERF_CLASS_PAGE_URL;
                }
            }
            else
            {
                ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
                String errMsg = resourcesBundle.getString("PC_EMPTY");
                dispErrorMsg(errMsg, pageInfo);
                newPage = ADD_PERF_CLASS_PAGE_URL;
            }

        }
        else if (event.equals("addpccancel"))
        {
            newPage = getURLForPage(PERF_CLASS_PAGE);
        }
       

        // event on table
        else if (source != null && source.equals("perfCls"))
        {
            // Tree events for the perfCls table come here only when the event matched none of the
            // named branches above. A new grid proxy is built from the submitted state, root and
            // node, with "_root" used when "root" is missing.
            String state = req.getParameter("state");
            String root = req.getParameter("root");
            String node = req.getParameter("node");
            if (root == null)
            {
                root = req.getParameter("_root");
            }
            ClientStateHGridDataProxy new_proxy;
            if (event.equals("expand"))
            {
                new_proxy = new ClientStateHGridDataProxy(state, root, node);
                new_proxy.setBreadCrumbsEnabled(false);
            }
            else if (event.equals("expandAll"))
            {
                new_proxy = new ClientStateHGridDataProxy(state, root, true);
                new_proxy.setBreadCrumbsEnabled(false);
            }
            else if (event.equals("collapseAll"))
            {
                new_proxy = new ClientStateHGridDataProxy(state, root, false);
                new_proxy.setBreadCrumbsEnabled(false);
            }
            else
            {
                // e.g. selection event - we will just establish an empty
                // state
                new_proxy = new ClientStateHGridDataProxy();
                new_proxy.setBreadCrumbsEnabled(false);
            }

            // Every branch above assigns new_proxy, so this check always passes and the
            // performance-class data source always gets the new proxy.
            if (new_proxy != null)
            {
                ((PolicyObject)getBean(pageInfo)).getPerfClassDS().setProxy(new_proxy);
            }
            newPage = getURLForPage(PERF_CLASS_PAGE);

        }

        // Events common for the service pool table
        else if ("show".equals(event) || "hide".equals(event))
        {
            // show/hide either toggles a row of the service-directive table and stays on page 1,
            // or toggles the server-group section of the policy detail page.
            String currSource = req.getParameter("source");
            if ("serviceDirTable".equals(currSource))
            {
                newPage = getDefaultPage();
                // get the row number
                String row = req.getParameter("value");
                // The row index is taken from "value". A missing or non-numeric value throws
                // NumberFormatException.
                boolean showRow = ("show".equals(event)) ? true : false;
                obj.setShowHideSPRow(Integer.parseInt(row), showRow);
            }
            else
            {
                PolicyObject bean = obj;
                bean.getPolicyDtlObject().loadPolNameDescFromReq(pageInfo);
                bean.loadPerfDefObjFromReq(pageInfo);
                // The detail form is loaded back into the bean before the toggle so the user's
                // edits survive. Server-pool values are read from the request only on hide,
                // because on show the section was not on the submitted page.
                if (!("show".equals(event)))
                {
                    bean.loadSPObjFromReq(pageInfo);
                }

                String knob_promote = req.getParameter("autho_promote");
                String knob_move_cpu = req.getParameter("autho_move_cpu");
                String knob_move_sp = req.getParameter("autho_move_sp");
                bean.getPolicyDtlObject().loadAutoAuthFromReq(bean.getPolicyDocObj().getPolicySet(), knob_promote,
                        knob_move_cpu, knob_move_sp);

                bean.setShowSG(("show".equals(event)) ? true : false);
                req.setAttribute("showSG", bean.getShowSG());
                newPage = PERF_POLDTL_PAGE_URL;
            }
        }

        else if ("sort".equals(event))
        {
            // Sorting is handled by the base bean class and always lands on the review page, which
            // sets currPage to 6.
            WLMBaseObject baseObj = (WLMBaseObject)getBean(pageInfo);
            baseObj.handleSort(pageInfo);
            newPage = getURLForPage(REVIEW_PAGE);
        }
        else
        {
            // Any event not matched above goes to page 1 through the overload that also runs init,
            // which resets the bean's values.
            newPage = getDefaultPage(pageInfo);
        }

        // Reached by every path except cancel and a successful submit, so the header, train
        // position and help topic always follow the final currPage and newPage.
        setRequestAttributes(pageInfo);
        setHelpTopics(newPage, pageInfo);

        return newPage;
    }

    /**
     * Returns true only when at least one server pool in the bean's map is WLM-managed; the min
     * and max values are not compared here. An empty map, or pools that are all unmanaged, returns
     * false and sets the SP_NOT_MANAGED error.
     */
    public boolean validateMinMax(PageInfo pageInfo)
    {
        boolean result = true;
        boolean wlmManaged = false;
        pageInfo.getServletRequest();
        PolicyObject obj = (PolicyObject)getBean(pageInfo);
        HashMap map = obj.getSPMap();
        Collection c = map.values();
        Iterator iter = c.iterator();
        while (iter.hasNext())
        {
            CurSvrPoolType sp = (CurSvrPoolType)iter.next();
            wlmManaged = wlmManaged || sp.isWLMManaged();
        }
        if (!wlmManaged)
        {
            result = false;
            ResourceBundle wlmBundle = getWLMBundle(pageInfo);
            String errMsg = wlmBundle.getString("SP_NOT_MANAGED");
            dispErrorMsg(errMsg, pageInfo);

        }
        return result;
    }

    /**
     * Returns the default page to load
     *
     * @return
     */
    @Override
    public String getDefaultPage()
    {
        // Moves to page 1 without touching the bean, unlike getDefaultPage(PageInfo), which also
        // calls init.
        currPage = FIRST_PAGE;
        return FIRST_PAGE_URL;
    }

    /**
     * @param pageInfo
     * @return
     */
    @Override
    protected Object getBean(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        // The PolicyObject is built once and then reused from the cache. A new one is initialised
        // over a repository connection and given the target name.
        PolicyObject obj = (PolicyObject)getCachedObject(pageInfo, getDefaultBeanName());

        if (obj == null)
        {
            ResourceBundle resourcesBundle = getWLMBundle(pageInfo);
            obj = new PolicyObject(pageInfo, resourcesBundle);
            EMConnection repConnection = getRepConnection(pageInfo);
            obj.initialize(repConnection);
            String target = request.getParameter("target");
            EMCredsSegmentBean credsBean = (EMCredsSegmentBean)getCachedObject(pageInfo, "WLMEMCredSegBean");
            // Without the cached "WLMEMCredSegBean" this returns null and the new bean is not
            // cached, so the next call tries to build it again. onEvent sends a null bean to the
            // login page.
            if (credsBean == null)
            {
                getClusterHomePage(pageInfo);
                return null;
            }
            obj.setHostUser(obj.getHostUser());
            obj.setHostPassword(obj.getHostPassword());
            obj.setTargetName(target);
            setCachedObject(pageInfo, getDefaultBeanName(), obj);

        }
        // PageInfo is set again on every call, so the bean always works with the current request.
        obj.setPageInfo(pageInfo);
        return obj;
    }

    /**
     * return a URL based on the page
     *
     * @param pageNo
     * @return
     */
    public String getURLForPage(int pageNo)
    {
        // Maps a page number to its URL and records it as currPage. For example, 3 gives
        // CLASSIFIER_PAGE_URL and currPage 3.
        String page = "";
        switch (pageNo)
        {
        case FIRST_PAGE:
            page = FIRST_PAGE_URL;
            break;
        case PERF_CLASS_PAGE:
            page = PERF_CLASS_PAGE_URL;
            break;
        case CLASSIFIER_PAGE:
            page = CLASSIFIER_PAGE_URL;
            break;
        case PERF_POLICY_PAGE:
            page = PERF_POLICY_PAGE_URL;
            break;
        // Page 5 gives the same URL as page 4. setHelpTopics tells them apart only through
        // currPage.
        case PERF_POLDTL_PAGE:
            page = PERF_POLICY_PAGE_URL;
            break;
        // REVIEW_PAGE falls into the empty default case, which leaves page as already set.
        case REVIEW_PAGE:
            page = REVIEW_PAGE_URL;
        default:
        }
        // currPage is set even for numbers with no case. For example, 7 gives an empty URL and
        // currPage 7.
        currPage = pageNo;
        return page;
    }

    @Override
    public String getDefaultPage(PageInfo pageInfo)
    {
        // Used by onEvent for unknown events. Unlike the no-argument overload it runs init, so the
        // bean's values are reset.
        currPage = FIRST_PAGE;
        init(pageInfo);
        return FIRST_PAGE_URL;
    }

    /**
     * Display message main text in error box
     *
     * @param mainTxt
     */
    private void dispErrorMsg(String mainTxt, PageInfo pageInfo)
    {
        // A null or empty message does nothing. Otherwise the "errors" request attribute is
        // replaced, so only the last message set in a request is shown.
        if (mainTxt != null && mainTxt.length() > 0)
        {
            HttpServletRequest req = pageInfo.getServletRequest();
            Hashtable<String, String> errors = new Hashtable<String, String>();

            getWLMBundle(pageInfo);
            errors.put("mainText", mainTxt);
            // The title text is the WLM bundle's ERROR entry.
            errors.put("titleText", getWLMBundle(pageInfo).getString("ERROR"));
            req.setAttribute("errors", errors);
        }
    }

    /**
     * @return Returns the pageValue.
     */
    public int getPageValue()
    { return currPage; }

    @Override
    protected String getLoginDestination()
    {
        // After login, users return to the policy editor controller path.
        return WLM_POLICY_PAGE_CONTROLLER;
    }

    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // Builds the breadcrumb path: the base navigation, with its last link sent to the cluster
        // home page, then a link back to this editor.
        Vector<Link> links = new Vector<Link>();
        // Return when target is null to avoid NPE
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");

        // With no target parameter there is no path at all. A request whose base navigation is
        // empty gets an empty array instead.
        if ( target==null || target.equals(""))
            return null;
        String type="cluster";
        ResourceBundle rb = getWLMBundle(pageInfo);
        setBasicNavigation(pageInfo, links);

        if (links.isEmpty())
        { return new Link[0]; }

        // change the destination of the last link to the cluster home page

        Link l = links.elementAt(links.size() - 1);
        // The last base link is sent to the cluster home page so the crumb before the editor leads
        // back to the cluster.
        if (l != null)
        {
            l.setDestination(getClusterHomePage(pageInfo, false));
        }
        // The link name joins the fixed type "cluster" and the target, for example "cluster:c1".
        Link tmpLink = new Link();
        tmpLink.setName(type + ":" + target);
        tmpLink.setDestination(getWLMPolicyPage(pageInfo));
        tmpLink.setText(rb.getString("POLICY_EDITOR_HEADER"));
        links.addElement(tmpLink);

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    /**
     * Builds the editor URL from the request's target and, when present, its type.
     * getNavigatorPath calls this only after checking that target is non-empty, so the Hashtable
     * never gets a null target.
     */
    private String getWLMPolicyPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("target", request.getParameter("target"));
        if (request.getParameter("type") != null)
            params.put("type", request.getParameter("type"));

        return URLUtil.getURL(request.getContextPath() + "/console/wlm/wlmpolicy",
                params);
    }

    /**
     * @param cancelURL
     *            The cancelURL to set.
     */
    private void setCancelURL(String cancelURL)
    {
        m_CancelURL = cancelURL;
    }

    private static boolean isLocalPath(String url)
    {
        return url.startsWith("/") && !url.startsWith("//") && !url.startsWith("/\\");
    }

    /**
     * Returns the cancel URL, or the cluster home page when none is set.
     *
     * @return
     */
    private String getCancelURL(PageInfo pageInfo)
    {
        // A stored cancel URL takes priority over the cluster home page.
        if (m_CancelURL != null && m_CancelURL.length() > 0)
        {
            return m_CancelURL;
        }

        return getClusterHomePage(pageInfo);

    }

    /**
     * Picks a help topic from the destination URL. A null or empty URL sets nothing, and a URL
     * with no match keeps the general-page topic.
     */
    private void setHelpTopics(String url, PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String topicId = "rac_cs_policy_set_editor_general_page"; //$NON-NLS-1$

        if(url==null || url.length()==0)
        	return;
        if(url.equals(FIRST_PAGE_URL)){

		    topicId = "rac_cs_policy_set_editor_general_page"; //$NON-NLS-1$

        }else if(url.equals(PERF_CLASS_PAGE_URL)){

		    topicId = "rac_cs_policy_set_editor_perf_classes_page"; //$NON-NLS-1$

        }else if(url.equals(CLASSIFIER_PAGE_URL)){

        	topicId = "rac_cs_policy_set_editor_class_order_page"; //$NON-NLS-1$

        }else if(url.equals(PERF_POLICY_PAGE_URL)){
	    	// The policies URL serves both page 4 and page 5, so the topic comes from currPage.
	    	// Any other currPage keeps the general topic.
	    	if(currPage == PERF_POLICY_PAGE )  {
		    	topicId = "rac_cs_policy_set_editor_perf_policies_page"; //$NON-NLS-1$
	    	}else if(currPage == PERF_POLDTL_PAGE){
		    	topicId = "rac_cs_policy_set_editor_set_policy_page"; //$NON-NLS-1$
	    	}

        }else if(url.equals(PERF_POLDTL_PAGE_URL)){

		    topicId = "rac_cs_policy_set_editor_perf_policies_edit_policy_page"; //$NON-NLS-1$

        }else if(url.equals(REVIEW_PAGE_URL)){

		    topicId = "rac_cs_policy_set_editor_review_page"; //$NON-NLS-1$

        }else if(url.equals(ADD_PERF_CLASS_PAGE_URL)){

		    topicId = "rac_cs_policy_set_editor_add_perf_classes_page"; //$NON-NLS-1$

        }else if(url.equals(ADD_WRC_PAGE_URL)){

        	topicId = "rac_cs_policy_set_editor_edit_perf_classes_page"; //$NON-NLS-1$

        }else if(url.equals(ADD_POLICY_PAGE_URL)){

        	topicId = "rac_cs_policy_set_editor_perf_policies_edit_policy_page"; //$NON-NLS-1$

        }else if(url.equals(SEL_SERVICE_PAGE_URL)){

        	topicId = "rac_cs_policy_set_editor_edit_perf_classes_page"; //$NON-NLS-1$

        }

        // The topic goes to the help framework and also into the "addhelpLoc" request attribute.
        Help.setHelpTopic(request, topicId);
        String addHelp = Help.selectHelpTopicsValue(null, topicId);

        request.setAttribute("addhelpLoc", addHelp);


    }
    /**
     * Returns true when the classifier table has no rows, or when any row's service name is
     * missing or blank, stopping at the first such row. For example, length 2 with row 1 blank
     * returns true.
     */
    private boolean serviceNameEmpty(PageInfo pageInfo)
    {
        boolean servNameEmpty = false;
        HttpServletRequest request = pageInfo.getServletRequest();
        String len = request.getParameter("classifierTable:length");
        int noOfrows = 0;
        if (len != null && len.trim().length() > 0)
        {
            noOfrows = Integer.parseInt(len);
        }
        if (noOfrows == 0)
        {
            return true;
        }
        for (int i = 0; i < noOfrows; i++)
        {
            String serName = request.getParameter("classifierTable:sername:" + i);
            if (serName == null || serName.trim().length() == 0)
            {
                servNameEmpty = true;
                break;
            }
        }
        return servNameEmpty;

    }
    /**
     * Returns true as soon as a row repeats an earlier row's five fields. For example, rows 0 and
     * 2 being equal returns true at i = 2. A missing or empty length means zero rows and returns
     * false.
     */
    private boolean checkDuplicateClassifiers(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String len = request.getParameter("classifierTable:length");
        int noOfrows = 0;
        if (len != null && len.trim().length() > 0)
        {
            noOfrows = Integer.parseInt(len);
        }
        ArrayList<String> classifiers = new ArrayList<String>();
        for (int i = 0; i < noOfrows; i++)
        {
            String serName = request.getParameter("classifierTable:sername:" + i);
            String modname = request.getParameter("classifierTable:modname:" + i);
            String actname = request.getParameter("classifierTable:actname:" + i);
            String username = request.getParameter("classifierTable:username:" + i);
            String prgname = request.getParameter("classifierTable:prgname:" + i);
            // A key is made by joining the five fields with a separator, so "ab"+"c" and "a"+"bc"
            // give different keys. A null field adds "null", and a null
            // service name throws NullPointerException.
            StringBuffer sb = new StringBuffer(serName);
            sb.append('\0').append(modname).append('\0').append(actname).append('\0').append(username).append('\0').append(prgname);
            // ArrayList.contains compares strings with equals, so each row is checked against
            // every earlier key.
            if (classifiers.contains(sb.toString()))
            {
                return true;
            }
            classifiers.add(sb.toString());

        }
        return false;

    }
}
