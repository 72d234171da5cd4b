package oracle.sysman.emo.trb.eng;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emo.trb.adap.TRDBAccess;

import org.junit.jupiter.api.Test;

/**
 * The masking statements the generator builds for the columns of SCOTT.EMP, as a table work item
 * asks for them.
 */
class TREngMaskScriptGeneratorTest
{
  private static TREngMaskScriptGenerator generator()
  {
    return new TREngMaskScriptGenerator(new TRDBAccess(null), new Locale("en", "US"), "sales", "scott", "tiger",
                                        "0", null);
  }

  private static TREngRuleEntry entry(String type, String low, String high, String column, String regExp,
                                      String fixed)
  {
    TREngRuleEntry e = new TREngRuleEntry();
    e.initialize(1, type, null, low == null ? null : new BigDecimal(low), high == null ? null : new BigDecimal(high),
                 fixed, null, "SCOTT", "EMP", column, null, null, null, null, regExp);
    return e;
  }

  private static TREngSSColumn column(String name, String group, TREngRuleEntry... entries)
  {
    return new TREngSSColumn("SCOTT", "EMP", name, group, 10,
                             new TREngColumnRule[] { new TREngColumnRule(1, "Default", "g1", entries) });
  }

  private static String maskScript(boolean staging, TREngSSColumn... cols) throws Exception
  {
    Vector ssCols = new Vector();
    Vector datatypes = new Vector();
    for (TREngSSColumn c : cols)
    {
      ssCols.add(c);
      datatypes.add("");
    }
    return generator().getMaskScript(ssCols, "MGMT_DM_TT_1", datatypes, false, staging, null);
  }

  @Test
  void aDecimalRangeKeepsTheExactDigitsOfItsBounds() throws Exception
  {
    // 0.29 to 1.5 is 29 to 150 hundredths: the values start at 29 and spread over 121 of them
    String sql = maskScript(false, column("SAL", "", entry("DN", "0.29", "1.5", "SAL", null, null)));
    assertTrue(sql.contains("lpad(29 + mod("), sql);
    assertTrue(sql.contains(", 121), 3, 0)/power(10,2)"), sql);
  }

  @Test
  void theStagedValuesAreReadWithAsManyColumnsAsTheTablesValues() throws Exception
  {
    TREngSSColumn sal = column("SAL", "", entry("RN", "1", "99", "SAL", null, null));
    sal.setStrict(false);
    String sql = maskScript(true, sal);
    assertTrue(sql.contains("(select \"SAL\",  rowid \"ROWIDX\" from \"SCOTT\".\"EMP\" union all "
                            + "select scol1 \"SAL\", null  from MGMT_DM_ST_1)"), sql);
  }

  @Test
  void columnsMaskedTogetherAroundAChildColumnAreSeparatedOnce() throws Exception
  {
    TREngSSColumn child = column("C", "G", entry("RN", "1", "99", "C", null, null));
    child.setChild(true);
    String sql = maskScript(false, column("A", "G", entry("RN", "1", "99", "A", null, null)), child,
                            column("B", "G", entry("RN", "1", "99", "B", null, null)));
    assertTrue(sql.contains("(orig_val1 null, orig_val3 null, new_val1 null, new_val3 null, "), sql);
    assertTrue(sql.contains("select \"A\" orig_val1, \"B\" orig_val3, "), sql);
    assertFalse(sql.contains(", ,"), sql);
  }

  @Test
  void theRulesOfEverySubsetAreStored()
  {
    TREngSSColumn ssn = new TREngSSColumn("SCOTT", "EMP", "SSN", "", 10, new TREngColumnRule[] {
      new TREngColumnRule(1, "DEPTNO = 10", "g1", new TREngRuleEntry[] { entry("CM", null, null, "SSN", "[0-9]{3}", "XXX") }),
      new TREngColumnRule(2, "Default", "g2", new TREngRuleEntry[] { entry("CM", null, null, "SSN", "[0-9]{4}", "YYYY") }) });
    assertArrayEquals(new String[] {
                        "CREATE TABLE MGMT_DM_RULE_7 (REGEX VARCHAR2(4000), EXPR varchar2(4000))\n",
                        "INSERT INTO MGMT_DM_RULE_7 VALUES ('[0-9]{3}','XXX')\n",
                        "INSERT INTO MGMT_DM_RULE_7 VALUES ('[0-9]{4}','YYYY')\n" },
                      generator().generateMaskRuleScript("7", ssn));
  }
}
