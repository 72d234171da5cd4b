/*
 * Holds the fields of one apply error as strings, filled through setters and copied by
 * ApplyErrorList.populate into one table row. Message number, message count and error number are
 * parsed there as long values, so they must be numeric text or null. Error type, object owner,
 * object name, primary key and operation start as "n/a", while every other field starts as null.
 */
package oracle.sysman.emo.dist.streams.apply;

public class ApplyErrorObject implements Cloneable 
{
  private String localTxnID;
  /**
   * Kept as text; populate converts it with new Long, so "7" is accepted and "seven" throws
   * NumberFormatException.
   */
  private String msgNo;
  private String msgCnt;
  private String commitSCN;
  private String sourceDB;
  private String errorNo;
  private String errorMsg;
  private String sourceTxnID;
  private String srcURL;
  private String srcTxnUrl;
  /**
   * Carried with the error, but ApplyErrorList never reads it.
   */
  private String errorCreationTime;  
  /**
   * These defaults appear in the table when a caller never sets the field; setting one to null
   * stores null, and populate copies that null as is.
   */
  private String errorType = "n/a";
  private String objectName = "n/a";
  private String objectOwner = "n/a";
  private String primaryKey = "n/a";
  private String operation = "n/a";
  
  public String getLocalTxnID()
  {
    return localTxnID;
  }

  public void setLocalTxnID(String localTxnID)
  {
    this.localTxnID = localTxnID;
  }

  public String getSourceTxnID()
  {
    return sourceTxnID;
  }

  public void setSourceTxnID(String sourceTxnID)
  {
    this.sourceTxnID = sourceTxnID;
  }

  public String getMsgNo()
  {
    return msgNo;
  }

  public void setMsgNo(String msgNo)
  {
    this.msgNo = msgNo ;
  }

  public String getMsgCnt()
  {
    return msgCnt;
  }

  public void setMsgCnt(String msgCnt)
  {
    this.msgCnt = msgCnt;
  }

  public String getCommitSCN()
  {
    return commitSCN;
  }

  public void setCommitSCN(String commitSCN)
  {
    this.commitSCN = commitSCN;
  }

  public String getSourceDB()
  {
    return sourceDB;
  }

  public void setSourceDB(String sourceDB)
  {
    this.sourceDB = sourceDB;
  }

  public String getErrorNo()
  {
    return errorNo ;
  }

  public void setErrorNo(String errorNo)
  {
    this.errorNo = errorNo;
  }

  public String getErrorMsg()
  {
    return errorMsg;
  }

  public void setErrorMsg(String errorMsg)
  {
    this.errorMsg = errorMsg;
  }


  public String getSrcURL()
  {
    return srcURL;
  }

  public void setSrcURL(String url)
  {
    this.srcURL = url;
  }


  public String getSrcTxnURL()
  {
    return srcTxnUrl;
  }

  public void setSrcTxnURL(String url)
  {
    this.srcTxnUrl = url;
  }


  public String getErrorCreationTime()
  {
    return errorCreationTime;
  }

  public void setErrorCreationTime(String errorCreationTime)
  {
    this.errorCreationTime = errorCreationTime;
  }
  public void setObjectName(String objectName){
   this.objectName = objectName;    
  }
  public String getObjectName(){
    return objectName;
  }
  
  public void setObjectOwner(String objectOwner){
   this.objectOwner = objectOwner;
  }
  
  public String getObjectOwner(){
    return objectOwner;
   }
   
   public void setPrimaryKey(String primaryKey){
    this.primaryKey = primaryKey;
  }
  public String getPrimaryKey(){
    return primaryKey; 
  }
  
  public void setOperation(String operation){
    this.operation = operation;
  }
  public String getOperation(){
    return operation; 
  }
 
  
  public void setErrorType(String errorType){
    this.errorType = errorType;
  }
  public String getErrorType(){
    return errorType;
  }
}
