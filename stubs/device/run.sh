#!/usr/bin/env bash
# The README's start command: builds, then runs the app on the device stand-in (stubs/device/device/Device.java),
# which reads the game's calls from standard input.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/device.cp -Dmdep.includeScope=test </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/device.cp)" device.Device
