package oracle.sysman.dbTarget.db.masking.uibean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Locale;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A masking format entry of a masking definition: its description built from the format's type and inputs. */
class MaskingRuleEntryTest
{
  private static MaskingRuleEntry entry(String type, String dataType, String first, String second)
  {
    MaskingRuleEntry e = new MaskingRuleEntry(type, Locale.ENGLISH, dataType);
    e.setFirstInput(first);
    if (second != null)
      e.setSecondInput(second);
    return e;
  }

  @Test
  void hostDescribesARandomNumberFormat() throws Exception
  {
    Object desc = new Host(new PrintStream(new ByteArrayOutputStream()))
      .run("bean", MaskingRuleEntry.class.getName(), "getDefinitionDescription", "RANDOM_NUMBERS", "en", "NUMBER",
           "firstInput=1", "secondInput=100");
    assertEquals("Number Range: 1 - 100 (both inclusive)", desc);
  }

  @Test
  void eachFormatTypeIsDescribedFromItsOwnInputs()
  {
    assertEquals(entry("RANDOM_NUMBERS", "NUMBER", "1", "100").getDefinitionDescription(),
                 entry("RANDOM_DECIMAL_NUMBERS", "NUMBER", "1", "100").getDefinitionDescription());
    MaskingRuleEntry decimals = entry("RANDOM_DECIMAL_NUMBERS", "NUMBER", "0.5", "x");
    assertEquals(new BigDecimal("0.5"), decimals.getRuleLow());
    assertNull(decimals.getRuleHigh());

    assertEquals(entry("FIXED_STRING", "VARCHAR2", "XXX", null).getDefinitionDescription().contains("XXX"), true);
    assertEquals(entry("SQL_EXPRESSION", "VARCHAR2", "%ename%||'x'", null).getFixedString(), "%ename%||'x'");
    assertNull(entry("NO_SUCH_FORMAT", "VARCHAR2", "a", null).getDefinitionDescription());
  }

  @Test
  void aRegularExpressionWithAnEmptyReplacementFieldKeepsAnEmptyReplacement()
  {
    MaskingRuleEntry regexp = entry("REGULAR_EXPRESSION", "VARCHAR2", "[0-9]", null);
    regexp.setSecondInput(null);
    regexp.initUIInputs();
    assertEquals("", regexp.getFixedString());
  }
}
