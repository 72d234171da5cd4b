package oracle.sysman.emInternalSDK.db.gis;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds oracle home and CDB lineages from the GP_DB_GI_OH_LINEAGE repository table and picks
 * which entries of each lineage can be cleaned up. The lookup maps are loaded once per instance
 * and then reused.
 */
public class FleetOperationExecuter implements EMWork {
	/**************************************************************************
	 ******************** Instance variables ******************************
	 **************************************************************************/

	private static final Logger s_log            = Logger
			.getLogger(FleetOperationExecuter.class);

	/**
	 * Keeps only lineage rows where both the home and its successor still exist in mgmt_targets.
	 * Column 1 is read as the home guid and column 2 as the successor guid, so the table's column
	 * order matters here.
	 */
	private static String lineageTableQuery = "" + 
	 	"select * from GP_DB_GI_OH_LINEAGE " + 
		" where  OH_GUID In(select target_guid from mgmt_targets) " + 
		"and successor_oh_guid in  (select target_guid from mgmt_targets)";


	/**
	 * Same as lineageTableQuery, but both ends of each row must be oracle_database or rac_database
	 * targets, so only CDB rows are returned.
	 */
	private static String lineageCdbTableQuery = "" + 
	 	"select * from GP_DB_GI_OH_LINEAGE " + 
		" where  OH_GUID In " +
		"(select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database')) \n" +
		" and successor_oh_guid in  " +
 		"(select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database'))";

	/**
	 * Lazily filled caches keyed by target guid. Once assigned they are never reloaded, even if a
	 * later query in the loader threw.
	 */
	private HashMap<String, OracleHomeTarget> oracleHomesInLineageTable = null;
	private HashMap<String, CdbTarget>    cdbTargetsInLineageTable = null;

	// Builds the lineages of oracle home targets.
	// The given ArrayList contains the following HashMaps at each index
	// index 0 - 1:1 mapping between oracle home target and its immediate successor
	//             key = oracle home, value = immediate successor
	// index 1 - 1:many mapping between oracle home target and its further immediate successors
	//             key = oracle home, value = list of immediate successors
	//
	// Returns null when the given list is null or no guid map could be built.
	public LinkedList<LinkedList<OracleHomeTarget>> ohTargetLineage(ArrayList<HashMap> mapList) {
		if(mapList == null) {
			return null;
		}
		HashMap<String, String> guidMap = buildOhToGuidMap(mapList.get(0));
		HashMap<String, ArrayList<String>> duplicateGuidmap = buildOhToGuidListMap(mapList.get(1));

		if(guidMap == null) {
			return null;
		}

		LinkedList<LinkedList<String>> guidLists = showLineages(guidMap, duplicateGuidmap);
		LinkedList<LinkedList<OracleHomeTarget>> returnLists = buildGuidListToOhList(guidLists, mapList);

		return returnLists;
	}

	/**
	 * Builds CDB lineages from a single successor per CDB. There is no list of further successors,
	 * so any branching is not represented.
	 */
	public LinkedList<LinkedList<CdbTarget>> cdbTargetLineage(HashMap<CdbTarget, CdbTarget> map) {
		if(map == null) {
			return null;
		}
		HashMap<String, String> guidMap = buildCdbToGuidMap(map);

		// CDBs carry no second map of further successors.
		HashMap<String, ArrayList<String>> duplicateGuidmap = null;

		if(guidMap == null) {
			return null;
		}

		LinkedList<LinkedList<String>> guidLists = showLineages(guidMap, duplicateGuidmap);
		LinkedList<LinkedList<CdbTarget>> returnLists = buildGuidListToCdbList(guidLists, map);

		return returnLists;
	}

