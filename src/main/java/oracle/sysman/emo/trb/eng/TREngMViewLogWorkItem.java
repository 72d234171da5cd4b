package oracle.sysman.emo.trb.eng;

import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * Work item for the materialized view log of a table. A table that is dropped and recreated
 * loses its materialized view log, so the log is dropped with the table and created again (from
 * the DDL read from the database before the reorganization) once the table is recreated.
 */
public class TREngMViewLogWorkItem extends TREngDBObject
{
  /** Type code of a materialized view log (change manager type 12) */
  static final int MVIEW_LOG_TYPE = 25;

  /** The table the log is on */
  private String m_master = null;

  /**
   * Constructor
   *
   * @param tr TR engine driver
   * @param schema Owner of the log (and of its master table)
   * @param name Name of the log table
   */
  public TREngMViewLogWorkItem(TREngTurboReorg tr, String schema, String name)
  {
    super(tr, MVIEW_LOG_TYPE, schema, name);
  }

  /**
   * @see oracle.sysman.emo.trb.eng.TREngDBObject#getTypeName()
   */
  protected String getTypeName()
  {
    return "MATERIALIZED VIEW LOG";
  }

  /**
   * @param master Name of the table the log is on
   */
  void setMaster(String master)
  {
    m_master = master;
  }

  /**
   * @return Name of the table the log is on
   */
  String getMaster()
  {
    return m_master;
  }

  /**
   * A materialized view log is dropped through its master table.
   */
  protected String getDropSQL()
  {
    return "DROP MATERIALIZED VIEW LOG ON \"" + getSchema() + "\".\"" + m_master + "\"";
  }

  /**
   * On the left side (before the table is dropped) drops the log; on the right side (after the
   * table is recreated) creates it again. The create DDL is read from the database on the left
   * side, before the log is gone.
   *
   * @param script Script being built
   * @param leftSide True for the left side
   */
  void dropCreate(TRScript script, boolean leftSide)
    throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
  {
    if (leftSide)
    {
      // read (and cache) the DDL while the log still exists
      getCreateSQL(CREATE_AND_RELEASE_OBJ);
      script.putStep(getDropSQL());
    }
    else
    {
      script.putStep(getCreateSQL(CREATE_AND_RELEASE_OBJ));
    }
  }
}
