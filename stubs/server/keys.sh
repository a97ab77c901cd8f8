#!/bin/sh
# Makes the stand-in server's TLS key (stub.p12, the host names of stubs/hosts as SANs) and the trust
# store the app's JVM is given (trust.p12), once, in the folder named by $1.
set -e
dir=$1
[ -f "$dir/trust.p12" ] && exit 0
san=$(grep -v '^#' "$(dirname "$0")/../hosts" | tr -s ' ' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
  -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -keystore "$dir/stub.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$dir/stub.p12" -storepass changeit -file "$dir/stub.crt"
keytool -importcert -noprompt -alias stub -file "$dir/stub.crt" -storetype PKCS12 -keystore "$dir/trust.p12" -storepass changeit
