#!/usr/bin/env bash
# Android resources for the Maven build: unpacks the aar libraries, links every resource with aapt2 into
# target/app.apk, writes the R classes and tells Robolectric where the apk and the manifest are.
# The ids named by the R classes of the first commit are kept (--stable-ids); those R classes are not generated again.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
OWN_R="com.calbevik.common androidx.cardview androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"
rm -rf $T/aar $T/res $T/generated-sources/r
mkdir -p $T/aar $T/res $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

packages=
overlays=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d $T/aar/$name
  [ -f $T/aar/$name/classes.jar ] && unzip -q -o $T/aar/$name/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $T/aar/$name/res ] && [ -n "$(ls -A $T/aar/$name/res)" ]; then
    aapt2 compile --dir $T/aar/$name/res -o $T/res/$name.zip
    overlays+=(-R $T/res/$name.zip)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -1)
    case " $OWN_R " in *" $pkg "*) ;; *) packages="${packages:+$packages:}$pkg" ;; esac
  fi
done

# the test libraries' classes (Robolectric's androidx.test) go on the test classpath only
for aar in $T/test-aars/*.aar; do
  [ -f $T/aars/$(basename "$aar") ] && continue
  unzip -q -o -p "$aar" classes.jar > $T/aar/test-classes.jar
  unzip -q -o $T/aar/test-classes.jar -d $T/test-classes
done

# ids kept from the hand-written R classes: com/calbevik/common/R.java and androidx/**/R.java
find src/main/java/com/calbevik/common/R.java src/main/java/androidx -name R.java -print0 \
  | xargs -0 awk '/static final class/ { type = $5 }
      /static final int / && type != "styleable" { gsub(";", "", $7); name = $5; if (type == "style") gsub("_", ".", name);
        printf "com.normeren.daguang:%s/%s = %s\n", type, name, $7 ~ /^0x/ ? $7 : sprintf("0x%08x", $7) }' > $T/stable-ids.txt

aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link -o $T/app.apk -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml -A src/main/assets \
  --java $T/generated-sources/r --extra-packages "$packages:com.valnolix.ads" --stable-ids $T/stable-ids.txt \
  --auto-add-overlay "${overlays[@]}" -R $T/res/app.zip

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.normeren.daguang
PROPS
