package oracle.sysman.emo.adm.security.ols.auth;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.security.ols.AuditOption;
import oracle.sysman.emo.adm.security.ols.ListUtil;

/**
 * Holds the editable state of one policy authorization, either a user or a program unit, as a
 * plain bean; every getter hands out the live field, so changes to a returned list show up in this
 * object.
 */
public class PolicyAuthObjAttributes extends Attributes {

  /**
   * Values for the type field; nothing here checks that setType receives one of them.
   */
  public static final int TYPE_USER = 0;
  public static final int TYPE_PROG_UNIT = 1;

  // prog unit schema
  private String progUnitSchema = null;
  private String policyName = null;

  // extends the name attribute; Either user name or prog unit name,
  // depending on the type.
  // progUnitSchema + name = prog unit name

  // User -> List<String>
  private ArrayList users = new ArrayList();

  // Type (USER or PROG_UNIT)
  private int type = TYPE_USER;

  // Privs
  private boolean privProfileAccess = false;
  private boolean privFull = false;
  private boolean privWriteup = false;
  private boolean privWritedown = false;
  private boolean privWriteAccross = false;
  private boolean privCompAccess = false;
  private boolean privRead = false;

  // Levels: String's
  private String maxLevel = null;
  private String minLevel = null;
  private String defLevel = null;
  private String rowLevel = null;

  // Lists: (ListUtil)
  private ListUtil compartments = new ListUtil();
  private ListUtil groups = new ListUtil();

  // audit options: ArrayList<AuditOption>
  private List auditOptions = new ArrayList();
  
  // policy related
  private List policyGroups = new ArrayList();
  private List policyComps = new ArrayList();
  private String[] policyLevels = null;
  
  /**
   * @return The name.
   */
  public String getName() {
    return name;
  }

  /**
   * @param name
   *          The name to set.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return The users.
   */
  public ArrayList getUsers() {
    return users;
  }

  /**
   * @param users
   *          The users to set.
   */
  public void setUsers(ArrayList users) {
    this.users = users;
  }

  /**
   * @return The type.
   */
  public int getType() {
    return type;
  }

  /**
   * @param type
   *          The type to set.
   */
  public void setType(int type) {
    this.type = type;
  }

  /**
   * @return The privProfileAccess.
   */
  public boolean isPrivProfileAccess() {
    return privProfileAccess;
  }

  /**
   * @param privProfileAccess
   *          The privProfileAccess to set.
   */
  public void setPrivProfileAccess(boolean privProfileAccess) {
    this.privProfileAccess = privProfileAccess;
  }

  /**
   * @return The privFull.
   */
  public boolean isPrivFull() {
    return privFull;
  }

  /**
   * @param privFull
   *          The privFull to set.
   */
  public void setPrivFull(boolean privFull) {
    this.privFull = privFull;
  }

  /**
   * @return The privWriteup.
   */
  public boolean isPrivWriteup() {
    return privWriteup;
  }

  /**
   * @param privWriteup
   *          The privWriteup to set.
   */
  public void setPrivWriteup(boolean privWriteup) {
    this.privWriteup = privWriteup;
  }

  /**
   * @return The privWritedown.
   */
  public boolean isPrivWritedown() {
    return privWritedown;
  }

  /**
   * @param privWritedown
   *          The privWritedown to set.
   */
  public void setPrivWritedown(boolean privWritedown) {
    this.privWritedown = privWritedown;
  }

  /**
   * @return The privWriteAccross.
   */
  public boolean isPrivWriteAccross() {
    return privWriteAccross;
  }

  /**
   * @param privWriteAccross
   *          The privWriteAccross to set.
   */
  public void setPrivWriteAccross(boolean privWriteAccross) {
    this.privWriteAccross = privWriteAccross;
  }

  /**
   * @return The privCompAccess.
   */
  public boolean isPrivCompAccess() {
    return privCompAccess;
  }

  /**
   * @param privCompAccess
   *          The privCompAccess to set.
   */
  public void setPrivCompAccess(boolean privCompAccess) {
    this.privCompAccess = privCompAccess;
  }

  /**
   * @return The maxLevel.
   */
  public String getMaxLevel() {
    return maxLevel;
  }

  /**
   * @param maxLevel
   *          The maxLevel to set.
   */
  public void setMaxLevel(String maxLevel) {
    this.maxLevel = maxLevel;
  }

