package oracle.sysman.emo.adm.storage.controlfile;

public class ControlfileRecSecTuple
{
    // Record section type
	public String m_type = "";

    // Record section size per record
	public String m_size = "";

    // Num of Records allocated
	public String m_total = "";

    // Num of Records used
	public String m_used = "";

    // Record section description
	public String m_description = "";

    public ControlfileRecSecTuple() {
	}

    /**
     * All values are kept as strings exactly as given; nothing is parsed or checked.
     */
    public ControlfileRecSecTuple(String type,  String size, String total, String used, String description)     {
		this.m_type = type;
		this.m_size = size;
		this.m_total = total;
		this.m_used = used;
		this.m_description = description;
	}

	// In case we need to debug
	public String toString()	{
		// Unlike ControlfileImage, nulls are printed as "null" rather than left out.
		String output = "ControlfileRecSecTuple :";
		output += "  m_type = " + this.m_type + "\n";
		output += "  m_size = " + this.m_size + "\n";
		output += "  m_total = " + this.m_total + "\n";
		output += "  m_used = " + this.m_used + "\n";
		output += "  m_description = " + this.m_description;
		return output;
	}
}
