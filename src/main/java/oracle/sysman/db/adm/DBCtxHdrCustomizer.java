package oracle.sysman.db.adm;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emSDK.model.ctxHeader.ContextHdrCustomizer;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.targetauth.pdb.CDBURLInterceptor;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * CtxHdrCustomizer for DB Pages. It sets or unsets the ctxHdr customization
 * for container database targets, depending on the scope of the requested page:
 * 
 * PDB or BOTH: the header shows the pluggable database in context and the
 * cdb/pdb switcher may be rendered.
 * 
 * SKIP: the header shows the requested target, without switcher.
 * 
 * Any other page is treated as a CDB scope page: the header shows the
 * container database, without switcher.
 */

public class DBCtxHdrCustomizer implements ContextHdrCustomizer {

	private static final Log4jLogger log = Log4jLogger
			.getLogger(DBCtxHdrCustomizer.class);

	@Override
	public void customizeContextHeader(final ContextHeaderModel ctxHdrModel) {
		log.debug("Starting customizeContextHeader");
		final String targetType = ctxHdrModel.getTargetType();
		final String targetName = ctxHdrModel.getTargetName();
		log.debug("ContextHeaderModel targetName = " + targetName
				+ "  targetType = " + targetType);
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		final HttpServletRequest request = (HttpServletRequest) facesContext
				.getExternalContext().getRequest();
		final HttpSession session = request.getSession();

		// getting page name
		String pageView = PDBUtil.getUixPageName();
		// UIX pages are served through the non-faces wrapper view and live under the console
		// context path, while JSF pages live under faces.
		boolean uix = false;
		final String viewId = facesContext.getViewRoot().getViewId();

		if ("/sdk/nonFacesWrapper".equals(viewId)) {
			// its UIX page and not JSF
			uix = true;
		}

		// prepend the context path
		final String prefix = uix ? "/em/console" : "/em/faces";
		pageView = prefix + pageView;

		try {
			// Non-container targets leave the header untouched.
			if (TargetUtils.isContainerType(targetName, targetType, session)) {
				log.debug("target database is container type");
				final PDBContainerCache pdbCache = PDBContainerCache
						.getPDBContainerCache(session);

				// check if request is for a pdb target
				final boolean isPDBRequest = TargetUtils.isPluggableDB(
						targetName, targetType);
				ConsolidatedDB cdb = null;

				if (isPDBRequest) {
					// For a PDB the CDB comes from the session cache. This can be null if no
					// parent was cached yet; the CDB-scope branch below then keeps the header's
					// target, and no switcher is shown.
					cdb = pdbCache.getCurrentParentInstance(targetName,
							targetType);
				} else {
					cdb = (ConsolidatedDB) TargetUtils.getDatabase(targetName,
							targetType);
				}

				DBPageScope pageScope = null;

				// check if request is for a db page or not.
				final boolean isDBPageRequest = CDBURLInterceptor
						.isDBPageRequest(pageView, targetType);

				// fetching currently visited url from session
				final String cachedCurrentURL = pdbCache.getCurrentURL(
						targetName, targetType);

				// use the cached current url as the page if it belongs to
				// the same page
				if ((cachedCurrentURL != null)
						&& cachedCurrentURL.startsWith(pageView)) {
					pageView = cachedCurrentURL;
				}

				// Only faces pages that are not DB pages are remembered as the last visited page.
				if (!isDBPageRequest && !uix) {
					// remember the last visited non-db faces page
					pdbCache.setLastVisitedURL(targetName, targetType, pageView);
				}

				// fetch pagescope on the basis of url.
				pageScope = DBPageScopeManager.getInstance(request)
						.getMatchedPageScope(pageView, isDBPageRequest);
				log.debug(" pageScope:"
						+ (pageScope != null ? pageScope.getScope() : "null"));

				// only when pagescope is defined and has scope of PDB or
				// BOTH we show the pdb in the ctx header.
				if ((pageScope != null)
						&& ("PDB".equals(pageScope.getScope()) || "BOTH"
								.equals(pageScope.getScope()))) {
					PluggableDB curPDB = pdbCache.getCurrentContainer(
							targetName, targetType);
					log.debug("pdb stored in current container cache : "
							+ (curPDB != null ? curPDB.getName() : "none"));

					// The last visited PDB is used only for pure PDB scope. BOTH scope may stay
					// without a PDB and show the CDB.
					if ((curPDB == null) && "PDB".equals(pageScope.getScope())) {
						// fall back to the last visited pdb
						curPDB = pdbCache.getLastVisitedContainer(targetName, targetType);
						log.debug("looking for pdb in lastVisited container cache in cache , pdb = : "
								+ (curPDB != null ? curPDB.getName() : "none"));
					}

					// if current request is target is pdb type
					if (isPDBRequest) {
						// curPDB is the pdb in cache which is search by the parentInstance.
						// make sure that its the correct pdb. For that match the targetName
						// of request with the one in the cache. If not same fetch the one from new target
						if ((curPDB == null) || !targetName.equals(curPDB.getTargetName())) {
							// fetch the pdb with this targetName
							curPDB = TargetUtils.getPluggableDB(targetName);
						}

						// target in context is pdb, make sure we have an
						// entry
						// for this in the cache.
						log.debug("target type is that of oracle_pdb, overriding the current container in cache with pdb = "
								+ curPDB.getName());
						pdbCache.setCurrentContainer(targetName, targetType,
								curPDB);

						// Modify to get the right display name for the header
						log.debug("Modifying the context header model with target display name to show the pdb name instead of target name.");
						ctxHdrModel.setTargetDisplayName(curPDB.getName());

						if (curPDB.isAppPdb()) {
							// The result is discarded; only the lookup for the application
							// container happens.
							TargetUtils.getPluggableDB(curPDB.getContainerName());
						}

						// use the cached parent instance as cmeParent target
						// when it differs from the current one
						final ConsolidatedDB currentParentInstance = pdbCache
								.getCurrentParentInstance(targetName,
										targetType);
						final String reqOrigTargetName = currentParentInstance != null
								? currentParentInstance.getTargetName() : null;
						final String reqOrigTargetType = currentParentInstance != null
								? currentParentInstance.getTargetType() : null;

						// The CME parent is overridden only when the cached parent has a type
						// different from both the request type and the header's current parent
						// type. getCmeParentTargetType must not be null here.
						if (reqOrigTargetType != null
								&& !reqOrigTargetType.equals(targetType)
								&& !ctxHdrModel.getCmeParentTargetType()
										.equals(reqOrigTargetType)) {

							ctxHdrModel.setCmeParentTarget(reqOrigTargetName);
							ctxHdrModel
									.setCmeParentTargetType(reqOrigTargetType);

							ctxHdrModel.setCmeParentDispName(reqOrigTargetName);

						}

					} else {
						// target in context is the parent cdb (and not the curPDB).
						log.debug("target in context is parent cdb ");

						// Only UIX pages swap the header target to the cached PDB. JSF pages keep
						// the CDB and only get the qualified name.
						if (uix && (curPDB != null)) {

							log.debug("pdb found in cache");
							log.debug("This is PDB scope or BOTH scope page, Modify the context header model, setting appropriate target, "
											+ "type, cmeParentTarget, cmeParentType etc.");

							// targetName is not of pdb target type, so it
							// is the correct one for cmeParent.
							final String cmeParentTarget = targetName;
							final String cmeParentType = targetType;
							ctxHdrModel.setTargetType(curPDB
									.getTargetType());
							ctxHdrModel.setTargetName(curPDB.getTargetName());
							ctxHdrModel.setCmeParentTarget(cmeParentTarget);
							ctxHdrModel.setCmeParentTargetType(cmeParentType);
							// Read before the display name is overwritten below, so the parent
							// shows the CDB's former display name.
							ctxHdrModel
									.setCmeParentDispName(ctxHdrModel.getTargetDisplayName());
							ctxHdrModel.setTargetDisplayName(curPDB.getName());
							ctxHdrModel.setTargetCme(true);
						} else {
							final String targetDisplayName = getQualifiedDisplayName(ctxHdrModel
									.getTargetDisplayName());
							ctxHdrModel.setTargetDisplayName(targetDisplayName);
						}
					}

					// If Switcher is to be visible at this page
					if (pageScope.getAllowSwitch() && (cdb != null)) {

						final boolean isCDBA = TargetAuthUtils
								.isLoggedInUserCDBA(cdb, session);

						boolean showSwitcher = false;
						// Only show switcher when following conditions are met
						final PluggableDB lonePdb = TargetUtils
								.getLonePluggableDB(cdb);
						// A CDB administrator sees the switcher on BOTH pages always, and on PDB
						// pages only when the CDB has more than one PDB. Other users see it
						// whenever there is more than one PDB.
						if (isCDBA) {
							showSwitcher = "BOTH".equals(pageScope.getScope())
									|| ("PDB".equals(pageScope.getScope()) && (lonePdb == null));
						} else {
							showSwitcher = (lonePdb == null);
						}

						if (showSwitcher) {
							// The task flow id uses the form document path, then '#', then the
							// flow id.
							final StringBuilder taskFlowDef = new StringBuilder();
							taskFlowDef
									.append("WEB-INF/db/pdb/common/pdb-target-switcher-menu-task-flow-definition");
							taskFlowDef
									.append("#pdb-target-switcher-menu-task-flow-definition");

							PDBUtil.setCdbPdbSwitcherRequired(true);
							PDBUtil.setTaskFlowId(taskFlowDef.toString());
						}

					}
				} else if ((pageScope != null)
						&& pageScope.getScope().equalsIgnoreCase("SKIP")) {
					log.debug("SKIP scope page or non-db page");
					if (isPDBRequest) {
						log.debug("Request for pdb target : " + targetName);
						// curPDB is the pdb in cache which is search by the
						// parentInstance.
						// make sure that its the correct pdb. For that match
						// the targetName
						// of request with the one in the cache. If not same
						// fetch the one from new target
						PluggableDB curPDB = pdbCache.getCurrentContainer(
								targetName, targetType);
						if ((curPDB == null)
								|| !targetName.equals(curPDB.getTargetName())) {
							// fetch the pdb with this targetName
							curPDB = TargetUtils.getPluggableDB(targetName);
						}
						ctxHdrModel.setTargetDisplayName(curPDB.getName());
						PDBUtil.setCdbPdbSwitcherRequired(false);
						pdbCache.setCurrentContainer(targetName, targetType,
								curPDB);

					} else {
						// target in context is the parent cdb
						final String targetDisplayName = getQualifiedDisplayName(ctxHdrModel
								.getTargetDisplayName());
						ctxHdrModel.setTargetDisplayName(targetDisplayName);

						PDBUtil.setCdbPdbSwitcherRequired(false);
					}
				} else {
					// This branch is also reached when no page scope matched, so unmatched pages
					// are treated as CDB scope.
					log.debug("CDB scope page ");
					// scope is CDB
					if (isPDBRequest) {
						// Target is PDB. All CDB Scope page should not be
						// rendered in a PDB's context.
						log.debug("PDB target is in context, changing the ctxHdrModel to target, type that of parent as "
										+ "CDB scope page should not be rendered in context of pdb.");
						if (cdb != null) {
							ctxHdrModel.setTargetName(cdb.getTargetName());
							ctxHdrModel.setTargetType(cdb.getTargetType());
							ctxHdrModel.setTargetDisplayName(cdb.getTargetName());
							ctxHdrModel.setTargetCme(false);
						}
						log.debug("Clearing the current container cache");
						// Leaving the PDB context drops the cached current PDB, so a later PDB
						// page falls back to the last visited one.
						pdbCache.clearCurrentContainer(targetName, targetType);
					}

					final String targetDisplayName = getQualifiedDisplayName(ctxHdrModel
							.getTargetDisplayName());
					ctxHdrModel.setTargetDisplayName(targetDisplayName);

					PDBUtil.setCdbPdbSwitcherRequired(false);
				}

				// The parent instance is refreshed on every non-PDB request so that later PDB
				// requests can resolve their CDB from the cache.
				if (!"oracle_pdb".equals(targetType)) {
					// Cache current cdb to cache.
					final ConsolidatedDB curParentInstance = (ConsolidatedDB) TargetUtils
							.getDatabase(targetName, targetType);
					pdbCache.setCurrentParentInstance(targetName, targetType,
							curParentInstance);
				}
			}

		} catch (final PDBException e) {
			// PDB lookup failures leave the header in whatever partial state was reached and are
			// logged only at debug level.
			log.debug("Exception cought in customize Context Header", e);
		}

	}

