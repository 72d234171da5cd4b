/*
 * Holds a selectable schema, object and column triple and formats it as a dotted name.
 */
package oracle.sysman.emo.adm.security;

public class ObjectPrivObj
{ 
  public boolean isSelected;
  public String  schemaName;
  public String  objectName;
  public String  columnName;
  
  /**
   * Joins the non-empty parts with dots, skipping null or empty ones; schema "HR", no object and
   * column "ID" give "HR.ID".
   */
  public String toString() 
  {
    String str = "";
    if (schemaName != null && !schemaName.equals(""))
      str += schemaName;
    if (objectName != null && !objectName.equals(""))
      {
	if (str.equals("")) 
	  str += objectName;
	else
	  str += "." + objectName;
      }
    if (columnName != null && !columnName.equals(""))
      {
	if (str.equals("")) 
	  str += columnName;
	else
	  str += "." + columnName;
      }
    return str;
  }
}
