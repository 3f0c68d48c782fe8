#!/bin/sh
# Unpacks the AARs' classes into target/classes and links the app's resources with aapt2,
# keeping every id of the committed R.java (--stable-ids), so the code's ids are the linked ones.
# Robolectric finds the linked resources through com/android/tools/test_config.properties.
set -e
T="$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aapt" "$T/generated-sources/aapt/com/etsy/android/grid" \
         "$T/generated-test-resources/aapt/com/android/tools"
if [ ! -f "$T/aapt/aars.done" ] && ls "$T"/aars/*.aar >/dev/null 2>&1; then
  for aar in "$T"/aars/*.aar; do
    rm -rf "$T/aapt/aar" && mkdir -p "$T/aapt/aar"
    unzip -q -o "$aar" classes.jar -d "$T/aapt/aar" 2>/dev/null || continue
    (cd "$T/classes" && jar xf "$T/aapt/aar/classes.jar")
  done
  rm -rf "$T/classes/META-INF"
  touch "$T/aapt/aars.done"
fi
awk '/public static final class/ { type = $5 }
     type != "styleable" && /public static final int [A-Za-z_0-9]+ = [0-9]+;/ {
       v = $7; sub(";", "", v); printf "com.net.tech.kaikaiba:%s/%s = 0x%08x\n", type, $5, v }' \
  src/main/java/com/net/tech/kaikaiba/R.java > "$T/aapt/stable-ids.txt"
rm -rf "$T/aapt/compiled" && mkdir -p "$T/aapt/compiled"
aapt2 compile --dir src/main/res -o "$T/aapt/compiled/res.zip"
rm -rf "$T/aapt/java"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --stable-ids "$T/aapt/stable-ids.txt" --extra-packages com.etsy.android.grid -A src/main/assets \
  --java "$T/aapt/java" -o "$T/aapt/app.ap_" "$T/aapt/compiled/res.zip"
cp "$T/aapt/java/com/etsy/android/grid/R.java" "$T/generated-sources/aapt/com/etsy/android/grid/R.java"
B=$(cd "$T" && pwd)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$B/aapt/app.ap_" \
  "$(pwd)/src/main/AndroidManifest.xml" > "$T/generated-test-resources/aapt/com/android/tools/test_config.properties"
