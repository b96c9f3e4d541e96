#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the classes of each AAR into target/classes (test-classes for the
# tests' own, such as androidx.test's), renaming the androidx twins back to android.arch and
# android.support.media, then has aapt build R and the resource package that Robolectric reads
# (com/android/tools/test_config.properties).
set -euo pipefail
out=target
mkdir -p $out/classes $out/aar $out/generated-sources/r $out/test-classes/com/android/tools
rules=$out/jarjar/rules.txt
printf '%s\n' 'rule androidx.lifecycle.** android.arch.lifecycle.@1' 'rule androidx.arch.core.** android.arch.core.@1' \
    'rule androidx.exifinterface.media.** android.support.media.@1' > $rules
res=()
packages=()
for dep in $(tr ':' ' ' < $out/test-classpath.txt); do
    jars=()
    classes=$out/classes
    grep -q "$dep" $out/classpath.txt || classes=$out/test-classes
    name=$(basename "$dep")
    if [[ $dep == *.aar ]]; then
        dir=$out/aar/${name%.aar}
        rm -rf "$dir"
        unzip -q "$dep" -d "$dir"
        jars=("$dir"/classes.jar "$dir"/libs/*.jar)
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        if [ -s "$dir/R.txt" ]; then packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)); fi
    elif [[ $dep == */androidx/* ]]; then
        jars=("$dep")
    fi
    for jar in "${jars[@]}"; do
        [ -f "$jar" ] || continue
        if [[ $dep == */androidx/* ]]; then
            java -cp "$out/jarjar/*" org.pantsbuild.jarjar.Main process $rules "$jar" $out/jarjar/renamed.jar
            jar=$out/jarjar/renamed.jar
        fi
        unzip -qq -o "$jar" -d $classes
    done
done
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -F $out/ussdmobile.ap_ \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
echo "android_resource_apk=$PWD/$out/ussdmobile.ap_" > $out/test-classes/com/android/tools/test_config.properties
