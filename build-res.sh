#!/bin/bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path, so this unpacks each AAR that
# maven-dependency-plugin copied to target/aar: its classes.jar into target/classes, its resources
# beside. Then Debian's aapt makes every R and the resource apk, and Robolectric is told where they are.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r"
packages=com.elravo.pddact:com.tormevik.toolwidgets
res=()
for aar in "$T"/aar/*.aar; do
    d=$T/aar-res/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    case $d in
        *appcompat*) continue ;;
        # a style there has its parent in appcompat
        *utilcodex*) rm -rf "$d"/res/values* ;;
    esac
    [ -d "$d/res" ] || continue
    # aapt v1 refuses <id name="x"/> in library values
    find "$d/res" -path '*/values*' -name '*.xml' \
        -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/resources.ap_" --extra-packages "$packages"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.midaza.shortvideo.greathit
EOF
