/*
 * Holds one server category as five strings, filled through setters or the public fields and
 * copied field by field by the copy constructor. equals compares name, acl, expression and active
 * CSS role regardless of case and leaves servers out, so two categories that list different
 * servers still count as equal.
 */
package oracle.sysman.has.util;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.CRSEntity;

public class HASServerCategory extends CRSEntity
{
  private static final Logger s_log = Logger.getLogger(HASServerCategory.class.getName());
  
  public String name;
  public String acl;
  public String expression;
  public String activeCssRole;
  public String servers;
  
  public HASServerCategory()
  {
    
  }
  
  /**
   * Copies the references of all five strings, so the source must not be null.
   */
  public HASServerCategory(HASServerCategory sc)
  {
    this();
    this.name = sc.name;
    this.acl = sc.acl;
    this.expression = sc.expression;
    this.activeCssRole = sc.activeCssRole;
    this.servers = sc.servers;
  }
  
  public boolean equals(Object obj)
  {
    if (obj==null ||
        !(obj instanceof HASServerCategory))
      return false;
    
    HASServerCategory sc = (HASServerCategory)obj;
    return (name.equalsIgnoreCase(sc.getName()) && getAcl().equalsIgnoreCase(sc.getAcl()) &&
            getExpression().equalsIgnoreCase(sc.getExpression()) && 
            getActiveCssRole().equalsIgnoreCase(sc.getActiveCssRole()));
  }
    
  
  @Override
  public void setName(String name)
  {
    this.name = name;
  }
  
  @Override
  public String getName()
  {
    return (this.name);
  }
  
  
  public void setAcl(String acl)
  {
    this.acl = acl;
  }
  
  public String getAcl()
  {
    return (this.acl);
  }
  
  
  public void setActiveCssRole(String activeCssRole)
  {
    this.activeCssRole = activeCssRole;
  }
  
  public String getActiveCssRole()
  {
    return (this.activeCssRole);
  }
  
  
  public void setExpression(String expression)
  {
    this.expression = expression;
  }
  
  public String getExpression()
  {
    return (this.expression);
  }
  
  public void setServers(String servers)
  {
    this.servers = servers;
  }

  /**
   * For example, " n1,n2, " trims to "n1,n2," and comes back as "n1,n2". A value whose trimmed
   * length is 0 or 1 is returned as stored and untrimmed, and null stays null.
   */
  public String getServers()
  {
    // Drop the trailing separator of the trimmed list
    if (servers != null && servers.trim().length() > 1)
      return (servers.trim().subSequence(0, servers.trim().length()-1).toString());
    else          
      return (servers);
  }
}
