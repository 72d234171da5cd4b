/*
 * Holds the 9i logical standby variant of the creation job. It asks for a new database name and
 * shows the logical table. Before provisioning it checks three primary parameters in turn, and the
 * first one that fails decides the error message. It then enables supplemental logging on the
 * primary session.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.VxxStandbyException;

/*
 * Job for creating 9i logical standby.
 */
public class CreateJobLogical9i extends CreateJob9i 
{   
    public CreateJobLogical9i(CreateBean bean) 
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

    protected String getStbyType()
    {
        return "logical";
    }

    //Logical specific provisioning:  check settings.
    protected void checkLogical()
        throws SQLException, VxxStandbyException
    {
        String parallelmaxservers = 
            prmySess.getDatabaseParameter("parallel_max_servers");
        // First check: parallel_max_servers must be present and at least 5.
        if (parallelmaxservers == null || 
            (Integer.parseInt(parallelmaxservers) < 5))
            throw new VxxStandbyException(
                m_DGBundle.getString("ADD_DRWIZ_PRIMARY_PMS_SIZE_WARN"));

        String logparallelism =
            prmySess.getDatabaseParameter("log_parallelism");
        // Second check: log_parallelism must equal exactly 1, so both "2" and a missing value
        // fail. It runs only after parallel_max_servers has passed.
        if (logparallelism == null ||
                (Integer.parseInt(logparallelism) != 1))
            throw new VxxStandbyException(
                m_DGBundle.getString("ADD_DRWIZ_PRIMARY_LOGP_SIZE_WARN"));

        // Check that the resource manager plan is set.
        String resmgr = 
            prmySess.getDatabaseParameter("resource_manager_plan");
        // The plan counts as unset when it is null or the empty string; any other text passes.
        if (resmgr == null || resmgr.equals(""))
            throw new VxxStandbyException(
                m_DGBundle.getString("ADD_DRWIZ_LOGICAL_RES_MGR_ERROR"));
    }
    
    //Configure logical-specific stuff
    protected void configLogical()
        throws SQLException
    {
        suppLog(prmySess);
    }

    /**
     * 9i uses LOGICAL_PURPOSE, where the 10g variant returns LOGICAL_PURPOSE_10i.
     */
    public String getClonePurpose()
    {
        return LOGICAL_PURPOSE;
    }
}