	/*
	 * Finds the oracle homes that can be cleaned up.
	 *
	 * When a target guid list is given, lineages that hold none of these targets, neither as an
	 * oracle home nor as a target associated with one of its homes, are dropped from allTargets.
	 *
	 * "length" is the retention count: the last "length" homes of each lineage are kept and not
	 * given out for cleanup. The older homes are returned split into homes without associated
	 * targets (index 0) and homes that still have associated targets (index 1).
	 *
	 * Returns null for a negative length.
	 */
	public LinkedList<LinkedList<OracleHomeTarget>> getEligibleOracleHomesForCleanup(
		   LinkedList<String> targetGuids,
		   LinkedList<LinkedList<OracleHomeTarget>> allTargets,
		   int length) {

		if(length < 0) {
			return null;
		}

		LinkedList<LinkedList<OracleHomeTarget>> clonedNewLists = new LinkedList<LinkedList<OracleHomeTarget>>();
		LinkedList<Integer> noInterestTargetList = new LinkedList<Integer>();


		boolean unwantedList = true;

		// Drop lineages that hold none of the given targets
		if (targetGuids!= null && targetGuids.size()> 0) {
			// A lineage counts as wanted as soon as any home in it matches any given guid. The
			// match can be on the home's own guid or on one of its associated target guids.
			for (int j = 0; j<allTargets.size(); j++) {
				LinkedList<OracleHomeTarget> homes = allTargets.get(j);
				for(int homeIndex = 0; homeIndex < homes.size(); homeIndex++ ) {
					boolean skipDbCheck;
					for (int i = 0; i < targetGuids.size(); i++)  {
						skipDbCheck = false;
						if(targetGuids.get(i).equals(homes.get(homeIndex).getOhGuid()))  {
							unwantedList = false;
							skipDbCheck = true;
						}

						if(skipDbCheck) {
							continue;
						}

						//Check for associated targets.
						LinkedList<String> databases = homes.get(homeIndex).getAssociatedTargetGuid();
						for(int dbIndex = 0; dbIndex < databases.size(); dbIndex++) {
							if(databases.get(dbIndex).equals(targetGuids.get(i))) {
								unwantedList = false;
								break;
							}
						}

						// No match for this guid yet, so try the next one. A match breaks out of
						// both the guid loop and the home loop.
						if(unwantedList) {
							continue;
						}

						break;
					}

					if(!unwantedList) {
						break;
					}
				}
				if(unwantedList) {
					noInterestTargetList.add(j);
				}
				// Reset for the next lineage. The flag is shared across all lineages.
				unwantedList = true;
			}

			for(int i = 0;  i < noInterestTargetList.size(); i++) {
				int index = noInterestTargetList.get(i);
				// Indices were collected in ascending order, and each earlier removal shifts later
				// entries down by one. For example, collected [1, 3] removes index 1, then index 3
				// - 1 = 2.
				index = index - i;
				if(index < 0 || index >= allTargets.size()) {
					continue;
				}
				allTargets.remove(index);
			}
		}
		// Keep the last "length" homes of each lineage out of the cleanup candidates
		for (int i = 0;  i < allTargets.size(); i++) {
			LinkedList<OracleHomeTarget> targetList = allTargets.get(i);
			LinkedList<OracleHomeTarget> newList = new LinkedList<OracleHomeTarget>();
			// Works on a copy, so trimming never changes the lineages in allTargets.
			newList = (LinkedList<OracleHomeTarget>) targetList.clone();
			// The last "length" entries are retained. With 5 homes and length 2, the first 3
			// become candidates. With length 0, or a lineage no longer than length, nothing is a
			// candidate.
			if (length > 0 && newList.size() > length) {
				newList = new LinkedList<OracleHomeTarget>(newList.subList(0, newList.size() - length));
			} else {
				newList = new LinkedList<OracleHomeTarget>();
			}

			clonedNewLists.add(newList);
		}

		LinkedList<LinkedList<OracleHomeTarget>> returnVal = new LinkedList<LinkedList<OracleHomeTarget>>();
		LinkedList<OracleHomeTarget> removeEligible = new LinkedList<OracleHomeTarget>();
		LinkedList<OracleHomeTarget> removeInEligible = new LinkedList<OracleHomeTarget>();

		for(int i = 0; i < clonedNewLists.size(); i++) {
			LinkedList<OracleHomeTarget> targetList = clonedNewLists.get(i);
			for(int j = 0; j < targetList.size(); j++) {
				OracleHomeTarget target = targetList.get(j);
				// A home with a null or empty association list goes to index 0 (no associated
				// targets). Any association puts it in index 1.
				if(target.getAssociatedTargetGuid() != null &&
						target.getAssociatedTargetGuid().size() != 0) {
					removeInEligible.add(target);
				}
				else {
					removeEligible.add(target);
				}
			}
		}

		returnVal.add(removeEligible);
		returnVal.add(removeInEligible);
		return returnVal;
	}



