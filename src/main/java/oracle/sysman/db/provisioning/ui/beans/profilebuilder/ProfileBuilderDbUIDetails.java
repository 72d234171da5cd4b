/*
 * Extends a database instance model with UI state: candidate host and database credentials as
 * select items, the chosen credential of each, a selection flag, and an icon path derived from the
 * instance status. Both constructors build the status-to-icon map first, so getStatusImage can
 * look up the inherited status. The copying constructor takes eight values from an existing model.
 */
package oracle.sysman.db.provisioning.ui.beans.profilebuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.db.provisioning.model.beans.profilebuilder.DatabaseInstanceModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public class ProfileBuilderDbUIDetails extends DatabaseInstanceModel {

	/**
	 * Package-private, so other classes in this package can read and replace the lists directly.
	 */
	List<SelectItem> hostCredentialsList = null;
	EMCredentialInfo  selectedHostCred =null;
	List<SelectItem> dbCredentialsList = null;
	EMCredentialInfo  selectedDbCred =null;
	private boolean selected=false;
	private String statusImage = null;
	private Map<Integer,String> imageMap = null;


	public ProfileBuilderDbUIDetails(){
		initializeMap();

		hostCredentialsList = new ArrayList<SelectItem>();
		dbCredentialsList = new ArrayList<SelectItem>();

	}

	/**
	 * Copies only oracle home location, name, service name, host, SID, version, status and DB
	 * type. Unlike the no-argument constructor, it leaves both credential lists null, so callers
	 * must set them before reading.
	 */
	public ProfileBuilderDbUIDetails(DatabaseInstanceModel dbInstModel){
		initializeMap();

		this.setOraclehomeLocation(dbInstModel.getOraclehomeLocation());
		this.setName(dbInstModel.getName());
		this.setServiceName(dbInstModel.getServiceName());
		this.setHost(dbInstModel.getHost());
		this.setSid(dbInstModel.getSid());
		this.setVersion(dbInstModel.getVersion());
		this.setStatus(dbInstModel.getStatus());
		this.setDbType(dbInstModel.getDbType());

	}


	// Maps target status codes to their status icons
	public void initializeMap() {

		// Codes 7 through 13 reuse the icons of 1, 0, 2, 3, 4, 5 and 6 in that order, so status 8
		// shows the same down icon as status 0.
		imageMap = new HashMap <Integer,String>();

		imageMap.put( 1, "/images/Target_Up_16.png");

		imageMap.put( 0,"/images/Target_Down_16.png");

		imageMap.put(  2, "/images/pending_16.png");

		imageMap.put( 3, "/images/agenterror_ena.png");

		imageMap.put( 4, "/images/agentdown_ena.png");

		imageMap.put( 5, "/images/blackout_16.png");

		imageMap.put( 6, "/images/metriccollerror_ena.png");

		imageMap.put( 7, "/images/Target_Up_16.png");

		imageMap.put( 8,"/images/Target_Down_16.png");

		imageMap.put(  9, "/images/pending_16.png");

		imageMap.put( 10, "/images/agenterror_ena.png");

		imageMap.put( 11, "/images/agentdown_ena.png");

		imageMap.put( 12, "/images/blackout_16.png");

		imageMap.put( 13,"/images/metriccollerror_ena.png");
	}

	public void setSelectedHostCred(EMCredentialInfo selectedCred) {
		this.selectedHostCred = selectedCred;
	}

	public EMCredentialInfo getSelectedHostCred()  {
		return selectedHostCred;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setHostCredentialsList(List<SelectItem> credentialsList) {
		this.hostCredentialsList = credentialsList;
	}

	public List<SelectItem> getHostCredentialsList() {
		return hostCredentialsList;
	}

	public void setDbCredentialsList(List<SelectItem> dbCredentialsList) {
		this.dbCredentialsList = dbCredentialsList;
	}

	public List<SelectItem> getDbCredentialsList() {
		return dbCredentialsList;
	}

	public void setSelectedDbCred(EMCredentialInfo selectedDbCred) {
		this.selectedDbCred = selectedDbCred;
	}

	public EMCredentialInfo getSelectedDbCred() {
		return selectedDbCred;
	}

	public String getStatusImage(){

		// Looks up the inherited status in imageMap; for example, status 5 gives
		// "/images/blackout_16.png", and a status with no entry gives null.
		return imageMap.get(getStatus());
	}


}
