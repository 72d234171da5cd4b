package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * The TwoDUIDataSource used for the Include and Exclude Schema tables
 */

public class  IncludeSchemaUIDataSource extends SimpleTableUIDataSource
{
	
	
	 
      
      private static final Log4jLogger s_log =
      Log4jLogger.getInstance("emo.streams");

	  private String contextPath = null;
	 private String targetName =  null;
	 private String targetType = null;
	

	 	 /**
	 	  * Constructor for the IncludeSchemaUIDataSource object
	 	  *
	 	  * @param ds
	 	  */
	 	 public IncludeSchemaUIDataSource(IncludeSchemaDataSource ds,String path,
	 			 String tname,String ttype)
	 	 {
	 		super(ds);
	 		this.contextPath = path;
	 		this.targetName = tname;
	 		this.targetType = ttype;
	 		// Showing starts at the first row.
	 		indexOfFirstVisibleRow = 0;
	 		
	 	 }
	 	
	 public int getColumnAlignment(int col)
	 {
		 // Column 1 is the remove column, which gets the other alignment.
		 if(col == 1)
		 {
				return 203;
		 }
		 else
				return 201;
	 }
	  public String getFormValueName(int colindex)
	  {
		if (colindex == 0)
		{
			return "Schema";
		}
		else if ( colindex == 1)
		{
			return "Remove";
		}
		else
		{
			return "Selected";
		}

	 }
	 
	 /**
	  * Gets the dataAt attribute of the
	  * 
	  * @param rowIndex
	  *            Description of the Parameter
	  * @param columnIndex
	  *            Description of the Parameter
	  * @return The dataAt value
	  */
	 public Object getDataAt(int rowIndex, int columnIndex)
	 {
		 // The selection column (2) shows the value of the schema column.
		 if (2 == columnIndex)
		 {	
			 // The selection column has no value of its own, so it reuses the schema name of the
			 // same row.
			 columnIndex = 0;
		 }

		 return super.getDataAt(rowIndex, columnIndex);
	 }

	 /**
	  * Returns the JavaScript call that opens the schema list of values.
	  * 
	  * @param r
	  *            row number
	  * @param c
	  *            column number
	  * @return the JavaScript call, or null for other columns
	  */
	 public String getOnClickAt(int r, int c)
	 {
		 if (c == 0)
		 {

			 StringBuffer buff = new StringBuffer();

			 buff.append("startLov('");
			 // The argument names the data source, column 0 and the row, for example
			 // "includeSchemaDataSource:0:3" for row 3.
			 buff.append("includeSchemaDataSource:0:");
			 buff.append(r);
			 buff.append("','");
			 buff.append("ListSchema')");
			 return buff.toString();
		 }
		 return null;

	 }
	 
	 
	 /**
	  * Returns the delete-row link for the remove column.
	  * 
	  * @param r
	  *            row number
	  * @param c
	  *            column number
	  * @return the link, or null for other columns
	  */
	 public String getUrlAt(int r, int c)
	 {
	        // Target name and type are passed on only when set, for example
	        // "&target=db1&type=oracle_database".
	        StringBuffer params = new StringBuffer();

	        if (targetName != null)
	        	params.append("&target=").append(targetName);
	        if (targetType != null)
	        	  params.append("&type=").append( targetType);
	        
			// Only the remove column links to the delete event, with the row index as tablerow.
			if (c == 0)
			    return null;
			else if (c  == 1 )
				return  contextPath + "/console/database/dist/streams/setup?pageName=/database/dist/streams/setup/schemaRule&event=deleteRow&tablerow=" + r+params.toString();
			else
			    return null;
	 }
	 
	 /**
	  * Returns the image for the remove column.
	  * 
	  * @param r
	  *            row number
	  * @param c
	  *            column number
	  * @return the image path, or null for other columns
	  */
	 public String getImageAt(int r, int c)
	 {
		 if (c == 1)
		 { 
			 return  contextPath + "/images/remove_enabled.gif";
		}
		    else
		        return null;
	 }

	 
	public String getShortDescAt(int r, int c, int item)
	{
		if ( c == 0)
		{
			  return "Schema";
		}
		 return null;
	}
	 
	 public String getShortDescAt(int r, int c)
	 {
			if ( c == 0)
			{
				  return "Schema";
			}
			 return null;
	 }
	 
}
