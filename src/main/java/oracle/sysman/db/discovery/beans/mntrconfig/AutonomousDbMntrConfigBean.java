package oracle.sysman.db.discovery.beans.mntrconfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.KeyCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Monitoring configuration of an autonomous database target (ADW or ATP). Beyond the database
 * monitoring configuration it holds the client credential (wallet) zip: a new zip is unpacked to
 * a location of its own, its connect descriptors are offered by service name, and its trust and
 * key stores become the monitoring credentials of the target. Without a new zip, the connection
 * test uses the wallet saved with the target's monitoring credentials.
 */
public abstract class AutonomousDbMntrConfigBean extends DbMntrConfigBean
{
  private static final Logger m_log = Logger.getLogger("oracle.sysman.db.discovery");

  /** Monitoring credential sets holding the wallet of an autonomous database. */
  public static final String TRUST_CREDS_SET = "adb_pkcs_trust_creds";
  public static final String KEY_CREDS_SET = "adb_pkcs_key_creds";

  private static final String TRUSTSTORE_FILE = "truststore.jks";
  private static final String KEYSTORE_FILE = "keystore.jks";
  private static final String STORE_TYPE = "JKS";

  private String m_walletPwd = "";
  private boolean m_isDedicated;
  private boolean m_zipFileUpdated;
  private String m_explodeLocation;

  private AddCloudTargetManager m_addManager;
  private UploadedFile m_zipFile;
  private Map<String, String> m_connectDescMap;
  private String m_connDesc;

  /**
   * The directory name under the keystores directory of the instance where this kind of target
   * keeps its unpacked wallets, e.g. oracle_cloud_adw.
   */
  protected abstract String getKeystoreDirName();

  /**
   * Loads the target's properties and monitoring credentials, and chooses a fresh location for a
   * wallet zip that may be uploaded.
   */
  @Override
  public void init()
  {
    m_walletPwd = "";
    m_zipFileUpdated = false;
    m_zipFile = null;
    m_addManager = null;
    m_connectDescMap = null;
    super.init();
    TargetEntityProperty dedicated = findProperty("IsDedicated");
    m_isDedicated = dedicated != null && Boolean.parseBoolean(dedicated.getPropertyValue());
    m_explodeLocation = ConfigManager.getSysmanDirForInstance() + "keystores" + File.separator
      + getKeystoreDirName() + File.separator + System.currentTimeMillis();
  }

  public String getWalletPwd()
  {
    return m_walletPwd;
  }

  public void setWalletPwd(String walletPwd)
  {
    m_walletPwd = walletPwd;
  }

  public boolean getIsDedicated()
  {
    return m_isDedicated;
  }

  /** Whether the database runs on dedicated (rather than shared) infrastructure. */
  public void setIsDedicated(boolean isDedicated)
  {
    m_isDedicated = isDedicated;
    TargetEntityProperty dedicated = findProperty("IsDedicated");
    if (dedicated != null)
    {
      dedicated.setPropertyValue(String.valueOf(isDedicated));
    }
  }

  public boolean isZipFileUpdated()
  {
    return m_zipFileUpdated;
  }

  public void setZipFileUpdated(boolean zipFileUpdated)
  {
    m_zipFileUpdated = zipFileUpdated;
  }

  /** Where a newly uploaded wallet zip is unpacked. */
  public String getExplodeLocation()
  {
    return m_explodeLocation;
  }

  @Override
  public UploadedFile getZipFile()
  {
    return m_zipFile;
  }

  /**
   * Takes a new wallet zip: unpacks it and reads its connect descriptors. A file that is not a zip
   * or cannot be read is refused (false), and the descriptors of any earlier zip are dropped.
   */
  @Override
  public boolean setZipFile(UploadedFile zipFile)
  {
    m_zipFile = zipFile;
    if (!checkZipFileExt())
    {
      m_zipFile = null;
      m_addManager = null;
      populateConnectDescriptors();
      return false;
    }
    try
    {
      populateCloudAddManager();
    }
    catch (Exception e)
    {
      m_log.severe("Could not read the wallet zip of " + getTargetName(), e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage(), true);
      m_addManager = null;
      populateConnectDescriptors();
      return false;
    }
    populateConnectDescriptors();
    return true;
  }

  @Override
  public AddCloudTargetManager getAddManager()
  {
    return m_addManager;
  }

