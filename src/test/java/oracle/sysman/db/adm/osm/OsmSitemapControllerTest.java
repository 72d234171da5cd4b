package oracle.sysman.db.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The storage instance home page: a file system mount before the page has loaded its instance. */
class OsmSitemapControllerTest
{
  @Test
  void aMountWithoutALoadedInstanceShowsTheErrorOnThePage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", OsmSitemapController.class.getName(),
               "?event=MOUNT_OFS&target=asm1&type=osm_instance&pageName=/database/osm/osmSitemap", "messageType");
      assertEquals("/database/osm/osmSitemap\nerror\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      host.close();
    }
  }
}
