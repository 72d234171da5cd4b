package oracle.sysman.db.pdb.model.relocate.rb;

import java.util.ListResourceBundle;

/**
 * Message bundle for the PDB relocate wizard, loaded by ResourceBundle under this class's name
 * plus a locale suffix. Keys must match the constants in PdbRelocateMsgID; a key missing here
 * makes getString throw MissingResourceException at run time, not at compile time.
 */
public class PdbRelocateMsg extends ListResourceBundle {
	
	/**
	 * ListResourceBundle calls this once and builds its lookup from the returned pairs, so
	 * changing the array afterwards does not change what callers see.
	 */
	@Override
	protected Object[][] getContents() {
		
		return contents;

	}

	/**
	 * Each row is a {key, text} pair. A key listed twice is not rejected here, so a later
	 * duplicate would quietly stand in for an earlier one. Texts with {0} or {1} are patterns for
	 * MessageFormat: a single quote there begins a quoted section, so a literal apostrophe must be
	 * written as two. For example "{0}" filled with "PDB1" and {1} with "named credential" yields:
	 * Could not connect to the source host "PDB1" using named credential.
	 */
	private static Object[][] contents ={
		// Initialization error
			 {PdbRelocateMsgID.PDBRELOCATE_ERR_INITIALIZATION, "Error during initialization of the wizard."},
		
		//Source Page Messages
            // Source CDB credentials not selected
             { "PDBRELOCATE_SRC_CDB_CREDS_NOT_SELECTED",
                "Select source container database credentials"
               },
            // Unable to connect to source CDB	
             { "PDBRELOCATE_SRC_CDB_CONN_ERROR",
                "Authentication failure. Could not connect to the source container database \"{0}\" using {1}."
               },
            // Source Host creds not selected   
             { "PDBRELOCATE_SRC_HOST_CREDS_NOT_SELECTED",
                "Select source host credentials"
               },
            // Unable to connect to source host
             { "PDBRELOCATE_SRC_HOST_CONN_ERROR",
                "Authentication failure. Could not connect to the source host \"{0}\" using {1}."
               },
            // Source Wallet password not specified
             { "PDBRELOCATE_SRC_WALLET_PWD_NOT_SPECIFIED",
                "Specify source wallet password"
               },
                
        //Destination Page Messages
            // Destination CDB not selected
             { "PDBRELOCATE_DEST_CDB_NOT_SELECTED",
                "Select destination container database"
               },
             
             // Destination CDB is not TDE enabled  
             { "PDBRELOCATE_DEST_CDB_NOT_TDE_ENABLED",
                "The source pluggable database is TDE enabled. Select a container database which is TDE enabled."
               },
               
            // Destination PDB name is not specified
             { "PDBRELOCATE_DEST_PDB_NAME_NOT_SPECIFIED",
                "Specify pluggable database name"
               },
               
            // Destination PDB Display name is not specified
             { "PDBRELOCATE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED",
                "Specify pluggable database display name"
               },
               
            // Database link is not selected
             { "PDBRELOCATE_DB_LINK_NOT_SELECTED",
                "Select database link"
               },
           
             // Destination PDB name already exists in selected destination
             { "PDBRELOCATE_DEST_PDB_ALREADY_EXISTS",
                "Pluggable database with name \"{0}\" already exists in container database \"{1}\""
               },
             
            // Name is not valid
             { "PDBRELOCATE_DEST_PDB_NAME_ERROR",
                "PDB Name must be at least 1 character and at most 30 characters, should start with an alphabetical character and must include only alphabetical characters, numbers or the '_' character."
               },
               
            // Destination PDB name same as destination CDB name
           { "PDBRELOCATE_DEST_PDB_GDB_NAME_MATCH",
               "Pluggable database name cannot be same as the container database name."
              },
            
            // Destination PDB display name already exists
            { "PDBRELOCATE_DEST_PDB_DISPLAY_NAME_ALREADY_EXISTS",
               "Display name \"{0}\" already exists in Enterprise Manager."
              },
              
            // Source and Destination PDB names are different
            { "PDBRELOCATE_PDB_NAMES_DIFFERENT",
               "Destination pluggable database name should be same as source for maximum availability mode."
              },

            // Destination CDB creds not selected   
             { "PDBRELOCATE_DEST_CDB_CREDS_NOT_SELECTED",
                "Select destination container database credentials"
               },
            // Unable to connect to destination CDB
             { "PDBRELOCATE_DEST_CDB_CONN_ERROR",
                "Authentication failure. Could not connect to the destination container database \"{0}\" using {1}"
               },
            // Destination Host creds not selected   
             { "PDBRELOCATE_DEST_HOST_CREDS_NOT_SELECTED",
                "Select destination host credentials"
               },
            // Unable to connect to destination host
             { "PDBRELOCATE_DEST_HOST_CONN_ERROR",
                "Authentication failure. Could not connect to the destination host \"{0}\" using {1}."
               },
            // Destination Wallet password not specified
             { "PDBRELOCATE_DEST_WALLET_PWD_NOT_SPECIFIED",
                "Specify destination wallet password"
               },
            // User does not have the required privilege on the destination CDB.
             { "PDBRELOCATE_DEST_CDB_RUNSQL_PRIV_MISSING",
                "User does not have \"Run any SQL on Database\" privilege on the destination container database \"{0}\"."
               },
            // User does not have the required privilege on the destination Host.
             { "PDBRELOCATE_DEST_HOST_EXEC_CMD_PRIV_MISSING",
                "User does not have \"Execute Command\" privilege on the destination host target \"{0}\"."
               },
            // User does not have the required privilege on the destination Agent.
             { "PDBRELOCATE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING",
                "User does not have \"Configure Target\" privilege on the destination agent \"{0}\"."
               },
            // User does not have the \"Connect to any viewable Target\" privilege.
             { "PDBRELOCATE_CONNECT_VIEW_TGT_PRIV_MISSING",
                "User does not have \"Connect to any viewable target\" privilege."
               },

        //Storage Options Page Messages
            // Datafiles location not specified
             { "PDBRELOCATE_DATAFILES_LOCATION_NOT_SPECIFIED",
                "Specify datafiles location"
               },
            // Invalid Datafiles Location
             { "PDBRELOCATE_INVALID_DATAFILES_LOCATION",
                "Invalid path specified for datafiles location"
               },
            // Datafiles Location inside a read-only Oracle home
             { "PDBRELOCATE_DATAFILES_LOCATION_IN_ROOH",
                "The path specified for datafiles location is inside a read-only Oracle home"
               },
            // Disk group not selected
             { "PDBRELOCATE_DISK_GROUP_NOT_SELECTED",
                "Select disk group"
               },
            //Maximum PDB size not specified
             { "PDBRELOCATE_MAX_PDB_SIZE_NOT_SPECIFIED",
                "Specify maximum PDB size"
               },
            //Maximum PDB size invalid
             { "PDBRELOCATE_MAX_PDB_SIZE_INVALID",
                "Maximum PDB size cannot be less than {0} GB"
               },
            //Maximum shared TEMP tablespace size not specified
             { "PDBRELOCATE_MAX_TBLSPC_SIZE_NOT_SPECIFIED",
                "Specify maximum shared TEMP Tablespace size"
               },
            //Maximum shared TEMP tablespace size invalid
             { "PDBRELOCATE_MAX_TBLSPC_SIZE_INVALID",
                "Maximum shared TEMP Tablespace size should be greater then 0"
               }
		};
}
