package oracle.sysman.db.ob;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.FileItem;

/**
 * Data source for the restore selection table.
 */
public class RestoreSelectionDS extends SimpleTableUIDataSource 
{

	// Logger instance for this class
    private static final Log4jLogger s_log = Log4jLogger.getLogger(RestoreSelectionDS.class);
    private String[] m_columnNames;
    /**
     * The name and version columns use code 108 because those cells return beans, not plain text.
     */
    private final static int[] s_columnTypes = { 108, 
    		                                  0, 
    		                                  0, 
    		                                  108 };
    // constants for dealing with the data source..
    public static final int NAME_IDX     = 0;   // Idx to get the name
    public static final int PATH_IDX     = 1;   // Idx to get the path
    public static final int HOST_IDX     = 2;   // Idx to get the host
    public static final int BKPDATE_IDX  = 3;

    private DateFormat m_dateFormat = null;

    private RestoreSelectionUI m_restoreSelectionUI = null;

    private ResourceBundle m_obBundle = null;

    private boolean m_singleHostTask = false;
    private boolean m_isRestoreByBackup = false;
    private ArrayList m_listFiles = null; //Files shown in the restore table
    private ArrayList m_listSelectedFiles = null; //Files selected in the table on the current request
    private boolean m_isSingleDestHost = true;
    private String m_singleDestHost = null;
        
    /*
     * Constructor
     */
    public RestoreSelectionDS( ResourceBundle obBundle )
    {
    	m_obBundle          = obBundle;
    	
    	m_columnNames       = new String[4];

    	m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
                                                       DateFormat.MEDIUM, 
                                                       obBundle.getLocale());
    	
