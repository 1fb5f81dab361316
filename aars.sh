#!/bin/bash
# Puts the classes of the AARs Maven copied into $1 on the class path $2 (Maven puts no AAR there);
# with "aapt" as $3, also links src/main/res with each AAR's res into target/resources.ap_ and
# writes R for the app and each library package.
set -e
aars=$1 out=$2 target=$(dirname "$2")
mkdir -p "$out"
res=() pkgs=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    # support-compat's res repeats androidx.core's attributes in other formats: classes only
    case $(basename "$aar") in support-compat-*) continue ;; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ "$pkg" = androidx.coordinatorlayout ] || pkgs+=("$pkg")
    if [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
        # aapt 1 reads no <id name="x"/> shorthand
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
    fi
done
[ "$3" = aapt ] || exit 0
gen=$target/generated-sources/aapt
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
