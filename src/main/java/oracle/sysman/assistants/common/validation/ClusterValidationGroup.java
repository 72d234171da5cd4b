/*
 * Runs the cluster verification prerequisite tasks for database configuration and returns their
 * outcomes as one group result. Each task is wrapped in a CVUVerificationTaskCheck that appends
 * its own result sets to a shared list, and that list becomes the group's task results.
 */
package oracle.sysman.assistants.common.validation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.VerificationTask;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroup;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroupResult;

/** 
 * Class to perform cluster-aware validation above of a config context
 */
public class ClusterValidationGroup extends ValidationTaskGroup
{
	public ValidationTaskGroupResult validate(ConfigContext context)
	{
		ValidationTaskGroupResult gres = new ValidationTaskGroupResult();

		List resultList = validateCRSIntegrityfoDBConfig(context);

		gres.setTaskResults(resultList);

		return gres;
	}

	private List validateCRSIntegrityfoDBConfig(ConfigContext context)
	{
		ArrayList resultList = new ArrayList();

		try
		{
			String[] nodeNames = context.getRACNodeList();

			// The JVM temporary directory and the context's Oracle home are what the verification
			// instance is created from.
			String tmp = System.getProperty("java.io.tmpdir");

			Trace.out("tmp dir " + tmp);
			Trace.out("ORACLE_HOME : " + context.getOracleHome());

			// Get cluster verification instance
			ClusterVerification cvu = ClusterVerification.getInstance(tmp, context.getOracleHome());

			Trace.out("getting task list .. ");

			List taskList = cvu.getPreReqTasksForDBConfig(nodeNames, context.getOracleHome());

			Iterator taskIt = taskList.iterator();

			while (taskIt.hasNext())
			{
				VerificationTask verTask = (VerificationTask) taskIt.next();

				// Now lets prepare for CVU checks
				CVUVerificationTaskCheck crsIntChk = new CVUVerificationTaskCheck(verTask, resultList);

				// The returned set is not needed here, because each check, and any subtask checks,
				// add their sets to resultList themselves.
				crsIntChk.validate(context);
			}
		}
		catch (Exception e)
		{
			// Any failure, including failure to obtain the verification instance, stops the
			// remaining tasks, but the results gathered so far are still returned.
			Trace.out(e.getMessage());
			Trace.out(e);
		}

		return resultList;
	}
}
