/*
 * Removes a CDB template's software-library data component and then clears the pluggable databases
 * out of the source container database, as one job step. execute deletes the component named by
 * TEMPLATE_INTERNAL_PATH when one is set, then calls preparePDBsIfAny, so a failed delete stops
 * the step before any PDB is touched. preparePDBsIfAny resolves a database credential, opens a
 * direct connection to the CDB, lists its PDBs from v$pdbs, closes and drops each one except
 * PDB$SEED, and asks the agent to run a config collection. It then reads the CDB's PDB members
 * from the repository and writes one target per PDB into the PDB_TARGETS list, with the shared
 * hostName field carrying the host from that query into those targets.
 */
package oracle.sysman.db.provisioning.model.template.func;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * This Step will remove the PDB's from the Source once the delete template call
 * is done.
 */
public class CDBTemplateCleanup extends DbProvCommonComputeStep {

	/**
	 * PL/SQL block taking the PDB name as its only bind; the name is double-quoted in the dynamic
	 * DDL so it is matched exactly as stored, case included, and a name over 40 characters fails
	 * on the assignment to l_pdbname. INCLUDING DATAFILES removes the PDB's files as well.
	 */
	private static final String DROP_PDB = " declare "
            + "    l_pdbname VARCHAR2(40); "
            + " begin "
            + "    l_pdbname := ? ; "
            + "    execute immediate 'DROP PLUGGABLE DATABASE \"' || l_pdbname || '\" INCLUDING DATAFILES';"
            + " end; ";

	/**
	 * Same shape as DROP_PDB; INSTANCES = ALL closes the PDB on every instance, and deletePdb runs
	 * this before the drop.
	 */
	private static final String CLOSE_PDB = " declare "
            + "    l_pdbname VARCHAR2(40); "
            + " begin "
            + "    l_pdbname := ? ; "
            + "    execute immediate 'ALTER PLUGGABLE DATABASE \"' || l_pdbname || '\" CLOSE IMMEDIATE INSTANCES = ALL';"
            + " end; ";

	/**
	 * Written by getPDBsFromCDBs for each row it reads, so after the query it holds the host of
	 * the last row; preparePDBsIfAny then sets that one value as HOST_NAME on every PDB target. It
	 * stays null when the query returns no rows.
	 */
	String hostName = null;

