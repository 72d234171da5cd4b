package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * Defines the set of database-specific administrative commands available
 * on a particular Tablespace DBContainer.
 *
 */
public class TablespaceCommandHandler extends DBObjectCommandHandler
{


    /**
     * This is to implement the singleton pattern.
     * No instances of this class can be created using the new operator.
     */
    private TablespaceCommandHandler()
    {
    }

    /**
     * Returns the SQL necessary for deleting the Tablespace.
     * @param aContext the context containing one or more attributes
     *                 necessary for building the SQL
     * @return the SQL necessary for deleting the given container
     */
    @Override
    protected String getDeleteSQL(
        AdminObjectContext      aContext
    ) throws DBObjectCommandException
    {
        // The name goes between double quotes, so case and special characters are kept; embedded
        // double quotes are doubled first.
        String sqlTemplate = "DROP TABLESPACE \"" + "%s" + "\" INCLUDING CONTENTS CASCADE CONSTRAINTS";
       
        String[] bindings = new String[1];

        bindings[0] = quoteIdentifierText(getObjectName(aContext));
        return doSubs(sqlTemplate, bindings);
    }

    /**
     * Returns the SQL necessary for deleting multiple Tablespaces.
     * @param aContext the context containing one or more attributes
     *                 necessary for building the SQL
     * @return the SQL necessary for deleting the given containers
     */
    @Override
    protected String[] getDeleteSQLs(
        AdminObjectContext      aContext
    ) throws DBObjectCommandException
    {
        String sqlTemplate = "DROP TABLESPACE \"" + "%s" + "\" INCLUDING CONTENTS CASCADE CONSTRAINTS";

        // onames must be present here; if it is null, size() throws NullPointerException.
        Vector onames = (Vector)aContext.getContextAttribute("onames");
        int size = onames.size();

        // Gives one DROP statement per name, in the same order as onames; an empty vector yields
        // an empty array.
        String[] sqls = new String[size];

        for (int i = 0; i < size; i++)
        {
            String[] bindings = new String[1];
            bindings[0] = quoteIdentifierText((String)onames.elementAt(i));

            sqls[i] = doSubs(sqlTemplate, bindings);
        }

        return sqls;
    }


    /**
     * Returns instance of TablespaceCommandHandler
     * @return TablespaceCommandHandler
     */
    public static TablespaceCommandHandler getInstance()
    {
        // Lazy and unsynchronized; concurrent first calls may each create an instance.
        if (s_tablespaceCommandHandler == null)
            s_tablespaceCommandHandler = new TablespaceCommandHandler();

        return s_tablespaceCommandHandler;
    }
    
    /**
     * Performs the actual processing associated with a given command.
     */
    @Override
    public Object commandIssued(
        String                aCommand,
        EMConnection          aConnection,
        AdminObjectContext    aContext
    ) throws SQLException, 
             DBObjectCommandException,
             AdminObjectException
    {
        // Put a recognizable type in attributes that indicates this is a tablespace
        // admin object. (Otherwise, it would be indistinguishable from a datafile)
        aContext.setContextAttribute("otype", "TABLESPACE");
        
        if(aCommand.equals("MAKE_READONLY")) 
        {
          Tablespace tsp = (Tablespace)getFullyInitializedDBObject(aConnection, aContext);
          // An offline tablespace is brought online before its read mode changes, as two separate
          // DDL statements in this order.
          if (tsp.getMode()== TablespaceAttributes.OFFLINE)
            doOperation(aConnection, aContext,"ALTER TABLESPACE \"" + "%s" + "\" ONLINE");
          doOperation(aConnection, aContext,"ALTER TABLESPACE \"" + "%s" + "\" READ ONLY ");
        }
        else if(aCommand.equals("MAKE_WRITABLE")) 
        {
          Tablespace tsp = (Tablespace)getFullyInitializedDBObject(aConnection, aContext);
          if (tsp.getMode()== TablespaceAttributes.OFFLINE)
            doOperation(aConnection, aContext,"ALTER TABLESPACE \"" + "%s" + "\" ONLINE");
          doOperation(aConnection, aContext,"ALTER TABLESPACE \"" + "%s" + "\" READ WRITE ");
        }
        else if(aCommand.equals("PLACE_ONLINE")) 
        {
          doOperation(aConnection, aContext,"ALTER TABLESPACE \"" + "%s" + "\" ONLINE");
        }
        else if(aCommand.equals("cascadeDelete")) 
        {
          // Unlike getDeleteSQL, this also drops the datafiles.
          doOperation(aConnection, aContext,"DROP TABLESPACE \"" + "%s" + "\" INCLUDING CONTENTS AND DATAFILES CASCADE CONSTRAINTS");
        }
        else
        {		
            // Commands not handled here go to the base handler, and its result is returned.
            return super.commandIssued(
                                aCommand,
                                aConnection,
                                aContext);
        }
        return null;
    }	

    private void doOperation(
        EMConnection          aConnection,
        AdminObjectContext    aContext,
        String                aOperation
    ) throws SQLException,
         DBObjectCommandException
    {
        validateParameters(aConnection, aContext);

        String[] sqlSubs = getSqlSubs(aContext, aOperation);
        
        // Nothing runs if no statements were built.
        if (sqlSubs == null) return ;
        
        // Statements run one at a time in name order; an exception stops the loop, and statements
        // that already ran are not undone.
        for  (int i = 0; i < sqlSubs.length; i++ )
        {
            executeDDL(
                aConnection, 
                sqlSubs[i]);
        }
           
    }
    
    protected String [] getSqlSubs(AdminObjectContext aContext, String aSql) throws SQLException,
             DBObjectCommandException
    {
        String[] sqlSubs = null;
        
        Vector onames = (Vector)aContext.getContextAttribute("onames");
        
        // A missing onames means a single object, whose name is taken from the context.
        if (onames == null )  // means only one
        {
            sqlSubs = new String[1];
            
            String[] bindings = new String[1];
        
            bindings[0] = quoteIdentifierText(getObjectName(aContext));
            sqlSubs[0] = doSubs(aSql, bindings);
        }
        else
        {
            int size = onames.size();
    
            sqlSubs = new String[size];
            
            for  (int i = 0; i < size; i++ )
            {
                String[] bindings = new String[1];

                bindings[0] = quoteIdentifierText((String)onames.elementAt(i));

                sqlSubs[i] = doSubs(aSql, bindings);

            }
        }
        
        return sqlSubs;
    }

 

  /**
   * Create URLs are not provided for tablespaces.
   *
   * @param aPageInfo the pageInfo context of the current wizard page
   * 
   * @return always null
   *
   */
  @Override
  public String getCreateURL( PageInfo aPageInfo ) 
  {

    return null;
  }

    /**
     * Doubles embedded double quotes so a name stays within its
     * quoted identifier.
     */
    private static String quoteIdentifierText(String name)
    {
        // Doubling quotes keeps the name inside its quoted identifier, so a"b becomes "a""b". Null
        // passes through as null.
        return (name == null) ? null : name.replace("\"", "\"\"");
    }

    /**
     * Used to maintain an internal instance of this class
     */
    private static TablespaceCommandHandler s_tablespaceCommandHandler;
}
