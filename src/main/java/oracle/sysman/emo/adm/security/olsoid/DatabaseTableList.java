package oracle.sysman.emo.adm.security.olsoid;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.sec.olsoid.PolicyConstants;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/**
 * An implementation of UIXDataSource for an Database table. This class
 * maintains the names and DNs of the databases subscribed to a policy.
 */
public class DatabaseTableList extends UIXDataSource implements PolicyConstants
{
    /**
     * Maximum row count of the table.
     */
    public static final int MAX_ROW_COUNT = 2000;

    /**
     * Number of columns in tableList
     */
    private static final int NUM_COLS = 2;

    /**
     * Column index for Database name
     */
    public static final int DATABASE_NAME_INDEX = 0;

    /**
     * Column index for Database DN
     */
    public static final int DATABASE_DN_INDEX = 1;

    private Locale            locale           = null;

    /**
     * The following logger is used to log messages
     */

    private static final Category s_log = Category
            .getInstance("olsoid.DatabaseTableList");
    
    /**
     * Column data types used to pick the comparators (0 string, 1 long).
     */
    private static int[]  m_colTypes   = { 0,
                                           0 };


    /**
     * Constructor to initialize the table internals
     * 
     * @param locale
     */
    public DatabaseTableList(Locale locale)
    {
        // Two columns are created, so DATABASE_NAME_INDEX and DATABASE_DN_INDEX are the only valid
        // column indexes.
        super(NUM_COLS);
        setLocale(locale);
        setBlockSize(10);
        for (int i = 0; i < NUM_COLS; i++)
        {
            // Every column starts with sorting status 1, and the name column is switched to 2
            // after the loop; the loop must run first or that later call would be overwritten.
            setColumnSortingStatus(i, 1);

            // Cache the comparator objects
            if (m_colTypes[i] == 1)
            {
                // m_colTypes holds only zeros, so every column gets a string comparator.
                setComparator(i, new UIXDataSourceComparatorLong(i));
            }
            else
            {
                setComparator(i, new UIXDataSourceComparatorString(i));
            }
        }

        setColumnSortingStatus(DATABASE_NAME_INDEX, 2);
    }

    
    /**
     * Populate data in internal table object.
     * 
     * @param dirCtx -
     *            Directory Context.
     * @param realmDn -
     *            DN of OracleContext being used by OLS.
     * @param policyName -
     *            name of the policy
     * @throws EntDBSecException -
     *             Exception that encapsulates ADM Security exceptions
     */

    public void populate(DirContext dirCtx, String realmDn, String policyName)
            throws EntDBSecException
    {
        // A null list leaves the table as it was; rows are appended after any existing ones, so
        // calling this twice duplicates entries.
        List databaseList = PolicyManager.getSubscribedDatabases(dirCtx, realmDn, policyName, getLocale());

        if (null != databaseList)
        {
            ListIterator li = databaseList.listIterator();
            while (li.hasNext())
            {
                Database database = (Database) li.next();
                if(s_log.isDebugEnabled())
                	s_log.debug(li.previousIndex() + "|" + database);
                // The row must exist before setDataAt writes to it; one row is added per database.
                addRows(1);
                // previousIndex() is the index of the element just returned by next(), so list
                // position 0 fills row 0 only while the table started empty.
                setDataAt(li.previousIndex(), DATABASE_NAME_INDEX, database
                        .getName());
                setDataAt(li.previousIndex(), DATABASE_DN_INDEX, database.getDn());
            }
        }

    }


    /**
     * Fetches the row data corresponding to name.This method is invoked by
     * UixTable during rendering time.<BR>
     * The following are the string constants for the elements that are supported by this table <BR>
     * 0 - Database Name<BR>
     * 1 - DatabaseDN<BR>
     *
     * @param context 
     * @param select 
     * @return the selected column for the current row
     */
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;

        // The select keys are strings matching the column indexes; an unknown key falls through to
        // the superclass, and a null key throws a NullPointerException.
        if (select.equals("0"))
        {
            retObj = getDataAt(m_rowIndex, DATABASE_NAME_INDEX);
        }
        else if (select.equals("1"))
        {
            retObj = getDataAt(m_rowIndex, DATABASE_DN_INDEX);
        }
        else
        {
            retObj = super.selectValue(context, select);
        }

        if(s_log.isDebugEnabled())
        	s_log.debug("Row Index: "
            + m_rowIndex + ", Return Object: " + retObj);

        return retObj;
    }

}
