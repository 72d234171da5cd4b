/*
 * Backs the source-and-destination step of a database clone flow by reading and writing a
 * DbCloneSrcDestState taken from the train page model. Carousel spins record a highlighted backup,
 * and the selection action copies its date, SCN, point-in-time bounds and location into that
 * state. Target selector returns set the destination host, cluster nodes, Oracle homes and
 * forwarder host, then default the credentials from preferred sets or from the source host.
 * Credential popups are prepared by the init methods, and their dialog returns save any newly
 * entered credential in the repository before storing the reference and a display name.
 */
package oracle.sysman.db.config.ui.dbclone.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichCarousel;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSlider;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.event.CarouselSpinEvent;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.config.model.common.OracleHomeFetcher;
import oracle.sysman.db.config.model.common.OracleHomeInfo;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.api.AbstractBackupData;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.db.config.model.dbclone.beans.TargetDataBean;
import oracle.sysman.db.config.model.dbclone.impl.ProfileBackup;
import oracle.sysman.db.config.model.dbclone.states.DbCloneSrcDestState;
import oracle.sysman.db.config.ui.common.DBConfigTargetSelector;
import oracle.sysman.db.config.ui.dbclone.pagemodel.DbCloneTrainPageModel;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.config.ui.emdbc.HostTargetSelector;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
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
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.hamanager.HAUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Holds little state of its own beyond UI bindings and two flags; choices are written into
 * m_srcDestState so that other train steps can see them. The constructor runs initialize, so the
 * train bean must already be resolvable when the page creates this object.
 */
public class DbCloneSrcDestView
{
	/**
	 * Train page model looked up by name in initialize; it supplies the state object shared by
	 * this step.
	 */
	private DbCloneTrainPageModel m_trainBean = null;

	/**
	 * Shared step state; nearly every listener reads or writes it, and the page getters delegate
	 * to it.
	 */
	private DbCloneSrcDestState m_srcDestState = null;

	private List<SelectItem> m_sourceOptions = null;

	/**
	 * Database type choices, built once in initialize from the clone mode; the list is not rebuilt
	 * if the mode changes later.
	 */
	private List<SelectItem> m_dbTypes = null;

	/**
	 * Credential service used by each dialog return to save newly entered credentials into the
	 * repository.
	 */
	private EMCredentialService credService = null;

	/**
	 * Parameter map handed to the folder selector. It is created only for the th_li and th_pr
	 * source types and otherwise stays null. returnFromFolderSelector reads the chosen path back
	 * from it under FD_SEL_FULL_PATH_SEL_FD.
	 */
	Map<String, String> m_folderSelInputParamMap = null;

	/**
	 * Component bindings set by the page. timeSlider and scnSlider are only stored, while
	 * inputDate and scnSpinBox are repainted whenever either slider changes.
	 */
	private RichInputNumberSlider timeSlider;

	private RichInputNumberSlider scnSlider;

	private RichInputNumberSpinbox scnSpinBox;

	private RichInputDate inputDate;

	/**
	 * Carousel binding kept for the page; backupSpinListener works on the event source rather than
	 * on this field.
	 */
	private RichCarousel carouselUiComponent;

	private RichPanelHeader srcHeaderPanel = null;

	/**
	 * Backup currently brought into view in the carousel. It affects the state only when
	 * backupSelectionListener runs, so spinning alone changes nothing in the state.
	 */
	private BackupData highlightedBackup = null;

	/**
	 * Set after the prior-clone backups have been fetched once. returnFromDbCredsDialog clears it,
	 * so that new database credentials cause a fresh fetch.
	 */
	private boolean fetchedFullCloneBackupDetails = false;
	
	/**
	 * Becomes true once the user edits the display name, and nothing in this class resets it.
	 * While it is true, selecting a backup no longer rewrites the custom display name.
	 */
	private boolean  displayNameEdited = false;

	private static final Logger s_logger = Logger.getLogger(DbCloneSrcDestView.class);

	public DbCloneSrcDestView()
	{
		initialize();
	}

	/**
	 * Order matters here: the state must be read before initIdentificationOptions, which inspects
	 * the clone mode and the reference target. The credential service is taken from the security
	 * context at this point and reused by every dialog return.
	 */
	private void initialize()
	{
		m_trainBean = (DbCloneTrainPageModel) DbProvCommonUIUtil.getEMObject("trainBean", true);
		m_srcDestState = m_trainBean.getSrcDestState();

		initIdentificationOptions();

		EMSecurityContext.getSecurityContext();
		credService = EMSecurityContext.getCredentialService();

		// Only the th_li and th_pr source types get a folder selector map, preset to allow the
		// root folder and to show the instruction text from the resource bundle.
		if ("th_li".equals(m_srcDestState.getCloneSourceType()) || "th_pr".equals(m_srcDestState.getCloneSourceType())) {
			m_folderSelInputParamMap = new HashMap<String, String>();
			m_folderSelInputParamMap.put(Constants.FD_SEL_ROOT_ALLOWED, Constants.FD_SEL_ROOT_ALLOWED);
			m_folderSelInputParamMap.put(Constants.FD_SEL_INSTR_TEXT, DbCloneUIUtil.getResourceString("SRCDEST_LIVE_CLONE_FOLDER_SEL_INSTR_TEXT"));
		}

	}

	/**
	 * Builds the destination database type choices, with SI always offered first. RAC and RAC_ONE
	 * are added enabled for a clone that is neither to cloud nor sparse, or for a sparse clone
	 * whose reference target type is not oracle_database. For clone to cloud they are listed but
	 * disabled unless the source is also from cloud. Example: without cloud, a sparse clone of an
	 * oracle_database target offers only SI, while a sparse clone of a rac_database target offers
	 * all three.
	 */
	private void initIdentificationOptions()
	{
		m_dbTypes = new ArrayList<SelectItem>();

		SelectItem si = null;

		si = new SelectItem("SI", DbCloneUIUtil.getResourceString("SRCDEST_SI_OPT"));
		m_dbTypes.add(si);

		if ((!m_srcDestState.isCloneToCloud() && !m_srcDestState.isSparseClone())
				|| (m_srcDestState.isSparseClone() && !"oracle_database".equalsIgnoreCase(
						m_srcDestState.getReftgt().getType()))) {
			si = new SelectItem("RAC", DbCloneUIUtil.getResourceString("SRCDEST_RAC_OPT"));
			m_dbTypes.add(si);
			si = new SelectItem("RAC_ONE", DbCloneUIUtil.getResourceString("SRCDEST_RAC_ONE_OPT"));
			m_dbTypes.add(si);
		}

		// for clone to cloud if source is non-cloud, RAC, RAC One DB not
		// allowed
		if (m_srcDestState.isCloneToCloud()) {
			si = new SelectItem("RAC", DbCloneUIUtil.getResourceString("SRCDEST_RAC_OPT"));
			if (!m_srcDestState.isCloneFromCloud())
				si.setDisabled(true);
			m_dbTypes.add(si);
			si = new SelectItem("RAC_ONE", DbCloneUIUtil.getResourceString("SRCDEST_RAC_ONE_OPT"));
			if (!m_srcDestState.isCloneFromCloud())
				si.setDisabled(true);
			m_dbTypes.add(si);
		}

	}

	/**
	 * Builds the label for the source database type from the reference target type, ignoring case.
	 * Any type other than oracle_database or rac_database yields an empty string.
	 */
	public String getSrcDbTypeString()
	{
		if ("oracle_database".equalsIgnoreCase(m_srcDestState.getReftgt().getType()))
			return DbCloneUIUtil.getResourceString("SRCDEST_SI_OPT");
		else if ("rac_database".equalsIgnoreCase(m_srcDestState.getReftgt().getType()))
			return DbCloneUIUtil.getResourceString("SRCDEST_RAC_OPT");

		return "";
	}

	/**
	 * Reads the row under the new carousel key by moving the carousel's row key there and then
	 * restoring the old key, so the component's own current row is left unchanged. A key below
	 * zero is ignored, and the highlighted backup keeps its previous value. The cast assumes
	 * integer row keys.
	 */
	public void backupSpinListener(CarouselSpinEvent spinEvent)
	{
		if (spinEvent == null)
			return;

		RichCarousel component = (RichCarousel) spinEvent.getSource();
		int key = (Integer) spinEvent.getNewItemKey();
		if (key > -1) {
			Object oldRowKey = component.getRowKey();
			component.setRowKey(key);
			highlightedBackup = (BackupData) component.getRowData();
			component.setRowKey(oldRowKey);
		}

	}

	/**
	 * Picks the empty-carousel message by clone kind: snapshots for snap or continuous-sync
	 * clones, image copies for clone-db clones, and backups otherwise. The text is formatted in
	 * the default locale, with the reference target name as its first argument.
	 */
	public String getCarouselEmptyText()
	{
		String formattedMsg = null;
		String noDataMsgId = null;

		if (m_srcDestState.isSnapClone() || m_srcDestState.isContSyncClone())
			noDataMsgId = "SRCDEST_NO_SNAPSHOTS_AVAILABLE";
		else if (m_srcDestState.isCloneDbClone())
			noDataMsgId = "SRCDEST_NO_IMAGE_COPIES_AVAILABLE";
		else
			noDataMsgId = "SRCDEST_NO_BACKUPS_AVAILABLE";

		String message = DbCloneUIUtil.getResourceString(noDataMsgId);

		MessageFormat msgFmt = new MessageFormat(message, Locale.getDefault());

		Object[] arg = { m_srcDestState.getReftgt().getName() };

		formattedMsg = msgFmt.format(arg);

		return formattedMsg;
	}

