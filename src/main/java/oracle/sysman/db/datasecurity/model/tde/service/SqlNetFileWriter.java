/*
 * Rewrites ENCRYPTION_WALLET_LOCATION in a target's sqlnet.ora on its host.
 * writeKeystoreProperties reads the file and merges the given keystore directory and method into
 * either the existing wallet entry or a new one. It then serialises the whole profile to UTF-8 and
 * saves it back through TDEUtilBean, reporting the outcome as a boolean. When the constructor
 * finds no target connection, the method opens a private connection with createPrivateConnection,
 * which borrows the credential of the logged-in target; that name must be set with
 * setLoggedInTargetName first. handleFinally closes the private connection on the way out, but
 * only under the conditions it checks.
 */
package oracle.sysman.db.datasecurity.model.tde.service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.jdbc.OracleConnection;
import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.nl.NLParamParser;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emo.adm.security.tde.TDEUtilBean;
import oracle.sysman.emo.net.config.profile.Wallet;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class SqlNetFileWriter
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(SqlNetFileWriter.class);

  private EMConnection emConnection;
  private String targetType;
  private String targetName;
  private TDEUtilBean util;
  /**
   * Target whose stored credential is reused to open private connections; handleFinally also
   * compares it with targetName to decide whether to close.
   */
  private String loggedInTargetName;

  public SqlNetFileWriter(String targetName, String targetType)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    emConnection = getEMConnection(targetName, targetType);
    // util stays null here when no target connection exists; writeKeystoreProperties then creates
    // both the private connection and util.
    if (emConnection != null)
      util = new TDEUtilBean(emConnection);
  }


  /**
   * A null keystoreLocation keeps the directory already in the file. Failures come back as false
   * rather than as exceptions: no private connection, no repository connection, a TNS_ADMIN lookup
   * error, or a read or save error.
   */
  public boolean writeKeystoreProperties(String keystoreLocation, String tnsLocation,
                                         EMCredentialReference creds, String keystoreType)
  {
    s_log.debug("Inside writeKeystoreProperties :: Keystore Location : " + keystoreLocation + ", Keystore Type :" + keystoreType + ", TNS Location : " + tnsLocation);

    boolean isClusterLevel = false;

    // A missing connection marks the call as cluster-level, which is the only case in which
    // handleFinally may close it. The private connection is stored in the field, so a later call
    // on this instance skips this branch.
    if (emConnection == null)
    {
      isClusterLevel = true;
      s_log.debug("Inside writeKeystoreProperties :: Trying to create new private connection with target name :" + targetName + " target type :" + targetType);
      emConnection = createPrivateConnection(targetName, targetType);
      if (emConnection == null)
        return false;
      util = new TDEUtilBean(emConnection);
    }

    if (util == null)
      return false;

    boolean isSuccess = true;

    Profile m_profile = null;
    Config netConfig = null;
    Wallet w1 = null;
    OracleConnection repConn;

    try
    {
      EMSecurityContext.getSecurityContext();
      repConn =
        (OracleConnection)(EMSecurityContext.getConnection());
    }
    catch (Exception e)
    {
      s_log.error("Inside writeKeystoreProperties :: Unable to get the repository connection ", e);
      // handleFinally closes the private connection only on the cluster path and only when the
      // logged-in target differs from this target.
      handleFinally(isClusterLevel);
      return false;
    }

    String host = util.getHostName(repConn, targetName, targetType);
    String fileSeparator = util.getTargetSpecificSeparator(host, "host");
    String oracleHome = util.getOracleHome(repConn, targetName, targetType);
    s_log.debug("Inside writeKeystoreProperties :: Host : " + host + ", File Separator : " + fileSeparator + ", Oracle Home : " + oracleHome);

    if (tnsLocation == null)
    {
      // The list is read by position: index 2 is an error message, empty on success, and index 3
      // is the TNS_ADMIN directory.
      List tns = getTNSAdminLocation(repConn, oracleHome, creds);
      s_log.debug("Inside writeKeystoreProperties :: TNS List: " + tns.toArray().toString());
      String tnsError = (String)tns.get(2);
      if (tnsError.length() > 0)
      {
        handleFinally(isClusterLevel);
        return false;
      }
      else
        tnsLocation = (String)tns.get(3);
    }

    String remotePath = (tnsLocation + fileSeparator + "sqlnet.ora");
    s_log.debug("Inside writeKeystoreProperties :: Writing the keystore properties into file : " + remotePath);
    InputStream profileStream = null;
    try
    {
      profileStream =
        util.getFileStream(null, host, remotePath, creds);

      // The profile is parsed from the remote stream through slot 2; the same slot's parser is
      // used further down to serialise the changed profile.
      netConfig = new Config(null, 1, null);
      netConfig.setFilename(2, null);
      netConfig.setStream(2, new InputStreamReader(profileStream, "UTF-8"));
      m_profile = new Profile(netConfig);
      //Based on the parameter read into Wallet data type
      //Based on the encryption_wallet_location, the wallet indicator is decided
      String encryptWalletInformation =
        m_profile.getParameter("ENCRYPTION_WALLET_LOCATION");
      s_log.debug("Inside writeKeystoreProperties :: encryptWalletInformation:" + encryptWalletInformation);
      //If already set
      if (encryptWalletInformation != null && encryptWalletInformation.length() >
          0)
      {
        w1 = new Wallet(encryptWalletInformation, fileSeparator, true);
        //Override the directory if a keystore location is provided
        if (keystoreLocation != null)
          w1.setEncryptWalletDirectory(keystoreLocation);
        w1.setMethod(keystoreType);

      }
      else
      {
        //If Wallet_location is not set
        w1 = new Wallet(fileSeparator);
        if (keystoreLocation != null)
          w1.setEncryptWalletDirectory(keystoreLocation);
        w1.setMethod(keystoreType);
      }
      //Setting Wallet parameter into properties
      m_profile.setParameter("ENCRYPTION_WALLET_LOCATION",
                             w1.toString(keystoreLocation));
      s_log.debug("Inside writeKeystoreProperties :: ENCRYPTION_WALLET_LOCATION content about to be updated" +
                  "in sqlnet.ora with the following info :" +
                  w1.toString(keystoreLocation));
    }
    catch (Exception e)
    {
      // A read failure does not return here; the save block still runs. If m_profile was never
      // built, save throws, that error is caught, and the result stays false.
      isSuccess = false;
      s_log.error("Inside writeKeystoreProperties :: Unable to read sqlnet.ora file OR sqlnet.ora file does not exist");
    }
    finally
    {
      if (profileStream != null)
      {
        try
        {
          profileStream.close();
        }
        catch (IOException ioe)
        {
          s_log.error("Inside writeKeystoreProperties :: Unable to close the sqlnet.ora stream ", ioe);
        }
      }
    }

    try
    {
      // save copies the profile back into netConfig. The slot-2 parser then writes the full file
      // text into an in-memory writer, given the file name and the remote path.
      m_profile.save(netConfig, true);
      StringWriter writer = new StringWriter();
      NLParamParser l_nlpa;
      l_nlpa = netConfig.getNlpa(2);
      l_nlpa.writeToStream(writer, "sqlnet.ora", remotePath);
      ByteArrayInputStream fStream = null;
      byte[] toWrite = null;
      long fileLength = 0;

      try
      {
        // UTF-8 is a charset every Java platform must support, so the catch branch is not expected
        // to run.
        toWrite = writer.getBuffer().toString().getBytes("UTF-8");
      }
      catch (UnsupportedEncodingException ew)
      {
        toWrite = writer.getBuffer().toString().getBytes("UTF-8");
      }

      fStream = new ByteArrayInputStream(toWrite);
      // The length is a byte count, not a character count: a value containing "é" adds two bytes
      // for that character.
      fileLength = toWrite.length;
      // A false status from the save marks the result as failed.
      boolean status =
        util.saveFile(null, host, remotePath, creds, fStream, fileLength);
      if (!status)
        isSuccess = false;

      s_log.debug("Inside writeKeystoreProperties :: sqlnet.ora save file status: " +
                  status);
    }
    catch (Exception pe)
    {
      isSuccess = false;
      s_log.error("Inside writeKeystoreProperties ::  Unable to write to sqlnet.ora file " +
                  pe.toString());
    }
    finally
    {
      // Runs after both a successful and a failed save, so a cluster-level private connection is
      // released before returning.
      handleFinally(isClusterLevel);
    }
    s_log.debug("Inside writeKeystoreProperties :: Status of writing the keystore properties into sqlnet.ora : " +
                isSuccess);

    return isSuccess;
  }

  /**
   * Closes only when all four conditions hold: the connection exists, a logged-in name is set,
   * that name differs from targetName, and the call was cluster-level. Example: logged in as
   * "racdb" and writing "racdb_1" on the cluster path closes it; with equal names it stays open.
   */
  private void handleFinally(boolean isClusterLevel)
  {
    if (emConnection != null && loggedInTargetName != null &&
        !loggedInTargetName.equals(targetName) && isClusterLevel)
    {
      try
      {
        s_log.debug("Inside writeKeystoreProperties :: Trying to close the private connection (logged in at RAC Cluster Level)");
        emConnection.close();
      }
      catch (SQLException e)
      {
        s_log.error("Inside writeKeystoreProperties :: Unable to close the priviate connection ", e);
      }
    }
  }


  private List getTNSAdminLocation(Connection repConn, String oracleHome,
                                   EMCredentialReference ec)
  {
    return DBVerifyRemoteOp.getTNS_ADMIN(repConn, targetName, targetType,
                                         ec, emConnection.getLocale(),
                                         oracleHome);
  }

  private EMConnection getEMConnection(String targetName, String targetType)
  {
    EMSecurityContext secContext = null;
    FacesContext.getCurrentInstance();
    secContext = EMSecurityContext.getSecurityContext();
    s_log.debug("securityContext is " + secContext);
    EMTargetConnection targetConn = null;
    EMConnection conn = null;
    s_log.debug("In getEMConnection Target name is " + targetName + " and Target Type is " + targetType);
    targetConn = secContext.getTargetConnection(targetName, targetType);
    s_log.debug("targetConn is " + targetConn);
    if (targetConn != null)
    {
      conn = (EMConnection)targetConn.getConnection();
      s_log.error("conn is " + conn);
    }
    return conn;
  }

  /**
   * First looks up the logged-in target's meta connection as a rac_database, then as an
   * oracle_database, and returns null if neither exists. Its credential is used with the
   * repository connection to open a new connection to target and type. Any Throwable is logged and
   * null is returned.
   */
  public EMConnection createPrivateConnection(String target, String type)
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    DBMetaConnection metaConn =
      ((DBMetaConnection)secContext.getTargetConnection(loggedInTargetName,
                                                        "rac_database"));
    s_log.debug("Inside createPrivateConnection :: DBMetaConnection is " +
                " for target name :" + loggedInTargetName +
                "target type : rac_database");
    if (metaConn == null)
    {
      s_log.debug("Inside createPrivateConnection :: DBMetaConnection is " +
                  " for target name :" + loggedInTargetName +
                  "target type : oracle_database");
      metaConn =
          ((DBMetaConnection)secContext.getTargetConnection(loggedInTargetName,
                                                            "oracle_database"));
    }
    if (metaConn == null)
      return null;
    EMCredential targetCred = metaConn.getCredential();
    EMConnection pvtTdeConn = null;
    OracleConnection repConn = null;
    s_log.debug("Inside createPrivateConnection :: Trying to create pvtTdeConn ");
    try
    {
      EMSecurityContext.getSecurityContext();
      repConn = (OracleConnection)EMSecurityContext.getConnection();
      pvtTdeConn =
          (EMConnection)DBConnectionUtil.getConnection(target, type, targetCred,
                                                       repConn);
    }
    catch (Throwable e)
    {
      s_log.error("Unable to create target connection to target :" + target,
                  e);
    }
    s_log.debug("Inside createPrivateConnection :: Successfully created pvtTdeConn ");
    return pvtTdeConn;
  }

  private String getConnectString(Connection repConn, String targetName,
                                  String targetType) throws Exception
  {
    // rac_database targets use the RAC address lookup, and every other type uses the plain TNS
    // address lookup.
    return (targetType.equals("rac_database")) ?
      CredsUtil.getRacTNSAddr(repConn, targetName) :
      CredsUtil.getTNSAddr(repConn, targetName, targetType);
  }

  /**
   * Must be set before writeKeystoreProperties whenever the constructor found no target
   * connection. Without it, createPrivateConnection searches under a null name, and handleFinally
   * never closes anything.
   */
  public void setLoggedInTargetName(String loggedInTargetName)
  {
    this.loggedInTargetName = loggedInTargetName;
  }

  public String getLoggedInTargetName()
  {
    return loggedInTargetName;
  }
}
