#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after
# maven-dependency-plugin has copied every AAR dependency into
# target/aar-files/<scope>/ (its unpack goal has no archiver for .aar).  It
#   0. unzips each AAR into target/aar/<scope>/<artifact>/;
#   1. puts each AAR's classes.jar and libs/*.jar on the class path by
#      unzipping them into target/classes (compile/runtime scope) or
#      target/test-classes (test scope); Kotlin module files
#      (META-INF/*.kotlin_module) get the AAR's name as a prefix so that two
#      AARs can never overwrite each other's;
#   2. runs Debian's aapt over src/main/res plus every AAR's res/, writing
#      the app's R.java and the binary resources apk that Robolectric loads,
#      then writes an R class for every AAR package (its own symbols, final
#      ids from the app's table);
#   3. writes com/android/tools/test_config.properties into target/test-classes
#      so that Robolectric finds that apk, the manifest and the assets.
# Arguments: <project basedir> <build directory> <app package> <android-all jar>
set -euo pipefail

base=$1
build=$2
app_package=$3
android_all=$4
framework_res=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "android-prep: aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "android-prep: $framework_res missing: apt-get install -y android-framework-res" >&2; exit 1; }

aar_root=$build/aar
stage=$build/aar-classes
res_stage=$build/aar-res
gen=$build/generated-sources/r
out=$build/android
rm -rf "$stage" "$res_stage" "$gen" "$out"
mkdir -p "$stage" "$res_stage" "$gen" "$out/assets" "$build/classes" "$build/test-classes/com/android/tools"
shopt -s nullglob

# --- 0. unpack ------------------------------------------------------------------
rm -rf "$aar_root"
for f in "$build"/aar-files/*/*.aar; do
  d=$aar_root/$(basename "$(dirname "$f")")/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
done

# --- 1. classes ---------------------------------------------------------------
for scope_dir in "$aar_root"/*/; do
  case $(basename "$scope_dir") in
    test) dest=$build/test-classes ;;
    *)    dest=$build/classes ;;
  esac
  for lib in "$scope_dir"*/; do
    name=$(basename "$lib")
    s=$stage/$name
    mkdir -p "$s"
    for jar in "$lib"classes.jar "$lib"libs/*.jar; do
      unzip -qo "$jar" -d "$s"
    done
    rm -f "$s/META-INF/MANIFEST.MF"
    for m in "$s"/META-INF/*.kotlin_module; do
      mv "$m" "$s/META-INF/${name}__$(basename "$m")"
    done
    cp -a "$s"/. "$dest"/
  done
done

# --- 2. resources ---------------------------------------------------------------
# aapt (v1, Android 10) knows the framework of API 29 only. Public framework
# resources added since then (android:lStar, @android:color/system_accent1_*,
# ...) are declared, with their real ids read from android.R in the
# android-all jar, in a small extra "android" package passed as a second -I.
fw_extra=$out/framework-extra
mkdir -p "$fw_extra/res/values"
aapt dump resources "$framework_res" 2>/dev/null \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' \
  | sed 's/\./_/g' | sort -u > "$fw_extra/have.txt"
javap -constants -classpath "$android_all" \
    'android.R$attr' 'android.R$color' 'android.R$dimen' 'android.R$string' \
    'android.R$id' 'android.R$integer' 'android.R$bool' 'android.R$drawable' \
  | awk '/^public final class android.R\$/ { t = $4; sub(/android.R\$/, "", t); sub(/ .*/, "", t) }
         /static final int [A-Za-z0-9_]+ = [0-9]+;/ { v = $7; sub(/;/, "", v); print t, $5, v }' \
  | awk 'NR == FNR { have[$1 " " $2] = 1; next } !(($1 " " $2) in have)' "$fw_extra/have.txt" - \
  | awk 'BEGIN { print "<resources>" }
         { t = $1; n = $2; id = sprintf("0x%08x", $3)
           if (t == "attr")          print "  <attr name=\"" n "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>"
           else if (t == "color")    print "  <color name=\"" n "\">#00000000</color>"
           else if (t == "dimen")    print "  <dimen name=\"" n "\">0dp</dimen>"
           else if (t == "bool")     print "  <bool name=\"" n "\">false</bool>"
           else if (t == "integer")  print "  <integer name=\"" n "\">0</integer>"
           else if (t == "string")   print "  <string name=\"" n "\">" n "</string>"
           else if (t == "id")       print "  <item type=\"id\" name=\"" n "\"/>"
           else if (t == "drawable") print "  <drawable name=\"" n "\">#00000000</drawable>"
           print "  <public type=\"" t "\" name=\"" n "\" id=\"" id "\"/>" }
         END { print "</resources>" }' > "$fw_extra/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$fw_extra/AndroidManifest.xml"
