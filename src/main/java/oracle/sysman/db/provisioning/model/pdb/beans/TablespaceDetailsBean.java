/*
 * Holds the settings of one tablespace (name, initial size, encryption algorithm, contents type,
 * bigfile flag and datafile list) and derives the initial size of each datafile in kilobytes.
 * getInitialSizeInKB combines the size, the unit and the datafile count, and raises the result to
 * a 10240 KB minimum.
 */
package oracle.sysman.db.provisioning.model.pdb.beans;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * A class to capture the information about the tablespace feature.
 * 
 * 
 */
public class TablespaceDetailsBean {


	private String m_name = null;
	private String m_initialSize = null;
	private String m_encryptionAlgorithm = null;
	/**
	 * Defaults to "G". Any other value makes getInitialSizeInKB treat m_initialSize as kilobytes
	 * already, with no split across datafiles.
	 */
	private String unitForInitialSize = "G";
	private String m_contents =null;
	private boolean m_bigFile ;

	/**
	 * Its size is the divisor that spreads a gigabyte size across datafiles.
	 */
	private List<Map<String, String>> m_datafiles = null;

	/**
	 * 
	 * @param name
	 *            String
	 * @param initialSize
	 *            String
	 * @param encryptionAlgorithm
	 *            String
	 * @param datafiles
	 *            List<Map<String,String>>
	 * @param contents
	 *            String
	 * @param bigFile
	 *            boolean
	 */
	public TablespaceDetailsBean(String name, String initialSize,
			String encryptionAlgorithm, List<Map<String, String>> datafiles,String contents, boolean bigFile) {
		super();
		m_name = name;
		m_initialSize = initialSize;
		m_encryptionAlgorithm = encryptionAlgorithm;
		m_datafiles = datafiles;
		m_contents = contents;
		m_bigFile =bigFile;
	}

	public void setName(String m_name) {
		this.m_name = m_name;
	}

	public String getName() {
		return m_name;
	}

	public void setInitialSize(String m_initialSize) {
		this.m_initialSize = m_initialSize;
	}

	public String getInitialSize() {
		return m_initialSize;
	}
	/**
	 * Method to calculate initial Size in KB
	 * @return the initial size per datafile followed by "K"
	 */
	public String getInitialSizeInKB() {
		BigInteger intSize = new BigInteger("10240"); //Default initial size is 10M
		if (!DbProvCommonUtil.isNullOrEmpty(m_initialSize)) {
			// Throws NumberFormatException if m_initialSize is not a decimal number.
			BigDecimal size = new BigDecimal(m_initialSize);
			if (unitForInitialSize.equals("G")) {
				size = size.multiply(new BigDecimal(1024)).multiply(new BigDecimal(1024));
				if(m_datafiles!=null && !m_datafiles.isEmpty()){
				    // Rounds up at the scale of the product. For example, 2 G with 4 datafiles
				    // gives 2097152 / 4 = 524288, returned as "524288K".
				    size = size.divide(new BigDecimal(m_datafiles.size()),BigDecimal.ROUND_CEILING);
				}
			}
			//Minimum allowed size of a tablespace is 10240 KB
			intSize = size.toBigInteger();
			if(intSize.compareTo(new BigInteger("10240"))<=0){
			    intSize =new BigInteger("10240");
			}
		}
		return intSize+"K";
	}

	public void setEncryptionAlgorithm(String m_encryptionAlgorithm) {
		this.m_encryptionAlgorithm = m_encryptionAlgorithm;
	}

	public String getEncryptionAlgorithm() {
		return m_encryptionAlgorithm;
	}

	public void setUnitForInitialSize(String unitForInitialSize) {
		this.unitForInitialSize = unitForInitialSize;
	}

	public String getUnitForInitialSize() {
		return unitForInitialSize;
	}

	public void setDatafiles(List<Map<String, String>> m_datafiles) {
		this.m_datafiles = m_datafiles;
	}

	public List<Map<String, String>> getDatafiles() {
		return m_datafiles;
	}

	public void setContents(String m_contents) {
		this.m_contents = m_contents;
	}

	public String getContents() {
		return m_contents;
	}
	
	public void setBigFile(boolean m_bigFile) {
		this.m_bigFile = m_bigFile;
	}

	public boolean isBigFile() {
		return m_bigFile;
	}
}
