/*
 * Adapts one TargetEntityProperty for a table row, reading and writing its display name, required
 * flag and string value directly on the wrapped property.
 */
package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.TargetEntityProperty;

public class PropTableUIRow 
{
  private TargetEntityProperty property;
  
  public PropTableUIRow(TargetEntityProperty prop)
  {
    this.property = prop;
  }
  
  public String getName()
  {   
    return property.getPropertyDisplayName();
  }
  
  public boolean getRequired()
  {
    return property.getIsPropertyRequired();
  }
  
  public void setValue(String value)
  {
    this.property.setPropertyValue(value);
  }
  
  public String getValue()
  {
    return this.property.getPropertyValue();
  }  

  public void setBoolValue(boolean value)
  {
    this.property.setPropertyValue(String.valueOf(value));
  }
  
  public boolean getBoolValue()
  {
    // Boolean.parseBoolean gives true only for true in any letter case, so null, empty or other
    // text such as yes reads as false.
    return Boolean.parseBoolean(this.property.getPropertyValue());
  }
  
  public String getPropertyName()
  {
    return this.property.getPropertyName();
  }
}
