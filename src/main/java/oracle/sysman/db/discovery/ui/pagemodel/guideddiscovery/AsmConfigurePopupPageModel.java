/*
 * Backs a popup that edits the monitoring credentials and static properties of a single selected
 * ASM target. An init method runs first: it picks the first selected ASM row, either from the
 * guided-discovery results page model in page flow scope or from a given cluster ASM page model.
 * It then copies that row's name and builds three ordered property maps. getProperties shows the
 * combined map as table rows, and testAsmConnection checks a connection with the current values.
 * doSubmit writes the name and every combined property back onto the selected ASM entity. The
 * other methods read m_selectedAsm and the maps, so an init call has to come before them.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmDiscoveryPageModel;
import oracle.sysman.db.discovery.ui.util.row.ASMTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.asm.ASMUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AsmConfigurePopupPageModel
{
	private static final Log4jLogger m_log = Log4jLogger
			.getLogger(AsmConfigurePopupPageModel.class);

	/**
	 * The ASM entity being edited. initSelectedAsm sets it, and doSubmit updates it in place.
	 */
	private ASMTargetEntity m_selectedAsm = null;

	/**
	 * The editable target name. It starts as the selected ASM's name and is applied to its target
	 * instance in doSubmit.
	 */
	private String m_targetName;

	/**
	 * Static properties keyed by property name. As a LinkedHashMap it keeps the order in which
	 * keys were first inserted, which is the order rows appear.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_asmStaticPropertiesMap;

	/**
	 * Holds the three monitoring credential entries, keyed "UserName", "password" and "Role".
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_asmMntrCredsMap;

	/**
	 * Union of the credential and static maps. The table, the connection test and the submit all
	 * work from this map.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_asmAllPropertiesMap;

	public AsmConfigurePopupPageModel()
	{
	}

	public void init()
	{
		/*This page model is used in two ways:
		1) Without a pagemodel reference, the selected asm comes from the pageflow scope
		2) With a pagemodel reference, the selected asm comes from the pageModel
		 */
		initSelectedAsm();
		// m_selectedAsm stays null when no row is selected or the table is empty, so
		// this line then throws.
		m_targetName = m_selectedAsm.getTargetName();
		initProperties();
	}

	/**
	 * Works like init() but takes the ASM rows from the given page model instead of page flow
	 * scope.
	 */
	public void init(ClusterAsmDiscoveryPageModel pageModel)
	{
		initSelectedAsm(pageModel);
		m_targetName = m_selectedAsm.getTargetName();
		initProperties();
	}

	/**
	 * The first selected row of the table is taken.
	 */
	protected void initSelectedAsm(ClusterAsmDiscoveryPageModel pageModel)
	{
		// Take the first selected ASM row
		List<ASMTableUIRow> siAsmRows = pageModel.getAsmTableModel();
		Iterator iterator = siAsmRows.iterator();
		while (iterator.hasNext())
		{
			ASMTableUIRow si = (ASMTableUIRow) iterator.next();
			// The loop stops at the first row whose target is selected. If no row matches,
			// m_selectedAsm keeps whatever value it already had.
			if (si.getTarget().getIsSelected())
			{
				m_selectedAsm = (ASMTargetEntity) si.getTarget();
				break;
			}
		}
	}

	/**
	 * Resolves the results page model under "pageFlowScope.pagemodel_guidedDiscResults" and
	 * applies the same first-selected-row rule.
	 */
	private void initSelectedAsm()
	{
		// Take the first selected ASM row
		DbGuidedDiscoveryResultsPageModel resultsPageModel = (DbGuidedDiscoveryResultsPageModel) AdfUtil
				.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
		List<ASMTableUIRow> siAsmRows = resultsPageModel.getAsmTableModel();
		Iterator iterator = siAsmRows.iterator();
		while (iterator.hasNext())
		{
			ASMTableUIRow si = (ASMTableUIRow) iterator.next();
			if (si.getTarget().getIsSelected())
			{
				m_selectedAsm = (ASMTargetEntity) si.getTarget();
				break;
			}
		}
	}

	private void initProperties()
	{
		// All three maps are rebuilt on each call, so calling init again discards earlier edits.
		m_asmAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_asmStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_asmMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
		final ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		String userName = m_selectedAsm.getMonitorUserName();
		// Missing credentials fall back to user "sys", an empty password and role "SYSASM". A
		// given role is upper-cased under Locale.US, so "sysdba" becomes "SYSDBA" whatever the
		// client locale is.
		userName = userName != null ? userName : "sys";
		String password = m_selectedAsm.getMonitorPassword();
		password = password != null ? password : "";
		String role = m_selectedAsm.getRole();
		role = role != null ? role.toUpperCase(Locale.US)
				: "SYSASM";

		final TargetEntityProperty propUsername = new TargetEntityProperty(
				"UserName", userName, resourceBundle
						.getString("MONITOR_USERNAME"),
				true);
		m_asmMntrCredsMap
				.put("UserName", propUsername);

		final TargetEntityProperty propPassword = new TargetEntityProperty(
				"password", password, resourceBundle
						.getString("MONITOR_PASSWORD"),
				true);
		m_asmMntrCredsMap
				.put("password", propPassword);

		final TargetEntityProperty propRole = new TargetEntityProperty(
				"Role", role, resourceBundle
						.getString("MONITOR_ROLE"),
				true);
		m_asmMntrCredsMap.put("Role", propRole);

		// ORACLE_HOME
		final TargetEntityProperty propOracleHome = new TargetEntityProperty(
				"OracleHome", m_selectedAsm
						.getTgtInstance().getProperty(
								"OracleHome"),
				resourceBundle
						.getString("ORACLE_HOME_PATH"),
				true);
		// OracleHome comes from the target instance and is inserted first. If the repository also
		// defines OracleHome, that entry replaces the value under the same key but keeps its first
		// position.
		m_asmStaticPropertiesMap.put("OracleHome",
				propOracleHome);

		List<TargetEntityProperty> asmStaticProperties = new ArrayList<TargetEntityProperty>();

		Connection conn = null;
		try
		{
			// The connection comes from the execution context and is closed in the finally block.
			// If any exception occurs it is logged and the list stays empty, leaving OracleHome as
			// the only static property.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			asmStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(
					conn, m_selectedAsm.getTargetType());
		}
		catch (Exception ex)
		{
			m_log.error("AsmConfigurePopupPageModel-initProperties-error", ex);
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		for (TargetEntityProperty prop : asmStaticProperties)
		{
			// Each repository-defined property takes the selected ASM's current value for that
			// name.
			String propValue = m_selectedAsm.getProperty(prop
					.getPropertyName());
			prop.setPropertyValue(propValue);

			// Set property display name.
			if ("MachineName".equals(prop
					.getPropertyName()))
			{
				prop.setPropertyDisplayName(resourceBundle
						.getString("MACHINE_NAME"));
			}

			else if ("OracleHome".equals(prop
					.getPropertyName()))
			{
				prop.setPropertyDisplayName(resourceBundle
						.getString("ORACLE_HOME_PATH"));
			}
			else if ("Port".equals(prop
					.getPropertyName()))
			{
				prop.setPropertyDisplayName(resourceBundle
						.getString("PORT"));
			}
			else if ("Role".equals(prop
					.getPropertyName()))
			{
				prop.setPropertyDisplayName(resourceBundle
						.getString("MONITOR_ROLE"));
			}
			else if ("UserName".equals(prop
					.getPropertyName()))
			{
				prop.setPropertyDisplayName(resourceBundle
						.getString("USER_NAME"));
			}
			else if ("SID".equals(prop.getPropertyName()))
			{
				prop.setPropertyDisplayName(resourceBundle
						.getString("SID"));
			}
			else if ("Protocol".equals(prop
					.getPropertyName()))
			{
				prop.setPropertyDisplayName(resourceBundle
						.getString("PROTOCOL"));

				if (!Utils.isValidStringValue(prop.getPropertyValue()))
				{
					prop.setPropertyValue("TCP");
				}
			}

			else if (prop.getPropertyValue() == null)
			{
				prop.setPropertyValue("");
			}

			m_asmStaticPropertiesMap.put(prop.getPropertyName(), prop);
		}

		// Dropping "Standalone" keeps it out of the table, the connection test and the submitted
		// properties.
		m_asmStaticPropertiesMap
				.remove("Standalone");

		// Post processing of properties
		m_asmAllPropertiesMap.putAll(m_asmMntrCredsMap);
		m_asmAllPropertiesMap.putAll(m_asmStaticPropertiesMap);

	}

	public void testAsmConnection(ActionEvent event)
	{
		// ASMUtil turns the entity and the current map values into connection properties. The
		// resulting message is added with a null client id, which JSF treats as a global message.
		final Map<String, String> props = ASMUtil
				.getProperties(m_selectedAsm, m_asmAllPropertiesMap);
		// Do test connection
		final FacesMessage fm = ASMUtil.testConnection(props);
		FacesContext.getCurrentInstance().addMessage(null, fm);
	}

	public void doSubmit()
	{
		// The edited name is applied first. Then each combined entry, credentials included, is
		// written onto the entity through addProperty.
		m_selectedAsm.getTgtInstance().setName(m_targetName);
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(
				m_asmAllPropertiesMap.values());
		for (TargetEntityProperty prop : properties)
		{
			m_selectedAsm.addProperty(prop.getPropertyName(),
					prop.getPropertyValue());
		}
	}

	public List<PropTableUIRow> getProperties()
	{
		// One row is built per combined map entry, in the map's iteration order.
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(
				m_asmAllPropertiesMap.values());
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties)
		{
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}

		return propertyRows;
	}

	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}

	public String getTargetName()
	{
		return m_targetName;
	}

}
