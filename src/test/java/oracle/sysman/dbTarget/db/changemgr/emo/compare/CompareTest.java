/*
 * Checks that a Compare bean created through the console host's "initCreateLike" entry takes a
 * stored comparison's description, baseline names, grant flag and schema map from the repository
 * data file. It also checks that the new comparison stays empty for an identifier the data doesn't
 * hold. Each test sets the repository data property before it builds a Host, and the property is
 * cleared afterwards.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.compare;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A new comparison made like a stored one takes its sources, options and schema map from the repository, through
 * the connection service of the page's web application (sample: example/db-change-compare.sql).
 */
class CompareTest
{
  private static final String SPEC = "53530000000000000000000000000001";

  @AfterEach
  void clearSettings()
  {
    // Cleared after every test so that a Host built by a later test doesn't read this data file.
    System.clearProperty("console.repos.data");
  }

  private Compare createLike(String guid) throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-compare.sql");
    // Host output goes to a discarded in-memory stream, because only the returned bean is checked.
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      return (Compare) host.run("bean", Compare.class.getName(), "initCreateLike", "?user=SYSMAN", "null", "?user=SYSMAN", "null",
                                guid, SPEC);
    }
    finally
    {
      // Closed in finally so that the host is released even when run throws.
      host.close();
    }
  }

  @Test
  void hostFillsTheNewComparisonFromTheStoredOne() throws Exception
  {
    Compare compare = createLike("434F4D5000000000000000000000000A");
    assertEquals("HR in January against February", compare.getNewDescription());
    assertEquals("HR_JAN[1]", compare.getLeftBLName());
    assertEquals("HR_FEB[2]", compare.getRightBLName());
    assertEquals(true, compare.getGrant());
    assertEquals("{schema1=HR, schema2=HR_PROD}", String.valueOf(compare.getSchemaMap().getItem(0)));
  }

  @Test
  void aComparisonTheRepositoryDoesntHoldLeavesTheNewOneEmpty() throws Exception
  {
    Compare compare = createLike("434F4D5000000000000000000000000B");
    assertEquals("", compare.getNewDescription());
    assertEquals("", compare.getLeftBLName());
  }
}
