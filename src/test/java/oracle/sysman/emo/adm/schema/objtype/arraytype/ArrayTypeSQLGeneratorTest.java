package oracle.sysman.emo.adm.schema.objtype.arraytype;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ArrayTypeSQLGeneratorTest
{
  @Test
  void anArrayTypeIsDroppedAsAType()
  {
    ArrayType phones = new ArrayType();
    phones.setSchemaName("HR");
    phones.setName("PHONE_LIST");
    assertEquals(List.of("DROP TYPE \"HR\".\"PHONE_LIST\""), ArrayTypeSQLGenerator.getInstance().getDropSQLs(phones));
  }
}
