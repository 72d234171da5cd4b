/*
 * Base for test master REST resources: it takes the repository connection when the request context
 * is prepared, and turns query rows into response entities. convertTestMastersToSet copies each
 * row's column values onto a TestmasterAttributesEntity and gathers them in a HashSet.
 * mandatoryValidations reports which required property names are absent from the input.
 * initializeManager is called from the parent's setContext, so m_repConn stays null until that
 * call has run.
 */
package oracle.sysman.db.restfulapi.common;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.pdbaas.pojo.TestmasterAttributesEntity;
import oracle.sysman.emSDK.app.EMExecutionContext;

public abstract class CommonTestMasterAPI extends DbAbstractRestAPI
{
  protected static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
  public static final String SRC_PDB_TARGET_GUID  = "SRC_PDB_TARGET_GUID";
  public static final String DEST_CDB_TARGET_GUID = "DEST_CDB_TARGET_GUID";

  protected Connection m_repConn = null;

  @Override
  public void initializeManager() throws Exception
    {
      // Runs at the end of setContext, after DbContext is in place, and reads the connection from
      // the current execution context.
      m_repConn  =  EMExecutionContext.getExecutionContext().getConnection();
    }

    /**
       * Convert Test Master metadata/attribute to HashSet.
       *
       * @param testMasterList The list of attributes of test master
       * @return set The set of DBRestfulResource(TestmasterAttributesEntity) of test masters
       * @exception Exception
       */
      protected Set<DBRestfulResource> convertTestMastersToSet(List<Map<String, String>> testMasterList)
          throws Exception
      {
          // As a HashSet, entities that are equal by the entity's equals and hashCode collapse
          // into one, and the order of the input list is not kept.
          Set<DBRestfulResource> tmSet = new HashSet<DBRestfulResource>();
                for (Map<String, String> testMasterMap : testMasterList)
              {
                   TestmasterAttributesEntity testmasterEntity = new TestmasterAttributesEntity();
                    // A key that is missing from a row gives null for that attribute.
                    testmasterEntity.setDisplayName(testMasterMap.get("display_name"));
                    testmasterEntity.setTargetStatus(testMasterMap.get("target_status"));
                    testmasterEntity.setTargetName(testMasterMap.get("target_name"));
                    testmasterEntity.setTargetType(testMasterMap.get("target_type"));
                    testmasterEntity.setTargetGuid(testMasterMap.get("target_guid"));
                    testmasterEntity.setParentDbName(testMasterMap.get("parent_db_name"));
                    testmasterEntity.setParentDbType(testMasterMap.get("parent_db_type"));
                    testmasterEntity.setTargetOwner(testMasterMap.get("target_owner"));
                    testmasterEntity.setDbVersion(testMasterMap.get("db_version"));

                    tmSet.add(testmasterEntity);
              }
          return tmSet;

        }

    public List<String> mandatoryValidations(List<String> mandatoryProps, Set<String> inputProps)
         {
           List<String> msgs=new ArrayList<String>();
           // Messages follow the order of mandatoryProps. For mandatory [A, B] and input {A}, one
           // message naming B comes back, and an empty list means nothing is missing.
           for (String prop: mandatoryProps)
           {
             if (!inputProps.contains(prop)) {
               msgs.add("Mandatory property  " + prop + " missing.");
             }
         }
           return msgs;
     }
 }
