/*
 * Handles the list-activities request. Jackson reads the JSON input into a
 * ListActivitiesRequestPayload, and the target name, type, time period and status filter are
 * collected into a property map. MigrationActivityFilter is built from that map. If its
 * constructor rejects the values, a BAD_REQUEST response with FAILURE_FATAL status is returned.
 * Otherwise the execution context's locale and connection are passed to getActivityProcList, whose
 * payload is returned.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateResponse;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.validation.ValidationResult;

import org.codehaus.jackson.map.ObjectMapper;

public class MigrationListActivitiesFactory extends AbstractMigrationFactory<String, MigrationResponsePayload>
{
  private static final Logger s_log = Logger.getLogger(MigrationListActivitiesFactory.class);
  


  @Override
  public MigrationResponsePayload submit(final String input) throws Exception
  {
      long start = System.currentTimeMillis();
      try
      {
        ObjectMapper oMapper = new ObjectMapper();
        ListActivitiesRequestPayload payload =
          oMapper.readValue(input, ListActivitiesRequestPayload.class);
  
  
        if (s_log.isFineEnabled())
        {
          s_log.fine("...... MigrationActivityListFactory : payload : " + payload);
        }

        String targetName = payload.getTargetName();
        String targetType = payload.getTargetType();
        // A missing filters object leaves both the status filter and the time period null, which
        // the filter treats as unset.
        String statusFilter = (payload.getFilters() == null)? null: payload.getFilters().getActivityStatus();
        String timePeriod = (payload.getFilters() == null)? null: payload.getFilters().getTimePeriod();
        
        
  
        // Null values are stored as-is, so MigrationActivityFilter must accept absent keys and
        // null values alike.
        Map<String, String> filterProperties = new HashMap<String, String>();
        filterProperties.put("targetName", targetName);
        filterProperties.put("targetType", targetType);
        filterProperties.put("timePeriod", timePeriod);
        filterProperties.put("statusFilter", statusFilter);
  
          MigrationActivityFilter filter = null;
          // Only IllegalArgumentException is turned into a 400 response; any other failure
          // propagates out of submit.
          try{
            filter = new MigrationActivityFilter(filterProperties);
          }catch (IllegalArgumentException e){
            CloudMigrateResponse response = new CloudMigrateResponse();
            response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
            response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            response.setMessage(e.getLocalizedMessage());
            return response;
          }

        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        ListActivitiesResponsePayload activities = MigrationActivityUtil.getActivityProcList(conn,  locale, filter);
        
        return activities;
      }
      catch (Exception e)
      {
        throw e;
      }
      finally
      {
          // Runs on every return path, including the bad-request one, and logs elapsed
          // milliseconds at fine level.
          s_log.fine("...... Fetching activities took : " + (System.currentTimeMillis() - start));
      }

      
  }
}
