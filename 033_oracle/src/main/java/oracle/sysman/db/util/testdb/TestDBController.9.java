package oracle.sysman.db.util.testdb;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Page controller that assigns a credentials segment bean to each page segment context by instance
 * name, and rebuilds the cached review lists for the chosen storage type.
 */
public class TestDBController extends RootController {

    // --- Logger
    private static final Category s_log = Category.getInstance(TestDBController.class);

    /**
     * Sets the Page Segment Beans for the available Page Segments.
     *
     * @param request the HttpServletRequest object
     * @param allowPrivateCache boolean to indicate if private cache is allowed
     */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request,
            boolean allowPrivateCache) {
        // Get the PageSegmentContext
        PageSegmentContext[] psc = getPageSegmentContexts(request);
        // Return if PageSegmentContext is null
        if (psc == null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("PageSegmentContext's not available.");
            }
            // With no contexts there is nothing to populate, so the segment beans are left unset.
            return;
        }

        // Get the name of the event that triggered this action
        String event = request.getParameter("event");
        if (s_log.isDebugEnabled()) {
            s_log.debug("event = " + event);
        }

        // pageName is only used to gate the ASM credentials segment, so a missing parameter simply
        // skips that segment.
        String pageName = request.getParameter("pageName");
        if (s_log.isDebugEnabled()) {
            s_log.debug("pageName = " + pageName);
        }

        // Check if we have newly created bean or an old bean
        boolean newBean = (event == null);

        // Iterate through PageSegmentContext for each Page Segment
        String pageSegmentInstanceName = null;
        // A context whose instance name matches none of the branches keeps whatever bean it
        // already had.
        for (int i = 0; i < psc.length; i++) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("PageSegmentContext #" + i);
            }
            pageSegmentInstanceName = psc[i].getPageSegmentInstanceName();

            // Set the EMCredsSegmentBean instance for source host credentials
            if ("srcDBHostCreds".equals(pageSegmentInstanceName)) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Setting source-db host EMCredsSegmentBean in PageSegmentBean.");
                }
                psc[i].setPageSegmentBean(getSrcHostCreds(request, newBean));
            }
            // Set the EMCredsSegmentBean instance for destination host credentials
            else if ("destHostCreds".equals(pageSegmentInstanceName)) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Setting destination host EMCredsSegmentBean in PageSegmentBean.");
                }
                psc[i].setPageSegmentBean(getDestHostCreds(request, newBean));
            }
            // Set the EMCredsSegmentBean instance for destination win svc host credentials
            else if ("winSvcHostCreds".equals(pageSegmentInstanceName)) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Setting destination win svc host EMCredsSegmentBean in PageSegmentBean.");
                }
                psc[i].setPageSegmentBean(getWinSvcHostCreds(request, newBean));
            }
            // Set the EMCredsSegmentBean instance for asm instance credentials
            else {
                // The ASM segment is only filled on the ASM instance login page; on any other page
                // an asmInstCreds context is left unset.
                if ("asmInstCreds".equals(pageSegmentInstanceName)
                        && "/database/rec/config/testdb/asmInstanceLogin".equals(pageName)) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Setting ASM EMCredsSegmentBean in PageSegmentBean.");
                    }
                    psc[i].setPageSegmentBean(getAsmCreds(request, newBean));
                }
            }
        }
    }

    /**
     * All six review keys are removed first, so lists left over from an earlier storage type or
     * CDB setting never stay cached alongside the new ones.
     */
    private void initCustLocReview(PageInfo pageInfo, TestDBObject bean) {

        // remove cache
        this.removeCachedObject(pageInfo, "DF_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "TF_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "LF_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "CF_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "TBL_LIST_REVIEW");
        this.removeCachedObject(pageInfo, "CON_LIST_REVIEW");

        // storage type 1: review lists per container or tablespace
        if (bean.getDatabaseStorageType() == 1) {
            // In a CDB the single list is cached under CON_LIST_REVIEW and is built from container
            // details; otherwise it goes under TBL_LIST_REVIEW and is built from tablespace
            // details. Only one of the two keys is set on each call.
            AdvConfigFilesList dgReview = new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo
                    .getServletRequest()), "DISPLAY_REVIEW", bean.isCDB());

            if (bean.isCDB()) {
                dgReview.populate(bean.getContainerDetails());
                this.setCachedObject(pageInfo, "CON_LIST_REVIEW", dgReview);
            } else {
                dgReview.populate(bean.getTablespaceDetails());
                this.setCachedObject(pageInfo, "TBL_LIST_REVIEW", dgReview);
            }
        // storage type 0: review lists per file kind
        } else if (bean.getDatabaseStorageType() == 0) {
            // Each file kind gets its own list, since a list is populated from one detail source
            // only. The four lists share the client locale, the DISPLAY_REVIEW mode and the CDB
            // flag.
            AdvConfigFilesList datafilesReview = new AdvConfigFilesList(NLSUtil
                    .getClientLocale(pageInfo.getServletRequest()),
                    "DISPLAY_REVIEW", bean.isCDB());
            datafilesReview.populate(bean.getDatafileDetails());
            this.setCachedObject(pageInfo, "DF_LIST_REVIEW", datafilesReview);

            AdvConfigFilesList tempfilesReview = new AdvConfigFilesList(NLSUtil
                    .getClientLocale(pageInfo.getServletRequest()),
                    "DISPLAY_REVIEW", bean.isCDB());
            tempfilesReview.populate(bean.getTempfileDetails());
            this.setCachedObject(pageInfo, "TF_LIST_REVIEW", tempfilesReview);

            AdvConfigFilesList logFilesReview = new AdvConfigFilesList(NLSUtil
                    .getClientLocale(pageInfo.getServletRequest()),
                    "DISPLAY_REVIEW", bean.isCDB());
            logFilesReview.populate(bean.getLogFileDetails());
            this.setCachedObject(pageInfo, "LF_LIST_REVIEW", logFilesReview);

            AdvConfigFilesList controlFilesReview = new AdvConfigFilesList(NLSUtil
                    .getClientLocale(pageInfo.getServletRequest()),
                    "DISPLAY_REVIEW", bean.isCDB());
            controlFilesReview.populate(bean.getControlFileDetails());
            // Any other storage type caches no review list at all, so every review key stays
            // removed.
            this.setCachedObject(pageInfo, "CF_LIST_REVIEW", controlFilesReview);
        }

    }

}
