/*
 * Wraps an ordered list of strings as one key, with equals and hashCode based on that list so
 * instances work as map keys. toString writes the list as a JSON array of strings. fromJSON,
 * marked as Jackson's creator, parses such an array back, so a key can be written and read as a
 * single string. For non-null parts, the text toString produces parses back to the same list.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

@XmlRootElement
public class MetricKeyPart 
{
	/**
	 * Package-private and mutable. Changing this list after the key is stored in a HashMap changes
	 * its hash, and the entry can no longer be found.
	 */
	List<String> keyPartList;
	
	public MetricKeyPart ()  {
		keyPartList = new ArrayList<String> ();
	}
	
	/**
	 * Keeps the caller's list, not a copy. A null list is allowed and equals only another key
	 * whose list is also null.
	 */
	public MetricKeyPart (List<String> _keyPartList) {
		keyPartList = _keyPartList;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
	    	return true;
	    } else if (!(object instanceof MetricKeyPart)) {
	    	return false;
	    }
	    
	    MetricKeyPart other = (MetricKeyPart) object;
	    // Lists compare element by element in order, so a key of a then b differs from a key of b
	    // then a.
	    if ((keyPartList == null ? other.keyPartList != null : !keyPartList.equals(other.keyPartList))) {
	        return false;  
	    }

	    return true;
	}
	
	@Override
	public int hashCode() {
	    final int PRIME = 37;
	    int result = 1;

	    // With PRIME 37 and result 1, a null list hashes to 37 and an empty list to 37 + 1 = 38,
	    // because an empty List hashes to 1.
	    result = (PRIME * result) + ((keyPartList == null) ? (0) : keyPartList.hashCode());
	    return result;
	}
	
	// Renders the key parts as a JSON-style array of quoted strings
	@Override
	public String toString () {
	      StringBuilder builder;

	      builder= new StringBuilder ();
	      // size() is called before the loop, so toString needs a non-null keyPartList.
	      int listSz = keyPartList.size();
	      int index = 1;
	      builder.append('[');
	      for (String keyPart:keyPartList) {
		      builder.append('\"');
	          builder.append(escapeJson(keyPart));
		      builder.append('\"');
	          // Puts a comma only between parts; for ["a","b"] the output is ["a","b"] and an
	          // empty list gives []. Quotes, backslashes and control characters inside parts are escaped.
	          if (index<listSz) {
	              builder.append(',');	        	  
	          }
	          index++;
	      }
		  builder.append(']');
	      return builder.toString();		
	}
	
	/**
	 * Returns null for a null part, and StringBuilder.append then writes the letters null, so such
	 * a part appears as a quoted null. A tab, char 9, comes out as a backslash followed by u0009.
	 */
	private static String escapeJson (String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder ();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void setKeyPartList (List<String>  keyPartList) {
		this.keyPartList = keyPartList;
	}
	
	public List<String> getKeyPartList () {
		return (this.keyPartList);
	}

	
	@JsonCreator
    public static MetricKeyPart fromJSON (String val) throws
      JsonParseException, JsonMappingException, IOException {

	  ObjectMapper mapper;

      mapper = new ObjectMapper().configure(
    		DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
      // The string must be a JSON array of strings: for example, an array holding a and b gives a
      // key of a then b. Malformed input throws JsonParseException or JsonMappingException.
      ArrayList<String> stringList = mapper.readValue(val, new TypeReference<ArrayList<String>>(){});
      
      MetricKeyPart mkp = new MetricKeyPart (stringList);
      return (mkp);	  
	}
}
