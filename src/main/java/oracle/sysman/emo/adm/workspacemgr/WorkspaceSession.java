package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Wrapper object for session information about a Workspace Session
 * 
 **/
public class WorkspaceSession implements  Cloneable, ResultSetMappedObject
{
  private static final Log4jLogger logger =
    Log4jLogger.getInstance("db.adm.workspacemgr");

  private String userName;
  private String workspaceName;
  private long SID;
  private String status;

  public long getSID()
  {
    return SID;
  }

  public String getStatus()
  {
    return status;
  }

  public String getUserName()
  {
    return userName;
  }

  public String getWorkspaceName()
  {
    return workspaceName;
  }

  /**
   *  Populate a workspace session object from a result set.
   * 
   *  @param rs -- A <code>java.sql.ResultSet</code> object that has
   *              session information.
   */
  public void mapFromResultSet(ResultSet rs) throws SQLException {

    if (rs == null)
    {
      logger.debug("[WorkspaceSession:mapFromResultSet]null Resultset");
      return;
    }

    SID                    = rs.getLong("SID");
    status                 = WorkspaceUtils.formatStringValue(rs.getString("STATUS"));
    userName               = WorkspaceUtils.formatStringValue(rs.getString("USERNAME"));
    workspaceName          = WorkspaceUtils.formatStringValue(rs.getString("WORKSPACE"));
  }


  /**
   * Clones a WorkspaceSession 
   **/
  public Object clone()
  {
    WorkspaceSession inst  = new WorkspaceSession();
    inst.userName          = (userName == null)?null:new String(userName);
    inst.workspaceName     = (workspaceName == null)?null:new String(workspaceName);
    inst.SID               = SID;
    inst.status            = (status == null)?null:new String(status);
    return inst;
  }

  /**
   * Returns the values of the fields as a string.
   * @return string representation of the session.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("WorkspaceSession[");
    buffer.append("SID = ").append(SID);
    buffer.append(" status = ").append(status);
    buffer.append(" userName = ").append(userName);
    buffer.append(" workspaceName = ").append(workspaceName);
    buffer.append("]");
    return buffer.toString();
  }
  
  /**
   * @return whether this object and the other object contain the same values.
   */
  public boolean equals(Object o) 
  {
    if (this==o)
    {
      return true;
    }
    else if (o==null)
    {
      return false;
    }
    else if (o.getClass() != this.getClass())
    {
      return false;
    }
    WorkspaceSession castedObj  = (WorkspaceSession)o;
    return ( ( userName == null ? castedObj.userName == null :
                userName.equals(castedObj.userName)) &&
             ( workspaceName == null ? castedObj.workspaceName == null :
              workspaceName.equals(castedObj.workspaceName)) &&
             ( SID == castedObj.SID) &&
             ( status == null ? castedObj.status == null :
              status.equals(castedObj.status)) );
  }
}
