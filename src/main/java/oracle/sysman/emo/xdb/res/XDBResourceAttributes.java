/*
 * Holds the properties of one XML DB resource as plain string fields with getters and setters; it
 * does no validation or conversion. The resource name and owner are not stored in this class but
 * in inherited state. getResName and setResName read and write the superclass field name, and
 * toString reports getSchemaName as the owner. Creation and modification dates are kept as
 * strings, so no date parsing or formatting happens here. clone delegates the copying to the
 * superclass.
 */
package oracle.sysman.emo.xdb.res;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class XDBResourceAttributes extends SchemaAttributes implements Cloneable
{
  private static final long serialVersionUID = 1L;
	private String m_strResLocation;
	/**
	 * Starts as "RESFILE", so an object that is never given a type reports that value.
	 */
	private String m_strResType = "RESFILE";
	private String m_strACLFileName;
	private String m_strResURL;
	private String m_strResFilePath;
	private String m_strResContents;
	private String m_strCreator;
	private String m_strLastModifier;
	private String m_strDateCreated;
	private String m_strDateModified;
	private String m_strLanguage;
	private String m_strAuthor;
	private String m_strComments;
	/**
	 * Starts as "URLSOURCE" until setResSource is called.
	 */
	private String m_strResSource = "URLSOURCE";
	private String m_strDisplayName;
	private String m_strContentType;
	private String m_strCharacterSet;
	/**
	 * Kept apart from m_strResFilePath: each has its own getter and setter, and toString does not
	 * print this one.
	 */
	private String resFilePathFileName;
  
  

	public String getResFilePathFileName() {
		return resFilePathFileName;
	}

	public void setResFilePathFileName(String resFilePathFileName) {
		this.resFilePathFileName = resFilePathFileName;
	}

	/**
	 * Reads the inherited name field, so this value and whatever the superclass holds as the name
	 * are always the same.
	 */
	public String getResName()
	{
	  return name;
	}
  
	public void setResName( String val )
	{
	  name = val;
	}
  
	public String getResLocation()
	{
		return m_strResLocation;
	}
  
	public void setResLocation( String val )
	{
		m_strResLocation = val;
	}
  
	public String getResType()
	{
		return m_strResType;
	}
  
	public void setResType ( String val )
	{
		m_strResType = val;
	}
  
	public String getResACLFile()
	{
		return m_strACLFileName;
	}
	
	public void setResACLFile( String name)
	{
	  m_strACLFileName = name;
	}
  
	public String getResURL()
	{
		return m_strResURL;
	}
  
	public void setResURL( String val )
	{
		m_strResURL = val;
	}
  
	public String getResFilePath()
	{
		return m_strResFilePath;
	}
  
	public void setResFilePath( String val )
	{
		m_strResFilePath = val;
	}
  
	public String getResContents()
	{
		return m_strResContents;
	}
  
	public void setResContents( String val )
	{
		m_strResContents = val;
	}
  
	public String getCreator()
	{
		return m_strCreator;
	}
  
	public void setCreator( String val )
	{
		m_strCreator = val;
	}
  
	public String getLastModifier()
	{
		return m_strLastModifier;
	}
  
	public void setLastModifier( String val )
	{
		m_strLastModifier = val;
	}
  
	public String getDateCreated()
	{
		return m_strDateCreated;
	}
  
	public void setDateCreated( String val )
	{
		m_strDateCreated = val;
	}
  
	public String getDateModified()
	{
		return m_strDateModified;
	}
  
	public void setDateModified( String val )
	{
		m_strDateModified = val;
	}
  
	public String getLanguage()
	{
		return m_strLanguage;
	}
  
	public void setLanguage( String val )
	{
		m_strLanguage = val;
	}
  
	public String getAuthor()
	{
		return m_strAuthor;
	}
  
	public void setAuthor( String val )
	{
		m_strAuthor = val;
	}
  
	public String getComments()
	{
		return m_strComments;
	}
  
	public void setComments( String val )
	{
		m_strComments = val;
	}
  
	public String getResSource()
	{
		return m_strResSource;
	}
  
	public void setResSource( String val )
	{
		m_strResSource = val;
	}
  
	public String getDisplayName()
	{
		return m_strDisplayName;
	}
  
	public void setDisplayName( String val )
	{
		m_strDisplayName = val;
	}
  
	public String getContentType()
	{
		return m_strContentType;
	}
  
	public void setContentType( String val )
	{
		m_strContentType = val;
	}
  
	public String getCharacterSet()
	{
		return m_strCharacterSet;
	}
  
	public void setCharacterSet( String val )
	{
		m_strCharacterSet = val;
	}
  
	/**
	 * Builds a one-line, comma-separated summary. Creator, last modifier, both dates and
	 * resFilePathFileName are left out, and a null field prints as the word null.
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();

    buff.append( "resource name is: " + name );
    buff.append( ",display name is: " + m_strDisplayName );
		buff.append( ",resource owner is: " + getSchemaName() );
		buff.append( ",m_strResLocation is: " + m_strResLocation );
		buff.append( ",m_strResType is: " + m_strResType );
		buff.append( ",m_strACLFileName is: " + m_strACLFileName );
		buff.append( ",m_strResURL is: " + m_strResURL );
		buff.append( ",m_strResFilePath is: " + m_strResFilePath );
		buff.append( ",m_strResContents is: " + m_strResContents );
		buff.append( ",m_strResSource is: " + m_strResSource );
		buff.append( ",m_strAuthor is: " + m_strAuthor );
		buff.append( ",m_strLanguage is: " + m_strLanguage );
		buff.append( ",m_strComment is: " + m_strComments );
		buff.append( ",m_strContentType is: " + m_strContentType );
		buff.append( ",m_strCharacterSet is: " + m_strCharacterSet );

		return buff.toString();
	}
  
  /**
   * Casts whatever the superclass clone returns, so it throws ClassCastException unless that
   * object is an instance of this class. Every field here is a String, which cannot be modified. A
   * later setter on either object replaces a reference rather than editing a shared string, so the
   * copy and the original stay independent.
   */
  public Object clone()
  {
    XDBResourceAttributes attrObj = null;
    
    attrObj = (XDBResourceAttributes)super.clone();
    
    return attrObj;
  }
}
