package oracle.sysman.emo.db.migration.fwk;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

/**
 * Implements a singleton pattern for creating factories. 
 */
public class MigrationFactoryProducer
{
  private static final Logger s_log = Logger.getLogger(MigrationFactoryProducer.class);
  /**
   * Created eagerly, so the null check in getInstance only matters if this field is set to null.
   */
  private static MigrationFactoryProducer instance = new MigrationFactoryProducer(); 
  
  public static synchronized MigrationFactoryProducer getInstance()
  {
    if (instance == null)
      instance = new MigrationFactoryProducer();
    
    return instance;
  }
  
  
  /**
   * Submits JSON request payload for processing.
   * This method will route the request payload to appropriate
   * factory, as per the request (ACTION).
   * 
   * @return Subclass of MigrationResponsePayload
   * @throws Exception
   */
  public MigrationResponsePayload submit(JSONObject request) throws Exception
  {
    @SuppressWarnings("rawtypes")
    AbstractMigrationFactory factory = null;
    // Both key spellings are accepted. If both are present, "action" is used. The value must be a
    // String, or the cast throws ClassCastException.
    if (!request.has("action") && !request.has("ACTION"))
      throw new Exception("Payload does not contain required parameter 'action' or 'ACTION'");
    
    // Command validation is performed at this point
    MigrationFactoryConstants.ACTION   action  = MigrationFactoryConstants.getAction(
        (String)request.get(request.has("action") ? "action" : "ACTION"));
    // This is null for an action that has no factory, or for a factory class that failed to load.
    // The submit call below then throws NullPointerException.
    factory = action.getMigrationFactory();
    
    MigrationResponsePayload response = null;
    // The factory receives the whole request serialized to JSON text, including the action key.
    response = (MigrationResponsePayload)factory.submit(request.toString());

    return response;
  }
  
}
