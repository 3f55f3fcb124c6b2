#!/usr/bin/env bash
# kotlin-maven-plugin runs the unshaded Kotlin compiler, but kotlin-parcelize-compiler is published
# only shaded: build/parcelize/pom.xml relocates it back to com.intellij, into $2/parcelize-unshaded.jar.
set -euo pipefail
mvn=$1 out=$2
[ -f "$out/parcelize-unshaded.jar" ] && exit 0
dir=$(cd "$(dirname "$0")/parcelize" && pwd)
"$mvn" -B -q -f "$dir/pom.xml" package
mkdir -p "$out"
cp "$dir/target/parcelize-unshaded.jar" "$out/parcelize-unshaded.jar"
