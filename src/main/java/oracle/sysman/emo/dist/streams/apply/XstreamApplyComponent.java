/*
 * Keeps the state of one XStream apply process for its management pages and hands database work to
 * the shared XstreamApplyCommandHandler, which initializeAll fetches. Each get method creates its
 * bean on first use, and each refresh method refills that bean, or falls back to the matching get
 * method when there is none yet. The cached handler table is reread when it is empty or after an
 * update or delete marks it dirty. Row-based methods index into lists that must be filled first.
 * getErrorList(conn, dbName, dbType) must come before the error actions and createLCRList,
 * createLCRList before createCompareList, and populateHandlerList before setDMLHandler.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 *  This class extends the base class and provides XSTREAM apply specific data
 *  such as the data beans for apply coord statistics
 */
public class XstreamApplyComponent extends StreamsApplyComponent
{

  //---------------------------------------------------------------------
  // PRIVATE DATA MEMBERS
  //---------------------------------------------------------------------

  private static final Log4jLogger   s_log = Log4jLogger.getInstance("emo.streams");

  // XStream apply data bean for apply detail information
  private ApplyDetailsBean       detailsBean = null;
  // XStream apply data bean for apply statistics
  private ApplyStatsBean         queueBean = null;

  /**
   * Cached coordinator statistics for this apply. It is created once and refilled in place by the
   * coord get and refresh methods.
   */
  private CoordStatsBean		coordBean = null;

  /**
   * Cached reader statistics, handled the same way as the coordinator bean.
   */
  private ReaderStatsBean		readerBean = null;

  /**
   * Cached server statistics. Unlike the coordinator and reader beans, it receives the EM target
   * name and type when it is constructed.
   */
  private ServerStatsBean		serverBean = null;

  /**
   * Details of one apply server. The bean is replaced whenever getApplyServerDetails is given a
   * server ID that is not the same String object as the cached bean's ID.
   */
  private ApplyServerDetailsBean	serverDetailsBean = null;

  // XStream apply command handler as ref to singleton
  private XstreamApplyCommandHandler   commandHandler = null;


  // flag to indicate details params have been modified
  private boolean                   paramsDirty = true;

  /**
   * Filled by the command handler with the apply's current handlers. updateApplyHandlers reads it
   * under the keys "ddlHandler", "msgHandler" and "precommitHandler".
   */
  private Hashtable												       htHandlers = new Hashtable();

  // flag to indicate apply handlers have been modified
  private boolean                 bHandlerListDirty = true;  

  /**
   * Rows hold the schema in column 0, the table in column 1 and, in column 2, an ArrayList of maps
   * with "Operation", "Type" and "Procedure" entries.
   */
  private TableHandlerList				tableHandlerList = null;
  /**
   * DML handler rows for one table, read by setDMLHandler. Rows 0 to 4 are INSERT, UPDATE, DELETE,
   * LOB_UPDATE and DEFAULT. Columns 1, 2 and 5 are the handler, its type and the assemble-lobs
   * value.
   */
  private HandlerList				handlerList = null;  
  /**
   * Null until getErrorList(conn, dbName, dbType) creates it. Every error action returns false
   * while it is null.
   */
  private ApplyErrorList	            errorList = null;
  /**
   * Rebuilt by each createLCRList call for the error row that was chosen. createCompareList reads
   * it.
   */
  private LCRList				lcrList = null;
  /**
   * Rebuilt by each createCompareList call for one message of lcrList.
   */
  private CompareList				compareList = null;

  /**
   * Starts as the empty string rather than null, so getHandlerSearchName never returns null until
   * a caller sets null.
   */
  private String handlerSearchName = "";
  /**
   * Only the path constructor assigns this; it stays null when the default constructor is used.
   */
  String path = null;
  /**
   * Replaced as a whole by setInstanceMap, so callers share the map they pass in.
   */
  Hashtable instanceMap = new Hashtable();
  //---------------------------------------------------------------------
  // CONSTRUCTORS
  //---------------------------------------------------------------------

  /**
   *  The default constructor. Calls the super(default) constructor.
   *  See the base class for a more detailed description.
   */
  public XstreamApplyComponent() 
  {
    // call the super constructor which takes care of all the baseline stuff
    super();

    // obtain the command processor
    initializeAll();
  }

  //---------------------------------------------------------------------
  // PUBLIC METHODS
  //---------------------------------------------------------------------

