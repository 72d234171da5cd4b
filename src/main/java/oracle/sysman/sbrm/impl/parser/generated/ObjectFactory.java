/*
 * Builds the Impl objects for the SBRM content interfaces, either as new objects or around already
 * parsed DOM elements. Every createX method and newInstance pass the factory's ownerDocument to
 * the Impl constructor, so new objects go with whatever document setOwnerDocument last installed.
 * The value overloads then pass their argument to setValue before returning. newInstance picks an
 * Impl from a Class's fully qualified name, and unmarshal picks one from a DOM node's local name;
 * both walk a chain of equals tests and return null when nothing matches. unmarshal never reads
 * ownerDocument, the property methods hold nothing, and getSchemaLocation finds SBRM.xsd on the
 * classpath.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Its only state is ownerDocument. Separate factory instances therefore build objects for separate
 * documents, unless setOwnerDocument is given the same XMLDocument on each.
 */
public class ObjectFactory {

  /**
   * The field initializer for ownerDocument runs before this empty body. A fresh XMLDocument is
   * therefore in place, and every create method works without a prior setOwnerDocument call.
   */
  public ObjectFactory() {
  }

/**
 *  Methods having to do with DBCredentialsType
 */
  public DBCredentialsType createDBCredentialsType() {
    // Neither newInstance nor unmarshal has a branch for DBCredentialsType, so this method is the
    // only route here to DBCredentialsTypeImpl. The object gets the document held at call time,
    // and a later setOwnerDocument does not change which document this object was given.
    DBCredentialsType elem = new DBCredentialsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Algorithm
 */
  public Algorithm createAlgorithm(String value) {
    // The Impl is constructed against the current ownerDocument before it receives its value. If
    // setValue throws, nothing is returned and the exception reaches the caller unwrapped;
    // newInstance, by contrast, turns constructor failures into JAXBException.
    Algorithm elem = new AlgorithmImpl(ownerDocument);
    
    // The String goes to setValue exactly as given; this method does no trimming and no null
    // check. createAlgorithm(s) leaves the object in the same state as createAlgorithm() followed
    // by setValue(s) on the result.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * This is the value-less twin of the overload above. It builds the same object as
   * newInstance(Algorithm.class). unmarshal also yields AlgorithmImpl for an element named
   * Algorithm, but it passes the parsed node to the constructor instead of ownerDocument.
   */
  public Algorithm createAlgorithm() {
    Algorithm elem = new AlgorithmImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with RecoveryCatalogAction
 */
  public RecoveryCatalogAction createRecoveryCatalogAction() {
    // newInstance(RecoveryCatalogAction.class) runs this same constructor with ownerDocument, so
    // the two calls are interchangeable. RecoveryCatalogActionType, by contrast, has no
    // newInstance or unmarshal branch.
    RecoveryCatalogAction elem = new RecoveryCatalogActionImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BasicCredentialsWithRoleType
 */
  public BasicCredentialsWithRoleType createBasicCredentialsWithRoleType() {
    // No dispatch branch names BasicCredentialsWithRoleType, so newInstance returns null for it
    // and this method is its only source. createBasicCredentialsWithRole further down builds a
    // different Impl, which is dispatchable.
    BasicCredentialsWithRoleType elem = new BasicCredentialsWithRoleTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DiskBackupType
 */
  public DiskBackupType createDiskBackupType() {
    // This is the only route to DiskBackupTypeImpl. newInstance and unmarshal recognise the name
    // DiskBackup, but not DiskBackupType.
    DiskBackupType elem = new DiskBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PasswordKeyFile
 */
  public PasswordKeyFile createPasswordKeyFile(String value) {
    // The object is tied to ownerDocument before the value is stored. Calling setOwnerDocument
    // afterwards does not change which document was passed when this object was built.
    PasswordKeyFile elem = new PasswordKeyFileImpl(ownerDocument);
    
    // The argument is handed on with no null check here. createPasswordKeyFile(p) amounts to
    // createPasswordKeyFile() plus setValue(p) on the result.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * Leaves the value unset. The result is the same object newInstance(PasswordKeyFile.class) would
   * build.
   */
  public PasswordKeyFile createPasswordKeyFile() {
    PasswordKeyFile elem = new PasswordKeyFileImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Expiration
 */
  public Expiration createExpiration() {
    // Takes no value, unlike createExpirationType(long) further on. An element named Expiration
    // read by unmarshal also becomes an ExpirationImpl, built on that node.
    Expiration elem = new ExpirationImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with EncryptionOption
 */
  public EncryptionOption createEncryptionOption() {
    // EncryptionOption can also be reached through newInstance, and through unmarshal for an
    // element of that name. EncryptionOptionType is built only by its own create method.
    EncryptionOption elem = new EncryptionOptionImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with HostCredentialsType
 */
  public HostCredentialsType createHostCredentialsType() {
    // Absent from the newInstance and unmarshal chains, which test for HostCredentials but not
    // this Type name.
    HostCredentialsType elem = new HostCredentialsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with User
 */
  public User createUser(String value) {
    // Create methods have no try block. Failures from the constructor or from setValue therefore
    // escape as whatever the Impl throws, with no wrapping.
    User elem = new UserImpl(ownerDocument);
    
    // createUser(name) returns a UserImpl whose setValue has already received name. The
    // no-argument createUser below skips this call entirely.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * Built the same way as by newInstance(User.class). unmarshal produces a UserImpl from a User
   * element's node instead of from ownerDocument.
   */
  public User createUser() {
    User elem = new UserImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with SBRMPurgeBackups
 */
  public SBRMPurgeBackups createSBRMPurgeBackups() {
    // Only the name SBRMPurgeBackups appears in newInstance and unmarshal. SBRMPurgeBackupsType is
    // built solely by its own create method.
    SBRMPurgeBackups elem = new SBRMPurgeBackupsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PointInTimeRecover
 */
  public PointInTimeRecover createPointInTimeRecover(Calendar value) {
    // The only factory here that takes a Calendar. The object is created against ownerDocument
    // before the Calendar is handed over.
    PointInTimeRecover elem = new PointInTimeRecoverImpl(ownerDocument);
    
    // The Calendar goes to setValue as the caller supplied it. This method makes no copy and does
    // no null check of its own.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * Leaves the point in time unset. newInstance(PointInTimeRecover.class) gives the same starting
   * state.
   */
  public PointInTimeRecover createPointInTimeRecover() {
    PointInTimeRecover elem = new PointInTimeRecoverImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with BackupTo
 */
  public BackupTo createBackupTo(String value) {
    // Uses the ownerDocument current at this moment. Two calls made on either side of a
    // setOwnerDocument call pass different documents to their constructors.
    BackupTo elem = new BackupToImpl(ownerDocument);
    
    // createBackupTo(v) is equivalent to calling createBackupTo() and then setValue(v) on the
    // returned object.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset variant. BackupToDisk and BackupToOracleStorageService are separate classes with
   * boolean factories, not overloads of this one.
   */
  public BackupTo createBackupTo() {
    BackupTo elem = new BackupToImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with AnyType
 */
  public AnyType createAnyType() {
    // AnyType appears in neither dispatch chain. newInstance(AnyType.class) therefore returns
    // null, and this method is the only place here that builds AnyTypeImpl.
    AnyType elem = new AnyTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with EncryptionOptionType
 */
  public EncryptionOptionType createEncryptionOptionType() {
    // EncryptionOptionType is in neither the newInstance nor the unmarshal chain; EncryptionOption
    // is in both.
    EncryptionOptionType elem = new EncryptionOptionTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UseRecoveryCatalog
 */
  public UseRecoveryCatalog createUseRecoveryCatalog() {
    // Takes no value. newInstance builds this class the same way, while UseRecoveryCatalogType can
    // only be made through its own create method.
    UseRecoveryCatalog elem = new UseRecoveryCatalogImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with StorageServiceRecoveryWindow
 */
  public StorageServiceRecoveryWindow createStorageServiceRecoveryWindow() {
    // This class has no value overload. The BigInteger factory belongs to
    // StorageServiceRecoveryWindowType, which newInstance and unmarshal do not know.
    StorageServiceRecoveryWindow elem = new StorageServiceRecoveryWindowImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ParameterType
 */
  public ParameterType createParameterType() {
    // Only this method builds ParameterTypeImpl. Parameter is the name the dispatch chains
    // recognise.
    ParameterType elem = new ParameterTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with EMCredentials
 */
  public EMCredentials createEMCredentials() {
    // newInstance and unmarshal both have an EMCredentials branch. EMCredentialsType, created near
    // the end of the class, has none.
    EMCredentials elem = new EMCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with FSDiskBackupType
 */
  public FSDiskBackupType createFSDiskBackupType() {
    // This is the only route to FSDiskBackupTypeImpl. unmarshal maps an FSDiskBackup element to
    // FSDiskBackupImpl, never to this Type class.
    FSDiskBackupType elem = new FSDiskBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBBackupsToValidate
 */
  public DBBackupsToValidate createDBBackupsToValidate() {
    // Makes the same constructor call as the DBBackupsToValidate branch of newInstance, so both
    // routes give an Impl built with the current ownerDocument.
    DBBackupsToValidate elem = new DBBackupsToValidateImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DatabaseServiceType
 */
  public DatabaseServiceType createDatabaseServiceType() {
    // Not dispatchable by name: newInstance(DatabaseServiceType.class) falls through every test
    // and returns null.
    DatabaseServiceType elem = new DatabaseServiceTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBBackupsToPurge
 */
  public DBBackupsToPurge createDBBackupsToPurge() {
    // unmarshal also produces this class for a DBBackupsToPurge element, but there the parsed
    // node, not ownerDocument, goes to the constructor.
    DBBackupsToPurge elem = new DBBackupsToPurgeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with StartImmediate
 */
  public StartImmediate createStartImmediate() {
    // No value is set here. newInstance and unmarshal also use only the one-argument constructors
    // and never call setValue.
    StartImmediate elem = new StartImmediateImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BasicCredentialsWithRole
 */
  public BasicCredentialsWithRole createBasicCredentialsWithRole() {
    // Listed in both dispatch chains, unlike BasicCredentialsWithRoleType near the top of the
    // class.
    BasicCredentialsWithRole elem = new BasicCredentialsWithRoleImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with CompositeTargetType
 */
  public CompositeTargetType createCompositeTargetType() {
    // Only created here. The chains test for CompositeTarget, not CompositeTargetType.
    CompositeTargetType elem = new CompositeTargetTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with LogSequence
 */
  public LogSequence createLogSequence(String value) {
    // The value is a String, not a number; this method does no parsing or range check.
    LogSequence elem = new LogSequenceImpl(ownerDocument);
    
    // setValue is called exactly once and elem is returned. Nothing is cached in the factory, so
    // each call yields a new object.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset counterpart, equivalent to newInstance(LogSequence.class).
   */
  public LogSequence createLogSequence() {
    LogSequence elem = new LogSequenceImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with DeleteArchiveLogsAfterBackup
 */
  public DeleteArchiveLogsAfterBackup createDeleteArchiveLogsAfterBackup(boolean value) {
    // The primitive boolean can never be null, unlike the String and BigInteger arguments
    // elsewhere in this class.
    DeleteArchiveLogsAfterBackup elem = new DeleteArchiveLogsAfterBackupImpl(ownerDocument);
    
    // createDeleteArchiveLogsAfterBackup(true) constructs the Impl and calls setValue(true) before
    // returning it.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * Leaves the flag at whatever the Impl constructor sets. newInstance gives the same starting
   * state.
   */
  public DeleteArchiveLogsAfterBackup createDeleteArchiveLogsAfterBackup() {
    DeleteArchiveLogsAfterBackup elem = new DeleteArchiveLogsAfterBackupImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with UseProxyCopyByMMV
 */
  public UseProxyCopyByMMV createUseProxyCopyByMMV(boolean value) {
    // Built against ownerDocument before the flag is stored. A false argument is passed on like
    // any other value; it is not read as "unset".
    UseProxyCopyByMMV elem = new UseProxyCopyByMMVImpl(ownerDocument);
    
    // setValue runs for true and for false alike. createUseProxyCopyByMMV(false) and
    // createUseProxyCopyByMMV() therefore differ in whether setValue was ever called.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * Makes no setValue call at all. This is also what newInstance(UseProxyCopyByMMV.class) returns.
   */
  public UseProxyCopyByMMV createUseProxyCopyByMMV() {
    UseProxyCopyByMMV elem = new UseProxyCopyByMMVImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with RepeatMonthlyType
 */
  public RepeatMonthlyType createRepeatMonthlyType() {
    // The only route to RepeatMonthlyTypeImpl. RepeatMonthly is the name the chains dispatch on.
    RepeatMonthlyType elem = new RepeatMonthlyTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBDiskBackup
 */
  public DBDiskBackup createDBDiskBackup() {
    // Dispatchable by name in both chains; DBDiskBackupType, created later, is not.
    DBDiskBackup elem = new DBDiskBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Host
 */
  public Host createHost() {
    // unmarshal matches Host as a whole string. HostCredentials or HostType elements never reach
    // HostImpl by sharing a prefix.
    Host elem = new HostImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatUntil
 */
  public RepeatUntil createRepeatUntil() {
    // Also what newInstance(RepeatUntil.class) returns. RepeatUntilIndefinite is a separate class
    // with its own branch.
    RepeatUntil elem = new RepeatUntilImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ConnectionCredentialsType
 */
  public ConnectionCredentialsType createConnectionCredentialsType() {
    // Only this method creates ConnectionCredentialsTypeImpl. The chains test for
    // ConnectionCredentials.
    ConnectionCredentialsType elem = new ConnectionCredentialsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupToDisk
 */
  public BackupToDisk createBackupToDisk(boolean value) {
    // The object gets ownerDocument first; the boolean is then stored through setValue.
    BackupToDisk elem = new BackupToDiskImpl(ownerDocument);
    
    // createBackupToDisk(false) still calls setValue(false), so the result has been given an
    // explicit value.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same object newInstance(BackupToDisk.class) builds.
   */
  public BackupToDisk createBackupToDisk() {
    BackupToDisk elem = new BackupToDiskImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with HostType
 */
  public HostType createHostType() {
    // In neither dispatch chain. Unmarshalling a HostType element therefore returns null rather
    // than this Impl.
    HostType elem = new HostTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupToOracleStorageService
 */
  public BackupToOracleStorageService createBackupToOracleStorageService(boolean value) {
    // Construction is unguarded: a runtime exception from the Impl constructor goes straight to
    // the caller.
    BackupToOracleStorageService elem = new BackupToOracleStorageServiceImpl(ownerDocument);
    
    // createBackupToOracleStorageService(true) returns an Impl that has already received
    // setValue(true).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. newInstance and unmarshal also cover this class by name.
   */
  public BackupToOracleStorageService createBackupToOracleStorageService() {
    BackupToOracleStorageService elem = new BackupToOracleStorageServiceImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with FileRecoveryCatalog
 */
  public FileRecoveryCatalog createFileRecoveryCatalog() {
    // This class has branches in both newInstance and unmarshal. FileRecoveryCatalogType has none.
    FileRecoveryCatalog elem = new FileRecoveryCatalogImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PolicyType
 */
  public PolicyType createPolicyType() {
    // Reachable only here. Policy is the name newInstance and unmarshal know.
    PolicyType elem = new PolicyTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Passphrase
 */
  public Passphrase createPassphrase() {
    // Passphrase, PassphraseType and BasicPassphrase are three separate classes here. Only
    // Passphrase and BasicPassphrase can come out of newInstance or unmarshal.
    Passphrase elem = new PassphraseImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ActionHostName
 */
  public ActionHostName createActionHostName(String value) {
    // The String is attached only after the Impl exists against ownerDocument.
    ActionHostName elem = new ActionHostNameImpl(ownerDocument);
    
    // createActionHostName(h) equals createActionHostName() followed by setValue(h) on the result.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, identical to the ActionHostName branch of newInstance.
   */
  public ActionHostName createActionHostName() {
    ActionHostName elem = new ActionHostNameImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with OSBCredentialsType
 */
  public OSBCredentialsType createOSBCredentialsType() {
    // Only this method creates OSBCredentialsTypeImpl. The chains handle OSBCredentials.
    OSBCredentialsType elem = new OSBCredentialsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PreBackup
 */
  public PreBackup createPreBackup() {
    // Dispatchable by name, unlike PreBackupType just below.
    PreBackup elem = new PreBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PreBackupType
 */
  public PreBackupType createPreBackupType() {
    // Absent from both chains, so newInstance(PreBackupType.class) falls through to null.
    PreBackupType elem = new PreBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RecoverOptionsType
 */
  public RecoverOptionsType createRecoverOptionsType() {
    // Not dispatchable; RecoverOptions is.
    RecoverOptionsType elem = new RecoverOptionsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMTestBackupConfigType
 */
  public SBRMTestBackupConfigType createSBRMTestBackupConfigType() {
    // The only route to this Impl. SBRMTestBackupConfig has newInstance and unmarshal branches.
    SBRMTestBackupConfigType elem = new SBRMTestBackupConfigTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ScopeType
 */
  public ScopeType createScopeType(String value) {
    // Scope has no value factory, while ScopeType takes a String. Neither chain has a branch for
    // ScopeType.
    ScopeType elem = new ScopeTypeImpl(ownerDocument);
    
    // setValue receives s once on the newly built ScopeTypeImpl, and that same object is returned.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. No other method in this class yields ScopeTypeImpl.
   */
  public ScopeType createScopeType() {
    ScopeType elem = new ScopeTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with BackupFiles
 */
  public BackupFiles createBackupFiles() {
    // newInstance(BackupFiles.class) builds this identically. BackupFilesType comes only from its
    // own method.
    BackupFiles elem = new BackupFilesImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Failure
 */
  public Failure createFailure() {
    // No value parameter. An unmarshalled Failure element yields a FailureImpl built on that node.
    Failure elem = new FailureImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ScriptType
 */
  public ScriptType createScriptType() {
    // In neither chain; only created here.
    ScriptType elem = new ScriptTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RmanEncryptionType
 */
  public RmanEncryptionType createRmanEncryptionType() {
    // The only route to RmanEncryptionTypeImpl. RmanEncryption is the dispatchable name.
    RmanEncryptionType elem = new RmanEncryptionTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with CompositeTarget
 */
  public CompositeTarget createCompositeTarget() {
    // Covered by both chains, unlike CompositeTargetType.
    CompositeTarget elem = new CompositeTargetImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRM
 */
  public SBRM createSBRM() {
    // unmarshal compares the whole local name. Only an element named exactly SBRM reaches
    // SBRMImpl; SBRMBackup, SBRMRecover and the rest have branches of their own.
    SBRM elem = new SBRMImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMBackupType
 */
  public SBRMBackupType createSBRMBackupType() {
    // Only created here. newInstance recognises SBRMBackup but not this Type name.
    SBRMBackupType elem = new SBRMBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UseWalletEncryption
 */
  public UseWalletEncryption createUseWalletEncryption(boolean value) {
    // The flag is set on the same instance that was just constructed, and that instance is what
    // the caller gets back.
    UseWalletEncryption elem = new UseWalletEncryptionImpl(ownerDocument);
    
    // createUseWalletEncryption(true) runs new UseWalletEncryptionImpl(ownerDocument), then
    // setValue(true), then returns the object.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form; newInstance(UseWalletEncryption.class) builds the same.
   */
  public UseWalletEncryption createUseWalletEncryption() {
    UseWalletEncryption elem = new UseWalletEncryptionImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with OSBCredentials
 */
  public OSBCredentials createOSBCredentials() {
    // In both chains. OSBHostCredentials and OSBAdminServer have separate branches, matched on the
    // full name.
    OSBCredentials elem = new OSBCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBLRA
 */
  public DBLRA createDBLRA() {
    // Dispatchable as DBLRA. DBLRAType is created only by its own method.
    DBLRA elem = new DBLRAImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with FileList
 */
  public FileList createFileList() {
    // Reachable by name through newInstance and unmarshal; FileListType is not.
    FileList elem = new FileListImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMPurgeBackupsType
 */
  public SBRMPurgeBackupsType createSBRMPurgeBackupsType() {
    // Only created here. createSBRMPurgeBackups is the dispatchable counterpart.
    SBRMPurgeBackupsType elem = new SBRMPurgeBackupsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with CredentialName
 */
  public CredentialName createCredentialName(String value) {
    // Created against the factory's current document before the name is applied.
    CredentialName elem = new CredentialNameImpl(ownerDocument);
    
    // createCredentialName(n) passes n to setValue. CredentialSetName further on is a different
    // class with its own pair of factories.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as the newInstance branch.
   */
  public CredentialName createCredentialName() {
    CredentialName elem = new CredentialNameImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with ArchivedLogOptionType
 */
  public ArchivedLogOptionType createArchivedLogOptionType() {
    // Absent from both chains, which do have ArchivedLogOption.
    ArchivedLogOptionType elem = new ArchivedLogOptionTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ArchivedLogRetention
 */
  public ArchivedLogRetention createArchivedLogRetention() {
    // Also built by newInstance and unmarshal. ArchivedLogRetentionType is created only by its own
    // method.
    ArchivedLogRetention elem = new ArchivedLogRetentionImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with FSDiskBackup
 */
  public FSDiskBackup createFSDiskBackup() {
    // Dispatchable by name, so an FSDiskBackup element unmarshals to FSDiskBackupImpl.
    FSDiskBackup elem = new FSDiskBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Return
 */
  public Return createReturn() {
    // ReturnImpl can be reached by name from either chain; ReturnType further on cannot.
    Return elem = new ReturnImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PostScriptsType
 */
  public PostScriptsType createPostScriptsType() {
    // The only route here. PostScripts is the dispatchable name.
    PostScriptsType elem = new PostScriptsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with AttributeType
 */
  public AttributeType createAttributeType() {
    // In neither chain; Attribute is in both.
    AttributeType elem = new AttributeTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SelectByDateTimeType
 */
  public SelectByDateTimeType createSelectByDateTimeType() {
    // Only created here. SelectByDateTime has branches in both chains.
    SelectByDateTimeType elem = new SelectByDateTimeTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with OracleCloudType
 */
  public OracleCloudType createOracleCloudType() {
    // The only route to this Impl. OracleCloud is dispatchable.
    OracleCloudType elem = new OracleCloudTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UnprotectedWindow
 */
  public UnprotectedWindow createUnprotectedWindow() {
    // Takes no value, whereas createUnprotectedWindowType takes a BigInteger. Only this class
    // appears in the chains.
    UnprotectedWindow elem = new UnprotectedWindowImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupMode
 */
  public BackupMode createBackupMode(String value) {
    // The mode is a free-form String; this method checks it against no list of allowed values.
    BackupMode elem = new BackupModeImpl(ownerDocument);
    
    // createBackupMode(m) hands m to setValue and returns the same Impl.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, matching newInstance(BackupMode.class).
   */
  public BackupMode createBackupMode() {
    BackupMode elem = new BackupModeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with SelectFromAll
 */
  public SelectFromAll createSelectFromAll() {
    // newInstance builds it the same way, and unmarshal handles a SelectFromAll element too.
    SelectFromAll elem = new SelectFromAllImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Setup
 */
  public Setup createSetup() {
    // Dispatchable. SetupType near the end is created only by its own method.
    Setup elem = new SetupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with FileListType
 */
  public FileListType createFileListType() {
    // Not dispatchable by name; only this method creates FileListTypeImpl.
    FileListType elem = new FileListTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Forever
 */
  public Forever createForever() {
    // In both chains. This factory gives it no value.
    Forever elem = new ForeverImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RestoreFilesType
 */
  public RestoreFilesType createRestoreFilesType() {
    // The only route to RestoreFilesTypeImpl. RestoreFiles is dispatchable.
    RestoreFilesType elem = new RestoreFilesTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DomainTargetType
 */
  public DomainTargetType createDomainTargetType(String value) {
    // DomainTargetType is one of only three names ending in Type that newInstance and unmarshal
    // recognise. The other two are FSBackupType and BackupType.
    DomainTargetType elem = new DomainTargetTypeImpl(ownerDocument);
    
    // createDomainTargetType(t) equals createDomainTargetType() plus setValue(t). DomainTargetName
    // further on is a separate class.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, produced identically by newInstance(DomainTargetType.class).
   */
  public DomainTargetType createDomainTargetType() {
    DomainTargetType elem = new DomainTargetTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with RestorePoint
 */
  public RestorePoint createRestorePoint(String value) {
    // The object gets ownerDocument before its name is stored.
    RestorePoint elem = new RestorePointImpl(ownerDocument);
    
    // createRestorePoint(r) is the same as createRestorePoint() followed by setValue(r).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. An unmarshalled RestorePoint element gives a RestorePointImpl built on that
   * node.
   */
  public RestorePoint createRestorePoint() {
    RestorePoint elem = new RestorePointImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Month
 */
  public Month createMonth(BigInteger value) {
    // A BigInteger can be null or of any size, and this method applies no range check; 0 or 13
    // would reach setValue unchanged.
    Month elem = new MonthImpl(ownerDocument);
    
    // createMonth(BigInteger.valueOf(3)) constructs MonthImpl and passes the BigInteger 3 to
    // setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, also what newInstance(Month.class) returns.
   */
  public Month createMonth() {
    Month elem = new MonthImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with MemberDBCredentials
 */
  public MemberDBCredentials createMemberDBCredentials() {
    // In both chains. MemberDBHostCredentials is a separate class with branches of its own.
    MemberDBCredentials elem = new MemberDBCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PreRecoverType
 */
  public PreRecoverType createPreRecoverType() {
    // Only created here. PreRecover is dispatchable.
    PreRecoverType elem = new PreRecoverTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBTapeBackupType
 */
  public DBTapeBackupType createDBTapeBackupType() {
    // The only route to this Impl. DBTapeBackup has branches in both chains.
    DBTapeBackupType elem = new DBTapeBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with MaxAllowableCorruption
 */
  public MaxAllowableCorruption createMaxAllowableCorruption(BigInteger value) {
    // The count is a BigInteger; this method does not exclude zero or negative values.
    MaxAllowableCorruption elem = new MaxAllowableCorruptionImpl(ownerDocument);
    
    // createMaxAllowableCorruption(BigInteger.TEN) passes 10 to setValue on the new Impl.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(MaxAllowableCorruption.class).
   */
  public MaxAllowableCorruption createMaxAllowableCorruption() {
    MaxAllowableCorruption elem = new MaxAllowableCorruptionImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with UnprotectedWindowType
 */
  public UnprotectedWindowType createUnprotectedWindowType(BigInteger value) {
    // The only UnprotectedWindow factory that takes a value. This Type class is absent from both
    // newInstance and unmarshal.
    UnprotectedWindowType elem = new UnprotectedWindowTypeImpl(ownerDocument);
    
    // createUnprotectedWindowType(BigInteger.ONE) passes 1 to setValue and returns the Impl.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. No other method here yields UnprotectedWindowTypeImpl.
   */
  public UnprotectedWindowType createUnprotectedWindowType() {
    UnprotectedWindowType elem = new UnprotectedWindowTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with ReturnType
 */
  public ReturnType createReturnType() {
    // Not dispatchable; only created here.
    ReturnType elem = new ReturnTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatWeekly
 */
  public RepeatWeekly createRepeatWeekly() {
    // In both chains. RepeatWeeklyType is created only by its own method.
    RepeatWeekly elem = new RepeatWeeklyImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ExcludeList
 */
  public ExcludeList createExcludeList(String value) {
    // The list arrives as one String, and this method does no splitting or parsing.
    ExcludeList elem = new ExcludeListImpl(ownerDocument);
    
    // The whole string goes to setValue. IncludeList has a parallel pair of factories.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, equivalent to newInstance(ExcludeList.class).
   */
  public ExcludeList createExcludeList() {
    ExcludeList elem = new ExcludeListImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with SBRMBackupConfig
 */
  public SBRMBackupConfig createSBRMBackupConfig() {
    // Dispatchable; SBRMBackupConfigType is not.
    SBRMBackupConfig elem = new SBRMBackupConfigImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ToFiles
 */
  public ToFiles createToFiles(String value) {
    // The target text is a single String, handed on unchanged.
    ToFiles elem = new ToFilesImpl(ownerDocument);
    
    // createToFiles(f) calls setValue(f) once. FromFiles has the matching pair of factories.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, as newInstance(ToFiles.class) builds it.
   */
  public ToFiles createToFiles() {
    ToFiles elem = new ToFilesImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with BackupArchivelogs
 */
  public BackupArchivelogs createBackupArchivelogs(boolean value) {
    // A primitive boolean, so null can never reach setValue from here.
    BackupArchivelogs elem = new BackupArchivelogsImpl(ownerDocument);
    
    // createBackupArchivelogs(true) stores true through setValue before returning.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * Differs from the overload above only by skipping setValue.
   */
  public BackupArchivelogs createBackupArchivelogs() {
    BackupArchivelogs elem = new BackupArchivelogsImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with RecoverToMostRecentBackup
 */
  public RecoverToMostRecentBackup createRecoverToMostRecentBackup(boolean value) {
    // The object gets the current document before the flag is applied.
    RecoverToMostRecentBackup elem = new RecoverToMostRecentBackupImpl(ownerDocument);
    
    // createRecoverToMostRecentBackup(false) still invokes setValue(false).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. newInstance and unmarshal handle this name as well.
   */
  public RecoverToMostRecentBackup createRecoverToMostRecentBackup() {
    RecoverToMostRecentBackup elem = new RecoverToMostRecentBackupImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with PostScripts
 */
  public PostScripts createPostScripts() {
    // In both chains. PreScripts is a separate class with its own branches.
    PostScripts elem = new PostScriptsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PostBackup
 */
  public PostBackup createPostBackup() {
    // Dispatchable. PostBackupType is created only by its own method.
    PostBackup elem = new PostBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DiskLocation
 */
  public DiskLocation createDiskLocation() {
    // In both chains; DiskLocationType is not.
    DiskLocation elem = new DiskLocationImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DiskBackup
 */
  public DiskBackup createDiskBackup() {
    // Dispatchable by name, unlike DiskBackupType near the top of the class.
    DiskBackup elem = new DiskBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupTypeType
 */
  public BackupTypeType createBackupTypeType() {
    // In neither chain. BackupType itself is dispatchable, but this doubled name is not.
    BackupTypeType elem = new BackupTypeTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UserSuppliedEncryptionType
 */
  public UserSuppliedEncryptionType createUserSuppliedEncryptionType() {
    // Only created here. UserSuppliedEncryption just below is dispatchable.
    UserSuppliedEncryptionType elem = new UserSuppliedEncryptionTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UserSuppliedEncryption
 */
  public UserSuppliedEncryption createUserSuppliedEncryption() {
    // newInstance(UserSuppliedEncryption.class) builds this the same way.
    UserSuppliedEncryption elem = new UserSuppliedEncryptionImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UseFullAsLevel0Backup
 */
  public UseFullAsLevel0Backup createUseFullAsLevel0Backup(boolean value) {
    // Created against ownerDocument, then given the primitive flag.
    UseFullAsLevel0Backup elem = new UseFullAsLevel0BackupImpl(ownerDocument);
    
    // createUseFullAsLevel0Backup(true) builds a new Impl, calls setValue(true) on it, and returns
    // it.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance for this class.
   */
  public UseFullAsLevel0Backup createUseFullAsLevel0Backup() {
    UseFullAsLevel0Backup elem = new UseFullAsLevel0BackupImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with PostValidateBackupType
 */
  public PostValidateBackupType createPostValidateBackupType() {
    // Not dispatchable; PostValidateBackup is.
    PostValidateBackupType elem = new PostValidateBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PreScripts
 */
  public PreScripts createPreScripts() {
    // In both chains. An unmarshalled PreScripts element yields a PreScriptsImpl built on that
    // node.
    PreScripts elem = new PreScriptsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBBackupTags
 */
  public DBBackupTags createDBBackupTags() {
    // Neither chain has a branch for DBBackupTags, although both have BackupTags and BackupTag.
    // newInstance(DBBackupTags.class) therefore returns null, and only this method builds
    // DBBackupTagsImpl.
    DBBackupTags elem = new DBBackupTagsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMValidateBackupsType
 */
  public SBRMValidateBackupsType createSBRMValidateBackupsType() {
    // Only created here. SBRMValidateBackups is dispatchable.
    SBRMValidateBackupsType elem = new SBRMValidateBackupsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RestoreControlFile
 */
  public RestoreControlFile createRestoreControlFile(boolean value) {
    // The object gets the current document before the flag is set.
    RestoreControlFile elem = new RestoreControlFileImpl(ownerDocument);
    
    // createRestoreControlFile(true) calls setValue(true) once and returns the object.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(RestoreControlFile.class).
   */
  public RestoreControlFile createRestoreControlFile() {
    RestoreControlFile elem = new RestoreControlFileImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with DatabaseType
 */
  public DatabaseType createDatabaseType() {
    // Not dispatchable; Database and Databases both are.
    DatabaseType elem = new DatabaseTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ArchivedLogRetentionType
 */
  public ArchivedLogRetentionType createArchivedLogRetentionType() {
    // The only route to ArchivedLogRetentionTypeImpl; neither chain names it.
    ArchivedLogRetentionType elem = new ArchivedLogRetentionTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SCN
 */
  public SCN createSCN(String value) {
    // The value is a String, so digit strings of any length pass through this method with no
    // numeric conversion.
    SCN elem = new SCNImpl(ownerDocument);
    
    // createSCN(s) hands s to setValue without parsing it.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, equivalent to newInstance(SCN.class).
   */
  public SCN createSCN() {
    SCN elem = new SCNImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with SBRMObjectListType
 */
  public SBRMObjectListType createSBRMObjectListType() {
    // In neither chain; SBRMObjectList is.
    SBRMObjectListType elem = new SBRMObjectListTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BasicHostCredentials
 */
  public BasicHostCredentials createBasicHostCredentials() {
    // Dispatchable in both chains. Built here with ownerDocument; unmarshal builds it with the
    // parsed node.
    BasicHostCredentials elem = new BasicHostCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SelectEarliestBackup
 */
  public SelectEarliestBackup createSelectEarliestBackup() {
    // In both chains. SelectLatestBackup has its own separate branch.
    SelectEarliestBackup elem = new SelectEarliestBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatOneTime
 */
  public RepeatOneTime createRepeatOneTime() {
    // Dispatchable; this factory sets no value.
    RepeatOneTime elem = new RepeatOneTimeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Databases
 */
  public Databases createDatabases() {
    // In both chains; DatabasesType is not.
    Databases elem = new DatabasesImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatYearly
 */
  public RepeatYearly createRepeatYearly() {
    // Dispatchable. RepeatYearlyType is created only by its own method.
    RepeatYearly elem = new RepeatYearlyImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RenameLocation
 */
  public RenameLocation createRenameLocation(String value) {
    // The location text is stored only after the Impl is built against ownerDocument.
    RenameLocation elem = new RenameLocationImpl(ownerDocument);
    
    // createRenameLocation(p) passes p to setValue unchanged.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form; newInstance builds the same.
   */
  public RenameLocation createRenameLocation() {
    RenameLocation elem = new RenameLocationImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with UserData
 */
  public UserData createUserData() {
    // This class has no value factory. The String overload belongs to UserDataType, which the
    // chains do not know.
    UserData elem = new UserDataImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBTapeBackup
 */
  public DBTapeBackup createDBTapeBackup() {
    // In both chains; DBTapeBackupType is not.
    DBTapeBackup elem = new DBTapeBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Objects
 */
  public Objects createObjects() {
    // unmarshal matches the element name Objects literally. ObjectsType is not dispatchable.
    Objects elem = new ObjectsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMValidateBackups
 */
  public SBRMValidateBackups createSBRMValidateBackups() {
    // Dispatchable in both chains.
    SBRMValidateBackups elem = new SBRMValidateBackupsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ApplyChangeToImageCopy
 */
  public ApplyChangeToImageCopy createApplyChangeToImageCopy(boolean value) {
    // The object gets the current document before the flag is applied.
    ApplyChangeToImageCopy elem = new ApplyChangeToImageCopyImpl(ownerDocument);
    
    // createApplyChangeToImageCopy(false) calls setValue(false) once.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance for this class.
   */
  public ApplyChangeToImageCopy createApplyChangeToImageCopy() {
    ApplyChangeToImageCopy elem = new ApplyChangeToImageCopyImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with DBOracleHome
 */
  public DBOracleHome createDBOracleHome(String value) {
    // The path arrives as a String, and this method does not validate it.
    DBOracleHome elem = new DBOracleHomeImpl(ownerDocument);
    
    // createDBOracleHome(h) calls setValue(h). DBOracleBase and ToOracleBase have separate
    // factories.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, equivalent to newInstance(DBOracleHome.class).
   */
  public DBOracleHome createDBOracleHome() {
    DBOracleHome elem = new DBOracleHomeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with UseControlFile
 */
  public UseControlFile createUseControlFile() {
    // Takes no value here, unlike boolean factories such as createUseStoredKey.
    UseControlFile elem = new UseControlFileImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SectionSize
 */
  public SectionSize createSectionSize() {
    // No value overload. The BigInteger factory belongs to SectionSizeType, which the chains do
    // not list.
    SectionSize elem = new SectionSizeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with NumberOfBackups
 */
  public NumberOfBackups createNumberOfBackups(BigInteger value) {
    // The count is a BigInteger; this method does not reject zero or negative values.
    NumberOfBackups elem = new NumberOfBackupsImpl(ownerDocument);
    
    // createNumberOfBackups(BigInteger.valueOf(2)) passes 2 to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, also produced by newInstance(NumberOfBackups.class).
   */
  public NumberOfBackups createNumberOfBackups() {
    NumberOfBackups elem = new NumberOfBackupsImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Scheduler
 */
  public Scheduler createScheduler() {
    // Dispatchable. SchedulerType is created only by its own method.
    Scheduler elem = new SchedulerImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BasicPassphrase
 */
  public BasicPassphrase createBasicPassphrase() {
    // In both chains; BasicPassphraseType is not.
    BasicPassphrase elem = new BasicPassphraseImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMObjectList
 */
  public SBRMObjectList createSBRMObjectList() {
    // Dispatchable by name, and SBRMObjectListType is not.
    SBRMObjectList elem = new SBRMObjectListImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DeleteImmediatelyAfterBackup
 */
  public DeleteImmediatelyAfterBackup createDeleteImmediatelyAfterBackup() {
    // Takes no value, unlike the boolean DeleteArchiveLogsAfterBackup and DeleteObsoleteBackups
    // factories.
    DeleteImmediatelyAfterBackup elem = new DeleteImmediatelyAfterBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DomainTargetName
 */
  public DomainTargetName createDomainTargetName(String value) {
    // Built against ownerDocument first, then given its name.
    DomainTargetName elem = new DomainTargetNameImpl(ownerDocument);
    
    // createDomainTargetName(n) passes n to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as the newInstance branch.
   */
  public DomainTargetName createDomainTargetName() {
    DomainTargetName elem = new DomainTargetNameImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Day
 */
  public Day createDay(BigInteger value) {
    // No range check is made here; BigInteger.valueOf(40) would reach setValue as given.
    Day elem = new DayImpl(ownerDocument);
    
    // createDay(BigInteger.valueOf(15)) passes 15 to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. MonthDay is a separate class with no value factory.
   */
  public Day createDay() {
    Day elem = new DayImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with DBCredentials
 */
  public DBCredentials createDBCredentials() {
    // Dispatchable, unlike DBCredentialsType at the top of the class.
    DBCredentials elem = new DBCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Attribute
 */
  public Attribute createAttribute() {
    // In both chains; AttributeType is not.
    Attribute elem = new AttributeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with CredentialSetName
 */
  public CredentialSetName createCredentialSetName(String value) {
    // Built before its name is set.
    CredentialSetName elem = new CredentialSetNameImpl(ownerDocument);
    
    // createCredentialSetName(n) calls setValue(n) and returns the object.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form; newInstance builds the same.
   */
  public CredentialSetName createCredentialSetName() {
    CredentialSetName elem = new CredentialSetNameImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with FromFiles
 */
  public FromFiles createFromFiles(String value) {
    // The String is handed on without splitting.
    FromFiles elem = new FromFilesImpl(ownerDocument);
    
    // createFromFiles(f) is createFromFiles() plus setValue(f).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. Also reachable through newInstance and through unmarshal of a FromFiles
   * element.
   */
  public FromFiles createFromFiles() {
    FromFiles elem = new FromFilesImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Policy
 */
  public Policy createPolicy() {
    // Dispatchable; PolicyType is not.
    Policy elem = new PolicyImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BasicCredentials
 */
  public BasicCredentials createBasicCredentials() {
    // In both chains. Neither BasicCredentialsType nor BasicCredentialsWithRoleType is.
    BasicCredentials elem = new BasicCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SelectByBackupIdType
 */
  public SelectByBackupIdType createSelectByBackupIdType() {
    // Only created here. SelectByBackupId is dispatchable.
    SelectByBackupIdType elem = new SelectByBackupIdTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBDiskBackupType
 */
  public DBDiskBackupType createDBDiskBackupType() {
    // Not dispatchable; DBDiskBackup is.
    DBDiskBackupType elem = new DBDiskBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SchedulerType
 */
  public SchedulerType createSchedulerType() {
    // The only route to SchedulerTypeImpl; newInstance returns null for this class.
    SchedulerType elem = new SchedulerTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupsType
 */
  public BackupsType createBackupsType() {
    // In neither chain; Backups is in both.
    BackupsType elem = new BackupsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupConfigurationType
 */
  public BackupConfigurationType createBackupConfigurationType() {
    // Only created here. BackupConfiguration is dispatchable.
    BackupConfigurationType elem = new BackupConfigurationTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ObjectsType
 */
  public ObjectsType createObjectsType() {
    // Not dispatchable. The chains test for Objects, not ObjectsType.
    ObjectsType elem = new ObjectsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with FSTapeBackup
 */
  public FSTapeBackup createFSTapeBackup() {
    // In both chains; FSTapeBackupType is not.
    FSTapeBackup elem = new FSTapeBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatUntilIndefinite
 */
  public RepeatUntilIndefinite createRepeatUntilIndefinite() {
    // Matched by its full name, so it is never confused with RepeatUntil in either chain.
    RepeatUntilIndefinite elem = new RepeatUntilIndefiniteImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with FileRecoveryCatalogType
 */
  public FileRecoveryCatalogType createFileRecoveryCatalogType() {
    // Only created here. FileRecoveryCatalog is dispatchable.
    FileRecoveryCatalogType elem = new FileRecoveryCatalogTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SelectDateTimeRangeType
 */
  public SelectDateTimeRangeType createSelectDateTimeRangeType() {
    // Not dispatchable; SelectDateTimeRange is.
    SelectDateTimeRangeType elem = new SelectDateTimeRangeTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupOptions
 */
  public BackupOptions createBackupOptions() {
    // In both chains; BackupOptionsType is not.
    BackupOptions elem = new BackupOptionsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with MaxFilesPerBackupSet
 */
  public MaxFilesPerBackupSet createMaxFilesPerBackupSet(BigInteger value) {
    // A BigInteger allows values beyond int range, and this method applies no bound.
    MaxFilesPerBackupSet elem = new MaxFilesPerBackupSetImpl(ownerDocument);
    
    // createMaxFilesPerBackupSet(BigInteger.valueOf(8)) passes 8 to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(MaxFilesPerBackupSet.class).
   */
  public MaxFilesPerBackupSet createMaxFilesPerBackupSet() {
    MaxFilesPerBackupSet elem = new MaxFilesPerBackupSetImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Parameter
 */
  public Parameter createParameter() {
    // Dispatchable; ParameterType near the top is not.
    Parameter elem = new ParameterImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupAllDatafiles
 */
  public BackupAllDatafiles createBackupAllDatafiles(boolean value) {
    // The object gets the current document before the flag is stored.
    BackupAllDatafiles elem = new BackupAllDatafilesImpl(ownerDocument);
    
    // createBackupAllDatafiles(false) still calls setValue(false).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. newInstance and unmarshal also handle this name.
   */
  public BackupAllDatafiles createBackupAllDatafiles() {
    BackupAllDatafiles elem = new BackupAllDatafilesImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with PostRecover
 */
  public PostRecover createPostRecover() {
    // In both chains; PostRecoverType is not.
    PostRecover elem = new PostRecoverImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatYearlyType
 */
  public RepeatYearlyType createRepeatYearlyType() {
    // Only created here. RepeatYearly is dispatchable.
    RepeatYearlyType elem = new RepeatYearlyTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with TargetCredentials
 */
  public TargetCredentials createTargetCredentials() {
    // Dispatchable by name in both chains.
    TargetCredentials elem = new TargetCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SelectLatestBackup
 */
  public SelectLatestBackup createSelectLatestBackup() {
    // In both chains, with a branch separate from SelectEarliestBackup.
    SelectLatestBackup elem = new SelectLatestBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PostValidateBackup
 */
  public PostValidateBackup createPostValidateBackup() {
    // Dispatchable; PostValidateBackupType is not.
    PostValidateBackup elem = new PostValidateBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PreRecover
 */
  public PreRecover createPreRecover() {
    // In both chains; PreRecoverType is not.
    PreRecover elem = new PreRecoverImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with IncludeList
 */
  public IncludeList createIncludeList(String value) {
    // The list is one String; this method does not split it.
    IncludeList elem = new IncludeListImpl(ownerDocument);
    
    // createIncludeList(s) passes s whole to setValue, just as createExcludeList does for its
    // class.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, equivalent to newInstance(IncludeList.class).
   */
  public IncludeList createIncludeList() {
    IncludeList elem = new IncludeListImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with TapeBackup
 */
  public TapeBackup createTapeBackup() {
    // Dispatchable; TapeBackupType is not.
    TapeBackup elem = new TapeBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with AlgorithmName
 */
  public AlgorithmName createAlgorithmName(String value) {
    // The name is taken as a free-form String; this method does not check it.
    AlgorithmName elem = new AlgorithmNameImpl(ownerDocument);
    
    // createAlgorithmName(n) calls setValue(n). Algorithm near the top is a separate class with
    // its own pair of factories.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as the newInstance branch.
   */
  public AlgorithmName createAlgorithmName() {
    AlgorithmName elem = new AlgorithmNameImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with BackupStrategy
 */
  public BackupStrategy createBackupStrategy(String value) {
    // The strategy is a plain String; this method checks it against no fixed set.
    BackupStrategy elem = new BackupStrategyImpl(ownerDocument);
    
    // createBackupStrategy(s) equals createBackupStrategy() followed by setValue(s).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, also produced by newInstance(BackupStrategy.class).
   */
  public BackupStrategy createBackupStrategy() {
    BackupStrategy elem = new BackupStrategyImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with MaxBackupPieceSizeType
 */
  public MaxBackupPieceSizeType createMaxBackupPieceSizeType(String value) {
    // Takes a String value, while MaxBackupPieceSize has no value factory at all. Only
    // MaxBackupPieceSize is dispatchable.
    MaxBackupPieceSizeType elem = new MaxBackupPieceSizeTypeImpl(ownerDocument);
    
    // createMaxBackupPieceSizeType(s) passes s to setValue with no parsing here.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. No other method yields MaxBackupPieceSizeTypeImpl.
   */
  public MaxBackupPieceSizeType createMaxBackupPieceSizeType() {
    MaxBackupPieceSizeType elem = new MaxBackupPieceSizeTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with DBHostCredentialsType
 */
  public DBHostCredentialsType createDBHostCredentialsType() {
    // Not dispatchable; DBHostCredentials is.
    DBHostCredentialsType elem = new DBHostCredentialsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DatabasesType
 */
  public DatabasesType createDatabasesType() {
    // Only created here. Databases is in both chains.
    DatabasesType elem = new DatabasesTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ObjectListType
 */
  public ObjectListType createObjectListType() {
    // In neither chain; ObjectList is.
    ObjectListType elem = new ObjectListTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBLRAType
 */
  public DBLRAType createDBLRAType() {
    // The only route to DBLRATypeImpl.
    DBLRAType elem = new DBLRATypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PostPurgeBackup
 */
  public PostPurgeBackup createPostPurgeBackup() {
    // Dispatchable; PostPurgeBackupType is not.
    PostPurgeBackup elem = new PostPurgeBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with HostCredentials
 */
  public HostCredentials createHostCredentials() {
    // In both chains; HostCredentialsType is not.
    HostCredentials elem = new HostCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ToOracleBase
 */
  public ToOracleBase createToOracleBase(String value) {
    // The path is a String, handed on unchanged.
    ToOracleBase elem = new ToOracleBaseImpl(ownerDocument);
    
    // createToOracleBase(p) calls setValue(p) once.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(ToOracleBase.class).
   */
  public ToOracleBase createToOracleBase() {
    ToOracleBase elem = new ToOracleBaseImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with PostRecoverType
 */
  public PostRecoverType createPostRecoverType() {
    // Only created here. PostRecover is dispatchable.
    PostRecoverType elem = new PostRecoverTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with LocationType
 */
  public LocationType createLocationType() {
    // Not dispatchable; Location is.
    LocationType elem = new LocationTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ConnectionCredentials
 */
  public ConnectionCredentials createConnectionCredentials() {
    // In both chains; ConnectionCredentialsType is not.
    ConnectionCredentials elem = new ConnectionCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RecoveryCatalogActionType
 */
  public RecoveryCatalogActionType createRecoveryCatalogActionType() {
    // Only created here. RecoveryCatalogAction is dispatchable.
    RecoveryCatalogActionType elem = new RecoveryCatalogActionTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DiskRecoveryWindowType
 */
  public DiskRecoveryWindowType createDiskRecoveryWindowType(BigInteger value) {
    // The value-taking form, unlike createDiskRecoveryWindow, which takes none. This Type class is
    // not in either chain.
    DiskRecoveryWindowType elem = new DiskRecoveryWindowTypeImpl(ownerDocument);
    
    // createDiskRecoveryWindowType(BigInteger.valueOf(7)) passes 7 to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. No other method here yields DiskRecoveryWindowTypeImpl.
   */
  public DiskRecoveryWindowType createDiskRecoveryWindowType() {
    DiskRecoveryWindowType elem = new DiskRecoveryWindowTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with PassphraseType
 */
  public PassphraseType createPassphraseType() {
    // Not dispatchable; Passphrase and BasicPassphrase are.
    PassphraseType elem = new PassphraseTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ExpirationType
 */
  public ExpirationType createExpirationType(long value) {
    // The only long-valued factory besides createResourceWaitTimeType. This Type class is absent
    // from both chains.
    ExpirationType elem = new ExpirationTypeImpl(ownerDocument);
    
    // The primitive long cannot be null, and zero or negative values are passed through.
    // createExpirationType(3600L) calls setValue(3600).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. Expiration, unlike this class, is dispatchable.
   */
  public ExpirationType createExpirationType() {
    ExpirationType elem = new ExpirationTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with RepeatMonthly
 */
  public RepeatMonthly createRepeatMonthly() {
    // In both chains; RepeatMonthlyType is not.
    RepeatMonthly elem = new RepeatMonthlyImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Grace
 */
  public Grace createGrace(BigInteger value) {
    // A BigInteger argument, with no range check in this method.
    Grace elem = new GraceImpl(ownerDocument);
    
    // createGrace(BigInteger.valueOf(30)) passes 30 to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(Grace.class).
   */
  public Grace createGrace() {
    Grace elem = new GraceImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with BackupTags
 */
  public BackupTags createBackupTags(String value) {
    // The tags arrive as one String; nothing here splits them.
    BackupTags elem = new BackupTagsImpl(ownerDocument);
    
    // createBackupTags(s) calls setValue(s). BackupTag and IncrementalBackupTag have separate
    // factories.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as the newInstance branch.
   */
  public BackupTags createBackupTags() {
    BackupTags elem = new BackupTagsImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with FSBackupType
 */
  public FSBackupType createFSBackupType(String value) {
    // One of the three Type names the chains recognise, along with DomainTargetType and
    // BackupType.
    FSBackupType elem = new FSBackupTypeImpl(ownerDocument);
    
    // createFSBackupType(s) equals createFSBackupType() plus setValue(s).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, also built by newInstance(FSBackupType.class).
   */
  public FSBackupType createFSBackupType() {
    FSBackupType elem = new FSBackupTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with DiskRecoveryWindow
 */
  public DiskRecoveryWindow createDiskRecoveryWindow() {
    // Takes no value here. The BigInteger factory belongs to DiskRecoveryWindowType.
    DiskRecoveryWindow elem = new DiskRecoveryWindowImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with MaxBackupPieceSize
 */
  public MaxBackupPieceSize createMaxBackupPieceSize() {
    // Dispatchable, with no value factory. The String-valued factory is
    // createMaxBackupPieceSizeType.
    MaxBackupPieceSize elem = new MaxBackupPieceSizeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatWeeklyType
 */
  public RepeatWeeklyType createRepeatWeeklyType() {
    // Only created here. RepeatWeekly is dispatchable.
    RepeatWeeklyType elem = new RepeatWeeklyTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RestoreHostType
 */
  public RestoreHostType createRestoreHostType() {
    // Not dispatchable; RestoreHost is.
    RestoreHostType elem = new RestoreHostTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBServiceBackupDestType
 */
  public DBServiceBackupDestType createDBServiceBackupDestType() {
    // Only created here. DBServiceBackupDest is in both chains.
    DBServiceBackupDestType elem = new DBServiceBackupDestTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Password
 */
  public Password createPassword() {
    // Takes no value, unlike createPasswordType(String). Only Password is dispatchable.
    Password elem = new PasswordImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBHostCredentials
 */
  public DBHostCredentials createDBHostCredentials() {
    // In both chains; DBHostCredentialsType is not.
    DBHostCredentials elem = new DBHostCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with OSBAdminServer
 */
  public OSBAdminServer createOSBAdminServer() {
    // Dispatchable; OSBAdminServerType is not.
    OSBAdminServer elem = new OSBAdminServerImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ScriptAttributesType
 */
  public ScriptAttributesType createScriptAttributesType() {
    // Only created here. ScriptAttributes is dispatchable.
    ScriptAttributesType elem = new ScriptAttributesTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DatabaseService
 */
  public DatabaseService createDatabaseService() {
    // In both chains; DatabaseServiceType is not.
    DatabaseService elem = new DatabaseServiceImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DateTimeType
 */
  public DateTimeType createDateTimeType() {
    // In neither chain, and no other method here yields DateTimeTypeImpl.
    DateTimeType elem = new DateTimeTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatInterval
 */
  public RepeatInterval createRepeatInterval() {
    // Dispatchable; RepeatIntervalType is not.
    RepeatInterval elem = new RepeatIntervalImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SectionSizeType
 */
  public SectionSizeType createSectionSizeType(BigInteger value) {
    // The value-taking form; SectionSize has no value factory. This Type class is not in either
    // chain.
    SectionSizeType elem = new SectionSizeTypeImpl(ownerDocument);
    
    // createSectionSizeType(BigInteger.valueOf(100)) passes 100 to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, reachable only through this method.
   */
  public SectionSizeType createSectionSizeType() {
    SectionSizeType elem = new SectionSizeTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Release
 */
  public Release createRelease(String value) {
    // The release text is a free-form String, not parsed here.
    Release elem = new ReleaseImpl(ownerDocument);
    
    // createRelease(r) calls setValue(r) once.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(Release.class).
   */
  public Release createRelease() {
    Release elem = new ReleaseImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with BackupTag
 */
  public BackupTag createBackupTag(String value) {
    // A single tag as a String; BackupTags is a separate class.
    BackupTag elem = new BackupTagImpl(ownerDocument);
    
    // createBackupTag(t) is createBackupTag() followed by setValue(t).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, also built by newInstance and by unmarshal for a BackupTag element.
   */
  public BackupTag createBackupTag() {
    BackupTag elem = new BackupTagImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with MemberDBHostCredentials
 */
  public MemberDBHostCredentials createMemberDBHostCredentials() {
    // In both chains, with a branch separate from MemberDBCredentials.
    MemberDBHostCredentials elem = new MemberDBHostCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RepeatIntervalType
 */
  public RepeatIntervalType createRepeatIntervalType() {
    // Only created here. RepeatInterval is dispatchable.
    RepeatIntervalType elem = new RepeatIntervalTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DefaultToTarget
 */
  public DefaultToTarget createDefaultToTarget() {
    // Dispatchable by name in both chains.
    DefaultToTarget elem = new DefaultToTargetImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupType
 */
  public BackupType createBackupType() {
    // One of the three Type names the chains dispatch on; BackupTypeType, by contrast, is not.
    BackupType elem = new BackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RecoveryCatalogSettings
 */
  public RecoveryCatalogSettings createRecoveryCatalogSettings() {
    // In both chains; RecoveryCatalogSettingsType is not.
    RecoveryCatalogSettings elem = new RecoveryCatalogSettingsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Callback
 */
  public Callback createCallback() {
    // Dispatchable; CallbackType is not.
    Callback elem = new CallbackImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PostBackupType
 */
  public PostBackupType createPostBackupType() {
    // Only created here. PostBackup is dispatchable.
    PostBackupType elem = new PostBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with CompressionType
 */
  public CompressionType createCompressionType() {
    // Not dispatchable; Compression is.
    CompressionType elem = new CompressionTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMRecoverType
 */
  public SBRMRecoverType createSBRMRecoverType() {
    // Only created here. SBRMRecover is in both chains.
    SBRMRecoverType elem = new SBRMRecoverTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RecoverType
 */
  public RecoverType createRecoverType() {
    // In neither chain; Recover is in both.
    RecoverType elem = new RecoverTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DiskLocationType
 */
  public DiskLocationType createDiskLocationType() {
    // Only created here. DiskLocation is dispatchable.
    DiskLocationType elem = new DiskLocationTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Location
 */
  public Location createLocation() {
    // In both chains; LocationType is not.
    Location elem = new LocationImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with NotExcludeTablespaces
 */
  public NotExcludeTablespaces createNotExcludeTablespaces(boolean value) {
    // The object gets ownerDocument before the flag is stored.
    NotExcludeTablespaces elem = new NotExcludeTablespacesImpl(ownerDocument);
    
    // createNotExcludeTablespaces(true) calls setValue(true) once.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(NotExcludeTablespaces.class).
   */
  public NotExcludeTablespaces createNotExcludeTablespaces() {
    NotExcludeTablespaces elem = new NotExcludeTablespacesImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with DBOracleBase
 */
  public DBOracleBase createDBOracleBase(String value) {
    // The path is a String, with no validation in this method.
    DBOracleBase elem = new DBOracleBaseImpl(ownerDocument);
    
    // createDBOracleBase(p) calls setValue(p) and returns the object.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. Also reachable through both chains under the name DBOracleBase.
   */
  public DBOracleBase createDBOracleBase() {
    DBOracleBase elem = new DBOracleBaseImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with RetentionPolicyType
 */
  public RetentionPolicyType createRetentionPolicyType() {
    // Only created here. RetentionPolicy is dispatchable.
    RetentionPolicyType elem = new RetentionPolicyTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with AuxiliaryLocation
 */
  public AuxiliaryLocation createAuxiliaryLocation(String value) {
    // The location is a String, passed on unchanged.
    AuxiliaryLocation elem = new AuxiliaryLocationImpl(ownerDocument);
    
    // createAuxiliaryLocation(p) equals createAuxiliaryLocation() plus setValue(p).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as the newInstance branch.
   */
  public AuxiliaryLocation createAuxiliaryLocation() {
    AuxiliaryLocation elem = new AuxiliaryLocationImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with IncrementalBackupTag
 */
  public IncrementalBackupTag createIncrementalBackupTag(String value) {
    // The tag text goes on unchanged; BackupTag is a separate class.
    IncrementalBackupTag elem = new IncrementalBackupTagImpl(ownerDocument);
    
    // createIncrementalBackupTag(t) calls setValue(t) once.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, also built by newInstance(IncrementalBackupTag.class).
   */
  public IncrementalBackupTag createIncrementalBackupTag() {
    IncrementalBackupTag elem = new IncrementalBackupTagImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Action
 */
  public Action createAction(String value) {
    // The action is a free-form String; this method checks it against no fixed set.
    Action elem = new ActionImpl(ownerDocument);
    
    // createAction(a) hands a to setValue and returns the Impl.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. An Action element read by unmarshal gives an ActionImpl built on that node.
   */
  public Action createAction() {
    Action elem = new ActionImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with PostPurgeBackupType
 */
  public PostPurgeBackupType createPostPurgeBackupType() {
    // Only created here. PostPurgeBackup is dispatchable.
    PostPurgeBackupType elem = new PostPurgeBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UseRecoveryCatalogType
 */
  public UseRecoveryCatalogType createUseRecoveryCatalogType() {
    // Not dispatchable; UseRecoveryCatalog is.
    UseRecoveryCatalogType elem = new UseRecoveryCatalogTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with OSBHostCredentialsType
 */
  public OSBHostCredentialsType createOSBHostCredentialsType() {
    // Only created here. OSBHostCredentials is in both chains.
    OSBHostCredentialsType elem = new OSBHostCredentialsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Success
 */
  public Success createSuccess() {
    // Dispatchable by name, alongside Failure.
    Success elem = new SuccessImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with OSBAdminServerType
 */
  public OSBAdminServerType createOSBAdminServerType() {
    // In neither chain; OSBAdminServer is.
    OSBAdminServerType elem = new OSBAdminServerTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with MonthDayType
 */
  public MonthDayType createMonthDayType() {
    // Only created here. MonthDay is dispatchable.
    MonthDayType elem = new MonthDayTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ScriptAttributes
 */
  public ScriptAttributes createScriptAttributes() {
    // In both chains; ScriptAttributesType is not.
    ScriptAttributes elem = new ScriptAttributesImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RecoverOptions
 */
  public RecoverOptions createRecoverOptions() {
    // Dispatchable; RecoverOptionsType is not.
    RecoverOptions elem = new RecoverOptionsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with OSBHostCredentials
 */
  public OSBHostCredentials createOSBHostCredentials() {
    // In both chains; OSBHostCredentialsType is not.
    OSBHostCredentials elem = new OSBHostCredentialsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Recover
 */
  public Recover createRecover() {
    // Matched by its full name, so in both chains it is kept apart from RecoverOptions and
    // RecoverToMostRecentBackup.
    Recover elem = new RecoverImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Scope
 */
  public Scope createScope() {
    // Takes no value, while ScopeType takes a String. Only Scope is dispatchable.
    Scope elem = new ScopeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RestoreHost
 */
  public RestoreHost createRestoreHost() {
    // In both chains; RestoreHostType is not.
    RestoreHost elem = new RestoreHostImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SelectByBackupId
 */
  public SelectByBackupId createSelectByBackupId() {
    // Dispatchable; SelectByBackupIdType is not.
    SelectByBackupId elem = new SelectByBackupIdImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ArchivedLogOption
 */
  public ArchivedLogOption createArchivedLogOption() {
    // In both chains; ArchivedLogOptionType is not.
    ArchivedLogOption elem = new ArchivedLogOptionImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMTestBackupConfig
 */
  public SBRMTestBackupConfig createSBRMTestBackupConfig() {
    // Dispatchable; SBRMTestBackupConfigType is not.
    SBRMTestBackupConfig elem = new SBRMTestBackupConfigImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BasicCredentialsType
 */
  public BasicCredentialsType createBasicCredentialsType() {
    // Only created here. BasicCredentials is in both chains.
    BasicCredentialsType elem = new BasicCredentialsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RecoveryCatalogSettingsType
 */
  public RecoveryCatalogSettingsType createRecoveryCatalogSettingsType() {
    // Not dispatchable; RecoveryCatalogSettings is.
    RecoveryCatalogSettingsType elem = new RecoveryCatalogSettingsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Backups
 */
  public Backups createBackups() {
    // In both chains; BackupsType is not.
    Backups elem = new BackupsImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBRecoveryCatalogType
 */
  public DBRecoveryCatalogType createDBRecoveryCatalogType() {
    // Only created here. DBRecoveryCatalog is dispatchable.
    DBRecoveryCatalogType elem = new DBRecoveryCatalogTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupOptionsType
 */
  public BackupOptionsType createBackupOptionsType() {
    // Not dispatchable; BackupOptions is.
    BackupOptionsType elem = new BackupOptionsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with OptimizeForLoad
 */
  public OptimizeForLoad createOptimizeForLoad(boolean value) {
    // The object gets the current document before the flag is applied.
    OptimizeForLoad elem = new OptimizeForLoadImpl(ownerDocument);
    
    // createOptimizeForLoad(false) still calls setValue(false).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(OptimizeForLoad.class).
   */
  public OptimizeForLoad createOptimizeForLoad() {
    OptimizeForLoad elem = new OptimizeForLoadImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with ActionRmanOracleHome
 */
  public ActionRmanOracleHome createActionRmanOracleHome(String value) {
    // The path is a String with no checks here.
    ActionRmanOracleHome elem = new ActionRmanOracleHomeImpl(ownerDocument);
    
    // createActionRmanOracleHome(p) calls setValue(p) once.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. Reachable through both chains by this exact name.
   */
  public ActionRmanOracleHome createActionRmanOracleHome() {
    ActionRmanOracleHome elem = new ActionRmanOracleHomeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with MonthDay
 */
  public MonthDay createMonthDay() {
    // Takes no value. Dispatchable, unlike MonthDayType.
    MonthDay elem = new MonthDayImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMRecover
 */
  public SBRMRecover createSBRMRecover() {
    // In both chains; SBRMRecoverType is not.
    SBRMRecover elem = new SBRMRecoverImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with TapeBackupType
 */
  public TapeBackupType createTapeBackupType() {
    // Only created here. TapeBackup is dispatchable.
    TapeBackupType elem = new TapeBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UserDataType
 */
  public UserDataType createUserDataType(String value) {
    // The String-valued counterpart of UserData, which has no value factory. Only UserData is
    // dispatchable.
    UserDataType elem = new UserDataTypeImpl(ownerDocument);
    
    // createUserDataType(s) passes s to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, obtainable only from this method.
   */
  public UserDataType createUserDataType() {
    UserDataType elem = new UserDataTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Compression
 */
  public Compression createCompression() {
    // In both chains; CompressionType is not.
    Compression elem = new CompressionImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMBackup
 */
  public SBRMBackup createSBRMBackup() {
    // Dispatchable; SBRMBackupType is not.
    SBRMBackup elem = new SBRMBackupImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Database
 */
  public Database createDatabase() {
    // In both chains; DatabaseType is not.
    Database elem = new DatabaseImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with FSTapeBackupType
 */
  public FSTapeBackupType createFSTapeBackupType() {
    // Only created here. FSTapeBackup is dispatchable.
    FSTapeBackupType elem = new FSTapeBackupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SBRMBackupConfigType
 */
  public SBRMBackupConfigType createSBRMBackupConfigType() {
    // Not dispatchable; SBRMBackupConfig is.
    SBRMBackupConfigType elem = new SBRMBackupConfigTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with OracleCloud
 */
  public OracleCloud createOracleCloud() {
    // In both chains; OracleCloudType is not.
    OracleCloud elem = new OracleCloudImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with Role
 */
  public Role createRole(String value) {
    // The role is a free-form String, not checked here.
    Role elem = new RoleImpl(ownerDocument);
    
    // createRole(r) equals createRole() plus setValue(r).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(Role.class).
   */
  public Role createRole() {
    Role elem = new RoleImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with StartLater
 */
  public StartLater createStartLater() {
    // Dispatchable, with a branch separate from StartImmediate.
    StartLater elem = new StartLaterImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBRecoveryCatalog
 */
  public DBRecoveryCatalog createDBRecoveryCatalog() {
    // In both chains; DBRecoveryCatalogType is not.
    DBRecoveryCatalog elem = new DBRecoveryCatalogImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ResourceWaitTimeType
 */
  public ResourceWaitTimeType createResourceWaitTimeType(long value) {
    // One of two long-valued factories, the other being createExpirationType. ResourceWaitTime,
    // the dispatchable class, takes no value.
    ResourceWaitTimeType elem = new ResourceWaitTimeTypeImpl(ownerDocument);
    
    // A primitive long, so never null; negative numbers pass through.
    // createResourceWaitTimeType(60L) calls setValue(60).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, available only through this method.
   */
  public ResourceWaitTimeType createResourceWaitTimeType() {
    ResourceWaitTimeType elem = new ResourceWaitTimeTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with RetentionPolicy
 */
  public RetentionPolicy createRetentionPolicy() {
    // In both chains; RetentionPolicyType is not.
    RetentionPolicy elem = new RetentionPolicyImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BackupConfiguration
 */
  public BackupConfiguration createBackupConfiguration() {
    // Dispatchable; BackupConfigurationType is not.
    BackupConfiguration elem = new BackupConfigurationImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SetupType
 */
  public SetupType createSetupType() {
    // Only created here. Setup is dispatchable.
    SetupType elem = new SetupTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DBServiceBackupDest
 */
  public DBServiceBackupDest createDBServiceBackupDest() {
    // In both chains; DBServiceBackupDestType is not.
    DBServiceBackupDest elem = new DBServiceBackupDestImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ObjectList
 */
  public ObjectList createObjectList() {
    // Dispatchable; ObjectListType is not.
    ObjectList elem = new ObjectListImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RetentionTimeInDays
 */
  public RetentionTimeInDays createRetentionTimeInDays(BigInteger value) {
    // A BigInteger number of days, with no lower or upper bound applied here.
    RetentionTimeInDays elem = new RetentionTimeInDaysImpl(ownerDocument);
    
    // createRetentionTimeInDays(BigInteger.valueOf(14)) passes 14 to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(RetentionTimeInDays.class).
   */
  public RetentionTimeInDays createRetentionTimeInDays() {
    RetentionTimeInDays elem = new RetentionTimeInDaysImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with StorageServiceRecoveryWindowType
 */
  public StorageServiceRecoveryWindowType createStorageServiceRecoveryWindowType(BigInteger value) {
    // The value-taking form; StorageServiceRecoveryWindow has none. This Type class is in neither
    // chain.
    StorageServiceRecoveryWindowType elem = new StorageServiceRecoveryWindowTypeImpl(ownerDocument);
    
    // createStorageServiceRecoveryWindowType(BigInteger.valueOf(30)) passes 30 to setValue.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, reachable only through this method.
   */
  public StorageServiceRecoveryWindowType createStorageServiceRecoveryWindowType() {
    StorageServiceRecoveryWindowType elem = new StorageServiceRecoveryWindowTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with BackupFilesType
 */
  public BackupFilesType createBackupFilesType() {
    // Only created here. BackupFiles is dispatchable.
    BackupFilesType elem = new BackupFilesTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with RmanEncryption
 */
  public RmanEncryption createRmanEncryption() {
    // In both chains; RmanEncryptionType is not.
    RmanEncryption elem = new RmanEncryptionImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with PasswordType
 */
  public PasswordType createPasswordType(String value) {
    // The String-valued form, while Password takes no value. Only Password is dispatchable.
    PasswordType elem = new PasswordTypeImpl(ownerDocument);
    
    // The argument goes to setValue with no check in this method.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. No other method yields PasswordTypeImpl.
   */
  public PasswordType createPasswordType() {
    PasswordType elem = new PasswordTypeImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with CallbackType
 */
  public CallbackType createCallbackType() {
    // Only created here. Callback is dispatchable.
    CallbackType elem = new CallbackTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with BasicPassphraseType
 */
  public BasicPassphraseType createBasicPassphraseType() {
    // Not dispatchable; BasicPassphrase is.
    BasicPassphraseType elem = new BasicPassphraseTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ObjectName
 */
  public ObjectName createObjectName() {
    // In both chains; ObjectNameType is not.
    ObjectName elem = new ObjectNameImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SelectByDateTime
 */
  public SelectByDateTime createSelectByDateTime() {
    // Dispatchable; SelectByDateTimeType is not.
    SelectByDateTime elem = new SelectByDateTimeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with UseStoredKey
 */
  public UseStoredKey createUseStoredKey(boolean value) {
    // The object gets the current document before the flag is stored.
    UseStoredKey elem = new UseStoredKeyImpl(ownerDocument);
    
    // createUseStoredKey(true) calls setValue(true) once.
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(UseStoredKey.class).
   */
  public UseStoredKey createUseStoredKey() {
    UseStoredKey elem = new UseStoredKeyImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with Provider
 */
  public Provider createProvider(String value) {
    // The provider is a free-form String; this method checks it against no fixed set.
    Provider elem = new ProviderImpl(ownerDocument);
    
    // createProvider(p) equals createProvider() plus setValue(p).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form. Reachable through both chains.
   */
  public Provider createProvider() {
    Provider elem = new ProviderImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with SBRMType
 */
  public SBRMType createSBRMType() {
    // In neither chain, even though SBRM is in both; only this method builds SBRMTypeImpl.
    SBRMType elem = new SBRMTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ObjectNameType
 */
  public ObjectNameType createObjectNameType() {
    // Only created here. ObjectName is dispatchable.
    ObjectNameType elem = new ObjectNameTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with SelectDateTimeRange
 */
  public SelectDateTimeRange createSelectDateTimeRange() {
    // In both chains; SelectDateTimeRangeType is not.
    SelectDateTimeRange elem = new SelectDateTimeRangeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with EMCredentialsType
 */
  public EMCredentialsType createEMCredentialsType() {
    // Only created here. EMCredentials is dispatchable.
    EMCredentialsType elem = new EMCredentialsTypeImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with DeleteObsoleteBackups
 */
  public DeleteObsoleteBackups createDeleteObsoleteBackups(boolean value) {
    // The object gets the current document before the flag is applied.
    DeleteObsoleteBackups elem = new DeleteObsoleteBackupsImpl(ownerDocument);
    
    // createDeleteObsoleteBackups(false) still calls setValue(false).
    elem.setValue(value);
    return elem;
  }
    
  /**
   * The unset form, the same as newInstance(DeleteObsoleteBackups.class).
   */
  public DeleteObsoleteBackups createDeleteObsoleteBackups() {
    DeleteObsoleteBackups elem = new DeleteObsoleteBackupsImpl(ownerDocument);
    
    return elem;
  }
  

/**
 *  Methods having to do with RestoreFiles
 */
  public RestoreFiles createRestoreFiles() {
    // In both chains; RestoreFilesType is not.
    RestoreFiles elem = new RestoreFilesImpl(ownerDocument);
    
    return elem;
  }

  
/**
 *  Methods having to do with ResourceWaitTime
 */
  public ResourceWaitTime createResourceWaitTime() {
    // Takes no value, while ResourceWaitTimeType takes a long. This class is the last branch
    // checked in both chains.
    ResourceWaitTime elem = new ResourceWaitTimeImpl(ownerDocument);
    
    return elem;
  }

  
  /**
   * Maps a content-interface Class to a new Impl by comparing its binary name against a fixed
   * list. Each match builds the Impl with ownerDocument, like the create methods. No match gives
   * null, and constructor failures come back as JAXBException. Every Type-named class except
   * DomainTargetType, FSBackupType and BackupType is left out, as are AnyType and DBBackupTags.
   */
  public Object newInstance(Class javaContentInterface)
    throws JAXBException
  {
    // Each matching branch assigns this variable and returns at once, so it never carries a value
    // from one test to the next.
    Object newInstance = null;
    // getName gives the binary name, e.g. "oracle.sysman.sbrm.impl.parser.generated.Host" for
    // Host.class. This line sits outside the try, so a null Class throws a plain
    // NullPointerException, not JAXBException.
    String elemName = javaContentInterface.getName();

    // Every constructor call below runs inside this try, so a failure in any Impl constructor
    // comes out as JAXBException.
    try {
      
      
      // The comparison is exact and case-sensitive on the whole name. An Impl class such as
      // AlgorithmImpl.class, or a same-named interface from another package, matches nothing and
      // ends at the final return of null.
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Algorithm"))
      {
        // The result is the same object createAlgorithm() would build; it is returned as Object,
        // so callers cast it to Algorithm.
        newInstance = new AlgorithmImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogAction"))
      {
        newInstance = new RecoveryCatalogActionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PasswordKeyFile"))
      {
        newInstance = new PasswordKeyFileImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Expiration"))
      {
        newInstance = new ExpirationImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.EncryptionOption"))
      {
        newInstance = new EncryptionOptionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.User"))
      {
        newInstance = new UserImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SBRMPurgeBackups"))
      {
        newInstance = new SBRMPurgeBackupsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PointInTimeRecover"))
      {
        newInstance = new PointInTimeRecoverImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupTo"))
      {
        newInstance = new BackupToImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UseRecoveryCatalog"))
      {
        newInstance = new UseRecoveryCatalogImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.StorageServiceRecoveryWindow"))
      {
        newInstance = new StorageServiceRecoveryWindowImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.EMCredentials"))
      {
        newInstance = new EMCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBBackupsToValidate"))
      {
        newInstance = new DBBackupsToValidateImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBBackupsToPurge"))
      {
        newInstance = new DBBackupsToPurgeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.StartImmediate"))
      {
        newInstance = new StartImmediateImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BasicCredentialsWithRole"))
      {
        newInstance = new BasicCredentialsWithRoleImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.LogSequence"))
      {
        newInstance = new LogSequenceImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DeleteArchiveLogsAfterBackup"))
      {
        newInstance = new DeleteArchiveLogsAfterBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UseProxyCopyByMMV"))
      {
        newInstance = new UseProxyCopyByMMVImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBDiskBackup"))
      {
        newInstance = new DBDiskBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Host"))
      {
        newInstance = new HostImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RepeatUntil"))
      {
        newInstance = new RepeatUntilImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupToDisk"))
      {
        newInstance = new BackupToDiskImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupToOracleStorageService"))
      {
        newInstance = new BackupToOracleStorageServiceImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.FileRecoveryCatalog"))
      {
        newInstance = new FileRecoveryCatalogImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Passphrase"))
      {
        newInstance = new PassphraseImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ActionHostName"))
      {
        newInstance = new ActionHostNameImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PreBackup"))
      {
        newInstance = new PreBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupFiles"))
      {
        newInstance = new BackupFilesImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Failure"))
      {
        newInstance = new FailureImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.CompositeTarget"))
      {
        newInstance = new CompositeTargetImpl(ownerDocument);
        return (newInstance);
      }
      // Whole-string equality means SBRM matches only SBRM.class and never SBRMBackup or
      // SBRMRecover. Since all names are distinct, the order of the tests changes cost, not the
      // result.
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SBRM"))
      {
        newInstance = new SBRMImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UseWalletEncryption"))
      {
        newInstance = new UseWalletEncryptionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.OSBCredentials"))
      {
        newInstance = new OSBCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBLRA"))
      {
        newInstance = new DBLRAImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.FileList"))
      {
        newInstance = new FileListImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.CredentialName"))
      {
        newInstance = new CredentialNameImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ArchivedLogRetention"))
      {
        newInstance = new ArchivedLogRetentionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.FSDiskBackup"))
      {
        newInstance = new FSDiskBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Return"))
      {
        newInstance = new ReturnImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UnprotectedWindow"))
      {
        newInstance = new UnprotectedWindowImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupMode"))
      {
        newInstance = new BackupModeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SelectFromAll"))
      {
        newInstance = new SelectFromAllImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Setup"))
      {
        newInstance = new SetupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Forever"))
      {
        newInstance = new ForeverImpl(ownerDocument);
        return (newInstance);
      }
      // The first of the three Type-named interfaces this chain accepts. A class such as
      // DBCredentialsType gets no match and yields null.
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DomainTargetType"))
      {
        newInstance = new DomainTargetTypeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RestorePoint"))
      {
        newInstance = new RestorePointImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Month"))
      {
        newInstance = new MonthImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.MemberDBCredentials"))
      {
        newInstance = new MemberDBCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.MaxAllowableCorruption"))
      {
        newInstance = new MaxAllowableCorruptionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RepeatWeekly"))
      {
        newInstance = new RepeatWeeklyImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ExcludeList"))
      {
        newInstance = new ExcludeListImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SBRMBackupConfig"))
      {
        newInstance = new SBRMBackupConfigImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ToFiles"))
      {
        newInstance = new ToFilesImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupArchivelogs"))
      {
        newInstance = new BackupArchivelogsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RecoverToMostRecentBackup"))
      {
        newInstance = new RecoverToMostRecentBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PostScripts"))
      {
        newInstance = new PostScriptsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PostBackup"))
      {
        newInstance = new PostBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DiskLocation"))
      {
        newInstance = new DiskLocationImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DiskBackup"))
      {
        newInstance = new DiskBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UserSuppliedEncryption"))
      {
        newInstance = new UserSuppliedEncryptionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UseFullAsLevel0Backup"))
      {
        newInstance = new UseFullAsLevel0BackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PreScripts"))
      {
        newInstance = new PreScriptsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RestoreControlFile"))
      {
        newInstance = new RestoreControlFileImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SCN"))
      {
        newInstance = new SCNImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BasicHostCredentials"))
      {
        newInstance = new BasicHostCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SelectEarliestBackup"))
      {
        newInstance = new SelectEarliestBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RepeatOneTime"))
      {
        newInstance = new RepeatOneTimeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Databases"))
      {
        newInstance = new DatabasesImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RepeatYearly"))
      {
        newInstance = new RepeatYearlyImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RenameLocation"))
      {
        newInstance = new RenameLocationImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UserData"))
      {
        newInstance = new UserDataImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBTapeBackup"))
      {
        newInstance = new DBTapeBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Objects"))
      {
        newInstance = new ObjectsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SBRMValidateBackups"))
      {
        newInstance = new SBRMValidateBackupsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ApplyChangeToImageCopy"))
      {
        newInstance = new ApplyChangeToImageCopyImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBOracleHome"))
      {
        newInstance = new DBOracleHomeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UseControlFile"))
      {
        newInstance = new UseControlFileImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SectionSize"))
      {
        newInstance = new SectionSizeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.NumberOfBackups"))
      {
        newInstance = new NumberOfBackupsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Scheduler"))
      {
        newInstance = new SchedulerImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BasicPassphrase"))
      {
        newInstance = new BasicPassphraseImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SBRMObjectList"))
      {
        newInstance = new SBRMObjectListImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DeleteImmediatelyAfterBackup"))
      {
        newInstance = new DeleteImmediatelyAfterBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DomainTargetName"))
      {
        newInstance = new DomainTargetNameImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Day"))
      {
        newInstance = new DayImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBCredentials"))
      {
        newInstance = new DBCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Attribute"))
      {
        newInstance = new AttributeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.CredentialSetName"))
      {
        newInstance = new CredentialSetNameImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.FromFiles"))
      {
        newInstance = new FromFilesImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Policy"))
      {
        newInstance = new PolicyImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BasicCredentials"))
      {
        newInstance = new BasicCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.FSTapeBackup"))
      {
        newInstance = new FSTapeBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RepeatUntilIndefinite"))
      {
        newInstance = new RepeatUntilIndefiniteImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupOptions"))
      {
        newInstance = new BackupOptionsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.MaxFilesPerBackupSet"))
      {
        newInstance = new MaxFilesPerBackupSetImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Parameter"))
      {
        newInstance = new ParameterImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupAllDatafiles"))
      {
        newInstance = new BackupAllDatafilesImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PostRecover"))
      {
        newInstance = new PostRecoverImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.TargetCredentials"))
      {
        newInstance = new TargetCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SelectLatestBackup"))
      {
        newInstance = new SelectLatestBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PostValidateBackup"))
      {
        newInstance = new PostValidateBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PreRecover"))
      {
        newInstance = new PreRecoverImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.IncludeList"))
      {
        newInstance = new IncludeListImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.TapeBackup"))
      {
        newInstance = new TapeBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.AlgorithmName"))
      {
        newInstance = new AlgorithmNameImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupStrategy"))
      {
        newInstance = new BackupStrategyImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.PostPurgeBackup"))
      {
        newInstance = new PostPurgeBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.HostCredentials"))
      {
        newInstance = new HostCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ToOracleBase"))
      {
        newInstance = new ToOracleBaseImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ConnectionCredentials"))
      {
        newInstance = new ConnectionCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RepeatMonthly"))
      {
        newInstance = new RepeatMonthlyImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Grace"))
      {
        newInstance = new GraceImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupTags"))
      {
        newInstance = new BackupTagsImpl(ownerDocument);
        return (newInstance);
      }
      // FSBackupType is accepted here, but FSDiskBackupType and FSTapeBackupType are not.
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.FSBackupType"))
      {
        newInstance = new FSBackupTypeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DiskRecoveryWindow"))
      {
        newInstance = new DiskRecoveryWindowImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.MaxBackupPieceSize"))
      {
        newInstance = new MaxBackupPieceSizeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Password"))
      {
        newInstance = new PasswordImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBHostCredentials"))
      {
        newInstance = new DBHostCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.OSBAdminServer"))
      {
        newInstance = new OSBAdminServerImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DatabaseService"))
      {
        newInstance = new DatabaseServiceImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RepeatInterval"))
      {
        newInstance = new RepeatIntervalImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Release"))
      {
        newInstance = new ReleaseImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupTag"))
      {
        newInstance = new BackupTagImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.MemberDBHostCredentials"))
      {
        newInstance = new MemberDBHostCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DefaultToTarget"))
      {
        newInstance = new DefaultToTargetImpl(ownerDocument);
        return (newInstance);
      }
      // BackupType is accepted; BackupTypeType is not and falls through to null.
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupType"))
      {
        newInstance = new BackupTypeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogSettings"))
      {
        newInstance = new RecoveryCatalogSettingsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Callback"))
      {
        newInstance = new CallbackImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Location"))
      {
        newInstance = new LocationImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.NotExcludeTablespaces"))
      {
        newInstance = new NotExcludeTablespacesImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBOracleBase"))
      {
        newInstance = new DBOracleBaseImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.AuxiliaryLocation"))
      {
        newInstance = new AuxiliaryLocationImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.IncrementalBackupTag"))
      {
        newInstance = new IncrementalBackupTagImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Action"))
      {
        newInstance = new ActionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Success"))
      {
        newInstance = new SuccessImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ScriptAttributes"))
      {
        newInstance = new ScriptAttributesImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RecoverOptions"))
      {
        newInstance = new RecoverOptionsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.OSBHostCredentials"))
      {
        newInstance = new OSBHostCredentialsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Recover"))
      {
        newInstance = new RecoverImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Scope"))
      {
        newInstance = new ScopeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RestoreHost"))
      {
        newInstance = new RestoreHostImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SelectByBackupId"))
      {
        newInstance = new SelectByBackupIdImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ArchivedLogOption"))
      {
        newInstance = new ArchivedLogOptionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SBRMTestBackupConfig"))
      {
        newInstance = new SBRMTestBackupConfigImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Backups"))
      {
        newInstance = new BackupsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.OptimizeForLoad"))
      {
        newInstance = new OptimizeForLoadImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ActionRmanOracleHome"))
      {
        newInstance = new ActionRmanOracleHomeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.MonthDay"))
      {
        newInstance = new MonthDayImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SBRMRecover"))
      {
        newInstance = new SBRMRecoverImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Compression"))
      {
        newInstance = new CompressionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SBRMBackup"))
      {
        newInstance = new SBRMBackupImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Database"))
      {
        newInstance = new DatabaseImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.OracleCloud"))
      {
        newInstance = new OracleCloudImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Role"))
      {
        newInstance = new RoleImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.StartLater"))
      {
        newInstance = new StartLaterImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBRecoveryCatalog"))
      {
        newInstance = new DBRecoveryCatalogImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RetentionPolicy"))
      {
        newInstance = new RetentionPolicyImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.BackupConfiguration"))
      {
        newInstance = new BackupConfigurationImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DBServiceBackupDest"))
      {
        newInstance = new DBServiceBackupDestImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ObjectList"))
      {
        newInstance = new ObjectListImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RetentionTimeInDays"))
      {
        newInstance = new RetentionTimeInDaysImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RmanEncryption"))
      {
        newInstance = new RmanEncryptionImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ObjectName"))
      {
        newInstance = new ObjectNameImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SelectByDateTime"))
      {
        newInstance = new SelectByDateTimeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.UseStoredKey"))
      {
        newInstance = new UseStoredKeyImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.Provider"))
      {
        newInstance = new ProviderImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.SelectDateTimeRange"))
      {
        newInstance = new SelectDateTimeRangeImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.DeleteObsoleteBackups"))
      {
        newInstance = new DeleteObsoleteBackupsImpl(ownerDocument);
        return (newInstance);
      }
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.RestoreFiles"))
      {
        newInstance = new RestoreFilesImpl(ownerDocument);
        return (newInstance);
      }
      // The last test. A name that gets past it matches nothing in the chain.
      if (elemName.equals("oracle.sysman.sbrm.impl.parser.generated.ResourceWaitTime"))
      {
        newInstance = new ResourceWaitTimeImpl(ownerDocument);
        return (newInstance);
      }
    }
    catch (Exception e) {
      // Only the text of e.toString() goes into the new JAXBException; the caught exception is not
      // attached as its cause.
      throw new JAXBException(e.toString());
    }

    // Reached only when no test matched, e.g. for DBBackupTags.class or AnyType.class. Callers
    // that dereference the result need to check for null.
    return (null);
  }

  
  /**
   * Returns null for every name, including null. Nothing is stored, and setProperty discards its
   * values, so a set followed by a get still yields null.
   */
  public Object getProperty(String name) {
    return (null);
  }
  
  /**
   * Accepts and drops any name and value; nothing is recorded and nothing is thrown.
   */
  public void setProperty(String name, Object value) {
  }
  
  /**
   * Wraps a parsed DOM element in the Impl named by its local name. The node itself, cast to
   * XMLElement, goes to the constructor, so ownerDocument is not used on this path. The names
   * tested are the same, in the same order, as the simple names in newInstance. An unknown name
   * returns null, and failures inside the try come back as UnmarshalException.
   */
  public Object unmarshal(Node node)
    throws UnmarshalException
  {
    // getLocalName drops any namespace prefix, so x:Host and Host both lead to HostImpl, and the
    // namespace URI is never checked. A null node fails here, outside the try, with a plain
    // NullPointerException.
    String elemName = node.getLocalName();

    // By the DOM standard, getLocalName is null for nodes other than elements and attributes, and
    // for nodes made with the Level 1 createElement. The first equals test in this try then throws
    // NullPointerException, which comes back as UnmarshalException.
    try {
    // Matching is case-sensitive, so an element named algorithm returns null. The cast comes after
    // the name match, so a matching node that is not an XMLElement raises ClassCastException,
    // reported as UnmarshalException.
    if (elemName.equals("Algorithm"))
    {
      // The node goes straight to the Impl constructor; nothing here copies it or moves it into
      // ownerDocument.
      AlgorithmImpl unode = new AlgorithmImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RecoveryCatalogAction"))
    {
      RecoveryCatalogActionImpl unode = new RecoveryCatalogActionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PasswordKeyFile"))
    {
      PasswordKeyFileImpl unode = new PasswordKeyFileImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Expiration"))
    {
      ExpirationImpl unode = new ExpirationImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("EncryptionOption"))
    {
      EncryptionOptionImpl unode = new EncryptionOptionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("User"))
    {
      UserImpl unode = new UserImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SBRMPurgeBackups"))
    {
      SBRMPurgeBackupsImpl unode = new SBRMPurgeBackupsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PointInTimeRecover"))
    {
      PointInTimeRecoverImpl unode = new PointInTimeRecoverImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupTo"))
    {
      BackupToImpl unode = new BackupToImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UseRecoveryCatalog"))
    {
      UseRecoveryCatalogImpl unode = new UseRecoveryCatalogImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("StorageServiceRecoveryWindow"))
    {
      StorageServiceRecoveryWindowImpl unode = new StorageServiceRecoveryWindowImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("EMCredentials"))
    {
      EMCredentialsImpl unode = new EMCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBBackupsToValidate"))
    {
      DBBackupsToValidateImpl unode = new DBBackupsToValidateImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBBackupsToPurge"))
    {
      DBBackupsToPurgeImpl unode = new DBBackupsToPurgeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("StartImmediate"))
    {
      StartImmediateImpl unode = new StartImmediateImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BasicCredentialsWithRole"))
    {
      BasicCredentialsWithRoleImpl unode = new BasicCredentialsWithRoleImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("LogSequence"))
    {
      LogSequenceImpl unode = new LogSequenceImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DeleteArchiveLogsAfterBackup"))
    {
      DeleteArchiveLogsAfterBackupImpl unode = new DeleteArchiveLogsAfterBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UseProxyCopyByMMV"))
    {
      UseProxyCopyByMMVImpl unode = new UseProxyCopyByMMVImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBDiskBackup"))
    {
      DBDiskBackupImpl unode = new DBDiskBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Host"))
    {
      HostImpl unode = new HostImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RepeatUntil"))
    {
      RepeatUntilImpl unode = new RepeatUntilImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupToDisk"))
    {
      BackupToDiskImpl unode = new BackupToDiskImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupToOracleStorageService"))
    {
      BackupToOracleStorageServiceImpl unode = new BackupToOracleStorageServiceImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("FileRecoveryCatalog"))
    {
      FileRecoveryCatalogImpl unode = new FileRecoveryCatalogImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Passphrase"))
    {
      PassphraseImpl unode = new PassphraseImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ActionHostName"))
    {
      ActionHostNameImpl unode = new ActionHostNameImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PreBackup"))
    {
      PreBackupImpl unode = new PreBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupFiles"))
    {
      BackupFilesImpl unode = new BackupFilesImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Failure"))
    {
      FailureImpl unode = new FailureImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("CompositeTarget"))
    {
      CompositeTargetImpl unode = new CompositeTargetImpl((XMLElement)node);
      return (unode);
    }
    // Only the exact local name SBRM reaches this branch. Names such as SBRMBackup each have their
    // own test further down.
    if (elemName.equals("SBRM"))
    {
      SBRMImpl unode = new SBRMImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UseWalletEncryption"))
    {
      UseWalletEncryptionImpl unode = new UseWalletEncryptionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("OSBCredentials"))
    {
      OSBCredentialsImpl unode = new OSBCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBLRA"))
    {
      DBLRAImpl unode = new DBLRAImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("FileList"))
    {
      FileListImpl unode = new FileListImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("CredentialName"))
    {
      CredentialNameImpl unode = new CredentialNameImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ArchivedLogRetention"))
    {
      ArchivedLogRetentionImpl unode = new ArchivedLogRetentionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("FSDiskBackup"))
    {
      FSDiskBackupImpl unode = new FSDiskBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Return"))
    {
      ReturnImpl unode = new ReturnImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UnprotectedWindow"))
    {
      UnprotectedWindowImpl unode = new UnprotectedWindowImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupMode"))
    {
      BackupModeImpl unode = new BackupModeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SelectFromAll"))
    {
      SelectFromAllImpl unode = new SelectFromAllImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Setup"))
    {
      SetupImpl unode = new SetupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Forever"))
    {
      ForeverImpl unode = new ForeverImpl((XMLElement)node);
      return (unode);
    }
    // An element literally named DomainTargetType is accepted. Most other Type-suffixed element
    // names reach the end and return null.
    if (elemName.equals("DomainTargetType"))
    {
      DomainTargetTypeImpl unode = new DomainTargetTypeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RestorePoint"))
    {
      RestorePointImpl unode = new RestorePointImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Month"))
    {
      MonthImpl unode = new MonthImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("MemberDBCredentials"))
    {
      MemberDBCredentialsImpl unode = new MemberDBCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("MaxAllowableCorruption"))
    {
      MaxAllowableCorruptionImpl unode = new MaxAllowableCorruptionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RepeatWeekly"))
    {
      RepeatWeeklyImpl unode = new RepeatWeeklyImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ExcludeList"))
    {
      ExcludeListImpl unode = new ExcludeListImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SBRMBackupConfig"))
    {
      SBRMBackupConfigImpl unode = new SBRMBackupConfigImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ToFiles"))
    {
      ToFilesImpl unode = new ToFilesImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupArchivelogs"))
    {
      BackupArchivelogsImpl unode = new BackupArchivelogsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RecoverToMostRecentBackup"))
    {
      RecoverToMostRecentBackupImpl unode = new RecoverToMostRecentBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PostScripts"))
    {
      PostScriptsImpl unode = new PostScriptsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PostBackup"))
    {
      PostBackupImpl unode = new PostBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DiskLocation"))
    {
      DiskLocationImpl unode = new DiskLocationImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DiskBackup"))
    {
      DiskBackupImpl unode = new DiskBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UserSuppliedEncryption"))
    {
      UserSuppliedEncryptionImpl unode = new UserSuppliedEncryptionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UseFullAsLevel0Backup"))
    {
      UseFullAsLevel0BackupImpl unode = new UseFullAsLevel0BackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PreScripts"))
    {
      PreScriptsImpl unode = new PreScriptsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RestoreControlFile"))
    {
      RestoreControlFileImpl unode = new RestoreControlFileImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SCN"))
    {
      SCNImpl unode = new SCNImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BasicHostCredentials"))
    {
      BasicHostCredentialsImpl unode = new BasicHostCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SelectEarliestBackup"))
    {
      SelectEarliestBackupImpl unode = new SelectEarliestBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RepeatOneTime"))
    {
      RepeatOneTimeImpl unode = new RepeatOneTimeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Databases"))
    {
      DatabasesImpl unode = new DatabasesImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RepeatYearly"))
    {
      RepeatYearlyImpl unode = new RepeatYearlyImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RenameLocation"))
    {
      RenameLocationImpl unode = new RenameLocationImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UserData"))
    {
      UserDataImpl unode = new UserDataImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBTapeBackup"))
    {
      DBTapeBackupImpl unode = new DBTapeBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Objects"))
    {
      ObjectsImpl unode = new ObjectsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SBRMValidateBackups"))
    {
      SBRMValidateBackupsImpl unode = new SBRMValidateBackupsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ApplyChangeToImageCopy"))
    {
      ApplyChangeToImageCopyImpl unode = new ApplyChangeToImageCopyImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBOracleHome"))
    {
      DBOracleHomeImpl unode = new DBOracleHomeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UseControlFile"))
    {
      UseControlFileImpl unode = new UseControlFileImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SectionSize"))
    {
      SectionSizeImpl unode = new SectionSizeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("NumberOfBackups"))
    {
      NumberOfBackupsImpl unode = new NumberOfBackupsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Scheduler"))
    {
      SchedulerImpl unode = new SchedulerImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BasicPassphrase"))
    {
      BasicPassphraseImpl unode = new BasicPassphraseImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SBRMObjectList"))
    {
      SBRMObjectListImpl unode = new SBRMObjectListImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DeleteImmediatelyAfterBackup"))
    {
      DeleteImmediatelyAfterBackupImpl unode = new DeleteImmediatelyAfterBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DomainTargetName"))
    {
      DomainTargetNameImpl unode = new DomainTargetNameImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Day"))
    {
      DayImpl unode = new DayImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBCredentials"))
    {
      DBCredentialsImpl unode = new DBCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Attribute"))
    {
      AttributeImpl unode = new AttributeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("CredentialSetName"))
    {
      CredentialSetNameImpl unode = new CredentialSetNameImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("FromFiles"))
    {
      FromFilesImpl unode = new FromFilesImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Policy"))
    {
      PolicyImpl unode = new PolicyImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BasicCredentials"))
    {
      BasicCredentialsImpl unode = new BasicCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("FSTapeBackup"))
    {
      FSTapeBackupImpl unode = new FSTapeBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RepeatUntilIndefinite"))
    {
      RepeatUntilIndefiniteImpl unode = new RepeatUntilIndefiniteImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupOptions"))
    {
      BackupOptionsImpl unode = new BackupOptionsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("MaxFilesPerBackupSet"))
    {
      MaxFilesPerBackupSetImpl unode = new MaxFilesPerBackupSetImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Parameter"))
    {
      ParameterImpl unode = new ParameterImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupAllDatafiles"))
    {
      BackupAllDatafilesImpl unode = new BackupAllDatafilesImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PostRecover"))
    {
      PostRecoverImpl unode = new PostRecoverImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("TargetCredentials"))
    {
      TargetCredentialsImpl unode = new TargetCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SelectLatestBackup"))
    {
      SelectLatestBackupImpl unode = new SelectLatestBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PostValidateBackup"))
    {
      PostValidateBackupImpl unode = new PostValidateBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PreRecover"))
    {
      PreRecoverImpl unode = new PreRecoverImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("IncludeList"))
    {
      IncludeListImpl unode = new IncludeListImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("TapeBackup"))
    {
      TapeBackupImpl unode = new TapeBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("AlgorithmName"))
    {
      AlgorithmNameImpl unode = new AlgorithmNameImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupStrategy"))
    {
      BackupStrategyImpl unode = new BackupStrategyImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("PostPurgeBackup"))
    {
      PostPurgeBackupImpl unode = new PostPurgeBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("HostCredentials"))
    {
      HostCredentialsImpl unode = new HostCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ToOracleBase"))
    {
      ToOracleBaseImpl unode = new ToOracleBaseImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ConnectionCredentials"))
    {
      ConnectionCredentialsImpl unode = new ConnectionCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RepeatMonthly"))
    {
      RepeatMonthlyImpl unode = new RepeatMonthlyImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Grace"))
    {
      GraceImpl unode = new GraceImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupTags"))
    {
      BackupTagsImpl unode = new BackupTagsImpl((XMLElement)node);
      return (unode);
    }
    // FSBackupType is one of the three Type-suffixed element names this chain accepts.
    if (elemName.equals("FSBackupType"))
    {
      FSBackupTypeImpl unode = new FSBackupTypeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DiskRecoveryWindow"))
    {
      DiskRecoveryWindowImpl unode = new DiskRecoveryWindowImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("MaxBackupPieceSize"))
    {
      MaxBackupPieceSizeImpl unode = new MaxBackupPieceSizeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Password"))
    {
      PasswordImpl unode = new PasswordImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBHostCredentials"))
    {
      DBHostCredentialsImpl unode = new DBHostCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("OSBAdminServer"))
    {
      OSBAdminServerImpl unode = new OSBAdminServerImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DatabaseService"))
    {
      DatabaseServiceImpl unode = new DatabaseServiceImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RepeatInterval"))
    {
      RepeatIntervalImpl unode = new RepeatIntervalImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Release"))
    {
      ReleaseImpl unode = new ReleaseImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupTag"))
    {
      BackupTagImpl unode = new BackupTagImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("MemberDBHostCredentials"))
    {
      MemberDBHostCredentialsImpl unode = new MemberDBHostCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DefaultToTarget"))
    {
      DefaultToTargetImpl unode = new DefaultToTargetImpl((XMLElement)node);
      return (unode);
    }
    // BackupType is accepted here as an element name; BackupTypeType is not.
    if (elemName.equals("BackupType"))
    {
      BackupTypeImpl unode = new BackupTypeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RecoveryCatalogSettings"))
    {
      RecoveryCatalogSettingsImpl unode = new RecoveryCatalogSettingsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Callback"))
    {
      CallbackImpl unode = new CallbackImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Location"))
    {
      LocationImpl unode = new LocationImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("NotExcludeTablespaces"))
    {
      NotExcludeTablespacesImpl unode = new NotExcludeTablespacesImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBOracleBase"))
    {
      DBOracleBaseImpl unode = new DBOracleBaseImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("AuxiliaryLocation"))
    {
      AuxiliaryLocationImpl unode = new AuxiliaryLocationImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("IncrementalBackupTag"))
    {
      IncrementalBackupTagImpl unode = new IncrementalBackupTagImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Action"))
    {
      ActionImpl unode = new ActionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Success"))
    {
      SuccessImpl unode = new SuccessImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ScriptAttributes"))
    {
      ScriptAttributesImpl unode = new ScriptAttributesImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RecoverOptions"))
    {
      RecoverOptionsImpl unode = new RecoverOptionsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("OSBHostCredentials"))
    {
      OSBHostCredentialsImpl unode = new OSBHostCredentialsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Recover"))
    {
      RecoverImpl unode = new RecoverImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Scope"))
    {
      ScopeImpl unode = new ScopeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RestoreHost"))
    {
      RestoreHostImpl unode = new RestoreHostImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SelectByBackupId"))
    {
      SelectByBackupIdImpl unode = new SelectByBackupIdImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ArchivedLogOption"))
    {
      ArchivedLogOptionImpl unode = new ArchivedLogOptionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SBRMTestBackupConfig"))
    {
      SBRMTestBackupConfigImpl unode = new SBRMTestBackupConfigImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Backups"))
    {
      BackupsImpl unode = new BackupsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("OptimizeForLoad"))
    {
      OptimizeForLoadImpl unode = new OptimizeForLoadImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ActionRmanOracleHome"))
    {
      ActionRmanOracleHomeImpl unode = new ActionRmanOracleHomeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("MonthDay"))
    {
      MonthDayImpl unode = new MonthDayImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SBRMRecover"))
    {
      SBRMRecoverImpl unode = new SBRMRecoverImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Compression"))
    {
      CompressionImpl unode = new CompressionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SBRMBackup"))
    {
      SBRMBackupImpl unode = new SBRMBackupImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Database"))
    {
      DatabaseImpl unode = new DatabaseImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("OracleCloud"))
    {
      OracleCloudImpl unode = new OracleCloudImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Role"))
    {
      RoleImpl unode = new RoleImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("StartLater"))
    {
      StartLaterImpl unode = new StartLaterImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBRecoveryCatalog"))
    {
      DBRecoveryCatalogImpl unode = new DBRecoveryCatalogImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RetentionPolicy"))
    {
      RetentionPolicyImpl unode = new RetentionPolicyImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("BackupConfiguration"))
    {
      BackupConfigurationImpl unode = new BackupConfigurationImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DBServiceBackupDest"))
    {
      DBServiceBackupDestImpl unode = new DBServiceBackupDestImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ObjectList"))
    {
      ObjectListImpl unode = new ObjectListImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RetentionTimeInDays"))
    {
      RetentionTimeInDaysImpl unode = new RetentionTimeInDaysImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RmanEncryption"))
    {
      RmanEncryptionImpl unode = new RmanEncryptionImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("ObjectName"))
    {
      ObjectNameImpl unode = new ObjectNameImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SelectByDateTime"))
    {
      SelectByDateTimeImpl unode = new SelectByDateTimeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("UseStoredKey"))
    {
      UseStoredKeyImpl unode = new UseStoredKeyImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("Provider"))
    {
      ProviderImpl unode = new ProviderImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("SelectDateTimeRange"))
    {
      SelectDateTimeRangeImpl unode = new SelectDateTimeRangeImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("DeleteObsoleteBackups"))
    {
      DeleteObsoleteBackupsImpl unode = new DeleteObsoleteBackupsImpl((XMLElement)node);
      return (unode);
    }
    if (elemName.equals("RestoreFiles"))
    {
      RestoreFilesImpl unode = new RestoreFilesImpl((XMLElement)node);
      return (unode);
    }
    // The last name tested. Any other local name, for example one of the Type-suffixed names
    // without a branch, goes on to return null.
    if (elemName.equals("ResourceWaitTime"))
    {
      ResourceWaitTimeImpl unode = new ResourceWaitTimeImpl((XMLElement)node);
      return (unode);
    }
    }
    catch (Exception e) {
      // As in newInstance, only e.toString() is kept in the thrown UnmarshalException; the caught
      // exception is not attached as its cause.
      throw new UnmarshalException(e.toString());
    }
    
    // Reached when the local name matches no branch. A null result here means an unrecognised
    // element, not an empty one.
    return (null);
  }

  /**
   * Only objects created after this call get the new document; objects made earlier were built
   * with whatever document was current then. Null is not rejected here, and later create and
   * newInstance calls then pass null to the Impl constructors.
   */
  public void setOwnerDocument(XMLDocument doc) {
    ownerDocument = doc;
  }

  /**
   * Returns the field itself, not a copy, so changes made through the returned document are seen
   * by later create calls. Before any setOwnerDocument call, this is the XMLDocument made when the
   * factory was built.
   */
  public XMLDocument getOwnerDocument() {
    return ownerDocument;
  }

  /**
   * Locates the schema file that goes with these classes. The result is a java.net.URL typed as
   * Object, or null when the file is not on the classpath.
   */
  public Object getSchemaLocation()
    throws Exception
  {
    // The leading slash makes Class.getResource search from the classpath root rather than from
    // this class's package directory.
    return (getClass().getResource("/oracle/sysman/sbrm/impl/schema/SBRM.xsd"));
  }


  /**
   * Read by every create method and by newInstance, but not by unmarshal. It starts as an empty
   * XMLDocument made once per factory and changes only through setOwnerDocument.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
