/*
 * Exposes administration of the generic ETL framework as JAX-RS endpoints under a versioned base
 * path: submitting the analytics registration job, reading and toggling the feature flag and
 * on-demand transfer, and reading or setting metadata retention. Each handler opens its own
 * repository connection through GefUtils, makes one GefUtils call with it, turns the result into a
 * plain-text Response, and closes the connection in a finally block. Handlers share no state
 * beyond the static logger, so requests do not depend on each other or on call order. Except for
 * isFeatureEnabled, a null connection gives 400, any exception gives 500 with the exception
 * message as the body, and everything else gives 200. The {version} path parameter is bound in all
 * nine handlers but none of them reads it.
 */
package oracle.sysman.db.gefcore.restfulapi.gef;

import java.sql.Connection;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Class to define all REST APIs related to GEF Framework.
 * All REST APIs shall have base path as the below
 * /emws/oracle.sysman.db/{version}/gef
 * 
 */
@Path( value = "/emws/oracle.sysman.db/{version}/gef")
public class GefRestApi {
  /**
   * Used only in the catch blocks, to log each handler's failure at severe level before the 500
   * response is built.
   */
  private static final Logger s_log = Logger.getLogger(GefRestApi.class);
  
  /*
   * GET /emws/oracle.sysman.db/{version}/gef/submit_registration_job
   * submit EM job registration job to register GEF framework in repository.
   * 
   */
  @GET
  @Path("/submit_registration_job")
  public Response submitRegistrationJob(@PathParam("version") String p_version)
  {
    Response res = null;
    Connection repoConn = null;
    String jobExecutionId = "";
    
    try {
       repoConn = GefUtils.getRepoConnection();
       // Checking here means the 400 response is sent before any GefUtils call that would
       // otherwise receive a null connection.
       if(repoConn!=null)
       {
          // GefUtils submits the job using this request's connection and returns its execution id,
          // which is put into the 200 body so the caller can find that run later.
          jobExecutionId = GefUtils.submitRegistrationJob(repoConn);
          res = Response.status(200).entity("Successfully submited analytics registration job with execution id: " + jobExecutionId).build();
       }
       else
       {
           res = Response.status(Response.Status.BAD_REQUEST).entity("Repository connection null. ").build(); 
       }
      
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.submitRegistrationJob. %s", e.getMessage()));
      // Any exception from getting the connection or submitting the job ends up here; the client
      // sees only the exception message, and the detail stays in the log line above.
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    finally
    {
      // Runs on every exit path, including the 400 branch where repoConn is still null, so the
      // per-request connection is released even when the helper throws.
      JDBCUtil.close(repoConn);
    }
   
    return res;
  }
  
  /*
   * GET /emws/oracle.sysman.db/{version}/gef/is_gef_enabled
   * to check if GEF framework is enabled or not
   */
  @GET
  @Path("/is_gef_enabled")
  public Response isFeatureEnabled(@PathParam("version") String p_version)
  {
    Response res = null;
    Connection repoConn = null;
    
    try {
      // Unlike the other handlers, this one has no null check, so the connection goes to
      // isFeatureEnabled as returned; any exception that follows is reported through the 500
      // branch.
      repoConn = GefUtils.getRepoConnection();
      boolean featureEnabled =  GefUtils.isFeatureEnabled(repoConn);
      // The boolean is concatenated as text, so the body reads "Gef feature enabled: true" or "Gef
      // feature enabled: false".
      res = Response.status(200).entity("Gef feature enabled: " + featureEnabled).build();
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.isFeatureEnabled. %s", e.getMessage()));
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    
    finally
    {
      JDBCUtil.close(repoConn);
    }
    
    return res;    
  }
  
  /*
   * GET /emws/oracle.sysman.db/{version}/gef/enable_gef
   * to enable  GEF framework
   */
  @GET
  @Path("/enable_gef")
  public Response enableFeature(@PathParam("version") String p_version)
  {
    Response res = null;
    Connection repoConn = null;
    
    try {
      repoConn = GefUtils.getRepoConnection();
      if(repoConn!=null)
      {
            // The helper returns an int status, and 0 is the only value treated as success here.
            int enableGef =  GefUtils.enableFeature(repoConn);

            // Both outcomes return HTTP 200, so callers must read the body to tell them apart; for
            // example a status of 1 still gives 200 with the "Unable to enable" text.
            if(enableGef==0)
            {
              res = Response.status(200).entity("Feature: Generic ETL framework enabled").build();
            }
            else
            {
              res = Response.status(200).entity("Unable to enable feature: Generic ETL framework enabled").build();
            }
            
      }
      else
      {
          res = Response.status(Response.Status.BAD_REQUEST).entity("Repository connection null. ").build();
      }
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.enableFeature. %s", e.getMessage()));
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    
    finally
    {
      JDBCUtil.close(repoConn);
    }
    return res;    
  }
  
  /*
   * GET /emws/oracle.sysman.db/{version}/gef/disable_gef
   * to disable GEF framework
   */
  @GET
  @Path("/disable_gef")
  public Response disableFeature(@PathParam("version") String p_version)
  {
    Response res = null;
    Connection repoConn = null;
    
    try {
      repoConn = GefUtils.getRepoConnection();
      if(repoConn!=null)
      {
            // Same status convention as enableFeature: 0 means the disable succeeded, and any
            // other value gives a 200 with a failure message.
            int enableGef =  GefUtils.disableFeature(repoConn);

            if(enableGef==0)
            {
              // HTTP status is 200 in both branches, so only the body tells whether the disable
              // took effect.
              res = Response.status(200).entity("Feature: Generic ETL framework disabled. ").build();
            }
            else
            {
              res = Response.status(200).entity("Unable to disable feature: Generic ETL framework. ").build();
            }
            
      }
      else
      {
          res = Response.status(Response.Status.BAD_REQUEST).entity("Repository connection null. ").build();
      }
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.disableFeature. %s", e.getMessage()));
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    
    finally
    {
      JDBCUtil.close(repoConn);
    }
    
    return res;    
  }
  
  /*
   * GET /emws/oracle.sysman.db/{version}/gef/ondemand_transfer_enabled
   */
  @GET
  @Path("/ondemand_transfer_enabled")
  public Response onDemandTransferEnabled(@PathParam("version") String p_version)
  {
    Response res = null;
    Connection repoConn = null;
    
    try {
      repoConn = GefUtils.getRepoConnection();
      if(repoConn!=null)
      {
            // The boolean is read from the repository on each call and is not cached, so the reply
            // reflects the current setting.
            boolean ondemandTransfer =  GefUtils.isOnDemandTransferEnabled(repoConn);

            res = Response.status(200).entity("On demand transfer for ETL framework, enabled: " + ondemandTransfer ).build();
            
      }
      else
      {
          res = Response.status(Response.Status.BAD_REQUEST).entity("Repository connection null. ").build();
      }
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.onDemandTransferEnabled. %s", e.getMessage()));
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    
    finally
    {
      JDBCUtil.close(repoConn);
    }
    
    return res;    
  }
  
  /*
   * GET /emws/oracle.sysman.db/{version}/gef/enable_ondemand_transfer
   */
  @GET
  @Path("/enable_ondemand_transfer")
  public Response enableOnDemandTransfer(@PathParam("version") String p_version)
  {
    Response res = null;
    Connection repoConn = null;
    
    try {
      repoConn = GefUtils.getRepoConnection();
      if(repoConn!=null)
      {
            // Here too, 0 from the helper is the only success value; the result only selects which
            // 200 message is sent.
            int ondemandTransfer =  GefUtils.enableOnDemandTransfer(repoConn);

            if(ondemandTransfer==0)
            {
              // As with the feature toggle, a failed enable is not signalled by the HTTP status,
              // only by the message text.
              res = Response.status(200).entity("On demand transfer for ETL framework enabled. ").build();
            }
            else
            {
              res = Response.status(200).entity("Unable to enable on demand transfer for ETL framework. ").build();
            }
            
      }
      else
      {
          res = Response.status(Response.Status.BAD_REQUEST).entity("Repository connection null. ").build();
      }
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.enableOnDemandTransfer. %s", e.getMessage()));
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    
    finally
    {
      JDBCUtil.close(repoConn);
    }
    
    return res;    
  }
  
  /*
   * GET /emws/oracle.sysman.db/{version}/gef/disable_ondemand_transfer
   */
  @GET
  @Path("/disable_ondemand_transfer")
  public Response disableOnDemandTransfer(@PathParam("version") String p_version)
  {
    Response res = null;
    Connection repoConn = null;
    
    try {
      repoConn = GefUtils.getRepoConnection();
      if(repoConn!=null)
      {
            // 0 means on-demand transfer was turned off; any nonzero status selects the failure
            // message, still with HTTP 200.
            int ondemandTransfer =  GefUtils.disableOnDemandTransfer(repoConn);

            if(ondemandTransfer==0)
            {
              res = Response.status(200).entity("On demand transfer for ETL framework disbled. ").build();
            }
            else
            {
              res = Response.status(200).entity("Unable to disable on demand transfer for ETL framework. ").build();
            }
            
      }
      else
      {
          res = Response.status(Response.Status.BAD_REQUEST).entity("Repository connection null. ").build();
      }
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.disableOnDemandTransfer. %s", e.getMessage()));
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    
    finally
    {
      JDBCUtil.close(repoConn);
    }
    
    return res;    
  }
  
  /*
   * GET /emws/oracle.sysman.db/{version}/gef/get_metadata_retention
   * Get retention days value for ETL framework metadata.
   */
  @GET
  @Path("/get_metadata_retention")
  public Response getGefMetadataRetention(@PathParam("version") String p_version)
  {
    Response res = null;
    Connection repoConn = null;
    
    try {
      repoConn = GefUtils.getRepoConnection();
      if(repoConn!=null)
      {
            // The retention value comes back as an int count of days and is placed unformatted
            // into the body, for example 30 gives "ETL Framework metadata retention (days) 30".
            int retentionDays = GefUtils.getGefMetadataRetention(repoConn);

            res = Response.status(200).entity("ETL Framework metadata retention (days) " + retentionDays).build();
            
      }
      else
      {
          res = Response.status(Response.Status.BAD_REQUEST).entity("Repository connection null. ").build();
      }
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.getGefMetadataRetention. %s", e.getMessage()));
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    
    finally
    {
      JDBCUtil.close(repoConn);
    }
    
    return res;    
  }
  
  /*
   * POST /emws/oracle.sysman.db/{version}/gef/set_metadata_retention
   * Set retention days value for ETL framework metadata.
   */
  @POST
  @Path("/set_metadata_retention")
  public Response setGefMetadataRetention(@PathParam("version") String p_version, 
                                          @QueryParam("retentionInDays") String retention)
  {
    Response res = null;
    Connection repoConn = null;
    // Starts at 0 and is overwritten only when a connection is available.
    int updateCount = 0;
    
    try {
      // This is the only POST endpoint; the new value comes from the retentionInDays query
      // parameter, not from a request body.
      repoConn = GefUtils.getRepoConnection();
      if(repoConn!=null)
      {
            // retention is the raw query string and is null when the parameter is absent, since
            // JAX-RS gives null for a missing String @QueryParam with no default; it is passed on
            // unparsed, so any conversion or range check happens inside GefUtils, and a rejection
            // there reaches the 500 branch only if it throws.
            updateCount = GefUtils.setGefMetadataRetention(repoConn, retention);

            // The reply echoes the requested string rather than a value read back from the
            // repository, for example retentionInDays=30 gives "Retention days updated to 30 days.
            // ".
            res = Response.status(200).entity("Retention days updated to " + retention + " days. ").build();
            
      }
      else
      {
          res = Response.status(Response.Status.BAD_REQUEST).entity("Repository connection null. ").build();
      }
    } catch (Exception e) {
      s_log.severe(String.format("Error in GefRestApi.setGefMetadataRetention. %s", e.getMessage()));
      res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    
    finally
    {
      // Closing here covers both the success and exception paths, so a failed update does not
      // leave the per-request connection open.
      JDBCUtil.close(repoConn);
    }
    
    return res;    
  }

}
