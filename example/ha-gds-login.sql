-- The GDS login of the pool sales_pool (area ha; after example/ha-gds.sql and example/ha-gds-pool-admin.sql): each console
-- user's preferred catalog credential for the pool (credential set GdsAdminCreds of gds_pool), a user of the catalog
-- database gdscat (the repository doubles as the catalog): SYSMAN logs in as GDSADMIN, granted GSMADMIN_ROLE; JDOE as
-- pooladmin (typed in lower case, as the database takes it), whom the catalog names among the pool's administrators
-- as POOLADMIN; JSMITH as GDSUSER, with neither. ANNA has no preferred catalog credential. The catalog's monitoring
-- credential (DBCredsMonitoring of gdscat), with which the pool's administrators are read, and SYSMAN's and JDOE's
-- preferred host credential of the GSMs (GsmHostCreds of gds_gsm, for every GSM).
INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME, CRED_DESCRIPTION) VALUES
  ('6D5000000000000000000000000000C1', 'SYSMAN', 'GDSCAT_GDSADMIN', 'DBCreds', 'oracle_database', 'gdscat', 'GDS administrator of gdscat'),
  ('6D5000000000000000000000000000C2', 'JDOE', 'GDSCAT_POOLADMIN', 'DBCreds', 'oracle_database', 'gdscat', 'administrator of the pool SALES'),
  ('6D5000000000000000000000000000C3', 'JSMITH', 'GDSCAT_GDSUSER', 'DBCreds', 'oracle_database', 'gdscat', 'user of gdscat'),
  ('6D5000000000000000000000000000C4', NULL, 'DBCredsMonitoring', 'DBCreds', 'oracle_database', 'gdscat', 'monitoring user of gdscat'),
  ('6D5000000000000000000000000000C5', 'SYSMAN', 'GSMHOST_ORACLE', 'HostCreds', 'host', NULL, 'oracle on the GSM hosts'),
  ('6D5000000000000000000000000000C6', 'JDOE', 'GSMHOST_ORACLE', 'HostCreds', 'host', NULL, 'oracle on the GSM hosts');
INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES
  ('6D5000000000000000000000000000C1', 'DBUserName', 'GDSADMIN'), ('6D5000000000000000000000000000C1', 'DBPassword', 'gdsadmin-secret'),
  ('6D5000000000000000000000000000C1', 'DBRole', 'NORMAL'),
  ('6D5000000000000000000000000000C2', 'DBUserName', 'pooladmin'), ('6D5000000000000000000000000000C2', 'DBPassword', 'pooladmin-secret'),
  ('6D5000000000000000000000000000C2', 'DBRole', 'NORMAL'),
  ('6D5000000000000000000000000000C3', 'DBUserName', 'GDSUSER'), ('6D5000000000000000000000000000C3', 'DBPassword', 'gdsuser-secret'),
  ('6D5000000000000000000000000000C3', 'DBRole', 'NORMAL'),
  ('6D5000000000000000000000000000C4', 'DBUserName', 'DBSNMP'), ('6D5000000000000000000000000000C4', 'DBPassword', 'dbsnmp-secret'),
  ('6D5000000000000000000000000000C4', 'DBRole', 'NORMAL'),
  ('6D5000000000000000000000000000C5', 'HostUserName', 'oracle'), ('6D5000000000000000000000000000C5', 'HostPassword', 'gsmhost-secret'),
  ('6D5000000000000000000000000000C6', 'HostUserName', 'oracle'), ('6D5000000000000000000000000000C6', 'HostPassword', 'gsmhost-secret');
INSERT INTO MGMT_PREFERRED_CREDENTIALS (EM_USER, TARGET_TYPE, TARGET_NAME, CRED_SET_NAME, CRED_GUID) VALUES
  ('SYSMAN', 'gds_pool', 'sales_pool', 'GdsAdminCreds', '6D5000000000000000000000000000C1'),
  ('JDOE', 'gds_pool', 'sales_pool', 'GdsAdminCreds', '6D5000000000000000000000000000C2'),
  ('JSMITH', 'gds_pool', 'sales_pool', 'GdsAdminCreds', '6D5000000000000000000000000000C3'),
  (NULL, 'oracle_database', 'gdscat', 'DBCredsMonitoring', '6D5000000000000000000000000000C4'),
  ('SYSMAN', 'gds_gsm', NULL, 'GsmHostCreds', '6D5000000000000000000000000000C5'),
  ('JDOE', 'gds_gsm', NULL, 'GsmHostCreds', '6D5000000000000000000000000000C6');
-- The catalog's grants: GSMADMIN_ROLE to GDSADMIN (a row of DBA_ROLE_PRIVS), the pool SALES to POOLADMIN (its
-- administrators in the catalog's GDS schema).
INSERT INTO DBA_ROLE_PRIVS (GRANTEE, GRANTED_ROLE, ADMIN_OPTION, DELEGATE_OPTION, DEFAULT_ROLE, COMMON, INHERITED) VALUES
  ('GDSADMIN', 'GSMADMIN_ROLE', 'NO', 'NO', 'YES', 'NO', 'NO');
INSERT INTO GSMADMIN_INTERNAL.DATABASE_POOL_ADMIN (POOL_NAME, USER_NAME) VALUES ('SALES', 'POOLADMIN');
