/*
 * Backing bean holding a bound ADF rich list view. Its selection listener does nothing, and its
 * action returns null, which in JSF keeps the current page.
 */
package oracle.sysman.ha.gds.ui.lcm;

import oracle.adf.view.rich.component.rich.data.RichListView;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ShardSetupViewBean {
 
  private RichListView listView = null;
 
  public ShardSetupViewBean() {
  }

  public void setListView(RichListView listView) {
    this.listView = listView;
  }

  public RichListView getListView() {
    return listView;
  }

  public void rowSelected(SelectionEvent selectionEvent)
  {
    
  }
  
  public String getAction()
  {
    return null;
  }
  
}
