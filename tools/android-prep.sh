#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs onto the class path, lays out the sources that are
# compiled (src/main/java and stubs/, less the files named in not-compiled.txt) and runs aapt for R and
# the resource APK that Robolectric reads.
set -euo pipefail
base=$1
target=$2
aars=$target/aar-files
out=$target/aar
mkdir -p "$out"

# 1. AARs: unzip each, and put its classes.jar where android-maven-plugin's placeholder is.
res_args=()
packages=(com.base)
while IFS= read -r aar; do
    rel=${aar#"$aars"/}
    ver=$(basename "$(dirname "$aar")")
    art=$(basename "$(dirname "$(dirname "$aar")")")
    group=$(dirname "$(dirname "$(dirname "$rel")")")
    initials=$(echo "$group" | tr '/' '\n' | cut -c1 | tr -d '\n')
    dir=$out/${group//\//.}.$art
    if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$aar" -nt "$dir/AndroidManifest.xml" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        touch "$dir/AndroidManifest.xml"
    fi
    holder=$target/unpacked-libs/${initials}_${art}_${ver}
    mkdir -p "$holder"
    if [ -f "$dir/classes.jar" ]; then cp "$dir/classes.jar" "$holder/classes.jar"; fi
    if ls "$dir"/libs/*.jar > /dev/null 2>&1; then mkdir -p "$holder/libs" && cp "$dir"/libs/*.jar "$holder/libs/"; fi
    case "$group" in androidx/test*|org/robolectric*) continue ;; esac
    [ -s "$dir/R.txt" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    # AndroidX (brought by AndroidUtilCode) redefines the support library's attributes in other
    # formats, so aapt can't take both: its R classes are made from the support resources instead.
    case "$group" in androidx*) continue ;; esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done < <(find "$aars" -name '*.aar' | sort)

# 2. Sources: the tree and the stand-ins, less what is not compiled yet.
src=$target/compiled-src
rm -rf "$src" && mkdir -p "$src"
cp -r "$base"/src/main/java/. "$src"/
for stub in "$base"/stubs/*/; do
    case "$stub" in */backend/) continue ;; esac
    if [ -d "$stub" ]; then cp -r "$stub". "$src"/; fi
done
find "$src" -type f ! -name '*.kt' ! -name '*.java' -delete
sed -e 's/#.*//' -e 's/\s.*//' "$base/not-compiled.txt" | while read -r f; do if [ -n "$f" ]; then rm -f "$src/$f"; fi; done

# 3. aapt: R.java for the app, com.base and each library package; the resource APK with the manifest.
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
