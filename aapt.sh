#!/bin/bash
# Unpacks the AAR libraries, puts their classes beside the app's, compiles all resources with aapt
# and writes an R class for every package.
set -e
cd "$(dirname "$0")/target"
res=() pkgs=() assets=()
mkdir -p classes generated-sources/r
for f in aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf ../$(basename "$f"))
  [ -f "$d/classes.jar" ] && (cd classes && jar xf "../$d/classes.jar")
  if [ -d "$d/res" ]; then
    # aapt reads neither the <id> shorthand, a format on an android: attribute, nor an id named before it is
    # declared; the forms written instead say the same.
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; s#(<attr )format="[^"]*" (name="android:)#\1\2#g' {} +
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# Every module package of the app gets its own R over the one merged resource table.
pkgs+=($(grep -rhs --include=BuildConfig.java '^package' ../src/main/java | sed 's/package \(.*\);/\1/' | grep -vx com.selvevik.chat))
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
