/*
 * Serves the tablespace administration pages of a database console. For each request it takes a
 * Tablespace bean from the controller cache, builds it the first time, and derives further beans
 * from it: storage, datafiles, extent management, thresholds, occupants and their UI beans. Each
 * derived bean is cached under its own key, and setRequestAttributes publishes the ones the
 * current page needs as request attributes. onEvent copies most submitted forms into the cached
 * beans through onSubmitForm, then dispatches the named event to a next page name or to a
 * PageForward. Segment listings, extent maps and threshold re-evaluation run as process beans in a
 * cached process table that the refresh event polls, and resetBean clears every cached bean
 * together.
 */
package oracle.sysman.db.adm.stg;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.schm.TableController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.PartitionsMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.rsc.schm.TableMsg;
import oracle.sysman.db.rsc.stor.DatafileMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.schema.table.TableBeanUtils;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupantMoveBean;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.StorageClauseNLS;
import oracle.sysman.emo.adm.StorageClauseUINLS;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;
import oracle.sysman.emo.adm.storage.datafile.DatafileAttributes;
import oracle.sysman.emo.adm.storage.tablespace.FaststartBean;
import oracle.sysman.emo.adm.storage.tablespace.OneTSDatafileAttributes;
import oracle.sysman.emo.adm.storage.tablespace.OneTSOccupantAttributes;
import oracle.sysman.emo.adm.storage.tablespace.ReevalTSFullProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.SegmentExtentsBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowExtentsProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafiles;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafilesUIBean;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafilesUIDataSource;
import oracle.sysman.emo.adm.storage.tablespace.TSExtentMgmt;
import oracle.sysman.emo.adm.storage.tablespace.TSExtentMgmtUI;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupants;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupantsUIBean;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupantsUIDataSource;
import oracle.sysman.emo.adm.storage.tablespace.TSStorage;
import oracle.sysman.emo.adm.storage.tablespace.TSStorageUI;
import oracle.sysman.emo.adm.storage.tablespace.TSThresholds;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceAttributes;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceUI;

public class TablespaceController extends StorageObjectController {

    /**
     * Page names that event handlers return as the next page, and that request setup compares
     * against the pageName parameter or PageInfo.getFileName() to decide which beans and help
     * topic apply.
     */
    protected static String SHOWSQL_PAGE = "/database/showSQL";
    protected static String DELETE_DATAFILE_CONF_PAGE = "database/storage/tablespace/deleteDatafileConf";
    protected static String GENERAL_PAGE = "/database/storage/tablespace/generalPage";
    protected static String STORAGE_PAGE = "/database/storage/tablespace/storagePage";
    protected static String THRESHOLDS_PAGE = "/database/storage/tablespace/thresholdsPage";
    protected static String THRESHOLDS_DEFAULTS_PAGE = "/database/storage/tablespace/thresholdsDefaultsPage";
    protected static String OCCUPANTS_PAGE = "/database/storage/tablespace/occupantsPage";
    protected static String VIEW_PAGE = "/database/storage/tablespace/viewPage";
    protected static String DELETE_PAGE = "/database/storage/tablespace/deleteConfirmation";
    protected static String EDIT_DATAFILE_PAGE = "/database/storage/tablespace/inlineDatafilePage";
    protected static String MOVE_OCCUPANT_DESTINATION_PAGE = "/database/storage/tablespace/moveOccupantDestinationPage";
    protected static String MOVE_OCCUPANT_SCHEDULE_PAGE = "/database/storage/tablespace/moveOccupantSchedulePage";
    protected static String MOVE_OCCUPANT_STATUS_SUCCESS_PAGE = "/database/storage/tablespace/moveOccupantSuccessPage";
    protected static String ENCRYPTION_OPTION_PAGE = "/database/storage/tablespace/encryptionOptionsPage";

    // Bean names

    public static final String TABLESPACE_CLASS = 
        Tablespace.class.getName();

    /**
     * Cache and request key of the Datafile bean edited from the tablespace pages.
     * setRequestAttributes, getDatafileBean, onSubmitForm, onApplyEditDatafile, onShowSql and
     * checkForExtraDatafile all read or write the bean under this name, some through the literal
     * string.
     */
    public static final String DATAFILE_BEAN = "dbfBeanfromTbs";

    /**
     * Keys of the Hashtable published under ERRORS. ERROR_TITLE and ERROR_TEXT equal the literal
     * titleText and mainText keys that other handlers in this class use for the dialog title and
     * body.
     */
    public static final String SQL_ERROR = "sqlError";
    public static final String ERROR_TITLE = "titleText";
    public static final String ERROR_TEXT = "mainText";
    public static final String ERRORS = "errors";
    public static final String INFO   = "info";    
    /**
     * Holds the last page name that handleFinishShowSql got from the superclass.
     */
    protected String m_prevPageNameForShowSQL = "";
    
    /**
     * Logs the Exadata detection and tablespace initialization failures that getTablespaceBean
     * swallows so that page setup can go on.
     */
    private static Logger s_log =
        Logger.getLogger(TablespaceController.class, null);

    /**
     * Gets the help topic to be associated with a particular state of the
     * tablespace pages.
     * 
     * @param pageInfo
     * @return String that is the help topic
     */
    @Override
    protected String getHelpTopic(PageInfo pageInfo) {
        // Maps the page name held in the controller cache, not the request parameter, to a help
        // topic id. A page not listed here gives null. For the ADO and IMC pages the topic depends
        // on whether the Tablespace bean is being created.
        String helpTopic = null;
        
        HttpServletRequest request = pageInfo.getServletRequest();
        // Makes sure an HTTP session exists before the cached page name is read.
        request.getSession(true);
        String pageName = (String)getCachedObject(pageInfo, "pageName");
        if (pageName == null)
            return null;
    
        if (pageName.equals(GENERAL_PAGE)) {
            helpTopic = "oemdba_consens_tablespace_general_page";
        } else
        if (pageName.equals(STORAGE_PAGE)) {
            helpTopic = "oemdba_consens_tablespace_storage_page";
        } else
        if (pageName.equals(THRESHOLDS_PAGE)) {
            helpTopic = "oemdba_consens_tablespace_thresholds_page";
        } else
        if (pageName.equals(THRESHOLDS_DEFAULTS_PAGE)) {
            helpTopic = "oemdba_consens_modify_database_default_metric_thresholds_page";
        } else
        if (pageName.equals(OCCUPANTS_PAGE)) {
            helpTopic = "oemdba_consens_tablespace_occupants_page";
        } else
        if (pageName.equals(MOVE_OCCUPANT_DESTINATION_PAGE)) {
            helpTopic = "oemdba_consens_change_tablespace_choose_destination_page";
        } else
        if (pageName.equals(MOVE_OCCUPANT_SCHEDULE_PAGE)) {
            helpTopic = "oemdba_consens_change_tablespace_schedule_job_page";
        } else        
        if (pageName.equals(VIEW_PAGE)) {
            helpTopic = "oemdba_consens_tablespaces_view_page";
        } else
        if (pageName.equals(EDIT_DATAFILE_PAGE)) {
            helpTopic = "oemdba_consens_datafile_page";
        } else 
        if (pageName.equals("/database/storage/tablespace/showSegments")) {
            helpTopic = "oemdba_consens_show_tablespace_contents_page";
        } else
        if (pageName.equals("/database/storage/tablespace/showSegmentExtents")) {
            helpTopic = "oemdba_consens_show_extents_in_segment_page";
        } else
        if (pageName.equals("/database/storage/tablespace/adoPage")) {
            // A null bean, which getTablespaceBean returns when target or type is missing, falls
            // back to the edit topic, as a bean that is not creating does.
            Tablespace tablespaceBean = getTablespaceBean(pageInfo);
            helpTopic = tablespaceBean!=null && tablespaceBean.isCreating() ? 
                "oemdba_consens_table_add_ado_policy_page" :
                "oemdba_consens_tablespace_ado_page"; 
        }
        else
        if (pageName.equals("/database/schema/addPolicyPage")) {
            helpTopic = "oemdba_consens_table_add_ado_policy_page";
        }
        else
        if (pageName.equals("/database/storage/tablespace/tbsImcPage")){ 
            Tablespace tablespaceBean = getTablespaceBean(pageInfo);
            helpTopic = tablespaceBean!=null && tablespaceBean.isCreating() ? 
                "imdb_specify_details_tablespace" :
                "imdb_view_edit_details_tablespace"; 
        }
                
        // Stays null for unlisted pages, so the caller gets no topic for them.
        return helpTopic;
    }

    /**
     * Method called to get the name of this controller's default page.
     */
    @Override
    protected String getDefaultPage() {
        return GENERAL_PAGE;
    }

    /**
     * Method used to add additional values to the HttpServletRequest. This
     * is useful for adding additional properties (such as special urls) that
     * can be referenced by datapanels.
     * @param pageInfo The pageinfo object describing the current page
     **/
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The superclass setup runs first. Then the beans that the current page's template binds
        // to are attached, chosen by PageInfo.getFileName(). A null file name is treated as the
        // general page. The shared resource bundles at the end are added for every page except the
        // delete-datafile confirmation, which returns early.
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        
        String target = request.getParameter("target"); 
        String type = request.getParameter("type");

        // The event name is read through Em2goUtil and defaulted to empty, so the equals checks
        // later in this method cannot meet null.
        String eventName = Em2goUtil.getParameterFromRequest(request, "event");
        if (eventName == null) eventName = "";

        String pageName = pageInfo.getFileName();

        // The segment map and progress pages bind to their own beans, so the Tablespace bean
        // becomes mainEmoBean only on other pages or when the page name is unknown.
        if (pageName == null ||
            !(pageName.equals("/database/storage/tablespace/showSegments") ||
            pageName.equals("/database/storage/tablespace/showSegmentExtents") ||
            pageName.equals("/database/storage/tablespace/showSegmentsProcess") ||
            pageName.equals("/database/storage/tablespace/showExtentsProcess") ))
        {
            request.setAttribute("mainEmoBean", 
                getTablespaceBean(pageInfo));
        }

        if (pageName == null || pageName.equals(GENERAL_PAGE))
        {
            request.setAttribute("defaultBean",
                getTablespaceBean(pageInfo));
            request.setAttribute("datafilesBean",
                getDatafilesBean(pageInfo));
            request.setAttribute("generalPageUIBean",
                getGeneralPageUIBean(pageInfo));
            // false requests edit mode for the datafiles table. The view page passes true, but the
            // flag only takes effect when the UI bean is first built (see getTSDatafilesUIBean).
            request.setAttribute("datafilesUIBean",
                getTSDatafilesUIBean(pageInfo, false));
            request.setAttribute("extentMgmtBean",
                getExtentMgmtBean(pageInfo));
            request.setAttribute("extentMgmtUIBean",
                getExtentMgmtUIBean(pageInfo));
        }
        else if (pageName.equals(ENCRYPTION_OPTION_PAGE)) 
        {
            request.setAttribute("defaultBean", 
                getTablespaceBean(pageInfo));     
        }

