#!/usr/bin/env bash
# Builds the resource package that Robolectric loads, with Debian's aapt (v1) and android-framework-res.
#   build/res/build-res.sh OUT [AAR_DIR] [TEST_CLASSES]
# OUT/resources.ap_      src/main/res + the AARs' res (and src/main/assets), compiled against framework-res.apk; every id of the
#                        committed R.java files (englishwidget, greenman, member.application, firebase_ext) kept
# OUT/r-java/            R classes of the libraries (from each AAR's R.txt) and of com.privovio.loginlibrary;
#                        the committed R.java files stay the app's R classes
# TEST_CLASSES/com/android/tools/test_config.properties   tells Robolectric where the package is
# Needs: aapt, android-framework-res (Debian packages), python3, unzip. AAR_DIR defaults to target/aar.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=$(mkdir -p "$1" && cd "$1" && pwd)
aars=${2:-target/aar}
tc=${3:-target/test-classes}
fw=/usr/share/android-framework-res/framework-res.apk
py=build/res/aaptres.py
rjavas=(src/main/java/com/privovio/englishwidget/R.java src/main/java/com/privovio/greenman/R.java
        src/main/java/com/privovio/member/application/R.java src/main/java/com/privovio/firebase_ext/R.java)
for tool in aapt python3; do command -v $tool >/dev/null || { echo "build-res: $tool missing (apt-get install -y aapt android-framework-res)" >&2; exit 1; }; done
[ -f "$fw" ] || { echo "build-res: $fw missing (apt-get install -y android-framework-res)" >&2; exit 1; }

stamp=$out/.built
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml build/res "${rjavas[@]}" "$aars" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "build-res: up to date"
else
  rm -rf "$out/res" "$out/aars" "$out/aapt-java" "$out/r-java" "$stamp"
  cp -r src/main/res "$out/res"
  # public.xml (every committed id pinned) and ids.xml come from the committed R.java files
  python3 $py public "$out/res/values" "${rjavas[@]}"
  python3 $py prep "$aars" "$out/aars" "$fw"
  libs=()
  while IFS=$'\t' read -r name pkg res; do
    [ "$res" = res ] && libs+=(-S "$out/aars/$name/res")
  done < "$out/aars/aars.tsv"
  mkdir -p "$out/aapt-java"
  aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S "$out/res" "${libs[@]}" -A src/main/assets -I "$fw" \
    -F "$out/resources.tmp.ap_" -J "$out/aapt-java" --output-text-symbols "$out"
  rm -rf "$out/aapt-java"
  # aapt v1 wants attr at type 0x01; the committed ids have anim there: exchange the two back
  python3 $py swap "$out/resources.tmp.ap_" "$out/resources.ap_" "$out/R.txt"
  rm -f "$out/resources.tmp.ap_"
  python3 $py verify "$out/resources.ap_" "${rjavas[@]}"
  python3 $py rjava "$out/R.txt" "$out/aars/aars.tsv" "$out/r-java" com.privovio.loginlibrary
  touch "$stamp"
fi

mkdir -p "$tc/com/android/tools"
cat > "$tc/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.privovio.englishwidget
PROPS
