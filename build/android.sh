#!/usr/bin/env bash
# Android steps that Maven has no plugin for here; run by exec-maven-plugin at generate-sources.
#  1. copies src/main/java, less the files README.md lists under "Out of the build", to target/build-src;
#  2. unpacks each AAR (copied to target/aar and target/aar-test by maven-dependency-plugin): classes
#     into target/classes (test AARs: target/test-classes), resources beside it for aapt;
#  3. runs Debian's aapt over the app's and the AARs' resources: R.java for every package, and the
#     resource package that Robolectric reads (named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/build-src" "$T/generated-sources/r" "$T/aar-x"
mkdir -p "$T/build-src" "$T/generated-sources/r" "$T/aar-x" "$T/classes" \
  "$T/test-classes/com/android/tools"

# 1. sources
sed -n '/^## Out of the build/,/^## [^O]/p' README.md | grep -oE '^- src/main/java/[^ ]+' \
  | sed 's|^- src/main/java/||' > "$T/out-of-build.txt" || true
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') \
  | { grep -vxF -f "$T/out-of-build.txt" || true; } | while read -r f; do
    mkdir -p "$T/build-src/$(dirname "$f")"; cp "src/main/java/$f" "$T/build-src/$f"
  done

# 2. AARs
res_args=() ; pkgs=()
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar-x/$n"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  if [ -d "$d/res" ]; then
    # aapt v1 can't read some newer library resource syntax
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")\s+format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' \
      -e 's#\s*android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d' {} +
    # the framework-res.apk that aapt reads is Android 10's: no attributes from API 30 on
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

for aar in "$T"/aar-test/*.aar; do
  unzip -p "$aar" classes.jar > "$T/aar-x/test.jar" && unzip -q -o "$T/aar-x/test.jar" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF'
done

# 3. resources
extra=$(printf '%s\n' com.renrafen.lib.weather com.renrafen.lib.security com.lanbelor.ads.topon "${pkgs[@]}" \
  | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
# core reads this field, which aapt v1 leaves out once lStar is stripped
for r in $(grep -rl 'class styleable' "$T/generated-sources/r"); do
  v=$(grep -o 'ColorStateListItem_lStar = [0-9]*' "$r" | grep -o '[0-9]*$')
  [ -z "$v" ] || grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i "s/public static final class styleable {/&\n        public static final int ColorStateListItem_android_lStar=$v;/" "$r"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.weather.forecast.news
P