	/**
	 * CDB counterpart of getEligibleOracleHomesForCleanup. Matching is on the CDB guid or its
	 * associated PDB guids. Index 0 holds CDBs without PDBs and index 1 holds CDBs with PDBs.
	 * Returns null for a negative length, and it also removes unwanted lineages from allTargets.
	 */
	public LinkedList<LinkedList<CdbTarget>> getEligibleCdbsForCleanup(
			   LinkedList<String> targetGuids,
			   LinkedList<LinkedList<CdbTarget>> allTargets,
			   int length) {

			if(length < 0) {
				return null;
			}

			LinkedList<LinkedList<CdbTarget>> clonedNewLists = new LinkedList<LinkedList<CdbTarget>>();


			LinkedList<Integer> noInterestTargetList = new LinkedList<Integer>();

			boolean unwantedList = true;

			// Drop lineages that hold none of the given targets
			if (targetGuids!= null && targetGuids.size() > 0) {
				for (int j = 0; j<allTargets.size(); j++) {
					LinkedList<CdbTarget> cdbs = allTargets.get(j);
					for(int cdbIndex = 0; cdbIndex < cdbs.size(); cdbIndex++ ) {
						boolean skipDbCheck;
						for (int i = 0; i < targetGuids.size(); i++)  {
							skipDbCheck = false;
							if(targetGuids.get(i).equals(cdbs.get(cdbIndex).getCdbTargetGuid()))  {
								unwantedList = false;
								skipDbCheck = true;
							}

							if(skipDbCheck) {
								continue;
							}

							//Check for associated targets.
							LinkedList<String> databases = cdbs.get(cdbIndex).getAssociatedPdbTarget();
							for(int dbIndex = 0; dbIndex < databases.size(); dbIndex++) {
								if(databases.get(dbIndex).equals(targetGuids.get(i))) {
									unwantedList = false;
									break;
								}
							}

							if(unwantedList) {
								continue;
							}

							break;
						}

						if(!unwantedList) {
							break;
						}
					}
					if(unwantedList) {
						noInterestTargetList.add(j);
					}
					unwantedList = true;
				}

				for(int i = 0;  i < noInterestTargetList.size(); i++) {
					int index = noInterestTargetList.get(i);
					// Adjust for entries already removed, in ascending order. For example,
					// collected [0, 2] removes index 0, then index 2 - 1 = 1.
					index = index - i;
					if(index < 0 || index >= allTargets.size()) {
						continue;
					}
					allTargets.remove(index);
				}
			}


			// Keep the last "length" cdb targets of each lineage out of the cleanup candidates
			for (int i = 0;  i < allTargets.size(); i++) {
				LinkedList<CdbTarget> targetList = allTargets.get(i);
				LinkedList<CdbTarget> newList = new LinkedList<CdbTarget>();
				newList = (LinkedList<CdbTarget>) targetList.clone();
				// With 4 CDBs and length 1, the first 3 are candidates. With length 0, none are.
				if (length > 0 && newList.size() > length) {
					newList = new LinkedList<CdbTarget>(newList.subList(0, newList.size() - length));
				} else {
					newList = new LinkedList<CdbTarget>();
				}

				clonedNewLists.add(newList);
			}

			LinkedList<LinkedList<CdbTarget>> returnVal = new LinkedList<LinkedList<CdbTarget>>();
			LinkedList<CdbTarget> removeEligible = new LinkedList<CdbTarget>();
			LinkedList<CdbTarget> removeInEligible = new LinkedList<CdbTarget>();

			for(int i = 0; i < clonedNewLists.size(); i++) {
				LinkedList<CdbTarget> targetList = clonedNewLists.get(i);
				for(int j = 0; j < targetList.size(); j++) {
					CdbTarget target = targetList.get(j);
					// A CDB with any PDB left in its association list goes to index 1. A null or
					// empty list goes to index 0.
					if(target.getAssociatedPdbTarget() != null &&
							target.getAssociatedPdbTarget().size() != 0) {
						removeInEligible.add(target);
					}
					else {
						removeEligible.add(target);
					}
				}
			}

			returnVal.add(removeEligible);
			returnVal.add(removeInEligible);
			return returnVal;
		}
	



