/*
 * Backs a JSF page and popup that build the list of ASM disk groups: disks are discovered through
 * the page model's ASM job, picked or typed into the popup, and saved as DbProvisioningASMConfig
 * rows in the page model's config bean. setPageModel must run before the other handlers, and
 * setMode("ADD" or "EDIT") loads the popup fields before it opens. The validators clear
 * isPopUpValid, and returnFromASMDiskPopup writes nothing while it is false;
 * validateASMDiskGroupName is the only place that sets it back to true. AU size and the three
 * compatibility values sit in config-bean maps keyed by the current diskGroupName, so that field
 * decides which group they are read from and written to.
 */
package oracle.sysman.db.provisioning.ui.view.common.asmstorage;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfig;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfigurationData;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.ui.beans.asmstorage.DbProvisioningASMDiskBean;
import oracle.sysman.db.provisioning.ui.pagemodel.common.asmstorage.DbProvisioningASMStoragePageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * The component bindings below can be null when the page has no matching component, so every
 * partial-target refresh first checks its binding for null.
 */
public class DbProvisioningASMStorageViewBean
{
  private DbProvisioningResourceMapperBean resMapper;

  private DbProvisioningASMStoragePageModel pageModel;

  /**
   * This flag is read and written only through its accessors; handleLockClick toggles the lock on
   * the page model and config bean, not here.
   */
  private boolean asmConfigLock;

  /**
   * Image paths the page reads through the getters; nothing in this class switches between them.
   */
  private String lockedImg = "/images/credentialprov_ena.png";

  private String unlockedImg = "/images/unlock_ena.png";

  /**
   * handleLockClick compares the firing component's id with this link's id, ignoring case, to
   * decide whether a click toggles the lock.
   */
  private RichCommandImageLink asmConfigLockComp;

  /**
   * validateASMDiskGroupName passes this component to validateASMList so that disk-list errors are
   * reported against the disk-list field.
   */
  private RichInputText asmDiskListComp;  

  /**
   * The defaults below fill the popup in ADD mode when the selected profile has no value for the
   * field.
   */
  private static final String DEFAULT_DISK_GROUP_NAME = "DATA";

  private static final String DEFAULT_DISK_STRING = "/dev/raw/*";
  private static final String DEFAULT_DISK_REDUNDANCY = "NORMAL";
  private static final String DEFAULT_DISK_LIST = "";
  /**
   * searchForDisks restores these two status texts, while setMode and the selection handlers build
   * the texts from the prefixes below.
   */
  private static final String DEFAULT_SELECTED_DISK_DETAILS = "Disks selected: 0";
  private static final String DEFAULT_TOTAL_SIZE_DETAILS = "   Total size(MB): 000000";
  /**
   * Prefixes joined with the running counts, e.g. 3 disks of 1024 MB each give "Disks selected: 3"
   * and "\t Total size(MB): 3072".
   */
  private String diskSizePre = "Disks selected: ";
  private String totalSizePre = "\t Total size(MB): ";
  

  /**
   * Also the key for the AU-size and compatibility maps, so changing it switches which group's
   * attributes the getters and setters reach.
   */
  private String diskGroupName = DEFAULT_DISK_GROUP_NAME;

  /**
   * Comma-separated disk paths typed by hand; returnFromASMDiskPopup normalises it with
   * refineDiskGroupList before storing it.
   */
  private String diskGroupList;

  /**
   * Discovery pattern passed to submitAsmJob; setMode in EDIT rewrites it from the group's first
   * disk.
   */
  private String diskString = DEFAULT_DISK_STRING;
  private String diskSelectedDetails = DEFAULT_SELECTED_DISK_DETAILS;
  private String totalSizeDetails = DEFAULT_TOTAL_SIZE_DETAILS;

  /**
   * Rows of the disk table; a row's isCheck flag marks it as chosen for the group being added or
   * edited.
   */
  private List<DbProvisioningASMDiskBean> discoveredDisks;

  /**
   * searchDisks and enterDisks mirror the two radio choices; selectEnterDisks keeps them opposite
   * and updateDataBeforeLaunch resets to searching.
   */
  private boolean searchDisks = true;
  private boolean enterDisks = false;
  
  private boolean isSelectAllChecked = false;
  
  private boolean configGIMR = false;
  private boolean configASMFD = true;

  /**
   * One of the diskRedundancyList values; validateASMList derives the minimum disk count from it.
   */
  private String diskRedundancy;

  private List<String> diskRedundancyList = new ArrayList<String>();

  private List<String> auList = new ArrayList<String>();

  /**
   * Overwritten from the ASM table's selection each time its getter runs, so a value given to the
   * setter does not last.
   */
  private List<DbProvisioningASMConfig> selectedASMConfigDataObjs;

  /**
   * Either "ADD" or "EDIT", always compared ignoring case; any other value makes setMode and
   * returnFromASMDiskPopup do nothing.
   */
  private String mode = "ADD";

  /**
   * Table of configured disk groups; its selected rows feed EDIT mode and handleRemove.
   */
  private oracle.adf.view.rich.component.rich.data.RichTable asmTable;

  /**
   * Table of discovered disks; selectOrNot reads its selected row to find which disk a checkbox
   * belongs to.
   */
  private oracle.adf.view.rich.component.rich.data.RichTable diskTable;

  /**
   * The three location choices are refreshed after groups are added, edited or removed so that
   * their lists show the current group names.
   */
  private oracle.adf.view.rich.component.rich.input.RichSelectOneChoice diskListSpLoc;

  private oracle.adf.view.rich.component.rich.input.RichSelectOneChoice diskListOcrVdskLoc;

  private oracle.adf.view.rich.component.rich.input.RichSelectOneChoice diskListGIMRLoc;
  
  private oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton asmDeleteBtn;

  private oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton asmAddBtn;

  private oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton asmEditBtn;
  
  private oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton diskSearchBtn;

  private oracle.adf.view.rich.component.rich.layout.RichToolbar asmToolbar;

  private oracle.adf.view.rich.component.rich.layout.RichToolbar diskToolbar;

  private oracle.adf.view.rich.component.rich.output.RichOutputText diskStatusbar;

  private oracle.adf.view.rich.component.rich.output.RichOutputText totalSizeStatusbar;

  private oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox selectOne;

  private oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox configureGIMRCheckBox;

  private oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox configureASMFDCheckBox;
  
  private oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox selectAll;

  /**
   * Result of the last popup validation pass; returnFromASMDiskPopup returns without saving while
   * it is false.
   */
  private boolean isPopUpValid = false;

  private static Logger m_log = Logger.getLogger(DbProvisioningASMStorageViewBean.class);

  /**
   * Allocation unit values offered in auList, kept as strings because they are joined straight
   * into the disk group attribute text.
   */
  private static final String AU_1M = "1";
  private static final String AU_2M = "2";
  private static final String AU_4M = "4";
  private static final String AU_8M = "8";
  private static final String AU_16M = "16";
  private static final String AU_32M = "32";
  private static final String AU_64M = "64";
  private String allocationUnitSize = AU_1M;

