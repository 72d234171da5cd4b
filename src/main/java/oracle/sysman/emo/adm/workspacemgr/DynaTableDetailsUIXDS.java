/*
 * Holds the detail grid for one row of the summary table in DynaTableDS as a four-column table for
 * UIX rendering. The constructor stores the detail rows and headers, then init copies each detail
 * row's first four cells into the inherited table storage one row at a time, and the page size is
 * fixed at 25 rows. selectValue then answers rendering lookups: the four field keys read the
 * current row's cells, work1Name and work2Name return header entries, and any other key goes to
 * the superclass.
 */
package oracle.sysman.emo.adm.workspacemgr;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;

public class DynaTableDetailsUIXDS extends UIXDataSource{

    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");	
    
	private String[][]  detailsData       = new String[0][0];
	private String[]    titleColumnHeaders = new String[0];
	private int                   myParentRowIndex   = -1;
	
	
	/**
	 * All four columns use type 0, the type DynaTableDS gives its plain string columns.
	 */
	private static int [] colTypes = {0,
						0,
						0,
						0};
	
	private final int COL_NAME_INDEX = 0;
	private final int BASE_INDEX = 1;
	private final int WORK1_INDEX = 2;
	private final int WORK2_INDEX = 3;	
	
	
	/**
	 * Each detailData row needs at least four cells, and columnHeaders at least four entries for
	 * work1Name and work2Name to resolve; parentRowIndex is only stored.
	 */
	public DynaTableDetailsUIXDS(String[][] detailData, String[]columnHeaders, int parentRowIndex ) {
		
		super(colTypes);
		System.out.println("*********DynaTableDetailsUIXDS CONS");
		if ( columnHeaders.length != 4)
			;
		
		detailsData = detailData;
		titleColumnHeaders = columnHeaders;
		myParentRowIndex = parentRowIndex;
		init();
		
		// hard code the blocksize to 25 lines..
		setBlockSize(25);
	}


	private void init() {
		System.out.println("*********DynaTableDetailsUIXDS INIT Called");
		for (int rowIndex = 0; rowIndex <detailsData.length; rowIndex++) {
			addARow();
			setDataAt(rowIndex, COL_NAME_INDEX, detailsData[rowIndex][COL_NAME_INDEX]);
			setDataAt(rowIndex, BASE_INDEX, detailsData[rowIndex][BASE_INDEX]);
			setDataAt(rowIndex, WORK1_INDEX, detailsData[rowIndex][WORK1_INDEX]);
			setDataAt(rowIndex, WORK2_INDEX, detailsData[rowIndex][WORK2_INDEX]);
			System.out.println("*********DynaTableDetailsUIXDS ROW ADD");
		}
	}
	public void addARow(){
		addRows(1); // for making sure we add only one row at a time
	}
	

	@Override
	public Object selectValue(RenderingContext context, Object select) {
		Object retObj = null;
		System.out.println("*********DynaTableDetailsUIXDS select:" + select);
		 // select must be a String, since this cast throws ClassCastException otherwise.
		 String strSelect = (String) select;

		 // The four field keys match exactly and case-sensitively, while work1Name and work2Name
		 // match ignoring case.
		 if ( select.equals("COLUMN_NAME_HDR"))
			 retObj = getDataAt(m_rowIndex, COL_NAME_INDEX);
		 else if ( select.equals("WORKSPACE1_FIELD"))
			 retObj = getDataAt(m_rowIndex, WORK1_INDEX);
		 else if ( select.equals("WORKSPACE2_FIELD"))
			 retObj = getDataAt(m_rowIndex, WORK2_INDEX);
		 else if ( select.equals("BASE_FIELD")) 
			 retObj = getDataAt(m_rowIndex, BASE_INDEX);
		 else if("work1Name".equalsIgnoreCase((String)select)) 
			retObj = getWork1Name();			 
		 else if("work2Name".equalsIgnoreCase((String)select)) 
			retObj = getWork2Name();			 

		 else{
			 System.out.println("*********DynaTableDetailsUIXDS select: Super Called");
			 retObj = super.selectValue(context, select);
		 }
		 
		 System.out.println("********* DynaTableDetailsUIXDS select retObj:" + retObj);
		 return retObj;
	}

	/**
	 * Returns the header at WORK1_INDEX (2); getWork2Name returns the one at index 3.
	 */
	public String getWork1Name() {
		return titleColumnHeaders[WORK1_INDEX];
	}
	public String getWork2Name() {
		return titleColumnHeaders[WORK2_INDEX];
	}	
}
