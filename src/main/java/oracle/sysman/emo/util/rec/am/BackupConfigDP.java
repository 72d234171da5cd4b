/*
 * Job step that reads the SBT library, wallet directory and wallet alias properties from the
 * target passed as the first argument and builds an RMAN channel configuration command from them.
 * It stores the command in the target's RMAN_PERL_SCRIPT_CONFIGURE property and echoes it to the
 * job output between a header and a footer.
 */
package oracle.sysman.emo.util.rec.am;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

public class BackupConfigDP extends BaseDP implements Function {

	private static final EMLogger m_logger = new EMLogger(BackupConfigDP.class);

	
	public BackupConfigDP() {
	}
	
	@Override
	public Object execute(ExecutionContext execContext, Object[] arglist)
			throws ProcedureException {
		m_logger.debug("BackupConfigDP:execute()");

		// Set first so that writeOutput, used on both the success and failure paths, can reach the
		// job output.
		setExecutionContext(execContext);
		
		try {
			//Add job details to job result - header
			writeOutput(RecUtils.getHeader());
				
			// A null argument list skips all work and still writes the footer and returns null.
			if (arglist != null) {
				//argument 1 is the target - the RMAN settings will be set
				if (arglist[0] instanceof Target) {
					
					Target dbTarget = (Target)arglist[0];
					
					if (dbTarget != null) {
						m_logger.debug("BackupConfigDP:execute() - got target");
						String sbtLibrary = getTargetScalarValue(dbTarget, "AM_SBT_LIBRARY");
						String walletDefaultDir = getTargetScalarValue(dbTarget, "WALLET_DIR");
						String walletAlias = getTargetScalarValue(dbTarget, "WALLET_ALIAS");

						StringBuffer rmanScriptBuffer = new StringBuffer();

						// If any of the three values is null, the buffer stays empty and the
						// property below is set to an empty string instead of being left as it
						// was.
						if (sbtLibrary != null && walletDefaultDir != null && walletAlias != null) {
							// Example: library lib.so, directory /w and alias ra1 give CONFIGURE
							// CHANNEL DEVICE TYPE 'SBT_TAPE' FORMAT '%d_%U' PARMS
							// "SBT_LIBRARY=lib.so, SBT_PARMS=(RA_WALLET='location=file:/w
							// credential_alias=ra1')";
							rmanScriptBuffer.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' ")
							.append("FORMAT '%d_%U' PARMS \"SBT_LIBRARY=")
							.append(sbtLibrary)
							.append(", SBT_PARMS=(")
							.append("RA_WALLET")
							.append("='location=file:")
							.append(walletDefaultDir)
							.append(" credential_alias=")
							.append(walletAlias)					
							.append("')")
							.append("\";");
						}
						setTargetScalarValue(dbTarget, "RMAN_PERL_SCRIPT_CONFIGURE", rmanScriptBuffer.toString());
						
						writeOutput("Setting Media Management Settings: \n" + rmanScriptBuffer.toString());
						
					}
				}
				else {
					m_logger.error("BackupConfigDP.execute(): Insufficient number of arguments or invalid arguments passed.");
					throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
				}
			}
		} 
		catch (Exception e) {
 			// Every failure, including the invalid-argument case, is logged, echoed to the output
 			// and rethrown, so the footer is written only on success.
 			m_logger.error(e.getMessage());
 			writeOutput(e.toString());
			throw (new ProcedureException (e.getMessage()));
		}
		//Add job details to job result - footer
		writeOutput(RecUtils.getFooter());
		return null;
	
	}

}
