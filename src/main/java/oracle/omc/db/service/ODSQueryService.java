package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import oracle.omc.db.util.OMCUserUtil;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryResult;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.CompoundQueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Client for the target model query endpoint. Each lookup builds an AST query, serializes it to
 * JSON without null fields and posts it through request(), which dispatches back to doWork with
 * the POST_QUERY type.
 */
public class ODSQueryService extends EMaaSService {


	public static final String SERVICE_NAME = "ODSQuery";

	public static final String VERSION = "1.+";

	public static final String DB_MODULE_NAME  = "EMCDBMS" + ":" + "emcdbms-dbcsperf-ui";

	public static final String CT_ORDS_URL = "Get ORDS url";
	
	private static final String POST_QUERY = "POST_QUERY";

	/**
	 * Host entity types that both ends of the host association lookup must match, so only these
	 * hosts can link a database to a lama agent.
	 */
	private static final List<String> gfHostTgtTypes = Arrays.asList("omc_host_linux", "omc_host_aix",
			"omc_host_hpux", "omc_host_solaris", "omc_host_windows");

	/**
	 * Source entity types accepted as databases when looking for a direct monitored-by association
	 * to a lama agent.
	 */
	private static final List<String> gfOracleDbTypes = Arrays.asList("omc_oracle_db", "omc_oracle_cloud_adw",
			"omc_oracle_cloud_atp");

	private static final Logger LOGGER = LogManager.getLogger(ODSQueryService.class.getName());

	private static final String CT_GF_AGENT_MEIDS = "GF_AGENT_MEIDS";

	private static final String CT_GF_AGENT_MEIDS_HOST_ASSOC = "GF_AGENT_MEIDS_HOST_ASSOC";
	
	private static final String CT_ADW_CRED_NAME = "ADW_CRED_NAME";
	
	public ODSQueryService(boolean retry) {
		this(SERVICE_NAME, VERSION, null, null, retry);
	}
	
	public ODSQueryService(String link, boolean retry) {
		this(SERVICE_NAME, VERSION, link, null, retry);
	}
	
	public ODSQueryService (String name, String version, String link,
            Map<String, String> characteristics, boolean retry) {
		super (name, version, link, characteristics, retry);
	}
	
   /**
     * Gets the ORDS url for the specified target (identified by meId)
     * for the current OMC user.
     *
     * @param  tenantId   the tenant id
     * @param  meId       a normal OMC meId
     * @throws ServiceException  if we cannot construct a query,
     *                                   an error occurred when running the query
     *                                   or no url was found
     */
    public String getORDSURL(String tenantId, String meId) throws ServiceException {
		String userId = OMCUserUtil.getOMCUserId();
		return getORDSURL(tenantId, meId, userId);
    }


