/*
 * Table model for a UIX page with one row per master site, holding the site name, propagator user,
 * propagator password, an already-exists flag, a details flag and a customize result. selectValue
 * turns the page's binding keys into cells of the current row (m_rowIndex) or into list-level
 * values, and passes unknown keys on to UIXDataSource. Callers add rows with addARow and fill them
 * with putDataAt using the COL_IDX constants; the details flag is set for one row or for all rows.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class UserList extends UIXDataSource {	
    
	public static final int COL_IDX_MS_NAME = 0; 
	public static final int COL_IDX_PROP = 1;
	public static final int COL_IDX_PROP_PASWD = 2; 
	public static final int COL_IDX_IS_PROP_EXIST = 3;
    private static final int NUM_COLS = 6;
    
	/**
	 * Index 5 is the last of the NUM_COLS columns, and the details column sits just before it at
	 * 4.
	 */
	public static final int COL_IDX_CUSTOMIZE_RESULT = 5;
	public static final int COL_IDX_DETAILS = 4;

    private static int[] m_colTypes = { 
		0, 
		0,
		0, 
		3
    };

	private Locale locale;
		
	public UserList(Locale locale) {
		// Pages show 10 rows, and column 0, the site name, sorts with a string comparator.
		super(NUM_COLS);
        super.setBlockSize(10);
		this.locale = locale;		
		setColumnSortingStatus(0,2);
		setComparator(0,new UIXDataSourceComparatorString(0));
	}    
    
    /*
     *  Methods for DataObject            
     */
    @Override
    public Object selectValue(RenderingContext context, Object select) {
      	Object retObj = null;
		
		// A null key becomes an empty string, so the equals checks cannot fail on it and the key
		// falls through to the superclass.
		if (select == null) {
			select = new String("");
		}
		
		if (select.equals("renderShowAllHideAllDetailsLinks")) {
        	// The show-all and hide-all details links render only when at least one row exists.
        	if (getLength() == 0) {
        		retObj = new Boolean(false);
        	} else {
        		retObj = new Boolean(true);
        	}
		} else if (select.equals("detailDisclosureList")) {
			retObj = getDetailDisclosureList();
        } else if (select.equals("customizeResult")) {
        	retObj = getDataAt(m_rowIndex, COL_IDX_CUSTOMIZE_RESULT);
		} else if (select.equals("siteName")) {
            retObj = getDataAt(m_rowIndex, COL_IDX_MS_NAME);
		} else if (select.equals("propUserName")) {
			retObj = getDataAt(m_rowIndex, COL_IDX_PROP);
		} else if (select.equals("propUserPasswd")) {
            retObj = getDataAt(m_rowIndex, COL_IDX_PROP_PASWD);
		} else if (select.equals("propagatorTip")) {
			// The tip is returned only when the exists cell holds Boolean true; an unset cell or
			// false gives null.
			if (getDataAt(m_rowIndex, COL_IDX_IS_PROP_EXIST) != null) {
				boolean isPropExist = ((Boolean)getDataAt(m_rowIndex, COL_IDX_IS_PROP_EXIST)).booleanValue();
				if (isPropExist) 
					retObj = new String("Propagator already exist");				
			} 
		} else if (select.equals("isDisabled")) {
			// Returns the same Boolean as the exists column, so an existing propagator marks its
			// row disabled.
			retObj = getDataAt(m_rowIndex, COL_IDX_IS_PROP_EXIST);			
    	} else {
        	retObj = super.selectValue(context,select);
    	}
    	
        return retObj;    
    }  
    
    /* set a cell of data in the table model */
    public void putDataAt(int row,int col,Object data) {
    	setDataAt(row,col,data);
    }
    
    public void addARow() {
    	addRows(1);
    }
    
    public void setRowCount(int row) {
    	setRowCountInteger(row);
    }
    
    @Override
    public int getBlockSize() {
    	return super.getBlockSize();
    }
    
    @Override
    public void reset() {
    	super.reset();
    }
    
	private DataObjectList getDetailDisclosureList() {
        int listSize;
        int row;
        
        // In show-all mode the list covers every row; otherwise it covers one block, starting from
        // getStartIndex, which is 1-based.
        if (isShowAll()) {
            listSize = getLength();
            row = 0;
        } else  {
            listSize = getBlockSize();
            row = getStartIndex() - 1;
        }
     
		ListDataObjectList disclosedList  
           			= new ListDataObjectList(listSize);
        for (int i = 0; i < listSize; i++) {
        	row++;	
        }
        
        return disclosedList;
    }
    
	public void toggleDetailsCell(int row, boolean value) {
		setDataAt(row, COL_IDX_DETAILS, new Boolean(value));
	}    
    
	public void showAllDetails() {
		// Bounded by getLength, so every row, including rows off the current page, is marked
		// shown.
		for (int row = 0; row < getLength(); row++) {
			setDataAt(row, COL_IDX_DETAILS, new Boolean(true));
		}		
	}
	
	public void hideAllDetails() {
		for (int row = 0; row < getLength(); row++) {
			setDataAt(row, COL_IDX_DETAILS, new Boolean(false));
		}
	}
}
