/*
 * Holds the transformation search results as a paged, sortable table with seven columns per row,
 * rendered through selectValue. The constructor sets up sorting, with a numeric comparator for the
 * attribute-number column and string comparators for the rest, and marks the name column as
 * sorted. populate clears the old rows, then passes this list to TransformationSQLCommandUtil to
 * fill. Each row can produce an edit link from its schema, name, attribute number and source type.
 * getHeader records the locale that getTableAlternateText later uses to load messages, so the
 * header has to be requested before the empty-table text.
 */
package oracle.sysman.emo.dist.streams.transform;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.TransformationMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/* This class stores the list of transformations.
 */

public class TransformationsList extends UIXDataSource
{
 
 
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	private String selectedSchemaName=null;
	private String selectedTransformName=null;
	/**
	 * Connection handed to TransformationSQLCommandUtil on every populate call; it is set by the
	 * constructor.
	 */
	private EMConnection emConn =null;

	private static final String baseURL = "/console/database/dist/streams/transformation";
 	private String target=null;
 	private String type=null;
 	/**
 	 * Cleared at the start of every populate call; only the public setter can set it back to true.
 	 */
 	private boolean excessRows=false;
 	/**
 	 * Stays false until a populate call completes, and selects which empty-table message
 	 * getTableAlternateText returns.
 	 */
 	private boolean searchConducted=false;
 	/**
 	 * Null until getHeader runs; ResourceBundle.getBundle throws NullPointerException for a null
 	 * locale, so getTableAlternateText depends on getHeader having been called first.
 	 */
 	private Locale locale=null;
 	
	/**
	 * Search patterns kept only so the page can show them again through the "schemaSearchName" and
	 * "transformationSearchName" keys.
	 */
	String schemaSearchName=null;
	String transformationSearchName=null;

  /**
   * Has to match both the length of m_colTypes and the column offsets 0 to 6 below, because the
   * constructor loops over m_colTypes to configure each column.
   */
  private static final int NUM_COLS = 7;

  //public statics for column offsets
  public static final int TRANSFORMATION = 0;
  public static final int SCHEMA = 1;
  public static final int FROM_TYPE = 2;
  public static final int TO_TYPE  =3;
  
  public static final int ATTRIBUTE_NAME	= 4;
  public static final int TRANSFORMATION_EXPRESSION	= 5;
  public static final int ATTRIBUTE_NUM	= 6;

  
  
	  //this is rows above which we won't show data.
	  public static final int MAX_ROW_COUNT = 2000;

	   // 0 marks a string column, 1 a numeric column
	   private  static int[] m_colTypes =
	   {
	     /*This 0 num is for Transformation name*/
		   0,
	     /*This 0 num is for Schema*/
		   0,
	     /*This 0 num is for From Type*/
		   0,
	     /*This 0 num is for To Type*/
		   0,
	     /*This 0 num is for Attribute*/
		   0,
	     /*This 0 num is for Transformation Expression*/
		   0,
	     //This is the attribute number
		   1
		   };

	   
	   /**
	    * Pages show 25 rows each, set by setBlockSize.
	    */
	   public TransformationsList(EMConnection emConnection, String target, String type)
	   {
	     super(NUM_COLS);
	     setBlockSize(25);
	     int i=0;
	     if (s_log.isDebugEnabled())
	       s_log.debug("********** TransformationsList:TransformationsList() ***************");

	     setEMConnection(emConnection);
	     setTarget(target);
	     setType(type);
	     
	     for(i=0; i < m_colTypes.length ; i++)
	     {
	       //set coltypes and sorting status for all cols (1: sortable)
               setColumnSortingStatus(i,1);
	       // Only index 6, ATTRIBUTE_NUM, is marked 1, so it is the only column compared as a
	       // long; the other six compare as strings.
	       if(m_colTypes[i] == 1)
	       {
		 //set numeric type comparator 
		 setComparator(i, new UIXDataSourceComparatorLong(i));
	       }
	       else
	       {
		 //set string comparator 
		 setComparator(i, new UIXDataSourceComparatorString(i)); 
	       }
	     }
	     //NOW set sort on col Transformation (2: sorted)
		 setColumnSortingStatus(TRANSFORMATION,2);
	   
	   
	   }
	   
