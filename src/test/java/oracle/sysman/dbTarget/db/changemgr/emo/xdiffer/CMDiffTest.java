package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.HashMap;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** The differ that a comparison runs on the definitions of one object on its two sides. */
class CMDiffTest
{
  private static Document doc(String xml) throws Exception
  {
    return CMXMLUtils.parseXMLDocument(new StringReader(xml));
  }

  private static CMDiff differ(CMDiff d, String left, String right) throws Exception
  {
    d.setDocuments(doc(left), doc(right));
    return d;
  }

  @Test
  void equalDefinitionsHaveNoDifferenceAndAChangedValueHasOne() throws Exception
  {
    String view = "<VIEW><SCHEMA>HR</SCHEMA><NAME>V1</NAME><COL_LIST><COL_LIST_ITEM><NAME>A</NAME></COL_LIST_ITEM></COL_LIST></VIEW>";
    assertFalse(differ(new CMDiff(), view, view).diff());

    CMDiff d = differ(new CMDiff(), view, view.replace("<NAME>A</NAME>", "<NAME>B</NAME>"));
    assertTrue(d.diff());
    assertNotNull(d.getCMDiffTree(CMXMLDiff.TREE_DOC1));
    assertFalse(d.ignoredDiffFound());
  }

  @Test
  void aLogicalCompareReadsSqlTextIgnoringCaseAndSpacingOutsideQuotes() throws Exception
  {
    String left = "<VIEW><TEXT>select a,  b from t where c = 'x'</TEXT></VIEW>";
    String right = "<VIEW><TEXT>SELECT A, B\n FROM T WHERE C = 'x'</TEXT></VIEW>";
    assertTrue(differ(new CMDiff(), left, right).diff());
    assertFalse(differ(new CMDiff(true), left, right).diff());
    // A quoted literal keeps its case.
    assertTrue(differ(new CMDiff(true), left, right.replace("'x'", "'X'")).diff());
  }

  @Test
  void highValuesAndPartitioningCountOnlyAsIgnoredWhenAsked() throws Exception
  {
    String left = "<TABLE><NAME>T</NAME><RANGE_PARTITIONING><LIST><ITEM><NAME>P1</NAME><HIGH_VALUE>10</HIGH_VALUE></ITEM></LIST></RANGE_PARTITIONING></TABLE>";
    String right = left.replace(">10<", ">20<");

    assertTrue(differ(new CMDiff(false, false), left, right).diff());

    CMDiff highValues = differ(new CMDiff(false, true), left, right);
    assertFalse(highValues.diff());
    assertTrue(highValues.ignoredDiffFound());

    CMDiff partitioning = differ(new CMDiff(false, false, true), left, right.replace("<NAME>P1</NAME>", "<NAME>P2</NAME>"));
    assertFalse(partitioning.diff());
    assertTrue(partitioning.ignoredDiffFound());
  }

  @Test
  void aSchemaMappedToTheOtherSidesSchemaIsNoDifference() throws Exception
  {
    String left = "<TABLE><SCHEMA>HR</SCHEMA><NAME>EMP</NAME></TABLE>";
    String right = "<TABLE><SCHEMA>HR_TEST</SCHEMA><NAME>EMP</NAME></TABLE>";
    assertTrue(differ(new CMDiff(), left, right).diff());

    HashMap<String, String> map = new HashMap<>();
    map.put("HR", "HR_TEST");
    CMDiff mapped = new CMDiff();
    mapped.setSchemaMap(map);
    assertFalse(differ(mapped, left, right).diff());
  }

  @Test
  void aCommentInADefinitionIsNoDifferenceAndACdataChangeIsOne() throws Exception
  {
    String view = "<VIEW><!-- by hand --><NAME>V1</NAME><TEXT><![CDATA[select 1 from dual]]></TEXT></VIEW>";
    CMDiff same = differ(new CMDiff(), view, view);
    assertFalse(same.diff());
    assertTrue(same.equals(doc(view).getDocumentElement(), doc(view).getDocumentElement()));
    assertTrue(differ(new CMDiff(), view, view.replace("select 1", "select 2")).diff());
  }

  @Test
  void aNameWithMarkupCharactersGivesAWellFormedDiffDocument() throws Exception
  {
    String left = "<TABLE><COL_LIST><COL_LIST_ITEM NAME=\"A&amp;&quot;B&lt;\"><NAME>A</NAME></COL_LIST_ITEM></COL_LIST></TABLE>";
    CMDiff d = differ(new CMDiff(), left, left.replace("<NAME>A</NAME>", "<NAME>B</NAME>"));
    assertTrue(d.diff());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    d.writeDiffXML(CMXMLDiff.TREE_DOC1, out);
    Document diff = doc(out.toString("UTF-8"));
    assertEquals("A&\"B<", ((org.w3c.dom.Element) diff.getElementsByTagName("COL_LIST_ITEM").item(0)).getAttribute("NAME"));
  }

  @Test
  void aDiffNeedsBothDocumentsAndAResetDropsThem() throws Exception
  {
    CMDiff d = differ(new CMDiff(true), "<A/>", "<A/>");
    d.init();
    assertThrows(NullPointerException.class, d::diff);
    assertEquals(true, d.getLogicalCompare());
  }
}
