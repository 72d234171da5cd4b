/*
 * Value object for one control file copy: name, file path and status, all public and defaulting to
 * "".
 */
package oracle.sysman.emo.adm.storage.controlfile;

public class ControlfileImage
{
    // Controlfile Image name
	public String m_name = "";

    // File path
	public String m_filepath = "";

    // Status
	public String m_status = "";

    public ControlfileImage() {
	}

    public ControlfileImage(String name,  String filepath, String status) 	{
		this.m_name = name;
		this.m_filepath = filepath;
		this.m_status = status;
	}

	// In case we need to debug
	public String toString() 	{
		String output = "ControlfileImage :";
		output += "  m_name = " + this.m_name + "\n";
		// Path and status are skipped when null, but the name is always printed, as "null" if
		// unset.
		if (this.m_filepath != null)
			output += "  m_filepath = " + this.m_filepath + "\n";
		if (this.m_status != null)
			output += "  m_status = " + this.m_status;
		return output;
	}
}
