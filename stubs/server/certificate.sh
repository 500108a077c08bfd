#!/usr/bin/env bash
# Makes, only when missing, the API stand-in's TLS key and certificate (every host name of
# ../hosts in it) in DIR/server.p12, and DIR/trust.p12, the trust store the test JVM uses.
set -euo pipefail
dir=$1
[ -f "$dir/server.p12" ] && [ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/trust.p12"
here=$(dirname "$0")
san=$(grep -v '^#' "$here/../hosts" | tr -s ' ' '\n' | grep -v '^127' | grep . | sed 's/^/dns:/' | paste -sd,)
keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -dname CN=community.example \
    -ext "SAN=$san,ip:127.0.0.1" -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -noprompt
keytool -exportcert -alias api -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.cer"
keytool -importcert -alias api -file "$dir/server.cer" -keystore "$dir/trust.p12" -storetype PKCS12 -storepass changeit -noprompt
