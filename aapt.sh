#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar onto the
# classpath (Robolectric's test-scope androidx.test AARs into test-classes), its res/ beside
# src/main/res. Then Debian's aapt makes R.java and the resource apk that Robolectric reads.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for a in $t/aars/*.aar; do
    d=${a%.aar}
    rm -rf $d && mkdir $d
    (cd $d && jar xf ../$(basename $a))
    dest=$t/classes
    case $d in */androidx.test*) dest=$t/test-classes ;; esac
    (cd $dest && jar xf $OLDPWD/$d/classes.jar && rm -rf META-INF)
    if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
        res+=(-S $d/res)
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages $extra \
    -J $t/generated-sources/r -F $t/resources.ap_
