/*
 * Declares one lookup that lists target type metadata for a Locale from the repository, throwing
 * SQLException or ProvAppMetadataNotFoundException when either source fails.
 */
package oracle.sysman.db.provupgrade.model.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

public interface DbUpgradeTargetTypeMetadata
{
	public List<TargetTypeMetadata> getTargetTypes(Locale locale, Connection emRepConn) throws SQLException, ProvAppMetadataNotFoundException; 
}
