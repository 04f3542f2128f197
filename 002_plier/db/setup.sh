#!/usr/bin/env bash
# Installs (Debian package postgresql), starts and initialises the database that plier.properties
# points at: PostgreSQL on 127.0.0.1:5432, database "plier", user "plier", password "plier", and
# the tables of plier.sql. Safe to run again; quick when all is in place. Needs root or sudo.
set -euo pipefail
cd "$(dirname "$0")"

as_root() { if [ "$(id -u)" -eq 0 ]; then "$@"; else sudo "$@"; fi; }
as_postgres() { if [ "$(id -u)" -eq 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi; }

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    as_root apt-get update
    as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi

VER=$(ls /usr/lib/postgresql/*/bin/postgres | cut -d/ -f5 | sort -V | tail -n 1)
if ! pg_lsclusters -h | awk -v v="$VER" '$1 == v && $2 == "main" { found = 1 } END { exit !found }'; then
    as_root pg_createcluster "$VER" main
fi
if ! pg_lsclusters -h | awk -v v="$VER" '$1 == v && $2 == "main" && $4 == "online" { found = 1 } END { exit !found }'; then
    as_root pg_ctlcluster "$VER" main start
fi
for i in $(seq 1 30); do
    pg_isready -q -h 127.0.0.1 -p 5432 && break
    sleep 1
done

cd /tmp
if [ -z "$(as_postgres psql -tAc "SELECT 1 FROM pg_roles WHERE rolname = 'plier'")" ]; then
    as_postgres psql -q -c "CREATE ROLE plier LOGIN PASSWORD 'plier'"
fi
if [ -z "$(as_postgres psql -tAc "SELECT 1 FROM pg_database WHERE datname = 'plier'")" ]; then
    as_postgres createdb -O plier plier
fi
cd - >/dev/null
PGPASSWORD=plier psql -q -h 127.0.0.1 -p 5432 -U plier -d plier -v ON_ERROR_STOP=1 -f plier.sql
echo "plier database ready on 127.0.0.1:5432"
