/*
 * Reads MAINTENANCE_WINDOW_ID, loads that window's definitions through a
 * GIMaintenanceWindowManager bound to the step's connection, and takes the purpose of the first
 * definition. The purpose is matched case-insensitively against fixed groups to choose
 * TOP_LEVEL_VERB, and it is then stored as MAINTENANCE_PURPOSE. execute must create the manager
 * before the purpose is looked up. SQL and locked-variable failures are logged and rethrown as
 * ProcedureException carrying only the message text.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

public class GISDbProvInitializeDP extends DbProvCommonComputeStep
{
    /**
     * Filled from the job variable at the start of setMaintenanceWindowsPurpose.
     */
    private String mMaintenanceWindowId = null;
    /**
     * Created anew on each execute from getConn(); setMaintenanceWindowsPurpose depends on it
     * already being set.
     */
    private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    private static final Logger logger = Logger.getLogger(GISDbProvInitializeDP.class);
    /**
     * Holds the purpose string that drives the verb choice and is published unchanged as
     * MAINTENANCE_PURPOSE.
     */
    private String mMaintenanceWindowPurpose;

    public GISDbProvInitializeDP()
    {
    }

    public Object execute()
        throws ProcedureException
    {
        // This must run before setMaintenanceWindowsPurpose, which calls the manager.
        this.giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
        setMaintenanceWindowsPurpose();
        return null;
    }

    private void setMaintenanceWindowsPurpose()
        throws ProcedureException
    {
        this.mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        try
        {
            // Only the first definition returned for the window ID is consulted; any others are
            // ignored.
            this.mMaintenanceWindowPurpose = ((GIMaintenanceWindowsDefObj)this.giMaintenanceWindowManager.getMaintenanceWindowDefinitions(this.mMaintenanceWindowId).get(0)).getmPurpose();
        } catch (SQLException e)
        {
            logger.severe("Unable to get the maintenance window purpose: " + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to get the maintenance window purpose: " + e.getMessage());
        }
        // Map the maintenance window purpose to the top level verb
        if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")))
        {
            try
            {
                // Both database and grid software deployments, including the emergency variants
                // and CDB deploy or attach, map to PROVISIONING.
                setVariableValue("TOP_LEVEL_VERB", "PROVISIONING");
            } catch (LockedVariableException e)
            {
                logger.severe("Unable to set Top level variable ID: " + e.getMessage(), new Object[0]);
                throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
            }
        }
        else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")))
        {
            try
            {
                // Only grid infrastructure update and rollback map to PATCHING; database, RAC,
                // SIHA and PDB updates fall to the next branch.
                setVariableValue("TOP_LEVEL_VERB", "PATCHING");
            } catch (LockedVariableException e)
            {
                logger.severe("Unable to set Top level variable ID: " + e.getMessage(), new Object[0]);
                throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
            }
        }
        else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_PDB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_PDB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")))
        {
            try
            {
                // UPGRADE_PDB is grouped here with the patch and rollback purposes, while
                // UPGRADE_DB and UPGRADE_RACDB map to MIGRATE_NONCDB_PDB further down.
                setVariableValue("TOP_LEVEL_VERB", "PATCHING_DB");
            } catch (LockedVariableException e)
            {
                logger.severe("Unable to set Top level variable ID: " + e.getMessage(), new Object[0]);
                throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
            }
        }
        else if (this.mMaintenanceWindowPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE"))
        {
            try
            {
                setVariableValue("TOP_LEVEL_VERB", "CLEANUP");
            } catch (LockedVariableException e)
            {
                logger.severe("Unable to set Top level variable ID: " + e.getMessage(), new Object[0]);
                throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
            }
        }
        else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_DB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_RACDB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_GI")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_SIHA")))
        {
            try
            {
                // Each comparison matches the whole string, so "ps_update_gi" lands here and not
                // in the PATCHING branch, even though it ends like UPDATE_GI.
                setVariableValue("TOP_LEVEL_VERB", "PATCHSET_UPG");
            } catch (LockedVariableException e)
            {
                logger.severe("Unable to set Top level variable ID: " + e.getMessage(), new Object[0]);
                throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
            }
        }
        else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("MIGRATE_LISTENER")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")))
        {
            try
            {
                setVariableValue("TOP_LEVEL_VERB", "MIGRATE_LISTENER");
            } catch (LockedVariableException e)
            {
                logger.severe("Unable to set Top level variable ID: " + e.getMessage(), new Object[0]);
                throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
            }
        }
        else if ((this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_DB")) || (this.mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_RACDB")))
        {
            try
            {
                // A purpose that matches none of the groups, such as "OTHER", leaves
                // TOP_LEVEL_VERB unset without raising an error.
                setVariableValue("TOP_LEVEL_VERB", "MIGRATE_NONCDB_PDB");
            } catch (LockedVariableException e)
            {
                logger.severe("Unable to set Top level variable ID: " + e.getMessage(), new Object[0]);
                throw new ProcedureException("Unable to set Top level variable ID: " + e.getMessage());
            }
        }
        // Runs after the branch chain whatever the outcome, so even an unmapped purpose is
        // recorded for later steps.
        try
        {
            setVariableValue("MAINTENANCE_PURPOSE", this.mMaintenanceWindowPurpose);
        } catch (LockedVariableException e)
        {
            logger.severe("Unable to set Version ID: " + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
        }
    }
}
