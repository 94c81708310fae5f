#!/usr/bin/env bash
# Installs (when missing) and starts MariaDB and Redis from Debian's packages, and creates the
# database and user that src/main/resources/application.properties names. Safe to run again.
set -euo pipefail

DB_NAME=confpostman
DB_USER=confpostman
DB_PASS=confpostman

missing=()
command -v mysqld >/dev/null 2>&1 || [ -x /usr/sbin/mariadbd ] || missing+=(mariadb-server)
command -v redis-server >/dev/null 2>&1 || missing+=(redis-server)
if [ ${#missing[@]} -gt 0 ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q
    apt-get install -y -q "${missing[@]}"
fi

if ! mysqladmin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe >/dev/null 2>&1 &)
    for _ in $(seq 1 60); do
        mysqladmin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi
mysqladmin ping --silent >/dev/null

if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
    # its data in the package's own folder, not in the directory it was started from
    mkdir -p /var/lib/redis
    redis-server --bind 127.0.0.1 --port 6379 --dir /var/lib/redis --daemonize yes >/dev/null
    for _ in $(seq 1 30); do
        redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
redis-cli -h 127.0.0.1 ping >/dev/null

mysql -u root <<SQL
CREATE DATABASE IF NOT EXISTS $DB_NAME DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
GRANT ALL PRIVILEGES ON $DB_NAME.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON $DB_NAME.* TO '$DB_USER'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
echo "MariaDB and Redis are up"
