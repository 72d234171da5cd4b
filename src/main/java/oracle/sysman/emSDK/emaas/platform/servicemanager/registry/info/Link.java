/*
 * Models a hyperlink as a rel and an href, plus an access-type string for each HTTP method, such
 * as READ or WRITE. Each new Link copies a static default table into its own map; setters add or
 * replace entries, and getOverrideTypes reports only the entries that differ from the defaults.
 * The overrides round-trip through a text form of method#type pairs joined by &. fmtToString
 * appends that form, and fromString parses it back along with rel and href.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Link
{
  private static Logger LOGGER = LogManager.getLogger(Link.class.getName());
    private String href;
    private String rel;
    public static final String LINKTYPE_READ = "READ";
    public static final String LINKTYPE_WRITE = "WRITE";

    @Deprecated
    public enum LinkType { 
      /**
       * getType maps any unknown string, null included, to UNKNOWN.
       */
      READ, INGEST_WRITE_PIPELINE, INGEST_WRITE_NO_PIPELINE, WRITE, SYSTEM_WRITE, WRITE_NO_LOCKS, UNKNOWN;
         public static LinkType toEnum(String id)
         {
             for(LinkType lt : LinkType.values())
             {
                 if (lt.name().equalsIgnoreCase(id))
                 {
                     return lt;
                 }
             }
             return UNKNOWN;
         }
    } 

    public enum HttpMethod { 
      GET,POST,PUT,DELETE,OPTIONS,PATCH,HEAD;
      /**
       * Unlike the other lookups, an unmatched name throws IllegalArgumentException instead of
       * returning a default; withTypesStr catches it, but setOverrideTypes does not.
       */
      public static HttpMethod toEnum(String id)
      {
          for(HttpMethod hm : HttpMethod.values())
          {
              if (hm.name().equalsIgnoreCase(id))
              {
                  return hm;
              }
          }
        throw new IllegalArgumentException("No method matches "+ id);
      }
    } 

    // Maps an HTTP method ( like GET, POST, PUT, DELETE ) to a type of link
    // such as READ or WRITE; kept as strings so new types need no enum change
	@JsonIgnore
    private volatile HashMap<HttpMethod, String> types = new HashMap<HttpMethod, String>();
    /**
     * Default table read by every link; OPTIONS has no default, so getTypeStr(OPTIONS) returns
     * null unless it is set.
     */
    private static HashMap<HttpMethod, String> initTypes = new HashMap<HttpMethod, String>();
    static {
      initTypes.put(HttpMethod.GET,     LINKTYPE_READ);
      initTypes.put(HttpMethod.HEAD,    LINKTYPE_READ);
      initTypes.put(HttpMethod.POST,    LINKTYPE_WRITE);
      initTypes.put(HttpMethod.PUT,     LINKTYPE_WRITE);
      initTypes.put(HttpMethod.PATCH,   LINKTYPE_WRITE);
      initTypes.put(HttpMethod.DELETE,  LINKTYPE_WRITE);
    }
  private void initLinkTypes() {
    // putAll copies the entries, so later edits to this link's map leave the defaults and other
    // links untouched.
    types.putAll(initTypes);
  }
	public Link()
	{
    initLinkTypes();
	}

    @Override
    public Link clone()
    {
        // Starts from the defaults and reapplies only the overrides, which reproduces the full
        // type map of this link.
        return new Link().withHref(getHref()).withRel(getRel())
                         .withOverrideTypes(getOverrideTypes()); 
    }
    
    public Link withHref(String uri)
    {
        href = uri;
        return this;
    }

    public Link withRel(String rel)
    {
        this.rel = rel;
        return this;
    }

    public Link withTypesStr(String typesString)
    {
      if (typesString == null || typesString.isEmpty()) return this;
      // Example: "GET#WRITE&POST#READ" splits into two parts, each split on # into a method and a
      // type. A malformed part such as "GET", or an unknown method, only logs a warning and is
      // skipped, so the other parts still apply.
      String[] typeParts = typesString.split("&");
      for(int iter=0; iter<typeParts.length; iter++)
      {
        try {
        String[] pps = typeParts[iter].split("#");
        if (pps.length != 2)
        {
          throw new IllegalArgumentException(
          "Invalid types str : " + typesString + "[" + iter + "]");
        }
        withTypeStr(HttpMethod.toEnum(pps[0]), pps[1]);
        }
        catch(IllegalArgumentException iae)
        {
          LOGGER.warn("Exception in withTypesStr : "+iae.getMessage());
        }
      }
      return this;
    }
	@JsonIgnore
    public String getTypesStr()
    {
       StringBuilder sb       = new StringBuilder();
       boolean       first    = true;
       // Only non-default entries are written, so a link with default types yields an empty
       // string; the pair order follows HashMap iteration and is not fixed.
       HashMap <String, String> ortypes    = getOverrideTypes();
       for(Map.Entry<String, String> entry : ortypes.entrySet())
       {
         if (!first) sb.append("&");
         sb.append(entry.getKey() ).append("#")
          .append(entry.getValue());
         first = false;
       }
       return sb.toString();
    }
    @Deprecated
    public Link withType(HttpMethod hMethod, LinkType lt)
    {
      return withTypeStr(hMethod, lt.name() );
    }
    public Link withTypeStr(HttpMethod hMethod, String lt)
    {
      // Replaces any earlier type for that method, whether it came from the defaults or was set
      // before.
      types.put(hMethod, lt);
      return this;
    }

    public Link withOverrideTypes(HashMap<String, String> ortypes)
    {
      setOverrideTypes(ortypes);
      return this;
    }

    public void setOverrideTypes(HashMap<String, String> ortypes)
    {
      // Merges rather than replaces, so methods absent from ortypes keep their current type; an
      // unknown method key throws partway through, leaving the earlier entries applied.
      for(Map.Entry<String, String> entry : ortypes.entrySet())
      {
        types.put(HttpMethod.toEnum(entry.getKey() ), entry.getValue() );
      }
    }

    public String getHref()
    {
        return href;
    }

    public String getRel()
    {
        return rel;
    }
    @Deprecated
    public LinkType getType(HttpMethod hMethod)
    {
        return LinkType.toEnum(getTypeStr(hMethod) );
    }

    public String getTypeStr(HttpMethod hMethod)
    {
        return types.get(hMethod);
    }

    public HashMap<String, String> getOverrideTypes()
    {
       // Example: after withTypeStr(GET, "WRITE") this returns {GET=WRITE}; any OPTIONS entry
       // always appears because OPTIONS has no default. Type values must be non-null, since equals
       // is called on them.
       HashMap<String, String> deltaTypes = new HashMap<String, String>();
       for(Map.Entry<HttpMethod, String> entry : types.entrySet())
       {
         HttpMethod method     = entry.getKey();
         String     type       = entry.getValue();
         if (!type.equals(
              initTypes.get(method)) )
         {
           deltaTypes.put(method.name(), type);
         }
       }
       return deltaTypes;
    }
    @Override
    public String toString()
    {
      return rel +"="+href;
    }

    public String fmtToString()
    {
        String typeStr = getTypesStr();
        return rel + ":" + href +(typeStr.isEmpty()?"":":" + typeStr);
    }

    public static Link fromString(String str)
    {
        // Splits on every colon, so an href that contains colons arrives in pieces; trim applies
        // only to rel and to the first href piece.
        String[] linkppts = str.split(":");
        if (linkppts.length < 2)
        {
          throw new IllegalArgumentException("Link string should have at least 2 parts separated by : " +str);
        }
        String rel      = linkppts[0].trim();
        String href     = linkppts[1].trim();
        String typesStr = (linkppts.length>2?linkppts[2]:null);
        // handles case where rel:schemeAndPort:host:port/path
        int typeStrInd = 2;
        while (typesStr != null && !isTypeStr(typesStr) ) 
        {
          href = href + ":"+typesStr;
          typeStrInd++;
          typesStr = 
              (linkppts.length > typeStrInd ? 
              linkppts[typeStrInd]:
              null);
        }
        return new Link().withHref(href).withRel(rel)
                         .withTypesStr(typesStr);
    }
    public static boolean isTypeStr(String typesStr)
    {
        boolean isTypeStr = false;
        // Only the text before the first # is checked, case-insensitively; later pairs in the
        // string are not validated here.
        int hashInd = typesStr.indexOf("#");
        if (hashInd != -1)
        {
            String firstMethod = typesStr.substring(0, hashInd) ;
            for(HttpMethod hm : HttpMethod.values())
            {
                if (hm.name().equalsIgnoreCase(firstMethod))
                {
                    isTypeStr = true;
                    break;
                }
            }
        }
        return isTypeStr;
    }

  @Override
  public boolean equals(Object obj)
  {
    if (obj  == null)
    {
      return false;
    }
    else if (this == obj)
    {
      return true;
    }
    else if (obj instanceof Link)
    {
      Link objl =  (Link) obj;
      // Compares only rel and href and ignores type overrides; this link's rel and href must be
      // non-null.
      return rel.equals(objl.rel) && href.equals(objl.href);
    }
    else
    {
      return false;
    }
  }     
};
