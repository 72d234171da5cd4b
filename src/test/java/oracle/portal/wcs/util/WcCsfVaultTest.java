package oracle.portal.wcs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The credential keys of a clipping's URL parameters, as the vault builds them and reads them back. */
class WcCsfVaultTest
{
  @Test
  void aKeyGivesBackItsClipUrlAndParameter() throws Exception
  {
    WcCsfVault vault = new WcCsfVault("7");
    String key = vault.createKey(2, "user");
    assertEquals(7, vault.getClipId(key));
    assertEquals(2, vault.getUrlIndex(key));
    assertEquals("user", vault.getParamName(key));
  }
}
