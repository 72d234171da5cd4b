/*
 * Checks the ORDER BY clause that SortBy builds from sort text, and the errors it raises for bad
 * text. Each clause ends with the id descending after the chosen keys, and the default sorts by
 * last modification, newest first.
 */
package oracle.sysman.db.restfulapi.perf.sts.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

import org.junit.jupiter.api.Test;

class SQLTuningSetSortTest
{
  @Test
  void eachSortEndsOnTheIdSoThatPagesFollowOneOrder()
  {
    // The expected clause ends in a space, which the string comparison checks too.
    assertEquals("ORDER BY s.last_modified DESC,s.id DESC ", new SQLTuningSetSort.SortBy().getOrderByClause());
  }

  @Test
  void aKeyWithoutDirectionSortsUpwards() throws Exception
  {
    // NAME matches regardless of case and, with no direction, sorts ascending. timeUpdated maps to
    // s.last_modified, and s.id DESC is still appended.
    assertEquals("ORDER BY s.name ASC,s.last_modified DESC,s.id DESC ",
                 new SQLTuningSetSort.SortBy("NAME,timeUpdated:desc").getOrderByClause());
  }

  @Test
  void anUnknownFieldOrDirectionIsNamedInTheMessage()
  {
    // owner is not a sortable field and up is not a direction; a blank text is refused too, with
    // the code InvalidParameter.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new SQLTuningSetSort.SortBy("owner:asc"));
    assertEquals("The sort field owner is not valid.", e.getMessage());
    e = assertThrows(IllegalArgumentException.class, () -> new SQLTuningSetSort.SortBy("name:up"));
    assertEquals("The sort direction up is not valid.", e.getMessage());
    e = assertThrows(IllegalArgumentException.class, () -> new SQLTuningSetSort.SortBy(" "));
    assertEquals("InvalidParameter", e.getCode());
  }
}
