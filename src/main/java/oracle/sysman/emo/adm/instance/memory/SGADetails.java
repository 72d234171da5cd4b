package oracle.sysman.emo.adm.instance.memory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * The SGA details.
 */
public class SGADetails
{
    private Connection connection;

    // The hashtables that collect and hold the data returned from the queries
    private Hashtable initParamDetails;
    private Hashtable javaPoolDetails;
    private Hashtable largePoolDetails;
    private Hashtable sharedPoolDetails;
    private Hashtable miscDetails;
    private Hashtable usedBytesDetails;
    private Hashtable freeBytesDetails;
    private Hashtable sgaDetails;


    /**
     * Constructor. Needs an opened accessible connection.
     *
     * @param connection    The connection for querying
     */
    public SGADetails(Connection connection)
    {
        this.connection = connection;
    }


    /**
     * Get the details of the java pool.
     *
     * @return  the java pool details
     *          The key is the name of the detail (the name column of v$sgastat).
     *          The value is the corresponding byte count.
     */
    public Hashtable getJavaPoolDetails()
    {
        return javaPoolDetails;
    }

    /**
     * Get the details of the large pool.
     *
     * @return  the large pool details
     *          The key is the name of the detail (the name column of v$sgastat).
     *          The value is the corresponding byte count.
     */
    public Hashtable getLargePoolDetails()
    {
        return largePoolDetails;
    }


    /**
     * Get the details of the shared pool.
     *
     * @return  the shared pool details.
     *          The key is the name of the detail (the name column of v$sgastat).
     *          The value is the corresponding byte count.
     */
    public Hashtable getSharedPoolDetails()
    {
        return sharedPoolDetails;
    }


    /**
     * Get the details of the miscellaneous section.
     *
     * @return  the miscellaneous details.
     *          The key is the name of the detail (the name column of v$sgastat).
     *          The value is the corresponding byte count.
     */
    public Hashtable getMiscDetails()
    {
        return miscDetails;
    }


    /**
     * Get the bytes that are used in the SGA.
     *
     * @return  the bytes that are used.
     *          The key is the pool name, or the name of the detail for entries without a pool.
     *          The value is a Long object that has the count of bytes.
     */
    public Hashtable getUsedBytesDetails()
    {
        return usedBytesDetails;
    }


    /**
     * Get the bytes that are free in the SGA.
     *
     * @return  the bytes that are free.
     *          The key is the pool name.
     *          The value is a Long object that has the count of free bytes.
     */
    public Hashtable getFreeBytesDetails()
    {
        return freeBytesDetails;
    }


    /**
     * Get the SGA initialization parameters.
     *
     * @return  the initialization parameter details
     *          The key is the name of the parameter (the name column of v$parameter).
     *          The value is the corresponding parameter value.
     */
    public Hashtable getInitParamDetails()
    {
        return initParamDetails;
    }


    /*
     * Populate the v$sga details from the db
     */
    private void populateSGADetails()
        throws SQLException
    {
        // Each populate call replaces the tables with new ones rather than merging into the old
        // ones.
        sgaDetails = new Hashtable();

        Statement stmt = connection.createStatement();
        ResultSet result = stmt.executeQuery("SELECT name, value FROM v$sga");
        while (result.next())
        {
            String name = result.getString (1);
            long bytes = result.getLong (2);
            sgaDetails.put(name, new Long(bytes));
        }
        // The result set and statement are not closed if the loop throws.
        result.close();
        stmt.close();
    }


    /*
     * Populate the v$sgastat details from the db
     */
    private void populateSGAStatDetails()
        throws SQLException
    {
        javaPoolDetails = new Hashtable();
        largePoolDetails = new Hashtable();
        sharedPoolDetails = new Hashtable();
        miscDetails = new Hashtable();

        // Query v$sgastat table
        Statement stmt = connection.createStatement();
        ResultSet result = stmt.executeQuery(
            "SELECT pool, name, bytes FROM v$sgastat");

        while (result.next())
        {
            String pool  = result.getString(1);
            String name  = result.getString(2);
            long   bytes = result.getLong(3);

            // Rows with no pool go to the miscellaneous table, as do rows for any pool not named
            // below, such as the buffer cache.
            if (pool == null)
                miscDetails.put (name, new Long (bytes));
            else if (pool.equalsIgnoreCase("shared pool"))
                sharedPoolDetails.put (name, new Long (bytes));
            else if (pool.equalsIgnoreCase("large pool"))
                largePoolDetails.put (name, new Long (bytes));
            else if (pool.equalsIgnoreCase("java pool"))
                javaPoolDetails.put (name, new Long (bytes));
            else
                miscDetails.put (name, new Long (bytes));
        }

        result.close();
        stmt.close();
    }


    /*
     * Populate the init.ora details from the db
     */
    private void populateInitParamDetails()
        throws SQLException
    {
        initParamDetails = new Hashtable();

        Statement stmt = connection.createStatement();
        // Values are read with getLong, so every matched parameter is treated as a number of
        // bytes.
        ResultSet result = stmt.executeQuery(
            "SELECT name, value FROM v$parameter "
            + "WHERE name LIKE 'db%cache_size' OR name IN ('shared_pool_reserved_size', 'db_block_buffers', 'db_block_size')");
        while (result.next())
        {
            String name = result.getString(1);
            long bytes = result.getLong(2);
            initParamDetails.put (name, new Long (bytes));
        }
        result.close();
        stmt.close();
    }


    /*
     * Populate the used and free bytes details from the db
     */
    private void populateUsedFreeDetails()
        throws SQLException
    {
        usedBytesDetails = new Hashtable();
        freeBytesDetails = new Hashtable();

        Statement stmt = connection.createStatement();
        // The first branch sums non-free bytes per pool and the second sums free memory per pool.
        // The third lists poolless entries under their own name, so a pool name and an entry name
        // share the used table's keys.
        ResultSet result = stmt.executeQuery(
"SELECT pool, 'used', sum(bytes) FROM v$sgastat "
+ "WHERE (name != 'free memory' AND pool IS NOT NULL) GROUP BY pool "
+ "UNION ALL SELECT pool, 'free' ,sum(bytes) FROM v$sgastat "
+ "WHERE name = 'free memory' GROUP BY pool "
+ "UNION ALL SELECT name, 'used', sum(bytes) FROM v$sgastat "
+ "WHERE pool IS NULL GROUP BY name");
        while (result.next())
        {
            String item = result.getString(1);
            String usedOrFree = result.getString(2);
            long bytes = result.getLong(3);

            // The literal second column decides the table; any other tag is dropped.
            if (usedOrFree.equalsIgnoreCase("used"))
                usedBytesDetails.put (item, new Long (bytes));
            else if (usedOrFree.equalsIgnoreCase("free"))
                freeBytesDetails.put (item, new Long (bytes));
        }
        result.close();
        stmt.close();
    }


    /**
     * Populate the object with data from the database.
     */
    public void populate()
        throws SQLException
    {
        // Each step opens its own statement, and a failure in one step leaves the later tables as
        // they were before this call.
        populateSGADetails();
        populateSGAStatDetails();
        populateInitParamDetails();
        populateUsedFreeDetails();
    }
}
