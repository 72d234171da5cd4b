package oracle.sysman.emo.adm.security.vpd;

import java.util.StringTokenizer;

public class DrivingContext
{

    private String attributeName		= "";
    private String schemaName   		= "";
    private String objectName   		= "";
    private String objectType   		= "";

    //The object schema name is a concatenation of schema name and object name separated by a dot (.) char.

    private String objectSchemaName   		= "";

   // Setter and getter for Attributre name
    public void setAttributeName(String attributeName)
     {
        this.attributeName=attributeName;
     }
    public String getAttributeName()
     {
        return this.attributeName;
     }

   // Setter and getter for Object Schema name
    public void setObjectSchemaName(String objectSchemaName)
     {
        this.objectSchemaName=objectSchemaName;

        //Now parse the object schema name to the proper schema and object name

        StringTokenizer translCodeTokenizer;
        translCodeTokenizer = new StringTokenizer(objectSchemaName, "."); //Tokenize with dot as the delimiter

        if (translCodeTokenizer.countTokens() == 2)
           {
            // The fist token will be the schema name and the second token will
            // be the object name. Just set them.
             setSchemaName(translCodeTokenizer.nextToken());
             setObjectName(translCodeTokenizer.nextToken());
           }
     }
    public String getObjectSchemaName()
     {
        return this.objectSchemaName;
     }

   // Setter and getter for schema name
    public void setSchemaName(String schemaName)
     {
        this.schemaName=schemaName;
     }
    public String getSchemaName()
     {
        return this.schemaName;
     }

   // Setter and getter for object name
    public void setObjectName(String objectName)
     {
        this.objectName=objectName;
     }
    public String getObjectName()
     {
        return this.objectName;
     }

   // Setter and getter for Object type
    public void setObjType(String objectType)
     {
        this.objectType=objectType;
     }
    public String getObjType()
     {
        return this.objectType;
     }

}// end class
