/*
 * Session bean that carries the streams administrator and SYS credentials, a tablespace name, and
 * the host, port and SID for connecting to a destination database, plus a list of candidate
 * targets and a list of chosen ones. Targets are loaded through StreamSetupCommandHandler, either
 * once with no filters or afresh with name, version and host filters, and both paths load into the
 * same listOfTargets object. The password setters ignore null, empty and masked input, so a
 * redisplayed form does not erase a stored password.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * A class to provide System Administrator information to
 * make a Connection to the Destination database.
 *
 */
public class CreateStrmAdminBean
{
  private TargetListDataSource listOfTargets = new TargetListDataSource();
  private TargetListDataSource targetsSelected;
  private String strmUserName = null;
  private String strmUserPass = null;
  private String sysUserName = null;
  private String sysUserPass = null;
  private String strmTblspc = null;
  private String host = null;
  private String port = null;
  private String sid = null;
	
  public CreateStrmAdminBean()
  {
    ;
  }

  public TargetListDataSource getListOfTargets(PageInfo pageInfo) throws SQLException
  {
    // Loads only while the list has no rows; the filtered overload fills this same object, so any
    // rows it left in place are returned here without a new query.
    if (listOfTargets.getRowCount() == 0)
    {
      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      Vector targets = handler.populateTargetDB(pageInfo, null, null, null);
      listOfTargets.populate(targets);
    }
    return listOfTargets;
  }

  public TargetListDataSource getListOfTargets(PageInfo pageInfo, String targetName, String targetVersion, String host) throws SQLException
  {
    // Queries every time, unlike the overload above.
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
    Vector targets = handler.populateTargetDB(pageInfo, targetName, targetVersion, host);
    listOfTargets.populate(targets);
		
    return listOfTargets;
  }
  public void setTargetsSelected(TargetListDataSource targetDS)
  {
    targetsSelected = targetDS;
  }
  public TargetListDataSource getTargetsSelected()
  {
    // Created on first access, so callers never get null.
    if (targetsSelected == null)
    {
      targetsSelected = new TargetListDataSource();
    }
    return targetsSelected;
  }


  public String getSysUserName()
  {
    return sysUserName;
  }

  public void setSysUserName(String u)
  {
    this.sysUserName = u;
  }

  public String getSysUserPass()
  {
    return sysUserPass;
  }

  public void setSysUserPass(String p)
  {
    // Example: after setSysUserPass("abc"), a later call with "", null or "******" leaves "abc" in
    // place, so this setter cannot clear the password.
    if((p != null) && (!p.equals("")))
    {
      if(!"******".equals(p))
      {
      this.sysUserPass = p;
      }
    }
  }

  public String getStrmUserName()
  {
    return strmUserName;
  }

  public void setStrmUserName(String username)
  {
    strmUserName = username;
  }

  public String getStrmTblspc()
  {
    return strmTblspc;
  }

  public void setStrmTblspc(String tblspc)
  {
    strmTblspc = tblspc;
  }

  public String getStrmUserPass()
  {
    return strmUserPass;
  }

  public void setStrmUserPass(String p)
  {
    // Applies the same filtering as setSysUserPass.
    if((p != null) && (!p.equals("")))
    {
      if(!"******".equals(p))
      {
        strmUserPass = p;
      }
    }
  }
  
  /**
   * @return the host
   */
  public String getHost()
  {
    return host;
  }

  /**
   * @param host the host to set
   */
  public void setHost(String host)
  {
    this.host = host;
  }

  /**
   * @return the port
   */
  public String getPort()
  {
    return port;
  }

  /**
   * @param port the port to set
   */
  public void setPort(String port)
  {
    this.port = port;
  }

  /**
   * @return the sid
   */
  public String getSid()
  {
    return sid;
  }

  /**
   * @param sid the sid to set
   */
  public void setSid(String sid)
  {
    this.sid = sid;
  }
}
