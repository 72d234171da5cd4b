package oracle.sysman.dbTarget.db.masking.impexp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.ZoneId;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * An exported masking definition read back by the import's handler.
 */
class MetadataXMLHandlerTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.oms.version");
  }

  @Test
  void aTargetNameWithMarkupCharactersIsReadBackWhole() throws Exception
  {
    System.setProperty("console.oms.version", "13.5.0.0.0");
    Definition definition = new Definition(null, "MASK_HR", "SYSMAN");
    definition.setTarget("R&D <hr>");
    StringWriter xml = new StringWriter();
    definition.exportTo(new XmlPrintWriter(xml));

    MetadataXMLHandler handler = new MetadataXMLHandler(null);
    Utilities.parseXMLString(xml.toString(), handler);
    assertEquals("R&D <hr>", ((Definition) handler.getMetadataObject()).getTarget());
  }

  @Test
  void anImportedDateKeepsItsMonthAndDay() throws Exception
  {
    // a date as the database writes it (year-month-day)
    assertEquals(LocalDateTime.of(2024, 3, 25, 10, 30).atZone(ZoneId.systemDefault()).toInstant(),
                 Utilities.getDate("2024-03-25 10:30:00", null).toInstant());
  }
}
