/*
 * Static helpers for the workload management pages: rounding numbers, putting an error message and
 * stack trace on a request, looking up repository facts about a target, comparing dotted versions,
 * and opening a WLMFactoryProxy. getConnectionWithCreds drives the connection path: it reads
 * WLMClientProperties and, unless stub mode is on, asks getJMXDBPort, getServerName and
 * getTLSSecProp for the port, host and TLS flag. Each of those three prefers a value configured in
 * WLMClientProperties and otherwise reads the first value row of the given MetricResult. Every
 * WLMClientProperties here is built with a null ServletContext, and repository lookups use
 * DBConnectionUtil's repository connection.
 */
package oracle.sysman.wlm;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.wlm.client.WLMClientProperties;
import oracle.sysman.wlm.client.WLMFactoryProxy;
import oracle.sysman.wlm.client.WLMLibException;

import org.apache.log4j.Category;

public class WLMUtil
{

    /**
     * Shared by every method in this class for debug output and stack-trace logging.
     */
    private static Category s_log = Category.getInstance("db.wlm");

    private static HashMap<String,String> s_allowedNewCredMap =new HashMap<String,String>();

    /**
     * Rounds the given value to the given number of decimal places.
     * @param orgValue the value to round
     * @param precision the number of decimal places
     */

    public static double getFormmatedValue(double orgValue, int precision) 
    {
        // Starts as the input so that when the BigDecimal(double) constructor throws
        // NumberFormatException (NaN or infinity), the value comes back unchanged.
        double newValue = orgValue;
        try
        {
            BigDecimal bd = new BigDecimal(orgValue);
            // Half-even rounding on the exact binary value: 0.125 at precision 2 gives 0.12 and
            // 0.375 gives 0.38. A negative precision rounds left of the point, so 1234.0 at -2
            // gives 1200.0.
            bd = bd.setScale(precision,BigDecimal.ROUND_HALF_EVEN) ;  
            newValue = bd.doubleValue();
        }
        catch(java.lang.NumberFormatException e)
        {
            s_log.debug("WLMUtil.getFormmatedValue() - Original Value: " + orgValue);
        }

        return newValue;

    }

    /**
     * Format the given exception error 
     */ 
    public static void showError(PageInfo pageInfo, String errMsgId, Exception e) 
    {
        String errorMsg;

        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable errors = new Hashtable();
        ResourceBundle wlmBundle = NLSUtil.getBundle(WLMMsg.class.getName(),
                pageInfo.getServletRequest());



        // errMsgId must be a key in the WLMMsg bundle; a missing key makes
        // ResourceBundle.getString throw MissingResourceException before anything is set on the
        // request.
        errorMsg = wlmBundle.getString(errMsgId);

        if (e != null)
        {
            // The exception text is appended after a colon; an exception with no message adds the
            // literal "null".
            errorMsg = errorMsg + ": "+ e.getMessage();
        }

        errors.put("titleText", wlmBundle.getString("ERROR"));
        errors.put("mainText", errorMsg);
        // The request holds this same Hashtable, so the link entry put after this line still
        // reaches the page.
        request.setAttribute("errors", errors);

        String errorLink = wlmBundle.getString("VIEW_ERROR_TRACE");

        // The trace link label is stored with empty text, and errUrls maps the same label to an
        // empty destination.
        errors.put(errorLink, "");
        Hashtable errUrls = new Hashtable();
        String errorDest = "";

        errUrls.put(errorLink, errorDest);
        //add the error stack
        request.setAttribute("errorStack", e != null ? e.getStackTrace() : null);
        request.setAttribute("errUrls", errUrls);


    }

    /**
     * This utility method converts the String array into String.
     */
    public static String convArrayToString(String msg[])
    {
        // A null array yields the empty string.
        String message="";			
        if( msg!=null )
        {
            for(int i=0; i<msg.length; i++)
            {
                // Each element is followed by one space, so {"a","b"} gives "a b " with a trailing
                // space; null elements appear as "null".
                message = message + msg[i] + " ";
            }
        }
        return message;

    }

    /**
     * This utility function will call PAAS provided API to check if the 
     * target is PAAS
     * 
     */

    public static boolean checkPaasTarget(String targetName,String targetType)
    {
        try{
            Connection reposConnection = DBConnectionUtil.getReposConnection();
            // The Boolean is unboxed on return; a null result throws NullPointerException inside
            // the try, is caught below, and the method answers false.
            Boolean paaSDB= TargetUtils.isPaaSTarget(targetName,targetType, reposConnection);
            return paaSDB;
        }
        catch(java.lang.Exception e)
        {
            // Any failure, including a missing repository connection, is logged and reported as
            // not a PaaS target.
            ClusterUtil.logStackTrace(s_log,"WLM UTIL Check isPaaSTarget ",e );
        }
        return false;
    }


