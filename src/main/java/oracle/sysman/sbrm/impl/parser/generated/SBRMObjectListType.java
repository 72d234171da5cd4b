package oracle.sysman.sbrm.impl.parser.generated;

/**
 * 
 * <p>Java class for SBRMObjectListType complex type.
 * 
 */
public interface SBRMObjectListType
{

    /**
     * Set the value of the userField property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setUserField(String value);

    /**
     * Get the value of the userField property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getUserField();

    /**
     * Set the value of the annotation property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setAnnotation(String value);

    /**
     * Get the value of the annotation property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getAnnotation();

    /**
     * Set the value of the objectList property.
     * 
     * @param value
     *            allowed object is {@link ObjectListType }
     *            
     */
    void setObjectList(ObjectListType value);

    /**
     * Get the value of the objectList property.
     * 
     * @return possible object is {@link ObjectListType }
     *         
     */
    ObjectListType getObjectList();

}
