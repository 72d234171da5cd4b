package oracle.sysman.emaas.cos.lease.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;

import oracle.sysman.emaas.cos.lease.client.ClientConfig;
import oracle.sysman.emaas.cos.lease.server.RestServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.impl.ServerResponse;
import oracle.sysman.emaas.cos.lease.server.vo.ResourceGroupDeepView;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.junit.jupiter.api.Test;

class LeasingObserverTest
{
  @Test
  void losingEveryLeaseClearsTheLatestResources()
  {
    Owner owner = new Owner("host", true);
    ResourceGroupDeepView view = new ResourceGroupDeepView();
    view.setOwners(List.of(owner));
    view.setResources(List.of(Resource.create("r1")));
    view.setLeases(List.of(new Ownership(owner.getUuid(), "r1")));
    RestServiceInvoker server = (RestServiceInvoker) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {RestServiceInvoker.class}, (proxy, method, args) -> new ServerResponse<>(200).setResponse(view));
    LeasingObserver observer = new LeasingObserver(owner, List.of(ResourceGroup.create("g")), new ClientConfig(server));
    try
    {
      observer.run();
      assertEquals(1, observer.latest().iterator().next().elements().size());
      view.setLeases(List.of());
      observer.run();
      assertTrue(observer.latest().iterator().next().elements().isEmpty());
    }
    finally
    {
      observer.stop();
    }
  }
}
