-- The pages of the target database sales (the repository doubles as its database, a 19c instance): the table
-- SALES.EMPLOYEES (as the new table's CREATE statement makes it) that a new index is put on, the table SH.TIMES
-- whose columns a new dimension's levels take, and the instance's initialization parameters.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('53414C455331'), 'sales', 'oracle_database');
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION) VALUES (1, 'sales', 'OPEN', '19.0.0.0.0');
CREATE SCHEMA SALES;
CREATE TABLE SALES.EMPLOYEES (ID NUMBER(10) NOT NULL, NAME VARCHAR2(40));
CREATE SCHEMA SH;
CREATE TABLE SH.TIMES (TIME_ID DATE, MONTH_ID NUMBER(6), QUARTER_ID NUMBER(5), YEAR_ID NUMBER(4));
INSERT INTO V$SYSTEM_PARAMETER2 (NUM, NAME, TYPE, VALUE, DISPLAY_VALUE, ISDEFAULT, ISSES_MODIFIABLE, ISSYS_MODIFIABLE, ISINSTANCE_MODIFIABLE, ISMODIFIED, ISADJUSTED, ISDEPRECATED, ISBASIC, DESCRIPTION, ORDINAL, CON_ID) VALUES
  (1, 'db_block_size', 3, '8192', '8192', 'FALSE', 'FALSE', 'FALSE', 'FALSE', 'FALSE', 'FALSE', 'FALSE', 'TRUE', 'Size of database block in bytes', 1, 0),
  (2, 'open_cursors', 3, '300', '300', 'FALSE', 'FALSE', 'IMMEDIATE', 'TRUE', 'FALSE', 'FALSE', 'FALSE', 'TRUE', 'max # cursors per session', 1, 0),
  (3, 'processes', 3, '320', '320', 'FALSE', 'FALSE', 'FALSE', 'FALSE', 'FALSE', 'FALSE', 'FALSE', 'TRUE', 'user processes', 1, 0);
