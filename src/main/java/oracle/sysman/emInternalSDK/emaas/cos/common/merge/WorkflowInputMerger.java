/*
 * Combines two workflow inputs into a new one, giving the first input precedence wherever both
 * define the same data bag name or workflow variable. union handles the null cases first. It then
 * merges the thread lists and the variable maps separately and wraps both in a new
 * WorkflowInputImpl.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.merge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowInputImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorkflowInputMerger implements Merger<WorkflowInput> {

	private static final Logger LOG = LogManager.getLogger(WorkflowInputMerger.class);

	/**
	 * Both null throws; if exactly one is null, the other object itself is returned, not a copy;
	 * otherwise a new input is built.
	 */
	@Override
	public WorkflowInput union(WorkflowInput input1, WorkflowInput input2) throws ServiceException {

		// If both are null throw exception
		if (input1 == null && input2 == null) {
			String errorMessage = "Both Workflow Inputs can't be neither null while merging";
			LOG.error(errorMessage);
			throw new ServiceException(errorMessage);
		}

		// Just to take care of NPEs
		if (input1 == null) {
			return input2;
		}

		if (input2 == null) {
			return input1;
		}

		// Throws if both inputs have null or empty thread lists, so two non-null inputs without
		// data bags cannot be merged.
		List<DataBag> mergedDataBags = mergeThreads(input1.getThreads(), input2.getThreads());
		Map<String, Object> mergedWorkflowVarsMap = mergeWorkflowVars(input1.getWorkflowVars(), input2.getWorkflowVars());

		return new WorkflowInputImpl(mergedWorkflowVarsMap, mergedDataBags);

	}

	private List<DataBag> mergeThreads(List<DataBag> thread1, List<DataBag> thread2) throws ServiceException {

		if ((thread1 == null || thread1.isEmpty()) && (thread2 == null || thread2.isEmpty())) {
			String errorMessage = "Both threads can't be neither null nor empty while merging";
			LOG.error(errorMessage);
			throw new ServiceException(errorMessage);
		}

		// Using LinkedHashMap to maintain order
		// Key is the Databag name, if duplicate DataBag is present in both the threads,
		// the one from thread1 overwrites the one from thread2
		Map<String, DataBag> dataBagsMap = new LinkedHashMap<String, DataBag>();
		// thread2 is inserted first, so the result lists thread2's bags in order, followed by
		// names that only thread1 has. A duplicate name keeps its thread2 position but holds
		// thread1's bag: thread2 [A, B] and thread1 [B', C] give [A, B', C]. Duplicates within one
		// list collapse to the last one.
		if (thread2 != null) {
			for (DataBag dataBag : thread2) {
				dataBagsMap.put(dataBag.getName(), dataBag);
			}
		}

		if (thread1 != null) {
			for (DataBag dataBag : thread1) {
				dataBagsMap.put(dataBag.getName(), dataBag);
			}
		}

		List<DataBag> mergedDataBags = new ArrayList<DataBag>();
		for (Map.Entry<String, DataBag> entry : dataBagsMap.entrySet()) {
			mergedDataBags.add(entry.getValue());
		}

		return mergedDataBags;

	}

	private Map<String, Object> mergeWorkflowVars(Map<String, Object> workflowVars1, Map<String, Object> workflowVars2)
			throws ServiceException {

		// A HashMap, so variable order is not kept; putting workflowVars1 last makes its values
		// win for shared keys, and either map may be null.
		Map<String, Object> mergedWorkflowVarsMap = new HashMap<String, Object>();

		if (workflowVars2 != null) {
			mergedWorkflowVarsMap.putAll(workflowVars2);
		}

		if (workflowVars1 != null) {
			mergedWorkflowVarsMap.putAll(workflowVars1);
		}

		return mergedWorkflowVarsMap;
	}
}
