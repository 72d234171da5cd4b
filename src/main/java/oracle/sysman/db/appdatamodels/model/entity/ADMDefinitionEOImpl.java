package oracle.sysman.db.appdatamodels.model.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.RowValException;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class ADMDefinitionEOImpl extends EMEntityImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        DdrmId {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getDdrmId();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setDdrmId((Integer) value);
            }
        },
        DdrmOwner {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getDdrmOwner();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setDdrmOwner((String) value);
            }
        },
        Name {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getName();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setName((String) value);
            }
        },
        AppsuiteName {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getAppsuiteName();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setAppsuiteName((String) value);
            }
        },
        Ctime {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getCtime();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setCtime((oracle.jbo.domain.Date) value);
            }
        },
        Mtime {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getMtime();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setMtime((oracle.jbo.domain.Date) value);
            }
        },
        Flags {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getFlags();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setFlags((Integer) value);
            }
        },
        OpsName {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getOpsName();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setOpsName((String) value);
            }
        },
        UserComment {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getUserComment();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setUserComment((String) value);
            }
        },
        DdrmSrcTgtId {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getDdrmSrcTgtId();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setDdrmSrcTgtId((oracle.jbo.domain.Raw) value);
            }
        },
        JobId {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getJobId();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setJobId((oracle.jbo.domain.Raw) value);
            }
        },
        ExecutionId {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getExecutionId();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setExecutionId((String) value);
            }
        },
        DdrmGuid {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getDdrmGuid();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                obj.setDdrmGuid((String) value);
            }
        },
        MgmtTarget {
            public Object get(ADMDefinitionEOImpl obj) {
                return obj.getMgmtTarget();
            }

            public void put(ADMDefinitionEOImpl obj, Object value) {
                // MgmtTarget is an accessor with no typed setter, so writes go straight to the
                // internal attribute slot at this constant's index.
                obj.setAttributeInternal(index(), value);
            }
        };
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ADMDefinitionEOImpl object);

        public abstract void put(ADMDefinitionEOImpl object, Object value);

        /**
         * An attribute index is firstIndex plus the ordinal, so constants must stay in the entity
         * definition's attribute order. Inserting or reordering a constant shifts every index
         * after it. With firstIndex 0, Name is 2 and MgmtTarget is 13.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Gives one past the last index this enum covers, used as the exclusive upper bound in the
         * accessor routing. With 14 constants and firstIndex 0 this is 14.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so each call does not allocate a new array. The check is unsynchronized,
         * so concurrent first calls may each build the array, but every copy holds the same
         * constants.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are fixed at class initialization from the enum order and index every
     * getAttributeInternal and setAttributeInternal call below.
     */
    public static final int DDRMID = AttributesEnum.DdrmId.index();
    public static final int DDRMOWNER = AttributesEnum.DdrmOwner.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int APPSUITENAME = AttributesEnum.AppsuiteName.index();
    public static final int CTIME = AttributesEnum.Ctime.index();
    public static final int MTIME = AttributesEnum.Mtime.index();
    public static final int FLAGS = AttributesEnum.Flags.index();
    public static final int OPSNAME = AttributesEnum.OpsName.index();
    public static final int USERCOMMENT = AttributesEnum.UserComment.index();
    public static final int DDRMSRCTGTID = AttributesEnum.DdrmSrcTgtId.index();
    public static final int JOBID = AttributesEnum.JobId.index();
    public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
    public static final int DDRMGUID = AttributesEnum.DdrmGuid.index();
    @SuppressWarnings("compatibility:-35952672165860968")
    public static final int MGMTTARGET = AttributesEnum.MgmtTarget.index();

    private static EMEntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor (do not remove).
     */
    public ADMDefinitionEOImpl() {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Looks up the definition by its full name once and caches it. Synchronization keeps
        // concurrent first callers from racing on the cached field. The cast assumes the
        // registered definition is an EMEntityDefImpl.
        if (mDefinitionObject == null) {
            mDefinitionObject = (EMEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.db.appdatamodels.model.entity.ADMDefinitionEO");

        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for the calculated attribute DdrmId.
     * @return the DdrmId
     */
    public Integer getDdrmId() {
        return (Integer) getAttributeInternal(DDRMID);
    }

    /**
     * Sets <code>value</code> as attribute value for DdrmId.
     * @param value value to set the DdrmId
     */
    public void setDdrmId(Integer value) {
        setAttributeInternal(DDRMID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DdrmOwner.
     * @return the DdrmOwner
     */
    public String getDdrmOwner() {
        return (String) getAttributeInternal(DDRMOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for DdrmOwner.
     * @param value value to set the DdrmOwner
     */
    public void setDdrmOwner(String value) {
        setAttributeInternal(DDRMOWNER, value);
    }

    /**
     * @return This is the definition(metadata) name. This  corresponts to a naming scheme that is followed by user to give this definition a name.
     */
    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for Name.
     * @param value value to set the  Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * @return Unique name of the appsuite.
     */
    public String getAppsuiteName() {
        return (String) getAttributeInternal(APPSUITENAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for AppsuiteName.
     * @param value value to set the  AppsuiteName
     */
    public void setAppsuiteName(String value) {
        setAttributeInternal(APPSUITENAME, value);
    }

    /**
     * Returns the attribute value for Ctime, creation time.
     * @return the Ctime
     */
    public oracle.jbo.domain.Date getCtime() {
        return (oracle.jbo.domain.Date) getAttributeInternal(CTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for Ctime.
     * @param value value to set the Ctime
     */
    public void setCtime(oracle.jbo.domain.Date value) {
        setAttributeInternal(CTIME, value);
    }

    /**
     * Returns the attribute value for Mtime, modification time.
     * @return the Mtime
     */
    public oracle.jbo.domain.Date getMtime() {
        return (oracle.jbo.domain.Date) getAttributeInternal(MTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for Mtime.
     * @param value value to set the Mtime
     */
    public void setMtime(oracle.jbo.domain.Date value) {
        setAttributeInternal(MTIME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Flags.
     * @return the Flags
     */
    public Integer getFlags() {
        return (Integer) getAttributeInternal(FLAGS);
    }

    /**
     * Sets <code>value</code> as attribute value for Flags.
     * @param value value to set the Flags
     */
    public void setFlags(Integer value) {
        setAttributeInternal(FLAGS, value);
    }

    /**
     * @return The ops name which is using this definitions object
     */
    public String getOpsName() {
        return (String) getAttributeInternal(OPSNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for OpsName.
     * @param value value to set the  OpsName
     */
    public void setOpsName(String value) {
        setAttributeInternal(OPSNAME, value);
    }

    /**
     * @return This is the comments that the user may add to the definition
     */
    public String getUserComment() {
        return (String) getAttributeInternal(USERCOMMENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for UserComment.
     * @param value value to set the  UserComment
     */
    public void setUserComment(String value) {
        setAttributeInternal(USERCOMMENT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DdrmSrcTgtId.
     * @return the DdrmSrcTgtId
     */
    public oracle.jbo.domain.Raw getDdrmSrcTgtId() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(DDRMSRCTGTID);
    }

    /**
     * Sets <code>value</code> as attribute value for DdrmSrcTgtId.
     * @param value value to set the DdrmSrcTgtId
     */
    public void setDdrmSrcTgtId(oracle.jbo.domain.Raw value) {
        setAttributeInternal(DDRMSRCTGTID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute JobId.
     * @return the JobId
     */
    public oracle.jbo.domain.Raw getJobId() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(JOBID);
    }

    /**
     * Sets <code>value</code> as attribute value for JobId.
     * @param value value to set the JobId
     */
    public void setJobId(oracle.jbo.domain.Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ExecutionId.
     * @return the ExecutionId
     */
    public String getExecutionId() {
        return (String) getAttributeInternal(EXECUTIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for ExecutionId.
     * @param value value to set the ExecutionId
     */
    public void setExecutionId(String value) {
        setAttributeInternal(EXECUTIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DdrmGuid.
     * @return the DdrmGuid
     */
    public String getDdrmGuid() {
        return (String) getAttributeInternal(DDRMGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for DdrmGuid.
     * @param value value to set the DdrmGuid
     */
    public void setDdrmGuid(String value) {
        setAttributeInternal(DDRMGUID, value);
    }

    /**
     * @param index of the attribute to get
     * @param attrDef structure definition for the generated accessor
     * @return Object generated accessor implementation for the given attribute index
     * @throws java.lang.Exception thrown by either super implementation or a subclass
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the range from firstIndex up to count belong to this entity's enum and go to its
    // generated accessor. Anything outside goes to the superclass. With firstIndex 0 and 14
    // constants, indexes 0 to 13 are handled here.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return  AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
     * @param index of the attribute to set
     * @param value to set
     * @param attrDef structure definition for the generated accessor
     * @throws java.lang.Exception thrown by either super implementation or a subclass
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as getAttrInvokeAccessor, so reads and writes route the same
        // index to the same enum constant.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

    /**
     * Gets the associated entity rows for the accessor MgmtTarget.
     * @return the MgmtTarget
     */
    public RowIterator getMgmtTarget() {
        // Returns the rows reached through the MgmtTarget association rather than a stored column
        // value.
        return (RowIterator) getAttributeInternal(MGMTTARGET);
    }

    /**
         * Creates a Key object based on given key constituents.
         * @param name key constituent
         * @return Key object based on given key constituents
         */
    public static Key createPrimaryKey(String name) {
        // The key holds a single value, the name, in a one-element array. Callers must pass the
        // value in the form the entity's key attribute expects.
        return new Key(new Object[] { name });
    }

    /**
     * Add attribute defaulting logic in this method.
     * @param attributeList list of attribute names/values to initialize the row
     */
    protected void create(AttributeList attributeList) {
        super.create(attributeList);
    }

    /**
     * Custom DML update/insert/delete logic here.
     * @param operation the operation type
     * @param e the transaction event
     */
    protected void doDML(int operation, TransactionEvent e) {
        super.doDML(operation, e);
    }
    
    public void remove() {
        super.remove();
    }
    
    public void lock() { 
    super.lock();
    }

    @Override
    protected void validateEntity() {
        try {
            // Runs the framework's declared validation rules first; only a RowValException is
            // translated here, and other exceptions pass through unchanged.
            super.validateEntity();    
        } catch (RowValException e) {
            String eMsg = e.getMessage();
            // Only a failure whose message carries the code JBO-27024 is turned into a localized
            // message; every other row validation failure is rethrown wrapped in a JboException.
            // If the framework's message text stops including that code, every validation failure
            // takes the wrapping path instead.
            if(eMsg != null && eMsg.contains("JBO-27024")) {//Validation Failure
                // A missing source target id is reported with its own NO_SOURCE_TARGET message.
                // Any other failure of the same code falls through to the entity's generic rule
                // message, so a new rule on this entity would also surface as that generic text.
                if(getDdrmSrcTgtId() == null) {
                    LocalizedMessage msg = new LocalizedMessage("oracle.sysman.db.appdatamodels.model.DbAppdatamodelsModelMsg","NO_SOURCE_TARGET");
                    // Raised with error severity and no cause attached, so the original validation
                    // exception is not carried along.
                    throw new EMSystemException(MessageType.ERROR, null, msg, null);
                }
                else {
                    LocalizedMessage msg = new LocalizedMessage("oracle.sysman.db.appdatamodels.model.DbAppdatamodelsModelMsg","oracle.sysman.db.appdatamodels.model.entity.ADMDefinitionEO_Rule_0");
                    throw new EMSystemException(MessageType.ERROR, null, msg, null);
                }
            } else {
                throw new JboException(e);
            }
        }
    }
}
