package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * This interface declares methods which will have APIs required by
 * discovery executor to query for monitoring attributes required.
 */
public interface MEAttributesPopulator {
	/**
	 * This method queries any attribute which should be populated during the
	 * middle of discovery process.
	 */
	public boolean populateMissingAtribute(Connection conn,
			TargetInstance newInstance);

	/**
	 * This method queries any attribute which should be populated after
	 * discovery is complete at the end.
	 */
	public boolean populateMissingAtribute(Connection conn,
			List<TargetInstance> tlist);
}
