/*
 * Exercises CMXMLUtils in two ways. It runs its main through the console host to apply a
 * stylesheet to an object definition and compares the printed DDL. It also calls the static
 * helpers directly on a small namespaced TABLE document to read, set, create and remove nodes
 * through paths that use the sxml prefix. Those paths find elements that the document places in
 * the KU namespace by default, so the helpers bind sxml to that namespace.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.junit.jupiter.api.Test;

/**
 * The change management XML tool: a stylesheet applied to an object definition (sample:
 * example/db-change-ddl.xsl on example/db-change-emp-1.xml), and the SXML reads and edits that the
 * comparisons and synchronizations make on definitions.
 */
class CMXMLUtilsTest
{
  /**
   * The default namespace of the test document, so every element in it is namespaced and is
   * reached only through prefixed path steps.
   */
  private static final String KU = "http://xmlns.oracle.com/ku";

  @Test
  void hostAppliesTheStylesheetToTheDefinition() throws Exception
  {
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    PrintStream before = System.out;
    // main prints to System.out, so System.out is swapped for a UTF-8 buffer while the host keeps
    // the original stream for its own output.
    System.setOut(new PrintStream(text, true, StandardCharsets.UTF_8));
    try
    {
      new Host(before).run("main", CMXMLUtils.class.getName(), "example/db-change-ddl.xsl", "example/db-change-emp-1.xml");
    }
    finally
    {
      // Restored in finally so that a failing run doesn't leave later tests printing into the
      // buffer.
      System.setOut(before);
    }
    assertEquals("CREATE TABLE \"HR\".\"EMP\" (\n  \"EMP_ID\" NUMBER(6) NOT NULL,\n  \"NAME\" VARCHAR2(30),\n"
                 + "  \"SALARY\" NUMBER(8,2),\n  \"HIRE_DATE\" DATE\n) TABLESPACE \"USERS\";\n", text.toString(StandardCharsets.UTF_8));
  }

  /**
   * Builds table EMP in schema HR with columns EMP_ID and SALARY and no tablespace. It is built
   * fresh for each test so that one test's edits never reach another.
   */
  private static XMLDocument table() throws Exception
  {
    return (XMLDocument) CMXMLUtils.parseXMLDocument(new StringReader(
      "<TABLE xmlns=\"" + KU + "\"><SCHEMA>HR</SCHEMA><NAME>EMP</NAME><COL_LIST>"
      + "<COL_LIST_ITEM><NAME>EMP_ID</NAME></COL_LIST_ITEM><COL_LIST_ITEM><NAME>SALARY</NAME></COL_LIST_ITEM>"
      + "</COL_LIST></TABLE>"));
  }

  @Test
  void sxmlValuesAreReadAndChangedThroughTheSxmlPrefix() throws Exception
  {
    XMLDocument doc = table();
    // The path is padded with spaces and still finds HR, so surrounding blanks are tolerated. An
    // all-blank path gives null, as does a path to a missing element.
    assertEquals("HR", CMXMLUtils.getTextNodeValue(doc, " sxml:TABLE/sxml:SCHEMA "));
    // The path is taken relative to the root element, and every match is returned in document
    // order.
    assertArrayEquals(new String[] { "EMP_ID", "SALARY" },
                      CMXMLUtils.selectTextValues((XMLNode) doc.getDocumentElement(), "sxml:COL_LIST/sxml:COL_LIST_ITEM/sxml:NAME"));
    assertNull(CMXMLUtils.getTextNodeValue(doc, "sxml:TABLE/sxml:TABLESPACE"));
    assertNull(CMXMLUtils.getTextNodeValue(doc, "  "));

    CMXMLUtils.setTextNodeValue(doc, "sxml:TABLE/sxml:SCHEMA", "HR_TEST");
    assertEquals("HR_TEST", CMXMLUtils.getTextNodeValue(doc, "sxml:TABLE/sxml:SCHEMA"));
  }

  @Test
  void aNewNodeIsCreatedWithTheParentsItLacks() throws Exception
  {
    XMLDocument doc = table();
    XMLNode root = (XMLNode) doc.getDocumentElement();
    assertFalse(CMXMLUtils.nodeExists(root, "sxml:PHYSICAL_PROPERTIES/sxml:TABLESPACE"));

    // PHYSICAL_PROPERTIES doesn't exist yet, so createNode makes it as well as the TABLESPACE
    // element under it with the text USERS.
    CMXMLUtils.createNode(root, "sxml:PHYSICAL_PROPERTIES/sxml:TABLESPACE", null, "USERS");
    assertTrue(CMXMLUtils.nodeExists(root, "sxml:PHYSICAL_PROPERTIES"));
    assertEquals("USERS", CMXMLUtils.getTextNodeValue(doc, "sxml:TABLE/sxml:PHYSICAL_PROPERTIES/sxml:TABLESPACE"));

    // removeNode reports true when it removed something; removing the parent also takes away the
    // TABLESPACE under it.
    assertTrue(CMXMLUtils.removeNode(root, "sxml:PHYSICAL_PROPERTIES"));
    assertFalse(CMXMLUtils.nodeExists(root, "sxml:PHYSICAL_PROPERTIES"));
  }
}
