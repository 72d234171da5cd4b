package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.rac.ListnerInfoBean;

import org.apache.log4j.Category;

/**
 * Connection details for a RAC database reached through per-instance listeners, built from each
 * member instance's MachineName, Port, SID and Protocol properties.
 */
class NonScanDataBaseConnectionImpl extends RACDBConnection
{
  protected NonScanDataBaseConnectionImpl(String serviceName)
  {
    super(serviceName);
  }

  public boolean isScanDatabase()
  {
    return false;
  }//end of isScanDatabase

  protected boolean initialize(String targetName, String targetType, Connection conn)
  {
    if (conn == null)
    {
      return false;
    }//end of null check for conn
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {

      // Rows are ordered by member target name so that all properties of one instance arrive
      // together; the loop relies on this to know when an instance is finished.
      stmt = conn.prepareStatement("select memTgt.member_target_name, tprop.property_name, tprop.property_value "
                       +"from  mgmt_target_properties tprop, mgmt_targets tgt, ( select member_target_name from mgmt$rac_memberships where composite_target_name = ? and composite_target_type =? )"+
                        " memTgt where tgt.target_name = memTgt.member_target_name and tgt.target_type = ?"+
                        " and "+
                        " tgt.target_guid = tprop.target_guid"+
                        " and tprop.property_name in ('MachineName','Port','SID','Protocol') order by memTgt.member_target_name ");
      int argIndx = 1;

      stmt.setString(argIndx ++, targetName);
      stmt.setString(argIndx ++ , targetType);
      stmt.setString(argIndx , "oracle_database");

      result = stmt.executeQuery();
      if (result == null)
      {
        return false;
      }//end of null check for result

      String host = null;
      String port = null;
      String sid = null;
      String tgtName = null;
      String protocol = null;
      String currTgt = null;
      String propName = null;
      String propVal = null;
      while (result.next())
      {
        currTgt = result.getString(1);

        // The first row seeds the current instance, so no bean is emitted before any properties
        // have been read.
        if (tgtName == null)
        {
          tgtName = currTgt;
        }//end of null check for tgtName
        propName = result.getString(2);
        propVal = result.getString(3);

        // we have searched all the listener properties for a given
        // database instance target
        if (tgtName.equals(currTgt) == false)
        {
          ListnerInfoBean lbean = new ListnerInfoBean(host, port, sid);
          // An empty protocol is treated like a missing one and left unset on the bean.
          if (protocol != null && protocol.equals("") == false)
          {
            lbean.setProtocal(protocol);
          }// end of non null check for protocol
          addListenerInfoBean(lbean);
          tgtName = currTgt;
          host = null;
          port = null;
          sid = null;
          protocol = null;
        }//end of string compare for tgtName

        if (propName.equals("MachineName"))
        {
          host = propVal;
        }
        else if (propName.equals("Port"))
        {
          port = propVal;
        }
        else if (propName.equals("SID"))
        {
          sid = propVal;
        }
        else if (propName.equals("Protocol"))
        {
          protocol = propVal;
        }// end of if else ladder for comparing properties


      }//end of while loop

      // The last instance has no following row to trigger it, so it is flushed here; with no rows
      // at all nothing is added.
      if (tgtName != null)
      {
        ListnerInfoBean lbean = new ListnerInfoBean(host, port, sid);
        if (protocol != null && protocol.equals("") == false)
        {
          lbean.setProtocal(protocol);
        }// end of non null check for protocol
        addListenerInfoBean(lbean);
      }//end of null check for tgtName
      JDBCUtil.close(stmt, result);
    }//end of try
    catch (Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "RacDatabaseUtil:getRacTNSAddress:", e);
      // Returns true even on failure, so the caller never falls back; the beans added before the
      // error are kept.
      return true;
    }//end of catch
    finally
    {
      JDBCUtil.close(stmt, result);
    }//end of finally

    return true;
  }//initialize

  private static Category s_log = Category.getInstance("db.rac");


}
