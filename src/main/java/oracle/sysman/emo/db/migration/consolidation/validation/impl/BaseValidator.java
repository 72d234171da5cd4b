/*
 * Validates a list of consolidation mappings against the management repository. It opens a
 * repository connection, checks the software library once, then checks each mapping's source,
 * destination and configuration data in list order. The fields mappingIndex, tagName and tagIndex
 * record which mapping and which field is being checked. When a ConsolidationValidationException
 * escapes, those values are copied onto it, so the caller learns where validation failed. The
 * connection is closed in the finally block whether validation passes or fails.
 */
package oracle.sysman.emo.db.migration.consolidation.validation.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.migration.consolidation.bean.ConfigData;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.DestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidator;

public class BaseValidator implements ConsolidationValidator {

	/**
	 * Source of the exception messages, such as EMPTY_MAPPING.
	 */
	ResourceBundle bundle = ResourceBundle
	.getBundle("oracle.sysman.emo.db.migration.consolidation.rsc.DBConsolidationMsg");
    
	/**
	 * Opened by initValidation and closed by cleanUp during each validate call; every repository
	 * check in between reads it.
	 */
	Connection repoCon;
	/**
	 * Zero-based position of the mapping under check; it stays -1 when validation fails before the
	 * loop, for example on an empty list.
	 */
	protected int mappingIndex = -1;
	/**
	 * Set just before each check, together with tagIndex, so a thrown exception can name the
	 * failing field.
	 */
	protected String tagName;
	protected int tagIndex;
	
	/* 
	 * Base validator for common checks between Physical and Logical consolidation
	 * */
	
	public void validate(List<ConsolidationData> consolidationDatatList) throws ConsolidationValidationException, Exception {
		try {
			// Runs before the empty-list check, but the finally block still closes the connection
			// if that check throws.
			initValidation();
			ConsolidationData data;
			// Both a null list and an empty list are rejected with the same message.
			if(consolidationDatatList==null || consolidationDatatList.size()<1){
				throw new ConsolidationValidationException(bundle.getString("EMPTY_MAPPING"));
			}
			
			//Validate software library
			ConsValidationUtils.validateSWLib();
			
			Iterator<ConsolidationData> dataIterator = consolidationDatatList.iterator();
			int c=0;
			
			while (dataIterator.hasNext()) {
				data = dataIterator.next();
				// Post-increment gives the first mapping index 0 and the third index 2.
				mappingIndex = c++;
				//Validate SourceData
				validateSourceData(data);
				//Validate Destination Data
				validateDestData(data);
				//Validate Config Data
				validateConfigData(data);
			}
		} catch(ConsolidationValidationException e){
			// Only this exception type receives the location; any other exception passes through
			// unchanged.
			e.setTagName(tagName);
			e.setTagIndex(tagIndex);
			e.setMappingIndex(mappingIndex);
			throw e;
		} finally {
			cleanUp();
		}
	}
	private void validateConfigData(ConsolidationData data)
			throws EMCredentialException, Exception {
		ConfigData configData = data.getConfigData();
		String tuningSetName = configData.getTuningSetName();
		String spaTaskName = configData.getSpaTaskName();
		SourceData sourceData = data.getSourceData();
		// A null or empty tuning set name skips this check.
		if (!ExecutionUtils.isEmpty(tuningSetName)) {
			// If name is provided for SQL Tuning Set, validate it
			tagName = "sqlTuningSetName";
			tagIndex = 0;
			ConsValidationUtils.validateSqlTuningSetName(repoCon,
					sourceData.getDbTargetName(), sourceData
							.getDbTargetType(), sourceData
							.getDbSysCredName(), data.getEmUser(), configData
							.getTuningSetName());
		}
		if (!ExecutionUtils.isEmpty(spaTaskName)) {
			tagName = "sqlTuningSetName";
			tagIndex = 0;
			// Skip this check for ONLINE_TTS, Offline migration or Data Guard in downtime mode
			boolean runSPACheck = true;
			// Example: type ONLINE_DATAGUARD with execution mode DOWNTIME skips the SPA check,
			// while ONLINE_DATAGUARD in any other mode runs it.
			if ("ONLINE_TTS".equals(data
					.getConsolidationType())
					|| "OFFLINE".equals(data
							.getConsolidationType())
					|| ("ONLINE_DATAGUARD".equals(data
							.getConsolidationType()) && "DOWNTIME"
							.equals(data.getConfigData().getExecutionMode()))) {
				runSPACheck = false;
			}
			if (runSPACheck) {

				// The EM user comes before the credential name here, the reverse of the order
				// passed to validateSqlTuningSetName.
				ConsValidationUtils.validateSpaTaskName(repoCon, sourceData
						.getDbTargetName(), sourceData.getDbTargetType(), data
						.getEmUser(), sourceData.getDbSysCredName(),
						spaTaskName);
			}
		}
	}
	