        m_columnNames[0]    = m_obBundle.getString("NAME");
        m_columnNames[1]    = m_obBundle.getString("PATH");
        m_columnNames[2]    = m_obBundle.getString("HOST");
        m_columnNames[3]    = m_obBundle.getString("VERSION_TO_RESTORE");
    }

   public void setSingleHostTask( boolean val )
   {
     m_singleHostTask = val;
   }
   
   public boolean isSingleHostTask()
   {
     return m_singleHostTask;
   }

   public boolean isNotSingleHostTask()
   {
     return !isSingleHostTask();
   }

   
   public void setRestoreByBackup( boolean val )
   {
	   m_isRestoreByBackup = val;
   }
   
   public boolean isRestoreByBackup()
   {
	   return m_isRestoreByBackup;
   }
   
    /**
	 * Get the type of the data class in the given column 
	 * @param columnIndex
	 * @return the column type code.
	 */
	public int getColumnType( int columnIndex )
	{
	  
	  return s_columnTypes[columnIndex];
	}

    
  
    /*
     * UI data source for table
     * Used to access the data in the UI
    */
    public SimpleTableUIDataSource getRestoreSelectionUI()
    {
    	if( m_restoreSelectionUI == null )
    	{
    		m_restoreSelectionUI = new RestoreSelectionUI(this);
    	}
    	return m_restoreSelectionUI;
    }
  
    //-------------------------------------------------
    // Implement Sortable Data source methods
    //-------------------------------------------------

 
    /**
     * Gets an array of the names of the columns in this data source.
     */
    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    /**
     * Gets the number of rows in this data source.
     */
    public int getRowCount()
    {
       if( m_listFiles == null )  return 0;
       return m_listFiles.size();
    }


    /**
     * Gets the number of columns in this data source.
     */
    public int getColumnCount()
    {
        return m_columnNames.length;
    }
  
    
    //-------------------------------------------------
    // End of Sortable Data source methods
    //-------------------------------------------------
    
   
    /*
     * Gets the list of files in the restore selection
    */
    public ArrayList getAllItems()
    {	
    	return getFileList();
    }
  
    
    public boolean isColumnHidden(int columnIndex)
    {
    	boolean isHidden = false;
    	if( isSingleHostTask() && columnIndex == HOST_IDX )
    	{
    		isHidden = true;
    	}
		else if( isRestoreByBackup() && columnIndex == BKPDATE_IDX )
		{
			isHidden = true;
		}
    	return isHidden;
    }
    
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        FileItem objItem = (FileItem)m_listFiles.get( rowIndex );        
        // The row item gets the locale date format on every read, so it formats dates the same way
        // as the version column.
        objItem.setDateFormat( m_dateFormat );
        if( columnIndex == NAME_IDX )
        {
        	FlowLayoutBean flb = new FlowLayoutBean();
        	SpacerBean sb = new SpacerBean();
        	sb.setAttributeValue(UIConstants.WIDTH_ATTR, "1");
        	ImageBean ib = new ImageBean();
            StyledTextBean tb = new StyledTextBean();
            // File and folder names longer than 25 characters are cut off in the cell.
            tb.setTruncateAt(25);
        	if( objItem.getIsFolder() )
        	{
        		ib.setSource("/em/images/database/ob/tree_folder.gif");
        		ib.setShortDesc("Directory");
        		tb.setText( objItem.getNameWithoutSeparator() );
        	}
        	else
        	{
        		ib.setSource("/em/images/database/ob/tree_document.gif");
        		ib.setShortDesc("File");
        		tb.setText( objItem.getName() );
        	}
        	flb.addIndexedChild( ib );
        	flb.addIndexedChild( sb );
        	flb.addIndexedChild( tb );        	        	
        	return flb;       	
        }        
        else if( columnIndex == PATH_IDX )
        {
        	return objItem.getPath();
        }
        else if( columnIndex == HOST_IDX )
        {
        	return objItem.getFromHost();
        }        
        else if( columnIndex == BKPDATE_IDX )
        {
          
            StyledTextBean dtb = new StyledTextBean();
            dtb.setText(m_dateFormat.format(objItem.getBackupDateTime()));

            if(!isRestoreByBackup()) 
            {
              // Only when not restoring by backup is the version cell a link; the row index is
              // sent as the event index.
              dtb.setDestination("javascript:submitForm('foo',true,{event:'showFileBkps',index:'"+rowIndex+"'})");
            }
            return dtb;
        }

        return objItem;
    }

    
    /**
     * <P>Returns array list for selected FileItem objects from a table,
     * read from the "selected" request parameters of the given source.
     * 
	 * @param pageInfo
	 * @param source the table name used as the parameter prefix
	 * @return the selected files
	 */
	public ArrayList getSelectedElements(PageInfo pageInfo, String source)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		// Selection parameters hold row indexes relative to the visible page, so the first visible
		// row is added to each one to get an index into the list.
		int firstVisibleRow = getRestoreSelectionUI().getIndexOfFirstVisibleRow();

		if (m_listSelectedFiles == null)
		{
			m_listSelectedFiles = new ArrayList();
		}
		else
		{
		  // The same list object is reused, so a list returned earlier is emptied by this call.
		  m_listSelectedFiles.clear();
		}

		int length = 0;
		String lengthParam = request.getParameter(source + ":length");
		if (lengthParam != null) 
		{
		  length = Integer.parseInt(lengthParam);
		}

		Enumeration theEnum = request.getParameterNames();
		String name = null,index = null;
	
		while (theEnum.hasMoreElements())
		{
		  name = (String) theEnum.nextElement();
		  StringTokenizer tokenizer = new StringTokenizer(name, ":");
		  // A parameter name with fewer than two ':' tokens is skipped.
		  if ((source.equals(tokenizer.nextToken())) && tokenizer.hasMoreTokens() &&
		      ("selected".equals(tokenizer.nextToken())))
		  {
			index = request.getParameter(name);
			  
			// A selection value that is not numeric throws NumberFormatException; an index at or
			// past the list size is skipped.
			int idx = Integer.parseInt(index)+firstVisibleRow;
			if( idx < m_listFiles.size() )
			{				
			  FileItem item = (FileItem)m_listFiles.get( idx );
			  m_listSelectedFiles.add( item );
			}
		  }
		} 
		  
		return m_listSelectedFiles;
	}

	/**
	 *<P>Returns the files currently in the restore selection.
	 */
	public ArrayList getFileList()
	{
		return m_listFiles;
	}

	
	
	/**
	 * <P>
	 * 1st All the file objects in m_listFiles would be made selectedForRestore to false and then would be cleared.
	 *  2nd If arrItems is not null, add arrItems.
	 */
	public void clearPrevSelectionAndAdd( ArrayList arrItems )
	{
	    if( m_listFiles != null )
	    {
	      for( int i=0;i<m_listFiles.size();i+=1 )
	      {
	     	FileItem objItem = (FileItem)m_listFiles.get(i);
	     	objItem.setSelectedForRestore(false);
	      }
	    
	      m_listFiles.clear();
	    }

	    if( arrItems != null )
	    {
	    	addToCurrentSelection( arrItems );
	    }
	}
	
	
	public void addToCurrentSelection( ArrayList arrItems )
	{
		if( m_listFiles == null )
		{
			m_listFiles = new ArrayList();
		}
		for( int i=0;i<arrItems.size();i+=1 )
		{			
			FileItem objItem = (FileItem)arrItems.get(i);

            // Items with a null or empty backup ID are silently left out.
            if( objItem.getBackupID() != null && objItem.getBackupID().length() > 0 )
            {
		      replaceInCurrentSelection(objItem);
            }
		}
		
//The above instruction must have added the new elements to the end of the List.
		Collections.sort(m_listFiles);
	}

	public void replaceInCurrentSelection(FileItem objItem)
	{
		// A match is found through FileItem.equals; the matching entry is replaced in the same
		// position and its old object is unmarked.
		int index = m_listFiles.indexOf(objItem);
		if(index == -1) { 
		  if(objItem != null) {
		    objItem.setSelectedForRestore(true);
		    m_listFiles.add( objItem );
		  }
		} else {
		  FileItem removeItem = (FileItem)m_listFiles.get(index);
		  removeItem.setSelectedForRestore(false);
		  m_listFiles.remove(index);
		  objItem.setSelectedForRestore(true);
		  m_listFiles.add(index,objItem);
		}
	}

	public void clearCurrentSelection()
	{
		if( m_listFiles != null && m_listFiles.size() > 0)
		{		
			for( int i=0;i<m_listFiles.size(); i+=1 )
			{	
				FileItem objItem = (FileItem)m_listFiles.get(i);
				if( objItem != null )
				{
					objItem.setSelectedForRestore(false);
				}
			}			
			m_listFiles.clear();
		}
	}
	
	
	
	public void removeFromCurrentSelection( ArrayList arrItems)
	{
		// When there is no list yet, only an empty list is created and the items passed in are not
		// unmarked.
		if( m_listFiles == null )
		{
			m_listFiles = new ArrayList();
		}
		else
		{
		  for( int i=0;i<arrItems.size();i+=1 )
		  {			
		    FileItem objItem = (FileItem)arrItems.get(i);
			if( objItem != null )
			{
				objItem.setSelectedForRestore(false);
			}
		    m_listFiles.remove(objItem);
		  }			
		}
	}
	
	
	
	/**
	 * Applies the global restore destination to all files.
	 * Host and location are only changed when not null.
	 *       
	 * @param globalRestoreToHost
	 * @param globalRestoreToLocation
	 * @param globalDeviceToUse
	 * @param isRestoreByOH
	 */
	public void applyGlobalRestoreDestination( String globalRestoreToHost, 
			                                   String globalRestoreToLocation,
			                                   String globalDeviceToUse,
			                                   boolean isRestoreByOH )
	{
		// Requires a non-null file list. The device is always overwritten, even with null.
		for( int i=0;i<m_listFiles.size();i+=1 )
		{
			FileItem objItem = (FileItem)m_listFiles.get( i );
			objItem.setIsRestoreToNewLocation("yes");
			if( globalRestoreToHost != null )
			{
			    objItem.setRestoreToHost( globalRestoreToHost );
			}
			if( globalRestoreToLocation != null )
			{
				String basePath = globalRestoreToLocation;
				if( globalRestoreToLocation.endsWith("/") )
				{
					// A single trailing '/' is removed, so a base path of "/new/" plus "/a/b"
					// gives "/new/a/b".
					basePath = globalRestoreToLocation.substring(0, globalRestoreToLocation.length() - 1);
				}
				String curPath = null;
				if (isRestoreByBackup())
				{
					curPath = objItem.getPath();}
				else
				{
					curPath = objItem.getRestoreToLocation();
				}
				int index = -1;
				if( (index = curPath.indexOf(":")) > -1 )
				{
					// Example: "dev1:/a/b" becomes "/a/b".
					curPath = curPath.substring( index+1 );   // removing : and device id
				}
				// When restoring by Oracle home, each file goes to the bare base path and its own
				// path is not kept.
				objItem.setRestoreToLocation( (isRestoreByOH) ? basePath : (basePath + curPath) );
			}
			objItem.setDeviceToUse( globalDeviceToUse );
		}		
	}
	
	
	/**
	 * From the request parameters, update the destination details 
	 * @param pageInfo
	 * @return names of files missing a destination, or null if none
	 */
	public String updateDestinationDetails( PageInfo pageInfo )
	{
		StringBuffer message = new StringBuffer("");
		try
		{
			int noOfrows =0;
			HttpServletRequest request = pageInfo.getServletRequest();
		
		       
            String len = request.getParameter("destinationTable:length");
            if (len != null && len.trim().length() > 0) 
            {
			  noOfrows = Integer.parseInt(len);
            }

	        // Validate the request for missing fields
		    // and also collect the data no matter what
	        m_isSingleDestHost = true;
	        m_singleDestHost = null;           
            // Row i of the request must match position i of the file list; rows beyond the end
            // of the file list are not read.
            for(int i=0;i<noOfrows && i<m_listFiles.size();i++) 
            {
		         String destHost = request.getParameter("destinationTable:restoreToHost:"+i);
		         String destLocation = request.getParameter("destinationTable:restoreToLocation:"+i);
		         String deviceToUse = request.getParameter("destinationTable:deviceToUse:"+i);
		          
		         FileItem objItem = (FileItem)m_listFiles.get( i );
		         objItem.setRestoreToHost(destHost);
		         objItem.setRestoreToLocation(destLocation);
		         objItem.setDeviceToUse(deviceToUse);

		         // The flag turns false at the first host that differs from the first row's host;
		         // once false it stays false.
		         if( m_isSingleDestHost )
		         {
		           if( m_singleDestHost == null )
		           {
		             m_singleDestHost = destHost;
		           }
		           else if( !m_singleDestHost.equals(destHost) )
		           {
		            m_isSingleDestHost = false; 
		           }
		           
		         }
		          
		         //Handle Error messages.....
		         if(objItem.getIsRestoreToNewLocation().equals("yes")) 
		         {		          
		           // A row without a host or location parameter gives null here and counts as
		           // missing.
		           if ( objItem.getRestoreToHost() == null || objItem.getRestoreToHost().length() ==0 || 
		              objItem.getRestoreToLocation() == null || objItem.getRestoreToLocation().length() == 0) 
		           {
			          if (message.length() > 0) 
			          {
				        message.append(",");
			          }
			          message.append(objItem.getName());			        		   
		           }
		         }		          		          
		    }
  	    }catch(Exception e) {
		 e.printStackTrace();
	    }
		
		if (message.length() > 0) 
		{
	        return message.toString();
		}

		return null;
	}
	
	
	/*
	 * The LOV Urls are set individually
	 */
	public void updateHostLovUrl( String baseUrl )
	{
      for( int i=0;i<m_listFiles.size();i+=1 )
      {
        FileItem objItem = (FileItem)m_listFiles.get( i );
        String fieldID = "destinationTable:restoreToHost:"+i; 
        // Each LOV is named after its row's host field, so a picked value goes back into that row.
        String destUrl = baseUrl + "&lovName=" + fieldID;
        objItem.setHostLovUrl( destUrl );        
      }		
	}

	public void setRestoreToHostAt( String host, int index )
	{
       FileItem objItem = (FileItem)m_listFiles.get( index );
       objItem.setRestoreToHost( host );		
	}
	
	
	public boolean isSingleDestHost()
	{
	  return m_isSingleDestHost;
	}
	
	public String getSingleDestHost()
	{
		// When restoring by backup, the host is taken from the first file, which must exist, not
		// from the last request.
		if(isRestoreByBackup())
		{
			FileItem objItem = (FileItem)m_listFiles.get(0);
			m_singleDestHost = objItem.getRestoreToHost();
			
		}
	  return m_singleDestHost;
	}
}
