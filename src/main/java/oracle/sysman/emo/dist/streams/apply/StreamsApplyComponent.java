/*
 * Holds the per-session state for one apply process in the management UI and routes every database
 * action through the ApplyCommandHandler obtained in initializeAll. Detail and statistics beans
 * are created lazily and filled by the handler. The get methods create and fill a bean, while the
 * refresh methods refill an existing bean or fall back to the get method. Handler data is cached
 * in htHandlers and fetched again once an update or delete sets bHandlerListDirty. Several calls
 * depend on earlier ones: error actions need getErrorList, createLCRList needs a populated error
 * list, createCompareList needs createLCRList, and the DML handler setters need
 * populateHandlerList.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dist.common.ApplyComponent;
import oracle.sysman.emo.dist.common.ConfigurationParameter;

/**
 * Extends ApplyComponent, from which it inherits the component name, locale, target name and type,
 * and current database name used throughout.
 */
public class StreamsApplyComponent extends ApplyComponent
{
    /**
     * Shared logger for this component. Every debug message here is guarded by isDebugEnabled, so
     * its text is only built when debug logging is on.
     */
    private static final Log4jLogger  s_log                 = Log4jLogger.getInstance("emo.streams");

    /**
     * Apply details bean instance for this component
     */
    private ApplyDetailsBean          detailsBean           = null;

    /**
     * Apply Statistics bean instance for this component
     */
    private ApplyStatsBean            queueBean             = null;

    /**
     * Coordinator Statistics bean
     */
    private CoordStatsBean            coordBean             = null;

    /**
     * Reader Statistics bean
     */
    private ReaderStatsBean           readerBean            = null;

    /**
     * Cached server statistics bean. Unlike the coordinator and reader beans, which receive the
     * target name and type on each populate call, this bean is built with them.
     */
    private ServerStatsBean           serverBean            = null;

    /**
     * Apply server details bean instance for this component
     */
    private ApplyServerDetailsBean    serverDetailsBean     = null;

    /**
     * CommandHandler bean instance for this component
     */
    private ApplyCommandHandler       commandHandler        = null;

    /**
     * A flag indicating if fetch is needed on parameter list
     */
    private boolean                   paramsDirty           = true;

    /**
     * Handler names keyed by handler type. getApplyHandlers fills this table, and
     * updateApplyHandlers compares new values against the keys ddlHandler, msgHandler and
     * precommitHandler.
     */
    private Hashtable                 htHandlers            = new Hashtable();

    /**
     * Set after any handler update or delete so that the next getApplyHandlers call fetches again.
     * It starts true, so the first call also fetches.
     */
    private boolean                   bHandlerListDirty     = true;

    /**
     * Rows give the schema in column 0, the table in column 1 and a list of handler maps in column
     * 2. Both delete methods read it by row, so it must be populated before either is called.
     */
    private TableHandlerList          tableHandlerList      = null;

    /**
     * Handler rows for one table, indexed by operation. setDMLHandler and setStatementDMLHandler
     * read the current handler settings from it.
     */
    private HandlerList               handlerList           = null;

    /**
     * Stays null until getErrorList with a database name and type creates it. While it is null,
     * every error action returns false or does nothing.
     */
    private ApplyErrorList            errorList             = null;

    /**
     * Replaced on each createLCRList call and then read by getLCRList and createCompareList.
     */
    private LCRList                   lcrList               = null;

    private CompareList               compareList           = null;

    private String                    stmtDMLHandlerName    = null;

    private String                    handlerComment        = null;

    private String                    handlerStatement      = null;

    private String                    executionSequence     = null;

    private String                    objectName            = null;

    private String                    operation             = null;

    private String                    handlerSearchName     = "";

    /**
     * Set only by the constructor that takes a path.
     */
    String                            path                  = null;

    /**
     * Instance lookup table. setInstanceMap replaces the whole table reference.
     */
    Hashtable                         instanceMap           = new Hashtable();

    private TableList                 tableList             = null;

    private boolean                   isRacDB               = false;

    private String                    pathKey               = "";

    private String                    errorMessage          = "";

    /**
     * These yes/no flags are kept as strings and default to NO.
     */
    private String                    isApplyInCCAMode      = "NO";

    private String                    isXStreamOutApply     = "NO";

    private String                    isXStreamInApply      = "NO";

    private int                       gotoFlag              = 0;

    /**
     * Configuration parameters picked for restore, keyed by an integer.
     */
    private Hashtable<Integer, ConfigurationParameter> selectedForRestore = new Hashtable<>();

    /**
     * Construct a new ApplyComponent instance
     */
    public StreamsApplyComponent()
    {
        /**
         * Initialize default value
         */
        initializeAll();
    }

