package oracle.sysman.emo.perf.metric.rt;

/**
 * Holds the id, schema, name and type of a database object.
 */
public class DbObjAttr implements Cloneable
{
	public long id;
	public String schema;
	public String name;
	public String type;

	/**
	 * Shallow copy. The fields are a primitive and Strings, so the clone shares no mutable state.
	 */
	@Override
	public Object clone()
	{
		try
		{
			return (super.clone());
		}
		catch(CloneNotSupportedException e)
		{
			// Should never happen since we are Cloneable
			return(null);
		}
	}
}
