#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies gathered, puts the app's
# library classes into target/classes and the test ones into target/test-libs, makes R with aapt,
# and tells Robolectric where the manifest and the resource apk are.
set -e
t=target
res=
for a in $(ls -r $t/aar/main/*.aar) $t/aar/test/*.aar; do
    d=$t/aar/x/$(basename $a .aar)
    rm -rf $d && mkdir -p $d && unzip -qo $a -d $d
    case $a in
        */main/*) c=$t/classes; [ -d $d/res ] && res="$res -S $d/res" ;;
        *) c=$t/test-libs ;;
    esac
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $c
done
mkdir -p $t/generated-sources/r $t/test-libs/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.apk \
    --extra-packages androidx.appcompat:androidx.cardview:androidx.coordinatorlayout:androidx.core:androidx.recyclerview:androidx.transition:com.alexvasilkov.gestures:com.google.android.material:uk.co.chrisjenx.calligraphy
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" \
    > $t/test-libs/com/android/tools/test_config.properties
# The key that the contact API stand-in serves api.example with; the JVM hosting the app trusts it.
[ -f $t/contact-api.p12 ] || keytool -genkeypair -keystore $t/contact-api.p12 -storepass changeit -alias api \
    -keyalg RSA -dname CN=api.example -ext SAN=dns:api.example -validity 3650
