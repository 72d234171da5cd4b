/*
 * Supplies English progress texts for creating a standby shard. They cover resolving database file
 * and recovery area locations, then choosing a Grid Infrastructure or database listener and port.
 * Texts come out as key and text pairs through getContents, with keys matching the ShardLCMMsgID
 * constants. Numbered slots such as {0} and {1} are stored unfilled, and the bundle formats
 * nothing itself.
 */
package oracle.sysman.db.rsc.ha;

import java.util.ListResourceBundle;

/**
 * Five texts take two arguments: FINAL_VALUES, FINAL_GI_LSNR_MSG, FOUND_DB_LSNR, DB_LSNR_UP and
 * FOUND_FREE_PORT; the rest take one or none. For example, FOUND_DB_LSNR filled with LISTENER and
 * 1521 reads "Found database listener LISTENER running at port 1521". Under
 * java.text.MessageFormat in an English locale, an Integer 1521 prints as 1,521, while the String
 * 1521 prints unchanged.
 */
public class ShardLCMMsg extends ListResourceBundle
{
    /**
     * Most texts open with a newline, so each message starts its own line when appended to running
     * output. INIT_CONFIG_LISTENER_PROP and GI_LSNR_FOUND do not, and GI_LSNR_FOUND breaks
     * mid-text instead. FINAL_VALUES, FINAL_GI_LSNR_MSG, DB_LSNR_UP and FOUND_FREE_PORT end in
     * three newlines and ADD_SHARD_COMMAND_UPDATED in two, leaving blank lines after those steps.
     */
    static final Object[][] contents = {
        { "DB_FILES_LOC",
          "\nDatabase files location:{0}" },
        { "DB_REC_AREA_LOC",
          "\nRecovery Area location:{0}" },
        { "RESOLVING_VARIABLES",
          "\nResolving parameters in file location variables..." },
        { "NOT_RESOLVING_VARIABLES",
          "\nNo parameters used in file location variables." },
        { "FETCHING_ORACLE_BASE",
          "\nFetching Oracle Base ..." },
        { "GOT_ORACLE_BASE",
          "\nGot Oracle Base : {0}" },
        { "ORACLE_HOME_IS",
          "\nOracle Home is :{0}" },
        { "UPDATED_DB_FILES_LOC",
          "\nDatabase files location updated to :{0}" },
        { "UPDATED_DB_REC_LOC",
          "\nDatabase recovery area updated to {0}" },
        { "FINAL_VALUES",
          "\nAbsolute values of files locations to be used by Create Standby job:: database files " +
          "location:{0} ; recovery area location : {1}\n\n\n" },
        { "INIT_CONFIG_LISTENER_PROP",
          "Configure Listener Properties Initializing ..." },
        { "LSNR_TYPE_GI",
          "\nListener Type selection : Use Grid Infrastructure Listener if it exists" },
        { "LSNR_TYPE_DB",
          "\nListener Type selection : Use database listener" },
        { "SELECT_LSNR_NAME",
          "\nSelected Listener Name : {0}" },
        { "SELECT_LSNR_PORT",
          "\nSelected Listener Port : {0}" },
        { "SEARCHING_GI_LSNR",
          "\nSearching Grid Infrastructure Listener ..." },
        { "GI_LSNR_FOUND",
          "Grid Infrastructure listener found on host. \nGrid Infrastructure Home:{0}" },
        { "GI_LSNR_UP",
          "\nGrid Infrastructure listener is up." },
        { "GI_LSNR_DOWN",
          "\nGrid Infrastructure listener is down." },
        { "FINAL_GI_LSNR_MSG",
          "\nStandby shard will be registered with Grid Infrastructure listener {0} running on port {1}" +
          "\n\n\n" },
        { "FETCHING_DB_LSNR",
          "\nFetching database listeners on port {0} ..." },
        { "FOUND_DB_LSNR",
          "\nFound database listener {0} running at port {1}" },
        { "NO_DB_LSNR_FOUND",
          "\nNo database listener found running at port {0}" },
        { "FETCHING_GI_LSRN_NAME_PORT",
          "\nFetching Grid Infrastructure listener name and port." },
        { "FOUND_GI_LSNR",
          "\nFound Grid Infrastructure listener {0} on the host." },
        { "GI_LSNR_ON_PORT",
          "\nGrid Infrastructure listener running on port {0}" },
        { "DB_LSNR_UP",
          "\nDatabase home listener is up. Standby shard will be registered with the database " +
          "listener {0}:{1}\n\n\n" },
        { "SEARCHING_FREE_PORT",
          "\nNo database listeners running at port {0}  on the host. Searching for a free port..." },
        { "CANNOT_FIND_FREE_PORT",
          "\nCould not find a free port for standby instance listener. " },
        { "FOUND_FREE_PORT",
          "\nFound free port :{0}. Standby shard will be registered with a new database listener " +
          "created at port {1}\n\n\n" },
        { "ADD_SHARD_COMMAND_UPDATED",
          "\nUpdated listener port {0} in the add shard command.\n\n" }
    };

    /**
     * Returns the static array; ListResourceBundle builds its lookup table from it on first use
     * and throws NullPointerException if any key or value is null.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
