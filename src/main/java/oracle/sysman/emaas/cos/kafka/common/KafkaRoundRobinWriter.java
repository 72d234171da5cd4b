/*
 * Writes step messages to one topic. Each message is first stamped with the next partition from a
 * round-robin profile and then sent through a send helper. The static init and release pair manage
 * a single process-wide topic-metadata listener backed by a ZooKeeper client. Both are
 * synchronized on the class, and a flag makes repeated init calls return at once until release
 * clears it.
 */
package oracle.sysman.emaas.cos.kafka.common;

import java.io.IOException;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.partition.RoundRobinPartitionProfile;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;
import oracle.sysman.emaas.cos.kafka.common.profile.RoundRobinPartitionProfileImpl;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.kafka.common.TopicMetadataEvents;
import oracle.sysman.emaas.cos.mq.kafka.common.TopicMetadataEventsFactory;

import org.I0Itec.zkclient.ZkClient;

public class KafkaRoundRobinWriter {
    /**
     * Read and written only inside the class-synchronized init and release.
     */
    private static boolean initListener = false;
    private static final int MAX_RETRIES_INIT_LISTENER = 10;
    private static final int SLEEP_RETRY_INIT_LISTENER = 1000;
    private final MyKafkaHelper kafkaHelper;
    private final RoundRobinPartitionProfile rrPartitionProfile;

    public KafkaRoundRobinWriter(TopicResolver.EMCOSTopic topic)  {
        kafkaHelper = new MyKafkaHelper(topic);
        rrPartitionProfile = new RoundRobinPartitionProfileImpl();
    }

    public void write(StepContextual msg)  throws ServiceException, IOException {
        // The partition is chosen per message, so each write takes the profile's next value before
        // the helper sends it.
        msg.getStepContext().setPartitionInfo(rrPartitionProfile.next());
        kafkaHelper.write(msg);
    }

    public static synchronized void init(){
        if(initListener) {
            return;
        }
        int retries = 0;
        // Each failure, errors included, increments retries. The tenth failure throws instead of
        // sleeping, which gives at most 10 attempts with 9 one-second waits between them.
        while (true) {
            try {
                TopicMetadataEventsFactory.instance().create("kafka_rr_writer.topicevents.namespace", KafkaUtils.getZkClient(KafkaUtils.getZkServer()));
                initListener = true;
                break;
            } catch (Throwable e) {
                try {
                    if (++retries == MAX_RETRIES_INIT_LISTENER) {
                        final String errMsg = String.format("Could not initialize listener after %d retries", retries);
                        throw new IllegalStateException(errMsg, e);
                    }
                    Thread.sleep(SLEEP_RETRY_INIT_LISTENER);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag before giving up so callers can still observe
                    // it.
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while initializing listener", ie);
                }
            }
        }
    }

    public static synchronized void release(){
        if(initListener) {
            // Uses the same namespace key as init, so it retrieves the listener that init
            // registered.
            TopicMetadataEvents tme = TopicMetadataEventsFactory.instance().get("kafka_rr_writer.topicevents.namespace");
            ZkClient zkClient = tme.zkClient();
            try {
                tme.release();
            }finally{
                // Runs in finally so the ZooKeeper client is closed even if releasing the listener
                // throws.
                if(zkClient != null){
                    KafkaUtils.closeZkClient(zkClient);
                }
            }
            initListener = false;
        }
    }

    /**
     * A concrete subclass is needed because the helper is abstract; it adds nothing else.
     */
    private static class MyKafkaHelper extends KafkaSendMessageHelper {
        protected MyKafkaHelper(TopicResolver.EMCOSTopic topic) {
            super(topic);
        }
    }
}
