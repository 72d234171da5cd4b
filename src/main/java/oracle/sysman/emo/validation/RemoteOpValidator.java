package oracle.sysman.emo.validation;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * A base class that encapsulates the behavior of  Remote Operation Validations.
 *
 */


public abstract class RemoteOpValidator extends RemoteValidator {

    private EMCredentialReference m_dbCredRef;
    private EMCredentialReference m_HostCredRef;

    /**
     * Constructs <code>RemoteOPValidator</code> object with given <code>ValidationContext</code>.
     *
     * @param context ValidationContext to be passed to this class
     *
     *
     */
    public RemoteOpValidator (ValidationContext context){
        // Credential references are read after the superclass has taken the context and target
        // details.
        super (context);
        initialize();
    }

    private void initialize (){
        ValidationContext context = getContext();
        // Each cast fails with ClassCastException if the key holds something other than an
        // EMCredentialReference; a missing key leaves the field null.
        m_HostCredRef = (EMCredentialReference)context.get(HOST_CRED_REF);
        m_dbCredRef = (EMCredentialReference)context.get(DB_CRED_REF);
    }

    protected void initialize (ValidationContext context) {
        setContext(context);
        // The superclass sets the context again; the order keeps target details and credential
        // references drawn from the same context.
        super.initialize(context);
        initialize();
    }

    public EMCredentialReference getDbCredRef() {
        return m_dbCredRef;
    }

    public EMCredentialReference getHostCredRef() {
        return m_HostCredRef;
    }
}
