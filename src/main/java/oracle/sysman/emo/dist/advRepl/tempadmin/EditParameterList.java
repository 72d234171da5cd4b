package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Hashtable;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Handles repeating slave data for mview admin
 */

public class EditParameterList extends UIXDataSource {
    
    /**
     * Every user parameter link built by getUserParamUrlAt starts from this path.
     */
    private static final String baseURL = "/console/database/dist/advRepl/templateAdmin";

	/*--------------------------------------------------------*/
	// Target context for the user parameter links
	/*--------------------------------------------------------*/
    private String target = null;
    /**
     * These three feed the link query; when null they are left out of it.
     */
    private String type   = null;
    private String oname  = null;
    
	/*--------------------------------------------------------*/
	// Column Indexes
	/*--------------------------------------------------------*/
	public static final int COL_IDX_PARAM_NAME 		= 0;
    public static final int COL_IDX_DEF_VALUE 		    = 1;
	public static final int COL_IDX_PROMPT 		= 2;
    /**
     * COL_IDX_USER_PARAM and COL_IDX_KEY sit inside the five columns but are not read by
     * selectValue.
     */
    public static final int COL_IDX_USER_PARAM 		= 3;
    public static final int COL_IDX_KEY 		= 4;

	/*--------------------------------------------------------*/
	// Private Members
	/*--------------------------------------------------------*/

    // Row Props
	private static final int NUM_COLS 				= 5;			// Total Number of Editable Cols

	// Param List Props
	private static int[] m_colTypes 	= { 0, 0, 0, 0};
   
    // Locale 
 	private Locale locale;           

	/*--------------------------------------------------------*/
	// Constructors
	/*--------------------------------------------------------*/

	public EditParameterList() 
	{
		super( NUM_COLS );
		super.setBlockSize( 5 );
    }
	/**
	 * Only this constructor sets the link context; with the no-argument one the links carry no
	 * target, type or oname.
	 */
	public EditParameterList( String target, String type, String oname ) 
	{
		super( NUM_COLS );
		super.setBlockSize( 5 );
		setTarget(target);
		setType(type);
		setOname(oname);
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

		if ( select.equals( "paramName" ) ) {
			retObj = getDataAt( m_rowIndex, COL_IDX_PARAM_NAME );
		}
		else if( select.equals( "defaultValue" ) ) {
			retObj = getDataAt( m_rowIndex, COL_IDX_DEF_VALUE );
            
		}
		else if( select.equals( "promptString" ) ) {
			retObj = getDataAt( m_rowIndex, COL_IDX_PROMPT );
		}
		else if( select.equals( "Param_URL" ) ) {
			// "Param_URL" is not stored in a column; it is built on each call from the row's
			// parameter name and the link context.
			retObj = getUserParamUrlAt(m_rowIndex);
		}
        else {
			retObj = super.selectValue( context, select );
		}
        return( retObj );
	}
    
    
    /**
     * Builds the link to the user parameter page for the given row
     */
    public String getUserParamUrlAt(int rowIndex) {
		String url = baseURL;
		Hashtable hash = new Hashtable();
		// Hashtable rejects null values, so a row whose parameter name is null makes this put
		// throw NullPointerException.
		hash.put( "pname", getDataAt( rowIndex, COL_IDX_PARAM_NAME ) );
		hash.put( "objectType" , "MVTEMPLATE" );
		hash.put( "event", "Userparam" );
		
		String target = getTarget();
		String type = getType();
		// Optional context entries are added only when set, because Hashtable cannot hold null
		// values.
		if( target != null )
		{
			hash.put( "target" , target) ;
		}
		if(type != null )
		{
			hash.put( "type" , type ) ;
		}
		hash.put( "otype" , "MVTEMPLATE" ) ;
		if(oname != null)
		{
			hash.put( "oname" , oname ) ;
		}	
				
		// The query string is built from the hash, whose iteration order is not fixed, so
		// parameter order in the URL can vary.
		url = URLUtil.getURL(url, hash) ;
		return url;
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
				selIdxs[idx++] = i;
			}
		}
		return( selIdxs );

	}
	public String getTarget()
	{
		return target ;
	}
	public void setTarget ( String target )
	{
		this.target = target ;
	}
	public String getType()
	{
		return type;
	}
	public void setType ( String type )
	{
		this.type = type ;
	}
	public String getOname()
	{
		return oname ;
	}
	public void setOname ( String oname )
	{
		this.oname = oname ;
	}
	
}
