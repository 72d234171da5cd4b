/*
 * Read-only REST endpoints under db/datasource that return datasources and related data as
 * pretty-printed JSON. Each handler first sets up the request context. It then runs a
 * DataSourceUtil query as SYSMAN on the repository connection and stores the result in an instance
 * field. Finally it serializes that field with the inherited mapper and filter provider. Any
 * exception in the lookup or in serialization becomes a 500 response, and removeContext runs in a
 * finally block either way. The repository connection is assigned in initializeManager, which has
 * to run before the handlers for the queries to receive a connection.
 */
package oracle.sysman.db.config.model.datasource.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.config.model.datasource.DataSourceUtil;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.db.provisioning.model.datasource.DataSourceBean;
import oracle.sysman.dbprov.dbprofile.DbBaseRestAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("db/datasource")
public class DataSourceAPI extends DbBaseRestAPI
{

  private final Logger       s_log        = Logger.getLogger(DataSourceAPI.class);

  /**
   * Assigned only in initializeManager and read inside every EMWork body.
   */
  private Connection         repConn      = null;

  /**
   * Query results are kept in fields rather than locals because the anonymous EMWork bodies can
   * assign an enclosing instance field but not a local variable of the handler.
   */
  List<ProfileVersionSummaryBean>   backups;

  private String             dsName;

  private DataSourceBean            datasource;

  private List<DataSourceBean>      datasources;

  private String             m_targetGuid;

  public void initializeManager() throws Exception
  {
    try {
      // A SQLException is logged and then rethrown, so the caller sees the failure rather than a
      // quietly unset connection.
      repConn = EMExecutionContext.getExecutionContext().getConnection();
    } catch (SQLException e) {
      s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
      throw e;
    }
  }

  @GET
  @Path("/list")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listDataSources()
  {
    try {
      setContext();
      // The repository query runs as SYSMAN rather than as the requesting user.
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", new EMWork()
      {
        @Override
        public void doWork() throws Exception
        {
          datasources = DataSourceUtil.getDataSources(repConn);
        }
      });
      // Serialization runs only after doWorkAsUser returns, so it writes whatever the EMWork body
      // stored; an exception from either step falls through to the catch below.
      String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(datasources);
      return Response.ok(msg).build();
    } catch (Exception e) {
      s_log.severe("Error while fetching data sources: " + e.getMessage(), e);
      // On failure the body is the exception's localized message as plain text, not JSON.
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    } finally {
      // Runs on success and on failure alike, undoing the setContext call made at the start of the
      // try.
      removeContext();
    }
  } // end listDataSources()

  @GET
  @Path("/{datasource}/backups")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getBackups(@PathParam("datasource") final String datasourceName)
  {
    try {
      setContext();
      // The path parameter is copied into the shared field so the EMWork body can pass it to the
      // backup query.
      dsName = datasourceName;
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", new EMWork()
      {
        @Override
        public void doWork() throws Exception
        {
          backups = DataSourceUtil.getBackups(dsName, repConn);
        }
      });
      String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(backups);
      return Response.ok(msg).build();
    } catch (Exception e) {
      s_log.severe("Error while fetching data sources: " + e.getMessage(), e);
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    } finally {
      removeContext();
    }
  } // end getBackups()

  @GET
  @Path("/{datasource}/describe")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getDetails(@PathParam("datasource") final String datasourceName)
  {
    try {
      setContext();
      dsName = datasourceName;
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", new EMWork()
      {
        @Override
        public void doWork() throws Exception
        {
          // Fills the single datasource field that the createdUsing endpoint also writes.
          datasource = DataSourceUtil.getDetails(dsName, repConn);
        }
      });
      String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(datasource);
      return Response.ok(msg).build();
    } catch (Exception e) {
      s_log.severe("Error while fetching data sources: " + e.getMessage(), e);
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    } finally {
      removeContext();
    }
  } // end getDetails()

  @GET
  @Path("/{targetguid}/createdUsing")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getUsedDataSource(@PathParam("targetguid") final String targetGuid)
  {
    try {
      setContext();
      m_targetGuid = targetGuid;
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", new EMWork()
      {
        @Override
        public void doWork() throws Exception
        {
          // Looks up the datasource by target GUID rather than by datasource name.
          datasource = DataSourceUtil.getUsedDataSource(m_targetGuid, repConn);
        }
      });
      String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(datasource);
      return Response.ok(msg).build();
    } catch (Exception e) {
      s_log.severe("Error while fetching data source: " + e.getMessage(), e);
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    } finally {
      removeContext();
    }
  }

  @GET
  @Path("/{targetguid}/createdFrom")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getDatasourcesFromTarget(@PathParam("targetguid") final String targetGuid)
  {
    try {
      setContext();
      // The list is cleared first; the query's returned list then replaces it outright rather than
      // being added to it.
      datasources = new ArrayList<DataSourceBean>();
      m_targetGuid = targetGuid;
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", new EMWork()
      {
        @Override
        public void doWork() throws Exception
        {
          datasources = DataSourceUtil.getDataSourcesFromTarget(m_targetGuid, repConn);
        }
      });
      String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(datasources);
      return Response.ok(msg).build();
    } catch (Exception e) {
      s_log.severe("Error while fetching data sources: " + e.getMessage(), e);
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    } finally {
      removeContext();
    }
  }
}
