package oracle.sysman.dbTarget.db.masking.uibean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.servlet.http.HttpServletRequest;

import console.host.Host;
import console.host.PageRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The masking definitions page's table (sample: example/db-change-masking.sql, two definitions of hrdb). */
class MaskingDefinitionsTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void withoutASearchTypeTheDefinitionsAreSearchedByName() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-masking.sql,example/db-change-masking-licence.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      HttpServletRequest request = PageRequest.request(PageRequest.parse(""));
      MaskingDefinitions definitions = new MaskingDefinitions(request, request.getServletContext());
      definitions.setSearchType(null);
      definitions.setSearchValue("mask_hr_t");
      definitions.refreshDefinitionsTable();
      assertEquals(1, definitions.getDefinitionsTable().getRowCount());
    }
    finally
    {
      host.close();
    }
  }
}
