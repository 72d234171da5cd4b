/*
 * Wraps each Kafka send in a performance metric. startKafkaSend opens an atomic SEND_KAFKA metric
 * named after the topic, and endKafkaSend closes it; errors in either call are logged and never
 * reach the sender.
 */
package oracle.sysman.emaas.cos.kafka.common;

import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetricWriter;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfOperation;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emaas.cos.mq.Topic;

public class KafkaPerfUtil {

	public static PerfMetric startKafkaSend(Topic topic){
		// A null topic skips measuring altogether and returns null.
		if(topic == null){
			return null;
		}
		PerfMetric met = null;
		try {
			EMCOSService component = RequestContext.getEMCOSService();
			met = PerfMetricWriter.startMetric(component, PerfOperation.SEND_KAFKA, topic.toString(),
				null, null, null, null, null, PerfMetric.Type.ATOMIC);
		} catch(Throwable t){
			PerfMetricWriter.logError(t, "KafkaPerfUtil.startKafkaSend");
		}
		return met;
	}

	public static void endKafkaSend(PerfMetric met){
		try {
			// The metric is passed on unchanged, including a null from startKafkaSend; anything
			// thrown is logged here.
			PerfMetricWriter.endMetric(met);
		} catch(Throwable t){
			PerfMetricWriter.logError(t, "KafkaPerfUtil.endKafkaSend");
		}
	}
}
