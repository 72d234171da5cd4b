/*
 * Carries the settings of one apply process as strings, tied to the apply name fixed at
 * construction. Each setting has a plain getter and setter that store the value as given, with no
 * parsing or range checks. Every field except the apply name stays null until it is set. Max SCN,
 * startup seconds, time limit and transaction limit each have a second Value field that is held
 * apart from the main one.
 */
package oracle.sysman.emo.dist.streams.apply;

public class ApplyParamsBean implements Cloneable 
{
  private String commitSerialization;
  private String disableOnError;
  private String disableOnLimit;
  private String maxSCN;
  private String parallelism;
  private String startupSeconds;
  private String timeLimit;
  private String traceLevel;
  private String txnLimit;
  private String writeAlertLog;
  private String applyName;
  private boolean dirty = false;
  /**
   * Each Value field is independent of its counterpart: setting maxSCN leaves maxSCNValue
   * unchanged, and the reverse is also true.
   */
  private String maxSCNValue;  
  private String startupSecondsValue;
  private String timeLimitValue;  
  private String txnLimitValue;


  /**
   * The apply name is assigned only here and has no setter, so a bean stays tied to one apply
   * process.
   */
  public ApplyParamsBean(String applyName)
  {
    this.applyName = applyName;
  }

  public String getApplyName()
  {
    return applyName;
  }

  public String getCommitSerialization()
  {
    return commitSerialization;
  }

  public void setCommitSerialization(String commitSerialization)
  {
    this.commitSerialization = commitSerialization;
  }
  
  public String getDisableOnError()
  {
    return disableOnError;
  }

  public void setDisableOnError(String disableOnError)
  {
    this.disableOnError = disableOnError;
  }

  public String getDisableOnLimit()
  {
    return disableOnLimit;
  }

  public void setDisableOnLimit(String disableOnLimit)
  {
    this.disableOnLimit = disableOnLimit;
  }


  public String getMaxSCN()
  {
    return maxSCN;
  }

  public void setMaxSCN(String maxSCN)
  {
    this.maxSCN = maxSCN;
  }


  public String getParallelism()
  {
    return parallelism;
  }

  public void setParallelism(String parallelism)
  {
    this.parallelism = parallelism;
  }
  
  public String getStartupSeconds()
  {
    return startupSeconds;
  }

  public void setStartupSeconds(String startupSeconds)
  {
    this.startupSeconds = startupSeconds;
  }

  public String getTimeLimit()
  {
    return timeLimit;
  }

  public void setTimeLimit(String timeLimit)
  {
    this.timeLimit = timeLimit;
  }

  
  public String getTraceLevel()
  {
    return traceLevel;
  }

  public void setTraceLevel(String traceLevel)
  {
    this.traceLevel = traceLevel;
  }
  
  public String getTxnLimit()
  {
    return txnLimit;
  }

  public void setTxnLimit(String txnLimit)
  {
    this.txnLimit = txnLimit;
  }
  
  public String getWriteAlertLog() 
  {
    return writeAlertLog;
  }

  public void setWriteAlertLog(String write)
  {
    writeAlertLog = write;
  }

  public String getMaxSCNValue()
  {
    return maxSCNValue;
  }

  public void setMaxSCNValue(String maxSCNValue)
  {
    this.maxSCNValue = maxSCNValue;
  }

  public String getTxnLimitValue()
  {
    return txnLimitValue;
  }

  public void setTxnLimitValue(String txnLimitValue)
  {
    this.txnLimitValue = txnLimitValue;
  }


  public String getStartupSecondsValue()
  {
    return startupSecondsValue;
  }

  public void setStartupSecondsValue(String startupSecondsValue)
  {
    this.startupSecondsValue = startupSecondsValue;
  }

  public String getTimeLimitValue()
  {
    return timeLimitValue;
  }

  public void setTimeLimitValue(String timeLimitValue)
  {
    this.timeLimitValue = timeLimitValue;
  }

}
