/*
 * Static helpers for the usage pages: a repository connection and a console path derived from the
 * page's servlet context, current-time values, and request parameter trimming that tolerates null.
 */
package oracle.sysman.emo.adm.usage;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public class UsageSearchUtil
{

    private static final String DEFAULT_CONSOLE = "/console";

    public static OracleConnection getRepConnection(PageInfo pageInfo)
    {
        OracleConnection repConn = null;
        // Returns null when there is no page info, or when the connection service throws
        // SQLException.
        if(null != pageInfo)
        {
            // ...get the db connection
            ConnectionService l_connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                    ConnectionService.class.getName());
            try
            {
                repConn = (OracleConnection) l_connSrv.getConnection(pageInfo.getServletRequest());
            }
            catch(SQLException e)
            {
                //...do nothing
            }
        }
        return repConn;
    }

    public static String getConsolePath(PageInfo pageInfo)
    {
        // The default path is kept only when pageInfo is null; otherwise the servlet utility's
        // result is returned as it is.
        String consolePath = DEFAULT_CONSOLE;
        if(null != pageInfo)
        {
            ServletContext context = pageInfo.getServletContext();
            consolePath = EMServletUtil.getConsoleServletPath(context);
        }

        return consolePath;
    }

    public static Timestamp getCurrentTimeStamp()
    {
        long now = new Date().getTime();
        return new Timestamp(now);
    }

    public static java.util.Date getCurrentDateObject()
    {
        long now = new Date().getTime();
        return new java.util.Date(now);
    }

    public static String trimReqParam(String param)
    {
        String result = param;
        // Null and empty strings come back unchanged, while "  abc " becomes "abc" and a
        // whitespace-only value becomes empty.
        if(isNotEmpty(param))
        {
            result = param.trim();
        }
        return result;
    }


    public static boolean isNotEmpty(String s)
    {
        // Whitespace counts as content here, so "   " is not empty.
        return null != s && 0 != s.length();
    }
}
