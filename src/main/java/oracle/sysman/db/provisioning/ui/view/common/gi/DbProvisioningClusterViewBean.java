/*
 * Backing bean for a cluster page. It holds component bindings (disk and group tables, toolbar
 * buttons, the redundancy choice, the scan input) and form values (scan name, IPs and port, ASM
 * passwords), and passes user actions on to a DbProvisioningClusterBean given through
 * setClusterInputBean. The validate buttons become a text key handed to a ValidateProvisioningData
 * helper. Disk table selection is copied into the cluster bean, and remove and add change that
 * bean's disk list and then redraw the disk table by partial target. The cluster bean, the
 * validate helper and the scan validate button must be set before handleValidate, handleRemove,
 * handleAdd, processSelection (once diskTable is bound) or setScanIDComp run, since these use them
 * without null checks.
 */
package oracle.sysman.db.provisioning.ui.view.common.gi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.db.provisioning.ui.beans.diskgroup.DbProvisioningDiskGroupBean;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIValVariableIntf;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIValVariableImpl;
import oracle.sysman.db.provisioning.ui.rb.provision.DbProvisioningMsg;
import oracle.sysman.db.provisioning.ui.util.DbProvUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvResourceMapperBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningClusterBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * ADF Faces Bean for Cluster View
 */
public class DbProvisioningClusterViewBean
{
    // Get Logger to log messages
    private static Logger                                       m_log           = Logger.getLogger(DbProvisioningClusterViewBean.class);
    //RichTable for clusterGroupTableComponent
    private RichTable                                           groupTable;
    
    /**
     * Created in the constructor and can be replaced through setResMapper.
     */
    private DbProvResourceMapperBean                            resMapper;

    //List of redundancy usages
    private List<DbProvisioningUIValVariableIntf>                                        redundUsages;
    /**
     * Binding for the select-one choice; nothing shown here reads it, so its options come from
     * whatever the page binds it to.
     */
    private RichSelectOneChoice                                 redundListChoice;


    //Resource bundle local copy
    private ResourceBundle                                      resBundle;
    /**
     * Starts as an empty list; the constructor fills redundUsages, not this list, so it stays
     * empty unless setRedundOptions replaces it.
     */
    private List<SelectItem>                                    redundOptions   = new ArrayList<SelectItem>();

    //Scan Name Variable
    private String                                              scanName        = null;
    //Scan IP Variable
    private String                                              scanIp          = null;
    /**
     * scanIp1 and scanIp2 are kept apart from scanIp, each with its own accessors, and nothing
     * here combines them.
     */
    private String                                              scanIp1         = null;
    private String                                              scanIp2         = null;
    //Scan Port Variable
    private String                                              scanPort        = null;
    
    /**
     * Both values are held as entered; nothing in this bean compares the password with its
     * confirmation.
     */
    private String                                              asmPassword = null;
    private String                                              asmConfirmPassword = null;

    /**
     * Plain flag, false until setCreateCluster changes it; only its accessors touch it here.
     */
    private boolean createCluster = false;

    /**
     * Table whose selected row keys processSelection reads; handleRemove and handleAdd add it as a
     * partial target so the changed disk list is drawn again.
     */
    private RichTable                                           diskTable;
    //Reference of the cluster input bean
    private DbProvisioningClusterBean                                  m_clusterInputBean    = null;

    /**
     * processSelection writes the selection into the cluster bean, not into this field, so this
     * list changes only through setSelectedGroupDisks.
     */
    private List<DbProvisioningDiskGroupBean>        selectedGroupDisks;
    
    private RichCommandToolbarButton diskDeleteBtn;
    
    private RichCommandToolbarButton diskAddBtn;
    
    private RichCommandToolbarButton groupDeleteBtn;
    
    /**
     * handleValidate compares the clicked component's id with this button's id, so it must be
     * bound before any validate action fires.
     */
    private RichCommandToolbarButton intfValidateScanBtn;
    
