package oracle.sysman.emo.dist.streams.perfadv;

import java.sql.SQLException;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * PerfAdvisorComponentsList This class extends ComponentsList and is used in 
 * Streams Performance Advisor to populate the lists of components participating 
 * in capture/apply/propagation. This class overrides putDataAt(...) and
 * addARow() to store data directly in the list, and selectValue(...) to
 * resolve the EM target of the component's database.
 */

public class PerfAdvisorComponentsList extends ComponentsList
{
  /**
   * Shares the "emo.streams" category with the rest of the performance advisor.
   */
  private static Log4jLogger s_log=Log4jLogger.getInstance("emo.streams");
  /**
   * Never changed anywhere in this class, so selectValue always takes the target lookup branch.
   */
  private boolean bUseSuper = true;
        
  /**
   * Only passes the connection to ComponentsList; the rows are loaded later by populate().
   */
  public PerfAdvisorComponentsList(EMConnection emConn)
  {
    super(emConn);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PerfAdvisorComponentsList:PerfAdvisorComponentsList():: OUT");
    }
  }

  /**
   * @see ComponentsList#populate()
   */  
  public void populate() throws SQLException
  {
    // Clears earlier rows first, so a below-11.1 database ends up with an empty list rather than
    // stale rows.
    super.reset();
    
    // Populate CompList only for 11g
    if(getEmConnection().isVersionEqualOrHigher("11.1"))
    {
      PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
      sqlCommandUtil.populatePerfAdvisorComponentsList(this.getEmConnection(), this);
    }
  }

  /**
   * Resolves the EM target for the current row's database before the superclass renders the value.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    if(bUseSuper)
    {
      // Reads the current m_rowIndex, so this depends on the caller having set the row before
      // rendering.
      String dbComp = (String)getDataAt(m_rowIndex, COMPONENT_DB); 
      PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
      // Index 0 is used as the target name and index 1 as the type; the array must have at least
      // two entries.
      String[] targetNameType = sqlCommandUtil.getEMTargetNameAndType(dbComp, (EMConnection)super.getReposConnection());
      super.setTarget(targetNameType[0]);
      super.setType(targetNameType[1]);
      return super.selectValue(context, select);
    }
    else
    {
    return null;
    }
  }

  /**
   * Writes straight into the list's storage through setDataAt, with no other steps between.
   */
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }
   
  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emo.dist.streams.perfadv.ComponentsList#addARow()
   */
  public void addARow()
  {
    // Adds exactly one row each call, so callers add a row before filling its columns with
    // putDataAt.
    addRows(1);
  }

}
