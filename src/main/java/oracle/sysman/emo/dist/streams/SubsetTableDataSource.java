/*
 * Serves a list of SubsetObject rows as a three-column table of table name, schema and subset
 * condition. Rows are supplied whole through populateData, which replaces the Vector created in
 * the constructor, and only the condition column can be edited. The header texts are read once
 * from the StrmSetupMsg bundle in the set locale and cached. A single SubsetTableUIDataSource
 * wrapper is created on first request and reused after that.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class SubsetTableDataSource extends AbstractTwoDDataSource {
    private static final Log4jLogger                s_log     = Log4jLogger.getInstance("emo.streams");
    /**
     * These bundle keys match the ones that getColumnNames looks up, and their count sets
     * getColumnCount.
     */
    private String[]                columnNameIDs = {"TABLE", "SCHEMA", "SUB_COND"};
    private static final int[]      columnTypes = {0, 0, 0};
    private String[]                columnNames   = null;
    private SubsetTableUIDataSource uiDS          = null;
    private Vector                  data          = null;
    private String                  contextPath   = null;
    private String                  targetName    = null;
    private String                  targetType    = null;
    private int                     INITIAL_SIZE     = 5;
    private int                     INCREMENTAL_SIZE = 5;
    
    /**
     * The locale is set before anything reads it, because getColumnNames uses getLocale for the
     * bundle lookup.
     */
    public SubsetTableDataSource(Locale locale, String path, String tname, String ttype ) {
        this.contextPath = path;
        this.targetName = tname;
        this.targetType = ttype;
        setLocale(locale);
        initDataSource();
    }
    
    
    /**
     * The Vector is stored by reference, so resetData and deleteRow change the caller's list.
     * Passing null makes getRowCount and the row checks throw.
     */
    public void populateData(Vector v) {
        this.data = v;
    }
    
    public Vector getPopulatedData() {
        return(data);
    }
    
    public void resetData() {
        if ( (data != null)  && !data.isEmpty() )
        {
            data.removeAllElements();
        }
    }
    
    public int getColumnType(int columnIndex)
    {
        
        // There is no bounds check here, so an index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return columnTypes[columnIndex];
    }
    
    public void deleteRow(int position) {
        // The position must lie within the current row count, otherwise removeElementAt throws.
        data.removeElementAt(position);
    }
    
    private void initDataSource() {
        
        if( s_log.isDebugEnabled() )
            s_log.debug( "SubsetTableDataSource : initDataSource => IN" );
        
        if( data == null ) {
            data = new Vector( INITIAL_SIZE );
        }
        
        if( s_log.isDebugEnabled() )
            s_log.debug( "SubsetTableDataSource : initDataSource => OUT" );
        
    }
    
    public int getColumnCount() {
        return columnNameIDs.length;
    }
    
    public int getMaximumLength(int col)
    {
        // Column 2, the subset condition, gets 40 characters, and the table and schema columns get
        // 15.
        if(col==2) return 40;
        return 15 ;
    }
    
    public String[] getColumnNames() {
        if( columnNames == null ) {
            ResourceBundle rb = ResourceBundle.getBundle( StrmSetupMsg.class.getName(),
                    getLocale() );
            columnNames = new String[3];
            columnNames[0] =  rb.getString("TABLE");
            columnNames[1] = rb.getString("SCHEMA");
            columnNames[2] = rb.getString("SUB_COND");
        }
        return columnNames;
    }
    
    
    // returns if the cell value is read only or not
    public boolean isReadOnly( int r, int c ) {
        // The row index is ignored, so in every row only the condition cell is editable.
        if(c==2) return false;
        return true;
    }
    
    public int getRowCount() {
        return this.data.size();
    }
    
    
    public Object getDataAt( int row, int column )
    {
        // Out-of-range indexes return an empty string instead of throwing, and they are logged
        // only at debug level.
        String cellValue = "" ;
        if( isValidColIndex( column ) && isValidRowIndex( row ) )
        {
            SubsetObject obj = (SubsetObject) data.get( row );
            switch(column){
                case 0 : cellValue = BeanUtils.prepForDisplay(obj.getTabName()); break;
                case 1 : cellValue = BeanUtils.prepForDisplay(obj.getOwner()); break;
                case 2 : cellValue = BeanUtils.prepForDisplay(obj.getCondition()); break;
                default: break;
            }
        }
        else
        {
            if( s_log.isDebugEnabled() )
            {
                s_log.debug( "Row Index : " + row );
                s_log.debug( "Column Index : " + column );
            }
        }
        return cellValue;
    }
    
    
    public SubsetTableUIDataSource getUIDataSource() {
        if( uiDS == null )
        {
            // The wrapper is given this data source and the target context, so every later call
            // returns the same wrapper bound to this instance.
            uiDS = new SubsetTableUIDataSource( this, contextPath, targetName, targetType );
            
        }
        return uiDS;
    }
    
    /////////////////////////////////////// Private Methods //////////////////////////////////////////////////////////////////////////
    
    private boolean isValidRowIndex( int index )
    {
        return( (index > -1) && (index < data.size()) );
    }
    
    private boolean isValidColIndex( int index )
    {
        return( (index > -1) && (index < getColumnCount()) );
    }
}
