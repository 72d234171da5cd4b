/*
 * Adapts a quota group model for a page, using the same chart flow as the disk group page but
 * measuring against the quota limit instead of total capacity. Each call to getChartData rebuilds
 * the slices. There is a white Free slice for the limit minus used space when that is positive,
 * and one slice for each file group with positive used size, coloured from the model's color map.
 * getUsageTip picks between two bundle patterns depending on whether the quota is unlimited. Quota
 * limit editing is offered only when the flag is set and the model is in EDIT mode.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.model.flexdiskgroup.ChartData;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;

public class QuotagroupPageModel extends FlexDiskgroupConfigBasePageModel
{


 
  private QuotagroupModel model;
  private boolean enableEditQuotaLimit;
  private List<FilegroupModel> selectedFilegroups;

  public QuotagroupPageModel(){
      super();
  }
  
  public void initializeData(){
      super.initializeData();
  }
  
  public void setSelectedFilegroups(List<FilegroupModel> selectedFilegroups){
      this.selectedFilegroups=selectedFilegroups;
  }
  public List<FilegroupModel> getSelectedFilegroups(){
      return selectedFilegroups;
  }
  
  public void setEnableEditQuotaLimit(boolean enableEditQuotaLimit){
      this.enableEditQuotaLimit= enableEditQuotaLimit;
  }
  public boolean isEnableEditQuotaLimit(){
    // Both conditions must hold. A model must be set, since its mode is read here.
    return enableEditQuotaLimit && "EDIT".equals(getModel().getMode());
  }
  public void setModel(QuotagroupModel model)
  {
    this.model = model;
    super.setModel(model);
  }

  public QuotagroupModel getModel() {
    return (QuotagroupModel)super.getModel();
  }
  
  public String getCreateHeader(){
      return getUiBundle().getString("CREATE_QG");
  }
  public String getViewHeader(){
     // The quota group name fills the VIEW_QG pattern.
     return MessageFormat.format(getUiBundle().getString("VIEW_QG"),getModel().getName());
  }
  
  public List<ChartData> getChartData()
  {
    createPieChart();
    return chartData;
  }

  public String getUsageTip(){
    QuotagroupModel model = getModel();
   
    // Stays null, and is returned as null, when the quota is limited but its limit is zero.
    String usageTip= null;
    if(model.isUnlimited()){
    usageTip=MessageFormat.format(
      getUiBundle().getString("USAGE_TIP_UNLIMITED"),
      model.getFormattedActualUsedSizeGb()
    );
    }else if (model.getQuotaLimitGb().doubleValue() != 0.0D){
      usageTip=MessageFormat.format(
	  getUiBundle().getString("USAGE_TIP"),
	  model.getFormattedActualUsedSizeGb(),
	  model.getFormattedQuotaLimitGb()
	);
    }

    return usageTip;

  }
  
  private void createPieChart()
  {
    QuotagroupModel model = (QuotagroupModel)super.getModel();
    List<ChartData> listObject = null;
    if (model != null)
    {
      List<FilegroupModel> fgs = model.getFileGroups();
      if ((fgs != null) && (!fgs.isEmpty())) 
      {
		listObject = new ArrayList();
        String qgName = model.getName();
        // Example: limit 50 and used 20 give free 30, and the Free slice is labelled 60.0.
        Double freeSpace = model.getQuotaLimitGb() - model.getActualUsedSizeGb();
        Color freeColor = new Color(255, 255, 255);
        if (freeSpace.doubleValue() > 0.0D)
        {
          ChartData fgobject = new ChartData();
		  fgobject.setName("Free");
		  fgobject.setParent(qgName);
		  fgobject.setValue(freeSpace);
		  fgobject.setLabel(freeSpace / model.getQuotaLimitGb()*100.0D);
		  fgobject.setColor(freeColor);
          if (listObject != null) {
            listObject.add(fgobject);
          }

        }

        for (FilegroupModel fg : fgs)
        {
          // File groups with no used space get no slice. Example: a file group using 10 under a
          // limit of 50 is labelled 20.0.
          if (fg.getUsedSizeGb() > 0.0D)
          {
            ChartData fgobject = new ChartData();
			fgobject.setName(fg.getName());
	    	fgobject.setParent(qgName);
            fgobject.setValue(fg.getUsedSizeGb());
			// A zero limit measures this label against the used space instead.
			fgobject.setLabel(fg.getUsedSizeGb() / (model.getQuotaLimitGb().doubleValue() != 0.0D ? model.getQuotaLimitGb() : model.getActualUsedSizeGb())*100.0D);
            fgobject.setColor((Color)model.getColorMap().get(fg.getName()));

            listObject.add(fgobject);
          }
        }
      } 
    }

  // Stores null when the model is missing or its file group list is null or empty, replacing any
  // earlier slices.
  setChartData(listObject);
  }
}
