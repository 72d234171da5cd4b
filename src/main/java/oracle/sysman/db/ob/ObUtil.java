package oracle.sysman.db.ob;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.apache.log4j.Category;

public class ObUtil
{

    /* logger */
    private static final Category m_logger = Category.getInstance("em.ob");


    /**
     * Logs exceptions
     * 
     * @param t
     *            Throwable to log
     */
    public void logException(Throwable t)
    {
        // The full stack trace goes into one log record, instead of the log's own Throwable
        // handling.
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        m_logger.error(stack.toString());
    }

    /**
     * Obtain the presentation representation for the database availability tab.
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     * @return Tabbed DB HomePage.
     */
    public static String getDBAvailabilityTab(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        // A missing target becomes empty, while type can still be null when passed on.
        if (target == null)
        {
            target = "";
        }

        StringBuffer contextPath = new StringBuffer();
        // 3 selects the availability tab here, and getDBHomePage passes 4 for the home page.
        contextPath.append(LinkingUtil.getHomepageURL(request,
                3, target, type));
        return contextPath.toString();
    }

    /**
     * Obtain the presentation representation for the db homepage
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     * @return DB HomePage.
     */
    public static String getDBHomePage(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        if (target == null)
        {
            target = "";
        }

        StringBuffer contextPath = new StringBuffer();
        contextPath.append(LinkingUtil.getHomepageURL(request,
                4, target, type));
        return contextPath.toString();
    }

    /**
     * Gets controller target uri
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     * @param target
     *            the target name
     */
    public static String getOSBTargetLink(PageInfo pageInfo,
            String target)
    {
        StringBuffer contextPath = new StringBuffer(pageInfo
                .getServletRequest().getContextPath());
        contextPath.append("/console/database/ob/osbHome?type=osb_server&target=");
        contextPath.append(URLUtil.encode(target));
        return contextPath.toString();
    }

    /**
     * Gets controller target uri for reenter home page screen
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     * @param target
     *            the target name
     */
    public static String getOSBTargetHomeLink(PageInfo pageInfo,
            String target)
    {
        StringBuffer contextPath = new StringBuffer(pageInfo
                .getServletRequest().getContextPath());
        contextPath.append("/console/database/ob/osbHome?event=doLoad&type=osb_server&target=");
        contextPath.append(URLUtil.encode(target));
        return contextPath.toString();
    }

    public static String getOSBTargetLinks(PageInfo pageInfo,
            String target)
    {
        return getOSBTargetHomeLink(pageInfo, target);
    }

    public static String getOSBTargetManageLinks(PageInfo pageInfo,
            String target)
    {
        return getOSBTargetHomeLink(pageInfo, target);
    }

    /**
     * Gets the server uri
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     */
    public static String getControllerAdminURI(PageInfo pageInfo)
    {
        String pageNum = "0";

        StringBuffer URI = new StringBuffer("ob");

        URI.append("?");

        URI.append("pageNum");
        URI.append("=");
        URI.append(pageNum);
        return URI.toString();
    }

