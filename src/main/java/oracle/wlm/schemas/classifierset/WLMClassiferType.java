package oracle.wlm.schemas.classifierset;

import java.util.List;

/**
 * Java content interface for WLMClassifer-type element decl.
 * 
 */
public interface WLMClassiferType {

    /**
     *      Set the value of the order attribute
     *     
     */
    void setOrder( java.math.BigInteger value );

    /**
     *      Get the value of the order attribute
     */
    java.math.BigInteger getOrder();
    /**
     *      Set the value of the name attribute
     *     
     */
    void setName( String value );

    /**
     *      Get the value of the name attribute
     */
    String getName();
    /**
     *      Set the value of the helpID attribute
     *     
     */
    void setHelpID( String value );

    /**
     *      Get the value of the helpID attribute
     */
    String getHelpID();

    /**
     * Live list of Value elements; changes to it are meant to act on the underlying XML.
     */
    List getValue();

    /**
     *      Set the value of the operatorSet element.
     *     
     * @param  value  allowed object is {@link OperatorSetType}
     */
     void setOperatorSet(OperatorSetType value );

    /**
     *  Get the value of the operatorSet element.
     * @return possible object is {@link OperatorSetType}
     */
    OperatorSetType  getOperatorSet ();


}
