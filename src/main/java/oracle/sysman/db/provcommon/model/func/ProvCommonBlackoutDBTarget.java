/*
 * Validates four job-step arguments (target name, target type, blackout GUID, mode) and then
 * starts or stops a blackout on an oracle_database, rac_database or oracle_pdb target. START
 * creates the blackout and stores its GUID in the BLACKOUT_GUID job variable. A later STOP step
 * can therefore pass an empty GUID and read it back from that variable. Both paths first check
 * whether the target is already blacked out. Failures from the utility calls are rethrown as
 * ProcedureException.
 */
package oracle.sysman.db.provcommon.model.func;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

/**
 * Compute step that starts or stops a blackout on a database target.
 **/
public class ProvCommonBlackoutDBTarget extends DbProvCommonComputeStep
{
	
	private String dbName;
	private String dbType;
	private String blackoutGuid;
	private String blackoutMode;
	private String BLACKOUT_DESC = "Database Profile Cold Snapshot Blackout";
	private String BLACKOUT_GUID_VAR_NAME = "BLACKOUT_GUID";

	
	@Override
	public Object execute() throws ProcedureException
	{
		// Four positional arguments are read below, so fewer than four fails here before any array
		// access.
		if (getArguments().length < 4)
			throw new ProcedureException("Input parameters Target name and Target type expected");
		
		this.dbName = (String) getArguments()[0];
		this.dbType = (String) getArguments()[1];
		this.blackoutGuid = (String) getArguments()[2];
		this.blackoutMode = (String)getArguments()[3];
		
		if ( (DbProvCommonUtil.isNullOrEmpty(this.dbName) || 
				DbProvCommonUtil.isNullOrEmpty(this.dbType)) || DbProvCommonUtil.isNullOrEmpty(this.blackoutMode))
			throw new ProcedureException("One of the mandatory inputs: Database Name,Database Type and Blackout Mode - not specified");
		

		writeDebugMsgToJobLog("\nBlacking out " + this.dbName
				+ " target of type " + this.dbType + " with blackout guid as " + this.blackoutGuid);
		
		writeDebugMsgToJobLog("\nThe Blackout Mode is :" + this.blackoutMode);
		
		if (! (this.dbType.equals("oracle_database") ||
				this.dbType.equals("rac_database") || this.dbType.equals("oracle_pdb")))
			throw new ProcedureException("Only oracle_database or rac_database or oracle_pdb target types supported");

		if (! (this.blackoutMode.equalsIgnoreCase("START") ||
				this.blackoutMode.equalsIgnoreCase("STOP")))
			throw new ProcedureException("Blackout Mode can either be START/STOP only");
		
		// Only STOP needs a GUID. An empty argument falls back to the job variable written by an
		// earlier START, and fails if that is empty too.
		if(this.blackoutMode.equalsIgnoreCase("STOP") && (DbProvCommonUtil.isNullOrEmpty(this.blackoutGuid)) )
		{
			this.blackoutGuid = getVariableValueAsString(BLACKOUT_GUID_VAR_NAME);
			writeDebugMsgToJobLog("\nThe Blackout Guid is :" + this.blackoutGuid);
			if (DbProvCommonUtil.isNullOrEmpty(this.blackoutGuid)) 
				throw new ProcedureException("Blackout Guid is mandatory and is found empty");
		}
			
		if(this.blackoutMode.equalsIgnoreCase("START"))
			startBlackout(this.dbName,this.dbType ,"1", "0");
		else if(this.blackoutMode.equalsIgnoreCase("STOP"))
			stopBlackout();
		
		return null;
	}
	
	/**
	 * MONTH is zero-based, so it gets +1. HOUR is on a 12-hour clock, which is why the AM/PM
	 * suffix is appended. Fields are not zero-padded, and System.nanoTime() is added so two names
	 * made in the same millisecond still differ.
	 */
	private static StringBuffer createBlackoutName() {
		GregorianCalendar gc = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
		StringBuffer name = new StringBuffer();
		name.append("PROFILE_DP_BLACKOUT");
		name.append("_");
		name.append(gc.get(Calendar.DAY_OF_MONTH));
		name.append("_");
		name.append(gc.get(Calendar.MONTH) + 1);
		name.append("_");
		name.append(gc.get(Calendar.YEAR));
		name.append("_");
		name.append(gc.get(Calendar.HOUR));
		name.append(":");
		name.append(gc.get(Calendar.MINUTE));
		name.append(":");
		name.append(gc.get(Calendar.SECOND));
		name.append(":");
		name.append(gc.get(Calendar.MILLISECOND));
		name.append(":");
		name.append(System.nanoTime());
		name.append("_");
		if (gc.get(Calendar.AM_PM) == 0)
			name.append("AM");
		else
			name.append("PM");
		return name;
	}
	
	private void startBlackout(String targetName, String targetType,
			String durationHr, String durationMin) throws ProcedureException
	{
		try
		{
			// If a blackout already exists, no new one is made, and both blackoutGuid and the job
			// variable stay as they were.
			if(DbProvisioningUtil.isTargetOnBlackout(getConn(), this.dbName, this.dbType))
				return;
			
			List<String> tgtNames = new ArrayList<String>();
			tgtNames.add(targetName);
			this.blackoutGuid = DbProvisioningUtil.startBlackout(getConn(),
					tgtNames, targetType, durationHr, durationMin,
					createBlackoutName().toString(), BLACKOUT_DESC);

			// The GUID is stored before waiting, so it is already saved for a STOP step even if
			// waitForBlackoutStart throws.
			setVariableValue(this.BLACKOUT_GUID_VAR_NAME, this.blackoutGuid);
			DbProvisioningUtil.waitForBlackoutStart(getConn(), this.blackoutGuid);
			writeDebugMsgToJobLog("Blackout Step:: Start Blackout: Guid: "
					+ this.blackoutGuid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ProcedureException(e.toString());
		}
	}
	
	private void stopBlackout() throws ProcedureException
	{
		try
		{
			// The stop is sent only while the target is on blackout; otherwise the method returns
			// without error.
			if(DbProvisioningUtil.isTargetOnBlackout(getConn(), this.dbName, this.dbType))
				DbProvisioningUtil.stopBlackout(getConn(), this.blackoutGuid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ProcedureException(e.toString());
		}
	}
}
