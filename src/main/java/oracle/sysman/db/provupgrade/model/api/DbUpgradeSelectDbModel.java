/*
 * Declares repository queries that narrow an upgrade choice step by step: platforms and versions
 * for a target type, cluster platforms and versions for given hosts, the versions a database may
 * move to, the clusters that match a chosen platform and version, and a combined platform and
 * version for one cluster. Each method takes a caller-owned JDBC Connection and throws
 * SQLException.
 */
package oracle.sysman.db.provupgrade.model.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.PlatformAndVersion;
import oracle.sysman.db.provupgrade.model.beans.PlatformMetadata;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.oii.oiii.OiiiVersion;

public interface DbUpgradeSelectDbModel
{

	public List<PlatformMetadata> getPlatformMetadata(Connection repoConn, TargetTypeMetadata targetType, OiiiVersion version)
			throws SQLException;

	/**
	 * Host names arrive as one String, not a collection, so the caller must join them in whatever
	 * form the implementation reads.
	 */
	public List<PlatformMetadata> getClusterPlatformMetadata(Connection connection, String hostNames) throws SQLException;

	public List<OiiiVersion> getVersion(Connection connection, TargetTypeMetadata targetType, OiiiVersion version) throws SQLException;

	public List<OiiiVersion> getClusterDbVersion(Connection connection, String nodeList) throws SQLException;

	/**
	 * Besides SQLException, two provisioning metadata exceptions are declared, so callers must
	 * handle missing or badly formatted metadata as well as repository errors.
	 */
	public List<OiiiVersion> getSupportedMoveToVersionList(Connection connection, TargetTypeMetadata type, OiiiVersion originalOiiiVersion)
			throws SQLException, ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException;

	/**
	 * The platform and version arguments have the same types that getPlatformMetadata and
	 * getVersion return, so their results can be passed straight in.
	 */
	public List<ClusterTargetBean> getClusterList(Connection connection, PlatformMetadata selectedPlatform, OiiiVersion selectedDbVersion)
			throws SQLException;

	public PlatformAndVersion getPlatformAndVersion(Connection connection, String clusterName, String currentProductVersion) throws SQLException;

}