    public static String getDevicesURLWithLabel(PageInfo pageInfo,
            String labelName, String adminName)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        // getControllerURI already has a query string, so the event is joined with '&', not '?'.
        // labelName is not used.
        return getControllerURI(pageInfo)
                + "&event=manageDevices&type=osb_server&target="
                + URLUtil.encode(adminName);
    }

    /**
     * Gets the server uri that preserves the current page number.
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     * @param eventName
     *            the event name
     * @param adminName
     *            the unique identifier used to identify a server uniquely
     */
    public static String getControllerURIWithPageNum(PageInfo pageInfo,
            String eventName, String adminName)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        // The current page number is carried into the new link, defaulting to the first page, 0.
        // It is copied from the request without encoding.
        String pageNum = request.getParameter("pageNum");
        if (pageNum == null)
        {
            pageNum = "0";
        }
        StringBuffer URI = new StringBuffer("ob");
        URI.append("?");
        URI.append("pageNum");
        URI.append("=");
        URI.append(pageNum);
        URI.append("&event=");
        // The event name is appended as is. Only the target is URL-encoded.
        URI.append(eventName);
        URI.append("&type=osb_server&target=");
        URI.append(URLUtil.encode(adminName));
        return URI.toString();
    }

    /**
     * Gets the server uri
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     */
    public static String getControllerURI(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        String target = request
                .getParameter("target");
        // getOSBTargetLink encodes the target itself
        return getOSBTargetLink(pageInfo, target);
    }


    /**
     * Sets the help topic for the controller pages.
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     */
    public static void setHelpTopic(PageInfo pageInfo)
    {

        // The topic is currently always null, and that null is passed on to Help.
        String helpTopic = ObUtil.getHelpTopic(pageInfo);
        Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);

    }

    /**
     * Gets the help topic for the controller pages; no topic is set, so
     * this returns null.
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     */
    public static String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic = null;
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        // The session is fetched or created, but nothing is read from it.
        HttpSession session = request.getSession(true);
        String pageName = "";

        return helpTopic;
    }


    /**
     * Create a Backup bean locale-specific resource bundle. Use the returned
     * ResourceBundle to obtain localized resources <code>
     * ResourceBundle msgBundle =
     * getMsgBundle(pageInfo) <br>
     * msgBundle.getString(<rb_specific_key>) </code>
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     * 
     * @return ResourceBundle locale-specific resource bundle
     */
    public ResourceBundle getMsgBundle(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        return NLSUtil.getBundle(OBMsg.class.getName(), request);
    }

    /**
     * On a SQL failure the trace is printed and null is returned, so callers must handle a null
     * connection.
     */
    protected static EMConnection getPrivateRepConnection(
            PageInfo pageInfo)
    {
        // get connection
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
                pageInfo.getServletContext(),
                ConnectionService.class.getName());
        EMConnection conn = null;
        try
        {
            conn = (EMConnection) connSrv.getPrivateConnection(pageInfo
                    .getServletRequest());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return conn;
    }


    /**
     * Gets a RepositoryConnection from this Session. Uses the
     * <code>ConnectionService</code>.
     * 
     * @param pageInfo
     *            the PageInfo object holds request, response, and other member
     *            information.
     * 
     * @return RepositoryConnection, or null if there is no request
     */
    public static EMConnection getRepositoryConnection(PageInfo pageInfo)
    {
        if (pageInfo.getServletRequest() != null)
        {
            return getRepositoryConnection(pageInfo.getServletRequest());
        }
        return null;
    }

    /**
     * Gets a RepositoryConnection from this Session. Uses the
     * <code>ConnectionService</code>.
     * 
     * @param request
     *            HttpServletRequest
     * 
     * @return RepositoryConnection
     */
    public static EMConnection getRepositoryConnection(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);

        // get connection
        ServletContext servletContext = session.getServletContext();
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
                servletContext, ConnectionService.class.getName());
        EMConnection conn = null;
        try
        {
            conn = (EMConnection) connSrv.getConnection(request);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return conn;
    }

    /**
     * Construct a URL
     * <p/>
     * Construct a URL of the form /console/database/ob?redirect=true[&amp;event=&lt;eventName&gt;][
     * &amp;&lt;param1Name&gt;=&lt;param1Value&gt;[&amp;&lt;param2Name
     * &gt;=&lt;param2Value
     * &gt;]]
     * 
     * @param eventName
     *            Name of the event
     * @param param1Name
     *            Name of a parameter
     * @param param1Value
     *            Value of param1Name parameter
     * @param param2Name
     *            Name of a parameter
     * @param param2Value
     *            Value of param2Name parameter
     * 
     */
    public static String buildURL(HttpServletRequest request,
            String eventName, String param1Name, String param1Value,
            String param2Name, String param2Value)
    {
        return buildURL(eventName, param1Name, param1Value, param2Name,
                param2Value);
    }


    /**
     * Construct a URL
     * <p/>
     * Construct a URL of the form /console/database/ob?redirect=true[&amp;event=&lt;eventName&gt;][
     * &amp;&lt;param1Name&gt;=&lt;param1Value&gt;[&amp;&lt;param2Name
     * &gt;=&lt;param2Value
     * &gt;]]
     * 
     * @param eventName
     *            Name of the event
     * @param param1Name
     *            Name of a parameter
     * @param param1Value
     *            Value of param1Name parameter
     * @param param2Name
     *            Name of a parameter
     * @param param2Value
     *            Value of param2Name parameter
     * 
     */
    public static String buildURL(String eventName,
            String param1Name, String param1Value, String param2Name,
            String param2Value)
    {
        // the base URL already carries "?redirect=true"
        boolean hasParams = true;

        StringBuffer urlBuf = new StringBuffer("/console/database/ob");

        urlBuf.append("?redirect=true");

        if (eventName != null)
        {
            urlBuf.append("&event=").append(URLUtil.encode(eventName));
            hasParams = true;
        }
        if (param1Name != null && param1Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
                hasParams = true;
            }
            urlBuf.append(param1Name).append("=").append(
                    URLUtil.encode(param1Value));
        }
        if (param2Name != null && param2Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
            }
            urlBuf.append(param2Name).append("=").append(
                    URLUtil.encode(param2Value));
        }

        return urlBuf.toString();
    }

    /**
     * Construct a URL
     * <p/>
     * Construct a URL of the form /console/database/ob?redirect=true[&amp;event=&lt;eventName&gt;][
     * &amp;&lt;param1Name&gt;=&lt;param1Value&gt;[&amp;&lt;param2Name
     * &gt;=&lt;param2Value
     * &gt;]...]
     * 
     * @param eventName
     *            Name of the event
     * @param param1Name
     *            Name of a parameter
     * @param param1Value
     *            Value of param1Name parameter
     * @param param2Name
     *            Name of a parameter
     * @param param2Value
     *            Value of param2Name parameter
     * @param param3Name
     *            Name of a parameter
     * @param param3Value
     *            Value of param3Name parameter
     * @param param4Name
     *            Name of a parameter
     * @param param4Value
     *            Value of param4Name parameter
     * 
     */
    public static String buildURL(HttpServletRequest request,
            String eventName, String param1Name, String param1Value,
            String param2Name, String param2Value, String param3Name,
            String param3Value, String param4Name, String param4Value)
    {
        return buildURL(eventName, param1Name, param1Value, param2Name,
                param2Value, param3Name, param3Value, param4Name, param4Value);
    }

    /**
     * Construct a URL
     * <p/>
     * Construct a URL of the form /console/database/ob?redirect=true[&amp;event=&lt;eventName&gt;][
     * &amp;&lt;param1Name&gt;=&lt;param1Value&gt;[&amp;&lt;param2Name
     * &gt;=&lt;param2Value
     * &gt;]...]
     * 
     * @param eventName
     *            Name of the event
     * @param param1Name
     *            Name of a parameter
     * @param param1Value
     *            Value of param1Name parameter
     * @param param2Name
     *            Name of a parameter
     * @param param2Value
     *            Value of param2Name parameter
     * @param param3Name
     *            Name of param3
     * @param param3Value
     *            value of param3
     * @param param4Name
     *            Name of a parameter
     * @param param4Value
     *            Value of param4Name parameter
     * 
     */
    public static String buildURL(String eventName,
            String param1Name, String param1Value, String param2Name,
            String param2Value, String param3Name, String param3Value,
            String param4Name, String param4Value)
    {
        // the base URL already carries "?redirect=true"
        boolean hasParams = true;
        StringBuffer urlBuf = new StringBuffer("/console/database/ob");
        urlBuf.append("?redirect=true");
        if (eventName != null)
        {
            urlBuf.append("&event=").append(URLUtil.encode(eventName));
            hasParams = true;
        }
        if (param1Name != null && param1Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
                hasParams = true;
            }
            urlBuf.append(param1Name).append("=").append(
                    URLUtil.encode(param1Value));
        }
        if (param2Name != null && param2Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
            }
            urlBuf.append(param2Name).append("=").append(
                    URLUtil.encode(param2Value));
        }

        if (param3Name != null && param3Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
            }
            urlBuf.append(param3Name).append("=").append(
                    URLUtil.encode(param3Value));
        }

        if (param4Name != null && param4Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
            }
            urlBuf.append(param4Name).append("=").append(
                    URLUtil.encode(param4Value));
        }
        return urlBuf.toString();
    }


    /**
     * Construct a URL
     * <p/>
     * Construct a URL of the form /console/database/ob?redirect=true[&amp;event=&lt;eventName&gt;][
     * &amp;&lt;param1Name&gt;=&lt;param1Value&gt;[&amp;&lt;param2Name
     * &gt;=&lt;param2Value
     * &gt;]...]
     * 
     * @param eventName
     *            Name of the event
     * @param param1Name
     *            Name of a parameter
     * @param param1Value
     *            Value of param1Name parameter
     * @param param2Name
     *            Name of a parameter
     * @param param2Value
     *            Value of param2Name parameter
     * @param param3Name
     *            Name of param3
     * @param param3Value
     *            value of param3
     * @param param4Name
     *            Name of param4
     * @param param4Value
     *            value of param4
     * @param param5Name
     *            Name of param5
     * @param param5Value
     *            value of param5
     * 
     */
    public static String buildURL(HttpServletRequest request,
            String eventName, String param1Name, String param1Value,
            String param2Name, String param2Value, String param3Name,
            String param3Value, String param4Name, String param4Value,
            String param5Name, String param5Value)
    {
        // the base URL already carries "?redirect=true"
        boolean hasParams = true;
        StringBuffer urlBuf = new StringBuffer("/console/database/ob");
        urlBuf.append("?redirect=true");
        if (eventName != null)
        {
            urlBuf.append("&event=").append(URLUtil.encode(eventName));
            hasParams = true;
        }
        if (param1Name != null && param1Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
                hasParams = true;
            }
            urlBuf.append(param1Name).append("=").append(
                    URLUtil.encode(param1Value));
        }
        if (param2Name != null && param2Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
            }
            urlBuf.append(param2Name).append("=").append(
                    URLUtil.encode(param2Value));
        }

        if (param3Name != null && param3Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
            }
            urlBuf.append(param3Name).append("=").append(
                    URLUtil.encode(param3Value));
        }

        if (param4Name != null && param4Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
            }
            urlBuf.append(param4Name).append("=").append(
                    URLUtil.encode(param4Value));
        }

        if (param5Name != null && param5Value != null)
        {
            if (hasParams)
            {
                urlBuf.append("&");
            }
            else
            {
                urlBuf.append("?");
            }
            urlBuf.append(param5Name).append("=").append(
                    URLUtil.encode(param5Value));
        }
        return urlBuf.toString();
    }

    /**
     * Appends parameters to a url
     * 
     * @param initialURL
     *            Basic url to start with
     * @param copyParams
     *            String of comma separated parameter names
     * @param request
     *            HttpServletRequest instance to get parameters for
     * 
     * @return Valid url with parameters appended
     */
    public static String appendParams(String initialURL, String copyParams,
            HttpServletRequest request)
    {
        if (copyParams != null && !copyParams.equals(""))
        {
            // Parameters are joined with '&' when initialURL already has a query string, and
            // otherwise the first one opens it with '?'.
            boolean hasParams = initialURL.indexOf('?') != -1 ? true : false;
            StringBuffer newURL = new StringBuffer(initialURL);
            StringTokenizer tokenizer = new StringTokenizer(copyParams, ",");
            while (tokenizer.hasMoreTokens())
            {
                // Names are trimmed, so "a, b" copies "a" and "b". Empty tokens between commas are
                // dropped by StringTokenizer.
                String param = tokenizer.nextToken().trim();
                // A request attribute wins over a request parameter of the same name. Names found
                // in neither are skipped, not written as empty.
                Object value = request.getAttribute(param);
                if (value == null)
                {
                    value = request.getParameter(param);
                }
                if (value != null)
                {
                    if (hasParams)
                    {
                        newURL.append("&");
                    }
                    else
                    {
                        newURL.append("?");
                        hasParams = true;
                    }
                    // Only the value is URL-encoded. The parameter name is written as given.
                    String encodedValue = URLUtil.encode(value.toString());
                    newURL.append(param).append("=").append(encodedValue);
                }
            }
            return newURL.toString();
        }
        return initialURL;
    }

    /**
     * Appends parameters to a url
     * 
     * @param initialURL
     *            Basic url to start with
     * @param copyParams
     *            String of comma separated parameter names
     * @param pageInfo
     *            pageInfo to get servlet request from
     * 
     * @return Valid url with parameters appended
     */
    public static String appendParams(String initialURL, String copyParams,
            PageInfo pageInfo)
    {
        return appendParams(initialURL, copyParams, pageInfo
                .getServletRequest());
    }


    /**
     * Appends parameters to a url
     * 
     * @param initialURL
     *            Basic url to start with
     * @param props
     *            map of parameter names to values; only String values are appended
     * 
     * @return Valid url with parameters appended
     */
    public static String appendParams(String initialURL, HashMap props)
    {
        if (props != null && !props.equals(""))
        {
            boolean hasParams = initialURL.indexOf('?') != -1 ? true : false;
            StringBuffer newURL = new StringBuffer(initialURL);
            Iterator iter = props.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value != null && value instanceof String)
                {
                    if (hasParams)
                    {
                        newURL.append("&");
                    }
                    else
                    {
                        newURL.append("?");
                        hasParams = true;
                    }
                    String encodedValue = URLUtil.encode(value.toString());
                    newURL.append(key).append("=").append(encodedValue);
                }
            }
            return newURL.toString();
        }
        return initialURL;
    }

    /**
     * An empty or null term matches everything ("%"). A quoted term is used exactly as typed,
     * without upper-casing or a trailing '%'. Any other term is upper-cased, '*' is mapped to '%',
     * and it becomes a prefix search. For example "emp*x" gives "EMP%X%".
     */
    public static String convertSearchKey(String origValue)
    {
        if (origValue == null || origValue.equals(""))
        {
            return "%";
        }
        if (isDoubleQuoted(origValue))
            return stripDoubleQuotes(origValue);
        else
        {

            // convert to DB based search key
            // SEARCH % = db % - no need to add another %
            // SEARCH * = db % - add another and convert
            if (origValue.indexOf("*") != -1)
                origValue = origValue.replace('*', '%');

            return origValue.toUpperCase() + "%";
        }
    }

    public static String convertSearchKey(String origValue, String objType)
    {
        return convertSearchKeyForSchemaOrObject(origValue, objType, 0);
    }

    public static String convertSearchKeyForSchema(String origValue,
            String objType)
    {
        return convertSearchKeyForSchemaOrObject(origValue, objType, 1);
    }

    /**
     * Turns a user search term into a SQL LIKE pattern. type 0 is the object search and 1 is the
     * schema search. Only with type 0 are the Java and XML schema types kept case-sensitive. For
     * schemas they fall through to the upper-casing branch. objType must not be null when
     * origValue is non-empty.
     */
    public static String convertSearchKeyForSchemaOrObject(String origValue,
            String objType, int type)
    {
        if (origValue == null || origValue.equals(""))
        {
            return "%";
        }
        // Java objects are case-sensitive
        if ((objType.equals("JAVASOURCE") || objType.equals("JAVACLASS")
                || objType.equals("XMLSCHEMA")) && type == 0)
        {
            // convert to DB based search key, keeping the case
            // SEARCH * = db % - convert and add another %
            if (origValue.indexOf("*") != -1)
                origValue = origValue.replace('*', '%');
            if (isDoubleQuoted(origValue))
                return stripDoubleQuotes(origValue);
            else
                return origValue + "%";
        }
        else if (objType.equals("DATAFILE") || objType.equals("ARCHIVELOG"))
        {
            return handleFileSearch(origValue);
        }
        else
        {
            if (isDoubleQuoted(origValue))
                return stripDoubleQuotes(origValue);
            else
            {
                // convert to DB based search key
                if (origValue.indexOf("*") != -1)
                    origValue = origValue.replace('*', '%');
                return origValue.toUpperCase() + "%";
            }
        }
    }

    public static String handleFileSearch(String origString)
    {
        if (isDoubleQuoted(origString))
            return formatDoubleQuotesForSQL(origString);
        else
            return "%" + origString + "%";
    }

    /**
     * A value counts as quoted only when it starts and ends with '"' and is longer than one
     * character. A lone '"' starts and ends with a quote but is rejected here, so
     * stripDoubleQuotes never receives a string too short to cut.
     */
    public static boolean isDoubleQuoted(String origString)
    {
        if (origString == null || origString.equals(""))
            return false;

        if (origString.length() == 1) // * entered
            return false;

        if (origString.startsWith("\"") && origString.endsWith("\""))
            return true;
        else
            return false;
    }

    /**
     * The caller must have checked isDoubleQuoted first. The first and last characters are removed
     * unconditionally, and a one-character string would give substring(1, 0) and throw.
     */
    public static String stripDoubleQuotes(String quotedString)
    {
        if (quotedString == null || quotedString.equals(""))
            return "";

        int len = quotedString.length();
        return quotedString.substring(1, len - 1);
    }

    /**
     * Wraps the quoted search in backslashes: one goes before the opening quote and one before the
     * last quote. For example "\"x.dbf\"" becomes \"x.dbf\" with each quote escaped. An empty or
     * null input gives a bare pair of quotes.
     */
    private static String formatDoubleQuotesForSQL(String quotedString)
    {
        if (quotedString == null || quotedString.equals(""))
            return "\"\"";

        int len = quotedString.length();
        String str = quotedString;
        StringBuffer temp = new StringBuffer("\\");
        // Only the last quote gets escaped, so quotes inside the value stay as they are.
        int lastQuoteIndex = str.lastIndexOf("\"");
        temp.append(str.substring(0, lastQuoteIndex));
        temp.append("\\");
        temp.append(str.substring(lastQuoteIndex));

        return temp.toString();
    }

    public String getStringSQLQuery(PageInfo pageInfo, String query)
    {
        return getStringSQLQuery(pageInfo, query, null);
    }

    public String getStringSQLQuery(PageInfo pageInfo, String query,
            String where)
    {
        if (pageInfo != null)
            return getStringSQLQuery(pageInfo.getServletRequest(), query, where);

        return null;
    }

    /**
     * Runs a query expected to return one column and gives back the first row's value, or null
     * when there is no row, no query, no connection, or a SQL error (which is logged, not thrown).
     * When where is given, it binds to the only '?' placeholder, and a query without one fails on
     * setString.
     */
    public String getStringSQLQuery(HttpServletRequest request, String query,
            String where)
    {
        ObUtil ctrl = new ObUtil();
        String results = null;
        if (query == null || query.length() == 0)
            return null;

        EMConnection repConn = ObUtil
                .getRepositoryConnection(request);

        if (repConn == null)
            return null;

        PreparedStatement stmt = null;
        Vector<Object> instGroups = new Vector<Object>();
        ResultSet rs = null;

        String tsName = null;

        try
        {
            stmt = repConn.prepareStatement(query);
            if (where != null)
                stmt.setString(1, where);

            rs = stmt.executeQuery();
            if (rs.next())
            {
                results = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            m_logger.error("ConfigController.getStringSQLQuery(" + query
                    + " where " + where + ") SQLException: " + e);
        }
        finally
        { // Clean up the DB structures
            // Statement and result set are closed on every path. The connection comes from the
            // service and is not closed here.
            EmoJDBCUtil.close(stmt, rs);
        }

        return results;
    }

    /**
     * The guid is hex text, which HEXTORAW turns into the raw key stored in target_guid.
     */
    public String getDBId(PageInfo pageInfo, String guid)
    {
        if (pageInfo != null && guid != null)
        {

            return getStringSQLQuery(pageInfo,
                    "select dbid from mgmt_backup_configuration where target_guid=HEXTORAW(?)",
                    guid);
        }
        else
        {
            return null;
        }

    }

    /**
     * If several targets share the name, only the first row returned is used.
     */
    public String getTargetGUID(PageInfo pageInfo, String target)
    {
        if (pageInfo != null && target != null)
        {
            return getStringSQLQuery(pageInfo,
                    "select target_GUID from mgmt_targets where target_name=?",
                    target);
        }
        else
        {
            return null;
        }

    }

    /**
     * Glob match, case-insensitive: searchStr is split on '*' (and '%', turned into '*'), and each
     * piece must occur in sourceStr in order, each after the end of the previous one. The trailing
     * '*' that gets appended means the last piece need not sit at the end of sourceStr. For
     * example "AB%D" against "xabcd" finds "AB" ending at 3, then "D" at 4, so it returns true.
     * Because StringTokenizer drops empty tokens, a leading '*' is never checked and the first
     * piece may match anywhere, not only at the start. A search of only wildcards yields no tokens
     * and matches everything.
     */
    public static boolean matches(String sourceStr, String searchStr)
    {

        boolean result = true;

        String myStr = (searchStr.toUpperCase());
        String myStrNew = myStr.replace('%', '*');
        myStrNew = myStrNew + "*";
        StringTokenizer st = new StringTokenizer(myStrNew, "*");

        String myFixedString = sourceStr.toUpperCase();
        int startIndex = 0;
        while (st.hasMoreTokens())
        {
            String temp = st.nextToken();
            // The search starts at the end of the previous match, so pieces cannot overlap and
            // must appear in order. "AA*A" needs three A's, not two.
            startIndex = myFixedString.indexOf(temp, startIndex);
            if (startIndex == -1)
            {
                result = false;
                break;
            }
            else
            {
                startIndex = startIndex + temp.length();
            }
        }
        return result;
    }
    
    /**
     * Null, empty and whitespace-only strings all count as empty.
     */
    public static boolean isEmpty(String val)
    {
        return null == val || val.trim().length() == 0;
    }
    
    public static boolean isEmpty(String[] val)
    {
        return null == val || val.length == 0;
    }
    
    //Returns true if the trimmed searchStr contains any trimmed array entry
    public static boolean stringArrayContains(String[] array, 
                                              String searchStr, 
                                              boolean isBlankStringValid)
    {
        if( !isEmpty(array) && ( isBlankStringValid? null != searchStr : !isEmpty(searchStr) ) )
        {
            searchStr = searchStr.trim();
            for( String str: array )
                if( searchStr.contains(str.trim()) )
                    return true;
            
            return false;
        }
        else
            return false;
    }
    
    /**
     * Builds the result one character at a time, so the cost grows quadratically with length. A
     * null s throws.
     */
    public static String removeChar(String s, char c)
    {
       String r = "";

       for (int i = 0; i < s.length(); i ++)
       {
          if (s.charAt(i) != c)
             r += s.charAt(i);
       }

       return r;
    }

    /**
     * Accepts only non-empty strings of digits: no sign, no spaces, no length limit. So
     * "99999999999" passes but cannot be parsed into an int. Character.isDigit also accepts
     * non-ASCII digits. A null input throws.
     */
    public static boolean valiatedInteger(String s)
    {
        if(s.length() == 0) {
            return false;
        }
        for(int i=0; i<s.length(); i++)
        {
            if(!Character.isDigit(s.charAt(i)))
                return false;
        }
        return true;
    }
    
    /**
     * The three main beans are cleared from both the request and the session. The data source
     * beans are only cleared from the session, so the next access rebuilds them.
     */
    public static void resetOSBCache(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        request.removeAttribute("obBean");
        request.removeAttribute("fsBackupBean");
        request.removeAttribute("fsRestoreBean");
        removeCachedObject(pageInfo, "obBean");
        removeCachedObject(pageInfo, "fsBackupBean");
        removeCachedObject(pageInfo, "fsRestoreBean");
        removeCachedObject(pageInfo, "devicesDataSourceBean");
        removeCachedObject(pageInfo, "attachmentsDataSourceBean");
        removeCachedObject(pageInfo, "varsDataSourceBean");
        removeCachedObject(pageInfo, "sectionsDataSourceBean");
        removeCachedObject(pageInfo, "volumesDataSourceBean");
        removeCachedObject(pageInfo, "targetsDataSourceBean");
        removeCachedObject(pageInfo, "mediafamilyDataSourceBean");
        removeCachedObject(pageInfo, "mediaserverDataSourceBean");
        removeCachedObject(pageInfo, "adminhostDataSourceBean");
        removeCachedObject(pageInfo, "bkprptDataSourceBean");
        removeCachedObject(pageInfo, "locationDataSourceBean");
        removeCachedObject(pageInfo, "ruleDataSourceBean");
        removeCachedObject(pageInfo, "dupruleDataSourceBean");
        removeCachedObject(pageInfo, "rotationDataSourceBean");
        removeCachedObject(pageInfo, "duplicationDataSourceBean");
        removeCachedObject(pageInfo, "scanDataSourceBean");
        removeCachedObject(pageInfo, "jobDataSourceBean");
        removeCachedObject(pageInfo, "brjobDataSourceBean");
        removeCachedObject(pageInfo, "dbjobDataSourceBean");
        removeCachedObject(pageInfo, "orajobDataSourceBean");
        removeCachedObject(pageInfo, "locationReportDataSourceBean");
        removeCachedObject(pageInfo, "reportDataSourceBean");
        removeCachedObject(pageInfo, "oconfDataSourceBean");
        removeCachedObject(pageInfo, "triggerDataSourceBean");
        removeCachedObject(pageInfo, "datasetDataSourceBean");
        removeCachedObject(pageInfo, "restrictionsDataSourceBean");
        removeCachedObject(pageInfo, "browseCatalogSourceBean");
        removeCachedObject(pageInfo, "restoreSelectionSourceBean");
        removeCachedObject(pageInfo, "obHostDataSourceBean");
        removeCachedObject(pageInfo, "bkpVersionDataSourceBean");
        removeCachedObject(pageInfo, "classesDataSourceBean");
        removeCachedObject(pageInfo, "usersDataSourceBean");
        removeCachedObject(pageInfo, "windomDataSourceBean");
        removeCachedObject(pageInfo, "preauthDataSourceBean");
        removeCachedObject(pageInfo, "pniDataSourceBean");
       
    }
    
    /**
     * getSession(true) creates a session just to remove from it when none exists.
     */
    public static void removeCachedObject(PageInfo pageInfo, String name)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
        HttpSession session = request.getSession(true);
        session.removeAttribute(name);
    }
    
    /**
     * Rejects any character outside letters, digits, '.', '_' and '-'. An empty string is
     * therefore valid. A null input throws.
     */
    public static boolean isValidUserName(String input)
    {
        String PATTERN = "[^a-zA-Z0-9._-]";   //any character other than letters, digits, '.', '_' and '-'
        if ( Pattern.compile(PATTERN).matcher(input).find() )
        {
          return false;
        }
        return true;
    }
}