	   public void setSelectedSchemaName(String selectedSchemaName)
	   {
	     this.selectedSchemaName= selectedSchemaName;
	   }

	   public String getSelectedSchemaName()
	   {
	     return this.selectedSchemaName;
	   }

	   public void setSelectedTransformationName(String selectedTransformName)
	   {
	     this.selectedTransformName = selectedTransformName;
	   }

	   public String getSelectedTransformationName()
	   {
	   	return this.selectedTransformName ;
	   }
	   public void setEMConnection(EMConnection conn)
	   {
	     this.emConn= conn;
	   }

	   public EMConnection getEMConnection()
	   {
	     return this.emConn ;
	   }

	   public void setSchemaSearchName(String schemaSearchName)
	   {
	     this.schemaSearchName= schemaSearchName;
	   }

	   public String getSchemaSearchName()
	   {
	     return this.schemaSearchName;
	   }

	   public void setTransformationSearchName(String transformationSearchName)
	   {
	     this.transformationSearchName = transformationSearchName;
	   }

	   public String getTransformationSearchName()
	   {
	   	return this.transformationSearchName ;
	   }
	   public void populate()throws SQLException
	   {
             // Clearing first stops a second search from appending to the rows of the previous
             // one.
             reset();
	     setExcessRows(false);
	     TransformationSQLCommandUtil util = TransformationSQLCommandUtil.getInstance();
	     util.populateTransformationsList(this.getEMConnection(),this);
	     // Set only after the fill returns, so a SQLException leaves the flag as it was and the
	     // empty-table text unchanged.
	     searchConducted=true;
	   }


	/* This is usually the select() that is called when rendering colmns of the table..
	   * */
  @Override
  public Object selectValue(RenderingContext context, Object select) 
  {
   Object retObj = null;  
   // Keys are compared case-sensitively, and a null select throws NullPointerException; an
   // unmatched key falls through to a null result.
   if(select.equals("TRANSFORMATION") ) 
    {
      // Cell keys read from m_rowIndex, the row the renderer is currently on, while keys such as
      // numRows and startIndex describe the whole table.
      retObj = getDataAt(m_rowIndex, TransformationsList.TRANSFORMATION);
	}
    else if(select.equals("SCHEMA") ) 
    {

      retObj = getDataAt(m_rowIndex,TransformationsList.SCHEMA);
    }

    else if(select.equals("FROM_TYPE") ) 
    {

      retObj = getDataAt(m_rowIndex, TransformationsList.FROM_TYPE);
    }

    else if(select.equals("TO_TYPE") ) 
    {

      retObj = getDataAt(m_rowIndex, TransformationsList.TO_TYPE);
    }
    
    else if(select.equals("ATTRIBUTE_NAME")) 
        {

          retObj = getDataAt(m_rowIndex, TransformationsList.ATTRIBUTE_NAME );
        }
    
    else if(select.equals("TRANSFORMATION_EXPRESSION")) 
    {

      retObj = getDataAt(m_rowIndex, TransformationsList.TRANSFORMATION_EXPRESSION );
    }
    else if(select.equals("ATTRIBUTE_NUM")) 
    {

      retObj = getDataAt(m_rowIndex, TransformationsList.ATTRIBUTE_NUM );
    }
    
    else if(select.equals("Transformation_URL") ) 
    {
      // The link is rebuilt on each call from the current row's cells, not cached.
      retObj= getUrlAt(m_rowIndex);
    }
    
    else if (select.equals( "schemaSearchName" ))
	    {
	      retObj = getSchemaSearchName();
	    }
    else if (select.equals( "transformationSearchName" ))
  	    {
  	      retObj = getTransformationSearchName();
  	    }
    
    else if (select.equals( "blockTab" ))
        {
          retObj = super.getBlockSizeInteger();
        }
    else if(select.equals("numRows") ) 
      {
       // Counts every row held, not just the rows of the visible block.
       retObj = new Integer(getRowCount()); 
      }
    else if(select.equals("startIndex") )
      {
       retObj = new Integer(getStartIndex()); 
      }
    else if(select.equals("selected") )
      {
       retObj = super.getSelected(m_rowIndex); 
      }
    
    else if(select.equals("rowData") )
      {
       retObj = getRowData(); 
      }
    else if(select.equals("tableAlternateText") )
    {
      retObj = getTableAlternateText(); 
    }
   return retObj; 
 }


