/*
 * Serves JSON performance data for one named target under the db/load REST path. Each GET endpoint
 * calls setContext, then wraps its lookup in a DbWork that runs through doWorkAsUser as SYSMAN. It
 * then serializes whatever the work stored with setObject through the shared oMapper and
 * filterProvider, and calls removeContext in a finally block. Every target endpoint except
 * getResources first resolves the path parameter with getDbTargetName on repConn. That connection
 * is opened by initializeManager, so initializeManager must have run before those requests arrive.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.load;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.cloudhomepagerestfulapi.common.DbBaseRestAPI;
import oracle.sysman.db.cloudhomepagerestfulapi.pojo.DbcsPerfInfo;
import oracle.sysman.db.cloudhomepagerestfulapi.pojo.DbcsResourcesInfo;
import oracle.sysman.db.cloudhomepagerestfulapi.util.DbWork;
import oracle.sysman.db.cloudhomepagerestfulapi.util.DbcsHomeLoadUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * PerformanceApi fetches DBCS metric data to be shown on the Database as a Service home page.
 */
@Path("db/load")
public class PerformanceApi extends DbBaseRestAPI {

    // ---------------------------------------------------------------------
    // PRIVATE CONSTANTS
    // ---------------------------------------------------------------------
    private static final String SYSMAN_USER = "SYSMAN";

    /**
     * Used only to record a failed connection lookup in initializeManager.
     */
    private final Logger s_log = Logger.getLogger(PerformanceApi.class);

    /**
     * Repository connection shared by every request served by this instance. It stays null until
     * initializeManager succeeds, and the doWork bodies that read it would then pass null to
     * getDbTargetName.
     */
    private Connection repConn = null;

    @Override
    public void initializeManager() throws Exception {
            try {
                    // The connection comes from the current execution context and is kept for
                    // later requests, not opened per call.
                    repConn = EMExecutionContext.getExecutionContext().getConnection();
            } catch (SQLException e) {
        	        // The failure is logged and then rethrown, so the caller of initializeManager
        	        // sees the SQLException instead of an instance whose connection is silently
        	        // null.
        	        s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
        	        throw e;
            }
    }

    /**
     * @return greeting - Hello
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getList() {
        try {
            // Paired with removeContext in the finally block below, so the context is cleared on
            // every exit path, including early returns and exceptions.
            setContext();

            // The literal goes through the same filtered, pretty-printing writer as the data
            // endpoints, so the body is a JSON string value rather than bare text.
            final String msg = oMapper.filteredWriter( filterProvider ).withDefaultPrettyPrinter().writeValueAsString("Hello");

            return Response.ok( msg ).build();
        }
        catch(Exception e) {
            // Any failure becomes a 500 whose entity is the raw localized message, not a
            // JSON-serialized value.
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            removeContext();
        }

    }

    /** Performance activity graph data of the given target
     */
    @Path ("/{dbcs_target}/perfactivity")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPerfActivity(final @PathParam("dbcs_target") String targetName) {
        try {
            setContext();
            // The anonymous DbWork captures targetName and the request. It passes its result out
            // through setObject, so the value can be read with getObject after doWorkAsUser
            // returns.
            DbWork<DbcsPerfInfo> work = new DbWork<DbcsPerfInfo>() {

                @Override
                public void doWork() throws Exception {
                    // Only the first two entries of the returned array are passed on. An array
                    // shorter than two makes the indexing throw inside doWork.
                    String[] dbTargetArr = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                    DbcsPerfInfo perfInfo = DbcsHomeLoadUtil.getPerfActivityInfo(servletRequest,
                                                                                 dbTargetArr[0],
                                                                                 dbTargetArr[1]);
                    setObject(perfInfo);
                }

            };
            // Runs doWork as the SYSMAN user, not as the requesting user, so the lookup runs under
            // that user's access.
            EMSecurityContext.getSecurityContext().doWorkAsUser(SYSMAN_USER, work);
            // Serializes whatever doWork stored; the result object is written as is, with no
            // reshaping here.
            final String msg =
                oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(work.getObject());

            return Response.ok(msg).build();
        } catch (Exception e) {
            // Any exception that reaches this catch becomes a 500 with the localized message as a
            // plain entity.
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            removeContext();
        }


    }

