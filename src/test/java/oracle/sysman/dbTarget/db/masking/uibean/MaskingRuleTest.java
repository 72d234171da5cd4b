package oracle.sysman.dbTarget.db.masking.uibean;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import console.host.Host;
import console.host.PageRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A masked column's formats checked before they are saved (sample: example/db-change-masking.sql, HR.EMPLOYEES of hrdb). */
class MaskingRuleTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void randomDigitsLongerThan126AreRejectedOnTextAndNumberColumns() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-masking.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      HttpServletRequest request = PageRequest.request(PageRequest.parse(""));
      for (String type : new String[] { "VARCHAR2(200)", "NUMBER" })
      {
        MaskingRule rule = new MaskingRule("HR.EMPLOYEES", "EMAIL", type, null, -1, Locale.ENGLISH,
                                           new MaskingBean(conn, conn, Locale.ENGLISH, request.getServletContext()));
        MaskingRuleEntry digits = new MaskingRuleEntry("RANDOM_DIGITS", Locale.ENGLISH, type);
        digits.setFirstInput("1");
        digits.setSecondInput("130");
        rule.addRuleEntry(digits, false, false);
        assertFalse(rule.validateRule(request, conn, null), type);
      }
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void tableColumnFromMissingTableIsRejected() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-masking.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      HttpServletRequest request = PageRequest.request(PageRequest.parse(""));
      MaskingRule rule = new MaskingRule("HR.EMPLOYEES", "EMAIL", "VARCHAR2(25)", null, -1, Locale.ENGLISH,
                                         new MaskingBean(conn, conn, Locale.ENGLISH, request.getServletContext()));
      MaskingRuleEntry column = new MaskingRuleEntry("TABLE_COLUMN", Locale.ENGLISH, "VARCHAR2(25)");
      column.setFirstInput("HR.NO_SUCH_TABLE");
      column.setSecondInput("EMAIL");
      assertFalse(rule.validateRuleEntry(1, column, conn, request, false, null));
    }
    finally
    {
      host.close();
    }
  }
}
