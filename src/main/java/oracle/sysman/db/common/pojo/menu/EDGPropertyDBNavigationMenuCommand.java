/*
 * Shows a navigation menu item only when the ENTERPRISE_DATA_GOVERNANCE row in DB_FEATURE_STATUS
 * has STATUS 1. Unlike the session bean, it queries on every getMenuItem call with no caching.
 * Items the base command already hides are returned unchanged.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class EDGPropertyDBNavigationMenuCommand extends
        EMNavigationMenuCommand
{
    private static final Logger s_log = Logger
            .getLogger(EDGPropertyDBNavigationMenuCommand.class);

    @Override
    public EMMenuItem getMenuItem(
            EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);
        boolean isVisible = mi.isVisible();
        if (isVisible)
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
                rs = stmt
                        .executeQuery("SELECT STATUS FROM DB_FEATURE_STATUS WHERE NAME = 'ENTERPRISE_DATA_GOVERNANCE'");
                if (rs.next())
                {
                    i = rs.getInt(1);
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            // clean up
            finally
            {// clean up the resources
                JDBCUtil.close(conn, stmt, rs);
            }
            // A missing row or a SQLException leaves i at 0, which hides the item. Only visibility
            // is set; the disabled state from the base command is kept.
            if (i == 1)
            {
                mi.setVisible(true);
            }
            else
            {
                mi.setVisible(false);
            }
        }
        s_log.fine("set visibile property");
        return mi;
    }
}