    /**
     * Read only after the scan button's id did not match; a null binding here fails only for
     * events from other components.
     */
    private RichCommandToolbarButton intfValidateDiskBtn;
    
    /**
     * Receives the key built in handleValidate.
     */
    private ValidateProvisioningData        validateHelper;


    private static final String                                 defaultRedundancy = "NORMAL";
    private static final String high = "HIGH";


    /**
     * Loads the message bundle for the client locale and builds the redundancy usage list with two
     * entries, NORMAL then HIGH.
     */
    public DbProvisioningClusterViewBean()
    {
        resBundle = ResourceBundle.getBundle(DbProvisioningMsg.class.getName(),
                                             DbProvUIUtil.getClientLocale());

        resMapper               = new DbProvResourceMapperBean();
        //initialize redundancy usage list
        redundUsages = new ArrayList<DbProvisioningUIValVariableIntf>(3);
        // The list is created with capacity 3 but gets two entries; getRedundUsages returns this
        // same list, so changes made by callers show up here.
        redundUsages.add(new DbProvisioningUIValVariableImpl("NORMAL",
                                                      "NORMAL",
                                                      "",
                                                      false,
                                                      true));
        redundUsages.add(new DbProvisioningUIValVariableImpl("HIGH",
                                                      "HIGH",
                                                      "",
                                                      false,
                                                      true));

        if(null != getDiskTable()) AdfUtil.addPartialTarget(getDiskTable());
        if(null != intfValidateScanBtn) AdfUtil.addPartialTarget(intfValidateScanBtn);
        if(null != intfValidateDiskBtn) AdfUtil.addPartialTarget(intfValidateDiskBtn);

    }


    public void setValidateHelper(ValidateProvisioningData validateHelper)
    {
        this.validateHelper = validateHelper;
    }

    public ValidateProvisioningData getValidateHelper()
    {
        return validateHelper;
    }

    /**
     * Works out the key from which button fired the event: the scan button gives "SCANE_NAME" and
     * the disk button gives "DISK_GROUP". Any other source leaves the key null and nothing is
     * validated.
     */
    public void handleValidate(ActionEvent actionEvent)
    {
        
        String dataString = null;
        
        // The scan button is checked first, so if both buttons ever had the same id the scan key
        // would be chosen.
        if(actionEvent.getComponent().getId().equals(this.intfValidateScanBtn.getId()))
        {
            dataString = "SCANE_NAME";
        }
        else if(actionEvent.getComponent().getId().equals(this.intfValidateDiskBtn.getId()))
        {
            dataString = "DISK_GROUP";
        }
        
        // Skips validation when neither button matched; the isEmpty test adds nothing here, since
        // both keys are non-empty literals.
        if(null != dataString && !dataString.isEmpty())
        {
            validateHelper.validate(dataString);
        }
    }

    
    public void setIntfValidateDiskBtn(RichCommandToolbarButton intfValidateDiskBtn)
    {
        this.intfValidateDiskBtn = intfValidateDiskBtn;
    }

    public RichCommandToolbarButton getIntfValidateDiskBtn()
    {
        return intfValidateDiskBtn;
    }

    public void setGroupDeleteBtn(RichCommandToolbarButton groupDeleteBtn)
    {
        this.groupDeleteBtn = groupDeleteBtn;
    }

    public RichCommandToolbarButton getGroupDeleteBtn()
    {
        return groupDeleteBtn;
    }
    
    public void setIntfValidateScanBtn(RichCommandToolbarButton intfValidateScanBtn)
    {
        this.intfValidateScanBtn = intfValidateScanBtn;
    }

    public RichCommandToolbarButton getIntfValidateScanBtn()
    {
        return intfValidateScanBtn;
    }
    
    public void setSelectedGroupDisks(List<DbProvisioningDiskGroupBean> selectedGroupDisks)
    {
        this.selectedGroupDisks = selectedGroupDisks;
    }

