package oracle.sysman.emo.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The Perl script that runs SQL statements on a database through its host's agent. */
class DBStateUtilTest
{
  @Test
  void aStatementWithAQuotedLiteralStaysOneLiteral()
  {
    String script = script("secret", "ALTER SYSTEM SET log_archive_dest_state_2='ENABLE'");
    assertTrue(script.contains("push(@SQLCMDS, q'ALTER SYSTEM SET log_archive_dest_state_2=\\'ENABLE\\'');\n"), script);
  }

  @Test
  void aPasswordEndingInABackslashStaysOneLiteral()
  {
    String script = script("secret\\", "SELECT 1 FROM DUAL");
    assertTrue(script.contains("&constructConnectStr(\"system\",q'secret\\\\',\"sales_tns\",\"NORMAL\");\n"), script);
  }

  private static String script(String password, String sql)
  {
    return DBStateUtil.appendDatabaseSQLScripts("", "oracle_database", "/u01/app/oracle/product/19c/dbhome_1", "sales",
                                                "system", password, "NORMAL", "sales_tns", true, new String[] { sql });
  }
}
