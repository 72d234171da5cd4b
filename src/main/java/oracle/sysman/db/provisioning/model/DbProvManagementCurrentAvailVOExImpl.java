package oracle.sysman.db.provisioning.model;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/** Domain specific ViewObjectImpl
 */
public class DbProvManagementCurrentAvailVOExImpl
  extends EMViewObjectImpl
{

  //
  // This is the default constructor (do not remove)
  //
  public DbProvManagementCurrentAvailVOExImpl()
  {
  }

  /**
   * Only delegates to the base class; kept as a hook for adding behaviour around query execution.
   */
  protected void executeQueryForCollection(final Object qc, final Object[] params, final int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * @param qc Query collection
   * @return true if the qc has more records, false otherwise
   */
  protected boolean hasNextForCollection(Object qc)
  {
    // Pass-through to the framework check; an override can change paging by returning a different
    // value here.
    return super.hasNextForCollection(qc);
  }

  /**Creates a new row from the passed resultset.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    // Each fetched row comes from the base class unchanged.
    return super.createRowFromResultSet(qc, resultSet);
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowsetImpl)
  {
    // The hit count is whatever the base class reports for this row set.
    return super.getQueryHitCount(viewRowsetImpl);
  }
}
