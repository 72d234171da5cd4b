/*
 * Backs the profile page of the profile builder by moving values between page components and the
 * profile state from the train bean. Construction fetches the state, the locale's message bundle
 * and the folder selector parameters. initializeData builds the storage type and storage name
 * choice lists from the state. The browser and folder dialog handlers write the chosen paths back
 * into the state and refresh the matching text field by client id. A validator rejects profile
 * names containing a slash, and fixed getters configure the file browser and the hidden schedule
 * components.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ProfileState;
import oracle.sysman.db.provisioning.ui.profilebuilder.pagemodel.DbProfileBuilderTrainBean;
import oracle.sysman.db.provisioning.ui.profilebuilder.rb.ProfileBuilderMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * A simple java class, most probably you would never need a change here, it receives the request from UI and communicate to state 
 */
public class ProfileView extends EMObject
{
    private DbProfileBuilderTrainBean m_trainBean                  = null;
    private ProfileState              m_state                      = null;

    private ResourceBundle            m_rb                         = null;

    
    private List<SelectItem> m_softwareStorageTypeList = null;
    private List<SelectItem> m_softwareStorageNameList = null;
    private List<SelectItem> m_dataStorageTypeList     = null;
    private List<SelectItem> m_dataStorageNameList     = null;
    
    /**
     * The handler reads FD_SEL_FULL_PATH_SEL_FD from this same map after the dialog closes, so it
     * finds a path only if the folder selector put one here.
     */
    Map<String, String>      m_folderSelInputParamMap  = null;
    

    public ProfileView()
    {
        // Relationship established
        m_trainBean =
                (DbProfileBuilderTrainBean)DbProvCommonUIUtil.getEMObject("trainBean",
                                                               true);

        m_state = m_trainBean.getProfileState();

       
        m_rb =
                ResourceBundle.getBundle(ProfileBuilderMsg.class.getName(),
                                         EMExecutionContext.getExecutionContext()
                                                           .getLocale());
        
        // Must run after m_rb is set, because the instruction text is read from the bundle.
        initializeFolderInputParamMap();
        
    }
    
    private void initializeFolderInputParamMap() {

        m_folderSelInputParamMap = new HashMap<>();
        // The root-allowed key is stored with itself as its value.
        m_folderSelInputParamMap.put(Constants.FD_SEL_ROOT_ALLOWED,
                                     Constants.FD_SEL_ROOT_ALLOWED);
        m_folderSelInputParamMap.put(Constants.FD_SEL_INSTR_TEXT,
                                     m_rb.getString("FOLDER_SEL_INSTR_TEXT"));
    }

    @Override
    public void initializeData() {

        
        
        // Populate software storage list
        initializeSoftwareStorageList();
        
        // When the state says a section is not rendered, its lists keep their previous value,
        // which is null at first, so the getters can return null.
        initializeDataStorageList();
       
    }
    
    private void initializeSoftwareStorageList() {

        // Both the render flag and a non-null type list are required before any list is built.
        if (m_state.isRenderSoftwareStorage() &&
            m_state.getSoftwareStorageTypes() != null) {
            
            // Create SelectItem list
            m_softwareStorageTypeList = new ArrayList<SelectItem>();
            
            for (Map<String, String> map : m_state.getSoftwareStorageTypes()) {
                
                // The item's value is the whole type map, so the selection handed back is that
                // map. STORAGE_TYPE_DISPLAY_NAME is the label and STORAGE_TYPE_DESCRIPTION the
                // description.
                SelectItem si =
                    new SelectItem(map, map.get("STORAGE_TYPE_DISPLAY_NAME"),
                                   map.get("STORAGE_TYPE_DESCRIPTION"));
                
                m_softwareStorageTypeList.add(si);
            }
            
            // Update name list as well
            if (m_state.getSoftwareStorageTypeSelected() != null &&
                m_state.getStorageNameMap() != null) {
                
                m_softwareStorageNameList = new ArrayList<SelectItem>();
                // The selected type's STORAGE_TYPE_KEY indexes the shared name map. For example, a
                // key mapped to ["a","b"] yields two items whose label equals their value. The key
                // needs an entry there, since the list is iterated without a null check.
                String key =
                    (String)m_state.getSoftwareStorageTypeSelected().get("STORAGE_TYPE_KEY");
                List<String> storageNames =
                    (List)m_state.getStorageNameMap().get(key);
                
                for (String name : storageNames) {
                    
                    m_softwareStorageNameList.add(new SelectItem(name,
                                                                 name));
                }
            }
        }
    }
    
    /**
     * Mirrors the software storage builder for data storage, drawing names from the same storage
     * name map keyed by the data type selected.
     */
    private void initializeDataStorageList() {

        if (m_state.isRenderDataStorage() &&
            m_state.getDataStorageTypes() != null) {
            
            // Create SelectItem list
            m_dataStorageTypeList = new ArrayList<SelectItem>();
            
            for (Map<String, String> map : m_state.getDataStorageTypes()) {
                
                SelectItem si =
                    new SelectItem(map, map.get("STORAGE_TYPE_DISPLAY_NAME"),
                                   map.get("STORAGE_TYPE_DESCRIPTION"));
                
                m_dataStorageTypeList.add(si);
            }
            
            // Update name list as well
            if (m_state.getDataStorageTypeSelected() != null &&
                m_state.getStorageNameMap() != null) {
                
                m_dataStorageNameList = new ArrayList<SelectItem>();
                String key =
                    (String)m_state.getDataStorageTypeSelected().get("STORAGE_TYPE_KEY");
                List<String> storageNames =
                    (List)m_state.getStorageNameMap().get(key);
                
                for (String name : storageNames) {
                    
                    m_dataStorageNameList.add(new SelectItem(name,
                                                             name));
                }
            }
        }
    }
    
