package oracle.sysman.emo.txt;

/**
 * TextIndexOperationViewCommonBean is a pure java bean used to store common 
 * details that is being used both by partitioned and non partitioned indexes
 * and also for all operations viz., sync,optimize and failed operation
 * 
 */
public class TextIndexOperationViewCommonBean {
    
	  // This is to hold the time out value for SYNC Operation
	  Integer m_timeOut;
	  
	  // This is to hold the value of sync _lock
	  Integer m_syncLock;
	  
	  // This is to hold the enable or disable status of the log file
	  boolean m_logEnabled;
	  
	  // This is to hold the name of the log file
	  String  m_logFileName;
	  
	  // This is to hold the overwrite status of the log file
	  boolean m_overWriteLog;
	  
	  // This is to hold the token value of the token optimization
	  String m_token;
	  
	  // This is to hold the token type value of the token optimization
	  String m_tokenType;

	  // ===============================
	  // Setters and Getters
	  // ===============================
	  public boolean isLogEnabled() {
	    return m_logEnabled;
	  }
	  
	  public void setLogEnabled(boolean logFlag) {
		  m_logEnabled = logFlag;
	  }
	  
	  public void setLogFileName(String fileName) {
	      m_logFileName = fileName;
	  }
	  
	  public String getLogFileName() {
	    return m_logFileName;
	  }

	  public Integer getTimeOut() {
	    return m_timeOut;
	  }
	  
	  public void setTimeOut(Integer timeout) {
	    m_timeOut = timeout;
	  }
	  
	  public Integer getSyncLock() {
		  return m_syncLock;
	  }
	  
	  public void setSyncLock(Integer syncLock) {
	    m_syncLock = syncLock;
	  }
	  
	  public void setOverWriteLog(boolean flag) {
		  m_overWriteLog = flag;
	  }
	  
	  public boolean getOverWriteLog() {
	    return m_overWriteLog;	    
	  }
	  
	  public void setToken(String tkn){
		  m_token = tkn;
	  }
	  
	  public String getToken(){
	    return m_token;
	  }
	  
	  public void setTokenType(String tknType){
		  m_tokenType = tknType;
	  }
	  
	  public String getTokenType(){
	    return m_tokenType;
	  }
}
