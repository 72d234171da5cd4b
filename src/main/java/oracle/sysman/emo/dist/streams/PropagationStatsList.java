package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;
import oracle.sysman.emo.util.UIXDataSourceRow;

/**
	This class is used to store the data needed for the propagation statistics
      page. It extends {@link UIXDataSource}
*/


 public class PropagationStatsList extends UIXDataSource
{
   // -----------------------------------------------
   // Logger for the streams pages.
   // -----------------------------------------------
   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
    
   // Indicates the selected Queue.
   private String selectedQueueName = null;
   private String selectedSchemaName = null;
   private String destination = null; 

   //Propagation Enabled flag.
   private String propagationEnabled = null;

  	//Number of messages propagated
   private int totalNumberOfMessages = 0;

   //Total bytes propagated
   private int totalBytesPropagated = 0;

   //Total time for messages propagated 
   private int totalTimeForMessages = 0;

   //Propagation Statistics List
   private Vector propagationStatsBeanList = new Vector();

   private EMConnection emConn = null;  
   private PageInfo pageInfo = null;

   //Determines whether the buffered Queue stats link is to be rendered.
   private Boolean bufferLinkRendered = new Boolean("true");

   //Determines queue type.
   private String queueType = null;
	
   // Number of columns in this data source
   private static final int NUM_COLS = 6;
   // Column index constants for use by clients
   public static final int PROP_TARGET_INDEX = 0;
   public static final int PROP_ENABLED_INDEX = 1;
   public static final int PROPAGATION_START_TIME_INDEX = 2;
   public static final int NEXT_SCHEDULED_TIME_INDEX = 3;
   public static final int SESSION_ID_INDEX = 4;
   public static final int CLUSTER_DATABASE_INSTANCE_INDEX = 5;
   
   // Column type for each column: 0 = string, 1 = long
   private static int[] m_colTypes = {
		                                0,
		                                1,
		                                0,
		                                0,
		                                1,
		                                1
                                      };

  
   public PropagationStatsList()
   {

   }

   
   /**
    * schemaName and qName identify the queue whose propagations are listed. queueMsgType must not
    * be null, because its value is read directly.
    */
   public PropagationStatsList(EMConnection emConnection,String qName,String schemaName,Integer queueMsgType,String queueType)
   {
   		// Parent constructor
		super(NUM_COLS);

		// Ten rows are shown per page; the SelectedRow window check and the blockTab value both
		// use this size.
		setBlockSize(10);
		if (s_log.isDebugEnabled())
		s_log.debug("********** PropagationStatsList:PropagationStatsList() ***************");
      //Set the EMConnection object
		setEMConnection(emConnection);
		setSelectedQueueName(qName);
		setSelectedSchemaName(schemaName);
		setBufferQueueStatsLinkRendered(queueMsgType);
		setQueueType(queueType);
       for (int i=0; i<NUM_COLS; i++)
       {
          // 1 = sortable
          setColumnSortingStatus(i, 1);
          // m_colTypes is indexed by column, so its order must match the *_INDEX constants. Long
          // columns get a numeric comparator and all others a string comparator.
          if (m_colTypes[i] == 1)
             setComparator(i, new UIXDataSourceComparatorLong(i));
          else    // String column if not long
             setComparator(i, new UIXDataSourceComparatorString(i));
       }

       // By default, target name column is sorted in ascending order.
       setColumnSortingStatus(PROP_TARGET_INDEX,
	                            2);
		
	}


   /**
      Populate this object with data collected through the EMConnection.
   */



   public void populate() throws SQLException
   {
      // Clears the existing rows first, so a repeated populate replaces the data instead of adding
      // to it.
      super.reset();  
      propagationStatsBeanList.clear();

	  SQLCommandUtil sqlCommandUtil = SQLCommandUtil.getInstance();
	  sqlCommandUtil.populatePropagationStats(getEMConnection(),this);
   }


