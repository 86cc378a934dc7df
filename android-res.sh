#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to <build>/aar (main) and
# <build>/aar-test (test scope) and jarjar to <build>/jarjar.
#  - puts every AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into target/(test-)classes
#  - "jetifies" non-androidx AARs still built on android.support (OneSignal 3.x, Picasso) with jarjar
#  - one aapt run over the app's res + every AAR's res: R.java for com.solverix and each library package,
#    and target/resources.ap_ for Robolectric's binary resource mode
#  - writes com/android/tools/test_config.properties (Robolectric's build-system API)
# usage: android-res.sh <basedir> <build dir>
set -euo pipefail
B=$1 T=$2
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res fonts-dejavu-core" >&2; exit 1; }

cat > "$T/jetify.rules" <<'R'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.v4.app.NotificationCompat** androidx.core.app.NotificationCompat@1
rule android.support.v4.app.NotificationManagerCompat** androidx.core.app.NotificationManagerCompat@1
rule android.support.v4.app.ActivityCompat** androidx.core.app.ActivityCompat@1
rule android.support.v4.app.JobIntentService** androidx.core.app.JobIntentService@1
rule android.support.v4.app.** androidx.fragment.app.@1
rule android.support.v4.content.WakefulBroadcastReceiver androidx.legacy.content.WakefulBroadcastReceiver
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.v4.widget.ViewDragHelper** androidx.customview.widget.ViewDragHelper@1
rule android.support.v4.widget.** androidx.core.widget.@1
rule android.support.v7.widget.CardView** androidx.cardview.widget.CardView@1
rule android.support.v7.app.** androidx.appcompat.app.@1
rule android.support.customtabs.** androidx.browser.customtabs.@1
rule android.support.media.ExifInterface** androidx.exifinterface.media.ExifInterface@1
R

for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case ${a##*/} in androidx.*) continue;; esac
  if [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac android/support/)" != 0 ]; then
    java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process "$T/jetify.rules" "$d/classes.jar" "$d/jetified.jar"
    mv "$d/jetified.jar" "$d/classes.jar"
  fi
done

unjar() { for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; true; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unjar "$T/aar" "$T/classes"
[ -d "$T/aar-test" ] && unjar "$T/aar-test" "$T/test-classes"

res=() pkgs=() assets=()
[ -d "$B/src/main/res" ] && res+=(-S "$B/src/main/res")
# the assets (Robolectric reads them from the .ap_): text_fragment's font Roboto-Medium.ttf is a copy of
# a font this machine has (Debian's fonts-dejavu-core), made here so that no binary font is tracked
mkdir -p "$T/assets" && cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$T/assets/Roboto-Medium.ttf"
assets=(-A "$T/assets")
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && pkgs+=("$(grep -oE '(^|\s)package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx com.solverix | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${res[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.solverix
P
