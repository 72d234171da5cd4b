/*
 * Drives the pages that list, view, create, resize, enable, disable and delete the volumes of a
 * disk group. initialize reads the request's event and parameters and loads three things: the
 * current Volume, its DiskGroup, and an unchanged snapshot used when editing. The form handlers
 * copy request values into that state and return a Hashtable of errors keyed by localized field
 * label. The create and resize execute methods call DataSourceVolume only when those handlers
 * report no errors, and getSqlGenerator builds the matching statements from AvdInterface out of
 * the same state. For the volume table the bean is its own DataSet and row object: getItem moves
 * m_Volume onto a row of a lazily loaded RangeAccessResultSet, and selectValue answers each
 * attribute key from whatever row or form state is current. The connection must be set before
 * initialize, and setDiskGroup before the table can load.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.util.RangeAccessResultSet;


/**
 * getItem returns this, so one instance serves both as the table's data set and as each row
 * object. Row fields such as m_Volume and m_showSize are overwritten on every getItem call, and
 * code that reads them after the table renders sees the last row fetched.
 */
public class VolumeBean implements DataSet


{
	///////////////////////////////////////////////////////
	//
	// Attribute variable for session attribute

	public static final String ATTR_CANCEL_URL        = "cancelURL";
	public static final String ATTR_HEADER            = "header";
	public static final String ATTR_DISK_GROUP        = "diskGroup";
	public static final String ATTR_DISK_GROUP_SPACE  = "diskGroupSpace";
	public static final String ATTR_VOLUME_NAME       = "volName";
	public static final String ATTR_VOLUME_DEVICE     = "volDevice";
	public static final String ATTR_MOUNT_POINT       = "mountPoint";
	public static final String ATTR_STATE             = "state";
	public static final String ATTR_USAGE             = "usage";

	/**
	 * Same test as ATTR_IS_OFS, but selectValue answers this key with the string "true" or "false"
	 * instead of a Boolean.
	 */
	public static final String ATTR_USAGE_OFS         = "usageOFS";
	public static final String ATTR_TOTAL_SIZE        = "totalSize";
	public static final String ATTR_FREE_SIZE         = "freeSize";
	public static final String ATTR_USED_SIZE         = "usedSize";

	public static final String ATTR_DG_ALLOCATED_SPACE = "DgAllocatedSpace";
	public static final String ATTR_REDUNDANCY        = "redundancy";

	/**
	 * Answered from m_bModifyRedundancy, which starts true and is set by updateVolumeRedundancy to
	 * true only for normal or flex disk groups.
	 */
	public static final String ATTR_MODIFY_REDUNDANCY = "modifyRedundancy";
	public static final String ATTR_REDUNDANCY_LOCALE = "redundancyLocale";
	public static final String ATTR_STRIPE_WIDTH      = "StripeWidth";
	public static final String ATTR_STRIPE_COLUMNS    = "StripeCol";
	public static final String ATTR_IS_OFS            = "isOFS";

	public static final String ATTR_TABLE_DATA        = "tableData";
	public static final String ATTR_HAVE_DATA         = "haveData";
	public static final String ATTR_START_INDEX       = "startIndex";
	public static final String ATTR_LENGTH            = "length";
	public static final String ATTR_BLOCK_SIZE        = "blockSize";

	public static final String ATTR_VIEW_VOLUME_URL   = "viewVolumeURL";
	public static final String ATTR_OFS_URL           = "ofsURL";

	public static final String ATTR_IS_SELECTED       = "isSelected";
	public static final String ATTR_CONFIRMATION      = "confirmation";
	public static final String ATTR_SHOW_ADVANCED_OPT = "showAdvOpt";
	public static final String ATTR_SIZE_UNIT         = "sizeUnit";

	public static final String ATTR_STRIPE_WIDTH_UNIT  = "stripeWidthUnit";
	public static final String ATTR_SQL_LIST           = "sqlList";
	public static final String ATTR_HAS_DISK_GROUP     = "hasDiskGroup";
	public static final String ATTR_RESIZE_VIA_OFS     = "resizeViaOFS";
	public static final String ATTR_OFS_STATE          = "ofsState";
	/**
	 * Used as a prefix: a key such as "sortColumn2" asks whether column 2 is the current sort
	 * column, and selectValue answers "ascending", "descending" or "".
	 */
	public static final String ATTR_SORT_COLUMN        = "sortColumn";

	/**
	 * selectValue answers "yes" when the total row count is below m_iShowAllThreshold and "no"
	 * otherwise; the separate bShowAll flag is what decides whether getRowData pages.
	 */
	public static final String ATTR_SHOWALL            = "showAll";
	public static final String ATTR_SELECTED_VOLUMES   = "selVolumes";
	public static final String ATTR_SHOW_SEL_VOLUMES   = "showSelVolumes";
	public static final String ATTR_ALLOCATION_UNIT    = "allocationUnit";
	public static final String ATTR_PRIMARY_ZBR        = "primaryZBR";
	public static final String ATTR_MIRROR_ZBR         = "mirrorZBR";
	public static final String ATTR_HIDE_MIRROR_ZBR    = "hideMirrorZBR";
	public static final String ATTR_SHOW_MIRROR_ZBR    = "showMirrorZBR";

	/**
	 * These values are also the literal strings compared with the primaryZBR and mirrorZBR form
	 * parameters and returned for the two ZBR attributes.
	 */
	public static final String ATTR_ZBR_HOT            = "HotZBR";
	public static final String ATTR_ZBR_COLD           = "ColdZBR";
	public static final String ATTR_CREATION_TIME      = "creationTime";
	public static final String ATTR_MODIFICATION_TIME  = "modificationTime";
	public static final String ATTR_GOOD_VOLUME        = "isGoodVolume";
	public static final String ATTR_BAD_VOLUME         = "isBadVolume";
	public static final String ATTR_RAC_SEL_HEADER     = "selAsmHeader";
	public static final String ATTR_AVAILABLE_INSTANCES = "availableInstances";
	public static final String ATTR_SELECTED_INSTANCES  = "selectedInstances";
	public static final String ATTR_CLUSTER_INSTANCES   = "clusterInstances";

	/**
	 * Both are answered with a Boolean from the current DiskGroup: the unprotected choice only for
	 * normal redundancy, and usable free size for anything except flex.
	 */
	public static final String ATTR_USABLE_VISIBLE     = "usableFreeSizeVisible";
	public static final String ATTR_UNPROT_VISIBLE     = "unprotectedChoiceVisible";

	///////////////////////////////////////////////////////
	//
	// Private variable for bean

	private Locale m_locale = Locale.getDefault();
	/**
	 * Built with the JVM default locale; setPageInfo replaces it with a bundle for the request
	 * locale through setLocale.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), m_locale);
	/**
	 * Cached paged result of the disk group's volumes. It stays null until getVolumeList loads it,
	 * and becomes null again after resetVolumeList.
	 */
	private RangeAccessResultSet rangeResultSet = null;
	private VolumeProgress       m_volumeProgress = null;

	private EMConnection  m_conn = null;

