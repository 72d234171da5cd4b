package oracle.sysman.db.dblinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.provcommon.ui.beans.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLink;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.DBLinksList;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.OverrideDBList;
import oracle.sysman.emo.dblinks.ResolveDBLinkBean;
import oracle.sysman.emo.dblinks.ResolveDBLinksList;
import oracle.sysman.emo.dblinks.ScnCompatBulkList;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;
import oracle.sysman.emo.dblinks.UnknownDBLinksList;

/**
 * Controller for the database-links viewer. Every handler reads its state from the
 * DBLinkViewerBean returned by getBean, and keeps cached UI state in a per-target compartment that
 * lives for 2700000 ms (45 minutes).
 */
public class ScnViewerController extends DBController {
    private static final Log4jLogger   s_log = Log4jLogger.getInstance("ScnViewerController");

    /**
     * Path to the DB link viewer page.
     */
    private static String DBLINK_PAGE                = "/database/dblinks/dblinkViewer";

    /**
     * ResourceBundle to handle the strings used in messages or warning.
     */
    ResourceBundle m_rb;

    protected Object getUIXDataSource(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        String tableName = (String) pageInfo.getServletRequest().
            getParameter("source");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);

        //If the table is dbListTable then return the DBList
        if (tableName != null && tableName.equals("dbListTable")) {
            // Each recognised "source" value maps to one list on the bean. An unknown or missing
            // source falls through and returns null.
            DBList dblist = (DBList) bean.getDbUIList();
            if (dblist != null) {
                // Marks the table as multi-select only when the list exists. A null list is still
                // returned so the table renders empty.
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "dbListTable");
            }
            return dblist;
        } else if (tableName != null &&
                   tableName.equals("unknownDbLinkTable")) {
            //If the table is unknownDbLinkTable then return the UnknownDBLinksList
            UnknownDBLinksList unknownDbLinksList = (UnknownDBLinksList) bean.
                getUnknownDbLinksUIList();
            if (unknownDbLinksList != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "unknownDbLinkTable");
            }
            return unknownDbLinksList;
        } else if (tableName != null && tableName.equals("dbLinkTable")) {
            //If the table is dbLinkTable then return the DBLinksList
            DBLinksList dbLinksList = (DBLinksList) bean.getDbLinksUIList();
            return dbLinksList;
        } else if (tableName != null &&
                   tableName.equals("resolveDBLinksList")) {
            /*
            * If the table is resolveDBLinksList
            * then return the ResolveDBLinksList
            */
            ResolveDBLinksList resolveDBLinksList = (ResolveDBLinksList) bean.
                getResolveDBLinksUIList();
            if (resolveDBLinksList != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "resolveDBLinksList");
            }
            return resolveDBLinksList;
        } else if (tableName != null &&
                   tableName.equals("overrideParametersDBList")) {
            //If the table is overrideParametersDBList
            //then return the OverrideDBList
            OverrideDBList dbList =
                (OverrideDBList) bean.getOverrideDBUIList();
            if (dbList != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "overrideParametersDBList");
            }

            return dbList;
        } else if (tableName != null &&
                   tableName.equals("scnCompatBulkListTable")) {
            //If the table is scnCompatBulkListTable
            //then return the ScnCompatBulkList
            ScnCompatBulkList scnCompatBulkList =
                (ScnCompatBulkList) bean.getScnCompatBulkUIList();
            if (scnCompatBulkList != null) {
                request.setAttribute("mulitipleselectionUIDS", "true");
                request.setAttribute("uixDSName", "scnCompatBulkListTable");
            }

            return scnCompatBulkList;
        }

        return null;
    }

    protected String onShowLinksForSelectedDB(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
        ScnViewerCommandHandler.getInstance();
        Hashtable errors = new Hashtable();

        DBList dbl = (DBList) bean.getDbUIList();

        ServletRequestDataSet dset =
            new ServletRequestDataSet(request, "dbListTable");
        // Row indices are read from the posted dbListTable data set against the list the bean
        // currently holds.
        int[] selectedIndices = getSelectedIndices(dset, dbl);
        if (selectedIndices.length > 0) {
            // View mode "2" is only set once at least one database is selected. With no selection
            // the error is shown and the view mode stays as it was.
            bean.setViewBy("2");
        } else {
            errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_INFO"));
            request.setAttribute("errors", errors);

            return DBLINK_PAGE;
        }


        if (selectedIndices.length <= 0) {
            errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_INFO"));
            request.setAttribute("errors", errors);
            return pageInfo.getFileName();
        }
        
        // Build a "name1|name2|..." filter from the selected databases
        String regex = "";
        DBLink searchDBLink = bean.getSearchDBLink();
        // Earlier search criteria are cleared so the new filter covers only the databases picked
        // now.
        searchDBLink.clearSearchCriteria();
        ArrayList inTypeDB = new ArrayList();
        for (int i = 0; i < selectedIndices.length; i++) {
            String selDB = (String) dbl.getDataAt(selectedIndices[i], 0);
            String selDBType = (String) dbl.getDataAt(selectedIndices[i], 2);
            HashMap map = (HashMap) bean.getDbMap();
            // With no database map, selections are skipped and the filter stays empty.
            if (map == null)
                continue;
            String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
            DB db = (DB) map.get(key);
            if(db != null) {
                // Names are joined with "|". For example, targets a and b give "a|b". Selections
                // with no entry in the map add nothing.
                if(!regex.equals(""))
                    regex += "|";
                regex += db.getTargetName();
            }
        }
        // The same string is stored as the search criterion and also applied as the filter, so the
        // two stay in step.
        searchDBLink.setSourceTargetName(regex);
        bean.filterLinkData(regex);

        return DBLINK_PAGE;
    }

    protected int getSelectedDBListIndex(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Returns -1 when there is no list or no row is selected, so callers must check for it
        // before indexing.
        int index = -1;
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
        DBList dbl = (DBList) bean.getDbUIList();
        if (dbl == null)
            return index;

        String selectedIndex = (String) request.getParameter("dbListTable:selected");
        if (selectedIndex != null) {
            int relativeIndex = Integer.parseInt(selectedIndex);
            // The "selected" parameter counts from 1 within the visible page, while the list
            // counts from 0 overall. For example, row 3 on a page starting at 20 gives 3 + 20 - 1
            // = 22. A non-numeric parameter throws NumberFormatException.
            index = relativeIndex + dbl.getStartIndex() - 1;
        }
        return index;
    }
    
    private void setCredListAttribute(PageInfo pageInfo, ArrayList<String> namedCredList, String event,
            String reqName, String urlKey, String sourceType) { 
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        
        // Each credential name is used as both the shown text and the value. A null list gives an
        // empty choice list.
        GenDataObjectList list = new GenDataObjectList(false);
        
        if (namedCredList != null) {
            for (String credName : namedCredList) {
                DictionaryData data = new DictionaryData();
                data.put("textKey", credName);
                data.put("valueKey", credName);
            
                list.addItem(data);
            }
        }
        
        request.setAttribute(reqName, list);
       
       
        // For the "commonHostCreds" key the fifth argument is null rather than the target name.
        // Every other key passes the target name.
        String commonCredUrl = getCredLovURL(pageInfo, event, -1,
                 targetName, targetType, 
                 urlKey.equals("commonHostCreds") ? null : targetName, 
                 targetType, sourceType);

        request.setAttribute(urlKey, commonCredUrl);
    }
    
    protected void onApplyCommonCredentials(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        String commonTNSAdminLoc = request.getParameter("commonTNSLoc");
        String commonSelectedHostCred = request.
            getParameter("commonHostCred");
        String commonSelectedDBCred = request.getParameter("commonDBCred");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo); 
        ResolveDBLinksList resUIdbl =
            (ResolveDBLinksList) bean.getResolveDBLinksUIList();

        // Both credential parameters are dereferenced here, so a request missing either one throws
        // NullPointerException. When nothing was picked and no TNS location was given, the common
        // choices are still stored so the page shows them again, and a "no changes" message is
        // returned.
        if ((commonSelectedHostCred.equals(m_rb.getString("NO_SELECTION_ITEM")) && 
                commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))
                && (commonTNSAdminLoc == null || commonTNSAdminLoc.equals(""))) {
            resUIdbl.setSelectedCommonDBCred(commonSelectedDBCred);
            resUIdbl.setSelectedCommonHostCred(commonSelectedHostCred);
            resUIdbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            info.put(m_rb.getString("APPLY_TO_ALL"), m_rb.getString("NO_CHANGES"));
            request.setAttribute("info", info);
            return;
        }

        int len = resUIdbl.getRowCount();

        for (int i = 0; i < len; i++) {
            int idx = i;

            ResolveDBLinkBean resBean =
                (ResolveDBLinkBean) resUIdbl.getDataAt(idx, 5) ;
            // A blank TNS location leaves each row's own value untouched. The same holds for a
            // credential that is blank or set to NO_SELECTION_ITEM.
            if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
                resBean.setTnsAdminLoc(commonTNSAdminLoc);
            }
            if ((commonSelectedDBCred != null) &&
                !commonSelectedDBCred.equals("") && (!commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                // The name is added to the row's own credential list before it is selected, so the
                // selection matches an entry in that list.
                resBean.addNamedDbCred(commonSelectedDBCred);
                resBean.setSelectedDbCredName(commonSelectedDBCred);
            }
            if ((commonSelectedHostCred != null) &&
                !commonSelectedHostCred.equals("") &&
                (!commonSelectedHostCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                resBean.addNamedHostCred(commonSelectedHostCred);
                resBean.setSelectedHostCredName(commonSelectedHostCred);
            }

            // The common values are stored every time through the loop. With zero rows they are
            // never stored.
            resUIdbl.setSelectedCommonDBCred(commonSelectedDBCred);
            resUIdbl.setSelectedCommonHostCred(commonSelectedHostCred);
            resUIdbl.setCommonTNSAdminLoc(commonTNSAdminLoc);

            resUIdbl.update(idx, resBean);

        }
    }
    
    protected void onApplyCommonOverrideCredentials(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        String commonTNSAdminLoc = request.getParameter("commonTNSLoc");
        String commonSelectedDBCred = request.getParameter("commonDBCred");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
        OverrideDBList dbl = (OverrideDBList) bean.getOverrideDBUIList();
                
        // The credential parameter is dereferenced here, so it must be present in the request.
        if (commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")) && 
                (commonTNSAdminLoc == null || commonTNSAdminLoc.equals(""))) {
            dbl.setSelectedCommonDBCred(commonSelectedDBCred);
            dbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            info.put(m_rb.getString("APPLY_TO_ALL"), m_rb.getString("NO_CHANGES"));
            request.setAttribute("info", info);
            return;
        }
       
        int len = dbl.getRowCount();

        for (int i = 0; i < len; i++) {
            int idx = i;

            // Column 4 of each override row holds its DB bean.
            DB dbBean = (DB) dbl.getDataAt(idx, 4);
            if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
                dbBean.setTnsAdminLoc(commonTNSAdminLoc);
            }
            if ((commonSelectedDBCred != null) && !commonSelectedDBCred.equals("") &&
                (!commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                dbBean.addNamedDbCred(commonSelectedDBCred);
                dbBean.setDbCredName(commonSelectedDBCred);
            }
            dbl.setSelectedCommonDBCred(commonSelectedDBCred);
            dbl.setCommonTNSAdminLoc(commonTNSAdminLoc);

            dbl.update(idx, dbBean);
        }
    }
    
    protected void onApplySelectedCommonCredentials(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        Hashtable errors = new Hashtable();
        String commonTNSAdminLoc = request.getParameter("commonTNSLoc");
        String commonSelectedHostCred = request.
            getParameter("commonHostCred");
        String commonSelectedDBCred = request.getParameter("commonDBCred");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo);
        ResolveDBLinksList resUIdbl =
            (ResolveDBLinksList) bean.getResolveDBLinksUIList();
        
        if ((commonSelectedHostCred.equals(m_rb.getString("NO_SELECTION_ITEM")) && commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))
                && (commonTNSAdminLoc == null || commonTNSAdminLoc.equals(""))) {
            resUIdbl.setSelectedCommonDBCred(commonSelectedDBCred);
            resUIdbl.setSelectedCommonHostCred(commonSelectedHostCred);
            resUIdbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            info.put(m_rb.getString("APPLY_TO_SELECTED"), m_rb.getString("NO_CHANGES"));
            request.setAttribute("info", info);
            return;
        }

        ServletRequestDataSet dset =
            new ServletRequestDataSet(request, "resolveDBLinksList");
        // Selection is read from the posted resolveDBLinksList table. An empty selection reports
        // an error and changes nothing.
        int[] selectedIndices = getSelectedIndices(dset, resUIdbl);

        if (selectedIndices.length <= 0) {
            errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_ITEM_SELECTION_INFO"));
            request.setAttribute("errors", errors);
            return;
        }

        for (int i = 0; i < selectedIndices.length; i++) {

            ResolveDBLinkBean resBean =
                (ResolveDBLinkBean) resUIdbl.getDataAt(selectedIndices[i], 5) ;

            if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
                resBean.setTnsAdminLoc(commonTNSAdminLoc);
            }
            if ((commonSelectedDBCred != null) &&
                !commonSelectedDBCred.equals("") && (!commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                resBean.addNamedDbCred(commonSelectedDBCred);
                resBean.setSelectedDbCredName(commonSelectedDBCred);
            }
            if ((commonSelectedHostCred != null) &&
                !commonSelectedHostCred.equals("") &&
                (!commonSelectedHostCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                resBean.addNamedHostCred(commonSelectedHostCred);
                resBean.setSelectedHostCredName(commonSelectedHostCred);
            }

            resUIdbl.setSelectedCommonDBCred(commonSelectedDBCred);
            resUIdbl.setSelectedCommonHostCred(commonSelectedHostCred);
            resUIdbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            // Only selected rows are updated. The common values are stored only if at least one
            // row was selected.
            resUIdbl.update(selectedIndices[i], resBean);
        }
    }
    
    protected void onApplySelectedCommonOverrideCredentials(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        String commonSelectedDBCred = request.getParameter("commonDBCred");
        String commonTNSAdminLoc = request.getParameter("commonTNSLoc");
        DBLinkViewerBean bean = (DBLinkViewerBean) getBean(pageInfo); 
        OverrideDBList dbl = (OverrideDBList) bean.getOverrideDBUIList();
        
        
        if (commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")) && 
                (commonTNSAdminLoc == null || commonTNSAdminLoc.equals(""))) {
            dbl.setSelectedCommonDBCred(commonSelectedDBCred);
            dbl.setCommonTNSAdminLoc(commonTNSAdminLoc);
            info.put(m_rb.getString("APPLY_TO_SELECTED"), m_rb.getString("NO_CHANGES"));
            request.setAttribute("info", info);
            return;
        }

        ServletRequestDataSet dset =
            new ServletRequestDataSet(request, "overrideParametersDBList");
        // Unlike the resolve variant, an empty selection here gives no error. Nothing is updated
        // and the common values are not stored.
        int[] selectedIndices = getSelectedIndices(dset, dbl);

        for (int i = 0; i < selectedIndices.length; i++) {

            DB dbBean = (DB) dbl.getDataAt(selectedIndices[i], 4) ;

            if ((commonTNSAdminLoc != null) && !commonTNSAdminLoc.equals("")) {
                dbBean.setTnsAdminLoc(commonTNSAdminLoc);
            }
            if ((commonSelectedDBCred != null) &&
                !commonSelectedDBCred.equals("") && (!commonSelectedDBCred.equals(m_rb.getString("NO_SELECTION_ITEM")))) {
                dbBean.addNamedDbCred(commonSelectedDBCred);
                dbBean.setDbCredName(commonSelectedDBCred);
            }
            dbl.setSelectedCommonDBCred(commonSelectedDBCred);
            dbl.setCommonTNSAdminLoc(commonTNSAdminLoc);

            dbl.update(selectedIndices[i], dbBean);
        }
    }

    @Override
    protected boolean handleCacheMgrTimeout(PageInfo pageInfo,
                                            String objectType) {

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        // Idle time is measured from the session's last access. Past 2700000 ms (45 minutes), the
        // same span the compartments are cached for, the cached objects are treated as gone.
        long time = System.currentTimeMillis() - session.getLastAccessedTime();

        if (time > 2700000L) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("ScnViewerController::Objects in the cachemgr have "
                            + "expired after cachemgrtimeout.");
            }
            // forward to the sitemap with a timeout message
            String forwardUrl = "";
            HashMap<String, String> hmForwardUrl =
                                       new HashMap<String, String>();

            ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle (DBObjectMsg.class.getName(), request);
            hmForwardUrl.put ("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
            hmForwardUrl.put ("event",  "doLoad");
            hmForwardUrl.put ("ctxType", "Databases");
            forwardUrl = URLUtil.getURL (pageInfo.getServletRequest().getContextPath() +
                                         "/console/database/instance/sitemap",
                                         hmForwardUrl);

            if (s_log.isDebugEnabled())
            {
              s_log.debug ("forwardURL is " + forwardUrl);
            }

            // Target and type are carried over from the current request, so the sitemap opens for
            // the same database.
            PageForward pageFwd = new PageForward
                           (ParamUtil.appendParams(forwardUrl,
                                                   "target,type",
                                                   request),
                           true);

            setPageForward (pageInfo, pageFwd);
            // Returning true tells the caller a forward has been set and normal handling must
            // stop.
            return true;
        }
        return false;

    }
    
    public Object getCachedDBLinkData (PageInfo pageInfo,
                                       String prop) {

        ServletContext servletContext = pageInfo.getServletContext();
        HttpServletRequest   request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        String          targetName = request.getParameter("target");
        String          targetType = request.getParameter("type");
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService (servletContext,
          "oracle.sysman.emSDK.svc.cache.CacheManager");

        // This key has no "@@dblink" suffix, so it names a different entry from getCompartmentKey.
        // It matches the key built in setCachedCancelURL.
        String key = "compartment@@" + targetName + "@@" +
                targetType + "@@" + this.getClass().getName();
        Compartment compartment = (Compartment) cacheManager.getCachedObject(session, key);

        if (compartment == null)
            return null;

        Object propVal = compartment.get(prop);
        // A missing compartment and a missing property both give null. Callers cannot tell the two
        // cases apart.
        if (propVal != null)
            return propVal;

        return null;
    }

    public void setCachedCancelURL(
                             PageInfo pageInfo,
                             String     dbTarget,
                             String     dbType,
                             String     prop,
                             Object     obj) {
        ServletContext servletContext = pageInfo.getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService (servletContext,
          "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Same key layout as getCachedDBLinkData, so a value stored here is found there under the
        // same target and type.
        String key = "compartment@@" + dbTarget + "@@" +
                     dbType + "@@" + this.getClass().getName();

        // A null object is not stored and any earlier entry is left alone. Non-null objects expire
        // after 900000 ms (15 minutes).
        if (obj != null)
            cacheManager.setCachedObject(key, obj, 900000L);
    }

    protected String getCompartmentKey( HttpServletRequest request) {
        String target = request.getParameter("target");
        // Missing target or type fall back to fixed names, so requests without them all share one
        // compartment.
        if (target == null) target = "defaultTarget";
        String targetType = request.getParameter("type");
        if (targetType == null) targetType = "defaultType";
        return "compartment@@" + target + "@@" + targetType + "@@" + this.getClass().getName() + "@@dblink";
    }

    protected void removeMyCachedObject(PageInfo pageInfo, String key) {
        // Uses the same 2700000 ms lifetime as getMyCompartment, so the removal applies to the
        // compartment that the other cache methods use.
        removeCachedObject(pageInfo, key, 2700000);
    }

    public void setMyCachedObject(PageInfo pageInfo, String key, Object value) {
        setMyCachedObject(pageInfo.getServletContext(),
                        pageInfo.getServletRequest(),
                        getCompartmentKey(pageInfo.getServletRequest()),
                        key,
                        value);
    }
    protected void setMyCachedObject(ServletContext context,
                                   HttpServletRequest request,
                                   String compartmentKey,
                                   String key,
                                   Object value){
        Compartment compartment = getMyCompartment(context, request, compartmentKey);
        // The compartment is used without a null check, so getCompartment must always return one.
        compartment.put(key, value);
    }

    public Object getMyCachedObject(PageInfo pageInfo, String key)
    {
        return getMyCachedObject(pageInfo.getServletContext(),
                pageInfo.getServletRequest(),
                getCompartmentKey(pageInfo.getServletRequest()),
                key);
    }

    protected Object getMyCachedObject(ServletContext context,
                                   HttpServletRequest request,
                                   String compartmentKey,
                                   String key)
    {
        Compartment compartment = getMyCompartment(context, request, compartmentKey);
        return compartment.get(key);
    }

    public Compartment getMyCompartment(
                                      ServletContext servletContext,
                                      HttpServletRequest request,
                                      String compartmentKey)
    {
        // The 2700000 ms lifetime must stay equal to the one in removeMyCachedObject and the idle
        // limit in handleCacheMgrTimeout.
        return getCompartment(servletContext, request, compartmentKey, 2700000);
    }

}
