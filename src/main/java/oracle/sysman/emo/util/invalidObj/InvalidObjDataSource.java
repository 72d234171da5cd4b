package oracle.sysman.emo.util.invalidObj;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectsSQLList;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * The invalid objects of a database (of one schema, or of all schemas), as the table of the
 * invalid objects page: schema, name, type, status and object number of each, sortable and
 * selectable. A row's values are read with selectValue under the keys sname, oname, otype,
 * status and objNum.
 */
public class InvalidObjDataSource extends UIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(InvalidObjDataSource.class);

  public static final int SNAME_COL  = 0;
  public static final int ONAME_COL  = 1;
  public static final int OTYPE_COL  = 2;
  public static final int STATUS_COL = 3;
  public static final int OBJNUM_COL = 4;

  private static final String[] KEYS = { "sname", "oname", "otype", "status", "objNum" };

  private static final int[] COL_TYPES = { TYPE_TEXT, TYPE_TEXT, TYPE_TEXT, TYPE_TEXT, TYPE_TEXT };

  /** Whether a Java source of that name is in the schema */
  private static final String JAVA_SOURCE_EXISTS =
    "SELECT COUNT(*) FROM sys.dba_objects WHERE owner = ? AND object_name = ? AND object_type = 'JAVA SOURCE'";

  private InvalidObject m_bean = null;
  private EMConnection m_conn = null;

  public InvalidObjDataSource(InvalidObject bean)
  {
    super(COL_TYPES);
    m_bean = bean;
    setLocale(bean.getLocale());
  }

  /**
   * Reads the invalid objects of the bean's schema (of all schemas when it names none), owner
   * then name. The query reads the dictionary tables, with the long names of Java objects when
   * the Java option is installed, and falls back to the dictionary view when the user may not
   * read them.
   *
   * @throws AdminObjectException when the objects cannot be read
   */
  public void initialize(PageInfo pageInfo, InvalidObject bean, EMConnection conn)
    throws AdminObjectException
  {
    m_bean = bean;
    m_conn = conn;
    if (conn == null)
    {
      throw new AdminObjectException("There is no existing database connection");
    }
    String schema = bean.getSchemaName();
    String ownerPattern = (schema == null || schema.trim().length() == 0)
      ? "%" : oracle.sysman.db.adm.util.BeanUtils.prepForSQL(schema);

    reset();
    try
    {
      readObjects(conn, dictionaryQuery(conn), ownerPattern);
    }
    catch (SQLException e)
    {
      s_log.warn("InvalidObjDataSource: dictionary query failed, using the dictionary view: "
                 + e.getMessage());
      reset();
      try
      {
        readObjects(conn, DBObjectsSQLList.GetInvalidObjects, ownerPattern);
      }
      catch (SQLException e2)
      {
        throw new AdminObjectException(e2.getMessage());
      }
    }
  }

  private static String dictionaryQuery(EMConnection conn) throws SQLException
  {
    boolean javaOption = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DBObjectsSQLList.CheckJavaOption);
      rs = stmt.executeQuery();
      javaOption = rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    boolean db112 = conn.isVersionEqualOrHigher("11.2");
    if (javaOption)
    {
      return db112 ? DBObjectsSQLList.GetInvalidObjectsWithJavaOptionPriv112E
                   : DBObjectsSQLList.GetInvalidObjectsWithJavaOptionPriv;
    }
    return db112 ? DBObjectsSQLList.GetInvalidObjectsWithoutJavaOptionPriv112E
                 : DBObjectsSQLList.GetInvalidObjectsWithoutJavaOptionPriv;
  }

  /**
   * Runs a query of the invalid objects (columns: object number, name, type, status, owner),
   * binding the owner pattern to each of its placeholders.
   */
  private void readObjects(EMConnection conn, String sql, String ownerPattern) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      int binds = stmt.getParameterMetaData() == null ? 1 : stmt.getParameterMetaData().getParameterCount();
      for (int i = 1; i <= Math.max(1, binds); i++)
      {
        stmt.setString(i, ownerPattern);
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        int row = getLength();
        addRows(1);
        setDataAt(row, OBJNUM_COL, rs.getString(1));
        setDataAt(row, ONAME_COL, rs.getString(2));
        setDataAt(row, OTYPE_COL, rs.getString(3));
        setDataAt(row, STATUS_COL, rs.getString(4));
        setDataAt(row, SNAME_COL, rs.getString(5));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The value of the current row (see getItem) for one of the keys sname, oname, otype, status
   * and objNum; the table's own keys otherwise.
   */
  public Object selectValue(RenderingContext context, Object item)
  {
    for (int i = 0; i < KEYS.length; i++)
    {
      if (KEYS[i].equals(item))
      {
        Object value = getDataAt(getRowIndex(), i);
        return (value == null) ? "" : value;
      }
    }
    return super.selectValue(context, item);
  }

  /**
   * Selects exactly the rows of the given (absolute) indexes.
   */
  public void setAllSelectedRows(int[] rows)
  {
    for (int i = 0; i < getLength(); i++)
    {
      ((oracle.sysman.emo.util.UIXDataSourceRow) m_rows.get(i)).setSelected(Boolean.FALSE);
    }
    for (int i = 0; rows != null && i < rows.length; i++)
    {
      if (rows[i] >= 0 && rows[i] < getLength())
      {
        ((oracle.sysman.emo.util.UIXDataSourceRow) m_rows.get(rows[i])).setSelected(Boolean.TRUE);
      }
    }
  }

  /**
   * True when the selection holds the entry (by object number, or by schema, name and type).
   */
  public boolean selectionHasEntry(ArrayList<OneInvalidObjectEntry> selection, OneInvalidObjectEntry entry)
  {
    return selection != null && selection.contains(entry);
  }

  /**
   * The Java classes of the selection that cannot be dropped by themselves: those made from a
   * Java source of the same name, when that source is not selected too (dropping the source drops
   * its classes). Each is given as schema.name.
   */
  public ArrayList<String> getIllegalJavaClassToRemove(ArrayList<OneInvalidObjectEntry> selection)
  {
    ArrayList<String> illegal = new ArrayList<String>();
    if (selection == null)
    {
      return illegal;
    }
    for (OneInvalidObjectEntry entry : selection)
    {
      if (!"JAVA CLASS".equals(entry.m_otype))
      {
        continue;
      }
      OneInvalidObjectEntry source = new OneInvalidObjectEntry(entry.m_sname, entry.m_oname, "JAVA SOURCE");
      if (selection.contains(source))
      {
        continue;
      }
      if (javaSourceExists(entry.m_sname, entry.m_oname))
      {
        illegal.add(entry.m_sname + "." + entry.m_oname);
      }
    }
    return illegal;
  }

  private boolean javaSourceExists(String owner, String name)
  {
    // A source listed among the invalid objects exists.
    for (int i = 0; i < getLength(); i++)
    {
      if (owner.equals(getDataAt(i, SNAME_COL)) && name.equals(getDataAt(i, ONAME_COL))
          && "JAVA SOURCE".equals(getDataAt(i, OTYPE_COL)))
      {
        return true;
      }
    }
    if (m_conn == null)
    {
      return false;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = m_conn.prepareStatement(JAVA_SOURCE_EXISTS);
      stmt.setString(1, owner);
      stmt.setString(2, name);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    catch (SQLException e)
    {
      s_log.warn("InvalidObjDataSource: cannot look up the Java source " + owner + "." + name
                 + ": " + e.getMessage());
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
