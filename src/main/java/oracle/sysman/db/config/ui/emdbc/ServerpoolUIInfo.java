/*
 * Adapts a server pool for the UI, either wrapping an existing ServerPoolDetails or, when
 * constructed with null, describing a pool to be created. In create mode the name, cardinality and
 * category getters return the locally set new values; otherwise they read the wrapped details. The
 * selected flag is held separately and does not depend on the mode.
 */
package oracle.sysman.db.config.ui.emdbc;

import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;

/**
 * Serverpool details for UI
 */
public class ServerpoolUIInfo
{
  /**
   * A null value here is what puts the object in create mode.
   */
  private ServerPoolDetails info = null;

  //UI fields
  private String            newServerpoolName        = null;
  private String            newServerpoolCardinality = null;
  private String            newServerpoolCategory    = null;
  private boolean           selected                 = false;

  public ServerpoolUIInfo(ServerPoolDetails info)
  {
    this.info = info;
  }

  public String getServerpoolName()
  {
    if (isCreateMode())
    {
      return newServerpoolName;
    }
    else
    {
      return info.getName();
    }
  }

  public String getServerpoolCardinality()
  {
    if (isCreateMode())
    {
      return newServerpoolCardinality;
    }
    else
    {
      // Reads the wrapped details, so in this mode the value set through
      // setNewServerpoolCardinality is ignored.
      return info.getCardinality();
    }
  }

  public String getServerpoolCategory()
  {
    if (isCreateMode())
    {
      return newServerpoolCategory;
    }
    else
    {
      return info.getCategory();
    }
  }

  public void setNewServerpoolName(String newServerpoolName)
  {
    this.newServerpoolName = newServerpoolName;
  }

  public String getNewServerpoolName()
  {
    return newServerpoolName;
  }

  public void setNewServerpoolCardinality(String newServerpoolCardinality)
  {
    this.newServerpoolCardinality = newServerpoolCardinality;
  }

  public String getNewServerpoolCardinality()
  {
    return newServerpoolCardinality;
  }

  public void setNewServerpoolCategory(String newServerpoolCategory)
  {
    this.newServerpoolCategory = newServerpoolCategory;
  }

  public String getNewServerpoolCategory()
  {
    // Unlike the other getNew getters, this one falls back to the wrapped pool's category when not
    // in create mode, matching getServerpoolCategory.
    if (isCreateMode())
    {
      return newServerpoolCategory;
    }
    else
    {
      return info.getCategory();
    }
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public boolean isCreateMode()
  {
    // Create mode is decided only by whether wrapped details were supplied at construction; it
    // cannot change afterwards.
    if (info == null)
    {
      return true;
    }

    return false;
  }
}
