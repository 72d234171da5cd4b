package oracle.sysman.emo.dist.advRepl.setupmv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The propagator table of the materialized view site setup: a row per site, with its details flag
 * and the result of customizing its link.
 */
class UserListTest
{
  @Test
  void detailsAndCustomizeResultHaveColumnsOfTheirOwn()
  {
    UserList list = new UserList(Locale.US);
    list.addARow();
    list.putDataAt(0, UserList.COL_IDX_MS_NAME, "mv1_db02.example.com");

    list.showAllDetails();
    list.getItem(0);

    assertEquals("mv1_db02.example.com", list.getDataAt(0, UserList.COL_IDX_MS_NAME));
    assertNull(list.selectValue(null, "customizeResult"));
  }
}
