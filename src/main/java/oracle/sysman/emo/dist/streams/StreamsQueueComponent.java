/*
 * Exposes the replication component's current database name as the componentDB property, reading
 * and writing it through the base class's current-database accessors.
 */
package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.dist.common.ReplicationComponent;

public class StreamsQueueComponent extends ReplicationComponent
{
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("emo.streams");

	public String getComponentDB()
	{
		return getCurrentDBName();
	}

	public void setComponentDB(String componentDB)
	{
		super.setCurrentDBName(componentDB);
	}	
}
