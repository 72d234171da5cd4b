/*
 * Adds to the shared audit attributes the available and selected privilege option lists and three
 * role flags; clone gives each copy its own two Vectors, so editing a copy's lists leaves this
 * instance unchanged.
 */
package oracle.sysman.emo.adm.security.audit;

import java.util.Vector;

public class AuditPrivItemAttributes extends AuditAttributes
{
  public Vector m_availPrivOptions = new Vector();
  public Vector m_selectedPrivOptions = new Vector();

  public boolean m_roleConnect = false;
  public boolean m_roleDBA = false;
  public boolean m_roleResource = false;
  
  public Object clone()
  {
    AuditPrivItemAttributes attr = (AuditPrivItemAttributes)super.clone();
    // clone the vectors so the copy does not share them with this instance
    if (attr != null)
    {
      attr.m_availPrivOptions = (Vector)(m_availPrivOptions.clone());
      attr.m_selectedPrivOptions = (Vector)(m_selectedPrivOptions.clone());
    }
    return attr;
  }
  
}
