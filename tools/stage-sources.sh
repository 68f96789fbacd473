#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) before the compilers:
# copies src/main/java and the stand-ins in stubs/java into one source folder,
# leaving out what the pom's <left.out> names (paths below src/main/java): a
# folder stands for the source files directly in it, not its sub-folders.
# Arguments: <project basedir> <destination> <left-out paths, blank-separated>
set -euo pipefail
base=$1
dest=$2
left_out=${3:-}
rm -rf "$dest"
mkdir -p "$dest"
cp -a "$base/src/main/java/." "$dest/"
[ -d "$base/stubs/java" ] && cp -a "$base/stubs/java/." "$dest/"
for p in $left_out; do
  if [ -d "$dest/$p" ]; then
    find "$dest/$p" -maxdepth 1 -type f -delete
  else
    rm -f "$dest/$p"
  fi
done
echo "stage-sources: $(find "$dest" -name '*.java' -o -name '*.kt' | wc -l) source files"
