-- A database user's privileges through nested roles (use with example/util-config.sql): the database sales, which
-- the repository holds under the agent of db01 (release 19c, not a container database; the repository doubles as the
-- database), its monitoring user DBSNMP, and the user MON_USER, who holds CREATE SESSION himself and the role
-- MON_A, which holds the role MON_B, which holds SELECT ANY DICTIONARY and SELECT on SYS.V_$SESSION: through both
-- roles MON_USER has what DBSNMP has.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, HOST_NAME, TIMEZONE_REGION) VALUES
  (HEXTORAW('5301'), 'sales', 'oracle_database', 'https://db01.example.com:3872/emd/main/', 'db01.example.com', 'Europe/Berlin');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('5301'), 'MachineName', 'db01.example.com'), (HEXTORAW('5301'), 'Port', '1521'),
  (HEXTORAW('5301'), 'SID', 'sales'), (HEXTORAW('5301'), 'OracleHome', '/u01/app/oracle/product/19c');
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION, HOST_NAME) VALUES (1, 'sales', 'OPEN', '19.0.0.0.0', 'db01.example.com');
INSERT INTO V$DATABASE (DBID, CDB) VALUES (1234567890, 'NO');
INSERT INTO DBA_ROLE_PRIVS (GRANTEE, GRANTED_ROLE, ADMIN_OPTION, DEFAULT_ROLE, COMMON) VALUES
  ('MON_USER', 'MON_A', 'NO', 'YES', 'NO'), ('MON_A', 'MON_B', 'NO', 'YES', 'NO');
INSERT INTO DBA_SYS_PRIVS (GRANTEE, PRIVILEGE, ADMIN_OPTION, COMMON) VALUES
  ('MON_USER', 'CREATE SESSION', 'NO', 'NO'), ('MON_B', 'SELECT ANY DICTIONARY', 'NO', 'NO'),
  ('DBSNMP', 'CREATE SESSION', 'NO', 'NO'), ('DBSNMP', 'SELECT ANY DICTIONARY', 'NO', 'NO');
INSERT INTO DBA_TAB_PRIVS (GRANTEE, OWNER, TABLE_NAME, GRANTOR, PRIVILEGE, GRANTABLE, HIERARCHY, COMMON, TYPE) VALUES
  ('MON_B', 'SYS', 'V_$SESSION', 'SYS', 'SELECT', 'NO', 'NO', 'NO', 'VIEW'),
  ('DBSNMP', 'SYS', 'V_$SESSION', 'SYS', 'SELECT', 'NO', 'NO', 'NO', 'VIEW');
