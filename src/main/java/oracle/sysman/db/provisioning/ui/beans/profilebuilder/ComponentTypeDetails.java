/*
 * Pairs a component type from a fixed set of three with an optional component name, and turns the
 * type into a localized label.
 */
package oracle.sysman.db.provisioning.ui.beans.profilebuilder;

import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ComponentTypeDetails {

	/**
	 * Each constant's name is also its key in the ProfileBuilderMsg bundle, so renaming a constant
	 * needs a matching bundle key.
	 */
	public enum COMPONENT_TYPES {
		GRID_INFRASTRUCTURE_GOLD_IMAGE,
		DATABASE_GOLD_IMAGE,	
		DATABASE_TEMPLATE,	
	};

	private COMPONENT_TYPES componentType=null;
	private String componentName=null;

	public ComponentTypeDetails(COMPONENT_TYPES componentType){
		this.componentType = componentType;
	}

	public ComponentTypeDetails(COMPONENT_TYPES componentType, String componentname){
		this.componentType = componentType;
		this.componentName = componentname;
	}

	public void setComponentType(COMPONENT_TYPES componentType) {
		this.componentType = componentType;
	}

	public COMPONENT_TYPES getComponentType() {
		return componentType;
	}

	/**
	 * Loads the ProfileBuilderMsg bundle for the current request and reads the entry keyed by the
	 * enum name, for example DATABASE_TEMPLATE. A null type throws NullPointerException, and a
	 * missing key makes getString throw MissingResourceException.
	 */
	public String getComponentTypeDisplayName(){

		ResourceBundle rb = NLSUtil.getBundle(ProfileBuilderMsg.class.getName(), DbProvCommonUIUtil.getRequest()); 

		return rb.getString(getComponentType().name());
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getComponentName() {
		return componentName;
	}
}
