/*
 * Serves the data transfer resource. GET returns a pretty-printed JSON description of each
 * accepted input field. POST reads a JSON body into a DataTransfer, checks its required fields,
 * turns it into a keyed parameter map and submits it through DpUtil.submitDP on the repository
 * connection. That connection is taken once in initializeManager and shared by later POST calls.
 * Each handler brackets its work with setContext and removeContext and turns any exception into
 * exceptionResponse.
 */
package oracle.sysman.db.restfulapi.datamgmt;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

@Path (DataTransferConstants.TRANSFER_ENTRY_POINT)
public class DataTransferAPI extends DbAbstractRestAPI {
    // LOGGER
    private final Logger s_log = Logger.getLogger (DataTransferAPI.class);
    // Stays null until initializeManager runs, and performTransfer hands it to DpUtil.submitDP as
    // it is.
    private Connection repConn = null;

    @Override
    public void initializeManager() throws Exception {
        try {
            repConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            // Logs the failure and rethrows it, so the caller of initializeManager still sees the
            // SQLException.
            s_log.severe ("Error while initializing connection to repos: " + e.getMessage(), e);
            throw e;
        }
    }

    @GET
    @Produces (MediaType.APPLICATION_JSON)
    public Response getDataTransferUsage() {
        try {
            setContext();
            return Response.ok(getUsageJSON()).build();
        } catch (Exception e) {
            return exceptionResponse("Error while getting DB/PDB admin usage.", e);
        } finally {
            // Runs on success and on failure, so the context set at the start of the request is
            // always removed.
            removeContext();
        }
    }

    private String getUsageJSON() throws Exception {
        try {
            // A HashMap has no fixed key order, so the order of fields in the JSON output may
            // vary.
            Map<String, String> usageMap = new HashMap<>();
            usageMap.put("srcLocation", "Location of the data at the source host.");
            usageMap.put("srcHostCred", "Credentials for the host on which the data is located. If source host is on Oracle Cloud, this should be Host SSH Credentials [CREDS:OWNER]. If not provided, preferred credentials should be set for the user.");
            usageMap.put("srcHost", "Source host target containing the data.");
            usageMap.put("destLocation", "Location on destination host where the data should be copied.");
            usageMap.put("destHostCred", " Credentials for the host where the data will be copied to. If destination host is on Oracle Cloud, this should be Host SSH Credentials [CREDS:OWNER]. If not provided, preferred credentials should be set for the user.");
            usageMap.put("destHost", "Destination host target where the data should be copied to.");
            usageMap.put("srcCloud", "Boolean value [true|false], indicating if the source host is on Oracle cloud.");
            usageMap.put("destCloud", "Boolean value [true|false], indicating if the destination host is on Oracle cloud.");

            return oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(usageMap);
        } catch (Exception e) {
            throw e;
        }
    }

    @POST
    @Consumes (MediaType.APPLICATION_JSON)
    @Produces (MediaType.APPLICATION_JSON)
    public Response performTransfer(final InputStream incomingData) {
        try {
            setContext();
            // Reads the whole body as text first; an empty body gives an empty string, which
            // readValue rejects before validation is reached.
            final String incomingJson = getIncomingJson(incomingData);
            final ObjectMapper mapper = new ObjectMapper();
            // A body of literal null yields a null object, which validateInputs rejects; with
            // default ObjectMapper settings, a property that matches no setter makes readValue
            // fail.
            final DataTransfer dataTransfer = mapper.readValue(incomingJson, DataTransfer.class);
            validateInputs(dataTransfer);
            final Map<String,Object> inputParams = populateInputParams(dataTransfer);
            // Returns the execution guid that is echoed back in the 201 response.
            final String instanceGuid = DpUtil.submitDP(repConn, inputParams, "data_migration", "DataTransferRest");
            final String message = "Data transfer procedure succesfully submitted with execution guid " + instanceGuid;
            return Response.status(Response.Status.CREATED).entity(message).build();
        } catch (Exception e) {
            return exceptionResponse("Error while performing admin operation.", e);
        } finally {
            removeContext();
        }
    }

    // readLine strips line breaks, so lines are joined with nothing between them; JSON still
    // parses because breaks between tokens are only whitespace. The reader, and with it the
    // stream, is closed in finally even if reading fails.
    protected String getIncomingJson(final InputStream incoming) throws Exception {
        final StringBuilder input = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(incoming, Charset.forName("UTF-8")));
            String line = null;
            while ((line = in.readLine()) != null) {
                input.append(line);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return input.toString();
    }

    // Checks only for null, in the order srcHost, srcLocation, destHost, destLocation, and reports
    // just the first missing one; for {"srcHost":"h1"} the error names srcLocation. An empty
    // string passes, and both credential fields may be absent.
    private void validateInputs(final DataTransfer dataTransfer) throws Exception {
        if (dataTransfer == null) {
            throw new Exception("Data transfer inputs cannot be empty.");
        }

        if (dataTransfer.getSrcHost() == null) {
            throw new Exception("srcHost is mandatory for data transfer operation.");
        }

        if (dataTransfer.getSrcLocation() == null) {
            throw new Exception("srcLocation is mandatory for data transfer operation.");
        }

        if (dataTransfer.getDestHost() == null) {
            throw new Exception("destHost is mandatory for data transfer operation.");
        }

        if (dataTransfer.getDestLocation() == null) {
            throw new Exception("destLocation is mandatory for data transfer operation.");
        }
    }

    // Copies each field under its constant key; missing credentials are stored as null values,
    // which HashMap allows.
    private Map<String,Object> populateInputParams(final DataTransfer dataTransfer) {
        final Map<String, Object> inputParams = new HashMap<>();
        inputParams.put(DataTransferConstants.SOURCE_LOCATION, dataTransfer.getSrcLocation());
        inputParams.put(DataTransferConstants.SRC_HOST, dataTransfer.getSrcHost());
        inputParams.put(DataTransferConstants.SRC_HOST_CREDS, dataTransfer.getSrcHostCred());
        inputParams.put(DataTransferConstants.DEST_LOCATION, dataTransfer.getDestLocation());
        inputParams.put(DataTransferConstants.DEST_HOST_CREDS, dataTransfer.getDestHostCred());
        inputParams.put(DataTransferConstants.DEST_HOST, dataTransfer.getDestHost());
        inputParams.put(DataTransferConstants.IS_SOURCE_OPC, getYesNo(dataTransfer.isSrcCloud()));
        inputParams.put(DataTransferConstants.IS_DESTINATION_OPC, getYesNo(dataTransfer.isDestCloud()));
        return inputParams;
    }

    // Maps true to "Y" and false to "N", so an omitted cloud flag is sent as "N".
    private String getYesNo(final boolean v) {
        return v ? "Y" : "N";
    }
}
