/*
 * Serves one GET endpoint, /db/migration/internal/prereqs/uidata, which serializes the
 * PrereqUiInfo from PrereqInternalApiUtil through the inherited mapper. The work runs between
 * setContext and removeContext.
 */
package oracle.sysman.db.migrate.restfulapi;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.migration.model.prereq.PrereqInternalApiUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.prereq.PrereqUiInfo;

/**
 * REST API used to provide information for prereq UI.
 */
@Path("/db/migration/internal/prereqs")
public class CloudMigrationPrereqsApi extends AbstractRestApi {
	private final static Logger log = Logger.getLogger(CloudMigrationPrereqsApi.class);

	@Path("/uidata")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPrereqUi()
	{
		try {
			setContext();

			PrereqUiInfo uiInfo = PrereqInternalApiUtil.getPrereqUiInfo();
			return Response.ok(oMapper.writeValueAsString(uiInfo)).build();
		}
		catch (Exception e) {
			log.severe("Error getting tools status: " + e.getMessage(), e);
			final String internalErrMsg = "Error getting tools status: " + e.getLocalizedMessage();
			// Failures return 500 with a plain message string, not through exceptionResponse.
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();
		}
		finally {
			//cleanup context
			removeContext();
		}
	}
}