	private PageInfo      m_pageInfo = null;
	/**
	 * The volume being created, viewed or edited, or, while the table renders, the row last
	 * fetched by getItem. It can be null after a lookup that returns null.
	 */
	private Volume        m_Volume = new Volume();
	/**
	 * Snapshot of total size, unit and ZBR settings, taken in initialize when a volume is loaded
	 * for view or edit. Edit validation, isSameOnEditVolume, modifyVolume and the modify
	 * statements all compare against it.
	 */
	private Volume        m_Volume_orig = new Volume();
	/**
	 * Attributes of the volume's disk group. saveCreateVolumeData sets it to null before its
	 * lookup, so it stays null if that lookup throws.
	 */
	private DiskGroup     m_DiskGroup = new DiskGroup ();
	/**
	 * Disk group whose volumes getVolumeList loads. It is independent of the disk group read from
	 * the request in initialize and is set only through setDiskGroup.
	 */
	private String        m_diskGroupName = "";

	private String        m_event             = "";
	private String        m_CancelURL         = "";
	private String        m_header            = "";
	private String        m_mountPoint        = null;
	private String        m_volumeURL         = "";
	private String        m_ofsURL            = "";

	/**
	 * Size text for the size field. It is locale-formatted for viewing and for table rows, holds
	 * the plain double for editing, and holds the submitted text after a form post.
	 */
	private String        m_showSize          = "";
	private String        m_showStripeWidth   = "";
	private String        m_hostName          = "";
	private String        m_sSelAsmHeader     = "";

	private boolean       bShowAll            = false;
	private boolean       m_bShowAdvOpt       = false;
	/**
	 * True when initialize received a diskGroup parameter that passes util.isValidString; create
	 * then takes the disk group from there instead of from the form.
	 */
	private boolean       m_bHasDiskGroup     = false;
	/**
	 * Passed to both createVolume and AvdInterface.createVolume together with m_DiskGroup.
	 */
	private boolean       m_bModifyRedundancy = true;
	private boolean       m_bflexAsm          = false;
	/**
	 * Row count below which the showAll attribute reports "yes".
	 */
	private int           m_iShowAllThreshold = 200;

	/**
	 * Rows per page, used both for the result set fetch and for the paged table.
	 */
	private int           blockSize          = 25;
	/**
	 * One-based index of the first row on the current page; setStartIndex keeps it at 1 or more.
	 */
	private int           m_startIndex        = 1;
	/**
	 * One-based result set row for the current getItem call, or -1 when the requested index is
	 * past the end.
	 */
	private int           m_choiceIndex = 0;
	private int           iRowIndex = 1;
	private int           iRowSelectIndex = 1;
	/**
	 * Number of instances handed to initRacInstance; any value above 1 makes
	 * isMultipleAsmInstances true.
	 */
	private int           m_numberAvailableInstance = 1;
	/**
	 * Selected volume names, read from the request for enable, disable and delete, or set through
	 * setSelectedValue. A null list counts as -1 in getSelectedValueCount.
	 */
	private ArrayList     m_alSelectedValue = new ArrayList();
	private Vector        m_availableInstance     = new Vector(1);
	private Vector        m_selectedInstance      = new Vector(1);
	private Vector        m_vAsmInstance      = new Vector();

	public VolumeBean()
	{
	}

	/**
	 * Delegates with an empty host name.
	 */
	public VolumeBean(PageInfo pageInfo, EMConnection conn)
	{
		this(pageInfo, conn, "");
	}

	/**
	 * The connection must be stored first, because initialize builds a DataSourceVolume from
	 * getEMConnection() to load disk group and volume data.
	 */
	public VolumeBean(PageInfo pageInfo, EMConnection conn, String hostName)
	{
		setEMConnection(conn);
		initialize(pageInfo);
		setHostName(hostName);
	}

	public EMConnection getEMConnection() {
		return m_conn;
	}

	public void setEMConnection(EMConnection conn) {
		m_conn = conn;
	}

	public void setHostName(String sHostName) {
		m_hostName = sHostName;
	}

	public String getHostName() {
		return m_hostName;
	}

	public void setVolumeProgress(VolumeProgress volumeProgress) {
		m_volumeProgress = volumeProgress;
	}

	public VolumeProgress getVolumeProgress() {
		return m_volumeProgress;
	}

	/**
	 * Loads the state the "event" parameter needs. Any exception from a lookup is caught and
	 * dropped, so fields keep what was assigned before the failure: if getVolume throws on
	 * VIEW_VOLUME, m_Volume stays the empty Volume created a few lines below.
	 */
	public void initialize(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		setPageInfo(pageInfo);
		m_event             = request.getParameter("event");

		String sDiskGroup   = request.getParameter("diskGroup");
		setCancelURL(request.getParameter("cancelURL"));
		m_Volume = new Volume();
		DataSourceVolume dsVol = new DataSourceVolume(getEMConnection());

		try
		{
			// The assignment inside the condition records whether a disk group came with the
			// request; hasDiskGroup reads it later.
			if (m_bHasDiskGroup = util.isValidString(sDiskGroup))
			{
				m_Volume.setDiskGroup(sDiskGroup);
				m_DiskGroup = dsVol.getDiskGroupAttributes(sDiskGroup);
			}

			// Create takes the allocation unit and default redundancy from m_DiskGroup, which was
			// refreshed only if a disk group came with the request.
			if ("CREATE_VOLUME".equals(m_event))
			{
				m_Volume.setDiskGroupAllocationUnit(m_DiskGroup.getAllocationUnit());
				updateVolumeRedundancy();
			}
			else if ("VIEW_VOLUME".equals(m_event) || "EVENT_EDIT_VOLUME".equals(m_event))
			{
				DataSourceOFS dsOFS = new DataSourceOFS(getEMConnection());
				String sVolName = request.getParameter("volName");
				m_Volume = dsVol.getVolume(sDiskGroup, sVolName);

				if (m_Volume != null )
				{
					// set showSize
					if ("VIEW_VOLUME".equals(m_event))
					{
						// Viewing shows the size formatted for the request locale. Editing keeps
						// plain double text so the resubmitted form parses back through
						// stringToDouble.
						m_showSize = (m_Volume.isTotalSizeInitialized())
							? util.getDoubleInLocale(m_Volume.getTotalSize(), getLocale()) : "";

					}
					else
						m_showSize = (m_Volume.getTotalSize() + "");

					// A fresh snapshot holding only the fields an edit can change. It is read
					// later to detect changes and to size the free space check.
					m_Volume_orig = new Volume();
					// set values for reset total_size/size_unit
					m_Volume_orig.setTotalSize(m_Volume.getTotalSize());
					m_Volume_orig.setTotalSizeUnit(m_Volume.getTotalSizeUnit());
					m_Volume_orig.setPrimaryZBRHot(m_Volume.isPrimaryZBRHot());
					m_Volume_orig.setMirrorZBRHot(m_Volume.isMirrorZBRHot());

				}
			}
			else if ("ENABLE_VOLUME".equals(m_event) || "DISABLE_VOLUME".equals(m_event)
				|| "DELETE_VOLUME".equals(m_event))
			{
				// Selected names for the bulk actions, later used in the confirmation text, the
				// statements and the execute methods.
				m_alSelectedValue = (ArrayList) util.getSelectedValue(request);
			}
		}
		catch (Exception ex)
		{
		}
	}

	public String getEvent()
	{
		return m_event;
	}

