package oracle.sysman.emo.adm.schema.index;

/**
 * One row of the paths table of an XML index: an XPath expression the index covers. The table
 * hands the typed cell value to setName as an Object.
 */
public class Path
{
	private String name = null;

	public Path()
	{
	}

	public Path( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Stores the text of the given value; null clears the path.
	 */
	public void setName( Object name )
	{
		this.name = (name == null) ? null : name.toString();
	}

	public String toString()
	{
		return name;
	}
}
