/*
 * Holds the figures for one receiver of an apply process as display strings, set one by one and
 * read back unchanged. The apply name is given at construction; sid and serialNum start as "n/a"
 * and every other field starts as an empty string, so a field never set shows as "n/a" or blank
 * rather than null. Setters store whatever they get without checks, so null is kept if passed.
 */
package oracle.sysman.emo.dist.streams.apply;

import oracle.sysman.db.util.logging.Log4jLogger;

public class GGXStreamApplyReceiverStatsBean
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.streams");

  /**
   * Initial "n/a" only shows if the constructor is given that value; the constructor always
   * overwrites it.
   */
  private String applyName = "n/a";
  private String sid = "n/a";
  private String serialNum = "n/a";
  /**
   * Statistic fields start empty so an unset value shows as blank.
   */
  private String startupTime = "";
  private String sourceDBName = "";
  private String ack = "";
  private String lastReceivedMsg = "";
  private String totalMsgsReceived = "";
  private String totalAvailableMsgs = "";
  private String state = "";
  /**
   * Each position field is separate from its message or ack counterpart; setting one never updates
   * the other, so callers must set both.
   */
  private String lastReceivedMsgPosition = "";
  private String ackPosition = "";
  
  /**
   * The name is stored as given, null included, replacing the "n/a" default.
   */
  public GGXStreamApplyReceiverStatsBean(String applyName)
  {      
    this.applyName = applyName;
  }
  
  public void setApplyName(String applyName)
  {
    this.applyName = applyName;
  }
  
  public String getApplyName()
  {
    return applyName;
  }

  public void setSid(String sid)
  {
    this.sid = sid;
  }

  public String getSid()
  {
    return sid;
  }

  public void setSerialNum(String serialNum)
  {
    this.serialNum = serialNum;
  }

  public String getSerialNum()
  {
    return serialNum;
  }

  public void setStartupTime(String startupTime)
  {
    this.startupTime = startupTime;
  }

  public String getStartupTime()
  {
    return startupTime;
  }

  public void setSourceDBName(String sourceDBName)
  {
    this.sourceDBName = sourceDBName;
  }

  public String getSourceDBName()
  {
    return sourceDBName;
  }

  public void setAck(String ack)
  {
    this.ack = ack;
  }

  public String getAck()
  {
    return ack;
  }

  public void setLastReceivedMsg(String lastReceivedMsg)
  {
    this.lastReceivedMsg = lastReceivedMsg;
  }

  public String getLastReceivedMsg()
  {
    return lastReceivedMsg;
  }

  public void setTotalMsgsReceived(String totalMsgsReceived)
  {
    this.totalMsgsReceived = totalMsgsReceived;
  }

  public String getTotalMsgsReceived()
  {
    return totalMsgsReceived;
  }

  public void setTotalAvailableMsgs(String totalAvailableMsgs)
  {
    this.totalAvailableMsgs = totalAvailableMsgs;
  }

  public String getTotalAvailableMsgs()
  {
    return totalAvailableMsgs;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  public String getState()
  {
    return state;
  }

  public void setLastReceivedMsgPosition(String lastReceivedMsgPosition)
  {
    this.lastReceivedMsgPosition = lastReceivedMsgPosition;
  }

  public String getLastReceivedMsgPosition()
  {
    return lastReceivedMsgPosition;
  }

  public void setAckPosition(String ackPosition)
  {
    this.ackPosition = ackPosition;
  }

  public String getAckPosition()
  {
    return ackPosition;
  }
 
}
