/*
 * Saves a manually added ADW target by delegating to the doTargetAddition method of the bean's add
 * manager. A connection is taken from the execution context for the call and closed in the finally
 * block. When the bean has no add manager, nothing is added and the method only logs.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.beans.manualadd.ADWAddBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ADWAddSaveManager {

	private static final Logger m_log = Logger.getLogger(ADWAddSaveManager.class);

	public void doSave(ADWAddBean bean) throws Exception {

		m_log.info(" ADWAddSaveManager : doSave called");
		List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if (bean.getAddManager() != null) {
				bean.getAddManager().doTargetAddition();
			}
		} finally {
			JDBCUtil.close(conn);
		}

		m_log.finest(" ADWAddSaveManager :completed gracefully Exiting...");
	}
}
