/*
 * Looks up credentials for a target through the credential service and flattens them into maps of
 * plain values, such as a JSON response would use. getTargetCredList fills in the target name and
 * type from a GUID when needed. It swaps the credential-metadata target type through an
 * inheritance table, searches named credentials and can also resolve preferred credential sets.
 * getCredAttributes resolves a single credential, either by GUID or by set name, and renders its
 * attributes through getCredAttList, which masks or shortens values. The inheritance table is read
 * from mgmt_type_properties on the first successful call and then kept in a static field, so
 * whichever connection loads it first supplies the data for every later call.
 */
package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class MigrationInternalApiCredentialUtil
{
    private static final Logger s_log = Logger.getLogger(MigrationInternalApiCredentialUtil.class);

    /**
     * Keys under which getTargetCredList returns its named and preferred credential lists.
     */
    public static final String CRED_TYPE_NAMED = "named";
    public static final String CRED_TYPE_PREFERRED = "preferred";

    /** 
     * Returns the list of credentials suitable for the specified target type and specified 
     * credential type
     * @Connection conn - connection
     * @Locate locale - client locale
     * @String targetName - target name
     * @String targetType - target type
     * @String targetGuid - target guid
     * @String authenticatingTargetType authenticating target type
     * @String credType cred type
     * @String filter  Filters credentials based on the specified column value 
     * @boolean hasPreferred checks if needs to include perferred credentials
     * @String includedCredSets list of included credential setss
     * @Map credential json map
     */

    public static Map<String, Object> getTargetCredList(Connection conn, Locale locale, String targetName, String targetType, String targetGuid, String authenticatingTargetType, String credType, String filter, boolean hasPreferred, String includedCredSets) throws Exception
    {
        try {
            // The GUID is consulted only when the name or the type is missing and a GUID was
            // given; the lookup's array holds the name at index 0 and the type at index 1, and
            // both replace the caller's values.
            if ((MigrationInternalApiCommonUtil.isNullOrEmpty(targetType) || MigrationInternalApiCommonUtil.isNullOrEmpty(targetName))
                    && !MigrationInternalApiCommonUtil.isNullOrEmpty(targetGuid)) {
                String[] dbTargetNameType = MigrationInternalApiTargetUtil.getTargetTypeAndNameByGuid(conn, targetGuid);
                if (dbTargetNameType == null) {
                    // A null lookup result means the GUID matched no target, so the call fails
                    // instead of searching with incomplete target data.
                    throw new Exception("Unable to resolve target name and type for target GUID : " + targetGuid);
                }
                targetName = dbTargetNameType[0];
                targetType = dbTargetNameType[1];
            }
            // An empty list means no credential type restriction, both for the named search and
            // for the preferred-set check further down.
            List<String> credTypeList = new ArrayList<String>();
            if (!MigrationInternalApiCommonUtil.isNullOrEmpty(credType)) {
                credTypeList.add(credType);
            }

            // The filter is expected as "column:value1,value2"; for "USERNAME:a,b" the column is
            // USERNAME and the values are [a, b]. Any filter that does not split into exactly two
            // parts on ":" leaves credfilter null, so the search runs unfiltered.
            EMCredFilterCriteria credfilter = null;
            if (!MigrationInternalApiCommonUtil.isNullOrEmpty(filter)) {
                //does filter contain a property name
                String[] pair = filter.split(":");
                if (pair != null && pair.length == 2) {
                    String column = pair[0];
                    String[] values = pair[1].split(",");
                    if (values != null && values.length > 0) {
                        List<String> valueList = new ArrayList<String>();
                        for (String value : values) {
                            valueList.add(value);
                        }
                        credfilter = EMCredentialObjectFactory.createFilterCriteria();
                        // The criterion is bound to credType, which is null when the caller gave
                        // no credential type.
                        credfilter.setCriteria(credType, column, valueList, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
                    }
                }
            }
            String emuser = EMSecurityContext.getSecurityContext().getEMUser();
            // A non-null authenticating type is preferred over the target's own type; the
            // inheritance table can then replace it. For example, if type X is recorded as
            // inheriting credential metadata from Y, appliedTargetType becomes Y while targetType
            // stays X.
            String appliedTargetType = (authenticatingTargetType != null ? authenticatingTargetType : targetType);
            String inherited = getInheritedTargetType(conn, appliedTargetType);
            //use the target type the credential metadata is inherited from, if any
            if (inherited != null) {
                appliedTargetType = inherited;
            }
            if (s_log.isFineEnabled()) {
                s_log.fine("MigrationInternalApiCredentialUtil: Use AuthentiatingtargetType: input=" + targetType + ", using="
                        + appliedTargetType);
                s_log.fine("MigrationInternalApiCredentialUtil: targetName/targetType = " + targetName + "/" + targetType);
                s_log.fine("MigrationInternalApiCredentialUtil: credType = " + credType);
                s_log.fine("MigrationInternalApiCredentialUtil: credFilter = " + filter);
            }

            // Function name that the named-credential search receives along with the target and
            // applied type.
            String funcName = "TARGETS";
            EMCredentialService credSvc = EMSecurityContext.getCredentialService();
            List<EMCredentialInfo> credlist = credSvc.searchNamedCredentials(funcName, targetName, targetType, appliedTargetType,
                    credTypeList, null, credfilter);

            // Each found credential becomes a flat map of ten string-keyed fields.
            List<Map<String, Object>> namedCreds = new ArrayList<Map<String, Object>>();
            for (EMCredentialInfo info : credlist) {
                Map<String, Object> named = new HashMap<String, Object>();
                named.put("credName", info.getCredName());
                named.put("credDescription", info.getCredDescription());
                named.put("credOwner", info.getCredOwner());
                named.put("credScope", info.getCredScope());
                named.put("credentialGuid", info.getCredentialGuid());
                named.put("stripeName", info.getStripeName());
                named.put("stripeUsageName", info.getStripeUsageName());
                named.put("targetName", info.getTargetName());
                named.put("targetType", info.getTargetType());
                named.put("targetUser", info.getTargetUser());
                namedCreds.add(named);
            }

            List<Map<String, Object>> preferredCreds = new ArrayList<Map<String, Object>>();

            // Preferred sets are resolved only when requested and when a target type is known,
            // possibly from the GUID lookup above.
            if (!MigrationInternalApiCommonUtil.isNullOrEmpty(targetType) && hasPreferred) {
                List<NVPair> credSetList = credSvc.findCredSetNamesNLS(targetType, appliedTargetType,
                        EMCredentialService.CredSetType.Preferred);
                if (credSetList != null) {
                    // If this list is empty, every preferred set is resolved; otherwise sets not
                    // named in it are skipped before their credential is fetched.
                    List<String> credSetNames = MigrationInternalApiCommonUtil.splitStringToList(includedCredSets, ",");
                    for (NVPair credSet : credSetList) {
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            EMCredential cred = null;
                            // An empty extra-info map and a default activity are all the set
                            // reference needs here.
                            EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

                            // The reference is built with the target's own type, not
                            // appliedTargetType, while the set names above come from the lookup
                            // using both types.
                            EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
                                    .createCredentialReferenceUsingSetName(targetType, credSet.getName(), extraInfo, activity);

                            String credSetName = credSet.getName();
                            if (credSetNames.size() > 0) {
                                if (credSetNames.contains(credSetName)) {
                                    ref.setTargetName(targetName);
                                    cred = ref.getCredential();
                                } else {
                                    continue;
                                }
                            } else {
                                ref.setTargetName(targetName);
                                cred = ref.getCredential();
                            }

                            // A resolved credential is kept when no type filter was asked for,
                            // when it reports no type name, or when its type is in the list; with
                            // credType "HostCreds", a set whose credential type is "DBCreds" is
                            // dropped.
                            String credTypeName = cred != null ? cred.getCredTypeName() : null;
                            if (cred != null
                                    && (MigrationInternalApiCommonUtil.isNullOrEmpty(credTypeList)
                                            || MigrationInternalApiCommonUtil.isNullOrEmpty(credTypeName)
                                            || credTypeList.contains(credTypeName))) {
                                Map<String, Object> preferred = new HashMap<String, Object>();
                                preferred.put("credSetName", credSet.getName());
                                preferred.put("credSetValue", credSet.getValue());
                                preferred.put("credType", cred.getCredTypeName());
                                preferred.put("targetUser", cred.getTargetUsername());
                                preferredCreds.add(preferred);
                            }
                        } catch (EMCredentialException e) {
                            // skip credential sets whose credential cannot be resolved
                            s_log.warning("MigrationInternalApiCredentialUtil .......... credentail set skipped :  "
                                    + credSet.getName() + " Exception: " + e.getMessage());
                        }
                    }
                }
            }

            // Both lists are always present, possibly empty, together with the current EM user
            // name.
            Map<String, Object> result = new HashMap<String, Object>();
            result.put(CRED_TYPE_NAMED, namedCreds);
            result.put(CRED_TYPE_PREFERRED, preferredCreds);
            result.put("emuser", emuser);
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the list of attributes of a credential 
     * @param credGuid  credential guid
     * @return attribute list
     */
    public static Map<String, Object> getCredAttributes(Connection conn, Locale locale, String credGuid, String credSetName,
            String targetName, String targetType) throws Exception {
        // A non-null credGuid takes precedence; the set name, target name and target type are used
        // only when it is null.
        try {
            ArrayList<Map<String, String>> credAttrs = null;
            if (credGuid != null) {
                EMCredentialService credSvc = EMSecurityContext.getCredentialService();
                EMCredentialReference ecr = credSvc.getCredentialReference(credGuid);
                EMCredential nc = ecr.getCredential();
                credAttrs = getCredAttList(nc);
            } else {

                HashMap<String, String> map = new HashMap<String, String>();
                EMCredential cred = null;
                EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

                EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
                        .createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
                ref.setTargetName(targetName);
                cred = ref.getCredential();
                // If the set resolves no credential, credAttrs stays null and the result has no
                // "attrs" key.
                if (cred != null) {
                    credAttrs = getCredAttList(cred);
                }
            }
            // In the GUID path "attrs" is always present because getCredAttList never returns
            // null, only an empty or partial list.
            Map<String, Object> result = new HashMap<String, Object>();
            if (credAttrs != null) {
                result.put("attrs", credAttrs);
            }
            return result;
        } catch (Exception e) {
            // The failure is logged with both identifiers and then passed to the caller unchanged.
            s_log.warning(
                    "MigrationInternalApiCredentialUtil : error occured while fetching attributes for cred: credeGuid : "
                            + credGuid + " creSetName: " + credSetName, e);
            throw e;
        }
    }

    /**
     * Cache from a target type to the type whose credential metadata it uses; null until a query
     * has completed.
     */
    private static Map<String, String> s_inheritedCredTypeMap = null;

    /**
     * Returns null when the type has no inheritance entry, which leaves the caller's type
     * unchanged.
     */
    private static String getInheritedTargetType(Connection conn, String targetType) throws Exception {
        Map<String, String> inheritedCredTypeMap = getInheritedCredTypeMap(conn);
        if (inheritedCredTypeMap != null) {
            return inheritedCredTypeMap.get(targetType);
        }
        return null;
    }

    /**
     * Synchronized so that the check, the load and the publish happen under one lock; callers
     * arriving during a load wait and then get the stored map.
     */
    private static synchronized Map<String, String> getInheritedCredTypeMap(Connection conn) throws Exception {
        if (s_inheritedCredTypeMap != null) {
            return s_inheritedCredTypeMap;
        }
        // The map is published to the static field only after the query completes, so if the query
        // throws, later calls run it again.
        Map<String, String> inheritedMap = new HashMap<String, String>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Rows come from two sources: member_target_type for types flagged
            // inherit_cred_metadata = '1', and any inherit_cred_target_type property. UNION drops
            // identical rows, but a type listed with two different values keeps whichever row is
            // read last, and the query sets no order.
            String sql = "select target_type, property_value from mgmt_type_properties "
                    + " where property_name='member_target_type' and target_type in( select target_type from mgmt_type_properties "
                    + "where property_name =  'inherit_cred_metadata' and property_value='1') "
                    + "union select target_type, property_value from mgmt_type_properties "
                    + "where property_name='inherit_cred_target_type' ";
            ps = conn.prepareStatement(sql);
            // Asks the driver to fetch 100 rows per round trip.
            ps.setFetchSize(100);
            rs = ps.executeQuery();

            while (rs.next()) {
                String tt = rs.getString(1);
                String base_type = rs.getString(2);
                if (s_log.isFineEnabled()) {
                    s_log.fine("target type " + tt + " inherits creds metadata from " + base_type);
                }
                inheritedMap.put(tt, base_type);

            }
            s_inheritedCredTypeMap = inheritedMap;
            return s_inheritedCredTypeMap;
        } catch (Exception e) {
            throw e;
        } finally {
            // Statement and result set are closed whether the query succeeds or throws.
            JDBCUtil.close(ps, rs);
        }
    }

    /**
     * Builds one label/value map per credential column that has a value; a null credential gives
     * an empty list, and an exception keeps only the entries added before it.
     */
    private static ArrayList<Map<String, String>> getCredAttList(EMCredential nc) {
        ArrayList<Map<String, String>> alist = new ArrayList<Map<String, String>>();
        EMCredTypeMetadata meta = null;
        if (nc == null) {
            return alist;
        }
        // Used only in the warning message below.
        String credDisplayType = nc.getTargetType() + "/" + nc.getCredTypeName();
        try {
            EMCredTypeMetadataService metaDataService = EMCredTypeMetadataService.getInstance();
            meta = metaDataService.getCredTypeMetadata(nc.getTargetType(), nc.getCredTypeName());
            Enumeration<EMCredTypeColumnMetaData> cols = meta.getColumns();

            while (cols.hasMoreElements()) {
                EMCredTypeColumnMetaData colmeta = cols.nextElement();
                String colName = colmeta.getColumnName();
                String colDisplayName = colmeta.getColumnDisplayName();
                char[] cval = nc.getAttributeValue(colName);
                // Columns with no stored value are left out of the list entirely.
                if (cval == null) {
                    continue;
                }
                // Copies the char array into a String so it can be measured and shortened.
                String val = String.copyValueOf(cval);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("label", colDisplayName);
                // Sensitive non-key columns always show six asterisks whatever their length; key
                // columns are shown even when marked sensitive. Other values longer than 25
                // characters are cut to 20 plus "....." (25 characters), so a 30-character value
                // shows its first 20, while one of 21 to 25 characters is shown whole.
                if (!colmeta.isKey() && colmeta.isSensitive()) {
                    map.put("value", "******");
                } else if (val.length() > 25) {
                    map.put("value", val.substring(0, 20) + ".....");
                } else {
                    map.put("value", val);
                }
                alist.add(map);

            }
        } catch (Exception e) {
            s_log.warning(
                    "MigrationInternalApiCredentialUtil -- Exception occured while calling getCredAttList for "
                            + credDisplayType,
                    e);
        }
        return alist;
    }

}
