/*
 * Makes a query return a Vector holding the first column of every row. Adds static helpers for
 * lists of maps, each holding a "sql" string and an "args" Vector. getSqlListWithBindingValues
 * renders each statement with its bindings written inline. getSqlList extracts the bare SQL
 * strings.
 */
package oracle.sysman.emo.adm.instance.rsrcutil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class SQLVecHelper extends SQLHelper
{
	/*---------------------------------------------------------------
	 * Constructor
	 *---------------------------------------------------------------*/
	public SQLVecHelper()
	{  
	}
	
	public SQLVecHelper(EMConnection conn)
	{
	  super(conn);
	}

  protected Object getFromResultSet() throws SQLException
  {
    Vector vctr = new Vector();
    String name = null;
    while (m_result.next())
    {
      // Each value is read as a String whatever its column type; a SQL null adds a null element.
      name = m_result.getString(1);
      vctr.addElement(name);
    }
    return vctr;
  }

  private static String replaceMarkAt(String sql, int mark, String text)
  {
    // Replaces the single character at mark, the '?', with text.
    return sql.substring(0, mark) + text + sql.substring(mark + 1);
  }

public static Vector getSqlListWithBindingValues(Vector sqlList)
{
  //here the vector is of type HashMap
  int index = 0;
  Vector sqlStringList = new Vector();

  if (sqlList == null) {
      return sqlStringList;
  }
  Iterator sqlListIterator = sqlList.iterator();
  Object sqlItem;
  HashMap sqlItemMap;
  while(sqlListIterator.hasNext()) {
    sqlItem = sqlListIterator.next();
    if (sqlItem != null && sqlItem instanceof String) {
      // A String element means the list already holds plain SQL, so the input Vector itself is
      // returned and anything built so far is dropped.
      return sqlList;
    } else if (sqlItem != null && sqlItem instanceof HashMap) {
      String sql = (String)((HashMap)sqlItem).get("sql");
      if (sql == null) {
        continue;
      }
      Vector bindings = (Vector)((HashMap)sqlItem).get("args");
      Iterator bindingsIter = bindings.iterator();
      index = 0;
      while (bindingsIter.hasNext()) {
        Object valobj = bindingsIter.next();
        String val = (String)valobj;
        if (val == null) {
          val = "Missing Binding";
        }
        int mark = sql.indexOf('?', index);
        if (mark < 0) {
          // Once the placeholders run out, the remaining bindings are skipped.
          continue;
        }
        int tail = sql.length() - mark - 1;
        try {
          // Numeric values go in unquoted. Other values are quoted, except "NULL", which goes in
          // bare.
          Double.parseDouble(val);
          sql = replaceMarkAt(sql, mark, val);
        } catch (NumberFormatException e) {
          // Dollar signs are shown as percent signs in the displayed value.
          val = val.replaceAll("\\$", "\\%");
          if(val.equals("NULL"))
            sql = replaceMarkAt(sql, mark, "NULL");
          else
          sql = replaceMarkAt(sql, mark, "'" + val + "'");
        }
        // Moves the search past the inserted text using the tail length, which does not change.
        // For example, "a=? and b=?" with "5" gives mark 2 and tail 8; the new length is 11, so
        // index becomes 3.
        index = sql.length() - tail;
      }
      sqlStringList.addElement(sql);
    }

  }
  return sqlStringList;
}

public static Vector getSqlList(Vector list)
{
  Vector sqlList = null;
  if (list == null) {
    sqlList = new Vector(1);
    // A null list yields one empty string rather than an empty Vector.
    sqlList.addElement("");
  } else {
    sqlList = new Vector(list.size());
    for (int i = 0; i < list.size(); i++)
    {
      Object hm = list.get(i);
      // Every element must be a HashMap; a missing "sql" key adds null.
      sqlList.addElement(((HashMap)hm).get("sql"));
    }
  }

  return sqlList;
}

}
