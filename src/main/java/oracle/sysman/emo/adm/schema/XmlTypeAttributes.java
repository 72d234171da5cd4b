/*
 * Holds the settings for an XMLType column: the schema mode ("none", "one" or "any"), the storage
 * type (CLOB, BINARY or OBJECT-RELATIONAL), the schema owner and URL, and a string listing the
 * allowed storage types. Owner and URL can be set one by one or together as "owner.url" through
 * setCompleteXmlSchema, which splits the string; otherwise getCompleteXmlSchema builds that string
 * and caches it. The isXxxAllowed checks combine the schema mode, the allowed-storage string and
 * the database version. It starts in mode "none" with CLOB storage and version "11".
 */
package oracle.sysman.emo.adm.schema;

import java.util.Collection;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.table.XmlTypeConstants;

/**
 * This class is used to capture attributes for XmlType.
 *
 */
public class XmlTypeAttributes extends ComponentAttributes
                               implements XmlTypeConstants
{
  /*
   * Serial version UID
   */
  private final static long serialVersionUID = 1L;

  /* -------------------------------------------
   * Fields
   * ------------------------------------------- */

  /**
   * schema URL.
   */
  private String schemaURL;

  /**
   * Schema owner name.
   */
  private String schemaOwner;

  /**
   * List of storage types allowed.
   */
  private String allowableStorageType;

  /**
   * Complete URL for the sql statement. It is in the form <owner>.URL
   */
  private String completeXmlSchema;

  /**
   * String value indicating the XMLTYPE schema element.
   */
  private String schemaElement;

  /**
   * Flag to show/hide the storage option drop down.
   */
  private String showStorageOptionsToggle = "no";

  /**
   * Collection of type elementcollection.
   */
  private Collection elementCollection;

  /**
   * Private field to hold XmlschemaType
   */
  private String xmlSchemaType;

  /**
   * storage type: CLOB, OBJECT-RELATIONAL, BINARY
   */
  private String storageType;

  /**
   * DB Version
   */
  private String dbVersion = "11";

  /**
   * isBinaryAllowed parses this value, so it must be digits, optionally followed by a dot; other
   * text throws NumberFormatException.
   */
  public void setDBVersion(String value)
  {
    dbVersion = value;
  }

  public String getDbVersion()
  {
    return dbVersion;
  }

  public void setStorageType(String str)
  {
    storageType = str;
  }

  public String getStorageType()
  {
    return storageType;
  }

  public String getXmlSchemaType()
  {
    return xmlSchemaType;
  }

  public void setXmlSchemaType(String str)
  {
    xmlSchemaType = str;
  }

  /* -------------------------------------------
   * Methods
   * ------------------------------------------- */

  public XmlTypeAttributes()
  {
    /*
     * Initialize the xml Schema Type to none.
     */
    setXmlSchemaType("none");
    // With these defaults isNoSchema and isClobAllowed both return true at first.
    setStorageType("CLOB");
  }

  public boolean isStoreAsBinary()
  {
    // The match ignores case; a null storage type gives false.
    return "BINARY".equalsIgnoreCase(storageType);
  }

  public boolean isStoreAsClob()
  {
    return "CLOB".equalsIgnoreCase(storageType);
  }

  public boolean isStoreAsOr()
  {
    return "OBJECT-RELATIONAL".equalsIgnoreCase(storageType);
  }

  public boolean isORAllowed()
  {
    // A substring test, so a list such as "CLOB,OBJECT-RELATIONAL" allows object-relational
    // storage.
    if (allowableStorageType != null &&
        allowableStorageType.indexOf("OBJECT-RELATIONAL") != -1)
      return true;
    else
      return false;
  }

  public boolean isBinaryAllowed()
  {
    String sdbver = getDbVersion();
    int dbVer = 11; //default to 11
    // Only the part before the first dot is parsed: "11.2" gives 11 and "10" gives 10.
    if(sdbver.indexOf(".") != -1)
        dbVer = Integer.parseInt(sdbver.substring(0, sdbver.indexOf(".")));
    else
        dbVer = Integer.parseInt(sdbver);
    
    
    // At version 11 or above: true for mode "any" or "none", and for mode "one" only when the
    // allowed list contains BINARY; below 11 the result is false.
    if(dbVer>=11)
    {
      if(isAnySchema() || isNoSchema())
        return true;
      else if(isOneSchema() && allowableStorageType!=null && allowableStorageType.indexOf("BINARY") != -1)
          return true;
      else
        return false;
    }
    else
      return false;
  }

  public boolean isClobAllowed()
  {
    // Mode "none" always allows CLOB; any other mode needs CLOB in the allowed list, so mode "any"
    // with a null list gives false.
    if(isNoSchema())
      return true;
    else if (allowableStorageType == null || allowableStorageType.indexOf("CLOB") == -1)
      return false;
    return true;
  }

  public boolean getSchemaBased()
  {
    // True for mode "one" or "any"; false for "none" and for any other value.
    if (!isOneSchema() && !isAnySchema())
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public boolean isOneSchema()
  {
    return "one".equalsIgnoreCase(xmlSchemaType);
  }

  public boolean isAnySchema()
  {
    return "any".equalsIgnoreCase(xmlSchemaType);
  }

  public boolean isNoSchema()
  {
    return "none".equalsIgnoreCase(xmlSchemaType);
  }

  public String getSchemaURL()
  {
    return schemaURL;
  }

  public void setSchemaURL(String string)
  {
    schemaURL = string;
  }

  public String getSchemaElement()
  {
    return schemaElement;
  }

  public void setSchemaElement(String string)
  {
    schemaElement = string;
  }

  public String getShowStorageOptionsToggle()
  {
    return showStorageOptionsToggle;
  }

  public void setShowStorageOptionsToggle(String string)
  {
    showStorageOptionsToggle = string;
  }

  public Collection getElementCollection()
  {
    return elementCollection;
  }

  public void setElementCollection(Collection collection)
  {
    elementCollection = collection;
  }

  /*
   * Builds the xdb schema URL from the owner and the url part of the
   * complete schema, without its http:// prefix.
   */
  public String getModifiedURLForSQL()
  {
    StringBuffer modifiedURL = null;
    if (isOneSchema() && schemaOwner != null && schemaURL != null)
    {
      modifiedURL = new StringBuffer("http://xmlns.oracle.com/xdb/schemas/");
      modifiedURL.append(schemaOwner);
      modifiedURL.append("/");
      modifiedURL.append(processSubURL(true));
    }
    return (modifiedURL == null) ? null : modifiedURL.toString();
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    // Labels and values are joined with no separator, and the last entry reports isOneSchema.
    buffer.append("Schema Url");
    buffer.append(getSchemaURL());
    buffer.append("\n");
    buffer.append("Schema Owner");
    buffer.append(getSchemaOwner());
    buffer.append("\n complete URL");
    buffer.append(getCompleteXmlSchema());
    buffer.append("\n");
    buffer.append("Schema Element");
    buffer.append(getSchemaElement());
    buffer.append("\n Toggle is ");
    buffer.append(getShowStorageOptionsToggle());
    buffer.append("\n");
    buffer.append("Schema Based");
    buffer.append(isOneSchema());
    return buffer.toString();
  }

  public String getSchemaOwner()
  {
    return schemaOwner;
  }

  public void setSchemaOwner(String string)
  {
    schemaOwner = string;
  }

  public String getCompleteXmlSchema()
  {
    // Once built, the value is cached, so later calls to setSchemaOwner or setSchemaURL do not
    // change it; owner APP with URL a.xsd gives "APP.a.xsd".
    if (completeXmlSchema == null && schemaOwner != null && schemaURL != null)
    {
      StringBuffer buffer = new StringBuffer(schemaOwner);
      buffer.append(".");
      buffer.append(schemaURL);
      completeXmlSchema = buffer.toString();
    }
    return completeXmlSchema;
  }

  public void setCompleteXmlSchema(String string)
  {
    completeXmlSchema = string;
    // A null value clears only the cache, so the next get rebuilds it from owner and URL; a value
    // without a dot leaves owner and URL unchanged.
    if (completeXmlSchema != null)
    {
      splitCompleteXmlSchema();
    }

  }

  /*
   * splits the complete schema to set the owner and url
   */
  private void splitCompleteXmlSchema()
  {
    // Splits at the first dot only, so "APP.a.b.xsd" gives owner APP and URL "a.b.xsd".
    int index = completeXmlSchema.indexOf('.');
    if (index != -1)
    {
      String startToken = completeXmlSchema.substring(0, index);
      String endToken = completeXmlSchema.substring(index + 1);
      endToken = stripQuotes(endToken);
      schemaOwner = startToken;
      schemaURL = endToken;
    }
  }

  /**
   * Strips or prepends the http:// part of the sub url.
   * @param removeHttp true to remove http://, false to prepend it
   */
  private String processSubURL(boolean removeHttp)
  {
    String subURL = schemaURL;
    String httpString = "http://";
    int index = schemaURL.indexOf(httpString);
    if (index != -1 && removeHttp)
    {
      subURL = schemaURL.substring(index + httpString.length());
    }
    else if (index == -1 && !removeHttp)
    {
      subURL = httpString + schemaURL;
    }
    return subURL;
  }

  protected boolean checkObjectsForEqual(Object obj1, Object obj2)
  {
    // Two nulls count as equal, a null first value against a non-null second as unequal, and
    // otherwise obj1.equals decides.
    if (obj1 == null && obj2 == null)
    {
      return true;
    }
    if (obj1 != null)
    {
      return (obj1.equals(obj2));
    }
    else
    {
      return false;
    }
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof XmlTypeAttributes)
    {
      XmlTypeAttributes xmlObj = (XmlTypeAttributes)obj;
      // getCompleteXmlSchema may build and cache the string on either object while comparing; the
      // allowed list and database version are not compared.
      if (!checkObjectsForEqual(getCompleteXmlSchema(),
                                xmlObj.getCompleteXmlSchema()))
      {
        return false;
      }
      if (!checkObjectsForEqual(schemaElement, xmlObj.getSchemaElement()))
      {
        return false;
      }
      if (!checkObjectsForEqual(schemaOwner, xmlObj.getSchemaOwner()))
      {
        return false;
      }
      if (!checkObjectsForEqual(schemaURL, xmlObj.getSchemaURL()))
      {
        return false;
      }

      /**
       * Not comparing the show storage options toggle.
       */
      if (!checkObjectsForEqual(elementCollection,
                                xmlObj.getElementCollection()))
      {
        return false;
      }
      if (!checkObjectsForEqual(xmlSchemaType, xmlObj.getXmlSchemaType()))
      {
        return false;
      }
      if (!checkObjectsForEqual(storageType, xmlObj.getStorageType()))
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    return false;
  }

  private String stripQuotes(String str)
  {
    String retVal = str;
    // Only strings longer than two characters, quoted at both ends, are changed: "\"a\"" becomes
    // a, while a bare pair of quotes stays as it is.
    if (str.length() > 2 && str.charAt(0) == '"' &&
        str.charAt(str.length() - 1) == '"')
    {
      retVal = str.substring(1, str.length() - 1);
    }
    return retVal;
  }

  public String getAllowableStorageType()
  {
    return allowableStorageType;
  }

  public void setAllowableStorageType(String string)
  {
    allowableStorageType = string;

    /*Default the storage type to CLOB if allowed, else to BINARY if allowed.*/
    if(string != null)
    {
      // CLOB is preferred when listed: "BINARY,CLOB" gives CLOB and "BINARY" gives BINARY; with
      // neither listed, or a null list, the storage type stays as it was.
      if(string.indexOf("CLOB") != -1)
        setStorageType("CLOB");
      else if(string.indexOf("BINARY") != -1)
        setStorageType("BINARY");
    }
  }
}
