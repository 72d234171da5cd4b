// Stand-in for the UIX interface oracle.cabo.servlet.state.State: values kept for a page between requests.
package oracle.cabo.servlet.state;

public interface State {
    Object getValue(String key);
}
