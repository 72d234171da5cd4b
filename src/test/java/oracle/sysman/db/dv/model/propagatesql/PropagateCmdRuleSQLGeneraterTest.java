package oracle.sysman.db.dv.model.propagatesql;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The name clash check of the command rules a propagation copies (sample: example/db-change-vault-rule.sql, command rule CONNECT). */
class PropagateCmdRuleSQLGeneraterTest
{
  @Test
  void aCommandRuleTheTargetHoldsIsAClash() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-vault.sql,example/db-change-vault-rule.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      Connection conn = host.repository();
      PropagateCmdRuleSQLGenerater generator = new PropagateCmdRuleSQLGenerater();
      generator.populateAllRecords(conn);
      assertFalse(generator.isUserDefinedObjectNamesAbsent(conn));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
