#!/bin/bash
# Run by the build (antrun, generate-sources): unpacks the AARs that Maven fetched, their classes into
# target/classes (test AARs into target/test-classes), and links the app's resources with the AARs'
# into target/resources.apk, the apk that Robolectric loads; the AARs' R classes go to
# target/generated-sources/r, the app keeps its own R.java.
set -e
T=target
if [ ! -f $T/aars/unpacked ]; then
    mkdir -p $T/classes $T/test-classes $T/aar-res
    for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
        dir=$T/aar-res/$(basename "$aar" .aar)
        out=$T/classes
        case "$aar" in */test/*) out=$T/test-classes ;; esac
        rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out
    done
    # aapt 1 reads neither the <id name=".."/> shorthand nor android:lStar.
    find $T/aar-res -path '*/res/*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=("[^"]*") *\/>/<item type="id" name=\1\/>/g' -e 's/ android:lStar="[^"]*"//g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
    touch $T/aars/unpacked
fi
packages=() sources=()
for dir in $T/aar-res/*; do
    [ -d "$dir/res" ] && [ -e "$T/aars/main/$(basename "$dir").aar" ] || continue
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    sources+=(-S "$dir/res")
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --non-constant-id -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -M src/main/AndroidManifest.xml -S src/main/res "${sources[@]}" \
    -F $T/resources.apk -J $T/generated-sources/r
rm $T/generated-sources/r/com/mivito/app/R.java
printf '%s\n' android_merged_manifest=src/main/AndroidManifest.xml android_resource_apk=$T/resources.apk \
    android_custom_package=com.mivito.app > $T/test-classes/com/android/tools/test_config.properties
