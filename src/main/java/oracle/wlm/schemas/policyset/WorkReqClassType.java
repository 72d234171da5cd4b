/*
 * Declares a name accessor and two untyped lists, DBClassifier and ASClassifier.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface WorkReqClassType {
    void setName(String value);

    String getName();

    List getDBClassifier();

    List getASClassifier();
}
