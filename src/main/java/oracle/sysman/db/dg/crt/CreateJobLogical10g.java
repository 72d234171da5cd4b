/*
 * Holds the 10g logical standby variant of the creation job, which fills in the hooks that its
 * parent job calls. It asks for a new database name and shows the logical table, but hides the
 * recovery area. Before provisioning, it requires parallel_max_servers on the primary to be at
 * least 5. During configuration, it turns on supplemental logging through the primary session.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.VxxStandbyException;

/*
 * Job for creating 10g logical standby.
 */
public class CreateJobLogical10g extends CreateJob10g
{
    public CreateJobLogical10g(CreateBean bean)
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

    public String getDBName()  throws SQLException
    {
        return getNewDBName();
    }

    public boolean getShowRecArea()
    {
        return false;
    }

    protected String getStbyType()
    {
        return "logical";
    }

    //Logical specific provisioning:  check settings.
    protected void checkLogical() throws SQLException, VxxStandbyException
    {
        // A missing parameter fails the check, and so does a value below 5: "4" is rejected and
        // "5" passes. A non-numeric value makes parseInt throw NumberFormatException instead.
        String parallelmaxservers = prmySess.getDatabaseParameter("parallel_max_servers");
        if (parallelmaxservers == null || (Integer.parseInt(parallelmaxservers) < 5))
            throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRIMARY_PMS_SIZE_WARN"));
    }

    //Configure logical-specific stuff
    protected void configLogical()
        throws SQLException
    {
        // Supplemental logging is set up through the primary's session, not the standby's.
        suppLog(prmySess);
    }

    public String getClonePurpose()
    {
        return LOGICAL_PURPOSE_10i;
    }
}
