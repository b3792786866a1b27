#!/usr/bin/env bash
# Build step (run by pom.xml): puts each AAR's classes on the class path, and makes R and the
# resource package from src/main/res and the AARs' resources with Debian's aapt.
set -e
cd target
mkdir -p classes/com/android/tools r
res= packages=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d classes
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 takes no <id name="x"/>: give it the long form.
    sed -i 's/<id name=/<item type="id" name=/g' "$dir"/res/values/values.xml 2>/dev/null || true
    res="$res -S $dir/res"
  fi
  [ ! -s "$dir/R.txt" ] || packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -J r -F app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.sollano.telegram\n' \
  "$(cd .. && pwd)/src/main/AndroidManifest.xml" "$PWD/app.ap_" > classes/com/android/tools/test_config.properties
