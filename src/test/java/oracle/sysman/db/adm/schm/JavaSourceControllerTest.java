package oracle.sysman.db.adm.schm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class JavaSourceControllerTest
{
  @Test
  void aMessageThatStartsWithTheMissingSchemaIsAnInvalidSchema()
  {
    Hashtable errors = new Hashtable();
    errors.put("mainText", "schema HR2 does not exist");
    assertTrue(new JavaSourceController().checkErrorsForInvalidSchema(errors));
  }
}
