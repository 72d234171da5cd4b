package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.Pattern;
import oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.WarningMessageUtil;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.FacetType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.FacetsType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.ObservationTypesType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.PatternsType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.WarningMessageType;
import oracle.sysman.gcagent.common.StringUtils;

/**
 * This an abstract class used to get violations related to audit setting
 *
 */
public abstract class OracleDatabaseAuditChecker {
	/**
	 * This method is used to get violations related to auditing
	 * 
	 * @param cccRuleType The Rules using in XML
	 * @param dbVersion The database version
	 * @param connection Database connection
	 * @param warningMessages The result of violation messages
	 * @throws CCCException
	 * @throws SQLException
	 */	
	@Deprecated
	public void checkAuditing(CCCRuleType cccRuleType, String dbVersion, Connection connection,
			                  List<WarningMessageType> warningMessages) throws CCCException, SQLException {
		// Template for a single rule. First it removes every observation type already covered by a
		// statement or system privilege audit option. Then it reports each include pattern whose
		// check() returns a warning type.
		String cccRuleGUID = cccRuleType.getCCCRULEGUID();
		
		FacetsType facetsType = cccRuleType.getFacets();
		// A rule with a null facet container or an empty facet list is an error, not a silent
		// pass.
		if (facetsType == null) {
			throw new CCCException("No monitoring facet is defined for rule: " + cccRuleGUID);
		}
		
		List<FacetType> facetTypes = facetsType.getFacet();
		if (facetTypes == null  ||  facetTypes.size() == 0) {
			throw new CCCException("No monitoring facet is defined for rule: " + cccRuleGUID);
		}
		
		//Get observation types
		Set<String> observationTypes = getObservationTypes(cccRuleType, dbVersion);
		
		// Statement options are fetched even if no observation types are left. The size test
		// inside the loop only skips the per-option check.
		List<StatementAuditOptions> statementAuditings = getStatementAuditOptions(connection);
		for (int i = 0; i < statementAuditings.size(); i ++) {
			// checkAuditOptions removes types from this set. Once the set is empty, no later
			// option can change the result, so the checks are skipped.
			if (observationTypes.size() > 0) {
				StatementAuditOptions statementAuditOption = statementAuditings.get(i);
				checkStatementAuditOptions(statementAuditOption, observationTypes, dbVersion);
			}
		}
		
		// The privilege query runs only when some type is still uncovered.
		if (observationTypes.size() > 0) {
			List<PrivilegeAuditOptions> sysPrivilegeAuditings = getSysPrivilegeAuditOptions(connection);
			for (int i = 0; i < sysPrivilegeAuditings.size(); i ++) {
				if (observationTypes.size() > 0) {
					PrivilegeAuditOptions privilegeAuditOption = sysPrivilegeAuditings.get(i);
					checkSysPrivilegeAuditOptions(privilegeAuditOption, observationTypes, dbVersion);
				}
			}
		}
		
		Iterator<FacetType> iterator = facetTypes.iterator();
		while (iterator.hasNext()) {
			FacetType facetType = iterator.next();
			// getFacetID() must not be null, or longValue() throws.
			Long facetID = new Long(facetType.getFacetID().longValue());
			
			//Get include patterns
			List<Pattern> includePatterns = getIncludePatterns(facetType);
						
			//Get exclude patterns
			List<String> excludePatterns = getExcludePatterns(facetType);
			
			// A facet with no non-empty include patterns produces no warnings. Exclude patterns on
			// their own never trigger a check.
			if (includePatterns.size() > 0) {
				//For each include pattern
				for (int i = 0; i < includePatterns.size(); i ++) {
					Pattern pattern = includePatterns.get(i);
					long patternID = pattern.getId();
					String patternValue = pattern.getValue();
					
					// check() gets the set as reduced above, holding only the types that no
					// statement or privilege option covers. It returns null when there is nothing
					// to report.
					String warnType = check(facetID, patternID, patternValue, excludePatterns, 
							                observationTypes, dbVersion, connection);
					if (warnType != null) {
						WarningMessageType warningMessage = WarningMessageUtil.populateWarningMessage(cccRuleType, 
																								      warnType, patternID, patternValue, facetID);
						warningMessages.add(warningMessage);
					}
				}
			}	
		}
	}
	
	/**
	 * Keeps only the declared types that the subclass accepts for this version. Duplicates
	 * collapse in the set. The rule must declare an observation-types element, or this throws.
	 */
	private Set<String> getObservationTypes(CCCRuleType cccRuleType, String dbVersion) {
		Set<String> observationTypes = new HashSet<String>();
		ObservationTypesType obsTypesType = cccRuleType.getObservationTypes();
		List<String> obsTypes = obsTypesType.getObservationType();
		Iterator<String> iterator = obsTypes.iterator();
		while (iterator.hasNext()) {
		    String obsType = iterator.next();
		    if (isObsTypeMatched(obsType, dbVersion)) {
			    observationTypes.add(obsType);
		    }
		}
		
		return observationTypes;
	}
	
