/*
 * Reads identifying values from the appliance's system version resource through the REST executor,
 * using the request environment given at construction for every call.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public final class ApplianceConfigurationHelper {

	private final Properties requestEnv;

	public ApplianceConfigurationHelper(Properties requestEnv) {

		this.requestEnv = requestEnv;
	}

	/**
	 * Returns the first non-null, non-empty asn among the rows the JSON path selects, or null when
	 * no row has one.
	 */
	public String getAsn() throws FetchletException {
		String path = "/system/v1/version";

		Result result = RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.version[*].asn", "asn"));

		for (Result.Row r : result) {
			String asn = r.getColumnValue("asn");

			if (null != asn && !asn.isEmpty()) {
				return asn;
			}
		}

		return null;
	}

	/**
	 * Same lookup as getAsn but for urn, read from the object path without an array wildcard;
	 * returns null when the value is absent or empty.
	 */
	public String getUrn() throws FetchletException {
		String path = "/system/v1/version";

		Result result = RESTfulServiceExec.exec(requestEnv, path,
				Columns.createColumn("$.version.urn", "urn"));

		for (Result.Row r : result) {
			String urn = r.getColumnValue("urn");

			if (null != urn && !urn.isEmpty()) {
				return urn;
			}
		}

		return null;
	}
}
