#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes in target/classes,
# and runs Debian's aapt over the app's and the AARs' res: R for the app and for each library
# package (and for the packages whose R the code names), and the resources .apk Robolectric reads.
set -euo pipefail
target=$1
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$aars" "$gen" "$target/classes"
for f in "$target"/aar-files/*.aar; do
    d=$aars/$(basename "$f" .aar)
    [ -d "$d" ] && continue
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    [ -f "$d/classes.jar" ] && (cd "$target/classes" && jar xf "$d/classes.jar")
    # aapt reads only <item type="id" name="x"/> in values files
    [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/g' "$d/res/values/values.xml"
done
res=() pkgs=com.zenrovel.pointhome
for d in "$aars"/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$target/resources.apk"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.quamevo.happyquiz
PROPS
