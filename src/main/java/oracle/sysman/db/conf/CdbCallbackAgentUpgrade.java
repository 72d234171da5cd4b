/*
 * Stamps each pluggable database of a container database with two repository properties: the
 * container's target GUID and the PDB's own GUID. executeCommand first reads and checks the three
 * job parameters, then queries the container over a monitoring connection for container names and
 * GUIDs, then builds one "oracle_pdb" entity per known PDB target, and finally saves all of them
 * in one call on the job owner's repository connection. Each step can end the job early with a
 * two-element status array. Progress text accumulates in m_outputLog and is pushed to the
 * CommandManager after every message.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This is a CommandExecutor class that updates the PDBs of a CDB with additional properties
 * (the CDB target GUID and the PDB GUID).
 */
public class CdbCallbackAgentUpgrade implements CommandExecutor
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(CdbCallbackAgentUpgrade.class);
    private static final String TARGET_NAME_PARAM = "dbTargetName";
    private static final String TARGET_TYPE_PARAM = "dbTargetType";
    private static final String TARGET_GUID = "dbTargetGuid";
    /**
     * Holds every message written so far, one per line, so each push to the manager carries the
     * whole log rather than just the newest line.
     */
    private StringBuffer m_outputLog = new StringBuffer("");
    private CommandManager m_manager = null;
    private String m_targetName;
    private String m_targetType;
    private String m_cdbTargetGuid;
    private Connection m_repoConn;
    private EMConnection tgtmonitorConn = null;
    /**
     * Maps container name to GUID as read from gv$containers. A name returned on several rows
     * keeps only the GUID from the last row, because put replaces the earlier value.
     */
    private HashMap<String, String> pdbWithGuidMap = null;

    /**
     * Returns {5, 0} on success, {4, returnValue} for bad input, {4, 7} when a connection, the
     * container query, entity building or the save fails, and {4, 4} for any other exception in
     * the PDB stage.
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("CdbCallbackAgentUpgrade.executeCommand()");
        }

        // This must be stored before validateInputParams runs, because writeOutput sends through
        // the field m_manager, not through its own parameter.
        m_manager = manager;
        //-------------------------------------------------------------------
        // validate the incoming commandParameters
        //-------------------------------------------------------------------
        int returnValue = validateInputParams(commandParameters);
        // validateInputParams returns 1 for any missing parameter, so invalid input always yields
        // {4, 1}.
        if (returnValue != 0)
        {
            writeOutput("Inputs are invalid ", m_manager);
            return new int[] { 4, returnValue };
        }

        //-------------------------------------------------------------------
        // get monitoring connection for CDB target
        //-------------------------------------------------------------------
        try
        {
            tgtmonitorConn = (EMConnection)DBConnectionUtil.getMonitoringConnection(m_targetName, m_targetType);
        }
        catch (Exception e)
        {
            writeOutput("Unable to get target connection: " + e.getMessage(), m_manager);
            s_log.error("Unable to get target connection: " + e.getMessage());
            return new int[] { 4, 7 };
        }

        //-------------------------------------------------------------------
        // get the PDB with GUID from CDB 
        //-------------------------------------------------------------------
        if (tgtmonitorConn != null)
        {
            try
            {
                // Every container row except the seed is kept, so the map can hold more names than
                // there are PDB targets.
                String stmt = "SELECT name,guid  FROM gv$containers WHERE name <> 'PDB$SEED' ";
                List<String[]> pdbWithGuid = new ArrayList<String[]>();
                pdbWithGuidMap = new HashMap<String, String>();
                // Asking for 2 columns gives rows of two strings, name first and GUID second,
                // which is the order the loop below relies on.
                pdbWithGuid = tgtmonitorConn.executeQuery(stmt, 2);
                Iterator<String[]> it = pdbWithGuid.iterator();
                while (it.hasNext())
                {
                    String arr[] = it.next();
                    pdbWithGuidMap.put(arr[0], arr[1]);
                }
            }
            catch (Exception e)
            {
                writeOutput("Unable to get PDB list from target: " + e.getMessage(), m_manager);
                s_log.error("Unable to get PDB list from target: " + e.getMessage());
                return new int[] { 4, 7 };
            }
            finally
            {
                // The monitoring connection is closed on both success and failure, because it is
                // not needed after the map is built.
                JDBCUtil.close(tgtmonitorConn);
            }
        }
        else
        {
            writeOutput("Target connection is null ", m_manager);
            return new int[] { 4, 7 };
        }

        //-------------------------------------------------------------------
        // get the PDB list under the CDB
        //-------------------------------------------------------------------
        try
        {
            // A null list ends the job as a success with nothing updated. An empty list carries on
            // and saves an empty array.
            List<PluggableDB> existingTgtList = TargetUtils.getPluggableDBs(m_targetName, m_targetType);
            if (existingTgtList == null)
            {
                return new int[] { 5, 0 };
            }

            ArrayList<ManageableEntity> pdbEntities = new ArrayList<ManageableEntity>();
            Iterator<PluggableDB> iter = existingTgtList.iterator();
            while (iter.hasNext())
            {
                PluggableDB pdb = (PluggableDB)iter.next();

                //-------------------------------------------------------------------
                // create the entry to be updated with exisitng PDB
                //-------------------------------------------------------------------
                try
                {
                    // The entity is keyed by the PDB's target name, but the GUID lookup below uses
                    // pdb.getName(). When that name is not a key in the map, PDBGuid is set to
                    // null.
                    ManageableEntity pdbEntity =
                        new ManageableEntity("oracle_pdb", pdb.getTargetName());

                    TargetProperty cdbTargetGuid = new TargetProperty("CDBTargetGuid", m_cdbTargetGuid);
                    TargetProperty pdbGuid = new TargetProperty("PDBGuid", pdbWithGuidMap.get(pdb.getName()));

                    TargetProperty[] tgtProps = { cdbTargetGuid, pdbGuid };
                    pdbEntity.setProperties(tgtProps);
                    pdbEntities.add(pdbEntity); // populate the update list
                    writeOutput(
                            "Added PDB: " + pdb.getTargetName() + ", to the update PDB list", m_manager);
                }
                catch (Exception e)
                {
                    writeOutput("Unable to add PDB: " + pdb.getTargetName() + ", to the update PDB list. " +
                                e.getMessage(), m_manager);
                    s_log.error("Unable to add PDB: " + pdb.getTargetName() + ", to the update PDB list. " +
                                e.getMessage());
                    // One failing PDB aborts the whole job before the save, so no PDB is updated
                    // at all.
                    return new int[] { 4, 7 };
                }
            } // end while

            //-------------------------------------------------------------------
            // get the repository connection
            //-------------------------------------------------------------------
            try
            {
                // The repository connection is fetched only after every entity has been built, so
                // a failure in the loop never opens it.
                m_repoConn = m_manager.getJobOwnerConnection();
            }
            catch (SQLException e)
            {
                writeOutput("Unable to get repository connection: " + e.getMessage(), m_manager);
                s_log.error("Unable to repository connection: " + e.getMessage());
                return new int[] { 4, 7 };
            }

            //-------------------------------------------------------------------
            // perform update
            //-------------------------------------------------------------------
            try
            {
                EntityManager entMgr = EntityManager.instance();
                ManageableEntity[] pdbMEs = new ManageableEntity[pdbEntities.size()];
                // All PDBs are saved in one call. The array is sized to the list, so toArray fills
                // it in place.
                entMgr.saveProperties(m_repoConn, pdbEntities.toArray(pdbMEs));
                writeOutput("Updated PDBs with additional properties.", m_manager);
            }
            catch (Exception e)
            {
                s_log.error("Failed to update PDBs with additional properties: ", e);
                writeOutput("Failed to update PDBs with additional properties: " + e.getMessage(),
                            m_manager);
                return new int[] { 4, 7 };
            }
            finally
            {
                // This close runs before control reaches the outer catch, so the repository
                // connection is released on every path that opened it.
                JDBCUtil.close(m_repoConn);
            }
        }
        catch (Exception e)
        {
            // Reached for exceptions outside the inner handlers, such as a failure in
            // getPluggableDBs.
            writeOutput("Exception has occurred " + e.getMessage(), m_manager);
            s_log.error(e.getMessage(), e);
            return new int[] { 4, 4 };
        }

        //terminate the job with success
        return new int[] { 5, 0 };
    }

    ////----------------------------------------------------------------------------
    // PRIVATE METHODS
    ////----------------------------------------------------------------------------
    private int validateInputParams(HashMap commandParameters)
    {

        // Each value is copied into a field that executeCommand reads later. The checks run in the
        // order name, type, GUID, and only the first missing value is reported.
        m_targetName = (String)commandParameters.get(TARGET_NAME_PARAM);
        m_targetType = (String)commandParameters.get(TARGET_TYPE_PARAM);
        m_cdbTargetGuid = (String)commandParameters.get(TARGET_GUID);

        // The echo comes before the checks, so a missing parameter shows up in the job output as
        // "null".
        writeOutput("Target - " + m_targetName +
                    " : Type - " + m_targetType +
                    " : Target GUID - " + m_cdbTargetGuid, m_manager);

        // Only null is rejected. An empty string passes validation and is used as given.
        if (m_targetName == null)
        {
            if (s_log.isInfoEnabled())
            {
                s_log.info("CdbCallbackAgentUpgrade.validateRuntimeParameters() " + TARGET_NAME_PARAM);
            }
            return 1;
        }
        if (m_targetType == null)
        {
            if (s_log.isInfoEnabled())
            {
                s_log.info("CdbCallbackAgentUpgrade.validateRuntimeParameters() " + TARGET_TYPE_PARAM);
            }
            return 1;
        }
        if (m_cdbTargetGuid == null)
        {
            if (s_log.isInfoEnabled())
            {
                s_log.info("CdbCallbackAgentUpgrade.validateRuntimeParameters() " + TARGET_GUID); 
            }
            return 1;
        }

        return 0;
    }

    // Write Output
    private void writeOutput(String mesg, CommandManager manager)
    {
        // Appending first and then sending the whole buffer means the manager always gets the full
        // history, not a delta.
        m_outputLog.append(mesg + "\n");
        try
        {
            m_manager.writeOutput(m_outputLog.toString());
        }
        catch (Exception e)
        {
            // Output failures are only logged as warnings, so a broken output channel never
            // changes the job's status.
            s_log.warn("CdbCallbackAgentUpgrade.writeOutput - exception :" + e.getMessage());
        }
    }
}
