/*
 * Reads the appliance alert log through the REST executor and returns each entry's uuid, timestamp
 * and description as one row.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * Class to get info from ZFSSA /logs
 *
 */
public class LogsHelper {

	private final Properties requestEnv;

	public LogsHelper(final Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/*
	 *
	 * Get the replication updates
	 */
	public Result getReplicationEvents() throws FetchletException {
		// uuid is declared as the row key column; timestamp and description are read as plain
		// columns of the same log entries.
		return RESTfulServiceExec.exec(requestEnv, "/log/v1/logs/alert",
				Columns.createKeyColumn("$.logs[*].uuid[*]", "uuid"),
				Columns.createColumn("$.logs[*].timestamp[*]", "timestamp"),
				Columns.createColumn("$.logs[*].description[*]", "description"));
	}
}
