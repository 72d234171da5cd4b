/*
 * Holds rows describing capture split and merge entries for one component of a database target,
 * twelve string columns each, for a sortable, pageable display. populate clears the table and
 * copies the twelve getters of every SplitMergeObject in a Vector into one row. selectValue maps
 * rendering keys onto cells of the current row or onto paging values, and getColumnNames supplies
 * a localized header for every column. The index constants, m_colTypes and NUM_COLS describe one
 * layout and have to change together.
 */
package oracle.sysman.emo.dist.streams;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * The <code>SplitMergeList</code> class is an extension
 * of StrmUIXDataSource.  It acts as the datasource proxy for pages
 * that need datasource abilities.
 */
public class SplitMergeList extends StrmUIXDataSource 
{
    // static fields
    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");

    /**
     * Column positions shared by populate, selectValue and getColumnNames; each must stay below
     * NUM_COLS.
     */
    public static final int SPLIT_CAPTURE_NAME    = 0;
    public static final int ORIG_STREAM_NAME = 1;
    public static final int SPLIT_STREAM_NAME     = 2;
    public static final int STREAMS_TYPE     = 3;
    public static final int ACTION_TYPE  = 4;
    public static final int LAG = 5;
    public static final int SCRIPT_ID         = 6;
    public static final int STATUS_CHANGE_TIME        = 7;
    public static final int STATUS   = 8;
    public static final int ERROR       = 9;
    public static final int JOB       = 10;
    public static final int JOB_NEXT_RUN_TIME       = 11;


    /**
     * Must equal both the number of index constants and the length of m_colTypes; the constructor
     * loop and the header array rely on it.
     */
    private static final int NUM_COLS = 12;

    // instance fields
    private int SIZE = 0;
    
    private String m_dbName = "";
    private String m_compName = "";
    private String m_compType = "";
    private String m_dbType = "";
    
    /**
     * Every entry is 0, so each column, Lag and the time columns included, is compared as a
     * string; changing an entry to 1 would switch that column to the Long comparator in the
     * constructor.
     */
    private static int[] m_colTypes =  
    { 
        0,  // Split Capture Name
        0,  // Original Strm Name
        0,  // Split Strm Name
        0,  // Type
        0,  // Action_Type
        0,  // Lag
        0,  // Script Id
        0,  // Status Change Time
        0,  // Status
        0,  // Error
        0,  // Job
        0,  // Job Next run time
   };
  
    /** Constructs SplitMergeList object
     * @param dbName  The db target name
     * @param dbType  The db target type
     * @param name The streams component name
     * @param type The streams component type
     */
    public SplitMergeList(String dbName, String dbType, String name, String type)
    {
        // most lists will have a length of more than 1 row, a good default value is what you want here
        super(NUM_COLS,25); 
        
        for(int i=0; i<NUM_COLS;i++)
        {
            setColumnSortingStatus(i,1);
            
            // With the current table this branch is never taken, so all twelve columns get string
            // comparators.
            if(m_colTypes[i] == 1)
            {
                setComparator(i, new UIXDataSourceComparatorLong(i));
            }
            else
            {
                setComparator(i, new UIXDataSourceComparatorString(i));
            }

        }
        
        // Runs after the loop, so the status change time column ends with sorting status 3 while
        // all other columns keep 1.
        setColumnSortingStatus(STATUS_CHANGE_TIME,3);

        m_dbName = dbName;        
        m_compName = name;
        m_compType = type;
        m_dbType = dbType;
    }
    
    /** populate method creates rows in SplitMergeList from Vector of 
     * SplitMergeObject data.
     * @param data The vector of SplitMergeObject data
     */
    public void populate(Vector data)
    {
        // clear out the datasource
        reset();

        // Every element becomes a row, so SIZE equals the vector size; each element must be a
        // SplitMergeObject or the cast throws, and a null element fails on its first getter.
        int size = data.size();
        
        SIZE = size;

		for(int i = 0; i < size;  i++)
		{
           // The row is added before its cells are set, so setDataAt always addresses an existing
           // row i.
           addARow();
           
           SplitMergeObject obj = (SplitMergeObject)data.elementAt(i);         
            // set the data location (x,y) with the values of the SplitMergeObject instance
           setDataAt(i, SPLIT_CAPTURE_NAME,     obj.getSplitCaptureName());  
           setDataAt(i, ORIG_STREAM_NAME,    obj.getOrigStreamName());
           setDataAt(i, SPLIT_STREAM_NAME, obj.getSplitStreamName());
           setDataAt(i, STREAMS_TYPE,    obj.getStreamsType());
           setDataAt(i, ACTION_TYPE,   obj.getActionType());
           setDataAt(i, LAG,    obj.getLag());
           setDataAt(i, SCRIPT_ID,     obj.getScriptId());
           setDataAt(i, STATUS_CHANGE_TIME,    obj.getStatusChangeTime());
           setDataAt(i, STATUS,    obj.getStatus());
           setDataAt(i, ERROR,       obj.getError());                              
           setDataAt(i, JOB,       obj.getJob());
           setDataAt(i, JOB_NEXT_RUN_TIME, obj.getJobRunTime()); 
         }
    }

    /**
     * Reports the count from the last populate, not the live row count kept by the superclass.
     */
    public int getSize()
    {
        return SIZE;
    }

