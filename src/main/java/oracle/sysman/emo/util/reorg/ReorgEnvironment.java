package oracle.sysman.emo.util.reorg;

import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngEnvironmentImpl;

/**
 *  Engineering environment for the reorg, backed by a TRDBAccess on the
 *  bean's EM connection.
 */

public class ReorgEnvironment extends TREngEnvironmentImpl
{
  /**
   * Database access and locale come from the bean at construction. A connection opened later on
   * the bean is not picked up.
   */
  public ReorgEnvironment(ReorgBean reorgBean)
  {
    super(new TRDBAccess(reorgBean.getEMConnection()),
          reorgBean.getLocale());
    m_reorgBean = reorgBean;
  }


  /**
   * Overridden to drop all trace output.
   */
  public void trace(String msg)
  {
    // tracing is disabled
  }

  private ReorgBean m_reorgBean;

} // class ReorgEnvironment
