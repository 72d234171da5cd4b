package oracle.sysman.dbTarget.db.masking.uibean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The SQL expression masking format: %column% placeholders become quoted columns of the masked table. */
class SQLExpressionTest
{
  @Test
  void placeholdersBecomeQuotedColumnsAndLiteralsStayAsWritten()
  {
    SQLExpression e = new SQLExpression("%empno% + 10 || %\"EmpName\"% || 'a%b' || %EMPNO%");
    assertTrue(e.parse("t"));
    assertEquals("t.\"EMPNO\" + 10 || t.\"EmpName\" || 'a%b' || t.\"EMPNO\"", e.getParsedExpr());
    assertEquals(List.of("EMPNO", "EmpName"), e.getSubstitutionColumns());

    assertTrue(e.parse());
    assertEquals("\"EMPNO\" + 10 || \"EmpName\" || 'a%b' || \"EMPNO\"", e.getParsedExpr());
  }

  @Test
  void anUnclosedPlaceholderOrLiteralIsRejected()
  {
    for (String text : new String[] { "%empno + 1", "%empno% || 'abc", "%\"Emp% || 1" })
    {
      SQLExpression e = new SQLExpression(text);
      assertFalse(e.parse(), text);
      assertNull(e.getParsedExpr());
      assertTrue(e.getSubstitutionColumns().isEmpty());
    }
  }

  @Test
  void aResultColumnIsTranslatedToItsBaseTableColumn()
  {
    HashMap<String, String> map = new HashMap<>();
    map.put("INVEST", "AMOUNT");
    map.put("Rate", "rate_pct");
    assertEquals("%AMOUNT% * 2 + %\"rate_pct\"%", new SQLExpression("%invest% * 2 + %\"Rate\"%").translateToBaseObj(map));
  }

  @Test
  void aQuotedPlaceholderWithoutItsClosingPercentIsRejected()
  {
    assertFalse(new SQLExpression("%\"EmpName\" || 'x'").parse());
  }

  @Test
  void quotedUpperCaseAndDollarNamesAreTranslatedToTheirBaseColumns()
  {
    HashMap<String, String> map = new HashMap<>();
    map.put("INVEST", "AMOUNT");
    map.put("PAY$", "SAL$");
    assertEquals("%AMOUNT% + %SAL$%", new SQLExpression("%\"INVEST\"% + %pay$%").translateToBaseObj(map));
  }
}
