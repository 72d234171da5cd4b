// Stand-in for the class oracle.cabo.ui.jsps.tags.BaseUINodeTag of the UIX UI framework (the framework is not available here).
package oracle.cabo.ui.jsps.tags;

public class BaseUINodeTag {
}
