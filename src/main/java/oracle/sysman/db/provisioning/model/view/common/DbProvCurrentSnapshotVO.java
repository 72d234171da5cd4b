/*
 * Extends ViewObject with one added method: the query hit count for a given row set.
 */
package oracle.sysman.db.provisioning.model.view.common;

import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewRowSetImpl;

public interface DbProvCurrentSnapshotVO extends ViewObject
{
	public long getQueryHitCount(ViewRowSetImpl viewRowSet);
}
