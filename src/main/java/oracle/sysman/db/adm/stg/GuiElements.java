/*
 * Builds fixed navigation data for a page header: global header links, a tab bar, a global button
 * bar with images, breadcrumbs and a tablespace link. Each selected-index method returns a fixed
 * position into its matching link list. The constructor stores the servlet context and request.
 */
package oracle.sysman.db.adm.stg;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;

public class GuiElements
{
  ServletContext servletContext;
  HttpServletRequest request;

  /**
   * Every text link goes through here, with the third argument as the link's name; the button bar
   * links carry images and are built directly instead.
   */
  Link createLink(String p_linkText, String p_destination, String p_name)
  {
    Link link = new Link();
    link.setText(p_linkText);
    link.setDestination(p_destination);
    link.setName(p_name);
    return link;
  }

  GuiElements(ServletContext context, HttpServletRequest request)
  {
    this.servletContext = context;
    this.request = request;
  }

  public Vector getGlobalHeaderLinks()
  {
    Vector links = new Vector();

    links.addElement(createLink("All Targets", "/console/targets", "a"));
    links.addElement(createLink("Applications", "/console/applications", "b"));
    links.addElement(createLink("Databases", "/console/databases", "c"));

    return links;
  }

  public int getGlobalHeaderSelectedIndex()
  {
    // Index 2 selects Databases, the third entry of getGlobalHeaderLinks.
    return 2;
  }

  public Link[] getTabBarLinks()
  {
    Link[] links = new Link[2];
    links[0] = createLink("Targets", "/console/targets", "d");
    links[1] = createLink("Events", "/console/events", "e");
    return links;
  }

  public int getTabBarSelectedIndex()
  {
    // Index 0 selects the Targets tab.
    return 0;
  }

  public Link[] getGlobalButtonBarLinks()
  {
    Link[] links = new Link[3];
    links[0] = new Link();
    links[0].setText("Administration");
    links[0].setDestination("http://www.oracle.com");
    links[0].setImage("images/globaladmin.gif");
    links[1] = new Link();
    links[1].setText("Preference");
    links[1].setDestination("http://www.oracle.com");
    links[1].setImage("images/globalprefs.gif");
    links[2] = new Link();
    links[2].setText("Help");
    links[2].setDestination("http://www.oracle.com");
    links[2].setImage("images/globalhelp.gif");
    return links;
  }

  public Vector getBreadCrumbsLinks()
  {
    // The Create Datafile crumb gets this empty string as its destination.
    String newDatafileURL = "";

    Vector links = new Vector();
    links.addElement(createLink("Storage", "/servlet/StorageController", "f"));
    links.addElement(createLink("Datafiles", "/servlet/DatafilesController",
                                "g"));
    links.addElement(createLink("Create Datafile", newDatafileURL, "h"));
    return links;
  }

  public Link getTablespaceLink()
  {
    // Always links the SYSTEM tablespace, which getTablespaceUrl turns into
    // /servlet/TablespaceController?id=SYSTEM.
    String tablespace = "SYSTEM";
    return createLink(tablespace, getTablespaceUrl("tablespace", tablespace),
                      "i");
  }

  private String getTablespaceUrl(String type, String id)
  {
    // The URL is built from id alone, appended as it stands with no encoding.
    return "/servlet/TablespaceController?id=" + id;
  }
}
