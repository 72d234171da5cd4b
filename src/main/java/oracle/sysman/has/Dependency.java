package oracle.sysman.has;

import oracle.sysman.has.resourceTypes.ResourceType;
import oracle.sysman.has.util.HASUtil;

/**
 * This class represents a CRS dependency.  It holds the various modifiers
 * (attribute/type), attribute values, and entity fields if applicable.
 */
public class Dependency implements Cloneable
{
  public static final String TYPE_HARD = "hard";
  public static final String TYPE_WEAK = "weak";
  public static final String TYPE_ATTRACTION = "attraction";
  public static final String TYPE_PULLUP = "pullup";
  public static final String TYPE_DISPERSION = "dispersion";
  public static final String MODE_QUANDARY = "intermediate";
  public static final String MODE_COLOCATE = "colocate";
  public static final String MODE_GLOBAL = "global";
  public static final String MODE_STARTFIRST = "startfirst";
  public static final String MODE_STOPFIRST = "stopfirst";
  public static final String MODE_CONCURRENT = "concurrent";

  private String type;
  private String modifier1;
  private String modifier2;
  private CRSEntity entity;
  private String entityName;
  private String value;

  public static String CATEGORY_START = "startDependency";
  public static String CATEGORY_STOP = "stopDependency";

   public Dependency()
  {

  }

  /**
   * mode must be non-null and have at least one element, or mode[0] throws. Compare the String
   * constructor below, which accepts null or empty.
   */
  public Dependency(String type, String[] mode, CRSEntity entity)
  {
    this.type = type;
    modifier1 = mode[0];
    if (mode.length > 1)
    {
      modifier2 = mode[1];
    }
    this.entity = entity;
  }

  public Dependency(String type, String[] mode, String entityName)
  {
    this.type = type;
    if (mode != null)
    {
      if (mode.length > 0)
      {
        modifier1 = mode[0];
      }
      if (mode.length > 1)
      {
        modifier2 = mode[1];
      }
    }
    this.entityName = entityName;
  }

  /**
   * Get the type of this dependency
   * @return the dependency type
   */
  public String getType()
  {
    return type;
  }

  /**
   * Set the type of this dependency (hard, weak, etc.)
   * @param newType the type of this dependency
   */
  public void setType(String newType)
  {
    type = newType;
  }

  /**
   * Sets the dependency's two modifiers
   * @param newMode the dependency mode
   */
  public void setMode(String[] newMode)
  {
    // Needs at least two elements; a one-element array throws after modifier1 has already been
    // changed.
    modifier1 = newMode[0];
    modifier2 = newMode[1];
  }

  public void setModifier1(String modifier1)
  {
    this.modifier1 = modifier1;
  }

  public void setModifier2(String modifier2)
  {
    this.modifier2 = modifier2;
  }

  /**
   * Gets the first modifier if applicable.  Dependency modifiers indicate
   * how the type operates on a given entity
   * @return the first modifier otherwise null
   */
  public String getModifier1()
  {
    return modifier1;
  }

  /**
   * Gets the second modifier if applicable.  Dependency modifiers indicate
   * how the type operates on a given entity
   * @return the second modifier otherwise null
   */
  public String getModifier2()
  {
    // "colocate" is hidden from this getter, so getModifiers, equals and getStringForAdd never
    // output it, while getColocateSelected reads the field directly.
    if (HASUtil.isProperString(modifier2) && "colocate".equals(modifier2))
    {
      return null;
    }
    else
    {
      return modifier2;
    }
  }

  public String getModifiers()
  {
    StringBuffer mods = new StringBuffer();
    if (HASUtil.isProperString(getModifier1()))
    {
      mods.append(getModifier1());
    }

    // The separator is decided from the getters, so "x:colocate" gives "x".
    if (HASUtil.isProperString(getModifier1()) && HASUtil.isProperString(getModifier2()))
    {
      mods.append(":");
    }

    if (HASUtil.isProperString(getModifier2()))
    {
      mods.append(getModifier2());
    }

    return mods.toString();
  }

  /**
   * Gets the entity the dependency is associated with
   * @return the entity the dependency is associated with
   */
  public CRSEntity getEntity()
  {
    return entity;
  }

  /**
   * Sets the entity the dependency is associated with
   * @param newEntity the entity the dependency is associated
   */
  public void setEntity(CRSEntity newEntity)
  {
    entity = newEntity;
  }

  /**
   * Gets the value of the dependency if applicable
   * @return the value if applicable, otherwise null
   */
  public String getValue()
  {
    return value;
  }

  /**
   * Set the value of the dependency if applicable
   * @param newValue the value of this dependency
   */
  public void setValue(String newValue)
  {
    value = newValue;
  }

  /**
   * Get the name of the entity associated with the dependency
   * @return the name of the applicable entity or null if the dependency has
   *         no entities 
   */
  public String getEntityName()
  {
    // An explicit entity name takes precedence over the name of the linked entity.
    if (entityName != null)
    {
      return entityName;
    }

    if (entity == null)
    {
      return null;
    }
    else
    {
      return entity.getName();
    }
  }

  /**
   * Sets the name of the entity associated with the dependency
   * @param newEntityName the name of the entity
   */
  public void setEntityName(String newEntityName)
  {
    entityName = newEntityName;
  }

