package oracle.sysman.emo.db.migration.consolidation.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineSourceData;

import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/** Reading a migration mapping (XML or JSON) into its beans, and locating a tag of a mapping. */
class ConsolidationMappingParseTest
{
  private static List<ConsolidationData> parse(String xml, ConsolidationBaseXMLHandler handler) throws Exception
  {
    SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
    return handler.getConsolidationDataList();
  }

  @Test
  void offlineXmlKeepsWholeTextAndSchemasWithoutRemap() throws Exception
  {
    String xml = "<moveDB type=\"OFFLINE\"><mapping><source>"
      + "<targetName>sales</targetName><workingDirectory>/u01/r&amp;d</workingDirectory>"
      + "<remapSchemaList>HR:HR2,SCOTT</remapSchemaList></source></mapping></moveDB>";
    OfflineSourceData src = (OfflineSourceData) parse(xml, new OfflineXMLHandler("SYSMAN", "FULL", "en_US")).get(0).getSourceData();
    assertEquals("/u01/r&d", src.getWorkingDirectory());
    assertEquals(List.of("HR", "SCOTT"), src.getSchemaListToBeExported());
    assertEquals(List.of("HR:HR2", "SCOTT:SCOTT"), src.getSchemaListToBeImported());
  }

  @Test
  void onlineXmlTakesEachElementsOwnText() throws Exception
  {
    String xml = "<moveDB type=\"ONLINE_DATAGUARD\"><mapping><source>"
      + "<targetName>r&amp;d</targetName><targetType></targetType></source></mapping></moveDB>";
    ConsolidationData data = parse(xml, new OnlineXMLHandler("SYSMAN", "FULL", "en_US", "", false)).get(0);
    assertEquals("r&d", data.getSourceData().getDbTargetName());
    assertNull(data.getSourceData().getDbTargetType());
  }

  @Test
  void jsonDestinationKeepsHostCredentialsWithoutDbHostCredentials() throws Exception
  {
    JSONObject moveDB = new JSONObject("{\"type\":\"OFFLINE\",\"mapping\":{"
      + "\"source\":{\"targetName\":\"sales\",\"remapSchemaList\":\"SCOTT\"},"
      + "\"destination\":{\"targetName\":\"hr\",\"hostCreds\":\"HOST_HR:JDOE\"}}}");
    ConsolidationData data = new OfflineJSONHandler("SYSMAN", "FULL", "en_US", "OFFLINE").getConsolidationDataList(moveDB).get(0);
    OfflineDestinationData dest = (OfflineDestinationData) data.getDestinationData();
    assertEquals("HOST_HR", dest.getDestHostCred());
    assertEquals("JDOE", dest.getDestHostCredOwner());
    assertEquals(List.of("SCOTT"), ((OfflineSourceData) data.getSourceData()).getSchemaListToBeExported());
  }

  @Test
  void aTagMissingFromItsMappingPointsAtTheMapping() throws Exception
  {
    String xml = "<moveDB type=\"OFFLINE\">\n"
      + "<mapping>\n"
      + "  <source><targetName>a</targetName></source>\n"
      + "</mapping>\n"
      + "<mapping>\n"
      + "    <source><targetName>b</targetName><targetName>c</targetName></source>\n"
      + "</mapping>\n"
      + "</moveDB>\n";
    XMLLineAndColNumberHandler handler = new XMLLineAndColNumberHandler(
      SAXParserFactory.newInstance().newSAXParser().getXMLReader(), 0, "targetName", 1);
    handler.parse(new InputSource(new StringReader(xml)));
    assertEquals(2, handler.getLineNo());
    assertEquals(10, handler.getColNo());
  }
}
