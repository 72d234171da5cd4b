package oracle.sysman.emo.dist.streams;

/**
 * One entry (a name) of the lists of values of the Streams setup pages, such as the schemas and\ntables to include or exclude.
 */
public class LovObj implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String name;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }
}
