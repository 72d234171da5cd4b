package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * One occupant of a tablespace (a component of the database that keeps its data there, or one of
 * the summary rows for free space, unknown and other usage), as the occupants table and chart show
 * it. DBTSOccupantsInitializer turns null texts into empty strings.
 */
public class OneTSOccupantAttributes extends ComponentAttributes
{
	public String m_occupantName = "";
	public String m_occupantDesc = "";
	public String m_schemaName = "";

	/**
	 * The procedure that moves this occupant to another tablespace, called with the destination
	 * tablespace name; null when the occupant cannot be moved.
	 */
	public String m_moveProcedure = null;

	/**
	 * Space the occupant uses, in megabytes.
	 */
	public double m_spaceUsageMB = 0;

	public OneTSOccupantAttributes()
	{
		super();
	}

	public Object clone()
	{
		// all fields are primitives or Strings, so the shallow copy is a full copy
		return super.clone();
	}
}