	/**
	 * Copies the disk group's redundancy onto the volume: normal stays normal, high and flex
	 * become high, and external stays external. It then leaves redundancy editable only for normal
	 * or flex groups. It does nothing when the disk group's redundancy is not initialized.
	 */
	private void updateVolumeRedundancy()
	{
		if (m_Volume != null && m_DiskGroup != null && m_DiskGroup.isRedundancyInitialized())
		{
			if (m_DiskGroup.isRedundancyNormal())
				m_Volume.setRedundancyNormal();
			else if (m_DiskGroup.isRedundancyHigh())
				m_Volume.setRedundancyHigh();
			else if (m_DiskGroup.isRedundancyFlex())
				m_Volume.setRedundancyHigh();
			else if (m_DiskGroup.isRedundancyExternal())
				m_Volume.setRedundancyExternal();

			m_bModifyRedundancy = (m_DiskGroup.isRedundancyNormal() || m_DiskGroup.isRedundancyFlex());
		}
	}

	public PageInfo getPageInfo()
	{
		return m_pageInfo;
	}

	/**
	 * Also switches the locale and resource bundle to the request's, so localized lookups made
	 * before this call use the default locale.
	 */
	public void setPageInfo(PageInfo pageInfo)
	{
		m_pageInfo = pageInfo;
		setLocale(pageInfo.getServletRequest().getLocale());
	}

	/**
	 * Looks the volume up only when both names pass util.isValidString. Otherwise, or when the
	 * lookup throws, m_Volume becomes null.
	 */
	public void setVolume(String sDiskGroup, String sVolumeName)
	{
		Volume volume = null;
		if (util.isValidString(sDiskGroup) && util.isValidString(sVolumeName))
		{
			DataSourceVolume dsVol = new DataSourceVolume(getEMConnection());
			try
			{
				volume = dsVol.getVolume(sDiskGroup, sVolumeName);
			} catch (Exception ex) { }
		}
		setVolume(volume);
	}

	public void setVolume(Volume volume)
	{
		m_Volume = volume;
	}

	public Volume getVolume()
	{
		return m_Volume;
	}

	/**
	 * Reloads m_Volume by its own disk group and volume name; on an exception m_Volume keeps its
	 * old contents.
	 */
	public void updateVolume()
	{
		if (m_Volume != null)
		{
			try
			{
				DataSourceVolume dsVol = new DataSourceVolume(getEMConnection());
				m_Volume = dsVol.getVolume(m_Volume.getDiskGroup(), m_Volume.getVolume());
			} catch (Exception ex) { }
		}
	}

	public String getVolumeURL()
	{
		return m_volumeURL;
	}

	public void setVolumeURL(String volumeURL)
	{
		m_volumeURL = volumeURL;
	}

	public String getDiskGroup()
	{
		return m_diskGroupName;
	}

	public void setDiskGroup(String sDiskGroup)
	{
		m_diskGroupName = sDiskGroup;
	}

	/**
	 * Appends event=VIEW_VOLUME, diskGroup and volName for the current row to m_volumeURL, using
	 * empty values when no volume is current.
	 */
	public String getViewVolumeURL()
	{
		HashMap parameter = new HashMap();
		parameter.put("event", "VIEW_VOLUME");
		parameter.put("diskGroup", (m_Volume != null) ? m_Volume.getDiskGroup() : "");
		parameter.put("volName", (m_Volume != null) ? m_Volume.getVolume() : "");
		return URLUtil.appendQueryParams(m_volumeURL, parameter);
	}

	public boolean getUnprotectedChoiceVisible()
	{
		return m_DiskGroup.isRedundancyNormal();
	}

	public boolean getUsableFreeSizeVisible()
	{
		return !m_DiskGroup.isRedundancyFlex();
	}

	public String getOfsControllerURL()
	{
		return m_ofsURL;
	}

	public void setOfsControllerURL(String ofsURL)
	{
		m_ofsURL = ofsURL;
	}

	/**
	 * Edit pages return the controller URL as given. Otherwise a link is built only for a volume
	 * with a usable mount path: it passes the mount point, device, disk group, caller page,
	 * target, target type and host to the file system sitemap under the request's context path.
	 * All other volumes get "".
	 */
	public String getOfsURL()
	{
		String sResult = "";
		HashMap parameter = new HashMap();

		if ("EVENT_EDIT_VOLUME".equals(m_event))
			sResult = getOfsControllerURL();
		else if (m_Volume.isMountPathInitialized() && util.isValidString(m_Volume.getMountPath()))
		{
			parameter.put("event", "doLoad");
			parameter.put("mountPoint", m_Volume.getMountPath());
			parameter.put("volDevice",  m_Volume.getVolumeDevice());
			parameter.put("oname", m_Volume.getDiskGroup());
			parameter.put("CALLER", "/database/osm/ofs/volumeTab");
			parameter.put("target", OsmUtil.getTargetName(m_pageInfo));
			parameter.put("type", OsmUtil.getTargetType(m_pageInfo));
			parameter.put("hostName", getHostName());
			sResult = URLUtil.getURL(m_pageInfo.getServletRequest().getContextPath() + "/console/database/osm/ofs/ofsSitemap",
				parameter);
		}
		return sResult;
	}

	public void setShowOption(boolean bShowOption)
	{
		m_bShowAdvOpt = bShowOption;
	}

	public boolean isShowOption()
	{
		return m_bShowAdvOpt;
	}

	/**
	 * Reads both sides of the shuttle: the leading list becomes the available instances and the
	 * trailing list the selected ones. A missing or empty trailing list yields one error keyed by
	 * the localized selected-instances label.
	 */
	public Hashtable saveSelectedInstance(HttpServletRequest request)
	{
		Hashtable errors = new Hashtable();

		Vector vItems = util.getShuttleItems(request, "clusterInstances:leading");
		setAvailableInstance((Vector) vItems);

		vItems = util.getShuttleItems(request, "clusterInstances:trailing");
		setSelectedInstance(vItems);

		if (vItems == null || vItems.isEmpty())
			errors.put(rb.getString("SELECTED_ASM_INSTANCES"), rb.getString("WARNING_NO_SELECTED_ASM_INSTANCE"));

		return errors;
	}

	/**
	 * Stores the instances and passes their target names to initRacInstance, so every instance
	 * starts out selected.
	 */
	public void setAsmInstanceList(Vector vAsmInstance)
	{
		Vector vInstance = new Vector();

		m_vAsmInstance = vAsmInstance;
		if (vAsmInstance != null && !vAsmInstance.isEmpty())
		{
			for (int i =0; i < vAsmInstance.size(); i++)
				vInstance.addElement(((AsmInstance) vAsmInstance.elementAt(i)).getTargetName());
		}
		initRacInstance(vInstance);
	}

	public Vector getAsmInstanceList()
	{
		return m_vAsmInstance;
	}

	/**
	 * Linear search by target name; returns null when the name is not valid, the list is empty or
	 * null, or nothing matches.
	 */
	public AsmInstance getAsmInstance(String sInstanceName)
	{
		AsmInstance asmInstanceResult = null;
		AsmInstance asmInstance = null;

		if (util.isValidString(sInstanceName) && m_vAsmInstance != null && !m_vAsmInstance.isEmpty())
		{
			for (int i=0; i< m_vAsmInstance.size(); i++)
			{
				asmInstance = (AsmInstance) m_vAsmInstance.elementAt(i);
				if (sInstanceName.equals(asmInstance.getTargetName()))
				{
					asmInstanceResult = asmInstance;
					break;
				}
			}
		}
		return asmInstanceResult;
	}

