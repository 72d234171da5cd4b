package oracle.sysman.emaas.cos.service.common.entity;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import oracle.sysman.emInternalSDK.emaas.cos.commands.entity.GetEntityDetailsCommand;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.entity.EntityByName;

import org.junit.jupiter.api.Test;

/** The entity module answers a details lookup with null: the requested entities are reported invalid. */
class EntityDetailsResolverTest
{
  private final GetEntityDetailsCommand noDetails = (GetEntityDetailsCommand) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class<?>[] {GetEntityDetailsCommand.class}, (proxy, method, args) -> null);

  @Test
  void anIdTheLookupAnswersWithNullIsReportedInvalid() throws Exception
  {
    EntityDetailsResolverByEntityID resolver = new EntityDetailsResolverByEntityID(noDetails);
    resolver.checkExistingDetailsInEntityAndStoreThread(new Entity("E1"), null);
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> resolver.resolveEntitiesWithStoredThreads("acme"));
    assertTrue(e.getMessage().contains("E1"), e.getMessage());
  }

  @Test
  void aNameTheLookupAnswersWithNullIsReportedInvalid() throws Exception
  {
    EntityDetailsResolverByEntityName resolver = new EntityDetailsResolverByEntityName(noDetails);
    resolver.checkExistingDetailsInEntityAndStoreThread(new Entity(new EntityByName("db1", "oracle_database")), null);
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> resolver.resolveEntitiesWithStoredThreads("acme"));
    assertTrue(e.getMessage().contains("db1"), e.getMessage());
  }
}
