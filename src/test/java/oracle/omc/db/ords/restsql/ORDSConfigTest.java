/*
 * Checks ORDSConfig's static helpers, once through a Host "call" and otherwise directly. One
 * helper joins base URL, schema and path with exactly one slash at each join, and the other picks
 * the Authorization header from the credential's type.
 */
package oracle.omc.db.ords.restsql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import console.host.Host;

import oracle.omc.db.pojo.Credential;

import org.junit.jupiter.api.Test;

/**
 * The database's REST-enabled SQL endpoint that the cloud SQL executor sends its statements to, and the
 * authorization header it sends with the database's credential (the parts that run without the platform).
 */
class ORDSConfigTest
{
  @Test
  void hostBuildsTheRestEnabledSqlUrl() throws Exception
  {
    // The same URL builder is reached by class name through the host's "call" mode, with every
    // argument passed as a string.
    assertEquals("https://db01.example.com:8443/ords/sales/_/sql",
                 new Host(System.out).run("call", ORDSConfig.class.getName(), "getRESTEnabledSQLURL",
                                          "https://db01.example.com:8443/ords", "sales", "_/sql"));
  }

  @Test
  void aSeparatorIsAddedOnlyWhereMissing()
  {
    assertEquals("https://h/ords/sales/_/sql", ORDSConfig.getRESTEnabledSQLURL("https://h/ords/", "sales/", "_/sql"));
    // Where no slash is given, one is inserted, and the default ad hoc path gives the same URL as
    // "_/sql".
    assertEquals("https://h/ords/sales/_/sql", ORDSConfig.getRESTEnabledSQLURL("https://h/ords", "sales", ORDSDataSource.DEFAULT_ADHOC_URL_PATH));
  }

  @Test
  void theHeaderFollowsTheCredentialsType()
  {
    Credential basic = new Credential("ords", Credential.CredType.BasicAuth, Map.of("username", "omc", "password", "pw1"));
    // For basic auth the header is "Basic " followed by username:password, UTF-8 encoded and then
    // Base64 encoded.
    assertEquals("Basic " + Base64.getEncoder().encodeToString("omc:pw1".getBytes(StandardCharsets.UTF_8)),
                 ORDSConfig.getAuthorizationHeader(basic));
    Credential token = new Credential("ords", Credential.CredType.AccessToken, Map.of("token", "abc.def"));
    assertEquals("Bearer abc.def", ORDSConfig.getAuthorizationHeader(token));
    // A credential with no type gets an empty header instead of an exception.
    assertEquals("", ORDSConfig.getAuthorizationHeader(new Credential("ords", null, Map.of())));
  }
}