        else if (pageName.equals(STORAGE_PAGE))
        {
            request.setAttribute("extentMgmtBean",
                getExtentMgmtBean(pageInfo));
            request.setAttribute("extentMgmtUIBean",
                getExtentMgmtUIBean(pageInfo));
            request.setAttribute("storageClauseBean",
                getStorageClauseBean(pageInfo));
            request.setAttribute("storageClauseUIBean",
                getStorageClauseUIBean(pageInfo));
            request.setAttribute("tsStorageUIBean",
                getTSStorageUIBean(pageInfo));
            request.setAttribute("tsStorageBean",
                getTSStorageBean(pageInfo));
        }
        else if (pageName.equals(THRESHOLDS_PAGE) || 
                 pageName.equals(THRESHOLDS_DEFAULTS_PAGE))
        {
            request.setAttribute("defaultBean", 
                getTablespaceBean(pageInfo));
            request.setAttribute("thresholdsBean",
                getTSThresholdsBean(pageInfo));
        }
        else if (pageName.equals(OCCUPANTS_PAGE))
        {
            request.setAttribute("defaultBean", 
                getTablespaceBean(pageInfo));
            request.setAttribute("occupantsUIBean",
                getTSOccupantsUIBean(pageInfo, false));
        }
        else if (pageName.equals(VIEW_PAGE))
        {
            // The view page combines everything the separate tabs show: general, storage,
            // thresholds, occupants and, when enabled, ADO policies.
            request.setAttribute("datafilesBean", 
                getDatafilesBean(pageInfo));
            request.setAttribute("generalPageUIBean",
                getGeneralPageUIBean(pageInfo));
            request.setAttribute("datafilesUIBean",
                getTSDatafilesUIBean(pageInfo, true));
            request.setAttribute("extentMgmtBean",
                getExtentMgmtBean(pageInfo));
            request.setAttribute("extentMgmtUIBean",
                getExtentMgmtUIBean(pageInfo));
            request.setAttribute("storageClauseBean",
                getStorageClauseBean(pageInfo));
            request.setAttribute("storageClauseUIBean",
                getStorageClauseUIBean(pageInfo));
            request.setAttribute("tsStorageBean",
                getTSStorageBean(pageInfo)); 
            request.setAttribute("tsStorageUIBean",
                getTSStorageUIBean(pageInfo));
            
            request.setAttribute("thresholdsBean",
                getTSThresholdsBean(pageInfo));
            // need to call initializeOccupantsPage for sysaux
            if ( !isXmlInitRequested(pageInfo) &&
                  getTablespaceBean(pageInfo).isSysauxTablespace() )
            {
                // For a SYSAUX tablespace the occupants and IMC settings are loaded at view time.
                // This is skipped when XML initialization is requested.
                Tablespace bean = getTablespaceBean(pageInfo);
                try {
                    bean.initializeOccupantsPage();
                    // The IMC bean is created on first use here. Its bundle is reset to the client
                    // locale on every such request, so labels follow the current browser locale.
                    if(bean.isSupportingIMC())
              		{
              			 if (bean.getImcBean() == null)
              			 {
              				bean.setImcBean(new IMCBean(bean.getEMConnection()));
              			 }
              			ResourceBundle imcRb= 
          					ResourceBundle.getBundle(
          							SchemaMsg.class.getName(), NLSUtil.getClientLocale(request));
              			bean.getImcBean().setResourceBundle(imcRb);
              			//initialize only if the user has not edited the IMC bean
              			if(!bean.getImcBean().isEdited())
              			{
              				try
              				{
              					// Reads this tablespace's current IMC settings and lets
              					// TableBeanUtils mark the bean for Exadata, using the
              					// security-context connection and the target and type parameters.
              					// An SQLException becomes an SQL error dialog rather than failing
              					// the page.
              					bean.getImcBean().initImcOptions(bean.getEMConnection(),"",
              							bean.getTablespaceName(), "TABLESPACE");
              					TableBeanUtils.setIsExadata(EMSecurityContext.getConnection(), bean.getImcBean(), target, type);
                              }
              				catch(SQLException sqe)
              				{
              					
              					Hashtable errors = new Hashtable();
        						
        						ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),pageInfo.getServletRequest());
        						
        						errors.put(ERROR_TITLE,rb.getString("SQL_ERROR"));
        						errors.put(ERROR_TEXT,sqe.getMessage());
        						request.setAttribute(ERRORS,errors);
              					
              				}
              			}
              		}
                } catch(AdminObjectException e) {
                  // If occupant loading fails, the page's errors attribute becomes a generic Error
                  // title with the exception message. The bean is still published below, so the
                  // page renders with the dialog.
                  ResourceBundle rb = 
                      ResourceBundle.getBundle(TablespaceMsg.class.getName(), 
                          NLSUtil.getClientLocale(request));
                  
                  Hashtable errors = new Hashtable();
                  errors.put(ERROR_TITLE, "Error");
                  errors.put(ERROR_TEXT, e.getMessage());
                  request.setAttribute(ERRORS, errors);
                    
                }
                request.setAttribute("defaultBean", bean);
            }
            // Occupants come from the cached UI bean, built from getOccupantsBean on first use.
            request.setAttribute("occupantsUIBean",
                getTSOccupantsUIBean(pageInfo, false));
            Tablespace tbl = getTablespaceBean(pageInfo);
            // The ADO policy table is bound only when the ADO tab is shown. Its locale is set on
            // every request so that formatted values follow the client.
            if (tbl.isShowAdoTab())
            {
                tbl.getPolicyData().setLocale(NLSUtil.getClientLocale(request));
                request.setAttribute("tablePolicyData", tbl.getPolicyData());
            }
        }
        else if (pageName.equals(EDIT_DATAFILE_PAGE))
        {
            String option = request.getParameter("optionChoice");
            // The go event with ADD_DATAFILE, sent from the search page, starts a fresh Datafile
            // bean bound to this tablespace and caches it under DATAFILE_BEAN, replacing any
            // earlier one. Every other visit reuses the bean that getDatafileBean picks from the
            // selected table row.
            if((eventName.equals("go")) && ("ADD_DATAFILE".equals(option)))
            {
            	Datafile dbfBean = new Datafile();
                dbfBean.setDatafileFromTbs(true);
                dbfBean.setEMConnection(getEMConnection(pageInfo));
                dbfBean.setLocale(NLSUtil.getClientLocale(request));
                dbfBean.initializeUnits();
                EMConnection conn = getEMConnection(pageInfo);
                // fix disk group name.                
                if ( conn != null && conn.isVersionEqualOrHigher("10.0"))
                {
                    dbfBean.fixDiskGroupNameForOsm(getEMConnection(pageInfo), dbfBean.getName());
                }
                // These flags mark a new file being added from the tablespace search. getMainBean,
                // onShowSql, cancelEditDatafile and onApplyEditDatafile test
                // isAddDatafileFromTablespaceSearch to commit the file directly and to return to
                // the cancel URL instead of the general page.
                dbfBean.setDatafileCreating(true);
                dbfBean.setDatafileCreatingFromTbs(true);
                dbfBean.setCreateMode();
                dbfBean.setAddDatafileFromTablespaceSearch(true);
                dbfBean.setTablespace(getTablespaceBean(pageInfo).getName());
                try
                {
                	// If initialization fails, an SQL error dialog is set, but the bean is still
                	// published and cached so the datafile page can render.
                	dbfBean.initialize(); 
                }catch(AdminObjectException adao){
                    Hashtable errors = new Hashtable();
                    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                    errors.put(ERROR_TITLE, rb.getString("SQL_ERROR"));
                    // String.valueOf turns a null message into the text null, since Hashtable
                    // rejects null values.
                    errors.put(ERROR_TEXT, String.valueOf(adao.getMessage()));
                    request.setAttribute(ERRORS, errors);
                }
                request.setAttribute(DATAFILE_BEAN, dbfBean);
                setCachedObject(pageInfo, DATAFILE_BEAN, dbfBean);
            }
            else
            {
            	request.setAttribute(DATAFILE_BEAN, 
                        getDatafileBean(pageInfo));
            }
            // The datafile page uses the datafile message bundle as well as the shared bundles
            // added at the end.
            request.setAttribute("DatafileBundle", new
            	BundleDataObject(NLSUtil.getBundle(DatafileMsg.class.getName(),
            		request))); 
            setNonModalLOVDest(pageInfo, "tbspLovDest", 
                "/database/storage/datafile", "selectTablespace", 
                    "/database/storage/datafile/dbfGenPage", "&otype=DATAFILE");
            // An empty tablespaceLink keeps the page template from rendering a link to the
            // tablespace.
            request.setAttribute("tablespaceLink", "");
        }
        else if (pageName.equals(SHOWSQL_PAGE))
        {
        	// On the Show SQL page, the Datafile bean replaces the main bean only for a file being
        	// added from the tablespace search. For any other Show SQL the superclass setup
        	// stands.
        	Datafile dbfBean = getDatafileBean(pageInfo);
        	if(dbfBean!=null && dbfBean.isAddDatafileFromTablespaceSearch()){
        		request.setAttribute(DATAFILE_BEAN, dbfBean);
        		request.setAttribute("mainEmoBean", dbfBean);
        		request.setAttribute("DatafileBundle", new
                    	BundleDataObject(NLSUtil.getBundle(DatafileMsg.class.getName(),
                        request)));
        		setCachedObject(pageInfo, DATAFILE_BEAN, dbfBean); 
           	}
        }
        else if (pageName.equals(DELETE_PAGE))
        {
           	request.setAttribute("defaultBean",
                getTablespaceBean(pageInfo));
        }
        else if (pageName.equals(MOVE_OCCUPANT_DESTINATION_PAGE) ||
             pageName.equals(MOVE_OCCUPANT_SCHEDULE_PAGE) ||
             pageName.equals(MOVE_OCCUPANT_STATUS_SUCCESS_PAGE))
        {
            // All three move-occupant pages share one move bean, created and seeded from the
            // Tablespace bean on first use.
            TSOccupantMoveBean moveBean = getOccupantMoveBean(pageInfo);
            request.setAttribute("defaultBean", 
                getTablespaceBean(pageInfo));
            request.setAttribute("occupantMoveBean", moveBean);
            
            if(pageName.equals(MOVE_OCCUPANT_SCHEDULE_PAGE))
            {
                request.setAttribute("scheduleBean",
                    getScheduleBean(pageInfo));

                // The cancel link returns to this controller with cancelMoveOccupant, which drops
                // the cached move bean and shows the occupants page. target, type, cmeTarget and
                // cmeType are copied from the request by ParamUtil.appendParams.
                String oname = request.getParameter("oname");
                String str =
                    "/database/storage/tablespace?otype=TABLESPACE&event=cancelMoveOccupant&oname="+oname;
                request.setAttribute("cancelURL", 
                    ParamUtil.appendParams(
                        getTablespaceBean(pageInfo).resolveURLPrefix(str),
                        "target,type,cmeTarget,cmeType",
                        request));
                // hand the host and db creds beans to the page segments
                populateCredsPageSegmentBeans(moveBean,request);

            }
        }
        else if (pageName.equals("/database/storage/tablespace/showSegments"))
        {
        	request.setAttribute("showSegmentsBean",
                    getShowSegmentsBean(pageInfo));
            
	        // LicenseUtil collects missing packs in vMissingPack. Only the boolean result is
	        // exposed, as the string true or false, under licenseExtentMap.
	        Vector vMissingPack = new Vector();
	        boolean bResult = LicenseUtil.isLicensed(request, pageName + "?extentMap=isLicense", vMissingPack);
	        request.setAttribute("licenseExtentMap", bResult ? "true" : "false");
        }
        else if (pageName.equals("/database/storage/tablespace/showSegmentExtents"))
        {
        	request.setAttribute("segmentExtentsBean",
                    getSegmentExtentsBean(pageInfo));
        }
        else if (pageName.equals(DELETE_DATAFILE_CONF_PAGE))
        {
            // Returning here skips the bundle attributes below, so the delete-datafile
            // confirmation gets none of them.
            return;
        }
        else if ("/database/storage/tablespace/adoPage".equals(pageName) ||
                 "/database/schema/addPolicyPage".equals(pageName)
                 )
        {
            // On the ADO and add-policy pages, Policy is the policy being added. The existing
            // policies and their row header are bound only when editing an existing tablespace,
            // and the view URL function is set only on the tablespace ADO page.
            Tablespace tbl = getTablespaceBean(pageInfo);
            request.setAttribute("Policy", tbl.getPolicy());
            if (!tbl.isCreating())
            {
                tbl.getPolicyData().setLocale(NLSUtil.getClientLocale(request));
                request.setAttribute("tablePolicyData", tbl.getPolicyData());
                if ("/database/storage/tablespace/adoPage".equals(pageName))
                    tbl.getPolicyData().setUrlFunction(TableController.getUrlFunctionView(pageInfo));
                request.setAttribute("rowHeaderPolicy", 
                    BeanUtils.makeRowHeaderIndex(1));
            }
            // isNew and isEdit are exact opposites derived from isCreating(). The two type flags
            // tell the shared policy pages they are serving a tablespace rather than a table.
            request.setAttribute("isNew", new Boolean(tbl.isCreating()));
            request.setAttribute("isEdit", new Boolean(!tbl.isCreating()));

            request.setAttribute("isTableObject", new Boolean(false) );
            request.setAttribute("isTablespaceObject", new Boolean(true) );
            
            // isImcDisabled is published both as a Boolean and as the string 1 or 0.
            request.setAttribute("isSupportingAdoInMemory", 
            		new Boolean(tbl.isSupportingAdoInMemory()) );
            request.setAttribute("isImcDisabled",
            		new Boolean(tbl.isImcDisabled()) );
            request.setAttribute("isImcDisabledState",
            		tbl.isImcDisabled() ? "1" :"0");
            
        }
        else if (pageName.equals("/database/storage/tablespace/faststartConfirmation")) {
        	request.setAttribute("defaultBean", 
                    getTablespaceBean(pageInfo)); 
        }

        // For createLike with the ADO tab shown, the policies of the tablespace named by oname are
        // copied into the new bean.
        if ( "createLike".equals(eventName) )
        {
            Tablespace tbl = getTablespaceBean(pageInfo);
            if (tbl.isShowAdoTab())
            {
                String sTablespaceName = 
                    Em2goUtil.getParameterFromRequest(request, "oname");

                tbl.initPolicyLike(sTablespaceName);
            }
        }

        // DBObjectBundle and tbsBundle are bundle class names. The other bundle attributes wrap
        // bundles resolved for the request's locale in BundleDataObject.
        request.setAttribute("tablespaceBundle", new
        	BundleDataObject(NLSUtil.getBundle(TablespaceMsg.class.getName(), 
        		request)));
        request.setAttribute("uixDBObjectBundle", new
        	BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
        		request)));
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
        request.setAttribute("tbsBundle", TablespaceMsg.class.getName());

        request.setAttribute("unitsBundle", new
        	BundleDataObject(NLSUtil.getBundle(UnitsMsg.class.getName(), 
        		request)));
        request.setAttribute("SDKBundle", new
        	BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(), 
        		request)));      
        request.setAttribute("ptBundle", new
            BundleDataObject(NLSUtil.getBundle(PartitionsMsg.class.getName(), 
                request)));        
        request.setAttribute("tableBundle", new
                BundleDataObject(NLSUtil.getBundle(TableMsg.class.getName(), 
                    request)));        
        request.setAttribute("schemaBundle", new
                BundleDataObject(NLSUtil.getBundle(SchemaMsg.class.getName(), 
                    request)));        
    }
    
    // Update Creds PageSegmentContext with pre-created Creds page beans.
    private void populateCredsPageSegmentBeans(TSOccupantMoveBean moveBean, HttpServletRequest request)
    {
        // Attaches the move bean's host credentials bean to the first page segment context and its
        // database credentials bean to the second. When the contexts array is present, it is
        // expected to hold at least two entries.
        EMCredsSegmentBean credsHostBean = moveBean.getHostCredsBean();
        EMCredsSegmentBean credsDbBean = moveBean.getDBCredsBean();
        PageSegmentContext psc[] = getPageSegmentContexts(request);
        // Without page segment contexts on this request there is nothing to fill.
        if (psc == null) return;
        psc[0].setPageSegmentBean(credsHostBean);// host cred page   
        psc[1].setPageSegmentBean(credsDbBean); // db cred page
    }

    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) 
    {
        // Uses the request-only lookup, which never creates a move bean, so segments are filled
        // only while a move is in progress.
        TSOccupantMoveBean moveBean = getOccupantMoveBean(request); 
        if (moveBean != null)
        {
            populateCredsPageSegmentBeans(moveBean,request);
        } 
    }
      


	/**
	 * Builds the asmDiskgroupLink request attribute for the datafile at selectedIndex. From
	 * database 11.2 (isVersionGte11gTB) the link opens the ASM file properties page with the
	 * file's disk group, number, name and type, plus a cancel URL back here. Earlier versions link
	 * to the disk group edit page of the ASM instance target.
	 */
	private void setAsmPageAttributes(PageInfo pageInfo, int selectedIndex)
	{
		
		HttpServletRequest   request           = pageInfo.getServletRequest();		
		
    	String targetName = request.getParameter("target");
    	String targetType = request.getParameter("type");

		// The ASM target name is looked up through the repository connection from the database
		// target name and type parameters.
		String asmTarget = getDatafilesBean(pageInfo).getAsmTargetName(this.getRepositoryConnection(pageInfo, false), targetName, targetType);
		String url = "";
		HashMap osmProp = new HashMap();
		HashMap osmEvent = new HashMap();
		
		if (isVersionGte11gTB(pageInfo)) {
			// Loads the ASM file properties of the selected row before its Datafile object is
			// read.
			getDatafilesBean(pageInfo).intAsmFileProp(selectedIndex, getTablespaceBean(pageInfo));
			Datafile bean = getDatafilesBean(pageInfo).getDatafileObjectAt(selectedIndex);
			osmProp.put("target", targetName);
			osmProp.put("type", targetType);
			osmProp.put("osmTarget", asmTarget);
			osmProp.put("oname", bean.getDiskgroupName());
			osmProp.put("fileNum", bean.getFileNumber());
			osmProp.put("mname", bean.getFileName());
			osmProp.put("otype", bean.getFileType());
			
			osmEvent.put("event", "fileProp");
			url = request.getContextPath()+"/console/database/osm/asmFiles";
			HashMap cancelProp = new HashMap();
			cancelProp.put("oname", request.getParameter("oname"));
			cancelProp.put("otype", request.getParameter("otype"));
			cancelProp.put("datafilesTable:selected", request.getParameter("datafilesTable:selected"));
			cancelProp.put("event", request.getParameter("event"));
			cancelProp.put("event", request.getParameter("event"));
			cancelProp.put("cancelURL", request.getParameter("cancelURL"));
			// The cancel URL carries the current page properties plus oname, otype, the selected
			// datafile row, event and cancelURL, so coming back from the ASM page restores the
			// same selection.
			String cancelUrl = URLUtil.getURL(request.getContextPath()+"/console/database/storage/tablespace", pageInfo.getProperties(), cancelProp, true);
			osmProp.put("cancelURL", cancelUrl);
		}
		else {
			// Before 11.2 the link goes to the ASM instance target itself, with the disk group of
			// the currently selected Datafile bean.
			osmProp.put("target", asmTarget);
			osmProp.put("type", "osm_instance");
			osmProp.put("oname", getDatafileBean(pageInfo).getDiskgroupName());
			osmEvent.put("event", "edit");
			url = request.getContextPath()+"/console/database/osm/diskGroup";
		}
		
		String asmDiskgroupLink = URLUtil.getURL(url, osmProp, osmEvent, true);
		
		request.setAttribute("asmDiskgroupLink", asmDiskgroupLink);

	}

    /**
     * Takes the TSDatafiles once from the Tablespace bean and caches it under tsDatafiles. Later
     * calls return the cached object until resetBean clears it, even if the Tablespace bean has
     * changed since.
     */
    protected TSDatafiles getDatafilesBean(PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSDatafiles          tsDatafiles       = (TSDatafiles)getCachedObject( pageInfo, "tsDatafiles" );
        
        // don't re-create the object if it is already there
        if ( tsDatafiles == null )
        {
            tsDatafiles = getTablespaceBean(pageInfo).getTSDatafiles( );
            setCachedObject(pageInfo, "tsDatafiles",  tsDatafiles );
            
            String event = request.getParameter("event");
                  
        }
        return tsDatafiles;
    }

    /**
     * Same lazy pattern as getDatafilesBean: the tablespace's TSStorage, cached under tsStorage.
     */
    protected TSStorage getTSStorageBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSStorage            tsStorage         = (TSStorage)getCachedObject( pageInfo, "tsStorage" );

        // don't re-create the object if it is already there
        if ( tsStorage == null )
        {
            tsStorage = getTablespaceBean(pageInfo).getTSStorage( );
            setCachedObject( pageInfo, "tsStorage",  tsStorage );
        }
        return tsStorage;
    }

    /**
     * The extent management bean is taken from the tablespace's own TSStorage, not from the cached
     * tsStorage entry, and is cached under extentMgmt.
     */
    protected TSExtentMgmt getExtentMgmtBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSExtentMgmt         extentMgmt        = (TSExtentMgmt)getCachedObject( pageInfo, "extentMgmt" );

        // don't re-create the object if it is already there
        if ( extentMgmt == null )
        {
            extentMgmt = getTablespaceBean(pageInfo).getTSStorage( ).getExtentMgmt();
            setCachedObject( pageInfo, "extentMgmt",  extentMgmt );
        }
        return extentMgmt;
    }

    /**
     * The storage clause bean gets the client locale only when it is first created and cached. A
     * later locale change is not applied to the cached bean.
     */
    protected StorageClauseNLS getStorageClauseBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        
        StorageClauseNLS     storageClause     = (StorageClauseNLS)getCachedObject( pageInfo, "storageClause" );

        // don't re-create the object if it is already there
        if ( storageClause == null )
        {
            storageClause = getTablespaceBean(pageInfo).getTSStorage().getStorageClause();
            storageClause.setLocale( NLSUtil.getClientLocale( request ) );
            setCachedObject( pageInfo, "storageClause",  storageClause );
        }

        return storageClause;
    }

    /**
     * The general page UI bean, taken from the Tablespace bean and cached under generalPageUI.
     */
    protected TablespaceUI getGeneralPageUIBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TablespaceUI     generalPageUI = (TablespaceUI)getCachedObject( pageInfo, "generalPageUI" );

        // don't re-create the object if it is already there
        if ( generalPageUI == null )
        {
            generalPageUI = getTablespaceBean(pageInfo).getTablespaceUI();
            setCachedObject( pageInfo, "generalPageUI",  generalPageUI );
        }

        return generalPageUI;
    }

    /**
     * Derives the extent management UI bean from the TSExtentMgmt that getExtentMgmtBean returns.
     */
    protected TSExtentMgmtUI getExtentMgmtUIBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSExtentMgmtUI       tsExtentMgmtUI    = (TSExtentMgmtUI)getCachedObject( pageInfo, "tsExtentMgmtUI" );

        // don't re-create the object if it is already there
        if ( tsExtentMgmtUI == null )
        {
            TSExtentMgmt extentMgmtBean = getExtentMgmtBean( pageInfo );
            tsExtentMgmtUI = extentMgmtBean.getTSExtentMgmtUI();
            setCachedObject( pageInfo, "tsExtentMgmgUI", tsExtentMgmtUI );
        }

        return tsExtentMgmtUI;
    }

    /**
     * Derives the storage clause UI bean from the locale-set storage clause bean and caches it
     * under storageClauseUI.
     */
    protected StorageClauseUINLS getStorageClauseUIBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        StorageClauseUINLS   storageClauseUI   = (StorageClauseUINLS)getCachedObject( pageInfo, "storageClauseUI" );

        // don't re-create the object if it is already there
        if ( storageClauseUI == null )
        {
            StorageClauseNLS storageClauseBean = getStorageClauseBean( pageInfo );
            storageClauseUI = storageClauseBean.getStorageClauseUI();
            setCachedObject( pageInfo, "storageClauseUI", storageClauseUI );
        }

        return storageClauseUI;
    }

    /**
     * Derives the storage UI bean from the cached TSStorage and caches it under tsStorageUI.
     */
    protected TSStorageUI getTSStorageUIBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSStorageUI          tsStorageUI       = (TSStorageUI)getCachedObject( pageInfo, "tsStorageUI" );

        // don't re-create the object if it is already there
        if ( tsStorageUI == null )
        {
            TSStorage tsStorageBean = getTSStorageBean( pageInfo );
            tsStorageUI = tsStorageBean.getTSStorageUI();
            setCachedObject( pageInfo, "tsStorageUI", tsStorageUI );
        }

        return tsStorageUI;
    }

    /**
     * Builds the datafiles table wrapper once. The data source keeps the viewMode and create mode
     * it had at creation, so a later call with another viewMode gets the cached wrapper unchanged.
     * Only the request is rebound on each later call.
     */
    protected TSDatafilesUIBean getTSDatafilesUIBean( PageInfo pageInfo, boolean viewMode )
    {
        HttpServletRequest      request              = pageInfo.getServletRequest();
        
        // get the target and its type
    	String targetName = request.getParameter("target");
    	String targetType = request.getParameter("type");
        
        TSDatafilesUIBean tsDatafilesUIBean = (TSDatafilesUIBean)getCachedObject( pageInfo, "tsDatafilesUI" );

        // don't re-create the object if it is already there
        if ( tsDatafilesUIBean == null )
        {
        	boolean createMode = getTablespaceBean(pageInfo).isCreating();
            TSDatafilesUIDataSource tsDatafilesUIDataSource =  new TSDatafilesUIDataSource(
                    getDatafilesBean(pageInfo).getDatafilesUIDataSource(), viewMode, createMode);
            
            // Uses the browser locale from request.getLocale(), unlike the client locale from
            // NLSUtil used for most other beans.
            tsDatafilesUIDataSource.setLocale( request.getLocale() );
            tsDatafilesUIDataSource.setRequest( request );
            // Passes the same 11.2 version test used by setAsmPageAttributes, plus the ASM target
            // name, to the data source.
            tsDatafilesUIDataSource.setVersionGte11gTB(isVersionGte11gTB(pageInfo));
            
    		String asmTarget = getDatafilesBean(pageInfo).getAsmTargetName(this.getRepositoryConnection(pageInfo, false), targetName, targetType);
    		tsDatafilesUIDataSource.setOsmTarget(asmTarget);

            tsDatafilesUIBean = new TSDatafilesUIBean( tsDatafilesUIDataSource );
            
            setCachedObject( pageInfo, "tsDatafilesUI", tsDatafilesUIBean );
        }
        else
        {
            // A cached table still needs the current request.
            tsDatafilesUIBean.getDatafilesTable().setRequest(request);
        }

        return tsDatafilesUIBean;
    }

    protected TSOccupantMoveBean getOccupantMoveBean(PageInfo pageInfo) {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	// The move bean is stored in the context-and-class-scoped cache. If absent, it is created
    	// with the browser locale and seeded with the tablespace's target name, target type and
    	// name as the source tablespace.
    	TSOccupantMoveBean occupantMoveBean = (TSOccupantMoveBean)getCachedObject(request, "occupantMoveBean");
    	
        if (occupantMoveBean == null) {
            occupantMoveBean = new TSOccupantMoveBean(request.getLocale());
            Tablespace ts = getTablespaceBean(pageInfo);
            occupantMoveBean.setTargetName(ts.getTargetName());
            occupantMoveBean.setTargetType(ts.getTargetType());
            occupantMoveBean.setSourceTablespace(ts.getName());
            // This scope, keyed by this class name, is the one that resetBean and the moveOccupant
            // and cancelMoveOccupant events remove the bean from.
            setCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean", occupantMoveBean);
        }

    	return occupantMoveBean;
    }

    /**
     * Returns null when no move is in progress. It never creates a bean, unlike the PageInfo
     * overload.
     */
    protected TSOccupantMoveBean getOccupantMoveBean(HttpServletRequest request) {
    	return (TSOccupantMoveBean)getCachedObject(request, "occupantMoveBean");
    }

    /**
     * Takes the occupants once from the Tablespace bean and caches them under tsOccupants until
     * resetBean clears them.
     */
    protected TSOccupants getOccupantsBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSOccupants          tsOccupants       = (TSOccupants)getCachedObject( pageInfo, "tsOccupants" );

        // don't re-create the object if it is already there
        if ( tsOccupants == null )
        {
            tsOccupants = getTablespaceBean(pageInfo).getTSOccupants( );
            setCachedObject( pageInfo, "tsOccupants",  tsOccupants );
            
            String event = request.getParameter("event");
                  
        }

        return tsOccupants;
    }

    /**
     * Wraps the occupants data source together with the request's context path, and caches the UI
     * bean under tsOccupantsUI on first use.
     */
    protected TSOccupantsUIBean getTSOccupantsUIBean( PageInfo pageInfo, boolean viewMode )
    {
        HttpServletRequest   request        = pageInfo.getServletRequest();
        TSOccupantsUIBean    tsOccupantsUIBean    = (TSOccupantsUIBean)getCachedObject( pageInfo, "tsOccupantsUI" );

        // don't re-create the object if it is already there
        if ( tsOccupantsUIBean == null )
        {
            TSOccupantsUIDataSource tsOccupantsUIDataSource =  new TSOccupantsUIDataSource(
                    getOccupantsBean(pageInfo).getOccupantsUIDataSource(), request.getContextPath());
            tsOccupantsUIBean = new TSOccupantsUIBean( tsOccupantsUIDataSource );
            setCachedObject( pageInfo, "tsOccupantsUI", tsOccupantsUIBean );
        }

        return tsOccupantsUIBean;
    }

    // Provides the job schedule bean of the occupant move bean
    protected Object getScheduleBean(PageInfo pageInfo){
        // Goes through the creating lookup, so the schedule bean always belongs to the current
        // move bean.
        return getOccupantMoveBean(pageInfo).getJobScheduleBean();
    }

    /**
     * Creates the segments bean on first use and writes it back to the controller cache on every
     * call. It is also put into the session through CacheManager under showSegmentsGraph with
     * RootController.CACHE_EXPIRATION_TIME, which renews that entry on each call.
     */
    protected ShowSegmentsBean getShowSegmentsBean(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        ShowSegmentsBean    showSegmentsBean = (ShowSegmentsBean)getCachedObject( pageInfo, "showSegmentsBean" );

        // don't re-create the object if it is already there
        if ( showSegmentsBean == null )
            showSegmentsBean = new ShowSegmentsBean();
        setCachedObject( pageInfo, "showSegmentsBean", showSegmentsBean );

        CacheManager cm = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = pageInfo.getServletRequest().getSession(true);
        cm.setCachedObject(session, "showSegmentsGraph", showSegmentsBean, RootController.CACHE_EXPIRATION_TIME);

        return showSegmentsBean;
    }

    /**
     * Creates the extents bean on first use and writes it back to the controller cache on every
     * call.
     */
    protected SegmentExtentsBean getSegmentExtentsBean(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        SegmentExtentsBean segmentExtentsBean = (SegmentExtentsBean)getCachedObject( pageInfo, "segmentExtentsBean" );

        // don't re-create the object if it is already there
        if ( segmentExtentsBean == null )
            segmentExtentsBean = new SegmentExtentsBean();
        setCachedObject( pageInfo, "segmentExtentsBean", segmentExtentsBean );

        return segmentExtentsBean;
    }

    /**
     * Handles map clicks whose event name is ts followed by a node id. For example, ts42 gives
     * node id 42.
     */
    protected String doTSMapEvent(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        String    eventName        = request.getParameter("event");
        String    nodeID           = eventName.substring(2);  // skip 2 characters
        ShowSegmentsBean    showSegmentsBean = getShowSegmentsBean(pageInfo);
        if ( nodeID != null )
        {
            Hashtable msgTable = new Hashtable();
            // nodeClickedOn may put messages into msgTable. Any message is shown as an information
            // dialog titled with the INFORMATION text.
            showSegmentsBean.nodeClickedOn(nodeID, msgTable);

            if ( msgTable.size() > 0 )
            {
                ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                msgTable.put("titleText", rb.getString("INFORMATION"));
                request.setAttribute("info", msgTable);
            }
        }

        return "/database/storage/tablespace/showSegments";
    }

    /**
     * Handles events named hlseg followed by a row index. For example, hlseg3 highlights the
     * extents of segment row 3. A non-numeric suffix throws NumberFormatException.
     */
    protected String doTSMapHighlightExtents(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        String    eventName        = request.getParameter("event");
        String    rowID           = eventName.substring(5);  // skip 5 characters
        if ( rowID != null )
        {
            int selIdx  = Integer.parseInt(rowID);
            ShowSegmentsBean    showSegmentsBean = getShowSegmentsBean(pageInfo);
            showSegmentsBean.highlightExtents(selIdx);
        }
        return "/database/storage/tablespace/showSegments";
    }

    /**
     * Handles events named showext followed by a row index. For example, showext5 opens the
     * extents of segment row 5.
     */
    protected String doShowSegmentExtents(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        String    eventName        = request.getParameter("event");
        String    rowID           = eventName.substring(7);  // skip 7 characters
        if ( rowID != null )
        {
            int selIdx = Integer.parseInt(rowID);
            ShowSegmentsBean    showSegmentsBean = getShowSegmentsBean(pageInfo);
            SegmentExtentsBean segmentExtentsBean = getSegmentExtentsBean(pageInfo);
            Hashtable errors = new Hashtable();
            // The selected row supplies the segment name, extent count and file and block numbers.
            // init reports failures by filling the errors table.
            segmentExtentsBean.init(getEMConnection(pageInfo),
                                    NLSUtil.getClientLocale(request),
                                    request.getContextPath(),
                                    showSegmentsBean.getTablespace(),
                                    showSegmentsBean.getIsDict(),
                                    showSegmentsBean.getNumExtents(selIdx),
                                    showSegmentsBean.getSegmentName(selIdx),
                                    showSegmentsBean.getFNO(selIdx),
                                    showSegmentsBean.getBNO(selIdx),
                                    errors);
            // Tells the page which controller URL to post back to.
            request.setAttribute("pageDestination", request.getContextPath()+"/console/database/storage/tablespace");
            // On errors the user stays on the segments page with an SQL error dialog. Otherwise
            // the extents page is shown.
            if ( errors.size() > 0 )
            {
                ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                errors.put("titleText", rb.getString("SQL_ERROR"));
                request.setAttribute("errors", errors);
                return "/database/storage/tablespace/showSegments";
            }
            else return "/database/storage/tablespace/showSegmentExtents";
        }
        return "/database/storage/tablespace/showSegments";
    }

    /**
     * Filters the segment list by the name, type, size and extents filter parameters, which may be
     * null when not sent. The segments page is shown again either way.
     */
    protected String doSearchSegments(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        ShowSegmentsBean    showSegmentsBean = getShowSegmentsBean(pageInfo);
        Hashtable errors = new Hashtable(); // collects the errors, if any
        showSegmentsBean.filterSegments(getEMConnection(pageInfo),
                                        errors,
                                        request.getParameter("nameFilter"),
                                        request.getParameter("typeFilter"),
                                        request.getParameter("sizeFilter"),
                                        request.getParameter("extentsFilter"));

        // if there were errors, pass them up through the request in the "errors" attribute
        if ( errors.size() > 0 )
        {
            ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("SQL_ERROR"));
            request.setAttribute("errors", errors);
        }

        return "/database/storage/tablespace/showSegments";
    }

    /**
     * Returns the process table object. This object is stored in the cache.
     */
    protected Hashtable getProcessTable(PageInfo pageInfo)
    {
        // Maps process ids to running process beans of three kinds: ShowExtentsProcessBean,
        // ShowSegmentsProcessBean and ReevalTSFullProcessBean. The table is created on first use
        // and cached under processTable.
        Hashtable processTable = (Hashtable)getCachedObject( pageInfo, "processTable" );
        if ( processTable == null )
        {
            processTable = new Hashtable();
            setCachedObject( pageInfo, "processTable", processTable );
        }

        return processTable;
    }

  // Look for refresh process ID to process.
  //
  private String onRefresh(PageInfo pageInfo) 
  {
    // Polled by the progress pages. The parameter holding the id tells which process it is:
    // processId for the extent map, processId2 for the segment listing, processId3 for threshold
    // re-evaluation, checked in that order. A running process gets its progress page again with
    // the same id. A finished one is removed from the table and its error, if any, is shown.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable processTable = getProcessTable(pageInfo);
    String processId = request.getParameter("processId");
    if (processId != null) 
    {
      ShowExtentsProcessBean processBean = (ShowExtentsProcessBean) processTable.get(processId);
      // An unknown id, such as one already removed or cancelled, simply shows the segments page.
      if (processBean == null) 
      {
        // refresh the show segment extent page
        return "/database/storage/tablespace/showSegments";
      } 
      else if (!processBean.processingDone()) 
      {
        // Re-publishes the id, post-back URL and spinner image so the progress page keeps polling.
        request.setAttribute("processId", processId);
        request.setAttribute("pageDestination", request.getContextPath()+"/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath()+"/images/processl.gif");
        return "/database/storage/tablespace/showExtentsProcess";
      } 
      else 
      {
        processTable.remove(processId);
        String errorMsg = processBean.getProcessingError();
        if (errorMsg != null) 
        {
          Hashtable errors = new Hashtable();
          ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
          errors.put("titleText", rbTS.getString("TS_TOO_MANY_EXTENTS"));
          errors.put("mainText", errorMsg);
          request.setAttribute("errors", errors);
          // After a failure the extent map is switched off, so the segments page does not try to
          // draw it.
          getShowSegmentsBean(pageInfo).setShowExtentMap(false);
        }
        return "/database/storage/tablespace/showSegments";
      }
    }
    processId = request.getParameter("processId2");
    if (processId != null) 
    {
      ShowSegmentsProcessBean processBean = (ShowSegmentsProcessBean) processTable.get(processId);
      // An unknown listing process id means there is nothing to show. The user goes to the cancel
      // URL if getCancelURL accepts it. Otherwise null is returned with no forward set.
      if (processBean == null) 
      {
        String cancelUrl = getCancelURL(request);
        if (cancelUrl != null) 
        {
          PageForward pageFwd = new PageForward(cancelUrl, true);
          setPageForward(pageInfo, pageFwd);
        }
        return null;
      } 
      else if (!processBean.processingDone()) 
      {
        request.setAttribute("processId2", processId);
        request.setAttribute("pageDestination", request.getContextPath()+"/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath()+"/images/processl.gif");
        return "/database/storage/tablespace/showSegmentsProcess";
      } 
      else 
      {
        processTable.remove(processId);
        String errorMsg = processBean.getProcessingError();
        if (errorMsg != null) 
        {
          Hashtable errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", errorMsg);
          request.setAttribute("errors", errors);
        }
        // go back to show segments page.
        return "/database/storage/tablespace/showSegments";
      }
    }
    processId = request.getParameter("processId3");
    if (processId != null) 
    {
      // For re-evaluation, both an unknown id and a finished process forward to the cancel URL. A
      // processing error adds reevalStatus=error to it through getReevalReturnURL.
      ReevalTSFullProcessBean processBean = (ReevalTSFullProcessBean) processTable.get(processId);
      if (processBean == null) 
      {
        String returnURL = getReevalReturnURL(request, null);
        if (returnURL != null) 
        {
          PageForward pageFwd = new PageForward(returnURL, true);
          setPageForward(pageInfo, pageFwd);
        }
        return null;
      } 
      else if (!processBean.processingDone()) 
      {
        request.setAttribute("processId3", processId);
        request.setAttribute("pageDestination", request.getContextPath()+"/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath()+"/images/processl.gif");
        return "/database/storage/tablespace/reevalTSFullProcess";
      } 
      else 
      {
        processTable.remove(processId);
        String errorMsg = processBean.getProcessingError();
        String returnURL = getReevalReturnURL(request, errorMsg);
        if (returnURL != null) 
        {
          PageForward pageFwd = new PageForward(returnURL, true);
          setPageForward(pageInfo, pageFwd);
        }
        return null;
      }
    }
    // With no process id parameter at all, the segments page is shown.
    return "/database/storage/tablespace/showSegments";
  }

  /**
   * Returns the accepted cancel URL, with reevalStatus=error appended when errorMsg is non-null,
   * or null when getCancelURL rejects it.
   */
  private String getReevalReturnURL(HttpServletRequest request, String errorMsg)
  {
    String REEVALSTATUS = "reevalStatus";
    String AGENT_CAN_OVERRIDE_NUMOCCUR = "canOverride";
    String AGENT_TYPE = "agentType";
    String NUM_OCCUR = "numOfOccurrences";
    String returnURL = getCancelURL(request);
    if (returnURL != null) 
    {
      if (errorMsg != null) 
      {
        returnURL = appendURLParam(returnURL, REEVALSTATUS, "error");
      }
    }
    return returnURL;
  }

  // Returns the cancelURL parameter if it points into this server,
  // otherwise null.
  //
  private static String getCancelURL(HttpServletRequest request)
  {
    // Accepts a relative reference (no scheme and no authority), or a URL whose scheme is absent,
    // http or https and whose host equals request.getServerName(), ignoring case. Anything else,
    // or an unparseable value, gives null. For example, /em/console/x passes, while an http URL
    // naming another host fails.
    String url = request.getParameter("cancelURL");
    if (url == null)
    {
      return null;
    }
    try
    {
      URI uri = new URI(url.trim());
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
      {
        return url;
      }
      String scheme = uri.getScheme();
      if ((scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
          && uri.getHost() != null
          && uri.getHost().equalsIgnoreCase(request.getServerName()))
      {
        return url;
      }
    }
    catch (URISyntaxException e)
    {
      return null;
    }
    return null;
  }

  // protected PageForward prepareData (PageInfo pageInfo)
  // prepareData override to add the tablespace related links
  //
  protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException 
  {
    // Lets the superclass build its related links, then adds a Reorganize link. From database 10.0
    // it also adds a shrink advice link, and for older versions a storage performance link. Always
    // returns null.
    super.prepareData(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // augment the related links from super class with additional
    // tablespace specific ones
    Link tmplink = new Link();
    tmplink.setText(rb.getString("REORGANIZE"));
    // appendParams copies target, type, cmeTarget, cmeType, oname, otype and cancelURL from the
    // current request onto the link.
    tmplink.setDestination(ParamUtil.appendParams(request.getContextPath()+"/console/database/reorg/reorg"+ "?event=launch&ltype=reorgObjects&lctx=tablespace", "target,type,cmeTarget,cmeType,oname,otype,cancelURL", request));
    addRelatedLink(pageInfo, tmplink);
    // for 10G DB and above, related link should be Shrink Tablespace Advice.
    // Other-wise Stg Performance

    EMConnection conn = getEMConnection(pageInfo);

    if (conn != null && conn.isVersionEqualOrHigher("10.0")) 
    {
      tmplink = new Link();
      tmplink.setText(rb.getString("SHRINK_ADVICE_TS"));
      tmplink.setDestination(ParamUtil.appendParams(request.getContextPath()+"/console/database/shrinkAdv/shrinkAdv"+ "?event=go&pageName=/database/shrinkAdv/scopeLaunchDirect", "target,type,cmeTarget,cmeType,oname,otype,cancelURL", request));
      addRelatedLink(pageInfo, tmplink);
    } 
    else 
    {
      // The storage performance link carries only target, type, cmeTarget, cmeType and cancelURL,
      // not the object name.
      ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
      tmplink = new Link();
      tmplink.setText(rb2.getString("STG_PERF"));
      tmplink.setDestination(ParamUtil.appendParams(request.getContextPath()+"/console/database/stgAdv/problems"+ "?event=doLoad", "target,type,cmeTarget,cmeType,cancelURL", request));
      addRelatedLink(pageInfo, tmplink);
    }
    return null;
  }

 //end of prepareData


  protected Tablespace getTablespaceBean (PageInfo pageInfo) 
  {
    // Returns the cached Tablespace bean, building and configuring it on first use, then refreshes
    // per-request settings on every call. A missing bean, or a missing target or type when XML
    // initialization is not requested, gives null and nothing is cached. Every call that gets past
    // those checks caches the bean under tablespace again.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String event = request.getParameter("event");
    String target = null;
    if(request.getParameter("target") != null)
    {
     target = request.getParameter("target");
    }
    String type = null;
    if(request.getParameter("type") != null)
    {
     type = request.getParameter("type");
    }
    Tablespace tablespace = (Tablespace) getCachedObject(pageInfo,"tablespace");
    IMCBean imcBean = null;
    // A three-state flag: true or false once known, null while the shared cache cannot answer. It
    // starts as false.
    Boolean imcOptionaInstalled = false;
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService((request.getSession().getServletContext()), "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Keys of the shared CacheManager entries are built from target and type, so each database
    // target has its own entries. For example, target db1 and type t1 give db1t1ImcInstalled.
    String compatibleParamKey = target + type + "CompatibleInitParam";
    String inmemoryColumnStoreKey = target + type + "InMemStoreOption";
    String imcInstalledKey = target + type + "ImcInstalled";
    // Expiration passed to CacheManager for the derived ImcInstalled entry.
    long CACHE_TIME = 3600000;
    if(target != null && !target.isEmpty() && type != null && !type.isEmpty())
    {
      // A cached Y or N answers directly. For example, N gives false.
      String imcInstalledCachedValue =(String) cacheManager.getCachedObject(imcInstalledKey);
      if(imcInstalledCachedValue != null)
      {
        imcOptionaInstalled = imcInstalledCachedValue.equalsIgnoreCase("Y");
       }
      else
      {
        String compatibleVer = (String) cacheManager.getCachedObject(compatibleParamKey);
        String imcInstalled = (String) cacheManager.getCachedObject(inmemoryColumnStoreKey);
        if(compatibleVer == null || compatibleVer.trim().isEmpty() ||  imcInstalled == null ||  imcInstalled.trim().isEmpty())
       {
           imcOptionaInstalled = null;
        }
        else {
            if(VersionUtil.compareVersion(compatibleVer,"12.0.0.0") >= 0 && "TRUE".equals(imcInstalled))
           {
             imcOptionaInstalled = true;
           }
         }
       if(imcOptionaInstalled != null)
       {
         cacheManager.setCachedObject(imcInstalledKey, imcOptionaInstalled ? "Y":"N", CACHE_TIME);
       }
      } 
    }
    if (tablespace == null) 
    {
      // launched=adoHome comes from the ADO home page and builds the bean in edit mode through
      // getBeanLaunchADODirectly. Any other launch uses the superclass bean.
      String launchedFrom = request.getParameter("launched");
      if (launchedFrom != null && launchedFrom.equals( "adoHome")) 
      {
        tablespace = (Tablespace)getBeanLaunchADODirectly(pageInfo);
      } 
      else
      {
        tablespace = (Tablespace) super.getBean(pageInfo);
      }
      if (tablespace == null) 
      {
        return null;
      }
      // Asks the bean itself when the shared cache could not decide, and stores the answer as Y or
      // N for later requests against the same target.
      if(imcOptionaInstalled == null)
      {
        imcOptionaInstalled = tablespace.initImcInstalled();
        cacheManager.setCachedObject(imcInstalledKey, imcOptionaInstalled ? "Y":"N", CACHE_TIME);
      }
      tablespace.setImcInstalled(imcOptionaInstalled);
      ResourceBundle schemarb = ResourceBundle.getBundle(SchemaMsg.class.getName(), NLSUtil.getClientLocale(request));
      // Undo and temporary tablespaces do not support IMC
      if(tablespace.isEditing() || event.equals("view"))
      {
        String tablespaceType = tablespace.getTablespaceUI().getTablespaceType();
        if("Undo".equals(tablespaceType) || "Temporary".equals(tablespaceType))
        {
         tablespace.setSupportingIMC(false);
        }    
      }
      // The IMC bean is created only for tablespaces that support IMC, after the undo and
      // temporary exclusion above.
      if(tablespace.isSupportingIMC())
      {
        // A new IMC bean gets TABLESPACE as its object type and hides defaults. For a tablespace
        // not being edited it also gets the default option labels: no compression, delayed
        // priority, automatic distribution, duplicate all, the default service with an empty name,
        // and cell memory off with capacity-based compression.
        if(tablespace.getImcBean() == null)
        {
         imcBean = new IMCBean(tablespace.getEMConnection());
         imcBean.setResourceBundle(schemarb);
         imcBean.setShowDefault(false);
         imcBean.setObjectType("TABLESPACE");
         if(!tablespace.isEditing())
         {
           imcBean.setCompression("IMC_NO_COMPRESSION");
           imcBean.setPriority("IMC_PRIORITY_DELAYED");
           imcBean.setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
           imcBean.setDuplicate("IMC_DUPLICATE_ALL_LABEL");
           imcBean.setService("IMC_SERVICE_DEFAULT_LABEL");
           imcBean.setServiceName("");
           imcBean.setCellmemoryEnabled(false);
           imcBean.setCellMemory("IMC_CAPACITY_BASED_COMPRESSION");
         }
         try 
         {
           // A failure to detect Exadata is only logged, and the bean is kept.
           TableBeanUtils.setIsExadata(EMSecurityContext.getConnection(), imcBean, target, type);
         }
         catch (SQLException ex) 
         {
            s_log.severe(ex.getMessage(),ex);
         }
         tablespace.setImcBean(imcBean);
        }
        else
        { 
          imcBean = tablespace.getImcBean();
        }
        // Edit, view and createLike load the tablespace from the database. Then, once per IMC
        // bean, they read its IMC options.
        if(tablespace.isEditing() || event.equals("view") || event.equals("createLike"))
        {
          try 
          {
            // Any initialization failure is logged and shown as an Error dialog, and setup
            // continues with the partly loaded bean.
            tablespace.initialize();
          }
          catch(Exception e)
          {
            s_log.severe(e.getMessage(), e);
            Hashtable errors = new Hashtable();
            errors.put("titleText", "Error");
            errors.put("mainText", String.valueOf(e.getMessage()));
            request.setAttribute("errors", errors);
          }
          // Falls back to the oname request parameter when the bean has no name to look IMC
          // options up by.
          String objectName = tablespace.getName();
          if(objectName == null || objectName.trim().isEmpty())
          {
            objectName = Em2goUtil.getParameterFromRequest(request, "oname");
          }
          if(!imcBean.isEdited()) 
          {
            // The edited flag is set before the read, so a failed read is not retried on later
            // requests and does not overwrite later user changes.
            imcBean.setEdited(true);
            try 
            {
              imcBean.initImcOptions(tablespace.getEMConnection(), "" , objectName, "TABLESPACE");
            }
            catch (SQLException sqe) 
            {
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
              Hashtable errors = new Hashtable();
              errors.put("titleText", rb.getString("SQL_ERROR"));
              errors.put("mainText", sqe.getMessage());
              request.setAttribute("errors", errors);
            }
            if(tablespace.isEditing()) 
            {
               // In edit mode a clone of the loaded IMC settings is kept as the original. onApply
               // replaces it after each successful apply.
               tablespace.setOrigImcBean(imcBean.clone());
            }
          }
        }
      }
      // Enterprise mode and DB-admin-only mode are captured once, when the bean is built.
      tablespace.setEnterpriseMode(EMServletUtil.isEnterpriseMode());
      //set the DBAdminOnly mode
      tablespace.setDBAdminOnly(LoginUtil.isDBAdminOnly(pageInfo));
      // Unless XML Init is requested we always need targetName and targetType
      if( isXmlInitRequested(pageInfo)==false && ((TablespaceAttributes) tablespace.getCurrentAttributes()).thresholdinitfailed )
      {  
        // The threshold initialization failure appears as an information dialog, not as an error.
        Hashtable msgtable = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle trb = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
        msgtable.put("titleText",  rb.getString("INFORMATION"));
        msgtable.put("mainText",  trb.getString("THRESHOLD_INIT_FAILED"));
        request.setAttribute("info", msgtable);
      }
      if( isXmlInitRequested(pageInfo)==false )
      {
        // Without XML initialization, target name and type are required. Returning here also skips
        // the caching below, so the next request tries to build the bean again.
        if( target==null || type==null )
          return null;
        tablespace.setTargetName(target);
        tablespace.setTargetType(type);
      }
      // cmeTarget and cmeType are stored as the PDB name and type, and may be null.
      tablespace.setPDBName(request.getParameter("cmeTarget"));
      tablespace.setPDBType(request.getParameter("cmeType"));
    }   
    
    // A cached bean skips the block above, so this repeats the installation check on each request
    // from the shared entry, asking the bean only when the entry is undecided.
    if(imcOptionaInstalled == null)
    {
        imcOptionaInstalled = tablespace.initImcInstalled();
        cacheManager.setCachedObject(imcInstalledKey,imcOptionaInstalled ? "Y":"N",CACHE_TIME);
    }
    tablespace.setImcInstalled(imcOptionaInstalled);
    // For a cached bean the IMC bean comes from the Tablespace bean itself.
    if(imcBean == null)
    {
    imcBean = tablespace.getImcBean();
    }

   // Opening the IMC tab disables the IMC controls for Undo and Temporary tablespaces and enables
   // them for any other type.
   if("imcTab".equals(event))
   { 
    String tableSpaceType = tablespace.getTablespaceUI().getTablespaceType();
    if(!"Undo".equals(tableSpaceType) && !"Temporary".equals(tableSpaceType))
    {
     imcBean.setDisabled(false);
    }
    else
    {
     imcBean.setDisabled(true);
    }
   }

    // add header to object
    String otype = getString("TABLESPACE", pageInfo);
    String oname = tablespace.getTablespaceName();
    // The header is rebuilt on every call because getHeader depends on the current page, event and
    // option.
    tablespace.setHeader(getHeader(pageInfo,otype,oname));
    
    // For 12.2 and above, the FastStart bean is taken from the cached search bean
    // or created, and set in the Tablespace bean.
    //
    EMConnection conn = getEMConnection(pageInfo);
    
    if ( conn != null && conn.isVersionEqualOrHigher("12.2.0.1.0")) 
    {
      FaststartBean fsBean = null;
      DBObjectsDataSource dbObject = (DBObjectsDataSource)getCachedObject(pageInfo, 
        this.getClass().getName(), "objectSearchBean");
      // A FastStart bean from the cached search bean is preferred. Only when there is none is a
      // new one initialized against this connection. Either way the selected tablespace name is
      // refreshed on each call.
      if(dbObject != null)
      {
        fsBean = dbObject.getFaststartBean();
        tablespace.setFaststartBean(fsBean);
      }
      if(fsBean == null)
      {
        fsBean = new FaststartBean();
        fsBean.setConnection(conn);
        fsBean.setLocale(tablespace.getLocale());
        fsBean.setResourceBundle(TablespaceMsg.class.getName(), NLSUtil.getClientLocale(request));
        fsBean.initialize();
        tablespace.setFaststartBean(fsBean); 
      }        
      fsBean.setSelectedTbsName(tablespace.getTablespaceName());
    }
    setCachedObject(pageInfo,"tablespace",tablespace);
    return tablespace;
  }

  // protected Object getMainBean (PageInfo pageInfo)
  // override getMainBean to handle bean determination for
  // our locally defined pages which are not part of the ADO beans
  //
  protected Object getMainBean (PageInfo pageInfo) 
  {
    // Chooses the main bean by the pageName parameter. The add-from-search Datafile bean serves
    // the datafile page or an Execute SQL launch; the segments bean serves the map and progress
    // pages; the extents bean serves the extents page. Otherwise the Tablespace bean is used and
    // also cached as mainEmoBean.
    HttpServletRequest request = pageInfo.getServletRequest();    
    request.getSession(true);
    String pageName = request.getParameter("pageName");
    String launchExecuteSQL = request.getParameter("launchExecuteSQL");
    if( ( pageName != null && pageName.equals( EDIT_DATAFILE_PAGE )) ||
        ( launchExecuteSQL != null && launchExecuteSQL.equals("clicked")) ) 
      {
        // A datafile that is not being added from the tablespace search falls through to the
        // Tablespace bean.
        Datafile df = getDatafileBean( pageInfo );
        if( df != null && df.isAddDatafileFromTablespaceSearch() )
          return df;
      }
      else if( pageName != null && 
               ( pageName.equals("/database/storage/tablespace/showSegments") || 
                 pageName.equals("/database/storage/tablespace/showSegmentsProcess") ||
                 pageName.equals("/database/storage/tablespace/showExtentsProcess") ) )
      {
        return getShowSegmentsBean(pageInfo);
      }
      else if( (pageName != null) && pageName.equals("/database/storage/tablespace/showSegmentExtents"))
      {
        return getSegmentExtentsBean(pageInfo);
      }
      Tablespace tbsBean = getTablespaceBean(pageInfo);
      setCachedObject(pageInfo, "mainEmoBean", tbsBean);
      return tbsBean;
   }

  /**
   * getBeanLaunchADODirectly - instantiates the edit bean and caches it
   *
   * @param  pageInfo  page info
   * @return           the bean object, or null on failure
   */
  protected Object getBeanLaunchADODirectly(PageInfo pageInfo) 
  {
    // Creates the bean in edit mode and configures it for the real object type: URL prefix,
    // controller URL from the type's descriptor, credential segments for job objects, and an XSRF
    // token. Then it caches the bean under defaultBean, objectBean and mainEmoBean. Failures are
    // logged and set as the page's ErrorBean, and null is returned.
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = getRealOType(pageInfo);
    AdminObject object = null;     
    try 
    {
      object = instantiateBean(pageInfo,"edit"); 
      if(object instanceof DBObject) 
      {
        DBObject dbObject = (DBObject)object;
        
        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(objectType);
        dbObject.setURLPrefix(request.getContextPath()); 
        
        // Without a descriptor for the type, no command handler locale or controller URL is set.
        if(objectDesc!=null)
        {
          // setup locale on command handler of this descriptor
          objectDesc.getCommandHandler().setLocale(NLSUtil.getClientLocale(request));
          String controllerURL = objectDesc.getUrl();        
          dbObject.setDefaultControllerURL(request.getContextPath() +controllerURL);
       }

        // Job objects get the cached host and database credential segment beans, so the wizard
        // starts with them filled in.
        if(object instanceof JobObject)
        {
        // Setting the host and database names so that they come up automatically in the wizard
         ((JobObject)dbObject).setCredsSegmentBeanHost(getCachedSegmentBeanHost(request.getSession(true), request));
         ((JobObject)dbObject).setCredsSegmentBeanDatabase(getCachedSegmentBeanDatabase(request.getSession(true), request));
        }
        dbObject.setDBObjectType(objectType);
     // A single space is the token when the session has no security context. Otherwise the
     // context's internal id is used.
     String xsrfToken = " ";
     EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(request.getSession());
     if (securityContext != null)
       xsrfToken = securityContext.getInternalID();
     dbObject.setXsrfToken(xsrfToken);
    }
    // cancelURL is cached even if instantiation fails later on.
    setCachedObject(pageInfo, "cancelURL", request.getParameter("cancelURL"));

  } catch(AdminObjectException e) {
    Hashtable errors = new Hashtable();
    logException(e);
    setErrorBean(request,new ErrorBean(request.getLocale(), e));
  } catch(Exception e) {
    Hashtable errors = new Hashtable();
    logException(e);
    setErrorBean(request,new ErrorBean(request.getLocale(), e));
  }
  // Nothing is cached when instantiation failed.
  if(object!=null){
    setCachedObject(pageInfo, "defaultBean", object);
    setCachedObject(pageInfo, "objectBean", object);
    setCachedObject(pageInfo, "mainEmoBean", object);
  }
  return object ;
  }

  // protected Object getBean
  // get specific bean based on pageName param passed in from Framework PageInfo.
  //
  protected Object getBean (PageInfo pageInfo) 
  {
    // Like getMainBean without the datafile case. Any other page name, or none, gives the
    // Tablespace bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if( pageName != null ) 
    {
      if( pageName.equals("/database/storage/tablespace/showSegments") || 
          pageName.equals("/database/storage/tablespace/showSegmentsProcess") || 
          pageName.equals("/database/storage/tablespace/showExtentsProcess") ) 
      {  
          return getShowSegmentsBean(pageInfo);
      }
      else if( pageName.equals("/database/storage/tablespace/showSegmentExtents"))
      {
          return getSegmentExtentsBean(pageInfo);        
      }
    }
    return getTablespaceBean(pageInfo);
  }

  /**
   * Em2go variants of the general and datafile pages, which onSubmitForm handles like their
   * console counterparts.
   */
  protected static String EM2GO_GENERAL_PAGE = "/database/em2go/storage/tablespace/generalPage";

  /**
   * Destination of the go event's TAKE_OFFLINE option, and the page doOfflineTBSEvent returns to
   * on errors.
   */
  protected static String OFFLINE_PAGE        = "/database/storage/tablespace/offlineOptions";

  protected static String EM2GO_EDIT_DATAFILE_PAGE = "/database/em2go/storage/tablespace/inlineDatafilePage";

  /**
   * Copies the submitted form values into the bean of the submitted page and validates them.
   * Returns the validation errors, or null for pages that submit nothing.
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    Hashtable errors = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    request.getSession(true);
    String eventName = Em2goUtil.getParameterFromRequest(request,"event");

    // Picks the bean the submitted page edits. General-like pages use the Tablespace bean, the
    // datafile pages use the cached Datafile bean, and the threshold pages use the thresholds
    // bean. Every other page, including the move pages, defaults to the storage bean here and is
    // filled separately below.
    Object bean = null;

    if (pageName == null)
      return null;

    // pages without form data to store
    if (pageName.equals(VIEW_PAGE) ||
          pageName.equals("/database/storage/tablespace/showSegments") ||
          pageName.equals("/database/storage/tablespace/showSegmentExtents") ||
          pageName.equals("/database/storage/tablespace/showSegmentsProcess") ||
          pageName.equals("/database/storage/tablespace/showExtentsProcess") ||
          pageName.equals("/database/storage/tablespace/reevalTSFullProcess") ||
          pageName.equals(DELETE_DATAFILE_CONF_PAGE))
    {
      // Display-only and progress pages have no form fields, so nothing is copied or validated.
      return null;
    }
    else if (pageName.equals(GENERAL_PAGE) ||
             pageName.equals(OFFLINE_PAGE) ||
             pageName.equals(DELETE_PAGE) ||
			 pageName.equals("/database/storage/tablespace/adoPage")  ||
             pageName.equals(ENCRYPTION_OPTION_PAGE) ||
             pageName.equals(EM2GO_GENERAL_PAGE)||
             pageName.equals("/database/storage/tablespace/tbsImcPage"))
    {
      bean = getTablespaceBean(pageInfo);
    }
    else if (pageName.equals(EDIT_DATAFILE_PAGE) ||
             pageName.equals(EM2GO_EDIT_DATAFILE_PAGE))
    {
      // The datafile bean comes only from the cache here. It is null unless getDatafileBean or the
      // ADD_DATAFILE setup stored one.
      bean = getCachedObject(pageInfo, "dbfBeanfromTbs");
    }
    else if (pageName.equals(THRESHOLDS_PAGE) || pageName.equals(THRESHOLDS_DEFAULTS_PAGE))
    {
      bean = getTSThresholdsBean(pageInfo);
    }
    else
    {
      bean = getTSStorageBean(pageInfo);
    }

    // Each submission starts a fresh error table. Every copy below adds its conversion errors to
    // the same table.
    errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    // On the IMC page the IMC bean is filled as well, with imcEnabled and cellmemoryEnabled named
    // as checkboxes.
    if(pageName.equals("/database/storage/tablespace/tbsImcPage"))
    {
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("imcEnabled");
      checkboxNames.addElement("cellmemoryEnabled");
      BeanUtils.setPropertiesFromRequest(((Tablespace)bean).getImcBean(),request, errors, checkboxNames);

      // When IMC is enabled, blank choices get the same default labels as a new bean, and
      // sub-options that do not apply to the chosen compression or priority are cleared. For
      // example, query-based compression clears the capacity option, and delayed priority clears
      // the priority option.
      if(((Tablespace)bean).getImcBean().isImcEnabled())
      {
        if(((Tablespace)bean).getImcBean().getCompression() == null ||
           (((Tablespace)bean).getImcBean().getCompression().trim()).isEmpty())
          ((Tablespace)bean).getImcBean().setCompression("IMC_NO_COMPRESSION");
          if(!((Tablespace)bean).getImcBean().getCompression().equals("IMC_CAPACITY_BASED_COMPRESSION"))
            ((Tablespace)bean).getImcBean().setCapacityOption("");
          if(!((Tablespace)bean).getImcBean().getCompression().equals("IMC_QUERY_BASED_COMPRESSION"))
            ((Tablespace)bean).getImcBean().setQueryOption("");

        if(((Tablespace)bean).getImcBean().getPriority() == null ||
           (((Tablespace)bean).getImcBean().getPriority().trim()).isEmpty())
          ((Tablespace)bean).getImcBean().setPriority("IMC_PRIORITY_DELAYED");
          if(((Tablespace)bean).getImcBean().getPriority().equals("IMC_PRIORITY_DELAYED"))
            ((Tablespace)bean).getImcBean().setPriorityOption("");

        if(((Tablespace)bean).getImcBean().getDistribution() == null ||
           (((Tablespace)bean).getImcBean().getDistribution().trim()).isEmpty())
          ((Tablespace)bean).getImcBean().setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
        // A blank service resets both the service choice and its name.
        if(((Tablespace)bean).getImcBean().getService() == null ||
           (((Tablespace)bean).getImcBean().getService().trim()).isEmpty())
        {
          ((Tablespace)bean).getImcBean().setService("IMC_SERVICE_DEFAULT_LABEL");
          ((Tablespace)bean).getImcBean().setServiceName("");
        }
        if(((Tablespace)bean).getImcBean().getDuplicate() == null ||
           (((Tablespace)bean).getImcBean().getDuplicate().trim()).isEmpty())
          ((Tablespace)bean).getImcBean().setDuplicate("IMC_DUPLICATE_ALL_LABEL");
      }

      // Cell memory gets its default label even when IMC is disabled.
      if(((Tablespace)bean).getImcBean().getCellMemory() == null ||
          (((Tablespace)bean).getImcBean().getCellMemory().trim()).isEmpty())
        ((Tablespace)bean).getImcBean().setCellMemory("IMC_CAPACITY_BASED_COMPRESSION");
    }

    // The general page is copied a second time with its checkbox list. encrypt counts as a
    // checkbox only from database 11.0, and singleDatafile and useOMF only while creating.
    if (pageName.equals(GENERAL_PAGE) || pageName.equals(EM2GO_GENERAL_PAGE))
    {
      Vector checkboxNames = new Vector();

      if(bean == null)
      {
        // no cached bean to fill
        return null;
      }
      
      checkboxNames.addElement("defaultTemp");
      checkboxNames.addElement("defaultPermanent");
      EMConnection conn = getEMConnection(pageInfo);
      if (conn != null && conn.isVersionEqualOrHigher("11.0"))
    	  checkboxNames.addElement("encrypt");
      if(((Tablespace)bean).isCreating())
      {
        checkboxNames.addElement("singleDatafile");
        checkboxNames.addElement("useOMF");
      }

      ((Tablespace)bean).setUndoRetentionGuarantee(request.getParameter("undo_guarantee"));

      // The undo retention guarantee is taken from its own parameter before this checkbox-aware
      // copy.
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      // From 11.0, encryption is allowed only when the encrypt parameter is present in the
      // request.
      if (conn != null && conn.isVersionEqualOrHigher("11.0"))
      {
        if(request.getParameter("encrypt")!=null)
          ((Tablespace)bean).setAllowEncrypted(true);
        else
          ((Tablespace)bean).setAllowEncrypted(false);
      }
	  // The uncheck event skips the single-datafile check.
	  if(!eventName.equals("uncheck"))
      errors = ((Tablespace)bean).validateSingledatafileinformsubmission(errors);
      // offlineMode errors are never reported from the general page.
      if (errors.get("offlineMode") != null)
        errors.remove("offlineMode");
      // The datafiles table, general UI and extent management UI beans share the same request and
      // error table.
      BeanUtils.setPropertiesFromRequest(getTSDatafilesUIBean(pageInfo, false), request, errors);
      BeanUtils.setPropertiesFromRequest(getGeneralPageUIBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getExtentMgmtUIBean(pageInfo), request, errors);
	  
	  // uncheck, checkBFT and checkOMF only redisplay the general page after a checkbox change, so
	  // full tablespace validation is skipped for them.
	  if ((eventName != null) && ("uncheck".equals(eventName) || "checkBFT".equals(eventName) || 
			  "checkOMF".equals(eventName))){
		  // don't do any validation
	  }
	  else {
	      ((Tablespace)bean).validate(errors);
	  }
      // A datafiles table error is not reported for the deleteDatafile, addDatafile and
      // editDatafile events.
      if (errors.get("datafilesTable") != null && 
    		  (eventName.equals("deleteDatafile") || eventName.equals("addDatafile") || eventName.equals("editDatafile")))
    	  errors.remove("datafilesTable");

    }
    else if (pageName.equals(EDIT_DATAFILE_PAGE) || pageName.equals(EM2GO_EDIT_DATAFILE_PAGE))
    {
      Vector checkboxNames = new Vector();

      if(bean == null)
      {
        // no cached bean to fill
        return null;
      }
      
      // Both checkboxes are named so the copy can tell them apart from text fields.
      checkboxNames.addElement("datafileAutoExtend");
      checkboxNames.addElement("datafileReuse");

      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      // changeType, changeOMF and reselectDiskGroup redisplay the datafile page after a control
      // change, and go opens it, so only other events validate the datafile.
      if (("changeType".equals(eventName)) || ("changeOMF".equals(eventName)) || ("reselectDiskGroup".equals(eventName))){
    	  // don't do any validation for these events
      }
      else if (eventName.equals("go")) {
    	  // nor for the "go" event
    	  }
      else {
	      ((Datafile)bean).validate(errors);
      }
    }
    else if (pageName.equals(DELETE_PAGE))
    {
      Vector checkboxNames = new Vector();

      if(bean == null)
      {
        // no cached bean to fill
        return null;
      }

      // The cascade choice set here is read later by doCascadeDelete.
      checkboxNames.addElement("cascadeDelete");

      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else if (pageName.equals(STORAGE_PAGE))
    {
      // The storage page fills all five storage beans, then sets minExtentSize to -1 when it is
      // blank, and then validates the whole tablespace.
      BeanUtils.setPropertiesFromRequest(getExtentMgmtBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getExtentMgmtUIBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getStorageClauseBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getStorageClauseUIBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getTSStorageUIBean(pageInfo), request, errors);

      TablespaceController.setTSStoragePropertiesFromRequest(getTSStorageBean(pageInfo), request, errors);
      getTablespaceBean(pageInfo).validate(errors);
      TSStorage tsStorage = getTSStorageBean(pageInfo);
      // hybrid columnar compression with the row level locking option gets its own compression code
      if(tsStorage!=null && tsStorage.isEnhancedHybridColumnarCompressionEnabled()) {
          // When enhanced hybrid columnar compression is on and the row-level locking parameter
          // for the chosen level is present, the compress value becomes a level-specific code:
          // query low 14, query high 15, archive low 16, archive high 17. Query levels read
          // compressionQueryRll and archive levels compressionArchiveRll.
          if(tsStorage.isCompressHybridColumnarQueryLow()){
              if(util.isValidString(request.getParameter("compressionQueryRll"))){
                  tsStorage.setCompress(14);
              }
            }
            else if(tsStorage.isCompressHybridColumnarQueryHigh()){
                if(util.isValidString(request.getParameter("compressionQueryRll"))){
                    tsStorage.setCompress(15);
                }
            }
            else if(tsStorage.isCompressHybridColumnarArchiveLow()){
              if(util.isValidString(request.getParameter("compressionArchiveRll"))){
                tsStorage.setCompress(16);
              }
            }
            else if(tsStorage.isCompressHybridColumnarArchiveHigh()){
              if(util.isValidString(request.getParameter("compressionArchiveRll"))){
                tsStorage.setCompress(17);
              }
            }

        }
    }
    else if (pageName.equals(THRESHOLDS_PAGE))
    {
      ((TSThresholds)bean).validate(errors);
    }
    else if (pageName.equals(THRESHOLDS_DEFAULTS_PAGE))
    {
      // Cancelling the defaults page skips validation of the defaults.
      if (!eventName.equals("defaultThresholdsCancel"))
        ((TSThresholds)bean).validateDefaults(errors);
    }
    else if(pageName.equals(MOVE_OCCUPANT_DESTINATION_PAGE))
    {
      // Both move pages fill the cached move bean. The schedule page also fills its job schedule
      // bean.
      BeanUtils.setPropertiesFromRequest(getOccupantMoveBean(pageInfo), request, errors);
    }
    else if(pageName.equals(MOVE_OCCUPANT_SCHEDULE_PAGE))
    {
      TSOccupantMoveBean moveBean = getOccupantMoveBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(moveBean, request, errors);
      BeanUtils.setPropertiesFromRequest(moveBean.getJobScheduleBean(), request, errors);
    }
    else if (pageName.equals("/database/storage/tablespace/adoPage"))
    {
        Tablespace tablespaceBean = getTablespaceBean(pageInfo);
 	    // ADO policies are read and validated here only while the tablespace is being created. For
 	    // an existing tablespace, policies go through the policy events instead.
 	    if(tablespaceBean.isCreating())
 	    {   	
          Policy policy =tablespaceBean.getPolicy();
		  setPolicy(policy, request);
 	      tablespaceBean.validatePolicy(policy,errors);
 	    }
    }
    
    // Any error gets a generic validation title and prompt and is published as the errors
    // attribute. The caller receives the same table.
    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), NLSUtil.getClientLocale(request));
      request.setAttribute("errors", errors);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("PLEASE_CORRECT_ERROR"));
    }
    return errors;
  }

  /**
   * Resets the base beans and drops all tablespace beans held in the cache.
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // remove the cached beans so that stale values are not displayed
    setCachedObject(pageInfo, "dbfBeanfromTbs", null);
    setCachedObject(pageInfo, "tablespace", null);
    setCachedObject(pageInfo, "tsDatafiles", null);
    setCachedObject(pageInfo, "tsStorage", null);
    setCachedObject(pageInfo, "extentMgmt", null);
    setCachedObject(pageInfo, "storageClause", null);
    setCachedObject(pageInfo, "generalPageUI", null);
    setCachedObject(pageInfo, "tsExtentMgmtUI", null);
    setCachedObject(pageInfo, "storageClauseUI", null);
    setCachedObject(pageInfo, "tsStorageUI", null);
    setCachedObject(pageInfo, "tsDatafilesUI", null);
    setCachedObject(pageInfo, "thresholdsBean", null);
    setCachedObject(pageInfo, "tsOccupantsUI", null);

    // The move bean lives in the context-and-class-scoped cache, so it is removed through that
    // form rather than cleared with setCachedObject.
    removeCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean");
    setCachedObject(pageInfo, "tsOccupants", null);
    
    // Clears the remembered datafile row. cancelEditDatafile, onApplyEditDatafile and
    // doDeleteDatafile read it, so a row must be selected again after a reset.
    setCachedObject(pageInfo, "selectedDatafileBeanIndex", null);

    // The segment map beans and their session entry are cleared too.
    removeTablespaceMapCachedObjects(pageInfo);
  }

  /**
   * Remove Tablespace Map cached objects
   * @param pageInfo page information
   */
  private void removeTablespaceMapCachedObjects(PageInfo pageInfo)
  {
    // Clears both map beans and the CacheManager session entry that getShowSegmentsBean writes.
    setCachedObject(pageInfo, "showSegmentsBean", null);
    setCachedObject(pageInfo, "segmentExtentsBean", null);

    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), 
                                                                     "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheManager.removeCachedObject(pageInfo.getServletRequest().getSession(true), 
                                    "showSegmentsGraph");
  }

    // root of destination pages
    protected static String ASSIGN_UNDOTBS_CONFIRM_PAGE = "/database/storage/tablespace/undoAssignConfirm.jsp";

    /**
     * Shown after a failed move-occupant job submission.
     */
    protected static String MOVE_OCCUPANT_STATUS_FAILURE_PAGE = "/database/storage/tablespace/moveOccupantFailurePage";

    /**
     * Shown by encryptionOption when the wallet is not open. It links to the TDE page.
     */
    protected static String WALLET_MSG_PAGE = "/database/storage/tablespace/walletMsg";

  protected String onEvent ( String event, PageInfo pageInfo )
    throws ServletException, IOException
  {
    // Dispatches an event name to its handler and returns the next page name, or null when a
    // PageForward was set or the event is unknown. Handlers that must stop on form errors call
    // onSubmitForm themselves and return the submitted pageName when errors are present.
    HttpServletRequest request = pageInfo.getServletRequest();

    request.getSession(true);

 // variable to hold the event option. 
    String option = request.getParameter("optionChoice");   
    
    Hashtable err = null;

      /* 
       * The values of all forms of the page are accepted at the event level,
       * so that values changed on other tabs are kept in the tablespace bean.
       */

    Tablespace tbl = getTablespaceBean(pageInfo);
    Locale     locale = NLSUtil.getClientLocale(request);

    // An empty or null event skips all handlers and returns null.
    if (event != null && !event.equals(""))
    {
      // dfEditLink, and go with TAKE_OFFLINE or ADD_DATAFILE, are dispatched without copying the
      // form, so err stays null for them.
      if (!(event.equals("dfEditLink")) && !(event.equals("go") && (option.equals("TAKE_OFFLINE") || option.equals("ADD_DATAFILE"))))
      {
         err = onSubmitForm(pageInfo);
      }

      // Cancel drops all cached beans before the superclass cancel handling, so the next request
      // rebuilds them.
      if (event.equals("cancel"))
      {
        resetBean(pageInfo);
        return onCancel(pageInfo);
      }

      // The selected-datafile marker survives only the editDatafile event.
      if (!event.equals("editDatafile"))
      {
        setCachedObject(pageInfo, "tsDatafileBeanSelected", null);
      }

      if (event.equals("delete"))
      {
        return onDelete(pageInfo);
      }

      // All three FastStart events share one two-step handler (see handleFaststartOperation).
      if (event.equals("enableFaststart") || event.equals("migrateFaststart")
          || event.equals("disableFaststart"))
      {
        return handleFaststartOperation(pageInfo);
      }

      // Starts threshold re-evaluation in a process bean, registers it in the process table and
      // shows the progress page. That page polls refresh with processId3 (see onRefresh).
      if (event.equals("reevalTSFullMetric"))
      {
        Tablespace bean = getTablespaceBean(pageInfo);
        ReevalTSFullProcessBean processBean =
          new ReevalTSFullProcessBean(getEMConnection(pageInfo),
                                      getRepositoryConnection(pageInfo, true),
                                      request.getParameter("eventSeqId"), bean);
        processBean.startProcessing();

        Hashtable processTable = getProcessTable(pageInfo);
        processTable.put(processBean.getProcessId(), processBean);

        request.setAttribute("processId3", processBean.getProcessId());
        request.setAttribute("pageDestination", request.getContextPath() + "/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath() + "/images/processl.gif");

        return ("/database/storage/tablespace/reevalTSFullProcess");
      }

      if (event.equals("cancelTSFullReeval"))
      {
        // The forward happens only for a local cancel URL. Otherwise null is returned with no
        // forward.
        String cancelUrl = request.getParameter("cancelURL");
        if (cancelUrl != null && isLocalUrl(cancelUrl, request))
        {
          PageForward pageFwd = new PageForward(cancelUrl, true);
          setPageForward(pageInfo, pageFwd);
        }

        return (null);
      }

      if (event.equals("cascadeDeleteDatafiles"))
      {
        return doCascadeDelete(pageInfo);
      }

      // Leaving a tab validates the submitted page first, and any errors keep the user on it. The
      // thresholds tab then loads thresholds from the repository and drops any unsaved new
      // datafile row.
      if (event.equals("thresholdsTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        //
        // Set the repository connection before loading the thresholds.
        //
        Tablespace tsbean = getTablespaceBean(pageInfo);
        tsbean.setRepositoryConnection(getRepositoryConnection(pageInfo, false));
        tsbean.initThresholdsRepos();

        checkForExtraDatafile(pageInfo);
        return (THRESHOLDS_PAGE);
      }

      // Both this event and modifyDbFreeSpaceThresholds open the defaults page.
      // setModifyDbFreeSpace is false here and true for the other event.
      if (event.equals("modifyDefaultThresholds"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        TSThresholds bean = getTSThresholdsBean(pageInfo);
        bean.setModifyDbFreeSpace(false);

        return (THRESHOLDS_DEFAULTS_PAGE);
      }

      // Sets a forward to the TDE page. No later branch matches TDELink, so the method ends by
      // returning null and the forward applies.
      if(event.equals("TDELink")){
         onFwdTDEPage(pageInfo);
      }
      // wallet message cancel
      if(event.equals("walletMsgCancel"))
      {
        return (GENERAL_PAGE);
      }
      // encryption option popup
      if(event.equals("encryptionOption"))
      {
        // setWalletStatus receives the errors from the form copy. If there are errors, the general
        // page is shown again.
        Tablespace tableSpaceBean = getTablespaceBean(pageInfo);
        tableSpaceBean.setWalletStatus(err);
        if (err != null && !err.isEmpty())
          return (GENERAL_PAGE);

        request.setAttribute("pageHeader", getEncryptHeader(pageInfo) );
        request.setAttribute("pageTitle", getEncryptHeader(pageInfo) );

        // An open wallet leads to the encryption options page. Otherwise a message page links to
        // TDE management.
        if (!tableSpaceBean.getWalletStatus().equals("OPEN"))
        {
           String target = request.getParameter("target");
           String type = request.getParameter("type");

           // Before 12.1 the link uses the console TDE page. From 12.1 it uses the faces TDE home,
           // where a complete cmeTarget and cmeType pair replaces target and type. target and type
           // are appended without encoding.
           String tdeURL = request.getContextPath()+ "/console/database/security/tde/?event=tdemain"
                        + "&target=" + target + "&type=" + type;

           EMConnection conn = getEMConnection(pageInfo);

          if((null != conn) && (conn.isVersionEqualOrHigher("12.1")))
          {
            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");

              if( null != cmeTarget && !cmeTarget.isEmpty() && null != cmeType && !cmeType.isEmpty() )   //using CME
              {
                target = cmeTarget;
                type = cmeType;
              }
              tdeURL = request.getContextPath()+ "/faces/db-data-security-tde-home?type=" + type + "&target=" + target;
          }

        request.setAttribute("tdeURL", tdeURL);
        return (WALLET_MSG_PAGE);
        }
        else
        {
           return (ENCRYPTION_OPTION_PAGE);
        }
      }
      // Closing the encryption options returns to the general page unless the form copy found
      // errors.
      if (event.equals("encryOK"))
      {
        if (err != null && !err.isEmpty())
        {
          request.setAttribute("errors", err);
          return (request.getParameter("pageName"));
        }
        return (GENERAL_PAGE);
      }
      // Forwards to the thresholds bean's problem tablespace link for bytesFree. showSpaceUsed
      // below does the same for pctUsed.
      if (event.equals("showFreeSpace"))
      {
        TSThresholds bean = getTSThresholdsBean(pageInfo);
        PageForward pageFwd =
                new PageForward(bean.getProblemTbspLink(pageInfo, "bytesFree"), true);
        setPageForward(pageInfo, pageFwd);

        return (null);
      }

      if (event.equals("showSpaceUsed"))
      {
        TSThresholds bean = getTSThresholdsBean(pageInfo);
        PageForward pageFwd =
                new PageForward(bean.getProblemTbspLink(pageInfo, "pctUsed"), true);
        setPageForward(pageInfo, pageFwd);

        return (null);
      }

      // Forwards to the metric and collection settings link of the thresholds bean.
      if (event.equals("gotoMCSettings"))
      {
        TSThresholds bean = getTSThresholdsBean(pageInfo);
        PageForward pageFwd =
                new PageForward(bean.getMCSettingsLink(pageInfo), true);
        setPageForward(pageInfo, pageFwd);

        return (null);
      }

      if (event.equals("modifyDbFreeSpaceThresholds"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        TSThresholds bean = getTSThresholdsBean(pageInfo);
        bean.setModifyDbFreeSpace(true);

        return (THRESHOLDS_DEFAULTS_PAGE);
      }

      // Restores the database-level space thresholds before returning to the thresholds tab.
      if (event.equals("defaultThresholdsCancel"))
      {
        TSThresholds bean = getTSThresholdsBean(pageInfo);
        bean.revertSpaceThresholdsDb();

        return (THRESHOLDS_PAGE);
      }

      if (event.equals("defaultThresholdsOK"))
      {
        return this.onDefaultThresholdsOK(pageInfo);
      }

      // The storage, ADO and IMC tabs follow the thresholds tab's pattern. The general tab keeps
      // any new datafile row, so a file being added stays listed.
      if (event.equals("storageTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        checkForExtraDatafile(pageInfo);
        return (STORAGE_PAGE);
      }

      if (event.equals("generalTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }


        return (GENERAL_PAGE);
      }

      if (event.equals("occupantsTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        checkForExtraDatafile(pageInfo);

        Tablespace bean = getTablespaceBean(pageInfo);

        try
        {
          // The occupants are loaded from the database each time the tab is opened.
          bean.initializeOccupantsPage();
        }
        catch (AdminObjectException e)
        {
          //
          // Error occurred initializing the occupants page
          //
          ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale);
          // Loading errors keep the user on the submitted page with an Error dialog.
          if (errors == null)
            errors = new Hashtable();
          errors.put("titleText", "Error");
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors",errors);
          return (request.getParameter("pageName"));
        }


        return (OCCUPANTS_PAGE);
      }

      if (event.equals("adoTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        checkForExtraDatafile(pageInfo);
        return ("/database/storage/tablespace/adoPage");
      }

      if (event.equals("imcTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        checkForExtraDatafile(pageInfo);
        return ("/database/storage/tablespace/tbsImcPage");
      }

      // ADO policy events. EventAddPolicy prepares a new policy for the add page. Enable, disable
      // and delete check the PolicyTable selection and show a confirmation naming the selected
      // policies. The RetYes events apply the confirmed change to the tablespace bean and return
      // to the ADO page.
      if ("EventAddPolicy".equals(event))
      {
        tbl.getNewPolicy();
		    return returnPolicyPage (pageInfo, "/database/schema/addPolicyPage");
		  }

		  // Enable/Disable/Delete Policy page
		  else if ("EventEnablePolicy".equals(event) ||
              "EventDisablePolicy".equals(event) ||
              "EventDeletePolicy".equals(event))
		  {
		    String sReturnPage = "";
		    String sInstructionID = "";
		    String sQuestionID = "";

		    // Get selected policy name list from the request
		    ArrayList arPolicy = util.getSelectedValue(request, "PolicyTable", "policyNameID");
		    // Chooses the singular or plural question. An empty selection also counts as one, but
		    // it is reported below as no selection.
		    boolean bOnePolicy = arPolicy.size() <= 1;

		    String sErrorMsgID = "";

		    //Enable the policy
		    if ("EventEnablePolicy".equals(event))
		    {
		      // Enabling requires every selected policy to match status false, and disabling
		      // requires status true. A mixed selection gets an error message id instead of a
		      // confirmation.
		      if (tbl.getPolicyData().isSameStatusOnAllPolicies(arPolicy, false))
		      {
		        sInstructionID = "MSG_ENABLE_POLICY2";
		        sQuestionID = bOnePolicy ? "QUEST_ENABLE_POLICY" : "QUEST_ENABLE_POLICIES";
		        sReturnPage = returnPolicyPage (pageInfo, "/database/schema/enablePolicyPage");
		      }
		      else
		        sErrorMsgID = "SELECT_POLICY_DISABLED";
		    }
		    // Disable the policy
		    else if ("EventDisablePolicy".equals(event))
		    {
		      if (tbl.getPolicyData().isSameStatusOnAllPolicies(arPolicy, true))
		      {
		        sInstructionID = "MSG_DISABLE_POLICY2";
		        sQuestionID = bOnePolicy ? "QUEST_DISABLE_POLICY" : "QUEST_DISABLE_POLICIES";
		        sReturnPage = returnPolicyPage (pageInfo, "/database/schema/disablePolicyPage");
		      }
		      else
		        sErrorMsgID = "SELECT_POLICY_ENABLED";
		    }
		    else  // delete policy
		    {
		      // Deletion needs no status check, so any selection is confirmed.
		      sInstructionID = "MSG_DELETE_POLICY2";
		      sQuestionID = bOnePolicy ? "QUEST_DELETE_POLICY" : "QUEST_DELETE_POLICIES";
		      sReturnPage = returnPolicyPage (pageInfo, "/database/schema/deletePolicyPage");
		    }

		    // Check if any policy is selected
		    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
		    // sReturnPage was chosen before this check. An error id or an empty selection returns
		    // the ADO page instead.
		    if (arPolicy != null && !arPolicy.isEmpty ())
		    {
		      // Check for instruction message
		      if (util.isValidString (sErrorMsgID))
		      {
		        Hashtable errors = new Hashtable();
    			  errors.put("titleText", rb.getString("VALIDATION_ERROR"));
		        errors.put("mainText", tbl.getNLSMsg(sErrorMsgID));
		        request.setAttribute("errors",errors);

		        return (returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage"));
		      }
		      else // show the confirmation
		      {
		        // format the policy id list
		        String sPolicies = util.convertArrayListToStirng(arPolicy, ", ");

		        // Store the selected policy
		        tbl.setSelectedPolicy(arPolicy);

		        // Format the needed message
		        request.setAttribute ("Instruction", tbl.getNLSMsg(sInstructionID));
          // For example, selecting P1 and P2 gives the single argument P1, P2 for the plural
          // question. The selection is stored on the bean so that the RetYes event can apply it.
          Object[] args = {sPolicies};
		        request.setAttribute ("ShowQuestion", tbl.getNLSMsg(sQuestionID,
										            args));

		        return sReturnPage;
          }
		    }
		    else // no selection is made
		    {
			  Hashtable errors = new Hashtable();
			  errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			  errors.put("mainText", tbl.getNLSMsg("MSG_NO_SELECTION"));
			  request.setAttribute("errors",errors);

			  return (returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage"));
        }
      }
		  else if ("EventDeleteAllPolicy".equals(event))
		  {
		    return (returnPolicyPage (pageInfo, "/database/schema/deleteAllPolicyPage"));
		  }
		  else if ("EventEnableAllPolicy".equals(event))
		  {
		    return (returnPolicyPage (pageInfo, "/database/schema/enableAllPolicyPage"));
		  }
		  else if ("EventDisableAllPolicy".equals(event))
		  {
		    return (returnPolicyPage (pageInfo, "/database/schema/disableAllPolicyPage"));
		  }
		  else if ("EventAddPolicyRetYes".equals(event))
		  {
		       // The add-policy form is read and validated again. Only a valid policy is added to
		       // the tablespace. Otherwise the add page is shown with the errors.
		       Hashtable errors = new Hashtable();
		       Policy policy = tbl.getPolicy() ;
		       this.setPolicy(policy,request) ;
		       tbl.validatePolicy(policy,errors);
		       if(errors.isEmpty())
		       {
		           tbl.addNewTablePolicy(policy) ;
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		       }
		       else
		       {
		         ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
		         errors.put("titleText", rb.getString("VALIDATION_ERROR"));
		         errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
		         request.setAttribute("errors",errors);
		         return returnPolicyPage (pageInfo, "/database/schema/addPolicyPage");
		       }
		  }
		  else if ("EventPolicyChangeSearchCriteria".equals(event))
		  {
		     return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventEnablePolicyRetYes".equals(event))
		  {
			   tbl.updateEnablePolicyList();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventDisablePolicyRetYes".equals(event))
		  {
			   tbl.updateDisablePolicyList();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventDeletePolicyRetYes".equals(event))
		  {
			   tbl.updateDeletePolicyList();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventDeleteAllPolicyRetYes".equals(event))
		  {
			   tbl.deleteAllPolicy();
		     return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventEnableAllPolicyRetYes".equals(event))
		  {
			   tbl.enableAllPolicy();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventDisableAllPolicyRetYes".equals(event))
		  {
			   tbl.disableAllPolicy();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }

		  else if ("EventPolicyRetNo".equals(event))
		  {
		    return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }



      // Blocked by form errors. Otherwise any earlier unsaved row is dropped, a new row is
      // appended, and the datafile page opens. For this event getDatafileBean treats the last row
      // as the selection.
      if (event.equals("addDatafile"))
      {
        if (err != null && !err.isEmpty())
        {
          return (request.getParameter("pageName"));
        }

        this.checkForExtraDatafile(pageInfo);
        TSDatafiles datafiles = this.getDatafilesBean(pageInfo);
        datafiles.addDatafile();
        return(EDIT_DATAFILE_PAGE);
      }

      // Resets the attributes of the storage kind not chosen: file system attributes for an
      // OSM-type file, OSM attributes otherwise.
      if (event.equals("changeType"))
      {
        err = onSubmitForm(pageInfo);

        Datafile datafile = getDatafileBean(pageInfo);

        if (datafile.isOsmType ())
          datafile.resetFileSystemAttributes ();
        else
          datafile.resetOsmAttributes ();

        return(EDIT_DATAFILE_PAGE);
      }

      // Recomputes the datafile fields that depend on the OMF choice, after the form copy.
      if (event.equals("changeOMF"))
      {
        err = onSubmitForm(pageInfo);

        Datafile datafile = getDatafileBean(pageInfo);
        datafile.changeOMFFields();

        return(EDIT_DATAFILE_PAGE);
      }
  

      if (event.equals("checkOMF"))
      {
        //User checks OMF checkbox in datafile section.For any user action 
      //onSubmitForm(pageInfo) must be called.onSubmitForm will set the new values into Tablespace and datafile objects
        
		Tablespace tbsp = getTablespaceBean(pageInfo);
        // Toggles OMF on the Tablespace bean itself; the form was already copied at the top of
        // onEvent.
        tbsp.changeOMF();
        return(GENERAL_PAGE);
      }

      // The form copy at the top has already stored the BIGFILE choice, so only the page is
      // redisplayed.
      if (event.equals("checkBFT"))
      {
       //User checks BIGFILE checkbox in general tab of tablespace form.
       //For any user action  onSubmitForm(pageInfo) must be called.
		return(GENERAL_PAGE);
      }

      if (event.equals("reselectDiskGroup"))
      {
        err = onSubmitForm(pageInfo);

        Datafile datafile = getDatafileBean(pageInfo);
        // For an OSM-type file, the templates are reloaded and the alias path is checked against
        // the newly chosen disk group.
        if (datafile.isOsmType ())
        {
          datafile.repopulateTemplates();
          datafile.aliasPathMustMatchDiskGroup ();
        }

        return(EDIT_DATAFILE_PAGE);
      }

      // removeDatafileAt either removes the row or returns true when a confirmation is needed. In
      // that case the index is cached, the warning shows the file name, and doDeleteDatafile
      // removes it later. A missing or non-numeric selection throws NumberFormatException.
      if (event.equals("deleteDatafile"))
      {
        this.checkForExtraDatafile(pageInfo);
        int selectedIndex = Integer.parseInt(request.getParameter("datafilesTable:selected"));

        Hashtable errors = new Hashtable ();
        //When you delete a datafile, the selected index is the row number of the selected table row
        boolean bNeedConf = this.getDatafilesBean(pageInfo).removeDatafileAt(selectedIndex,
                                                                             errors);

        if (bNeedConf)
        {
          OneTSDatafileAttributes attr = this.getDatafilesBean(pageInfo).getDatafileAt(selectedIndex);

          Object[] args  = { attr.name };
          ResourceBundle rb = NLSUtil.getBundle(DatafileMsg.class.getName(), request);
          MessageFormat fmt = new MessageFormat(rb.getString("DROP_DF_WARN"), locale);
          String  msg = fmt.format(args);

          request.setAttribute("dfWarnText", msg);

      //No errors, selectedDatafileBeanIndex is to use when when we use yes and delete the datafile
          this.setCachedObject(pageInfo, "selectedDatafileBeanIndex",
                               new Integer(selectedIndex));

          return (DELETE_DATAFILE_CONF_PAGE);
        }
        else
        {
          // A delete that can be neither done nor confirmed shows its errors under the
          // DELETE_ERROR title on the general page.
          if (errors != null && !errors.isEmpty())
          {
            //In case of errors, delete gives one dialog page, but
            //By clicking ok on that page no action performed
            ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale);
            request.setAttribute("errors",errors);
            errors.put("titleText", rb.getString("DELETE_ERROR"));
          }
          return (GENERAL_PAGE);
        }
      }

      // Removes the row whose index deleteDatafile cached, so it depends on that earlier step in
      // the same session.
      if (event.equals("doDeleteDatafile"))
      {
      //Here delete operaion will happen for selectedDatafileBeanIndex set from earlier step
        this.getDatafilesBean(pageInfo).doRemoveDatafileAt ((Integer)this.getCachedObject
                       (pageInfo, "selectedDatafileBeanIndex"));
        return(GENERAL_PAGE);
      }

      // Switching the extent management type only redisplays the storage page with the new type.
      if (event.equals("changeExtentMgmt"))
      {
        this.getExtentMgmtUIBean(pageInfo).setExtentMgmtType(request.getParameter("extentMgmtType"));
        return (STORAGE_PAGE);
      }

      // Both editDatafile and dfEditLink prepare the selected row's status and tablespace name
      // before opening the datafile page. editDatafile also validates the form, while dfEditLink,
      // which skipped the form copy, does not.
      if (event.equals("editDatafile"))
      {
        this.checkForExtraDatafile(pageInfo);
        int selectedIndex = Integer.parseInt(request.getParameter("datafilesTable:selected"));
        this.getDatafilesBean(pageInfo).initializeStatusforDatafileAt(selectedIndex,this.getTablespaceBean(pageInfo));

        OneTSDatafileAttributes curr = this.getDatafilesBean(pageInfo).getDatafileAt(selectedIndex);
        curr.m_tablespace = this.getTablespaceBean(pageInfo).getName();

        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
           request.setAttribute("errors", errors);
           return (request.getParameter("pageName"));
        }

        return (EDIT_DATAFILE_PAGE);
      }

      if (event.equals("dfEditLink"))
      {
        this.checkForExtraDatafile(pageInfo);
        int selectedIndex = Integer.parseInt(request.getParameter("datafilesTable:selected"));
        this.getDatafilesBean(pageInfo).initializeStatusforDatafileAt(selectedIndex,this.getTablespaceBean(pageInfo));

        OneTSDatafileAttributes curr = this.getDatafilesBean(pageInfo).getDatafileAt(selectedIndex);
        curr.m_tablespace = this.getTablespaceBean(pageInfo).getName();

        return (EDIT_DATAFILE_PAGE);
      }

      if (event.equals("applyEditDatafile"))
      {
        // Form errors keep the user on the datafile page without applying.
        if (err != null && !err.isEmpty())
          return(EDIT_DATAFILE_PAGE);

        return onApplyEditDatafile(pageInfo);
      }

      if (event.equals("cancelEditDatafile"))
      {

        // For a file added from the tablespace search, cancelling returns to the cancel URL if it
        // is local. Otherwise null is returned with no forward.
        Datafile bean = (Datafile)this.getCachedObject(pageInfo, "dbfBeanfromTbs");

        //
        // If the Datafile bean is a Datafile add from tablespace search page
        // cancel the page forward to the search page.
        //

        if (bean.isAddDatafileFromTablespaceSearch())
        {
          String cancelUrl = request.getParameter("cancelURL");
          if (cancelUrl != null && isLocalUrl(cancelUrl, request))
          {
             PageForward pageFwd = new PageForward(cancelUrl, true);
             setPageForward(pageInfo, pageFwd);
          }
          return (null);
        }


        // Requires the row index cached by getDatafileBean. A row still being created is removed,
        // so cancelling an add leaves the table as it was.
        int index = ((Integer)this.getCachedObject(pageInfo, "selectedDatafileBeanIndex")).intValue ();

        if (bean.isDatafileCreating())
        {
          Hashtable errors = new Hashtable();
          this.getDatafilesBean(pageInfo).removeDatafileAt(index, errors);
          bean.setDatafileCreating(false);
        }

        // Setting a null attribute removes it, so the general page shows no errors left from the
        // form copy.
        request.setAttribute("errors", null);
        return (GENERAL_PAGE);

      }

      if (event.equals("view"))
      {
        return (VIEW_PAGE);
      }

      // go covers the action choices of the search page (see onGoEvent).
      if (event.equals("go"))
      {
        return onGoEvent(pageInfo);
      }

      if (event.equals("onlineEvent"))
      {
        return doOnlineTBSEvent(pageInfo);
      }

      if (event.equals("offlineEvent"))
      {
        return doOfflineTBSEvent(pageInfo);
      }

      if(event.equals("confirmUndoAssignment"))
      {
        //
        // Cached object is set in submitform, if we are switching to undo
        //
        // Get the confirm message from the cache to pass to the confirm page
        request.setAttribute("confirmMsg",this.getCachedObject(pageInfo, "confirmMsg"));
        return (ASSIGN_UNDOTBS_CONFIRM_PAGE);
      }
      // A new move bean is created for every move, seeded with the attributes of the occupant at
      // occIdx.
      if (event.equals("moveOccupant"))
      {
        /* reset object before displaying dialog */
        this.removeCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean");
        TSOccupantMoveBean occupantMoveBean = getOccupantMoveBean(pageInfo);
        int selectedIndex = Integer.parseInt(request.getParameter("occIdx"));
        OneTSOccupantAttributes attrs =
          getOccupantsBean(pageInfo).getOccupantAt(selectedIndex);
        occupantMoveBean.setAttributes(attrs);

        this.setCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean", occupantMoveBean);

        return (MOVE_OCCUPANT_DESTINATION_PAGE);
      }

      if (event.equals("continueMoveOccupant"))
      {

        // Moving on to the schedule page needs both a clean form copy and a valid destination,
        // checked against the target connection.
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        TSOccupantMoveBean occupantMoveBean = getOccupantMoveBean(pageInfo);
        EMConnection targetConnection = getEMConnection(pageInfo);
        occupantMoveBean.validateDestinationPage(errors, targetConnection);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        // The schedule page is prepared through the repository connection.
        occupantMoveBean.initializeSchedulePage(getRepositoryConnection(pageInfo, false));

        return (MOVE_OCCUPANT_SCHEDULE_PAGE);
      }
      // Events from the credential page segments copy the form and redisplay the same page, with
      // any errors.
      if(event.startsWith("credseg_"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
        }
        return (request.getParameter("pageName"));
      }
      // Going back keeps the schedule page values in the move bean before showing the destination
      // page.
      if (event.equals("backMoveOccupant"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        return (MOVE_OCCUPANT_DESTINATION_PAGE);
      }

      if (event.equals("cancelMoveOccupant"))
      {
        removeCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean");
        return (OCCUPANTS_PAGE);
      }
    if (event.equals("viewJobMoveOccupant"))
    {
      TSOccupantMoveBean bean = getOccupantMoveBean(pageInfo);
      PageForward pageFwd = new PageForward(bean.getViewJobLink(pageInfo), true);
      setPageForward(pageInfo, pageFwd);

      return (null);
    }

    // The job is submitted only after form and schedule validation pass. An exception from
    // submission leads to the failure page with its message. Success leads to the success page,
    // and the same table is then published as info.
    if (event.equals("submitMoveOccupant"))
    {
      Hashtable errors = onSubmitForm(pageInfo);

      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (request.getParameter("pageName"));
      }

      /* Validate the schedule page before submitting the job */
      TSOccupantMoveBean occupantMoveBean = getOccupantMoveBean(pageInfo);
      EMConnection repConn = getRepositoryConnection(pageInfo, false);

      occupantMoveBean.validateSchedulePage(errors, repConn);

      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (request.getParameter("pageName"));
      }

      Exception saveException = null;

      try
      {
        if (occupantMoveBean != null)
          occupantMoveBean.submitJob(request.getContextPath(), repConn);

      }
      catch (Exception e)
      {
        saveException = e;
      }

      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),
                                                   NLSUtil.getClientLocale(request));

      /*
       * Return a dialog indicating error.
       */
      if (saveException != null)
      {
        errors.put("titleText", rb.getString("ERROR_SUBMIT_FAILURE_TITLE"));
        errors.put("mainText", saveException.getMessage());
        request.setAttribute("errors", errors);

        return (MOVE_OCCUPANT_STATUS_FAILURE_PAGE);
      }
      else
      {
        // The success text names the moved occupant through the move bean's description.
        Object[] args  = { occupantMoveBean.getOccupantDescription() };
        MessageFormat fmt = new MessageFormat(rb.getString("ERROR_SUBMIT_SUCCESS_TEXT"), locale);
        String msg = fmt.format(args);

        errors.put("titleText", rb.getString("ERROR_SUBMIT_SUCCESS_TITLE"));
        errors.put("mainText", msg);
        request.setAttribute("info", errors);

        return (MOVE_OCCUPANT_STATUS_SUCCESS_PAGE);
      }
    }
    if(event.equals("searchSegments"))
    {
      return doSearchSegments(pageInfo);
    }
    if(event.startsWith("showext"))
    {
      return doShowSegmentExtents(pageInfo);
    }
    // Stops the listing process if it is still registered, removes its id, and returns to the
    // local cancel URL if there is one.
    if(event.equals("cancelShowSeg"))
    {
      ShowSegmentsProcessBean processBean = null;
      Hashtable processTable = getProcessTable(pageInfo);
      String processId = request.getParameter("processId2");
      if (processId != null)
        processBean = (ShowSegmentsProcessBean)processTable.get(processId);
      if (processBean != null)
        processBean.stopProcessing();
      processTable.remove(processId);
      String cancelUrl = request.getParameter("cancelURL");
      if (cancelUrl != null && isLocalUrl(cancelUrl, request))
      {
        PageForward pageFwd = new PageForward(cancelUrl, true);
        setPageForward(pageInfo, pageFwd);
      }
      return (null);
    }
    if(event.equals("cancelShowExt"))
    {
      return ("/database/storage/tablespace/showSegments");
    }
    // Leaving the segments view clears its cached beans, then returns to the local cancel URL if
    // there is one.
    if(event.equals("cancelShowContents"))
    {
      removeTablespaceMapCachedObjects(pageInfo);
      String cancelUrl = request.getParameter("cancelURL");
      if (cancelUrl != null && isLocalUrl(cancelUrl, request))
      {
        PageForward pageFwd = new PageForward(cancelUrl, true);
        setPageForward(pageInfo, pageFwd);
      }
      return (null);
    }
    // The prefix tests come after all exact event names, so ts and hlseg only catch map events not
    // matched earlier.
    if (event.startsWith("ts"))
    {
      return doTSMapEvent(pageInfo);
    }
    if (event.startsWith("hlseg"))
    {
      return doTSMapHighlightExtents(pageInfo);
    }
    if (event.equals("zoomMap"))
    {
      // Zoom defaults to 3 when no zoomLevel is sent. changeZoom reports too many extents through
      // errors.
      int zoomLevel = 3;
      String zoomStr = request.getParameter("zoomLevel");
      if (zoomStr != null)
        zoomLevel = Integer.valueOf(zoomStr).intValue();
      Hashtable errors = new Hashtable();
      getShowSegmentsBean(pageInfo).changeZoom(zoomLevel, errors);
      if (errors.size() > 0)
      {
        ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
        errors.put("titleText", rbTS.getString("TS_TOO_MANY_EXTENTS"));
        request.setAttribute("errors", errors);
      }
      return ("/database/storage/tablespace/showSegments");
    }
    if (event.equals("hide"))
    {
      // Only the extentMapHideShow source is handled. Other sources end with a null return.
      String source = request.getParameter("source");
      if (source.equals("extentMapHideShow"))
      {
        getShowSegmentsBean(pageInfo).setShowExtentMap(false);
        return ("/database/storage/tablespace/showSegments");
      }
    }
    else if (event.equals("show"))
    {
      String source = request.getParameter("source");
      if (source.equals("extentMapHideShow"))
      {
        ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
        // Showing the map takes one of four paths: an info dialog for too many extents, an info
        // dialog for no segments, a redraw of a map already built, or a background process that
        // builds it and whose page polls refresh with processId.
        if (showSegmentsBean.isTooManyExtents())
        {
          Hashtable errors = new Hashtable();
          ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
          errors.put("titleText", rbTS.getString("TS_TOO_MANY_EXTENTS"));
          errors.put("mainText", showSegmentsBean.getExtentsMsg());
          request.setAttribute("info", errors);
          return ("/database/storage/tablespace/showSegments");
        }
        else if (showSegmentsBean.nothingToMap())
        {
          Hashtable errors = new Hashtable();
          ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
          errors.put("titleText", rbTS.getString("TS_NO_EXTENTS"));
          errors.put("mainText", rbTS.getString("TS_NO_SEGMENTS"));
          request.setAttribute("info", errors);
          return ("/database/storage/tablespace/showSegments");
        }
        else if (showSegmentsBean.getExtentMapInited())
        {
          Hashtable errors = new Hashtable();
          showSegmentsBean.recreateExtentMap(errors);
          if (errors.size() > 0)
          {
            ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
            errors.put("titleText", rbTS.getString("TS_TOO_MANY_EXTENTS"));
            request.setAttribute("errors", errors);
          }
          else
            showSegmentsBean.setShowExtentMap(true);
          return ("/database/storage/tablespace/showSegments");
        }
        ShowExtentsProcessBean processBean = null;
        processBean = new ShowExtentsProcessBean(showSegmentsBean, locale, getEMConnection(pageInfo));

        processBean.startProcessing();

        Hashtable processTable = getProcessTable(pageInfo);
        processTable.put(processBean.getProcessId(), processBean);

        request.setAttribute("processId", processBean.getProcessId());
        request.setAttribute("pageDestination", request.getContextPath() + "/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath() + "/images/processl.gif");

        // note - set status below, because map may need recreating
        showSegmentsBean.setShowExtentMap(true);
        return ("/database/storage/tablespace/showExtentsProcess");
      }
    }
    else if (event.equals("cancelExtentMap"))
    {
      // Stops the extent map process if it is still registered, removes its id and hides the map.
      ShowExtentsProcessBean processBean = null;
      Hashtable processTable = getProcessTable(pageInfo);
      String processId = request.getParameter("processId");
      if (processId != null)
        processBean = (ShowExtentsProcessBean)processTable.get(processId);
      if (processBean != null)
        processBean.stopProcessing();
      processTable.remove(processId);
      getShowSegmentsBean(pageInfo).setShowExtentMap(false);
      return ("/database/storage/tablespace/showSegments");
    }
    else if(event.equals("refresh"))
    {
      return onRefresh(pageInfo);
    }
    else if(event.equals("uncheck"))
    {
      // Clears the default temporary flag on the bean (see onUncheckDefaultTemp).
      return onUncheckDefaultTemp(pageInfo);
    }else return null;

   }

   // Reached only when the event is null or empty.
   return null;
  }

  /**
   * Accepts a relative reference unless it begins with //, or an http or https URL whose host
   * equals request.getServerName(), ignoring case. Unlike getCancelURL and isLocalURL, a reference
   * that has a host but no scheme is rejected, and the value is neither trimmed nor cleaned before
   * parsing.
   */
  private static boolean isLocalUrl(String url, HttpServletRequest request)
  {
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null && uri.getRawAuthority() == null)
        return !url.startsWith("//");
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && uri.getHost() != null
             && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

    /**
     * A file added from the tablespace search is committed at once, and the user is forwarded to
     * the local cancel URL with an operation_successful message naming the file and tablespace. A
     * commit failure stays on the page with an SQL error. A file edited inside the tablespace form
     * is not written here: its attributes go back into the table row with an information note.
     */
    protected String onApplyEditDatafile(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        Datafile bean = (Datafile) getCachedObject(pageInfo, "dbfBeanfromTbs");
        ResourceBundle rbTablespace = NLSUtil.getBundle(
                                              TablespaceMsg.class.getName(),
                                              request);
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                request);
        if (bean.isAddDatafileFromTablespaceSearch())
        {

            try
            {
                bean.commit();
                MessageFormat fmt = null;
                String msg = null;
                String datafilename = "";
                // For OSM storage the name shown is built from the disk group and alias by
                // generateASMDatafileName. Other storage shows the bean's name.
                if (bean.getStorageType().equals("OSM"))
                {
                    String dgName = bean.getDiskGroup();
                    String aliasPath = bean.getAliasPath();
                    String aliasName = bean.getAliasName();
                    datafilename = generateASMDatafileName(pageInfo, dgName, aliasPath, aliasName);
                } else
                {
                    datafilename = bean.getName();
                }
                Object[] args = { datafilename
                                  , bean.getTablespace() };
                Locale locale = NLSUtil.getClientLocale(request);
                fmt = new MessageFormat(rbTablespace.getString("ADD_DATAFILE_SUCCESS"),
                                        locale);
                msg = fmt.format(args);
                String cancelUrl = request.getParameter("cancelURL");
                // If the cancel URL is missing or not local, null is returned with no forward
                // after the commit.
                if (cancelUrl != null && isLocalURL(request, cancelUrl))
                {
                    String url = appendURLParam(cancelUrl,
                                                "operation_successful",
                                                msg);
                    PageForward pageFwd = new PageForward(url, true);
                    setPageForward(pageInfo, pageFwd);
                }
                return null;
            } catch (AdminObjectException e)
            {
                Hashtable errors = new Hashtable();
                errors.put("titleText", dbrb.getString("SQL_ERROR"));
                errors.put("mainText", e.getMessage());
                request.setAttribute("errors", errors);
                return request.getParameter("pageName");
            }
        }
        Hashtable info = new Hashtable();
        info.put("titleText", dbrb.getString("INFORMATION"));
        // The note is OK_SUPPL while the tablespace is being created and APPLY_SUPPL otherwise.
        boolean isCreate = getTablespaceBean(pageInfo).isCreating();
        if( isCreate )
        {
        	info.put("mainText", rbTablespace.getString("OK_SUPPL"));
        }
        else
        {
        	info.put("mainText", rbTablespace.getString("APPLY_SUPPL"));
        }
        request.setAttribute("info", info);

        // clear the creating flag and copy the edited attributes back to the selected datafile
        bean.setDatafileCreating(false);
        // Requires selectedDatafileBeanIndex cached by getDatafileBean. The edited attributes
        // overwrite the selected row.
        int index = ((Integer) getCachedObject(pageInfo,
                                               "selectedDatafileBeanIndex")).intValue();
        OneTSDatafileAttributes attr = getDatafilesBean(pageInfo)
                .getDatafileAt(index);
        attr.copy((DatafileAttributes) (bean.getCurrentAttributes()));

        // Returns the em2go or console general page, depending on the application.
        return getGeneralPage(request);

    }

    /**
     * Set up the TDE page
     * forward
     */
    public void onFwdTDEPage(PageInfo pageInfo){
        // Forwards to the TDE management page for this target. target and type are appended
        // without encoding.
        HttpServletRequest request = pageInfo.getServletRequest();
        String url = new String();
            String target = request.getParameter("target");
            String type = request.getParameter("type");

            url = request.getContextPath() + "/console/database/security/tde/?event=tdemain&target="+target+"&type="+type ;

            // CME
            EMConnection conn = getEMConnection(pageInfo);
            // From 12.1 the faces TDE home is used. A complete cmeTarget and cmeType pair replaces
            // target and type.
            if(conn != null && conn.isVersionEqualOrHigher("12.1")){
                String cmeTarget = request.getParameter("cmeTarget");
                String cmeType = request.getParameter("cmeType");
                if (cmeTarget != null && !cmeTarget.isEmpty() && cmeType != null && !cmeType.isEmpty())
                {
                    // use the CME target as the target of the TDE page
                    target = cmeTarget;
                    type = cmeType;
                }
                url = request.getContextPath() + "/faces/db-data-security-tde-home?type="+type+"&target="+target;
            }

        setPageForward(pageInfo, new PageForward(url, true));
    }

  /**
   * Returns true if the url is relative or points to the host serving this request.
   */
  private static boolean isLocalURL(HttpServletRequest request, String url) {
    if (url == null) return false;
    // Removes control characters and spaces (0x00 to 0x20) and turns backslashes into slashes
    // before parsing. For example, a value written with two backslashes before host/x is judged as
    // //host/x, whose host is host.
    String u = url.replaceAll("[\\x00-\\x20]", "").replace('\\', '/');
    try {
      URI uri = new URI(u);
      // A reference with neither scheme nor authority, such as /em/x or x, is accepted.
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
        return true;
      // An absolute URL or one with an authority is accepted only when its scheme is absent,
      // http or https and its host equals the request's server name, ignoring case. The port is
      // not compared.
      String scheme = uri.getScheme();
      return (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
    } catch (URISyntaxException e) {
      // An unparseable value is accepted only as a single-slash absolute path. For example, /a
      // b-like text after cleaning passes when it starts with one slash, and // fails.
      return u.startsWith("/") && !u.startsWith("//");
    }
  }

    /**
     * The header is ENCRYPT_HEADER alone, or followed by a colon and the tablespace name when the
     * wallet status is OPEN.
     */
    private String getEncryptHeader( PageInfo pageInfo )
    {
        String localjsp = pageInfo.getFileName();
        String header = null;
        String newCachedPName = new String("null");
        ResourceBundle dbOBjectrb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                NLSUtil.getClientLocale(pageInfo.getServletRequest()) );
        ResourceBundle aqRb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),
                                                         NLSUtil.getClientLocale(pageInfo.getServletRequest()));

        header = aqRb.getString("ENCRYPT_HEADER");
        if( getTablespaceBean(pageInfo).getWalletStatus().equals("OPEN") )
        {
            header = header + " : " + getTablespaceBean(pageInfo).getTablespaceName();
        }
        return header;
    }

    /**
     * Builds the ASM name shown for a new file. For example, disk group DATA, alias path
     * +DATA/db/files and alias name f1.dbf give +DATA/db/files/f1.dbf. An alias path that starts
     * with + keeps only the part from its first slash on, or nothing if it has no slash.
     */
    private String generateASMDatafileName( PageInfo pageInfo, String dgName, String aliasPath, String aliasName )
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StringBuffer clause = new StringBuffer("+");
        clause.append(dgName);
        if ( aliasPath!=null && ! aliasPath.trim().equals("")) {
            if ( aliasPath.startsWith("+")) {
                int index = aliasPath.indexOf("/");
                aliasPath = (index > 0 ? aliasPath.substring(index) : "");
            }
            else {
                // A relative alias path gets a separating slash. For example, DATA with db gives
                // +DATA/db.
                if ( ! aliasPath.startsWith("/"))
                    clause.append("/");
            }
            clause.append(aliasPath);
        }
        // A slash is inserted only when neither side supplies one.
        if (aliasName!=null && ! aliasName.trim().equals("")) {
            if (! clause.toString().endsWith("/") &&
                    ! aliasName.startsWith("/"))
                clause.append("/");
            clause.append(aliasName);
        }
        else {
            // Without an alias name, the localized OSM_GENERATED text stands in for the generated
            // part. For example, DATA with an empty alias name gives +DATA/ followed by that text.
            ResourceBundle rbTablespace = NLSUtil.getBundle(
                    TablespaceMsg.class.getName(),
                    request);
            String OSM_GENERATED = rbTablespace.getString("OSM_GENERATED") ;
            if (! clause.toString().endsWith("/") &&
                    aliasName!=null &&
                    ! aliasName.startsWith("/"))
                clause.append("/");
            clause.append(OSM_GENERATED);
        }
        return clause.toString();
    }

    /**
     * Handle show sql event
     *
     * @param pageInfo
     * @throws ServletException
     * @throws IOException
     */
    @Override
    protected void onShowSql(PageInfo pageInfo) throws ServletException,
            IOException {
        // A file being added from the tablespace search shows its own SQL, with a back URL for
        // cancel. Any other Show SQL first drops an unsaved new datafile row, so its DDL is left
        // out, and then uses the superclass handling.
        Datafile bean = (Datafile) getCachedObject(pageInfo, "dbfBeanfromTbs");
        if (bean != null && bean.isAddDatafileFromTablespaceSearch()) {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("mainEmoBean", bean);
            /**
             * ensure we have a backurl so the next page knows where to go
             * back to if cancel is clicked
             */
            request.setAttribute("backURL", getBackURL(pageInfo));
        } else {
            checkForExtraDatafile(pageInfo);
            super.onShowSql(pageInfo);
        }
    }

    /**
     * From database 9.0 the cascade flag is set, and the superclass' generic delete confirmation
     * is replaced by this controller's DELETE_PAGE. Older versions use the superclass result
     * unchanged.
     */
    @Override
    protected String onDelete(PageInfo pageInfo) throws ServletException,
            IOException {
        // enable cascade delete option
        Tablespace tbsBean = getTablespaceBean(pageInfo);
        EMConnection conn = getEMConnection(pageInfo);
        if (conn.isVersionEqualOrHigher("9.0")) {
            // set the cascade delete flag on;
            tbsBean.setCascadeDelete(true);
            String confirmPage = super.onDelete(pageInfo);
            if (confirmPage != null &&
                confirmPage.equals("/database/confirmationDelete"))
                return DELETE_PAGE;
            else
                return confirmPage;
        } else {
            return super.onDelete(pageInfo);
        }
    }

    /**
     * Works in two steps. A request that does not come from the confirmation page shows it with
     * the Tablespace bean and the validated cancel URL. A request from that page performs the
     * operation, with the nologging choice applied only to enableFaststart, then forwards to the
     * cancel URL if it is local.
     */
    protected String handleFaststartOperation(PageInfo pageInfo) throws
            ServletException,
            IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        Tablespace tablespace = getTablespaceBean(pageInfo);
        String cancelUrl = request.getParameter("cancelURL");
        // A non-local cancel URL is dropped, so no forward targets another host.
        if (cancelUrl != null && !isLocalURL(request, cancelUrl)) {
            cancelUrl = null;
        }
        String page = null;
        FaststartBean bean = tablespace.getFaststartBean();
        bean.setOperation(event);
        if ("/database/storage/tablespace/faststartConfirmation".equals(request.getParameter(
                "pageName"))) {
            if (event.equals("enableFaststart")) {
                bean.setNoLogging("on".equals(request.getParameter("nologging")));
            }
            bean.handleFaststartOperation();
            if (cancelUrl != null) {
                PageForward pageFwd = new PageForward(cancelUrl, true);
                setPageForward(pageInfo, pageFwd);
            }
        } else {
            request.setAttribute("defaultBean", getTablespaceBean(pageInfo));
            request.setAttribute("cancelURL", cancelUrl);
            page = "/database/storage/tablespace/faststartConfirmation";
        }
        return page;
    }

    /**
     * Builds a link back to this controller carrying sname, oname and the given event, with
     * target, type, cmeTarget, cmeType, objectType and otype copied from the request.
     */
    protected String getFaststartURL(PageInfo pageInfo, String event) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        props.put("sname", request.getParameter("sname"));
        props.put("oname", request.getParameter("oname"));
        props.put("event", event);

        String baseURL = URLUtil.getURL(request.getContextPath() +
                                        "/console/database/storage/tablespace",
                                        props);

        baseURL = ParamUtil.appendParams(baseURL,
                                         "target,type,cmeTarget,cmeType,objectType,otype",
                                         request);
        return baseURL;
    }

    /**
     * With cascade set, drops the tablespace, or every tablespace of a multi-object operation,
     * through the command handler, then forwards to the search page with the outcome. Without
     * cascade, it forwards to the search page's doDelete step for this tablespace.
     */
    protected String doCascadeDelete(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // with cascade delete set, delete the tablespace and go back to the search page
        Tablespace tbsBean = getTablespaceBean(pageInfo);
        String oname = DBController.getMainBeanName(tbsBean);
        String otype = "TABLESPACE";
        // isCascadeDelete is set by onDelete for 9.0 and later, and by the delete page's
        // cascadeDelete checkbox.
        if (tbsBean.isCascadeDelete()) {
            boolean bMulti = false;
            AdminObjectContext context = new AdminObjectContext();
            // A multi-object operation stores its names under TABLESPACE@@multiOpOnames with an
            // empty class key. When that list exists, it takes precedence over the single name.
            Vector onames = (Vector) getCachedObject(pageInfo,
                                                     "",
                                                     otype +
                                                     "@@" +
                                                     "multiOpOnames");

            if (onames != null) {
                context.setContextAttribute("onames", onames);
                bMulti = true;
            } else {
                context.setContextAttribute("oname", oname);
                bMulti = false;
            }

            context.setContextAttribute("otype", otype);
            DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(
                    "TABLESPACE");
            DBObjectCommandHandler cmdHandler = desc.getCommandHandler();

            ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                        request);
            HashMap hmForwardUrl = new HashMap();
            try {
                // Any exception from the drop becomes an operation_failed message instead of
                // failing the request.
                cmdHandler.commandIssued("cascadeDelete",
                                         getEMConnection(pageInfo),
                                         context);
                MessageFormat fmt = null;
                String msg = null;
                Locale locale = NLSUtil.getClientLocale(request);
                if (bMulti) {

                    String objectType = rb.getString(desc.getMCWInfo().
                            getDisplayName());
                    String objects = "";
                    // Joins the names with commas. For example, USERS and TOOLS give USERS, TOOLS.
                    int size = onames.size();
                    for (int i = 0; i < size; i++) {
                        objects = objects + (String) onames.elementAt(i);
                        if (i != size - 1) {
                            objects = objects + ", ";
                        }
                    }
                    fmt = new MessageFormat(rb.getString(
                            "SUCCESS_DEL_OBJS_WITH_ARGS")
                                            , locale);
                    Object[] args = { objectType,
                                      objects };
                    msg = fmt.format(args);
                } else {
                    fmt = new MessageFormat(rb.getString(
                            "SUCCESS_DEL_OBJ_WITH_ARGS"),
                                            locale);
                    Object[] args = { otype,
                                      oname };
                    msg = fmt.format(args);
                }
                hmForwardUrl.put("operation_successful",
                                 msg);
            } catch (Exception e) {
                //error messages to be displayed on the monitor page
                hmForwardUrl.put("operation_failed",
                                 e.getMessage());
            }
            // The search page gets redisplay and TABLESPACE with either operation_successful or
            // operation_failed.
            hmForwardUrl.put("event", "redisplay");
            hmForwardUrl.put("otype", "TABLESPACE");
            String forwardUrl = URLUtil.getURL(getTablespaceBean(pageInfo).
                    resolveURLPrefix("/database/databaseObjectsSearch"),
                                               hmForwardUrl);
            PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,
                    "target,type,cmeTarget,cmeType",
                    request),
                                                  true);
            setPageForward(pageInfo, pageFwd);
            return null;
        } else {
            // forward to the doDelete screen for the case that
            // the child objects exists.
            HashMap hmForwardUrl = new HashMap();
            hmForwardUrl.put("event", "doDelete");
            hmForwardUrl.put("oname", oname);
            hmForwardUrl.put("otype", otype);
            String forwardUrl = URLUtil.getURL(getTablespaceBean(pageInfo).
                    resolveURLPrefix("/database/databaseObjectsSearch"),
                                               null,
                                               hmForwardUrl);
            PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,
                    "target,type,cmeTarget,cmeType",
                    request),
                                                  true);
            setPageForward(pageInfo, pageFwd);
            return null;
        }
    }

    /**
     * get the selected data file bean with attributes initialized
     * @param pageInfo
     * @return bean
     */
    protected Datafile getDatafileBean(PageInfo pageInfo) {
        // Returns the Datafile bean for the selected datafiles table row, configured for editing
        // from the tablespace form, and caches it under dbfBeanfromTbs. With no selection, the
        // previously cached bean, possibly null, is returned and cached again.
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Datafile dbfBean = null;
        String selected = request.getParameter("datafilesTable:selected");
        String eventName = Em2goUtil.getParameterFromRequest(request, "event");

        if ("addDatafile".equals(eventName))
        {
        	/* When add button is selected datafilesTable:selected is not set, hence we default
        	 * it to last datafile so that later actions works in normal way
        	 */
        	selected = String.valueOf(getDatafilesBean(pageInfo).getDatafileCount()-1);
        }

        // For example, three rows after an add give the selection 2.
        if (selected != null) {
            int selectedIndex = Integer.parseInt(selected);
            // need to copy the information from existing bean to the new bean
            OneTSDatafileAttributes attr = getDatafilesBean(pageInfo)
                    .getDatafileAt(selectedIndex);

            dbfBean = getDatafilesBean(pageInfo).getDatafileObjectAt(selectedIndex);
            dbfBean.setDatafileFromTbs(true);
            dbfBean.setEMConnection(getEMConnection(pageInfo));
            dbfBean.setLocale(NLSUtil.getClientLocale(request));
            dbfBean.initializeUnits();
            // Status and online state come from the table row, not from the database.
            dbfBean.setDatafileStatus(attr.m_status);
            dbfBean.setDatafileOnline(attr.m_bOnline);
			//pick up correct disk group name from ASM alias
			EMConnection conn = getEMConnection(pageInfo);
			if(conn != null && conn.isVersionEqualOrHigher("10.0"))
			{
				dbfBean.fixDiskGroupNameForOsm(getEMConnection(pageInfo),dbfBean.getName());
			}
			/* check to make sure it is 'new' */
			dbfBean.setDatafileCreating("addDatafile".equals(eventName));
            // Whether the file is being created from the tablespace form, and create mode, follow
            // isNewDatafile for this row.
            dbfBean.setDatafileCreatingFromTbs(getDatafilesBean(pageInfo)
                    .isNewDatafile(selectedIndex));
            if (getDatafilesBean(pageInfo).isNewDatafile(selectedIndex))
            {
            	dbfBean.setCreateMode();
            }

            // The index is cached for the apply, cancel and delete steps on this row.
            setCachedObject(pageInfo, "selectedDatafileBeanIndex", new Integer(selectedIndex));
        } else
            dbfBean = (Datafile) getCachedObject(pageInfo, "dbfBeanfromTbs");
        setCachedObject(pageInfo, "dbfBeanfromTbs", dbfBean);
        return dbfBean;
    }

    /**
     * Copies the offline options form into the Tablespace bean and takes it offline. Errors stay
     * on the offline page under an ERR_TAKE_OFFLINE title naming the tablespace. On success a
     * TXT_TAKEN_OFFLINE message is appended to the local cancel URL. If the cancel URL is not
     * local, the forward URL stays empty.
     */
    protected String doOfflineTBSEvent(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Tablespace bean = getTablespaceBean(pageInfo);
        String oname = DBController.getMainBeanName(bean);

        HashMap hmForwardUrl = new HashMap();
        MessageFormat fmt = null;
        String msg = null;
        Object[] args = {  oname };
        Locale locale = NLSUtil.getClientLocale(request);
        // Conversion errors from this copy are discarded; only takeOffline errors are reported.
        BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());

        Hashtable errors = new Hashtable();
        bean.takeOffline(errors);
        ResourceBundle  rbTablespace = NLSUtil.getBundle(TablespaceMsg.class.getName(),
                request);


        if (errors != null && !errors.isEmpty()) {
            fmt = new MessageFormat(rbTablespace.getString("ERR_TAKE_OFFLINE"), locale);
            msg = fmt.format(args);
            errors.put("titleText", msg);
            request.setAttribute("errors", errors);
            return OFFLINE_PAGE;
        }
		// Clears any cached error so the next page does not show it again.
		setCachedError( pageInfo, null );		// clear any cached error

        ResourceBundle  rbDBObject = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        fmt = new MessageFormat(rbTablespace.getString("TXT_TAKEN_OFFLINE"), locale);
        msg = fmt.format(args);
        String url = "";
        String cancelUrl = request.getParameter("cancelURL");
        if (cancelUrl != null && isLocalURL(request, cancelUrl)) {
            url = appendURLParam(cancelUrl, "operation_successful", msg);
        }
        PageForward pageFwd = new PageForward(url, true);
        setPageForward(pageInfo, pageFwd);
        return null;
    }

    /**
     * Handles the action chosen on the search page. Every path starts by resetting all cached
     * beans. TAKE_OFFLINE and ADD_DATAFILE open their own pages, SHOW_SEGMENTS starts the listing
     * process, and PLACE_ONLINE or any other option shows a confirmation whose yes link fires
     * onlineEvent with the same option.
     */
    protected String onGoEvent(PageInfo pageInfo) {
        resetBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rbTablespace = null;
        String option = request.getParameter("optionChoice");
        String oname =  request.getParameter("oname");
        String otype = "TABLESPACE";
        boolean isMulti = false;
        // A multi-object operation has its names cached under TABLESPACE@@multiOpOnames with an
        // empty class key.
        Vector onames = (Vector)getCachedObject(pageInfo, "",otype + "@@" + "multiOpOnames");
        if(onames != null)
        {
        	isMulti = true;
        }

        Hashtable htMessages = new Hashtable();

        rbTablespace = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
        MessageFormat fmt = null;
        String msg = null;
        Locale locale = NLSUtil.getClientLocale(request);

		if (option.equals("TAKE_OFFLINE")) {
            return OFFLINE_PAGE;
        } else if (option.equals("PLACE_ONLINE")) {
        	if(!isMulti)
        	{
        		fmt = new MessageFormat(rbTablespace.getString("TXT_PLACE_ONLINE"), locale);
        		Object[] args = { oname };
        		msg = fmt.format(args);
        	}
        	else
        	{

    			// The plural message lists all names. For example, A, B and C give A, B, C.
    			fmt = new MessageFormat(rbTablespace.getString("TXT_PLACE_ONLINES"), locale);
    			String objects = "";
				int size = onames.size();
				for (int i = 0; i < size; i++)
				{
					objects = objects + (String)onames.elementAt(i);
					if(i != size -1)
					{
						objects = objects + ", ";
					}
				}
				Object[] args = { objects };
    			msg = fmt.format(args);
 	        }
        } else if (option.equals("ADD_DATAFILE")) {
            return EDIT_DATAFILE_PAGE;
        } else if (option.equals("SHOW_SEGMENTS")) {
            // The listing runs in a process bean registered in the process table. Its progress
            // page polls refresh with processId2.
            ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
            showSegmentsBean.init(NLSUtil.getClientLocale(request),
                                  request.getContextPath(),
                                  request.getParameter("oname"));

            ShowSegmentsProcessBean processBean = new ShowSegmentsProcessBean(
                    getEMConnection(pageInfo),
                    showSegmentsBean);
            processBean.startProcessing();

            Hashtable processTable = getProcessTable(pageInfo);
            processTable.put(processBean.getProcessId(), processBean);

            request.setAttribute("processId2", processBean.getProcessId());
            request.setAttribute("pageDestination",
                                 request.getContextPath() +
                                 "/console/database/storage/tablespace");
            request.setAttribute("processImage",
                                 request.getContextPath() +
                                 "/images/processl.gif");

            return "/database/storage/tablespace/showSegmentsProcess";
        }
        else
        {
        	// Options other than PLACE_ONLINE confirm with an empty message.
        	msg = "";
        }

        ResourceBundle  rbDBObject = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        htMessages.put("titleText", rbDBObject.getString("CONFIRMATION"));
        htMessages.put("msgText", msg);
        request.setAttribute("msgTable", htMessages);

        // A non-local cancel URL becomes null, so neither the back nor the cancel link points
        // elsewhere.
        String cancelUrl = request.getParameter("cancelURL");
        if (cancelUrl != null && !isLocalURL(request, cancelUrl)) {
            cancelUrl = null;
        }
        HashMap hmConfirmUrl = new HashMap();
        hmConfirmUrl.put("event", "onlineEvent");
        hmConfirmUrl.put("optionChoice", option);
        hmConfirmUrl.put("otype", "tablespace");
		hmConfirmUrl.put("oname", oname);
        hmConfirmUrl.put("pageName", "/database/confirmation");
        hmConfirmUrl.put("backURL", cancelUrl);
        hmConfirmUrl.put("cancelURL", cancelUrl);
        String  resolvedUrl = getTablespaceBean(pageInfo).resolveURLPrefix( "/database/storage/tablespace" );
        String confirmUrl = URLUtil.getURL(resolvedUrl, hmConfirmUrl);
        // The confirm URL is published as deleteURL, with target, type, cmeTarget and cmeType
        // copied from the request.
        request.setAttribute("deleteURL",ParamUtil.appendParams(confirmUrl, "target,type,cmeTarget,cmeType",request));
        request.setAttribute("backURL", cancelUrl);
        return "/database/confirmation";
    }

  protected static String CONFIRM_PAGE = "database/storage/tablespace/tablespaceConfirm";

  /**
   * Places the tablespace(s) online and
   * generates a message to signify the completion of the event.
   */
  protected String doOnlineTBSEvent(PageInfo pageInfo) {
    // Runs the confirmed option through the tablespace command handler for oname, or for every
    // cached name of a multi-object operation. It then forwards to the local cancel URL with
    // operation_successful or operation_failed. Only PLACE_ONLINE produces a message; other
    // options send an empty one.
    HttpServletRequest request = pageInfo.getServletRequest();

    String option = request.getParameter("optionChoice");
    String oname  = request.getParameter("oname");
    
    String otype = "TABLESPACE";
    boolean isMultiOp = false;
    Vector onames = (Vector) getCachedObject(pageInfo, "", otype + "@@" + "multiOpOnames");

    if (onames != null) {
      isMultiOp = true;
    }
    AdminObjectContext context = new AdminObjectContext();
    if (isMultiOp){
      context.setContextAttribute("onames", onames);
    }
    else {
      context.setContextAttribute("oname", oname);
    }
    context.setContextAttribute("otype", otype);
    
    // call generic command handler
    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor("TABLESPACE");
    DBObjectCommandHandler cmdHandler = desc.getCommandHandler();

    //get status messages from the resource bundle
    ResourceBundle rbTablespace = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);

    boolean bSuccess = true;
    String msg = "";
    
    Locale locale = NLSUtil.getClientLocale(request);
    
    try {
      
      // The option name, such as PLACE_ONLINE, is passed straight to the command handler as the
      // command.
      cmdHandler.commandIssued(option, getEMConnection(pageInfo), context);
      
	MessageFormat fmt = null;

      if (option.equals("PLACE_ONLINE")) {
        if (!isMultiOp){
          fmt = new MessageFormat(rbTablespace.getString("TXT_PLACED_ONLINE"),locale);
	  Object[] args = {oname};
	  msg = fmt.format(args);
        }
        else {
          fmt = new MessageFormat(rbTablespace.getString("TXT_PLACED_ONLINES"), locale);
          String objects = "";
          int size = onames.size();
          for (int i = 0; i < size; i++) {
            objects = objects + (String) onames.elementAt(i);
            if (i != size-1)
              objects = objects + ", ";
          }
          String[] args = {objects};
          msg = fmt.format(args);
        }
      }
    
      bSuccess = true;
    } catch (Exception e) {
      MessageFormat fmt = null;
      // ERR_PLACE_ONLINE gets the object name, empty for a multi-object run, and the exception
      // message.
      String arg = (isMultiOp)? "" : oname;
      Object[] args = {arg, e.getMessage()};
      if (option.equals("PLACE_ONLINE")) {
        fmt = new MessageFormat(rbTablespace.getString("ERR_PLACE_ONLINE"), locale);
        msg = fmt.format(args);
      }
      bSuccess = false;
    }

    // get the final url if specified and forward to that url instead of back()
    String url = "";
    
    String cancelUrl = request.getParameter("cancelURL");
    if (cancelUrl != null && isLocalURL(request, cancelUrl)) {
	  // If the cancel URL is missing or not local, the forward URL stays empty.
	  String param = (bSuccess) ? "operation_successful" : "operation_failed";
	  url = appendURLParam(cancelUrl, param , msg);     
    }
    PageForward pageFwd = new PageForward(url, true);
    setPageForward(pageInfo, pageFwd);
    
    return null;
  }

  /**
   * A blank minExtentSize is stored as -1. A supplied value is left to the general property copy.
   */
  public static void setTSStoragePropertiesFromRequest(
      TSStorage bean, ServletRequest request, Hashtable errors) {
    
    
    String paramValue = request.getParameter("minExtentSize");
    
    if(paramValue == null || paramValue.equals("")) {
      bean.setMinExtentSize(String.valueOf(-1));
    }
    
  }

  /**
   * Setup the navigator path for the tablespace pages.
   *
   * @param pageInfo information about the current page.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo) {

    // XML initialization uses the change management navigator path.
    if (isXmlInitRequested(pageInfo)) {
      return CMLinkUtils.getCMNavigatorPath(pageInfo, "TABLESPACE");
    }

    // The segment map pages build their own trail: target links, the search result, an edit or
    // view crumb for the tablespace, the segments crumb and, on the extents page, an extents
    // crumb.
    if (pageInfo.getFileName().equals("/database/storage/tablespace/showSegments") ||
        pageInfo.getFileName().equals("/database/storage/tablespace/showSegmentExtents")) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);

      Vector links = new Vector();
      DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
      DBObjectLinkFactory.addSearchResultLink(pageInfo, links);  
      //Tablespace edit or view link
      Link tmplink = new Link();
      Locale locale = NLSUtil.getClientLocale(request);
      String cancelUrl = request.getParameter("cancelURL");
      String oname = request.getParameter("oname");
      // indexOf above 0 means event=edit appears after the first character, as in a query string.
      // A cancel URL from the edit page gives an Edit crumb back to edit mode; any other gives a
      // View crumb.
      if (cancelUrl != null && cancelUrl.indexOf("event=edit")>0) {
        tmplink.setText(rbTS.getString("EDIT_TABLESPACE_LINK") + ": " 
                        + oname);
        tmplink.setDestination(ParamUtil.appendParams(request.getContextPath() +
                "/console/database/storage/tablespace" + "?event=edit", 
                                                      "target,type,cmeTarget,cmeType,oname,otype",
                                                      request));        
        links.addElement(tmplink);
      }
      else {
        tmplink.setText(rbTS.getString("TABLESPACE_VIEW_HEADER") + ": " 
                        + oname);
        tmplink.setDestination(ParamUtil.appendParams(request.getContextPath() +
                "/console/database/storage/tablespace" + "?event=view", 
                                                      "target,type,cmeTarget,cmeType,oname,otype",
                                                      request));        
        links.addElement(tmplink);
      }
        //Segment Link
	ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
      tmplink = new Link();
       tmplink.setText(showSegmentsBean.getHeader());
       // The segments crumb links back through refresh only when shown on the extents page. On the
       // segments page it is the last, unlinked crumb.
       if (pageInfo.getFileName().equals("/database/storage/tablespace/showSegmentExtents"))
         tmplink.setDestination(ParamUtil.appendParams(request.getContextPath() +
                "/console/database/storage/tablespace" + "?event=refresh", 
                                                      "target,type,cmeTarget,cmeType,oname,otype,cancelURL",
                                                      request));
       links.addElement(tmplink);
       //Segment Extent Link
       if (pageInfo.getFileName().equals("/database/storage/tablespace/showSegmentExtents")) { 
         tmplink = new Link();  
	 SegmentExtentsBean segmentExtentsBean = getSegmentExtentsBean(pageInfo);
         tmplink.setText(segmentExtentsBean.getHeader());
         links.addElement(tmplink);
       }
      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
    }
    else {
      String fs = "";
      // The Tablespace bean is built or refreshed before the name is read.
      getTablespaceBean(pageInfo);
      String otype =  getString("TABLESPACE" , pageInfo);
      String oname = getTablespaceBean(pageInfo).getTablespaceName();
      String linkLabel = getString("TABLESPACES" , pageInfo);
      
      HttpServletRequest request = pageInfo.getServletRequest(); 
      String name = request.getParameter("id");
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle( TablespaceMsg.class.getName(), locale);
      
      // Publishes the tablespace name as id when the request carries none.
      if (name == null || name.equals("")) {
        request.setAttribute("id", getTablespaceBean(pageInfo).getTablespaceName());
      }


      Vector links = new Vector();
      String typeSearch = null;
      //if we are coming from a temporary tablespace group we need to create different
      //navigation path, that starts from the tablespace groups
      String lFrom = (String)RootController.getCachedObject(pageInfo,
						  TmptbsgrpController.class.getName(), 
						  "from" );

      String ttgName = (String)RootController.getCachedObject(pageInfo,
                                                  TmptbsgrpController.class.getName(),
                                                  "ttgName");
      
      DBObjectsDataSource beanSearch = (DBObjectsDataSource)getCachedObject(pageInfo, 
												      "oracle.sysman.db.adm.DatabaseObjectsSearchController",
				  "objectSearchBean");
      
      if (beanSearch != null)
        typeSearch = beanSearch.getObjectType();
      
      // When opened from a temporary tablespace group's create, view or edit page (from is CTTG,
      // VTTG or ETTG in TmptbsgrpController's cache), the trail runs through the groups search and
      // the group's page. The group crumb links to the cancel URL only if that URL is local.
      if (lFrom != null && (lFrom.equals("CTTG") || lFrom.equals("VTTG")  || lFrom.equals("ETTG"))) {
        String ltmpLinkLabel="";
        ResourceBundle dbrb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), locale);
        MessageFormat fmt = new MessageFormat(dbrb.getString( "CREATE_OBJ_HDR"), locale);
        Object[] args = new Object[2];
        args[0] =  dbrb.getString("TMPTBSGRP");
        if (lFrom.equals("CTTG")) {
          ltmpLinkLabel = fmt.format(args);
        }
        else
          if (lFrom.equals("VTTG")) {
            fmt = new MessageFormat(dbrb.getString("VIEW_OBJ_HDR"), locale);  
            args[1] = ttgName;
            ltmpLinkLabel = fmt.format(args);   
          }
          else 
            if (lFrom.equals("ETTG")) {
              fmt = new MessageFormat(dbrb.getString("EDIT_OBJ_HDR"), locale);  
              args[1] = ttgName;
              ltmpLinkLabel = fmt.format(args);   
        
            }
      
        
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
        DBObjectLinkFactory.addSearchObjectsLink(pageInfo, "tmptbsgrp", dbrb.getString("TMPTBSGRPS"),  links);
        Link lTtgLink = new Link();
        lTtgLink.setName(ltmpLinkLabel);
        String ttgCancelUrl = request.getParameter("cancelURL");
        lTtgLink.setDestination( isLocalURL(request, ttgCancelUrl) ? ttgCancelUrl : null );
        lTtgLink.setText(ltmpLinkLabel);
        links.addElement(lTtgLink);
      
        
        if (pageInfo.getFileName().equals(SHOWSQL_PAGE)) {        
          Link tmpLink = new Link();
          tmpLink.setText(getHeader(pageInfo, otype, oname));
          tmpLink.setDestination(getBackURL(pageInfo));
          links.addElement(tmpLink);
          tmpLink = new Link();
          tmpLink.setText(rb.getString( "SHOW_SQL"));
          links.addElement(tmpLink);
        } 
        else {
          //otherwise show a generic link
          //to tablespace
          DBObjectLinkFactory.addTablespaceLink(pageInfo, links,
                                                getHeader(pageInfo, otype, oname));  
        }
      }
      else {
	// When the cached search was a tablespace search, the trail starts from the search results,
	// and each special page adds its own last crumb.
	if (typeSearch != null && typeSearch.equals("TABLESPACE")) { 
	  if (pageInfo.getFileName().equals(MOVE_OCCUPANT_STATUS_SUCCESS_PAGE) ||
	      pageInfo.getFileName().equals(MOVE_OCCUPANT_STATUS_FAILURE_PAGE))
	    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
	  else 
	    if (pageInfo.getFileName().equals(CONFIRM_PAGE) ||
		pageInfo.getFileName().equals(ASSIGN_UNDOTBS_CONFIRM_PAGE) ||
		pageInfo.getFileName().equals(MOVE_OCCUPANT_DESTINATION_PAGE) || 
		pageInfo.getFileName().equals(MOVE_OCCUPANT_SCHEDULE_PAGE) || 
		pageInfo.getFileName().equals(DELETE_PAGE) || 
		pageInfo.getFileName().equals(THRESHOLDS_DEFAULTS_PAGE)) {
	      // the confirm page adds no links
	      if (pageInfo.getFileName().equals(ASSIGN_UNDOTBS_CONFIRM_PAGE)) {
		// The undo assignment confirmation links back to the general tab, then ends with a
		// Confirmation crumb.
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		Link tmpLink = new Link();
		tmpLink.setText(getHeader(pageInfo, otype, oname));
		tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() +
							      "/console/database/storage/tablespace" + "?event=generalTab", 
							      "target,type,cmeTarget,cmeType",
							      pageInfo.getServletRequest()));	
						      
		links.addElement(tmpLink);
						       
		tmpLink = new Link();
		ResourceBundle dbrb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), locale);
		tmpLink.setText(dbrb.getString("CONFIRMATION"));
		links.addElement(tmpLink);	
		      
	      }
	      else if (pageInfo.getFileName().equals(MOVE_OCCUPANT_DESTINATION_PAGE) ||
		       pageInfo.getFileName().equals(MOVE_OCCUPANT_SCHEDULE_PAGE)) {
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		MessageFormat fmt = new MessageFormat(rb.getString("EDIT_TABLESPACE"), locale);
		Object[] args = { oname };
		String editString = fmt.format(args);				      
		DBObjectLinkFactory.addEditTablespaceLink(request, links, editString);
		DBObjectLinkFactory.addTablespaceLink(pageInfo, links,
						      getHeader(pageInfo, otype, oname));	      
	      }
	      else if (pageInfo.getFileName().equals(DELETE_PAGE)) {
	        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		MessageFormat fmt = new MessageFormat(rb.getString("DELETE_TABLESPACE"), locale);
		Object[] args = {oname};
		String msg = fmt.format(args);
		Link tmplink = new Link();
		tmplink.setText(msg);
		links.addElement(tmplink);
	      } // add the delete link.
	      else if (pageInfo.getFileName().equals(THRESHOLDS_DEFAULTS_PAGE)) {
	        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		Link tmplink = new Link();
		tmplink.setText(rb.getString("MOD_DEF_SPACE_USED_THRESHOLDS"));
		links.addElement(tmplink);
	      } // add the thresholds_default link.
	      
	    }
	    else {    
	      DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
	      DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
	      DBObjectLinkFactory.addTablespaceLink(pageInfo, links,
                                                    getHeader(pageInfo, otype, 
                                                              oname));
	    }
	}
	else {
          // Without a tablespace search, the trail starts from the tablespaces search link
          // instead.
          Link tmpLink;	
	  DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
          DBObjectLinkFactory.addSearchObjectsLink(pageInfo, "tablespace", linkLabel, links);
	  
	  // Show SQL gets a tablespace crumb linking back plus a final Show SQL crumb.
	  if (pageInfo.getFileName().equals(SHOWSQL_PAGE)) { 
	    tmpLink = new Link();
	    tmpLink.setText(getHeader(pageInfo, otype, oname));
	    tmpLink.setDestination(getBackURL(pageInfo));
	    links.addElement(tmpLink);
	    tmpLink = new Link();
	    tmpLink.setText(rb.getString( "SHOW_SQL"));
	    links.addElement(tmpLink);	      
	  }
	  else {
	    DBObjectLinkFactory.addTablespaceLink(pageInfo, links,
                                                  getHeader(pageInfo, otype, 
                                                            oname));
	  } 
	}
      }
    
      // Vector.copyInto fills the array in insertion order, so crumbs appear in the order added.
      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
    }
  }

  /**	
   * Returns the page header for the current tablespace page.
   */
  @Override
  public String getHeader(PageInfo pageInfo, String otype, String oname) {
    // Picks the page header. The datafile page shows an add or edit header. Show SQL for the
    // datafile page shows the add header. The go event shows offline, online or add headers
    // formatted with the name. On the general page, editDatafile and addDatafile add their suffix
    // to the base header. The move pages have their own headers. Everything else uses the
    // superclass header.
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    String fileName = pageInfo.getFileName();
    Locale locale = NLSUtil.getClientLocale(request);
    String eventName = Em2goUtil.
      getParameterFromRequest(request, "event");

    String header = "";
    ResourceBundle rbTablespace = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
    if (fileName != null && fileName.equals(EDIT_DATAFILE_PAGE)) {
      // A null Datafile bean gives an empty header, so the superclass header computed here is not
      // used in that case.
      header = super.getHeader(pageInfo, otype, oname);
      Datafile df = getDatafileBean(pageInfo);
      if (df == null) return "";
      if (df.isAddDatafileFromTablespaceSearch())
	return rbTablespace.getString( "ADD_DATAFILE_HDR");
      if (df.isDatafileCreating())
	return rbTablespace.getString( "ADD_DATAFILE_HDR");
      else {
         header += rbTablespace.getString( "EDIT_DATAFILE");
         return header;
      }
    }
    else 
      if (fileName != null && fileName.equals(SHOWSQL_PAGE)) {
	if (pageName != null && pageName.equals(EDIT_DATAFILE_PAGE)){
	  return rbTablespace.getString( "ADD_DATAFILE_HDR");
	}
	else
	  return super.getHeader(pageInfo, otype, oname);	
      }
      else 
	if (eventName != null && eventName.equals("go")){
	  String option = request.getParameter("optionChoice");
	  if (option != null && option.equals("TAKE_OFFLINE")) {
            MessageFormat fmt = new MessageFormat(rbTablespace.getString( "HDR_TAKE_OFFLINE"), locale);
	    Object[] args = {oname};
	    return fmt.format(args);
	  }
	  else 
	    if (option != null && option.equals("PLACE_ONLINE")) {
              MessageFormat fmt = new MessageFormat(rbTablespace.getString( "HDR_PLACE_ONLINE"), locale);
	      Object[] args = {oname};
	      return fmt.format(args);
	    }
	  else 
	    if (option != null && option.equals("ADD_DATAFILE")) {
              MessageFormat fmt = new MessageFormat(rbTablespace.getString( "ADD_DATAFILE_HDR"), locale);
	      Object[] args = {oname};
	      return fmt.format(args);
	    }
	}
    // Without a pageName parameter the superclass header applies.
    if (pageName == null) {
      return super.getHeader(pageInfo, otype, oname);
    }
    else {
      if (pageName.equals(GENERAL_PAGE) && eventName.equals("editDatafile")) {
	header = super.getHeader(pageInfo, otype, oname);
	header +=  rbTablespace.getString( "EDIT_DATAFILE");
	return header;
      }
      else if (pageName.equals(GENERAL_PAGE) && eventName.equals("addDatafile")) {
	header = super.getHeader(pageInfo, otype, oname);
	header +=  rbTablespace.getString( "ADD_DATAFILE");
	return header;
      }
      else if (pageName.equals(ENCRYPTION_OPTION_PAGE)) {
	header = super.getHeader(pageInfo, otype, oname);
	return header;
      }
      
      // The move pages are matched by file name, not by the pageName parameter.
      if (pageInfo.getFileName().equals(MOVE_OCCUPANT_DESTINATION_PAGE)){
	header = rbTablespace.getString( "MOVE_OCC_DEST_HEADER");
	return header;
      }
      else if (pageInfo.getFileName().equals(MOVE_OCCUPANT_SCHEDULE_PAGE)) {
	header = rbTablespace.getString( "MOVE_OCC_SCHEDULE_HEADER");
	return header;
      }
      
      header = super.getHeader(pageInfo, otype, oname); 
      return header;
    }
  }

  @Override
  protected String handleFinishShowSql(PageInfo pageInfo) {

    // Stores the returned page name before passing it on.
    m_prevPageNameForShowSQL = super.handleFinishShowSql(pageInfo);
    return m_prevPageNameForShowSQL;
  }

    /**
     * Overrides StorageObjectController.onApply() to check whether the undo
     * tablespace assignment needs a confirmation before it is applied.
     */
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException {
        // With confirmed=yes, applies directly and, for an existing tablespace, reloads the
        // datafiles and keeps the applied IMC settings as the original. Otherwise it first asks
        // whether the undo assignment needs confirmation. If not, it applies the same way and also
        // resets the policy data. If it does, it forwards to the confirmation and returns null.
        Hashtable returnValue = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        Tablespace tableSpace = getTablespaceBean(pageInfo);
        boolean isCreating = tableSpace.isCreating();

        // reseting the default temporary Tablespace flag always
        tableSpace.setUncheckDefaultTemp(false);
        
        // set the repository connection in the tablespace bean
        tableSpace.setRepositoryConnection(getRepositoryConnection(pageInfo, false));
        // The target parameter, when present, replaces the bean's target name before applying.
        if (request.getParameter("target") != null)
            tableSpace.setTargetName(request.getParameter("target"));
              
        String confirmed = request.getParameter("confirmed");
        if (confirmed != null && confirmed.equals("yes")) {    
            returnValue = super.onApply(pageInfo);
            // After a successful apply to an existing tablespace, the datafiles are reloaded
            // because the database now holds them. A reload failure becomes the returned error
            // table.
            if (!isCreating && returnValue == null) {
                // reinitialize datafiles as they have been created in the DB
                try {
                    getDatafilesBean(pageInfo).reinitialize();
                } catch (AdminObjectException e) {
                    returnValue = new Hashtable();
                    returnValue.put("titleText", "Error");
                    returnValue.put("mainText", e.getMessage());
                }
                // keep the applied IMC settings as the original ones
                if (tableSpace.isSupportingIMC() && (returnValue == null)) {  // avoid error after DDL
                    tableSpace.setOrigImcBean(tableSpace.getImcBean().clone());
                }
            }
    		return returnValue;
        } else {
            
            // When the tablespace can use ASM (isOsmFeasible), ASM properties are set before the
            // undo check.
            if (tableSpace.isOsmFeasible())
                setASMProperty(pageInfo,request);
                   
            String msg = null;

            // check whether the undo tablespace assignment needs a confirmation
            try {
                // A non-null message means the undo assignment must be confirmed before applying.
                msg = tableSpace.checkUndoTableSpaceAssignment();
                if (msg == null) {
                    returnValue = super.onApply(pageInfo);
                    if (!isCreating && returnValue == null) {
                       // reinitialize datafiles as they have been created in the DB
                       try {
                           getDatafilesBean(pageInfo).reinitialize();
                       } catch (AdminObjectException e) {
                           returnValue = new Hashtable();
                           returnValue.put("titleText", "Error");
                           returnValue.put("mainText", e.getMessage());
                       }
                   }
                    // Modify the tablespace bean if no error
                    if (returnValue == null || returnValue.isEmpty()) {
                       tableSpace.resetPolicyData();
                       if (tableSpace.isSupportingIMC())
                           tableSpace.setOrigImcBean(tableSpace.getImcBean().clone());
                    
                    }
                    return returnValue;
                }
            } catch (SQLException e) {
                // An SQL failure of the check becomes a ServletException with the same message.
                throw new javax.servlet.ServletException(e.getMessage());
            }

            // The message is cached as confirmMsg for the confirmUndoAssignment event, reached
            // through the forward set below with target, type, cmeTarget, cmeType, oname and
            // otype.
            setCachedObject(pageInfo, "confirmMsg", msg);
            setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(request.getContextPath() + "/console/database/storage/tablespace?event=confirmUndoAssignment", "target,type,cmeTarget,cmeType,oname,otype", pageInfo.getServletRequest()), true));
            // forward to the undo assignment confirmation
            if (! isCreating) {
                // reinitialize datafiles as they have been created in the DB
                try {
                    // A reload failure here is returned as an error table, in place of the null
                    // that otherwise means no errors.
                    getDatafilesBean(pageInfo).reinitialize();
                } catch (AdminObjectException e) {
                    if (returnValue == null)
                        returnValue = new Hashtable();
                    returnValue.put("titleText", "Error");
                    returnValue.put("mainText", e.getMessage());
                    return returnValue; 
                }

                // Modify the tablespace bean if no error
                if (returnValue == null || returnValue.isEmpty()) {
                    tableSpace.resetPolicyData();
                    if (tableSpace.isSupportingIMC())
                        tableSpace.setOrigImcBean(tableSpace.getImcBean().clone());
                }
            }
            return null;
        }
    }

    /**
     * Toggle off the "default temptablespace"
     */
    private String onUncheckDefaultTemp(PageInfo pageInfo) {
    	// Sets the uncheck flag and redisplays the general page. onApply clears the flag again
    	// before every apply.
    	Tablespace tableSpace = getTablespaceBean(pageInfo);
		tableSpace.setUncheckDefaultTemp(true);
		return GENERAL_PAGE;
    }

    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Pages the segments and extents lists. A missing value or all starts at 1 and shows every
        // row; a number sets the start row and shows one page. The superclass handling runs first,
        // and other sources return null for the base class to handle.
        request.getParameter("pageName");
        String value = request.getParameter("value");

        String source = request.getParameter("source");
        if (source.equals("segmentsList")) {
            super.handleGoto(pageInfo);
            ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
            if (value == null || "all".equals(value)) {
                showSegmentsBean.setStartIndex(1);
                showSegmentsBean.setShowAll(true);
            } else {
                showSegmentsBean.setStartIndex(Integer.parseInt(value));
                showSegmentsBean.setShowAll(false);
            }
            request.setAttribute("showSegmentsBean", showSegmentsBean);
            return SHOW_SEGMENTS_PAGE;
        } else if(source.equals("extentsList")) {
            super.handleGoto(pageInfo);
            SegmentExtentsBean segmentExtentsBean = getSegmentExtentsBean(pageInfo);
            if (value == null || "all".equals(value)) {
                segmentExtentsBean.setStartIndex(1);
                segmentExtentsBean.setShowAll(true);
            } else {
                segmentExtentsBean.setStartIndex(Integer.parseInt(value));
                segmentExtentsBean.setShowAll(false);
            }
            request.setAttribute("segmentExtentsBean", segmentExtentsBean);
            return SHOW_SEGMENT_EXTENTS_PAGE;
        }

        // For base class to handle
        return null;
    }

        protected Object getSourceObject(PageInfo pageInfo, String source) throws java.beans.IntrospectionException, java.lang.reflect.InvocationTargetException, IllegalAccessException {
        Object bean;

        // The occupants table is read as the occupantsTable property of the occupants UI bean.
        // Other sources go to the superclass.
        if (source.equals("occupantsTable")) {
            bean = getTSOccupantsUIBean(pageInfo, false);
            if (bean == null)
                return null;
            return BeanUtils.readBeanProperty(bean, source);
        }
        return super.getSourceObject(pageInfo, source);
    }

    /**
     * Gives the special pages a header: a Confirmation title for the undo confirmation, the beans'
     * own headers for the segments and extents pages, and localized progress titles for the three
     * progress pages. Any other page gets an empty header.
     */
    protected String getPageHeader(PageInfo pageInfo) {
        String pageName = pageInfo.getFileName();
        if (pageName != null) {
        	HttpServletRequest request = pageInfo.getServletRequest();
            if (pageName.equals(ASSIGN_UNDOTBS_CONFIRM_PAGE)) {
            	ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
                return rb.getString("CONFIRMATION");// NLS-DBObjectMsg
            } else if (pageName.equals(SHOW_SEGMENTS_PAGE)) {
                return getShowSegmentsBean(pageInfo).getHeader();
            } else if (pageName.equals(SHOW_SEGMENT_EXTENTS_PAGE)) {
                return getSegmentExtentsBean(pageInfo).getHeader();
            } else if (pageName.equals(SHOW_SEGMENTS_PROCESS_PAGE)) {
            	ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);//NLS-TablespaceMsg
                return rbTS.getString("TS_SHOW_CONTENTS_PROC");// NLS-TablespaceMsg
            } else if (pageName.equals(SHOW_EXTENTS_PROCESS_PAGE)) {
            	ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);//NLS-TablespaceMsg
                return rbTS.getString("TS_SHOW_MAP_PROC");// NLS-TablespaceMsg
            } else if (pageName.equals(REEVAL_TSFULL_PROCESS_PAGE)) {
            	ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);//NLS-TablespaceMsg
                return rbTS.getString("TS_REEVAL_PROC");// NLS-TablespaceMsg
            } 
        }
        return ""; // empty header when the page has none
    }

    /**
     * Takes the thresholds bean once from the Tablespace bean and caches it under thresholdsBean.
     * The PageInfo is set on it on every call, since its link builders need the current request.
     */
    protected TSThresholds getTSThresholdsBean(PageInfo pageInfo) {
        pageInfo.getServletRequest();
        TSThresholds tsThresholds = (TSThresholds) getCachedObject(pageInfo, "thresholdsBean");
        if (tsThresholds == null) {
            tsThresholds = getTablespaceBean(pageInfo).getTSThresholds();
            setCachedObject(pageInfo, "thresholdsBean", tsThresholds);
        }
        tsThresholds.setPageInfo(pageInfo);
        return tsThresholds;
    }

    /**
     * Validates the defaults form, then saves the default thresholds through the repository
     * connection. Form or SQL errors stay on the submitted page. Success returns to the thresholds
     * tab with CHANGE_DEFAULTS_SUCCESS.
     */
    private String onDefaultThresholdsOK(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) {
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
        }

        TSThresholds tsThresholds = (TSThresholds) getCachedObject(pageInfo, "thresholdsBean");
        if (tsThresholds == null) {
            tsThresholds = getTablespaceBean(pageInfo).getTSThresholds();
            setCachedObject(pageInfo, "thresholdsBean", tsThresholds);
        }
        
        try {
            tsThresholds.modifyDefaultThresholds(getRepositoryConnection(pageInfo, false));
        }
        catch (SQLException e) {
            errors = new Hashtable();
        	ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
        }

        Hashtable info = new Hashtable();
        ResourceBundle rbDBObj = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));//NLS-DBObjectMsg
        ResourceBundle rbTbspc = ResourceBundle.getBundle(TablespaceMsg.class.getName(), NLSUtil.getClientLocale(request));//NLS-TablespaceMsg
        info.put("titleText", rbDBObj.getString("INFORMATION"));// NLS-DBObjectMsg
        info.put("mainText", rbTbspc.getString("CHANGE_DEFAULTS_SUCCESS"));// NLS-TablespaceMsg
        request.setAttribute("info", info);
        return THRESHOLDS_PAGE;
    }

    /**
     * Em2go requests return to the em2go general page; all others return to the console general
     * page.
     */
    protected String getGeneralPage (HttpServletRequest request) {
        return (EMServletUtil.isEm2goApp(request)) ? EM2GO_GENERAL_PAGE : GENERAL_PAGE;
    }

    /**
     * Sorting clicks toggle. The bean is asked for true unless the column is currently ascending,
     * so repeated clicks on the same column alternate. A missing value just redisplays the page.
     * Other sources go to the superclass.
     */
    protected String handleSort(PageInfo pageInfo)throws ServletException, IOException {
         HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        if (source != null && source.equals("segmentsList")) {
            ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
            String value = request.getParameter("value");
            if (value != null) {
                int columnIndex = Integer.parseInt(value);
                String state = showSegmentsBean.getRealColumnSortingStatusString(columnIndex);
                showSegmentsBean.sort(columnIndex, (state == null || ! state.equals("ascending")));
            }
            request.setAttribute("showSegmentsBean", showSegmentsBean);
            return SHOW_SEGMENTS_PAGE;
        } else if (source != null && source.equals("extentsList")) {
            SegmentExtentsBean segmentExtentsBean = getSegmentExtentsBean(pageInfo);
            String value = request.getParameter("value");
            if (value != null) {
                int columnIndex = Integer.parseInt(value);
                String state = segmentExtentsBean.getColumnSortingStatusString(columnIndex);
                segmentExtentsBean.sort(columnIndex, (state == null || ! state.equals("ascending")));
            }
            request.setAttribute("segmentExtentsBean", segmentExtentsBean);
            return SHOW_SEGMENT_EXTENTS_PAGE;
        }
        
        return super.handleSort(pageInfo);
    }

    protected boolean isVersionGte11gTB(PageInfo pageInfo) {

        EMConnection conn = getEMConnection(pageInfo);
        if (conn != null)
            return (VersionUtil.compareVersion(conn.getDBVersion(), "11.2.0.0") >= 0);
        return false;
    }

     /**
      * Undoes unsaved edits: the IMC data is reset first when supported, then the tablespace
      * attributes, then the policy data.
      */
     protected void onRevert(PageInfo pageInfo) throws ServletException, IOException {
    	 if(getTablespaceBean(pageInfo).isSupportingIMC())
    	 getTablespaceBean(pageInfo).resetImcData();
        getTablespaceBean(pageInfo).revert();
        getTablespaceBean(pageInfo).resetPolicyData();
    }

     /**
      * Publishes the Tablespace bean as tableBean, with the table and tablespace flags, so the
      * shared policy pages can serve a tablespace, and returns the given page.
      */
     protected String returnPolicyPage(PageInfo pageInfo,String sDestinationpage)
     {
         HttpServletRequest request = pageInfo.getServletRequest();
         request.setAttribute("tableBean", getTablespaceBean(pageInfo));
         request.setAttribute("isTableObject",new Boolean(false));
         request.setAttribute("isTablespaceObject",new Boolean(true));
         return sDestinationpage;
     }

     /**
      * Copies the add-policy form into policy, each field through util.stringToString. A null
      * policy is left untouched.
      */
     private void setPolicy(Policy policy,HttpServletRequest request)
     {
         if(policy != null)
         {
               policy.setSetting   (util.stringToString(request.getParameter("Setting")));
         
               policy.setPolicyName(util.stringToString(request.getParameter("PolicyName")));
               policy.setScope     (util.stringToString(request.getParameter("scope")));
               policy.setCompressionLevel(util.stringToString(request.getParameter("CompressionLevel")));
               policy.setType             (util.stringToString(request.getParameter("PolicyType")));
               policy.setCustomFunctionCompress
               (util.stringToString(request.getParameter("CompressionCustomFunction")));
               policy.setCustomFunctionStorage
               (util.stringToString(request.getParameter("StorageTieringCustomFunction")));
               policy.setTablespace       (util.stringToString(request.getParameter("MoveTablespace")));
               policy.setMoveTablespaceReadOnly       (util.stringToBoolean(request.getParameter("MoveTablespaceReadOnly")));
               policy.setDuration         (util.stringToString(request.getParameter("Duration")));
               policy.setTimeUnit         (util.stringToString(request.getParameter("AfterUnit")));
               policy.setActivity         (util.stringToString(request.getParameter("Activity")));        
               policy.setDurationStorage  (util.stringToString(request.getParameter("DurationStorage")));
               policy.setTimeUnitStorage  (util.stringToString(request.getParameter("AfterUnitStorage")));
               policy.setActivityStorage  (util.stringToString(request.getParameter("ActivityStorage")));        
               policy.setCompressionCondition(
                     util.stringToString(request.getParameter("ConditionCompression")));
               policy.setStorageTieringCondition(
                     util.stringToString(request.getParameter("ConditionTiering")));
               
               // The NoInMemory type uses its own duration, unit and activity fields and copies
               // them over the generic ones, so both sets match.
               if (policy.isTypeNoInMemory())
               {
                  policy.setSubType(Policy.SubType.INMEMORY);
                  policy.setDurationNoInMemory(
                        util.stringToString(request.getParameter("NoInMemoryDuration")));
                  policy.setTimeUnitNoInMemory(
                        util.stringToString(request.getParameter("NoInMemoryAfterUnit")));
                  policy.setActivityNoInMemory(
                        util.stringToString(request.getParameter("NoInMemoryActivity")));
                  policy.setDuration(policy.getDurationNoInMemory());
                  policy.setTimeUnit(policy.getTimeUnitNoInMemory());
                  policy.setActivity(policy.getActivityNoInMemory());
               }
               else if (policy.isTypeSetInMemory())
               {
                  // The set and modify in-memory types fill their own fields and then build the
                  // action clause from the filled policy, so that call has to stay last.
                  policy.setSubType(Policy.SubType.INMEMORY);
                  policy.setPriority(
                        util.stringToString(request.getParameter("priority")));                 
                  policy.setCompressionSetInMemory(
                        util.stringToString(request.getParameter("SetInMemoryCompression")));
                  policy.setSetInMemoryCondition(
                        util.stringToString(request.getParameter("ConditionSetInMemory")));
                  policy.setDurationSetInMemory(
                        util.stringToString(request.getParameter("SetInMemoryDuration")));
                  policy.setTimeUnitSetInMemory(
                        util.stringToString(request.getParameter("SetInMemoryAfterUnit")));
                  policy.setActivitySetInMemory(
                        util.stringToString(request.getParameter("SetInMemoryActivity")));
                  policy.setActionClause(PolicySQLGenerator.getActionClause(policy, false));
               }
               else if (policy.isTypeModifyInMemory())
               {
                  policy.setSubType(Policy.SubType.INMEMORY);
                  policy.setPriority(
                        util.stringToString(request.getParameter("priority")));                 
                  policy.setCompressionModifyInMemory(
                        util.stringToString(request.getParameter("ModifyInMemoryCompression")));
                  policy.setModifyInMemoryCondition(
                        util.stringToString(request.getParameter("ConditionModifyInMemory")));
                  policy.setDurationModifyInMemory(
                        util.stringToString(request.getParameter("ModifyInMemoryDuration")));
                  policy.setTimeUnitModifyInMemory(
                        util.stringToString(request.getParameter("ModifyInMemoryAfterUnit")));
                  policy.setActivityModifyInMemory(
                        util.stringToString(request.getParameter("ModifyInMemoryActivity")));
                  
                  policy.setActionClause(PolicySQLGenerator.getActionClause(policy, false));
               }
               else
               {
                  // Every type that is not in-memory gets the disk subtype.
                  policy.setSubType(Policy.SubType.DISK);
               }
         }  
     }

     /**
      * Drops the last datafile row while the cached Datafile bean is still in creating state,
      * which means a row added by addDatafile was never applied. The creating flag is then
      * cleared, so a second call removes nothing.
      */
     private void checkForExtraDatafile(PageInfo pageInfo)
     {
         Datafile dbean = (Datafile) getCachedObject(pageInfo, "dbfBeanfromTbs");
         if (dbean != null && dbean.isDatafileCreating())
         {
             TSDatafiles dfbean = getDatafilesBean(pageInfo);
             // Assumes the unapplied row is the last one, as addDatafile appends it there.
             int last = dfbean.getDatafileCount() - 1;
             dfbean.doRemoveDatafileAt(last);
             dbean.setDatafileCreating(false);
         }
     }

    /**
     * Names of the ADO and IMC pages, matching the literals used in the handlers.
     */
    protected static final String ADO_PAGE = "/database/storage/tablespace/adoPage";

    protected static final String TBS_IMC_PAGE = "/database/storage/tablespace/tbsImcPage";

    /**
     * Em2go variant of the offline options page.
     */
    protected static String EM2GO_OFFLINE_PAGE = "/database/em2go/storage/tablespace/offlineOptions";

    // logical names of subpages
    protected static final String GENERAL_TAB = "generalTab";

    /**
     * Logical tab names, equal to the event names that onEvent dispatches for the tabs.
     */
    protected static final String STORAGE_TAB = "storageTab";

    protected static final String THRESHOLDS_TAB = "thresholdsTab";

    protected static final String OCCUPANTS_TAB = "occupantsTab";

    protected static final String ADO_TAB = "adoTab";

    protected static final String IMC_TAB = "imcTab";

