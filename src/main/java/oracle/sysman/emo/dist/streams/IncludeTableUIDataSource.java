package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * The TwoDUIDataSource used for the Include and Exclude Table tables
 */

public class  IncludeTableUIDataSource extends SimpleTableUIDataSource
{
	
	
	 
      
      private static final Log4jLogger s_log =
      Log4jLogger.getInstance("emo.streams");

	  private String contextPath = null;
	 private String targetName =  null;
	 private String targetType = null;
	 private boolean show = false;
	 	 /**
	 	  * Constructor for the IncludeTableUIDataSource object
	 	  *
	 	  * @param ds
	 	  */
	 	 public IncludeTableUIDataSource(IncludeTableDataSource ds,String path,
	 			 String tname,String ttype,boolean showSubsetCol)
	 	 {
	 		super(ds);
	 		this.contextPath = path;
	 		this.targetName = tname;
	 		this.targetType = ttype;
	 		this.show = showSubsetCol;
	 		// Showing starts at the first row.
	 		indexOfFirstVisibleRow = 0;
	 	 }
	 	 
	 public int getColumnAlignment(int col)
	 {
		 // Column 2 is the remove column, which gets the other alignment.
		 if(col == 2)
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
			return "Table";
		}
		else if (colindex == 1)
		{
		    return "Subset Condition";
		}
		else if ( colindex == 2)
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
		 // The selection column (3) shows the value of the table column.
		 if (3 == columnIndex)
		 {	
			 // The selection column has no value of its own, so it reuses the table name of the
			 // same row.
			 columnIndex = 0;
		 }

		 return super.getDataAt(rowIndex, columnIndex);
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
	        StringBuffer params = new StringBuffer();

	        if (targetName != null)
	        	params.append("&target=").append(targetName);
	        if (targetType != null)
	        	  params.append("&type=").append( targetType);
	        
			// Only the remove column, index 2, links to the delete event, with the row index as
			// tablerow.
			if (c == 0)
			    return null;
			else if (c  == 2 )
				return  contextPath + "/console/database/dist/streams/setup?pageName=/database/dist/streams/setup/tableRule&event=deleteRow&tablerow=" + r+params.toString();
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
		 if (c == 2)
		 { 
			 return  contextPath + "/images/remove_enabled.gif";
		}
		    else
		        return null;
	 }

	 
	
	 /**
	  * Returns the JavaScript call that opens the table list of values.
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
			 // "includeTableDataSource:0:2".
			 buff.append("includeTableDataSource:0:");
			 buff.append(r);
			 buff.append("','");
			 buff.append("ListSchemaTable')");
			 return buff.toString();
		 }
		 return null;

	 }
	 
	 
	 
	 /**
	  * Hides the subset condition column unless it is to be shown.
	  */
	 public boolean isColumnHidden(int col)
	 {
		 // With show false only the condition column is hidden; otherwise every column is visible.
		 if ( show == false )
		 {
			 if ( col == 1)
			  return true;
			 else 
			  return false;
		 }
		 else
		 {
			return false ; 
		 }
	 }
	 
}
