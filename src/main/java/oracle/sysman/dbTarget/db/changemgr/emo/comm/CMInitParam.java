/*
 * Value holder for one initialization parameter: a file guid, a parameter name, its value and the
 * file version number. It can be built empty, from the four values, or as a copy of another
 * instance, and it can be changed field by field or all at once.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import org.apache.log4j.Category;

public class CMInitParam
{
	private String m_guid = null; //file guid
	private String m_paramName = null; //param name
	private String m_paramValue = null; // param value
	/**
	 * Stays 0 when the default constructor is used and no setter is called.
	 */
	private int m_versionNumber; // file version number

	private static final Category m_log = Category.getInstance(CMInitParam.class);
	
	/*
	 *  defualt constructor
	 */
	public CMInitParam()
	{

	}

	/*
	 * The class constructor
	 */
	public CMInitParam(String guid, String paramName, String paramValue, int version_number)
	{
		m_guid = guid;
		m_paramName = paramName;
		m_paramValue = paramValue;
		m_versionNumber = version_number;
	}

	/*
	 * The copy constructor
	 */
	public CMInitParam(CMInitParam cmInitParam)
	{
		// The copy is read through the public getters. The fields are Strings and an int, so later
		// changes to either object do not affect the other.
		m_guid = cmInitParam.getGuid();
		m_paramName = cmInitParam.getParamName();
		m_paramValue = cmInitParam.getParamValue();
		m_versionNumber = cmInitParam.getVersionNumber();
	}

	/* 
	 * Set all parameters
	 */
	void set(String cm_guid, String paramName, String paramValue, int version_number)
	{
		// Package-private, so only classes in this package can reset all four fields in one call.
		m_guid = cm_guid;
		m_paramName = paramName;
		m_paramValue = paramValue;
		m_versionNumber = version_number;
	}

	public String getGuid()
	{
		return m_guid;
	}

	public String getParamName()
	{
		return m_paramName;
	}

	public String getParamValue()
	{
		return m_paramValue;
	}

	public int getVersionNumber()
	{
		return m_versionNumber;
	}

	/*
	 * Set the parameters of this class
	 */
	public void setGuid(String cm_guid)
	{
		m_guid = cm_guid;
	}

	public void setParamName(String paramName)
	{
		m_paramName = paramName;
	}

	public void setParamValue(String paramValue)
	{
		m_paramValue = paramValue;
	}

	public void setVersionNumber(int version_number)
	{
		m_versionNumber = version_number;
	}

}