   /**
      Returns the value of the data at the specific row i.e. the record number
      and the data column reference given by element
   */
 
   @Override
   public Object selectValue( RenderingContext context, Object select )
   {
        Object retObj = null;
        String target;

        if (select.equals("PROPAGATION_TARGET"))
        {
           retObj = getDataAt(m_rowIndex, PROP_TARGET_INDEX);
           target = (String)getDataAt(m_rowIndex, PROP_TARGET_INDEX);

		if ( target != null) 
		{
			// The local-database marker is shown as a localized label instead of the raw name.
			// This needs setPageInfo to have been called first, because the client locale comes
			// from the servlet request.
			if (target.equalsIgnoreCase("AQ$_LOCAL")) 
			{
				ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(), NLSUtil.getClientLocale(getPageInfo().getServletRequest() ));
				retObj = rb.getString("LOCAL_DATABASE");
			}
		}
        }
        else if (select.equals("PROPAGATION_ENABLED"))
           {
		   String propEnabled = (String)getDataAt(m_rowIndex, PROP_ENABLED_INDEX);
		   if(propEnabled != null)
		   {
			if(!propEnabled.trim().equals(""))
			{
				// Only a non-blank "N" value yields the image path; any other value, blank or null
				// leaves retObj null.
				if(propEnabled.equalsIgnoreCase("N"))
				retObj = "/em/images/true.gif";

				
			}
				

		   }
           }

		  	else if (select.equals("PROPAGATION_START_TIME"))
				{
           			retObj = getDataAt(m_rowIndex, PROPAGATION_START_TIME_INDEX);
				}
		  	else if (select.equals("NEXT_SCHEDULED_TIME"))
				{
           			retObj = getDataAt(m_rowIndex, NEXT_SCHEDULED_TIME_INDEX);
				}
		  
		  else if (select.equals("SESSION_ID"))
           {
           retObj = getDataAt(m_rowIndex, SESSION_ID_INDEX);
           
           }
		  	else if (select.equals("CLUSTER_DATABASE_INSTANCE"))
           {
           retObj = getDataAt(m_rowIndex, CLUSTER_DATABASE_INSTANCE_INDEX);
           
           }
		  else if (select.equals("MessageQueueStatsURL"))
           {
           retObj = getQueueMessageStatsPageURL();
           
           }
		  else if (select.equals("BufferedQueueStatsURL"))
           {
           retObj = getBufferQueueStatsPageURL();
           
           }
		  else if (select.equals("PropStatsRendered"))
           {
           retObj = isPropStatsRendered();
           
           }
		  else if (select.equals("IsBufferQRendered"))
           {
           retObj = isBufferQueue();
           
           }
		  else if (select.equals("IsPropStatsTabRendered"))
           {
           retObj = isPropStatsTabRendered();
           
           }
	      else if (select.equals("SelectedRow"))
         {
			 int selectedIndex = 0;
			 int index;
			 int absoluteIndex = -1;
			 UIXDataSourceRow row;

			 // The first row flagged as selected wins; any later selected rows are ignored.
			 for(int i = 0; i < m_rows.size(); i++)
			 {
				  row = (UIXDataSourceRow)m_rows.get(i);

				 if (row.getSelected().equals(Boolean. TRUE) )
				 {
					absoluteIndex = i;
					break;
				 }

			 }

			 //Adjusting the index to fit the user visible table.
			 if( absoluteIndex != -1)
			 {

				 // Converts the absolute row position into a 1-based position within the visible
				 // block. For example, with start index 10 and the selected row at 12, index is 3.
				 index = ((absoluteIndex) - (getStartIndex()) + 1);
					
				 // The selection is kept only if it falls inside the current window. With block
				 // size 10 and start 10, a selection at absolute row 25 gives 16, which is out of
				 // range, so the selection is reset to row 0 and 0 is returned.
				 if( (absoluteIndex - getStartIndex()) >= 0 && (index < getBlockSize()))
					 selectedIndex = index;
				 else
					setSelected(0);

			 }

          retObj = new Integer(selectedIndex);
         }		  
		  //UIXTable requires an "blockTab" value to tell it what kind
        // of tab style to use for the table (See blockTab tag docs for
        // more details).
        else if (select.equals("blockTab"))
        {
            // The table widget reads the page size from this value.
            retObj = super.getBlockSizeInteger();
        }

