#!/usr/bin/env bash
# Android resource + AAR step of the Maven build (exec-maven-plugin, phase generate-sources).
#  1. explodes every AAR that maven-dependency-plugin copied to target/aar/
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes: javac and surefire see them;
#     jetify.py then rewrites android.support.* names in those classes to androidx.* (as Gradle's jetifier)
#  3. runs Debian's aapt (v1) over the app's res + every AAR's res: R.java for the app package, the merged
#     symbols (target/R.txt) and the resources package target/resources.ap_ (resources.arsc + compiled
#     XML + assets) that Robolectric loads; lib_r.py then writes each library's R from its AAR R.txt.
# usage: aapt.sh <basedir> <build-dir> <app-package> <framework-res.apk> [own-packages]   (AAPT_VERBOSE=1 to trace)
#   own-packages: colon-separated packages of the app's own code that get a full R beside the app's
set -euo pipefail
shopt -s nullglob
BASE=$1 OUT=$2 PKG=$3 FRAMEWORK=$4 OWN=${5:-}
AARS=$OUT/aar EXPLODED=$OUT/aar-exploded GEN=$OUT/generated-sources/aapt CLASSES=$OUT/classes
APK=$OUT/resources.ap_ STAMP=$OUT/aapt.stamp
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# up to date? (same inputs as last run and outputs still there) -> nothing to do
# (AARs by name and size only: target/aar is re-copied, with new mtimes, on every build)
inputs=$( { echo "full-r=${AAPT_FULL_R:-} own=$OWN"; find "$0" "$(dirname "$0")/jetify.py" "$(dirname "$0")/lib_r.py" "$FRAMEWORK" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" "$BASE/src/main/assets" \
              -type f -printf '%p %T@ %s\n' 2>/dev/null; find "$AARS" -type f -printf '%f %s\n'; } | sort | md5sum)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$inputs" ] && [ -f "$APK" ] && [ -d "$GEN" ] && [ -d "$EXPLODED" ]; then
  exit 0
fi
rm -f "$STAMP"
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$CLASSES"
# forget the classes the previous run unzipped (an AAR may have changed version since)
[ -f "$OUT/aar-classes.lst" ] && (cd "$CLASSES" && xargs -d '\n' rm -f < "$OUT/aar-classes.lst")
: > "$OUT/aar-classes.lst"

res_args=(-S "$BASE/src/main/res")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
extra=() lib_rtxt=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  unzip -qq -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue   # (an AAR may have no classes.jar)
    unzip -qq -o "$jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    unzip -Z1 "$jar" | grep -v '/$' >> "$OUT/aar-classes.lst"
  done
  # library res dirs come after the app's own (-S order = priority; --auto-add-overlay adds the rest)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AARs are built with aapt2; rewrite the two aapt2-only forms that aapt (v1) rejects:
    #   <id name="x"/>                                 -> <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/>    -> <attr name="android:alpha"/>
    find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{(<attr\b[^>]*\bname="android:[^"]*"[^>]*>)}{ (my $t = $1) =~ s/\s+format="[^"]*"//; $t }ge;
    ' {} +
    # aapt (v1) rejects forward references (@id/x before any @+id/x): declare every id of R.txt
    # up front, minus those the AAR's values already declare (a duplicate in one dir is an error)
    if [ -s "$dir/R.txt" ]; then
      mkdir -p "$dir/res/values"
      cat /dev/null "$dir"/res/values/*.xml |
        perl -ne 'print "$1\n" while /<item\b(?=[^>]*\btype="id")[^>]*\bname="([^"]+)"/g' | sort -u > "$dir/ids.declared"
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        awk '$1 == "int" && $2 == "id" { print $3 }' "$dir/R.txt" | sort -u | comm -23 - "$dir/ids.declared" |
          awk '{ printf "  <item type=\"id\" name=\"%s\"/>\n", $1 }'
        echo '</resources>'; } > "$dir/res/values/aapt1-ids.xml"
    fi
    res_args+=(-S "$dir/res")
  fi
  # every library that declares symbols (non-empty R.txt) gets an R class in its own package
  if [ -s "$dir/R.txt" ]; then
    lib_pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$lib_pkg" ] && [ "$lib_pkg" != "$PKG" ] && { extra+=("$lib_pkg"); lib_rtxt+=("$lib_pkg=$dir/R.txt"); }
  fi
done
# support-library names in AAR classes (cn.jzvd 6.2.12 uses android.support.v7.app.AppCompatActivity):
# rewrite them to androidx, as Gradle's jetifier would; unmapped ones are listed as warnings
python3 "$(dirname "$0")/jetify.py" "$CLASSES" < "$OUT/aar-classes.lst"
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
# library R classes: by default one small R per library from its R.txt (lib_r.py, as Gradle does);
# AAPT_FULL_R=1 goes back to aapt's --extra-packages (a FULL R in every package: ~2.2 MB of source each)
r_args=(--output-text-symbols "$OUT")
[ -n "$OWN" ] && r_args+=(--extra-packages "$OWN")
[ -n "${AAPT_FULL_R:-}" ] && r_args=(--extra-packages "$extra_csv${OWN:+:$OWN}")

[ -n "${AAPT_VERBOSE:-}" ] && set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$PKG" \
  "${r_args[@]}" \
  -J "$GEN" \
  -F "$APK"
{ set +x; } 2>/dev/null
[ -z "${AAPT_FULL_R:-}" ] && python3 "$(dirname "$0")/lib_r.py" "$OUT/R.txt" "$GEN" "${lib_rtxt[@]}"
echo "$inputs" > "$STAMP"