  /**
   *  Returns the properties of the apply, retrieved using the given connections.
   *  @return ApplyDetailsBean the apply details bean
   *  @exception Exception on any error
   */
  public ApplyDetailsBean getApplyDetailsBean 
           (EMConnection emConn, EMConnection reposConn) throws Exception
  {
    // Any failure is rethrown as a plain Exception whose message is the original's toString, so
    // callers never see the original exception type.
    try {
    // create a new databean and return it
      if(detailsBean == null)
      {
          // The constructor flag records whether the connected database is version 10.1.0 or
          // higher.
          detailsBean = new ApplyDetailsBean(getComponentName(),emConn.isVersionEqualOrHigher("10.1.0"));

          detailsBean.setLocale(getLocale());
	  
	  	  // The bean is filled on its first creation, and the else branch refills it on every
	  	  // later call, so the details always come from a fresh query.
	  	  commandHandler.populateApplyDetails(emConn, reposConn,detailsBean);
	  
      }else{

       commandHandler.populateApplyDetails(emConn, reposConn,detailsBean);           
      }
    }
    catch(Exception ex)
    {
      // write a log message
      if(s_log.isDebugEnabled())
      {
        s_log.debug ("Exception in getPropagateDetailsBean method");
      }
      // rethrow with the original exception's text
      throw new Exception(ex.toString());
    }
    return detailsBean;
  }


  /**
   *  Returns the apply statistics for the apply, retrieved using the given connection.
   *  @return ApplyStatsBean the apply statistics bean
   *  @exception Exception on any error
   */
  public ApplyStatsBean getApplyStatsBean(EMConnection emConn) throws Exception
  {
    // cache the bean
    if(queueBean == null)
    {
      // The bean is created and filled only on the first call. Later calls return it unchanged
      // until refreshStatsBean reloads it.
      queueBean = new ApplyStatsBean(getComponentName());

      queueBean.setLocale(getLocale());

      commandHandler.populateStatsBean(emConn, queueBean);
  
    }
    return queueBean;
  }


  public ApplyStatsBean getApplyStatsBean(EMConnection emConn, String inst_name) throws Exception
  {
    // cache the bean
    if(queueBean == null)
    {
      queueBean = new ApplyStatsBean(getComponentName());
    
      queueBean.setLocale(getLocale());      
    }
    // The instance name is stored on the shared bean before every fill. The one-argument
    // refreshStatsBean does not reset it, so the name stays in place for later fills.
    queueBean.setInstanceName(inst_name);
    commandHandler.populateStatsBean(emConn, queueBean);
    
    return queueBean;
  }
  

  /**
   * Runs exactly one query in either case: through getApplyStatsBean when no bean exists, or by
   * refilling the cached bean in place.
   */
  public void refreshStatsBean(EMConnection emConn) throws Exception
  {
    if(queueBean == null)
    {
      getApplyStatsBean(emConn);
    }
    else
    {
     commandHandler.populateStatsBean(emConn, queueBean);
    }
  }

  /**
   * Same pattern as above, except that the instance name is also set on a bean that already exists
   * before it is refilled.
   */
  public void refreshStatsBean(EMConnection emConn,String inst_name) throws Exception
  {
    if(queueBean == null)
    {
      getApplyStatsBean(emConn,inst_name);
    }
    else
    {
      queueBean.setInstanceName(inst_name);
      commandHandler.populateStatsBean(emConn, queueBean);
    }
  }

  public CoordStatsBean getCoordStatsBean(EMConnection emConn) throws Exception
  {
	  if(coordBean == null)
	  {
	     coordBean = new CoordStatsBean(getComponentName());
	
	      coordBean.setLocale(getLocale());

	      // Passing null for the instance table selects the variant without an instance map. The
	      // bean is filled only on first creation.
	      commandHandler.populateCoordBean(emConn, coordBean, getEMTargetName(), getEMTargetType(), null);
      
	  } 
	  return coordBean;
  }


  public void refreshCoordStatsBean(EMConnection emConn) throws Exception
  {
    if(coordBean == null)
    {
      getCoordStatsBean(emConn);
    }
    else
    {
     commandHandler.populateCoordBean(emConn, coordBean, getEMTargetName(), getEMTargetType(), null);
    }

  }

  /**
   * Unlike the one-argument variant, this one refills the bean and reapplies the locale on every
   * call, passing the caller's instance table.
   */
  public CoordStatsBean getCoordStatsBean(EMConnection emConn, Hashtable htInst) throws Exception
  {
	  if(coordBean == null)
	  {
	     coordBean = new CoordStatsBean(getComponentName());
	
	  }   

      coordBean.setLocale(getLocale());

      commandHandler.populateCoordBean(emConn, coordBean, getEMTargetName(), getEMTargetType(), htInst);
      
	  return coordBean;
  }


  /**
   * Refills the cached coordinator bean with the given instance table, or builds it through
   * getCoordStatsBean when it does not exist yet.
   */
  public void refreshCoordStatsBean(EMConnection emConn, Hashtable htInst) throws Exception
  {
    if(coordBean == null)
    {
      getCoordStatsBean(emConn, htInst);
    }
    else
    {
     commandHandler.populateCoordBean(emConn, coordBean, getEMTargetName(), getEMTargetType(), htInst);
    }
  }

