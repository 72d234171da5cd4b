package oracle.sysman.db.dv.ui.pagemodel.common;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * The grantee list-of-values: the users and roles that the given query returns (its
 * GRANTEE_NAME and GRANTEE_TYPE columns), read on the target connection when the popup asks.
 */
public class GranteeLovModel extends DVDefferedFetchLovModel
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(GranteeLovModel.class);

  private final EMConnection conn;
  private String sql;

  public GranteeLovModel(List<ColumnDescriptor> columnDescriptors, EMConnection conn)
  {
    super(columnDescriptors);
    this.conn = conn;
  }

  public void setSql(String sql)
  {
    this.sql = sql;
    refresh();
  }

  public String getSql()
  {
    return sql;
  }

  /** The grantees the query returns; null when it fails (the failure is logged). */
  @Override
  public CollectionModel getDataForCollectionModel()
  {
    if (sql == null || conn == null)
    {
      return new SortableModel(new ArrayList<GranteeModel>());
    }
    List<GranteeModel> grantees = new ArrayList<GranteeModel>();
    Statement statement = null;
    ResultSet rs = null;
    try
    {
      statement = conn.createStatement();
      rs = statement.executeQuery(sql);
      while (rs.next())
      {
        GranteeModel grantee = new GranteeModel();
        grantee.setGranteeName(rs.getString("GRANTEE_NAME"));
        grantee.setGranteeType(rs.getString("GRANTEE_TYPE"));
        grantees.add(grantee);
      }
    }
    catch (Exception e)
    {
      s_log.debug("Exception in GranteeLovModel.getDataForCollectionModel " + e);
      return null;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return new SortableModel(grantees);
  }
}
