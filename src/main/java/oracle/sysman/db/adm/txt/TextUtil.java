/*
 * Gets a JDBC connection for a request from the ConnectionService found in the servlet context,
 * reached through the request's session.
 */
package oracle.sysman.db.adm.txt;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
** This Class file implements a bunch of util functions
** for Interacting with the HTTP layer (getRepositoryConnection)
*/
public class TextUtil
{
    public static Connection getRepositoryConnection(PageInfo pageInfo) throws SQLException
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        // getSession() with no argument creates a session if the request has none.
        ServletContext     context  = request.getSession().getServletContext();
        ConnectionService  connSrv  = (ConnectionService) ServiceUtil.getService(
                                                      context, ConnectionService.class.getName());
        Connection conn = null;
        // The connection is returned as given and is not closed here.
        conn = connSrv.getConnection(request);
        return conn;
    }
}
