package oracle.sysman.dbTarget.db.masking.uibean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.servlet.http.HttpServletRequest;

import console.host.Host;
import console.host.PageRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The format library page (sample: example/db-change-masking.sql). */
class MaskingRuleTemplatesTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void theDataTypeFilterIsTheColumnsOutputType() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-masking.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      HttpServletRequest request = PageRequest.request(PageRequest.parse("?event=importRule"));
      MaskingRuleTemplates templates = new MaskingRuleTemplates(request, request.getServletContext());
      templates.setDataTypeFilter("NUMBER");
      assertEquals(2, templates.getDataTypeFilter());
      templates.setDataTypeFilter("DATE");
      assertEquals(3, templates.getDataTypeFilter());
    }
    finally
    {
      host.close();
    }
  }
}
