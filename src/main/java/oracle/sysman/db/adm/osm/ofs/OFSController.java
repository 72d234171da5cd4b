/*
 * Controller for the file-system pages of an ASM target. It maps each request event and the posted
 * pageName to the next page or a redirect, and it publishes the beans and URLs that the JSP pages
 * read. State lives between requests in cached beans keyed by name: the OFSbean, TagBean, search
 * TagBean, progress bean, RemoteHostOperation and host credential segment bean. getPageName clears
 * these beans when a new flow starts, and getBean and getTagBean rebuild them lazily. Host
 * operations go through handleRemoteHostOperation, which loads commands, back URL, agent URL and
 * credentials into the RemoteHostOperation. It then submits a job, runs a tag command, runs the
 * script directly or starts the progress page, and without usable credentials it sends the user to
 * the host credentials page.
 */
package oracle.sysman.db.adm.osm.ofs;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.osm.OsmController;
import oracle.sysman.db.adm.osm.OsmLinkFactory;
import oracle.sysman.db.adm.osm.OsmOfsController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.remoteBrowser.RemoteBrowserController;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.OSMAdminDataSource;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmOfs;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.ofs.AsmInstance;
import oracle.sysman.emo.adm.osm.ofs.Message;
import oracle.sysman.emo.adm.osm.ofs.OFSbean;
import oracle.sysman.emo.adm.osm.ofs.OfsProgress;
import oracle.sysman.emo.adm.osm.ofs.OfsSitemap;
import oracle.sysman.emo.adm.osm.ofs.OracleFileSystem;
import oracle.sysman.emo.adm.osm.ofs.RemoteHostOperation;
import oracle.sysman.emo.adm.osm.ofs.TagBean;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.util.remoteBrowser.RemoteBrowser;

import org.apache.log4j.Category;

/**
 * Relies on the OsmController base for caching (getCachedObject, setCachedObject,
 * removeCachedObject), page forwarding and connections. The Constant and OsmConst interfaces
 * supply shared constants.
 */
public class OFSController extends OsmController implements Constant, OsmConst
{
    /**
     * Instance name of the host credential page segment. populatePageSegmentBeans matches segments
     * against it, and the credential factory is given it when the segment bean is built.
     */
    public static final String          EMCREDENTIAL_HOST                = "asmHostCred";
    /**
     * Event prefix of the credential segment. onEvent treats any event that starts with this
     * prefix plus "credSelectionTypeSwitch" as a change of credential selection type, and saves
     * the current form so typed values are kept.
     */
    public static final String          EVENT_EMCREDENTIAL_HOST          = "credseg_asmHostCred";
    /**
     * Log4j category used for connection and query errors in this controller.
     */
    private static Category             s_log                            = Category.getInstance("osm.ofs.OFS");
    /**
     * Cache key of the OFSbean. getPageName sets it to null and resetBean removes it, so the next
     * getBean builds and initializes a fresh bean.
     */
    private static String               OFS_BEAN                         = "ofsBean";
    private static String               TAG_BEAN                         = "tagBean";
    /**
     * Cache key of a TagBean that holds search results. getPageName keeps this entry when the user
     * leaves the search tag page, so a later CANCEL from add or remove tag can restore the search
     * list.
     */
    private static String               SEARCH_TAG_BEAN                  = "searchTagBean";
    /**
     * Cache key of the OfsProgress bean. The same name is used as the request attribute that the
     * progress page reads.
     */
    private static String               PROGRESS_BEAN                    = "progressBean";
    /**
     * Request attribute for the host credentials page heading: the localized OFS_HOST_CREDENTIALS
     * text followed by the host name.
     */
    private static String               HOST_CREDENTIAL_HEADER           = "hostCredentialHeader";
    /**
     * Prefix removed from the start of a remote result before it is shown as an error. The
     * comparison is made on the upper-cased text, so "password: denied" also matches and becomes "
     * denied".
     */
    private static String               PASSWORD                         = "PASSWORD:";
    /**
     * Target type passed when handleRemoteHostOperation resolves the host of a selected ASM
     * instance target. The repository query in getAsmInstances uses the same literal.
     */
    private static String               ASM_TARGET_TYPE                  = "osm_instance";

    /**
     * Memo of the ASM instance list, filled by getAsmInstanceList and cleared by resetBean. As an
     * instance field it is shared by every request this controller object serves.
     */
    private Vector                      m_asmInstanceList                = null;
    private String                      m_event                          = "";

