/*
 * Decides how a database profile is purged, based on the purge policy type held in the procedure
 * variables. It first resolves the profile component from the software library. For a
 * snapshot-count policy it hands the profile's internal path to the procedure for deletion in this
 * run. For a days policy it schedules a separate delete-profile procedure, unless a delete
 * submission GUID is already stored on the profile's image. The provisioning context is cleared in
 * a finally block, and each checked failure is logged and rethrown through logError.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compute step whose results go to procedure variables, the job log, the GI tables and a submitted
 * delete procedure; execute itself always returns null.
 */
public class ProfilePurgeInitializeDP extends ProfileBuilderAbstractComputeStep {

	private final static Logger s_logger = Logger.getLogger(ProfilePurgeInitializeDP.class);

	@Override
	public Object execute() throws ProcedureException {

		// Compared case-insensitively against SNAPSHOTS and DAYS; any other value, including null,
		// matches neither branch, so only the component lookup runs.
		String purgePolicyType = this.getVariableValueAsString("PROFILE_PURGE_POLICY_TYPE");
		this.writeDebugMsgToJobLog("Analyzing purge policy.\n");

		try {

			Component profileComponent = null;
			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

			// Must be set before the component lookups below; the finally block clears it on every
			// path.
			DbProfileSwlibUtil.setProvisioningContext(this.getExecutionContext().getContextConnection(), this.getLoginUserName());
			ProfileBuilderComponent profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();

			// The profile is located by its name and location under the "SUB_DbProfile" subtype.
			profileComponent = profBuilderComponent.getComponent(this.getVariableValueAsString("PROFILE_NAME"), this.getVariableValueAsString("PROFILE_LOCATION"),
					"SUB_DbProfile");

			if (GIObject.SNAPSHOTS.equalsIgnoreCase(purgePolicyType)) {

				this.writeDebugMsgToJobLog("Snapshots count purge policy configured.\n");
				this.writeDebugMsgToJobLog("Profiles will be deleted in this execution itself.\n");
				List<String> profileList = new ArrayList<String>();
				// The list holds one entry, the profile's internal path, and is paired with
				// PROFILE_SUBCOMPONENT_DELETE set to TRUE.
				profileList.add(compMgr.getComponentInternalPath(profileComponent.getUrn()));

				setListValuetoDPVariable("PROFILE_LOC_LIST", profileList, null);
				setVariableValue("PROFILE_SUBCOMPONENT_DELETE", "TRUE");

			} else if (GIObject.DAYS.equalsIgnoreCase(purgePolicyType)) {

				this.writeDebugMsgToJobLog("Days purge policy configured.\n");
				// The empty default makes the later check fall into the submit branch whenever no
				// image GUID is found.
				String deleteSubmissionGuid = "";

				GIManager giManager = new GIManager(ProfilePurgeInitializeDP.this.getConn());
				GIObject giObject = null;
				EntityPropertyType type = null;
				type = profileComponent.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
				// The mode is taken from the initial value of the DATA_CONTENT_MODE property type.
				String value = (String) type.getInitialValue();

				String versionId = "";
				// The image and version lookups happen only when a data content mode is set.
				// Without one, giObject stays null, and the GUID is not stored on an image further
				// down.
				if (!DbProvCommonUtil.isNullOrEmpty(value)) {
					String imageId = profileComponent.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
					giObject = giManager.getImage(imageId);
					// May be null or empty; the check below treats both as not yet scheduled.
					deleteSubmissionGuid = giObject.getmDeleteInstanceGUID();

					String dataVersionURN = profileComponent.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");

					Component profileDataComponent = profBuilderComponent.getComponent(dataVersionURN);
					versionId = profileDataComponent.getConfigurationProperties().getAsString("PROFILE_IMAGE_VERSION");

				}

				// A stored GUID means an earlier run already submitted the delete procedure, so a
				// second one is not created.
				if (deleteSubmissionGuid != null && !deleteSubmissionGuid.isEmpty()) {
					this.writeDebugMsgToJobLog("Delete profile procedure execution already scheduled.Skipping create of new one.\n");
				} else {
					this.writeDebugMsgToJobLog("Delete profile procedure execution not yet scheduled.Creating new Delete profile execution.\n");
					String purgePolicyValue = this.getVariableValueAsString("PROFILE_PURGE_POLICY_VALUE");

					ProcedureManager procMgr = ProcedureManagerFactory.instance(ProfilePurgeInitializeDP.this.getConn()).getManager();
					Schedule deleteSchedule = new Schedule();
					// Starts at the current time in the execution locale, and is replaced by the
					// creating schedule's start time when one is set.
					Calendar startCalendar = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
					ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(this.getExecutionContext().getExecutionGUID());
					ProcedureConfiguration currentProcConfig = procMgr.createProcedureConfiguration(createProcedureExecution);
					Schedule createProfileSchedule = currentProcConfig.getSchedule();

					if (createProfileSchedule.getStartTime() != null) {
						startCalendar.setTimeInMillis(createProfileSchedule.getStartTime().getTime());
					}

					// The policy value counts days from that start, for example a start on day 10
					// with value "7" gives day 17. A non-numeric value throws
					// NumberFormatException, which is not among the caught types.
					startCalendar.add(Calendar.DATE, Integer.parseInt(purgePolicyValue));

					// With frequency code 2 the creating schedule's interval is kept; any other
					// code yields code 3 with interval 1. Both keep the original end time and time
					// zone.
					if (createProfileSchedule.getFrequencyCode() == 2) {
						deleteSchedule = new Schedule(2, createProfileSchedule.getInterval(), new Timestamp(startCalendar.getTimeInMillis()),
								createProfileSchedule.getEndTime(), createProfileSchedule.getTimeZoneInfo());
					} else {
						deleteSchedule = new Schedule(3, 1, new Timestamp(startCalendar.getTimeInMillis()), createProfileSchedule.getEndTime(),
								createProfileSchedule.getTimeZoneInfo());
					}

					// The returned GUID identifies the submission and is what later runs find on
					// the image to skip resubmitting.
					String guid = DbProfileManager.submitDeleteProfileDP(deleteSchedule, purgePolicyType, purgePolicyValue,
							compMgr.getComponentInternalPath(profileComponent.getUrn()), ProfilePurgeInitializeDP.this.getConn());
					this.writeDebugMsgToJobLog("Delete profile procedure submitted. Submission GUID is " + guid + ".\n");

					this.writeDebugMsgToJobLog("Storing Submission GUID in GI tables.\n");
					// giObject is non-null only when a data content mode was set, so without a
					// mode the GUID is not recorded on an image.
					if (giObject != null) {
						giObject.setmDeleteInstanceGUID(guid);
						giManager.createImage(giObject);
					}

					// versionId is filled only in the same mode branch, so the version property is
					// written only for profiles with data content.
					if (!DbProvCommonUtil.isNullOrEmpty(versionId)) {
						giManager.addImageVersionProperty(versionId, GIPropEnum.DELETE_INSTANCE_GUID, guid);
					}

				}
			}

		} catch (LockedVariableException e) {
			// Every catch routes through logError, which throws, so the return at the end is
			// reached only on success or on an unmatched policy type.
			logError("Unable to set DP variable. " + e.getMessage(), e);
		} catch (EntitySearchException e) {
			logError("Unable to retrieve profile component. " + e.getMessage(), e);
		} catch (UrnException e) {
			logError("Unable to retrieve profile component. " + e.getMessage(), e);
		} catch (PropertyException e) {
			logError("Unable to retrieve profile component. " + e.getMessage(), e);
		} catch (ProvAppMissingDataException e) {
			logError("Unable to retrieve profile component. " + e.getMessage(), e);
		} catch (ComponentException e) {
			logError("Unable to retrieve profile component. " + e.getMessage(), e);
		} catch (SQLException e) {
			logError("Unable to retrieve profile component. " + e.getMessage(), e);
		} catch (GISException e) {
			logError("Unable to retrieve profile component. " + e.getMessage(), e);
		} catch (PAFException e) {
			logError("Unable to submit delete procedure. " + e.getMessage(), e);
		} finally {
			// Runs after the success path as well as after each rethrown error.
			ProvisioningRequest.clearContext();

		}

		return null;

	}

	/**
	 * Writes the message to the server log and the job log, then throws, so it never returns
	 * normally.
	 */
	private void logError(String message, Exception e) throws ProcedureException {
		s_logger.severe(message, e);
		this.writeErrMsgToJobLog(message);
		throw new ProcedureException(message, e);
	}
}
