/*
 * Backs a multi-page recovery wizard. It reads the object type, operation type, database status
 * and log mode held in the inherited RecoverObject state, and from them decides which train steps
 * appear, how many pages there are, which choices each selection list offers and what the review
 * page summarises. Labels come from localised resource bundles that the constructor loads for the
 * client locale, and most getters branch on plain string values such as "database", "pdbs",
 * "restore_recover" or "ARCHIVELOG". getFailureInfo fills m_failureInfo and the three link fields,
 * which the failure-summary getters then read, so it must run first on a page.
 * performRecoveryRemoteOps drives the remote-operations page and records its outcome in the error
 * and message fields.
 */
package oracle.sysman.db.util.rec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.MaintenanceMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.rec.idr.IdrController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.BmrDataSource;
import oracle.sysman.emo.util.rec.DatafileItem;
import oracle.sysman.emo.util.rec.RecoverObject;
import oracle.sysman.emo.util.rec.TablespaceItem;
import oracle.sysman.emo.util.rec.idr.IdrBean;
import oracle.sysman.emo.util.rec.idr.IdrException;

import org.apache.log4j.Category;

/**
 * Main bean for recovery wizard.
 */

public class RecoveryBean extends RecoverObject {

    /**
     * Writes error entries under the "em.util.rec" category; in this class only getAlMode and
     * performRecoveryRemoteOps log through it.
     */
    private static final Category m_logger = Category.getInstance("em.util.rec");

    /**
     * Created on the first call to getTablespacesDataSource and then reused; the data source is
     * given this bean and commonBundle.
     */
    private TablespacesDS tablespacesDataSource;     // table data source
    /**
     * Built lazily by getPdbsDataSource, which passes backupBundle rather than commonBundle,
     * unlike the tablespace and datafile sources.
     */
    private PdbsDS pdbsDataSource;     // table data source
    private DatafilesDS datafilesDataSource;         // table data source
    /**
     * Looked up by getBmrDataSource by name; when a field is null, that method builds a new
     * BmrDataSource and returns it without storing it here.
     */
    private BmrDataSource bmrDatafilesDataSource;    // table data source
    private BmrDataSource bmrTablespacesDataSource;  // table data source

    /**
     * Source of most wizard labels, titles and tips; getMsgBundle returns this same bundle.
     */
    private ResourceBundle recoveryBundle;           // recovery message bundle
    private ResourceBundle backupBundle;             // backup message bundle
    /**
     * Taken from the inherited getCommonMsgBundle, after setLocale has run, and not from NLSUtil
     * like the others. Used for the database, "not specified" and catalog labels.
     */
    private ResourceBundle commonBundle;             // common message bundle
    private ResourceBundle racBundle;                // RAC message bundle
    private ResourceBundle dbconfigBundle;           // dbconfig message bundle
    /**
     * Page flags with plain setters and getters; m_ignoreRelogin also changes the URL built by
     * getRestartDest.
     */
    private boolean m_showAdvBackupSelection = false;
    private boolean m_showAdvAltName = false;
    private boolean m_ignoreRelogin = false;
    /**
     * Resolved once, in the constructor, from the page info.
     */
    private String m_omsPerlPath = null;
    /**
     * Exposed to subclasses through getMaintenanceBundle.
     */
    private ResourceBundle maintenanceBundle;        // maintenance message bundle

    //STATE FOR REMOTE OPS PAGE
    private Hashtable m_errors = null;
    /**
     * When true, performRecoveryRemoteOps runs the home-directory check before the status check,
     * provided the database is DOWN and a repository connection exists.
     */
    private boolean m_init = false;
    /**
     * Message text from the last remote step that failed, or the notice set when a new home is
     * needed.
     */
    private String m_errMsg = null;
    /**
     * Outcome key of the last performRecoveryRemoteOps run, one of the string constants below.
     */
    private String m_remoteOpMsg = null;

    /**
     * Page outcome keys. performRecoveryRemoteOps stores ORACLE_HOME_ERROR, ORACLE_HOME_SUCCESS,
     * DB_STATUS_ERROR or FINISH_REMOTEOPS in m_remoteOpMsg; the CREDS keys are not set within this
     * class.
     */
    public static final String CREDS_ERROR = "CredsError";
    public static final String CREDS_OP_ERROR = "CredsOpError";
    public static final String CREDS_ERROR_SPFILE = "restoreSpfilePage";
    public static final String ORACLE_HOME_ERROR = "OracleHomeError";
    public static final String ORACLE_HOME_SUCCESS = "OracleHomeSuccess";
    public static final String DB_STATUS_ERROR = "dbStatusError";
    public static final String FINISH_REMOTEOPS = "finishRemoteOps";


