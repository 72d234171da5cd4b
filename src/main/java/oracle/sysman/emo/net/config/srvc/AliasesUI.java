/*
 * Table model that lists aliases. Depending on the display format, each row holds just the alias
 * name, or the name plus its context DN and referenced name, read from the Services object by row
 * index. Column types and name keys are picked from static arrays for the current format.
 */
package oracle.sysman.emo.net.config.srvc;

import java.util.ResourceBundle;

import oracle.net.common.netObject.NetObject;
import oracle.net.common.netObject.ServiceAlias;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;

import org.apache.log4j.Category;

public class AliasesUI extends ServicesUI
{
	private static final Category s_log = Category.getInstance("emo.net.config.srvc");

	private final static String[] m_columnNameOnlyFormatNameIDs =
	{"ALIAS_NAME_COL"};

	private final static String[] m_columnBASICFormatNameIDs =
	{"ALIAS_NAME_COL", "CONTEXT_COL", "REF_NAME_COL"};

	/**
	 * Cell positions of the context DN and the referenced name in the three-column layout. Cell 0
	 * always holds the name.
	 */
	public final static int CONTEXT = 1;

	public final static int REF_NAME = 2;

	// fields for Name Only view
	private final static int[] m_columnNameOnlyFormatTypes =
	{100};

	// fields for Basic Format type
	private final static int[] m_columnBASICFormatTypes =
	{100, 0, 0};

	/**
	 * Create the UI model for the given services of this data store.
	 *
	 * @param services
	 *            the services for which this UI model is created.
	 */
	public AliasesUI(Services services)
	{
		// format type 8 is the name-only view
		super(services, (services.getSearchObject().getFormatType() == 8 ? m_columnNameOnlyFormatTypes : m_columnBASICFormatTypes));
	}

	@Override
	public int[] getColumnTypes()
	{
		// Chosen by m_displayFormat, not by the search object that the constructor consulted.
		return (m_displayFormat == 8 ? m_columnNameOnlyFormatTypes : m_columnBASICFormatTypes);
	}

	@Override
	public String[] getColumnNameIDs()
	{
		return (m_displayFormat == 8 ? m_columnNameOnlyFormatNameIDs : m_columnBASICFormatNameIDs);
	}

	@Override
	protected void updateAt(int index, Object[] row)
	{
		// Fills one row in place. The row must have three cells when the extra columns are shown.
		String serviceName = null;

		serviceName = m_services.getNameAt(index);

		if (s_log.isDebugEnabled())
			s_log.debug("AliasesUI.updateAt at [" + index + "] serviceName =" + serviceName);

		row[0] = serviceName;

		// format 16 shows the context and referenced name columns as well
		if (m_displayFormat == 16)
		{
			NetObject service = null;

			try
			{
				// A failed load is only logged. service stays null, so the context cell shows the
				// ERROR_LOADING text and the referenced name stays null.
				service = m_services.getServiceAt(index);
			}
			catch (Exception e)
			{
				if (s_log.isDebugEnabled())
					s_log.debug("Exception in getting service at =" + index);
			}
			String context = null;
			String refName = null;

			if (service != null)
			{
				// A non-alias object leaves both extra cells null.
				if (service instanceof ServiceAlias)
				{
					ServiceAlias alias = (ServiceAlias) service;
					context = alias.getOracleContextDN();
					refName = alias.getAliasedName();
				}
				if (s_log.isDebugEnabled())
					s_log.debug("Obtained context =" + context);
			}
			else
			{
				ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(), m_locale);
				context = rb.getString("ERROR_LOADING");
				if (s_log.isDebugEnabled())
					s_log.debug("Setting context =" + context);
			}
			row[CONTEXT] = context;
			row[REF_NAME] = refName;

		}

		if (s_log.isDebugEnabled())
			s_log.debug("AliasesUI.updateAt OUT");
	}
}
