/*
 * Adapts an in-memory job result message to the result interface: identifier getters read straight
 * from the wrapped message, and getStepResults rebuilds a list on every call, wrapping each step
 * message as a RestStepResult without a zip stream.
 */
package oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.EphemJobResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.HttpResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.RestStepResult;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.EphemJobResultMessage;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.RestStepResultMessage;

/** Ephemeral job result backed by an in-memory result message. */
public class InMemoryEphemJobResult implements EphemJobResult
{
	private final EphemJobResultMessage msg;

	public InMemoryEphemJobResult(EphemJobResultMessage msg)
	{
		this.msg = msg;
	}

	@Override
	public String getTenantId()
	{
		return msg.getTenantId();
	}

	@Override
	public String getSubmissionId()
	{
		return msg.getSubmissionId();
	}

	@Override
	public String getHandle()
	{
		return msg.getHandle();
	}

	@Override
	public Iterator<Tuple<String, RestStepResult>> getStepResults()
	{
		List<Tuple<String, RestStepResult>> stepResults = new ArrayList<>();
		for (Tuple<String, RestStepResultMessage> tup : msg.getStepResults()) {
			RestStepResultMessage restResult = tup.getSnd();
			// With no zip stream, getResultMetaInfo on these results throws when the HTTP result
			// is also null and otherwise returns null.
			stepResults.add(new Tuple<>(tup.getFst(), new RestStepResult(getResult(restResult), restResult.getError(), restResult.getTransitions(), null)));
		}

		return stepResults.iterator();
	}

	private HttpResult getResult(RestStepResultMessage restResult)
	{
		// A missing HTTP result stays null instead of being wrapped, so callers can test
		// getHttpResult for null.
		if (restResult.getResult() == null) {
			return null;
		}
		else {
			return new InMemoryHttpResult(restResult.getResult());
		}
	}
}
