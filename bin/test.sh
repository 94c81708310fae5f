#!/usr/bin/env bash
# Builds the service and runs its tests, after starting what they need: MariaDB, Redis and the
# stand-ins in stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/servers.sh
bash bin/stubs.sh
mvn -B test
