/*
 * Holds one tablespace's name, file path, afn, status and scn as plain properties. PDBInfoParser
 * fills name, file, scn and afn, and does not set status; numeric fields read 0 until they are
 * set.
 */
package oracle.sysman.emo.util.pdbrefresh.util;

public class Tablespace {
	private String tsName;
	private String file;
	private int afn;
	private int status;
	private long scn;

	public String getTsName() {
		return tsName;
	}

	public void setTsName(String tsName) {
		this.tsName = tsName;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public int getAfn() {
		return afn;
	}

	public void setAfn(int afn) {
		this.afn = afn;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getScn() {
		return scn;
	}

	public void setScn(long scn) {
		this.scn = scn;
	}

}
