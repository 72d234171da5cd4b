/*
 * Backs a create-image page: at construction it fills the database version choices and four fixed
 * target type choices, and every other action goes through a CreateImagePageModel that must be set
 * with setPageModel first. Platform choices come from the model's platform map. A platform change
 * copies both the chosen id and its name into the image object. The create action hands off to the
 * model's image model and turns SQL and GIS failures into an error dialog.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.db.provisioning.ui.cloud.maintenance.pagemodel.CreateImagePageModel;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

public class CreateImageViewBean
{
	private String pageTitle = "Create Image";
	private String headerText = "Provide the information to create a new database image";
	private List<SelectItem> versionList;
	private List<SelectItem> targetTypeList;
	public CreateImagePageModel pageModel;

	public CreateImageViewBean()
	{
		try {
			List<String> vList = ProvCommonVersionUtil.getSupportDatabaseVersions();
			OiiiVersion baseVersion = new OiiiVersion("11.2.0.0.0");
			if(null != vList && vList.size() > 0)
			{
				versionList = new ArrayList<SelectItem>();
				for(String v: vList)
				{
					OiiiVersion ov1 = new OiiiVersion(v);
					// A version is offered only if laterThan reports it past the 11.2.0.0.0 base,
					// and the version string serves as both value and label; a null or empty
					// source list leaves versionList null.
					if(ov1.laterThan(baseVersion))
					{
						versionList.add(new SelectItem(v,v));
					}
				}
			}
		}catch (SQLException e) {
			// A SQLException from the lookup shows an error dialog instead of failing
			// construction, so versionList may stay null.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					"Create Image Error", e.getMessage(), true);
		}
		// Built outside the try, so the target type choices exist even when the version lookup
		// fails.
		targetTypeList = new ArrayList<SelectItem>();
		targetTypeList.add(new SelectItem("rac_database", TargetMetricUtil.getLocalizedTargetTypeLabel("rac_database")));
		targetTypeList.add(new SelectItem("oracle_database", TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_database")));
		targetTypeList.add(new SelectItem("cluster", TargetMetricUtil.getLocalizedTargetTypeLabel("cluster")));
		targetTypeList.add(new SelectItem("has", TargetMetricUtil.getLocalizedTargetTypeLabel("has")));
	}
	public void setPageModel(CreateImagePageModel pageModel) {
		this.pageModel = pageModel;
	}

	public CreateImagePageModel getPageModel() {
		return pageModel;
	}

	public void createImageVersionAction(ActionEvent actionEvent)
	{
		try
		{
			// Only SQLException and GISException become dialogs; anything else propagates.
			pageModel.getImgModel().createImageVersion();
		} catch (SQLException sqle)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					"Create Image Error", sqle.getMessage(), true);
		} catch (GISException ge)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					"Create Image Error", ge.getMessage(), true);
		}
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public String getHeaderText() {
		return headerText;
	}

	public List<SelectItem> getPlatforms()
	{
		Map<String, String> platMap = pageModel.getPlatformMap();
		List<SelectItem> platItems = null;
		// Returns null rather than an empty list when the map is null or empty; items follow the
		// map's iteration order, with the key as value and the map value as label.
		if(null != platMap && platMap.size() > 0)
		{
			platItems = new ArrayList<SelectItem>(platMap.size());
			Set<Map.Entry<String, String>> set = platMap.entrySet();
			for(Map.Entry<String, String> me: set)
			{
				platItems.add(new SelectItem(me.getKey(), me.getValue()));
			}
		}

		return platItems;
	}

	public void changePlatformLsnr(ValueChangeEvent valueChangeEvent) 
	{
		String newPlatId = (String)valueChangeEvent.getNewValue();
		// The new value is a key of the platform map, so an id missing from the map stores a null
		// name next to the id.
		String newPlatName = (String)pageModel.getPlatformMap().get(newPlatId);
		pageModel.getImgModel().getImageVersionInputBean().getImageObject().setmPlatformName(newPlatName);
		pageModel.getImgModel().getImageVersionInputBean().getImageObject().setmPlatformId(newPlatId);
	}

	public List<SelectItem> getVersionList() {
		return versionList;
	}

	public List<SelectItem> getTargetTypeList() {
		return targetTypeList;
	}
	  
}
