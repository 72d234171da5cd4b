package oracle.sysman.emaas.cos.lease.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseManagerServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.impl.ServerResponse;
import oracle.sysman.emaas.cos.lease.server.vo.ResourceGroupDeepView;
import oracle.sysman.emaas.cos.lease.vo.Resource;

import org.junit.jupiter.api.Test;

class TenantSliceMappingUtilsTest
{
  private final ResourceGroupDeepView group = new ResourceGroupDeepView();
  private final List<Object> saved = new ArrayList<>();

  private final TenantSliceMappingUtils utils = new TenantSliceMappingUtils(new LeaseManagerServiceInvoker(null)
  {
    @Override
    public <T> ServerResponse<T> get(String uri, JSONReader.TypeConstructor type)
    {
      return new ServerResponse<T>(200).setResponse((T) group);
    }

    @Override
    public <T> ServerResponse<T> put(String uri, Object body, JSONReader.TypeConstructor type)
    {
      saved.add(body);
      return new ServerResponse<T>(200);
    }
  });

  private String sliceOf(String tenant, Map<String, String> tenants, String... slices) throws Exception
  {
    Properties props = new Properties();
    props.put("tenants", tenants);
    group.setProperties(props);
    List<Resource> resources = new ArrayList<>();
    for (String slice : slices)
      resources.add(Resource.create(slice));
    group.setResources(resources);
    return utils.getSliceForTenant("g", tenant);
  }

  @Test
  void aTenantOfAFullGroupGetsTheGroupsLeastLoadedSlice() throws Exception
  {
    sliceOf("full-a", Map.of("full-a", "full.other", "full-b", "full.own", "full-c", "full.own"));
    assertEquals("full.own", sliceOf("full-d", Map.of(), "full.own"));
  }

  @Test
  void aGroupWithoutSlicesSavesNoMapping()
  {
    assertThrows(ServiceException.class, () -> sliceOf("empty-a", Map.of()));
    assertEquals(List.of(), saved);
  }
}
