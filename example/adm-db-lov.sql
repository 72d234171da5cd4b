-- The schemas (users) of the target database that the list of values offers.
CREATE SCHEMA IF NOT EXISTS SALES;
CREATE SCHEMA IF NOT EXISTS SCOTT;
CREATE SCHEMA IF NOT EXISTS HR;
