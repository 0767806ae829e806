#!/bin/sh
# Builds the JNI stand-ins libhandecode.so and liblame-han.so into the directory given as $1
# (the build calls: bash stubs/native/build.sh target/native). Needs gcc and libmp3lame-dev.
set -e
out=${1:?usage: build.sh OUTPUT_DIR}
src=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-}
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libhandecode.so" "$src/handecode/handecode.c"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/liblame-han.so" "$src/lame-han/lame-han.c" -lmp3lame
