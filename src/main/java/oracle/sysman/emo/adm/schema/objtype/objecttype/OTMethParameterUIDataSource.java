package oracle.sysman.emo.adm.schema.objtype.objecttype;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table UI wrapper over the parameter data source; it holds the owning object type bean.
 */
public class OTMethParameterUIDataSource extends SimpleTableUIDataSource
{
	ObjectType							m_theObjectTypeBean	= null;

	/**
	 * Constructor for the method parameter UI data source.
	 *
	 * @param methDataSource the underlying method parameter data source
	 * @param theBean the object type bean to which this belongs
	 */
	OTMethParameterUIDataSource(OTMethParameterDataSource methDataSource, ObjectType theBean)
	{
		super(methDataSource);
		m_theObjectTypeBean = theBean;
	}

	/**
	 * This method returns whether a specific column within this table UI data
	 * source is to be hidden or not. This implementation always returns false.
	 *
	 * @param columnIndex The column index (0-based) of the column to be hidden
	 * or not.
	 *
	 * @return True if the column is to be hidden; false if it is to be
	 * displayed.
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		return false;
	}
	public String getFormValueName(int columnIndex)
	{
		// Only the parameter type column is submitted under a form value name, "Object"; the other
		// columns get an empty name.
		if (columnIndex ==1)
			return "Object";
		else
			return "";
	}
}
