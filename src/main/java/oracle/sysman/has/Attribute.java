package oracle.sysman.has;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.has.util.HASUtil;

/**
 * This class represents a CRS profile attribute.  It holds the
 * attribute name and current value as well as some additional
 * information such as if it is mandatory, its list of allowed values,
 * and whether it can be edited.
 */
public abstract class Attribute
{
  /**
   * Only name takes part in equals and hashCode; two attributes of the same concrete class and
   * name are equal whatever their values, flags or per-X lists.
   */
  private String name;
  private String range;
  private boolean mandatory;
  private boolean editable = true;
  private String defaultValue;
  private boolean typeSpecific = false;
  /**
   * Stays null until a per-X value is added or a list is set; getPerXValues can therefore return
   * null while getPerXMap returns an empty map.
   */
  private List<PerX> perXValues;

  /**
   * Tells whether this attribute is read only or not.  Get methods are
   * provided for the jsf engine.
   * @return whether this attribute is read only
   */
  public boolean isReadOnly()
  {
    return !editable;
  }

  /**
   * Sets this attribute to be non-editable.  
   * @param b set whether this attribute is read only
   */
  public void setReadOnly(boolean b)
  {
    this.editable = !b;
  }

  public boolean isEditable()
  {
    return editable;
  }

  public void setEditable(boolean newEditable)
  {
    editable = newEditable;
  }

  /**
   * Only "NO" or "false" (any case) clear the flag; any other string, null included, leaves the
   * current setting unchanged, so this overload can never make an attribute editable again.
   */
  public void setEditable(String newEditable)
  {
    if ("NO".equalsIgnoreCase(newEditable) ||
       "false".equalsIgnoreCase(newEditable))
    {
      editable = false;
    }
  }
  
  public String getEditable() {
    if (isEditable())
    {
      return "true"; 
    }
    else
    {
      return "false";
    }
  }

  public String getReadOnly()
  {
    if (isEditable())
      return "false"; 
    else
      return "true"; 
  }

  public boolean getReadOnlyBoolean()
  {
    return !isEditable();
  }

  /**
   * Tells whether this attribute is mandatory or not
   * @return whether this attribute is mandatory
   */
  public boolean isMandatory()
  {
    return mandatory;
  }

  public String getMandatory()
  {
    if (isMandatory())
      return "true"; 
    else
      return "false"; 
  }

  public boolean getMandatoryBoolean()
  {
    return isMandatory();
  }
  
  
  /**
   * Sets whether this attribute is mandatory 
   * @param newMandatory whether this attribute is mandatory
   */
  public void setMandatory(boolean newMandatory)
  {
    mandatory = newMandatory;
  }

  /**
   * Sets whether this attribute is mandatory
   * @param newMandatory string either YES or NO
   */
  public void setMandatory(String newMandatory)
  {
    // Unlike setEditable(String), this always overwrites: anything other than "YES" or "true" (any
    // case), null included, makes the attribute optional.
    mandatory = "YES".equalsIgnoreCase(newMandatory)
                || "true".equalsIgnoreCase(newMandatory);
  }

  /**
   * Get the attribute's current value as an object
   * @return an Object
   */
  public abstract Object getValue();

  public String getName()
  {
    return name;
  }

  /**
   * Sets the name of the attribute
   * @param name the name of this attribute
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Get the range of the attribute
   * @return the range of the attribute
   */
  public String getRange()
  {
    return range;
  }

  /**
   * Set the range of the attribute
   * @param range the range of this attribute
   */
  public void setRange(String range)
  {
    this.range = range;
  }

  /**
   * Gets the default value of the attribute
   * @return the default value
   */
  public String getDefaultValue()
  {
    return defaultValue;
  }

  /**
   *Sets the default value of the attribute
   * @param defaultValue the default value
   */
  public void setDefaultValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  /**
   * Keys are the text before the first '=' in each PerX's toString, so a PerX rendering as "n1=5"
   * is stored under "n1". Later entries with the same key replace earlier ones, and a toString
   * without '=' makes substring throw.
   */
  public Map<String, PerX> getPerXMap()
  {
    Map<String, PerX> perXMap = new HashMap<String, PerX>();
    if (perXValues == null)
    {
      return perXMap;
    }
    
    for (PerX perX : perXValues)
    {
      String perXString = perX.toString();
      perXMap.put(perXString.substring(0, perXString.indexOf("=")), perX);
    }
    return perXMap;
  }
  
  public List<PerX> getPerXValues()
  {
    return perXValues;
  }

  public void setPerXValues(List<PerX> perXValues)
  {
    this.perXValues = perXValues;
  }

  /**
   * Tells whether this attribute is a type-specific attribute or not.  Get
   * methods are provided for the jsf engine
   * @return whether this attribute is type specific
   */
  public boolean isTypeSpecific()
  {
    return typeSpecific;
  }