  /**
   * @return The minLevel.
   */
  public String getMinLevel() {
    return minLevel;
  }

  /**
   * @param minLevel
   *          The minLevel to set.
   */
  public void setMinLevel(String minLevel) {
    this.minLevel = minLevel;
  }

  /**
   * @return The defLevel.
   */
  public String getDefLevel() {
    return defLevel;
  }

  /**
   * @param defLevel
   *          The defLevel to set.
   */
  public void setDefLevel(String defLevel) {
    this.defLevel = defLevel;
  }

  /**
   * @return The rowLevel.
   */
  public String getRowLevel() {
    return rowLevel;
  }

  /**
   * @param rowLevel
   *          The rowLevel to set.
   */
  public void setRowLevel(String rowLevel) {
    this.rowLevel = rowLevel;
  }

  /**
   * @return The compartments.
   */
  public ListUtil getCompartments() {
    return compartments;
  }

  /**
   * @param compartments
   *          The compartments to set.
   */
  public void setCompartments(ListUtil compartments) {
    this.compartments = compartments;
  }

  /**
   * @return The groups.
   */
  public ListUtil getGroups() {
    return groups;
  }

  /**
   * @param groups
   *          The groups to set.
   */
  public void setGroups(ListUtil groups) {
    this.groups = groups;
  }

  /**
   * @return The auditOptions.
   */
  public List getAuditOptions() {
    return auditOptions;
  }

  /**
   * @param auditOptions
   *          The auditOptions to set.
   */
  public void setAuditOptions(List auditOptions) {
    this.auditOptions = auditOptions;
  }

  /**
   * @return the policyName.
   */
  public String getPolicyName() {
    return policyName;
  }

  /**
   * @param policyName the policyName to set.
   */
  public void setPolicyName(String policyName) {
    this.policyName = policyName;
  }

  /**
   * @return the policyGroups.
   */
  public List getPolicyGroups() {
    return policyGroups;
  }

  /**
   * @param policyGroups the policyGroups to set.
   */
  public void setPolicyGroups(List policyGroups) {
    this.policyGroups = policyGroups;
  }

  /**
   * @return the policyComps.
   */
  public List getPolicyComps() {
    return policyComps;
  }

  /**
   * @param policyComps the policyComps to set.
   */
  public void setPolicyComps(List policyComps) {
    this.policyComps = policyComps;
  }

  /**
   * @return the policyLevels.
   */
  public String[] getPolicyLevels() {
    return policyLevels;
  }

  /**
   * @param policyLevels the policyLevels to set.
   */
  public void setPolicyLevels(String[] policyLevels) {
    this.policyLevels = policyLevels;
  }

  /**
   * @return the privRead.
   */
  public boolean isPrivRead() {
    return privRead;
  }

  /**
   * @param privRead the privRead to set.
   */
  public void setPrivRead(boolean privRead) {
    this.privRead = privRead;
  }

  /**
   * @return the progUnitSchema.
   */
  public String getProgUnitSchema() {
    return progUnitSchema;
  }

  /**
   * @param progUnitSchema the progUnitSchema to set.
   */
  public void setProgUnitSchema(String progUnitSchema) {
    this.progUnitSchema = progUnitSchema;
  }

  /**
   * Deep-copies compartments, groups and audit options so edits to the copy leave this object
   * unchanged. The users list, policyGroups, policyComps and policyLevels stay shared with the
   * original after super.clone().
   */
  public Object clone() { 
    PolicyAuthObjAttributes obj = null;
    obj = (PolicyAuthObjAttributes)super.clone();
    obj.setCompartments((ListUtil)getCompartments().clone());
    obj.setGroups((ListUtil)getGroups().clone());
    
    // The audit list is cast to ArrayList, so a caller that set any other List type through
    // setAuditOptions gets a ClassCastException here. A null entry fails on option.clone().
    ArrayList orig = (ArrayList)getAuditOptions();
    ArrayList cloneList = new ArrayList();
    // Each AuditOption is cloned one by one, because copying only the list would still leave both
    // objects pointing at the same options.
    for(int i = 0; i < orig.size(); i++) {
      AuditOption option = (AuditOption)orig.get(i);
      cloneList.add(option.clone());
    }
    obj.setAuditOptions(cloneList);
    return obj;
  }  
  
