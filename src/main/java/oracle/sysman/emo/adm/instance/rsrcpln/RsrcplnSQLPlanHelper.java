/*
 * Fills a plan's attributes from a query result. A caller first stores an Attributes object with
 * setAttributes. When the inherited result set is read, getFromResultSet scans every row for one
 * whose first column equals the stored name, and copies that row's columns into the nested plan
 * attributes.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class RsrcplnSQLPlanHelper extends SQLHelper 
{

    private Attributes m_attributes = null;
    
	public RsrcplnSQLPlanHelper()
    {
    }
    
    public RsrcplnSQLPlanHelper(EMConnection conn)
    {
        super(conn);
    }

    public void setAttributes(Attributes attributes)
    {
        m_attributes= attributes;
    }
    
    public Attributes getAttributes()
    {
        return m_attributes;
    }
    
    /**
     * Without stored attributes it returns null. Otherwise it returns the nested plan attributes
     * object, which stays unchanged if no row matched. If several rows match, the last one wins,
     * because the loop never stops early.
     */
    protected Object getFromResultSet() throws SQLException {
        if(null == m_attributes)
            return null;
        
        RsrcplnAttributes rsrcplnAttributes = (RsrcplnAttributes)m_attributes;
        RsrcplnPlanAttributes rsrcplnPlanAttributes= rsrcplnAttributes.m_rsrcplnPlanAttributes;

        while (m_result.next()) 
        {
            if(rsrcplnAttributes.name.equals(m_result.getString(1)))
            {
                rsrcplnPlanAttributes.planName= m_result.getString(1);
                rsrcplnPlanAttributes.activeStatus = m_result.getString(2);
                rsrcplnPlanAttributes.description = m_result.getString(3);
                rsrcplnPlanAttributes.iops = -1;
                rsrcplnPlanAttributes.mbps = -1;
            }
        }

        return rsrcplnPlanAttributes;
    }
}
