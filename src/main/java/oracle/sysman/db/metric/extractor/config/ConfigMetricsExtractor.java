/*
 * Turns each metric detail into a `ConfigMetrics` component and runs them all at once on a
 * `ForkJoinPool` sized by `ExtractorUtil.getNumberOfThreads()`. The pool writes every component
 * into the same dump location, under the caller's security context. The call blocks until all
 * components finish.
 */
package oracle.sysman.db.metric.extractor.config;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.CommonMetricsWriterExecuterAction;
import oracle.sysman.db.metric.extractor.Extractor;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigMetricsExtractor implements Extractor {

	private static Logger s_logger = Logger.getLogger(ConfigMetricsExtractor.class);
	
	
	public ConfigMetricsExtractor() {
	}

	@Override
	public void extract(String emId, String dumpLocation,
			ZonedDateTime runStartTime, MetricInfo metricInfo, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) {
		List<BaseExtractorComponent> jobList = new ArrayList<>();
		
		List<MetricInfoDetail> list = metricInfo.getMetricInfoDetail();
		
		for(MetricInfoDetail d: list) {
			String targetType = d.getTargetType();
			Set<String> targetGuids = d.getTargetGuids();
			String metricName = d.getMetricName();
			String viewName = d.getViewName();
			List<String> consumers = d.getConsumers();
			Duration frequency = d.getFrequency();
			Map<String, Set<String>> consumerTargetMap =  d.getConsumerTargetMap();
			ExtractorUtil.logDebug("ConfigMetricsExtractor consumer target map. " + viewName, s_logger, gefHelper);
			// Only logs how many targets each consumer has; the map itself goes unchanged into the
			// component.
			for(String consumer : consumerTargetMap.keySet()) {
				Set<String> set = consumerTargetMap.get(consumer);
				ExtractorUtil.logDebug("ConfigMetricsExtractor Consumer " + consumer + " " + set.size(), s_logger, gefHelper);
			}
			// The detail's GUID set is copied into a list because the component takes a `List`;
			// the copy's order follows the set's iteration order.
			BaseExtractorComponent component = new ConfigMetrics(emId, consumers, 
					targetType, new ArrayList(targetGuids), metricName, 
							viewName, runStartTime, frequency, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
			jobList.add(component);
		}
		
		
		if(jobList != null && !jobList.isEmpty()) {
				long start = System.currentTimeMillis();
				// A new pool is made on each call and shut down after `invoke` returns. Since
				// `invoke` waits for the whole action, all writes are done before shutdown.
				ForkJoinPool forkJoinPool = new ForkJoinPool(ExtractorUtil.getNumberOfThreads());
				// The security context is read here on the calling thread and handed to the
				// action, because pool worker threads run separately from the caller.
				forkJoinPool.invoke(new CommonMetricsWriterExecuterAction(jobList, dumpLocation,EMSecurityContext.getSecurityContext()));
				long end = System.currentTimeMillis();
				ExtractorUtil.logInfo("ConfigMetricsExtractor: Actual Execution time: "+(end -start), s_logger, gefHelper);
				forkJoinPool.shutdown();
		}
		
	}

}
