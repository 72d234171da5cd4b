package oracle.sysman.db.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import console.host.PageRequest;

import oracle.sysman.emSDK.nav.Link;

import org.junit.jupiter.api.Test;

class OsmLinkFactoryTest
{
  @Test
  void theClusterLinkCarriesATargetNameWithASpace()
  {
    Vector links = new Vector();
    OsmLinkFactory.addClusterTargetLinks(PageRequest.page(PageRequest.request(
      PageRequest.parse("target=sales%20cluster&type=cluster"))), null, links);
    assertEquals("/em/console/rac/cluster/racClusterSitemap?event=doLoad&type=cluster&target=sales+cluster",
                 ((Link) links.get(0)).getDestination());
  }
}
