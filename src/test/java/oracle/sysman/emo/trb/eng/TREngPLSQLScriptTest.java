package oracle.sysman.emo.trb.eng;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Messages and SQL text escaped for a string literal of the generated PL/SQL script.
 */
class TREngPLSQLScriptTest
{
  @Test
  void aMessageWithAQuoteKeepsItsQuotesThatAreAlreadyDoubled()
  {
    assertEquals("Table ''EMP'' can''t be moved", TREngPLSQLScript.addEscapeChars("Table ''EMP'' can't be moved", true, false));
  }
}
