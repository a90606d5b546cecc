#!/usr/bin/env bash
# For developers: compiles resources and all main sources into a private temp dir (no Maven, so it can
# run beside other builds) and prints the compiler's errors, filtered by an optional grep pattern.
# Needs one `mvn -Dbuild.dir=/tmp/train-base generate-sources` first.
cd "$(dirname "$0")/.."
BASE=/tmp/train-base
T=$(mktemp -d /tmp/check.XXXX)
mkdir -p "$T/r" "$T/out"
res=() pkgs=(com.dou361.ijkplayer)
for d in "$BASE"/aar-x/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ "$d" != *androidx.core* ]]; then
    res+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1 | grep -v '^$' | head -50
find src/main/java stubs/java "$T/r" -name '*.java' 2>/dev/null > "$T/files"
[ -d stubs/server/java ] && find stubs/server/java -name '*.java' >> "$T/files"
javac -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 5000 -d "$T/out" \
  -cp "$(cat $BASE/cp.txt):$BASE/classes" @"$T/files" > "$T/log" 2>&1
echo "javac exit $? ; errors: $(grep -c ': error:' "$T/log")"
if [ -n "${1:-}" ]; then grep -A3 -E "$1" "$T/log" | grep -v '^--$'; else cat "$T/log"; fi
rm -rf "$T"
