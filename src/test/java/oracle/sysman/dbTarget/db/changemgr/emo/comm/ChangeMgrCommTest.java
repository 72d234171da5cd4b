package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import console.host.Host;
import console.host.PageRequest;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;

import org.junit.jupiter.api.Test;

/**
 * The shared pieces of the change manager's pages: the add objects search of a baseline, the sort of a date column,
 * the tree of a comparison result and the selections of the difference class filter.
 */
class ChangeMgrCommTest
{
  private static HttpServletRequest request(String query)
  {
    return PageRequest.request(PageRequest.parse(query));
  }

  @Test
  void aBaselineObjectSearchFindsEveryTypeOrOnlyTheChosenOne() throws Exception
  {
    Path data = Files.createTempFile("db-change-baseline-objects", ".sql");
    data.toFile().deleteOnExit();
    Files.writeString(data, "CREATE TABLE MGMT_CM_BASELINE_OBJECTS (BASELINE_GUID RAW(16), FIRST_VERSION NUMBER(10), "
        + "LAST_VERSION NUMBER(10), OBJECT_SCHEMA VARCHAR(128), OBJECT_NAME VARCHAR(128), OBJECT_TYPE NUMBER(10));\n"
        + "INSERT INTO MGMT_CM_BASELINE_OBJECTS VALUES (HEXTORAW('424C0000000000000000000000000001'), 1, 1, 'HR', 'EMP', 0),"
        + " (HEXTORAW('424C0000000000000000000000000001'), 1, 1, 'HR', 'SALES_LINK', 10);\n");
    System.setProperty("console.repos.data", data.toString());
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      HttpServletRequest request = request("");
      AddScopeItems items = new AddScopeItems(request, request.getServletContext(), true, SpecType.BASELINES, false, null);
      items.setGuidVersion("424C0000000000000000000000000001", 1);
      // no type chosen yet: every type
      items.populate();
      assertEquals(2, items.getItems().getLength());
      // the database link option of the type list
      items.setSearchType("DATABASE LINK");
      items.populate();
      assertEquals(1, items.getItems().getLength());
      assertEquals("SALES_LINK", items.getItems().getItem(0).selectValue(null, "oname"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aDateOnlyValueSortsAmongTimestamps()
  {
    DateComparator ascending = new DateComparator(0, true);
    assertTrue(ascending.compareDataBy("2024-01-01", "2024-01-01 10:00:00.0") < 0);
    assertTrue(ascending.compareDataBy("2024-01-02", "2024-01-01 10:00:00.0") > 0);
  }

  @Test
  void anEmptyPrettyPrintedResultStillGivesATree()
  {
    // read as the diff viewer reads the differ's output: whitespace kept
    TreeAdaptor adaptor = new TreeAdaptor(Locale.ENGLISH,
        CMXMLUtils.parseXMLDocument(new ByteArrayInputStream("<DIFF>\n  </DIFF>".getBytes(StandardCharsets.UTF_8))));
    assertNotNull(adaptor.adapt());
  }

  @Test
  void onlyTheTickedDifferenceClassesAreIncludedOrExcluded()
  {
    HttpServletRequest none = request("");
    DiffClassFilter filter = new DiffClassFilter(none, none.getServletContext());
    int all = filter.getTotalCountDiffClasses();
    filter.excludeSelections(true, request("diffClassTable:0:selected=true&diffClassTable:1:selected=true"));
    assertEquals(all - 2, filter.getCountIncludedDiffClasses(filter.getFilterValueCopyForEdit()));
    // the second row is unticked: only the first class is included again
    filter.excludeSelections(false, request("diffClassTable:0:selected=true"));
    assertEquals(all - 1, filter.getCountIncludedDiffClasses(filter.getFilterValueCopyForEdit()));
    // nothing ticked: nothing is excluded
    filter.excludeSelections(true, none);
    assertEquals(all - 1, filter.getCountIncludedDiffClasses(filter.getFilterValueCopyForEdit()));
  }
}