    /**
     * Runs three lookups as one union: the meId as a database, as a pdb, and as the destination of
     * a uses association from a database instance. The first row with a non-blank value wins, and
     * the order of rows across the union is whatever the query service returns.
     */
    public String getORDSURL(String tenantId, String meId, String userId) throws ServiceException {
    	LOGGER.info("get ords url for {}", meId);
    	QueryBuilder qb1 = new QueryBuilder();
    	qb1.select(Expr.column("p1", "omc_ords_url"));
    	qb1.from("omc_oracle_db:Property", "p1");
    	qb1.from("ManageableEntity", "target");

    	// target meid condition
    	qb1.where(Cond.eq(Expr.column("p1", "meId"), Expr.str(meId)));
    	
    	// Joining to ManageableEntity limits the result to properties whose target exists as an
    	// entity.
    	qb1.andWhere(Cond.eq(Expr.column("target", "meId"), Expr.column("p1", "meId")));
    	
    	QueryBuilder qb2 = new QueryBuilder();
    	qb2.select(Expr.column("p2", "omc_ords_url"));
    	qb2.from("omc_oracle_pdb:Property", "p2");
    	qb2.from("ManageableEntity", "target");

        //target meid condition on pdbs
    	qb2.where(Cond.eq(Expr.column("p2", "meId"), Expr.str(meId)));
    	
    	qb2.andWhere(Cond.eq(Expr.column("target", "meId"), Expr.column("p2", "meId")));
    	
    	
    	QueryBuilder qb3 = new QueryBuilder();
    	qb3.select(Expr.column("p3", "omc_ords_url"));
    	qb3.from("omc_opc_database_instance:Property", "p3");
    	qb3.from("Association", "a");
    	qb3.from("ManageableEntity", "starget");
    	qb3.from("ManageableEntity", "dtarget");
        
    	//target meid condition on the association destination
    	qb3.where(Cond.eq(Expr.column("a", "destMeId"), Expr.str(meId)));

    	qb3.andWhere(Cond.eq(Expr.column("starget", "meId"), Expr.column("a", "sourceMeId")));

    	qb3.andWhere(Cond.eq(Expr.column("dtarget", "meId"), Expr.column("a", "destMeId")));

    	// The url is read from the instance that is the source of the association, not from the
    	// meId that was passed in.
    	qb3.andWhere(Cond.eq(Expr.column("a", "sourceMeId"), Expr.column("p3", "meId")));

    	qb3.andWhere(Cond.eq(Expr.column("a", "sourceEntityType"), Expr.str("omc_opc_database_instance")));

    	qb3.andWhere(Cond.eq(Expr.column("a", "assocType"), Expr.str("omc_uses")));
    	
    	qb3.andWhere(Cond.eq(Expr.column("a", "destEntityType"), Expr.str("omc_oracle_db")));


    	// union of the db, instance and pdb lookups
    	CompoundQueryNode qn = new CompoundQueryNode(qb1.build(), CompoundQueryNode.Operator.UNION, qb3.build(), null);
    	// The pdb lookup is added last, as the right side of an outer union around the db and
    	// instance union.
    	CompoundQueryNode qn1 = new CompoundQueryNode(qn, CompoundQueryNode.Operator.UNION, qb2.build(), null);
    	
    	QueryDescriptor qd = new QueryDescriptor(qn1);
    	qd.setClientTag(CT_ORDS_URL);

    	String query = null;
		try {
			// This reuses the inherited objMapper and changes its inclusion setting, so later
			// serializations on the same mapper also drop nulls.
			query = objMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
					.writeValueAsString(qd);
		} catch (IOException ioe) {
			LOGGER.error("Failed to build AST query to get ords url for {}", meId);
			throw new ServiceException("Failed to build AST query to get ords url for " + meId, ioe);
		}

    	String url = null;
    	
    	// Every query in this class is posted with isRbacSafe set to true, and it is sent as the
    	// isRbacSafe query parameter.
    	Boolean isRbacSafe = true;
    	
    	ClientResponse resp = postTargetModelQuery(tenantId, userId, isRbacSafe, query);

    	if (resp != null) {
    		QueryResult qr =resp.getEntity(QueryResult.class);
    		if (qr != null) {
    			for(List<Object> row : qr.getRows()) {
    				// Null and blank values are skipped, so a row with an empty url does not stop
    				// the search. The value is kept untrimmed.
    				if(row.size() > 0 && row.get(0) != null && !row.get(0).toString().trim().isEmpty()) {
    					url = row.get(0).toString();
    				}
    				if (url != null)
    					break;
    			}
    		}
    	}

    	LOGGER.info("ords url: {}", url);

    	// An empty result, a null response and an all-blank result all end here as the same
    	// exception.
    	if (url == null || url.trim().isEmpty()) {
    		throw new ServiceException("no ORDS url found");
    	}

    	return url;
    }
    
    /**
     * Finds the lama agents that monitor the given targets, for the current OMC user.
     *
     * @param  tenantId    The customer tenant where the targets belong to
     * @param  targetMeIds the target meids
     * @return map of target meid -> lama meid
     * @throws ServiceException  if we cannot construct a query or
     *                                   an error occurred when running the query
     */
    public Map<String, String> getLamaMeIdsForPureGfTargets(String tenantId, List<String> targetMeIds)  throws ServiceException {
    	String userId = OMCUserUtil.getOMCUserId();
    	return getLamaMeIdsForPureGfTargets(tenantId, targetMeIds, userId);
    }

