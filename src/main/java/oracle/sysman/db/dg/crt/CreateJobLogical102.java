/*
 * Logical-standby version of the 10.2 create job. It shows the database name, hides the recovery
 * area and reports the standby type "logical". It requires parallel_max_servers of at least 5 on
 * the primary and enables supplemental logging there.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.VxxStandbyException;

public class CreateJobLogical102 extends CreateJob102
{
  public CreateJobLogical102(CreateBean bean)
  {
    super(bean);
  }
  
  public boolean getShowDBName()
  {
    return true;
  }
  
  public boolean getShowRecArea()
  {
    return false;
  }
  
  public LogicalTableUI getLogicalTable()
  {
    return _getLogicalTable();
  }
  
  public String getDBName() throws SQLException
  {
    return getNewDBName();
  }
  
  protected String getStbyType()
  {
    return "logical";
  }
  
  protected void checkLogical() throws SQLException, VxxStandbyException
  {
    // check on primary
    String parallelmaxservers = prmySess.getDatabaseParameter("parallel_max_servers");
    // A missing value or one below 5 is rejected; 4 fails and 5 passes.
    if (parallelmaxservers == null || Integer.parseInt(parallelmaxservers) < 5)
    {
     throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRIMARY_PMS_SIZE_WARN"));
    }
  }
  
  protected void configLogical() throws SQLException
  {
    // supplemental logging on the primary
    suppLog(prmySess);
  }
  
  public boolean getConvertLogical()
  {
    return true;
  }
}
