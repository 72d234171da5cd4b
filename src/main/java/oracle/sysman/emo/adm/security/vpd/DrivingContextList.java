/*
 * Four-column table of driving-context attributes: attribute, schema, object and object type. It
 * is built from the DrivingContext objects of an AppsContextAttributes. For each entry the names
 * are copied, then dba_objects is queried for the object type. A type that is found goes into the
 * table and back into that DrivingContext. The public drivingContextList field refers to the
 * caller's list, so those type updates show up in the caller's objects.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class DrivingContextList extends UIXDataSource
{

    private static final int NUM_COLS = 4;
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");

    private static int[] m_colTypes =
    {
    	 0,
    	 0,
    	 0,
    	 0
     };

    public static final int MAX_ROW_COUNT = 2000;

    public static final int ATTRIBUTE_NAME_INDEX	= 0;
    public static final int SCHEMA_NAME_INDEX		= 1;
    public static final int OBJECT_NAME_INDEX		= 2;
    public static final int OBJECT_TYPE_INDEX		= 3;

    private String namespaceName = null;
    private Locale locale = null;
    private boolean excessRows = false;
    public ArrayList drivingContextList =  new ArrayList();


   public DrivingContextList(Locale locale) {

    super(NUM_COLS);

    // Matches the fixed value of 25 that selectValue returns for "blockSize".
    setBlockSize(25);

    this.locale = locale;

    setComparator(ATTRIBUTE_NAME_INDEX, new UIXDataSourceComparatorString(ATTRIBUTE_NAME_INDEX));
    setComparator(SCHEMA_NAME_INDEX, new UIXDataSourceComparatorString(SCHEMA_NAME_INDEX));
    setComparator(OBJECT_NAME_INDEX, new UIXDataSourceComparatorString(OBJECT_NAME_INDEX));
    setComparator(OBJECT_TYPE_INDEX, new UIXDataSourceComparatorString(OBJECT_TYPE_INDEX));

    setColumnSortingStatus(SCHEMA_NAME_INDEX, 1);
    setColumnSortingStatus(ATTRIBUTE_NAME_INDEX, 2);
    setColumnSortingStatus(OBJECT_NAME_INDEX, 1);
    setColumnSortingStatus(OBJECT_TYPE_INDEX, 1);
   }


    public void populate(EMConnection emConnection,AppsContextAttributes appCtxAttr) throws SQLException
    {

      reset();
      // excessRows is cleared here and never set to true in this class.
      setExcessRows(false);
      AppsContextSQLUtil.getInstance();

      ArrayList drivingCtxList 	    = appCtxAttr.getDrivingContextList();

      drivingContextList 			= drivingCtxList;


      // Row i matches list index i only because reset emptied the table first.
      for(int i=0; i<drivingCtxList.size();i++)

    	 {

    		String obtype="";
          	addARow();

          	DrivingContext drivCtx= (DrivingContext)drivingCtxList.get(i);
          	putDataAt(i,this.ATTRIBUTE_NAME_INDEX,drivCtx.getAttributeName());
      	    putDataAt(i,this.SCHEMA_NAME_INDEX,drivCtx.getSchemaName());
      	    putDataAt(i,this.OBJECT_NAME_INDEX,drivCtx.getObjectName());

			// A type already held by the DrivingContext is written first and kept as the fallback
			// when the lookup finds no row.
			if(drivCtx.getObjType()!=null)
			{
				   putDataAt(i,this.OBJECT_TYPE_INDEX,drivCtx.getObjType());
				   obtype=drivCtx.getObjType();
			}

			//putting in object type in drivingcontext object.
            PreparedStatement stmt =null;
    	    ResultSet result = null;
    	    try
    	   	   {


    	    		 // A new statement is prepared for each entry and closed in finally before the
    	    		 // next iteration.
    	    		 stmt = emConnection.prepareStatement(AppsContextSQLList.GET_OBJECT_TYPE);
    	    		 // Object and schema names must be non-null because toUpperCase is called on
    	    		 // them. They are bound in GET_OBJECT_TYPE order, object name first and owner
    	    		 // second, and compared with LIKE.
    	    		 stmt.setString(1,drivCtx.getObjectName().toUpperCase());
    	    		 stmt.setString(2,drivCtx.getSchemaName().toUpperCase());

    	                result = stmt.executeQuery();

    	                // Only the first matching row is used. With no match the cell gets the
    	                // preset type, or "" when getObjType was null. For example, a preset
    	                // "TABLE" with no dba_objects row leaves "TABLE".
    	                if(result.next())
    	                 {
    	                	obtype=result.getString(1);
    	   				   	drivCtx.setObjType(obtype);
    	                	}

    	                putDataAt(i,this.OBJECT_TYPE_INDEX,obtype);



    	   	   }
    	   	   catch (SQLException e)
    	   	   {
    	   		 // Ends the loop; rows added for earlier entries remain. The new exception carries
    	   		 // only the original message text.
    	   		 throw new SQLException("Failed to initialize LS Policy"+e.getMessage());

    	   	   }
    	   	   finally
    	   	   {
    		     JDBCUtil.close(stmt,result);
    	   	   }



               }//for
     }// end of populate



  public Object selectValue(RenderingContext context, Object select)
    {
	  s_log.debug("%%%%%%%%%%%%%%%%%%%%Inside select val "+select);

       Object retObj = null;


       // The select key must not be null. Column keys read the current row m_rowIndex, and any
       // other key goes to the superclass.
       if(select.equals("ATTRIBUTE"))
      retObj = getDataAt(m_rowIndex, ATTRIBUTE_NAME_INDEX);
    else if(select.equals("SCHEMA"))
   retObj = getDataAt(m_rowIndex, SCHEMA_NAME_INDEX);
    else if(select.equals("OBJECT"))
   retObj = getDataAt(m_rowIndex, OBJECT_NAME_INDEX);
    else if(select.equals("OBJECT_TYPE"))
   retObj = getDataAt(m_rowIndex, OBJECT_TYPE_INDEX);
    else if(select.equals("blockSize"))

   retObj = new Integer(25);
   else if(select.equals("numRows"))

   retObj = new Integer(getRowCount());
   else
   retObj = super.selectValue(context, select);
    s_log.debug("^^^^^^^^^66The ret obj is "+retObj);
    return retObj;


  }// end of selectValue


    public void putDataAt(int row, int col, Object data)  {

       setDataAt(row, col, data);
    }

   public void addARow(){

         addRows(1);
   }

   public boolean isExcessRows() {
            return this.excessRows;
    }

      public void setExcessRows(boolean excessRows)
     {
               this.excessRows = excessRows;
       }

     //namespace name

    public String getNamespaceName() {
        return namespaceName;
    }

    public void setNamespaceName(String  namespaceName) {
        this.namespaceName = namespaceName ;
    }

  }
