/*
 * Runs the pluggable-database picker popup. On the "pdbPickerLaunch" event it takes picker options
 * from the page cache or a pending inter-page message, falling back to defaults built from the
 * page's target and type, then builds, populates and caches a PdbPickerListDS. On "search" it
 * re-filters that cached list by PDB name and status. On "select" it wraps the chosen rows in a
 * PDBPickerResult inside an InterPageMessage, builds the parent return URL and routes to the close
 * view. State lives in per-page cache entries whose keys double as request attribute names, plus
 * one instance field for the list. Search and select only act once a list is already cached.
 */
package oracle.sysman.db.util.pdb;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.db.pdb.util.PdbPickerListDS;

/**
 * @discussion This Class serves as a controller for the PDB LOV UI
 * 
 */
public class PdbLovController extends DBController
{

    //--------------------------------------------------------------------
    //---------------- Bean Property Declarations ------------------------
    //--------------------------------------------------------------------
    /**
     * <br>
     * Constants
     */
    public static final String EVENT                  = "event";
    public static final String SOURCE_PAGE_PROPERTY   = "source";
    public static final String MSG_BOX_DATA           = "msgBoxData";
    /**
     * The cache key constants pdblovBean, pdbPickerListDataSourceBean, pdbresultBean and ipmBean
     * are also the request attribute names the page reads, and setRequestAttributes copies each
     * cached value across under the same name.
     */
    private static final String PDB_PICKER_BEAN       = "pdblovBean";
    private static final String PDB_PICKER_RESULT     = "pdbresultBean";
    private static final String IPM_BEAN              = "ipmBean";
    private static final String PARENT_DEST_URL       = "parentDestUrl";
    private static final String PDB_LIST_DS           = "pdbPickerListDataSourceBean";
    public static final String PAGE_NAME              = "pageName";
    /**
     * Request attribute name that getBean sets to the string "true" when the options' status
     * filter is ALL and "false" otherwise; resetBean removes it.
     */
    public static final String PDB_STATUS_FILTER      = "showStatusFilter";
    /**
     * Event names for the search button and the select button, compared by string equality in
     * onEvent.
     */
    public static final String GO                     = "search";
    public static final String SELECT                 = "select";
    private static final String ERROR_HASHTABLE       = "errorHashtable";
    private static final String ERROR_TYPE_STRING     = "errorTypeString";
    /**
     * View returned after a selection in place of the picker view.
     */
    private static final String CLSOSE_PDB_LOV        = "database/pdb/closePdbLov";

    // pdbPickerListDS is Pluggable Database Datasource  
    private PdbPickerListDS     pdbPickerListDS       = null;

    // Bundles used to get different messages
    private ResourceBundle      pdbBundle             = null;
    private ResourceBundle      commonBundle          = null;

    private static final Log4jLogger s_log               = Log4jLogger.getInstance("PdbLovController");

    //------------------------------------------------------------------
    //------------ Place holder for Bean instances ---------------------
    //------------------------------------------------------------------

    @Override
    protected Object getBean(PageInfo pageInfo)
    {
        // Options come from the cache first and from a pending inter-page message second;
        // whichever is found is cached again, and the status filter attribute is set as a side
        // effect.
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get the cached bean 
        PDBPickerOption pdbData = (PDBPickerOption) getCachedObject(pageInfo,
                PDB_PICKER_BEAN);
        // If bean is null recreate it from Interpage message
        if (pdbData == null) {
            // This can still return null when no inter-page message is pending or its body is not
            // a PDBPickerOption. In that case null is returned so the caller's null check in
            // onEvent can apply its fallback.
            pdbData = this.getPdbPickerOptionBeanFromIpmBean(pageInfo);
            if (pdbData == null) {
                return null;
            }
        }

        // Only the ALL constant gives "true"; every other value, including null, gives "false".
        if (pdbData.getStatusFilter() == PDBConstants.PDBStatusFilter.ALL) {
            request.setAttribute(PDB_STATUS_FILTER, "true");
        } else {
            request.setAttribute(PDB_STATUS_FILTER, "false");
        }
        // Cache the bean based on the PDB_PICKER_BEAN key
        setCachedObject(pageInfo, PDB_PICKER_BEAN, pdbData);
        return pdbData;
    }

    //-----------------------------------------------------------------------
    //----------------------------onEvent------------------------------------
    //-----------------------------------------------------------------------/

