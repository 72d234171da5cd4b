/*
 * Exposes REST endpoints under /db/autoindex that read and update automatic-indexing
 * configuration, list database schemas, check whether a user holds an admin role, and fetch the
 * auto-index activity report. Each endpoint passes the target name and type, plus an optional
 * connection string, user and password, to the AutoIndexService instance held by this object,
 * which does the database work. Failures become a BAD_REQUEST response carrying a JSON-serialized
 * message built by exceptionResponse. Before querying the database, the report endpoint asks the
 * service for a dummy data file path and, when one is configured, serves that file instead.
 */
package oracle.sysman.db.restfulapi.schema.index.autoindex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.schema.index.autoindex.bean.AutoIndexConfigSettings;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

@Path("/db/autoindex")
public class AutoIndexAPI {

	AutoIndexService autoIdxService = new AutoIndexService();
	private static final Logger logger = Logger.getLogger(AutoIndexAPI.class.getName());

	
	protected ObjectMapper objMapper=new ObjectMapper();
    /**
     * Static filter provider passed to the filtered writer in exceptionResponse, so any filters
     * registered on it apply to every error message this class serializes.
     */
    public  static SimpleFilterProvider filterProvider = new SimpleFilterProvider();
	
    /**
     * Serializes the plain message as a JSON string, so it arrives quoted and escaped, and wraps
     * it in a 400 response; if serialization throws, the error is logged and a 500 is returned
     * whose body is the exception's localized message.
     */
    protected Response exceptionResponse(String message){
    	
    	
		try {
			String msg =objMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message) ;
			return Response.status(Response.Status.BAD_REQUEST).entity(msg).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e1) {
			logger.log(Level.SEVERE, "Exception occurred while returning response " + message, e1);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e1.getLocalizedMessage()).build();
		}
    }
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/configsettings/v1")
	public AutoIndexConfigSettings getAutoIndexSettings(@QueryParam("target") String targetName,
			@QueryParam("type") String targetType,
			@DefaultValue("") @HeaderParam("db_conn_string") String dbConnString,
		    @DefaultValue("") @QueryParam("db_user") String dbUser,
            @DefaultValue("") @HeaderParam("db_pwd") String dbPwd) {
		// The service's settings object is returned directly, so JAX-RS serializes it as JSON; no
		// error mapping happens here.
		return this.autoIdxService.getAutoIndexConfigSettings(targetName, targetType, dbConnString, dbUser, dbPwd);
	}
	
	@GET
    @Produces({MediaType.APPLICATION_JSON,"text/plain"})
    @Path("/schemalist/v1")
    public Response getSchemaList(@QueryParam("target") String targetName,
            @QueryParam("type") String targetType,
            @DefaultValue("") @HeaderParam("db_conn_string") String dbConnString,
            @DefaultValue("") @QueryParam("db_user") String dbUser,
            @DefaultValue("") @HeaderParam("db_pwd") String dbPwd) {
        List<String> schemaList = new ArrayList<String>();
        // Selects only non-common users; the commonuserschemalist endpoint differs only in its
        // common='YES' filter and its error text.
        String sql = "select username from dba_users where common='NO'";
        schemaList = this.autoIdxService.getSchemaNames(targetName, targetType, sql, dbConnString, dbUser, dbPwd);
        Response r = null;
        try {
            // A null or empty list is treated as a failure and reported as 400, so a database with
            // no matching users also gets this error.
            if(schemaList == null || schemaList.size() == 0) {
            	return exceptionResponse("Unable to fetch schemas from database.");
            }
            // The list is written as a JSON array string, e.g. ["HR","SCOTT"]; a serialization
            // exception is only logged.
            r = Response.ok(new ObjectMapper().writeValueAsString(schemaList)).build();
        } catch (Exception e) {
            logger.severe(e.getMessage());
        }
        return r;
    }
	
	@GET
    @Produces({MediaType.APPLICATION_JSON,"text/plain"})
    @Path("/commonuserschemalist/v1")
    public Response getCommonUserSchemaList(@QueryParam("target") String targetName,
            @QueryParam("type") String targetType,
            @DefaultValue("") @HeaderParam("db_conn_string") String dbConnString,
            @DefaultValue("") @QueryParam("db_user") String dbUser,
            @DefaultValue("") @HeaderParam("db_pwd") String dbPwd) {
        List<String> schemaList = new ArrayList<String>();
        // Same flow as getSchemaList, but selects common users.
        String sql = "select username from dba_users where common='YES'";
        schemaList = this.autoIdxService.getSchemaNames(targetName, targetType, sql, dbConnString, dbUser, dbPwd);
        Response r = null;
        try {
            if(schemaList == null || schemaList.size() == 0) {
            	return exceptionResponse("Unable to fetch schemas of common users from database.");
            }
            r = Response.ok(new ObjectMapper().writeValueAsString(schemaList)).build();
        } catch (Exception e) {
            logger.severe(e.getMessage());
        }
        return r;
    }
	
	@GET
    @Produces({MediaType.TEXT_PLAIN})
    @Path("/userValidation/v1")
    public String isUserAdmin(@QueryParam("target") String targetName,
            @QueryParam("type") String targetType,
            @DefaultValue("") @HeaderParam("db_conn_string") String dbConnString,
            @DefaultValue("") @QueryParam("db_user") String dbUser,
            @DefaultValue("") @HeaderParam("db_pwd") String dbPwd) {
        // Sends the literal text "true" or "false" as plain text rather than a JSON boolean.
        boolean isUserAdmin = this.autoIdxService.isUserAdmin(targetName, targetType, dbConnString, dbUser, dbPwd);
        if(isUserAdmin) {
        	return Boolean.TRUE.toString();
        }
        return Boolean.FALSE.toString();
    }
	
	
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/configsettings/v1")
	@Produces(MediaType.APPLICATION_JSON)
	public Response updateAutoIndexSettings(@QueryParam("target") String targetName,
			@QueryParam("type") String targetType,
			@DefaultValue("") @HeaderParam("db_conn_string") String dbConnString,
			@DefaultValue("") @QueryParam("db_user") String dbUser,
	            @DefaultValue("") @HeaderParam("db_pwd") String dbPwd,
	        AutoIndexConfigSettings settings) {
		// The request body is bound from JSON to AutoIndexConfigSettings, and the settings object
		// the service returns is sent back with status 200.
		AutoIndexConfigSettings updatedSettings  = this.autoIdxService.updateAutoIndexConfigSettings(settings,targetName, targetType, dbConnString, dbUser, dbPwd);

		return Response.ok().entity(updatedSettings).build();	
	}
	
	
	@GET
    @Path("/report/v1")
    public Response getAutoIndexReportResult(@QueryParam("target") String targetName,
            @QueryParam("type") String targetType,
            @QueryParam("format") String reportFormat,
            @QueryParam("activity_start") String startDate,
            @QueryParam("activity_end") String endDate,
            @QueryParam("section") String section,
            @QueryParam("level") String levelType,
            @DefaultValue("") @HeaderParam("db_conn_string") String dbConnString,
            @DefaultValue("") @QueryParam("db_user") String dbUser,
            @DefaultValue("") @HeaderParam("db_pwd") String dbPwd
            ){
        

		 Response r = null;
		// Collects the optional query parameters; any parameter that is missing or outside its
		// allowed set is simply left unset on this object.
		AutoIndexConfigSettings autoConfigSettings = new AutoIndexConfigSettings();
		
	    String autoIndexDummyDataPath = "";
		try {
			// A failed lookup is only logged, and the empty path makes the code fall through to
			// the live report.
			autoIndexDummyDataPath = this.autoIdxService.getAutoIndexDummyTextFilePath(targetName, targetType);
		}catch(Exception e) {
			logger.severe("Exception seen while retrieving dummy data." + e.getMessage());
		}
		
		// A configured dummy data file, when present, is served instead of the live report
		if(autoIndexDummyDataPath.length() > 0 && null != reportFormat && (reportFormat.equalsIgnoreCase("XML") || reportFormat.equalsIgnoreCase("HTML"))  ) {
			// Only the XML and HTML formats use the file, and it is returned as text/xml whichever
			// of the two was requested; an empty file also falls through to the live report.
			String extFileData = this.readFile(autoIndexDummyDataPath);
			if(extFileData.length() > 0) {
				 r = Response.ok(extFileData, MediaType.valueOf("text/xml")).build();
				 return r;
			}
		}
		
        // Format, like level below, is matched case-insensitively but stored as given, e.g.
        // format=html is set as "html"; an unlisted value such as PDF is ignored without error.
        if(null !=  reportFormat && (reportFormat.equalsIgnoreCase("TEXT") ||  reportFormat.equalsIgnoreCase("HTML") ||  reportFormat.equalsIgnoreCase("XML")) ) {
                autoConfigSettings.setReportFormat(reportFormat);
        }

        if(null !=  startDate && !startDate.isEmpty()) {
                autoConfigSettings.setStartDate(startDate);
        }
        
        if(null !=  endDate && !endDate.isEmpty()) {
                autoConfigSettings.setEndDate(endDate);
        }
        
        if(null !=  levelType && (levelType.equalsIgnoreCase("TYPICAL") ||  levelType.equalsIgnoreCase("BASIC") ||  levelType.equalsIgnoreCase("ALL")) ) {
                autoConfigSettings.setLevelType(levelType);
        }
   
        // Section has no allowed set and is passed through whenever it is non-empty.
        if(null !=  section && section.length() > 0) {
            autoConfigSettings.setSection(section);
         }
 
        try{
			String[] autoIndexReportData = new String[2];
			autoIndexReportData  = this.autoIdxService.getAutoIndexReport(targetName, targetType,autoConfigSettings,dbConnString, dbUser, dbPwd);
	        // The service returns a pair in which index 0 is the report body and index 1 its media
	        // type, e.g. {"<report/>", "text/xml"}; a missing or empty media type is treated as
	        // failure.
	        if(null != autoIndexReportData && autoIndexReportData.length >1 && (null != autoIndexReportData[1] && !autoIndexReportData[1].isEmpty())) {
				
	        	r = Response.ok(autoIndexReportData[0], MediaType.valueOf(autoIndexReportData[1]) ).build();
				return r; 
	        }else {
	        	return exceptionResponse("Unable to get auto index report.");
	        }
        }catch(SQLException e) {
               logger.severe("SQLException Exception seen while retrieving auto index report data for target name : "+targetName+" and target type: " + "" +targetType+":" + e.getMessage());
               return exceptionResponse("Unable to retrieve auto index report.");
        }catch(IOException e) {
               logger.severe("IO Exception seen while retrieving auto index report data for target name : "+targetName+" and target type: " + "" +targetType+":" + e.getMessage());
               return exceptionResponse("Unable to retrieve auto index report.");
        }catch(Exception e) {
               logger.severe("Exception seen while retrieving auto index report data for target name : "+targetName+" and target type: " + "" +targetType+":" + e.getMessage());
               return exceptionResponse("Unable to retrieve auto index report.");
        }
	
    }
	
	  /**
	   * Reads the file line by line, trimming each line and joining them with no separator, so
	   * line breaks are dropped: lines "  <a>" and "</a>  " become "<a></a>". A missing or
	   * zero-length file yields "" because File.length() is then 0, and a FileNotFoundException is
	   * logged and also yields "".
	   */
	  private String readFile(String fileName) {
	    	
	    	String data =  "";
			try {
			      File myObj = new File(fileName);
			      if(myObj.length() > 0) {
			    	  Scanner myReader = new Scanner(myObj);
			    	  while (myReader.hasNextLine()) {
			    		  data+=myReader.nextLine().trim();
			    	  }
			    	  myReader.close();
			  	  }else {
			  		 data = ""; 
			  	  }

		    } catch (FileNotFoundException e) {
		    	logger.severe( "An error occurred fie reading an external file. " + e);
		    }
			
			return data;
		}

}
