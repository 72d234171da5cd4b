/*
 * Collects the SearchedTable objects of a query result in a LinkedList. mapObjectsFromResultSet
 * empties the list, then for each row reached by next creates a SearchedTable that reads that row
 * and appends it through addElement, which accepts only SearchedTable instances. getMylist hands
 * out the live internal list rather than a copy.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;

public class SearchedTableList implements Cloneable,ResultSetMappedList
{
    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");
    private LinkedList mylist = new LinkedList();

    public SearchedTableList()
    {
    }

    public List getMylist()
    {
        return mylist;
    }

    public void setMylist( List newList )
    {
        // The cast means any List that is not a LinkedList is rejected with a ClassCastException.
        this.mylist =(LinkedList) newList;
    }

    public void addElement( ResultSetMappedObject resultSetMapper )
    {
        if ( !( resultSetMapper instanceof SearchedTable ) )
        {
            throw new IllegalArgumentException("SearchedTable Expected");
        }
        mylist.add( resultSetMapper );
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "SearchedTables[" );
        buffer.append( "\n Total Elements =" + mylist.size() );
        for (int i = 0 ; i < mylist.size(); i++)
        {
          buffer.append( "\n Element " + i + ":" ).append(  mylist.get(i) );
        }
        buffer.append( "]" );
        return buffer.toString();
    }

    public void mapObjectsFromResultSet(ResultSet rs) throws SQLException
    {
        // Old contents are discarded before reading, so an exception partway leaves only the rows
        // read so far.
        mylist.clear();
        logger.debug("[SearchedTables]myList clear");
        while( rs.next())
        {
            SearchedTable searchedTable = new SearchedTable();
            searchedTable.mapFromResultSet(rs);
            addElement( searchedTable);
        }

    }
}