  public ReaderStatsBean getReaderStatsBean(EMConnection emConn) throws Exception
  {
	  if(readerBean == null)
	  {     
	     readerBean = new ReaderStatsBean(getComponentName());	 
	
	     readerBean.setLocale(getLocale());

	     // Filled only when the reader bean is first created. Later calls return the cached data
	     // until refreshReaderStatsBean runs.
	     commandHandler.populateReaderBean(emConn, readerBean, getEMTargetName(), getEMTargetType(), null);

	  }
	  return readerBean;
  }

  public void refreshReaderStatsBean(EMConnection emConn) throws Exception
  {
    if(readerBean == null)
    {
      getReaderStatsBean(emConn);
    }
    else
    {
      commandHandler.populateReaderBean(emConn, readerBean, getEMTargetName(), getEMTargetType(), null);
    }

  }

  /**
   * Refills on every call with the given instance table, in the same way as the coordinator
   * variant that takes a Hashtable.
   */
  public ReaderStatsBean getReaderStatsBean(EMConnection emConn, Hashtable htInst) throws Exception
  {
	  if(readerBean == null)
	  {     
	     readerBean = new ReaderStatsBean(getComponentName());	    
	
	  }
	  readerBean.setLocale(getLocale());

	  commandHandler.populateReaderBean(emConn, readerBean, getEMTargetName(), getEMTargetType(), htInst);

	  return readerBean;
  }

  public void refreshReaderStatsBean(EMConnection emConn, Hashtable htInst) throws Exception
  {
    if(readerBean == null)
    {
      getReaderStatsBean(emConn, htInst);
    }
    else
    {		
      commandHandler.populateReaderBean(emConn, readerBean, getEMTargetName(), getEMTargetType(), htInst);
    }
  }

  /**
   * Refills the server bean with no instance table, or creates and fills it through
   * getServerStatsBean on first use.
   */
  public void refreshServerStatsBean(EMConnection emConn) throws Exception
  {
    if(serverBean == null)
    {
      getServerStatsBean(emConn);
    }
    else
    {
      commandHandler.populateServerBean(emConn, serverBean, null);
    }

  }

  public ServerStatsBean getServerStatsBean(EMConnection emConn) throws Exception
  {
	  if(serverBean == null)
	  {     
	     // The target name and type are fixed at construction, so a later change to the
	     // component's target does not reach this cached bean.
	     serverBean = new ServerStatsBean(getComponentName(), getEMTargetName(), getEMTargetType());
	
	     serverBean.setLocale(getLocale());
		  
	     commandHandler.populateServerBean(emConn, serverBean, null);

	  }
	  return serverBean;
  }

  public void refreshServerStatsBean(EMConnection emConn, Hashtable htInst) throws Exception
  {
    if(serverBean == null)
    {
      getServerStatsBean(emConn, htInst);
    }
    else
    {		
      commandHandler.populateServerBean(emConn, serverBean, htInst);
    }
  }

  /**
   * Refills the server bean and reapplies the locale on every call, using the caller's instance
   * table.
   */
  public ServerStatsBean getServerStatsBean(EMConnection emConn, Hashtable htInst) throws Exception
  {
	  if(serverBean == null)
	  {     
	     serverBean = new ServerStatsBean(getComponentName(), getEMTargetName(), getEMTargetType());	    
	
	  }
	  serverBean.setLocale(getLocale());

	  commandHandler.populateServerBean(emConn, serverBean, htInst);

	  return serverBean;
  }


  /**
   *  Obtain the command handler singleton.
   */
  public void initializeAll() 
  {
    // Every commandHandler call in this class depends on this assignment. Both constructors call
    // initializeAll for that reason.
    commandHandler = XstreamApplyCommandHandler.getInstance();
  }

  /**
   * The apply name is the component name kept by the base class; getApplyName reads the same
   * value.
   */
  public void setApplyName(String name)
  {
    super.setComponentName(name);
  }

  public String getApplyName()
  {
    return super.getComponentName();
  }

  /**
   * Builds and fills a new details bean when none is cached or when the server ID does not match
   * by reference. Otherwise it returns the cached bean without querying.
   */
  public ApplyServerDetailsBean getApplyServerDetails(EMConnection emConn, String serverID, Hashtable htInst) throws Exception
  {
	  if(serverDetailsBean == null || (serverDetailsBean.getServerID()!=serverID))
	  {
		  serverDetailsBean = new ApplyServerDetailsBean(getComponentName(), serverID);

		  commandHandler.populateServerDetailsBean(emConn,serverDetailsBean,getLocale(),getEMTargetName(), getEMTargetType(), htInst);

	  }
	  return serverDetailsBean;
  }

