package oracle.sysman.emo.util.dbrefresh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The input file of the emcli verbs, as the verbs get its content. */
class InputFileParserTest
{
  @Test
  void aValueWithAccentedLettersIsReadAsWritten() throws Exception
  {
    InputFileParser parser = new InputFileParser("DB_TARGET_NAME=sales\nDESCRIPTION=Base de données à Zürich\n");
    assertEquals("Base de données à Zürich", parser.getPropertyMap().get("DESCRIPTION"));
  }
}
