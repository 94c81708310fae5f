#!/usr/bin/env bash
# Starts MariaDB, Redis and the stand-ins in stubs/, then the service on port 8080.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/servers.sh
bash bin/stubs.sh
mvn -B -q package -DskipTests
exec java -jar target/confpostman-0.0.1-SNAPSHOT.jar
