#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied, puts their classes into the class
# output folder, and makes R (for the app and every library) and the resource APK with Debian's aapt.
# Usage: aapt.sh <folder of AARs> <classes folder> <generated sources folder> <resources.apk>
set -euo pipefail
aars=$1 classes=$2 gen=$3 apk=$4
res=() packages=()
mkdir -p "$classes" "$gen"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt v1 does not take <id name="x"/> in values XML
    if [ -d "$dir/res" ]; then
      grep -rlE '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]+)"( ?/>|></id>)#<item type="id" name="\1"/>#g'  || true
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk" --extra-packages "$extra"
