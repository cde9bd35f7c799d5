#!/bin/sh
# Builds KToolbar, starts the compile-service stand-in (stubs/buildservice) on PORT and opens the
# toolbar in MicroEmulator's window with the JSR-75 file system; the proxy setting sends Build's
# requests to the stand-in. The emulator keeps its files under ~/.microemulator/.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8765}
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp target/classes buildservice.BuildService "$PORT" &
trap 'kill $!' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "target/classes:$(cat target/classpath.txt)" \
    org.microemu.app.Main --usesystemclassloader --impl org.microemu.cldc.file.FileSystem com.KToolbar
