package oracle.sysman.emo.adm.schema.synonym;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Synonym object initializer from DB data.
 * This singleton class is used to initialize synonym object attributes
 * from database information.
 */

public class DBSynonymInitializer extends EMObjectInitializer
{
    private static DBSynonymInitializer s_instance = null;

    /**
     * Returns an instance of this class.
     */
    protected static DBSynonymInitializer getInstance()
    {
        // Lazy creation with no synchronization, so two threads that arrive together may each
        // build an instance; the class holds no state of its own in the shown code.
        if (s_instance == null)
        {
            s_instance = new DBSynonymInitializer();
        }

        return s_instance;
    }

    ////////////////////////////////////////////////////////////////////////
    // Overridden initializer functions
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the elements attributes based on the synonmym definition in the
     * database.
     * @param attribute   The synonym object model object attributes
     * @param con     DB connection
     * @exception
     *  oracle.sysman.emSDK.admObj.AdminObjectException if an error occurs
     */
    @Override
    public  void initialize( Attributes attribute,
                             EMConnection con) throws AdminObjectException
    {
        SynonymAttributes synAttr = (SynonymAttributes)attribute;

        initializeGeneral(synAttr, con);
        // Runs after initializeGeneral because its query binds m_synSchemaName and
        // m_synObjectName, which that step fills in from the synonym row.
        initializeObjectType(synAttr,con);
    }

    //
    //  Private helper functions
    //
    /**
     * Initializes the general attributes of the synonym object.
     * @param attribute   The synonym object model object attributes
     * @param con     DB connection
     * @exception
     *  oracle.sysman.emSDK.admObj.AdminObjectException if an error occurs
     *
     */
    private void initializeGeneral(Attributes attribute,EMConnection con) throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet         result = null;

        try
        {
            SynonymAttributes synAtt = (SynonymAttributes) attribute;
            int i = 1;

            if (con == null)
            {
                // Thrown as an SQLException so the catch below turns a missing connection into the
                // same AdminObjectException as a failed query.
                throw new SQLException();
            }

            // option 19: Java installed in the database
            boolean javaInstalled = con.isOptionSupported((short) 19);
            // With Java installed the target name is passed through dbms_java.longname, so long
            // Java class names come back in full rather than in their short database form.
            String sql = javaInstalled
                         ?createViewSqlQuery
                         :createViewSqlQueryNoJava;

            stmt = con.prepareStatement(sql );

            //Replace all '?'
            stmt.setString(i++, synAtt.m_schemaName);
            // Bind order follows the WHERE clause: owner first, then synonym_name.
            stmt.setString(i++, synAtt.name);
            result = stmt.executeQuery();

            // Only the first row is used; when no synonym matches, the attributes keep whatever
            // values they already had.
            if (result.next())
            {
                initializeGeneral( result, synAtt);
            }
          }
          catch (SQLException e)
          {
              throw new AdminObjectException( "Failed initialize view object: " +
                    e.getMessage());
          } finally
          {
          // Runs on success and on failure so the statement and cursor are always released.
          JDBCUtil.close(stmt,result);
          }
    }

    /** Helper method to initialize the model object attributes from the
     * query result
     * @param result      The query result
     * @param current     The object attributes instance
     * @exception oracle.sysman.emSDK.admObj.AdminObjectException
     */
    private static void initializeGeneral(ResultSet result, SynonymAttributes current) throws AdminObjectException
    {
        try
        {
            // Get the object's schema name
            current.m_synSchemaName = result.getString(1);

            // A null column becomes "" so later code and the object type query never see null.
            if (current.m_synSchemaName == null)
            {
                current.m_synSchemaName = "";
            }

            // Decided by the synonym's own owner, not the target's owner; a synonym owned by
            // PUBLIC is a public synonym. m_schemaName must be non-null here.
            if( current.m_schemaName.compareToIgnoreCase("PUBLIC") == 0 )
            {
                current.m_isSynPublic = true;
            }
            else
            {
                current.m_isSynPublic = false;
            }

            current.m_synObjectName = result.getString(2);

            if (current.m_synObjectName == null)
            {
                current.m_synObjectName = "";
            }

            current.m_synDBLink = result.getString(3);

            // A null db_link means the synonym points into this database; any value marks it as
            // remote.
            if (current.m_synDBLink == null)
            {
                current.m_synDBLink = "";
                current.m_bLocalDatabase = true;
            }
            else
            {
                current.m_bLocalDatabase = false;
            }

        }
        catch (java.sql.SQLException e)
        {
            throw new AdminObjectException( "Failed initialize Synonym object: " +
                e.getMessage());
        }
    }

    //  Sql query to get general info
    //
    private static final String createViewSqlQuery =
         "SELECT table_owner, "
        +       "dbms_java.longname(table_name), "
        +       "db_link "
        +  "FROM sys.dba_synonyms "
        + "WHERE owner = ? "
        +   "AND synonym_name = ?";

    private static final String createViewSqlQueryNoJava =
         "SELECT table_owner, "
        +       "table_name, "
        +       "db_link "
        +  "FROM sys.dba_synonyms "
        + "WHERE owner = ? "
        +   "AND synonym_name = ?";

    //  Sql query to get object type info
    //
    private static final String objectTypeSqlQuery =
         "SELECT object_type "
        +  "FROM sys.dba_objects "
        + "WHERE owner = ? "
        +   "AND object_name = dbms_java.shortname(?)";

    /**
     * Used when Java is not installed; the name is compared exactly as stored, with no
     * dbms_java.shortname mapping.
     */
    private static final String objectTypeSqlQueryNoJava =
         "SELECT object_type "
        +  "FROM sys.dba_objects "
        + "WHERE owner = ? "
        +   "AND object_name = ?";


    private void initializeObjectType( Attributes attribute, EMConnection con) throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet         result = null;

        try
        {
            SynonymAttributes synAtt = (SynonymAttributes) attribute;
            int i = 1;

            if (con == null)
            {
                throw new SQLException();
            }

            // option 19: Java installed in the database
            boolean javaInstalled = con.isOptionSupported((short) 19);
            // The choice must match the one made in initializeGeneral: a name widened by longname
            // there is narrowed back by shortname here.
            String sql = javaInstalled
                         ?objectTypeSqlQuery
                         :objectTypeSqlQueryNoJava;

            stmt = con.prepareStatement(sql);

            //Replace all '?'
            stmt.setString(i++,synAtt.m_synSchemaName);
            stmt.setString(i++,synAtt.m_synObjectName);

            result = stmt.executeQuery();

            // No matching object, such as a remote or dropped target, leaves m_synObjectType
            // unchanged.
            if (result.next())
            {
                initializeObjectType( result, synAtt );
            }
        }
        catch (SQLException e)
        {
            throw new AdminObjectException( "Failed initialize synonym object (object type): " +
                    e.getMessage());
        } finally
        {
            JDBCUtil.close(stmt,result);
        }
    }

    //  Helper method to initialize the model object attributes from the
    //  query result
    //
    private static void initializeObjectType( ResultSet result, SynonymAttributes current) throws AdminObjectException
    {
        try
        {
            // Get the referenced object's type
            current.m_synObjectType = result.getString(1);

            if (current.m_synObjectType == null)
            {
                current.m_synObjectType = "";
            }

        }
        catch (java.sql.SQLException e)
        {
            throw new AdminObjectException( "Failed initialize Synonym object: " +
                e.getMessage());
        }
    }

}
