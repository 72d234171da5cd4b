/*
 * Drives an ASM file-system management page: it builds and caches one OsmOfs bean per target,
 * turns page events into either a forward to an operation page or an error message, and fills
 * request attributes for rendering. getBean is the shared entry point; every handler, the
 * selection updaters and setRequestAttributes go through it, so all of them read and change the
 * same cached bean until resetBean drops it. For Flex ASM targets, a host-credentials segment bean
 * lives in the session, and a "hostCredsChosen" flag in the controller cache records whether the
 * user has confirmed credentials. setRequestAttributes reads that flag to show either the
 * credentials form or the file-system table. Repository queries supply the host name, the cluster
 * name and the list of ASM instance hosts.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.osm.ofs.OFSController;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.OsmOfs;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.ofs.AsmInstance;
import oracle.sysman.emo.adm.osm.ofs.DataSourceOFS;
import oracle.sysman.emo.adm.osm.ofs.Message;
import oracle.sysman.emo.adm.osm.ofs.OracleFileSystem;
import oracle.sysman.emo.adm.osm.ofs.util;

import org.apache.log4j.Category;

/**
 * Page controller for the file-system page; it relies on OsmController for caching, connections,
 * page forwards and page-segment lookup.
 */
public class OsmOfsController extends OsmController{
    /**
     * Shared logger; getTargetHostName logs query failures here at info level, and the tag-count
     * lookups in onEvent log at error level.
     */
    private static Category s_log = Category.getInstance("db.adm.osm.OsmOfsController");

    /**
     * One name serves both as the cache key for the OsmOfs bean and as the request attribute that
     * setRequestAttributes publishes the bean under.
     */
    private static String OSM_OFS_BEAN = "osmOfsBean";

