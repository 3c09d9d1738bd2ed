#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied into target/aar/{main,test}: their classes go
# into target/classes (target/test-classes for test ones), and one aapt run compiles the app's
# resources with theirs into R (for the app and each library package) and target/resources.apk.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)

for scope in main test; do
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$target"/aar/"$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$scope-unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$out" && jar xf "$jar")
        done
    done
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

# AAPT1 rejects <id name="x"/> in values; <item type="id"> means the same.
find "$target/aar/main-unpacked" -path '*/res/values*' -name '*.xml' \
    -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

res=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/main-unpacked/*; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.apk"