	/**
	 * Puts every given instance in the selected list and leaves the available list empty. For
	 * example, three names set m_numberAvailableInstance to 3 and make isMultipleAsmInstances
	 * true, while one name leaves it false. Also picks the header message key for the event; other
	 * events keep the previous key.
	 */
	public void initRacInstance(Vector vAvailableInstance)
	{
		setSelectedInstance((vAvailableInstance != null && !vAvailableInstance.isEmpty())
			? vAvailableInstance : new Vector(1));
		setAvailableInstance(new Vector(1));
		m_numberAvailableInstance = (vAvailableInstance != null) ? vAvailableInstance.size() : 0;

		if ("ENABLE_VOLUME".equals(m_event))
			m_sSelAsmHeader = "ENABLE_VOLUME_SEL_INSTANCE";
		else if ("DISABLE_VOLUME".equals(m_event))
			m_sSelAsmHeader = "DISABLE_VOLUME_SEL_INSTANCE";
		else if ("ENABLE_ALL_VOLUME".equals(m_event))
			m_sSelAsmHeader = "ENABLE_ALL_VOLUME_SEL_INSTANCE";
		else if ("DISABLE_ALL_VOLUME".equals(m_event))
			m_sSelAsmHeader = "DISABLE_ALL_VOLUME_SEL_INSTANCE";
	}

	public void setSelectedInstance(Vector vSelectedInstance)
	{
		m_selectedInstance = vSelectedInstance;
	}

	/**
	 * In that case it returns a new one-element Vector: the first selected instance for an
	 * osm_cluster target, else the page's own target name. Otherwise it returns the stored list
	 * itself.
	 */
	public Vector getSelectedInstance()
	{
		// for delete command, cannot have multiple selected instances as this command can be done
		// on standalone instance/cluster base only.
		if (isMultipleAsmInstances() && "DELETE_VOLUME".equals(m_event))
		{
			Vector vSelectedInstance = new Vector();
			if ("osm_cluster".equals(OsmUtil.getTargetType(m_pageInfo)))
				vSelectedInstance.add(m_selectedInstance.get(0));
			else
				vSelectedInstance.add(OsmUtil.getTargetName(m_pageInfo));
			return vSelectedInstance;
		}
		return m_selectedInstance;
	}

	public void setAvailableInstance (Vector vAvailableInstance)
	{
		m_availableInstance = vAvailableInstance;
	}

	public Vector getAvailableInstance ()
	{
		return m_availableInstance;
	}

	/**
	 * Every event that isSelectedInstancesCommand checks also appears in the rest of this
	 * expression. The result is therefore true exactly for enable, disable, enable all, disable
	 * all and delete, whatever the instance count.
	 */
	public boolean isRequireInProgressPage()
	{
		return isSelectedInstancesCommand() || "ENABLE_VOLUME".equals(m_event) ||
			"DISABLE_VOLUME".equals(m_event) || "ENABLE_ALL_VOLUME".equals(m_event) ||
			"DISABLE_ALL_VOLUME".equals(m_event) || "DELETE_VOLUME".equals(m_event);
	}

	/**
	 * True only when there is more than one instance and the event enables or disables volumes,
	 * either selected ones or all of them.
	 */
	public boolean isSelectedInstancesCommand()
	{
		return isMultipleAsmInstances() &&
			("ENABLE_VOLUME".equals(m_event) || "DISABLE_VOLUME".equals(m_event) ||
				"ENABLE_ALL_VOLUME".equals(m_event) || "DISABLE_ALL_VOLUME".equals(m_event));
	}

	public boolean isMultipleAsmInstances()
	{
		return (m_numberAvailableInstance > 1);
	}

	public void setFlexAsm(boolean bFlexAsm)
	{
		m_bflexAsm = bFlexAsm;
	}

	public boolean isFlexAsm()
	{
		return m_bflexAsm;
	}

	/**
	 * True only for an OFS-usage volume whose file system, found by device, reports availability
	 * up; any lookup exception gives false. getVolume() is dereferenced, so m_Volume must not be
	 * null here.
	 */
	public boolean isResizeViaOFS()
	{
		boolean bResult = false;
		if (getVolume().isUsageInitialized() && getVolume().isUsageOFS())
		{
			try
			{
				DataSourceOFS dsOFS = new DataSourceOFS(getEMConnection());
				OracleFileSystem ofs = dsOFS.getOFS(m_Volume.getVolumeDevice());
				bResult = (ofs != null && ofs.isAvailablilityUp());
			} catch (Exception ex) { }
		}
		return bResult;
	}

	/**
	 * Both methods replace m_Volume through setVolume, so the current volume changes as a side
	 * effect of the check.
	 */
	public boolean isVolumeOfsUsage(String sDiskGroup, String sVolumeName)
	{
		setVolume(sDiskGroup, sVolumeName);
		return (m_Volume != null && m_Volume.isUsageOFS());
	}

	public boolean isVolumeOpenUsage(String sDiskGroup, String sVolumeName)
	{
		setVolume(sDiskGroup, sVolumeName);
		// "Open" here means the volume's usage string does not pass util.isValidString.
		return (m_Volume != null && !util.isValidString(m_Volume.getUsage()));
	}

	public boolean hasDiskGroup()
	{
		return m_bHasDiskGroup;
	}

