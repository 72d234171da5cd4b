/*
 * Typed view of an EntryPtSet element: an operator attribute, a ParamName string and a list of
 * ParamValue strings.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface EntryPtSetType {
        public void setOperator(String value);
        public String getOperator();
        public void setParamName(String value);
        public String getParamName();
        public List getParamValue();
}
