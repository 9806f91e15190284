#!/usr/bin/env bash
# Run by Maven (generate-sources) with java.home: unpacks the AARs that copy-dependencies put in target/,
# makes R and target/resources.ap_ with aapt, and builds the mrrobot stand-in (stubs/mrrobot.c).
set -euo pipefail
java_home=$1
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=()
packages=()
for kind in aars test-aars; do
  out=$T/classes
  [ $kind = test-aars ] && out=$T/test-classes
  for aar in $T/$kind/*.aar; do
    [ -f "$aar" ] || continue
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ $kind = aars ] && [ -d "$dir/res" ] || continue
    # aapt 1 rejects three aapt2-era forms: rewrite them in the unpacked copy.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The first commit ships the R of these two.
    case $package in
      androidx.cardview|androidx.lifecycle.viewmodel.savedstate) ;;
      *) packages+=("$package") ;;
    esac
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" stubs/mrrobot.c -o $T/libmrrobot.so
