package oracle.sysman.emo.dist.streams.perfadv;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Describes one streams component on a path as display strings. Status starts as "ENABLED" and the
 * CCA and XStream flags start as "NO", so a component that was never set reads as enabled and not
 * in those modes.
 */
public class StreamsComponent
{
  /**
   * Uses the shared "emo.streams" logger category.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Name, database and type start as null, unlike the other fields, which start as empty strings,
   * so check these three for null before use.
   */
  private String componentName = null;
  private String componentDB = null;
  private String componentType = null;
  private String pathID = "";
  private String isBottleneck = "";
  private String latency = "";
  private String throughput = "";
  /**
   * The default "ENABLED" applies until a status is set, so a component with no status loaded
   * still shows as enabled.
   */
  private String status = "ENABLED";
  private String state = "";
  private String pathKey = "";
  private String errorMessage = "";
  private String propagationName = "";
  private String captureType = "";
  private String sourceDB = "";
  /**
   * These yes/no flags default to "NO", so they read as false until set explicitly.
   */
  private String isCaptureInCCAMode = "NO";
  private String isApplyInCCAMode = "NO";
  private String isXStreamOutApply = "NO" ;
  private String isXStreamInApply = "NO" ;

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
    // Stores the value as given; no trimming or null check is done here.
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
   * @return the isBottleneck
   */
  public String getIsBottleneck()
  {
    return isBottleneck;
  }

  /**
   * @param isBottleneck
   *          the isBottleneck to set
   */
  public void setIsBottleneck(String isBottleneck)
  {
    this.isBottleneck = isBottleneck;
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
   * @return the throughput
   */
  public String getThroughput()
  {
    return throughput;
  }

  /**
   * @param throughput
   *          the throughput to set
   */
  public void setThroughput(String throughput)
  {
    this.throughput = throughput;
  }

  /**
   * @return the status
   */
  public String getStatus()
  {
    return status;
  }

  /**
   * @param status
   *          the status to set
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * @return the state
   */
  public String getState()
  {
    return state;
  }

  /**
   * @param state
   *          the state to set
   */
  public void setState(String state)
  {
    this.state = state;
  }

  /**
   * @return the pathKey
   */
  public String getPathKey()
  {
    return pathKey;
  }

  /**
   * @param pathKey
   *          the pathKey to set
   */
  public void setPathKey(String pathKey)
  {
    this.pathKey = pathKey;
  }

  /**
   * @return the errorMessage
   */
  public String getErrorMessage()
  {
    return errorMessage;
  }

  /**
   * @param errorMessage
   *          the errorMessage to set
   */
  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  /**
   * @return the propagationName
   */
  public String getPropagationName()
  {
    return propagationName;
  }

  /**
   * @param propagationName
   *          the propagationName to set
   */
  public void setPropagationName(String propagationName)
  {
    this.propagationName = propagationName;
  }
  
  /**
   * @return the captureType
   */
  public String getCaptureType()
  {
    return captureType;
  }

  /**
   * @param captureType
   *          the captureType to set
   */
  public void setCaptureType(String captureType)
  {
    this.captureType = captureType;
  }
    
  /**
   * @return the sourceDB
   */
  public String getSourceDB()
  {
    return sourceDB;
  }
 
  /**
   * @param sourceDB
   *          the sourceDB to set
   */
  public void setSourceDB(String sourceDB)
  {
    this.sourceDB = sourceDB;
  }

  /**
   * @return the isCaptureInCCAMode
   */
  public String getIsCaptureInCCAMode()
  {
    return isCaptureInCCAMode;
  }

  /**
   * @param isCaptureInCCAMode
   *          the isCaptureInCCAMode to set
   */
  public void setIsCaptureInCCAMode(String isCaptureInCCAMode)
  {
    this.isCaptureInCCAMode = isCaptureInCCAMode;
  }

  /**
   * @return the isApplyInCCAMode
   */
  public String getIsApplyInCCAMode()
  {
    return isApplyInCCAMode;
  }

  /**
   * @param isApplyInCCAMode
   *          the isApplyInCCAMode to set
   */
  public void setIsApplyInCCAMode(String isApplyInCCAMode)
  {
    this.isApplyInCCAMode = isApplyInCCAMode;
  }
  
  /**
   * @return the isXStreamOutApply
   */
  public String getIsXStreamOutApply()
  {
    return isXStreamOutApply;
  }
  
  /**
   * @param isXStreamOutApply
   *          the isXStreamOutApply to set
   */
  public void setIsXStreamOutApply(String isXStreamOutApply)
  {
    this.isXStreamOutApply = isXStreamOutApply;
  }
  
  /**
   * @return the isXStreamInApply
   */
  public String getIsXStreamInApply()
  {
    return isXStreamInApply;
  }

  /**
   * @param isXStreamInApply
   *          the isXStreamInApply to set
   */
  public void setIsXStreamInApply(String isXStreamInApply)
  {
    this.isXStreamInApply = isXStreamInApply;
  }

}
