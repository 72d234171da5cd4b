package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page model for the dialog adding a new pluggable database.
 */
public class PdbMntrConfigAddDialogPageModel
{

	/**
	 * Page model for the dialog adding a new pluggable database; the target type is always
	 * oracle_pdb.
	 */
	private static final Log4jLogger	m_log	=
		                                        Log4jLogger.getLogger(PdbMntrConfigAddDialogPageModel.class);

	private String						targetName;

	private String						targetType;

	// PDB all properties
	private List<TargetEntityProperty>	pdbAllProperties;

	// PDB target type static properties
	private List<TargetEntityProperty>	pdbTypeProperties;

	// Set when the PDB target type static properties could not be read
	private boolean						pdbTypePropertiesFailed	= false;


	public PdbMntrConfigAddDialogPageModel()
	{
		targetName = "";
		targetType = "oracle_pdb";
		initPdbProperties();
	}


	/**
	 * Initialize the properties defined for the pdb target type,
	 * including the PreferredConnectString property.
	 */
	private void initPdbProperties()
	{

		pdbAllProperties = new ArrayList<TargetEntityProperty>();
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();

			// On any failure here the error is logged and the dialog continues with an empty
			// static property list, but validation of the new PDB fails.
			pdbTypeProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, targetType);

		}
		catch (Exception ex)
		{
			m_log.error("RacInstanceMntrConfigAddDialogPageModel-initRacInstanceTypeProperties-error", ex);
			pdbTypePropertiesFailed = true;
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		// Null covers both a failed lookup and a null result, so the list below is never null.
		if (pdbTypeProperties == null)
		{
			pdbTypeProperties = new ArrayList<TargetEntityProperty>();
		}

		// create the preferredConnectString property.
		// If it is empty from above, display an empty value in UI
		TargetEntityProperty propPrefConnectString = null;
		for (TargetEntityProperty prop : pdbTypeProperties)
		{
			if ("PreferredConnectString".equals(prop.getPropertyName()))
			{
				propPrefConnectString = prop;
			}

		}
		// Existing PreferredConnectString is moved to the end; otherwise an empty, optional one is
		// appended so the field always shows.
		if (propPrefConnectString != null)
		{
			pdbTypeProperties.remove(propPrefConnectString);
		}
		else
		{
			ResourceBundle resourceBundle =
			                                ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
			                                                         NLSUtil.getClientLocale());
			propPrefConnectString =
			                        new TargetEntityProperty("PreferredConnectString", "",
			                                                 resourceBundle.getString("PREF_CONNECT_STRING"), false);
		}
		pdbTypeProperties.add(propPrefConnectString);

		pdbAllProperties.addAll(pdbTypeProperties);
	}


	/**
	 * @return the property rows to display, without the PDB and CDB target guids
	 */
	public List<PropTableUIRow> getProperties()
	{
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

		for (TargetEntityProperty prop : pdbAllProperties)
		{

			// Guid properties stay in pdbAllProperties and are still copied into the new entity;
			// they are only hidden from the table.
			PropTableUIRow propRow = new PropTableUIRow(prop);
			//Discard pdb target guid and cdb target guid
			if (propRow.getPropertyName().equals("PDBGuid")
			    || propRow.getPropertyName().equals("CDBTargetGuid"))
			{
				continue;
			}
			propertyRows.add(propRow);
		}
		return propertyRows;
	}


	public List<TargetEntityProperty> getPdbAllProperties()
	{
		return this.pdbAllProperties;
	}


	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}


	public String getTargetName()
	{
		return this.targetName;
	}


	public String getTargetType()
	{
		return TargetMetricUtil.getLocalizedTargetTypeLabel(this.targetType);
	}


	/**
	 * Copies each property name and value into a new entity; changes made to the dialog after this
	 * call do not reach it.
	 */
	public PDBTargetEntity getNewPluggableDb()
	{
		PDBTargetEntity newPdb =
		                         new PDBTargetEntity(new TargetInstance(this.targetType, this.targetName));

		for (TargetEntityProperty prop : pdbAllProperties)
		{
			newPdb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
		}
		return newPdb;
	}


	/**
	 * Validate a new PDB target entity to be added
	 * @return true/false
	 */
	public boolean isValidNewPdb()
	{
		// Every failing check shows its own error dialog, so several messages can appear for one
		// validation pass.
		boolean isValid = true;
		ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
		                         NLSUtil.getClientLocale());
		// Without the PDB type properties the required ones cannot be checked.
		if (pdbTypePropertiesFailed)
		{
			AdfUtil.showMessageDialog(null,
			                          AdfUtil.MESSAGE_TYPE.ERROR,
			                          "",
			                          ErrorUtils.localizeError(NLSUtil.getClientLocale(),
			                                                   DbDiscoveryErrMsgID.EMDB954,
			                                                   null));
			isValid = false;
		}
		// Blank names, including whitespace only, are rejected.
		if (this.targetName == null || this.targetName.trim().equals(""))
		{
			//Display an error message
			AdfUtil.showMessageDialog(null,
			                          AdfUtil.MESSAGE_TYPE.ERROR,
			                          "",
			                          ErrorUtils.localizeError(NLSUtil.getClientLocale(),
			                                                   DbDiscoveryErrMsgID.EMDB957,
			                                                   null));
			isValid = false;
		}

		if (pdbAllProperties != null)
		{
			for (TargetEntityProperty prop : pdbAllProperties)
			{
				String propDisplayName = prop.getPropertyDisplayName();
				String propValue = prop.getPropertyValue();
				if (prop.getIsPropertyRequired())
				{
					if ((propValue == null || propValue.trim().equals("")))
					{
						//display an error message. Do not validate cdb target guid
						if (prop.getPropertyName().equals("CDBTargetGuid"))
						{
							continue;
						}
						AdfUtil.showMessageDialog(null,
						                          AdfUtil.MESSAGE_TYPE.ERROR,
						                          "",
						                          ErrorUtils.localizeError(NLSUtil.getClientLocale(),
						                                                   DbDiscoveryErrMsgID.EMDB959,
						                                                   new String[] { propDisplayName }));

						isValid = false;
					}
				}
			}
		}
		return isValid;
	}


	/**
	 * Set the value of the PDBGuid property, if present.
	 * @param pdbGuid the PDB guid; ignored when null
	 */
	public void setPdbGuid(String pdbGuid)
	{
		// Does nothing when no PDBGuid property exists.
		if (pdbGuid == null)
		{
			return;
		}
		for (TargetEntityProperty prop : pdbAllProperties)
		{
			if (prop.getPropertyName().equals("PDBGuid"))
			{
				// Returning right after the change avoids a ConcurrentModificationException from
				// altering the list mid-iteration; the property moves to the end.
				pdbAllProperties.remove(prop);
				prop.setPropertyValue(pdbGuid);
				pdbAllProperties.add(prop);
				return;
			}
		}
	}
}