    /**
     * Constructs a RecoveryBean instance.
     *
     * @param 	pageInfo	PageInfo object from servlet request
     */
    public RecoveryBean(PageInfo pageInfo) {
        // Every bundle below is resolved against this request, so labels follow the browser's
        // locale.
        HttpServletRequest request = pageInfo.getServletRequest();

        recoveryBundle = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        backupBundle = NLSUtil.getBundle(BackupMsg.class.getName(), request);
        racBundle = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
        dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

        // The stored client locale is what getPageTitle and getPITRFlashbackTIP later use for the
        // title bundle and the date format.
        setLocale(NLSUtil.getClientLocale(request));

        commonBundle = getCommonMsgBundle();
        maintenanceBundle = NLSUtil.getBundle(MaintenanceMsg.class.getName(), request);

        // The null second argument is passed as is to the remote-op helper.
        m_omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null);
    }

    /**
     * Gets an array of train links.
     * <BR>
     * The return value depends on object and operation type.
     *
     * @return	Array of link names
     */
    @SuppressWarnings("unchecked")
    public String[] getTrainLinks() {

        // Builds the train as object-specific steps followed by SCHEDULE and REVIEW, which every
        // path appends. For each object/operation pair named below, the link count equals
        // getMaxPageSequence; for example database with restore_recover and flashback on gives
        // PITR, FLASHBACK, RENAME, SCHEDULE, REVIEW, which is five links and five pages. Object
        // and operation types must be non-null, since equals is called on them directly.
        Vector vect = new Vector();
        String linkName = null;

        String objectType = getObjectType();
        String operationType = getOperationType();
        boolean enableFlashback = getEnableFlashback();

        // Whole database: the PITR and FLASHBACK steps depend only on the flashback flag, while
        // RENAME is added for every restore_recover and restore_only train.
        if (objectType.equals("database")) {
			if (operationType.equals("restore_recover")) {
				if (enableFlashback) {
					linkName = recoveryBundle.getString("PITR");
					vect.addElement(linkName);
					linkName = recoveryBundle.getString("FLASHBACK");
					vect.addElement(linkName);
				}
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);
			}
			else if (operationType.equals("restore_only")) {
				// The backup selection step appears only in ARCHIVELOG mode, so a NOARCHIVELOG
				// restore goes straight to RENAME.
				if (getAlMode().equals("ARCHIVELOG")) {
					linkName = recoveryBundle.getString("BACKUP");
					vect.addElement(linkName);
				}
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);

			}
			else if (operationType.equals("recover_only")) {
				if (enableFlashback) {
					linkName = recoveryBundle.getString("PITR");
					vect.addElement(linkName);
				}
			}
		}
		else if (objectType.equals("cdb_root")) {
			if (operationType.equals("restore_recover")) {
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);
			}
			else if (operationType.equals("restore_only")) {
				if (getAlMode().equals("ARCHIVELOG")) {
					linkName = recoveryBundle.getString("BACKUP");
					vect.addElement(linkName);
				}
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);

			}
		}
		else if (objectType.equals("pdbs")) {
			if (operationType.equals("restore_recover")) {
				linkName = recoveryBundle.getString("PDBS");
				vect.addElement(linkName);
				linkName = recoveryBundle.getString("PITR");
				vect.addElement(linkName);
				if (getEnableFlashback()) {
					linkName = recoveryBundle.getString("FLASHBACK");
					vect.addElement(linkName);
				}
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);
			}
			else if (operationType.equals("restore_only")) {
				linkName = recoveryBundle.getString("PDBS");
				vect.addElement(linkName);
				if(getAlMode().equals("ARCHIVELOG"))
				{
					linkName = recoveryBundle.getString("BACKUP");
					vect.addElement(linkName);
				}
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);

			}
			else if (operationType.equals("recover_only")) {
				linkName = recoveryBundle.getString("PDBS");
				vect.addElement(linkName);
				linkName = recoveryBundle.getString("PITR");
				vect.addElement(linkName);
			}
		}
		else if (objectType.equals("tablespaces")) {
			// A tablespace PITR step is offered only on 10g or later, with the database OPEN,
			// flashback enabled and TSPITR not supported, as the wizard's page flow does.
			if (operationType.equals("restore_recover")) {
				if (isDB10orHigher() && getDbStatus().equals("OPEN")
						&& !isTSPITRSupported() && enableFlashback) {
					linkName = recoveryBundle.getString("PITR");
					vect.addElement(linkName);
				}
				linkName = recoveryBundle.getString("TABLESPACES");
				vect.addElement(linkName);
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);

			}
			else if (operationType.equals("restore_only")) {
				linkName = recoveryBundle.getString("TABLESPACES");
				vect.addElement(linkName);
				linkName = recoveryBundle.getString("BACKUP");
				vect.addElement(linkName);
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);
			}
			else if (operationType.equals("recover_only")) {
				linkName = recoveryBundle.getString("TABLESPACES");
				vect.addElement(linkName);
			}
		}
		else if (objectType.equals("datafiles")) {
			if (operationType.equals("restore_recover")) {
				linkName = recoveryBundle.getString("DATAFILES");
				vect.addElement(linkName);
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);

			}
			else if (operationType.equals("restore_only")) {
				linkName = recoveryBundle.getString("DATAFILES");
				vect.addElement(linkName);
				linkName = recoveryBundle.getString("BACKUP");
				vect.addElement(linkName);
				linkName = recoveryBundle.getString("RENAME");
				vect.addElement(linkName);
				
			}
			else if (operationType.equals("recover_only")) {
				linkName = recoveryBundle.getString("DATAFILES");
				vect.addElement(linkName);
			}
			else if (operationType.equals("bmr")) {
			    linkName = recoveryBundle.getString("BLOCK_RECOVERY");
				vect.addElement(linkName);
				getBmrType();
				linkName = recoveryBundle.getString("CORRUPTED_BLOCKS");
				vect.addElement(linkName);
			}
			
		}
		else if (objectType.equals("spfile")) {
			linkName = recoveryBundle.getString("RESTORE_SPFILE");
			vect.addElement(linkName);
		}
		else {
			linkName = recoveryBundle.getString("RANGE");
			vect.addElement(linkName);
		}
		linkName = recoveryBundle.getString("SCHEDULE");
		vect.addElement(linkName);
		linkName = recoveryBundle.getString("REVIEW");
		vect.addElement(linkName);

		// Converts the Vector into an array of the same size, keeping insertion order.
		String[] links = new String[vect.size()];
		vect.copyInto(links);

		return links;	
    }

    /**
     * Gets max page sequence depending on object and operation type.
     *
     * @return	Maximum page sequence number
     */
    public int getMaxPageSequence() {
        // Returns the page count of the train built by getTrainLinks, one page per link, and the
        // two methods must change together. Example: pdbs restore_only in ARCHIVELOG mode has
        // PDBS, BACKUP, RENAME, SCHEDULE and REVIEW, hence 5; without ARCHIVELOG the BACKUP page
        // is gone and the result is 4.
        String objectType = getObjectType();
        String operationType = getOperationType();
        boolean enableFlashback = getEnableFlashback();

        if (objectType.equals("database")) {
            // With flashback, PITR and FLASHBACK add two pages to RENAME, SCHEDULE and REVIEW;
            // without it only those three remain.
            if (operationType.equals("restore_recover")) {
                if (enableFlashback) {
                    return 5;
                } else {
                    return 3;
                }
            } else if (operationType.equals("restore_only")) {
                if (getAlMode().equals("ARCHIVELOG")) {
                    return 4;
                } else {
                    return 3;
                }
            } else {
                if (enableFlashback) {
                    return 3;
                } else {
                    return 2; // no PITR page in train
                }
            }
        } else if (objectType.equals("cdb_root")) {
            if (operationType.equals("restore_recover")) {
                return 3;
            } else if (operationType.equals("restore_only")) {
                if (getAlMode().equals("ARCHIVELOG")) {
                    return 4;
                } else {
                    return 3;
                }
            } else {
                return 2; // no PITR page in train
            }
        } else if (objectType.equals("pdbs")) {
            // Six pages with flashback: PDBS, PITR, FLASHBACK, RENAME, SCHEDULE, REVIEW.
            if (operationType.equals("restore_recover")) {
                if (getEnableFlashback()) {
                    return 6;
                } else {
                    return 5;
                }
            } else if (operationType.equals("restore_only")) {
                if (getAlMode().equals("ARCHIVELOG")) {
                    return 5;
                } else {
                    return 4;
                }
            } else {
                return 4;
            }
        } else if (objectType.equals("tablespaces")) {
            if (operationType.equals("restore_recover")) {
                // This test matches the PITR condition in getTrainLinks. Keep
                // both in mind when either one is changed.
                if (isDB10orHigher() && getDbStatus().equals("OPEN") &&
                        !isTSPITRSupported() && enableFlashback) {
                    return 5;
                } else {
                    return 4;
                }
            } else if (operationType.equals("restore_only")) {
                // Tablespace restore_only always has five pages, since its BACKUP step does not
                // depend on the log mode.
                return 5;
            } else {
                return 3;
            }
        } else if (objectType.equals("datafiles")) {
            if (operationType.equals("restore_recover")) {
                return 4;
            } else if (operationType.equals("restore_only")) {
                return 5;
            } else if (operationType.equals("recover_only")) {
                return 3;
            } else {
                return 4;
            }
        } else {
            //all other object types
            return 3;
        }
    }

    /**
     * Gets a list of data objects for components object types.
     *
     * @return	List of object types
     */
    @SuppressWarnings("unchecked")
    public DataObjectList getAllObjectTypes() {

        // Each option is a DictionaryData with "text" for display and "value" for the object type
        // code that the other getters compare against. Whole database is always listed first.
        // Example: a non-CDB, non-PDB database in ARCHIVELOG mode with flashback off yields
        // database, datafiles, tablespaces and archivelogs.
        GenDataObjectList list = new GenDataObjectList(false);

        DictionaryData option = new DictionaryData();

        option.put("text", recoveryBundle.getString("WHOLE_DATABASE"));
        option.put("value", "database");
        list.addItem(option);

        //add pluggable databases as target
        if(isCDB() && !getDisableCdbNoarchivelog())
        {
            option = new DictionaryData();
            option.put("text", getMsgBundle().getString("PDBS"));
            option.put("value", "pdbs");
            list.addItem(option);
        }


        boolean isPdb = isPDB();

        // Datafile and tablespace recovery need ARCHIVELOG mode; archive logs are further hidden
        // inside a PDB.
        if (getAlMode().equals("ARCHIVELOG")) {
            option = new DictionaryData();
            option.put("text", recoveryBundle.getString("DATAFILES"));
            option.put("value", "datafiles");
            list.addItem(option);

            option = new DictionaryData();
            option.put("text", recoveryBundle.getString("TABLESPACES"));
            option.put("value", "tablespaces");
            list.addItem(option);

            if (!isPdb) {
                option = new DictionaryData();
                option.put("text", recoveryBundle.getString("ARCHIVELOGS"));
                option.put("value", "archivelogs");
                list.addItem(option);
            }
        }

        boolean enableFlashback = getEnableFlashback();

        // Flashback unlocks two more choices: tables, which also need an OPEN database at version
        // 10 or later, and transactions, which also need ARCHIVELOG mode. The transactions label
        // comes from the RAC bundle.
        if (enableFlashback) {
            if (getDbStatus().equals("OPEN") && isDB10orHigher()) {
                option = new DictionaryData();
                option.put("text", recoveryBundle.getString("TABLES"));
                option.put("value", "tables");
                list.addItem(option);
            }

            if (getAlMode().equals("ARCHIVELOG")) {
                option = new DictionaryData();
                option.put("text", racBundle.getString("TRANSACTIONS"));
                option.put("value", "transactions");
                list.addItem(option);
            }
        }

        return list;
    }

    /**
     * Returns true/false if jsp should show host creds
     */

    public boolean getShowHostCreds() {
        // Host credentials are hidden only for the two flashback-style object types, tables and
        // transactions. A null type means nothing has been chosen yet, and the credentials stay
        // visible.
        String objectType = getObjectType();
        if(objectType == null) // no object type chosen yet
            return true;

        return !objectType.equals("tables")  &&
          !objectType.equals("transactions");
    }

    /**
     * Gets a list of data objects for components operation types.
     *
     * @return	List of operation types
     */
    @SuppressWarnings("unchecked")
    public DataObjectList getAllOperationTypes() {

        // Tables always get the flashback and undrop choices, whatever the log mode. All other
        // types depend on ARCHIVELOG mode, and in NOARCHIVELOG mode the only choice is
        // restore_only. The object type must be non-null.
        GenDataObjectList list = new GenDataObjectList(false);

        String objectType = getObjectType();
        boolean enableFlashback = getEnableFlashback();

        if (objectType.equals("tables")) {
            DictionaryData option = new DictionaryData();
            option.put("text", recoveryBundle.getString("FLASHBACK_TABLES"));
            option.put("value", "flashback_table");
            list.addItem(option);
            option = new DictionaryData();
            option.put("text", recoveryBundle.getString("UNDROP_TABLES"));
            option.put("value", "undrop_table");
            list.addItem(option);

        } else {
            if (getAlMode().equals("ARCHIVELOG")) {
                // Archive logs have no operation choice here, so the list is returned empty.
                if (objectType.equals("archivelogs")) {
                    return list;
                }

                // This first option is filled only by the tablespace and datafile branches; for
                // transactions a new one replaces it, and for other types it is never added.
                DictionaryData option = new DictionaryData();
                //add "Restore & Recover", "Restore Only", "Recover Only" for
                //tablespaces and datafiles
                if (objectType.equals("tablespaces")) {
                    // Tablespace choices: the label of the first option and the tip of the second
                    // change with the flashback flag, and their values are always restore_recover,
                    // restore_only and recover_only.
                    if (enableFlashback) {
                        option.put("text", recoveryBundle.getString("RECOVER_TBS_OP1"));
                    } else {
                        option.put("text", recoveryBundle.getString("RECOVER_TBS_OP4"));
                    }
                    option.put("value", "restore_recover");
                    option.put("tip", recoveryBundle.getString("RECOVER_TBS_OP1_TIP"));
                    list.addItem(option);

                    option = new DictionaryData();
                    option.put("text", recoveryBundle.getString("RECOVER_TBS_OP2"));
                    option.put("value", "restore_only");
                    if (enableFlashback) {
                        option.put("tip", recoveryBundle.getString("RECOVER_TBS_OP2_TIP"));
                    } else {
                        option.put("tip", recoveryBundle.getString("RECOVER_TBS_OP3_TIP"));
                    }
                    list.addItem(option);

                    option = new DictionaryData();
                    option.put("text", recoveryBundle.getString("RECOVER_TBS_OP3"));
                    option.put("value", "recover_only");
                    list.addItem(option);
                } else if (objectType.equals("datafiles")) {
                    option.put("text", recoveryBundle.getString("RECOVER_DF_OP1"));
                    option.put("value", "restore_recover");
                    option.put("tip", recoveryBundle.getString("RECOVER_DF_OP1_TIP"));
                    list.addItem(option);

                    option = new DictionaryData();
                    option.put("text", recoveryBundle.getString("RECOVER_DF_OP2"));
                    option.put("value", "restore_only");
                    if (enableFlashback) {
                      option.put("tip", recoveryBundle.getString("RECOVER_DF_OP2_TIP"));
                    } else {
                      option.put("tip", recoveryBundle.getString("RECOVER_DF_OP3_TIP"));
                    }

                    list.addItem(option);
                    option = new DictionaryData();
                    option.put("text", recoveryBundle.getString("RECOVER_DF_OP3"));
                    option.put("value", "recover_only");
                    list.addItem(option);
                    // Block recovery is added only for datafiles on version 9.0.1 or later; it
                    // carries no tip.
                    if (isDB901orHigher()) {
                       option = new DictionaryData();
                       option.put("text", recoveryBundle.getString("BLOCK_RECOVERY"));
                       option.put("value", "bmr");
                       list.addItem(option);
                   }
                } else if (objectType.equals("transactions")) {
                    option = new DictionaryData();
                    option.put("text", recoveryBundle.getString("FLASHBACK_TRANSACTION"));
                    option.put("value", "flashback_txn");
                    list.addItem(option);

                }

            } else {
                // non AL database opened
                DictionaryData option = new DictionaryData();
                option.put("text", recoveryBundle.getString("RESTORE_ONLY"));
                option.put("value", "restore_only");
                list.addItem(option);
            }
        }
        return list;
    }

    /**
     * Defaults to showing the repair advisor. Once setShowDatabaseRepairAdvisor runs, the set flag
     * pins the value and the PageInfo getter stops recomputing it.
     */
    private boolean m_showDatabaseRepairAdvisor = true;
    private boolean m_showDatabaseRepairAdvisorSet = false;

    public void setShowDatabaseRepairAdvisor(boolean showDatabaseRepairAdvisor) {
        m_showDatabaseRepairAdvisor = showDatabaseRepairAdvisor;
        m_showDatabaseRepairAdvisorSet = true;
    }

    /**
     * Resolution order: an explicit setting wins, a PDB target gets false, a missing IdrBean gets
     * false, and otherwise the IdrBean's getShowIdr decides. The result is written back to the
     * field, so the no-argument getter returns the last value computed or set.
     */
    public boolean getShowDatabaseRepairAdvisor(PageInfo pageInfo) {
        if (m_showDatabaseRepairAdvisorSet) {
            return m_showDatabaseRepairAdvisor;
        }
        if((isPDB())) {
           m_showDatabaseRepairAdvisor = false;
           return m_showDatabaseRepairAdvisor;
        }

        IdrBean idrBean = getIdrBean(pageInfo);
        if (idrBean == null) // no IDR bean available
        {
            m_showDatabaseRepairAdvisor = false;
        }
        else {
            m_showDatabaseRepairAdvisor = idrBean.getShowIdr();


        }

        return m_showDatabaseRepairAdvisor;
    }

    public boolean getShowDatabaseRepairAdvisor() {
        return m_showDatabaseRepairAdvisor;
    }


    /**
     * A null value means no failures are known; getFailureInfo also stores null when every count
     * is "0" or the query fails.
     */
    private IdrBean.IdrFailureInfo m_failureInfo = null;

    public boolean getFailuresDetected() {
        return (m_failureInfo != null);
    }

    public boolean getNoFailuresDetected() {
        return (m_failureInfo == null);
    }

    /**
     * The query runs only when isTargetRoleHAPrived is true; otherwise the failure info from an
     * earlier call is kept. Counts are strings, and an all-"0" result is folded into null so that
     * getNoFailuresDetected reports true. Example: counts "2", "0", "1" keep the info and, below,
     * set the critical and low link targets while the high target stays null.
     */
    public IdrBean.IdrFailureInfo getFailureInfo(PageInfo pageInfo) {
        if (isTargetRoleHAPrived()) {
            try {
                String role = getTargetRole();
                m_failureInfo = IdrBean.getFailureInfo(getTargetConnection(), role);
                if ((m_failureInfo != null) &&
                    "0".equals(m_failureInfo.criticalFailures) &&
                    "0".equals(m_failureInfo.highFailures) &&
                    "0".equals(m_failureInfo.lowFailures))
                {
                    m_failureInfo = null;
                }
            }
            catch (IdrException ie) {
                m_failureInfo = null;
            }
        }
        // A link target is set only for a severity with a nonzero count. Links set on earlier
        // calls are cleared first.
        m_criticalDest = m_highDest = m_lowDest = null;
        if (m_failureInfo != null) {
            if (!"0".equals(m_failureInfo.criticalFailures))
                m_criticalDest = "javascript:submitForm('foo', true, {'event':'databaseRepairCritical'})";
            if (!"0".equals(m_failureInfo.highFailures))
                m_highDest = "javascript:submitForm('foo', true, {'event':'databaseRepairHigh'})";
            if (!"0".equals(m_failureInfo.lowFailures))
                m_lowDest = "javascript:submitForm('foo', true, {'event':'databaseRepairLow'})";
        }

        return m_failureInfo;
    }

    /**
     * Formats the three counts into the IDR_FAILURE_SUMMARY pattern as arguments 0, 1 and 2, in
     * the order critical, high, low; it is empty when no failures are known.
     */
    public String getFailureSummary() {
        if (m_failureInfo == null) {
            return "";
        }
        MessageFormat msgFmt = new MessageFormat(recoveryBundle.getString("IDR_FAILURE_SUMMARY"));
        Object []args = {m_failureInfo.criticalFailures,
                         m_failureInfo.highFailures,
                         m_failureInfo.lowFailures};
        return msgFmt.format(args);
    }

    /**
     * Each per-severity getter returns the raw count string, or "" when no failure info is held.
     */
    public String getFailureSummaryCritical() {
        if (m_failureInfo == null) {
            return "";
        }
        return m_failureInfo.criticalFailures;
    }

    public String getFailureSummaryHigh() {
        if (m_failureInfo == null) {
            return "";
        }
        return m_failureInfo.highFailures;
    }

    public String getFailureSummaryLow() {
        if (m_failureInfo == null) {
            return "";
        }
        return m_failureInfo.lowFailures;
    }

    /**
     * Link targets for each severity. Only getFailureInfo sets them, so they stay null until that
     * method has run on the page.
     */
    private String m_criticalDest = null;
    private String m_highDest = null;
    private String m_lowDest = null;

    public String getFailureSummaryCriticalDest() {
        return m_criticalDest;
    }

    public String getFailureSummaryHighDest() {
        return m_highDest;
    }

    public String getFailureSummaryLowDest() {
        return m_lowDest;
    }

    /**
     * True only when failure info exists and carries a description, so the page can hide an empty
     * description area.
     */
    public boolean getShowFailureDescription() {
        if (m_failureInfo == null) {
            return false;
        }
        return (m_failureInfo.failureDescription != null);
    }

    public String getFailureDescription() {
        if (m_failureInfo == null) {
            return "";
        }
        return m_failureInfo.failureDescription;
    }

    private IdrBean m_idrBean = null;

    /**
     * Fetched from IdrController once and then reused by this bean; a null result is not cached,
     * so the lookup is retried on the next call.
     */
    public IdrBean getIdrBean(PageInfo pageInfo) {
        if (m_idrBean == null) {
            m_idrBean = IdrController.getIdrBean(pageInfo);
        }
        return m_idrBean;
    }


    /**
     * return true if should show database recovery page on accessing target
     *
     * <BR>Possible reasons to true
     * 1) target connection, or
     * 2) target status is not OPEN
     *
     */
    public boolean getShowDatabaseRecovery()
    {
        // Returns false only when there is no target connection and the status is OPEN. Example:
        // an OPEN database reached without a target connection hides the page, while a MOUNTED one
        // shows it.
        if ((getTargetConnection() == null) && (getDbStatus().equals("OPEN")))
            return false;
        else
            return true;
    }

    /**
     * return true if should show object recovery page (i.e. pdb/tbs/df recovery page)
     */
    public boolean getShowObjectRecovery()
    {
        // Object recovery needs a target connection and no restored control file. In NOARCHIVELOG
        // mode it also needs a status other than MOUNTED and version 10 or later; ARCHIVELOG
        // databases pass once the first two checks hold.
        if(getTargetConnection() == null) return false;

        if(getControlfileRestored()) return false;

        if(getAlMode().equals("NOARCHIVELOG"))
        {
            if(getDbStatus().equals("MOUNTED"))
                return false;

            if(!isDB10orHigher())
                return false;
        }

        return true;
    }

    public boolean getIgnoreRelogin() {
        return m_ignoreRelogin;
    }

    public void setIgnoreRelogin(boolean ignore) {
        m_ignoreRelogin = ignore;
    }

    /**
     * Three tips: version 10 or later with usable flashback, version 10 or later without it, and
     * older versions. The isFlashbackUsable override below makes a disabled flashback flag count
     * as unusable.
     */
    public String getWholeDBOp1Tip() {
        if (isDB10orHigher()) {
            if (isFlashbackUsable()) {
                return (recoveryBundle.getString("RECOVER_WDB_OP1_TIP_10FLSH"));
            } else {
                return (recoveryBundle.getString("RECOVER_WDB_OP1_TIP_10"));
            }
        }
        return (recoveryBundle.getString("RECOVER_WDB_OP1_TIP_PRE10"));
    }

    /**
     * Builds name/value rows for the summary shown before the wizard: database name, object type,
     * operation type and, when getUseRC is true, two more rows from getRcUsername and
     * getRcDatabase. Unlisted object types fall through to the SPFILE label, and unlisted
     * operations such as bmr to the BLOCK_RECOVERY label.
     */
    public DataObjectList getFrontLoadSummary() {

        GenDataObjectList list = new GenDataObjectList(false);

        DictionaryData option = new DictionaryData();
        option.put("name", commonBundle.getString("DATABASE"));
        option.put("value", getTargetName());
        list.addItem(option);

        option = new DictionaryData();
        option.put("name", recoveryBundle.getString("OBJ_TYPE_COL"));
        String objectType = getObjectType();
        if (objectType.equals("database")) {
            option.put("value", recoveryBundle.getString("WHOLE_DATABASE"));
        } else if (objectType.equals("cdb_root")) {
            option.put("value", recoveryBundle.getString("CDB_ROOT"));
        } else if (objectType.equals("datafiles")) {
            option.put("value", recoveryBundle.getString("DATAFILES"));
        } else if (objectType.equals("pdbs")) {
            option.put("value", recoveryBundle.getString("PDBS"));
        } else if (objectType.equals("tablespaces")) {
            option.put("value", recoveryBundle.getString("TABLESPACES"));
        } else if (objectType.equals("archivelogs")) {
            option.put("value", recoveryBundle.getString("ARCHIVELOGS"));
        } else if (objectType.equals("controlfile")) {
            option.put("value", recoveryBundle.getString("CONTROLFILE"));
        } else {
            option.put("value", recoveryBundle.getString("SPFILE"));
        }
        list.addItem(option);

        option = new DictionaryData();
        option.put("name", recoveryBundle.getString("OPERATION_TYPE"));
        String operationType = getOperationType();
        if (operationType.equals("restore_recover")) {
            option.put("value", recoveryBundle.getString("RESTORE_RECOVER"));
        } else if (operationType.equals("restore_only")) {
            option.put("value", recoveryBundle.getString("RESTORE_ONLY"));
        } else if (operationType.equals("recover_only")) {
            option.put("value", recoveryBundle.getString("RECOVER_ONLY"));
        } else {
            option.put("value", recoveryBundle.getString("BLOCK_RECOVERY"));
        }
        list.addItem(option);

        if (getUseRC()) {
            option = new DictionaryData();
            option.put("name", commonBundle.getString("RC_USERNAME"));
            option.put("value", getRcUsername());
            list.addItem(option);

            option = new DictionaryData();
            option.put("name", commonBundle.getString("RC_DB"));
            option.put("value", getRcDatabase());
            list.addItem(option);
        }
        return list;
    }

    /**
     * Gets a list of data objects for all backup tags.
     *
     * @return	List of the backup tags
     */
    @SuppressWarnings("unchecked")
    public DataObjectList getAllBackupTags() {

        // Each tag serves as both display text and submitted value, kept in the order
        // getBackupTags returns.
        String[] backupTags = getBackupTags();
        GenDataObjectList list = new GenDataObjectList(false);

        for (int i = 0; i < backupTags.length; i++) {
            DictionaryData option = new DictionaryData();
            option.put("text", backupTags[i]);
            option.put("value", backupTags[i]);
            list.addItem(option);
        }
        return list;

    }

    /**
     * The oldest flashback time is formatted as a medium date in the client locale and passed as
     * argument 0; the oldest SCN, boxed as a Long, is argument 1.
     */
    public String getPITRFlashbackTIP() {

        StringBuffer dtStr = new StringBuffer();
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());

        dtStr.append(formatter.format(getOldestFlashbackTimeByDate()));
        Object[] args = new Object[]{
            dtStr.toString(), new Long(getOldestFlashbackSCN())
        };
        return MessageFormat.format(recoveryBundle.getString("PITR_FLASHBACK_TIP"), args);
    }

    /**
     * Created once and reused, so table state such as selections lives as long as this bean.
     */
    public TablespacesDS getTablespacesDataSource() {
        if (tablespacesDataSource == null) {
            tablespacesDataSource = new TablespacesDS(this, commonBundle);
        }

        return tablespacesDataSource;
    }

    public PdbsDS getPdbsDataSource()
    {
        if (pdbsDataSource == null){
            pdbsDataSource = new PdbsDS(this, backupBundle);
        }
        return pdbsDataSource;
    }

    public DatafilesDS getDatafilesDataSource() {
        if (datafilesDataSource == null) {
            datafilesDataSource = new DatafilesDS(this, commonBundle);
        }

        return datafilesDataSource;
    }

    /**
     * Any name other than "bmrDatafilesDataSource" selects the tablespace source. The name is also
     * passed to the new BmrDataSource when one has to be built, and must be non-null.
     */
    public BmrDataSource getBmrDataSource(String dsName) {
        BmrDataSource ds = null;
        if (dsName.equals("bmrDatafilesDataSource")) {
            ds = bmrDatafilesDataSource;
        } else {
            ds = bmrTablespacesDataSource;
        }

        if (ds == null) {
            ds = new BmrDataSource(this, recoveryBundle, dsName);
        }

        return ds;
    }

    public ResourceBundle getMsgBundle() {
        return recoveryBundle;
    }

    protected ResourceBundle getMaintenanceBundle() {
        return maintenanceBundle;
    }


    /**
     * Gets the description for the job.
     *
     * @return Job description
     */

    public String getJobDescription() {
        // Joins the object label and the operation label with a space. Example: tablespaces with
        // restore_only gives the TABLESPACES text, a space and the RESTORE_ONLY text. Unlisted
        // types add nothing, so bmr contributes no operation label and spfile starts the text with
        // a space.
        String objectType = getObjectType();
        String operationType = getOperationType();
        String desc = "";

        if (objectType.equals("database")) {
            desc += recoveryBundle.getString("WHOLE_DATABASE");
        } else if(objectType.equals("cdb_root")) {
            desc += recoveryBundle.getString("CDB_ROOT");
        } else if(objectType.equals("pdbs")) {
            desc += recoveryBundle.getString("PDBS");
        } else if (objectType.equals("tablespaces")) {
            desc += recoveryBundle.getString("TABLESPACES");
        } else if (objectType.equals("datafiles")) {
            desc += recoveryBundle.getString("DATAFILES");
        } else if (objectType.equals("archivelogs")) {
            desc += recoveryBundle.getString("ARCHIVELOGS");
        }

        if (operationType.equals("restore_recover")) {
            // getUseFlashback is a string, and only exactly "true" selects the flashback label.
            if ("true".equals(getUseFlashback())) {
                desc += " " + recoveryBundle.getString("FLASHBACK");
            } else {
                desc += " " + recoveryBundle.getString("RESTORE_RECOVER");
            }
        } else if (operationType.equals("restore_only")) {
            desc += " " + recoveryBundle.getString("RESTORE_ONLY");
        } else if (operationType.equals("recover_only")) {
            desc += " " + recoveryBundle.getString("RECOVER_ONLY");
        }
        return desc;
    }

    /**
     * Gets the summary data objects for Review Page (1st column).
     *
     * @return	All summary data objects.
     */

    public DataObjectList getSummary() {
        // The RMAN script is regenerated on every call, as getScriptSummary also does, before the
        // summary rows are built.
        generateRmanScript();

        GenDataObjectList list = new GenDataObjectList(false);

        // restore_recover and recover_only share the recover summary; any operation not listed,
        // such as bmr, goes to the block recovery summary.
        if (getOperationType().equals("restore_recover")) {
            list = getRecoverSummary(list);
        } else if (getOperationType().equals("restore_only")) {
            list = getRestoreSummary(list);
        } else if (getOperationType().equals("recover_only")) {
            list = getRecoverSummary(list);
        }
        else {
            list = getBMRSummary(list);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public GenDataObjectList getRestoreSummary(GenDataObjectList list) {

        // Archive logs summarise their range instead. Other objects show the chosen backup: the
        // most recent one, a named tag, or for a point in time the until value, but only when
        // getUseFlashback is exactly "false"; with flashback no backup row is added.
        if (getObjectType().equals("archivelogs")) {
            list = getRestoreALSummary(list);
        } else {
            if (getPitrType().equals("recent")) {
                DictionaryData option = new DictionaryData();
                option.put("name", recoveryBundle.getString("BACKUP"));
                option.put("value", recoveryBundle.getString("MOST_RECENT_BACKUP"));
                list.addItem(option);
            } else if (getPitrType().equals("tag")) {
                DictionaryData option = new DictionaryData();
                option.put("name", recoveryBundle.getString("BACKUP"));
                option.put("value", MessageFormat.format(recoveryBundle.getString("BACKUP_TAG_NAME"), new String[]{getBackupTag()}));
                list.addItem(option);
            } else // pitr
            {
                if ("false".equals(getUseFlashback())) {
                    DictionaryData option = new DictionaryData();
                    option.put("name", recoveryBundle.getString("BACKUP"));
                    option.put("value", recoveryBundle.getString("PITR_BACKUP"));
                    list.addItem(option);

                    String rangeType = getRangeType();
                    if (rangeType.equals("time")) {
                        option = new DictionaryData();
                        option.put("name", recoveryBundle.getString("TIME_LABEL"));
                        option.put("value", getDate(getUntilTime()) + " " + getTime(getUntilTime()));
                        list.addItem(option);
                    } else if (rangeType.equals("restore_point")) {
                        option = new DictionaryData();
                        option.put("name", recoveryBundle.getString("RESTORE_POINT"));
                        option.put("value", "" + getRestorePointNameUnquoted());
                        list.addItem(option);

                    } else if (rangeType.equals("scn")) {
                        option = new DictionaryData();
                        option.put("name", recoveryBundle.getString("SCN_LABEL"));
                        option.put("value", "" + getUntilSCN());
                        list.addItem(option);
                    } else {
                        // Any range type other than time, restore_point or scn is treated as a log
                        // sequence. The thread row appears only for threads above 1.
                        option = new DictionaryData();
                        option.put("name", recoveryBundle.getString("LOGSEQ_LABEL"));
                        option.put("value", "" + getUntilLogSeq());
                        list.addItem(option);

                        if (getThread() > 1) {
                            option = new DictionaryData();
                            option.put("name", recoveryBundle.getString("THREAD_LABEL"));
                            option.put("value", "" + getThread());
                            list.addItem(option);
                        }
                    }
                }
            }
            // The OMF rename row is added when renaming is OMF, except for a point-in-time restore
            // of tablespaces. Example: tablespaces with a "tag" PITR type and OMF still get the
            // row.
            if ((!getPitrType().equals("point_in_time") || !getObjectType().equals("tablespaces")) && getRenameType().equals("OMF")) {
                DictionaryData option = new DictionaryData();
                option.put("name", recoveryBundle.getString("RENAME"));
                option.put("value", recoveryBundle.getString("RENAME_YES_OMF"));
                list.addItem(option);
            }
        }
        return list;
    }

    /**
     * Applies getCommonDir to the datafile names first through renameFilesWithDir, then lists the
     * new name of each selected datafile, one per line, each followed by a newline.
     */
    public String getRenameSummary() {
        String dfStr = "";
        renameFilesWithDir(getCommonDir());
        DatafileItem[] datafiles = getDatafiles();
        for (int i = 0; i < datafiles.length; i++) {
            if (datafiles[i].getSelected()) {
                dfStr += datafiles[i].getNewName() + "\n";
            }
        }
        return dfStr;
    }

    @SuppressWarnings("unchecked")
    public GenDataObjectList getRecoverSummary(GenDataObjectList list) {
        // "recent" means recovery to the current time and adds one row. Any other PITR type adds a
        // past-time row plus the until value of the chosen range type.
        if (getPitrType().equals("recent")) {
            DictionaryData option = new DictionaryData();
            option.put("name", recoveryBundle.getString("PITR"));
            option.put("value", recoveryBundle.getString("PITR_CURRENT"));
            list.addItem(option);
        } else {
            DictionaryData option = new DictionaryData();
            option.put("name", recoveryBundle.getString("PITR"));
            option.put("value", recoveryBundle.getString("PITR_PAST"));
            list.addItem(option);

            String rangeType = getRangeType();
            if (rangeType.equals("time")) {
                option = new DictionaryData();
                option.put("name", recoveryBundle.getString("TIME_LABEL"));
                option.put("value", getDate(getUntilTime()) + " " + getTime(getUntilTime()));
                list.addItem(option);
            } else if (rangeType.equals("restore_point")) {
                option = new DictionaryData();
                option.put("name", recoveryBundle.getString("RESTORE_POINT"));
                option.put("value", "" + getRestorePointNameUnquoted());
                list.addItem(option);
            } else if (rangeType.equals("scn")) {
                option = new DictionaryData();
                option.put("name", recoveryBundle.getString("SCN_LABEL"));
                option.put("value", "" + getUntilSCN());
                list.addItem(option);
            } else {
                option = new DictionaryData();
                option.put("name", recoveryBundle.getString("LOGSEQ_LABEL"));
                option.put("value", "" + getUntilLogSeq());
                list.addItem(option);

                if (getThread() > 1) {
                    option = new DictionaryData();
                    option.put("name", recoveryBundle.getString("THREAD_LABEL"));
                    option.put("value", "" + getThread());
                    list.addItem(option);
                }
            }
        }

        return list;
    }


    @SuppressWarnings("unchecked")
    public GenDataObjectList getRestoreALSummary(GenDataObjectList list) {
        // The "from" value is always shown. The "until" row depends on the matching getUseUntil
        // flag, and the thread row appears only for log sequence ranges with a thread above 1.
        String rangeType = getRangeType();
        if (rangeType.equals("time")) {
            DictionaryData option = new DictionaryData();

            option.put("name", recoveryBundle.getString("FROM_LABEL") + " " + recoveryBundle.getString("TIME_LABEL"));
            option.put("value", getDate(getFromTime()) + " " + getTime(getFromTime()));
            list.addItem(option);
            if (getUseUntilTime()) {
                option = new DictionaryData();
                option.put("name", recoveryBundle.getString("UNTIL_LABEL") + " " + recoveryBundle.getString("TIME_LABEL"));
                option.put("value", getDate(getUntilTime()) + " " + getTime(getUntilTime()));
                list.addItem(option);
            }
        } else if (rangeType.equals("scn")) {
            DictionaryData option = new DictionaryData();
            option.put("name", recoveryBundle.getString("FROM_LABEL") + " " + recoveryBundle.getString("SCN_LABEL"));
            option.put("value", "" + getFromSCN());
            list.addItem(option);
            if (getUseUntilSCN()) {
                option = new DictionaryData();
                option.put("name", recoveryBundle.getString("UNTIL_LABEL") + " " + recoveryBundle.getString("SCN_LABEL"));
                option.put("value", "" + getUntilSCN());
                list.addItem(option);
            }
        } else {
            DictionaryData option = new DictionaryData();

            option.put("name", recoveryBundle.getString("FROM_LABEL") + " " + recoveryBundle.getString("LOGSEQ_LABEL"));
            option.put("value", "" + getFromLogSeq());
            list.addItem(option);
            if (getUseUntilLogSeq()) {
                option = new DictionaryData();
                option.put("name", recoveryBundle.getString("UNTIL_LABEL") + " " + recoveryBundle.getString("LOGSEQ_LABEL"));
                option.put("value", "" + getUntilLogSeq());
                list.addItem(option);
            }
            if (getThread() > 1) {
                option = new DictionaryData();
                option.put("name", recoveryBundle.getString("THREAD_LABEL"));
                option.put("value", "" + getThread());
                list.addItem(option);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public GenDataObjectList getBMRSummary(GenDataObjectList list) {
        // Three layouts: a single corruption-list row, one row per datafile with block numbers, or
        // one row per tablespace with block addresses. In the last two, only the first row carries
        // a label and later rows have an empty name. Example: datafiles 4 with "12,13" and 7 with
        // "" give one row, "datafile 4 block 12,13".
        String bmrType = getBmrType();
        if (bmrType.equals("corruption_list")) {
            DictionaryData option = new DictionaryData();
            option.put("name", "");
            option.put("value", recoveryBundle.getString("CORRUPTION_LIST")); 
            list.addItem(option);
        }
        else if (bmrType.equals("block_id")) {
            boolean bFirst = true;
            DatafileItem[] datafiles = getDatafiles();
            for (int i=0; i < datafiles.length; i++) {
              if ((datafiles[i].getBlockNums() != null) &&
                  (datafiles[i].getBlockNums().length() > 0))
              {
                DictionaryData option = new DictionaryData();
                if (bFirst) {
                    option.put("name", recoveryBundle.getString("BLOCK_IDS"));
                    bFirst = false;
                }
                else {
                    option.put("name", "");
                }
                option.put("value", "datafile " + datafiles[i].getFileNum() +
                           " block " + datafiles[i].getBlockNums());
                list.addItem(option);
              }
            }
        }
        else {// block addresses
             boolean bFirst = true;
             TablespaceItem[] tablespaces = getTablespaces();
             for (int i=0; i < tablespaces.length; i++) {
                if (tablespaces[i].getDBAs() != null &&
                  tablespaces[i].getDBAs().length() > 0)
                {
                    DictionaryData option = new DictionaryData();
                    if (bFirst) {
                        option.put("name", recoveryBundle.getString("BLOCK_ADDRESSES"));
                        bFirst = false;
                    }
                    else {
                        option.put("name", "");
                    }
                    // The PDB name prefixes the row only on a CDB and only when it is non-empty;
                    // otherwise the plain tablespace form is used.
                    String pdbName = null;
                    if(isCDB()){
                        pdbName = tablespaces[i].getPDBName();
                    }
                    if(pdbName != null && !pdbName.equals(""))
                    {
                        option.put("value", pdbName + " tablespace " + tablespaces[i].getTSNum() +
                                   " dba " + tablespaces[i].getDBAs());
                    }
                    else{
                        option.put("value", "tablespace " + tablespaces[i].getTSNum() +
                                   " dba " + tablespaces[i].getDBAs());
                     }

                    list.addItem(option);
                 }
            }
        }
        return list;
    }


    /**
     * Gets the summary data objects for Review Page (2nd column - Rman Script).
     *
     * @return	All summary data objects.
     */
    @SuppressWarnings("unchecked")
    public DataObjectList getScriptSummary() {
        // One row holding the whole freshly generated script as its value.
        GenDataObjectList list = new GenDataObjectList(false);
        generateRmanScript();

        DictionaryData option = new DictionaryData();
        option.put("name", recoveryBundle.getString("RMAN_SCRIPT"));
        option.put("value", getRmanScript());
        list.addItem(option);

        return list;
    }

    /**
     * Joins the fully qualified names of selected tablespaces with ", " and cuts the last two
     * characters. Example: USERS and TOOLS give "USERS, TOOLS, ", trimmed to "USERS, TOOLS". At
     * least one tablespace must be selected, or the substring bounds go negative.
     */
    public String getTablespacesSummary() {

        String tsStr = "";
        TablespaceItem[] tablespaces = getTablespaces();
        for (int i = 0; i < tablespaces.length; i++) {
            if (tablespaces[i].getSelected()) {
                tsStr += tablespaces[i].getFullyQualifiedName(null) + ", ";
            }
        }

        return tsStr.substring(0, tsStr.length() - 2);
    }

    /**
     * Lists the current names of selected datafiles, one per line, whereas getRenameSummary lists
     * their new names.
     */
    public String getDatafilesSummary() {
        String dfStr = "";
        DatafileItem[] datafiles = getDatafiles();
        for (int i = 0; i < datafiles.length; i++) {
            if (datafiles[i].getSelected()) {
                dfStr += datafiles[i].getName() + "\n";
            }
        }
        return dfStr;
    }


    public String getDestination() {
        return ("/console/database/rec/recovery");
    }

    /**
     * With ignoreRelogin set, the restart URL carries ignoreRelogin=true as a second parameter.
     */
    public String getRestartDest() {
        if (getIgnoreRelogin()) {
            return ("/console/database/rec/recovery?event=restart&ignoreRelogin=true");
        }
        return ("/console/database/rec/recovery?event=restart");
    }

    public String getRestartDestText() {
        return (recoveryBundle.getString("BACK_TO_OBJECT"));
    }

    public String getPageTitle(String msgID) {
        Object[] args = new Object[1];
        args[0] = recoveryBundle.getString(msgID);
        // The page title wraps the localised message in the SDK TITLE pattern as argument 0. That
        // pattern's bundle is loaded with the client locale.
        return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
    }

    /**
     * The spfile or control file variant is picked by isSpfileRestore, that is by a CLOSED or DOWN
     * status; every other status gives the control file version.
     */
    public String getFilePageTitle() {
        if (isSpfileRestore()) {
            return getPageTitle("RECOVERY_RESTORE_SPFILE");
        } else {
            return getPageTitle("RECOVERY_RESTORE_CONTROLFILE");
        }
    }

    public String getFilePageHeader() {
        if (isSpfileRestore()) {
            return recoveryBundle.getString("RECOVERY_RESTORE_SPFILE");
        } else {
            return recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE");
        }
    }

    /**
     * The literal "spfile" or "controlfile" is passed as argument 0 of DATABASE_INFO and is not
     * translated.
     */
    public String getFilePageIntro() {
        String msg = null;
        if (isSpfileRestore()) {
            msg = MessageFormat.format(recoveryBundle.getString("DATABASE_INFO"), new String[]{"spfile"});
        } else {
            msg = MessageFormat.format(recoveryBundle.getString("DATABASE_INFO"), new String[]{"controlfile"});
        }
        return msg;
    }

    public String getFileNameIntro() {
        if (isSpfileRestore()) {
            return recoveryBundle.getString("RENAME_SPFILE");
        } else {
            return recoveryBundle.getString("RENAME_CONTROLFILE");
        }
    }

    /**
     * A PDB always gets bounceDb. Otherwise CLOSED or DOWN gives restoreSpfile, STARTED gives
     * restoreControlfile, and other states such as OPEN or MOUNTED give bounceDb.
     */
    public String getFilePageEvent() {
        if(isPDB()) return "bounceDb";

        String status = getDbStatus();

        if (isSpfileRestore(status)) {
            return "restoreSpfile";
        } else if (status.equals("STARTED")) {
            return "restoreControlfile";
        } else {
            return "bounceDb";
        }
    }

    public boolean getShowJob() {

        // In embedded DB Console mode a job is shown only for a validate-only restore on an OPEN
        // database, or for the "archivelogs" object type.
        if (getEmbeddedDBConsoleMode()) {
            if ((getOperationType().equals("restore_only")) && getRestoreValidate() && getDbStatus().equals("OPEN")) {
                return true;
            } else if (getObjectType().equals("archivelogs")) {
                return true;
            } else {
                return false;
            }
        }


        // Outside embedded mode a job needs a repository connection, and spfile and control file
        // restores never show one.
        if (getRepConnection() == null) {
            return false;
        } else {
            if (getObjectType().equals("spfile") ||
                getObjectType().equals("controlfile")) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The title getters below all choose a database, PDB or generic message key; cdb_root and
     * other types get the generic one.
     */
    public String getPITRPageTitle() {
        if (getObjectType().equals("database"))
            return (recoveryBundle.getString("RECOVERY_DB_PITR"));
        else if (getObjectType().equals("pdbs"))
            return (recoveryBundle.getString("RECOVERY_PDB_PITR"));
        else
            return (recoveryBundle.getString("RECOVERY_PITR"));
    }

    public String getRenamePageTitle() {
        if (getObjectType().equals("database"))
            return (recoveryBundle.getString("RECOVERY_DB_RENAME"));
        else if (getObjectType().equals("pdbs"))
            return (recoveryBundle.getString("RECOVERY_PDB_RENAME"));
        else
            return (recoveryBundle.getString("RECOVERY_RENAME"));
    }

    public String getBackupPageTitle() {
        if (getObjectType().equals("database"))
            return (recoveryBundle.getString("RECOVERY_DB_BACKUP"));
        else if (getObjectType().equals("pdbs"))
            return (recoveryBundle.getString("RECOVERY_PDB_BACKUP"));
        else
            return (recoveryBundle.getString("RECOVERY_BACKUP"));
    }

    public String getSchedulePageTitle() {
        if (getObjectType().equals("database"))
            return (recoveryBundle.getString("RECOVERY_DB_SCHEDULE"));
        else if (getObjectType().equals("pdbs"))
            return (recoveryBundle.getString("RECOVERY_PDB_SCHEDULE"));
        else
            return (recoveryBundle.getString("RECOVERY_SCHEDULE"));
    }

    public String getReviewPageTitle() {
        if (getObjectType().equals("database"))
            return (recoveryBundle.getString("RECOVERY_DB_REVIEW"));
        else if (getObjectType().equals("pdbs"))
            return (recoveryBundle.getString("RECOVERY_PDB_REVIEW"));
        else
            return (recoveryBundle.getString("RECOVERY_REVIEW"));
    }

    public String getRecoveryScriptPageTitle() {
        if (getObjectType().equals("database"))
            return (recoveryBundle.getString("RECOVERY_DB_REVIEW_RMAN_SCRIPT"));
        else if (getObjectType().equals("pdbs"))
            return (recoveryBundle.getString("RECOVERY_PDB_REVIEW_RMAN_SCRIPT"));
        else
            return (recoveryBundle.getString("RECOVERY_REVIEW_RMAN_SCRIPT"));
    }

    /**
     * Each display getter falls back to NOT_SPECIFIED: names when null or empty, and the DBID when
     * it is 0.
     */
    public String getDbUniqueNameForDisplay() {
        String name = getDbUniqueName();
        if (name != null && name.length() > 0) {
            return (name);
        } else {
            return (commonBundle.getString("NOT_SPECIFIED"));
        }
    }

    public String getDbidForDisplay() {
        if (getDbid() != 0L) {
            return ("" + getDbid());
        } else {
            return (commonBundle.getString("NOT_SPECIFIED"));
        }
    }

    public String getRecoveryAreaForDisplay() {
        String name = getRecoveryArea();
        if (name != null && name.length() > 0) {
            return (name);
        } else {
            return (commonBundle.getString("NOT_SPECIFIED"));
        }
    }

    /**
     * OPEN in ARCHIVELOG mode gives the AL bounce tip, and OPEN in NOARCHIVELOG mode a PDB or
     * database tip. MOUNTED always uses the database NOARCHIVELOG tip. CLOSED or DOWN asks to
     * confirm an spfile restore, and any other status, such as STARTED, a control file restore.
     */
    public String getRestoreConfirmMsg() {
        String msg = null;
        String status = getDbStatus();

        if (status.equals("OPEN")) {
            if (getAlMode().equals("ARCHIVELOG")) {
                msg = recoveryBundle.getString("BOUNCE_DB_AL_TIP");
            } else {
                if (isPDB()) {
                    msg = recoveryBundle.getString("BOUNCE_PDB_NOAL_TIP");
                } else {
                    msg = recoveryBundle.getString("BOUNCE_DB_NOAL_TIP");
                }
            }
        } else if (status.equals("MOUNTED")) {
            msg = recoveryBundle.getString("BOUNCE_DB_NOAL_TIP");
        } else {
            if (isSpfileRestore(status)) {
                msg = MessageFormat.format(recoveryBundle.getString("RESTORE_CONFIRM"), new String[]{"spfile"});
            } else {
                msg = MessageFormat.format(recoveryBundle.getString("RESTORE_CONFIRM"), new String[]{"controlfile"});
            }
        }

        return msg;
    }

    @SuppressWarnings("unchecked")
    protected Vector getRmanScriptForDisplay() {
        // StringTokenizer skips empty tokens, so blank script lines are dropped from the display.
        // A null script would fail here.
        String rmanScript = getRmanScript();
        Vector rst = new Vector();
        StringTokenizer tk = new StringTokenizer(rmanScript, "\n");
        while (tk.hasMoreTokens()) {
            rst.addElement(tk.nextToken());
        }
        return rst;
    }

    /**
     * Shown only outside embedded mode, on version 9.2 or later, and only for an spfile restore,
     * meaning CLOSED or DOWN status.
     */
    public boolean getShowOracleHome() {
        if (getEmbeddedDBConsoleMode())
            return false;

        if (!isDB92orHigher())
            return false; // Old db
        return isSpfileRestore(); // OK only in this case
    }

    public boolean getShowAdvBackupSelection() {
        return m_showAdvBackupSelection;
    }

    public void setShowAdvBackupSelection(boolean show) {
        m_showAdvBackupSelection = show;
    }

    public boolean getShowAdvAltName() {
        return m_showAdvAltName;
    }

    public void setShowAdvAltName(boolean show) {
        m_showAdvAltName = show;
    }

    /**
     * When a SYS password is required, the default spfile directory fills both arguments of the
     * first pattern; otherwise it fills the single argument of the second.
     */
    public String getSpfileLocIntro() {
        String dbsDir = getDefaultSpfileDirWithDelimiter();
        String msg;
        if (getSYSPasswordRequired()) {
            msg = MessageFormat.format(recoveryBundle.getString("SPFILE_LOC_INTRO1"), new String[]{dbsDir, dbsDir});
        } else {
            msg = MessageFormat.format(recoveryBundle.getString("SPFILE_LOC_INTRO2"), new String[]{dbsDir});
        }

        return msg;
    }


    public String getOracleHomeTip() {
        return MessageFormat.format(recoveryBundle.getString("ORACLE_HOME_TIP"), new String[]{getDbVersion()});
    }

    @SuppressWarnings("unchecked")
    public DataObjectList getOrigControlfiles() {
        String[] controlfiles = getOrigCFs();
        GenDataObjectList list = new GenDataObjectList(false);

        DictionaryData cf = null;

        for (int i = 0; i < controlfiles.length; i++) {
            cf = new DictionaryData();
            cf.put("value", controlfiles[i]);
            list.addItem(cf);
        }
        return list;
    }

    /**
     * Each new control file gets the label "controlfile" plus its zero-based index, for example
     * controlfile0 and controlfile1.
     */
    @SuppressWarnings("unchecked")
    public DataObjectList getNewControlfiles() {
        String[] controlfiles = getControlfiles();
        GenDataObjectList list = new GenDataObjectList(false);

        DictionaryData cf = null;
        for (int i = 0; i < controlfiles.length; i++) {
            cf = new DictionaryData();
            cf.put("text", "controlfile" + i);
            cf.put("value", controlfiles[i]);
            list.addItem(cf);
        }
        return list;
    }

    /**
     * Needs a repository connection and version 9.2 or later.
     */
    public boolean getShowValidateDatabase() {
        if (getRepositoryConnection() == null) {
            return false;
        }

        return isDB92orHigher();
    }

    public boolean getRestoreFromAutoBackupDisabled() {
        if (isDB901orHigher()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Once a DBID is known, meaning non-zero, the field is disabled.
     */
    public boolean getDbidDisabled() {
        return (getDbid() != 0L);
    }

    public boolean isSpfileRestore() {
        return isSpfileRestore(getDbStatus());
    }

    /**
     * Only CLOSED and DOWN count as spfile restore states; the status must be non-null.
     */
    public boolean isSpfileRestore(String dbStatus) {
        return (dbStatus.equals("CLOSED") ||
                dbStatus.equals("DOWN"));
    }

	/**
	 * Caches the inherited GUID on first use. setTargetGUID overrides it, and setting null makes
	 * the next get look it up again.
	 */
	private String m_targetGUID = null;

	public String getTargetGUID()
    {
        if (m_targetGUID == null)
        	m_targetGUID = super.getTargetGUID();

        return m_targetGUID;
    }

	public void setTargetGUID(String targetGUID)
	{
		m_targetGUID = targetGUID;
	}

    /**
     * Reads the log mode recorded in the repository for the database's DBID.
     */
    private static final String GET_AL_MODE =
       "select log_mode from mgmt_ha_info_ecm where dbid = ?";

    /**
     * With a target connection, the inherited value is returned unchanged. Otherwise the
     * repository row overrides it only when its mode is non-empty. Any exception is logged and the
     * inherited value returned, and the statement and result set are closed in the finally block
     * on every path. The DBID is bound as a string.
     */
    public String getAlMode()
    {
        String alMode = super.getAlMode();
        if (getTargetConnection() != null)
        	return alMode;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            String dbid = "" + getDbid();
            stmt = getRepConnection().prepareStatement(GET_AL_MODE);
            stmt.setString(1, dbid);
            result = stmt.executeQuery();
            if(result.next())
            {
                String mode = result.getString(1);
                if (mode != null && !mode.equals(""))
                    alMode = mode;
            }
        }
        catch (Exception e)
        {
            m_logger.error("RecoveryBean: getAlMode() exception: ", e);
            return alMode;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return alMode;
    }

        public Hashtable getRemoteErrors() {
          return m_errors;
        }

        public void setRemoteErrors(Hashtable errors) {
          m_errors = errors;
        }


        public void setInit(boolean init) {
          m_init = init;
        }

        public boolean getInit() {
          return m_init;
        }


        public void setErrMsg(String errMsg) {
          m_errMsg = errMsg;
        }

        public String getErrMsg() {
          return m_errMsg;
        }


        public void setRemoteOpMsg(String remoteOpMsg) {
          m_remoteOpMsg = remoteOpMsg;
        }

        public String getRemoteOpMsg() {
          return m_remoteOpMsg;
        }

        /**
         * Clearing the target connection after the bounce means later getAlMode calls read the
         * repository, and getShowObjectRecovery returns false until a connection is set again.
         */
        public void bounceDbToNomountRemoteOp() {
          super.bounceDbToNomountRemoteOp(false);
          //clear the target connection before running the remote ops
          EMConnection con = null;
		  setTargetConnection(con);

          performRecoveryRemoteOps();
        }

        /**
         * Steps in order: an optional home check, an SID check, a database status query, and a
         * one-time RMAN exit. Each step can end the run early. Every path, including those early
         * returns, closes the repository connection in the finally block.
         */
        public void performRecoveryRemoteOps() {
            try {


                boolean init = getInit();
                Hashtable errors = new Hashtable();

                String error = null;

                String omsPerlPath = null;

                EMConnection repConn = (EMConnection) getRepositoryConnection();

                ArrayList result = null;
                String exitVal = null;
                int errCode = 0;
                String errMsg = null;
                String retVal = null;

                //check if orig oracle home exists
                if (getDbStatus().equals("DOWN") && repConn != null && init) {
                    // Index 0 of the result is a numeric exit code parsed with Integer.parseInt,
                    // index 2 the error text, and index 3 the home check result, where "OK" means
                    // the home was found.
                    result = oracleHomeExists();
                    exitVal = (String) result.get(0);
                    errCode = Integer.parseInt(exitVal);
                    if (errCode != 0) {
                        errMsg = (String) result.get(2);
                        setErrMsg(errMsg);
                        setRemoteOpMsg(ORACLE_HOME_ERROR);
                        return;
                    } else {
                        //oracle_home exists or not
                        retVal = (String) result.get(3);
                        //oracle home doesn't exist on agent
                        if (!retVal.equals("OK")) {
                            //indicate we need a new Oracle Home
                            setNewHomeRequired(true);
                            //treat the database as closed
                            setDbStatus("CLOSED");

                            //restore the spfile next
                            setObjectType("spfile");

                            // For a missing home, the original home and spfile name are saved and
                            // the database name is loaded from the repository.
                            // ORIG_ORACLE_HOME_ERROR is still stored as the page message, while
                            // the outcome key is ORACLE_HOME_SUCCESS.
                            saveOrigOracleHome();

                            initSpfileName();
                            saveOrigSpfileName();
                            initDbName(repConn);

                            errMsg = recoveryBundle.getString("ORIG_ORACLE_HOME_ERROR");
                            setErrMsg(errMsg);
                            setRemoteOpMsg(ORACLE_HOME_SUCCESS);
                            return;
                        }
                    }
                }

                // Only an empty SID takes this path; a null SID still goes on to the status query.
                if ((getSid() != null) && (getSid().length() == 0)) {
                    // no SID, so the db status is not queried here
                    m_logger.error("RecoveryBean:performRecoveryRemoteOps() SID value is empty string");
                    setDbStatus("CLOSED");
                    return;
                }
                // Index 0 is the exit code and index 1 the message, which is kept only when the
                // code is non-zero.
                result = getDbStatusRemoteOp();
                exitVal = (String) result.get(0);
                errCode = Integer.parseInt(exitVal);
                errMsg = (String) result.get(1);
                if (errCode != 0) {
                    setErrMsg(errMsg);
                    setRemoteOpMsg(DB_STATUS_ERROR);
                    return;
                } else {
                    // The "exit;" RMAN script is sent at most once for each bean, and only while
                    // the database is STARTED; the flag stays set even if the status changes
                    // afterward.
                    if (!m_rmanExitExecuted && getDbStatus().equals("STARTED"))
                    {
                        m_rmanExitExecuted = true; // so we don't get here again
                        rmanScriptRemoteOp("exit;");
                    }



                    setRemoteOpMsg(FINISH_REMOTEOPS);
                }
            } finally {
                closeRepConnection();
            }
        }


        private boolean m_rmanExitExecuted = false;
        private boolean m_showCredsOpError = false;

        public boolean isShowCredsOpError()
        {
            return m_showCredsOpError;
        }

        public void setShowCredsOpError(boolean showCredsOpError)
        {
            m_showCredsOpError = showCredsOpError;
        }

        /*
        * Gets the value for Datafiles Rename option, which is the rename type.
        */
        public String getDatafileRename() {
            return getRenameType();
        }

        /**
         * Short-circuits to false when flashback is disabled in the wizard, so the inherited check
         * runs only when it is enabled.
         */
        public boolean isFlashbackUsable() {
            if (!getEnableFlashback()) {
                return false;
            }
            return super.isFlashbackUsable();
        }

        // Return true iff the Auxiliary Destination should be input
        // on the PITR page.
        // This is only true if recovering pdbs when no recovery area is set.
        public boolean isShowAuxiliaryDestination() {
            String objectType = getObjectType();
            // A null recovery area counts as not set.
            return (objectType.equals("pdbs") &&
                    (getRecoveryArea() == null || getRecoveryArea().length() <= 0));
        }


        /**
         * Starts as true and can be changed only through the protected accessors.
         */
        private boolean m_ignorePITCheckboxes = true;
        protected boolean getIgnorePITCheckboxes() {
            return m_ignorePITCheckboxes;
        }
        protected void setIgnorePITCheckboxes(boolean ignorePITCheckboxes) {
        m_ignorePITCheckboxes = ignorePITCheckboxes;
        }

        /**
         * The control file point-in-time option is offered for database or CDB root targets, with
         * restore_recover or restore_only, and never inside a PDB.
         */
        public boolean getShowControlfilePIT()
        {
            String objectType = getObjectType();
            String operationType = getOperationType();
            boolean isPDB = isPDB();
            return ((objectType.equals("database") || 
                objectType.equals("cdb_root")) &&
                (operationType.equals("restore_recover") ||
                operationType.equals("restore_only")) && !isPDB);
        }

        public String getControlfilePITText()
        {
            String text = "";
            if (getUseRC())
               text = recoveryBundle.getString("RESTORE_CONTROLFILE_PIT");
            else
               text = recoveryBundle.getString("RESTORE_CONTROLFILE_NORC_PIT");
            return text;
        }

        /**
         * With getUseRC, restore_only uses the NORC tip and other operations the PIT tip. Without
         * it, the tip depends on getAutoBackup.
         */
        public String getControlfilePITTip()
        {
            String text = "";
            if (getUseRC()) {
               String operationType = getOperationType();
               if (operationType.equals("restore_only"))
                  text = recoveryBundle.getString("RESTORE_CONTROLFILE_NORC_PIT_TIP");
               else
                  text = recoveryBundle.getString("RESTORE_CONTROLFILE_PIT_TIP");
            }
            else if (getAutoBackup())
               text = recoveryBundle.getString("RESTORE_CONTROLFILE_NORC_PIT_TIP");
            else
               text = recoveryBundle.getString("RESTORE_CONTROLFILE_NORC_NOAUTO_PIT_TIP");
            return text;
        }
}
