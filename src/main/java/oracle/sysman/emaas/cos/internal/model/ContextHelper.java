/*
 * Static helpers that dig a context of a wanted type out of an object by following its nested
 * execution and step contexts. getPartitionKey uses this to take the workflow submission id as a
 * key.
 */
package oracle.sysman.emaas.cos.internal.model;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;

public class ContextHelper {

	/**
	 * Returns null when no SubmissionIdContext is reachable from obj, or when the one found has no
	 * submission id.
	 */
	public static String getPartitionKey(Object obj) {
		String key = null;
		SubmissionIdContext ec = getContext(SubmissionIdContext.class, obj);
		if (ec != null) {
			key = ec.getWorkflowSubmissionId();
		}
		return key;
	}
	
	// Follows nested execution/step contexts until one of the requested type is found.
	public static <T> T getContext(Class<T> clazz, Object obj) {

		if (obj == null) {
			return null;
		}

		// The object itself is checked first, so a match stops the walk before any nested context
		// is read, and the unchecked cast holds because isInstance passed.
		if (clazz.isInstance(obj)) {
			return (T) obj;
		}

		// An object that is both ExecutionContextual and StepContextual only has its execution
		// context followed; its step context is never searched.
		if (obj instanceof ExecutionContextual) {
			return getContext(clazz, ((ExecutionContextual)obj).getExecutionContext());
		}

		if (obj instanceof StepContextual) {
			return getContext(clazz, ((StepContextual)obj).getStepContext());
		}

		return null;
	}

}
