/*
 * Provides named, expiring locks stored as XML documents in an MDS repository, one document per
 * lock type and name. The public static methods take the MDS session from the current ADF context
 * and pass it to private helpers that read, create, update or delete the lock document. Each write
 * goes through a fresh session from clone and ends with flushChanges. A create returns a random
 * key that refresh and remove must supply. Expiry is checked lazily: when a single-lock lookup or
 * a type-wide scan meets a lock whose expiry time has passed, it deletes that document and treats
 * the lock as absent.
 */
package oracle.webcenter.lock;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.SessionOptions;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.DocumentExistsException;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.MOResult;
import oracle.mds.query.Query;
import oracle.mds.query.QueryFactory;
import oracle.webcenter.framework.mds.MDSFCFQueryExecutor;
import oracle.webcenter.framework.mds.MDSQueryExecutor;
import oracle.webcenter.framework.service.NamespacePolicy;
import oracle.webcenter.lock.schema.jaxb.Lock;
import oracle.webcenter.lock.schema.jaxb.LockMO;
import oracle.webcenter.lock.schema.jaxb.ObjectFactory;

public class LockService {
    
    
    /**
     * Private, so the class is used only through its static methods.
     */
    private LockService() {
        super();
    }
    
    /**
     * Uses DEFAULT_TIMEOUT and no blocking types, and returns the key that refreshLock and
     * removeLock later require.
     */
    public static String createLock(String lockType, String name) throws LockedException, BlockedLockException, MDSException {
        return createLock(lockType, name, DEFAULT_TIMEOUT);
    }
    
    /**
     * timeout is in milliseconds and is added to the current time, so 60000 makes the lock expire
     * one minute after creation.
     */
    public static String createLock(String lockType, String name, int timeout) throws LockedException, BlockedLockException, MDSException {
        return createLock(lockType, name, null, timeout);
    }
    
    public static String createLock(String lockType, String name, Collection<String> blockLockTypes) throws LockedException, BlockedLockException, MDSException {
        return createLock(lockType, name, blockLockTypes, DEFAULT_TIMEOUT);
    }
    
    /**
     * A new random UUID string becomes the lock key; createLockDocument stores it in the document,
     * and the caller must keep it because no public method reads it back.
     */
    public static String createLock(String lockType, String name, Collection<String> blockLockTypes, int timeout) throws LockedException, BlockedLockException, MDSException {
        final String key = UUID.randomUUID().toString();
        createLockDocument((MDSSession) ADFContext.getCurrent().getMDSSessionAsObject(), lockType, name, blockLockTypes, key, timeout);
        return key;
    }
    
    public static void refreshLock(String lockType, String name, String key) throws NotLockedException, InvalidKeyException, MDSException {
        refreshLock(lockType, name, key, DEFAULT_TIMEOUT);
    }
    
    /**
     * Sets the expiry to now plus timeout, not to the old expiry plus timeout; a lock that has
     * already expired is deleted and NotLockedException is thrown instead.
     */
    public static void refreshLock(String lockType, String name, String key, int timeout) throws NotLockedException, InvalidKeyException, MDSException {
        updateLockDocument((MDSSession) ADFContext.getCurrent().getMDSSessionAsObject(), lockType, name, key, timeout);
    }
    
    /**
     * The key must equal the one returned by createLock, else InvalidKeyException; an expired lock
     * is deleted by the lookup and reported as NotLockedException.
     */
    public static void removeLock(String lockType, String name, String key) throws NotLockedException, InvalidKeyException, MDSException {
        removeLockDocument((MDSSession) ADFContext.getCurrent().getMDSSessionAsObject(), lockType, name, key);
    }
    
    /**
     * Reports whether any unexpired lock of the given type exists, whatever its name; the scan in
     * doIsLocked also deletes expired locks of that type as it goes.
     */
    public static boolean isLocked(final String lockType) throws MDSException {
        final String METHOD_NAME = "isLocked";
        sLogger.entering(CLASS_NAME, METHOD_NAME, lockType);
        final MDSSession session = (MDSSession) ADFContext.getCurrent().getMDSSessionAsObject();
        
        // The query is wrapped in an MDSQueryExecutor so MDSFCFQueryExecutor can run it; lockType
        // and session are final so the anonymous class can capture them.
        MDSQueryExecutor<Boolean, MDSException> executor = new MDSQueryExecutor<Boolean, MDSException>() {
            public Boolean execute() throws MDSException {
                return doIsLocked(lockType, session);
            }
        };
        boolean result = new MDSFCFQueryExecutor<Boolean, MDSException>(executor).execute();
        sLogger.exiting(METHOD_NAME, CLASS_NAME, result);
        return result;
    }
    
