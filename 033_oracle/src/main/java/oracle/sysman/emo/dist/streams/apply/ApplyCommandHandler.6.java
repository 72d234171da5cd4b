package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.streams.SQLStatementManager;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;

/**
 * Reads and changes Streams apply-process handlers through DBMS_APPLY_ADM and DBA_APPLY views.
 * Each method closes its statement in finally, so a close after success runs twice and the second
 * close must be harmless. SQL errors are rethrown as AdminObjectException carrying only the
 * exception text, except in addStatementDMLHandler, which rethrows the SQLException itself.
 */
public class ApplyCommandHandler extends ComponentCommandHandler
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

  /**
   * getApplyHandlers()
   *   Gets the Apply Handlers
   * @param    conn    Database Connection
   * @param    applyName     Apply name
   * @param    htHandlers  Apply handler details Holder
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void getApplyHandlers(EMConnection conn,
                               String       applyName,
                               Hashtable    htHandlers)
  throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet                   rsHandlers  = null;


    try
    {
      // PRECOMMIT_HANDLER is only selected on 10.1.0 and later. The same version test is repeated
      // when reading, so column 3 is never read from the two-column query.
      if (conn.isVersionEqualOrHigher("10.1.0"))
          pstmt = conn.prepareStatement( " SELECT DDL_HANDLER, " +
               "MESSAGE_HANDLER, "                       +
                   "PRECOMMIT_HANDLER "                      +
               "FROM DBA_APPLY "                         +
               "WHERE APPLY_NAME = ?"
                                         );

      else
       pstmt = conn.prepareStatement( " SELECT DDL_HANDLER, " +
           "MESSAGE_HANDLER "                       +
           "FROM DBA_APPLY "                         +
           "WHERE APPLY_NAME = ?"
                                     );


      pstmt.setString(1, applyName);

      rsHandlers = pstmt.executeQuery();

      // APPLY_NAME is taken as unique, so only the first row is used. When no row matches,
      // htHandlers is left untouched and callers see no keys at all, not empty strings.
      if (rsHandlers.next())
      {
        String ddlHandler   = rsHandlers.getString(1);
        String msgHandler   = rsHandlers.getString(2);
            // On older databases precommitHandler stays "" and is still stored, so the
            // "precommitHandler" key is present whenever a row was found.
            String precommitHandler = "";

            if (conn.isVersionEqualOrHigher("10.1.0"))
             precommitHandler = rsHandlers.getString(3);

            // A null column becomes "" so the Hashtable put cannot fail, since Hashtable rejects
            // null values.
            if ((ddlHandler == null) || (ddlHandler.equals("")))
           ddlHandler = "";

        htHandlers.put("ddlHandler",ddlHandler);

            if ((msgHandler == null) || (msgHandler.equals("")))
           msgHandler = "";

        htHandlers.put("msgHandler",msgHandler);

            if ((precommitHandler == null) || (precommitHandler.equals("")))
           precommitHandler = "";

            htHandlers.put("precommitHandler",precommitHandler);
      }

      // These closes run again in finally, which relies on a second close being a no-op.
      rsHandlers.close();
      pstmt.close();

    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rsHandlers != null)
          rsHandlers.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }

  }


  /**
   * updateApplyHandlers()
   *   Alter apply with new handlers
   * @param    conn    Database Connection
   * @param    applyName  Apply name
   * @param    ddlHandler  DDL Handler
   * @param    msgHandler  Message Handler
   * @param    precommitHandler  Precommit Handler
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void updateApplyHandlers(EMConnection conn,
                                  String       applyName,
                                  String       ddlHandler,
                                  String       msgHandler,
                                  String       precommitHandler)
  throws AdminObjectException
  {

    PreparedStatement pstmt = null;

    String sqlquery = "";

    try
    {

      // The parameter count differs by version: four placeholders on 10.1.0 and later, three
      // before. The version test in the binding step below must match this one, or a bind index
      // will be missing or out of range.
      if (conn.isVersionEqualOrHigher("10.1.0"))
       {
        sqlquery = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("        +
                   "      apply_name      => ? , "          +
                   "    ddl_handler => ?, "  +
                   "     message_handler => ?, " +
                          "     precommit_handler => ?);" +
                   "  END;\n";

     }
      else
       sqlquery = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("        +
                     "      apply_name      => ? , "          +
                     "    ddl_handler => ?, "  +
                     "     message_handler => ?);" +
                     "  END;\n";


      pstmt = conn.prepareStatement(sqlquery);


      // Only the apply name goes through prepForSQL. Handler names are bound exactly as given.
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));

      // An empty or null handler is bound as SQL NULL, which passes NULL to ALTER_APPLY for that
      // handler, unlike the separate remove_* flags used in deleteApplyHandlers.
      if (ddlHandler == null || (ddlHandler.equals("")))
        pstmt.setNull(2,Types.VARCHAR);
      else
        pstmt.setString(2,ddlHandler);

      if (msgHandler == null || (msgHandler.equals("")))
        pstmt.setNull(3,Types.VARCHAR);
      else
        pstmt.setString(3,msgHandler);

      // Index 4 exists only in the 10.1.0+ statement built above.
      if (conn.isVersionEqualOrHigher("10.1.0"))
    {
         if (precommitHandler == null || (precommitHandler.equals("")))
        pstmt.setNull(4,Types.VARCHAR);
         else
        pstmt.setString(4,precommitHandler);
     }

      pstmt.executeUpdate();
      pstmt.close();

    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }

  }


  /**
   * deleteApplyHandlers()
   *   Alter apply - delete handlers
   * @param    conn    Database Connection
   * @param    applyName  Apply name
   * @param    dType        Handler Type
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void deleteApplyHandlers(EMConnection conn,
                                  String       applyName,
                                  String       dType)
  throws AdminObjectException
  {

    PreparedStatement pstmt = null;

    try
    {
      String handlerSQL = "";

      // dType must be exactly "ddlHandler", "msgHandler" or "precommitHandler", the same keys
      // getApplyHandlers fills. Any other value returns without touching the database, and a null
      // dType throws NullPointerException.
      if (dType.equals("ddlHandler"))
      {
        handlerSQL = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("              +
                     "      apply_name      => ? , "                +
                     "    remove_ddl_handler => true);" +
                     "  END;\n";
      }
      else if (dType.equals("msgHandler"))
      {
        handlerSQL = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("              +
                     "      apply_name      => ? , "                +
                     "    remove_message_handler => true);" +
                     "  END;\n";
      }

        else if (dType.equals("precommitHandler"))
      {
           handlerSQL = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("              +
                          "      apply_name      => ? , "                +
                          "    remove_precommit_handler => true);" +
                          "  END;\n";
      }

     else
        return;

      SQLStatementManager mgr = new SQLStatementManager(conn);

      // The statement is prepared through the manager, and mgr.executeUpdate runs it, so the
      // parameter has to be bound on this pstmt before that call.
      pstmt = mgr.prepareStatement(handlerSQL);



      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));

      mgr.executeUpdate();

      pstmt.close();

    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }

  }


  /**
   * populateTableHandlerList()
   *   get procedure handler List
   * @param    conn    Database Connection
   * @param    tList  Procedure List Bean
   * @param    applyName  Apply name
       * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void populateTableHandlerList(EMConnection              conn,
                                  TableHandlerList tList,
                                       String applyName)
  throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet                   rs    = null;

    try
    {
          // On 11.2 and later, column 5 holds the statement handler name for statement handlers
          // and the user procedure otherwise, and column 6 holds HANDLER_TYPE. Before that, column
          // 6 is 'Error' or 'DML' from ERROR_HANDLER. Either way, callers get six columns in the
          // same order.
          if (conn.isVersionEqualOrHigher("11.2")) {
            // A null applyName selects handlers that have no apply name, meaning general handlers,
            // rather than all handlers, because "= NULL" would match no rows.
            if (applyName == null)
        pstmt = conn.prepareStatement( " SELECT APPLY_NAME,OBJECT_OWNER, " +
                        "OBJECT_NAME, "                +
                        "OPERATION_NAME,  "            +
                                       "DECODE (HANDLER_TYPE, 'STMT HANDLER', handler_name, USER_PROCEDURE) \"HANDLER\" ,"        +
                                       " HANDLER_TYPE  "                 +
                        "FROM DBA_APPLY_DML_HANDLERS "    +
                        "WHERE APPLY_NAME IS NULL"
                    );
            else {
        pstmt = conn.prepareStatement( " SELECT APPLY_NAME,OBJECT_OWNER, " +
                        "OBJECT_NAME, "                +
                        "OPERATION_NAME,  "            +
                                       " DECODE (HANDLER_TYPE, 'STMT HANDLER', handler_name, USER_PROCEDURE) \"HANDLER\"," +
                                       " HANDLER_TYPE  "                 +
                        "FROM DBA_APPLY_DML_HANDLERS "    +
                                       "WHERE APPLY_NAME = ?");
         pstmt.setString(1, applyName);
            }
      }
          else if (conn.isVersionEqualOrHigher("10.1.0"))
      {
            if (applyName == null)
             pstmt = conn.prepareStatement(  " SELECT APPLY_NAME,OBJECT_OWNER, " +
                                              "OBJECT_NAME, "                +
                                              " OPERATION_NAME, " +
                                              "USER_PROCEDURE, "  +
                                              "DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                              "FROM DBA_APPLY_DML_HANDLERS "  +
                                              "WHERE APPLY_NAME IS NULL"
                                         );
            else {

         pstmt = conn.prepareStatement( " SELECT APPLY_NAME,OBJECT_OWNER, " +
                                        "OBJECT_NAME, "                +
                                          " OPERATION_NAME, " +
                                        "USER_PROCEDURE, "  +
                                        "DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                           "FROM DBA_APPLY_DML_HANDLERS "  +
                                           "WHERE APPLY_NAME = ?");

         pstmt.setString(1, applyName);


        }
     }
       else
       pstmt = conn.prepareStatement(  " SELECT '',OBJECT_OWNER, " +
                                         "OBJECT_NAME, "                +
                                         " OPERATION_NAME, " +
                                         "USER_PROCEDURE, "  +
                                         "DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                         "FROM DBA_APPLY_DML_HANDLERS"
                                       );


      Vector         vList = new Vector();
      TableHandlerObject obj   = null;

      rs = pstmt.executeQuery();
      while (rs.next())
      {
        String aplNm      =  rs.getString(1);
        String owner          = rs.getString(2);
        String object         = rs.getString(3);
        String operation      = rs.getString(4);
        String procedure      = rs.getString(5);
        String errorHandler   = rs.getString(6);

        // This object is never used. addToList builds its own entries.
        obj = new TableHandlerObject(aplNm);

           // Rows for the same owner and table are grouped into one entry. The first row's apply
           // name is kept for the whole group.
           addToList(vList, aplNm, owner, object, operation, procedure, errorHandler);
      }

      tList.populate(vList);


      rs.close();
      pstmt.close();

    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }

    }
  }

  // Adds the handler to the entry of the same owner and object, or adds a new entry
  private void addToList(Vector vList, String aplName,String owner, String object, String operation, String procedure, String errorHandler) {

      // Unused counter.
      int i=0;

      // This is a linear search, so grouping n rows costs about n² comparisons. A null owner or
      // object stored earlier would throw here when equals is called on it.
      for (int j=0; j < vList.size(); j++)
      {
           TableHandlerObject  tobj = (TableHandlerObject)vList.elementAt(j);

       if (tobj.getOwner().equals(owner))
           {
            if (tobj.getObject().equals(object))
                {
                 ArrayList handlers            = tobj.getHandlerDetails();

             HashMap handlerdet = new HashMap();

             // Each handler is a map with the keys "Operation", "Procedure" and "Type". For
             // example, the rows (SCOTT, EMP, INSERT) and (SCOTT, EMP, UPDATE) give one EMP entry
             // holding two maps.
             handlerdet.put("Operation", operation);
             handlerdet.put("Procedure", procedure);
             handlerdet.put("Type", errorHandler);

             handlers.add(handlerdet);

             return;
                }
           }
       }

     TableHandlerObject objnew = new TableHandlerObject(aplName);

     objnew.setOwner(owner);
     objnew.setObject(object);

     ArrayList handlist = new ArrayList();

      HashMap handlerd = new HashMap();

     handlerd.put("Operation", operation);
     handlerd.put("Procedure", procedure);
     handlerd.put("Type", errorHandler);

     handlist.add(handlerd);

     objnew.setHandlerDetails(handlist);

     vList.addElement(objnew);

  }

  /**
   * populateTableList()
   *   get all DML Handlers
   * @param    conn    Database Connection
   * @param    tList  Table List Bean
   * @param    owner  Selected table owner
   * @param    table_name  Selected table name
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void populateTableList(EMConnection              conn,
                                TableList                 tList,
                                String                    owner,
                                String                    table_name)
    throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet                   rs    = null;

    try
    {

      pstmt = conn.prepareStatement("SELECT OWNER, TABLE_NAME FROM DBA_TABLES WHERE OWNER LIKE ? AND TABLE_NAME LIKE ?");

      // An empty filter becomes "%", so it matches every owner or table. Filters are upper-cased
      // to match the dictionary's stored names, and any % or _ the user types still works as a
      // wildcard.
      if (owner == null || owner.equals(""))
        owner = "%";

      if (table_name == null || table_name.equals(""))
        table_name = "%";

      pstmt.setString(1, owner.toUpperCase());
      pstmt.setString(2, table_name.toUpperCase());

      Vector         vList = new Vector();
      TableObject   tObj   = null;

      rs = pstmt.executeQuery();
      while (rs.next())
      {
        String o      =  rs.getString(1);
        String t      =  rs.getString(2);

        tObj = new TableObject(o, t);
        vList.addElement(tObj);
      }

      tList.populate(vList);

      rs.close();
      pstmt.close();

    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }

    }
  }

  /**
   * setDMLHandler()
   *   Set DML Handler
   * @param    conn    Database Connection
   * @param    applyName  Selected apply name
   * @param    objectName  Selected table name
   * @param    opName  Selected Operation Name
   * @param    procName  procedure name
   * @param    generalH  general handler
   * @param    errorH       error handler
   * @param    assembleLobs  assemble LOBs option
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void setDMLHandler(EMConnection              conn,
                            String                    applyName,
                            String                    objectName,
                            String                    opName,
                            String                    procName,
                            String                    generalH,
                                                        String                        errorH,
                                                        String                                    assembleLobs)
  throws AdminObjectException
  {

     // for 9.2 databases
     if (!conn.isVersionEqualOrHigher("10.1.0"))
     {
        // Before 10.1.0 there is no apply_name or assemble_lobs parameter, so generalH, applyName
        // and assembleLobs are ignored on that path.
        setDMLHandler92(conn, objectName, opName, procName,errorH);
        return;
     }

    PreparedStatement pstmt = null;

    try
    {
      // errorH is set then we need to handle transaction errors

          if (errorH.equals("Y") && assembleLobs == null)
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => true,"                    +
                "     user_procedure      => ?,"                   +
                          "     apply_name          => ?,"  +
                "     assemble_lobs       => false); END;\n");



         else if (errorH.equals("Y") && assembleLobs != null && assembleLobs.trim().equalsIgnoreCase("on"))
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => true,"                    +
                "     user_procedure      => ?,"                   +
                          "     apply_name          => ?,"  +
                "     assemble_lobs       => true); END;\n");


         else if (assembleLobs == null) //Error handler is set to false by default
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => false,"                    +
                "     user_procedure      => ?,"                   +
                "     apply_database_link => NULL,"                       +
                          "     apply_name          => ?,"  +
                "     assemble_lobs       => false); END;\n");


         else  //Error handler is set to false by default
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => false,"                    +
                "     user_procedure      => ?,"                   +
                "     apply_database_link => NULL,"                       +
                          "     apply_name          => ?,"  +
                "     assemble_lobs       => true); END;\n");



      // Every branch shares the same five placeholders in the same order, so these bindings hold
      // for all of them.
      pstmt.setString(1, objectName);
      pstmt.setString(2, "TABLE");
          pstmt.setString(3, opName);

      // An empty procedure is bound as NULL.
      if (procName != null && !procName.equals(""))
        pstmt.setString(4,procName);
      else
        pstmt.setNull(4,Types.VARCHAR);

          // generalH "Y" binds a NULL apply name, which makes the handler apply to all apply
          // processes. Any other value ties it to applyName. generalH must not be null.
          if (generalH.equals("Y"))
          pstmt.setNull(5,Types.VARCHAR);
          else
        pstmt.setString(5, StreamsRemoteHelper.prepForSQL(applyName, false));

      pstmt.executeUpdate();
      pstmt.close();

    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }

  }


  /**
   * setDMLHandler92()
   *   Set Table Handler if Database is 9.2
   * @param    conn    Database Connection
   * @param    objectName  Selected table name
   * @param    opName  Selected Operation Name
   * @param    procName  procedure name
   * @param    errorH       error handler
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void setDMLHandler92(EMConnection              conn,
                            String                    objectName,
                            String                    opName,
                            String                    procName,
                                                        String                        errorH)
  throws AdminObjectException
  {

    PreparedStatement pstmt = null;

    try
    {
      // With errorH other than "Y", this sets a non-error handler. errorH must not be null.
      if (errorH.equals("Y"))
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => true,"                    +
                          "     user_procedure      => ?); END;\n");


      else
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => false,"                    +
                "     user_procedure      => ?,"                   +
                "     apply_database_link => NULL); END;\n");


      pstmt.setString(1, objectName);
      pstmt.setString(2, "TABLE");
          pstmt.setString(3, opName);

      if (procName != null && !procName.equals(""))
        pstmt.setString(4,procName);
      else
        pstmt.setNull(4,Types.VARCHAR);

      pstmt.executeUpdate();
      pstmt.close();

    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }

  }

  //Adds a statement dml handler to the apply process
   public void addStatementDMLHandler(EMConnection conn, String applyName, String objectName, String opName, String handlerName)
   throws
   SQLException
   {
     if (s_log.isDebugEnabled())
          s_log.debug("ApplyCommandHandler.addStatementDMLHandler(): IN");


     // ADD_STMT_HANDLER exists only from 11.2, so older versions return silently with no error.
     if (!conn.isVersionEqualOrHigher("11.2"))
     {
       if (s_log.isDebugEnabled())
            s_log.debug("ApplyCommandHandler.addStatementDMLHandler(): DBVERSION is < 11.2. Returning...");

       return;
     }

     PreparedStatement stmt = null;

     try
     {
        stmt = conn.prepareStatement( " BEGIN    DBMS_APPLY_ADM.ADD_STMT_HANDLER(\t "+
                        "\t\tobject_name    => ?,\t\t\t "+
                        "\t\toperation_name => ?,\t\t\t "+
                        "\t\thandler_name   => ?,\t\t\t "+
                        "\t\tapply_name     => ?);\t\t\t "+
                        "END;");


        stmt.setString(1, objectName);
        stmt.setString(2, opName);
        stmt.setString(3, handlerName);

            // A blank apply name, including whitespace, binds NULL, which registers the handler as
            // general.
            if (applyName == null || applyName.trim().equalsIgnoreCase(""))
           stmt.setNull(4,Types.VARCHAR);
        else
       stmt.setString(4, StreamsRemoteHelper.prepForSQL(applyName, false));

         stmt.executeUpdate();
         stmt.close();

       if (s_log.isDebugEnabled())
          s_log.debug("Succesfully added the statement dml handler to the apply process!!!");

     }
     catch (SQLException ex)
     {
       if (s_log.isDebugEnabled())
             s_log.debug("Exception while adding stmt dml handler to the apply process: " + ex.toString());

       throw ex;
     }
     finally
     {
       try
       {
         if (stmt != null)
                stmt.close();
       }
       catch (SQLException ex1)
       {
             // A failure on close is only logged, so it never hides the original exception.
             if (s_log.isDebugEnabled())
            s_log.debug("Exception while adding stmt dml handler to the apply process: " + ex1.toString());
       }
     }

   }//end of addStatementDMLHandler method


       // Create the statement handler and add the statements to it
       // on database 11.2 and higher
       public boolean createGeneralStatementDMLHandler(EMConnection conn,
                                    StreamsApplyComponent applyMainBean,
                                    StatementsList sList, HttpServletRequest request)
                                                                         throws
          SQLException
  {
   if (s_log.isDebugEnabled())
          s_log.debug("ApplyCommandHandler.createGeneralStatementDMLHandler(): IN");


   if (!conn.isVersionEqualOrHigher("11.2"))
   {
     if (s_log.isDebugEnabled())
          s_log.debug("ApplyCommandHandler.createGeneralStatementDMLHandler(): DBVERSION is < 11.2. Returning...");

     return false;
   }

           // Only the result of the last step is returned. Earlier failures, including a failed
           // createStatementHandler, are overwritten, and with zero rows the handler-creation
           // result is returned.
           boolean createSuccess = false;

           // create the statement dml handler
           createSuccess = createStatementHandler(conn, applyMainBean);

           int rowCount = sList.getRowCount();

           for(int i=0; i<rowCount; i++){
               // Request parameters are indexed by row, so row i's statement and sequence come
               // from names ending in ":" + i. A missing parameter is passed through as null.
               String stmt = request.getParameter("stmtHandlerListTable:handlerStatement:"+i);

        String execSequence = request.getParameter("stmtHandlerListTable:executionSequence:"+i);

               createSuccess = addStatementToHandler(conn, applyMainBean, stmt, execSequence);
           }

           return createSuccess;
    }

}
