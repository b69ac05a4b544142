#!/usr/bin/env bash
# Builds what Android's Gradle plugin would: unpacks each AAR that Maven copied to target/aar, puts its classes
# on the class path (target/classes), makes R and target/resources.ap_ with Debian's aapt, and tells Robolectric
# where the manifest and resources are. Run by Maven in generate-sources. The app's assets are made here too: its
# title font cooper.otf is a copy of a font that the machine has (Debian's fonts-dejavu-core).
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aars && mkdir -p $t/aars $t/assets $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
cp /usr/share/fonts/truetype/dejavu/DejaVuSerif-Bold.ttf $t/assets/cooper.otf
res=() pkgs=()
for aar in $(find $t/aar -name '*.aar' | sort); do
    d=$t/aars/${aar#$t/aar/}
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    find "$d" -depth -type d -empty -delete
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
    -A $t/assets -S src/main/res "${res[@]}" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
PROPS
