package oracle.sysman.db.adm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BeanUtilsTest
{
  @Test
  void aNumberTypedWithSpacesAroundItIsRead()
  {
    assertEquals(50, BeanUtils.suppressValues(" 50 "));
  }
}
