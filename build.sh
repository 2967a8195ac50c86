#!/bin/bash
# Builds the app with aapt2 and javac, then runs its Robolectric test.
set -e
npm ci
rm -rf target
mkdir target
C=~/.m2/repository/io/get-coursier/coursier-cli_2.13/2.1.24/coursier-cli_2.13-2.1.24
mvn -q -B dependency:get -Dartifact=io.get-coursier:coursier-cli_2.13:2.1.24
F=$(java -cp $C.jar:$(mvn -q -B dependency:build-classpath -f $C.pom -Dmdep.outputFile=/dev/stdout) coursier.cli.Coursier fetch -q -A aar,jar,bundle --reconciliation '*:*:relaxed' androidx.appcompat:appcompat:1.6.1 androidx.coordinatorlayout:coordinatorlayout:1.2.0 androidx.webkit:webkit:1.12.1 org.apache.cordova:framework:10.1.1 org.robolectric:android-all:14-robolectric-10818077 org.robolectric:robolectric:4.18.1 junit:junit:4.13.2)
N=node_modules/@capacitor/android/capacitor/src/main
aapt2 compile --dir $N/res -o target/capacitor.zip
L=target/classes:src/test/resources
P=
for f in $F; do
    case $f in *.jar) L=$L:$f; continue; esac
    d=target/$(basename $f .aar)
    unzip -qo $f -d $d
    L=$L:$d/classes.jar
    [ -d $d/res ] || continue
    aapt2 compile --dir $d/res -o $d.zip
    P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt2 link -I $(echo "$F" | grep android-all) --manifest src/main/AndroidManifest.xml -A src/main/assets -A $N/assets target/*.zip --custom-package com.getcapacitor.android --extra-packages ${P#:} --java target/gen -o target/app.apk
javac -nowarn -d target/classes -cp $L $(find src/*/java $N/java target/gen -name '*.java')
java -cp $L org.junit.runner.JUnitCore com.oblenix.pro.MainActivityTest
