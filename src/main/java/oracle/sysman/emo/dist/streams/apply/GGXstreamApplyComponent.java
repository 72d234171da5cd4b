package oracle.sysman.emo.dist.streams.apply;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

public class GGXstreamApplyComponent extends XstreamApplyComponent
{

  // Holds reference to the Log4j logger 
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	//Holds reference to ApplyDetailsBean
  private ApplyDetailsBean detailsBean = null;
  
  //Holds reference to ApplyStatsBean
  private ApplyStatsBean queueBean = null;
  
  //Holds reference to CoordStatsBean
  private CoordStatsBean coordBean = null;
  
  //Holds reference to ReaderStatsBean
  private ReaderStatsBean readerBean = null;
  
  //Holds reference to ServerStatsBean
  private ServerStatsBean serverBean = null;
  
  //Holds reference to ApplyServerDetailsBean
  private ApplyServerDetailsBean serverDetailsBean = null;
  
  private OutboundServerDetailsBean outboundServerDetailsBean = null;

  private GGXStreamApplyReceiverStatsBean ggXStreamApplyReceiverStats = null;
  //Holds reference to GGXstreamApplyCommandHandler
  private GGXstreamApplyCommandHandler  commandHandler = null;

  private boolean paramsDirty = true;
   //Holds ApplyHandlerNames in a HashTable
  private Hashtable  htHandlers = new Hashtable(); 
  //Indicates whether or not the handlerlist is dirty.
  private boolean bHandlerListDirty = true;
  //Holds an object of type TableHandlerList
  private TableHandlerList tableHandlerList = null;
  //Holds an object of type HandlerList
  private HandlerList handlerList = null;
  
  private ApplyErrorList errorList= null;
  //Holds an object of type LCRList.
  private LCRList lcrList = null;

  //Holds an object of type CompareList
  private CompareList compareList=null;

  //Holds the name of StatementDMLHandler
  private String stmtDMLHandlerName = null;

  //Holds the handler comment
  private String handlerComment = null;

  //Holds the handler statement
  private String handlerStatement = null;

  //Holds the execution sequence
  private String executionSequence = null;

  //Hold the object name
  private String objectName = null;

  //Holds the operation
  private String operation = null;
  
  //Holds the handler search name
  private String handlerSearchName = "";
  String path = null;
  Hashtable instanceMap = new Hashtable();
 private TableList tableList=null;
  private boolean isRacDB = false;
  /** 
  * Purpose : Default Constructor
  */
  public
  GGXstreamApplyComponent()
  {
    // initialize command handler
    initializeAll();
  }


  /**
   * 
   * @param emConn 
   * @param reposConn 
   * @return ApplyDetailsBean
   * @throws Exception 
   */
  @Override
  public ApplyDetailsBean getApplyDetailsBean(EMConnection emConn, EMConnection reposConn) throws Exception
  {
          try
          {
            // check if detailsBean object is null, then instantiate data bean
            if (this.detailsBean == null)
            {
                //instead of passing dbversion we should set dbversion as boolean
                detailsBean = new ApplyDetailsBean(this.getComponentName(), emConn.isVersionEqualOrHigher("10.1.0"));
                detailsBean.setLocale(getLocale());
                commandHandler.populateApplyDetails(emConn, reposConn, detailsBean);
            }
            else
            {
                commandHandler.populateApplyDetails(emConn, reposConn, detailsBean);
            }
          }
          catch ( Exception ex )
      {
        if(s_log.isDebugEnabled())
        { 
          s_log.debug("Exception in getPropagateDetailsBean method");
        }
        // Only the message text of the cause survives the rethrow; the debug text names a
        // different method than this one.
        throw new Exception(ex.toString());
      }
           return  detailsBean;

  }
  
  /**
   * 
   * @param emConn 
   * @return ApplyStatsBean
   * @throws Exception 
   */
  @Override
  public ApplyStatsBean getApplyStatsBean(final EMConnection emConn) throws Exception
  {
    // Populates only when the bean is created; use refreshStatsBean to reload data into an
    // existing bean.
    if (this.queueBean == null)
      {
          this.queueBean = new ApplyStatsBean(this.getComponentName() );
          this.queueBean.setLocale(this.getLocale());
          this.commandHandler.populateStatsBean ( emConn, queueBean );
      }
    return queueBean;
  }
  /**
   * 
   * @param emConn 
   * @param inst_name
   * @return queueBean object of type ApplyStatsBean
   * @throws Exception 
   */
  @Override
  public ApplyStatsBean getApplyStatsBean(EMConnection emConn, String inst_name) throws Exception
  {
	  if (this.queueBean == null)
      {
          this.queueBean = new ApplyStatsBean(this.getComponentName() );
          this.queueBean.setLocale(this.getLocale());
      }
	  // Unlike the one-argument form, this sets the instance and repopulates on every call.
	  this.queueBean.setInstanceName(inst_name);
      this.commandHandler.populateStatsBean ( emConn, queueBean );
      
    
    return queueBean;
  }

