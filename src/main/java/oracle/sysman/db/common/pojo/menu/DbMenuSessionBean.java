/*
 * Supplies two boolean properties for menu items. One is whether to display an item tied to the
 * ENTERPRISE_DATA_GOVERNANCE feature status, and the other is whether to disable the maintenance
 * item when it is not licensed. The feature status is queried from DB_FEATURE_STATUS once and kept
 * in the HTTP session as edg_status, so later calls in that session read the stored string instead
 * of querying.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DbMenuSessionBean provides visible/enable properties of menu items.
 */

public class DbMenuSessionBean
{
    private static final Logger m_log = Logger.getLogger(DbMenuSessionBean.class
            .getName());

    public DbMenuSessionBean()
    {

    }

    // the EDG status is cached in the session
    public boolean isDisplayEDGMenuItem()
    {
        String str = null;
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context
                .getExternalContext().getRequest();
        HttpSession session = request.getSession(false);
        // Any stored value other than "true", compared ignoring case, counts as false.
        if (null != (String) session.getAttribute("edg_status"))
        {
            String t = (String) session.getAttribute("edg_status");
            if (t.equalsIgnoreCase("true"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            Connection conn = null;
            ResultSet rs = null;
            Statement stmt = null;
            int i = 0;
            try
            {
                // get the connection
                conn = EMSecurityContext.getConnection();
                // create the statement
                stmt = (OracleStatement) conn.createStatement();
                rs = stmt.executeQuery("SELECT STATUS FROM DB_FEATURE_STATUS WHERE NAME = 'ENTERPRISE_DATA_GOVERNANCE'");
                if (rs.next())
                {
                    i = rs.getInt(1);
                    str = Integer.toString(i);
                }
            }
            catch (Exception e)
            {
                m_log.severe("Exception while fetching enable/disable status and populating cache for obtaining the status"
                                + e.getMessage(), e);
            }
            // clean up
            finally
            {// clean up the resources
                JDBCUtil.close(conn, stmt, rs);
            }
            // Only a STATUS of 1 turns the item on. No row, another value or a query exception all
            // store "false", so a failed query is not retried for the rest of the session.
            if (str != null && !str.isEmpty() && str.equals("1"))
            {
                session.setAttribute("edg_status", "true");
                return true;
            }
            else
            {
                session.setAttribute("edg_status", "false");
                return false;
            }
        }
    }


    //If the user is not licensed for the maintenance page then we should disable the 
    //Database Maintenance menu item
    public boolean isDisableDatabaseMaintenanceMentuItem()
    {
        String licensedURL = "/maintenance-page";
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext
                .getExternalContext().getRequest();

        // The item is disabled when LicenseUtil reports /maintenance-page as unlicensed for this
        // request; the map and vector passed in are new and empty.
        return !LicenseUtil.isLicensed(request, licensedURL,  new HashMap(), new Vector());
    }
}
