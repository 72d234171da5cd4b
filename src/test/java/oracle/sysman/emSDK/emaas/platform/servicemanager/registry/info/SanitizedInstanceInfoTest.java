package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SanitizedInstanceInfoTest
{
  @Test
  void aServiceApiLinkIsRoutedThroughAnOhsWithoutUiRouters()
  {
    InstanceInfo service = InstanceInfo.Builder.newBuilder().withServiceName("Svc")
        .withVirtualEndpoints(new ArrayList<String>(Arrays.asList("https://svc.example.com/svc")))
        .addLink(new Link().withRel("serviceapi/data").withHref("https://svc.example.com/svc/api")).build();
    InstanceInfo ohs = InstanceInfo.Builder.newBuilder().withServiceName("OHS")
        .withVirtualEndpoints(new ArrayList<String>(Arrays.asList("https://ohs.example.com/"))).build();
    List<Link> links = new SanitizedInstanceInfo().withInstanceInfo(service).withOHSInstanceInfo(ohs).getLinks("serviceapi/data");
    assertEquals("https://ohs.example.com/serviceapi/data", links.get(0).getHref());
  }
}