  /**
   * Compares only the seven privilege flags. Name, levels, lists and type do not count, so two
   * different users with the same privileges match. It returns false for null or any other class.
   */
  public boolean isPrivsEqual(Object obj) {
    if(obj instanceof PolicyAuthObjAttributes) {
      PolicyAuthObjAttributes otherObj = (PolicyAuthObjAttributes) obj;
      if (this.isPrivFull() != otherObj.isPrivFull()) {
        return false;
      }
      if (this.isPrivWriteup() != otherObj.isPrivWriteup()) {
        return false;
      }
      if (this.isPrivWritedown() != otherObj.isPrivWritedown()) {
        return false;
      }
      if (this.isPrivWriteAccross() != otherObj.isPrivWriteAccross()) {
        return false;
      }
      if (this.isPrivCompAccess() != otherObj.isPrivCompAccess()) {
        return false;
      }
      if (this.isPrivRead() != otherObj.isPrivRead()) {
        return false;
      }
      if (this.isPrivProfileAccess() != otherObj.isPrivProfileAccess()) {
        return false;
      }
    } else {
      return false;
    }
    
    return true;
  }
  
  /**
   * Two objects are equal when they have the same name, privilege flags, program unit schema, all
   * four levels, compartments, groups and audit options, with null matching only null. Type,
   * users, policyName and the policy groups, compartments and levels are left out. No hashCode
   * override goes with this method.
   */
  public boolean equals(Object obj) {
    if(obj instanceof PolicyAuthObjAttributes) {
      PolicyAuthObjAttributes otherObj = (PolicyAuthObjAttributes) obj;
      if (this.getName() == null) {
        if (otherObj.getName() != null) {
          return false;
        }
      } else if (!this.getName().equals(otherObj.getName())) {
        return false;
      }
      if (this.isPrivFull() != otherObj.isPrivFull()) {
        return false;
      }
      if (this.isPrivWriteup() != otherObj.isPrivWriteup()) {
        return false;
      }
      if (this.isPrivWritedown() != otherObj.isPrivWritedown()) {
        return false;
      }
      if (this.isPrivWriteAccross() != otherObj.isPrivWriteAccross()) {
        return false;
      }
      if (this.isPrivCompAccess() != otherObj.isPrivCompAccess()) {
        return false;
      }
      if (this.isPrivRead() != otherObj.isPrivRead()) {
        return false;
      }
      if (this.isPrivProfileAccess() != otherObj.isPrivProfileAccess()) {
        return false;
      }
      
      if (this.getProgUnitSchema() == null) {
        if (otherObj.getProgUnitSchema() != null) {
          return false;
        }
      } else if (!this.getProgUnitSchema().equals(otherObj.getProgUnitSchema())) {
        return false;
      }
      if (this.getMaxLevel() == null) {
        if (otherObj.getMaxLevel() != null) {
          return false;
        }
      } else if (!this.getMaxLevel().equals(otherObj.getMaxLevel())) {
        return false;
      }
      if (this.getMinLevel() == null) {
        if (otherObj.getMinLevel() != null) {
          return false;
        }
      } else if (!this.getMinLevel().equals(otherObj.getMinLevel())) {
        return false;
      }
      if (this.getDefLevel() == null) {
        if (otherObj.getDefLevel() != null) {
          return false;
        }
      } else if (!this.getDefLevel().equals(otherObj.getDefLevel())) {
        return false;
      }
      if (this.getRowLevel() == null) {
        if (otherObj.getRowLevel() != null) {
          return false;
        }
      } else if (!this.getRowLevel().equals(otherObj.getRowLevel())) {
        return false;
      }
      
      // A null compartments, groups or audit options field on this side throws
      // NullPointerException. On the other side, null simply gives false, as far as those classes'
      // equals methods do.
      if (!this.getCompartments().equals(otherObj.getCompartments())) {
        return false;
      }
      
      if (!this.getGroups().equals(otherObj.getGroups())) {
        return false;
      }
      
      // List equality depends on order and on AuditOption.equals, so the same options in a
      // different order compare as unequal.
      if (!this.getAuditOptions().equals(otherObj.getAuditOptions())) {
        return false;
      }
    } else {
      return false;
    }
    
    return true;
  }
}