    public List<DbProvisioningDiskGroupBean> getSelectedGroupDisks()
    {
        return selectedGroupDisks;
    }
        
    /**
     * Ignores the event object and reads the current selection straight from diskTable. For each
     * selected key it moves the table to that row and collects the row data, then replaces the
     * cluster bean's selected disks with the list. An empty selection passes an empty list, and
     * nothing happens while diskTable is unbound.
     */
    public void processSelection(SelectionEvent selectionEvent)
    {
        
        if(this.diskTable != null)
        {
            List selectedRows = new ArrayList();
            RowKeySet selectedRowKeys = diskTable.getSelectedRowKeys();
            Iterator i = selectedRowKeys.iterator();
            while (i.hasNext()) {
                // getRowData returns the row at the table's current key, so setRowKey must come
                // first; after the loop the table is left on the last selected row.
                Object rowKey = i.next();
                //Set current row in focus
                diskTable.setRowKey(rowKey);
                //Get Cureent row and add in sselectedRow list
                selectedRows.add(diskTable.getRowData());
            }
            // The cluster bean, not this view bean, holds the selection that handleRemove later
            // reads.
            m_clusterInputBean.setSelectedGroupDisks(selectedRows);
        }
    }   
    
    /**
     * @param diskAddBtn
     */
    public void setDiskAddBtn(RichCommandToolbarButton diskAddBtn)
    {
        this.diskAddBtn = diskAddBtn;
    }


    /**
     * 
     * @return diskAddBtn
     */
    public RichCommandToolbarButton getDiskAddBtn()
    {
        return diskAddBtn;
    }
    
    public void setDiskDeleteBtn(RichCommandToolbarButton diskDeleteBtn)
    {
        this.diskDeleteBtn = diskDeleteBtn;
    }

    public RichCommandToolbarButton getDiskDeleteBtn()
    {
        return diskDeleteBtn;
    }
    
    /**
     * Setter for diskTable
     * @param diskTable
     */
    public void setDiskTable(RichTable diskTable)
    {
        this.diskTable = diskTable;
    }

    /**
     * Getter for diskTable
     * @return
     */
    public RichTable getDiskTable()
    {
        return diskTable;
    }
    
    public void setScanPort(String scanPort)
    {
        this.scanPort = scanPort;
    }

    public String getScanPort()
    {
        return scanPort;
    }

    public void setScanIp(String scanIp)
    {
        this.scanIp = scanIp;
    }

    public String getScanIp()
    {
        return scanIp;
    }


    public void setScanName(String scanName)
    {
        this.scanName = scanName;
    }

    public String getScanName()
    {
        return scanName;
    }
    
    public void setResMapper(DbProvResourceMapperBean resMapper)
    {
        this.resMapper = resMapper;
    }

    public DbProvResourceMapperBean getResMapper()
    {
        return resMapper;
    }
    
    public void setGroupTable(RichTable groupTable)
    {
        this.groupTable = groupTable;
    }

    public RichTable getGroupTable()
    {
        return groupTable;
    }
    
    public void setRedundListChoice(RichSelectOneChoice redundListChoice)
    {
        this.redundListChoice = redundListChoice;
    }

    public RichSelectOneChoice getRedundListChoice()
    {
        return redundListChoice;
    }


    public void setRedundOptions(List<SelectItem> redundOptions)
    {
        this.redundOptions = redundOptions;
    }

    public List<SelectItem> getRedundOptions()
    {
        return redundOptions;
    }

    public void setResBundle(ResourceBundle resBundle)
    {
        this.resBundle = resBundle;
    }

    public ResourceBundle getResBundle()
    {
        return resBundle;
    }


    /**
     * Setting the ScanIp1
     * 
     * @param scanIp1
     */
    public void setScanIp1(String scanIp1)
    {
        this.scanIp1 = scanIp1;
    }

    /**
     * Getting the scanIp1
     * 
     * @return scanIp1
     */
    public String getScanIp1()
    {
        return scanIp1;
    }

