package oracle.sysman.emo.trb.eng;

/**
 * A subpartition of a table or index
 * 
 */
public class TREngSubpartition extends TREngSubobject {


    public TREngSubpartition(String spName) {
	super(spName);
    };


    /**
     * Returns the name passed to the constructor, held in the inherited m_soName field.
     */
    public String getSubpartitionName() {
	return m_soName;
    }
};
