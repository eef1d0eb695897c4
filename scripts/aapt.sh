#!/usr/bin/env bash
# Android resource step of the Maven build: unpacks the support aars, runs aapt
# for R.java and the resource apk, and makes the https key pair for the stand-in wallet server.
set -euo pipefail
target=$1; password=$2
base=$(cd "$(dirname "$0")/.." && pwd)
res_args=() extra=com.easemob.redpacketui
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar-x"
for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  dir="$target/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar"); fi
  case "$aar" in
    */aar-test/*) dest="$target/test-classes" ;;
    *) dest="$target/classes"
       [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
       pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
       extra="$extra:$pkg" ;;
  esac
  [ -f "$dir/classes.jar" ] && (cd "$dest" && unzip -qo "$dir/classes.jar")
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -S "$base/src/main/res" "${res_args[@]}" \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$extra"
if [ ! -f "$target/stub-trust.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore "$target/stub-key.p12" -storepass "$password" -keypass "$password" \
    -dname CN=rp.service.example \
    -ext SAN=dns:rp.service.example,dns:www.herd-info.example,dns:server.example,dns:mall.example,dns:api.example,dns:shop.example >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$target/stub-key.p12" -storepass "$password" -file "$target/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$target/stub.cer" -storetype PKCS12 \
    -keystore "$target/stub-trust.p12" -storepass "$password" >/dev/null 2>&1
fi
