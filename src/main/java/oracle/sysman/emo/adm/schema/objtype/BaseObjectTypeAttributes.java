package oracle.sysman.emo.adm.schema.objtype;

import java.util.Vector;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * Attributes shared by the object type, array type and table type objects: the owning schema and
 * name (inherited) and the compile errors of the type, one TypeError each, as the initializers read
 * them from the data dictionary and BaseObjectType.getErrorsVector shows them.
 */
public class BaseObjectTypeAttributes extends SchemaAttributes implements Cloneable
{
  public Vector typeErrors = new Vector();

  public BaseObjectTypeAttributes()
  {
    super();
  }

  /**
   * The copy gets its own error list (the TypeError entries are not changed once read, so they
   * are shared).
   */
  @Override
  public Object clone()
  {
    BaseObjectTypeAttributes copy = (BaseObjectTypeAttributes) super.clone();
    copy.typeErrors = (typeErrors == null) ? new Vector() : new Vector(typeErrors);
    return copy;
  }
}
