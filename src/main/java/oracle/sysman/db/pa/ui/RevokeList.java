package oracle.sysman.db.pa.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * One row of the revoke popups of the privilege analysis report: an unused (or used) privilege,
 * the grant path through which the grantee has it, and the grantee and privilege the user picks
 * to revoke. The grantee choices are the path's elements followed by the privilege itself.
 */
public class RevokeList implements Serializable
{
  private static final long serialVersionUID = 1L;

  private List<SelectItem> grantee = new ArrayList<SelectItem>();
  private String granteeValue;
  private String privilegeValue;
  private String priv;
  private String path;

  /**
   * Whether the privilege is granted straight to the grantee: the path holds only the grantee,
   * so the choices are the grantee and the privilege.
   */
  public boolean getDirectGrant()
  {
    return grantee != null && grantee.size() <= 2;
  }

  public List<SelectItem> getGrantee()
  {
    return grantee;
  }

  public void setGrantee(List<SelectItem> grantee)
  {
    this.grantee = grantee;
  }

  public String getGranteeValue()
  {
    return granteeValue;
  }

  public void setGranteeValue(String granteeValue)
  {
    this.granteeValue = granteeValue;
  }

  public String getPrivilegeValue()
  {
    return privilegeValue;
  }

  public void setPrivilegeValue(String privilegeValue)
  {
    this.privilegeValue = privilegeValue;
  }

  public String getPriv()
  {
    return priv;
  }

  public void setPriv(String priv)
  {
    this.priv = priv;
  }

  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }
}
