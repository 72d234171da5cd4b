package oracle.sysman.db.dv.model.common;

import java.io.Serializable;

/**
 * A database user that owns objects, as the owner lists of command rules and realm secured
 * objects offer it; "%" stands for all owners.
 */
public class ObjectOwnerModel implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String username;

  public ObjectOwnerModel()
  {
  }

  public ObjectOwnerModel(String username)
  {
    this.username = username;
  }

  public String getUsername()
  {
    return username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String toString()
  {
    return username;
  }
}
