/*
 * Stores and reads the HTTP proxy settings for cloud backup as one generic-password credential. It
 * also tests connections to cloud storage and checks a target's host credentials. Proxy data is
 * marshalled to XML with JAXB and saved in the credential store. The credential's GUID is kept in
 * a repository table row at position 1, and both the save and fetch paths locate that row through
 * the private GUID lookup. The cloud connection test tries up to three URL formats in turn. When
 * it gives up, it records an endpoint in an instance field that getEndpoint returns.
 */
package oracle.sysman.ha.opcbackup.ui;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.opc.HaOPCBackupException;

/*********************************************************************
 * HaOPCBackup Oracle Backup Module credential util class.
 *********************************************************************/
public class HaOPCBackupCredentialUtil {

  /**
   * Pseudo target type used for credentials that belong to no real target.
   */
  public final static String OPC_CREDS_TARGET_TYPE = "<system>";
  
  public final static String OPC_CREDS_CREDENTIAL_TYPE = "GenericPassword";
  
  public final static String OPC_PROXY_CREDS_STRIPE = "OPCHttpProxyCredentials";

  public final static String OPC_PROXY_CREDS_STRIPE_USAGE = "OPCHttpProxy";
  
  /**
   * Reads only the row at POSITION 1, the same row that insertOPCHttpProxyRow writes by binding 1.
   */
  public final static String FETCH_OPC_HTTP_PROXY_CREDENTIAL = "Select CRED_GUID from MGMT$DB_HA_OPC_HTTP_PROXY WHERE POSITION='1'";
  
  public final static String INSERT_OPC_HTTP_PROXY = "INSERT INTO MGMT$DB_HA_OPC_HTTP_PROXY (POSITION, CRED_GUID) values (?,?)";
  
  public final static String DB_HA_OPC_CRED_GUID = "CRED_GUID";
  
  /**
   * Endpoint of the last failed cloud test. It is reset to null at the start of each
   * testConnectToPublicCloud call, so a value from an earlier call never survives.
   */
  private String m_endpoint;
  