	/**
	 * Applies the highlighted backup to the state in this order: backup identity and SCN, then the
	 * point-in-time slider bounds, then the backup location and the isBackupOnOss flag. The
	 * decrypt password is cleared first, so a backup that is not a ProfileBackup, or no
	 * highlighted backup at all, leaves no password from an earlier choice.
	 */
	public void backupSelectionListener(ActionEvent ae)
	{
		if (ae == null)
			return;

		m_srcDestState.setDecryptPassword(null);

		if (highlightedBackup != null) {
			setBackupProperties(highlightedBackup);

			setPitrProperties(highlightedBackup);

			setBackupLocation(highlightedBackup);
			
			m_srcDestState.setBackupOnOss(highlightedBackup.isBackupOnOss());

			// For a profile backup, the stored encryption password is looked up as a credential
			// GUID. If the lookup throws EMCredentialException the password is dropped, so the
			// state keeps a password only when the lookup succeeded.
			if (highlightedBackup instanceof ProfileBackup) {
				m_srcDestState.setDecryptPassword(((ProfileBackup) highlightedBackup).getEncryptionPassword());
				if (!DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDecryptPassword())) {
					try {
						// this means that the encryption password is a GUID
						String encryptionPassword = HAUtil.fetchPasswdFromGuid(m_srcDestState.getDecryptPassword());
						// we have a valid password
						m_srcDestState.setDecryptPassword(encryptionPassword);
					} catch (EMCredentialException e) {
						// looks like password is not a GUID
						m_srcDestState.setDecryptPassword(null);
					}
				}

			}
		}
	}

	/**
	 * Marks the choice as the backup itself rather than a point in time. It sets the restore
	 * point, the picked date in milliseconds and both SCN fields from the backup, so the slider
	 * and spinbox start at the backup, and then repaints the decoration at emT:pt1:deco1.
	 */
	private void setBackupProperties(BackupData backup)
	{
		m_srcDestState.setPointInTime(false);
		m_srcDestState.setSelectedBackup(backup);
		m_srcDestState.setSelectedBackupName(backup.getBackupDisplayString());
		m_srcDestState.setRestorePoint(backup.getBackUpDate());
		m_srcDestState.setPickedDateAsLong(backup.getBackUpDate().getTime());
		long scn = backup.getScn();
		m_srcDestState.setScnSelected(scn);
		m_srcDestState.setSliderScnSelected(scn);
		AdfUtil.addPartialTarget("emT:pt1:deco1");
		
		// The custom display name follows the backup date only while the user has not typed a name
		// and the current display name differs from the global database name, ignoring case.
		if(!displayNameEdited && !m_srcDestState.getDbDisplayName().equalsIgnoreCase(m_srcDestState.getGlobalDbName()))
		{
			m_srcDestState.setCustomDisplayName(backup.getBackUpDate());
		}

	}

	/**
	 * Derives the range for point-in-time recovery, starting at the selected backup's date and
	 * SCN. The end is the next newer backup when one exists. Otherwise, for continuous sync, the
	 * end is now plus an SCN offset; in every other case it is the reference database's current
	 * date and SCN. All four bounds are written together at the end.
	 */
	private void setPitrProperties(BackupData backup)
	{
		Date sliderStartDate = backup.getBackUpDate(); // selected backup
														// timestamp
		long startScn = backup.getScn(); // selected backup scn
		BackupData nextToselected = m_srcDestState.getNextToSelectedBackup(); // if
																				// no
																				// next
																				// to
																				// selected
																				// backup
																				// then=new
																				// date()
		Date sliderEndDate = new Date();

		long endScn = 0;

		if (nextToselected != null) {
			sliderEndDate = nextToselected.getBackUpDate();
			endScn = nextToselected.getScn();
		} else if (m_srcDestState.isContSyncClone()) {
			// Consider PTR is not supported for Continuous Sync Snapshots, only
			// Sync Point is supported.
			((AbstractBackupData) backup).setPtrSupported(false);
			// Because setPtrSupported(false) is applied to the backup object itself,
			// isPtrSupported reports false for that backup from then on.
			sliderEndDate = new Date();
			endScn = startScn + 100; // Consider offset of 100 Scns, so that end
										// marker is just greater than start
										// marker for backup snapshot.
		} else {
			// get current date and scn from the reference target
			Connection rconn = null;
			// Opens a connection to the reference target with the database credentials chosen
			// earlier, so those credentials must be set before a backup is selected. If any step
			// fails, the range collapses to the backup SCN with the current local time; for
			// example, start and end SCN both become 5000. The connection is closed in every case.
			try {
				rconn = DbCloneUtil.getTargetConnection(m_srcDestState.getReftgt().getName(),
						m_srcDestState.getReftgt().getType(), m_srcDestState.getDbCredRef());
				Date currentDate = DbCloneUtil.getCurrentDate(rconn);
				sliderEndDate = currentDate;
				endScn = DbCloneUtil.getScn(null, rconn);
			} catch (Exception e) {
				s_logger.severe("Could not fetch remote connection: " + e.getMessage(), e);
				sliderEndDate = new Date();
				endScn = startScn;
			} finally {
				JDBCUtil.close(rconn);
			}

		}
		m_srcDestState.setSliderStartDate(sliderStartDate);
		m_srcDestState.setStartScn(startScn);
		m_srcDestState.setSliderEndDate(sliderEndDate);
		m_srcDestState.setEndScn(endScn);
	}

    /**
     * Only profile RMAN backups and profile RMAN image copies carry a location. Any other backup
     * type writes a null location and null pieces into the state, clearing any earlier value. For
     * the profile types, the software library entry is resolved to its version component, whose
     * configuration data map supplies DataFilesBackupLocation and BackupPiecesInfo.
     */
    private void setBackupLocation(BackupData backup)
    {
        String backupLoc = null;
        String backupPieces = null;
        if (backup.getBackupType().equals(BackupData.BACKUP_TYPE.PROFILE_RMAN) || backup.getBackupType().equals(BackupData.BACKUP_TYPE.PROFILE_RMAN_IMAGE)) {
            try {
                SwlibProvisionContext context = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
                // The provisioning context is set from the current execution connection before the
                // component manager is used.
                ProvisioningRequest.setContext(context);
                URN profileURN = URN.fromString(backup.getId());
                URN innerURN = null;
                ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
                // A ProfileBackup supplies its version URN directly. For any other backup innerURN
                // stays null, and the profile component's DATA_CONTENT_ENTITY_URN property names
                // the version instead.
                if (backup instanceof ProfileBackup) {
                    innerURN = URN.fromString(((ProfileBackup) backup).getProfileVersionUrn());
                }
                if (innerURN == null) {
                    Component comp = cmgr.getComponent(profileURN);
                    String innerCompURN = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
                    innerURN = URN.fromString(innerCompURN);
                }
                Component versionComp = cmgr.getComponent(innerURN);
                PropertyGetter props = versionComp.getConfigurationProperties();
                Map<String, String> dataMapProps = DbCloneUtil.copyDataMapValuesFromConfig(props);
				backupLoc = dataMapProps.get("DataFilesBackupLocation");
				backupPieces = dataMapProps.get("BackupPiecesInfo");
            } catch (ComponentException e) {
                s_logger.severe("Error while getting the backup location from profile: " + e.getMessage(), e);
            } catch (UrnException e) {
                s_logger.severe("Error while getting the backup location from profile: " + e.getMessage(), e);
            } catch (PropertyException e) {
                s_logger.severe("Error while getting the backup location from profile: " + e.getMessage(), e);
            } catch (Exception e) {
                s_logger.severe("Error while getting the backup location from profile: " + e.getMessage(), e);
            }
        }
		m_srcDestState.setBackupLocation(backupLoc);
		m_srcDestState.setBackupPieces(backupPieces);
		// When cloning to cloud with the source host acting as forwarder, the backup location is
		// also used as the forwarder staging location.
		if (m_srcDestState.isCloneToCloud() && m_srcDestState.isSrcForwarder())
			m_srcDestState.setForwarderStageLoc(backupLoc);
    }

	/**
	 * Fetches backup details the first time PRIOR_CLONE is chosen for the fu_pr source type. PITR
	 * details are reset first, then profile backups are fetched with any error only logged, and
	 * RMAN backups are fetched either way. The flag stops refetching on later toggles until new
	 * database credentials clear it.
	 */
	public void cloneTypeValueChangeListener(ValueChangeEvent ve)
	{
		if (ve == null)
			return;

		String cloneType = (String) ve.getNewValue();
		if (cloneType.equals("PRIOR_CLONE") && !fetchedFullCloneBackupDetails
				&& "fu_pr".equals(m_srcDestState.getCloneSourceType())) {
			m_srcDestState.initializePitrDetails();
			try {
				m_srcDestState.fetchProfileBackups();
			} catch (Exception e) {
				s_logger.severe("Error occurred while fetching profile backups: " + e.getMessage(), e);
			}
			m_srcDestState.fetchRMANbackups();
			fetchedFullCloneBackupDetails = true;
		}
	}

	/**
	 * Resets destination choices when the type changes to SI and does nothing at all for sparse
	 * clones. Host, Oracle home and destination host credentials are cleared. Outside snap and
	 * continuous-sync clones the cluster, node list, cluster credentials and RAC display flags are
	 * cleared as well, and ASM settings are reset for SI in every case. Choosing RAC or RAC_ONE
	 * clears none of these, but an EMC snap clone clears its grid infrastructure credentials on
	 * any type change.
	 */
	public void dbTypeValueChangeListener(ValueChangeEvent ve)
	{
		if (ve == null)
			return;

		String dbTypeSel = (String) ve.getNewValue();

		if (!m_srcDestState.isSparseClone()) {
			if ("SI".equals(dbTypeSel)) {
				m_srcDestState.setDestOracleHome("");
				m_srcDestState.setDisplaySiComponents(false);
				m_srcDestState.setDestTarget(null);
				m_srcDestState.setDestHostCredsBean(null);
				m_srcDestState.setDestHostCredRef(null);
				m_srcDestState.setDestHostCredsName("");
				if (!m_srcDestState.isSnapClone() && !m_srcDestState.isContSyncClone()) {
					m_srcDestState.setClusterTargetName("");
					m_srcDestState.setDestOracleHomeForRacNodes("");
					m_srcDestState.setNodeList(null);
					m_srcDestState.setClusterCredsBean(null);
					m_srcDestState.setClusterCredRef(null);
					m_srcDestState.setClusterCredsName("");
					m_srcDestState.setDisplayOracleHomeForRacNodes(false);
					m_srcDestState.setDisplayRacComponents(false);
					if (m_srcDestState.isSnapClone()) {
						m_srcDestState.setPrivHostCredsBeanForRac(null);
						m_srcDestState.setPrivHostCredRefForRac(null);
						m_srcDestState.setPrivHostCredsNameForRac("");
					}

				} else {
					// Snap and continuous-sync clones keep their cluster choices; only the SI
					// destination fields are cleared, plus the SI privileged host credentials for
					// snap clones.
					m_srcDestState.setDestOracleHome("");
					m_srcDestState.setDisplaySiComponents(false);
					m_srcDestState.setDestTarget(null);
					m_srcDestState.setDestHostCredsBean(null);
					m_srcDestState.setDestHostCredRef(null);
					m_srcDestState.setDestHostCredsName("");
					if (m_srcDestState.isSnapClone()) {
						m_srcDestState.setPrivHostCredsBeanForSi(null);
						m_srcDestState.setPrivHostCredRefForSi(null);
						m_srcDestState.setPrivHostCredsNameForSi("");
					}
				}

				// With SI chosen for a clone to cloud, the home clone type falls back to
				// USE_EXISTING_HOME.
				if (m_srcDestState.isCloneToCloud())
					m_srcDestState.setHomeCloneType("USE_EXISTING_HOME");

				m_srcDestState.setDestDbAsm(false);
				m_srcDestState.setDestAsmTargetName(null);
				m_srcDestState.setDestAsmCredsBean(null);
				m_srcDestState.setDestAsmCredRef(null);
			}

			if (m_srcDestState.isSnapCloneEmc()) {
				m_srcDestState.setGridInfraBean(null);
				m_srcDestState.setGridInfraCredsName("");
				m_srcDestState.setGridInfraCredRef(null);
				m_srcDestState.setDisplayGILov(false);
			}

			// Repaints the regions whose content depends on the type; this happens on every type
			// change of a non-sparse clone.
			DbCloneUIUtil.refreshComponentPartially(ve, "ph4");
			DbCloneUIUtil.refreshComponentPartially(ve, "ph7");
			DbCloneUIUtil.refreshComponentPartially(ve, "pfld2");
			DbCloneUIUtil.refreshComponentPartially(ve, "ph9");
		}
	}

	public boolean isSnapClone()
	{
		return m_srcDestState.isSnapClone();
	}

	public boolean isContSyncClone()
	{
		return m_srcDestState.isContSyncClone();
	}

	/**
	 * A live thin clone means source type th_li, or th_pr when the clone type is LIVE_CLONE. So
	 * th_pr can count as both live thin and prior thin.
	 */
	public boolean isLiveThinClone()
	{
		if ("th_li".equals(m_srcDestState.getCloneSourceType()))
			return true;

		if (m_srcDestState.getCloneType().equals("LIVE_CLONE") && "th_pr".equals(m_srcDestState.getCloneSourceType()))
			return true;

		return false;
	}

	/**
	 * Prior thin covers both the th_pr and cl_pr source types.
	 */
	public boolean isPriorThinClone()
	{
		if ("th_pr".equals(m_srcDestState.getCloneSourceType()) || "cl_pr".equals(m_srcDestState.getCloneSourceType()))
			return true;

		return false;
	}

	public boolean isLiveFullClone()
	{
		if ("fu_li".equals(m_srcDestState.getCloneSourceType()))
			return true;

		return false;
	}

	public boolean isPriorFullClone()
	{
		if ("fu_pr".equals(m_srcDestState.getCloneSourceType()))
			return true;

		return false;
	}

	public List<SelectItem> getSourceOptions()
	{
		return m_sourceOptions;
	}

	public List<SelectItem> getDbTypes()
	{
		return m_dbTypes;
	}

	public DbCloneSrcDestState getSrcDestState()
	{
		return m_srcDestState;
	}

	public void setDbCredRefName(String dbCredName)
	{

	}

	/**
	 * Getters like this one turn a null name from the state into an empty string for display. The
	 * matching setters leave the state untouched, so within this class these names change only
	 * through the dialog and selector returns.
	 */
	public String getClusterCredRefName()
	{
		String clusterCredsName = m_srcDestState.getClusterCredsName();

		if (clusterCredsName != null)
			return clusterCredsName;
		else
			return "";

	}

	public void setClusterCredRefName(String clusterCredRefName)
	{

	}

	public String getRacNodeOracleHome()
	{
		String racNodeOracleHome = m_srcDestState.getDestOracleHomeForRacNodes();

		if (racNodeOracleHome != null)
			return racNodeOracleHome;
		else
			return "";

	}

	public void setRacNodeOracleHome(String racNodeOracleHome)
	{

	}

	public String getSrcHostCredsName()
	{
		String srcHostCredsName = m_srcDestState.getSrcHostCredsName();

		if (srcHostCredsName != null)
			return srcHostCredsName;
		else
			return "";
	}

	public void setSrcHostCredsName(String hostCredName)
	{

	}

	public String getDbCredsName()
	{
		String dbCredsName = m_srcDestState.getDbCredsName();

		if (dbCredsName != null)
			return dbCredsName;
		else
			return "";
	}

	public void setDbCredsName(String dbCredsName)
	{

	}

	public String getDestAsmCredsName()
	{
		String asmCredsName = m_srcDestState.getDestAsmCredsName();

		if (asmCredsName != null)
			return asmCredsName;
		else
			return "";
	}

	public void setDestAsmCredsName(String asmCredsName)
	{

	}

	public String getDestHostCredsName()
	{
		String destHostCredsName = m_srcDestState.getDestHostCredsName();

		if (destHostCredsName != null)
			return destHostCredsName;
		else
			return "";
	}

	public void setDestHostCredsName(String destHostCredsName)
	{

	}

	public String getGridInfraCredsName()
	{
		String gridInfraCredsName = m_srcDestState.getGridInfraCredsName();

		if (gridInfraCredsName != null)
			return gridInfraCredsName;
		else
			return "";
	}

	public void setGridInfraCredsName(String gridInfraCredsName)
	{

	}

	public String getPrivHostCredsNameForSi()
	{
		String privHostCredsName = m_srcDestState.getPrivHostCredsNameForSi();

		if (privHostCredsName != null)
			return privHostCredsName;
		else
			return "";
	}

	public void setPrivHostCredsNameForSi(String privHostCredsName)
	{

	}

	public String getPrivHostCredsNameForRac()
	{
		String privHostCredsName = m_srcDestState.getPrivHostCredsNameForRac();

		if (privHostCredsName != null)
			return privHostCredsName;
		else
			return "";
	}

	public void setPrivHostCredsNameForRac(String privHostCredsName)
	{

	}

	public String getClusterTargetName()
	{
		return m_srcDestState.getClusterTargetName();
	}

	public void setClusterTargetName(String clusterName)
	{

	}

	public void setHostTargetName(String hostTargetName)
	{

	}

	/**
	 * Empty until a destination host has been chosen.
	 */
	public String getHostTargetName()
	{
		if (m_srcDestState.getDestTarget() != null) {
			return m_srcDestState.getDestTarget().getTargetName();
		}
		return "";
	}

	public String getDestOracleHome()
	{
		return m_srcDestState.getDestOracleHome();
	}

	public void setDestOracleHome(String oracleHome)
	{

	}

	public String getDestCloudHost()
	{
		return m_srcDestState.getDestCloudHost();
	}

	/**
	 * Unlike most setters here, this one writes the value through to the state.
	 */
	public void setDestCloudHost(String host)
	{
		m_srcDestState.setDestCloudHost(host);
	}

	/**
	 * Compares the state's database type exactly; a null or empty type counts as not selected. The
	 * RAC and RAC_ONE checks below work the same way.
	 */
	public boolean isSiOptSelected()
	{
		boolean siOptionSelected = false;
		String dbtype = m_srcDestState.getDbType();
		if (!DbProvCommonUtil.isNullOrEmpty(dbtype) && dbtype.equals("SI")) {
			siOptionSelected = true;
		}

		return siOptionSelected;
	}

	public boolean isRacOptSelected()
	{
		boolean racOptionSelected = false;
		String dbtype = m_srcDestState.getDbType();
		if (!DbProvCommonUtil.isNullOrEmpty(dbtype) && dbtype.equals("RAC")) {
			racOptionSelected = true;
		}

		return racOptionSelected;
	}

	public boolean isRacOneOptSelected()
	{
		boolean racOneOptionSelected = false;
		String dbtype = m_srcDestState.getDbType();
		if (!DbProvCommonUtil.isNullOrEmpty(dbtype) && dbtype.equals("RAC_ONE")) {
			racOneOptionSelected = true;
		}

		return racOneOptionSelected;
	}

	/**
	 * Opens the Oracle home selector with the source host's platform id, database version and
	 * target name. Its query then keeps homes whose ARU_ID equals that platform id and whose
	 * version matches the source version.
	 */
	public void prepareTargetSelector(ActionEvent ae)
	{
		if (ae == null)
			return;

		OracleHomeTargetSelector ohSel = new OracleHomeTargetSelector(m_srcDestState.getSrcHostTarget().getPlatformId(), m_srcDestState
				.getSrcHostTarget().getDbVersion(), m_srcDestState.getSrcHostTarget().getTargetName());

		ohSel.prepare();
	}

	/**
	 * Builds a single-select host selector. A clone from a non-cloud source lists available
	 * targets inside the OracleCloud site set, and a clone from cloud lists those outside it. Both
	 * queries keep only rows of mgmt_current_availability whose CURRENT_STATUS is '1'.
	 */
	public void prepareTargetSelectorForHost(ActionEvent ae)
	{
		if (ae == null)
			return;
		
		String sql="Select TARGET_GUID from mgmt_current_availability where TARGET_GUID in( "
				+ "SELECT mtgt.TARGET_GUID FROM mgmt_target_properties p, mgmt_targets mtgt \n"
				+ "        WHERE property_name = 'orcl_gtp_site'\n          AND property_value = 'OracleCloud'\n          AND p.TARGET_GUID=mtgt.TARGET_GUID\n"
				+ "          AND mtgt.TARGET_TYPE='host')\n"
				+ "          AND CURRENT_STATUS='1'";
		
		String sql2 ="Select TARGET_GUID from mgmt_current_availability where TARGET_GUID NOT IN( "
				+ "SELECT mtgt.TARGET_GUID FROM mgmt_target_properties p, mgmt_targets mtgt \n"
				+ "        WHERE property_name = 'orcl_gtp_site'\n          AND property_value = 'OracleCloud'\n          AND p.TARGET_GUID=mtgt.TARGET_GUID\n"
				+ "          AND mtgt.TARGET_TYPE='host')\n"
				+ "          AND CURRENT_STATUS='1'";

		HostTargetSelector hostSelector = new HostTargetSelector();
		hostSelector.setSingleSelect(true);
		// if its CLFS move to NON-CLOUD HOST SELECTOR OR ELSE MOVE TO CLOUD HOST SELECTOR.
		if (!m_srcDestState.isCloneFromCloud())
		hostSelector.setTargetGuidSQL(sql);
		else 
		hostSelector.setTargetGuidSQL(sql2);
		hostSelector.prepare();

	}
	
	
	/**
	 * The selector lists targets whose name equals the host name of some
	 * oracle_hybridcloud_connection target.
	 */
	public void prepareTargetSelectorForHybridHost(ActionEvent ae)
	{
		if (ae == null)
			return;
		// filtering out and getting just Agent of Hybrid Cloud Connection
		String sql="select target_guid from mgmt_targets where target_name in "
				+ "(select host_name from mgmt_targets where target_type='oracle_hybridcloud_connection')";

		HostTargetSelector hostSelector = new HostTargetSelector();
		hostSelector.setSingleSelect(true);
		hostSelector.setTargetGuidSQL(sql);
		hostSelector.prepare();
		
	}

	/**
	 * ORs the simple search options together: 1 | 2 | 4 gives 7.
	 */
	private int getSimpleSearchFilter()
	{
		Integer[] simpleSrchOpts = { 1, 2, 4 };

		int retval = 0;

		for (Integer srchOpt : simpleSrchOpts) {
			retval |= ((int) srchOpt);
		}

		return retval;
	}

	/**
	 * Configures a single-select selector limited to cluster targets, fetching the Platform, OS
	 * and ARUID properties, with an empty hidden filter list. The finished bean is handed to
	 * TargetSelectorUtils as the selector parameters.
	 */
	public void prepareClusterTargetSelector(ActionEvent ae)
	{
		if (ae == null)
			return;

		List<String> targetTypeList = new ArrayList<String>();

		targetTypeList.add("cluster");

		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		targetSelectorUIBean.setSimpleSearchFilters(getSimpleSearchFilter());
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
		targetSelectorSearchBean.setTargetTypes(targetTypeList);
		targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
		targetSelectorSearchBean.getPropertiesToFetch().add("OS");
		targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");

		targetSelectorUIBean.setSingleSelect(true);

		List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();

		targetSelectorSearchBean.setHiddenFilters(filterGroups);
		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

	}

	/**
	 * Only the first selected cluster is used. Its member hosts become the node list, all marked
	 * selected, before populateClusterInfo runs; the order matters because populateClusterNodes
	 * rebuilds that list. The reference node for the Oracle home lookup is the cluster's master
	 * agent node, or the first member when that query throws SQLException.
	 */
	public void returnFromClusterTargetSelector(ReturnEvent re)
	{
		TargetSelectorUIBean targetSelectorUIbean = (TargetSelectorUIBean) re.getReturnValue();
		if (targetSelectorUIbean == null)
			return;

		List<TargetSelectorTarget> selectedTargetFromPopup = targetSelectorUIbean.getSelectedTargets();

		if (selectedTargetFromPopup != null && selectedTargetFromPopup.get(0) != null) {
			String clusterName = selectedTargetFromPopup.get(0).getTargetName();

			m_srcDestState.setClusterTargetName(clusterName);

			Vector clusterNodes = ClusterUtil.getMembers(getReposConnection(), clusterName, "cluster");

			List<TargetDataBean> nodeList = new ArrayList<TargetDataBean>();
			for (int i = 0; i < clusterNodes.size(); i++) {
				TargetDataBean node = new TargetDataBean((String) clusterNodes.get(i), "host");
				nodeList.add(node);
				node.setSelected(true);
			}

			String referenceNode = null;
			try {
				referenceNode = DbCloneUtil.fetchMasterAgentNode(clusterName);
			} catch (SQLException e) {
				s_logger.fine("Error getting the master agent node: " + e.getMessage(), e);
				referenceNode = nodeList.get(0).getHostName();
			}

			m_srcDestState.setReferenceNodeForOracleHome(referenceNode);

			m_srcDestState.setNodeList(nodeList);

			m_srcDestState.setDisplayOracleHomeForRacNodes(true);
			// ASM discovery on the reference node is skipped for clone-db, clone-to-cloud and snap
			// clones.
			if (!m_srcDestState.isCloneDbClone() && !m_srcDestState.isCloneToCloud() && !m_srcDestState.isSnapClone()) {
				initializeASMCreds(re, referenceNode);
			}
			populateClusterInfo(referenceNode, re);

			DbCloneUIUtil.refreshComponentPartially(re, "it5");
			DbCloneUIUtil.refreshComponentPartially(re, "plam3");
		}
	}

	/**
	 * Sets the ASM flag and target name from the ASM instance found on the given host, and clears
	 * both when there is none. A TargetException is only logged and keeps the earlier ASM values.
	 * The ASM and field regions are repainted either way.
	 */
	private void initializeASMCreds(ReturnEvent re, String referenceNode)
	{
		try {
			String asmTargetName = DbProvCommonTargetUtil.getASMOnHost(referenceNode);
			if (!DbProvCommonUtil.isNullOrEmpty(asmTargetName)) {
				m_srcDestState.setDestDbAsm(true);
				m_srcDestState.setDestAsmTargetName(asmTargetName);
			}else {
				m_srcDestState.setDestDbAsm(false);
				m_srcDestState.setDestAsmTargetName(null);
			}
		} catch (TargetException e) {
			s_logger.fine("Error occured in searching for ASM target on host." + e.getMessage());
		}
		AdfUtil.addPartialTarget("emT:pt1:plamd15");
		AdfUtil.addPartialTarget("emT:pt1:pfld2");
	}

	/**
	 * Takes the first Oracle home on the reference node whose version equals the normalized source
	 * version from getUpdatedDBversion. With no match, or a null first entry, the RAC fields are
	 * left as they were. Otherwise it fills the node details and defaults the cluster credentials
	 * to the preferred HostCredsNormal set if one exists. It then shows the RAC components and
	 * finally tries preferred ASM credentials.
	 */
	private void populateClusterInfo(String referenceNode, ReturnEvent re)
	{
		OracleHomeFetcher ohf = new OracleHomeFetcher();
		ArrayList<OracleHomeInfo> queriedOracleHomes = ohf.getAvailableHomes(referenceNode, getUpdatedDBversion(), "eq");
		if (null != queriedOracleHomes && !queriedOracleHomes.isEmpty()) {
			OracleHomeInfo oracleHomeInfo = queriedOracleHomes.get(0);
			if (oracleHomeInfo == null) {
				return;
			}
			String oracleHomePath = oracleHomeInfo.getPath();

			m_srcDestState.setDestOracleHomeForRacNodes(oracleHomePath);
			populateClusterNodes(oracleHomePath);

			if (CredsUtil.isPrefCredsSet("HostCredsNormal", m_srcDestState.getClusterTargetName(),
					"cluster")) {
				EMCredentialReference prefCredsRef = null;

				try {
					prefCredsRef = DbProvCommonUtil.getCredentialReference("", m_srcDestState.getClusterTargetName(),
							"cluster", "HostCredsNormal");
					if (null != prefCredsRef) {
						m_srcDestState.setClusterCredRef(prefCredsRef);
						m_srcDestState.setClusterCredsName("Preferred Credentials");
						m_srcDestState.setDisplayFileBrowserLov(true);
					}
				} catch (EMCredentialException e) {
					s_logger.fine("Error occured in searching for preferred credentials.");
				} catch (SQLException e) {
					s_logger.fine("Error occured in searching for preferred credentials.");
				}

			}

			m_srcDestState.setDisplayRacComponents(true);
			if (m_srcDestState.isSnapCloneEmc())
				m_srcDestState.setDisplayGILov(true);
			handleTriggersForRac(re);
			autofillASMPrefCreds();
		}
	}

	/**
	 * Fills the destination ASM credentials from the preferred ASMCredsSYSDBA set of the current
	 * ASM target, if one is set. Lookup failures are only logged and keep the earlier values.
	 */
	private void autofillASMPrefCreds()
	{
		if (CredsUtil
				.isPrefCredsSet("ASMCredsSYSDBA", m_srcDestState.getDestAsmTargetName(), "osm_instance")) {
			EMCredentialReference prefCredsRef = null;

			try {
				prefCredsRef = DbProvCommonUtil.getCredentialReference("", m_srcDestState.getDestAsmTargetName(),
						"osm_instance", "ASMCredsSYSDBA");
				if (null != prefCredsRef) {
					m_srcDestState.setDestAsmCredRef(prefCredsRef);
					m_srcDestState.setDestAsmCredsName("Preferred Credentials");
				}
			} catch (EMCredentialException e) {
				s_logger.fine("Error occured in searching for preferred credentials.");
			} catch (SQLException e) {
				s_logger.fine("Error occured in searching for preferred credentials.");
			}

		}
	}

	/**
	 * Handles the chosen Oracle home. The first selection gives the host, the home target name and
	 * its INSTALL_LOCATION property; the Oracle base is then looked up, and a failure leaves it
	 * null. These become the destination target and home. After that the clone-to-cloud forwarder
	 * checks run, default host credentials are chosen, and ASM is examined.
	 */
	public void returnFromHostTargetSelector(ReturnEvent re)
	{
		TargetSelectorUIBean targetSelectorUIbean = (TargetSelectorUIBean) re.getReturnValue();
		if (targetSelectorUIbean == null)
			return;

		List<TargetSelectorTarget> selectedTargetFromPopup = targetSelectorUIbean.getSelectedTargets();

		if (selectedTargetFromPopup != null && selectedTargetFromPopup.get(0) != null) {
			String hostName = selectedTargetFromPopup.get(0).getHostName();
			String oracleHomeTargetName = selectedTargetFromPopup.get(0).getTargetName();
			String oracleHomeLoc = ((TargetProperty) selectedTargetFromPopup.get(0).getTargetProperties().get("INSTALL_LOCATION")).getValue();
			String oracleBaseLoc = null;
			try {
				oracleBaseLoc = DbCloneUtil.getOracleBase(hostName, oracleHomeTargetName);
			} catch (SQLException e) {
				s_logger.severe("Error occured while getting Oracle Base: " + e.getMessage(), e);
			}

			TargetDataBean destHost = new TargetDataBean(hostName, "host");
			destHost.setOracleHome(oracleHomeLoc);
			destHost.setOracleBase(oracleBaseLoc);
			destHost.setOracleHomeTargetName(oracleHomeTargetName);

			m_srcDestState.setDestTarget(destHost);
			
			m_srcDestState.setDestOracleHome(oracleHomeLoc);

			m_srcDestState.setDisplaySiComponents(true);

			// for clone to cloud from a non-cloud source, look up the hybrid
			// host for the selected host; otherwise check whether the selected
			// host is the forwarder host.
			if (m_srcDestState.isCloneToCloud()) {
				// A clone from cloud counts the source as forwarder only when the forwarder host
				// is set and equals the chosen host, ignoring case; otherwise the forwarder flag
				// is set to false.
				if (!m_srcDestState.isCloneFromCloud()) {
					m_srcDestState.fetchHybridHost(hostName);
					DbCloneUIUtil.refreshComponentPartially(re, "it21");
					DbCloneUIUtil.refreshComponentPartially(re, "it23");
				}else {
					// validate selected home with forwarder host
					if ((m_srcDestState.getForwarderHost() != null)
							&& (m_srcDestState.getForwarderHost().equalsIgnoreCase(hostName))) {
						m_srcDestState.setSrcForwarder(true);
					} else {
						m_srcDestState.setSrcForwarder(false);
					}
					DbCloneUIUtil.refreshComponentPartially(re, "it21");
					DbCloneUIUtil.refreshComponentPartially(re, "it23");
				}
			}

			DbCloneUIUtil.refreshComponentPartially(re, "it3");

			// Chooses the default destination credentials. If the chosen host and home equal the
			// source host and home and source credentials exist, those are reused; otherwise the
			// preferred HostCredsNormal set of the host is used. When neither applies, the name
			// becomes empty and the reference null, replacing any earlier choice.
			String destHostCredName = "";
			EMCredentialReference destHostCredRef = null;

			TargetDataBean srcHostTarget = m_srcDestState.getSrcHostTarget();
			String srcHostCredName = m_srcDestState.getSrcHostCredsName();

			/*
			 * If both src and dest hosts are same, select the source host
			 * credentials as default choice as well
			 */
			if (hostName.equals(srcHostTarget.getTargetName()) && oracleHomeLoc.equals(srcHostTarget.getOracleHome())
					&& !DbProvCommonUtil.isNullOrEmpty(srcHostCredName)) {
				destHostCredName = srcHostCredName;
				destHostCredRef = m_srcDestState.getSrcHostCredRef();
				m_srcDestState.setDisplayFileBrowserLov(true);
				DbCloneUIUtil.refreshComponentPartially(re, "plam9");
			}
			/*
			 * check for preferred credentials of destination host as default
			 * choice
			 */
			else if (CredsUtil.isPrefCredsSet("HostCredsNormal",
					hostName, "host")) {
				EMCredentialReference prefCredsRef = null;
				try {
					prefCredsRef = DbProvCommonUtil.getCredentialReference("", hostName, "host",
							"HostCredsNormal");
					if (null != prefCredsRef) {
						destHostCredRef = prefCredsRef;
						destHostCredName = "Preferred Credentials";
						m_srcDestState.setDisplayFileBrowserLov(true);
					}
				} catch (EMCredentialException e) {
					s_logger.fine("Error occured in searching for preferred credentials.");
				} catch (SQLException e) {
					s_logger.fine("Error occured in searching for preferred credentials.");
				}
			}

			m_srcDestState.setDestHostCredsName(destHostCredName);
			m_srcDestState.setDestHostCredRef(destHostCredRef);

			// For snap and continuous-sync clones, the SI privileged credentials are cleared
			// whenever the host changes, and EMC snap clones also show the grid infrastructure
			// list.
			if (m_srcDestState.isSnapClone() || m_srcDestState.isContSyncClone()) {
				m_srcDestState.setPrivHostCredsNameForSi("");
				m_srcDestState.setPrivHostCredRefForSi(null);
				if (m_srcDestState.isSnapCloneEmc())
					m_srcDestState.setDisplayGILov(true);
			}

			handleTriggersForSiHost(re);

			if (!m_srcDestState.isCloneDbClone() && !m_srcDestState.isCloneToCloud() && !m_srcDestState.isSnapClone()) {
				initializeASMCreds(re, hostName);
			}

			autofillASMPrefCreds();
		}
	}
	
	/**
	 * Handles a plain host choice, where only the host name is taken. It is stored both as the
	 * destination target, without home or base, and as the destination cloud host. For clone to
	 * cloud the same forwarder logic as in the home selection applies.
	 */
	public void returnFromDestHostTargetSelector(ReturnEvent re)
	{
		TargetSelectorUIBean targetSelectorUIbean = (TargetSelectorUIBean) re.getReturnValue();
		if (targetSelectorUIbean == null)
			return;

		List<TargetSelectorTarget> selectedTargetFromPopup = targetSelectorUIbean.getSelectedTargets();

		if (selectedTargetFromPopup != null && selectedTargetFromPopup.get(0) != null) {
			String hostName = selectedTargetFromPopup.get(0).getHostName();
			TargetDataBean destHost = new TargetDataBean(hostName, "host");
			m_srcDestState.setDestTarget(destHost);
			m_srcDestState.setDestCloudHost(hostName);

			if (m_srcDestState.isCloneToCloud()) {
				if (!m_srcDestState.isCloneFromCloud()) {
					m_srcDestState.fetchHybridHost(hostName);
				} else {
					// validate selected host with forwarder host
					if ((m_srcDestState.getForwarderHost() != null)
							&& (m_srcDestState.getForwarderHost().equalsIgnoreCase(hostName))) {
						m_srcDestState.setSrcForwarder(true);
					} else {
						m_srcDestState.setSrcForwarder(false);
					}
				}
			}

			DbCloneUIUtil.refreshComponentPartially(re, "it31");
			DbCloneUIUtil.refreshComponentPartially(re, "it14");
			DbCloneUIUtil.refreshComponentPartially(re, "it21");
			DbCloneUIUtil.refreshComponentPartially(re, "it23");
		}

	}

	/**
	 * Stores the chosen host as the forwarder host; its credentials are set separately through the
	 * hybrid host dialog.
	 */
	public void returnFromHybridHostTargetSelector(ReturnEvent re)
	{
		TargetSelectorUIBean targetSelectorUIbean = (TargetSelectorUIBean) re.getReturnValue();
		if (targetSelectorUIbean == null)
			return;

		List<TargetSelectorTarget> selectedTargetFromPopup = targetSelectorUIbean.getSelectedTargets();

		if (selectedTargetFromPopup != null && selectedTargetFromPopup.get(0) != null) {
			String hostName = selectedTargetFromPopup.get(0).getHostName();
			
			m_srcDestState.setForwarderHost(hostName);
			DbCloneUIUtil.refreshComponentPartially(re, "it14");
		}
	}

	/**
	 * Repaints the SI destination fields after the host changes.
	 */
	private void handleTriggersForSiHost(ReturnEvent re)
	{
		DbCloneUIUtil.refreshComponentPartially(re, "it18");
		DbCloneUIUtil.refreshComponentPartially(re, "it15");
		DbCloneUIUtil.refreshComponentPartially(re, "cil81");
		DbCloneUIUtil.refreshComponentPartially(re, "it19");
		DbCloneUIUtil.refreshComponentPartially(re, "ci972");
		DbCloneUIUtil.refreshComponentPartially(re, "cil5");
	}

	/**
	 * Applies a home picked from the RAC node home list. Node details are rebuilt for that path,
	 * which needs the node list set by an earlier cluster selection, and then the RAC regions are
	 * repainted. Unlike populateClusterInfo, this method does not touch credentials.
	 */
	public void returnFromRacNodeOracleHomeLov(ReturnEvent re)
	{
		OracleHomeInfo oracleHomeInfo = (OracleHomeInfo) re.getReturnValue();
		if (oracleHomeInfo == null)
			return;

		String oracleHomePath = oracleHomeInfo.getPath();

		m_srcDestState.setDestOracleHomeForRacNodes(oracleHomePath);

		populateClusterNodes(oracleHomePath);
		
		m_srcDestState.setDisplayRacComponents(true);
		if (m_srcDestState.isSnapCloneEmc())
			m_srcDestState.setDisplayGILov(true);
		handleTriggersForRac(re);
	}

	private void handleTriggersForRac(ReturnEvent re)
	{
		DbCloneUIUtil.refreshComponentPartially(re, "it6");
		DbCloneUIUtil.refreshComponentPartially(re, "soc2");
		DbCloneUIUtil.refreshComponentPartially(re, "it16");
		DbCloneUIUtil.refreshComponentPartially(re, "cil82");
		DbCloneUIUtil.refreshComponentPartially(re, "it17");
		DbCloneUIUtil.refreshComponentPartially(re, "ci9l2");
		DbCloneUIUtil.refreshComponentPartially(re, "ph14");
		DbCloneUIUtil.refreshComponentPartially(re, "cil5");
	}

	/**
	 * Shows the pattern the credential dialogs follow. On OK the reference is read from the bean,
	 * and a newly entered credential is saved to the repository first; then the reference and a
	 * display name go into the state. A name equal to the preferred set name is shown as Preferred
	 * Credentials. A credential exception is logged and shown in an error dialog, and ph62 is
	 * repainted even on cancel.
	 */
	public void returnFromSrcHostCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean srcHostCredsBean = m_srcDestState.getSrcHostCredsBean();

			EMCredentialReference srcHostCredRef = null;
			try {
				if (srcHostCredsBean != null) {
					srcHostCredRef = srcHostCredsBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (srcHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) srcHostCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setSrcHostCredRef(srcHostCredRef);

					String credsName = ConfigUtil.getCredName(srcHostCredRef);
					if ("HostCredsNormal".equalsIgnoreCase(credsName))
						m_srcDestState.setSrcHostCredsName("Preferred Credentials");
					else
						m_srcDestState.setSrcHostCredsName(credsName);
					// source host is also the forwarder: reuse its credentials
					// for the hybrid host
					if (m_srcDestState.isSrcForwarder()) {
						// The hybrid host gets the raw credential name here, not the Preferred
						// Credentials label used for the source host.
						m_srcDestState.setHybridHostCredName(credsName);
						m_srcDestState.setHybridHostCredRef(srcHostCredRef);
						m_srcDestState.setHybridHostCredsBean(srcHostCredsBean);
					}

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it4");
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception occurred while getting credential reference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}

		}

		AdfUtil.addPartialTarget("emT:pt1:ph62");
	}

	/**
	 * Follows the same pattern, with DBCredsSYSDBA as the preferred set name. Clearing
	 * fetchedFullCloneBackupDetails makes the next PRIOR_CLONE choice refetch backups with these
	 * credentials. Four regions are repainted whatever the outcome.
	 */
	public void returnFromDbCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean dbCredsBean = m_srcDestState.getDbCredsBean();

			try {
				if (dbCredsBean != null) {
					EMCredentialReference dbCredRef = dbCredsBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (dbCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) dbCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setDbCredRef(dbCredRef);

					String credsName = ConfigUtil.getCredName(dbCredRef);
					if ("DBCredsSYSDBA".equalsIgnoreCase(credsName))
						m_srcDestState.setDbCredsName("Preferred Credentials");
					else
						m_srcDestState.setDbCredsName(credsName);
					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it7");
					fetchedFullCloneBackupDetails = false;
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception while getting the source database credential reference: " + e.getMessage(), e);

				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}

		}

		AdfUtil.addPartialTarget("emT:pt1:sor1");
		AdfUtil.addPartialTarget("emT:pt1:ph62");
		AdfUtil.addPartialTarget("emT:pt1:pgl20");
		AdfUtil.addPartialTarget("emT:pt1:plam24");
	}

	/**
	 * Follows the same pattern for cluster credentials. Success also enables the file browser
	 * list, whose host list uses these credentials for non-SI types.
	 */
	public void returnFromClusterCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean clusterCredsBean = m_srcDestState.getClusterCredsBean();

			try {
				if (clusterCredsBean != null) {
					EMCredentialReference clusterCredRef = clusterCredsBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (clusterCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) clusterCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setClusterCredRef(clusterCredRef);

					String credsName = ConfigUtil.getCredName(clusterCredRef);
					if ("HostCredsNormal".equalsIgnoreCase(credsName))
						m_srcDestState.setClusterCredsName("Preferred Credentials");
					else
						m_srcDestState.setClusterCredsName(credsName);

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it16");

					m_srcDestState.setDisplayFileBrowserLov(true);
					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "plam9");
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception occurred while getting credentialreference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}

		}
	}

	/**
	 * Follows the same pattern for destination host credentials, which getHostListForFileBrowser
	 * passes to the browser when the type is SI.
	 */
	public void returnFromDestHostCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean destHostCredsBean = m_srcDestState.getDestHostCredsBean();

			try {
				if (destHostCredsBean != null) {
					EMCredentialReference destHostCredRef = destHostCredsBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (destHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) destHostCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setDestHostCredRef(destHostCredRef);

					String credsName = ConfigUtil.getCredName(destHostCredRef);
					if ("HostCredsNormal".equalsIgnoreCase(credsName))
						m_srcDestState.setDestHostCredsName("Preferred Credentials");
					else
						m_srcDestState.setDestHostCredsName(credsName);

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it15");

					m_srcDestState.setDisplayFileBrowserLov(true);
					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "plam9");

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it1511");

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it20");
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception occurred while getting credential reference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}

		}
	}

	/**
	 * Follows the same pattern for the hybrid host, whose reference getHybridHostForFileBrowser
	 * passes to the browser.
	 */
	public void returnFromHybridHostCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean hybridHostCredsBean = m_srcDestState.getHybridHostCredsBean();

			try {
				if (hybridHostCredsBean != null) {
					EMCredentialReference hybridHostCredRef = hybridHostCredsBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (hybridHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) hybridHostCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setHybridHostCredRef(hybridHostCredRef);

					String credsName = ConfigUtil.getCredName(hybridHostCredRef);
					if ("HostCredsNormal".equalsIgnoreCase(credsName))
						m_srcDestState.setHybridHostCredName("Preferred Credentials");
					else
						m_srcDestState.setHybridHostCredName(credsName);

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it15");

					m_srcDestState.setDisplayFileBrowserLov(true);
					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "plam21");

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it20");
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception occurred while getting credential reference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}

		}
	}

	/**
	 * Grid infrastructure credentials keep their raw name; there is no Preferred Credentials label
	 * here.
	 */
	public void returnFromGridInfraCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean gridInfraBean = m_srcDestState.getGridInfraBean();

			try {
				if (gridInfraBean != null) {
					EMCredentialReference gridInfraCredRef = gridInfraBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (gridInfraCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) gridInfraCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setGridInfraCredRef(gridInfraCredRef);

					String credsName = ConfigUtil.getCredName(gridInfraCredRef);
					m_srcDestState.setGridInfraCredsName(credsName);

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it12");
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception occurred while getting credential reference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}

		}
	}

	/**
	 * Privileged credentials for SI follow the same pattern, with HostCredsPriv as the preferred
	 * set name.
	 */
	public void returnFromPrivHostCredsSiDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean privHostCredsBean = m_srcDestState.getPrivHostCredsBeanForSi();

			try {
				if (privHostCredsBean != null) {
					EMCredentialReference privHostCredRef = privHostCredsBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (privHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) privHostCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setPrivHostCredRefForSi(privHostCredRef);

					String credsName = ConfigUtil.getCredName(privHostCredRef);
					if ("HostCredsPriv".equalsIgnoreCase(credsName))
						m_srcDestState.setPrivHostCredsNameForSi("Preferred Credentials");
					else
						m_srcDestState.setPrivHostCredsNameForSi(credsName);

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it19");

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it191");
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception occurred while getting credentialreference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}
		}
	}

	/**
	 * RAC variant of the privileged credential return, storing into the RAC fields and repainting
	 * it17.
	 */
	public void returnFromPrivHostCredsRacDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean privHostCredsBean = m_srcDestState.getPrivHostCredsBeanForRac();

			try {
				if (privHostCredsBean != null) {
					EMCredentialReference privHostCredRef = privHostCredsBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (privHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) privHostCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setPrivHostCredRefForRac(privHostCredRef);

					String credsName = ConfigUtil.getCredName(privHostCredRef);
					if ("HostCredsPriv".equalsIgnoreCase(credsName))
						m_srcDestState.setPrivHostCredsNameForRac("Preferred Credentials");
					else
						m_srcDestState.setPrivHostCredsNameForRac(credsName);

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it17");
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception occurred while getting credentialreference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Empty until a destination host is chosen.
	 */
	public String getSiHostName()
	{
		String siHostName = "";

		TargetDataBean destTarget = m_srcDestState.getDestTarget();
		if (destTarget != null)
			siHostName = destTarget.getTargetName();

		return siHostName;
	}

	public void setSiHostName(String siHostName)
	{

	}

	/**
	 * Rebuilds the node list from scratch for the given home path, giving each node a new bean
	 * carrying its name. The repository row for that host and home supplies the home target name
	 * and Oracle base, and the last row wins if several match. Each node is marked selected
	 * whether or not a row was found, and a SQLException still keeps the node with only its name.
	 * Order is preserved; the statement and result set are closed for each node, but the
	 * connection is not.
	 */
	private void populateClusterNodes(String oracleHomePath)
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		List<TargetDataBean> clusterNodes = m_srcDestState.getNodeList();
		List<TargetDataBean> populatedNodes = new ArrayList<TargetDataBean>();

		for (int i = 0; i < clusterNodes.size(); i++) {

			TargetDataBean clusterNode = new TargetDataBean(clusterNodes.get(i).getTargetName(), "host");

			try {
				pStmt = EMSecurityContext.getConnection().prepareStatement(
						"select TARGET_NAME, ORACLE_BASE from MGMT$OH_HOME_INFO where HOST_NAME = ? and HOME_LOCATION = ?");
				pStmt.clearParameters();
				pStmt.setString(1, clusterNode.getTargetName());
				pStmt.setString(2, oracleHomePath);
				rs = pStmt.executeQuery();

				if (rs != null) {
					while (rs.next()) {
						String oracleHomeName = rs.getString(1);
						String oracleBase = rs.getString(2);
						clusterNode.setOracleHomeTargetName(oracleHomeName);
						clusterNode.setOracleBase(oracleBase);
						clusterNode.setSelected(true);
					}
				}
				clusterNode.setSelected(true);
			} catch (SQLException e) {
				s_logger.severe("Error occured while populating node details: ", e);
			} finally {
				JDBCUtil.close(pStmt, rs);
			}
			populatedNodes.add(clusterNode);
		}

		m_srcDestState.setNodeList(populatedNodes);
	}

	/**
	 * Gives the remote file browser one host. For SI this is the destination host with the
	 * destination host credentials; otherwise it is the reference node with the cluster
	 * credentials. Without a reference, the bean carries no credentials.
	 */
	public ArrayList<RfbHostBean> getHostListForFileBrowser()
	{
		String hostTargetName = "SI".equals(m_srcDestState.getDbType()) ? m_srcDestState.getDestTarget()
				.getTargetName() : m_srcDestState.getReferenceNodeForOracleHome();
		String[] arrTargetNames = { hostTargetName };

		ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();

		RfbHostBean objBean = null;

		EMCredentialReference destHostCredRef;
		for (int i = 0; i < arrTargetNames.length; i++) {
			objBean = new RfbHostBean(arrTargetNames[i].trim());
			destHostCredRef = "SI".equals(m_srcDestState.getDbType()) ? m_srcDestState.getDestHostCredRef()
					: m_srcDestState.getClusterCredRef();
			if (destHostCredRef != null)
				objBean.setCredentialReference(destHostCredRef);
			listTargets.add(objBean);
		}

		return listTargets;
	}

	/**
	 * The source host for browsing is the reference target's host, using the reference from the
	 * source host credential bean. If reading that reference fails, the error is logged and the
	 * bean goes without credentials.
	 */
	public ArrayList<RfbHostBean> getSourceHostForFileBrowser()
	{
		String hostTargetName = m_srcDestState.getReftgt().getHost();
		String[] arrTargetNames = { hostTargetName };
		ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
		RfbHostBean objBean = null;
		EMCredentialReference srcCredRef = null;
		for (int i = 0; i < arrTargetNames.length; i++) {
			objBean = new RfbHostBean(arrTargetNames[i].trim());
			try {
				srcCredRef = m_srcDestState.getSrcHostCredsBean().getCredentialReference();
			} catch (EMCredentialException e) {
				s_logger.severe("Unable to fetch the source credential reference. " + e.getMessage(), e);
			}
			if (srcCredRef != null)
				objBean.setCredentialReference(srcCredRef);
			listTargets.add(objBean);
		}

		return listTargets;
	}
	
	/**
	 * Uses the forwarder host with the hybrid host credentials, if any are set.
	 */
	public ArrayList<RfbHostBean> getHybridHostForFileBrowser()
	{
		String hostTargetName = m_srcDestState.getForwarderHost();
		String[] arrTargetNames = { hostTargetName };
		ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
		RfbHostBean objBean = null;
		EMCredentialReference hybridHostCredRef = null;
		for (int i = 0; i < arrTargetNames.length; i++) {
			objBean = new RfbHostBean(arrTargetNames[i].trim());
			hybridHostCredRef = m_srcDestState.getHybridHostCredRef();
			if (hybridHostCredRef != null)
				objBean.setCredentialReference(hybridHostCredRef);
			listTargets.add(objBean);
		}

		return listTargets;
	}

	/**
	 * Fixed settings the page passes to the browser: selection type single and display type
	 * RFS_DIRS.
	 */
	public String getSelectionType()
	{
		return "single";
	}

	public String getDisplayType()
	{
		return "RFS_DIRS";
	}

	/**
	 * Accepts OK or yes and reads the path back from the parameter map passed to the selector. A
	 * missing or blank path changes nothing.
	 */
	public void returnFromFolderSelector(DialogEvent dialogEvent)
	{
		if (dialogEvent != null) {
			if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) || dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {

				String fullPath = m_folderSelInputParamMap.get(Constants.FD_SEL_FULL_PATH_SEL_FD);
				// replaceFirst removes the first segment, so "/root/a/b" becomes "a/b".
				if (fullPath != null && fullPath.matches("^(/.*?/).*")) {
					fullPath = fullPath.replaceFirst("^(/.*?/)", "");
				}

				// A path with a single segment such as /data has no second slash and is kept as it
				// is.
				if ((fullPath != null) && (!fullPath.trim().equals(""))) {
					m_srcDestState.setProfileLocation(fullPath);
					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "emT:pt1:it111");
				}

			}
		}
	}

	/**
	 * Prepares the cluster credential popup. Title and instruction are blanked, and search by the
	 * Preferred set is turned on only if preferred HostCredsNormal credentials exist for the
	 * cluster. Only that set is offered, and the bean is then initialized for the cluster type
	 * with an empty target name.
	 */
	public void initClusterCredsBean(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean clusterCredsBean = m_srcDestState.getClusterCredsBean();

		if (clusterCredsBean != null) {
			clusterCredsBean.setTitle("");
			clusterCredsBean.setInstruction("");

			boolean isSearchByCredSet = false;

			if (CredsUtil.isPrefCredsSet("HostCredsNormal", m_srcDestState.getClusterTargetName(),
					"cluster")) {
				clusterCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}

			clusterCredsBean.setSearchByCredSet(isSearchByCredSet);
			clusterCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal" });

			m_srcDestState.initCredsSegBean(clusterCredsBean, "", "cluster",
					"host");
		}
	}

	/**
	 * Sets up the destination host popup the same way. It reads the destination target, so a host
	 * must be chosen before this popup opens. A clone to cloud from a non-cloud source limits the
	 * credential types to HostSSHCreds.
	 */
	public void initDestHostCredsBean(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean destHostCredsBean = m_srcDestState.getDestHostCredsBean();
		String hostTargetName = m_srcDestState.getDestTarget().getTargetName();

		if (destHostCredsBean != null) {
			destHostCredsBean.setTitle("");
			destHostCredsBean.setInstruction("");

			boolean isSearchByCredSet = false;

			if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, "host")) {
				destHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}

			destHostCredsBean.setSearchByCredSet(isSearchByCredSet);
			destHostCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal" });

			if (m_srcDestState.isCloneToCloud() && !m_srcDestState.isCloneFromCloud()) {
				destHostCredsBean.setSupportedCredTypes(new String[] { "HostSSHCreds" });
			}
			m_srcDestState.initCredsSegBean(destHostCredsBean, hostTargetName, "host",
					"host");
		}
	}
	
	/**
	 * Sets up the popup the same way for the forwarder host.
	 */
	public void initHybridHostCredsBean(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean hybridHostCredsBean = m_srcDestState.getHybridHostCredsBean();
		String hostTargetName = m_srcDestState.getForwarderHost();

		if (hybridHostCredsBean != null) {
			hybridHostCredsBean.setTitle("");
			hybridHostCredsBean.setInstruction("");

			boolean isSearchByCredSet = false;

			if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, "host")) {
				hybridHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}

			hybridHostCredsBean.setSearchByCredSet(isSearchByCredSet);
			hybridHostCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal" });

			m_srcDestState.initCredsSegBean(hybridHostCredsBean, hostTargetName, "host",
					"host");
		}
	}

	/**
	 * Sets up grid infrastructure credentials the same way, with the target name and type chosen
	 * below.
	 */
	public void initGridInfraCredsBean(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean gridInfraBean = m_srcDestState.getGridInfraBean();

		String hostTargetName = "";
		String type = "cluster";

		// The host and the "host" type are used only when the database type equals "SI".
		// Otherwise an empty cluster target is used.
		if (m_srcDestState.getDbType().equals("SI")) {
			hostTargetName = m_srcDestState.getDestTarget().getTargetName();
			type = "host";
		}

		if (gridInfraBean != null) {
			gridInfraBean.setTitle("");
			gridInfraBean.setInstruction("");

			boolean isSearchByCredSet = false;

			if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, type)) {
				gridInfraBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}

			gridInfraBean.setSearchByCredSet(isSearchByCredSet);
			gridInfraBean.setSupportedCredSets(new String[] { "HostCredsNormal" });

			m_srcDestState.initCredsSegBean(gridInfraBean, hostTargetName, type, "host");
		}
	}

	/**
	 * Sets up the ASM popup the same way, using the ASMCredsSYSDBA set and the osm_instance type
	 * for the destination ASM target.
	 */
	public void initDestAsmCredsBean(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean destAsmCredsBean = m_srcDestState.getDestAsmCredsBean();

		if (destAsmCredsBean != null) {
			destAsmCredsBean.setTitle("");
			destAsmCredsBean.setInstruction("");

			boolean isSearchByCredSet = false;

			if (CredsUtil
					.isPrefCredsSet("ASMCredsSYSDBA", m_srcDestState.getDestAsmTargetName(), "osm_instance")) {
				destAsmCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}

			destAsmCredsBean.setSearchByCredSet(isSearchByCredSet);
			destAsmCredsBean.setSupportedCredSets(new String[] { "ASMCredsSYSDBA" });

			m_srcDestState.initCredsSegBean(destAsmCredsBean, m_srcDestState.getDestAsmTargetName(), "osm_instance",
					"osm_instance");
		}
	}

	/**
	 * Follows the same pattern for ASM credentials, with ASMCredsSYSDBA as the preferred set name.
	 */
	public void returnFromDestASMCredsDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			EMCredsSegmentBean asmCredsBean = m_srcDestState.getDestAsmCredsBean();

			try {
				if (asmCredsBean != null) {
					EMCredentialReference asmCredRef = asmCredsBean.getCredentialReference();

					// if not existing credential and newly created one then
					// save into repos...
					if (asmCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) asmCredRef;

						credService.saveCredentialReference(getReposConnection(), newCredRef);
					}

					m_srcDestState.setDestAsmCredRef(asmCredRef);

					String credsName = ConfigUtil.getCredName(asmCredRef);
					if ("ASMCredsSYSDBA".equalsIgnoreCase(credsName))
						m_srcDestState.setDestAsmCredsName("Preferred Credentials");
					else
						m_srcDestState.setDestAsmCredsName(credsName);

					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "plamd15");
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Exception occurred while getting credential reference", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Stores the picked date as epoch milliseconds; a cleared field keeps the previous value.
	 */
	public void inputDateChangeListener(ValueChangeEvent ae)
	{
		if (ae == null)
			return;

		if (ae.getNewValue() != null) {
			Date newDate = (Date) ae.getNewValue();
			m_srcDestState.setPickedDateAsLong(newDate.getTime());
		}

	}

	/**
	 * Does not write the slider value itself; it only repaints the date field and, when bound, the
	 * SCN spinbox.
	 */
	public void timeSliderChangeListener(ValueChangeEvent ae)
	{
		if (ae == null)
			return;

		AdfUtil.addPartialTarget(inputDate);
		if (scnSpinBox != null)
			AdfUtil.addPartialTarget(scnSpinBox);
	}

	/**
	 * Keeps the slider's SCN in step with a typed SCN; the new value must be a Long.
	 */
	public void scnSpinChangeListener(ValueChangeEvent ae)
	{
		if (ae == null)
			return;

		if (ae.getNewValue() != null) {
			long scn = (Long) ae.getNewValue();
			m_srcDestState.setSliderScnSelected(scn);
		}

	}

	/**
	 * Same repaint as the time slider, so the date field and spinbox follow the SCN slider.
	 */
	public void scnSliderChangeListener(ValueChangeEvent ae)
	{
		if (ae == null)
			return;

		AdfUtil.addPartialTarget(inputDate);
		if (scnSpinBox != null)
			AdfUtil.addPartialTarget(scnSpinBox);
	}

	/**
	 * Sets up privileged host credentials for SI, keyed on the destination host and the
	 * HostCredsPriv set. A non-cloud source cloned to cloud is limited to HostSSHCreds.
	 */
	public void initPrivHostCredsBeanForSi(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean privHostCredsBean = m_srcDestState.getPrivHostCredsBeanForSi();

		String hostTargetName = m_srcDestState.getDestTarget().getTargetName();

		if (privHostCredsBean != null) {
			privHostCredsBean.setTitle("");
			privHostCredsBean.setInstruction("");

			boolean isSearchByCredSet = false;

			if (CredsUtil.isPrefCredsSet("HostCredsPriv", hostTargetName, "host")) {
				privHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}

			privHostCredsBean.setSearchByCredSet(isSearchByCredSet);
			privHostCredsBean.setSupportedCredSets(new String[] { "HostCredsPriv" });
			if (m_srcDestState.isCloneToCloud() && !m_srcDestState.isCloneFromCloud()) {
				privHostCredsBean.setSupportedCredTypes(new String[] { "HostSSHCreds" });
			}

			m_srcDestState.initCredsSegBean(privHostCredsBean, hostTargetName, "host", "host");
		}
	}

	/**
	 * The RAC variant checks preferred HostCredsPriv credentials for the cluster type with an
	 * empty target name.
	 */
	public void initPrivHostCredsBeanForRac(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean privHostCredsBean = m_srcDestState.getPrivHostCredsBeanForRac();

		if (privHostCredsBean != null) {
			privHostCredsBean.setTitle("");
			privHostCredsBean.setInstruction("");

			boolean isSearchByCredSet = false;

			if (CredsUtil.isPrefCredsSet("HostCredsPriv", "", "cluster")) {
				privHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				isSearchByCredSet = true;
			}

			privHostCredsBean.setSearchByCredSet(isSearchByCredSet);
			privHostCredsBean.setSupportedCredSets(new String[] { "HostCredsPriv" });

			m_srcDestState.initCredsSegBean(privHostCredsBean, "", "cluster", "host");
		}
	}

	// helper method
	private Connection getReposConnection()
	{
		// Returns null after logging when no repository connection is available; callers pass the
		// result straight on.
		Connection reposConn = null;
		try {
			reposConn = EMSecurityContext.getConnection();
		} catch (SQLException e) {
			s_logger.severe("Error while obtaining connection to EM repository: " + e.getMessage(), e);
		}

		return reposConn;
	}

	public Map<String, String> getFolderSelInputParamMap()
	{
		return m_folderSelInputParamMap;
	}

	public void setTimeSlider(RichInputNumberSlider timeSlider)
	{
		this.timeSlider = timeSlider;
	}

	public RichInputNumberSlider getTimeSlider()
	{
		return timeSlider;
	}

	public void setScnSlider(RichInputNumberSlider scnSlider)
	{
		this.scnSlider = scnSlider;
	}

	public RichInputNumberSlider getScnSlider()
	{
		return scnSlider;
	}

	public void setScnSpinBox(RichInputNumberSpinbox scnSpinBox)
	{
		this.scnSpinBox = scnSpinBox;
	}

	public RichInputNumberSpinbox getScnSpinBox()
	{
		return scnSpinBox;
	}

	public void setInputDate(RichInputDate inputDate)
	{
		this.inputDate = inputDate;
	}

	public RichInputDate getInputDate()
	{
		return inputDate;
	}

	public void setCarouselUiComponent(RichCarousel carouselUiComponent)
	{
		this.carouselUiComponent = carouselUiComponent;
	}

	public RichCarousel getCarouselUiComponent()
	{
		return carouselUiComponent;
	}

	public void setHighlightedBackup(BackupData highlightedBackup)
	{
		this.highlightedBackup = highlightedBackup;
	}

	public BackupData getHighlightedBackup()
	{
		return highlightedBackup;
	}

	/**
	 * Uses only the first selected file. Its path and name are joined as given, with no separator
	 * added; for example, path /u01/bkp/ and name full give /u01/bkp/full.
	 */
	public void returnFromBkpLocBrowser(ReturnEvent event)
	{
		ArrayList selFiles = (ArrayList) event.getReturnValue();
		String selPath = null;
		if (event != null && selFiles != null) {
			Map oneRow = (Map) selFiles.get(0);
			String parentPath = (String) oneRow.get("path");
			String filename = (String) oneRow.get("name");
			selPath = parentPath + filename;

			if (selPath != null) {
				m_srcDestState.setBackupLocation(selPath);
				DbCloneUIUtil.refreshComponentPartially(event, "plam9");
				DbCloneUIUtil.refreshComponentPartially(event, "plam23");
				DbCloneUIUtil.refreshComponentPartially(event, "it21");
				DbCloneUIUtil.refreshComponentPartially(event, "plam91");
			}
		}
	}
	
	/**
	 * Joins the path the same way and stores the result as the forwarder staging location.
	 */
	public void returnFromHybridStageLocBrowser(ReturnEvent event)
	{
		ArrayList selFiles = (ArrayList) event.getReturnValue();
		String selPath = null;
		if (event != null && selFiles != null) {
			Map oneRow = (Map) selFiles.get(0);
			String parentPath = (String) oneRow.get("path");
			String filename = (String) oneRow.get("name");
			selPath = parentPath + filename;

			if (selPath != null) {
				m_srcDestState.setForwarderStageLoc(selPath);
				DbCloneUIUtil.refreshComponentPartially(event, "it21");
				DbCloneUIUtil.refreshComponentPartially(event,  "plam21");
			}
		}
	}

	/**
	 * Joins the path the same way and stores the result as the backup staging location.
	 */
	public void returnFromStageLocBrowser(ReturnEvent event)
	{
		ArrayList selFiles = (ArrayList) event.getReturnValue();
		String selPath = null;
		if (event != null && selFiles != null) {
			Map oneRow = (Map) selFiles.get(0);
			String parentPath = (String) oneRow.get("path");
			String filename = (String) oneRow.get("name");
			selPath = parentPath + filename;

			if (selPath != null) {
				m_srcDestState.setBackupStageLocation(selPath);
				DbCloneUIUtil.refreshComponentPartially(event, "it23");
				DbCloneUIUtil.refreshComponentPartially(event, "plam23");
			}
		}
	}

	/**
	 * True only when a backup is selected, that backup reports point-in-time support, and the
	 * source type is not cl_pr. Backups handled by the continuous-sync branch of setPitrProperties
	 * report false.
	 */
	public boolean isPtrSupported()
	{
		if ((m_srcDestState.getSelectedBackup() != null) && (m_srcDestState.getSelectedBackup().isPtrSupported())
				&& (!m_srcDestState.getCloneSourceType().equals("cl_pr")))
			return true;
		else
			return false;
	}

	/**
	 * Also requires both SCN bounds to be above zero. Example: a backup with SCN 0 disables
	 * SCN-based selection, while the fallback in setPitrProperties with start and end both 5000
	 * still enables it.
	 */
	public boolean isScnBasedPtrSupported()
	{
		if ((isPtrSupported()) && ((m_srcDestState.getEndScn() > 0) && (m_srcDestState.getStartScn() > 0))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Any edit event sets the flag for the lifetime of this object.
	 */
	public void displayNameValueChangeListener(ValueChangeEvent ve) {
		if(ve == null)
			return;
		
		displayNameEdited = true;
	}

	// Return oracle version as 12.2.0.1.0 for any version like 12.2.0.1.10, 12.2.0.1.180116 , etc..			
	public String getUpdatedDBversion() {
		// Keeps at most four dot-separated parts and appends .0. For example, 19.3.0.0.0 gives
		// 19.3.0.0.0 and 12.1 gives 12.1.0. Null or empty input is returned unchanged.
		String srcDbVersion = m_srcDestState.getSrcHostTarget().getDbVersion();
		if (DbProvCommonUtil.isNullOrEmpty(srcDbVersion))
			return srcDbVersion;

		StringTokenizer tokenizer = new StringTokenizer(srcDbVersion.trim(), ".");
		String tmp = new String();
		int count = 0;
		// The hasMoreTokens test runs first, so count only increases while tokens remain, and the
		// fifth token onward is never read.
		while (tokenizer.hasMoreTokens() && count++ < 4) {
			tmp += tokenizer.nextToken() + ".";
		}

		return (tmp.substring(0, tmp.length() - 1) + ".0");

	}
	

	/**
	 * Selector for destination Oracle homes, parameterized by the source platform ARU id, database
	 * version and host name captured at construction.
	 */
	private class OracleHomeTargetSelector extends DBConfigTargetSelector
	{
		private String srcARU = null;

		private String srcVersion = null;
		
		private String srcHost = null;

		public OracleHomeTargetSelector(String srcARU, String srcVersion, String srcHost)
		{
			super(true);
			this.srcARU = srcARU;
			this.srcVersion = srcVersion;
			this.srcHost= srcHost;
		}

		/**
		 * Columns show the home name, install path and host. One visible text filter, starting
		 * empty, matches the host name with LIKE and upper-cases both sides, so matching ignores
		 * case.
		 */
		@Override
		public void initialize()
		{
			// set search label, columns and host filter ...
			setTargetSelectorSearchLabel(DbCloneUIUtil.getResourceString("TARGET_OH_SEARCH_LABEL_DISPLAY_NAME"));
			addTargetColumn("Oracle Home Name", TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME);
			addPropertyColumn("Path", "INSTALL_LOCATION");
			addTargetColumn("Host", TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME);

			List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();

			AbstractParameterizedTargetFilter targetNameFilter = new SQLParameterizedMatchFilter(new SQLFragmentTargetFilter(
					"upper(--HOST_NAME--) LIKE upper(?)"));
			targetNameFilter.setActive(true);
			InputTextTargetFilterGroup targetNameInputFilterGroup = new InputTextTargetFilterGroup(targetNameFilter);
			targetNameInputFilterGroup.setValue("");
			targetNameInputFilterGroup.setDisplayName("Host");
			targetNameInputFilterGroup.setVisible(true);
			filterGroups.add(targetNameInputFilterGroup);

			setFilterGroups(filterGroups);
		}

		/**
		 * Lists homes that carry the oracle.rdbms component but not oracle.crs, whose version
		 * matches a LIKE pattern and whose ARU_ID equals the source value, and that have platform
		 * and OS properties. The placeholders are filled with replaceAll, which treats the value
		 * as a regex replacement string.
		 */
		@Override
		public String getTargetGuidSQL()
		{
			String sql = "select COMP.TARGET_GUID from MGMT$OH_COMPONENT COMP, mgmt_target_properties props, mgmt_target_properties props1, mgmt_target_properties props2 where comp.component_name='oracle.rdbms' AND COMP.TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME='oracle.crs') "
					+ "AND comp.version like '--VERSION--' and comp.target_guid = props.target_guid and (props.PROPERTY_NAME='ARU_ID' and props.PROPERTY_VALUE= '--ARUID--') "
					+ "and props1.TARGET_GUID=comp.target_guid and props1.PROPERTY_NAME='orcl_gtp_platform' and props2.TARGET_GUID=comp.target_guid and props2.PROPERTY_NAME='orcl_gtp_os'";
			sql = sql.replaceAll("--ARUID--", srcARU);
			String versionLike;
			try {
				// For 18c and later only the major release is matched; for example, 19.3.0.0.0
				// becomes 19%. Earlier versions get a pattern from DbCloneUtil, and any exception
				// falls back to the exact version.
				if (DbCloneUtil.isDbVersion18cOrGreater(srcVersion)) {
					StringTokenizer strToken = new StringTokenizer(srcVersion, ".");
					versionLike = strToken.nextToken() + "%";
				} else {
					versionLike = DbCloneUtil.getDbVersionWithWildcard(srcVersion);
				}
			} catch (Exception e) {
				versionLike = srcVersion;
			}
			
			sql = sql.replaceAll("--VERSION--", versionLike);
			
			// sparse clone: restrict to homes on hosts of the source host's cluster
			if (m_srcDestState.isSparseClone())
				sql = sql+ " and comp.host_name in (SELECT member_target_name FROM mgmt$rac_memberships WHERE composite_target_name IN "
								+ "(SELECT composite_target_name FROM mgmt$rac_memberships WHERE member_target_type ='host' "
								+ "AND member_target_name= '"+ String.valueOf(srcHost).replace("'", "''")+"'))";

			// In the sparse clause, the source host sits inside a literal with single quotes
			// doubled, so a'b becomes a''b; a null host becomes the text null.
			return sql;
		}
	}

	/**
	 * Binding for the source header panel; it is only stored and returned.
	 */
	public void setSrcHeaderPanel(RichPanelHeader srcHeaderPanel) {
		this.srcHeaderPanel = srcHeaderPanel;
	}

	public RichPanelHeader getSrcHeaderPanel() {
		return srcHeaderPanel;
	}

}
