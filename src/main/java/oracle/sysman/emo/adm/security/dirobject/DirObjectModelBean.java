package oracle.sysman.emo.adm.security.dirobject;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emo.adm.DBObject;

/**
 * ModelBean subclass for Directory Object pages.
 */
public class DirObjectModelBean extends ModelBean
{

  private boolean sysdbaPriv;

  
  public DirObjectModelBean()
  {
    super();
  }

  public DirObjectModelBean(DBObject dbObject)
  {
    super(dbObject);
  }

  public DirObjectModelBean(DBObject dbObject, boolean attributeRequired)
  {
    super(dbObject, attributeRequired);
  }

 /**
   * Get the flag that indicates if the user has the sysdba privilege
   *
   * @return sysdbaPriv
   */
  public boolean isSysdbaPriv()
  {
    return sysdbaPriv;
  }

  /**
   * Set the flag that indicates if the user has the sysdba privilege
   *
   * @param dbaPriv true if the user has sysdba privilege.
   */
  public void setSysdbaPriv(boolean dbaPriv)
  {
    this.sysdbaPriv = dbaPriv;
  }

  /**
   * Get directory name.
   *
   * @return directory name prepared for display
   */
  public String getDoName()
  {
    if (attrib != null)
    {
      return BeanUtils.prepForDisplay(((DirObjectAttributes)attrib).getDoName());
    }
    return null;
  }

  /**
   * Get directory path.
   *
   * @return directory path
   */
  public String getDoPath()
  {
    if (attrib != null)
    {
      return ((DirObjectAttributes)attrib).getDoPath();
    }
    return null;
  }


  /**
   * Sets the name of the directory object,
   *
   * @param name the name of the directory object.
   */
  public void setDoName(String name)
  {
    if (attrib != null)
    {
      ((DirObjectAttributes)attrib).setDoName(name);
    }
  }

  /**
   * Sets the path of the directory object,
   *
   * @param path the path of the directory object.
   */
  public void setDoPath(String path)
  {
    if (attrib != null)
    {
      ((DirObjectAttributes)attrib).setDoPath(path);
    }
  }

  public boolean getDisplaySubmitJob()
  {
    return false;
  }
}