  /**
   * Sets whether this attribute is type-specific
   * @param b whether this attriubte is type-specific
   */
  public void setTypeSpecific(boolean b)
  {
    this.typeSpecific = b;
  }

  public List<PerX> getDisplayablePerXValues()
  {
    return perXValues;
  }

  /**
   * Blank or null input is logged and ignored; a string that PerX cannot parse is logged as an
   * error and dropped, so the caller is never told the value was not added.
   */
  public void addPerXValue(String perXString)
  {
    if (!HASUtil.isProperString(perXString))
    {
      HASUtil.debug("Attribute.addPerXValue: str is null");
      return;
    }

    if (this.perXValues == null)
    {
      this.perXValues = new ArrayList<PerX>();
    }

    try
    {
      this.perXValues.add(new PerX(perXString));
    }
    catch (InstantiationException ie)
    {
      HASUtil.error("Attribute::addPerXValue:: exception caught:: perXString: " + perXString + " : " + ie);
    }
  }

  /**
   * Only the cardinality ID is checked; a null index ID or value is passed on to PerX as given.
   * The new entry takes this attribute's current name, so setName should run first.
   */
  public void addPerXValue(String cardinalityID, String indexID, String value)
  {
    if (!HASUtil.isProperString(cardinalityID))
    {
      HASUtil.debug("Attribute.addPerXValue: CardinalityID is null");
      return;
    }

    if (this.perXValues == null)
    {
      this.perXValues = new ArrayList<PerX>();
    }

    PerX perX = new PerX(this.getName(), null, cardinalityID, indexID, value);
    this.perXValues.add(perX);
  }

  /**
   * Lists are compared by size and containment only, so order is ignored; with duplicates, [a, a]
   * and [a, b] can match when a and b contain each other's elements. A null list and an empty list
   * are treated as different.
   */
  public boolean perXEquals(Attribute attribute)
  {
    List<PerX> otherPerXValues = attribute.getPerXValues();
    if (this.perXValues == null && otherPerXValues == null)
    {
      return true;
    }
    else
    {
      return (this.perXValues != null && otherPerXValues != null && this.perXValues.size() == otherPerXValues.size()
              && this.perXValues.containsAll(otherPerXValues));
    }
  }

  public String getRequiredForGui()
  {
    return (mandatory ? "yes" : "no");
  }

  /**
   * Any subclass other than these two yields the literal text "null", not a null reference.
   */
  public String getType()
  {
    if (this instanceof StringAttribute)
    {
      return "string";
    }
    else if (this instanceof IntAttribute)
    {
      return "int";
    }

    return "null";
  }

  /**
   * The name is locked once it holds a non-blank value, so only a new, unnamed attribute lets the
   * name be entered.
   */
  public boolean isNameDisabled()
  {
    return HASUtil.isProperString(this.getName());
  }

  public String getNameDisabled()
  {
    return isNameDisabled() ? "true" : "false";
  }

  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }

    if (o == null || getClass() != o.getClass())
    {
      return false;
    }

    Attribute attribute = (Attribute)o;
    if (name != null ? !name.equals(attribute.name) : attribute.name != null)
    {
      return false;
    }
   
    return true;
  }
  
  public int hashCode()
  {
    return (name != null ? name.hashCode() : 0);
  }
  
  /**
   * The copied list is new but holds the same PerX objects. An empty list is not copied, so the
   * clone shares that empty list with this attribute.
   */
  public Object clone() throws CloneNotSupportedException
  {
    Object clonedObj = super.clone();
    Attribute clonedAttr = (Attribute)clonedObj;
    
    if(this.perXValues != null && this.perXValues.size() > 0) { 
      List<PerX> clonedPerXList = new ArrayList<PerX>();
      
      for (PerX perX : perXValues)
      { 
        clonedPerXList.add(perX);
      }
      clonedAttr.setPerXValues(clonedPerXList);
    }
    
    return clonedAttr;
  }

  /**
   * For SERVER_POOLS and HOSTING_MEMBERS, spaces become commas, e.g. "p1 p2" gives "p1,p2". A
   * value whose text is exactly "-9999" is shown as empty, as is a null value.
   */
  public String getStringValue()
  {
    if (this.getValue() != null && 
        HASUtil.isProperString(this.getValue().toString()) &&
        ("SERVER_POOLS".equals(getName()) ||  
         "HOSTING_MEMBERS".equals(getName()))) 
    {
      return this.getValue().toString().replace(" ", ",");
    }
    else if (this.getValue() != null && this.getValue().toString().equals("-9999"))
    {
      return "";
    }
    else
    {
      return this.getValue() != null ? this.getValue() + "" : "";
    }
  }
}
