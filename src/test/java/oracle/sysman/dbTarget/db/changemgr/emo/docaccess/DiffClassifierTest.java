package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import oracle.xml.parser.v2.XMLDocument;

import org.junit.jupiter.api.Test;

class DiffClassifierTest
{
  @Test
  void aRoleGrantOnOneSideIsNamedGrants() throws Exception
  {
    XMLDocument diff = (XMLDocument) CMXMLUtils.parseXMLDocument(new StringReader(
      "<USER><NAME>SCOTT</NAME><ROLE_GRANT_LIST><ROLE_GRANT_LIST_ITEM src=\"1\"><NAME>DBA</NAME>"
      + "</ROLE_GRANT_LIST_ITEM></ROLE_GRANT_LIST></USER>"));
    DiffClassifier classifier = new DiffClassifier();
    StringBuffer details = new StringBuffer();
    long classes = classifier.classify(XMLAccessorClient.CM_OBJTYPE_USER, diff, details);
    assertEquals("[Grants]", classifier.getClassNames(classes).toString());
    assertEquals("Right-side only Grants difference:", details.toString().split("\n")[0]);
  }
}
