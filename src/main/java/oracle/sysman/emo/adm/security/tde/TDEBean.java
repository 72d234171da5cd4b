/*
 * Holds a database connection and a TDEUtilBean built from it, and passes nearly every wallet,
 * HSM, host and sqlnet query or action to that helper, usually along with the same connection.
 * Only the wallet password and the chosen wallet option are kept here between requests. Callers
 * set them before openWallet, closeWallet, setMasterKey or applyWalletOption, and reset() clears
 * them afterwards. The status predicates fetch the wallet or HSM status string through the helper
 * on every call and compare it to fixed values. Nothing from those calls is stored in this bean.
 */
package oracle.sysman.emo.adm.security.tde;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 *
 * The main functionality for TDE which communicates with
 * Repository, EMAgent(Mgmt agent). The work is delegated to a
 * TDEUtilBean created for the incoming EMConnection object.
 */
 
public class TDEBean
{
  protected String walletLoc         = null;
  protected String walletStatus      = null;
  /**
   * Password entered by the user. It is read by setMasterKey, openWallet and closeWallet and set
   * back to null by reset().
   */
  protected String walletPasswd      = null;
  protected boolean regenMasterKey   = false;
  protected String masterKey         = " ";
  /**
   * Option chosen on the wallet page. applyWalletOption passes it to the helper as its last
   * argument.
   */
  protected String walletOption      = null;

  /**
   * Set only by the constructor, so every delegating method relies on the bean having been built
   * with a connection.
   */
  TDEUtilBean util                   = null;
  EMConnection conn                  = null;
  
  private Log4jLogger cat        = Log4jLogger.getInstance("oracle.sysman.emo.adm.schema.table");

  public TDEBean(EMConnection con)
  {
    conn = con;
    // The helper is built from the same connection that later delegate calls pass to it again
    // explicitly.
    util = new TDEUtilBean(conn);
  }

  public void setWalletOption(String wo)
  {
    walletOption = wo;
  }

  public String getWalletOption()
  {
    return walletOption;
  }

  public void setLocale(Locale locale)
  {
    util.setLocale(locale);
  }

  public Locale getLocale()
  {
    return util.getLocale();
  }

  /**
   *Returns true if the Wallet is open otherwise
   *returns false.
   */
  public boolean isWalletOpen()
  {
    // True only for the exact string "OPEN". "CLOSED" or any other status gives false, and a null
    // status from the helper would throw NullPointerException here.
    if (getWalletStatus().equals("OPEN"))
      return true;
    
    return false;
  }

  public boolean isWalletNotOpen()
  {
    return !isWalletOpen();
  }

  public boolean isHSMOpen()
  {
    // Both "OPEN" and "OPEN_NO_MASTER_KEY" count as open. The status is fetched up to twice per
    // call.
    if (getHsmStatus().equals("OPEN") ||
        getHsmStatus().equals("OPEN_NO_MASTER_KEY"))
      return true;
    
    return false;
  }

  public boolean isHSMOpenOnly()
  {
    // Returns false only when the HSM status is exactly "OPEN", and true for every other value,
    // including "OPEN_NO_MASTER_KEY".
    if (getHsmStatus().equals("OPEN"))
      return false;
    
    return true;
  }

  public boolean isHSMClose()
  {
    return !isHSMOpen();
  }

  public boolean isWalletClose()
  {
    return !isWalletOpen();
  }

  public boolean isESModuleHSM()
  {
    return util.isESModuleHSM(conn);
  }

  public boolean isESModuleWallet()
  {
    return util.isESModuleWallet(conn);
  }

  /**
   *Returns true if the Wallet is closed otherwise
   *returns false.
   */
  public boolean isWalletCloseMsg()
  {
    // Narrower than isWalletClose: only the literal "CLOSED" gives true. isWalletClose is true for
    // any status other than "OPEN".
    if (getWalletStatus().equals("CLOSED"))
      return true;

    return false;

  }
 
  /**
   * To check whether encryption wallet status is "WALLET_NOT_EXIST"
   */ 
  
  public boolean isWalletNotExist() 
  {   
    // Compares against the helper's localized message text rather than a fixed literal, so the
    // result depends on the locale set through setLocale.
    if (getWalletStatus().equals(util.getTDENLSMsg("WALLET_NOT_EXIST")))
      return true;
    
    return false;    
  }

  /**
   * Returns the wallet root location.
   */
  public String getWalletLocation()
  {
    return util.getWalletLoc(conn);
  }

  /**
   * Returns the TNS_ADMIN location that may be used to set the wallet location.
   */
  public String getTNSAdminLocation(OracleConnection repConn, String dbTarget, String dbTargetType)
  {
     return util.getTNSAdminLocation(repConn,dbTarget,dbTargetType);
  }


  /**
   *Returns the status of wallet
   */

  public String getWalletStatus()
  {
    return util.getWalletStatus(conn);
  }

