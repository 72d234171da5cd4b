package oracle.sysman.db.awrdashboard.pojo.util;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;

import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.OCIConnectionUtil;

/**
 * Helpers for an AWR warehouse on an Autonomous Database, which exchanges the AWR dump files
 * through an OCI Object Storage bucket: reading the Object Storage namespace of the tenancy and
 * checking the bucket with signed OCI requests made with the EM OCI credential, and creating in
 * the warehouse database the DBMS_CLOUD credential it reads the bucket with.
 */
public final class ADBUtils
{
  private static final Logger s_log = Logger.getLogger(ADBUtils.class);

  /** The DBMS_CLOUD credential of the warehouse database for the Object Storage bucket */
  public static final String DB_OCI_CREDENTIAL_NAME = "EM_CAW_OCI_CRED";

  /** Attributes of an EM OCI credential */
  private static final String FINGERPRINT = "FingerPrint";
  private static final String TENANCY_OCID = "TenancyOCID";
  private static final String USER_OCID = "UserOCID";
  private static final String PRIVATE_KEY = "PrivateKey";

  private static final Duration TIMEOUT = Duration.ofSeconds(60);

  private static final String SQL_CREDENTIAL_EXISTS =
    "SELECT COUNT(*) FROM user_credentials WHERE credential_name = ?";
  private static final String SQL_DROP_CREDENTIAL =
    "BEGIN DBMS_CLOUD.DROP_CREDENTIAL(credential_name => ?); END;";
  private static final String SQL_CREATE_CREDENTIAL =
    "BEGIN DBMS_CLOUD.CREATE_CREDENTIAL(credential_name => ?, user_ocid => ?, tenancy_ocid => ?, "
    + "private_key => ?, fingerprint => ?); END;";

  private ADBUtils()
  {
  }

  /**
   * Reads the Object Storage namespace of the tenancy of the credential (a signed GET of /n/).
   *
   * @param ociCred the EM OCI credential (tenancy, user, fingerprint and private key)
   * @param baseUri the Object Storage endpoint, e.g. https://objectstorage.us-ashburn-1.oraclecloud.com
   * @return the namespace
   * @throws Exception when the request fails or is refused
   */
  public static String getOCINameSpace(EMCredential ociCred, String baseUri)
    throws Exception
  {
    HttpResponse<String> response = send(ociCred, baseUri, "GET", "/n/");
    if (response.statusCode() / 100 != 2)
    {
      throw new Exception("Object Storage namespace request failed with status " + response.statusCode()
                          + ": " + response.body());
    }
    return response.body().trim().replace("\"", "");
  }

  /**
   * Checks that the bucket exists in the namespace and is accessible with the credential (a
   * signed HEAD of /n/{namespace}/b/{bucket}).
   *
   * @return true when the bucket is accessible
   * @throws Exception when the request can not be made
   */
  public static boolean validateOCIBucket(EMCredential ociCred, String baseUri, String namespace, String bucket)
    throws Exception
  {
    if (isEmpty(namespace) || isEmpty(bucket))
    {
      return false;
    }
    HttpResponse<String> response = send(ociCred, baseUri, "HEAD", "/n/" + namespace + "/b/" + bucket);
    if (response.statusCode() / 100 == 2)
    {
      return true;
    }
    s_log.warning("OCI bucket " + bucket + " of namespace " + namespace + " is not accessible: status "
                  + response.statusCode());
    return false;
  }

  /**
   * Creates in the warehouse database the DBMS_CLOUD credential for the bucket, from the EM OCI
   * credential of the given name.
   *
   * @param conn          a connection to the warehouse database (as the warehouse schema)
   * @param targetName    the warehouse target
   * @param targetType    its target type
   * @param emOCICredName the name of the EM OCI credential
   */
  public static void createDBOCICredential(Connection conn, String targetName, String targetType,
                                           String emOCICredName)
    throws Exception
  {
    EMCredential ociCred = CAWRUtils.getEMCredFromCredName(targetName, targetType, emOCICredName);
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(SQL_CREATE_CREDENTIAL);
      stmt.setString(1, DB_OCI_CREDENTIAL_NAME);
      stmt.setString(2, attribute(ociCred, USER_OCID));
      stmt.setString(3, attribute(ociCred, TENANCY_OCID));
      // DBMS_CLOUD takes the key without its PEM header and footer lines
      stmt.setString(4, attribute(ociCred, PRIVATE_KEY).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
      stmt.setString(5, attribute(ociCred, FINGERPRINT));
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Drops the DBMS_CLOUD credential for the bucket from the warehouse database, if it exists.
   */
  public static void removeDBOCICredential(Connection conn)
    throws SQLException
  {
    PreparedStatement query = null;
    ResultSet rs = null;
    boolean exists = false;
    try
    {
      query = conn.prepareStatement(SQL_CREDENTIAL_EXISTS);
      query.setString(1, DB_OCI_CREDENTIAL_NAME);
      rs = query.executeQuery();
      exists = rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(query, rs);
    }
    if (!exists)
    {
      return;
    }
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(SQL_DROP_CREDENTIAL);
      stmt.setString(1, DB_OCI_CREDENTIAL_NAME);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Sends an OCI request signed with the credential's API key (signature version 1,
   * rsa-sha256, over the x-date, (request-target) and host headers).
   */
  private static HttpResponse<String> send(EMCredential ociCred, String baseUri, String method, String path)
    throws Exception
  {
    if (isEmpty(baseUri))
    {
      throw new IllegalArgumentException("No Object Storage URL given");
    }
    String base = baseUri.trim();
    while (base.endsWith("/"))
    {
      base = base.substring(0, base.length() - 1);
    }
    if (!base.regionMatches(true, 0, "https://", 0, 8) && !base.regionMatches(true, 0, "http://", 0, 7))
    {
      base = "https://" + base;
    }
    URI uri = URI.create(base + path);
    String host = uri.getHost() + ((uri.getPort() > 0) ? ":" + uri.getPort() : "");
    String date = OCIConnectionUtil.getOciFormattedDate();
    String signingString = "x-date: " + date + "\n"
                           + "(request-target): " + method.toLowerCase() + " " + uri.getRawPath() + "\n"
                           + "host: " + host;
    String keyId = attribute(ociCred, TENANCY_OCID) + "/" + attribute(ociCred, USER_OCID) + "/"
                   + attribute(ociCred, FINGERPRINT);
    String signature = OCIConnectionUtil.getSignatureString(
      signingString, OCIConnectionUtil.readPrivateKey(attribute(ociCred, PRIVATE_KEY)));
    String authorization = "Signature version=\"1\",keyId=\"" + keyId + "\",algorithm=\"rsa-sha256\","
                           + "headers=\"x-date (request-target) host\",signature=\"" + signature + "\"";

    HttpRequest request = HttpRequest.newBuilder(uri)
      .timeout(TIMEOUT)
      .header("x-date", date)
      .header("Accept", "application/json")
      .header("Authorization", authorization)
      .method(method, HttpRequest.BodyPublishers.noBody())
      .build();
    HttpClient client = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();
    return client.send(request, HttpResponse.BodyHandlers.ofString());
  }

  private static String attribute(EMCredential cred, String name)
    throws Exception
  {
    Object value = cred.getAttributeValue(name);
    if (value == null)
    {
      throw new IllegalArgumentException("The OCI credential has no " + name);
    }
    return (value instanceof char[]) ? new String((char[]) value) : value.toString();
  }

  private static boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }
}
