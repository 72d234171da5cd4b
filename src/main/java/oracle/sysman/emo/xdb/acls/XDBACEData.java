/*
 * Holds one access control entry: a principal, a privilege name and a granted flag, with no
 * setters after construction. Equality and hashing use all three fields, so the table bean can
 * drop repeated entries with List.contains.
 */
package oracle.sysman.emo.xdb.acls;

public class XDBACEData implements Cloneable
{
  private String m_strPrivilege;
  private String m_strPrincipal;
  private boolean m_bGranted;

  public XDBACEData(String principal, String privilege, boolean granted)
  {
    this.m_strPrincipal = principal;
    this.m_strPrivilege = privilege;
    this.m_bGranted = granted;
  }
  
  public String getPrivilege()
  {
    return m_strPrivilege;
  }
  
  public String getPrincipal()
  {
    return m_strPrincipal;
  }
  
  public boolean isGranted()
  {
    return m_bGranted;
  }
  
  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("Principal is: "+this.m_strPrincipal);
    buff.append(",Privilege is: "+this.m_strPrivilege);
    buff.append(",granted is: "+this.m_bGranted);
    return buff.toString();
  }
  /**
   * Object.clone makes a shallow copy of the three fields, so the strings are shared with the
   * original; because the class implements Cloneable, the catch branch is not reached.
   */
  public Object clone()
  {
    System.err.println(" ******************************************* XDBACEData.clone() called... ");
    XDBACEData cloneObj = null;
    try
    {
      cloneObj = (XDBACEData) super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return cloneObj;
  }
  
  /**
   * Two distinct instances are equal only when all four strings are non-null and the principal,
   * privilege and granted flag all match. An instance with a null principal or privilege therefore
   * equals nothing but itself.
   */
  public boolean equals(Object obj)
  {
    boolean same = false;
    if (this == obj)
    {
      same = true;
    }
    else if (obj instanceof XDBACEData)
    {
      XDBACEData rhs = (XDBACEData) obj;
      if ((rhs.m_strPrincipal != null) &&
          (rhs.m_strPrivilege != null) &&
          (this.m_strPrincipal != null) &&
          (this.m_strPrivilege != null) &&
          ((rhs.m_strPrincipal.equals(this.m_strPrincipal)) &&
          (rhs.m_strPrivilege.equals(this.m_strPrivilege)) &&
          (rhs.m_bGranted == this.m_bGranted)))
      {
        same = true;
      }
    }
    return same;
  }

  /**
   * Combines principal, privilege and flag with the usual 31 multiplier and treats a null string
   * as 0, so equal instances give equal hashes.
   */
  public int hashCode()
  {
    int hash = (m_strPrincipal == null) ? 0 : m_strPrincipal.hashCode();
    hash = 31 * hash + ((m_strPrivilege == null) ? 0 : m_strPrivilege.hashCode());
    hash = 31 * hash + (m_bGranted ? 1 : 0);
    return hash;
  }

}