// in-memory column store
    
    // other pages
    protected static final String SHOW_SEGMENTS_PAGE = "/database/storage/tablespace/showSegments";

    /**
     * Progress pages that onRefresh returns while a process is running, and that getPageHeader
     * titles.
     */
    protected static final String SHOW_EXTENTS_PROCESS_PAGE = "/database/storage/tablespace/showExtentsProcess";

    protected static final String SHOW_SEGMENTS_PROCESS_PAGE = "/database/storage/tablespace/showSegmentsProcess";

    protected static final String REEVAL_TSFULL_PROCESS_PAGE = "/database/storage/tablespace/reevalTSFullProcess";

    /**
     * Post-back URL of this controller, relative to the context path, as the progress handlers
     * build inline.
     */
    protected static final String SHOW_SEGMENTS_DESTINATION = "/console/database/storage/tablespace";

    protected static final String SHOW_SEGMENT_EXTENTS_PAGE = "/database/storage/tablespace/showSegmentExtents";

    /**
     * Destinations of the related links that prepareData adds, relative to the context path.
     */
    protected static final String REORG_DESTINATION = "/console/database/reorg/reorg";

    protected static final String SEGMENT_ADVISOR_DESTINATION = "/console/database/shrinkAdv/shrinkAdv";

    protected static final String SEGMENT_FINDINGS_DESTINATION = "/console/database/stgAdv/problems";

    /**
     * Spinner image path that the progress handlers build inline after the context path.
     */
    protected static final String PROCESS_IMAGE = "/images/processl.gif";

    /**
     * Confirmation page used by handleFaststartOperation's first step, and a page
     * setRequestAttributes serves.
     */
    protected static final String FASTSTART_CONFIRMATION_PAGE= "/database/storage/tablespace/faststartConfirmation";
}
