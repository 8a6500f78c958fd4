#!/usr/bin/env bash
# Serial device stand-in: a socat pty linked at /dev/ttyUSB<n> with DeviceStandIn on its far end.
# Usage: bash stubs/devices/device.sh N mote FILE.csv | xbee | xbee-mute | e2v VALUE | silent
# Runs until stopped; what the device reports goes to stderr. Needs socat and root (for /dev).
set -eu
n=$1; shift
exec socat "pty,link=/dev/ttyUSB$n,raw,echo=0,mode=666" "EXEC:java $(dirname "$0")/DeviceStandIn.java $*"
