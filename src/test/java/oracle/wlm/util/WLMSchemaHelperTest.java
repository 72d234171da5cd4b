package oracle.wlm.util;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class WLMSchemaHelperTest
{
  @Test
  void commonSchemaTypeHasContext() throws Exception
  {
    assertNotNull(WLMSchemaHelper.getMarshaller(WLMSchemaHelper.WLMSchemaType.WLM_COMMON));
  }
}
