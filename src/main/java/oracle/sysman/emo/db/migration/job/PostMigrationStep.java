/*
 * Runs after a migration. For a Datapump migration it first runs a generated Perl script that
 * calls updateTblspcReadMode with READ WRITE for the tablespaces listed in importDir/tslist.txt,
 * connecting to the source database's master instance. It then reads per-schema object counts from
 * the source database and from the destination, which is the new PDB's target when isDestCDB is
 * YES. It also reads the destination's invalid objects. printComparison merges the counts by
 * schema name and printOutput lays them out as aligned text, while printInValidObjects formats the
 * invalid objects. Both texts go to job output under keys chosen by isDestCDB, and execute folds
 * every failure into a single -1 status.
 */
package oracle.sysman.emo.db.migration.job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;

/**
 * class that is responsible for doing the Post Migration steps.
 */
public class PostMigrationStep extends MigrationJobStep
{

    private static final Log4jLogger        s_log          = Log4jLogger.getInstance(PostMigrationStep.class);

    /** The m_config step. */
    private String                          m_configStep   = "";

    private final String                    dbDelim        = "#####\n";

    private final String                    SCHEMA         = "SCHEMA";
    /**
     * Header used when isDestCDB is YES; the next one is used otherwise. Each header names four
     * count columns in the order that printOutput writes them.
     */
    private final String                    COMP_COL_HDR   = "TABLES(NON-CDB|PDB)\t\tPROCEDURES(NON-CDB|PDB)\t\tTRIGGERS(NON-CDB|PDB)\t\tINDEXES(NON-CDB|PDB)\n";
    private final String                    COMP_COL_HDR_NONCDB_TO_NONCDB   = "TABLES(SOURCE|DESTINATION)\t\tPROCEDURES(SOURCE|DESTINATION)\t\tTRIGGERS(SOURCE|DESTINATION)\t\tINDEXES(SOURCE|DESTINATION)\n";
    private final String                    OBJ_NAME       = "OBJECT NAME";
    private final String                    OBJ_TYPE       = "OBJECT TYPE";

    /**
     * Number of counts each row from getUserObjList is expected to carry after the schema name;
     * printOutput reads positions 0 to 3 of each side.
     */
    private final int                       NO_OF_OBJECTS  = 4;

    /**
     * These three fields are set in execute. m_cdbCredRef is reused to connect to the PDB target
     * as well as to the import database.
     */
    private String                          m_cdbName;
    private String                          m_cdbType;
    private EMCredentialReference           m_cdbCredRef;

