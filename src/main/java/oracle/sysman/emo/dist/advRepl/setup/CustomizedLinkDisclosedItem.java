/*
 * Exposes one cell of a UIXDataSource, fixed by the row and column given at construction, as a
 * DataObject that returns that cell's value for the "disclosed" key and null for any other key.
 */
package oracle.sysman.emo.dist.advRepl.setup;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emo.util.UIXDataSource;

public class CustomizedLinkDisclosedItem implements DataObject
{
	private UIXDataSource m_ds;
	private int m_row;
	private int m_col;
	
	public CustomizedLinkDisclosedItem(UIXDataSource  ds,int row,int col)
	{
		m_ds=ds;
		m_row=row;
		m_col=col;
	}
	
	public java.lang.Object selectValue(RenderingContext context, java.lang.Object select)
    {
		// A null key becomes empty so equals can be called on it, and it then yields null.
		if(select == null)
			select="";
        Object retVal = null;
        if(select.equals("disclosed"))
        	retVal =m_ds.getDataAt(m_row,m_col);
        return retVal;
    }

}
