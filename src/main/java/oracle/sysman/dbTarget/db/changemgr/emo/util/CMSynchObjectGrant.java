/*
 * Represents a grant of one privilege on a schema object, optionally limited to one column, to a
 * grantee, and turns it into GRANT and REVOKE statements. Each of the three constructors starts
 * from a different known party: the grantee, the grantor work item or the object work item. From
 * that party it resolves the object, grantor and grantee work items through findDependencyObject.
 * Grantors that isOracleUserOrRole reports as system ones are checked directly on the target
 * instead, and missing ones make the grant ungrantable. canGrant and mustGrant then depend on the
 * state of the resolved object and grantor work items. compareTo gives the sort order used by the
 * superclass collections.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;

import oracle.sysman.emo.cmu.CMUtilComment;

public class CMSynchObjectGrant extends CMSynchNamedGrant
{
  private CMSynchSchemaWorkItem m_objectWI = null;
  private CMSynchUserWorkItem m_grantorWI = null;
  private String m_column = null;
  private boolean m_hierarchy = false;
  private String m_fullName = null;
  private int m_type = -1;
  private String m_schema = null;
  private String m_name = null;
  private String m_grantor = null;
  private boolean m_isSysGrantor = false;

  /**
   * Starts from a grantee work item, with the object and grantor known only by name; all fields
   * are set before any lookup so that logImpact messages and later DDL can use them.
   */
  public CMSynchObjectGrant(CMSynchGranteeWorkItem grantee, String privilegeName,
    int objType, String objSchema, String objName, String colName, String grantor)
    throws SQLException
  {
    super(grantee, privilegeName);
    m_fullName = CMSynchSchemaWorkItem.getFullName(objSchema, objName);
    m_type = objType;
    m_schema = objSchema;
    m_name = objName;
    m_grantor = grantor;
    m_column = colName;

    // Find object.
    if (CMSynchGenerator.isOracleUserOrRole(grantor) == false)
    {
      // With a user-owned grantor the object is tracked as a dependency work item; in the other
      // branch m_objectWI stays null, so canGrant and mustGrant ignore the object.
      m_objectWI = (CMSynchSchemaWorkItem)grantee.findDependencyObject(objType, objSchema, objName);
    }
    else
    {
      // Object must already exist
      boolean objExists = grantee.getSynchGen().targetObjectExists(objType, objSchema, objName);
      if (objExists == false)
      {
        // Object does not exist, write an error
        grantee.logImpact("USER_ERR", "WARNING_SEV", 
           new CMUtilComment("SYS_OBJECT_GRANTS", getPrivilegeName(), getGrantee().getName()),
           new CMUtilComment("ENSURE_PRIV_SYS_OBJECT_GRANTS"), objType, objSchema, objName);
        // A missing object can't be granted, so the grant is logged as a warning and switched off
        // rather than failing the constructor.
        setGrantable(false);
      }
      else  // object does exist, grantor is a system user or role
      {
        // The object exists, but the grant is still switched off because its grantor is a system
        // one; the flag lets callers tell this case from a missing object.
        setGrantable(false);
        setIsSysGrantor(true);
      }
    }

    // Find grantor if it is a real schema.
    if (CMSynchGenerator.isOracleCoreUser(grantor) == false)
    {  // Grantor is either a user or role
      if (CMSynchGenerator.isOracleUserOrRole(grantor) == false)
      {  // Grantor is a user
        grantee.getSynchGen();
        // The grantor is looked up with type code 16 and the four-argument form of
        // findDependencyObject, the same form the other constructors use for this lookup.
        m_grantorWI = (CMSynchUserWorkItem)grantee.
           findDependencyObject(16, null, grantor, false);
      }
      else  // grantor is a system role or "system" user
      {
          // Grantor must already exist
          boolean grantorExists = grantee.getSynchGen().targetObjectExists(16, null, grantor);
          if (grantorExists == false)
          {
            // Grantor does not exist, write an error
            grantee.logImpact("USER_ERR", "WARNING_SEV", 
               new CMUtilComment("SYS_GRANTOR", grantor, getPrivilegeName(), getGrantee().getName()),
               new CMUtilComment("ENSURE_SYS_GRANTOR"), objType, objSchema, objName);
            // Only a missing system grantor is reported; a core Oracle user skips this whole block
            // and leaves m_grantorWI null.
            setGrantable(false);
          }
      }
    }
  }


  /**
   * Starts from the grantor work item, so the object and grantee are both resolved through it;
   * super gets a null grantee and setGrantee fills it in once the lookup is done.
   */
  public CMSynchObjectGrant(String grantee, String privilegeName, int objType, String objSchema, String objName, String colName,
      CMSynchUserWorkItem grantor) throws SQLException
  {
    super(null, privilegeName);
    m_fullName = CMSynchSchemaWorkItem.getFullName(objSchema, objName);
    m_type = objType;
    m_schema = objSchema;
    m_name = objName;
    m_grantor = grantor.getName();
    m_grantorWI = grantor;

    // Find objects.
    m_objectWI = (CMSynchSchemaWorkItem)grantor.findDependencyObject(objType, objSchema, objName);
    grantor.getSynchGen();

    CMSynchGranteeWorkItem granteeWI = (CMSynchGranteeWorkItem)grantor.
       findDependencyObject(16, null, grantee, false);
    setGrantee(granteeWI);

    m_column = colName;
  }

  /**
   * @param wi object workitem
   * @param grantee String
   * @param privilegeName String
   * @param columnName String
   * @param grantor String
   * @throws SQLException
   */
  public CMSynchObjectGrant(CMSynchSchemaWorkItem wi, String grantee, String privilegeName, 
                            String columnName, String grantor) throws SQLException
  {
    // Starts from the object work item; object type, schema and name are copied from it, and the
    // grantee and grantor are resolved through it by name.
    super(null, privilegeName);
    m_fullName = CMSynchSchemaWorkItem.getFullName(wi.getSchema(), wi.getName());
    m_type = wi.getType();
    m_schema = wi.getSchema();
    m_name = wi.getName();
    m_grantor = grantor;
    m_objectWI = wi;

    CMSynchGranteeWorkItem granteeWI = (CMSynchGranteeWorkItem)wi.
       findDependencyObject(16, null, grantee);
    setGrantee(granteeWI);
    m_grantorWI = (CMSynchUserWorkItem)wi.
       findDependencyObject(16, null, grantor, false);

    m_column = columnName;
  }

  /**
   * Adds a diagnostic line for each state change, naming privilege, object, grantee and new state.
   */
  protected void setState(int state)
  {
    super.setState(state);
    diagOutput("Setting state on grant of " + getPrivilegeName() + " on " + m_fullName + " to " +
      getGranteeName() + ", new state: " + CMSynchGenerator.intStateToString(state));
  }


  /**
   * Object grants report type code 3; role grants report 1.
   */
  int getGrantType()
  { // Object type
    return 3;
  }


  CMSynchUserWorkItem getGrantor()
  {
    return m_grantorWI;
  }


  CMSynchSchemaWorkItem getObject()
  {
    return m_objectWI;
  }


  int getObjectType()
  {
    return m_type;
  }


  String getObjectSchema()
  {
    return m_schema;
  }


  String getObjectName()
  {
    return m_name;
  }


  String getObjectFullName()
  {
    return m_fullName;
  }


  String getColumn()
  {
    return m_column;
  }


  void setHierarchy(boolean h)
  {
    m_hierarchy = h;
  }


  boolean getHierarchy()
  {
    return m_hierarchy;
  }


  /**
   * Copies the hierarchy flag from fromGrant and forces a drop and re-create when it differs;
   * fromGrant must be an object grant or the cast throws ClassCastException.
   */
  boolean updateAttributes(CMSynchGrant fromGrant)
  {
    boolean mustDropCreate = super.updateAttributes(fromGrant);
    CMSynchObjectGrant objGrant = (CMSynchObjectGrant)fromGrant;
    if (getHierarchy() != objGrant.getHierarchy())
    {
      setHierarchy(objGrant.getHierarchy());
      mustDropCreate |= true;
    }
    return mustDropCreate;
  }


  private void setIsSysGrantor(boolean isg)
  {
    m_isSysGrantor = isg;
  }


  boolean getIsSysGrantor()
  {
    return m_isSysGrantor;
  }

  /**
   * A null grantor or object work item means there is nothing to wait for, so only the work items
   * that exist must already be created.
   */
  protected boolean canGrant()
  {
    return super.canGrant() &&
       (getGrantor() == null || getGrantor().getIsCreated()) &&
       (getObject() == null || getObject().getIsCreated());
  }


  /**
   * The grant must be issued if the superclass requires it, or if the grantor or object work item
   * is in state 2 or 4.
   */
  protected boolean mustGrant()
  {
    return super.mustGrant() ||
       (getGrantor() != null &&
       (getGrantor().getState() == 2 ||
       getGrantor().getState() == 4)) ||
       (getObject() != null &&
       (getObject().getState() == 2 ||
       getObject().getState() == 4));
  }

  /**
   * For privilege SELECT, column C1, object S.T, grantee U, hierarchy and regrant on, this builds
   * GRANT SELECT ("C1") ON "S"."T" TO "U" WITH HIERARCHY OPTION WITH GRANT OPTION; the privilege
   * name is not quoted.
   */
  protected String getGrantDDL()
  {
    StringBuffer sb = new StringBuffer("GRANT ").append(getPrivilegeName());
    if (m_column != null)
    {
      sb.append(" (\"").append(m_column).append("\"").append(")");
    }
    sb.append(" ON ").append("\"").append(m_schema).append("\".\"").append(m_name).
      append("\"").append(" TO ").append("\"").append(getGranteeName()).append("\"");
    if (m_hierarchy)
    {
      sb.append(" WITH HIERARCHY OPTION");
    }
    if (getRegrant())
    {
      sb.append(" WITH GRANT OPTION");
    }
    return new String(sb);
  }


  /**
   * Builds REVOKE privilege ON "schema"."name" FROM "grantee", with no column and no options.
   */
  protected String getRevokeDDL()
  {
    StringBuffer sb = new StringBuffer("REVOKE ").append(getPrivilegeName()).
      append(" ON ").append("\"").append(m_schema).append("\".\"").append(m_name).
      append("\"").append(" FROM ").append("\"").append(getGranteeName()).append("\"");
    return new String(sb);
  }

  /**
   * Breaks ties left by the superclass in this order: column, then grantor name, then object full
   * name. A null column sorts first, so null against C1 gives -1.
   */
  public int compareTo(Object o)
  {
    int res = super.compareTo(o);
    if (res == 0)
    {
      CMSynchObjectGrant otherGrant = (CMSynchObjectGrant)o;
      String thisCol = getColumn();
      String otherCol = otherGrant.getColumn();
      if (thisCol == null && otherCol != null)
      {
        res = -1;
      }
      else if (thisCol != null && otherCol == null)
      {
        res = 1;
      }
      else if (thisCol != null && otherCol != null)
      {
        res = thisCol.compareTo(otherCol);
      }
      if (res == 0)
      {
        res = m_grantor.compareTo(otherGrant.m_grantor);
      }
      if (res == 0)
      {
        res = m_fullName.compareTo(otherGrant.m_fullName);
      }
    }
    return res;
  }


  /**
   * Hierarchy is checked first, so the superclass check runs only when the flags match.
   */
  protected boolean sameAttributes(CMSynchGrant otherGrant)
  {
    return m_hierarchy == ((CMSynchObjectGrant)otherGrant).getHierarchy() &&
      super.sameAttributes(otherGrant);
  }


  /**
   * If the superclass doesn't take the text, it goes to the object work item or, failing that, the
   * grantor work item. The method returns true only when one of these fallbacks was used.
   */
  protected boolean diagOutput(String out)
  { // Route the diagnostic output through the owning workItems.
    if (super.diagOutput(out) == false)
    {
      if (m_objectWI != null)
      {
        m_objectWI.diagOutput(out);
        return true;
      }
      else if (m_grantorWI != null)
      {
        m_grantorWI.diagOutput(out);
        return true;
      }
    }
    return false;
  }


  /**
   * Uses the same fallback order and return rule as diagOutput.
   */
  protected boolean errorOutput(String out)
  { // Route the error output through the owning workItems.
    if (super.errorOutput(out) == false)
    {
      if (m_objectWI != null)
      {
        m_objectWI.errorOutput(out);
        return true;
      }
      else if (m_grantorWI != null)
      {
        m_grantorWI.errorOutput(out);
        return true;
      }
    }
    return false;
  }
}
