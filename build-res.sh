#!/bin/sh
# Run by the build in target/: unpacks each AAR that Maven copied to aars/ into its own folder, puts
# its classes into classes/, and lets aapt make R (for the app, its library and every AAR package
# that reads its own R) and the resource apk that Robolectric reads.
set -e
res="-S ../src/main/res"
for aar in $(find aars -name '*.aar' | sort); do
  dir=${aar%.aar}
  mkdir -p "$dir" classes
  (cd "$dir" && jar xf "$OLDPWD/$aar")
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
  [ -d "$dir/res" ] && res="$res -S $dir/res"
done
mkdir -p generated-sources/r classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res -I "$1" \
  -J generated-sources/r -F resources.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.v7.cardview:com.android.databinding.library:com.rey.material:com.google.android.gms.common:com.gun0912.library
echo "android_resource_apk=$PWD/resources.apk" > classes/com/android/tools/test_config.properties
