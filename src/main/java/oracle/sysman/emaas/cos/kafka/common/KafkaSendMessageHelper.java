/*
 * Base for senders bound to one topic. Each payload is wrapped in a Message with an id and passed
 * to a work-result sink that is created lazily on first use. Subclasses can override lookupSink to
 * change where messages go.
 */
package oracle.sysman.emaas.cos.kafka.common;

import java.io.IOException;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MultipleWorkResultSink;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkResultSink;
import oracle.sysman.emaas.cos.internal.model.ContextHelper;
import oracle.sysman.emaas.cos.kafka.common.worksink.EMCOSKafkaWorkSink;
import oracle.sysman.emaas.cos.mq.Message;

public abstract class KafkaSendMessageHelper
{
    /**
     * Null until the first write, and assigned only inside the synchronized getter.
     */
    private WorkResultSink<Message> workResultSink = null;

    private final TopicResolver.EMCOSTopic emcosTopic;

    protected KafkaSendMessageHelper(TopicResolver.EMCOSTopic emcosTopic) {
        this.emcosTopic = emcosTopic;
    }

    public TopicResolver.EMCOSTopic getEmcosTopic() {
        return emcosTopic;
    }

    /**
     * Sends a message to Kafka keyed by its partition key
     * @param messageObj
     * @throws IOException
     */
    protected void write(Object messageObj)  throws IOException {
        // The id is the payload's partition key, so payloads with the same key get the same
        // message id.
        this.write(ContextHelper.getPartitionKey(messageObj), messageObj);
    }

    protected void writeMessage(Message messageObj)  throws Exception {
        this.getWorkResultSink().write(messageObj);
    }

    /**
     * Sends a message with the given id to Kafka
     * @param messageObj
     * @throws IOException
     */
    protected final void write(String id, Object messageObj)  throws IOException {
        this.getWorkResultSink().write(new Message(id, messageObj));
    }

    protected void writeMessages(List msgList) throws IOException {
        WorkResultSink sink = getWorkResultSink();
        // Only a sink that accepts lists receives the batch. With any other sink this call writes
        // nothing.
        if(sink instanceof MultipleWorkResultSink) {
            ((MultipleWorkResultSink)sink).write(msgList);
        }
    }

    private synchronized WorkResultSink<Message> getWorkResultSink(){
        // Creation happens under the lock, so concurrent first writes share one sink instead of
        // each building their own.
        if(workResultSink==null){
            workResultSink = lookupSink();
        }
        return workResultSink;
    }

    /**
     * Creates the sink that messages are written to
     */
    protected WorkResultSink<Message>  lookupSink() {
        // Called once per helper instance, on the first write.
        return new EMCOSKafkaWorkSink<Message>(emcosTopic);
    }
}