    public void returnFromFileBrowser(ReturnEvent re) {
        
        // The return value is read as a list of row maps. A null or empty list leaves the state
        // unchanged.
        ArrayList selFiles = (ArrayList)re.getReturnValue();
        
        if (selFiles != null && selFiles.size() > 0) {
            // Only the first row is used, which fits the single selection mode from
            // getSelectionType.
            Map oneRow = (Map)selFiles.get(0);
            String parentPath = (String)oneRow.get("path");
            String filename = (String)oneRow.get("name");

            // The parts are joined with no separator added, so "/u01/app/" plus "db" gives
            // "/u01/app/db".
            String absolutePath = parentPath + filename;

            m_state.setWorkingDirectory(absolutePath);

            // Partial refresh of the working directory field so it shows the new value.
            AdfUtil.addPartialTarget("emT:pt1:it8");
        }
    }

    public List<RfbHostBean> getRfbHostList() {
        
        List<RfbHostBean> hostList = null;
        
        // Builds a new one-element list around the state's remote file browser bean on each call.
        RfbHostBean rfbBean = m_state.getRemoteFileBrowserBean();
        hostList = new ArrayList<RfbHostBean>();
        hostList.add(rfbBean);
        
        return hostList;
    }
    
    public void validateProfileName(FacesContext fc, UIComponent uic, Object value) {
        
        String uid = uic.getClientId(fc);

        String profileName = (String)value;
        
        // Requires at least one character and no slash: "prod_db" passes, while "prod/db" and ""
        // fail.
        Pattern p = Pattern.compile("^[^/]+$");
        Matcher m = p.matcher(profileName);
        
        // Marks the component invalid and queues the same localized text as summary and detail
        // under the component's client id.
        if (!m.matches()) {
            
            ((EditableValueHolder)uic).setValid(false);

            FacesMessage fm =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, m_rb.getString("INVALID_PROFILE_NAME"),
                                 m_rb.getString("INVALID_PROFILE_NAME"));

            fc.addMessage(uid, fm);
        }
    }
    
    public String getHiddenScheduleComponents() {
        
        // Semicolon-separated names of components to hide. Data refresh profiles drop REPEAT from
        // the list, so repeat stays visible for them.
        String scheduleComponents = "REPEAT;GRACEPERIOD;DURATION";
        
        if (m_state.isDataRefreshProfile()) {
            
            scheduleComponents = "GRACEPERIOD;DURATION";
        }
        
        return scheduleComponents;
    }

    /**
     * Constant file browser settings; selection type, display type and tree display do not depend
     * on state.
     */
    public String getSelectionType() {

        return "single";
    }

    public String getDisplayType() {

        return "RFS_DIRS";
    }

    public boolean isShowTree() {

        return true;
    }
    
    public List<SelectItem> getSoftwareStorageTypeList() {
        // The list stays null until initializeData builds it; the other list getters behave the
        // same way.
        return m_softwareStorageTypeList;
    }

    public List<SelectItem> getSoftwareStorageNameList() {
        return m_softwareStorageNameList;
    }

    public List<SelectItem> getDataStorageTypeList() {
        return m_dataStorageTypeList;
    }

    public List<SelectItem> getDataStorageNameList() {
        return m_dataStorageNameList;
    }

    public Map<String, String> getFolderSelInputParamMap() {
        return m_folderSelInputParamMap;
    }
    
    public void handleReturnFromFolderSelector(DialogEvent de) {

        // Only the OK or Yes outcome acts. A null event or any other outcome leaves the state
        // untouched.
        if (de != null && (de.getOutcome().equals(DialogEvent.Outcome.ok) ||
                de.getOutcome().equals(DialogEvent.Outcome.yes))) {

            // Get full path of selected folder
            String fullPath =
                m_folderSelInputParamMap.get(Constants.FD_SEL_FULL_PATH_SEL_FD);
            
            // Remove leading host name
            if (fullPath != null && fullPath.matches("^(/.*?/).*")) {
                
                // The lazy group matches from the leading slash to the next slash, so
                // "/host1/u01/profiles" becomes "u01/profiles", with no leading slash.
                fullPath = fullPath.replaceFirst("^(/.*?/)", 
                                                 "");
            }
            
            // If valid path then update state
            if (!DbProvCommonUtil.isNullOrEmpty(fullPath)) {
                
                // "/host1/" reduces to "", which the empty check skips, so the location is set
                // only when some path remains.
                m_state.setProfileLocation(fullPath);

                // refresh profile location text box
                AdfUtil.addPartialTarget("emT:pt1:it1");
            }
        }
    }
}
