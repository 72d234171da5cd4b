package oracle.sysman.db.rac.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

/** The database sales.example.com of example/db-targets-pdb.sql, whose DBName is SALES. */
class RACDBConnectionTest
{
  @Test
  void withNoPageInfoTheRepositoryIsReadThroughAPrivateConnection() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-pdb.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.repository();
      assertEquals("SALES", RACDBConnection.getInstance("sales.example.com", "oracle_database", (PageInfo) null).getServiceName());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
