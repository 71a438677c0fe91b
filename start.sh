#!/bin/bash
# Starts the app: the backend stand-in on this machine, then MainActivity in Robolectric pointed at
# it. Prints the text of the first screen, saves target/start.png and stops the stand-in.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8765}
mkdir -p target
python3 stubs/backend/server.py "$PORT" 2> target/backend.log &
trap 'kill $!' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dmivito.baseUrl="http://127.0.0.1:$PORT/api" -Dmivito.feedUrl="http://127.0.0.1:$PORT/feed"
