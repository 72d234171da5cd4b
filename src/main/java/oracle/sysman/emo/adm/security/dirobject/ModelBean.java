/*
 * Holds the page state for a directory object screen: the create and edit flags, header, title,
 * cancel URL and attributes. The DBObject constructors copy these values from the object through
 * initializeFromDBObject. The no-argument constructor leaves them at their defaults until the
 * setters are called.
 */
package oracle.sysman.emo.adm.security.dirobject;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.DBObject;

public class ModelBean
{

   /**
    * Passed as attributesRequired, where only ATTRIBUTE_CLASS_REQUIRED makes
    * initializeFromDBObject copy the current attributes.
    */
   public static boolean ATTRIBUTE_CLASS_REQUIRED = true;
   public static boolean IGNORE_ATTRIBUTE_CLASS = false;

   protected boolean creating;
   protected boolean editing;
   protected String header;
   protected String title;
   protected String cancelURL;
   protected Attributes attrib;

   public ModelBean()
   {
   }

   public ModelBean( DBObject dbObject )
   {
      // By default the current attributes are copied along with the flags and text.
      this( dbObject, ATTRIBUTE_CLASS_REQUIRED );
   }

   public ModelBean( DBObject dbObject, boolean attributesRequired )
   {
      initializeFromDBObject( dbObject, attributesRequired );
   }

   public String getCancelURL()
   {
      return( cancelURL );
   }

   public void setCancelURL( String url )
   {
      cancelURL = url;
   }

   public boolean isCreating()
   {
      return( creating );
   }

   public void setCreating( boolean create )
   {
      creating = create;
   }

   public boolean isEditing()
   {
      return( editing );
   }

   public void setEditing( boolean edit )
   {
      editing = edit;
   }

   public String getHeader()
   {
      return( header );
   }

   public void setHeader( String hdr )
   {
      header = hdr;
   }

   public String getTitle()
   {
      return( title );
   }

   public void setTitle( String storedTitle )
   {
      title = storedTitle;
   }

   public void setAttributes( Attributes attributes )
   {
      attrib = attributes;
   }

   public void initializeFromDBObject( DBObject dbObject, boolean attributesRequired )
   {
      // A null DBObject leaves every field unchanged instead of throwing.
      if( dbObject != null )
      {
         header = dbObject.getHeader();
         title = dbObject.getTitle();
         creating = dbObject.isCreating();
         editing = dbObject.isEditing();
         // When false (IGNORE_ATTRIBUTE_CLASS) is passed, attrib keeps whatever value it held
         // before, which is null right after construction.
         if ( attributesRequired == ATTRIBUTE_CLASS_REQUIRED )
         {
            attrib = dbObject.getCurrentAttributes();
         }
      }
   }

   /**
    * Only subclasses and classes in the same package can read the attributes, since there is no
    * public getter.
    */
   protected Attributes getAttributes()
   {
      return( attrib );
   }
}
