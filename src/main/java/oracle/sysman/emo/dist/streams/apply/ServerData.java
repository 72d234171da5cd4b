/*
 * Holds the values shown for one apply server as plain strings, filled through setters and read
 * back through getters with no conversion or checks. ServerDataSource reads these values to build
 * its table cells and the session link. Every field starts as null, except latency, so a getter
 * returns null until its setter has run.
 */
package oracle.sysman.emo.dist.streams.apply;

/**
 * Class provide necessary information for a apply server.
 *
 * Note- This is mainly a data class. Instance of this class might not represent
 * Apply server of database always.
 */
public class ServerData implements Cloneable
{
  private String serverID;
  private String xidusn;
  private String xidslt;
  private String xidsqn;
  private String txnAssg;
  private String txnApplied;
  private String state;
  private String appliedMsgNo;
  private String sessionId;
  /**
   * Sent with the session id as the serialNum parameter of the session link built in
   * ServerDataSource.
   */
  private String serialNo;
  private String applyTime;
  private String applyMsgCreateTime;
  private String commitSCN;
  private String txnId;
  /**
   * Used by ServerDataSource as the key into its instance map when choosing the link target.
   */
  private String instanceName;
  /**
   * Starts as "n/a" rather than null, so a caller that never sets latency still gets displayable
   * text.
   */
  private String latency = "n/a";
  /**
   * Read by ServerDataSource as table column 1, while state goes to column 2, so the two values
   * are kept apart.
   */
  private String status;

  /**
   * Default constructor.
   */
  public ServerData()
  {
    // Empty
  }

  /**
   * Get the server Id of apply server.
   */
  public String getServerID()
  {
    return serverID;
  }

  public void setServerID(String serverID)
  {
    this.serverID = serverID;
  }

  public String getXidusn()
  {
    return xidusn;
  }

  public void setXidusn(String string)
  {
    xidusn = string;
  }

  public String getXidslt()
  {
    return xidslt;
  }

  public void setXidslt(String string)
  {
    xidslt = string;
  }

  public String getXidsqn()
  {
    return xidsqn;
  }

  public void setXidsqn(String string)
  {
    xidsqn = string;
  }

  public String getTxnAssg()
  {
    return txnAssg;
  }

  public void setTxnAssg(String string)
  {
    txnAssg = string;
  }

  public String getTxnApplied()
  {
    return txnApplied;
  }

  public void setTxnApplied(String string)
  {
    txnApplied = string;
  }

  public String getState()
  {
    return state;
  }

  public void setState(String string)
  {
    state = string;
  }

  public String getAppliedMsgNo()
  {
    return appliedMsgNo;
  }

  public void setAppliedMsgNo(String string)
  {
    appliedMsgNo = string;
  }

  public String getSessionId()
  {
    return sessionId;
  }

  public void setSessionId(String string)
  {
    sessionId = string;
  }

  public String getApplyTime()
  {
    return applyTime;
  }

  /**
   * Stores the given string as it is; it does no date parsing or formatting.
   */
  public void setApplyTime(String date)
  {
    applyTime = date;
  }

  public String getApplyMsgCreateTime()
  {
    return applyMsgCreateTime;
  }

  public void setApplyMsgCreateTime(String applyMsgCreateTime)
  {
    this.applyMsgCreateTime = applyMsgCreateTime;
  }

  public String getCommitSCN()
  {
    return commitSCN;
  }

  public void setCommitSCN(String commitSCN)
  {
    this.commitSCN = commitSCN;
  }

  public String getTxnId()
  {
    return txnId;
  }

  public void setTxnId(String txnId)
  {
    this.txnId = txnId;
  }

  public String getInstanceName()
  {
    return instanceName;
  }

  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }

  public void setSerialNo(String serialNo)
  {
    this.serialNo = serialNo;
  }

  public String getSerialNo()
  {
    return serialNo;
  }

  public void setLatency(String latency)
  {
    this.latency = latency;
  }

  public String getLatency()
  {
    return latency;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return this.status;
  }
}
