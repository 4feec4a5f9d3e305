#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aars
# (their classes into target/classes, test AARs into target/test-classes), then lets aapt make R
# and target/resources.ap_ from the app's res and assets, the stand-ins' res and every AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/res"
rm -rf "$T/res"/* "$T/aar-x"

# aapt v1 reads no aapt2-era syntax: rewrite it in a copy of each res folder
fix_res() { # $1 = source res folder, $2 = copy
  cp -r "$1" "$2"
  find "$2" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$2" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
}

resdirs=()
packages=()
unpack() { # $1 = aar folder, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    x="$T/aar-x/$name"
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ] # 11: the jar holds nothing but META-INF
    done
    if [ "$2" = "$T/classes" ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      fix_res "$x/res" "$T/res/$name"
      resdirs+=(-S "$T/res/$name")
    fi
    if [ "$2" = "$T/classes" ] && [ -s "$x/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
  rm -f "$1"/*.aar
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

fix_res src/main/res "$T/res/app"
appres=(-S "$T/res/app")
for s in stubs/*/res; do
  [ -d "$s" ] || continue
  n=$(basename "$(dirname "$s")")
  fix_res "$s" "$T/res/stub-$n"
  appres+=(-S "$T/res/stub-$n")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -A src/main/assets "${appres[@]}" "${resdirs[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
rm -rf "$T/aar-x"