	/**
	 * Copies the create form into m_Volume and, when bValidate is set, checks the values. Returns
	 * errors keyed by localized field label, empty when every check passes.
	 */
	public Hashtable saveCreateVolumeData(PageInfo pageInfo, boolean bValidate)
	{
		Hashtable errors = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		m_Volume.setVolume(util.uppercaseString(request.getParameter("volName")));

		// The raw text is kept in m_showSize so the form shows again what was typed. -1.0 is the
		// second argument to stringToDouble, and the size check below reports an error when
		// getDoubleToIntValue gives 0 or less.
		m_Volume.setTotalSize(util.stringToDouble(m_showSize = request.getParameter("totalSize"), -1.0d));
		m_Volume.setTotalSizeUnit(request.getParameter("sizeUnit"));
		m_Volume.setPrimaryZBRCold("ColdZBR".equals(request.getParameter("primaryZBR")));

		String s;
		// When the mirrorZBR parameter is absent or not valid, the volume keeps its previous
		// mirror setting.
		if (util.isValidString(s = request.getParameter("mirrorZBR")))
			m_Volume.setMirrorZBRCold("ColdZBR".equals(s));

		// With no disk group from initialize, the disk group and redundancy come from the form and
		// the group's attributes are fetched again. m_bModifyRedundancy is reset to true, and a
		// normal group keeps the form's redundancy. Any other group's redundancy overwrites the
		// form value through updateVolumeRedundancy, which clears the flag for high or external
		// groups. With a disk group from initialize, the form's redundancy is used only for normal
		// or flex groups.
		if (!hasDiskGroup())
		{
			m_Volume.setDiskGroup(util.uppercaseString(request.getParameter("diskGroup")));
			m_Volume.setRedundancy(util.stringToString(request.getParameter("redundancy")));
			m_DiskGroup = null;
			m_bModifyRedundancy = true;
			try
			{
				DataSourceVolume dsVol = new DataSourceVolume(getEMConnection());
				// get data of selected disk group
				m_DiskGroup = dsVol.getDiskGroupAttributes(m_Volume.getDiskGroup());
			} catch (Exception ex) { }

			// A lookup that threw leaves m_DiskGroup null, which is reported as an invalid disk
			// group.
			if (m_DiskGroup == null)
				errors.put(rb.getString("DISK_GROUP"), rb.getString("MSG_INVALID_DISK_GROUP"));
			else
			{
				if (m_DiskGroup != null && !m_DiskGroup.isRedundancyNormal())
				 	updateVolumeRedundancy();
			}

		}
		else if( m_DiskGroup != null && (m_DiskGroup.isRedundancyNormal() || m_DiskGroup.isRedundancyFlex()))
			m_Volume.setRedundancy(util.stringToString(request.getParameter("redundancy")));

		if (bValidate)
		{
			if (!util.isValidString(m_Volume.getVolume()))
				errors.put(rb.getString("VOLUME"), rb.getString("MSG_SPECIFIED_VOLUME"));

			// The size must be positive according to getDoubleToIntValue. A positive size,
			// converted to unit "G", is then compared with the disk group's total free size,
			// unless the group is flex or its free size is unknown. For example, a converted size
			// of 12 against 10 free gives MSG_EXCEEDS_DG_FREE_SPACE.
			if (util.getDoubleToIntValue(m_Volume.getTotalSize(), m_Volume.getTotalSizeUnit()) <= 0)
				errors.put(rb.getString("SIZE"), rb.getString("MSG_SPECIFIED_SIZE"));
			else if (m_DiskGroup != null && !m_DiskGroup.isRedundancyFlex() && m_DiskGroup.isTotalFreeSizeInitialized() &&
				util.convertDoubleUnit(m_Volume.getTotalSize(), m_Volume.getTotalSizeUnit(), "G") >
					m_DiskGroup.getTotalFreeSize())
				errors.put(rb.getString("SIZE"), rb.getString("MSG_EXCEEDS_DG_FREE_SPACE"));

			// Only checked when the disk group was expected from the form.
			if (!hasDiskGroup() && !util.isValidString(m_Volume.getDiskGroup()))
				errors.put(rb.getString("DISK_GROUP"), rb.getString("MSG_SPECIFIED_DISK_GROUP"));

			// The stripe width must be a power of two from 4 to 1024: 4, 128 and 1024 pass, while
			// 2, 96 and 2048 fail.
			if (m_Volume.isStripeWidthInitialized() || util.isValidString(m_showStripeWidth))
			{
				int iStripeWidth = m_Volume.getStripeWidth();
				if (iStripeWidth < 4 || iStripeWidth > 1024 || !util.isPowerOfTwo(iStripeWidth))
					errors.put(rb.getString("STRIPE_WIDTH"), rb.getString("MSG_SPECIFIED_STRIPE_WIDTH"));
			}
		}
		return errors;
	}

	/**
	 * Validates first and creates only when no errors are found. Validation errors come back
	 * without touching the database, and a SQLException from the create reaches the caller. The
	 * create uses m_bModifyRedundancy and m_DiskGroup as validation left them.
	 */
	public Hashtable executeCreateVolume(PageInfo pageInfo)
		throws java.sql.SQLException
	{
		Hashtable errors = saveCreateVolumeData(pageInfo, true);

		if (util.isEmpty(errors))
		{
			DataSourceVolume dsVol = new DataSourceVolume(getEMConnection());
			dsVol.createVolume(getVolume(), m_bModifyRedundancy, m_DiskGroup);
		}
		return errors;
	}

	/**
	 * True when all four snapshot fields are unchanged. Size and unit are compared as stored, so
	 * 1024 M against an original 1 G counts as a change.
	 */
	public boolean isSameOnEditVolume()
	{
		return (m_Volume_orig.getTotalSize() == m_Volume.getTotalSize() &&
			m_Volume_orig.getTotalSizeUnit().equals(m_Volume.getTotalSizeUnit()) &&
			m_Volume_orig.isPrimaryZBRHot() == m_Volume.isPrimaryZBRHot() &&
			m_Volume_orig.isMirrorZBRHot() == m_Volume.isMirrorZBRHot());
	}

	/**
	 * Operator precedence groups this as (a volume is present with a valid device) or (the event
	 * is create), so create pages count as good before any device exists.
	 */
	public boolean isGoodVolume()
	{
		return (m_Volume != null && util.isValidString(m_Volume.getVolumeDevice()) ||
			"CREATE_VOLUME".equals(m_event));
	}

	/**
	 * Good volumes always get a breadcrumb; other volumes get one only outside the edit and view
	 * events.
	 */
	public boolean showBreadCrumb()
	{
		return isGoodVolume() || !"EVENT_EDIT_VOLUME".equals(m_event) &&
			!"EVENT_EDIT_VOLUME".equals(m_event) && !"VIEW_VOLUME".equals(m_event);
	}

	/**
	 * Always applies the primary ZBR setting. The mirror ZBR is applied only for non-external
	 * redundancy, and the size only for volumes without OFS usage, so an OFS volume keeps the size
	 * it was loaded with.
	 */
	public Hashtable saveEditVolumeData(PageInfo pageInfo)
	{
		Hashtable errors = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();

		m_Volume.setPrimaryZBRCold("ColdZBR".equals(request.getParameter("primaryZBR")));

		if (!m_Volume.isRedundancyExternal())
			m_Volume.setMirrorZBRCold("ColdZBR".equals(request.getParameter("mirrorZBR")));

		if (!m_Volume.isUsageOFS())
		{
			m_Volume.setTotalSize(util.stringToDouble(m_showSize = request.getParameter("totalSize"), -1.0d));
			m_Volume.setTotalSizeUnit(request.getParameter("sizeUnit"));

			if (util.getDoubleToIntValue(m_Volume.getTotalSize(), m_Volume.getTotalSizeUnit()) <= 0)
				errors.put(rb.getString("SIZE"), rb.getString("MSG_SPECIFIED_SIZE"));
			else
			{
				double d;
				// Only growth is checked against free space, and never for flex groups. For
				// example, with an original size of 10, a new converted size of 15 and 4 free, 4 -
				// (15 - 10) = -1 gives an error. A new size of 12 leaves 2 and passes, and any
				// size at or below 10 skips the check.
				if (!m_DiskGroup.isRedundancyFlex() &&
					(d = util.convertDoubleUnit(m_Volume.getTotalSize(), m_Volume.getTotalSizeUnit(), "G")) > m_Volume_orig.getTotalSize() &&
					 m_DiskGroup.getTotalFreeSize() - (d -  m_Volume_orig.getTotalSize()) < 0)
					errors.put(rb.getString("SIZE"), rb.getString("MSG_EXCEEDS_DG_FREE_SPACE"));
			}
		}
		return errors;
	}

	/**
	 * Like create: validates, then passes the current volume and the snapshot to modifyVolume so
	 * both the old and the new values reach the data source.
	 */
	public Hashtable executeResizeVolume(PageInfo pageInfo)
		throws java.sql.SQLException
	{
		Hashtable errors = saveEditVolumeData(pageInfo);
		if (util.isEmpty(errors))
		{
			DataSourceVolume vol = new DataSourceVolume(getEMConnection());
			vol.modifyVolume(getVolume(), m_Volume_orig);
		}
		return errors;
	}

	/**
	 * The bulk operations use the connection passed in rather than m_conn and act on m_Volume's
	 * disk group; the single-volume ones also pass m_alSelectedValue.
	 */
	public void executeEnableAllVolume(EMConnection emConnection)
		throws java.sql.SQLException
	{
		DataSourceVolume vol = new DataSourceVolume(emConnection);
		vol.enableAllVolume(getVolume().getDiskGroup());
	}

