#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, and links
# src/main/res with the res/ of every unpacked AAR (target/aar/*) through Debian's aapt:
# writes R.java for the app and each library package (constant ids), the resource apk and the
# test_config.properties through which Robolectric reads them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${READER_BUILD_DIR:-$base/target}
aar=$base/target/aar
gen=$out/generated-sources/r
cfg=$out/generated-test-resources/com/android/tools
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "link-resources: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }
rm -rf "$gen" && mkdir -p "$gen" "$cfg" "$out/classes"

for f in "$aar"/*.aar; do
    d=${f%.aar}
    [ -d "$d" ] || unzip -q -o "$f" -d "$d"
    [ -f "$out/classes/.aar-$(basename "$d")" ] && continue
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes" -x 'META-INF/*'
    done
    touch "$out/classes/.aar-$(basename "$d")"
done

# Library R classes: the packages of the AARs that bring resources, plus the library R classes
# the code imports whose libraries are stand-ins (stubs/).
pkgs=com.just.agentweb:com.jeremyliao.liveeventbus:com.google.ads.nativetemplates
res=()
for d in "$aar"/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [[ ":$pkgs:" != *":$p:"* ]] && pkgs=$pkgs:$p
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$gen" --extra-packages "$pkgs" \
    -F "$out/resources.ap_"

cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.peltarel.reader
CFG
