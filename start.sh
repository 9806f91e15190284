#!/usr/bin/env bash
# Starts the stub backend (stubs/ApiServer.java) on a free loopback port with stubs/api, points
# MRROBOT_API and MRROBOT_SUB_API at it, and runs the app from its launcher activity under Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
log=$(mktemp)
java stubs/ApiServer.java 0 stubs/api > "$log" &
server=$!
trap 'kill $server; echo "== backend requests"; tail -n +2 "$log"' EXIT
until grep -q listening "$log"; do kill -0 $server; sleep 0.2; done
base=$(sed -n 's/.*listening on //p' "$log")
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dmrrobot.api="$base/api.php" -Dmrrobot.subApi="$base/sub/user"
