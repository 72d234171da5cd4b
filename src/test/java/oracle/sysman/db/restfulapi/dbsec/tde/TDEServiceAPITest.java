package oracle.sysman.db.restfulapi.dbsec.tde;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The keystores of the databases as the repository keeps them (the sample is example/perf-rest.sql). */
class TDEServiceAPITest
{
  private static final String BASE = "emws/oracle.sysman.db/v1/tde/";

  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private String request(String... args) throws Exception
  {
    return (String) host.run(Stream.concat(Stream.of("rest", TDEServiceAPI.class.getName()), Stream.of(args)).toArray(String[]::new));
  }

  @Test
  void theFiltersMatchInEitherCaseAndAWalletIsAFileKeystore() throws Exception
  {
    String response = request("GET", BASE + "listDatabase?target_type=ORACLE_DATABASE&keystore_type=wallet");
    assertEquals("200\n[", response.substring(0, 5));
    assertEquals("sales WALLET OPEN AUTOLOGIN /u01/app/oracle/admin/sales/wallet/, hr WALLET CLOSED UNKNOWN /u01/app/oracle/admin/hr/wallet/",
                 Stream.of(new ObjectMapper().readValue(response.substring(4), Map[].class))
                       .map(w -> w.get("targetName") + " " + w.get("keystoreType") + " " + w.get("status") + " " + w.get("walletType") + " " + w.get("location"))
                       .collect(Collectors.joining(", ")));
  }

  @Test
  void noMatchingDatabaseAnswersNoDataFound() throws Exception
  {
    assertEquals("500\nNo data found", request("GET", BASE + "listDatabase?target_name=hr&keystore_status=open"));
  }

  @Test
  void theKeystoreDetailsNeedTheTargetAndALogin() throws Exception
  {
    assertEquals("400\nMissing/Invalid input parameters: target_name=sales, target_type=null db_user_password, db_user_name=system, db_user_role=null",
                 request("POST", BASE + "keystoreDetails", "Content-Type=application/x-www-form-urlencoded", "target_name=sales&db_user_name=system"));
  }

  @Test
  void theKeystoreDetailsCanBeReadWithANamedCredential() throws Exception
  {
    host.close();
    System.setProperty("console.repos.data", "example/perf-rest.sql,example/perf-rest-tde.sql,example/sdk-credentials.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String response = request("POST", BASE + "keystoreDetails", "Content-Type=application/x-www-form-urlencoded",
                              "target_name=sales&target_type=oracle_database&db_cred_name=SALES_SYSDBA&db_cred_owner=SYSMAN");
    assertEquals("200\n{", response.substring(0, 5));
    assertEquals("sales", new ObjectMapper().readValue(response.substring(4), Map.class).get("targetName"));
  }

  @Test
  void tablesOfOneNameInTwoSchemasAreListedApart() throws Exception
  {
    host.close();
    System.setProperty("console.repos.data", "example/perf-rest.sql,example/perf-rest-tde.sql,example/db-change-tde-columns.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String response = request("POST", BASE + "listEncryptedColumns", "Content-Type=application/x-www-form-urlencoded",
                              "target_name=sales&target_type=oracle_database&db_user_name=sys&db_user_password=secret&db_user_role=SYSDBA&table_name=EMPLOYEES");
    assertEquals("200\n[", response.substring(0, 5));
    assertEquals("HR.EMPLOYEES 2, SALES.EMPLOYEES 1",
                 Stream.of(new ObjectMapper().readValue(response.substring(4), Map[].class))
                       .map(t -> t.get("owner") + "." + t.get("name") + " " + t.get("encryptedColumnCount")).sorted()
                       .collect(Collectors.joining(", ")));
  }
}
