# Builds R.java, packs the resources under exactly R's ids, and checks them.
set -e
r=src/main/java/ga/udb/jeune/R.java
ids() { awk '/ class /{t=$5} /=/{gsub(/[=;]/," ");print t,$(NF-1),$NF}' $r; }
rm -rf target && mkdir -p target/classes target/ids/values
javac -d target/classes $r
{ echo '<resources>'
  ids | awk '$1=="style"{gsub(/_/,".",$2)} {print "<public type=\""$1"\" name=\""$2"\" id=\""$3"\"/>"}'
  echo '</resources>'; } > target/ids/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/ids -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
# The test: each field of R stands, public, under its id in the packed table.
aapt dump resources target/app.ap_ | awk '/spec resource .* flags=0x4/{
    split($4,a,/[:\/]/); gsub(/\./,"_",a[3]); print a[2],a[3],$3}' > target/packed
ids | { p=0 f=0
  while read -r l; do
    if grep -qxF "$l" target/packed; then p=$((p+1)); else echo "missing: $l"; f=$((f+1)); fi
  done
  echo "$p passed, $f failed"; [ $f = 0 ]; }
