/*
 * Drives the backup settings pages for one database target, along with the storage selector
 * (oconf) and admin host pages these pages link to. onEvent maps each request event to a handler.
 * Most handlers first call onSubmitForm, which copies the form fields into the cached beans, then
 * return the page named by getPage or by a specific getter. Across requests the handlers share
 * several cached objects: the BackupBean under DEFAULT_BEAN, its BackupConfig under CONFIG_BEAN,
 * the ObBean, and the tablespace and oconf data sources. The session holds "obBean" and
 * "osbCredsBean". Slow work such as saving the settings or testing a device goes to a ProcessBean
 * progress page, whose return URL brings control back through a "refresh..." event that reads the
 * result list.
 */
package oracle.sysman.db.util.rec;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.ob.MediafamilyBean;
import oracle.sysman.db.ob.OSBCredsBean;
import oracle.sysman.db.ob.ObBean;
import oracle.sysman.db.ob.ObUtil;
import oracle.sysman.db.ob.OconfDS;
import oracle.sysman.db.ob.RestrictionsDS;
import oracle.sysman.db.rsc.inst.RecoveryMsg;
import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.ConfigMsg;
import oracle.sysman.db.rsc.rec.MaintenanceMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.ob.DevicesItem;
import oracle.sysman.emo.ob.MediafamilyObject;
import oracle.sysman.emo.ob.OBUtil;
import oracle.sysman.emo.ob.OconfItem;
import oracle.sysman.emo.ob.OconfObject;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * ConfigController extends DBJobController for managing the RMAN backup
 * configuration page.
 *
 */

public class ConfigController extends DBJobController
{
    /**
     * Logger for the "em.util.rec" category. Each debug call is guarded by isDebugEnabled, so the
     * table dumps in populateTablespacesDataSourceBean and onContinueApply only run when debug
     * logging is on.
     */
    private static final Category    m_logger
    = Category.getInstance("em.util.rec");

    /**
     * Cache key of the BackupBean. BackupController caches its own bean under the same key;
     * getBean borrows that bean, and onStart removes it, so both controllers must keep using this
     * name.
     */
    private static final String DEFAULT_BEAN =
        "defaultBean";
    /**
     * Cache key of the BackupConfig returned by BackupBean.getBackupConfiguration. resetConfigBean
     * removes it together with the tablespace data source, so the next getBean call rebuilds both
     * from the current BackupBean.
     */
    private static final String CONFIG_BEAN =
        "configBean";
    /**
     * Returned by onViewError. getNavigatorPath compares the page file name with this same
     * literal, so that check needs updating if the path changes.
     */
    private static final String VIEW_ERROR_PAGE =
        "/database/rec/config/errorDetails.jsp";
    /**
     * Shown by onApply when send redo is being configured. Its Yes button comes back as
     * "confirmYes", which onEvent replaces with the "caction" parameter, expected to be
     * "configConfirmYes".
     */
    private static final String CONFIRM_PAGE =
        "/database/rec/config/configConfirm.jsp";

    /*
    ** OB config pages
    */
    private final static String OB_TAPE_MSG_PAGE  = "database/rec/config/configDeviceMsg.jsp";
    /**
     * Besides being returned as page names, the OB constants below are matched against
     * pageInfo.getFileName(), in setRequestAttributes (credentials and admin select pages) and in
     * getNavigatorPath (oconf, add oconf and restrictions pages).
     */
    private final static String OB_OCONF_PAGE  = "database/rec/config/configObOconf.jsp";
    /**
     * getObCredPage picks this page when an admin server name is known, and OB_AS_PAGE when it is
     * not. For both pages setRequestAttributes fills in the ObBean host name.
     */
    private final static String OB_CRED_PAGE  = "database/rec/config/configObAdminCredentials.jsp";
    private final static String OB_AS_PAGE  = "database/rec/config/configObAdminSelect.jsp";
    private final static String OB_ADD_OCONF_PAGE  = "database/rec/config/configObAddOconf.jsp";
    private final static String OB_CONFIRM_PAGE  = "database/rec/config/configObConfirm.jsp";
    /**
     * Reached through pageNum "6" and the "restrictedDevices" pageSource of handleGoto and
     * handleSort. getNavigatorPath builds a four-level trail for it.
     */
    private final static String OB_RESTRICTIONS_PAGE  = "database/rec/config/configObRestrictions.jsp";
    /**
     * Shown for pageNum "8" and by onObOverrideOconf. The form posted from it is read by
     * onSubmitForm under pageNum "8" and applied by onSubmitOverrideOconf.
     */
    private final static String OB_OVERRIDE_OCONF_PAGE  = "database/rec/config/configObOverrideOconf.jsp";


    /**
     * Returns the default page for backup configuration. It is the page when the
     * target is first loaded.
     * @param pageInfo
     * PageInfo object
     * @return Default page
     */
    public String getDefaultPage(PageInfo pageInfo)
    {
        // Each page getter in this group only sets the help topic and returns a page path. None of
        // them touches the cached data sources, so paging state set by handleGoto or handleSort
        // survives.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_backup_settings_device_page");
        BackupBean obj = (BackupBean) getCachedObject(pageInfo,DEFAULT_BEAN);
        // The device page is page "0" in getPage. It is also the fallback for an unknown or
        // missing pageNum and the page most handlers return after finishing their work.
        return "database/rec/config/configDevice.jsp";
    }


    /**
     * Returns the retention policy page and populates the tablespace datasource for
     * the included tablespaces.
     * @param pageInfo
     * PageInfo object
     * @return Policy page
     */
    public String getPolicyPageAndPopulateTables(PageInfo pageInfo)
    {
        // Passes true as showExcluded. populateTablespacesDataSourceBean then rebuilds the table
        // and moves it back to its first row, so this variant is used when the policy page is
        // entered fresh.
        populateTablespacesDataSourceBean(pageInfo, true);
        return getPolicyPage(pageInfo);
    }

     /**
     * Returns the retention policy page.
     * @param pageInfo
     * PageInfo object
     * @return Policy page
     */
    public String getPolicyPage(PageInfo pageInfo)
    {
        // Used without repopulating by handleGoto and handleSort, so that a row index or sort
        // order just applied to the cached tablespace table is kept.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_backup_settings_policy_page");
        return "database/rec/config/configPolicy.jsp";
    }

