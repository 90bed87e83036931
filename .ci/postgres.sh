#!/bin/bash
# PostgreSQL for the SQL blob location controller and its tests (SqlBlobLoadTest): installs Debian's
# package, starts its cluster, creates the role and database cdr and the table taxonomyFile(filename,
# content); running it again changes nothing. "postgres.sh stop" stops the cluster.
# The connection setting SQLBLOB_CONNECTION (src/main/resources/xbrlData.properties) points at it.
set -eu
if ! dpkg -s postgresql >/dev/null 2>&1; then
	apt-get update
	apt-get install -y postgresql
fi
[ -n "$(pg_lsclusters -h)" ] || pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main
read -r version cluster < <(pg_lsclusters -h | awk 'NR == 1 { print $1, $2 }')
if [ "${1:-start}" = stop ]; then
	pg_ctlcluster "$version" "$cluster" stop || true
	exit 0
fi
pg_ctlcluster "$version" "$cluster" status >/dev/null || pg_ctlcluster "$version" "$cluster" start
sql() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"; }
[ "$(sql -c "SELECT 1 FROM pg_roles WHERE rolname = 'cdr'")" = 1 ] || sql -c "CREATE ROLE cdr LOGIN PASSWORD 'cdr'"
[ "$(sql -c "SELECT 1 FROM pg_database WHERE datname = 'cdr'")" = 1 ] || sql -c "CREATE DATABASE cdr OWNER cdr"
sql -d cdr -c "SET client_min_messages = warning; SET ROLE cdr; CREATE TABLE IF NOT EXISTS taxonomyFile (filename varchar(255) PRIMARY KEY, content text)"