        //UIXTable requires a "numRows" value to tell it the total
        // number of rows that the datasource contains (See blockTab
        // tag docs for more details).
        else if (select.equals("numRows"))
        {
            // This is the total count across all pages, not just the visible block.
            retObj = new Integer(getRowCount());
        }

       // UIXTable requires a "startIndex" value to tell it the index
        //which here is the offset of the current window in the datasource.
	    //Will let us know how many records from the beginning of the datasource.
        else if (select.equals("startIndex"))
        {
           
			retObj  = new Integer(getStartIndex());

        }

	    else if (select.equals("selected"))
        {
           // Reports the selection state of the row currently being rendered.
           retObj = super.getSelected(m_rowIndex);

        }


       else if (select.equals("rowData"))
        {
            retObj = getRowData();
        }

	     // The selector and the result are logged only at debug level, which keeps string building
	     // out of normal requests.
	     if (s_log.isDebugEnabled())
		 {    
           s_log.debug("PropagationStatsList:selectValue(): select: " + select.toString());
           s_log.debug("PropagationStatsList:selectValue(): Object Returned " + retObj);
		 }

        return retObj;
   }

		
 public void setSelectedQueueName(String selectedQueueName)
 {
		 this.selectedQueueName = selectedQueueName;
 }



 public String getSelectedQueueName()
 {
		return selectedQueueName;
 }

    public void setSelectedSchemaName(String selectedSchemaName)
 {
		 this.selectedSchemaName = selectedSchemaName;
 }



 public String getSelectedSchemaName()
 {
		return selectedSchemaName;
 }


 //Sets the Connection object
 public void setEMConnection(EMConnection conn)
 {
	 emConn = conn;
 }
 
  //Get the Connection object
 public EMConnection getEMConnection()
 {
	 return emConn;
 }

   public Boolean isBufferQueue()
   {
	   EMConnection  conn = getEMConnection();

	   // Any database at 10.2 or later always reports a buffered queue, whatever the message type
	   // given to the constructor. Below 10.1 the answer is always false. At 10.1, or when there
	   // is no connection, the flag set from queueMsgType is returned.
	   if(isDBVersionEqualOrHigher102(conn))
			return Boolean.TRUE;

	   if( conn != null)
	   {
		   if ( !conn.isVersionEqualOrHigher("10.1") )
				return Boolean.FALSE;
		   else
				return bufferLinkRendered;
	   }
	  else
			return bufferLinkRendered;
   }


   /*This method enables the Buffered Queue stats link to be rendered based on the
   queueMsgType obtained from which the description page was launched */


   public void setBufferQueueStatsLinkRendered(Integer queueMsgType)
   {
		// Only message type 1 turns the buffered-queue link on; every other value turns it off.
		if (queueMsgType.intValue() == 1)
                    bufferLinkRendered = Boolean.TRUE;
		else
                    bufferLinkRendered = Boolean.FALSE;
   }

