package oracle.wlm.schemas.classifierset;

import java.util.List;

/**
 * Java content interface for WLMClassifierSetType complex type.
 * 
 */
public interface WLMClassifierSetType {

    /**
     *      Set the value of the entryPt attribute
     *     
     */
    void setEntryPt( String value );

    /**
     *      Get the value of the entryPt attribute
     */
    String getEntryPt();
    /**
     *      Set the value of the resource attribute
     *     
     */
    void setResource( String value );

    /**
     *      Get the value of the resource attribute
     */
    String getResource();

    /**
     * Live list of WLMClassifier elements kept in slot 0.
     */
    List getWLMClassifier();

    /**
     * Java content interface for WLMClassifier element decl.
     * 
     */
    public interface WLMClassifier extends WLMClassiferType, javax.xml.bind.Element {

    }
}
