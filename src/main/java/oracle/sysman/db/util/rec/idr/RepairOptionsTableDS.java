package oracle.sysman.db.util.rec.idr;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.util.rec.idr.IdrBean;
import oracle.sysman.emo.util.rec.idr.IdrException;
import oracle.sysman.emo.util.rec.idr.IdrRepair;

/**
 * Table to render Repair Options
 */
public class RepairOptionsTableDS extends AbstractTwoDDataSource 
{	
    // constants
    public final static int REPAIR_STRATEGY_INDEX = 0;
    /**
     * These column indexes are declared, but only REPAIR_STRATEGY_INDEX is backed by a column
     * name, type and data.
     */
    public final static int ESTIMATED_REPAIR_TIME_INDEX = 1;
    public final static int ESTIMATED_DATA_LOSS_INDEX = 2;
    public final static int INITIAL_SELECTED_INDEX = 0;     

    // private constants
    private String[] m_columnNames = null;  
 
    /**
     * Column names and types run in parallel. Adding a column means extending both arrays and the
     * switch in getDataAt, or getColumnType will throw ArrayIndexOutOfBoundsException.
     */
    private static String[] m_columnNameIDs = {"REPAIR_STRATEGY"};  
    private int[] m_columnTypes = {0};
    private IdrUIBean m_idrUIBean                     = null;      
    /**
     * Starts on the first option, so getSelectedRepair needs at least one option unless the index
     * is changed.
     */
    private int m_selectedIndex = INITIAL_SELECTED_INDEX;  
    private Locale m_locale = Locale.getDefault();
    private List m_repairOptions = null;

    /**
     * Constructor. 
     */
    public RepairOptionsTableDS(IdrUIBean idrUIBean,
				String adviseID) 
	throws IdrException 
    { 
	this.m_idrUIBean = idrUIBean;
	setLocale(idrUIBean.getLocale());
	IdrBean idrBean = m_idrUIBean.getBackendBean();
	// The options are fetched once at construction. Later advise calls do not change this table
	// until the owning bean rebuilds it.
	m_repairOptions = idrBean.getRepairOptions(adviseID);
    }

    /**
     * Get locale
     */
    @Override
    protected Locale getLocale()
    {
	return m_locale;
    }
  
    /**
     * Set locale object 
     */
    @Override
    public void setLocale(Locale l)
    {
	m_locale=l;
    }  
  
    /**
     * Get the data type of a particular column
     */
    @Override
    public int getColumnType(int columnIndex)
    {
	return m_columnTypes[columnIndex];    		
    }

    /**
     * This is required to override abstract class 
     */
    @Override
    public int getColumnCount()
    {
        return m_columnNameIDs.length;  
    }
    
    /**
     * Return the length of the table.	  
     */
    @Override
    public int getRowCount()
    {
	// Unlike getDataAt, this does not guard against null, so a null option list throws
	// NullPointerException here.
	return m_repairOptions.size();    
    }
 
    /**
     * Determines if a column is editable
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {	
	// everything is read only
	return true; 
    }

    /**
     * Get the maximum number of chars allowed in a textfield
     */
    @Override
    public int getMaximumLength(int columnIndex)
    {
	if (columnIndex == REPAIR_STRATEGY_INDEX)    
	    return 240;
	else 
	    return 40;
    } 

    /** 
     * returns the value at a particular cell 
     * @param rowIndex row to set 
     * @param columnIndex column to set 
     * @return the value to display 
     */ 

    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
	if (m_repairOptions == null)
	{
	    return "";
	}

	// Rows beyond the list render as "". Negative indexes are not guarded and will throw.
	if (m_repairOptions.size() <= rowIndex)
	{
	    return "";    
	}

	IdrRepair repair = (IdrRepair)m_repairOptions.get(rowIndex);
	String str = null;

	// Any column other than the strategy column returns null.
	switch(columnIndex)
	{
	    case REPAIR_STRATEGY_INDEX:
		str = repair.summary;
		break;
	}
	
	return str;
    }    
 
    /** 
     * sets the value at a particular cell - 
     * This value will allow update, but we don't want to update anything, 
     * so we just call the parent class.     
     * @param rowIndex the row to set 
     * @param columnIndex row to set 
     * @param obj the value to store 
     */ 

    @Override
    public void setDataAt(int rowIndex, 
			  int columnIndex,
			  Object obj)
    {
	super.setDataAt(rowIndex, columnIndex, obj);
    }	

    /**
     * Get index of row that is selected
     * @return the selected row index       
     */
    public int getSelectedIndex()
    {
	return m_selectedIndex;
    }
   
    /**
     * Set the row that is selected   
     */
    public void setSelectedIndex(int index)
    {
	m_selectedIndex = index;
    }

    /**
     * Get the selected repairOptions object
     */
    public IdrRepair getSelectedRepair()
    {
	// There is no bounds check. An empty option list or an out-of-range selected index throws
	// IndexOutOfBoundsException.
	return (IdrRepair)m_repairOptions.get(m_selectedIndex);       
    }   
}
