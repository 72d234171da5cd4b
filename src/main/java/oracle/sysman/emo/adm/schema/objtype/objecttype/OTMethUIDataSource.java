package oracle.sysman.emo.adm.schema.objtype.objecttype;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table UI wrapper over the method data source, with every column shown.
 */
public class OTMethUIDataSource extends SimpleTableUIDataSource
{
	/**
	 * Constructor for the method UI data source.
	 *
	 * @param methDataSource the underlying method data source
	 */
	OTMethUIDataSource(OTMethDataSource methDataSource)
	{
		super(methDataSource);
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
}
