#!/bin/bash
# Run by Maven (generate-sources): unpacks each Android library (aar) that Maven copied to
# target/aars, puts its classes into target/classes, and has Debian's aapt write R (for the app and
# each library) and the binary resources target/resources.ap_ that Robolectric loads.
set -e
cd "$(dirname "$0")/target"
res=() packages=()
for aar in aars/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir" classes && (cd "$dir" && jar xf "../$(basename "$aar")")
  if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
(cd monitor && jar xf monitor-1.8.0.aar classes.jar)
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
