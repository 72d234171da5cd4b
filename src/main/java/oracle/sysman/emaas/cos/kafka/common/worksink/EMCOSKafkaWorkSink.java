/*
 * Work sink bound to an EMCOSTopic, using that topic's id for partition-profile lookups and
 * ignoring configuration properties when resolving its topic.
 */
package oracle.sysman.emaas.cos.kafka.common.worksink;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.mq.Topic;

public class EMCOSKafkaWorkSink<T> extends KafkaWorkSink<T> {


	public EMCOSKafkaWorkSink(TopicResolver.EMCOSTopic emcosTopic) {
		super(emcosTopic, emcosTopic.getId());
	}

	@Override
	protected Topic lookupTopic(PropertiesSource props) {
		return getTopic();
	}
}
