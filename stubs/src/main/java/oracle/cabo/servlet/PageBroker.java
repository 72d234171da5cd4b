// Stand-in for the UIX interface oracle.cabo.servlet.PageBroker: turns requests into pages.
package oracle.cabo.servlet;

public interface PageBroker {
    Page getPage(BajaContext context);
}
