package oracle.sysman.db.adm.sec.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The database account verbs report a bad option value as that, not as a missing privilege. */
class DBAccountVerbsOptionErrorTest
{
  private static String run(Class<?> verb, String command) throws Exception
  {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(223, host.run("verb", verb.getName(), "execute", "@repos", "sysman", command, "@out", "@err"));
    }
    finally
    {
      System.setErr(before);
      host.close();
    }
    return err.toString(StandardCharsets.UTF_8);
  }

  @Test
  void aBadOptionValueIsNotReportedAsAMissingPrivilege() throws Exception
  {
    String connectAs = " -connect_as=DBUserName:sys;DBPassword:secret;DBRole:SYSDBA";
    Object[][] runs = {
      { ShowDBAccountVerb.class, "-target_name=sales -limit_rows=ten" + connectAs, "limit_rows" },
      { ShowDBProfileVerb.class, "-target_name=sales -limit_rows=ten" + connectAs, "limit_rows" },
      { UpdateDBAccountStatusVerb.class, "-target_name=sales -user_name=SCOTT -action=LOCK -validate_only=maybe" + connectAs,
        "validate_only" } };
    for (Object[] r : runs)
    {
      String printed = run((Class<?>) r[0], (String) r[1]);
      assertTrue(printed.contains((String) r[2]), printed);
      assertFalse(printed.contains("DB_USER_ADMIN"), r[0] + ": " + printed);
    }
  }
}
