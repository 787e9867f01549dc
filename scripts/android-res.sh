#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs (initialize).
#   $1 = project basedir, $2 = project build dir (target), $3 = app package (e.g. com.example.app),
#   $4 = more packages that get an R over the app's resources (colon-separated)
# Input: target/aars/main/*.aar (compile+runtime scope) and target/aars/all/*.aar (also test scope),
#        copied there by maven-dependency-plugin copy-dependencies.
# Does:
#   0. unzip each AAR to target/aars/exploded/<file name>/
#   1. AAR classes.jar (+ libs/*.jar) -> target/classes (main AARs) or target/test-classes (test-only AARs)
#   2. aapt (v1, Debian) compiles app res + every AAR's res in one go -> target/android/resources.ap_
#      and R.java for the app package and for each AAR package (--extra-packages) -> target/generated-sources/r
#   3. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2; PKG=$3; MORE=${4:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
EXPLODED=$OUT/aars/exploded
GEN=$OUT/generated-sources/r; ANDROID=$OUT/android
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$ANDROID/assets"
rm -rf "$GEN"; mkdir -p "$GEN"

extract_classes() { # $1 = unpacked aar dir, $2 = destination class dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"   # no -x: unzip exits 11 when an excluded name is absent
  done
  return 0
}

# --- 0./1. unzip AARs, classes ---------------------------------------------------
MAIN_DIRS=()
for f in "$OUT"/aars/all/*.aar; do
  n=$(basename "$f" .aar); d=$EXPLODED/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # aapt v1 rejects the short <id name="x"/> form (newer AARs, e.g. savedstate 1.1.0): "Found tag id where item is expected"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ -f "$OUT/aars/main/$n.aar" ]; then
    MAIN_DIRS+=("$d"); extract_classes "$d" "$OUT/classes"
  else
    extract_classes "$d" "$OUT/test-classes"      # test-only AAR (androidx.test:monitor, ...)
  fi
done

# --- 2. resources ------------------------------------------------------------
RES=(-S "$BASE/src/main/res")      # first -S wins: app res overrides library res
PKGS=()
[ -n "$MORE" ] && PKGS+=(${MORE//:/ })
rm -rf "$ANDROID/assets"; mkdir -p "$ANDROID/assets"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ANDROID/assets/"
for d in "${MAIN_DIRS[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$ANDROID/assets/"
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES[@]}" \
  -A "$ANDROID/assets" \
  --custom-package "$PKG" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$ANDROID/resources.ap_"

# --- 3. Robolectric build-system config ---------------------------------------
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ANDROID/assets
android_resource_apk=$ANDROID/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-res: $(find "$GEN" -name R.java | wc -l) R.java files, $(( ${#RES[@]} / 2 )) res dirs, apk $(stat -c %s "$ANDROID/resources.ap_") bytes"