	private void cleanUp(){
		JDBCUtil.close(repoCon);
	}
	private void initValidation() throws SQLException{
		repoCon = EMSecurityContext.getConnection();
	}
	
	private void validateDestData(ConsolidationData data) throws ConsolidationValidationException, SQLException {
		DestinationData destinationData = data.getDestinationData();
		// Validate HostTarget existence
		tagName = "targetName";
		tagIndex=1;
		// The destination host target must exist before its credentials are checked.
		ConsValidationUtils.validateTargetExistence(destinationData.getDestHostTargetName(),
				destinationData.getDestHostTargetType(), repoCon);
		
		// Validate SYSDBA creds (For Migration Only)
		if ("ONLINE_TTS".equals(data.getConsolidationType())
				|| "OFFLINE".equals(data.getConsolidationType()) )  {
			// For these two types the destination data is cast to OfflineDestinationData. A
			// ClassCastException here is not a ConsolidationValidationException, so it carries no
			// tag or mapping location.
			OfflineDestinationData destData = (OfflineDestinationData) data
					.getDestinationData();
			tagName = "sysdbaCreds";
			tagIndex=1;
			ConsValidationUtils.validateSysdbaCred(destData.getDestHostTargetName(),
					destData.getDestHostTargetType(), destData.getDbCredsOwner(), 
					destData.getDbCreds());
		}
		
		String hostName = null;
		// For RMAN_CLONE and ONLINE_DATAGUARD, the destination target name serves directly as the
		// host name. For other types, the host is looked up in the repository from the target.
		if ("RMAN_CLONE".equals(data.getConsolidationType())
				|| "ONLINE_DATAGUARD".equals(data.getConsolidationType())) {
			tagName = "hostCreds";
			tagIndex=0;
			hostName = destinationData.getDestHostTargetName();
		} else {
			tagName = "dbHostCreds";
			tagIndex=1;
			hostName = ExecutionUtils.getHostName(repoCon,
					destinationData.getDestHostTargetName(),
					destinationData.getDestHostTargetType());
		}
		// Validate Target Host Credentials
		ConsValidationUtils.validateDestHostCredentials(hostName,
				destinationData.getDestHostCred(),
				destinationData.getDestHostCredOwner());
	}
	
	private void validateSourceData(ConsolidationData data) throws ConsolidationValidationException, SQLException {
	
		SourceData sourceData = data.getSourceData();
	
		tagName = "targetName";
		tagIndex = 0;
		
		// Validate Source Standby Database target
		if ("RMAN_CLONE"
								.equals(data.getConsolidationType())
								|| "ONLINE_DATAGUARD"
								.equals(data.getConsolidationType())) {
			ConsValidationUtils.validateStandbySource(sourceData
					.getDbTargetName(), sourceData.getDbTargetType(),repoCon);
		}
		
		// Validate source database target existence
		ConsValidationUtils.validateTargetExistence(sourceData.getDbTargetName(),
				sourceData.getDbTargetType(), repoCon);
		
		// Validate Source DB SYS creds
		tagName = "sysdbaCreds";
		ConsValidationUtils.validateSourceDBCredentials(sourceData
				.getDbSysCredName(), sourceData.getDbSysCredOwner());
		
		ConsValidationUtils.validateSysdbaCred(sourceData
				.getDbTargetName(), sourceData.getDbTargetType(), sourceData
				.getDbSysCredOwner(), sourceData.getDbSysCredName());
		
		
		// Validate source host Credentials
		tagName = "dbHostCreds";
		// The source host is resolved from the database target through the repository before its
		// credentials are checked.
		String hostName = ExecutionUtils
				.getHostName(repoCon, sourceData
						.getDbTargetName(), sourceData
						.getDbTargetType());
		ConsValidationUtils.validateSourceHostCredentials(
				hostName, sourceData.getDbHostCred(),
				sourceData.getDbHostCredOwner());
	}

}
