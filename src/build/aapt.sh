#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources.
# Needs Debian packages: aapt android-framework-res unzip
#  1. unzips every AAR that dependency:copy-dependencies put in target/aars/<scope>/,
#     and their classes.jar (+ libs/*.jar) into target/classes (test scope: target/test-classes);
#  2. runs aapt: R.java for the app and for each AAR package whose code uses its own R,
#     and target/resources.ap_ (resources.arsc, compiled XML, PNGs) that Robolectric loads.
# Usage: aapt.sh <basedir> <buildDir>
set -euo pipefail
base=$1; build=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$build/generated-sources/aapt
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

args=(-S "$base/src/main/res")          # app resources first: they win over library ones
extra=()
mkdir -p "$build/classes" "$build/test-classes"
for aar in "$build"/aars/*/*.aar; do
  [ -f "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q "$aar" -d "$dir"
  dest=$build/classes; [ "$scope" = test ] && dest=$build/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" >/dev/null; then
    extra+=("$pkg")                     # the library's code refers to <pkg>.R
  fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
if [ ${#extra[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")"); fi

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -J "$gen" -F "$build/resources.ap_" \
  "${args[@]}"
# the project writes its own Manifest.java (permission names): drop aapt's copy
rm -f "$gen/com/welvodex/dongle/Manifest.java"
