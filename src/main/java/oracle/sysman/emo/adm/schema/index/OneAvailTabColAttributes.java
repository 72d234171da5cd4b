package oracle.sysman.emo.adm.schema.index;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * One column of the table being indexed, as the index columns page offers it: its name and data
 * type (or a column expression typed on the page), whether it is chosen for the index, its
 * position in the index key (0 when not chosen) and whether it is sorted descending.
 */
public class OneAvailTabColAttributes extends ComponentAttributes
{
	public String m_name = "";
	public String m_datatype = "";

	public boolean m_selected = false;
	public int m_position = 0;
	public boolean m_bDesc = false;

	public OneAvailTabColAttributes()
	{
		super();
	}

	public Object clone()
	{
		return super.clone();
	}
}