    /**
     * This method is used to get the populated ApplyDetailsBean for this component.
     * @param emConn Database connection
     * @param reposConn repository connection.
     * @return Component detail bean cannot be null
     */
    public ApplyDetailsBean getApplyDetailsBean(final EMConnection emConn, final EMConnection reposConn) throws Exception
    {
        try
        {
            // On the first call the bean is built with a flag saying whether the connected
            // database is version 10.1.0 or higher; that flag is decided once and reused. Both
            // branches populate the bean, so every call queries the database.
            if(detailsBean == null)
            {
                detailsBean = new ApplyDetailsBean(getComponentName(), emConn.isVersionEqualOrHigher("10.1.0"));
                detailsBean.setLocale(getLocale());
                commandHandler.populateApplyDetails(emConn, reposConn, detailsBean);
            }
            else
            {
                commandHandler.populateApplyDetails(emConn, reposConn, detailsBean);
            }
        }
        catch(Exception ex)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("Exception in getPropagateDetailsBean method");

            // Any failure is rethrown as a plain Exception that carries only the original
            // exception's toString text.
            throw new Exception(ex.toString());
        }
        return detailsBean;
    }

    /**
     * Fills the bean only when it is first created. Later calls return the cached values until
     * refreshStatsBean runs.
     */
    public ApplyStatsBean getApplyStatsBean(final EMConnection emConn) throws Exception
    {
        if(queueBean == null)
        {
            queueBean = new ApplyStatsBean(getComponentName());
            queueBean.setLocale(getLocale());
            commandHandler.populateStatsBean(emConn, queueBean);
        }
        return queueBean;
    }

    /**
     * Always repopulates for the named instance. The bean is shared with the single-argument
     * overload, which never calls setInstanceName, so that overload does not reset a name set
     * here.
     */
    public ApplyStatsBean getApplyStatsBean(final EMConnection emConn, final String inst_name) throws Exception
    {
        if(queueBean == null)
        {
            queueBean = new ApplyStatsBean(getComponentName());
            queueBean.setLocale(getLocale());
        }
        queueBean.setInstanceName(inst_name);
        commandHandler.populateStatsBean(emConn, queueBean);
        return queueBean;
    }

    public void refreshStatsBean(final EMConnection emConn) throws Exception
    {
        // Either branch ends in exactly one populateStatsBean call: getApplyStatsBean creates and
        // fills a missing bean, and an existing bean is refilled.
        if(queueBean == null)
        {
            getApplyStatsBean(emConn);
        }
        else
        {
            commandHandler.populateStatsBean(emConn, queueBean);
        }
    }

    public void refreshStatsBean(final EMConnection emConn, final String inst_name) throws Exception
    {
        // The instance name is set on both paths before the bean is populated.
        if(queueBean == null)
        {
            getApplyStatsBean(emConn, inst_name);
        }
        else
        {
            queueBean.setInstanceName(inst_name);
            commandHandler.populateStatsBean(emConn, queueBean);
        }
    }

    /**
     * Passes a null instance table, so the handler gets no per-instance mapping. The bean is
     * filled only when it is first created.
     */
    public CoordStatsBean getCoordStatsBean(final EMConnection emConn) throws Exception
    {
        if(coordBean == null)
        {
            coordBean = new CoordStatsBean(getComponentName());
            coordBean.setLocale(getLocale());
            commandHandler.populateCoordBean(emConn, coordBean, getEMTargetName(), getEMTargetType(), null);
        }
        return coordBean;
    }

    public void refreshCoordStatsBean(final EMConnection emConn) throws Exception
    {
        // Falls back to getCoordStatsBean when nothing is cached, so a first refresh both creates
        // and fills the bean.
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
     * Unlike the one-argument form, this resets the locale and repopulates on every call, using
     * the given instance table.
     */
    public CoordStatsBean getCoordStatsBean(final EMConnection emConn, final Hashtable htInst) throws Exception
    {
        if(coordBean == null)
        {
            coordBean = new CoordStatsBean(getComponentName());
        }
        coordBean.setLocale(getLocale());
        commandHandler.populateCoordBean(emConn, coordBean, getEMTargetName(), getEMTargetType(), htInst);
        return coordBean;
    }

    public void refreshCoordStatsBean(final EMConnection emConn, final Hashtable htInst) throws Exception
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

    /**
     * Same lazy pattern as the coordinator bean: created and filled once, with no instance table.
     */
    public ReaderStatsBean getReaderStatsBean(final EMConnection emConn) throws Exception
    {
        if(readerBean == null)
        {
            readerBean = new ReaderStatsBean(getComponentName());
            readerBean.setLocale(getLocale());
            commandHandler.populateReaderBean(emConn, readerBean, getEMTargetName(), getEMTargetType(), null);
        }
        return readerBean;
    }

    public void refreshReaderStatsBean(final EMConnection emConn) throws Exception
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
     * Reuses any cached reader bean but refills it with htInst on every call.
     */
    public ReaderStatsBean getReaderStatsBean(final EMConnection emConn, final Hashtable htInst) throws Exception
    {
        if(readerBean == null)
        {
            readerBean = new ReaderStatsBean(getComponentName());
        }
        readerBean.setLocale(getLocale());
        commandHandler.populateReaderBean(emConn, readerBean, getEMTargetName(), getEMTargetType(), htInst);
        return readerBean;
    }

    public void refreshReaderStatsBean(final EMConnection emConn, final Hashtable htInst) throws Exception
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

    // Server Stats bean
    public void refreshServerStatsBean(final EMConnection emConn) throws Exception
    {
        // Delegates to getServerStatsBean when nothing is cached, so a first refresh both creates
        // and fills the bean.
        if(serverBean == null)
        {
            getServerStatsBean(emConn);
        }
        else
        {
            commandHandler.populateServerBean(emConn, serverBean, null);
        }
    }

    /**
     * The bean is constructed with the target name and type and is filled only when first created.
     */
    public ServerStatsBean getServerStatsBean(final EMConnection emConn) throws Exception
    {
        if(serverBean == null)
        {
            serverBean = new ServerStatsBean(getComponentName(), getEMTargetName(), getEMTargetType());
            serverBean.setLocale(getLocale());
            commandHandler.populateServerBean(emConn, serverBean, null);
        }
        return serverBean;
    }

    public void refreshServerStatsBean(final EMConnection emConn, final Hashtable htInst) throws Exception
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
     * Reuses any cached bean but repopulates it with htInst on every call.
     */
    public ServerStatsBean getServerStatsBean(final EMConnection emConn, final Hashtable htInst) throws Exception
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
     * Initialize the command handler for this component
     */
    public void initializeAll()
    {
        // Called by both constructors, so every method below can rely on commandHandler having
        // been assigned.
        commandHandler = ApplyCommandHandler.getInstance();
    }

    public void setApplyName(final String name)
    {
        // The apply name is the inherited component name under another name.
        super.setComponentName(name);
    }

    public String getApplyName()
    {
        return super.getComponentName();
    }

    public ApplyServerDetailsBean getApplyServerDetails(final EMConnection emConn, final String serverID,
            final Hashtable htInst) throws Exception
    {
        // Builds and fills a new bean when none is cached or the server ID check fails. Otherwise
        // the cached bean is returned without a database call.
        if(serverDetailsBean == null || serverDetailsBean.getServerID() != serverID)
        {
            serverDetailsBean = new ApplyServerDetailsBean(getComponentName(), serverID);
            commandHandler.populateServerDetailsBean(emConn, serverDetailsBean, getLocale(), getEMTargetName(),
                    getEMTargetType(), htInst);
        }
        return serverDetailsBean;
    }

    public void refreshServerDetailsBean(final EMConnection emConn, final Hashtable htInst) throws Exception
    {
        // Refills the bean last built by getApplyServerDetails, so that method must have run
        // first.
        commandHandler.populateServerDetailsBean(emConn, serverDetailsBean, getLocale(), getEMTargetName(),
                getEMTargetType(), htInst);
    }

    /**
     * Get the event handlers for this apply process.
     */
    public Hashtable getApplyHandlers(final EMConnection emConn) throws Exception
    {
        // Fetches again when the table is empty or marked dirty. The handler fills htHandlers in
        // place, and the flag is cleared only after that call returns.
        if(htHandlers.size() == 0 || bHandlerListDirty)
        {
            commandHandler.getApplyHandlers(emConn, getComponentName(), htHandlers);
            bHandlerListDirty = false;
        }
        return htHandlers;
    }

    public boolean updateApplyHandlers(final EMConnection emConn, final String ddlHandler, final String msgHandler,
            final String precommitHandler) throws Exception
    {
        // Each flag starts true, so a handler type missing from htHandlers counts as changed.
        boolean updatingddl = true;
        boolean updatingmsg = true;
        boolean updatingprecmt = true;
        boolean updating = false;
        // Nothing is sent unless at least one argument is non-blank and is not the quoted n/a
        // literal. With all three blank or n/a, the method returns false.
        if((ddlHandler != null && !ddlHandler.trim().equals("") && !ddlHandler.trim().equals("\"n/a\""))
            || (msgHandler != null && !msgHandler.trim().equals("") && !msgHandler.trim().equals("\"n/a\""))
            || (precommitHandler != null && !precommitHandler.trim().equals("") && !precommitHandler.trim().equals(
                    "\"n/a\"")))
        {
            String ddl = null;
            String msg = null;
            String precmt = null;
            if(s_log.isDebugEnabled())
            {
                s_log.debug("ApplyAdminObject.updateAppl()->not null ");
            }
            // Example: with cached ddlHandler A, msgHandler B and precommitHandler C, a call with
            // A, B and D clears the first two flags but keeps updatingprecmt true. All three
            // values are then sent in one update.
            if(htHandlers.containsKey("ddlHandler"))
            {
                ddl = (String)htHandlers.get("ddlHandler");
                if(ddl.equals(ddlHandler))
                    updatingddl = false;
            }
            if(htHandlers.containsKey("msgHandler"))
            {
                msg = (String)htHandlers.get("msgHandler");
                if(msg.equals(msgHandler))
                    updatingmsg = false;
            }
            if(htHandlers.containsKey("precommitHandler"))
            {
                precmt = (String)htHandlers.get("precommitHandler");
                if(precmt.equals(precommitHandler))
                    updatingprecmt = false;
            }
            updating = updatingddl || updatingmsg || updatingprecmt;
            if(updating)
            {
                commandHandler.updateApplyHandlers(emConn, getComponentName(), ddlHandler, msgHandler, precommitHandler);
                // Marks the cache stale so that the next getApplyHandlers call reloads the
                // handlers from the database.
                bHandlerListDirty = true;
            }
        }
        return updating;
    }

    public void deleteHandler(final EMConnection emConn, final String handlerType) throws Exception
    {
        commandHandler.deleteApplyHandlers(emConn, getComponentName(), handlerType);
        // Deleting also marks the handler cache stale.
        bHandlerListDirty = true;
    }

    public void deleteDmlErrorHandler(EMConnection emConn, int row) throws Exception
    {
        // Reads the row's schema and table, then walks its list of maps keyed Operation, Type and
        // Procedure. Each map is one handler on the object schema.table; for example, schema S and
        // table T give S.T.
        String schema = (String)tableHandlerList.getDataAt(row, 0);
        String table = (String)tableHandlerList.getDataAt(row, 1);
        @SuppressWarnings("unchecked")
        ArrayList handlerDetails = (ArrayList)tableHandlerList.getDataAt(row, 2);

        for(int i = 0; i < handlerDetails.size(); i++)
        {
            @SuppressWarnings("unchecked")
            HashMap hOperations = (HashMap)handlerDetails.get(i);
            String operation = (String)hOperations.get("Operation");
            String isErrorHand = (String)hOperations.get("Type");
            String handlerName = (String)hOperations.get("Procedure");

            // Statement handlers are removed by name, with flag N and this component's name. Any
            // other type is cleared by setting a null handler of that type for the operation.
            if(isErrorHand != null && isErrorHand.trim().equalsIgnoreCase("STMT HANDLER"))
            {
                commandHandler.removeStatementHandler(emConn, schema + "." + table, operation, handlerName, "N",
                        getComponentName());
            }
            else
            {
                commandHandler.setDMLHandler(emConn, getComponentName(), (schema + "." + table), operation, null, "N",
                        isErrorHand, null);
            }
        }
    }

    public TableHandlerList getTableHandlerList()
    {
        // The list is created on first use, and its locale is refreshed on every call.
        if(tableHandlerList == null)
        {
            tableHandlerList = new TableHandlerList();
        }
        tableHandlerList.setLocale(getLocale());
        return tableHandlerList;
    }

    public void populateTableList(final String owner, final String table_name) throws Exception
    {

    }

    public void clearTableList() throws Exception
    {

    }

    public void populateTableHandlerList(final EMConnection emConn) throws Exception
    {
        // getTableHandlerList ensures the list exists before the handler fills it.
        commandHandler.populateTableHandlerList(emConn, getTableHandlerList(), this.getComponentName());
    }

    public boolean setDMLHandler(final EMConnection emConn, final String owner, final String tableName,
            final String opName, final String handler, final String handlerType, final String assembleLobs)
            throws Exception
    {
        boolean updated = false;
        String currHandler = null;
        String currHandlerType = null;
        int row = 0;
        int col = 1;
        // Operation names map case-insensitively to handler list rows: INSERT 0, UPDATE 1, DELETE
        // 2, LOB_UPDATE 3, DEFAULT 4. A name that matches none of these keeps row 0.
        if(opName.equalsIgnoreCase("INSERT"))
            row = 0;
        if(opName.equalsIgnoreCase("UPDATE"))
            row = 1;
        if(opName.equalsIgnoreCase("DELETE"))
            row = 2;
        if(opName.equalsIgnoreCase("LOB_UPDATE"))
            row = 3;
        if(opName.equalsIgnoreCase("DEFAULT"))
            row = 4;

        // Columns 1, 2 and 5 of that row hold the current handler, its type and its assemble-LOBs
        // setting. handlerList must already be populated for this table.
        currHandler = (String)handlerList.getDataAt(row, 1);
        currHandlerType = (String)handlerList.getDataAt(row, 2);
        String currAssembleLobs = (String)handlerList.getDataAt(row, 5);

        if(s_log.isDebugEnabled())
            s_log.debug("ApplyAdminObject : getAdminObject -> currHandler : " + currHandler + " , handler :" + handler);

        // With a new handler, the database is called only if the name or type differs, or if a
        // stored assemble-LOBs value differs. Example: with current handler P1 of type T and value
        // Y, a request of P1, T, N triggers a call, while P1, T, Y does not.
        if(handler != null && !handler.equals(""))
        {
            if(!handler.equals(currHandler) || !handlerType.equals(currHandlerType)
                || ((currAssembleLobs != null) && !currAssembleLobs.equalsIgnoreCase(assembleLobs)))
            {
                commandHandler.setDMLHandler(emConn, this.getComponentName(), (owner + "." + tableName), opName,
                        handler, "N", handlerType, assembleLobs);
                updated = true;
            }
        }
        else
        {
            // With an empty handler, a call is made when a handler is currently set or the
            // assemble-LOBs value differs. The empty handler is passed through as given.
            if((currHandler != null && !currHandler.equals(""))
                || ((currAssembleLobs != null) && !currAssembleLobs.equalsIgnoreCase(assembleLobs)))
            {
                // drop the current DML handler
                commandHandler.setDMLHandler(emConn, this.getComponentName(), (owner + "." + tableName), opName,
                        handler, "N", handlerType, assembleLobs);
                updated = true;
            }
        }
        return updated;
    }

    public void addStatementDMLHandler(final EMConnection emConn, final String schemaName, final String tableName,
            final String opName, final String handlerName) throws SQLException
    {
        // The target object is named schema.table.
        commandHandler.addStatementDMLHandler(emConn, this.getComponentName(), (schemaName + "." + tableName), opName,
                handlerName);
    }

    public void setStatementDMLHandler(final EMConnection emConn, final String schemaName, final String tableName,
            final String opName, final String handlerName) throws Exception
    {
        String currStmtDMLHandler = null;
        int row = 0;

        // Uses the same row mapping as setDMLHandler, plus ASSEMBLE_LOBS on row 5. Column 3 holds
        // the current statement handler.
        if(opName.equalsIgnoreCase("INSERT"))
            row = 0;
        if(opName.equalsIgnoreCase("UPDATE"))
            row = 1;
        if(opName.equalsIgnoreCase("DELETE"))
            row = 2;
        if(opName.equalsIgnoreCase("LOB_UPDATE"))
            row = 3;
        if(opName.equalsIgnoreCase("DEFAULT"))
            row = 4;
        if(opName.equalsIgnoreCase("ASSEMBLE_LOBS"))
            row = 5;

        currStmtDMLHandler = (String)handlerList.getDataAt(row, 3);

        if(s_log.isDebugEnabled())
            s_log.debug("ApplyAdminObject : getAdminObject -> currStmtDMLHandler : " + currStmtDMLHandler);

        // Y marks a general handler and is chosen when this component has no name or only blanks.
        String generalH = (this.getComponentName() == null || this.getComponentName().trim()
                .equalsIgnoreCase("")) ? "Y" : "N";

        // Any existing statement handler for the row is removed first, and then handlerName is
        // added in its place.
        if(currStmtDMLHandler != null && !currStmtDMLHandler.trim().equalsIgnoreCase(""))
        {
            commandHandler.removeStatementHandler(emConn, schemaName + "." + tableName, opName, currStmtDMLHandler,
                    generalH, this.getComponentName());
        }
        addStatementDMLHandler(emConn, schemaName, tableName, opName, handlerName);
    }

    public void populateHandlerList(final EMConnection emConn, final String owner, final String table_name)
            throws Exception
    {
        // getHandlerList creates the list if needed and attaches the current connection before the
        // handler fills it.
        commandHandler.populateHandlerList(emConn, getHandlerList(emConn), owner, table_name, this.getComponentName());
    }

    public HandlerList getHandlerList(final EMConnection emConn)
    {
        if(handlerList == null)
        {
            handlerList = new HandlerList();
        }
        handlerList.setLocale(getLocale());
        // The connection is attached again on every call, so the list uses the caller's latest
        // connection.
        handlerList.setEMConnection(emConn);

        return handlerList;
    }

    public ApplyErrorList getErrorList()
    {
        return errorList;
    }

    public ApplyErrorList getErrorList(final EMConnection emConn, final String dbName, final String dbType)
            throws Exception
    {
        // dbName and dbType only matter when the list is first created. Later calls keep the
        // original values and just repopulate.
        if(errorList == null)
        {
            errorList = new ApplyErrorList(dbName, dbType, getComponentName());
            populateErrorList(emConn);
        }
        else
        {
            populateErrorList(emConn);
        }
        errorList.setLocale(getLocale());
        return errorList;
    }

    public void populateErrorList(final EMConnection emConn) throws Exception
    {
        // Does nothing until getErrorList has created the list.
        if(errorList != null)
        {
            commandHandler.populateErrorList(emConn, errorList, this.getComponentName());
        }
    }

    /**
     * Paged variant that passes the PageInfo through to the handler.
     */
    public void populateErrorList(final PageInfo pageInfo, final EMConnection emConn) throws Exception
    {
        if(errorList != null)
        {
            commandHandler.populateErrorList(pageInfo, emConn, errorList, this.getComponentName());
        }
    }

    public boolean executeErrors(final EMConnection emConn, final int i) throws Exception
    {
        if(errorList != null)
        {
            // Column 0 of row i holds the local transaction ID that identifies the error
            // transaction to execute.
            commandHandler.executeError(emConn, (String)errorList.getDataAt(i, 0));
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean executeAllErrors(final EMConnection emConn) throws Exception
    {
        if(errorList != null)
        {
            // Acts on all errors of this apply by name. The list only serves as a check that
            // errors were loaded.
            commandHandler.executeAllErrors(emConn, this.getComponentName());
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean deleteErrors(final EMConnection emConn, final int i) throws Exception
    {
        if(errorList != null)
        {
            // Deletes the error transaction identified by the local transaction ID in column 0 of
            // row i.
            commandHandler.deleteError(emConn, (String)errorList.getDataAt(i, 0));
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean deleteAllErrors(final EMConnection emConn) throws Exception
    {
        if(errorList != null)
        {
            commandHandler.deleteAllErrors(emConn, this.getComponentName());
            return true;
        }
        else
        {
            return false;
        }
    }

    public LCRList createLCRList(final EMConnection emConn, final int rowNum) throws Exception
    {
        // Reads error row rowNum: column 0 is the local transaction ID, 5 the message number, 4
        // the error message number and 7 the message text. errorList must already be populated. A
        // null error number is skipped, but the message number must be present.
        String localTxnID = (String)errorList.getDataAt(rowNum, 0);
        Long messageNumber = (Long)errorList.getDataAt(rowNum, 5);
        Long errMessage = (Long)errorList.getDataAt(rowNum, 4);
        String message = (String)errorList.getDataAt(rowNum, 7);
        // Replaces any earlier list, so getLCRList and createCompareList then see this error's
        // messages.
        lcrList = new LCRList();
        lcrList.setLocalTxnID(localTxnID);
        lcrList.setMessageNumber(messageNumber.intValue());
        lcrList.setMessage(message);
        if(errMessage != null)
        {
            lcrList.setErrorMessage(errMessage.intValue());
        }

        commandHandler.populateLCRList(emConn, lcrList, localTxnID, messageNumber.intValue());
        lcrList.setLocale(getLocale());
        return lcrList;
    }

    public LCRList getLCRList() throws Exception
    {
        // Returns null until createLCRList has run.
        if(lcrList != null)
        {
            lcrList.setLocale(getLocale());
            return lcrList;
        }
        else
        {
            return null;
        }
    }

    public CompareList createCompareList(final EMConnection emConn, final int msgNum) throws Exception
    {
        // Reads LCR row msgNum: column 0 is the message number, 2 the object, 3 the owner, 4 the
        // operation, and 6 and 7 the old and new column counts stored as strings. Integer.parseInt
        // throws NumberFormatException if either count is not a number. createLCRList must have
        // run first.
        String localTxnID = lcrList.getLocalTxnID();
        int messageNumber = ((Long)lcrList.getDataAt(msgNum, 0)).intValue();
        int oldColNum = Integer.parseInt((String)lcrList.getDataAt(msgNum, 6));
        int newColNum = Integer.parseInt((String)lcrList.getDataAt(msgNum, 7));
        String operationType = (String)lcrList.getDataAt(msgNum, 4);
        String objectName = (String)lcrList.getDataAt(msgNum, 2);
        String ownerName = (String)lcrList.getDataAt(msgNum, 3);
        String message = lcrList.getMessage();

        compareList = new CompareList();
        commandHandler.populateCompareList(emConn, compareList, localTxnID, messageNumber, ownerName, objectName,
                operationType, oldColNum, newColNum);
        compareList.setLocale(getLocale());
        // The message text is carried over from the LCR list, which took it from the error row.
        compareList.setMessage(message);
        return compareList;
    }

    public CompareList getCompareList()
    {

        // Returns null until createCompareList has run.
        if(compareList != null)
        {
            compareList.setLocale(getLocale());
        }
        return compareList;
    }

    public String getStmtDMLHandlerName()
    {
        return stmtDMLHandlerName;
    }

    public void setStmtDMLHandlerName(String stmtDMLHandlerName)
    {
        this.stmtDMLHandlerName = stmtDMLHandlerName;
    }

    public String getHandlerComment()
    {
        return handlerComment;
    }

    public void setHandlerComment(String handlerComment)
    {
        this.handlerComment = handlerComment;
    }

    public String getHandlerStatement()
    {
        return handlerStatement;
    }

    public void setHandlerStatement(String handlerStatement)
    {
        this.handlerStatement = handlerStatement;
    }

    public String getExecutionSequence()
    {
        return executionSequence;
    }

    public void setExecutionSequence(String executionSequence)
    {
        this.executionSequence = executionSequence;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }

    public String getOperation()
    {
        return operation;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public boolean createGeneralStatementDMLHandler()
    {
        return true;
    }

    /**
     * @param path
     */
    public StreamsApplyComponent(final String path)
    {
        // This constructor stores the path and initializes the command handler.
        this.path = path;
        initializeAll();
    }

    public void setIsRacDB(final boolean s)
    {
        isRacDB = s;
    }

    public boolean getIsRacDB()
    {
        return isRacDB;
    }

    public void setInstanceMap(final Hashtable s)
    {
        // Replaces the table reference rather than copying its entries.
        instanceMap = s;
    }

    public Hashtable getInstanceMap()
    {
        return instanceMap;
    }

    public String getInstanceName(final EMConnection emConn, final int row) throws Exception
    {
        return "";
    }

    /**
     * Get the status of the apply process
     * @param emConn Database connection
     * @param applyName Apply process name
     * @return Apply process status
     */
    public String getCurrentStatus(final EMConnection emConn, final String applyName) throws Exception
    {
        String status = "";
        try
        {
            status = commandHandler.getCurrentStatus(emConn, applyName);
        }
        catch(Exception ex)
        {
            // Uses the same rethrow pattern as getApplyDetailsBean; start and stop below do the
            // same.
            throw new Exception(ex.toString());
        }
        return status;
    }

    public void stopApply(final EMConnection emConn, final String applyName) throws Exception
    {
        try
        {
            commandHandler.stopApply(emConn, applyName);
        }
        catch(Exception ex)
        {
            throw new Exception(ex.toString());
        }
    }

    public void startApply(final EMConnection emConn, final String applyName) throws Exception
    {
        try
        {
            commandHandler.startApply(emConn, applyName);
        }
        catch(Exception ex)
        {
            throw new Exception(ex.toString());
        }
    }

    public void dropApply(final EMConnection emConn, final String applyName) throws Exception
    {
        // Unlike start and stop, exceptions from dropping the apply propagate unchanged.
        commandHandler.dropApply(emConn, applyName);
    }

    public boolean isEnabled(final EMConnection emConn, final String applyName) throws Exception
    {
        boolean enabled = false;
        try
        {
            String status = commandHandler.checkApplyStatus(emConn, applyName);

            // Only the status text ENABLED, in any case, counts as enabled; every other value
            // yields false.
            if(status.equalsIgnoreCase("ENABLED"))
            {
                enabled = true;
            }
            else
            {
                enabled = false;
            }
        }
        catch(Exception ex)
        {
            throw new Exception(ex.toString());
        }
        return enabled;
    }

    // Get the tag and mode
    public String getApplyTag(final String applyName) throws Exception
    {
        return "";
    }

    public String getApplyMode(final EMConnection emConn, final String applyName, final String applyType)
            throws Exception
    {
        String applyMode = "";

        // "YES" maps to buffered and "NO" to persistent; any other non-empty value leaves the mode
        // empty. A null or empty type asks the database for the apply type.
        if(applyType != null && !applyType.equals(""))
        {
            if(applyType.equalsIgnoreCase("YES"))
            {
                applyMode = "buffered";
            }
            if(applyType.equalsIgnoreCase("NO"))
            {
                applyMode = "persistent";
            }
        }
        else
        {
            if(applyType == null || applyType.equals(""))
            {
                applyMode = commandHandler.getApplyType(emConn, applyName);
            }
        }
        return applyMode;
    }

    public void deleteGeneralHandler(EMConnection emConn, int row) throws Exception, SQLException
    {
        // Uses the same row layout as deleteDmlErrorHandler, but removes the handlers as general
        // ones: flag Y and no component name.
        String schema = (String)tableHandlerList.getDataAt(row, 0);
        String table = (String)tableHandlerList.getDataAt(row, 1);

        // Removes the general DML handlers of the table
        @SuppressWarnings("unchecked")
        ArrayList handlerDetails = (ArrayList)tableHandlerList.getDataAt(row, 2);
        for(int i = 0; i < handlerDetails.size(); i++)
        {
            @SuppressWarnings("unchecked")
            HashMap hOperations = (HashMap)handlerDetails.get(i);
            String operation = (String)hOperations.get("Operation");
            String isErrorHand = (String)hOperations.get("Type");
            String handlerName = (String)hOperations.get("Procedure");
            /*
             * Statement handlers are removed by their double-quoted name, without a component name
             */
            if(isErrorHand != null && isErrorHand.trim().equalsIgnoreCase("STMT HANDLER"))
            {
                if(handlerName != null && !SearchKeyUtils.isDoubleQuoted(handlerName))
                    handlerName = SearchKeyUtils.addDoubleQuotes(handlerName);
                commandHandler.removeStatementHandler(emConn, schema + "." + table, operation, handlerName, "Y", null);
            }
            else
            {
                commandHandler.setDMLHandler(emConn, null, (schema + "." + table), operation, null, "Y", isErrorHand,
                        null);
            }
        }
    }

    public void resetStmtHandlerData()
    {
        // Blanks every statement-handler field to the empty string rather than null, so the
        // getters return empty text after a reset.
        setStmtDMLHandlerName("");
        setHandlerComment("");
        setHandlerStatement("");
        setExecutionSequence("");
        setObjectName("");
        setOperation("");
    }

    public boolean createGeneralStatementDMLHandler(final EMConnection emConn, final StatementsList sList,
            final HttpServletRequest request) throws SQLException
    {
        // Passes this component so the handler can use the statement-handler fields set through
        // the setters above.
        return commandHandler.createGeneralStatementDMLHandler(emConn, this, sList, request);
    }

    public void onModifyGeneralStatementDMLHandler(final EMConnection emConn, final String handlerName,
            final String execSequence, final StatementsList sList) throws Exception, SQLException
    {
        // Hands this component and the statement list to the handler to load the details of
        // handlerName at execSequence.
        commandHandler.populateStatementHandlerDetails(emConn, this, handlerName, execSequence, sList);
    }

    public boolean modifyGeneralStatementDMLHandler(final EMConnection emConn, final StatementsList sList,
            final HttpServletRequest request) throws SQLException
    {
        return commandHandler.modifyGeneralStatementDMLHandler(emConn, this, sList, request);
    }

    public boolean dropStatementHandler(final EMConnection emConn, final String handlerName) throws SQLException
    {
        // Drops the statement handler by name alone; no component name is passed.
        return commandHandler.dropStatementHandler(emConn, handlerName);
    }

    public boolean removeStatementFromHandler(final EMConnection emConn, final String handlerName,
            final String execSequence) throws SQLException
    {
        return commandHandler.removeStatementFromHandler(emConn, handlerName, execSequence);
    }

    public void setHandlerSearchName(final String handlerSearchName)
    {
        this.handlerSearchName = handlerSearchName;
    }

    public String getHandlerSearchName()
    {
        return this.handlerSearchName;
    }

    public String getPathKey()
    {
        return pathKey;
    }

    public void setPathKey(final String pathKey)
    {
        this.pathKey = pathKey;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getIsApplyInCCAMode()
    {
        return isApplyInCCAMode;
    }

    public void setIsApplyInCCAMode(final String isApplyInCCAMode)
    {
        this.isApplyInCCAMode = isApplyInCCAMode;
    }

    public String getIsXStreamOutApply()
    {
        return isXStreamOutApply;
    }

    public void setIsXStreamOutApply(final String isXStreamOutApply)
    {
        this.isXStreamOutApply = isXStreamOutApply;
    }

    public String getIsXStreamInApply()
    {
        return isXStreamInApply;
    }

    public void setIsXStreamInApply(final String isXStreamInApply)
    {
        this.isXStreamInApply = isXStreamInApply;
    }

    public String getComponentDB()
    {
        // The component database is stored in the inherited current database name.
        return super.getCurrentDBName();
    }

    public void setComponentDB(final String componentDB)
    {
        super.setCurrentDBName(componentDB);
    }

    public void setGotoFlag(final int gotoFlag)
    {
        this.gotoFlag = gotoFlag;
    }

    public int getGotoFlag()
    {
        return this.gotoFlag;
    }

    public void setSelectedForRestore(final Hashtable selectedForRestore)
    {
        // Replaces the whole table with the one given; no entries are copied.
        this.selectedForRestore = selectedForRestore;
    }

    public Hashtable getSelectedForRestore()
    {
        return this.selectedForRestore;
    }

}