    @Override
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException
    {
        // Dispatches on the event name: launch ensures options and a populated list, search
        // re-filters, and select posts the result and closes; every event except select renders
        // the picker view.
        s_log.debug("Entering PdbLovController.onEvent()");

        HttpServletRequest request = pageInfo.getServletRequest();

        if (s_log.isDebugEnabled()) {
            s_log.debug("PdbLovController : onEvent -> IN Event is " + event);
        }

        // getBean runs for every event before dispatch, so options carried by a pending inter-page
        // message are cached before any branch uses them.
        PDBPickerOption pdb = (PDBPickerOption) getBean(pageInfo);
        // The default options built here are cached, so the data source is built from them
        // when no other options are available.
        if (event.equals("pdbPickerLaunch")) {
            if (pdb == null) {
                pdb = this.getDefaultPdbPickerProps(pageInfo);
                setCachedObject(pageInfo, PDB_PICKER_BEAN, pdb);
            }
            //Create and populate PdbPickerListDataSource
            this.populatePdbPickerListDataSourceBean(pageInfo);
        }

        // The three checks are separate ifs, but the event names differ, so at most one branch
        // runs per request.
        if (event.equals(GO)) {
            this.populatePdbPickerListDataSourceBeanWithFilter(pageInfo);
        }
        if (event.equals(SELECT)) {
            // handle Select
            this.handleSelect(pageInfo);
            // Returning here skips the trailing log and the picker view; the request already
            // carries parentDestUrl, set by setPdbPickerResultBeanInIpmBean.
            return CLSOSE_PDB_LOV;
        }
        s_log.debug("Leaving PdbLovController.onEvent()");

        return "database/pdb/pdbLov";
    }

    protected void handleSelect(PageInfo pageInfo)
    {
        s_log.debug("Entering PdbLovController.handleSelect()");

        HttpServletRequest request = pageInfo.getServletRequest();
        // The list must already be cached, by launch or getSourceObject; the options come through
        // getBean, which may read them from an inter-page message.
        Object bean = getCachedObject(pageInfo, PDB_LIST_DS);
        PdbPickerListDS ds = (PdbPickerListDS) bean;
        PDBPickerOption options = (PDBPickerOption) this.getBean(pageInfo);

        //Logging properties passed by consumer
        s_log.debug("PdbLovController.handleSelect() : Logging PDBpickerOption props set by caller : " + "Header Text:"
                + options.getHeaderText() + "Status Filter:"
                + options.getStatusFilter() + "Return URL:"
                + options.getRetUrl() + "Return event:"
                + options.getRetEvent() + "Multi Select:"
                + options.isMultiSelect() + "Show Root:"
                + options.isShowRoot());

        String retUrl = options.getRetUrl();
        // When no list is cached, no result is posted, and the request attribute is set to null
        // below.
        if (ds != null) {
            try {
                // In multi-select mode the data source reads the checked rows from the request for
                // the table named pdbPickerListUI and returns them as a list.
                if (options.isMultiSelect()) {
                    ds.setSelectedRows(request, "pdbPickerListUI");
                    ArrayList<PluggableDB> pdbList = ds.getSelectedPdbList();
                    this.setPdbPickerResultBeanInIpmBean(pageInfo, pdbList,
                            retUrl);
                } else {
                    //Get pdb list from ds and put it in ArrayList
                    String selected = request
                            .getParameter("pdbPickerListUI:selected");
                    // Single-select reads the row index from the pdbPickerListUI:selected
                    // parameter; for example "2" is passed to getSelectedPdb and stored by
                    // setSelectedIndex. A missing or non-numeric value throws
                    // NumberFormatException, which the catch below shows as an error.
                    int selIndex = Integer.parseInt(selected);

                    PluggableDB pdb = ds.getSelectedPdb(selIndex);
                    ArrayList<PluggableDB> pdbList = new ArrayList<PluggableDB>();
                    pdbList.add(pdb);

                    //Post it back to the calling page
                    this.setPdbPickerResultBeanInIpmBean(pageInfo, pdbList,
                            retUrl);

                    // The index is stored on the data source only after the result is posted, so a
                    // failure while posting leaves the earlier selection in place.
                    ds.setSelectedIndex(selIndex);
                }
                // The list is cached again so the changed selection state survives into later
                // requests.
                setCachedObject(pageInfo, PDB_LIST_DS, ds);
            } catch (Exception e) {
                // Any failure becomes a message box through setRequestErrors; a null exception
                // message leaves out the main text there.
                s_log.debug("Exception in PdbLovController.handleSelect", e);
                this.setRequestErrors(pageInfo, e.getMessage());
            }
        }
        request.setAttribute(PDB_LIST_DS, ds);
        s_log.debug("Leaving PdbLovController.handleSelect()");
    }

