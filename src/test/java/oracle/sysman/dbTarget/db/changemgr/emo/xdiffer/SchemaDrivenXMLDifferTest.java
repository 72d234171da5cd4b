package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.xml.parser.v2.XMLDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The schema-driven differ: which elements may be missing on one side comes from the XML schema. */
class SchemaDrivenXMLDifferTest
{
  private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">%s</xsd:schema>";

  private static XMLDocument doc(String xml) throws Exception
  {
    return (XMLDocument) CMXMLUtils.parseXMLDocument(new StringReader(xml));
  }

  private static String text(XMLDocument d) throws Exception
  {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    d.print(out);
    String s = out.toString("UTF-8");
    return s.substring(s.indexOf("<T>"));
  }

  private static XMLDocument compare(String left, String right, String schema, Path base) throws Exception
  {
    XMLDocument second = doc(right);
    SchemaDrivenXMLDiffer differ = new SchemaDrivenXMLDiffer(doc(left), second, doc(String.format(XSD, schema)));
    differ.setBaseURL(base == null ? null : base.toUri().toURL());
    differ.compare();
    return second;
  }

  @Test
  void anOptionalElementMissingOnOneSideIsCopiedOverAndTheRestStillMatches() throws Exception
  {
    String schema = "<xsd:element name=\"T\"/><xsd:element name=\"A\" minOccurs=\"0\"/><xsd:element name=\"B\"/>";
    XMLDocument result = compare("<T><A>1</A><B>x</B></T>", "<T><B>y</B></T>", schema, null);
    assertEquals("<T><A src=\"1\">1</A><B value1=\"x\">y</B></T>", text(result));
  }

  @Test
  void aRequiredElementMissingOnTheSecondSideStopsTheCompare() throws Exception
  {
    String schema = "<xsd:element name=\"T\"/><xsd:element name=\"A\"/><xsd:element name=\"B\"/>";
    XMLDifferException e = assertThrows(XMLDifferException.class,
                                        () -> compare("<T><A>1</A><B>x</B></T>", "<T><B>x</B></T>", schema, null));
    assertEquals("Required element <A> not found on side 2", e.getMessage());
  }

  @Test
  void textOnOneSideWhereTheOtherHasAnElementStopsTheCompare()
  {
    String schema = "<xsd:element name=\"T\"/><xsd:element name=\"B\"/>";
    assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
      XMLDifferException e1 = assertThrows(XMLDifferException.class,
                                           () -> compare("<T>x<B>1</B></T>", "<T><B>1</B></T>", schema, null));
      assertEquals("Unexpected non-whitespace text on side 1: x", e1.getMessage());
      XMLDifferException e2 = assertThrows(XMLDifferException.class,
                                           () -> compare("<T><B>1</B></T>", "<T>x<B>1</B></T>", schema, null));
      assertEquals("Unexpected non-whitespace text on side 2: x", e2.getMessage());
    });
  }

  @Test
  void includedSchemasAreReadRelativeToTheBaseUrl(@TempDir Path dir) throws Exception
  {
    Files.writeString(dir.resolve("parts.xsd"), String.format(XSD, "<xsd:element name=\"A\" minOccurs=\"0\"/>"));
    String schema = "<xsd:include schemaLocation=\"parts.xsd\"/><xsd:element name=\"T\"/><xsd:element name=\"B\"/>";
    XMLDocument result = compare("<T><A>1</A><B>x</B></T>", "<T><B>x</B></T>", schema, dir.resolve("main.xsd"));
    assertTrue(text(result).startsWith("<T><A src=\"1\">1</A>"), text(result));

    XMLDifferException e = assertThrows(XMLDifferException.class,
                                        () -> compare("<T/>", "<T/>", "<xsd:include schemaLocation=\"missing.xsd\"/>", dir.resolve("main.xsd")));
    assertEquals("Can't read schema missing.xsd", e.getMessage());
  }

  @Test
  void anUnorderedListMatchesItsItemsByTheKeyItsOwnDeclarationGives() throws Exception
  {
    // L under T is keyed by K; L inside the named type of P is keyed by N; an ordered list keeps positions.
    String schema = "<xsd:element name=\"T\"><xsd:complexType><xsd:sequence>"
      + "<xsd:element name=\"L\" xdf:ordered=\"false\" xmlns:xdf=\"urn:example:xdf\"><xsd:unique name=\"k\"><xsd:selector xpath=\"I\"/><xsd:field xpath=\"K\"/></xsd:unique></xsd:element>"
      + "<xsd:element name=\"P\" type=\"PType\"/><xsd:element name=\"O\"/></xsd:sequence></xsd:complexType></xsd:element>"
      + "<xsd:complexType name=\"PType\"><xsd:sequence>"
      + "<xsd:element name=\"L\" xdf:ordered=\"false\" xmlns:xdf=\"urn:example:xdf\"><xsd:unique name=\"n\"><xsd:selector xpath=\"I\"/><xsd:field xpath=\"N\"/></xsd:unique></xsd:element>"
      + "</xsd:sequence></xsd:complexType>";
    XMLDocument result = compare("<T><L><I><K>a</K></I><I><K>b</K></I><I><K>c</K></I></L><P><L><I><N>x</N></I><I><N>y</N></I></L></P><O><I>1</I><I>2</I></O></T>",
                                 "<T><L><I><K>c</K></I><I><K>d</K></I><I><K>a</K></I></L><P><L><I><N>y</N></I><I><N>x</N></I></L></P><O><I>2</I><I>1</I></O></T>",
                                 schema, null);
    assertEquals("<T><L><I src=\"1\"><K>b</K></I><I><K>c</K></I><I src=\"2\"><K>d</K></I><I><K>a</K></I></L>"
                 + "<P><L><I><N>y</N></I><I><N>x</N></I></L></P><O><I value1=\"1\">2</I><I value1=\"2\">1</I></O></T>", text(result));
  }
}
