/*
 * Holds the form state of one priority group: its name, data type, comment, master group, length
 * and edit/create mode. It also keeps two lists of String pairs, the current priority values and
 * the original ones. priorityOrgValues starts empty, while priorityValues stays null until it is
 * set. isPriorityValPresent checks a candidate pair against the originals.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.ArrayList;
import java.util.List;

public class PriorityGroup
{
  String masterGroup;
  String priorGrpName;
  String dataType;
  String comment;
  boolean editMode;
  String[] dataTypeList;
  List priorityValues;
  List priorityOrgValues = new ArrayList();
  String length;
  
  public PriorityGroup()
  {
  }

  public void setPriorGrpName(String priorGrpName)
  {
    this.priorGrpName = priorGrpName;
  }

  public String getPriorGrpName()
  {
    return priorGrpName;
  }

  public void setDataType(String dataType)
  {
    this.dataType = dataType;
  }

  public String getDataType()
  {
    return dataType;
  }

  public void setComment(String comment)
  {
    this.comment = comment;
  }

  public String getComment()
  {
    return comment;
  }

  public void setEditMode(boolean editMode)
  {
    this.editMode=editMode;
  }

  public boolean isEditMode()
  {
    return editMode;
  }

  /**
   * Create mode is defined as the negation of edit mode, so the two can never both be true.
   */
  public boolean isCreateMode()
  {
    return !editMode;
  }
  
  /**
   * Builds the fixed five-entry type array on first use and returns that same array on every later
   * call.
   */
  public String[] getDataTypeList()
  {
    if (dataTypeList == null)
    {
      dataTypeList = new String[5];
      dataTypeList[0] = "VARCHAR2";
      dataTypeList[1] = "CHAR";
      dataTypeList[2] = "NUMBER";
      dataTypeList[3] = "DATE";
      dataTypeList[4] = "RAW";
    }
    
    return dataTypeList;
  }

  public void setMasterGroup(String masterGroup)
  {
    this.masterGroup = masterGroup;
  }

  public String getMasterGroup()
  {
    return masterGroup;
  }

  public void setPriorityValues(List priorityValues)
  {
    this.priorityValues = priorityValues;
  }

  public List getPriorityValues()
  {
    return priorityValues;
  }

  public void setLength(String length)
  {
    this.length = length;
  }

  public String getLength()
  {
    return length;
  }

  public void setPriorityOrgValues(List priorityOrgValues)
  {
    this.priorityOrgValues = priorityOrgValues;
  }

  public List getPriorityOrgValues()
  {
    return priorityOrgValues;
  }
  /**
   * The method returns true if either the first or the second element of val equals, ignoring
   * case, the same element of any original pair. For example, original {"1","HQ"} and val
   * {"2","hq"} gives true. Every original entry and val must be String arrays with at least two
   * entries.
   */
  public boolean isPriorityValPresent(String[] val)
  {
    for (int i=priorityOrgValues.size()-1; i>=0;i--)
    {
      String[] tmp = (String[])priorityOrgValues.get(i);   
      if (tmp[0].equalsIgnoreCase(val[0]) || tmp[1].equalsIgnoreCase(val[1]))
{
      return true;
}
    }
    return false;
  }
}
