package oracle.sysman.emaas.cos.lease.client.algorithms.vo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.junit.jupiter.api.Test;

class OwnerContextTest
{
  @Test
  void anOwnershipOutsideTheEligibleRangeIsSkipped()
  {
    Resource r1 = Resource.create("r1");
    OwnerContext context = new OwnerContext(new Owner("host", true),
        ResourceGroup.create("g", List.of(r1, Resource.create("r2"))));
    context.setEligibleResources(List.of("r1", "r2"), new Range(0, 0));
    List<Resource> owned = context.ownThese(List.of(new Ownership("o", "r2"), new Ownership("o", "r1")));
    assertEquals(List.of(r1), owned);
    assertTrue(context.isAllEligibleResourcesOwned());
  }
}
