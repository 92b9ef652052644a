#!/bin/bash
# Makes what the Android build tools would: puts the classes of the AAR libraries on the class path,
# compiles the app's resources with aapt into R.java (for the app and each library package) and an
# .ap_ file, and tells Robolectric where that file is.
# Arguments: <project dir> <target dir> <app package>
set -e
BASE="$1"; TARGET="$2"; PKG="$3"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
UNPACKED="$TARGET/aars/unpacked"
GEN="$TARGET/generated-sources/r"
mkdir -p "$UNPACKED" "$GEN" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

unpack() { # <aar> <classes output dir>
    local aar="$1" out="$2" dir="$UNPACKED/$(basename "$1" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && unzip -q -o "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$out" && unzip -q -o "$dir/classes.jar" -x "META-INF/*" >/dev/null 2>&1 || true); fi
    echo "$dir"
}

RES_ARGS=(-S "$BASE/src/main/res")
PACKAGES=()
for aar in "$TARGET"/aars/main/*.aar; do
    [ -e "$aar" ] || continue
    dir=$(unpack "$aar" "$TARGET/classes")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PACKAGES+=("$p")
done
# libraries that only the tests use (androidx.test) go on the test class path
for aar in "$TARGET"/aars/test/*.aar; do
    [ -e "$aar" ] || continue
    [ -e "$TARGET/aars/main/$(basename "$aar")" ] && continue
    unpack "$aar" "$TARGET/test-classes" > /dev/null
done

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=()
[ ${#PACKAGES[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PACKAGES[*]}")")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" -J "$GEN" -F "$TARGET/resources.ap_" "${ASSETS[@]}" "${EXTRA[@]}"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$PKG
PROPS