    /**
     * Returns 0 on success and -1 on failure. A failure in the tablespace restore, the object-list
     * fetch or the comparison, or a missing PDB target, ends in -1.
     */
    @Override
    public int execute(ConfigContext context) throws ConfigException
    {
        s_log.debug("Entering method: execute in PostMigrationStep");

        int retVal = 0;

        // Reuses a helper cached in the context under "DBConfigHelper"; otherwise it creates one
        // and caches it for later steps.
        DBConfigHelper configHelper = (DBConfigHelper) context.getContextObject("DBConfigHelper");

        if (configHelper == null)
        {
            configHelper = new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }

        String commandType = context.getJobCmdParam("configType");
        // getConfigStepID returns this value, so it reports an empty string until execute has run.
        m_configStep = commandType;
        m_cdbName = context.getJobCmdParam("importDBName");
        m_cdbType = context.getJobCmdParam("importDBType");

        //if datapump migration, make the tablespaces read-write again
        String migMethod = context.getJobCmdParam("migrationType");
        // Only Datapump migrations restore the tablespaces; other methods go straight to the
        // object comparison.
        if (migMethod != null && migMethod.equalsIgnoreCase("Datapump"))
        {
            //make tablespaces read-write again
            EMCredentialReference cdbHostCredRef = null;
            try
            {
                // A failed credential lookup is only logged; the script is still attempted with a
                // null reference.
                cdbHostCredRef = retrieveTargetCredentials(context, m_cdbName, m_cdbType, "target_host_creds");
            }
            catch (Exception e)
            {
                s_log.debug("Exception while fetching credential reference of CDB : ", e);
            }

            RemoteOperationResult res = null;
            try
            {
                // getPerlCommand builds the script body, and no extra arguments are passed to it.
                res = ConfigUtil.executePerlScript(m_cdbName, m_cdbType, cdbHostCredRef, getPerlCommand(context), new String[0]);
                writeOutput("\n" + res.getOutput() + "\n", context.getCommandManager());
                // The output is written whether or not the script succeeded; only an exit value of
                // -1 counts as failure here.
                if (res.getExitVal() == -1)
                {
                    retVal = -1;
                    s_log.debug("Perl command failed to set tablespaces back to their original state.\n Error: " + res.getOutput());
                }
            }
            catch (Exception e)
            {
                // Exceptions from building or running the script also land here. The step still
                // continues to the comparison, but it will return -1.
                retVal = -1;
                s_log.debug("Exception while running perl command to set tablespaces back to their original state : ", e);
            }
        }

        // Index 0 holds the source rows and index 1 the destination rows. printComparison relies
        // on this order through the list position, so the two add calls below must keep their order.
        ArrayList<ArrayList<ArrayList<String>>> fullData = new ArrayList<ArrayList<ArrayList<String>>>();

        // Stays null when the destination lookup fails, which skips the invalid-object printout
        // below.
        ArrayList<ArrayList<String>> invObjList = null;
        EMConnection dbConn = null;
        try
        {
            //get source and target db credentials
            String srcTargetName = context.getJobCmdParam("targetDatabase");
            String srcTargetType = context.getJobCmdParam("targetType");

            EMCredentialReference srcCredRef = retrieveTargetCredentials(context, srcTargetName, srcTargetType,
                    "sourcedb_sys_creds");

            //get a connection to the source database
            dbConn = getTargetConnection(srcTargetName, srcTargetType, srcCredRef);
            ArrayList<ArrayList<String>> srcList = MigrationSQLUtil.getUserObjList(dbConn);
            // The source connection is closed as soon as its list is read, because dbConn is
            // reused for the destination connection.
            closeTargetConnection(dbConn);

            // Compared with "YES" exactly and case-sensitively; any other value is treated as a
            // non-CDB destination.
            String isDestCDB = context.getJobCmdParam("isDestCDB");
            String pdbName = context.getJobCmdParam("importDBService");
            // These default to the import database itself, so a non-CDB destination is queried
            // directly without a PDB lookup.
            String pdbTargetName = m_cdbName;
            String pdbTargetType = m_cdbType;

            m_cdbCredRef = retrieveTargetCredentials(context, m_cdbName, m_cdbType, "targetdb_sys_creds");

            if (isDestCDB.equals("YES"))
            {
                //look up the target name of the newly created PDB
                ConsolidatedDB cdb = new ConsolidatedDB(m_cdbName, m_cdbType);
                try
                {
                    // The PDB is looked up by the importDBService parameter.
                    PluggableDB pdb = cdb.getPluggableDB(pdbName);

                    boolean pdbTargetFound = false;
                    if (pdb == null)
                    {
                        pdbTargetFound = false;
                    }
                    else
                    {
                        pdbTargetName = pdb.getTargetName();
                        pdbTargetType = pdb.getTargetType();

                        // A target counts as found only when both its name and its type are
                        // non-empty.
                        if (pdbTargetName != null && !"".equals(pdbTargetName) && pdbTargetType != null && !"".equals(pdbTargetType))
                        {
                            pdbTargetFound = true;
                        }
                    }

                    if (!pdbTargetFound)
                    {
                        writeOutput("\nCould not find a target for the newly created PDB : " + pdbName + ".", context.getCommandManager());
                        // The finally block still runs on this return. The invalid-object and
                        // comparison output are skipped, but any tablespace-restore output has
                        // already been written.
                        return -1;
                    }
                }
                catch (PDBException pdbe)
                {
                    writeOutput("\nException while finding a target for the newly created PDB : " + pdbName + ".\n\t" + pdbe.getLocalizedMessage(),
                            context.getCommandManager());
                    s_log.debug("Exception while finding a target for the newly created PDB : " + pdbName + " : ", pdbe);
                    return -1;
                }
            }

            //get a connection to the pdb database
            dbConn = getTargetConnection(pdbTargetName, pdbTargetType, m_cdbCredRef);

            // fullData is filled only after both lists are read. If anything fails earlier, it
            // stays empty and printComparison prints just the header line.
            ArrayList<ArrayList<String>> pdbList = MigrationSQLUtil.getUserObjList(dbConn);
            fullData.add(srcList);
            fullData.add(pdbList);

            /**
             * Obtain the list of objects that were not valid in the target PDB
             */
            invObjList = MigrationSQLUtil.getInvalidObjects(dbConn);
        }
        catch (Exception e)
        {
            retVal = -1;
            s_log.debug("Exception while getting Database Object List ", e);
        }
        finally
        {
            // Closes the destination connection, and it also runs on the early -1 returns above.
            closeTargetConnection(dbConn);
        }

        /**
         * Print the list of invalid objects
         */
        if (invObjList != null && invObjList.size() > 0)
            printInValidObjects(invObjList, context);

        /**
         * Set as job output the comparison of the object counts per schema
         */
        try
        {
            // A failed comparison sets -1; an earlier -1 from the tablespace restore or the
            // object-list failure is kept.
            if (printComparison(fullData, context) != 0)
                retVal = -1;
        }
        catch (Exception e)
        {
            retVal = -1;
            s_log.debug("Data not generated properly", e);

        }
        s_log.debug("Leaving method: execute in PostMigrationStep with " + retVal);

        return retVal;
    }

