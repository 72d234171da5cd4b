/*
 * Wraps a WorkloadFiltersDataSource for a paged, editable table. It adds paging in blocks of ten
 * rows, a remove image per row that submits a deleteFilter event, and rules for column alignment,
 * visibility and read-only cells. Most other calls pass straight through to the wrapped data
 * source, which holds the rows, the include type and the sort state. When the table is not
 * editable, every cell is read-only, the remove column is hidden and the long header text is
 * shown.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.Validation;

/**
 * Table UI data source for the session filters of a workload
 * capture or replay.
 *
 */
public class WorkloadFiltersUIDataSource extends SimpleTableUIDataSource implements Validation
{
    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// Constants ////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    public static final String SOURCE_NAME       = "workloadFiltersUIDataSource";
    public static final String INCLUDE_TYPE       = "includeType";
    /**
     * The same limit is returned for every column by getMaximumLength.
     */
    public static final int MAX_COLUMN_LENGTH   = 50;
    /**
     * Rows per page; the paging arithmetic and the row number in the remove event both use it.
     */
    public static final int BLOCK_SIZE          = 10;

    /**
     * Typed reference to the same object passed to the superclass, kept so the filter-specific
     * methods can be reached.
     */
    private WorkloadFiltersDataSource m_dataSource= null;
    /**
     * One image bean is shared by all rows and reconfigured on each getDataAt call for the remove
     * column, so it reflects the row asked for last.
     */
    private ImageBean   m_removeImage      = new ImageBean();
    private String      m_contextPath  = null;
    private boolean     m_editable = true;
    
    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// Constructors /////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    public WorkloadFiltersUIDataSource(WorkloadFiltersDataSource a_dataSource)
    {
        super(a_dataSource);
        m_dataSource = a_dataSource;
        setIndexOfFirstVisibleRow(0);
    }

    public WorkloadFiltersUIDataSource getWorkloadFiltersUIDataSource() 
    {
        return this;
    }
    
    public int getColumnAlignment(int a_columnIndex)
    {
        if (a_columnIndex == WorkloadFiltersDataSource.COLUMN_INDEX_REMOVE)
            return 203;
        else
            return super.getColumnAlignment(a_columnIndex);
    }
    
    public void addRows(int a_howMany)
    {
        m_dataSource.addRows(a_howMany);
        // Jumps to the page holding the last row; for example, 23 rows with a block of 10 gives
        // (22/10)*10 = 20.
        setIndexOfFirstVisibleRow(
        		(getRowCount()-1)/getBlockSize()*getBlockSize()
        );
    }
    
    public void removeRowAt(int a_index)
    {
    	// True when the row being removed is the only one shown on the last page and is not row 0.
    	// The view then moves back one block; for example, with 21 rows and row 20 shown first, 20
    	// rows remain and the first visible row becomes 10.
    	boolean resetIndex = 
    		(a_index != 0 
         	&& a_index == getRowCount()-1
         	&& a_index == getIndexOfFirstVisibleRow());
        m_dataSource.removeRowAt(a_index);
        if (resetIndex) {
        	setIndexOfFirstVisibleRow(
        			getRowCount()-getBlockSize()
        	);
        }
    }
    
    public Object getDataAt(int a_rowIndex, int a_columnIndex)
    {
        int rowCount = m_dataSource.getRowCount();
        if ((a_rowIndex < 0) || (a_rowIndex >= rowCount))
            return null;

        if (a_columnIndex == WorkloadFiltersDataSource.COLUMN_INDEX_REMOVE) {
			ResourceBundle rb = m_dataSource.getResourceBundle(SDKUIMsg.class.getName());
			m_removeImage.setShortDesc(rb.getString("REMOVE"));
			m_removeImage.setSource(
        		(getContextPath() == null || "".equals(getContextPath()))
        		? "/images/remove_enabled.gif"
        		: getContextPath() + "/images/remove_enabled.gif"
        	);
			// Quotes are doubled and braces quoted because MessageFormat treats them specially;
			// row 13 gives submitForm('form', true, { event: 'deleteFilter', value: '3' }), its
			// position within its block.
			m_removeImage.setOnClick(
        		MessageFormat.format(
        			"submitForm(''form'', true, '{' event: ''deleteFilter'', value: ''{0}'' '}')",
        			String.valueOf(a_rowIndex%getBlockSize())
        		)
        	);
			return m_removeImage;
        }
        else {
            return m_dataSource.getDataAt(a_rowIndex, a_columnIndex);
        }
    }
   
