#!/usr/bin/env bash
# The start: builds the app, then runs it in its host (Robolectric) against the replacement backend.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-deps.sh
mvn -B -q -DskipTests test-compile
exec mvn -B -q exec:exec@start