	/**
	 * Return a qualified name for CDB Display name: the display name
	 * followed by the localized container database header in parentheses.
	 */
	private String getQualifiedDisplayName(final String targetDisplayName) {

		final ResourceBundle configBundle = ResourceBundle.getBundle(
				DBMsg.class.getName(), NLSUtil.getClientLocale());
		// For example "orcl" becomes "orcl (" plus the localized header text plus ")". A missing
		// bundle key throws MissingResourceException.
		return targetDisplayName
				+ " ("
				+ configBundle
						.getString("CONTAINER_DATABASE_HEADER") + ")";

	}

	/**
	 * Returns the query parameters of the url as a map.
	 */
	@SuppressWarnings("unused")
	private HashMap<String, String> getParamMapFromURL(final String url) {

		final HashMap<String, String> retHash = new HashMap<String, String>();
		// Parameters without '=' or with more than one '=' are skipped, and values are not
		// URL-decoded.
		final int index = url.indexOf("?");
		if (index > -1) {
			final String queryString = url.substring(index + 1);
			final String[] paramArray = queryString.split("&");
			for (final String paramval : paramArray) {
				final String[] paramPair = paramval.split("=");
				if ((paramPair != null) && (paramPair.length == 2)) {
					retHash.put(paramPair[0], paramPair[1]);
				}
			}

		}

		return retHash;
	}
}
