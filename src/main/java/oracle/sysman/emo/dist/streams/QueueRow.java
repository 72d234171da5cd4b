package oracle.sysman.emo.dist.streams;

import java.io.Serializable;

/**
 * One queue of the Advanced Queuing queue list: its schema, name and queue table, the kind of
 * messages it holds (message type), whether it is a normal (0), non-persistent (1) or exception
 * queue, whether enqueue and dequeue are enabled, how many propagation errors it has, and what
 * its queue table allows (several subscribers, 8.0 compatibility, secure queue).
 */
public class QueueRow implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String schema;
  private String queueName;
  private String queueTable;
  private int messageType;
  private int queueType;
  private int enqueueEnabled;
  private int dequeueEnabled;
  private int propagationErrors;
  private String description;
  private boolean allowSubscribers;
  private boolean compatibleWith80;
  private boolean secureQueueTable;

  public String getSchema()
  {
    return schema;
  }

  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  public String getQueueName()
  {
    return queueName;
  }

  public void setQueueName(String queueName)
  {
    this.queueName = queueName;
  }

  public String getQueueTable()
  {
    return queueTable;
  }

  public void setQueueTable(String queueTable)
  {
    this.queueTable = queueTable;
  }

  public int getMessageType()
  {
    return messageType;
  }

  public void setMessageType(int messageType)
  {
    this.messageType = messageType;
  }

  public int getQueueType()
  {
    return queueType;
  }

  public void setQueueType(int queueType)
  {
    this.queueType = queueType;
  }

  public int getEnqueueEnabled()
  {
    return enqueueEnabled;
  }

  public void setEnqueueEnabled(int enqueueEnabled)
  {
    this.enqueueEnabled = enqueueEnabled;
  }

  public int getDequeueEnabled()
  {
    return dequeueEnabled;
  }

  public void setDequeueEnabled(int dequeueEnabled)
  {
    this.dequeueEnabled = dequeueEnabled;
  }

  public int getPropagationErrors()
  {
    return propagationErrors;
  }

  public void setPropagationErrors(int propagationErrors)
  {
    this.propagationErrors = propagationErrors;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public boolean getAllowSubscribers()
  {
    return allowSubscribers;
  }

  public void setAllowSubscribers(boolean allowSubscribers)
  {
    this.allowSubscribers = allowSubscribers;
  }

  public boolean isCompatibleWith80()
  {
    return compatibleWith80;
  }

  public void setIsCompatibleWith80(boolean compatibleWith80)
  {
    this.compatibleWith80 = compatibleWith80;
  }

  public boolean isSecureQueueTable()
  {
    return secureQueueTable;
  }

  public void setIsSecureQueueTable(boolean secureQueueTable)
  {
    this.secureQueueTable = secureQueueTable;
  }
}
