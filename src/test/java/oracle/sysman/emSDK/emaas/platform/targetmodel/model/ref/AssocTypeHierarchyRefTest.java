package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class AssocTypeHierarchyRefTest
{
  @Test
  void theSupertypeReadsBackFromJson() throws Exception
  {
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(new AssocTypeHierarchyRef("uses", "depends_on", false, 1, "/l"));
    assertEquals("depends_on", mapper.readValue(json, AssocTypeHierarchyRef.class).getAssocSupertype());
  }
}
