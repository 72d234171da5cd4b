package oracle.sysman.emo.util.shrinkAdv;

import java.sql.SQLException;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * What ShrinkAdvThread runs on its thread: the call of the segment advisor, then the report of
 * how it ended.
 */
public interface ShrinkAdvListener
{
  /**
   * Runs the advisor for the page.
   *
   * @throws SQLException when the advisor fails (error 13639: it gave partial results)
   */
  void callAdvisor(PageInfo pageInfo) throws SQLException;

  /**
   * Called when the advisor has ended.
   *
   * @param status 1 success, 2 failure, 3 cancelled, 4 partial results
   * @param ex     the exception the advisor ended with, or null
   */
  void callComplete(int status, Exception ex);
}
