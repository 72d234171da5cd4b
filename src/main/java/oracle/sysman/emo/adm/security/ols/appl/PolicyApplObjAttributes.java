/*
 * Holds the settings of one label security policy as applied to a table or a schema. These are the
 * policy, table and schema names, an enabled flag, a labeling function, a predicate and a set of
 * enforcement option flags. The options travel as one comma-separated string:
 * setEnforcementOptions parses it into the Boolean flags, and getEnforcementOptions rebuilds the
 * string from those flags in a fixed order. Both methods also derive three summary flags, apply,
 * noControl and default, so read those only after one of the two has run. equals and
 * equalsOtherThanEnabled compare instances by object type, names, rebuilt options, function and
 * predicate.
 */
package oracle.sysman.emo.adm.security.ols.appl;

import java.util.StringTokenizer;

import oracle.sysman.emSDK.admObj.Attributes;

public class PolicyApplObjAttributes extends Attributes
{
  /**
   * Values for m_objType; the initializer queries table policies for TYPE_TABLE and schema
   * policies for any other value.
   */
  public static final int TYPE_TABLE          = 0;
  public static final int TYPE_SCHEMA         = 1;
  private int            m_objType            = PolicyApplObjAttributes.TYPE_TABLE;

  /**
   * Tokens used both to split the option string and to build it back, so changing one changes
   * parsing and output alike. They are instance fields, not static, so other classes read them
   * through an instance, as the initializer does with ENABLED; ENABLED is matched against the
   * policy status, not used as an option.
   */
  public String          COMMA                = ",";
  public String          INVERSE_GROUP        = "INVERSE_GROUP";
  public String          HIDE                 = "HIDE";
  public String          LABEL_DEFAULT        = "LABEL_DEFAULT";
  public String          LABEL_UPDATE         = "LABEL_UPDATE";
  public String          CHECK_CONTROL        = "CHECK_CONTROL";
  public String          READ_CONTROL         = "READ_CONTROL";
  public String          WRITE_CONTROL        = "WRITE_CONTROL";
  public String          INSERT_CONTROL       = "INSERT_CONTROL";
  public String          DELETE_CONTROL       = "DELETE_CONTROL";
  public String          UPDATE_CONTROL       = "UPDATE_CONTROL";
  public String          ALL_CONTROL          = "ALL_CONTROL";
  public String          NO_CONTROL           = "NO_CONTROL";
  public String          ENABLED              = "ENABLED";

  private String         policyName           = null;
  private String         tableName            = null;
  private String         schemaName           = null;
  /**
   * Flags hold Boolean objects and are unboxed in conditions, so a flag set to null makes the
   * option getter and the comparisons throw. enabled starts true, and of the other flags only
   * defaultValue also starts true.
   */
  private Boolean        enabled              = new Boolean(true);
  private Boolean        hideColumn           = new Boolean(false);
  private Boolean        readControl          = new Boolean(false);
  private Boolean        insertControl        = new Boolean(false);
  private Boolean        updateControl        = new Boolean(false);
  private Boolean        deleteControl        = new Boolean(false);
  private Boolean        labelDefault         = new Boolean(false);
  private Boolean        labelUpdate          = new Boolean(false);
  private Boolean        checkControl         = new Boolean(false);
  private Boolean        allControl           = new Boolean(false);
  private Boolean        writeControl         = new Boolean(false);
  private Boolean        inverseGroup         = new Boolean(false);
  private Boolean        noControl            = new Boolean(false);
  /**
   * defaultValue, apply and noControl summarise the option flags rather than naming an option of
   * their own; both option methods recompute them.
   */
  private Boolean        defaultValue         = new Boolean(true);
  private Boolean        apply                = new Boolean(false);
  private String         labelingFunc         = null;
  private String         predicate            = null;

  /**
   * Reads and writes the name field inherited from Attributes; the other names are fields of this
   * class.
   */
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  private String enforcementOptions = null;

  public int getObjType()
  {
    return m_objType;
  }

  public void setObjType(int type)
  {
    m_objType = type;
  }
  

