package oracle.sysman.db.list.model;

/**
 * Decides whether a row of the database list is shown by the current
 * search. Rows that do not match are still shown when one of their
 * descendants matches (see {@link DBRow#visibleRows(DBListTree, java.util.List)}).
 */
public interface DBRowMatcher
{
  /**
   * @param aRow row to test.
   * @return true when the row itself satisfies the search.
   */
  boolean matches(DBRow aRow);
}