    /**
     * Finds the lama agents that monitor the given targets.
     *
     * @param  tenantId    The customer tenant where the targets belong to
     * @param  targetMeIds the target meids
     * @param  userId     OMC user id
     * @return map of target meid -> lama meid
     * @throws ServiceException  if we cannot construct a query or
     *                                   an error occurred when running the query
     */ 
    public Map<String, String> getLamaMeIdsForPureGfTargets(String tenantId, List<String> targetMeIds, String userId)  throws ServiceException {
    	// Only direct omc_monitored_by associations from a database type to a Lama entity are
    	// matched. If a database has several, the last row wins in the map.
    	LOGGER.info("getLamaMeIdsForPureGfTargets starts");
    	Map<String, String> map = new HashMap<>();

    	QueryBuilder qb = new QueryBuilder();
 
    	// Select source (db) and destination (lama) meids of the association
    	qb.select(Expr.column("A", "sourceMeId"));

    	qb.select(Expr.column("A", "destMeId"));

    	// From association and managed entities
    	qb.from("Association", "A");
    	qb.from("ManageableEntity", "me");
    	qb.from("ManageableEntity", "starget");

    	// Where assoc type = monitored by
    	qb.where(Cond.eq(Expr.column("A", "assocType"), Expr.str("omc_monitored_by")));

    	// and source type is an oracle db type and dest type is Lama
    	qb.andWhere(Cond.in(Expr.column("A", "sourceEntityType"), getExprList(gfOracleDbTypes)));
    	qb.andWhere(Cond.eq(Expr.column("A", "destEntityType"), Expr.str("Lama")));

    	// source me id in one of the passed in targetMeIds
    	ExprList list = new ExprList();
    	// If targetMeIds is null this throws a NullPointerException. An empty list yields an IN
    	// with no values.
    	for (String meid : targetMeIds) {
    		list.add(Expr.str(meid));
    	}
        qb.andWhere(Cond.in(Expr.column("A", "sourceMeId"), list));

        qb.andWhere(Cond.eq(Expr.column("A", "destMeId"), Expr.column("me", "meId")));

        qb.andWhere(Cond.eq(Expr.column("A", "sourceMeId"), Expr.column("starget", "meId")));
    
    	// Build query node
    	SimpleQueryNode qn = qb.build();
    	QueryDescriptor qd = new QueryDescriptor(qn);
    	qd.setClientTag(CT_GF_AGENT_MEIDS);

    	ObjectMapper om = new ObjectMapper();
    	String query = "";
    	try {
    		query = om.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL).writeValueAsString(qd);
    	} catch (IOException ex) {
    		LOGGER.error("Failed to build AST query to get lama meids for gf targets");
    		throw new ServiceException("Failed to build AST query to get lama meids", ex);
    	}

    	Boolean isRbacSafe = true;
    	
    	ClientResponse resp = postTargetModelQuery(tenantId, userId, isRbacSafe, query);

    	if (resp != null) {
    		QueryResult qr =resp.getEntity(QueryResult.class);
		
    		if (qr != null && qr.getRows() != null ) {
    			String dbMeid = null;
    			String lamaMeid = null;
    			LOGGER.info("returned {} rows", qr.getRows().size());
    			for (List<Object> row :qr.getRows()) {
    				if (row.get(0) != null) {
    					dbMeid = row.get(0).toString();
    				}

    				if (row.get(1) != null) {
    					lamaMeid = row.get(1).toString();
    				}

    				// Rows with a null in either column are dropped. Both holders are reset after
    				// each row so a value cannot carry over to the next row.
    				if (dbMeid != null && lamaMeid != null) {
    					map.put(dbMeid, lamaMeid);
    					LOGGER.info("found lama agent {} for db {}", lamaMeid, dbMeid);
    				}

    				dbMeid = null;
    				lamaMeid = null;
    			}
		
    		}
		
    	}
    	
