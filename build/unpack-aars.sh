#!/usr/bin/env bash
# Unpacks the classes of every AAR under $1 (classes.jar and libs/*.jar) into the class folder $2.
# Each META-INF/*.kotlin_module is renamed after its AAR, since two AARs can ship the same name.
# AARs are unpacked oldest version first, so where two ship the same class the newer one is kept; each such
# class is named in the build's output.
set -euo pipefail
aars=$1 out=$2
stamp=$out/.aars-unpacked
mkdir -p "$out"
[ -f "$stamp" ] && [ -z "$(find "$aars" -name '*.aar' -newer "$stamp")" ] && exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp" "$tmp.classes"' EXIT
: > "$tmp.classes"
find "$aars" -name '*.aar' | while read -r aar; do echo "$(basename "$(dirname "$aar")") $aar"; done |
  sort -V | cut -d' ' -f2- | while read -r aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$tmp"/*
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    mkdir -p "$tmp/x"
    unzip -q -o "$jar" -d "$tmp/x"
    unzip -Z1 "$jar" | grep '\.class$' | sed "s|^|$name |" >> "$tmp.classes" || true
    for m in "$tmp"/x/META-INF/*.kotlin_module; do
      [ -f "$m" ] && mv "$m" "$tmp/x/META-INF/$name--$(basename "$m")"
    done
    cp -r "$tmp"/x/. "$out"/
    rm -rf "$tmp/x"
  done
done
awk '{ if ($2 in from) print "unpack-aars: " $2 " of " from[$2] " replaced by " $1; from[$2] = $1 }' "$tmp.classes"
touch "$stamp"