  /**
   * Parses a comma-separated option list into the flags. Tokens are trimmed and matched
   * case-sensitively, and unknown tokens are ignored. Example: "READ_CONTROL, HIDE" turns on
   * readControl and hideColumn, then sets apply true, noControl false and default false.
   */
  public void setEnforcementOptions(String enforcementOptions)
  {
    this.enforcementOptions = enforcementOptions;
    // Every flag goes back to its initial value first, so the new list replaces the old one.
    hideColumn = inverseGroup = labelDefault = labelUpdate = new Boolean(false);
    checkControl = readControl = writeControl = insertControl = new Boolean(false);
    deleteControl = updateControl = allControl = noControl = new Boolean(false);
    apply = new Boolean(false);
    defaultValue = new Boolean(true);
    // A null or blank list means no enforcement: noControl becomes true, and apply and default
    // become false.
    if (enforcementOptions == null || enforcementOptions.trim().equals(""))
    {
      setApply(new Boolean(false));
      setNoControl(new Boolean(true));
      setDefault(new Boolean(false));
      return;
    }
    
    // Flags are only turned on here; they were cleared above, so calling this again replaces the
    // option set instead of merging it.
    StringTokenizer tokenizer = new StringTokenizer(this.enforcementOptions, COMMA);
    while (tokenizer.hasMoreTokens())
    {
      String option = tokenizer.nextToken();
      if (option != null) option = option.trim();
        
      if (option.equals(INVERSE_GROUP))
        setInverseGroup(new Boolean(true));
      else if (option.equals(HIDE))
        setHideColumn(new Boolean(true));
      else if (option.equals(LABEL_DEFAULT))
        setLabelDefault(new Boolean(true));
      else if (option.equals(LABEL_UPDATE))
        setLabelUpdate(new Boolean(true));
      else if (option.equals(CHECK_CONTROL))
        setCheckControl(new Boolean(true));
      else if (option.equals(READ_CONTROL))
        setReadControl(new Boolean(true));
      else if (option.equals(WRITE_CONTROL))
        setWriteControl(new Boolean(true));
      else if (option.equals(INSERT_CONTROL))
        setInsertControl(new Boolean(true));
      else if (option.equals(DELETE_CONTROL))
        setDeleteControl(new Boolean(true));
      else if (option.equals(UPDATE_CONTROL))
        setUpdateControl(new Boolean(true));  
      else if (option.equals(ALL_CONTROL))
        setAllControl(new Boolean(true));
      else if (option.equals(NO_CONTROL))
        setNoControl(new Boolean(true));
      
      // Any one of these nine access, label or group options marks the policy as applied. HIDE,
      // ALL_CONTROL or NO_CONTROL alone do not, so "HIDE" leaves apply false and default true. The
      // check runs after every token, so after the loop noControl is false whenever one of the
      // nine is set, even if NO_CONTROL came later in the list.
      if (getInverseGroup() || getLabelDefault() || getLabelUpdate()
        || getCheckControl() || getReadControl() || getWriteControl() 
        || getInsertControl() || getDeleteControl() || getUpdateControl())
      {
          setApply(new Boolean(true));
          setNoControl(new Boolean(false));
          setDefault(new Boolean(false));
      }
    }
  }

  /**
   * Adds a comma only between entries, so the result never starts or ends with one.
   */
  private void appendOption(StringBuffer options, String option)
  {
    if (options.length() != 0)
      options.append(COMMA);
    options.append(option);
  }

  /**
   * Rebuilds the option string from the flags in a fixed order, whatever order the list was parsed
   * in; "READ_CONTROL,HIDE" comes back as "HIDE,READ_CONTROL". It also rewrites apply, noControl
   * and default and stores the string it returns, so calling it changes state.
   */
  public String getEnforcementOptions()
  {
    StringBuffer options = new StringBuffer();
    
    if (getHideColumn())
      appendOption(options, HIDE); 
    if (getInverseGroup())
      appendOption(options, INVERSE_GROUP);
    if (getLabelDefault())
      appendOption(options, LABEL_DEFAULT);
    if (getLabelUpdate())
      appendOption(options, LABEL_UPDATE);
    if (getCheckControl())
      appendOption(options, CHECK_CONTROL);
    if (getReadControl())
      appendOption(options, READ_CONTROL);
    if (getWriteControl())
      appendOption(options, WRITE_CONTROL);
    if (getInsertControl())
      appendOption(options, INSERT_CONTROL);
    if (getDeleteControl())
      appendOption(options, DELETE_CONTROL);
    if (getUpdateControl())
      appendOption(options, UPDATE_CONTROL);
    if (getAllControl())
      appendOption(options, ALL_CONTROL);
    
   
    // NO_CONTROL is written only when none of the nine applying options is set; when one is set,
    // noControl is cleared instead. When nothing applies and noControl is false, the policy falls
    // back to default. Example: with only hideColumn set, the result is "HIDE" and default is
    // true.
    if (getInverseGroup() || getLabelDefault() || getLabelUpdate()
       || getCheckControl() || getReadControl() || getWriteControl() 
       || getInsertControl() || getDeleteControl() || getUpdateControl()) 
    {
        setApply(new Boolean(true));
        setNoControl(new Boolean(false));
        setDefault(new Boolean(false));
    }
    else if (getNoControl())
      appendOption(options, NO_CONTROL);
    else
    {
        setApply(new Boolean(false));
        setNoControl(new Boolean(false));
        setDefault(new Boolean(true));
    }
    
    // No options at all yields null rather than an empty string, and the equals methods compare it
    // as null.
    if (options.length() == 0)
        this.enforcementOptions = null;
    else
        this.enforcementOptions = options.toString();
    return this.enforcementOptions;
  }

