/*
 * Adapts a baseline-templates table source for display. Column 4 of each row holds an object id
 * that stays hidden and is used only to build that row's view link. The context path, target name
 * and target type must be set before links are requested.
 */
package oracle.sysman.emo.adm.instance.baseline;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class BslnTmpltsSglUIDataSource extends SimpleTableUIDataSource implements BaselineConst
{
	private int    m_selectedIndex = 0;
	private String m_contextPath   = null,
		m_targetName           = "",
		m_targetType           = "";
	public static final int BLOCKSIZE = 25;
	
	public BslnTmpltsSglUIDataSource(BslnTmpltsSglDataSource tableDataSource)
	{
		super(tableDataSource);
		indexOfFirstVisibleRow=-1;
	}
	
	public void setContextPath(String contextPath)
	{
		m_contextPath = contextPath;
	}
	
	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}
	
	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}
	
	public int getSelectedIndex()
	{
		return m_selectedIndex;
	}
	
	public void setSelectedIndex(int selectedIndex)
	{
		m_selectedIndex = selectedIndex;
	}
	
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		return super.getDataAt(rowIndex, columnIndex);
	}

	public String getFormValueName(int columnIndex)
	{	
		return "Object";
	}
	
	public String getImageAt(int rowIndex, int columnIndex)
	{
		return null;
	}
	
	public boolean isColumnHidden(int columnIndex)
	{
		// object id column
		if (columnIndex == 4)
            return true;
		return false;
	}

	/**
	 * The column is ignored, so every cell in a row links to the same view page for that row's id.
	 * The cancel URL points back to the templates list with the doLoad action. A row that
	 * getObjectAt cannot supply yields null.
	 */
	public String getUrlAt(int row,int column)
	{
		Object[] rowValues = ((BslnTmpltsSglDataSource)getTwoDDataSource()).getObjectAt(row);
		if (rowValues != null) {
			String cancelUrl = LinkingUtil.getAwrBslnTmpltsURL(m_contextPath,"doLoad",m_targetName,m_targetType);
			// Element 4 of the row must be an Integer; for id 7 the link carries "7" along with
			// the cancel URL built above.
			return LinkingUtil.getAwrBslnTmpltURL(m_contextPath,"view",m_targetName,m_targetType,((Integer)rowValues[4]).toString(),cancelUrl);
		}
		return null;
	}
}
