#!/usr/bin/env bash
# Debian packages the build needs besides the JDK and Maven: aapt (Android 10 / API 29) + framework-res.apk,
# and python3 for the local server (stubs/server).
set -euo pipefail
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v python3 >/dev/null; then
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res python3
fi
aapt version
