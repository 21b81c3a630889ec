#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs listed in target/aar-*.txt (classes into target/classes, test-only
# ones into target/test-classes) and makes R.java for the app and every library plus target/resources.apk with aapt v1.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
main=":$(cat $t/aar-main.txt):"
res=() pkgs=() i=0
for a in $(tr ':' ' ' < $t/aar-all.txt); do
    i=$((i + 1)) d=$t/aar/$i out=$t/test-classes
    unzip -q $a -d $d
    if [[ $main == *":$a:"* ]]; then
        out=$t/classes
        # an R class for each library whose code uses its own
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
        if unzip -p $d/classes.jar | grep -aq "${p//.//}/R\\$"; then pkgs+=($p); fi
        if [ -d $d/res ]; then
            # aapt v1 reads the aapt2 forms of AAR resources only after these rewrites
            find $d/res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
                -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
            find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
            res+=(-S $d/res)
        fi
    fi
    for j in $d/classes.jar $d/libs/*.jar; do
        if [ -f $j ]; then unzip -qo $j -d $out; fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.apk
