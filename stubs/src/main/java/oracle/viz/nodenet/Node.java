// Stand-in for the class oracle.viz.nodenet.Node of the visualization library (the framework is not available here).
package oracle.viz.nodenet;

public class Node {
}
