#!/usr/bin/env bash
# 1) Unzip each AAR copied by maven-dependency-plugin to target/aar/<group path>/<artifact>/<version>/,
#    and its classes.jar (+ libs/*.jar) into target/classes.
# 2) Compile app + AAR resources with aapt (v1) against framework-res (API 29):
#   target/generated-sources/r/**/R.java     (app package + every AAR package that has res/)
#   target/android/resources.ap_            (binary resources for Robolectric)
#   target/test-classes/com/android/tools/test_config.properties
# Run by Maven antrun (generate-sources). The .aar files were copied by
# maven-dependency-plugin into target/aar/<group path>/<artifact>/<version>/.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; AAR=$T/aar; GEN=$T/generated-sources/r; OUT=$T/android
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
rm -rf $GEN $OUT; mkdir -p $GEN $OUT $T/classes $T/test-classes/com/android/tools

# the app's sources less the files that build-excluded.txt lists (those that don't compile yet)
rm -rf $T/src-in; cp -rp src/main/java $T/src-in
sed 's/#.*//' build-excluded.txt | while read -r f; do if [ -n "$f" ]; then rm -f "$T/src-in/$f"; fi; done

for f in $(find $AAR -name '*.aar'); do
  d=$(dirname "$f")
  if [ "$f" -nt "$d/.unzipped" ]; then
    unzip -qo "$f" -d "$d"
    [ -d "$d/res" ] && python3 tools/fixres.py "$d/res"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    touch "$d/.unzipped"
  fi
done

# app res: a patched copy. aapt v1 knows no res/navigation type: graphs go to res/xml and
# R.navigation.<name> becomes an alias (<item type="navigation">) of @xml/<name>
rm -rf $T/res-app; cp -r src/main/res $T/res-app
if [ -d $T/res-app/navigation ]; then
  mkdir -p $T/res-app/xml $T/res-app/values
  { echo '<resources>'
    for f in $T/res-app/navigation/*.xml; do n=$(basename "$f" .xml); mv "$f" $T/res-app/xml/
      echo "  <item type=\"navigation\" name=\"$n\">@xml/$n</item>"; done
    echo '</resources>'; } > $T/res-app/values/navigation-aliases.xml
  rmdir $T/res-app/navigation
fi
python3 tools/fixres.py $T/res-app

# library res dirs in the order of the locked block of pom.xml (dependents first)
res=(); pkgs=()
while read -r g a v; do
  d=$AAR/${g//.//}/$a/$v
  [ -d "$d/res" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  res+=(-S "$d/res"); pkgs+=("$p")
done < <(sed -n '/BEGIN LOCKED/,/END LOCKED/p' pom.xml | grep -o '<groupId>[^<]*</groupId><artifactId>[^<]*</artifactId><version>[^<]*</version><type>aar' \
         | sed -E 's#<groupId>([^<]*)</groupId><artifactId>([^<]*)</artifactId><version>([^<]*)</version>.*#\1 \2 \3#')

# tiny "android" package with the API 30..35 public framework ids (android:lStar, @android:color/system_*, ...)
aapt package -f -x -M tools/framework-stub/AndroidManifest.xml -S tools/framework-stub/res -F $OUT/framework-stub.apk 2>/dev/null
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $MANIFEST -I "$FW" -I $OUT/framework-stub.apk -S $T/res-app "${res[@]}" \
  --min-sdk-version 23 --target-sdk-version 35 \
  -J $GEN --extra-packages "$extra" -F $OUT/resources.ap_ 2>&1 | { grep -vE 'entry index|entry count inconsistent|no default translation|^$' || true; }
[ ${PIPESTATUS[0]} -eq 0 ] || exit 1

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$OUT/resources.ap_
android_custom_package=$APP_PKG
P
echo "aapt: ${#pkgs[@]} library packages with resources -> $GEN, $OUT/resources.ap_"