    	LOGGER.info("getLamaMeIdsForPureGfTargets ends");
    	return map;
    }

    /**
     * Finds the lama agents of the given targets through their host associations,
     * for the current OMC user.
     *
     * @param tenantId - tenant id
     * @param targetMeIds - meids of the targets to look up
     * 
     * @return map of target meid -> ids, with the lama meid at index 1
     * @throws ServiceException  if we cannot construct a query or
     *                                   an error occurred when running the query
     */
    public Map<String, String[]> getLAMAIdsUsingHostAssoc(String tenantId, List<String> targetMeIds) throws ServiceException{
    	String userId = OMCUserUtil.getOMCUserId();
    	return getLAMAIdsUsingHostAssoc(tenantId, targetMeIds, userId);
	}

	/**
     * Finds the lama agents of the given targets through their host associations.
     *
     * @param tenantId - tenant id
     * @param targetMeIds - meids of the targets to look up
     * @param userId - OMC user id
     * 
     * @return map of target meid -> ids, with the lama meid at index 1
     * @throws ServiceException  if we cannot construct a query or
     *                                   an error occurred when running the query
     */ 
    public Map<String, String[]> getLAMAIdsUsingHostAssoc(String tenantId, List<String> targetMeIds, String userId) throws ServiceException{
        // Matches a database and a lama agent through a shared host: the database uses host H, and
        // the lama uses the same host H. Both associations must point at one of the
        // gfHostTgtTypes.
        LOGGER.info("Get lama ids using host assoc");
        Map<String, String[]> map = new HashMap<>();
		QueryBuilder qb1 = new QueryBuilder();
		
		// Select the db meid
		qb1.select(Expr.column("dbassoc", "sourceMeId"));
	
		// Select the lama meid
		qb1.select(Expr.column("lamaassoc", "sourceMeId"));
		
		// From associations and managed entities
		qb1.from("Association", "lamaassoc");
		qb1.from("Association", "dbassoc");
		qb1.from("ManageableEntity", "me");
		qb1.from("ManageableEntity", "ldtarget");
		qb1.from("ManageableEntity", "dbstarget");
		qb1.from("ManageableEntity", "dbdtarget");
		
		// Where assoc type = uses
		qb1.andWhere(Cond.eq(Expr.column("lamaassoc", "assocType"), Expr.str("omc_uses")));
		
		// and dest type is a host type
		qb1.andWhere(Cond.in(Expr.column("lamaassoc", "destEntityType"), getExprList(gfHostTgtTypes)));
	
		// source me id is LAMA
		qb1.andWhere(Cond.eq(Expr.column("lamaassoc", "sourceEntityType"), Expr.str("Lama")));
		
		// lamaassoc dest me id is dbassoc dest id
		qb1.andWhere(Cond.eq(Expr.column("lamaassoc", "destMeId"), Expr.column("dbassoc", "destMeId")));
		
		// Managed entity meid is lamaassoc source id
		qb1.andWhere(Cond.eq(Expr.column("lamaassoc", "sourceMeId"), Expr.column("me", "meId")));
		
		// Managed lama entity meid is lamaassoc dest id
		qb1.andWhere(Cond.eq(Expr.column("lamaassoc", "destMeId"), Expr.column("ldtarget", "meId")));
		
		// dbassoc source meid is in one of the passed in targetmeids
		qb1.andWhere(Cond.in(Expr.column("dbassoc", "sourceMeId"), getExprList(targetMeIds)));
		
		// dbassoc source managed entity
		qb1.andWhere(Cond.eq(Expr.column("dbassoc", "sourceMeId"), Expr.column("dbstarget", "meId")));
	
		// dbassoc dest managed entity
		qb1.andWhere(Cond.eq(Expr.column("dbassoc", "destMeId"), Expr.column("dbdtarget", "meId")));
	
		// dbassoc is for uses assoc
		qb1.andWhere(Cond.eq(Expr.column("dbassoc", "assocType"), Expr.str("omc_uses")));

		// dbassoc dest is host type
		qb1.andWhere(Cond.in(Expr.column("dbassoc", "destEntityType"), getExprList(gfHostTgtTypes)));
		
		// build query node
		SimpleQueryNode qn = qb1.build();
		QueryDescriptor qd = new QueryDescriptor(qn);
		qd.setClientTag(CT_GF_AGENT_MEIDS_HOST_ASSOC);
	
		ObjectMapper mapper = new ObjectMapper();
		String query = null;
		try {
			query = mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL).writeValueAsString(qd);
		} catch (IOException ioe) {
			LOGGER.error("Failed to build AST query to get lama meids");
			throw new ServiceException("Failed to build AST query to get lama meIds", ioe);
		}

		LOGGER.info("AST query for getting lama ids is {}", query);
		
		Boolean isRbacSafe = true;
		
		ClientResponse resp = postTargetModelQuery(tenantId, userId, isRbacSafe, query);
			
		if (resp != null) {
			QueryResult qr = resp.getEntity(QueryResult.class);
	
			if (qr != null && qr.getRows() != null) {
				LOGGER.info("returned {} rows", qr.getRows().size());
				String meid = null;
				String[] ids = null;
				for (List<Object>row : qr.getRows()) {
					meid = null;
					// Index 0 is never set and stays null. Only index 1 holds the lama meid, and
					// it is null when the row has none.
					ids = new String[2];
					if (row.get(0) != null) {
						meid = row.get(0).toString();
					}

					if (row.get(1) != null) {
						ids[1] = row.get(1).toString();
					}
	
					// The entry is added even when the lama meid is null. For a database reached
					// through several lamas, the last row overwrites the earlier ones.
					if (meid != null) {
						map.put(meid, ids);
						// The format string has two placeholders but three arguments, so the
						// trailing argument is not printed.
						LOGGER.info("lama id for {} is {}, {}", meid, ids[1]);
					}
				}
			}
		}
		
		return map;
	}

    /**
     * Gets the credential name associated with a target (identified by meId).
     *
     * @param  tenantId       the tenant id
     * @param  meId       an omcTgtMeId
     * @param  entityType normal OMC entity type
     * @throws ServiceException  if we cannot construct a query or
     *                                   an error occurred when running the query
     */
    public String getAdwCredentialName(String tenantId, String meId, String entityType) throws ServiceException {
		String userId = OMCUserUtil.getOMCUserId();
    	return getAdwCredentialName(tenantId, meId, entityType, userId);
    }

	/**
     * Gets the credential name associated with a target (identified by meId).
     *
     * @param  tenantId       the tenant id
     * @param  meId       an omcTgtMeId
     * @param  entityType normal OMC entity type
	 * @param  userId OMC user id
     * @throws ServiceException  if we cannot construct a query or
     *                                   an error occurred when running the query
     */
    public String getAdwCredentialName(String tenantId, String meId, String entityType, String userId) throws ServiceException {

		LOGGER.info("get ADW credential name for {}", meId);
		
    	String credName = null;
		QueryBuilder qb = new QueryBuilder();

		qb.select(Expr.column("p", "omc_credential_name"));
		qb.from("Association", "a");
		qb.from("omc_cloud_db_account:Property", "p");
		qb.from("ManageableEntity", "starget");
		qb.from("ManageableEntity", "dtarget");

		// Finds the cloud db account that omc_contains the target of the given type, and reads
		// that account's credential name.
		qb.where(Cond.eq(Expr.column("a", "assocType"), Expr.str("omc_contains")));
		qb.andWhere(Cond.eq(Expr.column("a", "sourceEntityType"), Expr.str("omc_cloud_db_account")));
		qb.andWhere(Cond.eq(Expr.column("a", "destEntityType"), Expr.str(entityType)));
		qb.andWhere(Cond.eq(Expr.column("a", "destMeId"), Expr.str(meId)));
		qb.andWhere(Cond.eq(Expr.column("p", "meId"), Expr.column("a", "sourceMeId")));
		qb.andWhere(Cond.eq(Expr.column("starget", "meId"), Expr.column("a", "sourceMeId")));
		qb.andWhere(Cond.eq(Expr.column("dtarget", "meId"), Expr.column("a", "destMeId")));

	
		SimpleQueryNode qn = qb.build();
		QueryDescriptor qd = new QueryDescriptor(qn);
		qd.setClientTag(CT_ADW_CRED_NAME);
	
		ObjectMapper om = new ObjectMapper();
		String query = "";
		try {
			query = om.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL).writeValueAsString(qd);
		} catch (IOException ex) {
			LOGGER.error("Failed to build AST query to get ADW credential name");
			throw new ServiceException("Failed to build AST query to get ADW credential name", ex);
		}
		
		Boolean isRbacSafe = true;
		
		ClientResponse resp = postTargetModelQuery(tenantId, userId, isRbacSafe, query);
		
		if (resp != null) {
			QueryResult qr =resp.getEntity(QueryResult.class);
	
			if (qr != null && qr.getRows() != null ) {
				LOGGER.info("returned {} rows", qr.getRows().size());
				// Every row is visited, so with several accounts the last non-null name is
				// returned.
				for (List<Object> row :qr.getRows()) {
					if (row.get(0) != null) {
						credName = row.get(0).toString();
					}
				}
	
			}
			
		}

    	LOGGER.info("ADW credential name: {}", credName);

    	// A blank name is treated the same as no name and raises an exception.
    	if (credName == null || credName.trim().isEmpty()) {
    		throw new ServiceException("no credential name found");
    	}

		return credName;
    }
    
	
	/**
	 * Converts passed in string list to a List of Expr.
	 *
	 * @param idStringList - a list of string to be converted to ExprList
	 * 
	 * @return an ExprList containing all elements of idStringList   
	 */
	private static ExprList getExprList(List<String> idStringList) {
		                                                                                                                                                                                
		// Each value becomes a string literal, in the list's order. A null list throws a
		// NullPointerException.
		ExprList idList = Expr.list();

		for (String idString : idStringList) {
			idList.add(Expr.str(idString));
		}

		return idList;
	}                        

    public ClientResponse postTargetModelQuery(String tenantID, String userId, Boolean isRbacSafe, String jsonQuery) throws ServiceException {
    	// The tenant id is passed twice to request(), and the row limit defaults to 2000.
    	return request(POST_QUERY, tenantID, tenantID, userId, isRbacSafe, jsonQuery, "2000");
    }

    public ClientResponse postTargetModelQuery(String tenantID, String userId, Boolean isRbacSafe, String jsonQuery, String rowsLimit) throws ServiceException {
    	return request(POST_QUERY, tenantID, tenantID, userId, isRbacSafe, jsonQuery, rowsLimit);
    }

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		ClientResponse resp = null;
		switch (type) {
		case POST_QUERY:
			String rowsLimit = "2000";
			// Params hold tenantId, userId, isRbacSafe and json, with an optional fifth rowsLimit.
			// Their order must match what request() forwards from postTargetModelQuery.
			if (params.length == 5) {
				rowsLimit = (String) params[4];
			}
			resp = _postTargetModelQuery(endPoint, (String)params[0], (String)params[1], (Boolean)params[2], (String)params[3], rowsLimit);
			break;
		default:
			break;
		}
		
		// For any type other than POST_QUERY, resp stays null and this line throws a
		// NullPointerException.
		LOGGER.info("ODSQueryService:doWork: status : " + resp.getStatus());
		return resp;
	}
	
	private ClientResponse _postTargetModelQuery(String endPoint, String tenantId, String userId, Boolean isRbacSafe, String json, String rowsLimit) {
		Client client = null;
		WebResource resource = null;
		ClientResponse resp = null;

		client = getJerseyClient();
		resource = client.resource(endPoint).path("query");
		resource = resource.queryParam("isRbacSafe", Boolean.toString(isRbacSafe));
		// The access token comes from ServiceUtil for this service name and version, and the
		// tenant travels in the identity domain header.
		WebResource.Builder builder = resource.queryParam("limit", rowsLimit).type(MediaType.APPLICATION_JSON)
				.header("Authorization", ServiceUtil.getAuthorizationAccessToken(SERVICE_NAME, VERSION))
				.header("X-USER-IDENTITY-DOMAIN-NAME", tenantId)
				.header("X-OMC-SERVICE-TRACE", DB_MODULE_NAME);

		
		// When the user id is null, the X-REMOTE-USER header is left out of the request.
		if (userId != null) {
			builder = builder.header("X-REMOTE-USER", userId);
		}
		
		resp = builder.entity(json).post(ClientResponse.class);

		// A redirect or error status becomes an exception that carries the response, which
		// ServiceInstanceException can later inspect for failover.
		if (resp.getStatus() >= 300) {			
			throw new UniformInterfaceException(resp);
		}

		return resp;
	}

}
