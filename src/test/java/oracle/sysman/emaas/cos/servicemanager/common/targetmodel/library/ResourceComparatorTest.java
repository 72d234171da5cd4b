package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.service.QueryCriteria;

import org.junit.jupiter.api.Test;

class ResourceComparatorTest
{
  private static Resource resource(String summary)
  {
    Resource resource = new Resource();
    resource.setSummary(summary);
    return resource;
  }

  @Test
  void resourcesWithoutTheSortValueAreSortedFirstInAscendingOrder() throws Exception
  {
    List<Resource> resources = new ArrayList<>(Arrays.asList(resource("b"), resource(null), resource("a")));

    resources.sort(new ResourceComparator("summary", QueryCriteria.Direction.ASC, resources.get(0)));

    assertEquals(Arrays.asList(null, "a", "b"),
        Arrays.asList(resources.get(0).getSummary(), resources.get(1).getSummary(), resources.get(2).getSummary()));
  }
}