  /**
   * Refills the bean last built by getApplyServerDetails. That method must have run first, because
   * the cached field is passed on as it is.
   */
  public void refreshServerDetailsBean(EMConnection emConn, Hashtable htInst) throws Exception
  {
	  commandHandler.populateServerDetailsBean(emConn,serverDetailsBean,getLocale(),getEMTargetName(), getEMTargetType(), htInst);
  }

  public Hashtable getApplyHandlers(EMConnection emConn)throws Exception
  {
	// A table that is empty or marked dirty is reloaded. If the fetch throws, the flag stays set,
	// so the next call tries the fetch again.
	if(htHandlers.size() == 0 || bHandlerListDirty)
	{      
		commandHandler.getApplyHandlers(emConn,getComponentName(),htHandlers);
		bHandlerListDirty=false;
	}
	return htHandlers;
  }

  public boolean updateApplyHandlers(EMConnection emConn,
				 String ddlHandler, 
				 String msgHandler, 
				 String precommitHandler) throws	Exception
  {
    // Each flag starts true, meaning "changed". A flag is cleared only when the cached value
    // equals the new argument.
    boolean updatingddl = true;
    boolean updatingprecmt = true;
    boolean updatingmsg = true;
    boolean updating = true;

    // Goes ahead only when at least one argument is non-blank and is not the literal text "n/a"
    // with its quotes. Otherwise it returns false without touching the database.
    if(     (ddlHandler != null && !ddlHandler.trim().equals("") && !ddlHandler.trim().equals("\"n/a\""))  
	    ||  (msgHandler != null && !msgHandler.trim().equals("") && !msgHandler.trim().equals("\"n/a\""))
	    ||  (precommitHandler != null && !precommitHandler.trim().equals("") && !precommitHandler.trim().equals("\"n/a\"")))
       {
       
		  if(s_log.isDebugEnabled())
		  {
		    s_log.debug ("ApplyAdminObject.updateAppl()->not null ");
		  }

		  // A handler type missing from the cache counts as changed. Example: the cache holds only
		  // ddlHandler=A.P and the call passes ddl A.P and msg B.Q. Then updatingddl is false and
		  // updatingmsg stays true, so the update runs.
		  if (htHandlers.containsKey("ddlHandler"))
		  {
		  	// A Hashtable cannot hold null values, so once containsKey succeeds the fetched string
		  	// is non-null.
		  	String ddl =(String) htHandlers.get("ddlHandler");

		   	if(ddl.equals(ddlHandler))
		   	{
			   updatingddl = false;
		   	}
	      	   }

		   if (htHandlers.containsKey("msgHandler"))
		   {
				String msg =(String) htHandlers.get("msgHandler");

		   		if(msg.equals(msgHandler))
		   		{
		       			updatingmsg = false;
		   		}
		   }

		   if (htHandlers.containsKey("precommitHandler"))
		   {
				String precmt =(String) htHandlers.get("precommitHandler");

				if(precmt.equals(precommitHandler))
				{
						updatingprecmt = false;
				}
		   }
		  

		  updating = (updatingddl || updatingmsg || updatingprecmt);


		  if(updating)

		  {
		       // All three handler values are sent together, even when only one of them differs
		       // from the cache.
		       commandHandler.updateApplyHandlers(emConn,getComponentName(), ddlHandler,msgHandler,precommitHandler);

		       // Marks the cache stale so that the next getApplyHandlers call rereads the handlers
		       // from the database.
		       bHandlerListDirty = true;

		    
		  }
		  return updating;
       

       }else{
    
           return false;
    
    }

   
  }

  public void deleteHandler(EMConnection emConn,String handlerType) throws Exception
  {
	// Marks the handler table dirty only after the delete call returns. If the delete throws, the
	// cache is left as it was.
	commandHandler.deleteApplyHandlers(emConn, getComponentName(), handlerType);
	bHandlerListDirty = true;
    
  }


  public void deleteDmlErrorHandler(EMConnection emConn,   int row) throws  Exception
  {
	
	ArrayList handlerDetails = null;
    String operation = null;
    String isErrorHand = null;
    // The row indexes tableHandlerList, so populateTableHandlerList must have filled it first.
    String schema = (String)tableHandlerList.getDataAt(row,0);
    String table = (String)tableHandlerList.getDataAt(row,1);
    handlerDetails = (ArrayList)tableHandlerList.getDataAt(row,2);

    for(int i = 0;i < handlerDetails.size();i++)
    {
    	HashMap hOperations = (HashMap)handlerDetails.get(i);
    	operation = (String)hOperations.get("Operation");
    	isErrorHand = (String)hOperations.get("Type");
    	// Makes one call per operation entry in the row, passing a null handler, flag "N" and the
    	// entry's type. An empty detail list makes no calls.
    	commandHandler.setDMLHandler(emConn,getComponentName(), 
                            schema+"."+table,
				operation,
				null,
				"N",
				isErrorHand, 
                          null);
    }
  }

