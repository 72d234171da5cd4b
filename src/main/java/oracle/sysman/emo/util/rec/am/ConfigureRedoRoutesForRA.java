/*
 * Configures Data Guard redo routes on a primary database and each of its standbys, so that redo
 * ships to the other members and to RA destinations. execute checks the job arguments and binds
 * credentials, then generateData fills three maps keyed by DB unique name: member names, peer redo
 * destinations and RA destinations. configureRedoRoutes then runs once for the primary and once
 * per standby, reading those maps, so generateData must run first. All progress and errors go
 * through the shared job output writer that execute creates.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.ConfigureRedoRoutes;
import oracle.sysman.emo.util.rec.RecUtils;

public class ConfigureRedoRoutesForRA extends BrBaseDP implements Function {

	private static EMLogger m_logger = new EMLogger("ConfigureRedoRoutesForRA.class");
	/**
	 * Assigned near the start of execute and used by every helper for job-log and error output.
	 */
	JobOutputWriter  writer;
	/**
	 * Keys are "name:type" of the primary and each standby, and values are their DB_UNIQUE_NAME;
	 * values can repeat, so readers dedupe them when needed.
	 */
	Map<String, String> allMemebersDbUniqueNames = new HashMap<String, String>();
	/**
	 * For each member's unique name, one Redo entry per other member. Filled by generateData.
	 */
	Map<String, List<ConfigureRedoRoutes.Redo>> targetToRedoDest = new HashMap<String, List<ConfigureRedoRoutes.Redo>>();
	/**
	 * For each member's unique name, its RA destinations. Only read on the GOLD/PLATINUM path, and
	 * skipped for members flagged not to be configured.
	 */
	Map<String, List<ConfigureRedoRoutes.Redo>> targetToRaDest = new HashMap<String, List<ConfigureRedoRoutes.Redo>>();

	@Override
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
		m_logger.info("ConfigureRedoRoutesForRA:execute()");
		try{
			Target dbTarget = null;
			setExecutionContext(execContext);
			Connection repConn = execContext.getConnection();
			execContext.getJobOwner();
			writer = new JobOutputWriter(getExecutionContext(), repConn);
			// The header is written here and the footer on both the success and the failure path,
			// so each run is bracketed in the job log.
			writer.writeDebugMsgToJobLog(RecUtils.getHeader());

			// If there is no repository connection, no execution data or no argument list, nothing
			// is configured; the method still writes the footer and returns null.
			if (repConn != null) {
				ExecutionData execData = execContext.getExecutionData();
				if (execData != null){
					writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CONFIG_REDO_ROUTES_INITIALIZE"));
					if(arglist != null){
						// An empty arglist throws ArrayIndexOutOfBoundsException here, which the
						// catch below wraps as a ProcedureException.
						if(!(arglist[0] instanceof Target)) {
							m_logger.error("RunRmanRemoteOp.execute() Insufficient number of arguments or invalid arguments passed.");
							throw new IllegalArgumentException(
									m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
						}
						// get database target
						dbTarget = (Target) arglist[0];
						if (dbTarget == null) {
							m_logger.error("RunRmanRemoteOp.execute() Insufficient number of arguments or invalid arguments passed.");
							throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
						}


						// A credential-set reference is bound to the primary's name and type; the
						// same references are later used to connect to every standby as well.
						EMCredentialReference dbCredRef = (EMCredentialReference) dbTarget.getCredentials().get("dbCreds");
						if (dbCredRef != null) {
							if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
								EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbCredRef;
								credRefSet.setTargetName(dbTarget.getName(), dbTarget.getType());
							}
						} else {
							m_logger.debug("ConfigureRedoRoutesForRA:execute() unable to retrieve dbhost credentials");
						}

						EMCredentialReference hostCredRef = (EMCredentialReference) dbTarget.getCredentials().get("dbHostCreds");
						if (hostCredRef != null) {
							if (hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
								EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) hostCredRef;
								credRefSet.setTargetName(dbTarget.getName(), dbTarget.getType());
							}
						} else {
							m_logger.debug("BounceDB:execute() unable to retrieve dbhost credentials");
						}


						// get setup configuration
						String setupConfig = ((ScalarValue)execData.getVariable("SETUP_CONFIGURATION").getValue()).getActualValue();
						// checkEmpty treats null, "" and the literal "null" as no setup, and in
						// that case no routes are changed.
						if(!checkEmpty(setupConfig)){

							//get the standby target list
							TargetList standbyTargets = (TargetList) dbTarget.getProperty("standbyTargets");

							// Must run before configureRedoRoutes, which reads the maps this call
							// fills.
							generateData(dbTarget, standbyTargets, repConn, dbCredRef);

							//update redo routes after getting local dest and remote dest
							configureRedoRoutes(execData, repConn, dbTarget, dbCredRef, hostCredRef, setupConfig, standbyTargets, dbTarget);
							for (Target standby : standbyTargets.getValues()) {
									configureRedoRoutes(execData, repConn, standby, dbCredRef, hostCredRef, setupConfig, standbyTargets, dbTarget);
							}
						}
					}
				}
			}
		}
		catch(Throwable ex){
			// Any Throwable, runtime errors included, is logged, closed with the footer and
			// rethrown carrying only ex.toString().
			m_logger.error(ex.getMessage(),ex);
			writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
			throw new ProcedureException(ex.toString());
		}
		writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
		return null;
	}

	private boolean checkEmpty(String val) {
		// For example, a scalar whose actual value is the text "null" counts as empty.
		return val == null || val.isEmpty() || val.equals("null");
	}

	private void configureRedoRoutes(ExecutionData execData, Connection repConn, Target dbTarget, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, String setupConfig, TargetList standbyTargets, Target prmyTarget) throws VxxStandbyException, SQLException, EMCredentialException, ProcedureException{

		// An explicit REDO_ROUTE on the target is applied as given and takes precedence over the
		// generated destinations.
		String redoRoute = getTargetScalarValue(dbTarget, "REDO_ROUTE");
		String dbUniqueName = getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME");
		// parseBoolean yields true only for "true" in any case; anything else, including null,
		// gives false.
		boolean shipFromStandby = Boolean.parseBoolean(((ScalarValue)execData.getVariable("SHIP_FROM_STANDBY").getValue()).getActualValue());
		// When this is "true", RA destinations are left out of the generated route.
		String isNotBeingConfigured = getTargetScalarValue(dbTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO");
		EMConnection targetConn = null;
		try {
			// Connects to this member, standby or primary, using the primary's database
			// credential.
			targetConn =  DBJobObject.createConnection(dbTarget.getName(), dbTarget.getType(),  dbCredRef.getCredential(), repConn);
			ConfigBean configBean =null;
			ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale());
			configBean = StandbyUtil.prepareConfigBean(dbTarget.getName(), dbTarget.getType(),   dbCredRef, hostCredRef, getExecutionContext().getServletContext(), (OracleConnection)repConn, bundle);

			// Without a broker configuration, or with one that lists no databases, the member is
			// skipped silently; the finally block still closes the connection.
			if(configBean == null || configBean.getDBs().isEmpty()){
				return;
			}


			// Explicit-route path: only the route text and broker name are passed. Success needs
			// both a true return and "SUCCESS" in the output; anything else goes to the error log.
			if(!checkEmpty(redoRoute)){
				writer.writeDebugMsgToJobLog(m_resourceBundle.getString("UPDATING_REDO_ROUTES"));
				ConfigureRedoRoutes routes = new ConfigureRedoRoutes();
				routes.setRedoRoute(redoRoute);
				routes.setMemberBrokerName(configBean.getConfig().getDB(dbUniqueName).getBrokerName());
				boolean updated =  routes.updateRedoRoute(targetConn);
				writer.writeDebugMsgToJobLog("INFO: " + routes.getOutput());
				if(updated && routes.getOutput().contains("SUCCESS")){
					writer.writeDebugMsgToJobLog(m_resourceBundle.getString("UPDATED_REDO_ROUTES"));
				}else{
					writer.writeToErrLogAndThrowException(m_resourceBundle.getString("ERR_UPDATING_REDO_ROUTES"));
				}

			}else if (setupConfig.equalsIgnoreCase("GOLD") || setupConfig.equalsIgnoreCase("PLATINUM")){

				// Reads the member's current "redoroutes" broker property through the
				// configuration's own connection.
				String currentRedoRoute = configBean.getConfigImpl().getPropertyUsingID("redoroutes", configBean.getConfig().getDB(dbUniqueName).getObjectID(), configBean.getConfigImpl().getConnection());
				// For dbUniqueName "boston" this matches "boston : ALL" or "local:ALL", with
				// optional spaces around the colon. It is case-sensitive, so "LOCAL:ALL" does not
				// match, and Pattern.quote keeps special characters in the name literal.
				String m = "(\\b(?:"+Pattern.quote(dbUniqueName)+"|local)[ ]*:[ ]*ALL)";
				Pattern pattern = Pattern.compile(m);
				Matcher matcher = pattern.matcher(currentRedoRoute == null ? "" : currentRedoRoute);

				/* update unless a different redo route is already set */
				if(currentRedoRoute == null || currentRedoRoute.isEmpty() || matcher.find()){
					writer.writeDebugMsgToJobLog(m_resourceBundle.getString("UPDATING_REDO_ROUTES"));
					ConfigureRedoRoutes routes = new ConfigureRedoRoutes();
					// redoRoute is null, empty or "null" on this path, so the generated
					// destinations define the route.
					routes.setRedoRoute(redoRoute);
					routes.setRedoDest(targetToRedoDest.get(dbUniqueName));
					// isNotBeingConfigured must not be null here, since equalsIgnoreCase is called
					// on it directly.
					if(!isNotBeingConfigured.equalsIgnoreCase("true")){
						routes.setRaDest(targetToRaDest.get(dbUniqueName));
					}
					routes.setDbUniqueName(dbUniqueName);
					routes.setSetupConfig(setupConfig);
					// Deduplicates the unique names through a HashSet, so the order of the
					// resulting list is not defined.
					routes.setAllmembersDbUniqueNames(new ArrayList<String>(new HashSet<String>(allMemebersDbUniqueNames.values())));
					routes.setMemberBrokerName(configBean.getConfig().getDB(dbUniqueName).getBrokerName());
					// Shipping from a standby is honoured only for GOLD, even when the job
					// variable is true for PLATINUM.
					routes.setShipFromStandby(setupConfig.equalsIgnoreCase("GOLD") && shipFromStandby);

					boolean updated =  routes.updateRedoRoute(targetConn);
					writer.writeDebugMsgToJobLog("INFO: " + routes.getOutput());
					if(updated && routes.getOutput().contains("SUCCESS")){
						writer.writeDebugMsgToJobLog(m_resourceBundle.getString("UPDATED_REDO_ROUTES"));
					}else{
						writer.writeToErrLogAndThrowException(m_resourceBundle.getString("ERR_UPDATING_REDO_ROUTES"));
					}

				}else{
					writer.writeDebugMsgToJobLog(m_resourceBundle.getString("REDO_ROUTES_ALREADY_SET"));
				}
			}

		} catch (SQLException e) {
			// A SQLException is reported with the member's name:type. Connection cleanup happens
			// in finally on every path, including the early return.
			writer.writeToErrLogAndThrowException("Error configuring redo routes for database " + dbTarget.getName() + ":" + dbTarget.getType()+ "." + e);
		} finally {
			JDBCUtil.close(targetConn);
		}

	}

	private void generateData(Target dbTarget, TargetList standbyTargets, Connection repConn, EMCredentialReference dbCredRef) throws ProcedureException, EMCredentialException{

		EMConnection targetConn = null;
		// Stays true unless the primary's version reads as lower than 12.2.0.0.0. The primary's
		// version alone decides the RA format for all members.
		boolean is122 = true;
		try{
			targetConn = DBJobObject.createConnection(dbTarget.getName(), dbTarget.getType(),  dbCredRef.getCredential(), repConn);
			// A result of -1 from compareVersions means the connected database's version is below
			// 12.2.0.0.0.
			if(VersionUtil.compareVersions(targetConn.getDBVersion(), "12.2.0.0.0", 4)  == -1 ){
				is122 = false;
			}
		}catch (SQLException e){
			writer.writeToErrLogAndThrowException("Error getting connection for database " + dbTarget.getName() + ":" + dbTarget.getType()+ "." + e);
		}finally {
			JDBCUtil.close(targetConn);
		}

		ConfigureRedoRoutes configureRedoRoutes = new ConfigureRedoRoutes();

		// Keys are per target, so two targets with the same unique name both stay in the map and
		// give duplicate values.
		allMemebersDbUniqueNames.put(dbTarget.getName() + ":" + dbTarget.getType(), getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME"));
		for(Target standby : standbyTargets.getValues()){
			String dbUn = getTargetScalarValue(standby, "DB_UNIQUE_NAME");
			allMemebersDbUniqueNames.put(standby.getName() + ":" + standby.getType(), dbUn);
		}

		//generate data for redo destination
		List<ConfigureRedoRoutes.Redo> dest = new ArrayList<ConfigureRedoRoutes.Redo>();
		String dbUN = getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME");
		// Each member gets every other member's unique name, compared case-insensitively, with
		// empty priority and mode. For members A, B and C, A gets [B, C].
		for(String member : allMemebersDbUniqueNames.values()){
			if(!member.equalsIgnoreCase(dbUN)){
				dest.add(configureRedoRoutes.createRedo(member, "", ""));
			}
		}
		targetToRedoDest.put(dbUN, dest);

		for(Target standby : standbyTargets.getValues()){
			dest = new ArrayList<ConfigureRedoRoutes.Redo>();
			dbUN = getTargetScalarValue(standby, "DB_UNIQUE_NAME");
			for(String member : allMemebersDbUniqueNames.values()){
				if(!member.equalsIgnoreCase(dbUN)){
					dest.add(configureRedoRoutes.createRedo(member, "", ""));
				}
			}
			targetToRedoDest.put(dbUN, dest);
		}

		// Before 12.2, each member gets a single Redo: a main RA plus at most one alternate,
		// chained through setRedo.
		if(!is122){
			//generate data for ra destination

			List<ConfigureRedoRoutes.Redo> redos = new ArrayList<ConfigureRedoRoutes.Redo>();
			// For the primary, the first RA is always the main one whatever its ONLY_SBY_RA value.
			// The alternate is the first later entry whose ONLY_SBY_RA is "false". An empty list
			// throws here.
			List<Target> raTargetList = ((TargetList) dbTarget.getProperty("amdbTarget")).getValues();
			String amdbUniqueName = getTargetScalarValue(raTargetList.get(0), "AMDB_UNIQUE_NAME");
			String xptMode = getTargetScalarValue(raTargetList.get(0), "XPT_MODE");
			ConfigureRedoRoutes.Redo redo = configureRedoRoutes.createRedo(amdbUniqueName, "", xptMode);

			for(int i=1; i<raTargetList.size(); i++){
				if(getTargetScalarValue(raTargetList.get(i), "ONLY_SBY_RA").equalsIgnoreCase("false")){
					amdbUniqueName = getTargetScalarValue(raTargetList.get(i), "AMDB_UNIQUE_NAME");
					xptMode = getTargetScalarValue(raTargetList.get(i), "XPT_MODE");
					redo.setRedo(configureRedoRoutes.createRedo(amdbUniqueName, "", xptMode));
					break;
				}
			}
			redos.add(redo);
			targetToRaDest.put(getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME"), redos);

			for(Target stby : standbyTargets.getValues()){
				redos = new ArrayList<ConfigureRedoRoutes.Redo>();
				// For a standby, entry 0 is the main RA and entry 1, if present, the alternate,
				// with no ONLY_SBY_RA check. Any further entries are ignored.
				raTargetList = ((TargetList) stby.getProperty("stbyamdbTarget")).getValues();
				amdbUniqueName = getTargetScalarValue(raTargetList.get(0), "AMDB_UNIQUE_NAME");
				xptMode = getTargetScalarValue(raTargetList.get(0), "XPT_MODE");
				redo = configureRedoRoutes.createRedo(amdbUniqueName, "", xptMode);

				if(raTargetList.size() >1){
					amdbUniqueName = getTargetScalarValue(raTargetList.get(1), "AMDB_UNIQUE_NAME");
					xptMode = getTargetScalarValue(raTargetList.get(1), "XPT_MODE");
					redo.setRedo(configureRedoRoutes.createRedo(amdbUniqueName, "", xptMode));
				}
				redos.add(redo);
				targetToRaDest.put(getTargetScalarValue(stby, "DB_UNIQUE_NAME"),redos);
			}

		}else{
			// From 12.2 on, each RA whose ONLY_SBY_RA is "false" becomes its own Redo carrying its
			// PRIORITY. The list can end up empty.
			List<ConfigureRedoRoutes.Redo> redos = new ArrayList<ConfigureRedoRoutes.Redo>();
			List<Target> raTargetList = ((TargetList) dbTarget.getProperty("amdbTarget")).getValues();
			for(Target ra :  raTargetList){
				if(getTargetScalarValue(ra, "ONLY_SBY_RA").equalsIgnoreCase("false")){
					String amdbUniqueName = getTargetScalarValue(ra, "AMDB_UNIQUE_NAME");
					String xptMode = getTargetScalarValue(ra, "XPT_MODE");
					String priority = getTargetScalarValue(ra, "PRIORITY");
					ConfigureRedoRoutes.Redo redo = configureRedoRoutes.createRedo(amdbUniqueName, priority, xptMode);
					redos.add(redo);
				}
			}
			targetToRaDest.put(getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME"), redos);

			// Standbys use their own "stbyamdbTarget" list with the same ONLY_SBY_RA filter and
			// priorities.
			for(Target stby : standbyTargets.getValues()){
				redos = new ArrayList<ConfigureRedoRoutes.Redo>();
				raTargetList = ((TargetList) stby.getProperty("stbyamdbTarget")).getValues();
				for(Target ra :  raTargetList){
					if(getTargetScalarValue(ra, "ONLY_SBY_RA").equalsIgnoreCase("false")){
					String amdbUniqueName = getTargetScalarValue(ra, "AMDB_UNIQUE_NAME");
					String xptMode = getTargetScalarValue(ra, "XPT_MODE");
					String priority = getTargetScalarValue(ra, "PRIORITY");
					ConfigureRedoRoutes.Redo redo = configureRedoRoutes.createRedo(amdbUniqueName, priority, xptMode);
					redos.add(redo);
					}
				}
				targetToRaDest.put(getTargetScalarValue(stby, "DB_UNIQUE_NAME"), redos);
			}

		}

	}
}
