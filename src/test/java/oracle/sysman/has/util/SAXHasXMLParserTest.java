package oracle.sysman.has.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.has.resources.Resource;
import oracle.sysman.has.serverGroups.ServerGroup;

import org.junit.jupiter.api.Test;

class SAXHasXMLParserTest
{
  private static final String PROLOG = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";

  private static ServerGroup parse(String attributes)
  {
    Vector<ServerGroup> pools = new Vector<ServerGroup>();
    new SAXServerGroupsXMLParser(PROLOG + "<result><entity entity_type=\"server_pool\" entity_name=\"sp1\">"
        + attributes + "</entity></result>", new Hashtable(), null).readAndParse(pools);
    return pools.get(0);
  }

  @Test
  void attributeValuesKeepTheirInnerSpacesAndAreNotCarriedOver()
  {
    ServerGroup sg = parse("<attribute><name>SERVER_CATEGORY</name><value> R &amp; D hosts </value></attribute>"
        + "<attribute><name>IMPORTANCE</name></attribute>");
    assertEquals("R & D hosts", sg.serverCategory);
    assertNull(sg.importance);
  }

  @Test
  void theDeclaredEncodingDoesNotChangeTheText()
  {
    assertEquals("Entwicklung Köln", parse("<attribute><name>SERVER_CATEGORY</name><value>Entwicklung Köln</value></attribute>").serverCategory);
    ResourceTypesXMLParser dom = new ResourceTypesXMLParser(PROLOG + "<a>Köln</a>", new Hashtable(), null);
    dom.buildDOM();
    assertEquals("Köln", dom.getDocument().getDocumentElement().getTextContent());
  }

  @Test
  void anInstanceWithoutLastRestartDoesNotEndTheParse()
  {
    Resource db = new Resource();
    db.setName("ora.db");
    Vector<Resource> resources = new Vector<Resource>();
    resources.add(db);
    String state = "<attribute><name>TARGET</name><value>ONLINE</value></attribute>"
        + "<attribute><name>STATE</name><value>ONLINE</value></attribute>";
    new SAXResourceInstancesParser("<result><entity>\n <attribute>\n  <name>NAME</name>\n  <value> ora.db </value>\n </attribute>"
        + "<attribute><name>LAST_SERVER</name><value>node1</value></attribute>" + state + "</entity>"
        + "<entity><attribute><name>NAME</name><value>ora.db</value></attribute>"
        + "<attribute><name>LAST_SERVER</name><value>node2</value></attribute>" + state
        + "<attribute><name>LAST_RESTART</name><value>12</value></attribute></entity></result>", new Hashtable(), null).readAndParse(resources);
    assertEquals("node1 node2", db.getCardinalityInfo("node1").getHostName() + " " + db.getCardinalityInfo("node2").getHostName());
  }
}
