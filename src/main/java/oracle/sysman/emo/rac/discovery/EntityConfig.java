/*
 * Keeps a set of string name/value property pairs and looks up a value by name, returning null
 * when nothing matches.
 */
package oracle.sysman.emo.rac.discovery;

import java.util.HashSet;
import java.util.Set;

public class EntityConfig
{
    Set<NameValuePair<String, String>> properties = new HashSet<NameValuePair<String, String>>();

    public void addProperty(NameValuePair<String, String> property)
    {
        properties.add(property);
    }

    public Set<NameValuePair<String, String>> getProperties()
    {
        return properties;
    }
    
    public String getProperty(String propertyName)
    {
        // Linear scan; if several pairs share a name, whichever the set yields first wins.
        for(NameValuePair<String, String> prop : properties)
        {
            if(prop.getName().equals(propertyName))
            {
                return prop.getValue();
            }
        }
        return null;
    }
}