	public Object execute() throws ProcedureException {

		// get the template Path 
		String profilePath = getVariableValueAsString("TEMPLATE_INTERNAL_PATH");

		// With no path only the log line is written, and the step still goes on to drop the PDBs.
		if (DbProvCommonUtil.isNullOrEmpty(profilePath)) {
			writeDebugMsgToJobLog("\nThere is no template to delete");
            } else {

			try {

				ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
				// The provisioning context is set on the job's context connection, with the login
				// user, before the component is deleted.
				DbProfileSwlibUtil.setProvisioningContext(getExecutionContext().getContextConnection(), getLoginUserName());

                DbProfileSwlibUtil.deleteDataComp(compMgr, profilePath);
                writeDebugMsgToJobLog("\nDelete the template at " + profilePath);
			} catch (ComponentException | SQLException e) {
				// Both library and SQL failures end the step here, so preparePDBsIfAny does not
				// run.
				throw new ProcedureException(e.getMessage(), e);
			}

		}
		try {
			preparePDBsIfAny();
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage(), e);
		}
		// The step returns no value; results are passed on only through job variables and the
		// PDB_TARGETS list.
		return null;
	}

	/**
	 * Drops the PDBs of the source CDB and records the remaining PDB targets
	 * in PDB_TARGETS.
	 * 
	 * @throws ProcedureException
	 * @throws LockedVariableException
	 */
	private void preparePDBsIfAny()
			throws ProcedureException, LockedVariableException {
		// dbName and dbType name the source CDB in both the direct connection lookup and the
		// repository membership query below.
		String dbName = getVariableValueAsString("COMMON_GLOBAL_DB_NAME");
		String dbType = getVariableValueAsString(DatabaseTemplateDPConstants.SOURCE_TARGET_TYPE);

		try {

			String dbCredName = getVariableValueAsString("SRC_DATABASE_CREDENTIAL");
			EMCredentialReference emCredRef = null;
			try {

				// A named credential is used first; with none set, the source target's preferred
				// credential from the DBCredsSYSDBA set is tried, and the step stops if that is
				// missing too.
				if (DbProvCommonUtil.isNullOrEmpty(dbCredName)) {
					writeDebugMsgToJobLog("\nThe Database Credential is not set. Checking if the source database has preferred credentials set.");
					emCredRef = getPreferredCredentials(getVariableValueAsString(DatabaseTemplateDPConstants.SOURCE_TARGET), getVariableValueAsString(DatabaseTemplateDPConstants.SOURCE_TARGET_TYPE), "DBCredsSYSDBA");
					if (null == emCredRef) {
						throw new ProcedureException("\nDatabase Credential is empty and no Preferred Credential set for Source Database Target");
					}
				} else {
					emCredRef = getEMCredRef(dbCredName, null, null, null);
				}
			} catch (EMCredentialException e1) {
				throw new ProcedureException(e1.getMessage(), e1);
			}

			// Only an oracle_database source is connected to and stripped of its PDBs; for any
			// other type the step skips straight to the repository lookup below.
			if (dbType.equalsIgnoreCase("oracle_database")) {

				RemoteDatabaseConnection rConn = ExportDataFactory.instance().getRemoteDatabaseConnection(dbName, dbType, null);
				Connection conn = null;

				try {
					String descriptor = rConn.getConnectionDescriptor();
					// The connection is closed in the finally block below, even when a drop fails
					// part-way.
					conn = DBConnectionUtil.getConnection(descriptor, emCredRef.getCredential(), false);
					writeDebugMsgToJobLog("\nChecking if there are any PDB's in the dest Database");

					List<String> pdbsPresent = checkPluggableDBs(conn);

					// The list is empty when the source has no PDBs; a failed v$pdbs query
					// stops the step.
					if (!pdbsPresent.isEmpty()) {

						for (String s : pdbsPresent) {
							writeDebugMsgToJobLog("\nPDB Present : " + s);
							// PDB$SEED is listed by v$pdbs but skipped; every other PDB is closed
							// and dropped in list order, and the first drop failure ends the loop
							// with the remaining PDBs left in place.
							if (!s.equalsIgnoreCase("PDB$SEED")) {
								writeDebugMsgToJobLog("\nDeleting the PDB : " + s);
								deletePdb(conn, s);
							}
						}

					}

                    // schedule a collection for the cd/pdb data to be discovered.
					scheduleCollections(dbName, dbType);

				} catch (TargetException e) {
					throw new ProcedureException(e.getMessage(), e);
				} catch (InvalidArgumentException e) {
					throw new ProcedureException(e.getMessage(), e);
				} catch (EMCredentialException e) {
					throw new ProcedureException(e.getMessage(), e);
				} catch (Exception e) {
					throw new ProcedureException(e.getMessage(), e);
				} finally {
					if (conn != null) {
						try {
							conn.close();
						} catch (SQLException e) {
							// A close failure is only logged, so it cannot replace an exception
							// already leaving the try block.
							writeDebugMsgToJobLog("\nSQL Exception Occurred while closing the connection " + e);
						}
					}
				}

			}

			// Runs for every source type and reads the repository, not the CDB, so the result is
			// what the repository records as members after the drops above.
			Map<String, String> pdbMap = getPDBsFromCDBs(dbName, dbType);

			// A null map means the query returned no rows; then DROP_PDBS stays unset and
			// PDB_TARGETS gets no entries.
			if ((null != pdbMap) && (!pdbMap.isEmpty())) {

				/* 
				 * get the targets and set as PDB_TARGETS 
				 */

				setVariableValue("DROP_PDBS", "Y", getExecData());

				Set<Map.Entry<String, String>> mes = pdbMap.entrySet();
				String pdbTgtName = null;
				String pdbServiceName = null;

				TargetList tgtList = getTargetList("PDB_TARGETS");
				Target tgt = null;
				for (Map.Entry<String, String> me : mes) {

					pdbTgtName = me.getKey();
					pdbServiceName = me.getValue();
					// Each map entry becomes one target keyed by the PDB target name, with its
					// service name and the shared hostName as properties; the properties are read
					// back only to log them.
					tgt = tgtList.createTarget(pdbTgtName, "host");

					writeDebugMsgToJobLog("\n\tTarget Name:" + pdbTgtName + "\n");
					setTargetPropertyForStringVal(tgt, "TARGET_NAME", pdbTgtName);
					setTargetPropertyForStringVal(tgt, "PDB_SERVICE_NAME", pdbServiceName);
					setTargetPropertyForStringVal(tgt, "HOST_NAME", hostName);
					writeDebugMsgToJobLog("\n\tTarget Name : " + getStringTargetProperty(tgt, "TARGET_NAME"));
					writeDebugMsgToJobLog("\n\tTarget Service Name : " + getStringTargetProperty(tgt, "PDB_SERVICE_NAME"));
					writeDebugMsgToJobLog("\n\tTarget Host Name : " + getStringTargetProperty(tgt, "HOST_NAME"));
				}

			}

        } catch (SQLException e1) {
			// SQL errors from the repository query surface here as a ProcedureException.
			throw new ProcedureException(e1.getMessage(), e1);
		}

	}

	/**
     * This will fetch the list of PDB's from a source.
     *
     * @return map of PDB target name to service name, or null if there are none
	 * @throws SQLException
     */
	private Map<String, String> getPDBsFromCDBs(String cdbName, String cdbType) throws SQLException {
        //getting db name and db Type to get the PDB
		Map<String, String> pdbMap = null;

		// The inner query picks distinct oracle_pdb members of the given composite target,
		// dropping any whose name contains CDB$ROOT; the outer join adds each member's ServiceName
		// property and its host from mgmt$target.
		final String sql = "SELECT mem.member_target_name,mtp.property_value,mt.host_name "
               + "FROM mgmt$target_properties mtp,  "
               + "( "
               + "  SELECT DISTINCT MEMBER_TARGET_NAME "
               + "  FROM MGMT_TARGET_MEMBERSHIPS "
               + "  WHERE composite_target_name = ? "
               + "  AND composite_target_type   = ? "
               + "  AND MEMBER_TARGET_TYPE      = 'oracle_pdb' "
               + "  AND NOT member_target_name LIKE '%CDB$ROOT%' "
               + "  ) mem, mgmt$target mt "
               + "WHERE mtp.property_name='ServiceName' AND mtp.target_name in mem.member_target_name AND mt.target_guid=mtp.target_guid "
               + "AND mtp.target_type='oracle_pdb'";

        PreparedStatement stmt = null;
		ResultSet rs = null;

        try {

			// Runs on the step's own connection from getConn, not on the CDB connection opened in
			// preparePDBsIfAny.
			stmt = getConn().prepareStatement(sql);
            stmt.clearParameters();

            /*
             * set the Bind parameters.
             */
            stmt.setString(1, cdbName);
            stmt.setString(2, cdbType);

            rs = stmt.executeQuery();
			while (rs.next()) {
				String pdbTgtName = rs.getString(1);

				String pdbServiceName = rs.getString(2);

				// Overwritten on every row, so only the last row's host remains in the field.
				hostName = rs.getString(3);

				// The map is created lazily, so the method returns null, not an empty map, when no
				// rows match.
				if (null == pdbMap) {
					pdbMap = new HashMap<>();
				}

				// A target name seen twice keeps the service name from the later row.
				pdbMap.put(pdbTgtName, pdbServiceName);

			}

		} finally {
			// Closes the statement and result set only; the connection from getConn stays open.
			JDBCUtil.close(stmt, rs);
		}

		return pdbMap;
	}

	/**
	 * Closes then drops one PDB over the given CDB connection; a null or empty name does nothing,
	 * and a null or closed connection raises ProcedureException before any SQL runs.
	 */
	private void deletePdb(Connection conn, String pdbName) throws ProcedureException {
		CallableStatement cStmt = null;
		try {
			writeDebugMsgToJobLog("\nPDB Name : " + pdbName);

			if (conn == null || conn.isClosed() == true) {
				throw new ProcedureException("Connection is closed or not available\n");
			}

			//to close a pluggable database
			writeDebugMsgToJobLog("Closing Pluggable database...\n");
			if (pdbName != null && (!pdbName.isEmpty())) {

				try {
					// A failed close is swallowed below, so a PDB that is already closed still
					// reaches the drop.
					cStmt = conn.prepareCall(CLOSE_PDB);
					cStmt.setString(1, pdbName);

					cStmt.execute();

					writeDebugMsgToJobLog("Closed the Pluggable database successfully.\n");
                } catch (SQLException ex) {
                    // A failure to close (e.g. PDB already closed) is ignored; the drop follows anyway.
				}
				// The close statement is released before cStmt is reused for the drop; the finally
				// block then releases the drop statement.
				JDBCUtil.close(cStmt);

				//to drop a pluggable database
				writeDebugMsgToJobLog("Dropping Pluggable database...\n");
				cStmt = conn.prepareCall(DROP_PDB);
				cStmt.setString(1, pdbName);
				// Unlike the close, a failed drop is not swallowed: it becomes a
				// ProcedureException through the outer catch.
				cStmt.execute();

				writeDebugMsgToJobLog("Dropped Pluggable database successfully.\n");

			}
		}

        catch (SQLException e) {
			throw new ProcedureException(e.getMessage(), e);
		}

        finally {
			JDBCUtil.close(cStmt);
		}
	}

    // to check pluggable databases
    private List<String> checkPluggableDBs(Connection m_pdbConn) {
        // An empty list means v$pdbs returned no rows.
        List<String> l_returnVal = new ArrayList<String>();
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        final String query = "select name from  v$pdbs";

        try {
            // The cast assumes the connection comes from the Oracle JDBC driver.
            l_stmt = (OraclePreparedStatement) m_pdbConn.prepareStatement(query);
            l_stmt.clearParameters();
            l_rset = l_stmt.executeQuery();
            while (l_rset.next()) {
                l_returnVal.add(l_rset.getString(1));
            }
        } catch (SQLException e) {
            // Errors are logged and thrown on, so the caller does not go on with a partial list.
            writeDebugMsgToJobLog("SQL Exception Occurred " + e);
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            JDBCUtil.close(l_stmt, l_rset);
        }
        // Names come back in the order v$pdbs returns them, which sets the drop order in the
        // caller.
        return l_returnVal;
    }

	//To schedule a collection for the PDB.
	private void scheduleCollections(String gdbName, String tType) throws Exception {
		writeDebugMsgToJobLog("\nTrigger collections for Storage and CPU Utilization");

		// The agent URL is looked up through the step's repository connection; when it is null or
		// empty no collection runs, though the final success line is still logged.
		String emdURL = TargetManager.getInstance().getAgentEmdUrl(gdbName, tType, getConn());

		writeDebugMsgToJobLog("\nAbout to trigger collection....");

		if (!DbProvCommonUtil.isNullOrEmpty(emdURL)) {
			TMClient tmClient = TMClientFactory.getTMClient(emdURL);
			TargetID tid = TargetID.generateID(tType, gdbName);
			if (null != tmClient) {
				List<CollectionID> collection = new ArrayList<CollectionID>();
				// The collection follows the target type: oracle_pdb gets oracle_pdbconfig, and
				// any other type, including the oracle_database passed by preparePDBsIfAny, gets
				// oracle_dbconfig.
				if (tType.equalsIgnoreCase("oracle_pdb")) {
					collection.add(new CollectionID(tid, "oracle_pdbconfig"));
				} else {
					collection.add(new CollectionID(tid, "oracle_dbconfig"));
				}
				List<TMMetricInput> metrics = new ArrayList<TMMetricInput>();

				// A single default TMMetricInput is passed alongside the one collection.
				TMMetricInput metricInput = new TMMetricInput();
				metrics.add(metricInput);

				// The returned statuses are only logged by id.
				Collection<TMCollectionStatus> status = tmClient.runCollections(collection, metrics);
				if ((null != status) && (!status.isEmpty())) {
					Iterator<TMCollectionStatus> itr = status.iterator();

					while (itr.hasNext()) {
						TMCollectionStatus collectionStat = (TMCollectionStatus) itr.next();
						writeDebugMsgToJobLog("\nTrigger collection for statistic with id: " + collectionStat.getId());

					}
				}

			}
		}
		writeDebugMsgToJobLog("\nAll metric collections triggered successfully....");
	}

}
