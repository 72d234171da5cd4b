/*
 * Builds a KafkaMessageSource from a properties source by resolving consumer details through
 * EMCOSTopicConsumer, then leaves all other behaviour to the base class.
 */
package oracle.sysman.emaas.cos.kafka.common.worksource;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emaas.cos.kafka.common.EMCOSTopicConsumer;
import oracle.sysman.emaas.cos.kafka.common.KafkaConsumerDetails;

/**
 * @param <T>
 */
public class EMCOSKafkaMessageSource<T> extends KafkaMessageSource<T> {
    public EMCOSKafkaMessageSource(final PropertiesSource props) {
        this(getConsumerDetails(props));
    }

    protected EMCOSKafkaMessageSource(final KafkaConsumerDetails consumerDetails) {
        super(consumerDetails);
    }

    /**
     * Static so the public constructor can resolve the details before calling this().
     */
    public static KafkaConsumerDetails getConsumerDetails(final PropertiesSource props) {
        return EMCOSTopicConsumer.getConsumer(props);
    }
}
