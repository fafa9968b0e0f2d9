#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the classes of every AAR that
# dependency:copy-dependencies put in target/aar into target/classes, links the app's resources with
# the AARs' through Debian's aapt into target/resources.ap_, writes R.java for the app and each
# library package, and tells Robolectric where the resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
out=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes/com/android/tools" "$out/aar-res" "$out/generated-sources/r"

res_dirs=()
packages=()
for aar in "$out"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    if unzip -l "$aar" classes.jar >/dev/null 2>&1; then
        unzip -o -q "$aar" classes.jar -d "$out/aar-res/$name"
        unzip -o -q "$out/aar-res/$name/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    fi
    if [ -n "$(unzip -Z1 "$aar" 'res/*' 2>/dev/null | grep -v '/$')" ]; then
        unzip -o -q "$aar" 'res/*' -d "$out/aar-res/$name"
        res_dirs+=(-S "$out/aar-res/$name/res")
        packages+=("$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$extra"

cat > "$out/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cynetor
EOF
