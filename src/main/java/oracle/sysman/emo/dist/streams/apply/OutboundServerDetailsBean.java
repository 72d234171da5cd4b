/*
 * Holds display values for one outbound server: its capture process, source database and queue,
 * its current session and transaction, and running totals of what it has sent. Every value is kept
 * as a String, and every field starts as an empty string, so a getter returns null only after a
 * setter was given null. The server name is fixed by the constructor and has no setter; every
 * other field is filled through setters after construction. These fields are added to whatever
 * ApplyServerDetailsBean provides.
 */
package oracle.sysman.emo.dist.streams.apply;

public class OutboundServerDetailsBean extends ApplyServerDetailsBean
{
  /**
   * Set only by the constructor, so it identifies the bean for its whole life.
   */
  private String serverName = "";
  private String captureName = "";
  private String captureUser = "";
  private String sourceDatabase = "";
  private String queue = "";
  private String createDate = "";
  private String status = "";
  /**
   * SCN values are held as text, and nothing here parses or range-checks them.
   */
  private String startSCN = "";
  private String startTime = "";
  private String sessionID = "";
  private String state = "";
  private String txnId = "";
  private String commitSCN = "";
  /**
   * Totals and byte counts are also text, so no numeric overflow can occur here; the value is
   * exactly what the setter received.
   */
  private String totalTransactionsSent = "";
  private String totalMessagesSent = "";
  private String messageSequence = "";
  /**
   * Times and dates are stored as the strings received, with no date parsing or time zone
   * handling.
   */
  private String sendTime = "";
  private String lastSentMessageNumber = "";
  private String lastSentMessageCreateTime = "";
  private String commitPosition = "";
  private String bytesSent = "";

  /**
   * Only the name is taken here; a null name is stored as given and replaces the empty default.
   */
  public OutboundServerDetailsBean(String name)
  {
    this.serverName = name;
  }

  public String getServerName()
  {
    return this.serverName;
  }

  public String getCaptureName() {
    return this.captureName;
  }

  public void setCaptureName(String s) {
    this.captureName = s;
  }

  public String getCaptureUser() {
    return this.captureUser;
  }

  public void setCaptureUser(String s) {
    this.captureUser = s;
  }

  public String getSourceDatabase() {
    return this.sourceDatabase;
  }

  public void setSourceDatabase(String s) {
    this.sourceDatabase = s;
  }

  public String getQueue() {
    return this.queue;
  }

  public void setQueue(String s) {
    this.queue = s;
  }

  public String getCreateDate() {
    return this.createDate;
  }

  public void setCreateDate(String s) {
    this.createDate = s;
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatus(String s) {
    this.status = s;
  }

  public String getStartSCN() {
    return this.startSCN;
  }

  public void setStartSCN(String s) {
    this.startSCN = s;
  }

  public String getStartTime() {
    return this.startTime;
  }

  public void setStartTime(String s) {
    this.startTime = s;
  }

  public String getSessionID() {
    return this.sessionID;
  }

  public void setSessionID(String s) {
    this.sessionID = s;
  }

  public String getState() {
    return this.state;
  }

  public void setState(String s) {
    this.state = s;
  }

  public String getTxnId() {
    return this.txnId;
  }

  public void setTxnId(String s) {
    this.txnId = s;
  }

  public String getCommitSCN() {
    return this.commitSCN;
  }

  public void setCommitSCN(String s) {
    this.commitSCN = s;
  }

  public String getTotalTransactionsSent() {
    return this.totalTransactionsSent;
  }

  public void setTotalTransactionsSent(String s) {
    this.totalTransactionsSent = s;
  }

  public String getTotalMessagesSent() {
    return this.totalMessagesSent;
  }

  public void setTotalMessagesSent(String s) {
    this.totalMessagesSent = s;
  }

  public String getMessageSequence() {
    return this.messageSequence;
  }

  public void setMessageSequence(String s) {
    this.messageSequence = s;
  }

  public String getSendTime() {
    return this.sendTime;
  }

  public void setSendTime(String s) {
    this.sendTime = s;
  }

  public String getLastSentMessageNumber() {
    return this.lastSentMessageNumber;
  }

  public void setLastSentMessageNumber(String s) {
    this.lastSentMessageNumber = s;
  }

  public String getLastSentMessageCreateTime() {
    return this.lastSentMessageCreateTime;
  }

  public void setLastSentMessageCreateTime(String s) {
    this.lastSentMessageCreateTime = s;
  }

  public String getCommitPosition() {
    return this.commitPosition;
  }

  public void setCommitPosition(String s) {
    this.commitPosition = s;
  }

  public String getBytesSent() {
    return this.bytesSent;
  }

  public void setBytesSent(String s) {
    this.bytesSent = s;
  }
}
