package oracle.sysman.emo.adm.schema.objtype.tabletype;

import oracle.sysman.emo.adm.schema.objtype.BaseObjectTypeAttributes;

/**
 * Attributes of a nested table type (CREATE TYPE ... AS TABLE OF ...): the element type's schema,
 * name, length and precision, "REF" in typeRef when the elements are references, and whether the
 * element type is a user-defined type.
 */
public class TableTypeAttributes extends BaseObjectTypeAttributes
{
  String typeSchema = "";
  String typeName = "";
  String typeRef = "";
  String typeLength = "";
  String typePrecision = "";

  boolean userType = false;

  public TableTypeAttributes()
  {
    super();
  }
}
