/*
 * Adapts a disk group model for a page. setModel stores the model in the base class. Each call to
 * getChartData rebuilds the pie-chart slices from that model, then returns the inherited
 * chartData. The slices are one white "Free" slice for unused capacity, plus one slice for each
 * quota group whose used size is positive. Every slice is labelled with its percentage of total
 * capacity. getUsageTip fills the bundle's USAGE_TIP pattern with the formatted used and total
 * sizes.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.model.flexdiskgroup.ChartData;
import oracle.sysman.db.asm.model.flexdiskgroup.DiskgroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;

public class DiskgroupPageModel extends FlexDiskgroupConfigBasePageModel
{
  private DiskgroupModel model;

  public DiskgroupPageModel()
  {
    
  }

  public void setModel(DiskgroupModel model) {
    this.model = model;
    super.setModel(model);
  }

  /**
   * Reads the model held by the base class, which setModel sets too.
   */
  public DiskgroupModel getModel() {
    return (DiskgroupModel)super.getModel();
  }

  public List<ChartData> getChartData()
  {
    // Rebuilds the slices on every call so they follow the current model. The result is null when
    // there is no model or no quota groups.
    createPieChart();
    return chartData;
  }
  
  public List<ChartData> getHistoryData()
  {
    return super.getHistoryData();
  }

  public String getCreateHeader(){
      return null;
  }
  
  public String getViewHeader(){
      return null;
  }
  
  public String getUsageTip(){
    DiskgroupModel model = getModel();
    ResourceBundle rb = super.getUiBundle();
    // The pattern takes the used size as argument 0 and the total as argument 1.
    return MessageFormat.format(rb.getString("USAGE_TIP"),
      model.getFormattedActualUsedGb(),
      model.getFormattedTotalGb()
    );
  }
  
  private void createPieChart()
  {
    List<ChartData> listObject = null;
    DiskgroupModel model = getModel();
    if (model != null)
    {
      List<QuotagroupModel> qgs = model.getQuotaGroups();
      if ((qgs != null) && (!qgs.isEmpty())) 
      {
		listObject = new ArrayList();
        // Example: total 100 and used 60 give free 40, and the Free slice is labelled 40.0. When
        // used equals or exceeds total, no Free slice is added.
        Double freeSpace = model.getTotalGb() - model.getActualUsedGb();
        Color freeColor = new Color(255, 255, 255);
        if (freeSpace.doubleValue() > 0.0D)
        {
          ChartData qgobject = new ChartData();
          qgobject.setName("Free");
          qgobject.setParent(model.getDgName());
          qgobject.setLabel(freeSpace / model.getTotalGb() * 100.0D);
          qgobject.setValue(freeSpace);
          qgobject.setColor(freeColor);
          if (listObject != null) {
            listObject.add(qgobject);
          }

        }

        for (QuotagroupModel qg : qgs)
        {
          if (qg.getUsedSizeGb() > 0.0D)
          {
            ChartData qgobject = new ChartData();
			qgobject.setName(qg.getName());
			qgobject.setParent(model.getDgName());
			// Example: a quota group using 25 of a total of 100 gets the label 25.0.
			qgobject.setLabel(qg.getUsedSizeGb()/ (model.getTotalGb().doubleValue() >= 0.0D ? model.getTotalGb().doubleValue() : 0.0D)*100.0D);
			qgobject.setValue(qg.getUsedSizeGb());
            // The slice colour is looked up in the model's color map, keyed by the quota group
            // name.
            qgobject.setColor((Color)model.getColorMap().get(qg.getName()));
            listObject.add(qgobject);
          }
        }
      } 
    }

    // Stores null when the model is missing or its quota group list is null or empty, replacing
    // any earlier slices.
    setChartData(listObject);
  }
}
