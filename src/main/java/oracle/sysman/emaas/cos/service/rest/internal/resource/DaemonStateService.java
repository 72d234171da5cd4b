package oracle.sysman.emaas.cos.service.rest.internal.resource;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.DaemonAlreadyActivatedException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManager;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManagers;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.StatefulPartitionManager;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.PartitionManagerState;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.Checkpointable;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.ThreadNameClosure;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.LastSnapshotDateMetric;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This service can be used to start/stop/release/acquire Daemon tasks and to force
 * a snapshot of a stateful daemon.
 */
@Path("/coordinators")
@Produces(MediaType.APPLICATION_JSON)
public class DaemonStateService
{

	private static final Logger LOGGER = LogManager.getLogger(DaemonStateService.class);

	/**
	 * Passed to resume and suspend so the manager can tell a REST request from an internal state
	 * change.
	 */
	private final static boolean USER_TRIGGERED = true;
	private final static ObjectMapper OBJECT_MAPPER = JSONReader.getCosJacksonMapper();

	/**
	 * Returns the state of all daemons currently running in this JVM
	 *
	 * @return A list of daemon service state
	 */
	@GET
	public Response getDaemonsState()
	{
		LOGGER.info("Getting state of all daemons");
		List<PartitionManagerState> state;
		try {
			state = PartitionManagers.getDaemonServiceState();
			LOGGER.debug("Successfully retrieved state: {}", state);
		} catch (Exception e) {
			LOGGER.error("Error while getting daemon state.", e);
			return Response.status(Status.BAD_REQUEST).build();
		}
		return Response.ok(state).build();
	}


	/**
	 * Starts the specified Daemon
	 *
	 * @param daemonName The name of the daemon that must be started
	 *
	 * @return the state of all daemons, or an error entity if the daemon could not be found or started
	 */
	@Path("/{daemonName: [a-zA-Z0-9_-]+}/start")
	@Produces(MediaType.APPLICATION_JSON)
	@PUT
	public Response start(@PathParam("daemonName") String daemonName)
	{

		LOGGER.info("Daemon {} was requested to start", daemonName);

		PartitionManager manager = PartitionManagers.get(daemonName);
		if (manager == null) {
			LOGGER.warn("Daemon {} doesn't exist in the system to perform the action", daemonName);
			// Lookup and resume failures return HTTP 200 with an Error entity rather than an error
			// status, so callers must inspect the body to tell failure from success.
			oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
					Collections.singletonList("Supplied daemon doesn't exist"));
			return Response.ok(error).build();
		}