    public static ServletContext getServletContext(HttpServletRequest request)
    {
        ServletContext context = null;
        if (request != null)
        {
            // getSession(false) avoids creating a session; with no request or no session the
            // result is null.
            HttpSession httpSession = request.getSession(false);
            if (httpSession != null)
            {
                context = httpSession.getServletContext();
            }
        }
        return context;
    }

    public static WLMFactoryProxy getConnectionWithCreds(String userName,
            String passWord, MetricResult result, String clusterName, String crsVersion) throws WLMLibException,
            Exception
    {
        WLMFactoryProxy fp = null;
        String serverName = null;
        ServletContext context = null;
        WLMClientProperties wlmClientProp = null;
        wlmClientProp = new WLMClientProperties(context);
        String mbeanName = wlmClientProp.getFactoryMBeanName();
        String stubMode = wlmClientProp.getStubMode();
        String systemID = wlmClientProp.getSystemID();

        // With no configured system ID, the cluster name is used when resolving the server name.
        if (systemID == null || systemID.length() == 0)
        {
            systemID = clusterName;
        }

        try
        {
            // Stub mode builds the proxy with no host and port zero, skipping the metric result
            // entirely.
            if ("true".equals(stubMode))
            {
                fp = WLMFactoryProxy.newInstance(null, 0, null, userName,
                        passWord,mbeanName, Locale.getDefault(), crsVersion);
            }
            else
            {
                int portNo = 0;
                String tls_enabled = "";
                String certFilePath = "";

                // With a null result the port stays 0, so no proxy is built and null is returned.
                if (result != null)
                {
                    portNo = getJMXDBPort(result);
                    // Exceptions from these three lookups are not caught here and reach the
                    // caller.
                    serverName = getServerName(result, systemID);
                    tls_enabled = getTLSSecProp(result);
                }

                // A proxy is built only for a positive port and a server name other than
                // "Unknown"; otherwise fp stays null.
                if (portNo > 0 && !"Unknown".equals(serverName))
                {
                    // TLS is used only when the flag is exactly "true"; the CA certificate file
                    // location then comes from ConfigManager.
                    if ("true".equals(tls_enabled))
                    {
                        ConfigManager confMgr = ConfigManager.getInstance();
                        certFilePath = confMgr.getCACertFileLoc();
                        fp = WLMFactoryProxy.newInstance(serverName, portNo,
                                null, userName, passWord,mbeanName,
                                Locale.getDefault(), crsVersion, true,
                                certFilePath);
                    }
                    else
                    {
                        fp = WLMFactoryProxy.newInstance(serverName, portNo,
                                null, userName, passWord,mbeanName,
                                Locale.getDefault(), crsVersion);
                    }

                }
            }

            // May be null when the non-stub conditions above are not met, so callers must check.
            return fp;
        }
        catch (WLMLibException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Method to get JMX DB port for this instance.
     * In case of failure throws Exception.
     * @param result
     */

    public static int getJMXDBPort(MetricResult result) throws Exception
    {

        ServletContext context = null;
        WLMClientProperties wlmClientProp = new WLMClientProperties(context);
        // A positive configured port wins and the metric result is not read, so result may be null
        // in that case.
        int portNum = wlmClientProp.getJMXDBPort();

        if (portNum > 0)
        {
            return portNum;
        }

        try
        {
            Vector vrows = result.getValueRows();
            // An empty row vector throws NoSuchElementException and a null result throws
            // NullPointerException; both land in the outer catch.
            ValueRow firstRow = (ValueRow) vrows.firstElement();

            if (firstRow == null)
            {
                throw new Exception("OC4J_NOT_CONFIGURED", new Exception("PortNum is Empty"));
            }

            try
            {
                // The numeric column is truncated to int, so 5521.0 gives 5521.
                portNum = (int) firstRow.getNumValue("qos_port");

                return portNum;
            }
            catch (java.lang.NumberFormatException num)
            {
                ClusterUtil.logStackTrace(s_log,
                        "WLMBaseObject.getJMXDBPort()\n", num);
                // This exception, like the one for a null row, is caught again by the outer catch,
                // so it is logged twice and the caller's exception wraps it as its cause.
                throw new Exception("OC4J_NOT_CONFIGURED", num);

            }

        }
        catch (Exception e)
        {
            ClusterUtil.logStackTrace(s_log, "WLMBaseObject.getJMXDBPort()\n",
                    e);
            throw new Exception("OC4J_NOT_CONFIGURED", e);
        }

    }

    /**
     * Method to get WLM server name .
     * In case of failure throws Exception.
     */

    public static String getServerName(MetricResult result, String clusterName) throws Exception
    {
        ServletContext context = null;
        WLMClientProperties wlmClientProp = new WLMClientProperties(context);
        String serverName = wlmClientProp.getServerName();

        // A non-empty configured server name wins and the metric result is not consulted.
        if (serverName != null && serverName.length() != 0)
        {
            return serverName;
        }
        else
        {
            try
            {

                Vector vrows = result.getValueRows();
                ValueRow firstRow = (ValueRow) vrows.firstElement();

                if (firstRow != null)
                {
                    serverName = firstRow.getValue("qos_server_name");
                }

                if (serverName == null || serverName.length() == 0)
                {
                    serverName = "Unknown";
                    // Caught by the catch below, so the caller only sees "OC4J_NOT_CONFIGURED",
                    // with this one as its cause.
                    throw new Exception("OC4J_DISABLED", new Exception("ServerName is null"));
                }

                // The node name from the metric row is mapped to a host name through the
                // repository.
                serverName = ClusterUtil.getHostFromNodeName(serverName,
                        DBConnectionUtil.getReposConnection());

                return serverName;
            }
            catch (Exception e)
            {
                serverName = "Unknown";
                ClusterUtil.logStackTrace(s_log,
                        "WLMBaseObject.getServerName()\n", e);
                throw new Exception("OC4J_NOT_CONFIGURED", e);
            }

        }
    }

    public static String getTLSSecProp(MetricResult result) throws Exception
    {
        ServletContext context = null;
        WLMClientProperties wlmClientProp = new WLMClientProperties(context);
        String tlsSecProp = wlmClientProp.getTlsSecProp();

        if (tlsSecProp != null && tlsSecProp.length() != 0)
        {
            return tlsSecProp;
        }
        else
        {
            try
            {
                Vector vrows = result.getValueRows();
                ValueRow firstRow = (ValueRow) vrows.firstElement();

                if (firstRow != null)
                {
                    tlsSecProp = firstRow.getValue("qos_tls_sec");
                }

                // A missing TLS value becomes "Unknown" rather than an error;
                // getConnectionWithCreds then connects without TLS because only "true" enables it.
                if (tlsSecProp == null || tlsSecProp.length() == 0)
                {
                    tlsSecProp = "Unknown";
                }

                return tlsSecProp;
            }
            catch (Exception e)
            {
                tlsSecProp = "Unknown";
                ClusterUtil.logStackTrace(s_log,
                        "WLMBaseObject.getTLSSecProp()\n", e);
                // Only failures reading the rows get here, such as a null result or an empty
                // vector.
                throw new Exception("OC4J_NOT_CONFIGURED", e);
            }

        }
    }

    public static String getCRSVersion(String target, String type)
            throws Exception
    {
        String crsVersion = null;
        try
        {

            TargetInstance tgt2 = new TargetInstance(type, target);

            Connection conn = DBConnectionUtil.getReposConnection();

            // Fills the properties of tgt2 from the repository so that the property read below can
            // find "CRSVersion".
            MemberRefreshREPUtil.getPropertiesOfTarget(conn, tgt2, null);

            crsVersion = tgt2.getProperty("CRSVersion");

        }
        catch (Exception e)
        {
            // Failures are logged and not rethrown, so the caller gets null rather than an
            // exception.
            ClusterUtil.logStackTrace(s_log, "WLMUtil.getCRSVersion()\n", e);
        }
        return crsVersion;

    }

    /**
     * The format for both v1 and v2 should be
     * <code>major_version.minor_version.update_version</code>e.g. 12.2.3
     *
     * @param v1
     * @param v2
     * @return -1 if 'v1' < 'v2'
     *         +1 if 'v1' > 'v2'
     *         0 if 'v1' == 'v2'
     */
    public static int compareVersion(String v1, String v2)
    {
       int compareValue = 0;

       final String separator = new String (".");

       // Null input throws NullPointerException here; surrounding spaces are trimmed first.
       final StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
       final StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);

       // Only the common prefix is compared, so "12.2" against "12.2.3" gives 0.
       while (version1.hasMoreTokens() && version2.hasMoreTokens())
       {
         // Parts are compared as integers, so "12.2.3" against "12.10" gives -1; a non-numeric
         // part throws NumberFormatException to the caller.
         final int value1 = Integer.parseInt(version1.nextToken());
         final int value2 = Integer.parseInt(version2.nextToken());

         if (value1 < value2)
         {
           compareValue = -1;
           break;
         }
         else if (value1 > value2)
         {
           compareValue = 1;
           break;
         }
       }
       return compareValue;
    }

    


}