    /**
     * Returns true at the first unexpired lock, and false once every result has been skipped or
     * expired; example: an expired lock followed by a live one gives true, after the expired one
     * has been deleted.
     */
    private static boolean doIsLocked(String lockType, MDSSession session) throws MDSException {
        final String METHOD_NAME = "doIsLocked";
        sLogger.entering(CLASS_NAME, METHOD_NAME, new Object[] { lockType, session });
        sLogger.finer(CLASS_NAME, "Querying locks of type {0}", lockType);
        // The single-argument path names the folder for the type, and the "%" pattern matches
        // document names under it.
        Query query =
            QueryFactory.createMOQuery(session, ConditionFactory.createNameCondition(getLockDocumentPath(lockType), "%", false));
        try {
            Iterator it = query.execute();
            while (it.hasNext()) {
                MOResult result = (MOResult) it.next();
                Lock lock = null;
                try {
                    lock = (Lock) session.getMetadataObject(result.getMOReference()).getBean();
                } catch (MetadataNotFoundException mnfe) {
                    // A stale lookup failure is retried once only when the system property named
                    // by CHECK_STALE is true. If the retry also fails the result is skipped and
                    // the remaining results are still examined.
                    if (Boolean.getBoolean(CHECK_STALE) && mnfe.isStale()) {
                        try {
                            lock = (Lock) session.getMetadataObject(result.getMOReference()).getBean();
                        } catch (MetadataNotFoundException mnfe2) {
                            continue;
                        }
                    }
                }
                // If the lookup failed, the document is gone and this result is skipped.
                if (lock == null) {
                    continue;
                }
                sLogger.fine(CLASS_NAME, METHOD_NAME, "Found lock with name {0}", lock.getName());
                // Expiry is strict: a lock whose expiry equals the current instant still counts as
                // held.
                if (lock.getExpires().before(Calendar.getInstance())) {
                    try {
                        sLogger.fine(CLASS_NAME, METHOD_NAME, "Removing expired lock with name {0}", lock.getName());
                        // Forced removal passes a null key, since the stored key is not needed to
                        // delete an expired lock.
                        removeLockDocument(session, lockType, lock.getName(), null, true);
                    } catch (InvalidKeyException e) {
                        // we just forced the removal, this shouldn't happen
                    } catch (NotLockedException e) {
                        // it isn't stopping us from adhering to our return type, carry on
                    }
                    continue;
                }
                sLogger.exiting(CLASS_NAME, METHOD_NAME, true);
                return true;
            }
        } finally {
            // The query is closed even when a lock is found early or an MDSException escapes.
            query.close();
        }
        sLogger.exiting(CLASS_NAME, METHOD_NAME, false);
        return false;
    }
    
    /**
     * Returns false both when no document exists and when the document had expired, in which case
     * getLockDocument has just deleted it.
     */
    public static boolean isLocked(String lockType, String name) throws MDSException {
        final String METHOD_NAME = "isLocked";
        sLogger.entering(CLASS_NAME, METHOD_NAME, new Object[] { lockType, name });
        MDSSession session = (MDSSession) ADFContext.getCurrent().getMDSSessionAsObject();
        try {
            getLockDocument(session, lockType, name, false);
            sLogger.exiting(CLASS_NAME, METHOD_NAME, true);
            return true;
        } catch (NotLockedException e) {
            sLogger.exiting(CLASS_NAME, METHOD_NAME, false);
            return false;
        }
    }
    