		try {
			// USER_TRIGGERED is always true here, so every resume and suspend from this resource
			// is marked as user-initiated.
			manager.resume(USER_TRIGGERED);
		} catch (Exception e) {
			oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
					Collections.singletonList("Supplied Daemon couldn't be started"+e.getMessage()));
			return Response.ok(error).build();
		}

		// On success the reply is the state of every daemon in this JVM, not only the one that was
		// started; if reading that state fails, the reply becomes a bare 400.
		return getDaemonsState();
	}


	/**
	 * Stops the specified Daemon
	 *
	 * @param daemonName The name of the daemon that must be stopped
	 *
	 * @return the state of all daemons, or an error entity if the daemon could not be found or stopped
	 */
	@Path("/{daemonName: [a-zA-Z0-9_-]+}/stop")
	@Produces(MediaType.APPLICATION_JSON)
	@PUT
	public Response stop(@PathParam("daemonName") String daemonName)
	{
		 LOGGER.info("Daemon {} was requested to stop", daemonName);

		PartitionManager manager = PartitionManagers.get(daemonName);
		if (manager == null) {
			oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
					Collections.singletonList("Supplied daemon doesn't exist"));
			return Response.ok(error).build();
		}

		try {
			// The exception message is appended directly to the error text, with no separator
			// between the two.
			manager.suspend(USER_TRIGGERED);
		} catch (Exception e) {
			oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
					Collections.singletonList("Supplied Daemon couldn't be stopped"+e.getMessage()));
			LOGGER.error("Error stopping the daemons "+error.getErrorMessages());
			return Response.ok(error).build();
		}
		return getDaemonsState();

	}


	/**
	 * Forces a checkpoint on a particular daemon
	 *
	 * @param daemonName The name of the daemon that must be checkpointed
	 *
	 * @return The last snapshot date metrics as JSON, or a 400-based response code otherwise
	 */
	@Path("/{daemonName: [a-zA-Z0-9_-]+}/snapshot")
	@Produces(MediaType.APPLICATION_JSON)
	@PUT
	public Response forceSnapshot(@PathParam("daemonName") String daemonName)
	{
		LOGGER.info("Force snapshot for Daemon {}", daemonName);

		// Unlike the other endpoints, this goes through an overridable lookup, and a missing
		// daemon yields a 400 status instead of a 200 with an Error entity.
		PartitionManager manager = getPartitionManager(daemonName);
		if (manager == null) {
			LOGGER.error("Daemon {} doesn't exist in the system to perform the action", daemonName);
			oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
					Collections.singletonList("Supplied daemon doesn't exist"));
			return Response.status(Status.BAD_REQUEST).entity(error).build();
		}

		// The type check is against Checkpointable, but the cast below is to
		// StatefulPartitionManager; a Checkpointable manager that is not a
		// StatefulPartitionManager would throw ClassCastException here.
		if (manager instanceof Checkpointable) {
			StatefulPartitionManager statefulPartitionManager = (StatefulPartitionManager) manager;
			Status status;
			try {
				statefulPartitionManager.createCheckpoint();
				status = Status.OK;
				String message = String.format("Checkpoint creation complete for %s", daemonName);
				LOGGER.debug(message);
			} catch (Exception e) {
				String message = String.format("Could not create checkpoint for daemon %s", daemonName);
				LOGGER.error(message, e);
				status = Status.BAD_REQUEST;
			}

			// The snapshot metrics are returned even when checkpoint creation failed, so a 400
			// body may still hold the dates of earlier snapshots.
			Map<String, LastSnapshotDateMetric> lastSnapshotDateMetric = statefulPartitionManager.getLastSnapshotDateMetric();
			// Stays empty when there are no metrics or serialization fails, giving an empty body
			// with the checkpoint status.
			String details = "";
			try {
				if (lastSnapshotDateMetric != null) {
					details = OBJECT_MAPPER.writeValueAsString(lastSnapshotDateMetric);
				}
			} catch (Exception e) {
				LOGGER.warn("Error while generating response", e);
			}
			return Response.status(status).entity(details).build();
		}

		String message = String.format("Supplied daemon %s is not stateful", daemonName);
		LOGGER.warn(message);
		return Response.status(Status.BAD_REQUEST).entity(message).build();
	}

	/**
	 * Looks up the partition manager of the given daemon
	 *
	 * @param daemonName The name of the daemon
	 */
	protected PartitionManager getPartitionManager(String daemonName)
	{
		return PartitionManagers.get(daemonName);
	}


	/**
	 * Convenience function to release daemon tasks if required.
	 *
	 * @param daemonName The daemon that should be released
	 *
	 * @return the state of all daemons, or an error entity if the daemon could not be found or released
	 */
	@Path("/{daemonName: [a-zA-Z0-9_-]+}/release")
	@Produces(MediaType.APPLICATION_JSON)
	@PUT
	public Response release(@PathParam("daemonName") String daemonName)
	{
		// The thread name is changed for the whole release, including the state lookup in the
		// reply, and is restored when the try block closes.
		try (ThreadNameClosure closure = new ThreadNameClosure("DaemonStateService-Release")) {

			LOGGER.info("Daemon {} was requested to release", daemonName);

			PartitionManager manager = PartitionManagers.get(daemonName);
			if (manager == null) {
				oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
						Collections.singletonList("Supplied daemon doesn't exist"));
				return Response.ok(error).build();
			}

			try {
				manager.stopAllDaemonServices();
			} catch (Exception e) {
				oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
						Collections.singletonList("Supplied Daemon couldn't be release"));
				LOGGER.error("Error releasing the daemons ", e);
				return Response.ok(error).build();
			}
			return getDaemonsState();
		}
	}

	/**
	 * Convenience function to acquire daemon tasks if required.
	 *
	 * @param daemonName The daemon that should be acquired
	 *
	 * @return a status map once starting was initiated, or an error entity if the daemon could not be found or acquired
	 */
	@Path("/{daemonName: [a-zA-Z0-9_-]+}/acquire")
	@Produces(MediaType.APPLICATION_JSON)
	@PUT
	public Response acquire(@PathParam("daemonName") String daemonName)
	{

		LOGGER.info("Daemon {} was requested to acquire", daemonName);
		PartitionManager manager = PartitionManagers.get(daemonName);
		if (manager == null) {
			oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
					Collections.singletonList("Supplied daemon doesn't exist"));
			return Response.ok(error).build();
		}
		try {
			// Only the start call runs under the changed thread name; the error paths below run
			// after it has been restored.
			try (ThreadNameClosure closure = new ThreadNameClosure("DaemonStateService-Acquire")) {
				manager.startAllDaemonServices();
			}
		}catch(DaemonAlreadyActivatedException exp){
			oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
					Collections.singletonList("One or more Daemons are already acquired"));
			// The Error entity is passed as the log argument, not the exception, so no stack trace
			// is logged for acquire failures.
			LOGGER.error("Supplied Daemon is already acquired", error);
			return Response.ok(error).build();

		}
		catch (Exception e) {
			oracle.sysman.emaas.cos.service.rest.errors.Error error = new oracle.sysman.emaas.cos.service.rest.errors.Error(-1,
					Collections.singletonList("Supplied Daemon couldn't be acquired"));
			LOGGER.error("Error acquiring the daemons ", error);
				return Response.ok(error).build();
		}
		// A successful acquire reports only that starting was initiated; the daemons may not be
		// running when this reply is sent.
		Map<String,String> status = new HashMap<>();
		status.put("status","Starting of daemons initiated");
		return Response.ok(status).build();
	}
}