  public Boolean getAllControl()
  {
    return allControl;
  }

  public void setAllControl(Boolean allControl)
  {
    this.allControl = allControl;
  }

  public Boolean getCheckControl()
  {
    return checkControl;
  }

  public void setCheckControl(Boolean checkControl)
  {
    this.checkControl = checkControl;
  }

  public Boolean getDeleteControl()
  {
    return deleteControl;
  }

  public void setDeleteControl(Boolean deleteControl)
  {
    this.deleteControl = deleteControl;
  }

  public Boolean getHideColumn()
  {
    return hideColumn;
  }

  public void setHideColumn(Boolean hideColumn)
  {
    this.hideColumn = hideColumn;
  }

  public Boolean getEnabled()
  {
    return enabled;
  }

  public void setEnabled(Boolean enabled)
  {
    this.enabled = enabled;
  }

  public Boolean getInsertControl()
  {
    return insertControl;
  }

  public void setInsertControl(Boolean insertControl)
  {
    this.insertControl = insertControl;
  }

  public Boolean getLabelDefault()
  {
    return labelDefault;
  }

  public void setLabelDefault(Boolean labelDefault)
  {
    this.labelDefault = labelDefault;
  }

  public Boolean getLabelUpdate()
  {
    return labelUpdate;
  }

  public void setLabelUpdate(Boolean labelUpdate)
  {
    this.labelUpdate = labelUpdate;
  }

  public Boolean getReadControl()
  {
    return readControl;
  }

  public void setReadControl(Boolean readControl)
  {
    this.readControl = readControl;
  }

  public Boolean getUpdateControl()
  {
    return updateControl;
  }

  public void setUpdateControl(Boolean updateControl)
  {
    this.updateControl = updateControl;
  }

  public Boolean getWriteControl()
  {
    return writeControl;
  }

  public void setWriteControl(Boolean writeControl)
  {
    this.writeControl = writeControl;
  }
  public void setApply(Boolean apply)
  {
    this.apply = apply;
  }
  public Boolean getApply()
  {
    return apply;
  }
  public Boolean getDefault()
  {
    return defaultValue;
  }

  public void setDefault(Boolean defaultValue)
  {
    this.defaultValue = defaultValue;
  }
  public Boolean getNoControl()
  {
    return noControl;
  }

