package oracle.sysman.db.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.PageRequest;

import org.junit.jupiter.api.Test;

class OsmHealthControllerTest
{
  @Test
  void aPageRequestedWithoutATypeHasItsHelpTopic()
  {
    OsmHealthController c = new OsmHealthController();
    assertEquals("oemdba_consens_automated_storage_management_disk_groups_page",
                 c.getHelpTopic(PageRequest.page(PageRequest.request(
                   PageRequest.parse("pageName=/database/osm/diskGroups&target=asm1")))));
  }
}