    /**
     * Returns the backup set page.
     * @param pageInfo
     * PageInfo object
     * @return Backup set page
     */
    public String getBackupSetPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_backup_settings_backup_set_page");
        return "database/rec/config/configBackupSet.jsp";
    }

    /**
     * Returns the override retention policy page.
     * @param pageInfo
     * PageInfo object
     * @return Policy page
     */
    public String getOverridePolicyPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_backup_settings_override_policy_page");
        return "database/rec/config/configOverridePolicy.jsp";
    }

     /**
     * Returns the excluded tablespace page and populate tablespace datasource for
     * the excluded tablespaces.
     * @param pageInfo
     * PageInfo object
     * @return Excluded Tablespace page
     */
    public String getExcludedTSPageAndPopulateTables(PageInfo pageInfo)
    {
        // Same as the policy variant but passes false, which selects the other set of tablespaces
        // for the excluded tablespace page and resets its first visible row.
        populateTablespacesDataSourceBean(pageInfo, false);
        return getExcludedTSPage(pageInfo);
    }

    /**
     * Returns the excluded tablespace page.
     * @param pageInfo
     * PageInfo object
     * @return Excluded Tablespace page
     */
    public String getExcludedTSPage(PageInfo pageInfo)
    {
        // handleGoto and handleSort return this getter directly for pageSource "excludedTS", after
        // changing the table's paging or order.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_backup_settings_available_tablespaces_page");
        return "database/rec/config/excludedTS.jsp";
    }

    /**
     * Returns the device message page in backup configure page.
     * @param pageInfo
     * PageInfo object
     * @return Device message page
     */
    public String getDeviceMsgPage(PageInfo pageInfo)
    {
        // This is pageNum "-1" in getPage. onObAdminHostCreds also returns it when the BackupBean
        // asks for the tape warning and the host credentials pass validation.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_oracle_backup_clear_mmv_library_parameters_page");
        return "database/rec/config/configDeviceMsg.jsp";
    }

    /*************************************************
     ***** OB MANAGEMENT PAGES ***********************
     *************************************************/

    /**
     * Returns the storage selectors page
     * @param pageInfo
     * PageInfo object
     * @return Oconf page
     */
    public String getObOconfPage(PageInfo pageInfo)
    {
        // Only picks the page. onObOconf does the credential checks and fills the oconf table
        // before returning it.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_oracle_backup_storage_selectors_page");
        return "database/rec/config/configObOconf.jsp";
    }

    /**
     * Returns the admin server credentials page, or the admin server
     * selection page if no admin server is set
     * @param pageInfo
     * PageInfo object
     * @return Credential page
     */
    public String getObCredPage(PageInfo pageInfo)
    {
        // Builds an AdminhostObject without credential references, using it only to list the admin
        // hosts known to the repository.
        EMConnection repConn = getRepositoryConnection(pageInfo);
        ResourceBundle obBundle = getObMsgBundle(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String realPath = getOsbOMSPerlPath(pageInfo.getServletContext());
        Help.setHelpTopic(request,"oembkup_cs_oracle_backup_configure_admin_server_page");
        ObBean obBean = getObBean(pageInfo);
        AdminhostObject adminHost = new AdminhostObject(repConn, obBundle, obBean.getAdminName(), null, null, realPath, new EMLogger("em.ob"));
        ArrayList vTmp = adminHost.adminHostList();
        // When the list is null, the ObBean keeps whatever admin host array it already had.
        // Otherwise the list is copied into a String array of the same size.
        if (vTmp != null) {
            String tList[] = new String[vTmp.size()];
            for (int i = 0; (vTmp != null) && (i < vTmp.size()); i++) {
                tList[i] = (String) vTmp.get(i);
            }
            obBean.setObAdminHosts(tList);
        }
        // With no admin server name, the switch flag "noadmin" is set and the admin selection page
        // is shown. Otherwise the switch is cleared, the admin name becomes the OSB target and the
        // credentials page is shown.
        if (obBean.getAdminName() == null) {
            obBean.setSwitch("noadmin");
            return OB_AS_PAGE;
        } else {
            obBean.setSwitch(null);
            obBean.setOsbTarget(obBean.getAdminName());
            return OB_CRED_PAGE;
        }
    }

    /**
     * Returns the confirmation page
     * @param pageInfo
     * PageInfo object
     * @return Confirmation page
     */
    public String getObConfirmPage(PageInfo pageInfo)
    {
        // The remove confirmation page, reached from getConfirmRemoveOCPage after that method has
        // stored the selector name and the follow-up actions in the ObBean.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_oracle_backup_remove_oconf_page");
        return OB_CONFIRM_PAGE;
    }

    /**
     * Returns the add storage selector page and populates the restrictions
     * datasource with the restricted devices
     * @param pageInfo
     * PageInfo object
     * @return Add oconf page
     */
    public String getObAddOconfPageAndPopulateTables(PageInfo pageInfo)
    {
        // Passes true as showRestrictions. The restriction table is rebuilt and reset to row 0
        // before the add/edit selector page is shown.
        populateRestrictionsDS(pageInfo, true);
        return getObAddOconfPage(pageInfo);
    }

    /**
     * Returns the add storage selector page
     * @param pageInfo
     * PageInfo object
     * @return Add oconf page
     */
    public String getObAddOconfPage(PageInfo pageInfo)
    {
        // onObAddOconf, onRemoveRestrictions and the related handlers all end here through the
        // populating variant above.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_oracle_backup_create_oracle_backup_storage_selector_page");
        return OB_ADD_OCONF_PAGE;
    }

    /**
     * Returns the restrictions page and populates the restrictions
     * datasource with the unrestricted devices
     * @param pageInfo
     * PageInfo object
     * @return Restrictions page
     */
    public String getObRestrictionsPageAndPopulateTables(PageInfo pageInfo)
    {
        // Passes false, so the same restriction data source is rebuilt with the other device set
        // for the selection page.
        populateRestrictionsDS(pageInfo, false);
        return getObRestrictionsPage(pageInfo);
    }

    /**
     * Returns the device restrictions page
     * @param pageInfo
     * PageInfo object
     * @return Restrictions page
     */
    public String getObRestrictionsPage(PageInfo pageInfo)
    {
        // handleGoto and handleSort use this getter for pageSource "restrictedDevices" to keep the
        // paging just applied.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_oracle_backup_devices_page");
        return OB_RESTRICTIONS_PAGE;
    }

    /**
     * Returns the override storage selector page and populates the restrictions
     * datasource with the restricted devices
     * @param pageInfo
     * PageInfo object
     * @return Override restrictions page
     */
    public String getObOverrideOconfPageAndPopulateTables(PageInfo pageInfo)
    {
        // The wizard path of the restriction handlers comes here instead of the add page. It
        // repopulates with showRestrictions true.
        populateRestrictionsDS(pageInfo, true);
        return getObOverrideOconfPage(pageInfo);
    }

    /**
     * Returns the backup configuration oconf override page for OB
     * @param pageInfo
     * PageInfo object
     * @return Override oconf page
     */
    public String getObOverrideOconfPage(PageInfo pageInfo)
    {
        // Returned by onObOverrideOconf after it has filled the media family list and the
        // restrictable devices.
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request,"oembkup_cs_oracle_backup_override_storage_selectors_page");
        return OB_OVERRIDE_OCONF_PAGE;
    }


    /**
     * Returns the cached BackupConfig object.
     * If it is not cached, it is taken from the BackupBean of this controller or
     * of the BackupController; if neither exists, a new BackupBean is created.
     *
     * @param pageInfo
     * PageInfo object
     * @return
     * Object BackupConfig object
     */
    @Override
    protected Object getBean(PageInfo pageInfo)
    {
        // Looks for the BackupConfig under CONFIG_BEAN first. Only on a miss does it find or build
        // the BackupBean that owns the config, which keeps repeated calls within a request cheap.
        Object configBean = getCachedObject(pageInfo, CONFIG_BEAN);
        if (configBean == null) {
            // super.getBean returns the BackupBean that the superclass keeps for this controller.
            // Other methods cast its result to BackupBean, while this override hands out the
            // BackupConfig instead.
            Object obj = super.getBean(pageInfo);

            // When the superclass has no BackupBean, the bean cached by BackupController under the
            // same DEFAULT_BEAN key is borrowed. This is how the backup wizard's bean reaches the
            // config pages.
            if (obj == null || !(obj instanceof BackupBean)) {
                obj = getCachedObject (pageInfo,
                                       BackupController.class.getName(),
                                       DEFAULT_BEAN);
            }
            // A found bean is also stored under this controller's DEFAULT_BEAN. Later
            // getCachedObject(DEFAULT_BEAN) calls here, such as those in onSubmitForm and
            // onTestConnection, depend on that copy.
            if (obj != null && obj instanceof BackupBean) {
                setCachedObject(pageInfo, DEFAULT_BEAN, obj);
                configBean = ((BackupBean)obj).getBackupConfiguration();
            } else {
                // When neither controller has a bean, a new BackupBean is built and given the
                // logged-in user name. It is initialised through the superclass and registered
                // both as the controller bean and under DEFAULT_BEAN.
                BackupBean backupBean = new BackupBean(pageInfo);
                backupBean.setEMUserName(LoginUtil.getUserName(pageInfo.getServletRequest()));
                super.initializeBean(backupBean, pageInfo);
                setBean(pageInfo, backupBean);
                setCachedObject(pageInfo, DEFAULT_BEAN, backupBean);
                configBean = backupBean.getBackupConfiguration();
            }
            // The config is cached only after a BackupBean has been chosen, so CONFIG_BEAN always
            // belongs to the bean stored under DEFAULT_BEAN at that moment.
            setCachedObject(pageInfo, CONFIG_BEAN, configBean);
        }
        return configBean;
    }

    /**
     * Set all required attributes of the request object
     * before forwarding to the jsp page.
     *
     * @param pageInfo
     * A PageInfo object
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The refresh time link points back at the current request: the context path, then
        // "/console", then the path info, then "?" and the query string.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        TimeUtil.setRefreshTime(request, new Date(), request.getContextPath() +
                                "/console" + request.getPathInfo() + "?" +
                                request.getQueryString());
        // Each message bundle is exposed to the JSP wrapped in a BundleDataObject, under the
        // attribute names configBundle, commonBundle and obBundle.
        java.util.ResourceBundle configBundle =
            NLSUtil.getBundle (ConfigMsg.class.getName(), request);
        request.setAttribute ("configBundle",
                              new BundleDataObject (configBundle));


        java.util.ResourceBundle commonBundle =
            NLSUtil.getBundle (CommonMsg.class.getName(), request);
        request.setAttribute ("commonBundle",
                              new BundleDataObject (commonBundle));

        java.util.ResourceBundle obBundle =
            NLSUtil.getBundle (OBMsg.class.getName(), request);
        request.setAttribute ("obBundle",
                              new BundleDataObject (obBundle));

        ObBean obBean;
        // The ObBean is read only from the cache and is not created here. If none is cached, the
        // "obBean" attribute is set to null.
        Object obb = getCachedObject(pageInfo, "obBean");
        obBean = (ObBean) obb;

        request.setAttribute("obBean", obBean);

        // The BackupConfig and the BackupBean go to the JSP under their cache key names.
        // getTablespacesDataSourceBean then publishes the tablespace table as a side effect.
        Object bds = getCachedObject(pageInfo, CONFIG_BEAN);
        request.setAttribute(CONFIG_BEAN, bds);


        Object defBean = getCachedObject(pageInfo, DEFAULT_BEAN);
        request.setAttribute(DEFAULT_BEAN, defBean);

        getTablespacesDataSourceBean(pageInfo);

        // The host name is looked up only for the admin credentials and admin select pages, and
        // only while the ObBean has none. It comes from a bound query on the "target" parameter.
        String fileName = pageInfo.getFileName();
        if ((fileName != null) && (fileName.equalsIgnoreCase(OB_CRED_PAGE) || fileName.equalsIgnoreCase(OB_AS_PAGE)))
        {
            if (obBean.getHostName() == null && request.getParameter("target") != null)
            {
                ObUtil obUtil = new ObUtil();
                obBean.setHostName(obUtil.getStringSQLQuery(pageInfo, "select host_name FROM mgmt_targets where target_name=?", request.getParameter("target")));
            }
        }

    }


    /**
     * Called when the form has been submitted by the client.
     * The submitted values are copied into the BackupBean, the BackupConfig and the ObBean.
     *
     * @param pageInfo
     * An PageInfo object
     * @return
     * A Hashtable of error messages if the request values could not be set,
     * otherwise the result of the superclass submission.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        // Returns either the superclass result or this method's own error table. Most handlers
        // discard the return and rely on the side effects on the cached beans.
        HttpServletRequest request = pageInfo.getServletRequest();
        getObMsgBundle(pageInfo);
        Hashtable errors = new Hashtable();
        // Creates the beans on first use. getBean stores the BackupBean under DEFAULT_BEAN, which
        // is why the second lookup can succeed.
        BackupBean obj = (BackupBean)getCachedObject(pageInfo,DEFAULT_BEAN);
        if (obj == null)
        {
            getBean(pageInfo);
            obj = (BackupBean)getCachedObject(pageInfo,DEFAULT_BEAN);
        }


        // The DB 11 flag is only ever set to true here, never cleared.
        if (obj != null && obj.isDB111orHigher ()) {
            obj.setIsDB11(true);
        }

        // currentPage names the backup settings tab that posted the form. Its checkbox fields are
        // set explicitly before the generic copy below, because an unchecked box sends no
        // parameter.
        String currentPage = request.getParameter("currentPage");

        if (currentPage != null && currentPage.equals("0")) {

          if (obj != null && obj.isDB11204orHigher ()) {

             // Retrieve BackupConfig from cache.
             BackupConfig obdef = (BackupConfig)getCachedObject(pageInfo,CONFIG_BEAN);

             if (!obj.getDisableSendRedo()) {
                 obdef.setSendRedo(request.getParameter("sendRedo") != null);
             }

             // The preferred connect string is read only while the advanced AM section is shown. A
             // hidden section therefore keeps its previous value.
             if (obdef.getShowAvMAdvanced () && !obj.getDisableRecoveryAppliance ()) {
               obdef.setPreferredAvMRCConnectStr (request.getParameter ("preferredAvMRCConnect"));
             }
          }
        } else if (currentPage != null && currentPage.equals("1")) {

          BackupConfig obdef = (BackupConfig)getCachedObject(pageInfo,CONFIG_BEAN);

          // The optimize-for-load compression flag is read only on 11.2 or later. For older
          // versions the stored value is left alone.
          if (obj != null && obj.isDB112orHigher ()) {
            obdef.setCompressionOptimizeForLoad (request.getParameter("compressionOptimizeForLoad") != null);
          }
        } else if (currentPage != null && currentPage.equals ("2")) {
          // Check boxes are only sent when checked, so their absence means false.
          BackupConfig obdef = (BackupConfig)getCachedObject(pageInfo, CONFIG_BEAN);
          obdef.setAutoBackup(request.getParameter("autoBackup") != null);
          obdef.setOptimize(request.getParameter("optimize") != null);
          obdef.setBlockChangeTracking(request.getParameter("blockChangeTracking") != null);
          obdef.setForce(request.getParameter("force") != null);
          obdef.setNoExclude(request.getParameter("noExclude") != null);
          // Checking "none" only sets the flag and leaves the stored policy type as it was.
          // Unchecking it also resets the type to "applied_all_standby", as
          // switchEnableOrDisableStandbyOptions does.
          if (request.getParameter("archiveLogPolicyForNone")!=null) {
              obdef.setArchiveLogPolicyForNone(true);
          } else {
              obdef.setArchiveLogPolicyForNone(false);
              obdef.setArchiveLogPolicyType("applied_all_standby");
          }
          obdef.setArchiveLogPolicyForStandbyall(request.getParameter("standbyall") != null);
          obdef.setArchiveLogPolicyForEnoughBackups(request.getParameter("enoughbackups") != null);
        }

        // Copies the remaining request parameters onto BackupBean properties of the same name.
        // Conversion failures are collected in errors rather than thrown.
        BeanUtils.setPropertiesFromRequest(obj, request, errors);

        ObBean obBean = getObBean(pageInfo);

        // The OB console URL, context path plus "/console/database/ob", is put on every submitted
        // request for the JSPs to use.
        String obURL = pageInfo.getServletRequest().getContextPath() + "/console/database/ob";

        request.setAttribute("obURL", obURL);

        // pageNum "5" is the add/edit selector page in getPage. Its four content type checkboxes
        // are set by presence, and the text fields are copied before the generic ObBean copy.
        String pageNum = request.getParameter("pageNum");
        if (pageNum != null && pageNum.equals("5"))
        {
            obBean.getOconfBean().setAlContentType(request.getParameter("alContentType") != null);
            obBean.getOconfBean().setAbContentType(request.getParameter("abContentType") != null);
            obBean.getOconfBean().setFullContentType(request.getParameter("fullContentType") != null);
            obBean.getOconfBean().setIncrContentType(request.getParameter("incrContentType") != null);

            obBean.getOconfBean().setEncryption(request.getParameter("encryption"));
            obBean.getOconfBean().setRwt(request.getParameter("rwt"));
            obBean.getOconfBean().setCrwt(request.getParameter("crwt"));
            obBean.getMediafamilyBean().setMfn(request.getParameter("mf"));
            obBean.getOconfBean().setCopynum(request.getParameter("copynum"));
        }

        // The generic copy into the ObBean runs for every page, after the page "5" fields, so a
        // parameter whose name matches an ObBean property can still override them.
        BeanUtils.setPropertiesFromRequest(obBean, request, errors);

        // On the override page, "8", the media family bean also gets a generic copy, and the
        // encryption and wait time fields are set again after it.
        if (pageNum != null && pageNum.equals("8"))
        {
            MediafamilyBean mfb = obBean.getMediafamilyBean();
            if (mfb != null)
            {
                BeanUtils.setPropertiesFromRequest(mfb, request, errors);
            }
            obBean.getOconfBean().setEncryption(request.getParameter("encryption"));
            obBean.getOconfBean().setRwt(request.getParameter("rwt"));
            obBean.getOconfBean().setCrwt(request.getParameter("crwt"));
        }

        // On the credentials page, "7", the host name is filled just as in setRequestAttributes,
        // so it is known before the page is rendered.
        if (pageNum != null && pageNum.equals("7"))
        {
            if (obBean.getHostName() == null && request.getParameter("target") != null)
            {
                ObUtil obUtil = new ObUtil();
                obBean.setHostName(obUtil.getStringSQLQuery(pageInfo, "select host_name FROM mgmt_targets where target_name=?", request.getParameter("target")));
            }
        }

        // With no conversion errors the superclass finishes the submission. Otherwise the common
        // validation title and text are added, and the table is returned for the caller to
        // publish.
        if(errors.isEmpty())
        {
            return super.onSubmitForm(pageInfo);
        }
        else
        {
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
            errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
            return errors;
        }
    }


    /**
     * get the Tablespaces Data Source Bean from the cache, or create a new one
     */
    protected Object getTablespacesDataSourceBean(PageInfo pageInfo)
    {
        // The tablespace table is created once from the BackupBean and then reused. Each call puts
        // it in the request and the cache again, so it is visible to the JSP on every request that
        // calls this.
        HttpServletRequest request = pageInfo.getServletRequest();
        // try the cache
        Object bean = getCachedObject(pageInfo, "tablespacesDataSourceBean");
        TablespacesDS ds = (TablespacesDS) bean;
        if (bean == null) {
            // create new TablespacesDS
            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            // Uses super.getBean, the BackupBean, because the tablespace data source belongs to
            // the bean and not to the BackupConfig.
            ds = obj.getTablespacesDataSource();
        }
        // save it in attribute
        request.setAttribute("tablespacesDataSourceBean", ds);
        setCachedObject(pageInfo, "tablespacesDataSourceBean", ds);
        return ds;
    }


    /**
     * populate tablespacesDataSourceBean with the included or excluded tablespaces
     */
    protected void populateTablespacesDataSourceBean(PageInfo pageInfo, boolean showExcluded)
    {
        try
        {
            // The debug dumps run before the rebuild, so they show the state carried in from the
            // previous page.
            TablespacesDS ds = (TablespacesDS) getTablespacesDataSourceBean(pageInfo);
            if(m_logger.isDebugEnabled()){
                ds.printTablespacesForDebug();
                ds.printSelectedTSForDebug();
            }

            // After the rebuild the table moves to row 0. Failures are only logged, so the caller
            // still returns its page with whatever the table holds.
            ds.populateForExclusion(showExcluded);
            // set start row to 0
            ds.getTablespacesUI().setIndexOfFirstVisibleRow(0);
        }
        catch(Exception e)
        {
            m_logger.error("ConfigController.populateTablespacesDataSourceBean() Exception: " + e);
        }
    }


    /**
     * Drops only this controller's bean through resetBean. BackupController's copy under the same
     * key is removed separately in onStart.
     */
    protected void resetDefaultBean(PageInfo pageInfo)
    {
        if (m_logger.isDebugEnabled()) {
            m_logger.debug("Remove ConfigController's copy of the DEFAULT_BEAN");
        }
        super.resetBean(pageInfo);
    }


    /**
     * The tablespace data source is removed with the config, because the next
     * getTablespacesDataSourceBean must take it from the rebuilt BackupBean.
     */
    protected void resetConfigBean(PageInfo pageInfo)
    {
        removeCachedObject(pageInfo, CONFIG_BEAN);
        removeCachedObject(pageInfo, "tablespacesDataSourceBean");
    }

    /**
     * Only the cache entry is removed. The session "obBean" attribute stays until getObBean
     * creates a new bean and overwrites it.
     */
    protected void resetObBean(PageInfo pageInfo)
    {
        removeCachedObject(pageInfo, "obBean");
    }

    /**
     * Start backup configuration process. Reset the BackupConfig bean from
     * the cache and create a new one, and populate the bean from current
     * database configuration, and return the default device page.
     * This method is called by static command "start".
     *
     * @param pageInfo
     * An PageInfo object
     * @return
     * String the device configure page
     */
    @Override
    protected String handleStart(PageInfo pageInfo) throws ServletException, IOException
    {
        // The resets must come first. getBean then rebuilds the BackupBean and its config, and
        // getObBean builds a fresh ObBean, looking up the admin server of this database in the
        // repository.
        resetConfigBean(pageInfo);
        resetDefaultBean(pageInfo);
        resetObBean(pageInfo);
        getBean(pageInfo);  // re-fill with current database configuration
        getObBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        //Get preferred credentials to populate the segment bean
        EMConnection repConn = getRepositoryConnection(pageInfo);
        BackupBean obj = (BackupBean) super.getBean(pageInfo);
        // A non-empty error string from loading the preferred credentials is shown as a validation
        // error under the "credentials" key. Otherwise the credentials segment bean is attached to
        // the first page segment.
        String error = obj.initEMCredsSegmentBean(repConn);
        if (error != null && (!error.equals(""))) {
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            Hashtable errors = new Hashtable();
            errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
            errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
            errors.put ("credentials", error);
            request.setAttribute("errors",errors);
        } else {
            populateCredsPageSegmentBeans(obj, request, true);
        }
        return getDefaultPage(pageInfo);
    }

    /**
     * Handles the "goto" command of table links.
     *
     * For a table cell link (source other than "tableNav"), the selected rows
     * and the first visible row of the table named by 'source' are updated,
     * and the page named by 'pageSource' is returned, if any.
     * Otherwise the default handling of the superclass applies.
     *
     * @param pageInfo
     * An PageInfo object
     * @return
     * String the next page
     */
    @Override
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        // For a table navigation link, the row selections of the visible page are saved first, so
        // that checked rows survive the page change. The table is then moved to the requested row.
        HttpServletRequest request = pageInfo.getServletRequest();
        try {
            String source = request.getParameter("source");
            if (source != null && !source.equals("tableNav")) {
                Object DSObject = getDSObject(pageInfo, source);
                if (DSObject != null) {
                    if (DSObject instanceof TablespacesDS) {
                        ((TablespacesDS)DSObject).setSelectedRows(request, source);
                    } else if (DSObject instanceof OconfDS) {
                        ((OconfDS)DSObject).setSelectedRows(request, source);
                    } else if (DSObject instanceof ObBean) {
                        // The ObBean is the owner only for "restrictionsDS". For that source its
                        // restriction table saves the selection.
                        if (source.equals("restrictionsDS")) {
                            ((ObBean)DSObject).getRestrictionsDS().saveSelectedRows(request, source);
                        }
                    }
                }
                // getUIObject reads the property named like the source from the owning bean, for
                // example "tablespacesUI" from the TablespacesDS.
                Object UIObject = getUIObject(pageInfo, source);
                if (UIObject != null && UIObject instanceof TableUIDataSource) {
                    // The value parameter counts rows from 1, while setIndexOfFirstVisibleRow
                    // counts from 0. For example, value "11" shows the table from row index 10.
                    String value = request.getParameter("value");
                    if ((value != null) && (!value.equals(""))) {
                        // value is 1 based, table data is 0 based so subtract one
                        int rowIndex = Integer.parseInt(value) - 1;

                        ((TableUIDataSource)UIObject).setIndexOfFirstVisibleRow(rowIndex);
                    }
                }

                // check parameters for pageSource, if exist, goto next page
                if (request.getParameter("pageSource") != null) {
                    // A matching pageSource returns the page getter without repopulating, which
                    // keeps the row index just set. Any other value falls through to
                    // super.handleGoto.
                    String pageSource = request.getParameter("pageSource");
                    if (pageSource.equals("excludedTS")) {

                        return getExcludedTSPage(pageInfo);
                    } else if (pageSource.equals("configPolicy")) {
                        return getPolicyPage(pageInfo);
                    } else if (pageSource.equals("oconf")) {
                        return getObOconfPage(pageInfo);
                    } else if (pageSource.equals("configObAddOconf")) {
                        return getObAddOconfPage(pageInfo);
                    } else if (pageSource.equals("restrictedDevices")) {
                        return getObRestrictionsPage(pageInfo);
                    }
                }
            }
        } catch(Exception e) {
            // Any failure, including a non-numeric value parameter, is logged and rethrown as a
            // ServletException carrying only the message text.
            m_logger.error("ConfigController.handleGoto() Exception: " + e);
            throw new ServletException(e.toString());
        }

        // Reached for "tableNav", for a missing source, and whenever no known pageSource was
        // given.
        return super.handleGoto(pageInfo);
    }

    /**
     * This method is called by the static table sort event processor.
     * It sorts the table named by the 'source' parameter.
     *
     * @param pageInfo
     * An PageInfo object
     * @return
     * String the next page
     */
    @Override
    protected String handleSort(PageInfo pageInfo)
        throws ServletException, IOException
        {
            // update the cache from form fields.
            onSubmitForm(pageInfo);

            // The form is submitted first, so the values typed on the page are not lost when the
            // sorted table is redisplayed.
            HttpServletRequest request = pageInfo.getServletRequest();
            // if anything went wrong, just return the device page
            String defaultPage = getDefaultPage(pageInfo);

            try {
                String source = request.getParameter("source");
                if (source != null && !source.equals(""))
                {
                    Object UIObject = getUIObject(pageInfo, source);

                    // An unknown source has no UI object, and the device page is returned before
                    // pageSource is even checked.
                    if (UIObject == null)
                    {
                        return defaultPage;
                    }

                    if (UIObject instanceof TwoDDataSource) {
                        TwoDDataSource twoDDataSource = (TwoDDataSource)UIObject;
                        String value = request.getParameter("value");
                        // The value is a column index passed to sort as given, unlike handleGoto,
                        // which subtracts one.
                        if ((value != null) && !value.equals("")) {
                            // the column to sort
                            int columnIndex = Integer.parseInt(value);
                            String state = request.getParameter("state");
                            // The second argument is true for every state except exactly
                            // "ascending", including a missing state.
                            twoDDataSource.sort(columnIndex, (state == null || !state.equals("ascending")));

                            // A sorted table goes back to its first row, because the old offset no
                            // longer points at the same rows.
                            if(twoDDataSource instanceof TableUIDataSource) // reset start index to the first row
                                ((TableUIDataSource)twoDDataSource).setIndexOfFirstVisibleRow(0);
                        }
                    }

                }

                // check parameters for pageSource, if exist, goto next page
                if (request.getParameter("pageSource") != null) {
                    // Unlike handleGoto, an unknown pageSource here gives the device page rather
                    // than the superclass handling.
                    String pageSource = request.getParameter("pageSource");
                    if (pageSource.equals("excludedTS")) {
                        return getExcludedTSPage(pageInfo);
                    } else if (pageSource.equals("configPolicy")) {
                        return getPolicyPage(pageInfo);
                    } else if (pageSource.equals("oconf")) {
                        return getObOconfPage(pageInfo);
                    } else if (pageSource.equals("configObAddOconf")) {
                        return getObAddOconfPage(pageInfo);
                    } else if (pageSource.equals("restrictedDevices")) {
                        return getObRestrictionsPage(pageInfo);
                    } else {
                        return defaultPage;
                    }
                }
            } catch(Exception e) {
                m_logger.error("ConfigController.handleSort() Exception: " + e);
                throw new ServletException(e.toString());
            }

            return defaultPage;
        }


    /**
     * Used by handleSort() and handleGoto(); returns the data source
     * holding the table named by source.
     *
     * @param pageInfo
     * An PageInfo object
     * @param source
     * name of the request source
     * @exception IntrospectionException, InvocationTargetException,IllegalAccessException
     * @return
     * Object dataSource
     */
    protected Object getDSObject(PageInfo pageInfo, String source)
        throws IntrospectionException
        , InvocationTargetException
        , IllegalAccessException
        {
            // Maps a table source name to the object that owns it: "tablespacesUI" to the
            // tablespace data source, "oconfUI" to the oconf data source, "restrictionsDS" to the
            // ObBean. Any other name, or null, gives null.
            Object bean = null;
            if (source != null)
            {
                if (source.equals("tablespacesUI"))
                {
                    bean = getTablespacesDataSourceBean(pageInfo);
                }
                else if (source.equals("oconfUI"))
                {
                    bean = getOconfDataSourceBean(pageInfo);
                }
                else if (source.equals("restrictionsDS"))
                {
                    bean = getObBean(pageInfo);
                }
            }
            return bean;
        }


    /**
     * handleSort() and handleGoto() above use this method
     *
     * @param pageInfo
     * An PageInfo object
     * @param source
     * name of the request source
     * @exception IntrospectionException, InvocationTargetException,IllegalAccessException
     * @return
     * Object the property named by source of the data source
     */
    protected Object getUIObject(PageInfo pageInfo, String source)
        throws IntrospectionException
        , InvocationTargetException
        , IllegalAccessException
        {
            // Chains getDSObject with a bean property read of the same name. An unknown source
            // returns null without trying the read.
            Object bean = getDSObject(pageInfo, source);
            if (bean == null) return bean;

            return BeanUtils.readBeanProperty(bean, source);
        }


    /**
     * Handles all events of the backup configuration pages.
     *
     * @param event A String object represent the event.
     * @param pageInfo
     * An PageInfo object
     * @return A String specify the returning page of current event.
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            // Page names are initialised on every event, before any handler runs.
            DBJobParams.initPageNames();
            String pageName = request.getParameter("pageName");
            String pageSource = null;
            if (request.getParameter("pageSource")!=null)
            {
                pageSource = request.getParameter("pageSource");
            }

            //to refine the event that is emited by confirm page's buttons
            if (event!=null && event.equals("confirmYes"))
            {
                // A confirmation page posts "confirmYes", and the real action comes from
                // "caction". Because the redisplay check runs next, a caction of "redisplay" is
                // replaced once more, by "baction".
                event = request.getParameter("caction");

            }
            if (event!=null && event.equals("redisplay"))
            {
                event = request.getParameter("baction");
            }

            // An empty or missing event skips the whole chain and restarts through onStart.
            if (event != null && !event.equals(""))
            {

                if (event.equals("doLoad"))
                {
                    return onDoLoad(pageInfo);
                }
                else if (event.equals("testDiskConnection"))
                {
                    // Disk, tape and AM tests share onTestConnection and onRefreshTestConnection.
                    // The device type string picks the bundle texts, the process method and the
                    // return event.
                    return onTestConnection(pageInfo, "disk");
                }
                else if (event.equals("testTapeConnection"))
                {
                    return onTestConnection(pageInfo, "tape");
                }
                else if (event.equals("clearTapeConfig"))
                {
                    return onClearConfig(pageInfo, "tape");
                }
                else if (event.equals("refreshTestDiskConnection"))
                {
                    return onRefreshTestConnection(pageInfo, "disk");
                }
                else if (event.equals("refreshTestTapeConnection"))
                {
                    return onRefreshTestConnection(pageInfo, "tape");
                }
                else if (event.equals("configConfirmYes"))
                {
                    return onContinueApply(pageInfo);
                }
                else if (event.equals("configConfirmNo"))
                {
                    return getDefaultPage(pageInfo);
                }
                // returned to after the apply process has finished
                else if (event.equals("refreshApply")) {
                    return onRefreshApply(pageInfo);
                }
                // add tablespaces to exclusion event
                else if (event.equals("addTablespaces"))
                {
                    return onAddTablespaces(pageInfo);
                }
                // add tablespaces to inclusion event
                else if (event.equals("removeTablespaces"))
                {
                    return onRemoveTablespaces(pageInfo);
                }
                // select tablespaces for exclusion event.
                else if (event.equals("selectTablespaces"))
                {
                    return onSelectTablespaces(pageInfo);
                }
                else if (event.equals("cancelSelect"))
                {
                    return onCancelSelect(pageInfo);
                }
                else if (event.equals("redisplayWithError"))
                {
                    return onRedisplayWithError(pageInfo);
                }
                else if (event.equals("viewError"))
                {
                    return onViewError(pageInfo);
                }
                else if (event.equals("clearTapeParams"))
                {
                    return onClearTapeParams(pageInfo);
                }
                else if (event.equals("adminHostCredsCheck"))
                {
                    return onObAdminHostCreds(pageInfo, true);
                }
                else if (event.equals("adminHostCredsNoCheck"))
                {
                    return onObAdminHostCreds(pageInfo, false);
                }
                else if (event.equals("addAdminHost"))
                {
                    return onObAddAdminHost(pageInfo);
                }
                else if (event.equals("oconfSettings") ||
                         event.indexOf("haOSBCreds") != -1 ||
                         event.indexOf("haOSBHostCreds") != -1 ||
                         event.equals("cancelAddOconf"))
                {
                    return onObOconf(pageInfo);
                }
                else if (event.equals("submitOconf"))
                {
                    return onSubmitOconf(pageInfo);
                }
                else if (event.equals("addOconf") || event.equals("editOconf"))
                {
                    return onObAddOconf(pageInfo);
                }
                else if (event.equals("addRestrictions"))
                {
                    return onAddRestrictions(pageInfo);
                }
                else if (event.equals("removeRestrictions"))
                {
                    return onRemoveRestrictions(pageInfo);
                }
                else if (event.equals("selectRestrictions"))
                {
                    return onSelectRestrictions(pageInfo);
                }
                else if (event.equals("cancelSelectRestrictions"))
                {
                    return onCancelSelectRestrictions(pageInfo);
                }
                else if (event.equals("confirmRemoveOC"))
                {
                    return getConfirmRemoveOCPage(pageInfo);
                }
                else if (event.equals("removeOconf"))
                {
                    return onObRemoveOconf(pageInfo);
                }
                else if (event.equals("cancelObCred"))
                {
                    return getDefaultPage(pageInfo);
                }
                else if (event.equals("overrideOconf"))
                {
                    return onObOverrideOconf(pageInfo);
                }
                else if (event.equals("submitOverrideOconf"))
                {
                    return onSubmitOverrideOconf(pageInfo);
                }
                else if (event.equals("cancelOverrideOconf"))
                {
                    return getDefaultPage(pageInfo);
                }
                else if (event.equals("switchEnableOrDisableStandbyOptions"))
                {
                    return switchEnableOrDisableStandbyOptions(pageInfo);
                }
                else if (event.equals("testAMConnection"))
                {
                    return onTestConnection(pageInfo, "AM");
                }
                else if (event.equals("refreshTestAMConnection"))
                {
                    return onRefreshTestConnection(pageInfo, "AM");
                }
                else if (event.equals("clearAMConfig"))
                {
                    return onClearConfig(pageInfo, "AM");
                }
                else if(event.equals("revert"))
                {
                    return onRevert(pageInfo);
                }
                else if (event.equals("changeAMTarget"))
                {
                    return onChangeAMTarget(pageInfo);
                }
                else if (event.equals("hide") || event.equals("show"))
                {
                    return onHideShow(pageInfo, event);
                }
                else if(event.startsWith("credseg_"))
                {
                	// A credentials segment event saves the form, publishes the request attributes
                	// again, and redisplays the page chosen by pageNum.
                	onSubmitForm(pageInfo);
                	handleCredentialEvent(pageInfo);
                	return getPage(pageInfo);
                }

                // any other event returns the requested page name
                return pageName;
            }

            // no event: start over with the current database configuration
            return onStart(pageInfo);
        }

	/**
	 * Only republishes the request attributes, so the credentials segment sees the current beans
	 * and bundles.
	 */
	private void handleCredentialEvent(PageInfo pageInfo) {
		setRequestAttributes(pageInfo);
	}

        /**
         * Switch between enabling or disabling standby-related archiving options.
         */
        protected String switchEnableOrDisableStandbyOptions(PageInfo pageInfo)
        {
            // The form is saved first. The "none" choice is then read again and is set only when
            // its value is "on", ignoring case. onSubmitForm, by contrast, counts any value as
            // checked.
            this.onSubmitForm(pageInfo);
            HttpServletRequest request = pageInfo.getServletRequest();

            String none=request.getParameter("archiveLogPolicyForNone");

            BackupConfig obj = (BackupConfig)this.getBean(pageInfo);

            // Checked sets the type to "none", unchecked to "applied_all_standby". Either way the
            // flag and the type agree afterwards.
            if (none!=null && none.equalsIgnoreCase("on")) {
                obj.setArchiveLogPolicyForNone(true);
                obj.setArchiveLogPolicyType("none");
            } else {
                obj.setArchiveLogPolicyForNone(false);
                obj.setArchiveLogPolicyType("applied_all_standby");
            }

            return getPage(pageInfo);
        }

        private String onStart(PageInfo pageInfo)
        {
            // clear out the BackupController copy of defaultBean as well
            removeCachedObject(pageInfo, BackupController.class.getName(), DEFAULT_BEAN);
            resetConfigBean(pageInfo);
            resetDefaultBean(pageInfo);
            resetObBean(pageInfo);
            // onDoLoad submits the form into the freshly created beans and returns the page chosen
            // by pageNum, which later notices are attached to.
            String page = onDoLoad(pageInfo);

            BackupBean backupBean =
                (BackupBean) super.getBean (pageInfo);

            // With a recovery catalog in use, a catalog that is obsolete or has bad credentials
            // produces an error notice instead of the DP and AM checks below.
            if (backupBean.getUseRC () &&
                (backupBean.isRcObsolete () || backupBean.isRcCredsBad ()))
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                Hashtable info = new Hashtable();
                String error;

                java.util.ResourceBundle catalogBundle =
                    NLSUtil.getBundle (CatalogMsg.class.getName(), request);
                java.util.ResourceBundle commonBundle =
                    getCommonMsgBundle(pageInfo);
                java.util.ResourceBundle configBundle =
                    getMsgBundle (pageInfo);

                String rcName = backupBean.getRcFormattedName ();

                // The formatted name "::-" is treated as a catalog that cannot be found. For any
                // other name the chosen message is formatted with the catalog name as argument
                // {0}.
                if (rcName != null && rcName.equals ("::-")) {
                    error = configBundle.getString ("RC_NOT_FOUND");
                } else {
                    if (backupBean.isRcCredsBad ()) {
                        error = catalogBundle.getString ("RC_CREDS_ERROR2");
                    } else {
                        error = catalogBundle.getString ("RC_OBSOLETE_ERROR");
                    }

                    MessageFormat msgFmt = new MessageFormat (error);
                    Object[] args = { rcName };
                    error = msgFmt.format(args);

                }
                info.put("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                info.put("mainText", error);
                request.setAttribute("info",info);

            } else {

                // Without catalog problems, a running configuration DP is reported with a link to
                // it. Otherwise, discovered AM targets with a partial AM configuration produce a
                // link to the catalog settings.
                BackupConfig configBean = (BackupConfig)this.getBean (pageInfo);
                configBean.checkBackupConfigDPs(backupBean.getTargetName(), backupBean.getTargetType());
                if (configBean.getBackupConfigDPs()) {
                    HttpServletRequest request = pageInfo.getServletRequest();
                    Hashtable info = new Hashtable();
                    java.util.ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
                    java.util.ResourceBundle configBundle = getMsgBundle(pageInfo);

                    info.put("titleText", commonBundle.getString ("CURRENT_DB_INFO"));
                    info.put("mainText", configBundle.getString ("AM_INTRO_CONFIGURE_IN_PROGRESS"));
                    String backupConfigDPName = configBean.getBackupConfigDPName();
                    // Info entries other than titleText and mainText are display lines. Their
                    // links come from infoUrls under the same key, which here is the DP name.
                    info.put(backupConfigDPName, "");
                    request.setAttribute("info",info);
                    Hashtable infoUrls = new Hashtable();
                    infoUrls.put(backupConfigDPName, RecUtils.getDPUrl(configBean.getBackupConfigDPExecID(), pageInfo));
                    request.setAttribute("infoUrls",infoUrls);
                } else if (configBean.getIsAMTargetsDiscovered() && backupBean.getConfiguredPartiallyForAM()) {
                    HttpServletRequest request = pageInfo.getServletRequest();
                    Hashtable info = new Hashtable();
                    java.util.ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
                    java.util.ResourceBundle configBundle = getMsgBundle(pageInfo);

                    info.put("titleText", commonBundle.getString ("CURRENT_DB_INFO"));
                    info.put("mainText", configBundle.getString ("AM_INTRO_PARTIALLY_CONFIGURED"));
                    info.put(configBundle.getString("RECOVERY_CATALOG_SETTINGS"),
                             configBundle.getString("AM_INTRO_CONFIGURE_RECOVERY_CATALOG_SETTINGS"));
                    request.setAttribute("info",info);
                    Hashtable infoUrls = new Hashtable();
                    infoUrls.put(configBundle.getString("RECOVERY_CATALOG_SETTINGS"),getRecoveryCatalogURL(pageInfo));
                    request.setAttribute("infoUrls",infoUrls);
                }
            }

            return page;
        }


        /**
         * Called on "doLoad" event.
         * This method returns the page requested by the pageNum parameter.
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * The requested page.
         * String
         */
        protected String onDoLoad(PageInfo pageInfo)
        {
            // The form goes to the cached beans before the credentials are reloaded, so the page
            // is redisplayed with what the user typed.
            onSubmitForm(pageInfo);
            HttpServletRequest request = pageInfo.getServletRequest();

            //Get preferred credentials to populate the segment bean
            EMConnection repConn = getRepositoryConnection(pageInfo);
            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            // Same credential loading as in handleStart. Any non-empty error text becomes the
            // "credentials" entry of a validation error table.
            String error = obj.initEMCredsSegmentBean(repConn);
            if (error != null && (!error.equals(""))) {
                ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
                Hashtable errors = new Hashtable();
                errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                errors.put ("credentials", error);
                request.setAttribute("errors",errors);
            } else {
                populateCredsPageSegmentBeans(obj, request, true);
            }
            return getPage(pageInfo);
        }

        private String getPage(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            String pagenum = request.getParameter("pageNum");

            // The marker attributes set by validateBackupSettings in the wizard always send the
            // user to the policy page, "2", where the disk backup location is edited.
            if ("RA_NOT_SAME_AS_DISK_BKP_LOC".equals(
                                                     (String)request.getAttribute("RA_NOT_SAME_AS_DISK_BKP_LOC"))
                || "DISK_BKP_LOC_REQ".equals((String)request.getAttribute("DISK_BKP_LOC_REQ")))
                {
                    pagenum = "2";
                } 
            // Redirect to the page holding the field a backup location error belongs to.
            if (request.getAttribute("errors") != null) {
                ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
                Hashtable errors = (Hashtable)request.getAttribute("errors");
                // Jumps to the page holding the failing field. For example, with pageNum "1" and a
                // disk backup location error whose value is the "does not exist" text, pagenum
                // becomes "0". Any pageNum "2" with that same error also goes to "0".
                if ((errors.containsKey(
                                        commonBundle.getString("DISK_BKP_LOC_ERR")) && "1".equals(pagenum))
                    || "2".equals(pagenum)) {
                    if (commonBundle.getString(
                                               "DISK_BKP_LOC_EXIST_ERR").equals((String)
                                                                                         errors.get(
                                                                                                    commonBundle.getString(
                                                                                                                           "DISK_BKP_LOC_ERR")))) {
                        pagenum="0";
                    }
                } else if ((errors.containsKey(
                                               commonBundle.getString("AUTO_BKP_LOC_ERR")) && "0".equals(pagenum))
                           || "1".equals(pagenum))
                    {
                        // For auto backup location errors the rule is reversed. pageNum "0" with
                        // that error, or any pageNum "1", moves to page "2" when the error value
                        // is the "does not exist" text.
                        if (commonBundle.getString(
                                                   "AUTO_BKP_LOC_EXIST_ERR").equals(
                                                                                             (String)errors.get(
                                                                                                                commonBundle.getString(
                                                                                                                                       "AUTO_BKP_LOC_ERR")))) {
                            pagenum="2";
                        }
                    } else if ((errors.containsKey(
                                                   commonBundle.getString("AM_SBT_FILE_ERR")) && "1".equals(pagenum))
                               || "2".equals(pagenum)) {
                if (commonBundle.getString(
                                           "AM_SBT_FILE_EXIST_ERR").equals((String)
                                                                                    errors.get(
                                                                                               commonBundle.getString(
                                                                                                                      "AM_SBT_FILE_ERR")))) {
                    pagenum="0";
                }
            }
                }
                // A missing pageNum, or one that fails all the checks above, shows the device
                // page.
                if (pagenum == null)
                    pagenum = "0";

                // the pageNum parameter indicates which page to be loaded

                if (pagenum.equals("-1"))
                    return getDeviceMsgPage(pageInfo);
                if (pagenum.equals("0"))
                    return getDefaultPage(pageInfo);
                if (pagenum.equals("1"))
                    return getBackupSetPage(pageInfo);
                if (pagenum.equals("2"))
                {
                    // On the policy page an override configuration gets its own page. Only the
                    // normal policy page repopulates the tablespace table.
                    BackupBean obj = (BackupBean) super.getBean(pageInfo);
                    if (obj.getOverrideConfig()) {
                        return getOverridePolicyPage(pageInfo);
                    }
                    return getPolicyPageAndPopulateTables(pageInfo);
                }
                if (pagenum.equals("3"))
                    return getExcludedTSPageAndPopulateTables(pageInfo);
                if (pagenum.equals("4"))
                    return onObOconf(pageInfo);
                if (pagenum.equals("5"))
                    return getObAddOconfPageAndPopulateTables(pageInfo);
                if (pagenum.equals("6"))
                    return getObRestrictionsPageAndPopulateTables(pageInfo);
                if (pagenum.equals("7"))
                    return getObCredPage(pageInfo);
                if (pagenum.equals("8"))
                    return getObOverrideOconfPage(pageInfo);
                return getDefaultPage(pageInfo);
            }


        /**
         * Called when the form is cancelled. A page forward is created and added into the PageInfo.
         * It goes back to the backup wizard if launched from there, otherwise to the cancel URL.
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * null, the page forward is set instead
         */
        @Override
        protected String onCancel(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            // On the device, backup set and override policy pages, cancel discards the unsaved
            // form. From every other page, or with no pageSource, the form is submitted before
            // leaving.
            String pageSource = request.getParameter("pageSource");

            // the form of the device, backup set and override policy pages is not submitted on cancel
            if(pageSource == null ||
               (pageSource != null &&!pageSource.equals("configDevice") &&
                !pageSource.equals("configBackupSet") && !pageSource.equals("configOverridePolicy")
                ) )
                onSubmitForm(pageInfo);

            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            String url;

            // A configuration opened from the backup wizard returns to the backup page with the
            // same target and type parameters. Otherwise the cancel URL is used.
            if (obj.getLaunchedFromWizard())
            {
                url = ParamUtil.appendParams(request.getContextPath()+
                                             "/console/database/rec/backup", "target,type", request);
            }
            else
            {
                url = getCancelURL(pageInfo);
            }



            PageForward newPage = new PageForward( url, true );

            setPageForward( pageInfo, newPage );
            BackupConfig configBean = (BackupConfig)this.getBean (pageInfo);
            // The policy type "NA", compared ignoring case, is stored back as "none" before the
            // beans are reverted and dropped.
            if(configBean.getArchiveLogPolicyType().equalsIgnoreCase("NA"))
                configBean.setArchiveLogPolicyType("none");


            if (obj.getLaunchedFromWizard())
            {
                // In the wizard only one of these undo steps runs: clearing read-only mode, or
                // reverting the temporary override. Outside the wizard the current config goes
                // back to the original.
                if (obj.getConfigReadOnly())
                {
                    obj.setConfigReadOnly(false);
                }
                else if(obj.getOverrideConfig())
                {
                    obj.revertTempToCurr();
                    obj.setOverrideConfig(false);
                }
                resetConfigBean(pageInfo);
                resetDefaultBean(pageInfo);
                resetObBean(pageInfo);
            }
            else
            {
                obj.revertCurrToOrig();
                resetConfigBean(pageInfo);
                resetDefaultBean(pageInfo);
                resetObBean(pageInfo);
            }

            // Returns null because the navigation is carried by the page forward set above.
            return null;
        }

        /**
         * Get the path of the perl script used to validate host credentials on the OMS host.
         *
         * @param pageInfo
         * An PageInfo object
         * @return Perl script path
         */
        public String retrieveOMSPerlPathForHostCredsValidation(PageInfo pageInfo)
        {
            // Appends the platform file separator and the script name to the OMS perl directory,
            // giving the path stored in the BackupBean before saving.
            String realPath = DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null);
            return realPath + System.getProperty("file.separator") + "clone_util_10_2.pl";
        }

        /**
         * Called when the user applies the configuration.
         * The form values are submitted and validated. If launched from the wizard,
         * the backup location is verified and the wizard is returned to; otherwise
         * the configuration is saved through a progress page, after a confirmation
         * if the send redo option is configured.
         *
         * Redirects to the page on which the 'Apply' action was performed
         * if there are any errors
         *
         * @param pageInfo
         * An PageInfo object
         * @return The next page
         * String
         */
        @Override
        protected String onApply(PageInfo pageInfo)
        {
            // The table returned by onSubmitForm collects errors from every validation step. Each
            // failing validator also publishes it as the "errors" request attribute.
            Hashtable errors = onSubmitForm(pageInfo);

            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            BackupConfig savedBackupConfig=null;
            HttpServletRequest request = pageInfo.getServletRequest();

            // if from wizard at completion, update current with temp
            if (obj.getLaunchedFromWizard())
            {
                savedBackupConfig=obj.getCurrentConfig();
                obj.updateCurrWithTemp();
            }

            boolean valid = true;

            // The checks run in order: host credentials, backup settings, then AM settings. The
            // first failure stops the chain, and the page is redisplayed with its errors.
            if (!validateHostCredentials(pageInfo, errors))
            {
                valid = false;
            }
            else if (!validateBackupSettings(obj, pageInfo, errors))
            {
                valid = false;
            }
            else if (!validateAMSettings(obj, pageInfo, errors))
            {
                valid = false;
            }
            // Redo the page if there are any validation errors
            if (!valid)
            {
                obj.setCurrentConfig(savedBackupConfig);
                return onDoLoad(pageInfo);
            }

            try
            {
                // A failure to save credentials is only logged, and applying continues.
                obj.saveCredentials();
            }
            catch (Exception e)
            {
                m_logger.error("ConfigController.onApply: Exception: " + e);
            }

            if( obj.getLaunchedFromWizard())
            {
                // the configuration is not saved here when launched from the wizard

                EMConnection repConn = getRepositoryConnection(pageInfo);
                obj.setRepositoryConnection(repConn);
                // The wizard only verifies the backup location here. On success it returns to the
                // backup page with all cached beans dropped, without starting a save.
                valid = verifyBackupSettings(repConn, obj, pageInfo, errors);
                if (!valid)
                {
                    obj.setCurrentConfig(savedBackupConfig);
                    return onDoLoad(pageInfo);
                }
                String url = ParamUtil.appendParams(request.getContextPath()+"/console/database/rec/backup", "target,type", request);

                resetConfigBean(pageInfo);
                resetDefaultBean(pageInfo);
                resetObBean(pageInfo);
                PageForward newPage = new PageForward(url, true);
                setPageForward( pageInfo, newPage );
                return null;
            }

            // Before submitting the configuration, ask for confirmation from the user in case the
            // send redo option is enabled

            if (obj.isConfigureSendRedo())
            {
                ResourceBundle configBundle = getMsgBundle(pageInfo);

                Hashtable warnings = new Hashtable();
                warnings.put("mainText",
                             configBundle.getString("SEND_REDO_CONFIRM"));

                warnings.put("titleText",
                             configBundle.getString("CONFIRMATION"));

                request.setAttribute("msgBox", warnings);

                return CONFIRM_PAGE;
            }

            return onContinueApply(pageInfo);
        }

        /**
         * Continue the apply process, called after apply action is confirmed.
         * A process bean is created, and the request is forwarded to the progress
         * page to save the backup configuration.
         *
         * @param pageInfo An PageInfo object
         */
        private String onContinueApply(PageInfo pageInfo){
            ResourceBundle maintenanceMsgBundle = getMaintenanceMsgBundle(pageInfo);

            BackupBean obj = (BackupBean) super.getBean(pageInfo);

            HttpServletRequest request = pageInfo.getServletRequest();

            if (m_logger.isDebugEnabled()){
                m_logger.debug("came from maintain page. the exclude list shoud be correct.");
                obj.printTablespacesForDebug();
            }
            // The excluded tablespace list is reset on the bean before the process step reads it.
            obj.resetExcludedTSList();

            ProcessBean pb = null;
            {

                // The progress page runs the BackupBean method "saveConfiguration" as its only
                // step. Its result is read later through getRemoteOpResult in onRefreshApply.
                pb = new ProcessBean();

                // A private repository connection is given to the bean, because the save runs
                // outside this request. onRefreshApply closes it.
                obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));

                // Store the perl script path to validate the 
                // host credentials.
                obj.setOMSPerlPathForHostCredsValidation (retrieveOMSPerlPathForHostCredsValidation (pageInfo));

                obj.setEMUserName(LoginUtil.getUserName(request));

                pb.setProcessingObject(obj);

                // saveConfiguration is backup bean method defining how the save will happen
                pb.addStep("saveConfiguration", maintenanceMsgBundle.getString("PROCESSING_MSG"));

                // a header is what appears at the top of the page
                pb.setPageHeader(maintenanceMsgBundle.getString ("PROCESSING_TITLE"));

                // primary message just appears under the page header
                pb.setPrimaryMessage("");

                // secondary message appears under the primary message
                pb.setSecondaryMessage("");


            }
            String pageNum = request.getParameter("pageNum");
            // An empty pageNum becomes "0". With pageNum "2" the return URL is the controller URI
            // plus "?event=refreshApply&ignoreRelogin=true&pageNum=2", with target and type
            // appended.
            pageNum = StandbyUtil.checkEmpty(pageNum)? "0" : pageNum;
            String returnUrl = getControllerURI(pageInfo)+ "?event=refreshApply&ignoreRelogin=true&pageNum="+pageNum;
            returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());

            pb.setReturnURL(returnUrl);
            pb.setSelectedGlobalTabOrButton("targets");
            pb.setSelectedGlobalHeader("allTargets");
            pb.storeData(request);

            PageForward forward = ProgressPageUtils.getPageForwardForProgressPage(request,
                                                                                  pb);

            setPageForward(pageInfo, forward);
            return getDefaultPage(pageInfo);
        }


        /**
         * Returns the page num of the applicable parent page
         */
	@Override
	protected String getSitemapPageNum() {
		return SitemapConstants.AVAILABILITY_STR;
	}

        /**
         * This method will start the process bean that tests whether a connection could be established with the
         * specified backup device.
         *
         * @param pageInfo
         * An PageInfo object
         * @param deviceType
         * disk, tape or AM
         * @return The device page
         * String
         */
        protected String onTestConnection(PageInfo pageInfo, String deviceType)
        {
            ResourceBundle configBundle = getMsgBundle(pageInfo);

            Hashtable errors = onSubmitForm(pageInfo);

            // Validate HOST (OS) credentials
            if (!validateHostCredentials(pageInfo, errors))
            {
                // Failed host credentials redisplay the requested page with the error table that
                // validateHostCredentials stored.
                return onDoLoad(pageInfo);
            }

            HttpServletRequest request = pageInfo.getServletRequest();

            String pageName = getDefaultPage(pageInfo);


            // The BackupBean comes straight from DEFAULT_BEAN, which the earlier onSubmitForm call
            // ensures is filled.
            BackupBean obj = (BackupBean) getCachedObject(pageInfo,DEFAULT_BEAN);

            // Validate the device parameters BEFORE actually starting the connection testing ...
            if (!validateDeviceSettings(obj, pageInfo, errors, deviceType))
            {
                return onDoLoad(pageInfo);
            }

    
            String title;
            String event;
            String methodName;
            String progressPageMessage;
            String progressPageHeader;
            String progressPageMethodTitle;

            // Any device type other than "disk" or "AM" takes the tape texts and the
            // testTapeConnection step.
            if (deviceType.equals("disk")) {
                title =configBundle.getString("DISK_BACKUP_FAILURE");
                event = "refreshTestDiskConnection";
                methodName = "testDiskConnection";
                progressPageMessage = configBundle.getString ("PROGRESS_PAGE_MESSAGE_DISK");
                progressPageHeader = configBundle.getString ("PROGRESS_PAGE_HEADER_DISK");
                progressPageMethodTitle = configBundle.getString ("PROGRESS_PAGE_TITLE_DISK");
            } else if (deviceType.equals("AM")) {
                title =configBundle.getString("AM_BACKUP_FAILURE");
                event = "refreshTestAMConnection";
                methodName = "testAMConnection";
                progressPageMessage = configBundle.getString ("PROGRESS_PAGE_MESSAGE_AM");
                progressPageHeader = configBundle.getString ("PROGRESS_PAGE_HEADER_AM");
                progressPageMethodTitle = configBundle.getString ("PROGRESS_PAGE_TITLE_AM");
            } else {
                title = configBundle.getString("TAPE_BACKUP_FAILURE");
                event = "refreshTestTapeConnection";
                methodName = "testTapeConnection";
                progressPageMessage = configBundle.getString ("PROGRESS_PAGE_MESSAGE_TAPE");
                progressPageHeader = configBundle.getString ("PROGRESS_PAGE_HEADER_TAPE");
                progressPageMethodTitle = configBundle.getString ("PROGRESS_PAGE_TITLE_TAPE");
            }

            if (obj == null)
            {
                errors = new Hashtable();
                errors.put("titleText", title);
                errors.put("mainText",
                           configBundle.getString("NO_DEFAULT_BEAN"));
                request.setAttribute("errors",errors);
                return pageName;
            }

            EMConnection repConn = getRepositoryConnection(pageInfo);

            // Without a repository connection an error is shown on the device page, and no test is
            // started.
            if (repConn == null)
            {
                errors = new Hashtable();

                errors.put("titleText", title);
                errors.put("mainText",
                           configBundle.getString("NO_REP_CONN"));

                request.setAttribute("errors",errors);
                return pageName;
            }

            // the test runs outside this request, so it needs a private repository connection
            obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));


            // Initialize a process bean to carry out the actual connection test in a separate thread
            // so that we don't cause the HTTP thread to block for the length of the test.
            ProcessBean pb = null;

            pb = new ProcessBean();

            pb.setProcessingObject(obj);
            pb.addStep(methodName, progressPageMessage);
            pb.setPageHeader(progressPageHeader);

            pb.setPrimaryMessage(progressPageMethodTitle);
            pb.setSecondaryMessage("");

            // For tape, the return URL carries event=refreshTestTapeConnection, so the result is
            // read by onRefreshTestConnection with the matching device type.
            String returnUrl = getControllerURI(pageInfo)+ "?event="+event+"&ignoreRelogin=true";
            returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());

            pb.setReturnURL(returnUrl);
            pb.setSelectedGlobalTabOrButton("targets");
            pb.setSelectedGlobalHeader("allTargets");
            pb.storeData(request);

            PageForward forward = ProgressPageUtils.getPageForwardForProgressPage(request,
                                                                                  pb);

            setPageForward(pageInfo, forward);
            return pageName;
        }

        /**
         * Clear tape (and for AM, recovery appliance) config values to blank, first checks
         * the HOST (OS) credentials, then saves config values, and finally sets the message
         * @param pageInfo
         * An PageInfo object
         * @param deviceType 
         * tape or AM
         * @return String the device page
         */
        protected String onClearConfig(PageInfo pageInfo, String deviceType)
        {
            ResourceBundle configBundle = getMsgBundle(pageInfo);

            if (m_logger.isDebugEnabled()) {
                m_logger.debug("enter onClearConfig:");
            }
            // Clearing starts like applying: the form is submitted and the host credentials are
            // checked before any values change.
            Hashtable errors = onSubmitForm(pageInfo);

            // Validate HOST (OS) credentials
            if (!validateHostCredentials(pageInfo, errors))
            {
                return onDoLoad(pageInfo);
            }

            HttpServletRequest request = pageInfo.getServletRequest();

            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            BackupConfig configBean =
                (BackupConfig) this.getBean(pageInfo);
            
            // clear the tape settings, for AM targets too
            configBean.setTapeParallelism("");
            configBean.setTapeParms("");
            configBean.setPieceSizeUnit("");
            configBean.setMaxPieceSize("");

            // The tape copy counts go back to 1 rather than blank, and tape use is switched off
            // for both device types.
            configBean.setTapeDFCopies(1);
            configBean.setTapeALCopies(1);

            configBean.setUseTape(false);

            // Clearing AM also blanks the appliance target, the VPC user, send redo, the advanced
            // section and the preferred catalog string.
            if (deviceType.equals("AM")) {
                configBean.setAvailMachineTarget("");
                configBean.setVpcUser("");
                configBean.setSendRedo(false);
                configBean.setShowAvMAdvanced(false);
                configBean.setPreferredAvMRCConnectStr("");
            }

            // if from wizard, update current with temp
            if (obj.getLaunchedFromWizard())
            {
                if (m_logger.isDebugEnabled()) {
                    m_logger.debug("getlauncedfromwizard true");
                }
                obj.updateCurrWithTemp();
            }

            // Validation runs on the cleared values. Failure redisplays the page, and the cleared
            // values stay in the cached config.
            if (!validateBackupSettings(obj, pageInfo, errors))
            {
                return onDoLoad(pageInfo);
            }

            if (obj.getLaunchedFromWizard())
            {
                // keep the credentials for the recreated bean
                EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();


                resetConfigBean(pageInfo);
                resetDefaultBean(pageInfo);
                resetObBean(pageInfo);
                // Recreate the backupBean object
                getObBean(pageInfo);
                obj = (BackupBean) super.getBean(pageInfo);
                obj.setEMCredsSegmentBean(credsSegmentBean);  // new obj
            }
            else
            {
                if (m_logger.isDebugEnabled()) {
                    m_logger.debug("came from maintain page. the exlude list shoud be right:");
                    obj.printTablespacesForDebug();
                }

                if (deviceType.equals("tape"))
                {
                    // For tape, the admin host entries of this database, looked up by its GUID,
                    // are removed before the save.
                    ObBean obBean = getObBean(pageInfo);
    		    AdminhostObject adminHost = new AdminhostObject(getRepositoryConnection(pageInfo), getObMsgBundle(pageInfo), obBean.getAdminName(), null, null, null, new EMLogger("em.ob"));
                    adminHost.removeEntriesForDB(getRepositoryConnection(pageInfo), obBean.getAdminName(), obj.getTargetGUID());
                }
                // The second argument is true only for tape. The result list holds the exit code
                // string at index 0 and the message at index 1. For example ["0", ""] means
                // success.
                ArrayList result = obj.saveConfiguration(getRepositoryConnection(pageInfo), deviceType.equals("tape"));

                String exitVal = (String)result.get(0);
                String errMsg = (String)result.get(1);

                int errCode = Integer.parseInt(exitVal);

                errors = new Hashtable();
                if (errCode != 0)
                {
                    // A non-zero exit code shows the update error with a View Error link that
                    // leads to the full message.
                    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
                    prepareViewError(pageInfo, commonBundle.getString(
                                                                      "ERROR"),errMsg);
                } else {
                    // The success title depends on the device type. The notice is published as
                    // "info", not as "errors".
                    String title ="";
                    if (deviceType.equals("tape"))
                        title = configBundle.getString("CLEAR_TAPE_CONFIG_SUCCESS");
                    else if (deviceType.equals("AM"))
                        title = configBundle.getString("CLEAR_AM_CONFIG_SUCCESS");

                    errors = new Hashtable();
                    errors.put("titleText", title);
                    errors.put("mainText", "");
                    request.setAttribute("info",errors);

                    // Everything succeeded, so copy the current config into the original one
                    obj.updateOrigWithCurr();

                    // keep the credentials for the recreated bean
                    EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
                    resetConfigBean(pageInfo);
                    resetDefaultBean(pageInfo);
                    resetObBean(pageInfo);
                    // Recreate the backupBean object
                    getObBean(pageInfo);
                    obj = (BackupBean) super.getBean(pageInfo);
                    obj.setEMCredsSegmentBean(credsSegmentBean);  // new obj

                }
            }

            return getDefaultPage(pageInfo);
        }

        /**
         * When the test connection process bean has completed, this method is invoked to
         * show the result of the disk, tape or AM connection test
         *
         * @param pageInfo An PageInfo object
         *
         * @return The default page (device configure page)
         * String
         */
        protected String onRefreshTestConnection(PageInfo pageInfo, String deviceType)
        {
            ResourceBundle configBundle = getMsgBundle(pageInfo);
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

            Hashtable errors = new Hashtable();
            HttpServletRequest request = pageInfo.getServletRequest();

            String pageName = getDefaultPage(pageInfo);

            // Reads the bean that onTestConnection handed to the progress page, since that bean
            // holds the test result.
            BackupBean obj = (BackupBean) getCachedObject(pageInfo,DEFAULT_BEAN);


            String title;
            if (deviceType.equals("disk")) {
                title = configBundle.getString("DISK_BACKUP_FAILURE");
            } else if (deviceType.equals("AM")) {
                title = configBundle.getString("AM_BACKUP_FAILURE");
            } else {
                title = configBundle.getString("TAPE_BACKUP_FAILURE");
            }

            // The private repository connection handed to the test process is closed before the
            // result is read.
            JDBCUtil.close(obj.getRepositoryConnection ());

            // The result takes one of two forms: "ERROR_VALIDATION_TITLE" followed by error codes,
            // or an exit code followed by a message. A null or empty result returns the device
            // page without any notice.
            ArrayList result = obj.getRemoteOpResult();

            if (result != null && result.size() > 0)
            {
		
				if (((String)result.get(0)).equals("ERROR_VALIDATION_TITLE"))
                {
                    errors = new Hashtable();
                    errors.put("titleText",
                               commonBundle.getString("ERROR_VALIDATION_TITLE"));
                    errors.put ("mainText",
                                commonBundle.getString ("ERROR_VALIDATION_TEXT"));

                    int size = result.size();
                    // Codes become error entries. "ROOH_ERROR" also consumes the next entry as its
                    // label: ["ERROR_VALIDATION_TITLE","DISK_BKP_LOC_ERR","ROOH_ERROR","Area"]
                    // gives the disk location entry plus "Area" mapped to the ROOH text. Unknown
                    // codes all map to the single REMOTE_OP_ERROR entry.
                    for (int i = 1; i < size; i++) {
                        String code = (String)result.get(i);
                        if (code.equals("DISK_BKP_LOC_ERR")) {
                            errors.put(commonBundle.getString(
                                                              "DISK_BKP_LOC_ERR"),
                                       commonBundle.getString(
                                                              "DISK_BKP_LOC_EXIST_ERR"));
                        } else if (code.equals("ROOH_ERROR")){
                            // the next entry holds the label of the error
                            i++;
                            String label = (String)result.get(i);
                            errors.put(label, commonBundle.getString(
                                                                 "ROOH_ERROR"));
                        } else {
                            errors.put(commonBundle.getString(
                                                              "REMOTE_OP_ERROR"),
                                       commonBundle.getString(
                                                              "REMOTE_OP_ERROR"));
                        }
                    }

                    request = pageInfo.getServletRequest();
                    request.setAttribute("errors",errors);
                    // Validation failures redisplay the requested page through onDoLoad rather
                    // than the device page.
                    return onDoLoad(pageInfo);
                } else {

                    String exitVal = (String) result.get(0);
                    String errMsg = (String) result.get(1);

                    int errCode = Integer.parseInt(exitVal);

                    // Exit codes 0 and 1 both count as success. Any other code shows the failure
                    // title with a View Error link to the message.
                    if (errCode == 0 || errCode == 1)
                    {
                        if (deviceType.equals("disk")) {
                            title = configBundle.getString("DISK_BACKUP_SUCCESS");
                        } else if (deviceType.equals("AM")) {
                            title = configBundle.getString("AM_BACKUP_SUCCESS");
                        } else {
                            title = configBundle.getString("TAPE_BACKUP_SUCCESS");
                        }
                        errors = new Hashtable();
                        errors.put ("titleText", title);
                        errors.put ("mainText", "");
                        request.setAttribute("info", errors);
                    } else {
                        prepareViewError(pageInfo, title, errMsg);
                    }
                }
            }

            return pageName;
        }


        /**
         * When the save configuration process has completed,
         * this method is invoked to parse the results and display the appropriate status message
         *
         * @param pageInfo An PageInfo object
         *
         * @return The requested page, or null with a page forward to the cancel URL
         *         if launched from the wizard
         * String
         */
        protected String onRefreshApply(PageInfo pageInfo)
        {

            // Without a BackupBean there is nothing to report, and null is returned.
            BackupBean obj = (BackupBean) super.getBean(pageInfo);

            if (obj == null)
            {
                return null;
            }
            // Closes the private repository connection that onContinueApply handed to the save
            // process.
            JDBCUtil.close(obj.getRepositoryConnection ());

            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            Hashtable errors=null;
            String url=null;

            ArrayList result = obj.getRemoteOpResult();

            if (result != null && result.size() > 0)
            {
                String exitVal = (String) result.get(0);
                // A "CredsError" result shows the message at index 1 as a validation error and
                // redisplays the page.
                if (exitVal.equals("CredsError")){
                    errors = new Hashtable();
                    errors.put(commonBundle.getString("ERROR"), (String)result.get(1));
                    errors.put ("titleText",
                                commonBundle.getString("ERROR_VALIDATION_TITLE"));
                    errors.put ("mainText",
                                commonBundle.getString("ERROR_VALIDATION_TEXT"));
                    HttpServletRequest request = pageInfo.getServletRequest();
                    request.setAttribute("errors", errors);
                    return onDoLoad(pageInfo);
                }
		
                if (((String)result.get(0)).equals("ERROR_VALIDATION_TITLE"))
                    {
                        errors = new Hashtable();
                        errors.put ("titleText",
                                    commonBundle.getString("ERROR_VALIDATION_TITLE"));
                        errors.put ("mainText",
                                    commonBundle.getString("ERROR_VALIDATION_TEXT"));

                        int size = result.size();
                        // The same code list as the test results, with additions: auto backup
                        // location errors, and an AM library error formatted with the library name
                        // as argument {0}. Codes not listed here add nothing.
                        for (int i = 1; i < size; i++) {
                            String code = (String)result.get(i);
                            if (code.equals("DISK_BKP_LOC_ERR")) {
                                errors.put(commonBundle.getString(
                                                                  "DISK_BKP_LOC_ERR"),
                                           commonBundle.getString(
                                                                  "DISK_BKP_LOC_EXIST_ERR"));
                            } else if (code.equals("AUTO_BKP_LOC_ERR")) {
                                errors.put(commonBundle.getString(
                                                                  "AUTO_BKP_LOC_ERR"),
                                           commonBundle.getString(
                                                                  "AUTO_BKP_LOC_EXIST_ERR"));
                            } else if (code.equals("AM_SBT_FILE_ERR")) {
                                Object[] args = new Object[1];
                                args[0] = obj.getAMLibrary();
                                String libraryExistError = MessageFormat.format(commonBundle.getString(
                                                                                                      "AM_SBT_FILE_EXIST_ERR"), args);
                                errors.put(commonBundle.getString(
                                                                  "AM_SBT_FILE_ERR"),
                                           libraryExistError);
                            } else if (code.equals("REMOTE_OP_ERROR")) {
                                errors.put(commonBundle.getString(
                                                                  "REMOTE_OP_ERROR"),
                                           commonBundle.getString(
                                                                  "REMOTE_OP_ERROR"));
                            } else if (code.equals("ROOH_ERROR")){
                                // the next entry holds the label of the error
                                i++;
                                String label = (String)result.get(i);
                                errors.put(label, commonBundle.getString(
                                                                     "ROOH_ERROR"));
                            }
                        }

                        HttpServletRequest request = pageInfo.getServletRequest();
                        request.setAttribute("errors",errors);
                        return onDoLoad(pageInfo);
                    } else {

                        String errMsg = (String) result.get(1);
                        int errCode = Integer.parseInt(exitVal);

                        // Any non-zero exit code shows the update error and redisplays the page,
                        // leaving the original config unchanged.
                        if (errCode != 0)
                        {
                            prepareViewError(pageInfo, commonBundle.getString(
                                                                              "ERROR"), errMsg);
                            return onDoLoad(pageInfo);
                        }
                    }
            }


            // Outside the wizard the save is reported as an update, with extra lines added below
            // when they apply.
            if (!obj.getLaunchedFromWizard())
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                java.util.ResourceBundle recoveryBundle =
                    NLSUtil.getBundle (RecoveryMsg.class.getName(), request);
                errors = new Hashtable();
                errors.put ("titleText",recoveryBundle.getString ("UPDATE"));
                errors.put("mainText",recoveryBundle.getString ("CHANGEMADEMSG"));

                // the configured value, not the display value, is checked for format characters
                String diskBkpLoc = obj.getCurrentConfig().getDiskLocation();
                // A configured disk location, not the display value, that contains '%' adds an
                // extra line explaining the format.
                if (diskBkpLoc != null && (diskBkpLoc.indexOf('%') != -1)) {
                    ResourceBundle configBundle = getMsgBundle(pageInfo);
                    errors.put("", configBundle.getString(
                                                          "DBL_FORMAT_INFO"));
                }
                request.setAttribute("info",errors);


                // link to the submitted deployment procedure
                if (obj.getSubmitProcedure() && (obj.getExecutionID() != null))
                {
                    Object[] args = new Object[1];
                    args[0] = obj.getSubmissionName();
                    ResourceBundle configBundle = getMsgBundle(pageInfo);
                    String submitDPMsg = MessageFormat.format(configBundle.getString("BACKUP_CONFIG_PROC_SUBMIT_SUCCESS"), args);
                    errors.put(submitDPMsg, "");
                    request.setAttribute("info",errors);
                    Hashtable infoUrls = new Hashtable();
                    infoUrls.put(submitDPMsg, RecUtils.getDPUrl(obj.getExecutionID(), pageInfo));
                    request.setAttribute("infoUrls", infoUrls);
                }

                // After a successful save the current config becomes the original, so a later
                // cancel reverts only to this saved state.
                obj.updateOrigWithCurr();
                return onDoLoad(pageInfo);
            }
            else
            {
                // In the wizard the beans are dropped and the user is sent to the cancel URL, so
                // the next visit reloads the saved configuration.
                url = getCancelURL(pageInfo);
                obj.updateOrigWithCurr();

                resetConfigBean(pageInfo);
                resetDefaultBean(pageInfo);
                resetObBean(pageInfo);

                PageForward newPage = new PageForward( url, true );
                setPageForward( pageInfo, newPage );
                return null;
            }
        }

        protected String onRevert(PageInfo pageInfo) throws ServletException,IOException
        {

            HttpServletRequest request = pageInfo.getServletRequest();
            java.util.ResourceBundle recoveryBundle =
                NLSUtil.getBundle (RecoveryMsg.class.getName(), request);

            // The revert notice is published before handleStart, which reloads every bean from the
            // database and returns the device page.
            Hashtable errors = new Hashtable();
            errors.put ("titleText",
                        recoveryBundle.getString ("REVERTTITLE"));
            errors.put("mainText",
                       recoveryBundle.getString ("REVERTMSG"));

            request.setAttribute("info",errors);

            return handleStart(pageInfo);

        }



        /**
         * show the tablespaces available for exclusion
         */
        protected String onAddTablespaces(PageInfo pageInfo)
        {
            // Saves the form, then shows the excluded tablespace page with a freshly populated
            // table.
            onSubmitForm(pageInfo);
            return getExcludedTSPageAndPopulateTables(pageInfo);
        }


        /**
         * remove the selected tablespaces from the excluded tablespaces.
         */
        protected String onRemoveTablespaces(PageInfo pageInfo)
        {
            onSubmitForm(pageInfo);

            HttpServletRequest request = pageInfo.getServletRequest();
            TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);
            // The checked rows are read from the request before the excluded flag is changed.
            // updateCachedTablespaces then copies the flags into the BackupBean, which the save
            // uses.
            ds.setSelectedRows(request, "tablespacesUI");
            ds.setExcludedTablespaces (false);
            updateCachedTablespaces(pageInfo, ds);

            // set index of first visible row to 0, since the page shown
            // before may no longer exist after the removal.
            ds.getTablespacesUI().setIndexOfFirstVisibleRow(0);
            return getPolicyPageAndPopulateTables(pageInfo);
        }


        /***************************************
         ** Exclude tablespace specific methods
         ***************************************/
        /**
         * add the selected tablespaces to the excluded tablespaces
         */
        protected String onSelectTablespaces(PageInfo pageInfo)
        {
            // Mirror of onRemoveTablespaces: the checked rows are marked excluded, copied into the
            // BackupBean, and the policy page is shown again.
            onSubmitForm(pageInfo);
            TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);
            HttpServletRequest request = pageInfo.getServletRequest();
            ds.setSelectedRows(request, "tablespacesUI");
            ds.setExcludedTablespaces (true);
            updateCachedTablespaces(pageInfo, ds);

            // set index of first visible row to 0, since the page shown
            // before may no longer exist after the change.
            ds.getTablespacesUI().setIndexOfFirstVisibleRow(0);

            return getPolicyPageAndPopulateTables(pageInfo);
        }

        /**
         * cancel select rows operation
         */
        protected  String onCancelSelect(PageInfo pageInfo)
        {
            // Discards the selection and returns to the policy page. Only the regular form fields
            // are saved.
            onSubmitForm(pageInfo);
            return getPolicyPageAndPopulateTables(pageInfo);
        }

        /**
         * Builds the navigator path: the target links, the backup settings link,
         * the links of the OB pages leading to the current page, and
         * "View Error" on the error details page.
         *
         * @param pageInfo  An PageInfo object
         *
         * @return      Link[]
         */
        @Override
        public Link[] getNavigatorPath(PageInfo pageInfo)
        {
            Vector links = new Vector();

            // The target links come first. The backup settings link is always added. OB pages add
            // their parent links, and the error page adds a final View Error entry.
            DBJobObjectLinkFactory.addTargetLinks(pageInfo, links,
                                                  Integer.parseInt(SitemapConstants.HOME_STR));

            java.util.ResourceBundle configBundle =
                getMsgBundle(pageInfo);

            java.util.ResourceBundle obBundle =
                getObMsgBundle(pageInfo);

            String fileName = pageInfo.getFileName();

            // configure backup

            Link tmpLink = new Link();
            tmpLink.setName("backupConfig");
            // On the error details page the settings link goes to "redisplayWithError", which
            // brings back the cached errors and the page the user came from.
            if (fileName.equals("/database/rec/config/errorDetails.jsp"))
            {
                tmpLink.setDestination(getControllerURIWithPageNum(pageInfo, "redisplayWithError"));
                tmpLink.setText(configBundle.getString(
                                                       "BACKUP_SETTINGS"));
            }
            else if(fileName.equals(OB_RESTRICTIONS_PAGE))
            {
                tmpLink.setDestination(getControllerURI(pageInfo, "start"));
                tmpLink.setText(configBundle.getString(
                                                       "BACKUP_SETTINGS"));
                links.addElement(tmpLink);

                tmpLink = new Link();
                tmpLink.setName("configOconf");
                tmpLink.setDestination(getControllerURIWithPageNum(pageInfo, "oconfSettings"));
                tmpLink.setText(obBundle.getString("CONF_OB_OCONF"));
                links.addElement(tmpLink);

                tmpLink = new Link();
                tmpLink.setName("configAddOconf");
                tmpLink.setDestination(getControllerURIWithPageNum(pageInfo, "addOconf"));
                tmpLink.setText(obBundle.getString("CREATE_OC"));
                links.addElement(tmpLink);

                tmpLink = new Link();
                tmpLink.setName("addRestrictions");
                // The link for the page being shown has an empty destination. It is added after
                // the branches, like the plain settings link in the other cases.
                tmpLink.setDestination("");
                tmpLink.setText(obBundle.getString("DEVICE_RES"));
            }
            else if(fileName.equals(OB_ADD_OCONF_PAGE))
            {
                tmpLink.setDestination(getControllerURI(pageInfo, "start"));
                tmpLink.setText(configBundle.getString(
                                                       "BACKUP_SETTINGS"));
                links.addElement(tmpLink);

                tmpLink = new Link();
                tmpLink.setName("configOconf");
                tmpLink.setDestination(getControllerURIWithPageNum(pageInfo, "oconfSettings"));
                tmpLink.setText(obBundle.getString("CONF_OB_OCONF"));
                links.addElement(tmpLink);

                tmpLink = new Link();
                tmpLink.setName("configAddOconf");
                tmpLink.setDestination("");
                tmpLink.setText(obBundle.getString("CREATE_OC"));
            }
            else if (fileName.equals(OB_OCONF_PAGE))
            {
                tmpLink.setDestination(getControllerURI(pageInfo, "start"));
                tmpLink.setText(configBundle.getString(
                                                       "BACKUP_SETTINGS"));
                links.addElement(tmpLink);

                tmpLink = new Link();
                tmpLink.setName("configObOconf");
                tmpLink.setDestination("");
                tmpLink.setText(obBundle.getString("CONF_OB_OCONF"));
            }
            else
            {
                tmpLink.setDestination(getControllerURI(pageInfo, "start"));
                tmpLink.setText(configBundle.getString(
                                                       "BACKUP_SETTINGS"));
            }

            links.addElement(tmpLink);

            // The View Error entry has no destination, since it names the page being shown.
            if (fileName.equals("/database/rec/config/errorDetails.jsp")) {
                tmpLink = new Link();
                java.util.ResourceBundle commonBundle =
                    getCommonMsgBundle(pageInfo);
                tmpLink.setText(commonBundle.getString(
                                                       "VIEW_ERROR"));
                links.addElement(tmpLink);
            }

            Link path[] = new Link[links.size()];

            links.copyInto(path);
            return path;
        }


        private String getControllerURIWithPageNum(PageInfo pageInfo, String eventName)
        {
            // A missing pageNum becomes "0". With event "viewError" and pageNum "1" the result is
            // the controller URI plus "?event=viewError&pageNum=1", with target and type appended.
            String pageNum = pageInfo.getServletRequest().getParameter("pageNum");
            if (pageNum == null)
                pageNum = "0";

            return ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=" + eventName + "&pageNum=" + pageNum,
                                          "target,type",
                                          pageInfo.getServletRequest());
        }


        /**
         * Same as the two-argument form, except that pageNum is given by the caller instead of
         * read from the request. Null still becomes "0".
         */
        private String getControllerURIWithPageNum(PageInfo pageInfo, String eventName, String pageNum)
        {
            if (pageNum == null)
                pageNum = "0";

            return ParamUtil.appendParams(getControllerURI(pageInfo) + "?event="
                                          + eventName + "&pageNum="
                                          + pageNum,  "target,type",
                                          pageInfo.getServletRequest());
        }


        private String getControllerURI(PageInfo pageInfo, String eventName)
        {
            return ParamUtil.appendParams(getControllerURI(pageInfo) + "?event="
                                          + eventName,  "target,type",
                                          pageInfo.getServletRequest());
        }

        /**
         * Base path of this controller. Every event URL built here starts from it.
         */
        protected String getControllerURI(PageInfo pageInfo)
        {
            String contextPath = pageInfo.getServletRequest().getContextPath();
            return contextPath+"/console/database/rec/config";
        }


        /**
         * Verify if the credentials provided are valid
         * Verify if the credentials provided are of either type
         * sysdba (for DB versions prior to 12c) or of either type
         * sysdba or haprivs (for DB versions 12c or higher)
         *
         * @param pageInfo
         * An PageInfo object
         * @return Status
         * boolean
         *
         */
        private boolean validateHostCredentials(PageInfo pageInfo, Hashtable errors)
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            boolean valid = true;

            BackupBean obj = (BackupBean)super.getBean(pageInfo);
            // In the wizard, host credentials are not checked here, and true is returned at once.
            if(obj.getLaunchedFromWizard()){
                return valid;
            }
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

            String error = "";
            EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
            // Without a credentials segment bean nothing is checked, and the method returns true.
            if(credsSegmentBean != null)
            {
              EMConnection repConn = getRepositoryConnection(pageInfo);
              Locale locale = obj.getLocale();
              String targetName = obj.getTargetName();
              String targetType = obj.getTargetType();

              // The local check of the entered credentials runs before any remote check. Its error
              // stops the method at once with the validation title and text.
              error = BackupBean.validateCredential(obj.getHostCredsSegmentBean(), locale);
              if (error != null)
              {
                  errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                  errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                  errors.put(commonBundle.getString("ERROR"), error);
                  request.setAttribute("errors",errors);
                  return false;
              }

              // Validate the credentials first as a prerequisite for privileges validation
              ArrayList params = DBVerifyRemoteOp.verifyCredentials(repConn, obj.getHostCredRef (), targetName, targetType, locale);
              // Each remote check returns [exit value, severity, error]. An empty error string
              // means the check passed.
              String exitVal = (String) params.get(0);
              String severity = (String) params.get(1);
              error = (String) params.get(2);

              // Unless the target role is HA privileged, check the host credentials for DBA membership.
              if (error.equals("") && !obj.isTargetRoleHAPrived ())
              {
                 params = DBVerifyRemoteOp.isDBAMember (repConn, targetName, targetType, obj.getHostCredRef (), locale);
                 exitVal = (String) params.get(0);
                 severity = (String) params.get(1);
                 error = (String) params.get(2);
                 // A fourth element "NOK", compared ignoring case, means the user lacks the needed
                 // group. The message asks for HA-privileged credentials on 12c or later, and for
                 // SYSDBA credentials otherwise.
                 if (error.equals("") && params.size() > 3)
                 {
                    String retVal = (String) params.get(3);
                    if (retVal != null && retVal.equalsIgnoreCase("NOK"))
                    {
                       if (obj.isDB12orHigher ()) {
                         error = commonBundle.getString ("HAPRIVED_CREDENTIALS");
                       } else {
                         error = commonBundle.getString ("SYSDBA_CREDENTIALS");
                       }
                    }
                 }
              }

              if (!error.equals(""))
              {
                errors.put(commonBundle.getString("ERROR"), error);
                valid = false;
              }
            }

            // The common title and text are added only on failure, next to the ERROR entry set
            // above.
            if (!valid)
            {
                errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                request.setAttribute("errors",errors);
            }

            return valid;
        }

        /**
         * Invoke the backup bean method to do validations.
         *
         * @param pageInfo
         * An PageInfo object
         * @return Status
         * boolean
         *
         */
        private boolean validateBackupSettings(BackupBean obj, PageInfo pageInfo,
                                               Hashtable errors)
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            boolean valid = true;
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

            boolean launchedFromWizard=obj.getLaunchedFromWizard();
            EMConnection repConn = getRepositoryConnection(pageInfo);

            // The bean's own validation comes first. A non-zero exit code adds its message and
            // stops here.
            ArrayList result = obj.validateBackupSettings(repConn, launchedFromWizard);
            String exitVal = (String)result.get(0);
            int errCode = Integer.parseInt(exitVal);

            if (errCode != 0)
            {
                String errMsg = (String)result.get(1);
                errors.put(commonBundle.getString("ERROR"), errMsg);
                errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                request.setAttribute("errors",errors);
                return false;
            }
            if (launchedFromWizard)
            {
                BackupConfig currentConfig = obj.getCurrentConfig();
                // In the wizard, disk backups add rules of their own. Image copies cannot be
                // combined with an incremental level 0 or "inc1" backup.
                if(obj.getDeviceType().equals("disk"))
                {
                    String diskBackupType=currentConfig.getDiskBackupType();
                    if(diskBackupType.equals("COPY") && (obj.getInc0() ||
                                              obj.getBackupType().equals("inc1")))
                    {
                        String errMsg=commonBundle.getString(
                                                             "COPY_INCR_ERR");
                        errors.put(commonBundle.getString("ERROR"),
                                   errMsg);
                        errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                        errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                        request.setAttribute("errors",errors);
                        return false;
                    }
                    String recoveryLocation=currentConfig.getRecoveryArea();
                    String backupLocation=obj.getDiskLocationDisplay();
                    // When a keep policy other than "none" is set and a recovery area exists, the
                    // disk location must be set explicitly and must differ from the recovery area.
                    if(obj.getLaunchedFromWizard() &&
                       !currentConfig.getKeepType().equals("none") &&
                       recoveryLocation.length() > 0)
                    {
                        if(backupLocation.equals(commonBundle.getString(
                                                                        "DEFAULT")))
                        {
                            String errMsg = commonBundle.getString(
                                                                   "DISK_BKP_LOC_REQ");
                            errors.put(commonBundle.getString("ERROR"),
                                       errMsg);
                            errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                            errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                            request.setAttribute("errors",errors);
                            // The marker attribute makes getPage send the user to the policy page,
                            // where the location is entered.
                            request.setAttribute("DISK_BKP_LOC_REQ",
                                                 "DISK_BKP_LOC_REQ");
                            return false;
                        }
                        else
                        {
                            // Both paths are trimmed before comparing, so "/u01/fra " equals
                            // "/u01/fra".
                            if (recoveryLocation.trim().equals(backupLocation.trim()))
                            {
                                String errMsg = commonBundle.getString(
                                                                       "RA_NOT_SAME_AS_DISK_BKP_LOC");
                                errors.put(
                                           commonBundle.getString("ERROR"),
                                           errMsg);
                                errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                                errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                                request.setAttribute("errors",
                                                     errors);
                                request.setAttribute(
                                                     "RA_NOT_SAME_AS_DISK_BKP_LOC",
                                                     "RA_NOT_SAME_AS_DISK_BKP_LOC");
                                return false;
                            }
                        }
                    }
                }
            }
            return valid;
        }


        /**
         * Invoke the backup bean method to validate the device settings.
         *
         * @param pageInfo
         * An PageInfo object
         * @return Status
         * boolean
         *
         */
        private boolean validateDeviceSettings(BackupBean obj, PageInfo pageInfo,
                                               Hashtable errors, String deviceType)
        {
            boolean valid = true;
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

            // The bean validates the settings for the given device type. The result holds the exit
            // code at index 0 and the message at index 1, and any non-zero code fails.
            ArrayList result = obj.validateDeviceSettings(deviceType);
            String exitVal = (String)result.get(0);
            String errMsg = (String)result.get(1);

            int errCode = Integer.parseInt(exitVal);

            if (errCode != 0)
            {
                valid = false;
                errors.put(commonBundle.getString ("ERROR"), errMsg);
                errors.put ("titleText",
                            commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                errors.put ("mainText",
                            commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                HttpServletRequest request = pageInfo.getServletRequest();
                request.setAttribute("errors", errors);
            }

            return valid;
        }

        private boolean validateAMSettings(BackupBean obj, PageInfo pageInfo, Hashtable errors)
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            boolean valid = true;
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

            // Same result format as the device check, using the repository connection for the AM
            // checks.
            ArrayList result = obj.validateAMSettings(getRepositoryConnection(pageInfo));
            String exitVal = (String)result.get(0);
            int errCode = Integer.parseInt(exitVal);

            if (errCode != 0)
            {
                String errMsg = (String)result.get(1);
                errors.put(commonBundle.getString("ERROR"), errMsg);
                errors.put ("titleText",
                            commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                errors.put ("mainText",
                            commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                request.setAttribute("errors", errors);
                return false;
            }

            return valid;
        }

        private void prepareViewError(PageInfo pageInfo, String title,String errMsg)
        {
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            ResourceBundle configBundle = getMsgBundle(pageInfo);

            HttpServletRequest request = pageInfo.getServletRequest();

            // The error table links a VIEW_ERROR entry, with an empty value, to the "viewError"
            // URL stored in errUrls. The full message is kept in errUrls under "errorMsg".
            Hashtable errors = new Hashtable();
            errors.put ("titleText", title);
            errors.put (commonBundle.getString ("VIEW_ERROR"), "");
            errors.put ("mainText", configBundle.getString ("UPDATE_ERR"));

            request.setAttribute("errors",errors);
            // Both tables are cached as well, so onViewError and onRedisplayWithError can restore
            // them on later requests.
            setCachedObject(pageInfo, "configErrors", errors);

            Hashtable errUrls = new Hashtable();
            errUrls.put(commonBundle.getString ("VIEW_ERROR"),
                        getControllerURIWithPageNum(pageInfo, "viewError"));
            errUrls.put ("errorMsg", errMsg);

            request.setAttribute("errorUrls",errUrls);
            setCachedObject(pageInfo, "configErrorURLs", errUrls);
        }


        /**
         * When the error message path link is clicked, this method forwards the request
         * to a seperate page to display error details
         *
         * @param pageInfo An PageInfo object
         */
        public String onViewError(PageInfo pageInfo)
        {
            // Reads the message that prepareViewError cached. The OK button goes to
            // "redisplayWithError" with the current pageNum.
            Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo,"configErrorURLs");
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("errorMsg", errorUrls.get("errorMsg"));
            String okURL = getControllerURIWithPageNum(pageInfo,  "redisplayWithError");

            request.setAttribute("okURL", okURL);
            Help.setHelpTopic(request,"oembkup_cs_backup_settings_device_page");
            return VIEW_ERROR_PAGE;
        }


        /**
         * When the Ok button is clicked in the errorDetails.jsp page, this method forwards the request
         * back to the path that had originally produced the error.
         *
         * @param pageInfo
         * * An PageInfo object
         */
        public String onRedisplayWithError(PageInfo pageInfo)
        {
            // Publishes the cached errors again only if there are any, then shows the page chosen
            // by pageNum.
            Hashtable errors = (Hashtable)getCachedObject(pageInfo,"configErrors");
            Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo,"configErrorURLs");

            if (errors != null) {

                HttpServletRequest request = pageInfo.getServletRequest();

                request.setAttribute("errors",errors);
                request.setAttribute("errorUrls",errorUrls);
            }

            return getPage(pageInfo);
        }


        /**
         * getMsgBundle: return ResourceBundle for device page
         *
         */
        private ResourceBundle getMsgBundle(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            return NLSUtil.getBundle (ConfigMsg.class.getName(), request);
        }

        /**
         * getMsgBundle: return ResourceBundle for maintenance page
         *
         */
        private ResourceBundle getMaintenanceMsgBundle(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            return NLSUtil.getBundle (MaintenanceMsg.class.getName(), request);
        }

        /**
         * getCommonMsgBundle: return the common ResourceBundle of the BackupBean
         */
        private ResourceBundle getCommonMsgBundle(PageInfo pageInfo)
        {
            // Unlike the other bundle getters, the common bundle comes from the BackupBean, so it
            // can only be used once that bean exists.
            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            return obj.getCommonMsgBundle();

        }

        /**
         * getObMsgBundle: return ResourceBundle for ob page
         */
        private ResourceBundle getObMsgBundle(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            return NLSUtil.getBundle (OBMsg.class.getName(), request);
        }


        /**
         * Clear the tape parameters and save the configuration, then continue
         * with the OB admin host credentials.
         *
         */
        private String onClearTapeParams(PageInfo pageInfo)
        {
            Hashtable errors = onSubmitForm(pageInfo);
            HttpServletRequest request = pageInfo.getServletRequest();

            BackupConfig configBean =
                (BackupConfig)this.getBean(pageInfo);

            // Only non-empty tape parameters are cleared. The save below runs even when nothing
            // changed.
            if (configBean.getTapeParms() != null &&
                configBean.getTapeParms().length() > 0)
                configBean.setTapeParms("");

            BackupBean obj = (BackupBean) super.getBean(pageInfo);

            // Saves with the one-argument form. The exit code at index 0 of the result decides
            // success, and the message is at index 1.
            ArrayList result = obj.saveConfiguration(getRepositoryConnection(
                                                                             pageInfo));

            String exitVal = (String)result.get(0);
            String errMsg = (String)result.get(1);

            int errCode = Integer.parseInt(exitVal);

            errors = new Hashtable();
            if (errCode != 0)
              {
                ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
                prepareViewError(pageInfo, commonBundle.getString(
                                                                  "ERROR"), errMsg);
                return getDefaultPage(pageInfo);
              }
            // Everything succeeded, so copy the current config into the original one
            obj.updateOrigWithCurr();

            // After a successful save, continue with the OB pages without the tape check, normally
            // ending on the oconf page.
            return onObAdminHostCreds(pageInfo, false);
        }



        /**
         * Continues to the storage selector page, or to the tape warning page
         * or the override page when checkTapeParms is set
         *
         * @param pageInfo
         * @return the next page
         */
        protected String onObAdminHostCreds(PageInfo pageInfo, boolean checkTapeParms)
        {
            Hashtable errors = onSubmitForm(pageInfo);

            // The tape check applies only to the "adminHostCredsCheck" event. A tape warning leads
            // to the device message page, but only when a host credential reference exists and
            // validates.
            if (checkTapeParms) {

                BackupBean obj = (BackupBean)getCachedObject(pageInfo,DEFAULT_BEAN);
                if (obj != null && obj.getShowTapeWarning()) {

                    populateCredsPageSegmentBeans(obj, pageInfo.getServletRequest(), true);

                    EMCredentialReference ecr = obj.getHostCredRef();
                    if (ecr != null && validateHostCredentials(pageInfo, errors)) {
                        return getDeviceMsgPage(pageInfo);
                    } else {
                        // go back to device config page with an error
                        HttpServletRequest request = pageInfo.getServletRequest();
                        ResourceBundle obBundle = getObMsgBundle(pageInfo);
                        errors.put("titleText",  obBundle.getString("ERROR"));
                        errors.put ("mainText", obBundle.getString("ERR_NOHOSTCREDENTIALS"));
                        request.setAttribute("errors",errors);
                        return onDoLoad(pageInfo);
                    }
                } else {
                    // Without a tape warning, an override configuration goes to the override
                    // selector page.
                    if (obj.getOverrideConfig()) {
                        return onObOverrideOconf(pageInfo);
                    }
                }
            }

            return onObOconf(pageInfo);
        }


        /**
         * Forwards to the OB page for adding an admin server
         *
         * @param pageInfo
         * @return null, the page forward is set instead
         */
        protected String onObAddAdminHost(PageInfo pageInfo)
        {
            Hashtable errors = onSubmitForm(pageInfo);
            HttpServletRequest request = pageInfo.getServletRequest();
            HashMap props = new HashMap();

            // Forwards to the OB console with event "addAdmin". Its return URL comes back through
            // "adminHostCredsCheck" for the same target and type.
            props.put("event", "addAdmin");

            // once the admin server is added, come back here
            String returnUrl = ParamUtil.appendParams("database/rec/config?event=adminHostCredsCheck",
                                                      "target,type",
                                                      pageInfo.getServletRequest());
            props.put("returnUrl", returnUrl);

            String url = request.getContextPath() + "/console/" + "database/ob/";

            url = ParamUtil.appendParams(url, props);

            PageForward newPage = new PageForward( url, true );
            setPageForward( pageInfo, newPage );

            ObBean obBean = getObBean(pageInfo);

            // The admin name is cleared, so the next visit reads it again from adminNameWrapper or
            // shows the admin selection page.
            obBean.setAdminName(null);

            return null;

        }


        /**
         * Shows the storage selectors of the database, or the credentials page
         * if the admin server credentials are missing or invalid
         *
         * @param pageInfo
         * @return the next page
         */
        protected String onObOconf(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            EMConnection repConn = getRepositoryConnection(pageInfo);
            String pageName =  getObOconfPage(pageInfo);
            ResourceBundle obBundle = getObMsgBundle(pageInfo);
            Hashtable errors = onSubmitForm(pageInfo);

            ObBean obBean = getObBean(pageInfo);
            String realPath = getOsbOMSPerlPath(pageInfo.getServletContext());
            String adminUser = request.getParameter("adminUserName");
            String adminPass = request.getParameter("adminUserPassword");
            String refresh = request.getParameter("refreshButton");
            // The refresh button drops the cached oconf table from the request, the cache and the
            // ObBean, so populateOconfDataSourceBean fetches it again.
            if (refresh != null && request.getParameter("refreshButton").equals("yes"))
            {
                request.setAttribute("oconfDataSourceBean", null);
                setCachedObject(pageInfo, "oconfDataSourceBean", null);
                obBean.getOconfBean().setOconfsDataSource(null);
            }

            // A posted admin name replaces the one in the ObBean before the credentials are
            // checked.
            if (request.getParameter("adminNameWrapper") != null)
            {
                obBean.setAdminName(request.getParameter("adminNameWrapper"));
            }

            BackupBean obj = (BackupBean)getCachedObject(pageInfo,DEFAULT_BEAN);

            Long l_dbid = new Long(obj.getDbid());
            String dbid = l_dbid.toString();

            HttpSession session = request.getSession(true);
            OSBCredsBean osbCreds = (OSBCredsBean)session.getAttribute("osbCredsBean");

            // Both an admin server name and valid session credentials are required. Otherwise the
            // credentials or admin selection page is shown.
            if (obBean.getAdminName() != null)
            {
                if (osbCreds == null || validateAdminHostCredentials(pageInfo,obBean.getAdminName(),errors) == false)
                {
                    if (osbCreds == null)
                        session.setAttribute("osbCredsBean", osbCreds);
                    return getObCredPage(pageInfo);
                }
            }
            else
            {
                if (osbCreds == null)
                    session.setAttribute("osbCredsBean", osbCreds);

                return getObCredPage(pageInfo);
            }

            AdminhostObject adminHost = new AdminhostObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));
            // Before listing selectors, this database is registered with the admin host under its
            // GUID, and the database host is registered as a client if ping finds nothing.
            adminHost.registerHostAdminDB(repConn, obBean.getAdminName(), obj.getTargetGUID());
            registerClientHost(adminHost, obj);

            if (repConn == null)
            {
                errors.put("titleText",
                           obBundle.getString("ERR_OB_FAILURE"));
                errors.put("mainText",
                           obBundle.getString("NO_REP_CONN"));
                request.setAttribute("errors", errors);
                return pageName;
            }

            // The dbid string selects the selectors to list. The OSB target link is then stored
            // for the page.
            populateOconfDataSourceBean(pageInfo, repConn, dbid);

            obBean.setOsbLink(ObUtil.getOSBTargetLink(pageInfo, obBean.getAdminName()));
            obBean.setOsbLink(ObUtil.getOSBTargetLink(pageInfo, obBean.getAdminName()));

            return pageName;
        }


        /**
         * This method is to submit oconf page
         *
         * @param pageInfo
         * @return the next page
         */
        protected String onSubmitOconf(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            String pageName = getObOconfPage(pageInfo);
            ResourceBundle obBundle = getObMsgBundle(pageInfo);
            Hashtable errors = onSubmitForm(pageInfo);
            String event = request.getParameter("oldEvent");
            String realPath = getOsbOMSPerlPath(pageInfo.getServletContext());
            BackupBean obj = (BackupBean)getCachedObject(pageInfo,DEFAULT_BEAN);

            ObBean obBean = getObBean(pageInfo);
            String obAdmin = obBean.getAdminName();

            try
            {
                // Unlike the other handlers, the credential references are kept for this request.
                // The finally block releases them on every exit, early returns included.
                if (obAdmin == null || validateAdminHostCredentials(pageInfo, obAdmin, errors, true) == false) // called with the argument to cache the credentials
                {
                    return getObCredPage(pageInfo);
                }

                if (obAdmin == null)
                {
                    errors.put("titleText",
                               obBundle.getString("ERR_SELECTION_ERROR"));
                    errors.put("mainText",
                               obBundle.getString("ERR_SELECT_AH"));
                    request.setAttribute("errors", errors);
                    return getDefaultPage(pageInfo);
                }

                EMConnection repConn = getRepositoryConnection(pageInfo);

                if (repConn == null)
                {
                    errors.put("titleText",
                               obBundle.getString("ERR_OB_FAILURE"));
                    errors.put("mainText",
                               obBundle.getString("NO_REP_CONN"));
                    request.setAttribute("errors", errors);
                    return pageName;
                }

                AdminhostObject adminHost = new AdminhostObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));
                // Records whether OB is configured on the admin host before the selector is
                // registered.
                obBean.setObConf(adminHost.isObConfigured());

                Long db_id = new Long(obj.getDbid());

                OconfObject oConf = new OconfObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));

                String contentList = obBean.getOconfBean().getContentSelected();

                String ocn = request.getParameter("ocn");
                // A blank name is generated from the DASH text, the dbid and a random number from
                // 0 to 998. For dbid 1234 and number 57 the name is "sel", DASH, "1234", DASH,
                // "57".
                if (ocn == null || ocn.length() == 0)
                {
                    int count = (int)(Math.random()*999);
                    String uniqueId = Integer.toString(count);
                    if (uniqueId.length() > 6)
                        uniqueId = uniqueId.substring(0, 6);
                    ocn = "sel" + obBundle.getString("DASH") + db_id.toString() + obBundle.getString("DASH") + uniqueId;
                }

                // The unit option maps to a unit word that is appended to the number. For example,
                // rwt "2" with option "3" gives "2hours". Option "0" or none gives "forever", and
                // a blank number with a real unit gives null.
                String rwt = request.getParameter("rwt");
                String cwrt = request.getParameter("crwt");
                cwrt = mapRWTUnitsOptionToString(cwrt);
                if (rwt != null && rwt.length() > 0 && cwrt != null && !cwrt.equals("forever"))
                    rwt += cwrt;
                else if (cwrt != null && cwrt.equals("forever"))
                    rwt = "forever";
                else
                    rwt = null;

                String devicesList = obBean.getDevicesBean().getRestrictedDevicesSelected();

                // oldEvent tells the OB object whether the selector is being edited or added. The
                // restricted devices come from the devices bean, not from the request.
                oConf.registerOconf(event, ocn, db_id.toString(), contentList, devicesList, request.getParameter("mf"), request.getParameter("copynum"), request.getParameter("encryption"), rwt);

                // The cached oconf table is dropped and refilled, so the list shows the change.
                request.setAttribute("oconfDataSourceBean", null);
                setCachedObject(pageInfo, "oconfDataSourceBean", null);
                obBean.getOconfBean().setOconfsDataSource(null);

                populateOconfDataSourceBean(pageInfo, repConn, db_id.toString());

                if (oConf.getErrors() != null && oConf.getErrors().size() > 0)
                {
                    request.setAttribute("errors", oConf.getErrors());
                }

                if (oConf.getWarnings() != null && oConf.getWarnings().size() > 0)
                {
                    request.setAttribute("warnings", oConf.getWarnings());
                }

                // Messages from the OB object take priority. The local "added" or "updated" notice
                // appears only when it returned neither info nor errors.
                if (oConf.getInfo() != null && oConf.getInfo().size() > 0)
                {
                    request.setAttribute("info", oConf.getInfo());
                }
                else if (oConf.getErrors() == null || oConf.getErrors().size() == 0)
                {
                    errors.put("titleText", obBundle.getString("SUCCESS"));
                    if (event.equals("editOconf"))
                        errors.put("mainText", obBundle.getString("OCONF_UPDATED"));
                    else
                        errors.put("mainText", obBundle.getString("OCONF_ADDED"));
                    request.setAttribute("info", errors);
                }

                return onObOconf(pageInfo);
            }
            finally
            {
                OSBCredsBean osbCreds = obBean.getOsbCredsBean();
                osbCreds.cacheCredRefs(false);  // time to destroy these credref instances
            }
        }


        /**
         * Prepares the page for adding or editing a storage selector
         *
         * @param pageInfo
         * @return the next page
         */
        protected String onObAddOconf(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            ResourceBundle obBundle = getObMsgBundle(pageInfo);
            Hashtable errors = onSubmitForm(pageInfo);
            String realPath = getOsbOMSPerlPath(pageInfo.getServletContext());
            ObBean obBean = getObBean(pageInfo);

            BackupBean obj = (BackupBean)getCachedObject(pageInfo,DEFAULT_BEAN);
            String obAdmin = obBean.getAdminName();
            if (obAdmin == null)
            {
                errors.put("titleText",
                           obBundle.getString("ERR_SELECTION_ERROR"));
                errors.put("mainText",
                           obBundle.getString("ERR_SELECT_AH"));
                request.setAttribute("errors", errors);
                return getDefaultPage(pageInfo);
            }

            // The credentials are checked without caching their references. Failure leads to the
            // credentials page.
            if (!validateAdminHostCredentials(pageInfo, obAdmin, errors))
                return getObCredPage(pageInfo);

            EMConnection repConn = getRepositoryConnection(pageInfo);

            if (repConn == null)
            {
                errors.put("titleText",
                           obBundle.getString("ERR_OB_FAILURE"));
                errors.put("mainText",
                           obBundle.getString("NO_REP_CONN"));
                request.setAttribute("errors", errors);
                return onObOconf(pageInfo);
            }

            // oldEvent takes priority over event, so a form posted again from the restrictions
            // page keeps its edit or add mode.
            String event = request.getParameter("event");
            if (request.getParameter("oldEvent") != null)
                event = request.getParameter("oldEvent");

            DeviceObject dev = new DeviceObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));
            MediafamilyObject mfo = new MediafamilyObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));
            OconfObject oco = new OconfObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));

            if (event.equals("editOconf"))
            {

                OconfDS ds = null;
                String oc = null;
                OconfItem oconfItem = null;
                obBean.setOldEvent("editOconf");
                obBean.setText(obBundle.getString("EDIT_OC"));
                try
                {
                    // The table is refreshed before the selection is read. A failure is only
                    // logged and leaves ds or oc null, which the check below reports as "no
                    // selector selected".
                    ds = (OconfDS) getOconfDataSourceBean(pageInfo);
                    ds.populate(repConn, request.getParameter("target"), obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath);
                    ds.getOconfUI().setIndexOfFirstVisibleRow(0);
                    oc = ds.getSelectedElements(pageInfo, "oconfUI");
                    oconfItem = ds.getSelectedItem(pageInfo, "oconfUI");
                }
                catch (Exception e)
                {
                    m_logger.error("ConfigController.onObAddOconf() Exception: " + e);
                }

                if (ds == null || oc == null || oc.length() == 0)
                {
                    errors.put("titleText",
                               obBundle.getString("ERR_SELECTION_ERROR"));
                    errors.put("mainText",
                               obBundle.getString("ERR_SELECT_OC"));
                    request.setAttribute("errors", errors);
                    return onObOconf(pageInfo);
                }
                // global storage selectors can't be edited here
                if (oconfItem != null && oconfItem.getGlobal())
                {
                    errors.put("titleText", obBundle.getString("ERROR"));
                    errors.put("mainText", obBundle.getString("ERR_OPERATION_GLOBAL_OCONF"));
                    request.setAttribute("errors", errors);
                    return onObOconf(pageInfo);
                }

                // The content types and restricted devices are cleared first, so fields missing
                // from the OB output stay empty instead of keeping values from a previous edit.
                obBean.getOconfBean().resetContentTypes();
                obBean.getDevicesBean().resetRestrictedDevices();

                // read the "name: value" lines of the selected storage selector
                ArrayList commandOutput = oco.getObOconf(null, oc);
                for (int i=0; i < commandOutput.size(); i++)
                {
                    String sTmp = (String)commandOutput.get(i);
                    if (sTmp != null && !sTmp.equals(""))
                    {
                        // Each output line is split at its first colon. "Resource wait time: 2
                        // hours" gives the name "Resource wait time" and the value "2 hours".
                        String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
                        String sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();

                        obBean.getOconfBean().setOcn(oc);
                        if (sName.equals("Content") || sName.equals("Contents"))
                        {
                            // The OB value "incremental" is stored as the content type "incr". Any
                            // other value is stored as given.
                            if (sValue.equals("incremental"))
                                obBean.getOconfBean().setContentTypes("incr");
                            else
                                obBean.getOconfBean().setContentTypes(sValue);
                        }
                        else if (sName.equals("Media family"))
                            obBean.getMediafamilyBean().setMfn(sValue);
                        else if (sName.equals("Copy number"))
                            obBean.getOconfBean().setCopynum(sValue);
                        else if (sName.equals("Encryption"))
                            obBean.getOconfBean().setEncryption(sValue);
                        else if (sName.equals("Restrictions") || sName.equals("Restriction"))
                            obBean.getDevicesBean().setRestrictedDevices(sValue);
                        else if (sName.equals("Resource wait time"))
                        {
                            String val = "";
                            String units = "";
                            // "2 hours" splits at the space into value "2" and unit option "3". A
                            // value without a space, such as "forever", keeps an empty number and
                            // maps the whole text to option "0".
                            if (sValue.indexOf(' ') != -1)
                            {
                                val = sValue.substring(0, sValue.indexOf(' ')).trim();
                                units = sValue.substring(sValue.indexOf(' ')+1).trim();
                            }
                            else
                                units = sValue;

                            units = mapRWTUnitsStringToOption(units);
                            obBean.getOconfBean().setRwt(val);
                            obBean.getOconfBean().setCrwt(units);
                        }
                    }
                }
            }
            else
            {
                // Adding starts from empty fields and sets oldEvent to "add", which onSubmitOconf
                // passes on when registering.
                obBean.setText(obBundle.getString("CREATE_OC"));

                obBean.getOconfBean().resetContentTypes();
                obBean.getOconfBean().setOcn(null);
                obBean.getMediafamilyBean().setMfn(null);
                obBean.getDevicesBean().resetRestrictedDevices();
                obBean.getOconfBean().setCopynum(null);
                obBean.getOconfBean().setRwt(null);
                obBean.getOconfBean().setCrwt(null);
                obBean.setOldEvent("add");
            }

            Long db_id = new Long(obj.getDbid());

            // The target, dbid and host are always filled, since both add and edit need them.
            obBean.getOconfBean().setDatabaseName(request.getParameter("target"));
            obBean.getOconfBean().setDatabaseID(db_id.toString());
            obBean.getOconfBean().setHostName(obj.getHost());

            // The media family names are copied into an array of the same size. For example, three
            // families give a three-element choice list.
            ArrayList lTmp = mfo.getObMFNames();
            String aTmp[] = new String[lTmp.size()];
            for (int i=0; i < lTmp.size(); i++)
            {
                aTmp[i] = (String)lTmp.get(i);
            }
            obBean.getMediafamilyBean().setMediaFamilies(aTmp);

            // names of the devices that can be restricted
            ArrayList dTmp = dev.getObResDev();
            ArrayList drTmp = new ArrayList();
            if (dTmp != null) {
                for (int dr=0; dr < dTmp.size(); dr++)
                {
                    DevicesItem dItem = (DevicesItem)dTmp.get(dr);
                    drTmp.add(dItem.getName());
                }
            }

            obBean.getDevicesBean().setObResDev(drTmp);

            return getObAddOconfPageAndPopulateTables(pageInfo);
        }


        /**
         * Add device to restricted devices.
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * Restrictions page
         * String
         */
        protected String onAddRestrictions(PageInfo pageInfo)
        {
            // Saves the form and opens the restriction selection page with its table rebuilt.
            onSubmitForm(pageInfo);
            return getObRestrictionsPageAndPopulateTables(pageInfo);
        }


        /**
         * Remove the selected devices in the list from restricted list.
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * Override oconf page or add oconf page
         * String
         */
        protected String onRemoveRestrictions(PageInfo pageInfo)
        {
            onSubmitForm(pageInfo);

            HttpServletRequest request = pageInfo.getServletRequest();
            RestrictionsDS ds = getRestrictionsDS(pageInfo);
            // The checked rows are saved before the restricted flag is changed. The table then
            // goes back to row 0.
            ds.saveSelectedRows(request, "restrictionsDS");
            ds.setRestrictedDevices (false);

            // set index of first visible row to 0, since the page shown
            // before may no longer exist after the removal.
            ds.setIndexOfFirstVisibleRow(0);

            // In the wizard the user came from the override page, so control returns there.
            // Otherwise it returns to the add/edit selector page.
            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            if (obj.getLaunchedFromWizard())
            {
                return getObOverrideOconfPageAndPopulateTables(pageInfo);
            }
            else
            {
                return getObAddOconfPageAndPopulateTables(pageInfo);
            }
        }

        /**
         * add the selected devices to the restricted devices
         */
        protected String onSelectRestrictions(PageInfo pageInfo)
        {
            // Mirror of onRemoveRestrictions: the checked devices are marked restricted.
            onSubmitForm(pageInfo);

            RestrictionsDS ds = getRestrictionsDS(pageInfo);
            HttpServletRequest request = pageInfo.getServletRequest();
            ds.saveSelectedRows(request, "restrictionsDS");
            ds.setRestrictedDevices (true);
            ds.setIndexOfFirstVisibleRow(0);

            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            if (obj.getLaunchedFromWizard())
            {
                return getObOverrideOconfPageAndPopulateTables(pageInfo);
            }
            else
            {
                return getObAddOconfPageAndPopulateTables(pageInfo);
            }
        }

        /**
         * cancel select rows operation
         */
        protected  String onCancelSelectRestrictions(PageInfo pageInfo)
        {
            // Drops the selection and returns to whichever selector page is in use.
            onSubmitForm(pageInfo);
            BackupBean obj = (BackupBean) super.getBean(pageInfo);
            if (obj.getLaunchedFromWizard())
            {
                return getObOverrideOconfPageAndPopulateTables(pageInfo);
            }
            else
            {
                return getObAddOconfPageAndPopulateTables(pageInfo);
            }
        }


        /**
         * Confirm remove oconf from oconf list
         */
        public String getConfirmRemoveOCPage(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            String pageName = getObOconfPage(pageInfo);
            OconfDS ds = null;
            String confirmMsg = null;
            String oc = null;
            OconfItem oconfItem = null;

            Hashtable errors = onSubmitForm(pageInfo);
            ResourceBundle obBundle = getObMsgBundle(pageInfo);
            String db = request.getParameter("target");
            String realPath = getOsbOMSPerlPath(pageInfo.getServletContext());
            ObBean obBean = getObBean(pageInfo);

            String obAdmin = obBean.getAdminName();
            // Removing needs an admin server with valid credentials. Failure leads to the
            // credentials page before any table is read.
            if (obAdmin == null || validateAdminHostCredentials(pageInfo, obAdmin, errors) == false)
                return getObCredPage(pageInfo);

            EMConnection repConn = getRepositoryConnection(pageInfo);

            if (repConn == null)
            {
                errors.put("titleText",
                           obBundle.getString("ERR_OB_FAILURE"));
                errors.put("mainText",
                           obBundle.getString("NO_REP_CONN"));
                request.setAttribute("errors", errors);
                return pageName;

            }

            try
                {
                    // The table is refreshed first, so the selection is read from current OB data.
                    // A failure is only logged, and ds then stays null.
                    ds = (OconfDS) getOconfDataSourceBean(pageInfo);
                    ds.populate(repConn, db, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath);
                    ds.getOconfUI().setIndexOfFirstVisibleRow(0);
                    oc = ds.getSelectedElements(pageInfo, "oconfUI");
                    oconfItem = ds.getSelectedItem(pageInfo, "oconfUI");
                }
            catch(Exception e)
                {
                    m_logger.error("ConfigController.getConfirmRemoveOCPage() Exception: " + e);
                }

            if (ds != null)
                {
                    // global storage selectors can't be removed here
                    if (oconfItem != null && oconfItem.getGlobal())
                    {
                        errors.put("titleText", obBundle.getString("ERROR"));
                        errors.put("mainText", obBundle.getString("ERR_OPERATION_GLOBAL_OCONF"));
                        request.setAttribute("errors", errors);
                        return pageName;
                    }

                    // Set confirmation action as 'removeOconf'
                    Object[] args = { oc };
                    confirmMsg = MessageFormat.format(obBundle.getString("CONFIRM_RMOC"), args);
                    // The confirm page stores the selector name together with the event names
                    // "removeOconf" and "oconfSettings", which are the events onEvent dispatches
                    // to onObRemoveOconf and onObOconf.
                    obBean.setActionObject(oc);
                    obBean.setConfirmAction("removeOconf");
                    obBean.setBaseAction("oconfSettings");
                    obBean.setConfirmMsg(confirmMsg);

                    return getObConfirmPage(pageInfo);
                }
            errors.put("titleText",
                       obBundle.getString("ERR_SELECTION_ERROR"));
            errors.put("mainText",
                       obBundle.getString("ERR_SELECT_OC"));
            request.setAttribute("errors", errors);

            return pageName;
        }

        /**
         * This method will invoke the removeOC method in the OconfObject
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * Oconf page
         * String
         */
        protected String onObRemoveOconf(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            String db = request.getParameter("target");
            String pageName = getObConfirmPage(pageInfo);
            ResourceBundle obBundle = getObMsgBundle(pageInfo);

            Hashtable errors = onSubmitForm(pageInfo);
            // The selector name comes from "oaction", which the confirmation page posts.
            String oc = request.getParameter("oaction");
            String realPath = getOsbOMSPerlPath(pageInfo.getServletContext());

            ObBean obBean = getObBean(pageInfo);
            String obAdmin = obBean.getAdminName();
            if (obAdmin == null || validateAdminHostCredentials(pageInfo, obAdmin, errors) == false)
                return getObCredPage(pageInfo);
            if (obAdmin == null)
            {
                errors.put("titleText",
                           obBundle.getString("ERR_SELECTION_ERROR"));
                errors.put("mainText",
                           obBundle.getString("ERR_SELECT_AH"));
                request.setAttribute("errors", errors);
                return getDefaultPage(pageInfo);
            }

            EMConnection repConn = getRepositoryConnection(pageInfo);

            if (repConn == null)
            {
                errors.put("titleText",
                           obBundle.getString("ERR_OB_FAILURE"));
                errors.put("mainText",
                           obBundle.getString("NO_REP_CONN"));
                request.setAttribute("errors", errors);
                return pageName;
            }

            OconfObject oConf = new OconfObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));

            // After removing the selector, the cached oconf table is dropped, so onObOconf lists
            // the remaining ones.
            oConf.removeOC(oc);

            request.setAttribute("oconfDataSourceBean", null);
            setCachedObject(pageInfo, "oconfDataSourceBean", null);
            obBean.getOconfBean().setOconfsDataSource(null);

            if (oConf.getErrors() != null && oConf.getErrors().size() > 0)
            {
                request.setAttribute("errors", oConf.getErrors());
            }

            if (oConf.getWarnings() != null && oConf.getWarnings().size() > 0)
            {
                request.setAttribute("warnings", oConf.getWarnings());
            }

            // OB messages take priority. The local "removed" notice is used only when the OB
            // object returned neither info nor errors.
            if (oConf.getInfo() != null && oConf.getInfo().size() > 0)
            {
                request.setAttribute("info", oConf.getInfo());
            }
            else if (oConf.getErrors() == null || oConf.getErrors().size() == 0)
            {
                errors.put("titleText", obBundle.getString("SUCCESS"));
                errors.put("mainText", obBundle.getString("OCONF_REMOVED"));
                request.setAttribute("info", errors);
            }

            return onObOconf(pageInfo);
        }


        /**
         * Prepares the override storage selector page with the media families
         * and restricted devices of the admin server
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * Override oconf page
         * String
         */
        protected String onObOverrideOconf(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            ResourceBundle obBundle = getObMsgBundle(pageInfo);
            Hashtable errors = onSubmitForm(pageInfo);
            String realPath = getOsbOMSPerlPath(pageInfo.getServletContext());

            ObBean obBean = getObBean(pageInfo);
            BackupBean obj = (BackupBean)getCachedObject(pageInfo,DEFAULT_BEAN);

            // Needs an admin server name, session credentials and a successful validation.
            // Otherwise the credentials page is shown.
            if (obBean.getAdminName() != null)
            {
                HttpSession session = request.getSession(true);
                OSBCredsBean osbCreds = (OSBCredsBean)session.getAttribute("osbCredsBean");
                if (osbCreds == null || validateAdminHostCredentials(pageInfo, obBean.getAdminName(), errors) == false)
                    return getObCredPage(pageInfo);
            }
            else
                return getObCredPage(pageInfo);

            EMConnection repConn = getRepositoryConnection(pageInfo);

            if (repConn == null)
            {
                errors.put("titleText",
                           obBundle.getString("ERR_OB_FAILURE"));
                errors.put("mainText",
                           obBundle.getString("NO_REP_CONN"));
                request.setAttribute("errors", errors);
                return getDefaultPage(pageInfo);
            }

            AdminhostObject adminHost = new AdminhostObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));
            // The database and its host are registered with the admin host, as in onObOconf,
            // before the lists are read.
            adminHost.registerHostAdminDB(repConn, obBean.getAdminName(), obj.getTargetGUID());
            registerClientHost(adminHost, obj);

            DeviceObject dev = new DeviceObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));
            MediafamilyObject mfo = new MediafamilyObject(repConn, obBundle, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath, new EMLogger("em.ob"));

            ArrayList lTmp = mfo.getObMFNames();
            // The array has one extra slot at the front for the "no override" choice. Two families
            // give {NO_OVERRIDE_MEDIA_FAMILY text, family1, family2}.
            String aTmp[] = new String[lTmp.size()+1];
            aTmp[0] = obBundle.getString("NO_OVERRIDE_MEDIA_FAMILY");
            for (int i=0; i < lTmp.size(); i++)
            {
                aTmp[i+1] = (String)lTmp.get(i);
            }
            obBean.getMediafamilyBean().setMediaFamilies(aTmp);

            ArrayList dTmp = dev.getObResDev();
            ArrayList drTmp = new ArrayList();
            if (dTmp != null) {
                for (int dr=0; dr < dTmp.size(); dr++)
                {
                    DevicesItem dItem = (DevicesItem)dTmp.get(dr);
                    drTmp.add(dItem.getName());
                }
            }
            // The devices bean is replaced before the restriction table is bound to this ObBean
            // and the device names are stored, so no selections remain from the add/edit page.
            obBean.setDevicesBean(null);
            obBean.getDevicesBean().getRestrictionsDS(obBean);
            obBean.getDevicesBean().setObResDev(drTmp);
            return getObOverrideOconfPage(pageInfo);
        }


        /**
         * This method is used to set the config bean with overriding values set by users
         * from the override configuration page.
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * The default page
         * String
         */
        protected String onSubmitOverrideOconf(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            // The form is submitted first. onSubmitForm fills the media family, encryption and
            // wait time fields for pageNum "8".
            onSubmitForm(pageInfo);

            ObBean obBean = getObBean(pageInfo);
            BackupConfig configBean =
                (BackupConfig)this.getBean(pageInfo);
            // set oconf parameters values into configBean
            String mediaFamilyName = obBean.getMediafamilyBean().getMfn();
            // Only non-null override values are copied into the BackupConfig. A null field keeps
            // the previous setting.
            if (mediaFamilyName != null)
                configBean.setMediaFamilyName(mediaFamilyName);
            String encryption = obBean.getOconfBean().getEncryption();
            if (encryption != null)
                configBean.setOsbEncryption(encryption);

            String rwt = obBean.getOconfBean().getRwt();
            String crwt = obBean.getOconfBean().getCrwt();
            // Builds the wait time the same way as onSubmitOconf. rwt "30" with option "2" stores
            // "30minutes", and option "0" stores "forever".
            crwt = mapRWTUnitsOptionToString(crwt);
            if (crwt != null)
            {
                if (rwt != null && rwt.length() > 0 && crwt != null && !crwt.equals("forever"))
                    rwt += crwt;
                else if (crwt != null && crwt.equals("forever"))
                    rwt = "forever";
                else
                    rwt = null;
                configBean.setOsbRWT(rwt);
            }

            // A non-null restricted devices list replaces the one in the config.
            ArrayList devicesList= obBean.getDevicesBean().getRestrictedDevicesList();
            if (devicesList != null)
                configBean.setRestrictedDevices(devicesList);

            return getDefaultPage(pageInfo);
        }


        /**
         * get the Oconf Data Source Bean from the cache, or create a new one.
         */
        protected Object getOconfDataSourceBean(PageInfo pageInfo)
        {
            // Built once from the ObBean's oconf bean, then reused. Handlers that must show fresh
            // data set the cache entry to null first.
            HttpServletRequest request = pageInfo.getServletRequest();
            // try the cache
            Object bean = getCachedObject(pageInfo, "oconfDataSourceBean");
            OconfDS ds = (OconfDS)bean;
            if (bean == null) {
                // create new OconfDS
                ObBean obj = getObBean(pageInfo);
                ds = obj.getOconfBean().getOconfsDataSource(request);
            }
            // save it in attribute
            request.setAttribute("oconfDataSourceBean", ds);
            setCachedObject(pageInfo, "oconfDataSourceBean", ds);
            return ds;
        }


        /**
         * populate OconfDataSourceBean with the storage selectors of the database
         */
        protected void populateOconfDataSourceBean(PageInfo pageInfo, EMConnection repConn, String dbid)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            String realPath = getOsbOMSPerlPath(pageInfo.getServletContext());
            try
            {
                ObBean obBean = getObBean(pageInfo);

                OconfDS ds = (OconfDS) getOconfDataSourceBean(pageInfo);

                // The table is filled for the given dbid using the admin host credential
                // references, then moved to row 0.
                ds.populate(repConn, dbid, obBean.getAdminName(), obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), realPath);
                ds.getOconfUI().setIndexOfFirstVisibleRow(0);

                BackupConfig configBean = (BackupConfig)this.getBean(pageInfo);
                // Listing selectors marks the config as using OB through
                // setUsingOracleBackup(true).
                configBean.setUsingOracleBackup(true);

                // Errors, warnings and info reported by the OB object are published in the
                // request. Exceptions are only logged, so the page still renders.
                OconfObject oConfObject = ds.getOconfObject();
                if (oConfObject != null) {
                    if (oConfObject.getErrors() != null && oConfObject.getErrors().size() > 0)
                    {
                        request.setAttribute("errors", oConfObject.getErrors());
                    }

                    if (oConfObject.getWarnings() != null && oConfObject.getWarnings().size() > 0)
                    {
                        request.setAttribute("warnings", oConfObject.getWarnings());
                    }

                    if (oConfObject.getInfo() != null && oConfObject.getInfo().size() > 0)
                    {
                        request.setAttribute("info", oConfObject.getInfo());
                    }
                }
            }
            catch(Exception e)
            {
                m_logger.error("ConfigController.populateOconfDataSourceBean() Exception: " + e);
            }
        }


        /**
         * Returns the cached ObBean object.
         * If the ObBean object is not found or belongs to another target, a new ObBean
         * object is created and initialized using an admin host name from repository.
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * Object ObBean object
         */
        protected ObBean getObBean(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            ObBean obBean = (ObBean)getCachedObject(pageInfo, "obBean");
            ResourceBundle obBundle = getObMsgBundle(pageInfo);
            // A cached ObBean whose admin host differs from the "target" parameter is dropped, and
            // the OSB cache is reset before a new one is built.
            if (obBean != null && obBean.getAdminHost() != null)
            {
                if (!obBean.getAdminHost().equals(request.getParameter("target")))
                {
                    ObUtil.resetOSBCache(pageInfo);
                    obBean = null;
                }
            }
            boolean f_obbean = false;
            if (obBean == null)
            {
                // The new bean is cached at once. getBean then makes sure the BackupBean exists,
                // so its GUID can be used to look up the admin server of this database in the
                // repository.
                obBean = new ObBean();
                setCachedObject(pageInfo, "obBean", obBean);
                EMConnection repConn = getRepositoryConnection(pageInfo);
                getBean(pageInfo);
                BackupBean obj = (BackupBean)getCachedObject(pageInfo,DEFAULT_BEAN);
                f_obbean = true;  // when obBean is new repopulate session
                String adminName = obBean.getAdminName();
                if (adminName == null)
                {
                    // for first load - get admin host name from repository
                    if (obj != null)
                        adminName = AdminhostObject.lookupHostAdminDBFromRep(repConn, obj.getTargetGUID(), new EMLogger("em.ob"));
                    obBean.setAdminName(adminName);
                }
            }
            // The OB bundle is set on every call, so it follows the locale of the current request.
            obBean.setObBundle(obBundle);
            // Only a new ObBean is copied into the session. Changes to an existing one reach the
            // session only where validateAdminHostCredentials stores it.
            if (f_obbean) {
                HttpSession session = request.getSession(true);
                session.setAttribute("obBean", obBean);
            }
            return obBean;
        }


        /**
         * Validates the OSB and host credentials of the admin server
         * without caching the credential references.
         *
         * @param pageInfo
         * An PageInfo object
         * @return Status
         * boolean
         *
         */
        private boolean validateAdminHostCredentials(PageInfo pageInfo, String target, Hashtable errors)
        {
            // Validates without keeping the credential references cached, which is the variant
            // used by every handler except onSubmitOconf.
            return validateAdminHostCredentials(pageInfo, target, errors, false);
        }


        /**
         * Validates the OSB and host credentials of the admin server stored in the session,
         * and saves them when they are valid.
         *
         * @param pageInfo
         * An PageInfo object
         * @return Status
         * boolean
         *
         */
        private boolean validateAdminHostCredentials(PageInfo pageInfo, String target, Hashtable errors, boolean cacheCredRefs)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            ResourceBundle obBundle = getObMsgBundle(pageInfo);
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

            boolean valid = true;
            String error = null;

            ObUtil obUtil = new ObUtil();

            // A null admin server always fails, before any session state is read.
            if (target == null)
                return false;

            ObBean obBean = getObBean(pageInfo);

            HttpSession session = request.getSession(true);
            OSBCredsBean osbCreds = (OSBCredsBean)session.getAttribute("osbCredsBean");

            // Without session credentials the method returns false. With them, the credentials,
            // the repository connection, a perl path and the admin name are attached to the
            // ObBean.
            if (osbCreds != null)
            {
                obBean.setOsbCredsBean(osbCreds);
                osbCreds.cacheCredRefs(cacheCredRefs);
                obBean.setRepConn (getRepositoryConnection(pageInfo));
                if (obBean.getRealPath() == null)
                    obBean.setRealPath(getOsbOMSPerlPath(pageInfo.getServletContext()));

                obBean.setAdminName(target);

                String event = request.getParameter("event");
                String page = request.getParameter("pageNum");
                // Missing credential references fail, and so does any event naming the credential
                // segments, which makes the credentials page show again.
                if (osbCreds.getOsbCredRef() == null || osbCreds.getHostCredRef() == null || (event.indexOf("haOSBHostCreds") != -1) || (event.indexOf("haOSBCreds") != -1))
                {
                    return false;
                }

                // The remote check runs only for credentials already authenticated, for
                // "oconfSettings" when pageNum is not "9", or for "overrideOconf". Every other
                // case falls through to false.
                if (osbCreds.getAuth() || (event.equals("oconfSettings") && !page.equals("9")) || event.equals("overrideOconf"))
                {
                    OBUtil obutil = new OBUtil();
                    int result = obutil.validateCredentials(obBean.getRepConn(), obBundle, target, obBean.getOsbCredsBean().getHostCredRef(), obBean.getOsbCredsBean().getOsbCredRef(), obBean.getRealPath(), new EMLogger("em.ob"));
                    Hashtable msg = obutil.getMsgHash();

                    // result: 2 error, 1 warning, 0 success
                    if (result == 2)
                    {
                        // On result 2 the message from the OB utility, or a generic login text, is
                        // shown. The credentials are removed from the ObBean so they must be
                        // entered again.
                        errors.put("titleText", obBundle.getString("ERROR"));
                        if (msg != null && msg.size() > 0)
                            errors.put("mainText", msg.get("mainText"));
                        else
                            errors.put("mainText", obBundle.getString("LOGIN_VALIDATION"));
                        request.setAttribute("errors", errors);
                        m_logger.debug("validateAdminHostCredentials:\t" + msg);

                        obBean.setOsbCredsBean(null);
                        obBean.setAdminHostOSPass(null);
                        obBean.setAdminHostOSUser(null);
                        return false;
                    }
                    else if (result == 1 && msg != null && msg.size() > 0)
                        request.setAttribute("warnings", msg);
                    else if (result == 0 && msg != null && msg.size() > 0)
                        request.setAttribute("info", msg);

                    // store the credentials as credential references
                    osbCreds.saveHostCreds(obBean.getRepConn(), request);
                    osbCreds.saveOsbCreds(obBean.getRepConn(), request);
                    osbCreds.setAuth(true);
                    obBean.setOsbCredsBean(osbCreds);

                    setCachedObject(pageInfo, "obBean", obBean);
                    session.setAttribute("obBean", obBean);
                    session.setAttribute("osbCredsBean", osbCreds);
                    return valid;
                }
            }
            return false;
        }


        /**
         * Returns the OSB user name of the given credentials
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * OSB user name, or null without credentials
         * String
         */
        private String getOSBUsername(PageInfo pageInfo, OSBCredsBean osbCreds)
        {
            if (osbCreds == null)
                return null;

            return osbCreds.getOsbUsername();
        }


        /**
         * If client not already registered for database in repository, then register.
         */
        private void registerClientHost(AdminhostObject adminHost, BackupBean obj)
        {
            // Only the first label of a dotted host name is used. For example, "node1.domain"
            // becomes "node1".
            String db_host = obj.getHost();
            if (db_host.indexOf('.') != -1)
            {
                String the_db_host = db_host.substring(0, db_host.indexOf('.')).trim();
                if (the_db_host != null && db_host.indexOf('.') >= 0)
                    db_host = the_db_host;
            }

            // The client is registered only when ping of that short name returns an empty list.
            ArrayList results = adminHost.pingHost(db_host);
            if (results.size() == 0)
                adminHost.registerClientHost(db_host);
        }


        /**
         * Gets the restrictions data source of the ObBean, applying the search filter of the request.
         *
         * @param pageInfo
         * An PageInfo object
         * @return
         * RestrictionsDS data source
         */
        protected RestrictionsDS getRestrictionsDS(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            ObBean obBean = getObBean(pageInfo);

            // A posted search filter is stored in the devices bean before the table is returned,
            // so it applies to the next populate.
            if (request.getParameter("searchFilter") != null)
                obBean.getDevicesBean().setSearchFilter(request.getParameter("searchFilter"));

            return obBean.getRestrictionsDS();
        }


        /**
         * Populates the restrictions data source with the restricted or unrestricted devices
         */
        protected void populateRestrictionsDS(PageInfo pageInfo, boolean showRestrictions)
        {
            try
            {
                // populateForRestrictions receives the flag from the caller and false as its
                // second argument. The table then moves to row 0, and exceptions are only logged.
                RestrictionsDS ds = getRestrictionsDS(pageInfo);
                ds.populateForRestrictions(showRestrictions, false);
                ds.setIndexOfFirstVisibleRow(0);
            }
            catch(Exception e)
            {
                m_logger.error("ConfigController.populateRestrictionsDS() Exception: " + e);
            }
        }


        /**
         * maps a resource wait time unit to its choice list option
         *
         * @param unitsString
         * forever | seconds | minutes | etc
         * @return
         * the option "0" to "7"
         */
        private String mapRWTUnitsStringToOption(String unitsString)
        {
            // Singular and plural forms match, ignoring case. "Hour" gives "3". Null and unknown
            // words give "0", the same as "forever".
            String unitsOption = "0";
            if (unitsString == null) return unitsOption;

            if (unitsString.equalsIgnoreCase("forever")) {
                unitsOption = "0";
            } else if (unitsString.equalsIgnoreCase("seconds") ||
                       unitsString.equalsIgnoreCase("second")) {
                unitsOption = "1";
            } else if (unitsString.equalsIgnoreCase("minutes") ||
                       unitsString.equalsIgnoreCase("minute")) {
                unitsOption = "2";
            } else if (unitsString.equalsIgnoreCase("hours") ||
                       unitsString.equalsIgnoreCase("hour")) {
                unitsOption = "3";
            } else if (unitsString.equalsIgnoreCase("days") ||
                       unitsString.equalsIgnoreCase("day")) {
                unitsOption = "4";
            } else if (unitsString.equalsIgnoreCase("weeks") ||
                       unitsString.equalsIgnoreCase("week")) {
                unitsOption = "5";
            } else if (unitsString.equalsIgnoreCase("months") ||
                       unitsString.equalsIgnoreCase("month")) {
                unitsOption = "6";
            } else if (unitsString.equalsIgnoreCase("years") ||
                       unitsString.equalsIgnoreCase("year")) {
                unitsOption = "7";
            }

            return unitsOption;
        }


        /**
         * maps a choice list option to its resource wait time unit
         *
         * @param unitsOption
         * "0" to "7"
         * @return
         * String unitsString
         */
        private String mapRWTUnitsOptionToString(String unitsOption)
        {
            // The inverse of the string-to-option mapping. "3" gives "hours", while null, "0" and
            // any unknown option give "forever".
            String unitsString = "forever";

            if (unitsOption == null) return unitsString;

            if (unitsOption.equals("0")) {
                unitsString = "forever";
            } else if (unitsOption.equals("1")) {
                unitsString = "seconds";
            } else if (unitsOption.equals("2")) {
                unitsString = "minutes";
            } else if (unitsOption.equals("3")) {
                unitsString = "hours";
            } else if (unitsOption.equals("4")) {
                unitsString = "days";
            } else if (unitsOption.equals("5")) {
                unitsString = "weeks";
            } else if (unitsOption.equals("6")) {
                unitsString = "months";
            } else if (unitsOption.equals("7")) {
                unitsString = "years";
            }
            return unitsString;
        }


        /**
         * update tablespaces cached values for "excluded" column
         *
         */
        private void updateCachedTablespaces(PageInfo pageInfo, TablespacesDS ds)
        {
            // Copies the "excluded" flags from the table rows into the cached BackupBean and
            // stores both back in the cache. A missing bean is only logged at debug level.
            BackupBean obj = (BackupBean) getCachedObject (pageInfo, DEFAULT_BEAN);
            if (obj != null )  {
                try {
                    setCachedObject(pageInfo, "tablespacesDataSourceBean", ds);
                    ArrayList tbs = ds.getAllItems();

                    // copy the user-chosen "excluded" values into the cached bean
                    obj.updateTablespaceExcluded(tbs);

                    setCachedObject (pageInfo, DEFAULT_BEAN, obj);
                } catch (Exception e) {
                    m_logger.error ("updatetablespaceexcluded exception", e);
                }

            } else {m_logger.debug("obj null --- shouldn't be here");}

        }



        /**
         * Verifies the backup location of the backup configuration before it is used.
         *
         * @param repConn The repository connection
         * @param obj The BackupBean object that encapsulates information about the current state of backup configuration in
         *            the current web form session
         *
         * @param pageInfo Object that contains information about the currently executing page
         * @param errors The set of errors that have to be propagated to the current page at the end of execution
         *
         * @return boolean indicating successful/unsuccessful validation.
         */
        private boolean verifyBackupSettings(EMConnection repConn, BackupBean obj, PageInfo pageInfo, Hashtable errors)
        {
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            boolean valid = true;
            boolean isCheckDiskLoc = true;
            ArrayList result = new ArrayList();

            // verifyBackupLocation returns whether the location is usable and fills result with
            // the codes when it is not.
            isCheckDiskLoc = obj.verifyBackupLocation(repConn, result);

            if (!isCheckDiskLoc && result != null && result.size() > 0) {
                // Codes are read only after an "ERROR_VALIDATION_TITLE" head. "ROOH_ERROR" takes
                // the next entry as its label, and unknown codes add nothing. The title and text
                // are added on every failure with a non-empty result.
                if (((String)result.get(0)).equals("ERROR_VALIDATION_TITLE")) {

                    int size = result.size();
                    for (int i = 1; i < size; i++) {
                        String code = (String)result.get(i);
                        if (code.equals("DISK_BKP_LOC_ERR")) {
                            errors.put(commonBundle.getString(
                                                              "DISK_BKP_LOC_ERR"),
                                       commonBundle.getString(
                                                              "DISK_BKP_LOC_EXIST_ERR"));
                        } else if (code.equals("REMOTE_OP_ERROR")) {
                            errors.put(commonBundle.getString(
                                                              "REMOTE_OP_ERROR"),
                                       commonBundle.getString(
                                                              "REMOTE_OP_ERROR"));

                        } else if (code.equals("ROOH_ERROR")){
                            // the next entry holds the label of the error
                            i++;
                            String label = (String)result.get(i);
                            errors.put(label, commonBundle.getString(
                                                                 "ROOH_ERROR"));
                        }
                    }
                }
                errors.put ("titleText", commonBundle.getString ("ERROR_VALIDATION_TITLE"));
                errors.put ("mainText", commonBundle.getString ("ERROR_VALIDATION_TEXT"));
                HttpServletRequest request = pageInfo.getServletRequest();
                request.setAttribute("errors",errors);
                valid = false;
            }

            return valid;
        }

        /**
         * Returns the OMS perl path up to its WEB-INF directory.
         */
        public static String getOsbOMSPerlPath(ServletContext context)
        {
            // Keeps the perl path up to the "WEB-INF" segment. For example, "/app/WEB-INF/scripts"
            // gives "/app/". A null path gives null.
            String osbPath = DBVerifyRemoteOp.getOMSPerlPath(context, null);
            if (osbPath != null)
                return osbPath.substring(0, osbPath.indexOf("WEB-INF"));
            else
                return null;
        }
        
		/**
		 * Puts the database credentials segment bean into the first page segment. Without page
		 * segments nothing happens.
		 */
		private void populateCredsPageSegmentBeans(BackupBean obj, HttpServletRequest request, boolean allowPrivateCache) {

			EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
			PageSegmentContext[] psc = getPageSegmentContexts(request);
			if(psc == null)
				return;
			
			psc[0].setPageSegmentBean(credsSegmentBean);
		}
		

    /**
     * Populates the page segment beans: the OSB and host credentials of the
     * admin server for the OB events, otherwise the host credentials of the database.
     */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
    {

        // For OB servers and OB events the admin server credentials fill segments 1 and 2.
        // Otherwise the database credentials go into segment 0, followed by the superclass
        // handling.
        String event = request.getParameter("event");
        String type = request.getParameter("type");
        if ((type != null && type.equals("osb_server"))  
            || (event != null && (event.equals("adminHostCredsCheck")            
            || event.equals("adminHostCredsNoCheck") || event.equals("oconfSettings") || event.equals("overrideOconf"))
            || (event!=null && event.indexOf("haOSB")!=-1))
           )
        {
            PageSegmentContext[] psc = getPageSegmentContexts(request);
            if(psc == null)
                return;
            HttpSession session = request.getSession(true);
            OSBCredsBean osbCreds = (OSBCredsBean)session.getAttribute("osbCredsBean");

            String osb_target = null;
            String host_target = null;
            ObUtil obUtil = new ObUtil();
            
            // Without session credentials, the admin server name comes from "adminNameWrapper" or
            // from the session ObBean. Its host name is looked up in mgmt_targets, and a new
            // credentials bean is built from the two.
            if(osbCreds == null)
            {
            	osb_target =  request.getParameter("adminNameWrapper");
            	if(osb_target == null)
            	{
                    ObBean obBean = (ObBean)session.getAttribute("obBean");
                    osb_target = obBean.getAdminName();
                    if(osb_target==null)
               		return;
            	}
            	host_target = obUtil.getStringSQLQuery(request,
                        "select host_name FROM mgmt_targets where target_name=?", osb_target);
            	osbCreds = new OSBCredsBean(osb_target, host_target);
            }
            else
            {
            	osb_target = osbCreds.getOsbTarget();
                host_target = osbCreds.getHostTarget();
            }
            
            if(osbCreds != null)
            {
            	// Without both an OSB target and a host target, the segments are left as they
            	// were.
            	if(osb_target == null)
                	return;
                if(host_target == null)
                	return;
                	
                // OSB credentials go to segment 1 and host credentials to segment 2, and the
                // credentials bean is stored in the session for validateAdminHostCredentials.
                EMCredsSegmentBean m_hostcredsSegmentBean = osbCreds.getHostCredsSegmentBean(request);
                EMCredsSegmentBean m_osbcredsSegmentBean = osbCreds.getOsbCredsSegmentBean(request);
                    
                if (m_osbcredsSegmentBean != null)
                      	psc[1].setPageSegmentBean(m_osbcredsSegmentBean);
                    
                if (m_hostcredsSegmentBean != null)
                       	psc[2].setPageSegmentBean(m_hostcredsSegmentBean);

                    session.setAttribute("osbCredsBean", osbCreds);
            }
        }
        else
        {
            // Reads the BackupBean through the request-based cache lookup, since only the request
            // is available here.
            BackupBean obj = (BackupBean) getCachedObject (request, DEFAULT_BEAN);
            if (obj != null ) {
                populateCredsPageSegmentBeans(obj, request, allowPrivateCache);
            }
            super.populatePageSegmentBeans(request, allowPrivateCache);
        }
    }
    

    /**
     * The page header is the BACKUP_SETTINGS text from the config bundle.
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo) {
        ResourceBundle configBundle = getMsgBundle(pageInfo);
        return configBundle.getString("BACKUP_SETTINGS");
    }

    public String onChangeAMTarget(PageInfo pageInfo) {
        // Switching the AM target stores it in the config using the repository, reloads the VPC
        // users for that target, and checks the appliance state on the BackupBean before the
        // device page is shown again.
        HttpServletRequest request = pageInfo.getServletRequest();
        String amTargetName = request.getParameter("availMachineTarget");
        BackupConfig obj =  (BackupConfig) this.getBean(pageInfo);
        EMConnection repConn = getRepositoryConnection (pageInfo);
        obj.setAvailMachineTarget(repConn, amTargetName);
        obj.populateVPCUsers(repConn, amTargetName);
        BackupBean backupBean = (BackupBean) super.getBean(pageInfo);
        backupBean.validateAvailMachineState(repConn);
        return getDefaultPage(pageInfo);
    }

    
     protected String onHideShow(PageInfo pageInfo, String event)
    {

        // The form is saved first. The "source" parameter then picks between the advanced AM
        // section, which belongs to the config, and the tape header, which belongs to the
        // BackupBean.
        this.onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        String src = request.getParameter("source");
        if(src.equals("hideShowAvMAdvanced"))
        {
            BackupConfig backupConfig =
                (BackupConfig) this.getBean(pageInfo);
            // "show" makes the section visible, and any other event, in practice "hide", makes it
            // hidden.
            backupConfig.setShowAvMAdvanced(event.equals("show"));
        } else { // "show(hide)TapeHeader"

            BackupBean obj = (BackupBean)getCachedObject(pageInfo, DEFAULT_BEAN);
            obj.setShowTapeHeader(event.equals("show"));
        }
        return getDefaultPage(pageInfo);
    }

    private String getRecoveryCatalogURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Link to the recovery catalog page with event=start and the current target and type.
        // onStart uses it for the partially configured AM notice.
        String url = request.getContextPath()+"/console/database/rec/catalog";
        url += "?event=start";
        return ParamUtil.appendParams(url, "target,type", request);
    }
}
