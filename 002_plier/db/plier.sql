-- Tables of the plier provenance store (PostgreSQL), as jdo-mapping.xml maps them.
-- setup.sh loads this file; every statement may run again.
SET client_min_messages = warning;
CREATE TABLE IF NOT EXISTS opm_graph (
    dbid SERIAL PRIMARY KEY,
    id VARCHAR(255),
    description VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS opm_account (
    dbid SERIAL PRIMARY KEY,
    id VARCHAR(255),
    value VARCHAR(1024),
    graph_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_agent (
    dbid SERIAL PRIMARY KEY,
    id VARCHAR(255),
    value VARCHAR(1024),
    graph_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_artifact (
    dbid SERIAL PRIMARY KEY,
    id VARCHAR(255),
    value VARCHAR(1024),
    graph_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_process (
    dbid SERIAL PRIMARY KEY,
    id VARCHAR(255),
    value VARCHAR(1024),
    graph_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS plier_event (
    dbid SERIAL PRIMARY KEY,
    id INTEGER,
    identification VARCHAR(255),
    description VARCHAR(255),
    source VARCHAR(255),
    source_name VARCHAR(255),
    host VARCHAR(255),
    event_timestamp TIMESTAMP,
    event_level INTEGER,
    code INTEGER,
    category INTEGER,
    graph_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_related_account (
    dbid SERIAL PRIMARY KEY,
    id VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS opm_related_event (
    dbid SERIAL PRIMARY KEY,
    id INTEGER
);
CREATE TABLE IF NOT EXISTS opm_role (
    dbid SERIAL PRIMARY KEY,
    value VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS opm_time (
    dbid SERIAL PRIMARY KEY,
    clock_id VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS opm_used (
    dbid SERIAL PRIMARY KEY,
    cause VARCHAR(255),
    effect VARCHAR(255),
    role_dbid INTEGER,
    time_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_was_generated_by (
    dbid SERIAL PRIMARY KEY,
    cause VARCHAR(255),
    effect VARCHAR(255),
    role_dbid INTEGER,
    time_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_was_triggered_by (
    dbid SERIAL PRIMARY KEY,
    cause VARCHAR(255),
    effect VARCHAR(255),
    time_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_was_derived_from (
    dbid SERIAL PRIMARY KEY,
    cause VARCHAR(255),
    effect VARCHAR(255),
    time_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_was_controlled_by (
    dbid SERIAL PRIMARY KEY,
    cause VARCHAR(255),
    effect VARCHAR(255),
    role_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_causal_dependency (
    dbid SERIAL PRIMARY KEY,
    graph_dbid INTEGER,
    used_dbid INTEGER,
    was_generated_by_dbid INTEGER,
    was_triggered_by_dbid INTEGER,
    was_derived_from_dbid INTEGER,
    was_controlled_by_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_agent_account (
    agent_dbid INTEGER,
    related_account_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_artifact_account (
    artifact_dbid INTEGER,
    related_account_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_process_account (
    process_dbid INTEGER,
    related_account_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_used_account (
    used_dbid INTEGER,
    related_account_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_was_generated_by_account (
    was_generated_by_dbid INTEGER,
    related_account_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_was_triggered_by_account (
    was_triggered_by_dbid INTEGER,
    related_account_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_was_derived_from_account (
    was_derived_from_dbid INTEGER,
    related_account_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_was_controlled_by_account (
    was_controlled_by_dbid INTEGER,
    related_account_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS opm_process_event (
    process_dbid INTEGER,
    related_event_dbid INTEGER
);
CREATE TABLE IF NOT EXISTS dc_entity (
    id SERIAL PRIMARY KEY
);
CREATE TABLE IF NOT EXISTS dc_title (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_creator (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_subject (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_description (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_publisher (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_contributor (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_date (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_type (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_format (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_identifier (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_source (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_language (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_relation (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_coverage (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS dc_rights (
    id SERIAL PRIMARY KEY,
    entity_id INTEGER,
    value VARCHAR(1024)
);
-- A related account or event belongs to the one element whose bridge row names it: Castor removes
-- the bridge row with the element, and these triggers remove the related row with it.
CREATE OR REPLACE FUNCTION opm_drop_related_account() RETURNS trigger AS $$
BEGIN
    DELETE FROM opm_related_account WHERE dbid = OLD.related_account_dbid;
    RETURN OLD;
END
$$ LANGUAGE plpgsql;
CREATE OR REPLACE FUNCTION opm_drop_related_event() RETURNS trigger AS $$
BEGIN
    DELETE FROM opm_related_event WHERE dbid = OLD.related_event_dbid;
    RETURN OLD;
END
$$ LANGUAGE plpgsql;
CREATE OR REPLACE TRIGGER opm_agent_account_drop AFTER DELETE ON opm_agent_account FOR EACH ROW EXECUTE FUNCTION opm_drop_related_account();
CREATE OR REPLACE TRIGGER opm_artifact_account_drop AFTER DELETE ON opm_artifact_account FOR EACH ROW EXECUTE FUNCTION opm_drop_related_account();
CREATE OR REPLACE TRIGGER opm_process_account_drop AFTER DELETE ON opm_process_account FOR EACH ROW EXECUTE FUNCTION opm_drop_related_account();
CREATE OR REPLACE TRIGGER opm_used_account_drop AFTER DELETE ON opm_used_account FOR EACH ROW EXECUTE FUNCTION opm_drop_related_account();
CREATE OR REPLACE TRIGGER opm_was_generated_by_account_drop AFTER DELETE ON opm_was_generated_by_account FOR EACH ROW EXECUTE FUNCTION opm_drop_related_account();
CREATE OR REPLACE TRIGGER opm_was_triggered_by_account_drop AFTER DELETE ON opm_was_triggered_by_account FOR EACH ROW EXECUTE FUNCTION opm_drop_related_account();
CREATE OR REPLACE TRIGGER opm_was_derived_from_account_drop AFTER DELETE ON opm_was_derived_from_account FOR EACH ROW EXECUTE FUNCTION opm_drop_related_account();
CREATE OR REPLACE TRIGGER opm_was_controlled_by_account_drop AFTER DELETE ON opm_was_controlled_by_account FOR EACH ROW EXECUTE FUNCTION opm_drop_related_account();
CREATE OR REPLACE TRIGGER opm_process_event_drop AFTER DELETE ON opm_process_event FOR EACH ROW EXECUTE FUNCTION opm_drop_related_event();