	public void executeDisableAllVolume(EMConnection emConnection)
		throws java.sql.SQLException
	{
		DataSourceVolume vol = new DataSourceVolume(emConnection);
		vol.disableAllVolume(getVolume().getDiskGroup());
	}

	public void executeEnableVolume(EMConnection emConnection)
		throws java.sql.SQLException
	{
		DataSourceVolume vol = new DataSourceVolume(emConnection);
		vol.enableVolume(getVolume().getDiskGroup(), m_alSelectedValue);
	}

	public void executeDisableVolume(EMConnection emConnection)
		throws java.sql.SQLException
	{
		DataSourceVolume vol = new DataSourceVolume(emConnection);
		vol.disableVolume(getVolume().getDiskGroup(), m_alSelectedValue);

	}

	public void executeDeleteVolume(EMConnection emConnection)
		throws java.sql.SQLException
	{
		DataSourceVolume vol = new DataSourceVolume(emConnection);
		vol.deleteVolume(getVolume().getDiskGroup(), m_alSelectedValue);
	}

	/**
	 * For view, edit and the all-volume events, the volume or disk group name is appended to the
	 * localized text; unknown events give "".
	 */
	public String getHeader()
	{
		if ("VIEW_VOLUME".equals(m_event))
			return (rb.getString("VIEW_VOLUME") + ((m_Volume != null) ? m_Volume.getVolume() : "") );
		else if ("CREATE_VOLUME".equals(m_event))
			return rb.getString("CREATE_VOLUME");
		else if ("EVENT_EDIT_VOLUME".equals(m_event))
			return (rb.getString("EDIT_VOLUME") + m_Volume.getVolume());
		else if ("ENABLE_VOLUME".equals(m_event))
			return rb.getString("ENABLE_VOLUME");
		else if ("DISABLE_VOLUME".equals(m_event))
			return rb.getString("DISABLE_VOLUME");
		else if ("ENABLE_ALL_VOLUME".equals(m_event))
			return (rb.getString("ENABLE_ALL_VOLUME") + m_Volume.getDiskGroup());
		else if ("DISABLE_ALL_VOLUME".equals(m_event))
			return (rb.getString("DISABLE_ALL_VOLUME") + m_Volume.getDiskGroup());
		else
			return "";
	}

	/**
	 * OFS is tested before OFS primary, so a volume reporting both shows as OFS. Any other usage
	 * that passes util.isValidString is shown as stored, untranslated.
	 */
	public String getUsage()
	{
		if (m_Volume == null)
			return "";
		else if (m_Volume.isUsageOFS())
			return rb.getString("OFS");
		else if (m_Volume.isUsageOFSPrimary())
			return rb.getString("OFS_PRIMARY");
		else if (util.isValidString(m_Volume.getUsage()))
			return m_Volume.getUsage();
		else
			return rb.getString("OTHER");
	}

	/**
	 * A volume with none of the three redundancy flags is shown as inheriting its disk group's
	 * redundancy.
	 */
	public String getRedundancyLocale()
	{
		if (m_Volume == null)
			return "";
		else if (m_Volume.isRedundancyNormal())
			return rb.getString("NORMAL");
		else if (m_Volume.isRedundancyHigh())
			return rb.getString("HIGH");
		else if (m_Volume.isRedundancyExternal())
			return rb.getString("EXTERNAL");
		else
			return rb.getString("INHERIT_DISK_GROUP");
	}

	/**
	 * Builds the statements for the current event from the same state the matching execute method
	 * uses; they are served through the sqlList attribute. VIEW_VOLUME and unknown events give an
	 * empty Vector.
	 */
	public Vector getSqlGenerator()
	{
		if ("CREATE_VOLUME".equals(m_event))
		{
			return AvdInterface.createVolume(getVolume(), m_bModifyRedundancy, m_DiskGroup);
		}
		if ("ENABLE_ALL_VOLUME".equals(m_event))
			return AvdInterface.enableAllVolume(getVolume().getDiskGroup());
		if ("DISABLE_ALL_VOLUME".equals(m_event))
			return AvdInterface.disableAllVolume(getVolume().getDiskGroup());
		if ("ENABLE_VOLUME".equals(m_event))
			return AvdInterface.enableVolume(getVolume().getDiskGroup(), m_alSelectedValue);
		if ("DISABLE_VOLUME".equals(m_event))
			return AvdInterface.disableVolume(getVolume().getDiskGroup(), m_alSelectedValue);
		if ("EVENT_EDIT_VOLUME".equals(m_event))
			return AvdInterface.modifyVolume(getVolume(), m_Volume_orig);
		if ("DELETE_VOLUME".equals(m_event))
			return AvdInterface.deleteVolume(getVolume().getDiskGroup(), m_alSelectedValue);

		return new Vector();
	}

	public void setCancelURL(String cancelURL)
	{
		m_CancelURL = cancelURL;
	}

	public String getCancelURL()
	{
		return m_CancelURL;
	}

	/**
	 * Returns the page path for each action event; VIEW_VOLUME and any other event give null.
	 */
	public String getPageName()
	{
		String sPageName = null;
		if ("CREATE_VOLUME".equals(m_event))
			sPageName = "/database/osm/ofs/createVolume";
		else if ("ENABLE_ALL_VOLUME".equals(m_event))
			sPageName = "/database/osm/ofs/enableAllVolume";
		else if ("DISABLE_ALL_VOLUME".equals(m_event))
			sPageName = "/database/osm/ofs/disableAllVolume";
		else if ("ENABLE_VOLUME".equals(m_event))
			sPageName = "/database/osm/ofs/enableVolume";
		else if ("DISABLE_VOLUME".equals(m_event))
			sPageName = "/database/osm/ofs/disableVolume";
		else if ("EVENT_EDIT_VOLUME".equals(m_event))
			sPageName = "/database/osm/ofs/editVolume";
		else if ("DELETE_VOLUME".equals(m_event))
			sPageName = "/database/osm/ofs/deleteVolume";
		return sPageName;
	}

