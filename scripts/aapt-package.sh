#!/usr/bin/env bash
# Runs Debian's aapt (Android 10 / API 29) over the app's res + the res of every exploded AAR.
# Outputs: target/resources.ap_ (binary resources apk: resources.arsc + compiled xml + manifest),
#          target/R.txt (all symbols, final ids),
#          target/generated-sources/r/**/R.java: the app package and APP_EXTRA_PACKAGES (aapt -J/--extra-packages)
#          plus one R per AAR package, filtered by the AAR's R.txt (gen-lib-r.sh),
#          target/test-classes/com/android/tools/test_config.properties (tells Robolectric where they are).
# Usage: aapt-package.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd)
BUILD=${2:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# in-tree packages whose code uses their own R (they share the app's resources), ':'-separated
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-org.kp.mdk.kpconsumerauth:org.kp.consumer.android.ivvsharedlibrary:org.kp.kpsecurity.fingerprint:org.kp.mdk.kpapplinks:epic.mychart.android.library:com.brivitra.patientengagement.authentication:com.brivitra.patientengagement.core:com.brivitra.patientengagement.homepage:com.brivitra.patientengagement.infectioncontrol:com.brivitra.patientengagement.problemlist}
# the local back end's port (stubs/server): the assets name 127.0.0.1:8089, the packaged copy names this one
STUB_PORT=${STUB_PORT:-8089}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
STAGED_ASSETS=$BUILD/assets
AARS=$BUILD/aars/main
RDIR=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
STAMP=$BUILD/aapt.stamp

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# Robolectric's build-system API: where the binary resources and the manifest are.
CFG=$BUILD/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
cat > "$CFG.tmp" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
cmp -s "$CFG.tmp" "$CFG" && rm "$CFG.tmp" || mv "$CFG.tmp" "$CFG"

# up to date? (the port the assets were staged with counts too)
[ "$(cat "$BUILD/stub.port" 2>/dev/null)" = "$STUB_PORT" ] || rm -f "$STAMP"
if [ -f "$STAMP" ] && [ -f "$APK" ] && \
   [ -z "$(find "$RES" "$MANIFEST" "$AARS" "$(dirname "${BASH_SOURCE[0]}")" $( [ -d "$ASSETS" ] && echo "$ASSETS") -newer "$STAMP" -print -quit)" ]; then
  echo "aapt: up to date"; exit 0
fi

# R classes of the libraries: "filtered" (default) = aapt writes R for the app package (+APP_EXTRA_PACKAGES),
# then each library gets an R with just the symbols of its own R.txt (like the Android Gradle plugin);
# "full" = aapt --extra-packages for every library package (each R then holds every resource: ~2 MB each).
R_MODE=${R_MODE:-filtered}
# the app's res and assets are packaged from copies in which the stub port is written (see STUB_PORT)
rm -rf "$BUILD/res"; cp -r "$RES" "$BUILD/res"
grep -rlZ '127\.0\.0\.1:8089' "$BUILD/res" | xargs -0 -r sed -i "s/127\.0\.0\.1:8089/127.0.0.1:$STUB_PORT/g" || true
SARGS=(-S "$BUILD/res")
PKGS=(); LIBS=()
while IFS= read -r m; do
  d=$(dirname "$m")
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    SARGS+=(-S "$d/res")
  fi
  # a library needs an R class when its R.txt lists symbols
  if [ -s "$d/R.txt" ]; then
    LIBS+=("$p=$d/R.txt")
    [ "$R_MODE" = full ] && PKGS+=("$p")
  fi
done < <(find "$AARS" -mindepth 2 -name AndroidManifest.xml -not -path '*/res/*' | sort)
[ -n "$APP_EXTRA_PACKAGES" ] && PKGS+=("$APP_EXTRA_PACKAGES")
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# aapt2-only syntax in the AARs' res (and shims for newer AndroidX): fixed in the exploded copies
"$(dirname "${BASH_SOURCE[0]}")/fix-aar-res.sh" "$AARS"

rm -rf "$RDIR"; mkdir -p "$RDIR"
AARGS=()
if [ -d "$ASSETS" ]; then
  rm -rf "$STAGED_ASSETS"; cp -r "$ASSETS" "$STAGED_ASSETS"
  grep -rlZ '127\.0\.0\.1:8089' "$STAGED_ASSETS" | xargs -0 -r sed -i "s/127\.0\.0\.1:8089/127.0.0.1:$STUB_PORT/g" || true
  AARGS+=(-A "$STAGED_ASSETS")
fi
echo "$STUB_PORT" > "$BUILD/stub.port"
# --max-res-version: skip res/*-v31.. folders (libraries use API 31+ framework resources there)
set -x
"$AAPT" package -f --auto-add-overlay --no-version-vectors --max-res-version "${MAX_RES_VERSION:-30}" \
  -M "$MANIFEST" "${SARGS[@]}" "${AARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -m -J "$RDIR" --extra-packages "$EXTRA" \
  --output-text-symbols "$BUILD" \
  -F "$APK"
{ set +x; } 2>/dev/null
if [ "$R_MODE" = filtered ]; then
  declare -A BYPKG=()
  for l in "${LIBS[@]}"; do BYPKG[${l%%=*}]+="${l#*=}"$'\n'; done
  for lp in "${!BYPKG[@]}"; do
    mapfile -t files < <(printf '%s' "${BYPKG[$lp]}")
    "$(dirname "${BASH_SOURCE[0]}")/gen-lib-r.sh" "$BUILD/R.txt" "$lp" "$RDIR" "${files[@]}"
  done
fi
touch "$STAMP"
echo "aapt: $APK, R for $PKG + ${#PKGS[@]} extra packages (aapt) + ${#LIBS[@]} library packages ($R_MODE)"
