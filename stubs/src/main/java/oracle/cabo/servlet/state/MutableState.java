// Stand-in for the UIX interface oracle.cabo.servlet.state.MutableState: page state whose values can be set.
package oracle.cabo.servlet.state;

public interface MutableState extends State {
    void putValue(String key, Object value);
}