  /**
   *Returns the HSM location
   */
  public String getHsmLocation()
  {
    return util.getHsmLocation(conn);
  }
  
  /**
   *Returns the HSM Status
   */
  
  public String getHsmStatus()
  {
    return util.getHsmStatus(conn);
  }

  /**
   * Return the host name for the target.
   */
  public String getHostName(OracleConnection repConn, String target, String type)
  {
    return util.getHostName(repConn, target, type);
  }

  /**
   * Return the OS Name for the target.
   */
  public String getOSName(OracleConnection repConn, String target, String type)
  {
    return util.getOSName(repConn, target, type);
  }

  /**
   * Return the Oracle home for the target.
   */
  public String getOracleHome(OracleConnection repConn, String target, String type)
  {
     return util.getOracleHome(repConn, target, type);
  }
  
  /**
   * Wallet Passwd
   */
  public void setWalletPasswd(String passwd)
  {
    walletPasswd = passwd;
  }

  public String getWalletPasswd()
  {
    return walletPasswd;
  }

  /**
   *Regenerate the Masterkey
   */
  public String setMasterKey()
  {
    // Takes no key value; it asks the helper to regenerate the master key with the stored wallet
    // password and returns the helper's result string.
    return util.regenerateMasterKey(getWalletPasswd(), conn);
  }

  public String migrateToHSM(TDECredsBean credsBean, Connection pconn) throws SQLException
  {     
    return util.migrateToHSM(credsBean, pconn);
  }

  public void changeMethodFileToHsmSqlnet(PageInfo pageInfo, 
                                          String oracleHome, 
                                          String host,
                                          TDECredsBean credsBean)
  {
     util.changeMethodFileToHsmSqlnet(pageInfo, oracleHome, host, credsBean);
  }

  public void changeMethodHsmToFileSqlnet(PageInfo pageInfo, 
                                          String oracleHome, 
                                          String host,
                                          TDECredsBean credsBean)
  {
     util.changeMethodHsmToFileSqlnet(pageInfo, oracleHome, host, credsBean);
  }

  /**
   * Set the encryption wallet location key in the sqlnet.ora
   */
  public boolean setEncryptionWalletLocInSqlnet(PageInfo pageInfo, 
                                          String oracleHome, 
                                          String host,
                                          TDECredsBean credsBean)
  {
     return util.setEncryptionWalletLocInSqlnet(pageInfo,
                                                             oracleHome,
                                                             host, 
                                                             credsBean);
  }

  public boolean  isMethodHSM(PageInfo pageInfo, 
                              String oracleHome, 
                              String host,
                              TDECredsBean credsBean)
  {
    return util.isMethodHSM(pageInfo, oracleHome, host, credsBean);
  }

  /**
   *Apply the Wallet option selected by user
   */
  public String applyWalletOption(PageInfo pageInfo, OracleConnection repConn, 
                                  EMDClient emdClient, 
                                  TDECredsBean credsBean,
                                  String targetName, 
                                  String targetType)
  {
      // Uses the walletOption field, so setWalletOption must have been called first, or null is
      // passed through.
      return util.applyWalletOption(pageInfo, repConn, 
                                    conn, emdClient, credsBean, 
                                    targetName, targetType, walletOption);
  }

  /**
   * Apply changing of the wallet password.
   */
  public String changeWalletPassword(OracleConnection repConn, EMDClient emdClient,  TDECredsBean credsBean, String targetName, String targetType)
  {
      return util.changeWalletPassword(repConn, conn, emdClient, credsBean, targetName, targetType);
  }
  
  public String openWallet(PageInfo pageInfo)
  {
     getWalletPasswd();
     // Opens the wallet with the password stored by setWalletPasswd and returns the helper's
     // result string.
     return util.openWallet(pageInfo, getWalletPasswd(), conn);
  }

  public String closeWallet()
  {
    return util.closeWallet(getWalletPasswd(), conn);
  }
  
  
  public boolean fileExists(PageInfo pageInfo, EMDClient client, String hostName, String file,EMCredentialReference credentials)
  {
     return util.fileExists(pageInfo, client, hostName, file,credentials);
  }
  
  
  public boolean dirExists(PageInfo pageInfo, EMDClient client, String hostName, String dirLoc, EMCredentialReference credentials)
  {
     return util.dirExists(pageInfo, client, hostName, dirLoc,credentials);
  }
 
  public String getVersionPre11gr1()
  {
    // Returns the text "true" when the database is below 11.1, for example "true" for a 10.2
    // database and "false" for 11.1 or later.
    if (conn.isVersionEqualOrHigher("11.1"))
      return "false";
    else
      return "true";
  }

  /**
   * Clears only the password and option. The connection and helper stay in place, so the bean can
   * be reused.
   */
  public void reset()
  {
    walletPasswd   = null;
    walletOption   = null;
  }
}