    /**
     * Supplies the credentials segment shown to Flex ASM users. It reuses an existing bean from
     * the controller cache or, failing that, from the session, and builds a new one only when
     * neither has it. The bean always goes into the first segment context and back into the
     * session, so getBean can later read the chosen credential reference from there.
     */
    protected void populatePageSegmentBeans(javax.servlet.http.HttpServletRequest request, boolean allowPrivateCache)
    {
        PageSegmentContext[] psc = null;
        EMCredsSegmentBean m_credsSegmentBean;
        ResourceBundle rsMsg;


        try
        {
            // get the segment context
            psc = getPageSegmentContexts(request);

            // With no segment contexts on the page there is nowhere to place the bean, so nothing
            // is built or stored.
            if( psc == null ) return;

            HttpSession session = request.getSession( true );

            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            // The key combines target name and type, so each target keeps its own credentials bean
            // in a shared session.
            String cacheKey = getOsmOfsHostCredsCacheKey(request);

            Object object = getCachedObject(request, getClass().getName(), cacheKey);

            // The session copy covers requests where the controller cache has no entry under this
            // key.
            if( object == null )
                object = session.getAttribute( cacheKey );

            m_credsSegmentBean = (EMCredsSegmentBean)object;

            if( m_credsSegmentBean == null )
            {
                // Title and instruction texts are localized to the request locale from the
                // OfsObjectMsg bundle.
                rsMsg = ResourceBundle.getBundle( OfsObjectMsg.class.getName(),
                        request.getLocale() );
                m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("flexHostCreds" );
                m_credsSegmentBean.setAuthenticatingTargetType("host");
                m_credsSegmentBean.setTarget(targetName, targetType);
                // Edit mode lets the user enter or pick host credentials, authenticated against
                // the host target type set above.
                m_credsSegmentBean.setMode( EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

                //  Sets the stripe name
                m_credsSegmentBean.setStripeName( "TARGETS" );

                m_credsSegmentBean.setTitle( rsMsg.getString( "FLEX_HOST_CREDENTIAL_TITLE" ) );

                m_credsSegmentBean.setInstruction(
                        rsMsg.getString( "FLEX_HOST_CREDENTIAL_INSTRUCTION" ) );

                // Called after all settings so the bean starts from the target, mode, stripe,
                // title and instruction configured just above.
                m_credsSegmentBean.applyInputSettings();
            }

            // Populate the page segment beans here.
            psc[ 0 ].setPageSegmentBean( m_credsSegmentBean );
            // Stored on every request, not just when the bean is new, so the session entry matches
            // what the segment context holds.
            session.setAttribute( cacheKey, m_credsSegmentBean );
        }
        catch( EMCredentialException ex )
        {
            // A credential failure is only printed; the segment context is then left without a
            // bean for this request.
            ex.printStackTrace();

        }
    }

    /**
     * Drops the cached bean so the next getBean call rebuilds it from the database and the
     * request.
     */
    protected void resetBean(PageInfo pageInfo)
    {
        removeCachedObject(pageInfo, OSM_OFS_BEAN);
    }

    /**
     * Returns the cached OsmOfs bean, building it on first use from the ASM connection and the
     * target's host name. For cluster targets it also records the cluster name. If the user
     * already chose Flex host credentials but the new bean has no credential reference, the
     * reference is copied from the session credentials bean. When that bean is missing or the
     * lookup fails, the chosen flag is set back to "false", so the credentials form is shown
     * again.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        Object object = getCachedObject(pageInfo, getClass().getName(),OSM_OFS_BEAN);

        if (object == null)
        {
            object = new OsmOfs(pageInfo, getOSMConnection(pageInfo), getTargetHostName(pageInfo));

            // Only osm_cluster targets get a cluster name; getClusterName queries by that entity
            // type.
            if("osm_cluster".equalsIgnoreCase(OsmUtil.getTargetType(pageInfo)))
                ((OsmOfs)object).setClusterName(getClusterName(pageInfo));

            OsmOfs bean = (OsmOfs)object;

            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession session = request.getSession( true );
            String cacheKey = getHostCredsChosenCacheKey(request);
            // Holds "true" only after a flexHostCredsChosen event; null or "false" means no
            // credentials have been picked yet.
            String hostCredsChosen = (String)getCachedObject(pageInfo, getClass().getName(),cacheKey);

            if( bean.getHostCredsReference() == null && "true".equalsIgnoreCase(hostCredsChosen) )
            {
                // Choosing credentials implies a Flex ASM target, so the bean is switched to Flex
                // mode and given the list of ASM instance hosts.
                bean.setFlexAsm(true);
                bean.setAvailableHost(getAvailableHost(pageInfo));

                String strCredsSegmentBeanCacheKey = getOsmOfsHostCredsCacheKey(request);
                EMCredsSegmentBean lcredsSegmentBean = (EMCredsSegmentBean)session.getAttribute(
                                                                                    strCredsSegmentBeanCacheKey);

                if( lcredsSegmentBean == null )
                {
                    setCachedObject(pageInfo, getClass().getName(), cacheKey, "false");
                }
                else
                {
                    try{
                    bean.setHostCredsReference( lcredsSegmentBean.getCredentialReference() );
                    } catch( EMCredentialException e )
                    {
                        setCachedObject(pageInfo, getClass().getName(), cacheKey, "false");
                    }
                }
            }

            // Cached only after the credential step, so later calls get the bean with its Flex
            // settings and reference already in place.
            setCachedObject(pageInfo, getClass().getName(), OSM_OFS_BEAN, object);
        }

        return object;
    }

    /**
     * Handles one page event and returns the page to show, or null once a forward has been set.
     * Selection state is copied into the bean first, and users without the privilege the OFS view
     * needs are sent to the ASM home page. File-system events either forward to the operation page
     * or leave an error on this page. Security and encryption events forward to their own pages or
     * post confirmations. flexHostCredsChosen stores the credential choice, and any event not
     * listed resets the bean.
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        Hashtable params = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();

        // Runs before any branch, so row and option selections from this request are already in
        // the bean when the event is handled.
        updateSecEncrSelections(pageInfo);

        if (!getShowOfs(pageInfo)) {
            params.put("event", "doLoad");
            // The home page receives this message ID and the doLoad event through the forward URL.
            params.put("MESSAGE_ID", "REQUIRE_SYSASM_PRIV");

            String fwdURL = OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-home",
                    pageInfo.getProperties(), params);

            setPageForward(pageInfo, new PageForward(fwdURL, true));

            return null;

        }

        // Each of these events acts on the file system selected in the table (or on all of them).
        // Each is checked against the selected file system's state, and messageID stays null only
        // when the operation may go ahead.
        if( "CREATE_OFS".equals( event )
            || "MOUNT_ALL_OFS".equals( event )
            || "DISMOUNT_ALL_OFS".equals( event )
            || "MOUNT_OFS".equals( event )
            || "MOUNT_FLEX_OFS".equals( event )
            || "DISMOUNT_OFS".equals( event )
            || "DISMOUNT_FLEX_OFS".equals( event )
            || "DELETE_OFS".equals( event )
            || "DELETE_FLEX_OFS".equals( event )
            || "REGISTER_FLEX_OFS".equals( event )
            || "DEREGISTER_FLEX_OFS".equals( event )
            || "OFS_OPTIONS".equals( event )
            || "REGISTER_OFS".equals( event )
            || "DEREGISTER_OFS".equals( event )
            || "TAG_OPTIONS".equals( event )
            || "CREATE_SNAPSHOT".equals( event ) )

        {

            String messageID=null;
            String mountPoint="";
            HttpSession session = request.getSession(true);
            String cancelUrl = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/osmOfs",
                    pageInfo.getProperties(),null);
            // The operation pages read this session URL to return here on cancel.
            session.setAttribute("cancelURL", cancelUrl);

            OsmOfs bean = (OsmOfs)getBean(pageInfo);

            OracleFileSystem ofs = null;

            // A negative value means no row is selected, which leaves ofs null.
            int iSelectedRow = util.stringToInt(request.getParameter("tableData:selected"));
            if( iSelectedRow >= 0) {

                // blockSatrtIndex is 1-based, with 1 as the fallback when absent. For example,
                // block start 11 and selected row 2 become 10 + 2 = 12, the bean's 0-based list
                // position.
                int iBlockSatrtAt = util.stringToInt(request.getParameter("blockSatrtIndex"), 1) ;
                if( iBlockSatrtAt > 0 )
                    iBlockSatrtAt--; //because array starts at 0, instead of 1 like SQL

                ofs = bean.getOracleFileSystemAt(iBlockSatrtAt + iSelectedRow);
            }

            Object[] args=null;

            if(ofs != null)  {
                mountPoint = ofs.getMountPoint();

                // Recorded even when empty, so the bean always reflects the current selection.
                bean.setSelectedVolumeDevice(ofs.getPrimaryVolume().getVolumeDevice() );

                // Mounting, deleting and checking all need the primary volume's device. Without it
                // the volume name is reported. Branches of the chain below can still replace this
                // message ID.
                if(!util.isValidString(ofs.getPrimaryVolume().getVolumeDevice())
                    && ("MOUNT_OFS".equals( event ) || "MOUNT_FLEX_OFS".equals( event )
                        || "DELETE_OFS".equals( event ) || "DELETE_FLEX_OFS".equals( event )
                        || ( "OFS_OPTIONS".equals(event) && "CHECK_OFS".equals(request.getParameter("OFS_OPTIONS")) )
                        )
                    )  {

                    args = new Object[1];
                    args[0] = ofs.getPrimaryVolume().getVolume();
                    messageID="MSG_VOLUME_DEVICE_FAILED";
                }
            }

            if(ofs == null) {
                // With nothing selected, only the events that act on all file systems, or create a
                // new one, may continue. Every other event reports that the file system is
                // unavailable, with an empty mount point as its argument.
                bean.setSelectedVolumeDevice("");

                if(!"CREATE_OFS".equals( event ) && !"MOUNT_ALL_OFS".equals( event )  && !"DISMOUNT_ALL_OFS".equals( event ) && !"TAG_OPTIONS".equals( event )) {
                    args = new Object[1];
                    args[0] = mountPoint;
                    messageID="MSG_OFS_NOT_AVAILABLE";
                }
            }
            else if("MOUNT_OFS".equals( event )&& ofs != null && ofs.isStateMounted()){
                // Plain mounts are refused when already mounted, while Flex mounts are refused
                // when the file system says mounting is not enabled. Both use the same message.
                messageID="MSG_OFS_MOUNTED";
            }
            else if("MOUNT_FLEX_OFS".equals( event ) && ofs != null && !ofs.isMountEnabled()){
                messageID="MSG_OFS_MOUNTED";
            }
            else if("DISMOUNT_FLEX_OFS".equals( event ) && ofs != null && !ofs.isDismountEnabled()){
                messageID="MSG_OFS_DISMOUNTED";
            }
            else if("DISMOUNT_OFS".equals( event ) && ofs != null && !ofs.isStateMounted()){
                messageID="MSG_OFS_DISMOUNTED";
            }
            else if("CREATE_SNAPSHOT".equals( event ) && ofs != null && !ofs.isStateMounted()){
                // Snapshots need a mounted file system; an unmounted one gets this warning.
                messageID="CREATE_SNAPSHOT_WARNING";
            }
            else if("DELETE_OFS".equals( event )&& ofs != null && ofs.isStateMounted()){
                messageID="MSG_OFS_DELETE";
            }
            else if("DELETE_FLEX_OFS".equals( event )&& ofs != null) {
                if(ofs.getNumberRunningNodes() > 0){
                    messageID="MSG_OFS_DELETE";
                }
                else if( !ofs.isRegisteredFileSystems() )
                    messageID="FLEX_ASM_MSG_OFS_DELETE"; 
            }
            else if ("OFS_OPTIONS".equals( event ))                                            
            {
                // the actual operation is the option chosen in the drop-down
                event =request.getParameter("OFS_OPTIONS");

                bean.setSelectedOption( event );

                // A non-Flex resize needs the file system mounted; a Flex resize needs at least
                // one running node. Failing the rule for its mode gives MSG_OFS_RESIZE.
                if("RESIZE_OFS".equals( event ) && ofs != null && (( !ofs.isStateMounted() && !bean.isFlexAsm()) || (bean.isFlexAsm() && ofs.getNumberRunningNodes() <= 0)) ){
                    messageID="MSG_OFS_RESIZE";
                }
                else if("CHECK_OFS".equals( event ) && ofs != null && ((ofs.isStateMounted() && !bean.isFlexAsm()) || (bean.isFlexAsm() && ofs.getNumberRunningNodes() > 0))){
                    args = new Object[1];
                    args[0] = mountPoint;
                    messageID="MSG_OFS_CHECK";
                }
                else if("SEARCH_TAG".equals( event )&& ofs != null && !ofs.isStateMounted()){
                    messageID="MSG_SEARCH_TAG";
                }
                else if("ADD_TAG".equals( event ) && ofs != null && !ofs.isStateMounted()){
                    messageID="MSG_ADD_TAG";
                }
                else if("REMOVE_TAG".equals( event ) && ofs != null && !ofs.isStateMounted()){
                    messageID="MSG_REMOVE_TAG";
                }
                else if("SEARCH_TAG".equals( event ) || "REMOVE_TAG".equals( event )) {
                    DataSourceOFS dsOFS = new DataSourceOFS(getOSMConnection(pageInfo));
                    int iTagsCount = -1;
                    try{
                                iTagsCount = dsOFS.getAcfsTagsCount(mountPoint);
                    } catch (Exception e){
                        s_log.error(e);
                        Message.setErrorMessage(pageInfo, e.toString());
                        // A lookup failure ends the event here: no forward is set and the message
                        // shows the exception text.
                        return "/database/osm/osmOfs";
                    }
                    if(iTagsCount <=0 ){
                        args = new Object[1];
                        args[0] = mountPoint;
                        messageID="ERROR_NO_TAG_FOUND";
                    }                            
                }
            }
            else if ("TAG_OPTIONS".equals( event ))
            {
                // Stays 0 when the count query fails, but the catch below returns before that
                // value is used.
                int iMountedAcfsCount = 0;
                DataSourceOFS dsOFS = new DataSourceOFS(getOSMConnection(pageInfo));

                // A failure in either count is logged and shown as the error on this page.
                try{
                    iMountedAcfsCount = dsOFS.getMountedAcfsCount();
                    // The tag count over all file systems matters only for search and remove;
                    // adding tags only needs a mounted file system.
                    if( iMountedAcfsCount > 0 ){
                        String sEvent = request.getParameter("TAG_OPTIONS");
                        if ("SEARCH_TAG_OPTION".equals( sEvent )|| "REMOVE_TAG_OPTION".equals( sEvent ))
                        {
                            int iTagsCount = dsOFS.getAllTagsCount();
                            if(iTagsCount <=0 )
                                messageID="ERROR_NO_TAG_FOUND_ALL";
                        }
                    }
                } catch (Exception e) {
                    s_log.error(e);
                    Message.setErrorMessage(pageInfo, e.toString());
                    return "/database/osm/osmOfs";
                }

                // No mounted file system means no tag option can run, whatever was chosen in the
                // drop-down.
                if( iMountedAcfsCount <= 0 ){
                    messageID = "MSG_ERROR_TAG_OPTIONS";
                }
            }

            // No message means all checks passed, so the request forwards to the operation page
            // and this page is not shown again.
            if(messageID==null) {
                params.put("event", event);                
                // Passes the current table position, so the operation page can hand it back when
                // it returns here.
                params.put("startIndex", new Integer(bean.getStartIndex()));
                // Every event that gets this far, except the four that do not act on a selected
                // row, had a selection. Otherwise MSG_OFS_NOT_AVAILABLE would have stopped it.
                if(!"CREATE_OFS".equals( event ) && !"MOUNT_ALL_OFS".equals( event )  && !"DISMOUNT_ALL_OFS".equals( event )  && !"TAG_OPTIONS".equals( event ))
                    params.put("volDevice", ofs.getPrimaryVolume().getVolumeDevice());

                // Only these operations get the mount point in the forward URL.
                if(("DISMOUNT_OFS".equals( event ) || "DISMOUNT_FLEX_OFS".equals( event ) || "CREATE_SNAPSHOT".equals( event ) || "RESIZE_OFS".equals( event )) && ofs != null)
                    params.put("mountPoint",ofs.getMountPoint());
                    
                params.put("pageName","/database/osm/osmOfs");

                if("CREATE_SNAPSHOT".equals( event ) )
                    params.put("CALLER", "/database/osm/osmOfs");

                String fwdURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/ofs/oFS",
                        pageInfo.getProperties(),params);

                // Tag events rebuild the URL because their parameters differ: TAG_OPTIONS passes
                // the drop-down value as the event, while the single-row tag events add the mount
                // point. Both name this page as the caller.
                if( "SEARCH_TAG".equals( event )|| "ADD_TAG".equals( event ) || "REMOVE_TAG".equals( event ) || "TAG_OPTIONS".equals( event ) )
                {
                    if( "TAG_OPTIONS".equals( event )) {
                        event = request.getParameter("TAG_OPTIONS");
                        params.put("event", event);
                    }
                    else if(ofs != null )
                            params.put("mountPoint",ofs.getMountPoint());

                    params.put("CALLER", "/database/osm/osmOfs");
                    fwdURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/ofs/oFS",
                        pageInfo.getProperties(),params);
                }
                setPageForward(pageInfo, new PageForward(fwdURL, true));

                return null;

            }
            // Reached only when a check failed; args is filled only for messages that take the
            // volume name or mount point.
            Message.setErrorMessage(pageInfo, Message.getString(pageInfo,messageID,args)) ;
        }
        else if (event.equals("show") || event.equals("hide")) {
            // Show and hide only flip the bean's display option; the page is then shown again.
            handleShowHide(pageInfo, event);    
        }
        else if(event.equals("EVENT_CREATE_ADMIN"))
        {

            // The bean itself is not used here; the call still builds and caches it if absent.
            OsmOfs bean = (OsmOfs)getBean(pageInfo);
            Hashtable nextParams=new Hashtable();
            nextParams.put("mode","CREATE");

            nextParams.put("hostName",getTargetHostName(pageInfo));
            nextParams.put("clusterName",getClusterName(pageInfo));

            String fwdURL = OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-acfs-secencr-createAdmin",
                                            pageInfo.getProperties(), nextParams);

            setPageForward(pageInfo, new PageForward(fwdURL, true));

            return null;

        }
        else if(event.equals("EVENT_CHANGE_ADMIN_PWD"))
        {
            // The admins table selection must be a valid integer index into the bean's admin list;
            // parseInt throws on a missing or non-numeric value.
            int selIndex = Integer.parseInt(request.getParameter("admins:selected"));
            OsmOfs bean = (OsmOfs) getBean(pageInfo);
            String adminName = (String) bean.getAdminsList().get(selIndex);

            Hashtable nextParams = new Hashtable();
            nextParams.put("mode","EDIT");
            nextParams.put("adminName",adminName);

            nextParams.put("hostName",getTargetHostName(pageInfo));
            nextParams.put("clusterName",getClusterName(pageInfo));

            String fwdURL = OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-acfs-secencr-changeAdminPwd",
                                            pageInfo.getProperties(), nextParams);

            setPageForward(pageInfo, new PageForward(fwdURL, true));

            return null;

        }
        else if(event.equals("EVENT_DELETE_ADMIN"))
        {
            int selIndex = Integer.parseInt(request.getParameter("admins:selected"));
            OsmOfs bean = (OsmOfs) getBean(pageInfo);
            String adminName = (String) bean.getAdminsList().get(selIndex);

            Hashtable nextParams = new Hashtable();
            nextParams.put("mode", "DELETE");
            nextParams.put("adminName", adminName);

            nextParams.put("hostName",getTargetHostName(pageInfo));
            nextParams.put("clusterName",getClusterName(pageInfo));

            String fwdURL = OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-acfs-secencr-deleteAdminConfirm",
                                            pageInfo.getProperties(), nextParams);

            setPageForward(pageInfo, new PageForward(fwdURL, true));

            return null;
        }
        else if(event.equals("adminOk")){
            // The mode set when leaving for the admin page picks the success message; a mode other
            // than the three listed leaves an empty message ID.
            String mode = request.getParameter("mode");

            String messageID = "";

            if(mode.equals("CREATE"))
                messageID = "SEC_CREATE_ADMIN_SUC";
            else if(mode.equals("EDIT"))
                messageID = "SEC_CHANGE_ADMIN_PWD_SUC";
            else if("DELETE".equals(mode))
                messageID = "SEC_DELETE_ADMIN_SUC";

            Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, messageID)) ;

            OsmOfs bean = (OsmOfs) getBean(pageInfo);
            // Setting the display option to true keeps the security section open after returning
            // from the admin page.
            bean.setShowHideOption(true);
            
        }
        else if(event.equals("initSecOK")){
            Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, "INIT_SEC_SUC")) ;

            OsmOfs bean = (OsmOfs) getBean(pageInfo);
            bean.setShowHideOption(true);
        }
        else if(event.equals("initEncrOK")){
            Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, "INIT_ENCR_SUC")) ;

            OsmOfs bean = (OsmOfs) getBean(pageInfo);
            bean.setShowHideOption(true);
        }
        else if( "INIT_SECURITY".equals(event) )
        {
            Hashtable nextParams=new Hashtable();
            
            nextParams.put("hostName",getTargetHostName(pageInfo));
            nextParams.put("clusterName",getClusterName(pageInfo));

            String fwdURL = OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-acfs-secencr-initSecurity",
                                            pageInfo.getProperties(), nextParams);

            setPageForward(pageInfo, new PageForward(fwdURL, true));

            return null;
        }
        else if( "INIT_ENCRYPTION".equals(event) )
        {
            Hashtable nextParams=new Hashtable();

            nextParams.put("hostName",getTargetHostName(pageInfo));
            nextParams.put("clusterName",getClusterName(pageInfo));

            String fwdURL = OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-acfs-secencr-initEncryption",
                                            pageInfo.getProperties(), nextParams);

            setPageForward(pageInfo, new PageForward(fwdURL, true));

            return null;
        }
        else if(event.equals("SEC_ENCRYPTION")){
            OsmOfs bean = (OsmOfs) getBean(pageInfo);
            // The overview URL comes from the bean's SEC_ENCR_OVERVIEW_URL value; the forward uses
            // its string form.
            String fwdURL = bean.selectValue(null,"SEC_ENCR_OVERVIEW_URL").toString();

            setPageForward(pageInfo, new PageForward(fwdURL, true));

            return null;
        }
        else if ( "flexHostCredsChosen".equals(event) )
        {
            EMCredsSegmentBean hostCreds;
            try {
                // The first segment context holds the credentials bean placed by
                // populatePageSegmentBeans.
                hostCreds = (EMCredsSegmentBean)getPageSegmentContexts(request)[0].getPageSegmentBean();
                OsmOfs bean = (OsmOfs) getBean(pageInfo);
                bean.setHostCredsReference( hostCreds.getCredentialReference() );
                String cacheKey = getHostCredsChosenCacheKey(request);
                // Saving "true" makes setRequestAttributes show the file-system table instead of
                // the credentials form, and lets a rebuilt bean reuse these credentials in
                // getBean.
                setCachedObject(pageInfo, getClass().getName(), cacheKey, "true");
            } catch (EMCredentialException ex) {
                    ex.printStackTrace();
                    Message.setErrorMessage(pageInfo, ex.toString());
            }
        }
        else {
            // Every event not matched above reloads the page from fresh data by discarding the
            // cached bean.
            resetBean(pageInfo);
        }

        return "/database/osm/osmOfs";
    }

    /**
     * Moves the table to another block. The value is either "all", which turns on showing every
     * row, or a block number, with 1 as the fallback.
     */
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String value = request.getParameter( "value" );
        OsmOfs bean = (OsmOfs)getBean(pageInfo);

        if( bean != null )
        {
            bean.setShowAll("all".equals(value));
            bean.getBlockData(util.stringToInt(value, 1));
        }
        return "/database/osm/osmOfs";
    }

