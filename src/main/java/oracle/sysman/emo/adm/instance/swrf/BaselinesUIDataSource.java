/*
 * Wraps a BaselinesDataSource for display, keeping the selected row index and the context used to
 * build each row's detail link. getUrlAt reads the row's begin and end snapshot ids, baseline id
 * and name and passes them to LinkingUtil. The context path and target setters should be called
 * before getUrlAt, or their defaults of null and "" are used.
 */
package oracle.sysman.emo.adm.instance.swrf;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class BaselinesUIDataSource extends SimpleTableUIDataSource {
	
	private int m_selectedIndex = 0;
	private String m_contextPath = null;
	private String m_targetName = "";
	private String m_targetType = "";	

	public static final int 	BLOCKSIZE = 25;
	
	
	public void setContextPath(String s)
	{
		m_contextPath = s;	
	}

	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}
	
	
	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}
	
	
    public BaselinesUIDataSource( BaselinesDataSource tableDataSource ) {
        super(tableDataSource);
        // Set after super so that it overrides the parent's value.
        indexOfFirstVisibleRow = -1;
    }

	public int getSelectedIndex() {
		return m_selectedIndex;
	}
	
	public void setSelectedIndex( int i ) {
		m_selectedIndex = i ;
	}

    public Object getDataAt( int rowIndex,  int columnIndex ) {
        return super.getDataAt(rowIndex, columnIndex);
    }

    public String getFormValueName( int columnIndex ) {
        // Every column uses the same form value name.
        return "Object";
    }

    public String getImageAt( int rowIndex, int columnIndex ) {
        return null;
    }

    public String getUrlAt( int rowIndex, int columnIndex ) {
    	String url = null;
    	// The constructor only accepts a BaselinesDataSource, so this cast holds.
    	Object[] row = ((BaselinesDataSource)getTwoDDataSource()).getObjectAt(rowIndex);
    	if ( row != null ) {    		   		
    		// Ids go in as strings, for example begin 10, end 20, baseline 3 as "10", "20", "3",
    		// followed by the name.
    		url = LinkingUtil.getSwrfBaselineDetailsURL(m_contextPath, m_targetName, m_targetType, 
    			((Integer)row[BaselinesSQLList.COLUMN_BEGIN_SNAP_ID-1]).toString(), 
    			((Integer)row[BaselinesSQLList.COLUMN_END_SNAP_ID-1]).toString(),
    			((Integer)row[BaselinesSQLList.COLUMN_BASELINE_ID-1]).toString(),
    			(String)row[BaselinesSQLList.COLUMN_BASELINE_NAME-1]);
    	}
    	return url;
    }
}
