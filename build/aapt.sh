#!/usr/bin/env bash
# Build step (run by Maven's exec plugin with the compile class path as $1): unpacks each AAR's
# classes into target/classes, then compiles the resources with Debian's aapt into R sources
# (target/generated-sources/r) and target/aapt/resources.ap_ for Robolectric.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
ANDROID_ALL=$(tr ':' '\n' <<<"$1" | grep -m1 'android-all')
rm -rf "$T/aar" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aapt/extra/res/values" "$T/classes" "$T/generated-sources/r"

res=() pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    # aapt 1 rejects <id name=".."/> and a format on android: attrs inside styleables.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# Attributes that android-all knows and the API-29 framework-res lacks (android:lStar, ...), with
# their real ids, in a small package that aapt reads as a second framework.
aapt dump resources "$FW" | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' \
  | sort -u > "$T/aapt/fw-attrs"
{
  echo '<resources>'
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' \
    | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(-\?[0-9]*\);/\1 \2/p' \
    | while read -r name id; do
        if ! grep -qx "$name" "$T/aapt/fw-attrs"; then
          printf '<attr name="%s" format="reference|string|color|boolean|integer|float|dimension|fraction|enum|flags"/><public type="attr" name="%s" id="0x%08x"/>\n' \
            "$name" "$name" "$((id & 0xffffffff))"
        fi
      done
  echo '</resources>'
} > "$T/aapt/extra/res/values/attrs.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$T/aapt/extra/AndroidManifest.xml"
aapt package -f -x -M "$T/aapt/extra/AndroidManifest.xml" -S "$T/aapt/extra/res" \
  -F "$T/aapt/extra.apk" 2>&1 | grep -v 'ResourceType' || true

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res \
  "${res[@]}" "${assets[@]}" -I "$FW" -I "$T/aapt/extra.apk" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/aapt/resources.ap_" 2> >(grep -v "ResourceType W" >&2)