	/**
	 * Returns guid to OracleHomeTarget for every guid on either side of the lineage table. The
	 * first query builds the targets with host and install location. The second query fills their
	 * associated target guids. The map is stored in the field before querying, so a failure leaves
	 * a partly filled map cached.
	 */
	private HashMap<String, OracleHomeTarget> getOracleHomesInLineageTable() {

		if(oracleHomesInLineageTable != null) {
			return oracleHomesInLineageTable;
		}

		oracleHomesInLineageTable = new HashMap<String, OracleHomeTarget>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			EMConnection reposConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			// ROWNUM = 1 takes one arbitrary host and one install location when several rows
			// match.
			stmt = reposConn
						.prepareStatement("WITH OH_NAME AS\n" + 
										  "  (SELECT t.target_name,\n" + 
										  "    t.target_guid\n" + 
										  "  FROM mgmt$target t,\n" + 
										  "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n" + 
										  "    UNION\n" + 
										  "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n" + 
										  "    ) un\n" + 
										  "  WHERE Un.Oh_Guid=T.Target_Guid\n" + 
										  "  )\n" + 
										  "SELECT o.target_guid,\n" + 
										  "  o.target_name,\n" + 
										  "  (SELECT Assoc_Target_Name\n" + 
										  "  FROM Mgmt$target_Associations\n" + 
										  "  WHERE ROWNUM          =1\n" + 
										  "  AND Assoc_Target_Type ='host'\n" + 
										  "  AND Source_Target_Name=o.target_name\n" + 
										  "  ) AS Hostname,\n" + 
										  "  (SELECT property_value\n" + 
										  "  FROM mgmt$target_properties\n" + 
										  "  WHERE rownum     =1\n" + 
										  "  AND property_name='INSTALL_LOCATION'\n" + 
										  "  AND Target_Name  =O.Target_Name\n" + 
										  "  AND Target_Type  ='oracle_home'\n" + 
										  "  ) AS Install_Location\n" + 
										  "FROM Oh_Name O\n" + 
										  "  ");

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {

				String homeGuid = rset.getString(1);
				String homeName = rset.getString(2);
				String hostName = rset.getString(3);
				String installLocation = rset.getString(4);

				OracleHomeTarget home = new OracleHomeTarget();
				home.setOhGuid(homeGuid);
				home.setOhTargetName(homeName);
				home.setHostName(hostName);
				home.setPath(installLocation);

				// Start every home with an empty list so the second query and the cleanup check
				// can add to it directly.
				LinkedList<String> assocTargets = new LinkedList<String>();
				home.setAssociatedTargetGuid(assocTargets);

				oracleHomesInLineageTable.put(homeGuid, home);
			}

			// Release the first cursor before reusing stmt and rset for the second query.
			JDBCUtil.close(stmt, rset);
			// Yields (home guid, associated target guid) pairs for targets whose association
			// points at the home by name. Composite targets are left out.
			stmt = reposConn
					.prepareStatement("WITH OH_NAME AS\n" + 
									  "  (SELECT t.target_name,\n" + 
									  "    t.target_guid\n" + 
									  "  FROM mgmt$target t,\n" + 
									  "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n" + 
									  "    UNION\n" + 
									  "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n" + 
									  "    ) un\n" + 
									  "  WHERE Un.Oh_Guid=T.Target_Guid\n" + 
									  "  )\n" + 
									  "SELECT O.Target_Guid AS Homeguid,\n" + 
									  "  t.target_guid\n" + 
									  "FROM Mgmt$target_Associations Assoc,\n" + 
									  "  Mgmt$target T,\n" + 
									  "  OH_NAME o\n" + 
									  "WHERE Assoc_Target_Name=o.target_name\n" + 
									  "AND t.target_name      =assoc.source_target_name\n" + 
									  "AND T.Target_Type      =Assoc.Source_Target_Type " + 
									  " AND Assoc.Source_Target_Type NOT IN ('composite') ");
			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {
				String homeGuid = rset.getString(1);
				String associatedTargetGuid = rset.getString(2);

				// The home is taken from the map built by the first query. Both queries derive
				// homes from the same OH_NAME set.
				OracleHomeTarget tgt = oracleHomesInLineageTable.get(homeGuid);
				LinkedList<String> assocTargets = tgt.getAssociatedTargetGuid();
				assocTargets.add(associatedTargetGuid);
				oracleHomesInLineageTable.put(homeGuid, tgt);
			}
		} catch (SQLException e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return oracleHomesInLineageTable;
	}