  /**
   * Created on first use. The locale is reapplied on every call so that display text follows the
   * current locale.
   */
  public TableHandlerList getTableHandlerList()
  {
    if(tableHandlerList == null)
		{
    	tableHandlerList = new TableHandlerList();
		}
    tableHandlerList.setLocale(getLocale());
    return tableHandlerList;

  }


public void populateTableList(String owner, String table_name) throws Exception
  {
    
  }

 public void clearTableList() throws Exception
  {
    
  }

 public void populateTableHandlerList(EMConnection emConn) throws  Exception
 {
        
    // Fills the list through getTableHandlerList, so the list is created here if it does not exist
    // yet.
    commandHandler.populateTableHandlerList(emConn,getTableHandlerList(),getComponentName());
  }


  public boolean setDMLHandler(EMConnection emConn,  
			       String owner, 
			       String tableName,  
			       String opName, 
			       String handler, 
			       String handlerType,
			       String assembleLobs)  throws Exception
  {
    boolean updated = false;
    String currHandler=null;
    String currHandlerType=null;

    // An opName matching none of the five checks below leaves row 0, the INSERT row. Column 1
    // holds the handler name.
    int row = 0;
    int col = 1;

	if (opName.equalsIgnoreCase("INSERT"))
	{
	 row = 0;
	}

	if (opName.equalsIgnoreCase("UPDATE"))
	{
	 row = 1;
	}

	if (opName.equalsIgnoreCase("DELETE"))
	{
	 row = 2;
	}

	if (opName.equalsIgnoreCase("LOB_UPDATE"))
	{
	 row = 3;
	}
 
	if (opName.equalsIgnoreCase("DEFAULT"))
	{
	 row = 4;
	}
 
    // Reads handlerList directly, so populateHandlerList must already have loaded it for this
    // table.
    currHandler = (String)handlerList.getDataAt(row,col);
    currHandlerType = (String)handlerList.getDataAt(row,col+1);
    String currAssembleLobs = (String)handlerList.getDataAt(row,col+4);

    if(s_log.isDebugEnabled())
    {
      s_log.debug ("ApplyAdminObject : getAdminObject -> currHandler : "+currHandler+ " , handler :"+handler);
    }
    // only update if the new handler is not null
    if(handler != null && !handler.equals(""))
    {
      // only update if the handlers are different
      if(!handler.equals(currHandler) || !handlerType.equals(currHandlerType)||(currAssembleLobs != null &&!currAssembleLobs.equalsIgnoreCase(assembleLobs)))
      {
	commandHandler.setDMLHandler(emConn,
				     getComponentName(), 
				     owner+"."+tableName,
				     opName,
				     handler,
				     "N",
				     handlerType,
	                             assembleLobs);
	updated = true;
      }
    }else if((currHandler != null && !currHandler.equals("")) || (currAssembleLobs!= null &&!currAssembleLobs.equalsIgnoreCase(assembleLobs)) ){
      commandHandler.setDMLHandler(emConn,
				   getComponentName(), 
				   owner+"."+tableName,
				   opName,
				   handler,
				   "N",
				   handlerType,
                                   assembleLobs);
		updated = true;
    }
    
    return updated;
  }
  
  public void addStatementDMLHandler(EMConnection emConn, String schemaName, String tableName, String opName, String handlerName) throws SQLException
  {
	  // The object is passed as "schema.table", joined with a dot.
	  commandHandler.addStatementDMLHandler(emConn, getComponentName(), schemaName+"."+tableName, opName, handlerName);
  }

  public void populateHandlerList(EMConnection emConn,

                                  String owner, 
                                  String table_name) throws Exception
  {
	// getHandlerList also attaches the connection to the list before it is filled.
	commandHandler.populateHandlerList(emConn, 
				  getHandlerList(emConn),
                                  owner, table_name,    
                                  getComponentName());
  }

 public HandlerList getHandlerList(EMConnection emConn)
  {
    if(handlerList == null)
		{
		  handlerList = new HandlerList();
		}

    handlerList.setLocale(getLocale());
    handlerList.setEMConnection(emConn);
    return handlerList;
  }



  public ApplyErrorList getErrorList()
  {
    return errorList;
  }

  /**
   * dbName and dbType are used only when the list is first created and filled. Later calls return
   * the same rows until populateErrorList reloads them.
   */
  public ApplyErrorList getErrorList(   EMConnection emConn,  
					String dbName, 
                                        String dbType )throws Exception
  {
    if(errorList == null)
    {
    	errorList = new ApplyErrorList(dbName, dbType, getComponentName());
        
    	populateErrorList(emConn);
    }
    errorList.setLocale(getLocale());
    return errorList;
  }

