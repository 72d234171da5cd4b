package oracle.sysman.dbTarget.db.changemgr.emo.util;

/**
 * Class to implement a dependency between objects that are represented by
 * CMSynchWorkItems.
 **/
public class CMSynchDependency {

  /**
   * Parent and child are never checked for null here, but toString() dereferences both, so callers
   * must pass non-null work items.
   */
  private CMSynchWorkItem m_parent     = null;
  private CMSynchWorkItem m_child      = null;
  /**
   * Holds one of the dependency type constants below; values outside them print as
   * "UNKNOWN_DEP_TYPE".
   */
  private int             m_dependType = 0;
  /**
   * Zero means no subobject is tracked; getDependSubobjectTypeName() maps it to "None".
   */
  private int             m_subobjectType = 0;
  private String          m_subobjectName = null;
  private String          m_depStrength   = null;
  private boolean         m_isHard        = false;
  // m_depSide tells which side the dependency resides on.
  private int             m_depSide    = -1;

  // The following constants used for m_dependType:
  // The dependency type is not known.
  public static final int UNKNOWN = 0;
  // The parent is a column, column grant or index that is owned by the child 
  // object.
  public static final int OWNED_BY = 1;
  // The child is dependent on the parent because LOB data is stored in the
  // parent object.
  public static final int STORED_IN = 2;
  // The parent object is a table and the child is a view which references that
  // table.
  public static final int REFERS_TO = 3;
  // The parent is a foreign key constraint, and the child is the table which 
  // defines the foreign key constraint.
  public static final int FOREIGN_KEY_ON = 4;
  // The child is dependent on the parent because the child is dependent on 
  // an object that is owned by the parent.
  public static final int ON_OBJECT = 5;
  // The object is owned by a user that uses the parent as a default
  // tablespace.
  public static final int DEFAULT_TABLESPACE = 6;
  // The object is owned by a user that uses the parent as a temporary
  // tablespace.
  public static final int TEMPORARY_TABLESPACE = 7;
  // The objects in the child's type depend on the parent profile, and thus
  // the child depends on the parent.
  public static final int PROFILE = 8;
  
  // Types of subobjects for which dependencies are tracked:
  public static final int PARTITION  = 1;
  /**
   * The subobject codes share numbers with the dependency type codes (1 to 3), so the two must
   * never be passed to each other's name methods.
   */
  public static final int LOB_COLUMN = 2;
  public static final int CONSTRAINT = 3;



  /**
   * Return a string containing a clear name for the type of dependency indicated 
   * by the passed dependency code.
   *
   * @param dType The dependency code.
   **/
  public static String getDependTypeName(int dType)
  {
    // Covers UNKNOWN (0) and any unlisted code, so this method never returns null.
    String name = "UNKNOWN_DEP_TYPE"; // resource OK
    switch(dType)
    {
      case OWNED_BY:
        name = "OWNED_BY"; // resource OK
        break;
      case STORED_IN:
        name = "STORED_IN"; // resource OK
        break;
      case REFERS_TO:
        name = "REFERS_TO"; // resource OK
        break;
      case FOREIGN_KEY_ON:
        name = "FOREIGN_KEY_ON"; // resource OK
        break;
      case ON_OBJECT:
        name = "ON_OBJECT"; // resource OK
        break;
      case DEFAULT_TABLESPACE:
        name = "DEFAULT_TABLESPACE"; // resource OK
        break;
      case TEMPORARY_TABLESPACE:
        name = "TEMPORARY_TABLESPACE"; // resource OK
        break;
      case PROFILE:
        // The label carries a suffix that the constant's own name lacks.
        name = "PROFILE_DEP"; // resource OK
        break;
    }
    return name;
  }

  /**
   * Return a string containing a clear name for the side on which a 
   * dependency resides.
   *
   * @param dSide The dependency side code.
   **/
  public static String getDependSideName(int dSide) 
  {
    // Unlike the other name methods, an unlisted side code, including the initial -1, yields null,
    // which toString() appends as "null".
    String name = null;
    switch(dSide)
    {
      // Side codes follow the convention used across these classes: 1 target, 2 source, 3 both.
      case 1:
        name = "Target only"; // resource OK
        break;
      case 2:
        name = "Source only"; // resource OK
        break;
      case 3:
        name = "Both sides"; // resource OK
        break;
    }
    return name;
  }

