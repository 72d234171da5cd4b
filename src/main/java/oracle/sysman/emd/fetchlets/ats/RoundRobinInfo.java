package oracle.sysman.emd.fetchlets.ats;

/**
 * 
 * Class that is used to find the next Databank that should be used by transforming JWG's. 
 *
 */
public class RoundRobinInfo {

	private String m_databankAlias;
	private int m_index;
	private int m_totalNum;
	
	/**
	 * Constructor 
	 * @param databankAlias
	 * @param index
	 * @param totalNum
	 */
	public RoundRobinInfo(String databankAlias, int index, int totalNum) {
		this.m_databankAlias = databankAlias;
		this.m_index = index;
		this.m_totalNum = totalNum;
		checkRep();
	}
	
	/**
	 * Get the databank alias for the round robin tracking
	 * @return the databank alias for the round robin tracking
	 */
	public String getDatabankAlias() {
		return this.m_databankAlias;
	}
	
	/**
	 * Set the databank alias for the round robin tracking
	 * @param databankAlias
	 */
	public void setDatabankAlias(String databankAlias) {
		this.m_databankAlias = databankAlias;
		checkRep();
	}
	
	/**
	 * Get the index to help find the next jwg in the round robin cycle
	 * @return index
	 */
	public int getIndex() {
		return this.m_index;
	}
	
	/**
	 * Set the index to help find the next jwg in the round robin cycle
	 * @param index
	 */
	public void setIndex(int index) {
		this.m_index = index;
		checkRep();
	}
	
	/**
	 * Get the total number of JWG's that need to go through the round robin cycle. 
	 * @return totalNum
	 */
	public int getTotalNum() {
		return this.m_totalNum;
	}
	
	/**
	 * Set the total number of JWG's that need to go through the round robin cycle.
	 * @param totalNum
	 */
	public void setTotalNum(int totalNum) {
		this.m_totalNum = totalNum;
		checkRep();
	}
	
	/**
	 * Enforces the invariants every constructor and setter relies on: alias non-null and
	 * non-empty, index at least 1, totalNum at least 0. A violating set leaves the field already
	 * changed before the exception is thrown.
	 */
	private void checkRep() {
		if(this.m_databankAlias == null) {
			throw new NullPointerException("databankAlias is null");
		}
		if(this.m_databankAlias.length() == 0) {
			throw new IllegalArgumentException("databankAlias has zero length.");
		}
		if(this.m_index < 1) {
			throw new IllegalArgumentException(String.format("index = \"%d\", but index starts at 1.", this.m_index));
		}
		if(this.m_totalNum < 0) {
			throw new IllegalArgumentException(String.format("totalNum = \"%d\", but totalNum needs to be at least 0.", this.m_totalNum));
		}
	}
	
	/**
	 * Get a save String that represents the this object.
	 * @return A String that represents this object.
	 */
	public String getSaveString() {
		// Produces "alias,index,totalNum", e.g. "db1,2,5", which loadObject parses back. An alias
		// containing a comma would not round-trip.
		StringBuilder sb = new StringBuilder();
		sb.append(this.m_databankAlias).append(',');
		sb.append(this.m_index).append(',');
		sb.append(this.m_totalNum);
		
		return sb.toString();
	}
	
	/**
	 * Get a RoundRobinInfo object from the input String. 
	 * @param input
	 * @return a RoundRobinInfo object
	 */
	public static RoundRobinInfo loadObject(String input) {
		if(input == null) {throw new NullPointerException("input is null.");}
		if(input.length() == 0) {throw new IllegalArgumentException("input has zero length.");}
		
		// split drops trailing empty tokens, so "db1,2," yields only two tokens and is rejected
		// below. Tokens beyond the third are ignored.
		String[] tokens = input.split(",");
		
		if(tokens.length < 3) {
			throw new IllegalArgumentException(String.format("input: \"%s\" is invalid.", input));
		}
		
		// A non-numeric index or total throws NumberFormatException, and checkRep then rejects
		// out-of-range values.
		return new RoundRobinInfo(tokens[0], Integer.parseInt(tokens[1]),  Integer.parseInt(tokens[2]));
	}
	
}
