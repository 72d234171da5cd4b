/*
 * Holds one object-privilege row: the privilege, its grantee and grantor, and whether it is
 * grantable, plus cascade and force flags that only the setters or clone change. Comparison covers
 * the three names and, optionally, the grantable flag, never cascade or force. Clone builds a new
 * row through the constructor and then copies the two flags the constructor does not take.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class OneObjPrivsRowAttributes extends ComponentAttributes  {

  private String m_privilege = "";
  private String m_grantee = "";
  private String m_grantor = "";
  private boolean m_cascade = false;
  private boolean m_force = false;
  private boolean m_grantable = false;

  public OneObjPrivsRowAttributes(String priv,
                     String grantee,
                     String grantor,
                     boolean grantable)
  {
    m_privilege = priv;
    m_grantee = grantee;
    m_grantor = grantor;
    m_grantable = grantable;
  }

  /**
   * Compares privilege, grantee and grantor by string value, and grantable only when
   * checkGrantable is true, so a grantable and a non-grantable copy of the same grant match when
   * it is false. This object's three strings must be non-null, since equals is called on them.
   * This overloads rather than overrides equals(Object), so it is chosen only when the argument's
   * static type is this class.
   */
  public boolean equals(OneObjPrivsRowAttributes that, boolean checkGrantable) {

    boolean bEqual = (m_privilege.equals(that.m_privilege) && m_grantee.equals(that.m_grantee)
                && m_grantor.equals(that.m_grantor));

    if (checkGrantable == true)
      bEqual = bEqual && (m_grantable == that.m_grantable);

    return bEqual;
  }

  /**
   * Defaults to the strict form that also compares the grantable flag.
   */
  public boolean equals(OneObjPrivsRowAttributes that) {
     return equals(that, true);
  }

  public Object clone()
  {
    OneObjPrivsRowAttributes attr = new OneObjPrivsRowAttributes(m_privilege, m_grantee, m_grantor, m_grantable);
    attr.m_cascade = m_cascade;
    attr.m_force = m_force;
    return attr;
  }

  public String getPrivilege() { return m_privilege; }
  public String getGrantee() { return m_grantee; }
  public String getGrantor() { return m_grantor; }
  public boolean getCascade() { return m_cascade; }
  public boolean getForce() { return m_force; }
  public boolean getGrantable() { return m_grantable; }

  public void setPrivilege(String priv) { m_privilege = priv; }
  public void setGrantee(String grantee) { m_grantee = grantee; }
  public void setGrantor(String grantor) { m_grantor = grantor; }
  public void setCascade(boolean cascade) { m_cascade = cascade; }
  public void setForce(boolean force) { m_force = force; }
  public void setGrantable(boolean grantable)
  {
    m_grantable = grantable;
  }

}