aapt package -f -x -M "$fw_extra/AndroidManifest.xml" -S "$fw_extra/res" -F "$out/framework-extra.apk"

# AAR resources are written for aapt2; rewrite what aapt (v1) cannot read
aapt1_compat() {
  local dir=$1 f
  local values=("$dir"/values*/*.xml)
  [ ${#values[@]} -gt 0 ] || return 0
  # <id name="x"/>  ->  <item type="id" name="x"/>
  # <attr name="android:x" format=".."/> in a styleable: aapt reads it as a
  # second definition of the framework attribute, so drop the format
  # <dimen name="x">30%</dimen>  ->  <item name="x" type="dimen">30%</item>
  sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    "${values[@]}"
  # aapt2 accepts @id/x before the @+id/x that creates it; aapt (v1) does not
  find "$dir" -name '*.xml' ! -path '*/values*' -print0 \
    | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  # <macro name="m">value</macro> (aapt2, used by material 1.6+): expand
  # @macro/m in place and drop the declarations
  if grep -q '<macro ' "${values[@]}"; then
    local table=$dir/.macros.sed
    sed -n -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1\\b|\2|g#p' "${values[@]}" \
      | sed -E 's/&/\\\&/g' > "$table"
    for _ in 1 2 3; do   # three passes: a macro may name another macro
      grep -rl --include='*.xml' '@macro/' "$dir" | xargs -r sed -i -E -f "$table" || true
    done
    sed -i -E '/<macro name=/d' "${values[@]}"
    rm -f "$table"
  fi
}

# app res first: for aapt the first -S wins, later ones are overlays
res_args=(-S "$base/src/main/res")
declare -A lib_rtxt=()     # library package -> its R.txt files
for lib in "$aar_root"/*/*/; do
  name=$(basename "$lib")
  if [ -d "$lib/res" ]; then
    cp -a "$lib/res" "$res_stage/$name"
    aapt1_compat "$res_stage/$name"
    res_args+=(-S "$res_stage/$name")
  fi
  if [ -f "$lib/AndroidManifest.xml" ] && [ -s "$lib/R.txt" ]; then
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$app_package" ] && lib_rtxt[$p]+="$lib/R.txt "
  fi
  [ -d "$lib/assets" ] && cp -an "$lib/assets"/. "$out/assets"/
done
[ -d "$base/src/main/assets" ] && cp -a "$base/src/main/assets"/. "$out/assets"/
assets_args=()
[ -n "$(ls -A "$out/assets")" ] && assets_args=(-A "$out/assets")

# Filtered, harmless: "ResourceType W ... entry count inconsistent" and
# "warning: Package not found for resource #0101...." come from the extra
# framework package (the compiled XML still carries the attribute ids, e.g.
# android:lStar(0x01010647), as aapt dump xmltree shows); libpng's iCCP
# warning is about PNG metadata in some AARs.
aapt package -f -m --no-crunch --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework_res" -I "$out/framework-extra.apk" \
  "${res_args[@]}" "${assets_args[@]}" \
  -J "$gen" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_" \
  2> >(grep -vE 'ResourceType W|Package not found for resource #0101|libpng warning: iCCP' >&2)

# R classes of the libraries: only the symbols of each library's R.txt, with
# the final values from the app's table (what the Android Gradle plugin does;
# aapt --extra-packages would write the whole table into every package)
for p in "${!lib_rtxt[@]}"; do
  dir=$gen/${p//.//}
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; kind[$2 " " $3] = $1; next }
    { key = $2 " " $3
      if (!(key in val)) { missing++; next }
      if (key in done) next
      done[key] = 1
      if (!($2 in seen)) { seen[$2] = 1; types[++nt] = $2 }
      body[$2] = body[$2] "    public static final " kind[key] " " $3 " = " val[key] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= nt; i++) {
        t = types[i]
        printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t]
      }
      print "}"
      if (missing) printf "android-prep: %s: %d symbols of its R.txt left out (not in the app table: resources of older versions of its dependencies)\n", pkg, missing > "/dev/stderr"
    }' "$out/R.txt" ${lib_rtxt[$p]} > "$dir/R.java"
done

# --- 3. Robolectric -------------------------------------------------------------
cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_custom_package=$app_package
EOF
echo "android-prep: $(ls -d "$aar_root"/*/*/ | wc -l) AARs; R classes for $app_package and ${#lib_rtxt[@]} library packages"
