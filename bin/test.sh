#!/usr/bin/env bash
# Builds the service and runs its tests, after starting what they need.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/servers.sh
mvn -B test
