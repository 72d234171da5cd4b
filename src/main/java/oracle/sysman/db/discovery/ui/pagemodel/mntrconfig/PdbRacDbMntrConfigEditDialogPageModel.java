/*
 * Backs a dialog that edits the pluggable database selected in the RAC database monitoring bean,
 * which is read from the page flow scope under its RAC key. The target name and the localized type
 * label are read from that selected PDB on each call. getProperties rebuilds the full property
 * list every time, putting PreferredConnectString last or creating an empty one. It then emits one
 * row per property except container_name, is_app_pdb and is_app_root. getEditPdbAllProperties
 * exposes that rebuilt list and stays null until getProperties has been called.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class PdbRacDbMntrConfigEditDialogPageModel
{

	private RacDbMntrConfigBean			backingBean;

	// PDB static properties.
	private List<TargetEntityProperty>	editPdbStaticProperties;

	private List<TargetEntityProperty>	editPdbAllProperties;


	/**
	 * Constructor
	 */
	public PdbRacDbMntrConfigEditDialogPageModel()
	{
		initBackingBean();
	}


	/**
	 * Initialize the RAC database monitoring configuration bean holding the selected PDB.
	 */
	@SuppressWarnings("unchecked")
	private void initBackingBean()
	{

		//Get the RacDbMntrConfigBean from the page flow scope
		Map<String, Object> pageFlowScope =
		                                    RequestContext.getCurrentInstance().getPageFlowScope();
		// The bean is read once, at construction, so this instance keeps using it even if the
		// scope entry changes.
		backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");
	}


	//Methods used in UI page binding
	public String getTargetName()
	{
		return backingBean.getSelectedPdb().getTargetName();
	}


	public String getTargetType()
	{
		return TargetMetricUtil.getLocalizedTargetTypeLabel(backingBean.getSelectedPdb().getTargetType());
	}


	public List<PropTableUIRow> getProperties()
	{
		// Running this first means the rows always come from the current selected PDB, not from an
		// earlier call.
		initializeProperties();
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : editPdbAllProperties)
		{
			//Dont add container name, is App Pdb, is App Root
			if (!prop.getPropertyName().equals("container_name") && !prop.getPropertyName().equals("is_app_pdb")
			    && !prop.getPropertyName().equals("is_app_root"))
			{
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertyRows.add(propRow);
			}
		}
		return propertyRows;
	}


	private void initializeProperties()
	{

		// Each call starts a new list, so the list that getEditPdbAllProperties handed out earlier
		// is no longer updated.
		editPdbAllProperties = new ArrayList<TargetEntityProperty>();

		//Display static properties.  Keep the reference to PreferredConnectString
		editPdbStaticProperties = backingBean.getSelectedPdb().getEntityProperties();
		TargetEntityProperty propPrefConnectString = null;
		// If the name appears more than once, the last match is the one that gets moved.
		for (TargetEntityProperty prop : editPdbStaticProperties)
		{
			if ("PreferredConnectString".equals(prop.getPropertyName()))
			{
				propPrefConnectString = prop;
			}

		}
		if (propPrefConnectString != null)
		{
			// Removing the property and adding it back below moves it to the end. For example, [X,
			// PreferredConnectString, Y] becomes [X, Y, PreferredConnectString].
			editPdbStaticProperties.remove(propPrefConnectString);
		}
		else
		{
			//No PreferredConnectString property yet, create an empty one
			ResourceBundle resourceBundle =
			                                ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
			                                                         NLSUtil.getClientLocale());
			// With no existing property, an empty-valued one is created whose display name comes
			// from the PREF_CONNECT_STRING resource, so the dialog still offers the field.
			propPrefConnectString =
			                        new TargetEntityProperty("PreferredConnectString", "",
			                                                 resourceBundle.getString("PREF_CONNECT_STRING"), false);
		}
		editPdbStaticProperties.add(propPrefConnectString);
		editPdbAllProperties.addAll(editPdbStaticProperties);
	}


	public List<TargetEntityProperty> getEditPdbAllProperties()
	{
		return this.editPdbAllProperties;
	}

}
