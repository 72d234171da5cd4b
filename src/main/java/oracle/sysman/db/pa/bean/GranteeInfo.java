package oracle.sysman.db.pa.bean;

/**
 * A user or role that a capture saw, and whether it is chosen for the revoke script.
 */
public class GranteeInfo implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String name;
  private boolean revoke;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public boolean isRevoke()
  {
    return revoke;
  }

  public void setRevoke(boolean revoke)
  {
    this.revoke = revoke;
  }
}
