/*
 * Holds one database file's current and new names, status and identifiers as strings, and sorts
 * items by datafile ID.
 */
package oracle.sysman.emo.util.dbclone;

public class DatabaseFileItem implements Comparable
{
	public String name = "";
	  public String newName = "";
	  public String status = null;
	  public String datafileID = null;
	  public String logGroup = null;
	  public String tempFileID = null;

	  public DatabaseFileItem()
	  {
	  }

	  public int compareTo(Object item)
	  {
	    // Compares datafile IDs as integers, so "10" sorts after "9". Equal IDs return -1, never
	    // 0.
	    if (Integer.parseInt(this.datafileID) > 
	      Integer.parseInt(((DatabaseFileItem)item).datafileID))
	      return 1;
	    return -1;
	  }
	}