	private List<Pattern> getIncludePatterns(FacetType facetType) {
		List<Pattern> includePatterns = new ArrayList<Pattern>();
		PatternsType patternsType = facetType.getPatterns();
		
		if (patternsType != null) {
			List<PatternsType.Pattern> patternTypes = patternsType.getPattern();
			if (patternTypes != null  &&  patternTypes.size() > 0) {
				Iterator<PatternsType.Pattern> patterns = patternTypes.iterator();
				while (patterns.hasNext()) {
					PatternsType.Pattern patternType = patterns.next();
					
					// Boolean.valueOf on a String is true only for "true" in any case. Null or any
					// other text counts as excluded, so those patterns go to getExcludePatterns.
					boolean isIncluded = (boolean)Boolean.valueOf(patternType.getIncluded());
					if (isIncluded) {
						String patternValue = patternType.getValue();
						// Empty or null values are dropped on both sides.
						if (!StringUtils.isEmpty(patternValue)) {
							Long patternID = patternType.getPatternID();
							Pattern pattern = new Pattern(patternID, patternValue);
							includePatterns.add(pattern);
						}
					}
				}
			}
		}
		
		return includePatterns;
	}

	private List<String> getExcludePatterns(FacetType facetType) {
		List<String> excludePatterns = new ArrayList<String>();
		PatternsType patternsType = facetType.getPatterns();
		
		if (patternsType != null) {
			List<PatternsType.Pattern> patternTypes = patternsType.getPattern();
			
			if (patternTypes != null  &&  patternTypes.size() > 0) {
				Iterator<PatternsType.Pattern> patterns = patternTypes.iterator();
				while (patterns.hasNext()) {
				    PatternsType.Pattern patternType = patterns.next();
				    
					boolean isIncluded = (boolean)Boolean.valueOf(patternType.getIncluded());
					if (!isIncluded) {
						String patternValue = patternType.getValue();
						if (!StringUtils.isEmpty(patternValue)) {
							excludePatterns.add(patternValue);
						}
					}
				}
			}
		}
		
		return excludePatterns;
	}
	
	/**
	 * Whether current observation type is matched
	 * 
	 * @param obsType
	 * @param dbVersion
	 * @return
	 */
	protected boolean isObsTypeMatched(String obsType, String dbVersion) {
		// By default every observation type applies to every version. Subclasses narrow this.
		return true;
	}
	
	protected List<StatementAuditOptions> getStatementAuditOptions(Connection connection) throws CCCException, SQLException {
		String objectType = this.getObjectType();
		return OracleDBObjectQuerier.getStatementAuditing(connection, objectType);
	}
	
	protected List<PrivilegeAuditOptions> getSysPrivilegeAuditOptions(Connection connection) throws CCCException, SQLException {
		String objectType = this.getObjectType();
		return OracleDBObjectQuerier.getPrivilegeAuditing(connection, objectType);
	}
	
	protected boolean isSuccessfulAuditOptionSet(String success, String dbVersion) {
		return isValidAuditOptionSet(success, dbVersion);
	}
	
	protected boolean isUnsuccessfulAuditOptionSet(String failure, String dbVersion) {
		return isValidAuditOptionSet(failure, dbVersion);
	}
	
	/**
	 * For "11g" or "12c", any value except "NOT SET" counts as enabled, so "BY SESSION" qualifies.
	 * For any other version string, including null, only "BY ACCESS" counts. Comparisons are exact
	 * and case-sensitive.
	 */
	private boolean isValidAuditOptionSet(String auditOption, String dbVersion) {
		if ("11g".equals(dbVersion)  ||  "12c".equals(dbVersion)) {
			if (!"NOT SET".equals(auditOption)) {
				return true;
			}
		}
		else {
			if ("BY ACCESS".equals(auditOption)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Remove the defined observations from current observations
	 * 
	 * @param observationType
	 * @param observationTypes
	 */
	protected void checkAuditOptions(String observationType, Set<String> observationTypes) {
		// This mutates the caller's set, which is how coverage found by earlier options carries on
		// to later checks. Removing a type that is absent is a no-op.
		observationTypes.remove(observationType);
	}
	
	/**
	 * Get current audit object type
	 * 
	 * @return
	 */
	protected abstract String getObjectType();
	
	/**
	 * Get warning messages of statement audit violations. When adding audit into database,
	 * only successful/unsuccessful classes of actions inclusion is checked, but not for
	 * each action.
	 * 
	 * @param statementAuditOption
	 * @param observationTypes
	 */
	protected abstract void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, 
			                                           Set<String> observationTypes,
			                                           String dbVersion);
	
	/**
	 * Get warning messages of system-predefined privilege audit violations. When adding audit into database,
	 * only successful/unsuccessful classes of actions inclusion is checked, but not for
	 * each action.
	 * 
	 * @param privilegeAuditOption
	 * @param observationTypes
	 */
	protected abstract void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, 
			                                              Set<String> observationTypes,
			                                              String dbVersion);
	
	/**
	 * Get warnings messages of object privilege audit violations. When adding audit into database,
	 * each individual action inclusion is to be considered.
	 * 
	 * @param facetId The facetId in XML
	 * @param patternId The patternId in XML
	 * @param patternValue The pattern string in XML
	 * @param excludePatterns Excluded patterns from XML
	 * @param observationTypes Observation types that are to be checked
	 * @param dbVersion
	 * @param connection
	 * @return
	 * @throws CCCException
	 * @throws SQLException
	 */
	protected abstract String check(long facetId, long patternId, String patternValue, 
			                        List<String> excludePatterns, Set<String> observationTypes,
			                        String dbVersion, Connection connection) throws CCCException, SQLException;
}