    public int getMaximumLength(int a_columnIndex)
    {
        return MAX_COLUMN_LENGTH;
    }

    public boolean isReadOnly(int a_rowIndex, int a_columnIndex)
    {
    	// When the table is editable, only name, attribute, value and remove accept input, while
    	// type and type key stay read-only.
    	if (!m_editable) {
        	return true;
    	}
        else if ((a_columnIndex == WorkloadFiltersDataSource.COLUMN_INDEX_NAME)
             || (a_columnIndex == WorkloadFiltersDataSource.COLUMN_INDEX_ATTRIBUTE)
             || (a_columnIndex == WorkloadFiltersDataSource.COLUMN_INDEX_VALUE)
             || (a_columnIndex == WorkloadFiltersDataSource.COLUMN_INDEX_REMOVE))
            return false;
        else return true;
    }

    public boolean isColumnHidden(int a_columnIndex)
    {
        // The type key column is always hidden, and the remove column is hidden when the table is
        // not editable.
        if ((a_columnIndex == WorkloadFiltersDataSource.COLUMN_INDEX_TYPE_KEY)
            || ((!isEditable()) && (a_columnIndex == WorkloadFiltersDataSource.COLUMN_INDEX_REMOVE)))
            return true;
        else return false;
    }
    
	public boolean isEditable() 
	{
		return m_editable;
	}

	public void setEditable(boolean a_isEditable) 
	{
		m_editable = a_isEditable;
	}
	
	public int getBlockSize()
	{
		return BLOCK_SIZE;
	}
    
    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// Public Methods ///////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    public String getIncludeType()
    {
    	return m_dataSource.getIncludeType();
    }
    
    public void setIncludeType(String a_includeType)
    {
    	m_dataSource.setIncludeType(a_includeType);
    }
    
    public String getIncludeTypeHeaderText()
    {
    	return m_dataSource.getIncludeTypeHeaderText();
    }
    
    public String getIncludeTypeInstructionText()
    {
    	return m_dataSource.getIncludeTypeInstructionText();
    }
    
    public ListDataObjectList getIncludeTypeOptions()
    {
    	return m_dataSource.getIncludeTypeOptions();
    }

    public void resort()
    {
    	m_dataSource.resort();
    }
    
    public void resetSortingStatus()
    {
    	m_dataSource.resetSortingStatus();
    }
    
    public void validate(Hashtable a_errors)
    {
    	m_dataSource.validate(a_errors);
    }

    public void populate(PageInfo a_pageInfo, String a_category) throws SQLException
    {
    	m_dataSource.populate(a_pageInfo, a_category);
    }

    public void clear()
    {
    	m_dataSource.clear();
    }

    public void setId(int a_id)
    {
    	m_dataSource.setId(a_id);
    }
    
    public int getId()
    {
    	return m_dataSource.getId();
    }
    
    public void setContextPath(String a_contextPath)
    {
    	m_contextPath = a_contextPath;
    }
    
    public String getContextPath()
    {
    	return m_contextPath;
    }
    
    public String getWorkloadFiltersHeaderText()
    {
    	// Non-editable tables get the long header that names the current include type.
    	return m_dataSource.getWorkloadFiltersHeaderText(!isEditable());
    }
    
    public String getAttributeKey(int a_index)
    {
    	return m_dataSource.getAttributeKey(a_index);
    }
}