	/**
	 * Same two-step load as getOracleHomesInLineageTable, keyed by CDB guid. Each CDB's path comes
	 * from its OracleHome property, and its association list holds PDB guids.
	 */
	private HashMap<String, CdbTarget> getCdbsInLineageTable() {

		if(cdbTargetsInLineageTable != null) {
			return cdbTargetsInLineageTable;
		}

		cdbTargetsInLineageTable = new HashMap<String, CdbTarget>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			EMConnection reposConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			stmt = reposConn
						.prepareStatement("WITH CDB_NAME AS \n" + 
										"      (SELECT t.target_name, \n" + 
										"        t.target_guid \n" + 
										"      FROM mgmt$target t,\n" + 
										"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
										"        UNION \n" + 
										"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
										"        ) un \n" + 
										"      WHERE un.oh_Guid= t.target_guid \n" + 
										"      ) \n" + 
										"    SELECT cdb.target_guid, \n" + 
										"      cdb.target_name, \n" + 
										"      (SELECT assoc_target_name \n" + 
										"      FROM mgmt$target_associations \n" + 
										"      WHERE ROWNUM          =1 \n" + 
										"      AND assoc_target_type ='host' \n" + 
										"      AND source_target_name= cdb.target_name \n" + 
										"      ) AS HOSTNAME, \n" + 
										"      (SELECT property_value \n" + 
										"      FROM mgmt$target_properties \n" + 
										"      WHERE rownum     =1 \n" + 
										"      AND property_name='OracleHome' \n" + 
										"      AND target_Name  = cdb.target_name \n" + 
										"      AND target_Type in ('oracle_database','rac_database')\n" + 
										"      ) AS ORACLE_HOME \n" + 
										"    FROM CDB_NAME cdb \n" + 
										"");

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {

				String cdbGuid = rset.getString(1);
				String cdbName = rset.getString(2);
				String hostName = rset.getString(3);
				String HomeLocation = rset.getString(4);

				CdbTarget cdb = new CdbTarget();
				cdb.setCdbTargetGuid(cdbGuid);
				cdb.setCdbTargetName(cdbName);
				cdb.setHostName(hostName);
				cdb.setPath(HomeLocation);

				LinkedList<String> assocTargets = new LinkedList<String>();
				cdb.setAssociatedPdbTarget(assocTargets);

				cdbTargetsInLineageTable.put(cdbGuid, cdb);
			}

			JDBCUtil.close(stmt, rset);
			// Collects PDBs that the CDB 'contains'. PDBs flagged IS_ROOT = YES are left out, so
			// they never count as associated PDBs.
			stmt = reposConn
					.prepareStatement("WITH CDB_NAME AS \n" + 
									"      (SELECT t.target_name,\n" + 
  									"        t.target_guid  \n" + 
									"      FROM mgmt$target t,\n" + 
									"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
									"        UNION \n" + 
									"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
									"        ) un \n" + 
									"      WHERE un.oh_guid = t.target_guid AND t.target_type in ('rac_database','oracle_database') \n" + 
									"      ) \n" + 
									"    SELECT cdb.target_guid,cdb.target_name AS CDB_NAME,\n" + 
									"      t.target_guid,t.target_name \n" + 
									"    FROM mgmt$target_associations assoc,\n" + 
									"      mgmt$target t,\n" + 
									"      CDB_NAME cdb \n" + 
									"    WHERE source_target_name = cdb.target_name \n" + 
									"    AND ASSOC_DEF_NAME='contains' \n" + 
									"    AND t.target_name =assoc.assoc_target_name \n" + 
									"    AND t.target_type ='oracle_pdb' \n" + 
									"    AND assoc.assoc_target_name NOT IN (select target_name from mgmt$target_properties \n" + 
									"                              where  property_name = 'IS_ROOT' and target_type = 'oracle_pdb' AND property_value = 'YES')");

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {
		
				String cdbGuid = rset.getString(1);
				// column 2 is the cdb name, column 3 the pdb guid
				String associatedPdbTargetGuid = rset.getString(3);
		
		
				CdbTarget tgt = cdbTargetsInLineageTable.get(cdbGuid);
				LinkedList<String> assocTargets = tgt.getAssociatedPdbTarget();
				assocTargets.add(associatedPdbTargetGuid);
				cdbTargetsInLineageTable.put(cdbGuid, tgt);
			}
		} catch (SQLException e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return cdbTargetsInLineageTable;
	}

