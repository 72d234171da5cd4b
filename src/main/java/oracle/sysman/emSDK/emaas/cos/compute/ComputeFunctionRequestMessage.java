/*
 * Carries a request to run a named compute function on a topic and partition, tagged with a
 * MessageKey and a variables map, in a form Jackson can read and write as JSON. Both constructors
 * funnel into the annotated one, which builds a KAFKA topic from topicName whenever no Topic is
 * supplied. Unknown JSON properties are ignored on read, and null fields are left out on write.
 * Fields are final with no setters, but the variables map is kept as the reference passed in, so
 * changes made to it later show through the getter.
 */
package oracle.sysman.emSDK.emaas.cos.compute;

import java.util.Map;
import java.util.Objects;

import oracle.sysman.emSDK.emaas.cos.message.MessageKey;
import oracle.sysman.emSDK.emaas.cos.topic.Topic;
import oracle.sysman.emSDK.emaas.cos.topic.TopicType;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ComputeFunctionRequestMessage {
  private final String topicName;
  private final Topic topic;
  private final Integer partition;
  private final MessageKey messageKey;
  private final Map<String, Object> variables;
  private final String functionName;

  @JsonCreator
  public ComputeFunctionRequestMessage(@JsonProperty("topicName") String topicName, @JsonProperty("topic") Topic topic, @JsonProperty("partition") Integer partition,
      @JsonProperty("functionName") String functionName, @JsonProperty("messageKey") MessageKey messageKey,
      @JsonProperty("variables") Map<String, Object> variables) {
    this.topicName = topicName;
    // A null topic, whether absent from the JSON or passed in by the shorter constructor, is
    // replaced by a new KAFKA Topic named after topicName, so getTopic never returns null.
    if (topic == null) {
      this.topic = new Topic(topicName, TopicType.KAFKA);
    } else {
      this.topic = topic;
    }
    this.partition = partition;
    this.messageKey = messageKey;
    this.variables = variables;
    this.functionName = functionName;
  }

  /**
   * Convenience form for callers without a Topic; the int partition is boxed, so partition is
   * never null on this path.
   */
  public ComputeFunctionRequestMessage(String topicName, int partition, String functionName, MessageKey messageKey, Map<String, Object> variables) {
    this(topicName, null, partition, functionName, messageKey, variables);
  }

  public String getTopicName() {
    return topicName;
  }

  public Topic getTopic() {
    return topic;
  }

  public Integer getPartition() {
    return partition;
  }

  public MessageKey getMessageKey() {
    return messageKey;
  }

  public Map<String, Object> getVariables() {
    return variables;
  }

  public String getFunctionName() {
    return functionName;
  }

  @Override
  public int hashCode() {
    // Hashes only four of the six fields that equals compares; equal objects still agree on all
    // four, so the contract holds, but requests differing only in topic or functionName share a
    // hash.
    return Objects.hash(topicName, partition, messageKey, variables);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof ComputeFunctionRequestMessage))
      return false;
    ComputeFunctionRequestMessage that = (ComputeFunctionRequestMessage)o;
    return Objects.equals(this.getTopicName(), that.getTopicName()) && Objects.equals(this.getTopic(), that.getTopic()) && Objects
        .equals(this.getPartition(), that.getPartition()) && Objects.equals(this.getMessageKey(), that.getMessageKey()) && Objects
        .equals(this.getVariables(), that.getVariables()) && Objects.equals(this.getFunctionName(), that.getFunctionName());
  }

  @Override
  public String toString() {
    return String.format(
        "ComputeFunctionRequestMessage:{topicName=%s, topic=%s, partition=%s, functionName=%s, messageKey=%s, variables=%s}",
        topicName, topic, partition, functionName, messageKey != null ? messageKey.toString() : null, variables);
  }
}