	/**
	 * Keeps the bundle and the locale in step so every later rb lookup uses this locale.
	 */
	public void setLocale(Locale locale)
	{
		m_locale = locale;
		rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), locale);
	}

	public Locale getLocale()
	{
		return m_locale;
	}

	public void resetVolumeList()
	{
		rangeResultSet = null;
	}

	/**
	 * Loads the list once, only when the disk group name is valid and a connection exists; later
	 * calls return the cached result until resetVolumeList. An exception leaves it null, which
	 * getLength turns into zero rows.
	 */
	public RangeAccessResultSet getVolumeList()
	{
		try
		{
			if (util.isValidString(getDiskGroup()) &&
				rangeResultSet == null && m_conn != null)
				rangeResultSet = new DataSourceVolume(m_conn).getDiskGroupVolume(getDiskGroup(), blockSize);
		}
		catch (Exception ex)
		{
		}
		return rangeResultSet;
	}

	/**
	 * Values of 0 or less become 1, and both row counters restart at the same index.
	 */
	public void setStartIndex(int startIndex)
	{
		m_startIndex = (startIndex > 0) ? startIndex : 1;
		iRowIndex = m_startIndex;
		iRowSelectIndex = m_startIndex;
	}

	public int getStartIndex()
	{
		return m_startIndex;
	}

	public void setBlockSize(int iBlockSize)
	{
		blockSize = iBlockSize;
	}

	public int getBlockSize()
	{
		return blockSize;
	}

	/**
	 * View and edit need exactly one selected volume. A count below 1, including -1 for a null
	 * list, sets MSG_NO_OBJECT_SELECTED, and a count above 1 sets the one-volume message. Every
	 * other event passes.
	 */
	public boolean isValidFromVolumeTab(PageInfo pageInfo, String event)
	{
		boolean bResult = false;

		int count = getSelectedValueCount();
		if ("VIEW_VOLUME".equals(event) && count != 1)
			Message.setErrorMessage(pageInfo, (count < 1) ? "MSG_NO_OBJECT_SELECTED" : "MSG_VIEW_ONE_VOLUME");
		else if ("EVENT_EDIT_VOLUME".equals(event) && count != 1)
			Message.setErrorMessage(pageInfo, (count < 1) ? "MSG_NO_OBJECT_SELECTED" : "MSG_EDIT_ONE_VOLUME");
		else
			bResult = true;

		return bResult;
	}

	public void setSelectedValue(ArrayList alSelectedValue)
	{
		m_alSelectedValue = alSelectedValue;
	}

	private int getSelectedValueCount()
	{
		return (m_alSelectedValue != null) ? m_alSelectedValue.size() : -1;
	}

	/**
	 * The lookup goes through ArrayList.contains, which uses equals, so names must match exactly,
	 * including case.
	 */
	private boolean isSelected(String sVolName)
	{
		boolean bResult = false;

		if (util.isValidString(sVolName) && m_alSelectedValue != null && !m_alSelectedValue.isEmpty())
			bResult = m_alSelectedValue.contains(sVolName);
		return bResult;
	}

	/**
	 * The message argument is the disk group name for the all-volume events and the joined
	 * selected names otherwise; events with no question give "".
	 */
	private String getConfirmation()
	{
		String sResult = "";
		StringBuffer sb = new StringBuffer();
		Object[] args;

		if ("ENABLE_ALL_VOLUME".equals(m_event) || "DISABLE_ALL_VOLUME".equals(m_event))
			sb.append(getVolume().getDiskGroup());
		else
			sb.append(getSelectedVolume());

		args = new Object[]{sb.toString()};
		if ("ENABLE_VOLUME".equals(m_event))
			sResult = Message.getString(m_pageInfo, "QUEST_ENABLE_VOL", args);
		else if ("DISABLE_VOLUME".equals(m_event))
			sResult = Message.getString(m_pageInfo, "QUEST_DISABLE_VOL", args);
		else if ("ENABLE_ALL_VOLUME".equals(m_event))
			sResult = Message.getString(m_pageInfo, "QUEST_ENABLE_ALL_VOL", args);
		else if ("DISABLE_ALL_VOLUME".equals(m_event))
			sResult = Message.getString(m_pageInfo, "QUEST_DISABLE_ALL_VOL", args);
		else if ("DELETE_VOLUME".equals(m_event))
			sResult = Message.getString(m_pageInfo, "QUEST_DELETE_VOL", args);

		return sResult;
	}

	public void setShowAll(boolean bShowAll)
	{
		this.bShowAll = bShowAll;
	}

	public boolean isShowAll()
	{
		return bShowAll;
	}

	/**
	 * Reorders the result set, then reloads from row 1, which also resets the start index to 1.
	 */
	public void setOrderBy(int columnIndex, boolean bAscending)
	{
		if (getVolumeList() != null)
		{
			rangeResultSet.setOrderBy(columnIndex, bAscending);
			getBlockData(1);
		}
	}

	/**
	 * Records the start index, then has the result set fetch the block that begins at the given
	 * index.
	 */
	public void getBlockData(int startIndex)
	{
		setStartIndex(startIndex);
		if (getVolumeList() != null)
			rangeResultSet.getBlockResultSet(startIndex);
	}

	/**
	 * Joins the names with the localized FIELD_SEPARATOR: ["V1","V2"] gives "V1", the separator,
	 * then "V2". A null or empty list gives "".
	 */
	public String getSelectedVolume()
	{
		StringBuffer sb = new StringBuffer();

		if (m_alSelectedValue != null && !m_alSelectedValue.isEmpty())
		{
			int iMaxCount = m_alSelectedValue.size();
			String sFieldSeparator = Message.getString(m_pageInfo, "FIELD_SEPARATOR");
			String sSeparator = "";

			for (int i = 0; i < iMaxCount; i++)
			{
				sb.append(sSeparator + (String) m_alSelectedValue.get(i));
				sSeparator = sFieldSeparator;
			}
		}
		return  sb.toString();
	}

	////////////////////////////////////////////////////////////
	//
	// Methods for the oracle.cabo.ui.data.DataSet interface

	public DataObject getItem(int index)
	{
		// Clears per-row state before the next row is loaded.
		m_mountPoint = "";
		// index is zero-based and the result set is one-based: with 30 rows, index 0 reads row 1,
		// and index 30 or more gives -1 and an empty Volume. getLength may also trigger the lazy
		// list load.
		m_choiceIndex = (getLength() > index) ? index + 1 : -1;
		m_Volume = (m_choiceIndex < 0 || rangeResultSet == null) ? new Volume() :
			DataSourceVolume.makeVolume(rangeResultSet.getDataAt(m_choiceIndex));
		// Table rows show the size formatted for the locale, the same as the view page.
		m_showSize = (m_Volume.isTotalSizeInitialized()) ? util.getDoubleInLocale(m_Volume.getTotalSize(), getLocale()) : "";
		return this;
	}

	/**
	 * Calling this loads the list if needed; a missing list or a negative count gives 0.
	 */
	public int getLength()
	{
		int iResult = (getVolumeList() != null) ? rangeResultSet.getTotalRowCount() : 0;
		return (iResult > 0) ? iResult : 0;
	}

 	/**
 	 * Answers attribute keys for the current row or form state, and unknown keys give "". Row
 	 * attributes read m_Volume as getItem or the last form handler left it, so the call order
 	 * decides which volume is described.
 	 */
 	public Object selectValue(RenderingContext context, Object selectValue)
	{
		String select = (String)selectValue;
		if (ATTR_HEADER.equals(select))
			return getHeader();

		else if (ATTR_IS_SELECTED.equals(select))
			return (new Boolean(isSelected(m_Volume.getVolume())));

		else if (ATTR_DISK_GROUP.equals(select))
			return ((m_Volume.isDiskGroupInitialized()) ? m_Volume.getDiskGroup() : "");

		else if (ATTR_DISK_GROUP_SPACE.equals(select))
			return ((m_DiskGroup != null && m_DiskGroup.isTotalFreeSizeInitialized()) ?
				util.getDoubleInLocale(m_DiskGroup.getTotalFreeSize(), getLocale()) : "");

		else if (ATTR_MODIFY_REDUNDANCY.equals(select))
			return (m_bModifyRedundancy) ? "true" : "false";

		else if (ATTR_VOLUME_NAME.equals(select))
			return ((m_Volume.isVolumeInitialized()) ? m_Volume.getVolume() : "");

		else if (ATTR_VIEW_VOLUME_URL.equals(select))
			return getViewVolumeURL();

		else if (ATTR_VOLUME_DEVICE.equals(select))
			return ((m_Volume.isVolumeDeviceInitialized()) ? m_Volume.getVolumeDevice() : "");

		else if (ATTR_MOUNT_POINT.equals(select))
			return ((m_Volume.isMountPathInitialized()) ? m_Volume.getMountPath() : "");

		else if (ATTR_OFS_URL.equals(select))
			return getOfsURL();

		else if (ATTR_STATE.equals(select))
		{
			// A remote state takes precedence over enabled or disabled; with no state known the
			// cell is empty.
			if (m_Volume.isStateInitialized() && m_Volume.isStateRemote())
				return rb.getString("REMOTE");
			else
				return ((m_Volume.isStateInitialized()) ? rb.getString((m_Volume.isStateEnabled()) ? "ENABLED" : "DISABLED") : "");
		}

		else if (ATTR_USAGE.equals(select))
			return ((isGoodVolume()) ? getUsage() : "");

		else if (ATTR_TOTAL_SIZE.equals(select))
			return m_showSize;

		else if (ATTR_SIZE_UNIT.equals(select))
			return ((isGoodVolume()) ? m_Volume.getTotalSizeUnit() : "");

		else if (ATTR_DG_ALLOCATED_SPACE.equals(select))
			return ((isGoodVolume() && m_Volume.isDiskGroupAllocatedSpaceInitialized()) ? util.getDoubleInLocale(m_Volume.getDiskGroupAllocatedSpace(), getLocale()) : "");

		else if (ATTR_REDUNDANCY.equals(select))
			return ((m_Volume.isRedundancyInitialized()) ? m_Volume.getRedundancy() : "");

		else if (ATTR_REDUNDANCY_LOCALE.equals(select))
			return ((isGoodVolume()) ? getRedundancyLocale() : "");

		else if (ATTR_STRIPE_WIDTH.equals(select))
			return ((isGoodVolume()) ? ((m_Volume.isStripeWidthInitialized()) ?
				(m_Volume.getStripeWidth() + "") : m_showStripeWidth) : "");

		else if (ATTR_STRIPE_WIDTH_UNIT.equals(select))
			return (m_Volume.getStripeWidthUnit());

		else if (ATTR_STRIPE_COLUMNS.equals(select))
			return ((isGoodVolume()) ? (m_Volume.getStripeColumns() + "") : "");

		else if (ATTR_IS_OFS.equals(select))
			return (new Boolean(m_Volume.isUsageOFS()));

		else if (ATTR_USAGE_OFS.equals(select))
			return ((m_Volume.isUsageOFS()) ? "true" : "false");

		else if (ATTR_CANCEL_URL.equals(select))
			return (getCancelURL());

		else if (ATTR_TABLE_DATA.equals(select))
			return getRowData();

		else if (ATTR_HAVE_DATA.equals(select))
			return ((getLength() > 0) ? "1" : "0");

		else if (ATTR_START_INDEX.equals(select))
			return (new Integer(getStartIndex()));

		else if (ATTR_SHOW_ADVANCED_OPT.equals(select))
			return ((isShowOption()) ? "true" : "false");

		else if (ATTR_LENGTH.equals(select))
			return (new Integer(getLength()));

		else if (ATTR_BLOCK_SIZE.equals(select))
			return (new Integer(getBlockSize()));

		else if (ATTR_CONFIRMATION.equals(select))
			return (getConfirmation());

		else if (ATTR_HAS_DISK_GROUP.equals(select))
			return ((hasDiskGroup()) ? "true" : "false");

		else if (ATTR_SQL_LIST.equals(select))
			return (getSqlGenerator());

		else if (ATTR_RESIZE_VIA_OFS.equals(select))
			return ((isResizeViaOFS()) ? "true" : "false");

		else if (ATTR_OFS_STATE.equals(select))
			return (rb.getString((isResizeViaOFS()) ? "MOUNTED" : "DISMOUNTED"));

		else if (select.indexOf(ATTR_SORT_COLUMN) == 0)
		{
			// For example, the key "sortColumn3" parses to 3. If the result set is sorted on
			// column 3, the answer is "ascending" or "descending", otherwise "". A negative sort
			// index means no sort, so nothing matches.
			String sResult = "";
			if (rangeResultSet != null)
			{
				int sortColumn = rangeResultSet.getSortingColumnIndex();
				int iValue = util.stringToInt(select.substring(ATTR_SORT_COLUMN.length()));
				if (sortColumn >= 0 && sortColumn == iValue)
					sResult = (rangeResultSet.isSortedByAscending()) ? "ascending" : "descending";
			}
			return sResult;
		}
		else if (ATTR_PRIMARY_ZBR.equals(select))
			return ((isGoodVolume()) ? ((m_Volume.isPrimaryZBRHot()) ? "HotZBR" : "ColdZBR") : "");

		else if (ATTR_MIRROR_ZBR.equals(select))
			return ((isGoodVolume()) ? ((m_Volume.isMirrorZBRHot()) ? "HotZBR" : "ColdZBR") : "");

		else if (ATTR_ALLOCATION_UNIT.equals(select))
			return ((m_Volume.isVolumeAllocationUnitInitialized()) ? (m_Volume.getVolumeAllocationUnit() + "") : "");

		else if (ATTR_HIDE_MIRROR_ZBR.equals(select))
			return (new Boolean(m_Volume.isRedundancyExternal()));

		else if (ATTR_SHOW_MIRROR_ZBR.equals(select))
			return (new Boolean(!m_Volume.isRedundancyExternal()));

		else if (ATTR_CREATION_TIME.equals(select))
			return ((isGoodVolume() && m_Volume.isCreationTimeInitialized()) ? TimeInterval.getDateFormatTimeZone(m_Volume.getCreationTime(), getLocale()) : "");

		else if (ATTR_MODIFICATION_TIME.equals(select))
			return ((isGoodVolume() && m_Volume.isModificationTimeInitialized()) ? TimeInterval.getDateFormatTimeZone(m_Volume.getModificationTime(), getLocale()) : "");

		else if (ATTR_GOOD_VOLUME.equals(select)) {
			return (new Boolean(isGoodVolume()));
		}
		else if (ATTR_BAD_VOLUME.equals(select)) {
			return (new Boolean(!isGoodVolume()));
		}
		else if (ATTR_SELECTED_VOLUMES.equals(select))
			return getSelectedVolume();

		else if (ATTR_SHOW_SEL_VOLUMES.equals(select))
			return (new Boolean(!"ENABLE_ALL_VOLUME".equals(m_event) && !"DISABLE_ALL_VOLUME".equals(m_event)));

		else if (ATTR_SHOWALL.equals(select))
			return ((m_iShowAllThreshold > getLength()) ? "yes" : "no");

		else if (ATTR_AVAILABLE_INSTANCES.equals(select))
			return getAvailableInstance();

		else if (ATTR_SELECTED_INSTANCES.equals(select))
			return getSelectedInstance();

		else if (ATTR_RAC_SEL_HEADER.equals(select))
			return rb.getString(m_sSelAsmHeader);

		else if (ATTR_USABLE_VISIBLE.equals(select))
			return getUsableFreeSizeVisible();

		else if (ATTR_UNPROT_VISIBLE.equals(select))
			return getUnprotectedChoiceVisible();

		else
			return "";
	}

	/**
	 * Pages through PagedDataObjectList with a zero-based offset of m_startIndex - 1: a start
	 * index of 26 with a block of 25 gives offset 25 and a page size of 25. With showAll set, the
	 * page size is the full length.
	 */
	private DataObjectList getRowData()
	{
		PagedDataObjectList pdol = new PagedDataObjectList(this, (isShowAll()) ? getLength() : getBlockSize(), m_startIndex - 1);
		return pdol;
	}
}