  /**
   * Lower bounds used by the ASM and ADVM compatibility validators and by isShowDiskCompatibility.
   */
  private static final String VERSION_10_1 = "10.1.0.0.0";
  private static final String VERSION_11_2 = "11.2.0.0.0";
  private static final String VERSION_11_2_0_3 = "11.2.0.3.0";
  /**
   * The matching is-accessors compute their answers from the GI version and do not read these two
   * fields.
   */
  private boolean showDiskCompatibility = false;
  private boolean showGIMRSetupChoice = false;
  /**
   * Count and total size (summed from the discovered disks' size strings) of the checked disks,
   * shown through the status texts.
   */
  private int numberOfChooseDisk = 0;
  private int totalSize = 0;
  private int discoveredSize = 0;

  /**
   * Fills the choice lists in display order, NORMAL first for redundancy and 1 up to 64 for
   * allocation unit, and starts with an empty discovered-disk list.
   */
  public DbProvisioningASMStorageViewBean()
  {
    m_log.info(" DbProvisioningASMStorageViewBean CONSTRUCTOR ");
    resMapper = new DbProvisioningResourceMapperBean();
    diskRedundancyList.add("NORMAL");
    diskRedundancyList.add("EXTERNAL");
    diskRedundancyList.add("HIGH");
    auList.add(AU_1M);
    auList.add(AU_2M);
    auList.add(AU_4M);
    auList.add(AU_8M);
    auList.add(AU_16M);
    auList.add(AU_32M);
    auList.add(AU_64M);
    diskRedundancy = DEFAULT_DISK_REDUNDANCY;
    allocationUnitSize = AU_1M;
    discoveredDisks = new ArrayList<DbProvisioningASMDiskBean>();
    
  }
  
  /**
   * Runs discovery for diskString and shows only disks not already used by a configured group,
   * with every row unchecked and the count, total and select-all box reset.
   */
  public void searchForDisks(ActionEvent ae)
   { 
	  setIsSelectAllChecked(false);
	  setNumberOfChooseDisk(0);
	  setTotalSize(0);
	  diskSelectedDetails = DEFAULT_SELECTED_DISK_DETAILS;
	  totalSizeDetails = DEFAULT_TOTAL_SIZE_DETAILS;
	  selectAll.setValue(false); 
      if(discoveredDisks == null){
    	  discoveredDisks = new ArrayList<DbProvisioningASMDiskBean>();
      }
      String jobbResult = pageModel.submitAsmJob(diskString);
      List<DbProvisioningASMDiskBean> newDiskList = DbProvisioningUIUtil.getASmDiskList(jobbResult);
      discoveredDisks.clear();
      DbProvisioningASMConfigurationData asmBean = null;
  	if(null != pageModel){
  		asmBean = pageModel.getAsmConfigBean();
  	}
      List<DbProvisioningASMConfig> asmConfigData = asmBean.getAsmConfigData();
      
      List<DbProvisioningASMDiskBean> showDiksList  = new ArrayList<DbProvisioningASMDiskBean>();
      // Expands every configured group's comma list into beans with empty size; e.g.
      // "/dev/raw/raw1,/dev/raw/raw2" adds two entries.
      for(int i=0; i != asmConfigData.size();i++){
    	  String[] asmLists=asmConfigData.get(i).getAsmDiskList().split(",");
    	  for(int j=0; j != asmLists.length; j++){
    		  showDiksList.add(new DbProvisioningASMDiskBean(asmLists[j],""));
    	  }
      }
      if(newDiskList!=null && showDiksList!=null){
      // Copies each used disk's size from the first discovered disk of the same name into the
      // used-disk entry.
      for(int j=0; j != showDiksList.size();j++){
    	  for(int i=0; i != newDiskList.size(); i++){
    		  if(newDiskList.get(i).getDiskName().equals(showDiksList.get(j).getDiskName())){
    			  showDiksList.get(j).setDiskSize(newDiskList.get(i).getDiskSize());
    			  break;
    		  }
    	  }
      }
      }
      // Drops from the discovery result every entry that the disk bean's equals matches to a used
      // disk, so a disk taken by one group is not offered to another.
      newDiskList.removeAll(showDiksList);
	  discoveredDisks.addAll(newDiskList);
	   
      // Every remaining row starts unchecked, which keeps the rows consistent with the count and
      // total zeroed above.
      for(int i=0;i<discoveredDisks.size();i++)
       {
         discoveredDisks.get(i).setIsCheck(false);
       } 
      
      if(null != diskTable)
      {
      	AdfUtil.addPartialTarget(diskTable);
      }
      if(null != selectAll)
      {
      	AdfUtil.addPartialTarget(selectAll);
      }
      if(null != diskStatusbar)
      {
      	AdfUtil.addPartialTarget(diskStatusbar);
      }
      if(null != totalSizeStatusbar)
      {
      	AdfUtil.addPartialTarget(totalSizeStatusbar);
      }
   }

  /**
   * Stores the page model and, only when the config bean has no disk groups yet, seeds them from
   * the selected profile's disk list, group name and redundancy entries, so existing rows survive
   * later calls.
   */
  public void setPageModel(DbProvisioningASMStoragePageModel pageModel)
  {
    m_log.info(" DbProvisioningASMStorageViewBean  setPageModel:" + pageModel);
    this.pageModel = pageModel;

    DbProvisioningASMConfigurationData asmBean = null;

    if (null != pageModel)
    {
      asmBean = pageModel.getAsmConfigBean();
    }
    if (null != asmBean)
    {
      String asmDiskList = null;
      String asmDiskString = diskString;
      String asmDiskGroupName = null;
      String asmRedundancy = null;
      DbProvisioningProfile profile = asmBean.getSelectedProfile();
      if (null != profile)
      {
        asmDiskList = (String)profile.getProfileData().get("ASM_DISK_LISTS");
        // The profile's disk string is only logged here; setMode is where it reaches the
        // diskString field.
        asmDiskString = (String)profile.getProfileData().get("ASM_DISK_STRING");
        asmDiskGroupName = (String)profile.getProfileData().get("DISK_GROUP_NAMES");
        asmRedundancy = (String)profile.getProfileData().get("REDUNDANCYS");
      }
      m_log.info("ASM DISK LIST : " + asmDiskList);
      m_log.info("ASM DISK STRING  : " + asmDiskString);
      m_log.info("ASM DISK GROUP NAME : " + asmDiskGroupName);
      m_log.info("ASM DISK REDUNDANCY  : " + asmRedundancy);
      if(null == asmBean.getAsmConfigData() || asmBean.getAsmConfigData().size() == 0)
      {
      // Runs only on an empty or null group list; refreshDiskGroupNames then updates the group
      // names the page model offers elsewhere.
      asmBean.computeASMDiskInfoFromProfile(asmBean, asmDiskList, asmDiskGroupName, asmRedundancy);
	  getPageModel().refreshDiskGroupNames();
      }
    }

  }

  public DbProvisioningASMStoragePageModel getPageModel()
  {
    return pageModel;
  }

  public void setResMapper(DbProvisioningResourceMapperBean resMapper)
  {
    this.resMapper = resMapper;
  }

  public DbProvisioningResourceMapperBean getResMapper()
  {
    return resMapper;
  }

  public void setAsmConfigLock(boolean asmConfigLock)
  {
    this.asmConfigLock = asmConfigLock;
  }

  public boolean isAsmConfigLock()
  {
    return asmConfigLock;
  }

