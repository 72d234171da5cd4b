package oracle.sysman.db.provisioning.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class DbProvCurrentSnapshotVORowImpl extends EMViewRowImpl
{
	/**
	 * Gets the first underlying entity object of this view row.
	 * 
	 * @return The 'EcmCurrentSnapshotEO'
	 */
	public EMEntityImpl getEcmCurrentSnapshotEO()
	{
		// Index 0 is the first entity usage; the cast fails if that usage is not an EMEntityImpl.
		return (EMEntityImpl) getEntity(0);
	}

}
