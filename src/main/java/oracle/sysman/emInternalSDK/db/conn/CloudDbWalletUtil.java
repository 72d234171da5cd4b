package oracle.sysman.emInternalSDK.db.conn;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Stages the wallet of an autonomous (cloud) database on an agent's host, so that clients there
 * (an instant client, SQL*Plus, Data Pump) can connect to it over TCPS. The wallet is the key
 * store configured for secure connections to the target (em.targetauth.db.pki.*); only an
 * auto-login (SSO) wallet can be staged, as cwallet.sso.
 */
public class CloudDbWalletUtil
{
  /** The file name of an auto-login wallet. */
  public static final String SSO_WALLET_FILE = "cwallet.sso";

  /**
   * Copies the target's auto-login wallet into the remote directory on the host, as
   * cwallet.sso. Progress is added to messages.
   *
   * @param pathSep the host's file separator
   * @throws Exception when no wallet is configured, it is not an auto-login (SSO) wallet, it
   *                   cannot be read, or the copy to the host fails
   */
  public void generateSSOAndPushToAgent(String targetName, String targetType, String remotePath, String hostName,
                                        EMCredentialReference hostCredRef, Connection reposConn,
                                        List<String> messages, String pathSep) throws Exception
  {
    Properties props = new Properties();
    DBConnectionUtil.updateConnectionPropertiesWithKeystoreInfo(props, targetName, targetType);
    String store = props.getProperty("javax.net.ssl.keyStore");
    String storeType = props.getProperty("javax.net.ssl.keyStoreType");
    if (store == null || store.trim().length() == 0)
    {
      throw new Exception("No wallet is configured for secure connections to " + targetName + " (" + targetType + ")");
    }
    if (storeType == null || !"SSO".equalsIgnoreCase(storeType.trim()))
    {
      throw new Exception("The wallet configured for " + targetName + " is of type " + storeType +
                          "; an auto-login (SSO) wallet is needed to stage it on " + hostName);
    }
    File walletFile = new File(store.trim());
    if (walletFile.isDirectory())
    {
      walletFile = new File(walletFile, SSO_WALLET_FILE);
    }
    if (!walletFile.isFile())
    {
      throw new Exception("The wallet file " + walletFile.getPath() + " does not exist");
    }
    byte[] content = Files.readAllBytes(walletFile.toPath());
    messages.add("Read wallet " + walletFile.getPath() + " (" + content.length + " bytes) of " + targetName);

    String target = remotePath + pathSep + SSO_WALLET_FILE;
    putRemoteFile(reposConn, hostName, content, target, hostCredRef, content.length);
    messages.add("Staged the wallet as " + target + " on " + hostName);
  }

  /**
   * Writes the content to the file at the remote path on the host, through the host's agent and
   * with the host credential.
   *
   * @param length the number of bytes of content to write
   */
  public void putRemoteFile(Connection reposConn, String hostName, byte[] content, String remotePath,
                            EMCredentialReference hostCredRef, int length) throws Exception
  {
    int n = Math.min(length, content.length);
    InputStream is = new ByteArrayInputStream(content, 0, n);
    try
    {
      RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(reposConn, hostName, "host");
      ctrl.remotePut(hostCredRef, is, n, remotePath, false);
    }
    finally
    {
      is.close();
    }
  }
}
