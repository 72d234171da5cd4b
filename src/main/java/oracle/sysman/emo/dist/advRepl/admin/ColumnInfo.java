package oracle.sysman.emo.dist.advRepl.admin;

/**
 * One column of a deferred transaction's call on a replicated table: its name and type, and\nthe value it had before the call and the value the call gives it.
 */
public class ColumnInfo implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String name;
  private String type;
  private String originalValue;
  private String newValue;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getOriginalValue()
  {
    return originalValue;
  }

  public void setOriginalValue(String originalValue)
  {
    this.originalValue = originalValue;
  }

  public String getNewValue()
  {
    return newValue;
  }

  public void setNewValue(String newValue)
  {
    this.newValue = newValue;
  }
}
