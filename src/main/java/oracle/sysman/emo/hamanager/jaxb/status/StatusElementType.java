package oracle.sysman.emo.hamanager.jaxb.status;

/**
 * Status of one target. Scalar fields are XML attributes, while OutputMessage and Attribute are
 * namespaced child elements.
 */
public interface StatusElementType
{
    /**
     * Set or get the completionUTCTime property.
     */
    public void setCompletionUTCTime(String value) ;
    public String getCompletionUTCTime() ;

    /**
     * Set or get the annotation property.
     */
    public void setAnnotation(String value) ;
    public String getAnnotation() ;

    /**
     * Set or get the dbName property.
     */
    public void setDbName(String value) ;
    public String getDbName() ;

    /**
     * Set or get the status property.
     */
    public void setStatus(String value) ;
    public String getStatus() ;

    /**
     * Set or get the tag property.
     */
    public void setTag(String value) ;
    public String getTag() ;

    /**
     * Set or get the targetName property.
     */
    public void setTargetName(String value) ;
    public String getTargetName() ;

    /**
     * Set or get the elementType property.
     */
    public void setElementType(String value) ;
    public String getElementType() ;

    /**
     * Set or get the targetType property.
     */
    public void setTargetType(String value) ;
    public String getTargetType() ;

    /**
     * Set or get the OutputMessage property
     */
    public void setOutputMessage(String value) ;
    public String getOutputMessage() ;

    /**
     * Set or get the Attribute property.
     */
    public void setAttribute(AttributeType value) ;
    public AttributeType getAttribute() ;

}
