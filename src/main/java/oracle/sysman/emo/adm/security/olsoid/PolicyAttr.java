/*
 * Holds one policy's settings: its name and column, a set of Boolean enforcement flags, label
 * lists for levels, compartments and groups, a map of audit options and a list of administrators.
 * setEnforcementOptions parses a comma-separated option string into the flags, and
 * getEnforcementOptions rebuilds that string from them. Both also adjust apply, noControl and
 * writeControl so they agree with the other flags. equals compares two instances piece by piece,
 * treating a null list like an empty one and using PolicyManager for label and administrator
 * differences. clone gives the copy its own collections of cloned elements, and main loads
 * policies from a directory and prints comparison results.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.security.ols.policy.Label;
import oracle.security.ols.policy.LbacException;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.security.common.EntDBSecException;

public class PolicyAttr extends Attributes {
  /**
   * Token spellings shared by the parser and the builder of the enforcement string. Tokens are
   * matched exactly and case-sensitively, so "read_control" would be ignored.
   */
  public String COMMA = ",";
  public String INVERSE_GROUP = "INVERSE_GROUP";

  public String HIDE = "HIDE";
  public String LABEL_DEFAULT = "LABEL_DEFAULT";
  public String LABEL_UPDATE = "LABEL_UPDATE";
  public String CHECK_CONTROL = "CHECK_CONTROL";
  public String READ_CONTROL = "READ_CONTROL";
  public String WRITE_CONTROL = "WRITE_CONTROL";
  public String INSERT_CONTROL = "INSERT_CONTROL";
  public String DELETE_CONTROL = "DELETE_CONTROL";
  public String UPDATE_CONTROL = "UPDATE_CONTROL";
  public String ALL_CONTROL = "ALL_CONTROL";
  public String NO_CONTROL = "NO_CONTROL";
  
  private String policyName = null;
  private String columnName = null;
  /**
   * A new instance starts with hideColumn and noControl true and every other control flag false,
   * so getEnforcementOptions on it yields "HIDE,NO_CONTROL".
   */
  private java.lang.Boolean hideColumn = new java.lang.Boolean(true);
  private java.lang.Boolean readControl = new java.lang.Boolean(false);
  private java.lang.Boolean insertControl = new java.lang.Boolean(false);
  private java.lang.Boolean updateControl = new java.lang.Boolean(false);
  private java.lang.Boolean deleteControl = new java.lang.Boolean(false);
  private java.lang.Boolean labelDefault = new java.lang.Boolean(false);
  private java.lang.Boolean labelUpdate = new java.lang.Boolean(false);
  private java.lang.Boolean checkControl = new java.lang.Boolean(false);
  private java.lang.Boolean allControl = new java.lang.Boolean(false);
  private java.lang.Boolean noControl = new java.lang.Boolean(true);
  private java.lang.Boolean writeControl = new java.lang.Boolean(false);
  private java.lang.Boolean inverseGroup = new java.lang.Boolean(false);
  /**
   * Kept opposite to noControl by both the parse and the build methods: true whenever at least one
   * control flag ends up enabled.
   */
  private java.lang.Boolean apply = new java.lang.Boolean(false);
  /**
   * Holds the last string passed to setEnforcementOptions or the last one built by
   * getEnforcementOptions. The getter never returns it as stored but rebuilds it from the flags
   * first.
   */
  private String enforcementOptions = null;
  private List subscribedDatabases = null;  
  private List levels = null;
  private List compartments = null;
  private List groups = null;
  /**
   * Keyed by operation name; equals and clone look up only the keys APPLY, REMOVE, SET and
   * PRIVILEGES.
   */
  private Map auditOptions = new HashMap(4);
  private AuditOption applyAuditOption;
  private AuditOption removeAuditOption;
  private AuditOption setAuditOption;
  private AuditOption privilegesAuditOption;
  /**
   * Null until set, and not compared by equals.
   */
  private java.lang.Boolean includeLabelInAuditTrail = null;
  private List policyAdmins = null;
  
  /**
   * Parses a comma-separated option string into the flag fields; a null or blank string leaves
   * every flag as it is. Tokens are trimmed, so " HIDE , READ_CONTROL" works, and duplicates
   * collapse because the map serves as a set. HIDE and INVERSE_GROUP are set true or false on
   * every call. Outside the NO_CONTROL and ALL_CONTROL cases, control flags named in the string
   * are only ever switched on, so flags enabled earlier and not mentioned now stay true.
   */
  public void setEnforcementOptions(String enforcementOptions) {
    this.enforcementOptions = enforcementOptions;
    if(this.enforcementOptions == null || this.enforcementOptions.trim().equals("")) {
    }
    else {
      StringTokenizer tokenizer = new StringTokenizer(this.enforcementOptions, COMMA);
      HashMap tokens = new HashMap(tokenizer.countTokens());
      while(tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken();
        if(token != null) {
          token = token.trim();
          tokens.put(token, token);
        }
      }
    
      // HIDE is cleared whenever the string lacks it, even though new instances default to hidden,
      // so parsing just "READ_CONTROL" unhides the column; INVERSE_GROUP follows the same rule.
      if(tokens.containsKey(HIDE)) {
        this.setHideColumn(new java.lang.Boolean(true));
      }
      else {
        this.setHideColumn(new java.lang.Boolean(false));
      }
      
      if(tokens.containsKey(INVERSE_GROUP)) {
        this.setInverseGroup(new java.lang.Boolean(true));
      }
      else {
        this.setInverseGroup(new java.lang.Boolean(false));
      }
      
      // NO_CONTROL takes precedence: when it is present, every other control token in the same
      // string is ignored and all control flags are cleared.
      if(tokens.containsKey(NO_CONTROL)) {
        this.setNoControl(new java.lang.Boolean(true));
        this.setApply(new java.lang.Boolean(false));
        this.setReadControl(new java.lang.Boolean(false));
        this.setInsertControl(new java.lang.Boolean(false));
        this.setUpdateControl(new java.lang.Boolean(false));
        this.setDeleteControl(new java.lang.Boolean(false));
        this.setLabelDefault(new java.lang.Boolean(false));
        this.setLabelUpdate(new java.lang.Boolean(false));
        this.setCheckControl(new java.lang.Boolean(false));
        this.setAllControl(new java.lang.Boolean(false));
        this.setWriteControl(new java.lang.Boolean(false));
      }
      else {
        this.setNoControl(new java.lang.Boolean(false));
      }
      
      // Runs only when NO_CONTROL was absent. ALL_CONTROL then switches on every control flag,
      // writeControl included, whatever other tokens appear.
      if(!this.getNoControl().booleanValue()) {
        if(tokens.containsKey(ALL_CONTROL)) {
          this.setAllControl(new java.lang.Boolean(true));
          this.setApply(new java.lang.Boolean(true));
          this.setNoControl(new java.lang.Boolean(false));
          this.setReadControl(new java.lang.Boolean(true));
          this.setInsertControl(new java.lang.Boolean(true));
          this.setUpdateControl(new java.lang.Boolean(true));
          this.setDeleteControl(new java.lang.Boolean(true));
          this.setLabelDefault(new java.lang.Boolean(true));
          this.setLabelUpdate(new java.lang.Boolean(true));
          this.setCheckControl(new java.lang.Boolean(true));
          this.setWriteControl(new java.lang.Boolean(true));
        }
        else {
          this.setAllControl(new java.lang.Boolean(false));
          this.setApply(new java.lang.Boolean(true));
          if(tokens.containsKey(LABEL_DEFAULT)) {
            this.setLabelDefault(new java.lang.Boolean(true));
          }
        
          if(tokens.containsKey(LABEL_UPDATE)) {
            this.setLabelUpdate(new java.lang.Boolean(true));
          }
        
          if(tokens.containsKey(CHECK_CONTROL)) {
            this.setCheckControl(new java.lang.Boolean(true));
          }
        
          if(tokens.containsKey(READ_CONTROL)) {
            this.setReadControl(new java.lang.Boolean(true));
          }

          // WRITE_CONTROL stands for insert, delete and update together, so it sets all three. The
          // separate INSERT, DELETE and UPDATE tokens are read only when it is absent.
          if(tokens.containsKey(WRITE_CONTROL)) {
            this.setWriteControl(new java.lang.Boolean(true));
            this.setInsertControl(new java.lang.Boolean(true));
            this.setDeleteControl(new java.lang.Boolean(true));
            this.setUpdateControl(new java.lang.Boolean(true));
          }
          else {
            if(tokens.containsKey(INSERT_CONTROL)) {
              this.setInsertControl(new java.lang.Boolean(true));
            }
          
            if(tokens.containsKey(DELETE_CONTROL)) {
              this.setDeleteControl(new java.lang.Boolean(true));
            }
          
            if(tokens.containsKey(UPDATE_CONTROL)) {
              this.setUpdateControl(new java.lang.Boolean(true));
            }
          }
          
          // Recomputes writeControl from its three parts.
          // "INSERT_CONTROL,UPDATE_CONTROL,DELETE_CONTROL" therefore ends with writeControl true
          // just as WRITE_CONTROL would, while naming only two of the three leaves it false.
          if(this.getInsertControl().booleanValue() && this.getUpdateControl().booleanValue() && this.getDeleteControl().booleanValue()) {
            this.setWriteControl(new java.lang.Boolean(true));
          }
          else {
            this.setWriteControl(new java.lang.Boolean(false));
          } 
        }
      } 
      
      // If parsing left no control flag on, the string is treated as no control. For example,
      // "HIDE" on a fresh instance sets noControl false and apply true above, finds nothing
      // enabled here, and resets them to true and false.
      if(this.getLabelDefault().booleanValue() || this.getLabelUpdate().booleanValue() || this.getCheckControl().booleanValue() || this.getReadControl().booleanValue() || this.getWriteControl().booleanValue() || this.getInsertControl().booleanValue() || this.getDeleteControl().booleanValue() || this.getUpdateControl().booleanValue() || this.getAllControl().booleanValue()) {
      } 
      else {
        this.setApply(new java.lang.Boolean(false));
        this.setNoControl(new java.lang.Boolean(true));
      }
    }
  }

  /**
   * Adds a comma only when the buffer already holds an entry, so the result never starts or ends
   * with a comma.
   */
  private void appendOption(StringBuffer options, String option) {
    if(options.length() != 0) options.append(COMMA);
    options.append(option);
  }
    
  /**
   * Builds the option string from the flags instead of returning the stored one. As a side effect
   * it brings apply, noControl and writeControl in line with the other flags and stores the result
   * in enforcementOptions. The order is fixed: HIDE, INVERSE_GROUP, then the control part. For
   * example, hide plus read and insert yields "HIDE,INSERT_CONTROL,READ_CONTROL". Because equals
   * and toString call it, both of them also update these fields.
   */
  public String getEnforcementOptions() {
    StringBuffer options = new StringBuffer();
    
    if(this.getHideColumn().booleanValue()) {
      appendOption(options, HIDE);
    }

    if(this.isInverseGroup().booleanValue()) {
      appendOption(options, INVERSE_GROUP);
    }
    // ALL_CONTROL is written when the seven basic flags are all on, and the individual names are
    // then left out. The writeControl and allControl fields are not consulted for this choice.
    if(this.getLabelDefault().booleanValue() && this.getLabelUpdate().booleanValue() && this.getCheckControl().booleanValue() && this.getReadControl().booleanValue() && this.getInsertControl().booleanValue() && this.getDeleteControl().booleanValue() && this.getUpdateControl().booleanValue()) {
     appendOption(options, ALL_CONTROL);
     this.setApply(new java.lang.Boolean(true));
     this.setNoControl(new java.lang.Boolean(false));
    }
    else { 
      if(this.getLabelDefault().booleanValue() || this.getLabelUpdate().booleanValue() || this.getCheckControl().booleanValue() || this.getReadControl().booleanValue() || this.getInsertControl().booleanValue() || this.getDeleteControl().booleanValue() || this.getUpdateControl().booleanValue() ) {
        this.setApply(new java.lang.Boolean(true));
        this.setNoControl(new java.lang.Boolean(false));
        // Insert, delete and update together collapse into the single WRITE_CONTROL token instead
        // of three separate ones, matching how the parser expands that token.
        if(this.getInsertControl().booleanValue() && this.getDeleteControl().booleanValue() && this.getUpdateControl().booleanValue()) {
          appendOption(options, WRITE_CONTROL);
          this.setWriteControl((new java.lang.Boolean(true)));
        }
        else {
          this.setWriteControl(new java.lang.Boolean(false));
          if(this.getInsertControl().booleanValue()) {
            appendOption(options, INSERT_CONTROL);
          }
          if(this.getDeleteControl().booleanValue()) {
           appendOption(options, DELETE_CONTROL);
          }
          if(this.getUpdateControl().booleanValue()) {
            appendOption(options, UPDATE_CONTROL);
          }
        }
        if(this.getLabelDefault().booleanValue()) {
          appendOption(options, LABEL_DEFAULT);
        }
        if(this.getLabelUpdate().booleanValue()) {
          appendOption(options, LABEL_UPDATE);
        }
        if(this.getCheckControl().booleanValue()) {
          appendOption(options, CHECK_CONTROL);
        }
        if(this.getReadControl().booleanValue()) {
          appendOption(options, READ_CONTROL);
        }
          
      } 
      else {
        // With no control flag on, the string ends in NO_CONTROL and the apply and noControl pair
        // is set to match.
        this.setApply(new java.lang.Boolean(false));
        this.setNoControl(new java.lang.Boolean(true));
        appendOption(options, NO_CONTROL);
      }
    }
    
    // The stored string is overwritten on every call, replacing whatever setEnforcementOptions was
    // last given, including its spacing and token order.
    this.enforcementOptions = options.toString();
    return this.enforcementOptions;
  }

  public java.lang.Boolean getAllControl() {
    return allControl;
  }

  public void setAllControl(java.lang.Boolean allControl) {
    this.allControl = allControl;
  }

  public java.lang.Boolean getCheckControl() {
    return checkControl;
  }

  public void setCheckControl(java.lang.Boolean checkControl) {
    this.checkControl = checkControl;
  }

  public java.lang.Boolean getDeleteControl() {
    return deleteControl;
  }

  public void setDeleteControl(java.lang.Boolean deleteControl) {
    this.deleteControl = deleteControl;
  }

  public java.lang.Boolean getHideColumn() {
    return hideColumn;
  }

  public void setHideColumn(java.lang.Boolean hideColumn) {
    this.hideColumn = hideColumn;
  }

  public java.lang.Boolean getIncludeLabelInAuditTrail() {
    return includeLabelInAuditTrail;
  }

  public void setIncludeLabelInAuditTrail(java.lang.Boolean includeLabelInAuditTrail) {
    this.includeLabelInAuditTrail = includeLabelInAuditTrail;
  }

  public java.lang.Boolean getInsertControl() {
    return insertControl;
  }

  public void setInsertControl(java.lang.Boolean insertControl) {
    this.insertControl = insertControl;
  }

  public java.lang.Boolean getLabelDefault() {
    return labelDefault;
  }

  public void setLabelDefault(java.lang.Boolean labelDefault) {
    this.labelDefault = labelDefault;
  }

  public java.lang.Boolean getLabelUpdate() {
    return labelUpdate;
  }

  public void setLabelUpdate(java.lang.Boolean labelUpdate) {
    this.labelUpdate = labelUpdate;
  }

  public java.lang.Boolean getNoControl() {
    return noControl;
  }

  public void setNoControl(java.lang.Boolean noControl) {
    this.noControl = noControl;
  }

  public java.lang.Boolean getReadControl() {
    return readControl;
  }

  public void setReadControl(java.lang.Boolean readControl) {
    this.readControl = readControl;
  }

  public java.lang.Boolean getUpdateControl() {
    return updateControl;
  }

  public void setUpdateControl(java.lang.Boolean updateControl) {
    this.updateControl = updateControl;
  }

  public void setPolicyName(String policyName) {
    this.policyName = policyName;
  }

  public String getPolicyName() {
    return this.policyName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getColumnName() {
    return this.columnName;
  }

  public List getCompartments() {
    return this.compartments;
  }

  public void setCompartments(List compartments) {
    this.compartments = compartments;
  }

  public List getGroups() {
    return this.groups;
  }

  public void setGroups(List groups) {
    this.groups = groups;
  }

  public List getLevels() {
    return this.levels;
  }

  public void setLevels(List levels) {
    this.levels = levels;
  }

  /**
   * Calls getEnforcementOptions, so printing an instance also rewrites its apply, noControl,
   * writeControl and enforcementOptions fields. A null name prints as "null".
   */
  public String toString() {
    return (getPolicyName() + "|" + getColumnName() + "|" + getEnforcementOptions());
  }
  
  public java.lang.Boolean getWriteControl() {
    return writeControl;
  }

  public void setWriteControl(java.lang.Boolean writeControl) {
    this.writeControl = writeControl;
  }

  public java.lang.Boolean isInverseGroup() {
    return inverseGroup;
  }

  public void setInverseGroup(java.lang.Boolean inverseGroup) {
    this.inverseGroup = inverseGroup;
  }

  public void setApplyAuditOption(AuditOption applyAuditOption) {
    this.applyAuditOption = applyAuditOption;
  }

  public AuditOption getApplyAuditOption() {
    return applyAuditOption;
  }

  public void setRemoveAuditOption(AuditOption removeAuditOption) {
    this.removeAuditOption = removeAuditOption;
  }

  public AuditOption getRemoveAuditOption() {
    return removeAuditOption;
  }

  public void setSetAuditOption(AuditOption setAuditOption) {
    this.setAuditOption = setAuditOption;
  }

  public AuditOption getSetAuditOption() {
    return setAuditOption;
  }

  public void setPrivilegesAuditOption(AuditOption privilegesAuditOption) {
    this.privilegesAuditOption = privilegesAuditOption;
  }

  public AuditOption getPrivilegesAuditOption() {
    return privilegesAuditOption;
  }

  public void setAuditOptions(Map auditOptions) {
    this.auditOptions = auditOptions;
  }

  public Map getAuditOptions() {
    return auditOptions;
  }

  public void setPolicyAdmins(List policyAdmins) {
    this.policyAdmins = policyAdmins;
  }

  public List getPolicyAdmins() {
    return policyAdmins;
  }

  public void setApply(java.lang.Boolean apply) {
    this.apply = apply;
  }

  public java.lang.Boolean getApply() {
    return apply;
  }

  /**
   * Two instances are equal when their names, column, rebuilt enforcement string, label lists,
   * audit options and administrators match, with a null list counting the same as an empty one.
   * Any exception thrown during the comparison, for example from a null policy or column name on
   * this object, is printed and the result is false. Calling it rebuilds the enforcement string of
   * both objects, which changes their derived flags.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
            return true;
    }
    if (obj == null) {
        return false;
    }
    if ((obj instanceof PolicyAttr) == false) {
        return false;
    }
    try {
    PolicyAttr policyAttr = (PolicyAttr)obj;
    if(!this.getPolicyName().equals(policyAttr.getPolicyName())) {
      return false;
    }
    if(!this.getColumnName().equals(policyAttr.getColumnName())) {
      return false;
    }
    // Compares rebuilt strings, so flags that differ only in writeControl or allControl do not
    // matter at this step. The builder recomputes writeControl and ignores allControl.
    if(!this.getEnforcementOptions().equals(policyAttr.getEnforcementOptions())) {
      return false;
    }
    // A null list on one side passes only when the other side is null or empty. The content
    // comparison for levels happens further down through PolicyManager.
    if(this.getLevels() == null) {
      if(policyAttr.getLevels() != null && !policyAttr.getLevels().isEmpty()) {
        return false;
      }
    }
    else {
      if(policyAttr.getLevels() == null) {
        if(this.getLevels() != null && !this.getLevels().isEmpty()) {
          return false;
        }
      }
      else {
        if(this.getLevels().size() != policyAttr.getLevels().size()) {
        }
      }
    }
    if(this.getCompartments() == null) {
      if(policyAttr.getCompartments() != null && !policyAttr.getCompartments().isEmpty()) {
        return false;
      }
    }
    else {
      if(policyAttr.getCompartments() == null) {
        if(this.getCompartments() != null && !this.getCompartments().isEmpty()) {
          return false;
        }
      }
      else {
        if(this.getCompartments().size() !=  policyAttr.getCompartments().size()) {
        }
      }
    }
    if(this.getGroups() == null) {
      if(policyAttr.getGroups() != null && !policyAttr.getGroups().isEmpty()) {
        return false;
      }
    }
    else {
      if(policyAttr.getGroups() == null) {
        if(this.getGroups() != null && !this.getGroups().isEmpty()) {
          return false;
        }
      }
      else {
        if(this.getGroups().size() !=  policyAttr.getGroups().size()) {
        }
      }
    }
    // The maps must be the same size; then each of the four known keys is checked. An entry
    // missing on one side is tolerated only if the other side's entry is disabled. Entries present
    // on both sides must agree on enabled, audit-by and audit-on, even when both are disabled. For
    // example, {APPLY enabled} against {} fails on size, while {APPLY disabled} against {SET
    // disabled} passes.
    if(this.getAuditOptions() == null) {
      if(policyAttr.getAuditOptions() != null && !policyAttr.getAuditOptions().isEmpty()) {
        return false;
      }
    }
    else {
      if(policyAttr.getAuditOptions() == null) {
        if(this.getAuditOptions() != null && !this.getAuditOptions().isEmpty()) {
          return false;
        }
      }
      else {
        if(this.getAuditOptions().size() !=  policyAttr.getAuditOptions().size()) {
          return false;
        }
        AuditOption thisAuditOption = null;
        AuditOption originalAuditOption = null;
        for(int i = 0; i < 4; ++i) {
          switch(i) {
            case 0:
              thisAuditOption = (AuditOption)this.getAuditOptions().get("APPLY");
              originalAuditOption = (AuditOption)policyAttr.getAuditOptions().get("APPLY");
              break;
            case 1:
              thisAuditOption = (AuditOption)this.getAuditOptions().get("REMOVE");
              originalAuditOption = (AuditOption)policyAttr.getAuditOptions().get("REMOVE");
              break;
            case 2:
              thisAuditOption = (AuditOption)this.getAuditOptions().get("SET");
              originalAuditOption = (AuditOption)policyAttr.getAuditOptions().get("SET");
              break;
            case 3:
              thisAuditOption = (AuditOption)this.getAuditOptions().get("PRIVILEGES");
              originalAuditOption = (AuditOption)policyAttr.getAuditOptions().get("PRIVILEGES");
              break;
            default:
              break;
          }
          // getEnabled is unboxed, so an option whose enabled value is null throws here, and
          // equals falls into the catch and returns false.
          if(thisAuditOption == null) {
            if(originalAuditOption != null && originalAuditOption.getEnabled().booleanValue()) {
              return false;
            }
          }
          else if(originalAuditOption == null) {
            if(thisAuditOption != null && thisAuditOption.getEnabled().booleanValue()) {
              return false;
            }
          }
          else {
            if(!(thisAuditOption.getEnabled().equals(originalAuditOption.getEnabled()))) {
              return false;
            }
            if(!(thisAuditOption.getAuditBy().equals(originalAuditOption.getAuditBy()) && thisAuditOption.getAuditOn().equals(originalAuditOption.getAuditOn()))) {
              return false;
            }
          }
        }
      }  
    }
    // Administrators must be equally many here; which users they are is checked after the labels.
    if(this.getPolicyAdmins() == null) {
      if(policyAttr.getPolicyAdmins() != null && !policyAttr.getPolicyAdmins().isEmpty() ) {
        return false;
      }
    }
    else {
      if(policyAttr.getPolicyAdmins() == null) {
        if(this.getPolicyAdmins() != null && !this.getPolicyAdmins().isEmpty()) {
          return false;
        }
      }
      else {
        if((this.getPolicyAdmins().size() !=  policyAttr.getPolicyAdmins().size())) {
          return false;
        }
      }
    }
    
    // Each label list is turned into a map by PolicyManager. The delete, create and edit lists
    // derived from the two maps must all be null or empty for the lists to count as equal. The
    // same check repeats for compartments and groups.
    Map mapCurrentLevels = PolicyManager.getMapFromLabel(this.getLevels());
    Map mapOriginalLevels = PolicyManager.getMapFromLabel(policyAttr.getLevels());
    List listDeleteLevels = PolicyManager.getListForDelete(mapCurrentLevels, mapOriginalLevels);
    List listCreateLevels = PolicyManager.getListForCreate(mapCurrentLevels, mapOriginalLevels);
    List listEditLevels = PolicyManager.getListForEdit(mapCurrentLevels, mapOriginalLevels);
   
    if((listDeleteLevels != null && !listDeleteLevels.isEmpty()) || (listCreateLevels != null && !listCreateLevels.isEmpty()) || (listEditLevels != null && !listEditLevels.isEmpty()) ) {
      return false;
    }
    
    mapCurrentLevels = null;
    mapOriginalLevels = null;
    listDeleteLevels = null;
    listCreateLevels = null;
    listEditLevels = null;
    
    Map mapCurrentCompartments = PolicyManager.getMapFromLabel(this.getCompartments());
    Map mapOriginalCompartments = PolicyManager.getMapFromLabel(policyAttr.getCompartments());
    List listDeleteCompartments = PolicyManager.getListForDelete(mapCurrentCompartments, mapOriginalCompartments);
    List listCreateCompartments = PolicyManager.getListForCreate(mapCurrentCompartments, mapOriginalCompartments);
    List listEditCompartments = PolicyManager.getListForEdit(mapCurrentCompartments, mapOriginalCompartments);

    if((listDeleteCompartments != null && !listDeleteCompartments.isEmpty()) || (listCreateCompartments != null && !listCreateCompartments.isEmpty()) || (listEditCompartments != null && !listEditCompartments.isEmpty()) ) {
      return false;
    }  
    
    mapCurrentCompartments = null;
    mapOriginalCompartments = null;
    listDeleteCompartments = null;
    listCreateCompartments = null;
    listEditCompartments = null;

    Map mapCurrentGroups = PolicyManager.getMapFromLabel(this.getGroups());
    Map mapOriginalGroups = PolicyManager.getMapFromLabel(policyAttr.getGroups());
    List listDeleteGroups = PolicyManager.getListForDelete(mapCurrentGroups, mapOriginalGroups);
    List listCreateGroups = PolicyManager.getListForCreate(mapCurrentGroups, mapOriginalGroups);
    List listEditGroups = PolicyManager.getListForEdit(mapCurrentGroups, mapOriginalGroups);

    if((listDeleteGroups != null && !listDeleteGroups.isEmpty()) || (listCreateGroups != null && !listCreateGroups.isEmpty()) || (listEditGroups != null && !listEditGroups.isEmpty()) ) {
      return false;
    }  

    mapCurrentGroups = null;
    mapOriginalGroups = null;
    listDeleteGroups = null;
    listCreateGroups = null;
    listEditGroups = null;
    
    // Administrators are compared the same way through user maps, using separate remove and add
    // lists. Either list being non-empty makes the objects unequal.
    Map mapCurrentPolicyAdmins = PolicyManager.getMapFromUsers(this.getPolicyAdmins());
    Map mapOriginalPolicyAdmins = PolicyManager.getMapFromUsers(policyAttr.getPolicyAdmins());
    
    List listRemovePolicyAdmin = PolicyManager.getListForRemove(mapCurrentPolicyAdmins, mapOriginalPolicyAdmins);
   if(listRemovePolicyAdmin != null && !listRemovePolicyAdmin.isEmpty())
   {
  	  return false; 
   }

    List listAddPolicyAdmin = PolicyManager.getListForAdd(mapCurrentPolicyAdmins, mapOriginalPolicyAdmins);
    if(listAddPolicyAdmin != null && !listAddPolicyAdmin.isEmpty())
    {
  	  return false; 
    }

        return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }  
  
  /**
   * Copies this object through the superclass, then gives the copy new lists and a new audit map
   * filled with clones of each Label, User and AuditOption. Adding or removing entries in the copy
   * therefore leaves this object's collections alone. Null lists become empty lists, which equals
   * treats the same as null, so a fresh clone can still compare equal to its source.
   */
  public Object clone() {
    PolicyAttr clonePolicyAttr = null;
    clonePolicyAttr = (PolicyAttr)super.clone();
    List levels = this.getLevels();
    List compartments = this.getCompartments();
    List groups = this.getGroups();
    List policyAdmins = this.getPolicyAdmins();
    Map auditOptions = this.getAuditOptions();
    List cloneLevels = new ArrayList();
    List cloneCompartments = new ArrayList();
    List cloneGroups = new ArrayList();
    List clonePolicyAdmins = new ArrayList();
    Map cloneAuditOptions = new HashMap();

    // Elements are cast to Label, so a list holding any other type makes clone throw
    // ClassCastException; the administrator list is cast to User in the same way.
    if(levels != null) {
      for (ListIterator li = levels.listIterator(); li.hasNext(); ) {
        Label label = (Label) li.next();
        cloneLevels.add(label.clone());
      }
    }
    if(compartments != null) {
      for (ListIterator li = compartments.listIterator(); li.hasNext(); ) {
          Label label = (Label) li.next();
          cloneCompartments.add(label.clone());
      }
    }
    if(groups != null) {
      for (ListIterator li = groups.listIterator(); li.hasNext(); ) {
        Label label = (Label) li.next();
        cloneGroups.add(label.clone());
      }
    }
    if(policyAdmins != null) {
      for (ListIterator li = policyAdmins.listIterator(); li.hasNext(); ) {
        User user = (User) li.next();
        clonePolicyAdmins.add(user.clone());
      }
    }
    // A null or empty map leaves the cloned map empty, and entries stored under keys other than
    // APPLY, REMOVE, SET and PRIVILEGES are not copied.
    if(auditOptions != null && !auditOptions.isEmpty()) {
      AuditOption auditOption = null;
      for(int i = 0; i < 4; ++i) {
        switch(i) {
          case 0:
            auditOption = (AuditOption)auditOptions.get("APPLY");
            break;
          case 1:
            auditOption = (AuditOption)auditOptions.get("REMOVE");
            break;
          case 2:
            auditOption = (AuditOption)auditOptions.get("SET");
            break;
          case 3:
            auditOption = (AuditOption)auditOptions.get("PRIVILEGES");
            break;
          default:
            break;
        }
        // Stores each cloned option under its own getOperation value rather than under the key it
        // was found under.
        if(auditOption != null) cloneAuditOptions.put(auditOption.getOperation(), auditOption.clone());
      }
    }
    clonePolicyAttr.setLevels(cloneLevels);
    clonePolicyAttr.setCompartments(cloneCompartments);
    clonePolicyAttr.setGroups(cloneGroups);
    clonePolicyAttr.setAuditOptions(cloneAuditOptions);
    clonePolicyAttr.setPolicyAdmins(clonePolicyAdmins);
    return clonePolicyAttr;
  }
  
  /**
   * Connects to a directory, loads two policies by name through PolicyManager and initializes the
   * first with a connection object. It then clones the first policy and prints whether it equals
   * the second policy and whether it equals its clone. Naming, LBAC and EntDBSec exceptions are
   * printed, not rethrown.
   */
  public static void main(String[] args) {
    String host = "ldap.example";
    String port = "389";
    String bind = "cn=admin,cn=Users,dc=example,dc=com";
    String pass = "<password>";
    String realmDn = "dc=example,dc=com";

    String policyName1 = "SADM";
    
    String policyName2 = "TESTPOL2";

    Locale locale = Locale.getDefault();

    DirContext dirContext;
    try {
      // The DirContext is opened first and then handed to the OIDConnection together with the same
      // host, port, bind DN, password and realm.
      dirContext = PolicyManager.initOIDContext(host, port, bind, pass);
      
      OIDConnection conn = new OIDConnection();
      conn.setHost(host);
      conn.setPort(port);
      conn.setBindDn(bind);
      conn.setPassword(pass);
      conn.setDirContext(dirContext);
      conn.setRealmDn(realmDn);
      
      
      Policy policy = new Policy();
      PolicyInitializer pIni = (PolicyInitializer) policy.getInitializer();
      PolicyAttr policyAttr1 = PolicyManager.getPolicy(dirContext, realmDn, policyName1, locale);
      // Copies the policy name into the inherited name field before the initializer runs.
      policyAttr1.name = policyAttr1.getPolicyName();
      try {
          // An initializer failure is printed, and the run continues with the comparisons.
          pIni.initialize(policyAttr1, conn, 3);
      } catch (AdminObjectException e) {
         e.printStackTrace();
      }
      
      PolicyAttr policyAttr2 = PolicyManager.getPolicy(dirContext, realmDn, policyName2, locale);
      // Cloned after initialize, so the comparison with policyAttr3 covers the initialized state.
      PolicyAttr policyAttr3 = (PolicyAttr)policyAttr1.clone();
      
      System.out.println(policyAttr1.equals(policyAttr2));
      System.out.println(policyAttr1.equals(policyAttr3));
       
    } catch (NamingException e) {
      e.printStackTrace();
    } catch (LbacException e) {
      e.printStackTrace();
    } catch(EntDBSecException e) {
      e.printStackTrace();
    }
  }
}