  public String getLockedImg()
  {
    return lockedImg;
  }

  public String getUnlockedImg()
  {
    return unlockedImg;
  }
  
  public void setConfigGIMR(boolean configGIMR)
  {
    this.configGIMR = configGIMR;
  }

  public boolean isConfigGIMR()
  {
    return configGIMR;
  }

  /**
   * Acts only when the click comes from the lock link, then flips both lock flags and refreshes
   * the link and the add, edit and delete buttons.
   */
  public void handleLockClick(ActionEvent actionEvent)
  {
    m_log.info(" action Event " + actionEvent.getComponent() + " : " + actionEvent.getSource());
    if (actionEvent.getComponent().getId().compareToIgnoreCase(this.asmConfigLockComp.getId()) == 0)
    {
      if ((null != this.pageModel) && (null != this.pageModel.getAsmConfigBean()))
      {
        DbProvisioningASMConfigurationData asmConfigData = this.pageModel.getAsmConfigBean();
        if (null != asmConfigData)
        {
          m_log.info(" setting all vars to locked : ");
        }
        // The two flags are flipped separately, so they stay equal only if they were equal before
        // the click.
        asmConfigData.setAllVarsLocked(!asmConfigData.isAllVarsLocked());
        this.pageModel.setLockAllVars(!this.pageModel.isLockAllVars());

      }
      AdfUtil.addPartialTarget(this.asmConfigLockComp);
      if (null != this.asmAddBtn)
      {
    	  AdfUtil.addPartialTarget(this.asmAddBtn);
      }
      if (null != this.asmEditBtn)
      {
    	  AdfUtil.addPartialTarget(this.asmEditBtn);
      }
      if (null != this.asmDeleteBtn)
      {
    	  AdfUtil.addPartialTarget(this.asmDeleteBtn);
      }

    }

  }

  public void setAsmConfigLockComp(RichCommandImageLink asmConfigLockComp)
  {
    this.asmConfigLockComp = asmConfigLockComp;
  }

  public RichCommandImageLink getAsmConfigLockComp()
  {
    return asmConfigLockComp;
  }


  public void setAsmDiskListComp(RichInputText asmDiskListComp)
  {
    this.asmDiskListComp = asmDiskListComp;
  }

  public RichInputText getAsmDiskListComp()
  {
    return asmDiskListComp;
  }

  public void setDiskGroupName(String diskGroupName)
  {
    this.diskGroupName = diskGroupName;
  }

  public String getDiskGroupName()
  {
    return diskGroupName;
  }

  /**
   * Normalises a typed disk list: trims it, removes blanks around commas and collapses repeated
   * commas; off Windows it also turns runs of slashes or backslashes into one "/". E.g. "/dev//sdb
   * , /dev/sdc,,/dev\sdd" becomes "/dev/sdb,/dev/sdc,/dev/sdd". Leading or trailing commas stay,
   * and null is returned unchanged.
   */
  private String refineDiskGroupList(String diskGroupList)
  {
    if (diskGroupList != null) {
    	diskGroupList=diskGroupList.trim();
		String regxFileSplitor = "\\\\+|/+";
		String regxBlank1 = "\\s+,";
		String regxBlank2 = ",\\s+";
		String regxMutilComma = ",+";
		diskGroupList = diskGroupList.replaceAll(regxBlank1, ",");
		diskGroupList = diskGroupList.replaceAll(regxBlank2, ",");
		diskGroupList = diskGroupList.replaceAll(regxMutilComma, ",");
		// On Windows the list is returned before the separator step, so backslash paths keep their
		// separators.
		if (pageModel!=null && pageModel.getConfigureProvModel()!=null && pageModel.getConfigureProvModel().getPlatformObject().isWindows()) {
			return diskGroupList;
		}
    	diskGroupList=diskGroupList.replaceAll(regxFileSplitor,"/");
    	
	}
    return diskGroupList;
  }

  public void setDiskGroupList(String diskGroupList)
  {
    this.diskGroupList = diskGroupList;
    
  }

  public String getDiskGroupList()
  {
    return diskGroupList;
  }

  public void setDiskRedundancy(String diskRedundancy)
  {
    this.diskRedundancy = diskRedundancy;
  }

  public String getDiskRedundancy()
  {
    return diskRedundancy;
  }
  
  /**
   * When compareVersion gives 1 or more for the GI version against 12.2.0.0.0, the field is set to
   * "4", and it stays "4" for later calls on this bean because nothing sets it back.
   */
  public String getAllocationUnitSize() {
	    if (ProvCommonUtil.compareVersion(getGiVersion(), "12.2.0.0.0") >= 1) {
	      //AU_4M
	      allocationUnitSize = AU_4M;
	    }  
	  return allocationUnitSize;
  }

  public List<String> getDiskRedundancyList()
  {
    return diskRedundancyList;
  }

  /**
   * Saves the popup: in ADD mode it appends a new group to the config bean, in EDIT mode it
   * updates the first selected row in place, then refreshes the toolbars, the group table and the
   * three location choices.
   */
  public void returnFromASMDiskPopup(DialogEvent dialogEvent)
  { 
	if (!isPopUpValid()) {
		return;
	}
	if (getMode().compareToIgnoreCase("ADD") == 0)
    {
      m_log.info(" returnFromASMDiskPopup: ADD");
      DbProvisioningASMConfig config = new DbProvisioningASMConfig();
      config.setAsmDiskGroupName(getDiskGroupName());
      // When searching, the list is the checked discovered disks joined with commas; e.g. checked
      // raw1 and raw2 give ",raw1,raw2", and substring(1) drops the leading comma. No checked disk
      // leaves "".
      if (isSearchDisks()) {
    	  String diskList = "";
    	  for(int i=0;i<discoveredDisks.size();i++){
    		  if(discoveredDisks.get(i).isIsCheck()){
    			  diskList=diskList +","+discoveredDisks.get(i).getDiskName();
    			  
    		  }
    	  }
    	  if(diskList.length()>1)
    		  diskList=diskList.substring(1);
    	  config.setAsmDiskList(diskList);
      } else {
    	  config.setAsmDiskList(refineDiskGroupList(getDiskGroupList()));
      }
      config.setAsmRedundancy(getDiskRedundancy());
      // Attribute text is name, AU size, ASM, database and ADVM compatibility joined by ":"; e.g.
      // DATA with AU 4, ASM "19.0.0.0.0" and the others empty gives "DATA:4:19.0.0.0.0::".
      config.setDiskGroupAttribute(config.getAsmDiskGroupName() + ":" + getAuSize().trim() + ":" + getAsmCompatibility().trim()
				+ ":" + getDatabaseCompatibility().trim() + ":" + getAdvmCompatibility().trim());

      if ((null != getPageModel()) && (null != getPageModel().getAsmConfigBean()))
      {
        getPageModel().getAsmConfigBean().getAsmConfigData().add(config);
        getPageModel().refreshDiskGroupNames();
      }
    }
    else if (getMode().compareToIgnoreCase("EDIT") == 0)
    {
      m_log.info(" returnFromASMDiskPopup: EDIT");
      if ((null != getSelectedASMConfigDataObjs()) && (getSelectedASMConfigDataObjs().size() > 0))
      {
        // Only the first selected row is edited even if several are selected.
        DbProvisioningASMConfig aSMConfig = (DbProvisioningASMConfig)getSelectedASMConfigDataObjs().get(0);
        if(null != aSMConfig)
        {
        // The group name is copied only in these two branches, so if neither radio flag is set the
        // row keeps its old name and disk list.
        if(isSearchDisks()){
          aSMConfig.setAsmDiskGroupName(getDiskGroupName());
  		  String diskList = "";
  	   	  for(int i=0;i<discoveredDisks.size();i++){
    		if(discoveredDisks.get(i).isIsCheck()){
    			  diskList=diskList +","+discoveredDisks.get(i).getDiskName();
    			  }
    	   	  }
    	  if(diskList.length()>1)
    		  diskList=diskList.substring(1);
    	  aSMConfig.setAsmDiskList(diskList);
        } else if(isEnterDisks()){
          aSMConfig.setAsmDiskGroupName(getDiskGroupName());
          aSMConfig.setAsmDiskList(refineDiskGroupList(getDiskGroupList()));
        }
        aSMConfig.setAsmRedundancy(getDiskRedundancy());
        aSMConfig.setDiskGroupAttribute(aSMConfig.getAsmDiskGroupName() + ":" + getAuSize().trim() + ":" + getAsmCompatibility().trim()
      			+ ":" + getDatabaseCompatibility().trim() + ":" + getAdvmCompatibility().trim());
        getPageModel().refreshDiskGroupNames();
        }
      }
    }

    if (null != getAsmToolbar())
    {
    	AdfUtil.addPartialTarget(getAsmToolbar());
    }
    if (null != getDiskToolbar())
    {
    	AdfUtil.addPartialTarget(getDiskToolbar());
    }

    if (null != getAsmTable())
    {
    	AdfUtil.addPartialTarget(getAsmTable());
    }
    if (null != getDiskListSpLoc())
    {
    	AdfUtil.addPartialTarget(getDiskListSpLoc());
    }
    if (null != getDiskListOcrVdskLoc())
    {
    	AdfUtil.addPartialTarget(getDiskListOcrVdskLoc());
    }
    if (null != getDiskListGIMRLoc())
    {
    	AdfUtil.addPartialTarget(getDiskListGIMRLoc());
    }

  }

