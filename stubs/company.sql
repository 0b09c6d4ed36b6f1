-- Stand-in for the company's SQL Server database (which can't run here): the schema of the two tables
-- that the app reads, run by H2 in MSSQLServer mode when mssql.url points at it. No rows are shipped.
CREATE TABLE IF NOT EXISTS aaa_companies (
    id INT, userid VARCHAR(50), company_name VARCHAR(100), address VARCHAR(200), city VARCHAR(50),
    phone VARCHAR(20), email VARCHAR(100), gstin VARCHAR(20), created_on DATE,
    paid INT -- 10th column: 1 = paid
);
CREATE TABLE IF NOT EXISTS aaa_menu_list (menu_name VARCHAR(100), menu_url VARCHAR(500), menu_demo VARCHAR(1));
