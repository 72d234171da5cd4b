/*
 * Plain row holder for one catalog database entry: name, DBID and read-only and selected flags,
 * with getters, setters, a field-by-field clone and a one-line text form used for debug logging.
 */
package oracle.sysman.emo.util.rec.vpc;

public class CataData implements Cloneable
{
  private String m_dbname;
  private long m_dbid;
  private boolean m_readOnly = false;
  private boolean m_selected = false;

  public CataData()
  {
  }

  public long getDbID()
  { return m_dbid; }
  public void setDbID(long dbid)
  { m_dbid = dbid; }

  public String getDbName()
  { return m_dbname; }
  public void setDbName( String dbName )
  { m_dbname = dbName; }

  public boolean getReadOnly()
  { return m_readOnly; }
  public void setReadOnly( boolean readOnly )
  { m_readOnly = readOnly; }

  public boolean getSelected()
  { return m_selected; }
  public void setSelected( boolean selected )
  { m_selected = selected;}

  /**
   * Object.clone copies each field, and the fields are a String, a long and two booleans, so
   * setters called on the copy leave the original unchanged; the class is Cloneable, so
   * Object.clone does not throw here.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return (CataData)super.clone();
  }

  public String toString()
  {
    return "CataData: dbid=" + this.getDbID() +
                 ", dbname=" + this.getDbName() +
                 ", readOnly=" + this.getReadOnly() +
                 ", selected=" + this.getSelected();
  } // toString
}
