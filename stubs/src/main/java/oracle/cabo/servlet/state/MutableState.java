// Stand-in for the class oracle.cabo.servlet.state.MutableState of the UIX UI framework (the framework is not available here).
package oracle.cabo.servlet.state;

public interface MutableState {
}