    /** Performance metrics info; on failure an error message is returned as the JSON body
     */
    @Path ("/{dbcs_target}/metrics")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPerfTileInfo(final @PathParam("dbcs_target") String targetName) {
        // Differs from the other endpoints in two ways: it retries the metric fetch once, and on
        // failure it still answers 200 with an error text.
        try {
            setContext();
            // The raw Map type means the metric keys and values are serialized as whatever
            // getDbMetrics puts in them.
            DbWork<Map> work = new DbWork<Map>() {

                @Override
                public void doWork() throws Exception {
                    String[] dbTargetArr = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                    Map dbMetrics = null;
                    // one retry if the first fetch fails
                    try {
                        // If this first call throws, its exception is discarded and the identical
                        // call below runs once. A second failure propagates out of doWork, so
                        // there are at most two attempts.
                        dbMetrics = DbcsHomeLoadUtil.getDbMetrics(servletRequest, dbTargetArr[0], dbTargetArr[1]);
                    } catch (Exception e) {
                        dbMetrics = DbcsHomeLoadUtil.getDbMetrics(servletRequest, dbTargetArr[0], dbTargetArr[1]);
                    }
                    setObject(dbMetrics);
                }

            };
            EMSecurityContext.getSecurityContext().doWorkAsUser(SYSMAN_USER, work);
            final String msg =
                oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(work.getObject());

            return Response.ok(msg).build();
        } catch (Exception e) {
            // A failure here still answers 200 OK. The body is a JSON string made of "Error while
            // collecting metrics: " followed by the message, so the page receives displayable text
            // instead of an HTTP error.
            try {
                final String msg =
                oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString("Error while collecting metrics: " + e.getLocalizedMessage());
                return Response.ok(msg).build();
            } catch (Exception e1) {
                // A 500 is returned only when serializing the error text itself fails.
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e1.getLocalizedMessage()).build();
            }
        } finally {
            removeContext();
        }
    }

    /** Services performance activity graph data of the given target
     */
    @Path ("/{dbcs_target}/servicesperfinfo")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getServicePerf(final @PathParam("dbcs_target") String targetName) {
        try {
            setContext();
            // Same flow as getPerfActivity; only the lookup called in doWork differs.
            DbWork<DbcsPerfInfo> work = new DbWork<DbcsPerfInfo>() {

                @Override
                public void doWork() throws Exception {
                    String[] dbTargetArr = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                    DbcsPerfInfo perfInfo = DbcsHomeLoadUtil.getServicesPerfInfo(servletRequest,
                                                                                 dbTargetArr[0],
                                                                                 dbTargetArr[1]);
                    setObject(perfInfo);
                }

            };
            // The lookup runs as SYSMAN, just as in the other endpoints.
            EMSecurityContext.getSecurityContext().doWorkAsUser(SYSMAN_USER, work);
            final String msg =
                oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(work.getObject());
            return Response.ok(msg).build();
        } catch (Exception e) {
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            removeContext();
        }
    }
    
    /** PDBs performance activity graph data of the given target
     */
    @Path ("/{dbcs_target}/pdbsperfinfo")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPdbsPerf(final @PathParam("dbcs_target") String targetName) {
        try {
            setContext();
            // Same flow as getPerfActivity, with the lookup switched to getPdbsPerfInfo.
            DbWork<DbcsPerfInfo> work = new DbWork<DbcsPerfInfo>() {

                @Override
                public void doWork() throws Exception {
                    String[] dbTargetArr = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                    DbcsPerfInfo perfInfo = DbcsHomeLoadUtil.getPdbsPerfInfo(servletRequest,
                                                                             dbTargetArr[0],
                                                                             dbTargetArr[1]);
                    setObject(perfInfo);
                }

            };
            // The lookup runs as SYSMAN here as well, and failures become a 500 below.
            EMSecurityContext.getSecurityContext().doWorkAsUser(SYSMAN_USER, work);
            final String msg =
                oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(work.getObject());
            return Response.ok(msg).build();
        } catch (Exception e) {
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            removeContext();
        }
    }

    /** Resources info (host CPU, active sessions, memory, data storage) of the given target
     */
    @Path ("/{dbcs_target}/resources")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getResources(final @PathParam("dbcs_target") String targetName) {
        try {
            setContext();
            // Declared final, unlike the work objects in most other endpoints, but it is used the
            // same way.
            final DbWork<DbcsResourcesInfo> work = new DbWork<DbcsResourcesInfo>() {

                @Override
                public void doWork() throws Exception {
                        // The connection is taken from the current execution context when doWork
                        // runs, not from repConn. This endpoint therefore does not depend on
                        // initializeManager having stored a connection.
                        String[] dbTargetArr = DbcsHomeLoadUtil.getDbTargetName(EMExecutionContext.getExecutionContext().getConnection(), targetName);
                        DbcsResourcesInfo resourcesInfo = DbcsHomeLoadUtil.getResourcesInfo(servletRequest,
                                                                                            dbTargetArr[0],
                                                                                            dbTargetArr[1]);
                        setObject(resourcesInfo);
                }

            };
            EMSecurityContext.getSecurityContext().doWorkAsUser(SYSMAN_USER, work);
            final String msg =
                oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(work.getObject());
            return Response.ok(msg).build();
        } catch (Exception e) {
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            removeContext();
        }
    }

    /** SQL monitoring info of the given target
     */
    @Path ("/{dbcs_target}/sqlmonitor")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlMonitoring(final @PathParam("dbcs_target") String targetName) {
        try {
            setContext();
            // The result is a list of maps, so the response body is a JSON array with one object
            // per map.
            final DbWork<List<HashMap>> work = new DbWork<List<HashMap>>() {

                @Override
                public void doWork() throws Exception {
                        String[] dbTargetArr = DbcsHomeLoadUtil.getDbTargetName(repConn, targetName);
                        // As in the other endpoints, only the first two entries of the resolved
                        // target array are used.
                        List<HashMap> sqlMonitorInfo = DbcsHomeLoadUtil.getSqlMonitoringInfo(servletRequest,
                                                                                             dbTargetArr[0],
                                                                                             dbTargetArr[1]);
                        setObject(sqlMonitorInfo);
                }

            };
            EMSecurityContext.getSecurityContext().doWorkAsUser(SYSMAN_USER, work);
            final String msg =
                oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(work.getObject());

            return Response.ok(msg).build();
        } catch (Exception e) {
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        } finally {
            removeContext();
        }
    }

}
