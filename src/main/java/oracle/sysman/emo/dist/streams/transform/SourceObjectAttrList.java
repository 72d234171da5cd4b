package oracle.sysman.emo.dist.streams.transform;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This Class is used for  displaying the table type UI which lists attributes of the source object
 * and allows the user to apply sqlExpression for transforming the attributs.
 * <br>
 * <br>
 * The UI interacts with this
 * class through the UIXDataSource's interface methods.
 *
 * @see oracle.sysman.emo.util.UIXDataSource#putDataAt final int, final int, java.lang.Object
 * @see oracle.sysman.emo.util.UIXDataSource#selectValue oracle.cabo.ui.RenderingContext, java.lang.Object
 */

public class SourceObjectAttrList extends UIXDataSource
{
	/**
	 * s_log 
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance( "emo.streams" );

	/**
	 * selected Attribute 
	 */
	private String selectedAttribute = null;

	/**
         * emConnection 
	 */
	private EMConnection emConnection = null;
	
	/**
         * from Schema 
         */
	private String transformFromSchema = null;

	/**
	 * from Object
	 */
	private String transformFromObject = null;

	/**
         * from
         */
	private String transformFrom = null;

	/**
         * to 
         */
        private String transformTo = null;

	/**
	 * to Schema
	 */
	private String transformToSchema = null;

	/**
         * to object
         */
	private String transformToObject = null;

	/**
	 * selected attribute in the current screen
	 */
	private int selectedAttributeIndex = 0;

	/** we will keep number of columns we need */
	private static final int NUM_COLS = 1;

	/** attribute name column */
	public static final int ATTRIBUTE_NAME         = 0;

	/** 
	 * Also store the column types into a static array, so
	 * that we can sort the data accordingly. We are only
	 * showing string data in this case.
	 */
        private static int[] m_colTypes =
		{0};

	/**
	 * CONSTRUCTOR
	 * 
	 * @param emConnection
	 * @param transformTo 
	 */
	
	public SourceObjectAttrList( EMConnection emConnection, String transformTo )
	{
		/*
		* Initialize all of the default behavior for a UIX data source.
		* The only nmessary value here is the NUM_COLS, and the block
		* size
		*/
		super( NUM_COLS );
		
		// By default 5 rows are shown per page 
		this.setBlockSize( 5 );

		// The constructor runs after super( NUM_COLS ) and setBlockSize, so the table shape is
		// fixed before the connection and target are stored.
		if( s_log.isDebugEnabled())
		{
			s_log.debug( " SourceObjectAttrList:SourceObjectAttrList() " );
		}

		// Set the DBConnection 
		this.setEmConnection( emConnection );

		//Set the Destination object 
		this.setTransformTo( transformTo );

		// Add in the comparators and sorting rules
		for( int i = 0; i < NUM_COLS; i++ )
		{
			// Every column is first marked sortable with status 1; column 0 is then switched to
			// status 2 below so the list starts sorted on the attribute name.
			setColumnSortingStatus( i, 1 );
			// m_colTypes holds only 0 here, so the string comparator is always chosen; a type of 1
			// would select the numeric comparator for that column.
			if( m_colTypes[ i ]    == 1 )
				setComparator( i, new UIXDataSourceComparatorLong( i ));
			else
				setComparator( i, new UIXDataSourceComparatorString( i ));
		}

		// By default, we are sorted on the attribute name column
		setColumnSortingStatus( 0, 2 );
	}

	/**
	 * Populate the list with the contents of the source object in the
	 * TransformationAttributes Bean.
	 */
	public void populate( TransformationAttributes transformAttr )
	{
		// Rows are added in the order of the bean's expression list, so row N of this table
		// matches element N of that list; the selected index is later used to look up that same
		// element.
		Vector objExpressionList = transformAttr.getObjExpressionList();

		int rowNum = 0;
		int len = objExpressionList.size();

		// An empty expression list adds no rows and leaves the table empty.
		while(  rowNum < len )
		{
			if( s_log.isDebugEnabled())
			{
				s_log.debug( "Setting sourceAttrList data to the bean. The transformAttr is " + transformAttr );
			}		

			ObjectExpression objExpression = (ObjectExpression )objExpressionList.elementAt( rowNum );

			// Add a row
			addARow();

			// Add row name
			this.putDataAt( rowNum, ATTRIBUTE_NAME, objExpression.getAttributeName() );
						
			rowNum++;
		}
		return;
	}

	
	/**
	 * This method sets the data into the UIXDataSource's semantic attribute.
	 *
	 * @param context 
	 *
	 * @param select The semanticAttribute NAME
	 */
	@Override
	public Object selectValue( RenderingContext context, Object select )
	{
		Object retObj = null;

		// The select keys are matched exactly and case-sensitively; an unknown key returns null.
		if( select.equals( "ATTRIBUTE_NAME" ))
		{
			retObj = getDataAt( m_rowIndex, 0 );
		}

		/*
		 * This one is asking for the current selected row. When displaying the radio button
		 * group, we try to determine the current selected row, since the selected row is
		 * stored in user data.
		 */
		else if( select.equals( "SelectedRow" ))
		{
			// Return integer of current selected row index
			int index = getSelectedAttributeIndex();
			// A negative stored index is clamped to 0, so the first row is reported and marked as
			// selected.
			if( index < 0 )
				index = 0;

			// Wrap in 'Integer' object
			retObj = new Integer( index );

			// We have to do a 'super' method call to set selected row
			setSelected( index );
		}
		else if( select.equals( "blockTab" ))
                {
                        retObj = super.getBlockSizeInteger();
                }
		else if( select.equals( "numRows" ))
			retObj = new Integer( getRowCount());
			
		else if( select.equals( "startIndex" ))
			retObj = new Integer( getStartIndex());

		else if( select.equals( "selected" ))
		{
			// Get the value of the current row to see what is
			// selected for this row of data
			Boolean selRow = super.getSelected( m_rowIndex );
			// The reference comparison with Boolean.TRUE only matches when getSelected returns
			// that cached instance, not an equal Boolean built elsewhere.
			if( selRow == Boolean.TRUE )
				setSelectedAttributeIndex( m_rowIndex );
                }

		else if( select.equals( "rowData" ))
			retObj = getRowData();

		return retObj;
	}

