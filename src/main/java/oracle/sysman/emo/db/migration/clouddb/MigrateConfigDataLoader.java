/*
 * Builds the input map with the Datapump base loader's convert, then sets VALIDATE_ONLY to "no" on
 * top of it. Every other value comes unchanged from the superclass.
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

public class MigrateConfigDataLoader 
  extends AbstractDatapumpConfigDataLoader 
{
  private final static Logger s_log = Logger.getLogger(MigrateConfigDataLoader.class);

  public MigrateConfigDataLoader()
  {
    super();
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public Map<String, Object> convert(CloudMigrateInfo payload) throws Exception 
  {
    //load inputs first from input superclass convert routine
    final Map<String,Object> inputParams = super.convert(payload);
    //set/override parameters specific to migrate
    setInputParam(inputParams, "VALIDATE_ONLY", "no");  
    return inputParams;
  }
}
