/*
 * Reads the command's options with a spec covering every option either clone path accepts, and
 * returns the parser's code with its messages if they do not parse. It then uses clone_type to
 * build either a TestDBJobVerb or a DBCloneJobVerb, together with the narrower option spec that
 * verb re-reads with. The chosen verb runs initCloneVerb, parseArgs and submitJob in that order,
 * and any nonzero result ends the run. The repository connection, EM user and page info given to
 * the constructor are passed to whichever verb is built.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.io.PrintStream;
import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Entry verb that picks the clone implementation from clone_type and hands the command to it.
 */
public class
    SubmitDBCloneJobVerb
    implements Verb, OptionConstants
{


    /**
     * Replaced on each execute call by the verb chosen for that command, so it holds only the most
     * recent command's verb.
     */
    private DBCloneJobVerb dbCloneVerb = null;
    private Connection m_repConn;
    private String m_emUser;
    
    private PageInfo pageInfo;

    /**
     * Stores the arguments without checking them; a null value here is only passed on to the verb
     * built in execute.
     */
    public SubmitDBCloneJobVerb(Connection repConn, String emUser, PageInfo pageInfo) {
        
        m_repConn = repConn;
        m_emUser = emUser;
        this.pageInfo = pageInfo;
    }
   
    
    /**
     * @see oracle.sysman.emSDK.emCLI.Verb
     */
    public int
        execute(
            Command    command,
            PrintStream     out,
            PrintStream     err)
    {
        // Stays null until clone_type has been read; each branch below then sets it before
        // initCloneVerb uses it.
        String optionSpec = null;
        
        
        // ---------------------------------------------------------------------
        // Extract command options / parameters
        // ---------------------------------------------------------------------
        CommandOptions opt = new CommandOptions("pitr_date:s,pitr_scn:s,encryption_mode:s," +
                "backups_encryption_creds_name:s,tape_settings:s,memory_management:s," +
                "total_memory_size:s,sga_size:s,pga_size:s,archived_log_dest:s," +
                "audit_diag_location:s,db_backups_location:s,are_backups_on_dest_host!," +
                "source_db_name=s," +
                "dest_oracle_sid=s,dest_global_dbname=s,dest_host_name:s,dest_oracle_home:s," +
                "source_db_creds_name:s,source_host_creds_name:s,source_staging_area:s," +
                "dest_host_creds_name:s,win_svc_host_creds_name:s,dest_target_name:s,dest_staging_area:s," +
                "dest_listener_selection:s,dest_listener_name:s,dest_listener_port:s," +
                "clone_type:s,dest_database_area:s,dest_recovery_area:s," +
                "dest_storage_type:s,job_name:s,job_desc:s,asm_inst_creds_name:s," +
                "configure_with_oracle_restart!,src_ssh_tunnel_port:s,dest_ssh_tunnel_port:s," +
                "src_gateway_creds_name:s,dest_gateway_creds_name:s,dest_GI_host_creds_name:s," +
                "tde_wallet_creds_name:s,tde_wallet_location:s");
        // This first pass uses the union of both specs, so an option valid for either clone type
        // is accepted here, and clone_type can be read before the narrower spec is chosen.
        int returnCode = opt.readOptions( command.getOptions(), command.getLocale());
        // Options are re-read by the chosen verb with its own spec in initCloneVerb.
        opt.setClientNewline( null );

        // A nonzero code means the options did not parse, so no clone verb is built and the
        // parser's own code becomes the result.
        if( returnCode != 0 )
        {
            err.print( opt.getOptionMessages() );
            return returnCode;
        }
        
        // Null when clone_type was not given, which the literal-first equals below handles by
        // taking the plain clone path; the match is case-sensitive, so "existing_backup" also
        // takes that path.
        String cloneType = opt.getStringArg("clone_type");
       
        // EXISTING_BACKUP clones from backups and also accepts the point-in-time, encryption,
        // memory and backup-location options; any other value, including none, uses the plain
        // clone spec, which rejects those extra options.
        if("EXISTING_BACKUP".equals(cloneType)) {
            // create TestDBJobVerb object.
        	dbCloneVerb = new TestDBJobVerb(m_repConn, m_emUser, pageInfo);
            // Lists the same options as the first-pass spec, so nothing accepted there is refused
            // when this verb re-reads the command.
            optionSpec = "pitr_date:s," + 
                    "pitr_scn:s," +
                    "encryption_mode:s," +
                    "backups_encryption_creds_name:s," +
                    "tape_settings:s," + 
                    "memory_management:s," +
                    "total_memory_size:s," +
                    "sga_size:s," +
                    "pga_size:s," +
                    "archived_log_dest:s," +
                    "audit_diag_location:s," +
                    "db_backups_location:s," +
                    "are_backups_on_dest_host!," + 
                    "source_db_name=s," + 
                    "dest_oracle_sid=s,dest_global_dbname=s,dest_host_name:s,dest_oracle_home:s," +
                    "source_db_creds_name:s,source_host_creds_name:s,source_staging_area:s," +
                    "dest_host_creds_name:s,win_svc_host_creds_name:s,dest_target_name:s,dest_staging_area:s," +
                    "dest_listener_selection:s,dest_listener_name:s,dest_listener_port:s," +
                    "clone_type:s,dest_database_area:s,dest_recovery_area:s," +
                    "dest_storage_type:s,job_name:s,job_desc:s,asm_inst_creds_name:s," +
                    "configure_with_oracle_restart!," +
                    "src_ssh_tunnel_port:s," +
                    "dest_ssh_tunnel_port:s," +                  
                    "src_gateway_creds_name:s," +
                    "dest_gateway_creds_name:s," +
                    "dest_GI_host_creds_name:s," +
                    "tde_wallet_creds_name:s," +
                    "tde_wallet_location:s";
        }
        else {
        	// create DBCloneJOb object.
         	dbCloneVerb = new DBCloneJobVerb(m_repConn, m_emUser, pageInfo);
        	// Omits the thirteen backup options of the first-pass spec, pitr_date through
        	// are_backups_on_dest_host, and keeps the source, destination, credential, listener,
        	// storage, job, tunnel and wallet options.
        	optionSpec = "source_db_name=s," + 
        						"dest_oracle_sid=s,dest_global_dbname=s,dest_host_name:s,dest_oracle_home:s," +
                                "source_db_creds_name:s,source_host_creds_name:s,source_staging_area:s," +
                                "dest_host_creds_name:s,win_svc_host_creds_name:s,dest_target_name:s,dest_staging_area:s," +
                                "dest_listener_selection:s,dest_listener_name:s,dest_listener_port:s," +
                                "clone_type:s,dest_database_area:s,dest_recovery_area:s," +
                                "dest_storage_type:s,job_name:s,job_desc:s,asm_inst_creds_name:s,configure_with_oracle_restart!,src_ssh_tunnel_port:s,dest_ssh_tunnel_port:s,"+
                                "src_gateway_creds_name:s,dest_gateway_creds_name:s,dest_GI_host_creds_name:s,tde_wallet_creds_name:s,tde_wallet_location:s";
        }
        
        // A failing initCloneVerb or parseArgs result is returned before submitJob runs.
        int retCode = dbCloneVerb.initCloneVerb(command, out, err, optionSpec);
        if( retCode != 0 )
            return retCode;
        // Reached only after initCloneVerb returned 0.
        retCode = dbCloneVerb.parseArgs(out, err);
        if( retCode != 0 )
           	return retCode;
        	
        
        // The submitJob result is returned unchanged as this verb's result.
        return dbCloneVerb.submitJob(out, err);
        
		
 }

    
}
