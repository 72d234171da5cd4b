/*
 * Receives topic events: altered for one changed topic, created with a list of topic names.
 */
package oracle.sysman.emaas.cos.mq.kafka.common;

import java.util.List;

import oracle.sysman.emaas.cos.mq.Topic;

public interface TopicChangesListener {

    public void altered(Topic topicName);

    public void created(List<String> topics);
}
