/*
 * Holds nine string settings that describe a text index: datastore, filter, lexer, word list,
 * section group, stemmer, fuzzy match, stoplist and storage. Each has a plain setter and getter
 * with no checks. The fields are package-private, so classes in this package can read or write
 * them without the accessors.
 */
package oracle.sysman.emo.txt;

/** 
 * TextIndexObjectsDetails is a pure java bean used to store details of 
 * a Text Index object. All objects corresponding to Text indexes
 * will be retrieved using this data structure. 
 * 
 */

public class TextIndexObjectDetails {
	/**
	 * Every field starts as null, and its getter returns null until the setter is called.
	 */
	String m_dataStore;
	String m_filter;
	String m_lexer;	
	String m_wordList;	
	String m_sectionGroup;
	String m_stemmer;	
	String m_fuzzyMatch;
	String m_stopList;	
	String m_storage;
	
	// ===========================
	// Setters and Getters
	// ===========================
	
	public void setDataStore(String dataStore) {
	  m_dataStore = dataStore;    
	}
	
	public String getDataStore() {
	  return m_dataStore;
	}
	
	public void setFilter(String filter) {
	  m_filter = filter;    
	}
	
	public String getFilter() {
	  return m_filter;
	}

	public void setLexer(String lexer) {
	  m_lexer = lexer;    
	}
	
	public String getLexer() {
	  return m_lexer;
	}

	public void setWordList(String wordList) {
	  m_wordList = wordList;    
	}
	
	public String getWordList() {
	  return m_wordList;
	}
	
	public void setSectionGroup(String sectionGroup) {
	  m_sectionGroup = sectionGroup;    
	}
	
	public String getSectionGroup() {
	  return m_sectionGroup;
	}
	
	public void setStemmer(String stemmer) {
	  m_stemmer = stemmer;    
	}

	public String getStemmer() {
	  return m_stemmer;
	}

	public void setFuzzyMatch(String fuzzyMatch) {
	  m_fuzzyMatch = fuzzyMatch;    
	}

	public String getFuzzyMatch() {
	  return m_fuzzyMatch;
	}
	
	public void setStopList(String stopList) {
	  m_stopList = stopList;    
	}

	public String getStopList() {
	  return m_stopList;
	}
	
	public void setStorage(String storage) {
	  m_storage = storage;    
	}

	public String getStorage() {
	  return m_storage;
	}
}
