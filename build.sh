#!/bin/sh
# Unpacks the aars copied by Maven (their classes into target/classes) and compiles the
# resources with aapt into target/resources.ap_ and R classes, which Robolectric then reads.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res="" pkgs=""
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    --extra-packages "${pkgs#:}" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.telnobex.neon.photo.editor.custom.neon_signs
PROPS