    /**
     * Sorts by the column number in "value", with 0 as the fallback. A state of "ascending" leads
     * to a descending sort, and any other or missing state to an ascending one.
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String state = request.getParameter( "state" );
        int iSortColumn = util.stringToInt(request.getParameter("value"), 0);

        boolean bSortAscending = (state ==null || !state.equals("ascending"));

        OsmOfs bean = (OsmOfs)getBean(pageInfo);

        if( bean != null){
            bean.setOrderBy(iSortColumn, bSortAscending);
        }
        return "/database/osm/osmOfs";
    }

     /**
       * Handle Show/Hide event, passing the value to the bean
       * @param event is either "show" or "hide"
       */
    protected void handleShowHide( PageInfo pageInfo, String event)
      {
            OsmOfs bean = (OsmOfs)getBean(pageInfo);
            bean.setShowHideOption(event.equalsIgnoreCase("show"));
      }

    /**
     * Copies the security/encryption row, the action choice and the admins row from the request
     * into the bean; each keeps its old value when the request lacks it.
     */
    protected void updateSecEncrSelections( PageInfo pageInfo )
    {
        updateSecEncrSelectedIndex( pageInfo );
        updateSecEncrSelectedOption( pageInfo );
        updateAdminSelectedIndex( pageInfo );
    }

