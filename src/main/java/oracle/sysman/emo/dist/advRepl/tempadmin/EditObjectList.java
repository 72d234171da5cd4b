package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Handles repeating objects data for mview admin
 */

public class EditObjectList extends UIXDataSource {

	/*--------------------------------------------------------*/
	// Column Indexes
	/*--------------------------------------------------------*/

	public static final int COL_IDX_OBJ_NAME 		= 0;
    /**
     * Column indexes must stay below NUM_COLS (3) given to the base class.
     */
    public static final int COL_IDX_TYPE 		    = 1;
	public static final int COL_IDX_DDLTEXT 		= 2;

	/*--------------------------------------------------------*/
	// Private Members
	/*--------------------------------------------------------*/

    // Row Props
	private static final int NUM_COLS 				= 3;			// Total Number of Editable Cols

	// Column types
	private static int[] m_colTypes 	= { 0, 0, 0 };
   
    // Locale 
 	private Locale locale;           

	/*--------------------------------------------------------*/
	// Constructors
	/*--------------------------------------------------------*/

	public EditObjectList() 
	{
		super( NUM_COLS );
		// Rows are shown 5 per block.
		super.setBlockSize( 5 );
        // This assigns the field to itself, so locale stays null for this class.
        locale = locale; 
    }

	/*--------------------------------------------------------*/
	// Overridden Methods
	/*--------------------------------------------------------*/

	/**
	 * <BR><I>Required for data bindings to work. Don't delete.</I>
	 *
	 * @param context Rendering context of this request.
	 * @param select Nested value.
	 *
	 * @return the data at the given nested value.
	 * @see oracle.sysman.emo.util.UIXDataSource#selectValue(RenderingContext,Object)
	 */
	public Object selectValue(RenderingContext context, Object select) {

		Object retObj = null;

		// A null select becomes the empty string so equals below cannot throw.
		if ( select == null ) {
			select = "";
		}

		// Keys are matched case-sensitively against the current row m_rowIndex; anything else is
		// handled by the base class.
		if ( select.equals( "objectName" ) ) {
			retObj = getDataAt( m_rowIndex, COL_IDX_OBJ_NAME );
		}
		else if( select.equals( "objectType" ) ) {
			retObj = getDataAt( m_rowIndex, COL_IDX_TYPE );
		}
		else if( select.equals( "objectDDLText" ) ) {
			retObj = getDataAt( m_rowIndex, COL_IDX_DDLTEXT );
		}
		else {
			retObj = super.selectValue( context, select );
		}
        return( retObj );
	}


	/*--------------------------------------------------------*/
	// Public Getters And Setters
	/*--------------------------------------------------------*/

	public void putDataAt(int row, int col, Object data) {

		setDataAt(row, col, data);
	}


	/**
	 * Add a specified number of rows to the data source
	 * @param howMany
	 */
	public void addRows( int howMany ) {
		super.addRows( howMany );
	}


	/**
	 * Add 5 rows to the data source
	 */
	public void add5Rows() {
		super.addRows( 5 );
	}


	/**
	 * Add a row
	 */
	public void addARow() {
		// Goes through this.addRows so an override also applies here.
		this.addRows( 1 );
	}


	/**
	 * Sets the initial number of rows
	 * @param row
	 */
	public void setRowCount( int row ) {
		setRowCountInteger( row );
	}


	public int getBlockSize() {
		return( super.getBlockSize() );
	}

	/**
	 * Resets the data source
	 */
	public void reset() {
		super.reset();
	}


	/**
	 * Returns a list of the selected rows
	 */
	public int[] getSelectedIdxs() {

		int idx = 0;
		// Sized from getNumSelected; that count must match the getSelected flags or the loop
		// overruns or leaves trailing zeros.
		int[] selIdxs = new int[ getNumSelected() ];
		for (int i = 0; i < m_rows.size(); i++) {
			if (getSelected(i)) {
				// Indexes are stored in ascending row order; no selection yields an empty array.
				selIdxs[idx++] = i;
			}
		}
		return( selIdxs );

	}


}