    /**
     * Sets the <code>Request</code> attributes needed by JSP.
     * 
     * @param pageInfo PageInfo object
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {

        // The base class sets its attributes first; the file-system beans, URLs and messages are
        // added on top of them.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        // Flex target name and type are copied into the session only when they are present. Later
        // requests without them keep the earlier values, which the snapshot tab and the navigator
        // path read back from the session.
        String flexTargetName = request.getParameter("flexTargetName");
        if (util.isValidString(flexTargetName))
        {
            session.setAttribute("flexTargetName", flexTargetName);
        }
        String flexTargetType = request.getParameter("flexTargetType");
        if (util.isValidString(flexTargetType))
        {
            session.setAttribute("flexTargetType", flexTargetType);
        }
        // getBean returns the cached OFSbean or builds one. The page info is set on every request
        // so the bean works with the current request's data.
        OFSbean ofsBean = (OFSbean) getBean(pageInfo);
        ofsBean.setPageInfo(pageInfo);
        request.setAttribute(OFS_BEAN, ofsBean);

        // The event is read once here. The snapshot branches below compare against this value to
        // decide which cancel URL handling applies.
        String sEvent = ofsBean.getEvent();
        String confirmID = request.getParameter("confirmation");
        // A confirmation id arrives on the redirect after a finished operation. The three snapshot
        // success messages take the snapshot name from the Parameter request value as their
        // argument, delete success takes no argument, and any other id is ignored here.
        if (util.isValidString(confirmID))
        {
            if ("MSG_SUCCESS_CREATE_SNAPSHOT".equals(confirmID) || "MSG_SUCCESS_CREATE_CHILD_SNAPSHOT".equals(confirmID) || "MSG_SUCCESS_EDIT_SNAPSHOT".equals(confirmID))
            {
                Object[] args = { request.getParameter("Parameter") };
                Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, confirmID, args));
            }
            else if ("MSG_SUCCESS_DELETE_SNAPSHOT".equals(confirmID))
            {
                Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, confirmID));
            }
        }

        // The telnet link is rebuilt from the target host name on every request.
        request.setAttribute("telnetURL", "telnet://" + getHostName(pageInfo));
        // With no posted pageName, the rendered file name is used. Returning to the RAC selection
        // page prepares it as a mount confirmation: the command URL and back URL both point at
        // this controller, and the OFSbean serves as the confirm bean.
        String pageName = request.getParameter("pageName");
        if (pageName == null)
        {
            pageName = pageInfo.getFileName();
        }
        else if ((pageName != null) && pageName.equals("/database/osm/osmRacSelection"))
        {
            String commandURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), null);
            request.setAttribute("commandURL", commandURL);
            request.setAttribute("osmConfirmBean", ofsBean);
            request.setAttribute("backURL", commandURL);
            request.setAttribute("optionChoice", "MOUNT");
        }
        else if ("/database/osm/ofs/ofsProgress".equals(pageName) || (ofsBean.isRequireInProgressPage() && getProgressBean(pageInfo).isStart()))
        {
            request.setAttribute(PROGRESS_BEAN, getProgressBean(pageInfo));
        }

        // CALLER names the page that opened the snapshot flow; it decides the cancel URL and the
        // navigator links.
        String caller = request.getParameter("CALLER");
        // this conditional statement handles the snapshot tab
        if ("EVENT_OFS_SNAPSHOT_TAB".equals(ofsBean.getEvent()))
        {
            // The file system from the bean may be null here. The null checks below keep the URL
            // building going and report the problem through SNAPSHOT_ERROR.
            OracleFileSystem ofs = ofsBean.getOracleFileSystem();

            // A posted CALLER is remembered in the session. Otherwise the earlier one is reused,
            // so the snapshot tab keeps its origin across reloads and sorts.
            if (util.isValidString(caller))
            {
                session.setAttribute("CALLER", caller);
            }
            else
            {
                caller = (String) session.getAttribute("CALLER");
            }

            // start of ofsSitemap snapshot destination
            OfsSitemap ofsSitemap = (OfsSitemap) getCachedObject(pageInfo, "ofsSitemapBean");
            // The cached sitemap bean is published for the page. Later it supplies the host name
            // of a mounted file system when the request has none.
            request.setAttribute("ofsSitemapBean", ofsSitemap);
            // One parameter map builds two URLs: first the sitemap URL with event doLoad, then the
            // snapshot URL after the event entry is replaced.
            HashMap params = new HashMap();
            params.put("event", "doLoad");
            // ofs may be null here. The null check further down sets the error message, and these
            // lines then pass null values.
            params.put("mountPoint", (ofs == null) ? null : ofs.getMountPoint());
            params.put("volDevice", (ofs == null) ? null : ofs.getPrimaryVolume().getVolumeDevice());
            params.put("hostName", request.getParameter("hostName"));
            params.put("clusterName", request.getParameter("clusterName"));
            if (util.isValidString(caller))
            {
                params.put("CALLER", caller);
            }
            // The disk group name oname is passed to the sitemap only when the caller is the
            // volume tab.
            if (util.isValidString(caller) && caller.equals("/database/osm/ofs/volumeTab"))
            {
                params.put("oname", request.getParameter("oname"));
            }

            String sitemapPath = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/ofsSitemap", pageInfo.getProperties(), params);
            request.setAttribute("sitemapDest", sitemapPath);
            // end of ofsSitemap snapshot destination

            params.put("event", "EVENT_OFS_SNAPSHOT_TAB");
            // Built from the same parameters with the snapshot event, so this URL reloads the
            // snapshot tab for the same mount point, volume device and host.
            String snapshotPath = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), params);

            request.setAttribute("snapshotPath", snapshotPath);

            // A missing or dismounted file system gets SNAPSHOT_ERROR, but the sitemap and
            // snapshot URLs above are still published.
            if (ofs == null || ofs.isStateDismounted())
            {
                Message.setErrorMessage(pageInfo, Message.getString(pageInfo, "SNAPSHOT_ERROR"));
            }

            // start of 12g security encryption destination
            boolean bSupport12gFeatures = util.isVersionGTE(ofsBean.getEMConnection(), "12.1.0.0");
            // The security and encryption link is built only when the ASM version is at least
            // 12.1.0.0. It carries the target and type from the page properties, the mount point,
            // the volume device and a host name, which falls back to the sitemap's mounted host
            // when none was posted.
            if (bSupport12gFeatures)
            {
                String hostname = request.getParameter("hostName");
                if (!util.isValidString(hostname))
                {
                    hostname = ofsSitemap.getHostNameOnMountedOFS();
                }

                HashMap secEncrParams = new HashMap();
                secEncrParams.put("target", (String) pageInfo.getProperties().get("target"));
                secEncrParams.put("type", (String) pageInfo.getProperties().get("type"));
                secEncrParams.put("mountPoint", (ofs == null) ? null : ofs.getMountPoint());
                secEncrParams.put("volumeDevice", (ofs == null) ? null : ofs.getPrimaryVolume().getVolumeDevice());
                secEncrParams.put("hostName", hostname);
                if (util.isValidString(request.getParameter("clusterName")))
                {
                    secEncrParams.put("clusterName", request.getParameter("clusterName"));
                }
                // Flex target values come from the session copies saved at the top of this method.
                // The type is added only when a name is present.
                String sFlexTargetName = (String) session.getAttribute("flexTargetName");
                if (util.isValidString(sFlexTargetName))
                {
                    secEncrParams.put("flexTargetName", sFlexTargetName);
                    String sFlexTargetType = (String) session.getAttribute("flexTargetType");
                    if (util.isValidString(sFlexTargetType))
                    {
                        secEncrParams.put("flexTargetType", sFlexTargetType);
                    }
                }

                // IntegrationManager turns the registered page id and these parameters into the
                // URL of the security overview page.
                String secEncrPath = IntegrationManager.getPageURL(pageInfo.getServletContext(), request, "sdk-db-asm-acfs-secencr-secOverview", secEncrParams);
                request.setAttribute("secEncrPath", secEncrPath);
            }

            // The 12g flag given to the page is false on AIX targets even when the version check
            // passed. Example: version 12.1 on AIX gives false, and version 12.1 on another OS
            // gives true.
            boolean istargetOsAix = "AIX".equalsIgnoreCase(util.getCachedTargetOsType(pageInfo));
            boolean z = (bSupport12gFeatures && !istargetOsAix);
            request.setAttribute("isSupport12gFeatures", new Boolean(z));
            // end of 12g security encryption destination
        }
        else if (!"CREATE_SNAPSHOT".equals(sEvent) && !"DELETE_SNAPSHOT".equals(sEvent) && !"EVENT_CREATE_CHILD_SNAPSHOT".equals(sEvent)
                && !"EVENT_EDIT_SNAPSHOT".equals(sEvent))
        {
            // Outside the snapshot flows, tag pages get the TagBean with a default cancel URL back
            // to the file system list. Other pages, except host credentials, take their cancel URL
            // from the session value that the reload and CREATE_VOLUME events store.
            if (isTagFeature(ofsBean.getEvent(), pageInfo))
            {
                TagBean tagBean = (TagBean) getTagBean(pageInfo);
                request.setAttribute(TAG_BEAN, tagBean);

                if (!util.isValidString(tagBean.getCancelURL()))
                {
                    String cancelUrl = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs", pageInfo.getProperties(), null);
                    tagBean.setCancelURL(cancelUrl);
                }
            }
            else if (!"/database/osm/ofs/hostCredentials".equals(pageName))
            {
                ofsBean.setCancelURL((String) session.getAttribute("cancelURL"));
            }
        }
        else
        {
            // Inside a snapshot create, delete, child or edit flow, the posted caller is
            // remembered. Coming from the file system list also sets the OFSbean cancel URL back
            // to that list.
            if (util.isValidString(caller))
            {
                session.setAttribute("CALLER", caller);

                if ("/database/osm/osmOfs".equals(caller))
                {
                    String cancelUrl = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs", pageInfo.getProperties(), null);
                    ofsBean.setCancelURL(cancelUrl);
                }
            }
        }
        // Message.sendMessage runs last, after every branch above has had the chance to add a
        // confirmation or error.
        Message.sendMessage(pageInfo);
    }

    /**
     * Gets the OFSbean object from the cache Object. If no object is found then 
     * it creates a new OFSbean.
     * 
     * @param pageInfo PageInfo object
     * @return Object New OFSbean object
     */
    @Override
    protected Object getBean(PageInfo pageInfo)
    {

        // On a cache hit, only the EM connection is refreshed. On a miss, a new bean gets its
        // connections, flex flag and credentials, and is then cached.
        OFSbean ofsBean = (OFSbean) getCachedObject(pageInfo, OFS_BEAN);
        if (ofsBean == null)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            ofsBean = new OFSbean();

            // The list page's OsmOfs bean is cached under the OsmOfsController name. When present
            // it supplies the flex ASM flag; otherwise the flag comes from isFlexAsmEnv or
            // isFlexASM.
            OsmOfs osmOfsBean = (OsmOfs) getCachedObject(pageInfo, OsmOfsController.class.getName(), "osmOfsBean");
            ofsBean.setOsmOfsBean(osmOfsBean);
            ofsBean.setEMConnection(getEMConnection(pageInfo));
            ofsBean.setRepositoryConnection((EMConnection) getRepositoryConnection(pageInfo));
            ofsBean.setFlexAsm((osmOfsBean != null) ? osmOfsBean.isFlexAsm() : isFlexAsmEnv(pageInfo) || isFlexASM(pageInfo));
            ofsBean.initialize(pageInfo);
            // bGetNewObject is true, so every newly built OFSbean gets a freshly created host
            // credential segment bean, which is also stored in the session cache.
            ofsBean.setCredsSegmentBeanHost(getCachedSegmentBeanHost(request.getSession(true), request, true));

            // Credentials start from the RemoteHostOperation bean. When that bean's credentials
            // are not valid, valid credentials from the remote file browser, if it has any,
            // replace them.
            RemoteHostOperation remoteHostOperationBean = getRemoteHostOperationBean(pageInfo);

            String targetName = (String) pageInfo.getProperties().get("target");
            if (util.isValidString(targetName))
            {
                // With a target name, the RemoteHostOperation sets its home and SID from that
                // target through the repository connection.
                remoteHostOperationBean.setOracleHomeAndSID(targetName, ofsBean.getRepositoryConnection());
            }

            ofsBean.setRemoteHostOperation(remoteHostOperationBean);
            ofsBean.setValidUser(remoteHostOperationBean.getValidUser());
            ofsBean.setUsername(remoteHostOperationBean.getValidUser());
            ofsBean.setPassword(remoteHostOperationBean.getValidPassword());
            ofsBean.setValidPassword(remoteHostOperationBean.getValidPassword());
            if (!remoteHostOperationBean.isHostCredentialsValid())
            {

                RemoteBrowser rfbBean = getRemoteFileBrowserBean(pageInfo);

                // retrieve the host user name and password from the remote
                // file browser
                if ((!remoteHostOperationBean.isHostCredentialsValid()) && (rfbBean != null) && rfbBean.isCredentialsValid())
                {
                    ofsBean.setUsername(rfbBean.getValidUser());
                    ofsBean.setValidUser(rfbBean.getValidUser());
                    ofsBean.setValidPassword(rfbBean.getValidPassword());
                    ofsBean.setPassword(rfbBean.getValidPassword());
                }
            }
            // The bean is cached before the messages are reset, so a new flow starts with no
            // leftover message from an earlier one.
            setCachedObject(pageInfo, OFS_BEAN, ofsBean);
            Message.resetMessage(pageInfo);
        }
        else
        {
            // A cached bean gets the current request's EM connection on each call, not the one
            // present when it was built.
            ofsBean.setEMConnection(getEMConnection(pageInfo));
        }
        return ofsBean;
    }

    /**
     * Gets the <code>TagBean</code> from cache. If not found then it creates a new <code>TagBean</code>.
     * 
     * @param pageInfo PageInfo object.
     * @return TagBean The current tagBean or new object if not found.
     */
    protected Object getTagBean(PageInfo pageInfo)
    {
        // Same pattern as getBean. A miss builds, initializes and caches a TagBean with the OSM
        // connection; a hit only gets a fresh OSM connection.
        TagBean tagBean = (TagBean) getCachedObject(pageInfo, TAG_BEAN);
        if (tagBean == null)
        {
            tagBean = new TagBean();
            tagBean.setEMConnection(getOSMConnection(pageInfo));
            tagBean.setRepositoryConnection((EMConnection) getRepositoryConnection(pageInfo));
            tagBean.initialize(pageInfo);

            // getBean may itself create and cache an OFSbean here. The OFSbean's page destination
            // is pointed at this controller, and its RemoteHostOperation is shared with the tag
            // bean, so tag commands run through the same host operation and credentials.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            if (ofsBean != null)
            {
                ofsBean.setPageDestination("/console/database/osm/ofs/oFS");
                tagBean.setRemoteHostOperation(ofsBean.getRemoteHostOperation());
            }
            setCachedObject(pageInfo, TAG_BEAN, tagBean);
            Message.resetMessage(pageInfo);
        }
        else
        {
            tagBean.setEMConnection(getOSMConnection(pageInfo));
        }

        return tagBean;
    }

    /**
     * Gets <code>TagBean</code> from cache. This object contains information on search results.
     * 
     * @param pageInfo PageInfo object.
     * @return TagBean object containing search results.
     */
    protected TagBean getSearchResultTagBean(PageInfo pageInfo)
    {
        // Returns null when nothing was saved. onEventTag stores the bean here when the user
        // leaves the search page for add or remove tag.
        return (TagBean) getCachedObject(pageInfo, SEARCH_TAG_BEAN);
    }

    /**
     * Sets the <code>TagBean</code> to cache. Use to save search results.
     * 
     * @param pageInfo PageInfo object.
     * @param tagBean TagBean object containing search results to be cached.
     */
    protected void setSearchResultTagBean(PageInfo pageInfo, TagBean tagBean)
    {
        setCachedObject(pageInfo, SEARCH_TAG_BEAN, tagBean);
    }

    /**
     * Creates a new OSMAdminDataSource using the client locale.
     * 
     * @param pageInfo PageInfo object
     * @return Object New OSMAdminDataSource object
     */
    protected Object getNewBean(PageInfo pageInfo)
    {
        // Creates a new data source set to the client locale on every call; nothing is cached.
        HttpServletRequest request = pageInfo.getServletRequest();
        OSMAdminDataSource osmAdminBean = new OSMAdminDataSource();
        osmAdminBean.setLocale(NLSUtil.getClientLocale(request));
        return osmAdminBean;
    }

    /**
     * Populates the <code>PageInfo</code>'s <code>PageSegmentContext</code> objects with appropriate intances of <code>EMCredsSegmentBean</code>.
     * @param request The current request
     * @param allowPrivateCache A flag indicating if this method is requested to store the <code>PageSegmentBean</code> instance in the application private cache.
     */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
    {
        // An exception stops the loop and is caught here, so segments after the failing one keep
        // whatever bean they had.
        try
        {
            // Only credential segments named by EMCREDENTIAL_HOST get a bean. It is requested
            // without forcing a new one, but getCachedSegmentBeanHost still rebuilds it on the
            // list, sitemap or unnamed pages.
            PageSegmentContext[] psc = getPageSegmentContexts(request);
            if (psc != null)
            {
                for (int i = 0; i < psc.length; i++)
                {
                    String pageSegmentType = psc[i].getPageSegmentType();
                    if (pageSegmentType.equals("CREDENTIALS_SDK_UI_SEGMENT"))
                    {
                        String pageSegmentInstanceName = psc[i].getPageSegmentInstanceName();
                        if (pageSegmentInstanceName.equals(EMCREDENTIAL_HOST))
                        {
                            psc[i].setPageSegmentBean(getCachedSegmentBeanHost(request.getSession(true), request, false));
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Gets the host credential segment bean from the cache, creating and caching a new one when
     * requested or when none is cached.
     * @param session The current session
     * @param request The current <code>HttpServletRequest</code> instance
     * @param bGetNewObject Whether a new segment bean should be created
     * @return The host credential segment bean
     */
    public EMCredsSegmentBean getCachedSegmentBeanHost(HttpSession session, HttpServletRequest request, boolean bGetNewObject)
    {
        // The cache key joins target name and type, so each target has its own credential bean per
        // session. Example: target db1 of type osm_instance gives
        // credbean_SegmentBean_Hostdb1_osm_instance.
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String pageName = request.getParameter("pageName");
        // if OFS bean(and therefore SegementBeanHost) is not stored in sesstion/cache, force get a new object
        boolean bForceNewObject = (pageName == null || "/database/osm/osmOfs".equals(pageName) || "/database/osm/ofs/ofsSitemap".equals(pageName));
        String key = "credbean_SegmentBean_Host" + targetName + "_" + targetType;
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(session.getServletContext(), CacheManager.class.getName());
        EMCredsSegmentBean emCredsSegmentBean = (EMCredsSegmentBean) cacheMgr.getCachedObject(session, key);
        if (bForceNewObject || bGetNewObject || emCredsSegmentBean == null)
        {
            // If building the bean throws, the exception is ignored and the previously cached
            // bean, which may be null, is returned.
            try
            {
                Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                ResourceBundle rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), locale);
                // The segment is set up to edit host credentials for this target in the TARGETS
                // stripe, to save new credentials and to allow password verification.
                // applyInputSettings is called after these setters and before the default activity
                // is attached.
                emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(EMCREDENTIAL_HOST);
                emCredsSegmentBean.setTitle(rb.getString("ASM_HOST_CREDENTIALS"));
                emCredsSegmentBean.setAuthenticatingTargetType("host");
                emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                emCredsSegmentBean.setStripeName("TARGETS");
                emCredsSegmentBean.setAlwaysSaveNewCred(true);
                emCredsSegmentBean.setPasswordVerificationAllowed(true);
                emCredsSegmentBean.setTarget(targetName, targetType);
                emCredsSegmentBean.applyInputSettings();
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                emCredsSegmentBean.setActivity(activity);
                // Stored with Long.MAX_VALUE as its lifetime, so the entry stays until this method
                // replaces it or the cache drops it.
                cacheMgr.setCachedObject(session, key, emCredsSegmentBean, Long.MAX_VALUE);
            }
            catch (Exception e)
            {
            }
        }
        return emCredsSegmentBean;
    }

    /**
     * Sorts the table.
     * 
     * @param pageInfo PageInfo
     * @throws ServletException
     * @throws IOException
     * @return String Next page
     */
    @Override
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        String state = request.getParameter("state");
        // util.stringToInt is given 0 as the default column index.
        int iSortColumn = util.stringToInt(request.getParameter("value"), 0);
        // The direction toggles: ascending unless the current state is "ascending". No state or
        // "descending" sorts ascending; "ascending" sorts descending.
        boolean bSortAscending = (state == null) || !state.equals("ascending");

        // Tag pages sort one of two tables. The tag table changes only its direction and goes back
        // to the first row. The search results table takes column and direction, goes back to the
        // first row, reruns the search and may show the max-results notice.
        if (isTagFeature(null, pageInfo))
        {
            String tableSource = request.getParameter("source");
            TagBean tagBean = (TagBean) getTagBean(pageInfo);
            if (tagBean != null)
            {
                if ("tableSearch".equals(tableSource))
                {
                    tagBean.setColumnOrder(bSortAscending);
                    tagBean.setStartIndex(1);
                }
                else if ("tableSearchResults".equals(tableSource))
                {
                    tagBean.setSearchResultSortColumn(iSortColumn);
                    tagBean.setSearchResultColumnOrder(bSortAscending);
                    tagBean.setStartIndexSearchResult(1);
                    tagBean.executeSearchResults();
                    messageForMaxSearchResults(pageInfo, tagBean);
                }
            }
        }
        else
        {
            // All other sorts apply to the snapshot table, so the snapshot page is returned
            // whatever page was posted.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            if (ofsBean != null)
            {
                ofsBean.setOrderBy(iSortColumn, bSortAscending);
            }
            pageName = "/database/osm/ofs/ofsSnapshot";
        }
        return pageName;
    }

    /**
     * View a portion of the specified table.
     * 
     * @param pageInfo PageInfo
     * @throws ServletException
     * @throws IOException
     * @return String Next page
     */
    @Override
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        // value is either "all" or a start row. For "all", the start index falls back to 1 through
        // the stringToInt default.
        String value = request.getParameter("value");

        if (isTagFeature(null, pageInfo))
        {
            String tableSource = request.getParameter("source");
            TagBean tagBean = (TagBean) getTagBean(pageInfo);
            if (tagBean != null)
            {
                // The current tag form is saved into the bean before the start index changes, so
                // paging does not lose typed values.
                tagBean.saveTag(pageInfo, false, false);
                if ("tableSearch".equals(tableSource))
                {
                    tagBean.setShowAll("all".equals(value));
                    tagBean.setStartIndex(util.stringToInt(value, 1));
                }
                else if ("tableSearchResults".equals(tableSource))
                {
                    tagBean.setSearchResultShowAll("all".equals(value));
                    tagBean.setStartIndexSearchResult(util.stringToInt(value, 1));
                    // After the search results page changes, the selection is read again from the
                    // request.
                    tagBean.updateSelectedSearchResult(pageInfo);
                }
            }
        }
        else
        {
            // Other pages page the OFSbean's table; getBlockData loads the block that starts at
            // the given row.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            if (ofsBean != null)
            {
                ofsBean.setShowAll("all".equals(value));
                ofsBean.getBlockData(util.stringToInt(value, 1));
            }
        }
        return pageName;
    }

    /**
     * Gets the remote file browser bean from the cache.
     * 
     * @param pageInfo PageInfo object
     * @return RemoteBrowser The cached remote file browser bean, or null
     */
    protected RemoteBrowser getRemoteFileBrowserBean(PageInfo pageInfo)
    {

        // Cached under the RemoteBrowserController name, so this controller and the remote browser
        // share one bean. Returns null when none is cached.
        return (RemoteBrowser) getCachedObject(pageInfo, RemoteBrowserController.class.getName(), "remoteBrowserBean");
    }

    /**
     * Updates the remote file browser bean with the host user name and password.
     * @param pageInfo PageInfo object
     */
    protected void updateRemoteFileBrowser(PageInfo pageInfo)
    {

        RemoteBrowser rfbBean;

        // retrieve the host user name and password from the ofsBean
        OFSbean ofsBean = (OFSbean) getCachedObject(pageInfo, OFS_BEAN);

        // A missing browser bean is created with the client locale and context path and cached
        // under the shared key.
        if ((rfbBean = getRemoteFileBrowserBean(pageInfo)) == null)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            rfbBean = new RemoteBrowser(request, NLSUtil.getClientLocale(request), request.getContextPath());
            setCachedObject(pageInfo, RemoteBrowserController.class.getName(), "remoteBrowserBean", rfbBean);
        }

        // Credentials are copied only when the browser has no valid ones, so an existing browser
        // login is not overwritten.
        if (!rfbBean.isCredentialsValid())
        {
            rfbBean.setValidUser(ofsBean.getUsername());
            rfbBean.setValidPassword(ofsBean.getPassword());
        }
    }

    /**
     * Gets the RemoteHostOperation object from the cache Object. If no object is found then 
     * it creates a new one.
     * 
     * @param pageInfo PageInfo object
     * @return RemoteHostOperation The cached or new object
     */
    protected RemoteHostOperation getRemoteHostOperationBean(PageInfo pageInfo)
    {

        // A cached bean is returned as is. A new one is initialized, takes the remote browser's
        // credentials when they are valid, and is cached under two keys.
        RemoteHostOperation object = (RemoteHostOperation) getCachedObject(pageInfo, "remoteOperationBean");

        if (object == null)
        {
            object = getRemoteHostOperation(pageInfo, true);
            RemoteBrowser rfbBean = getRemoteFileBrowserBean(pageInfo);
            if ((rfbBean != null) && rfbBean.isCredentialsValid())
            {
                object.setValidUser(rfbBean.getValidUser());
                object.setValidPassword(rfbBean.getValidPassword());
            }
            // resetBean in this class removes the mainEmoBean entry but not the
            // remoteOperationBean entry.
            setCachedObject(pageInfo, "remoteOperationBean", object);

            // also cache it as the main EMO bean
            setCachedObject(pageInfo, "mainEmoBean", object);
        }
        return object;
    }

    /**
     * Gets the ofsProgressbean from the session. If no object exist create 
     * a new one
     * 
     * @param pageInfo PageInfo object
     * @return progress bean
     */
    protected OfsProgress getProgressBean(PageInfo pageInfo)
    {

        // Created lazily and cached, so the refresh and stop events and the progress page all work
        // on the same bean.
        OfsProgress progress = (OfsProgress) getCachedObject(pageInfo, PROGRESS_BEAN);

        if (progress == null)
        {
            progress = new OfsProgress();
            setCachedObject(pageInfo, PROGRESS_BEAN, progress);
        }
        return progress;
    }

    /**
     * Gets the <code>AdminObjectContext</code> for the operation to
     * be performed.
     * 
     * @param pageInfo PageInfo object
     * @return <code>AdminObjectContext</code>, a new admin context.
     */
    protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        // Returns a new, empty AdminObjectContext.
        AdminObjectContext context = new AdminObjectContext();
        request.getParameter("oname");
        return context;
    }

    /**
     * Processes events
     * 
     * @param event String
     * @param pageInfo PageInfo
     * @throws ServletException
     * @throws IOException
     * @return String Next page
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        // Validation errors from the save and execute calls collect in this table. A non-empty
        // table at the end is shown under MSG_CORRECT_FOLLOWING.
        Hashtable errors = new Hashtable();

        // Starting a mount, dismount, mount-all, dismount-all or flex delete resets the cached
        // beans. Returning from the show command page skips the reset, so the bean keeps the data
        // behind the command shown there.
        if (!"/database/osm/ofs/showCommand".equals(pageName) && ("MOUNT_OFS".equals(event) || "MOUNT_FLEX_OFS".equals(event) || "DELETE_FLEX_OFS".equals(event)
                || "DISMOUNT_OFS".equals(event) || "DISMOUNT_FLEX_OFS".equals(event) || "MOUNT_ALL_OFS".equals(event) || "DISMOUNT_ALL_OFS".equals(event)))
        {
            resetBean(pageInfo);
        }
        // When getShowOfs is false, only the snapshot tab event is handled: it redirects to the
        // sitemap with MESSAGE_ID REQUIRE_SYSASM_PRIV. Any other event falls through to the end
        // with the posted page.
        if (!getShowOfs(pageInfo))
        {
            if ("EVENT_OFS_SNAPSHOT_TAB".equals(event))
            {
                HashMap params = new HashMap();
                params.put("mountPoint", request.getParameter("mountPoint"));
                params.put("volDevice", request.getParameter("volDevice"));
                params.put("hostName", request.getParameter("hostName"));
                params.put("clusterName", request.getParameter("clusterName"));
                params.put("event", "doLoad");
                params.put("MESSAGE_ID", "REQUIRE_SYSASM_PRIV");
                String fwdURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/ofsSitemap", pageInfo.getProperties(), params);
                setPageForward(pageInfo, new PageForward(fwdURL, true));
                return null;
            }
        }
        else if ("OFS_TAB".equals(event))
        {
            // getPageName clears the cached beans unless the request comes from show command or
            // host credentials, so each entry into a page starts a new flow.
            pageName = getPageName(pageInfo, pageName, "/database/osm/osmOfs");
        }
        else if ("CREATE_OFS".equals(event))
        {
            pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/createOFS");
        }
        else if ("MOUNT_ALL_OFS".equals(event))
        {
            // The host list is loaded unless the request returns from show command. RAC ASM goes
            // to instance selection with mount titles, several hosts go to host selection, and
            // otherwise the mount-all page opens with cleared beans.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            if (!"/database/osm/ofs/showCommand".equalsIgnoreCase(pageName))
            {
                initAvailableHost(pageInfo);
            }
            if (ofsBean.isRacAsm())
            {
                ofsBean.setRACSelectionPageHeader(Message.getString(pageInfo, "OFS_MOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
                request.setAttribute("racSelectionInstText", Message.getString(pageInfo, "SPECIFY_RAC_INSTANCES_OFS_MOUNT"));
                pageName = "/database/osm/osmRacSelection";
            }
            else if (ofsBean.isMultipleHosts() && !"/database/osm/ofs/showCommand".equalsIgnoreCase(pageName))
            {
                pageName = "/database/osm/ofs/selectHost";
            }
            else
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/mountAllOFS");
            }
        }
        else if ("DISMOUNT_ALL_OFS".equals(event))
        {
            // Same routing as mount all, with the dismount titles and the dismount-all page.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);

            if (!"/database/osm/ofs/showCommand".equalsIgnoreCase(pageName))
            {
                initAvailableHost(pageInfo);
            }
            if (ofsBean.isRacAsm())
            {
                ofsBean.setRACSelectionPageHeader(Message.getString(pageInfo, "OFS_DISMOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
                request.setAttribute("racSelectionInstText", Message.getString(pageInfo, "SPECIFY_RAC_INSTANCES_OFS_DISMOUNT"));
                pageName = "/database/osm/osmRacSelection";
            }
            else if (ofsBean.isMultipleHosts() && !"/database/osm/ofs/showCommand".equalsIgnoreCase(pageName))
            {
                pageName = "/database/osm/ofs/selectHost";
            }
            else
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/dismountAllOFS");
            }
        }
        else if ("MOUNT_OFS".equals(event) || "MOUNT_FLEX_OFS".equals(event))
        {
            // Single mount follows the mount-all routing. The exception is flex ASM with a
            // cluster-wide file system on several hosts, which skips host selection and opens the
            // mount page directly.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);

            if (!"/database/osm/ofs/showCommand".equalsIgnoreCase(pageName))
            {
                initAvailableHost(pageInfo);
            }
            if (ofsBean.isRacAsm())
            {
                ofsBean.setRACSelectionPageHeader(Message.getString(pageInfo, "OFS_MOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
                request.setAttribute("racSelectionInstText", Message.getString(pageInfo, "SPECIFY_RAC_INSTANCES_OFS_MOUNT"));
                pageName = "/database/osm/osmRacSelection";
            }
            else if (ofsBean.isMultipleHosts() && !"/database/osm/ofs/showCommand".equalsIgnoreCase(pageName))
            {
                if (ofsBean.isFlexAsm() && ofsBean.isAcfsTypeClusterwide())
                {
                    pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/mountOFS");
                }
                else
                {
                    pageName = "/database/osm/ofs/selectHost";
                }
            }
            else
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/mountOFS");
            }
        }
        else if ("DISMOUNT_OFS".equals(event) || "DISMOUNT_FLEX_OFS".equals(event))
        {
            // Dismount mirrors mount: RAC selection, host selection, or the dismount page, with
            // flex cluster-wide file systems skipping host selection.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);

            if (!"/database/osm/ofs/showCommand".equalsIgnoreCase(pageName))
            {
                initAvailableHost(pageInfo);
            }
            if (ofsBean.isRacAsm())
            {
                ofsBean.setRACSelectionPageHeader(Message.getString(pageInfo, "OFS_DISMOUNT_SPECIFY_RAC_INSTANCES_TITLE"));
                request.setAttribute("racSelectionInstText", Message.getString(pageInfo, "SPECIFY_RAC_INSTANCES_OFS_DISMOUNT"));
                pageName = "/database/osm/osmRacSelection";
            }
            else if (ofsBean.isMultipleHosts() && !"/database/osm/ofs/showCommand".equalsIgnoreCase(pageName))
            {
                if (ofsBean.isFlexAsm() && ofsBean.isAcfsTypeClusterwide())
                {
                    pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/dismountOFS");
                }
                else
                {
                    pageName = "/database/osm/ofs/selectHost";
                }
            }
            else
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/dismountOFS");
            }
        }
        else if ("EVENT_OFS_SNAPSHOT_TAB".equals(event))
        {
            // From the list, sitemap, or snapshot create and delete pages, the beans are cleared
            // before the snapshot page is shown. From other pages the cached beans are kept.
            if ("/database/osm/osmOfs".equals(pageName) || "/database/osm/ofs/ofsSitemap".equals(pageName) || "/database/osm/ofs/createSnapshot".equals(pageName)
                    || "/database/osm/ofs/deleteSnapshot".equals(pageName))
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/ofsSnapshot");
            }
            else
            {
                pageName = "/database/osm/ofs/ofsSnapshot";
            }
        }
        else if ("search".equals(event))
        {
            // The search criteria are read from the request into the OFSbean; the posted page is
            // shown again.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            ofsBean.setSearch(request);
        }
        else if ("CREATE_SNAPSHOT".equals(event))
        {
            pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/createSnapshot");
        }
        else if ("EVENT_CREATE_CHILD_SNAPSHOT".equals(event))
        {
            // Child snapshot and edit both need exactly one selected snapshot. Otherwise
            // initialSingleSnapshotSelection shows the given warning and stays on the snapshot
            // page.
            pageName = initialSingleSnapshotSelection(pageInfo, pageName, "/database/osm/ofs/createSnapshot", "WARNING_ONE_SNAPSHOT_CREATE_CHILD");
        }
        else if ("EVENT_EDIT_SNAPSHOT".equals(event))
        {
            pageName = initialSingleSnapshotSelection(pageInfo, pageName, "/database/osm/ofs/editSnapshot", "WARNING_ONE_SNAPSHOT_EDIT_SNAP");
        }
        else if ("DELETE_SNAPSHOT".equals(event))
        {
            // The selection check is skipped on return from host credentials. Otherwise the table
            // selection is read and stored on the request, and an empty selection shows
            // MSG_NO_OBJECT_SELECTED on the snapshot page.
            ArrayList alSelection = null;
            if (!"/database/osm/ofs/hostCredentials".equals(pageName))
            {
                alSelection = util.getSelectedValue(request, "tableData", "selectValue");
                util.setSelectedValue(request, alSelection);
            }

            if (!"/database/osm/ofs/hostCredentials".equals(pageName) && (alSelection == null || alSelection.isEmpty()))
            {
                Message.setErrorMessage(pageInfo, Message.getString(pageInfo, "MSG_NO_OBJECT_SELECTED"));
                pageName = "/database/osm/ofs/ofsSnapshot";
            }
            else
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/deleteSnapshot");
            }
        }
        else if ("CONTINUE".equals(event) && "/database/osm/ofs/selectHost".equals(pageName))
        {
            // After host selection, saveSelectedHost checks the choice. On success, the original
            // event kept in the bean picks the operation page; with errors the posted page stays
            // and the errors are shown at the end.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            ofsBean.setPageInfo(pageInfo);
            errors = ofsBean.saveSelectedHost(request);
            if (util.isEmpty(errors))
            {
                if ("MOUNT_OFS".equals(ofsBean.getEvent()) || "MOUNT_FLEX_OFS".equals(ofsBean.getEvent()))
                {
                    pageName = "/database/osm/ofs/mountOFS";
                }
                else if ("DISMOUNT_OFS".equals(ofsBean.getEvent()) || "DISMOUNT_FLEX_OFS".equals(ofsBean.getEvent()))
                {
                    pageName = "/database/osm/ofs/dismountOFS";
                }
                else if ("MOUNT_ALL_OFS".equals(ofsBean.getEvent()))
                {
                    pageName = "/database/osm/ofs/mountAllOFS";
                }
                else if ("DISMOUNT_ALL_OFS".equals(ofsBean.getEvent()))
                {
                    pageName = "/database/osm/ofs/dismountAllOFS";
                }
            }
        }
        else if ("refresh".equals(event) && "/database/osm/ofs/ofsProgress".equals(pageName))
        {
            // Progress polling changes nothing until the progress bean reports completion. A
            // host-specific command then shows every host's result and redirects to the cancel
            // URL, with the confirmation only when no host failed. Otherwise success redirects
            // with the confirmation, and failure shows the last message on the back page.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            OfsProgress progressBean = getProgressBean(pageInfo);
            progressBean.setPageInfo(pageInfo);
            if (progressBean.isComplete())
            {
                String sConfirmation = "&confirmation=" + ofsBean.getConfirmationID();

                if (ofsBean.isSelectedHostSpecificCommand())
                {
                    String sMsgHeader = Message.getString(pageInfo, "MSG_OPERATION_RESULT");
                    errors = progressBean.getResultMessages();
                    if (progressBean.isNoError())
                    {
                        Message.setConfirmationMessage(pageInfo, sMsgHeader, errors);
                    }
                    else
                    {
                        sConfirmation = "";
                        Message.setErrorMessage(pageInfo, sMsgHeader, errors);
                    }
                    setPageForward(pageInfo, new PageForward(ofsBean.getCancelURL() + sConfirmation, true));
                    return null;
                }
                else if (progressBean.isNoError())
                {
                    setPageForward(pageInfo, new PageForward(ofsBean.getCancelURL() + sConfirmation, true));
                    return null;
                }
                else
                {
                    String opResult = progressBean.getLastResultMessage();
                    int i = 0;
                    // The failure text is trimmed for display: from the first SUDO onward if
                    // present, else without a leading PASSWORD: prefix, and the timeout id is
                    // translated. Example: "error: sudo: no tty" becomes "sudo: no tty".
                    if ((i = opResult.toUpperCase().indexOf("SUDO")) >= 0)
                    {
                        opResult = opResult.substring(i);
                    }
                    else if (opResult.toUpperCase().indexOf(PASSWORD) == 0)
                    {
                        opResult = opResult.substring(PASSWORD.length());
                    }
                    else if ("MSG_ABORTED_TIMEOUT".equals(opResult))
                    {
                        opResult = Message.getString(pageInfo, opResult);
                    }
                    Message.setErrorMessage(pageInfo, opResult);
                    pageName = progressBean.getBackPageName();
                }
            }
        }
        else if ("stop".equals(event))
        {
            // Stop only flags the progress bean for cancel; the posted page is returned.
            OfsProgress progressBean = getProgressBean(pageInfo);
            progressBean.setPageInfo(pageInfo);
            progressBean.setCancel(true);
        }
        else if ("doOkay".equals(event))
        {
            // doOkay clears the beans unless coming from show command or host credentials, then
            // shows the dismount page.
            pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/dismountOFS");
        }
        // ----------- DELETE OFS event handler -----------
        else if ("DELETE_OFS".equals(event) || "DELETE_FLEX_OFS".equals(event))
        {
            // Delete from the list, or with no page, calls getPageName only to clear the beans and
            // then runs handleRemoteHostOperation. While the registry mount point is still
            // uninitialized, that run fetches it and returns to the delete page. Any other posted
            // page, such as a return from host credentials, just shows the delete page.
            if (!util.isValidString(pageName) || ("DELETE_OFS".equals(event) && "/database/osm/osmOfs".equals(pageName)))
            {
                getPageName(pageInfo, pageName, "/database/osm/ofs/deleteOFS");
                pageName = handleRemoteHostOperation(pageInfo, errors);
            }
            else
            {
                pageName = "/database/osm/ofs/deleteOFS";
            }
        }
        // ----------- REGISTER OFS event handler -----------
        else if ("REGISTER_OFS".equals(event) || "REGISTER_FLEX_OFS".equals(event))
        {
            // With no posted page, register starts fresh, and if the bean still needs the current
            // registry mount point, a remote run fetches it first. On later posts plain register
            // keeps the beans, while flex register clears them through getPageName.
            if (!util.isValidString(pageName))
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/registerOFS");
                OFSbean ofsBean = (OFSbean) getBean(pageInfo);
                if (ofsBean != null && ofsBean.isInitializeRegistryMountPoint())
                {
                    pageName = handleRemoteHostOperation(pageInfo, errors);
                }
            }
            else
            {
                if ("REGISTER_FLEX_OFS".equals(event))
                {
                    pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/registerOFS");
                }
                else
                {
                    pageName = "/database/osm/ofs/registerOFS";
                }
            }
        }
        // ----------- DEREGISTER OFS event handler -----------
        else if ("DEREGISTER_OFS".equals(event) || "DEREGISTER_FLEX_OFS".equals(event))
        {
            // Deregister follows the register routing, including the registry mount point lookup
            // on the first visit.
            if (!util.isValidString(pageName))
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/deregisterOFS");
                OFSbean ofsBean = (OFSbean) getBean(pageInfo);
                if (ofsBean != null && ofsBean.isInitializeRegistryMountPoint())
                {
                    pageName = handleRemoteHostOperation(pageInfo, errors);
                }
            }
            else
            {
                if ("DEREGISTER_FLEX_OFS".equals(event))
                {
                    pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/deregisterOFS");
                }
                else
                {
                    pageName = "/database/osm/ofs/deregisterOFS";
                }
            }
        }
        // ----------- RESIZE OFS event handler -----------
        else if ("RESIZE_OFS".equals(event))
        {
            // Resize is refused with a message when the primary volume device is not initialized,
            // or when the file system is not mounted anywhere: dismounted for non-flex, or zero
            // running nodes for flex. Example: flex with 0 running nodes gives MSG_OFS_RESIZE.
            pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/resizeOFS");
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            OracleFileSystem ofs = ofsBean.getOracleFileSystem();
            if (!ofs.getPrimaryVolume().isVolumeDeviceInitialized())
            {
                Message.setErrorMessage(pageInfo, Message.getString(pageInfo, "MSG_OFS_NOT_EXIST"));
            }
            else if (ofs.isStateDismounted() && !ofsBean.isFlexAsm() || (ofsBean.isFlexAsm() && ofs.getNumberRunningNodes() <= 0))
            {
                Message.setErrorMessage(pageInfo, Message.getString(pageInfo, "MSG_OFS_RESIZE"));
            }
        }
        // ----------- CHECK OFS event handler -----------
        else if ("CHECK_OFS".equals(event))
        {
            pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/checkOFS");
        }
        // ----------- RELOAD event handler -----------
        else if ("reload".equals(event))
        {
            // reload is the event in the cancel URL that CREATE_VOLUME hands to the volume page.
            // The new volume device goes into the cached bean, a fresh credential segment is
            // built, the cancel URL is kept in the session, and any confirmation is shown on the
            // create page.
            HttpSession session = request.getSession(true);
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            ofsBean.getVolume().setVolumeDevice(util.stringToString(request.getParameter("volDevice")));
            ofsBean.setCredsSegmentBeanHost(getCachedSegmentBeanHost(session, request, true));
            session.setAttribute("cancelURL", ofsBean.getCancelURL());
            String confirmID = request.getParameter("confirmation");
            if (util.isValidString(confirmID))
            {
                Object[] args = { request.getParameter("Parameter") };
                Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, confirmID, args));
            }
            pageName = "/database/osm/ofs/createOFS";
        }
        // ----------- CREATE VOLUME event handler -----------
        else if ("CREATE_VOLUME".equals(event))
        {
            // The create form is saved into the cached bean first, so its values are still there
            // when reload brings the user back.
            if ("/database/osm/ofs/createOFS".equals(pageName))
            {
                ((OFSbean) getBean(pageInfo)).saveCreateOFSData(pageInfo, false);
            }
            // The reload URL is stored in the session as cancelURL. The same parameters, with the
            // event replaced by this one, then build the redirect to the volume page.
            Hashtable params = new Hashtable();
            params.put("event", "reload");
            String cancelURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), params);
            HttpSession session = request.getSession(true);
            session.setAttribute("cancelURL", cancelURL);
            params.put("event", event);
            String fwdURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/volume", pageInfo.getProperties(), params);
            setPageForward(pageInfo, new PageForward(fwdURL, true));
            return null;
        }
        else if (isTagFeature(event, pageInfo))
        {
            // Tag events, and any event posted from a tag page, go to onEventTag.
            pageName = onEventTag(event, pageInfo);
        }
        // ----------- SHOW/HIDE event handler -----------
        else if ("show".equals(event) || "hide".equals(event))
        {
            // On the dismount page the form is saved before the toggle, so typed values survive
            // the show or hide round trip.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            if ("/database/osm/ofs/dismountOFS".equals(pageName))
            {
                ofsBean.saveDismountData(pageInfo, false);
            }
            ofsBean.setShowOption("show".equals(event));
        }
        // ----------- SHOW COMMAND event handler -----------
        else if ("showCommand".equals(event))
        {
            // The current page's form is saved without running anything, and bSame marks an edit
            // that changes nothing. No change shows MSG_NO_CHANGES. With no errors, the commands
            // from getServerInterface(true) are shown with a back URL that reissues the bean's
            // event.
            boolean bSame = false;
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);

            if ("/database/osm/ofs/createOFS".equals(pageName))
            {
                errors = ofsBean.saveCreateOFSData(pageInfo, false);
            }
            else if ("/database/osm/ofs/mountAllOFS".equals(pageName) || "/database/osm/ofs/dismountAllOFS".equals(pageName))
            {
                errors = ofsBean.saveHostCredentials(pageInfo, false);
            }
            else if ("/database/osm/ofs/mountOFS".equals(pageName) || "/database/osm/ofs/registerOFS".equals(pageName))
            {
                errors = ofsBean.saveMountOFSData(pageInfo, ofsBean.isSupportSudo(), false);

                // For non-flex register, an unchanged registry mount point counts as no change.
                if (util.isEmpty(errors) && "/database/osm/ofs/registerOFS".equals(pageName) && !ofsBean.isFlexAsm())
                {
                    bSame = ofsBean.isSameRegistryMountPoint();
                }
            }
            else if ("/database/osm/ofs/dismountOFS".equals(pageName))
            {
                ofsBean.saveDismountData(pageInfo, false);
            }
            else if ("/database/osm/ofs/checkOFS".equals(pageName))
            {
                errors = ofsBean.saveCheckOFS(pageInfo, false);
            }
            else if ("/database/osm/ofs/resizeOFS".equals(pageName))
            {
                errors = ofsBean.saveResizeData(pageInfo);
                if (util.isEmpty(errors))
                {
                    bSame = ofsBean.isSameOnResizeOFS();
                }
            }
            else if ("/database/osm/ofs/createSnapshot".equals(pageName))
            {
                errors = ofsBean.saveCreateSnapshot(pageInfo, true);
            }
            else if ("/database/osm/ofs/editSnapshot".equals(pageName))
            {
                ofsBean.saveEditSnapshot(pageInfo);
                bSame = ofsBean.isSameEditSnapshot();
            }

            if (bSame)
            {
                Message.setInformationMessage(pageInfo, Message.getString(pageInfo, "MSG_NO_CHANGES"));
            }
            else if (util.isEmpty(errors))
            {
                HashMap parameter = new HashMap();
                parameter.put("event", ofsBean.getEvent());
                request.setAttribute("backURL", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), parameter));
                request.setAttribute("commandList", ofsBean.getServerInterface(true));
                pageName = "/database/osm/ofs/showCommand";
            }
        }
        else if ("OK".equals(event))
        {
            // Each page saves its form with the true flag or runs its execute method, which fills
            // errors. Register, resize and edit return early with MSG_NO_CHANGES when nothing
            // changed. handleRemoteHostOperation runs only when no exception occurred and errors
            // is empty.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            boolean bFailed = false;

            try
            {
                if ("/database/osm/ofs/createOFS".equals(pageName))
                {
                    errors = ofsBean.saveCreateOFSData(pageInfo, true);
                }
                else if ("/database/osm/ofs/mountAllOFS".equals(pageName))
                {
                    errors = ofsBean.saveHostCredentials(pageInfo, true);
                }
                else if ("/database/osm/ofs/dismountAllOFS".equals(pageName))
                {
                    errors = ofsBean.saveHostCredentials(pageInfo, true);
                }
                else if ("/database/osm/ofs/mountOFS".equals(pageName))
                {
                    errors = ofsBean.executeMountOfs(pageInfo);
                }
                else if ("/database/osm/ofs/dismountOFS".equals(pageName))
                {
                    errors = ofsBean.executeDismountOfs(pageInfo);
                }
                else if ("/database/osm/ofs/deleteOFS".equals(pageName))
                {
                    errors = ofsBean.executeDeleteOfs(pageInfo);
                }
                else if ("/database/osm/ofs/registerOFS".equals(pageName))
                {
                    errors = ofsBean.saveMountOFSData(pageInfo, false, false);
                    if (util.isEmpty(errors) && ofsBean.isSameRegistryMountPoint())
                    {
                        Message.setInformationMessage(pageInfo, Message.getString(pageInfo, "MSG_NO_CHANGES"));
                        return pageName;
                    }
                    errors = ofsBean.executeRegisterOfs(pageInfo);
                }
                else if ("/database/osm/ofs/deregisterOFS".equals(pageName))
                {
                    // Deregister saves host credentials only when superuser is required for the
                    // registry and PDP is supported. Otherwise errors stays empty and the
                    // operation goes ahead.
                    if (ofsBean.isReqSuperUserAcfsRegister() && ofsBean.isPdpSupport())
                    {
                        errors = ofsBean.saveHostCredentials(pageInfo, true);
                    }
                }
                else if ("/database/osm/ofs/checkOFS".equals(pageName))
                {
                    errors = ofsBean.executeCheckOFS(pageInfo);
                }
                else if ("/database/osm/ofs/resizeOFS".equals(pageName))
                {
                    errors = ofsBean.saveResizeData(pageInfo);
                    if (util.isEmpty(errors) && ofsBean.isSameOnResizeOFS())
                    {
                        Message.setInformationMessage(pageInfo, Message.getString(pageInfo, "MSG_NO_CHANGES"));
                        return pageName;
                    }

                    errors = ofsBean.executeResizeOfs(pageInfo);
                }
                else if ("/database/osm/ofs/createSnapshot".equals(pageName))
                {
                    errors = ofsBean.saveCreateSnapshot(pageInfo, true);
                }
                else if ("/database/osm/ofs/editSnapshot".equals(pageName))
                {
                    ofsBean.saveEditSnapshot(pageInfo);
                    if (ofsBean.isSameEditSnapshot())
                    {
                        Message.setInformationMessage(pageInfo, Message.getString(pageInfo, "MSG_NO_CHANGES"));
                        return pageName;
                    }
                }
            }
            catch (Exception e)
            {
                // An exception adds an error message, and the remote operation is then skipped.
                Message.setErrorMessage(pageInfo, e.getMessage());
                bFailed = true;
            }
            if (!bFailed && util.isEmpty(errors))
            {
                pageName = handleRemoteHostOperation(pageInfo, errors);
            }
        }
        else if ("contHostCredentials".equals(event))
        {
            // Submit from the host credentials page. Saved credentials are copied to the
            // RemoteHostOperation, which then runs as a job, a tag command or a direct run. When
            // saving fails, the credentials page is shown again with its heading and back URL.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            RemoteHostOperation remoteHostOperationBean = getRemoteHostOperationBean(pageInfo);
            errors = ofsBean.saveHostCredentials(pageInfo, true);
            if (util.isEmpty(errors))
            {
                remoteHostOperationBean.setEMCredentialReference(ofsBean.getEMCredentialReference());
                remoteHostOperationBean.setValidUser(ofsBean.getValidUser());
                remoteHostOperationBean.setValidPassword(ofsBean.getValidPassword());
                if (ofsBean.isJobOperation())
                {
                    // The job branch returns at once, skipping the error display and the list
                    // redirect at the end of this method.
                    pageName = submitOSJob(remoteHostOperationBean, pageInfo, errors);
                    return pageName;
                }
                else if (isTagFeature(ofsBean.getEvent(), pageInfo))
                {
                    pageName = executeRemoteHostOperationTag(remoteHostOperationBean, pageInfo);
                }
                else
                {
                    pageName = executeRemoteHostOperation(remoteHostOperationBean, pageInfo);
                }
            }
            else
            {
                request.setAttribute(HOST_CREDENTIAL_HEADER, Message.getString(pageInfo, "OFS_HOST_CREDENTIALS") + remoteHostOperationBean.getHostName());
                request.setAttribute("backURL", remoteHostOperationBean.getBackURL());
                pageName = "/database/osm/ofs/hostCredentials";
            }
        }
        else if (util.isValidString(event) && event.startsWith(EVENT_EMCREDENTIAL_HOST + "credSelectionTypeSwitch"))
        {
            // Switching the credential selection type posts the form, so the mount, create or
            // register data is saved to keep typed values.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            if ("/database/osm/ofs/mountOFS".equals(pageName))
            {
                ofsBean.saveMountOFSData(pageInfo, false, false);
            }
            else if ("/database/osm/ofs/createOFS".equals(pageName))
            {
                ofsBean.saveCreateOFSData(pageInfo, false);
            }
            else if ("/database/osm/ofs/registerOFS".equals(pageName))
            {
                ofsBean.saveMountOFSData(pageInfo, false, false);
            }
        }
        // Errors from whichever branch ran are shown together under one heading.
        if (!util.isEmpty(errors))
        {
            Message.setValidationErrorMessage(pageInfo, Message.getString(pageInfo, "MSG_CORRECT_FOLLOWING"), errors);
        }

        // Landing on the file system list becomes a redirect to its own URL with the page
        // properties, instead of returning the page name.
        if ("/database/osm/osmOfs".equals(pageName))
        {
            String fwdURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs", pageInfo.getProperties(), null);
            setPageForward(pageInfo, new PageForward(fwdURL, true));
            return null;
        }
        else
        {
            return pageName;
        }
    }

    /**
     * Clears the cached beans unless coming from the show command or host credentials page,
     * and returns the new page.
     *
     * @param pageInfo PageInfo
     * @param pageName The current page
     * @param newPage The page to go to
     * @return The new page
     */
    protected String getPageName(PageInfo pageInfo, String pageName, String newPage)
    {

        // From show command or host credentials the flow is continuing, so the beans are kept.
        // Otherwise the OFSbean and TagBean are cleared, and the search TagBean too unless the
        // user is leaving the search tag page. Example: searchTag to addTag keeps the search
        // results bean.
        if (!"/database/osm/ofs/showCommand".equals(pageName) && !"/database/osm/ofs/hostCredentials".equals(pageName))
        {
            setCachedObject(pageInfo, OFS_BEAN, null);
            setCachedObject(pageInfo, TAG_BEAN, null);
            if (!"/database/osm/ofs/searchTag".equals(pageName))
                setCachedObject(pageInfo, SEARCH_TAG_BEAN, null);
        }
        return newPage;
    }

    /**
     * Resets the listing bean.
     * 
     * @param pageInfo PageInfo
     */
    @Override
    protected void resetBean(PageInfo pageInfo)
    {

        // Clearing the memo field as well as the cache entry makes the next getAsmInstanceList
        // query the database again.
        super.resetBean(pageInfo);
        removeCachedObject(pageInfo, OFS_BEAN);
        removeCachedObject(pageInfo, "mainEmoBean");
        removeCachedObject(pageInfo, "asmInstances");
        m_asmInstanceList = null;
    }

    /**
     * Prepares the remote host operation and runs it when valid host credentials are
     * available, otherwise goes to the host credentials page.
     *
     * @param pageInfo PageInfo
     * @param errors Error table
     * @return The next page
     */
    private String handleRemoteHostOperation(PageInfo pageInfo, Hashtable errors)
    {
        // The OFSbean is obtained through getBean before updateRemoteFileBrowser runs, because
        // that method reads it straight from the cache.
        RemoteHostOperation remoteHostOperationBean = getRemoteHostOperationBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        OFSbean ofsBean = (OFSbean) getBean(pageInfo);

        // Update remoteFileBrowser bean
        updateRemoteFileBrowser(pageInfo);
        // init receives the caller's errors table. The posted page becomes the back page, so a
        // failed run returns there.
        remoteHostOperationBean.init(pageInfo, errors, new Hashtable());
        remoteHostOperationBean.setWindowsPlatform(ofsBean.isWindowsPlatform());
        remoteHostOperationBean.setBackPageName(pageName);

        HashMap parameter = new HashMap();
        // Tag pages supply their own commands and event; other pages use the OFSbean's. The back
        // URL reissues that event with the host credentials page as pageName.
        if (isTagFeature(null, pageInfo))
        {
            TagBean tagBean = (TagBean) getTagBean(pageInfo);
            remoteHostOperationBean.setCommandList(tagBean.getServerInterface(false));
            parameter.put("event", tagBean.getEvent());
        }
        else
        {
            remoteHostOperationBean.setCommandList(ofsBean.getServerInterface(false));
            parameter.put("event", ofsBean.getEvent());
        }
        parameter.put("pageName", "/database/osm/ofs/hostCredentials");
        remoteHostOperationBean.setBackURL(OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), parameter));

        // get DB connection to the repository database
        EMConnection repositoryConn = (EMConnection) getRepConnection(pageInfo);
        ofsBean.setRepositoryConnectin(repositoryConn);
        remoteHostOperationBean.setRepositoryConnectin(repositoryConn);

        // If opened in EM context and not DB Admin only, then retrieve EMD URL.
        // In other ways, set oracle_home, oracle_sid from System property and EMD_URL from config properties.
        if (repositoryConn != null && !LoginUtil.isDBAdminOnly(pageInfo.getServletContext(), request))
        {
            // get EMD URL through EMDLocator
            String emdUrl = EMDLocator.locateEMD(pageInfo.getServletContext(), request, remoteHostOperationBean.getHostName(), "host");
            remoteHostOperationBean.setOracleHomeAndSID(remoteHostOperationBean.getTargetName(), repositoryConn);
            remoteHostOperationBean.setEMDUrl(emdUrl);
        }
        else
        {
            ServletContext context = pageInfo.getServletContext();
            ConfigManager mgr = ConfigManager.getInstance(context);
            // The SID comes from the configuration property oracle.sysman.eml.mntr.emdRepSID; only
            // the home is read from the ORACLE_HOME system property.
            String oracleSid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
            String oracleHome = System.getProperty("ORACLE_HOME");
            remoteHostOperationBean.setOracleHomeAndSID(oracleHome, oracleSid);
            String emdUrl = mgr.getProperty("EMD_URL");
            remoteHostOperationBean.setEMDUrl(emdUrl);
        }
        request.setAttribute("backURL", remoteHostOperationBean.getBackURL());
        // Set credential reference
        if (ofsBean.isHostCredentialsValid() && (!remoteHostOperationBean.isHostCredentialsValid() || remoteHostOperationBean.getEMCredentialReference() == null))
        {
            // Credentials are taken from the OFSbean when it has valid ones and the host bean
            // lacks valid credentials or a credential reference.
            remoteHostOperationBean.setEMCredentialReference(ofsBean.getEMCredentialReference());
            remoteHostOperationBean.setValidUser(ofsBean.getValidUser());
            remoteHostOperationBean.setValidPassword(ofsBean.getValidPassword());
        }
        // Running needs both valid credentials and a credential reference; otherwise the host
        // credentials page is returned.
        if (remoteHostOperationBean.isHostCredentialsValid() && remoteHostOperationBean.getEMCredentialReference() != null)
        {
            // For host-specific commands outside flex ASM, each selected host whose ASM instance
            // has no agent URL gets one. The URL is located through the host name resolved from
            // the instance's target.
            if (ofsBean.isSelectedHostSpecificCommand() && !ofsBean.isFlexAsm())
            {
                AsmInstance asmInstance = null;
                Vector vSelectedHost = ofsBean.getSelectedHost();
                for (int i = 0; i < vSelectedHost.size(); i++)
                {
                    String sHostName = (String) vSelectedHost.elementAt(i);
                    asmInstance = ofsBean.getAsmInstance(sHostName);
                    if (asmInstance != null && !asmInstance.isAgentUrlInitialized())
                    {
                        sHostName = remoteHostOperationBean.getHostName(repositoryConn, asmInstance.getTargetName(), ASM_TARGET_TYPE, "InitSelectedHostError", errors);
                        String emdUrl = EMDLocator.locateEMD(pageInfo.getServletContext(), request, sHostName, "host");
                        asmInstance.setAgentUrl(emdUrl);
                    }
                }
            }
            // Dispatch order: job submission first, then tag commands, then a direct run.
            if (ofsBean.isJobOperation())
            {
                return submitOSJob(remoteHostOperationBean, pageInfo, errors);
            }
            else if (isTagFeature(null, pageInfo))
            {
                return executeRemoteHostOperationTag(remoteHostOperationBean, pageInfo);
            }
            else
            {
                return executeRemoteHostOperation(remoteHostOperationBean, pageInfo);
            }
        }
        else
        {
            // The credentials page heading names the host. For delete, register and deregister,
            // the back URL, cancel URL and back page all point to the file system list.
            request.setAttribute(HOST_CREDENTIAL_HEADER, Message.getString(pageInfo, "OFS_HOST_CREDENTIALS") + remoteHostOperationBean.getHostName());
            if ("DELETE_OFS".equals(ofsBean.getEvent()) || "DELETE_FLEX_OFS".equals(ofsBean.getEvent()) || "REGISTER_OFS".equals(ofsBean.getEvent())
                    || "DEREGISTER_OFS".equals(ofsBean.getEvent()))
            {

                String cancelUrl = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs", pageInfo.getProperties(), null);
                remoteHostOperationBean.setBackURL(cancelUrl);
                ofsBean.setCancelURL(cancelUrl);
                request.setAttribute("backURL", cancelUrl);
                remoteHostOperationBean.setBackPageName("/database/osm/osmOfs");

            }
            return "/database/osm/ofs/hostCredentials";
        }
    }

    /**
     * Executes the remote host operation.
     * 
     * @param remoteHostOperationBean
     * @param pageInfo
     * @return String The page to forward to.
     */
    private String executeRemoteHostOperation(RemoteHostOperation remoteHostOperationBean, PageInfo pageInfo)
    {
        String sPageName = null;
        OFSbean ofsBean = (OFSbean) getBean(pageInfo);
        String sEvent = ofsBean.getEvent();
        remoteHostOperationBean.setOfsBean(ofsBean);
        // Sudo follows whether root credentials are required. The PDP credential reference and
        // refguid are passed only in that case.
        remoteHostOperationBean.setSudo(ofsBean.isRequiredRootCredential());
        remoteHostOperationBean.setRepositoryConnectin((EMConnection) getRepositoryConnection(pageInfo));
        ofsBean.setAsmInstanceList(getAsmInstanceList(pageInfo));

        if (ofsBean.isRequiredRootCredential())
        {
            remoteHostOperationBean.setEMCredentialReferencePDP(ofsBean.getEMCredentialReferencePDP());
            remoteHostOperationBean.setRefguid(ofsBean.getRefguid());
        }
        // An existing credential reference on the host bean is kept, while user and password are
        // overwritten from the OFSbean.
        if (remoteHostOperationBean.getEMCredentialReference() == null)
        {
            remoteHostOperationBean.setEMCredentialReference(ofsBean.getEMCredentialReference());
        }
        remoteHostOperationBean.setValidUser(ofsBean.getValidUser());
        remoteHostOperationBean.setValidPassword(ofsBean.getValidPassword());
        // Operations that need a progress page start processing through the progress bean and
        // return the progress page; the others run the script here and wait for its result.
        if (ofsBean.isRequireInProgressPage())
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            // For commands that are not host-specific, or under flex ASM, the selected host list
            // is replaced by the operation's single host.
            if (!ofsBean.isSelectedHostSpecificCommand() || ofsBean.isFlexAsm())
            {

                Vector vSelectedHost = new Vector();
                vSelectedHost.addElement(remoteHostOperationBean.getHostName());
                ofsBean.setSelectedHost(vSelectedHost);
                Vector vInstanceList = new Vector();
                AsmInstance asmInstance = new AsmInstance();
                asmInstance.setHostName(remoteHostOperationBean.getHostName());
                asmInstance.setTargetName(remoteHostOperationBean.getTargetName());
                vInstanceList.addElement(asmInstance);
            }
            OfsProgress progress = getProgressBean(pageInfo);
            progress.setOfsProgress(pageInfo, remoteHostOperationBean, ofsBean);
            progress.startOfsProcessing();
            request.setAttribute(PROGRESS_BEAN, progress);
            return "/database/osm/ofs/ofsProgress";
        }
        else
        {
            // On success, a first run that only fetched the current registry mount point stores
            // the result, clears the flag, and returns to the delete, register or deregister page.
            // Snapshot successes add the URL-encoded snapshot name as Parameter; the redirect goes
            // to the cancel URL with the confirmation id.
            if (remoteHostOperationBean.runRemoteScript())
            {
                String sConfirmation = "&confirmation=" + ofsBean.getConfirmationID();
                if (ofsBean.isInitializeRegistryMountPoint()
                        && ("DELETE_OFS".equals(sEvent) || "DELETE_FLEX_OFS".equals(sEvent) || "REGISTER_OFS".equals(sEvent) || "DEREGISTER_OFS".equals(sEvent)))
                {
                    ofsBean.setCurrentRegistryMountPoint(remoteHostOperationBean.getResultData());
                    ofsBean.setInitializeRegistryMountPoint(false);
                    if ("DELETE_OFS".equals(sEvent) || "DELETE_FLEX_OFS".equals(sEvent))
                    {
                        return "/database/osm/ofs/deleteOFS";
                    }
                    else
                    {
                        return ("REGISTER_OFS".equals(sEvent)) ? "/database/osm/ofs/registerOFS" : "/database/osm/ofs/deregisterOFS";
                    }
                }
                else if ("MSG_SUCCESS_CREATE_SNAPSHOT".equals(ofsBean.getConfirmationID()) || "MSG_SUCCESS_CREATE_CHILD_SNAPSHOT".equals(ofsBean.getConfirmationID())
                        || "MSG_SUCCESS_EDIT_SNAPSHOT".equals(ofsBean.getConfirmationID()))
                {
                    sConfirmation = sConfirmation + "&Parameter=" + URLUtil.encode(ofsBean.getSnapshotName());
                }
                setPageForward(pageInfo, new PageForward(ofsBean.getCancelURL() + sConfirmation, true));

            }
            else
            {
                // On failure, a registry lookup clears its flag and returns to the delete or
                // register page, while deregister prefixes MSG_DEREGISTER_OFS and goes back to the
                // list. An empty result becomes ERROR_COMMAND. Otherwise a leading PASSWORD: is
                // dropped and every occurrence of the password is removed before display.
                String opResult = remoteHostOperationBean.getResult();
                if (ofsBean.isInitializeRegistryMountPoint()
                        && ("DELETE_OFS".equals(sEvent) || "DELETE_FLEX_OFS".equals(sEvent) || "REGISTER_OFS".equals(sEvent) || "DEREGISTER_OFS".equals(sEvent)))
                {
                    ofsBean.setInitializeRegistryMountPoint(false);
                    // Failed to set the current registry mountpoint
                    if ("DELETE_OFS".equals(sEvent) || "DELETE_FLEX_OFS".equals(sEvent))
                    {
                        return "/database/osm/ofs/deleteOFS";
                    }
                    else if ("REGISTER_OFS".equals(sEvent))
                    {
                        return "/database/osm/ofs/registerOFS";
                    }
                    else
                    {
                        opResult = Message.getString(pageInfo, "MSG_DEREGISTER_OFS") + opResult;
                        remoteHostOperationBean.setBackPageName("/database/osm/osmOfs");
                    }
                }
                else if (!util.isValidString(opResult))
                {
                    opResult = Message.getString(pageInfo, "ERROR_COMMAND");
                }
                else
                {
                    if (opResult.toUpperCase().indexOf(PASSWORD) == 0)
                    {
                        opResult = opResult.substring(PASSWORD.length());
                    }
                    if (opResult.indexOf(remoteHostOperationBean.getValidPassword()) >= 0)
                    {
                        opResult = opResult.replace(remoteHostOperationBean.getValidPassword(), "");
                    }

                }
                Message.setErrorMessage(pageInfo, opResult);
                sPageName = remoteHostOperationBean.getBackPageName();
            }
            // null after a successful redirect; otherwise the back page of the host operation.
            return sPageName;
        }

    }

    /**
     * Creates a new RemoteHostOperation object, optionally initialized.
     * 
     * @param pageInfo PageInfo object
     * @param bInitialize Whether to initialize the new object
     * @return RemoteHostOperation New RemoteHostOperation object
     */
    public RemoteHostOperation getRemoteHostOperation(PageInfo pageInfo, boolean bInitialize)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        // Built with the client locale. init runs with empty error and message tables only when
        // bInitialize is true.
        RemoteHostOperation rhoObject = new RemoteHostOperation(request, NLSUtil.getClientLocale(request));

        if (bInitialize)
        {
            rhoObject.init(pageInfo, new Hashtable(), new Hashtable());
        }
        return rhoObject;
    }

    /**
     * Submits an OS job. On error returns the back page of the remote host operation.
     * @param remoteHostOperationBean The remote host operation
     * @param pageInfo PageInfo
     * @param errors Error table
     * @return String Page destination
     */
    private String submitOSJob(RemoteHostOperation remoteHostOperationBean, PageInfo pageInfo, Hashtable errors)
    {
        OFSbean ofsBean = (OFSbean) getBean(pageInfo);
        // Host credentials come from the OFSbean. The database user, password and role come from
        // the attributes of the login credential.
        remoteHostOperationBean.setHostUserName(ofsBean.getValidUser());
        remoteHostOperationBean.setHostPassword(ofsBean.getValidPassword());
        EMCredential emCredential = DBLoginUtil.getCredential(pageInfo.getServletRequest());
        remoteHostOperationBean.setTargetUserName(util.getEMCredentialAttributeValue(emCredential, "DBUserName"));
        remoteHostOperationBean.setTargetPassword(util.getEMCredentialAttributeValue(emCredential, "DBPassword"));
        remoteHostOperationBean.setTargetRole(util.getEMCredentialAttributeValue(emCredential, "DBRole"));
        remoteHostOperationBean.setJobName(ofsBean.getJobName());
        remoteHostOperationBean.setJobDescription(ofsBean.getJobDescription());

        setCachedObject(pageInfo, "mainEmoBean", remoteHostOperationBean);
        errors = onJobSubmit(pageInfo);
        if (util.isEmpty(errors))
        {
            // On success the redirect carries the confirmation id, the URL-encoded job name as
            // Parameter and the encoded execution id as jobID. Errors are shown and the previous
            // page is returned.
            String sConfirmation = "&confirmation=" + ofsBean.getConfirmationID() + "&" + "Parameter" + "=" + URLUtil.encode(ofsBean.getJobName()) + "&" + "jobID" + "="
                    + URLUtil.encode(remoteHostOperationBean.getExecId());
            setPageForward(pageInfo, new PageForward(((OFSbean) getBean(pageInfo)).getCancelURL() + sConfirmation, true));
            return null;
        }
        else
        {
            Message.setMessage(pageInfo, errors, "error");
            return remoteHostOperationBean.getBackPageName();
        }
    }

    /**
     * Gets the repository connection from the connection service.
     * 
     * @param pageInfo PageInfo
     * @return Connection The repository connection, or null on error
     */
    public final Connection getRepConnection(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Connection conn = null;
        try
        {
            // A SQL error is logged and null is returned, which sends handleRemoteHostOperation to
            // its configuration branch.
            conn = (EMConnection) ((ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName())).getConnection(request);
        }
        catch (SQLException e)
        {
            s_log.error("OFSController.getRepConnection(): Exception: " + e.getMessage());
        }
        return conn;
    }

    /**
     * Gets the links that compose the navigator path.
     * 
     * @param pageInfo PageInfo
     * @return Link[] Links of the navigator path
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {

        Vector links = new Vector();
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        // Target links come first, then at most one context link chosen from the event, cancel URL
        // and session CALLER, then an empty Link. Several branches also rewrite the OFSbean cancel
        // URL, so building the path changes where later redirects go.
        OsmLinkFactory.addTargetLinks(pageInfo, links, false);

        OFSbean ofsBean = (OFSbean) getBean(pageInfo);
        String cancelURL = ofsBean.getCancelURL();
        String caller = (String) session.getAttribute("CALLER");
        String sEvent = ofsBean.getEvent();
        // Resize, or a cancel URL on the file system list, adds a link back to that cancel URL.
        if ("RESIZE_OFS".equals(sEvent) || (cancelURL != null && cancelURL.indexOf("/console/database/osm/osmOfs") >= 0))
        {
            Link tmpLink = new Link();
            tmpLink.setText(Message.getString(pageInfo, "ORACLE_FILE_SYSTEM"));
            tmpLink.setDestination(cancelURL);
            links.addElement(tmpLink);

        }
        else if ((cancelURL != null) && (cancelURL.indexOf("/console/database/osm/diskGroup") >= 0))
        {
            // A cancel URL on the disk group page gets a link labelled through the EDIT_DG format
            // with the volume's disk group.
            Link tmpLink = new Link();
            ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
            MessageFormat msgFmt = new MessageFormat(osmrb.getString("EDIT_DG"));
            Object[] args = { ofsBean.getVolume().getDiskGroup() };
            tmpLink.setText(msgFmt.format(args));
            tmpLink.setDestination(cancelURL);
            links.addElement(tmpLink);
        }
        else if ((!"EVENT_OFS_SNAPSHOT_TAB".equals(sEvent) && !"CREATE_SNAPSHOT".equals(sEvent) && !"DELETE_SNAPSHOT".equals(sEvent)
                && !"EVENT_CREATE_CHILD_SNAPSHOT".equals(sEvent) && !"EVENT_EDIT_SNAPSHOT".equals(sEvent)) || !"/database/osm/osmOfs".equalsIgnoreCase(caller))
        {
            // This branch covers non-snapshot events, and snapshot events whose caller is not the
            // file system list. From the volume tab, a snapshot event adds a disk group link to
            // its volumes tab and points the cancel URL at the snapshot tab.
            if (("EVENT_OFS_SNAPSHOT_TAB".equals(sEvent) || "CREATE_SNAPSHOT".equals(sEvent) || "DELETE_SNAPSHOT".equals(sEvent)
                    || "EVENT_CREATE_CHILD_SNAPSHOT".equals(sEvent) || "EVENT_EDIT_SNAPSHOT".equals(sEvent)) && "/database/osm/ofs/volumeTab".equalsIgnoreCase(caller))
            {
                String oname = ofsBean.getVolume().getDiskGroup();
                HashMap params = new HashMap();

                params.put("event", "volumesTab");
                params.put("oname", oname);
                params.put("hostName", ofsBean.getHostName());
                String volTabUrl = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
                Link tmpLink = new Link();
                ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
                MessageFormat msgFmt = new MessageFormat(osmrb.getString("EDIT_DG"));
                Object[] args = { oname };
                tmpLink.setText(msgFmt.format(args));
                tmpLink.setDestination(volTabUrl);
                links.addElement(tmpLink);

                params.put("event", "EVENT_OFS_SNAPSHOT_TAB");
                params.put("volDevice", ofsBean.getVolume().getVolumeDevice());
                params.put("mountPoint", ofsBean.getOracleFileSystem().getMountPoint());
                params.put("pageName", "/database/osm/ofs/createSnapshot");
                String snapshotPath = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), params);
                ofsBean.setCancelURL(snapshotPath);

            }
            else if (("CREATE_SNAPSHOT".equals(sEvent) || "DELETE_SNAPSHOT".equals(sEvent) || "EVENT_CREATE_CHILD_SNAPSHOT".equals(sEvent)
                    || "EVENT_EDIT_SNAPSHOT".equals(sEvent)) && caller == null)
            {
                // Snapshot actions with no caller add no link, but point the cancel URL at the
                // snapshot tab for the same volume, host and mount point.
                HashMap params = new HashMap();

                params.put("oname", ofsBean.getVolume().getDiskGroup());
                params.put("event", "EVENT_OFS_SNAPSHOT_TAB");
                params.put("volDevice", ofsBean.getVolume().getVolumeDevice());
                params.put("hostName", ofsBean.getHostName());
                params.put("pageName", "/database/osm/ofs/createSnapshot");
                params.put("mountPoint", ofsBean.getOracleFileSystem().getMountPoint());
                String snapshotPath = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), params);
                ofsBean.setCancelURL(snapshotPath);

            }
            else
            {
                // Remaining snapshot events and tag pages link to the file system list, carrying
                // the session's flex target as target and type when set. Other events add no
                // context link here.
                if ("EVENT_OFS_SNAPSHOT_TAB".equals(sEvent) || "CREATE_SNAPSHOT".equals(sEvent) || "DELETE_SNAPSHOT".equals(sEvent)
                        || "EVENT_CREATE_CHILD_SNAPSHOT".equals(sEvent) || "EVENT_EDIT_SNAPSHOT".equals(sEvent)
                        || isTagFeature(ofsBean.getEvent(), pageInfo))
                {

                    HashMap params = null;
                    Link tmpLink = new Link();
                    tmpLink.setText(Message.getString(pageInfo, "ORACLE_FILE_SYSTEM"));
                    String sFlexTargetName = (String) session.getAttribute("flexTargetName");
                    if (util.isValidString(sFlexTargetName))
                    {
                        params = new HashMap();
                        params.put("target", sFlexTargetName);
                        String sFlexTargetType = (String) session.getAttribute("flexTargetType");
                        if (util.isValidString(sFlexTargetType))
                        {
                            params.put("type", sFlexTargetType);
                        }
                    }
                    String cancelUrl = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs", pageInfo.getProperties(), params);
                    tmpLink.setDestination(cancelUrl);
                    links.addElement(tmpLink);
                }
            }
        }
        else
        {
            // Snapshot events called from the file system list link back to it and set the cancel
            // URL to the snapshot tab for the same volume.
            HashMap params = null;
            Link tmpLink = new Link();
            tmpLink.setText(Message.getString(pageInfo, "ORACLE_FILE_SYSTEM"));
            String sFlexTargetName = (String) session.getAttribute("flexTargetName");
            if (util.isValidString(sFlexTargetName))
            {
                params = new HashMap();
                params.put("target", sFlexTargetName);
                String sFlexTargetType = (String) session.getAttribute("flexTargetType");
                if (util.isValidString(sFlexTargetType))
                {
                    params.put("type", sFlexTargetType);
                }
            }
            String cancelUrl = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs", pageInfo.getProperties(), params);
            tmpLink.setDestination(cancelUrl);
            links.addElement(tmpLink);

            HashMap params2 = new HashMap();
            params2.put("oname", ofsBean.getVolume().getDiskGroup());
            params2.put("event", "EVENT_OFS_SNAPSHOT_TAB");
            params2.put("volDevice", ofsBean.getVolume().getVolumeDevice());
            params2.put("mountPoint", ofsBean.getOracleFileSystem().getMountPoint());
            params2.put("hostName", ofsBean.getHostName());
            params2.put("pageName", "/database/osm/ofs/createSnapshot");
            String snapshotPath = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), params2);
            ofsBean.setCancelURL(snapshotPath);
        }

        links.addElement(new Link());
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    /**
     * Returns help topic for a given page.
     * 
     * @param pageInfo PageInfo
     * @return String The help topic.
     */
    @Override
    protected String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // The rendered file name is preferred over the posted pageName. With neither, or with a
        // page not listed below, the result is null.
        String pageName = pageInfo.getFileName();
        if (pageName == null)
        {
            pageName = request.getParameter("pageName");
        }
        if (pageName == null)
        {
            return null;
        }

        if ("/database/osm/ofs/createOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_create_edit_page";
        }
        else if ("/database/osm/ofs/mountAllOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_mount_all_page";
        }
        else if ("/database/osm/ofs/dismountAllOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_dismount_all_page";
        }
        else if ("/database/osm/ofs/mountOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_mount_page";
        }
        else if ("/database/osm/ofs/dismountOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_dismount_page";
        }
        else if ("/database/osm/ofs/deleteOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_delete_page";
        }
        else if ("/database/osm/ofs/createSnapshot".equals(pageName))
        {

            // Create snapshot has two topics; the bean's child snapshot flag picks the child one.
            OFSbean ofsBean = (OFSbean) getBean(pageInfo);
            if (ofsBean != null && ofsBean.isCreateChildSnapshot())
            {
                helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_create_child_snapshot_page";
            }
            else
            {
                helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_create_snapshot_page";
            }
        }
        else if ("/database/osm/ofs/editSnapshot".equals(pageName))
        {
            helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_edit_snapshot_attributes_page";
        }
        else if ("/database/osm/ofs/registerOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_register_page";
        }
        else if ("/database/osm/ofs/deregisterOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_deregister_page";
        }
        else if ("/database/osm/ofs/resizeOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_resize_page";
        }
        else if ("/database/osm/ofs/checkOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_asm_acfs_check_repair_page";
        }
        else if ("/database/osm/ofs/deleteSnapshot".equals(pageName))
        {
            helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_delete_snapshot_page";
        }
        else if ("/database/osm/ofs/ofsSnapshot".equals(pageName))
        {
            helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_snapshots_page";
        }
        else if ("/database/osm/ofs/homeOFS".equals(pageName))
        {
            helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_general_page";
        }
        else if ("/database/osm/ofs/searchTag".equals(pageName))
        {
            helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_search_tag_page";
        }
        else if ("/database/osm/ofs/addTag".equals(pageName))
        {
            helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_add_tag_page";
        }
        else if ("/database/osm/ofs/removeTag".equals(pageName))
        {
            helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_remove_tag_page";
        }

        return helpTopic;
    }

    /**
     * Gets the OSM <code>EMConnection</code> for the current target.
     *
     * @param pageInfo PageInfo
     * @return EMConnection The OSM connection, or null
     */
    @Override
    public EMConnection getOSMConnection(PageInfo pageInfo)
    {
        String targetName = (String) pageInfo.getProperties().get("target");
        String targetType = (String) pageInfo.getProperties().get("type");
        // A missing target name becomes an empty string for the lookup. No meta connection, or a
        // SQL error logged at info level, gives null.
        if (targetName == null)
            targetName = "";

        DBMetaConnectionMgr mgr = DBMetaConnectionMgr.getMetaConnectionMgr(pageInfo.getServletRequest().getSession());
        DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);
        EMConnection emConn = null;
        try
        {
            if (metaConn != null)
            {
                emConn = (EMConnection) metaConn.getDBConnection();
            }
        }
        catch (SQLException e)
        {
            s_log.info(e);
        }
        return emConn;
    }

    /**
     * Initializes available ASM instances to drop down list.
     *
     * @param pageInfo
     */
    private void initAvailableHost(PageInfo pageInfo)
    {

        // Loads the ASM instances into the bean so the mount and dismount flows can offer host
        // choices.
        OFSbean ofsBean = (OFSbean) getBean(pageInfo);
        ofsBean.setAsmInstanceList(getAsmInstanceList(pageInfo));
    }

    private Vector getAsmInstanceList(PageInfo pageInfo)
    {
        // The memo field is refilled when null or empty: first from the cache, then from the
        // database only when the cache has no entry. An empty list stored in the cache is
        // therefore returned without a new query.
        if (m_asmInstanceList == null || m_asmInstanceList.isEmpty())
        {
            m_asmInstanceList = (Vector) getCachedObject(pageInfo, "asmInstances");
            if (m_asmInstanceList == null)
            {
                m_asmInstanceList = getAsmInstances(getEMConnection(pageInfo), (EMConnection) getRepositoryConnection(pageInfo));
                setCachedObject(pageInfo, "asmInstances", m_asmInstanceList);
            }

        }
        return m_asmInstanceList;
    }

    /**
     * Gets available ASM instances from the database.
     *
     * @param osmConnection The OSM EMConnection.
     * @param repositoryConnection The Repository EMConnection.
     *
     * @return A vector containing the available ASM Instances(AsmInstance).
     */
    public static Vector getAsmInstances(EMConnection osmConnection, EMConnection repositoryConnection)
    {

        String methodName = "OFSController.getAsmInstances";
        Vector vInstanceList = new Vector();
        AsmInstance asmInstance = null;
        PreparedStatement instanceStatement = null;
        PreparedStatement reposStatement = null;
        ResultSet instanceResult = null;
        ResultSet reposResult = null;
        String hostName = null;
        String targetName = null;
        String instanceName = null;

        try
        {
            // A missing connection on either side returns an empty list without querying.
            if (osmConnection == null || repositoryConnection == null)
            {
                return vInstanceList;
            }
            // Reads each instance of the cluster-wide view ordered by the third column, the
            // instance id as text. The rows give host name and SID for each new AsmInstance.
            instanceStatement = osmConnection
                    .prepareStatement("select host_name, instance_name, to_char(inst_id)" + " from gv$instance" + " order by 3 " + " /* EM */");
            instanceResult = instanceStatement.executeQuery();

            while (instanceResult.next())
            {
                hostName = instanceResult.getString(1);
                instanceName = instanceResult.getString(2);
                asmInstance = new AsmInstance();
                asmInstance.setHostName(hostName);
                asmInstance.setSID(instanceName);
                vInstanceList.addElement(asmInstance);
            }
            JDBCUtil.close(instanceStatement, instanceResult);

            if (vInstanceList == null || vInstanceList.isEmpty())
            {
                return vInstanceList;
            }

            // One prepared statement is reused per instance, with parameters cleared each time. It
            // finds the repository target whose HostName and InstanceName properties match the
            // host and SID. Only the first row is used, and no target name is set when nothing
            // matches.
            reposStatement = repositoryConnection.prepareStatement("select target_name " + " from mgmt$target_properties " + "  where target_type = 'osm_instance' "
                    + " and property_name = 'HostName' " + " and property_value =? " + " and target_name in " + " (select target_name from mgmt$target_properties "
                    + " where target_type = 'osm_instance' " + " and property_name = 'InstanceName' " + " and property_value = ?) ");

            for (int i = 0; i < vInstanceList.size(); i++)
            {
                reposStatement.clearParameters();
                asmInstance = (AsmInstance) vInstanceList.elementAt(i);
                reposStatement.setString(1, asmInstance.getHostName());
                reposStatement.setString(2, asmInstance.getSID());
                reposResult = reposStatement.executeQuery();
                if (reposResult.next())
                {
                    asmInstance.setTargetName(reposResult.getString(1));
                }
                JDBCUtil.close(reposResult);
            }
        }
        catch (SQLException e)
        {
            // Errors are logged and not rethrown, so the caller receives the instances read so
            // far, some possibly without target names.
            s_log.error("OFSController.getAsmInstances : SQLException : " + e.getMessage());
        }
        catch (Exception e)
        {
            s_log.error("OFSController.getAsmInstances : Exception : " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(instanceStatement, instanceResult);
            JDBCUtil.close(reposStatement, reposResult);
        }
        return vInstanceList;
    }

    // Handle single mode selection of snapshot for createChild and editSnapshot
    private String initialSingleSnapshotSelection(PageInfo pageInfo, String sPageName, String sTargetPageName, String sErrorMsgID)
    {
        // Returns the snapshot page unless exactly one row is selected. From host credentials or
        // show command the selection check is skipped, and getPageName keeps the beans. Example:
        // two selected rows set sErrorMsgID and stay on the snapshot page.
        ArrayList alSelection = null;
        String sResultPageName = "/database/osm/ofs/ofsSnapshot";
        HttpServletRequest request = pageInfo.getServletRequest();
        if (!"/database/osm/ofs/hostCredentials".equals(sPageName) && !"/database/osm/ofs/showCommand".equals(sPageName))
        {
            alSelection = util.getSelectedValue(request, "tableData", "selectValue");
            util.setSelectedValue(request, alSelection);
        }

        if (!"/database/osm/ofs/hostCredentials".equals(sPageName) && !"/database/osm/ofs/showCommand".equals(sPageName)
                && (alSelection == null || alSelection.isEmpty() || (alSelection != null && alSelection.size() > 1)))
        {
            Message.setErrorMessage(pageInfo, Message.getString(pageInfo, sErrorMsgID));
        }
        else
        {
            sResultPageName = getPageName(pageInfo, sPageName, sTargetPageName);
        }
        return sResultPageName;
    }

    private boolean isTagFeature(String event, PageInfo pageInfo)
    {
        // True when the posted page is one of the three tag pages or the event is a tag event.
        // Callers such as handleSort pass a null event, so only the page decides then.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        return ("/database/osm/ofs/searchTag".equals(pageName) || "/database/osm/ofs/addTag".equals(pageName) || "/database/osm/ofs/removeTag".equals(pageName)
                || "SEARCH_TAG".equals(event) || "SEARCH_TAG_OPTION".equals(event) || "ADD_TAG".equals(event) || "ADD_TAG_OPTION".equals(event)
                || "REMOVE_TAG".equals(event) || "REMOVE_TAG_OPTION".equals(event));
    }

    private String onEventTag(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        ArrayList alDirectoryPathSelections = null;
        Hashtable errors = new Hashtable();
        String sTagNames = "";
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        // getTagBean may create the TagBean here. It is fetched again below after getPageName has
        // cleared the cache.
        TagBean tagBean = (TagBean) getTagBean(pageInfo);

        boolean bFromSearchTagPage = "/database/osm/ofs/searchTag".equals(pageName);

        // Leaving the search page for add or remove tag saves the search bean under
        // SEARCH_TAG_BEAN. It also takes the selected directories and tag names to prefill the
        // next page.
        if (bFromSearchTagPage && !"CANCEL".equals(event))
        {
            tagBean.updateSelectedSearchResult(pageInfo);
            if ("ADD_TAG".equals(event) || "REMOVE_TAG".equals(event) || "ADD_TAG_OPTION".equals(event) || "REMOVE_TAG_OPTION".equals(event))
            {
                setSearchResultTagBean(pageInfo, tagBean);
                alDirectoryPathSelections = tagBean.getSelectedSearchResultDirectoryPath();
                sTagNames = tagBean.getSelectedSearchResultTagNames();
            }
        }
        if ("ADD_TAG".equals(event) || "REMOVE_TAG".equals(event) || "ADD_TAG_OPTION".equals(event) || "REMOVE_TAG_OPTION".equals(event))
        {
            if ("ADD_TAG".equals(event) || "ADD_TAG_OPTION".equals(event))
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/addTag");
            }
            else
            {
                pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/removeTag");
            }
            // The page was searchTag, so getPageName cleared TAG_BEAN but kept the search bean.
            // getTagBean then builds a fresh bean that receives the selections.
            if (alDirectoryPathSelections != null)
            {
                tagBean = (TagBean) getTagBean(pageInfo);
                tagBean.getTag().setSearchDirectory(alDirectoryPathSelections);
                tagBean.getTag().setTagNames(sTagNames);
            }

            // Coming from search, the cancel URL reissues CANCEL on the search page, so the saved
            // results come back.
            if (bFromSearchTagPage)
            {
                HashMap params = new HashMap();
                params.put("event", "CANCEL");
                params.put("pageName", "/database/osm/ofs/searchTag");
                String cancelUrl = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), params);
                tagBean.setCancelURL(cancelUrl);
            }
        }
        else if (bFromSearchTagPage && "CANCEL".equals(event))
        {
            // retrieve search result from cache bean
            tagBean = getSearchResultTagBean(pageInfo);
            // The saved search bean becomes the current TagBean again. With a confirmation id, the
            // search is run again and the confirmation is shown.
            setCachedObject(pageInfo, TAG_BEAN, tagBean);
            String confirmID = request.getParameter("confirmation");
            if (util.isValidString(confirmID))
            {
                tagBean.executeSearchResults();
                messageForMaxSearchResults(pageInfo, tagBean);
                Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, confirmID));
            }
        }
        else if ("SEARCH_TAG".equals(event) || "SEARCH_TAG_OPTION".equals(event))
        {
            pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/searchTag");
        }
        else if ("EVENT_ADD_SEARCH_DIRECTORY".equals(event))
        {
            // Adding or removing a search directory changes only the bean; the posted page is
            // shown again.
            tagBean.addSearchDirectory(pageInfo);
        }
        else if ("EVENT_REMOVE_SEARCH_DIRECTORY".equals(event))
        {
            tagBean.removeSearchDirectory(pageInfo);
        }
        else if ("showCommand".equals(event))
        {
            // Tag forms are saved with the first flag true and the second false. With no errors,
            // the command list and a back URL for the tag event are shown.
            if ("/database/osm/ofs/addTag".equals(pageName) || "/database/osm/ofs/removeTag".equals(pageName) || "/database/osm/ofs/searchTag".equals(pageName))
            {
                errors = tagBean.saveTag(pageInfo, true, false);
            }
            if (util.isEmpty(errors))
            {
                HashMap parameter = new HashMap();
                parameter.put("event", tagBean.getEvent());
                request.setAttribute("backURL", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), parameter));
                request.setAttribute("commandList", tagBean.getServerInterface(true));
                pageName = "/database/osm/ofs/showCommand";
            }
        }
        else if ("OK".equals(event))
        {
            // On the search page, OK runs the search in the bean. On the add and remove pages it
            // goes through handleRemoteHostOperation. An exception becomes an error message on the
            // posted page.
            try
            {
                if ("/database/osm/ofs/addTag".equals(pageName) || "/database/osm/ofs/removeTag".equals(pageName) || "/database/osm/ofs/searchTag".equals(pageName))
                {
                    errors = tagBean.saveTag(pageInfo, true, true);
                }
                if (util.isEmpty(errors))
                {
                    if ("/database/osm/ofs/searchTag".equals(pageName))
                    {
                        tagBean.executeSearchResults();
                        messageForMaxSearchResults(pageInfo, tagBean);
                    }
                    else
                    {
                        pageName = handleRemoteHostOperation(pageInfo, errors);
                    }
                }
            }
            catch (Exception e)
            {
                Message.setErrorMessage(pageInfo, e.getMessage());
            }
        }

        if (!util.isEmpty(errors))
        {
            Message.setValidationErrorMessage(pageInfo, Message.getString(pageInfo, "MSG_CORRECT_FOLLOWING"), errors);
        }
        return pageName;
    }

    private void messageForMaxSearchResults(PageInfo pageInfo, TagBean tagBean)
    {
        // When the bean reports that it hit the maximum result count, an information message is
        // shown with 2000 as its argument.
        if (tagBean != null && tagBean.isMaxResultCount())
        {
            Object[] args = { 2000 };
            Message.setInformationMessage(pageInfo, Message.getString(pageInfo, "INFO_MAX_SEARCH_RESULTS", args));
        }
    }

    private String executeRemoteHostOperationTag(RemoteHostOperation remoteHostOperationBean, PageInfo pageInfo)
    {
        String sPageName = null;
        TagBean tagBean = (TagBean) getTagBean(pageInfo);
        // Old search results are cleared before the run, so a failed search shows none.
        tagBean.setSearchResults("");
        remoteHostOperationBean.setRepositoryConnectin((EMConnection) getRepositoryConnection(pageInfo));
        // A run that succeeds without a completion message redirects to the tag cancel URL with
        // the confirmation id.
        if (remoteHostOperationBean.runRemoteScript() && !remoteHostOperationBean.isCompleteWithMessage())
        {
            String sConfirmation = "&confirmation=" + tagBean.getConfirmationID();
            setPageForward(pageInfo, new PageForward(tagBean.getCancelURL() + sConfirmation, true));
        }
        else if (tagBean.isSearchTagEvent())
        {
            // For a search, the result data holds the output. Text containing "tag info:" is shown
            // as an error; anything else becomes the search results. The back page is then
            // returned.
            String opResult = remoteHostOperationBean.getResultData();
            if (opResult.indexOf("tag info:") >= 0)
            {
                Message.setErrorMessage(pageInfo, opResult);
            }
            else
            {
                tagBean.setSearchResults(opResult);
            }

            sPageName = remoteHostOperationBean.getBackPageName();
        }
        else
        {
            // Other failures, and runs that complete with a message: an empty result becomes
            // ERROR_COMMAND, and a completion message replaces the raw result. A leading PASSWORD:
            // and any password text are then removed.
            String opResult = remoteHostOperationBean.getResult();
            if (!util.isValidString(opResult))
            {
                opResult = Message.getString(pageInfo, "ERROR_COMMAND");
            }
            else
            {
                String PASSWORD = "PASSWORD:";
                if (remoteHostOperationBean.isCompleteWithMessage())
                {
                    opResult = remoteHostOperationBean.getResultMessage();
                }
                if (opResult.toUpperCase().indexOf(PASSWORD) == 0)
                {
                    opResult = opResult.substring(PASSWORD.length());
                }
                if (opResult.indexOf(remoteHostOperationBean.getValidPassword()) >= 0)
                {
                    opResult = opResult.replace(remoteHostOperationBean.getValidPassword(), "");
                }
            }
            Message.setErrorMessage(pageInfo, opResult);
            sPageName = remoteHostOperationBean.getBackPageName();
        }
        return sPageName;
    }
}
