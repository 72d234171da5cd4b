/*
 * Reads one string property from the repository's provisioning-application metadata for the DBPROV
 * application's PROFILE_BUILDER subtype at a fixed properties version. The property name is built
 * from a caller prefix and suffix, and each metadata failure is turned into a plain Exception with
 * a readable message.
 */
package oracle.sysman.dbprov.dbprofile;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

public abstract class CreateDbProfileUtil {

	private static final String PROFILE_DATA_PROCEDURE_SUFFIX = "PROFILE_DATA_PROCEDURE";
	private static final String DBPROV_APP_NAME = "DBPROV";
	private static final String PROFILE_BUILDER_SUB_TYPE = "PROFILE_BUILDER";
	private static final String PROV_APP_PROPS_VERSION = "12.1.0.4.0";

	/**
	 * Looks up the metadata manager through the connection, then the application details, then the
	 * version properties, and reads the value named prefix_suffix as a string.
	 */
	public static String getStringProperty(Connection conn, String propPrefix, String suffix) throws Exception {
		String propertyValue = null;
		try {
			ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(conn).getMetadataManager();
			ProvAppMetadataDetails details = mgr.getApplicationMetadata(DBPROV_APP_NAME, PROFILE_BUILDER_SUB_TYPE);
			ProvAppVersionProperties props = details
					.getVersion(PROV_APP_PROPS_VERSION);

			// For example, prefix "M" and suffix "PROFILE_DATA_PROCEDURE" give
			// "M_PROFILE_DATA_PROCEDURE".
			String propName = propPrefix + "_" + suffix;
			ProvAppMetadataProperty prop = props.getProperty(propName);
			try {
				propertyValue = prop.getPropertyValueAsString();
			} catch (ProvAppIllegalDataFormatException e) {
				// A value that cannot be read as a string is reported with the full property name,
				// so the caller sees which key failed.
				throw new Exception("No handler found for '" + propName + "' in the repository.\n");
			}
		} catch (SQLException e) {
			// Covers failures while obtaining the metadata manager from the connection.
			throw new Exception("Exception occured while fetching Metadata manager instance. " + e.getMessage());
		} catch (ProvAppMetadataNotFoundException e) {
			// Raised when no metadata exists for the application, subtype or version asked for.
			throw new Exception("No metadata available for the given data mode.");
		}
		return propertyValue;
	}	

}
