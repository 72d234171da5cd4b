/*
 * Holds the settings for one observer as a mutable bean. These are its name, host and home
 * directory, its runtime data and log file paths, and a master flag. It also holds host and wallet
 * credentials, each given both as a name and as an EMCredentialReference. All fields start null,
 * and each getter and setter pair reads or writes one field directly with no checks or
 * conversions.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class ObserverParameters 
{
  private String name;
  
  private String hostName;
  
  private String oracleHome;
  
  private String hostCredName;
  
  /**
   * The wallet credential name is separate from the plain host credential name, and each has its
   * own reference field below.
   */
  private String hostWalletCredName;
  
  /**
   * The master flag is stored as text and is not parsed into a boolean here, so any string,
   * including null, is accepted.
   */
  private String isMaster;
  
  private String runTimeDataFile;
  
  private String logFile;
  
  /**
   * Reference fields are independent of the credential names above, and setting one never updates
   * the other.
   */
  private EMCredentialReference hostCredRef;
  
  private EMCredentialReference hostWalletCredRef;
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }
  
  public String getHostName()
  {
    return this.hostName;
  }
  
  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }
  
  public String getOracleHome()
  {
    return this.oracleHome;
  }
  
  public void setHostCredName(String hostCredName)
  {
    this.hostCredName = hostCredName;
  }
  
  public String getHostCredName()
  {
    return this.hostCredName;
  }
  
  public void setHostWalletCredName(String hostWalletCredName)
  {
    this.hostWalletCredName = hostWalletCredName;
  }
  
  public String getHostWalletCredName()
  {
    return this.hostWalletCredName;
  }
  
  public void setIsMaster(String isMaster)
  {
    this.isMaster = isMaster;
  }
  
  public String getIsMaster()
  {
    return this.isMaster;
  }
  
  /**
   * File paths are stored exactly as given, with no check that they exist or are absolute.
   */
  public void setRunTimeDataFile(String runTimeDataFile)
  {
    this.runTimeDataFile = runTimeDataFile;
  }
  
  public String getRunTimeDataFile()
  {
    return this.runTimeDataFile;
  }
  
  public void setLogFile(String logFile)
  {
    this.logFile = logFile;
  }
  
  public String getLogFile()
  {
    return this.logFile;
  }
  
  public void setHostCredRef(EMCredentialReference hostCredRef)
  {
    this.hostCredRef = hostCredRef;
  }
  
  public EMCredentialReference getHostCredRef()
  {
    return this.hostCredRef;
  }
  
  public void setHostWalletCredRef(EMCredentialReference hostWalletCredRef)
  {
    this.hostWalletCredRef = hostWalletCredRef;
  }
  
  public EMCredentialReference getHostWalletCredRef()
  {
    return this.hostWalletCredRef;
  }
}
