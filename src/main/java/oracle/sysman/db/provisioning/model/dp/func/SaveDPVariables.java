/*
 * Writes the procedure's variable values to a file on a target host. readParams first reads four
 * positional arguments into fields: the directory, the file name, the target and a credential
 * usage name. execute then takes the credential reference stored under that usage name in the
 * target's credentials. It passes it with the location to the inherited saveVariableValues, and
 * turns remote, communication and I/O failures into ProcedureException.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.io.IOException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;

public class SaveDPVariables extends DbProvCommonComputeStep
{
    /**
     * These fields are set only by readParams, and execute reads them after it returns.
     */
    private String fileLocation;
    private String filename;
    private Target tgt;
    private String credUsageName;

    public SaveDPVariables()
    {
    }

    public Object execute() throws ProcedureException
    {
        this.writeDebugMsgToJobLog("\n\n Writing the variable values to the given file\n");
        this.writeDebugMsgToJobLog("\n--------------------------------------------------\n");

        // Must run before the log line below, which dereferences tgt.
        readParams();

        this.writeDebugMsgToJobLog("\nInput Params :\n\tFile Location = " + fileLocation + "\n\tFile Name = " + filename
                + "\n\tTarget name = " + this.tgt.getName() + "\n\tCredential usage name = " + credUsageName + "\n");

        try
        {
            // The credential is looked up by usage name in the target's credentials and cast to a
            // credential reference; the name was checked as non-empty, but the lookup may still
            // find nothing.
            this.saveVariableValues(this.fileLocation, this.filename, this.tgt,
                    (EMCredentialReference) tgt.getCredentials().get(credUsageName));
        }
        catch (RemoteOperationException e)
        {
            throw new ProcedureException(e.getMessage());
        }
        catch (CommException e)
        {
            throw new ProcedureException(e.getMessage());
        }
        catch (IOException e)
        {
            throw new ProcedureException(e.getMessage());
        }

        this.writeDebugMsgToJobLog("\nSuccessfully wrote the variable values in the given file\n");

        return null;
    }

    private void readParams() throws ProcedureException
    {
        this.writeDebugMsgToJobLog("\nReading the parameters\n");

        // A null or empty argument array is rejected before any positional argument is read.
        if (this.getArguments() == null || this.getArguments().length <= 0)
        {
            this.writeErrMsgToJobLog("\nSaveDPVariables : Argument list can not be null");
            throw new ProcedureException("\nSaveDPVariables : Argument list can not be null");
        }

        int i = 0;
        // Arguments are read in fixed order: location, file name, target, credential usage name.
        this.fileLocation = (String) this.getArguments()[i++];
        // Sanity check for File Location
        if (DbProvCommonUtil.isNullOrEmpty(this.fileLocation))
        {
            throw new ProcedureException("File location cannot be empty");
        }

        this.filename = (String) this.getArguments()[i++];
        // Sanity check for File name
        if (DbProvCommonUtil.isNullOrEmpty(this.filename))
        {
            // An empty file name is not an error and falls back to varvalues.properties.
            this.filename = "varvalues.properties";
            this.writeDebugMsgToJobLog("\nNo value specified for filename, using varvalues.properties");
        }

        this.tgt = (Target) this.getArguments()[i++];
        // Sanity check for Target
        if (null == this.tgt)
        {
            throw new ProcedureException("Target  cannot be null");
        }

        // The usage name must be non-empty because execute uses it as the key into the target's
        // credentials.
        this.credUsageName = (String) this.getArguments()[i++];
        // Sanity check for credUsageName
        if (DbProvCommonUtil.isNullOrEmpty(credUsageName))
        {
            throw new ProcedureException("Credential usage name of the target cannot be empty");
        }
    }

}
