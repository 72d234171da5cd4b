package oracle.sysman.db.net.profile;

import java.util.Hashtable;

import oracle.sysman.db.net.NetControllerResolver;

import org.apache.log4j.Category;

/**
 * Maps fixed page paths to controller class names so listed paths skip the default name-building
 * rules of the parent resolver. Paths not in the table fall back to those rules.
 */
public class ProfileControllerResolver extends NetControllerResolver {
  /**
   * Hashtable of Controller Classes
   *
   */

  private static Hashtable registeredControllers = new Hashtable();
  private static final Category s_log = Category.getInstance("eml.net");
  
  static {
    // Logging and tracing share one controller, as do ssl/wallet and routing/advanced, so each
    // pair of pages is driven by the same class.
    registeredControllers.put("net/profile/logging","oracle.sysman.db.net.profile.LogTraceController");
    registeredControllers.put("net/profile/tracing","oracle.sysman.db.net.profile.LogTraceController");
    registeredControllers.put("net/profile/naming","oracle.sysman.db.net.profile.NamingController");

    registeredControllers.put("net/profile/authentication","oracle.sysman.db.net.profile.AuthenticationController");
    registeredControllers.put("net/profile/integrity","oracle.sysman.db.net.profile.IntegrityController");
    registeredControllers.put("net/profile/encryption","oracle.sysman.db.net.profile.EncryptionController");
    
    registeredControllers.put("net/profile/ssl","oracle.sysman.db.net.profile.SslController");
    registeredControllers.put("net/profile/wallet","oracle.sysman.db.net.profile.SslController");
    registeredControllers.put("net/profile/routing","oracle.sysman.db.net.profile.RoutingController");
    registeredControllers.put("net/profile/advanced","oracle.sysman.db.net.profile.RoutingController");
  }
   
  
  /**
   * This method gets the Controller Class Name(with fully qualified package name)
   * for the  path from the hashtable registeredControllers.
   *
   */


  protected String constructClassNameFromPath(String path)
  {

	 if (s_log.isDebugEnabled())
         {   
             s_log.debug("****************************************************");
             s_log.debug("******ProfileControllerResolver:constructClassNameFromPath:***path :"+path);
             s_log.debug("****************************************************");
         }     
      
		 // Lookup is an exact string match on the path; a path with a leading slash or different
		 // case is not found here and goes to the parent rules.
		 String controllerClassName = (String) registeredControllers.get(path);

		// If the name is null, then the controller class name
		// was not registered with this registration object and we should use
		// the default rules to find the controller name

		    if (controllerClassName == null) {

				if (s_log.isDebugEnabled())
				{
					s_log.debug("ProfileControllerResolver: Controller not registered.Calling super");
				}
				// A null path would throw from Hashtable.get before reaching this call.
				return super.constructClassNameFromPath(path);
			}

		// Otherwise, the controller class name was overriden with this registration
		// object so we should return this name immediately to save time returning
		// a class name based on unneccessary rules

			else  {

				if (s_log.isDebugEnabled())
				{
					s_log.debug("ProfileControllerResolver: Controller registered.Returning " +controllerClassName);
				}
				return controllerClassName;
			}
  }
}