  @Override
    public Object selectValue(RenderingContext ctx, Object select) 
    {
        Object retObj = null;

          // Each key resolves against the row at m_rowIndex, and unmatched keys go to the
          // superclass. The keys follow the getter names rather than the constants: type reads
          // STREAMS_TYPE and jobRunTime reads JOB_NEXT_RUN_TIME.
          if (select.equals("job")) 
          {
              retObj = getDataAt(m_rowIndex, JOB);
          }          
          else if (select.equals("splitCapName")) 
          {
              retObj = getDataAt(m_rowIndex, SPLIT_CAPTURE_NAME);
          }            
          else if (select.equals("origStreamName")) 
          {
              retObj = getDataAt(m_rowIndex, ORIG_STREAM_NAME);
          }            
          else if (select.equals("splitStreamName")) 
          {
              retObj = getDataAt(m_rowIndex, SPLIT_STREAM_NAME);
          }            
          else if (select.equals("type")) 
          {
              retObj = getDataAt(m_rowIndex, STREAMS_TYPE);
          }            
          else if (select.equals("actionType")) 
          {
              retObj = getDataAt(m_rowIndex, ACTION_TYPE);
          }            
          else if (select.equals("lag")) 
          {
              retObj = getDataAt(m_rowIndex, LAG);
          }            
          else if (select.equals("scriptId")) 
          {
              retObj = getDataAt(m_rowIndex, SCRIPT_ID);
          }            
          else if (select.equals("statusChangeTime")) 
          {
              retObj = getDataAt(m_rowIndex, STATUS_CHANGE_TIME);
          }            
          else if (select.equals("status")) 
          {
              retObj = getDataAt(m_rowIndex, STATUS);
          }      
          else if (select.equals("jobRunTime")) 
          {
              retObj = getDataAt(m_rowIndex, JOB_NEXT_RUN_TIME);
          }            
          else if (select.equals("error")) 
          {
              retObj = getDataAt(m_rowIndex, ERROR);
          }            
          else if (select.equals("blockSize")) 
          {
              retObj = super.getBlockSizeInteger(); 
          }            
          else if (select.equals("numRows")) 
          {
              // numRows comes from SIZE as set by populate.
              retObj = new Integer(SIZE);
          }            
          else if (select.equals("startIndex")) 
          {
              retObj = new Integer(getStartIndex());
          }
          else if(select.equals("rowData")) 
          {
              retObj = getRowData();
          }
          else
          {
              retObj = super.selectValue(ctx,select);
          }        
        return retObj;
    }
    /** addARow() acts as an encapsulator to add a single row of data.
     */
    public void addARow()
    {
        // our UIXDataSOurce proxy object exposes this method.
        addRows(1);
    }

    public String toString()
    {
        // The label starts with TxnList and leaves out the database type.
        return "TxnList:" + m_dbName + ":" + m_compName + ":" + m_compType;
    }
    
    /**
     * Public alias for setDataAt, so a caller can change one cell after populate; putDataAt(0,
     * STATUS, value) replaces the status of the first row.
     */
    public void putDataAt(int row, int col, Object data)
    {
      setDataAt(row,col,data);
    }

    public String getDBName()
    {
        return m_dbName;
    }
    
    public void setDBName(String s)
    {
        m_dbName = s;
    }
    
    public String getCompName()
    {
        return m_compName;
    }
    
    public void setCompName(String s)
    {
        m_compName = s;
    }
    
    public String getCompType()
    {
        return m_compType;
    }
    
    public void setCompType(String s)
    {
        m_compType = s;
    }

    public String[]  getColumnNames()
    {
      // Built once and cached; while the locale is null, the field is returned as it stands and
      // the lookup is tried again on a later call.
      if ( m_columnNames == null && getLocale() != null )
      {
        ResourceBundle rbs = ResourceBundle.getBundle( StreamsMsg.class.getName(), getLocale() );
        // All twelve slots receive a header, each looked up under a key equal to the name of its
        // index constant.
        m_columnNames = new String[12];
        m_columnNames[SPLIT_CAPTURE_NAME]    = rbs.getString( "SPLIT_CAPTURE_NAME" );
        m_columnNames[ORIG_STREAM_NAME] = rbs.getString( "ORIG_STREAM_NAME" );
        m_columnNames[SPLIT_STREAM_NAME]    = rbs.getString( "SPLIT_STREAM_NAME" );
        m_columnNames[STREAMS_TYPE]    = rbs.getString( "STREAMS_TYPE" );
        m_columnNames[ACTION_TYPE] = rbs.getString( "ACTION_TYPE" );
        m_columnNames[LAG] = rbs.getString( "LAG" );
        m_columnNames[SCRIPT_ID] = rbs.getString( "SCRIPT_ID" );
        m_columnNames[STATUS_CHANGE_TIME] = rbs.getString( "STATUS_CHANGE_TIME" );
        m_columnNames[STATUS] = rbs.getString( "STATUS" );               
        m_columnNames[ERROR]    = rbs.getString( "ERROR" );  
        m_columnNames[JOB]      = rbs.getString( "JOB" );  
        m_columnNames[JOB_NEXT_RUN_TIME]      = rbs.getString( "JOB_NEXT_RUN_TIME" );  
      }

      return m_columnNames;
    }
}
