/*
 * Implements a memory parameter validation task that reports success in every case, passing the
 * user name from the context parameters and the Oracle home as message arguments.
 */
package oracle.sysman.assistants.common.validation;

import java.util.HashMap;

import oracle.ops.mgmt.has.Util;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;

/**
 * Memory parameters validation; always reports the parameters as verified.
 */
public class MemoryParametersCheck extends ValidationTask
{
	public MemoryParametersCheck()
	{
	}

	public ValidationResultSet validate(ConfigContext context)
	{
		ValidationResultSet rs = new ValidationResultSet(this);

		String home = context.getOracleHome();

		boolean isOwner = false;

		HashMap paramMap = context.getParameters();
		// HashMap.get gives null when userName is absent, and that null is passed on unchanged as
		// the first message argument.
		String user = (String) paramMap.get("userName");
		String owner = null;

		String[] args =
		{ user, home };

		try
		{
			Util util = new Util();

			owner = util.getOracleUser(home, null);
		}
		catch (Exception e)
		{
			// A failure to determine the owner is ignored
		}

		String messageID = "MEMORY_PARAMS_VERIFIED";
		rs.setStatus("SUCCESS");
		rs.addValidationMsg("Info", messageID, args);

		return rs;
	}

	public String getTaskDescription()
	{
		// The description text is looked up under MEMORY_PARAMS_CHECK_DESC in the task's message
		// bundle.
		return this.getMessageBundle().getString("MEMORY_PARAMS_CHECK_DESC");
	}
}