 /**
  * Purpose: This method populates the ApplyStatsBean. ApplyStatsBean is populated only for destination database.
  * If ApplyStatsBean is null then we call getApplyStatsBean() to return a new Object of type ApplyStatsBean,
   * otherwise populateStatsBean() is called to set the data. 
   * @param emConn
   * @throws Exception
  **/
  @Override
  public void refreshStatsBean(EMConnection emConn) throws Exception
  {
    if(queueBean == null)
      getApplyStatsBean(emConn);
      else
        commandHandler.populateStatsBean(emConn,queueBean);
  }

  /**
  * Purpose :  This method is called to populate an ApplyStatsBean.
  * ApplyStatsBean is populated only for destination database. If ApplyStatsBean is
  * null then we call getApplyStatsBean() to return a new Object of type ApplyStatsBean,
  * otherwise the instance name is set and populateStatsBean() is called to set the data.
  * @param emConn EMConnection object
  * @param inst_name 
  * @throws Exception 
  **/
  @Override
  public void refreshStatsBean(EMConnection emConn, String inst_name) throws Exception
  {
	if(queueBean == null)
	    getApplyStatsBean(emConn, inst_name);
	    else
	    {
	    	this.queueBean.setInstanceName(inst_name);
	        commandHandler.populateStatsBean(emConn,queueBean);
	    }
  }

  /**
   * 
   * @param emConn 
   * @return CoordStatsBean
   * @throws Exception 
   */
  @Override
  public CoordStatsBean getCoordStatsBean ( EMConnection emConn)
        throws Exception
  {

    // Creates and populates once; the null instance table passed here means no instance filter, as
    // opposed to the htInst overloads.
    if ( coordBean == null )
    {
      // create a new coordinator data bean
      this.coordBean = new CoordStatsBean ( this.getComponentName() );
      // set locale
      this.coordBean.setLocale ( this.getLocale() );
      // populate coordinator data bean
      this.commandHandler.populateCoordBean ( emConn, coordBean, this.getEMTargetName(), this.getEMTargetType(),null);
    }

    return coordBean;
  }

  @Override
  public void refreshCoordStatsBean(EMConnection emConn) throws Exception
  {
    if(coordBean == null)
      getCoordStatsBean(emConn);
      else
        commandHandler.populateCoordBean(emConn,coordBean, this.getEMTargetName(), this.getEMTargetType(),null);
  }
  
  @Override
  public CoordStatsBean getCoordStatsBean ( EMConnection emConn,Hashtable htInst)
        throws Exception
  {
	  // The htInst overloads of the get methods repopulate on every call and reset the locale,
	  // whereas the single-argument forms return the cached bean untouched.
	  if ( coordBean == null )
    {
      // create a new coordinator data bean
      this.coordBean = new CoordStatsBean ( this.getComponentName() );
    }
    // set locale
    this.coordBean.setLocale ( this.getLocale() );
    // populate coordinator data bean
    this.commandHandler.populateCoordBean ( emConn, coordBean, this.getEMTargetName(), this.getEMTargetType(),htInst);

    return coordBean;
  }


  @Override
  public void refreshCoordStatsBean ( final EMConnection emConn,final Hashtable htInst) 
  throws Exception
  {
    if ( coordBean == null )
            getCoordStatsBean ( emConn,htInst);
    else
            this.commandHandler.populateCoordBean ( emConn, coordBean, this.getEMTargetName(), this.getEMTargetType(),htInst);
  }

  @Override
  public ReaderStatsBean getReaderStatsBean ( final EMConnection emConn )
        throws Exception
  {

    if ( readerBean == null )
    {
      // create a new reader data bean
      this.readerBean = new ReaderStatsBean ( this.getComponentName() );
      readerBean.setLocale(this.getLocale());
      this.commandHandler.populateReaderBean ( emConn, readerBean, this.getEMTargetName(), this.getEMTargetType(),null );
    }

    return readerBean;
  }

  @Override
  public void refreshReaderStatsBean(EMConnection emConn) throws Exception
  {
    if(readerBean == null)
      getReaderStatsBean(emConn);
      else
        commandHandler.populateReaderBean ( emConn, this.readerBean, this.getEMTargetName(), this.getEMTargetType(),null );
  }

  @Override
  public ReaderStatsBean getReaderStatsBean ( final EMConnection emConn,final Hashtable htInst )
        throws Exception
  {
    if ( readerBean == null )
    {
      // create a new reader data bean
      this.readerBean = new ReaderStatsBean ( this.getComponentName() );
    }
    readerBean.setLocale ( this.getLocale() );
    this.commandHandler.populateReaderBean ( emConn, readerBean, this.getEMTargetName(), this.getEMTargetType(),htInst );

    return readerBean;
  }

  @Override
  public void refreshReaderStatsBean(EMConnection emConn, final Hashtable htInst) throws Exception
  {
    if(readerBean == null)
      getReaderStatsBean(emConn,htInst);
      else
        commandHandler.populateReaderBean(emConn,readerBean, this.getEMTargetName(), this.getEMTargetType(),htInst);
  }
  
