package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The SGA details page of sales (example/adm-pages.sql), whose parameters hold no db_block_size. */
class SgadetailsControllerTest
{
  @Test
  void thePageShowsWithoutABlockSizeParameter() throws Exception
  {
    System.setProperty("console.repos.data",
                       "example/adm-pages.sql,src/test/resources/oracle/sysman/db/adm/inst/sga-no-block-size.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run("page", SgadetailsController.class.getName(), "?target=sales&type=oracle_database");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("/database/instance/memory/sgaDetails.jsp", bytes.toString().trim());
  }
}