  public void setNoControl(Boolean noControl)
  {
    this.noControl = noControl;
  }
  /**
   * Joins the policy name and the rebuilt options with a bar, e.g. "P1|READ_CONTROL". Because it
   * calls getEnforcementOptions, it also refreshes the summary flags.
   */
  public String toString()
  {
    return getPolicyName() + "|" + getEnforcementOptions();
  }
  /**
   * Compares object type, policy, table and schema names, enabled, the rebuilt option strings,
   * labeling function and predicate, and treats two nulls as equal. Options are compared as
   * rebuilt strings, so the order they were set in does not matter. It calls getEnforcementOptions
   * on both objects, which rewrites their summary flags.
   */
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof PolicyApplObjAttributes))
      return false;
    try
    {
      PolicyApplObjAttributes policyAttr = (PolicyApplObjAttributes) obj;
      if (getObjType() != policyAttr.getObjType()) return false;
      if (getPolicyName() == null)
      {
          if (policyAttr.getPolicyName() != null)
            return false;
      }
      else if (!getPolicyName().equals(policyAttr.getPolicyName()))
        return false;
        
      if (getTableName() == null)
      {
        if (policyAttr.getTableName() != null)
          return false;
      }
      else if (!getTableName().equals(policyAttr.getTableName()))
        return false;
        
      if (getSchemaName() == null)
      {
        if (policyAttr.getSchemaName() != null)
          return false;
      }
      else if (!getSchemaName().equals(policyAttr.getSchemaName()))
        return false;
      // enabled is compared without a null check; a null value throws, and the catch below returns
      // false.
      if (!getEnabled().equals(policyAttr.getEnabled()))
        return false;
          
      if (getEnforcementOptions() == null)
      {
        if (policyAttr.getEnforcementOptions() != null) 
          return false;
      }
      else if (!getEnforcementOptions().equals(policyAttr.getEnforcementOptions()))
        return false;
      if (getLabelingFunc() == null)
      {
        if (policyAttr.getLabelingFunc() != null)
          return false;
      }
      else if (!getLabelingFunc().equals(policyAttr.getLabelingFunc()))
        return false;
      // The predicate is the last field checked, so a match here returns true directly.
      if (getPredicate() == null)
      {
        if (policyAttr.getPredicate() != null)
          return false;
      }
      else if (getPredicate().equals(policyAttr.getPredicate()))
        return true;
      else
        return false;
    }
    catch (Exception e)
    {
      // Any exception, such as unboxing a null flag, counts as not equal.
      return false;
    }
    return true;

  }

  /**
   * Same comparison as equals except that enabled is left out, so two instances that differ only
   * in status compare equal.
   */
  public boolean equalsOtherThanEnabled(Object obj)
  {
    if (obj == this)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof PolicyApplObjAttributes))
      return false;
    try
    {
      PolicyApplObjAttributes policyAttr = (PolicyApplObjAttributes) obj;
      if (getObjType() != policyAttr.getObjType()) return false;
      if (getPolicyName() == null)
      {
          if (policyAttr.getPolicyName() != null)
            return false;
      }
      else if (!getPolicyName().equals(policyAttr.getPolicyName()))
        return false;
        
      if (getTableName() == null)
      {
        if (policyAttr.getTableName() != null)
          return false;
      }
      else if (!getTableName().equals(policyAttr.getTableName()))
        return false;
        
      if (getSchemaName() == null)
      {
        if (policyAttr.getSchemaName() != null)
          return false;
      }
      else if (!getSchemaName().equals(policyAttr.getSchemaName()))
        return false;
          
      if (getEnforcementOptions() == null)
      {
        if (policyAttr.getEnforcementOptions() != null) 
          return false;
      }
      else if (!getEnforcementOptions().equals(policyAttr.getEnforcementOptions()))
        return false;
      if (getLabelingFunc() == null)
      {
        if (policyAttr.getLabelingFunc() != null)
          return false;
      }
      else if (!getLabelingFunc().equals(policyAttr.getLabelingFunc()))
        return false;
      if (getPredicate() == null)
      {
        if (policyAttr.getPredicate() != null)
          return false;
      }
      else if (getPredicate().equals(policyAttr.getPredicate()))
        return true;
      else
        return false;
    }
    catch (Exception e)
    {
      return false;
    }
    return true;

  }

  /**
   * Copying is left entirely to Attributes.clone; this method only casts the result, and no field
   * of this class is handled here.
   */
  public Object clone()
  {
    PolicyApplObjAttributes clonePolicyAttr = null;
    clonePolicyAttr = (PolicyApplObjAttributes)super.clone();
    return clonePolicyAttr;
  }

  public Boolean getInverseGroup()
  {
    return inverseGroup;
  }

  public void setInverseGroup(Boolean inverseGroup)
  {
    this.inverseGroup = inverseGroup;
  }

  public String getLabelingFunc()
  {
    return this.labelingFunc;
  }

  public void setLabelingFunc(String labelingFunc)
  {
    this.labelingFunc = labelingFunc;
  }

  public String getPredicate()
  {
    return this.predicate;
  }

  public void setPredicate(String predicate)
  {
    this.predicate = predicate;
  }

  public String getTableName()
  {
    return this.tableName;
  }

  public void setTableName(String tableName)
  {
    this.tableName = tableName;
  }

  public String getSchemaName()
  {
    return this.schemaName;
  }

  public void setSchemaName(String schemaName)
  {
    this.schemaName = schemaName;
  }
}
