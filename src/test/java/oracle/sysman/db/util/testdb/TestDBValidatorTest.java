package oracle.sysman.db.util.testdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The test database wizard's storage page checks its locations once the storage checks found nothing. */
class TestDBValidatorTest
{
  @Test
  void theAsmStoragePageAsksForTheDiagnosticLocation()
  {
    TestDBObject object = new TestDBObject();
    object.setHost("db01.example.com");
    object.setTestDBHost("db01.example.com");
    Hashtable errors = new Hashtable();
    TestDBValidator.getInstance().validate(object, errors, "/database/rec/config/testdb/destStorageOptionsAsm", null, null,
                                           Locale.ENGLISH);
    assertEquals("Specify diagnostic and audit files location.", errors.get("Diagnostic and Audit Files Location"), errors.toString());
  }
}
