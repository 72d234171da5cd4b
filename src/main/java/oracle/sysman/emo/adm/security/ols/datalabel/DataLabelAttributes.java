/*
 * Holds one data label's own values (level, compartments, groups and numeric tag) next to the
 * owning policy's available levels, compartments and groups that those parts are picked from. The
 * name lives in the inherited name field. equals compares only the label's own name, level, tag,
 * compartments and groups, and clone gives the copy the compartment and group lists that
 * ListUtil.clone returns.
 */
package oracle.sysman.emo.adm.security.ols.datalabel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.security.ols.ListUtil;

/**
 *
 * Attributes of a DataLabel object.
 *
 * @see     oracle.sysman.emSDK.admObj.Attributes
 * @see     oracle.sysman.emo.adm.DBObject
 */

public class DataLabelAttributes extends Attributes
{

  private String                  policyName           = null;
  private String                  level                = null;
  /**
   * Start as empty lists rather than null, which clone and equals depend on since they call
   * methods on these lists directly.
   */
  private ListUtil                compartments         = new ListUtil();
  private ListUtil                groups               = new ListUtil();
  /**
   * -1 marks a tag that has not been set; DataLabel.getNumericTag turns it into null.
   */
  private long                    numericTag           = -1;
  private List                    policyGroups         = new ArrayList();
  private List                    policyComps          = new ArrayList();
  /**
   * Stays null until the policy's levels are loaded, and stays null if the policy has no levels.
   */
  private String[]                         policyLevels         = null;

  public String getName()
  {
    // name is the field inherited from Attributes, not one declared in this class.
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getLevel()
  {
    return level;
  }

  public void setLevel(String level)
  {
    this.level = level;
  }

  /**
    * @return Returns the compartments.
    */
  public ListUtil getCompartments()
  {
    return compartments;
  }

  /**
    * @param compartments The compartments to set.
    */
  public void setCompartments(ListUtil compartments)
  {
    this.compartments = compartments;
  }

  /**
    * @return Returns the groups.
    */
  public ListUtil getGroups()
  {
    return groups;
  }

  /**
    * @param groups The groups to set.
    */
  public void setGroups(ListUtil groups)
  {
    this.groups = groups;
  }

  public List getPolicyGroups()
  {
    return policyGroups;
  }

  public void setPolicyGroups(List policyGroups)
  {
    this.policyGroups = policyGroups;
  }

  public List getPolicyComps()
  {
    return policyComps;
  }

  public void setPolicyComps(List policyComp)
  {
    this.policyComps = policyComp;
  }

  public String[] getPolicyLevels()
  {
    return policyLevels;
  }

  public void setPolicyLevels(String[] policyLevel)
  {
    this.policyLevels = policyLevel;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public long getNumericTag()
  {
    return numericTag;
  }

  public void setNumericTag(long numericTag)
  {
    this.numericTag = numericTag;
  }
  
  // Clone this object, copying the compartment and group lists
  public Object clone()
  {
    DataLabelAttributes obj = null;
    
    // After the inherited clone, the copy's compartment and group fields are pointed at the
    // results of ListUtil.clone instead of this object's lists; the policy fields are left as the
    // inherited clone set them.
    obj = (DataLabelAttributes)super.clone();
    
    obj.setCompartments((ListUtil) this.getCompartments().clone());
    obj.setGroups((ListUtil) this.getGroups().clone());

    return obj;
  }

  public boolean equals(Object obj)
  {
    // Anything that is not a DataLabelAttributes, null included, is unequal.
    if ( obj instanceof DataLabelAttributes )
    {
      
      DataLabelAttributes otherObj = (DataLabelAttributes) obj;
      
      // Two null names count as equal, while a null name against a non-null one does not.
      if (this.getName() == null)
      {
        if (otherObj.getName() != null)
          return false;
      }
      else if (this.getName().equals(otherObj.getName()) == false)
        return false;

      if (this.getLevel() == null)
      {
        if (otherObj.getLevel() != null)
          return false;
      }
      else if (this.getLevel().equals(otherObj.getLevel()) == false)
        return false;
      // The policy name and the policy level, compartment and group lists take no part in
      // equality, so two labels that differ only in those compare equal.
      if (this.getNumericTag() != otherObj.getNumericTag())
             return false;
             
          if (this.getCompartments().equals(otherObj.getCompartments()) == false)
            return false;
          if (this.getGroups().equals(otherObj.getGroups()) == false)
            return false;
          
         
      return true;
    }
    return false;
  
  
  }
}