/**
		Gets the URL for the Queue Buffer Statistics 
	 **/

  public String getBufferQueueStatsPageURL() {

	  PageInfo pageInfo = getPageInfo();
	  HttpServletRequest request = pageInfo.getServletRequest();
	  HashMap props = new HashMap();


	    String sname = getSelectedSchemaName();
		props.put("sname", sname);

		String oname = getSelectedQueueName();
		props.put("oname", oname);

		//Specify buffer queue
		String event = "showBuffQStats"; 
		props.put("event",event);

		//Retrieve the target from the request object
		String target = request.getParameter("target");
		if(target != null)
			props.put("target", target);

		//Retrieve the type from the request object
		String type = request.getParameter("type");
		if(type != null)
			props.put("type", type);

		String otype = "schema";
		props.put ("otype", otype);

		// isBufferQueue is evaluated at the time the URL is built, so it reflects the connection
		// version as well as the message type.
		String isBufferQueue = isBufferQueue().toString();
		props.put ("isBufferQueue", isBufferQueue);

		String qType = getQueueType();
		props.put ("QTYPE", qType);


	 
     // Both statistics links point to the same queue page and differ only in the event parameter.
     // The target and type request parameters are passed on only when the request has them.
     String url = URLUtil.getURL(request.getContextPath()+ "/console/database/dist/streams/queue", props);

	 if (s_log.isDebugEnabled())
		s_log.debug("PropagationStatsList:getBufferQueueStatsPageURL() " + url);

     return url; 

   }