  /**
   * Does nothing until the list exists. The PageInfo variant below fills it for paged display in
   * the same way.
   */
  public void populateErrorList(EMConnection emConn) throws Exception
  {
	if(errorList != null)
	{
	   commandHandler.populateErrorList(emConn, errorList,getComponentName());
    }
  }
  
  public void populateErrorList(PageInfo pageInfo, EMConnection emConn) throws Exception
  {
		if(errorList != null)
		{
		   commandHandler.populateErrorList(pageInfo, emConn, errorList,getComponentName());
	    } 
  }

  public boolean executeErrors(EMConnection emConn,	int row) throws Exception
  {
	if(errorList != null)
    {
    	// Column 0 of an error row holds the local transaction ID, which identifies the error to
    	// execute.
    	commandHandler.executeError(emConn,(String)errorList.getDataAt(row,0));
        return true;
    }
    return false;
  }


  public boolean executeAllErrors(EMConnection emConn) throws Exception
  {
	if(errorList != null)
    {
    	// Acts on every error recorded for this apply name, not only the rows currently shown in
    	// the list.
    	commandHandler.executeAllErrors(emConn,getComponentName());
        return true;
    }
    return false;
  }


  public boolean deleteErrors(EMConnection emConn,int row) throws Exception
  {
	if(errorList != null)
    {
    	// Deletes the error whose local transaction ID is in column 0 of the given row.
    	commandHandler.deleteError(emConn,(String)errorList.getDataAt(row,0));
        return true;
    }
    return false;
  }
 

  public boolean deleteAllErrors(EMConnection emConn) throws Exception
  {
	if(errorList != null)
    {
    	// Deletes every error recorded for this apply name.
    	commandHandler.deleteAllErrors(emConn, getComponentName());
        return true;
    }
    return false;
  }
  /**
	   *  To create the Data Bean for LCR List
	   *  @returns LCRList the details bean
	   *  @exception Exception on any error
	   */

	  public LCRList createLCRList(EMConnection emConn, int rowNum) throws Exception
	  {
		  String localTxnID =null;
		  Long messageNumber=0l;
		  Long errMessage = 0l;
		  String message = null;
		  
		  // Reads the chosen error row: column 0 is the transaction ID, 5 the message number, 4
		  // the error message number and 7 the message text.
		  localTxnID	= (String) errorList.getDataAt(rowNum, 0);
		  messageNumber= (Long)errorList.getDataAt(rowNum, 5);
		  errMessage= (Long) errorList.getDataAt(rowNum, 4);
		  message = (String) errorList.getDataAt(rowNum, 7);
		  
		  lcrList = new LCRList();
		  
		  lcrList.setLocalTxnID(localTxnID);

		  lcrList.setMessageNumber(messageNumber.intValue());
		  
		  lcrList.setMessage(message);
		  
		  // The error message number is set only when column 4 holds a value.
		  if(null != errMessage) {
		  	lcrList.setErrorMessage(errMessage.intValue());
		  }
		  
		  // The list is filled for the transaction ID and message number taken from the error row.
		  // Each call replaces the previous LCR list.
		  commandHandler.populateLCRList(emConn, lcrList, localTxnID, messageNumber.intValue() );
		  
		  lcrList.setLocale( getLocale());
		  
	    return lcrList;
	  }
	  
	  /**
	   * Returns null until createLCRList has run at least once.
	   */
	  public LCRList getLCRList() throws Exception
	  {
		  if(lcrList != null) 
		  {
				lcrList.setLocale( getLocale());
				return lcrList;
		  }
			else
				return null;
	  }
	  
	  public CompareList createCompareList(EMConnection emConn, int msgNum) throws Exception
	  {

		  String localTxnID =null;		  
		  int messageNumber=0;
		  int oldColNum = 0;
		  int newColNum = 0;
		  String operationType = null;
		  String objectName=null;
		  String ownerName = null;
		  String message = null;
		  
		  // Needs the list built by createLCRList. msgNum is a row in that list.
		  localTxnID	= lcrList.getLocalTxnID();
		  messageNumber= ((Long)lcrList.getDataAt(msgNum, 0)).intValue();
		  // Columns 6 and 7 hold the old and new column counts as strings. Integer.parseInt throws
		  // NumberFormatException for text that is not numeric.
		  oldColNum= Integer.parseInt((String) lcrList.getDataAt(msgNum, 6));
		  newColNum= Integer.parseInt((String) lcrList.getDataAt(msgNum, 7));
		  // Column 4 is the operation type, column 2 the object name and column 3 the owner of
		  // that object.
		  operationType = (String) lcrList.getDataAt(msgNum, 4);
		  objectName= (String)lcrList.getDataAt(msgNum, 2);
		  ownerName = (String) lcrList.getDataAt(msgNum, 3);
		  message = lcrList.getMessage();
		  
		  compareList = new CompareList();
		  
		  commandHandler.populateCompareList(emConn, 
				  compareList, 
				  localTxnID, 
				  messageNumber,
				  ownerName,
				  objectName,
				  operationType,
				  oldColNum,
				  newColNum);
		  
		  compareList.setLocale(getLocale());
		  // Carries the message text over from the LCR list, which copied it from the error row.
		  compareList.setMessage(message);
		  
		  return compareList;
	  }
	  