    /**
     * Setting the ScanIp2
     * 
     * @param scanIp2
     */
    public void setScanIp2(String scanIp2)
    {
        this.scanIp2 = scanIp2;
    }

    /**
     * Getting the ScanIp2
     * 
     * @return scanIp2
     */
    public String getScanIp2()
    {
        return scanIp2;
    }
    /**
     * Setting the clusterInputBean for clusterVieWBean 
     * 
     * @param clusterInputBean
     */
    public void setClusterInputBean(DbProvisioningClusterBean clusterInputBean)
    {
        this.m_clusterInputBean = clusterInputBean;
    }


    /**
     * getting the clusterInputBean from clusterViewBean
     * 
     * @return clusterInputBean
     */
    public DbProvisioningClusterBean getClusterInputBean()
    {
        return m_clusterInputBean;
    }
    
    /**
     * @param redundUsages the redundUsages to set
     */
    public void setRedundUsages(List<DbProvisioningUIValVariableIntf> redundUsages)
    {
        this.redundUsages = redundUsages;
    }

    /**
     * @return the redundUsages
     */
    public List<DbProvisioningUIValVariableIntf> getRedundUsages()
    {
        return redundUsages;
    }
    

    /**
     * Handle Remove action
     * 
     * @param actionEvent
     */
    public void handleRemove(ActionEvent actionEvent)
    {
        // Removes the selected disks from the cluster bean's disk list only when both lists are
        // non-empty. removeAll matches by equals, so selected rows that are not in the list are
        // ignored. For example, 3 disks with 1 selected leaves 2.
        if(null != m_clusterInputBean.getGroupDisks() && m_clusterInputBean.getGroupDisks().size() > 0)
        {
            if(m_clusterInputBean.getSelectedGroupDisks() != null && m_clusterInputBean.getSelectedGroupDisks().size() > 0)
            {
                m_clusterInputBean.getGroupDisks().removeAll(m_clusterInputBean.getSelectedGroupDisks());
            }
        }
        // Redraws the table even when nothing was removed.
        if(null != getDiskTable()) AdfUtil.addPartialTarget(getDiskTable());
    }

    /**
     * Handle Add 
     * 
     * @param actionEvent
     */
    public void handleAdd(ActionEvent actionEvent)
    {
        //Add new Interface
        m_clusterInputBean.addInterface("", "NORMAL", "10");
        if(null != getDiskTable()) AdfUtil.addPartialTarget(getDiskTable());
    }


    /**
     * @param asmPassword the asmPassword to set
     */
    public void setAsmPassword(String asmPassword)
    {
        this.asmPassword = asmPassword;
    }

    /**
     * @return the asmPassword
     */
    public String getAsmPassword()
    {
        return asmPassword;
    }

    /**
     * @param asmConfirmPassword the asmConfirmPassword to set
     */
    public void setAsmConfirmPassword(String asmConfirmPassword)
    {
        this.asmConfirmPassword = asmConfirmPassword;
    }

    /**
     * @return the asmConfirmPassword
     */
    public String getAsmConfirmPassword()
    {
        return asmConfirmPassword;
    }

    /**
     * @param createCluster the createCluster to set
     */
    public void setCreateCluster(boolean createCluster)
    {
        this.createCluster = createCluster;
    }

    /**
     * @return the createCluster
     */
    public boolean isCreateCluster()
    {
        return createCluster;
    }
    
    /**
     * Binding for the scan input field; its setter also informs the cluster bean.
     */
    private RichInputText scanIDComp;

    public void setScanIDComp(RichInputText scanIDComp)
    {
        this.scanIDComp = scanIDComp;
        // Records the component's id on the cluster bean, so the component passed in must be
        // non-null and the cluster bean must already be set when the page binds this field.
        m_clusterInputBean.setScanCompId(scanIDComp.getId());
    }

    public RichInputText getScanIDComp()
    {
        return scanIDComp;
    }
    
}
