/*
 * Builds the ASH report filter with AshViewerBean.getFilterString from a request query string
 * passed through the console Host. It checks the joined filter, the cases that give an empty
 * filter, and the inputs that are refused.
 */
package oracle.sysman.emo.perf.bean.ashviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import console.host.Host;

import org.junit.jupiter.api.Test;

class AshViewerBeanTest
{
  private static Object filter(String query) throws Exception
  {
    // The leading "?" passes the text as the request's query string.
    return new Host(System.out).run("call", AshViewerBean.class.getName(), "getFilterString", "?" + query);
  }

  @Test
  void hostBuildsTheAshReportFilterFromTheChosenDimensions() throws Exception
  {
    // The named filters are joined with AND, and the quote in O'Neil is doubled for SQL.
    assertEquals("WAIT_CLASS='User I/O' AND MODULE='O''Neil'",
                 filter("filterCount=2&filterName0=WAIT_CLASS&filterValue0=User I/O&filterName1=MODULE&filterValue1=O'Neil"));
  }

  @Test
  void noChosenFilterGivesAnEmptyFilter() throws Exception
  {
    // A missing, empty or zero filterCount gives "", even when filter names are present.
    assertEquals("", filter("type=oracle_database"));
    assertEquals("", filter("filterCount="));
    assertEquals("", filter("filterCount=0&filterName0=MODULE&filterValue0=x"));
  }

  @Test
  void aNameThatIsNoIdentifierOrACountThatIsNoNumberIsRefused()
  {
    // A name that is not an identifier makes the call throw, and so does a count that is not a
    // number.
    assertThrows(IllegalArgumentException.class,
                 () -> filter("filterCount=1&filterName0=MODULE or 1=1--&filterValue0=x"));
    assertThrows(NumberFormatException.class, () -> filter("filterCount=two"));
  }
}
