/*
 * Holds an event name together with the page and parent page it belongs to; no setters exist, so
 * the values are fixed once constructed.
 */
package oracle.sysman.emo.adm.olap;

/**
 * Class for managing page events
 */

public class PageEvent {
  public PageEvent() {
    sEventName      = "";
    sPageName       = "";
    sParentPageName = "";
  }

  public PageEvent(String eventName, String pageName, String parentPageName) {
    sEventName      = eventName;
    sPageName       = pageName;
    sParentPageName = parentPageName;
  }

  public String getEventName() {
    return sEventName;
  }

  public String getPageName() {
    return sPageName;
  }

  public String getParentPageName() {
    return sParentPageName;
  }

  /**
   * Overloads Object.equals rather than overriding it, and is true only for a String that
   * util.isValidString accepts and that equals the stored name.
   */
  public boolean equals(String eventName) {

    return (util.isValidString(eventName) && sEventName.equals(eventName));
  }

  public boolean isSameParentPage(PageEvent event) {
    return  getParentPageName().equals(event.getParentPageName());
  }

  // private attributes
  private String sEventName      = "";
  private String sPageName       = "";
  private String sParentPageName = "";
}