  /**
   * Builds the cloud target manager from the uploaded zip, unpacking it to the explode location.
   */
  @Override
  public void populateCloudAddManager()
  {
    try
    {
      Map ipmbMap = InterPageMessageBean.getCurrentInstance().getParams();
      String emdUrl = ipmbMap == null ? null : (String) ipmbMap.get("emdUrl");
      String hostName = ipmbMap == null ? null : (String) ipmbMap.get("hostName");
      TargetEntityProperty protocol = findProperty("Protocol");
      InputStream zipStream = getZipFile().getInputStream();
      AddCloudTargetManager manager =
        new AddCloudTargetManager(getTargetName(), getTargetType(), null, emdUrl, null, "", "", "", null,
                                  protocol == null ? "TCPS" : protocol.getPropertyValue(), hostName, null, zipStream);
      manager.setIsDedicated(String.valueOf(m_isDedicated));
      manager.setTempExplodeLocation(m_explodeLocation);
      manager.processZipAndInitialize();
      m_addManager = manager;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /**
   * Reads the connect descriptors of the zip ("name|descriptor" entries separated by "||") and
   * selects the first.
   */
  @Override
  public void populateConnectDescriptors()
  {
    m_connectDescMap = new HashMap<String, String>();
    if (m_addManager != null)
    {
      TargetEntityProperty protocol = findProperty("Protocol");
      String descs = protocol == null ? m_addManager.getConnectDesc()
                                      : m_addManager.getConnectDesc(protocol.getPropertyValue());
      if (descs != null)
      {
        for (String item : descs.split("\\|\\|"))
        {
          String[] parts = item.split("\\|");
          if (parts.length >= 2)
          {
            m_connectDescMap.put(parts[0], parts[1]);
          }
        }
      }
    }
    List<String> names = new ArrayList<String>(m_connectDescMap.keySet());
    setConnDesc(names.isEmpty() ? null : names.get(0));
  }

  /**
   * Selects a service of the zip: its connect descriptor becomes the target's.
   */
  @Override
  public void setConnDesc(String connDesc)
  {
    m_connDesc = connDesc;
    if (m_addManager != null && m_connectDescMap != null && m_connectDescMap.get(connDesc) != null)
    {
      String descriptor = m_connectDescMap.get(connDesc);
      TargetEntityProperty prop = findProperty("ConnectDescriptor");
      if (prop != null)
      {
        prop.setPropertyValue(descriptor);
      }
      m_addManager.setService(connDesc);
      m_addManager.setMonitoringConnnectDesc(descriptor);
    }
  }

  @Override
  public String getConnDesc()
  {
    return m_connDesc == null ? "" : m_connDesc;
  }

  /**
   * The services of the uploaded zip; without one, only the target's current service.
   */
  @Override
  public List<String> getConnDescList()
  {
    List<String> names = new ArrayList<String>();
    if (m_addManager == null)
    {
      names.add(getConnDesc());
    }
    else if (m_connectDescMap != null)
    {
      names.addAll(m_connectDescMap.keySet());
    }
    return names;
  }

  /**
   * Hands the monitoring credentials, wallet password and chosen service to the cloud target
   * manager of a new zip, then tests the monitoring connection.
   *
   * @return the error messages, empty when the connection works
   */
  @Override
  public List<String> doNextValidation()
  {
    Map<String, String> creds = getMntrCreds();
    if (m_addManager != null)
    {
      ArrayList<NVPair> credentials = new ArrayList<NVPair>();
      credentials.add(new NVPair("UserName", creds.get("UserName")));
      credentials.add(new NVPair("password", creds.get("password")));
      credentials.add(new NVPair("Role", creds.get("Role")));
      m_addManager.setCreds(credentials);
      m_addManager.setTargetName(getTargetName());
      m_addManager.setWalletPassword(m_walletPwd);
      m_addManager.setIsDedicated(String.valueOf(m_isDedicated));
      m_addManager.setService(m_connDesc);
      TargetEntityProperty descriptor = findProperty("ConnectDescriptor");
      if (descriptor != null)
      {
        m_addManager.setMonitoringConnnectDesc(descriptor.getPropertyValue());
      }
    }
    return validateAutonomousDbCreds(creds);
  }

  /**
   * Tests the monitoring connection with the wallet of the new zip, or else the saved one.
   */
  private List<String> validateAutonomousDbCreds(Map<String, String> creds)
  {
    List<String> errors = new ArrayList<String>();
    String userName = creds.get("UserName");
    String password = creds.get("password");
    if (userName == null || userName.length() == 0 || password == null || password.length() == 0)
    {
      errors.add(MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), getTargetName()) + " "
                 + getMessage("CREDS_NOT_SPECIFIED"));
      return errors;
    }
    Connection targetConn = null;
    try
    {
      TargetEntityProperty pref = findProperty("PreferredConnectString");
      TestConnectionBean testConnBean =
        new TestConnectionBean(userName, password, creds.get("Role"), getDbConnectString(),
                               pref == null ? "" : pref.getPropertyValue(), 600, getAgentUrl(), getConnStrBuilder());
      testConnBean.setTargetType(getTargetType());
      if (m_zipFileUpdated)
      {
        testConnBean.updateWalletProperties(m_explodeLocation + File.separator + TRUSTSTORE_FILE, STORE_TYPE,
                                            m_walletPwd, m_explodeLocation + File.separator + KEYSTORE_FILE,
                                            STORE_TYPE, m_walletPwd);
      }
      else
      {
        Map<String, String> saved = extractMntrCredDetailsForTestConn();
        testConnBean.updateWalletProperties(saved.get("trustStore"), saved.get("trustStoreType"),
                                            saved.get("trustStorePassword"), saved.get("keyStore"),
                                            saved.get("keyStoreType"), saved.get("keyStorePassword"));
      }
      targetConn = new TestConnectionHandler().getConnection(testConnBean);
      if (targetConn == null)
      {
        errors.add(MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), getTargetName()));
      }
    }
    catch (Exception e)
    {
      m_log.severe("Connection test failed for " + getTargetName() + " : " + getTargetType(), e);
      errors.add(MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), getTargetName()) + " "
                 + (e.getMessage() != null ? e.getMessage() : ""));
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }

    String proxyHost = propertyValue("HTTPProxyHost");
    String proxyPort = propertyValue("HTTPProxyPort");
    if (proxyHost.length() > 0 && proxyPort.length() == 0)
    {
      errors.add(MessageFormat.format(getMessage("MISSING_HTTP_PROXY_PORT"), getTargetName()));
    }
    else if (proxyPort.length() > 0 && proxyHost.length() == 0)
    {
      errors.add(MessageFormat.format(getMessage("MISSING_HTTP_PROXY_HOST"), getTargetName()));
    }
    return errors;
  }

  /**
   * The trust store credential of the newly uploaded wallet.
   */
  public EMCredential getTrustCreds() throws EMCredentialException
  {
    if (m_addManager == null)
    {
      return null;
    }
    m_addManager.setWalletPassword(m_walletPwd);
    return m_addManager.getTrustCred();
  }

  /**
   * The key store credential of the newly uploaded wallet, or null when it has none.
   */
  public EMCredential getKeyCreds() throws EMCredentialException
  {
    if (m_addManager == null)
    {
      return null;
    }
    m_addManager.setWalletPassword(m_walletPwd);
    return m_addManager.getKeyStoreCred();
  }

  /**
   * Writes the wallet saved with the target's monitoring credentials to local key store files, for
   * a connection test. The map holds trustStore, trustStoreType, trustStorePassword, keyStore,
   * keyStoreType and keyStorePassword; a store that is not saved is left out.
   */
  public Map<String, String> extractMntrCredDetailsForTestConn()
  {
    Map<String, String> details = new HashMap<String, String>();
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      File dir = new File(m_explodeLocation, "saved");

      EMCredential trust = credService.getMonitoringCredential(conn, getTargetName(), getTargetType(), TRUST_CREDS_SET);
      if (trust instanceof TrustCreds && ((TrustCreds) trust).getTrustStore() != null)
      {
        File file = writeStore(dir, TRUSTSTORE_FILE, ((TrustCreds) trust).getTrustStore());
        details.put("trustStore", file.getPath());
        details.put("trustStoreType", STORE_TYPE);
        details.put("trustStorePassword", attribute(trust, "TRUSTSTORE_PASSWORD"));
      }

      EMCredential key = credService.getMonitoringCredential(conn, getTargetName(), getTargetType(), KEY_CREDS_SET);
      if (key instanceof KeyCreds && ((KeyCreds) key).getKeyStore() != null)
      {
        File file = writeStore(dir, KEYSTORE_FILE, ((KeyCreds) key).getKeyStore());
        details.put("keyStore", file.getPath());
        details.put("keyStoreType", STORE_TYPE);
        details.put("keyStorePassword", attribute(key, "KEYSTORE_PASSWORD"));
      }
    }
    catch (Exception e)
    {
      m_log.severe("Could not read the saved wallet of " + getTargetName(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return details;
  }

  private static File writeStore(File dir, String name, InputStream in) throws IOException
  {
    if (!dir.isDirectory() && !dir.mkdirs())
    {
      throw new IOException("Cannot create " + dir);
    }
    File file = new File(dir, name);
    OutputStream out = new FileOutputStream(file);
    try
    {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0)
      {
        out.write(buf, 0, n);
      }
    }
    finally
    {
      out.close();
      in.close();
    }
    return file;
  }

  private static String attribute(EMCredential cred, String name) throws EMCredentialException
  {
    char[] value = cred.getAttributeValue(name);
    return value == null ? null : new String(value);
  }

  /** The monitoring user name, password and role as entered. */
  private Map<String, String> getMntrCreds()
  {
    Map<String, String> creds = new HashMap<String, String>();
    for (TargetEntityProperty p : getMntrCredsProperties())
    {
      if (p != null)
      {
        creds.put(p.getPropertyName(), p.getPropertyValue());
      }
    }
    return creds;
  }

  private String propertyValue(String name)
  {
    TargetEntityProperty prop = findProperty(name);
    return prop == null || prop.getPropertyValue() == null ? "" : prop.getPropertyValue().trim();
  }

  /** A property of the target (credentials and static properties) by name, or null. */
  protected TargetEntityProperty findProperty(String name)
  {
    List<TargetEntityProperty> props = getDbProperties();
    if (props != null)
    {
      for (TargetEntityProperty p : props)
      {
        if (p != null && name.equals(p.getPropertyName()))
        {
          return p;
        }
      }
    }
    return null;
  }
}