    private void updateSecEncrSelectedIndex( PageInfo pageInfo )
    {
        OsmOfs bean = ( OsmOfs ) getBean( pageInfo );
        final int selectedRow = ClusterAsmUtil.getSelectedRow( pageInfo.getServletRequest(), "secEncrStatus" );

        // -1 is how getSelectedRow reports no selection, and that case leaves the stored index
        // alone.
        if( selectedRow != -1 )
        {
            bean.setSecEncrSelectedIndex( selectedRow );
        }
    }

    private void updateSecEncrSelectedOption( PageInfo pageInfo )
    {
        OsmOfs bean = ( OsmOfs ) getBean( pageInfo );
        final String selectedOption = pageInfo.getServletRequest().getParameter( "EVENT_SECENCR_ACTIONS" );

        if( selectedOption != null )
        {
            bean.setSecEncrSelectedOption( selectedOption );
        }
    }

    private void updateAdminSelectedIndex( PageInfo pageInfo )
    {
        OsmOfs bean = ( OsmOfs ) getBean( pageInfo );
        final int selectedRow = ClusterAsmUtil.getSelectedRow( pageInfo.getServletRequest(), "admins" );

        if( selectedRow != -1 )
        {
            bean.setAdminSelectedIndex( selectedRow );
        }
    }

