package oracle.sysman.db.datasecurity.model.redaction.formats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The redaction formats a column's masking function starts from: a format the repository holds no definition of gets
 * the Custom format's defaults.
 */
class FormatModelTest
{
  @Test
  void aFormatWithoutAStoredDefinitionGetsTheCustomRegexDefaults()
  {
    Map<String, String> attrs = new FormatModel().getRegexMaskingFunctionAttrs("NO_SUCH_FORMAT", "VARCHAR");
    assertEquals("", attrs.get("RegexPattern"));
    assertEquals("1", attrs.get("RegexPosition"));
    assertEquals("0", attrs.get("RegexOccurence"));
  }
}
