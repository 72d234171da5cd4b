package oracle.sysman.ha.sbrm.ui.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A list of values over plain names (media families, devices) of an OSB domain, for one input
 * field of the storage page. The name chosen in the list is written into that field, found by
 * its client id, and kept as the selection.
 */
public abstract class HaConfigNameLov implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** One name of the list. */
  public static class NameItem implements Serializable
  {
    private static final long serialVersionUID = 1L;

    private final String name;

    public NameItem(String name)
    {
      this.name = name;
    }

    public String getName()
    {
      return name;
    }

    public String toString()
    {
      return name;
    }
  }

  private final List<NameItem> items = new ArrayList<NameItem>();
  private final String componentId;
  private transient EMLovModel lovModel;

  /**
   * @param names       the names, in list order
   * @param componentId client id of the input field that takes the chosen name
   */
  protected HaConfigNameLov(List names, String componentId)
  {
    this.componentId = componentId;
    if (names != null)
    {
      for (Object name : names)
      {
        if (name != null)
        {
          items.add(new NameItem(name.toString()));
        }
      }
    }
  }

  /** Bundle key of the column header. */
  protected abstract String getColumnLabelKey();

  public List<NameItem> getItems()
  {
    return items;
  }

  public String getComponentId()
  {
    return componentId;
  }

  /** The list-of-values model of the field; built on first use. */
  public ListOfValuesModel getLovModel()
  {
    if (lovModel == null)
    {
      ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.ha.sbrm.ui.HaSbrmUiMsg",
                                                       NLSUtil.getClientLocale());
      List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
      cols.add(new EMLovColumnDescriptor("left", bundle.getString(getColumnLabelKey()), "name"));
      lovModel = new EMLovModel(items, cols)
      {
        @Override
        public void valueSelected(Object value)
        {
          super.valueSelected(value);
          setFieldValue(value);
        }
      };
    }
    return lovModel;
  }

  /** The name chosen in the list; null when none is chosen. */
  public String getSelectedName()
  {
    Object sel = lovModel == null ? null : lovModel.getSelection();
    return sel == null ? null : sel.toString();
  }

  private void setFieldValue(Object value)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc == null || fc.getViewRoot() == null || value == null)
    {
      return;
    }
    UIComponent comp = fc.getViewRoot().findComponent(componentId);
    if (comp instanceof ValueHolder)
    {
      ((ValueHolder)comp).setValue(value.toString());
    }
  }
}