    /**
     * Static synchronized, so concurrent creates in this JVM run one at a time on the class
     * monitor; the DocumentExistsException handler below turns a document that appears before the
     * flush into LockedException.
     */
    private static synchronized void createLockDocument(MDSSession session, String lockType, String name,
                                                        Collection<String> blockLockTypes, String key,
                                                        int timeout) throws MDSException, LockedException, BlockedLockException {
        final String METHOD_NAME = "createLockDocument";
        sLogger.entering(CLASS_NAME, METHOD_NAME,
                         new Object[] { session, lockType, name, blockLockTypes, key, timeout });
        // Blocking types are checked before the lock's own name, so BlockedLockException names the
        // first listed type that holds any unexpired lock, even when the name is also taken.
        if (blockLockTypes != null) {
            sLogger.finer(CLASS_NAME, METHOD_NAME, "Checking for lock that blocks lock creation");
            for (String blockLockType : blockLockTypes) {
                if (isLocked(blockLockType)) {
                    sLogger.fine(CLASS_NAME, METHOD_NAME, "Lock creation blocked by lock of type {0}", blockLockType);
                    BlockedLockException e = new BlockedLockException(lockType, name, blockLockType);
                    sLogger.throwing(CLASS_NAME, METHOD_NAME, e);
                    throw e;
                }
            }
        }
        // This lookup also removes an expired lock with the same type and name, which lets the new
        // lock take its place.
        if (isLocked(lockType, name)) {
            sLogger.fine(CLASS_NAME, METHOD_NAME, "Lock already exists with specified type and name");
            LockedException e = new LockedException(lockType, name);
            sLogger.throwing(CLASS_NAME, METHOD_NAME, e);
            throw e;
        }

        try {
            // The document is built and flushed in a newly created session, so the flush carries
            // only this lock's changes.
            session = clone(session);
            sLogger.finer(CLASS_NAME, METHOD_NAME, "Creating lock metadata object");
            LockMO lockMO = LockMO.createInstance(session, getLockDocumentPath(lockType, name));

            ObjectFactory objFactory = ObjectFactory.create(lockMO);
            sLogger.finer(CLASS_NAME, METHOD_NAME, "Creating lock document contents");
            Lock lock = objFactory.createLock();
            lock.setType(lockType);
            lock.setName(name);
            lock.setKey(key);
            Calendar calendar = Calendar.getInstance();
            // Example: with DEFAULT_TIMEOUT the expiry is creation time plus 300000 ms, five
            // minutes; a timeout of zero or less makes the lock expired as soon as the clock moves
            // past creation.
            calendar.setTimeInMillis(calendar.getTimeInMillis() + timeout);
            lock.setExpires(calendar);
            lockMO.setLock(lock);

            session.flushChanges();
        } catch (DocumentExistsException e) {
            // oops, lock already exists. behave as if isLocked check had returned true
            sLogger.fine(CLASS_NAME, METHOD_NAME, "DocumentExistsException throw while creating lock metadata object");
            LockedException le = new LockedException(lockType, name);
            sLogger.throwing(CLASS_NAME, METHOD_NAME, le);
            throw le;
        }
        sLogger.exiting(CLASS_NAME, METHOD_NAME);
    }

    /**
     * Loads the mutable lock object in a fresh session so the new expiry can be set on it and
     * flushed there.
     */
    private static void updateLockDocument(MDSSession session, String lockType, String name,
                                           String key, int timeout) throws NotLockedException, InvalidKeyException, MDSException {
        final String METHOD_NAME = "updateLockDocument";
        sLogger.entering(CLASS_NAME, METHOD_NAME, new Object[] { session, lockType, name, key, timeout });
        session = clone(session);
        Lock lock = getLockDocument(session, lockType, name, true);
        // A null or different key fails here with InvalidKeyException, and the expiry is left
        // unchanged.
        if (!lock.getKey().equals(key)) {
            sLogger.fine(CLASS_NAME, METHOD_NAME, "Specified key ({0}) does not match lock key ({1}",
                         new Object[] { key, lock.getKey() });
            InvalidKeyException e = new InvalidKeyException(lockType, name);
            sLogger.throwing(CLASS_NAME, METHOD_NAME, e);
            throw e;
        }

        // Example: a refresh with timeout 60000 sets the expiry one minute after this call, even
        // if the old expiry was further away.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendar.getTimeInMillis() + timeout);
        sLogger.finer(CLASS_NAME, METHOD_NAME, "Updating lock timeout to {0}", calendar);

        lock.setExpires(calendar);
        session.flushChanges();
        sLogger.exiting(CLASS_NAME, METHOD_NAME);
    }

    /**
     * mutable chooses an editable object for updates or a read-only one for checks and deletion; a
     * missing document becomes NotLockedException.
     */
    private static MetadataObject getLockMetadataObject(MDSSession session, String lockType, String name, boolean mutable) throws NotLockedException,
                                                                                                           MDSException {
        final String METHOD_NAME = "getLockMetadataObject";
        sLogger.entering(CLASS_NAME, METHOD_NAME, new Object[] { session, lockType, name });
        MetadataObject result = null;
        try {
            if (mutable) {
                result = session.getMutableMO(session.getMOReference(getLockDocumentPath(lockType, name)), null, null);
            } else {
                result = session.getMetadataObject(session.getMOReference(getLockDocumentPath(lockType, name)), null, null);
            }
            sLogger.exiting(CLASS_NAME, METHOD_NAME, result);
            return result;
        } catch (MetadataNotFoundException e) {
            // With the system property named by CHECK_STALE set to true, a stale not-found result
            // gets one retry; otherwise, or if the retry also fails, the lock is reported absent.
            if (Boolean.getBoolean(CHECK_STALE) && e.isStale()) {
                // need to adhere to our return value, so try once more before throwing the NotLocked exception
                try {
                    if (mutable) {
                        result = session.getMutableMO(session.getMOReference(getLockDocumentPath(lockType, name)), null, null);
                    } else {
                        result = session.getMetadataObject(session.getMOReference(getLockDocumentPath(lockType, name)), null, null);
                    }
                    return result; 
                } catch (MetadataNotFoundException mNFE) {
                    // wasn't a transient error, so fall on through and throw up
                }
            }
            NotLockedException nle = new NotLockedException(lockType, name);            
            sLogger.throwing(CLASS_NAME, METHOD_NAME, nle);
            throw nle;
        }
    }
    
