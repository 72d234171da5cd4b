package oracle.sysman.emo.util.data;

/**
 * One datafile of a transportable tablespace set: its name on the source, the name it gets on
 * the destination and its size, as entered in the datafiles table.
 */
public class DatafileItem
{
  public String name = "";
  public String newName = "";
  public String size = "";

  public DatafileItem()
  {
  }
}
