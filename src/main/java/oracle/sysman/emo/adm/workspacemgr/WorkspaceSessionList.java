package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 *  A list of WorkspaceSession 
 *  
 *
 **/
public class WorkspaceSessionList implements  Cloneable ,ResultSetMappedList
{
 
  private static final Log4jLogger logger =
    Log4jLogger.getInstance("db.adm.workspacemgr");

  private LinkedList mylist  = new LinkedList();

  public LinkedList getMylist()
  {
    return mylist;
  }

  public void setMylist(LinkedList mylist)
  {
    this.mylist = mylist;
  }

  public void addElement(ResultSetMappedObject resultSetMapper)
  { 
    if(!(resultSetMapper instanceof WorkspaceSession))
    {
      throw new IllegalArgumentException("WorkspaceSession Expected");
    }
    mylist.add(resultSetMapper);
  }

   /**
   * Returns the values of the fields as a string.
   * @return string representation of the session list.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("WorkspaceSessions[");
    buffer.append("\n Total Elements ="+mylist.size());
    for(int i=0;i<mylist.size();i++)
    {
      buffer.append("\n Element "+i+":").append(mylist.get(i));
    }
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * This loads sessions into the object from the result set object.
   * @param rs - a result set. 
   * 
   * 
   * @throws java.sql.SQLException if error occurs
   */
  public void mapObjectsFromResultSet(ResultSet rs) throws SQLException
  {
    mylist.clear();
    logger.debug("[WorkspaceSessions]myList clear");
    while(rs.next())
    {
      WorkspaceSession session  = new WorkspaceSession();
      session.mapFromResultSet(rs);
      addElement(session);
    }
  }


  /**
   * Clones a WorkspaceSessionList
   **/
  public Object clone()
  {
    WorkspaceSessionList inst= new WorkspaceSessionList();
    inst.mylist  = (mylist == null)?null:(LinkedList)(mylist.clone());
    return inst;
  }
 
}
