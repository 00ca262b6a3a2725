#!/usr/bin/env bash
# Starts the browser under Robolectric: ./start.sh [URL] [-Dname=value ...]
# Launches BrowserApplication and BrowserActivity (with the URL as a VIEW intent), prints the
# screen's texts and saves it as target/screen.png. WeService is bound as a device binds it; the
# servers the app calls are looked for on this machine (start their stand-ins there, or override).
cd "$(dirname "$0")"
url="${1:-}"
[ $# -gt 0 ] && shift
exec mvn -q test -Dtest=StartBrowser -Durl="$url" -Drobolectric.bindRealServices=true \
  -Dbrowser.api.server=http://127.0.0.1:8088 -Dmelnera.rules.host=http://127.0.0.1:8089 \
  -Dnews.server=http://127.0.0.1:8090 "$@"
