package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ExclusionListEntityTest
{
  @Test
  void aListWithEntriesCanBeSerialized() throws Exception
  {
    ExclusionListEntity list = new ExclusionListEntity("g1");
    list.setExclusionListEntityTypes(Arrays.asList(new ExclusionListEntity.ExclusionListManageableEntity(null, "host", null)));
    new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(list);
  }
}
