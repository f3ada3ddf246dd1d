#!/usr/bin/env bash
# What the build needs beside Maven and the JDK, from Debian: aapt 1 and the framework resources it links against.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
   || ! command -v unzip >/dev/null || ! command -v python3 >/dev/null; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res unzip python3
fi