  @Override
  public void refreshServerStatsBean(final EMConnection emConn) throws Exception
  {
	  if ( serverBean == null )
			  getServerStatsBean(emConn);
	  else
		  this.commandHandler.populateServerBean(emConn, serverBean, null);
  }

  @Override
  public ServerStatsBean getServerStatsBean ( final EMConnection emConn )
        throws Exception
  {
    if ( serverBean == null )
    {
      // create a new server data bean
      this.serverBean = new ServerStatsBean ( this.getComponentName(), this.getEMTargetName(), this.getEMTargetType() );
      // set locale
      serverBean.setLocale ( this.getLocale() );
      this.commandHandler.populateServerBean ( emConn, serverBean, null);
    }
    return serverBean;
  }
  
  @Override
  public void refreshServerStatsBean(final EMConnection emConn, final Hashtable htInst) throws Exception
  {
	  if ( serverBean == null )
		  getServerStatsBean(emConn,htInst);
	  else
		  this.commandHandler.populateServerBean ( emConn, serverBean, htInst);
  }

  @Override
  public ServerStatsBean getServerStatsBean ( final EMConnection emConn,final Hashtable htInst )
        throws Exception
  {
	  if ( serverBean == null )
    {
      // create a new server data bean
    	this.serverBean = new ServerStatsBean ( this.getComponentName(), this.getEMTargetName(), this.getEMTargetType() );
    }
    // set locale
    serverBean.setLocale ( this.getLocale() );
    this.commandHandler.populateServerBean ( emConn, serverBean, htInst);
    return serverBean;
  }
  
  public OutboundServerDetailsBean getOutboundServerDetails(final EMConnection emConn, final Hashtable htInst)
		throws Exception {
	// Built and populated only once, with whatever htInst the first call passed; later calls
	// ignore htInst. The refresh methods reload it.
	if(this.outboundServerDetailsBean == null) {
		this.outboundServerDetailsBean = new OutboundServerDetailsBean(this.getComponentName());
		this.commandHandler.populateOutboundServerDetails(emConn, this.outboundServerDetailsBean, this.getLocale(), this.getEMTargetName(), this.getEMTargetType(), htInst);
	}
	return outboundServerDetailsBean;
  }
  
  public void refreshOutboundServerBean(final EMConnection emConn) throws Exception 
  {
	  if(this.outboundServerDetailsBean == null)
		  this.getOutboundServerDetails(emConn, null);
	  else
		  this.commandHandler.populateOutboundServerDetails(emConn, this.outboundServerDetailsBean, this.getLocale(), this.getEMTargetName(), this.getEMTargetType(), null);
  }
  
  public void refreshOutboundServerBean(final EMConnection emConn, final Hashtable htInst) throws Exception 
  {
	  if(this.outboundServerDetailsBean == null)
		  this.getOutboundServerDetails(emConn, htInst);
	  else
		  this.commandHandler.populateOutboundServerDetails(emConn, this.outboundServerDetailsBean, this.getLocale(), this.getEMTargetName(), this.getEMTargetType(), htInst);
  }
  
  
  public GGXStreamApplyReceiverStatsBean getGGXStreamApplyReceiverStatsBean(final EMConnection emConn) throws Exception
  {
	  if(this.ggXStreamApplyReceiverStats == null)
	  {
		  //this will contain method for populating bean from View
		  this.ggXStreamApplyReceiverStats = new GGXStreamApplyReceiverStatsBean(getComponentName());
		  this.commandHandler.populateGGXStreamApplyReceiverStats(emConn, this.ggXStreamApplyReceiverStats, getLocale());
	  }
      return ggXStreamApplyReceiverStats;
  }
  
  public GGXStreamApplyReceiverStatsBean refreshGGXStreamApplyReceiverStatsBean(final EMConnection emConn) throws Exception
  {
	  // Creates and populates the bean if needed; otherwise reloads the existing bean.
	  if(this.ggXStreamApplyReceiverStats == null)
	  {
		  //this will contain method for populating bean from View
		  this.ggXStreamApplyReceiverStats = new GGXStreamApplyReceiverStatsBean(getComponentName());
		  this.commandHandler.populateGGXStreamApplyReceiverStats(emConn, this.ggXStreamApplyReceiverStats, getLocale());
	  }
	  else
		  this.commandHandler.populateGGXStreamApplyReceiverStats(emConn, this.ggXStreamApplyReceiverStats, getLocale());
      return this.ggXStreamApplyReceiverStats;
  }
  
  /**
  * instantiates the command handler
  */
  @Override
  public void initializeAll()
  {
        //instantiate the command handler
        commandHandler = GGXstreamApplyCommandHandler.getInstance();
  }


  //Sets the name of the Apply Process    
  @Override
  public void setApplyName ( String name )
  {
          super.setComponentName(name);
  }