    protected void populatePdbPickerListDataSourceBean(PageInfo pageInfo)
    {
        s_log.debug("Entering PdbLovController.populatePdbPickerListDataSourceBean()");

        HttpServletRequest request = pageInfo.getServletRequest();
        Object bean = getCachedObject(pageInfo, PDB_LIST_DS);
        PdbPickerListDS ds = (PdbPickerListDS) bean;

        // The list is built only when none is cached, so a second launch in the same cache scope
        // shows the earlier list, with its filters and selection, without repopulating it.
        if (bean == null) {
            Object obj = this.getBean(pageInfo);
            PDBPickerOption pdbOption = (PDBPickerOption) obj;
            //Get PdbPickerListDS
            ds = this.getPdbPickerListDataSource(pdbOption);
            try {
                ds.populate();
                // Scrolls the table back to its first row after each fresh populate.
                ds.getPdbPickerListUI().setIndexOfFirstVisibleRow(0);
                // The list is cached only if populate succeeds, so after a failure the next launch
                // tries again; the request still gets the unpopulated list below.
                setCachedObject(pageInfo, PDB_LIST_DS, ds);
            } catch (Exception e) {
                s_log.debug(
                        "Exception in PdbLovController.populatePdbPickerListDataSourceBean",
                        e);
                this.setRequestErrors(pageInfo, e.getMessage());
            }
        }
        request.setAttribute(PDB_LIST_DS, ds);
        s_log.debug("Leaving PdbLovController.populatePdbPickerListDataSourceBean()");
    }

    protected void populatePdbPickerListDataSourceBeanWithFilter(
            PageInfo pageInfo)
    {
        s_log.debug("Entering PdbLovController.populatePdbPickerListDataSourceBeanWithFilter()");

        HttpServletRequest request = pageInfo.getServletRequest();
        // Both filter values come from the search form and are null when the parameter is absent.
        String searchFilterPdb = request.getParameter("searchPdb");
        String searchFilterStatus = request.getParameter("searchStatus");
        Object bean = getCachedObject(pageInfo, PDB_LIST_DS);
        PdbPickerListDS ds = (PdbPickerListDS) bean;
        PDBPickerOption options = (PDBPickerOption) this.getBean(pageInfo);

        //Logging properties passed by consumer
        s_log.debug("PdbLovController.populatePdbPickerListDataSourceBeanWithFilter() : Logging PDBpickerOption props set by caller : "
                + "Header Text:"
                + options.getHeaderText()
                + "Status Filter:"
                + options.getStatusFilter()
                + "Return URL:"
                + options.getRetUrl()
                + "Return event:"
                + options.getRetEvent()
                + "Multi Select:"
                + options.isMultiSelect() + "Show Root:" + options.isShowRoot());

        String retUrl = options.getRetUrl();

        if (ds != null) {
            try {
                // Both setters are called with the raw request values, and filterPdbList runs only
                // when at least one getter then reports a non-null filter.
                ds.setSearchFilterPdb(searchFilterPdb);
                ds.setSearchFilterStatus(searchFilterStatus);
                if ((ds.getSearchFilterPdb() != null)
                        || (ds.getSearchFilterStatus() != null)) {
                    ds.filterPdbList();
                }
                // A new search clears the multi-select selection in place and sets that same list
                // back, so no earlier checks carry over.
                if (options.isMultiSelect()) {
                    ArrayList<PluggableDB> pdbList = ds.getSelectedPdbList();
                    pdbList.clear();
                    ds.setSelectedPdbList(pdbList);
                } else {
                    // In single-select mode, a search that leaves exactly one item stages that PDB
                    // as the result and selects row 0, but onEvent still renders the picker view
                    // rather than closing it.
                    if (ds.getAllItems().size() == 1) {
                        PluggableDB pdb = (PluggableDB) ds.getAllItems()
                                .get(0);
                        ArrayList<PluggableDB> pdbList = new ArrayList<PluggableDB>();
                        pdbList.add(pdb);
                        this.setPdbPickerResultBeanInIpmBean(pageInfo, pdbList,
                                retUrl);
                        ds.setSelectedIndex(0);
                    }
                }
                // The re-filtered list is cached again so a later select reads the same rows.
                setCachedObject(pageInfo, PDB_LIST_DS, ds);
            } catch (Exception e) {
                s_log.debug(
                        "Exception in PdbLovController.populatePdbPickerListDataSourceBeanWithFilter",
                        e);
                this.setRequestErrors(pageInfo, e.getMessage());
            }
        }
        request.setAttribute(PDB_LIST_DS, ds);
        s_log.debug("Leaving PdbLovController.populatePdbPickerListDataSourceBeanWithFilter()");
    }

