package oracle.sysman.db.dg.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import oracle.sysman.db.dg.util.VxxStandbyException;

import org.junit.jupiter.api.Test;

/** The Data Guard broker's XML replies, read into the reader's outcome, value and error text. */
class StandbyXMLReaderTest
{
  private static StandbyXMLReader read(String reply) throws Exception
  {
    StandbyXMLReader reader = new StandbyXMLReader();
    reader.parseDocFromByteArray(reply.getBytes(StandardCharsets.UTF_8), null);
    return reader;
  }

  @Test
  void aSuccessAndAPropertyValueAreNoErrors() throws Exception
  {
    StandbyXMLReader ok = read("<RESULT><MESSAGE><SUCCESS/></MESSAGE></RESULT>");
    assertEquals("SUCCESS", ok.getSeverity());
    assertEquals("SUCCESS", ok.getValue());

    StandbyXMLReader value = read("<VALUE property_name=\"LogXptMode\" value=\"SYNC\"/>");
    assertEquals("SYNC", value.getValue());
    assertFalse(value.IsError());
    assertEquals("", read("<VALUE property_name=\"LogXptMode\"/>").getValue());
  }

  @Test
  void aWarningKeepsTheTextsOfTheWholeMessageOneALine() throws Exception
  {
    StandbyXMLReader reader = read("<RESULT><MESSAGE><WARNING error_num=\"16714\"><ERROR_TEXT> ORA-16714: the value of property"
                                   + " ArchiveLagTarget is inconsistent </ERROR_TEXT></WARNING>"
                                   + "<FAILURE error_num=\"16792\"><ERROR_TEXT>ORA-16792: configurable property value is"
                                   + " inconsistent</ERROR_TEXT></FAILURE></MESSAGE></RESULT>");
    assertTrue(reader.IsWarning());
    assertFalse(reader.IsError());
    assertEquals("WARNING", reader.getSeverity());
    assertEquals("ORA-16714: the value of property ArchiveLagTarget is inconsistent\n"
                 + "ORA-16792: configurable property value is inconsistent", reader.getValueErrorText());
    assertEquals(16792, reader.getErrorNum());
  }

  @Test
  void aFailureIsThrownWithTheBrokersErrorNumber()
  {
    StandbyXMLReader reader = new StandbyXMLReader();
    VxxStandbyException e = assertThrows(VxxStandbyException.class, () -> reader.parseDocFromByteArray(
        ("<RESULT><MESSAGE><FAILURE error_num=\"16532\"><ERROR_TEXT>ORA-16532: Oracle Data Guard broker configuration"
         + " does not exist</ERROR_TEXT></FAILURE></MESSAGE></RESULT>").getBytes(StandardCharsets.UTF_8), null));
    assertEquals(VxxStandbyException.BROKER_CONFIG_DOES_NOT_EXIST, e.exceptionId);
    assertEquals("ORA-16532: Oracle Data Guard broker configuration does not exist", e.getMessage());
    assertEquals("FAILURE", reader.getSeverity());
  }

  @Test
  void aFailureWithoutANumberKeepsNoNumberOfAnEarlierReply() throws Exception
  {
    StandbyXMLReader reader = read("<RESULT><MESSAGE><WARNING error_num=\"16714\"><ERROR_TEXT>ORA-16714: the value of property"
                                   + " ArchiveLagTarget is inconsistent</ERROR_TEXT></WARNING></MESSAGE></RESULT>");
    assertEquals(16714, reader.getErrorNum());
    assertThrows(VxxStandbyException.class, () -> reader.parseDocFromByteArray(
        "<RESULT><MESSAGE><FAILURE><ERROR_TEXT>the standby is not reachable</ERROR_TEXT></FAILURE></MESSAGE></RESULT>"
            .getBytes(StandardCharsets.UTF_8), null));
    assertEquals(0, reader.getErrorNum());
  }
}
