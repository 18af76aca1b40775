#!/bin/sh
# Builds the game and starts it in MicroEmulator as a 360x640 touch phone.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
# the stand-in sound card (stubs/): MicroEmulator's music player needs an output line
javac --release 8 -d target/stubs stubs/*.java && cp -r stubs/META-INF target/stubs/
exec java -cp "$(cat target/classpath.txt):target/classes:target/stubs" org.microemu.app.Main \
    --resizableDevice 360 640 "$@" GameMIDlet