    /**
     * Builds a script that calls updateTblspcReadMode on the source database, identified by
     * targetDatabase/targetType and the sourcedb_sys_creds credentials, with its host, port and
     * SID taken from the master instance properties.
     */
    @Override
    public String getPerlCommand(ConfigContext context) throws Exception
    {
        s_log.debug("Entering method getPerlcommand: ");

        String targetName = context.getJobCmdParam("targetDatabase");
        String targetType = context.getJobCmdParam("targetType");
        String exportDBHome = context.getJobCmdParam("exportDBOH");
        String usage = "sourcedb_sys_creds";
        EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetName, targetType, usage);
        String host = "";
        String port = "";
        String sid = "";
        String protocol = "";

        String[] dbprops = getMasterInstanceProperties(context, targetName, targetType);
        // The properties are read as host, port, SID and protocol; any other array length leaves
        // all four as empty strings.
        if (dbprops.length == 4)
        {
            host = dbprops[0];
            port = dbprops[1];
            sid = dbprops[2];
            protocol = dbprops[3];
        }

        StringBuffer perlCommand = new StringBuffer();
        perlCommand
                .append("#!/usr/bin/perl \n    use strict; \n    use warnings; \n    require \"db/migration/migration_utils.pl\";\n");

        ArrayList<String> params = new ArrayList<String>();

        // the database plugin version on the agent decides which parameters are passed
        EMConnection emConn = (EMConnection) getReposConnection(context);
        // The plugin version is read through the repository connection, and it decides which of
        // the two optional leading parameters are sent.
        String dbPluginVersion = MigrationSQLUtil.getDBPluginVersionOnAgent(targetName, targetType, emConn);
        if (s_log.isDebugEnabled())
            s_log.debug("PostMigrationStep.getPerlCommand():dbPluginVersion:" + dbPluginVersion);

        //sourceDB Home is passed if dbplugin version allows
        if ((dbPluginVersion != null && !dbPluginVersion.equals(""))
                && (VersionUtil.compareVersion(dbPluginVersion, "12.1.0.6.0") >= 0)
                && (exportDBHome != null && exportDBHome.codePointCount(0, exportDBHome.length()) > 0))
        {
            // The source Oracle home is sent only for plugin version 12.1.0.6.0 or later, and only
            // when exportDBOH is non-empty.
            params.add(exportDBHome);
            if (s_log.isDebugEnabled())
                s_log.debug("PostMigrationStep.getPerlCommand():exportDBHome:" + exportDBHome);
        }

