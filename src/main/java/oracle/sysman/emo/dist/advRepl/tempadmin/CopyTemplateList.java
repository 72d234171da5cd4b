package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Handles repeating slave data for mview admin
 */

public class CopyTemplateList extends UIXDataSource {

	/*--------------------------------------------------------*/
	// Column Indexes
	/*--------------------------------------------------------*/

	public static final int COL_IDX_TEMP_NAME = 0;
    /**
     * Column indexes are positions within a row and must stay below NUM_COLS (3); the names in
     * selectValue map onto them.
     */
    public static final int COL_IDX_NEWTEMP_NAME = 1;
	public static final int COL_IDX_PUBLIC 		= 2;

	/*--------------------------------------------------------*/
	// Private Members
	/*--------------------------------------------------------*/

    // Row Props
	private static final int NUM_COLS 			= 3;			// Total Number of Editable Cols

	// Column types
	private static int[] m_colTypes 	= { 0, 0, 0 };

    // Locale
 	private Locale locale;           

	/*--------------------------------------------------------*/
	// Constructors
	/*--------------------------------------------------------*/

	public CopyTemplateList( Locale locale )
	{
		// The base class is sized to NUM_COLS columns, so every column index used with getDataAt
		// must be less than 3.
		super( NUM_COLS );
		// Rows are shown 20 per block.
		super.setBlockSize( 20 );
        this.locale = locale;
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

		// A null select becomes the empty string, so equals below cannot throw and an unmatched
		// key falls through to the base class.
		if ( select == null ) {
			select = "";
		}

		// Binding keys are matched case-sensitively against the current row m_rowIndex; unknown
		// keys go to the base class.
		if ( select.equals( "tempName" ) ) {
			retObj = getDataAt( m_rowIndex, COL_IDX_TEMP_NAME );
		}
		else if( select.equals( "newTempName" ) ) {
			retObj = getDataAt( m_rowIndex, COL_IDX_NEWTEMP_NAME );
		}
        else if( select.equals( "userAuthCheck" ) ) {
			// The "userAuthCheck" binding reads the COL_IDX_PUBLIC column.
			retObj = getDataAt( m_rowIndex, COL_IDX_PUBLIC );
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
		// Goes through this.addRows, so an override of addRows in a subclass also applies here.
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
		// The array is sized from getNumSelected, so that count must agree with the getSelected
		// flags walked below or the loop overruns or leaves trailing zeros.
		int[] selIdxs = new int[ getNumSelected() ];
		for (int i = 0; i < m_rows.size(); i++) {
			if (getSelected(i)) {
				// Indexes are stored in ascending row order; with nothing selected an empty array
				// is returned.
				selIdxs[idx++] = i;
			}
		}

		return( selIdxs );

	}


}
