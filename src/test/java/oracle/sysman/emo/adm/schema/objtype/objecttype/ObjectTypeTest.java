package oracle.sysman.emo.adm.schema.objtype.objecttype;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ObjectTypeTest
{
  @Test
  void aTypeWithoutAttributesOrMethodsIsCreatedAsAForwardDeclarationAndDroppedByName()
  {
    ObjectType address = new ObjectType();
    address.setCreating(true);
    address.setSchemaName("HR");
    address.setName("ADDRESS_T");
    ObjectTypeSQLGenerator generator = ObjectTypeSQLGenerator.getInstance();
    assertEquals(List.of("CREATE TYPE \"HR\".\"ADDRESS_T\" "), generator.getCreateSQLs(address));
    assertEquals(List.of("DROP TYPE \"HR\".\"ADDRESS_T\""), generator.getDropSQLs(address));
  }

  @Test
  void removingTheFirstAttributeSelectsTheNextOne()
  {
    OTAttr street = new OTAttr();
    street.name = "STREET";
    OTAttr city = new OTAttr();
    city.name = "CITY";
    OTAttrDataSource attrs = new OTAttrDataSource(new Vector<>(List.of(street, city)));
    attrs.removeRowAt(null, 0);
    assertEquals("CITY", attrs.getAttrName());
  }
}
