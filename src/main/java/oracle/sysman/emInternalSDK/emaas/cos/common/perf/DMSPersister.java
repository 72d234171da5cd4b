package oracle.sysman.emInternalSDK.emaas.cos.common.perf;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import oracle.dms.instrument.Noun;
import oracle.dms.instrument.PhaseEvent;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Persister that records each operation as a DMS phase event, one event per component and
 * operation pair shared by all metrics with that pair.
 */
public class DMSPersister implements PerfMetricWriter.Persister  {
	private static final Logger LOG = LogManager.getLogger(DMSPersister.class);

	static ConcurrentHashMap<String, DMSInfo> dmsInfoMap = new ConcurrentHashMap<String, DMSPersister.DMSInfo>();
	static Noun emcosNoun = null;

	// weak keys (PerfMetric keeps identity equality), so a metric that is never ended is not held
	private static final Map<PerfMetric, Long> dmsTokens = Collections.synchronizedMap(new WeakHashMap<PerfMetric, Long>());

	private Noun emcosDMSRoot;

	class DMSInfo {
		PhaseEvent totalTimeSpentMetric;
		long dmsMetricToken;
	}

	static ConcurrentHashMap<String, DMSInfo> getDmsInfoMap() {
		return dmsInfoMap;
	}
	
	DMSPersister() {
		Noun base = Noun.create("/emcos");
		emcosDMSRoot = Noun.create(base,"emcos","n/a");
	}
	
	@Override
	public void start(PerfMetric met) {
		DMSInfo dmsInfo = null;
		
		// The event is created once per metadata key and reused afterwards; the token of each
		// start is kept per metric, so overlapping starts for one key keep their own token.
		if (! dmsInfoMap.containsKey(met.getMetadataKey()))	{
			if (emcosNoun == null) {
				 emcosNoun = Noun.create(emcosDMSRoot, "emcos", "emcos");
			}

			dmsInfo = new DMSInfo();
			String componentName = CosUtils.toString(met.getComponent());
			if (componentName.isEmpty()) {
				componentName="NOCOMPONENT";
			}
			String metricName = componentName + "^" + met.getOperation().toString();
			dmsInfo.totalTimeSpentMetric = PhaseEvent.create(emcosNoun, metricName, met.getMetadataKey());
			// bit mask of the derived DMS metrics to collect for this event
			dmsInfo.totalTimeSpentMetric.deriveMetric(511);

			DMSInfo existing = dmsInfoMap.putIfAbsent(met.getMetadataKey(), dmsInfo);
			if (existing != null) {
				dmsInfo = existing;
			}
		} else {
			dmsInfo = dmsInfoMap.get(met.getMetadataKey());
		}
		
		// The start token is what end() hands back to stop the same phase.
		long token = dmsInfo.totalTimeSpentMetric.start();
		dmsInfo.dmsMetricToken = token;
		dmsTokens.put(met, token);
	}

	@Override
	public void end(PerfMetric met) {
		// A key with no entry never had a start recorded here, so there is nothing to stop.
		DMSInfo dmsInfo = dmsInfoMap.get(met.getMetadataKey());
		Long token = dmsTokens.remove(met);
		if (dmsInfo != null) {
			dmsInfo.totalTimeSpentMetric.stop(token != null ? token : dmsInfo.dmsMetricToken);
		}
	}

	@Override
	public void persist(PerfMetric met) {
	}

}
