/*
 * Removes one database target from the management repository as a job step. execute first calls
 * readParams, which takes the target name and a type code from the step arguments and turns the
 * codes dbTypeSI and dbTypeRAC into oracle_database and rac_database. It then calls deleteTarget,
 * which builds the entity from the two fields and deletes it over the step's connection. Each
 * failure is written to the job log and raised as a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;

public class DeleteDatabaseTarget extends DbProvCommonComputeStep
{

	/**
	 * Both fields are filled by readParams and only read by deleteTarget, so they hold values only
	 * after readParams has run.
	 */
	private String targetName;
	private String targetType;

	/**
	 * readParams must run before deleteTarget because it fills the fields that deleteTarget reads;
	 * this step returns null and reports failure only by throwing.
	 */
	@Override
	public Object execute() throws ProcedureException
	{

		writeDebugMsgToJobLog("\n====================== Delete Database Target : Start =================\n");

		readParams();

		deleteTarget();

		writeDebugMsgToJobLog("\n====================== Delete Database Target : End =================\n");
		return null;
	}
	
	private void deleteTarget() throws ProcedureException {

		writeDebugMsgToJobLog("\nDeleting target :" + targetName);

		// entity to delete, built from the target type and name
		ManageableEntity me = new ManageableEntity(targetType, targetName);

		EntityManager emgr = EntityManager.instance();

		try
		{
			// Uses the step's own connection from getConn; the deletion result is not inspected,
			// and success is assumed when no exception is thrown.
			emgr.deleteEntity(getConn(), me, false);
		} catch (InsufficientPrivilegesException e)
		{
			// log errMsg
			writeErrMsgToJobLog(
				"\nDeleteDatabaseTarget :" + "InsufficientPrivilegesException Error while deleting target");
			// Each handler passes only a message naming the exception kind, not the caught
			// exception, so the underlying cause does not reach the ProcedureException.
			throw new ProcedureException(
				"\nDeleteDatabaseTarget : " + "InsufficientPrivilegesException Error while deleting target");
		} catch (InvalidEntityException e)
		{
			// log errMsg
			writeErrMsgToJobLog("\nDeleteDatabaseTarget :" + "InvalidEntityException Error while deleting target");
			throw new ProcedureException(
				"\nDeleteDatabaseTarget : " + "InvalidEntityException Error while deleting target");
		} catch (EntityException e)
		{
			// log errMsg
			writeErrMsgToJobLog("\nDeleteDatabaseTarget :" + "EntityException Error while deleting target");
			throw new ProcedureException(
				"\nDeleteDatabaseTarget : " + "EntityException Error while deleting target");
		} catch (SQLException e)
		{
			// log errMsg
			writeErrMsgToJobLog("\nDeleteDatabaseTarget : " + "SQL Error while deleting target");
			throw new ProcedureException("\nDeleteDatabaseTarget :  " + "SQL Error while deleting target");
		}

		writeDebugMsgToJobLog("\nDeleted target :" + targetName);

	}

	/**
	 * Reads the Procedure Parameters
	 * 
	 * @throws ProcedureException
	 */
	private void readParams() throws ProcedureException
	{

		writeDebugMsgToJobLog("\nReading params...");

		// Read the step arguments into fields
		if (getArguments() == null || getArguments().length <= 0)
		{
			writeErrMsgToJobLog("\nDeleteDatabaseTarget : Argument list can not be null");
			throw new ProcedureException("\nDeleteDatabaseTarget : Argument list can not be null");
		}

		// Arguments are read by position: index 0 is the target name and index 1 is the type.
		int cnt = 0;

		// Target Name
		targetName = (String) getArguments()[cnt++];
		writeDebugMsgToJobLog("\nDB Target Name :" + targetName);

		// Target Type
		targetType = (String) getArguments()[cnt++];
		writeDebugMsgToJobLog("\nDB Target Type :" + targetType);

		// The match ignores case, so "DBTYPERAC" becomes rac_database; any other value, such as
		// one already given as "oracle_database", is left unchanged.
		if ("dbTypeSI".equalsIgnoreCase(targetType))
			targetType = "oracle_database";
		else if ("dbTypeRAC".equalsIgnoreCase(targetType))
			targetType = "rac_database";

		// Logged again so the job log shows the type after mapping next to the raw value above.
		writeDebugMsgToJobLog("\nDB Target Type :" + targetType);
		
		writeDebugMsgToJobLog("\nReading params...complete");
	}

}
