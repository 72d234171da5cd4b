package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;

/*
 * Class for creating 11gR2 logical standby.
 */
public class CreateJobLogical112 extends CreateJob112
{
    public CreateJobLogical112(CreateBean bean)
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
        if (createBean.getIs11107() || StandbyUtil.compareVersion(m_prmyCompat, "11.0") >= 0)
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
        // A null value, or a parsed value below 5, raises the resource-bundle warning; non-numeric
        // text throws NumberFormatException from parseInt.
        if (parallelmaxservers == null
                || (Integer.parseInt(parallelmaxservers) < 5))
            throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRIMARY_PMS_SIZE_WARN"));
    }

    protected void configLogical()
        throws SQLException
    {
        suppLog(prmySess);
    }

    /**
     * Returning true marks this job as the kind that takes the conversion path to a logical
     * standby.
     */
    public boolean getConvertLogical()
    {
        return true;
    }
}
