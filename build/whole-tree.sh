#!/usr/bin/env bash
# Compiles every first-commit class (all but the R pieces) and lists the compile errors left, per file:
# "count path", most first, then the total. Run from the project's root: bash build/whole-tree.sh
cd "$(dirname "$0")/.."
mvn -B -Pwhole-tree compile 2>&1 | grep -E '^\[ERROR\] /.*\.java:\[' | sed -E 's#^\[ERROR\] '"$PWD"'/##; s#:\[.*##' \
  | sort | uniq -c | sort -rn | tee /dev/stderr | awk '{n+=$1} END{print n+0, "errors in", NR, "files"}'