  /*
  get the name of the Apply Process
  */
  @Override
  public String getApplyName()
  {
          return super.getComponentName();
  }

 /**
  * Returns the apply server details bean for the given server. A new bean is
  * created and populated through the command handler when none exists yet or
  * when the server ID differs from the cached one.
  * 
  * @param emConn an active connection
  * @param serverID the apply server ID
  * @param htParams instance parameters
  * @return ApplyServerDetailsBean
  * @exception Exception
  */
	@Override
	public ApplyServerDetailsBean getApplyServerDetails(final EMConnection emConn, String serverID, final Hashtable htParams) throws Exception 
	{
		// The server ID check compares references with !=, not equals(), so a new bean is built
		// and populated whenever a different String object is passed, even with equal text; only
		// the same reference reuses the cached bean.
		if(serverDetailsBean == null || serverDetailsBean.getServerID()!=serverID ) 
		{
			this.serverDetailsBean = new ApplyServerDetailsBean(this.getComponentName(),serverID);
			this.commandHandler.populateServerDetailsBean(emConn, serverDetailsBean, this.getLocale(), this.getEMTargetName(), this.getEMTargetType(), htParams);
		}
		return serverDetailsBean;
	}
	
	@Override
	public void refreshServerDetailsBean(final EMConnection emConn, final Hashtable htParams) throws Exception

	{

		// Assumes getApplyServerDetails has already run; serverDetailsBean is passed as is, and
		// before that first call it is still null.
		this.commandHandler.populateServerDetailsBean(emConn, this.serverDetailsBean, this.getLocale(), this.getEMTargetName(), this.getEMTargetType(), htParams);

	}
	/**
  * This method returns all the handlers associated with the Apply Process.
  * The handler names are reloaded when the list is empty or dirty.
  * @param emConn an active connection
  * @return a hashtable with the ddlHandler, msgHandler and precommitHandler entries.
  *          
  * @exception Exception
  */
  @Override
  public 
  Hashtable getApplyHandlers(final EMConnection emConn)
        throws Exception
  {
    // The cache is reloaded when it is empty or after an update or delete set the dirty flag. An
    // apply process with no handlers leaves it empty, so every call queries again.
    if ( htHandlers.size() == 0 || bHandlerListDirty )
    {
       // The command handler fills htHandlers in place; entries from an earlier load are never
       // cleared here before the reload.
       commandHandler.getApplyHandlers ( emConn, this.getComponentName(), htHandlers );

       // clear dirty flag
       bHandlerListDirty = false;
    }

    return htHandlers;
  }
  /**
  * This method updates the handlers associated with the Apply Process.
  * It compares the intended update values with the ones already existing
  * and updates the handlers only if any of them differs.
  * @param emConn an active connection
  * @param ddlHandler
  * @param msgHandler
  * @param precommitHandler
  */
@Override
public boolean 
  updateApplyHandlers(final EMConnection  emConn, 
                      String     ddlHandler,
                      String     msgHandler,
                      String     precommitHandler)
        throws Exception
  {
    boolean updatingddl = true;
    // Handlers are compared only when at least one of the three values is non-null, non-blank and
    // not the literal quoted "n/a" marker; if none qualifies, nothing is sent and false is
    // returned.
    if((ddlHandler != null && !ddlHandler.trim().equals("") && !ddlHandler.trim().equals("\"n/a\""))||(msgHandler!= null && !msgHandler.trim().equals("") && !msgHandler.trim().equals("\"n/a\"")) ||(precommitHandler !=null && !precommitHandler.trim().equals("") && !precommitHandler.trim().equals("\"n/a\""))){
    /*
    Comparing the intended updation for DDLHandler with the previous DDLHandler.
    */
    if(s_log.isDebugEnabled()){
      s_log.debug("ApplyAdminObject.updateAppl()->not null ");
    }
      // Each handler counts as changed unless the cached table from getApplyHandlers holds an
      // equal value under its key, so a missing key or an empty cache forces an update.
      if(htHandlers.containsKey("ddlHandler"))
      {
        String ddl = (String)htHandlers.get("ddlHandler");
        // The cached value is the receiver of equals(), so a null ddlHandler argument simply
        // compares unequal and marks the handler as changing.
        if(ddl.equals(ddlHandler))
        {
          updatingddl = false;
        }
      }
      boolean updatingmsg = true;
     /*
     Comparing the intended updation for MessageHandler with the previous MessageHandler.
     */
     if(htHandlers.containsKey("msgHandler"))
      {
        String msg = (String)htHandlers.get("msgHandler");
        if(msg.equals(msgHandler))
        {
          updatingmsg = false;
        }
      }
      boolean updatingprecmt = true;
     /*
     Comparing the intended updation for PrecommitHandler with the previous PrecommitHandler.
     */
     if(htHandlers.containsKey("precommitHandler"))
      {
        String precmt = (String)htHandlers.get("precommitHandler");
        if(precmt.equals(precommitHandler))
        {
          updatingprecmt = false;
        }
      }

     /*
    if there is a need to update then call updateApplyHandlers()
    */
    boolean updating =(updatingddl || updatingmsg || updatingprecmt)? true: false;
    // All three values go to the command handler together, even when only one differs from the
    // cache.
    if(updating){
      commandHandler.updateApplyHandlers(emConn, this.getComponentName(), ddlHandler,msgHandler,precommitHandler);
      // Marking the cache dirty makes the next getApplyHandlers call reload from the database
      // instead of returning the stale names.
      this.bHandlerListDirty = true;
    }
   return updating;
   }
   return false;
  }

