/*
 * Reports the newest tablespace collection time recorded for the target's guid, and hides the
 * result for a CDB.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.apache.log4j.Category;

public class TablespaceLastCollectedRenderBean
    extends DatabaseSpaceUsageRenderBean
{

    private static Category s_log = Category.getInstance(TablespaceLastCollectedRenderBean.class);
 
    public TablespaceLastCollectedRenderBean(String prefix)
    {
        super(prefix);
    }

    protected String getQueryString(ServletContext servletContext, HttpServletRequest req, HashMap params, IPTarget targets[])
    {
        // HEXTORAW turns the guid string into the raw value to compare with target_guid.
        return " SELECT max(collection_timestamp) TBSP_LAST_COLLECTED from mgmt$db_tablespaces "+ 
             " WHERE target_guid = HEXTORAW(?)";
    }

    /**
     * Ignores the sql argument and prepares its own copy of the same text, so this copy and
     * getQueryString must be changed together. The single placeholder is bound to getTargetGuid().
     */
    protected java.sql.PreparedStatement getStatement(Connection m_conn, HashMap reportParams, IPTarget targets[],
        String sql)
        throws SQLException
    {
        PreparedStatement ps = null;
        ps = m_conn.prepareStatement(" SELECT max(collection_timestamp) TBSP_LAST_COLLECTED from mgmt$db_tablespaces "+ 
              " WHERE target_guid = HEXTORAW(?)");
        ps.setString(1,getTargetGuid());
        return ps;
    }

    /**
     * Only the content is hidden for a CDB, and the headers follow the parent bean.
     */
    public Boolean getShowContent()
    {
        Boolean bRet=Boolean.TRUE;
        if (getIsCdb())
            bRet=Boolean.FALSE;
        return bRet;
    }


}
