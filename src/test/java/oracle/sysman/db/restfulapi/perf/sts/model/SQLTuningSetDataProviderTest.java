/*
 * Calls the SQL tuning set data provider directly for the target sales of type oracle_database.
 * Each listing closes the host before it, builds a new host and opens its repository before
 * calling the provider. The test compares the sets as name/owner/statement count. Paging is
 * checked by turning the last set of a page into a cursor string and passing that string back for
 * the next page.
 */
package oracle.sysman.db.restfulapi.perf.sts.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetPage;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSort;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The SQL tuning sets of the target (the repository doubles as the target; the sample is example/perf-rest.sql). */
class SQLTuningSetDataProviderTest
{
  /**
   * Null until the first listing; each listing replaces it.
   */
  private Host host;

  @BeforeEach
  void repository()
  {
    // Only the property is set here; list builds the host for each listing.
    System.setProperty("console.repos.data", "example/perf-rest.sql");
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  /** Lists the sets the user can reach (each listing closes its target connection: a fresh host each time). */
  private List<SQLTuningSetSummary> list(SQLTuningSetPage.Cursor page, int limit, String nameOrDescription, String owner,
                                         SQLTuningSetSort.SortBy sortBy) throws Exception
  {
    // The previous host is closed before a new one is built, so at most one is open at a time.
    if (host != null)
      host.close();
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    // The repository is opened on the new host before the provider runs.
    host.repository();
    TargetDetails target = new TargetDetails();
    target.setTargetName("sales");
    target.setTargetType("oracle_database");
    // The same TargetDetails is passed inside the credentials and on its own, with an empty first
    // credential value.
    return SQLTuningSetDataProvider.listSQLTuningSets(new DbTargetAuth.Creds("", target), target, page, limit,
                                                      nameOrDescription, owner, true, sortBy);
  }

  private static String names(List<SQLTuningSetSummary> sets)
  {
    // Writes each set as name/owner/statement count, joined by single spaces, e.g. ADHOC/HR/7.
    return sets.stream().map(s -> s.getName() + "/" + s.getOwner() + "/" + s.getStatementCount()).collect(Collectors.joining(" "));
  }

  @Test
  void theNewestSetsComeFirstAndTheInternalOneIsLeftOut() throws Exception
  {
    // A SortBy built with no text gives the default order, newest first.
    List<SQLTuningSetSummary> sets = list(null, 10, null, null, new SQLTuningSetSort.SortBy());
    assertEquals("ADHOC/HR/7 NIGHTLY_BATCH/SALES_APP/45 PEAK_LOAD/SALES_APP/120 UPGRADE_19C/DBA1/300", names(sets));
    assertEquals(true, sets.get(0).getIsAccessible());
  }

  @Test
  void theNextPageStartsAfterTheLastSetOfTheOneBefore() throws Exception
  {
    SQLTuningSetSort.SortBy sortBy = new SQLTuningSetSort.SortBy("timeUpdated:desc");
    // With a limit of 2, the first page holds the two newest sets.
    List<SQLTuningSetSummary> first = list(null, 2, null, null, sortBy);
    assertEquals("ADHOC/HR/7 NIGHTLY_BATCH/SALES_APP/45", names(first));
    // The cursor built from the sort and the page's last set is turned into a string, as a client
    // would get it, then parsed back for the next request.
    String nextPage = new SQLTuningSetPage.Cursor(sortBy, first.get(1)).getNextPage();
    assertEquals("PEAK_LOAD/SALES_APP/120 UPGRADE_19C/DBA1/300",
                 names(list(new SQLTuningSetPage.Cursor(nextPage), 2, null, null, sortBy)));

    // Sorting by name gives the same order here, so the page after the second set again holds the
    // last two. A limit of 5 still returns only those two, since no more remain.
    sortBy = new SQLTuningSetSort.SortBy("name");
    nextPage = new SQLTuningSetPage.Cursor(sortBy, list(null, 2, null, null, sortBy).get(1)).getNextPage();
    assertEquals("PEAK_LOAD/SALES_APP/120 UPGRADE_19C/DBA1/300",
                 names(list(new SQLTuningSetPage.Cursor(nextPage), 5, null, null, sortBy)));
  }

  @Test
  void theTextMatchesNameOrDescriptionAndTheOwnerIgnoresCase() throws Exception
  {
    SQLTuningSetSort.SortBy byName = new SQLTuningSetSort.SortBy("name:ASC");
    // OF THE appears in neither name, so both sets match on their description.
    assertEquals("NIGHTLY_BATCH/SALES_APP/45 PEAK_LOAD/SALES_APP/120", names(list(null, 10, "OF THE", null, byName)));
    // The lower-case batch still matches the name NIGHTLY_BATCH.
    assertEquals("NIGHTLY_BATCH/SALES_APP/45", names(list(null, 10, "batch", null, byName)));
    // Text and owner filter together: the owner given in lower case matches SALES_APP, and PEAK
    // narrows that owner's two sets to one.
    assertEquals("PEAK_LOAD/SALES_APP/120", names(list(null, 10, "PEAK", "sales_app", byName)));
  }
}
