package oracle.sysman.emo.adm.workspacemgr.version;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.workspacemgr.ResultSetMappedList;
import oracle.sysman.emo.adm.workspacemgr.ResultSetMappedObject;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;

/**
 * This class models searched tables as a linked list.
 * It serves as a wrapper for list, User can use this for various utility
 * methods over a set of VersionedObjects
 */
public class SingleVEObjectsList implements Cloneable, ResultSetMappedList
{
  private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");
  private LinkedList mylist = new LinkedList();
  private boolean isTopology;
  public boolean isTopology()
  {
    return isTopology;
  }

  public SingleVEObjectsList(boolean isTopology)
  {
    super();
    this.isTopology = isTopology;
  }

  public List getMylist()
  {
    return mylist;
  }

  public void setMylist(List newList)
  {
    this.mylist = (LinkedList)newList;
  }

  public void addElement(ResultSetMappedObject resultSetMapper)
  {
  
    if( !(resultSetMapper instanceof SingleVEObject))
    {
        throw new IllegalArgumentException("SingleVersionedObject Expected");  
    }
    mylist.add(resultSetMapper);
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("VersionedObjectsList[");
    buffer.append("\n Total Elements =" + mylist.size());

    for (int i = 0; i < mylist.size(); i++) {
      buffer.append("\n Element " + i + ":").append((mylist.get(i)));
    }
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * This method clears the list and fills it with one SingleVEObject
   * per row of the passed ResultSet
   * @param rs ResultSet which contains the rows to be mapped
   * @throws SQLException
   */
  public void mapObjectsFromResultSet(ResultSet rs) throws SQLException
  {
    mylist.clear();
    logger.debug("[SearchedTables]myList clear");
    while( rs.next())
    {
      SingleVEObject searchedTable = new SingleVEObject(isTopology);
      searchedTable.mapFromResultSet(rs);

      addElement(searchedTable);
    } //end of while rs.next()
  }

  public Object clone()
  {

    SingleVEObjectsList inst = new SingleVEObjectsList(isTopology);
    inst.mylist = this.mylist == null ? null : (LinkedList)this.mylist.clone();
    inst.isTopology = this.isTopology;
    return inst;
  }

  public int getLength()
  {
    return mylist.size();
  }

  /**
   * 
   * @param index
   * @return SingleVersionedObject
   */
  public SingleVEObject get(int index)
  {
    return (SingleVEObject)mylist.get(index);
  }
  
  /**
   * remove this versioned object from list
   * @param object SingleVersionedObject
   */
  public void remove(SingleVEObject object)
  {
    mylist.remove(object);
  }

  /**
   * This method returns a comma separated string of schema.tablename
   * in the list
   * @return
   */
  public String getFullyQualifiedTableNamesString()
  {
    int listCount = mylist.size();
    if(listCount == 0) return null;
    
    List<String> sqlList = new ArrayList<String>(listCount);

    for(int index = 0; index < listCount; index++)
    {
      SingleVEObject versionedObject = (SingleVEObject)this.mylist.get(index);
      sqlList.add(versionedObject.getFullyQualifiedName
                  ()); //add table name to sql string
    }

    return WorkspaceUtils.getCommaSepratedStringFrom(sqlList);
  }

  /**
   * This method will remove elements from current SingleVersionedObjectsList
   * that are present in passed SingleVersionedObjectsList
   * 
   * @param singleVEObjectsList SingeVersionedObjectsList containg objects thats are to be removed form current list
   */
  public void intersect(SingleVEObjectsList singleVEObjectsList)
  {
    List objectList = singleVEObjectsList.getMylist();
    LinkedList newlist = new LinkedList();
    newlist.addAll(this.mylist);
    int myIndex, index;

    for(myIndex = 0; myIndex < mylist.size(); myIndex++)
    {

      SingleVEObject myObject = (SingleVEObject)this.mylist.get(myIndex);
      for(index = 0; index < objectList.size(); index++)
      {
        SingleVEObject versionedObject =
          (SingleVEObject)objectList.get(index);
        if(versionedObject.equals(myObject))
        {
          newlist.remove(myObject);

        }
      }
    }
    this.mylist = newlist;

  }


}
