/*
 * Backs a view of a single version source: when a version object is assigned, its external ID is
 * read as a software library URN, and the matching component's configuration properties are copied
 * into a map and into the target name, type and snapshot GUID fields. Those fields later become
 * query parameters for a redirect to the instance browser page. setVersionObject must run before
 * launchSnapshotUI for the redirect to carry real values; until then the three fields are empty
 * strings and the map is null.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.view;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class VersionSourceInfoViewBean {

	private GIVersionObject versionObject = null;
	/**
	 * Null until a component is found for the URN; stays an empty map if that component has no
	 * configuration properties.
	 */
	private Map<String, String> properties = null;

	/**
	 * Empty until extractHomeData reads them; these three values are sent as the target, type and
	 * containerSnapshotGuid parameters by launchSnapshotUI.
	 */
	private String targetName = "";
	private String targetType = "";
	private String containerSnapshotGuid = "";

	private static final Logger s_logger = Logger.getLogger(VersionSourceInfoViewBean.class);

	public VersionSourceInfoViewBean() {
	}

	public void extractVersionSourceDataFromID(GIVersionObject versionId) {

	}

	/**
	 * The method is responsible for extracting the home properties if any and
	 * populates the necessary fields
	 */
	private void extractHomeData() {
		final String urn = versionObject.getmExternalId();
		// Tracks whether a provisioning context was actually set, so the finally block clears only
		// a context this method created.
		boolean ctxSet = false;
		try {
			ctxSet = new DbProvCommonProcedureUtil()
					.setProvisioningContext(EMSecurityContext.getConnection(),
							EMExecutionContext.getExecutionContext().getEMUser());
			final ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			final Component component = compMgr.getComponent(URN.fromString(urn));
			if (null != component) {
				properties = new HashMap<String, String>();
				final PropertyGetter pg = component.getConfigurationProperties();
				if (pg != null) {
					properties.put("NAME_HomeLocation", pg.getAsString("NAME_HomeLocation"));
					properties.put("products", pg.getAsString("products"));
					properties.put("NAME_Hostname", pg.getAsString("NAME_Hostname"));
					targetName = pg.getAsString("ohTargetName");
					// Fixed to oracle_home, whatever the component holds.
					targetType = "oracle_home";
					containerSnapshotGuid = pg.getAsString("snapshotGuid");
				}
			}
		} catch (final SQLException e) {
			s_logger.warning("Unable to read home data for " + urn, e);
		} catch (final ComponentException e) {
			s_logger.warning("Unable to read home data for " + urn, e);
		} catch (final UrnException e) {
			s_logger.warning("Unable to read home data for " + urn, e);
		} catch (final PropertyException e) {
			s_logger.warning("Unable to read home data for " + urn, e);
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
	}

	public void setVersionObject(GIVersionObject versionObject) {
		this.versionObject = versionObject;
		// Passing null skips extraction, so properties and target fields from an earlier version
		// object stay in place.
		if (null != this.versionObject) {
			extractHomeData();
		}
	}

	public GIVersionObject getVersionObject() {
		return versionObject;
	}

	public Map<String, String> getProperties() {
		if (null != properties) {
		}

		return properties;
	}

	/**
	 * if the page is starting with "/em" then it's a redirect response refers
	 * to a resource else it's a redirect response to a page therefore need to
	 * add "/em/console" check for em prefix path
	 * 
	 * @param pageName
	 * @return
	 */
	private static boolean startWithEMPrefix(String pageName) {

		final String PATH_SEP = "/";
		boolean retval = false;
		// For "/em/faces/x" the split gives "", "em", "faces", "x"; the leading slash selects the
		// second entry "em" and the result is true. For "faces/page" the first entry "faces" is
		// used and the result is false; a single segment such as "em" gives one entry and also
		// false.
		if (DbProvCommonUtil.isNullOrEmpty(pageName) == false) {

			final String[] cont = pageName.split(PATH_SEP);
			if (cont != null && cont.length > 1) {
				String val = cont[0]; // first entry is empty since it's '/em...'
				if (pageName.startsWith(PATH_SEP)) {
					val = cont[1]; // by default the second
				}

				if (val.equalsIgnoreCase("em")) {
					retval = true;
				}
			}
		}

		return retval;
	}

	public void launchSnapshotUI(ActionEvent actionEvent) {
		try {
			final Map returnUrlParamsMap = new HashMap();
			returnUrlParamsMap.put("target", targetName);
			returnUrlParamsMap.put("type", targetType);
			returnUrlParamsMap.put("containerSnapshotGuid", containerSnapshotGuid);
			String
					url =
					URLUtil.getURL("/em/faces/core-ecm-browser-instancebrowser", returnUrlParamsMap, new HashMap(),
							true);
			// A URL whose first path segment is not em gets the /em/console/ prefix before the
			// redirect.
			if (!startWithEMPrefix(url)) {
				url = "/em/console/" + url;
			}
			FacesContext ctx = FacesContext.getCurrentInstance();
			ExternalContext ectx = ctx.getExternalContext();
			ectx.redirect(url);
		} catch (IOException e) {
			s_logger.warning("Unable to redirect to the instance browser", e);

		}
	}

	public String getTargetName() {
		return targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getContainerSnapshotGuid() {
		return containerSnapshotGuid;
	}

}