  public void setSelectedASMConfigDataObjs(List<DbProvisioningASMConfig> selectedASMConfigDataObjs)
  {
    this.selectedASMConfigDataObjs = selectedASMConfigDataObjs;
  }

  /**
   * Reads the selection from the ASM table on every call, so callers that call it twice may query
   * the table twice.
   */
  public List<DbProvisioningASMConfig> getSelectedASMConfigDataObjs()
  {

    this.selectedASMConfigDataObjs = TableUtilBean.getSelectedRowData(getAsmTable());
    return selectedASMConfigDataObjs;

  }

  public boolean isSelectedASMConfigDataEmpty()
  {
    if ((null == getSelectedASMConfigDataObjs()) || (getSelectedASMConfigDataObjs().size() == 0))
    {
      return true;
    }
    return false;
  }

  /**
   * Refreshes both toolbars so that they render again against the new table selection.
   */
  public void processSelection(SelectionEvent selectionEvent)
  {

    if (null != getAsmToolbar())
    {
    	AdfUtil.addPartialTarget(getAsmToolbar());
    }
    if (null != getDiskToolbar())
    {
    	AdfUtil.addPartialTarget(getDiskToolbar());
    }

  }

  /**
   * Removes the selected groups together with their AU-size and compatibility map entries, keyed
   * by group name, then refreshes the group names and the dependent components.
   */
  public void handleRemove(ActionEvent actionEvent)
  {
    if (null != getPageModel())
    {
      List<DbProvisioningASMConfig> availAsmConfigObj = getPageModel().getAsmConfigBean().getAsmConfigData();
      if ((null != availAsmConfigObj) && (availAsmConfigObj.size() > 0) && (getSelectedASMConfigDataObjs() != null) && (getSelectedASMConfigDataObjs().size() > 0))
      {
        for (DbProvisioningASMConfig asmConfig : getSelectedASMConfigDataObjs())
        {
          if(asmConfig != null) {
            getPageModel().getAsmConfigBean().getAuSizeMap().remove(asmConfig.getAsmDiskGroupName());
            getPageModel().getAsmConfigBean().getAsmCompatibilityMap().remove(asmConfig.getAsmDiskGroupName());
            getPageModel().getAsmConfigBean().getDatabaseCompatibilityMap().remove(asmConfig.getAsmDiskGroupName());
            getPageModel().getAsmConfigBean().getAdvmCompatibilityMap().remove(asmConfig.getAsmDiskGroupName());
          }
        }
        // Map entries are removed before the rows so the names are still available; removeAll then
        // drops the rows equal to the selected objects.
        availAsmConfigObj.removeAll(getSelectedASMConfigDataObjs());  
        getPageModel().refreshDiskGroupNames();
      }
      getPageModel().getAsmConfigBean().setAsmConfigData(availAsmConfigObj);
    }

    if (null != getAsmTable())
    {
    	AdfUtil.addPartialTarget(getAsmTable());
    }
    if (null != getDiskListSpLoc())
    {
    	AdfUtil.addPartialTarget(getDiskListSpLoc());
    }
    if (null != getDiskListOcrVdskLoc())
    {
    	AdfUtil.addPartialTarget(getDiskListOcrVdskLoc());
    }
    if (null != getDiskListGIMRLoc())
    {
    	AdfUtil.addPartialTarget(getDiskListGIMRLoc());
    }

  }