  /**
  * This method deletes a specific handler.   
  * @param emConn an active connection
  * @param handlerType
  */
@Override
public 
  void deleteHandler(final EMConnection emConn,String handlerType)throws Exception
  {
  	 // The delete goes straight through; only the dirty flag keeps the cached handler table in
  	 // step.
  	 commandHandler.deleteApplyHandlers(emConn,this.getComponentName(), handlerType);

	//mark handler list dirty
     this.bHandlerListDirty = true;
   }
/** 
  * This is the generic method that deletes the DML and error handlers for a
  * specific table. 
  * @param emConn an active connection
  * @param row row number of the table handler list which indicates the table and the operations 
  */
@Override
public 
  void deleteDmlErrorHandler(final EMConnection emConn, int row)
        throws  Exception
  {
       ArrayList   handlerDetails =null;
       // Row layout of tableHandlerList: column 0 schema, 1 table, 2 an ArrayList of per-operation
       // maps with keys "Operation" and "Type". populateTableHandlerList must already have filled
       // the list, or tableHandlerList is null here.
       String schema = (String)tableHandlerList.getDataAt(row,0);
       String table = (String)tableHandlerList.getDataAt(row,1);
       handlerDetails = (ArrayList)tableHandlerList.getDataAt(row,2);
       for(int i =0;i<handlerDetails.size();i++){
       HashMap  hOperations = (HashMap)handlerDetails.get(i);   
       String operation = (String)hOperations.get("Operation");
       String isErrorHand = (String)hOperations.get("Type");
       // A null handler with "N" clears the handler of that operation, and the "Type" value picks
       // the DML or error handler, for each operation listed on the row.
       commandHandler.setDMLHandler(emConn,this.getComponentName(), schema + "." + table, operation, null,"N",isErrorHand,null);  
  }
  } 
  /**
  *Purpose : Return the TableHandlerList Bean.
  */  
  @Override
  public 
  TableHandlerList  getTableHandlerList()
  {
    if(tableHandlerList== null){
       tableHandlerList = new TableHandlerList();
    }
   tableHandlerList.setLocale(this.getLocale());
   return tableHandlerList;
   }

  @Override
  public
  void populateTableList(String owner,String table_name)
        throws  Exception
  {

  }
  @Override
  public 
  void clearTableList()
        throws  Exception
  {

  }

/**
  * This sequentially gets Schema name, table name, operation and procedure for a particular table
  * and saves it as a record in TableHandlerList bean.   
  * @param emConn an active connection
  */
@Override
public 
  void populateTableHandlerList(final EMConnection emConn) 
        throws  Exception
  {
     commandHandler.populateTableHandlerList(emConn,this.getTableHandlerList(),this.getComponentName());
  }
  /**
  * This method sets the given edited Handler for a particular DML event for the particular table
  * It first checks out if the intended update is different from the existing one.
  * When the intended handler is empty, an existing handler is cleared.   
  * @param emConn an active connection
  * @param owner
  * @param tableName
  * @param opName
  * @param handler
  * @param handlerType
  * @param assembleLobs
  */
@Override
public 
  boolean setDMLHandler(final EMConnection emConn,String owner,String tableName,String opName,String handler,String handlerType,String assembleLobs)
        throws  Exception
  {
    boolean updated = false;
    String currHandler = null;
    String currHandlerType = null; //ig the handler informations are same they are not updated.
    int row = 0;
    int col = 1;
    /*
    bases upon the operation retrievs the handler and handlerType of the current/existing handler
    */
    // set the row number
     if(opName.equalsIgnoreCase("INSERT"))
     {
       row = 0;
     }
     if(opName.equalsIgnoreCase("UPDATE"))
     {
       row = 1;
     }
     if(opName.equalsIgnoreCase("DELETE"))
     {
       row = 2;
     }

     if(opName.equalsIgnoreCase("LOB_UPDATE"))
     {
       row = 3;
     }
     if(opName.equalsIgnoreCase("DEFAULT"))
     {
       row = 4;
     }

     // Column 1 holds the current handler, 2 its type and 5 (col+4) the assemble-LOBs setting;
     // populateHandlerList must already have filled handlerList for this table.
     currHandler = (String)handlerList.getDataAt(row,col);
     currHandlerType = (String)handlerList.getDataAt(row,col+1);
	 String currAssembleLobs     = (String)handlerList.getDataAt(row,col+4);
     if ( s_log.isDebugEnabled() ){
       s_log.debug("ApplyAdminObject : getAdminObject -> currHandler : " + currHandler + " , handler :" +  handler);
     }
     /*
     compares whether the currHandler and the handler to be updated are the same or not.
     */
     if ( handler!= null && !handler.equals("")){
        // With a handler given, it is written if the name or type differs, or if a known
        // assemble-LOBs value differs. handlerType must be non-null here or equals() throws.
        if ( !handler.equals(currHandler) || !handlerType.equals(currHandlerType) || (currAssembleLobs!=null && !(currAssembleLobs.equalsIgnoreCase(assembleLobs))))
        {
           commandHandler.setDMLHandler(emConn, this.getComponentName(),owner + "." + tableName, opName,handler,"N",handlerType,assembleLobs);
           updated = true;

        }
     }
     else {
           // With an empty or null handler, the call clears an existing handler or applies a
           // changed assemble-LOBs value; if there is nothing to clear or change, nothing is sent
           // and false is returned.
           if((currHandler != null && !currHandler.equals(""))||((currAssembleLobs!=null && !(currAssembleLobs.equalsIgnoreCase(assembleLobs))))){
           commandHandler.setDMLHandler(emConn, this.getComponentName(),owner + "." + tableName, opName, handler, "N",handlerType,assembleLobs);
           updated = true;
         }
         }
         return updated;
       }
       @Override
       public
       void addStatementDMLHandler(final EMConnection emConn,String schemaName,String tableName,String opName, String handlerName)
             throws java.sql.SQLException {
          commandHandler.addStatementDMLHandler(emConn,this.getComponentName(), schemaName + "." + tableName,opName,handlerName);
       }