    //-----------------------------------------------------------------------
    //------------------Get Model Data Source for the Controller --------------
    //-----------------------------------------------------------------------

    private PdbPickerListDS getPdbPickerListDataSource(PDBPickerOption pdbOption)
    {
        // The null check is on the instance field, not the page cache, so resetBean's removal of
        // the cached list does not discard this object.
        s_log.debug("Entering PdbLovController.getPdbPickerListDataSource()");
        if (null == pdbPickerListDS) {

            pdbPickerListDS = new PdbPickerListDS(pdbOption, getPdbBundle());

        }
        s_log.debug("Leaving PdbLovController.getPdbPickerListDataSource()");
        return pdbPickerListDS;
    }

    /**
     * Resolves UI data bindings: source is a bean property name read from the list data source,
     * which is created and cached, unpopulated, when missing.
     */
    @Override
    protected Object getSourceObject(PageInfo pageInfo, String source)
            throws IntrospectionException, InvocationTargetException,
            IllegalAccessException
    {
        s_log.debug("Entering PdbLovController.getSourceObject()");
        Object bean = null;

        // Going through getPdbPickerListDataSourceBean also puts the list on the request, like the
        // event handlers do.
        bean = this.getPdbPickerListDataSourceBean(pageInfo);

        if (bean == null) {
            return null;
        }

        // readBeanProperty might throw IntrospectionException or IllegalAccessException
        return BeanUtils.readBeanProperty(bean, source);
    }

    //------------------------------------------------------------------
    //--------------- Start of support routines ------------------------
    //------------------------------------------------------------------

    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // Set standard attributes
        s_log.debug("Entering PdbLovController.setRequestAttributes()");
        // The standard attributes are set first; the lines below then add the PDB bundle and the
        // cached beans.
        super.setRequestAttributes(pageInfo);

