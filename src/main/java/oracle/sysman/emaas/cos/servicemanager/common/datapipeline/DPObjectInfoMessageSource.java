/*
 * Reads data pipeline events from Kafka and turns each polled batch of consumer records into work
 * records, each carrying a list of object infos. The constructor picks the Kafka consumer
 * settings, and the extractor built there does the per-batch conversion. After each conversion,
 * the partition and offset of the batch's final record are stored in the inherited lastOffsets
 * map.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emaas.cos.kafka.common.DatapipelineConsumers;
import oracle.sysman.emaas.cos.kafka.common.EMCOSTopicConsumer;
import oracle.sysman.emaas.cos.kafka.common.KafkaConsumerDetails;
import oracle.sysman.emaas.cos.kafka.common.WorkSourceRecord;
import oracle.sysman.emaas.cos.kafka.common.worksource.KafkaMessageSource;
import oracle.sysman.emaas.cos.mq.ConsumerRecord;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Kafka reader downloading innner record from persistStore
 */
public class DPObjectInfoMessageSource  extends KafkaMessageSource<List<Message.ObjectInfo>> {
    private static final Logger LOG = LogManager.getLogger(DPObjectInfoMessageSource.class);

    private final DPObjectInfoExtractor extractor;

    public DPObjectInfoMessageSource(final PropertiesSource ps) {
        // The superclass needs the consumer details before this instance exists, so they come from
        // a static helper rather than an instance method.
        super(getConsumerDetails(ps));
        this.extractor = new DPObjectInfoExtractor();
    }

    @Override
    protected List<WorkSourceRecord<List<Message.ObjectInfo>>> convertKafkaConsumerRecords(final List<ConsumerRecord> consumerRecords) throws Exception {
        // The extractor decides how records map to results, so the number of results can differ
        // from the number of input events, as the debug line reports.
        List<WorkSourceRecord<List<Message.ObjectInfo>>> listObjInfos = this.extractor.extract(consumerRecords);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Extracted {} object infos out of {} events", listObjInfos.size(), consumerRecords.size());
        }
        /* get last offset in the batch */
        final ConsumerRecord lastRecord = consumerRecords.get(consumerRecords.size()-1);
        /* populate lastOffsets with this value */
        lastOffsets.put(lastRecord.getPartition(), lastRecord.getOffset());
        return listObjInfos;
    }

    /**
     * get consumer
     * @param props props to extract consumer
     * @return consumer details
     */
    private static KafkaConsumerDetails getConsumerDetails(final PropertiesSource props) {
        KafkaConsumerDetails srcConfig = EMCOSTopicConsumer.getConsumer(props);
        // The topic consumer lookup is tried first, and a null from it falls back to the data
        // pipeline consumer lookup, whose result is returned as is.
        if (srcConfig == null) {
            srcConfig = DatapipelineConsumers.getConsumer(props);
        }
        return srcConfig;
    }
}
