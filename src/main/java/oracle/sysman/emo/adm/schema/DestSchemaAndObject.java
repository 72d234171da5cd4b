/*
 * Holds one schema and object name pair with a public selection flag, and compares two entries by
 * either name.
 */
package oracle.sysman.emo.adm.schema;

/**
 * This Class is used to hold,
 * SchemaAndObject Names and isSelected
 *
 */

public class DestSchemaAndObject
{
    String m_schema     = "";
    String m_objectName = "";
    public  boolean    isSelected= false;

    public DestSchemaAndObject (String schema, String object)
    {
        m_schema   = schema;
        m_objectName  = object;
    }
    public String getObjectName()
    {
      return m_objectName;
    }

    public String getSchema()
    {
      return m_schema;
    }
    /**
     * With isObject true the object names are compared, otherwise the schema names; the sign
     * follows String.compareTo, so "A" against "B" is negative.
     */
    public int compare(DestSchemaAndObject obj, boolean isObject)
    {
        String str1 = isObject?obj.getObjectName():obj.getSchema();

        if(isObject)
          return this.m_objectName.compareTo(str1);

        return this.m_schema.compareTo(str1);
    }
}
