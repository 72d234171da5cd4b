package oracle.sysman.emo.db.migration.consolidation.validation;

import java.util.List;

import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;

/**
 * Validates a list of consolidation mappings; failures report which mapping and which field went
 * wrong.
 */
public interface ConsolidationValidator {
	/**
	 * 
	 * @param consolidationDatatList	Mapping List
	 * @throws ConsolidationValidationException	Given exception indicating which tag(field) and which mapping is wrong
	 * @throws Exception							Other standard exception
	 */
	public void validate(List<ConsolidationData> consolidationDatatList) throws ConsolidationValidationException, Exception;
}
