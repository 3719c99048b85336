#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): Maven puts no AAR on a class path and has no aapt, so this
# 1. unpacks each library AAR's classes (and libs/*.jar) into target/classes, for javac and the tests,
#    and the AARs that only the tests bring (androidx.test:monitor, ...) into target/test-classes;
# 2. runs Debian's aapt over src/main/res and every AAR's res/: R.java for the app, each AAR package and
#    the packages whose R the code imports, and the resource APK;
# 3. writes Robolectric's com/android/tools/test_config.properties onto the test class path.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-res"

stamp="$T/aar-res/.unpacked"
unpack() { unzip -qq -o "$1" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }   # 11: an empty jar
packages="com.android.ui:com.ixleria.klibrary.ui.android:com.ms.square.android.expandabletextview"
res_args=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-res/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$stamp" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unpack "$jar" "$T/classes"
    done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
for aar in "$T"/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$aar")" ] && continue
  unzip -q -o -p "$aar" classes.jar > "$T/aar-res/test-classes.jar"
  unpack "$T/aar-res/test-classes.jar" "$T/test-classes"
done
touch "$stamp"

assets=src/main/assets
mkdir -p "$assets"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$assets" \
  -I "$FRAMEWORK" --extra-packages "$packages" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$assets
android_custom_package=com.bratabex.digitproducts
EOF
