/*
 * Validates each online consolidation entry in turn: execution mode, RAC prefix, storage type, ASM
 * and SYSDBA credentials, the source's archive-log or read-write state, and the destination Oracle
 * home. When fromDp is set, it then runs the memory and storage checks that span all entries.
 * Before each check it records the form tag, tag index and entry index in inherited fields. A
 * ConsolidationValidationException is stamped with that position as it leaves validate.
 */
package oracle.sysman.emo.db.migration.consolidation.validation.impl;

import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidator;

public class OnlineConsolidationValidator extends BaseValidator implements
		ConsolidationValidator {
	/**
	 * Turns on the RMAN_CLONE read-write check and the memory and storage checks that span all
	 * entries.
	 */
	private boolean fromDp = false;
	ServletContext servletContext;
	public OnlineConsolidationValidator(boolean fromDp,
			ServletContext servletContext) {
		this.fromDp = fromDp;
		this.servletContext = servletContext;
	}

	@Override
	public void validate(List<ConsolidationData> consolidationDatatList)
	throws ConsolidationValidationException,Exception {
		super.validate(consolidationDatatList);
		int c = 0;
		try {
			SourceData sourceData = null;

			for (ConsolidationData data : consolidationDatatList) {
				// After the loop this keeps the last entry's index, so failures in the checks that
				// span all entries report that index.
				mappingIndex = c++;
				ConsValidationUtils.validateExecutionMode(data);
				sourceData = data.getSourceData();
				// A destination of any other class raises ClassCastException here, and the catch
				// below does not stamp it.
				OnlineDestinationData destinationData = (OnlineDestinationData) data
						.getDestinationData();

				tagName = "targetName";
				tagIndex = 1;

				// The per-entry checks report tag index 0.
				tagIndex = 0;

				if (destinationData.isConvertToRac()) {
					tagName = "racInstancePrefix";
					ConsValidationUtils
							.validateRACPrefix(destinationData
									.getClusterDbInstancesPrefix());
				}

				tagName = "storageType";

				ConsValidationUtils.validateStorageType(destinationData);

				// The constant is on the left, so a null storage type simply skips the ASM
				// credential check.
				if ("ASM_STORAGE"
						.equals(destinationData.getDatabaseStorageType())) {
					tagName = "asmCreds";

					ConsValidationUtils.validateASMCreds(destinationData
							.getAsmCredName(), data.getEmUser());
				}

				tagName = "sysdbaCreds";

				ConsValidationUtils.validateSourceConnection(repoCon,
						sourceData.getDbTargetName(), sourceData
								.getDbTargetType(), sourceData
								.getDbSysCredName(), data.getEmUser());
				
			
				// A null consolidation type skips this check and the two type-specific checks
				// below.
				if (data.getConsolidationType() != null
						&& data.getConsolidationType().equals(
								"ONLINE_DATAGUARD"))
				{
					
					tagName = "targetName";
					ConsValidationUtils.validateArchiveLogMode(repoCon,
							sourceData.getDbTargetName(), sourceData
									.getDbTargetType(), data.getEmUser(),
							sourceData.getDbSysCredName(), ConsValidationUtils
									.getMessage("PHYSICAL_STANDBY"));
				}
				if (fromDp
						&& data.getConsolidationType() != null
						&& data.getConsolidationType().equals(
								"RMAN_CLONE")) {
					tagName = "targetName";
					ConsValidationUtils.validateReadWriteModeForDB(repoCon,
							sourceData.getDbTargetName(), sourceData
									.getDbTargetType(), data.getEmUser(),
							sourceData.getDbSysCredName());
				}

				// The destination Oracle home is checked only for Data Guard or RMAN clone, and
				// only when one was given.
				if (data.getConsolidationType() != null
						&& ((data
								.getConsolidationType()
								.equals(
										"ONLINE_DATAGUARD")) || (data
								.getConsolidationType()
								.equals(
										"RMAN_CLONE")))
						&& null != destinationData.getOracleHome()) {
					tagName = "oracleHome";
					validateDirExistance(destinationData
							.getDestHostTargetName(), destinationData
							.getDestHostTargetType(), destinationData
							.getDestHostCred(), data.getEmUser(),
							destinationData.getOracleHome());
				}
			}
			// These checks compare totals across entries, so they run once after the loop, against
			// tag index 1.
			if (fromDp) {
				tagName = "targetName";
				tagIndex = 1;
				SgaPgaMemoryValidation.validate(consolidationDatatList,
						repoCon);
				tagName = "targetName";
				StorageValidation.validate(consolidationDatatList, repoCon,
						servletContext);
			}
		} catch (ConsolidationValidationException e) {
			e.setTagName(tagName);
			e.setTagIndex(tagIndex);
			e.setMappingIndex(mappingIndex);
			throw e;
		}
	}

	/**
	 * A dirExists result of -1 fails as an unknown error, 1 fails as a missing directory, and any
	 * other value passes. The exception needs no throws clause, so it is unchecked.
	 */
	private void validateDirExistance(String targetName, String targetType,
			String credName, String user, String dirName) {
		int exitVal = ExecutionUtils.dirExists(repoCon, targetName, targetType,
				credName, user, dirName);
		if (exitVal == -1) {
			throw new ConsolidationValidationException(ConsValidationUtils
					.getMessage("DIR_CHECK_UNKNOWN_ERROR", new String[] {
							dirName, targetName }));
		} else if (exitVal == 1) {
			throw new ConsolidationValidationException(ConsValidationUtils
					.getMessage("DIR_CHECK_DOES_NOTEXIST_ERROR", new String[] {
							dirName, targetName }));
		}
	}
}
