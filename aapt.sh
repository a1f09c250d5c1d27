#!/bin/sh
# Builds R (for the app and every AAR package) and the resource table that Robolectric reads.
set -e
cd "$(dirname "$0")"
RES=""; EXTRA="com.salesforce.android.chat.ui"
for d in target/aars/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls "${d}res")" ]; then
    RES="$RES -S ${d}res"
    EXTRA="$EXTRA:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml")"
  fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r --extra-packages "$EXTRA" -F target/resources.ap_
