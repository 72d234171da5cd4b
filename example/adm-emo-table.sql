-- A table of the target database (the repository doubles as the target): HR.DEPARTMENTS, its key DEPARTMENT_ID, its
-- name required (NOT NULL), its manager and location optional (the columns and constraints come from the database's own
-- catalog).
CREATE SCHEMA IF NOT EXISTS HR;
CREATE TABLE HR.DEPARTMENTS (DEPARTMENT_ID NUMBER(4), DEPARTMENT_NAME VARCHAR(30) NOT NULL, MANAGER_ID NUMBER(6), LOCATION_ID NUMBER(4),
  CONSTRAINT DEPT_ID_PK PRIMARY KEY (DEPARTMENT_ID));
