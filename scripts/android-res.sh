#!/bin/bash
# Android resource/AAR step for a plain-Maven build (no Android SDK, no Gradle). Called by exec-maven-plugin.
#  1. unpacks every compile-scope AAR listed in $AAR_LIST (from maven-dependency-plugin:build-classpath,
#     ':'-separated, in Maven's dependency order) into $OUT/aar/<artifact>/
#  2. merges their classes.jar (+ libs/*.jar) into $OUT/aar-classes/ and copies that into $CLASSES
#     (target/classes: on javac's compile classpath and on surefire's test classpath)
#  3. test-only AARs (in $AAR_TEST_LIST but not in $AAR_LIST, e.g. Robolectric's androidx.test:monitor)
#     go to $OUT/aar-test-classes/ (added to surefire's additionalClasspathElements)
#  4. runs Debian's aapt (v1) over src/main/res + every AAR's res/ to produce
#       - R.java for the app package, for $EXTRA_PACKAGES and for every AAR package with a non-empty R.txt
#       - the resource apk $OUT/resources.ap_ (resources.arsc + compiled xml + assets) for Robolectric
set -euo pipefail
: "${BASEDIR:?}" "${OUT:?}" "${CLASSES:?}" "${GEN:?}" "${AAR_LIST:?}"
AAR_TEST_LIST="${AAR_TEST_LIST:-}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
MANIFEST="${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}"
RES="${RES:-$BASEDIR/src/main/res}"
ASSETS="${ASSETS:-$BASEDIR/src/main/assets}"

command -v "$AAPT" >/dev/null || { echo "aapt not found: run scripts/install-debian-deps.sh" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: run scripts/install-debian-deps.sh" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: run scripts/install-debian-deps.sh" >&2; exit 1; }

# unpack_aar <aar> -> echoes the unpacked dir
unpack_aar() {
  local aar=$1 dir
  # the path's hash keeps apart AARs of one file name (android.arch core and lifecycle runtime-1.1.1)
  dir="$OUT/aar/$(printf %s "$aar" | md5sum | cut -c1-8)-$(basename "$aar" .aar)"
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    touch "$dir/.stamp"
  fi
  echo "$dir"
}

# merge_classes <unpacked aar dir> <target dir>
merge_classes() {
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # exit code 11 = nothing matched after excluding META-INF (e.g. support-v4's empty umbrella jar)
    unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]
  done
}

rm -rf "$OUT/aar-classes" "$OUT/aar-test-classes"
mkdir -p "$OUT/aar" "$OUT/aar-classes" "$OUT/aar-test-classes" "$CLASSES" "$GEN"

res_args=(-S "$RES")
pkgs=()
[ -n "$EXTRA_PACKAGES" ] && IFS=':' read -r -a pkgs <<< "$EXTRA_PACKAGES"

main_aars=()
IFS=':' read -r -a main_aars < "$AAR_LIST" || true
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(unpack_aar "$aar")
  merge_classes "$dir" "$OUT/aar-classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -a "$OUT/aar-classes/." "$CLASSES/"

if [ -n "$AAR_TEST_LIST" ] && [ -f "$AAR_TEST_LIST" ]; then
  IFS=':' read -r -a all_aars < "$AAR_TEST_LIST" || true
  for aar in "${all_aars[@]}"; do
    [ -n "$aar" ] || continue
    case ":$(cat "$AAR_LIST"):" in *":$aar:"*) continue ;; esac
    merge_classes "$(unpack_aar "$aar")" "$OUT/aar-test-classes"
  done
fi

extra=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$MANIFEST"
  "${res_args[@]}"
  "${asset_args[@]}"
  -I "$FRAMEWORK_RES"
  -J "$GEN"
  --extra-packages "$extra"
  -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${cmd[@]}"
