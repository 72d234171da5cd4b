/*
 * Renders InitParametersController's page through TableControllerTest.page and checks the printed
 * lines. The page's JSP path comes first, there are four lines in all, and the third line holds
 * the open_cursors parameter with its value, dynamic flag and category.
 */
package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import oracle.sysman.db.adm.schm.TableControllerTest;

import org.junit.jupiter.api.Test;

class InitParametersControllerTest
{
  @Test
  void thePageListsTheDatabasesParameters() throws Exception
  {
    String[] lines = TableControllerTest.page("page", InitParametersController.class.getName(),
                                              "?target=sales&type=oracle_database",
                                              "pageBean.initParameters.allParameterList").split("\n");
    assertEquals("/database/instance/initparam/initParametersPage.jsp", lines[0]);
    // On failure every line is printed, so a wrong count shows what was produced.
    assertEquals(4, lines.length, Arrays.toString(lines));
    assertEquals(true, lines[2].startsWith("OneInitParameterAttribute{name=open_cursors, sid=sales, type=Integer, value=300,"), lines[2]);
    assertEquals(true, lines[2].contains("isDynamic=1, category=CATEGORY_CURSORS_N_LIBCACHE"), lines[2]);
  }
}
