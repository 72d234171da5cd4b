/*
 * Adapts a cluster verification task to the validation framework and records each outcome in a
 * list shared with the caller. A task with subtasks wraps every subtask in its own check over the
 * same list and adds nothing for itself, so the list holds leaf results in depth-first order. A
 * leaf task is verified once. Its per-node successes and failures become node-level results, a
 * node-name map and summary messages on one ValidationResultSet.
 */
package oracle.sysman.assistants.common.validation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationResult;
import oracle.cluster.verification.VerificationResultSet;
import oracle.cluster.verification.VerificationTask;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResult;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;

public class CVUVerificationTaskCheck extends ValidationTask
{
	private VerificationTask m_verTask = null;
	/**
	 * Shared with the caller and with every subtask check; validate appends to it instead of
	 * building a new list.
	 */
	private List m_masterList;

	public CVUVerificationTaskCheck(VerificationTask verTask, List masterList)
	{
		m_verTask = verTask;
		m_masterList = masterList;
	}

	public ValidationResultSet validate(ConfigContext context)
	{
		ValidationResultSet rs = new ValidationResultSet(this);
		rs.setTaskID(m_verTask.getElementName());
		rs.setValidationDescription(m_verTask.getElementName());

		String failedNodesString = null;
		String successNodesString = null;
		HashMap map = new HashMap();

		try
		{
			if (m_verTask.hasSubtasks())
			{
				// Subtasks add their own results to the master list
				try
				{
					List subTasks = m_verTask.getSubtasks();

					Iterator taskIt = subTasks.iterator();
					while (taskIt.hasNext())
					{
						VerificationTask subTask = (VerificationTask) taskIt.next();
						CVUVerificationTaskCheck crsIntChk = new CVUVerificationTaskCheck(subTask, m_masterList);
						crsIntChk.validate(context);
					}
					// The parent's own set is returned without being added to the master list,
					// since each subtask's set was added by its own validate call. Any failure
					// while walking the subtasks is logged, and the remaining subtasks are
					// skipped.
					return rs;
				}
				catch (Exception se)
				{
					Trace.out(se.getMessage());
					Trace.out(se);
					return rs;
				}
			}
			else
			{
				VerificationResultSet set = m_verTask.verify();

				List successNodes = set.getSuccessfulNodes();

				Iterator succNodeIt = successNodes.iterator();
				while (succNodeIt.hasNext())
				{
					String nodeName = (String) succNodeIt.next();

					if (successNodesString != null)
					{
						successNodesString += "," + nodeName;
					}
					else
					{
						successNodesString = nodeName;
					}

					// The arguments are task element name, node name, expected value and actual
					// value. The last two stay null when the node has no result values or they
					// cannot be read.
					String valArr[] = new String[4];
					valArr[0] = m_verTask.getElementName();
					valArr[1] = nodeName;
					boolean hasResult = false;

					Trace.out("Successfull Node ==> " + nodeName);

					try
					{
						VerificationResult vr = set.getNodeResult(nodeName);

						if (vr.hasResultValues())
						{
							hasResult = true;

							try
							{
								valArr[2] = vr.getExpectedValue();
								valArr[3] = vr.getActualValue();
							}
							catch (ResultValuesUnavailableException e)
							{
								Trace.out(e);
							}
						}
					}
					catch (NodeResultsUnavailableException e)
					{
						Trace.out(e.getMessage());
						Trace.out(e);
					}

					ValidationResult valRes = rs.getNodeResult(nodeName);

					// Only results that carry values are repeated at the top level; a node without
					// values gets the no-result message on its own entry only.
					if (hasResult)
					{
						valRes.addOutputMsg("Info", "CVU_TASK_SUCCEEDED", valArr);
						rs.addValidationMsg("Info", "CVU_TASK_SUCCEEDED", valArr);
					}
					else
					{
						valRes.addOutputMsg("Info", "CVU_TASK_SUCCEEDED_NORESULT", valArr);
					}

					valRes.setStatus("SUCCESS");
					map.put(nodeName, valRes);
				}

				List failedNodes = set.getFailedNodes();

				Iterator failNodeIt = failedNodes.iterator();

				while (failNodeIt.hasNext())
				{
					StringBuffer failedMsg = new StringBuffer();

					String nodeName = (String) failNodeIt.next();

					Trace.out("Failed Node ==> " + nodeName);

					if (failedNodesString != null)
					{
						failedNodesString += "," + nodeName;
					}
					else
					{
						failedNodesString = nodeName;
					}

					try
					{
						VerificationResult vr = set.getNodeResult(nodeName);
						List verErrList = vr.getErrors();

						Iterator errIt = verErrList.iterator();
						while (errIt.hasNext())
						{
							VerificationError verErr = (VerificationError) errIt.next();
							Trace.out("Failed Node msg ==> " + verErr.getErrorMessage());
							// Error messages are appended back to back with no separator. An
							// unreadable node result leaves the text empty, so the warning below
							// may carry an empty string.
							failedMsg.append(verErr.getErrorMessage());
						}
					}
					catch (NodeResultsUnavailableException e)
					{
						Trace.out(e.getMessage());
						Trace.out(e);
					}

					Trace.out("putting result at top level and nodelevel .......");
					rs.addValidationMsg("Warning", failedMsg.toString());

					ValidationResult vs = rs.getNodeResult(nodeName);
					vs.setStatus("FAILED_WARNING");

					String msg = failedMsg.toString();
					vs.addOutputMsg("Warning", msg);

					map.put(nodeName, vs);
				}

				// Any failed node makes the whole set a warning that names the nodes as one
				// comma-joined string, for example n1,n3. Otherwise the success message lists the
				// successful nodes the same way.
				if ((failedNodes.size() > 0))
				{
					String[] args = { failedNodesString };
					rs.setStatus("FAILED_WARNING");
					rs.addValidationMsg("Warning", "CVU_TASK_FAILED", args);
					rs.addValidationMsg("Info", m_verTask.getDescription());
				}
				else
				{
					String[] args = { m_verTask.getElementName(), successNodesString };
					rs.addValidationMsg("Info", "CVU_TASK_SUCCEEDED_ALL", args);
					rs.addValidationMsg("Info", m_verTask.getDescription());
				}
			}
		}
		catch (SubtasksNotCompleteException e)
		{
			Trace.out(e.getMessage());
			Trace.out(e);
		}
		catch (VerificationException e)
		{
			Trace.out(e.getMessage());
			Trace.out(e);
			rs.setStatus("FAILED_WARNING");
			rs.addValidationMsg("Warning", String.valueOf(e.getMessage()));
		}

		// Both exception paths also reach this point, so the set is recorded in the master list
		// even when verification did not finish. A node reported as both successful and failed
		// keeps its failed entry in the map.
		rs.setNodeResultMap(map);

		m_masterList.add(rs);
		return rs;
	}
}
