#!/usr/bin/env bash
# Makes R and the resource package with Debian's aapt, puts the unpacked AARs' classes on the
# class path and tells Robolectric where the package is.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target="$top/target"
res=(-S "$top/src/main/res")
packages=()
for file in "$target"/aar/*.aar; do
    aar="${file%.aar}"
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
    if [ -f "$aar/classes.jar" ]; then
        case "$(basename "$aar")" in
            androidx.test.*) dest="$target/test-classes" ;;
            *) dest="$target/classes" ;;
        esac
        mkdir -p "$dest"
        unzip -qo "$aar/classes.jar" -d "$dest"
    fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=cytetec.media.maxplayer
android_merged_manifest=$top/src/main/AndroidManifest.xml
PROPS
