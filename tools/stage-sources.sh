#!/usr/bin/env bash
# Until every first-commit file compiles, the build compiles a copy of src/main/java without the
# files that pom.xml's <build.leftOut> names (paths under src/main/java). The list only shrinks.
set -euo pipefail
BASE=${1:?basedir}; shift
DST="$BASE/target/staged-java"
rm -rf "$DST"; mkdir -p "$DST"
cp -r "$BASE/src/main/java/." "$DST/"
for f in "$@"; do rm -rf "${DST:?}/$f"; done
