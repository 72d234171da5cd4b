/*
 * Sorts step details, execution threads and status messages in place with Collections.sort. Each
 * element type uses one stateless comparator held in a static field and shared across calls.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThread;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionDetails;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;

public class TargetModelSorter
{
	private static StepComparator stepCmp = new StepComparator();
	private static ThreadComparator threadCmp = new ThreadComparator();
	private static ExecComparator execCmp = new ExecComparator();


	public static void sortSteps(List<StepExecutionDetails> steps)
	{
		// Collections.sort is stable, so elements the comparator rates equal keep their input
		// order.
		Collections.sort(steps, stepCmp);
	}


	public static void sortThreads(List<WorkflowExecutionThread> threads)
	{
		Collections.sort(threads, threadCmp);
	}


	public static void sortExecs(List<WorkflowStatusMessage> execs)
	{
		Collections.sort(execs, execCmp);
	}


	private static class StepComparator implements Comparator<StepExecutionDetails>
	{
		@Override
		public int compare(StepExecutionDetails s1, StepExecutionDetails s2)
		{
			int cmp = s1.getStepName().compareTo(s2.getStepName());
			// Equal names tie-break on request time, then status code, then micro status code;
			// status codes 3 and 5 give -2, which puts the first one ahead.
			if (cmp == 0) {
				// sort by request time
				cmp = s1.getRequestTime().compareTo(s2.getRequestTime());
				if (cmp == 0) {
					// sort by status/micro status
					cmp = s1.getStatusCode() - s2.getStatusCode();
					if (cmp == 0) {
						// go by micro status if present
						cmp = s1.getMicroStatusCode() - s2.getMicroStatusCode();
					}
				}
			}
			else {
				// different step name
				// earliest request time first
				cmp = s1.getRequestTime().compareTo(s2.getRequestTime());
				// Different names are ordered by request time first, and only equal times fall
				// back to name order.
				if (cmp == 0) {
					// same request time: order by step name
					cmp = s1.getStepName().compareTo(s2.getStepName());
				}
			}

			return cmp;
		}
	}


	private static class ThreadComparator implements Comparator<WorkflowExecutionThread>
	{
		@Override
		public int compare(WorkflowExecutionThread t1, WorkflowExecutionThread t2)
		{
			// Orders by worker name first, then by ascending status code.
			int cmp = t1.getWorkerName().compareTo(t2.getWorkerName());
			if (cmp == 0) {
				cmp = t1.getStatusCode() - t2.getStatusCode();
			}

			return cmp;
		}
	}


	private static class ExecComparator implements Comparator<WorkflowStatusMessage>
	{
		@Override
		public int compare(WorkflowStatusMessage w1, WorkflowStatusMessage w2)
		{
			// Orders by ascending status code: codes 2 and 7 return -5, so the message with code 2
			// sorts first.
			return w1.getStatus().getCode().intValue() - w2.getStatus().getCode().intValue();
		}
	}
}
