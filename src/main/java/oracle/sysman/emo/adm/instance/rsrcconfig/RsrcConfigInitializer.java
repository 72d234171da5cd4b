package oracle.sysman.emo.adm.instance.rsrcconfig;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class RsrcConfigInitializer extends EMObjectInitializer
{
  /**
   * Single shared instance, created on the first getInstance call; the initializer keeps no state
   * between calls.
   */
  private static RsrcConfigInitializer m_rsrcConfigInitializer = null;

  public static RsrcConfigInitializer getInstance()
  {
    if(m_rsrcConfigInitializer == null)
    {
      m_rsrcConfigInitializer = new RsrcConfigInitializer();
    }
    return m_rsrcConfigInitializer;
  }

  private RsrcConfigInitializer() { }
  
  public void initialize(Attributes attributes, EMConnection emconnection) throws AdminObjectException
  {
    RsrcConfigAttributes rsrcConfigAttributes  = (RsrcConfigAttributes)attributes;
    
    initAvailPlans(rsrcConfigAttributes, emconnection);
    initActivePlan(rsrcConfigAttributes, emconnection);

    //start 11.2.0.2
    if ( emconnection.isVersionEqualOrHigher("11.2.0.2")) {
     
      initInstanceCaging( rsrcConfigAttributes , emconnection);
      initPDP (rsrcConfigAttributes,emconnection);
      
    }
    //end 11.2.0.2
  }

  /**
   * Retrieves the list of available (non-pending) top-level plans from the database
   * @param rsrcConfigAttributes The attributes to fill
   * @param emconnection The database connection
   */
  private void initAvailPlans(RsrcConfigAttributes rsrcConfigAttributes, EMConnection emconnection) throws AdminObjectException
  {
	PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // Find all non-pending, non-internal top-level plans
      stmt = emconnection.prepareStatement("SELECT plan FROM sys.dba_rsrc_plans WHERE (status <> 'PENDING' OR status IS NULL) and SUB_PLAN = 'NO' and plan not in ('INTERNAL_PLAN', 'APPQOS_PLAN', 'INTERNAL_QUIESCE')");
      // A null status counts as not pending, since NULL <> 'PENDING' alone would drop those rows.
      // Internal plans and sub-plans are excluded.
      result = stmt.executeQuery();

      while (result != null && result.next())
      {
       String plan = result.getString(1);
       
        // Names are appended to the existing availPlans list in the order the query returns them,
        // which has no ORDER BY.
        rsrcConfigAttributes.availPlans.addElement(plan);
      }
    }
    catch (SQLException se)
    {
      throw new AdminObjectException(se.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Retrieves the currently active plan from the database
   * @param rsrcConfigAttributes The attributes to fill
   * @param emconnection The database connection
   */
  private void initActivePlan(RsrcConfigAttributes rsrcConfigAttributes, EMConnection emconnection) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Obtain the name of the currently active plan
    try
    {
      // The name is upper-cased, and at most one top-level row is read. Without a row, activePlan
      // stays the empty default and hasActivePlan stays false.
      stmt = emconnection.prepareStatement("SELECT upper(name) value FROM v$rsrc_plan WHERE is_top_plan='TRUE' AND rownum <= 1 ");
      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        rsrcConfigAttributes.activePlan = result.getString(1);
        rsrcConfigAttributes.hasActivePlan = true;
      }
    }
    catch (SQLException se)
    {
      throw new AdminObjectException(se.getMessage());
    }
    finally 
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Retrieves the instance caging and CPU counts from the database
   * @param rsrcConfigAttributes The attributes to fill
   * @param emconnection The database connection
   */
  private void initInstanceCaging(RsrcConfigAttributes rsrcConfigAttributes, EMConnection emconnection) throws AdminObjectException
  {
      	PreparedStatement stmt = null;
    ResultSet result = null;

    // Obtain the instance caging of the currently active plan
    try
    {
             // Caging is read only when a plan is active, matched by its upper-cased name. With no
             // matching row, hasInstanceCaging stays false and instanceCaging stays null.
             if ( rsrcConfigAttributes.hasActivePlan)
             {
                 stmt = emconnection.prepareStatement("select instance_caging from v$rsrc_plan " +
                                         "WHERE is_top_plan='TRUE' and name=?");
                 stmt.setString(1,rsrcConfigAttributes.activePlan);
                 result = stmt.executeQuery();
                 if (result != null && result.next())
                 {
                     // hasInstanceCaging is true only for ON in any letter case, and
                     // instanceCaging keeps the upper-cased text; "on" gives true and "ON".
                     rsrcConfigAttributes.hasInstanceCaging = "ON".equalsIgnoreCase(result.getString(1));
                     rsrcConfigAttributes.instanceCaging = result.getString(1).toUpperCase();
                 }
                 // Closed here because stmt and result are reassigned by the next query; the
                 // finally block closes only the last pair.
                 JDBCUtil.close(stmt, result);
             }

             // nvl turns a null parameter value into '0', and getInt converts the text value to a
             // number, so a null cpu_count sets cpuCount to 0.
             stmt = emconnection.prepareStatement("select nvl(value,'0') from " +
                                     "v$parameter where name='cpu_count'");
             result = stmt.executeQuery();
             if (result != null && result.next())
                 rsrcConfigAttributes.cpuCount = result.getInt(1);
             JDBCUtil.close(stmt, result);

             // NUM_CPUS from v$osstat gives the host's CPU count, stored as totalCpus beside the
             // instance's cpu_count.
             stmt = emconnection.prepareStatement("select nvl(value,'0') from " +
                                     "v$osstat where stat_name='NUM_CPUS'");
             result = stmt.executeQuery();
             if (result != null && result.next())
                 rsrcConfigAttributes.totalCpus = result.getInt(1);

    }
    catch (SQLException se)
    {
      throw new AdminObjectException(se.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
  }//end method initInstanceCaging()

  // Retrieves the parallel_degree_policy parameter
  private void initPDP(RsrcConfigAttributes rsrcConfigAttributes, EMConnection emconnection) throws AdminObjectException
  { 
	  PreparedStatement stmt = null;
      ResultSet result = null;
      
      try
      {
          // The database treats an empty string as NULL, so nvl(value,'') can still return null
          // and set pdp to null. With no row, pdp keeps its empty default.
          stmt = emconnection.prepareStatement("select nvl(value,'') from " +
                                  "v$parameter where name='parallel_degree_policy'");
          result = stmt.executeQuery();
          if (result != null && result.next())
              rsrcConfigAttributes.pdp = result.getString(1);
          
      }
      catch (SQLException se)
      {
        throw new AdminObjectException(se.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
      
   
  }//end method initPDP()
}
