/*
 * Writes each metric passed to persist as one line, the PERF_MET prefix and then the metric's
 * comma-separated record, to a dedicated logger; start and end notifications are ignored.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.perf;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Perf writer implementation that writes to log
 */
public class LogPersister implements PerfMetricWriter.Persister {
	
	private static final Logger PERF_LOG = LogManager.getLogger("emcos.performance.logpersister.log");

	@Override
	public void persist(PerfMetric met) {
		String record = String.format("%s: %s", PerfMetricWriter.MET_PREFIX, met.toString());
		PERF_LOG.error(record);
	}

	@Override
	public void start(PerfMetric met) {

	}

	@Override
	public void end(PerfMetric met) {

	}

}
