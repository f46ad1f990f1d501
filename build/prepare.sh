#!/bin/bash
# Unpacks the AARs that Maven copied (target/aars/{main,test}): their classes go on the class path
# (main ones into target/classes, test-only ones into target/test-libs, on the tests' class path), and aapt makes R from
# src/main/res and each AAR's res, with the resource package (.ap_) that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/aar $T/classes $T/test-classes $T/test-libs $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
packages=()
unpack() { # aar dest-classes
  local aar=$1 out=$2 name
  name=$(echo "${aar#$T/aars/*/}" | tr / _)
  local dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  echo "$dir"
}
main_names=()
while IFS= read -r aar; do
  dir=$(unpack "$aar" $T/classes)
  main_names+=("${aar#$T/aars/main/}")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(find $T/aars/main -name '*.aar' | sort)
while IFS= read -r aar; do
  case " ${main_names[*]} " in *" ${aar#$T/aars/test/} "*) continue;; esac
  unpack "$aar" $T/test-libs >/dev/null
done < <(find $T/aars/test -name '*.aar' | sort)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I "$FRAMEWORK" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.gardarex.employer
PROPS
