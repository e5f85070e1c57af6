#!/usr/bin/env bash
# Android steps that Maven has no plugin for (BUILD-NOTES.md): the AARs' classes on the class paths,
# resources and R by Debian's aapt, the filtered copy of src/main/java, Robolectric's test config.
# Arg 1: the POM's list of sources left out of the build (paths under src/main/java).
set -euo pipefail
T=target
PKG=com.evlerix.practice.test.preparation

# AAR classes: main ones into target/classes (reset each build: stale app classes there make
# Dagger skip generating), test-only ones into target/test-classes.
rm -rf $T/classes $T/aar/res $T/aar/x
mkdir -p $T/classes $T/test-classes $T/aar/res $T/aar/x
extra=()
for aar in $T/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$T/test-classes
  [ -f "$T/aar/main/$name.aar" ] && dest=$T/classes
  rm -rf "$T/aar/x/$name" && mkdir -p "$T/aar/x/$name"
  unzip -q -o "$aar" -d "$T/aar/x/$name"
  for jar in "$T/aar/x/$name/classes.jar" "$T/aar/x/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null
  done
  if [ -d "$T/aar/x/$name/res" ] && [ -n "$(ls -A "$T/aar/x/$name/res")" ] && [ "$dest" = "$T/classes" ]; then
    cp -r "$T/aar/x/$name/res" "$T/aar/res/$name"
    # aapt v1 rejects <id name=".."/> in values: same meaning as <item type="id" name=".."/>.
    find "$T/aar/res/$name" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    if [ -s "$T/aar/x/$name/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/x/$name/AndroidManifest.xml" | head -1)
      extra+=("$p")
    fi
  fi
done

# Resources: the app's first (it wins), then each AAR's; linked against Android 14's framework table.
mkdir -p $T/aapt $T/generated-sources/aapt
(cd $T/framework && zip -q -X ../aapt/framework.jar resources.arsc AndroidManifest.xml)
sargs=(-S src/main/res)
for d in $T/aar/res/*; do sargs+=(-S "$d"); done
rm -rf $T/generated-sources/aapt/*
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${sargs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets) -I $T/aapt/framework.jar -m -J $T/generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -F $T/aapt/resources.ap_

# The app's sources without what the build makes again (R, Dagger/Hilt outputs) and without the
# POM's list of sources left out.
rm -rf $T/java-src && mkdir -p $T/java-src && cp -r src/main/java/. $T/java-src/
P=$T/java-src/${PKG//.//}
rm -f $P/R.java $P/viewModel/StoreModel_Factory.java $P/viewModel/StoreModel_HiltModules*.java \
  $P/di/AdModule_ProvideAppOpenAdManagerFactory.java
for f in ${1:-}; do rm -f "$T/java-src/$f"; done

# Robolectric finds the app's resources, manifest and package here.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF
