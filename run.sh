#!/bin/sh
# Builds the game and starts it in MicroEmulator as a 360x640 touch phone.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "$(cat target/classpath.txt):target/classes" org.microemu.app.Main \
    --resizableDevice 360 640 "$@" GameMIDlet
