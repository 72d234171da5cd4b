package oracle.sysman.db.restfulapi.dbsec.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UserManagementServiceAPITest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  private Object post(String path, String form) throws Exception
  {
    return host.run("rest", UserManagementServiceAPI.class.getName(), "POST", "emws/oracle.sysman.db/v1/user/" + path,
                    "Content-Type=application/x-www-form-urlencoded", form);
  }

  @Test
  void everyMissingInputIsNamedInOneMessage() throws Exception
  {
    assertEquals("400\nMissing/Invalid input parameters: ( target_name=null, target_type=oracle_database ) or target_conn_descriptor=null"
                 + " db_user_password, db_user_name=null, db_user_role=null userName",
                 post("createAccount", "target_type=oracle_database&password=tiger"));
  }

  @Test
  void aNamedCredentialIsEnoughToConnect() throws Exception
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql,example/perf-rest-tde.sql,example/sdk-credentials.sql");
    try
    {
      assertEquals("200\nUSER_DOES_NOT_EXIST",
                   post("accountStatus", "target_name=sales&target_type=oracle_database&db_cred_name=SALES_SYSDBA&db_cred_owner=SYSMAN&username=SCOTT"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aNewUserIsIdentifiedByAPasswordGloballyOrExternally() throws Exception
  {
    assertEquals("400\nFailed to create User Account SCOTT -  Invalid SQL Syntax : IDENTIFIED keyword",
                 post("createAccount", "target_name=sales&target_type=oracle_database&username=SCOTT&identified=BY"
                      + "&connect_as_user_name=system&connect_as_user_password=manager&connect_as_user_role=NORMAL"));
  }
}
