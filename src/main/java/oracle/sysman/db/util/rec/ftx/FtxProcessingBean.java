/*
 * Binds one FtxObject, a connection, a transaction id, a recovery-option code and a start SCN at
 * construction, then forwards them to the FtxObject through flashbackNocascade, flashback, report
 * or rollback. All fields are final, so different inputs need a new instance. Only report wraps
 * failures: any exception from processReport, SQLException included, is logged and rethrown as
 * FtxException. The other three let SQLException pass through unchanged.
 */
package oracle.sysman.db.util.rec.ftx;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxObject;

import org.apache.log4j.Category;

public final class FtxProcessingBean
{
  /**
   * Operation names that match the method names of this class.
   */
  public static String ROLLBACK = "rollback";
  public static String FLASHBACK_NOCASCADE = "flashbackNocascade";
  public static String FLASHBACK = "flashback";
  public static String REPORT = "report";

  private static final Category s_log = Category.getInstance("em.util.rec");

  private final String m_xid;
  private final byte m_optCode;
  private final FtxObject m_obj;
  /**
   * True exactly when the transaction id given to the constructor was null.
   */
  private final boolean m_rollbackOnly;
  private final long m_startScn;
  private final EMConnection m_conn;

  /**
   * A null object is rejected with FtxException. A null xid is accepted and only sets the
   * rollback-only flag; conn is stored as given.
   */
  public FtxProcessingBean(FtxObject obj, EMConnection conn, String xid, byte optCode, long startScn)
    throws FtxException
  {
    m_obj = obj;
    if (m_obj == null)
    {
      throw new FtxException("Processing:: object null");
    }
    m_xid = xid;
    if (m_xid == null)
    {
      m_rollbackOnly = true;
    }
    else
    {
      m_rollbackOnly = false;
    }
    m_optCode = optCode;
    m_startScn = startScn;
    m_conn = conn;
  }

  /**
   * Passes the xid, option code and start SCN through, whereas report passes only the xid and
   * rollback only the connection.
   */
  public void flashbackNocascade() throws SQLException
  {
    if( s_log.isDebugEnabled() )
      s_log.debug("////////////////////////////////////// m_xid="+m_xid +", optCode="+ m_optCode +", startScn="+ m_startScn);

    m_obj.processFlashbackNocascade(m_conn, m_xid, m_optCode, m_startScn); // call FtxObject

    if( s_log.isDebugEnabled() )
      s_log.debug("/////////////////////////////////////////// done");
  }

  public void flashback() throws SQLException
  {
    if( s_log.isDebugEnabled() )
      s_log.debug("////////////////////////////////////// m_xid="+m_xid +", optCode="+ m_optCode +", startScn="+ m_startScn);

    m_obj.processFlashback(m_conn, m_xid, m_optCode, m_startScn); // call FtxObject

    if( s_log.isDebugEnabled() )
      s_log.debug("////////////////////////////////////////// done");
  }

  public void report() throws SQLException, FtxException
  {
    if( s_log.isDebugEnabled() )
      s_log.debug("///////////////////////////////////// m_xid="+m_xid +", optCode="+ m_optCode +", startScn="+ m_startScn);

    try
    {
      m_obj.processReport(m_conn, m_xid); // call FtxObject
    }
    catch(FtxException ftxException)
    {
      s_log.error("err", ftxException);
      throw new FtxException(ftxException);
    }
    catch(Exception exception)
    {
      s_log.error("unchecked err", exception);
      throw new FtxException(exception);
    }

    if( s_log.isDebugEnabled() )
      s_log.debug("////////////////////////////////////////// done");
  }

  public void rollback() throws SQLException
  {
    if( s_log.isDebugEnabled() )
      s_log.debug("////////////////////////////// m_xid="+m_xid +", optCode="+ m_optCode +", startScn="+ m_startScn);

    m_obj.rollback(m_conn); // call FtxObject

    if( s_log.isDebugEnabled() )
      s_log.debug("//////////////////////////////// rollback done");
  }
}
