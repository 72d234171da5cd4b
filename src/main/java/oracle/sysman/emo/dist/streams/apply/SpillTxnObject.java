/*
 * Holds one spilled transaction's values for SpillTxnList.populate, which copies each getter into
 * its own table column. The message count is an int and is wrapped as a Long when copied. Every
 * other field is a string that stays null until it is set.
 */
package oracle.sysman.emo.dist.streams.apply;

public class SpillTxnObject implements Cloneable{
  private String txnID;
  private String firstSCN;
  private int msgCount;
  private String msgCreateTime;
  private String spillCreateTime;

  /**
   * Default constructor
   */
  public SpillTxnObject() {
  }

  public String getTxnID(){
    return txnID;
	}

  public void setTxnID(String essageNumber) {
    txnID = essageNumber;
  }

  public String getFirstSCN(){
    return firstSCN;
	}

  public void setFirstSCN(String firstSCN) {
    this.firstSCN = firstSCN;
  }

  public int getMsgCount(){
    return msgCount;
	}

  /**
   * Stored as an int. SpillTxnList wraps it in a Long so the numeric column sorts by value.
   */
  public void setMsgCount(int msgCount) {
    this.msgCount = msgCount;
  }


  /**
   * get msgCreateTime
   */
  public String  getMsgCreateTime() {
    return msgCreateTime;
  }

  /*
   *
   * Sets msgCreateTime
   *
   * @param   msgCreateTime
   */
  public void setMsgCreateTime(String msgCreateTime) {
    this.msgCreateTime = msgCreateTime;
  }

  /**
   * get SpillCreateTime
   */
	public String getSpillCreateTime()
	{
		return spillCreateTime;
	}

  /**
   * Sets spillCreateTime
   * @param spillCreateTime
   */
	public void setSpillCreateTime(String spillCreateTime)
	{
		this.spillCreateTime = spillCreateTime;
	}

}
