#!/usr/bin/env bash
# Builds and starts the stand-ins in stubs/ on loopback, each unless its port already answers:
# SSO 9101, env script service 9102, MQ admin API 9103, git hosting API 9104, SFTP log host 2222.
# Their folders and logs are in one place outside any checkout, the same for every checkout on the
# machine (the tests read it too), so stand-ins started from another checkout serve the same files.
set -euo pipefail
cd "$(dirname "$0")/../stubs"
data=/var/tmp/confpostman-stubs
mkdir -p $data/git $data/sftp $data/logs
mvn -B -q package

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

start() {
    local port=$1 name=$2; shift 2
    listening "$port" && return 0
    nohup java -cp "target/classes:target/lib/*" "stubs.$name" "$port" "$@" > "$data/logs/$name.log" 2>&1 &
    for _ in $(seq 1 60); do
        listening "$port" && return 0
        sleep 0.5
    done
    echo "$name did not start, see $data/logs/$name.log" >&2
    return 1
}

start 9101 SsoStub
start 9102 EnvScriptStub
start 9103 MqStub
start 9104 GitStub $data/git
start 2222 SftpStub $data/sftp root PASSWORD_PLACEHOLDER
echo "stand-ins are up"
