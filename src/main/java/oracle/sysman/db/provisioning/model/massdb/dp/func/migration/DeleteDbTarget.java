/*
 * Removes one database target from management. execute reads the target_name and target_type
 * procedure variables into fields, then deletes the entity with that name and type through
 * EntityManager over the step's connection. deleteTarget uses the fields that readParams sets, so
 * readParams must run first, as execute does.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;

public class DeleteDbTarget extends DbProvCommonComputeStep {
    private String dbTargetName;
    private String dbTargetType;
    @Override
    public Object execute() throws ProcedureException {

        writeDebugMsgToJobLog("\n====================== Delete Database Target : Start =================\n");
        readParams();
        deleteTarget();
        writeDebugMsgToJobLog("\n====================== Delete Database Target : End =================\n");
        return null;
    }

    /**
     * Reads the input params to the step and initializes class level variables.
     * 
     * @throws ProcedureException
     */
    private void readParams() throws ProcedureException {
        writeDebugMsgToJobLog("\nReading params...");
        dbTargetName = getVariableValueAsString("target_name");
        dbTargetType = getVariableValueAsString("target_type");

        writeDebugMsgToJobLog("\nDB Target Name :" + dbTargetName);
        writeDebugMsgToJobLog("\nDB Target Type :" + dbTargetType);
        writeDebugMsgToJobLog("\nReading params...complete");
    }

    private void deleteTarget() throws ProcedureException {
        writeDebugMsgToJobLog("\nDeleting target :" + dbTargetName);
        ManageableEntity manageableEntity = new ManageableEntity(dbTargetType, dbTargetName);
        EntityManager entityManager = EntityManager.instance();
        try {
            // Each failure type is written to the job log and rethrown as a ProcedureException
            // naming that type. The original exception is not attached, so its details appear in
            // neither message.
            entityManager.deleteEntity(getConn(), manageableEntity, false);
        } catch (InsufficientPrivilegesException e) {
            writeErrMsgToJobLog("\nDeleteDatabaseTarget :InsufficientPrivilegesException Error while deleting target");
            throw new ProcedureException("\nDeleteDatabaseTarget : InsufficientPrivilegesException Error while deleting target");
        } catch (InvalidEntityException e) {
            writeErrMsgToJobLog("\nDeleteDatabaseTarget :InvalidEntityException Error while deleting target");
            throw new ProcedureException("\nDeleteDatabaseTarget : InvalidEntityException Error while deleting target");
        } catch (EntityException e) {
            writeErrMsgToJobLog("\nDeleteDatabaseTarget :EntityException Error while deleting target");
            throw new ProcedureException("\nDeleteDatabaseTarget : EntityException Error while deleting target");
        } catch (SQLException e) {
            writeErrMsgToJobLog("\nDeleteDatabaseTarget : SQL Error while deleting target");
            throw new ProcedureException("\nDeleteDatabaseTarget :  SQL Error while deleting target");
        }
        // Reached only when deleteEntity returns without throwing.
        writeDebugMsgToJobLog("\nDeleted target :" + dbTargetName);
    }

}
