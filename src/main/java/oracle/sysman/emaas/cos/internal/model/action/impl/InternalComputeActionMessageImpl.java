/*
 * Joins the SDK compute request message to the internal message interface, with three constructors
 * for the ways a destination can be given.
 */
package oracle.sysman.emaas.cos.internal.model.action.impl;

import java.util.Map;

import oracle.sysman.emSDK.emaas.cos.compute.ComputeFunctionRequestMessage;
import oracle.sysman.emSDK.emaas.cos.message.MessageKey;
import oracle.sysman.emSDK.emaas.cos.topic.Topic;
import oracle.sysman.emaas.cos.internal.model.action.InternalComputeActionMessage;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class InternalComputeActionMessageImpl extends ComputeFunctionRequestMessage
  implements InternalComputeActionMessage
{
  /**
   * Full form: topic name, Topic object and partition may all be given, and each is passed as is.
   */
  public InternalComputeActionMessageImpl(String topicName, Topic topic, Integer partition, String functionName, MessageKey messageKey, Map<String, Object> variables)
  {
    super(topicName, topic, partition, functionName, messageKey, variables);
  }

  /**
   * The partition is unboxed here, so it must not be null or a NullPointerException is thrown.
   */
  public InternalComputeActionMessageImpl(String topicName, Integer partition, String functionName, MessageKey messageKey, Map<String, Object> variables)
  {
    super(topicName, partition.intValue(), functionName, messageKey, variables);
  }

  /**
   * Addresses the message by Topic object only; topic name and partition are passed as null.
   */
  public InternalComputeActionMessageImpl(Topic topic, String functionName, MessageKey messageKey, Map<String, Object> variables)
  {
    super(null, topic, null, functionName, messageKey, variables);
  }
}
