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

/**
 * Controller for the tablespace pages. It maps each page to its help topic and, per page, puts the
 * beans, bundles and flags the page renders from into the request.
 */
public class TablespaceController extends StorageObjectController {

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
     * This name is used both as the request attribute and as the cache key for the datafile bean
     * edited from a tablespace.
     */
    public static final String DATAFILE_BEAN = "dbfBeanfromTbs";

    /**
     * Keys of the error table stored under ERRORS: ERROR_TITLE holds the heading and ERROR_TEXT
     * the exception message.
     */
    public static final String SQL_ERROR = "sqlError";
    public static final String ERROR_TITLE = "titleText";
    public static final String ERROR_TEXT = "mainText";
    public static final String ERRORS = "errors";
    public static final String INFO   = "info";    
    protected String m_prevPageNameForShowSQL = "";
    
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
        String helpTopic = null;
        
        HttpServletRequest request = pageInfo.getServletRequest();
        // This creates a session if none exists before the cached page name is looked up.
        request.getSession(true);
        // With no cached page name there is no help topic. A page that matches none of the
        // branches below also yields null.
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
            // The ADO and in-memory pages pick the create-time topic only when the bean exists and
            // is being created. A null bean gets the edit-time topic.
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
                
        return helpTopic;
    }

    /**
     * Method called to get the name of this controller's default page.
     */
    @Override
    protected String getDefaultPage() {
        // A request that names no page lands on the general page.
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
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        
        String target = request.getParameter("target"); 
        String type = request.getParameter("type");

        String eventName = Em2goUtil.getParameterFromRequest(request, "event");
        // The event name defaults to "" so the equals checks below never see null.
        if (eventName == null) eventName = "";

        String pageName = pageInfo.getFileName();

        // Every page except the four segment and extent pages gets the tablespace bean as
        // "mainEmoBean", and so does a request whose file name is null; those four pages are
        // driven by their own show-segments and extent beans.
        if (pageName == null ||
            !(pageName.equals("/database/storage/tablespace/showSegments") ||
            pageName.equals("/database/storage/tablespace/showSegmentExtents") ||
            pageName.equals("/database/storage/tablespace/showSegmentsProcess") ||
            pageName.equals("/database/storage/tablespace/showExtentsProcess") ))
        {
            request.setAttribute("mainEmoBean", 
                getTablespaceBean(pageInfo));
        }

        // A null page name is handled as the general page, so the default page always receives its
        // full set of beans.
        if (pageName == null || pageName.equals(GENERAL_PAGE))
        {
            request.setAttribute("defaultBean",
                getTablespaceBean(pageInfo));
            request.setAttribute("datafilesBean",
                getDatafilesBean(pageInfo));
            request.setAttribute("generalPageUIBean",
                getGeneralPageUIBean(pageInfo));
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
            // The occupants UI bean is built with false here, as on the view page.
            request.setAttribute("occupantsUIBean",
                getTSOccupantsUIBean(pageInfo, false));
        }
        else if (pageName.equals(VIEW_PAGE))
        {
            request.setAttribute("datafilesBean", 
                getDatafilesBean(pageInfo));
            request.setAttribute("generalPageUIBean",
                getGeneralPageUIBean(pageInfo));
            // The view page builds the datafiles UI bean with true, while the general page uses
            // false.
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
                Tablespace bean = getTablespaceBean(pageInfo);
                try {
                    bean.initializeOccupantsPage();
                    if(bean.isSupportingIMC())
              		{
              			 // The IMC bean is created lazily and kept on the tablespace bean, so
              			 // later requests reuse it; the resource bundle is reapplied on each
              			 // request to follow the client locale.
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
            request.setAttribute("occupantsUIBean",
                getTSOccupantsUIBean(pageInfo, false));
            // ADO policy data is shown on the view page only when the ADO tab is enabled,
            // formatted for the client locale.
            Tablespace tbl = getTablespaceBean(pageInfo);
            if (tbl.isShowAdoTab())
            {
                tbl.getPolicyData().setLocale(NLSUtil.getClientLocale(request));
                request.setAttribute("tablePolicyData", tbl.getPolicyData());
            }
        }
        else if (pageName.equals(EDIT_DATAFILE_PAGE))
        {
            String option = request.getParameter("optionChoice");
            // Only the "go" event with ADD_DATAFILE builds a fresh datafile bean. Any other event
            // on this page reuses the existing one.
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
                dbfBean.setDatafileCreating(true);
                dbfBean.setDatafileCreatingFromTbs(true);
                dbfBean.setCreateMode();
                // This flag is what SHOWSQL_PAGE checks before exposing the datafile bean. Without
                // it, show-SQL from the add-datafile flow would not get the datafile attributes.
                dbfBean.setAddDatafileFromTablespaceSearch(true);
                dbfBean.setTablespace(getTablespaceBean(pageInfo).getName());
                try
                {
                	dbfBean.initialize(); 
                }catch(AdminObjectException adao){}
                request.setAttribute(DATAFILE_BEAN, dbfBean);
                // The bean is cached under the same DATAFILE_BEAN key used for the request
                // attribute, so later requests in the flow can reach it.
                setCachedObject(pageInfo, DATAFILE_BEAN, dbfBean);
            }
            else
            {
            	request.setAttribute(DATAFILE_BEAN, 
                        getDatafileBean(pageInfo));
            }
            request.setAttribute("DatafileBundle", new
            	BundleDataObject(NLSUtil.getBundle(DatafileMsg.class.getName(),
            		request))); 
            setNonModalLOVDest(pageInfo, "tbspLovDest", 
                "/database/storage/datafile", "selectTablespace", 
                    "/database/storage/datafile/dbfGenPage", "&otype=DATAFILE");
            request.setAttribute("tablespaceLink", "");
        }
        else if (pageName.equals(SHOWSQL_PAGE))
        {
        	Datafile dbfBean = getDatafileBean(pageInfo);
        	// Show-SQL serves other flows too. Datafile attributes are set only for a bean created
        	// through the add-datafile flow above.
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
            // All three move-occupant pages share one move bean and the tablespace bean. Only the
            // schedule page also needs the schedule bean, the cancel URL and the credential beans.
            TSOccupantMoveBean moveBean = getOccupantMoveBean(pageInfo);
            request.setAttribute("defaultBean", 
                getTablespaceBean(pageInfo));
            request.setAttribute("occupantMoveBean", moveBean);
            
            if(pageName.equals(MOVE_OCCUPANT_SCHEDULE_PAGE))
            {
                request.setAttribute("scheduleBean",
                    getScheduleBean(pageInfo));

                String oname = request.getParameter("oname");
                String str =
                    "/database/storage/tablespace?otype=TABLESPACE&event=cancelMoveOccupant&oname="+oname;
                // The cancel URL keeps the target, type, cmeTarget and cmeType request parameters,
                // so cancelling returns to the same target context.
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
            
	        Vector vMissingPack = new Vector();
	        // The license result reaches the page as the string "true" or "false", not as a
	        // Boolean.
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
            // This page returns early and skips the createLike handling and every bundle attribute
            // below; only the "mainEmoBean" attribute set above reaches it.
            return;
        }
        else if ("/database/storage/tablespace/adoPage".equals(pageName) ||
                 "/database/schema/addPolicyPage".equals(pageName)
                 )
        {
            Tablespace tbl = getTablespaceBean(pageInfo);
            request.setAttribute("Policy", tbl.getPolicy());
            // Existing policy data is exposed only when editing. When creating, the page gets only
            // the new policy, and the view URL function applies only to the tablespace ADO page.
            if (!tbl.isCreating())
            {
                tbl.getPolicyData().setLocale(NLSUtil.getClientLocale(request));
                request.setAttribute("tablePolicyData", tbl.getPolicyData());
                if ("/database/storage/tablespace/adoPage".equals(pageName))
                    tbl.getPolicyData().setUrlFunction(TableController.getUrlFunctionView(pageInfo));
                request.setAttribute("rowHeaderPolicy", 
                    BeanUtils.makeRowHeaderIndex(1));
            }
            // "isNew" and "isEdit" are always opposites, both derived from isCreating().
            request.setAttribute("isNew", new Boolean(tbl.isCreating()));
            request.setAttribute("isEdit", new Boolean(!tbl.isCreating()));

            request.setAttribute("isTableObject", new Boolean(false) );
            request.setAttribute("isTablespaceObject", new Boolean(true) );
            
            request.setAttribute("isSupportingAdoInMemory", 
            		new Boolean(tbl.isSupportingAdoInMemory()) );
            request.setAttribute("isImcDisabled",
            		new Boolean(tbl.isImcDisabled()) );
            // The same IMC-disabled state is also passed as the string "1" or "0" for pages that
            // need a string value.
            request.setAttribute("isImcDisabledState",
            		tbl.isImcDisabled() ? "1" :"0");
            
        }
        else if (pageName.equals("/database/storage/tablespace/faststartConfirmation")) {
        	request.setAttribute("defaultBean", 
                    getTablespaceBean(pageInfo)); 
        }

        // createLike is handled after the page-specific setup, whatever the page. Policies are
        // copied from the tablespace named by "oname", and only when the ADO tab is shown.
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

        // Bundles are added as wrapped data objects for data binding. DBObjectBundle and tbsBundle
        // are passed as bundle class names instead.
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
        EMCredsSegmentBean credsHostBean = moveBean.getHostCredsBean();
        EMCredsSegmentBean credsDbBean = moveBean.getDBCredsBean();
        // With no segment contexts this does nothing. Otherwise at least two are expected: index 0
        // takes the host credentials and index 1 the database credentials.
        PageSegmentContext psc[] = getPageSegmentContexts(request);
        if (psc == null) return;
        psc[0].setPageSegmentBean(credsHostBean);// host cred page   
        psc[1].setPageSegmentBean(credsDbBean); // db cred page
    }

    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) 
    {
        // Beans are pushed to the credential segments only when a move bean exists, so pages
        // outside the move-occupant flow are left untouched.
        TSOccupantMoveBean moveBean = getOccupantMoveBean(request); 
        if (moveBean != null)
        {
            populateCredsPageSegmentBeans(moveBean,request);
        } 
    }
      

}