	   public void putDataAt(int row, int col, Object data){
	     setDataAt(row, col, data);
	   }

	   public void addARow(){
	     addRows(1);
	   }


	   public String getHeader(Locale locale)
	   {
	     // Stored as a side effect so later calls to getTableAlternateText can load messages in
	     // the same locale.
	     this.locale = locale;
	     ResourceBundle transformRB = ResourceBundle.getBundle( 
		   		  TransformationMsg.class.getName(), locale);


             return transformRB.getString("TRANSFORMATIONS");
	   }
	   
	   @Override
	   public void reset()
	   {
	     super.reset();
	   }
	   /**
	    * Hashtable.put rejects null values, so the schema, name and source-type cells of the row
	    * must be non-null, and calling toString on the attribute-number cell also needs it set.
	    * For example, schema HR, name T1 and attribute 0 put HR under both SCHEMA_NAME and sname,
	    * T1 under both TRANSFORMATION_NAME and oname, and "0" under ATTRIBUTE_NUMBER, with event
	    * fixed to edit.
	    */
	   public String getUrlAt (int rowIndex)
	   {
	     String url = baseURL;
	     Hashtable hash = new Hashtable();

	     
	     hash.put("SCHEMA_NAME", getDataAt(rowIndex, SCHEMA));
	     hash.put("TRANSFORMATION_NAME", getDataAt(rowIndex, TRANSFORMATION));
	     hash.put("ATTRIBUTE_NUMBER", getDataAt(rowIndex, ATTRIBUTE_NUM ).toString());
	     hash.put("TRANSFORMATION_FROM", getDataAt(rowIndex, FROM_TYPE ));
	     hash.put("sname",              getDataAt(rowIndex, SCHEMA));
	     hash.put("oname",                 getDataAt(rowIndex, TRANSFORMATION));
	     hash.put("objectType",        "TRANSFORMATION");
	     hash.put("event",      "edit");
	     
	    String target = getTarget(); String type = getType();
	     // target and type are optional and are left out of the link when null, because Hashtable
	     // cannot hold null values.
	     if (target != null)  hash.put("target", target);
	     if (type != null) hash.put("type", type);
	     String otype = "schema"; hash.put("otype", otype);

	     url = URLUtil.getURL (url, hash);
	     if (s_log.isDebugEnabled())
	       s_log.debug
	       ("TransformationsList: getUrlAt(): RowIndex "+rowIndex +" URL "+url);
	     return url;
	   }
	   public String getTarget() {    return this.target;  }
	   public void setTarget (String target) {       this.target = target;        }
	   public String getType() {        return this.type;  }
	   public void setType (String type) {        this.type = type;     }
	   

	  public boolean isExcessRows() {
		return excessRows;
	}

  public void setExcessRows(boolean excessRows) {
		this.excessRows = excessRows;
	}
  
  /**
   * Returns the text shown when the table has no rows.
   */
  private String getTableAlternateText()
    {
	  // Before any search the generic streams message is shown; after one, the
	  // transformation-specific message, since an empty table then means nothing matched.
	  if(!searchConducted)
	    {
	      ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), locale);
	      return rb.getString("NO_SEARCH_DONE");
	    }
	  
	  ResourceBundle rb = ResourceBundle.getBundle(TransformationMsg.class.getName(), locale);
	  
      return rb.getString("NO_TRANSFORMATIONS_FOUND");
    }

}//class end
