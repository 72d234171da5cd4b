/*
 * Holds one data label of a label-security policy while it is being edited: its policy name, its
 * numeric tag as a string, its stored label text, and its level, compartments and groups as Label
 * objects. The compute methods turn the Label parts into the short-name text form
 * level:compartments:groups, which DataLabelManager sends to the directory on create and edit.
 * equals decides whether two instances hold the same tag and components, and it compares the
 * component lists through PolicyManager diff helpers. clone copies the Label objects into new
 * lists.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import oracle.security.ols.policy.Label;
import oracle.sysman.db.adm.sec.olsoid.DataLabelConstants;
import oracle.sysman.emSDK.admObj.Attributes;

public class DataLabelAttr extends Attributes implements DataLabelConstants
{
  /**
   * Label text as last read from or written to the directory. The initializer and editDataLabel
   * set it, and it is not derived from the level, compartments or groups.
   */
  private String               label = null;

  private String        policyName = null;

  private String              tag = null;

  /**
   * Every reader casts the elements to Label, and a null list is treated like an empty one.
   */
  private List        compartments = null;

  private List              groups = null;

  /**
   * The level is a Label, not a string. getComputedLabel and computeLevel return null while it is
   * unset.
   */
  private Label            level = null;


  public List getCompartments()
  {
    return compartments;
  }

  public void setCompartments(List compartments)
  {
    this.compartments = compartments;
  }

  public List getGroups()
  {
    return groups;
  }

  public void setGroups(List groups)
  {
    this.groups = groups;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getTag()
  {
    return tag;
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }
  
  public String getLabel()
  {
    return  label;
  }
  
  /**
   * Builds level:compartments:groups from short names, with commas inside each part. For level S,
   * compartments A and B and no groups, the result is S:A,B: because both colons are always
   * appended, so an empty part leaves an empty field.
   */
  public String getComputedLabel()
  {
    StringBuffer computedLabel = new StringBuffer();
    StringBuffer computedComps = new StringBuffer(); 
    
    // Without a level no label text can be formed, so null is returned before either list is read.
    if(getLevel() == null)
      return null;
    
    if((getCompartments() == null) || ( getCompartments().size() == 0))
    	{
    }
    else
    {
      int compSize = getCompartments().size();
      for(int i = 0; i < compSize; i++)
      {
        // Each element must be a Label; any other type throws ClassCastException.
        Label label = (Label)getCompartments().get(i);
        // The comma goes before every item except the first, so the joined text never starts or
        // ends with one.
        if (computedComps.length() != 0)
          computedComps.append(",");
        computedComps.append(label.getShortName());
      }
    }
    
    StringBuffer computedGrps = new StringBuffer();
    if((getGroups() == null) || ( getGroups().size() == 0))
    {
      
    }
    else
    {
      int grpsSize = getGroups().size();
      for(int i = 0; i < grpsSize; i++)
      {
        Label label = (Label)getGroups().get(i);
        if (computedGrps.length() != 0)
          computedGrps.append(",");
        computedGrps.append(label.getShortName());
      }
    }
    
    computedLabel.append(getLevel().getShortName());
    computedLabel.append(":");
    computedLabel.append(computedComps.toString());
    computedLabel.append(":");
    computedLabel.append(computedGrps.toString());
    return computedLabel.toString();
  }
  
  /**
   * Short name of the level, or null when no level is set.
   */
  public String computeLevel() 
  {
    if (getLevel() != null)
      return getLevel().getShortName();
    else 
      return null;
  }
  
  /**
   * Gives the same comma-joined text as the middle field of getComputedLabel. Null or empty
   * compartments yield an empty string, never null.
   */
  public String computeCompartments()
  {
    StringBuffer computedComps = new StringBuffer(); 
    
    if((getCompartments() == null) || ( getCompartments().size() == 0))
    {

    }
    else
    {
      int compSize = getCompartments().size();
      for(int i = 0; i < compSize; i++)
      {
        Label label = (Label)getCompartments().get(i);
        if (computedComps.length() != 0)
          computedComps.append(",");
        computedComps.append(label.getShortName());
      }
    }
    return computedComps.toString();
  }
  
  /**
   * Gives the same text as the last field of getComputedLabel, and an empty string for null or
   * empty groups.
   */
  public String computeGroups()
  {
    StringBuffer computedGrps = new StringBuffer();
    if((getGroups() == null) || ( getGroups().size() == 0))
    {
      
    }
    else
    {
      int grpsSize = getGroups().size();
      for(int i = 0; i < grpsSize; i++)
      {
        Label label = (Label)getGroups().get(i);
        if (computedGrps.length() != 0)
          computedGrps.append(",");
        computedGrps.append(label.getShortName());
      }
    }
    
    return computedGrps.toString();
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public Label getLevel()
  {
    return  level;
  }
  
  public void setLevel(Label level)
  {
    this.level = level;
  }
  
  /**
   * Two instances are equal when their tag, level short name, compartments and groups match;
   * policy name and stored label text are not compared. Any exception during the comparison is
   * printed and counted as not equal.
   */
  public boolean equals (Object obj)
  {

    if (obj == this)
      {
        return true;
      }

    if (obj == null)
      {
        return false;
      }

    if (!(obj instanceof DataLabelAttr))
      {
        return false;
      }
    
    DataLabelAttr dataLabelAttr;
    try
      {
        dataLabelAttr = (DataLabelAttr) obj;

        // A null tag matches only another null tag.
        if (getTag() == null ? dataLabelAttr.getTag() != null : !getTag().equals(dataLabelAttr.getTag()))
          {
            return false;
          }
        // A missing level matches a level whose short name is null, so null and a nameless Label
        // compare equal. Otherwise the short names are compared with null-aware equality.
        if (getLevel() == null)
          {
            if (dataLabelAttr.getLevel() != null && dataLabelAttr.getLevel().getShortName() != null)
            {
              return false;
            }
          }
        else
        {
          if (dataLabelAttr.getLevel() == null)
          {
            if (getLevel() != null && getLevel().getShortName() != null)
              {
                return false;
              }
          }
          else if(getLevel().getShortName() == null ? dataLabelAttr.getLevel().getShortName() != null : !getLevel().getShortName().equals(dataLabelAttr.getLevel().getShortName()))
          {
            return false;
          }
        }
        // A null list matches a null or empty list on the other side. A non-empty list against
        // null returns false at once, before the diff helpers run.
        if (getCompartments() == null)
          {
            if (dataLabelAttr.getCompartments() == null || dataLabelAttr.getCompartments().isEmpty())
              {
              }
            else
              {
                return false;
              }
          }
        else if (dataLabelAttr.getCompartments() == null)
          {
            if (getCompartments() == null || getCompartments().isEmpty())
              {
              }
            else
              {
                return false;
              }
          }
        else if (getCompartments().size() != dataLabelAttr.getCompartments().size())
          {

          }
        if (getGroups() == null)
          {
            if (dataLabelAttr.getGroups() == null || dataLabelAttr.getGroups().isEmpty())
              {
              }
            else
              {
                return false;
              }
          }
        else if (dataLabelAttr.getGroups() == null)
          {
            if (getGroups() == null || getGroups().isEmpty())
              {
              }
            else
              {
                return false;
              }
          }
        else if (getGroups().size() != dataLabelAttr.getGroups().size())
          {

          }

        Map mapCurrentCompartments = null;
        Map mapOriginalCompartments = null;

        List listDeleteCompartments = null;
        List listCreateCompartments = null;
        List listEditCompartments = null;

        Map mapCurrentGroups = null;
        Map mapOriginalGroups = null;

        List listDeleteGroups = null;
        List listCreateGroups = null;
        List listEditGroups = null;
        
        // Both compartment lists are turned into maps and diffed. A non-empty delete, create or
        // edit list from PolicyManager means the two sides differ.
        mapCurrentCompartments = PolicyManager.getMapFromLabel(this.getCompartments());
        mapOriginalCompartments = PolicyManager.getMapFromLabel(dataLabelAttr.getCompartments());
        listDeleteCompartments = PolicyManager.getListForDelete(mapCurrentCompartments, mapOriginalCompartments);
        listCreateCompartments = PolicyManager.getListForCreate(mapCurrentCompartments, mapOriginalCompartments);
        listEditCompartments = PolicyManager.getListForEdit(mapCurrentCompartments, mapOriginalCompartments);
        
        if (listDeleteCompartments != null && !listDeleteCompartments.isEmpty()) return false;
        if (listCreateCompartments != null && !listCreateCompartments.isEmpty()) return false;
        if (listEditCompartments != null && !listEditCompartments.isEmpty()) return false;
        
        listDeleteCompartments = null;
        listCreateCompartments = null;
        listEditCompartments = null;
        mapCurrentCompartments = null;
        mapOriginalCompartments = null;
        
        // Groups go through the same map and diff steps as compartments.
        mapCurrentGroups = PolicyManager.getMapFromLabel(this.getGroups());
        mapOriginalGroups = PolicyManager.getMapFromLabel(dataLabelAttr.getGroups());
        listDeleteGroups = PolicyManager.getListForDelete(mapCurrentGroups, mapOriginalGroups);
        listCreateGroups = PolicyManager.getListForCreate(mapCurrentGroups, mapOriginalGroups);
        listEditGroups = PolicyManager.getListForEdit(mapCurrentGroups, mapOriginalGroups);
        
        if (listDeleteGroups != null && !listDeleteGroups.isEmpty()) return false;
        if (listCreateGroups != null && !listCreateGroups.isEmpty()) return false;
        if (listEditGroups != null && !listEditGroups.isEmpty()) return false;
        
        
      }
    catch(Exception e)
      {
        e.printStackTrace();
        return false;
      }
    finally
      {
        // The finally block declares and nulls its own locals, so it leaves the result and the
        // variables of the try block untouched.
        Map mapCurrentGroups = null;
        Map mapOriginalGroups = null;

        List listDeleteGroups = null;
        List listCreateGroups = null;
        List listEditGroups = null;
        
        mapCurrentGroups = null;
        mapOriginalGroups = null;
        listDeleteGroups = null;
        listCreateGroups = null;
        listEditGroups = null;
      }
    // Reached only when no check above returned false.
    return true;
  } 

  /**
   * Copies through the superclass clone, then replaces level, compartments and groups with clones
   * of each Label held in new ArrayLists. Adding or removing entries in the copy's lists therefore
   * doesn't reach this object's lists.
   */
  public Object clone()
  {
    DataLabelAttr cloneDataLabelAttr  = null;
 
    cloneDataLabelAttr = (DataLabelAttr) super.clone();

    Label level = this.getLevel();
    List compartments = this.getCompartments();
    List groups = this.getGroups();
    
    Label cloneLevel = null;
    // A null compartment or group list comes out as an empty list in the copy, which equals still
    // treats as matching null.
    List cloneCompartments = new ArrayList();
    List cloneGroups = new ArrayList();
    // The level stays null in the copy when it is unset here.
    if (level != null) cloneLevel = (Label) level.clone();
    if (compartments != null)
    {
      ListIterator li = compartments.listIterator();
      while (li.hasNext())
      {
        Label label = (Label)li.next();
        cloneCompartments.add(label.clone());
      }
    }
    if (groups != null)
    {
      ListIterator li = groups.listIterator();
      while (li.hasNext())
      {
        Label label = (Label)li.next();
        cloneGroups.add(label.clone());
      }
    }
    cloneDataLabelAttr.setLevel(cloneLevel);
    cloneDataLabelAttr.setCompartments(cloneCompartments);
    cloneDataLabelAttr.setGroups(cloneGroups);
    
    return  cloneDataLabelAttr;
  }

}
