-- The software library's entries of the sample (with example/sdk-jobs.sql, which holds the database sales, 5A1E5DB0...01):
-- the folders Database Provisioning Profiles/19.0.0.0.0 and Gold Images, SYSMAN's two database profiles of sales (the
-- RMAN backup profile, and the structure profile in its two revisions, 0.1 and 0.2), a profile the library comes with,
-- and a gold image of the database home of sales with its archive file.
INSERT INTO SWLIB_FOLDERS (FOLDER_URN, NAME, DESCRIPTION, PARENT_FOLDER_URN, OWNER, ORACLE_OWNED) VALUES
  ('oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000001:0.1', 'Database Provisioning Profiles', 'Profiles of databases', NULL, 'SYSMAN', 'N'),
  ('oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000002:0.1', '19.0.0.0.0', 'Profiles of 19c databases', 'oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000001:0.1', 'SYSMAN', 'N'),
  ('oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000003:0.1', 'Gold Images', 'Images of Oracle homes', NULL, 'SYSMAN', 'N');
INSERT INTO SWLIB_REVISIONS (URN, NAME, DESCRIPTION, SUBTYPE, STATUS, MATURITY, REVISION, PARENT_FOLDER_URN, OWNER, CREATED_DATE, PRODUCT_VERSION, ORACLE_OWNED) VALUES
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000001:0.1', 'sales_rman_backup', 'RMAN backup of sales',
   'SUB_DbProfile', 'READY', 'PRODUCTION', '0.1', 'oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000002:0.1', 'SYSMAN', DATE '2024-03-01', '19.0.0.0.0', 'N'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000002:0.1', 'sales_structure', 'Structure of sales',
   'SUB_DbProfile', 'READY', 'UNTESTED', '0.1', 'oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000002:0.1', 'SYSMAN', DATE '2024-03-02', '19.0.0.0.0', 'N'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000002:0.2', 'sales_structure', 'Structure of sales, with its schemas',
   'SUB_DbProfile', 'ACTIVE', 'BETA', '0.2', 'oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000002:0.1', 'SYSMAN', DATE '2024-03-09', '19.0.0.0.0', 'N'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000003:0.1', 'General Purpose', 'Profile the library comes with',
   'SUB_DbProfile', 'READY', 'PRODUCTION', '0.1', 'oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000001:0.1', 'SYSMAN', DATE '2024-01-01', '19.0.0.0.0', 'Y'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_OracleDB:A0000000000000000000000000000001:0.1', 'db19_home_image', 'Gold image of the home of sales',
   'SUB_OracleDB', 'READY', 'PRODUCTION', '0.1', 'oracle:defaultService:em:provisioning:1:cat:C:F0000000000000000000000000000003:0.1', 'SYSMAN', DATE '2024-02-15', '19.0.0.0.0', 'N');
INSERT INTO SWLIB_REVISION_PROPERTIES (URN, NAME, VALUE) VALUES
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000001:0.1', 'DATA_CONTENT_MODE', 'RMAN'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000001:0.1', 'TARGET_GUID', '5A1E5DB0000000000000000000000001'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000001:0.1', 'USER_INITIATED', 'false'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000001:0.1', 'DATA_CONTENT_MODE_PROFILE_IMAGE_ID', 'E0000000000000000000000000000001'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000002:0.1', 'DATA_CONTENT_MODE', 'STRUCTURE_ONLY'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000002:0.1', 'TARGET_GUID', '5A1E5DB0000000000000000000000001'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000002:0.2', 'DATA_CONTENT_MODE', 'EXPORT'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000002:0.2', 'TARGET_GUID', '5A1E5DB0000000000000000000000001'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000003:0.1', 'DATA_CONTENT_MODE', 'DBCA_TEMPLATE'),
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_OracleDB:A0000000000000000000000000000001:0.1', 'ORACLE_HOME', '/u01/app/oracle/product/19c/dbhome_1');
INSERT INTO SWLIB_REVISION_FILES (URN, FILE_PATH, MAIN_FILE, STORAGE_TYPE, STORAGE_LOCATION) VALUES
  ('oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_OracleDB:A0000000000000000000000000000001:0.1', 'db19_home.zip', 'Y', 'OMS', '/u01/swlib');
-- The Oracle home target of sales (in example/sdk-jobs.sql) with its location, which the gold image's first step looks up.
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('0AD0B19000000000000000000000000A'), 'INSTALL_LOCATION', '/u01/app/oracle/product/19c/dbhome_1');
