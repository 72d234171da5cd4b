package oracle.sysman.emo.adm.storage.rbsegment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class RbsegmentTest
{
  @Test
  void aNewSegmentIsValidatedWithItsStorage() throws Exception
  {
    Rbsegment segment = new Rbsegment();
    segment.setLocale(Locale.ENGLISH);
    segment.setCreateMode();
    segment.initializeAll();
    Hashtable errors = new Hashtable();
    segment.validate(errors);
    assertEquals(2, errors.size());
    assertEquals("A tablespace must be selected.", errors.get("tablespace"));
  }
}