  /**
   * Prepares the popup fields: ADD fills them from the selected profile or the defaults and clears
   * discovery, while EDIT loads the first selected group, rediscovers disks around it and checks
   * the group's disks.
   */
  public void setMode(String mode)
  {
    m_log.info(" setMode: " + mode);
    this.mode = mode;

   if (getMode().compareToIgnoreCase("ADD") == 0)
    {
      String asmDiskList = null;
      String asmDiskString = null;
      String asmDiskGroupName = null;
      String asmDiskRedundancy = null;
      if(pageModel != null)
      {
        DbProvisioningASMConfigurationData asmBean = pageModel.getAsmConfigBean();
        if(asmBean != null)
        {
          DbProvisioningProfile profile = asmBean.getSelectedProfile();
          if(profile != null)
          {
            asmDiskList = (String)profile.getProfileData().get("ASM_DISK_LISTS");
            asmDiskString = (String)profile.getProfileData().get("ASM_DISK_STRING");
            asmDiskGroupName = (String)profile.getProfileData().get("DISK_GROUP_NAMES");
            asmDiskRedundancy = (String)profile.getProfileData().get("REDUNDANCYS");
          }
        }
      }
      // Each field falls back to its default when the profile value is null or empty, as checked
      // by isNullOrEmpty.
      setDiskGroupList(DbProvCommonUtil.isNullOrEmpty(asmDiskList) ? DEFAULT_DISK_LIST : asmDiskList);
      setDiskString(DbProvCommonUtil.isNullOrEmpty(asmDiskString) ? DEFAULT_DISK_STRING : asmDiskString);
      setDiskGroupName(DbProvCommonUtil.isNullOrEmpty(asmDiskGroupName) ? DEFAULT_DISK_GROUP_NAME : asmDiskGroupName);
      setDiskRedundancy(DbProvCommonUtil.isNullOrEmpty(asmDiskRedundancy) ? DEFAULT_DISK_REDUNDANCY : asmDiskRedundancy);
   	  discoveredDisks.clear();
      numberOfChooseDisk = 0;
      totalSize = 0;
      // With the counts reset this yields "Disks selected: 0" and "\t Total size(MB): 0".
      diskSelectedDetails = diskSizePre + String.valueOf(numberOfChooseDisk);
      totalSizeDetails = totalSizePre + String.valueOf(totalSize);

      if (null != diskStatusbar)
      {
    	  AdfUtil.addPartialTarget(diskStatusbar);
      }
      if (null != totalSizeStatusbar)
      {
    	  AdfUtil.addPartialTarget(totalSizeStatusbar);
      }
      if (null != getAsmTable())
      {
    	  AdfUtil.addPartialTarget(getAsmTable());
      }
    }
    else if ((getMode().compareToIgnoreCase("EDIT") == 0) && (null != getSelectedASMConfigDataObjs()) && (getSelectedASMConfigDataObjs().size() > 0))
    {

      DbProvisioningASMConfig aSMConfig = (DbProvisioningASMConfig)getSelectedASMConfigDataObjs().get(0);
      if(null != aSMConfig)
      {
        setDiskGroupName(aSMConfig.getAsmDiskGroupName());
        // The stored list is normalised again so that the split below sees single commas and, off
        // Windows, "/" separators.
        setDiskGroupList(refineDiskGroupList(aSMConfig.getAsmDiskList()));
        setDiskRedundancy(aSMConfig.getAsmRedundancy());

        if(discoveredDisks == null){
      	  discoveredDisks = new ArrayList<DbProvisioningASMDiskBean>();
        }
        String diskList = getDiskGroupList();
        String[] diskArray = diskList.split(",");
        numberOfChooseDisk = diskArray.length;
        String[] diskStringArray = diskArray[0].split("/");
        int len=diskStringArray[diskStringArray.length -1].length();
        diskString= diskArray[0].substring(0,diskArray[0].length()-len)+"*";
        String jobbResult = pageModel.submitAsmJob(diskString);
        List<DbProvisioningASMDiskBean> newDiskList = DbProvisioningUIUtil.getASmDiskList(jobbResult);
        discoveredDisks.clear();
        // Unlike searchForDisks, used disks are not removed here, so the edited group's own disks
        // appear and can be checked below.
        discoveredDisks.addAll(newDiskList);
        for(int i=0;i<discoveredDisks.size();i++) {
          discoveredDisks.get(i).setIsCheck(false);
        }
        numberOfChooseDisk = 0;
        totalSize = 0;
        // Checks each discovered disk whose name equals a disk of the group and adds its size;
        // disks the job did not return are neither checked nor counted. Integer.valueOf throws
        // NumberFormatException on a size that is not an integer.
        for(String disk:diskArray) {
          for(int i=0;i<discoveredDisks.size();i++) {
            if(discoveredDisks.get(i).getDiskName().equals(disk)) {
              discoveredDisks.get(i).setIsCheck(true);
              numberOfChooseDisk = numberOfChooseDisk + 1;
              int space=Integer.valueOf(discoveredDisks.get(i).getDiskSize());
              totalSize = totalSize + space;
            }
          }
        }
        diskSelectedDetails = diskSizePre + String.valueOf(numberOfChooseDisk);
        totalSizeDetails = totalSizePre + String.valueOf(totalSize);
        if (null != diskStatusbar)
        {
      	  AdfUtil.addPartialTarget(diskStatusbar);
        }
        if (null != totalSizeStatusbar)
        {
      	  AdfUtil.addPartialTarget(totalSizeStatusbar);
        }
        if(null != diskTable)
        {
        	AdfUtil.addPartialTarget(diskTable);
        }
      }
      
    }

  }

  public String getMode()
  {
    return mode;
  }

  public void setAsmTable(RichTable asmTable)
  {
    this.asmTable = asmTable;
  }

  public RichTable getAsmTable()
  {
    return asmTable;
  }

  public void setDiskListSpLoc(RichSelectOneChoice diskListSpLoc)
  {
    this.diskListSpLoc = diskListSpLoc;
  }

  public RichSelectOneChoice getDiskListSpLoc()
  {
    return diskListSpLoc;
  }

  /**
   * Runs each time the popup is fetched and always reopens it in search mode.
   */
  public void updateDataBeforeLaunch(PopupFetchEvent popupFetchEvent)
  {
    setSearchDisks(true);
    setEnterDisks(false);
  }

  public void setAsmDeleteBtn(RichCommandToolbarButton asmDeleteBtn)
  {
    this.asmDeleteBtn = asmDeleteBtn;
  }

  public RichCommandToolbarButton getAsmDeleteBtn()
  {
    return asmDeleteBtn;
  }

  public void setAsmAddBtn(RichCommandToolbarButton asmAddBtn)
  {
    this.asmAddBtn = asmAddBtn;
  }

  public RichCommandToolbarButton getAsmAddBtn()
  {
    return asmAddBtn;
  }

  public void setAsmEditBtn(RichCommandToolbarButton asmEditBtn)
  {
    this.asmEditBtn = asmEditBtn;
  }

  public RichCommandToolbarButton getAsmEditBtn()
  {
    return asmEditBtn;
  }

  public void setAsmToolbar(RichToolbar asmToolbar)
  {
    this.asmToolbar = asmToolbar;
  }

  public RichToolbar getAsmToolbar()
  {
    return asmToolbar;
  }

  public void setDiskListOcrVdskLoc(RichSelectOneChoice diskListOcrVdskLoc)
  {
    this.diskListOcrVdskLoc = diskListOcrVdskLoc;
  }

  public RichSelectOneChoice getDiskListOcrVdskLoc()
  {
    return diskListOcrVdskLoc;
  }

  public void setDiskListGIMRLoc(RichSelectOneChoice diskListGIMRLoc)
  {
    this.diskListGIMRLoc = diskListGIMRLoc;
  }

  public RichSelectOneChoice getDiskListGIMRLoc()
  {
    return diskListGIMRLoc;
  }

  public void setDiskString(String diskString)
  {
    this.diskString = diskString;
  }

  public String getDiskString()
  {
    return diskString;
  }

  public void setDiskTable(RichTable diskTable)
  {
    this.diskTable = diskTable;
  }

  public RichTable getDiskTable()
  {
    return diskTable;
  }

  public void setSearchDisks(boolean searchDisks)
  {
    this.searchDisks = searchDisks;
  }

  public boolean isSearchDisks()
  {
    return searchDisks;
  }

  /**
   * Negated search flag for page attributes that need the opposite value.
   */
  public boolean isDoNotSearchDisks()
  {
    return !searchDisks;
  }

  public void setDiscoveredDisks(List<DbProvisioningASMDiskBean> discoveredDisks)
  {
    this.discoveredDisks = discoveredDisks;
  }

  public List<DbProvisioningASMDiskBean> getDiscoveredDisks()
  {
    return discoveredDisks;
  }

  public void setEnterDisks(boolean enterDisks)
  {
    this.enterDisks = enterDisks;
  }

