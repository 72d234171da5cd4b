package oracle.sysman.emo.dist.advRepl.tempadmin;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * One object of a template: name, schema, type and DDL text. Equals, hashCode and clone are
 * defined.
 */
public class TemplateObject implements Cloneable 
{

   /* Class Members */
   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

   //value to bethe name of the new template object
   // for example, TKM_TAB
   private String name = null;


   // value to bethe name of the template object schema
   // for example,  SCOTT
   private String schema = null;

   //value to bethe type of the new template object name
   // for example is Table
   private String type = null;


   //value to bethe Associated DDL Text of the template object
   //analyze table "SCOTT"."TKM_TAB" delete statistics
   private String text = null;

    /**
      * method to setName
      * @param String. name <code>String</code>
      */
   public void setName(String name)
   {
     this.name = name;
   }


   /**
      * method to return Name
      * @return String. returned String value
      */
   public String getName()
   {
     return name;
   }


   /**
      * method to setSchema
      * @param String. schema <code>String</code>
      */
   public void setSchema(String schema)
   {
     this.schema = schema;
   }


   /**
      * method to return Schema
      * @return String. returned String value
      */
   public String getSchema()
   {
     return schema;
   }




   /**
      * method to setType
      * @param String. type <code>String</code>
      */
   public void setType(String type)
   {
     this.type = type;
   }


   /**
      * method to return Type
      * @return String. returned String value
      */
   public String getType()
   {
     return type;
   }



   /**
      * method to setDDLText
      * @param String. text <code>String</code>
      */
   public void setDDLText(String text)
   {
     this.text = text;
   }


   /**
      * method to return DDLText
      * @return String. returned String value
      */
   public String getDDLText()
   {
     return text;
   }



     /**
      * method to return equality of the current object and obj
      */
     public boolean equals(Object obj)  {


       // Any argument that is not a TemplateObject, including null, returns false.
       if (obj instanceof TemplateObject)
         {

           String otherName = ((TemplateObject)obj).getName();
           String otherType = ((TemplateObject)obj).getType();
           String otherDDLText = ((TemplateObject)obj).getDDLText();
           // A null name, type or text equals only a null value.
           if((name == null ? otherName == null : name.equals(otherName))
              && (type == null ? otherType == null : type.equals(otherType))
              && (text == null ? otherDDLText == null : text.equals(otherDDLText)))
             return true;
           else
             return false;
	}

             return false;
   }

    /**
      * method to return hash code consistent with equals
      * @return int.
      */
   public int hashCode()
   {
     int h = (name == null) ? 0 : name.hashCode();
     h = 31 * h + ((type == null) ? 0 : type.hashCode());
     h = 31 * h + ((text == null) ? 0 : text.hashCode());
     return h;
   }

    /**
      * method to return clone of the current object
      * @return Object.
      */
   public Object clone()
   {
     // Returns null if super.clone() ever throws, since the exception is swallowed.
     TemplateObject obj = null;
     try
     {
       obj = (TemplateObject) super.clone();
       // Null name, type or text stays null in the copy; schema is shared, not copied.
       obj.name = (name == null) ? null : new String(name);
       obj.type = (type == null) ? null : new String(type);
       obj.text = (text == null) ? null : new String(text);
     }
     catch (CloneNotSupportedException e) 
     {
     }
     return obj;
   }

}
