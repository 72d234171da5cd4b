/*
 * Implements the sync_pdb command-line verb, which asks EM to resync its PDB targets for one
 * container database by submitting a DiscoverPDBEntities job against it. The constructor takes a
 * repository connection from the execution context. execute then loads the locale's message
 * bundle, validates the cdb_target_name and target_type options into member fields, submits the
 * job on that connection, commits, and prints the job id. validateAndSetInputs relies on rb, which
 * execute sets first, so validation has to run from execute. createVerbDefinition separately
 * describes the verb's name, help text and two options to the CLI framework.
 */
package oracle.sysman.db.pdb;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Command verb to sync EM with changes in CDB. When changes are made
 * to the PDBs in the CDB, this has to be run to sync up EM targets.
 * This works for both SI and RAC.
 * 
 */
public class SyncPdbVerb implements Verb
{
    //
    //Constants ----------------------------------------------------------------
    //
    private static final Logger s_log = Logger.getLogger(SyncPdbVerb.class);

    //
    // Member variables ---------------------------------------------------------
    //
    private String m_cdbName;
    /**
     * Set from the target_type option; once validation passes it is exactly oracle_database or
     * rac_database.
     */
    private String m_tgtType;
    /**
     * Loaded per call in execute for the command's locale and read by validateAndSetInputs, so it
     * is null until execute runs.
     */
    private java.util.ResourceBundle rb;
    /**
     * The connection the job is submitted and committed on. It is left null if getConnection
     * throws in the constructor.
     */
    private Connection m_repConn;

    /**
     * The job type names what the job system runs. The job name is only a prefix, made distinct
     * per call by appending the current time in milliseconds.
     */
    private String m_jobType = "DiscoverPDBEntities";
    private String m_jobName = "DiscoverPDBEntities";
    private String m_jobDesc = "DiscoverPDBEntities job to sync up CDB target with updated PDB information" ;

    /**
     * Variable names under which the CDB name and type are handed to the job, in addition to its
     * job target.
     */
    private String PARAM_TARGET_NAME = "dbTargetName";
    private String PARAM_TARGET_TYPE = "dbTargetType";

    //---------------------------------------------------------------------
    // CTORS
    //---------------------------------------------------------------------
    /**
     * Creates an instance of the verb
     */
    public SyncPdbVerb()
    {
        try
        {
            // Fetched once per instance, so every execute call on this verb uses the same
            // connection.
            this.m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException e)
        {
            // The exception is logged and not rethrown, so the verb is still constructed.
            s_log.severe(e.getLocalizedMessage(), new Object[] {});
        }
    }

    //---------------------------------------------------------------------
    // Implemented methods
    //---------------------------------------------------------------------
    /**
     *The method will perform some validations and then submit a new
     * job of type DiscoverPDBEntities
     * @param command CLI input command
     * @param out output stream
     * @param err error stream or logging.
     * @return 0 upon success.
     */
    public int execute(Command command, PrintStream out, PrintStream err)
    {
        Locale locale = command.getLocale();
        // Must be loaded before validation, because validateAndSetInputs formats its error
        // messages from rb.
        rb = java.util.ResourceBundle.getBundle(PdbVerbsOMSSideMsg.class.getName(), locale);

        int r;
        // Any non-zero code from option parsing or validation is returned unchanged, and no job is
        // created.
        r = this.validateAndSetInputs(command, err, locale);
        if (r != 0)
        {
            return r;
        }
        int retcode = 0;
        String id;
        try
        {
            // Appending System.currentTimeMillis() gives each run its own job name, e.g.
            // DiscoverPDBEntities_123456789.
            Job job = Job.createForNew(m_jobName+"_"+System.currentTimeMillis(), m_jobType, m_jobDesc);
            // The CDB becomes the job's single target, and the same name and type are also passed
            // as job variables below.
            Target tgt = new JobTarget(m_cdbName, this.m_tgtType);
            job.addTarget(tgt);
            job.addVariable(new JobVariable(PARAM_TARGET_NAME, this.m_cdbName));
            job.addVariable(new JobVariable(PARAM_TARGET_TYPE, this.m_tgtType));
            JobManager.instance().submitJob(this.m_repConn, job);

            // The commit makes the submission's work on this connection permanent. Without it,
            // nothing in this method commits the job.
            this.m_repConn.commit();

            // The id read here is printed in the success message.
            id = job.getJobId();
        }
        catch (SQLException e)
        {
            // Both catch branches print the message to out rather than err, log it, and return
            // 254, the same code that validation failures use.
            out.println(e.getLocalizedMessage());
            s_log.severe(e.getLocalizedMessage(), new Object[] {});
            return 254;
        }
        catch (Exception e)
        {
            out.println(e.getLocalizedMessage());
            s_log.severe(e.getLocalizedMessage(), new Object[] {});
            return 254;
        }
        // Fills SYNC_PDB_SUCCESS with {0} as the CDB name and {1} as the job id, e.g. "Job for
        // sync of CDB1 submitted. Job Id is 42".
        String msg = MessageUtil.getMessage(rb, PdbVerbsOMSSideMsgID.SYNC_PDB_SUCCESS, new String[] { m_cdbName, id });

        out.println(msg);

        // retcode is never reassigned, so a successful submission always returns 0.
        return retcode;
    }

