#!/usr/bin/env bash
# Run by pom.xml in generate-sources: unpacks the AARs that maven-dependency-plugin copied,
# makes R with Debian's aapt from the app's and the libraries' resources, and writes
# Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

# unpack FOLDER_OF_AARS CLASSES_FOLDER
unpack() {
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$t/aars/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$t/aar/main" "$t/classes"
unpack "$t/aar/test" "$t/test-classes"

resources=(-S src/main/res)
packages=()
for dir in "$t"/aars/*/; do
  if [ -d "$dir/res" ]; then
    # aapt v1 knows only the long form of an id item
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g'
    resources+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.welvorio.automation
CONFIG
