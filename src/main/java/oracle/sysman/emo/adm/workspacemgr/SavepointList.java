/*
 * Collects the Savepoint objects of a query result in a LinkedList. mapObjectsFromResultSet
 * empties the list, then for each row reached by next creates a Savepoint that reads that row and
 * appends it through addElement, which accepts only Savepoint instances. getMylist hands out the
 * live list, which SavepointsUIXDataSource uses as its row data and sorts in place.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import oracle.sysman.db.util.logging.Log4jLogger;

public class SavepointList implements Cloneable,ResultSetMappedList
{
    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");
    private LinkedList mylist = new LinkedList();

    public SavepointList()
    {
    }

    public LinkedList getMylist()
    {
        // Returns the internal list itself, so changes made by the caller, including sorting,
        // change this object.
        return mylist;
    }

    public void setMylist( LinkedList mylist )
    {
        // The new list is taken as given; its elements are not checked the way addElement checks
        // them.
        this.mylist = mylist;
    }

    public void addElement( ResultSetMappedObject resultSetMapper )
    {
        if ( !( resultSetMapper instanceof Savepoint ) )
        {
            throw new IllegalArgumentException("Savepoint Expected");
        }
        mylist.add( resultSetMapper );
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "SavepointList[" );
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
        // The old contents are discarded before reading, so if next or a mapping call throws
        // partway, the list holds only the rows read so far.
        mylist.clear();
        logger.debug("[SavepointList]myList clear");
        while( rs.next())
        {
            Savepoint savepoint = new Savepoint();
            savepoint.mapFromResultSet(rs);
            addElement( savepoint);
        }

    }

    public Object clone() {
        SavepointList inst = new SavepointList( );
         // LinkedList.clone is shallow: the copy has its own list but shares the same Savepoint
         // objects.
         inst.mylist = mylist==null ? null : (LinkedList)mylist.clone( );
        return inst;
    }
}