      @Override
      public
      void  populateHandlerList(final EMConnection emConn,String owner,String table_name)
      throws Exception
      {
      commandHandler.populateHandlerList(emConn,this.getHandlerList(emConn),owner,table_name,this.getComponentName());
        }

      @Override
      public
      HandlerList getHandlerList(final EMConnection emConn)
     {
        if(handlerList == null){
           handlerList = new HandlerList();
        }
       // The shared list is re-bound to the caller's connection and locale on every call.
       handlerList.setLocale(this.getLocale());
     handlerList.setEMConnection(emConn);
         return handlerList;
       }

       @Override
       public ApplyErrorList getErrorList(){
           return errorList;
       }
       @Override
       public 
       ApplyErrorList   getErrorList(final EMConnection emConn,final String dbName,final String dbType)
             throws Exception
       {
              // The list is built and populated only on the first call; later calls return the
              // cached rows even if dbName or dbType differ. Use populateErrorList to refresh.
              if(errorList == null){
              this.errorList= new ApplyErrorList(dbName,dbType,this.getComponentName());
              this.populateErrorList(emConn);
              }
              errorList.setLocale(this.getLocale());
              return errorList;
       }
       @Override
         public 
       void populateErrorList(final EMConnection emConnection)
             throws Exception
       {

          // Before getErrorList has created the list, populating does nothing.
          if(errorList != null){
              commandHandler.populateErrorList(emConnection,this.errorList,this.getComponentName());
       }
   }
   
   @Override
   public 
       void populateErrorList(final PageInfo pageInfo, final EMConnection emConnection)
             throws Exception
       {

          if(errorList != null){
              commandHandler.populateErrorList(pageInfo, emConnection,this.errorList,this.getComponentName());
       }
   }
    /**
    *This method executes a particular error,slected from the errorQueue.
    *@param Indicates the connection object.
    */    
         @Override
         public 
         boolean executeErrors(final EMConnection emConnection, int i)
               throws Exception
          {
             // Without a loaded error list these return false and touch nothing; otherwise column
             // 0 of row i is the transaction ID that is acted on.
             if(this.errorList!=null){
                commandHandler.executeError(emConnection,(String)errorList.getDataAt(i,0));
                return true;
             }
            return false;
           }
     /**
     *This method executes ALL the errors by calling executeAllErrors() on the command handler.
     *@param Indicates the connection object.
     */    

          @Override
          public 
          boolean executeAllErrors(final EMConnection emConnection)
                throws Exception
           {
               if(this.errorList!=null){
                  // The error list only serves as a loaded-check here; the command handler acts on
                  // every error of the component, not just the listed rows.
                  commandHandler.executeAllErrors(emConnection,this.getComponentName());
                  return true;
               }
               return false;
           }
     /**
     *This method deletes a particular error,slected from the errorQueue.
     *@param Indicates the connection object.
     */    
          @Override
          public 
          boolean deleteErrors(final EMConnection emConnection, int i )
                throws Exception
          {
            if(this.errorList!=null){
                commandHandler.deleteError(emConnection,(String)errorList.getDataAt(i,0));
                return true;
            }
          return false;
          }
     /**
     *This method deletes all the errors,present in the errorQueue.
     *@param Indicates the connection object.
     */    
          @Override
          public 
          boolean deleteAllErrors(final EMConnection emConnection)
                throws Exception
          {
             if(this.errorList!=null){
                 commandHandler.deleteAllErrors(emConnection,this.getComponentName());
                 return true;
             }
          return false;
          }
          