	/**
	 * Returns a two-element list. Index 0 maps each home to the first successor read for it. Index
	 * 1 maps a home to the list of any further successors read for it. If a query throws, the list
	 * is returned empty.
	 */
	public ArrayList<HashMap> buildLineageTable() {
		HashMap<String, OracleHomeTarget> guidToHomeTargets = getOracleHomesInLineageTable();
		HashMap<OracleHomeTarget, OracleHomeTarget> allHomeTargets = new HashMap<OracleHomeTarget, OracleHomeTarget>();
		HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> duplicateHomeTargets =
			new HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>>();
		ArrayList<HashMap> homeTargetsList = new ArrayList<HashMap>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			EMConnection reposConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			stmt = reposConn
						.prepareStatement(lineageTableQuery);

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {
				String homeGuid = rset.getString(1);
				String successorHomeGuid = rset.getString(2);

				// Targets come from the cached guid map, so equal guids give the same object and
				// work as the same map key.
				OracleHomeTarget home = guidToHomeTargets.get(homeGuid);
				OracleHomeTarget successor = guidToHomeTargets.get(successorHomeGuid);

				// The first row for a home fills index 0. Every later row for that home is
				// appended to its list in index 1.
				if(allHomeTargets.containsKey(home)) {
					if(duplicateHomeTargets.containsKey(home)) {
						ArrayList<OracleHomeTarget> succesorHomes = duplicateHomeTargets.get(home);
						succesorHomes.add(successor);
						duplicateHomeTargets.put(home, succesorHomes);
					} else {
						ArrayList<OracleHomeTarget> succesorHomes = new ArrayList<OracleHomeTarget>();
						succesorHomes.add(successor);
						duplicateHomeTargets.put(home, succesorHomes);
					}
				} else {
					allHomeTargets.put(home, successor);
				}
			}

			homeTargetsList.add(allHomeTargets);
			homeTargetsList.add(duplicateHomeTargets);
		} catch (SQLException e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return homeTargetsList;
	}

	/**
	 * Maps each CDB to its successor. Later rows for the same CDB overwrite earlier ones, so only
	 * one successor per CDB survives.
	 */
	public HashMap<CdbTarget, CdbTarget> buildCdbLineageTable() {
		HashMap<String, CdbTarget> guidToCdbTargets = getCdbsInLineageTable();
		HashMap<CdbTarget, CdbTarget> allCdbTargets = new HashMap<CdbTarget, CdbTarget>();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			EMConnection reposConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			stmt = reposConn
						.prepareStatement(lineageCdbTableQuery);

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {
				String cdbGuid = rset.getString(1);
				String successorCdbGuid = rset.getString(2);

				CdbTarget home = guidToCdbTargets.get(cdbGuid);
				CdbTarget successor = guidToCdbTargets.get(successorCdbGuid);
				allCdbTargets.put(home, successor);
			}

		} catch (SQLException e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return allCdbTargets;
	}

}