        // Set New attributes
        HttpServletRequest request = pageInfo.getServletRequest();
        // setting the PDB bundle to be used on the UI
        request.setAttribute("pdbBundle", new BundleDataObject(getPdbBundle()));
        // Each cached object is copied under its own key, so the page sees null for anything not
        // yet cached, such as the result before any select.
        request.setAttribute(PDB_PICKER_BEAN,
                getCachedObject(pageInfo, PDB_PICKER_BEAN));
        request.setAttribute(PDB_LIST_DS,
                getCachedObject(pageInfo, PDB_LIST_DS));
        request.setAttribute(PDB_PICKER_RESULT,
                getCachedObject(pageInfo, PDB_PICKER_RESULT));
        request.setAttribute(IPM_BEAN, getCachedObject(pageInfo, IPM_BEAN));
        s_log.debug("Leaving PdbLovController.setRequestAttributes()");
    }

    //------------------------------------------------------------------
    //--------------- Start of support routines ------------------------
    //------------------------------------------------------------------

    private ResourceBundle getCommonMsgBundle()
    {
        s_log.debug("Entering PdbLovController.getCommonMsgBundle()");
        if (commonBundle == null) {
            // Because this uses the JVM default locale rather than the client locale, the error
            // title may differ in language from the PDB texts.
            commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(),
                    Locale.getDefault());
        }
        s_log.debug("Leaving PdbLovController.getCommonMsgBundle()");
        return commonBundle;
    }

    //pdbBundle getter
    private ResourceBundle getPdbBundle()
    {
        s_log.debug("Entering PdbLovController.getPdbBundle()");
        if (pdbBundle == null) {
            pdbBundle = ResourceBundle
                    .getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg",
                            NLSUtil.getClientLocale());
        }
        s_log.debug("Leaving PdbLovController.getPdbBundle()");
        return pdbBundle;
    }

    //------------------------------------------------------------------
    //------------------ Message Box related routines ------------------
    //------------------------------------------------------------------

    private void setRequestErrors(PageInfo pageInfo, String error)
    {
        s_log.debug("Entering setRequestErrors()");
        // A fresh table on each call, so an earlier error's main text never leaks into a later
        // message.
        Hashtable<String, String> errors = new Hashtable<String, String>();
        ResourceBundle commonBundle = getCommonMsgBundle();
        HttpServletRequest request = pageInfo.getServletRequest();

        errors.put("titleText", commonBundle.getString("ERROR"));
        // Hashtable rejects null values, so mainText is set only when the message is not null.
        if (error != null) {
            errors.put("mainText", error);
        }
        // set the message type to error and the message box data on the request
        request.setAttribute("messageType", "error");
        // The request gets msgBox and messageType for this render, and the same table and type are
        // also cached under errorHashtable and errorTypeString.
        request.setAttribute("msgBox", errors);

        setCachedObject(pageInfo, ERROR_HASHTABLE, errors);
        setCachedObject(pageInfo, ERROR_TYPE_STRING, "error");
        s_log.debug("Leaving PdbLovController.setRequestErrors()");
    }

    /**
     * Unlike populatePdbPickerListDataSourceBean, this caches the source without calling populate,
     * so bindings resolved before launch see a list that has not been populated.
     */
    protected PdbPickerListDS getPdbPickerListDataSourceBean(PageInfo pageInfo)
    {
        s_log.debug("Entering PdbLovController.getPdbPickerListDataSourceBean()");

        HttpServletRequest request = pageInfo.getServletRequest();
        Object bean = getCachedObject(pageInfo, PDB_LIST_DS);
        PdbPickerListDS ds = (PdbPickerListDS) bean;

        if (bean == null) {
            Object obj = this.getBean(pageInfo);
            PDBPickerOption pdbOption = (PDBPickerOption) obj;
            //Get PdbPickerListDS
            ds = this.getPdbPickerListDataSource(pdbOption);
            setCachedObject(pageInfo, PDB_LIST_DS, ds);
        }
        request.setAttribute(PDB_LIST_DS, ds);
        s_log.debug("Leaving PdbLovController.getPdbPickerListDataSourceBean()");
        return ds;
    }

    /**
     * Removes the cached PDB LOV beans and the status filter request attribute.
     */
    @Override
    protected void resetBean(PageInfo pageInfo)
    {
        // The instance field pdbPickerListDS and the cached error entries are not touched here, so
        // a later launch reuses that same list object.
        s_log.debug("Entering PdbLovController.resetBean()");
        super.resetBean(pageInfo);
        removeCachedObject(pageInfo, PDB_LIST_DS);
        removeCachedObject(pageInfo, PDB_PICKER_BEAN);
        removeCachedObject(pageInfo, PDB_PICKER_RESULT);
        removeCachedObject(pageInfo, IPM_BEAN);
        pageInfo.getServletRequest().removeAttribute(PDB_STATUS_FILTER);
        s_log.debug("Leaving PdbLovController.resetBean()");
    }

    /*
     * Creates a POJO containing the values to be set on PDB LOV
     * 
     * <p>target : target name<br>
     * type : target type<br>
     *<br>return: PDBPickerOption: a POJO containing the values to be set on PDB LOV<br>
     * 
     */
    public PDBPickerOption getDefaultPdbPickerProps(PageInfo pageInfo)
    {
        s_log.debug("Entering PdbLovController.getDefaultPdbPickerProps()");
        HttpServletRequest request = pageInfo.getServletRequest();
        // Picker defaults come from the page properties "target" and "type"; the header and
        // instruction texts come from the PDB bundle.
        Map props = pageInfo.getProperties();
        PDBPickerOption pdbData = new PDBPickerOption();
        HashMap<String, String> propsMap = new HashMap<String, String>();
        HashMap<String, String> eventsMap = new HashMap<String, String>();
        // Target and type become query parameters, and the launch event becomes the event
        // parameter of the picker URL.
        propsMap.put("target", (String) props.get("target"));
        propsMap.put("type", (String) props.get("type"));
        eventsMap.put(EVENT, "pdbPickerLaunch");

        String url = URLUtil
                .getURL(ServletUtil.getServletContextPath(request,
                        "database/pdb/pdbLov"), propsMap, eventsMap);

        
        pdbData.setTargetName((String) props.get("target"));
        pdbData.setTargetType((String) props.get("type"));
        pdbData.setHeaderText(getPdbBundle()
                .getString("PLUGGABLE_DATABASE_HEADER"));
        pdbData.setInstrText(getPdbBundle()
                .getString("PLUGGABLE_DATABASE_INST"));
        pdbData.setShowRoot(true);
        // The cache key is the runtime class name followed directly by the target, for example
        // "oracle.sysman.db.util.pdb.PdbLovControllercdb1" for target cdb1, or the class name
        // followed by "null" when no target is given.
        pdbData.setCacheKey(this.getClass().getName()
                + (String) props.get("target"));

        // The return event must match the event that setPdbPickerResultBeanInIpmBean appends to
        // the parent URL.
        pdbData.setRetEvent("pdbPickerReturn");
        InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(pdbData);

        s_log.debug("Leaving PdbLovController.getDefaultPdbPickerProps()");
        return pdbData;
    }

    private PDBPickerOption getPdbPickerOptionBeanFromIpmBean(PageInfo pageInfo)
    {
        s_log.debug("Entering PdbLovController.getPdbPickerOptionBeanFromIpmBean()");

        HttpServletRequest request = pageInfo.getServletRequest();
        Map props = pageInfo.getProperties();
        Object messageBody = null;
        PDBPickerOption pdbData = null;

        // Only the message pending on this request is considered; with none pending the caller
        // gets null.
        InterPageMessage interPageMessage = MessageManager
                .peekMessage(request);
        if (interPageMessage == null) {
            return null;
        }

        messageBody = interPageMessage.getBody();
        // The instanceof test also rejects a null body, so a message carrying another payload type
        // is ignored rather than cast.
        if (!(messageBody instanceof PDBPickerOption)) {
            return null;
        }
        pdbData = (PDBPickerOption) messageBody;
        // Caching here means later requests find the options without needing the message again.
        setCachedObject(pageInfo, PDB_PICKER_BEAN, pdbData);
        s_log.debug("Leaving PdbLovController.getPdbPickerOptionBeanFromIpmBean()");
        return pdbData;

    }

    private void setPdbPickerResultBeanInIpmBean(PageInfo pageInfo,
            ArrayList<PluggableDB> pdbList, String retUrl)
    {
        s_log.debug("Entering PdbLovController.setPdbPickerResultBeanInIpmBean()");
        InterPageMessage ipm;
        String ipMsgID, pdbPageURL;
        HttpServletRequest request = pageInfo.getServletRequest();
        // The cached result and message are reused when present, so repeated selects overwrite the
        // same objects' bodies instead of creating new ones.
        Object pdb_result_bean = getCachedObject(pageInfo, PDB_PICKER_RESULT);
        PDBPickerResult pdbResult = (PDBPickerResult) pdb_result_bean;
        if (pdbResult == null) {
            pdbResult = new PDBPickerResult();
        }
        pdbResult.setSelectedPDBs(pdbList);
        // The manager is per session, and appendToURL registers the message and returns retUrl
        // with its id attached.
        MessageManager mm = MessageManager.getInstance(request.getSession());
        Object ipm_bean = getCachedObject(pageInfo, IPM_BEAN);
        ipm = (InterPageMessage) ipm_bean;
        if (ipm == null) {
            ipm = new InterPageMessage();
        }
        ipm.setBody(pdbResult);
        /* Append ip message to the URL*/
        ipMsgID = null;
        pdbPageURL = mm.appendToURL(retUrl, ipm);
        
        if (pdbPageURL.indexOf("ipMsgID") != -1) {
            // Skipping 8 characters passes over "ipMsgID=" and keeps the rest of the URL, so
            // "...&ipMsgID=42" yields "42"; if the id is absent, ipMsgID stays null and the string
            // below reads "ipMsgID=null".
            ipMsgID = pdbPageURL.substring(pdbPageURL.indexOf("ipMsgID") + 8,
                    pdbPageURL.length());
        }
        // The new URL is built from the original retUrl with "&" as the only separator, so for
        // "/db?target=x" and id 42 it becomes "/db?target=x&event=pdbPickerReturn&ipMsgID=42".
        retUrl = retUrl + "&" + EVENT + "=" + "pdbPickerReturn" + "&ipMsgID="
                + ipMsgID;
        // The parent destination URL goes on the request for the view that renders this response.
        request.setAttribute(PARENT_DEST_URL, retUrl);
        
        // Result and message are both cached and put on the request so later requests and
        // setRequestAttributes can find them.
        setCachedObject(pageInfo, PDB_PICKER_RESULT, pdbResult);
        request.setAttribute(PDB_PICKER_RESULT, pdbResult);
        setCachedObject(pageInfo, IPM_BEAN, ipm);
        request.setAttribute(IPM_BEAN, ipm);
        s_log.debug("Leaving PdbLovController.setPdbPickerResultBeanInIpmBean()");
    }

}
