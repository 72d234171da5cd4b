/*
 * Reads a database target's sqlnet.ora from its host and records the encryption keystore directory
 * and method it names. The constructor binds a target connection from the current security
 * context. readWalletProperties then resolves the host, the file separator and the Oracle home
 * through the repository connection, and looks up the target's TNS_ADMIN directory when no
 * location is passed. It parses ENCRYPTION_WALLET_LOCATION into a Wallet and copies the directory
 * and method into fields. The two getters return null until readWalletProperties has completed
 * without throwing.
 */
package oracle.sysman.db.datasecurity.model.tde.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.jdbc.OracleConnection;
import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emo.adm.security.tde.TDEUtilBean;
import oracle.sysman.emo.net.config.profile.Wallet;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class SqlNetFileReader
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(SqlNetFileReader.class);

  private EMConnection emConnection;
  private String targetType;
  private String targetName;
  private TDEUtilBean util;
  private String keystoreLocation;
  private String keystoreType;


  public SqlNetFileReader(String targetName, String targetType)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    // getEMConnection returns null when no connection is registered for this name and type pair,
    // and TDEUtilBean is then built with that null.
    this.emConnection = getEMConnection(targetName, targetType);
    this.util = new TDEUtilBean(emConnection);
  }

  /**
   * Failures are thrown rather than returned. A TNS_ADMIN lookup error raises a bare Exception
   * with no message, and any read or parse error is logged and rethrown, leaving the keystore
   * fields as they were.
   */
  public void readWalletProperties(String tnsLocation,
                                   EMCredentialReference creds) throws Exception
  {
    Profile m_profile = null;
    Config netConfig = null;
    Wallet w1 = null;
    EMSecurityContext.getSecurityContext();
    OracleConnection repConn =
      (OracleConnection)(EMSecurityContext.getConnection());
    String host = util.getHostName(repConn, targetName, targetType);
    String fileSeparator = util.getTargetSpecificSeparator(host, "host");
    String oracleHome = util.getOracleHome(repConn, targetName, targetType);
    //If no TNS location is given, look up TNS_ADMIN on the target
    if (tnsLocation == null)
    {
      // The list is read by position: index 2 holds error text, which is empty when the lookup
      // worked, and index 3 holds the TNS_ADMIN directory.
      List tns = getTNSAdminLocation(repConn, oracleHome, creds);
      String tnsError = (String)tns.get(2);
      if (tnsError.length() > 0)
      {
        throw new Exception();
      }
      else
        tnsLocation = (String)tns.get(3);
    }

    // Example: a location "/u01/net/admin" with separator "/" gives "/u01/net/admin/sqlnet.ora".
    String remotePath = (tnsLocation + fileSeparator + "sqlnet.ora");
    InputStream profileStream = null;
    try
    {
      profileStream =
        util.getFileStream(null, host, remotePath, creds);

      // The parser reads the remote stream instead of a local file: the filename for slot 2 is
      // cleared and a UTF-8 reader over the stream is set in the same slot.
      netConfig = new Config(null, 1, null);
      netConfig.setFilename(2, null);
      netConfig.setStream(2, new InputStreamReader(profileStream, "UTF-8"));
      m_profile = new Profile(netConfig);
      //Based on the parameter read into Wallet data type
      //Based on the encryption_wallet_location, the wallet indicator is decided
      String encryptWalletInformation =
        m_profile.getParameter("ENCRYPTION_WALLET_LOCATION");
      //If already set
      if (encryptWalletInformation != null && encryptWalletInformation.length() > 0)
      {
        // A present parameter value is parsed by Wallet; otherwise a Wallet built from the
        // separator alone supplies the directory and method that are recorded.
        w1 = new Wallet(encryptWalletInformation, fileSeparator, true);
        //No need to read any directory because already set
        this.keystoreLocation = w1.getEncryptWalletDirectory();
        this.keystoreType = w1.getMethod();
      }
      else
      {
        //If Wallet_location is not set
        w1 = new Wallet(fileSeparator);
        this.keystoreLocation = w1.getEncryptWalletDirectory();
        this.keystoreType = w1.getMethod();
      }
    }
    catch (Exception e)
    {
      s_log.error("Unable to read sqlnet.ora file");
      throw e;
    }
    finally
    {
      // The close runs on success and on failure, and a close error is only logged, so it cannot
      // replace an exception already being thrown.
      if (profileStream != null)
      {
        try
        {
          profileStream.close();
        }
        catch (IOException ioe)
        {
          s_log.debug("Unable to close sqlnet.ora stream");
        }
      }
    }
  }

  /**
   * Returns null when the security context holds no connection for the target; the FacesContext
   * lookup result is discarded.
   */
  private EMConnection getEMConnection(String targetName, String targetType)
  {
    EMSecurityContext secContext = null;
    FacesContext.getCurrentInstance();
    secContext = EMSecurityContext.getSecurityContext();
    s_log.debug("securityContext is " + secContext);
    EMTargetConnection targetConn = null;
    EMConnection conn = null;
    s_log.debug("Target name in getEMConnectionis" + targetName);
    s_log.debug("Target Type in getEMConnection is" + targetType);
    targetConn = secContext.getTargetConnection(targetName, targetType);
    if (targetConn != null)
      conn = (EMConnection)targetConn.getConnection();
    return conn;
  }

  //To get the TNSAdmin location
  private List getTNSAdminLocation(Connection repConn, String oracleHome,
                                   EMCredentialReference ec)
  {

    // The locale comes from the connection bound in the constructor, so this call needs that
    // connection to be non-null.
    return DBVerifyRemoteOp.getTNS_ADMIN(repConn, targetName, targetType,
                                         ec, emConnection.getLocale(),
                                         oracleHome);
  }

  /**
   * Null until readWalletProperties has succeeded at least once on this instance.
   */
  public String getKeystoreLocation()
  {
    return keystoreLocation;
  }

  public String getKeystoreType()
  {
    return keystoreType;
  }

}
