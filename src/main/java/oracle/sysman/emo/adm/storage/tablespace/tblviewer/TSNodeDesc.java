package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import java.awt.Color;
import java.util.Hashtable;

import oracle.viz.iview.types.NodeAttribute;

/**
 * Container for master node default and group descriptors
 * of attributes to apply to a node
 */
public class TSNodeDesc {
	Hashtable properties = new Hashtable();
	boolean different;
	private static final boolean debug = false;

	private void log(String s)
	{
		// Always passes false, so this overload never prints.
		log(false, s);
	}
	private void log(boolean debug, String s)
	{
		if(debug)
			System.out.println("NodeDesc: " + s);
	}
	public TSNodeDesc()
	{
		// Prints on every construction, whatever the debug flags say.
		System.out.println("* created TSNodeDescriptor");
		log(false, " creating TSNodeDesc");
      // Runs during construction, so a subclass override runs before the subclass's own fields are
      // set.
      setDefaults();
	}
   protected void setDefaults()
   {
      Color c = new Color(240,240,240);
      setNodeAttribute(NodeAttribute.BACKGROUNDCOLOR, c);
      setNodeAttribute(NodeAttribute.HIGHLIGHTCOLOR, 
		   new Color(0,204,255));
      setNodeAttribute(NodeAttribute.DRAWONTOP,
			Boolean.FALSE);
   }

   public void setNodeAttribute(NodeAttribute attribute, Object value)
   {
		boolean debug = false;
      log(debug, "setNodeAttribute("+attribute +"," +
			value + ")");
	   setProperty(attribute, value);

      // Setting a background also sets the outline to a darker shade of it; clearing the
      // background with null removes the outline too.
      if(attribute == NodeAttribute.BACKGROUNDCOLOR)
      {
         /* set outline color automatically */
         Color c = null;
         if(value != null)
            c = ((Color) value).darker();
         setNodeAttribute(NodeAttribute.OUTLINECOLOR,c);
      }
   }

   public Object getNodeAttribute(NodeAttribute attribute)
   {
      boolean debug = false;
      log(debug, "getNodeAttribute("+attribute+")");
      return getProperty(attribute);
   }

   /********** Basic accessors ************/

   protected void setProperty(NodeAttribute prop, Object value)
   {
      // Null removes the key, so reading it back gives null instead of a stored null.
      if(value == null)
         properties.remove(prop);
      else
         properties.put(prop, value);
      // Marks the descriptor changed on every attribute write, even when the value is the same;
      // user attributes do not set this flag.
      different = true;
   }

   protected Object getProperty(NodeAttribute prop)
   {
      return properties.get(prop);
   }

   /********** Methods for setting/getting user-identified
    * attributes/properties *******/

   /** remove any property for the given user id */
   public void removeUserAttribute(Object key) {
      properties.remove(key);
   }

   /** set a property for the given user id */
   public void setUserAttribute(Object key, Object value)
   {
      // User attributes share one table with node attributes, so a key equal to a NodeAttribute
      // overwrites it.
      if(value == null) {
         properties.remove(key);
      }
      else
         properties.put(key, value);
   }

   /** return the property associated with the given user id */
   public Object getUserAttribute(Object key) {
      return properties.get(key);
   }
}
