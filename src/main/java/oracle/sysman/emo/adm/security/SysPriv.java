package oracle.sysman.emo.adm.security;

public class SysPriv
{

  public boolean isOld;
  public boolean isSelected;
  public String name;
  public boolean isAdmin;
  
  // Set when the privilege is granted with the CONTAINER = ALL clause.
  public boolean containerAll = false;

  /*=======================================================================
   * Public Constructor
   * =======================================================================
   */

  public SysPriv()
  {
    isSelected = false;
    isOld = false;
  }
  public boolean isContainerAll()
  {
    return containerAll;
  }
  public void setContainerAll(boolean ca)
  {
    containerAll = ca;
  }
}
