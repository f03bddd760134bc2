#!/bin/sh
# Run by Maven (generate-sources): puts each AAR's classes.jar into target/classes (test-scope ones
# into target/test-classes), then compiles src/main/res and every AAR's res/ into R.java sources
# and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
T=target
RES="-S src/main/res"
PKGS=com.peldano.mcmasterrecreation
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  [ ! -d $d/res ] || RES="$RES -S $d/res"
  [ ! -s $d/R.txt ] || PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)"
done
for f in $T/aar-test/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $PKGS \
  -J $T/generated-sources/r -F $T/resources.ap_
