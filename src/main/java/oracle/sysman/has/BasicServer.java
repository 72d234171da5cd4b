/*
 * Holds a server name in a public field that its accessors also read and write.
 */
package oracle.sysman.has;

public class BasicServer
{
  public String name;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }
}
