package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the collection responses of the performance REST resources: the list of items, and for
 * the paged listings the token of the next page (null on the last page, and then left out of the
 * JSON).
 */
public class PerfBaseCollection<T>
{
  /**
   * The summaries of this page
   */
  protected List<T> items;

  /**
   * Token to pass back to get the page after this one; null when there is none
   */
  protected String nextPage;

  /**
   * Single Constructor required for JSON Bind
   */
  public PerfBaseCollection()
  {
    this.items = new ArrayList<T>();
  }

  public PerfBaseCollection(List<T> items)
  {
    this(items, null);
  }

  public PerfBaseCollection(List<T> items, String nextPage)
  {
    this.items = (items != null) ? items : new ArrayList<T>();
    this.nextPage = nextPage;
  }

  public void setItems(List<T> items)
  {
    this.items = items;
  }

  public List<T> getItems()
  {
    return items;
  }

  public void setNextPage(String nextPage)
  {
    this.nextPage = nextPage;
  }

  public String getNextPage()
  {
    return nextPage;
  }
}
