/*
 * Entry point that runs one fleet maintenance operation and turns its outcome into an integer
 * return code. The properties, connection and output stream given to the constructor are handed
 * unchanged to a new FleetOperationExecuter, whose doWork runs the operation. After that, the
 * executer's getRetCode supplies the result, and any exception is logged and reported as -1.
 */
package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.Properties;

import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationHelper
{

  Properties mProperties = null;
  Connection mConnection = null;
  PrintStream mOutStream = null;


  private static final Logger s_log = Logger.getLogger(FleetOperationHelper.class);

  public FleetOperationHelper(Properties props, Connection conn, PrintStream out)
  {
    mProperties = props;
    mConnection = conn;
    mOutStream = out;
  }

  public int performOperation()
  {

    FleetOperationExecuter opExecutor = null;
    int retCode = 0;

    try
    {
      opExecutor=new FleetOperationExecuter(mProperties, mConnection, mOutStream);
      opExecutor.doWork();
      retCode = opExecutor.getRetCode();
    }
    catch(Exception e)
    {
      // If the executer was built before the failure, its current code is logged; otherwise the
      // initial 0 is logged.
      s_log.severe("Error in executing the maintenance operation. Error code "
          + (opExecutor != null ? opExecutor.getRetCode() : retCode) + e.getMessage());
      retCode =-1;
    }
    return retCode;
  }

}