          /*
           * 
           * @param emConn CONNECTION OBJECT
           * @param int row number of the error in the error list
           * @return
           * @exception Exception
           * 
           */
          @Override
          public 
                LCRList createLCRList(final EMConnection emConn, int rowNum) 
                throws Exception
          {
            //Gets the local transactionID for the particular LCR
            String localTxnID = (String)errorList.getDataAt(rowNum,0); 
            // Error list columns used here: 0 local transaction ID, 4 error message number, 5
            // message number, 7 message text. Column 5 must be non-null, because intValue() is
            // called on it without a check.
            Long messageNumber = (Long)errorList.getDataAt(rowNum,5); 
            Long errMessage = (Long)errorList.getDataAt(rowNum,4);
            String message = (String)errorList.getDataAt(rowNum,7);
            //Creates a new LCRList bean
            lcrList=new LCRList();
            //Sets the local transactionId
            lcrList.setLocalTxnID(localTxnID);
            //Sets the messagenumber which is same as lcrId
            lcrList.setMessageNumber(messageNumber.intValue());
            //Sets the tring containing error message
            lcrList.setMessage(message);
            if(errMessage != null){
                lcrList.setErrorMessage(errMessage.intValue());
            }
            //Populates the lcrList oobject from the database view
            commandHandler.populateLCRList(emConn,lcrList,localTxnID,messageNumber.intValue());
            //Sets the locale
            lcrList.setLocale(this.getLocale());
            return lcrList;
          }
          
          /*
           * 
           * @return LCRList returns LCRList 
           * 
           */
          @Override
          public 
                LCRList getLCRList() throws Exception
          {
            if(lcrList != null){
            lcrList.setLocale(this.getLocale());
            return lcrList;
          }
            return null;
          }
          /*
           * 
           * @param emConn CONNECTION OBJECT
           * @param int which can be used as lcrId also
           * @return CompareList 
           * @exception Exception
           * 
           */
         @Override
         public CompareList createCompareList(final EMConnection emConn, int msgNum) throws Exception{
            // Relies on createLCRList having run first; lcrList is only built there.
            String localTxnID = this.lcrList.getLocalTxnID();
            // LCR row columns used: 0 message number (Long), 2 object name, 3 owner, 4 operation
            // type, 6 and 7 old and new column counts held as numeric strings; a non-numeric count
            // makes parseInt throw NumberFormatException.
            int messageNumber = ((Long)this.lcrList.getDataAt(msgNum,0)).intValue(); //messageNumber is same as lcrId
            int oldColNum  = Integer.parseInt((String)lcrList.getDataAt(msgNum,6));
            int newColNum = Integer.parseInt((String)lcrList.getDataAt(msgNum,7));
            String operationType = (String)lcrList.getDataAt(msgNum,4);
            String objectName = (String)lcrList.getDataAt(msgNum,2);
            String ownerName = (String)lcrList.getDataAt(msgNum,3);
            // Gets The message from LCRList bean
            String message = this.lcrList.getMessage();
            // Creates a new object of type CompareList
            compareList = new CompareList();
            // Gets the data from the database view
            commandHandler.populateCompareList(emConn, compareList, localTxnID, messageNumber, ownerName, 
                                                 objectName, operationType, oldColNum, newColNum);
            compareList.setLocale(this.getLocale());
            compareList.setMessage(message);
           return compareList;
        }
        
        /*
           * 
           * @return CompareList 
           * 
           */
        @Override
        public CompareList getCompareList(){
            if(compareList != null){
                compareList.setLocale(this.getLocale());
            }
            return compareList;
        }

        @Override
        public String  getStmtDMLHandlerName(){
               return stmtDMLHandlerName;
        }

        @Override
        public void setStmtDMLHandlerName(String stmtDMLHandlerName){
                this.stmtDMLHandlerName = stmtDMLHandlerName;
        }

        @Override
        public  String getHandlerComment(){
            return this.handlerComment;
        }

        @Override
        public void setHandlerComment(String handlerComment){
               this.handlerComment = handlerComment;
        }

        @Override
        public String getHandlerStatement(){
                return this.handlerStatement;
        }

        @Override
        public void  setHandlerStatement(String handlerStatement){
                this.handlerStatement = handlerStatement;
        }

        @Override
        public String getExecutionSequence(){
                return this.executionSequence;
        }

        @Override
        public void setExecutionSequence(String executionSequence){
               this.executionSequence = executionSequence;
        }

        @Override
        public String getObjectName(){
                return this.objectName;
        }

        @Override
        public void setObjectName(String objectName){
               this.objectName = objectName;
        }

        @Override
        public String getOperation(){
               return this.operation;
        }

        @Override
        public void setOperation(String operation){
               this.operation = operation;
        }