  /**
   * Return a string containing a clear name for the type of subobject which
   * is tracked in a dependency.
   *
   * @param dSo The subobject type code from the dependency.
   **/
  public static String getDependSubobjectTypeName(int dSo) 
  {
    String name = null;
    switch(dSo)
    {
      case PARTITION:
        name = "Partition"; // resource OK
        break;
      case LOB_COLUMN:
        name = "LOB Column"; // resource OK
        break;
      case CONSTRAINT:
        name = "Constraint"; // resource OK
        break;
      default:
        name = "None"; // resource OK
        break;
    }
    return name;
  }


  /**
   * Class constructor.
   *
   * @param parentWI The parent work item for the dependency.
   * @param childWI  The child work item.
   * @param dependencyType One of the enumerated types indicating the type of
   *                       dependency. 
   * @param isHard Set to true for "hard" dependencies where creation of the 
   *               child is contingent upon the existence of the parent.  If the
   *               dependency is "soft", then the child point may be created first.
   * @param depSide Dependency side, can be source only (2), target only (1), 
   * or both sides (3).
   **/
  public CMSynchDependency(CMSynchWorkItem parentWI, CMSynchWorkItem childWI,
                           int dependencyType, boolean isHard, int depSide)
  {
    m_parent     = parentWI;
    m_child      = childWI;
    m_dependType = dependencyType;
    m_isHard     = isHard;
    m_depSide    = depSide;
  }

  /**
   * Class constructor.
   *
   * @param parentWI The parent work item for the dependency.
   * @param childWI  The child work item.
   * @param dependencyType One of the enumerated types indicating the type of
   *                       dependency. 
   * @param isHard Set to true for "hard" dependencies where creation of the 
   *               child is contingent upon the existence of the parent.  If the
   *               dependency is "soft", then the child point may be created first.
   * @param depSide Dependency side, can be source only (2), target only (1), 
   * or both sides (3).
   * @param subobjectType The type of subobject that is tracked in this dependency.
   * @param subobjectName The name of the subobject that is tracked in this dependency.
   **/
  public CMSynchDependency(CMSynchWorkItem parentWI, CMSynchWorkItem childWI,
                           int dependencyType, boolean isHard, int depSide,
                           int subobjectType, String subobjectName)
  {
    // The subobject fields are set after delegation, so the shorter constructor leaves them at 0
    // and null.
    this(parentWI, childWI, dependencyType, isHard, depSide);
    m_subobjectType = subobjectType;
    m_subobjectName = subobjectName;
  }

  /*
   * Accessor for type of dependency.
   **/
  int getDependType()
  {
    return m_dependType;
  }

  /*
   * Accessor for the parent work item.
   **/
  CMSynchWorkItem getParent()
  {
    return m_parent;
  }

  /*
   * Accessor for the child work item.
   **/
  CMSynchWorkItem getChild()
  {
    return m_child;
  }

  /*
   * Accessor for the "hardness" of the dependency.
   **/
  boolean isHard()
  {
    return m_isHard;
  }

  /**
   * Method that returns the dependency side.
   **/
  int getDepSide()
  {
    return m_depSide;
  }

  /**
   * Method that sets the dependency side.
   **/
  void setDepSide(int depSide)
  {
    m_depSide = depSide;
  }

  /**
   * Return the type of subobject that is tracked in this dependency.
   **/
  int getSubobjectType() {
    return m_subobjectType;
  }

  /**
   * Return the name of a subobject for which dependencies are tracked.
   **/
  String getSubobjectName() {
    return m_subobjectName;
  }


  /**
   * Set a string that defines the strength of this dependency.
   **/
  void setDependencyStrength(String s)
  {
    m_depStrength = s;
  }

  /**
   * Return the string that defines the strength of this dependency.
   **/
  String getDependencyStrength()
  {
    return m_depStrength;
  }


  /**
   * Method that returns descriptive String for debug purposes.
   **/
  public String toString()
  {
    // Debug text only; it walks the parent and child keys, so it throws if either was null.
    StringBuffer sb = new StringBuffer("CMSynchDependency:\n"); // resource OK
    sb.append(" Parent:      ").append(m_parent.getKey()).append("\n") // resource OK
      .append(" Child:       ").append(m_child.getKey()).append("\n") // resource OK
      .append(" Type:        ").append(getDependTypeName(m_dependType)).append("\n") // resource OK
      .append(" Side:        ").append(getDependSideName(m_depSide)).append("\n") // resource OK
      .append(" Subobj type: ").append(getDependSubobjectTypeName(m_subobjectType)).append("\n") // resource OK
      .append(" Subobj name: ").append((m_subobjectName == null) ? "N/A"
                                                                 : m_subobjectName).append("\n") // resource OK
      .append(" Strength:    ").append(m_depStrength); // resource OK
    return sb.toString();
  }

}
