package oracle.sysman.db.adm.sec.olsoid;

/**
 * One row chosen on an OLS list page and waiting for the user's confirmation (delete, say): the
 * row's index in the table, as the request gave it, and the name of the object in that row.
 */
public class SelectedIndexBean
{
  private String index = null;
  private String name = null;

  public SelectedIndexBean(String index, String name)
  {
    this.index = index;
    this.name = name;
  }

  public String getIndex()
  {
    return index;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Two entries are equal when they name the same row and object, so ConfirmationBean can remove
   * an entry given an equal one.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!(obj instanceof SelectedIndexBean))
      return false;
    SelectedIndexBean other = (SelectedIndexBean) obj;
    return java.util.Objects.equals(index, other.index) && java.util.Objects.equals(name, other.name);
  }

  public int hashCode()
  {
    return java.util.Objects.hash(index, name);
  }

  public String toString()
  {
    return index + ":" + name;
  }
}
