#!/usr/bin/env bash
# Starts the services the programs and tests use, all on 127.0.0.1 (see the README):
# Redis :6379 (password = redis.password of AIR-DEV.properties), the CouchDB stand-in :5984
# (pouchdb-server, in memory), the SQS stand-in :9324 (ElasticMQ) and the geonames stand-in :8095. One already listening is left
# as it is. redis-server comes from Debian (.ci/run installs it); the CouchDB stand-in's npm
# packages are installed here when missing.
set -eu
cd "$(dirname "$0")/.."
logs=target/services; mkdir -p "$logs"
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() {
  for _ in $(seq 120); do up "$1" && return 0; sleep 0.5; done
  echo "$2 did not start on port $1 (see $logs)"; exit 1
}

password=$(sed -n 's/^redis.password=//p' src/main/resources/AIR-DEV.properties)
up 6379 || redis-server --bind 127.0.0.1 --port 6379 --requirepass "$password" --save '' --daemonize yes \
  --logfile "$PWD/$logs/redis.log"
wait_for 6379 Redis

if ! up 5984; then
  [ -x stubs/couchdb/node_modules/.bin/pouchdb-server ] || npm ci --prefix stubs/couchdb --no-audit --no-fund
  (cd "$logs" && exec setsid "$OLDPWD/stubs/couchdb/node_modules/.bin/pouchdb-server" --in-memory \
    -o 127.0.0.1 -p 5984 > pouchdb.log 2>&1 &)
fi
wait_for 5984 "CouchDB stand-in"

if ! up 9324; then
  mvn -q -B -f stubs/elasticmq/pom.xml dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
  setsid java -Dconfig.file=stubs/elasticmq/elasticmq.conf -cp "$(cat stubs/elasticmq/target/classpath.txt)" \
    org.elasticmq.server.Main > "$logs/elasticmq.log" 2>&1 &
fi
wait_for 9324 "SQS stand-in"
up 8095 || setsid java stubs/geonames/GeoNamesStandIn.java 8095 > "$logs/geonames.log" 2>&1 &
wait_for 8095 "geonames stand-in"
echo "services up: redis 6379, couchdb 5984, sqs 9324, geonames 8095"