  public boolean isEnterDisks()
  {
    return enterDisks;
  }

  /**
   * Flags the popup invalid and adds messages when the typed list is empty, when any
   * comma-separated entry fails isValidAsmDiskList, or when too few entries pass for the
   * redundancy.
   */
  public void validateASMList(FacesContext fc, UIComponent uic, Object value)
  {
	String uid = uic.getClientId(fc);
    String asmList = (String)value;
    String diskRedundancy = getDiskRedundancy();
    if (DbProvCommonUtil.isNullOrEmpty(asmList))
    {
      setPopUpValid(false);
      FacesMessage fm =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, DbProvisioningUIUtil.getFormattedMesg("DB_PROV_NULL_ASM_TITLE"),
                         DbProvisioningUIUtil.getFormattedMesg("DB_PROV_NULL_ASM_MESG"));
      fc.addMessage(uid, fm);
    }
    else
    {
      int diskCount = 0;
      String[] diskArray = asmList.split(",");
      for (String disk: diskArray)
      {
        if (!DbProvCommonUtil.isValidAsmDiskList(disk))
        {
          setPopUpValid(false);
          FacesMessage fm =
            new FacesMessage(FacesMessage.SEVERITY_ERROR,
                             DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_LOC_TITLE", "ASM Disk", "Disk Group"),
                             DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_LOC_MESG", "ASM Disk " + disk));
          fc.addMessage(uid, fm);
        }
        else
        {
          diskCount++;
        }
      }
      // NORMAL needs 2 valid disks, HIGH needs 3, and EXTERNAL or any other value needs 1; e.g.
      // HIGH with "/dev/a,/dev/b" counts 2 < 3 and reports an error.
      int requiredDisks = diskRedundancy.equalsIgnoreCase("NORMAL") ? 2 : (diskRedundancy.equalsIgnoreCase("HIGH") ? 3 : 1);
      if (diskCount < requiredDisks)
      {
        setPopUpValid(false);
        FacesMessage fm =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_LESS_DISK_TITLE"),
                           DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_LESS_DISK_MESG", diskRedundancy, requiredDisks));
        fc.addMessage(uid, fm);
      }
    }
  }

  /**
   * Starts a validation pass by setting isPopUpValid to true, then checks the typed disk list when
   * not searching, and finally checks that the group name is present, matches the name rule and,
   * in ADD mode only, is not already used ignoring case.
   */
  public void validateASMDiskGroupName(FacesContext fc, UIComponent uic, Object value)
  {
	  setPopUpValid(true);
	  if(!isSearchDisks()){
		  // Validates the bean's current diskGroupList, reporting against the disk-list component
		  // rather than the name field.
		  validateASMList(fc, asmDiskListComp, getDiskGroupList());
	  }
	  String uid = uic.getClientId(fc);
	  String diskGrpName = (String)value;
	  if(DbProvCommonUtil.isNullOrEmpty(diskGrpName)){
		  setPopUpValid(false);
		  FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_TITLE"), 
				  DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_MESG"));
		  fc.addMessage(uid, fm);
	  }
	  else if(DbProvisioningUIUtil.isValidDiskGroupName(diskGrpName)){

		  if(getMode().compareToIgnoreCase("ADD") == 0) {
			  List<DbProvisioningASMConfig> asmConfigData = getPageModel().getAsmConfigBean().getAsmConfigData();
			  for(DbProvisioningASMConfig dbProvisioningASMConfig : asmConfigData) {
				  if(dbProvisioningASMConfig.getAsmDiskGroupName().equalsIgnoreCase(diskGrpName)) {
					  setPopUpValid(false);
					  FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_DUPE_GROUP_NAME_TITLE"),
							  DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_DUPE_GROUP_NAME_MESG", diskGrpName));
					  fc.addMessage(uid, fm);
				  }
			  }
		  }
		 
	  }
	  else{
		  setPopUpValid(false);
		  FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_TITLE"), 
					DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_MESG")); 
			fc.addMessage(uid, fm);
	  }
  }
  
