package oracle.sysman.emaas.cos.service.rest.thottling;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emaas.cos.lease.LeasingClientDefaults;
import oracle.sysman.emaas.cos.lease.client.ClientConfig;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.impl.ServerResponse;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.junit.jupiter.api.Test;

class ThrottlingManagerTaskTest
{
  @Test
  void anUpdateTheServerKeepsFailingOnTheSameVersionIsNotRetriedWithoutEnd()
  {
    AtomicInteger updates = new AtomicInteger();
    LeaseServerProxy server = (LeaseServerProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {LeaseServerProxy.class},
        (proxy, method, args) -> {
          if (method.getName().equals("getResource"))
          {
            Resource resource = Resource.create((String) args[1]);
            resource.setEntityVersion(7);
            return resource;
          }
          if (method.getName().equals("updateResource"))
          {
            // a server error on every update; the 50th ends the run so the old endless loop shows as a count
            if (updates.incrementAndGet() == 50)
              throw new OutboundCallException("stop");
            return new ServerResponse<Resource>(500);
          }
          return null;
        });
    ThrottlingManagerTask task = new ThrottlingManagerTask(new OperationCountKeeper(), server,
        new ClientConfig(server, LeasingClientDefaults.SESSION_EXPIRY_TIME_S), new Owner("host1", true))
    {
      @Override
      public ResourceGroup getResourceGroup()
      {
        return ResourceGroup.create("rg1", Collections.singletonList(Resource.create("failing-slice")));
      }
    };
    task.sendThrottlingDataToLeaseManager();
    assertEquals(1, updates.get());
  }
}