        /**
         * Always reports success and does nothing.
         */
        @Override
        public boolean createGeneralStatementDMLHandler()
        {
             return true;
        }
  public GGXstreamApplyComponent(String path)
  {
    // initialize command handler
    initializeAll();
    this.path = path;
  }

@Override
public void setIsRacDB(boolean racDB)
{
	this.isRacDB = racDB;
}
@Override
public boolean getIsRacDB()
{
 return this.isRacDB;
}
@Override
public void setInstanceMap(Hashtable instanceMap)
 {
          this.instanceMap = instanceMap;
 }


 @Override
 public Hashtable getInstanceMap()
 {
          return instanceMap;
 }

 @Override
 public String getInstanceName(EMConnection emConn, int row) throws Exception {
    // Always returns "" whatever the row; the connection is not used.
    return "";
   }
 
 @Override
 public String getCurrentStatus(EMConnection emConn,String applyName) throws Exception
 {
         String status = "" ;
 try
 {
   status = commandHandler.getCurrentStatus(emConn,applyName);
   return status;
 }

 catch(Exception ex)
 {
   // Rethrowing as a plain Exception keeps only the message text from toString(); the original
   // type and stack trace are lost.
   throw new Exception (ex.toString());
 }

 }

 @Override
 public void stopApply(EMConnection emConn,String applyName) throws Exception
 {
   try
   {
        commandHandler.stopApply(emConn,applyName);
   }
   catch (Exception ex)
   {
   throw new Exception (ex.toString());
   }
 }

 @Override
 public void startApply(EMConnection emConn,String applyName) throws Exception
 {
   try
   {
   commandHandler.startApply(emConn,applyName);
   }
   catch (Exception ex)
   {
         throw new Exception (ex.toString());
   }
 }

 @Override
 public void dropApply(EMConnection emConn,String applyName) throws Exception
 {
    commandHandler.dropApply(emConn,applyName);
 }

 @Override
 public boolean isEnabled(EMConnection emConn,String applyName) throws Exception
   {
   boolean enabled = false;
         try
         {
   String status = commandHandler.checkApplyStatus(emConn,applyName);
   // The status comparison ignores case; any status other than ENABLED, including DISABLED or
   // ABORTED, counts as not enabled.
   if (status.equalsIgnoreCase("ENABLED"))
   {
   enabled = true;
   }
   else
   {
   enabled = false;
   }
   return enabled;
         }
         catch(Exception ex)
   {
   throw new Exception (ex.toString());
   }
   }

 @Override
 public String getApplyTag(String applyName) throws Exception
 {

          // Always returns "" for any apply name.
          return "";
  }


 @Override
 public String getApplyMode(EMConnection emConn,String applyName,String applyType)
 throws Exception
 {
   String applyMode = "";
   // A non-empty applyType maps "YES" to buffered and "NO" to persistent and returns at once; any
   // other value yields "". The database is queried when applyType is null or empty.
   if (applyType != null && !applyType.equals(""))
   {
   if (applyType.equalsIgnoreCase("YES"))
   {
   applyMode = "buffered";
   }
   if (applyType.equalsIgnoreCase("NO"))
   {
   applyMode = "persistent";
   }
   return applyMode;
   }
   if(applyType == null || applyType.equals(""))
   {
   applyMode = commandHandler.getApplyType(emConn,applyName);
   }
   return applyMode;
 }
 
 @Override
 public void deleteGeneralHandler(EMConnection emConn,int rowNum)
         throws Exception,java.sql.SQLException{
       
   // Same row layout as deleteDmlErrorHandler, plus a "Procedure" key that holds the handler name.
   String schema = (String)tableHandlerList.getDataAt(rowNum,0);
       String table = (String)tableHandlerList.getDataAt(rowNum,1);
       ArrayList   handlerDetails = null;
         handlerDetails = (ArrayList)tableHandlerList.getDataAt(rowNum,2);
       
       for(int i =0;i<handlerDetails.size();i++){
       HashMap  hOperations = (HashMap)handlerDetails.get(i);   
           String operation = (String)hOperations.get("Operation");
       String isErrorHand = (String)hOperations.get("Type");
       String handlerName = (String)hOperations.get("Procedure");
       // Entries typed "STMT HANDLER" are statement handlers and are dropped by name; every other
       // entry is cleared through setDMLHandler with no component name and "Y".
       if(isErrorHand != null && isErrorHand.trim().equalsIgnoreCase("STMT HANDLER")){
           commandHandler.dropStatementHandler(emConn,handlerName);
           
       }else{
           commandHandler.setDMLHandler(emConn,null,schema + "." + table, operation, null,"Y",isErrorHand,null); 
       }
     }   
  }
 /**
  * Clears the statement handler fields to empty strings rather than null.
  */
 @Override
 public void resetStmtHandlerData(){
         this.setStmtDMLHandlerName("");
         this.setHandlerComment("");
         this.setHandlerStatement("");
         this.setExecutionSequence("");
         this.setObjectName("");
         this.setOperation("");
    }
}
