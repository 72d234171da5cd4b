package oracle.sysman.emo.adm.instance.sqlset;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emo.perf.bean.BaseCopyBean;

/**
 * EM Actions Framework bean
 * This bean executes copy SQL Tuning Set command on one EMO instance
 */

public class StsCopyBean extends BaseCopyBean
{
	private String	m_stsName	= null;

	private String	m_stsOwner	= null;

	private String	m_stsId		= null;	// sts id in the source tuning set

	/**
	 * Default Constructor
	 */
	public StsCopyBean()
	{
		super();
	}

	/**
	 * getter for sts name
	 * 
	 * @return the sts name
	 */
	public String getStsName()
	{
		return m_stsName;
	}

	/**
	 * setter for sts name
	 * 
	 * @param name
	 */
	public void setStsName(String name)
	{
		m_stsName = name;
	}

	/**
	 * getter for sts owner
	 * 
	 * @return the sts owner
	 */
	public String getStsOwner()
	{
		return m_stsOwner;
	}

	/**
	 * setter for sts owner
	 * 
	 * @param owner
	 */
	public void setStsOwner(String owner)
	{
		m_stsOwner = owner;
	}

	/**
	 * getter for sts id
	 * 
	 * @return the sts id
	 */
	public String getstsId()
	{
		return m_stsId;
	}

	/**
	 * setter for sts id
	 * 
	 * @param stsId
	 */
	public void setStsId(String stsId)
	{
		m_stsId = stsId;
	}

	/**
	 * return export method for STS Pack
	 * 
	 * @return String export method 
	 */
	public String getExportMethodName()
	{
		// Name of the script macro. The parameter string built below closes its call, so that
		// string starts with ", " and ends with ");".
		return "&stsPackExport(";
	}

	public String getExportMethodParams()
	{
		// The argument order is job name, set name, owner, directory object. The values are
		// appended without quoting.
		StringBuffer script = new StringBuffer();
		script.append(", ");
		script.append(getJobName());
		script.append(", ");
		script.append(getStsName());
		script.append(", ");
		script.append(getStsOwner());
		script.append(", ");
		script.append(getDirectoryObject());
		script.append(");");
		return script.toString();
	}

	public String getImportMethodParams()
	{
		// Import takes only the job name and directory object; the set name and owner come from
		// the exported data.
		StringBuffer script = new StringBuffer();
		script.append(", ");
		script.append(getJobName());
		script.append(", ");
		script.append(getDirectoryObject());
		script.append(");");
		return script.toString();
	}

	public String getImportMethodName()
	{
		return "&stsImportUnpack(";
	}

	public String getHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
		return rb.getString("COPY_STS");
	}
}