  /**
   * An empty version is accepted; any other value must pass OiiiVersion.fileValidate, or the popup
   * is flagged invalid and false is returned so callers skip their range check.
   */
  private boolean validateVersion(FacesContext fc, String uid, Object value)
  {
	  String version = (String)value;
	  if(!DbProvCommonUtil.isNullOrEmpty(version) && !OiiiVersion.fileValidate(version)){
			setPopUpValid(false);
			FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					DbProvisioningUIUtil.getFormattedMesg("DB_PROV_INVALID_VERSION_TITLE"),
					DbProvisioningUIUtil.getFormattedMesg("DB_PROV_INVALID_VERSION_MESG"));
			fc.addMessage(uid, fm);
			return false;
	  }
	  return true;
  }
  
  /**
   * Rejects a value that laterFileVersionThan reports as later than the GI version, or that is
   * neither later than nor equal to 10.1.0.0.0; e.g. with GI 19.0.0.0.0, "9.2.0.0.0" and
   * "21.0.0.0.0" fail while "10.1.0.0.0" passes. No range check runs without a task selection.
   */
  public void validateASMCompatibility(FacesContext fc, UIComponent uic, Object value) {
	  String uid = uic.getClientId(fc);
	  String version = (String)value;
	  if(!validateVersion(fc, uid, version)){
		  return;
	  }
	  if(!DbProvCommonUtil.isNullOrEmpty(version)){
		  DbProvisioningTaskSelection taskSelection = getPageModel().getConfigureProvModel().getTaskSelectorObject();
		  if(taskSelection != null)
		  {
		  	String giVersion = taskSelection.getGiVersion();
		  	if(!DbProvCommonUtil.isNullOrEmpty(version)){
		  		OiiiVersion oiiVersion = new OiiiVersion(giVersion);
		  		OiiiVersion compatVersion = new OiiiVersion(version);
		  		OiiiVersion oii101 = new OiiiVersion(VERSION_10_1);	
		  		if(compatVersion.laterFileVersionThan(oiiVersion)
		  				|| (!compatVersion.laterFileVersionThan(oii101) && !compatVersion.equalsFileVersion(oii101))){
		  			setPopUpValid(false);
		  			FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
		  				DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_ASM_COMPAT_TITLE"),
		                DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_ASM_COMPAT_MESG"));
		  			fc.addMessage(uid, fm);
		  		}
		  	}
		}
	  }
  }

  /**
   * Same range check as the ASM validator but with 11.2.0.0.0 as the lower bound, e.g.
   * "11.1.0.7.0" is rejected.
   */
  public void validateADVMCompatibility(FacesContext fc, UIComponent uic, Object value) {
	String uid = uic.getClientId(fc);
	String version = (String)value;
	if(!validateVersion(fc, uid, version)){
		return;
	}
	if(!DbProvCommonUtil.isNullOrEmpty(version)){
		DbProvisioningTaskSelection taskSelection = getPageModel().getConfigureProvModel().getTaskSelectorObject();
		if(taskSelection != null)
		{
			String giVersion = taskSelection.getGiVersion();
		 	if(!DbProvCommonUtil.isNullOrEmpty(version)){
		 		OiiiVersion oiiVersion = new OiiiVersion(giVersion);
		 		OiiiVersion compatVersion = new OiiiVersion(version);
		 		OiiiVersion oii112 = new OiiiVersion(VERSION_11_2);	
		 		if(compatVersion.laterFileVersionThan(oiiVersion)
		 				|| (!compatVersion.laterFileVersionThan(oii112) && !compatVersion.equalsFileVersion(oii112))){
		 			setPopUpValid(false);
		 			FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
		 				DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_ADVM_COMPAT_TITLE"),
		 				DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_ADVM_COMPAT_MESG"));
		 			fc.addMessage(uid, fm);
		 		}
		 	}
		}
	}
  }

  public boolean isPopUpValid()
  {
    return isPopUpValid;
  }

  public void setPopUpValid(boolean popUpValid)
  {
    isPopUpValid = popUpValid;
  }

  public List<String> getAuList()
  {
     return auList;
  }

  /**
   * Stores the value under whichever name diskGroupName holds at call time, and drops it when the
   * name is empty, so the name must be set first for the value to reach the right group.
   */
  public void setAuSize(String auSize)
  {
    if(!DbProvCommonUtil.isNullOrEmpty(diskGroupName)) {
      getPageModel().getAsmConfigBean().getAuSizeMap().put(diskGroupName, auSize);
    }
  }

  /**
   * Returns the map entry for the current group name, otherwise the version-based default from
   * getAllocationUnitSize.
   */
  public String getAuSize()
  {
    if(!DbProvCommonUtil.isNullOrEmpty(diskGroupName)) {
      return getPageModel().getAsmConfigBean().getAuSizeMap().get(diskGroupName)==null? getAllocationUnitSize():(String)getPageModel().getAsmConfigBean().getAuSizeMap().get(diskGroupName);
    }
    return getAllocationUnitSize();
  }

  public void setAsmCompatibility(String asmCompatibility)
  {
    if(!DbProvCommonUtil.isNullOrEmpty(diskGroupName)) {
      getPageModel().getAsmConfigBean().getAsmCompatibilityMap().put(diskGroupName, asmCompatibility);
    }
  }

  /**
   * The three compatibility getters return "" when there is no name or no map entry, which the
   * attribute text then shows as an empty field between colons.
   */
  public String getAsmCompatibility()
  {
    if(!DbProvCommonUtil.isNullOrEmpty(diskGroupName)) {
      return getPageModel().getAsmConfigBean().getAsmCompatibilityMap().get(diskGroupName)==null? "":(String)getPageModel().getAsmConfigBean().getAsmCompatibilityMap().get(diskGroupName);
    }
    return "";
  }

  public void setDatabaseCompatibility(String databaseCompatibility)
  {
    if(!DbProvCommonUtil.isNullOrEmpty(diskGroupName)) {
      getPageModel().getAsmConfigBean().getDatabaseCompatibilityMap().put(diskGroupName, databaseCompatibility);
    }
  }

  public String getDatabaseCompatibility()
  {
    if(!DbProvCommonUtil.isNullOrEmpty(diskGroupName)) {
      return getPageModel().getAsmConfigBean().getDatabaseCompatibilityMap().get(diskGroupName)==null? "": (String)getPageModel().getAsmConfigBean().getDatabaseCompatibilityMap().get(diskGroupName);
    }
    return "";
  }

  public void setAdvmCompatibility(String advmCompatibility)
  {
    if(!DbProvCommonUtil.isNullOrEmpty(diskGroupName)) {
      getPageModel().getAsmConfigBean().getAdvmCompatibilityMap().put(diskGroupName, advmCompatibility);
    }
  }

  public String getAdvmCompatibility()
  {
    if(!DbProvCommonUtil.isNullOrEmpty(diskGroupName)) {
      return getPageModel().getAsmConfigBean().getAdvmCompatibilityMap().get(diskGroupName)==null? "":(String)getPageModel().getAsmConfigBean().getAdvmCompatibilityMap().get(diskGroupName);
    }
    return "";
  }

  /**
   * True when the GI version is 11.2.0.3.0 or later by OiiiVersion comparison; false without a
   * task selection or with an empty version.
   */
  public boolean isShowDiskCompatibility()
  {
	  DbProvisioningTaskSelection taskSelection = getPageModel().getConfigureProvModel().getTaskSelectorObject();
	  if(taskSelection != null)
	  {
	  	String giVersion = taskSelection.getGiVersion();
	  	if(!DbProvCommonUtil.isNullOrEmpty(giVersion)){
	  		OiiiVersion oiiVersion = new OiiiVersion(giVersion);
	  		OiiiVersion oii112 = new OiiiVersion(VERSION_11_2_0_3);	
	  		if(oiiVersion.laterFileVersionThan(oii112)
	  				|| oiiVersion.equalsFileVersion(oii112)){
	  			return true;
	  		}
	  	}
	  }
	  return false;
  }
  
  /**
   * True only when compareVersion returns exactly 1 for the GI version against 19.0.0.0.0.
   */
  public boolean isShowGIMRSetupChoice()
  {
	  if (ProvCommonUtil.compareVersion(getGiVersion(), "19.0.0.0.0") == 1) {
		return true;  
	  }
	  return false;
  }
  
  /**
   * Same test as the GIMR choice but against 12.2.0.0.0.
   */
  public boolean isShowASMFDSetupChoice()
  {
	  if (ProvCommonUtil.compareVersion(getGiVersion(), "12.2.0.0.0") == 1) {
		return true;  
	  }
	  return false;
  }

  /**
   * Sets every discovered row to the new select-all value and recomputes both counters; e.g. rows
   * of 1024 and 2048 give "Disks selected: 2" and total 3072, while clearing the box gives 0 and
   * 0.
   */
  public void selectAllDisk(ValueChangeEvent valueChangeEvent) {
	  isSelectAllChecked=((Boolean)valueChangeEvent.getNewValue()).booleanValue();
	  for(int i=0;i<discoveredDisks.size();i++)
      {
        discoveredDisks.get(i).setIsCheck(isSelectAllChecked);
      } 
	  numberOfChooseDisk = 0;
	  totalSize = 0;
	  if (isSelectAllChecked) {
		  numberOfChooseDisk =  discoveredDisks.size();
		  for(int i=0;i<discoveredDisks.size();i++){
			  int space=Integer.valueOf(discoveredDisks.get(i).getDiskSize());
			  totalSize = totalSize + space;
   		  }
	  }
	  
	  diskSelectedDetails = diskSizePre + String.valueOf(numberOfChooseDisk);
	  totalSizeDetails = totalSizePre + String.valueOf(totalSize);
	  if (null != diskStatusbar)
      {
    	  AdfUtil.addPartialTarget(diskStatusbar);
      }
      if (null != totalSizeStatusbar)
      {
    	  AdfUtil.addPartialTarget(totalSizeStatusbar);
      }
      if(null != diskTable)
      {
      	AdfUtil.addPartialTarget(diskTable);
      }
      if(null != selectOne)
      {
      	AdfUtil.addPartialTarget(selectOne);
      }
  }
  /**
   * Applies a row checkbox to the disk table's selected row, so the row holding the checkbox must
   * be the current selection when the event arrives.
   */
  public void selectOrNot(ValueChangeEvent valueChangeEvent){
	  Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
    AdfFacesContext.getCurrentInstance().addPartialTarget(valueChangeEvent.getComponent());
	  Object data = diskTable.getSelectedRowData();
	  DbProvisioningASMDiskBean rowData=(DbProvisioningASMDiskBean)data;
    rowData.setIsCheck(newValue);
	  if(null != diskTable)
      {
      	AdfUtil.addPartialTarget(diskTable);
      }
      if(null != selectOne)
      {
      	AdfUtil.addPartialTarget(selectOne);
      }
      // The count moves by one per event, whereas the total below is recomputed from all checked
      // rows.
      if(newValue){
    	  numberOfChooseDisk = numberOfChooseDisk +1;
      }else
    	  numberOfChooseDisk = numberOfChooseDisk -1;
      totalSize=0;
      for(int i=0;i<discoveredDisks.size();i++){
    	  if(discoveredDisks.get(i).isIsCheck()){
			  int space=Integer.valueOf(discoveredDisks.get(i).getDiskSize());
			  totalSize = totalSize + space;
		  }
      }
       diskSelectedDetails = diskSizePre + String.valueOf(numberOfChooseDisk);
	  totalSizeDetails = totalSizePre + String.valueOf(totalSize);
      if (null != diskStatusbar)
      {
    	  AdfUtil.addPartialTarget(diskStatusbar);
      }
      if (null != totalSizeStatusbar)
      {
    	  AdfUtil.addPartialTarget(totalSizeStatusbar);
      }
  }
  
  /**
   * Stores the GIMR choice and refreshes its checkbox; the ASMFD handler below does the same for
   * its flag.
   */
  public void selectOrNotGIMR(ValueChangeEvent valueChangeEvent){
      Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
      setConfigGIMR(newValue.booleanValue());
      if (null != configureGIMRCheckBox)
      {
        AdfUtil.addPartialTarget(configureGIMRCheckBox);
      }
  }
  
  public void selectOrNotASMFD(ValueChangeEvent valueChangeEvent){
      Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
      setConfigASMFD(newValue.booleanValue());
      if (null != configureASMFDCheckBox)
      {
        AdfUtil.addPartialTarget(configureASMFDCheckBox);
      }
  }
  
  /**
   * Keeps the two radio flags opposite and refreshes the disk table, search button and toolbar
   * that depend on the choice.
   */
  public void selectEnterDisks(ValueChangeEvent valueChangeEvent){
	  boolean isSelectEnterDisksRadio = ((Boolean)valueChangeEvent.getNewValue()).booleanValue();
	  setEnterDisks(isSelectEnterDisksRadio);
	  setSearchDisks(!isSelectEnterDisksRadio);
	  if (null != diskTable)
      {
    	  AdfUtil.addPartialTarget(diskTable);
      }
	  if (null != diskSearchBtn)
      {
    	  AdfUtil.addPartialTarget(diskSearchBtn);
      }
	  if (null != diskToolbar)
      {
    	  AdfUtil.addPartialTarget(diskToolbar);
      }
  }

  public void setDiskToolbar(RichToolbar diskToolbar) {
	  this.diskToolbar = diskToolbar;
  }

  public RichToolbar getDiskToolbar() {
	  return diskToolbar;
  }

  public void setDiskSearchBtn(RichCommandToolbarButton diskSearchBtn) {
	  this.diskSearchBtn = diskSearchBtn;
  }

  public RichCommandToolbarButton getDiskSearchBtn() {
	  return diskSearchBtn;
  }

  public void setNumberOfChooseDisk(int numberOfChooseDisk) {
	  this.numberOfChooseDisk = numberOfChooseDisk;
  }

  public int getNumberOfChooseDisk() {
	  return numberOfChooseDisk;
  }

  public void setDiskStatusbar(RichOutputText diskStatusbar) {
	  this.diskStatusbar = diskStatusbar;
  }

  public RichOutputText getDiskStatusbar() {
	  return diskStatusbar;
  }

  public void setSelectOne(RichSelectBooleanCheckbox selectOne) {
	  this.selectOne = selectOne;
  }

  public RichSelectBooleanCheckbox getSelectOne() {
	  return selectOne;
  }

  public void setConfigureGIMRCheckBox(RichSelectBooleanCheckbox configureGIMRCheckBox) {
	  this.configureGIMRCheckBox = configureGIMRCheckBox;
  }

  public RichSelectBooleanCheckbox getConfigureGIMRCheckBox() {
	  return configureGIMRCheckBox;
  }


  public void setConfigureASMFDCheckBox(RichSelectBooleanCheckbox configureASMFDCheckBox) {
	  this.configureASMFDCheckBox = configureASMFDCheckBox;
  }

  public RichSelectBooleanCheckbox getConfigureASMFDCheckBox() {
	  return configureASMFDCheckBox;
  }
  
  public void setSelectAll(RichSelectBooleanCheckbox selectAll) {
	  this.selectAll = selectAll;
  }

  public RichSelectBooleanCheckbox getSelectAll() {
	  return selectAll;
  }

  public void setIsSelectAllChecked(boolean isSelectAllChecked) {
	  this.isSelectAllChecked = isSelectAllChecked;
  }

  public boolean isIsSelectAllChecked() {
	  return isSelectAllChecked;
  }
  
  /**
   * True only when compareVersion returns -1 for the GI version against 12.2.0.0.0.
   */
  public boolean isVersionLessThan12200()
  {
	  if(ProvCommonUtil.compareVersion(getGiVersion(),"12.2.0.0.0") == -1){
		  return true;
	  }else
		  return false;
  }

  public void setDiskSelectedDetails(String diskSelectedDetails) {
	  this.diskSelectedDetails = diskSelectedDetails;
  }

  public String getDiskSelectedDetails() {
	  return diskSelectedDetails;
  }

  public void setTotalSizeDetails(String totalSizeDetails) {
	  this.totalSizeDetails = totalSizeDetails;
  }

  public String getTotalSizeDetails() {
	  return totalSizeDetails;
  }

  public void setTotalSizeStatusbar(RichOutputText totalSizeStatusbar) {
	  this.totalSizeStatusbar = totalSizeStatusbar;
  }

  public RichOutputText getTotalSizeStatusbar() {
	  return totalSizeStatusbar;
  }

  public void setTotalSize(int totalSize) {
	  this.totalSize = totalSize;
  }

  public int getTotalSize() {
	  return totalSize;
  }

  /**
   * The stored value is not read back: getDiscoveredSize returns the current size of the
   * discovered list instead.
   */
  public void setDiscoveredSize(int discoveredSize) {
	  this.discoveredSize = discoveredSize;
  }

  public int getDiscoveredSize() {
	  return discoveredDisks.size();
  }
  
  /**
   * Returns "" when the task selection is null; the page model and its configure model must
   * already be set or this call fails.
   */
  public String getGiVersion() {
	    String giVersion = "";
	    DbProvisioningTaskSelection taskSelection = getPageModel().getConfigureProvModel().getTaskSelectorObject();
	    if(taskSelection != null)
	    {
	      giVersion =  taskSelection.getGiVersion();
	    }
	    return giVersion;
	  }

	public void setConfigASMFD(boolean configASMFD) {
		this.configASMFD = configASMFD;
	}

	public boolean isConfigASMFD() {
		return configASMFD;
	}

}
