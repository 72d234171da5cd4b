package oracle.sysman.emo.net.config.srvc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import oracle.net.common.dataStore.FileDataStore;
import oracle.net.common.netObject.ServiceAlias;

import org.junit.jupiter.api.Test;

/** The names a net service alias can refer to. */
class AliasAttributesTest
{
  @Test
  void aStoreOutsideTheDirectoryOffersNoNames()
  {
    AliasAttributes alias = new AliasAttributes();
    alias.initialize(new ServiceAlias("salesalias", "sales", "cn=OracleContext"));

    assertEquals(0, alias.getAliasedNames(new FileDataStore(new StringReader(""))).length);
  }
}
