/*
 * Backs an ADF page that lists image series in a tree table. It regroups the series query by a
 * chosen criterion, tracks which image detail row the user selected, and deletes that image
 * together with its versions and software library components. A tree selection first moves ADF
 * binding currency, then records the selected detail row and its version count. These feed the
 * delete warning text and the getters for the selected image's id and name. The manage and delete
 * flags change with each selection and are reset after a create or delete, when the groups query
 * is re-run and the tree table is repainted by partial refresh.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.DbProvImageSeriesDetailsRowImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.DbProvImageSeriesGroupsImpl;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.ImageVersionRegionBean;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ImageSeriesViewBean {
	private ImageVersionRegionBean imageVersionBean;
	/**
	 * Passed to the groups view object as its group-by value; it stays "version" until the page
	 * sets another.
	 */
	private String groupCriteria = "version";
	/**
	 * Parameter map handed to the create-image flow; it is rebuilt on each create action.
	 */
	private Map<String, Object> valueMap = null;
	private boolean manageEnabled = true;
	private boolean deleteEnabled = true;
	private Logger mLogger = Logger.getLogger(ImageSeriesViewBean.class);
	private RichTreeTable treeTable;
	private ResourceBundle rb = null;
	private RichPopup deletePopup;
	/**
	 * Detail row from the latest tree selection, or null when a group row was picked; the delete
	 * action and the selected-image getters read it.
	 */
	private DbProvImageSeriesDetailsRowImpl selectedRow = null;
	/**
	 * Number of versions the selected image had when it was selected, shown in the delete warning.
	 */
	private int selectedRowVersionCount = 0;

	public ImageSeriesViewBean() {
		// Messages load in the client's locale, so error and warning texts match the user's
		// language.
		rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.cloud.CloudMaintainUiMsg", NLSUtil.getClientLocale());
	}
	public void setGroupCriteria(String groupCriteria) {
		this.groupCriteria = groupCriteria;
		// The query re-runs at once, so the tree regroups as soon as the criterion changes.
		executeImageSeriesGroupsVO();
	}
	public String getGroupCriteria() {
		return groupCriteria;
	}

	private void executeImageSeriesGroupsVO() {
		DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent()
		.getCurrentBindingsEntry();
		// The page's binding container must define this iterator, and its view object is cast to
		// the groups implementation so the grouping can be set.
		DCIteratorBinding dciter = (DCIteratorBinding) bindings.get("DbProvImageSeriesGroups3Iterator");
		DbProvImageSeriesGroupsImpl imageGroupsVO = (DbProvImageSeriesGroupsImpl) dciter
		.getViewObject();
		imageGroupsVO.setgroupBy(getGroupCriteria());
		imageGroupsVO.executeQuery();
	}
	public void createNewImageAction(ActionEvent actionEvent){
		// A null event leaves the map untouched.
		if(actionEvent==null)
			return;
		if(null==getValueMap()){
			// Initialize the value map
			valueMap = new HashMap<String,Object>();
		}
		// Clearing drops keys left from an earlier create; the false flag asks the flow for a
		// whole new image, not just a version.
		valueMap.clear();
		valueMap.put("CREATE_VERSION_ONLY",false);
	}
	public void returnFromCreateImage(ReturnEvent e){
		// After the create dialog returns, reload the groups, reset both flags as if nothing were
		// selected, and repaint the table if it is bound.
		executeImageSeriesGroupsVO();
		manageEnabled=  true;
		deleteEnabled= true;
		if(treeTable!=null)
			AdfUtil.addPartialTarget(treeTable);

	}

	public void setImageVersionBean(ImageVersionRegionBean imageVersionBean) {
		this.imageVersionBean = imageVersionBean;
	}

	public ImageVersionRegionBean getImageVersionBean() {
		return imageVersionBean;
	}

	public void deleteSelectedImage(DialogEvent actionEvent) throws Exception{
		// Acts only on a yes outcome with a detail row selected; any other outcome, or a group
		// row, does nothing.
		if (actionEvent.getOutcome().equals(DialogEvent.Outcome.yes) && null!=selectedRow) {
			GIManager gim = null;
			try {
				Connection conn = EMSecurityContext.getConnection();
				gim = new GIManager(conn);
				String imageID= selectedRow.getId();
				// Delete all the versions
				boolean isDeletable = gim.isImageDeletable(imageID);
				// A non-deletable image throws a localized message, which the catch below logs and
				// shows as a page error, so nothing is deleted.
				if(!isDeletable){
					throw new Exception(rb.getString("IMAGE_NOT_DELETABLE"));
				}
				// Children go first: each version and its gold image component is deleted before
				// the profile component and the image row, and the commit comes only after all of
				// them succeed.
				List<GIVersionObject> versions = gim.getVersions(imageID, "");
				for (GIVersionObject versionObj : versions) {
					deleteVersion(versionObj);
				}
				// Delete the image's profile component
				String profileCompUrn = gim.getImagePropertyValue(imageID, GIPropEnum.PROFILE_COMP_URN);
				// Images without a profile component URN skip this step.
				if (!DbProvCommonUtil.isNullOrEmpty(profileCompUrn)) {
					deleteComponent(profileCompUrn);
				}
				gim.deleteImage(imageID);
				conn.commit();
				executeImageSeriesGroupsVO();
				manageEnabled=  true;
				deleteEnabled= true;
				if(null!=treeTable)
					AdfUtil.addPartialTarget(treeTable);
			}
			catch (Exception e) {
				// Any failure, including the not-deletable case, is logged and reported, and the
				// commit, refresh and flag reset are skipped.
				mLogger.severe("Error during deleting an image", e);
				DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getLocalizedMessage());
			}
		}
	}
	private void deleteVersion(GIVersionObject giver) throws Exception{
		GIManager gim = new GIManager(EMSecurityContext.getConnection());
		//checking if property has gold image component or not
		String hasGICompProp = gim.getImageVersionPropertyValue(giver.getmVersionId(),
				GIPropEnum.HAS_GOLD_IMAGE_COMP);
		// A missing or empty property means no component; otherwise only "true" in any letter case
		// counts, so "TRUE" deletes the component and "yes" does not.
		boolean hasGIComp = false;
		if (!DbProvCommonUtil.isNullOrEmpty(hasGICompProp)) {
			hasGIComp = Boolean.parseBoolean(hasGICompProp);
		}
		if (hasGIComp) {
			// The version's external id serves as the component's URN.
			String urn = giver.getmExternalId();
			deleteComponent(urn);
		}
		gim.deleteVersion(giver.getmVersionId());
	}

	private void deleteComponent(String urn) throws Exception{
		try {
			// The software library component manager needs a provisioning context built from the
			// current connection and user.
			DbProfileSwlibUtil.setProvisioningContext(
					EMExecutionContext.getExecutionContext()
					.getConnection(), EMExecutionContext
					.getExecutionContext().getEMUser());

			ComponentManager compMgr = ComponentManagerFactory
			.getInstance().getComponentManager();
			DbProvCommonUtil.deleteComponent(compMgr, URN.fromString(urn));

		} finally {
			// Runs in finally, so the context is cleared whether or not the delete throws.
			ProvisioningRequest.clearContext();
		}
	}

	/**
	 * Tree table from the most recent selection event.
	 */
	private RichTreeTable tree1=null;
	public void onRowSelection(SelectionEvent selectionEvent) throws SQLException {
		tree1 = (RichTreeTable) selectionEvent.getComponent();
		// Only the first selected key is read, so when several rows are selected the first one
		// decides.
		RowKeySet selectedRowKeys = tree1.getSelectedRowKeys();
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			if (iter != null) {
				if (iter.hasNext()) {
					Object rowKey = iter.next();
					// Setting the row key moves the table onto that row, so getRowData returns its
					// hierarchy node.
					tree1.setRowKey(rowKey);
					JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree1.getRowData();
					Object r = rowData.getRow();
					System.out.println("r" + r);

					// A null row leaves the previous selection and count as they were.
					if(null!=r)
					{
						if (r instanceof DbProvImageSeriesDetailsRowImpl) {
							DbProvImageSeriesDetailsRowImpl crRow = (DbProvImageSeriesDetailsRowImpl)r;
							selectedRow = crRow;
						}
						else{
							// A group row clears the selection and zeroes the count.
							selectedRow = null;
							selectedRowVersionCount=0;
						}
					}
					// Counts versions with a fresh lookup; a null list keeps the earlier count.
					if(null!=selectedRow){
						GIManager manager = new GIManager(
								EMSecurityContext.getConnection());
						List<GIVersionObject> versions = manager
						.getVersions(
								selectedRow.getId(),
								"");
						if(null!=versions)
							selectedRowVersionCount=versions.size();
					}
				}
			}
		}
	}
	public void imageListSelectionLsnr(SelectionEvent event) throws SQLException{
		// The tree's standard makeCurrent listener, called here by hand so ADF currency follows
		// the selection before this bean's own handling.
		final String adfSelectionListener = "#{bindings.DbProvImageSeriesGroups3.treeModel.makeCurrent}";
		FacesContext fctx = FacesContext.getCurrentInstance();
		Application application = fctx.getApplication();
		ELContext elCtx = fctx.getELContext();
		ExpressionFactory exprFactory = application.getExpressionFactory();
		MethodExpression me = null;
		me = exprFactory.createMethodExpression(elCtx,
				adfSelectionListener, Object.class,
				new Class[] { SelectionEvent.class });

		me.invoke(elCtx, new Object[] { event });

		onRowSelection(event);
		// Both flags are true when no detail row is selected and false when one is.
		if(null==selectedRow){
			manageEnabled = true;
			deleteEnabled = true;
		}
		else{
			manageEnabled = false;
			deleteEnabled = false;
		}
	}
	public boolean isManageEnabled() {
		return manageEnabled;

	}
	public boolean isDeleteEnabled() {
		return deleteEnabled;
	}

	public void setValueMap(Map<String, Object> valueMap) {
		this.valueMap = valueMap;
	}

	public Map<String, Object> getValueMap() {
		return valueMap;
	}

	public void setTreeTable(RichTreeTable treeTable) {
		this.treeTable = treeTable;
	}

	public RichTreeTable getTreeTable() {
		return treeTable;
	}

	public void setDeletePopup(RichPopup deletePopup) {
		this.deletePopup = deletePopup;
	}

	public RichPopup getDeletePopup() {
		return deletePopup;
	}
	public String getDeleteWarningText(){
		// The subscribed value fills placeholder {0} and the version count fills {1}; a detail row
		// must be selected.
		return MessageFormat.format(rb.getString("DELETE_IMAGE_WARNING"),selectedRow.getSubscribed(),selectedRowVersionCount);
	}
	public String getSelectedImageId(){
		// Like the name getter, this is valid only while a detail row is selected.
		return selectedRow.getId();
	}
	public String getSelectedImageName(){
		return selectedRow.getName();
	}
}
