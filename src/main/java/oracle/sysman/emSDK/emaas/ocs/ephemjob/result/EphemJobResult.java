package oracle.sysman.emSDK.emaas.ocs.ephemjob.result;

import java.util.Iterator;

import oracle.sysman.emSDK.emaas.ocs.model.Tuple;

/** Result of an ephemeral job: its identifiers and the results of its REST calls.
 */
public interface EphemJobResult
{
	String getTenantId();

	String getSubmissionId();

	String getHandle();

	/**
	 * The returned iterator may be backed by a shared stream, so results can often be consumed
	 * only once.
	 */
	Iterator<Tuple<String/*restCallKey*/, RestStepResult>> getStepResults();
}
