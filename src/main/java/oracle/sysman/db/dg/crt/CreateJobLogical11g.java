package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;

/*
 * Class for creating 11gR1 logical standby.
 */
public class CreateJobLogical11g extends CreateJob11g
{   
    public CreateJobLogical11g(CreateBean bean) 
    { 
        super(bean); 
    } 
                      
    public boolean getShowDBName()
    {
        return true;
    }
    
    public LogicalTableUI getLogicalTable()
    {
        return _getLogicalTable();
    }    

    public String getDBName() throws SQLException
    {
        return getNewDBName();
    }
    
    // Shown for 11.1.0.7 or when the primary compatibility is at least 11.0
    public boolean getShowRecArea()
    {
        // Example: a compatibility of "11.1" gives a non-negative comparison, so the area is
        // shown; "10.2" shows it only when the bean reports 11.1.0.7.
        if (createBean.getIs11107() || 
            StandbyUtil.compareVersion(m_prmyCompat, "11.0") >= 0)
            return true;
        else
            return false;
    }
    
    protected String getStbyType()
    {
        return "logical";
    }

    protected void checkLogical()
        throws SQLException, VxxStandbyException
    {
        String parallelmaxservers = 
            prmySess.getDatabaseParameter("parallel_max_servers");
        // The check stops provisioning when the parameter is absent or under 5. Text that is not a
        // number throws NumberFormatException rather than the standby exception.
        if (parallelmaxservers == null || 
            (Integer.parseInt(parallelmaxservers) < 5))
            throw new VxxStandbyException(
                m_DGBundle.getString("ADD_DRWIZ_PRIMARY_PMS_SIZE_WARN"));
    }

    protected void configLogical()
        throws SQLException
    {
        suppLog(prmySess);
    }
    
    /**
     * Reports true so the parent takes the logical-conversion route for this release.
     */
    public boolean getConvertLogical()
    {
        return true;
    }
}