    /**
     * Returns the lock bean when it has not expired; an expired lock is force-deleted and
     * NotLockedException is thrown, so callers see it as not locked.
     */
    private static Lock getLockDocument(MDSSession session, String lockType, String name, boolean mutable) throws NotLockedException, MDSException {
        final String METHOD_NAME = "getLockDocument";
        sLogger.entering(CLASS_NAME, METHOD_NAME, new Object[] { session, lockType, name });
        Lock lock = (Lock) getLockMetadataObject(session, lockType, name, mutable).getBean();
        if (lock.getExpires().before(Calendar.getInstance())) {
            try {
                removeLockDocument(session, lockType, name, null, true);
                NotLockedException e = new NotLockedException(lockType, name);
                sLogger.throwing(CLASS_NAME, METHOD_NAME, e);
                throw e;
            } catch (InvalidKeyException e) {
                // removeLockDocument() shouldn't throw this, so convert to a log statement
                sLogger
                    .fine(CLASS_NAME, METHOD_NAME, "InvalidKeyException thrown removing lock dock document");
                sLogger.fine(e);
            }
        }
        sLogger.exiting(CLASS_NAME, METHOD_NAME, lock);
        return lock;
    }

    /**
     * Non-forced removal, used by removeLock, so the caller's key is checked.
     */
    private static void removeLockDocument(MDSSession session, String lockType, String name,
                                           String key) throws NotLockedException, InvalidKeyException, MDSException {
        removeLockDocument(session, lockType, name, key, false);
    }

    /**
     * force skips both the key check and the expiry lookup; the expiry-cleanup paths use it with a
     * null key.
     */
    private static void removeLockDocument(MDSSession session, String lockType, String name, String key,
                                           boolean force) throws NotLockedException, InvalidKeyException, MDSException {
        final String METHOD_NAME = "removeLockDocument";
        sLogger.entering(CLASS_NAME, METHOD_NAME, new Object[] { session, lockType, name, key, force });
        MDSSession clone = clone(session);

        if (!force) {
            // This check runs in the clone and deletes the lock if expired, so removing an expired
            // lock ends in NotLockedException rather than InvalidKeyException.
            Lock lock = getLockDocument(clone, lockType, name, false);
            if (!lock.getKey().equals(key)) {
                sLogger.fine(CLASS_NAME, METHOD_NAME, "Specified key ({0}) does not match lock key ({1}",
                             new Object[] { key, lock.getKey() });
                InvalidKeyException e = new InvalidKeyException(lockType, name);
                sLogger.throwing(CLASS_NAME, METHOD_NAME, e);
                throw e;
            }
        }
        sLogger.finer("Removing lock document from MDS");
        // The lock is looked up again for its reference, so a document that is already gone raises
        // NotLockedException here before anything is deleted.
        clone.deleteMetadataObject(getLockMetadataObject(session, lockType, name, false).getReference());
        clone.flushChanges();
        sLogger.exiting(CLASS_NAME, METHOD_NAME);
    }

    /**
     * Path of the folder holding the locks of one type, used by the type-wide query.
     */
    private static String getLockDocumentPath(String lockType) {
        return NamespacePolicy.constructMOName(SERVICE_ID, lockType, NamespacePolicy.MOType.FILE);
    }
    
    /**
     * Example: type "page" and name "home" give the file name "page/home.xml" inside the
     * SERVICE_ID namespace.
     */
    private static String getLockDocumentPath(String lockType, String name) {
        return NamespacePolicy.constructMOName(SERVICE_ID, lockType + "/" + name + ".xml", NamespacePolicy.MOType.FILE);
    }

    /**
     * Opens a new session on the same MDS instance with the same isolation level, locale and user
     * state handler, but with an empty customization class list.
     */
    static MDSSession clone(final MDSSession session) throws MDSException {
        MDSInstance instance = session.getMDSInstance();
        CustConfig custConfig = new CustConfig(new CustClassListMapping[0]);
        SessionOptions options =
            new SessionOptions(session.getSessionOptions().getIsolationLevel(),
                               session.getSessionOptions().getLocale(), custConfig);
        return instance.createSession(options, session.getUserStateHandler());
    }

    private static final String CLASS_NAME = LockService.class.getName();
    private static final ADFLogger sLogger = ADFLogger.createADFLogger(LockService.class);

    /**
     * Namespace root used to build every lock document path.
     */
    public static final String SERVICE_ID = "oracle.webcenter.lock";
    
    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private static final int DEFAULT_TIMEOUT = 1000 * 60 * 5;
    /**
     * Name of the system property that enables the single retry after a stale not-found result.
     */
    private static final String CHECK_STALE = "oracle.webcenter.lock.checkStale";
    
}
