#!/bin/sh
# Installs the Debian packages the build needs: aapt, framework-res.apk (aapt's -I), unzip and gcc (stubs/native-lib).
set -e
need=""
command -v aapt >/dev/null 2>&1 || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null 2>&1 || need="$need unzip"
command -v gcc >/dev/null 2>&1 || need="$need gcc"
if [ -n "$need" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y -q $need || { apt-get update -q && apt-get install -y -q $need; }
fi