        //pass protocol if it exists and if dbplugin version allows
        if ((dbPluginVersion != null && !dbPluginVersion.equals(""))
                && (VersionUtil.compareVersion(dbPluginVersion, "13.1.1.0.0") >= 0 && protocol != null
                        && protocol.codePointCount(0, protocol.length()) > 0))
        {
            // The protocol is sent only for plugin version 13.1.1.0.0 or later, and only when the
            // protocol is non-empty.
            params.add(protocol);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("PostMigrationStep.getPerlCommand():protocol:" + protocol);
            }
        }
        params.add(host);
        params.add(port);
        params.add(sid);
        String dbUser = ConfigUtil.getDBUsername(dbCredRef);
        params.add(dbUser);
        String dbPasswd = ConfigUtil.getDBPassword(dbCredRef);
        // The password's position depends on the optional parameters: index 4 with neither, 5 with
        // one, and 6 with both. That index is passed to generatePerlSubCall in the int array.
        int passwdIdx = params.size();
        params.add(dbPasswd);

        params.add(targetName);
        params.add("FILE");
        params.add("READ WRITE");
        String importLoc = context.getJobCmdParam("importDir");

        // The tablespace list file is expected directly under the importDir job parameter.
        params.add(importLoc + "/" + "tslist.txt");

        perlCommand.append(generatePerlSubCall("updateTblspcReadMode", params, new int[]
        { passwdIdx }));
        s_log.debug("Leaving method getPerlcommand: ");
        return perlCommand.toString();
    }

    @Override
    public String getConfigStepID()
    {
        return m_configStep;
    }

    /**
     * Merges rows by schema name. Each row holds the schema name followed by its counts, and the
     * list at position 0 of fullData is the source while position 1 is the destination. The input
     * rows are changed in place, because the name is removed from each. For example, source
     * [HR,5,2,1,7] and destination [HR,5,2,1,6] become HR → [[5,2,1,7],[5,2,1,6]]. It returns 0
     * once printing is done; failures reach the caller as exceptions.
     */
    private int printComparison(ArrayList<ArrayList<ArrayList<String>>> fullData, ConfigContext context) throws Exception
    {
        HashMap<String, ArrayList<ArrayList<String>>> dataMap = new HashMap<String, ArrayList<ArrayList<String>>>();

        int maxNameLength = 0;
        for (int dbIdx = 0; dbIdx < fullData.size(); dbIdx++)
        {
            ArrayList<ArrayList<String>> dbdata = fullData.get(dbIdx);
            for (ArrayList<String> dataRow : dbdata)
            {
                String user = dataRow.get(0);
                // Update the max length of the user name seen
                if (user.length() > maxNameLength)
                    maxNameLength = user.length();
                // Each schema gets two slots, one per database, so a schema seen in only one
                // database keeps an empty list in the other slot.
                ArrayList<ArrayList<String>> usrdata = dataMap.get(user) == null ? new ArrayList<ArrayList<String>>() : dataMap.get(user);
                // Make sure there are enough lists
                while (usrdata.size() < 2)
                    usrdata.add(new ArrayList<String>());
                //remove first element
                dataRow.remove(0);
                // Add the object counts
                usrdata.get(dbIdx).addAll(dataRow);
                // A repeated schema in the same database appends its counts after the first four,
                // and printOutput ignores those extra counts.
                dataMap.put(user, usrdata);
            }
        }

        // Print the user compare info.
        printOutput(dataMap, context, maxNameLength);

        return 0;
    }

    /**
     * Writes one line per schema with a name column padded to the longest name plus 5, with a
     * minimum of 11 (SCHEMA plus 5). For example, a longest name of 9 characters gives a
     * 14-character column.
     */
    private void printOutput(HashMap<String, ArrayList<ArrayList<String>>> dataMap, ConfigContext context, int maxNameLength) throws Exception
    {
        String destCdbFlag = context.getJobCmdParam("isDestCDB");
        StringBuffer out = new StringBuffer();
        StringBuffer usrCol = new StringBuffer(); // Column for user name
        if (maxNameLength < SCHEMA.length())
            maxNameLength = SCHEMA.length();

        // Write the header for user column
        usrCol.append(SCHEMA);
        while (usrCol.length() < maxNameLength + 5)
            usrCol.append(" ");
        // Header for object count columns
        if (destCdbFlag.equals("YES"))
            out.append(usrCol.toString() + COMP_COL_HDR);
        else
            out.append(usrCol.toString() + COMP_COL_HDR_NONCDB_TO_NONCDB);
        // HashMap order is used, so schema lines come out in no sorted order.
        Iterator iter = dataMap.keySet().iterator();

        while (iter.hasNext())
        {
            String user = (String) iter.next();
            ArrayList<ArrayList<String>> dataList = dataMap.get(user);

            // Write the user name to the buffer
            usrCol = new StringBuffer();
            usrCol.append(user);
            while (usrCol.length() < maxNameLength + 5)
                usrCol.append(" ");
            out.append(usrCol.toString());

            // Check for the user in both dbs; if found then compare the object counts
            if (dataList.get(0).size() > 0 && dataList.get(1).size() > 0)
            {
                // Writes source|destination pairs. The extra tab after the first pair lines up
                // with the wider TABLES header.
                for (int objNum = 0; objNum < NO_OF_OBJECTS; objNum++)
                {
                    out.append("  ");
                    out.append(getPrintableCount(dataList.get(0).get(objNum)));
                    out.append(" | ");
                    out.append(getPrintableCount(dataList.get(1).get(objNum)));
                    if (objNum == 0)
                        out.append("\t");
                    if (objNum < NO_OF_OBJECTS - 1)
                        out.append("\t\t");
                }
                out.append("\n");
            }
            else if (dataList.get(1).size() > 0)
            {
                // User found only in second db
                for (int objNum = 0; objNum < NO_OF_OBJECTS; objNum++)
                {
                    // A dash stands for the missing source side when the schema exists only in the
                    // destination.
                    out.append("  -      | ");
                    out.append(getPrintableCount(dataList.get(1).get(objNum)));
                    if (objNum == 0)
                        out.append("\t");
                    if (objNum < NO_OF_OBJECTS - 1)
                        out.append("\t\t");
                }
                out.append("\n");
            }
            else
            {
                // User found only in first db
                for (int objNum = 0; objNum < NO_OF_OBJECTS; objNum++)
                {
                    // This branch covers a schema that exists only in the source, with the dash on
                    // the destination side.
                    out.append("  ");
                    out.append(getPrintableCount(dataList.get(0).get(objNum)));
                    out.append(" | -     ");
                    if (objNum == 0)
                        out.append("\t");
                    if (objNum < NO_OF_OBJECTS - 1)
                        out.append("\t\t");
                }
                out.append("\n");
            }
        }
        String outStr = out.toString();

        // The isDestCDB flag picks between the CDB and non-CDB job-output keys, matching the
        // header chosen above.
        if (destCdbFlag.equals("YES"))
        {
            writeJobOutput(context, "COMPARE_OUTPUT", new Object[]
            { outStr });
        }
        else
        {
            writeJobOutput(context, "COMPARE_OUTPUT_NONCDB_TO_NONCDB_MIGRATION", new Object[]
            { outStr });

        }
    }

    /**
     * Pads the value's text to at least 6 characters, and longer values are left as they are. For
     * example, "42" becomes "42" followed by four spaces, and null prints as "null".
     */
    private String getPrintableCount(Object object)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(object);

        while (buf.length() < 6)
        {
            buf.append(" ");
        }
        return buf.toString();
    }

    /**
     * Each row must hold at least three values: schema, object name and object type. Column widths
     * start at the header lengths (6, 11 and 11) and grow to the longest value, so every column
     * stays aligned.
     */
    private void printInValidObjects(ArrayList<ArrayList<String>> objList, ConfigContext context)
    {
        String destCdbFlag = context.getJobCmdParam("isDestCDB");
        // no. of columns to be printed
        final int COLUMN_CNT = 3;
        int[] maxLength = new int[COLUMN_CNT];
        maxLength[0] = SCHEMA.length();
        maxLength[1] = OBJ_NAME.length();
        maxLength[2] = OBJ_TYPE.length();
        // Calculate the maximum length of each column in order to generate an aligned output
        for (ArrayList<String> row : objList)
        {
            for (int i = 0; i < COLUMN_CNT; i++)
            {
                if (row.get(i).length() > maxLength[i])
                    maxLength[i] = row.get(i).length();
            }
        }
        StringBuffer out = new StringBuffer();
        StringBuffer col = new StringBuffer();
        col.append(SCHEMA);
        while (col.length() < maxLength[0])
            col.append(" ");
        out.append(col.toString());
        // The single buffer is cleared and reused for each cell instead of allocating a new one.
        col.setLength(0);
        col.append(OBJ_NAME);
        while (col.length() < maxLength[1])
            col.append(" ");
        out.append("\t\t" + col.toString());
        col.setLength(0);
        col.append(OBJ_TYPE);
        while (col.length() < maxLength[2])
            col.append(" ");
        out.append("\t\t" + col.toString() + "\n");
        col.setLength(0);
        // Create the display
        for (ArrayList<String> row : objList)
        {
            for (int i = 0; i < COLUMN_CNT; i++)
            {
                col.append(row.get(i));
                while (col.length() < maxLength[i])
                    col.append(" ");
                // Every cell, including the last in a row, is followed by two tabs.
                out.append(col.toString() + "\t\t");
                col.setLength(0);
            }
            out.append("\n");
        }
        out.append("\n");
        String outStr = out.toString();
        // The job-output key follows isDestCDB, matching the comparison output.
        if (destCdbFlag.equals("YES"))
        {
            writeJobOutput(context, "INVALID_OBJS", new Object[]
            { outStr });
        }
        else
        {
            writeJobOutput(context, "INVALID_OBJS_NONCDB_TO_NONCDB_MIGRATION", new Object[]
            { outStr });

        }
    }
}