	  /**
	   * Returns null until createCompareList has run. The locale is refreshed only when a list
	   * exists.
	   */
	  public CompareList getCompareList()
	  {
		  if(compareList != null)
			  compareList.setLocale(getLocale());
		  
		  return compareList;
	  }
	  
	  public String getStmtDMLHandlerName() {
		return stmtDMLHandlerName;
	}

	public void setStmtDMLHandlerName(String stmtDMLHandlerName) {
		this.stmtDMLHandlerName = stmtDMLHandlerName;
	}

	public String getHandlerComment() {
		return handlerComment;
	}

	public void setHandlerComment(String handlerComment) {
		this.handlerComment = handlerComment;
	}

	public String getHandlerStatement() {
		return handlerStatement;
	}

	public void setHandlerStatement(String handlerStatement) {
		this.handlerStatement = handlerStatement;
	}

	public String getExecutionSequence() {
		return executionSequence;
	}

	public void setExecutionSequence(String executionSequence) {
		this.executionSequence = executionSequence;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public boolean createGeneralStatementDMLHandler()
	{
	    return true;
	}

	  // Variables used for creating the general statement dml & dynamicLcr handler
		  private String stmtDMLHandlerName = null; // name of the statement handler
		  private String handlerComment = null; // comment for the handler
		  private String handlerStatement = null; // statement to be executed by the handler
		  private String executionSequence = null; // number to indicate the execution sequence of the handler
		  private String objectName = null; // object name
		  private String operation = null; // operation type use by the handler
	  	  
	  
	  /**
	   * This constructor stores the path and initializes the command handler.
	   */
	  public XstreamApplyComponent(String path)
	  {
		  this.path = path;
		  initializeAll();
	  }
	  /**
	   * Only stored and returned here; no method shown in this class reads it.
	   */
	  private boolean isRacDB = false;

	public void setIsRacDB(boolean racDB)
	{
	    isRacDB = racDB;
	}
	public boolean getIsRacDB()
	{
	    return isRacDB;
	}
	
	public void setInstanceMap(Hashtable map)
	{
	    this.instanceMap = map;
	}
	public Hashtable getInstanceMap()
	{
	    return this.instanceMap;
	}
	
	public String getInstanceName(EMConnection emConn, int row) throws Exception
	{
	    return "";
	}//End method getInstanceName
	
	  /**
	   * Takes the apply name as an argument instead of using the component name. Failures are
	   * rethrown as plain Exceptions carrying the original text.
	   */
	  public String getCurrentStatus(EMConnection emConn,String applyName) throws Exception
	  {
		  String status = "";
		  try
		  {
		      
		      status = commandHandler.getCurrentStatus(emConn,applyName);
			   
		    return status;
		  }
		  catch(Exception ex)
		  {
		      // rethrow with the original exception's text
		      throw new Exception(ex.toString());
		  }
	  }
	  
	  /**
	   * Stops the named apply process. Errors are rewrapped in the same way as in
	   * getCurrentStatus.
	   */
	  public void stopApply(EMConnection emConn,String applyName) throws Exception
	  {		
		  try
		  {
		      
		      commandHandler.stopApply(emConn,applyName);
		      		    
		  }
		  catch(Exception ex)
		  {
		      // rethrow with the original exception's text
		      throw new Exception(ex.toString());
		  }
	  }//end method
	  
	  /**
	   * Starts the named apply process, with the same exception wrapping.
	   */
	  public void startApply (EMConnection emConn,String applyName) throws Exception
	  {
		  try
		  {
			  commandHandler.startApply(emConn,applyName);
		  }
		  catch(Exception ex)
		  {
			  throw new Exception(ex.toString());
			 
		  }
	  }//end method
	  
	  /**
	   * Any exception from the command handler passes through unchanged here, unlike startApply
	   * and stopApply.
	   */
	  public void dropApply(EMConnection emConn,String applyName) throws Exception
	  {
		commandHandler.dropApply(emConn,applyName);
	  }

	  public boolean isEnabled(EMConnection emConn, String applyName ) throws Exception
	  {
		  boolean enabled = false;
		  try
		  {
		     // The result is true only when the status equals "ENABLED", ignoring case.
		     String status = commandHandler.checkApplyStatus(emConn, applyName);
			
				if(status.equalsIgnoreCase("ENABLED"))
				{
					enabled = true;
				}else{
					enabled = false;
				}
			return enabled;
  		  }
 		  catch(Exception ex)
  		  {
		      // rethrow with the original exception's text
		      throw new Exception(ex.toString());
		  }
	 }
	
	 public String getApplyTag(String applyName) throws Exception
	 {
	 	return "";
	 }
	 
	
	 public String getApplyMode(EMConnection emConn, String applyName, String applyType) throws Exception
	 {
	 	String applyMode = "";
	         
		if(applyType!=null && !applyType.equals(""))
		{
			// "YES" maps to buffered and "NO" to persistent; any other non-empty value returns an
			// empty string without a database lookup.
			if(applyType.equalsIgnoreCase("YES"))
			{
				applyMode = "buffered";
			}if(applyType.equalsIgnoreCase("NO"))
			{
			 	applyMode = "persistent";
			}
			
			return applyMode;
			
		}else if(applyType == null || applyType.equals(""))
		{
		  // Only a null or empty applyType leads to a database lookup of the apply type.
		  applyMode = commandHandler.getApplyType(emConn,applyName);
		}
    return applyMode;
	}
	
	 /* deletes the handlers listed in the given row of the table handler list;
	    statement handlers are dropped, the others are unset */
	  public void deleteGeneralHandler(EMConnection emConn, int row) throws Exception,SQLException
	  {
		String schema = (String)tableHandlerList.getDataAt(row,0);
	    String table = (String)tableHandlerList.getDataAt(row,1);  
		ArrayList handlerDetails = (ArrayList)tableHandlerList.getDataAt(row,2);
		  
		for(int i = 0;i < handlerDetails.size();i++)
	    {
			HashMap hOperations = (HashMap)handlerDetails.get(i);
	    	String operation = (String)hOperations.get("Operation");
	    	String isErrorHand = (String)hOperations.get("Type");
	    	String handlerName = (String)hOperations.get("Procedure");
	  	
	    	if((isErrorHand != null) && isErrorHand.trim().equalsIgnoreCase("STMT HANDLER"))
	    	{
	    		// Statement handlers are dropped by their procedure name.
	    		commandHandler.dropStatementHandler(emConn,  handlerName);
	    	}else {
	    		// The other handler types are unset with a null apply name and flag "Y".
	    		// deleteDmlErrorHandler passes the component name and "N" instead.
	    		commandHandler.setDMLHandler(emConn,
	    				      null, 
	    				   schema+"."+table,
	    				   operation,
	    				   null,
	    				   "Y",
	    				   isErrorHand,
	                          null);
	    	}
	    }

	  }
	  
	  
	  /**
	   * Clears the statement handler form fields to empty strings rather than null before the form
	   * is reused.
	   */
	  public void resetStmtHandlerData()
		  {
		  	setStmtDMLHandlerName("");
		  	setHandlerComment("");
		  	setHandlerStatement("");
		  	setExecutionSequence("");
		  	setObjectName("");
		  	setOperation("");
		  }
	  
	  public boolean createGeneralStatementDMLHandler(EMConnection emConn,StatementsList sList,HttpServletRequest request)throws SQLException
	  {
		  // Passes this component so the command handler can read the statement handler fields set
		  // through the setters above.
		  return commandHandler.createGeneralStatementDMLHandler(emConn,this,sList,request);
	  }
	  
	  public void onModifyGeneralStatementDMLHandler(EMConnection emConn,String handlerName,String execSequence,StatementsList sList)throws Exception,SQLException
	  		    	  {
		  // Passes this component so the command handler can load the stored handler's details
		  // into its fields and the statements list for editing.
		  commandHandler.populateStatementHandlerDetails(emConn,this,handlerName,execSequence,sList);
		    	  }
		    	  
	    	  
    	  
	  /**
	   * Uses the fields on this component together with the request to change an existing
	   * statement handler.
	   */
	  public boolean modifyGeneralStatementDMLHandler(EMConnection emConn,StatementsList sList,HttpServletRequest request)throws SQLException
		  {
		  		  return commandHandler.modifyGeneralStatementDMLHandler(emConn,this,sList,request);
		  } 
	  
	  public boolean dropStatementHandler(EMConnection emConn,String handlerName) throws SQLException
		  {
	  		     return commandHandler.dropStatementHandler(emConn,handlerName);
		  }
	  
	  /**
	   * The statement to remove is identified by the handler name and its execution sequence.
	   */
	  public boolean removeStatementFromHandler(EMConnection emConn,String handlerName,String execSequence)throws SQLException {
		    return commandHandler.removeStatementFromHandler(emConn,handlerName,execSequence);
		  }
		  
	public void setHandlerSearchName(String handlerSearchName) {
		this.handlerSearchName = handlerSearchName;
	}
	
	public String getHandlerSearchName() {
		return this.handlerSearchName;
	}
	
 }//end XstreamApplyComponent
