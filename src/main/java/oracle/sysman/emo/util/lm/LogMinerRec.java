/*
 * Holds one mined redo record as a plain bean: its name, time, table owner and name, operation,
 * SQL redo text and SCN. It also keeps a back link to the LogMinerTxn it belongs to.
 */
package oracle.sysman.emo.util.lm;

import java.sql.Timestamp;

public class LogMinerRec
{
  private String m_name;
  private Timestamp m_time;
  private String m_tableName;
  private String m_tableOwner;
  private String m_oper;
  private String m_sqlRedo;
  private String m_scn;
  private LogMinerTxn m_parent;

  /**
   * Only stores the back link; nothing is registered on the parent from here.
   */
  public void addParent (LogMinerTxn parent)
  {
    m_parent = parent;
  }

  public LogMinerTxn getParent ()
  {
    return m_parent;
  }

  public void setName (String name)
  {
    m_name = name;
  }

  public String getName ()
  {
    return m_name;
  }

  /**
   * Null becomes an empty string here, as in the owner, table and redo setters, so after a set
   * those getters never return null. The name, time and SCN setters keep null as given.
   */
  public void setOper (String oper)
  {
    if (oper == null)
    {
      m_oper = "";
    }
    else
    {
      m_oper = oper;
    }
  }

  public String getOper ()
  {
    return m_oper;
  }

  public void setTime (Timestamp time)
  {
    m_time = time;
  }

  public Timestamp getTime ()
  {
    return m_time;
  }

  public void setTableOwner (String owner)
  {
    if (owner == null)
    {
      m_tableOwner = "";
    }
    else
    {
      m_tableOwner = owner;
    }
  }

  public String getTableOwner ()
  {
    return m_tableOwner;
  }

  public void setTableName (String table)
  {
    if (table == null)
    {
      m_tableName = "";
    }
    else
    {
      m_tableName = table;
    }
  }

  public String getTableName ()
  {
    return m_tableName;
  }

  public void setSQLRedo (String redo)
  {
    if (redo == null)
    {
      m_sqlRedo = "";
    }
    else
    {
      m_sqlRedo = redo;
    }
  }

  public String getSQLRedo()
  {
      return m_sqlRedo;
  }

  /**
   * The SCN is stored as text, exactly as passed, null included.
   */
  public void setSCN(String scn)
  {
      m_scn = scn;
  }

  public String getSCN()
  {
      return m_scn;
  }
}
