/*
 * Read-only view of a compute action request: where it goes (topic name or Topic object, optional
 * partition), its message key, its variables and the function to run.
 */
package oracle.sysman.emaas.cos.internal.model.action;

import java.util.Map;

import oracle.sysman.emSDK.emaas.cos.message.MessageKey;
import oracle.sysman.emSDK.emaas.cos.topic.Topic;

public abstract interface InternalComputeActionMessage
{
  public abstract String getTopicName();

  public abstract Topic getTopic();

  public abstract Integer getPartition();

  public abstract MessageKey getMessageKey();

  public abstract Map<String, Object> getVariables();

  public abstract String getFunctionName();
}
