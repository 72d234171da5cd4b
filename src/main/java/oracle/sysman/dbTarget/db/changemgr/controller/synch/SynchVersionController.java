/*
 * Base controller for the pages that show one synchronization version through object list, impact
 * report and script tabs. Subclasses supply the version bean and the active sub-tab index.
 * setRequestAttributes publishes the bean and builds tab URLs that carry the current version's
 * identifying parameters, and it enables the impact report and script tabs only after a successful
 * generation. allowEvent refreshes job status and refuses events for missing, deleted, unviewable
 * or incomplete versions. onEvent turns a cached job-submission success into a confirmation with a
 * job-details link. The continue-execution and continue-regeneration methods build alternate tab
 * URLs and forward to the next step URL, built from the bean's guid and version.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.controller.CMObjectListController;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Subclasses must implement getSubTabIndex and getVersionBean. Every method here reaches the
 * version only through getVersionBean, so it can be called several times during a single request.
 */
public abstract class SynchVersionController extends
        CMObjectListController
{
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        ListComm listCommBean = getVersionBean(pageInfo);

        // The bean is stored under its shared key only when a subclass returned one.
        if (listCommBean != null)
        {
            request.setAttribute(ListComm.s_beanKey, listCommBean);
        }

        String baseURL = request.getContextPath() + "/console";

        // Comma-separated names of the request parameters handed to appendParams for each tab URL,
        // so that switching tabs stays on the same spec and version.
        String paramToInclude = "specType,name,guid,version";
        request.setAttribute("tabObjects", ParamUtil.appendParams(
                baseURL + "/database/changemgr/synch/synchObjectList",
                paramToInclude, request));
        request.setAttribute("tabImpactReport", ParamUtil
                .appendParams(
                        baseURL + "/database/changemgr/synch/synchImpactReport",
                        paramToInclude, request));
        request.setAttribute("tabScript", ParamUtil.appendParams(
                baseURL + "/database/changemgr/synch/synchScript",
                paramToInclude, request));
        // Wrapped in an Integer because request attributes hold objects, not primitives.
        request.setAttribute("synchVersionSubTabIndex", new Integer(
                getSubTabIndex()));

        // The two flags are the strings "true" and "false", not Booleans, and they always change
        // together.
        if (listCommBean.isGenerationOK())
        {
            request.setAttribute("tabImpactReportDisabled", "false");
            request.setAttribute("tabScriptDisabled", "false");
        }
        else
        {
            //prevent user going to impact report and script
            request.setAttribute("tabImpactReportDisabled", "true");
            request.setAttribute("tabScriptDisabled", "true");
        }
    }

    protected abstract int getSubTabIndex();

    protected abstract ListComm getVersionBean(
            PageInfo pageInfo);

    protected boolean allowEvent(String event, PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The bundle is looked up with the request's locale, so the error texts set below are
        // localized for the user.
        ResourceBundle rb = ResourceBundle.getBundle(
                ChangeMgrCommonMsg.class.getName(), request.getLocale());

        ListComm versionBean = getVersionBean(pageInfo);

        if (versionBean != null)
        {
            // The job status is refreshed before the checks below, so they read the bean after the
            // refresh.
            versionBean.refreshJobStatus();
        }

        //deny the event if the version is deleted, not viewable or incomplete
        if (versionBean == null || versionBean.isVersionDeleted())
        {
            // The checks run in order: missing or deleted, then metadata privilege, then
            // completeness. The first one that fails sets a single error message and returns
            // false, so later checks never run for that event.
            CMUIUtils.setupMessaging(request, rb, "error", null,
                    "ERR_NOSUCH_VERSION_MAIN");
            return false;
        }
        if (!versionBean.canViewMetadata())
        {
            CMUIUtils.setupMessaging(request, rb, "error",
                    "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_VIEWMD_MAIN");
            return false;
        }
        if (!versionBean.isVersionOK())
        {
            CMUIUtils.setupMessaging(request, rb, "error",
                    "ERR_INCOMPLETE_VERSION", "ERR_INCOMPLETE_VERSION_MAIN");
            return false;
        }

        return true;
    }

    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException
    {
        // The superclass handles the event first. Its return value is passed back unchanged, and
        // the cache is only inspected afterwards to add messages.
        String returnEvent = super.onEvent(event, pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        // The cached info is cast to String. Only the value SUBMIT_JOB_SUCC produces a
        // confirmation, and it doubles as the message key.
        String eventFromCache = (String) getInfoFromCache(pageInfo);
        if ("SUBMIT_JOB_SUCC".equals(eventFromCache))
        {
            ResourceBundle s_rb = ResourceBundle.getBundle(
                    ChangeMgrCommonMsg.class.getName(), request.getLocale());

            // The setup call returns the message table. It may be null, in which case no job link
            // is added.
            Hashtable msgs = CMUIUtils.setupMessaging(request, s_rb,
                    "confirmation", eventFromCache, "SUBMIT_JOB_SUCC_DETAIL");

            String jobname = (String) getFromCache(pageInfo,
                    "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME");

            if (msgs != null && jobname != null)
            {
                // The localized label is the key in both maps: urls ties it to the job name, and
                // msgs gets an empty entry under the same label.
                Hashtable urls = new Hashtable(1, 1);
                urls.put(s_rb.getString("VIEW_JOB_DETAILS"), jobname);
                msgs.put(s_rb.getString("VIEW_JOB_DETAILS"), "");
                request.setAttribute("messageUrls", urls);

                //Remove the job name from cache since we have used it for display.
                removeFromCache(pageInfo,
                        "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME");
            }
        }

        // Cleared on every call, matched or not, so a cached success message appears at most once.
        removeInfoFromCache(pageInfo);

        return returnEvent;
    }

    public void setRequestAttributesForExecution(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // cancelURL is republished only when the request carries it. It is also listed in
        // paramToInclude, so each tab URL keeps it.
        String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
        if (cancelURL != null)
        {
            request.setAttribute("cancelURL", cancelURL);
        }

        String baseURL = request.getContextPath() + "/console";

        // Compared with the normal tabs, cancelURL is added, and only the impact report and script
        // tabs are set.
        String paramToInclude = "specType,name,guid,version,cancelURL";

        request
                .setAttribute(
                        "tabImpactReport",
                        ParamUtil
                                .appendParams(
                                        baseURL
                                                + "/database/changemgr/synch/synchContinueExecutionImpactReport",
                                        paramToInclude, request));
        request.setAttribute("tabScript", ParamUtil.appendParams(baseURL
                + "/database/changemgr/synch/synchContinueExecutionScript",
                paramToInclude, request));
    }

    public void setRequestAttributesForRegeneration(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
        if (cancelURL != null)
        {
            request.setAttribute("cancelURL", cancelURL);
        }

        String baseURL = request.getContextPath() + "/console";

        // Regeneration tabs also carry actionCtx, so the continued step keeps the same action
        // context across tabs.
        String paramToInclude = "specType,name,guid,version,actionCtx,cancelURL";
        request.setAttribute("tabObjects", ParamUtil
                .appendParams(
                        baseURL
                                + "/database/changemgr/synch/synchContinueRegenerationObjectList",
                        paramToInclude, request));
        request
                .setAttribute(
                        "tabImpactReport",
                        ParamUtil
                                .appendParams(
                                        baseURL
                                                + "/database/changemgr/synch/synchContinueRegenerationImpactReport",
                                        paramToInclude, request));
        request.setAttribute("tabScript", ParamUtil.appendParams(baseURL
                + "/database/changemgr/synch/synchContinueRegenerationScript",
                paramToInclude, request));
    }

    protected void initSearchFromRequest(PageInfo pageInfo,
            SynchObjectList synchObjectList)
    {
        // The search fields go to the version bean, while showOption goes to the object list. Each
        // one is set only when its parameter is present, otherwise the bean keeps its earlier
        // value.
        ListComm listComm = getVersionBean(pageInfo);
        String param = null;

        if ((param = CMUIUtils.getParameterValue(pageInfo, "searchSchema")) != null)
            listComm.setSearchSchema(param);

        if ((param = CMUIUtils.getParameterValue(pageInfo, "searchObjectName")) != null)
            listComm.setSearchObjectName(param);

        if ((param = CMUIUtils.getParameterValue(pageInfo, "searchType")) != null)
            listComm.setSearchType(param);

        if ((param = CMUIUtils.getParameterValue(pageInfo, "showOption")) != null)
            synchObjectList.setShowOption(param);
    }

    //synch continue execution steps
    protected String handleContinueContinueExecution(PageInfo pageInfo,
            String actionContext)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();

        ListComm listComm = getVersionBean(pageInfo);
        String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
        String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
        // Integer.parseInt throws NumberFormatException if the bean's version string is not a
        // decimal integer. For example, version "3" becomes 3 in both URL calls.
        String backURL = CMLinkUtils.getSynchContinueToExecuteImpactReportURL(
                context, listComm.getGuid(), Integer.parseInt(listComm
                        .getVersion()), ctx, cancelURL);

        // The back URL built above is passed into the step URL, which lets the next step link back
        // to the execution impact report.
        String fwdUrl = CMLinkUtils.getSynchStepURL(context, listComm
                .getGuid(), Integer.parseInt(listComm.getVersion()), ctx,
                actionContext, cancelURL, backURL);

        // A forward is registered only when a step URL was built. The method returns null either
        // way.
        if (fwdUrl != null)
            setPageForward(pageInfo, new PageForward(fwdUrl, true));

        return null;
    }

    protected String handleInitContinueRegeneration(PageInfo pageInfo,
            SynchObjectList synchObjectList)
    {
        // Starting regeneration only applies the request's search and show options. Nothing else
        // is prepared here.
        initSearchFromRequest(pageInfo, synchObjectList);

        return null;
    }

    //synch continue regeneration steps
    protected String handleContinueContinueRegeneration(PageInfo pageInfo,
            String actionContext)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();

        ListComm listComm = getVersionBean(pageInfo);
        String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
        String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
        // Unlike the execution back URL, this one also includes the version name, the spec guid
        // and the action context.
        String backURL = CMLinkUtils
                .getSynchContinueToRegenerateImpactReportURL(context,
                        listComm.getGuid(), Integer.parseInt(listComm
                                .getVersion()), listComm.getName(), listComm
                                .getSpecGuid(), ctx, actionContext, cancelURL);

        String fwdUrl = CMLinkUtils.getSynchStepURL(context, listComm
                .getGuid(), Integer.parseInt(listComm.getVersion()), ctx,
                actionContext, cancelURL, backURL);

        // As with execution, the page is forwarded only when a step URL exists. Otherwise it stays
        // put, and null is returned.
        if (fwdUrl != null)
            setPageForward(pageInfo, new PageForward(fwdUrl, true));

        return null;
    }

}