	/**
	 * This method sets the data into UIXDataSource
	 *
	 * @param row    The Row number
	 * @param col    The Col number
	 * @param data   The data that needs to be populated
	 */
	public void putDataAt( final int row, final int col, Object data )
	{
		if( s_log.isDebugEnabled())
		{
			s_log.debug( "SourceObjectAttrList:putDataAt. Adding data at " + row + " " + col + "   " + data );
		}

		setDataAt( row, col, data );
	}

	/**
	 * Adds a single empty row
	 */
	public void addARow()
	{
		// Add a single row
		this.addRows( 1 );
	}

	/**
	 * Setter for from
	 */
	public void setTransformFrom( String transformFrom )
	{
		this.transformFrom = transformFrom;
		// Setting the whole "schema.object" string also re-derives the separate from-schema and
		// from-object fields, overwriting any values set directly.
		setTransformSchemaAndObject( false );
	}

	public String getTransformFrom()
	{
		return transformFrom;
	}

	/**
	 * Getter for getTransformFrom Schema
	 */
	public String getTransformFromSchema()
	{
		return transformFromSchema;
	}

	/**
	 * Setter for from Schema
	 */
	public void setTransformFromSchema( String transformFromSchema )
	{
		this.transformFromSchema= transformFromSchema;
	}

	/**
         * Getter for from Object
         */
	public String getTransformFromObject()
	{
		return transformFromObject;
	}

	/** 
	 * Setter for from Object
	 */
	public void setTransformFromObject( String transformFromObject )
	{
		this.transformFromObject = transformFromObject;
	}

	/**
	 * Getter for Connection
	 */
	public EMConnection getEmConnection()
	{
		return emConnection;
	}

	/**
	 * Setter for Connection
	 */
	public void setEmConnection( EMConnection emConnection )
	{
		this.emConnection = emConnection;
	}

	public int getSelectedAttributeIndex()
	{
		return selectedAttributeIndex;
	}

	public void setSelectedAttributeIndex(int selectedAttributeIndex)
	{
		if( s_log.isDebugEnabled())
		{
		  s_log.debug("SourceObjectAttrList:setSelectedAttributeIndex => Selected Attribute index: " + selectedAttributeIndex);
		}

		this.selectedAttributeIndex = selectedAttributeIndex;
	}

	/**
	 * reset the datasource
	 */
	@Override
	public void reset()
	{
		super.reset();
	}

	/**
	 * Getter for to
	 */
	public String getTransformTo()
	{
		return transformTo;
	}

	/**
	 * Setter for to
	 */
	public void setTransformTo( String transformTo )
	{
		this.transformTo = transformTo;
		// As with the from side, this recomputes the to-schema and to-object fields from the new
		// string.
		setTransformSchemaAndObject( true );
	}

	public String getTransformToSchema()
	{
		return transformToSchema;
	}

	/**
         * Setter for to Schema
	 */
	public void setTransformToSchema( String transformToSchema )
	{
		this.transformToSchema = transformToSchema;
	}

	public String getTransformToObject()
	{
		return transformToObject;
	}

	public void setTransformToObject( String transformToObject )
	{
		this.transformToObject = transformToObject;
	}
	
	/**
	 * Splits the "schema.object" string of the to or from side into its
	 * schema and object parts.
	 */
	private void setTransformSchemaAndObject( boolean isTransformTo )
	{
		String initialTransformString = null;
		String schemaName = null;
                String objectName = null;
                if( isTransformTo )
                        initialTransformString = getTransformTo();
                else
                        initialTransformString = getTransformFrom();

                // A null or blank string leaves both parts null, which clears the earlier schema
                // and object values.
                if( initialTransformString != null && !initialTransformString.trim().equals( "" ))
                {
			String initialStr = initialTransformString.trim();
			// For example "SCOTT.EMP" gives schema "SCOTT" and object "EMP"; "EMP" alone gives
			// schema "EMP" and a null object; any tokens after the second are ignored.
			StringTokenizer tokenizer = new StringTokenizer( initialStr, "." );
		
			if( tokenizer.hasMoreTokens())
                       		schemaName = tokenizer.nextToken();
			if( tokenizer.hasMoreTokens())
				objectName = tokenizer.nextToken();		
		}
		if( isTransformTo )
		{
			this.setTransformToSchema( schemaName );
			this.setTransformToObject( objectName );
		}

		else
		{
			this.setTransformFromSchema( schemaName );
			this.setTransformFromObject( objectName );
	    	}
	} 
} // end class SourceObjectAttrList
