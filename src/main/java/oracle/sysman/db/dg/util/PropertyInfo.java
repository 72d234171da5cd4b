/*
 * Mutable holder for one property row: name, value, integer type and category, all public.
 */
package oracle.sysman.db.dg.util;

public class PropertyInfo {
  public PropertyInfo() {
  }

  public PropertyInfo(String _name, String _value, int _type, String _cat)
  {
    name  = _name;
    value = _value;
    type  = _type;
    category = _cat;
  }

  public String name;
  public String value;
  public int type;
  public String category;
}
