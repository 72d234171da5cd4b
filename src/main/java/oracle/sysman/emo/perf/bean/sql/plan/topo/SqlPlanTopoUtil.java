/*
 * Builds string keys that identify one SQL plan topology view, then stores, reads and removes
 * objects under those keys in the user's HTTP session through the CacheManager service. Every
 * key-building overload ends in the six-argument version, whether the fields come from a Map or
 * from request parameters, and the option overloads add one more "_" suffix. It also builds the
 * two-entry list that drives the graphical/tabular display toggle.
 */
package oracle.sysman.emo.perf.bean.sql.plan.topo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class SqlPlanTopoUtil
{
    private final static Category log = Category.getInstance(SqlPlanTopoUtil.class);
    /**
     * Fixed prefix that begins every key, so these cache entries sit apart from other
     * session-cached objects.
     */
    private final static String SQL_PLAN_ENTRY_KEY = "sqlplanentrykey";
    
    /**
     * These names serve both as Map keys and as request parameter names, so both key sources read
     * the same fields.
     */
    private final static String SQL_ID = "sql_id";
    private final static String OBJECT_ID = "objectId";
    private final static String TASK_ID = "task_id";
    private final static String PLAN_TYPE = "planType";

    public final static String DISPLAY_GRAPHICAL = "graphical";
    public final static String DISPLAY_TABULAR = "tabular";

    /**
     * Example: target=db1, type=oracle_database, sql_id=abc, other fields absent, option
     * "graphical" gives "sqlplanentrykey_db1_oracle_database_abc_graphical".
     */
    public static String getSqlPlanTopoKey(Map keyParams, String option) {
        String key = getSqlPlanTopoKey(keyParams);
        key = key + "_" + option;
        return key;
    }
    
    public static String getSqlPlanTopoKey(Map keyParams) {
        String targetName = (String) keyParams.get("target");
        String targetType = (String) keyParams.get("type");
        String sqlId = (String) keyParams.get(SQL_ID);
        String objectId = (String) keyParams.get(OBJECT_ID);
        String taskId = (String) keyParams.get(TASK_ID);
        String planType = (String) keyParams.get(PLAN_TYPE);

        return getSqlPlanTopoKey(targetName, targetType, sqlId, 
                                 objectId, taskId, planType);
    }

    public static String getSqlPlanTopoKey(String target, String type, 
                                           String sqlId, String objectId, 
                                           String taskId, String planType) {
        
        // Target and type are always appended, even when null, and Java string concatenation then
        // writes "null". The four optional fields are appended in a fixed order, and only when
        // they are non-empty.
        String key = SQL_PLAN_ENTRY_KEY + "_" + target + "_" + type;
        if (sqlId != null && !sqlId.equals("")) 
          key = key + "_" + sqlId;
        if (objectId != null && !objectId.equals(""))
          key = key + "_" + objectId;
        if (taskId != null && !taskId.equals(""))
          key = key + "_" + taskId;
        if (planType != null && !planType.equals(""))
          key = key + "_" + planType;

        return key;
    }

    public static String getSqlPlanTopoKey(HttpServletRequest request, String planType, String option) {
        String key = getSqlPlanTopoKey(request, planType);
        key = key + "_" + option;
        return key;
    }
    
    /**
     * Unlike the Map overload, planType comes from the caller and not from a request parameter.
     */
    public static String getSqlPlanTopoKey(HttpServletRequest request, String planType) {
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String sqlId = request.getParameter(SQL_ID);
        String objectId = request.getParameter(OBJECT_ID);
        String taskId = request.getParameter(TASK_ID);

        return getSqlPlanTopoKey(targetName, targetType, sqlId, 
                                 objectId, taskId, planType);
    }

    public static String getSqlPlanTopoKey(HttpServletRequest request) {
        // Passing "" means the plan type adds no segment to the key.
        return getSqlPlanTopoKey(request, "");
    }

    public static Object getCachedObject(HttpServletRequest request, String key) {
        Object object = null;
        // With a null key or request, returns null without looking up the cache service or the
        // session.
        if(key == null || request == null)
            return object;
        // getSession() creates a session if none exists, so the later getSession(true) works on
        // that same session.
        ServletContext context = request.getSession().getServletContext();
        CacheManager cacheManager = 
            (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        object = cacheManager.getCachedObject(request.getSession(true), key);
        return object;
    }

    public static void setCachedObject(PageInfo pageInfo, String key, Object object) {
        if(key == null)
            return;
        CacheManager cacheManager = 
            (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), 
                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = pageInfo.getServletRequest().getSession(true);      
        // A null object removes any cached entry for the key instead of storing null.
        if(object == null) {
            cacheManager.removeCachedObject(session, key);
        } else {
            // Entries expire after RootController.CACHE_EXPIRATION_TIME, so a caller must be ready
            // for a null on a later read.
            cacheManager.setCachedObject(session, key, object, RootController.CACHE_EXPIRATION_TIME);
        }
    }

    public static void removeCachedObject(PageInfo pageInfo, String key) {
        if(key == null)
            return;
        CacheManager cacheManager = 
            (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), 
                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheManager.removeCachedObject(pageInfo.getServletRequest().getSession(true), key);
    }

    /**
     * Delegates to the request overload, so the same null-key rule applies.
     */
    public static Object getCachedObject(PageInfo pageInfo, String key) {
        return getCachedObject(pageInfo.getServletRequest(), key);
    }
    
    
    /**
     * displayType must be non-null, because equals is called on it. Each entry carries its label
     * from the SQLMsg bundle, its value, a selected flag and an onclick that submits formName with
     * a switchDisplay event. Example: with displayType "tabular", the graphical entry has
     * selected=false and the tabular entry has selected=true.
     */
    public static ArrayList getDisplayTypesList(String formName, String displayType, Locale locale) {
        ArrayList list = new ArrayList();
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);
        
        HashMap column = new HashMap();
        column.put("text", rb.getString("GRAPHICAL"));
        column.put("val", DISPLAY_GRAPHICAL);
        column.put("selected", new Boolean(displayType.equals(DISPLAY_GRAPHICAL)));
        column.put("onclick", "submitForm('" + formName + "', " + 
                              "true, {event:'switchDisplay',displayType:'" + DISPLAY_GRAPHICAL + "'})");
        list.add(column);
        
        
        column = new HashMap();
        column.put("text", rb.getString("TABULAR"));
        column.put("val", DISPLAY_TABULAR);
        column.put("selected", new Boolean(displayType.equals(DISPLAY_TABULAR)));
        column.put("onclick", "submitForm('" + formName + "', " + 
                              "true, {event:'switchDisplay',displayType:'" + DISPLAY_TABULAR + "'})");
        list.add(column);
        
        return list;
    }

}
