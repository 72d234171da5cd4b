package oracle.sysman.emo.dist.streams.perfadv;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Holds one component's statistics as display strings. Rate and size fields start as "N/A" so a
 * row with no sampled value still renders text, while name, database, type and latency start as
 * null and need a check before use.
 */
public class ComponentStats
{
  /**
   * Shares the "emo.streams" logger category with the other performance advisor classes, so one
   * logging setting controls them all.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private String componentName = null;
  private String componentDB = null;
  private String componentType = null;
  /**
   * Starts as "NO" so a component counts as not a bottleneck until a setter marks it otherwise.
   */
  private String bottleneck = "NO";
  private String latency = null;
  /**
   * Starts empty rather than null so string comparisons against a path ID work before the ID is
   * set.
   */
  private String pathID = "";
  /**
   * Every value from here down starts as the literal "N/A", and any caller testing for a missing
   * value must compare against that text, not null.
   */
  private String captureRate = "N/A";
  /**
   * Capitalised unlike the other fields; the getter and setter below still use the usual
   * enqueueRate bean names.
   */
  private String EnqueueRate = "N/A";
  private String bytesSend = "N/A";
  private String sendRateToApply = "N/A";
  private String sendRate = "N/A";
  private String bandwidth = "N/A";
  private String messageApplyRate = "N/A";
  private String transactionApplyRate = "N/A";
  private String spillRate = "N/A";
  private String currentQueueSize = "N/A";

  /**
   * @return the componentName
   */
  public String getComponentName()
  {
    return componentName;
  }

  /**
   * @param componentName
   *          the componentName to set
   */
  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  /**
   * @return the componentDB
   */
  public String getComponentDB()
  {
    return componentDB;
  }

  /**
   * @param componentDB
   *          the componentDB to set
   */
  public void setComponentDB(String componentDB)
  {
    this.componentDB = componentDB;
  }

  /**
   * @return the componentType
   */
  public String getComponentType()
  {
    return componentType;
  }

  /**
   * @param componentType
   *          the componentType to set
   */
  public void setComponentType(String componentType)
  {
    this.componentType = componentType;
  }

  /**
   * @return the bottleneck
   */
  public String getBottleneck()
  {
    return bottleneck;
  }

  /**
   * @param bottleneck
   *          the bottleneck to set
   */
  public void setBottleneck(String bottleneck)
  {
    this.bottleneck = bottleneck;
  }

  /**
   * @return the latency
   */
  public String getLatency()
  {
    return latency;
  }

  /**
   * @param latency
   *          the latency to set
   */
  public void setLatency(String latency)
  {
    this.latency = latency;
  }
  
  /**
   * @return the pathID
   */
  public String getPathID()
  {
    return pathID;
  }

  /**
   * @param pathID
   *          the pathID to set
   */
  public void setPathID(String pathID)
  {
    this.pathID = pathID;
  }

  /**
   * @return the captureRate
   */
  public String getCaptureRate()
  {
    return captureRate;
  }

  /**
   * @param captureRate
   *          the captureRate to set
   */
  public void setCaptureRate(String captureRate)
  {
    this.captureRate = captureRate;
  }

  /**
   * @return the enqueueRate
   */
  public String getEnqueueRate()
  {
    // Returns "N/A" until the setter is called.
    return EnqueueRate;
  }

  /**
   * @param enqueueRate
   *          the enqueueRate to set
   */
  public void setEnqueueRate(String EnqueueRate)
  {
    // Stores whatever is passed, including null, which replaces the "N/A" default.
    this.EnqueueRate = EnqueueRate;
  }

  /**
   * @return the bytesSend
   */
  public String getBytesSend()
  {
    return bytesSend;
  }

  /**
   * @param bytesSend
   *          the bytesSend to set
   */
  public void setBytesSend(String bytesSend)
  {
    this.bytesSend = bytesSend;
  }

  /**
   * @return the sendRateToApply
   */
  public String getSendRateToApply()
  {
    return sendRateToApply;
  }

  /**
   * @param sendRateToApply
   *          the sendRateToApply to set
   */
  public void setSendRateToApply(String sendRateToApply)
  {
    this.sendRateToApply = sendRateToApply;
  }

  /**
   * @return the sendRate
   */
  public String getSendRate()
  {
    return sendRate;
  }

  /**
   * @param sendRate
   *          the sendRate to set
   */
  public void setSendRate(String sendRate)
  {
    this.sendRate = sendRate;
  }

  /**
   * @return the bandwidth
   */
  public String getBandwidth()
  {
    return bandwidth;
  }

  /**
   * @param bandwidth
   *          the bandwidth to set
   */
  public void setBandwidth(String bandwidth)
  {
    this.bandwidth = bandwidth;
  }

  /**
   * @return the messageApplyRate
   */
  public String getMessageApplyRate()
  {
    return messageApplyRate;
  }

  /**
   * @param messageApplyRate
   *          the messageApplyRate to set
   */
  public void setMessageApplyRate(String messageApplyRate)
  {
    this.messageApplyRate = messageApplyRate;
  }

  /**
   * @return the transactionApplyRate
   */
  public String getTransactionApplyRate()
  {
    return transactionApplyRate;
  }

  /**
   * @param transactionApplyRate
   *          the transactionApplyRate to set
   */
  public void setTransactionApplyRate(String transactionApplyRate)
  {
    this.transactionApplyRate = transactionApplyRate;
  }

  /**
   * @return the spillRate
   */
  public String getSpillRate()
  {
    return spillRate;
  }

  /**
   * @param spillRate
   *          the spillRate to set
   */
  public void setSpillRate(String spillRate)
  {
    this.spillRate = spillRate;
  }

  /**
   * @return the currentQueueSize
   */
  public String getCurrentQueueSize()
  {
    return currentQueueSize;
  }

  /**
   * @param currentQueueSize
   *          the currentQueueSize to set
   */
  public void setCurrentQueueSize(String currentQueueSize)
  {
    this.currentQueueSize = currentQueueSize;
  }
  
}