  /**
   * Gets the string representation of the dependency.  The format is:
   * Type::modifier1modifier2(optional):resourceTypeName
   * @return the string representation of the dependency
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getType()).append("::");

    if (HASUtil.isProperString(modifier1))
    {
      sb.append(modifier1);
    }

    if (HASUtil.isProperString(modifier2))
    {
      sb.append(modifier2);
    }

    if (getEntity() instanceof ResourceType)
    {
      sb.append(":").append(((ResourceType)getEntity()).getName());
    }
    else
    {
      // Any entity that is not a ResourceType is written with this fixed placeholder text in place
      // of its name.
      sb.append(":").append("TR - Resource Name - TR");
    }
    return sb.toString();
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Type, entity and entity name are not compared, so dependencies on different resources with
   * equal modifiers and value are equal. hashCode is overridden to match.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }

    if (!(obj instanceof Dependency))
    {
      return false;
    }

    Dependency dObj = (Dependency)obj;

    return (cmpStr(getModifier1(), dObj.getModifier1()) && cmpStr(getModifier2(), dObj.getModifier2())
            && cmpStr(value, dObj.getValue()));
  }

  public int hashCode()
  {
    int h = 17;
    h = 31 * h + (getModifier1() == null ? 0 : getModifier1().hashCode());
    h = 31 * h + (getModifier2() == null ? 0 : getModifier2().hashCode());
    h = 31 * h + (value == null ? 0 : value.hashCode());
    return h;
  }

  public boolean cmpStr(String mod, String otherMod)
  {
    return (mod == null ? otherMod == null : mod.equals(otherMod));
  }
  
  /**
   * For example, modifiers "intermediate" and "global" on entity r1 give "intermediate:global:r1".
   * A null entity name appends the text "null".
   */
  public String getStringForAdd()
  {
    StringBuffer sb = new StringBuffer();
    
    if (HASUtil.isProperString(modifier1))
    {
      sb.append(modifier1).append(":");
    }
    if (HASUtil.isProperString(modifier2) && (! "colocate".equals(modifier2)))
    {
      sb.append(modifier2).append(":");
    }
    sb.append(getEntityName());
    return sb.toString();
  }

  public boolean mod1Visible=true;
  public boolean mod2Visible=true;
  public String category = null;
  public String mod1Label = null;
  private String pullupSelected;
  
  
  public String getMod1Label()
  {
    return mod1Label;
  }

  public void setMod1Label(String mod1Label)
  {
    this.mod1Label = mod1Label;
  }
  
  public boolean isMod1Visible()
  {
    return mod1Visible;
  }

  public boolean getMod1Visible()
  {
    return mod1Visible;
  }

  public void setMod1Visible(boolean mod1Visible)
  {
    this.mod1Visible = mod1Visible;
  }

  public boolean isMod2Visible()
  {
    return mod2Visible;
  }

  public boolean getMod2Visible()
  {
    return mod2Visible;
  }

  public void setMod2Visible(boolean mod2Visible)
  {
    this.mod2Visible = mod2Visible;
  }

  public String getCategory()
  {
    return category;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }
  /**
   * Determines if a dependency is on a resource or resource type.
   * 
   * @return the resource name if the dependency is not on a resource type, otherwise null
   */
  public String getDisplayableResourceName()
  {
    if (getEntityName() != null && getEntityName().startsWith("type:"))
    {
      return null;
    }
    else
    {
      return getEntityName();
    }
  }

  public String getDisplayableResourceTypeName()
  {
    if (getEntityName() != null && getEntityName().startsWith("type:"))
    {
      // The prefix is removed only when it starts the name, e.g. "type:ora.db" gives "ora.db".
      return getEntityName().substring(getEntityName().indexOf("type:") + 5);
    }
    else
    {
      return null;
    }
  }

  public String getGlobalSelected()
  {
    if ("global".equals(getModifier2()))
    {
      return "true";
    }
    else
    {
      return "false";
    }
  }

  public String getColocateSelected()
  {
    if ("colocate".equals(modifier2))
      return "true";
    else
      return "false";
  }

  public String getStartFirstSelected()
  {
    // The comparison ignores case, so "startFirst" matches the MODE_STARTFIRST
    // constant "startfirst". The same applies to stopFirst below.
    if ("startFirst".equalsIgnoreCase(getModifier2()))
      return "true";
    else
      return "false";
  }

  public String getStopFirstSelected()
  {
    if ("stopFirst".equalsIgnoreCase(getModifier2()))
      return "true";
    else
      return "false";
  }

  public String getConcurrentSelected()
  {
    if ("concurrent".equals(getModifier2()))
      return "true";
    else
      return "false";
  }
  
  public String getQuandarySelected()
  {
    if ("intermediate".equals(getModifier1()))
      return "true";
    else
      return "false";
  }
  
  public String getResourceDependent()
  {
    if (getEntityName() != null && getEntityName().startsWith("type:"))
    {
      return "false";
    }
    else
    {
      return "true";
    }
  }
  
  public String getResourceTypeDependent()
  {
    if (getEntityName() != null && getEntityName().startsWith("type:"))
    {
      return "true";
    }
    else
    {
      return "false";
    }
  }
  
  /**
   * The resource radio button is selected by default when neither a resource nor a resource type
   * name is set.
   */
  public String getResourceRadioSelected()
  {
    if (HASUtil.isProperString(getDisplayableResourceName()))
    {
      return "true";
    }
    else if ( HASUtil.isProperString(getDisplayableResourceTypeName()) )
    {
      return "false";
    }
    else
    {
      return "true";
    }
  }

  public String getResourceTypeRadioSelected()
  {
    if (HASUtil.isProperString(getDisplayableResourceTypeName()))
    {
      return "true";
    }
    else
    {
      return "false";
    }
  }
  
  public String getShowPullupCheckbox()
  {
    // The pullup checkbox is shown only for hard start dependencies.
    return (TYPE_HARD.equals(getType()) && CATEGORY_START.equals(getCategory()) ? "true" : "false");
  }
  
  public String getPullupSelected()
  {
    return pullupSelected;
  }
  
  public void setPullupSelected(String str)
  {
    pullupSelected = str;
  }
}
