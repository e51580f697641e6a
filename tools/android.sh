#!/usr/bin/env bash
# Android glue for the Maven build, run by exec-maven-plugin in generate-sources (cwd = project dir),
# after maven-dependency-plugin copied every AAR dependency to target/aar/{compile,test}/<groupId>.<artifactId>.aar.
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path: compile-scope AARs are unzipped into
#     target/classes, test-scope ones into target/test-classes;
#  2. runs aapt (v1) on src/main/res + the res/ of every compile-scope AAR: writes target/resources.ap_ (read by
#     Robolectric, see src/test/resources/com/android/tools/test_config.properties) and R.java for the app package
#     plus, via --extra-packages, one for each library package (androidx.core.R, androidx.compose.ui.R, ...):
#     AAR classes read their R fields at run time and AARs do not ship R classes.
# Run `rm -rf target` (mvn clean) after removing or downgrading an AAR: its old classes stay in target/classes.
set -euo pipefail
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
command -v "$AAPT" >/dev/null || { echo "android.sh: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }

res_args=() pkgs=()
for scope in compile test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -e "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d" && mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -qo "$j" -d "$out"; fi
      done
      if [ -d "$d/res" ]; then
        # aapt v1 predates two things found in today's AARs:
        #  - the <id name="x"/> shorthand  -> <item type="id" name="x"/>
        #  - android:lStar (API 31; Debian's framework-res.apk is API 29) -> a same-named app attr, so the
        #    R.styleable.ColorStateListItem_android_lStar field that androidx.core reads still exists.
        { grep -rlE '<id name=|"android:lStar"' "$d/res" || true; } | xargs -r sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
      fi
      touch "$d/.done"
    fi
    if [ "$scope" = compile ]; then
      if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
      # a library with symbols in R.txt may read <its package>.R at run time: generate that R too
      # (but androidx.lifecycle.runtime: its R is a project file, src/main/java/androidx/lifecycle/runtime/R.java)
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -s "$d/R.txt" ] && [ "$pkg" != androidx.lifecycle.runtime ]; then pkgs+=("$pkg"); fi
    fi
  done
done

pkgs+=(com.moloco.sdk) # the Moloco SDK's own resources (moloco_* in src/main/res) are read as com.moloco.sdk.R
gen=$T/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets) # Robolectric reads assets from the resource apk
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$gen" -F "$T/resources.ap_" ${extra:+--extra-packages "$extra"}
