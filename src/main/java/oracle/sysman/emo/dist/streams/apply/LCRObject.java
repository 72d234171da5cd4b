/*
 * Plain holder for one logical change record row; LCRList.populate reads its source database,
 * object name, owner, operation type, record type, message number and old and new column counts
 * into table columns.
 */
package oracle.sysman.emo.dist.streams.apply;

public class LCRObject
  implements Cloneable
{
  private String srcDB;
  private String objectName;
  private String owner;
  private String operationType;
  private String lcrType;
  /**
   * The int fields default to 0, while the String fields stay null until set.
   */
  private int messageNumber = 0;
  private int oldColCnt = 0;
  private int newColCnt = 0;
  /**
   * LCRList.populate does not read message or isError, so neither value reaches the table.
   */
  private String message;
  private String isError;

  public String getMessage()
  {
    return this.message;
  }

  public void setMessage(String msg) {
    this.message = msg;
  }

  public String getIsError() {
    return this.isError;
  }

  public void setIsError(String error) {
    this.isError = error;
  }

  public int getMessageNumber()
  {
    return this.messageNumber;
  }

  /**
   * LCRList boxes this value into a Long, so its column gets the Long comparator.
   */
  public void setMessageNumber(int n) {
    this.messageNumber = n;
  }

  public int getOldColCnt() {
    return this.oldColCnt;
  }

  public void setOldColCnt(int n) {
    this.oldColCnt = n;
  }

  public int getNewColCnt() {
    return this.newColCnt;
  }

  public void setNewColCnt(int n) {
    this.newColCnt = n;
  }

  public String getSrcDB() {
    return this.srcDB;
  }

  public void setSrcDB(String s) {
    this.srcDB = s;
  }

  public String getObjectName() {
    return this.objectName;
  }

  public void setObjectName(String s) {
    this.objectName = s;
  }

  public String getOwner() {
    return this.owner;
  }

  public void setOwner(String s) {
    this.owner = s;
  }

  public String getOperationType() {
    return this.operationType;
  }

  public void setOperationType(String s) {
    this.operationType = s;
  }

  public String getLcrType() {
    return this.lcrType;
  }

  public void setLcrType(String s) {
    this.lcrType = s;
  }
}
