package oracle.sysman.emo.perf.bean.reports;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The ReportXmlBean class is responsible for 
 * providing methods for accessing the XML report infrastructure 
 */

public class ReportXmlBean 
{
    
    private static Log4jLogger s_log = Log4jLogger.getInstance(ReportXmlBean.class);
    public static final String TARGET = "target";
    public static final String TYPE = "type";
    public static final String ISCENTRALAWR = "isCentralAwr";
    public static final String REMEMBER_TIME = "ash_remember_time";
    public static final String SESS_ATTR_KEY_ASH_START = "rem_ash_start_long";
    public static final String SESS_ATTR_KEY_ASH_END = "rem_ash_end_long";
    
    // Context path prefix that precedes the feature name
    public static String URL_PREFIX = "database/instance/orarep";
    public static String errorMesg = "";
    public static final Map<String, String> xmlGeneratorClass = new HashMap<String, String>();
    
    static {
        xmlGeneratorClass.put("common12c", "oracle.sysman.emo.perf.bean.reports.CommonXMLReportGenerator");
        xmlGeneratorClass.put("centralAwr", "oracle.sysman.emo.perf.bean.reports.CentralAwrXMLReportGenerator");
       
    }

    /**
     * Retrieve resource bundle locale for ReportXmlBean
     * @param msgID - message ID 
     * @param locale - locale
     */
    public static String getString( String msgID, Locale locale )
    {
        ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), locale );
        return ( rb.getString( msgID ) );
    }

    public static String getReportXML( String path, HttpServletRequest request )  
    {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        // errorMesg here is a per-call local that shadows the static field of the same name,
        // so each request keeps its own message.
        String errorMesg = "";

        StringBuffer strbuf = new StringBuffer();

        String integratorClassName = "oracle.sysman.emo.perf.bean.reports.CommonXMLReportGenerator";
        XMLReportGenerator xmlReportGenerator = null;
        
        EMConnection cawrConn = null;
        try {
            // retrieve required query parameters
            String target = request.getParameter(TARGET);
            String type = request.getParameter(TYPE);
            boolean isCentralAwr = Boolean.valueOf(request.getParameter(ISCENTRALAWR));
            boolean isAshViewer = Boolean.valueOf(request.getRequestURI().contains("/ash/viewer"));
            EMConnection conn = null;     

            // The thrown NullPointerException is caught below, where a non-empty errorMesg selects
            // this message instead of the generic one.
            if (target == null || type == null) {
                errorMesg = "target and type should not be null/empty";
                throw new NullPointerException();
            }
            // retrieve connection
            if (isCentralAwr)  {
                cawrConn = CAWRUtils.getCentralAWRConnection();
                conn = cawrConn;
            } else {
            	 conn = LoginController.getEMConnection(request, target, type);
           }

            // Versions below 12.1 keep the default generator class set above.
            boolean b12c = conn.isVersionEqualOrHigher("12.1");
            if (b12c) {
                integratorClassName = xmlGeneratorClass.get("common12c");
            } 
            // The central AWR generator wins over the version check only when both the flag and
            // the ASH viewer URI hold; the non-short-circuit & still evaluates both, which is
            // harmless for booleans.
            if(isCentralAwr & isAshViewer) {
                integratorClassName = xmlGeneratorClass.get("centralAwr");
            }
            String featureName = getFeatureName(path);
            
            // The generator is loaded reflectively by class name; a name missing from the map
            // would make forName fail and land in the generic Exception branch.
            Class intgClass = Class.forName(integratorClassName);
            Object obj = intgClass.newInstance();
            if (obj instanceof XMLReportGenerator) {
                xmlReportGenerator = (XMLReportGenerator)obj;
            }
            
            // An object that does not implement XMLReportGenerator is silently skipped, leaving
            // the result empty.
            if (xmlReportGenerator != null) {
                strbuf.append(xmlReportGenerator.generateXMLReport(conn, request, featureName, null));
            }
        } catch (SQLException e) {
            strbuf.append("<mesg type=\"oraerr\">" + getString("AWR_ADDM_SNAPSHOT_ERROR",request.getLocale()) + "</mesg>");
            if( s_log.isEnabledFor(Log4jLevel.ERROR) )    
            {           
                s_log.error("getReportXML SQLException: " + e.getMessage());
            } 
        } catch (NullPointerException e) {
            if (!errorMesg.equals("")) {
                strbuf.append("<mesg type=\"oraerr\">" + errorMesg + "</mesg>");
            } else {
                strbuf.append("<mesg type=\"oraerr\">" + getString("AWR_ADDM_SNAPSHOT_ERROR",request.getLocale()) + "</mesg>");
                 if( s_log.isEnabledFor(Log4jLevel.ERROR) )    
                {           
                   s_log.error("getReportXML SQLException: " + e.getMessage());
                } 
            }
       } catch (Exception e) {
            strbuf.append("<mesg type=\"emxerr\">" + getString("AWR_ADDM_SNAPSHOT_ERROR",request.getLocale()) + "</mesg>");
            if( s_log.isEnabledFor(Log4jLevel.ERROR) )    
            {           
                s_log.error("getReportXML Exception: " + e.getMessage());
            } 
        } finally {           
           // Only the central AWR connection is closed here; a connection from LoginController is
           // left to its owner.
           JDBCUtil.close(cawrConn, stmt, rset);
        }
            
        return strbuf.toString();
    }

    /**
     * Return the feature name by extracting it from the path, using
     * the default URL prefix. If the path is longer than the prefix plus
     * one separator character, both are removed from its start.
     * @param path context path of request
     * @return the String for the feature name
     */
    public static String getFeatureName(String path) {
        return getFeatureName(path, URL_PREFIX);
    }

    /**
     * Return the feature name by extracting it from the path. If the path
     * is longer than the prefix plus one separator character, both are
     * removed from its start; otherwise the path is returned unchanged.
     * @param path context path of request
     * @param prefix known string of the base URL
     * @return the String for the feature name
     */
    public static String getFeatureName(String path, String prefix) {
        String truncatedPath = path;

        int prefixLength = prefix.length();
        // The extra one skips the separator after the prefix; for prefix
        // "database/instance/orarep" (24 chars) a path "database/instance/orarep/awr" yields
        // "awr". The prefix text itself is never compared.
        if (path.length() > prefixLength + 1) {
            truncatedPath = path.substring(prefixLength+1);
        }
        return truncatedPath;
    }

    /**
     * Construct a query parameter string from the map
     * such that ? is always only added once before the first query 
     * parameter, while & gets added between all other query parameters.
     * @param m map of parameter names and value arrays to be used
     * @return String of the form ?xname=xvalue[&yname=yvalue...] 
     */
    public static String buildQueryParameterString(Map m) {
        return buildQueryParameterString(null, m);
    } 

    /**
     * Get regular query parameters from either the request object or the map
     * and construct queryParameterString. The map is used when it is not null,
     * otherwise the request's parameters are used,
     * such that ? is always only added once before the first query 
     * parameter, while & gets added between all other query parameters.
     * The "_em.coIFR", target and type parameters are skipped.
     * @param request HttpServletRequest request
     * @param m map of parameter names and value arrays
     * @return String of the form ?xname=xvalue[&yname=yvalue...], 
     *         or null if no parameter map is available
     */
    public static String buildQueryParameterString(HttpServletRequest request, Map m) {
        Map map = null;
        if (m == null) {
            map = request.getParameterMap();
        } else {
            map = m;
        }
        if (map == null) {
            return null;
        }
        StringBuffer namesValues = new StringBuffer(100);
        Iterator iterator = map.keySet().iterator();
        int count = 0;
        while (iterator.hasNext()) {
            String name = (String)iterator.next();
            // Each map value must be a String[]; only its first element is written, and names and
            // values are not URL-encoded.
            String[] values = (String[])map.get(name);
            // These keys are skipped before count is updated, so "?" still goes before the first
            // written parameter.
            if (name.equals("_em.coIFR") ||
                name.equals(TARGET)      || 
                name.equals(TYPE)) {
                continue;
            }
            if (count == 0) {
                namesValues.append("?");
            } else {
                namesValues.append("&");
            }
            namesValues.append(name).append("=");
            namesValues.append(values[0]);
            count++;
        }
        // With every key skipped or an empty map, the result is an empty string rather than null.
        return namesValues.toString();
    }
    
     /**
      * Get the remember time fields from the request and store or clear as required in the user's session
      * @param request HttpServletRequest request, this checks the request.getRequestURI() to see whether we are Ash Viewer 
      * (the request.getRequestURI() then contains "/ash/viewer")
      */

    public static void rememberSelectedTimeOnAsh(HttpServletRequest request) {
        rememberSelectedTimeOnAsh(request,false);
    } 
    
     /**
      * Get the remember time fields from the request and store or clear as required in the user's session
      * @param request HttpServletRequest request, this checks the request.getRequestURI() to see whether we are Ash Viewer 
      * (the request.getRequestURI() then contains "/ash/viewer")
      * @param isPre12 boolean so pre 12c can still set session attribute
      */
    public static void rememberSelectedTimeOnAsh(HttpServletRequest request ,boolean isPre12) 
    {
        boolean isAshViewer = Boolean.valueOf(request.getRequestURI().contains("/ash/viewer"));    
        //only set session attribute for the ash viewer or for pre 12c callers
        if ((false==isAshViewer) && (false==isPre12))
        {
            return ;
        }
      
        
        // Creates a session if none exists, so even the clearing path leaves a session behind.
        HttpSession session = request.getSession(true);
        //do we remember the time? if none is found then clear session entry and move on
        String rememberTimeStr = request.getParameter(REMEMBER_TIME);
        if (null != rememberTimeStr)
        {
            try
            { 
                 Boolean rememberTime = Boolean.valueOf(
                            request.getParameter(REMEMBER_TIME));
                 String strBegin = request.getParameter("rem_begin_long");
                 String strEnd = request.getParameter("rem_end_long");
                 // Remembering needs the flag true and both bounds present; anything else clears
                 // the stored values.
                 if ( (true ==  rememberTime) && (null != strBegin) && (null != strEnd))
                 {
                    session.setAttribute(getSessionAttributePrefix(request)+REMEMBER_TIME, rememberTime);
                    session.setAttribute(getSessionAttributePrefix(request) + SESS_ATTR_KEY_ASH_START, request.getParameter("rem_begin_long") );
                    session.setAttribute(getSessionAttributePrefix(request) + SESS_ATTR_KEY_ASH_END, request.getParameter("rem_end_long") );
                 } else {
                     // it can't be remembered, so if there are any settings eliminate them
                     clearRememberAshTimeSession(request);                     
                 }
                 
            }  catch (Exception e)
            {
                s_log.error("rememberSelectedTimeOnAsh Exception: " + e.getMessage());
                clearRememberAshTimeSession(request);
            }
            
        } else  {
            clearRememberAshTimeSession(request);                    
        }
    }
     
   public static String getSessionAttributePrefix(HttpServletRequest request ) 
   {
        String target = request.getParameter("target");
        return  "@@"+target;
    }
    private static void clearRememberAshTimeSession(HttpServletRequest request) 
    {
        HttpSession session = request.getSession(true);
        // Setting a session attribute to null removes it, per the servlet API.
        session.setAttribute( getSessionAttributePrefix(request)+REMEMBER_TIME, null);
        session.setAttribute( getSessionAttributePrefix(request) + SESS_ATTR_KEY_ASH_START, null);
        session.setAttribute( getSessionAttributePrefix(request) + SESS_ATTR_KEY_ASH_END, null);        

    }    
}
