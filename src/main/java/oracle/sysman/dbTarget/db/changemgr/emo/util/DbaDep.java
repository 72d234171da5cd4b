package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One dependency between two schema objects (a row of DBA_DEPENDENCIES, or of a baseline's
 * captured dependencies): the dependent object's type, owner and name, the referenced object's
 * type, owner and name, and the dependency's strength (HARD/REF). It reads the rows of a sorted
 * dependency query one at a time: each init moves to the next row, and an exhausted query leaves
 * the dependency invalid.
 *
 * The query's columns are: type, owner, name, referenced type, referenced owner, referenced
 * name, dependency type; it must be ordered by the first six.
 */
public class DbaDep
{
  private boolean m_valid;
  private int m_depType;
  private String m_depOwner;
  private String m_depName;
  private int m_refType;
  private String m_refOwner;
  private String m_refName;
  private String m_depStrength;

  /** Reads the first row of the query. */
  public DbaDep(ResultSet rs) throws SQLException
  {
    init(rs);
  }

  /** Reads the next row of the query; invalid when there is none. */
  public void init(ResultSet rs) throws SQLException
  {
    if (rs != null && rs.next())
    {
      m_depType = rs.getInt(1);
      m_depOwner = rs.getString(2);
      m_depName = rs.getString(3);
      m_refType = rs.getInt(4);
      m_refOwner = rs.getString(5);
      m_refName = rs.getString(6);
      m_depStrength = rs.getString(7);
      m_valid = true;
    }
    else
    {
      m_valid = false;
    }
  }

  /** Compares two values the way ORDER BY does: nulls after every value. */
  private static int cmp(String a, String b)
  {
    if (a == null)
      return (b == null) ? 0 : 1;
    if (b == null)
      return -1;
    return a.compareTo(b);
  }

  /** Order of two dependencies in the query's sort order. */
  public int compareTo(DbaDep other)
  {
    int r = m_depType - other.m_depType;
    if (r != 0)
      return r;
    if ((r = cmp(m_depOwner, other.m_depOwner)) != 0)
      return r;
    if ((r = cmp(m_depName, other.m_depName)) != 0)
      return r;
    if ((r = m_refType - other.m_refType) != 0)
      return r;
    if ((r = cmp(m_refOwner, other.m_refOwner)) != 0)
      return r;
    return cmp(m_refName, other.m_refName);
  }

  public boolean isValid()
  {
    return m_valid;
  }

  public int getDepType()
  {
    return m_depType;
  }

  public String getDepOwner()
  {
    return m_depOwner;
  }

  public String getDepName()
  {
    return m_depName;
  }

  public int getRefType()
  {
    return m_refType;
  }

  public String getRefOwner()
  {
    return m_refOwner;
  }

  public String getRefName()
  {
    return m_refName;
  }

  public String getDepStrength()
  {
    return m_depStrength;
  }
}