/**
		Gets the URL for the Queue Message Statistics 
**/

  public String getQueueMessageStatsPageURL() {

	  PageInfo pageInfo = getPageInfo();
	  HttpServletRequest request = pageInfo.getServletRequest();
	  HashMap props = new HashMap();


	    String sname = getSelectedSchemaName();
		props.put("sname", sname);

		String oname = getSelectedQueueName();
		props.put("oname", oname);

		//Specify queue message
		String event = "showQueueMsgStats"; 
		props.put("event",event);

		//Retrieve the target from the request object
		String target = request.getParameter("target");
		if(target != null)
			props.put("target", target);

		//Retrieve the type from the request object
		String type = request.getParameter("type");
		if(type!= null)
			props.put("type", type);

		String otype = "schema";
		props.put ("otype", otype);

		String isBufferQueue = isBufferQueue().toString();
		props.put ("isBufferQueue", isBufferQueue);

		String qType = getQueueType();
		props.put ("QTYPE", qType);
		 
     String url = URLUtil.getURL(request.getContextPath()+ "/console/database/dist/streams/queue", props);

	 if (s_log.isDebugEnabled())
		 s_log.debug("PropagationStatsList:getQueueMessageStatsPageURL() " + url);

     return url; 

   }


	public void setPageInfo(PageInfo pageInfo)
    {
      this.pageInfo = pageInfo;
    }

    public PageInfo getPageInfo()
    {
      return pageInfo;
    }

	/**
	Sets the destination -- name of the remote Queue
     */
    public void setDestination(String destination)
    {
          this.destination = destination;
    }


    /**
      Gets the destination -- name of the remote Queue
     */
    public String getDestination()
    {
          return destination;
    }


    /**
      Sets the Propagation Enabled flag
      */
   public void setPropagationEnabled(String propagationEnabled)
  {
       this.propagationEnabled = propagationEnabled;
  }

   /**
      Gets the Propagation Enabled flag
      */
   public String getPropagationEnabled()
  {
       return propagationEnabled;
  }

   /**
      Sets the Number of messages propagated
      @param totalNumberOfMessages
   */
  public void setTotalNumberOfMessages(int totalNumberOfMessages)
  {
      this.totalNumberOfMessages = totalNumberOfMessages;
  }

   /**
      Gets the Number of messages propagated
   */
  public int getTotalNumberOfMessages()
  {
      return totalNumberOfMessages;
  }

  /**
    Sets the Number of bytes propagated
  */
  public void setTotalBytesPropagated(int totalBytesPropagated)
  {
      this.totalBytesPropagated = totalBytesPropagated;
  }

 /**
    Gets the Number of bytes propagated
  */
  public int getTotalBytesPropagated()
  {
      return totalBytesPropagated;
  }

  /**
      Sets the total time spent for the messages
  */
  public void setTotalTimeForMessages(int totalTimeForMessages)
  {
      this.totalTimeForMessages = totalTimeForMessages;
  }

 /**
    Gets the total time spent for the messages
  */
  public int getTotalTimeForMessages()
  {
      return totalTimeForMessages;
  }

  /**
      Populates the table at the specific position.
  */
  public void putDataAt(int row, int col, Object data) 
  {   
		// This logs on every cell without a level check, so it builds the message string even when
		// debug output is off.
		s_log.debug("Adding data at "+row + " " + col + "   " + data);
		setDataAt(row,col,data);
  }

   	
	/**
	Adds a single row at the end.
	 */
	public void addARow()
	{
		// Needs both page info and connection to be set before this is called, since the bean
		// takes the client locale and the version check.
		addRows(1);

		//Added a PropagationStats bean to the collection.
     	propagationStatsBeanList.addElement( 
			new PropagationStats( NLSUtil.getClientLocale(getPageInfo().getServletRequest() ), isDBVersionEqualOrHigher102(getEMConnection())) );
	}

	public PropagationStats getPropStatsAt(int rowNum)
	{
		
              try {

				  // Returns null for an empty list or a row number at or past the end, rather than
				  // failing on the lookup.
				  if( (propagationStatsBeanList.size() <=0) || (rowNum >=  propagationStatsBeanList.size()) )
				  return null;
					

				// On 10.2 and later databases the beans are created only partly filled, so the
				// remaining statistics are loaded here on first access. That avoids extra queries
				// for rows that are never opened.
				if(isDBVersionEqualOrHigher102( getEMConnection())) {
				 PropagationStats propStatsBean = (PropagationStats)propagationStatsBeanList.elementAt(rowNum);
				 if( null != propStatsBean && !propStatsBean.isIsFullyInitialized() ) {
					 // Load the remaining statistics only when they are needed
					 
					SQLCommandUtil sqlCommandUtil = SQLCommandUtil.getInstance();
					// The call may hand back a different instance than the one stored in the list,
					// so the returned value is what gets used.
					propStatsBean = sqlCommandUtil.populateDifferentPropStatsFor102(getEMConnection(),this,propStatsBean);
				 }
					return propStatsBean;
				}
					return (PropagationStats)propagationStatsBeanList.elementAt(rowNum);
			}
				catch (SQLException sqlEx)
			{
				if (s_log.isDebugEnabled())
				s_log.debug("SQLException in PropagationStatsList:getPropStatsAt(): Message=> " + sqlEx.getLocalizedMessage()); //return with failure.

			  // A failed lazy load yields null, the same as a missing row, so callers must handle
			  // null in either case.
			  return null;
			}
		   

	}


	

	/**
	Returns true if the propagation stats snapshot is taken.
	 */

	public Boolean isPropStatsRendered()
	{
		// The tab content is shown once at least one row has been added, since each added row also
		// adds a bean.
		if(propagationStatsBeanList.size() > 0 )
				return new Boolean("true");
		else
			return new Boolean("false");
	}


	/**
	Renders the propagation stats tab only for Normal Queue.
	 */

	public Boolean isPropStatsTabRendered()
	{
		Boolean retVal = null;

		String queueType=getQueueType();
       
                if (s_log.isDebugEnabled())
			s_log.debug("@@PropagationStatsList:isPropStatsTabRendered. getQueueType()  RETURNED => " + queueType);

		if(queueType != null) 
		{
			// Returns null, not false, when no queue type has been set, so callers that unbox the
			// result need a value set first.
			if(queueType.trim().equals("NORMAL_QUEUE_ID"))
				retVal = Boolean.TRUE;
			else
				retVal = Boolean.FALSE;

		}

		return retVal;

	}


	@Override
	public void setSelected(int visibleRow)
	{
		 super.setSelected(visibleRow);

	}


	public  String getQueueType()
	{
		return queueType;
	}
	
	public void setQueueType(String queueType)
	{
		this.queueType = queueType;
	}


	private boolean isDBVersionEqualOrHigher102(EMConnection conn)
    {
        if(conn!= null) {
            if(conn.isVersionEqualOrHigher("10.2") ) {
                return true;
            }
        }
        return false;
    }
		
	

		
 }
