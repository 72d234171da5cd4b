package oracle.sysman.assistants.common.util;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

public final class ListenerUtils 
{
  /**
   * Default listeners name
   */

  public static final String DEFAULT_LISTENER_NAME = "Listener";

  /**
   * This returns the first listener in the given order that is running and serves the service.
   * With no list given, only the default listener is checked. It returns null if none match.
   */
  public static String getRegisteredListener(String[] listeners, String serviceName, String oracleHome)
 {
   String listener = null;
  
   if ((listeners == null) || (listeners.length  == 0))
   {
     // no listeners specified -- assume default listener
     listener = checkListenerStatus(listener, serviceName, oracleHome);
   }
   else
   {
      for (int i = 0; i < listeners.length; i ++)
      {
         listener = checkListenerStatus(listeners[i], serviceName, oracleHome);
         if (listener != null)
         {
           return listener;
         }
      }
   }

   return listener;
   
 }

  /**
   * Checks whether the specified listener is running
   * 
   * @param listenerName the listener name (may be <b>null</b>)
   * @return String the listener name or null if the listener is not
   *         running
   */
  public static String checkListenerStatus(String listenerName, String serviceName, String oracleHome)
  {
    String       listenerToReturn = null;
    OsUtils      osUtils          = OsUtilsBase.getOsUtils();
    String[]     args             = new String[3];
    
    // This builds the command "<oracleHome>/bin/lsnrctl status <name>", run directly as an
    // argument array.
    args[0] = oracleHome + OsUtils.FILE_SEPARATOR + "bin" +
              OsUtils.FILE_SEPARATOR + "lsnrctl";
     Trace.out("lsnrctl status command " +  args[0]);           
    args[1] = "status";
    
    if (listenerName == null)
    {
      Trace.out("Checking default listener status ");
      listenerName = ListenerUtils.DEFAULT_LISTENER_NAME;
    }
    
    args[2] = listenerName;

    Trace.out("Checking listener status: " + listenerName );
    
    try
    {
       String[] env =  null;
      
      // ORACLE_HOME is passed only when a non-blank home is given. Otherwise env stays null.
      if ( (oracleHome != null) && (oracleHome.trim().length() > 0) )
      {
        env = new String[1];
        env[0] = "ORACLE_HOME=" + oracleHome;
        
      }
      
     String out     = osUtils.execProgNReturnOutput(args, env);
     
      Trace.out("lsnrct status output " + out);
    
      // The listener counts as absent only when all three TNS codes appear. Since indexOf must be
      // greater than 0, a code at the very start of the output does not count.
      if ( (out.indexOf("TNS-12541") > 0) &&
           (out.indexOf("TNS-12560") > 0) &&
           (out.indexOf("TNS-00511") > 0) 
           )
      {
        // listener not present, therefore not connected
      }
      else
      {
         // listener present. Check if correct listener is running 
        // and has the correct service name
        if (serviceName != null)
        {
          // The service name is matched with its surrounding double quotes, so a name that is only
          // part of another quoted name does not match.
          if (out.indexOf("\"" + serviceName + "\"") > 0)
          {
            // correct listener and service name
            listenerToReturn = listenerName;
          }
        }
        else
         {
           // correct listener but don't care about service name
           listenerToReturn = listenerName;
         }
      }
    }
    catch (IOException e)
    {
      // If lsnrctl fails to run, the listener is reported as not running (null).
      Trace.out("Unable to use lsnrctl "+args[0]);
      Trace.out(e);
    }
    return listenerToReturn;
  }

 

}