    /**
     * Adds two related links after the base preparation: the jobs table under this servlet path
     * and a telnet link to the target host. It returns null so no forward is made.
     */
    protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
    {
        super.prepareData(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

        Link linkJob = new Link();
        linkJob.setText( rb.getString("JOBS") );
        linkJob.setDestination(request.getContextPath() + request.getServletPath() +
            "/" + "jobs/jobsTable");

        addRelatedLink(pageInfo, linkJob);

        ResourceBundle rb2 = NLSUtil.getBundle(DGMsg.class.getName(), request);
        Link link2 = new Link();
        String hostLink="telnet://" + getHostName(pageInfo);

        link2.setText(rb2.getString("OPEN_TELNET_SESSION"));
        link2.setDestination( hostLink );
        addRelatedLink(pageInfo, link2);

        return null;
    }

    protected String getPageHeader(PageInfo pageInfo)
    {
        return ((OsmOfs)getBean(pageInfo)).getHeader();
    }

    /**
     * Publishes the bean and every flag and URL the page template needs. It also decides between
     * the credentials form and the table for Flex ASM, turns a "confirmation" parameter into a
     * message, and sets feature flags from version, OS and security state.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        boolean bIsRemoteOsJob = false;
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelUrl = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs", pageInfo.getProperties(),null);
        OsmOfs bean = (OsmOfs) getBean(pageInfo);

        bean.setPageInfo(pageInfo);
        bean.setCancelURL(cancelUrl);

        request.setAttribute( OSM_OFS_BEAN, bean);

        Boolean isFlexAsm = (Boolean)request.getAttribute("isFlexAsm");
        bean.setFlexAsm(isFlexAsm);

        // The host list is fetched only once per bean; after that a non-empty list is kept.
        if( isFlexAsm && bean.getAvailableHost().isEmpty() )
            bean.setAvailableHost( getAvailableHost(pageInfo) );

        String targetType = request.getParameter("type");

        String cacheKey = getHostCredsChosenCacheKey(request);
        String hostCredsChosen = ( String )getCachedObject(pageInfo,getClass().getName(),cacheKey);

        // For Flex ASM exactly one of the two is true, depending on whether credentials have been
        // chosen. For non-Flex targets both are false.
        Boolean showAcfsTable = isFlexAsm && "true".equalsIgnoreCase( hostCredsChosen );
        Boolean showHostCreds = isFlexAsm && !("true".equalsIgnoreCase( hostCredsChosen ));

        request.setAttribute( "showAcfsTable", showAcfsTable );
        request.setAttribute( "showHostCreds", showHostCreds );

        request.setAttribute("DBMsgBundle",new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

            Hashtable nextParams=new Hashtable();
            nextParams.put("event","doLoad");

            // Cluster ASM targets return to the cluster home page; every other target type returns
            // to the single-instance ASM home.
            String sSitemapController =
              "osm_cluster".equals(targetType) ? "/faces/db-clusterasm-home" :
                                                 "/faces/db-asm-home";
              
            request.setAttribute("sitemapDest",OsmUtil.getURL(request.getContextPath() + sSitemapController,
                pageInfo.getProperties(),nextParams));

            request.setAttribute("healthDest",OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmHealth",
                pageInfo.getProperties(),null));

            request.setAttribute("adminDest",OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmAdmin",
                pageInfo.getProperties(),null));

            request.setAttribute("configDest",OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmConfig",
                pageInfo.getProperties(),null));

            request.setAttribute("usersDest",OsmUtil.getURL(request.getContextPath() + "/console/database/osm/UsersAdmin",
            pageInfo.getProperties(),null));

            String confirmID = request.getParameter("confirmation");

            if(util.isValidString(confirmID)) {
                // These success messages take the value of the "Parameter" request parameter as
                // their one argument.
                if ("MSG_SUCCESS_CREATE_OFS".equals( confirmID ) || "MSG_SUCCESS_MOUNT_OFS".equals( confirmID )||
                    "MSG_SUCCESS_MOUNT_ALL_OFS".equals( confirmID ) || "MSG_SUCCESS_DISMOUNT_OFS".equals( confirmID )||
                    "MSG_SUCCESS_DISMOUNT_ALL_OFS".equals( confirmID ) || "MSG_SUCCESS_DELETE_OFS".equals( confirmID )||
                    "MSG_SUCCESS_RESIZE_OFS".equals( confirmID ) || "MSG_SUCCESS_CREATE_SNAPSHOT".equals( confirmID )) {
                    Object[] args = {request.getParameter("Parameter")};
                    Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, confirmID, args)) ;
                }
                else if("MSG_SUCCESS_CHECK_OFS".equals( confirmID )){
                  String sParam = request.getParameter("Parameter");
                    Object[] args = {sParam};
                bIsRemoteOsJob=true;
                Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, confirmID,args));
                request.setAttribute("confirmationMsg", Message.getString(pageInfo, confirmID,args));
                request.setAttribute("viewJobDetailURL", getJobLinkURL(pageInfo, request.getParameter("jobID"), sParam));
                } else {
                    Message.setConfirmationMessage(pageInfo, Message.getString(pageInfo, confirmID)) ;
                }
            }

            // Sends the confirmation or error messages set during this request.
            Message.sendMessage(pageInfo);

            request.setAttribute("isRemoteOsJob", bIsRemoteOsJob ? "true" : "false" );
            request.setAttribute("versionGte11g", new Boolean(isVersionGte11g(pageInfo)) );
        
            // 12c features are supported only on version 12.1.0.0 or later when the target OS is not AIX
            final boolean isSupport12gFeatures = util.isVersionGTE(bean.getEMConnection(), "12.1.0.0");
            final boolean istargetOsAix = "AIX".equalsIgnoreCase(util.getCachedTargetOsType(pageInfo));
            final boolean z = isSupport12gFeatures && !istargetOsAix;
            request.setAttribute("isSupport12gFeatures", new Boolean(z));

            // Tagging is offered only for version 12.2 or later and only when the bean holds at
            // least one file system.
            final boolean isEnableTag = new Boolean(bean.isVersionGE12GR2() && bean.getLength() > 0);
            request.setAttribute( "isEnableTag", isEnableTag);

            request.setAttribute( "isADVMProxy", targetType.equals( "osm_proxy") );
            request.setAttribute( "isNotADVMProxy", !targetType.equals( "osm_proxy") );

            boolean isSecInitialized = bean.isSecurityInitialized();
            boolean isEncrInitialized = bean.isEncryptionInitialized();

            request.setAttribute( "isSecInitialized", isSecInitialized );
            request.setAttribute( "isEncrInitialized", isEncrInitialized );

            request.setAttribute( "isSecNotInitialized", !isSecInitialized);
            request.setAttribute( "isEncrNotInitialized", !isEncrInitialized);

            // The setup prompt shows while either feature is still uninitialized, and the table
            // shows once either one is set up, so both can appear together.
            request.setAttribute( "showInitSecEncrMsg", !( isSecInitialized && isEncrInitialized ) );
            request.setAttribute( "showSecEncrTable", isSecInitialized || isEncrInitialized );
    }

    /**
     * Builds the breadcrumb path only in enterprise mode, and adds a file-system link back to this
     * page for ADVM proxy targets. Outside enterprise mode the path is empty.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        Vector links = new Vector();

        if (EMServletUtil.isEnterpriseMode()) {
            OsmLinkFactory.addTargetLinks(pageInfo, links, true);

            String targetType = OsmUtil.getTargetType(pageInfo);
            if("osm_proxy".equalsIgnoreCase(targetType)){
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("target", OsmUtil.getTargetName(pageInfo));
                params.put("type", targetType);
                HttpServletRequest request = pageInfo.getServletRequest();
                String osmOfsUrl = URLUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs",
                              params, null, true);

                Link osmOfsLink = new Link();
                osmOfsLink.setText(Message.getString(pageInfo, "ORACLE_FILE_SYSTEM") );
                osmOfsLink.setDestination(osmOfsUrl);
                links.add(osmOfsLink);
            }
        }

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        
        return path;
    }

    /**
     * Uses the "pageName" request parameter, falling back to the page's file name. Only this page
     * maps to a help topic; any other name, or none at all, gives null.
     */
    protected String getHelpTopic( PageInfo pageInfo )
    {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        if (pageName == null)
        {
           pageName = pageInfo.getFileName();
        }

        if (pageName == null)
        {
           return null;
        }

        if ("/database/osm/osmOfs".equals(pageName))
        {
           helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_page";
        }

        return helpTopic;
    }


    /**
     * Both version checks report false when no bean is available.
     */
    protected boolean isVersionGte11g(PageInfo pageInfo)
    {
        OsmOfs bean = (OsmOfs)getBean(pageInfo);
        return bean != null ? bean.isVersionGE11() : false;
    }

    protected boolean isVersionGte11gTB(PageInfo pageInfo)
    {
        OsmOfs bean = (OsmOfs)getBean(pageInfo);
        return bean != null ? bean.isVersionGE11TB() : false;

    }

    /**
     * Looks up the target's host in the repository by name and type and returns the first row. It
     * returns an empty string when there is no connection, no row or an SQLException.
     */
    protected String getTargetHostName(PageInfo pageInfo)
    {
        String hostName = "";

        Connection emConn = getRepositoryConnection(pageInfo);
        if (emConn != null)
        {
          PreparedStatement stmt = null;
          ResultSet rset = null;
          try
          {
            String targetName = OsmUtil.getTargetName(pageInfo);
            String targetType = OsmUtil.getTargetType(pageInfo);

            stmt = emConn.prepareStatement("select host_name from mgmt_targets"
          + " where target_name=? and target_type=?");

            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            rset = stmt.executeQuery();
            if (rset.next())
            {
              hostName = rset.getString(1);
            }
          }

          catch(SQLException e)
          {
            s_log.info(e);
          }

          finally
          {
            // The connection, statement and result set all go to JDBCUtil.close in finally, so
            // that runs whether or not the query succeeds.
            JDBCUtil.close(emConn, stmt, rset);
          }
        }

        return hostName;
    }

    /**
     * Finds the cluster that an osm_cluster target runs on by following its runs_on_cluster
     * association to an entity of type cluster. It takes the first match and returns an empty
     * string when there is none.
     */
    protected String getClusterName(PageInfo pageInfo)
    {
        String sResult = "";
        Connection repConn = this.getRepositoryConnection(pageInfo);
        if (repConn != null)
        {
            PreparedStatement stmt = null;
            ResultSet rset = null;

            try
            {
                final String targetName = OsmUtil.getTargetName(pageInfo);

                stmt = repConn.prepareStatement("SELECT e2.entity_name " +
                              "FROM gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a " +
                          "WHERE e1.entity_name = ? " +
                          "AND e1.entity_type = 'osm_cluster' " +
                          "AND a.source_me_guid = e1.entity_guid " +
                          "AND a.assoc_type='runs_on_cluster' " +
                          "AND a.dest_me_guid = e2.entity_guid " +
                          "AND e2.entity_type = 'cluster'");
                stmt.setString(1, targetName);

                rset = stmt.executeQuery();

                if(rset.next()){
                    sResult = rset.getString(1);
                }
            }
            catch(SQLException e)
            {
                // no cluster found; return the empty name
            }
            finally
            {
                JDBCUtil.close(repConn, stmt, rset);
            }
        }

        return sResult;
    }


    /**
     * Returns one host name per ASM instance, in the order getAsmInstances gives them; duplicates
     * are kept. The result is empty when either connection is missing or no instances are found.
     */
    public Vector getAvailableHost(PageInfo pageInfo)
    {
        Vector vHost = new Vector(1);

        EMConnection emConn = getOSMConnection(pageInfo);
        EMConnection repository = (EMConnection)getRepositoryConnection(pageInfo);

        if (emConn == null || repository==null) return vHost;
        Vector vAsmInstance = OFSController.getAsmInstances(emConn, repository);

        if(vAsmInstance == null || vAsmInstance.isEmpty())
            return vHost;

        for(int i=0;i<vAsmInstance.size();i++ ){
            vHost.addElement(((AsmInstance)vAsmInstance.elementAt(i)).getHostName());
        }

        return vHost;
    }

    /**
     * The key is target name, target type and a suffix joined together, for example "asm1" and
     * "osm_instance" give "asm1osm_instanceosmOfsHostCredsBean". A missing parameter adds the text
     * "null".
     */
    private String getOsmOfsHostCredsCacheKey( HttpServletRequest request )
    {
        String targetType = request.getParameter("type");
        String targetName = request.getParameter("target");

        return targetName+targetType+"osmOfsHostCredsBean";
    }

    /**
     * Built the same way as the credentials key with a different suffix, so the two values do not
     * collide for one target.
     */
    private String getHostCredsChosenCacheKey( HttpServletRequest request )
    {
        String targetType = request.getParameter("type");
        String targetName = request.getParameter("target");

        return targetName+targetType+"hostCredsChosen";
    }
}
