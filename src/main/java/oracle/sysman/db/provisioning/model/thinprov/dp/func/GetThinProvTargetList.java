package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Copies every host of "host_target_list" into "tp_all_hosts" and carries each host's "priv_creds"
 * over as "root_creds".
 */
public class GetThinProvTargetList extends DbProvCommonComputeStep {

	private final String TP_ALL_HOSTS = "tp_all_hosts";

	@Override
	public Object execute() throws ProcedureException {
		// Get the host target list from the provisioning deployment procedure
		TargetList tlprov = getTargetList("host_target_list");

		// Get the host target list of the thin provisioning procedure
		TargetList tltp = getTargetList(TP_ALL_HOSTS);

		List<Target> provTgts = tlprov.getValues();
		
		// An empty or null source list returns the thin provisioning list unchanged.
		if (null != provTgts && provTgts.size() > 0) {
			for (Target provTgt : provTgts) {
				// Create each target inside the new list
				Target tgt = tltp.createTarget(provTgt.getName(), provTgt.getType()	);
				
				try {
					// The cast fails at run time if "priv_creds" holds something other than an
					// EMCredentialReference.
					addEMCredRefToTarget(tgt, "root_creds", (EMCredentialReference) provTgt.getCredentials().get("priv_creds"), false);
				} catch (CredentialException e) {
					// Only the message is kept, because the step may throw only
					// ProcedureException.
					throw new ProcedureException(e.getMessage());
				}
			}
		}

		return tltp;
	}

}
