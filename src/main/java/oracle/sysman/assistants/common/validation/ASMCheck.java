/*
 * Checks that the ASM instance can serve the database being configured and collects every finding
 * into one ValidationResultSet. It fails with an error when the instance is unusable or when the
 * ASM home's version is older than the database home's. It warns when no disk group exists, or,
 * for a RAC source database, when ASM is not running on every node. It reports success only when
 * no message was added along the way.
 */
package oracle.sysman.assistants.common.validation;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.util.VersionUtils;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAASMUtils;

public class ASMCheck extends ValidationTask
{
	public ASMCheck()
	{
	}

	public ValidationResultSet validate(ConfigContext context)
	{
		ValidationResultSet rs = new ValidationResultSet(this);

		ASMUtils utils = ASMUtils.getASMUtils();
		HAASMUtils haAsm = null;

		// Check if the ASM instance can be used
		try
		{
			// An unusable instance ends the check at once, and the exception text becomes the
			// message argument.
			utils.validateASMInstance();
		}
		catch (InstanceAccessException e)
		{
			String[] args = new String[1];
			args[0] = e.getMessage();
			rs.setStatus("FAILED_ERROR");
			rs.addValidationMsg("Error", "CAN_NOT_USE_ASM", args);
			return rs;
		}

		// Having no disk groups is only a warning: checking continues, but this message later
		// keeps the result from becoming SUCCESS.
		if (utils.getNumberOfDiskGroups() == 0)
		{
			Trace.out("No disk group found");
			rs.setStatus("FAILED_WARNING");
			rs.addValidationMsg("Warning",
								"NO_DISKGROUPS_FOUND");
		}

		String dbHome = context.getOracleHome();
		OracleHome dbHomeObj = new OracleHome(dbHome);
		String dbHomeVersion = dbHomeObj.getVersion();
		String asmHome = utils.getASMOracleHome();
		OracleHome asmHomeObj = new OracleHome(asmHome);
		String asmHomeVersion = asmHomeObj.getVersion();
		Trace.out("ASM home: " + asmHome + " version: " + asmHomeVersion + " DB Home: " + dbHome
				+ " version: " + dbHomeVersion);

		if (dbHomeVersion != null && asmHomeVersion != null)
		{
			if (VersionUtils.compareVersion(asmHomeVersion, dbHomeVersion, 4) < 0)
			{
				String[] args = new String[2];
				args[0] = dbHomeVersion;
				args[1] = asmHomeVersion;
				rs.setStatus("FAILED_ERROR");

				// A target home that differs from the source home is treated as an upgrade, so the
				// error asks for an ASM upgrade instead of reporting incompatibility.
				if (context.getTargetHome() != null
						&& !context.getTargetHome().equals(context.getSourceHome()))
				{
					// In the upgrade case ASM could be of the older release
					rs.addValidationMsg("Error", "ASM_NEEDS_UPGRADE", args);
				}
				else
				{
					rs.addValidationMsg("Error", "ASM_VERSION_NOT_COMPATIBLE", args);
				}

				return rs;
			}
		}

		// RAC Check of ASM resource status
		if (context.getSourceDbInfo() != null && context.getSourceDbInfo().isRAC())
		{
			try
			{
				haAsm = new HAASMUtils(null);
				String[] nodeNames = context.getRACNodeList();

				try
				{
					// A failure here is only a warning, while failures in creating the helper or
					// reading the node list fall to the outer catch as an error.
					haAsm.isASMRunning(nodeNames);
				}
				catch (Exception ha)
				{
					Trace.out(" ASM resource is not running on all nodes " + ha.getMessage());
			 		String[] args = new String[1];
					args[0] = ha.getMessage();
					rs.setStatus("FAILED_WARNING");
					rs.addValidationMsg("Warning", "CAN_NOT_USE_ASM", args);
				}
			}
			catch (Exception e)
			{
				String[] args = new String[1];
				args[0] = e.getMessage();
				// Sets the error status and adds an error message, which also stops the
				// SUCCESS status below.
				rs.setStatus("FAILED_ERROR");
				rs.addValidationMsg("Error", "ASM_CHECK_FAILED", args);
			}
		}

		if (rs.getValidationMsgs() == null || rs.getValidationMsgs().size() == 0)
		{
			rs.setStatus("SUCCESS");
			rs.addValidationMsg("Info", "ASM_CHECK_SUCCEEDED");
		}

		return rs;
	}

	public String getTaskDescription()
	{
		return this.getMessageBundle().getString("ASM_CHECK_SHORT");
	}
}
