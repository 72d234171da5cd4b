/*
 * Supplies the manage-image page with the image's versions, a pie chart colour per version and the
 * version the user picked. getListOfVersion rebuilds the table list from the
 * ManageImageDetails1IteratorForTable binding and records the version whose status is Current,
 * which getPieSeries reads to colour that slice, so the list must be fetched before the series for
 * the current colour to appear. A table selection turns the picked row into a GIVersionObject and,
 * once, a GIObject holding imageId. The version count feeds the localized active-versions text.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.view;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.jbo.RowSetIterator;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.cloud.maintenance.model.ImageVersionModel;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.ImageVersionsListRowImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.ManageImageDetailsRowImpl;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ManageImageViewBean {
    private String imageId;
    private String imageName;
    private List<ManageImageDetailsRowImpl> listOfVersion=null;
    private int  versionCount=0;
    private GIObject selectedImage=null;
    private GIVersionObject selectedVersion=null;
    private ManageImageDetailsRowImpl currentVersion=null;
    private ResourceBundle res;
	
    public ManageImageViewBean() {
    	// Messages are loaded once per bean in the client's locale; getActiveVersionString reads
    	// the ACTIVE_VERSIONS pattern from this bundle.
    	res = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.cloud.CloudMaintainUiMsg", NLSUtil.getClientLocale()) ;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }
    
    /**
     * Builds one Series per row of the ManageImageDetails1Iterator binding, keyed by row position
     * from 0, using its own row-set iterator that is closed at the end. Unmanaged gets the down
     * colour; a palette entry equal to the up or down colour is skipped; otherwise the current
     * version gets the up colour and the rest take the next palette colour. With a palette
     * starting A, B, rows Current v2, v1, Unmanaged give up, A, down, since colIndex only moves
     * when a palette colour is used.
     */
    public Map getPieSeries()
    {
       Map seriesMap = new HashMap();
       BindingContext context = BindingContext.getCurrent();
       DCBindingContainer bindings = (DCBindingContainer)context.getCurrentBindingsEntry();
       DCIteratorBinding iteratorBinding = (DCIteratorBinding)bindings.getIterBindings().get("ManageImageDetails1Iterator");
       RowSetIterator iter = iteratorBinding.getViewObject().createRowSetIterator(null);
       int index = 0;
       int colIndex = 0;
       List<Color> colorList = GraphConstants.COLOR_PALETTE;
       while(iter.hasNext())
       {
           ImageVersionsListRowImpl row = (ImageVersionsListRowImpl)iter.next();
           String name = (String)row.getAttribute("VersionName");
           Series s = new Series();
           if(name.equalsIgnoreCase("Unmanaged"))
           {
               s.setColor(GraphConstants.STATE_COLOR_DOWN);
           }
           else if(colorList.get(colIndex).equals(GraphConstants.STATE_COLOR_DOWN) || colorList.get(colIndex).equals(GraphConstants.STATE_COLOR_UP))
           {
               // Steps past the state-coloured palette entry and takes the next one, so colIndex
               // advances by two.
               colIndex++;
               s.setColor(colorList.get(colIndex++));
           }
           else
           {
               // currentVersion is set by getListOfVersion; while it is null (not loaded yet, or no
               // version is Current) no row takes the up colour.
               if(null != currentVersion && name.equalsIgnoreCase(currentVersion.getVersionName()))
               {
                   s.setColor(GraphConstants.STATE_COLOR_UP);
               }
               else
               {
                   s.setColor(colorList.get(colIndex++));
               }
           }
           seriesMap.put(index, s);
           index++;
           
       }
       iter.closeRowSetIterator();
       return seriesMap;
    }
    
    public List<ManageImageDetailsRowImpl> getListOfVersion()
    {
    	// Reset on every call; the list is created only once the iterator yields a row, so no rows
    	// returns null while rows that are all excluded return an empty list.
    	listOfVersion=null;
        BindingContext context = BindingContext.getCurrent();
        DCBindingContainer bindings = (DCBindingContainer)context.getCurrentBindingsEntry();
        DCIteratorBinding iteratorBinding = (DCIteratorBinding)bindings.getIterBindings().get("ManageImageDetails1IteratorForTable");
        RowSetIterator iter = iteratorBinding.getViewObject().createRowSetIterator(null);
        while(iter.hasNext())
        {
        	if(null==listOfVersion)
        	listOfVersion = new ArrayList<ManageImageDetailsRowImpl>();
            ManageImageDetailsRowImpl row = (ManageImageDetailsRowImpl)iter.next();
           if(null != row){
            String versionName = (String)row.getAttribute("VersionName");
            String status =(String)row.getAttribute("Status");
            // Rows with empty names and the Unmanaged entry stay out of the table list. Among kept
            // rows, a Current status sets currentVersion and the last such row wins;
            // currentVersion is not cleared at the start of a call, so an earlier value stays when
            // no row is Current now.
            if(!DbProvCommonUtil.isNullOrEmpty(versionName) && !versionName.equalsIgnoreCase("Unmanaged")){
            	listOfVersion.add(row);
            	if(null==selectedVersion);
            	if(row.getStatus().equalsIgnoreCase("Current"))
                currentVersion=row;
           }
           }
           // Refreshes the cached versionCount as rows are added.
           getVersionCount();
        }
        
        iter.closeRowSetIterator();
		return listOfVersion;
    }
    
    public int getVersionCount()
    {
           // Only a non-empty list overwrites the cache; otherwise the last stored count is
           // returned, which is 0 before any non-empty list.
           if(null != listOfVersion && listOfVersion.size() > 0)
           {
                  versionCount = listOfVersion.size();
           }
           return versionCount;
    }
    
    public void onSelectVersion(SelectionEvent selectionEvent) {
    List selectedRowData = TableUtilBean.getSelectedRowData(selectionEvent);

    // Only the first selected row is used; an empty selection keeps the earlier selection.
    if(null != selectedRowData && selectedRowData.size() > 0)
    {
           ManageImageDetailsRowImpl row = (ManageImageDetailsRowImpl)selectedRowData.get(0);
           setSelectedVersion(row);
    }

    }

    private void setSelectedVersion(ManageImageDetailsRowImpl selectedData) 
    {
    	// A fresh version object is built on each selection, copying the row's id, name and
    	// external id.
    	selectedVersion=(new ImageVersionModel()).createEmptyVersion();;
    	selectedVersion.setmVersionId(selectedData.getVersionId());
    	selectedVersion.setmName(selectedData.getVersionName());
    	selectedVersion.setmExternalId(selectedData.getExternalid());
    	// The image object is created only on the first selection and takes imageId as it is then;
    	// later imageId changes do not reach it.
    	if(null==selectedImage){
    		selectedImage = (new ImageVersionModel()).createEmptyImage();
    		selectedImage.setmId(imageId);
    	}
    }
    
    public GIObject getSelectedImage() {
        return selectedImage;
    }

    public GIVersionObject getSelectedVersion() {
        return selectedVersion;
    }

    public String getActiveVersionString() {
    	// The current count is substituted into the ACTIVE_VERSIONS pattern with MessageFormat.
    	return MessageFormat.format(res.getString("ACTIVE_VERSIONS"), getVersionCount());
    }
}