    //
    //Private methods --------------------------------
    //
    /**
     *  Validates the options and sets the values in local members.
     *
     * @param command CLI input command
     * @param err PrintStream for logging errors
     * @param locale Locale for getting Message Bundle
     * @return 0 upon success
     */
    private int validateAndSetInputs(Command command, PrintStream err, Locale locale)
    {
        // Declares the two options this verb accepts, whose values are read back below with
        // getStringArg.
        String optionSpec = "cdb_target_name=s,target_type=s";
        CommandOptions opt = new oracle.sysman.emSDK.emCLI.CommandOptions(optionSpec);
        int errCode = opt.readOptions(command.getOptions(), locale); // Populate args from input args String[]

        // Parser messages are printed whether or not parsing failed, so they reach err even on
        // success.
        if (opt.getOptionMessages() != null)
        {
            err.print(opt.getOptionMessages());
        }

        // A parse failure is passed back to execute as is, before any member field is set.
        if (errCode != 0)
        {
            return errCode;
        }

        // Stored in members before checking, so execute can build the job from them once
        // validation returns 0.
        m_cdbName = opt.getStringArg("cdb_target_name");
        m_tgtType = opt.getStringArg("target_type");

        // check all input parameters and return code 254 if any validation fails
        if (LangUtil.isEmpty(m_cdbName))
        {
            err.print(MessageUtil.getMessage(rb, PdbVerbsOMSSideMsgID.SYNC_PDB_CDB_NAME_EMPTY));
            return 254;
        }

        // Checks run in order and stop at the first failure; each one prints a single message to
        // err and returns 254.
        if (LangUtil.isEmpty(m_tgtType))
        {
            err.print(MessageUtil.getMessage(rb, PdbVerbsOMSSideMsgID.SYNC_PDB_TARGET_TYPE_EMPTY));
            return 254;
        }

        // An exact, case-sensitive match: "rac_database" passes, while "RAC_DATABASE" fails with
        // SYNC_PDB_TARGET_SI_RAC.
        if ( !(m_tgtType.equals("oracle_database") || m_tgtType.equals("rac_database") ))
        {
            err.print(MessageUtil.getMessage(rb, PdbVerbsOMSSideMsgID.SYNC_PDB_TARGET_SI_RAC));
            return 254;
        }

        // The repository lookup comes last, so it runs only for a non-empty name and one of the
        // two accepted types.
        if ( !TargetUtilFactory.instance().isTargetExist(m_cdbName, m_tgtType))
        {
            // The name fills {0} and the type fills {1}, e.g. "Target CDB1 of type rac_database
            // does not exist".
            err.print(MessageUtil.getMessage(rb, PdbVerbsOMSSideMsgID.SYNC_PDB_TARGET_DOES_NOT_EXIST, new String[] { m_cdbName, m_tgtType }));
            return 254;
        }

        return 0;
    }

    public static VerbDefinition createVerbDefinition()
    {
        // Registers sync_pdb as a public verb with SyncPdbVerb as the class the framework runs for
        // it.
        VerbDefinition verbDefinition = VerbDefinition.create(new VerbKey("em", "sync_pdb", "13.2.0.0.0.0"),
                VerbDefinition.VerbState.PUBLIC, SyncPdbVerb.class);
        // Help entries name the bundle by class name and the keys by literal strings, which equal
        // the PdbVerbsOMSSideMsgID constant values.
        String msgclass = "oracle.sysman.db.pdb.PdbVerbsOMSSideMsg";
        verbDefinition.addHelpGroup("syncPdb");
        verbDefinition.addExample(new NLSKey[] { new NLSKey(msgclass, "SYNC_PDB_EXAMPLE") });
        verbDefinition.addDescription(new NLSKey[] { new NLSKey(msgclass, "SYNC_PDB_DESCRIPTION") });
        // These option names match the spec that validateAndSetInputs parses, so renaming one
        // means changing both places.
        verbDefinition.addOption(VerbOption.create("cdb_target_name", VerbOption.OPTION_DATA_TYPE.STRING, true, false,
                "cdb_target_name", new NLSKey(msgclass, "SYNC_PDB_CDB_NAME_OPTION")));
        verbDefinition.addOption(VerbOption.create("target_type", VerbOption.OPTION_DATA_TYPE.STRING, true, false,
                "target_type", new NLSKey(msgclass, "SYNC_PDB_CDB_TYPE_OPTION")));
        return verbDefinition;
    }
}
