package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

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
}
