#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build folder: unpacks the AARs into it, makes R and the
# resource table with Debian's aapt, and copies the sources (all but build/excluded.txt) and the stand-ins.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
fw=/usr/share/android-framework-res/framework-res.apk
# Packages of this app whose code imports an R of its own.
packages=com.brivalio.v.show:com.garrilix.splash:com.garrilix.lqxs:com.garrilix.ad.msdk:com.example.library_mvvm

mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/r"
res_args=()
for f in "$out"/aars/*.aar "$out"/aars/test/*.aar; do
  name=$(basename "$f" .aar)
  dir="$out/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"
    case "$f" in */test/*) classes="$out/test-classes" ;; *) classes="$out/classes" ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ]; then
      # aapt 1 can't read three forms these AARs use.
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done

rm -rf "$out/r"; mkdir -p "$out/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$out/r" -F "$out/resources.ap_" --extra-packages "$packages"

rm -rf "$out/src"; mkdir -p "$out/src/main" "$out/src/stubs"
cp -r src/main/java/. "$out/src/main/"
[ -d stubs ] && cp -r stubs/. "$out/src/stubs/"
grep -v -e '^#' -e '^[[:space:]]*$' build/excluded.txt | while read -r path; do
  rm -f "$out/src/main/$path"
done
