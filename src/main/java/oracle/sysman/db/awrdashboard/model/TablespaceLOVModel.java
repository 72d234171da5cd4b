package oracle.sysman.db.awrdashboard.model;

/**
 * A row of the list of values of the tablespaces the AWR warehouse can be set up in.
 */
public class TablespaceLOVModel
{
  private String name;

  public TablespaceLOVModel()
  {
  }

  public TablespaceLOVModel(String name)
  {
    this.name = name;
  }

  /**
   * @return the tablespace name
   */
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * @return the tablespace name, as the list of values shows it
   */
  @Override
  public String toString()
  {
    return name;
  }
}