  /**
   * Returns the GUID of the proxy credential. If no row exists yet, a new credential is created
   * under the proxy stripe and a new row is inserted. Otherwise the existing credential's secret
   * is replaced and its info is kept.
   */
  public static String saveOPCHttpProxyInformation(
      HaOPCHttpProxyData opcHttpProxyData) throws HaOPCBackupException {
    String httpProxyXml = null;
    String credRefGuid = null;
    try {
      JAXBContext context = JAXBContext
          .newInstance(HaOPCHttpProxyData.class);
      Marshaller jaxbMarshaller = context.createMarshaller();
      // Formatted output only adds line breaks and indentation; fetchOPCHttpProxyCredentials
      // unmarshals the XML the same way either way.
      jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

      StringWriter writer = new StringWriter();

      jaxbMarshaller.marshal(opcHttpProxyData, writer);

      httpProxyXml = writer.toString();

    } catch (JAXBException e) {
      // A marshalling failure is logged and stops the save.
      logError("saveOPCHttpProxyInformation: JAXBException:\t"
          + e.getLocalizedMessage());
      throw new HaOPCBackupException(e);
    }
    // Whether a GUID exists decides between create and update. Looking it up after marshalling
    // means a marshalling failure never touches the repository.
    credRefGuid = getOPCHttpProxyCredGuid();
    try {
      GenericPassword ec = GenericPassword.createGenericPassword(httpProxyXml);
      Connection conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      if (credRefGuid == null) {
        EMCredentialInfo eci = EMCredentialObjectFactory
            .createCredentialInfo();
        eci.setStripeName(OPC_PROXY_CREDS_STRIPE);
        eci.setStripeUsageName(OPC_PROXY_CREDS_STRIPE_USAGE);
        credRefGuid = cs.createCredential(conn, eci, ec);
        // Recording the new GUID at position 1 is what lets later saves and fetches find this
        // credential instead of creating another one.
        insertOPCHttpProxyRow(credRefGuid);
      } else {
        // The stored reference is cast to a name-based reference; any other reference type ends in
        // ClassCastException.
        EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName) cs
            .getCredentialReference(credRefGuid);
        EMCredentialInfo eci = ref.getCredentialInfo();
        cs.updateCredential(conn, credRefGuid, eci, ec);
      }
      // One commit covers both the create-and-insert path and the update path.
      conn.commit();
    } catch (EMCredentialException e) {
      throw new HaOPCBackupException(e);
    } catch (SQLException e) {
      throw new HaOPCBackupException(e);
    }
    return credRefGuid;
  }
  
  /**
   * Reverses saveOPCHttpProxyInformation. It returns null when the table has no position 1 row or
   * the credential store holds no credential for that GUID.
   */
  public static HaOPCHttpProxyData fetchOPCHttpProxyCredentials()
      throws HaOPCBackupException {

    String credRefGuid = getOPCHttpProxyCredGuid();

    StringReader reader = null;
    Unmarshaller un = null;
    if (credRefGuid != null) {
      try {
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredential emc = cs.getCredentialReference(credRefGuid)
            .getCredential();
        if (emc == null)
          return null;
        // The GENERIC_PASSWORD attribute holds the XML written at save time. It is turned back
        // into a String with the platform default charset.
        String xml = new String(
            emc.getAttributeValue("GENERIC_PASSWORD"));
        JAXBContext context = JAXBContext
            .newInstance(HaOPCHttpProxyData.class);
        un = context.createUnmarshaller();
        reader = new StringReader(xml);
        return (HaOPCHttpProxyData) un.unmarshal(reader);
      } catch (EMCredentialException e) {
        throw new HaOPCBackupException(e);
      } catch (JAXBException e) {
        throw new HaOPCBackupException(e);
      }
    }

    return null;
  }

  private static void insertOPCHttpProxyRow(String opcHttpProxyCredGuid)
      throws HaOPCBackupException {
    PreparedStatement stmt = null;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(INSERT_OPC_HTTP_PROXY);
      // Position is always 1, so this table only ever gets the one row that the fetch query reads.
      stmt.setInt(1, 1);
      stmt.setString(2, opcHttpProxyCredGuid);
      stmt.execute();

    } catch (SQLException e) {
      throw new HaOPCBackupException(e);
    } finally {
      // The connection and statement are closed even when the insert fails.
      JDBCUtil.close(conn, stmt);

    }
  }
  
  private static String getOPCHttpProxyCredGuid() throws HaOPCBackupException {
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    Connection conn = null;
    String guid = null;
    try {

      conn = EMSecurityContext.getConnection();
      stmt = conn
          .prepareStatement(FETCH_OPC_HTTP_PROXY_CREDENTIAL);
      resultSet = stmt.executeQuery();
      // Only the first row is read; the GUID stays null when no position 1 row exists.
      if (resultSet.next()) {
        guid = resultSet
            .getString(DB_HA_OPC_CRED_GUID);
      }
    } catch (SQLException e) {
      throw new HaOPCBackupException(e);
    } finally {
      JDBCUtil.close(conn, stmt, resultSet);
    }
    return guid;
  }
  
  /**
   * Logs at severe level. logInfo below logs at fine level, so its messages appear only when fine
   * logging is on.
   */
  private static void logError(String message) {

    Logger logger = Logger.getLogger(HaOPCBackupCredentialUtil.class);
    logger.severe(message);

  }

  private static void logInfo(String message) {
    Logger logger = Logger.getLogger(HaOPCBackupCredentialUtil.class);
    logger.fine(message);

  }

  /**
   * @param opcData
   *          Oracle Public Cloud Secrets
   * @return the OPC URL that was connected to, or null if the connection
   *         was refused.
   * @throws HaOPCBackupException
   *           if no URL format could be connected to
   */
  public String testConnectToPublicCloud(HaOPCData opcData,
      HaOPCHttpProxyData opcHttpProxyData)
          throws HaOPCBackupException {
    // Cleared first so that getEndpoint reports only a failure from this call.
    m_endpoint = null;
    // If either argument is null, the method returns null without trying to connect.
    if (opcData != null && opcHttpProxyData != null) {
      FacesContext context = FacesContext.getCurrentInstance();
      ServletContext servletContext = (ServletContext) context
          .getExternalContext().getContext();
      // The console host name decides whether the internal third URL format may be tried, and it
      // becomes the recorded endpoint when that format is not allowed.
      String omsHost = (String) servletContext
          .getAttribute("oracle.sysman.emSDK.svlt.ConsoleServerHost");
      String opcHost = null;

      // A non-empty backup container selects a container-based URL; otherwise the URL is built
      // from the service name and identity domain.
      if (opcData.getBackupContainer() != null
          && !opcData.getBackupContainer().isEmpty()) {
        opcHost = HaOPCBackupUtil.getOssBackupUrl(opcData.getServiceName(),
            opcData.getBackupContainer());
      } else {
        opcHost = RecUtils.getOpcUrl(opcData.getServiceName(),
            opcData.getIdentityDomain());
      }

      // A false result returns null at once, without trying other formats. Only an exception falls
      // through to the next format.
      try {
        if (!RecUtils.connectOraclePublicCloud(opcData, opcHost)) {
          return null;
        } else {
          return opcHost;
        }
      } catch (Exception e) {
        // fall through and try the second URL format
      }

      // Second attempt, built only from the service name and identity domain.
      opcHost = RecUtils.getOpcUrlFormat2(opcData.getServiceName(),
          opcData.getIdentityDomain());
      try {
        if (!RecUtils.connectOraclePublicCloud(opcData, opcHost)) {
          return null;
        } else {
          return opcHost;
        }
      } catch (Exception f) {
        // The third attempt happens only when the console host contains the domain constant and
        // the service name equals "Storage" exactly. For example, the service name "storage" fails
        // this case-sensitive check.
        if (omsHost != null && omsHost.indexOf(HaOPCBackupConstants.ORACLE_DOMAIN_NAME) >= 0
            && HaOPCBackupConstants.OPC_SERVICE_NAME_DEV.equals(opcData.getServiceName())) {
          opcHost = HaOPCBackupUtil.getOpcUrlInternal(opcData.getServiceName(),
              opcData.getIdentityDomain());
          try {
            if (!RecUtils.connectOraclePublicCloud(opcData, opcHost)) {
              return null;
            } else {
              return opcHost;
            }
          } catch (Exception ex) {
            // Records the URL of the failed third attempt before throwing, so the caller can read
            // it from getEndpoint.
            this.m_endpoint = opcHost;
            throw new HaOPCBackupException(ex);
          }
        } else {

          // Here the recorded endpoint is the console host, not the URL that failed.
          this.m_endpoint = omsHost;
          throw new HaOPCBackupException(f);
        }

      }

    }
    // Reached only when opcData or opcHttpProxyData is null.
    return null;
  }
  
  /**
   * Verify we can connect to Oracle OPC
   * 
   * @param haOPCData
   * @param opcTestConnectionStr
   * @return true if the connection succeeded, otherwise false
   */
  public static boolean testConnectToPublicCloudWithConnectionStr(
      HaOPCData haOPCData, String opcTestConnectionStr) {
    // Tries just the given connection string. Null arguments, a refused connection and any
    // exception all give false.
    if (haOPCData != null && opcTestConnectionStr != null) {

      try {

        if (!RecUtils.connectOraclePublicCloud(haOPCData,
            opcTestConnectionStr)) {
          return false;
        } else {
          return true;
        }
      } catch (Exception e) {
        return false;
      }
    }
    return false;
  }
  
  // Test the host credentials
  public static boolean testHostCredentials(
      EMCredentialReference hostCredRef, String target, String type)
  {
    EMTestResult result                   = null;
    Object[] args                         = null;
    String message                        = null;
    String host                           = null;
    String errorStr                       = null;

    // Bad input is logged, shown to the user as an information dialog built from the method name
    // and the argument values, and answered with false.
    if (hostCredRef == null || target == null || target.isEmpty() || type == null || type.isEmpty()) {
      args = new Object[] {"testHostCredentials",
          "hostCredRef --> " + hostCredRef + "; target --> " + target + "; type -->" + type };
      message =  MessageFormat.format(ResourceBundle.getBundle(HaOPCBackupConstants.RESOURCE_BUNDLE_NAME, 
          NLSUtil.getClientLocale()).getString("ILLEGAL_ARGUMENT_ERROR"), args);
      logError(message);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
          message, null, false); 
      return false;
    }
    try {
     
      // Only the first host returned for the target is tested.
      List<String> hostArray = HaOPCBackupUtil.getTargetHost(target, type);
      
      
      errorStr = ResourceBundle.getBundle(
          HaOPCBackupConstants.RESOURCE_BUNDLE_NAME, NLSUtil.getClientLocale()).getString("HOST_CRED_VALIDATION_ERROR");
      
      if(hostArray!= null && hostArray.size() > 0)
      {
        host = hostArray.get(0);
      }
      
      // A target with no host gives false after logging, with no dialog.
      if (host == null || host.isEmpty()) {
        logError("HaOPCBackupCredentialUtil.testHostCredentials(): host is null\n");
        return false;
      }

      TestHostCredential hostTestCred = new TestHostCredential();
      EMCredential hostCred = null;
      // if the passed cred was a set, we want to get the first cred
      if (hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
        EMCredentialReferenceForCredSet hostCredSet = (EMCredentialReferenceForCredSet) hostCredRef;
        hostCred = hostCredSet.getCredential(target, type);
      } else
        hostCred = hostCredRef.getCredential();

      // The credential is tested against the host under the target type "host".
      result = hostTestCred.testCredential(host, "host", hostCred);

      // Exit code 0 is the only success. Any other code shows the localized error prefix followed
      // by the test's own error text.
      if (result.getExitCode() == 0) {
        return true;
      } else {

        String str = errorStr + "  " + result.getError();

        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, str, null, false);

        return false;
      }
    } catch (EMCredentialException e) {

      EMCredentialException.ErrorCode errorCode = e.getErrorCode();
      // A missing preferred credential gets its own log text. Every credential error is still
      // shown to the user and gives false.
      if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
        logError("HaOPCBackupCredentialUtil: EMCredentialException in validateCredential: "
            + "preferred creds not set");
      else
        logError("HaOPCBackupCredentialUtil: EMCredentialException in validateCredential"
            + e.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(),
          null, false);
      return false;
      
    } catch (SQLException e) {
      // A SQLException is handled like a credential error: it is logged, shown in an error dialog,
      // and answered with false.
      logError("HaOPCBackupCredentialUtil: EMCredentialException in validateCredential"
          + e.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(),
          null, false);
      return false;
    }
  }
  
  /**
   * A reference that already has a GUID is returned as is and is not saved again. Otherwise the
   * reference is saved and committed, and the new GUID is returned. The result is null when the
   * reference is null or no credential service is available.
   */
  public static String saveCredentials(EMCredentialReference credRef)
      throws SQLException, EMCredentialException {

    if (credRef == null)
      return null;
    String guid = credRef.getReferenceGuid();
    if (guid == null) {
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      if (cs == null)
        return null;
      Connection repConn = EMSecurityContext.getConnection();
      guid = cs.saveCredentialReference(repConn, credRef);
      repConn.commit();
      logInfo("HaOPCBackupCredentialUtil.saveCredential() is successful.  "
          + "The new guid is " + guid);
    }

    return guid;

  }

  /**
   * Null unless the last testConnectToPublicCloud call ended by throwing HaOPCBackupException.
   */
  public String getEndpoint() {
    return this.m_endpoint;
  }
  
}
