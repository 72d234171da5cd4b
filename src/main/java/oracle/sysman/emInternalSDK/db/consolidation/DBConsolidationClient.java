/*
 * Static entry points for database consolidation that forward to ConsolidateDbXMLClient:
 * submitting consolidation XML, validating mapping XML and fetching sample XML for a migration
 * type. Validation failures come back as the unchecked DBConsolidationValidationException, so
 * callers are not forced to catch them.
 */
package oracle.sysman.emInternalSDK.db.consolidation;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.db.migration.consolidation.client.ConsolidateDbXMLClient;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;

import org.apache.log4j.Category;

public class DBConsolidationClient
{

	private static final Category logger = Category
			.getInstance(DBConsolidationClient.class);

	public static String consolidateDb(String xml, String user,
			String excMode, boolean ignorePreReq, Locale locale,
			String perlPath, HttpServletRequest servletRequest) throws Exception
	{
		// A fresh client is built for each call, so no client state carries over between
		// consolidations.
		ConsolidateDbXMLClient client = new ConsolidateDbXMLClient();
		return client.consolidateDb(xml, user, excMode, ignorePreReq, locale,
				perlPath, servletRequest);
	}

	public static void validateMappingXML(String xml, String user,
			Locale locale, ServletContext context)
			throws DBConsolidationValidationException
	{
		try
		{
			ConsolidateDbXMLClient.validateMappingXML(xml, user, locale,
					context);
		}
		catch (ConsolidationValidationException e)
		{
			// Wrapping keeps the original as cause and copies its message, line and column.
			throw new DBConsolidationValidationException(e);
		}
	}

	public static String getSampleXML(String migrationType, Locale locale)
			throws IOException
	{
		return ConsolidateDbXMLClient.getSampleXML(migrationType, locale);
	}
}
