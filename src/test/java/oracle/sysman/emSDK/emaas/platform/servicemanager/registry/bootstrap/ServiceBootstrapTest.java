package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceBootstrapTest
{
  @Test
  void runtimeCharacteristicsAloneAreTakenWithoutALeadingComma(@TempDir Path dir) throws Exception
  {
    // the bundled serviceregistry-client.properties has no characteristics
    Path runtime = Files.writeString(dir.resolve("svc.properties"), "characteristics=zone\\=a\n");
    ServiceBootstrap bootstrap = new ServiceBootstrap()
    {
      @Override
      protected String getRuntimePropertiesFilename()
      {
        return runtime.toString();
      }
    };
    assertEquals("zone=a", bootstrap.getBootstrapProperties().getProperty("characteristics"));
  }

  @Test
  void aSpaceAfterACommaInTheRelativeEndpointsStillGivesEveryEndpoint()
  {
    ServiceBootstrap bootstrap = new ServiceBootstrap();
    bootstrap.protocolToUrl.put("http", "http://host.example.com:7001");
    bootstrap.protocolToUrl.put("https", "https://host.example.com:7002");
    List<String> endpoints = new ArrayList<String>();
    bootstrap.populateRelativeEndpoints(endpoints, "api, ui");
    assertEquals(4, endpoints.size(), endpoints.toString());
  }
}
