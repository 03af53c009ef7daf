#!/bin/bash
# Build step run by Maven in generate-sources: unpacks each library aar (classes into
# target/classes), runs Debian's aapt once to make R and target/resources.ap_, and writes
# the test_config.properties that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools src/main/assets
RES=()
PKGS=()
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes; fi
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aars used only by the tests (Robolectric's androidx.test) go to target/test-classes
for a in $T/aar-test/*.aar; do
  if [ ! -f "$T/aar/$(basename "$a")" ]; then
    d=$T/aar-x/test-$(basename "$a" .aar)
    unzip -q -o "$a" classes.jar -d "$d"
    unzip -q -o "$d/classes.jar" -d $T/test-classes
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$EXTRA"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$ROOT/$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$PKG
PROPS
