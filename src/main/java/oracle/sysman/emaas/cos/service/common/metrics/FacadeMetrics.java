/*
 * Process-wide facade counters exposed through an MXBean: submissions, input-validation failures,
 * total failures, scheduled workflows, GET requests, GET failures, and on-demand execution
 * latency. One eagerly built instance is shared through getInstance. AtomicLong lets request
 * threads update counts without locks or lost increments. Each increment adds a delta and returns
 * the new total; the no-argument forms add 1. Validation and GET failures also add to the total
 * failures.
 */
package oracle.sysman.emaas.cos.service.common.metrics;

import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.facade.FacadeMetricsMXBean;

public class FacadeMetrics implements FacadeMetricsMXBean
{
	private AtomicLong totalSubmissions = new AtomicLong(0);
	private AtomicLong totalParserFailures = new AtomicLong(0);
	private AtomicLong totalFailures = new AtomicLong(0);
	private AtomicLong totalWorkflowsScheduled = new AtomicLong(0);
	private AtomicLong totalGETRequest = new AtomicLong(0);
	private AtomicLong totalGETFailures = new AtomicLong(0);

	private AtomicLong totalOnDemandExecutions = new AtomicLong(0);
	private AtomicLong cumulativeOnDemandExecutionsLatency = new AtomicLong(0);

	/**
	 * Built during class initialisation, so every caller gets the same, fully constructed object.
	 */
	private static final FacadeMetrics instance = new FacadeMetrics();

	private FacadeMetrics() {}

	public static FacadeMetrics getInstance()
	{
		return instance;
	}

	@Override
	public long getNoOfSubmissions()
	{
		return totalSubmissions.get();
	}

	/**
	 * Delta is not checked: a negative value lowers the count, and totals wrap past
	 * Long.MAX_VALUE.
	 */
	public long incrementNoOfSubmissions(long delta)
	{
		return totalSubmissions.addAndGet(delta);
	}

	public long incrementNoOfSubmissions()
	{
		return incrementNoOfSubmissions(1);
	}

	@Override
	public long getNoOfInputValidationFailures()
	{
		return totalParserFailures.get();
	}

	public long incrementNoOfInputValidationFailures(long delta)
	{
		// Rolls the failure into the total first: a delta of 2 from zero leaves both totals at 2.
		// The two updates are separate, so a reader may see one without the other for a moment.
		incrementNoOfFailures(delta);
		return totalParserFailures.addAndGet(delta);
	}

	public long incrementNoOfInputValidationFailures()
	{
		return incrementNoOfInputValidationFailures(1);
	}

	@Override
	public long getNoOfFailures()
	{
		return totalFailures.get();
	}

	public long incrementNoOfFailures(long delta)
	{
		return totalFailures.addAndGet(delta);
	}

	public long incrementNoOfFailures()
	{
		return incrementNoOfFailures(1);
	}

	@Override
	public long getNoOfScheduledWorkflows()
	{
		return totalWorkflowsScheduled.get();
	}

	public long incrementNoOfScheduledWorkflows(long delta)
	{
		return totalWorkflowsScheduled.addAndGet(delta);
	}

	public long incrementNoOfScheduledWorkflows()
	{
		return incrementNoOfScheduledWorkflows(1);
	}

	@Override
	public long getNoOfGETRequest()
	{
		return totalGETRequest.get();
	}

	public long incrementNoOfGETRequest(long delta)
	{
		return totalGETRequest.addAndGet(delta);
	}

	public long incrementNoOfGETRequest()
	{
		return incrementNoOfGETRequest(1);
	}

	@Override
	public long getNoOfGETFailures()
	{
		return totalGETFailures.get();
	}

	public long incrementNoOfGETFailures(long delta)
	{
		// Same double count as validation failures, so GET failures are included in the total.
		incrementNoOfFailures(delta);
		return totalGETFailures.addAndGet(delta);
	}

	public long incrementNoOfGETFailures()
	{
		return incrementNoOfGETFailures(1);
	}

	/**
	 * Add on demand execution latency.
	 *
	 * @param latencyInMilliSeconds The latency for an on demand execution in milli seconds
	 */
	public void addOnDemandExecutionLatency(long latencyInMilliSeconds)
	{
		// Count and latency sum are separate atomics, so a concurrent reader can see one updated
		// without the other.
		totalOnDemandExecutions.incrementAndGet();
		cumulativeOnDemandExecutionsLatency.addAndGet(latencyInMilliSeconds);
	}

	/**
	 * Get the average on demand execution latency.
	 *
	 * @return The average latency for on demand executions in milli seconds
	 */
	@Override
	public double getAvgOnDemandExecutionsLatency()
	{
		// The zero check returns 0 instead of NaN; for example, 3 executions totalling 450 ms give
		// 150.0.
		return (totalOnDemandExecutions.get() == 0) ? 0
				: ((double) cumulativeOnDemandExecutionsLatency.get() / (double) totalOnDemandExecutions.get());
	}
}
